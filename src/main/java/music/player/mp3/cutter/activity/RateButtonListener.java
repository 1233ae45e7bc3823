/*
 * Receives button presses from the hotchemi rate dialog on behalf of MainActivity; the index of
 * the pressed button arrives as which.
 */
package music.player.mp3.cutter.activity;

import hotchemi.android.rate.OnClickButtonListener;

final class RateButtonListener implements OnClickButtonListener {
    final MainActivity activity;

    RateButtonListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClickButton(int which) {
        MainActivity.class.getName();
        Integer.toString(which);
    }
}
