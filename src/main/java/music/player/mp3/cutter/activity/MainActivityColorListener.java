/*
 * Saves a color picked in the swatch picker as the primary color preference, stores a lighter
 * shade as the status color, then reapplies colors through MainActivity.setColors.
 */
package music.player.mp3.cutter.activity;

import com.adsmob.colorpick.ColorPickerSwatch.OnColorSelectedListener;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.colorUtils;

final class MainActivityColorListener implements OnColorSelectedListener {

    final MainActivity activity;

    MainActivityColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onColorSelected(int color) {
        activity.prefs.edit().putInt(activity.getString(R.string.pref_primary_color_key), color).commit();
        // The status color is the picked color passed through colorUtils.lighten with a factor of
        // 0.2.
        activity.prefs.edit().putInt(activity.getString(R.string.pref_status_color_key), colorUtils.lighten(color, 0.2d)).commit();
        activity.setColors();
    }

}
