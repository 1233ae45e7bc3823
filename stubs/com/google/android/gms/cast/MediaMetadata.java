// Stand-in for Google Play services' com.google.android.gms.cast.MediaMetadata (not served by any
// registry here): a media type and named string values (title, artist ...) sent with a MediaInfo.
package com.google.android.gms.cast;

import android.os.Bundle;

public class MediaMetadata {
	public static final int MEDIA_TYPE_MUSIC_TRACK = 3;

	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
	public static final String KEY_ARTIST = "com.google.android.gms.cast.metadata.ARTIST";

	private final int mediaType;
	private final Bundle values = new Bundle();

	public MediaMetadata(int mediaType) {
		this.mediaType = mediaType;
	}

	public int getMediaType() {
		return mediaType;
	}

	public void putString(String key, String value) {
		values.putString(key, value);
	}

	public String getString(String key) {
		return values.getString(key);
	}
}
