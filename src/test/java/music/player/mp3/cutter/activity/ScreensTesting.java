package music.player.mp3.cutter.activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;

import music.player.mp3.cutter.TestMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen as the user opens it, for the tests of the screens it leads to. */
final class ScreensTesting {

    private ScreensTesting() {
    }

    /** The playback service ready to bind, then MainActivity started (storage granted). */
    static MainActivity startMain() {
        TestMedia.install();
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlaybackService.class),
                service.onBind(new Intent()));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        return main;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper until the condition holds, giving background tasks up to 10 s. */
    static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return true;
            Thread.sleep(50);
        }
        return false;
    }

    /** A tap at the given angle (degrees, clockwise from 3 o'clock) on the rim of a round knob. */
    static void tapKnob(View knob, double degrees) {
        float r = knob.getWidth() / 2f;
        float x = r + (float) (r * 0.9 * Math.cos(Math.toRadians(degrees)));
        float y = r + (float) (r * 0.9 * Math.sin(Math.toRadians(degrees)));
        long t = SystemClock.uptimeMillis();
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        knob.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
