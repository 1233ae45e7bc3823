/*
 * Self-rescheduling tick that copies the player position to the seek bar unless the player is
 * null, the user is dragging or the duration is 0. It then clears the handler's queue and posts a
 * fresh updater 200 ms later.
 */
package music.player.mp3.cutter.activity;

final class PreviewProgressUpdater
  implements Runnable
{
  final Audio_preview preview;
  private PreviewProgressUpdater(Audio_preview audio_preview)
  {
    this.preview = audio_preview;
  }
  PreviewProgressUpdater(Audio_preview audio_preview, byte b)
  {
	  this(audio_preview);
  }

  @Override
public final void run()
  {
    if ((this.preview.mediaPlayer != null) && (!this.preview.seekTracking) && (this.preview.duration != 0))
    {
      this.preview.mediaPlayer.getCurrentPosition();
      this.preview.seekBar.setProgress(this.preview.mediaPlayer.getCurrentPosition());
    }
    // Clearing first leaves at most one pending tick, so starting the updater again does not
    // double the rate.
    this.preview.handler.removeCallbacksAndMessages(null);
    this.preview.handler.postDelayed(new PreviewProgressUpdater(this.preview), 200L);
  }
}
