/*
 * Polls external storage state through messages. Each what-0 message either finishes
 * ScanningProgress or posts another check one second later, and a first what-0 message must be
 * sent to start the loop.
 */
package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

/**
 * Closes ScanningProgress with RESULT_OK once the storage is mounted, checking every second.
 */
final class ScanningProgressHandler extends Handler {

    final ScanningProgress activity;

    ScanningProgressHandler(ScanningProgress activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other codes are ignored and do not reschedule.
        if (msg.what != 0) {
            return;
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            return;
        }
        // This re-post keeps the loop alive until storage mounts.
        sendMessageDelayed(obtainMessage(0), 1000);
    }
}
