/*
 * Deferred action for the recent songs popup: it adds every song id in the popup listener's
 * cursor, not only the pressed song, to the current playlist with mode value 3.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class QueueRecentFromPopupRunnable implements Runnable {

    final RecentSongPopupListener popupListener;

    QueueRecentFromPopupRunnable(RecentSongPopupListener recentSongPopupListener) {
        this.popupListener = recentSongPopupListener;
    }

    public final void run() {
        MusicUtils.addToCurrentPlaylist(this.popupListener.longClickListener.fragment.getActivity(), MusicUtils.getSongsIdsFromCursor(this.popupListener.longClickListener.fragment.getActivity(), this.popupListener.cursor), 3);
    }
}
