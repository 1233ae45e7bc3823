/*
 * Reacts to the Cast API client connecting. If isReady was set by an earlier suspension, it clears
 * the flag and resumes through onCastConnected with the hint; otherwise it launches the receiver
 * app named by R.string.app_id and hands the outcome to CastLaunchResultCallback.
 */
package music.player.mp3.cutter.activity;

import android.os.Bundle;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;

import music.player.mp3.cutter.R;

final class CastConnectionCallbacks implements ConnectionCallbacks {

    final MainActivity activity;

    CastConnectionCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConnected(Bundle hint) {
        if (activity.isReady) {
            activity.isReady = false;
            activity.onCastConnected(hint);
        } else {
            try {
                // Any exception thrown while starting the launch is swallowed, so no callback
                // follows.
                Cast.CastApi.launchApplication(MediaPlaybackService.getGoogleApiClient(), activity.getString(R.string.app_id), false).setResultCallback(new CastLaunchResultCallback(this));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        activity.isReady = true;
    }

}
