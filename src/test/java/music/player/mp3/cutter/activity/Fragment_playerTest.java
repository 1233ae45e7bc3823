/*
 * Plays a three-song queue of 20 s songs through a bound MediaPlaybackService, slides the player
 * panel open, and drives Fragment_player by clicks, raw touches and broadcasts. Each test checks
 * both the service state and what the panel shows. The static helpers, also used by other tests,
 * create songs and bind the service, advance the main looper's clock, and dispatch single touch
 * events. Playback, scanning and panel updates all run on looper time, so each action is followed
 * by an idle long enough for the panel to catch up. songs must bind the service before
 * openThePanel builds MainActivity.
 */
package music.player.mp3.cutter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.adsmob.colorpick.ColorPickerDialog;
import com.adsmob.colorpick.ColorPickerSwatch;

import java.io.File;
import java.time.Duration;

import music.player.mp3.cutter.IMediaPlaybackService;
import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Fragment_playerTest {
    private long[] ids;
    private MainActivity main;
    private IMediaPlaybackService service;
    private Fragment_player player;

    /**
     * Advances the main looper's clock by ms and runs everything due in that span; this is how
     * playback time passes in these tests.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Songs of 20 s in the provider, the service bound as the app binds it, the main screen up. */
    static long[] songs(int n) {
        // Song i is named Song i+1 with track number i+1, and all songs share one artist and
        // album.
        long[] ids = new long[n];
        for (int i = 0; i < n; i++)
            ids[i] = TestMedia.add("Song " + (i + 1), "Artist", "Album", "Rock", i + 1, 20).id;
        // The service is created directly and registered for bindService, so the activity's
        // binding receives this instance's binder.
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlaybackService.class),
                service.onBind(new Intent()));
        return ids;
    }

    static void touch(View v, int action, float x, float y) {
        // Down time and event time are both now; the event is recycled after dispatch because
        // MotionEvent instances are pooled.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private void openThePanel(long[] queue) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 600 ms lets MainActivity bind and settle before MainActivity.sService is read.
        idle(600);
        service = MainActivity.sService;
        MusicUtils.playAll(main, queue, 0);
        idle(100);
        main.findViewById(R.id.slide_up_from_bottom).performClick();
        // Robolectric draws nothing, so the panel's slide is stepped as drawing steps it.
        for (int i = 0; i < 60; i++) {
            // 60 steps of 16 ms, about 0.96 s, are expected to be enough for the slide to finish
            // before the fragment is looked up.
            idle(16);
            main.slidingPanel.computeScroll();
        }
        player = (Fragment_player) main.getSupportFragmentManager().findFragmentById(R.id.frame_player);
    }

    @Before
    public void playAQueueAndOpenThePanel() {
        ids = songs(3);
        openThePanel(ids);
    }

    private <T extends View> T view(int id) {
        // Unchecked cast: the caller's target type picks T, so asking for the wrong view type
        // fails with ClassCastException at the call site.
        return (T) player.getView().findViewById(id);
    }

    private int image(int id) {
        // Icons are compared by the resource id the button's drawable was created from, read
        // through its shadow.
        return shadowOf(((ImageButton) view(id)).getDrawable()).getCreatedFromResId();
    }

    private String counter() {
        return ((TextView) view(R.id.txt_counter)).getText().toString();
    }

    @Test
    public void playPauseNextAndPreviousDriveTheServiceAndThePanel() throws Exception {
        assertTrue(service.isPlaying());
        assertEquals(R.drawable.player_pause, image(R.id.btn_play));
        // The counter reads position plus one over queue length, e.g. 1/3 at position 0.
        assertEquals("1/3", counter());

        view(R.id.btn_play).performClick();
        idle(50);
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.player_play, image(R.id.btn_play));

        view(R.id.btn_nxt).performClick();
        idle(50);
        assertEquals(ids[1], service.getAudioId());
        assertEquals("2/3", counter());
        // The art pager follows the queue: the second song is page 1.
        assertEquals(1, ((ViewPager) view(R.id.viewpager)).getCurrentItem());
        // The total time is the 20 s length formatted as mm:ss.
        assertEquals("00:20", ((TextView) view(R.id.totaltime)).getText().toString());

        view(R.id.btn_prev).performClick();
        idle(50);
        assertEquals(ids[0], service.getAudioId());
        assertEquals("1/3", counter());
    }

    @Test
    public void draggingTheSeekBarMovesThePosition() throws Exception {
        SeekBar bar = view(android.R.id.progress);
        // x lies at 75% of the track between the paddings. On a 20 s song that is 15000 ms, and
        // the check allows 500 ms either way.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 0.75f;
        touch(bar, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f);
        idle(20);
        assertEquals(15000, service.position(), 500);
        // After 600 ms more, the clock must show 00:15 and the bar must not have fallen back below
        // 750.
        idle(600);
        assertEquals("00:15", ((TextView) view(R.id.currenttime)).getText().toString());
        assertTrue(bar.getProgress() >= 750);
    }

    private void holdNext(long ms) {
        // Holds next for ms of looper time, then lifts. A hold this long scans inside the song
        // instead of skipping, as the tests below check.
        View next = view(R.id.btn_nxt);
        touch(next, MotionEvent.ACTION_DOWN, 5, 5);
        idle(ms);
        touch(next, MotionEvent.ACTION_UP, 5, 5);
    }

    @Test
    public void holdingNextScansForwardInTheSong() throws Exception {
        holdNext(1300);
        // The long press skips no song; 1.3 s of play alone would not pass 5 s.
        assertEquals(0, service.getQueuePosition());
        assertTrue(service.position() > 5000);
    }

    @Test
    public void repeatAndShuffleSwitchTheServiceModes() throws Exception {
        // Repeat cycles 0 → 2 → 1 → 0. The first click from 0 gives 2, and shuffle shows a toast
        // when it turns on.
        view(R.id.btn_repeat).performClick();
        assertEquals(2, service.getRepeatMode());
        assertEquals(R.drawable.player_repeat_all, image(R.id.btn_repeat));
        view(R.id.btn_shuffle).performClick();
        assertEquals(1, service.getShuffleMode());
        assertEquals(R.drawable.player_shuffle_on, image(R.id.btn_shuffle));
        assertEquals("Shuffle on", ShadowToast.getTextOfLatestToast());

        // Repeating the song turns shuffle off; shuffle then makes it repeat all.
        view(R.id.btn_repeat).performClick();
        assertEquals(1, service.getRepeatMode());
        assertEquals(0, service.getShuffleMode());
        assertEquals(R.drawable.player_shuffle_off, image(R.id.btn_shuffle));
        view(R.id.btn_shuffle).performClick();
        assertEquals(2, service.getRepeatMode());
        // From 2, two clicks go 2 → 1 → 0, which shows the repeat-off icon.
        view(R.id.btn_repeat).performClick();
        view(R.id.btn_repeat).performClick();
        assertEquals(0, service.getRepeatMode());
        assertEquals(R.drawable.player_repeat_off, image(R.id.btn_repeat));
    }

    @Test
    public void swipingTheArtSelectsThatQueueEntry() throws Exception {
        ViewPager pager = view(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        float y = pager.getHeight() / 2f;
        // The drag starts 10 px from the right edge and moves left in 20 px steps with 10 ms
        // between events, sweeping almost the full width.
        touch(pager, MotionEvent.ACTION_DOWN, pager.getWidth() - 10, y);
        for (int x = pager.getWidth() - 30; x > 10; x -= 20) {
            idle(10);
            touch(pager, MotionEvent.ACTION_MOVE, x, y);
        }
        touch(pager, MotionEvent.ACTION_UP, 10, y);
        // 600 ms lets the page settle and the queue switch reach the service.
        idle(600);
        assertEquals(1, service.getQueuePosition());
        assertEquals(ids[1], service.getAudioId());
        assertEquals("2/3", counter());
    }

    @Test
    public void castBroadcastsShowAndHideTheCastLineAndAThemeChangeRecolours() {
        // As the service sends them when a cast device connects and drops (CastTest drives those).
        main.sendBroadcast(new Intent("com.android.music.castupdateconnected"));
        // The broadcast is delivered and handled only once the looper runs, so each check follows
        // an idle.
        idle(50);
        assertEquals(View.VISIBLE, view(R.id.progressBarcast).getVisibility());
        main.sendBroadcast(new Intent("com.android.music.castupdatenotconnected"));
        idle(50);
        assertEquals(View.GONE, view(R.id.progressBarcast).getVisibility());

        // A colour picked from the drawer's picker.
        MainScreen.touch((RecyclerView) main.findViewById(R.id.fragment_navigation_drawer).findViewById(R.id.RecyclerView), 6);
        // The picker is found under the fragment tag "some_tag", and its dialog's decor view holds
        // the swatches.
        Dialog picker = ((ColorPickerDialog) main.getSupportFragmentManager().findFragmentByTag("some_tag")).getDialog();
        MainScreen.find(picker.getWindow().getDecorView(), ColorPickerSwatch.class).get(1).performClick();
        idle(50);
        // Swatch 1 matches entry 1 of material_colors, which must become the background colour of
        // the seek-bar holder.
        int picked = main.getResources().getIntArray(R.array.material_colors)[1];
        assertEquals(picked, ((ColorDrawable) view(R.id.seekbarhold).getBackground()).getColor());
    }

    private Intent pick(int item) {
        // Opens the header icon's pop-up, clicks its row at index item, and returns the activity
        // that started, or null if none did.
        main.findViewById(R.id.headerIcon).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ViewGroup) menu.getContentView().findViewById(R.id.pop_up_layout)).getChildAt(item).performClick();
        idle(50);
        return shadowOf(main).getNextStartedActivity();
    }

    private void assertADialogOpens(int item) {
        // The previous latest dialog is captured first, so a dialog left over from an earlier step
        // cannot pass the check.
        Dialog before = ShadowDialog.getLatestDialog();
        assertEquals(null, pick(item));
        assertTrue(ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theHeaderMenuReachesEachScreenAndActionForTheSongPlaying() throws Exception {
        String path = service.getPath();
        // Entry 0 starts a screen with the playing song's path as "url", and entry 2 passes the
        // song's id as "items".
        assertEquals(path, pick(0).getStringExtra("url"));
        assertADialogOpens(1);
        assertArrayEquals(new long[] {ids[0]}, pick(2).getLongArrayExtra("items"));
        Intent tags = pick(3);
        assertEquals(Activity_EditTag.class.getName(), tags.getComponent().getClassName());
        assertArrayEquals(new long[] {ids[0]}, tags.getLongArrayExtra("items"));
        // pick's own return value is ignored here; the start-for-result record carries the request
        // code 112.
        pick(4);
        assertEquals(112, shadowOf(main).getNextStartedActivityForResult().requestCode);
        // Entry 5 is a chooser around a send intent whose stream is the file URI of the playing
        // path.
        Intent send = pick(5).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.fromFile(new File(path)), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertADialogOpens(6);
        assertADialogOpens(7);
    }

    @Test
    public void scanningPastTheEndGoesOnIntoTheNextSong() throws Exception {
        // A 2700 ms hold scans past the 20 s end, so playback moves into song 2 but stays within
        // its first 10 s.
        holdNext(2700);
        idle(50);
        assertEquals(ids[1], service.getAudioId());
        assertTrue(service.position() < 10000);
        assertEquals("2/3", counter());
    }

    @Test
    public void anEmptyQueueShowsNoPages() throws Exception {
        // Removing positions 0 through 2 empties the three-song queue, leaving no pages and a
        // counter of 0/0.
        service.removeTracks(0, 2);
        idle(100);
        assertEquals(0, ((ViewPager) view(R.id.viewpager)).getAdapter().getCount());
        assertEquals("0/0", counter());
        // With nothing queued, neither next nor play may bring back a queue position, so it stays
        // -1.
        view(R.id.btn_nxt).performClick();
        view(R.id.btn_play).performClick();
        idle(50);
        assertEquals(-1, service.getQueuePosition());
    }
}
