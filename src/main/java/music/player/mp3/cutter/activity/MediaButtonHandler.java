/*
 * Maps the key event of a MEDIA_BUTTON intent to a command string and sends it to
 * MediaPlaybackService in a start-service intent with action SERVICECMD and extra "command". Most
 * keys act on their first key-down and ignore auto-repeat. The headset key instead queues message
 * 1 on activityStartHandler at its first key-down. On key-up it removes that message and sends
 * togglepause unless MediaButtonIntentReceiver.launched is set, then clears launched for the next
 * press.
 */
package music.player.mp3.cutter.activity;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

/**
 * Turns headset and media keys into the service's commands. Holding the headset key for a second
 * opens the app and shuffles all songs (ActivityStartHandler); a short press toggles playback.
 */
final class MediaButtonHandler {

    /** Created on the main thread at the first key. */
    static ActivityStartHandler activityStartHandler;

    static void handleIntent(Context context, Intent intent) {
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        if (event == null) {
            return;
        }
        if (activityStartHandler == null) {
            activityStartHandler = new ActivityStartHandler();
        }
        String command;
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                command = "togglepause";
                break;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                command = "play";
                break;
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                command = "pause";
                break;
            case KeyEvent.KEYCODE_MEDIA_NEXT:
                command = "next";
                break;
            case KeyEvent.KEYCODE_MEDIA_PREVIOUS:
                command = "previous";
                break;
            case KeyEvent.KEYCODE_MEDIA_STOP:
                command = "stop";
                break;
            // Other keys return before anything is sent or queued.
            default:
                return;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK) {
            // The headset key acts when released, unless holding it has opened the app.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                // Only the first key-down of a hold queues the message; auto-repeated downs do not
                // restart the one-second wait.
                if (event.getRepeatCount() == 0) {
                    activityStartHandler.sendMessageDelayed(activityStartHandler.obtainMessage(1, context), 1000);
                }
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                // A release within the second removes the pending message, so the hold action
                // never runs.
                activityStartHandler.removeMessages(1);
                if (!MediaButtonIntentReceiver.launched) {
                    sendCommand(context, command);
                }
                // Cleared on every release, so the next short press toggles again.
                MediaButtonIntentReceiver.launched = false;
            }
            return;
        }
        // Key-ups and auto-repeated downs are ignored, so one press sends one command.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
            sendCommand(context, command);
        }
    }

    /**
     * Each command is its own startService intent, carried in the "command" extra.
     */
    private static void sendCommand(Context context, String command) {
        Intent intent = new Intent(context, MediaPlaybackService.class);
        intent.setAction(MediaPlaybackService.SERVICECMD);
        intent.putExtra("command", command);
        context.startService(intent);
    }
}
