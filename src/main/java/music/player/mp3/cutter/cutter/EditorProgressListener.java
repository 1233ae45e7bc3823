package music.player.mp3.cutter.cutter;

final class EditorProgressListener implements AudioAnalizer.ProgressListener {
    final AudioEditor editor;

    EditorProgressListener(AudioEditor editor) {
        this.editor = editor;
    }

    public final boolean reportProgress(double fractionComplete) {
        long now = System.currentTimeMillis();
        // Updates the dialog at most every 300 ms. fractionComplete is scaled by max: 0.25 with max 100
        // sets 25.
        if (now - editor.loadingLastUpdateTime > 300) {
            editor.progressDialog.setProgress((int) (editor.progressDialog.getMax() * fractionComplete));
            editor.loadingLastUpdateTime = now;
        }
        // The returned flag tells the caller whether to keep loading.
        return editor.loadingKeepGoing;
    }
}
