/*
 * Handles the create button of the new-playlist dialog: reads the typed name, creates a playlist
 * through the outer listener's activity content resolver, adds the outer listener's track ids to
 * the returned playlist id, then dismisses the dialog.
 */
package music.player.mp3.cutter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

final class CreatePlaylistClickListener implements View.OnClickListener {
	final Dialog dialog;
	final PlaylistDialogClickListener outer;

	CreatePlaylistClickListener(PlaylistDialogClickListener outer, Dialog dialog) {
		super();
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		String name = ((EditText) this.dialog.findViewById(R.id.txt_et_playlist))
				.getText().toString();
		long playlistId = PlaylistUtil
				.createPlaylist(this.outer.activity.getContentResolver(), name);
		PlaylistUtil.addToPlaylist(this.outer.activity, this.outer.trackIds, playlistId);
		this.dialog.dismiss();
	}
}
