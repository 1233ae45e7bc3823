/*
 * The cancel button of the set-as-ringtone dialog; it closes that dialog and takes no other
 * action.
 */
package music.player.mp3.cutter.cutter;

import android.content.DialogInterface;

final class OptionsDismissListener implements DialogInterface.OnClickListener {
    final SongOptionsClickListener parent;

    OptionsDismissListener(SongOptionsClickListener parent) {
        this.parent = parent;
    }

    public final void onClick(DialogInterface dialog, int clicked) {
        dialog.dismiss();
    }
}
