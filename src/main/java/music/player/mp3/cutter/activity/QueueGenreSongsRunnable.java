/*
 * Deferred action for a genre popup: it looks up the song ids of the listener's genre and hands
 * them to MusicUtils.addToCurrentPlaylist with mode value 2.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class QueueGenreSongsRunnable implements Runnable {

    final GenrePopupClickListener popupListener;

    QueueGenreSongsRunnable(GenrePopupClickListener genrePopupClickListener) {
        this.popupListener = genrePopupClickListener;
    }

    public final void run() {
        MusicUtils.addToCurrentPlaylist(this.popupListener.parent.fragment.getActivity(), MusicUtils.getSongsIdsFromGenreId(this.popupListener.parent.fragment.getActivity(), this.popupListener.genreId), 2);
    }
}
