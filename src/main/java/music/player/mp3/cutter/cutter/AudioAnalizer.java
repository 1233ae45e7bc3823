/*
 * Holds one audio file's frame table and copies a run of its frames out again. create picks a
 * factory by extension, and the new reader's readFile fills the shared package-private fields,
 * mostly through addFrame, calling keepGoing to report progress and honour a stop. The getters and
 * writeFile mean something only after reading. writeFile puts getFileHeader first and then copies
 * raw frame bytes from the recorded offsets.
 */
package music.player.mp3.cutter.cutter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Reads an audio file as a list of frames (offset, length and a loudness value each) and writes a
 * run of them to a new file. The reader is chosen by the file's extension from the registered
 * factories.
 */
public abstract class AudioAnalizer {

    /**
     * Told the fraction (0..1) of the file read so far; returning false stops the reading.
     */
    public interface ProgressListener {
        boolean reportProgress(double fractionComplete);
    }

    public interface Factory {
        AudioAnalizer create();

        /** Extensions without the dot, lower case. */
        String[] getSupportedExtensions();
    }

    /**
     * Searched in this order; the first factory listing an extension wins.
     */
    private static final Factory[] FACTORIES = {
            new AacAnalizerFactory(), new AmrAnalizerFactory(), new Mp3AnalizerFactory()};

    ProgressListener progressListener;
    File inputFile;
    int numFrames;
    /**
     * The three frame arrays grow together and can be longer than numFrames; only the first
     * numFrames entries hold frames.
     */
    int[] frameOffsets = new int[0];
    int[] frameLens = new int[0];
    int[] frameGains = new int[0];
    int sampleRate;
    int samplesPerFrame;
    int channels;

    /**
     * Returns a reader that has read the file, or null when no factory lists its extension.
     */
    public static AudioAnalizer create(String fileName, ProgressListener listener) throws IOException {
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Only the text after the last dot counts and it is lower-cased, so "Song.MP3" matches
        // "mp3".
        String extension = fileName.substring(dot + 1).toLowerCase();
        for (Factory factory : FACTORIES) {
            for (String supported : factory.getSupportedExtensions()) {
                if (supported.equals(extension)) {
                    AudioAnalizer analizer = factory.create();
                    analizer.setProgressListener(listener);
                    // Reading runs here on the caller's thread, and its IOException reaches the
                    // caller.
                    analizer.readFile(new File(fileName));
                    return analizer;
                }
            }
        }
        return null;
    }

    void setProgressListener(ProgressListener listener) {
        progressListener = listener;
    }

    abstract void readFile(File file) throws IOException;

    /**
     * Tells the listener how far reading has got; false means the caller should stop reading.
     */
    boolean keepGoing(long position, long total) {
        // With no listener or an unknown size, reading always goes on; otherwise position 500 of
        // 1000, for example, reports 0.5.
        return progressListener == null || total <= 0
                || progressListener.reportProgress((double) position / total);
    }

    /**
     * Adds one frame, growing the arrays as needed.
     */
    void addFrame(int offset, int length, int gain) {
        // Full arrays double, starting at 64: adding the 65th frame grows all three from 64 to 128
        // entries.
        if (numFrames == frameOffsets.length) {
            int size = Math.max(64, numFrames * 2);
            frameOffsets = java.util.Arrays.copyOf(frameOffsets, size);
            frameLens = java.util.Arrays.copyOf(frameLens, size);
            frameGains = java.util.Arrays.copyOf(frameGains, size);
        }
        frameOffsets[numFrames] = offset;
        frameLens[numFrames] = length;
        frameGains[numFrames] = gain;
        numFrames++;
    }

    public int getNumFrames() {
        return numFrames;
    }

    public int getSampleRate() {
        return sampleRate;
    }

    public int getSamplesPerFrame() {
        return samplesPerFrame;
    }

    public int[] getFrameOffsets() {
        // The field itself is returned, not a copy, and it may have more slots than getNumFrames.
        return frameOffsets;
    }

    public int[] getFrameLens() {
        return frameLens;
    }

    public int[] getFrameGains() {
        return frameGains;
    }

    /**
     * Bytes written before the first frame; the formats whose frames stand on their own need none.
     */
    byte[] getFileHeader() {
        return new byte[0];
    }

    /**
     * Writes frames startFrame .. startFrame+count-1, each copied byte for byte from the input.
     */
    public void writeFile(File outputFile, int startFrame, int count) throws IOException {
        RandomAccessFile in = new RandomAccessFile(inputFile, "r");
        OutputStream out = new FileOutputStream(outputFile);
        try {
            // The header goes first so the frames follow it as they do in the source.
            out.write(getFileHeader());
            // Grown only when a frame is larger than it, then reused for the remaining frames.
            byte[] buffer = new byte[4096];
            // Both startFrame and startFrame+count-1 must lie within the frames read.
            for (int i = startFrame; i < startFrame + count; i++) {
                if (frameLens[i] > buffer.length) {
                    buffer = new byte[frameLens[i]];
                }
                in.seek(frameOffsets[i]);
                // readFully throws an EOFException if the input has become shorter than a recorded
                // frame.
                in.readFully(buffer, 0, frameLens[i]);
                out.write(buffer, 0, frameLens[i]);
            }
        } finally {
            out.close();
            in.close();
        }
    }
}
