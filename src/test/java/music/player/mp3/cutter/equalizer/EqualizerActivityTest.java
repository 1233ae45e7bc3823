/*
 * Tests the equalizer screen against the effects owned by the playback service. Two shadows
 * replace the phone's effect engine: PhoneEffect lets effects be created and records their audio
 * session, or refuses them all, and PhoneEqualizer answers with five bands, a ±15 dB range and
 * three presets. Each test starts and binds the service, plays two songs and reaches the screen
 * through the navigation drawer, as a user would. Sliders, knobs and preset dialogs are driven by
 * touches and clicks. Results are read from the service's effects and from the "eq_pref"
 * preferences, which outlive a reopened screen.
 */
package music.player.mp3.cutter.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.audiofx.AudioEffect;
import android.media.audiofx.Equalizer;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.List;
import java.util.Optional;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;
import music.player.mp3.cutter.activity.MainActivity;
import music.player.mp3.cutter.activity.MediaPlaybackService;
import music.player.mp3.cutter.extras.CircularSeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioEffect;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Both shadows are registered for the whole class, so every AudioEffect and Equalizer created in
 * these tests goes through them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {EqualizerActivityTest.PhoneEffect.class, EqualizerActivityTest.PhoneEqualizer.class})
public class EqualizerActivityTest {

    /**
     * The phone's audio effect engine, the host's part: Robolectric's keeps the parameters set
     * but sets effects up only to SDK 29; this one sets them up on SDK 35, keeps the session an
     * effect is put on, and while {@code refused} is set it has no effect to give.
     */
    @Implements(AudioEffect.class)
    public static class PhoneEffect extends ShadowAudioEffect {
        /**
         * Static, so it persists from test to test; playTheQueue resets it to false before each
         * one.
         */
        static boolean refused;
        /**
         * Stays -1 until native_setup runs, so any other value shows which session the effect was
         * set up on.
         */
        int session = -1;

        @Implementation
        protected int native_setup(Object self, String type, String uuid, int priority, int session,
                int deviceType, String deviceAddress, int[] id, Object[] desc, Parcel attribution, boolean probe) {
            // The session is recorded even when setup is refused.
            this.session = session;
            return refused ? AudioEffect.ERROR_NO_INIT : AudioEffect.SUCCESS;
        }
    }

    /** The phone's equalizer: five bands of -15..+15 dB and three built-in presets. */
    @Implements(Equalizer.class)
    public static class PhoneEqualizer extends PhoneEffect {
        static final String[] PRESETS = {"Normal", "Rock", "Jazz"};

        @Override
        protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer key) {
            // The duplicate keeps the caller's buffer position unchanged, and the byte order must
            // be set again because a duplicate starts out big-endian.
            ByteBuffer k = key.duplicate().order(ByteOrder.nativeOrder());
            // 32 bytes hold two shorts or a short preset name with its terminator.
            ByteBuffer value = ByteBuffer.allocate(32).order(ByteOrder.nativeOrder());
            switch (k.getInt(0)) {
                case 0: // PARAM_NUM_BANDS
                    value.putShort((short) 5);
                    break;
                case 2: // PARAM_BAND_LEVEL: flat until set
                    value.putShort((short) 0);
                    break;
                case 1: // PARAM_LEVEL_RANGE
                    // The range is in millibels, -1500 to 1500, which is ±15 dB.
                    value.putShort((short) -1500).putShort((short) 1500);
                    break;
                case 7: // PARAM_GET_NUM_OF_PRESETS
                    value.putShort((short) PRESETS.length);
                    break;
                case 8: // PARAM_GET_PRESET_NAME
                    // The preset index follows the 4-byte parameter id; index 2 gives "Jazz" plus
                    // a zero byte, 5 bytes in all.
                    value.put((PRESETS[k.getInt(4)] + "\0").getBytes());
                    break;
                default:
                    // Other parameters fall back to the values ShadowAudioEffect keeps.
                    return super.getDefaultParameter(key);
            }
            // flip puts the limit at the bytes written, for example 4 for the level range, so the
            // caller reads only those.
            value.flip();
            return Optional.of(value);
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    // Kept so stopTheService can destroy the service after each test.
    private ServiceController<MediaPlaybackService> service;
    private MainActivity main;
    // Kept so open can end the previous screen before starting a new one.
    private ActivityController<EqualizerActivity> screen;
    private EqualizerActivity eq;
    // The "eq_pref" file where the screen saves its state; tests read it to check what outlives
    // the screen.
    private SharedPreferences prefs;

    private static void idle() {
        // 100 ms of looper time lets work the views post after a step run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A finger on the view: down at the first point, moved through the others, up at the last. */
    static void drag(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        // The loop starts at the first point, so the DOWN point also gets a MOVE; with two points,
        // two MOVEs are sent.
        for (int i = 0; i < xy.length; i += 2)
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP,
                xy[xy.length - 2], xy[xy.length - 1], 0));
        idle();
    }

