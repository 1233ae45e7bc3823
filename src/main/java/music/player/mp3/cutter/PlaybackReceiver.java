/*
 * Turns player broadcasts into wearable updates. A metadata change starts the service's data sync.
 * A play state change sends msg_playing or msg_paused, depending on what the playback interface
 * reports. Other actions are ignored.
 */
package music.player.mp3.cutter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlaybackReceiver extends BroadcastReceiver
{
    final DataLayerListenerServiceaby service;

        PlaybackReceiver(DataLayerListenerServiceaby datalayerlistenerserviceaby)
    {
        super();
        service = datalayerlistenerserviceaby;
    }

    public final void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(action.equals("com.android.music.metachanged_aby"))
        {
            service.startDataSync();
        } else
        if(action.equals("com.android.music.playstatechanged_aby"))
            try
            {
                if(service.mediaService.isPlaying())
                    DataLayerListenerServiceaby.runUpdateTask(service, "msg_playing");
                else
                    DataLayerListenerServiceaby.runUpdateTask(service, "msg_paused");
            }
            catch(Exception ex)
            {
                // An error from the playback interface, such as when mediaService has not been set
                // yet, is printed and no state message is sent.
                ex.printStackTrace();
            }
    }
}
