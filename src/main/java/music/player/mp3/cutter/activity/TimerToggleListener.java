/*
 * Persists the timeout_enabled switch and copies it into the fragment's timeoutEnabled field. The
 * timeout seek bar and the save button are enabled only while the switch is on.
 */
package music.player.mp3.cutter.activity;

import android.widget.CompoundButton;

final class TimerToggleListener implements CompoundButton.OnCheckedChangeListener {
    final Fragment_timer fragment;

    TimerToggleListener(Fragment_timer fragment_timer) {
        this.fragment = fragment_timer;
    }

    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        this.fragment.prefs.edit().putBoolean("timeout_enabled", isChecked).apply();
        this.fragment.timeoutEnabled = isChecked;
        this.fragment.timeoutSeekBar.setEnabled(this.fragment.timeoutEnabled);
        this.fragment.saveButton.setEnabled(this.fragment.timeoutEnabled);
    }
}
