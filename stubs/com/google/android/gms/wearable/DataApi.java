// Stand-in for Google Play services' com.google.android.gms.wearable.DataApi (not served by any
// registry here): publishes a data item; the stand-in watch keeps it (StandInWatch).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface DataApi {
	PendingResult<DataItemResult> putDataItem(GoogleApiClient client, PutDataRequest request);

	interface DataItemResult extends Result {
		DataItem getDataItem();
	}
}
