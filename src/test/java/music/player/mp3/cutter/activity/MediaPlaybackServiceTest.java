/*
 * Tests the playback service through the same binder route the app's screens use, then checks what
 * it plays, queues, broadcasts and shows. Each test starts with three test songs and binds a fresh
 * service, so `service` is the interface stored in MusicUtils.sService. Service work that is
 * posted to the main looper, such as track ends, fades and broadcasts, runs only when idle or
 * idleFor advances that looper. Robolectric does not deliver startService intents from key
 * receivers, notification buttons or widgets by itself, so deliverCommands replays them into the
 * controller. Shadows of MediaPlayer, AudioManager, SensorManager, notifications and widgets
 * expose the service's state.
 */
package music.player.mp3.cutter.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlaybackServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private List<TestMedia.Song> songs;
    /**
     * Ids of the three songs in queue order, which the queue assertions compare against.
     */
    private long[] ids;
    private ServiceController<MediaPlaybackService> controller;
    /**
     * Replaced on every bind(), so after a restart it refers to the new service instance.
     */
    private IMediaPlaybackService service;
    /**
     * Each replayed command gets the next start id, so no two deliveries share one.
     */
    private int startId;

    @Before
    public void bindAsTheAppDoes() {
        songs = TestMedia.addSongs(3);
        ids = new long[] {songs.get(0).id, songs.get(1).id, songs.get(2).id};
        bind();
    }

    /** Starts the service and binds to it through MusicUtils, as the screens do. */
    private void bind() {
        // create() runs only onCreate. The binder from onBind is registered with the shadow
        // application, so MusicUtils.bindToService connects to this instance instead of looking
        // for a system service.
        controller = Robolectric.buildService(MediaPlaybackService.class).create();
        ComponentName name = new ComponentName(app, MediaPlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                controller.get().onBind(new Intent(app, MediaPlaybackService.class)));
        MusicUtils.bindToService(app, null);
        // The connection callback is posted to the main looper, so sService is set only after
        // idling.
        idle();
        service = MusicUtils.sService;
        assertNotNull(service);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Hands the service the commands started with startService (media keys, notification, widgets). */
    private void deliverCommands() {
        idle();
        Intent intent;
        // Drains every queued startService intent. Intents without an action are skipped, and each
        // delivered one runs onStartCommand in order.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (intent.getAction() != null)
                controller.withIntent(intent).startCommand(0, ++startId);
        }
        idle();
    }

    /** Lets the playing track run to its end. */
    private void finishTrack() throws Exception {
        // Advances past the remaining play time plus a 50 ms margin, so completion fires. For
        // example, with duration 3000 and position 1000, it idles 2050 ms.
        idleFor(service.duration() - service.position() + 50);
    }

    private void playAll(int position) {
        MusicUtils.playAll(app, ids, position);
        idle();
    }

    private String currentTitle() throws Exception {
        return service.getTrackName();
    }

    @Test
    public void playAllPlaysTheQueueFromThePosition() throws Exception {
        playAll(1);
        assertTrue(service.isPlaying());
        assertEquals(1, service.getQueuePosition());
        assertEquals(ids[1], service.getAudioId());
        assertEquals("Song 2", currentTitle());
        assertEquals("Artist 2", service.getArtistName());
        assertEquals(songs.get(1).file.getAbsolutePath(), service.getPath());
        assertArrayEquals(ids, service.getQueue());
        // Reads the service's own MediaPlayer through its fields to check the prepared data source
        // and state directly.
        ShadowMediaPlayer player = shadowOf(controller.get().player.player);
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertEquals(DataSource.toDataSource(songs.get(1).file.getAbsolutePath()), player.getDataSource());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertTrue(sent.stream().anyMatch(i -> "com.android.music.metachanged_aby".equals(i.getAction())));
        assertTrue(sent.stream().anyMatch(i -> "com.android.music.playstatechanged_aby".equals(i.getAction())));
    }

    @Test
    public void nextAndPreviousMoveThroughTheQueueAndWrap() throws Exception {
        playAll(0);
        service.next();
        assertEquals("Song 2", currentTitle());
        // From Song 2, the first prev goes to Song 1 and the second wraps to the last track, Song
        // 3. The next call then wraps forward to Song 1.
        service.prev();
        service.prev();
        assertEquals("Song 3", currentTitle());
        service.next();
        assertEquals("Song 1", currentTitle());
        assertTrue(service.isPlaying());
    }

    @Test
    public void theEndOfATrackFollowsTheRepeatMode() throws Exception {
        // Starting at index 1, the first end advances to Song 3. The second end hits the queue's
        // last track with repeat off.
        playAll(1);
        finishTrack();
        assertEquals("Song 3", currentTitle());
        assertTrue(service.isPlaying());

        // Repeat off: the queue's last track ends the playback.
        finishTrack();
        assertEquals("Song 3", currentTitle());
        assertFalse(service.isPlaying());
        assertEquals(0, service.position());

        // In repeat mode 1, the same track restarts at its end. In mode 2 (below), the last track
        // wraps to the first.
        service.setRepeatMode(1);
        service.play();
        finishTrack();
        assertEquals("Song 3", currentTitle());
        assertTrue(service.isPlaying());

        service.setRepeatMode(2);
        finishTrack();
        assertEquals("Song 1", currentTitle());
        assertTrue(service.isPlaying());
    }

    @Test
    public void shufflePicksAnotherTrackEachTime() throws Exception {
        playAll(0);
        service.setShuffleMode(1);
        long last = service.getAudioId();
        boolean sawEarlierTrack = false;
        // Twelve skips over a three-track queue must each change track. At least one must land at
        // an earlier index, which sequential order would never do.
        for (int i = 0; i < 12; i++) {
            int before = service.getQueuePosition();
            service.next();
            assertNotEquals(last, service.getAudioId());
            sawEarlierTrack |= service.getQueuePosition() < before;
            last = service.getAudioId();
        }
        assertTrue(sawEarlierTrack);
        assertEquals(1, service.getShuffleMode());

        // Nor the song chosen by hand, with only one other to go to.
        MusicUtils.playAll(app, new long[] {ids[0], ids[1]}, 0);
        service.next();
        service.prev();
        last = service.getAudioId();
        service.next();
        assertNotEquals(last, service.getAudioId());
    }

    @Test
    public void playNextInsertsAfterTheCurrentTrackAndAddToQueueAppends() throws Exception {
        MusicUtils.playAll(app, new long[] {ids[0], ids[1]}, 0);
        // Action 2 inserts after the playing track, giving [1,3,2]. Action 3 then appends, and the
        // queue position stays 0.
        MusicUtils.addToCurrentPlaylist(app, new long[] {ids[2]}, 2);
        assertArrayEquals(new long[] {ids[0], ids[2], ids[1]}, service.getQueue());
        MusicUtils.addToCurrentPlaylist(app, new long[] {ids[0]}, 3);
        assertArrayEquals(new long[] {ids[0], ids[2], ids[1], ids[0]}, service.getQueue());
        assertEquals(0, service.getQueuePosition());
        service.next();
        assertEquals("Song 3", currentTitle());
    }

    @Test
    public void moveAndRemoveKeepThePlayingTrack() throws Exception {
        playAll(1);
        // Moving the playing item makes the position follow it to 0. Moving another item ahead of
        // it (2 to 0) pushes the position to 1 without changing the audio id.
        service.moveQueueItem(1, 0);
        assertArrayEquals(new long[] {ids[1], ids[0], ids[2]}, service.getQueue());
        assertEquals(0, service.getQueuePosition());
        service.moveQueueItem(2, 0);
        assertEquals(1, service.getQueuePosition());
        assertEquals(ids[1], service.getAudioId());

        // The range is inclusive, so (0,0) removes one item. The playing track's index drops from
        // 1 to 0 and playback continues.
        assertEquals(1, service.removeTracks(0, 0));
        assertArrayEquals(new long[] {ids[1], ids[0]}, service.getQueue());
        assertEquals(0, service.getQueuePosition());
        assertEquals("Song 2", currentTitle());
        assertTrue(service.isPlaying());
    }

    @Test
    public void focusLossPausesAndRegainResumesUnlessTheLossWasPermanent() throws Exception {
        playAll(0);
        // The listener from the service's last focus request stands in for the system's focus
        // callbacks.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf((AudioManager) app.getSystemService(
                android.content.Context.AUDIO_SERVICE)).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(service.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // Regaining focus resumes, and a second of looper time lets the volume come back to 1.0.
        idleFor(1000);
        assertTrue(service.isPlaying());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(controller.get().player.player).getState());
        assertEquals(1.0f, controller.get().mediaPlayerHandler.volume, 0.001f);

        // A permanent loss pauses in a way that a later gain does not undo.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        idle();
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idleFor(1000);
        assertFalse(service.isPlaying());
    }

    private void pressKey(int keyCode, int action, int repeat) {
        // Arguments are downTime, eventTime, action, keyCode and repeat. The receiver class is set
        // explicitly so the broadcast reaches MediaButtonIntentReceiver.
        KeyEvent event = new KeyEvent(0, 0, action, keyCode, repeat);
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setClass(app, MediaButtonIntentReceiver.class)
                .putExtra(Intent.EXTRA_KEY_EVENT, event));
        deliverCommands();
    }

    @Test
    public void mediaKeysSkipAndTheHeadsetKeyTogglesPlayback() throws Exception {
        playAll(0);
        pressKey(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_DOWN, 0);
        pressKey(KeyEvent.KEYCODE_MEDIA_NEXT, KeyEvent.ACTION_UP, 0);
        assertEquals("Song 2", currentTitle());
        pressKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 0);
        pressKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 0);
        assertFalse(service.isPlaying());
    }

    @Test
    public void holdingTheHeadsetKeyOpensTheAppToShuffleAll() {
        pressKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_DOWN, 0);
        // The headset key is held down 1100 ms with no up event. The long hold opens MainActivity
        // with the autoshuffle extra as the string "true".
        idleFor(1100);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("true", started.getStringExtra("autoshuffle"));
        pressKey(KeyEvent.KEYCODE_HEADSETHOOK, KeyEvent.ACTION_UP, 0);
        // The release after a long hold sends no service command and leaves the receiver's
        // launched flag cleared.
        assertNull(shadowOf(app).getNextStartedService());
        assertFalse(MediaButtonIntentReceiver.launched);
    }

    @Test
    public void commandBroadcastsControlThePlayback() throws Exception {
        playAll(0);
        // Both forms are checked: the generic command action with a "command" extra, and dedicated
        // per-command actions.
        app.sendBroadcast(new Intent("com.android.music.musicservicecommand").putExtra("command", "pause"));
        idle();
        assertFalse(service.isPlaying());
        app.sendBroadcast(new Intent("com.android.music.musicservicecommand.togglepause"));
        idle();
        assertTrue(service.isPlaying());
        app.sendBroadcast(new Intent("com.android.music.musicservicecommand.next"));
        idle();
        assertEquals("Song 2", currentTitle());
    }

    @Test
    public void queueAndPositionSurviveARestart() throws Exception {
        playAll(1);
        service.setRepeatMode(2);
        service.seek(1500);
        idle();
        // Pausing before destroy means the restored state must come back paused, at the 1500 ms
        // seek point, with repeat mode 2.
        service.pause();
        controller.destroy();

        bind();
        assertArrayEquals(ids, service.getQueue());
        assertEquals(1, service.getQueuePosition());
        assertEquals("Song 2", currentTitle());
        assertEquals(1500, service.position());
        assertEquals(2, service.getRepeatMode());
        assertFalse(service.isPlaying());
        service.play();
        assertTrue(service.isPlaying());
    }

    // The sleep timer's stop is tested from its dialog on: Fragment_timerTest.

    @Test
    public void aHardShakeSkipsOnceWhileTheSettingIsOn() throws Exception {
        playAll(0);
        ShadowSensorManager sensors = shadowOf((SensorManager) app.getSystemService(android.content.Context.SENSOR_SERVICE));
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // Turning the preference on is what registers the service as a sensor listener; the checks
        // below rely on that.
        prefs.edit().putBoolean("key_shake_toggle", true).apply();
        // Default strength 100: more than 10 m/s2 beyond gravity skips.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 5, 9.8f}).build());
        assertEquals("Song 1", currentTitle());
        // Two hard opposite jolts in a row skip only once, to Song 2, not twice.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, 20, 9.8f}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] {0, -20, 9.8f}).build());
        assertEquals("Song 2", currentTitle());

        prefs.edit().putBoolean("key_shake_toggle", false).apply();
        // Switching the preference off unregisters the service from the sensor manager.
        assertFalse(sensors.hasListener(controller.get()));
    }

    private static String text(android.widget.RemoteViews views, int id) {
        // Inflates the RemoteViews into a throwaway FrameLayout so their text can be read.
        View view = views.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void theNotificationShowsTheSongAndItsButtonsWork() throws Exception {
        playAll(0);
        // The last notification passed to startForeground holds the compact view; its button shows
        // "Pause" while playing.
        Notification notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Song 1", text(notification.contentView, R.id.trackname));
        assertEquals("Pause", text(notification.contentView, R.id.play_pause));

        // The next button's pending intent lands in the started-service queue, so it takes effect
        // only after deliverCommands.
        notification.bigContentView.apply(app, new FrameLayout(app)).findViewById(R.id.next).performClick();
        deliverCommands();
        assertEquals("Song 2", currentTitle());
        notification = shadowOf(controller.get()).getLastForegroundNotification();
        assertEquals("Song 2", text(notification.contentView, R.id.trackname));
    }

    @Test
    public void aWidgetShowsTheSongAndItsNextButtonAdvances() throws Exception {
        playAll(0);
        ShadowAppWidgetManager widgets = shadowOf(android.appwidget.AppWidgetManager.getInstance(app));
        int id = widgets.createWidget(AlbumAppWidgetImgPrev.class, R.layout.album_appwidget_imgprev);
        // Idling lets the service push the current song to the new widget before its view is read.
        idle();
        View widget = widgets.getViewFor(id);
        assertEquals("Song 1", ((TextView) widget.findViewById(R.id.title)).getText().toString());

        widget.findViewById(R.id.control_next).performClick();
        deliverCommands();
        assertEquals("Song 2", currentTitle());
        widget = widgets.getViewFor(id);
        assertEquals("Song 2", ((TextView) widget.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anEmptyQueuePlaysNothingUntilSongsAreAdded() throws Exception {
        // With an empty queue, play, next and prev do nothing. Getters report -1 for the id and
        // duration, and null for the name.
        service.play();
        service.next();
        service.prev();
        assertFalse(service.isPlaying());
        assertEquals(-1, service.getAudioId());
        assertNull(service.getTrackName());
        assertEquals(-1, service.duration());
        assertEquals(0, service.getQueueSize());

        // Appending to an empty queue starts playback of the added song.
        MusicUtils.addToCurrentPlaylist(app, new long[] {ids[2]}, 3);
        assertTrue(service.isPlaying());
        assertEquals("Song 3", currentTitle());
    }

    @Test
    public void removingThePlayingTrackPlaysTheNextOneAndAnEmptiedQueueStops() throws Exception {
        playAll(1);
        // Removing the playing track by id returns the number removed. The next track slides into
        // index 1 and plays.
        assertEquals(1, service.removeTrack(ids[1]));
        assertEquals(1, service.getQueuePosition());
        assertEquals("Song 3", currentTitle());
        assertTrue(service.isPlaying());

        // A range reaching past the end removes only the two items left. The emptied queue stops,
        // and the id and path are cleared.
        assertEquals(2, service.removeTracks(0, 5));
        assertEquals(0, service.getQueueSize());
        assertFalse(service.isPlaying());
        assertEquals(-1, service.getAudioId());
        assertNull(service.getPath());
    }

    @Test
    public void aTrackThatFailsToOpenIsSkippedAndANoneOpeningQueueStops() throws Exception {
        // The shadow player throws on setDataSource for this path, so the service skips index 1
        // and opens index 2.
        ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(1).file.getAbsolutePath()), new IOException("bad file"));
        playAll(1);
        assertEquals(2, service.getQueuePosition());
        assertEquals("Song 3", currentTitle());
        assertTrue(service.isPlaying());

        ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(0).file.getAbsolutePath()), new IOException("bad file"));
        ShadowMediaPlayer.addException(DataSource.toDataSource(songs.get(2).file.getAbsolutePath()), new IOException("bad file"));
        // With every track failing to open, next gives up instead of looping, leaving nothing
        // playing and an id of -1.
        service.next();
        assertFalse(service.isPlaying());
        assertEquals(-1, service.getAudioId());
    }
}
