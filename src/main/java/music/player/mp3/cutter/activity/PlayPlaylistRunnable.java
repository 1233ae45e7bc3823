/*
 * Plays the tapped playlist: when run, reads the playlist at the stored position from the
 * fragment's list and passes its id to the playback utility.
 */
package music.player.mp3.cutter.activity;

import android.support.v4.app.FragmentActivity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.playlistobj;

final class PlayPlaylistRunnable implements Runnable
{
    PlayPlaylistRunnable(PlaylistClickListener paramListener, int paramInt)
    {
        this.parent = paramListener;
        this.position = paramInt;
    }

    @Override
    public final void run()
    {
        PlaylistClickListener localListener = this.parent;
        FragmentActivity localFragmentActivity = localListener.fragment.getActivity();
        int p = this.position;
        // The bounds are checked when the click is posted, not here, so the list must not shrink
        // before this runs.
        playlistobj playlist = this.parent.fragment.playlists.get(p);
        Long localLong = playlist.getId();
        MusicUtils.playPlaylist(localFragmentActivity, localLong);
    }

    // INSTANCE FIELDS
    final int               position;
    final PlaylistClickListener parent;
}
