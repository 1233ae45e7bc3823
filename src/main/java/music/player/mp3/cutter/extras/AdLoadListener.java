/*
 * Makes the banner visible when onAdLoaded arrives; every other AdListener callback keeps the base
 * class's behaviour.
 */
package music.player.mp3.cutter.extras;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

/**
 * Shows the banner that admobHelper.loadad adds hidden, once an ad has loaded. A failed load
 * leaves it hidden.
 */
final class AdLoadListener extends AdListener {
	final AdView adView;

	AdLoadListener(AdView adView) {
		this.adView = adView;
	}

	@Override
	public void onAdLoaded() {
		adView.setVisibility(View.VISIBLE);
	}
}
