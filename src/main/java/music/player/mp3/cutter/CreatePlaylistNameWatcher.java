/*
 * Keeps a dialog's create button in step with the typed playlist name. On every edit it disables
 * the button for an empty name. Otherwise it enables the button and picks the create or overwrite
 * label, asking PlaylistUtil through the outer listener's activity whether the name is already
 * taken.
 */
package music.player.mp3.cutter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class CreatePlaylistNameWatcher implements TextWatcher {
	final Button button;
	final PlaylistDialogClickListener outer;

	CreatePlaylistNameWatcher(PlaylistDialogClickListener outer, Button button) {
		super();
		this.outer = outer;
		this.button = button;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
	}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before,
			int count) {
		// Runs on each change of the text, so every keystroke triggers one playlist lookup through
		// the content resolver.
		String name = text.toString();
		if (!name.equals(null)) {
			// An empty name keeps the create button disabled.
			if (name.equals(""))
				this.button.setEnabled(false);
			else
				try {
					this.button.setEnabled(true);
					// label depends on whether a playlist with this name already exists
					int label = R.string.create_playlist_create;
					// Any result other than -1 from getPlaylist picks the second label.
					if (!(PlaylistUtil.getPlaylist(this.outer.activity
							.getContentResolver(), name) == -1L))
						label = R.string.create_playlist_overwrite;
					this.button.setText(label);
				} catch (Exception e) {
					// A failed lookup is only logged, and the button stays enabled.
					e.printStackTrace();
				}
		}
	}
}
