package music.player.mp3.cutter;

/**
 * Type byte 0x0C: 2131492864 is 0x7F0C0000, entry 0. The eleven fields fill entries 0 to 10.
 */
public final class R$integer
{
    public static final int abc_config_activityDefaultDur = 2131492866;
    public static final int abc_config_activityShortDur = 2131492867;
    public static final int abc_max_action_buttons = 2131492864;
    public static final int bottom_sheet_slide_duration = 2131492868;
    public static final int cancel_button_image_alpha = 2131492869;
    public static final int design_snackbar_text_max_lines = 2131492865;
    /**
     * This number only names the resource. Its integer value comes from Resources.getInteger.
     */
    public static final int google_play_services_version = 2131492870;
    public static final int mr_controller_volume_group_list_animation_duration_ms = 2131492871;
    public static final int mr_controller_volume_group_list_fade_in_duration_ms = 2131492872;
    public static final int mr_controller_volume_group_list_fade_out_duration_ms = 2131492873;
    public static final int status_bar_notification_info_maxnum = 2131492874;
    
    public R$integer() {
    }
}
