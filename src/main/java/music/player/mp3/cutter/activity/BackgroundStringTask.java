/*
 * Calls MediaPlaybackService.runBackgroundTask off the main thread with the first two strings
 * given to execute, and returns nothing.
 */
package music.player.mp3.cutter.activity;

import android.os.AsyncTask;

final class BackgroundStringTask extends AsyncTask {

    final MediaPlaybackService service;

    BackgroundStringTask(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        String[] paramsstring = (String[]) params;
        // A task cancelled before this runs skips the service call.
        if (isCancelled()) {
            return null;
        }
        service.runBackgroundTask(paramsstring[0], paramsstring[1]);
        return null;
    }

}
