/*
 * Shows the now-playing overflow popup anchored to the clicked view, with eight action labels
 * whose order the MainMenuPopupListener switch depends on.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.animatedPopUp;

final class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View v) {
        // Indexes 0 to 7 here must stay aligned with the case numbers in MainMenuPopupListener;
        // inserting or reordering a label changes which action each entry runs.
        String[] labels = new String[]{this.activity.getResources().getString(R.string.crop), this.activity.getResources().getString(R.string.addtoliste), this.activity.getResources().getString(R.string.delete), this.activity.getResources().getString(R.string.edit_tags), this.activity.getResources().getString(R.string.edit_albumart), this.activity.getResources().getString(R.string.alram), this.activity.getResources().getString(R.string.setasring), this.activity.getResources().getString(R.string.audioinfo)};
        animatedPopUp MainMenupopup = new animatedPopUp(this.activity, v, labels);
        MainMenupopup.setOnPopupClickListener(new MainMenuPopupListener(this));
        MainMenupopup.showPopUp();
    }
}
