/*
 * Plays the playlist chosen from the long-press options dialog, finding it by the stored position
 * in the playlist fragment's list and passing its id and the fragment's activity.
 */
package music.player.mp3.cutter.activity;

import android.support.v4.app.FragmentActivity;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.playlistobj;

final class PlayPlaylistOptionRunnable implements Runnable
{
    PlayPlaylistOptionRunnable(PlaylistOptionsListener paramListener)
    {
        this.parent = paramListener;
    }

    @Override
    public final void run()
    {
        PlaylistOptionsListener localListener = this.parent;
        FragmentActivity localFragmentActivity = localListener.parent.fragment.getActivity();
        int i = this.parent.position;
        // The lookup happens when the posted runnable runs, so the list must still hold that
        // position at that time.
        playlistobj playlist = this.parent.parent.fragment.playlists.get(i);
        Long localLong = playlist.getId();
        MusicUtils.playPlaylist(localFragmentActivity, localLong);
    }

    // INSTANCE FIELDS
    final PlaylistOptionsListener parent;
}
