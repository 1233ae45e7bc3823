/*
 * Handles menu id 3 of the file popup. It takes the id array from the PairValsForAudioUnderDir
 * that MusicUtils.getAllSongsUnderSelectedFile builds for the entry and hands it to
 * addToCurrentPlaylist with 3 as the third argument. The pair's position is not needed here.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.PairValsForAudioUnderDir;

final class EnqueueFileSongsRunnable implements Runnable {

    final FilePopupClickListener popupListener;


    EnqueueFileSongsRunnable(FilePopupClickListener filePopupClickListener) {
        popupListener = filePopupClickListener;
    }

    public final void run() {
        PairValsForAudioUnderDir pairVal = MusicUtils.getAllSongsUnderSelectedFile(popupListener.parent.fragment.getActivity(),
                popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                        : popupListener.position]);
        MusicUtils.addToCurrentPlaylist(popupListener.parent.fragment.getActivity(), pairVal.getids(), 3);
    }
}
