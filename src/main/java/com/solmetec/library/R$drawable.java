/*
 * Holds one int constant per drawable name, in a final class with a private constructor, so it
 * carries only static data and no object is ever created from outside. Each field is a
 * compile-time constant, so a class that reads one gets the number copied into its own compiled
 * code, and a changed value reaches that class only when it is recompiled. The names run in
 * character order and the ids rise with them, each starting with 0x7f08. The ids are not
 * contiguous, so no id can be found by arithmetic on another. No field can be reassigned and no
 * method reads or writes shared state.
 */
package com.solmetec.library;

/**
 * Fields are read statically, for example R$drawable.mkz_bg_dialog yields 0x7f08011b. Because the
 * class is final, no subclass can add or hide names. Every field is a plain int, so the compiler
 * cannot tell one of these ids from any other int. Passing a count or a color where an id is
 * expected compiles without complaint.
 */
public final class R$drawable {
  /**
   * This is the lowest value in the list, 0x7f080007. The values below only increase from here.
   * Since the field is a constant expression, it may serve as a case label in a switch statement,
   * which a non-final or computed int could not. Two fields must never hold the same value, or
   * such a switch would fail to compile and lookups by value would become ambiguous.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  public static final int abc_action_bar_item_background_material = 0x7f080008;

  public static final int abc_btn_borderless_material = 0x7f080009;

  public static final int abc_btn_check_material = 0x7f08000a;

  /**
   * The suffixes _000 and _015 differ by fifteen, but the two ids differ by one: 0x7f08000b and
   * 0x7f08000c. A number inside a name therefore gives no offset to add to an id.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000b;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000c;

  public static final int abc_btn_colored_material = 0x7f08000d;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000e;

  public static final int abc_btn_radio_material = 0x7f08000f;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080010;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080011;

  /**
   * Here the suffixes are _00001 and _00012, yet the ids are the adjacent values 0x7f080012 and
   * 0x7f080013. Any code that steps between such entries has to name each field rather than add
   * the suffix gap.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080012;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080013;

  public static final int abc_cab_background_internal_bg = 0x7f080014;

  public static final int abc_cab_background_top_material = 0x7f080015;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080016;

  public static final int abc_control_background_material = 0x7f080017;

  public static final int abc_dialog_material_background = 0x7f080018;

  public static final int abc_edit_text_material = 0x7f080019;

  public static final int abc_ic_ab_back_material = 0x7f08001a;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001b;

  public static final int abc_ic_clear_material = 0x7f08001c;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001d;

  public static final int abc_ic_go_search_api_material = 0x7f08001e;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f08001f;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080020;

  public static final int abc_ic_menu_overflow_material = 0x7f080021;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080022;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080023;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080024;

  public static final int abc_ic_search_api_material = 0x7f080025;

  /**
   * The six star entries hold the consecutive ids 0x7f080026 through 0x7f08002b. The three "black"
   * names come before the three "black_half" names because "black" sorts ahead of "half" at the
   * first differing character.
   */
  public static final int abc_ic_star_black_16dp = 0x7f080026;

  public static final int abc_ic_star_black_36dp = 0x7f080027;

  public static final int abc_ic_star_black_48dp = 0x7f080028;

  public static final int abc_ic_star_half_black_16dp = 0x7f080029;

  public static final int abc_ic_star_half_black_36dp = 0x7f08002a;

  public static final int abc_ic_star_half_black_48dp = 0x7f08002b;

  public static final int abc_ic_voice_search_api_material = 0x7f08002c;

  public static final int abc_item_background_holo_dark = 0x7f08002d;

  public static final int abc_item_background_holo_light = 0x7f08002e;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002f;

  public static final int abc_list_focused_holo = 0x7f080030;

  public static final int abc_list_longpressed_holo = 0x7f080031;

  public static final int abc_list_pressed_holo_dark = 0x7f080032;

  public static final int abc_list_pressed_holo_light = 0x7f080033;

  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080034;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080035;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080036;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080037;

  public static final int abc_list_selector_holo_dark = 0x7f080038;

  public static final int abc_list_selector_holo_light = 0x7f080039;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f08003a;

  public static final int abc_popup_background_mtrl_mult = 0x7f08003b;

  public static final int abc_ratingbar_indicator_material = 0x7f08003c;

  public static final int abc_ratingbar_material = 0x7f08003d;

  public static final int abc_ratingbar_small_material = 0x7f08003e;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003f;

  /**
   * The _000 and _005 entries sit at 0x7f080040 and 0x7f080041. As in the other suffixed pairs,
   * the id gap is one whatever the suffix gap.
   */
  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f080040;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f080041;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f080042;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080043;

  public static final int abc_seekbar_thumb_material = 0x7f080044;

  public static final int abc_seekbar_tick_mark_material = 0x7f080045;

  public static final int abc_seekbar_track_material = 0x7f080046;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080047;

  public static final int abc_spinner_textfield_background_material = 0x7f080048;

  public static final int abc_switch_thumb_material = 0x7f080049;

  public static final int abc_switch_track_mtrl_alpha = 0x7f08004a;

  public static final int abc_tab_indicator_material = 0x7f08004b;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004c;

  public static final int abc_text_cursor_material = 0x7f08004d;

  public static final int abc_text_select_handle_left_mtrl_dark = 0x7f08004e;

  public static final int abc_text_select_handle_left_mtrl_light = 0x7f08004f;

  public static final int abc_text_select_handle_middle_mtrl_dark = 0x7f080050;

  public static final int abc_text_select_handle_middle_mtrl_light = 0x7f080051;

  public static final int abc_text_select_handle_right_mtrl_dark = 0x7f080052;

  public static final int abc_text_select_handle_right_mtrl_light = 0x7f080053;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080054;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080055;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080056;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080057;

  public static final int abc_textfield_search_material = 0x7f080058;

