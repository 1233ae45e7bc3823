/*
 * Deferred action that passes the artist's song ids to MusicUtils.addToCurrentPlaylist with the
 * value 2, where the queue runnable passes 3.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class ArtistPlayNextRunnable
  implements Runnable
{

  ArtistPlayNextRunnable(ArtistPopupClickListener artistPopupClickListener)
  {
	this.popupListener = artistPopupClickListener;
  }

  @Override
public final void run()
  {
    MusicUtils.addToCurrentPlaylist(this.popupListener.listener.fragment.getActivity(), this.popupListener.songIds, 2);
  }
  final ArtistPopupClickListener popupListener;
}
