/*
 * Hosts the library's tabbed pages: a ViewPager backed by LibraryPagerAdapter on the child
 * fragment manager, with a SlidingTabLayout bound to it. The tab strip's background comes from the
 * default shared preferences under key_primary_color, falling back to colorPrimary, and is applied
 * again on every resume. A LibraryColorListener is registered with the host when that host is a
 * MainActivity.
 */
package music.player.mp3.cutter.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.widgets.SlidingTabLayout;

public class Fragment_library extends Fragment {


    private ViewPager viewPager;

    private SlidingTabLayout tabLayout;

    final void applyTabColor() {
        try {
            // Any exception is only printed, which leaves the previous background color in place.
            int color = PreferenceManager.getDefaultSharedPreferences(getActivity()).getInt(getString(R.string.key_primary_color), getResources().getColor(R.color.colorPrimary));


            tabLayout.setBackgroundColor(color);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Fragment getCurrentPagerFragment() {
        if (viewPager != null) {
            try {
                FragmentManager fragmentManager = getChildFragmentManager();
                int currentItem = viewPager.getCurrentItem();
                // Builds the tag that FragmentPagerAdapter gives a page: "android:switcher:" plus
                // the pager's view id and the item id. It finds the current page only when item
                // ids equal positions, and returns null when no fragment carries that tag.
                return fragmentManager.findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + currentItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragm_library, container, false);
        LibraryPagerAdapter adapter = new LibraryPagerAdapter(this, getChildFragmentManager());
        viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);

        viewPager.setAdapter(adapter);


        // Only a MainActivity host gets the color listener; under any other host the color changes
        // only on resume.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setColorchangedListenr(new LibraryColorListener(this));
        }


        tabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);

        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.tab_indicator));

        // Setting the Viewpager For the SlidingTabsLayout
        tabLayout.setViewPager(viewPager);


        return rootView;
    }


    @Override
    public void onResume() {

        super.onResume();
        // Re-reading the color here picks up a change made while this fragment was not resumed.
        applyTabColor();

    }


}
