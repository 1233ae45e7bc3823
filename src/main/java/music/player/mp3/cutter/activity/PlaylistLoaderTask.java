/*
 * Loads the stored playlists off the main thread and installs them in Fragment_playlist's recycler
 * view. doInBackground turns the query cursor into playlistobj entries. onPostExecute, back on the
 * UI thread, rebuilds the fragment's playlists list with a recently added entry first and attaches
 * a new adapter.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;

import java.util.ArrayList;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.adapter.adapter_playlist_recyclerview;
import music.player.mp3.cutter.extras.playlistobj;

final class PlaylistLoaderTask extends AsyncTask<Object, Object, Object> {
    final Fragment_playlist fragment;

    private PlaylistLoaderTask(Fragment_playlist fragment_playlist) {
        this.fragment = fragment_playlist;
    }

    PlaylistLoaderTask(Fragment_playlist fragment_playlist, byte unused) {
        this(fragment_playlist);
    }

    protected final Object doInBackground(Object... params) {
        // A null cursor makes the task return null, which onPostExecute treats as nothing to show,
        // so the current list stays in place.
        Cursor cursor = PlaylistUtil.queryPlaylists(this.fragment.getActivity().getContentResolver());
        if (cursor != null) {
            ArrayList<playlistobj> temp_playlists = new ArrayList();
            while (cursor.moveToNext()) {
                // Cancellation is checked on each row, and the cursor is closed before the early
                // return so it is not leaked.
                if (isCancelled()) {
                    cursor.close();
                    return null;
                }
                // Column 0 is read as the id and column 1 as the name, so this depends on the
                // projection order used by PlaylistUtil.queryPlaylists.
                long id = cursor.getLong(0);
                String name = cursor.getString(1);
                playlistobj playlist = new playlistobj();
                playlist.setId(Long.valueOf(id));
                playlist.setname(name);
                temp_playlists.add(playlist);
            }
            cursor.close();
            return temp_playlists;
        }
        return null;
    }

    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        // A cancelled or failed load keeps the old list and adapter.
        if (!isCancelled() && result != null) {
            if (this.fragment.playlists != null) {
                this.fragment.playlists.clear();
            }
            // Fixed entry shown ahead of the stored playlists
            playlistobj recentlyAdded = new playlistobj();
            // After a successful load, index 0 of playlists is this RECENTLY_ADDED_PLAYLIST entry,
            // so stored playlists start at index 1; any code that indexes playlists by row
            // position must allow for it.
            recentlyAdded.setId(Long.valueOf(MusicUtils.RECENTLY_ADDED_PLAYLIST));
            recentlyAdded.setname(this.fragment.getString(R.string.recently_added));
            this.fragment.playlists.add(recentlyAdded);
            this.fragment.playlists.addAll((ArrayList) result);
            // A new adapter is built on each load instead of notifying the old one.
            adapter_playlist_recyclerview adapter = new adapter_playlist_recyclerview(this.fragment.getActivity(), this.fragment.playlists);
            adapter.setFolderColor(MyApplication.getPrimaryColor());
            this.fragment.recyclerView.setAdapter(adapter);
        }
    }
}
