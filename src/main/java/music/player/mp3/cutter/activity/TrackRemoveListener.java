package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.extras.TuchInterceptr.RemoveListener;

/**
 * Passes the removed row index from the touch interceptor straight to ActivityTrack.removeItem.
 */
final class TrackRemoveListener implements RemoveListener {
    final ActivityTrack track;

    TrackRemoveListener(ActivityTrack track) {
        this.track = track;
    }

    public final void remove(int index) {
        this.track.removeItem(index);
    }
}
