package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.adapter.adapter_mp3cutter_recyclerview;

/**
 * Reads the song id at the tapped row from the adapter's current cursor and opens that song in the
 * cutter.
 */
final class CutSongRunnable implements Runnable {

    CutSongRunnable(CutterItemClickListener paramListener, int paramInt) {
        this.parent = paramListener;
        this.position = paramInt;
    }

    @Override
    public final void run() {
        CutterItemClickListener localListener = this.parent;
        RecyclerView localRecyclerView = localListener.fragment.recyclerView;
        adapter_mp3cutter_recyclerview localAdapter = (adapter_mp3cutter_recyclerview) localRecyclerView.getAdapter();
        Cursor localCursor = localAdapter.getCursor();
        // A missing or empty cursor means nothing happens.
        if ((localCursor != null) && (localCursor.getCount() > 0)) {
            try {
                // A row that is no longer there, or an exception while moving, aborts the cut.
                if (!localCursor.moveToPosition(this.position))
                    return;
            } catch (Exception localException) {
                localException.printStackTrace();
                return;
            }
            // The cursor's projection must include the "_id" column.
            int i = localCursor.getColumnIndex("_id");
            long l = localCursor.getLong(i);
            FragmentActivity localActivity = this.parent.fragment.getActivity();
            MusicUtils.cutSong(localActivity, l);
            return;
        }
    }

    // INSTANCE FIELDS
    final CutterItemClickListener parent;
    final int                    position;
}
