/*
 * Adds every song id read from the popup's cursor to the current play queue, using the activity
 * reached through the popup listener's owning fragment.
 */
package music.player.mp3.cutter.activity;

import android.support.v4.app.FragmentActivity;

import music.player.mp3.cutter.MusicUtils;

final class AddAllToQueueRunnable implements Runnable
{
    AddAllToQueueRunnable(SongPopupListener paramListener)
    {
        this.parent = paramListener;
    }

    @Override
    public final void run()
    {
        FragmentActivity localActivity = this.parent.owner.fragment.getActivity();
        // Mode 3 is the same mode the popup's option 2 passes when it enqueues a single song.
        MusicUtils.addToCurrentPlaylist(localActivity, MusicUtils.getSongsIdsFromCursor(localActivity, this.parent.cursor), 3);
    }

    // INSTANCE FIELDS
    final SongPopupListener parent;
}
