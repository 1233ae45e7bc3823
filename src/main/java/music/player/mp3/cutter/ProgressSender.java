/*
 * Publishes playback progress to the wearable data layer under the /progress path. Progress is
 * sent as thousandths of the track, computed from the position and duration the service's playback
 * interface reports.
 */
package music.player.mp3.cutter;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

final class ProgressSender implements Runnable {
    final DataLayerListenerServiceaby service;

    ProgressSender(DataLayerListenerServiceaby DataLayerListenerServiceaby) {
        this.service = DataLayerListenerServiceaby;
    }

    public final void run() {
        try {
            PutDataMapRequest dataMap = PutDataMapRequest.create("/progress");
            long position = this.service.mediaService.position();
            long duration = this.service.mediaService.duration();
            // Example: position 30000 and duration 120000 give 30000*1000/120000 = 250. The math
            // is done in long before the cast. A zero duration throws ArithmeticException, which
            // the catch below prints, so nothing is sent.
            dataMap.getDataMap().putInt("progress_key", (int) ((position * 1000) / duration));
            PutDataRequest request = dataMap.asPutDataRequest();
            Wearable.DataApi.putDataItem(this.service.apiClient, request).setResultCallback(new ProgressResultCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
