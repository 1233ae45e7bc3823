/*
 * Types a song title into the main screen's toolbar search field and checks that tapping the
 * single suggestion plays that song. The field must get its searchable configuration before any
 * text is typed, because it only queries suggestions once it has one. Its window is then forced
 * visible and focused so the popup can open. The MainScreen and AudioEditorTest helpers run the
 * main looper until the suggestion query and the playback have finished.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.MainScreen.idle;
import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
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
import android.view.Menu;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SearchSuggestionTest {

    @Test
    public void aSongSuggestionPlaysTheSong() throws Exception {
        MainScreen screen = new MainScreen(3);
        MainActivity main = screen.main;

        // The system reads MainActivity's searchable from the manifest (Robolectric's SearchManager
        // answers null): the application's default_searchable names the activity whose meta-data
        // holds xml/searchable.
        PackageManager pm = main.getPackageManager();
        // The meta-data value is the searchable activity's class name, so it is resolved against
        // this app's package as a ComponentName.
        String searchable = pm.getApplicationInfo(main.getPackageName(), PackageManager.GET_META_DATA)
                .metaData.getString("android.app.default_searchable");
        ActivityInfo target = pm.getActivityInfo(new ComponentName(main, searchable), PackageManager.GET_META_DATA);
        // getActivityMetaData is hidden, so it is called by reflection; the final int is the user
        // id it takes, 0 here.
        SearchableInfo info = ReflectionHelpers.callStaticMethod(SearchableInfo.class, "getActivityMetaData",
                ClassParameter.from(Context.class, main), ClassParameter.from(ActivityInfo.class, target),
                ClassParameter.from(int.class, 0));
        assertNotNull(info);

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Acting on the search item first, as a tap would, brings up its action view before it is
        // configured.
        menu.performIdentifierAction(R.id.menu_search, 0);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.menu_search));
        searchView.setSearchableInfo(info);
        idle();
        // Robolectric leaves every window "gone" and unfocused, and the field offers no list then:
        // the window is shown and focused, as on a device.
        Object window = ReflectionHelpers.getField(searchView, "mAttachInfo");
        ReflectionHelpers.setField(window, "mWindowVisibility", View.VISIBLE);
        ReflectionHelpers.setField(window, "mHasWindowFocus", true);
        AutoCompleteTextView text = (AutoCompleteTextView) searchView.findViewById(R.id.search_src_text);
        text.requestFocus();
        text.setText("song 2");
        // Filtering runs off the main thread, so a single idle is not enough and the test polls
        // until the popup shows.
        waitUntil(text::isPopupShowing);

        ListView list = ((ListPopupWindow) ReflectionHelpers.getField(text, "mPopup")).getListView();
        // The query must match exactly one row, and its suggest_text_1 column holds the title as
        // stored, capitalised.
        assertEquals(1, list.getCount());
        Cursor suggestion = (Cursor) list.getItemAtPosition(0);
        assertEquals("Song 2", suggestion.getString(suggestion.getColumnIndex("suggest_text_1")));
        // The click needs a real row view from the adapter; position 0 and id 0 address the only
        // suggestion.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        idle();
        // The second of the screen's songs is the one the suggestion names, so its id must now be
        // the service's current track.
        assertEquals(screen.songs.get(1).id, MusicUtils.sService.getAudioId());
        assertTrue(MusicUtils.sService.isPlaying());
    }
}
