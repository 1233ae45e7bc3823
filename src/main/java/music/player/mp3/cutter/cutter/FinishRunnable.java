/*
 * Posted by AnalyzeThread after analysis succeeds; it hands the editor to AudioEditor.finishEditor
 * on the handler's thread.
 */
package music.player.mp3.cutter.cutter;

final class FinishRunnable implements Runnable {
    final AnalyzeThread thread;

    FinishRunnable(AnalyzeThread thread) {
        this.thread = thread;
    }

    public final void run() {
        AudioEditor.finishEditor(thread.editor);
    }
}
