/*
 * Pairs a value with the wall-clock millisecond time it was wrapped.
 */
package music.player.mp3.cutter;

final class TimestampedHolder {
    final Object value;
    final long timeMillis;

    TimestampedHolder(Object val) {
        value = val;
        timeMillis = System.currentTimeMillis();
    }

}