  public static final int abc_vector_test = 0x7f080059;

  public static final int avd_hide_password = 0x7f08005a;

  /**
   * The id 0x7f08005b here is followed by 0x7f08005d on the next field. Adding one to an id
   * therefore does not always give the next field in the list, and code that assumes a dense range
   * would pick up a value that no field here holds.
   */
  public static final int avd_show_password = 0x7f08005b;

  public static final int bg_readad_zz = 0x7f08005d;

  public static final int brvah_sample_footer_loading = 0x7f08005f;

  public static final int brvah_sample_footer_loading_progress = 0x7f080060;

  /**
   * Another step of two occurs here: 0x7f080061 is followed by 0x7f080063. This confirms that
   * neighbouring names cannot be reached by incrementing an id.
   */
  public static final int default_comment_bg = 0x7f080061;

  public static final int default_ptr_flip = 0x7f080063;

  public static final int default_ptr_rotate = 0x7f080064;

  public static final int design_bottom_navigation_item_background = 0x7f080065;

  public static final int design_fab_background = 0x7f080066;

  public static final int design_ic_visibility = 0x7f080067;

  public static final int design_ic_visibility_off = 0x7f080068;

  public static final int design_password_eye = 0x7f080069;

  public static final int design_snackbar_background = 0x7f08006a;

  public static final int gdt_ic_back = 0x7f08006b;

  public static final int gdt_ic_browse = 0x7f08006c;

  public static final int gdt_ic_download = 0x7f08006d;

  public static final int gdt_ic_enter_fullscreen = 0x7f08006e;

  public static final int gdt_ic_exit_fullscreen = 0x7f08006f;

  public static final int gdt_ic_express_back_to_port = 0x7f080070;

  public static final int gdt_ic_express_close = 0x7f080071;

  public static final int gdt_ic_express_enter_fullscreen = 0x7f080072;

  public static final int gdt_ic_express_pause = 0x7f080073;

  public static final int gdt_ic_express_play = 0x7f080074;

  public static final int gdt_ic_express_volume_off = 0x7f080075;

  public static final int gdt_ic_express_volume_on = 0x7f080076;

  public static final int gdt_ic_native_back = 0x7f080077;

  public static final int gdt_ic_native_download = 0x7f080078;

  public static final int gdt_ic_native_volume_off = 0x7f080079;

  public static final int gdt_ic_native_volume_on = 0x7f08007a;

  public static final int gdt_ic_pause = 0x7f08007b;

  public static final int gdt_ic_play = 0x7f08007c;

  public static final int gdt_ic_progress_thumb_normal = 0x7f08007d;

  public static final int gdt_ic_replay = 0x7f08007e;

  public static final int gdt_ic_seekbar_background = 0x7f08007f;

  public static final int gdt_ic_seekbar_progress = 0x7f080080;

  public static final int gdt_ic_volume_off = 0x7f080081;

  public static final int gdt_ic_volume_on = 0x7f080082;

  /**
   * After 0x7f080082 on the previous field, the id jumps to 0x7f08008a. The name order is kept,
   * but the numeric distance between neighbours varies.
   */
  public static final int ic_gg_ljxz = 0x7f08008a;

  public static final int ic_logo_csj = 0x7f080094;

  public static final int ic_read_gg = 0x7f0800a2;

  /**
   * A name that is a prefix of a longer one sorts first, so ic_read_gg gets 0x7f0800a2 and
   * ic_read_gg_new gets 0x7f0800a3.
   */
  public static final int ic_read_gg_new = 0x7f0800a3;

  /**
   * The same prefix rule orders off (0x7f0800aa) before off_select (0x7f0800ab), and both before
   * on (0x7f0800ac). The reason is that "off" is shorter than "off_select", and the letter 'f'
   * sorts before 'n'.
   */
  public static final int ic_read_zdgm_off = 0x7f0800aa;

  public static final int ic_read_zdgm_off_select = 0x7f0800ab;

  public static final int ic_read_zdgm_on = 0x7f0800ac;

  /**
   * ic_release_delimg (0x7f0800b8) and mkz_ic_release_delimg (0x7f08022b) are separate fields with
   * separate ids. Using one in place of the other compiles cleanly, because both are int.
   */
  public static final int ic_release_delimg = 0x7f0800b8;

  public static final int ic_txk_mr_default = 0x7f0800c2;

  public static final int ic_txk_vip = 0x7f0800c3;

  /**
   * imkz_ic_right_gdjt (0x7f0800f4) and mkz_ic_right_gdjt (0x7f08022c) differ only by a leading
   * letter. Choosing the wrong one gives a different id with no compile error.
   */
  public static final int imkz_ic_right_gdjt = 0x7f0800f4;

  public static final int indicator_arrow = 0x7f0800f5;

  public static final int indicator_bg_bottom = 0x7f0800f6;

  public static final int indicator_bg_top = 0x7f0800f7;

  public static final int mkz_ad_skip_btn_bg = 0x7f0800fa;

  /**
   * These two names differ only in their last six characters. They sort with ff3636 before ff7830
   * because '3' precedes '7', which places them at 0x7f0800fb and 0x7f0800fc.
   */
  public static final int mkz_bg_19dp_circle_rectangle_ff3636 = 0x7f0800fb;

  public static final int mkz_bg_19dp_circle_rectangle_ff7830 = 0x7f0800fc;

  public static final int mkz_bg_2dp_circle_ffeee6 = 0x7f0800fd;

  /**
   * The trailing underscore is part of the identifier. Any reference has to spell
   * mkz_bg_bookshelf_login_ exactly, or it will not compile.
   */
  public static final int mkz_bg_bookshelf_login_ = 0x7f0800ff;

  public static final int mkz_bg_btn_privacy_agree = 0x7f080103;

  public static final int mkz_bg_btn_privacy_just_see = 0x7f080104;

