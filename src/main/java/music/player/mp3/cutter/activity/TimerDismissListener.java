/*
 * Closes the timer fragment without saving, so the stored time_out value is unchanged.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class TimerDismissListener implements View.OnClickListener {
    final Fragment_timer fragment;

    TimerDismissListener(Fragment_timer fragment_timer) {
        this.fragment = fragment_timer;
    }

    public final void onClick(View v) {
        this.fragment.dismiss();
    }
}
