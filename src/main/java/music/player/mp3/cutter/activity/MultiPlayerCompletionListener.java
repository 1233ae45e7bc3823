/*
 * On track completion, holds the service wake lock for up to 30 s, posts message 1 to repeat or
 * advance, then message 2, which releases the lock.
 */
package music.player.mp3.cutter.activity;

import android.media.MediaPlayer;

final class MultiPlayerCompletionListener implements MediaPlayer.OnCompletionListener {

    final MultiPlayer multiPlayer;

    MultiPlayerCompletionListener(MultiPlayer multiPlayer) {
        this.multiPlayer = multiPlayer;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        multiPlayer.service.wakeLock.acquire(30000);
        multiPlayer.handler.sendEmptyMessage(1);
        multiPlayer.handler.sendEmptyMessage(2);
    }

}
