/*
 * Moves playback between the local player and a Cast device as routes are picked or dropped.
 * Selecting pauses local playback, calls killmediaServer, sets the local Wi-Fi address, sets up
 * the remote player, mutes the service, stores the CastDevice from the route extras, connects the
 * Cast client and sets the cast-connected flag; unselecting disconnects, clears the device,
 * restores a low volume and clears the flag.
 */
package music.player.mp3.cutter.activity;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;

final class MediaRouteCallback extends MediaRouter.Callback {

    final MainActivity activity;

    MediaRouteCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route){
        // Each service step has its own try so one failure does not stop the later route steps.
        try {
            if(MainActivity.sService!=null && MainActivity.sService.isPlaying()) {
                MainActivity.sService.pause();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        // killmediaServer runs even when no service is bound.
        MediaPlaybackService.killmediaServer();
        
        if(MainActivity.sService!=null) {
                try {
                    MediaPlaybackService.setLocaladdress(activity.getWifiIpAddress());
                    activity.initRemoteMediaPlayer();
                    // Local volume drops to 0 so only the Cast device is heard.
                    MainActivity.sService.setvolume(0f, 0f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

        // Handle route selection.
        activity.castDevice = CastDevice.getFromBundle(route.getExtras());
        activity.connectCastClient();

        if(MainActivity.sService!=null){
            try {
                MediaPlaybackService.setCastConnected(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route){
        // The activity disconnects from Cast before the device reference is cleared.
        activity.disconnectCast();
        activity.castDevice = null;

        if(MainActivity.sService!=null){
            try {
                // Local volume comes back at 0.2 rather than full volume.
                MainActivity.sService.setvolume(0.2f, 0.2f);
                MediaPlaybackService.killmediaServer();
                MediaPlaybackService.setCastConnected(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
