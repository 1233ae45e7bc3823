package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.ScreensTesting.idle;
import static music.player.mp3.cutter.activity.ScreensTesting.tapKnob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.media.audiofx.AudioEffect;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.colorUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PreferencesActivityTest {
    private MainActivity main;
    private PreferencesActivity.PrefsFragment settings;
    private SharedPreferences prefs;

    @Before
    public void openSettingsFromTheDrawer() {
        main = ScreensTesting.startMain();
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
        main.onDrawerItemSelected(null, 7);
        idle(100);
        settings = (PreferencesActivity.PrefsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private Dialog click(int key) {
        return click(main.getString(key));
    }

    private Dialog click(String key) {
        Preference pref = settings.findPreference(key);
        pref.performClick(settings.getPreferenceScreen());
        idle(10);
        return ShadowDialog.getLatestDialog();
    }

    private static TextView swatch(Dialog dialog, int row, int column) {
        ViewGroup grid = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
        return (TextView) ((ViewGroup) grid.getChildAt(row)).getChildAt(column);
    }

    /** Taps the swatch at row, column of the colour dialog; returns its colour. */
    private static int pickSwatch(Dialog dialog, int row, int column) {
        TextView swatch = swatch(dialog, row, column);
        swatch.performClick();
        idle(10);
        return (Integer) swatch.getTag();
    }

    @Test
    public void theColoursRecolourTheMainScreen() {
        int primary = pickSwatch(click(R.string.key_primary_color), 1, 2);
        assertEquals(primary, prefs.getInt(main.getString(R.string.key_primary_color), 0));
        assertEquals(colorUtils.lighten(primary, 0.1),
                ((ColorDrawable) main.findViewById(R.id.background_window).getBackground()).getColor());
        assertEquals(primary, MyApplication.getPrimaryColor());

        Dialog second = click(R.string.key_secondary_color);
        // The colour in use (colorPrimary, the fifth) carries the check mark.
        assertEquals("\u2713", swatch(second, 0, 4).getText().toString());
        int secondary = pickSwatch(second, 0, 0);
        assertEquals(secondary, MyApplication.getSecColor());
    }

    @Test
    public void theSystemEqualizerSwitchSendsTheEqualizerEntryToTheSystemPanel() {
        Intent panel = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "system.effects";
        info.activityInfo.name = "system.effects.Panel";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(panel, info);

        click(R.string.key_systemeq);
        assertTrue(prefs.getBoolean(main.getString(R.string.key_systemeq), false));
        main.onDrawerItemSelected(null, 1);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.getAction());
        assertEquals(main.getPackageName(), started.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void theTimerLengthOpensAtTheSavedLengthAndSavesTheKnob() {
        click("timeout_enabled");
        Preference length = settings.findPreference("time_out");
        length.performClick(settings.getPreferenceScreen());
        idle(10);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView value = (TextView) dialog.findViewById(R.id.mValueText);
        assertEquals("30\n  min", value.getText().toString());
        tapKnob(dialog.findViewById(R.id.circularseek), 135);
        assertEquals("1\n  min", value.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(60, prefs.getInt("time_out", 0));
        assertTrue(prefs.getBoolean("timeout_enabled", false));
    }

    @Test
    public void theLicencesOpenInADialog() {
        Dialog dialog = click(R.string.key_open_source);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf((AlertDialog) dialog).getMessage().toString().contains("jaudiotagger"));
    }

    @Test
    public void leavingTheSettingsTakesThemAway() {
        main.onDrawerItemSelected(null, 5);
        idle(100);
        assertNull(main.getFragmentManager().findFragmentById(R.id.frame_container));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_mp3cutter);

        main.onDrawerItemSelected(null, 7);
        idle(100);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        idle(100);
        assertNull(main.getFragmentManager().findFragmentById(R.id.frame_container));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_library);
    }
}
