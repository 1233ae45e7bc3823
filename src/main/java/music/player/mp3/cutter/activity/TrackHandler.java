/*
 * Refreshes the track list on any message. When the activity's trackAdapter exists, it asks the
 * activity to rerun getTrackCursor with the adapter's queryHandler; the message contents are
 * ignored.
 */
package music.player.mp3.cutter.activity;

import android.os.Handler;
import android.os.Message;

final class TrackHandler extends Handler {

    final ActivityTrack activity;

    TrackHandler(ActivityTrack activityTrack) {
        this.activity = activityTrack;
    }

    public final void handleMessage(Message message) {
        if (this.activity.trackAdapter != null) {
            this.activity.getTrackCursor(this.activity.trackAdapter.queryHandler, null, true);
        }
    }
}
