/*
 * Deferred action that starts playback of all of the artist's song ids from index 0 through
 * MusicUtils.playAll.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class ArtistPlayAllRunnable
  implements Runnable
{
  ArtistPlayAllRunnable(ArtistPopupClickListener artistPopupClickListener)
  {
	this.popupListener = artistPopupClickListener;
  }

  @Override
public final void run()
  {
    MusicUtils.playAll(popupListener.listener.fragment.getActivity(), popupListener.songIds, 0);
  }
  final ArtistPopupClickListener popupListener;
}
