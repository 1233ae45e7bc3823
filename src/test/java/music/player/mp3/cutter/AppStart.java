/*
 * Runs as one JUnit test under RobolectricTestRunner with native graphics on a 360 by 640 dp mdpi
 * screen. The steps come in order: TestMedia.install, the service binding, the Wi-Fi set-up and
 * the file scan all happen before the launcher activity is built, so they are in place when its
 * setup runs. Then the test advances the main looper in small steps, prints the visible list rows
 * through printRows and texts, and renders the decor view into a bitmap.
 */
package music.player.mp3.cutter;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import music.player.mp3.cutter.activity.MediaPlaybackService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

/**
 * Starts the app under Robolectric as a phone would, on the audio files of the folder given with
 * -Dmusic.dir: does the host's part (the files copied into the emulated storage and scanned into
 * the stand-in media provider, MediaPlayer told about them, storage permission granted as the user
 * would, the playback service created for the app's start and bind), then starts the manifest's
 * launcher activity, lets it run, prints the title and the rows on the screen and writes a PNG of
 * the window to target/main-screen.png.
 * <p>
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false -Dmusic.dir=/path/to/music
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestMedia.install();
        // The system creates the app's playback service when the app starts it and hands its binder
        // to the app's bind; Robolectric does neither.
        MediaPlaybackService service = Robolectric.buildService(MediaPlaybackService.class).create().get();
        // Any bindService for this component now receives the service's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MediaPlaybackService.class),
                service.onBind(new Intent(app, MediaPlaybackService.class)));
        // The phone's Wi-Fi connection, on this machine's loopback address, so that casting works.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getLoopbackAddress());
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        // Without -Dmusic.dir the working directory is used.
        File dir = new File(System.getProperty("music.dir", "."));
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        music.mkdirs();
        // listFiles returns null for a missing or unreadable folder, and the loop condition then
        // skips it.
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            // Subfolders are skipped; only top-level files are copied.
            if (!files[i].isFile())
                continue;
            File copy = new File(music, files[i].getName());
            Files.copy(files[i].toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            // A negative scan result only skips the print; the copy stays in the emulated storage
            // either way.
            if (TestMedia.scanPlayable(copy) < 0)
                continue;
            System.out.println("scanned " + copy.getName());
        }

        // Limited to this app's package, so only its own MAIN/LAUNCHER activity is resolved.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        launch.setClassName(app, launcher.activityInfo.name);
        // setup() runs create, start, postCreate, resume and visible, so the window is laid out
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        // Lets the screen load its lists (off the main thread) and settle.
        for (int i = 0; i < 40; i++) {
            // Forty rounds of 100 ms looper time plus 50 ms real sleep: about 4 s simulated and 2
            // s real, with the sleeps giving background threads time to post results that the next
            // idle then runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // AppCompat activities show their title on the support action bar.
        CharSequence title = activity instanceof AppCompatActivity
                ? ((AppCompatActivity) activity).getSupportActionBar().getTitle() : activity.getTitle();
        System.out.println("title: " + title);
        printRows(activity.getWindow().getDecorView());

        View window = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full colour and alpha at the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("window: target/main-screen.png");
    }

    /** Each shown row of each shown list, as the texts it shows. */
    private static void printRows(View view) {
        // Hidden views and views with no part on screen are skipped along with all their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect()))
            return;
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            // The list's resource entry name, or "list" when it has no id.
            String name = list.getId() > 0 ? list.getResources().getResourceEntryName(list.getId()) : "list";
            System.out.println(name + ":");
            // Only the attached rows, those laid out on screen, not the whole adapter.
            for (int i = 0; i < list.getChildCount(); i++)
                System.out.println("  " + texts(list.getChildAt(i), new StringBuilder()).toString().trim());
            // A list's subtree is not searched further, so a list nested inside a row is not
            // printed on its own.
            return;
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                printRows(((ViewGroup) view).getChildAt(i));
    }

    /**
     * Depth-first: each visible, non-empty TextView adds its text and " | ", e.g. "Song | Artist |
     * ", which the caller trims to "Song | Artist |".
     */
    private static StringBuilder texts(View view, StringBuilder line) {
        // An invisible or gone view hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE)
            return line;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            line.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), line);
        return line;
    }
}
