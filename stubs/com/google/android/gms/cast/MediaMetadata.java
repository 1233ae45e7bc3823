// Stand-in for Google Play services' com.google.android.gms.cast.MediaMetadata (not served by any
// registry here): the title, artist ... sent with a MediaInfo; the stand-in Cast device shows
// none of them, so none is kept.
package com.google.android.gms.cast;

public class MediaMetadata {
	public static final int MEDIA_TYPE_MUSIC_TRACK = 3;

	public static final String KEY_TITLE = "com.google.android.gms.cast.metadata.TITLE";
	public static final String KEY_ARTIST = "com.google.android.gms.cast.metadata.ARTIST";

	public MediaMetadata(int mediaType) {
	}

	/**
	 * Keeps nothing, where the library stores the value under the key.
	 */
	public void putString(String key, String value) {
	}
}
