/*
 * Splits AAC audio into frames, records each frame's offset, length and gain through addFrame, and
 * writes a chosen run of frames to a new file. readFile loads the whole file and uses readMp4 when
 * an ftyp box leads, otherwise readStream. Both parsers poll keepGoing and set stopped when it
 * declines. writeFile rebuilds a one-track MP4 from the kept ftyp and stsd boxes, or defers to the
 * base class, and it rereads frame bytes from inputFile.
 */
package music.player.mp3.cutter.cutter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * Reads AAC audio as an ADTS stream, or as the first sound track of an MP4 file (m4a) through its
 * sample tables. A frame's gain is the global_gain of its first channel element. An MP4 is
 * written back as a new MP4 holding the chosen samples, an ADTS stream as its frames.
 */
class AudioAAC extends AudioAnalizer {
    /**
     * Indexed by the 4-bit ADTS frequency index. There are only 13 entries, so adtsLength rejects
     * indices 13 to 15.
     */
    private static final int[] SAMPLE_RATES = {
            96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    /** The MP4 file-type box and the track's sample-description box, kept for writing. */
    Mp4Box fileType;
    Mp4Box sampleDescription;
    /**
     * Set once keepGoing declines. readFile then accepts a partial or empty frame list without
     * throwing.
     */
    boolean stopped;

    void readFile(File file) throws IOException {
        inputFile = file;
        // A box type sits at bytes 4 to 7, after the 4-byte size.
        byte[] data = readAll(file);
        if (data.length >= 8 && type(data, 4).equals("ftyp")) {
            readMp4(data);
        } else {
            readStream(data);
        }
        if (numFrames == 0 && !stopped) {
            throw new IOException("No audio frames in " + file.getName());
        }
    }

    static byte[] readAll(File file) throws IOException {
        // read may return fewer bytes than asked, hence the loop. If the file ends early, the rest
        // of the array stays zero.
        byte[] data = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int done = 0;
            while (done < data.length) {
                int read = in.read(data, done, data.length - done);
                if (read < 0) {
                    break;
                }
                done += read;
            }
        } finally {
            in.close();
        }
        return data;
    }

    /**
     * ADTS: a 7-byte header (9 with CRC) before each frame, holding the frame's full length.
     */
    void readStream(byte[] d) throws IOException {
        int pos = 0;
        int steps = 0;
        while (pos + 7 <= d.length) {
            // steps counts every pass, including one-byte resync moves, so keepGoing is asked once
            // every 64 passes.
            if ((++steps & 63) == 0 && !keepGoing(pos, d.length)) {
                stopped = true;
                return;
            }
            int length = adtsLength(d, pos);
            // Advances one byte when there is no valid header here. Before the first frame it also
            // advances when the following header is invalid, unless this frame ends exactly at the
            // end of the data, so a stray sync pattern is not taken as the first frame.
            if (length == 0 || (numFrames == 0 && pos + length != d.length && adtsLength(d, pos + length) == 0)) {
                pos++;
                continue;
            }
            // A truncated last frame ends parsing, and the frames already found are kept.
            if (pos + length > d.length) {
                return;
            }
            if (numFrames == 0) {
                sampleRate = SAMPLE_RATES[(d[pos + 2] >> 2) & 15];
                // The low two bits of byte 6 hold the raw-block count minus one, so 0 gives 1024
                // samples and 1 gives 2048.
                samplesPerFrame = 1024 * ((d[pos + 6] & 3) + 1);
                // The 3-bit channel configuration spans the last bit of byte 2 and the top two
                // bits of byte 3. Configuration 7 means eight channels.
                int config = (d[pos + 2] & 1) << 2 | (d[pos + 3] >> 6) & 3;
                channels = config == 7 ? 8 : config;
            }
            // protection_absent 0 means a CRC follows, so the raw data starts at byte 9 instead of
            // 7.
            addFrame(pos, length, frameGain(d, pos + ((d[pos + 1] & 1) == 0 ? 9 : 7)));
            pos += length;
        }
    }

