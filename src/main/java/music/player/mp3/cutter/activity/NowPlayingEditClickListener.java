/*
 * Opens ActivityTrack with action ACTION_EDIT and the extra playlist set to "now_playing" when the
 * attached view is clicked, using MainActivity as the context.
 */
package music.player.mp3.cutter.activity;

import android.content.Intent;
import android.view.View;

final class NowPlayingEditClickListener implements View.OnClickListener {
    final MainActivity activity;

    NowPlayingEditClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public final void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, ActivityTrack.class).setAction(Intent.ACTION_EDIT).putExtra("playlist", "now_playing"));
    }
}
