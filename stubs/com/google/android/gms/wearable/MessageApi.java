// Stand-in for Google Play services' com.google.android.gms.wearable.MessageApi (not served by any
// registry here): sends a message to a node; the stand-in watch keeps it (StandInWatch).
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;

public interface MessageApi {
	PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data);

	interface SendMessageResult extends Result {
	}
}
