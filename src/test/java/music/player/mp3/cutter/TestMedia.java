/*
 * Every public entry point calls install first, so a test can call add, scan or scanPlayable with
 * no other setup. add writes the frames, tags them with jaudiotagger, and has the provider scan
 * the file through METHOD_SCAN_FILE. It then registers the file with ShadowMediaPlayer and reads
 * the duration back from the provider. File names come from titles, so two titles that clean to
 * the same name write the same file.
 */
package music.player.mp3.cutter;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Songs on the emulated device, for tests: mounts the external storage, grants the storage
 * permissions as the user would, registers the stand-in media provider, writes small valid MP3
 * files (silent MPEG-1 Layer III frames, 128 kbps, 44.1 kHz, mono, with an ID3v2 tag) into
 * Music/ of the external storage, scans them into the provider and tells ShadowMediaPlayer about
 * each (by path and by content Uri) so MediaPlayer can play them.
 */
public final class TestMedia {

    /** A song written and scanned: its MediaStore id, its file and its tags. */
    public static final class Song {
        public final long id;
        public final File file;
        /**
         * These are the values passed to add, not tags read back from the provider.
         */
        public final String title, artist, album, genre;
        public final int track;
        /** As the provider read it from the file, in ms. */
        public final long duration;

        Song(long id, File file, String title, String artist, String album, String genre, int track,
                long duration) {
            this.id = id;
            this.file = file;
            this.title = title;
            this.artist = artist;
            this.album = album;
            this.genre = genre;
            this.track = track;
            this.duration = duration;
        }
    }

    // 0xFFFB: MPEG-1 Layer III without CRC; 0x90: 128 kbps, 44.1 kHz, no padding; 0xC0: mono.
    private static final byte[] FRAME_HEADER = { (byte) 0xFF, (byte) 0xFB, (byte) 0x90, (byte) 0xC0 };
    /**
     * 144 × 128000 / 44100 = 417.96; a frame without padding takes the whole part, 417 bytes.
     */
    private static final int FRAME_LENGTH = 417; // 144 * 128000 / 44100
    /**
     * An MPEG-1 Layer III frame carries 1152 samples, so at 44.1 kHz that is 38.28125 frames per
     * second.
     */
    private static final double FRAMES_PER_SECOND = 44100.0 / 1152;

    private TestMedia() {
    }

    /** Storage mounted, permissions granted, the stand-in media provider registered (once per test). */
    public static void install() {
        // Repeated calls keep the provider registered first, because it is set up only while the
        // provider under the media authority is not a MediaProvider.
        Application application = RuntimeEnvironment.getApplication();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Robolectric registers a FakeMediaProvider of its own under "media"; ours takes its place.
        if (!(ShadowContentResolver.getProvider(MediaStore.AUTHORITY_URI) instanceof MediaProvider))
            Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    /** n songs "Song 1".."Song n", over two artists, albums and genres, 3 s each. */
    public static List<Song> addSongs(int n) {
        List<Song> songs = new ArrayList<>();
        for (int i = 1; i <= n; i++) {
            // group alternates 1, 2, 1, 2 (i = 1 → 1, i = 2 → 2, i = 3 → 1). So odd songs get
            // Artist 1, Album 1 and Rock, and even songs get Artist 2, Album 2 and Jazz. The track
            // number equals i.
            int group = (i - 1) % 2 + 1;
            songs.add(add("Song " + i, "Artist " + group, "Album " + group, group == 1 ? "Rock" : "Jazz", i, 3));
        }
        return songs;
    }

    /** Writes Music/<title>.mp3 with these tags and scans it in. */
    public static Song add(String title, String artist, String album, String genre, int track, int seconds) {
        install();
        File dir = new File(Environment.getExternalStorageDirectory(), "Music");
        // Every character other than a letter, digit, space, underscore or hyphen becomes "_".
        // "Song 1" stays "Song 1.mp3", while "a/b" gives "a_b.mp3".
        File file = new File(dir, title.replaceAll("[^A-Za-z0-9 _-]", "_") + ".mp3");
        try {
            // The frames are written before reading with jaudiotagger, which needs an MPEG stream
            // to attach a tag to.
            writeMp3(file, seconds);
            AudioFile audio = AudioFileIO.read(file);
            Tag tag = audio.getTagOrCreateAndSetDefault();
            tag.setField(FieldKey.TITLE, title);
            tag.setField(FieldKey.ARTIST, artist);
            tag.setField(FieldKey.ALBUM, album);
            tag.setField(FieldKey.GENRE, genre);
            tag.setField(FieldKey.TRACK, String.valueOf(track));
            // The tag must be in the file before the scan, so that the provider reads these tags.
            audio.commit();
        } catch (Exception e) {
            // Any failure while writing or tagging ends the test, naming the file.
            throw new IllegalStateException("cannot write " + file, e);
        }
        long id = scanPlayable(file);
        // The duration is what the provider measured, not the seconds asked for, because writeMp3
        // rounds up to whole frames.
        return new Song(id, file, title, artist, album, genre, track, duration(id));
    }

    /** Scans the file in and tells ShadowMediaPlayer about it, by path and by content Uri; its id, or -1. */
    public static long scanPlayable(File file) {
        long id = scan(file);
        // A file the provider did not add returns -1 with nothing registered for the player.
        if (id < 0)
            return id;
        ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo((int) duration(id), 0);
        // Registered under both the path and the content Uri, since the player may be given either
        // one.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), info);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id)), info);
        return id;
    }

    /** Has the provider scan the file (as the device's scanner would); its id, or -1 if not audio. */
    public static long scan(File file) {
        install();
        // The result Bundle's "uri" entry holds the content Uri of the row the scan made.
        Bundle result = RuntimeEnvironment.getApplication().getContentResolver().call(MediaStore.AUTHORITY_URI,
                MediaProvider.METHOD_SCAN_FILE, file.getAbsolutePath(), null);
        String uri = result == null ? null : result.getString("uri");
        // parseId takes the trailing number of that Uri as the row id.
        return uri == null ? -1 : ContentUris.parseId(Uri.parse(uri));
    }

    private static long duration(long id) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id),
                new String[] { MediaStore.Audio.Media.DURATION }, null, null, null);
        try {
            // Gives 0 when the provider has no row for this id.
            return c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            // Closed in finally, so a failing read does not leave the cursor open.
            c.close();
        }
    }

    private static void writeMp3(File file, int seconds) throws IOException {
        file.getParentFile().mkdirs();
        byte[] frame = new byte[FRAME_LENGTH];
        // Only the four header bytes are set; the other 413 bytes of each frame stay zero.
        System.arraycopy(FRAME_HEADER, 0, frame, 0, FRAME_HEADER.length);
        // For 3 s: 3 × 38.28125 = 114.84, rounded up to 115 frames, so 115 × 417 = 47,955 bytes
        // and about 3.004 s.
        int frames = (int) Math.ceil(seconds * FRAMES_PER_SECOND);
        // An existing file of this name is overwritten from the start.
        FileOutputStream out = new FileOutputStream(file);
        try {
            for (int i = 0; i < frames; i++)
                out.write(frame);
        } finally {
            out.close();
        }
    }
}
