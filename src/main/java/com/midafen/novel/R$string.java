/*
 * Maps string-resource names to int identifiers as public static final constants on a final class
 * that cannot be instantiated, so callers only read its fields. The values start at 2131623936 and
 * rise by one per field in the order the names sort by character code, with a single jump after
 * stop. Because each field is a static final int set from a literal, javac copies the number into
 * any class that reads it, so editing a value here reaches callers only once they are recompiled.
 * No field refers to another, and there is no shared mutable state or required call order.
 */
package com.midafen.novel;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so its members are reached statically, for example R$string.mkz_login, which
 * yields 2131624653. Ints of this kind are what Android's Resources.getString(int) and
 * Context.getString(int) accept. Since the values strictly increase down the listing, no two
 * fields share a number, so they can serve as distinct switch case labels or map keys.
 */
public final class R$string {
  /**
   * The leading underscore (0x5F) sorts before every lowercase letter (0x61 and up), which is why
   * this field holds the lowest value, 2131623936; the field n places below it carries 2131623936
   * + n up to stop. It is a different field from mkz_go_sign_in, whose value 2131624535 is 599
   * higher.
   */
  public static final int _go_sign_in = 2131623936;

  /**
   * One above the first field, 2131623936 + 1 = 2131623937. The abc_ names that follow take
   * consecutive values from here through abc_toolbar_collapse_description at 2131623965, offsets 1
   * to 29.
   */
  public static final int abc_action_bar_home_description = 2131623937;

  /**
   * The home variant sorts first because 'h' precedes 'u', so this one gets 2131623938. The two
   * are separate IDs, and a caller that swaps them gets the other entry.
   */
  public static final int abc_action_bar_up_description = 2131623938;

  public static final int abc_action_menu_overflow_description = 2131623939;

  public static final int abc_action_mode_done = 2131623940;

  public static final int abc_activity_chooser_view_see_all = 2131623941;

  public static final int abc_activitychooserview_choose_application = 2131623942;

  /**
   * abc_capital_off is 2131623943 and abc_capital_on is 2131623944, because 'f' sorts before 'n'.
   * Code that picks one by a boolean must keep the two numbers apart, since they differ by only
   * one.
   */
  public static final int abc_capital_off = 2131623943;

  public static final int abc_capital_on = 2131623944;

  /**
   * The trailing digit decides the order, so body_1 gets 2131623945 and body_2 gets 2131623946.
   * That digit is part of the identifier, not an index that any member of this class computes.
   */
  public static final int abc_font_family_body_1_material = 2131623945;

  public static final int abc_font_family_body_2_material = 2131623946;

  public static final int abc_font_family_button_material = 2131623947;

  public static final int abc_font_family_caption_material = 2131623948;

  /**
   * display_1 to display_4 take the four consecutive values 2131623949 through 2131623952.
   * Reaching display_k as display_1 + (k - 1) works only while the four stay adjacent, as they are
   * in this listing.
   */
  public static final int abc_font_family_display_1_material = 2131623949;

  public static final int abc_font_family_display_2_material = 2131623950;

  public static final int abc_font_family_display_3_material = 2131623951;

  public static final int abc_font_family_display_4_material = 2131623952;

  public static final int abc_font_family_headline_material = 2131623953;

  public static final int abc_font_family_menu_material = 2131623954;

  public static final int abc_font_family_subhead_material = 2131623955;

  public static final int abc_font_family_title_material = 2131623956;

  /**
   * abc_search_hint (2131623957) comes before abc_searchview_description_clear (2131623958)
   * because the underscore after "search" (0x5F) sorts before 'v' (0x76).
   */
  public static final int abc_search_hint = 2131623957;

  public static final int abc_searchview_description_clear = 2131623958;

  public static final int abc_searchview_description_query = 2131623959;

  public static final int abc_searchview_description_search = 2131623960;

  public static final int abc_searchview_description_submit = 2131623961;

  public static final int abc_searchview_description_voice = 2131623962;

  /**
   * A name that is a prefix of another sorts first, so share_with is 2131623963 and
   * share_with_application is 2131623964.
   */
  public static final int abc_shareactionprovider_share_with = 2131623963;

  public static final int abc_shareactionprovider_share_with_application = 2131623964;

  /**
   * At 2131623965 this is the last of the abc_ fields, offset 29 from the first field.
   */
  public static final int abc_toolbar_collapse_description = 2131623965;

  /**
   * The value 2131623966 is offset 30 from _go_sign_in, the first entry after the abc_ block.
   */
  public static final int add_to_other_shake = 2131623966;

  /**
   * alias_hint is 2131623967; error_alias_empty, at 2131623994, is a separate field 27 places
   * later.
   */
  public static final int alias_hint = 2131623967;

  /**
   *  App Name 
   */
  public static final int app_name = 2131623968;

  /**
   * Follows app_name (2131623968) with 2131623969, because app_name's underscore (0x5F) sorts
   * before the 'b' (0x62) of appbar. The numbering continues unbroken past the commented app_name
   * field.
   */
  public static final int appbar_scrolling_view_behavior = 2131623969;

  public static final int auto = 2131623970;

  public static final int barrage = 2131623971;

  /**
   * bind_phone, bind_qq, bind_wb and bind_wx take 2131623972 to 2131623975 in letter order of
   * their suffixes. mkz_title_bind_phone (2131625297) and xsh_bind_phone (2131625718) are
   * different fields with unrelated values.
   */
  public static final int bind_phone = 2131623972;

  public static final int bind_qq = 2131623973;

  public static final int bind_wb = 2131623974;

  public static final int bind_wx = 2131623975;

  /**
   * bottom_sheet_behavior is 2131623976, seven above appbar_scrolling_view_behavior at 2131623969;
   * the shared "_behavior" suffix does not group them.
   */
  public static final int bottom_sheet_behavior = 2131623976;

  /**
   * bright_set (2131623977), mkz_bright (2131624144) and setting_bright_set (2131625573) are three
   * distinct IDs, and a caller has to name the one it means.
   */
  public static final int bright_set = 2131623977;

  /**
   * brvah_app_name is 2131623978, ten above app_name's 2131623968, and xsh_app_name is 2131625717;
   * three separate name IDs exist.
   */
  public static final int brvah_app_name = 2131623978;

  /**
   * load_end (2131623979), load_failed (2131623980) and loading (2131623981) sort this way because
   * "load_" has an underscore (0x5F) where "loadi" has 'i' (0x69).
   */
  public static final int brvah_load_end = 2131623979;

  public static final int brvah_load_failed = 2131623980;

  public static final int brvah_loading = 2131623981;

  /**
   * btn_send (2131623982), send (2131625568) and mkz_comment_send (2131624332) are unrelated
   * numbers, even though their names share "send".
   */
  public static final int btn_send = 2131623982;

  public static final int c = 2131623983;

  /**
   * cancel is 2131623984. mkz_cancel (2131624212) and shake_cancel (2131625577) are separate
   * fields, so using one in place of another selects a different entry.
   */
  public static final int cancel = 2131623984;

  public static final int change_a_wave = 2131623985;

  /**
   * chapter (2131623986) and mkz_chapter (2131624243) are distinct IDs. chapter sorts before
   * character_counter_pattern (2131623987) because 'p' precedes 'r' at the fifth letter.
   */
  public static final int chapter = 2131623986;

  public static final int character_counter_pattern = 2131623987;

  /**
   * collect_comic (2131623988) and comment_comic (2131623989) are adjacent only because "coll"
   * sorts just before "comm"; their values carry no link beyond that order.
   */
  public static final int collect_comic = 2131623988;

  public static final int comment_comic = 2131623989;

  public static final int contact_us = 2131623990;

  /**
   * copy is 2131623991, while mkz_copy_success sits at 2131624365; only the names are alike.
   */
  public static final int copy = 2131623991;

  /**
   *  RoundedImageView Define 
   */
  public static final int define_roundedimageview = 2131623992;

  /**
   * delecte holds 2131623993, and mkz_delete, a different identifier, holds 2131624389. A
   * reference has to match the identifier exactly to get this value.
   */
  public static final int delecte = 2131623993;

  /**
   * The five error_ fields take 2131623994 to 2131623998: alias, network, style, tag, tag_gs.
   * error_tag_empty sorts before error_tag_gs_empty because 'e' precedes 'g'.
   */
  public static final int error_alias_empty = 2131623994;

  public static final int error_network = 2131623995;

  public static final int error_style_empty = 2131623996;

  public static final int error_tag_empty = 2131623997;

  public static final int error_tag_gs_empty = 2131623998;

  /**
   * fee_title is 2131623999 and the next field, feedback, is 2131624000; crossing the thousand
   * boundary changes nothing, as each step is still one.
   */
  public static final int fee_title = 2131623999;

  /**
   * feedback (2131624000), mkz_feedback (2131624476) and shake_feedback (2131625585) are three
   * separate IDs.
   */
  public static final int feedback = 2131624000;

  public static final int fluency = 2131624001;

  public static final int guess_you_favorite = 2131624002;

  public static final int hello = 2131624003;

  /**
   * help_secret_protocol (2131624004) comes before help_secret_protocol1 (2131624005) because the
   * shorter name is a prefix of the longer one.
   */
  public static final int help_secret_protocol = 2131624004;

  public static final int help_secret_protocol1 = 2131624005;

  public static final int help_user_protocol = 2131624006;

  public static final int high_clear = 2131624007;

  public static final int history_collect = 2131624008;

  /**
   * The library_roundedimageview_ fields run from 2131624009 to 2131624016, then repositoryLink at
   * 2131624017. authorWebsite follows author as a prefix extension, and libraryWebsite
   * (2131624015) precedes licenseId (2131624016) because "libr" sorts before "lice".
   */
  public static final int library_roundedimageview_author = 2131624009;

  public static final int library_roundedimageview_authorWebsite = 2131624010;

  public static final int library_roundedimageview_isOpenSource = 2131624011;

  public static final int library_roundedimageview_libraryDescription = 2131624012;

  public static final int library_roundedimageview_libraryName = 2131624013;

  public static final int library_roundedimageview_libraryVersion = 2131624014;

  public static final int library_roundedimageview_libraryWebsite = 2131624015;

  public static final int library_roundedimageview_licenseId = 2131624016;

  public static final int library_roundedimageview_repositoryLink = 2131624017;

  /**
   * light_off is 2131624018 and light_on is 2131624019; as with the capital_ pair, 'f' sorting
   * before 'n' fixes which gets the lower number.
   */
  public static final int light_off = 2131624018;

  public static final int light_on = 2131624019;

  /**
   * logining (2131624020) and mkz_logining (2131624681) are unrelated fields 661 apart.
   */
  public static final int logining = 2131624020;

  /**
   * The uppercase V (0x56) sorts before every lowercase letter, so this field comes before
   * mkz_a_reply. Java identifiers are case-sensitive, so mkz_VIP (2131624021) and mkz_vip
   * (2131625447) are different fields 1426 apart, and mkz_mkz_vip (2131624724) is a third.
   */
  public static final int mkz_VIP = 2131624021;

  /**
   * At 2131624022 this is the first mkz_ name starting with a lowercase letter, one above mkz_VIP.
   */
  public static final int mkz_a_reply = 2131624022;

  /**
   * The mkz_about_ fields run from 2131624023 (mkz_about_address) to 2131624040
   * (mkz_about_worktime), eighteen consecutive values in letter order of their suffixes.
   */
  public static final int mkz_about_address = 2131624023;

  public static final int mkz_about_agreement = 2131624024;

  public static final int mkz_about_content_check = 2131624025;

  public static final int mkz_about_copyright = 2131624026;

  public static final int mkz_about_dial_permission = 2131624027;

  public static final int mkz_about_divider = 2131624028;

  public static final int mkz_about_feature = 2131624029;

  public static final int mkz_about_host = 2131624030;

  public static final int mkz_about_introduce = 2131624031;

  public static final int mkz_about_legal_notice = 2131624032;

  public static final int mkz_about_mail = 2131624033;

  public static final int mkz_about_qq = 2131624034;

  public static final int mkz_about_recommend = 2131624035;

  /**
   * mkz_about_tel is 2131624036 and mkz_about_tel_num is 2131624037, again because a name that is
   * a prefix of another sorts first.
   */
  public static final int mkz_about_tel = 2131624036;

  public static final int mkz_about_tel_num = 2131624037;

  /**
   * mkz_about_us (2131624038) and mkz_about_us_title (2131624039) are separate entries, and
   * mkz_about_worktime follows at 2131624040.
   */
  public static final int mkz_about_us = 2131624038;

  public static final int mkz_about_us_title = 2131624039;

  public static final int mkz_about_worktime = 2131624040;

  public static final int mkz_account_balances_gold = 2131624041;

  public static final int mkz_account_buy_description = 2131624042;

  /**
   * The four buy_what fields take 2131624043 to 2131624046 in digit order. Computing one from
   * another by addition depends on that adjacency, which holds here.
   */
  public static final int mkz_account_buy_what1 = 2131624043;

  public static final int mkz_account_buy_what2 = 2131624044;

  public static final int mkz_account_buy_what3 = 2131624045;

  public static final int mkz_account_buy_what4 = 2131624046;

  /**
   * mkz_account_charge (2131624047) is followed by charge_money (2131624048) and charge_vip
   * (2131624049), in prefix-then-letter order.
   */
  public static final int mkz_account_charge = 2131624047;

  public static final int mkz_account_charge_money = 2131624048;

  public static final int mkz_account_charge_vip = 2131624049;

  public static final int mkz_account_login_tip = 2131624050;

  public static final int mkz_account_month_ticket = 2131624051;

  /**
   * mkz_account_month_ticket is 2131624051 and the _account variant 2131624052; the bare
   * mkz_month_ticket, 2131624731, is yet another field.
   */
  public static final int mkz_account_month_ticket_account = 2131624052;

  public static final int mkz_account_not_buy_vip = 2131624053;

  public static final int mkz_account_password_login = 2131624054;

  public static final int mkz_account_please_login = 2131624055;

  public static final int mkz_account_record_title = 2131624056;

  public static final int mkz_account_renew = 2131624057;

  /**
   * The four tab fields are 2131624058 (gold), 2131624059 (read_ticket), 2131624060 (ticket),
   * 2131624061 (vip); read_ticket comes before ticket because 'r' precedes 't'.
   */
  public static final int mkz_account_tab_gold = 2131624058;

  public static final int mkz_account_tab_read_ticket = 2131624059;

  public static final int mkz_account_tab_ticket = 2131624060;

  public static final int mkz_account_tab_vip = 2131624061;

  public static final int mkz_account_tip = 2131624062;

  public static final int mkz_account_title = 2131624063;

  /**
   * active_get_pendant (2131624064) and active_score (2131624065) come before activity
   * (2131624066) because "active" has 'e' where "activi" has 'i'.
   */
  public static final int mkz_active_get_pendant = 2131624064;

  public static final int mkz_active_score = 2131624065;

  public static final int mkz_activity = 2131624066;

  public static final int mkz_activity_list = 2131624067;

  /**
   * The add_ fields run 2131624068 to 2131624075, and adding_comic_to_book follows at 2131624076,
   * because the underscore after "add" sorts before 'i'.
   */
  public static final int mkz_add_book = 2131624068;

  public static final int mkz_add_collection = 2131624069;

  public static final int mkz_add_comic_success = 2131624070;

  public static final int mkz_add_comment = 2131624071;

  /**
   * mkz_add_favorite_success is 2131624072, while mkz_collection_success is 2131624291; the two
   * success entries are different IDs.
   */
  public static final int mkz_add_favorite_success = 2131624072;

  public static final int mkz_add_month_ticket = 2131624073;

  public static final int mkz_add_to_book = 2131624074;

  public static final int mkz_add_to_booklist = 2131624075;

  public static final int mkz_adding_comic_to_book = 2131624076;

  public static final int mkz_agree = 2131624077;

  /**
   * mkz_all (2131624078) comes before mkz_all_channel (2131624079) and the other mkz_all_ fields,
   * which run to mkz_all_num_chapter at 2131624088.
   */
  public static final int mkz_all = 2131624078;

  public static final int mkz_all_channel = 2131624079;

  public static final int mkz_all_check = 2131624080;

  public static final int mkz_all_check_false = 2131624081;

  public static final int mkz_all_comic = 2131624082;

  public static final int mkz_all_comic_count = 2131624083;

  public static final int mkz_all_content = 2131624084;

  /**
   * all_msg_marked_read (2131624085), all_msg_read (2131624086) and all_msg_unread (2131624087)
   * differ by one each; a caller choosing by message state has to keep these three apart.
   */
  public static final int mkz_all_msg_marked_read = 2131624085;

  public static final int mkz_all_msg_read = 2131624086;

  public static final int mkz_all_msg_unread = 2131624087;

  public static final int mkz_all_num_chapter = 2131624088;

  public static final int mkz_allow_to_get_the_phone_number = 2131624089;

  public static final int mkz_and = 2131624090;

  /**
   * mkz_ascension (2131624091) and mkz_ascension_fast (2131624092) are distinct from
   * mkz_rank_ascension (2131624956) and mkz_rank_ascension_tab (2131624957).
   */
  public static final int mkz_ascension = 2131624091;

  public static final int mkz_ascension_fast = 2131624092;

  public static final int mkz_author_comic = 2131624093;

  public static final int mkz_author_name = 2131624094;

  /**
   * mkz_back is 2131624095 and mkz_back_top 2131624096; each is its own entry.
   */
  public static final int mkz_back = 2131624095;

  public static final int mkz_back_top = 2131624096;

