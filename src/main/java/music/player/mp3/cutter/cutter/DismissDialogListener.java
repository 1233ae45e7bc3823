/*
 * A dialog button listener that only dismisses its dialog; it holds a SongOptionsHost but does
 * nothing else.
 */
package music.player.mp3.cutter.cutter;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    final SongOptionsHost owner;

    DismissDialogListener(SongOptionsHost owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int clicked) {
        dialog.dismiss();
    }
}
