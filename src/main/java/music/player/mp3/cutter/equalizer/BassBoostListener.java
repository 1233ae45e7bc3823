/*
 * Turns a circular seek bar's progress into the strength of the shared bass boost effect that
 * MediaPlaybackService holds. Only progress changes act; touch start and stop do nothing.
 */
package music.player.mp3.cutter.equalizer;

import music.player.mp3.cutter.activity.MediaPlaybackService;
import music.player.mp3.cutter.extras.CircularSeekBar;
import music.player.mp3.cutter.extras.CircularSeekBar.OnCircularSeekBarChangeListener;

final class BassBoostListener implements CircularSeekBar.OnCircularSeekBarChangeListener {
    final EqualizerActivity activity;

    BassBoostListener(EqualizerActivity equalizerActivity) {
        activity = equalizerActivity;
    }

    @Override
    public final void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
        try {
            if (MediaPlaybackService.getBassBoost() != null) {
                // Strength is progress times 10, so a progress of 50 sets 500. The short cast
                // wraps for any progress above 3276.
                MediaPlaybackService.getBassBoost().setStrength((short) (progress * 10));
            }
        } catch (Exception e) {
            // Failures are printed and not rethrown, so a missing or failing effect leaves the
            // seek bar usable.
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
