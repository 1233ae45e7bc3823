/*
 * Loads the genre list off the main thread and puts it in the fragment's RecyclerView without
 * losing the scroll place. onPreExecute shows the progress bar and doInBackground queries a cursor
 * through MusicUtils with TYPE_GENRE. onPostExecute then hides the bar, records the first visible
 * row and its pixel offset, binds a new genre adapter over that cursor and scrolls back.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.adapter.adapter_genres_recyclerview;

final class GenreListLoadTask extends AsyncTask {

    final Fragment_lib_genre_list fragment;

    private GenreListLoadTask(Fragment_lib_genre_list fragment_lib_genre_list) {
        this.fragment = fragment_lib_genre_list;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    GenreListLoadTask(Fragment_lib_genre_list fragment_lib_genre_list, byte b) {
        this(fragment_lib_genre_list);
    }

    protected final Object doInBackground(Object... objArr) {
        return MusicUtils.getCursorArtiAlbuGend(this.fragment.getActivity(), MusicUtils.TYPE_GENRE);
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
        // If the task was cancelled or the query gave a null cursor, the old adapter stays in
        // place.
        if (!isCancelled() && obj != null) {
            int position;
            try {
                // This is read before setAdapter replaces the rows. A result of -1, as an empty
                // list gives, skips the restore below.
                position = this.fragment.layoutManager.findFirstVisibleItemPosition();
                try {
                    View childAt = this.fragment.recyclerView.getChildAt(0);
                    if (childAt != null) {
                        // The offset is the first child's top minus the top padding. For example,
                        // a top of 30 with padding 8 gives 22, so the row comes back at the same
                        // pixel.
                        offset = childAt.getTop() - this.fragment.recyclerView.getPaddingTop();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    offset = -1;
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                offset = -1;
                position = -1;
            }
            adapter_genres_recyclerview adapter = new adapter_genres_recyclerview(this.fragment.getActivity(), (Cursor) obj);
            adapter.setFolderColor(MyApplication.getSecColor());
            this.fragment.recyclerView.setAdapter(adapter);
            if (position != -1) {
                this.fragment.layoutManager.scrollToPositionWithOffset(position, offset);
            }
        }
    }
}