  public static final int mkz_balance = 2131624097;

  public static final int mkz_batch_manage = 2131624098;

  public static final int mkz_ben = 2131624099;

  public static final int mkz_best_choose = 2131624100;

  /**
   * black_gold (2131624101), black_gold_vip_expire (2131624102), black_vip (2131624103) and
   * black_vip_member (2131624104) follow prefix order: "black_gold" before "black_gold_", and
   * "black_g" before "black_v".
   */
  public static final int mkz_black_gold = 2131624101;

  public static final int mkz_black_gold_vip_expire = 2131624102;

  public static final int mkz_black_vip = 2131624103;

  public static final int mkz_black_vip_member = 2131624104;

  public static final int mkz_book_more_input = 2131624105;

  /**
   * book_more_title1 to book_more_title5 take 2131624106 to 2131624110; mkz_book_more_input,
   * shorter at the differing spot ('i' against 't'), sits just before them at 2131624105.
   */
  public static final int mkz_book_more_title1 = 2131624106;

  public static final int mkz_book_more_title2 = 2131624107;

  public static final int mkz_book_more_title3 = 2131624108;

  public static final int mkz_book_more_title4 = 2131624109;

  public static final int mkz_book_more_title5 = 2131624110;

  /**
   * book_name_hint is 2131624111 and book_name_more_input 2131624112, since 'h' precedes 'm'.
   */
  public static final int mkz_book_name_hint = 2131624111;

  public static final int mkz_book_name_more_input = 2131624112;

  public static final int mkz_book_tip_describe = 2131624113;

  public static final int mkz_books_count = 2131624114;

  /**
   * bookshelf_buy_count (2131624115) and bookshelf_buy_count1 (2131624116) differ only by the
   * trailing digit and are separate fields.
   */
  public static final int mkz_bookshelf_buy_count = 2131624115;

  public static final int mkz_bookshelf_buy_count1 = 2131624116;

  public static final int mkz_bookshelf_cancel_auto_buy = 2131624117;

  public static final int mkz_bookshelf_close_auto_buy = 2131624118;

  public static final int mkz_bookshelf_collection_chapter = 2131624119;

  public static final int mkz_bookshelf_delete = 2131624120;

  public static final int mkz_bookshelf_goto_rank = 2131624121;

  public static final int mkz_bookshelf_has_not_read = 2131624122;

  /**
   * has_read1 to has_read5 run 2131624123 to 2131624127, and has_not_read, at 2131624122, precedes
   * them because 'n' sorts before 'r'.
   */
  public static final int mkz_bookshelf_has_read1 = 2131624123;

  public static final int mkz_bookshelf_has_read2 = 2131624124;

  public static final int mkz_bookshelf_has_read3 = 2131624125;

  public static final int mkz_bookshelf_has_read4 = 2131624126;

  public static final int mkz_bookshelf_has_read5 = 2131624127;

  public static final int mkz_bookshelf_history_empty_tip = 2131624128;

  public static final int mkz_bookshelf_login_sync = 2131624129;

  public static final int mkz_bookshelf_login_to_sync_history = 2131624130;

  public static final int mkz_bookshelf_manage = 2131624131;

  /**
   * The auto-buy fields are scattered by the sort: cancel_auto_buy 2131624117, close_auto_buy
   * 2131624118, open_auto_buy 2131624132, restore_auto_buy 2131624137. Related meanings do not
   * mean nearby values.
   */
  public static final int mkz_bookshelf_open_auto_buy = 2131624132;

  /**
   * pause_download (2131624133) and start_download (2131624138) are five apart; a play/pause
   * toggle needs both names, not one value and an offset.
   */
  public static final int mkz_bookshelf_pause_download = 2131624133;

  public static final int mkz_bookshelf_please_login = 2131624134;

  public static final int mkz_bookshelf_please_look_comic = 2131624135;

  public static final int mkz_bookshelf_read = 2131624136;

  public static final int mkz_bookshelf_restore_auto_buy = 2131624137;

  public static final int mkz_bookshelf_start_download = 2131624138;

  /**
   * The bookshelf tabs take 2131624139 (buy), 2131624140 (cache), 2131624141 (favorite) and
   * 2131624142 (history), in letter order.
   */
  public static final int mkz_bookshelf_tab_buy = 2131624139;

  public static final int mkz_bookshelf_tab_cache = 2131624140;

  public static final int mkz_bookshelf_tab_favorite = 2131624141;

  public static final int mkz_bookshelf_tab_history = 2131624142;

  public static final int mkz_bookshelf_undercarriage = 2131624143;

  public static final int mkz_bright = 2131624144;

  public static final int mkz_btn_donate_txt = 2131624145;

  /**
   * mkz_buy is 2131624146, then buy_cache 2131624147, buy_cache2 2131624148, buy_cache_tips
   * 2131624149: the digit '2' (0x32) sorts before '_' (0x5F).
   */
  public static final int mkz_buy = 2131624146;

  public static final int mkz_buy_cache = 2131624147;

  public static final int mkz_buy_cache2 = 2131624148;

  public static final int mkz_buy_cache_tips = 2131624149;

  public static final int mkz_buy_chapter_tip = 2131624150;

  public static final int mkz_buy_gold_item = 2131624151;

  public static final int mkz_buy_gold_tip = 2131624152;

  public static final int mkz_buy_month_ticket = 2131624153;

  public static final int mkz_buy_month_ticket_tip = 2131624154;

  public static final int mkz_buy_need_pay = 2131624155;

  public static final int mkz_buy_read_ticket_tip = 2131624156;

  public static final int mkz_buy_set_pendant = 2131624157;

  public static final int mkz_buy_ticket_confirm = 2131624158;

  public static final int mkz_buy_vip = 2131624159;

  public static final int mkz_buy_vip_tip = 2131624160;

  /**
   * The yuanbao show fields pair a tip and a title per digit: show1_tip 2131624161, show1_title
   * 2131624162, up to show4_title 2131624168. show_title comes last at 2131624169 because '_'
   * (0x5F) sorts after '4' (0x34).
   */
  public static final int mkz_buy_yuanbao_show1_tip = 2131624161;

  public static final int mkz_buy_yuanbao_show1_title = 2131624162;

  public static final int mkz_buy_yuanbao_show2_tip = 2131624163;

  public static final int mkz_buy_yuanbao_show2_title = 2131624164;

  public static final int mkz_buy_yuanbao_show3_tip = 2131624165;

  public static final int mkz_buy_yuanbao_show3_title = 2131624166;

  public static final int mkz_buy_yuanbao_show4_tip = 2131624167;

  public static final int mkz_buy_yuanbao_show4_title = 2131624168;

  public static final int mkz_buy_yuanbao_show_title = 2131624169;

  /**
   * The mkz_cache_ fields begin here at 2131624170 and run to mkz_cache_vip_privilege1 at
   * 2131624206, thirty-seven consecutive values.
   */
  public static final int mkz_cache_begin = 2131624170;

  public static final int mkz_cache_buy = 2131624171;

  public static final int mkz_cache_charge = 2131624172;

  public static final int mkz_cache_clear_dirty_hint = 2131624173;

  public static final int mkz_cache_cleared = 2131624174;

  public static final int mkz_cache_complete = 2131624175;

  public static final int mkz_cache_deleting = 2131624176;

  public static final int mkz_cache_empty_tip = 2131624177;

  public static final int mkz_cache_failure = 2131624178;

  public static final int mkz_cache_finish = 2131624179;

  public static final int mkz_cache_for = 2131624180;

  public static final int mkz_cache_in_loading = 2131624181;

  public static final int mkz_cache_in_starting = 2131624182;

  public static final int mkz_cache_in_stopping = 2131624183;

  public static final int mkz_cache_more = 2131624184;

  public static final int mkz_cache_pay = 2131624185;

  public static final int mkz_cache_pool_full = 2131624186;

  public static final int mkz_cache_progress = 2131624187;

  public static final int mkz_cache_quality = 2131624188;

  public static final int mkz_cache_remind = 2131624189;

  public static final int mkz_cache_select = 2131624190;

  public static final int mkz_cache_select_all = 2131624191;

  public static final int mkz_cache_setting = 2131624192;

  public static final int mkz_cache_starting = 2131624193;

  /**
   * The six cache status fields take 2131624194 (caching) to 2131624199 (waiting) in letter order,
   * not in any order of states, so a status code cannot serve as an offset from the first of them.
   */
  public static final int mkz_cache_status_caching = 2131624194;

  public static final int mkz_cache_status_failure = 2131624195;

  public static final int mkz_cache_status_partial = 2131624196;

  public static final int mkz_cache_status_pause = 2131624197;

  public static final int mkz_cache_status_pending = 2131624198;

  public static final int mkz_cache_status_waiting = 2131624199;

  public static final int mkz_cache_success = 2131624200;

  public static final int mkz_cache_tip_1 = 2131624201;

  public static final int mkz_cache_tip_pop = 2131624202;

  /**
   * cache_unselect_all is 2131624203 and cache_unselect_all2 2131624204; cache_select_all, at
   * 2131624191, is twelve below.
   */
  public static final int mkz_cache_unselect_all = 2131624203;

  public static final int mkz_cache_unselect_all2 = 2131624204;

  public static final int mkz_cache_vip_privilege = 2131624205;

  public static final int mkz_cache_vip_privilege1 = 2131624206;

  /**
   * mkz_cacheing (2131624207) comes after every mkz_cache_ field because "cache_" has '_' (0x5F)
   * where "cachei" has 'i' (0x69).
   */
  public static final int mkz_cacheing = 2131624207;

  public static final int mkz_cacheing_for = 2131624208;

  public static final int mkz_caching_comic = 2131624209;

  /**
   * can_not_use_discount (2131624210) precedes can_use_discount (2131624211) because 'n' sorts
   * before 'u'; the negated and plain forms are adjacent but separate IDs.
   */
  public static final int mkz_can_not_use_discount = 2131624210;

  public static final int mkz_can_use_discount = 2131624211;

  /**
   * mkz_cancel is 2131624212, the head of a run of mkz_cancel_ fields up to mkz_cancel_to_detail
   * at 2131624226.
   */
  public static final int mkz_cancel = 2131624212;

  public static final int mkz_cancel_account = 2131624213;

  public static final int mkz_cancel_auto_buy_success = 2131624214;

  public static final int mkz_cancel_confirm_text = 2131624215;

  public static final int mkz_cancel_desc = 2131624216;

  public static final int mkz_cancel_desc_text = 2131624217;

  public static final int mkz_cancel_favorite_success = 2131624218;

  public static final int mkz_cancel_favorite_tip = 2131624219;

  public static final int mkz_cancel_follow_tip = 2131624220;

  /**
   * The tag fields trace the character order: tag_one 2131624221, tag_title_one 2131624222,
   * tag_title_two 2131624223, tag_two 2131624224. 'o' sorts before 't', and within "t..." the 'i'
   * of title sorts before the 'w' of two.
   */
  public static final int mkz_cancel_tag_one = 2131624221;

  public static final int mkz_cancel_tag_title_one = 2131624222;

  public static final int mkz_cancel_tag_title_two = 2131624223;

  public static final int mkz_cancel_tag_two = 2131624224;

  public static final int mkz_cancel_text = 2131624225;

  public static final int mkz_cancel_to_detail = 2131624226;

  public static final int mkz_capture_not_found = 2131624227;

  public static final int mkz_card = 2131624228;

  /**
   * The mkz_category_ fields run 2131624229 (all) to 2131624242 (vip_hint); each _hint follows its
   * base name, for example category_book 2131624230 and category_book_hint 2131624231.
   */
  public static final int mkz_category_all = 2131624229;

  public static final int mkz_category_book = 2131624230;

  public static final int mkz_category_book_hint = 2131624231;

  public static final int mkz_category_end = 2131624232;

  public static final int mkz_category_fee = 2131624233;

  public static final int mkz_category_free = 2131624234;

  public static final int mkz_category_hot = 2131624235;

  public static final int mkz_category_latest = 2131624236;

  public static final int mkz_category_rank = 2131624237;

  public static final int mkz_category_rank_hint = 2131624238;

  public static final int mkz_category_search_hint = 2131624239;

  public static final int mkz_category_serialize = 2131624240;

  public static final int mkz_category_vip = 2131624241;

  public static final int mkz_category_vip_hint = 2131624242;

  public static final int mkz_chapter = 2131624243;

  public static final int mkz_chapter_cache_select = 2131624244;

  public static final int mkz_chapter_index = 2131624245;

  public static final int mkz_chapter_load_error = 2131624246;

  public static final int mkz_chapter_load_fail = 2131624247;

  public static final int mkz_chapter_more = 2131624248;

  public static final int mkz_chapter_no_selection = 2131624249;

  public static final int mkz_chapter_shrink = 2131624250;

  /**
   * mkz_chapter_slod_out (2131624251), mkz_comic_slod_out (2131624318), mkz_novel_slod_out
   * (2131624829) and shake_detail_slodout (2131625583) are four distinct IDs sharing a word in
   * their names.
   */
  public static final int mkz_chapter_slod_out = 2131624251;

  /**
   * mkz_char (2131624252) follows the chapter fields because "chap" sorts before "char".
   */
  public static final int mkz_char = 2131624252;

  /**
   * The charge fields take 2131624253 (mkz_charge) through 2131624260 (charge_vip_tip);
   * charge_tip1 and charge_tip2 are 2131624257 and 2131624258.
   */
  public static final int mkz_charge = 2131624253;

  public static final int mkz_charge_login_hint = 2131624254;

  public static final int mkz_charge_need_pay = 2131624255;

  public static final int mkz_charge_success = 2131624256;

  public static final int mkz_charge_tip1 = 2131624257;

  public static final int mkz_charge_tip2 = 2131624258;

  public static final int mkz_charge_vip_expire = 2131624259;

  public static final int mkz_charge_vip_tip = 2131624260;

  /**
   * mkz_check (2131624261) heads check_mobile_failure, check_read_ticket_detail, check_update and
   * check_update_failure; checking_update comes after them at 2131624266 since '_' sorts before
   * 'i'.
   */
  public static final int mkz_check = 2131624261;

  public static final int mkz_check_mobile_failure = 2131624262;

  public static final int mkz_check_read_ticket_detail = 2131624263;

  public static final int mkz_check_update = 2131624264;

  public static final int mkz_check_update_failure = 2131624265;

  public static final int mkz_checking_update = 2131624266;

  public static final int mkz_choice_comic = 2131624267;

  public static final int mkz_choice_comic_discount = 2131624268;

  /**
   * choice_comic_eight_discount (2131624269) precedes choice_comic_nine_discount (2131624270)
   * because 'e' sorts before 'n'; mkz_eight_discount (2131624437) and mkz_nine_discount
   * (2131624765) are separate again.
   */
  public static final int mkz_choice_comic_eight_discount = 2131624269;

  public static final int mkz_choice_comic_nine_discount = 2131624270;

  public static final int mkz_city_current = 2131624271;

  public static final int mkz_clear_all_not_read = 2131624272;

  public static final int mkz_clear_history_list = 2131624273;

  public static final int mkz_click_add_channel = 2131624274;

  public static final int mkz_click_delete_channel = 2131624275;

  public static final int mkz_click_go_to_channel = 2131624276;

  public static final int mkz_click_refresh = 2131624277;

  public static final int mkz_click_reload = 2131624278;

  public static final int mkz_click_to_login = 2131624279;

  public static final int mkz_close = 2131624280;

  public static final int mkz_code_key_is = 2131624281;

  /**
   * mkz_collect is 2131624282, mkz_collect1 2131624283 and mkz_collect_count 2131624284: the digit
   * '1' (0x31) sorts before '_' (0x5F).
   */
  public static final int mkz_collect = 2131624282;

  public static final int mkz_collect1 = 2131624283;

  public static final int mkz_collect_count = 2131624284;

  public static final int mkz_collect_update_title = 2131624285;

  /**
   * mkz_collection (2131624286), mkz_collection2 (2131624287) and mkz_collection_cancel
   * (2131624288) show the same digit-before-underscore rule.
   */
  public static final int mkz_collection = 2131624286;

  public static final int mkz_collection2 = 2131624287;

  public static final int mkz_collection_cancel = 2131624288;

  public static final int mkz_collection_cancel_success = 2131624289;

  public static final int mkz_collection_num = 2131624290;

  public static final int mkz_collection_success = 2131624291;

  public static final int mkz_come_a_comment = 2131624292;

  public static final int mkz_comic = 2131624293;

  public static final int mkz_comic_add_comment = 2131624294;

  public static final int mkz_comic_browse_all_comment = 2131624295;

  /**
   * The zero-padded suffixes 01 to 04 keep text order and numeric order the same, giving
   * 2131624296 to 2131624299.
   */
  public static final int mkz_comic_chapter_tip_01 = 2131624296;

  public static final int mkz_comic_chapter_tip_02 = 2131624297;

  public static final int mkz_comic_chapter_tip_03 = 2131624298;

  public static final int mkz_comic_chapter_tip_04 = 2131624299;

  /**
   * comic_chapter_total (2131624300), comic_comment_total (2131624303), novel_chapter_total
   * (2131624799) and novel_comment_total (2131624804) are four separate total fields.
   */
  public static final int mkz_comic_chapter_total = 2131624300;

  public static final int mkz_comic_comment = 2131624301;

  public static final int mkz_comic_comment_more = 2131624302;

  public static final int mkz_comic_comment_total = 2131624303;

  public static final int mkz_comic_detail_introduction_empty = 2131624304;

