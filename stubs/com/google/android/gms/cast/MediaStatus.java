// Stand-in for Google Play services' com.google.android.gms.cast.MediaStatus (not served by any
// registry here): whether the stand-in Cast device plays or pauses the loaded media, and where.
package com.google.android.gms.cast;

public final class MediaStatus {
	public static final int PLAYER_STATE_UNKNOWN = 0;
	public static final int PLAYER_STATE_IDLE = 1;
	public static final int PLAYER_STATE_PLAYING = 2;
	public static final int PLAYER_STATE_PAUSED = 3;

	private final int playerState;
	private final long streamPosition;

	MediaStatus(int playerState, long streamPosition) {
		this.playerState = playerState;
		this.streamPosition = streamPosition;
	}

	public int getPlayerState() {
		return playerState;
	}

	public long getStreamPosition() {
		return streamPosition;
	}
}
