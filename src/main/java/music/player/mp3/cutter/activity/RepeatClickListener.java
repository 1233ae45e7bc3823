/*
 * Forwards taps on the repeat button to the player fragment's toggleRepeat method.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

final class RepeatClickListener implements android.view.View.OnClickListener {

	RepeatClickListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onClick(View paramView) {
		this.fragment.toggleRepeat();
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