  public static final int mkz_comic_detail_notice = 2131624305;

  public static final int mkz_comic_down_frame_tip = 2131624306;

  public static final int mkz_comic_introduction = 2131624307;

  public static final int mkz_comic_not_read_card = 2131624308;

  public static final int mkz_comic_notice = 2131624309;

  public static final int mkz_comic_notice_default = 2131624310;

  /**
   * comic_offline (2131624311), offline2 to offline4 (2131624312 to 2131624314), then offline_hint
   * (2131624315) and offline_hint2 (2131624316): digits sort before the underscore.
   */
  public static final int mkz_comic_offline = 2131624311;

  public static final int mkz_comic_offline2 = 2131624312;

  public static final int mkz_comic_offline3 = 2131624313;

  public static final int mkz_comic_offline4 = 2131624314;

  public static final int mkz_comic_offline_hint = 2131624315;

  public static final int mkz_comic_offline_hint2 = 2131624316;

  public static final int mkz_comic_recommend = 2131624317;

  public static final int mkz_comic_slod_out = 2131624318;

  /**
   * slod_out_tips (2131624319) and slod_out_tips_ (2131624320) differ only by a trailing
   * underscore and are different fields; slod_out_to_other (2131624321) follows because "tips" has
   * 'i' where "to" has 'o'.
   */
  public static final int mkz_comic_slod_out_tips = 2131624319;

  public static final int mkz_comic_slod_out_tips_ = 2131624320;

  public static final int mkz_comic_slod_out_to_other = 2131624321;

  public static final int mkz_comic_unshelves = 2131624322;

  public static final int mkz_comic_write_comment = 2131624323;

  /**
   * mkz_comment is 2131624324, and the mkz_comment_ fields that follow reach comment_vip at
   * 2131624336.
   */
  public static final int mkz_comment = 2131624324;

  public static final int mkz_comment_add_failure = 2131624325;

  public static final int mkz_comment_all = 2131624326;

  public static final int mkz_comment_cancel_like_failure = 2131624327;

  public static final int mkz_comment_comic_default = 2131624328;

  public static final int mkz_comment_detail = 2131624329;

  public static final int mkz_comment_publish = 2131624330;

  public static final int mkz_comment_reply_failure = 2131624331;

  public static final int mkz_comment_send = 2131624332;

  public static final int mkz_comment_show_more = 2131624333;

  public static final int mkz_comment_submit_like_failure = 2131624334;

  public static final int mkz_comment_title = 2131624335;

  public static final int mkz_comment_vip = 2131624336;

  public static final int mkz_commit = 2131624337;

  public static final int mkz_common_award_title = 2131624338;

  /**
   * The confirm fields run 2131624339 (confirm_cancel) to 2131624344 (confirm_share_book);
   * confirm_cancel_novel_auto_buy sits after confirm_cancel_book because 'b' precedes 'n'.
   */
  public static final int mkz_confirm_cancel = 2131624339;

  public static final int mkz_confirm_cancel_auto_buy = 2131624340;

  public static final int mkz_confirm_cancel_book = 2131624341;

  public static final int mkz_confirm_cancel_novel_auto_buy = 2131624342;

  public static final int mkz_confirm_del_book = 2131624343;

  public static final int mkz_confirm_share_book = 2131624344;

  public static final int mkz_continue_fee_vip = 2131624345;

  /**
   * continue_read (2131624346) is followed by continue_read1 to continue_read6 at 2131624347 to
   * 2131624352; continue_to_read, a different name, is 2131624353.
   */
  public static final int mkz_continue_read = 2131624346;

  public static final int mkz_continue_read1 = 2131624347;

  public static final int mkz_continue_read2 = 2131624348;

  public static final int mkz_continue_read3 = 2131624349;

  public static final int mkz_continue_read4 = 2131624350;

  public static final int mkz_continue_read5 = 2131624351;

  public static final int mkz_continue_read6 = 2131624352;

  public static final int mkz_continue_to_read = 2131624353;

  public static final int mkz_continue_vip = 2131624354;

  public static final int mkz_continue_vip_fee = 2131624355;

  /**
   * convert_descripthon1 to 6 take 2131624356 to 2131624361, followed by convert_email
   * (2131624362) and convert_phone (2131624363).
   */
  public static final int mkz_convert_descripthon1 = 2131624356;

  public static final int mkz_convert_descripthon2 = 2131624357;

  public static final int mkz_convert_descripthon3 = 2131624358;

  public static final int mkz_convert_descripthon4 = 2131624359;

  public static final int mkz_convert_descripthon5 = 2131624360;

  public static final int mkz_convert_descripthon6 = 2131624361;

  public static final int mkz_convert_email = 2131624362;

  public static final int mkz_convert_phone = 2131624363;

  public static final int mkz_cooperation = 2131624364;

  public static final int mkz_copy_success = 2131624365;

  /**
   * mkz_count (2131624366) heads count_collect, count_image, count_reply and count_reply_tip,
   * ending at 2131624370.
   */
  public static final int mkz_count = 2131624366;

  public static final int mkz_count_collect = 2131624367;

  public static final int mkz_count_image = 2131624368;

  public static final int mkz_count_reply = 2131624369;

  public static final int mkz_count_reply_tip = 2131624370;

  public static final int mkz_cover = 2131624371;

  /**
   * creat_book_list_failed (2131624372), creat_book_list_successful (2131624373), creat_booklist
   * (2131624374), then mkz_create (2131624375): "creat_" sorts before "create" because '_'
   * precedes 'e'.
   */
  public static final int mkz_creat_book_list_failed = 2131624372;

  public static final int mkz_creat_book_list_successful = 2131624373;

  public static final int mkz_creat_booklist = 2131624374;

  public static final int mkz_create = 2131624375;

  public static final int mkz_current_month_tickets = 2131624376;

  public static final int mkz_current_version = 2131624377;

  /**
   * mkz_daily_task (2131624378) and mkz_day_task (2131624383) are distinct; "dai" sorts before
   * "day" since 'i' precedes 'y'.
   */
  public static final int mkz_daily_task = 2131624378;

  public static final int mkz_danmaku_send_hind = 2131624379;

  public static final int mkz_danmaku_send_hind2 = 2131624380;

  public static final int mkz_date_to = 2131624381;

  /**
   * mkz_day is 2131624382; mkz_hour (2131624581), mkz_minuter (2131624722), mkz_second
   * (2131625104) and mkz_month (2131624729) are far apart, so no unit can be reached from another
   * by an offset.
   */
  public static final int mkz_day = 2131624382;

  public static final int mkz_day_task = 2131624383;

  public static final int mkz_de = 2131624384;

  /**
   * The delete fields stretch from mkz_del_book_fail (2131624385) to mkz_deleting_comic
   * (2131624398); "del_" sorts before "dele" because '_' precedes 'e'.
   */
  public static final int mkz_del_book_fail = 2131624385;

  public static final int mkz_del_book_list = 2131624386;

  public static final int mkz_del_book_success = 2131624387;

  public static final int mkz_del_comic_success = 2131624388;

  public static final int mkz_delete = 2131624389;

  public static final int mkz_delete_book_describe = 2131624390;

  public static final int mkz_delete_comic_failed = 2131624391;

  public static final int mkz_delete_count = 2131624392;

  public static final int mkz_delete_failed = 2131624393;

  public static final int mkz_delete_novel_failed = 2131624394;

  public static final int mkz_delete_selected = 2131624395;

  public static final int mkz_delete_success = 2131624396;

  public static final int mkz_deleting_book_list = 2131624397;

  public static final int mkz_deleting_comic = 2131624398;

  /**
   * mkz_detail (2131624399) heads the detail_ fields up to detail_vote_num_format (2131624414).
   * detail_donate_num_format, detail_score_num_format and detail_vote_num_format are 2131624402,
   * 2131624410 and 2131624414.
   */
  public static final int mkz_detail = 2131624399;

  public static final int mkz_detail_author_comic = 2131624400;

  public static final int mkz_detail_comic_author = 2131624401;

  public static final int mkz_detail_donate_num_format = 2131624402;

  public static final int mkz_detail_fans_rank = 2131624403;

  public static final int mkz_detail_fans_rank_tip = 2131624404;

  public static final int mkz_detail_my_active_score = 2131624405;

  public static final int mkz_detail_no_score = 2131624406;

  public static final int mkz_detail_rating_title = 2131624407;

  public static final int mkz_detail_rating_title2 = 2131624408;

  public static final int mkz_detail_rating_title3 = 2131624409;

  public static final int mkz_detail_score_num_format = 2131624410;

  public static final int mkz_detail_score_tips = 2131624411;

  public static final int mkz_detail_score_tips2 = 2131624412;

  public static final int mkz_detail_spread = 2131624413;

  public static final int mkz_detail_vote_num_format = 2131624414;

  public static final int mkz_device_size_full = 2131624415;

  public static final int mkz_directory = 2131624416;

  public static final int mkz_discount = 2131624417;

  public static final int mkz_discount_comic_discount = 2131624418;

  public static final int mkz_discount_comic_list_tip = 2131624419;

  public static final int mkz_discount_lock_tip = 2131624420;

  public static final int mkz_discountext = 2131624421;

  /**
   * disk_remain (2131624422) and disk_usage (2131624423) are adjacent IDs with no shared value.
   */
  public static final int mkz_disk_remain = 2131624422;

  public static final int mkz_disk_usage = 2131624423;

  public static final int mkz_done = 2131624424;

  /**
   * The double_award fields run 2131624425 (failed), 2131624426 (have_get) and 2131624427
   * (success); double_get follows at 2131624428.
   */
  public static final int mkz_double_award_failed = 2131624425;

  public static final int mkz_double_award_have_get = 2131624426;

  public static final int mkz_double_award_success = 2131624427;

  public static final int mkz_double_get = 2131624428;

  /**
   * download (2131624429), download_upgrade_package (2131624430), downloading_package
   * (2131624431): underscore before 'i' again.
   */
  public static final int mkz_download = 2131624429;

  public static final int mkz_download_upgrade_package = 2131624430;

  public static final int mkz_downloading_package = 2131624431;

  /**
   * mkz_dynamic_code is 2131624432; mkz_get_dynamic_code, at 2131624515, is a separate field.
   */
  public static final int mkz_dynamic_code = 2131624432;

  public static final int mkz_edit = 2131624433;

  public static final int mkz_edit_info = 2131624434;

  public static final int mkz_edit_pwding = 2131624435;

  public static final int mkz_editor_reply = 2131624436;

  public static final int mkz_eight_discount = 2131624437;

  /**
   * The empty_ fields run from 2131624438 (account_record) to 2131624445 (follow_tip), each action
   * field sorting just before its tip field.
   */
  public static final int mkz_empty_account_record = 2131624438;

  public static final int mkz_empty_activity_action = 2131624439;

  public static final int mkz_empty_activity_tip = 2131624440;

  public static final int mkz_empty_category_action = 2131624441;

  public static final int mkz_empty_category_tip = 2131624442;

  public static final int mkz_empty_comic_action = 2131624443;

  public static final int mkz_empty_comic_tip = 2131624444;

  public static final int mkz_empty_follow_tip = 2131624445;

  public static final int mkz_end = 2131624446;

  /**
   * error_get_code (2131624447), error_tip (2131624448) and error_tt_tip (2131624449) are
   * unrelated to the unprefixed error_ fields near the top, such as error_network at 2131623995.
   */
  public static final int mkz_error_get_code = 2131624447;

  public static final int mkz_error_tip = 2131624448;

  public static final int mkz_error_tt_tip = 2131624449;

  public static final int mkz_events_count = 2131624450;

  /**
   * mkz_exchange (2131624451), exchange_tip (2131624452) and exchange_vip (2131624453) are
   * separate from mkz_get_exchange (2131624516), mkz_my_exchange (2131624747) and mkz_no_exchange
   * (2131624771).
   */
  public static final int mkz_exchange = 2131624451;

  public static final int mkz_exchange_tip = 2131624452;

  public static final int mkz_exchange_vip = 2131624453;

  public static final int mkz_exclusive = 2131624454;

  public static final int mkz_exclusive_comic = 2131624455;

  public static final int mkz_exit = 2131624456;

  public static final int mkz_exit_app_tip = 2131624457;

  /**
   * expire_count (2131624458) and expire_date (2131624459) precede mkz_expired (2131624460)
   * because '_' sorts before 'd'.
   */
  public static final int mkz_expire_count = 2131624458;

  public static final int mkz_expire_date = 2131624459;

  public static final int mkz_expired = 2131624460;

  public static final int mkz_fail_share = 2131624461;

  /**
   * The fans fields run mkz_fans 2131624462 to fans_count 2131624467; mkz_my_fans (2131624748) and
   * mkz_other_fans (2131624858) stand elsewhere.
   */
  public static final int mkz_fans = 2131624462;

  public static final int mkz_fans_account = 2131624463;

  public static final int mkz_fans_active_rank_list_empty_tip = 2131624464;

  public static final int mkz_fans_active_rank_list_no_more = 2131624465;

  public static final int mkz_fans_active_rank_list_top_empty_tip = 2131624466;

  public static final int mkz_fans_count = 2131624467;

  public static final int mkz_fast_look = 2131624468;

  /**
   * mkz_favorite (2131624469), then favorite_the_comic_or_not (2131624470) and its sub_title
   * (2131624471).
   */
  public static final int mkz_favorite = 2131624469;

  public static final int mkz_favorite_the_comic_or_not = 2131624470;

  public static final int mkz_favorite_the_comic_or_not_sub_title = 2131624471;

  public static final int mkz_fee = 2131624472;

  public static final int mkz_fee_chapter = 2131624473;

  public static final int mkz_fee_chapter_tips = 2131624474;

  public static final int mkz_feed_underline = 2131624475;

  /**
   * mkz_feedback (2131624476) heads twenty feedback fields through mkz_feedback_vip at 2131624495.
   */
  public static final int mkz_feedback = 2131624476;

  public static final int mkz_feedback_account = 2131624477;

  public static final int mkz_feedback_chapter = 2131624478;

  public static final int mkz_feedback_content = 2131624479;

  public static final int mkz_feedback_content_long = 2131624480;

  public static final int mkz_feedback_crash = 2131624481;

  public static final int mkz_feedback_detail = 2131624482;

  public static final int mkz_feedback_function = 2131624483;

  public static final int mkz_feedback_hint = 2131624484;

  public static final int mkz_feedback_mail_hint = 2131624485;

  public static final int mkz_feedback_no_content = 2131624486;

  public static final int mkz_feedback_no_type = 2131624487;

  public static final int mkz_feedback_other = 2131624488;

  public static final int mkz_feedback_pic = 2131624489;

  public static final int mkz_feedback_reply = 2131624490;

  public static final int mkz_feedback_reply_commit_tip = 2131624491;

  public static final int mkz_feedback_submit_failure = 2131624492;

  public static final int mkz_feedback_suggestion = 2131624493;

  public static final int mkz_feedback_title = 2131624494;

  public static final int mkz_feedback_vip = 2131624495;

  /**
   * mkz_female (2131624496) and mkz_male (2131624687) are 191 apart; novel_category_female
   * (2131624797) and novel_category_male (2131624798) are a separate pair.
   */
  public static final int mkz_female = 2131624496;

  public static final int mkz_fetching_verify_code = 2131624497;

  public static final int mkz_find = 2131624498;

  public static final int mkz_fine = 2131624499;

  /**
   * mkz_finish (2131624500), mkz_finished (2131624501) and mkz_finished_times (2131624502): a
   * prefix before its extension each time.
   */
  public static final int mkz_finish = 2131624500;

  public static final int mkz_finished = 2131624501;

  public static final int mkz_finished_times = 2131624502;

  public static final int mkz_fliter = 2131624503;

  public static final int mkz_focus_you = 2131624504;

  /**
   * mkz_follow (2131624505) and follow_account (2131624506) precede mkz_followed (2131624507),
   * since '_' sorts before 'e'.
   */
  public static final int mkz_follow = 2131624505;

  public static final int mkz_follow_account = 2131624506;

  public static final int mkz_followed = 2131624507;

  public static final int mkz_free_read_ticket = 2131624508;

  /**
   * The get_ fields take 2131624509 to 2131624528; get_now (2131624521) and get_now1 (2131624522)
   * differ only by a digit, and mkz_geted (2131624529) follows them.
   */
  public static final int mkz_get_black_glod_set_pendant = 2131624509;

  public static final int mkz_get_buy_info = 2131624510;

  public static final int mkz_get_chapter_fail_for_read = 2131624511;

  public static final int mkz_get_chapter_success = 2131624512;

  public static final int mkz_get_comment_fail = 2131624513;

  public static final int mkz_get_date = 2131624514;

  public static final int mkz_get_dynamic_code = 2131624515;

  public static final int mkz_get_exchange = 2131624516;

  public static final int mkz_get_free_tips = 2131624517;

  public static final int mkz_get_integral = 2131624518;

  public static final int mkz_get_integral_tip = 2131624519;

  public static final int mkz_get_more = 2131624520;

  public static final int mkz_get_now = 2131624521;

  public static final int mkz_get_now1 = 2131624522;

  public static final int mkz_get_phone_code = 2131624523;

  public static final int mkz_get_platinum_set_pendant = 2131624524;

  public static final int mkz_get_read_ticket = 2131624525;

  public static final int mkz_get_readticket = 2131624526;

  public static final int mkz_get_right_now = 2131624527;

  public static final int mkz_get_vip = 2131624528;

  public static final int mkz_geted = 2131624529;

  public static final int mkz_give_production = 2131624530;

