/*
 * Covers the library tabs of the main screen. Tapping a row plays the list from that song, album,
 * artist and genre rows open a detail list, and pop-up entries act on the queue, playlists,
 * sharing, deleting, cutting, the ringtone and details. The folder browser navigates and pins a
 * folder, and DeleteItems removes or keeps files. MainScreen supplies the songs, the bound
 * service, the tabs and the picking of pop-up and dialog entries. groupPopup and tenEntries walk a
 * pop-up's entries in order, and each check relies on the queue the earlier entries left. The pin
 * lives in the preferences file "aby" under "STICKDPATH", where "--" means nothing is pinned.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.MainScreen.idle;
import static music.player.mp3.cutter.activity.MainScreen.pick;
import static music.player.mp3.cutter.activity.MainScreen.row;
import static music.player.mp3.cutter.activity.MainScreen.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;
import music.player.mp3.cutter.cutter.AudioEditor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

    /**
     * Maps indexes into screen.songs to their media ids, keeping the given order, for comparing
     * with the service's queue.
     */
    private static long[] ids(MainScreen screen, int... songs) {
        long[] ids = new long[songs.length];
        for (int i = 0; i < songs.length; i++)
            ids[i] = screen.songs.get(songs[i]).id;
        return ids;
    }

    /**
     * Returns the last n queue entries; Arrays.copyOfRange throws if n is larger than the queue.
     */
    private static long[] tail(long[] queue, int n) {
        return Arrays.copyOfRange(queue, queue.length - n, queue.length);
    }

    /**
     * The five entries of an album, artist, genre or folder pop-up on the row's songs: play, play
     * next, add to queue, add to the playlist "Road", delete.
     */
    private static void groupPopup(MainScreen screen, RecyclerView list, int position, long[] songs) {
        // The playlist is created before any long press, so the dialog opened by entry 3 can offer
        // it.
        long road = PlaylistUtil.createPlaylist(screen.main.getContentResolver(), "Road");
        View row = row(list, position);
        row.performLongClick();
        // Play replaces the queue with exactly the group's songs and starts them.
        pick(0);
        assertArrayEquals(songs, screen.queue());
        assertTrue(screen.service.isPlaying());
        row.performLongClick();
        // Play next puts the songs right after the current entry at position 0, so they fill
        // positions 1 onward.
        pick(1);
        assertArrayEquals(songs, Arrays.copyOfRange(screen.queue(), 1, 1 + songs.length));
        row.performLongClick();
        // Add to queue appends the songs to the end.
        pick(2);
        assertArrayEquals(songs, tail(screen.queue(), songs.length));
        row.performLongClick();
        pick(3);
        // Entry 1 of the playlist dialog is picked, and every song in the group must then be on
        // "Road".
        MainScreen.pickInDialog(1);
        for (long id : songs)
            assertTrue(PlaylistUtil.checkSongOnPlaylist(screen.main, id, road));
        row.performLongClick();
        pick(4);
        // Delete removes nothing itself. It starts DeleteItems for a result with DELETE_REQUEST,
        // and the songs' ids go in as "items".
        ShadowActivity.IntentForResult delete = shadowOf(screen.main).getNextStartedActivityForResult();
        assertEquals(DeleteItems.class.getName(), delete.intent.getComponent().getClassName());
        assertEquals(MusicUtils.DELETE_REQUEST, delete.requestCode);
        assertArrayEquals(songs, delete.intent.getLongArrayExtra("items"));
    }

    /**
     * The ten entries of a song's or a file's pop-up (rows first.. hold the list's songs s, three):
     * play from the second, play the first next, queue the third, queue all, add the third to
     * "Road", send, delete, cut, make it the ringtone, details.
     */
    private static void tenEntries(MainScreen screen, RecyclerView list, int first, int... s) {
        long road = PlaylistUtil.createPlaylist(screen.main.getContentResolver(), "Road");
        // s[i] is the screen.songs index shown on row first + i.
        View song1 = row(list, first), song2 = row(list, first + 1), song3 = row(list, first + 2);
        String path = screen.songs.get(s[2]).file.getAbsolutePath();
        song2.performLongClick();
        // Playing from the second row queues the whole list and starts at that row's song.
        pick(0);
        assertArrayEquals(ids(screen, s), screen.queue());
        assertEquals(screen.songs.get(s[1]).id, screen.service.getAudioId());
        song1.performLongClick();
        // The playing song sits at index 1, so play next places song1 at index 2.
        pick(1);
        assertEquals(screen.songs.get(s[0]).id, screen.queue()[2]);
        song3.performLongClick();
        pick(2);
        assertEquals(screen.songs.get(s[2]).id, tail(screen.queue(), 1)[0]);
        song1.performLongClick();
        // Queue all appends all three songs, so the last three entries repeat the list.
        pick(3);
        assertArrayEquals(ids(screen, s), tail(screen.queue(), 3));
        song3.performLongClick();
        pick(4);
        MainScreen.pickInDialog(1);
        assertTrue(PlaylistUtil.checkSongOnPlaylist(screen.main, screen.songs.get(s[2]).id, road));
        song3.performLongClick();
        pick(5);
        assertEquals(Intent.ACTION_SEND, ((Intent) screen.started().getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        song3.performLongClick();
        pick(6);
        ShadowActivity.IntentForResult delete = shadowOf(screen.main).getNextStartedActivityForResult();
        assertEquals(MusicUtils.DELETE_REQUEST, delete.requestCode);
        assertArrayEquals(ids(screen, s[2]), delete.intent.getLongArrayExtra("items"));
        song3.performLongClick();
        pick(7);
        Intent cut = screen.started();
        assertEquals(AudioEditor.class.getName(), cut.getComponent().getClassName());
        assertEquals(path, cut.getStringExtra("url"));
        song3.performLongClick();
        pick(8);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button confirms, and after idling the default ringtone is the third song's
        // content URI.
        idle();
        assertEquals(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, screen.songs.get(s[2]).id),
                RingtoneManager.getActualDefaultRingtoneUri(screen.main, RingtoneManager.TYPE_RINGTONE));
        song3.performLongClick();
        pick(9);
        // The text of every TextView in the details dialog is joined and must contain the path, so
        // the order of the lines does not matter.
        String details = "";
        for (TextView line : MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class))
            details += line.getText();
        assertTrue(details, details.contains(path));
    }

    @Test
    public void tappingASongPlaysTheListFromIt() {
        MainScreen screen = new MainScreen(3);
        // Tab 2 lists the songs; tapping row 1 queues all three and starts the second.
        row(screen.tab(2), 1).performClick();
        idle();
        assertArrayEquals(ids(screen, 0, 1, 2), screen.queue());
        assertEquals(screen.songs.get(1).id, screen.service.getAudioId());
        assertTrue(screen.service.isPlaying());
    }

    @Test
    public void albumArtistAndGenreOpenTheirSongsAndATapTherePlays() {
        MainScreen screen = new MainScreen(4);
        RecyclerView details = (RecyclerView) screen.main.findViewById(R.id.songRecyclerView);
        // Row 1 of albums and artists and row 0 of genres each open a two-song detail list headed
        // by Song 2, and back returns to the tabs.
        int[] tabs = {0, 1, 5};
        String[] titles = {"Album 2", "Artist 2", "Jazz"};
        for (int i = 0; i < 3; i++) {
            row(screen.tab(tabs[i]), i == 2 ? 0 : 1).performClick();
            idle();
            assertEquals(View.VISIBLE, screen.main.findViewById(R.id.container_details).getVisibility());
            assertEquals(titles[i], screen.main.getSupportActionBar().getTitle());
            assertEquals(2, details.getAdapter().getItemCount());
            assertEquals("Song 2", text(row(details, 0), R.id.title));
            screen.back();
        }
        // Album 2 is reopened; tapping its second row plays songs 1 and 3, starting at song 3.
        row(screen.tab(0), 1).performClick();
        idle();
        row(details, 1).performClick();
        idle();
        assertArrayEquals(ids(screen, 1, 3), screen.queue());
        assertEquals(screen.songs.get(3).id, screen.service.getAudioId());
    }

    @Test
    public void songPopupDoesEachOfItsTenEntries() {
        MainScreen screen = new MainScreen(3);
        tenEntries(screen, screen.tab(2), 0, 0, 1, 2);
    }

    @Test
    public void detailsPopupDoesEachOfItsTenEntries() {
        MainScreen screen = new MainScreen(5);
        row(screen.tab(0), 0).performClick();
        idle();
        // The test expects the first of five songs' albums to hold songs 0, 2 and 4, shown from
        // row 0 of the detail list.
        tenEntries(screen, (RecyclerView) screen.main.findViewById(R.id.songRecyclerView), 0, 0, 2, 4);
    }

    @Test
    public void recentAndShortSongsPlayOnATapAndTheirPopupsDoEachOfTheirTenEntries() {
        MainScreen screen = new MainScreen(3);
        // Added a minute apart, song 1 last: the recent tab lists songs 1, 2, 3 as the short one does.
        for (int i = 0; i < 3; i++) {
            ContentValues added = new ContentValues();
            // For example, song 0 gets 1000, song 1 gets 940 and song 2 gets 880.
            added.put(MediaStore.Audio.Media.DATE_ADDED, 1000 - 60 * i);
            screen.main.getContentResolver().update(ContentUris.withAppendedId(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, screen.songs.get(i).id), added, null, null);
        }
        // Recent first: a ringtone is no longer music, and only the short songs list it still.
        for (int tab : new int[] {4, 6}) {
            RecyclerView list = screen.tab(tab);
            // Row 2 is the third song; the tab's whole list is queued and playback starts there.
            row(list, 2).performClick();
            idle();
            assertArrayEquals(ids(screen, 0, 1, 2), screen.queue());
            assertEquals(screen.songs.get(2).id, screen.service.getAudioId());
            tenEntries(screen, list, 0, 0, 1, 2);
        }
    }

    @Test
    public void albumArtistGenreAndFolderPopupsActOnTheirSongs() {
        MainScreen screen = new MainScreen(4);
        // The tabs used are albums 0, artists 1, genres 5 and folders 3. Folders row 1 is expected
        // to hold all four songs.
        groupPopup(screen, screen.tab(0), 0, ids(screen, 0, 2));
        groupPopup(screen, screen.tab(1), 1, ids(screen, 1, 3));
        groupPopup(screen, screen.tab(5), 0, ids(screen, 1, 3));
        groupPopup(screen, screen.tab(3), 1, ids(screen, 0, 1, 2, 3));
    }

    @Test
    public void folderBrowserEntersGoesUpGoesHomePinsAndPlays() {
        MainScreen screen = new MainScreen(3);
        RecyclerView folders = screen.tab(3);
        File root = Environment.getExternalStorageDirectory();
        // Row 0 of the folder list is the header with the up, pin and home controls, so the
        // entries start at row 1.
        assertEquals("Music", text(row(folders, 1), R.id.txt_nameMainAppExt));
        row(folders, 1).performClick();
        // Music lists four rows: the header and the three songs.
        assertEquals(4, folders.getAdapter().getItemCount());
        assertEquals("Song 1.mp3", text(row(folders, 1), R.id.txt_nameMainAppExt));
        row(folders, 0).performClick();
        assertEquals("Music", text(row(folders, 1), R.id.txt_nameMainAppExt));
        row(folders, 1).performClick();
        // Back goes up one folder, as a click on the header row does.
        screen.back();
        assertEquals("Music", text(row(folders, 1), R.id.txt_nameMainAppExt));

        row(folders, 1).performClick();
        // Pinning stores the shown folder's absolute path and shows a toast; a second tap unpins
        // and stores "--".
        row(folders, 0).findViewById(R.id.img_sticky).performClick();
        String pinned = screen.main.getSharedPreferences("aby", Context.MODE_PRIVATE).getString("STICKDPATH", "");
        assertEquals(new File(root, "Music").getAbsolutePath(), pinned);
        assertEquals(screen.main.getString(R.string.sticky_folder_set), ShadowToast.getTextOfLatestToast());
        row(folders, 0).findViewById(R.id.img_sticky).performClick();
        assertEquals("--", screen.main.getSharedPreferences("aby", Context.MODE_PRIVATE).getString("STICKDPATH", ""));

        // Home returns to the storage root, where Music is row 1 again.
        row(folders, 0).findViewById(R.id.img_home).performClick();
        idle();
        assertEquals("Music", text(row(folders, 1), R.id.txt_nameMainAppExt));
        row(folders, 1).performClick();
        // Row 2 inside Music is the second song; playing it queues the folder's three songs.
        row(folders, 2).performClick();
        idle();
        assertArrayEquals(ids(screen, 0, 1, 2), screen.queue());
        assertEquals(screen.songs.get(1).id, screen.service.getAudioId());

        // Going up to a parent that cannot be listed leaves the shown folder current.
        Fragment_lib_folder_list browser = (Fragment_lib_folder_list)
                ((Fragment_library) screen.shown()).getCurrentPagerFragment();
        // A folder that does not exist on disk is set as current directly, and back must leave it
        // current.
        File shown = new File(root, "Unlisted/Shown");
        browser.currentDir = shown;
        screen.back();
        assertEquals(shown, browser.currentDir);
    }

    @Test
    public void filePopupDoesEachOfItsTenEntries() {
        MainScreen screen = new MainScreen(3);
        RecyclerView folders = screen.tab(3);
        row(folders, 1).performClick();
        // Inside a folder the entries start at row 1, after the header row.
        tenEntries(screen, folders, 1, 0, 1, 2);
    }

    @Test
    public void aPinnedFolderThatListsNothingFallsBackToTheStorageRoot() {
        TestMedia.install();
        File empty = new File(Environment.getExternalStorageDirectory(), "Empty");
        empty.mkdirs();
        // The pin points at an empty folder before the main screen is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("aby", Context.MODE_PRIVATE).edit()
                .putString("STICKDPATH", empty.getAbsolutePath()).commit();
        MainScreen screen = new MainScreen(1);
        RecyclerView folders = screen.tab(3);
        // The pinned folder lists nothing, so the browser shows the storage root and resets the
        // pin to "--".
        assertEquals("Music", text(row(folders, 1), R.id.txt_nameMainAppExt));
        assertEquals("--", screen.main.getSharedPreferences("aby", Context.MODE_PRIVATE).getString("STICKDPATH", ""));
    }

    @Test
    public void confirmedDeleteRemovesTheSongAndTheTabShowsTheRest() {
        MainScreen screen = new MainScreen(3);
        RecyclerView songs = screen.tab(2);
        row(songs, 0).performLongClick();
        pick(6);
        ShadowActivity.IntentForResult asked = shadowOf(screen.main).getNextStartedActivityForResult();
        // DeleteItems is built from the intent the main screen started for a result.
        DeleteItems delete = Robolectric.buildActivity(DeleteItems.class, asked.intent).setup().get();
        assertEquals("Delete Song 1?", ((TextView) delete.findViewById(R.id.description)).getText().toString());
        delete.findViewById(R.id.ok).performClick();
        idle();
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertFalse(screen.songs.get(0).file.exists());
        // -1 means the media store no longer finds any item for that path.
        assertEquals(-1, MusicUtils.getMediaItemIdFromAbspath(screen.main, screen.songs.get(0).file.getAbsolutePath()));
        // The result is handed back to the main screen by hand, after which the songs tab reloads
        // with two songs.
        shadowOf(screen.main).receiveResult(asked.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(2, songs.getAdapter().getItemCount());
        assertEquals("Song 2", text(row(songs, 0), R.id.title));

        // A second delete screen works with a helper of its own, not the finished screen's.
        row(songs, 0).performLongClick();
        pick(6);
        DeleteItems again = Robolectric.buildActivity(DeleteItems.class,
                shadowOf(screen.main).getNextStartedActivityForResult().intent).setup().get();
        again.findViewById(R.id.ok).performClick();
        idle();
        // Each DeleteItems instance keeps its own permissionUtil.
        assertNotSame(delete.permissionUtil, again.permissionUtil);
    }

    @Test
    public void aSongOnlyTheSdCardGrantCanDeleteAsksForTheCardAndKeepsTheGrant() {
        MainScreen screen = new MainScreen(0);
        // A song that File.delete cannot remove, as on a removable SD card: a folder holding a file.
        File stuck = new File(Environment.getExternalStorageDirectory(), "Music/Stuck.mp3");
        // The path is a non-empty folder, so File.delete fails on it and the delete falls back to
        // asking for the card.
        new File(stuck, "part").mkdirs();
        ContentValues song = new ContentValues();
        song.put(MediaStore.Audio.Media.DATA, stuck.getAbsolutePath());
        song.put(MediaStore.Audio.Media.IS_MUSIC, true);
        screen.main.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, song);
        row(screen.tab(2), 0).performLongClick();
        pick(6);
        Intent asked = shadowOf(screen.main).getNextStartedActivityForResult().intent;
        DeleteItems delete = Robolectric.buildActivity(DeleteItems.class, asked).setup().get();
        delete.findViewById(R.id.ok).performClick();
        idle();

        // The explanation dialog is shown under the tag "Dialog Fragment", and its positive button
        // asks the user to choose a document tree.
        android.app.DialogFragment explain = (android.app.DialogFragment) delete.getFragmentManager()
                .findFragmentByTag("Dialog Fragment");
        ((AlertDialog) explain.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult choose = shadowOf(delete).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, choose.intent.getAction());
        // The tree chooser is expected to be started with request code 818.
        assertEquals(818, choose.requestCode);
        Uri card = Uri.parse("content://com.android.externalstorage.documents/tree/1234-5678%3A");
        shadowOf(delete).receiveResult(choose.intent, Activity.RESULT_OK, new Intent().setData(card));
        // The granted tree URI is persisted. Afterwards the delete screen stays open and the song
        // is still on disk.
        assertEquals(card, delete.getContentResolver().getPersistedUriPermissions().get(0).getUri());
        assertFalse(delete.isFinishing());
        assertTrue(stuck.exists());
    }

    @Test
    public void cancelledDeleteKeepsTheSong() {
        MainScreen screen = new MainScreen(2);
        row(screen.tab(2), 1).performLongClick();
        pick(6);
        Intent asked = shadowOf(screen.main).getNextStartedActivityForResult().intent;
        DeleteItems delete = Robolectric.buildActivity(DeleteItems.class, asked).setup().get();
        // Cancel finishes with RESULT_CANCELED, leaving both the file and its media-store row.
        delete.findViewById(R.id.cancel).performClick();
        assertTrue(delete.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(delete).getResultCode());
        assertTrue(screen.songs.get(1).file.exists());
        assertEquals(screen.songs.get(1).id,
                MusicUtils.getMediaItemIdFromAbspath(screen.main, screen.songs.get(1).file.getAbsolutePath()));
    }
}