    @Before
    public void playTheQueue() {
        PhoneEffect.refused = false;
        List<TestMedia.Song> songs = TestMedia.addSongs(2);
        service = Robolectric.buildService(MediaPlaybackService.class).create();
        // bindService then returns this service's binder, so MusicUtils talks to the same instance
        // the test destroys.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.get().onBind(new Intent(app, MediaPlaybackService.class)));
        main = Robolectric.setupActivity(MainActivity.class);
        idle();
        // Both songs are queued from index 0, so playback is running and the service has the audio
        // session the effects use.
        MusicUtils.playAll(main, new long[] {songs.get(0).id, songs.get(1).id}, 0);
        idle();
        prefs = app.getSharedPreferences("eq_pref", Context.MODE_PRIVATE);
    }

    @After
    public void stopTheService() {
        service.destroy();
    }

    /** The drawer's equalizer entry, as the user taps it. */
    private Intent tapDrawerEqualizer() {
        RecyclerView drawer = (RecyclerView) main.findViewById(R.id.fragment_navigation_drawer)
                .findViewById(R.id.RecyclerView);
        // Row 1 of the drawer list is the equalizer entry; the tap lands at its centre.
        View row = drawer.getLayoutManager().findViewByPosition(1);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // a while after the last tap, so that this is no double tap
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        long now = SystemClock.uptimeMillis();
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // DOWN and UP 50 ms apart at the same point make a single tap.
        drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Opens the screen from the drawer (closing one still open, as the back key does). */
    private EqualizerActivity open() {
        if (screen != null)
            screen.pause().stop().destroy();
        Intent intent = tapDrawerEqualizer();
        assertEquals(EqualizerActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(EqualizerActivity.class, intent).setup();
        idle();
        eq = screen.get();
        return eq;
    }

    private static Equalizer effect() {
        return MediaPlaybackService.getEqualizer();
    }

    private View band(int i) {
        // Each child of bandsLayout is one band's column, and the slider is its first child.
        return ((ViewGroup) ((LinearLayout) eq.findViewById(R.id.bandsLayout)).getChildAt(i)).getChildAt(0);
    }

    /** Drags band i's slider to progress p (0 at the bottom, 100 at the top). */
    private void slide(int i, int p) {
        View bar = band(i);
        // p = 75 gives y at a quarter of the height from the top; the drag starts at the middle,
        // which is 50.
        float y = bar.getHeight() * (100 - p) / 100f;
        drag(bar, bar.getWidth() / 2f, bar.getHeight() / 2f, bar.getWidth() / 2f, y);
    }

    private static View withText(View v, String text) {
        // Depth-first in child order, returning the first view whose text matches exactly, or null
        // when none does.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Opens the preset list and returns the entry of this preset. */
    private View presetItem(String name) {
        eq.findViewById(R.id.presetName).performClick();
        idle();
        return withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), name);
    }

    /** The delete icon beside a preset's entry. */
    private static View deleteIcon(View item) {
        // The icon is the second child of the row that holds the entry.
        return ((ViewGroup) item.getParent()).getChildAt(1);
    }

    private void savePreset(String name) {
        eq.findViewById(R.id.eq_add_preset).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.eq_preset_name)).setText(name);
        dialog.findViewById(R.id.eq_dsave).performClick();
        idle();
        // The dialog closes on save both when the name is accepted and when it is refused, as
        // aPresetNameAlreadyTakenIsRefused shows.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theSwitchTurnsTheServicesEffectsOnAndIsKept() {
        open();
        SwitchCompat onOff = (SwitchCompat) eq.findViewById(R.id.eqSwitch);
        // The switch is off until the user turns it on.
        assertFalse(onOff.isChecked());
        onOff.performClick();
        // One switch enables both the equalizer and the bass boost, and its state is stored under
        // eqkey.
        assertTrue(effect().getEnabled());
        assertTrue(MediaPlaybackService.getBassBoost().getEnabled());
        assertTrue(prefs.getBoolean("eqkey", false));