  public static final int mkz_give_up = 2131624531;

  public static final int mkz_go_convert = 2131624532;

  public static final int mkz_go_intergral_shop = 2131624533;

  public static final int mkz_go_login = 2131624534;

  public static final int mkz_go_sign_in = 2131624535;

  /**
   * mkz_gold is 2131624536; gold_balance (2131624537) and gold_balance_ (2131624538) differ only
   * by a trailing underscore, and the gold fields end at gold_not_enough (2131624544).
   */
  public static final int mkz_gold = 2131624536;

  public static final int mkz_gold_balance = 2131624537;

  public static final int mkz_gold_balance_ = 2131624538;

  public static final int mkz_gold_equal_tip = 2131624539;

  public static final int mkz_gold_funtion = 2131624540;

  public static final int mkz_gold_item = 2131624541;

  public static final int mkz_gold_list = 2131624542;

  public static final int mkz_gold_no_enough_tips = 2131624543;

  public static final int mkz_gold_not_enough = 2131624544;

  /**
   * Each plan has a name and a price field: half_year_vip 2131624545 and 2131624546, month_vip
   * 2131624737 and 2131624738, quarter_vip 2131624953 and 2131624954, year_vip 2131625519 and
   * 2131625520. Each price field is one above its name field.
   */
  public static final int mkz_half_year_vip = 2131624545;

  public static final int mkz_half_year_vip_price = 2131624546;

  public static final int mkz_has_privilege = 2131624547;

  public static final int mkz_has_set = 2131624548;

  public static final int mkz_has_vip_discount = 2131624549;

  public static final int mkz_have_cache = 2131624550;

  public static final int mkz_have_copy_link = 2131624551;

  public static final int mkz_have_get = 2131624552;

  public static final int mkz_have_get1 = 2131624553;

  public static final int mkz_have_get_account = 2131624554;

  public static final int mkz_have_no_app_to_share = 2131624555;

  public static final int mkz_have_no_discount_ticket = 2131624556;

  public static final int mkz_have_no_shake_collect = 2131624557;

  /**
   * he_collect_your_shake (2131624558) and he_like_your_shake (2131624559) sit together only
   * because "he_c" sorts before "he_l".
   */
  public static final int mkz_he_collect_your_shake = 2131624558;

  public static final int mkz_he_like_your_shake = 2131624559;

  public static final int mkz_heijin_member = 2131624560;

  public static final int mkz_heijin_pt_vip_all_privilege = 2131624561;

  public static final int mkz_heijin_vip_get_tip = 2131624562;

  public static final int mkz_heijin_vip_gift = 2131624563;

  public static final int mkz_heijin_vip_privilege = 2131624564;

  /**
   * The help_ fields run 2131624565 (cancel) to 2131624572 (vip); help_title (2131624571) falls
   * between help_other and help_vip by letter order.
   */
  public static final int mkz_help_cancel = 2131624565;

  public static final int mkz_help_comic = 2131624566;

  public static final int mkz_help_faq = 2131624567;

  public static final int mkz_help_gold = 2131624568;

  public static final int mkz_help_look = 2131624569;

  public static final int mkz_help_other = 2131624570;

  public static final int mkz_help_title = 2131624571;

  public static final int mkz_help_vip = 2131624572;

  public static final int mkz_henxin_close = 2131624573;

  /**
   * mkz_history (2131624574), history_delete (2131624575) and history_delete2 (2131624576) are
   * three separate entries.
   */
  public static final int mkz_history = 2131624574;

  public static final int mkz_history_delete = 2131624575;

  public static final int mkz_history_delete2 = 2131624576;

  public static final int mkz_home = 2131624577;

  public static final int mkz_hot = 2131624578;

  public static final int mkz_hot_blood = 2131624579;

  public static final int mkz_hot_book_list = 2131624580;

  public static final int mkz_hour = 2131624581;

  public static final int mkz_hour2 = 2131624582;

  public static final int mkz_i_add_comic = 2131624583;

  public static final int mkz_i_am = 2131624584;

  public static final int mkz_i_know = 2131624585;

  public static final int mkz_image_load_error = 2131624586;

  public static final int mkz_input_your_code = 2131624587;

  public static final int mkz_instruction = 2131624588;

  public static final int mkz_insufficient_money = 2131624589;

  /**
   * integral, integral_item and integral_shop_title (2131624590 to 2131624592) come before the
   * intergral_ fields (2131624593 to 2131624599) because 'g' sorts before 'r' at the fifth letter;
   * the two spellings are separate identifier groups.
   */
  public static final int mkz_integral = 2131624590;

  public static final int mkz_integral_item = 2131624591;

  public static final int mkz_integral_shop_title = 2131624592;

  public static final int mkz_intergral_exchange_discount_ticket = 2131624593;

  public static final int mkz_intergral_exchange_ticket = 2131624594;

  public static final int mkz_intergral_expire_des = 2131624595;

  public static final int mkz_intergral_expire_des_one = 2131624596;

  public static final int mkz_intergral_expire_des_sub = 2131624597;

  public static final int mkz_intergral_expire_des_three = 2131624598;

  public static final int mkz_intergral_expire_des_two = 2131624599;

  public static final int mkz_invalid_phone = 2131624600;

  public static final int mkz_invalid_verification = 2131624601;

  /**
   * mkz_invit_for_gift (2131624602) precedes mkz_invite (2131624603) since '_' sorts before 'e';
   * the invite fields end at invite_title (2131624613).
   */
  public static final int mkz_invit_for_gift = 2131624602;

  public static final int mkz_invite = 2131624603;

  public static final int mkz_invite_complete = 2131624604;

  public static final int mkz_invite_empty_action = 2131624605;

  public static final int mkz_invite_empty_describe = 2131624606;

  public static final int mkz_invite_num = 2131624607;

  public static final int mkz_invite_reward = 2131624608;

  public static final int mkz_invite_reward_score_days = 2131624609;

  public static final int mkz_invite_reward_ticket_days = 2131624610;

  public static final int mkz_invite_reward_vip = 2131624611;

  public static final int mkz_invite_reward_vip_days = 2131624612;

  public static final int mkz_invite_title = 2131624613;

  public static final int mkz_is_clear_all_unread_red_dot = 2131624614;

  public static final int mkz_is_first_chapter = 2131624615;

  public static final int mkz_is_last_chapter = 2131624616;

  public static final int mkz_is_latest_version = 2131624617;

  public static final int mkz_is_remove_production_book = 2131624618;

  public static final int mkz_istime_come_comment = 2131624619;

  public static final int mkz_just_see = 2131624620;

  /**
   * mkz_latest (2131624621), latest_chapter (2131624622) and latest_chapter_dir (2131624623);
   * mkz_rank_latest (2131624962) is separate.
   */
  public static final int mkz_latest = 2131624621;

  public static final int mkz_latest_chapter = 2131624622;

  public static final int mkz_latest_chapter_dir = 2131624623;

  /**
   * mkz_limit (2131624624) is followed by limit_free (2131624625), limit_free_login (2131624626)
   * and limit_free_tips to tips3 (2131624627 to 2131624630).
   */
  public static final int mkz_limit = 2131624624;

  public static final int mkz_limit_free = 2131624625;

  public static final int mkz_limit_free_login = 2131624626;

  public static final int mkz_limit_free_tips = 2131624627;

  public static final int mkz_limit_free_tips1 = 2131624628;

  public static final int mkz_limit_free_tips2 = 2131624629;

  public static final int mkz_limit_free_tips3 = 2131624630;

  public static final int mkz_list_no_more = 2131624631;

  /**
   * The load_data fields run 2131624632 (buy_list_empty) to 2131624639 (update_empty);
   * load_data_empty (2131624635) sorts after load_data_comment_list_empty because 'c' precedes
   * 'e'.
   */
  public static final int mkz_load_data_buy_list_empty = 2131624632;

  public static final int mkz_load_data_buy_novel_list_empty = 2131624633;

  public static final int mkz_load_data_comment_list_empty = 2131624634;

  public static final int mkz_load_data_empty = 2131624635;

  public static final int mkz_load_data_error_toast = 2131624636;

  public static final int mkz_load_data_favorite_empty = 2131624637;

  public static final int mkz_load_data_favorite_empty_tip = 2131624638;

  public static final int mkz_load_data_update_empty = 2131624639;

  /**
   * load_error_text1 to load_error_text4 take 2131624640 to 2131624643; load_wait_text1 and 2 come
   * later at 2131624648 and 2131624649.
   */
  public static final int mkz_load_error_text1 = 2131624640;

  public static final int mkz_load_error_text2 = 2131624641;

  public static final int mkz_load_error_text3 = 2131624642;

  public static final int mkz_load_error_text4 = 2131624643;

  public static final int mkz_load_first_page = 2131624644;

  public static final int mkz_load_novel_data_empty = 2131624645;

  public static final int mkz_load_text = 2131624646;

  public static final int mkz_load_text_inner = 2131624647;

  public static final int mkz_load_wait_text1 = 2131624648;

  public static final int mkz_load_wait_text2 = 2131624649;

  /**
   * mkz_loading (2131624650), loading_error (2131624651) and loading_error_retry (2131624652)
   * differ from brvah_loading (2131623981) and shake_loading (2131625593).
   */
  public static final int mkz_loading = 2131624650;

  public static final int mkz_loading_error = 2131624651;

  public static final int mkz_loading_error_retry = 2131624652;

  /**
   * The login fields start with mkz_login at 2131624653 and run into logout_title at 2131624684.
   */
  public static final int mkz_login = 2131624653;

  public static final int mkz_login_failure = 2131624654;

  public static final int mkz_login_fast_register = 2131624655;

  public static final int mkz_login_forget_password = 2131624656;

  public static final int mkz_login_hint = 2131624657;

  public static final int mkz_login_invalid_pass = 2131624658;

  public static final int mkz_login_look_comic = 2131624659;

  public static final int mkz_login_look_novel = 2131624660;

  public static final int mkz_login_name_hint = 2131624661;

  public static final int mkz_login_now = 2131624662;

  public static final int mkz_login_oauth_tip = 2131624663;

  public static final int mkz_login_or_register = 2131624664;

  public static final int mkz_login_password_hint = 2131624665;

  /**
   * The qrcode fields take 2131624666 to 2131624673; qrcode_tip1 to qrcode_tip3 are 2131624670 to
   * 2131624672, and qrcode_title (2131624673) follows because 'i' precedes 't'.
   */
  public static final int mkz_login_qrcode = 2131624666;

  public static final int mkz_login_qrcode_cancel = 2131624667;

  public static final int mkz_login_qrcode_picture = 2131624668;

  public static final int mkz_login_qrcode_sure = 2131624669;

  public static final int mkz_login_qrcode_tip1 = 2131624670;

  public static final int mkz_login_qrcode_tip2 = 2131624671;

  public static final int mkz_login_qrcode_tip3 = 2131624672;

  public static final int mkz_login_qrcode_title = 2131624673;

  /**
   * login_success (2131624674), login_tip (2131624675), login_tip1 to login_tip3 (2131624676 to
   * 2131624678): the bare tip name comes before its numbered variants.
   */
  public static final int mkz_login_success = 2131624674;

  public static final int mkz_login_tip = 2131624675;

  public static final int mkz_login_tip1 = 2131624676;

  public static final int mkz_login_tip2 = 2131624677;

  public static final int mkz_login_tip3 = 2131624678;

  public static final int mkz_login_to_charge = 2131624679;

  public static final int mkz_login_toast = 2131624680;

  public static final int mkz_logining = 2131624681;

  /**
   * loginout_success (2131624682) precedes mkz_logout (2131624683) because "logini" has 'i' where
   * "logou" has 'u'.
   */
  public static final int mkz_loginout_success = 2131624682;

  public static final int mkz_logout = 2131624683;

  public static final int mkz_logout_title = 2131624684;

  public static final int mkz_look_more = 2131624685;

  public static final int mkz_love = 2131624686;

  public static final int mkz_male = 2131624687;

  public static final int mkz_manage = 2131624688;

  public static final int mkz_manage_bookshelf = 2131624689;

  public static final int mkz_manage_cache = 2131624690;

  public static final int mkz_manage_cache_chapter = 2131624691;

  public static final int mkz_manage_favorite = 2131624692;

  public static final int mkz_manage_history = 2131624693;

  public static final int mkz_map = 2131624694;

  public static final int mkz_mark_score = 2131624695;

  public static final int mkz_master_come_a_comment = 2131624696;

  public static final int mkz_master_favorite_count = 2131624697;

  public static final int mkz_master_here_is_empty = 2131624698;

  public static final int mkz_master_no_discount_tip = 2131624699;

  public static final int mkz_master_no_limit_tip = 2131624700;

  public static final int mkz_master_no_purify_tip = 2131624701;

  public static final int mkz_master_no_read_tip = 2131624702;

  public static final int mkz_master_you = 2131624703;

  public static final int mkz_max_add_comic_count_tip = 2131624704;

  public static final int mkz_me = 2131624705;

  public static final int mkz_member_center = 2131624706;

  public static final int mkz_member_discount_comic = 2131624707;

  public static final int mkz_member_serialize_free_comic = 2131624708;

  /**
   * ..._auto_fee_tilte (2131624709) sorts before ..._auto_fee_tip1 (2131624710) because 'l'
   * precedes 'p'; the tip1 to tip3 fields follow consecutively.
   */
  public static final int mkz_member_service_ios_protocol_auto_fee_tilte = 2131624709;

  public static final int mkz_member_service_ios_protocol_auto_fee_tip1 = 2131624710;

  public static final int mkz_member_service_ios_protocol_auto_fee_tip2 = 2131624711;

  public static final int mkz_member_service_ios_protocol_auto_fee_tip3 = 2131624712;

  public static final int mkz_member_service_protocol = 2131624713;

  public static final int mkz_member_service_protocol_auto_fee = 2131624714;

  public static final int mkz_menu_dress = 2131624715;

  public static final int mkz_message = 2131624716;

  public static final int mkz_message_decide_to_focus_you = 2131624717;

  public static final int mkz_message_title = 2131624718;

  public static final int mkz_min_add_one_comic_allow_publish_book_list = 2131624719;

  public static final int mkz_mine = 2131624720;

  public static final int mkz_minus_money = 2131624721;

  public static final int mkz_minuter = 2131624722;

  public static final int mkz_minuter2 = 2131624723;

  /**
   * mkz_mkz_vip (2131624724), mkz_VIP (2131624021) and mkz_vip (2131625447) are three distinct
   * identifiers with three distinct values.
   */
  public static final int mkz_mkz_vip = 2131624724;

  public static final int mkz_modify = 2131624725;

  /**
   * mkz_money (2131624726), money_account (2131624727) and money_balance (2131624728), apart from
   * mkz_my_money_balance (2131624752) and mkz_novel_detail_money_balance (2131624805).
   */
  public static final int mkz_money = 2131624726;

  public static final int mkz_money_account = 2131624727;

  public static final int mkz_money_balance = 2131624728;

  public static final int mkz_month = 2131624729;

  public static final int mkz_month_reward = 2131624730;

  public static final int mkz_month_ticket = 2131624731;

  public static final int mkz_month_ticket_item = 2131624732;

  public static final int mkz_month_ticket_list = 2131624733;

  /**
   * month_ticket_num (2131624734) and month_ticket_num_without_colon (2131624735) differ by one;
   * total_click and week_click have _without_colon partners placed the same way.
   */
  public static final int mkz_month_ticket_num = 2131624734;

  public static final int mkz_month_ticket_num_without_colon = 2131624735;

  public static final int mkz_month_ticket_rank_list_empty_tip = 2131624736;

  public static final int mkz_month_vip = 2131624737;

  public static final int mkz_month_vip_price = 2131624738;

  public static final int mkz_most_hot = 2131624739;

  public static final int mkz_most_new = 2131624740;

  public static final int mkz_my_account = 2131624741;

  public static final int mkz_my_cards = 2131624742;

  public static final int mkz_my_channel = 2131624743;

  public static final int mkz_my_channel_least_keep_four = 2131624744;

  public static final int mkz_my_collection = 2131624745;

  public static final int mkz_my_create = 2131624746;

  public static final int mkz_my_exchange = 2131624747;

  public static final int mkz_my_fans = 2131624748;

  public static final int mkz_my_feedback = 2131624749;

  public static final int mkz_my_follow = 2131624750;

  public static final int mkz_my_history = 2131624751;

  public static final int mkz_my_money_balance = 2131624752;

  /**
   * mkz_my_month_ticket (2131624753) sorts before mkz_my_monthly_ticket (2131624754) because '_'
   * precedes 'l'; the near-identical names are separate IDs.
   */
  public static final int mkz_my_month_ticket = 2131624753;

  public static final int mkz_my_monthly_ticket = 2131624754;

  public static final int mkz_my_read_ticket = 2131624755;

  public static final int mkz_name = 2131624756;

  public static final int mkz_need_buy_count_chapter = 2131624757;

  public static final int mkz_need_pay_count_gold = 2131624758;

  public static final int mkz_net_trouble = 2131624759;

  /**
   * mkz_new (2131624760) heads new_creat_booklist, new_user_task and new_works, ending at
   * 2131624763.
   */
  public static final int mkz_new = 2131624760;

  public static final int mkz_new_creat_booklist = 2131624761;

  public static final int mkz_new_user_task = 2131624762;

  public static final int mkz_new_works = 2131624763;

  public static final int mkz_next_step = 2131624764;

  public static final int mkz_nine_discount = 2131624765;

  public static final int mkz_no_ad_tips = 2131624766;

