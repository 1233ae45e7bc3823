/*
 * Skips to the next track through the playback service when the next button is tapped; nothing
 * happens without a service, and any failure of the call is swallowed.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class NextClickListener implements android.view.View.OnClickListener {

	NextClickListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onClick(View paramView) {
		if (MainActivity.sService == null) {
			return;
		}
		try {
			MainActivity.sService.next();
		} catch (Exception localException) {
			return;
		}
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
