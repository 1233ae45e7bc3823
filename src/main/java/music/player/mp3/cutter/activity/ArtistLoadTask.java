/*
 * Loads the artist cursor from MusicUtils.getCursorArtiAlbuGend on a background thread and
 * installs it in the artist fragment's RecyclerView. onPreExecute shows the fragment's progress
 * bar and doInBackground runs the query. onPostExecute hides the bar, builds a new
 * adapter_artist_recyclerview with the secondary color and restores the earlier scroll position
 * when one was captured.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.adapter.adapter_artist_recyclerview;

final class ArtistLoadTask extends AsyncTask {

        final Fragment_lib_artist_list fragment;

        ArtistLoadTask(Fragment_lib_artist_list fragment_lib_artist_list) {
            super();
            fragment = fragment_lib_artist_list;
        }

        @Override
        protected final Object doInBackground(Object... params) {
            return MusicUtils.getCursorArtiAlbuGend(fragment.getActivity(), MusicUtils.TYPE_ARTIST);
        }

        @Override
        protected final void onPostExecute(Object result) {
            int pos, top;
            super.onPostExecute(result);
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.INVISIBLE);
            }
            // The progress bar is hidden before this check, so a cancelled task still clears it
            // but leaves the current adapter in place; a null cursor does the same.
            if (!isCancelled()) {
                if (result != null) {
                    // The value -1 marks that no position was captured; if reading the layout
                    // throws, pos stays -1 and the scroll restore below is skipped.
                    pos = -1;
                    top = -1;
                    // remember the scroll position so the list stays in place after the new adapter is set
                    try {
                        pos = fragment.linearLayoutManager.findFirstVisibleItemPosition();
                        View v = fragment.recyclerView.getChildAt(0);
                        // The offset is the first child's top minus the list's top padding, so a
                        // top of 40 px with 16 px padding gives 24; a list with no children gives
                        // 0.
                        top = (v == null) ? 0 : (v.getTop() - fragment.recyclerView.getPaddingTop());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    adapter_artist_recyclerview adapter = new adapter_artist_recyclerview(fragment.getActivity(), (Cursor) result);
                    adapter.setFolderColor(MyApplication.getSecColor());
                    fragment.recyclerView.setAdapter(adapter);
                    if (pos != -1) {
                        fragment.linearLayoutManager.scrollToPositionWithOffset(pos, top);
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
