package music.player.mp3.cutter;

import android.content.DialogInterface;

/**
 * This is a simple little class that is used by some dialogs to do nothing
 * other than dismiss themselves.
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Ignores which button was pressed and only dismisses the dialog.
        dialog.dismiss();
    }
}
