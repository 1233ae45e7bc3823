package music.player.mp3.cutter;

/**
 * Type byte 0x03: 2130903040 is 0x7F030000, entry 0. Unlike R$id, the fields here run in name
 * order and each value is one more than the last. The 108 layouts therefore take entries 0 through
 * 107 with no gaps. These numbers go to calls such as setContentView or LayoutInflater.inflate. An
 * R$id value passed there still compiles, since both are int, but it names a resource of another
 * type.
 */
public final class R$layout
{
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_button_bar_material = 2130903049;
    public static final int abc_alert_dialog_material = 2130903050;
    public static final int abc_dialog_title_material = 2130903051;
    public static final int abc_expanded_menu_layout = 2130903052;
    public static final int abc_list_menu_item_checkbox = 2130903053;
    public static final int abc_list_menu_item_icon = 2130903054;
    public static final int abc_list_menu_item_layout = 2130903055;
    public static final int abc_list_menu_item_radio = 2130903056;
    public static final int abc_popup_menu_item_layout = 2130903057;
    public static final int abc_screen_content_include = 2130903058;
    public static final int abc_screen_simple = 2130903059;
    public static final int abc_screen_simple_overlay_action_mode = 2130903060;
    public static final int abc_screen_toolbar = 2130903061;
    public static final int abc_search_dropdown_item_icons_2line = 2130903062;
    public static final int abc_search_view = 2130903063;
    public static final int abc_select_dialog_material = 2130903064;
    public static final int activity_activity_permission = 2130903065;
    public static final int activity_delete = 2130903066;
    public static final int activity_edit_art = 2130903067;
    public static final int activity_edit_tag = 2130903068;
    public static final int activity_eq = 2130903069;
    public static final int activity_main = 2130903070;
    public static final int activity_mp3cutter = 2130903071;
    public static final int activity_query = 2130903072;
    public static final int activity_tracks = 2130903073;
    public static final int activity_trimed = 2130903074;
    /**
     * The same name in R$id is a view ID, 2131689653. This field, 2130903075 (entry 35), names the
     * layout file.
     */
    public static final int album_appwidget = 2130903075;
    public static final int album_appwidget_imgprev = 2130903076;
    public static final int album_appwidget_leftimg = 2130903077;
    public static final int audio_preview = 2130903078;
    public static final int color_pick = 2130903079;
    public static final int color_picker_dialog = 2130903080;
    public static final int color_picker_swatch = 2130903081;
    public static final int color_select = 2130903082;
    public static final int design_bottom_sheet_dialog = 2130903083;
    public static final int design_layout_snackbar = 2130903084;
    public static final int design_layout_snackbar_include = 2130903085;
    public static final int design_layout_tab_icon = 2130903086;
    public static final int design_layout_tab_text = 2130903087;
    /**
     * This layout entry, 2130903088, shares its name with R$id.design_menu_item_action_area,
     * 2131689689. The type byte tells them apart.
     */
    public static final int design_menu_item_action_area = 2130903088;
    public static final int design_navigation_item = 2130903089;
    public static final int design_navigation_item_header = 2130903090;
    public static final int design_navigation_item_separator = 2130903091;
    public static final int design_navigation_item_subheader = 2130903092;
    public static final int design_navigation_menu = 2130903093;
    public static final int design_navigation_menu_item = 2130903094;
    public static final int dial_sdcardpermission = 2130903095;
    public static final int eq_spinner_preset = 2130903096;
    public static final int eq_switch = 2130903097;
    public static final int fragm_album = 2130903098;
    public static final int fragm_folder = 2130903099;
    public static final int fragm_library = 2130903100;
    public static final int fragm_navigation_drawer = 2130903101;
    public static final int fragm_player = 2130903102;
    public static final int fragm_player_vpager_item = 2130903103;
    public static final int mr_chooser_dialog = 2130903104;
    public static final int mr_chooser_list_item = 2130903105;
    public static final int mr_controller_material_dialog_b = 2130903106;
    public static final int mr_controller_volume_item = 2130903107;
    public static final int mr_playback_control = 2130903108;
    public static final int mr_volume_control = 2130903109;
    public static final int notification = 2130903110;
    public static final int notification_expand = 2130903111;
    public static final int notification_for_honey = 2130903112;
    public static final int notification_media_action = 2130903113;
    public static final int notification_media_cancel_action = 2130903114;
    public static final int notification_template_big_media = 2130903115;
    public static final int notification_template_big_media_narrow = 2130903116;
    public static final int notification_template_lines = 2130903117;
    public static final int notification_template_media = 2130903118;
    public static final int notification_template_part_chronometer = 2130903119;
    public static final int notification_template_part_time = 2130903120;
    public static final int now_playing = 2130903121;
    public static final int nw_playlist = 2130903122;
    public static final int pop_item = 2130903123;
    public static final int popup_layout = 2130903124;
    public static final int pref_threshold_shake = 2130903125;
    public static final int pref_timepick = 2130903126;
    public static final int recyclerview_fast_scrol_thumbs = 2130903127;
    public static final int row_album_cardview = 2130903128;
    public static final int row_artist = 2130903129;
    public static final int row_eq_spinner = 2130903130;
    public static final int row_folder = 2130903131;
    public static final int row_genres = 2130903132;
    public static final int row_item_cutter = 2130903133;
    public static final int row_item_track = 2130903134;
    public static final int row_nav_drawer = 2130903135;
    public static final int row_playlist = 2130903136;
    public static final int row_trimmed = 2130903137;
    public static final int save_as = 2130903138;
    public static final int scan_nosdcard = 2130903139;
    public static final int scanning = 2130903140;
    public static final int select_dialog_item_material = 2130903141;
    public static final int select_dialog_multichoice_material = 2130903142;
    public static final int select_dialog_singlechoice_material = 2130903143;
    public static final int support_simple_spinner_dropdown_item = 2130903144;
    public static final int tab_indicator = 2130903145;
    /**
     * track_list_item (entry 106) and track_list_itm (entry 107) differ by one letter but are
     * separate layouts. Using one for the other inflates the wrong file without any compile error.
     */
    public static final int track_list_item = 2130903146;
    public static final int track_list_itm = 2130903147;
    
    public R$layout() {
    }
}
