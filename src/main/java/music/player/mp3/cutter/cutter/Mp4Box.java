/*
 * The three public fields start as zero and null until whoever holds the box sets them; only the
 * owner is fixed at construction.
 */
package music.player.mp3.cutter.cutter;

/**
 * Plain holder for an MP4 box's offset, length and bytes, tied to its AudioAAC.
 */
final class Mp4Box {
    public int offset;
    public int length;
    public byte[] data;
    final AudioAAC owner;

    Mp4Box(AudioAAC owner) {
        this.owner = owner;
    }
}
