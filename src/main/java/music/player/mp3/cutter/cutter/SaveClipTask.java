/*
 * Asks the editor's analyser to write numFrames frames from startFrame into out on a background
 * thread, then inserts a MediaStore row describing the new file. doInBackground returns either the
 * inserted Uri or the Exception that stopped it, and onPostExecute, on the UI thread, tells the
 * two apart by type to choose the toast.
 */
package music.player.mp3.cutter.cutter;

import android.content.ContentValues;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

import music.player.mp3.cutter.R;

/**
 * Writes the selected frames to the new file off the UI thread and adds it to the media store.
 */
final class SaveClipTask extends AsyncTask<Object, Object, Object> {
    final AudioEditor editor;
    final File out;
    final String title;
    final int startFrame;
    final int numFrames;

    SaveClipTask(AudioEditor editor, File out, String title, int startFrame, int numFrames) {
        this.editor = editor;
        this.out = out;
        this.title = title;
        this.startFrame = startFrame;
        this.numFrames = numFrames;
    }

    protected final Object doInBackground(Object[] params) {
        AudioAnalizer analizer = editor.audioAnalizer;
        try {
            analizer.writeFile(out, startFrame, numFrames);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed write deletes the partial file and skips the MediaStore step entirely.
            out.delete();
            return e;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, out.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, title);
            // Names ending in .mp3 map straight to audio/mpeg; other names use the text after the
            // last dot, e.g. clip.m4a gives m4a, which MimeTypeMap may not know and then yields
            // null.
            values.put(MediaStore.MediaColumns.MIME_TYPE, out.getName().endsWith(".mp3") ? "audio/mpeg"
                    : android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                            out.getName().substring(out.getName().lastIndexOf('.') + 1)));
            values.put(MediaStore.MediaColumns.SIZE, out.length());
            // Milliseconds, converted from the frame count by the editor.
            values.put(MediaStore.Audio.Media.DURATION, editor.frameToMs(numFrames));
            values.put(MediaStore.Audio.Media.IS_MUSIC, true);
            // The inserted row's Uri becomes the task's result.
            return editor.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
            return e;
        }
    }

    protected final void onPostExecute(Object result) {
        // Only an Exception result counts as failure; any other value, including the Uri, shows
        // the saved message with the file name.
        if (result instanceof Exception) {
            Toast.makeText(editor, R.string.MusicTrimmerActivity_error, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(editor, editor.getString(R.string.cutter_saved, out.getName()), Toast.LENGTH_LONG).show();
        }
    }
}
