/*
 * Closes the dialog whose button was pressed and does nothing else; it serves as the cancel button
 * of the delete confirmation.
 */
package music.player.mp3.cutter.cutter;

import android.content.DialogInterface;

final class CancelDismissListener implements DialogInterface.OnClickListener {
    final SongOptionsClickListener parent;

    CancelDismissListener(SongOptionsClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
