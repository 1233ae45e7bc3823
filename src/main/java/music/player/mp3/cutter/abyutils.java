/*
 * Shared helpers for the player: preference keys, image loading options, dp to pixel conversion,
 * grid column counts, directory lookup, resolving a content uri to a file path, and writing edited
 * tags into audio files. Helpers that touch views, files or content catch their own exceptions,
 * print them, and fall back to null, false or no change. updateMusicMetadata edits the file with
 * jaudiotagger, clears cached artwork and then asks for a media rescan.
 */
package music.player.mp3.cutter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.util.Locale;
import java.util.Random;

import music.player.mp3.cutter.extras.ArtworkUtils;
import music.player.mp3.cutter.extras.MusicMetaData;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.jaudiotagger.tag.TagOptionSingleton;
import org.jaudiotagger.tag.images.AndroidArtwork;
import org.jaudiotagger.tag.images.Artwork;

public class abyutils
{

    public static final String TAG = "ABY";
    public static final String key_systemeq = "key_systemeq";
    public static final String SHAKE_TOGGLE = "key_shake_toggle";
    public static final String COLORPICK = "key_primarycolor";
    public static final String timeout_enabled = "timeout_enabled";
    public static final String time_out = "time_out";
    public static final String Scroble = "key_scrobble";
    public static final String Broadcast = "key_broadcast";
    public static final String shake = "key_shake";
    public static final String SHAKE_THRESHOLD = "shake_force";
    /**
     * Images load with memory and disk caching off, a 100 ms delay, integer subsampling and
     * two-byte RGB_565 pixels, and the view is reset before each load. The Handler is created when
     * the class is initialised, so that must happen on a thread with a Looper.
     */
    public static final DisplayImageOptions options = new DisplayImageOptions.Builder()
	    .resetViewBeforeLoading(true)
	    .delayBeforeLoading(100)
	    .cacheInMemory(false).cacheOnDisk(false).considerExifParams(false)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .handler(new Handler())
	    .build();

    /**
     * Uses the system display metrics rather than a context's, and truncates toward zero. Example:
     * 10 dp at density 2.75 is 27.5, returned as 27.
     */
    public static int dpToPx(int dp)
    {
	DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
	int px = (int) (dp * displayMetrics.density);
	return px;
    }

