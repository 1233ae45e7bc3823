/*
 * Relays each repeat tick of the held rewind button to the player fragment's scanBackward method,
 * passing the repeat count first and the held time second.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

import music.player.mp3.cutter.extras.RepeatingImageButton;

final class SeekBackRepeatListener implements
		RepeatingImageButton.RepeatListener {

	SeekBackRepeatListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onRepeat(View paramView, long howLong, int repeatCount) {
		this.fragment.scanBackward(repeatCount, howLong);
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
