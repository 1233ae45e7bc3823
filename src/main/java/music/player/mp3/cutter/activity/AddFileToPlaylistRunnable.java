/*
 * Adds one long-pressed file to a playlist. Its absolute path is turned into a media-store id by
 * MusicUtils.getMediaItemIdFromAbspath and wrapped in a one-element array, because addToPlaylist
 * takes an id array.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AddFileToPlaylistRunnable implements Runnable {

    final FilePopupClickListener popupListener;

    AddFileToPlaylistRunnable(FilePopupClickListener filePopupClickListener) {
        popupListener = filePopupClickListener;
    }

    public final void run() {
        MusicUtils.addToPlaylist(popupListener.parent.fragment.getActivity(),
                new long[]{MusicUtils.getMediaItemIdFromAbspath(popupListener.parent.fragment.getActivity(),
                        popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                                : popupListener.position].getAbsolutePath())});
    }
}
