package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.playlistobj;

/**
 * Queues every song of the playlist at the holder's position. It differs from
 * PlaylistAddToQueueTask only by passing 2 instead of 3.
 */
final class PlaylistAddToNowPlayingTask implements Runnable {
    final PlaylistOptionsListener holder;

    PlaylistAddToNowPlayingTask(PlaylistOptionsListener holder) {
        this.holder = holder;
    }

    public final void run() {
        long[] list = MusicUtils.getSongListForPlaylist(this.holder.parent.fragment.getActivity(), ((playlistobj) this.holder.parent.fragment.playlists.get(this.holder.position)).getId());
        MusicUtils.addToCurrentPlaylist(this.holder.parent.fragment.getActivity(), list, 2);
    }
}
