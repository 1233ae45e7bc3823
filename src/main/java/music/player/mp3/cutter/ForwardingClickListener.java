/*
 * Click listener that toggles playback through MusicUtils for whichever view is clicked.
 */
package music.player.mp3.cutter;

import android.view.View;

final class ForwardingClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        MusicUtils.togglePlayback();
    }

}