  public static final int mkz_bg_conner_13dp_color_f6f6f7 = 0x7f08010a;

  public static final int mkz_bg_conner_19dp_color_ff620e = 0x7f08010c;

  public static final int mkz_bg_conner_19dp_color_fff0e7 = 0x7f08010d;

  public static final int mkz_bg_corn_11_ff620e = 0x7f08010f;

  /**
   * The off, on and selector entries hold consecutive ids 0x7f080113, 0x7f080114 and 0x7f080115.
   * They follow the order of their last words.
   */
  public static final int mkz_bg_custom_switch_off = 0x7f080113;

  public static final int mkz_bg_custom_switch_on = 0x7f080114;

  public static final int mkz_bg_custom_switch_selector = 0x7f080115;

  public static final int mkz_bg_d3d3d5_9dp_conner = 0x7f080116;

  public static final int mkz_bg_dialog = 0x7f08011b;

  public static final int mkz_bg_divider1 = 0x7f08011c;

  public static final int mkz_bg_divider2 = 0x7f08011d;

  public static final int mkz_bg_edit_comment = 0x7f08011f;

  public static final int mkz_bg_ef956c_circle_16dp = 0x7f080120;

  public static final int mkz_bg_fff0e7_4dp_conner = 0x7f080121;

  public static final int mkz_bg_home_no_more = 0x7f080127;

  public static final int mkz_bg_image_error = 0x7f080128;

  public static final int mkz_bg_image_f6f6f7_4dp_conner = 0x7f080129;

  /**
   * mkz_bg_imgload_3_2 (0x7f08012a) and mkz_bg_loading_img_3_2 (0x7f080135) are distinct constants
   * despite their similar endings. Choosing between them changes the id that is passed on.
   */
  public static final int mkz_bg_imgload_3_2 = 0x7f08012a;

  public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9000000 = 0x7f08012c;

  public static final int mkz_bg_left_conner_9dp_color_mkz_color_d9ff620e = 0x7f08012d;

  public static final int mkz_bg_linear_ffffff_0_100 = 0x7f08012e;

  public static final int mkz_bg_linearlayout_divider = 0x7f08012f;

  public static final int mkz_bg_list_divider = 0x7f080130;

  public static final int mkz_bg_loading_img = 0x7f080131;

  /**
   * The suffix _16_9 (0x7f080132) sorts before _1_1 (0x7f080133) because '6' (0x36) is lower than
   * '_' (0x5F). For the same reason, _2_1 comes after both of them.
   */
  public static final int mkz_bg_loading_img_16_9 = 0x7f080132;

  public static final int mkz_bg_loading_img_1_1 = 0x7f080133;

  public static final int mkz_bg_loading_img_2_1 = 0x7f080134;

  public static final int mkz_bg_loading_img_3_2 = 0x7f080135;

  public static final int mkz_bg_loading_img_3_4 = 0x7f080136;

  public static final int mkz_bg_loading_img_4_3 = 0x7f080137;

  public static final int mkz_bg_login_mode = 0x7f080138;

  public static final int mkz_bg_mine_edit = 0x7f080139;

  public static final int mkz_bg_mine_fund = 0x7f08013a;

  public static final int mkz_bg_novel_green_circle_conner_16dp = 0x7f08013c;

  public static final int mkz_bg_place_holder = 0x7f080146;

  public static final int mkz_bg_press_default_selector = 0x7f080147;

  public static final int mkz_bg_progress_dialog = 0x7f080148;

  public static final int mkz_bg_rank_label = 0x7f08014a;

  public static final int mkz_bg_rectangle_f0f0f0_0_11_11_11 = 0x7f08014f;

  public static final int mkz_bg_red_dot = 0x7f080150;

  /**
   * round_10dp (0x7f080151) comes before round_4dp (0x7f080152) because '1' precedes '4' character
   * by character. The ids follow text order, not the size in the name.
   */
  public static final int mkz_bg_round_10dp_white = 0x7f080151;

  public static final int mkz_bg_round_4dp_color_f6f6f7 = 0x7f080152;

  public static final int mkz_bg_round_4dp_disable = 0x7f080153;

  public static final int mkz_bg_round_4dp_enable = 0x7f080154;

  /**
   * Likewise corner_14dp sorts ahead of corner_4dp and corner_9dp. That gives 0x7f080155 and
   * 0x7f080156 to the two 14dp names, before 0x7f080157 for the first 4dp one.
   */
  public static final int mkz_bg_round_corner_14dp_color_f0f0f0 = 0x7f080155;

  public static final int mkz_bg_round_corner_14dp_color_ffebe2 = 0x7f080156;

  public static final int mkz_bg_round_corner_4dp_color_99000000 = 0x7f080157;

  public static final int mkz_bg_round_corner_4dp_color_fffaf3 = 0x7f080158;

  public static final int mkz_bg_round_corner_9dp_color_dce6fb = 0x7f080159;

  public static final int mkz_bg_round_corner_9dp_color_ffffff = 0x7f08015a;

  public static final int mkz_bg_round_image_default = 0x7f08015b;

  public static final int mkz_bg_round_topleft_topright_12dp_color_white = 0x7f08015c;

  public static final int mkz_bg_seek_thumb1 = 0x7f08015e;

  public static final int mkz_bg_sex_choice_dialog = 0x7f080161;

  public static final int mkz_bg_share_dialog_circle_white = 0x7f080162;

  public static final int mkz_bg_tab_comic_selector = 0x7f080163;

  public static final int mkz_bg_toast_ds_success = 0x7f080165;

  public static final int mkz_bg_toast_icon = 0x7f080166;

  public static final int mkz_bg_transparent = 0x7f080167;

  public static final int mkz_bg_undercarriage_mask = 0x7f080168;

  public static final int mkz_bg_white_8dp_corner = 0x7f08016e;

