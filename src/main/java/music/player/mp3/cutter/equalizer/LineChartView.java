/*
 * Draws the equalizer curve as a filled, shadowed shape. Each value is on a 0-100 scale mapped to
 * the padded height, and the points are spread evenly across the padded width. The points are
 * joined with cubic Bézier segments whose control points come from neighbouring values.
 * setChartData copies the values and triggers a redraw.
 */
package music.player.mp3.cutter.equalizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import music.player.mp3.cutter.abyutils;

public class LineChartView extends View {
    private static final int[] GRID_STEPS = {1, 2, 5};

    private final Paint paint = new Paint();

    private float[] values;
    private Path path = new Path();

    public LineChartView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Uses a software layer so the shadow layer set below is rendered, because
        // hardware-accelerated canvases skip shadows on paths on older API levels.
        if (abyutils.getApiLevel() >= 11)
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(abyutils.dptopx(context, 2));
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setShadowLayer(4, 3, 3, 0x81000000);
        paint.setStyle(Paint.Style.FILL);

    }

    private float valueToY(float value) {
        final float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Maps 0 to the bottom of the padded area and 100 to the top. With a height of 200 and no
        // padding, 50 gives y = 100.
        return height - (value / 100) * height + getPaddingTop();
    }

    /**
     * Keeps neighbour lookups in range at the ends: -1 becomes 0, and values.length becomes the
     * last index.
     */
    private int clampIndex(int index) {
        if (index > values.length - 1)
            index = values.length - 1;
        else if (index < 0)
            index = 0;
        return index;
    }

    private float indexToX(float index) {
        final float width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Spreads the points evenly. With 7 values and a width of 600, index 3 lands at 300.
        final float full = (index / (values.length - 1)) * width;
        return full + getPaddingLeft();
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        if (values == null || values.length <= 0) {
            // we are going to do nothing here
        } else {
            path.reset();
            Path curve = new Path();

            curve.moveTo(0, valueToY(values[0]));
            for (int i = 0; i < values.length - 1; i++) {
                float x1 = indexToX(i);
                float y1 = valueToY(values[i]);
                float x2 = indexToX(i + 1);
                float y2 = valueToY(values[clampIndex(i + 1)]);

                // Each control point is offset by 20% of the distance between the neighbours of
                // its end point, which smooths the joins. The clamped indices make the first and
                // last segments use their own end point as the missing neighbour.
                float smoothness = 0.2f;
                curve.cubicTo(
                        x1 + smoothness * (x2 - indexToX(clampIndex(i - 1))), y1 + smoothness * (y2 - valueToY(values[clampIndex(i - 1)])),
                        x2 - smoothness * (indexToX(clampIndex(i + 2)) - x1), y2 - smoothness * (valueToY(values[clampIndex(i + 2)]) - y1),
                        x2, y2
                );
            }
            // Closing joins the last point back to the start. With the zero padding in the data,
            // the fill then covers the area under the curve.
            curve.close();
            path = curve;

            canvas.drawPath(path, paint);

        }

    }

    public void setChartData(final float[] data) {
        // The clone keeps later writes to the caller's array from changing the drawn curve.
        this.values = data.clone();
        new StringBuilder().append(data[3]);

        invalidate();
    }
}
