/*
 * A dialog preference storing an int chosen on a SeekBar with a maximum of 150; the value is shown
 * as the summary and in the dialog's text. The default read from XML falls back to 100. The value
 * persists while the user drags, not when the dialog closes, and closing only notifies so the
 * summary refreshes.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import music.player.mp3.cutter.R;

public class SeekBarPreference extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
    private TextView valueView;
    private int value;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static String formatValue(int val) {
        String text = "";
        try {
            text = String.valueOf(val);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public CharSequence getSummary() {
        return formatValue(value);
    }

    @Override
    protected View onCreateDialogView() {
        View view = super.onCreateDialogView();
        valueView = (TextView) view.findViewById(R.id.txt_threshold_val);
        valueView.setText(formatValue(value));

        SeekBar bar = (SeekBar) view.findViewById(R.id.pref_seek);
        bar.setOnSeekBarChangeListener(this);
        // The maximum is set before the progress, so stored values above the SeekBar's default
        // maximum of 100 are not clipped.
        bar.setMax(150);
        bar.setProgress(value);
        return view;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        notifyChanged();
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getInt(index, 100);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // User moves below 30 are ignored, leaving the value, the stored int and the text at the
        // last accepted number. The setProgress call in onCreateDialogView is not from the user,
        // so opening the dialog does not rewrite anything.
        if (fromUser && progress >= 30) {
            value = progress;
            persistInt(progress);
            valueView.setText(formatValue(progress));
        }
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        // On restore, the persisted int is read with the current value as fallback; otherwise the
        // boxed default from onGetDefaultValue is unboxed.
        value = restoreValue ? getPersistedInt(value) : (int) defaultValue;
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
    }
}
