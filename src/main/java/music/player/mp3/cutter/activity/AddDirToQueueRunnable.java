/*
 * Queues the song ids found under a long-pressed folder through MusicUtils.addToCurrentPlaylist,
 * reading the folder from the popup listener's fragment.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

/**
 * Menu id 2: like PlayDirNextRunnable, but passes 3 as the third argument to
 * addToCurrentPlaylist.
 */
final class AddDirToQueueRunnable implements Runnable {

    final FolderPopupClickListener popupListener;

    AddDirToQueueRunnable(FolderPopupClickListener folderPopupClickListener) {
        popupListener = folderPopupClickListener;
    }

    public final void run() {
        // The row index is shifted before lookup because row 0 has no entry when a parent row is
        // shown; with a parent row, position 4 reads entries[3].
        MusicUtils.addToCurrentPlaylist(popupListener.parent.fragment.getActivity(), MusicUtils.getAllSongsUnderSelectedDir(popupListener.parent.fragment.getActivity(),
                popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                        : popupListener.position].getPath()), 3);
    }
}
