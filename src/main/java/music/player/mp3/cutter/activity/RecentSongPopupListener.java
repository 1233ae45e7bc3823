/*
 * Carries out the choice made in the popup of a long-pressed recent song.
 * RecentSongsLongClickListener creates it with the cursor positioned on that row, plus the row
 * index, song id and title. onPopUpClicked turns the chosen entry index into a MusicUtils call.
 * Choices 0 and 3 need the whole cursor and are posted to a Handler as runnables; the rest act at
 * once on the single song id.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.animatedPopUp.OnPopupClickListener;

final class RecentSongPopupListener implements OnPopupClickListener {

    final RecentSongsLongClickListener longClickListener;
    /**
     * This is the same cursor object the adapter holds, so the posted runnables read its rows when
     * they run.
     */
    final Cursor cursor;
    final int position;
    final long songId;
    final String songTitle;

    RecentSongPopupListener(RecentSongsLongClickListener recentSongsLongClickListener, Cursor cursor, int i, long j, String str) {
        this.longClickListener = recentSongsLongClickListener;
        this.cursor = cursor;
        this.position = i;
        this.songId = j;
        this.songTitle = str;
    }

    /**
     * Indices follow the order of the label array in the long-click listener; anything outside 0
     * to 9 is ignored.
     */
    public final void onPopUpClicked(View view, int i) {
        switch (i) {
            case 0:
                new Handler().post(new PlayRecentFromPopupRunnable(this));
                return;
            case 1:
                // Cases 1 and 2 differ only in the mode value passed, 2 or 3.
                MusicUtils.addToCurrentPlaylist(this.longClickListener.fragment.getActivity(), new long[]{this.songId}, 2);
                return;
            case 2:
                MusicUtils.addToCurrentPlaylist(this.longClickListener.fragment.getActivity(), new long[]{this.songId}, 3);
                return;
            case 3:
                new Handler().post(new QueueRecentFromPopupRunnable(this));
                return;
            case 4:
                MusicUtils.addToPlaylist(this.longClickListener.fragment.getActivity(), new long[]{this.songId});
                return;
            case 5:
                MusicUtils.sendSongbyId(this.longClickListener.fragment.getActivity(), this.songId);
                return;
            case 6:
                MusicUtils.deleteSongsByIds(this.longClickListener.fragment.getActivity(), new long[]{this.songId}, this.songTitle);
                return;
            case 7:
                MusicUtils.cutSong(this.longClickListener.fragment.getActivity(), this.songId);
                return;
            case 8:
                MusicUtils.setRingtone(this.longClickListener.fragment.getActivity(), this.songId, this.songTitle);
                return;
            case 9:
                MusicUtils.getSongDetailsFrmId(this.longClickListener.fragment.getActivity(), this.songId);
                return;
            default:
                return;
        }
    }
}
