// Stand-in for com.adsmob.colorpick.ColorPickerDialog (the colour-picker library is not served by
// any registry here): a support DialogFragment with a grid of colour swatches built in code,
// `columns` to a row, the selected colour checked; a tap reports the colour to the listener and
// dismisses the dialog.
package com.adsmob.colorpick;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.LinearLayout;

public class ColorPickerDialog extends DialogFragment implements ColorPickerSwatch.OnColorSelectedListener {
	private static final int SIZE_LARGE = 1;

	private static final String KEY_TITLE_ID = "title_id";
	private static final String KEY_COLORS = "colors";
	private static final String KEY_SELECTED_COLOR = "selected_color";
	private static final String KEY_COLUMNS = "columns";
	private static final String KEY_SIZE = "size";

	private ColorPickerSwatch.OnColorSelectedListener listener;

	public ColorPickerDialog() {
	}

	public static ColorPickerDialog newInstance(int titleResId, int[] colors, int selectedColor, int columns,
			int size) {
		Bundle args = new Bundle();
		args.putInt(KEY_TITLE_ID, titleResId);
		args.putIntArray(KEY_COLORS, colors);
		args.putInt(KEY_SELECTED_COLOR, selectedColor);
		args.putInt(KEY_COLUMNS, columns);
		args.putInt(KEY_SIZE, size);
		ColorPickerDialog dialog = new ColorPickerDialog();
		dialog.setArguments(args);
		return dialog;
	}

	public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public void onColorSelected(int color) {
		if (listener != null)
			listener.onColorSelected(color);
		dismiss();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args = getArguments();
		int[] colors = args.getIntArray(KEY_COLORS);
		int selected = args.getInt(KEY_SELECTED_COLOR);
		int columns = Math.max(1, args.getInt(KEY_COLUMNS));
		float density = getResources().getDisplayMetrics().density;
		int swatch = (int) ((args.getInt(KEY_SIZE) == SIZE_LARGE ? 64 : 48) * density);
		int margin = (int) (4 * density);

		LinearLayout grid = new LinearLayout(getActivity());
		grid.setOrientation(LinearLayout.VERTICAL);
		grid.setPadding(margin * 4, margin * 4, margin * 4, margin * 4);
		LinearLayout row = null;
		for (int i = 0; colors != null && i < colors.length; i++) {
			if (i % columns == 0) {
				row = new LinearLayout(getActivity());
				row.setOrientation(LinearLayout.HORIZONTAL);
				grid.addView(row);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(swatch, swatch);
			params.setMargins(margin, margin, margin, margin);
			row.addView(new ColorPickerSwatch(getActivity(), colors[i], colors[i] == selected, this), params);
		}
		return new AlertDialog.Builder(getActivity()).setTitle(args.getInt(KEY_TITLE_ID)).setView(grid).create();
	}
}
