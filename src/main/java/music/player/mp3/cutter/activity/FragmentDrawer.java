/*
 * Builds the navigation drawer's content: a list of titles from the nav_drawer_labels string
 * array, a header whose background the host can recolor, and a color-shuffle icon that spins when
 * tapped. The host must call setUp with the drawer container's id, its DrawerLayout and its
 * Toolbar. setUp stores the container and layout that closeDrawer and getmDrawerLayout use, and
 * installs a DrawerToggle as the layout's listener. Row touches reach a DrawerClickListener
 * through RecyclerItemTouchListener, and the host can register a FragmentDrawerListener with
 * setDrawerListener.
 */
package music.player.mp3.cutter.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.adapter.NavigationDrawerAdapter;
import music.player.mp3.cutter.model.NavDrawerItem;

public class FragmentDrawer extends Fragment {

	/**
	 * Static, so it is shared by every instance; onCreate fills it before onCreateView calls
	 * buildNavItems, which would throw on null.
	 */
	private static String[] titles = null;
	final boolean isApi11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	ActionBarDrawerToggle drawerToggle;
	FragmentDrawer.FragmentDrawerListener drawerListener;
	View containerView;
	private LinearLayout headerLayout;
	private static String tag = FragmentDrawer.class.getSimpleName();
	DrawerLayout drawerLayout;

	/**
	 * Does nothing until setUp has stored the DrawerLayout.
	 */
	public void closeDrawer() {
		if(drawerLayout != null)
			drawerLayout.closeDrawer(containerView);
	}

	public DrawerLayout getmDrawerLayout() {
		return drawerLayout;
	}

	private static List<NavDrawerItem> buildNavItems() {
		List<NavDrawerItem> data = new ArrayList<>();
		for(int i = 0; i < titles.length; i++) {
			NavDrawerItem navItem = new NavDrawerItem();
			navItem.setTitle(titles[i]);
			data.add(navItem);
		}

		return data;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titles = getActivity().getResources().getStringArray(R.array.nav_drawer_labels);
	}

	@Override
	public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
		View layout = layoutInflater.inflate(R.layout.fragment_navigation_drawer, viewGroup, false);
		RecyclerView recyclerView = (RecyclerView)layout.findViewById(R.id.RecyclerView);
		headerLayout = (LinearLayout)layout.findViewById(R.id.nav_header);
		// Three full turns (1080 degrees) about the icon's center, since both pivots are 0.5 of
		// its own size, eased in and out over 1300 ms.
		RotateAnimation rotateAnimation = new RotateAnimation(0, 1080, RotateAnimation.RELATIVE_TO_SELF,
			0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateAnimation.setDuration(1300);
		rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		ImageView colorShuffle = (ImageView)layout.findViewById(R.id.shuffle_color);
		colorShuffle.setOnClickListener(new ColorShuffleClickListener(this, colorShuffle, rotateAnimation));
		recyclerView.setAdapter(new NavigationDrawerAdapter(getActivity(), buildNavItems()));
		recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(getActivity(), recyclerView, new
			DrawerClickListener(this)));

		return layout;
	}

	public void setDrawerListener(FragmentDrawer.FragmentDrawerListener fragmentDrawerListener) {
		this.drawerListener = fragmentDrawerListener;
	}

	/**
	 * Ignored until onCreateView has found the header view.
	 */
	public void setIconBg(int color) {
		if(headerLayout != null)
			headerLayout.setBackgroundColor(color);
	}

	public void setUp(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
		// The container is looked up in the activity, so this must run after the fragment's
		// container is part of the activity's layout.
		containerView = getActivity().findViewById(fragmentId);
		this.drawerLayout = drawerLayout;
		drawerToggle = new DrawerToggle(this, getActivity(), drawerLayout, toolbar);
		this.drawerLayout.setDrawerListener(drawerToggle);
		// Runs DrawerSyncRunnable later on the UI thread, after setUp has returned, rather than
		// during this call.
		this.drawerLayout.post(new DrawerSyncRunnable(this));
	}

	/**
	 * Callbacks for a tap and a long press on the row at the given adapter position.
	 */
	public interface ClickListener	{
			void onClick(View view, int position);
			void onLongClick(View view, int position);
		}

	public interface FragmentDrawerListener {
			void onDrawerItemSelected(View view, int position);
		}
}
