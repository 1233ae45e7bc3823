/*
 * Keeps progress within 0 to max and maps it to an angle: onDraw turns progress into a sweep from
 * START_ANGLE, and moveTo turns a touch point back into progress. Touches call the optional
 * listener's start, progress and stop callbacks in that order, while setProgress changes the value
 * silently. The view measures itself square, so the arc is a circle, and setEnabled redraws to
 * switch between normal and faded paint.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * Round seek bar: a 270 degree arc open at the bottom, from 0 at the lower left clockwise to max
 * at the lower right. A touch along the circle sets the progress; a disabled bar ignores touches
 * and draws faded.
 */
public class CircularSeekBar extends View {

    public interface OnCircularSeekBarChangeListener {
        void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser);

        void onStopTrackingTouch(CircularSeekBar circularSeekBar);

        void onStartTrackingTouch(CircularSeekBar circularSeekBar);
    }

    /**
     * Android angles run clockwise from 3 o'clock, so 135 degrees is the lower left and 135 + 270
     * = 405, that is 45, the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    /**
     * Kept at 1 or more by setMax, so the divisions by max in onDraw and moveTo never divide by
     * zero.
     */
    private int max = 100;
    private int progress;
    private int pointerColor = 0xFF303F9F;
    /**
     * Alpha of the knob while a finger is down; 255 leaves it opaque.
     */
    private int pointerAlphaOnTouch = 255;
    private boolean touching;
    /**
     * Twice the stroke width; onDraw also insets the arc by it so the knob is not clipped at the
     * view's edge.
     */
    private float pointerRadius;
    private OnCircularSeekBarChangeListener listener;

    public CircularSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 6 dp in pixels, e.g. 6 px at mdpi or 12 px at xhdpi.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
        pointerRadius = 2 * stroke;
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(stroke);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setColor(0xFFBDBDBD);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFF3F51B5);
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setColor(pointerColor);
    }

    public void setMax(int max) {
        // A max of zero or less becomes 1, and progress is clamped down to the new max rather than
        // rescaled.
        this.max = max > 0 ? max : 1;
        if (progress > this.max)
            progress = this.max;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Moves the knob without telling the listener.
     */
    public void setProgress(int progress) {
        // Clamped, e.g. 150 with max 100 gives 100 and -5 gives 0.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public void setOnSeekBarChangeListener(OnCircularSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setCircleProgressColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setPointerColor(int color) {
        // Applied to the pointer paint only in onDraw, on every draw.
        pointerColor = color;
        invalidate();
    }

    public void setPointerAlphaOnTouch(int alpha) {
        // No redraw here; the alpha takes effect at the next touch.
        pointerAlphaOnTouch = alpha;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 160 dp, lets the parent's specs cut it down, then uses the smaller side for
        // both.
        int preferred = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics());
        int w = resolveSize(preferred, widthMeasureSpec);
        int h = resolveSize(preferred, heightMeasureSpec);
        int side = Math.min(w, h);
        setMeasuredDimension(side, side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = pointerRadius + 1;
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        // A disabled bar draws at about a third of its opacity.
        int alpha = isEnabled() ? 255 : 90;
        // setAlpha overwrites the alpha of the paint's colour, so the colour is saved first and
        // restored after the draw; without that, a disabled draw would leave the progress colour
        // faded.
        circlePaint.setAlpha(alpha);
        int progressColor = progressPaint.getColor();
        progressPaint.setAlpha(alpha);
        canvas.drawArc(arcRect, START_ANGLE, SWEEP_ANGLE, false, circlePaint);
        // Progress 25 of 100 gives a 67.5 degree sweep.
        float sweep = SWEEP_ANGLE * progress / max;
        canvas.drawArc(arcRect, START_ANGLE, sweep, false, progressPaint);
        progressPaint.setColor(progressColor);

        // The knob sits at the end of the sweep on the arc's circle; at progress 0 the angle is
        // 135 degrees, down and left of the centre.
        double angle = Math.toRadians(START_ANGLE + sweep);
        float radius = arcRect.width() / 2;
        float x = arcRect.centerX() + (float) (radius * Math.cos(angle));
        float y = arcRect.centerY() + (float) (radius * Math.sin(angle));
        pointerPaint.setColor(pointerColor);
        pointerPaint.setAlpha(!isEnabled() ? 90 : touching ? pointerAlphaOnTouch : 255);
        canvas.drawCircle(x, y, pointerRadius, pointerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch reach the views behind a disabled bar.
        if (!isEnabled())
            return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking over the gesture once the finger moves.
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                touching = true;
                if (listener != null)
                    listener.onStartTrackingTouch(this);
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                if (listener != null)
                    listener.onStopTrackingTouch(this);
                return true;
            // Other actions, such as extra pointers, are consumed without effect.
            default:
                return true;
        }
    }

    /**
     * The angle of the touch around the centre, measured from the start of the arc, gives the
     * progress. A touch in the gap at the bottom goes to the nearer end.
     */
    private void moveTo(float x, float y) {
        // atan2 in screen coordinates, where y grows downward, gives clockwise degrees from 3
        // o'clock between -180 and 180, the same frame drawArc uses.
        double degrees = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Shifted so the arc's start is 0 and wrapped into 0 to 360; a touch straight above the
        // centre is -90, giving (-225 % 360 + 360) % 360 = 135, the middle of the arc.
        double fromStart = ((degrees - START_ANGLE) % 360 + 360) % 360;
        // In the gap, 300 is 30 past the end and 60 before the start, so it snaps to 270.
        if (fromStart > SWEEP_ANGLE)
            fromStart = fromStart - SWEEP_ANGLE < 360 - fromStart ? SWEEP_ANGLE : 0;
        // 135 of 270 degrees with max 100 gives 50.
        int p = (int) Math.round(fromStart / SWEEP_ANGLE * max);
        // The listener hears only real changes, and always with fromUser true.
        if (p != progress) {
            progress = p;
            invalidate();
            if (listener != null)
                listener.onProgressChanged(this, p, true);
        }
    }
}
