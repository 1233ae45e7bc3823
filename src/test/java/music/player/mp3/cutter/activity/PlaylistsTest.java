/*
 * Tests the playlist screen and the playlist menus through the MainScreen helper. openPlaylists
 * sets up three songs and a playlist "Road" holding song 3 then song 1, opens drawer entry 2 and
 * returns its list. Row 0 is the fixed "Recently added" entry and row 1 is Road. A long press on
 * Road opens an options dialog whose entries, picked by index, are tested here. Index 0 plays, 1
 * inserts after the playing track, 2 appends, 3 renames, 4 edits and 5 deletes after confirmation.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.MainScreen.idle;
import static music.player.mp3.cutter.activity.MainScreen.pick;
import static music.player.mp3.cutter.activity.MainScreen.pickInDialog;
import static music.player.mp3.cutter.activity.MainScreen.row;
import static music.player.mp3.cutter.activity.MainScreen.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import java.util.Arrays;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    private MainScreen screen;
    /**
     * Id returned by createPlaylist, compared against name lookups to show a rename keeps the same
     * playlist.
     */
    private long road;

    /** Songs 1-3, the playlist "Road" holding song 3 then song 1, the playlist screen open. */
    private RecyclerView openPlaylists() {
        screen = new MainScreen(3);
        road = PlaylistUtil.createPlaylist(screen.main.getContentResolver(), "Road");
        PlaylistUtil.addToPlaylist(screen.main, new long[] {screen.songs.get(2).id}, road);
        PlaylistUtil.addToPlaylist(screen.main, new long[] {screen.songs.get(0).id}, road);
        screen.drawer(2);
        return (RecyclerView) screen.main.findViewById(R.id.frame_container).findViewById(R.id.listView1);
    }

    /** The rename dialog of the playlist in row 1. */
    private Dialog rename(RecyclerView list) {
        // Option 3 of Road's long-press menu opens the rename dialog, read back as the latest
        // dialog.
        row(list, 1).performLongClick();
        pickInDialog(3);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void playlistsListTheRecentEntryFirstAndPlayOnATap() {
        RecyclerView list = openPlaylists();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Recently added", text(row(list, 0), R.id.text_playlist));
        assertEquals("Road", text(row(list, 1), R.id.text_playlist));
        row(list, 1).performClick();
        idle();
        assertArrayEquals(new long[] {screen.songs.get(2).id, screen.songs.get(0).id}, screen.queue());
        assertTrue(screen.service.isPlaying());
        // The fixed entry queues all three songs.
        row(list, 0).performClick();
        idle();
        assertEquals(3, screen.queue().length);
        // The fixed entry has no options.
        assertFalse(row(list, 0).performLongClick());
    }

    @Test
    public void playlistOptionsPlayQueueEditRenameAndDelete() {
        RecyclerView list = openPlaylists();
        row(list, 1).performLongClick();
        pickInDialog(0);
        assertArrayEquals(new long[] {screen.songs.get(2).id, screen.songs.get(0).id}, screen.queue());
        assertTrue(screen.service.isPlaying());
        row(list, 1).performLongClick();
        // Road's queue [3,1] is playing at index 0, so option 1 inserts Road after it. The queue
        // becomes four long with song 3 at index 1.
        pickInDialog(1);
        assertEquals(4, screen.queue().length);
        assertEquals(screen.songs.get(2).id, screen.queue()[1]);
        row(list, 1).performLongClick();
        // Option 2 appends, so the queue's last two ids are Road's songs in order.
        pickInDialog(2);
        long[] queue = screen.queue();
        assertArrayEquals(new long[] {screen.songs.get(2).id, screen.songs.get(0).id},
                Arrays.copyOfRange(queue, queue.length - 2, queue.length));

        row(list, 1).performLongClick();
        pickInDialog(4);
        // Option 4 starts ActivityTrack with ACTION_EDIT and the playlist id as a string extra.
        Intent edit = screen.started();
        assertEquals(ActivityTrack.class.getName(), edit.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, edit.getAction());
        assertEquals(String.valueOf(road), edit.getStringExtra("playlist"));

        Dialog rename = rename(list);
        ((EditText) rename.findViewById(R.id.name)).setText("Trip");
        rename.findViewById(R.id.save).performClick();
        idle();
        // The rename keeps the id, and the list row updates to the new name.
        assertEquals(road, PlaylistUtil.getPlaylist(screen.main.getContentResolver(), "Trip"));
        assertEquals("Trip", text(row(list, 1), R.id.text_playlist));

        row(list, 1).performLongClick();
        pickInDialog(5);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(-1, PlaylistUtil.getPlaylist(screen.main.getContentResolver(), "Trip"));
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void renameRefusesAnEmptyNameAndWarnsOfATakenOne() {
        RecyclerView list = openPlaylists();
        PlaylistUtil.createPlaylist(screen.main.getContentResolver(), "Other");
        Dialog rename = rename(list);
        EditText name = (EditText) rename.findViewById(R.id.name);
        Button save = (Button) rename.findViewById(R.id.save);
        // Save starts disabled. Typing another playlist's name enables it but relabels it
        // "Replace", and an empty name disables it again.
        assertFalse(save.isEnabled());
        name.setText("Other");
        assertTrue(save.isEnabled());
        assertEquals("Replace", save.getText().toString());
        name.setText("");
        assertFalse(save.isEnabled());
        rename.findViewById(R.id.cancel).performClick();
        assertFalse(rename.isShowing());
        assertEquals(road, PlaylistUtil.getPlaylist(screen.main.getContentResolver(), "Road"));
    }

    @Test
    public void addToPlaylistCreatesANewPlaylistWithTheSong() {
        screen = new MainScreen(2);
        // Long-presses the second song row on tab 2. Option 4 then opens the playlist chooser,
        // whose entry 0 creates a new playlist.
        row(screen.tab(2), 1).performLongClick();
        pick(4);
        pickInDialog(0);
        Dialog create = ShadowDialog.getLatestDialog();
        ((EditText) create.findViewById(R.id.txt_et_playlist)).setText("Mix");
        create.findViewById(R.id.btn_create_playlist).performClick();
        long mix = PlaylistUtil.getPlaylist(screen.main.getContentResolver(), "Mix");
        assertArrayEquals(new long[] {screen.songs.get(1).id}, MusicUtils.getSongListForPlaylist(screen.main, mix));
        assertFalse(create.isShowing());
    }
}
