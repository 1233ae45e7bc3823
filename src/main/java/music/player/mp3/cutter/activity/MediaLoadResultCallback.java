/*
 * Handles the result of loading media on the Cast RemoteMediaPlayer. On success the service
 * broadcasts castupdateconnected and seeks to the start; on failure nothing reaches the service.
 */
package music.player.mp3.cutter.activity;

import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class MediaLoadResultCallback implements ResultCallback {

    final MediaPlaybackService service;

    MediaLoadResultCallback(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public void onResult(Result result) {
        RemoteMediaPlayer.MediaChannelResult channelResult = (RemoteMediaPlayer.MediaChannelResult) result;

        if (channelResult.getStatus().isSuccess()) {
            StringBuilder sb = new StringBuilder();
            sb.append("Media loaded successfully: ");
            sb.append(channelResult.getStatus());
            // The connected broadcast goes out before the seek, so listeners hear of the load
            // first.
            service.notifyChange("com.android.music.castupdateconnected");
            // Seeking to 0 starts the newly loaded media from its beginning.
            service.seek(0L);
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append("Media loaded NOT successfully: ");
            sb2.append(channelResult.getStatus());
        }

    }

}
