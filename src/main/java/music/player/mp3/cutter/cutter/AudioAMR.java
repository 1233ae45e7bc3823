/*
 * Parses the AMR storage format by walking its table-of-contents bytes, and passes any other data
 * to the inherited MP4 reader. Each frame goes through addFrame with its byte range and a 0 or 1
 * gain from frameGain. getFileHeader then tells writeFile whether copied frames need the magic in
 * front.
 */
package music.player.mp3.cutter.cutter;

import java.io.IOException;

/**
 * Reads AMR narrowband speech: an .amr file in the storage format ("#!AMR\n", then frames that
 * each start with a table-of-contents byte giving the frame type), or an AMR track of a 3GP file,
 * which is the same MP4 container AudioAAC reads. 160 samples a frame at 8000 Hz, mono. AMR keeps
 * no level a frame header would give, so a frame's gain is 1 for speech and 0 for comfort noise
 * or no data.
 */
final class AudioAMR extends AudioAAC {
    private static final byte[] HEADER = {'#', '!', 'A', 'M', 'R', '\n'};
    /** Payload bytes per frame type 0-15; -1 for the types the format leaves unused. */
    private static final int[] PAYLOAD = {12, 13, 15, 17, 19, 20, 26, 31, 5, -1, -1, -1, -1, -1, -1, 0};

    private boolean storageFormat;

    /** AudioAAC.readFile hands over every file that is no MP4; the storage format is read here. */
    void readStream(byte[] data) throws IOException {
        // Anything shorter than the magic, or not starting with it, goes to the inherited reader
        // unchanged.
        if (data.length < HEADER.length || !java.util.Arrays.equals(HEADER, java.util.Arrays.copyOf(data, HEADER.length))) {
            super.readStream(data);
            return;
        }
        storageFormat = true;
        sampleRate = 8000;
        samplesPerFrame = 160;
        channels = 1;
        int pos = HEADER.length;
        while (pos < data.length) {
            // Progress is reported every 64 frames, starting with frame 0.
            if ((numFrames & 63) == 0 && !keepGoing(pos, data.length)) {
                stopped = true;
                return;
            }
            // Bits 3 to 6 of the TOC byte are the frame type; for example, 0x3C gives type 7, a
            // 31-byte payload and a 32-byte frame.
            int payload = PAYLOAD[(data[pos] >> 3) & 15];
            // An unused type or a frame cut off by the end stops the scan, and the frames already
            // found are kept.
            if (payload < 0 || pos + 1 + payload > data.length) {
                break;
            }
            addFrame(pos, 1 + payload, frameGain(data, pos));
            pos += 1 + payload;
        }
        if (numFrames == 0) {
            throw new IOException("No AMR frames in " + inputFile.getName());
        }
    }

    int frameGain(byte[] d, int p) {
        // Types 0 to 7 carry speech; types 8 and up, comfort noise and no data, get 0.
        return ((d[p] >> 3) & 15) < 8 ? 1 : 0;
    }

    byte[] getFileHeader() {
        // A storage-format clip gets the magic again so it starts like the input; frames of a 3GP
        // track are written bare.
        return storageFormat ? HEADER : new byte[0];
    }
}
