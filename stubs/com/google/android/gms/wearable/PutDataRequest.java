// Stand-in for Google Play services' com.google.android.gms.wearable.PutDataRequest (not served
// by any registry here): a data item to publish, its path as wear://<node>/<path> and its bytes.
package com.google.android.gms.wearable;

import android.net.Uri;

public class PutDataRequest {
	private static final String WEAR_URI_SCHEME = "wear";

	private final Uri uri;
	private byte[] data;

	private PutDataRequest(Uri uri) {
		this.uri = uri;
	}

	public static PutDataRequest create(String path) {
		if (path == null || !path.startsWith("/") || path.startsWith("//"))
			throw new IllegalArgumentException("An invalid path was supplied: " + path);
		return new PutDataRequest(new Uri.Builder().scheme(WEAR_URI_SCHEME).path(path).build());
	}

	public Uri getUri() {
		return uri;
	}

	public byte[] getData() {
		return data;
	}

	public PutDataRequest setData(byte[] data) {
		this.data = data;
		return this;
	}
}