        open();
        // The reopened screen shows the switch as on, because the state was kept.
        assertTrue(((SwitchCompat) eq.findViewById(R.id.eqSwitch)).isChecked());
    }

    @Test
    public void aBandSliderSetsItsBandAndTheCurve() {
        open();
        assertEquals(5, ((LinearLayout) eq.findViewById(R.id.bandsLayout)).getChildCount());
        // Band 2 at 75 gives -1500 + 30 * 75 = 750 mB, since 0 to 100 maps onto the 3000 mB range;
        // the chart holds that band at index 3, one past the band index.
        slide(2, 75);
        assertEquals(750, effect().getBandLevel((short) 2));
        assertEquals(75f, eq.chartData[3], 0f);
        // The bands that were not touched stay flat.
        assertEquals(0, effect().getBandLevel((short) 1));
    }

    @Test
    public void theTrebleKnobDrivesTheLastBandAndIsRestored() {
        open();
        CircularSeekBar knob = (CircularSeekBar) eq.findViewById(R.id.trebleKnob);
        // right of the centre: 225 of the arc's 270 degrees
        drag(knob, knob.getWidth() - 1f, knob.getHeight() / 2f);
        assertEquals(83, knob.getProgress());
        assertEquals(-1500 + 30 * 83, effect().getBandLevel((short) 4));

        open();
        // The reopened screen restores the knob and band 4 from treble_pref, while band 0 stays
        // flat.
        assertEquals(83, prefs.getInt("treble_pref", 0));
        assertEquals(83, ((CircularSeekBar) eq.findViewById(R.id.trebleKnob)).getProgress());
        assertEquals(-1500 + 30 * 83, effect().getBandLevel((short) 4));
        assertEquals(0, effect().getBandLevel((short) 0));
    }

    @Test
    public void theBassKnobSetsTheBassBoostAndIsKept() {
        open();
        CircularSeekBar knob = (CircularSeekBar) eq.findViewById(R.id.bassKnob);
        // straight above the centre: half of the arc
        drag(knob, knob.getWidth() / 2f, 1f);
        // Progress 50 becomes a strength of 500, ten times the progress, which is stored as
        // bass_pref.
        assertEquals(500, MediaPlaybackService.getBassBoost().getRoundedStrength());

        open();
        assertEquals(50, prefs.getInt("bass_pref", 0));
        assertEquals(50, ((CircularSeekBar) eq.findViewById(R.id.bassKnob)).getProgress());
    }

    @Test
    public void choosingABuiltInPresetUsesIt() {
        open();
        presetItem("Jazz").performClick();
        idle();
        // Jazz is index 2 in PRESETS; its name is shown and saved as preset_selected, and the list
        // dialog closes.
        assertEquals(2, effect().getCurrentPreset());
        assertEquals("Jazz", ((TextView) eq.findViewById(R.id.presetName)).getText().toString());
        assertEquals("Jazz", prefs.getString("preset_selected", null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSavedPresetRestoresItsBands() {
        open();
        slide(1, 75);
        savePreset("Mine");
        // Saved preset names are stored as a JSON array.
        assertEquals("[\"Mine\"]", prefs.getString("preset_names", null));
        slide(1, 25);
        // 25 gives -1500 + 30 * 25 = -750, so choosing Mine can be seen to bring back 750.
        assertEquals(-750, effect().getBandLevel((short) 1));

        presetItem("Mine").performClick();
        idle();
        assertEquals(750, effect().getBandLevel((short) 1));
        assertEquals("Mine", prefs.getString("preset_selected", null));
    }

    @Test
    public void deletingASavedPresetRemovesIt() {
        open();
        savePreset("Mine");
        View mine = presetItem("Mine");
        // Built-in entries keep their delete icon invisible; only saved presets can be deleted.
        assertEquals(View.INVISIBLE, deleteIcon(withText(mine.getRootView(), "Rock")).getVisibility());
        assertEquals(View.VISIBLE, deleteIcon(mine).getVisibility());
        deleteIcon(mine).performClick();
        idle();
        // Deleting the only saved preset removes the key altogether, and the reopened list no
        // longer shows it.
        assertNull(prefs.getString("preset_names", null));
        assertFalse(eq.presetNames.contains("Mine"));
        assertNull(withText(presetItem("Rock").getRootView(), "Mine"));
    }

    @Test
    public void theSystemEqualizerSettingOpensThePhonesPanelWhenOneExists() throws Exception {
        // The system equalizer setting is on, but no activity handles the panel action yet, so the
        // drawer still opens this screen.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("key_systemeq", true).commit();
        // No panel on the phone: this screen.
        assertEquals(EqualizerActivity.class.getName(), tapDrawerEqualizer().getComponent().getClassName());

        Intent panel = new Intent(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL);
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.audiofx";
        info.activityInfo.name = "com.example.audiofx.Panel";
        // Once the panel action resolves, the drawer starts it with the playing session and the
        // app's package as extras.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(panel, info);
        Intent started = tapDrawerEqualizer();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, started.getAction());
        assertEquals(MusicUtils.sService.getAudioSessionId(), started.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
        assertEquals(app.getPackageName(), started.getStringExtra(AudioEffect.EXTRA_PACKAGE_NAME));
    }

    @Test
    public void aPresetNameAlreadyTakenIsRefused() {
        open();
        savePreset("Rock");
        // Rock is a built-in name, so saving it only shows the error; nothing is stored and the
        // list keeps its three presets.
        assertEquals(app.getString(R.string.same_preset_name_error), ShadowToast.getTextOfLatestToast());
        assertNull(prefs.getString("preset_names", null));
        assertEquals(3, eq.presetNames.size());
    }

    @Test
    public void theScreenCreatesTheServicesEqualizerOnThePlayingSessionOrClosesWithoutOne() throws Exception {
        // While effects are refused, the screen finishes and the service has neither effect.
        PhoneEffect.refused = true;
        open();
        assertTrue(eq.isFinishing());
        assertNull(effect());
        assertNull(MediaPlaybackService.getBassBoost());

        PhoneEffect.refused = false;
        // With effects allowed, reopening creates both effects on the session that is playing and
        // lays out all five bands.
        open();
        assertFalse(eq.isFinishing());
        assertNotNull(effect());
        int session = MusicUtils.sService.getAudioSessionId();
        assertEquals(session, ((PhoneEffect) Shadow.extract(effect())).session);
        assertEquals(session, ((PhoneEffect) Shadow.extract(MediaPlaybackService.getBassBoost())).session);
        assertEquals(5, ((LinearLayout) eq.findViewById(R.id.bandsLayout)).getChildCount());
    }
}
