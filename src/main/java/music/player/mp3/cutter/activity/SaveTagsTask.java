/*
 * Runs a tag save as an AsyncTask. onPreExecute shows a progress dialog on the main thread,
 * doInBackground calls abyutils.updateMusicMetadata on a worker thread, and onPostExecute cancels
 * the dialog and acts on the result. The dialog field links the first and last steps.
 */
package music.player.mp3.cutter.activity;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;
import music.player.mp3.cutter.extras.MusicMetaData;

/**
 * Writes the edited tags into the song's file in the background, then closes the editor, or
 * reports the error and stays.
 */
final class SaveTagsTask extends AsyncTask<Object, Object, Boolean> {
    ProgressDialog progressDialog;
    final Activity_EditTag activity;
    final MusicMetaData data;

    SaveTagsTask(Activity_EditTag activity, MusicMetaData data) {
        this.activity = activity;
        this.data = data;
    }

    @Override
    protected final void onPreExecute() {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }

    @Override
    protected final Boolean doInBackground(Object... params) {
        // The params given to execute are ignored; the activity and data come from the
        // constructor.
        return abyutils.updateMusicMetadata(activity, data);
    }

    @Override
    protected final void onPostExecute(Boolean saved) {
        // The dialog is cancelled before either toast, so it never outlives the task.
        progressDialog.cancel();
        if (saved) {
            Toast.makeText(activity, R.string.tags_saved, Toast.LENGTH_SHORT).show();
            // Finishing only on success leaves the editor open, with its edits, when saving fails.
            activity.finish();
        } else {
            Toast.makeText(activity, R.string.error, Toast.LENGTH_LONG).show();
        }
    }
}