  public static final int mkz_no_camera_permission_tip = 2131624767;

  public static final int mkz_no_camera_permission_title = 2131624768;

  public static final int mkz_no_discount_ticket = 2131624769;

  public static final int mkz_no_discount_ticket1 = 2131624770;

  public static final int mkz_no_exchange = 2131624771;

  public static final int mkz_no_fans = 2131624772;

  public static final int mkz_no_fans_action = 2131624773;

  public static final int mkz_no_feedback = 2131624774;

  public static final int mkz_no_follow_action = 2131624775;

  public static final int mkz_no_install_app_store = 2131624776;

  public static final int mkz_no_message = 2131624777;

  public static final int mkz_no_message_action = 2131624778;

  public static final int mkz_no_message_describe = 2131624779;

  public static final int mkz_no_novel_cache = 2131624780;

  public static final int mkz_no_novel_history = 2131624781;

  public static final int mkz_no_novel_history_tip = 2131624782;

  public static final int mkz_no_save_permission_tip = 2131624783;

  public static final int mkz_no_unread_message_can_clear = 2131624784;

  /**
   * mkz_none_wifi_remind (2131624785) and mkz_setting_none_wifi_remainder (2131625121) are
   * different fields.
   */
  public static final int mkz_none_wifi_remind = 2131624785;

  public static final int mkz_not_agree = 2131624786;

  public static final int mkz_not_login = 2131624787;

  public static final int mkz_not_support = 2131624788;

  public static final int mkz_not_used = 2131624789;

  public static final int mkz_not_used_count = 2131624790;

  public static final int mkz_not_vip = 2131624791;

  public static final int mkz_not_vip_hint = 2131624792;

  public static final int mkz_notify = 2131624793;

  /**
   * The mkz_novel_ fields run from novel_all_chapter at 2131624794 to novel_write_comment at
   * 2131624838, forty-five consecutive values; the unprefixed novel_ fields lower down are a
   * separate set.
   */
  public static final int mkz_novel_all_chapter = 2131624794;

  public static final int mkz_novel_book_total = 2131624795;

  public static final int mkz_novel_browse_all_comment = 2131624796;

  public static final int mkz_novel_category_female = 2131624797;

  public static final int mkz_novel_category_male = 2131624798;

  public static final int mkz_novel_chapter_total = 2131624799;

  public static final int mkz_novel_choose_theme = 2131624800;

  public static final int mkz_novel_comment = 2131624801;

  public static final int mkz_novel_comment_addlike = 2131624802;

  public static final int mkz_novel_comment_cancellike = 2131624803;

  public static final int mkz_novel_comment_total = 2131624804;

  public static final int mkz_novel_detail_money_balance = 2131624805;

  public static final int mkz_novel_detail_month_ticket = 2131624806;

  public static final int mkz_novel_detail_reward = 2131624807;

  public static final int mkz_novel_detail_ticket = 2131624808;

  public static final int mkz_novel_favorite_empty = 2131624809;

  public static final int mkz_novel_favorite_empty_tip = 2131624810;

  public static final int mkz_novel_fliter = 2131624811;

  public static final int mkz_novel_gold_less_tocharge = 2131624812;

  public static final int mkz_novel_has_discounts = 2131624813;

  public static final int mkz_novel_have_finished = 2131624814;

  public static final int mkz_novel_need_pay = 2131624815;

  /**
   * novel_no_next (2131624816) and novel_no_pre (2131624817) are adjacent; mkz_read_no_pre, at
   * 2131625003, is unrelated.
   */
  public static final int mkz_novel_no_next = 2131624816;

  public static final int mkz_novel_no_pre = 2131624817;

  public static final int mkz_novel_open_chapter_by_viewad = 2131624818;

  public static final int mkz_novel_open_failed = 2131624819;

  public static final int mkz_novel_open_vip_getdiscount = 2131624820;

  public static final int mkz_novel_query_after_login = 2131624821;

  public static final int mkz_novel_rank_item_tip = 2131624822;

  public static final int mkz_novel_read_after_login = 2131624823;

  public static final int mkz_novel_recommend_tips = 2131624824;

  public static final int mkz_novel_reward = 2131624825;

  public static final int mkz_novel_reward_success = 2131624826;

  public static final int mkz_novel_scan_dir = 2131624827;

  public static final int mkz_novel_send = 2131624828;

  public static final int mkz_novel_slod_out = 2131624829;

  public static final int mkz_novel_slod_out_des = 2131624830;

  public static final int mkz_novel_thanks = 2131624831;

  public static final int mkz_novel_ticket_to_charge = 2131624832;

  public static final int mkz_novel_to_view_hot_novel = 2131624833;

  public static final int mkz_novel_together = 2131624834;

  public static final int mkz_novel_vote = 2131624835;

  public static final int mkz_novel_word = 2131624836;

  public static final int mkz_novel_words_total = 2131624837;

  public static final int mkz_novel_write_comment = 2131624838;

  public static final int mkz_now_live = 2131624839;

  /**
   * number_intergral_expire (2131624840) and number_intergral_expire1 (2131624841) differ only by
   * the trailing digit.
   */
  public static final int mkz_number_intergral_expire = 2131624840;

  public static final int mkz_number_intergral_expire1 = 2131624841;

  public static final int mkz_officially_author = 2131624842;

  public static final int mkz_offline = 2131624843;

  public static final int mkz_ok_finish = 2131624844;

  public static final int mkz_open_one_key_login_failed = 2131624845;

  public static final int mkz_open_vip = 2131624846;

  public static final int mkz_open_vip_agree_following_protocol = 2131624847;

  public static final int mkz_open_vip_buy = 2131624848;

  public static final int mkz_open_vip_fee_comic_discount = 2131624849;

  public static final int mkz_open_vip_get_more_right = 2131624850;

  public static final int mkz_open_vip_get_more_right1 = 2131624851;

  public static final int mkz_open_vip_receive = 2131624852;

  public static final int mkz_open_vip_receive1 = 2131624853;

  public static final int mkz_opened_vip_signd_type = 2131624854;

  /**
   * mkz_order (2131624855) and order_inverted (2131624856) are separate from mkz_sort_asc
   * (2131625208) and mkz_sort_desc (2131625209).
   */
  public static final int mkz_order = 2131624855;

  public static final int mkz_order_inverted = 2131624856;

  public static final int mkz_origin_price = 2131624857;

  public static final int mkz_other_fans = 2131624858;

  public static final int mkz_other_follow = 2131624859;

  public static final int mkz_other_setting = 2131624860;

  public static final int mkz_others_empty_follow_tip = 2131624861;

  public static final int mkz_others_no_fans = 2131624862;

  public static final int mkz_others_no_fans_action = 2131624863;

  public static final int mkz_others_no_follow_action = 2131624864;

  public static final int mkz_page_mode_describe = 2131624865;

  public static final int mkz_pagelist_error_tip = 2131624866;

  public static final int mkz_part = 2131624867;

  public static final int mkz_paste = 2131624868;

  public static final int mkz_pause_cache_all = 2131624869;

  /**
   * mkz_pay (2131624870) heads the pay_ fields up to pay_yuanbao at 2131624889; pay_quater
   * (2131624884) and quarter_vip (2131624953) are spelled differently and are separate.
   */
  public static final int mkz_pay = 2131624870;

  public static final int mkz_pay_alipay = 2131624871;

  public static final int mkz_pay_all_story = 2131624872;

  public static final int mkz_pay_auth_denied = 2131624873;

  public static final int mkz_pay_by_glod = 2131624874;

  public static final int mkz_pay_confirm = 2131624875;

  public static final int mkz_pay_failure = 2131624876;

  public static final int mkz_pay_list = 2131624877;

  public static final int mkz_pay_method = 2131624878;

  public static final int mkz_pay_method_choosen = 2131624879;

  public static final int mkz_pay_month = 2131624880;

  public static final int mkz_pay_now = 2131624881;

  public static final int mkz_pay_price_now = 2131624882;

  public static final int mkz_pay_qq = 2131624883;

  public static final int mkz_pay_quater = 2131624884;

  public static final int mkz_pay_success = 2131624885;

  public static final int mkz_pay_user_cancel = 2131624886;

  public static final int mkz_pay_wx = 2131624887;

  public static final int mkz_pay_wx_unsupport = 2131624888;

  public static final int mkz_pay_yuanbao = 2131624889;

  public static final int mkz_pendant_title = 2131624890;

  public static final int mkz_permission_to_set = 2131624891;

  public static final int mkz_personality_dress = 2131624892;

  /**
   * mkz_phone_code (2131624893) and mkz_phone_code1 (2131624894) are distinct entries.
   */
  public static final int mkz_phone_code = 2131624893;

  public static final int mkz_phone_code1 = 2131624894;

  public static final int mkz_phone_error = 2131624895;

  public static final int mkz_phone_number_login = 2131624896;

  public static final int mkz_phone_number_login_tip = 2131624897;

  public static final int mkz_pic_load_fail = 2131624898;

  /**
   * The please_ fields run 2131624899 (buy_comic) to 2131624908 (select_comic_first), in letter
   * order of the words after please_.
   */
  public static final int mkz_please_buy_comic = 2131624899;

  public static final int mkz_please_buy_novel = 2131624900;

  public static final int mkz_please_cache_tip = 2131624901;

  public static final int mkz_please_comment = 2131624902;

  public static final int mkz_please_feedback = 2131624903;

  public static final int mkz_please_input_book_list_introduction = 2131624904;

  public static final int mkz_please_input_book_list_name = 2131624905;

  public static final int mkz_please_input_code_key = 2131624906;

  public static final int mkz_please_select_book_list_cover = 2131624907;

  public static final int mkz_please_select_comic_first = 2131624908;

  public static final int mkz_popular1 = 2131624909;

  public static final int mkz_popularity_count = 2131624910;

  public static final int mkz_preview_image_load_error = 2131624911;

  public static final int mkz_price_per_month = 2131624912;

  public static final int mkz_privacy_agreement = 2131624913;

  public static final int mkz_privacy_content1 = 2131624914;

  public static final int mkz_privacy_content2 = 2131624915;

  public static final int mkz_privacy_content3 = 2131624916;

  public static final int mkz_privacy_title = 2131624917;

  /**
   * mkz_privilege (2131624918), privilege_ (2131624919), privilege_1 (2131624920), then 2_heijin
   * and 2_pt (2131624921, 2131624922): the bare name, then the trailing underscore, then the
   * digits.
   */
  public static final int mkz_privilege = 2131624918;

  public static final int mkz_privilege_ = 2131624919;

  public static final int mkz_privilege_1 = 2131624920;

  public static final int mkz_privilege_2_heijin = 2131624921;

  public static final int mkz_privilege_2_pt = 2131624922;

  /**
   * privilege_3 to privilege_5 are 2131624923 to 2131624925, 6_heijin and 6_pt are 2131624926 and
   * 2131624927, and 7 and 8 are 2131624928 and 2131624929. The two-suffix digits mean privilege_k
   * is not privilege_1 + (k - 1) past k = 2.
   */
  public static final int mkz_privilege_3 = 2131624923;

  public static final int mkz_privilege_4 = 2131624924;

  public static final int mkz_privilege_5 = 2131624925;

  public static final int mkz_privilege_6_heijin = 2131624926;

  public static final int mkz_privilege_6_pt = 2131624927;

  public static final int mkz_privilege_7 = 2131624928;

  public static final int mkz_privilege_8 = 2131624929;

  public static final int mkz_pro_new = 2131624930;

  public static final int mkz_pro_rq = 2131624931;

  public static final int mkz_pro_sell = 2131624932;

  public static final int mkz_pro_update = 2131624933;

  public static final int mkz_pro_xb = 2131624934;

  public static final int mkz_project = 2131624935;

  public static final int mkz_pt_gold = 2131624936;

  public static final int mkz_pt_gold_vip_expire = 2131624937;

  public static final int mkz_pt_memeber = 2131624938;

  public static final int mkz_pt_vip_member = 2131624939;

  public static final int mkz_pt_vip_member_tip = 2131624940;

  public static final int mkz_pt_vip_privilege = 2131624941;

  public static final int mkz_publish = 2131624942;

  public static final int mkz_publish_booklist_all = 2131624943;

  public static final int mkz_publish_booklist_dialog_content = 2131624944;

  public static final int mkz_publish_booklist_dialog_tip = 2131624945;

  public static final int mkz_publish_booklist_yourself = 2131624946;

  public static final int mkz_purify_date = 2131624947;

  public static final int mkz_qq_not_installed = 2131624948;

  /**
   * mkz_quality (2131624949) and its fluent, hd and sd tips (2131624950 to 2131624952) are
   * separate from mkz_read_quality (2131625008) and read_size_hd / read_size_sd (2131625011,
   * 2131625012).
   */
  public static final int mkz_quality = 2131624949;

  public static final int mkz_quality_fluent_tip = 2131624950;

  public static final int mkz_quality_hd_tip = 2131624951;

  public static final int mkz_quality_sd_tip = 2131624952;

  public static final int mkz_quarter_vip = 2131624953;

  public static final int mkz_quarter_vip_price = 2131624954;

  public static final int mkz_query_account_log = 2131624955;

  /**
   * Each rank_ entry has a _tab twin one above it, for example rank_ascension 2131624956 and
   * rank_ascension_tab 2131624957; rank_list (2131624964) sits between the latest and popular
   * pairs by letter order.
   */
  public static final int mkz_rank_ascension = 2131624956;

  public static final int mkz_rank_ascension_tab = 2131624957;

  public static final int mkz_rank_collection = 2131624958;

  public static final int mkz_rank_collection_tab = 2131624959;

  public static final int mkz_rank_exclusive = 2131624960;

  public static final int mkz_rank_exclusive_tab = 2131624961;

  public static final int mkz_rank_latest = 2131624962;

  public static final int mkz_rank_latest_tab = 2131624963;

  public static final int mkz_rank_list = 2131624964;

  public static final int mkz_rank_popular = 2131624965;

  public static final int mkz_rank_popular_tab = 2131624966;

  public static final int mkz_rank_ticket = 2131624967;

  public static final int mkz_rank_ticket_tab = 2131624968;

  /**
   * mkz_rate (2131624969), rate_tip (2131624970) and rate_title (2131624971); 'i' of tip precedes
   * 'i' of title, then 'p' before 't'.
   */
  public static final int mkz_rate = 2131624969;

  public static final int mkz_rate_tip = 2131624970;

  public static final int mkz_rate_title = 2131624971;

  public static final int mkz_reach_money_minus_money = 2131624972;

  public static final int mkz_reach_target_money_can_use = 2131624973;

  public static final int mkz_read = 2131624974;

  public static final int mkz_read_agreed = 2131624975;

  public static final int mkz_read_auto_buy_next = 2131624976;

  public static final int mkz_read_balance_colon = 2131624977;

  public static final int mkz_read_balance_less_to_charge = 2131624978;

  public static final int mkz_read_balance_less_to_charge2 = 2131624979;

  public static final int mkz_read_buy_auto_tip = 2131624980;

  public static final int mkz_read_buy_read = 2131624981;

  public static final int mkz_read_buy_vip_for_discount = 2131624982;

  public static final int mkz_read_buy_vip_for_discount1 = 2131624983;

  public static final int mkz_read_buy_vip_for_free = 2131624984;

  public static final int mkz_read_buy_vip_for_free1 = 2131624985;

  public static final int mkz_read_fee_buy_describe = 2131624986;

  public static final int mkz_read_guide_collect_tip = 2131624987;

  public static final int mkz_read_guide_down = 2131624988;

  public static final int mkz_read_guide_login_tip = 2131624989;

  public static final int mkz_read_guide_tip1 = 2131624990;

  public static final int mkz_read_guide_tip2 = 2131624991;

  public static final int mkz_read_guide_tip3 = 2131624992;

  public static final int mkz_read_guide_up = 2131624993;

  public static final int mkz_read_login_look_balance = 2131624994;

  public static final int mkz_read_my_balance = 2131624995;

  /**
   * read_no_more_tip1 to read_no_more_tip7 run from 2131624996 to 2131625002.
   */
  public static final int mkz_read_no_more_tip1 = 2131624996;

  public static final int mkz_read_no_more_tip2 = 2131624997;

  public static final int mkz_read_no_more_tip3 = 2131624998;

  public static final int mkz_read_no_more_tip4 = 2131624999;

  public static final int mkz_read_no_more_tip5 = 2131625000;

  public static final int mkz_read_no_more_tip6 = 2131625001;

  public static final int mkz_read_no_more_tip7 = 2131625002;

  public static final int mkz_read_no_pre = 2131625003;

  public static final int mkz_read_origin_price_format = 2131625004;

  public static final int mkz_read_page_barrage = 2131625005;

  public static final int mkz_read_please_login = 2131625006;

  public static final int mkz_read_purify = 2131625007;

  public static final int mkz_read_quality = 2131625008;

  public static final int mkz_read_setting = 2131625009;

  public static final int mkz_read_size = 2131625010;

  public static final int mkz_read_size_hd = 2131625011;

  public static final int mkz_read_size_sd = 2131625012;

  /**
   * read_story_free_by_charge_vip (2131625013), read_this_comic_free_by_charge_vip (2131625014)
   * and read_this_story_free_by_charge_vip (2131625015) are three separate fields.
   */
  public static final int mkz_read_story_free_by_charge_vip = 2131625013;

  public static final int mkz_read_this_comic_free_by_charge_vip = 2131625014;

  public static final int mkz_read_this_story_free_by_charge_vip = 2131625015;

