package music.player.mp3.cutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Fragment_playerTest {
    private List<TestMedia.Song> songs = new ArrayList<>();
    private MainActivity main;
    private Fragment_player player;

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Before
    public void playAQueueAndOpenThePanel() {
        for (int i = 1; i <= 3; i++)
            songs.add(TestMedia.add("Song " + i, "Artist", "Album", "Rock", i, 20));
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), MediaPlaybackService.class),
                service.onBind(new Intent()));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(600);
        MusicUtils.playAll(main, new long[] {songs.get(0).id, songs.get(1).id, songs.get(2).id}, 0);
        idle(100);
        main.findViewById(R.id.slide_up_from_bottom).performClick();
        idle(1000);
        player = (Fragment_player) main.getSupportFragmentManager().findFragmentById(R.id.frame_player);
    }

    @Test
    public void probe() throws Exception {
        assertNotNull(MainActivity.sService);
        System.out.println("state " + main.slidingPanel.getPanelState() + " player " + player);
        assertNotNull(player);
    }
}