  public static final int mkz_bg_white_left_bottom_circle_corner_6dp = 0x7f08016f;

  public static final int mkz_bg_white_right_bottom_circle_corner_6dp = 0x7f080170;

  public static final int mkz_bg_white_round_conner_dialog = 0x7f080171;

  public static final int mkz_bg_wihte_circle_corner_10dp = 0x7f080172;

  public static final int mkz_bg_xsh_custom_switch_selector = 0x7f080174;

  public static final int mkz_bg_yuanbao_show_index = 0x7f08017d;

  public static final int mkz_book_choose_off_n = 0x7f08017f;

  public static final int mkz_category_rank_tab_rb_text_color_selector = 0x7f080180;

  public static final int mkz_default_avatar = 0x7f080183;

  public static final int mkz_default_colllogin = 0x7f080184;

  public static final int mkz_default_netfail = 0x7f080185;

  public static final int mkz_empty_btn_bg = 0x7f080189;

  public static final int mkz_error_animal = 0x7f08018a;

  public static final int mkz_ic_bg_mine_top_bj = 0x7f080191;

  public static final int mkz_ic_bg_mine_top_common = 0x7f080192;

  public static final int mkz_ic_bg_mine_top_hj = 0x7f080193;

  public static final int mkz_ic_book_choose_off = 0x7f08019a;

  public static final int mkz_ic_book_choose_on = 0x7f08019b;

  public static final int mkz_ic_bookdetail_more_red = 0x7f08019c;

  public static final int mkz_ic_comic_offline_null = 0x7f08019d;

  public static final int mkz_ic_comment_white_return = 0x7f08019f;

  public static final int mkz_ic_del = 0x7f0801a0;

  /**
   * The twenty df_level entries fill 0x7f0801a4 through 0x7f0801b7 without a break. For the shown
   * values, levelN_0M equals 0x7f0801a4 + 4*(N-1) + (M-1). For example level3_02 gives 0x7f0801a4
   * + 8 + 1 = 0x7f0801ad, which matches the field. The formula holds only while this block keeps
   * exactly this shape.
   */
  public static final int mkz_ic_df_level1_01 = 0x7f0801a4;

  public static final int mkz_ic_df_level1_02 = 0x7f0801a5;

  public static final int mkz_ic_df_level1_03 = 0x7f0801a6;

  public static final int mkz_ic_df_level1_04 = 0x7f0801a7;

  public static final int mkz_ic_df_level2_01 = 0x7f0801a8;

  public static final int mkz_ic_df_level2_02 = 0x7f0801a9;

  public static final int mkz_ic_df_level2_03 = 0x7f0801aa;

  public static final int mkz_ic_df_level2_04 = 0x7f0801ab;

  public static final int mkz_ic_df_level3_01 = 0x7f0801ac;

  public static final int mkz_ic_df_level3_02 = 0x7f0801ad;

  public static final int mkz_ic_df_level3_03 = 0x7f0801ae;

  public static final int mkz_ic_df_level3_04 = 0x7f0801af;

  public static final int mkz_ic_df_level4_01 = 0x7f0801b0;

  public static final int mkz_ic_df_level4_02 = 0x7f0801b1;

  public static final int mkz_ic_df_level4_03 = 0x7f0801b2;

  public static final int mkz_ic_df_level4_04 = 0x7f0801b3;

  public static final int mkz_ic_df_level5_01 = 0x7f0801b4;

  public static final int mkz_ic_df_level5_02 = 0x7f0801b5;

  public static final int mkz_ic_df_level5_03 = 0x7f0801b6;

  public static final int mkz_ic_df_level5_04 = 0x7f0801b7;

  /**
   * df_off (0x7f0801b8) and df_on (0x7f0801b9) directly follow the level block. This is because
   * "df_o" sorts after "df_l".
   */
  public static final int mkz_ic_df_off = 0x7f0801b8;

  public static final int mkz_ic_df_on = 0x7f0801b9;

  public static final int mkz_ic_edit_clear = 0x7f0801ba;

  public static final int mkz_ic_edit_clear1 = 0x7f0801bb;

  public static final int mkz_ic_emoji = 0x7f0801bc;

  public static final int mkz_ic_emotion_small_menu = 0x7f0801bd;

  public static final int mkz_ic_history_clear = 0x7f0801bf;

  public static final int mkz_ic_history_empty = 0x7f0801c0;

  public static final int mkz_ic_home_listtitle_more = 0x7f0801c1;

  public static final int mkz_ic_image_loading = 0x7f0801c2;

  public static final int mkz_ic_list_arrange = 0x7f0801c3;

  public static final int mkz_ic_list_footer_error = 0x7f0801c4;

  /**
   * The unsuffixed loading name holds 0x7f0801c5. Its numbered variants 1 through 6 follow at
   * 0x7f0801c6 to 0x7f0801cb, so here suffix n maps to 0x7f0801c5 + n.
   */
  public static final int mkz_ic_list_footer_loading = 0x7f0801c5;

  public static final int mkz_ic_list_footer_loading1 = 0x7f0801c6;

  public static final int mkz_ic_list_footer_loading2 = 0x7f0801c7;

  public static final int mkz_ic_list_footer_loading3 = 0x7f0801c8;

  public static final int mkz_ic_list_footer_loading4 = 0x7f0801c9;

  public static final int mkz_ic_list_footer_loading5 = 0x7f0801ca;

  public static final int mkz_ic_list_footer_loading6 = 0x7f0801cb;

  public static final int mkz_ic_list_no_more = 0x7f0801cc;

  /**
   * The listload frames are ordered as text, not as numbers. _1 is 0x7f0801cf, _10 through _19
   * take 0x7f0801d0 to 0x7f0801d9, and _2 is 0x7f0801da. So listload_1 + 1 gives listload_10, not
   * listload_2. Code that plays these frames in numeric order has to list each field by name.
   */
  public static final int mkz_ic_listload_1 = 0x7f0801cf;