  /**
   * mkz_read_ticket (2131625016), read_ticket2 (2131625017) and read_ticket_item (2131625018), the
   * digit before the underscore as elsewhere.
   */
  public static final int mkz_read_ticket = 2131625016;

  public static final int mkz_read_ticket2 = 2131625017;

  public static final int mkz_read_ticket_item = 2131625018;

  /**
   * read_time_long (2131625019) and read_time_long_init (2131625020) are separate entries.
   */
  public static final int mkz_read_time_long = 2131625019;

  public static final int mkz_read_time_long_init = 2131625020;

  public static final int mkz_read_you_are_not_vip = 2131625021;

  public static final int mkz_readticket_get_chapter = 2131625022;

  public static final int mkz_readticket_not_support = 2131625023;

  public static final int mkz_receive_failed = 2131625024;

  public static final int mkz_receive_part_success = 2131625025;

  public static final int mkz_receive_right_now = 2131625026;

  public static final int mkz_receive_success = 2131625027;

  public static final int mkz_recharge_buy_can_use = 2131625028;

  public static final int mkz_recommend_book_list = 2131625029;

  public static final int mkz_recommend_mankezhan = 2131625030;

  public static final int mkz_recommend_popularity_count = 2131625031;

  public static final int mkz_recommend_popularity_week_count = 2131625032;

  public static final int mkz_recommend_ticket = 2131625033;

  public static final int mkz_recommend_ticket1 = 2131625034;

  public static final int mkz_register = 2131625035;

  public static final int mkz_register_agreement = 2131625036;

  public static final int mkz_register_agreement2 = 2131625037;

  public static final int mkz_register_agreement_hint = 2131625038;

  public static final int mkz_register_failure = 2131625039;

  public static final int mkz_register_goback_login = 2131625040;

  public static final int mkz_register_login_agree = 2131625041;

  public static final int mkz_register_login_tip = 2131625042;

  public static final int mkz_register_password_hint = 2131625043;

  public static final int mkz_register_password_hint2 = 2131625044;

  public static final int mkz_register_password_hint3 = 2131625045;

  public static final int mkz_register_password_tip = 2131625046;

  public static final int mkz_register_phone_hint = 2131625047;

  public static final int mkz_register_privacy = 2131625048;

  public static final int mkz_register_success = 2131625049;

  public static final int mkz_register_tip1 = 2131625050;

  public static final int mkz_register_tip2 = 2131625051;

  public static final int mkz_register_title = 2131625052;

  public static final int mkz_register_title2 = 2131625053;

  /**
   * mkz_reload (2131625054) and mkz_reload2 (2131625055) differ from mkz_click_reload
   * (2131624278).
   */
  public static final int mkz_reload = 2131625054;

  public static final int mkz_reload2 = 2131625055;

  public static final int mkz_remark_des = 2131625056;

  public static final int mkz_remove_pendant = 2131625057;

  public static final int mkz_request_failure = 2131625058;

  public static final int mkz_requesting = 2131625059;

  public static final int mkz_reset = 2131625060;

  public static final int mkz_reset_for_one_minute = 2131625061;

  public static final int mkz_reset_pass_title = 2131625062;

  public static final int mkz_reset_password = 2131625063;

  public static final int mkz_reset_password_failure = 2131625064;

  public static final int mkz_restore_auto_buy_success = 2131625065;

  public static final int mkz_retract = 2131625066;

  public static final int mkz_reward = 2131625067;

  /**
   * Text order puts the two-digit suffixes first: reward_10 to reward_16 are 2131625068 to
   * 2131625074, and reward_9 comes after them at 2131625075 because '1' (0x31) sorts before '9'
   * (0x39).
   */
  public static final int mkz_reward_10 = 2131625068;

  public static final int mkz_reward_11 = 2131625069;

  public static final int mkz_reward_12 = 2131625070;

  public static final int mkz_reward_13 = 2131625071;

  public static final int mkz_reward_14 = 2131625072;

  public static final int mkz_reward_15 = 2131625073;

  public static final int mkz_reward_16 = 2131625074;

  public static final int mkz_reward_9 = 2131625075;

  public static final int mkz_reward_list = 2131625076;

  public static final int mkz_reward_rank_list_empty_tip = 2131625077;

  public static final int mkz_rule_exchange = 2131625078;

  public static final int mkz_save_address = 2131625079;

  public static final int mkz_save_fail = 2131625080;

  public static final int mkz_save_success = 2131625081;

  public static final int mkz_save_to = 2131625082;

  public static final int mkz_scan_account_record = 2131625083;

  /**
   * score_level_tip1 to score_level_tip5 take 2131625084 to 2131625088.
   */
  public static final int mkz_score_level_tip1 = 2131625084;

  public static final int mkz_score_level_tip2 = 2131625085;

  public static final int mkz_score_level_tip3 = 2131625086;

  public static final int mkz_score_level_tip4 = 2131625087;

  public static final int mkz_score_level_tip5 = 2131625088;

  public static final int mkz_score_list = 2131625089;

  /**
   * screen_horizontal (2131625090) and screen_vertical (2131625091) are adjacent and distinct.
   */
  public static final int mkz_screen_horizontal = 2131625090;

  public static final int mkz_screen_vertical = 2131625091;

  public static final int mkz_search = 2131625092;

  public static final int mkz_search_hint = 2131625093;

  public static final int mkz_search_hint1 = 2131625094;

  public static final int mkz_search_history = 2131625095;

  public static final int mkz_search_history1 = 2131625096;

  public static final int mkz_search_hot = 2131625097;

  public static final int mkz_search_item = 2131625098;

  public static final int mkz_search_key_empty_tip = 2131625099;

  public static final int mkz_search_no_result = 2131625100;

  public static final int mkz_search_no_result1 = 2131625101;

  public static final int mkz_search_others_is_looking = 2131625102;

  public static final int mkz_search_retry_tip = 2131625103;

  public static final int mkz_second = 2131625104;

  public static final int mkz_see_detail = 2131625105;

  /**
   * mkz_select_all (2131625106) and mkz_select_none (2131625108) have select_cache_quality
   * (2131625107) between them, so the two are not one apart.
   */
  public static final int mkz_select_all = 2131625106;

  public static final int mkz_select_cache_quality = 2131625107;

  public static final int mkz_select_none = 2131625108;

  public static final int mkz_select_pay = 2131625109;

  public static final int mkz_select_read_quality = 2131625110;

  /**
   * mkz_selelct_feedback_tip (2131625111) and xsh_selelct_feedback_tip (2131625780) are two fields
   * with the same suffix and different values.
   */
  public static final int mkz_selelct_feedback_tip = 2131625111;

  public static final int mkz_seleted = 2131625112;

  public static final int mkz_sell_well_list = 2131625113;

  public static final int mkz_send_commend = 2131625114;

  public static final int mkz_send_fail = 2131625115;

  public static final int mkz_set_password_success = 2131625116;

  public static final int mkz_set_pendant = 2131625117;

  public static final int mkz_setting = 2131625118;

  public static final int mkz_setting_cache_path = 2131625119;

  public static final int mkz_setting_clear_cache = 2131625120;

  public static final int mkz_setting_none_wifi_remainder = 2131625121;

  public static final int mkz_setting_pager = 2131625122;

  public static final int mkz_setting_pager_mode = 2131625123;

  public static final int mkz_setting_push_notify = 2131625124;

  public static final int mkz_setting_read_mode = 2131625125;

  public static final int mkz_setting_read_mode_switch_tip = 2131625126;

  public static final int mkz_setting_read_tip_switch = 2131625127;

  public static final int mkz_setting_read_volume_switch = 2131625128;

  public static final int mkz_setting_read_volume_switch_tip = 2131625129;

  public static final int mkz_setting_reel = 2131625130;

  public static final int mkz_setting_reel_mode = 2131625131;

  public static final int mkz_setting_title = 2131625132;

  public static final int mkz_setting_wifi_auto_cache = 2131625133;

  /**
   * The sex fields run 2131625134 (sex_boy) to 2131625140 (sex_girl); sex_choice, sex_choice_hint,
   * sex_choiced_boy, sex_choiced_girl and sex_default fall between them by letter order.
   */
  public static final int mkz_sex_boy = 2131625134;

  public static final int mkz_sex_choice = 2131625135;

  public static final int mkz_sex_choice_hint = 2131625136;

  public static final int mkz_sex_choiced_boy = 2131625137;

  public static final int mkz_sex_choiced_girl = 2131625138;

  public static final int mkz_sex_default = 2131625139;

  public static final int mkz_sex_girl = 2131625140;

  public static final int mkz_shake = 2131625141;

  public static final int mkz_shake_share_tip1 = 2131625142;

  public static final int mkz_shake_share_tip2 = 2131625143;

  public static final int mkz_shake_share_tip3 = 2131625144;

  public static final int mkz_shake_show = 2131625145;

  public static final int mkz_shakes_count = 2131625146;

  public static final int mkz_share = 2131625147;

  public static final int mkz_share_app_content = 2131625148;

  public static final int mkz_share_app_title = 2131625149;

  public static final int mkz_share_book_fail = 2131625150;

  public static final int mkz_share_browse = 2131625151;

  public static final int mkz_share_cancel_book_fail = 2131625152;

  public static final int mkz_share_cancel_book_success = 2131625153;

  public static final int mkz_share_circle = 2131625154;

  public static final int mkz_share_copy_link = 2131625155;

  /**
   * share_describe1 to share_describe5 take 2131625156 to 2131625160.
   */
  public static final int mkz_share_describe1 = 2131625156;

  public static final int mkz_share_describe2 = 2131625157;

  public static final int mkz_share_describe3 = 2131625158;

  public static final int mkz_share_describe4 = 2131625159;

  public static final int mkz_share_describe5 = 2131625160;

  public static final int mkz_share_dialog_title = 2131625161;

  public static final int mkz_share_feedback = 2131625162;

  public static final int mkz_share_qq = 2131625163;

  public static final int mkz_share_qq_kj = 2131625164;

  public static final int mkz_share_status1 = 2131625165;

  public static final int mkz_share_status2 = 2131625166;

  public static final int mkz_share_title = 2131625167;

  public static final int mkz_share_to_friend = 2131625168;

  public static final int mkz_share_wb = 2131625169;

  public static final int mkz_share_wx = 2131625170;

  public static final int mkz_sheet = 2131625171;

  public static final int mkz_sign = 2131625172;

  public static final int mkz_sign_ad = 2131625173;

  public static final int mkz_sign_ad_tip = 2131625174;

  public static final int mkz_sign_award = 2131625175;

  public static final int mkz_sign_award_fd = 2131625176;

  public static final int mkz_sign_award_unit_ge = 2131625177;

  public static final int mkz_sign_award_unit_zhang = 2131625178;

  public static final int mkz_sign_box = 2131625179;

  public static final int mkz_sign_continuityCount = 2131625180;

  public static final int mkz_sign_error_tip = 2131625181;

  public static final int mkz_sign_for_gift = 2131625182;

  public static final int mkz_sign_get_gift = 2131625183;

  public static final int mkz_sign_get_gift2 = 2131625184;

  public static final int mkz_sign_get_reward = 2131625185;

  public static final int mkz_sign_lucky_box = 2131625186;

  public static final int mkz_sign_lucky_box2 = 2131625187;

  public static final int mkz_sign_lucky_box_open = 2131625188;

  public static final int mkz_sign_lucky_box_open2 = 2131625189;

  public static final int mkz_sign_obtain = 2131625190;

  public static final int mkz_sign_rule = 2131625191;

  public static final int mkz_sign_success = 2131625192;

  public static final int mkz_sign_success_desc = 2131625193;

  public static final int mkz_sign_success_title = 2131625194;

  /**
   * sign_tip2 to sign_tip7 take 2131625195 to 2131625200, followed by sign_title (2131625201) and
   * sign_title2 (2131625202).
   */
  public static final int mkz_sign_tip2 = 2131625195;

  public static final int mkz_sign_tip3 = 2131625196;

  public static final int mkz_sign_tip4 = 2131625197;

  public static final int mkz_sign_tip5 = 2131625198;

  public static final int mkz_sign_tip6 = 2131625199;

  public static final int mkz_sign_tip7 = 2131625200;

  public static final int mkz_sign_title = 2131625201;

  public static final int mkz_sign_title2 = 2131625202;

  public static final int mkz_sign_today = 2131625203;

  public static final int mkz_signed_in = 2131625204;

  public static final int mkz_social_login_failure = 2131625205;

  public static final int mkz_soldout_tip = 2131625206;

  public static final int mkz_sort_according_update = 2131625207;

  public static final int mkz_sort_asc = 2131625208;

  public static final int mkz_sort_desc = 2131625209;

  public static final int mkz_space_not_enough = 2131625210;

  /**
   * mkz_start_cache_all (2131625211) and mkz_pause_cache_all (2131624869) are 342 apart.
   */
  public static final int mkz_start_cache_all = 2131625211;

  public static final int mkz_start_read = 2131625212;

  public static final int mkz_start_share = 2131625213;

  /**
   * status_end (2131625214), status_serialize (2131625215) and status_serialize2 (2131625216) are
   * separate from category_end (2131624232) and category_serialize (2131624240).
   */
  public static final int mkz_status_end = 2131625214;

  public static final int mkz_status_serialize = 2131625215;

  public static final int mkz_status_serialize2 = 2131625216;

  public static final int mkz_string_create_shake = 2131625217;

  public static final int mkz_string_headline = 2131625218;

  public static final int mkz_string_new_shake = 2131625219;

  public static final int mkz_string_shake_cover = 2131625220;

  public static final int mkz_string_shake_edit = 2131625221;

  public static final int mkz_string_shake_edit_tip1 = 2131625222;

  public static final int mkz_string_shake_edit_tip2 = 2131625223;

  public static final int mkz_string_shake_page_less = 2131625224;

  public static final int mkz_submit_feedback = 2131625225;

  public static final int mkz_success = 2131625226;

  public static final int mkz_success_receive = 2131625227;

  public static final int mkz_success_share = 2131625228;

  public static final int mkz_sun = 2131625229;

  public static final int mkz_sure = 2131625230;

  public static final int mkz_sure_clear = 2131625231;

  public static final int mkz_surplus = 2131625232;

  public static final int mkz_sync_data_error_toast = 2131625233;

  public static final int mkz_syncing = 2131625234;

  public static final int mkz_synopsis = 2131625235;

  public static final int mkz_synopsis_hint = 2131625236;

  public static final int mkz_system_message = 2131625237;

  /**
   * The tab fields run from tab_activity (2131625238) to tab_update (2131625253); tab_boy
   * (2131625240) and tab_girl (2131625244) are not adjacent.
   */
  public static final int mkz_tab_activity = 2131625238;

  public static final int mkz_tab_bookshelf = 2131625239;

  public static final int mkz_tab_boy = 2131625240;

  public static final int mkz_tab_category = 2131625241;

  public static final int mkz_tab_find = 2131625242;

  public static final int mkz_tab_free = 2131625243;

  public static final int mkz_tab_girl = 2131625244;

  public static final int mkz_tab_home = 2131625245;

  public static final int mkz_tab_interact = 2131625246;

  public static final int mkz_tab_mine = 2131625247;

  public static final int mkz_tab_newbook = 2131625248;

  public static final int mkz_tab_novel = 2131625249;

  public static final int mkz_tab_rank = 2131625250;

  public static final int mkz_tab_recommend = 2131625251;

  public static final int mkz_tab_shake = 2131625252;

  public static final int mkz_tab_update = 2131625253;

  public static final int mkz_task = 2131625254;

  public static final int mkz_task_ceter = 2131625255;

  public static final int mkz_task_later_tip = 2131625256;

  public static final int mkz_task_later_tip1 = 2131625257;

  public static final int mkz_task_later_tips = 2131625258;

  public static final int mkz_task_tips = 2131625259;

  public static final int mkz_task_tips1 = 2131625260;

  public static final int mkz_task_tips2 = 2131625261;

  public static final int mkz_task_title = 2131625262;

  public static final int mkz_text_blue = 2131625263;

  public static final int mkz_the_comic_is_limited_now = 2131625264;

  public static final int mkz_the_comic_is_limited_now_sub_title = 2131625265;

  public static final int mkz_think_more = 2131625266;

  public static final int mkz_this_phone_number_one_key_login_register = 2131625267;

  public static final int mkz_throw_ticket_for_production = 2131625268;

  public static final int mkz_ticket = 2131625269;

  public static final int mkz_ticket_limit = 2131625270;

  public static final int mkz_ticket_limit_date = 2131625271;

  public static final int mkz_ticket_limit_use_success = 2131625272;

  public static final int mkz_ticket_limit_use_success_tip = 2131625273;

  public static final int mkz_ticket_more = 2131625274;

  public static final int mkz_ticket_prize_draw = 2131625275;

  public static final int mkz_ticket_purify_use_fail_tip = 2131625276;

  public static final int mkz_ticket_purify_use_success = 2131625277;

  public static final int mkz_ticket_purify_use_success_tip = 2131625278;

  public static final int mkz_ticket_read = 2131625279;

  public static final int mkz_ticket_read_title = 2131625280;

  /**
   * ticket_tip1 to ticket_tip4 take 2131625281 to 2131625284.
   */
  public static final int mkz_ticket_tip1 = 2131625281;

  public static final int mkz_ticket_tip2 = 2131625282;

  public static final int mkz_ticket_tip3 = 2131625283;

  public static final int mkz_ticket_tip4 = 2131625284;

  public static final int mkz_ticket_type_discount = 2131625285;

