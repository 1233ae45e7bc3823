/*
 * Adds the single file behind one folder-list row to the current playlist, resolving its absolute
 * path to a media id through MusicUtils.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

/**
 * Menu id 1: adds only the chosen file, by its media id, to the current playlist with 2 as the
 * third argument.
 */
final class PlayFileNextRunnable implements Runnable {

    final FilePopupClickListener popupListener;

    PlayFileNextRunnable(FilePopupClickListener filePopupClickListener) {
        popupListener = filePopupClickListener;
    }

    public final void run() {
        // The row-to-entry shift for hasParent matches the folder case. The one id is wrapped in
        // an array because addToCurrentPlaylist takes a list of ids.
        MusicUtils.addToCurrentPlaylist(popupListener.parent.fragment.getActivity(),
                new long[]{MusicUtils.getMediaItemIdFromAbspath(popupListener.parent.fragment.getActivity(),
                        popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                                : popupListener.position].getAbsolutePath())}, 2);
    }
}
