/*
 * Plays a long-pressed file with MusicUtils.playAll. MusicUtils.getAllSongsUnderSelectedFile
 * returns a pair of an id array and a position, and playAll starts that array at the pair's
 * position instead of at 0 as PlayDirRunnable does.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.PairValsForAudioUnderDir;

final class PlayFileRunnable implements Runnable {

    final FilePopupClickListener popupListener;

    PlayFileRunnable(FilePopupClickListener filePopupClickListener) {
        popupListener = filePopupClickListener;
    }

    public final void run() {
        PairValsForAudioUnderDir pairVal = MusicUtils.getAllSongsUnderSelectedFile(popupListener.parent.fragment.getActivity(),
                popupListener.parent.fragment.entries[popupListener.parent.fragment.hasParent ? popupListener.position - 1
                        : popupListener.position]);
        MusicUtils.playAll(popupListener.parent.fragment.getActivity(), pairVal.getids(),
                pairVal.getPos());
    }
}
