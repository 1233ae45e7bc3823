/*
 * Opens the cutter list from the navigation drawer on a main screen holding two songs and checks
 * three things. Its rows must show each song's title and artist, a tap must hand the song's path
 * to AudioEditor, and a long press must offer a chooser whose view intent resolves to
 * Audio_preview. Setup waits twice: first for Fragment_mp3cutter to fill the frame container, then
 * for its RecyclerView to have an adapter and both rows laid out. Every test reads rows by
 * position, so both waits are needed.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;
import music.player.mp3.cutter.cutter.AudioEditor;
import music.player.mp3.cutter.cutter.AudioEditorTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fragment_mp3cutterTest {
    private List<TestMedia.Song> songs;
    private MainActivity main;
    private RecyclerView rows;

    @Before
    public void openTheCutterFromTheDrawer() throws Exception {
        MainScreen screen = new MainScreen(2);
        songs = screen.songs;
        main = screen.main;
        // Drawer entry 5 is the one expected to place Fragment_mp3cutter in the frame container.
        screen.drawer(5);
        waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.frame_container)
                instanceof Fragment_mp3cutter);
        rows = ((Fragment_mp3cutter) main.getSupportFragmentManager().findFragmentById(R.id.frame_container))
                .recyclerView;
        waitUntil(() -> rows.getAdapter() != null && rows.getChildCount() == 2);
    }

    @Test
    public void theCutterTabListsTheSongs() {
        for (int i = 0; i < 2; i++) {
            View row = rows.getLayoutManager().findViewByPosition(i);
            assertEquals(songs.get(i).title, ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertEquals(songs.get(i).artist, ((TextView) row.findViewById(R.id.subTitle)).getText().toString());
        }
    }

    @Test
    public void aTapOpensTheSongInTheEditorWhichReadsAllItsFrames() throws Exception {
        // A tap on the second row; the main looper is idled so the resulting activity start is
        // recorded before it is read.
        rows.getLayoutManager().findViewByPosition(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioEditor.class.getName(), intent.getComponent().getClassName());
        assertEquals(songs.get(1).file.getAbsolutePath(), intent.getStringExtra("url"));

        // Opening the editor from the same intent confirms that it can decode the file. For
        // example, 3 s at 44100 Hz is 132300 samples, and 132300 / 1152 ≈ 114.8, which rounds up
        // to the 115 frames expected.
        AudioEditor editor = AudioEditorTest.open(intent);
        // 3 s of 1152-sample frames at 44100 Hz after the song's ID3v2 tag
        assertEquals(115, AudioEditorTest.frames(editor));
        // The info line shows the whole song selected: start 0, and end and length both 3.00 s.
        assertEquals("Start 0.00 s · End 3.00 s · Length 3.00 s",
                ((TextView) editor.findViewById(R.id.info)).getText().toString());
    }

    @Test
    public void aLongPressPreviewsTheSong() {
        rows.getLayoutManager().findViewByPosition(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long press starts a chooser, and the intent it wraps carries the first song's
        // content URI as its data.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, songs.get(0).id),
                view.getData());
        // Resolving through the package manager proves the app's own Audio_preview answers that
        // view intent.
        assertEquals(Audio_preview.class.getName(),
                main.getPackageManager().resolveActivity(view, 0).activityInfo.name);
    }
}
