/*
 * Records the answer in the given preferences on the first call and returns the stored value on
 * every later call.
 */
package music.player.mp3.cutter.cutter;

import android.content.SharedPreferences;
import android.os.Build;

/**
 * Whether MediaPlayer can seek to an exact time in a compressed file. From API 26 seekTo takes
 * SEEK_CLOSEST, which lands on the requested time; before that it may stop at a nearby sync
 * point, and the editor plays a selection from its byte range instead.
 */
final class PreferencesHelper {
    private static final String SEEK_TEST_KEY = "seek_test_accurate";

    /**
     * Returns true when exact seeks are to be used.
     */
    static boolean runSeekTest(SharedPreferences prefs) {
        // The key is written only while absent, so a value already stored wins over the current
        // SDK level.
        if (!prefs.contains(SEEK_TEST_KEY)) {
            // commit writes synchronously, before the read below.
            prefs.edit().putBoolean(SEEK_TEST_KEY, Build.VERSION.SDK_INT >= 26).commit();
        }
        return prefs.getBoolean(SEEK_TEST_KEY, false);
    }
}
