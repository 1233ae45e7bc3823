/*
 * Lists the folder fragment's contents on a background thread with listFolderContents and shows
 * them. onPreExecute shows the progress bar. onPostExecute hides it, stores the File array in
 * fragment.entries and refreshes the fragment's adapter with buildEntryNames, the secondary color
 * and the fragment as listener. It then attaches the adapter to the RecyclerView.
 */
package music.player.mp3.cutter.activity;

import android.os.AsyncTask;
import android.view.View;

import java.io.File;

import music.player.mp3.cutter.MyApplication;

final class FolderLoadTask extends AsyncTask {

        final Fragment_lib_folder_list fragment;

        FolderLoadTask(Fragment_lib_folder_list fragment_lib_folder_list) {
            super();
            fragment = fragment_lib_folder_list;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return fragment.listFolderContents();
        }

        @Override
        protected final void onPostExecute(Object result) {
            super.onPostExecute(result);
            // A cancelled task skips everything below, including hiding the progress bar that
            // onPreExecute showed.
            if (!isCancelled()) {
                if (fragment.progressBar != null) {
                    fragment.progressBar.setVisibility(View.INVISIBLE);
                }
                // A null listing falls back from a saved start folder instead of showing an empty list.
                if (result == null) {
                    fragment.clearStickyIfCurrent();
                } else {
                    // The result is cast to File[], the type doInBackground got from
                    // listFolderContents; entries is replaced only on a non-null result.
                    fragment.entries = (File[]) result;
                    if (fragment.entries == null) {
                        fragment.clearStickyIfCurrent();
                    } else {
                        fragment.adapter.refresh(fragment.buildEntryNames());
                        fragment.adapter.setFolderColor(MyApplication.getSecColor());
                        fragment.adapter.setListener(fragment);
                        fragment.recyclerView.setAdapter(fragment.adapter);
                    }
                }
            }
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            fragment.progressBar.setVisibility(View.VISIBLE);
        }
}
