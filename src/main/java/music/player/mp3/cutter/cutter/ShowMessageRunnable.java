/*
 * Carries a ready-made message from AnalyzeThread and shows it through the editor's error display
 * on the handler's thread.
 */
package music.player.mp3.cutter.cutter;

final class ShowMessageRunnable implements Runnable {
    final AnalyzeThread thread;
    final String message;

    ShowMessageRunnable(AnalyzeThread thread, String message) {
        this.thread = thread;
        this.message = message;
    }

    public final void run() {
        thread.editor.showErrorMessage(message);
    }
}
