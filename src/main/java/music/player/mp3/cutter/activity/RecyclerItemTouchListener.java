/*
 * Turns touches on a RecyclerView into FragmentDrawer.ClickListener calls. Each intercepted event
 * is fed to a GestureDetector whose TouchGestureListener returns true on a single tap-up, and that
 * true becomes onClick for the child under the touch. Long presses are reported by the gesture
 * listener itself.
 */
package music.player.mp3.cutter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

@SuppressWarnings("static-access")
final class RecyclerItemTouchListener
  implements RecyclerView.OnItemTouchListener
{
  private final FragmentDrawer.ClickListener listener;
  private final GestureDetector gestureDetector;
  @Override
public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent paramMotionEvent)
  {
    View view = recyclerView.findChildViewUnder(paramMotionEvent.getX(), paramMotionEvent.getY());
    // The detector is only fed when a child lies under the touch and a listener exists.
    if ((view != null) && (this.listener != null) && (this.gestureDetector.onTouchEvent(paramMotionEvent)))
    {
      this.listener.onClick(view, recyclerView.getChildPosition(view));
    }
    // Returning false never takes over the event stream, so the list still scrolls and rows get
    // their own touches.
    return false;
  }

  @Override
public final void onRequestDisallowInterceptTouchEvent(boolean paramBoolean)
  {
  }

  @Override
public final void onTouchEvent(RecyclerView paramRecyclerView, MotionEvent paramMotionEvent)
  {
  }

  public RecyclerItemTouchListener(Context context, RecyclerView recyclerView, FragmentDrawer.ClickListener clickListener)
  {
    this.listener = clickListener;
    this.gestureDetector = new GestureDetector(context, new TouchGestureListener(this, recyclerView, clickListener));
  }
}
