// Stand-in for Google Play services' com.google.android.gms.wearable.Node (not served by any
// registry here): a connected device of the wearable network (the stand-in watch, StandInWatch).
package com.google.android.gms.wearable;

public interface Node {
	String getId();
}
