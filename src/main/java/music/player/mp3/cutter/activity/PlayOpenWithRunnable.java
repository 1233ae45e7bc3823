/*
 * Deferred work for a long press in the cutter list: reads the song id at the pressed row from the
 * adapter's cursor, pauses current playback, then opens the song through the open-with path.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.adapter.adapter_mp3cutter_recyclerview;

final class PlayOpenWithRunnable implements Runnable {

    PlayOpenWithRunnable(CutterItemLongClickListener paramListener, int paramInt) {
        this.parent = paramListener;
        this.position = paramInt;
    }

    @Override
    public final void run() {
        CutterItemLongClickListener localListener = this.parent;
        RecyclerView localRecyclerView = localListener.fragment.recyclerView;
        adapter_mp3cutter_recyclerview localAdapter = (adapter_mp3cutter_recyclerview) localRecyclerView.getAdapter();
        Cursor localCursor = localAdapter.getCursor();
        // A null or empty cursor makes the long press do nothing.
        if ((localCursor != null) && (localCursor.getCount() > 0)) {
            try {
                localCursor.moveToPosition(this.position);
            } catch (Exception localException) {
                localException.printStackTrace();
                return;
            }
            long songId = localCursor.getLong(localCursor.getColumnIndex("_id"));
            // Pausing first stops in-app playback before the open-with call.
            MusicUtils.pause();
            MusicUtils.playUsingOpenWith(this.parent.fragment.getActivity(), songId);
            return;
        }
    }

    // INSTANCE FIELDS
    final CutterItemLongClickListener parent;
    final int                         position;
}
