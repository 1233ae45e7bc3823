package music.player.mp3.cutter.extras;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// MyApplication joins the build with the service and main-screen issues.
@Config(application = android.app.Application.class)
public class SeekBarPreferenceTest {

    @Test
    public void dialogFindsItsViewsByPinnedIdsAndSavesTheDraggedValue() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        PreferenceManager manager = new PreferenceManager(activity, 0);
        PreferenceScreen screen = manager.createPreferenceScreen(activity);
        SeekBarPreference pref = new SeekBarPreference(activity, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.key, "shake_threshold")
                .addAttribute(android.R.attr.dialogLayout, "@layout/pref_threshold_shake")
                .build());
        screen.addPreference(pref);

        pref.performClick(screen);
        Dialog dialog = pref.getDialog();
        SeekBar bar = (SeekBar) dialog.findViewById(2131689774);
        TextView value = (TextView) dialog.findViewById(2131689775);
        assertEquals(150, bar.getMax());

        pref.onProgressChanged(bar, 80, true);
        assertEquals("80", value.getText().toString());
        assertEquals(80, manager.getSharedPreferences().getInt("shake_threshold", 0));

        // Below 30 the drag is ignored.
        pref.onProgressChanged(bar, 10, true);
        assertEquals("80", value.getText().toString());
        assertEquals(80, manager.getSharedPreferences().getInt("shake_threshold", 0));
    }
}
