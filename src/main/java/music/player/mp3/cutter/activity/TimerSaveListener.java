/*
 * Saves the fragment's current timeOut under the time_out preference key, written asynchronously
 * by apply(), and then dismisses the timer fragment.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class TimerSaveListener implements View.OnClickListener {
    final Fragment_timer fragment;

    TimerSaveListener(Fragment_timer fragment_timer) {
        this.fragment = fragment_timer;
    }

    public final void onClick(View v) {
        this.fragment.prefs.edit().putInt("time_out", this.fragment.timeOut).apply();
        this.fragment.dismiss();
    }
}
