/*
 * A SeekBar turned on its side to run bottom to top: measure specs and sizes are swapped before
 * reaching the base class, and the canvas is rotated before the base draws. Touch input is handled
 * here instead. It sets progress from the finger's height and reports to the listener kept by
 * setOnSeekBarChangeListener, which also gets setProgressAndThumb changes.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class VerticalSeekBar extends SeekBar{
	
	private SeekBar.OnSeekBarChangeListener changelistener;
	private int lastProgress = 0;

	public VerticalSeekBar(Context context) {
		super(context);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VerticalSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public synchronized int getMaximum(){
		return getMax();
	}
	
	protected void onDraw(Canvas canvas){
		// Rotating -90 degrees and then shifting by the height puts the base class's horizontal
		// track on the vertical axis, with its start at the bottom.
		canvas.rotate(-90);
		canvas.translate(-getHeight(), 0);
		super.onDraw(canvas);
	}
	
	protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(heightMeasureSpec, widthMeasureSpec);
		setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
	}
	
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(h, w, oldh, oldw);
	}
	
	public boolean onTouchEvent(MotionEvent event){
		if(!isEnabled())
			return false;
		
		switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				changelistener.onStartTrackingTouch(this);
				setPressed(true);
				setSelected(true);
				break;
				
			case MotionEvent.ACTION_MOVE:
				super.onTouchEvent(event);
				// The top gives max and the bottom zero: max 100, height 200 and y 50 give 100 -
				// 25 = 75. Touches past either end are clamped to 0..max.
				int progress = getMax() - (int) (getMax() * event.getY() /getHeight());
				if(progress<0)
					progress = 0;
				
				if(progress>getMax())
					progress = getMax();
				
				setProgress(progress);
				// lastProgress keeps repeated values from reaching the listener.
				if(progress != lastProgress){
					lastProgress = progress;
					changelistener.onProgressChanged(this, progress, true);
				}
				onSizeChanged(getWidth(), getHeight(), 0, 0);
				setPressed(true);
				setSelected(true);
				break;
				
			case MotionEvent.ACTION_UP:
				changelistener.onStopTrackingTouch(this);
				setPressed(false);
				setSelected(false);
				break;
				
			case MotionEvent.ACTION_CANCEL:
				super.onTouchEvent(event);
				changelistener.onStopTrackingTouch(this);
				setPressed(false);
				setSelected(false);
				break;
		}
		return true;
	}
	
	public synchronized void setMaximum(int maximum) {
		setMax(maximum);
	}
	
	public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener){
		this.changelistener = onSeekBarChangeListener;
	}
	
	public synchronized void setProgressAndThumb (int progress){
		setProgress(progress);
		onSizeChanged(getWidth(), getHeight(), 0, 0);
		if(progress!=lastProgress){
			lastProgress = progress;
			changelistener.onProgressChanged(this, progress, false);
		}
	}
}
