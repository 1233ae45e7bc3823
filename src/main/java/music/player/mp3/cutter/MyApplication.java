/*
 * Holds two app-wide color values in static fields with getters and setters, and at startup
 * configures the shared ImageLoader singleton with abyutils' default display options and thread
 * priority 4, so image loading elsewhere finds it initialized.
 */
package music.player.mp3.cutter;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MyApplication extends Application {
	private static int primaryColor = 15345408;
	private static int secondaryColor = 15345408;

	public static int getPrimaryColor() {
		return primaryColor;
	}

	public static int getSecColor() {
		return secondaryColor;
	}

	public static void setPrimColor(int color) {
		primaryColor = color;
	}

	public static void setSecColor(int color) {
		secondaryColor = color;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).defaultDisplayImageOptions(abyutils.options).threadPriority(4).build());
	}
}
