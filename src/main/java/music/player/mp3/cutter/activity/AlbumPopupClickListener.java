/*
 * Maps a popup entry position to an action on the long-pressed album's song ids. Positions 0 to 3
 * post a runnable to a Handler on the calling thread's looper, so the call runs in a later
 * message-loop pass instead of inside the click. Position 4 deletes at once using the fragment's
 * title, and other positions do nothing.
 */
package music.player.mp3.cutter.activity;

import android.os.Handler;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.animatedPopUp;

final class AlbumPopupClickListener
  implements animatedPopUp.OnPopupClickListener
{
  final AlbumItemLongClickListener listener;
  final long[] songIds;
  AlbumPopupClickListener(AlbumItemLongClickListener listener, long[] songIds)
  {
	this.listener = listener;
	this.songIds = songIds;
  }

  @Override
public final void onPopUpClicked(View paramView, int position)
  {
    switch (position)
    {
    case 0:
    	new Handler().post(new AlbumPlayAllRunnable(AlbumPopupClickListener.this));
      break;
    case 1:
    	new Handler().post(new AlbumPlayNextRunnable(AlbumPopupClickListener.this));
      break;
    case 2:
    	new Handler().post(new AlbumAddToQueueRunnable(AlbumPopupClickListener.this));
      break;
    case 3:
    	new Handler().post(new AlbumAddToPlaylistRunnable(AlbumPopupClickListener.this));
      break;
    case 4:
      MusicUtils.deleteSongsByIds(listener.fragment.getActivity(), songIds, listener.fragment.title);
      break;
    default:
      break;
    }
  }
}
