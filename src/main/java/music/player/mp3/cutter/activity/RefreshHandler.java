/*
 * Drives the player's periodic progress refresh: message 1 passes the result of updateProgress to
 * queueNextRefresh, and other messages are ignored.
 */
package music.player.mp3.cutter.activity;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

	RefreshHandler(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		switch (paramMessage.what) {
		default:
			return;
		case 1:
			this.fragment.queueNextRefresh(this.fragment.updateProgress());
		}
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
