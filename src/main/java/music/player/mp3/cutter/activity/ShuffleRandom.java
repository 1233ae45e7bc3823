package music.player.mp3.cutter.activity;

import java.util.Random;

final class ShuffleRandom{

    private final Random random;

    int lastValue;

    ShuffleRandom() {
        this.random=new Random();
    }

    // Picks a random index below max, avoiding the previous one when there is a choice
    public final int nextIndex(int max) {
        int next;
        boolean sameValue;
        do {
            next = this.random.nextInt(max);
            // lastValue starts at 0, so the first call returns 0 only when max is 1. max must be
            // positive or nextInt throws.
            sameValue = next == this.lastValue;
        } while (sameValue && (max > 1));
        this.lastValue = next;
        return next;
    }

}
