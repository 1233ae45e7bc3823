package music.player.mp3.cutter.cutter;

/**
 * Plain holder for a frame's offset, length and bytes, tied to its AudioAAC.
 */
final class AacFrame {
    public int offset;
    public int length;
    public byte[] data;
    final AudioAAC owner;

    AacFrame(AudioAAC owner) {
        this.owner = owner;
    }
}
