/*
 * Runnable bound to one MainActivity; running it opens that activity's color picker, holding the
 * activity until then.
 */
package music.player.mp3.cutter.activity;

final class ColorPickerRunnable implements Runnable {
    final MainActivity activity;

    ColorPickerRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    /**
     * Its only effect is to open the color picker.
     */
    public final void run() {
        this.activity.showColorPicker();
    }
}