  public static final int mkz_ic_listload_10 = 0x7f0801d0;

  public static final int mkz_ic_listload_11 = 0x7f0801d1;

  public static final int mkz_ic_listload_12 = 0x7f0801d2;

  public static final int mkz_ic_listload_13 = 0x7f0801d3;

  public static final int mkz_ic_listload_14 = 0x7f0801d4;

  public static final int mkz_ic_listload_15 = 0x7f0801d5;

  public static final int mkz_ic_listload_16 = 0x7f0801d6;

  public static final int mkz_ic_listload_17 = 0x7f0801d7;

  public static final int mkz_ic_listload_18 = 0x7f0801d8;

  public static final int mkz_ic_listload_19 = 0x7f0801d9;

  /**
   * listload_2 (0x7f0801da) comes directly after listload_19 and just before listload_20
   * (0x7f0801db). This is where the text ordering interleaves the single-digit and two-digit
   * suffixes.
   */
  public static final int mkz_ic_listload_2 = 0x7f0801da;

  public static final int mkz_ic_listload_20 = 0x7f0801db;

  public static final int mkz_ic_listload_21 = 0x7f0801dc;

  public static final int mkz_ic_listload_22 = 0x7f0801dd;

  public static final int mkz_ic_listload_23 = 0x7f0801de;

  public static final int mkz_ic_listload_24 = 0x7f0801df;

  public static final int mkz_ic_listload_25 = 0x7f0801e0;

  public static final int mkz_ic_listload_26 = 0x7f0801e1;

  public static final int mkz_ic_listload_3 = 0x7f0801e2;

  public static final int mkz_ic_listload_4 = 0x7f0801e3;

  public static final int mkz_ic_listload_5 = 0x7f0801e4;

  public static final int mkz_ic_listload_6 = 0x7f0801e5;

  public static final int mkz_ic_listload_7 = 0x7f0801e6;

  public static final int mkz_ic_listload_8 = 0x7f0801e7;

  public static final int mkz_ic_listload_9 = 0x7f0801e8;

  /**
   * The inner1 and inner2 entries (0x7f0801e9, 0x7f0801ea) come after listload_9 because the
   * letter 'i' sorts after any digit.
   */
  public static final int mkz_ic_listload_inner1 = 0x7f0801e9;

  public static final int mkz_ic_listload_inner2 = 0x7f0801ea;

  public static final int mkz_ic_login_key = 0x7f0801eb;

  public static final int mkz_ic_login_qq1 = 0x7f0801ed;

  public static final int mkz_ic_login_wb1 = 0x7f0801ef;

  public static final int mkz_ic_login_wx1 = 0x7f0801f1;

  public static final int mkz_ic_logo_one_key_login = 0x7f0801f2;

  public static final int mkz_ic_me_left_tjmkz = 0x7f0801f4;

  public static final int mkz_ic_me_name_vip2 = 0x7f0801f5;

  public static final int mkz_ic_me_vip_bj = 0x7f0801f6;

  public static final int mkz_ic_me_vip_hj = 0x7f0801f7;

  public static final int mkz_ic_menu_new_search = 0x7f0801f8;

  public static final int mkz_ic_message_empty = 0x7f0801f9;

  public static final int mkz_ic_mine_scan_white = 0x7f0801fa;

  public static final int mkz_ic_mine_scan_yellow = 0x7f0801fb;

  public static final int mkz_ic_mine_setting_white = 0x7f0801fc;

  public static final int mkz_ic_mine_setting_yellow = 0x7f0801fd;

  public static final int mkz_ic_mine_sign = 0x7f0801fe;

  public static final int mkz_ic_mypage_wait_focus1 = 0x7f080201;

  public static final int mkz_ic_nav_back_red = 0x7f080203;

  public static final int mkz_ic_nav_back_red1 = 0x7f080204;

  public static final int mkz_ic_nav_back_white1 = 0x7f080205;

  public static final int mkz_ic_nav_back_white2 = 0x7f080206;

  public static final int mkz_ic_nav_newreturn = 0x7f080208;

  public static final int mkz_ic_nav_return = 0x7f080209;

  public static final int mkz_ic_novel_share_green = 0x7f080220;

  public static final int mkz_ic_novel_share_night = 0x7f080221;

  public static final int mkz_ic_novel_share_white = 0x7f080222;

  public static final int mkz_ic_officially_author_1 = 0x7f080227;

  public static final int mkz_ic_pomotion_close = 0x7f080228;

  public static final int mkz_ic_read_nav_return = 0x7f080229;

  public static final int mkz_ic_read_nav_return2 = 0x7f08022a;

  public static final int mkz_ic_release_delimg = 0x7f08022b;

  public static final int mkz_ic_right_gdjt = 0x7f08022c;

  public static final int mkz_ic_search_clear = 0x7f08022d;

  public static final int mkz_ic_search_history = 0x7f08022e;

  public static final int mkz_ic_search_input = 0x7f08022f;

  public static final int mkz_ic_sex_boy_bubble = 0x7f080230;

  public static final int mkz_ic_sex_girl_bubble = 0x7f080231;

  public static final int mkz_ic_sex_swich_boy = 0x7f080232;

  public static final int mkz_ic_sex_swich_girl = 0x7f080233;

  public static final int mkz_ic_shake_collect_empty = 0x7f080234;

  public static final int mkz_ic_tab_choose_off = 0x7f080237;

  public static final int mkz_ic_tab_choose_on = 0x7f080238;

  public static final int mkz_ic_title_dot_menu = 0x7f080239;

  public static final int mkz_ic_user_home_collect = 0x7f08023a;

  public static final int mkz_ic_user_home_event_comic_title = 0x7f08023b;

  public static final int mkz_ic_user_home_list_image_bottom = 0x7f08023c;

