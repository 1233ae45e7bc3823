package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import java.time.Duration;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;
import music.player.mp3.cutter.cutter.AudioEditor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Audio_previewTest {
    private TestMedia.Song song;
    private Uri uri;
    private Audio_preview preview;

    @Before
    public void openThePreview() throws Exception {
        // A single song three seconds long; its media id builds the content URI that the preview
        // is opened with.
        song = TestMedia.add("Song 1", "Artist 1", "Album 1", "Rock", 1, 3);
        uri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id);
        preview = Robolectric.buildActivity(Audio_preview.class,
                new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "audio/*")).setup().get();
        // Every test assumes playback has already begun, so setup does not return until the
        // preview's player sets prepared.
        waitUntil(() -> preview.mediaPlayer.prepared);
    }

    /**
     * Clicks the view with that id and returns the activity start the click caused, or null when
     * it started none, since getNextStartedActivity pops the oldest recorded start.
     */
    private Intent click(int button) {
        preview.findViewById(button).performClick();
        return shadowOf(preview).getNextStartedActivity();
    }

    @Test
    public void itPlaysTheSongAndItsBarFollows() {
        assertEquals("Song 1", preview.titleView.getText().toString());
        assertTrue(preview.mediaPlayer.isPlaying());
        assertEquals(song.duration, preview.seekBar.getMax());
        // Advancing the main looper by 1000 ms into the 3 s song must move the bar to at least
        // 800, in the same units as song.duration. That leaves 200 of slack below the time that
        // passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(preview.seekBar.getProgress() >= 800);

        preview.findViewById(R.id.playpause).performClick();
        assertFalse(preview.mediaPlayer.isPlaying());
    }

    @Test
    public void cutOpensTheSongInTheEditor() {
        Intent editor = click(R.id.btn_cut);
        assertEquals(AudioEditor.class.getName(), editor.getComponent().getClassName());
        assertEquals(song.file.getAbsolutePath(), editor.getStringExtra("url"));
    }

    @Test
    public void deleteAsksToDeleteTheSong() {
        Intent delete = click(R.id.btn_dlt);
        assertEquals(DeleteItems.class.getName(), delete.getComponent().getClassName());
        assertArrayEquals(new long[] {song.id}, delete.getLongArrayExtra("items"));
        assertEquals("Delete Song 1?", delete.getStringExtra("description"));
    }

    @Test
    public void sendSharesTheSong() {
        Intent chooser = click(R.id.btn_share);
        // The share button starts a chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void playInTheAppHandsOverAndCloses() {
        Intent main = click(R.id.open_player);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Handing over to the main screen also finishes the preview and leaves its mediaPlayer
        // null, so nothing keeps playing behind MainActivity.
        assertTrue(preview.isFinishing());
        assertEquals(null, preview.mediaPlayer);
    }

    @Test
    public void closeClosesIt() {
        preview.findViewById(R.id.close).performClick();
        assertTrue(preview.isFinishing());
    }
}
