package music.player.mp3.cutter.activity;

import android.view.View;

import music.player.mp3.cutter.extras.RepeatingImageButton;

/**
 * Forwards repeat ticks from the held button to scanBackward. The int argument goes first, then
 * the long.
 */
final class SeekBackRepeatListener implements
		RepeatingImageButton.RepeatListener {

	SeekBackRepeatListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onRepeat(View paramView, long paramLong, int paramInt) {
		Fragment_player localFragment_player1 = this.fragment;
		int i = paramInt;
		long l = paramLong;
		localFragment_player1.scanBackward(i, l);
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
