/*
 * Closes the editor once its error dialog is acknowledged: the dialog is dismissed first, then the
 * AudioEditor activity it was given is finished.
 */
package music.player.mp3.cutter.cutter;

import android.content.DialogInterface;

/**
 * OK button of the editor's error message: closes the editor.
 */
final class ErrorDismissListener implements DialogInterface.OnClickListener {
    final AudioEditor editor;

    ErrorDismissListener(AudioEditor editor) {
        this.editor = editor;
    }

    public final void onClick(DialogInterface dialog, int clicked) {
        dialog.dismiss();
        editor.finish();
    }
}
