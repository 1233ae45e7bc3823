/*
 * Loads a cursor over all songs off the main thread and, when done, installs a new cutter adapter
 * on the fragment's list, colored with the app's secondary color.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.MyApplication;
import music.player.mp3.cutter.adapter.adapter_mp3cutter_recyclerview;

final class CutterLoadTask extends AsyncTask {

    private CutterLoadTask(Fragment_mp3cutter paramFragment_mp3cutter) {
        this.fragment = paramFragment_mp3cutter;
    }

    /**
     * Package-visible constructor; the byte argument is ignored and only tells it apart from the
     * private one.
     */
    CutterLoadTask(Fragment_mp3cutter paramFragment_mp3cutter, byte unused) {
        this(paramFragment_mp3cutter);
    }

    @Override
    protected final Object doInBackground(Object[] paramVarArgs) {
        return MusicUtils.getAllSongCursor(this.fragment.getActivity());
    }

    @Override
    protected final void onPostExecute(Object paramObject) {
        super.onPostExecute(paramObject);
        // A cancelled task or a null cursor leaves the current adapter in place.
        if ((!this.isCancelled()) && (paramObject != null)) {
            adapter_mp3cutter_recyclerview localAdapter = new adapter_mp3cutter_recyclerview(this.fragment.getActivity(), (Cursor) paramObject);
            localAdapter.setFolderColor(MyApplication.getSecColor());
            this.fragment.recyclerView.setAdapter(localAdapter);
        }
    }

    // INSTANCE FIELDS
    final Fragment_mp3cutter fragment;
}
