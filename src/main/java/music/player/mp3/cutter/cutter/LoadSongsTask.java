/*
 * Builds the list of song paths in the background and shows it in the activity's list view when
 * done. It keeps only non-empty files whose names end in .mp3, in any letter case.
 */
package music.player.mp3.cutter.cutter;

import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;

final class LoadSongsTask extends AsyncTask<Object, Object, Object> {
    final Activity_trimmed activity;

    LoadSongsTask(Activity_trimmed activity) {
        this.activity = activity;
    }

    protected final Object doInBackground(Object[] params) {
        // A new list on each run, so reloading never duplicates entries. It replaces the shown
        // list only in onPostExecute, on the UI thread.
        ArrayList<String> songPaths = new ArrayList<String>();
        // If getSongFilePaths returns null, the result is an empty list rather than an error.
        String[] fileList = activity.getSongFilePaths();

        if (fileList != null) {
            for (String file : fileList) {
                // length() is 0 for missing files as well as empty ones, so both are dropped.
                if (new File(file).length() > 0 && file.toLowerCase().endsWith(".mp3")) {
                    songPaths.add(file);
                }
            }
        }
        return songPaths;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A cancelled task leaves the current list and adapter as they were.
        if (!isCancelled() && result != null) {
            // songPaths and the new adapter share this same list object.
            activity.songPaths = (ArrayList<String>) result;
            SongListAdapter adapter = new SongListAdapter(activity, (ArrayList<String>) result);
            activity.songListView.setAdapter(adapter);
        }
    }
}
