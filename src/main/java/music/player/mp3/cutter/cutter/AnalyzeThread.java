/*
 * Analyzes the editor's audio file off the UI thread. It builds the analyzer, dismisses the
 * progress dialog on every path, and posts any error message or the finishing step back through
 * the editor's handler.
 */
package music.player.mp3.cutter.cutter;

import music.player.mp3.cutter.R;

final class AnalyzeThread extends Thread {
    final AudioEditor editor;
    final AudioAnalizer.ProgressListener listener;

    AnalyzeThread(AudioEditor editor, AudioAnalizer.ProgressListener listener) {
        this.editor = editor;
        this.listener = listener;
    }

    public final void run() {
        try {
            try {
                // The analyzer is stored straight into the editor, and a null result is treated as
                // a file that could not be read.
                editor.audioAnalizer = AudioAnalizer.create(editor.file.getAbsolutePath(), listener);
                if (editor.audioAnalizer == null) {
                    editor.progressDialog.dismiss();
                    // The last dot-separated part is added to the error text, so "Song.MP3" adds
                    // "mp3". A name with no dot gets the bare message.
                    String[] components = editor.file.getName().toLowerCase().split("\\.");
                    String result;
                    if (components.length < 2) {
                        result = editor.getResources().getString(R.string.MusicTrimmerActivity_error);
                    } else {
                        result = editor.getResources().getString(R.string.MusicTrimmerActivity_error)
                                + " " + components[components.length - 1];
                    }
                    editor.handler.post(new ShowMessageRunnable(this, result));
                    return;
                }
            } catch (final Exception e) {
                editor.progressDialog.dismiss();
                e.printStackTrace();
                editor.handler.post(new ShowExceptionRunnable(this, e));
                return;
            }
            editor.progressDialog.dismiss();
            // If loadingKeepGoing is false, loading was stopped and the editor closes instead.
            // Otherwise the finishing step runs on the handler 200 ms later.
            if (editor.loadingKeepGoing) {
                editor.handler.postDelayed(new FinishRunnable(this), 200);
            } else {
                editor.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
