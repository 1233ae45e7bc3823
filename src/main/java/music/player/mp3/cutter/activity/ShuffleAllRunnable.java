/*
 * Plays the whole library in shuffle mode from a random start and then refreshes the player
 * fragment.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.abyutils;

final class ShuffleAllRunnable implements Runnable {
    final MainActivity activity;

    ShuffleAllRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        long[] list = MusicUtils.getAllSongs(this.activity);
        // A null list leaves playback untouched, and shuffle mode is set only when the service is
        // bound.
        if (list != null) {
            if (MusicUtils.sService != null)
                MusicUtils.sService.setShuffleMode(1);
            // randInt(0, length - 1) picks a start index within the list; for ten songs the bounds
            // are 0 and 9.
            MusicUtils.playAll(this.activity, list, abyutils.randInt(0, list.length - 1));
            this.activity.refreshPlayerFragment();
        }
    }
}
