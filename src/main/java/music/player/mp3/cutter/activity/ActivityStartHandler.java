/*
 * Handles message 1 by opening MainActivity in a new task with an "autoshuffle" extra, using the
 * Context carried in msg.obj, then marks the launch on MediaButtonIntentReceiver so repeat
 * messages skip it while launched stays true; other codes are ignored.
 */
package music.player.mp3.cutter.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class ActivityStartHandler extends Handler {

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (!MediaButtonIntentReceiver.launched) {
                    Context context = (Context) msg.obj;
                    Intent intent = new Intent();
                    intent.putExtra("autoshuffle", "true");
                    intent.setClass(context, MainActivity.class);
                    // CLEAR_TOP reuses an existing MainActivity in the task, and NEW_TASK is
                    // required because the context from msg.obj need not be an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    MediaButtonIntentReceiver.markLaunched();
                    break;
                }
                break;
        }
    }

}
