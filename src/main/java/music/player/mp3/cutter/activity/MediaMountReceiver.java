/*
 * Follows storage eject and mount broadcasts for the playback service. Eject saves the queue,
 * marks storage unmounted and closes storage files; mount bumps mediaMountedCount, refreshes
 * cardId, reloads the queue, marks storage mounted and announces queue and metadata changes.
 */
package music.player.mp3.cutter.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import music.player.mp3.cutter.MusicUtils;

final class MediaMountReceiver extends BroadcastReceiver {

    final MediaPlaybackService service;

    MediaMountReceiver(MediaPlaybackService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("android.intent.action.MEDIA_EJECT")) {
            // The queue is saved before storageMounted goes false and files close.
            this.service.saveQueue();
            this.service.storageMounted = false;
            String path = intent.getData().getPath();
            this.service.closeStorageFiles();
            return;
        }
        if (action.equals("android.intent.action.MEDIA_MOUNTED")) {
            // The count grows on every mount and clients read it through the binder's
            // getMediaMountedCount.
            this.service.mediaMountedCount++;
            this.service.cardId = MusicUtils.getCardId(this.service);
            this.service.reloadQueue();
            this.service.storageMounted = true;
            this.service.notifyChange("com.android.music.queuechanged");
            this.service.notifyChange("com.android.music.metachanged_aby");
        }
    }

}