    /**
     * Same conversion through the context's metrics, kept as a float, so 10 dp at density 2.75
     * stays 27.5.
     */
    public static float dptopx(Context context, int dip)
    {
	Resources resources = context.getResources();
	DisplayMetrics metrics = resources.getDisplayMetrics();
	float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, metrics);
	return px;
    }

    /**
     * Expands the app bar by setting its behavior's offset to 0, then passing a one-pixel nested
     * pre-scroll through the coordinator. Nothing happens if either view or the behavior is
     * missing. A view of the wrong type throws, and the exception is printed.
     */
    public static void expandAppbar(Activity activity, int AppbarId, int CoordinatorId)
    {
	try
	{

	    CoordinatorLayout coordinator = (CoordinatorLayout) activity.findViewById(CoordinatorId);

	    if (coordinator != null)
	    {
		AppBarLayout appbar = (AppBarLayout) activity.findViewById(AppbarId);
		if (appbar != null)
		{
		    CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appbar.getLayoutParams();
		    AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) params.getBehavior();
		    if (behavior != null)
		    {
			behavior.setTopAndBottomOffset(0);
			behavior.onNestedPreScroll(coordinator, appbar, null, 0, 1, new int[2]);
		    }
		}

	    }

	} catch (Exception e)
	{
	    e.printStackTrace();
	}

    }

    public static int getApiLevel()
    {
	return android.os.Build.VERSION.SDK_INT;
    }

    /**
     * Portrait always gives 2 columns. Landscape gives 4, or 6 when the extra resource flag is
     * true.
     */
    public static int getColumnCount(Context context)
    {
	boolean b = islandscape(context);
	int mColumn = 2;
	if (b)
	{
	    boolean extra = context.getResources()
		    .getBoolean(R.bool.extra);

	    if (!extra)
	    {
		mColumn = 4;
	    } else
	    {
		mColumn = 6;
	    }
	}
	return mColumn;
    }

    /**
     * Returns a path that exists on disk, taken first from the named environment variable and then
     * from the fallback paths. A colon-separated value is tried entry by entry. Example: with
     * /a:/b set and only /b present, /b is returned. If neither exists, the fallbacks are checked
     * in order, and null is returned when none exists.
     */
    public static String getDirectory(String path, String... childs)
    {
	String pathDir = null;
	try
	{
	    pathDir = System.getenv(path);
	    if (!TextUtils.isEmpty(pathDir))
	    {
		if (pathDir.contains(":"))
		{
		    String[] paths = pathDir.split(":");
		    if (paths != null)
		    {
			for (String p : paths)
			{
			    File f = new File(p);
			    if (f.exists())
			    {
				return p;
			    }
			}
		    }
		} else
		{
		    File f = new File(pathDir);
		    if (f.exists())
		    {
			return pathDir;
		    }
		}
	    }
	    if (childs != null && childs.length > 0)
	    {
		for (String p : childs)
		{
		    File f = new File(p);
		    if (f.exists())
		    {
			return p;
		    }
		}
	    }
	} catch (Exception e)
	{
	    e.printStackTrace();
	}

	return null;
    }

    /**
     * Returns the DATA column of the uri's first row. It returns null when the query gives no
     * cursor, no rows or throws. The finally block closes the cursor on every path.
     */
    public static String getRealPathFromURI(Context context, Uri contentUri)
    {
	Cursor cursor = null;
	try
	{
	    String[] proj =
	    { MediaStore.Images.Media.DATA };
	    cursor = context.getContentResolver()
		    .query(contentUri, proj, null, null, null);
	    if (cursor != null)
	    {
		int column_index = cursor
			.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		if (cursor.moveToFirst())
		{
		    String filePath = cursor.getString(column_index);
		    return filePath;
		} else
		{
		    return null;
		}
	    } else
	    {
		return null;
	    }

	} catch (Exception e)
	{
	    System.out.println("getRealPathFromURI error");
	    e.printStackTrace();
	    return null;
	}

	finally
	{
	    if (cursor != null)
	    {
		cursor.close();
	    }
	}

    }

    /**
     * Checks only the name's ending, ignoring case under the default locale, so song.MP3 matches.
     * The file itself is never opened.
     */
    public static Boolean isMp3(String file)
    {
	String extensionName = file.toLowerCase(Locale.getDefault());
	return extensionName.endsWith(".mp3");
    }

    public static boolean islandscape(Context context)
    {
	return context.getResources().getBoolean(R.bool.isLandscape);
    }

    /**
     * Returns a value from min to max inclusive, and returns 0 for the pair 0, 0. Example: min 1
     * and max 6 call nextInt(6), which gives 0 to 5, shifted to 1 to 6. Each call creates a new
     * Random.
     */
    public static int randInt(int min, int max)
    {

	if (min == 0 && max == 0)
	{
	    return 0;
	}
	Random rand = new Random();
	// nextInt excludes the top value so we have to add 1 to include the top value
	int randomNum = rand.nextInt((max - min) + 1) + min;

	if (randomNum > max)
	{
	    if (randomNum > 1)
	    {
		randomNum = randomNum - 1;
	    }
	}

	return randomNum;
    }

    /**
     * Writes edited tags into the song file, then refreshes the media store. The two kinds of edit
     * are exclusive. When Album_Art is set, only the artwork is replaced. Otherwise title, artist
     * and album are written, the year only when it has four digits and the track only when it is
     * positive. Returns true only if the commit, artwork cache removal and media scan all finish.
     */
    public static boolean updateMusicMetadata(Activity activity, MusicMetaData mTrackdata)
    {
	if (mTrackdata == null || mTrackdata.SongPath == null || "".equals(mTrackdata.SongPath))
	{
	    return false;
	}
	boolean success_scan = false;
	File file = new File(mTrackdata.SongPath);
	try
	{
	    AudioFile f = null;
	    try
	    {
		// A read failure is printed and f stays null. tag then stays null too, so the tag calls
		// below throw and the outer catch makes the method return false.
		f = AudioFileIO.read(file);
	    } catch (Exception e)
	    {
		e.printStackTrace();
	    }

	    Tag tag = null;
	    if (f != null)
	    {
		f.getTagOrCreateAndSetDefault();
		tag = f.getTag();
		TagOptionSingleton.getInstance().setAndroid(true);
	    }
	    if (mTrackdata.Album_Art != null)
	    {
		Artwork artwork = new AndroidArtwork();
		artwork.setFromFile(mTrackdata.Album_Art);
		try
		{
		    // Existing artwork fields are deleted before the new one is set. An error during the
		    // delete is printed, and the new artwork is still set.
		    if (tag.getArtworkList() != null)
		    {
			tag.deleteArtworkField();
		    }

		} catch (Exception e)
		{
		    e.printStackTrace();
		}

		tag.setField(artwork);
	    } else
	    {
		tag.setField(FieldKey.TITLE, mTrackdata.New_Title);
		tag.setField(FieldKey.ARTIST, mTrackdata.New_Artist_Name);
		tag.setField(FieldKey.ALBUM, mTrackdata.New_Album_Name);
		// Example: 2015 is written, while 0 or 99 leaves the file's year unchanged.
		if (mTrackdata.year > 999 && mTrackdata.year < 10000)
		{
		    tag.setField(FieldKey.YEAR, String.valueOf(mTrackdata.year));
		}

		if (mTrackdata.track > 0)
		{
		    tag.setField(FieldKey.TRACK, String.valueOf(mTrackdata.track));
		}
	    }
	    f.commit();

	    // Cached artwork is removed only after an artwork edit and only when the song id is zero
	    // or more.
	    if (mTrackdata.Album_Art != null && mTrackdata.SongID > -1)
	    {
		ArtworkUtils.deleteArtwork(activity, mTrackdata.SongID);
	    }
	    MusicUtils.scanMedia(activity, mTrackdata.SongPath);
	    success_scan = true;
	} catch (Exception ex)
	{
	    ex.printStackTrace();
	}

	return success_scan;
    }
}
