/*
 * Deferred action for a genre popup: it gathers the song ids of the listener's genre and passes
 * them to MusicUtils.addToCurrentPlaylist with mode value 3.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class QueueGenreSongsNextRunnable implements Runnable {

    final GenrePopupClickListener popupListener;

    QueueGenreSongsNextRunnable(GenrePopupClickListener genrePopupClickListener) {
        this.popupListener = genrePopupClickListener;
    }

    public final void run() {
        MusicUtils.addToCurrentPlaylist(this.popupListener.parent.fragment.getActivity(), MusicUtils.getSongsIdsFromGenreId(this.popupListener.parent.fragment.getActivity(), this.popupListener.genreId), 3);
    }
}
