/*
 * Gives each listed name a fixed int identifier, one public static final field per name. Nothing
 * here computes with the numbers: a caller passes a field wherever an identifier is expected and
 * matches by equality. So what matters is that no two fields share a value, and the strictly
 * rising values ensure that. Java inlines each compile-time constant into every class that reads
 * it, so a changed value reaches those classes only after they are recompiled. Names sort by
 * character code, and values rise in the same order.
 */
package com.solmetec.library;

/**
 * The dollar sign is an ordinary identifier character in this top-level class name, so source code
 * refers to the class as R$id. The class is final and has only the private constructor at the
 * bottom, so it can be neither subclassed nor instantiated, and its static fields are its whole
 * use.
 */
public final class R$id {
  /**
   * This value and the next three step by one, from 2131296257 to 2131296260. The following field
   * jumps to 2131296264, so the numbering has gaps: no constant's value can be derived from
   * another's by adding an offset, and each must be referenced by name.
   */
  public static final int BaseQuickAdapter_databinding_support = 2131296257;

  public static final int BaseQuickAdapter_dragging_support = 2131296258;

  public static final int BaseQuickAdapter_swiping_support = 2131296259;

  public static final int BaseQuickAdapter_viewholder_support = 2131296260;

  /**
   * Capitalised names come first because uppercase letters precede lowercase ones in character
   * code order. This field, 2131296264, therefore sits before account_password_login_tv,
   * 2131296271, and the rising values follow that same order.
   */
  public static final int PullToRefreshRecyclerView = 2131296264;

  public static final int account_password_login_tv = 2131296271;

  public static final int action0 = 2131296277;

  public static final int action_bar = 2131296278;

  public static final int action_bar_activity_content = 2131296279;

  public static final int action_bar_container = 2131296280;

  public static final int action_bar_root = 2131296281;

  public static final int action_bar_spinner = 2131296282;

  public static final int action_bar_subtitle = 2131296283;

  public static final int action_bar_title = 2131296284;

  public static final int action_container = 2131296285;

  public static final int action_context_bar = 2131296286;

  public static final int action_divider = 2131296287;

  public static final int action_image = 2131296288;

  public static final int action_menu_divider = 2131296289;

  public static final int action_menu_presenter = 2131296290;

  public static final int action_mode_bar = 2131296291;

  public static final int action_mode_bar_stub = 2131296292;

  public static final int action_mode_close_button = 2131296293;

  public static final int action_text = 2131296294;

  public static final int actions = 2131296295;

  public static final int activity_chooser_view_content = 2131296296;

  /**
   * Short generic names such as add, always, auto and async are still distinct keys, each with its
   * own value; add, for one, is 2131296297.
   */
  public static final int add = 2131296297;

  public static final int agree_tv = 2131296299;

  public static final int alertTitle = 2131296300;

  public static final int all_root_ll = 2131296302;

  /**
   * Words that match menu options are identifiers here, not flag values: always is 2131296303,
   * while MenuItem.SHOW_AS_ACTION_ALWAYS is 2. Passing this field where a show-as-action flag is
   * read would not select that behaviour, and the same holds for ifRoom, never and withText
   * further down.
   */
  public static final int always = 2131296303;

  public static final int asdf = 2131296305;

  public static final int async = 2131296306;

  public static final int auto = 2131296309;

  public static final int auto_center = 2131296311;

  public static final int beginning = 2131296318;

  public static final int blocking = 2131296320;

  /**
   * Likewise bottom, 2131296323, is unrelated to Gravity.BOTTOM, which is 80, so it cannot stand
   * in for a gravity value; top, left and right below are the same kind of identifier.
   */
  public static final int bottom = 2131296323;

  public static final int bottom_iv = 2131296325;

  public static final int bottom_selected_line = 2131296327;

  public static final int bottom_to_top = 2131296328;

  public static final int btn_action = 2131296331;

  public static final int btn_action_reload = 2131296332;

  public static final int btn_delete = 2131296336;

  public static final int btn_error_back = 2131296338;

  public static final int btn_native_creative = 2131296341;

  public static final int btn_progress_back = 2131296343;

  public static final int btn_select_all = 2131296344;

  public static final int buttonPanel = 2131296348;

