/*
 * Keeps MainActivity's now-playing bar and the player fragment in step with playback broadcasts.
 * Every broadcast refreshes the bar. The action then decides which Fragment_player updates run,
 * and for each non-Cast action the action bar title is reset to the current track name.
 */
package music.player.mp3.cutter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

final class PlaybackBroadcastReceiver extends BroadcastReceiver {
    final MainActivity activity;

    PlaybackBroadcastReceiver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onReceive(Context context, Intent intent) {
        MusicUtils.updateNowPlaying(this.activity);
        // A null intent still gets the refresh above but nothing else.
        if (intent != null) {
            // The frame_player fragment is cast to Fragment_player. A failed cast is caught and
            // logged below.
            Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.frame_player);
            // While no player fragment is attached, only the now-playing bar is refreshed.
            if (fragment != null) {
                try {
                    String arg = intent.getAction();
                    if (arg != null) {
                        // The connected action passes false and the not-connected action passes
                        // true to updateCastInfo; neither Cast action touches the title.
                        if (arg.equals("com.android.music.castupdateconnected")) {
                            ((Fragment_player) fragment).updateCastInfo(false);
                        } else if (arg.equals("com.android.music.castupdatenotconnected")) {
                            ((Fragment_player) fragment).updateCastInfo(true);
                        } else {
                            // A metadata change redraws the queue, track info, pause button and
                            // playlist icon, and requests the next progress refresh with delay
                            // argument 1.
                            if (arg.equals("com.android.music.metachanged_aby")) {
                                ((Fragment_player) fragment).refreshAdapter();
                                ((Fragment_player) fragment).updateTrackInfo();
                                ((Fragment_player) fragment).setPauseButtonImage();
                                ((Fragment_player) fragment).queueNextRefresh(1L);
                                ((Fragment_player) fragment).refreshQueuePos();
                                this.activity.updatePlaylistIcon();
                            } else if (arg.equals("com.android.music.playstatechanged_aby")) {
                                ((Fragment_player) fragment).setPauseButtonImage();
                            } else if (arg.equals("com.android.music.queuechanged")) {
                                ((Fragment_player) fragment).refreshAdapter();
                                ((Fragment_player) fragment).refreshQueuePos();
                                this.activity.updatePlaylistIcon();
                            }
                            // This line is reached for the three handled actions and also for any
                            // unrecognised action; a null sService throws here and the exception
                            // is caught below.
                            this.activity.getSupportActionBar().setTitle(MainActivity.sService.getTrackName());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
