/*
 * Runnable posted by the main menu's playlist entry; when run it hands the captured song ids to
 * MusicUtils.addToPlaylist with the owning activity.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AddSongToPlaylistRunnable implements Runnable {
    final MainMenuPopupListener owner;
    final long[] ids;

    AddSongToPlaylistRunnable(MainMenuPopupListener mainMenuPopupListener, long[] ids) {
        this.owner = mainMenuPopupListener;
        this.ids = ids;
    }

    public final void run() {
        MusicUtils.addToPlaylist(this.owner.owner.activity, this.ids);
    }
}
