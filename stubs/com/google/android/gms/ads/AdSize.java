// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (not served by any registry
// here): the size asked of a banner.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
