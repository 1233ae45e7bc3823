/*
 * Handles long presses in the cutter list by posting a PlayOpenWithRunnable for the pressed
 * position to the current thread's looper, so it runs after this callback.
 */
package music.player.mp3.cutter.activity;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import music.player.mp3.cutter.extras.ItemClickSupport;

final class CutterItemLongClickListener implements ItemClickSupport.OnItemLongClickListener {

    CutterItemLongClickListener(Fragment_mp3cutter paramFragment_mp3cutter) {
        this.fragment = paramFragment_mp3cutter;
    }

    @Override
    public final boolean onItemLongClicked(RecyclerView recyclerView, int pos, View localView) {
        new Handler().post(new PlayOpenWithRunnable(this, pos));
        // Returning true marks the long press as consumed.
        return true;
    }

    // INSTANCE FIELDS
    final    Fragment_mp3cutter fragment;
}
