/*
 * Runs the service's playback events on one handler, keyed by msg.what: 1 follows track
 * completion, 2 releases the wake lock, 3 follows a media server death, 4 carries an audio focus
 * change in arg1, 5 and 6 ramp the volume down and up, and 7 pauses and turns off timeout_enabled.
 * The volume field is shared by both ramps, and each ramp step reposts itself every 10 ms until it
 * reaches its limit.
 */
package music.player.mp3.cutter.activity;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;

import music.player.mp3.cutter.MusicUtils;

final class MediaPlayerHandler extends Handler {

    final MediaPlaybackService service;

    /**
     * Current ramp level shared by messages 5 and 6, starting at full volume.
     */
    float volume = 1.0f;

    MediaPlayerHandler(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        MusicUtils.debugLog("mMediaplayerHandler.handleMessage " + msg.what);
        switch (msg.what) {
            case 1:
                // Repeat mode 1 restarts the same track; any other mode advances with
                // gotoNext(false).
                if (service.repeatMode == 1) {
                    service.seek(0);
                    service.play();
                } else {
                    service.gotoNext(false);
                }
                return;
            case 2:
                // Message 2 is posted right after 1 by the completion listener, so the 30 s wake
                // lock it took is released once the advance has been handled.
                service.wakeLock.release();
                return;
            case 3:
                // After a server death, playback moves to the next track only if it should be
                // playing; otherwise just the song details refresh.
                if (service.shouldBePlaying) {
                    service.gotoNext(true);
                    return;
                } else {
                    service.refreshSongDetail();
                    return;
                }
            case 4:
                switch (msg.arg1) {
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // Ducking cancels a pending ramp-up before starting the ramp-down, so the
                        // two loops do not run against each other.
                        service.mediaPlayerHandler.removeMessages(6);
                        service.mediaPlayerHandler.sendEmptyMessage(5);
                        return;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        if (service.isPlaying()) {
                            service.onFocusLost();
                            // A transient loss remembers the pause so a later gain resumes; a
                            // permanent loss clears the flag so playback stays paused.
                            service.pausedByFocusLoss = true;
                            service.pauseForFocusLoss();
                            return;
                        }
                        return;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        if (service.isPlaying()) {
                            service.onFocusLost();
                            service.pausedByFocusLoss = false;
                            service.pauseForFocusLoss();
                            return;
                        }
                        return;
                    case AudioManager.AUDIOFOCUS_GAIN:
                        if (!service.isPlaying() && service.pausedByFocusLoss) {
                            service.pausedByFocusLoss = false;
                            // Resumes from silence and returns without queuing message 6.
                            volume = 0.0f;
                            service.player.setVolume(volume);
                            service.play();
                            return;
                        }
                        // When nothing was paused by focus loss, a gain cancels any ducking and
                        // ramps back up.
                        service.mediaPlayerHandler.removeMessages(5);
                        service.mediaPlayerHandler.sendEmptyMessage(6);
                        return;
                    default:
                        return;
                }
            case 5:
                // Lowers by 0.05 per step until at or below 0.2, then clamps there: from 1.0 that
                // takes about 16 steps, roughly 160 ms.
                volume -= 0.05f;
                if (volume > 0.2f) {
                    service.mediaPlayerHandler.sendEmptyMessageDelayed(5, 10);
                } else {
                    volume = 0.2f;
                }
                service.player.setVolume(volume);
                return;
            case 6:
                // Raises by 0.01 per step, so from 0.2 it needs about 80 steps, roughly 0.8 s,
                // before clamping at 1.0.
                volume += 0.01f;
                if (volume < 1.0f) {
                    service.mediaPlayerHandler.sendEmptyMessageDelayed(6, 10);
                } else {
                    volume = 1.0f;
                }
                // While casting the ramp still counts up, but the local player's volume is left
                // untouched.
                if (!MediaPlaybackService.castConnected) {
                    service.player.setVolume(volume);
                    return;
                }
                return;
            case 7:
                // Only a playing service is paused, and only then is timeout_enabled switched off.
                if (service.isPlaying()) {
                    service.preferences.edit().putBoolean("timeout_enabled", false).apply();
                    service.pause();
                    return;
                }
                return;
            default:
                return;
        }
    }

}
