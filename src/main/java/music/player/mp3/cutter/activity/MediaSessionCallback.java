/*
 * Routes media button events from the MediaSession to MediaButtonHandler with the application
 * context, then still returns the superclass's default handling result.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.media.session.MediaSession;

final class MediaSessionCallback extends MediaSession.Callback {

    final MediaPlaybackService service;

    MediaSessionCallback(MediaPlaybackService service) {
        this.service=service;
    }

    @Override
    public boolean onMediaButtonEvent(Intent intent) {
        System.out.println("media button");
        MediaButtonHandler.handleIntent(service.getApplicationContext(), intent);
        return super.onMediaButtonEvent(intent);
    }
}
