/*
 * Each create call returns a new AudioMP3, and the only extension this factory claims is mp3.
 */
package music.player.mp3.cutter.cutter;

final class Mp3AnalizerFactory implements AudioAnalizer.Factory {
    public final AudioAnalizer create() {
        return new AudioMP3();
    }

    public final String[] getSupportedExtensions() {
        return new String[] {"mp3"};
    }
}
