/*
 * Connects the service's shared Google API client and waits at most ten seconds for the result.
 * blockingConnect blocks its caller, so the work runs on the task's background thread and never on
 * the main thread. The task always yields null.
 */
package music.player.mp3.cutter;

import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.TimeUnit;

final class ConnectTask extends AsyncTask
{
    final DataLayerListenerServiceaby service;

        ConnectTask(DataLayerListenerServiceaby serviceaby)
    {
        super();
        service = serviceaby;
    }

    protected final Object doInBackground(Object params[])
    {
        ConnectionResult result = service.apiClient.blockingConnect(10L, TimeUnit.SECONDS);
        if(!result.isSuccess())
            (new StringBuilder("DataLayerListenerService failed to connect to GoogleApiClient, error code: ")).append(result.getErrorCode());
        return null;
    }
}