    private static int adtsLength(byte[] d, int p) {
        // Requires a 12-bit sync of ones, layer bits of zero (the 0xF6 mask ignores the id and
        // protection bits) and a frequency index below 13.
        if (p + 7 > d.length || (d[p] & 0xFF) != 0xFF || (d[p + 1] & 0xF6) != 0xF0 || ((d[p + 2] >> 2) & 15) > 12) {
            return 0;
        }
        // The 13-bit length includes the header. For example, bytes 0x01, 0x20, 0x40 give 2048 +
        // 256 + 2 = 2306.
        int length = (d[p + 3] & 3) << 11 | (d[p + 4] & 0xFF) << 3 | (d[p + 5] & 0xFF) >> 5;
        // A length shorter than its own header cannot hold a frame.
        return length < ((d[p + 1] & 1) == 0 ? 9 : 7) ? 0 : length;
    }

    /**
     * global_gain of the first single or pair channel element of a raw AAC frame starting at p;
     * 0 when the frame starts with another element.
     */
    int frameGain(byte[] d, int p) {
        long bit = (long) p * 8;
        // The 3-bit element id is read, then the id and the 4-bit tag are skipped together. Ids 0,
        // 1 and 3 are the single, pair and low-frequency channel elements.
        int id = bits(d, bit, 3);
        bit += 7;
        // A pair element's common_window bit is consumed here either way. Without a common window,
        // the gain follows at once.
        if (id == 1 && bits(d, bit++, 1) == 1) {
            // common window: ics_info and the M/S mask come before the first channel's gain
            bit += 1;
            int sequence = bits(d, bit, 2);
            bit += 3;
            int maxSfb;
            int groups = 1;
            // Sequence 2 has a 4-bit max_sfb and a 7-bit grouping, and each zero bit starts a new
            // group, so 1011011 gives 3 groups.
            if (sequence == 2) {
                maxSfb = bits(d, bit, 4);
                int grouping = bits(d, bit + 4, 7);
                bit += 11;
                groups += 7 - Integer.bitCount(grouping);
            } else {
                maxSfb = bits(d, bit, 6);
                if (bits(d, bit + 6, 1) == 1) {
                    // Reaching the gain would mean parsing prediction data, so these frames report
                    // 0.
                    return 0;
                }
                bit += 7;
            }
            int msMask = bits(d, bit, 2);
            bit += 2;
            // Value 1 stores one bit per band per group, so 3 groups of 14 bands skip 42 bits.
            // Values 0 and 2 add nothing.
            if (msMask == 1) {
                bit += groups * maxSfb;
            }
        } else if (id != 0 && id != 1 && id != 3) {
            return 0;
        }
        return bits(d, bit, 8);
    }

    /**
     * Reads count bits from bitPos, most significant first, and treats bytes past the end as zero.
     * For example, byte 0xA5 at bitPos 2 with count 3 reads 100, which is 4.
     */
    static int bits(byte[] d, long bitPos, int count) {
        int value = 0;
        for (int i = 0; i < count; i++) {
            long p = bitPos + i;
            int b = p >> 3 < d.length ? d[(int) (p >> 3)] : 0;
            value = (value << 1) | ((b >> (7 - (int) (p & 7))) & 1);
        }
        return value;
    }

