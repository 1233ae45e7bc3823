/*
 * Tests the list of saved clips and the actions of its item dialog: open, share, set as ringtone,
 * rename and delete, at positions 0 to 4. setUp writes one five-frame clip into the clips folder
 * with AudioEditorTest.writeMp3 and waits until the list shows it. option taps that row and then
 * an action, and ok confirms the dialog the action opened; both run the main looper so that the
 * effects can be checked right away.
 */
package music.player.mp3.cutter.cutter;

import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;
import music.player.mp3.cutter.activity.Audio_preview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Activity_trimmedTest {
    /**
     * A new activity for each test, built after the clip is on disk so that its first listing
     * includes it.
     */
    private Activity_trimmed list;
    /**
     * The only clip on disk at the start of each test; tests compare paths and existence against
     * it.
     */
    private File clip;

    @Before
    public void setUp() throws Exception {
        TestMedia.install();
        // The clip bears the folder's name, which a rename must leave alone.
        clip = new File(AudioEditor.getClipsDir(), "Trimmed.mp3");
        AudioEditorTest.writeMp3(clip, new byte[0], 5, false, 0);
        list = Robolectric.setupActivity(Activity_trimmed.class);
        // The adapter is set only once listing is done, so the test polls; the single item is the
        // clip's absolute path.
        waitUntil(() -> list.songListView.getAdapter() != null);
        assertEquals(clip.getAbsolutePath(), list.songListView.getAdapter().getItem(0));
    }

    /** Taps the clip, then the option; returns the dialog shown last. */
    private Dialog option(int which) {
        // Row 0 is the only clip; tapping it opens an AlertDialog whose list item which is then
        // clicked.
        list.songListView.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
        // Idling lets the chosen action run, so the dialog or activity it opens exists before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    private static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openPlaysTheClipInThePreview() throws Exception {
        option(0);
        // The started intent must resolve through the package manager to Audio_preview, not just
        // name a class.
        Intent view = shadowOf(list).getNextStartedActivity();
        assertEquals(Audio_preview.class.getName(),
                list.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        final Audio_preview preview = Robolectric.buildActivity(Audio_preview.class, view).setup().get();
        final TextView playPause = (TextView) preview.findViewById(R.id.playpause);
        // The button reads Pause once the preview is playing, which happens after preparation,
        // hence the polling.
        waitUntil(() -> "Pause".equals(playPause.getText().toString()));
        assertEquals("Trimmed.mp3", ((TextView) preview.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void shareOffersTheClipsFile() {
        option(1);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the send intent, whose stream extra must be the clip's file uri.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(clip), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void setAsRingtoneMakesTheClipTheDefaultRingtone() {
        // Making a ringtone the default writes system settings, so WRITE_SETTINGS is granted
        // first.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_SETTINGS);
        ok(option(2));
        // The default ringtone uri must lead to a media row for this clip that is flagged as a
        // ringtone.
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(list, RingtoneManager.TYPE_RINGTONE);
        Cursor c = list.getContentResolver().query(ringtone, new String[] {MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.IS_RINGTONE}, null, null, null);
        assertTrue(c.moveToFirst());
        assertEquals(clip.getAbsolutePath(), c.getString(0));
        assertEquals(1, c.getInt(1));
        c.close();
        assertEquals("Trimmed.mp3 is now the ringtone", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void renameNeedsANameAndChangesOnlyTheFileName() throws Exception {
        Dialog dialog = option(3);
        Button ok = (Button) dialog.findViewById(R.id.OKButton);
        EditText name = (EditText) dialog.findViewById(R.id.nameEditText);
        // OK is enabled only while the name is non-empty; typing and then clearing shows it
        // follows each text change in both directions.
        assertFalse(ok.isEnabled());
        name.setText("Tune");
        assertTrue(ok.isEnabled());
        name.setText("");
        assertFalse(ok.isEnabled());

        name.setText("Tune");
        ok.performClick();
        // The new name keeps .mp3 and stays in the clips folder, and the folder part of the path,
        // which shares the clip's old name, is unchanged.
        final File renamed = new File(AudioEditor.getClipsDir(), "Tune.mp3");
        assertTrue(renamed.exists());
        assertFalse(clip.exists());
        // The list reloads after the rename, so the test polls until its first item is the new
        // path.
        waitUntil(() -> renamed.getAbsolutePath().equals(list.songListView.getAdapter().getItem(0)));
        assertEquals("File renamed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deleteRemovesTheFileFromDiskAndList() throws Exception {
        ok(option(4));
        assertFalse(clip.exists());
        // The list reloads after the delete, so the test polls until it is empty.
        waitUntil(() -> list.songListView.getAdapter().getCount() == 0);
    }
}
