/*
 * Exercises two MusicUtils helpers against songs written and scanned by TestMedia. The first test
 * adds songs to playlists through the chooser dialog, and the second lists the audio in a file's
 * folder and under a directory. Dialogs are always driven through ShadowDialog's latest dialog, so
 * each pick must come right after the call that opened that dialog.
 */
package music.player.mp3.cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.EditText;

import java.io.File;
import java.nio.file.Files;

import music.player.mp3.cutter.extras.PairValsForAudioUnderDir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MusicUtilsTest {

    /** The chooser adds the songs after the playlist's members, in the order given; row 0 creates one. */
    @Test
    public void addToPlaylistKeepsTheOrderGiven() {
        long s1 = TestMedia.add("One", "A", "B", "Rock", 1, 1).id;
        long s2 = TestMedia.add("Two", "A", "B", "Rock", 2, 1).id;
        long s3 = TestMedia.add("Three", "A", "B", "Rock", 3, 1).id;
        Activity activity = Robolectric.setupActivity(Activity.class);
        ContentResolver resolver = activity.getContentResolver();
        long mine = PlaylistUtil.createPlaylist(resolver, "Mine");
        // Mine already holds s2, so the next addition must append after an existing member rather
        // than start the list.
        PlaylistUtil.addToPlaylist(activity, new long[] { s2 }, mine);

        // The -1 in the ids never shows up in the result, which holds only s3 then s1 after s2.
        MusicUtils.addToPlaylist(activity, new long[] { s3, -1, s1 });
        pick(1); // rows: new playlist, Mine
        assertArrayEquals(new long[] { s2, s3, s1 }, MusicUtils.getSongListForPlaylist(activity, mine));

        MusicUtils.addToPlaylist(activity, new long[] { s3, s1 });
        // Row 0 opens a second dialog to name a new playlist; it is now the latest dialog, which
        // the next line reads.
        pick(0);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.txt_et_playlist)).setText("New");
        create.findViewById(R.id.btn_create_playlist).performClick();
        // The playlist made from the chooser is looked up by the name typed, and it holds the
        // songs in the order passed.
        assertArrayEquals(new long[] { s3, s1 },
                MusicUtils.getSongListForPlaylist(activity, PlaylistUtil.getPlaylist(resolver, "New")));
    }

    /** A file's folder: its own audio files only, in the folder list's order, and the file's index. */
    @Test
    public void songsUnderSelectedFileFollowTheFolderList() throws Exception {
        TestMedia.Song b = TestMedia.add("b", "A", "B", "Rock", 1, 1);
        TestMedia.Song a = TestMedia.add("A", "A", "B", "Rock", 2, 1);
        // The songs are added b, A, c, yet the expected list is A, b, c. So the folder list
        // follows neither insertion order nor id order.
        TestMedia.Song c = TestMedia.add("c", "A", "B", "Rock", 3, 1);
        // All TestMedia songs are written into one Music folder, which is b's parent.
        File folder = b.file.getParentFile();
        File deeper = new File(folder, "sub/a.mp3");
        deeper.getParentFile().mkdirs();
        // This copy in a subfolder is scanned in below. It must be left out of the file's own
        // folder list but included in the directory listing.
        Files.copy(b.file.toPath(), deeper.toPath());
        long deeperId = TestMedia.scan(deeper);
        File unknown = new File(folder, "d.mp3");
        // This copy is never scanned, so the provider has no row for it.
        Files.copy(b.file.toPath(), unknown.toPath());
        Activity activity = Robolectric.setupActivity(Activity.class);

        PairValsForAudioUnderDir found = MusicUtils.getAllSongsUnderSelectedFile(activity, b.file);
        assertArrayEquals(new long[] { a.id, b.id, c.id }, found.getids());
        // b sits second in that list, so its index is 1.
        assertEquals(1, found.getPos());
        // A file the provider does not know gets position -1.
        assertEquals(-1, MusicUtils.getAllSongsUnderSelectedFile(activity, unknown).getPos());
        // Listing a directory also reaches its subfolders, and the subfolder's song comes after
        // the folder's own.
        assertArrayEquals(new long[] { a.id, b.id, c.id, deeperId },
                MusicUtils.getAllSongsUnderSelectedDir(activity, folder.getPath()));
    }

    /**
     * Clicks the given row of the latest AlertDialog, which must be the chooser opened just
     * before.
     */
    private static void pick(int row) {
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(chooser).clickOnItem(row);
    }
}
