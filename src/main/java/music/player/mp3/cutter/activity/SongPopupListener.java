package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.animatedPopUp;

/**
 * Handles the item chosen in a song's popup menu. It holds the cursor, row position, id and name
 * of the song that was long-pressed.
 */
final class SongPopupListener implements animatedPopUp.OnPopupClickListener {

	SongPopupListener(SongsLongClickListener paramOwner, Cursor paramCursor,
			int paramInt, long paramLong, String paramString) {
		this.owner = paramOwner;
		this.cursor = paramCursor;
		this.position = paramInt;
		this.songId = paramLong;
		this.songName = paramString;
		return;
	}

	@Override
	public final void onPopUpClicked(View view, int paramInt) {
		// Indexes 1 and 2 both add this one song to the current queue and differ only in the mode
		// value passed (2 or 3). Indexes not listed do nothing.
		switch (paramInt) {
		case 0:
			// Play-all is posted to a handler on this thread, so it runs after this click callback
			// has returned.
			Handler localHandler = new Handler();
			PlayAllRunnable playAllRunnable = new PlayAllRunnable(this);
			boolean bool = localHandler.post(playAllRunnable);
			return;
		case 1:
			FragmentActivity localActivity1 = this.owner.fragment.getActivity();
			long[] arrayOfLong = new long[1];
			arrayOfLong[0] = this.songId;
			int i = 2;
			MusicUtils.addToCurrentPlaylist(localActivity1,
					arrayOfLong, i);
			return;
		case 2:
			FragmentActivity localActivity2 = this.owner.fragment.getActivity();
			long[] arrayOfLong1 = new long[1];
			arrayOfLong1[0] = this.songId;
			int j = 3;
			MusicUtils.addToCurrentPlaylist(localActivity2,
					arrayOfLong1, j);
			return;
		case 3:
			// Adding every song is posted the same way. It uses the cursor held by this listener,
			// not the song id.
			Handler localHandler1 = new Handler();
			AddAllToPlaylistRunnable addAllRunnable = new AddAllToPlaylistRunnable(this);
			boolean bool3 = localHandler1.post(addAllRunnable);
			return;
		case 4:
			FragmentActivity localActivity3 = this.owner.fragment.getActivity();
			long[] arrayOfLong2 = new long[1];
			arrayOfLong2[0] = this.songId;
			MusicUtils.addToPlaylist(localActivity3, arrayOfLong2);
			return;
		case 5:
			MusicUtils.sendSongbyId(this.owner.fragment.getActivity(),
					this.songId);
			return;
		case 6:
			FragmentActivity localActivity4 = this.owner.fragment.getActivity();
			long[] arrayOfLong3 = new long[1];
			arrayOfLong3[0] = this.songId;
			String str = this.songName;
			MusicUtils.deleteSongsByIds(localActivity4, arrayOfLong3, str);
			return;
		case 7:
			MusicUtils.cutSong(this.owner.fragment.getActivity(), this.songId);
			return;
		case 8:
			MusicUtils.setRingtone(this.owner.fragment.getActivity(),
					this.songId, this.songName);
			return;
		case 9:
			MusicUtils.getSongDetailsFrmId(this.owner.fragment.getActivity(),
					this.songId);
			return;
		}
	}

	// INSTANCE FIELDS
	final    int      		position;
	final    Cursor         cursor;
	final    SongsLongClickListener     owner;
	final    long     		songId;
	final    String         songName;
}
