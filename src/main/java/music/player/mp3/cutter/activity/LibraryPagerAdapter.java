package music.player.mp3.cutter.activity;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pager for the seven library tabs. The page count is the length of the title array, so titles and
 * getItem cases must stay in step.
 */
final class LibraryPagerAdapter extends FragmentPagerAdapter
{

	public LibraryPagerAdapter(Fragment_library paramFragment_library, FragmentManager localFragmentManager)
	{
		super(localFragmentManager);
		Fragment_library localFragment_library = paramFragment_library;
		this.fragment = localFragment_library;

		// tab titles, in the same order as the pages in getItem
		String[] arrayOfString = new String[7];
		Resources localResources = this.fragment.getResources();
		int n = 2131230723;
		String str1 = localResources.getString(n);
		arrayOfString[0] = str1;
		Resources localResources1 = this.fragment.getResources();
		int i1 = 2131230727;
		String str2 = localResources1.getString(i1);
		arrayOfString[1] = str2;
		Resources localResources2 = this.fragment.getResources();
		int i2 = 2131230834;
		String str3 = localResources2.getString(i2);
		arrayOfString[2] = str3;
		Resources localResources3 = this.fragment.getResources();
		int i3 = 2131230743;
		String str4 = localResources3.getString(i3);
		arrayOfString[3] = str4;
		Resources localResources4 = this.fragment.getResources();
		int i4 = 2131230803;
		String str5 = localResources4.getString(i4);
		arrayOfString[4] = str5;
		Resources localResources5 = this.fragment.getResources();
		int i5 = 2131230759;
		String str6 = localResources5.getString(i5);
		arrayOfString[5] = str6;
		Resources localResources6 = this.fragment.getResources();
		int i6 = 2131230766;
		String str7 = localResources6.getString(i6);
		arrayOfString[6] = str7;
		this.titles = arrayOfString;
	}

	@Override
	public final int getCount()
	{
		// This returns 7. Adding a tab means adding both a title and a getItem case.
		return this.titles.length;
	}

	@Override
	public final Fragment getItem(int paramInt)
	{
		Object localObject;
		// FragmentPagerAdapter calls this only when no fragment is attached for that position, so
		// each call builds a fresh fragment.
		switch(paramInt)
		{
		case 1:
			localObject = new Fragment_lib_artist_list();
			break;
		case 2:
			localObject = new Fragment_lib_songs_list();
			break;
		case 3:
			localObject = new Fragment_lib_folder_list();
			break;
		case 4:
			localObject = new Fragment_lib_recent_songs_list();
			break;
		case 5:
			localObject = new Fragment_lib_genre_list();
			break;
		case 6:
			localObject = new Fragment_lib_mini_songs_list();
			break;
		// Position 0 and any position not listed fall back to the album grid.
		case 0:
		default:
			localObject = new Fragment_lib_album_grid();
		}
		return (Fragment)localObject;
	}

	@Override
	public final CharSequence getPageTitle(int paramInt)
	{
		// There is no bounds check, so paramInt must be below getCount().
		return this.titles[paramInt];
	}

	// INSTANCE FIELDS
	final    Fragment_library     fragment;
	private final    String[]       titles;


}
