package music.player.mp3.cutter.activity;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import music.player.mp3.cutter.R;

/**
 * A home-screen widget with the current song and play/pause, next (and previous) buttons that send
 * the service's command actions; a tap on the song opens the app. The service fills it on every
 * change (performUpdate); a new widget asks the service for its state with appwidgetupdate.
 */
abstract class AppWidgetBase extends AppWidgetProvider {

    abstract int layout();

    abstract boolean hasPrevious();

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), layout());
        views.setTextViewText(R.id.title, context.getText(R.string.svc_nothing_playing));
        views.setTextViewText(R.id.artist, "");
        views.setImageViewResource(R.id.cover, R.drawable.notif_albumart);
        setButtons(context, views, false);
        appWidgetManager.updateAppWidget(appWidgetIds, views);

        // A running service answers with the current song.
        Intent update = new Intent(MediaPlaybackService.SERVICECMD);
        update.putExtra("command", "appwidgetupdate");
        update.putExtra("appWidgetIds", appWidgetIds);
        update.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        context.sendBroadcast(update);
    }

    /** Shows the service's song on this provider's widgets among ids (all of them when ids is null). */
    void performUpdate(MediaPlaybackService service, int[] ids) {
        AppWidgetManager manager = AppWidgetManager.getInstance(service);
        if (manager == null) {
            return;
        }
        int[] own = manager.getAppWidgetIds(new ComponentName(service, getClass()));
        if (ids != null) {
            own = ownIds(own, ids);
        }
        if (own == null || own.length == 0) {
            return;
        }
        RemoteViews views = new RemoteViews(service.getPackageName(), layout());
        String title = service.getTrackName();
        if (title == null && service.path == null) {
            views.setTextViewText(R.id.title, service.getText(R.string.svc_nothing_playing));
            views.setTextViewText(R.id.artist, "");
        } else {
            views.setTextViewText(R.id.title, title != null ? title : service.path);
            views.setTextViewText(R.id.artist, service.getArtistName());
        }
        Bitmap art = service.getAlbumArt();
        if (art != null) {
            views.setImageViewBitmap(R.id.cover, art);
        } else {
            views.setImageViewResource(R.id.cover, R.drawable.notif_albumart);
        }
        setButtons(service, views, service.isPlaying());
        manager.updateAppWidget(own, views);
    }

    private static int[] ownIds(int[] own, int[] ids) {
        int count = 0;
        int[] kept = new int[ids.length];
        for (int id : ids) {
            for (int o : own) {
                if (o == id) {
                    kept[count++] = id;
                    break;
                }
            }
        }
        int[] result = new int[count];
        System.arraycopy(kept, 0, result, 0, count);
        return result;
    }

    private void setButtons(Context context, RemoteViews views, boolean playing) {
        views.setTextViewText(R.id.control_play, context.getText(playing ? R.string.svc_pause : R.string.svc_play));
        views.setTextViewCompoundDrawables(R.id.control_play, 0, playing ? R.drawable.notif_pause : R.drawable.notif_play, 0, 0);
        views.setOnClickPendingIntent(R.id.control_play, MediaPlaybackService.commandIntent(context, MediaPlaybackService.TOGGLEPAUSE_ACTION));
        views.setOnClickPendingIntent(R.id.control_next, MediaPlaybackService.commandIntent(context, MediaPlaybackService.NEXT_ACTION));
        if (hasPrevious()) {
            views.setOnClickPendingIntent(R.id.control_prev, MediaPlaybackService.commandIntent(context, MediaPlaybackService.PREVIOUS_ACTION));
        }
        views.setOnClickPendingIntent(R.id.title, MediaPlaybackService.mainScreenIntent(context));
        views.setOnClickPendingIntent(R.id.cover, MediaPlaybackService.mainScreenIntent(context));
    }
}
