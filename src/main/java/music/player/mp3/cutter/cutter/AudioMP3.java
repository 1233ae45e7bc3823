/*
 * Builds the frame table of an MP3 file by scanning its bytes once, forward, through a 64 KB
 * sliding window that byteAt and available keep over a plain stream. readFile skips an ID3v2 tag,
 * then looks for a header whose frame is followed by another. That first frame locks version,
 * layer and sample rate, sets the stream format, and is dropped if it is an encoder header. After
 * the lock, frameLength rejects headers of a different stream, so stray sync bytes are stepped
 * over one byte at a time. Each accepted frame's gain is read from its side information.
 */
package music.player.mp3.cutter.cutter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads an MPEG audio Layer III stream (MPEG 1, 2 and 2.5) frame by frame from the frame headers.
 * A leading ID3v2 tag, bytes that are no frame, a Xing/Info/VBRI header frame, a trailing ID3v1
 * tag and a cut-off last frame are left out. A frame's gain is the largest global_gain of its
 * granules and channels.
 */
final class AudioMP3 extends AudioAnalizer {
    private static final int[] BITRATES_V1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_V2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    private static final int[] SAMPLE_RATES = {44100, 48000, 32000};

    /**
     * A sliding view of the file: window[0] is at file offset windowStart, and windowLen bytes are
     * valid.
     */
    private final byte[] window = new byte[65536];
    private InputStream in;
    private long windowStart;
    private int windowLen;
    private long fileSize;
    /**
     * Set by the first frame that is followed by another; its header bits then filter all later
     * frames.
     */
    private boolean locked;
    private int lockedVersionLayer;
    private int lockedRate;

    void readFile(File file) throws IOException {
        inputFile = file;
        fileSize = file.length();
        in = new FileInputStream(file);
        boolean stopped = false;
        try {
            long pos = 0;
            // ID3v2: "ID3", version (2 bytes), flags, size as four 7-bit bytes; a footer adds 10.
            if (available(0, 10) && byteAt(0) == 'I' && byteAt(1) == 'D' && byteAt(2) == '3') {
                // The size is syncsafe, 7 bits a byte: bytes 00 00 02 01 give 257, so frames are
                // sought from offset 267.
                pos = 10 + ((byteAt(6) & 0x7F) << 21 | (byteAt(7) & 0x7F) << 14
                        | (byteAt(8) & 0x7F) << 7 | (byteAt(9) & 0x7F));
                // Flag bit 4 marks a 10-byte footer after the tag.
                if ((byteAt(5) & 0x10) != 0) {
                    pos += 10;
                }
            }
            int steps = 0;
            while (available(pos, 4)) {
                // Progress is reported every 64 steps, counting skipped bytes as well as frames.
                if ((++steps & 63) == 0 && !keepGoing(pos, fileSize)) {
                    stopped = true;
                    break;
                }
                // A "TAG" block exactly 128 bytes from the end is ID3v1, not audio.
                if (fileSize - pos == 128 && isTag(pos)) {
                    break;
                }
                int length = frameLength(pos);
                // Before the lock, a header also needs a frame, a tag or the file end right after
                // it; otherwise one byte is skipped to find sync again.
                if (length == 0 || (!locked && !followedByFrame(pos + length))) {
                    pos++;
                    continue;
                }
                // A frame cut off by the end of the file ends the scan.
                if (!available(pos, length)) {
                    break;
                }
                if (!locked) {
                    locked = true;
                    // Keeps the sync, version and layer bits and leaves out the protection bit.
                    lockedVersionLayer = byteAt(pos + 1) & 0xFE;
                    lockedRate = byteAt(pos + 2) & 0x0C;
                    int version = (byteAt(pos + 1) >> 3) & 3;
                    // Version 3 is MPEG 1 at the table rate, 2 is MPEG 2 at half, and 0 is MPEG
                    // 2.5 at a quarter; for example, index 0 with version 2 gives 22050 Hz.
                    sampleRate = SAMPLE_RATES[lockedRate >> 2] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
                    samplesPerFrame = version == 3 ? 1152 : 576;
                    // Channel mode 3 is single channel.
                    channels = ((byteAt(pos + 3) >> 6) & 3) == 3 ? 1 : 2;
                    // Only the first frame is checked for an encoder header, which is skipped
                    // without being added.
                    if (isInfoFrame(pos)) {
                        pos += length;
                        continue;
                    }
                }
                addFrame((int) pos, length, gain(pos));
                pos += length;
            }
        } finally {
            in.close();
        }
        // A stopped read may end with no frames and no error.
        if (numFrames == 0 && !stopped) {
            throw new IOException("No MPEG audio Layer III frames in " + file.getName());
        }
    }

    /**
     * The frame's length in bytes, or 0 when no Layer III header (of the locked stream) starts at
     * pos.
     */
    private int frameLength(long pos) throws IOException {
        int b1 = byteAt(pos + 1);
        int b2 = byteAt(pos + 2);
        if (byteAt(pos) != 0xFF || (b1 & 0xE0) != 0xE0) {
            return 0;
        }
        int version = (b1 >> 3) & 3;
        int layer = (b1 >> 1) & 3;
        int bitrateIndex = (b2 >> 4) & 15;
        int rateIndex = (b2 >> 2) & 3;
        // Rejects version 1 (reserved), any layer but III (bits 01), free or bad bitrates and the
        // reserved sample rate.
        if (version == 1 || layer != 1 || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
            return 0;
        }
        if (locked && ((b1 & 0xFE) != lockedVersionLayer || (b2 & 0x0C) != lockedRate)) {
            return 0;
        }
        int rate = SAMPLE_RATES[rateIndex] >> (version == 3 ? 0 : version == 2 ? 1 : 2);
        int bitrate = (version == 3 ? BITRATES_V1 : BITRATES_V2)[bitrateIndex] * 1000;
        // For example, MPEG 1 at 128 kbit/s and 44100 Hz gives 144*128000/44100 = 417, plus 1 when
        // the padding bit is set.
        return (version == 3 ? 144 : 72) * bitrate / rate + ((b2 >> 1) & 1);
    }

