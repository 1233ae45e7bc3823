/*
 * Supplies AudioAAC analyzers for files ending in aac or m4a, through the AudioAnalizer.Factory
 * contract.
 */
package music.player.mp3.cutter.cutter;

final class AacAnalizerFactory implements AudioAnalizer.Factory {
    public final AudioAnalizer create() {
        return new AudioAAC();
    }

    public final String[] getSupportedExtensions() {
        return new String[] {"aac", "m4a"};
    }
}
