/*
 * Runs the audio editor on MP3 files built byte by byte, so the offset, length and gain of every
 * frame are known exactly. writeMp3 writes a file and registers its duration with
 * ShadowMediaPlayer, and open starts the editor and polls with waitUntil until loading is done;
 * waitUntil is also used by the other test classes. drag moves a waveform marker by frame through
 * xOf. The tests cover the reader's frame tables, playback of the marked selection, saving it as a
 * listed clip, skipping non-audio bytes, and the error and cancel paths.
 */
package music.player.mp3.cutter.cutter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import music.player.mp3.cutter.R;
import music.player.mp3.cutter.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class AudioEditorTest {
    /** MPEG-1 Layer III, 128 kbit/s, 44100 Hz, mono, no padding: 144 * 128000 / 44100 bytes. */
    static final int FRAME = 417;

    /**
     * Writes prefix, then frames frames (frame i with global_gain 100 + i, the first holding a
     * Xing tag when xing), leaving off the last cut bytes.
     */
    static byte[] writeMp3(File file, byte[] prefix, int frames, boolean xing, int cut) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(prefix);
        for (int i = 0; i < frames; i++) {
            // All bytes other than the header, the two gains and the optional tag stay zero.
            byte[] f = new byte[FRAME];
            f[0] = (byte) 0xFF;
            f[1] = (byte) 0xFB;
            f[2] = (byte) 0x90;
            f[3] = (byte) 0xC0;
            // side information from bit 32: global_gain of granule 0 at bit 39, granule 1 at 98
            for (int b = 0; b < 8; b++) {
                // Bit b of the gain, most significant first; for b = 0 it lands on stream bit 71,
                // the lowest bit of byte 8, and bits 1 to 7 fill the top of byte 9.
                int bit = (100 + i) >> (7 - b) & 1;
                f[(32 + 39 + b) / 8] |= bit << (7 - (32 + 39 + b) % 8);
                // In mono MPEG-1 side information each granule takes 59 bits, so granule 1's gain
                // sits 59 bits after granule 0's, at 98.
                f[(32 + 98 + b) / 8] |= bit << (7 - (32 + 98 + b) % 8);
            }
            if (xing && i == 0) {
                // The tag goes right after the 4-byte header and the 17 bytes of mono side
                // information, which is where a Xing tag is looked for.
                System.arraycopy("Xing".getBytes("US-ASCII"), 0, f, 4 + 17, 4);
            }
            out.write(f);
        }
        // The cut bytes come off the end of the last frame, leaving that frame shorter than FRAME.
        byte[] data = Arrays.copyOf(out.toByteArray(), out.size() - cut);
        file.getParentFile().mkdirs();
        FileOutputStream fo = new FileOutputStream(file);
        fo.write(data);
        fo.close();
        // The duration is frames * 1152 samples at 44100 Hz in ms; 40 frames give 46080000 / 44100
        // = 1044 ms.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(frames * 1152 * 1000 / 44100, 0));
        return data;
    }

    @Before
    public void setUp() {
        TestMedia.install();
    }

    static File music(String name) {
        // Test files live in the public music folder and are addressed by name.
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC), name);
    }

    /** Runs the main looper, letting time pass, until done holds (worker threads post to it). */
    public static void waitUntil(Callable<Boolean> done) throws Exception {
        // A 10 s real-time limit; each round sleeps 5 ms so worker threads can progress, then
        // advances the main looper 20 ms so delayed posts run.
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static AudioEditor start(File file) {
        // Returns without waiting for loading, for the error and cancel tests.
        return Robolectric.buildActivity(AudioEditor.class,
                new Intent().putExtra("url", file.getAbsolutePath())).setup().get();
    }

    /** Starts the editor and waits until the file is shown and the player ready. */
    public static AudioEditor open(Intent intent) throws Exception {
        final AudioEditor editor = Robolectric.buildActivity(AudioEditor.class, intent).setup().get();
        // Tests use the waveform and the player, so both conditions must hold before open returns.
        waitUntil(() -> editor.panelTwo.getVisibility() == View.VISIBLE && editor.player != null);
        return editor;
    }

    static AudioEditor open(File file) throws Exception {
        return open(new Intent().putExtra("url", file.getAbsolutePath()));
    }

    public static int frames(AudioEditor editor) {
        return editor.audioAnalizer.getNumFrames();
    }

    static void drag(WaveformView w, int fromFrame, int toFrame) {
        // DOWN at the marker's frame selects it, and MOVE and UP at the target frame leave it
        // there; y is 5 for all three.
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w.xOf(fromFrame), 5, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, w.xOf(toFrame), 5, 0));
        w.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, w.xOf(toFrame), 5, 0));
    }

    static Dialog errorShown(AudioEditor editor) throws Exception {
        // The loading progress dialog can be the latest dialog for a while, so the test waits for
        // an AlertDialog that is showing.
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void theReaderFindsEachFramesPlaceAndGain() throws Exception {
        writeMp3(music("song.mp3"), new byte[0], 40, false, 0);
        AudioEditor editor = open(music("song.mp3"));

        AudioAnalizer a = editor.audioAnalizer;
        assertEquals(40, a.getNumFrames());
        assertEquals(44100, a.getSampleRate());
        assertEquals(1152, a.getSamplesPerFrame());
        // Frame 39 starts at 39 * 417 = 16263 bytes, since there is no prefix, and its gain is 100
        // + 39 = 139.
        assertEquals(39 * FRAME, a.getFrameOffsets()[39]);
        assertEquals(FRAME, a.getFrameLens()[39]);
        assertEquals(139, a.getFrameGains()[39]);
        assertFalse(editor.progressDialog.isShowing());
    }

    @Test
    public void markersChooseTheSelectionThatPlays() throws Exception {
        writeMp3(music("song.mp3"), new byte[0], 40, false, 0);
        AudioEditor editor = open(music("song.mp3"));
        // The start marker goes to frame 10, and the end marker moves from the end, frame 40, to
        // frame 30.
        drag(editor.waveform, 0, 10);
        drag(editor.waveform, 40, 30);
        // 10 * 1152 / 44100 = 0.261 s, 30 frames give 0.784 s, and the 20 frames between them
        // 0.522 s.
        assertEquals("Start 0.26 s · End 0.78 s · Length 0.52 s", editor.infoText.getText().toString());

        editor.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.player.isPlaying());
        // Playback starts at the start marker, 261 ms.
        assertEquals(261, editor.player.getCurrentPosition());
        assertEquals("Pause", editor.playButton.getText().toString());
        // 600 ms covers the 522 ms selection, so the player must have stopped at the end marker,
        // near 783 ms; the range up to 850 allows for the 600 ms looper step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(editor.player.isPlaying());
        int stoppedAt = editor.player.getCurrentPosition();
        assertTrue("stopped at " + stoppedAt, stoppedAt >= 783 && stoppedAt < 850);
        assertEquals("Play", editor.playButton.getText().toString());
    }

    @Test
    public void theSelectionIsSavedAsANewFileOfItsFramesAndListed() throws Exception {
        byte[] song = writeMp3(music("song.mp3"), new byte[0], 40, false, 0);
        AudioEditor editor = open(music("song.mp3"));
        drag(editor.waveform, 0, 10);
        drag(editor.waveform, 40, 30);

        editor.saveButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.filename)).setText("clip");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> "Saved as clip.mp3".equals(ShadowToast.getTextOfLatestToast()));

        File clip = new File(AudioEditor.getClipsDir(), "clip.mp3");
        // The clip is frames 10 to 29 copied unchanged: 20 * 417 = 8340 bytes starting at byte
        // 4170.
        assertArrayEquals(Arrays.copyOfRange(song, 10 * FRAME, 30 * FRAME), AudioAAC.readAll(clip));
        // The clip is also inserted into the media provider, titled with its name minus the
        // extension.
        Cursor c = editor.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Audio.Media.TITLE}, MediaStore.Audio.Media.DATA + "=?",
                new String[] {clip.getAbsolutePath()}, null);
        assertTrue(c.moveToFirst());
        assertEquals("clip", c.getString(0));
        c.close();

        // The all-songs menu entry opens the clip list, which must show exactly this clip.
        shadowOf(editor).clickMenuItem(R.id.menu_all_songs);
        Intent next = shadowOf(editor).getNextStartedActivity();
        final Activity_trimmed list = Robolectric.buildActivity(Activity_trimmed.class, next).setup().get();
        waitUntil(() -> list.songListView.getAdapter() != null);
        assertEquals(1, list.songListView.getAdapter().getCount());
        assertEquals(clip.getAbsolutePath(), list.songListView.getAdapter().getItem(0));
    }

    @Test
    public void junkAnId3TagAFalseSyncAXingFrameAndACutOffEndAreLeftOut() throws Exception {
        // ID3v2 tag of 64 bytes, then 37 bytes of junk; both hold a frame header not followed by
        // another frame.
        byte[] prefix = new byte[10 + 64 + 37];
        // The last size byte, 64, gives the tag body's length; a size field under 128 is just its
        // last byte, so the tag ends at byte 74.
        System.arraycopy(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 64}, 0, prefix, 0, 10);
        byte[] header = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0};
        // Offset 12 lies inside the tag body and offset 80 inside the 37 junk bytes from 74 to
        // 110, so neither is a real frame start.
        System.arraycopy(header, 0, prefix, 12, 4);
        System.arraycopy(header, 0, prefix, 80, 4);
        writeMp3(music("tagged.mp3"), prefix, 20, true, 100);
        AudioEditor editor = open(music("tagged.mp3"));

        // 20 frames less the Xing frame and the cut-off last one
        assertEquals(18, editor.audioAnalizer.getNumFrames());
        // The first kept frame is the second one written, at 111 + 417 = 528.
        assertEquals(prefix.length + FRAME, editor.audioAnalizer.getFrameOffsets()[0]);
    }

    @Test
    public void aFileNoReaderTakesReportsItsExtensionAndClosesTheEditor() throws Exception {
        File text = music("notes.txt");
        // The content is valid MP3, so only the .txt extension can make the reader refuse the
        // file.
        writeMp3(text, new byte[0], 3, false, 0);
        AudioEditor editor = start(text);
        Dialog dialog = errorShown(editor);
        assertEquals("Error txt", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the error dialog finishes the editor.
        assertTrue(editor.isFinishing());
    }

    @Test
    public void anMp3WithoutFramesReportsTheError() throws Exception {
        File junk = music("junk.mp3");
        // 2000 zero bytes hold no frame header, so an .mp3 file with no frames gets the plain
        // error message.
        writeMp3(junk, new byte[2000], 0, false, 0);
        Dialog dialog = errorShown(start(junk));
        assertEquals("Error", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void cancellingTheLoadingClosesTheEditor() throws Exception {
        writeMp3(music("song.mp3"), new byte[0], 40, false, 0);
        final AudioEditor editor = start(music("song.mp3"));
        // Cancelling while loading must finish the editor; after another 300 ms panelOne is still
        // GONE, so loading that completes late does not show it.
        editor.progressDialog.cancel();
        waitUntil(editor::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, editor.panelOne.getVisibility());
    }
}
