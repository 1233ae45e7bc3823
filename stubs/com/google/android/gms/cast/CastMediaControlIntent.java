// Stand-in for Google Play services' com.google.android.gms.cast.CastMediaControlIntent (not
// served by any registry here): the media-route control category of Cast devices that can run a
// given receiver application.
package com.google.android.gms.cast;

public final class CastMediaControlIntent {
	public static final String CATEGORY_CAST = "com.google.android.gms.cast.CATEGORY_CAST";

	private CastMediaControlIntent() {
	}

	public static String categoryForCast(String applicationId) {
		if (applicationId == null)
			throw new IllegalArgumentException("applicationId cannot be null");
		return CATEGORY_CAST + "/" + applicationId;
	}
}
