/*
 * Deferred play action for a genre popup: it fetches the song cursor for the listener's genre and
 * passes it to MusicUtils.playAll, starting at position 0.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class PlayGenreSongsRunnable implements Runnable {

    final GenrePopupClickListener popupListener;

    PlayGenreSongsRunnable(GenrePopupClickListener genrePopupClickListener) {
        this.popupListener = genrePopupClickListener;
    }

    public final void run() {
        MusicUtils.playAll(this.popupListener.parent.fragment.getActivity(), MusicUtils.getSongCursorForGenreId(this.popupListener.parent.fragment.getActivity(), this.popupListener.genreId), 0);
    }
}
