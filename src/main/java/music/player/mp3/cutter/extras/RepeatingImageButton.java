/*
 * An image button that, once long-pressed, reports repeated ticks to a RepeatListener until
 * released. performLongClick records the start time and posts repeatRunnable. Lifting a touch, or
 * releasing DPAD center or Enter, removes the pending runnable and sends a last tick with count
 * -1. A startTime of 0 means no repeat is running; repeatInterval starts at 500 and is replaced
 * through setRepeatListener.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.ImageButton;
import android.view.View;

public class RepeatingImageButton extends ImageButton {
    private final Runnable repeatRunnable = new RepeatRunnable(this);
    private RepeatingImageButton.RepeatListener repeatListener;
    private long startTime;
    private int repeatCount;
    long repeatInterval = 500L;

    public RepeatingImageButton(Context context) {
        this(context, null);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public RepeatingImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Focusable so key events arrive, and long-clickable so performLongClick is reached.
        setFocusable(true);
        setLongClickable(true);
    }

    /**
     * Reports the milliseconds since the long press began. The count is post-incremented, so ticks
     * are numbered 0, 1, 2 and so on, while the last call passes -1 instead.
     */
    final void doRepeat(boolean last) {
        long now = SystemClock.elapsedRealtime();
        if (repeatListener != null) {
            repeatListener.onRepeat(this, now - startTime, last ? -1
                    : repeatCount++);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // Center and Enter always report the key as handled, whatever super returns.
                super.onKeyDown(keyCode, event);
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                removeCallbacks(repeatRunnable);
                // Only a started repeat gets a last tick, so a short press sends none. Resetting
                // to 0 stops a second release from sending another.
                if (startTime != 0) {
                    doRepeat(true);
                    startTime = 0;
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(repeatRunnable);
            if (startTime != 0) {
                doRepeat(true);
                startTime = 0;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        // The start time marks the repeat as active and is the base for howLong. The runnable is
        // posted at once, so the first tick does not wait for the interval.
        startTime = SystemClock.elapsedRealtime();
        repeatCount = 0;
        post(repeatRunnable);
        return true;
    }

    /**
     * Both values are replaced together; a null listener turns ticks into no-ops.
     */
    public void setRepeatListener(RepeatingImageButton.RepeatListener listener, long interval) {
        repeatListener = listener;
        repeatInterval = interval;
    }

	@SuppressWarnings("unused")
	public interface RepeatListener {
	    void onRepeat(View view, long howLong, int repeatCount);
	}
}
