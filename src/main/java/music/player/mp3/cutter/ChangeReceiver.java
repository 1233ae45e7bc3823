/*
 * Shows a short toast, using the service it was built with as the context, each time a broadcast
 * arrives with a non-null intent. The intent's action and extras are not read.
 */
package music.player.mp3.cutter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

final class ChangeReceiver extends BroadcastReceiver
{

    final DataLayerListenerServiceaby service;

    ChangeReceiver(DataLayerListenerServiceaby DataLayerListenerServiceaby)
    {
	super();
	service = DataLayerListenerServiceaby;
    }

    public final void onReceive(Context context, Intent intent)
    {
        if(intent != null) Toast.makeText(service, "broadcast change DataLayerListenerServiceaby", Toast.LENGTH_SHORT).show();
    }
}
