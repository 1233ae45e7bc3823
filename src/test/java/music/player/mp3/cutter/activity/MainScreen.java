/*
 * Builds a started main screen over a test media provider and gives the tests user-level actions
 * on it: tapping tabs, rows, drawer entries, menus, dialogs and the back key. The constructor
 * installs the media, runs async tasks inline, binds a real MediaPlaybackService instance, and
 * only then starts MainActivity, so every list loads before the first test step. Each action ends
 * by advancing the main looper so its outcome is in place when the test asserts.
 */
package music.player.mp3.cutter.activity;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The main screen as a user meets it, for the tests of the main screen and the library. */
final class MainScreen {
    /**
     * The songs added for this screen, in the order TestMedia.addSongs returned them; empty when n
     * is 0.
     */
    final List<TestMedia.Song> songs;
    final MainActivity main;
    final MediaPlaybackService service;

    /** n songs (see TestMedia.addSongs) in the provider, the service bound, the screen started. */
    MainScreen(int n) {
        this(n, new Intent());
    }

    MainScreen(int n, Intent start) {
        TestMedia.install();
        // Songs are added before the activity is built so its first load already sees them.
        songs = n > 0 ? TestMedia.addSongs(n) : new ArrayList<TestMedia.Song>();
        // The lists load in one step, so each tap's outcome is there after idle().
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Not a first start unless a test says so: the colour picker would open over the screen.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        if (!prefs.contains("firsttime"))
            prefs.edit().putBoolean("firsttime", false).commit();
        // The service is registered for bindService before the activity is built, so a bind made
        // during setup is answered by this same instance, which the tests then inspect.
        service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlaybackService.class),
                service.onBind(new Intent()));
        // A phone's screen is touched: then no view holds the focus that a key would go to first.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // setup() takes the activity through create, start and resume and makes it visible.
        main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        idle();
    }

    static void idle() {
        // Advances the simulated clock by 700 ms and runs every main-looper task due by then,
        // including delayed ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
    }

    /**
     * Lets the sliding panel move: it moves a step each frame the screen draws, and Robolectric
     * draws no frames, so each step is asked for here.
     */
    void settle() {
        // Fifteen 50 ms steps give the panel 750 ms of frames, then idle() lets its state
        // callbacks run.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            main.slidingPanel.computeScroll();
        }
        idle();
    }

    /** Taps the library tab of that position and returns its list. */
    RecyclerView tab(int position) {
        // The tab strip is the first child of sliding_tabs, with one child view per tab in order.
        ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(0);
        strip.getChildAt(position).performClick();
        idle();
        Fragment_library library = (Fragment_library) main.getSupportFragmentManager()
                .findFragmentById(R.id.frame_container);
        View page = library.getCurrentPagerFragment().getView();
        // Pages use different ids for their list, so the first id present on the page wins.
        for (int id : new int[] {R.id.RecyclerView, R.id.listView1, R.id.recyclerview_folder})
            if (page.findViewById(id) != null)
                return (RecyclerView) page.findViewById(id);
        throw new AssertionError("no list on tab " + position);
    }

    static View row(RecyclerView list, int position) {
        // Returns null for a row that has not been laid out, which is what triggers the taller
        // layout below.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            // A row below the small test screen: a taller list shows it.
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getTop() + 4000);
            holder = list.findViewHolderForAdapterPosition(position);
        }
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The views of that class under root, in drawing order. */
    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Checks the root before its children, so results come depth-first in drawing order.
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** Taps the entry of the pop-up menu that is open. */
    static void pick(int entry) {
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((ViewGroup) menu.findViewById(R.id.pop_up_layout)).getChildAt(entry).performClick();
        idle();
    }

    /** Taps the item of the list dialog that is open. */
    static void pickInDialog(int item) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog may be a support or a framework AlertDialog; both expose their list.
        ListView list = dialog instanceof android.support.v7.app.AlertDialog
                ? ((android.support.v7.app.AlertDialog) dialog).getListView()
                : ((android.app.AlertDialog) dialog).getListView();
        // A fresh row view is built for the click, and the position is passed as both position and
        // id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        idle();
    }

    /** A tap as the finger makes it, for lists that read touches (the drawer). */
    static void touch(RecyclerView list, int position) {
        View row = row(list, position);
        // Taps the row's centre; a row at left 0 with width 480 gets x = 240.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up comes 50 ms after the down, a short press rather than a long one.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** Chooses the drawer entry of that position. */
    void drawer(int position) {
        touch((RecyclerView) main.findViewById(R.id.fragment_navigation_drawer).findViewById(R.id.RecyclerView),
                position);
    }

    void back() {
        // Both down and up are sent because a back press is handled on the key going up; settle()
        // then lets any panel motion finish.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
    }

    /** The screen in frame_container (support fragments; the settings are a framework one). */
    Object shown() {
        Object shown = main.getSupportFragmentManager().findFragmentById(R.id.frame_container);
        return shown != null ? shown : main.getFragmentManager().findFragmentById(R.id.frame_container);
    }

    int colour(int view) {
        // Assumes the view's background is a plain ColorDrawable; any other background fails the
        // cast.
        return ((ColorDrawable) main.findViewById(view).getBackground()).getColor();
    }

    long[] queue() {
        // Reads the queue through the static service handle MainActivity keeps, not through the
        // service field.
        return MainActivity.sService.getQueue();
    }

    Intent started() {
        // Each call removes and returns the oldest intent not yet read, or null when none is left.
        return shadowOf(main).getNextStartedActivity();
    }
}
