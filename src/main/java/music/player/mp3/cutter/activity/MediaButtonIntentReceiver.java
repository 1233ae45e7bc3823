/*
 * Passes every MEDIA_BUTTON broadcast to MediaButtonHandler and, when the broadcast is ordered,
 * stops it from reaching other receivers.
 */
package music.player.mp3.cutter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the media keys (MEDIA_BUTTON) when the app's media session does not take them.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    /** Set once a held headset key has opened the app, until the key is released. */
    static boolean launched = false;

    /**
     * Sets the flag that makes the next headset key release send nothing.
     */
    static void markLaunched() {
        launched = true;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            MediaButtonHandler.handleIntent(context, intent);
            if (isOrderedBroadcast()) {
                abortBroadcast();
            }
        }
    }
}
