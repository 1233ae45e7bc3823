/*
 * Maps a popup entry position to an action on the long-pressed artist's song ids. Positions 0 to 3
 * post the matching runnable to a Handler on the calling thread's looper, so the work runs after
 * the click returns. Position 4 deletes the songs straight away, passing the fragment's title, and
 * other positions are ignored.
 */
package music.player.mp3.cutter.activity;

import android.os.Handler;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.extras.animatedPopUp;

@SuppressWarnings("static-access")
final class ArtistPopupClickListener
  implements animatedPopUp.OnPopupClickListener
{

  ArtistPopupClickListener(ArtistItemLongClickListener artistItemLongClickListener, long[] songIds)
  {
	this.listener = artistItemLongClickListener;
	this.songIds = songIds;
		
  }

@Override
public final void onPopUpClicked(View paramView, int position)
  {
    switch (position)
    {
    case 0:
    	new Handler().post(new ArtistPlayAllRunnable(ArtistPopupClickListener.this));
      break;
    case 1:
    	new Handler().post(new ArtistPlayNextRunnable(ArtistPopupClickListener.this));
      break;
    case 2:
    	new Handler().post(new ArtistAddToQueueRunnable(ArtistPopupClickListener.this));
      break;
    case 3:
    	new Handler().post(new ArtistAddToPlaylistRunnable(ArtistPopupClickListener.this));
      break;
    case 4:
      MusicUtils.deleteSongsByIds(listener.fragment.getActivity(), songIds, listener.fragment.title);
      break;
    default:
      break;
    }
  }
  final ArtistItemLongClickListener listener;
  final long[] songIds;
  
}
