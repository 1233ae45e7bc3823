/*
 * Receives the result of launching the Cast receiver app and, only on success, tells the owning
 * activity through onCastConnected with a null hint; a failed launch changes nothing.
 */
package music.player.mp3.cutter.activity;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class CastLaunchResultCallback implements ResultCallback {

    final CastConnectionCallbacks owner;

    CastLaunchResultCallback(CastConnectionCallbacks owner) {
        this.owner=owner;
    }

    @Override
    public final void onResult(Result result) {
        // launchApplication yields an ApplicationConnectionResult, so the generic Result is cast
        // to it.
        Cast.ApplicationConnectionResult applicationConnectionResult = (Cast.ApplicationConnectionResult) result;
        if (applicationConnectionResult.getStatus().isSuccess()) {
            applicationConnectionResult.getApplicationMetadata();
            applicationConnectionResult.getSessionId();
            applicationConnectionResult.getApplicationStatus();
            applicationConnectionResult.getWasLaunched();
            owner.activity.onCastConnected(null);
        }
    }

}
