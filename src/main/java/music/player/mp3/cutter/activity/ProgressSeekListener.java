package music.player.mp3.cutter.activity;

import android.os.SystemClock;
import android.widget.SeekBar;

/**
 * Turns seek bar drags into service seeks. Progress is read as thousandths of the duration.
 */
final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

	ProgressSeekListener(Fragment_player paramFragment_player) {
		this.fragment = paramFragment_player;
	}

	@Override
	public final void onProgressChanged(SeekBar paramSeekBar, int paramInt,
			boolean paramBoolean) {
		// Only changes made by the user seek. Programmatic updates, or having no service, are
		// ignored.
		if ((!paramBoolean) || (MainActivity.sService == null)) {
			return;
		} else {
			long l1 = SystemClock.elapsedRealtime();
			long l2 = l1 - this.fragment.lastSeekUpdate;
			// At most one seek per 250 ms of elapsed realtime.
			long l3 = 250L;
			// throttle seeks while the user drags
			if (l2 > l3) {
				this.fragment.lastSeekUpdate = l1;
				Fragment_player localFragment_player1 = this.fragment;
				long l4 = this.fragment.duration;
				// Progress 500 with duration 240000 gives a seek position of 120000.
				long l5 = paramInt * l4;
				long l6 = 1000L;
				long l7 = l5 / l6;
				localFragment_player1.seekPosition = l7;
				try {
					MainActivity.sService.seek(this.fragment.seekPosition);
				} catch (Exception localException) {
				}
				boolean bool = this.fragment.seekTracking;
				// While a touch is being tracked, only the seek runs. The progress refresh and the
				// seekPosition reset wait until no touch is tracked.
				if (!bool) {
					Fragment_player localFragment_player3 = this.fragment;
					long l10 = localFragment_player3.updateProgress();
					Fragment_player localFragment_player2 = this.fragment;
					localFragment_player2.seekPosition = -1L;
					return;
				} else {
					return;
				}
			}
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
		// Zero lets the first move of a new drag pass the throttle.
		this.fragment.lastSeekUpdate = 0L;
		this.fragment.seekTracking = true;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar paramSeekBar) {
		long l1 = -1L;
		this.fragment.seekPosition = l1;
		this.fragment.seekTracking = false;
	}

	// INSTANCE FIELDS
	final Fragment_player     fragment;
}
