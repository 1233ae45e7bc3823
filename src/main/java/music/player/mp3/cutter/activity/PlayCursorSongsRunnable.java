/*
 * Deferred play action for a tap in the mini songs list. When run, it turns the whole captured
 * cursor into song ids and calls MusicUtils.playAll with them and the tapped position.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;

import music.player.mp3.cutter.MusicUtils;

final class PlayCursorSongsRunnable implements Runnable {

    final MiniSongsClickListener clickListener;
    final Cursor cursor;
    final int position;

    PlayCursorSongsRunnable(MiniSongsClickListener miniSongsClickListener, Cursor cursor, int i) {
        this.clickListener = miniSongsClickListener;
        this.cursor = cursor;
        this.position = i;
    }

    public final void run() {
        MusicUtils.playAll(this.clickListener.fragment.getActivity(), MusicUtils.getSongsIdsFromCursor(this.clickListener.fragment.getActivity(), this.cursor), this.position);
    }
}
