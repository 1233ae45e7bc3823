/*
 * Sends an empty message to every connected wearable node, using the first task argument as the
 * path. Cancellation is checked before the node list is fetched and before each send, so a
 * cancelled task stops between sends.
 */
package music.player.mp3.cutter;

import android.os.AsyncTask;

final class SendMessageTask extends AsyncTask {

    final DataLayerListenerServiceaby service;

    SendMessageTask(DataLayerListenerServiceaby DataLayerListenerServiceaby) {
        this.service = DataLayerListenerServiceaby;
    }

    SendMessageTask(DataLayerListenerServiceaby DataLayerListenerServiceaby, byte unused) {
        this(DataLayerListenerServiceaby);
    }

    protected final Object doInBackground(Object... objArr) {
        String[] paths = (String[]) objArr;
        if (!isCancelled()) {
            String path = String.valueOf(paths[0]);
            for (String target : DataLayerListenerServiceaby.getConnectedNodeIds(service)) {
                if (!isCancelled()) {
                    DataLayerListenerServiceaby.sendEmptyMessage(service, target, path);
                } else {
                    return null;
                }
            }
        }
        return null;
    }
}
