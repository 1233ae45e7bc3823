/*
 * The window is dismissed even when no listener is set, so a click on a row always closes the
 * pop-up.
 */
package music.player.mp3.cutter.extras;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Click on one row of an animatedPopUp: closes the pop-up, then reports the row's index (its view
 * id) to the pop-up's listener.
 */
final class PopupItemClickListener implements View.OnClickListener {

    final animatedPopUp popup;
    final PopupWindow popupWindow;

    PopupItemClickListener(animatedPopUp popup, PopupWindow popupWindow) {
        this.popup = popup;
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onClick(View v) {
        popupWindow.dismiss();
        // The listener is optional; without one the click only closes the window.
        if (popup.popupClickListener != null)
            popup.popupClickListener.onPopUpClicked(v, v.getId());
    }
}