  public static final int mkz_ticket_type_discount_conditions1 = 2131625286;

  public static final int mkz_ticket_type_discount_conditions2 = 2131625287;

  public static final int mkz_ticket_type_discount_zhe = 2131625288;

  public static final int mkz_ticket_type_limit = 2131625289;

  public static final int mkz_ticket_type_purify = 2131625290;

  public static final int mkz_ticket_type_read = 2131625291;

  public static final int mkz_ticket_type_read_chapter = 2131625292;

  public static final int mkz_ticket_zhi = 2131625293;

  public static final int mkz_time_come_comment_ok = 2131625294;

  public static final int mkz_tip = 2131625295;

  public static final int mkz_title_bind_account = 2131625296;

  public static final int mkz_title_bind_phone = 2131625297;

  public static final int mkz_title_buy_cache_chapter = 2131625298;

  public static final int mkz_title_buy_ticket = 2131625299;

  public static final int mkz_title_city_list = 2131625300;

  public static final int mkz_title_comic_fans_list = 2131625301;

  public static final int mkz_title_comment_reply_list = 2131625302;

  public static final int mkz_title_default = 2131625303;

  public static final int mkz_title_dev_mode = 2131625304;

  public static final int mkz_title_donate = 2131625305;

  public static final int mkz_title_modify_nickname = 2131625306;

  public static final int mkz_title_modify_password = 2131625307;

  public static final int mkz_title_modify_username = 2131625308;

  public static final int mkz_title_select_chapter = 2131625309;

  public static final int mkz_title_set_password = 2131625310;

  public static final int mkz_title_user_setting = 2131625311;

  public static final int mkz_title_verify_phone = 2131625312;

  public static final int mkz_title_vote = 2131625313;

  public static final int mkz_to_bind = 2131625314;

  public static final int mkz_to_buy = 2131625315;

  public static final int mkz_to_comment = 2131625316;

  public static final int mkz_to_download = 2131625317;

  public static final int mkz_to_favorite = 2131625318;

  public static final int mkz_to_feedback = 2131625319;

  public static final int mkz_to_finish = 2131625320;

  public static final int mkz_to_follow = 2131625321;

  public static final int mkz_to_get = 2131625322;

  public static final int mkz_to_invest = 2131625323;

  public static final int mkz_to_obtain = 2131625324;

  public static final int mkz_to_read = 2131625325;

  public static final int mkz_to_reward = 2131625326;

  public static final int mkz_to_send_barrage = 2131625327;

  public static final int mkz_to_share = 2131625328;

  public static final int mkz_to_vote = 2131625329;

  /**
   * The toast_ fields run 2131625330 to 2131625340; toast_no_network (2131625333) is separate from
   * error_network (2131623995) and no_available_network_prompt_toast (2131625538).
   */
  public static final int mkz_toast_gold_balance = 2131625330;

  public static final int mkz_toast_no_chapter = 2131625331;

  public static final int mkz_toast_no_comic = 2131625332;

  public static final int mkz_toast_no_network = 2131625333;

  public static final int mkz_toast_no_novel = 2131625334;

  public static final int mkz_toast_order_failure = 2131625335;

  public static final int mkz_toast_qq_not_installed = 2131625336;

  public static final int mkz_toast_qq_not_supported = 2131625337;

  public static final int mkz_toast_select_no_shake = 2131625338;

  public static final int mkz_toast_wx_not_installed = 2131625339;

  public static final int mkz_toast_wx_not_supported = 2131625340;

  public static final int mkz_today = 2131625341;

  public static final int mkz_today_read_ad_count_is_used_up = 2131625342;

  public static final int mkz_top_task = 2131625343;

  public static final int mkz_topic_comment_hot = 2131625344;

  public static final int mkz_topic_comment_new = 2131625345;

  public static final int mkz_topic_fail = 2131625346;

  public static final int mkz_topic_finish = 2131625347;

  public static final int mkz_total = 2131625348;

  /**
   * total_click (2131625349) and total_click_without_colon (2131625350) differ by one, like the
   * month_ticket_num pair.
   */
  public static final int mkz_total_click = 2131625349;

  public static final int mkz_total_click_without_colon = 2131625350;

  public static final int mkz_total_collection_num = 2131625351;

  public static final int mkz_total_collection_num_without_colon = 2131625352;

  public static final int mkz_total_gold_num_without_colon = 2131625353;

  public static final int mkz_total_price = 2131625354;

  public static final int mkz_tu = 2131625355;

  public static final int mkz_unbind_failure = 2131625356;

  public static final int mkz_unbind_qq = 2131625357;

  public static final int mkz_unbind_wb = 2131625358;

  public static final int mkz_unbind_wx = 2131625359;

  public static final int mkz_uncomplete_times = 2131625360;

  public static final int mkz_unkown_count = 2131625361;

  /**
   * unlock_chapter_free_read, read2 and read3 take 2131625362 to 2131625364.
   */
  public static final int mkz_unlock_chapter_free_read = 2131625362;

  public static final int mkz_unlock_chapter_free_read2 = 2131625363;

  public static final int mkz_unlock_chapter_free_read3 = 2131625364;

  public static final int mkz_unread = 2131625365;

  public static final int mkz_update_and_get_gift = 2131625366;

  public static final int mkz_update_app_title_tip = 2131625367;

  public static final int mkz_update_chapter_to = 2131625368;

  public static final int mkz_update_chapter_to1 = 2131625369;

  public static final int mkz_update_chapter_to2 = 2131625370;

  public static final int mkz_update_chapter_to3 = 2131625371;

  public static final int mkz_update_finish = 2131625372;

  public static final int mkz_update_read_first = 2131625373;

  public static final int mkz_update_to_chapter = 2131625374;

  public static final int mkz_updating_user_info = 2131625375;

  public static final int mkz_upgrade = 2131625376;

  public static final int mkz_upgrade_current_version = 2131625377;

  public static final int mkz_upgrade_latest_version = 2131625378;

  public static final int mkz_upgrade_vip = 2131625379;

  public static final int mkz_upload_image_failed = 2131625380;

  public static final int mkz_upload_image_success = 2131625381;

  public static final int mkz_upload_image_url = 2131625382;

  public static final int mkz_uploading_avatar = 2131625383;

  public static final int mkz_use_read_ticket = 2131625384;

  public static final int mkz_use_to_unlock = 2131625385;

  public static final int mkz_used_count = 2131625386;

  /**
   * The mkz_user_ fields run from user_account_bind (2131625387) to user_whchat (2131625440),
   * fifty-four consecutive values.
   */
  public static final int mkz_user_account_bind = 2131625387;

  public static final int mkz_user_agreement = 2131625388;

  public static final int mkz_user_all_unbind_account_tip = 2131625389;

  public static final int mkz_user_award = 2131625390;

  public static final int mkz_user_bind_email = 2131625391;

  public static final int mkz_user_bind_email_tip = 2131625392;

  public static final int mkz_user_bind_failure = 2131625393;

  public static final int mkz_user_bind_phone = 2131625394;

  public static final int mkz_user_bind_qq = 2131625395;

  public static final int mkz_user_bind_weibo = 2131625396;

  public static final int mkz_user_bind_whchat = 2131625397;

  public static final int mkz_user_birthday_default = 2131625398;

  public static final int mkz_user_cancel = 2131625399;

  public static final int mkz_user_collect_comics = 2131625400;

  public static final int mkz_user_collect_more = 2131625401;

  public static final int mkz_user_constellation = 2131625402;

  public static final int mkz_user_go_to_bind = 2131625403;

  public static final int mkz_user_go_to_bind_email = 2131625404;

  public static final int mkz_user_home_comment = 2131625405;

  public static final int mkz_user_home_vote = 2131625406;

  public static final int mkz_user_image = 2131625407;

  public static final int mkz_user_mail = 2131625408;

  public static final int mkz_user_modify_name_tip = 2131625409;

  public static final int mkz_user_modify_password_tip = 2131625410;

  public static final int mkz_user_my_activity = 2131625411;

  public static final int mkz_user_my_collect = 2131625412;

  public static final int mkz_user_my_history = 2131625413;

  public static final int mkz_user_name = 2131625414;

  public static final int mkz_user_name1 = 2131625415;

  /**
   * mkz_user_new_password_hint (2131625416) and mkz_user_old_password_hint (2131625420) are
   * separate from xsh_user_new_password_hint (2131625798) and xsh_user_old_password_hint
   * (2131625799).
   */
  public static final int mkz_user_new_password_hint = 2131625416;

  public static final int mkz_user_nickname = 2131625417;

  public static final int mkz_user_not_bind = 2131625418;

  public static final int mkz_user_official_author = 2131625419;

  public static final int mkz_user_old_password_hint = 2131625420;

  public static final int mkz_user_other_activity = 2131625421;

  public static final int mkz_user_other_collect = 2131625422;

  public static final int mkz_user_password_same_tip = 2131625423;

  public static final int mkz_user_phone_bind = 2131625424;

  public static final int mkz_user_qq = 2131625425;

  public static final int mkz_user_select_birthday = 2131625426;

  public static final int mkz_user_service_protocol = 2131625427;

  public static final int mkz_user_service_protocol1 = 2131625428;

  public static final int mkz_user_service_protocol2 = 2131625429;

  public static final int mkz_user_set_password = 2131625430;

  public static final int mkz_user_set_password_tip = 2131625431;

  public static final int mkz_user_sex = 2131625432;

  public static final int mkz_user_territory = 2131625433;

  public static final int mkz_user_unbind = 2131625434;

  /**
   * mkz_user_unofficial_author (2131625435) and mkz_user_official_author (2131625419) are 16
   * apart, since names starting "o" and "u" sort far from each other.
   */
  public static final int mkz_user_unofficial_author = 2131625435;

  /**
   * verify_count_down_send (2131625436) and verify_count_down_send1 (2131625437) are distinct
   * fields.
   */
  public static final int mkz_user_verify_count_down_send = 2131625436;

  public static final int mkz_user_verify_count_down_send1 = 2131625437;

  public static final int mkz_user_verify_phone_tip = 2131625438;

  public static final int mkz_user_weibo = 2131625439;

  public static final int mkz_user_whchat = 2131625440;

  public static final int mkz_verify_code_send = 2131625441;

  public static final int mkz_view_ad = 2131625442;

  public static final int mkz_view_all = 2131625443;

  public static final int mkz_view_collect_update = 2131625444;

  public static final int mkz_view_home = 2131625445;

  public static final int mkz_view_read_ticket_detail = 2131625446;

  public static final int mkz_vip = 2131625447;

  public static final int mkz_vip_area = 2131625448;

  public static final int mkz_vip_chapter_tips = 2131625449;

  public static final int mkz_vip_continue = 2131625450;

  public static final int mkz_vip_continue_btn = 2131625451;

  public static final int mkz_vip_discounts_price = 2131625452;

  public static final int mkz_vip_end = 2131625453;

  public static final int mkz_vip_end_time = 2131625454;

  public static final int mkz_vip_end_time1 = 2131625455;

  public static final int mkz_vip_expire = 2131625456;

  public static final int mkz_vip_free = 2131625457;

  public static final int mkz_vip_login = 2131625458;

  public static final int mkz_vip_login_hint = 2131625459;

  public static final int mkz_vip_member = 2131625460;

  public static final int mkz_vip_permission = 2131625461;

  /**
   * mkz_vip_permission (2131625461) is followed by the two-digit suffixes 11, 12, 21 to 61, 62, at
   * 2131625462 to 2131625473. The pattern is regular but comes from the names' sort order, not
   * from the digits' meaning.
   */
  public static final int mkz_vip_permission11 = 2131625462;

  public static final int mkz_vip_permission12 = 2131625463;

  public static final int mkz_vip_permission21 = 2131625464;

  public static final int mkz_vip_permission22 = 2131625465;

  public static final int mkz_vip_permission31 = 2131625466;

  public static final int mkz_vip_permission32 = 2131625467;

  public static final int mkz_vip_permission41 = 2131625468;

  public static final int mkz_vip_permission42 = 2131625469;

  public static final int mkz_vip_permission51 = 2131625470;

  public static final int mkz_vip_permission52 = 2131625471;

  public static final int mkz_vip_permission61 = 2131625472;

  public static final int mkz_vip_permission62 = 2131625473;

  public static final int mkz_vip_price = 2131625474;

  public static final int mkz_vip_privilege = 2131625475;

  public static final int mkz_vip_privilege1 = 2131625476;

  public static final int mkz_vip_privilege2 = 2131625477;

  public static final int mkz_vip_privilege3 = 2131625478;

  public static final int mkz_vip_privilege_more = 2131625479;

  public static final int mkz_vip_protocol1 = 2131625480;

  public static final int mkz_vip_protocol2 = 2131625481;

  public static final int mkz_vip_register = 2131625482;

  public static final int mkz_vip_serialize = 2131625483;

  public static final int mkz_vip_start_btn = 2131625484;

  public static final int mkz_vip_start_btn1 = 2131625485;

  public static final int mkz_vip_state = 2131625486;

  /**
   * vip_time_format (2131625487) and vip_time_format2 (2131625488) are separate entries.
   */
  public static final int mkz_vip_time_format = 2131625487;

  public static final int mkz_vip_time_format2 = 2131625488;

  public static final int mkz_vip_tip1 = 2131625489;

  public static final int mkz_vip_to_login = 2131625490;

  public static final int mkz_vip_works = 2131625491;

  public static final int mkz_visitor = 2131625492;

  public static final int mkz_visitor_getvip_dialog_content1 = 2131625493;

  public static final int mkz_visitor_getvip_dialog_content2 = 2131625494;

  public static final int mkz_visitor_getvip_dialog_title1 = 2131625495;

  public static final int mkz_visitor_getvip_dialog_title2 = 2131625496;

  public static final int mkz_vote = 2131625497;

  public static final int mkz_vote_comic = 2131625498;

  public static final int mkz_vote_for_comic = 2131625499;

  public static final int mkz_wan = 2131625500;

  public static final int mkz_warm_remind = 2131625501;

  public static final int mkz_warm_remind2 = 2131625502;

  public static final int mkz_week_click = 2131625503;

  public static final int mkz_week_click_without_colon = 2131625504;

  public static final int mkz_week_collection = 2131625505;

  public static final int mkz_week_collection_num_without_colon = 2131625506;

  public static final int mkz_week_popular = 2131625507;

  public static final int mkz_week_popular1 = 2131625508;

  public static final int mkz_week_reward_without_colon = 2131625509;

  public static final int mkz_week_score_without_colon = 2131625510;

  public static final int mkz_will_expire = 2131625511;

  public static final int mkz_words_number = 2131625512;

  public static final int mkz_works_count = 2131625513;

  public static final int mkz_write_modify_name = 2131625514;

  public static final int mkz_write_modify_nickname = 2131625515;

  public static final int mkz_wx_not_installed = 2131625516;

  /**
   * mkz_year (2131625517), mkz_year1 (2131625518) and mkz_year_vip (2131625519): digit before
   * underscore again.
   */
  public static final int mkz_year = 2131625517;

  public static final int mkz_year1 = 2131625518;

  public static final int mkz_year_vip = 2131625519;

  public static final int mkz_year_vip_price = 2131625520;

  public static final int mkz_yes = 2131625521;

  public static final int mkz_yesterday = 2131625522;

  public static final int mkz_yi = 2131625523;

  public static final int mkz_you_are_vip_read_this_comic_free = 2131625524;

  public static final int mkz_you_are_vip_read_this_story_free = 2131625525;

  public static final int mkz_you_have_no_book_new_creat = 2131625526;

  public static final int mkz_you_selected_discount = 2131625527;

  public static final int mkz_you_selected_discount_minus_money = 2131625528;

  /**
   * mkz_yuanbao_balance (2131625529) and mkz_yuanbao_to_pay (2131625530) are separate from
   * mkz_pay_yuanbao (2131624889).
   */
  public static final int mkz_yuanbao_balance = 2131625529;

  public static final int mkz_yuanbao_to_pay = 2131625530;

  public static final int mkz_zhang = 2131625531;

  public static final int mobilenumber_empty_guide = 2131625532;

  public static final int mobilenumber_hint = 2131625533;

  public static final int modify_avatar = 2131625534;

  public static final int modify_username = 2131625535;

  /**
   * monthly_ticket (2131625536) is a different field from mkz_month_ticket (2131624731) and
   * mkz_my_monthly_ticket (2131624754).
   */
  public static final int monthly_ticket = 2131625536;

  public static final int new_user_first_mouth = 2131625537;

  public static final int no_available_network_prompt_toast = 2131625538;

  /**
   * The unprefixed novel_ fields run 2131625539 to 2131625549; novel_mode_morning and
   * novel_mode_night are 2131625541 and 2131625542.
   */
  public static final int novel_category = 2131625539;

  public static final int novel_copyright_text = 2131625540;

  public static final int novel_mode_morning = 2131625541;

  public static final int novel_mode_night = 2131625542;

  public static final int novel_read_brief = 2131625543;

  public static final int novel_read_category = 2131625544;

  public static final int novel_read_community = 2131625545;

  public static final int novel_read_download = 2131625546;

  public static final int novel_read_no_chapter = 2131625547;

  public static final int novel_read_progress = 2131625548;

  public static final int novel_read_setting = 2131625549;

  /**
   * The password fields take 2131625550 to 2131625554; path_password_eye_mask_strike_through and
   * path_password_eye_mask_visible follow path_password_eye as prefix extensions.
   */
  public static final int password_toggle_content_description = 2131625550;

  public static final int path_password_eye = 2131625551;

