/*
 * Handles taps in the cutter list by posting a CutSongRunnable for the tapped position to a new
 * Handler, so the cut starts after the click callback returns.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.adapter.adapter_mp3cutter_recyclerview;
import music.player.mp3.cutter.extras.ItemClickSupport;

final class CutterItemClickListener implements ItemClickSupport.OnItemClickListener {

    CutterItemClickListener(Fragment_mp3cutter paramFragment_mp3cutter) {
        this.fragment = paramFragment_mp3cutter;
    }

    @Override
    public final void onItemClicked(RecyclerView recyclerView, int pos, View v) {
        Cursor localCursor = ((adapter_mp3cutter_recyclerview) this.fragment.recyclerView.getAdapter()).getCursor();
        // Without a cursor the tap is ignored; the runnable itself checks for an empty cursor and
        // a missing row.
        if (localCursor != null) {
            new Handler().post(new CutSongRunnable(this, pos));
        }
    }

    // INSTANCE FIELDS
    final    Fragment_mp3cutter fragment;
}
