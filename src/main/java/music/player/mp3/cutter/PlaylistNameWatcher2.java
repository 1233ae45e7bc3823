package music.player.mp3.cutter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

final class PlaylistNameWatcher2 implements TextWatcher {
	final Button button;
	final PlaylistDialogClickListener outer;

	PlaylistNameWatcher2(PlaylistDialogClickListener outer, Button button) {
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
		String s = text.toString();
		if (!s.equals(null)) {
			// An empty name keeps the create button disabled.
			if (s.equals(""))
				this.button.setEnabled(false);
			else
				try {
					this.button.setEnabled(true);
					// label depends on whether a playlist with this name already exists
					int i = R.string.create_playlist_create;
					// 0xffffffffffffffffL is -1 as a long. Any other result from getPlaylist picks
					// the second label.
					if (!(PlaylistUtil.getPlaylist(this.outer.activity
							.getContentResolver(), s) == 0xffffffffffffffffL))
						i = R.string.create_playlist_overwrite;
					this.button.setText(i);
				} catch (Exception e) {
					// A failed lookup is only logged, and the button stays enabled.
					e.printStackTrace();
				}
		}
	}
}
