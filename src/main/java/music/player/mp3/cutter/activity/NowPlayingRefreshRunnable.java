/*
 * Deferred refresh of the now-playing bar. It is skipped once the activity is finishing, so the
 * views of a closing activity are left alone.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class NowPlayingRefreshRunnable implements Runnable {
    final MainActivity activity;

    NowPlayingRefreshRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        if (!this.activity.isFinishing()) {
            MusicUtils.updateNowPlaying(this.activity);
        }
    }
}
