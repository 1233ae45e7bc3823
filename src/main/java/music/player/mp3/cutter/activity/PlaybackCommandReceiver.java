/*
 * Turns playback broadcasts into service calls. A command is matched by its "command" extra or,
 * for next, previous, togglepause and pause, by the intent action; the first matching branch wins,
 * so an intent whose extra and action disagree follows the earlier test.
 */
package music.player.mp3.cutter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import music.player.mp3.cutter.MusicUtils;

final class PlaybackCommandReceiver extends BroadcastReceiver {

    final MediaPlaybackService service;

    PlaybackCommandReceiver(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String command = intent.getStringExtra("command");
        MusicUtils.debugLog("mIntentReceiver.onReceive " + action + " / " + command);
        if ("next".equals(command) || "com.android.music.musicservicecommand.next".equals(action)) {
            service.gotoNext(true);
        } else if ("previous".equals(command) || "com.android.music.musicservicecommand.previous".equals(action)) {
            service.prev();
        } else if ("togglepause".equals(command) || "com.android.music.musicservicecommand.togglepause".equals(action)) {
            if (service.isPlaying()) {
                service.pause();
                // Clearing pausedByFocusLoss keeps a later focus gain from resuming a pause the
                // user asked for, and lets ServiceStopHandler treat the service as idle.
                service.pausedByFocusLoss = false;
            } else {
                service.play();
            }
        } else if ("pause".equals(command) || "com.android.music.musicservicecommand.pause".equals(action)) {
            service.pause();
            service.pausedByFocusLoss = false;
        } else if ("play".equals(command)) {
            service.play();
        } else if ("stop".equals(command)) {
            // stop pauses and rewinds to 0 instead of calling the service's stop.
            service.pause();
            service.pausedByFocusLoss = false;
            service.seek(0);
        } else if ("appwidgetupdate".equals(command)) {
            // The same widget ids are passed to all three widget providers.
            int [] appWidgetIds = intent.getIntArrayExtra("appWidgetIds");
            service.firstAppWidget.performUpdate(service, appWidgetIds);
            service.secondAppWidget.performUpdate(service, appWidgetIds);
            service.thirdAppWidget.performUpdate(service, appWidgetIds);
        }
    }

}
