/*
 * Forwards taps on the play/pause button to the player fragment's playPause method.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class PlayPauseClickListener implements android.view.View.OnClickListener {

	PlayPauseClickListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onClick(View paramView) {
		this.fragment.playPause();
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
