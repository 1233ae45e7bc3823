// Stand-in for com.adsmob.colorpick.ColorPickerSwatch (the colour-picker library is not served by
// any registry here): one round colour swatch of the picker, showing a check mark when it is the
// selected colour; a tap reports its colour to the listener.
package com.adsmob.colorpick;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class ColorPickerSwatch extends FrameLayout implements View.OnClickListener {

	public interface OnColorSelectedListener {
		void onColorSelected(int color);
	}

	private final int color;
	private final OnColorSelectedListener listener;

	public ColorPickerSwatch(Context context, int color, boolean checked, OnColorSelectedListener listener) {
		super(context);
		this.color = color;
		this.listener = listener;
		ShapeDrawable oval = new ShapeDrawable(new OvalShape());
		oval.getPaint().setColor(color);
		setBackground(oval);
		if (checked) {
			TextView check = new TextView(context);
			check.setText("\u2713");
			check.setGravity(Gravity.CENTER);
			check.setTextSize(20);
			// White on dark colours, black on light ones, so the mark stays visible.
			double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
			check.setTextColor(luminance < 150 ? Color.WHITE : Color.BLACK);
			addView(check, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
		setContentDescription(String.format("#%06X", 0xFFFFFF & color) + (checked ? " (selected)" : ""));
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (listener != null)
			listener.onColorSelected(color);
	}
}
