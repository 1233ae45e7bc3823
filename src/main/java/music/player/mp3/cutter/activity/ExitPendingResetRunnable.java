/*
 * Runnable holding one MainActivity; running it sets that activity's exitPending flag back to
 * false.
 */
package music.player.mp3.cutter.activity;

final class ExitPendingResetRunnable implements Runnable {
    final MainActivity activity;

    ExitPendingResetRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        // Disarms the double-press exit armed by handleExit.
        this.activity.exitPending = false;
    }
}
