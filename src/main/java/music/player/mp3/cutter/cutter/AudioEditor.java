/*
 * Runs the cutting screen around a shared analyzer and MediaPlayer. onCreate shows a cancellable
 * progress dialog and starts a player-setup thread and an analysis thread; the volatile fields
 * carry their results and the loadingKeepGoing stop flag across threads. finishEditor loads the
 * frame gains into the waveform with everything selected and posts the panel runnables, which
 * enable playing and saving. Touches move the markers, the play button plays the marked frames
 * with selectionStop watching playEndMs, and saving asks for a name and hands the frame range to
 * SaveClipTask.
 */
package music.player.mp3.cutter.cutter;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Locale;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.extras.admobHelper;

/**
 * The cutter: reads the file of the "url" extra into an analyzer while a progress dialog shows,
 * prepares a player, then draws the frames with a start and an end marker. The part between the
 * markers can be played and saved as a new file in the clips folder.
 */
public class AudioEditor extends AppCompatActivity
        implements DialogInterface.OnCancelListener, View.OnTouchListener, View.OnClickListener {

    File file;
    /**
     * Null until reading is done; the touch, play and save handlers check it before using frames.
     */
    volatile AudioAnalizer audioAnalizer;
    ProgressDialog progressDialog;
    Handler handler;
    TextView infoText;
    /**
     * Cleared by cancelling the dialog or destroying the activity, so finishEditor closes the
     * screen instead of showing the file.
     */
    volatile boolean loadingKeepGoing;
    long loadingLastUpdateTime;
    volatile boolean canSeekAccurately;
    volatile MediaPlayer player;
    View panelOne;
    View panelTwo;
    WaveformView waveform;
    Button playButton;
    Button saveButton;
    /**
     * Playback position of the end marker: measured in the whole file when seeking, and from the
     * start marker when only the selection's bytes are loaded.
     */
    int playEndMs;
    /**
     * Which marker the current drag moves; it is fixed at the gesture's ACTION_DOWN.
     */
    private boolean movingStart;
    private AdView adView;
    /**
     * A single instance, so it can be removed and posted again without leaving duplicates.
     */
    private final SelectionStopRunnable selectionStop = new SelectionStopRunnable(this);

    /**
     * Where saved selections go; Activity_trimmed lists this folder.
     */
    static File getClipsDir() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), "Trimmed");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mp3cutter);
        handler = new Handler();
        file = new File(getIntent().getStringExtra("url"));
        setTitle(file.getName());
        infoText = (TextView) findViewById(R.id.info);
        waveform = (WaveformView) findViewById(R.id.waveform);
        waveform.setOnTouchListener(this);
        panelOne = findViewById(R.id.LinearLayout1);
        panelTwo = findViewById(R.id.player_footer_bg);
        playButton = (Button) findViewById(R.id.play_imgbtn);
        playButton.setOnClickListener(new EditorClickListener(this));
        saveButton = (Button) findViewById(R.id.save_imgbtn);
        saveButton.setOnClickListener(this);
        // The ad loads only when the launching intent asks for it.
        if (getIntent().getBooleanExtra("loadad", false)) {
            adView = admobHelper.loadad(this, adView);
        }

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle(R.string.cutter_loading);
        progressDialog.setMax(100);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(this);
        progressDialog.show();

        loadingKeepGoing = true;
        loadingLastUpdateTime = System.currentTimeMillis();
        // The two threads run at the same time, so player and audioAnalizer may become non-null in
        // either order; onEditorClick needs both.
        new PlayerSetupThread(this).start();
        new AnalyzeThread(this, new EditorProgressListener(this)).start();
    }

    /**
     * The loading dialog was cancelled: reading stops and the editor closes.
     */
    public void onCancel(DialogInterface dialog) {
        loadingKeepGoing = false;
    }

    @Override
    protected void onDestroy() {
        // Cleared so finishEditor, if it still runs, finishes instead of touching the views.
        loadingKeepGoing = false;
        // Drops the posted panel runnables and selectionStop so none of them runs after destroy.
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        if (player != null) {
            player.release();
            player = null;
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_mp3_editor, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_all_songs) {
            startActivity(new Intent(this, Activity_trimmed.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Shows the read file: its frames in the waveform, the whole file selected.
     */
    static void finishEditor(AudioEditor e) {
        // Cancelled or destroyed while loading, so nothing is shown.
        if (!e.loadingKeepGoing) {
            e.finish();
            return;
        }
        AudioAnalizer analizer = e.audioAnalizer;
        e.waveform.setFrames(analizer.getFrameGains(), analizer.getNumFrames());
        // Whole file selected: the markers are at 0 and numFrames, so the end marker is one past
        // the last frame.
        e.waveform.setMarkers(0, analizer.getNumFrames());
        e.handler.post(new ShowPanelOneRunnable(e));
        e.handler.post(new ShowPanelTwoRunnable(e));
    }

    static void preparePanelOne(AudioEditor e) {
        e.updateInfo();
    }

    static void preparePanelTwo(AudioEditor e) {
        e.saveButton.setEnabled(true);
        e.playButton.setEnabled(true);
        e.updatePlayButton();
    }

    /**
     * Play button: pauses while playing, otherwise plays from the start to the end marker.
     */
    static void onEditorClick(AudioEditor e) {
        MediaPlayer player = e.player;
        if (player == null || e.audioAnalizer == null) {
            return;
        }
        // Pressing while playing pauses and cancels the pending stop check.
        if (player.isPlaying()) {
            player.pause();
            e.handler.removeCallbacks(e.selectionStop);
            e.updatePlayButton();
            return;
        }
        int start = e.waveform.startFrame;
        int end = e.waveform.endFrame;
        // An empty selection does not play.
        if (end <= start) {
            return;
        }
        try {
            // SEEK_CLOSEST exists from API 26; without it, or without canSeekAccurately, only the
            // selection's bytes are played.
            if (e.canSeekAccurately && Build.VERSION.SDK_INT >= 26) {
                player.seekTo(e.frameToMs(start), MediaPlayer.SEEK_CLOSEST);
                e.playEndMs = e.frameToMs(end);
            } else {
                // Plays the selection's own bytes, so positions count from the start marker.
                int[] offsets = e.audioAnalizer.getFrameOffsets();
                int[] lens = e.audioAnalizer.getFrameLens();
                player.reset();
                FileInputStream in = new FileInputStream(e.file);
                try {
                    // The length runs from the start frame's offset to the end of frame end-1. For
                    // example, 418-byte frames from offset 1000 with start 2 and end 5 give offset
                    // 1836 and 1254 bytes.
                    player.setDataSource(in.getFD(), offsets[start], offsets[end - 1] + lens[end - 1] - offsets[start]);
                } finally {
                    in.close();
                }
                player.prepare();
                // A relative end: at 44100 Hz with 1152-sample frames, frames 100 to 200 give 5224
                // - 2612 = 2612 ms.
                e.playEndMs = e.frameToMs(end) - e.frameToMs(start);
            }
            player.start();
            // Removed before posting, so exactly one stop check is pending.
            e.handler.removeCallbacks(e.selectionStop);
            e.handler.post(e.selectionStop);
        } catch (IOException ex) {
            ex.printStackTrace();
            // Cleared so later presses return at once while the error dialog shows.
            e.player = null;
            e.showErrorMessage(e.getString(R.string.MusicTrimmerActivity_error));
        }
        e.updatePlayButton();
    }

    void updatePlayButton() {
        playButton.setText(player != null && player.isPlaying() ? R.string.cutter_pause : R.string.cutter_play);
    }

    /**
     * Shows message; confirming it closes the editor, which cannot go on with this file.
     */
    void showErrorMessage(String message) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new ErrorDismissListener(this))
                .show();
    }

    int frameToMs(int frame) {
        // Long arithmetic, since frame*1152*1000 passes Integer.MAX_VALUE after about 1864 frames.
        // For example, frame 100 at 1152 samples and 44100 Hz gives 2612 ms, and AMR frame 50
        // gives 1000 ms.
        return (int) ((long) frame * audioAnalizer.getSamplesPerFrame() * 1000 / audioAnalizer.getSampleRate());
    }

    private static String formatTime(int ms) {
        // Seconds with two decimals and a dot in every locale: 2612 gives "2.61".
        return String.format(Locale.US, "%.2f", ms / 1000.0);
    }

    void updateInfo() {
        int startMs = frameToMs(waveform.startFrame);
        int endMs = frameToMs(waveform.endFrame);
        infoText.setText(getString(R.string.cutter_selection_info,
                formatTime(startMs), formatTime(endMs), formatTime(endMs - startMs)));
    }

    /**
     * Dragging on the waveform moves the marker nearer to where the touch began; the start never
     * passes the end.
     */
    public boolean onTouch(View v, MotionEvent event) {
        // Touches are ignored until the file is read and panelOne is shown.
        if (audioAnalizer == null || panelOne.getVisibility() != View.VISIBLE) {
            return false;
        }
        int frame = waveform.frameAt(event.getX());
        int start = waveform.startFrame;
        int end = waveform.endFrame;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The nearer marker wins and ties go to the start. When both markers are on one frame,
            // a touch at or left of it moves the start. For example, with start 10, end 30 and a
            // touch at 20, the start moves.
            movingStart = start == end ? frame <= start : Math.abs(frame - start) <= Math.abs(frame - end);
        }
        if (movingStart) {
            // Clamped so the start never passes the end, and the end below never passes the start.
            start = Math.min(frame, end);
        } else {
            end = Math.max(frame, start);
        }
        waveform.setMarkers(start, end);
        updateInfo();
        // Returning true keeps the move and up events of this gesture coming.
        return true;
    }

    /**
     * Save button: asks for the new file's name.
     */
    public void onClick(View v) {
        if (audioAnalizer == null || waveform.endFrame <= waveform.startFrame) {
            return;
        }
        View view = getLayoutInflater().inflate(R.layout.save_as, null);
        EditText name = (EditText) view.findViewById(R.id.filename);
        String fileName = file.getName();
        // Suggests the input's name without its extension.
        name.setText(fileName.substring(0, fileName.lastIndexOf('.')));
        new AlertDialog.Builder(this)
                .setTitle(R.string.cutter_save_as)
                .setView(view)
                .setPositiveButton(R.string.cutter_save, new SaveNameListener(this, name))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Writes the selection as name plus the file's extension into the clips folder; an existing
     * file is never overwritten.
     */
    void saveSelection(String name) {
        String fileName = file.getName();
        File dir = getClipsDir();
        dir.mkdirs();
        // The input's lower-cased extension keeps the clip's name matching its format, since the
        // frames are copied unchanged.
        File out = new File(dir, name + fileName.substring(fileName.lastIndexOf('.')).toLowerCase());
        if (out.exists()) {
            Toast.makeText(this, getString(R.string.cutter_file_exists, out.getName()), Toast.LENGTH_LONG).show();
            return;
        }
        // The count runs from the start marker up to the end marker, not including it.
        new SaveClipTask(this, out, name, waveform.startFrame, waveform.endFrame - waveform.startFrame).execute();
    }
}
