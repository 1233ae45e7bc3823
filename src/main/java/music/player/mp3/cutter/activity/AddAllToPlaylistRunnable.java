package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import music.player.mp3.cutter.MusicUtils;

/**
 * Posted from the song popup. Appends every song id in the listener's cursor to the current queue,
 * with mode value 3.
 */
final class AddAllToPlaylistRunnable implements Runnable
{
    AddAllToPlaylistRunnable(SongPopupListener paramListener)
    {
        this.parent = paramListener;
    }

    @Override
    public final void run()
    {
        SongsLongClickListener localOwner = this.parent.owner;
        FragmentActivity localActivity = localOwner.fragment.getActivity();
        Cursor localCursor = this.parent.cursor;
        long[] arrayOfLong = MusicUtils.getSongsIdsFromCursor(localActivity, localCursor);
        int p = 3;
        MusicUtils.addToCurrentPlaylist(localActivity, arrayOfLong, p);
    }

    // INSTANCE FIELDS
    final SongPopupListener parent;
}
