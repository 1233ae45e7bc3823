/*
 * Deferred play action for the recent songs popup: it reads every song id from the popup
 * listener's cursor and plays them through MusicUtils.playAll from the long-pressed row's
 * position.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class PlayRecentFromPopupRunnable implements Runnable {

    final RecentSongPopupListener popupListener;

    PlayRecentFromPopupRunnable(RecentSongPopupListener recentSongPopupListener) {
        this.popupListener = recentSongPopupListener;
    }

    public final void run() {
        MusicUtils.playAll(this.popupListener.longClickListener.fragment.getActivity(), MusicUtils.getSongsIdsFromCursor(this.popupListener.longClickListener.fragment.getActivity(), this.popupListener.cursor), this.popupListener.position);
    }
}
