package music.player.mp3.cutter;

/**
 * Type byte 0x05: the two fields are 0x7F050000 and 0x7F050001.
 */
public final class R$interpolator
{
    public static final int mr_fast_out_slow_in = 2131034112;
    public static final int mr_linear_out_slow_in = 2131034113;
    
    public R$interpolator() {
    }
}
