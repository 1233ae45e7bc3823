/*
 * Runs once before the next frame to place the fast scroller from the RecyclerView's scroll
 * fraction, unless its handle view is selected.
 */
package music.player.mp3.cutter.extras;

import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

final class FastScrollerPreDrawListener
        implements ViewTreeObserver.OnPreDrawListener {

    final RecyclerViewFastScroller scroller;
    final RecyclerView recyclerView;

    FastScrollerPreDrawListener(RecyclerViewFastScroller fastScroller, RecyclerView recyclerview) {
        scroller = fastScroller;
        recyclerView = recyclerview;
    }

    public final boolean onPreDraw() {
        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
        if (scroller.bubbleView != null && !scroller.handleView.isSelected()) {
            int i = recyclerView.computeVerticalScrollOffset();
            int j = recyclerView.computeVerticalScrollRange() - scroller.height;
            // The offset is divided by the scrollable range and scaled to the scroller height:
            // offset 500, range 1500 and height 500 give 500 / 1000 = 0.5, so 250 px.
            float f = (float) i / (float) j;
            scroller.updatePosition(f * (float) scroller.height);
        }
        return true;
    }
}
