/*
 * Deferred play action for the mini songs popup: it takes all song ids from the popup listener's
 * cursor and plays them through MusicUtils.playAll from the row that was long-pressed.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class PlaySongsFromPopupRunnable implements Runnable {

    final MiniSongPopupListener popupListener;

    PlaySongsFromPopupRunnable(MiniSongPopupListener miniSongPopupListener) {
        this.popupListener = miniSongPopupListener;
    }

    public final void run() {
        MusicUtils.playAll(this.popupListener.longClickListener.fragment.getActivity(), MusicUtils.getSongsIdsFromCursor(this.popupListener.longClickListener.fragment.getActivity(), this.popupListener.cursor), this.popupListener.position);
    }
}
