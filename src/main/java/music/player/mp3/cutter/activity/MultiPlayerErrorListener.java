/*
 * Handles MediaPlayer errors for MultiPlayer. A dead media server gets a new player with the same
 * wake mode and a retry through message 3 two seconds later; any other error returns false, which
 * makes MediaPlayer go on to call its completion listener.
 */
package music.player.mp3.cutter.activity;

import android.media.MediaPlayer;
import android.os.PowerManager;

final class MultiPlayerErrorListener implements MediaPlayer.OnErrorListener {

    final MultiPlayer multiPlayer;

    MultiPlayerErrorListener(MultiPlayer multiPlayer) {
        this.multiPlayer = multiPlayer;
    }

    @Override
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        switch (what) {
            // After MEDIA_ERROR_SERVER_DIED the old player cannot be reused. A new
            // one is built, and message 3 follows 2 s later.
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                multiPlayer.isInitialized = false;
                multiPlayer.player.release();
                multiPlayer.player = new MediaPlayer();
                // Matches the partial wake mode set in the MultiPlayer constructor.
                multiPlayer.player.setWakeMode(multiPlayer.service, PowerManager.PARTIAL_WAKE_LOCK);
                multiPlayer.handler.sendMessageDelayed(multiPlayer.handler.obtainMessage(3), 2000);
                // Returning true marks the error as handled, so completion is not triggered.
                return true;
            default:
                StringBuilder sb = new StringBuilder();
                sb.append("Error: ").append(what).append(",").append(extra);
                return false;
        }
    }

}
