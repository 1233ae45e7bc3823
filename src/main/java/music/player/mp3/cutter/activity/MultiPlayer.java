/*
 * Wraps one MediaPlayer for MediaPlaybackService and tracks in isInitialized whether it holds a
 * prepared source. Its completion and error listeners post to handler, which must be set before
 * they fire, and the error listener may replace player with a fresh instance, so code must read
 * the field each time rather than keep the old object.
 */
package music.player.mp3.cutter.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;

final class MultiPlayer {

    final MediaPlaybackService service;

    MediaPlayer player;

    boolean isInitialized;

    Handler handler;

    final MediaPlayer.OnCompletionListener completionListener;

    final MediaPlayer.OnErrorListener errorListener;

    public MultiPlayer(MediaPlaybackService service) {
        this.service = service;
        this.player = new MediaPlayer();
        this.isInitialized = false;
        this.completionListener = new MultiPlayerCompletionListener(this);
        this.errorListener = new MultiPlayerErrorListener(this);
        // PARTIAL_WAKE_LOCK keeps the CPU awake during playback and needs
        // the WAKE_LOCK permission.
        this.player.setWakeMode(service, PowerManager.PARTIAL_WAKE_LOCK);
    }

    public final void reset() {
        this.player.reset();
        // After reset the player is idle with no source, so isInitialized stays false until a new
        // one is prepared.
        this.isInitialized = false;
    }

    public final void setVolume(float vol) {
        this.player.setVolume(vol, vol);
    }

    public final void pause() {
        player.pause();
        // Also notifies the service through its static onPlayerPaused.
        MediaPlaybackService.onPlayerPaused();
    }

    public final long getDuration() {
        // MediaPlayer reports milliseconds as an int, widened here to long.
        return player.getDuration();
    }

    public final long getPosition() {
        return player.getCurrentPosition();
    }
}