  public static final int mkz_ic_vip_bj_card = 0x7f08023d;

  public static final int mkz_ic_vip_bj_card_expire = 0x7f08023e;

  public static final int mkz_ic_vip_hj_card = 0x7f08023f;

  public static final int mkz_ic_vip_hj_card_expire = 0x7f080240;

  public static final int mkz_ic_white_back = 0x7f080241;

  public static final int mkz_icon_face = 0x7f080254;

  public static final int mkz_icon_find_collected = 0x7f080255;

  public static final int mkz_icon_find_comment = 0x7f080256;

  public static final int mkz_icon_find_uncollect = 0x7f080257;

  public static final int mkz_img_list_empty = 0x7f080258;

  public static final int mkz_indicator_feedback_tab_select = 0x7f080259;

  public static final int mkz_list_loading_animation = 0x7f08025a;

  public static final int mkz_list_loading_animation_inner = 0x7f08025b;

  public static final int mkz_list_refresh = 0x7f08025c;

  public static final int mkz_list_refresh_night = 0x7f08025d;

  public static final int mkz_list_refresh_red = 0x7f08025e;

  public static final int mkz_list_reload_btn_bg = 0x7f08025f;

  public static final int mkz_loading_animtaion = 0x7f080260;

  public static final int mkz_loading_more_animtaion = 0x7f080261;

  public static final int mkz_loading_progress_bg = 0x7f080262;

  public static final int mkz_loading_progress_scale = 0x7f080263;

  public static final int mkz_mine_default_avatar = 0x7f080264;

  public static final int mkz_novel_book_choose_off = 0x7f080270;

  public static final int mkz_novel_book_choose_on = 0x7f080271;

  public static final int mkz_page_loading_animation = 0x7f080291;

  public static final int mkz_pic_colllist_choose_off = 0x7f080293;

  public static final int mkz_pic_colllist_choose_on = 0x7f080294;

  public static final int mkz_pic_default_listnull = 0x7f080295;

  public static final int mkz_pic_df_zawx = 0x7f080297;

  public static final int mkz_pic_fkwt_addimg = 0x7f080298;

  public static final int mkz_pic_kgg = 0x7f08029a;

  /**
   * The loadpage suffixes skip 3 and 5, yet the ids 0x7f08029b through 0x7f0802a1 run without a
   * break. loadpage_4 is at 0x7f08029d, so "first id plus suffix minus one" works only for
   * suffixes 1 and 2.
   */
  public static final int mkz_pic_loadpage_1 = 0x7f08029b;

  public static final int mkz_pic_loadpage_2 = 0x7f08029c;

  public static final int mkz_pic_loadpage_4 = 0x7f08029d;

  public static final int mkz_pic_loadpage_6 = 0x7f08029e;

  public static final int mkz_pic_loadpage_7 = 0x7f08029f;

  public static final int mkz_pic_loadpage_8 = 0x7f0802a0;

  public static final int mkz_pic_loadpage_9 = 0x7f0802a1;

  public static final int mkz_pic_page_xsmf = 0x7f0802a2;

  /**
   * refresh_load1 through refresh_load6 occupy 0x7f0802a3 to 0x7f0802a8. With single-digit
   * suffixes, text order and numeric order agree, so suffix n sits at 0x7f0802a2 + n.
   */
  public static final int mkz_pic_refresh_load1 = 0x7f0802a3;

  public static final int mkz_pic_refresh_load2 = 0x7f0802a4;

  public static final int mkz_pic_refresh_load3 = 0x7f0802a5;

  public static final int mkz_pic_refresh_load4 = 0x7f0802a6;

  public static final int mkz_pic_refresh_load5 = 0x7f0802a7;

  public static final int mkz_pic_refresh_load6 = 0x7f0802a8;

  public static final int mkz_pic_scan_image = 0x7f0802a9;

  /**
   * The frames animatio0 through animatio7 hold 0x7f0802aa to 0x7f0802b1, so frame n is 0x7f0802aa
   * + n. For example frame 5 is 0x7f0802af. The following _s entry, 0x7f0802b2, breaks that
   * pattern because it is not a frame number.
   */
  public static final int mkz_pic_wlerror_animatio0 = 0x7f0802aa;

  public static final int mkz_pic_wlerror_animatio1 = 0x7f0802ab;

  public static final int mkz_pic_wlerror_animatio2 = 0x7f0802ac;

  public static final int mkz_pic_wlerror_animatio3 = 0x7f0802ad;

  public static final int mkz_pic_wlerror_animatio4 = 0x7f0802ae;

  public static final int mkz_pic_wlerror_animatio5 = 0x7f0802af;

  public static final int mkz_pic_wlerror_animatio6 = 0x7f0802b0;

  public static final int mkz_pic_wlerror_animatio7 = 0x7f0802b1;

  public static final int mkz_pic_wlerror_s = 0x7f0802b2;

  public static final int mkz_pic_xs_default_commentnull = 0x7f0802b3;

  public static final int mkz_progress_seek1 = 0x7f0802b6;

  /**
   * The plain spinner name takes 0x7f0802b7 and _0 takes 0x7f0802b8. Then _1, _10 and _11 come
   * before _2 because of text ordering. So _2 is 0x7f0802bc, while _0 + 2 gives 0x7f0802ba, which
   * is _10.
   */
  public static final int mkz_progress_spinner = 0x7f0802b7;

  public static final int mkz_progress_spinner_0 = 0x7f0802b8;

  public static final int mkz_progress_spinner_1 = 0x7f0802b9;

  public static final int mkz_progress_spinner_10 = 0x7f0802ba;

  public static final int mkz_progress_spinner_11 = 0x7f0802bb;

  public static final int mkz_progress_spinner_2 = 0x7f0802bc;

  public static final int mkz_progress_spinner_3 = 0x7f0802bd;

  public static final int mkz_progress_spinner_4 = 0x7f0802be;

