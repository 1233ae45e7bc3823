package music.player.mp3.cutter.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

/**
 * Dialog-style screen whose layout depends on whether external storage is removable.
 */
public class ScanningProgress extends Activity {
    private final Handler handler = new ScanningProgressHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        requestWindowFeature(1);
        if(Environment.isExternalStorageRemovable())
            setContentView(2130903140);
        else
            setContentView(2130903139);
        getWindow().setLayout(-2, -2);
        setResult(0);
        // Message 0 reaches ScanningProgressHandler after one second.
        final Message msg = handler.obtainMessage(0);
        handler.sendMessageDelayed(msg, 1000L);
    }

    @Override
    public void onDestroy() {
        // Without this, a still-queued message could reach the handler after the activity is
        // destroyed.
        handler.removeMessages(0);
        super.onDestroy();
    }
}
