/*
 * Toggles whether the currently playing song belongs to the playlist named by
 * R.string.action_lastadded, creating that playlist on first use. It then refreshes MainActivity's
 * playlist icon.
 */
package music.player.mp3.cutter.activity;

import android.view.View;

import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.R;

final class FavoriteToggleClickListener implements View.OnClickListener {
    final MainActivity activity;

    FavoriteToggleClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View v) {
        try {
            if (MainActivity.sService != null) {
                long playlistId;
                long existingId = PlaylistUtil.getPlaylist(this.activity.getContentResolver(), this.activity.getResources().getString(R.string.action_lastadded));
                // A result of -1 from getPlaylist means no playlist has that name, so one is
                // created and its new id is used.
                if (existingId == -1) {
                    playlistId = PlaylistUtil.createPlaylist(this.activity.getContentResolver(), this.activity.getResources().getString(R.string.action_lastadded));
                } else {
                    playlistId = existingId;
                }
                // A song already on the playlist is removed and an absent one is added, so each
                // click flips membership.
                if (PlaylistUtil.checkSongOnPlaylist(this.activity, MainActivity.sService.getAudioId(), playlistId)) {
                    PlaylistUtil.removeFromPlaylist(this.activity.getContentResolver(), (int) MainActivity.sService.getAudioId(), playlistId);
                } else {
                    PlaylistUtil.addToPlaylist(this.activity, new long[]{MainActivity.sService.getAudioId()}, Long.valueOf(playlistId));
                }
                this.activity.updatePlaylistIcon();
            }
        } catch (Exception e) {
            // Any failure from the service or the content resolver is printed and not rethrown.
            e.printStackTrace();
        }
    }
}
