/*
 * Drives the main screen through the MainScreen helper and checks what a user would see: the
 * storage permission gate, the seven library tabs, the navigation drawer, colour choice, toolbar
 * actions, the back-key sequence, the now-playing bar and the autoshuffle start. Each test builds
 * its own MainScreen with a chosen number of songs, taps views or menu items, then calls idle() or
 * settle() so queued work and panel motion finish before asserting. Intents the activity starts
 * are read one at a time through started(), so the order of checks within a test follows the order
 * of taps.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.activity.MainScreen.idle;
import static music.player.mp3.cutter.activity.MainScreen.row;
import static music.player.mp3.cutter.activity.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import com.adsmob.colorpick.ColorPickerDialog;
import com.adsmob.colorpick.ColorPickerSwatch;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.util.Arrays;

import music.player.mp3.cutter.PlaylistUtil;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.equalizer.EqualizerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Reads the saved primary colour from default preferences under the key_primary_color string,
     * returning 0 when nothing was saved yet.
     */
    private static int primaryColour() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getInt(RuntimeEnvironment.getApplication().getString(R.string.key_primary_color), 0);
    }

    @Test
    public void withoutStorageAccessTheScreenAsksForItFirst() {
        // Storage access is denied before the activity exists, so create() alone already meets the
        // missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_permission.class.getName(), next.getComponent().getClassName());
        // The request code and the extra's name must match what Activity_permission reads.
        assertEquals(2424, next.getIntExtra("what_permission", 0));
        assertTrue(main.isFinishing());
    }

    @Test
    public void startShowsTheSevenTabsWithTheirRows() {
        // With four songs the expected counts per tab are 2, 2, 4, 2, 4, 2, 4; tabs 0, 1 and 5
        // show two rows for four songs, and tab 3 starts with a "..." row.
        MainScreen screen = new MainScreen(4);
        assertEquals("Library", screen.main.getSupportActionBar().getTitle());
        int[] rows = {2, 2, 4, 2, 4, 2, 4};
        String[] first = {"Album 1", "Artist 1", "Song 1", "...", "Song ", "Jazz", "Song 1"};
        int[] textIds = {R.id.album_name, R.id.artist_title, R.id.title, R.id.txt_nameMainAppExt, R.id.title,
                R.id.genre_name, R.id.title};
        for (int tab = 0; tab < 7; tab++) {
            RecyclerView list = screen.tab(tab);
            assertEquals("tab " + tab, rows[tab], list.getAdapter().getItemCount());
            // Only a prefix is matched, as tab 4 starts with "Song " and the other song tabs with
            // "Song 1".
            assertTrue("tab " + tab, text(row(list, 0), textIds[tab]).startsWith(first[tab]));
        }
    }

    @Test
    public void drawerOpensEachScreen() {
        MainScreen screen = new MainScreen(2);
        screen.drawer(2);
        assertTrue(screen.shown() instanceof Fragment_playlist);
        assertEquals("Playlists", screen.main.getSupportActionBar().getTitle());
        // Entries 1 and 3 start activities rather than replacing frame_container, so each is
        // checked through the next started intent.
        screen.drawer(0);
        assertTrue(screen.shown() instanceof Fragment_library);
        screen.drawer(1);
        assertEquals(EqualizerActivity.class.getName(), screen.started().getComponent().getClassName());
        screen.drawer(3);
        Intent queue = screen.started();
        assertEquals(ActivityTrack.class.getName(), queue.getComponent().getClassName());
        assertEquals("now_playing", queue.getStringExtra("playlist"));
        screen.drawer(4);
        boolean timer = false;
        // Every fragment is scanned because the timer need not sit in frame_container.
        for (Fragment f : screen.main.getSupportFragmentManager().getFragments())
            timer |= f instanceof Fragment_timer;
        assertTrue(timer);
        screen.drawer(5);
        assertTrue(screen.shown() instanceof Fragment_mp3cutter);
        screen.drawer(6);
        assertNotNull(screen.main.getSupportFragmentManager().findFragmentByTag("some_tag"));
        screen.drawer(7);
        // Settings are a framework fragment, found only through shown()'s fallback to the
        // framework fragment manager.
        assertTrue(screen.shown() instanceof PreferencesActivity.PrefsFragment);
        assertEquals("Settings", screen.main.getSupportActionBar().getTitle());
    }

    @Test
    public void pickedAndShuffledColoursRecolourBarsTabsAndDrawer() {
        MainScreen screen = new MainScreen(1);
        screen.drawer(6);
        ColorPickerDialog picker = (ColorPickerDialog) screen.main.getSupportFragmentManager().findFragmentByTag("some_tag");
        // Clicks the second swatch, so the expected colour is index 1 of material_colors.
        MainScreen.find(picker.getDialog().getWindow().getDecorView(), ColorPickerSwatch.class).get(1).performClick();
        idle();
        int[] colours = screen.main.getResources().getIntArray(R.array.material_colors);
        assertEquals(colours[1], primaryColour());
        assertEquals(colours[1], screen.colour(R.id.toolbar));
        assertEquals(colours[1], screen.colour(R.id.sliding_tabs));
        assertEquals(colours[1], screen.colour(R.id.nav_header));

        screen.main.findViewById(R.id.shuffle_color).performClick();
        idle();
        int shuffled = primaryColour();
        // The shuffled colour is checked as text inside the printed array, which accepts any value
        // from material_colors.
        assertTrue(Arrays.toString(colours).contains(String.valueOf(shuffled)));
        assertEquals(shuffled, screen.colour(R.id.nav_header));
        assertEquals(shuffled, screen.colour(R.id.sliding_tabs));
    }

    @Test
    public void onlyTheFirstStartOffersTheColourPicker() {
        // Set before MainScreen is built, whose constructor writes false only when the key is
        // absent, so this start counts as a first one.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("firsttime", true).commit();
        MainScreen screen = new MainScreen(1);
        assertTrue(screen.main.getSupportFragmentManager().findFragmentByTag("some_tag") instanceof ColorPickerDialog);
        // A second activity in the same preferences must not show the picker again.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertNull(again.getSupportFragmentManager().findFragmentByTag("some_tag"));
    }

    @Test
    public void toolbarShufflesSharesAndOpensEqualizerAndSettings() {
        MainScreen screen = new MainScreen(3);
        // The player panel is opened first so the shuffle button's icon can be checked after
        // shuffling.
        screen.main.findViewById(R.id.slide_up_from_bottom).performClick();
        screen.settle();
        shadowOf(screen.main).clickMenuItem(R.id.menu_shuffle);
        idle();
        long[] queue = screen.queue();
        assertEquals(3, queue.length);
        // Comparing sums accepts the three song ids in whatever order the shuffle chose.
        assertEquals(screen.songs.get(0).id + screen.songs.get(1).id + screen.songs.get(2).id,
                queue[0] + queue[1] + queue[2]);
        assertTrue(screen.service.isPlaying());
        // Shuffle stays on, as the player panel shows.
        assertEquals(1, screen.service.shuffleMode);
        ImageButton shuffle = (ImageButton) screen.main.findViewById(R.id.btn_shuffle);
        assertEquals(R.drawable.player_shuffle_on, shadowOf(shuffle.getDrawable()).getCreatedFromResId());

        shadowOf(screen.main).clickMenuItem(R.id.menu_share);
        // The share action starts a chooser; the real share intent travels inside it as
        // EXTRA_INTENT.
        Intent share = screen.started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=music.player.mp3.cutter"));
        shadowOf(screen.main).clickMenuItem(R.id.menu_equalizer);
        assertEquals(EqualizerActivity.class.getName(), screen.started().getComponent().getClassName());
        shadowOf(screen.main).clickMenuItem(R.id.menu_prefs);
        idle();
        assertTrue(screen.shown() instanceof PreferencesActivity.PrefsFragment);
    }

    @Test
    public void backClosesPanelThenDetailsThenExitsOnTheSecondPress() {
        MainScreen screen = new MainScreen(2);
        screen.main.findViewById(R.id.slide_up_from_bottom).performClick();
        screen.settle();
        assertEquals(PanelState.EXPANDED, screen.main.slidingPanel.getPanelState());
        screen.back();
        assertEquals(PanelState.COLLAPSED, screen.main.slidingPanel.getPanelState());

        // Tapping the first album row opens the details container that the next back press must
        // hide.
        row(screen.tab(0), 0).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.main.findViewById(R.id.container_details).getVisibility());
        screen.back();
        assertEquals(View.INVISIBLE, screen.main.findViewById(R.id.container_details).getVisibility());

        // With panel and details closed, the first back press only shows the rating dialog and
        // leaves the activity running.
        screen.back();
        assertFalse(screen.main.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Rate this app", MainScreen.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                android.widget.TextView.class).get(0).getText().toString());
        screen.back();
        assertTrue(screen.main.isFinishing());
    }

    @Test
    public void firstBackArmsTheExitOnlyForTwoSeconds() {
        MainScreen screen = new MainScreen(1);
        // Each idle() advances 700 ms, so three of them pass 2100 ms, past the two-second window,
        // and the next back press must arm the exit again instead of finishing.
        screen.back();
        idle();
        idle();
        idle();
        screen.back();
        assertFalse(screen.main.isFinishing());
    }

    @Test
    public void nowPlayingBarShowsTheSongAndTheHeartKeepsIt() {
        MainScreen screen = new MainScreen(2);
        assertEquals(View.GONE, screen.main.findViewById(R.id.nowplaying).getVisibility());
        // Row 1 of the songs tab is the second song, hence the title "Song 2".
        row(screen.tab(2), 1).performClick();
        idle();
        assertEquals(View.VISIBLE, screen.main.findViewById(R.id.nowplaying).getVisibility());
        assertEquals("Song 2", text(screen.main.findViewById(R.id.nowplaying), R.id.nowplaying_title));

        // The heart toggles: the first tap adds the song to Favourites and the second removes it
        // again.
        screen.main.findViewById(R.id.playlistIcon).performClick();
        long favourites = PlaylistUtil.getPlaylist(screen.main.getContentResolver(), "Favourites");
        assertTrue(PlaylistUtil.checkSongOnPlaylist(screen.main, screen.songs.get(1).id, favourites));
        screen.main.findViewById(R.id.playlistIcon).performClick();
        assertFalse(PlaylistUtil.checkSongOnPlaylist(screen.main, screen.songs.get(1).id, favourites));
    }

    @Test
    public void aStartWithTheAutoshuffleExtraShufflesAllSongsOnce() {
        MainScreen screen = new MainScreen(3, new Intent().putExtra("autoshuffle", "true"));
        assertEquals(3, screen.queue().length);
        assertTrue(screen.service.isPlaying());
        // The extra is expected to be removed after use, so a later look at the same intent does
        // not shuffle again.
        assertNull(screen.main.getIntent().getStringExtra("autoshuffle"));
    }

    @Test
    public void anEmptyLibraryShowsEmptyTabsAndShufflesNothing() {
        MainScreen screen = new MainScreen(0);
        // Tab 3 is left out; only the other tabs are required to be empty.
        for (int tab : new int[] {0, 1, 2, 4, 5, 6})
            assertEquals(0, screen.tab(tab).getAdapter().getItemCount());
        shadowOf(screen.main).clickMenuItem(R.id.menu_shuffle);
        idle();
        assertEquals(0, screen.queue().length);
    }
}
