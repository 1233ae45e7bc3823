/*
 * Deferred action that hands the artist's song ids to MusicUtils.addToPlaylist, using the activity
 * reached through the long-click listener's fragment.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class ArtistAddToPlaylistRunnable
  implements Runnable
{

  ArtistAddToPlaylistRunnable(ArtistPopupClickListener artistPopupClickListener)
  {
	this.popupListener = artistPopupClickListener;
  }

  @Override
public final void run()
  {
    MusicUtils.addToPlaylist(this.popupListener.listener.fragment.getActivity(), this.popupListener.songIds);
  }

  final ArtistPopupClickListener popupListener;
}
