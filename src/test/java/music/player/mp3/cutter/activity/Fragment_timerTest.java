/*
 * Exercises the sleep-timer dialog opened from the drawer. Its switch enables the knob and the
 * save button, and a tap on the round knob picks a length shown in whole minutes. Saving writes
 * "time_out" in seconds and "timeout_enabled" to the default shared preferences, and the service
 * stops playback once that time has run out. tapKnob turns an angle into a touch point so the
 * tests can hit chosen places on the arc, and idle advances looper time so the timer can expire
 * inside a test.
 */
package music.player.mp3.cutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fragment_timerTest {

    /** A tap at the given angle (degrees, clockwise from 3 o'clock) on the rim of a round knob. */
    static void tapKnob(View knob, double degrees) {
        // The point sits at 0.9 of the radius so it stays inside the view. Screen y grows
        // downward, so 90° is straight down and 270° straight up. For example, 135° gives x = r −
        // 0.64r and y = r + 0.64r, which is lower left.
        float r = knob.getWidth() / 2f;
        float x = r + (float) (r * 0.9 * Math.cos(Math.toRadians(degrees)));
        float y = r + (float) (r * 0.9 * Math.sin(Math.toRadians(degrees)));
        long t = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Drawer entry 4 shows the timer as a dialog fragment under the tag "", and the dialog is
     * taken from that fragment.
     */
    private static Dialog openTimer(MainScreen screen) {
        screen.drawer(4);
        return ((Fragment_timer) screen.main.getSupportFragmentManager().findFragmentByTag("")).getDialog();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void theTimerSavesItsLengthAndSwitchAndPlaybackStopsWhenTheTimeIsUp() throws Exception {
        MainScreen screen = new MainScreen(0);
        TestMedia.Song song = TestMedia.add("Long song", "Artist", "Album", "Rock", 1, 120);
        MusicUtils.playAll(screen.main, new long[] {song.id}, 0);
        MainScreen.idle();

        Dialog dialog = openTimer(screen);
        // The switch is turned on first, because while it is off the knob ignores taps, as the
        // second test shows.
        dialog.findViewById(R.id.switch_compat).performClick();
        // The start of the arc, at the lower left, is the shortest time: one minute.
        tapKnob(dialog.findViewById(R.id.circularseek), 135);
        assertEquals("1\n min", ((TextView) dialog.findViewById(R.id.mValueText)).getText().toString());
        dialog.findViewById(R.id.ok_button).performClick();
        idle(10);
        assertFalse(dialog.isShowing());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen.main);
        assertTrue(prefs.getBoolean("timeout_enabled", false));
        // One minute is stored as 60 seconds, and the switch's state is saved beside it.
        assertEquals(60, prefs.getInt("time_out", 0));
        // The service counts from the save.
        idle(58_000);
        // At 58 s the 120 s song is still playing. Three more seconds pass 60 s, so the service
        // stops playback and writes the switch off.
        assertTrue(MusicUtils.sService.isPlaying());
        idle(3_000);
        assertFalse(MusicUtils.sService.isPlaying());
        assertFalse(prefs.getBoolean("timeout_enabled", true));
    }

    @Test
    public void whileSwitchedOffTheKnobAndSaveDoNothingAndCancelKeepsTheStoredLength() {
        MainScreen screen = new MainScreen(0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen.main);
        // A stored 1800 s must show as 30 min when the dialog opens.
        prefs.edit().putInt("time_out", 1800).commit();
        Dialog dialog = openTimer(screen);
        TextView value = (TextView) dialog.findViewById(R.id.mValueText);
        assertEquals("30\n min", value.getText().toString());
        // With the switch off, the save button starts disabled and a knob tap leaves the value as
        // it is.
        assertFalse(dialog.findViewById(R.id.ok_button).isEnabled());

        tapKnob(dialog.findViewById(R.id.circularseek), 270);
        assertEquals("30\n min", value.getText().toString());

        dialog.findViewById(R.id.switch_compat).performClick();
        assertTrue(dialog.findViewById(R.id.ok_button).isEnabled());
        // The top of the knob is half way: 60 + 7170 s.
        tapKnob(dialog.findViewById(R.id.circularseek), 270);
        // 7230 s is 120.5 min, shown as 120, so the value is shown in whole minutes.
        assertEquals("120\n min", value.getText().toString());
        // Cancel keeps the stored 1800 s. timeout_enabled still reads true, so the switch's click
        // was written without a save.
        dialog.findViewById(R.id.cancel_button).performClick();
        idle(10);
        assertEquals(1800, prefs.getInt("time_out", 0));
        assertTrue(prefs.getBoolean("timeout_enabled", false));
    }
}
