/*
 * Loads the mini songs list off the main thread and fills the fragment's RecyclerView without
 * losing the scroll place. onPreExecute shows the progress bar and doInBackground fetches the
 * cursor from MusicUtils.getAllminiSongCursor. onPostExecute hides the bar, reads where the list
 * is scrolled, binds a new adapter over the cursor and scrolls back there.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.adapter.adapter_details_recyclerview;

final class MiniSongsLoadTask extends AsyncTask {

    final Fragment_lib_mini_songs_list fragment;

    private MiniSongsLoadTask(Fragment_lib_mini_songs_list fragment_lib_mini_songs_list) {
        this.fragment = fragment_lib_mini_songs_list;
    }

    /**
     * Only forwards to the private constructor; the byte is unused.
     */
    MiniSongsLoadTask(Fragment_lib_mini_songs_list fragment_lib_mini_songs_list, byte b) {
        this(fragment_lib_mini_songs_list);
    }

    protected final Object doInBackground(Object... objArr) {
        return MusicUtils.getAllminiSongCursor(this.fragment.getActivity());
    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.fragment.progressBar.setVisibility(View.VISIBLE);
    }

    protected final void onPostExecute(Object obj) {
        int offset = 0;
        super.onPostExecute(obj);
        if (this.fragment.progressBar != null) {
            this.fragment.progressBar.setVisibility(View.INVISIBLE);
        }
        // If the task was cancelled or the cursor is null, the current adapter stays.
        if (!isCancelled() && obj != null) {
            int position;
            try {
                // This is read before setAdapter replaces the rows. A result of -1, as in an empty
                // list, skips the restore.
                position = this.fragment.layoutManager.findFirstVisibleItemPosition();
                try {
                    View childAt = this.fragment.recyclerView.getChildAt(0);
                    if (childAt != null) {
                        offset = childAt.getTop() - this.fragment.recyclerView.getPaddingTop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the offset is lost here, so the restore still goes to the right row,
                    // but with offset -1.
                    offset = -1;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                offset = -1;
                position = -1;
            }
            adapter_details_recyclerview adapter = new adapter_details_recyclerview(this.fragment.getActivity(), (Cursor) obj);
            adapter.setFolderColor(MyApplication.getSecColor());
            this.fragment.recyclerView.setAdapter(adapter);
            if (position != -1) {
                this.fragment.layoutManager.scrollToPositionWithOffset(position, offset);
            }
        }
    }
}
