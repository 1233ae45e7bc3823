/*
 * Forwards taps on the shuffle button to the player fragment's toggleShuffle method.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class ShuffleClickListener implements android.view.View.OnClickListener {

	ShuffleClickListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onClick(View paramView) {
		this.fragment.toggleShuffle();
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
