/*
 * Shows albums in a grid whose column count comes from abyutils.getColumnCount and is applied
 * again on each configuration change. Loading runs in an AlbumLoadTask that starts once the
 * activity is created. refreshAsynchTask replaces any unfinished task with a new one, and
 * cancelTask stops it when the view or the fragment is destroyed. Taps and long presses on grid
 * items go to AlbumItemClickListener and AlbumItemLongClickListener.
 */
package music.player.mp3.cutter.activity;

import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import music.player.mp3.cutter.MusicUtils.Defs;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.abyutils;
import music.player.mp3.cutter.extras.ItemClickSupport;
import music.player.mp3.cutter.extras.RecyclerViewFastScroller;

public class Fragment_lib_album_grid extends Fragment implements Defs {

	String title;
	ProgressBar progressBar;
	private AlbumLoadTask loadTask;
	RecyclerView recyclerView;
	GridLayoutManager gridLayoutManager;

	/**
	 * Only an unfinished task is cancelled and dropped; a finished one stays referenced, and
	 * cancel(true) may interrupt its worker thread.
	 */
	private void cancelTask() {
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		refreshAsynchTask();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// Recomputes the columns for the new configuration, e.g. after rotation; recyclerView must
		// already exist from onCreateView.
		super.onConfigurationChanged(configuration);
		((GridLayoutManager)recyclerView.getLayoutManager()).setSpanCount(abyutils.getColumnCount(getActivity()));

	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewgroup, Bundle savedInstanceState) {
		View layout = layoutInflater.inflate(R.layout.fragment_recyclerview, viewgroup, false);
		recyclerView = (RecyclerView)layout.findViewById(R.id.RecyclerView);
		progressBar = (ProgressBar)layout.findViewById(R.id.pb_loading);
		RecyclerViewFastScroller fastscroller = (RecyclerViewFastScroller)layout.findViewById(R.id.fastscroller);

		// Below API 11 the fast scroller is hidden but is still attached to the list below.
		if(!MainActivity.isApi11)
			fastscroller.setVisibility(View.GONE);

		fastscroller.setRecyclerView(recyclerView);
		fastscroller.setViewsToUse(R.layout.recyclerview_fast_scroller, R.id.fastscroller_bubble, R.id
			.fastscroller_handle);
		gridLayoutManager = new GridLayoutManager(getActivity(), abyutils.getColumnCount(getActivity()));
		recyclerView.setLayoutManager(gridLayoutManager);
		ItemClickSupport.addTo(recyclerView).setOnItemClickListener(new AlbumItemClickListener(this));
		ItemClickSupport.addTo(recyclerView).setOnItemLongClickListener(new AlbumItemLongClickListener(this));
		return layout;
	}

	@Override
	public void onDestroy() {
		cancelTask();
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		cancelTask();
		super.onDestroyView();
	}

	public void refreshAsynchTask() {
		// A new AlbumLoadTask is built every time because an AsyncTask instance can be executed
		// only once.
		if(loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
			loadTask.cancel(true);

		loadTask = new AlbumLoadTask(this,(byte)0);
		loadTask.execute();
	}
}
