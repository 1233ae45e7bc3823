/*
 * Checks that commands from a wearable reach the playback service and that track changes go back
 * to StandInWatch. Setup adds two songs, plays them through a real MediaPlaybackService bound with
 * Robolectric, resets StandInWatch and then creates the listener service. Each test hands the
 * listener a message path, replays the service starts it causes into the playback controller, and
 * checks both the queue and what StandInWatch received. The main looper is idled after binding,
 * after playAll and after creating the listener, so that queued callbacks have run before any
 * assertion.
 */
package music.player.mp3.cutter;

import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.StandInWatch;

import java.util.List;

import music.player.mp3.cutter.activity.MediaPlaybackService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DataLayerListenerServiceabyTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static String titleOnTheWatch() {
        DataItem item = StandInWatch.getDataItem("/musicdata");
        // Returns null while nothing has been put under "/musicdata", so waitUntil can poll this
        // before the first publish.
        return item == null ? null : DataMapItem.fromDataItem(item).getDataMap().getString("title_key");
    }

    private ServiceController<MediaPlaybackService> playback;
    private DataLayerListenerServiceaby listener;

    @Before
    public void playAndListenToTheWatch() {
        List<TestMedia.Song> songs = TestMedia.addSongs(2);
        playback = Robolectric.buildService(MediaPlaybackService.class).create();
        // Robolectric does not connect bindService by itself. Registering the binder from this
        // controller's onBind makes MusicUtils.bindToService reach the same service instance that
        // the tests start commands on.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                playback.get().onBind(new Intent(app, MediaPlaybackService.class)));
        MusicUtils.bindToService(app, null);
        shadowOf(Looper.getMainLooper()).idle();
        MusicUtils.playAll(app, new long[] {songs.get(0).id, songs.get(1).id}, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Runs after setup playback has begun and before the listener exists, so the tests look
        // only at what the listener does from here on.
        StandInWatch.reset();
        listener = Robolectric.buildService(DataLayerListenerServiceaby.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        // Only the playback service is destroyed here; the listener is destroyed only in the test
        // that checks its disconnect.
        playback.destroy();
    }

    /** A message from the watch; the system hands the playback service the command it starts. */
    private void fromTheWatch(String path) {
        // The event is a lambda that supplies only the path.
        listener.onMessageReceived(() -> path);
        Intent command;
        // Robolectric records startService calls instead of running them. This loop drains every
        // recorded start, and each one with an action is run on the playback controller, so the
        // command has taken effect when this returns. Starts without an action are dropped.
        while ((command = shadowOf(app).getNextStartedService()) != null) {
            if (command.getAction() != null)
                playback.withIntent(command).startCommand(0, 1);
        }
    }

    @Test
    public void theWatchsNextAdvancesTheQueueAndTheWatchGetsTheNewTitle() throws Exception {
        fromTheWatch("msg_next");
        // Setup started at position 0, so "msg_next" must land on position 1, the second of the
        // two songs.
        assertEquals(1, MusicUtils.sService.getQueuePosition());
        assertEquals("Song 2", MusicUtils.sService.getTrackName());
        // Publishing to the watch need not finish synchronously, so the title is polled instead of
        // read once.
        waitUntil(() -> "Song 2".equals(titleOnTheWatch()));
        // addSongs puts even-numbered songs in group 2, so the second song carries "Album 2".
        assertEquals("Album 2", DataMapItem.fromDataItem(StandInWatch.getDataItem("/musicdata")).getDataMap()
                .getString("album_key"));
    }

    @Test
    public void theWatchsPlayButtonPausesAndTheWatchIsToldSo() throws Exception {
        // The queue was playing after setup, so a toggle must leave it paused. The path is spelled
        // the way the listener matches it.
        fromTheWatch("msg_toogle_play");
        assertFalse(MusicUtils.sService.isPlaying());
        // The pause notice must be a message to node "standin-watch", not only a data item.
        waitUntil(() -> StandInWatch.getMessages().stream()
                .anyMatch(m -> "msg_paused".equals(m.path) && "standin-watch".equals(m.nodeId)));
        // The listener was built with create() only, so onDestroy is called by hand; afterwards
        // its apiClient must report disconnected.
        listener.onDestroy();
        assertFalse(listener.apiClient.isConnected());
    }
}
