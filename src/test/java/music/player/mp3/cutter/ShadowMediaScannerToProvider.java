/*
 * Each path is scanned on the calling thread through the content resolver's call on the media
 * authority. So by the time scanFile returns, the provider row exists and the listener has been
 * called, with no looper idling needed.
 */
package music.player.mp3.cutter;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part of MediaScannerConnection.scanFile, which Robolectric's own shadow only records:
 * each path goes to the stand-in media provider's scanner (as the device's scanner service hands
 * it to its media provider), then the listener hears of it. Registered for every test in
 * robolectric.properties.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerToProvider {

    @Implementation
    protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
            MediaScannerConnection.OnScanCompletedListener callback) {
        // The mimeTypes argument is never read. Every path gets its own scan and its own callback.
        for (String path : paths) {
            Uri uri = null;
            Bundle result = context.getContentResolver().call(MediaStore.AUTHORITY_URI,
                    MediaProvider.METHOD_SCAN_FILE, path, null);
            // If the result is missing or has no "uri", uri stays null, and the listener is still
            // called with null.
            if (result != null && result.getString("uri") != null)
                uri = Uri.parse(result.getString("uri"));
            // A null listener just skips the callback; the scan has already happened.
            if (callback != null)
                callback.onScanCompleted(path, uri);
        }
    }
}
