/*
 * Deferred play action for a tap in the recent songs list: it converts the captured adapter cursor
 * into song ids and asks MusicUtils.playAll to play them, starting at the tapped row.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;

import music.player.mp3.cutter.MusicUtils;

final class PlayRecentSongsRunnable implements Runnable {

    final RecentSongsClickListener clickListener;
    final Cursor cursor;
    final int position;

    PlayRecentSongsRunnable(RecentSongsClickListener recentSongsClickListener, Cursor cursor, int i) {
        this.clickListener = recentSongsClickListener;
        this.cursor = cursor;
        this.position = i;
    }

    public final void run() {
        MusicUtils.playAll(this.clickListener.fragment.getActivity(), MusicUtils.getSongsIdsFromCursor(this.clickListener.fragment.getActivity(), this.cursor), this.position);
    }
}
