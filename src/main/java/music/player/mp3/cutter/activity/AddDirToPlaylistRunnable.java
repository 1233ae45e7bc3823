/*
 * Adds the song ids that MusicUtils.getAllSongsUnderSelectedDir returns for a long-pressed folder
 * to a playlist via MusicUtils.addToPlaylist. The folder is looked up in the fragment's entries
 * only when the Handler runs this task, so it follows whatever listing is current then.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AddDirToPlaylistRunnable implements Runnable {

    final FolderPopupClickListener popupListener;

    AddDirToPlaylistRunnable(FolderPopupClickListener folderPopupClickListener) {
        popupListener = folderPopupClickListener;
    }

    public final void run() {
        MusicUtils.addToPlaylist(popupListener.parent.fragment.getActivity(), MusicUtils.getAllSongsUnderSelectedDir(popupListener.parent.fragment.getActivity(),
                popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                        : popupListener.position].getPath()));
    }
}
