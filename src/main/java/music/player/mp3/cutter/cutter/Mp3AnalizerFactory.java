package music.player.mp3.cutter.cutter;

/**
 * Creates AudioMP3 analyzers; lists mp3 as its extension, written without the dot.
 */
final class Mp3AnalizerFactory implements AudioAnalizer.Factory {
    public final AudioAnalizer create() {
        return new AudioMP3();
    }

    public final String[] getSupportedExtensions() {
        return new String[] {"mp3"};
    }
}
