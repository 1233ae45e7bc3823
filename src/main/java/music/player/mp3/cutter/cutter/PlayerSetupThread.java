/*
 * Prepares a MediaPlayer for the editor's file on a background thread, after running the seek test
 * against the editor's private preferences. The player is stored only once prepare succeeds. On an
 * I/O failure it is released and an error is posted to the handler.
 */
package music.player.mp3.cutter.cutter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

final class PlayerSetupThread extends Thread {
    final AudioEditor editor;

    PlayerSetupThread(AudioEditor editor) {
        this.editor = editor;
    }

    public final void run() {
        SharedPreferences prefs = editor.getPreferences(Context.MODE_PRIVATE);
        editor.canSeekAccurately = PreferencesHelper.runSeekTest(prefs);
        System.out.println("Seek test done, creating media player.");
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(editor.file.getAbsolutePath());
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.prepare();
            // Assigned last, so editor.player is never set to a player that has not been prepared.
            editor.player = player;
        } catch (final IOException e) {
            player.release();
            editor.handler.post(new ShowIoErrorRunnable(this, e));
        }
    }
}
