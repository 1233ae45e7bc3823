/*
 * Deferred call that refreshes the player fragment's cast info, passing false to updateCastInfo.
 */
package music.player.mp3.cutter.activity;

final class UpdateCastInfoRunnable implements Runnable {

	UpdateCastInfoRunnable(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void run() {
		this.fragment.updateCastInfo(false);
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
