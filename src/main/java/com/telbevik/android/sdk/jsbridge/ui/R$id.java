/*
 * Holds int constants that name Android resource ids for the jsbridge ui package, one public
 * static final field per id, with no methods and no state beyond these values. Callers read a
 * field and pass its int to platform calls that take an id, such as findViewById or
 * View.setTag(int, Object); nothing here is computed at run time. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it, and a changed value reaches
 * those callers only after they are compiled again.
 */
package com.telbevik.android.sdk.jsbridge.ui;

/**
 * Declared final, so no subclass can add ids or hide these fields behind its own names. The class
 * holds no instance state, so code reaches every member statically, as in R$id.BOTTOM_END.
 */
public final class R$id {
    /**
     * Every value in this class lies between 2131361793 here and 2131363019 at zero_corner_chip.
     * All are positive and below Integer.MAX_VALUE, 2147483647, so none can equal View.NO_ID,
     * which is -1, and an id read from here can be told apart from the no-id marker.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * The values rise strictly from the first field to the last, so no two fields share a value,
     * but they are not contiguous. For example, BOTTOM_START is 2131361794 and FixedBehind is
     * 2131361816, a step of 22, so code must never reach one constant by adding an offset to a
     * neighbour.
     */
    public static final int FixedBehind = 2131361816;
    public static final int FixedFront = 2131361817;
    public static final int MatchLayout = 2131361825;
    /**
     * Scale (2131361833) and scale further down (2131362646) are distinct fields because Java
     * names are case-sensitive. Swapping one for the other hands a call a different id, 813 apart.
     */
    public static final int Scale = 2131361833;
    public static final int TOP_END = 2131361836;
    public static final int TOP_START = 2131361837;
    public static final int Translate = 2131361838;
    /**
     * This field is 2131361841, four below accessibility_custom_action_0 at 2131361845, so it is
     * not part of the numbered run that follows and must not be treated as its entry -1 or
     * similar.
     */
    public static final int accessibility_action_clickable_span = 2131361841;
    /**
     * The 32 numbered fields, _0 to _31, hold the 32 consecutive values 2131361845 to 2131361876,
     * but in string order of their names, not numeric order. Computing action_0 + 2 gives
     * 2131361847, which is accessibility_custom_action_10, not _2. A table from index to id must
     * therefore list each field by name.
     */
    public static final int accessibility_custom_action_0 = 2131361845;
    public static final int accessibility_custom_action_1 = 2131361846;
    public static final int accessibility_custom_action_10 = 2131361847;
    public static final int accessibility_custom_action_11 = 2131361848;
    public static final int accessibility_custom_action_12 = 2131361849;
    public static final int accessibility_custom_action_13 = 2131361850;
    public static final int accessibility_custom_action_14 = 2131361851;
    public static final int accessibility_custom_action_15 = 2131361852;
    public static final int accessibility_custom_action_16 = 2131361853;
    public static final int accessibility_custom_action_17 = 2131361854;
    public static final int accessibility_custom_action_18 = 2131361855;
    public static final int accessibility_custom_action_19 = 2131361856;
    /**
     * accessibility_custom_action_2 is 2131361857, one above _19 at 2131361856, because _2 sorts
     * after _19 as text; _3 likewise sits after _29, at 2131361868.
     */
    public static final int accessibility_custom_action_2 = 2131361857;
    public static final int accessibility_custom_action_20 = 2131361858;
    public static final int accessibility_custom_action_21 = 2131361859;
    public static final int accessibility_custom_action_22 = 2131361860;
    public static final int accessibility_custom_action_23 = 2131361861;
    public static final int accessibility_custom_action_24 = 2131361862;
    public static final int accessibility_custom_action_25 = 2131361863;
    public static final int accessibility_custom_action_26 = 2131361864;
    public static final int accessibility_custom_action_27 = 2131361865;
    public static final int accessibility_custom_action_28 = 2131361866;
    public static final int accessibility_custom_action_29 = 2131361867;
    public static final int accessibility_custom_action_3 = 2131361868;
    public static final int accessibility_custom_action_30 = 2131361869;
    public static final int accessibility_custom_action_31 = 2131361870;
    /**
     * _4 to _9 close the numbered run at 2131361871 to 2131361876. A loop over that numeric range
     * would visit every one of the 32 ids, but not in index order.
     */
    public static final int accessibility_custom_action_4 = 2131361871;
    public static final int accessibility_custom_action_5 = 2131361872;
    public static final int accessibility_custom_action_6 = 2131361873;
    public static final int accessibility_custom_action_7 = 2131361874;
    public static final int accessibility_custom_action_8 = 2131361875;
    public static final int accessibility_custom_action_9 = 2131361876;
    /**
     * From action_bar at 2131361888 to activity_chooser_view_content at 2131361906 the values step
     * by one, yet add right after jumps to 2131361908. Any run of consecutive values here holds
     * only for this exact set of fields and gives no rule for neighbours.
     */
    public static final int action_bar = 2131361888;
    public static final int action_bar_activity_content = 2131361889;
    public static final int action_bar_container = 2131361890;
    public static final int action_bar_root = 2131361891;
    public static final int action_bar_spinner = 2131361892;
    public static final int action_bar_subtitle = 2131361893;
    public static final int action_bar_title = 2131361894;
    public static final int action_container = 2131361895;
    public static final int action_context_bar = 2131361896;
    public static final int action_divider = 2131361897;
    public static final int action_image = 2131361898;
    public static final int action_menu_divider = 2131361899;
    public static final int action_menu_presenter = 2131361900;
    public static final int action_mode_bar = 2131361901;
    public static final int action_mode_bar_stub = 2131361902;
    public static final int action_mode_close_button = 2131361903;
    public static final int action_text = 2131361904;
    public static final int actions = 2131361905;
    public static final int activity_chooser_view_content = 2131361906;
    public static final int add = 2131361908;
    public static final int adjacent = 2131361926;
    public static final int alertTitle = 2131361927;
    public static final int async = 2131361937;
    public static final int auto = 2131361939;
    public static final int auto_focus = 2131361943;
    public static final int back_img_in = 2131361951;
    public static final int back_layout = 2131361952;
    public static final int back_layout_landscape = 2131361953;
    public static final int badge_view_guide_line_width_50 = 2131361954;
    public static final int blocking = 2131361982;
    /**
     * bold is a resource id, 2131361985, not the platform Typeface.BOLD style value 1. Passing it
     * where a typeface style is expected gives an unrelated number.
     */
    public static final int bold = 2131361985;
    /**
     * bottom here is 2131361986, unrelated to Gravity.BOTTOM, which is 80. The same holds for top,
     * left, right and center below, so none of these ids may be used as gravity flags.
     */
    public static final int bottom = 2131361986;
    public static final int bottomContentTv = 2131361987;
    public static final int bottomDialogRv = 2131361988;
    public static final int btnLeft = 2131361997;
    public static final int btnReload = 2131361998;
    /**
     * btnRitht (2131361999) and btnReload (2131361998) are adjacent but separate ids. Code must
     * use btnRitht in exactly this spelling, as no other field here carries its value.
     */
    public static final int btnRitht = 2131361999;
    public static final int buttonPanel = 2131362009;
    public static final int cancel_button = 2131362014;
    public static final int card = 2131362016;
    public static final int cb = 2131362019;
    public static final int center = 2131362021;
    public static final int checkbox = 2131362029;
    public static final int checked = 2131362030;
    public static final int chip = 2131362031;
    /**
     * chip1 to chip3 take 2131362032 to 2131362034 in a run right after chip at 2131362031, but
     * chip_group follows at 2131362035. A loop from chip1 with a count larger than three would run
     * into an id of another name.
     */
    public static final int chip1 = 2131362032;
    public static final int chip2 = 2131362033;
    public static final int chip3 = 2131362034;
    public static final int chip_group = 2131362035;
    public static final int chooseImage = 2131362036;
    public static final int chooseLayout = 2131362037;
    public static final int chronometer = 2131362038;
    public static final int clDlg = 2131362040;
    public static final int clEndIcon1 = 2131362041;
    public static final int clEndIcon2 = 2131362042;
    public static final int clHeader = 2131362043;
    public static final int clNavBar = 2131362044;
    public static final int clParent = 2131362045;
    public static final int clStartIcon = 2131362046;
    public static final int clSubtitle = 2131362047;
    public static final int clTitle = 2131362048;
    public static final int clear_text = 2131362051;
    public static final int close = 2131362056;
    public static final int confirm_button = 2131362063;
    public static final int container = 2131362065;
    public static final int content = 2131362074;
    public static final int content2 = 2131362075;
    public static final int content3 = 2131362076;
    public static final int contentEdit = 2131362077;
    public static final int contentPanel = 2131362078;
    public static final int coordinator = 2131362083;
    public static final int custom = 2131362087;
    public static final int customLayout = 2131362088;
    public static final int customPanel = 2131362089;
    public static final int cut = 2131362090;
    public static final int dashLine = 2131362091;
    public static final int date_picker_actions = 2131362092;
    public static final int decor_content_parent = 2131362095;
    public static final int default_activity_button = 2131362096;
    public static final int desc = 2131362099;
    public static final int design_bottom_sheet = 2131362100;
    public static final int design_menu_item_action_area = 2131362101;
    public static final int design_menu_item_action_area_stub = 2131362102;
    public static final int design_menu_item_text = 2131362103;
    public static final int design_navigation_view = 2131362104;
    public static final int dialogConstraintLayout = 2131362105;
    public static final int dialog_button = 2131362106;
    public static final int dialog_message = 2131362110;
    public static final int dialog_negative = 2131362111;
    public static final int dialog_positive = 2131362112;
    public static final int dialog_sure_btn = 2131362113;
    /**
     * dialog_tilte (2131362114) and dialog_title (2131362115) are two fields with adjacent,
     * different values. A lookup with one never yields the other's id, so each name must match the
     * id it is meant to reach.
     */
    public static final int dialog_tilte = 2131362114;
    public static final int dialog_title = 2131362115;
    public static final int dropdown_menu = 2131362132;
    public static final int edit_query = 2131362140;
    public static final int end = 2131362151;
    public static final int etManualInput = 2131362165;
    public static final int expand_activities_button = 2131362179;
    public static final int expanded_menu = 2131362180;
    public static final int fade = 2131362181;
    public static final int fast_scroller_bar = 2131362182;
    public static final int fast_scroller_bubble = 2131362183;
    public static final int fast_scroller_handle = 2131362184;
    public static final int fill = 2131362186;
    public static final int filled = 2131362192;
    public static final int fixed = 2131362200;
    public static final int flIconContainer = 2131362202;
    public static final int flash_light_layout = 2131362205;
    public static final int flash_light_ll = 2131362206;
    public static final int flash_light_text = 2131362207;
    public static final int floating = 2131362209;
    public static final int forever = 2131362211;
    public static final int frameLayout = 2131362215;
    public static final int gallery_Layout = 2131362217;
    public static final int gallery_Layout_landscape = 2131362218;
    public static final int ghost_view = 2131362220;
    public static final int ghost_view_holder = 2131362221;
    /**
     * Ids like this one can serve as keys for View.setTag(int, Object), which throws
     * IllegalArgumentException for a key that is not an application resource id. Values here are
     * unique, so two tag keys taken from this class never overwrite each other's slot.
     */
    public static final int glide_custom_view_target_tag = 2131362222;
    /**
     * gone is the resource id 2131362223, not View.GONE, which is 8. The same applies to invisible
     * and visible below versus View.INVISIBLE and View.VISIBLE, 4 and 0, so none of these fields
     * may be passed to setVisibility.
     */
    public static final int gone = 2131362223;
    public static final int grid = 2131362228;
    public static final int group_divider = 2131362229;
    public static final int head_arrowImageView = 2131362233;
    public static final int head_contentLayout = 2131362234;
    public static final int head_lastUpdatedTextView = 2131362235;
    public static final int head_progressBar = 2131362236;
    public static final int head_tipsTextView = 2131362237;
    public static final int header_refresh_time_container = 2131362239;
    public static final int home = 2131362243;
    public static final int icon = 2131362247;
    public static final int iconCircleOutlined = 2131362248;
    public static final int iconCircleRotate = 2131362249;
    public static final int iconView = 2131362250;
    public static final int iconWx = 2131362251;
    public static final int iconWxMoments = 2131362252;
    public static final int icon_group = 2131362253;
    /**
     * The fourteen id_mc_jsbridge_ui fields form one unbroken run from 2131362255 to 2131362268.
     * No field in this class holds 2131362254 or 2131362269, so the run ends at both sides with a
     * gap.
     */
    public static final int id_mc_jsbridge_ui_srl = 2131362255;
    public static final int id_mc_jsbridge_ui_webview = 2131362256;
    public static final int id_mc_jsbridge_ui_webview_header = 2131362257;
    public static final int id_mc_jsbridge_ui_webview_header_bg_image = 2131362258;
    public static final int id_mc_jsbridge_ui_webview_header_button_badge = 2131362259;
    public static final int id_mc_jsbridge_ui_webview_header_button_icon = 2131362260;
    public static final int id_mc_jsbridge_ui_webview_header_button_tag = 2131362261;
    public static final int id_mc_jsbridge_ui_webview_header_button_title = 2131362262;
    public static final int id_mc_jsbridge_ui_webview_header_left_buttons = 2131362263;
    public static final int id_mc_jsbridge_ui_webview_header_right_buttons = 2131362264;
    public static final int id_mc_jsbridge_ui_webview_header_title = 2131362265;
    public static final int id_mc_jsbridge_ui_webview_header_title_bg_image = 2131362266;
    public static final int id_mc_jsbridge_ui_webview_header_title_image = 2131362267;
    public static final int id_mc_jsbridge_ui_webview_header_title_text = 2131362268;
    public static final int ifvIconFont = 2131362270;
    public static final int image = 2131362273;
    public static final int img = 2131362281;
    public static final int imgEmpty = 2131362282;
    public static final int img_btn = 2131362283;
    public static final int img_close = 2131362285;
    public static final int info = 2131362297;
    public static final int invisible = 2131362301;
    public static final int italic = 2131362302;
    public static final int item_touch_helper_previous_elevation = 2131362303;
    public static final int ivBack = 2131362304;
    public static final int ivFlash = 2131362309;
    public static final int ivIconView = 2131362310;
    public static final int ivLowPrice = 2131362311;
    public static final int ivScan = 2131362312;
    public static final int ivTabIcon = 2131362314;
    public static final int labeled = 2131362327;
    public static final int largeLabel = 2131362329;
    public static final int last_refresh_time = 2131362330;
    public static final int layout = 2131362331;
    public static final int layoutError = 2131362332;
    public static final int layoutLoading = 2131362333;
    public static final int left = 2131362345;
    public static final int leftCb = 2131362346;
    public static final int line = 2131362351;
    public static final int line1 = 2131362352;
    public static final int line3 = 2131362353;
    public static final int linearLayout = 2131362359;
    public static final int listMode = 2131362360;
    public static final int list_item = 2131362361;
    public static final int listview_foot_more = 2131362362;
    public static final int listview_foot_progress = 2131362363;
    public static final int listview_header_arrow = 2131362364;
    public static final int listview_header_content = 2131362365;
    public static final int listview_header_progressbar = 2131362366;
    public static final int listview_header_text = 2131362367;
    public static final int llConfirm = 2131362371;
    public static final int llContent = 2131362372;
    public static final int llTabContainer = 2131362375;
    public static final int ll_line = 2131362380;
    public static final int ll_messages = 2131362381;
    public static final int ll_title = 2131362383;
    public static final int ll_top = 2131362384;
    public static final int lly = 2131362388;
    public static final int load_more_image_arrow = 2131362390;
    public static final int loading_msg = 2131362393;
    public static final int masked = 2131362411;
    public static final int mcBtnIv = 2131362414;
    public static final int mcBtnPb = 2131362415;
    public static final int mcBtnTv = 2131362416;
    /**
     * The mc_bridge_ui fields and the mc_jsbridge_ui fields further down use different prefixes
     * and different values. For example, mc_bridge_ui_tv_title is 2131362422 while
     * mc_jsbridge_ui_tv_title is 2131362433, so the near-equal names never address the same id.
     */
    public static final int mc_bridge_ui_ext_cl = 2131362417;
    public static final int mc_bridge_ui_ext_iv = 2131362418;
    public static final int mc_bridge_ui_ext_tv = 2131362419;
    public static final int mc_bridge_ui_iv_title = 2131362420;
    public static final int mc_bridge_ui_rv = 2131362421;
    public static final int mc_bridge_ui_tv_title = 2131362422;
    public static final int mc_jsbridge_ui_background = 2131362425;
    public static final int mc_jsbridge_ui_ext_container = 2131362426;
    public static final int mc_jsbridge_ui_fl_container = 2131362427;
    public static final int mc_jsbridge_ui_iv_container = 2131362428;
    public static final int mc_jsbridge_ui_iv_title_background = 2131362429;
    public static final int mc_jsbridge_ui_iv_title_right = 2131362430;
    public static final int mc_jsbridge_ui_left_buttons_container = 2131362431;
    public static final int mc_jsbridge_ui_right_buttons_container = 2131362432;
    public static final int mc_jsbridge_ui_tv_title = 2131362433;
    public static final int message = 2131362436;
    public static final int messageListRv = 2131362437;
    public static final int messageScrollView = 2131362438;
    public static final int message_icon = 2131362440;
    public static final int message_info = 2131362441;
    public static final int mini = 2131362443;
    public static final int month_grid = 2131362444;
    public static final int month_navigation_bar = 2131362445;
    public static final int month_navigation_fragment_toggle = 2131362446;
    public static final int month_navigation_next = 2131362447;
    public static final int month_navigation_previous = 2131362448;
    public static final int month_title = 2131362449;
    /**
     * The mtrl fields take 21 consecutive values, 2131362455 to 2131362475. month_title, just
     * before them, stops at 2131362449, leaving 2131362450 to 2131362454 unheld by any field here.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362455;
    public static final int mtrl_calendar_days_of_week = 2131362456;
    public static final int mtrl_calendar_frame = 2131362457;
    public static final int mtrl_calendar_main_pane = 2131362458;
    public static final int mtrl_calendar_months = 2131362459;
    public static final int mtrl_calendar_selection_frame = 2131362460;
    public static final int mtrl_calendar_text_input_frame = 2131362461;
    public static final int mtrl_calendar_year_selector_frame = 2131362462;
    public static final int mtrl_card_checked_layer_id = 2131362463;
    public static final int mtrl_child_content_container = 2131362464;
    public static final int mtrl_internal_children_alpha_tag = 2131362465;
    public static final int mtrl_motion_snapshot_view = 2131362466;
    public static final int mtrl_picker_fullscreen = 2131362467;
    public static final int mtrl_picker_header = 2131362468;
    public static final int mtrl_picker_header_selection_text = 2131362469;
    public static final int mtrl_picker_header_title_and_selection = 2131362470;
    public static final int mtrl_picker_header_toggle = 2131362471;
    public static final int mtrl_picker_text_input_date = 2131362472;
    public static final int mtrl_picker_text_input_range_end = 2131362473;
    public static final int mtrl_picker_text_input_range_start = 2131362474;
    public static final int mtrl_picker_title_text = 2131362475;
    public static final int multiply = 2131362478;
    public static final int navigation_header_container = 2131362482;
    /**
     * nomal (2131362497) and normal (2131362499) are separate ids with none (2131362498) between
     * them. Each must be used under its own spelling, since a lookup with one yields a value two
     * apart from the other.
     */
    public static final int nomal = 2131362497;
    public static final int none = 2131362498;
    public static final int normal = 2131362499;
    public static final int notification_background = 2131362502;
    public static final int notification_main_column = 2131362503;
    public static final int notification_main_column_container = 2131362504;
    public static final int off = 2131362507;
    public static final int on = 2131362508;
    public static final int outline = 2131362513;
    public static final int packed = 2131362515;
    public static final int parallax = 2131362516;
    public static final int parent = 2131362517;
    public static final int parentPanel = 2131362518;
    public static final int parent_matrix = 2131362520;
    public static final int password_toggle = 2131362526;
    public static final int percent = 2131362557;
    public static final int pin = 2131362561;
    public static final int pressed = 2131362565;
    public static final int progressBar = 2131362568;
    public static final int progress_circular = 2131362570;
    public static final int progress_horizontal = 2131362571;
    public static final int radio = 2131362588;
    public static final int refreshTextLayout = 2131362608;
    public static final int refresh_status_textview = 2131362609;
    public static final int right = 2131362612;
    public static final int rightCb = 2131362613;
    public static final int right_icon = 2131362617;
    public static final int right_side = 2131362618;
    public static final int rim = 2131362619;
    public static final int ripple = 2131362620;
    public static final int rounded = 2131362636;
    public static final int row_index_key = 2131362637;
    public static final int save_non_transition_alpha = 2131362643;
    public static final int save_overlay_view = 2131362644;
    /**
     * Lower-case scale is 2131362646, while Scale near the top is 2131361833. Both compile and
     * both are valid ids, so a slip in case is not caught by the compiler and only shows as a
     * different id at run time.
     */
    public static final int scale = 2131362646;
    public static final int scanArea = 2131362648;
    public static final int scanLayout = 2131362649;
    public static final int scanLineIv = 2131362650;
    public static final int scan_parent_view = 2131362651;
    public static final int scan_title = 2131362652;
    public static final int scan_title_landscape = 2131362653;
    public static final int scan_title_layout = 2131362654;
    /**
     * The scankit fields run from 2131362655 to 2131362666 without a gap. Being compile-time
     * constants, like every field here, they are legal as case labels in a switch over an int id,
     * and the compiler rejects duplicate labels, which cannot arise from this class since its
     * values are unique.
     */
    public static final int scankit_back_img_in_land = 2131362655;
    public static final int scankit_decode = 2131362656;
    public static final int scankit_decode_failed = 2131362657;
    public static final int scankit_decode_succeeded = 2131362658;
    public static final int scankit_img_btn_in_land = 2131362659;
    public static final int scankit_launch_product_query = 2131362660;
    public static final int scankit_quit = 2131362661;
    public static final int scankit_restart_preview = 2131362662;
    public static final int scankit_return_scan_result = 2131362663;
    public static final int scankit_title_frame = 2131362664;
    public static final int scankit_title_scan_land = 2131362665;
    public static final int scankit_title_scan_land_level_two = 2131362666;
    public static final int scannerView = 2131362667;
    public static final int screen = 2131362668;
    public static final int scrollIndicatorDown = 2131362670;
    public static final int scrollIndicatorUp = 2131362671;
    public static final int scrollView = 2131362672;
    public static final int scrollable = 2131362673;
    public static final int search_badge = 2131362674;
    public static final int search_bar = 2131362675;
    public static final int search_button = 2131362676;
    public static final int search_close_btn = 2131362677;
    public static final int search_edit_frame = 2131362678;
    public static final int search_go_btn = 2131362679;
    public static final int search_mag_icon = 2131362680;
    public static final int search_plate = 2131362681;
    public static final int search_src_text = 2131362682;
    public static final int search_voice_btn = 2131362683;
    public static final int select_dialog_listview = 2131362684;
    public static final int selected = 2131362685;
    public static final int shortcut = 2131362689;
    public static final int slide = 2131362697;
    public static final int smallLabel = 2131362698;
    public static final int snackbar_action = 2131362700;
    public static final int snackbar_text = 2131362701;
    public static final int space = 2131362705;
    public static final int spacer = 2131362706;
    public static final int split_action_bar = 2131362709;
    public static final int spread = 2131362710;
    public static final int spread_inside = 2131362711;
    public static final int src_atop = 2131362714;
    public static final int src_in = 2131362715;
    public static final int src_over = 2131362716;
    public static final int srl_classics_arrow = 2131362717;
    public static final int srl_classics_center = 2131362718;
    public static final int srl_classics_progress = 2131362719;
    public static final int srl_classics_title = 2131362720;
    public static final int srl_classics_update = 2131362721;
    public static final int start = 2131362723;
    public static final int stretch = 2131362732;
    public static final int submenuarrow = 2131362733;
    public static final int submit_area = 2131362734;
    public static final int surfaceView = 2131362740;
    public static final int tabBadge = 2131362747;
    public static final int tabMode = 2131362748;
    public static final int tabTitle = 2131362749;
    /**
     * The tag_ fields are not fully consecutive: tag_accessibility_pane_title is 2131362753, but
     * tag_screen_reader_focusable jumps to 2131362757 and tag_transition_group to 2131362759. An
     * index from one to the next must be looked up, not added.
     */
    public static final int tag_accessibility_actions = 2131362750;
    public static final int tag_accessibility_clickable_spans = 2131362751;
    public static final int tag_accessibility_heading = 2131362752;
    public static final int tag_accessibility_pane_title = 2131362753;
    public static final int tag_screen_reader_focusable = 2131362757;
    public static final int tag_transition_group = 2131362759;
    public static final int tag_unhandled_key_event_manager = 2131362760;
    public static final int tag_unhandled_key_listeners = 2131362761;
    public static final int test_checkbox_android_button_tint = 2131362764;
    public static final int test_checkbox_app_button_tint = 2131362765;
    public static final int test_radiobutton_android_button_tint = 2131362766;
    public static final int test_radiobutton_app_button_tint = 2131362767;
    public static final int text = 2131362768;
    public static final int text2 = 2131362769;
    public static final int textSpacerNoButtons = 2131362771;
    public static final int textSpacerNoTitle = 2131362772;
    public static final int textViewContent = 2131362774;
    public static final int textViewTitle = 2131362775;
    public static final int text_input_end_icon = 2131362777;
    public static final int text_input_start_icon = 2131362778;
    public static final int textinput_counter = 2131362783;
    public static final int textinput_error = 2131362784;
    public static final int textinput_helper_text = 2131362785;
    public static final int textinput_placeholder = 2131362786;
    public static final int textinput_prefix_text = 2131362787;
    public static final int textinput_suffix_text = 2131362788;
    public static final int time = 2131362790;
    public static final int tipsLoadLayout = 2131362794;
    public static final int tipsLoadTv = 2131362795;
    public static final int title = 2131362798;
    public static final int titleDividerNoCustom = 2131362801;
    /**
     * title_scan (2131362802) and scan_title (2131362652) use the same words in swapped order but
     * are separate ids 150 apart. title_scan_level_two and scankit_title_scan_land_level_two are
     * likewise distinct.
     */
    public static final int title_scan = 2131362802;
    public static final int title_scan_level_two = 2131362803;
    public static final int title_template = 2131362804;
    public static final int top = 2131362809;
    public static final int topContentTv = 2131362810;
    public static final int topPanel = 2131362811;
    public static final int touch_outside = 2131362812;
    public static final int transition_current_scene = 2131362815;
    public static final int transition_layout_save = 2131362816;
    public static final int transition_position = 2131362817;
    public static final int transition_scene_layoutid_cache = 2131362818;
    public static final int transition_transform = 2131362819;
    public static final int tvAlbum = 2131362823;
    public static final int tvEndBtn1 = 2131362840;
    public static final int tvEndBtn2 = 2131362841;
    public static final int tvEndIcon1 = 2131362842;
    public static final int tvEndIcon2 = 2131362843;
    public static final int tvManualInputHint = 2131362851;
    public static final int tvStartIcon = 2131362863;
    public static final int tvSubtitle = 2131362865;
    /**
     * title (2131362798), textViewTitle (2131362775), tvTitle (2131362870) and tv_title
     * (2131362913) are four separate ids. Swapping any two changes which id a call receives, with
     * no compile-time error.
     */
    public static final int tvTitle = 2131362870;
    public static final int tv_message = 2131362898;
    public static final int tv_title = 2131362913;
    /**
     * unchecked (2131362946) and checked (2131362030) are plain ids, not state flags, and neither
     * is a boolean or a state attribute. Code that needs a checked state must read it from the
     * view, not from these numbers.
     */
    public static final int unchecked = 2131362946;
    public static final int uniform = 2131362947;
    public static final int unlabeled = 2131362948;
    public static final int up = 2131362949;
    public static final int view = 2131362983;
    public static final int view_offset_helper = 2131362985;
    public static final int viewfinderView = 2131362993;
    public static final int visible = 2131362994;
    public static final int withinBounds = 2131363006;
    public static final int wrap = 2131363007;
    public static final int wrap_content = 2131363008;
    public static final int wx = 2131363015;
    public static final int wxMoments = 2131363016;
    /**
     * This is the highest value in the class, 2131363019, which is 1226 above BOTTOM_END at
     * 2131361793. The class holds far fewer fields than that span, so the ids between any two
     * fields here cannot be assumed to exist.
     */
    public static final int zero_corner_chip = 2131363019;
}