  public static final int cancel = 2131296353;

  public static final int cancel_action = 2131296354;

  public static final int cancel_ll = 2131296357;

  public static final int cancel_tv = 2131296361;

  public static final int center = 2131296366;

  /**
   * Names that read like scale types, such as centerCrop and centerInside at 2131296367 and
   * 2131296368, belong to the same numbered run as the names around them, so they are keys to look
   * things up by, not settings.
   */
  public static final int centerCrop = 2131296367;

  public static final int centerInside = 2131296368;

  public static final int checkbox = 2131296385;

  public static final int chronometer = 2131296386;

  public static final int circle_indicator = 2131296387;

  public static final int clamp = 2131296388;

  public static final int close = 2131296393;

  public static final int collapseActionView = 2131296397;

  public static final int comic_img = 2131296399;

  public static final int comic_img_masking = 2131296400;

  public static final int comic_name = 2131296401;

  public static final int confirm_tv = 2131296407;

  public static final int container = 2131296408;

  /**
   * content, 2131296409, is a field of this table only; it is not interchangeable with the
   * platform's android.R.id.content, which shares the name but is a separate identifier.
   */
  public static final int content = 2131296409;

  public static final int contentPanel = 2131296410;

  public static final int content_tv1 = 2131296418;

  public static final int content_tv2 = 2131296419;

  public static final int coordinator = 2131296423;

  public static final int custom = 2131296434;

  public static final int customPanel = 2131296435;

  public static final int dash_line = 2131296436;

  public static final int decor_content_parent = 2131296441;

  public static final int default_activity_button = 2131296442;

  public static final int design_bottom_sheet = 2131296446;

  public static final int design_menu_item_action_area = 2131296447;

  public static final int design_menu_item_action_area_stub = 2131296448;

  public static final int design_menu_item_text = 2131296449;

  public static final int design_navigation_view = 2131296450;

  public static final int disableHome = 2131296455;

  public static final int divider = 2131296459;

  public static final int edit_query = 2131296480;

  public static final int edit_view_root = 2131296481;

  public static final int empty_action_text = 2131296483;

  public static final int empty_img = 2131296484;

  public static final int empty_text = 2131296485;

  public static final int empty_tv = 2131296486;

  /**
   * end, 2131296487, and start, 2131297135, are plain identifiers too; Gravity.END and
   * Gravity.START are 8388613 and 8388611, so neither field can be passed where a gravity or
   * layout direction is read.
   */
  public static final int end = 2131296487;

  public static final int end_empty = 2131296488;

  public static final int end_layout = 2131296489;

  public static final int end_padder = 2131296490;

  public static final int end_pull_to_refresh_image = 2131296491;

  public static final int error_hint = 2131296495;

  public static final int error_image = 2131296496;

  public static final int error_iv_back = 2131296497;

  public static final int error_txt = 2131296499;

  public static final int et_content22 = 2131296501;

  public static final int expand_activities_button = 2131296508;

  public static final int expanded_menu = 2131296511;

  public static final int fill = 2131296519;

  public static final int fitAuto = 2131296524;

  public static final int fitBottomStart = 2131296525;

  public static final int fitCenter = 2131296526;

  public static final int fitEnd = 2131296527;

  public static final int fitStart = 2131296528;

  public static final int fitXY = 2131296529;

  public static final int fixed = 2131296530;

  public static final int fl_inner = 2131296533;

  public static final int fl_pic = 2131296534;

  public static final int focusCrop = 2131296547;

  public static final int footer_image = 2131296548;

  public static final int footer_image_view = 2131296549;

  public static final int footer_text_view = 2131296551;

  public static final int forever = 2131296552;

  public static final int ghost_view = 2131296560;

  public static final int glide_custom_view_target_tag = 2131296561;

  public static final int gridview = 2131296573;

  public static final int guide_img = 2131296574;

  public static final int guide_img_2 = 2131296575;

  public static final int guide_linear_layout = 2131296576;

  public static final int guide_txt = 2131296577;

  public static final int head_container = 2131296578;

  public static final int home = 2131296586;

  public static final int homeAsUp = 2131296587;

  public static final int hor_divider = 2131296602;

  public static final int icon = 2131296604;

