/*
 * Creates a smart-banner AdView with the banner unit id from resources, makes it the only child of
 * the activity's ad layout, starts a load and leaves it hidden with an AdLoadListener attached. It
 * does nothing on API 10 and below, and nothing past creating the view when the layout is absent.
 * Any exception is printed and the last assigned view is returned.
 */
package music.player.mp3.cutter.extras;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import music.player.mp3.cutter.R;

public class admobHelper {
	
	private static final boolean hasSdkSupport = Build.VERSION.SDK_INT>10;

	public static AdView loadad(Context context, AdView mAdView){
		try {
			if(hasSdkSupport){
				mAdView = new AdView(context);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(context.getResources().getString(R.string.banner_id));
				LinearLayout ll = (LinearLayout)((Activity)context).findViewById(R.id.adlayout);
				if(ll != null){
					ll.removeAllViews();
					ll.addView(mAdView);
					AdRequest adRequest = new AdRequest.Builder()
						.addTestDevice("")
						.build();
					mAdView.loadAd(adRequest);
					mAdView.setVisibility(View.GONE);
					mAdView.setAdListener(new AdLoadListener(mAdView));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mAdView;
	}
}
