/*
 * Deferred action that passes the album's song ids to MusicUtils.addToCurrentPlaylist with the
 * value 3; the play-next runnable makes the same call with 2.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AlbumAddToQueueRunnable
  implements Runnable
{
  AlbumAddToQueueRunnable(AlbumPopupClickListener albumPopupClickListener)
  {
	this.popupListener = albumPopupClickListener;
  }

  @Override
public final void run()
  {
    MusicUtils.addToCurrentPlaylist(popupListener.listener.fragment.getActivity(), popupListener.songIds, 3);
  }
  final AlbumPopupClickListener popupListener;
}
