/*
 * Handles the negative button of the preset list dialog by cancelling the dialog, which leaves the
 * equalizer and the stored presets unchanged.
 */
package music.player.mp3.cutter.equalizer;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final PresetDialogRunnable parent;

    CancelDialogListener(PresetDialogRunnable parent) {

        this.parent = parent;

    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
