/*
 * A dialog preference that picks a timer length in seconds on a circular seek bar running 0 to
 * 1000, mapped linearly to 60 through 14400 seconds. The stored int defaults to 1800, which is 30
 * minutes. The dialog edits a working copy that is persisted only on a positive close. The summary
 * and the dialog text show whole minutes.
 */
package music.player.mp3.cutter.extras;

import android.content.Context;
import android.content.res.Resources;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import music.player.mp3.cutter.R;

public class Tmrsetngs extends DialogPreference implements CircularSeekBar.OnCircularSeekBarChangeListener {
    private TextView valueView;
    private int timerSeconds;

    public Tmrsetngs(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void updateValueText() {
        Resources res = getContext().getResources();
        // Integer division truncates, so 1799 seconds shows as 29 minutes.
        valueView.setText(timerSeconds / 60 + "\n " + res.getString(R.string.minutes));
    }

    @Override
    public CharSequence getSummary() {
        int timeSeconds = getPersistedInt(1800);
        Resources res = getContext().getResources();

        return timeSeconds / 60 + " " + res.getString(R.string.minutes);
    }

    @Override
    protected void onBindDialogView(View view) {
        super.onBindDialogView(view);
        valueView = (TextView) view.findViewById(R.id.mValueText);

        CircularSeekBar bar = (CircularSeekBar) view.findViewById(R.id.circularseek);
        bar.setMax(1000);
        timerSeconds = getPersistedInt(1800);
        // The inverse of the seconds mapping: 1800 seconds gives 1740 * 1000 / 14340, about 121.3,
        // truncated to 121.
        bar.setProgress((int) ((timerSeconds - 60) * 1000f / 14340f));
        bar.setOnSeekBarChangeListener(this);
        updateValueText();
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Cancelling discards the dragged value, and the next dialog reloads the persisted one.
        if (positiveResult && shouldPersist()) {
            persistInt(timerSeconds);
            notifyChanged();
        }
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Progress 0 gives 60 seconds and 1000 gives 14400. Progress 121 gives 60 + 1735 =
            // 1795 seconds, so a saved 1800 that is reopened and nudged shows 29 minutes.
            timerSeconds = 60 + (int) ((((float) circularSeekBar.getProgress()) / 1000.0f) * 14340.0f);
            updateValueText();
        }
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {
    }
}
