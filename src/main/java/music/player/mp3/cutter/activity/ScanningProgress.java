/*
 * Small untitled activity sized to its content that shows one of two layouts, picked by
 * Environment.isExternalStorageRemovable, and defaults its result to RESULT_CANCELED. One second
 * after creation it sends message 0 to ScanningProgressHandler, and onDestroy removes that message
 * so it is not delivered after the activity is gone.
 */
package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.view.Window;

import music.player.mp3.cutter.R;

public class ScanningProgress extends Activity {
    private final Handler handler = new ScanningProgressHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(Environment.isExternalStorageRemovable())
            setContentView(R.layout.scanning);
        else
            setContentView(R.layout.scan_nosdcard);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setResult(RESULT_CANCELED);
        final Message msg = handler.obtainMessage(0);
        handler.sendMessageDelayed(msg, 1000L);
    }

    @Override
    public void onDestroy() {
        handler.removeMessages(0);
        super.onDestroy();
    }
}
