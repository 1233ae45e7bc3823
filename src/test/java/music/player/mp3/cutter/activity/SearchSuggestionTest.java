package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.ScreensTesting.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AutoCompleteTextView;

import java.util.List;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionTest {

    @Test
    public void aSongSuggestionPlaysTheSong() throws Exception {
        List<TestMedia.Song> songs = TestMedia.addSongs(3);
        MainActivity main = ScreensTesting.startMain();

        // The system reads MainActivity's searchable from the manifest (Robolectric's SearchManager
        // answers null): the application's default_searchable names the activity whose meta-data
        // holds xml/searchable.
        PackageManager pm = main.getPackageManager();
        String searchable = pm.getApplicationInfo(main.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        ActivityInfo target = pm.getActivityInfo(new ComponentName(main, searchable), PackageManager.GET_META_DATA);
        SearchableInfo info = ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, main), ClassParameter.from(ActivityInfo.class, target),
                ClassParameter.from(int.class, 0));
        assertNotNull(info);

        MenuItem item = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menu_search);
        MenuItemCompat.expandActionView(item);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(item);
        searchView.setSearchableInfo(info);
        idle(10);
        // Robolectric leaves every window "gone", and the adapter asks nothing of a hidden one: the
        // window is shown, as on a device.
        ReflectionHelpers.setField(ReflectionHelpers.getField(searchView, "mAttachInfo"), "mWindowVisibility", View.VISIBLE);
        Cursor suggestions = searchView.getSuggestionsAdapter().runQueryOnBackgroundThread("song 2");
        searchView.getSuggestionsAdapter().changeCursor(suggestions);
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("Song 2", suggestions.getString(suggestions.getColumnIndex("suggest_text_1")));

        AutoCompleteTextView text = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        text.getOnItemClickListener().onItemClick(null, null, 0, 0);
        idle(100);
        assertEquals(songs.get(1).id, MusicUtils.sService.getAudioId());
        assertTrue(MusicUtils.sService.isPlaying());
    }
}
