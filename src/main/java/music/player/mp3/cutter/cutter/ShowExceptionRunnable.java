/*
 * Runs on the editor's handler after analysis throws. It shows the generic error message, without
 * the stored exception's details.
 */
package music.player.mp3.cutter.cutter;

import music.player.mp3.cutter.R;

final class ShowExceptionRunnable implements Runnable {
    final AnalyzeThread thread;
    final Exception exception;

    ShowExceptionRunnable(AnalyzeThread thread, Exception exception) {
        this.thread = thread;
        this.exception = exception;
    }

    public final void run() {
        thread.editor.showErrorMessage(thread.editor.getResources().getString(R.string.MusicTrimmerActivity_error));
    }
}
