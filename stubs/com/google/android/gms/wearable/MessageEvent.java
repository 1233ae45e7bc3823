// Stand-in for Google Play services' com.google.android.gms.wearable.MessageEvent (not served by
// any registry here): a message from a node, handed to WearableListenerService.onMessageReceived.
package com.google.android.gms.wearable;

public interface MessageEvent {
	String getPath();
}