    /**
     * MP4: the samples of the first sound track, found through its stsz, stsc and stco/co64
     * tables; samples per frame and sample rate come from stts and the media timescale.
     */
    void readMp4(byte[] d) throws IOException {
        int end = d.length;
        int ftyp = child(d, 0, end, "ftyp");
        int moov = child(d, 0, end, "moov");
        // With no moov, no frame is added, so readFile throws unless stopped is set.
        if (moov < 0) {
            return;
        }
        fileType = copyBox(d, ftyp);
        // Each search for the next trak starts where the previous one ends and stays inside moov.
        for (int trak = child(d, moov + 8, boxEnd(d, moov), "trak"); trak >= 0;
                trak = child(d, boxEnd(d, trak), boxEnd(d, moov), "trak")) {
            int mdia = child(d, trak + 8, boxEnd(d, trak), "mdia");
            int hdlr = mdia < 0 ? -1 : child(d, mdia + 8, boxEnd(d, mdia), "hdlr");
            // The handler type is 16 bytes into hdlr, after the size, type, version/flags and
            // pre_defined fields.
            if (hdlr < 0 || !type(d, hdlr + 16).equals("soun")) {
                continue;
            }
            int mdhd = child(d, mdia + 8, boxEnd(d, mdia), "mdhd");
            // The media timescale serves as the sample rate. Version 1 uses 64-bit times, which
            // moves it from offset 20 to 28.
            sampleRate = u32(d, mdhd + (d[mdhd + 8] == 1 ? 28 : 20));
            int minf = child(d, mdia + 8, boxEnd(d, mdia), "minf");
            int stbl = child(d, minf + 8, boxEnd(d, minf), "stbl");
            int stblEnd = boxEnd(d, stbl);
            int stsd = child(d, stbl + 8, stblEnd, "stsd");
            sampleDescription = copyBox(d, stsd);
            // Channel count of the first sample entry: past the 16-byte stsd header, then 24 bytes
            // into the entry.
            channels = (d[stsd + 16 + 24] & 0xFF) << 8 | (d[stsd + 16 + 25] & 0xFF);
            // Only the first stts entry's sample delta is read, and every frame is taken to span
            // that many samples.
            samplesPerFrame = u32(d, child(d, stbl + 8, stblEnd, "stts") + 20);
            int stsz = child(d, stbl + 8, stblEnd, "stsz");
            int stsc = child(d, stbl + 8, stblEnd, "stsc");
            int stco = child(d, stbl + 8, stblEnd, "stco");
            // co64 is used when stco is absent; only the low four bytes of each eight-byte offset
            // are read.
            boolean wide = stco < 0;
            if (wide) {
                stco = child(d, stbl + 8, stblEnd, "co64");
            }
            // A nonzero stsz size is shared by every sample, and in that case no per-sample table
            // is read.
            int fixedSize = u32(d, stsz + 12);
            int samples = u32(d, stsz + 16);
            int chunks = u32(d, stco + 12);
            int stscEntries = u32(d, stsc + 12);
            int sample = 0;
            int entry = 0;
            for (int chunk = 1; chunk <= chunks && sample < samples; chunk++) {
                // stsc entries are 12 bytes: first chunk, then samples per chunk. With entries
                // (1,10) and (5,4), chunks 1 to 4 hold 10 samples each and later chunks hold 4.
                while (entry + 1 < stscEntries && u32(d, stsc + 16 + (entry + 1) * 12) <= chunk) {
                    entry++;
                }
                int perChunk = u32(d, stsc + 16 + entry * 12 + 4);
                int offset = wide ? u32(d, stco + 16 + (chunk - 1) * 8 + 4) : u32(d, stco + 16 + (chunk - 1) * 4);
                for (int i = 0; i < perChunk && sample < samples; i++, sample++) {
                    if ((sample & 63) == 0 && !keepGoing(sample, samples)) {
                        stopped = true;
                        return;
                    }
                    int size = fixedSize != 0 ? fixedSize : u32(d, stsz + 20 + sample * 4);
                    // A sample that runs past the data ends parsing, and the frames found so far
                    // are kept.
                    if (offset + size > d.length) {
                        return;
                    }
                    addFrame(offset, size, frameGain(d, offset));
                    offset += size;
                }
            }
            // Only the first sound track is read.
            return;
        }
    }

    private Mp4Box copyBox(byte[] d, int box) {
        if (box < 0) {
            return null;
        }
        Mp4Box copy = new Mp4Box(this);
        copy.offset = box;
        // The copy includes the box header, so it can be written back unchanged.
        copy.length = boxEnd(d, box) - box;
        copy.data = java.util.Arrays.copyOfRange(d, box, box + copy.length);
        return copy;
    }

    /** Offset of the first box of the given type between start and end, or -1. */
    static int child(byte[] d, int start, int end, String type) {
        for (int p = start; p >= 0 && p + 8 <= end; p = boxEnd(d, p)) {
            if (type(d, p + 4).equals(type)) {
                return p;
            }
            // Stops when a size would not move forward, such as one read as negative.
            if (boxEnd(d, p) <= p) {
                break;
            }
        }
        return -1;
    }

    static int boxEnd(byte[] d, int box) {
        int size = u32(d, box);
        // Size 1 means a 64-bit size follows the type, and only its low 32 bits, at offset 12, are
        // used. Size 0 runs to the end of the data.
        if (size == 1) {
            size = u32(d, box + 12);
        } else if (size == 0) {
            return d.length;
        }
        return (int) Math.min((long) box + size, d.length);
    }

