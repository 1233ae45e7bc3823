// Stand-in for Google Play services' com.google.android.gms.cast.ApplicationMetadata (not served
// by any registry here): which receiver application the stand-in Cast device launched.
package com.google.android.gms.cast;

public final class ApplicationMetadata {
	private final String applicationId;
	private final String name;

	ApplicationMetadata(String applicationId, String name) {
		this.applicationId = applicationId;
		this.name = name;
	}

	public String getApplicationId() {
		return applicationId;
	}

	public String getName() {
		return name;
	}
}
