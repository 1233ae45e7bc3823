package music.player.mp3.cutter;

/**
 * Every field holds an Android resource ID in the packed form 0xPPTTEEEE. The high byte is the
 * package, 0x7F here. The next byte is the resource type. The low 16 bits are the entry index
 * within that type. All values in this class carry type byte 0x0F, so they lie between 2131689472
 * (0x7F0F0000) and 2131755007 (0x7F0FFFFF). A number outside that band is not an entry of this
 * table.
 */
public final class R$id
{
    /**
     * Each field is a static final int with a constant initializer, so Java treats it as a
     * compile-time constant. Code that reads it gets the literal number compiled in, not a
     * reference to this class, and the field may serve as a switch case label. Changing a value
     * here has no effect on classes built earlier until they are recompiled. The number must also
     * match the entry in the packaged resource table, or findViewById finds a different view or
     * returns null. Worked example: 2131689652 minus 2130706432 (0x7F000000) leaves 983220. That
     * is 15 × 65536 + 180, so this value is 0x7F0F00B4, type 0x0F, entry 180. Fields are listed by
     * name, not by value, so neighbouring lines do not hold neighbouring entries.
     */
    public static final int Listview_artist = 2131689652;
    public static final int LinearLayout1 = 2131689642;
    public static final int RelativeLayout1 = 2131689638;
    /**
     * TextView1 and textView1 are two separate fields with different numbers, 2131689607 and
     * 2131689801, because Java names are case-sensitive. Choosing the wrong case still compiles
     * but names a different view.
     */
    public static final int TextView1 = 2131689607;
    public static final int TextView2 = 2131689609;
    public static final int TextView3 = 2131689611;
    public static final int action0 = 2131689753;
    public static final int action_bar = 2131689580;
    /**
     * This is the lowest value in the class, 0x7F0F0000, entry index 0.
     */
    public static final int action_bar_activity_content = 2131689472;
    public static final int action_bar_container = 2131689579;
    public static final int action_bar_root = 2131689575;
    public static final int action_bar_spinner = 2131689473;
    public static final int action_bar_subtitle = 2131689549;
    public static final int action_bar_title = 2131689548;
    public static final int action_context_bar = 2131689581;
    public static final int action_divider = 2131689757;
    public static final int action_equalizer = 2131689809;
    public static final int action_menu_divider = 2131689474;
    public static final int action_menu_presenter = 2131689475;
    public static final int action_mode_bar = 2131689577;
    public static final int action_mode_bar_stub = 2131689576;
    public static final int action_mode_close_button = 2131689550;
    /**
     * This is the highest value in the class: 2131689814 minus 2131689472 gives entry 342. The 343
     * fields here lie within entries 0 through 342.
     */
    public static final int action_save = 2131689814;
    public static final int action_search = 2131689807;
    public static final int action_settings = 2131689812;
    public static final int action_shareapp = 2131689811;
    public static final int action_shuffle = 2131689810;
    public static final int actionbar_service_toggle = 2131689694;
    public static final int activity_chooser_view_content = 2131689551;
    public static final int add_prest = 2131689625;
    public static final int adjust_height = 2131689529;
    public static final int adjust_width = 2131689530;
    public static final int album = 2131689751;
    public static final int albumArt = 2131689745;
    /**
     * The name album_appwidget also appears in R$layout, where it is 2130903075. The two are
     * separate resources of different types: this one is in type 0x0F at entry 181, the layout is
     * in type 0x03 at entry 35. Both are plain int, so passing one where the other is expected
     * compiles but does not resolve to the intended resource.
     */
    public static final int album_appwidget = 2131689653;
    public static final int album_appwidget_imgprev = 2131689658;
    public static final int album_appwidget_leftimg = 2131689660;
    public static final int alertTitle = 2131689563;
    public static final int alignBounds = 2131689525;
    public static final int alignMargins = 2131689526;
    public static final int always = 2131689531;
    public static final int anchored = 2131689542;
    public static final int app_icon = 2131689703;
    public static final int artist = 2131689654;
    public static final int artistalbum = 2131689747;
    public static final int auto = 2131689539;
    public static final int background_linear = 2131689615;
    public static final int bass_knob = 2131689621;
    public static final int basstxt = 2131689620;
    public static final int beginning = 2131689527;
    public static final int bg = 2131689773;
    public static final int bottom = 2131689503;
    public static final int bottomtxt = 2131689618;
    public static final int btn_cancel = 2131689771;
    public static final int btn_cut = 2131689666;
    public static final int btn_dlt = 2131689667;
    public static final int btn_editart = 2131689606;
    public static final int btn_nxt = 2131689715;
    public static final int btn_ok = 2131689770;
    public static final int btn_play = 2131689714;
    public static final int btn_prev = 2131689713;
    public static final int btn_repeat = 2131689716;
    public static final int btn_share = 2131689668;
    public static final int btn_shuffle = 2131689712;
    public static final int buttonPanel = 2131689558;
    public static final int cancel = 2131689600;
    public static final int cancel_action = 2131689754;
    public static final int cancel_button = 2131689780;
    public static final int cast_notification_id = 2131689476;
    public static final int center = 2131689504;
    public static final int center_horizontal = 2131689505;
    public static final int center_vertical = 2131689506;
    public static final int checkbox = 2131689572;
    public static final int chronometer = 2131689760;
    public static final int circularseek = 2131689777;
    public static final int clip_horizontal = 2131689518;
    public static final int clip_vertical = 2131689519;
    public static final int close = 2131689750;
    public static final int collapseActionView = 2131689532;
    public static final int collapsed = 2131689543;
    public static final int color_picker = 2131689677;
    public static final int color_picker_checkmark = 2131689679;
    /**
     * color_picker_swatch also exists in R$layout with a different number. This field is the view
     * ID (2131689678), not the layout file (2130903081).
     */
    public static final int color_picker_swatch = 2131689678;
    public static final int color_picker_view = 2131689671;
    public static final int container_body = 2131689630;
    public static final int content = 2131689744;
    public static final int contentPanel = 2131689564;
    public static final int control_next = 2131689656;
    public static final int control_play = 2131689655;
    public static final int control_prev = 2131689659;
    public static final int cover = 2131689657;
    public static final int cover_pic = 2131689718;
    public static final int currenttime = 2131689707;
    public static final int custom = 2131689570;
    public static final int customPanel = 2131689569;
    public static final int cv = 2131689783;
    public static final int dark = 2131689540;
    public static final int decor_content_parent = 2131689578;
    public static final int default_activity_button = 2131689554;
    public static final int delete = 2131689598;
    public static final int delete_preset = 2131689789;
    public static final int design_bottom_sheet = 2131689682;
    /**
     * The same name in R$layout is the layout entry 2130903088. This field is the view entry
     * 2131689689.
     */
    public static final int design_menu_item_action_area = 2131689689;
    public static final int design_menu_item_action_area_stub = 2131689688;
    public static final int design_menu_item_text = 2131689687;
    public static final int design_navigation_view = 2131689686;
    public static final int details_body = 2131689631;
    public static final int disableHome = 2131689488;
    public static final int drawerList = 2131689704;
    public static final int drawer_layout = 2131689627;
    public static final int duration = 2131689804;
    public static final int edit_query = 2131689582;
    public static final int edt_album = 2131689612;
    public static final int edt_artist = 2131689610;
    public static final int edt_title = 2131689608;
    public static final int edt_track = 2131689613;
    public static final int edt_year = 2131689614;
    public static final int end = 2131689507;
    public static final int end_padder = 2131689764;
    public static final int endmarker = 2131689641;
    public static final int enterAlways = 2131689495;
    public static final int enterAlwaysCollapsed = 2131689496;
    public static final int exitUntilCollapsed = 2131689497;
    public static final int expand_activities_button = 2131689552;
    public static final int expanded = 2131689544;
    public static final int expanded_menu = 2131689571;
    public static final int fastscroller = 2131689696;
    public static final int fastscroller_bubble = 2131689781;
    public static final int fastscroller_handle = 2131689782;
    public static final int ffwd_imgbtn = 2131689649;
    public static final int filename = 2131689802;
    public static final int fill = 2131689520;
    public static final int fill_horizontal = 2131689521;
    public static final int fill_vertical = 2131689508;
    public static final int fixed = 2131689546;
    public static final int fragment_navigation_drawer = 2131689637;
    public static final int grid = 2131689680;
    public static final int hex_val = 2131689673;
    public static final int hidden = 2131689545;
    public static final int home = 2131689477;
    public static final int homeAsUp = 2131689489;
    public static final int horizontal = 2131689523;
    public static final int icon = 2131689556;
    public static final int icon_bg = 2131689702;
    public static final int icon_only = 2131689536;
    public static final int ifRoom = 2131689533;
    public static final int image = 2131689553;
    public static final int imageView = 2131689595;
    public static final int imageView1 = 2131689675;
    public static final int img = 2131689799;
    public static final int img_art = 2131689604;
    public static final int img_cover = 2131689784;
    public static final int img_delete = 2131689693;
    public static final int img_fav = 2131689765;
    public static final int img_folder = 2131689794;
    public static final int img_home = 2131689792;
    public static final int img_menu = 2131689785;
    public static final int img_queue = 2131689766;
    public static final int img_sticky = 2131689793;
    public static final int img_thumb = 2131689791;
    public static final int img_thumb_background = 2131689798;
    public static final int info = 2131689645;
    public static final int item_click_support = 2131689478;
    public static final int item_touch_helper_previous_elevation = 2131689479;
    public static final int layout_seekbar = 2131689619;
    public static final int left = 2131689509;
    public static final int light = 2131689541;
    public static final int line1 = 2131689758;
    public static final int line2 = 2131689805;
    public static final int line3 = 2131689762;
    public static final int linearLayout = 2131689706;
    public static final int linearlayout_ad = 2131689605;
    public static final int linechart = 2131689616;
    public static final int listMode = 2131689485;
    public static final int list_item = 2131689555;
    public static final int loading = 2131689663;
    public static final int mValueText = 2131689778;
    public static final int media_actions = 2131689756;
    public static final int media_route_menu_item = 2131689808;
    public static final int menu_all_songs = 2131689813;
    public static final int menu_container = 2131689772;
    public static final int menu_playpause = 2131689767;
    public static final int message = 2131689803;
    public static final int middle = 2131689528;
    public static final int mini = 2131689522;
    public static final int mr_art = 2131689730;
    public static final int mr_chooser_list = 2131689719;
    public static final int mr_chooser_route_desc = 2131689722;
    public static final int mr_chooser_route_icon = 2131689720;
    public static final int mr_chooser_route_name = 2131689721;
    public static final int mr_close = 2131689727;
    public static final int mr_control_divider = 2131689733;
    public static final int mr_control_play_pause = 2131689739;
    public static final int mr_control_subtitle = 2131689742;
    public static final int mr_control_title = 2131689741;
    public static final int mr_control_title_container = 2131689740;
    public static final int mr_custom_control = 2131689728;
    public static final int mr_default_control = 2131689729;
    public static final int mr_dialog_area = 2131689724;
    public static final int mr_expandable_area = 2131689723;
    public static final int mr_group_expand_collapse = 2131689743;
    public static final int mr_media_main_control = 2131689731;
    public static final int mr_name = 2131689726;
    /**
     * mr_playback_control and mr_volume_control also appear in R$layout. Each pair is two
     * unrelated numbers that differ in the type byte, 0x0F here and 0x03 there.
     */
    public static final int mr_playback_control = 2131689732;
    public static final int mr_title_bar = 2131689725;
    public static final int mr_volume_control = 2131689734;
    public static final int mr_volume_group_list = 2131689735;
    public static final int mr_volume_item_icon = 2131689737;
    public static final int mr_volume_slider = 2131689738;
    public static final int multiply = 2131689513;
    public static final int navigation_header_container = 2131689685;
    public static final int never = 2131689534;
    public static final int new_color_panel = 2131689676;
    public static final int next = 2131689749;
    public static final int none = 2131689490;
    public static final int normal = 2131689486;
    public static final int nowplaying = 2131689635;
    public static final int ok_button = 2131689779;
    public static final int old_color_panel = 2131689674;
    public static final int open_player = 2131689669;
    public static final int pager = 2131689699;
    public static final int parallax = 2131689501;
    public static final int parentPanel = 2131689560;
    public static final int pin = 2131689502;
    public static final int play_imgbtn = 2131689648;
    public static final int play_indicator = 2131689806;
    public static final int play_pause = 2131689748;
    public static final int player_footer_bg = 2131689646;
    public static final int player_holder = 2131689636;
    public static final int player_menu = 2131689768;
    public static final int playlist_name = 2131689769;
    public static final int playpause = 2131689670;
    public static final int pref_seek = 2131689774;
    public static final int previewholder = 2131689661;
    public static final int previous = 2131689752;
    public static final int progress = 2131689664;
    public static final int progressBar = 2131689599;
    public static final int progressBar2 = 2131689697;
    public static final int progressBarcast = 2131689711;
    public static final int progress_circular = 2131689480;
    public static final int progress_horizontal = 2131689481;
    public static final int prompt = 2131689597;
    public static final int radio = 2131689574;
    public static final int recyclerview_details = 2131689634;
    public static final int recyclerview_folder = 2131689698;
    public static final int rew_imgbtn = 2131689647;
    public static final int right = 2131689510;
    public static final int rv = 2131689695;
    public static final int s = 2131689601;
    public static final int save_imgbtn = 2131689650;
    public static final int scenecontainer = 2131689629;
    public static final int screen = 2131689514;
    public static final int scroll = 2131689498;
    public static final int scrollIndicatorDown = 2131689568;
    public static final int scrollIndicatorUp = 2131689565;
    public static final int scrollView = 2131689566;
    public static final int scrollable = 2131689547;
    public static final int sd_message = 2131689651;
    public static final int search_badge = 2131689584;
    public static final int search_bar = 2131689583;
    public static final int search_button = 2131689585;
    public static final int search_close_btn = 2131689590;
    public static final int search_edit_frame = 2131689586;
    public static final int search_go_btn = 2131689592;
    public static final int search_mag_icon = 2131689587;
    public static final int search_plate = 2131689588;
    public static final int search_src_text = 2131689589;
    public static final int search_voice_btn = 2131689593;
    public static final int seekbarhold = 2131689705;
    public static final int select_dialog_listview = 2131689594;
    public static final int shortcut = 2131689573;
    public static final int showCustom = 2131689491;
    public static final int showHome = 2131689492;
    public static final int showTitle = 2131689493;
    public static final int shuffle_all_holder = 2131689632;
    public static final int sliding_layout = 2131689628;
    public static final int sliding_tabs = 2131689701;
    public static final int snackbar_action = 2131689684;
    public static final int snackbar_text = 2131689683;
    public static final int snap = 2131689499;
    public static final int spacer = 2131689559;
    public static final int spinner = 2131689662;
    public static final int spinnerhold = 2131689624;
    public static final int split_action_bar = 2131689482;
    public static final int src_atop = 2131689515;
    public static final int src_in = 2131689516;
    public static final int src_over = 2131689517;
    public static final int standard = 2131689537;
    public static final int start = 2131689511;
    public static final int startmarker = 2131689640;
    public static final int status_bar_latest_event_content = 2131689755;
    public static final int submit_area = 2131689591;
    public static final int switch_compat = 2131689776;
    public static final int tabMode = 2131689487;
    public static final int text = 2131689763;
    public static final int text2 = 2131689761;
    public static final int textSpacerNoButtons = 2131689567;
    public static final int textView = 2131689596;
    public static final int textView1 = 2131689801;
    public static final int text_hex_wrapper = 2131689672;
    public static final int text_title = 2131689790;
    public static final int time = 2131689759;
    public static final int title = 2131689557;
    public static final int title_template = 2131689562;
    public static final int titleandbuttons = 2131689665;
    public static final int toolbar = 2131689602;
    public static final int toolbar_appbar = 2131689700;
    public static final int top = 2131689512;
    public static final int topPanel = 2131689561;
    public static final int toptxt = 2131689617;
    public static final int totaltime = 2131689708;
    public static final int touch_outside = 2131689681;
    public static final int trackname = 2131689746;
    public static final int treble_knob = 2131689623;
    public static final int trebletxt = 2131689622;
    public static final int txt_album = 2131689786;
    public static final int txt_artist = 2131689787;
    public static final int txt_back = 2131689633;
    public static final int txt_cancel = 2131689690;
    public static final int txt_counter = 2131689710;
    public static final int txt_genre = 2131689795;
    public static final int txt_genre_id = 2131689796;
    public static final int txt_no_track = 2131689788;
    public static final int txt_playlist = 2131689800;
    public static final int txt_preset = 2131689626;
    public static final int txt_select = 2131689691;
    public static final int txt_subtitle = 2131689797;
    public static final int txt_threshold_val = 2131689775;
    public static final int txt_title = 2131689692;
    public static final int txt_warning = 2131689603;
    public static final int up = 2131689483;
    public static final int useLogo = 2131689494;
    public static final int vertical = 2131689524;
    public static final int view_offset_helper = 2131689484;
    public static final int viewpager = 2131689709;
    public static final int viewpager_holder = 2131689717;
    public static final int volume_item_container = 2131689736;
    public static final int waveform = 2131689639;
    public static final int wide = 2131689538;
    public static final int withText = 2131689535;
    public static final int wrap_content = 2131689500;
    public static final int zoom_in = 2131689643;
    public static final int zoom_out = 2131689644;
    
    /**
     * All members are static constants, so an instance carries no state. Because the class is
     * final, no subclass can add any.
     */
    public R$id() {
    }
}
