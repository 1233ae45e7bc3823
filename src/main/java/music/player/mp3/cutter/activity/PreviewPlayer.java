/*
 * MediaPlayer that is its own prepared listener: it records that preparation finished, then
 * forwards the callback to the Audio_preview it holds. The byte constructor only delegates.
 */
package music.player.mp3.cutter.activity;

import android.media.MediaPlayer;

@SuppressWarnings("static-access")
final class PreviewPlayer extends MediaPlayer
  implements MediaPlayer.OnPreparedListener
{

  @Override
public final void onPrepared(MediaPlayer mp)
  {
    this.prepared = true;

    preview.onPrepared(mp);

  }
  Audio_preview preview;
  private PreviewPlayer()
  {
    this.prepared = false;
  }
  boolean prepared;
  PreviewPlayer(byte paramByte)
  {
    this();

  }
}
