/*
 * Plays a tapped file from the folder list when FolderItemClickListener posts it. It converts the
 * raw row to an entries index and gets the ids and start position from
 * getAllSongsUnderSelectedFile. When the position is -1 it requests a media scan, then calls
 * playAll with that pair either way.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.PairValsForAudioUnderDir;

final class PlayFolderRunnable implements Runnable {

    final FolderItemClickListener listener;
    /**
     * This is the raw adapter row, parent row included.
     */
    final int position;

    PlayFolderRunnable(FolderItemClickListener folderItemClickListener, int i) {
        listener = folderItemClickListener;
        position = i;
    }

    public final void run() {
        PairValsForAudioUnderDir pairVal;
        // Any exception, such as a stale index into entries, is printed and the task ends without
        // playing.
        try {
            pairVal = MusicUtils.getAllSongsUnderSelectedFile(listener
                    .fragment.getActivity(), listener.fragment.entries[listener.fragment.hasParent ? position - 1
                    : position]);
            // file not known to the media store yet: ask for a scan
            if (pairVal.getPos() == -1) {
                MusicUtils.scanMedia(listener.fragment.getActivity(), listener.fragment.entries[listener.fragment.hasParent ? position - 1
                        : position]);
            }
            MusicUtils.playAll(listener.fragment.getActivity(), pairVal.getids(),
                    pairVal.getPos());
            new StringBuilder().append(pairVal.getPos());
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }
}
