// Stand-in for Google Play services' com.google.android.gms.wearable.DataEvent (not served by any
// registry here): a data item that changed or was deleted.
package com.google.android.gms.wearable;

public interface DataEvent {
	/**
	 * Play services also defines TYPE_DELETED (2), which is absent here.
	 */
	int TYPE_CHANGED = 1;

	int getType();

	DataItem getDataItem();
}
