/*
 * Lists the clip folder in a ListView. onCreate wires the tap handler and starts LoadSongsTask,
 * which reloadSongs can run again. getSongFilePaths gives the sorted absolute paths of the files
 * in AudioEditor.getClipsDir.
 */
package music.player.mp3.cutter.cutter;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import music.player.mp3.cutter.R;

/**
 * Lists the clips saved by the editor; a tap opens the clip's options.
 */
public class Activity_trimmed extends AppCompatActivity {
    ArrayList<String> songPaths = new ArrayList<String>();
    ListView songListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trimed);
        songListView = (ListView) findViewById(R.id.songlist);
        songListView.setOnItemClickListener(new SongOptionsHost(this));
        reloadSongs();
    }

    void reloadSongs() {
        // Each call starts a new task, so calling it again reloads the list.
        new LoadSongsTask(this).execute();
    }

    /**
     * Absolute paths of the files in the clips folder, or null when the folder does not exist.
     */
    String[] getSongFilePaths() {
        File[] files = AudioEditor.getClipsDir().listFiles();
        // listFiles also returns null when the path is not a directory or cannot be read.
        if (files == null) {
            return null;
        }
        String[] paths = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            paths[i] = files[i].getAbsolutePath();
        }
        // The sort is plain string order of the full path, so clip10.mp3 comes before clip2.mp3.
        java.util.Arrays.sort(paths);
        return paths;
    }
}