    /**
     * A first frame counts only if the file ends after it or another frame or a tag follows.
     */
    private boolean followedByFrame(long next) throws IOException {
        // Ending exactly at the file's end counts as followed.
        if (next == fileSize) {
            return true;
        }
        if (!available(next, 4)) {
            return false;
        }
        if (isTag(next)) {
            return true;
        }
        int b0 = byteAt(next);
        int b1 = byteAt(next + 1);
        // The lock is not yet set here, so frameLength accepts any valid Layer III header.
        return b0 == 0xFF && (b1 & 0xE0) == 0xE0 && frameLength(next) > 0;
    }

    private boolean isTag(long pos) throws IOException {
        return byteAt(pos) == 'T' && byteAt(pos + 1) == 'A' && byteAt(pos + 2) == 'G';
    }

    private int sideInfoStart(long pos) throws IOException {
        // Four header bytes, plus two CRC bytes when the protection bit is 0.
        return 4 + ((byteAt(pos + 1) & 1) == 0 ? 2 : 0);
    }

    /**
     * The encoder's header frame: "Xing" or "Info" right after the side information, or "VBRI"
     * 32 bytes after the header.
     */
    private boolean isInfoFrame(long pos) throws IOException {
        boolean mpeg1 = ((byteAt(pos + 1) >> 3) & 3) == 3;
        // Side information is 17 or 32 bytes in MPEG 1 and 9 or 17 in MPEG 2 and 2.5, mono or not;
        // this relies on channels having been set from this frame.
        int sideInfo = mpeg1 ? (channels == 1 ? 17 : 32) : (channels == 1 ? 9 : 17);
        long tag = pos + sideInfoStart(pos) + sideInfo;
        // VBRI sits 32 bytes after the 4-byte header.
        return hasText(tag, "Xing") || hasText(tag, "Info") || hasText(pos + 36, "VBRI");
    }

    private boolean hasText(long pos, String text) throws IOException {
        if (!available(pos, text.length())) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (byteAt(pos + i) != text.charAt(i)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Largest global_gain (8 bits) over the granules and channels of the side information.
     */
    private int gain(long pos) throws IOException {
        boolean mpeg1 = ((byteAt(pos + 1) >> 3) & 3) == 3;
        // The bit address where the side information starts.
        long start = (pos + sideInfoStart(pos)) * 8;
        int bit;
        int granules;
        int blockBits;
        if (mpeg1) {
            // main_data_begin 9, private bits 5 (mono) or 3, scfsi 4 per channel
            bit = 9 + (channels == 1 ? 5 : 3) + 4 * channels;
            granules = 2;
            // Each granule and channel block is 59 bits in MPEG 1 and 63 in MPEG 2, whose
            // scalefac_compress is 9 bits, not 4.
            blockBits = 59;
        } else {
            // main_data_begin 8, private bits 1 (mono) or 2
            bit = 8 + (channels == 1 ? 1 : 2);
            granules = 1;
            blockBits = 63;
        }
        int max = 0;
        // The blocks lie back to back, so i walks every granule and channel. For example, MPEG 1
        // stereo starts at bit 20, so its four gains sit at bits 41, 100, 159 and 218.
        for (int i = 0; i < granules * channels; i++) {
            // part2_3_length 12, big_values 9, then global_gain 8
            max = Math.max(max, bits(start + bit + i * blockBits + 21, 8));
        }
        return max;
    }

    private int bits(long bitPos, int count) throws IOException {
        int value = 0;
        for (int i = 0; i < count; i++) {
            long p = bitPos + i;
            // Most significant bit first: bit position 13 is in byte 1, shifted right by 2.
            value = (value << 1) | ((byteAt(p >> 3) >> (7 - (int) (p & 7))) & 1);
        }
        return value;
    }

    private int byteAt(long pos) throws IOException {
        // Loads the byte into the window if it is not there yet.
        available(pos, 1);
        return window[(int) (pos - windowStart)] & 0xFF;
    }

    /**
     * Makes bytes pos .. pos+count-1 readable from the window; false when the file ends before.
     * Reading moves forward; the window keeps the 8 KB before pos for look-backs.
     */
    private boolean available(long pos, int count) throws IOException {
        long end = pos + count;
        // Already loaded, so nothing is read.
        if (end <= windowStart + windowLen) {
            return true;
        }
        if (end - windowStart > window.length) {
            // Slides forward, keeping up to 8 KB before pos but never moving back. For example, a
            // full window from 0 asked for offset 65536 keeps bytes 57344 onward.
            long newStart = Math.max(windowStart, pos - 8192);
            long shift = newStart - windowStart;
            if (shift < windowLen) {
                System.arraycopy(window, (int) shift, window, 0, windowLen - (int) shift);
                windowLen -= (int) shift;
            } else {
                // None of the loaded bytes is kept, and the unread bytes in between are skipped on
                // the stream.
                long skip = shift - windowLen;
                while (skip > 0) {
                    long skipped = in.skip(skip);
                    if (skipped <= 0) {
                        break;
                    }
                    skip -= skipped;
                }
                windowLen = 0;
            }
            windowStart = newStart;
        }
        // Reads until the range is covered; reaching the stream's end gives false.
        while (windowStart + windowLen < end) {
            int read = in.read(window, windowLen, window.length - windowLen);
            if (read < 0) {
                return false;
            }
            windowLen += read;
        }
        return true;
    }
}
