/*
 * Refreshes an ActivityTrack's list on every broadcast it receives, redrawing all visible rows
 * and, unless the activity has skipNowPlaying set, updating its now-playing display through
 * MusicUtils.
 */
package music.player.mp3.cutter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import music.player.mp3.cutter.MusicUtils;

final class ActivityTrackReceiver extends BroadcastReceiver {

    final ActivityTrack activity;

    ActivityTrackReceiver(ActivityTrack activity) {
        this.activity=activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        activity.listView.invalidateViews();
        if (!activity.skipNowPlaying) {
            MusicUtils.updateNowPlaying(activity);
        }
    }

}
