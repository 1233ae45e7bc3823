/*
 * Closes the playlist options dialog when its button is pressed, and keeps the long-click listener
 * it was built with.
 */
package music.player.mp3.cutter.activity;

import android.content.DialogInterface;

/**
 * Cancel button of the playlist options dialog. It only dismisses the dialog.
 */
final class PlaylistOptionsDismissListener implements DialogInterface.OnClickListener
{
    PlaylistOptionsDismissListener(PlaylistLongClickListener paramListener)
    {
        this.listener = paramListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // which is ignored, so every button given this listener acts the same.
        dialog.dismiss();
    }

    // INSTANCE FIELDS
    final PlaylistLongClickListener listener;
}
