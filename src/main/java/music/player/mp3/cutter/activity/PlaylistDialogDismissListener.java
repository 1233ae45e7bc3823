/*
 * Dialog button handler that only closes the dialog; the playlist list is left untouched and the
 * button index is ignored.
 */
package music.player.mp3.cutter.activity;

import android.content.DialogInterface;

final class PlaylistDialogDismissListener implements DialogInterface.OnClickListener {
    final PlaylistOptionsListener holder;

    PlaylistDialogDismissListener(PlaylistOptionsListener holder) {
        this.holder = holder;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
