/*
 * Shows the saved colour in the row's swatch and, on click, a dialog built in code: rows of five
 * 48 dp swatches, one per entry of R.array.material_colors. Picking a swatch calls
 * onColorSelected, which stores the colour, tells the change listener, refreshes the row and
 * closes the dialog.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.adsmob.colorpick.ColorPickerSwatch;

import music.player.mp3.cutter.R;

/**
 * Colour setting saved as an int, chosen from the swatches of R.array.material_colors. The value
 * is saved before the change listener runs, so a listener that reads the preferences sees it.
 */
public class ColorPreference extends DialogPreference implements ColorPickerSwatch.OnColorSelectedListener {

    public ColorPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.pref_color);
        // No positive button, because picking a swatch is itself the choice and onColorSelected
        // closes the dialog.
        setPositiveButtonText(null);
    }

    private int getColor() {
        // Falls back to colorPrimary until a colour has been saved.
        return getPersistedInt(getContext().getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View swatch = view.findViewById(R.id.color_swatch);
        if (swatch != null)
            swatch.setBackgroundColor(getColor());
    }

    @Override
    protected View onCreateDialogView() {
        Context context = getContext();
        int[] colors = context.getResources().getIntArray(R.array.material_colors);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
        int current = getColor();

        LinearLayout grid = new LinearLayout(context);
        grid.setOrientation(LinearLayout.VERTICAL);
        grid.setGravity(Gravity.CENTER_HORIZONTAL);
        grid.setPadding(size / 4, size / 4, size / 4, size / 4);
        LinearLayout row = null;
        for (int i = 0; i < colors.length; i++) {
            // Every fifth swatch starts a new row, e.g. 12 colours give rows of 5, 5 and 2.
            if (i % 5 == 0) {
                row = new LinearLayout(context);
                grid.addView(row);
            }
            // The colour in use is marked with a check.
            ColorPickerSwatch swatch = new ColorPickerSwatch(context, colors[i], colors[i] == current, this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // Margins are 1/8 and the padding 1/4 of the swatch size, e.g. 6 and 12 px at mdpi.
            params.setMargins(size / 8, size / 8, size / 8, size / 8);
            row.addView(swatch, params);
        }
        return grid;
    }

    @Override
    public void onColorSelected(int color) {
        persistInt(color);
        // The return value of callChangeListener is ignored, so the colour stays saved even if the
        // listener rejects it.
        callChangeListener(color);
        // Rebinds the row so onBindView paints the new colour.
        notifyChanged();
        if (getDialog() != null)
            getDialog().dismiss();
    }
}
