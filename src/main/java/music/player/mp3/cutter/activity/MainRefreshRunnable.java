package music.player.mp3.cutter.activity;

final class MainRefreshRunnable implements Runnable {
    final MainActivity activity;

    MainRefreshRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Its only effect is to open the color picker.
     */
    public final void run() {
        this.activity.showColorPicker();
    }
}
