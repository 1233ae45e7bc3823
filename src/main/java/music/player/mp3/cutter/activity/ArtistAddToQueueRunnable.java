/*
 * Deferred action that passes the artist's song ids to MusicUtils.addToCurrentPlaylist with the
 * value 3; the play-next runnable makes the same call with 2.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class ArtistAddToQueueRunnable
  implements Runnable
{

  ArtistAddToQueueRunnable(ArtistPopupClickListener artistPopupClickListener)
  {
	this.popupListener = artistPopupClickListener;
  }

  @Override
public final void run()
  {
    MusicUtils.addToCurrentPlaylist(popupListener.listener.fragment.getActivity(), popupListener.songIds, 3);
  }
  final ArtistPopupClickListener popupListener;
}