  public static final int mkz_progress_spinner_5 = 0x7f0802bf;

  public static final int mkz_progress_spinner_6 = 0x7f0802c0;

  public static final int mkz_progress_spinner_7 = 0x7f0802c1;

  public static final int mkz_progress_spinner_8 = 0x7f0802c2;

  public static final int mkz_progress_spinner_9 = 0x7f0802c3;

  public static final int mkz_radius_green = 0x7f0802c4;

  public static final int mkz_radius_red = 0x7f0802c5;

  public static final int mkz_radius_white = 0x7f0802c6;

  public static final int mkz_recommend_bg_holder = 0x7f0802c7;

  /**
   * score_level_1 through score_level_5 hold 0x7f0802c8 to 0x7f0802cc. Level n is 0x7f0802c7 + n
   * for these shown values.
   */
  public static final int mkz_score_level_1 = 0x7f0802c8;

  public static final int mkz_score_level_2 = 0x7f0802c9;

  public static final int mkz_score_level_3 = 0x7f0802ca;

  public static final int mkz_score_level_4 = 0x7f0802cb;

  public static final int mkz_score_level_5 = 0x7f0802cc;

  public static final int mkz_shake_edit_cur_mkz = 0x7f0802d0;

  public static final int mkz_shape_bg_coner_9999 = 0x7f0802d1;

  public static final int mkz_shape_circle_bg_trans = 0x7f0802d7;

  public static final int mkz_shape_color_f6f6f7_2dp_conner = 0x7f0802d9;

  public static final int mkz_shape_eceef3_conner_19dp = 0x7f0802dc;

  public static final int mkz_shape_eceef3_conner_90dp = 0x7f0802dd;

  public static final int mkz_shape_ff620e_radio_19dp = 0x7f0802de;

  public static final int mkz_share_browser = 0x7f0802ef;

  public static final int mkz_share_copy_link = 0x7f0802f0;

  public static final int mkz_share_feedback = 0x7f0802f1;

  public static final int mkz_tab_layout_indicator = 0x7f0802f5;

  public static final int mkz_toast_bg = 0x7f0802f6;

  public static final int mkz_touxiang = 0x7f0802f9;

  public static final int navigation_empty_icon = 0x7f0802fd;

  /**
   * The next twelve entries, through notify_panel_notification_icon_bg, take consecutive ids from
   * 0x7f0802fe to 0x7f080309. "notification" sorts before "notify" because 'i' precedes 'y'.
   */
  public static final int notification_action_background = 0x7f0802fe;

  public static final int notification_bg = 0x7f0802ff;

  public static final int notification_bg_low = 0x7f080300;

  public static final int notification_bg_low_normal = 0x7f080301;

  public static final int notification_bg_low_pressed = 0x7f080302;

  public static final int notification_bg_normal = 0x7f080303;

  public static final int notification_bg_normal_pressed = 0x7f080304;

  public static final int notification_icon_background = 0x7f080305;

  public static final int notification_template_icon_bg = 0x7f080306;

  public static final int notification_template_icon_low_bg = 0x7f080307;

  public static final int notification_tile_bg = 0x7f080308;

  public static final int notify_panel_notification_icon_bg = 0x7f080309;

  public static final int pic_dmyd_lb = 0x7f080316;

  public static final int pic_readad_close = 0x7f080333;

  public static final int pic_readad_close_new = 0x7f080334;

  /**
   * The default, press and selector entries sit at 0x7f080342, 0x7f080343 and 0x7f080344, in the
   * order of their last words.
   */
  public static final int retry_btn_default = 0x7f080342;

  public static final int retry_btn_press = 0x7f080343;

  public static final int retry_btn_selector = 0x7f080344;

  public static final int selector_drawable_pendant_opt_btn = 0x7f080356;

  public static final int shape_bg_color_c5c6cd_corn_20dp = 0x7f080357;

  public static final int shape_bg_color_ff620e_corn_20dp = 0x7f080358;

  public static final int shape_bg_indicator_point_nomal = 0x7f08035a;

  public static final int shape_bg_indicator_point_select = 0x7f08035b;

  public static final int shape_corners = 0x7f080364;

  public static final int shape_cursor = 0x7f080365;

  /**
   * sxh_bg_fl_left (0x7f080369) and xsh_bg_fl_left (0x7f0803ad) differ only in the order of their
   * first letters. They are separate ids, and the compiler cannot catch one used in place of the
   * other.
   */
  public static final int sxh_bg_fl_left = 0x7f080369;

  public static final int tooltip_frame_dark = 0x7f08036a;

  public static final int tooltip_frame_light = 0x7f08036b;

  /**
   * From here down to the entry holding 0x7f08037d, the ids run without a break. "tt_" sorts
   * before "ttd" because '_' (0x5F) is lower than 'd'.
   */
  public static final int tt_appdownloader_action_bg = 0x7f08036c;

  public static final int tt_appdownloader_action_new_bg = 0x7f08036d;

  public static final int tt_appdownloader_ad_detail_download_progress = 0x7f08036e;

  public static final int tt_appdownloader_detail_download_success_bg = 0x7f08036f;

  public static final int tt_appdownloader_download_progress_bar_horizontal = 0x7f080370;

  public static final int tt_appdownloader_download_progress_bar_horizontal_new = 0x7f080371;

  public static final int tt_appdownloader_download_progress_bar_horizontal_night = 0x7f080372;

  public static final int ttdownloader_bg_appinfo_btn = 0x7f080373;

  public static final int ttdownloader_bg_appinfo_dialog = 0x7f080374;

  public static final int ttdownloader_bg_button_blue_corner = 0x7f080375;

  public static final int ttdownloader_bg_kllk_btn1 = 0x7f080376;

  public static final int ttdownloader_bg_kllk_btn2 = 0x7f080377;

  public static final int ttdownloader_bg_transparent = 0x7f080378;

