/*
 * Deferred action that starts playback of all of the album's song ids from index 0 through
 * MusicUtils.playAll.
 */
package music.player.mp3.cutter.activity;

import music.player.mp3.cutter.MusicUtils;

final class AlbumPlayAllRunnable
  implements Runnable
{
  AlbumPlayAllRunnable(AlbumPopupClickListener albumPopupClickListener)
  {
	this.popupListener = albumPopupClickListener;
  }

  @Override
public final void run()
  {
    MusicUtils.playAll(popupListener.listener.fragment.getActivity(), popupListener.songIds, 0);
  }
  final AlbumPopupClickListener popupListener;
}
