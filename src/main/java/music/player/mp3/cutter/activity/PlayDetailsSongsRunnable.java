/*
 * Plays every song of a cursor starting at one row, using the activity held by the click listener
 * that creates it.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;

import music.player.mp3.cutter.MusicUtils;

final class PlayDetailsSongsRunnable implements Runnable {

    final SongItemClickListener owner;

    final Cursor cursor;

    /**
     * Row index within the cursor, used as the start index into the id array; for example, 4
     * starts at the fifth song.
     */
    final int position;

    PlayDetailsSongsRunnable(SongItemClickListener owner, Cursor cursor, int position) {
        this.owner=owner;
        this.cursor=cursor;
        this.position=position;
    }

    @Override
    public void run() {
        // Position indexes into the id list built from this same cursor, so both describe the same
        // rows.
        MusicUtils.playAll(owner.activity, MusicUtils.getSongsIdsFromCursor(owner.activity, cursor), position);
    }
}
