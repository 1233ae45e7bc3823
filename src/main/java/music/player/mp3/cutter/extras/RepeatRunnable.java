/*
 * Reposts itself on the button's own queue, so the ticks stop at the first check after release;
 * doRepeat is called with false on every tick, including the one that runs just after release.
 */
package music.player.mp3.cutter.extras;

/**
 * Reports one repeat tick of a held RepeatingImageButton and, while the button stays pressed,
 * schedules the next tick repeatInterval later.
 */
final class RepeatRunnable implements Runnable {

	RepeatRunnable(RepeatingImageButton paramRepeatingImageButton) {
		this.button = paramRepeatingImageButton;
	}

	@Override
	public final void run() {
		this.button.doRepeat(false);
		if (this.button.isPressed()) {
			this.button.postDelayed(this, this.button.repeatInterval);
		}
	}

	// INSTANCE FIELDS
	final RepeatingImageButton     button;
}
