/*
 * Adds every song of one saved playlist to the current playlist, with the playlist picked by the
 * options listener's position.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.playlistobj;

/**
 * Same playlist lookup as PlaylistAddToNowPlayingTask, but passes 3 to addToCurrentPlaylist. The
 * holder's position must still index fragment.playlists when this runs.
 */
final class PlaylistAddToQueueTask implements Runnable {
    final PlaylistOptionsListener holder;

    PlaylistAddToQueueTask(PlaylistOptionsListener holder) {
        this.holder = holder;
    }

    public final void run() {
        // Only the id of the playlistobj is used, and song ids are fetched at run time, so the
        // list reflects the playlist as it stands then.
        long[] list = MusicUtils.getSongListForPlaylist(this.holder.parent.fragment.getActivity(), ((playlistobj) this.holder.parent.fragment.playlists.get(this.holder.position)).getId());
        MusicUtils.addToCurrentPlaylist(this.holder.parent.fragment.getActivity(), list, 3);
    }
}
