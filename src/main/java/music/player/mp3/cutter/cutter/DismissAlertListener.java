/*
 * Closes the rename dialog when its cancel button is pressed. The dialog is passed in because a
 * plain view click gives no DialogInterface.
 */
package music.player.mp3.cutter.cutter;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissAlertListener implements View.OnClickListener {
    final SongOptionsClickListener parent;
    final AlertDialog dialog;

    DismissAlertListener(SongOptionsClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    public final void onClick(View v) {
        dialog.dismiss();
    }
}
