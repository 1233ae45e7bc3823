/*
 * Deferred work for a tap in the cutter list: reads the song id at the tapped row of the adapter's
 * cursor and hands it, with the fragment's activity, to the cutting routine.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.adapter.adapter_mp3cutter_recyclerview;

final class CutSongRunnable implements Runnable {

    CutSongRunnable(CutterItemClickListener paramListener, int position) {
        this.parent = paramListener;
        this.position = position;
    }

    @Override
    public final void run() {
        // The cursor is read from the adapter when the runnable runs, not when the click happened,
        // so a null or empty cursor at this point makes the tap do nothing.
        Cursor localCursor = ((adapter_mp3cutter_recyclerview) this.parent.fragment.recyclerView.getAdapter()).getCursor();
        if ((localCursor != null) && (localCursor.getCount() > 0)) {
            try {
                // A row that is no longer there, or an exception while moving, aborts the cut.
                if (!localCursor.moveToPosition(this.position))
                    return;
            } catch (Exception localException) {
                localException.printStackTrace();
                return;
            }
            long songId = localCursor.getLong(localCursor.getColumnIndex("_id"));
            MusicUtils.cutSong(this.parent.fragment.getActivity(), songId);
            return;
        }
    }

    // INSTANCE FIELDS
    final CutterItemClickListener parent;
    final int                    position;
}