    static int u32(byte[] d, int p) {
        // Big-endian; values of 2^31 or more come back negative.
        return (d[p] & 0xFF) << 24 | (d[p + 1] & 0xFF) << 16 | (d[p + 2] & 0xFF) << 8 | (d[p + 3] & 0xFF);
    }

    static String type(byte[] d, int p) {
        // Returns an empty string near the end of the data, which matches no box type.
        return p + 4 <= d.length ? new String(d, p, 4, java.nio.charset.Charset.forName("ISO-8859-1")) : "";
    }

    public void writeFile(File outputFile, int startFrame, int count) throws IOException {
        // Only readMp4 sets sampleDescription.
        if (sampleDescription == null) {
            super.writeFile(outputFile, startFrame, count);
            return;
        }
        int dataSize = 0;
        for (int i = startFrame; i < startFrame + count; i++) {
            dataSize += frameLens[i];
        }
        // Built twice. The first pass measures moov, whose size does not depend on the offset. The
        // second pass stores the first sample's offset after ftyp, moov and the 8-byte mdat
        // header: ftyp 32 and moov 700 give 740.
        byte[] moov = movie(startFrame, count, 0);
        moov = movie(startFrame, count, fileType.data.length + moov.length + 8);
        RandomAccessFile in = new RandomAccessFile(inputFile, "r");
        OutputStream out = new FileOutputStream(outputFile);
        try {
            out.write(fileType.data);
            out.write(moov);
            out.write(ints(8 + dataSize));
            out.write("mdat".getBytes("ISO-8859-1"));
            for (int i = startFrame; i < startFrame + count; i++) {
                byte[] buffer = new byte[frameLens[i]];
                in.seek(frameOffsets[i]);
                in.readFully(buffer);
                out.write(buffer);
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /**
     * The moov box of a one-track file whose samples lie in one chunk at dataOffset.
     */
    private byte[] movie(int startFrame, int count, int dataOffset) throws IOException {
        // Both timescales are sampleRate, so duration is in samples: 100 frames of 1024 give
        // 102400.
        int duration = count * samplesPerFrame;
        // stsz payload: version/flags, a sample size of 0 so the table is used, the count, then
        // each frame's length.
        int[] sizes = new int[count + 3];
        sizes[2] = count;
        System.arraycopy(frameLens, startFrame, sizes, 3, count);
        byte[] matrix = ints(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000);
        // A single stsc entry puts all count samples in chunk 1 and stco holds one offset, so the
        // samples sit back to back in mdat. The kept stsd carries over the decoder setup.
        return box("moov",
                box("mvhd", ints(0, 0, 0, sampleRate, duration, 0x10000, 0x01000000, 0, 0), matrix,
                        ints(0, 0, 0, 0, 0, 0, 2)),
                box("trak",
                        box("tkhd", ints(7, 0, 0, 1, 0, duration, 0, 0, 0, 0x01000000), matrix, ints(0, 0)),
                        box("mdia",
                                box("mdhd", ints(0, 0, 0, sampleRate, duration, 0x55C40000)),
                                box("hdlr", ints(0, 0), "soun".getBytes("ISO-8859-1"), ints(0, 0, 0), new byte[1]),
                                box("minf",
                                        box("smhd", ints(0, 0)),
                                        box("dinf", box("dref", ints(0, 1), box("url ", ints(1)))),
                                        box("stbl",
                                                sampleDescription.data,
                                                box("stts", ints(0, 1, count, samplesPerFrame)),
                                                box("stsc", ints(0, 1, 1, count, 1)),
                                                box("stsz", ints(sizes)),
                                                box("stco", ints(0, 1, dataOffset)))))));
    }

    private static byte[] box(String type, byte[]... parts) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int size = 8;
        for (byte[] part : parts) {
            size += part.length;
        }
        out.write(ints(size));
        out.write(type.getBytes("ISO-8859-1"));
        for (byte[] part : parts) {
            out.write(part);
        }
        return out.toByteArray();
    }

    private static byte[] ints(int... values) {
        byte[] out = new byte[values.length * 4];
        for (int i = 0; i < values.length; i++) {
            out[i * 4] = (byte) (values[i] >> 24);
            out[i * 4 + 1] = (byte) (values[i] >> 16);
            out[i * 4 + 2] = (byte) (values[i] >> 8);
            out[i * 4 + 3] = (byte) values[i];
        }
        return out;
    }
}