  public static final int icon_group = 2131296605;

  public static final int ifRoom = 2131296606;

  public static final int image = 2131296607;

  public static final int image_btn = 2131296609;

  public static final int image_view = 2131296616;

  public static final int img_avatar = 2131296618;

  public static final int img_native_dislike = 2131296619;

  public static final int img_pendant = 2131296620;

  public static final int info = 2131296621;

  public static final int italic = 2131296628;

  public static final int item_touch_helper_previous_elevation = 2131296639;

  public static final int iv_app_icon = 2131296642;

  public static final int iv_back = 2131296644;

  public static final int iv_del = 2131296647;

  public static final int iv_detail_back = 2131296648;

  public static final int iv_loading = 2131296656;

  public static final int iv_msg_picture = 2131296658;

  public static final int iv_native_icon = 2131296659;

  public static final int iv_native_image = 2131296660;

  public static final int iv_privacy_back = 2131296663;

  /**
   * largeLabel, 2131296669, and smallLabel, 2131297120, lie far apart because values follow
   * alphabetical position, not any pairing of meaning between names.
   */
  public static final int largeLabel = 2131296669;

  public static final int left = 2131296670;

  public static final int left_to_right = 2131296672;

  public static final int line = 2131296676;

  /**
   * line1 and line3 take adjacent values, 2131296677 and 2131296678, so the digit in a name says
   * nothing about its distance from a sibling's value.
   */
  public static final int line1 = 2131296677;

  public static final int line3 = 2131296678;

  public static final int linear = 2131296680;

  public static final int list = 2131296681;

  public static final int listMode = 2131296682;

  public static final int list_item = 2131296683;

  public static final int ll_download = 2131296686;

  public static final int ll_point_group = 2131296688;

  public static final int load_more_load_end_view = 2131296691;

  public static final int load_more_load_fail_view = 2131296692;

  public static final int load_more_loading_view = 2131296693;

  public static final int loading = 2131296694;

  public static final int loading_back_top = 2131296695;

  public static final int loading_error = 2131296696;

  public static final int loading_image = 2131296697;

  public static final int loading_layout = 2131296698;

  public static final int loading_progress = 2131296699;

  public static final int loading_text = 2131296700;

  public static final int loading_view = 2131296701;

  public static final int login = 2131296702;

  /**
   * The four numbered tips hold consecutive values, 2131296703 through 2131296706, in the order of
   * their digits. Code that walked them by adding 1 to the first would still break wherever a run
   * has a gap, so each is referenced by name.
   */
  public static final int login_botom_tip1 = 2131296703;

  public static final int login_botom_tip2 = 2131296704;

  public static final int login_botom_tip3 = 2131296705;

  public static final int login_botom_tip4 = 2131296706;

  public static final int login_img = 2131296707;

  public static final int login_tip = 2131296708;

  public static final int loop_view_pager = 2131296711;

  public static final int masked = 2131296719;

  public static final int media_actions = 2131296720;

  public static final int message = 2131296722;

  public static final int message_tv = 2131296723;

  public static final int middle = 2131296724;

  public static final int mini = 2131296726;

  public static final int mirror = 2131296728;

  public static final int mkz_face_image_flag = 2131296729;

  public static final int mkz_image_url = 2131296730;

  public static final int mkz_image_user = 2131296731;

  public static final int mkz_load_image_flag = 2131296732;

  public static final int mkz_loading = 2131296733;

  public static final int mkz_loading_layout = 2131296734;

  public static final int mkz_loading_pb = 2131296735;

  public static final int mkz_loading_tv = 2131296736;

  public static final int mkz_progress_default_back = 2131296749;

  public static final int msg = 2131296752;

  public static final int multiply = 2131296754;

  public static final int navigation_header_container = 2131296763;

  public static final int never = 2131296767;

  public static final int no_content = 2131296775;

  public static final int no_more = 2131296778;

  /**
   * none is an identifier like the rest, 2131296780, not a marker for an absent id; no field in
   * this class is zero or negative.
   */
  public static final int none = 2131296780;

  public static final int normal = 2131296781;

  public static final int notification_background = 2131296782;

  public static final int notification_main_column = 2131296783;

  public static final int notification_main_column_container = 2131296784;

