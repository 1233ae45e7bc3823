package music.player.mp3.cutter.extras;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FastScrollerAnimatorListener extends AnimatorListenerAdapter {

    final RecyclerViewFastScroller scroller;

    FastScrollerAnimatorListener(RecyclerViewFastScroller fastScroller) {
        scroller = fastScroller;
    }

    /**
     * Cancel and end both hide the bubble and drop the scroller's animator, so a cut-short fade
     * leaves the same state as a finished one.
     */
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        scroller.bubbleView.setVisibility(View.INVISIBLE);
        scroller.animator = null;
    }

    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        scroller.bubbleView.setVisibility(View.INVISIBLE);
        scroller.animator = null;
    }
}
