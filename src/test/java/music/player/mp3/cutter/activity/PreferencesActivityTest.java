/*
 * Tests the settings screen opened from drawer entry 7, a framework PreferenceFragment held by
 * getFragmentManager rather than the support manager. click finds a preference's row in the list
 * adapter and performs an item click, as a tap would, then returns whatever dialog opened. The
 * tests cover colour choice, the system equalizer switch, the timer length knob, the shake
 * strength bar, the licences dialog, and removal of the settings when another drawer entry is
 * chosen.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.Fragment_timerTest.tapKnob;
import static music.player.mp3.cutter.activity.MainScreen.idle;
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
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adsmob.colorpick.ColorPickerSwatch;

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
    private MainScreen screen;
    private MainActivity main;
    private PreferencesActivity.PrefsFragment settings;
    private SharedPreferences prefs;

    @Before
    public void openSettingsFromTheDrawer() {
        screen = new MainScreen(0);
        main = screen.main;
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
        screen.drawer(7);
        settings = (PreferencesActivity.PrefsFragment) main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    private Dialog click(int key) {
        // Resolves a string resource to the preference key it names.
        return click(main.getString(key));
    }

    /** Taps the settings row of that key; returns the dialog it opens. */
    private Dialog click(String key) {
        Preference pref = settings.findPreference(key);
        ListView list = (ListView) settings.getView().findViewById(android.R.id.list);
        ListAdapter rows = list.getAdapter();
        // Rows are matched by identity with the Preference object. A view is built for the click,
        // since performItemClick needs one.
        for (int i = 0; i < rows.getCount(); i++)
            if (rows.getItem(i) == pref)
                list.performItemClick(rows.getView(i, null, list), i, i);
        idle();
        return ShadowDialog.getLatestDialog();
    }

    private static ColorPickerSwatch swatch(Dialog dialog, int index) {
        return MainScreen.find(dialog.getWindow().getDecorView(), ColorPickerSwatch.class).get(index);
    }

    /** Taps the swatch of that index in the colour dialog; returns its colour. */
    private int pickSwatch(Dialog dialog, int index) {
        swatch(dialog, index).performClick();
        idle();
        // Assumes the swatches are laid out in the same order as R.array.material_colors.
        return main.getResources().getIntArray(R.array.material_colors)[index];
    }

    @Test
    public void theColoursRecolourTheMainScreen() {
        int primary = pickSwatch(click(R.string.key_primary_color), 7);
        assertEquals(primary, prefs.getInt(main.getString(R.string.key_primary_color), 0));
        // The window background uses the primary colour lightened by 0.1.
        assertEquals(colorUtils.lighten(primary, 0.1),
                ((ColorDrawable) main.findViewById(R.id.background_window).getBackground()).getColor());
        assertEquals(primary, MyApplication.getPrimaryColor());

        Dialog second = click(R.string.key_secondary_color);
        // The colour in use (colorPrimary, the fifth) carries the check mark.
        assertEquals(1, swatch(second, 4).getChildCount());
        int secondary = pickSwatch(second, 0);
        assertEquals(secondary, MyApplication.getSecColor());
    }

    @Test
    public void theSystemEqualizerSwitchSendsTheEqualizerEntryToTheSystemPanel() {
        // A resolver is registered for the effects panel intent, so the system equalizer can be
        // found.
        Intent panel = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "system.effects";
        info.activityInfo.name = "system.effects.Panel";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(panel, info);

        click(R.string.key_systemeq);
        assertTrue(prefs.getBoolean(main.getString(R.string.key_systemeq), false));
        // With the switch on, the equalizer drawer entry starts the system panel, passing this
        // app's package name.
        screen.drawer(1);
        Intent started = screen.started();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.getAction());
        assertEquals(main.getPackageName(), started.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void theTimerLengthOpensAtTheSavedLengthAndSavesTheKnob() {
        // The timer switch is turned on first, before the timer length is opened.
        click("timeout_enabled");
        AlertDialog dialog = (AlertDialog) click("time_out");
        TextView value = (TextView) dialog.findViewById(R.id.mValueText);
        // The dialog opens showing the default 30 min.
        assertEquals("30\n min", value.getText().toString());
        tapKnob(dialog.findViewById(R.id.circularseek), 135);
        assertEquals("1\n min", value.getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The knob showed 1 min, and 60 is saved, so the stored length is in seconds.
        assertEquals(60, prefs.getInt("time_out", 0));
        assertTrue(prefs.getBoolean("timeout_enabled", false));
    }

    @Test
    public void theShakeStrengthIsSavedAsTheBarIsDragged() {
        click("key_shake_toggle");
        assertTrue(prefs.getBoolean("key_shake_toggle", false));
        SeekBar bar = (SeekBar) click("shake_force").findViewById(R.id.pref_seek);
        assertEquals(100, bar.getProgress());
        drag(bar, 0.5f);
        // Half of the 150 range gives 75; the tolerance of 2 absorbs pixel rounding of the touch
        // point.
        assertEquals(75, prefs.getInt("shake_force", 0), 2);
        // Below 30 of 150 the bar saves nothing.
        drag(bar, 0.1f);
        assertEquals(75, prefs.getInt("shake_force", 0), 2);
    }

    private static void drag(SeekBar bar, float fraction) {
        // The x position is inside the padded track, so the fraction maps to progress.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * fraction;
        Fragment_playerTest.touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        Fragment_playerTest.touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
    }

    @Test
    public void theLicencesOpenInADialog() {
        Dialog dialog = click(R.string.key_open_source);
        assertTrue(dialog.isShowing());
        assertTrue(shadowOf((AlertDialog) dialog).getMessage().toString().contains("jaudiotagger"));
    }

    @Test
    public void leavingTheSettingsTakesThemAway() {
        // Drawer entry 5 removes the settings fragment and puts the cutter in the support manager.
        // Returning to settings and pressing back leaves the library shown.
        screen.drawer(5);
        assertNull(main.getFragmentManager().findFragmentById(R.id.frame_container));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_mp3cutter);

        screen.drawer(7);
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.frame_container));
        screen.back();
        assertNull(main.getFragmentManager().findFragmentById(R.id.frame_container));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof Fragment_library);
    }
}