  /**
   * The run jumps here from 2131296784 to 2131296898, a gap of 114, so values between them belong
   * to no field in this class, and comparing against them never matches a field.
   */
  public static final int one_image = 2131296898;

  public static final int one_image_parent = 2131296899;

  public static final int parallax = 2131296908;

  public static final int parentPanel = 2131296909;

  public static final int parent_matrix = 2131296911;

  public static final int permission_list = 2131296917;

  public static final int pin = 2131296920;

  public static final int privacy_agreement_tv = 2131296924;

  public static final int privacy_webview = 2131296925;

  public static final int progress_bar_parent = 2131296928;

  public static final int progress_circular = 2131296929;

  public static final int progress_horizontal = 2131296930;

  public static final int pull_to_refresh = 2131296935;

  public static final int pull_to_refresh_image = 2131296936;

  public static final int pull_to_refresh_progress = 2131296937;

  public static final int qq = 2131296938;

  public static final int radial = 2131296940;

  public static final int radio = 2131296941;

  /**
   * Another gap: radio is 2131296941 and this field is 2131297011, 70 apart.
   */
  public static final int recom_book_id = 2131297011;

  public static final int recom_book_name = 2131297012;

  public static final int recom_book_style = 2131297013;

  public static final int recom_book_vip = 2131297014;

  /**
   * recyclerView, 2131297020, and recycler_view, 2131297021, are separate identifiers that differ
   * only in spelling style. A search by one never finds an item registered under the other, so the
   * field used must match the one given at registration.
   */
  public static final int recyclerView = 2131297020;

  public static final int recycler_view = 2131297021;

  public static final int recycler_view_ll = 2131297022;

  public static final int refresh_view = 2131297024;

  public static final int repeat = 2131297027;

  public static final int right = 2131297033;

  public static final int right_icon = 2131297034;

  public static final int right_side = 2131297035;

  public static final int right_to_left = 2131297036;

  public static final int root = 2131297038;

  public static final int root_empty_ll = 2131297040;

  public static final int root_error_ll = 2131297041;

  public static final int save_image_matrix = 2131297048;

  public static final int save_non_transition_alpha = 2131297049;

  public static final int save_scale_type = 2131297050;

  public static final int screen = 2131297051;

  public static final int scrollIndicatorDown = 2131297053;

  public static final int scrollIndicatorUp = 2131297054;

  /**
   * The same split holds for scrollView, 2131297055, and scrollview, 2131297057: two different
   * keys.
   */
  public static final int scrollView = 2131297055;

  public static final int scrollable = 2131297056;

  public static final int scrollview = 2131297057;

  public static final int search_badge = 2131297058;

  public static final int search_bar = 2131297059;

  public static final int search_button = 2131297060;

  public static final int search_close_btn = 2131297061;

  public static final int search_edit_frame = 2131297062;

  public static final int search_go_btn = 2131297063;

  public static final int search_mag_icon = 2131297067;

  public static final int search_plate = 2131297068;

  public static final int search_src_text = 2131297069;

  public static final int search_voice_btn = 2131297071;

  public static final int select_dialog_listview = 2131297072;

  public static final int selected = 2131297075;

  public static final int sex_bubble_iv = 2131297079;

  public static final int sex_head_iv = 2131297080;

  public static final int sex_top_fl = 2131297081;

  public static final int sex_top_ll = 2131297082;

  public static final int shanyan_view_authority_finish = 2131297084;

  public static final int shanyan_view_baseweb_webview = 2131297085;

  public static final int shanyan_view_bt_one_key_login = 2131297086;

  public static final int shanyan_view_identify_tv = 2131297087;

  public static final int shanyan_view_loading = 2131297088;

  public static final int shanyan_view_loading_parent = 2131297089;

  public static final int shanyan_view_log_image = 2131297090;

  public static final int shanyan_view_login_boby = 2131297091;

  public static final int shanyan_view_login_layout = 2131297092;

  public static final int shanyan_view_navigationbar_back = 2131297093;

  public static final int shanyan_view_navigationbar_back_root = 2131297094;

  public static final int shanyan_view_navigationbar_include = 2131297095;

  public static final int shanyan_view_navigationbar_title = 2131297096;

