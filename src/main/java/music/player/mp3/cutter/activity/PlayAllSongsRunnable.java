/*
 * Posted by the song popup's play entry, it collects every id from the owner's cursor and starts
 * playback of that list at the long-pressed row's position.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class PlayAllSongsRunnable implements Runnable {
    final SongPopupClickListener owner;

    PlayAllSongsRunnable(SongPopupClickListener songPopupClickListener) {
        this.owner = songPopupClickListener;
    }

    public final void run() {
        MusicUtils.playAll(this.owner.parent.activity, MusicUtils.getSongsIdsFromCursor(this.owner.parent.activity, this.owner.cursor), this.owner.position);
    }
}
