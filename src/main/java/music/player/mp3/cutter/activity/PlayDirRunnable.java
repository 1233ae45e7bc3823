/*
 * Plays every song id that MusicUtils.getAllSongsUnderSelectedDir returns for a long-pressed
 * folder, starting at index 0 of that array, through MusicUtils.playAll. The folder path comes
 * from the shifted entries index.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class PlayDirRunnable implements Runnable {

    final FolderPopupClickListener popupListener;

    PlayDirRunnable(FolderPopupClickListener folderPopupClickListener) {
        popupListener = folderPopupClickListener;
    }

    public final void run() {
        MusicUtils.playAll(popupListener.parent.fragment.getActivity(), MusicUtils.getAllSongsUnderSelectedDir(popupListener.parent.fragment.getActivity(),
                popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                        : popupListener.position].getPath()), 0);
    }
}
