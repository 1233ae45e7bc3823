/*
 * Deferred action that hands the album's song ids to MusicUtils.addToPlaylist, using the activity
 * reached through the long-click listener's fragment.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AlbumAddToPlaylistRunnable
  implements Runnable
{

  AlbumAddToPlaylistRunnable(AlbumPopupClickListener albumPopupClickListener)
  {
	this.popupListener = albumPopupClickListener;
  }

  @Override
public final void run()
  {
    MusicUtils.addToPlaylist(this.popupListener.listener.fragment.getActivity(), this.popupListener.songIds);
  }
  final AlbumPopupClickListener popupListener;
}
