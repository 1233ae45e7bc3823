// Stand-in for Google Play services' com.google.android.gms.wearable.WearableListenerService (not
// served by any registry here): a Service whose wearable callbacks do nothing until a subclass
// overrides them. No Play services binds it here; a test or the start calls the callbacks.
package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class WearableListenerService extends Service {
	/**
	 * This stub returns null, unlike Play services' version, which returns the binder that
	 * delivers these callbacks.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	public void onDataChanged(DataEventBuffer dataEvents) {
	}

	public void onMessageReceived(MessageEvent messageEvent) {
	}

	public void onPeerConnected(Node peer) {
	}

	public void onPeerDisconnected(Node peer) {
	}
}
