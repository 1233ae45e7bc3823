/*
 * Gesture callbacks for RecyclerItemTouchListener. onSingleTapUp returns true so the detector
 * reports the tap, which the touch listener turns into onClick. onLongPress finds the child under
 * the press and calls onLongClick with its position, and skips when no child is there or no
 * listener was given.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final FragmentDrawer.ClickListener listener;
    final RecyclerView recyclerView;
    final RecyclerItemTouchListener touchListener;

    TouchGestureListener(RecyclerItemTouchListener touchListener, RecyclerView paramRecyclerView, FragmentDrawer.ClickListener paramClickListener)
    {
      this.touchListener = touchListener;
      this.recyclerView = paramRecyclerView;
      this.listener = paramClickListener;
    }

    @Override
    public final void onLongPress(MotionEvent paramMotionEvent)
    {
      View view = this.recyclerView.findChildViewUnder(paramMotionEvent.getX(), paramMotionEvent.getY());
      if ((view != null) && (this.listener != null))
        this.listener.onLongClick(view, this.recyclerView.getChildPosition(view));
    }

    @Override
	public final boolean onSingleTapUp(MotionEvent paramMotionEvent)
    {
      return true;
    }
  }
