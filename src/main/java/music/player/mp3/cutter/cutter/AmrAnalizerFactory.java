/*
 * Supplies AudioAMR analyzers for files ending in 3gpp, 3gp or amr, through the
 * AudioAnalizer.Factory contract.
 */
package music.player.mp3.cutter.cutter;

final class AmrAnalizerFactory implements AudioAnalizer.Factory {
    public final AudioAnalizer create() {
        return new AudioAMR();
    }

    public final String[] getSupportedExtensions() {
        return new String[] {"3gpp", "3gp", "amr"};
    }
}
