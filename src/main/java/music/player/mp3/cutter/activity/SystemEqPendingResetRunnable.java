/*
 * Clears MainActivity's systemEqPending flag when run, and keeps a strong reference to the
 * activity until the runnable is dropped.
 */
package music.player.mp3.cutter.activity;

final class SystemEqPendingResetRunnable implements Runnable {
    final MainActivity activity;

    SystemEqPendingResetRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        // Does nothing if the activity is already finishing when this runs.
        if (!this.activity.isFinishing()) {
            this.activity.systemEqPending = false;
        }
    }
}
