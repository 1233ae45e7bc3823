package music.player.mp3.cutter;

/**
 * Type byte 0x07: 2131165184 is 0x7F070000, entry 0.
 */
public final class R$raw
{
    public static final int android_wear_micro_apk = 2131165184;
    
    public R$raw() {
    }
}
