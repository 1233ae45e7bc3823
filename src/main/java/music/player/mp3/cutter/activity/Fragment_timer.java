/*
 * Reads the stored timeout and enabled flag when its view is built, shows the timeout on a
 * circular knob and in whole minutes, and updates timeOut as the knob moves. The switch, Save and
 * Cancel are handled by listener objects given this fragment. Because prefs, timeOut,
 * timeoutEnabled, timeoutSeekBar and saveButton are package-visible, those listeners in the same
 * package can reach them.
 */
package music.player.mp3.cutter.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.CircularSeekBar;

/**
 * Sleep timer dialog. The switch stores "timeout_enabled" at once; the knob chooses 1 to 240
 * minutes, which Save stores in seconds under "time_out". The playback service reads both from
 * the default preferences.
 */
public class Fragment_timer extends DialogFragment implements CircularSeekBar.OnCircularSeekBarChangeListener {

    SharedPreferences prefs;
    int timeOut;
    boolean timeoutEnabled;
    CircularSeekBar timeoutSeekBar;
    View saveButton;
    private TextView valueText;

    public Fragment_timer() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Defaults to 1800 s, 30 minutes, when nothing is stored.
        timeOut = prefs.getInt("time_out", 1800);
        timeoutEnabled = prefs.getBoolean("timeout_enabled", false);
        if (getDialog() != null)
            getDialog().setTitle(R.string.sleep_timer);

        View view = inflater.inflate(R.layout.pref_timepick, container, false);
        valueText = (TextView) view.findViewById(R.id.mValueText);
        timeoutSeekBar = (CircularSeekBar) view.findViewById(R.id.circularseek);
        saveButton = view.findViewById(R.id.ok_button);

        // Progress 0..1000 stands for 60..14400 seconds, as in Tmrsetngs.
        timeoutSeekBar.setMax(1000);
        // Example: the default 1800 s gives (1800 - 60) * 1000 / 14340 = 121.
        timeoutSeekBar.setProgress((int) ((timeOut - 60) * 1000f / 14340f));
        timeoutSeekBar.setOnSeekBarChangeListener(this);
        updateValueText();

        SwitchCompat toggle = (SwitchCompat) view.findViewById(R.id.switch_compat);
        // Checked before the listener is attached, so setting the stored state calls no listener.
        toggle.setChecked(timeoutEnabled);
        toggle.setOnCheckedChangeListener(new TimerToggleListener(this));

        saveButton.setOnClickListener(new TimerSaveListener(this));
        view.findViewById(R.id.cancel_button).setOnClickListener(new TimerDismissListener(this));
        // Knob and Save start disabled while the timer is off.
        timeoutSeekBar.setEnabled(timeoutEnabled);
        saveButton.setEnabled(timeoutEnabled);
        return view;
    }

    private void updateValueText() {
        // Integer division drops the seconds: 1799 s shows 29.
        valueText.setText(timeOut / 60 + "\n " + getString(R.string.minutes));
    }

    @Override
    public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        // Reverse of the mapping in onCreateView, truncated. Example: progress 121 gives 60 + 1735
        // = 1795 s, shown as 29 minutes; progress 1000 gives 14400 s, 240 minutes.
        timeOut = 60 + (int) (progress / 1000f * 14340f);
        updateValueText();
    }

    @Override
    public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
    }

    @Override
    public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {
    }
}
