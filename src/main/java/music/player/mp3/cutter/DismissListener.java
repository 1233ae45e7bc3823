/*
 * Holds one dialog from construction and dismisses it on every click, whichever view was clicked.
 */
package music.player.mp3.cutter;

import android.app.Dialog;
import android.view.View;

/**
 * A dialog's cancel button: closes the dialog and changes nothing.
 */
final class DismissListener implements View.OnClickListener {

    final Dialog dialog;

    DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
