/*
 * Loads the album cursor off the UI thread and installs it as a new adapter on the fragment's
 * grid, with the progress bar shown while it runs. onPreExecute and onPostExecute run on the UI
 * thread around doInBackground, using the fragment's progressBar, recyclerView and
 * gridLayoutManager.
 */
package music.player.mp3.cutter.activity;

import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.adapter.adapter_album_recyclerview;

final class AlbumLoadTask extends AsyncTask
{
  private AlbumLoadTask(final Fragment_lib_album_grid fragment)
  {
    this.fragment = fragment;
  }

  /**
   * The byte argument is ignored; this constructor only forwards to the private one.
   */
  AlbumLoadTask(final Fragment_lib_album_grid fragment, byte b)
  {
    this(fragment);
  }

  @Override
protected final void onPreExecute()
  {
    super.onPreExecute();
    this.fragment.progressBar.setVisibility(View.VISIBLE);
  }

  @Override
protected final Object doInBackground(Object[] params)
  {
    return MusicUtils.getCursorArtiAlbuGend(this.fragment.getActivity(), MusicUtils.TYPE_ALBUM);
  }

  @Override
protected final void onPostExecute(Object result)
  {
    super.onPostExecute(result);
    // The bar is hidden before the cancel check, so it also goes away for a cancelled task or a
    // null cursor.
    if (this.fragment.progressBar != null)
      this.fragment.progressBar.setVisibility(View.INVISIBLE);
    if (!isCancelled())
      if (result != null)
      {
        int pos = -1;
        int top = 0;
        // remember the scroll position so the new adapter keeps it
        try
        {
          pos = this.fragment.gridLayoutManager.findFirstVisibleItemPosition();
          // The first child's top minus the padding is the offset to restore, e.g. a row scrolled
          // 30 px under a 10 px padding gives -40.
          View v = this.fragment.recyclerView.getChildAt(0);
          if (v != null)
            top = v.getTop() - this.fragment.recyclerView.getPaddingTop();
        }
        catch (Exception e)
        {
          e.printStackTrace();
          top = -1;
        }
        adapter_album_recyclerview adapter = new adapter_album_recyclerview(this.fragment.getActivity(), (Cursor)result);
        this.fragment.recyclerView.setAdapter(adapter);
        // findFirstVisibleItemPosition gives -1 when no item is shown, so an empty grid keeps the
        // new adapter's default scroll.
        if (pos != -1)
          this.fragment.gridLayoutManager.scrollToPositionWithOffset(pos, top);

      }
  }

  final Fragment_lib_album_grid fragment;
}
