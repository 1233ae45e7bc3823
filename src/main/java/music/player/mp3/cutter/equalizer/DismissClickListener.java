/*
 * Closes the add-preset dialog from its cancel button without saving anything, so the typed name
 * is discarded along with the dialog.
 */
package music.player.mp3.cutter.equalizer;

import android.support.v7.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

    final AlertDialog dialog;
    final AddPresetClickListener parent;

    DismissClickListener(AddPresetClickListener parent, AlertDialog dialog) {

        this.parent = parent;
        this.dialog = dialog;

    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
