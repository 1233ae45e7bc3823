package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.ScreensTesting.idle;
import static music.player.mp3.cutter.activity.ScreensTesting.tapKnob;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Fragment_timerTest {

    private static Dialog openTimer(MainActivity main) {
        main.onDrawerItemSelected(null, 4);
        idle(100);
        return ((Fragment_timer) main.getSupportFragmentManager().findFragmentByTag("")).getDialog();
    }

    @Test
    public void theTimerSavesItsLengthAndSwitchAndPlaybackStopsWhenTheTimeIsUp() throws Exception {
        TestMedia.Song song = TestMedia.add("Long song", "Artist", "Album", "Rock", 1, 120);
        MainActivity main = ScreensTesting.startMain();
        MusicUtils.playAll(main, new long[] {song.id}, 0);
        idle(100);

        Dialog dialog = openTimer(main);
        dialog.findViewById(R.id.switch_compat).performClick();
        // The start of the arc, at the lower left, is the shortest time: one minute.
        tapKnob(dialog.findViewById(R.id.circularseek), 135);
        assertEquals("1\n  min", ((TextView) dialog.findViewById(R.id.mValueText)).getText().toString());
        dialog.findViewById(R.id.ok_button).performClick();
        idle(10);
        assertFalse(dialog.isShowing());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertTrue(prefs.getBoolean("timeout_enabled", false));
        assertEquals(60, prefs.getInt("time_out", 0));
        idle(58_000);
        assertTrue(MusicUtils.sService.isPlaying());
        idle(3_000);
        assertFalse(MusicUtils.sService.isPlaying());
        assertFalse(prefs.getBoolean("timeout_enabled", true));
    }

    @Test
    public void whileSwitchedOffTheKnobAndSaveDoNothingAndCancelKeepsTheStoredLength() {
        MainActivity main = ScreensTesting.startMain();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        prefs.edit().putInt("time_out", 1800).commit();
        Dialog dialog = openTimer(main);
        TextView value = (TextView) dialog.findViewById(R.id.mValueText);
        assertEquals("30\n  min", value.getText().toString());
        assertFalse(dialog.findViewById(R.id.ok_button).isEnabled());

        tapKnob(dialog.findViewById(R.id.circularseek), 270);
        assertEquals("30\n  min", value.getText().toString());

        dialog.findViewById(R.id.switch_compat).performClick();
        assertTrue(dialog.findViewById(R.id.ok_button).isEnabled());
        // The top of the knob is half way: 60 + 7170 s.
        tapKnob(dialog.findViewById(R.id.circularseek), 270);
        assertEquals("120\n  min", value.getText().toString());
        dialog.findViewById(R.id.cancel_button).performClick();
        idle(10);
        assertEquals(1800, prefs.getInt("time_out", 0));
        assertTrue(prefs.getBoolean("timeout_enabled", false));
    }
}
