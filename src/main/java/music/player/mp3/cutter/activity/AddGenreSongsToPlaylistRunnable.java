/*
 * Deferred action for a genre popup: when run, it looks up the song ids of the listener's genre
 * and hands them, with the fragment's activity, to MusicUtils.addToPlaylist.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AddGenreSongsToPlaylistRunnable implements Runnable {

    final GenrePopupClickListener popupListener;

    AddGenreSongsToPlaylistRunnable(GenrePopupClickListener genrePopupClickListener) {
        this.popupListener = genrePopupClickListener;
    }

    public final void run() {
        MusicUtils.addToPlaylist(this.popupListener.parent.fragment.getActivity(), MusicUtils.getSongsIdsFromGenreId(this.popupListener.parent.fragment.getActivity(), this.popupListener.genreId));
    }
}
