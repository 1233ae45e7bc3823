package music.player.mp3.cutter.activity;

import android.view.View;

import music.player.mp3.cutter.extras.animatedPopUp;

final class MainMenuClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainMenuClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View v) {
        // Label order fixes the indices handled in MainMenuPopupListener, so adding or reordering
        // labels shifts every case there. Several labels also appear in the song popup, at
        // different positions.
        String[] mobile_os = new String[]{this.activity.getResources().getString(2131230738), this.activity.getResources().getString(2131230720), this.activity.getResources().getString(2131230740), this.activity.getResources().getString(2131230746), this.activity.getResources().getString(2131230724), this.activity.getResources().getString(2131230825), this.activity.getResources().getString(2131230826), this.activity.getResources().getString(2131230742)};
        animatedPopUp MainMenupopup = new animatedPopUp(this.activity, v, mobile_os);
        MainMenupopup.setOnPopupClickListener(new MainMenuPopupListener(this));
        MainMenupopup.showPopUp();
    }
}
