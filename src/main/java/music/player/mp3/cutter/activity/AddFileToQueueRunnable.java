/*
 * Queues one long-pressed file by mapping its absolute path to a media item id and passing that
 * id, as a one-element array, to MusicUtils.addToCurrentPlaylist.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

/**
 * Menu id 2: like PlayFileNextRunnable, but passes 3 as the third argument to addToCurrentPlaylist.
 */
final class AddFileToQueueRunnable implements Runnable {

    final FilePopupClickListener popupListener;

    AddFileToQueueRunnable(FilePopupClickListener filePopupClickListener) {
        popupListener = filePopupClickListener;
    }

    public final void run() {
        // The file is read from fragment.entries when the posted task runs, not when the menu item
        // was chosen.
        MusicUtils.addToCurrentPlaylist(popupListener.parent.fragment.getActivity(),
                new long[]{MusicUtils.getMediaItemIdFromAbspath(popupListener.parent.fragment.getActivity(),
                        popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                                : popupListener.position].getAbsolutePath())}, 3);
    }
}
