/*
 * When the Cast API client fails to connect, unselects the current media route with reason
 * STOPPED, which returns the MediaRouter to its default route.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

final class CastConnectionFailedListener implements OnConnectionFailedListener {

    final MainActivity activity;

    CastConnectionFailedListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnectionFailed(ConnectionResult connectionResult) {
        MediaRouter.getInstance(activity).unselect(MediaRouter.UNSELECT_REASON_STOPPED);
    }

}
