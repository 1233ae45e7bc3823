// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdRequest (not served by any
// registry here): a request for an ad; the stand-in AdView answers every one with "no ad".
package com.google.android.gms.ads;

public final class AdRequest {
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {
		public Builder() {
		}

		/**
		 * Ignores the id; the real builder records it for test ads.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
