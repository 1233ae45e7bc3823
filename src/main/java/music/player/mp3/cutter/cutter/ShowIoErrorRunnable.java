/*
 * Posted by PlayerSetupThread when preparing the player fails. It shows the editor's generic error
 * message on the handler's thread, without the exception's details.
 */
package music.player.mp3.cutter.cutter;

import java.io.IOException;

import music.player.mp3.cutter.R;

final class ShowIoErrorRunnable implements Runnable {
    final PlayerSetupThread thread;
    final IOException exception;

    ShowIoErrorRunnable(PlayerSetupThread thread, IOException exception) {
        this.thread = thread;
        this.exception = exception;
    }

    public final void run() {
        thread.editor.showErrorMessage(thread.editor.getResources().getString(R.string.MusicTrimmerActivity_error));
    }
}