  public static final int path_password_eye_mask_strike_through = 2131625552;

  public static final int path_password_eye_mask_visible = 2131625553;

  public static final int path_password_strike_through = 2131625554;

  public static final int play_score = 2131625555;

  public static final int portraitOrLandscape = 2131625556;

  public static final int progress = 2131625557;

  /**
   * The six pull_to_refresh fields run 2131625558 to 2131625563; the three from_bottom fields come
   * first because 'f' sorts before 'p' and 'r'.
   */
  public static final int pull_to_refresh_from_bottom_pull_label = 2131625558;

  public static final int pull_to_refresh_from_bottom_refreshing_label = 2131625559;

  public static final int pull_to_refresh_from_bottom_release_label = 2131625560;

  public static final int pull_to_refresh_pull_label = 2131625561;

  public static final int pull_to_refresh_refreshing_label = 2131625562;

  public static final int pull_to_refresh_release_label = 2131625563;

  public static final int read_comic = 2131625564;

  public static final int refuse_reason = 2131625565;

  public static final int reward_author = 2131625566;

  public static final int search_menu_title = 2131625567;

  /**
   * send (2131625568), send_barrage (2131625569), send_bullet (2131625570), send_danm_empty_tip
   * (2131625571) and send_danm_success (2131625572).
   */
  public static final int send = 2131625568;

  public static final int send_barrage = 2131625569;

  public static final int send_bullet = 2131625570;

  public static final int send_danm_empty_tip = 2131625571;

  public static final int send_danm_success = 2131625572;

  public static final int setting_bright_set = 2131625573;

  public static final int setting_su = 2131625574;

  /**
   * The shake_ fields run 2131625575 (all_comment_reply) to 2131625599 (share), twenty-five
   * consecutive values.
   */
  public static final int shake_all_comment_reply = 2131625575;

  public static final int shake_apply_featured = 2131625576;

  public static final int shake_cancel = 2131625577;

  public static final int shake_collect = 2131625578;

  public static final int shake_comment = 2131625579;

  public static final int shake_comment_hint = 2131625580;

  public static final int shake_delecte = 2131625581;

  public static final int shake_detail_look_more = 2131625582;

  public static final int shake_detail_slodout = 2131625583;

  public static final int shake_edit_pic = 2131625584;

  public static final int shake_feedback = 2131625585;

  public static final int shake_full_screen = 2131625586;

  public static final int shake_guide_text = 2131625587;

  public static final int shake_like = 2131625588;

  public static final int shake_list = 2131625589;

  public static final int shake_load_comment_failed = 2131625590;

  public static final int shake_load_failed = 2131625591;

  public static final int shake_load_image_failed = 2131625592;

  public static final int shake_loading = 2131625593;

  public static final int shake_no_comment = 2131625594;

  public static final int shake_no_comment_content = 2131625595;

  public static final int shake_retry = 2131625596;

  public static final int shake_save2local = 2131625597;

  public static final int shake_select_your_opt = 2131625598;

  public static final int shake_share = 2131625599;

  public static final int share_comic = 2131625600;

  /**
   * sign_in (2131625601) and sign_in_rule (2131625602) are unrelated to _go_sign_in (2131623936)
   * and mkz_signed_in (2131625204).
   */
  public static final int sign_in = 2131625601;

  public static final int sign_in_rule = 2131625602;

  /**
   * standard (2131625603) and standed (2131625604) are separate identifiers one apart.
   */
  public static final int standard = 2131625603;

  public static final int standed = 2131625604;

  public static final int status_bar_notification_info_overflow = 2131625605;

  /**
   * stop, at 2131625606, is the last value reached by adding one per field from 2131623936:
   * 2131623936 + 1670 = 2131625606.
   */
  public static final int stop = 2131625606;

  /**
   * The value jumps from stop's 2131625606 to 2131625631, a step of 25 rather than 1. Any code
   * that reaches a field by adding an offset to another field's value must not span this point.
   */
  public static final int style_hint = 2131625631;

  /**
   * sure (2131625632) is distinct from mkz_sure (2131625230) and xsh_sure_bind (2131625785).
   */
  public static final int sure = 2131625632;

  /**
   * tag_hint (2131625633) and error_tag_empty (2131623997) are separate fields, as are style_hint
   * and error_style_empty.
   */
  public static final int tag_hint = 2131625633;

  /**
   * Text order puts task_120min (2131625634), task_15min (2131625635) and task_180min (2131625636)
   * ahead of task_30min, task_45min and task_60min (2131625637 to 2131625639), so the values do
   * not rise with the minute counts.
   */
  public static final int task_120min = 2131625634;

  public static final int task_15min = 2131625635;

  public static final int task_180min = 2131625636;

  public static final int task_30min = 2131625637;

  public static final int task_45min = 2131625638;

  public static final int task_60min = 2131625639;

  /**
   * the_book_currency (2131625640) through theme_background (2131625644) follow letter order;
   * "the_" sorts before "them" because '_' precedes 'm'.
   */
  public static final int the_book_currency = 2131625640;

  public static final int the_font_size = 2131625641;

  public static final int the_turn_mode = 2131625642;

  public static final int the_volume_open = 2131625643;

  public static final int theme_background = 2131625644;

  public static final int topic = 2131625645;

  /**
   * This group runs from 2131625646 to 2131625694, forty-nine consecutive values sharing one name
   * prefix.
   */
  public static final int tt_appdownloader_button_cancel_download = 2131625646;

  public static final int tt_appdownloader_button_queue_for_wifi = 2131625647;

  public static final int tt_appdownloader_button_start_now = 2131625648;

  public static final int tt_appdownloader_download_percent = 2131625649;

  public static final int tt_appdownloader_download_remaining = 2131625650;

  public static final int tt_appdownloader_download_unknown_title = 2131625651;

  /**
   * duration_hours (2131625652), duration_minutes (2131625653) and duration_seconds (2131625654)
   * are consecutive, in letter order that here matches the order of the units.
   */
  public static final int tt_appdownloader_duration_hours = 2131625652;

  public static final int tt_appdownloader_duration_minutes = 2131625653;

  public static final int tt_appdownloader_duration_seconds = 2131625654;

  public static final int tt_appdownloader_jump_unknown_source = 2131625655;

  public static final int tt_appdownloader_label_cancel = 2131625656;

  public static final int tt_appdownloader_label_cancel_directly = 2131625657;

  public static final int tt_appdownloader_label_ok = 2131625658;

  public static final int tt_appdownloader_label_reserve_wifi = 2131625659;

  public static final int tt_appdownloader_notification_download = 2131625660;

  public static final int tt_appdownloader_notification_download_complete_open = 2131625661;

  public static final int tt_appdownloader_notification_download_complete_with_install = 2131625662;

  public static final int tt_appdownloader_notification_download_complete_without_install = 2131625663;

  public static final int tt_appdownloader_notification_download_continue = 2131625664;

  public static final int tt_appdownloader_notification_download_delete = 2131625665;

  public static final int tt_appdownloader_notification_download_failed = 2131625666;

  public static final int tt_appdownloader_notification_download_install = 2131625667;

  public static final int tt_appdownloader_notification_download_open = 2131625668;

  public static final int tt_appdownloader_notification_download_pause = 2131625669;

  public static final int tt_appdownloader_notification_download_restart = 2131625670;

  public static final int tt_appdownloader_notification_download_resume = 2131625671;

  public static final int tt_appdownloader_notification_download_space_failed = 2131625672;

  public static final int tt_appdownloader_notification_download_waiting_net = 2131625673;

  public static final int tt_appdownloader_notification_download_waiting_wifi = 2131625674;

  public static final int tt_appdownloader_notification_downloading = 2131625675;

  public static final int tt_appdownloader_notification_install_finished_open = 2131625676;

  public static final int tt_appdownloader_notification_insufficient_space_error = 2131625677;

  public static final int tt_appdownloader_notification_need_wifi_for_size = 2131625678;

  public static final int tt_appdownloader_notification_no_internet_error = 2131625679;

  public static final int tt_appdownloader_notification_no_wifi_and_in_net = 2131625680;

  public static final int tt_appdownloader_notification_paused_in_background = 2131625681;

  public static final int tt_appdownloader_notification_pausing = 2131625682;

  public static final int tt_appdownloader_notification_prepare = 2131625683;

  public static final int tt_appdownloader_notification_request_btn_no = 2131625684;

  public static final int tt_appdownloader_notification_request_btn_yes = 2131625685;

  public static final int tt_appdownloader_notification_request_message = 2131625686;

  public static final int tt_appdownloader_notification_request_title = 2131625687;

  public static final int tt_appdownloader_notification_waiting_download_complete_handler = 2131625688;

  public static final int tt_appdownloader_resume_in_wifi = 2131625689;

  public static final int tt_appdownloader_tip = 2131625690;

  public static final int tt_appdownloader_wifi_recommended_body = 2131625691;

  public static final int tt_appdownloader_wifi_recommended_title = 2131625692;

  public static final int tt_appdownloader_wifi_required_body = 2131625693;

  public static final int tt_appdownloader_wifi_required_title = 2131625694;

  /**
   * This group runs from 2131625695 to 2131625713, nineteen consecutive values sharing one prefix.
   */
  public static final int umeng_socialize_cancel_btn_str = 2131625695;

  public static final int umeng_socialize_content_hint = 2131625696;

  /**
   * The female (2131625697) and male (2131625698) entries here are separate from mkz_female
   * (2131624496) and mkz_male (2131624687).
   */
  public static final int umeng_socialize_female = 2131625697;

  public static final int umeng_socialize_male = 2131625698;

  public static final int umeng_socialize_send_btn_str = 2131625699;

  public static final int umeng_socialize_share = 2131625700;

  public static final int umeng_socialize_sharetodouban = 2131625701;

  public static final int umeng_socialize_sharetolinkin = 2131625702;

  public static final int umeng_socialize_sharetorenren = 2131625703;

  public static final int umeng_socialize_sharetosina = 2131625704;

  public static final int umeng_socialize_sharetotencent = 2131625705;

  public static final int umeng_socialize_sharetotwitter = 2131625706;

  public static final int umeng_socialize_sina = 2131625707;

  public static final int umeng_socialize_text_qq_key = 2131625708;

  public static final int umeng_socialize_text_qq_zone_key = 2131625709;

  public static final int umeng_socialize_text_sina_key = 2131625710;

  public static final int umeng_socialize_text_waitting_share = 2131625711;

  public static final int umeng_socialize_text_weixin_circle_key = 2131625712;

  public static final int umeng_socialize_text_weixin_key = 2131625713;

  /**
   * The xsh_ fields begin at 2131625714 and end with xsh_words_50_100 at 2131625809, ninety-six
   * consecutive values after the jump.
   */
  public static final int xsh_about_copyright = 2131625714;

  public static final int xsh_all_book_count = 2131625715;

  public static final int xsh_all_category = 2131625716;

  /**
   * xsh_app_name (2131625717) is separate from app_name (2131623968) and brvah_app_name
   * (2131623978).
   */
  public static final int xsh_app_name = 2131625717;

  public static final int xsh_bind_phone = 2131625718;

  public static final int xsh_boy = 2131625719;

  public static final int xsh_change_another_theme = 2131625720;

  public static final int xsh_charge = 2131625721;

  public static final int xsh_click = 2131625722;

  public static final int xsh_collect = 2131625723;

  public static final int xsh_contact_email = 2131625724;

  public static final int xsh_contact_qq_qun = 2131625725;

  /**
   * The seven xsh_fd_ fields take 2131625726 to 2131625732 in letter order of their suffixes.
   */
  public static final int xsh_fd_account = 2131625726;

  public static final int xsh_fd_app_suggest = 2131625727;

  public static final int xsh_fd_charge = 2131625728;

  public static final int xsh_fd_content_error = 2131625729;

  public static final int xsh_fd_for_book = 2131625730;

  public static final int xsh_fd_other = 2131625731;

  public static final int xsh_fd_sex = 2131625732;

  public static final int xsh_feedback_hint = 2131625733;

  public static final int xsh_feedback_qq_hint = 2131625734;

  public static final int xsh_feedback_record = 2131625735;

  public static final int xsh_feedback_reply = 2131625736;

  public static final int xsh_feedback_wait_reply = 2131625737;

  public static final int xsh_finish_rank = 2131625738;

  public static final int xsh_for_save_bind_phone = 2131625739;

  public static final int xsh_girl = 2131625740;

  public static final int xsh_go_book_store = 2131625741;

  public static final int xsh_have_fund_will_expire = 2131625742;

  public static final int xsh_have_no_reply = 2131625743;

  public static final int xsh_help_and_feedback = 2131625744;

  public static final int xsh_help_feedback = 2131625745;

  public static final int xsh_history_empty_bt = 2131625746;

  public static final int xsh_history_empty_hint = 2131625747;

  public static final int xsh_history_empty_txt = 2131625748;

  public static final int xsh_how_download_book = 2131625749;

  public static final int xsh_how_get_gold_ticket = 2131625750;

  public static final int xsh_how_get_recommend_ticket = 2131625751;

  public static final int xsh_how_view_histpry = 2131625752;

  public static final int xsh_input_login_password = 2131625753;

  public static final int xsh_input_new_nick_name = 2131625754;

  public static final int xsh_input_new_user_name = 2131625755;

  public static final int xsh_input_phone = 2131625756;

  public static final int xsh_logout_subtitle = 2131625757;

  public static final int xsh_logout_title = 2131625758;

  public static final int xsh_modify_password = 2131625759;

  public static final int xsh_my_book = 2131625760;

  public static final int xsh_my_setting = 2131625761;

  public static final int xsh_no_data_manage = 2131625762;

  public static final int xsh_not_get_book_gold = 2131625763;

  public static final int xsh_not_get_the_correct_novel = 2131625764;

  public static final int xsh_novel_price_unit = 2131625765;

  public static final int xsh_novel_read_more = 2131625766;

  public static final int xsh_novel_read_next = 2131625767;

  /**
   * xsh_password_not_empty (2131625768), xsh_phone_code_empty (2131625770), xsh_phone_not_empty
   * (2131625771) and xsh_user_name_not_empty (2131625797) are distinct fields in different places.
   */
  public static final int xsh_password_not_empty = 2131625768;

  public static final int xsh_penname = 2131625769;

  public static final int xsh_phone_code_empty = 2131625770;

  public static final int xsh_phone_not_empty = 2131625771;

  /**
   * xsh_priate_xieyi (2131625772) and xsh_priate_xieyi1 (2131625773) precede xsh_private_xieyi1
   * (2131625774) because 'a' sorts before 'v'; the three are separate fields.
   */
  public static final int xsh_priate_xieyi = 2131625772;

  public static final int xsh_priate_xieyi1 = 2131625773;

  public static final int xsh_private_xieyi1 = 2131625774;

  public static final int xsh_profile = 2131625775;

  public static final int xsh_recommend_ticket = 2131625776;

  public static final int xsh_recommend_ticket_rank = 2131625777;

  public static final int xsh_refresh = 2131625778;

  public static final int xsh_sale = 2131625779;

  public static final int xsh_selelct_feedback_tip = 2131625780;

  public static final int xsh_set_login_password = 2131625781;

  /**
   * xsh_sign_failure (2131625782), xsh_sign_tip (2131625783) and xsh_signed_today (2131625784) are
   * adjacent; xsh_signed_today sorts after the xsh_sign_ names because '_' precedes 'e'.
   */
  public static final int xsh_sign_failure = 2131625782;

  public static final int xsh_sign_tip = 2131625783;

  public static final int xsh_signed_today = 2131625784;

  public static final int xsh_sure_bind = 2131625785;

  public static final int xsh_sure_delete_select_works = 2131625786;

  public static final int xsh_sure_modify = 2131625787;

  public static final int xsh_the_phone_number_have_register = 2131625788;

  public static final int xsh_today_have_read_minite = 2131625789;

  public static final int xsh_upload_avatar = 2131625790;

  /**
   * xsh_upload_image (2131625791) and xsh_upload_image_10M (2131625792) are separate entries.
   */
  public static final int xsh_upload_image = 2131625791;

  public static final int xsh_upload_image_10M = 2131625792;

  public static final int xsh_user_bind_right_now = 2131625793;

  public static final int xsh_user_binphone_tip = 2131625794;

  public static final int xsh_user_modify_name_tip = 2131625795;

  public static final int xsh_user_modify_password_tip = 2131625796;

  public static final int xsh_user_name_not_empty = 2131625797;

  public static final int xsh_user_new_password_hint = 2131625798;

  public static final int xsh_user_old_password_hint = 2131625799;

  public static final int xsh_user_password_same_tip = 2131625800;

  public static final int xsh_user_xieyi = 2131625801;

  public static final int xsh_user_xieyi1 = 2131625802;

  public static final int xsh_want_what_book = 2131625803;

  public static final int xsh_welcome_to_xsh = 2131625804;

  public static final int xsh_will_delete_local_file = 2131625805;

  /**
   * Text order again: words_100_up (2131625806), words_30_50 (2131625807), words_30_down
   * (2131625808), words_50_100 (2131625809). "30_50" precedes "30_down" because '5' sorts before
   * 'd'.
   */
  public static final int xsh_words_100_up = 2131625806;

  public static final int xsh_words_30_50 = 2131625807;

  public static final int xsh_words_30_down = 2131625808;

  public static final int xsh_words_50_100 = 2131625809;

  /**
   * With no other constructor, this private one keeps code outside the class from creating an
   * instance. Nothing would be stored in an instance anyway, because every field is static.
   */
  private R$string() {}
}
