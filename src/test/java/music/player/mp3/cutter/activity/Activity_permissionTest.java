/*
 * Tests Activity_permission, the screen that explains a missing access before asking for it. It is
 * reached from MainActivity without storage permission, and from the player's ringtone option
 * without write-settings access. Each test taps the explanation dialog's positive button and then
 * passes the system's answer to the screen directly, since Robolectric shows no system prompt. It
 * then checks which activity the screen started and whether it finished.
 */
package music.player.mp3.cutter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import music.player.mp3.cutter.MusicUtils;
import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class Activity_permissionTest {
    /**
     * The permission that the request must ask for first, and the only one the results report.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The latest dialog must be the support-library AlertDialog. Idling lets the click's work run
     * before the test checks anything.
     */
    private static void clickAllow() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        MainScreen.idle();
    }

    /** Whether the screen started MainActivity (among the activities it started, the system's included). */
    private static boolean startedMain(Activity_permission screen) {
        // Drains every recorded start, so starts read here are not seen again by a later call.
        for (Intent i = shadowOf(screen).getNextStartedActivity(); i != null; i = shadowOf(screen).getNextStartedActivity())
            if (i.getComponent() != null && MainActivity.class.getName().equals(i.getComponent().getClassName()))
                return true;
        return false;
    }

    /** MainActivity without storage access hands over to the permission screen. */
    private static Activity_permission openFromMain() {
        // Built with create() only: without storage access, MainActivity finishes in onCreate and
        // starts the permission screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_permission.class.getName(), next.getComponent().getClassName());
        // The screen is built from MainActivity's recorded intent, as the system would launch it.
        return Robolectric.buildActivity(Activity_permission.class, next).setup().get();
    }

    @Test
    public void onceStorageIsGrantedTheMainScreenOpens() {
        Activity_permission screen = openFromMain();
        clickAllow();
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The result below is sent with this same request code, so the screen matches it to its
        // own request.
        assertEquals(2424, request.requestCode);
        assertEquals(STORAGE[0], request.requestedPermissions[0]);

        // The user allows it at the system's dialog. Robolectric has no such dialog: its answer is
        // handed to the screen as the system hands it.
        TestMedia.install();
        screen.onRequestPermissionsResult(2424, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        assertTrue(startedMain(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void whenStorageIsRefusedTheScreenStaysAndExplainsAgain() {
        Activity_permission screen = openFromMain();
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        clickAllow();
        // Refused at the system's dialog (see above).
        screen.onRequestPermissionsResult(2424, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        // When storage is refused, the screen must stay open, start nothing, and show a fresh
        // dialog that is still on screen.
        assertFalse(screen.isFinishing());
        assertFalse(startedMain(screen));
        assertNotSame(first, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        MainScreen.idle();
        // Declining that second dialog closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingARingtoneWithoutWriteSettingsAccessLeadsToTheSystemScreen() {
        // The user has not let the app change system settings.
        android.app.Application app = RuntimeEnvironment.getApplication();
        // MODE_ERRORED for write settings makes the app unable to change system settings.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The main screen is set up with one song, which is then played so the player's menu
        // applies to it.
        MainScreen main = new MainScreen(1);
        MusicUtils.playAll(main.main, new long[] {main.songs.get(0).id}, 0);
        MainScreen.idle();
        // The player's menu: set as ringtone.
        main.main.findViewById(R.id.headerIcon).performClick();
        MainScreen.pick(6);
        // The ringtone option must start the permission screen instead of setting the ringtone.
        Intent next = main.started();
        assertEquals(Activity_permission.class.getName(), next.getComponent().getClassName());

        Activity_permission screen = Robolectric.buildActivity(Activity_permission.class, next).setup().get();
        clickAllow();
        // Here the positive button opens the system's write-settings screen instead of a
        // permission request, and the screen finishes.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
        assertTrue(screen.isFinishing());
    }
}
