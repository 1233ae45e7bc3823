// Stand-in for Google Play services' com.google.android.gms.wearable.DataItem (not served by any
// registry here): a data item of the wearable data layer, a path (Uri) and its bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public interface DataItem {
	Uri getUri();

	byte[] getData();
}
