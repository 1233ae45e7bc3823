/*
 * Pairs an array of ids with one int position, both fixed at construction. getids returns the
 * stored array itself, so changes made through it stay visible.
 */
package music.player.mp3.cutter.extras;

public class PairValsForAudioUnderDir {
    private final long[] ids;
    private final int pos;

    public PairValsForAudioUnderDir(long[] l, int i) {
        this.ids = l;
        this.pos = i;
    }

    public int getPos() {
        return this.pos;
    }

    public long[] getids() {
        return this.ids;
    }
}