  public static final int ttdownloader_bg_white_corner = 0x7f080379;

  public static final int ttdownloader_dash_line = 0x7f08037a;

  public static final int ttdownloader_icon_back_arrow = 0x7f08037b;

  public static final int ttdownloader_icon_download = 0x7f08037c;

  public static final int ttdownloader_icon_yes = 0x7f08037d;

  /**
   * The twelve entries starting here hold the consecutive ids 0x7f08037e through 0x7f080389. The
   * next group continues directly at 0x7f08038a.
   */
  public static final int umcsdk_check_image = 0x7f08037e;

  public static final int umcsdk_load_dot_white = 0x7f08037f;

  public static final int umcsdk_login_btn_bg = 0x7f080380;

  public static final int umcsdk_mobile_logo = 0x7f080381;

  public static final int umcsdk_return_bg = 0x7f080382;

  public static final int umcsdk_shanyan_authbackground = 0x7f080383;

  public static final int umcsdk_shanyan_btn_normal = 0x7f080384;

  public static final int umcsdk_shanyan_btn_press = 0x7f080385;

  public static final int umcsdk_shanyan_loading_bg = 0x7f080386;

  public static final int umcsdk_shanyan_progress_anim = 0x7f080387;

  public static final int umcsdk_shanyan_progress_bar_states = 0x7f080388;

  public static final int umcsdk_uncheck_image = 0x7f080389;

  public static final int umeng_socialize_back_icon = 0x7f08038a;

  public static final int umeng_socialize_btn_bg = 0x7f08038b;

  public static final int umeng_socialize_copy = 0x7f08038c;

  public static final int umeng_socialize_copyurl = 0x7f08038d;

  public static final int umeng_socialize_delete = 0x7f08038e;

  public static final int umeng_socialize_edit_bg = 0x7f08038f;

  public static final int umeng_socialize_menu_default = 0x7f080390;

  public static final int umeng_socialize_more = 0x7f080391;

  public static final int umeng_socialize_share_music = 0x7f080392;

  public static final int umeng_socialize_share_video = 0x7f080393;

  public static final int umeng_socialize_share_web = 0x7f080394;

  public static final int weibosdk_common_shadow_top = 0x7f080395;

  public static final int weibosdk_empty_failed = 0x7f080396;

  /**
   * The id jumps from 0x7f080396 on the previous field to 0x7f080399. After this point the gaps
   * between neighbours vary, for example 0x7f0803a1 to 0x7f0803a2 but 0x7f0803d2 to 0x7f080406.
   */
  public static final int xsh_bg_bookshelf_top_read = 0x7f080399;

  public static final int xsh_bg_collect_select = 0x7f08039f;

  public static final int xsh_bg_collect_under = 0x7f0803a1;

  /**
   * The four 247cff names are ordered 12dp, 90dp, conner, corner. Digits sort before letters, and
   * "conner" precedes "corner" because 'n' precedes 'r'. That gives ids 0x7f0803a2 to 0x7f0803a5.
   */
  public static final int xsh_bg_color_247cff_12dp_corner = 0x7f0803a2;

  public static final int xsh_bg_color_247cff_90dp_corner = 0x7f0803a3;

  public static final int xsh_bg_color_247cff_conner_16dp = 0x7f0803a4;

  public static final int xsh_bg_color_247cff_corner_23dp = 0x7f0803a5;

  public static final int xsh_bg_color_eceef3_conner_16dp = 0x7f0803a6;

  public static final int xsh_bg_color_f6f6fb_conner_4dp = 0x7f0803a7;

  public static final int xsh_bg_color_f6f7fb_conner_17dp = 0x7f0803a8;

  public static final int xsh_bg_color_white_conner_8dp = 0x7f0803a9;

  public static final int xsh_bg_fl_left = 0x7f0803ad;

  public static final int xsh_bg_mine_charge = 0x7f0803b1;

  public static final int xsh_bg_rank_all_category_item = 0x7f0803b3;

  public static final int xsh_bg_sj_null = 0x7f0803b4;

  public static final int xsh_bg_sj_top_1 = 0x7f0803b6;

  public static final int xsh_bg_white_4dp_conner = 0x7f0803bb;

  public static final int xsh_default_netfail = 0x7f0803c1;

  public static final int xsh_drawable_mine_not_sign = 0x7f0803c2;

  public static final int xsh_drawable_mine_sign = 0x7f0803c3;

  public static final int xsh_edit_cursor_color = 0x7f0803c4;

  public static final int xsh_edit_text_cursor = 0x7f0803c5;

  public static final int xsh_ic_bg_loading = 0x7f0803c8;

  public static final int xsh_ic_bookstore_more = 0x7f0803c9;

  public static final int xsh_ic_grzl_go = 0x7f0803d2;

  public static final int xsh_ic_nav_return = 0x7f080406;

  public static final int xsh_ic_nav_search = 0x7f08040a;

  public static final int xsh_ic_refresh_load = 0x7f080420;

  public static final int xsh_ic_sjh = 0x7f080422;

  /**
   * sz_off (0x7f080425) and sz_on (0x7f080426) are adjacent. As in the other off/on pairs, the off
   * id is the lower one.
   */
  public static final int xsh_ic_sz_off = 0x7f080425;

  public static final int xsh_ic_sz_on = 0x7f080426;

  public static final int xsh_ic_yx_yzm = 0x7f080438;

  public static final int xsh_pic_me_qd = 0x7f080442;

  /**
   * This is the highest value in the list, 0x7f080449. A field added with a name that sorts after
   * this one would keep the rising order only if its id is larger.
   */
  public static final int xsh_red_dot = 0x7f080449;

  /**
   * The private empty constructor is the class's only constructor. Since every member is static,
   * no instance is needed, and code outside the class cannot create one.
   */
  private R$drawable() {
  }
}
