/*
 * Scales the red, green and blue channels of an ARGB color by a fraction, down for darken and up
 * for lighten, clamped to 0..255, with alpha kept.
 */
package music.player.mp3.cutter.extras;

import android.graphics.Color;

public class colorUtils {
	
	private static int darkenChannel(int colorChannel, double darkenValue) {
		// Channel 200 with 0.25 gives 150 here and 250 when lightening. With 0.5 it lightens to
		// 255 through the clamp, and a zero channel never changes.
		return (int) Math.max(colorChannel - colorChannel * darkenValue, 0);
	}
	
	private static int lightenChannel(int colorChannel, double darkenValue){
		return (int) Math.min(colorChannel + colorChannel * darkenValue, 255);
	}
	
	public static int darken(int color, double darkenValue) {
		int alpha = Color.alpha(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		
		red = darkenChannel(red, darkenValue);
		green = darkenChannel(green, darkenValue);
		blue = darkenChannel(blue, darkenValue);
		
		return Color.argb(alpha, red, green, blue);
	}
	
	public static int lighten(int color, double darkenValue) {
		int alpha = Color.alpha(color);
		int red = Color.red(color);
		int green = Color.green(color);
		int blue = Color.blue(color);
		
		red = lightenChannel(red, darkenValue);
		green = lightenChannel(green, darkenValue);
		blue = lightenChannel(blue, darkenValue);
		
		return Color.argb(alpha, red, green, blue);
	}
}
