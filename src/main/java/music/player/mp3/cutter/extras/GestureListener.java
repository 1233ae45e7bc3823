/*
 * Acts only while the TuchInterceptr has a floatView; a qualifying fling clears the drag view,
 * asks removeListener to remove dragPosition, then restores the list's children.
 */
package music.player.mp3.cutter.extras;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Fling detector of TuchInterceptr (delete mode 0): a fast fling to the right that ends past two
 * thirds of the floating row removes the dragged row.
 */
final class GestureListener extends GestureDetector.SimpleOnGestureListener {

	GestureListener(TuchInterceptr paramTuchInterceptr) {
		this.list = paramTuchInterceptr;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Without a floating row the fling is left unhandled.
		if (this.list.floatView == null) {
			return false;
		}
		// Pixels per second; leftward or slower flings are consumed but do nothing.
		if (velocityX > 1000.0F) {
			Rect localRect = this.list.hitRect;
			this.list.floatView.getDrawingRect(localRect);
			// With a float view 300 px wide, the fling must end past x 200.
			if (e2.getX() > 2 * localRect.right / 3) {
				this.list.clearDragView();
				this.list.removeListener.remove(this.list.dragPosition);
				this.list.restoreChildren(true);
			}
		}
		return true;
	}

	// INSTANCE FIELDS
	final TuchInterceptr     list;
}
