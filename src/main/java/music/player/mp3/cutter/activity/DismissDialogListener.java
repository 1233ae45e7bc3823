/*
 * Dismisses the dialog it is attached to; FilePopupClickListener sets it as the cancel button of
 * the audio-info dialog.
 */
package music.player.mp3.cutter.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

            final FilePopupClickListener popupListener;

            DismissDialogListener(FilePopupClickListener filePopupClickListener) {
                popupListener = filePopupClickListener;
            }

            @Override
            public final void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        }