  public static final int shanyan_view_onkeylogin_loading = 2131297097;

  public static final int shanyan_view_privace_cancel = 2131297098;

  public static final int shanyan_view_privacy_checkbox = 2131297099;

  public static final int shanyan_view_privacy_checkbox_rootlayout = 2131297100;

  public static final int shanyan_view_privacy_ensure = 2131297101;

  public static final int shanyan_view_privacy_include = 2131297102;

  public static final int shanyan_view_privacy_text = 2131297103;

  public static final int shanyan_view_shanyan_navigationbar_root = 2131297104;

  public static final int shanyan_view_shanyan_privacy_rootlayout = 2131297105;

  public static final int shanyan_view_slogan = 2131297106;

  public static final int shanyan_view_tv_per_code = 2131297107;

  public static final int shortcut = 2131297108;

  /**
   * showCustom, showHome and showTitle hold consecutive values, 2131297109 to 2131297111; they are
   * identifiers, not display option bits that could be combined with a bitwise or.
   */
  public static final int showCustom = 2131297109;

  public static final int showHome = 2131297110;

  public static final int showTitle = 2131297111;

  public static final int smallLabel = 2131297120;

  public static final int smart = 2131297121;

  public static final int smart_refresh_layout = 2131297122;

  public static final int snackbar_action = 2131297125;

  public static final int snackbar_text = 2131297126;

  public static final int spacer = 2131297129;

  public static final int spinner_img = 2131297130;

  public static final int split_action_bar = 2131297131;

  /**
   * src_atop, src_in and src_over, like multiply and screen above, share names with blend modes,
   * yet they are consecutive identifiers, 2131297132 to 2131297134, with no tie to any
   * PorterDuff.Mode value.
   */
  public static final int src_atop = 2131297132;

  public static final int src_in = 2131297133;

  public static final int src_over = 2131297134;

  public static final int start = 2131297135;

  public static final int start_layout = 2131297136;

  public static final int start_pull_to_refresh_image = 2131297137;

  public static final int status_bar_latest_event_content = 2131297138;

  public static final int sub_title = 2131297140;

  public static final int submenuarrow = 2131297141;

  public static final int submit_area = 2131297142;

  public static final int sure = 2131297145;

  public static final int sure_ll = 2131297146;

  public static final int swipe_refresh = 2131297147;

  public static final int tabMode = 2131297149;

  public static final int tab_layout = 2131297150;

  public static final int tab_title = 2131297152;

  public static final int tab_tv = 2131297154;

  public static final int tag_transition_group = 2131297155;

  /**
   * text and text2 are adjacent values, 2131297156 and 2131297157; the digit suffix only changes
   * sort position, placing text2 right after text.
   */
  public static final int text = 2131297156;

  public static final int text2 = 2131297157;

  public static final int textSpacerNoButtons = 2131297158;

  public static final int textSpacerNoTitle = 2131297159;

  public static final int text_input_password_toggle = 2131297160;

  public static final int textinput_counter = 2131297161;

  public static final int textinput_error = 2131297162;

  public static final int time = 2131297165;

  /**
   * title, 2131297168, and tv_title, 2131297291, are unrelated keys despite the shared word; an
   * item found with one is not found with the other.
   */
  public static final int title = 2131297168;

  public static final int titleDividerNoCustom = 2131297169;

  public static final int title_bar = 2131297170;

  public static final int title_iv_tip = 2131297171;

  public static final int title_template = 2131297175;

  public static final int toolbar = 2131297177;

  public static final int top = 2131297178;

  public static final int topPanel = 2131297179;

  public static final int top_ll = 2131297185;

  public static final int top_margin_view = 2131297186;

  public static final int top_to_bottom = 2131297189;

  public static final int topbar_scan_iv = 2131297190;

  public static final int topbar_setting_iv = 2131297191;

  public static final int topbar_sign_fl = 2131297192;

  public static final int topbar_sign_iv = 2131297193;

  public static final int topbar_sign_tv = 2131297194;

  public static final int touch_outside = 2131297195;

  public static final int transition_current_scene = 2131297196;

  public static final int transition_layout_save = 2131297197;

  public static final int transition_position = 2131297198;

  public static final int transition_scene_layoutid_cache = 2131297199;

