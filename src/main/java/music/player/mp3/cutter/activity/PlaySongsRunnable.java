/*
 * Deferred play action for a tap in the songs list: it collects the song ids of the captured
 * cursor and calls MusicUtils.playAll with them, starting at the tapped position.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;

import music.player.mp3.cutter.MusicUtils;

final class PlaySongsRunnable implements Runnable {

    final SongsClickListener clickListener;
    final Cursor cursor;
    final int position;

    PlaySongsRunnable(SongsClickListener songsClickListener, Cursor cursor, int i) {
        this.clickListener = songsClickListener;
        this.cursor = cursor;
        this.position = i;
    }

    public final void run() {
        MusicUtils.playAll(this.clickListener.fragment.getActivity(), MusicUtils.getSongsIdsFromCursor(this.clickListener.fragment.getActivity(), this.cursor), this.position);
    }
}
