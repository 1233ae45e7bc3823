/*
 * Turns user drags on the player's seek bar into throttled service seeks, sharing the last seek
 * time, pending seek position and tracking flag with the player fragment.
 */
package music.player.mp3.cutter.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	ProgressSeekListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onProgressChanged(SeekBar paramSeekBar, int progress,
			boolean fromUser) {
		if ((!fromUser) || (MainActivity.sService == null)) {
			return;
		} else {
			long now = SystemClock.elapsedRealtime();
			// At most one seek per 250 ms of elapsed realtime.
			// throttle seeks while the user drags
			if (now - this.fragment.lastSeekUpdate > 250L) {
				this.fragment.lastSeekUpdate = now;
				// Progress is read as thousandths of the duration: progress 500 with duration
				// 240000 gives seek position 120000.
				this.fragment.seekPosition = progress * this.fragment.duration / 1000L;
				try {
					MainActivity.sService.seek(this.fragment.seekPosition);
				} catch (Exception localException) {
				}
				// Outside a drag, the display is refreshed at once and the pending position is
				// cleared; during a drag, the position is kept until onStopTrackingTouch clears
				// it.
				if (!this.fragment.seekTracking) {
					this.fragment.updateProgress();
					this.fragment.seekPosition = -1L;
					return;
				} else {
					return;
				}
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
		// Resetting the last update to 0 lets the first move of a new drag seek immediately.
		this.fragment.lastSeekUpdate = 0L;
		this.fragment.seekTracking = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		this.fragment.seekPosition = -1L;
		this.fragment.seekTracking = false;
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
