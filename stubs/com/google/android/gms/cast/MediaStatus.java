// Stand-in for Google Play services' com.google.android.gms.cast.MediaStatus (not served by any
// registry here): whether the stand-in Cast device plays or pauses the loaded media.
package com.google.android.gms.cast;

public final class MediaStatus {
	public static final int PLAYER_STATE_PLAYING = 2;
	public static final int PLAYER_STATE_PAUSED = 3;

	private final int playerState;

	MediaStatus(int playerState) {
		this.playerState = playerState;
	}

	public int getPlayerState() {
		return playerState;
	}
}
