/*
 * Refreshes the player fragment's colors whenever the main activity reports a player color change.
 */
package music.player.mp3.cutter.activity;

final class PlayerColorListener implements
		MainActivity.colorchangedListenerforPlayer {

	PlayerColorListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onColorChanged() {
		this.fragment.updatePlayerColor();
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
