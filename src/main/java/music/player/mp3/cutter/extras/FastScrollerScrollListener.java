/*
 * On every scroll event it maps the RecyclerView's offset into the scroller's height, as offset
 * divided by (range minus height), times height, and passes it to updatePosition. This is skipped
 * while the handle view is selected or the bubble is null.
 */
package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;

final class FastScrollerScrollListener
        extends RecyclerView.OnScrollListener {

    final RecyclerViewFastScroller scroller;

    FastScrollerScrollListener(RecyclerViewFastScroller fastScroller) {
        scroller = fastScroller;
    }

    public final void onScrolled(RecyclerView recyclerview, int i, int j) {
        if (scroller.bubbleView != null && !scroller.handleView.isSelected()) {
            int k = recyclerview.computeVerticalScrollOffset();
            int l = recyclerview.computeVerticalScrollRange() - scroller.height;
            float f = (float) k / (float) l;
            scroller.updatePosition(f * (float) scroller.height);
        }
    }
}
