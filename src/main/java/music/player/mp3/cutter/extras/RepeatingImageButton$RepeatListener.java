package music.player.mp3.cutter.extras;

import android.view.View;

@SuppressWarnings("unused")
public interface RepeatingImageButton$RepeatListener {
    /**
     * howLong is milliseconds since the long press. repeatCount is -1 on the final call after
     * release.
     */
    void onRepeat(View view, long howLong, int repeatCount);
}
