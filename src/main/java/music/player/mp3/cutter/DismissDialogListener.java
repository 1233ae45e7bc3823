package music.player.mp3.cutter;

import android.content.DialogInterface;

/**
 * This is a simple little class that is used by some dialogs to do nothing
 * other than dismiss themselves.
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Works for any dialog; the index of the clicked button is ignored.
        dialog.dismiss();
    }
}
