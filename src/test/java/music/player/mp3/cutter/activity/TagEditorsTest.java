/*
 * Tests the tag editor and the album-art editor, both opened from the player's menu for the song
 * that is playing. Each test adds a song through TestMedia, plays it, picks a menu entry and
 * builds the editor from the intent the main screen started. A save must reach the audio file,
 * which jaudiotagger reads back, and the song's media provider row. Gallery answers every query
 * with the path held in its static field; registered under the "gallery" authority, it lets the
 * art editor's pick result resolve to a real file.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.widget.EditText;

import java.io.File;
import java.io.FileOutputStream;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;
import music.player.mp3.cutter.extras.ArtworkUtils;

import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TagEditorsTest {

    /** A gallery app's provider: hands out the file of a picked picture as _data. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by all instances and tests, so it must be set before the provider is queried; if
         * it is left null, the row's only value is null.
         */
        static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The uri, projection and selection are ignored: every query gets one row with only
            // the DATA column.
            MatrixCursor c = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            c.addRow(new Object[] {picture});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // The same type for every uri, matching the png file written by the art test.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Insert, delete and update change nothing: no uri, and zero rows affected.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The editor the player's menu entry item opens while the song plays. */
    private static <T extends Activity> T open(Class<T> editor, int item, TestMedia.Song song) {
        // The song is queued alone and played, so the editor opens on it; headerIcon is clicked
        // before the item is picked.
        MainScreen screen = new MainScreen(0);
        MusicUtils.playAll(screen.main, new long[] {song.id}, 0);
        MainScreen.idle();
        screen.main.findViewById(R.id.headerIcon).performClick();
        MainScreen.pick(item);
        // The editor is built from the intent the main screen actually started, so it receives the
        // same extras, and setup carries it to resumed.
        return Robolectric.buildActivity(editor, screen.started()).setup().get();
    }

    private static void type(Activity editor, int id, String text) {
        ((EditText) editor.findViewById(id)).setText(text);
    }

    @Test
    public void savedTagsGoIntoTheFileAndTheMediaProvider() throws Exception {
        TestMedia.Song song = TestMedia.add("Old title", "Old artist", "Old album", "Rock", 3, 3);
        final Activity_EditTag editor = open(Activity_EditTag.class, 3, song);
        assertEquals("Old title", ((EditText) editor.findViewById(R.id.edt_title)).getText().toString());
        // The fields start out with the file's current tags, as the title and track read back here
        // show.
        assertEquals("3", ((EditText) editor.findViewById(R.id.edt_track)).getText().toString());

        type(editor, R.id.edt_title, "New title");
        type(editor, R.id.edt_artist, "New artist");
        type(editor, R.id.edt_album, "New album");
        type(editor, R.id.edt_track, "7");
        type(editor, R.id.edt_year, "2001");
        // The save finishes off the main thread, so the test keeps the looper running until the
        // editor finishes and then expects the saved toast.
        shadowOf(editor).clickMenuItem(R.id.action_save);
        waitUntil(editor::isFinishing);
        assertEquals(editor.getString(R.string.tags_saved), ShadowToast.getTextOfLatestToast());

        Tag tag = AudioFileIO.read(song.file).getTag();
        assertEquals("New title", tag.getFirst(FieldKey.TITLE));
        assertEquals("New artist", tag.getFirst(FieldKey.ARTIST));
        assertEquals("New album", tag.getFirst(FieldKey.ALBUM));
        assertEquals("7", tag.getFirst(FieldKey.TRACK));
        assertEquals("2001", tag.getFirst(FieldKey.YEAR));
        // The media provider row must carry the same values as the file; year is read back as a
        // number, 2001.
        Cursor row = editor.getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song.id),
                new String[] {"title", "artist", "album", "year"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals("New title", row.getString(0));
        assertEquals("New artist", row.getString(1));
        assertEquals("New album", row.getString(2));
        assertEquals(2001, row.getInt(3));
        row.close();
    }

    @Test
    public void aFileThatCannotBeWrittenReportsTheErrorAndTheEditorStays() throws Exception {
        TestMedia.Song song = TestMedia.add("Gone", "Artist", "Album", "Rock", 1, 3);
        Activity_EditTag editor = open(Activity_EditTag.class, 3, song);
        // The file is deleted after the editor has read it, so the later write has nothing to
        // write to.
        assertTrue(song.file.delete());
        type(editor, R.id.edt_title, "New title");
        shadowOf(editor).clickMenuItem(R.id.action_save);
        // The toast comes from the save's background work, so the test first waits for any toast
        // and then checks that it is the error text.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(editor.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aPickedPictureIsWrittenIntoTheFileAsAlbumArt() throws Exception {
        TestMedia.Song song = TestMedia.add("Art", "Artist", "Album", "Rock", 1, 3);
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/cover.png");
        // mkdirs creates Pictures under external storage if it is missing, so the stream can open.
        picture.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(picture);
        out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0));
        out.close();
        // The provider must hold the path before the art editor queries the picked uri.
        Gallery.picture = picture.getAbsolutePath();
        // The authority "gallery" matches the uri the pick result returns below.
        Robolectric.setupContentProvider(Gallery.class, "gallery");

        Activity_edit_albumart editor = open(Activity_edit_albumart.class, 4, song);
        editor.findViewById(R.id.btn_editart).performClick();
        // The art button starts a pick for a result; the test delivers the answer itself, with
        // RESULT_OK and the gallery uri.
        ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://gallery/pictures/1")));

        // The latest dialog is the saving progress, so the write is finished once it is no longer
        // showing.
        final Dialog saving = ShadowDialog.getLatestDialog();
        waitUntil(() -> !saving.isShowing());
        // A successful save shows no toast, unlike the failed save in the previous test.
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals("image/png", AudioFileIO.read(song.file).getTag().getFirstArtwork().getMimeType());
        // The rescan gave the album the file's new art, which the player reloads on RESULT_OK.
        assertTrue(ArtworkUtils.isArtAvail(editor, editor.albumId));
        // RESULT_OK is what the player acts on to reload the art.
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
    }
}
