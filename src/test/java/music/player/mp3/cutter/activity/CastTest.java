/*
 * Drives casting end to end through the main screen's Cast button. Setup gives the phone a Wi-Fi
 * address on loopback and binds MediaPlaybackService as the app binds it. It then opens
 * MainActivity and starts a two-song queue, so choosing the device makes the service pause the
 * phone, serve the current song over HTTP and hand it to the remote player. Cast state lives in
 * static members of MediaPlaybackService and GoogleApiClient, so the teardown resets them after
 * every test. Outcomes are read through the service's static getters, the app's broadcasts and the
 * local player's shadow.
 */
package music.player.mp3.cutter.activity;

import static music.player.mp3.cutter.cutter.AudioEditorTest.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;

import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.gms.common.api.GoogleApiClient;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
public class CastTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private List<TestMedia.Song> songs;
    private ServiceController<MediaPlaybackService> service;
    private MainActivity main;

    @Before
    public void playOnThePhone() {
        songs = TestMedia.addSongs(2);
        // The phone's Wi-Fi connection, on this machine's loopback address (the host's part).
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        service = Robolectric.buildService(MediaPlaybackService.class).create();
        // Any bindService call the app makes for MediaPlaybackService receives this instance's
        // binder, so MainActivity and MusicUtils drive the service built above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.get().onBind(new Intent(app, MediaPlaybackService.class)));
        main = Robolectric.setupActivity(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Both songs are queued from index 0 before any casting, so there is local playback for
        // the cast session to take over.
        MusicUtils.playAll(main, new long[] {songs.get(0).id, songs.get(1).id}, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stopCasting() {
        // The static cast state would otherwise carry into the next test. Reachability is
        // restored, the session is torn down and the connected flag is cleared, all before the
        // service is destroyed.
        GoogleApiClient.devicesReachable = true;
        MediaPlaybackService.teardownCast();
        MediaPlaybackService.setCastConnected(false);
        service.destroy();
    }

    /** Taps the toolbar's Cast button; the dialog it opens. */
    private AlertDialog castButton() {
        // The route menu item's action view is the Cast button. Clicking it and idling the looper
        // lets the dialog show before it is read back.
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.menu_media_route)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void chooseTheDevice() {
        AlertDialog chooser = castButton();
        // The chooser's first entry is expected to be the device on this machine, and that entry
        // is clicked.
        assertEquals("Cast device (this machine)", shadowOf(chooser).getItems()[0].toString());
        shadowOf(chooser).clickOnItem(0);
    }

    /** What the device fetched and loaded last. */
    private static byte[] onTheDevice() {
        // Returns null until a session has created the remote player, which the waits on this
        // helper rely on.
        RemoteMediaPlayer remote = MediaPlaybackService.getRemoteMediaPlayer();
        return remote == null ? null : remote.getLoadedData();
    }

    private byte[] file(int song) throws Exception {
        return Files.readAllBytes(songs.get(song).file.toPath());
    }

    private boolean sent(String action) {
        // True if the app broadcast the action at any point in the test, because the shadow keeps
        // every broadcast intent, so an earlier send also counts.
        return shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> action.equals(i.getAction()));
    }

    private ShadowMediaPlayer localPlayer() {
        // service.get().player.player is the MediaPlayer under the service's player; its shadow
        // exposes state and volume.
        return shadowOf(service.get().player.player);
    }

    @Test
    public void castingSendsTheSongsToTheDeviceUntilTheUserStops() throws Exception {
        chooseTheDevice();
        waitUntil(() -> onTheDevice() != null);
        // Once the device holds the song, the phone's own player is paused rather than stopped, so
        // it can resume after casting ends.
        assertEquals(ShadowMediaPlayer.State.PAUSED, localPlayer().getState());
        assertTrue(MediaPlaybackService.isCastConnected());
        assertTrue(MediaPlaybackService.getRemoteMediaPlayer().getMediaInfo().getContentId()
                .startsWith("http://127.0.0.1:"));
        assertArrayEquals(file(0), onTheDevice());
        waitUntil(() -> sent("com.android.music.castupdateconnected"));

        // Skipping on the phone must make the device load the second file, and the wait compares
        // every byte.
        MusicUtils.sService.next();
        waitUntil(() -> Arrays.equals(file(1), onTheDevice()));
        assertEquals("Song 2", MusicUtils.sService.getTrackName());

        // volume keys drive the device, not the phone
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // One volume-down press, sent as a down and an up event, must leave the device at 0.9 and
        // the phone's music stream unchanged.
        int phoneVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals(0.9, Cast.CastApi.getVolume(MediaPlaybackService.getGoogleApiClient()), 1e-9);
        assertEquals(phoneVolume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // stop casting: the phone plays again and no longer serves the song
        URL served = new URL(MediaPlaybackService.getRemoteMediaPlayer().getMediaInfo().getContentId());
        // With a session running, the Cast button's dialog shows a positive button that ends it.
        castButton().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MediaPlaybackService.isCastConnected());
        assertNull(MediaPlaybackService.getGoogleApiClient());
        assertNull(MediaPlaybackService.getRemoteMediaPlayer());
        assertTrue(sent("com.android.music.castupdatenotconnected"));
        // Both endings, stopped by the user or failed to connect, leave the phone player's left
        // volume at 0.2.
        assertEquals(0.2f, localPlayer().getLeftVolume(), 1e-6);
        try {
            // Opening the old URL must now fail with IOException; reaching fail means the song is
            // still being served.
            served.openStream().close();
            fail("still served");
        } catch (IOException stopped) {
        }
        // After the cast ends, play must start the local player again.
        MusicUtils.sService.play();
        assertEquals(ShadowMediaPlayer.State.STARTED, localPlayer().getState());
    }

    @Test
    public void aFailedConnectionTearsTheSessionDown() throws Exception {
        // the phone has left the device's network (the host's part)
        GoogleApiClient.devicesReachable = false;
        // With devices unreachable, the chosen connection fails, and the looper idle lets the
        // teardown run before the checks.
        chooseTheDevice();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(MediaPlaybackService.isCastConnected());
        assertNull(MediaPlaybackService.getGoogleApiClient());
        assertNull(MediaPlaybackService.getRemoteMediaPlayer());
        // The activity's chosen device is cleared along with the service's client and remote
        // player.
        assertNull(main.castDevice);
        assertTrue(sent("com.android.music.castupdatenotconnected"));
        assertEquals(0.2f, localPlayer().getLeftVolume(), 1e-6);
        MusicUtils.sService.play();
        assertEquals(ShadowMediaPlayer.State.STARTED, localPlayer().getState());
    }
}
