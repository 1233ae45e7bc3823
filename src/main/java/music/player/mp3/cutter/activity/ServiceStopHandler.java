/*
 * Stops the service only when it is idle: nothing plays, no focus-loss pause awaits resume, no
 * client uses it and no completion message 1 is pending. It then saves the queue and calls
 * stopSelf with the latest start id.
 */
package music.player.mp3.cutter.activity;

import android.os.Handler;
import android.os.Message;

final class ServiceStopHandler extends Handler {

    final MediaPlaybackService service;

    ServiceStopHandler(MediaPlaybackService service){
        this.service=service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (service.isPlaying() || service.pausedByFocusLoss || service.serviceInUse || service.mediaPlayerHandler.hasMessages(1)) {
            return;
        }
        service.saveQueue();
        service.stopSelf(service.serviceStartId);
    }

}
