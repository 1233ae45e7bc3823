// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdListener (not served by any
// registry here): told whether a banner loaded; every callback does nothing until overridden.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
