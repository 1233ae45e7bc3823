/*
 * Deferred action for the mini songs popup: it passes all song ids from the listener's cursor, not
 * just the pressed one, to MusicUtils.addToCurrentPlaylist with mode value 3.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class QueueSongsFromPopupRunnable implements Runnable {

    final MiniSongPopupListener popupListener;

    QueueSongsFromPopupRunnable(MiniSongPopupListener miniSongPopupListener) {
        this.popupListener = miniSongPopupListener;
    }

    public final void run() {
        MusicUtils.addToCurrentPlaylist(this.popupListener.longClickListener.fragment.getActivity(), MusicUtils.getSongsIdsFromCursor(this.popupListener.longClickListener.fragment.getActivity(), this.popupListener.cursor), 3);
    }
}