  public static final int transition_transform = 2131297200;

  public static final int tt_appdownloader_action = 2131297201;

  public static final int tt_appdownloader_desc = 2131297202;

  public static final int tt_appdownloader_download_progress = 2131297203;

  public static final int tt_appdownloader_download_progress_new = 2131297204;

  public static final int tt_appdownloader_download_size = 2131297205;

  public static final int tt_appdownloader_download_status = 2131297206;

  public static final int tt_appdownloader_download_success = 2131297207;

  public static final int tt_appdownloader_download_success_size = 2131297208;

  public static final int tt_appdownloader_download_success_status = 2131297209;

  public static final int tt_appdownloader_download_text = 2131297210;

  public static final int tt_appdownloader_icon = 2131297211;

  public static final int tt_appdownloader_root = 2131297212;

  public static final int tv_app_detail = 2131297215;

  public static final int tv_app_developer = 2131297216;

  public static final int tv_app_name = 2131297217;

  public static final int tv_app_privacy = 2131297218;

  public static final int tv_app_version = 2131297219;

  public static final int tv_cache_selected = 2131297224;

  public static final int tv_empty = 2131297237;

  public static final int tv_give_up = 2131297244;

  public static final int tv_login_hint = 2131297255;

  public static final int tv_message = 2131297258;

  public static final int tv_more = 2131297264;

  public static final int tv_native_ad_desc = 2131297267;

  public static final int tv_native_ad_title = 2131297268;

  public static final int tv_permission_description = 2131297274;

  public static final int tv_permission_title = 2131297275;

  public static final int tv_prompt = 2131297278;

  public static final int tv_register1 = 2131297280;

  public static final int tv_right = 2131297284;

  public static final int tv_select_all = 2131297287;

  public static final int tv_source_desc_layout = 2131297289;

  public static final int tv_title = 2131297291;

  public static final int umeng_back = 2131297299;

  public static final int umeng_del = 2131297300;

  public static final int umeng_image_edge = 2131297301;

  public static final int umeng_share_btn = 2131297302;

  public static final int umeng_share_icon = 2131297303;

  public static final int umeng_socialize_follow = 2131297304;

  public static final int umeng_socialize_follow_check = 2131297305;

  public static final int umeng_socialize_share_bottom_area = 2131297306;

  public static final int umeng_socialize_share_edittext = 2131297307;

  public static final int umeng_socialize_share_titlebar = 2131297308;

  public static final int umeng_socialize_share_word_num = 2131297309;

  public static final int umeng_socialize_titlebar = 2131297310;

  public static final int umeng_title = 2131297311;

  public static final int umeng_web_title = 2131297312;

  public static final int uniform = 2131297314;

  public static final int up = 2131297316;

  public static final int useLogo = 2131297319;

  public static final int user_agreement_tv = 2131297322;

  public static final int view_error = 2131297336;

  public static final int view_left = 2131297337;

  public static final int view_line = 2131297338;

  public static final int view_offset_helper = 2131297341;

  public static final int view_right = 2131297345;

  public static final int view_tv = 2131297351;

  /**
   * visible is 2131297354, whereas View.VISIBLE is 0, so this field is an identifier and never a
   * visibility state.
   */
  public static final int visible = 2131297354;

  public static final int vp_complate_emotion_layout = 2131297356;

  public static final int wb = 2131297357;

  /**
   * webView, 2131297358, and webview, 2131297361, are again distinct keys, not aliases; a lookup
   * must use the spelling tied to its target.
   */
  public static final int webView = 2131297358;

  public static final int webview = 2131297361;

  public static final int withText = 2131297365;

  /**
   * wrap_content, 2131297366, is unrelated to ViewGroup.LayoutParams.WRAP_CONTENT, which is -2; it
   * serves only as an identifier, never as a size.
   */
  public static final int wrap_content = 2131297366;

  /**
   * wx holds the largest value, 2131297367, which is 16186280 below Integer.MAX_VALUE. Since the
   * values rise from a positive start, every field is a positive int.
   */
  public static final int wx = 2131297367;

  /**
   * Private and empty, so no instance ever exists; code needing an identifier reads the static
   * field through the class name.
   */
  private R$id() {
  }
}
