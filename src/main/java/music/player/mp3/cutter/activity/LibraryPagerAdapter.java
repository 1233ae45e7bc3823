/*
 * Backs the library's tab pager with seven pages. The constructor resolves each tab title from
 * resources, and the page count comes from that title array. getItem builds a fresh fragment for
 * the matching index.
 */
package music.player.mp3.cutter.activity;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import music.player.mp3.cutter.R;

final class LibraryPagerAdapter extends FragmentPagerAdapter
{

	public LibraryPagerAdapter(Fragment_library paramFragment_library, FragmentManager localFragmentManager)
	{
		super(localFragmentManager);
		this.fragment = paramFragment_library;

		// tab titles, in the same order as the pages in getItem
		String[] arrayOfString = new String[7];
		Resources localResources = this.fragment.getResources();
		arrayOfString[0] = localResources.getString(R.string.tab_albums);
		arrayOfString[1] = localResources.getString(R.string.tab_artists);
		arrayOfString[2] = localResources.getString(R.string.tab_songs);
		arrayOfString[3] = localResources.getString(R.string.tab_folders);
		arrayOfString[4] = localResources.getString(R.string.recently_added);
		arrayOfString[5] = localResources.getString(R.string.tab_genres);
		arrayOfString[6] = localResources.getString(R.string.tab_mini_songs);
		this.titles = arrayOfString;
	}

	@Override
	public final int getCount()
	{
		// The page count is tied to the title array, so adding a page means adding both a title
		// and a getItem case.
		return this.titles.length;
	}

	@Override
	public final Fragment getItem(int paramInt)
	{
		Fragment page;
		// Each call creates a new fragment; index 0, and any index outside 1 to 6, gives the album
		// grid.
		switch(paramInt)
		{
		case 1:
			page = new Fragment_lib_artist_list();
			break;
		case 2:
			page = new Fragment_lib_songs_list();
			break;
		case 3:
			page = new Fragment_lib_folder_list();
			break;
		case 4:
			page = new Fragment_lib_recent_songs_list();
			break;
		case 5:
			page = new Fragment_lib_genre_list();
			break;
		case 6:
			page = new Fragment_lib_mini_songs_list();
			break;
		case 0:
		default:
			page = new Fragment_lib_album_grid();
		}
		return page;
	}

	@Override
	public final CharSequence getPageTitle(int paramInt)
	{
		// An index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
		return this.titles[paramInt];
	}

	// INSTANCE FIELDS
	final    Fragment_library     fragment;
	private final    String[]       titles;


}
