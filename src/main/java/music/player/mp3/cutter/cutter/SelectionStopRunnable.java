/*
 * Reposts itself on the editor's handler while the player is still before playEndMs; once it is
 * paused here or already stopped, the play button is refreshed.
 */
package music.player.mp3.cutter.cutter;

import android.media.MediaPlayer;

/**
 * Checks every 50 ms while the selection plays and pauses the player once it reaches the end
 * marker.
 */
final class SelectionStopRunnable implements Runnable {
    final AudioEditor editor;

    SelectionStopRunnable(AudioEditor editor) {
        this.editor = editor;
    }

    public final void run() {
        MediaPlayer player = editor.player;
        // A released player ends the polling without touching the button.
        if (player == null) {
            return;
        }
        // If playback already stopped, only the button is updated.
        if (player.isPlaying()) {
            if (player.getCurrentPosition() < editor.playEndMs) {
                editor.handler.postDelayed(this, 50);
                return;
            }
            player.pause();
        }
        editor.updatePlayButton();
    }
}
