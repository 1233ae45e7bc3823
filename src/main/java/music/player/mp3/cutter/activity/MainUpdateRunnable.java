package music.player.mp3.cutter.activity;

final class MainUpdateRunnable implements Runnable {
    final MainActivity activity;

    MainUpdateRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void run() {
        // Posted wrapper that only calls MainActivity.access$2000.
        MainActivity.access$2000(this.activity);
    }
}
