// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdView (not served by any registry
// here): a banner view that loads nothing (there is no ad network or ad service) and answers each
// loadAd with onAdFailedToLoad(ERROR_CODE_NO_FILL), posted to the main thread, to the listener set
// by then.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable reportNoAd = new Runnable() {
		@Override
		public void run() {
			if (adListener != null)
				adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
		}
	};

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		if (this.adSize != null)
			throw new IllegalStateException("The ad size can only be set once on AdView.");
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		if (this.adUnitId != null)
			throw new IllegalStateException("The ad unit ID can only be set once on AdView.");
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener) {
		this.adListener = listener;
	}

	/**
	 * Never loads an ad: each call drops any pending report and posts one no-fill failure, where
	 * the library requests a banner over the network.
	 */
	public void loadAd(AdRequest request) {
		if (adSize == null || adUnitId == null)
			throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
		handler.removeCallbacks(reportNoAd);
		handler.post(reportNoAd);
	}

	public void pause() {
	}

	public void resume() {
	}

	public void destroy() {
		handler.removeCallbacks(reportNoAd);
		adListener = null;
	}
}
