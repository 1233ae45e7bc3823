/*
 * Publishes the bound playback service in MusicUtils.sService and forwards both callbacks to an
 * optional delegate. On connect the field is set before the delegate runs, so the delegate can
 * already use it; on disconnect the delegate runs while the field is still set, and only then is
 * it cleared.
 */
package music.player.mp3.cutter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class ServiceConnectionWrapper implements ServiceConnection {
    final ServiceConnection delegate;

    ServiceConnectionWrapper(ServiceConnection delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        MusicUtils.sService = IMediaPlaybackService.Stub
                .asInterface(ibinder);
        if (delegate != null)
            delegate.onServiceConnected(componentname, ibinder);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        if (delegate != null)
            delegate.onServiceDisconnected(name);
        MusicUtils.sService = null;
    }
}
