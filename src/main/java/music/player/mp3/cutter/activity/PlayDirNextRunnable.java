/*
 * Adds all songs found under one folder-list entry to the current playlist. The fragment, its
 * entries and the tapped row are all read through the popup listener.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

/**
 * Menu id 1: adds all songs under the chosen directory to the current playlist, passing 2 as the
 * third argument.
 */
final class PlayDirNextRunnable implements Runnable {

    final FolderPopupClickListener popupListener;

    PlayDirNextRunnable(FolderPopupClickListener folderPopupClickListener) {
        popupListener = folderPopupClickListener;
    }

    public final void run() {
        // With hasParent set, list rows run one ahead of entries, so row 3 reads entries[2];
        // without it, row 3 reads entries[3].
        MusicUtils.addToCurrentPlaylist(popupListener.parent.fragment.getActivity(), MusicUtils.getAllSongsUnderSelectedDir(popupListener.parent.fragment.getActivity(), popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                : popupListener.position].getPath()), 2);
    }
}
