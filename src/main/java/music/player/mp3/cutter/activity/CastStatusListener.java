/*
 * Cast listener attached for MainActivity. The status and volume callbacks read from Cast.CastApi
 * only while MediaPlaybackService holds a Google API client, because both reads need that client.
 */
package music.player.mp3.cutter.activity;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.Cast.Listener;

final class CastStatusListener extends Listener {
    final MainActivity activity;

    CastStatusListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onApplicationStatusChanged() {
        // With no client, the status is not read at all.
        if (MediaPlaybackService.getGoogleApiClient() != null) {
            new StringBuilder("onApplicationStatusChanged: ").append(Cast.CastApi.getApplicationStatus(MediaPlaybackService.getGoogleApiClient()));
        }
    }

    public final void onVolumeChanged() {
        if (MediaPlaybackService.getGoogleApiClient() != null) {
            new StringBuilder("onVolumeChanged: ").append(Cast.CastApi.getVolume(MediaPlaybackService.getGoogleApiClient()));
        }
    }

    public final void onApplicationDisconnected(int errorCode) {
    }
}
