/*
 * Runnable posted from the song popup that reads every song id from the owner's cursor and appends
 * them to the current queue with mode 3.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AddCursorSongsRunnable implements Runnable {
    final SongPopupClickListener owner;

    AddCursorSongsRunnable(SongPopupClickListener songPopupClickListener) {
        this.owner = songPopupClickListener;
    }

    public final void run() {
        MusicUtils.addToCurrentPlaylist(this.owner.parent.activity, MusicUtils.getSongsIdsFromCursor(this.owner.parent.activity, this.owner.cursor), 3);
    }
}
