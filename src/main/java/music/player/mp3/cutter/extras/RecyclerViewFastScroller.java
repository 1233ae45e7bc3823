/*
 * A draggable fast-scroll handle, with an optional text bubble, placed beside a RecyclerView.
 * setViewsToUse inflates the handle and bubble, and setRecyclerView links the list through a
 * scroll listener and a pre-draw listener. A touch in the handle column moves the handle and jumps
 * the list to the item at the matching fraction of the view's height; release fades the bubble
 * out. Touch handling and list linking work only when MainActivity.isApi11 is true. The height
 * field, set in onSizeChanged, is the track length for every position.
 */
package music.player.mp3.cutter.extras;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import music.player.mp3.cutter.activity.MainActivity;

public class RecyclerViewFastScroller extends LinearLayout {
    /**
     * Stays zero until the first size change, then holds the full track length in pixels.
     */
    int height;
    TextView bubbleView;
    View handleView;
    private RecyclerView recyclerView;
    private boolean initialized = false;
    /**
     * The bubble's single running alpha animation; it is cancelled before a new one starts so a
     * fade-in and a fade-out never overlap.
     */
    ObjectAnimator animator = null;
    private final RecyclerView.OnScrollListener scrollListener = new FastScrollerScrollListener(this);

    public RecyclerViewFastScroller(Context context) {
        super(context);
        init();
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Keeps val within 0 to max: clamp(10, -3) is 0 and clamp(10, 15) is 10. A negative max wins,
     * so clamp(-1, 5) is -1.
     */
    private static int clamp(int max, int val) {
        return Math.min(Math.max(0, val), max);
    }

    private void init() {
        if (!initialized) {
            initialized = true;
            // Turning off child clipping lets children draw beyond their own bounds.
            setOrientation(HORIZONTAL);
            setClipChildren(false);
        }
    }

    /**
     * Centres the handle on y, kept within 0 to height minus handle height. With height 1000, a
     * 100-pixel handle and y 980, the raw 930 clamps to 900. The bubble's bottom sits at y, and it
     * stops half a handle above the track's end.
     */
    final void updatePosition(float y) {
        int handleHeight = handleView.getHeight();
        handleView.setY(clamp(height - handleHeight, (int) (y - handleHeight / 2)));
        if (bubbleView != null) {
            int bubbleHeight = bubbleView.getHeight();
            bubbleView.setY(clamp(height - bubbleHeight - handleHeight / 2, (int) (y - bubbleHeight)));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (recyclerView != null) {
            // Follows the list again after a detach; removing first keeps a single listener.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        height = h;
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        try {
            // Returns false so the touch is not consumed when isApi11 is false.
            if (!MainActivity.isApi11) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press left of the handle's edge, less its start padding, returns false, so
                    // only presses in the handle column start a drag.
                    if (event.getX() < handleView.getX() - ViewCompat.getPaddingStart(handleView)) {
                        return false;
                    }
                    if (animator != null) {
                        animator.cancel();
                    }
                    // Fades the bubble in over 100 ms only when it is hidden; an already visible
                    // bubble keeps its alpha.
                    if (bubbleView != null && bubbleView.getVisibility() == INVISIBLE) {
                        if (bubbleView != null) {
                            bubbleView.setVisibility(VISIBLE);
                            if (animator != null) {
                                animator.cancel();
                            }
                            animator = ObjectAnimator.ofFloat(bubbleView, "alpha", 0f, 1f).setDuration(100L);
                            animator.start();
                        }
                    }
                    handleView.setSelected(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleView.setSelected(false);
                    if (bubbleView != null) {
                        if (animator != null) {
                            animator.cancel();
                        }
                        // Fades out over 100 ms and replaces any running animation; the listener
                        // gets this view for the end of the fade.
                        animator = ObjectAnimator.ofFloat(bubbleView, "alpha", 1f, 0f).setDuration(100);
                        animator.addListener(new FastScrollerAnimatorListener(this));
                        animator.start();
                    }
                    // Release and cancel are consumed without moving the handle or the list.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    return super.onTouchEvent(event);
            }
            // A press on the handle and a drag both move the handle and scroll the list
            float y = event.getY();
            updatePosition(y);
            if (recyclerView != null) {
                // The fraction is 0 when the handle is at the top, 1 when its bottom is within 5
                // pixels of the track's end, and otherwise y / height; it is multiplied by the
                // item count. With height 1000, 200 items and y 500, the list goes to item 100. At
                // the bottom, 200 clamps to 199. A layout manager that is not a
                // LinearLayoutManager throws and is caught below.
                int itemCount = recyclerView.getAdapter().getItemCount();
                ((LinearLayoutManager)
                        recyclerView.getLayoutManager()).scrollToPositionWithOffset(clamp(itemCount - 1, (int)
                        ((handleView.getY() == 0f ? 0f : handleView.getY() + handleView.getHeight() >= height - 5 ? 1f :
                                y / (float) height) * (float) itemCount)), 0);
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return super.onTouchEvent(event);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        if (MainActivity.isApi11) {
            this.recyclerView = recyclerView;
            // The pre-draw listener gets both this view and the list.
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.getViewTreeObserver()
                    .addOnPreDrawListener(new FastScrollerPreDrawListener(this, recyclerView));
        }
    }

    /**
     * Must be called before touches arrive, since the touch path reads handleView. The bubble
     * starts invisible, so the first press fades it in.
     */
    public void setViewsToUse(@LayoutRes int layoutResId, @IdRes int bubbleResId, @IdRes int handleResId) {
        LayoutInflater.from(getContext()).inflate(layoutResId, this, true);
        bubbleView = (TextView) findViewById(bubbleResId);
        if (bubbleView != null) {
            bubbleView.setVisibility(INVISIBLE);
        }
        handleView = findViewById(handleResId);
    }

	@SuppressWarnings("unused")
	public interface BubbleTextGetter {
	    String getTextToShowInBubble(int position);
	}
}
