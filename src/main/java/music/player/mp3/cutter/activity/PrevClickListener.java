/*
 * Steps back to the previous track through the playback service when the previous button is
 * tapped; without a service nothing happens, and failures are ignored.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class PrevClickListener implements android.view.View.OnClickListener {

	PrevClickListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onClick(View paramView) {
		if (MainActivity.sService == null) {
			return;
		}
		try {
			MainActivity.sService.prev();
		} catch (Exception localException) {
			return;
		}
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
