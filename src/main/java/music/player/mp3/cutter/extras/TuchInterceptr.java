/*
 * A ListView whose rows can be dragged by their left edge, or removed, while a bitmap copy of the
 * row floats over the list in its own window. onInterceptTouchEvent starts a drag on touch down.
 * onTouchEvent then moves the copy, tracks the hover position, reshapes rows to open a gap and
 * auto-scrolls near the edges; on release or cancel it calls the remove or drop listener and
 * restores every row. deleteMode picks the removal style: 1 fades the copy and removes on a
 * far-right release, 2 is set by setTrashcan and lets the copy move sideways, and 0 feeds touches
 * to a GestureDetector when a remove listener is set.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;

import music.player.mp3.cutter.R;

public class TuchInterceptr extends ListView
{
	/**
	 * Non-null only while a drag is under way; onTouchEvent handles the drag only then.
	 */
	ImageView floatView;
	/**
	 * Auto-scroll lines in list pixels: moves below lowerBound scroll down, and moves above
	 * upperBound scroll up. A drag starts with them widened around the touch point, and each snaps
	 * to its third of the view once the finger crosses it inward.
	 */
	private int lowerBound;
	private int upperBound;
	private int viewHeight;
	private GestureDetector gestureDetector;
	private final int touchSlop;
	private final int halfItemHeight;
	private final int itemHeight;
	private final int dividerHeight;
	/**
	 * The adapter position the dragged row would drop at, reported to drag() and drop().
	 */
	private int hoverPosition;
	private DragListener dragListener;
	private DropListener dropListener;
	RemoveListener removeListener;
	private int deleteMode = -1;
	private Drawable trashcanDrawable;
	int dragPosition;
	private int touchOffsetX;
	private int touchOffsetY;
	private int rawOffsetX;
	private int rawOffsetY;
	private WindowManager.LayoutParams windowParams;
	private WindowManager windowManager;
	private Bitmap dragBitmap;
	final Rect hitRect = new Rect();

	public interface DragListener
	{
		public abstract void drag(int from, int to);
	}

	public interface DropListener
	{
		public abstract void drop(int from, int to);
	}

	public interface RemoveListener
	{
		public abstract void remove(int which);
	}

	public TuchInterceptr(Context paramContext, AttributeSet paramAttributeSet)
	{
		super(paramContext, paramAttributeSet);
		SharedPreferences localSharedPreferences = paramContext.getSharedPreferences("Music", Context.MODE_PRIVATE);
		// Nothing writes "deletemode", so the default 1 makes a far-right drop remove the row.
		this.deleteMode = localSharedPreferences.getInt("deletemode", 1);
		this.touchSlop = ViewConfiguration.get(paramContext).getScaledTouchSlop();
		Resources localResources = getResources();
		this.itemHeight = localResources.getDimensionPixelSize(R.dimen.track_list_item_height);
		this.halfItemHeight = (this.itemHeight / 2);
		this.dividerHeight = localResources.getDimensionPixelSize(R.dimen.list_divider_height);
	}

	/**
	 * Hit-tests visible children from last to first and returns the adapter position of the one
	 * containing the point, or -1. Above the list it retries one row lower and returns the
	 * position before the hit when that hit is above 0: y -30 with itemHeight 60 tests y 30, and a
	 * hit at 5 returns 4.
	 */
	private int findPositionAt(int x, int y)
	{
		int i;
		if (y < 0)
		{
			// Above the list: look one item further down and take the position before it
			i = findPositionAt(x, y + this.itemHeight);
			if (i > 0)
				return i - 1;
		}
		Rect localRect = this.hitRect;
		i = -1 + getChildCount();
		while (true)
		{
			if (i < 0)
				return -1;
			getChildAt(i).getHitRect(localRect);
			if (localRect.contains(x, y))
				return i + getFirstVisiblePosition();
			i--;
		}
	}

	/**
	 * Ends the visible part of a drag: it detaches and drops the floating copy, recycles the
	 * snapshot and resets the trash-can level. Each step checks for null, so with no drag under
	 * way it does nothing.
	 */
	final void clearDragView()
	{
		if (this.floatView != null)
		{
			this.floatView.setVisibility(View.GONE);
			((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(this.floatView);
			this.floatView.setImageDrawable(null);
			this.floatView = null;
		}
		if (this.dragBitmap != null)
		{
			this.dragBitmap.recycle();
			this.dragBitmap = null;
		}
		if (this.trashcanDrawable != null)
			this.trashcanDrawable.setLevel(0);
	}

	/**
	 * Gives every child itemHeight and VISIBLE again, undoing the gap and the shrunk row. On
	 * running out of children it runs a layout pass, resetting the adapter first when rebuildRows
	 * is set, and goes on if layout produced a child at that index. An IllegalStateException from
	 * layoutChildren stops it.
	 */
	final void restoreChildren(boolean rebuildRows)
	{
		int i = 0;
		while (true)
		{
			View localView = getChildAt(i);
			if (localView == null)
			{
				if (rebuildRows)
				{
					int firstPosition = getFirstVisiblePosition();
					int firstTop = getChildAt(0).getTop();
					setAdapter(getAdapter());
					setSelectionFromTop(firstPosition, firstTop);
				}
				try
				{
					layoutChildren();
					localView = getChildAt(i);
				}
				catch (IllegalStateException localIllegalStateException)
				{
				}
				if (localView == null)
					return;
			}
			ViewGroup.LayoutParams localLayoutParams = localView.getLayoutParams();
			localLayoutParams.height = this.itemHeight;
			localView.setLayoutParams(localLayoutParams);
			localView.setVisibility(View.VISIBLE);
			i++;
		}
	}

	/**
	 * Starts a drag on touch down when a drag or drop listener is set and the finger lands on a
	 * row less than 120 px from the left. The row is snapshotted into an untouchable translucent
	 * overlay at its own screen spot, the grip offsets and positions are stored, and false is
	 * returned without the ListView handling the event. A down elsewhere on a row clears any
	 * leftover copy.
	 */
	public boolean onInterceptTouchEvent(MotionEvent paramMotionEvent)
	{
		if ((this.removeListener != null) && (this.gestureDetector == null) && (this.deleteMode == 0))
			this.gestureDetector = new GestureDetector(getContext(), new GestureListener(this));
		if ((this.dragListener != null) || (this.dropListener != null))
		{
			switch (paramMotionEvent.getAction())
			{
			case MotionEvent.ACTION_DOWN:
			{
				int x = (int) paramMotionEvent.getX();
				int y = (int) paramMotionEvent.getY();
				int position = pointToPosition(x, y);
				if (position != -1)
				{
					ViewGroup localViewGroup = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
					this.touchOffsetX = (x - localViewGroup.getLeft());
					this.touchOffsetY = (y - localViewGroup.getTop());
					this.rawOffsetX = ((int) paramMotionEvent.getRawX() - x);
					this.rawOffsetY = ((int) paramMotionEvent.getRawY() - y);
					// Only touches on the left edge of a row start a drag
					if (x < 120)
					{
						localViewGroup.setDrawingCacheEnabled(true);
						Bitmap localBitmap = Bitmap.createBitmap(localViewGroup.getDrawingCache());
						clearDragView();
						this.windowParams = new WindowManager.LayoutParams();
						this.windowParams.gravity = Gravity.TOP | Gravity.LEFT;
						// x - touchOffsetX is the row's left edge; adding rawOffsetX moves it into
						// screen coordinates, so the copy opens over the row.
						this.windowParams.x = (x - this.touchOffsetX + this.rawOffsetX);
						this.windowParams.y = (y - this.touchOffsetY + this.rawOffsetY);
						this.windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
						this.windowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
						this.windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
								| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
								| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
						this.windowParams.format = PixelFormat.TRANSLUCENT;
						this.windowParams.windowAnimations = 0;
						Context localContext = getContext();
						ImageView localImageView = new ImageView(localContext);
						localImageView.setBackgroundColor(Color.parseColor("#FFFFFF"));
						localImageView.setPadding(0, 0, 0, 0);
						localImageView.setImageBitmap(localBitmap);
						this.dragBitmap = localBitmap;
						this.windowManager = ((WindowManager) localContext.getSystemService(Context.WINDOW_SERVICE));
						this.windowManager.addView(localImageView, this.windowParams);
						this.floatView = localImageView;
						this.hoverPosition = position;
						this.dragPosition = this.hoverPosition;
						this.viewHeight = getHeight();
						// Each bound takes the touch-slop margin or the third, whichever lies
						// farther out: height 900, slop 16 and y 100 give upperBound min(84, 300)
						// = 84 and lowerBound max(116, 600) = 600.
						this.upperBound = Math.min(y - this.touchSlop, this.viewHeight / 3);
						this.lowerBound = Math.max(this.touchSlop + y, 2 * this.viewHeight / 3);
						return false;
					}
					clearDragView();
				}
				break;
			}
			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(paramMotionEvent);
	}

	/**
	 * Handles an active drag and otherwise defers to ListView. Down and move place the copy, set
	 * the trash-can level, find the hover target and scroll. Up and cancel discard the copy, then
	 * remove or drop the row and restore the rows.
	 */
	public boolean onTouchEvent(MotionEvent paramMotionEvent)
	{
		boolean handled = true;
		if (this.gestureDetector != null)
			this.gestureDetector.onTouchEvent(paramMotionEvent);
		if (((this.dragListener == null) && (this.dropListener == null)) || (this.floatView == null))
		{
			handled = super.onTouchEvent(paramMotionEvent);
		}
		else
		{
			int action = paramMotionEvent.getAction();
			switch (action)
			{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
			{
				int x = (int) paramMotionEvent.getX();
				int y = (int) paramMotionEvent.getY();
				int scrollDistance = 0;
				if (this.deleteMode == 1)
				{
					// Fade the dragged row out as it moves to the right
					int floatWidth = this.floatView.getWidth();
					float alpha;
					// Alpha falls from 1 at half the copy's width to 0 at its right edge: width
					// 600 and x 450 give 150 / 300 = 0.5.
					if (x > floatWidth / 2)
						alpha = (float) (floatWidth - x) / (floatWidth / 2);
					else
						alpha = 1.0F;
					this.windowParams.alpha = alpha;
				}
				// Only modes 0 and 2 let the copy follow the finger sideways; mode 1 keeps it at
				// the screen's left edge.
				if ((this.deleteMode == 0) || (this.deleteMode == 2))
					this.windowParams.x = (x - this.touchOffsetX + this.rawOffsetX);
				else
					this.windowParams.x = 0;
				this.windowParams.y = (y - this.touchOffsetY + this.rawOffsetY);
				this.windowManager.updateViewLayout(this.floatView, this.windowParams);
				if (this.trashcanDrawable != null)
				{
					int floatWidth = this.floatView.getWidth();
					if (y > 3 * getHeight() / 4)
						this.trashcanDrawable.setLevel(2);
					else if ((floatWidth > 0) && (x > floatWidth / 4))
						this.trashcanDrawable.setLevel(1);
					else
						this.trashcanDrawable.setLevel(0);
				}
				// Probes half a row above the copy's top, and a hit at or above the dragged row is
				// raised by one. With rows of 60 from top 0, touchOffsetY 20, dragging 5 and the
				// finger at y 200, targetY 150 hits 2, so the target is 3. A miss above the list
				// gives 0; any other miss skips the rest.
				int targetY = y - this.touchOffsetY - this.halfItemHeight;
				int target = findPositionAt(0, targetY);
				if (target >= 0)
				{
					if (target <= this.dragPosition)
						target++;
				}
				else
					if (targetY < 0)
						target = 0;
				if (target >= 0)
				{
					if ((action == MotionEvent.ACTION_DOWN) || (target != this.hoverPosition))
					{
						if (this.dragListener != null)
							this.dragListener.drag(this.hoverPosition, target);
						this.hoverPosition = target;
						// The child index that takes dividerHeight; past the dragged row it moves
						// one further, so first visible 10, dragging 12 and hover 15 give 6.
						int gapChild = this.hoverPosition - getFirstVisiblePosition();
						if (this.hoverPosition > this.dragPosition)
							gapChild += 1;
						int headerCount = getHeaderViewsCount();
						View draggedView = getChildAt(this.dragPosition - getFirstVisiblePosition());
						int childIndex = 0;
						// The dragged row shrinks to 1 px once it has left its slot, unless it is
						// the last item; otherwise it is hidden. The child at gapChild, or the first
						// after the headers when hovering over them, gets dividerHeight. All
						// others get itemHeight.
						while (true)
						{
							View child = getChildAt(childIndex);
							if (child == null)
								break;
							int height = this.itemHeight;
							int visibility = View.VISIBLE;
							if ((this.hoverPosition < headerCount) && (childIndex == headerCount))
							{
								if (child.equals(draggedView))
									visibility = View.INVISIBLE;
								else
									height = this.dividerHeight;
							}
							else if (child.equals(draggedView))
							{
								if ((this.hoverPosition != this.dragPosition) && (getPositionForView(child) != -1 + getCount()))
									height = 1;
								else
									visibility = View.INVISIBLE;
							}
							else if ((childIndex == gapChild) && (this.hoverPosition >= headerCount) && (this.hoverPosition < -1 + getCount()))
							{
								height = this.dividerHeight;
							}
							ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
							layoutParams.height = height;
							child.setLayoutParams(layoutParams);
							child.setVisibility(visibility);
							childIndex = childIndex + 1;
						}
					}
					if (y >= this.viewHeight / 3)
						this.upperBound = (this.viewHeight / 3);
					if (y <= 2 * this.viewHeight / 3)
						this.lowerBound = (2 * this.viewHeight / 3);
					// Down speed is 16 px in the outer half of the zone below lowerBound, 4 px in
					// the inner half, and 1 px once the last row shows. With height 900 and
					// lowerBound 600, y 800 is past 750 and gets 16.
					if (y > this.lowerBound)
					{
						if (getLastVisiblePosition() < -1 + getCount())
						{
							if (y > (this.lowerBound + this.viewHeight) / 2)
								scrollDistance = 16;
							else
								scrollDistance = 4;
						}
						else
							scrollDistance = 1;
					}
					else if (y < this.upperBound)
					{
						int upwardDistance;
						// Up speed is 16 px above half of upperBound, else 4. There is none when
						// the first row is showing and its top is not above the padding.
						if (y < this.upperBound / 2)
							upwardDistance = -16;
						else
							upwardDistance = -4;
						if ((getFirstVisiblePosition() != 0) || (getChildAt(0).getTop() < getPaddingTop()))
							scrollDistance = upwardDistance;
					}
					if (scrollDistance != 0)
						smoothScrollBy(scrollDistance, 30);
				}
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
			{
				Rect localRect = this.hitRect;
				this.floatView.getDrawingRect(localRect);
				clearDragView();
				// Mode 1 removes when the finger is past three quarters of the copy's width, so
				// width 800 needs x over 600. The rows are then rebuilt from the adapter instead
				// of a drop being sent.
				if ((this.deleteMode == 1) && (paramMotionEvent.getX() > 3 * localRect.right / 4))
				{
					if (this.removeListener != null)
						this.removeListener.remove(this.dragPosition);
					restoreChildren(true);
					break;
				}
				if ((this.dropListener != null) && (this.hoverPosition >= 0) && (this.hoverPosition < getCount()))
					this.dropListener.drop(this.dragPosition, this.hoverPosition);
				restoreChildren(false);
				break;
			}
			default:
				break;
			}
		}
		return handled;
	}

	public void setDragListener(DragListener paramDragListener)
	{
		this.dragListener = paramDragListener;
	}

	public void setDropListener(DropListener paramDropListener)
	{
		this.dropListener = paramDropListener;
	}

	public void setRemoveListener(RemoveListener paramRemoveListener)
	{
		this.removeListener = paramRemoveListener;
	}

	public void setTrashcan(Drawable paramDrawable)
	{
		this.trashcanDrawable = paramDrawable;
		this.deleteMode = 2;
	}
}
