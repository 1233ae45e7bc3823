package music.player.mp3.cutter;

/**
 * Type byte 0x10: the three fields are entries 0 to 2, from 0x7F100000 (2131755008).
 */
public final class R$menu
{
    public static final int menu_main = 2131755008;
    public static final int menu_mp3_editor = 2131755009;
    public static final int menu_tag_edit = 2131755010;
    
    public R$menu() {
    }
}
