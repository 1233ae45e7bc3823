/*
 * Starts playback of every song in the popup's cursor, beginning at the long-pressed position,
 * using the activity of the owning songs fragment.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.support.v4.app.FragmentActivity;

import music.player.mp3.cutter.MusicUtils;

final class PlayAllRunnable implements Runnable
{
    PlayAllRunnable(SongPopupListener paramListener)
    {
        this.parent = paramListener;
    }

    @Override
    public final void run()
    {
        SongsLongClickListener localOwner = this.parent.owner;
        FragmentActivity localActivity = localOwner.fragment.getActivity();
        Cursor localCursor1 = this.parent.cursor;
        long[] arrayOfLong = MusicUtils.getSongsIdsFromCursor(localActivity, localCursor1);
        // The stored row position is used as the start index into the id array read from the same
        // cursor.
        MusicUtils.playAll(localActivity, arrayOfLong, this.parent.position);
    }

    // INSTANCE FIELDS
    final SongPopupListener parent;
}
