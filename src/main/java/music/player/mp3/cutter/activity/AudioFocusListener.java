/*
 * Forwards each audio focus change to the service's mediaPlayerHandler as message 4 with the focus
 * code in arg1, so focus handling runs on that handler's thread.
 */
package music.player.mp3.cutter.activity;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    final MediaPlaybackService service;

    AudioFocusListener(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        service.mediaPlayerHandler.obtainMessage(4, focusChange, 0).sendToTarget();
    }

}
