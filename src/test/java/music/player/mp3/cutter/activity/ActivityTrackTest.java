/*
 * Drives ActivityTrack with made-up touch events and checks the effect on the playback service's
 * queue or on a saved playlist's rows in the media provider. openTheQueue starts MainActivity,
 * plays three songs and opens ActivityTrack from the intent that the expand icon starts. The
 * playlist test instead opens it with an edit intent. hold and drag act out a finger gesture from
 * a row's left edge, idling between events so the list can lay itself out. Rows are found among
 * the list's visible children, so the positions used must be on screen.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.Fragment_playerTest.idle;
import static music.player.mp3.cutter.activity.Fragment_playerTest.songs;
import static music.player.mp3.cutter.activity.Fragment_playerTest.touch;
import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.IMediaPlaybackService;
import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityTrackTest {
    private long[] ids;
    private IMediaPlaybackService service;
    private ActivityTrack tracks;

    @Before
    public void playAQueue() {
        // Three songs are added before each test; nothing plays until openTheQueue.
        ids = songs(3);
    }

    /** The queue editor, opened from the main screen's panel as the user opens it. */
    private void openTheQueue() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets MainActivity finish connecting before its static sService is read.
        idle(600);
        service = MainActivity.sService;
        MusicUtils.playAll(main, ids, 0);
        idle(100);
        main.findViewById(R.id.expandIcon).performClick();
        // Robolectric records startActivity, so the recorded intent is used to build the editor
        // the way the system would launch it.
        open(shadowOf(main).getNextStartedActivity());
    }

    private void open(Intent intent) {
        tracks = Robolectric.buildActivity(ActivityTrack.class, intent).setup().get();
        idle(100);
    }

    private View row(int position) {
        // getChildAt takes a child index, which is the adapter position minus the first visible
        // position.
        return tracks.listView.getChildAt(position - tracks.listView.getFirstVisiblePosition());
    }

    private String title(int position) {
        return ((TextView) row(position).findViewById(R.id.line1)).getText().toString();
    }

    /**
     * Holds a row by its left edge and moves it as a finger does, an eighth of the way at a time,
     * until its middle is over where row to stood, or to the far right with to -1; returns x, y.
     */
    private float[] hold(int from, int to) {
        View r = row(from);
        // The finger lands at the row's vertical middle, 10 px from the left edge, where the tap
        // comment below places drags.
        float y = r.getTop() + r.getHeight() / 2f;
        touch(tracks.listView, MotionEvent.ACTION_DOWN, 10, y);
        idle(20);
        // With to = -1 the finger slides right to 5 px short of the list's width at the same
        // height, which removes the row.
        float x = to < 0 ? tracks.listView.getWidth() - 5 : 10;
        // For example, from 0 to 2 with 50 px rows, toY = y + 100, the middle of row 2.
        float toY = to < 0 ? y : y + (to - from) * r.getHeight();
        // Eight equal moves with an idle after each. Over 100 px, each step moves 12.5 px.
        for (int step = 1; step <= 8; step++) {
            touch(tracks.listView, MotionEvent.ACTION_MOVE, x, y + (toY - y) * step / 8);
            idle(20);
        }
        // Returning the end point lets the caller release there, as drag does, or check the list
        // while the row is still held.
        return new float[] {x, toY};
    }

    private void drag(int from, int to) {
        float[] at = hold(from, to);
        // The drop takes effect on ACTION_UP at the last point reached.
        touch(tracks.listView, MotionEvent.ACTION_UP, at[0], at[1]);
        idle(100);
    }

    @Test
    public void theQueueEditorJumpsMovesAndRemovesInTheServiceQueue() throws Exception {
        openTheQueue();
        assertEquals(3, tracks.listView.getCount());
        assertEquals("Song 1", title(0));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.play_indicator).getVisibility());

        // A tap away from the left edge, where a drag would start.
        View third = row(2);
        float y = third.getTop() + third.getHeight() / 2f;
        // Pressing at half the width, away from the drag edge, makes this a tap that plays the
        // row.
        touch(tracks.listView, MotionEvent.ACTION_DOWN, third.getWidth() / 2f, y);
        touch(tracks.listView, MotionEvent.ACTION_UP, third.getWidth() / 2f, y);
        idle(200);
        assertEquals(ids[2], service.getAudioId());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.play_indicator).getVisibility());

        // A drop lands where the row is put: at the last slot, the first and in the middle.
        drag(0, 2);
        // Song 1 goes from first to last, giving [2, 3, 1]. The song started by the tap, ids[2],
        // moves to index 1, and the position follows it.
        assertArrayEquals(new long[] {ids[1], ids[2], ids[0]}, service.getQueue());
        assertEquals("Song 1", title(2));
        assertEquals(1, service.getQueuePosition());
        // Dragging it back restores the original order, and the playing song is again at position
        // 2.
        drag(2, 0);
        assertArrayEquals(ids, service.getQueue());
        assertEquals(2, service.getQueuePosition());

        // While held, the slot under it opens room for one more row.
        int height = row(0).getHeight();
        float[] at = hold(0, 1);
        // While row 0 is held over row 1's place, row 2 is drawn at twice a normal row height.
        assertEquals(2 * height, row(2).getHeight());
        touch(tracks.listView, MotionEvent.ACTION_UP, at[0], at[1]);
        idle(100);
        // Releasing there swaps the first two entries.
        assertArrayEquals(new long[] {ids[1], ids[0], ids[2]}, service.getQueue());

        // The order was [ids[1], ids[0], ids[2]], so swiping the first row away leaves [ids[0],
        // ids[2]].
        drag(0, -1);
        assertArrayEquals(new long[] {ids[0], ids[2]}, service.getQueue());
        assertEquals(2, tracks.listView.getCount());
        assertEquals("Song 1", title(0));
    }

    @Test
    public void removingThePlayingEntryPlaysTheNextOneAndTheLastEmptiesTheQueue() throws Exception {
        openTheQueue();
        // Removing the entry that is playing moves playback to the next song, which keeps playing
        // and now shows its indicator on row 0.
        drag(0, -1);
        assertEquals(ids[1], service.getAudioId());
        assertTrue(service.isPlaying());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.play_indicator).getVisibility());

        // Two more removals empty the queue, and an empty queue reports position -1.
        drag(0, -1);
        drag(0, -1);
        assertEquals(0, tracks.listView.getCount());
        assertEquals(0, service.getQueueSize());
        assertEquals(-1, service.getQueuePosition());
    }

    private long[] members(Uri uri) {
        // Rows are sorted by play_order, so the array follows the playlist's order.
        Cursor c = tracks.getContentResolver().query(uri, new String[] {"audio_id"}, null, null, "play_order");
        long[] list = new long[c.getCount()];
        // The array is sized by getCount, and i advances once per row read.
        for (int i = 0; c.moveToNext(); i++)
            list[i] = c.getLong(0);
        c.close();
        return list;
    }

    @Test
    public void aSavedPlaylistIsReorderedAndShortenedInTheMediaProvider() throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Playlists.NAME, "Mine");
        // The playlist and its rows are written straight into the provider, so the editor starts
        // from a known list.
        long id = ContentUris.parseId(resolver.insert(MediaStore.Audio.Playlists.EXTERNAL_CONTENT_URI, values));
        Uri members = MediaStore.Audio.Playlists.Members.getContentUri("external", id);
        for (int i = 0; i < 3; i++) {
            values.clear();
            values.put(MediaStore.Audio.Playlists.Members.AUDIO_ID, ids[i]);
            // play_order 0, 1, 2 keeps the songs in ids order.
            values.put(MediaStore.Audio.Playlists.Members.PLAY_ORDER, i);
            resolver.insert(members, values);
        }
        // As the playlist's "edit" option starts it.
        open(new Intent(RuntimeEnvironment.getApplication(), ActivityTrack.class).setAction(Intent.ACTION_EDIT)
                .putExtra("playlist", String.valueOf(id)));
        assertEquals("Song 1", title(0));

        // The list is read again in the background after each change.
        drag(0, 2);
        // The provider reflects the drop right away. The list is reloaded in the background, so
        // its title is polled.
        assertArrayEquals(new long[] {ids[1], ids[2], ids[0]}, members(members));
        waitUntil(() -> "Song 1".equals(title(2)));

        // From [ids[1], ids[2], ids[0]], removing row 1 leaves [ids[1], ids[0]].
        drag(1, -1);
        assertArrayEquals(new long[] {ids[1], ids[0]}, members(members));
        waitUntil(() -> tracks.listView.getCount() == 2);
    }
}
