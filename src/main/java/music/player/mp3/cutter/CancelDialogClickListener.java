/*
 * Click listener for a dialog button that only dismisses the dialog passed to its constructor;
 * PlaylistDialogClickListener attaches it to the cancel button.
 */
package music.player.mp3.cutter;

import android.app.Dialog;
import android.view.View;

final class CancelDialogClickListener implements View.OnClickListener {
	final Dialog dialog;
	final PlaylistDialogClickListener outer;

	CancelDialogClickListener(PlaylistDialogClickListener outer, Dialog dialog) {
		super();
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
