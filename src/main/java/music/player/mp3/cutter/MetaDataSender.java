/*
 * Publishes the current track's title and album to the wearable data layer under the /musicdata
 * path. Both values come from the service's bound playback interface, and the request goes out
 * through the service's shared API client.
 */
package music.player.mp3.cutter;

import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

final class MetaDataSender implements Runnable {
    final DataLayerListenerServiceaby service;

    MetaDataSender(DataLayerListenerServiceaby service) {
        this.service = service;
    }

    public final void run() {
        try {
            PutDataMapRequest dataMap = PutDataMapRequest.create("/musicdata");
            dataMap.getDataMap().putString("title_key", this.service.mediaService.getTrackName());
            dataMap.getDataMap().putString("album_key", this.service.mediaService.getAlbumName());
            PutDataRequest request = dataMap.asPutDataRequest();
            // The put completes asynchronously in MetaDataResultCallback, so run returns before
            // the data is delivered.
            Wearable.DataApi.putDataItem(this.service.apiClient, request).setResultCallback(new MetaDataResultCallback(this));
        } catch (Exception e) {
            // An error from the playback interface or the data API is printed and this update is
            // dropped without retry.
            e.printStackTrace();
        }
    }
}
