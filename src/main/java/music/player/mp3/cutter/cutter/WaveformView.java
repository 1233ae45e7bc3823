/*
 * setFrames stores the per-frame gains and the frame count, and setMarkers stores the two markers;
 * both redraw. frameAt and xOf convert between a touch x and a frame in opposite directions, so a
 * caller can map a touch to a marker and draw it back. onDraw rescans every gain on each draw to
 * find the range, then draws the selection, the bars and the marker lines in that order so the
 * lines sit on top.
 */
package music.player.mp3.cutter.cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one bar per column for the frames under it, scaled between the quietest and loudest frame
 * gain, with the selection between the start and end marker shaded. The whole file spans the
 * view's width; frame = x * frames / width.
 */
public class WaveformView extends View {
    private final Paint wavePaint = new Paint();
    private final Paint selectionPaint = new Paint();
    private final Paint startPaint = new Paint();
    private final Paint endPaint = new Paint();
    /**
     * Empty until setFrames; onDraw reads numFrames entries, so the array must hold at least that
     * many.
     */
    private int[] gains = new int[0];
    private int numFrames;
    int startFrame;
    int endFrame;

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        wavePaint.setColor(Color.rgb(0x42, 0x85, 0xF4));
        selectionPaint.setColor(Color.argb(0x60, 0xFF, 0xC1, 0x07));
        startPaint.setColor(Color.rgb(0x2E, 0x7D, 0x32));
        startPaint.setStrokeWidth(4);
        endPaint.setColor(Color.rgb(0xC6, 0x28, 0x28));
        endPaint.setStrokeWidth(4);
    }

    /**
     * The array reference is kept as given.
     */
    void setFrames(int[] frameGains, int frames) {
        gains = frameGains;
        numFrames = frames;
        invalidate();
    }

    void setMarkers(int start, int end) {
        startFrame = start;
        endFrame = end;
        invalidate();
    }

    /** The frame boundary nearest to x, between 0 and the number of frames. */
    int frameAt(float x) {
        if (getWidth() == 0) {
            return 0;
        }
        // Width 200, 1000 frames, x 50.3: 50.3 * 1000 / 200 = 251.5, rounded to 252; an x past the
        // right edge is clamped to 1000.
        int frame = Math.round(x * numFrames / getWidth());
        return Math.max(0, Math.min(numFrames, frame));
    }

    float xOf(int frame) {
        // Frame 250 of 1000 on a 200 px view gives x 50.
        return numFrames == 0 ? 0 : (float) frame * getWidth() / numFrames;
    }

    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (numFrames == 0 || width == 0) {
            return;
        }
        // The range is rebuilt from all frames on every draw, so bars are scaled to this file's
        // quietest and loudest frames.
        int min = Integer.MAX_VALUE;
        int max = 0;
        for (int i = 0; i < numFrames; i++) {
            min = Math.min(min, gains[i]);
            max = Math.max(max, gains[i]);
        }
        canvas.drawRect(xOf(startFrame), 0, xOf(endFrame), height, selectionPaint);
        float middle = height / 2f;
        for (int x = 0; x < width; x++) {
            // Each column covers frames from up to to; with more columns than frames, e.g. 100
            // frames on 400 px, to is forced to from + 1 so every column shows one frame.
            int from = x * numFrames / width;
            int to = Math.max(from + 1, (x + 1) * numFrames / width);
            int gain = 0;
            for (int i = from; i < to && i < numFrames; i++) {
                gain = Math.max(gain, gains[i]);
            }
            // When all gains are equal, every bar is drawn at full height.
            float level = max == min ? 1f : (float) (gain - min) / (max - min);
            // Bars reach at most 90% of the half height and are at least 1 px, so the quietest
            // columns still show a line.
            float half = Math.max(1f, level * middle * 0.9f);
            canvas.drawLine(x, middle - half, x, middle + half, wavePaint);
        }
        canvas.drawLine(xOf(startFrame), 0, xOf(startFrame), height, startPaint);
        canvas.drawLine(xOf(endFrame), 0, xOf(endFrame), height, endPaint);
    }
}
