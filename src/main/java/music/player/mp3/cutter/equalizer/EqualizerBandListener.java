/*
 * Drives the last equalizer band from a circular seek bar and sets the activity's trebleMode flag
 * on each move. Progress is read as a percentage of the activity's level range, counted up from
 * its minimum level. numBands, minLevel and levelRange come from the activity, so they must be
 * filled in before the bar can move.
 */
package music.player.mp3.cutter.equalizer;

import music.player.mp3.cutter.activity.MediaPlaybackService;
import music.player.mp3.cutter.extras.CircularSeekBar;
import music.player.mp3.cutter.extras.CircularSeekBar.OnCircularSeekBarChangeListener;

final class EqualizerBandListener implements CircularSeekBar.OnCircularSeekBarChangeListener {
    final EqualizerActivity activity;

    EqualizerBandListener(EqualizerActivity equalizerActivity) {
        activity = equalizerActivity;
    }

    @Override
    public final void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        try {
            // The flag is set before the equalizer check, so it changes even when no equalizer
            // exists.
            activity.trebleMode = true;
            if (MediaPlaybackService.getEqualizer() != null) {
                // Example: with minLevel -1500 and levelRange 3000, a progress of 50 gives -1500 +
                // 30 * 50 = 0. The level goes to band index numBands - 1.
                MediaPlaybackService.getEqualizer().setBandLevel((short) (activity.numBands - 1), (short) ((int) (activity.minLevel + ((activity.levelRange / 100f) * progress))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public final void onStopTrackingTouch(CircularSeekBar circularSeekBar) {
    }

    @Override
    public final void onStartTrackingTouch(CircularSeekBar circularSeekBar) {
    }
}
