/*
 * Hands the bound playback service to the shared service object. On connect it stores the binder
 * wrapped as IMediaPlaybackService and sets serviceBound. On disconnect only the flag is cleared,
 * so mediaService keeps its old reference.
 */
package music.player.mp3.cutter;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection implements ServiceConnection {
    final DataLayerListenerServiceaby service;

    PlaybackServiceConnection(DataLayerListenerServiceaby DataLayerListenerServiceaby) {
        this.service = DataLayerListenerServiceaby;
    }

    public final void onServiceConnected(ComponentName className, IBinder obj) {
        this.service.mediaService = IMediaPlaybackService.Stub.asInterface(obj);
        this.service.serviceBound = true;
    }

    public final void onServiceDisconnected(ComponentName className) {
        this.service.serviceBound = false;
    }
}
