/*
 * Gives Java names to 336 int identifiers, one public static final constant per name, all in one
 * final class with no methods or instance state. The values form one gap-free run from 0x7f020000
 * to 0x7f02014f, and the names are listed in ascending character order. As a result, each constant
 * equals 0x7f020000 plus its zero-based position in the list. Nothing here computes or checks
 * anything at run time. The rules to keep are that values stay unique and the run stays
 * contiguous, which lets numbered name groups be reached by offset.
 */
package com.app.drawables;

/**
 * Every member is a compile-time constant, so javac copies each value into any class that reads
 * it. After a number here changes, every class that uses it must be recompiled, or it keeps the
 * old value. Because they are constant expressions they can also serve as switch case labels, so
 * two equal values would stop such a switch from compiling.
 */
public final class Drawables {
    /**
     * The list starts exactly at 0x7f020000, so any later name's offset is its value minus this
     * one. For example, about_icon is 0x7f020001, offset 1, and the last entry,
     * welcome_role_teacher, is offset 0x14f, or 335, giving 336 entries in all.
     */
    public static final int ab_selectable_background_tab = 0x7f020000;
    public static final int about_icon = 0x7f020001;
    public static final int about_show_01 = 0x7f020002;
    public static final int about_show_02 = 0x7f020003;
    public static final int about_show_03 = 0x7f020004;
    public static final int action_bar_bg_normal = 0x7f020005;
    public static final int action_bar_bg_pressed = 0x7f020006;
    public static final int btn_answer = 0x7f020007;
    /**
     * btn_comment and btn_like each head five entries. The bare name sorts first because any
     * suffix makes a longer string. _active_highlight sits before _background because 'a' sorts
     * before 'b', which keeps each family adjacent in value.
     */
    public static final int btn_comment = 0x7f020008;
    public static final int btn_comment_active = 0x7f020009;
    public static final int btn_comment_active_highlight = 0x7f02000a;
    public static final int btn_comment_background = 0x7f02000b;
    public static final int btn_comment_highlight = 0x7f02000c;
    public static final int btn_gray_bg_default = 0x7f02000d;
    public static final int btn_like = 0x7f02000e;
    public static final int btn_like_active = 0x7f02000f;
    public static final int btn_like_active_highlight = 0x7f020010;
    public static final int btn_like_background = 0x7f020011;
    public static final int btn_like_highlight = 0x7f020012;
    /**
     * chat_home_layout_icon and chat_room_input_bg come before chatfrom_bg_normal because the
     * underscore, character code 0x5f, is lower than 'f', 0x66. New names must follow the same
     * character ordering, or values stop ascending with position.
     */
    public static final int chat_home_layout_icon = 0x7f020013;
    public static final int chat_room_input_bg = 0x7f020014;
    public static final int chat_room_layout_edit = 0x7f020015;
    public static final int chatfrom_bg_normal = 0x7f020016;
    public static final int chatto_bg_normal = 0x7f020017;
    public static final int comm_layout_bg = 0x7f020018;
    public static final int comm_line = 0x7f020019;
    public static final int confirm_button_normal = 0x7f02001a;
    public static final int confirm_button_pressed = 0x7f02001b;
    public static final int costum_progress_bar = 0x7f02001c;
    /**
     * Six groups of three follow here, each a base name, then _normal, then _pressed, from answer
     * at 0x7f02001d to vote_pressed at 0x7f02002e. Six times three is 18 entries, and 0x1d plus 17
     * is 0x2e, confirming there are no gaps.
     */
    public static final int course_bar_answer = 0x7f02001d;
    public static final int course_bar_answer_normal = 0x7f02001e;
    public static final int course_bar_answer_pressed = 0x7f02001f;
    public static final int course_bar_award = 0x7f020020;
    public static final int course_bar_award_normal = 0x7f020021;
    public static final int course_bar_award_pressed = 0x7f020022;
    public static final int course_bar_exam = 0x7f020023;
    public static final int course_bar_exam_normal = 0x7f020024;
    public static final int course_bar_exam_pressed = 0x7f020025;
    public static final int course_bar_group = 0x7f020026;
    public static final int course_bar_group_normal = 0x7f020027;
    public static final int course_bar_group_pressed = 0x7f020028;
    public static final int course_bar_note = 0x7f020029;
    public static final int course_bar_note_normal = 0x7f02002a;
    public static final int course_bar_note_pressed = 0x7f02002b;
    public static final int course_bar_vote = 0x7f02002c;
    public static final int course_bar_vote_normal = 0x7f02002d;
    public static final int course_bar_vote_pressed = 0x7f02002e;
    /**
     * The run continues with no gap after the course_bar groups: vote_pressed at 0x7f02002e is
     * followed directly by 0x7f02002f here.
     */
    public static final int course_state_group_card = 0x7f02002f;
    public static final int course_state_group_diamond = 0x7f020030;
    public static final int course_state_group_flower = 0x7f020031;
    public static final int course_state_vote_add_nums_img = 0x7f020032;
    public static final int course_state_vote_reduce_nums_img = 0x7f020033;
    public static final int custom_dialog_list_item_bg = 0x7f020034;
    public static final int deny_button = 0x7f020035;
    public static final int deny_button_pressed = 0x7f020036;
    public static final int dialog_bg = 0x7f020037;
    /**
     * dialog_list and its up, middle and down forms each have a _pressed partner.
     * dialog_list_pressed, at 0x7f02003d, lands between dialog_list_middle_pressed and
     * dialog_list_up because 'p' sorts between 'm' and 'u'.
     */
    public static final int dialog_list = 0x7f020038;
    public static final int dialog_list_down = 0x7f020039;
    public static final int dialog_list_down_pressed = 0x7f02003a;
    public static final int dialog_list_middle = 0x7f02003b;
    public static final int dialog_list_middle_pressed = 0x7f02003c;
    public static final int dialog_list_pressed = 0x7f02003d;
    public static final int dialog_list_up = 0x7f02003e;
    public static final int dialog_list_up_pressed = 0x7f02003f;
    public static final int divider_vertical = 0x7f020040;
    /**
     * The emo_ run holds 90 contiguous entries, from emo_001 at 0x7f020041 through emo_090 at
     * 0x7f02009a. Because the three-digit suffixes are zero-padded, text order matches numeric
     * order, so emo_001 + (n - 1) gives emo_n for n from 1 to 90. For n = 10 that is 0x7f020041 +
     * 9 = 0x7f02004a, which is emo_010.
     */
    public static final int emo_001 = 0x7f020041;
    public static final int emo_002 = 0x7f020042;
    public static final int emo_003 = 0x7f020043;
    public static final int emo_004 = 0x7f020044;
    public static final int emo_005 = 0x7f020045;
    public static final int emo_006 = 0x7f020046;
    public static final int emo_007 = 0x7f020047;
    public static final int emo_008 = 0x7f020048;
    public static final int emo_009 = 0x7f020049;
    /**
     * Mid-run check: emo_010 sits at offset 0x4a from the start. 0x4a minus 0x41 is 9, one less
     * than its suffix, as the offset formula requires.
     */
    public static final int emo_010 = 0x7f02004a;
    public static final int emo_011 = 0x7f02004b;
    public static final int emo_012 = 0x7f02004c;
    public static final int emo_013 = 0x7f02004d;
    public static final int emo_014 = 0x7f02004e;
    public static final int emo_015 = 0x7f02004f;
    public static final int emo_016 = 0x7f020050;
    public static final int emo_017 = 0x7f020051;
    public static final int emo_018 = 0x7f020052;
    public static final int emo_019 = 0x7f020053;
    public static final int emo_020 = 0x7f020054;
    public static final int emo_021 = 0x7f020055;
    public static final int emo_022 = 0x7f020056;
    public static final int emo_023 = 0x7f020057;
    public static final int emo_024 = 0x7f020058;
    public static final int emo_025 = 0x7f020059;
    public static final int emo_026 = 0x7f02005a;
    public static final int emo_027 = 0x7f02005b;
    public static final int emo_028 = 0x7f02005c;
    public static final int emo_029 = 0x7f02005d;
    public static final int emo_030 = 0x7f02005e;
    public static final int emo_031 = 0x7f02005f;
    public static final int emo_032 = 0x7f020060;
    public static final int emo_033 = 0x7f020061;
    public static final int emo_034 = 0x7f020062;
    public static final int emo_035 = 0x7f020063;
    public static final int emo_036 = 0x7f020064;
    public static final int emo_037 = 0x7f020065;
    public static final int emo_038 = 0x7f020066;
    public static final int emo_039 = 0x7f020067;
    public static final int emo_040 = 0x7f020068;
    public static final int emo_041 = 0x7f020069;
    public static final int emo_042 = 0x7f02006a;
    public static final int emo_043 = 0x7f02006b;
    public static final int emo_044 = 0x7f02006c;
    public static final int emo_045 = 0x7f02006d;
    public static final int emo_046 = 0x7f02006e;
    public static final int emo_047 = 0x7f02006f;
    public static final int emo_048 = 0x7f020070;
    public static final int emo_049 = 0x7f020071;
    public static final int emo_050 = 0x7f020072;
    public static final int emo_051 = 0x7f020073;
    public static final int emo_052 = 0x7f020074;
    public static final int emo_053 = 0x7f020075;
    public static final int emo_054 = 0x7f020076;
    public static final int emo_055 = 0x7f020077;
    public static final int emo_056 = 0x7f020078;
    public static final int emo_057 = 0x7f020079;
    public static final int emo_058 = 0x7f02007a;
    public static final int emo_059 = 0x7f02007b;
    /**
     * emo_060 is 0x7f02007c, since 0x41 + 59 = 0x7c. Adding or removing an emo_ entry anywhere in
     * the run would break this arithmetic for every later suffix.
     */
    public static final int emo_060 = 0x7f02007c;
    public static final int emo_061 = 0x7f02007d;
    public static final int emo_062 = 0x7f02007e;
    public static final int emo_063 = 0x7f02007f;
    public static final int emo_064 = 0x7f020080;
    public static final int emo_065 = 0x7f020081;
    public static final int emo_066 = 0x7f020082;
    public static final int emo_067 = 0x7f020083;
    public static final int emo_068 = 0x7f020084;
    public static final int emo_069 = 0x7f020085;
    public static final int emo_070 = 0x7f020086;
    public static final int emo_071 = 0x7f020087;
    public static final int emo_072 = 0x7f020088;
    public static final int emo_073 = 0x7f020089;
    public static final int emo_074 = 0x7f02008a;
    public static final int emo_075 = 0x7f02008b;
    public static final int emo_076 = 0x7f02008c;
    public static final int emo_077 = 0x7f02008d;
    public static final int emo_078 = 0x7f02008e;
    public static final int emo_079 = 0x7f02008f;
    public static final int emo_080 = 0x7f020090;
    public static final int emo_081 = 0x7f020091;
    public static final int emo_082 = 0x7f020092;
    public static final int emo_083 = 0x7f020093;
    public static final int emo_084 = 0x7f020094;
    public static final int emo_085 = 0x7f020095;
    public static final int emo_086 = 0x7f020096;
    public static final int emo_087 = 0x7f020097;
    public static final int emo_088 = 0x7f020098;
    public static final int emo_089 = 0x7f020099;
    /**
     * This is the last emo_ entry. An index above 90 fed into the offset formula would land on
     * expert_search_btn_bg at 0x7f02009b and beyond, so any such calculation has to bound its
     * index itself.
     */
    public static final int emo_090 = 0x7f02009a;
    public static final int expert_search_btn_bg = 0x7f02009b;
    /**
     * This name ends in an underscore, and every reference must spell it that way. Renaming it
     * changes only the Java identifier, not the value.
     */
    public static final int friendactivity_comment_detail_list_ = 0x7f02009c;
    public static final int group_detail_title_bg = 0x7f02009d;
    /**
     * The ic_ prefix covers the largest block, from ic_account_email at 0x7f02009e to
     * ic_train_mngr_10_privacy at 0x7f020116. That is 0x116 minus 0x9e plus 1, or 121 entries.
     */
    public static final int ic_account_email = 0x7f02009e;
    public static final int ic_account_password = 0x7f02009f;
    public static final int ic_account_phone = 0x7f0200a0;
    public static final int ic_account_username = 0x7f0200a1;
    public static final int ic_addphoto_button_normal = 0x7f0200a2;
    public static final int ic_addphoto_button_pressed = 0x7f0200a3;
    public static final int ic_answer_btn_normal = 0x7f0200a4;
    public static final int ic_answer_btn_pressed = 0x7f0200a5;
    public static final int ic_arrow_down = 0x7f0200a6;
    public static final int ic_arrow_down_normal = 0x7f0200a7;
    public static final int ic_arrow_down_pressed = 0x7f0200a8;
    public static final int ic_bg_title = 0x7f0200a9;
    /**
     * ic_btn_gray_bg_selected precedes ic_btn_gray_normal because 'b' sorts before 'n'. Sibling
     * families can interleave this way, so adjacency alone does not show that two names belong
     * together.
     */
    public static final int ic_btn_gray_bg = 0x7f0200aa;
    public static final int ic_btn_gray_bg_normal = 0x7f0200ab;
    public static final int ic_btn_gray_bg_selected = 0x7f0200ac;
    public static final int ic_btn_gray_normal = 0x7f0200ad;
    public static final int ic_btn_gray_pressed = 0x7f0200ae;
    public static final int ic_btn_green_bg = 0x7f0200af;
    public static final int ic_btn_green_normal = 0x7f0200b0;
    public static final int ic_btn_green_pressed = 0x7f0200b1;
    public static final int ic_btn_item_normal = 0x7f0200b2;
    public static final int ic_btn_item_pressed = 0x7f0200b3;
    public static final int ic_btn_map = 0x7f0200b4;
    public static final int ic_btn_more = 0x7f0200b5;
    public static final int ic_btn_number_bg = 0x7f0200b6;
    public static final int ic_btn_off = 0x7f0200b7;
    public static final int ic_btn_on = 0x7f0200b8;
    public static final int ic_btn_qrcode = 0x7f0200b9;
    public static final int ic_btn_remove = 0x7f0200ba;
    public static final int ic_btn_remove_normal = 0x7f0200bb;
    public static final int ic_btn_remove_pressed = 0x7f0200bc;
    public static final int ic_btn_search = 0x7f0200bd;
    /**
     * Ten letter entries, a through j, run from 0x7f0200be to 0x7f0200c7. ic_char_a + k gives the
     * k-th letter for k from 0 to 9; for example, k = 3 gives 0x7f0200c1, which is ic_char_d.
     */
    public static final int ic_char_a = 0x7f0200be;
    public static final int ic_char_b = 0x7f0200bf;
    public static final int ic_char_c = 0x7f0200c0;
    public static final int ic_char_d = 0x7f0200c1;
    public static final int ic_char_e = 0x7f0200c2;
    public static final int ic_char_f = 0x7f0200c3;
    public static final int ic_char_g = 0x7f0200c4;
    public static final int ic_char_h = 0x7f0200c5;
    public static final int ic_char_i = 0x7f0200c6;
    public static final int ic_char_j = 0x7f0200c7;
    public static final int ic_checkbox_checked = 0x7f0200c8;
    public static final int ic_checkbox_uncheck = 0x7f0200c9;
    public static final int ic_checkin_false = 0x7f0200ca;
    public static final int ic_checkin_true = 0x7f0200cb;
    public static final int ic_comment = 0x7f0200cc;
    public static final int ic_comment_detail_list = 0x7f0200cd;
    public static final int ic_comment_frame = 0x7f0200ce;
    public static final int ic_comment_frame_bg = 0x7f0200cf;
    public static final int ic_comment_frame_normal = 0x7f0200d0;
    public static final int ic_comment_frame_pressed = 0x7f0200d1;
    public static final int ic_comment_icon_normal = 0x7f0200d2;
    public static final int ic_comment_icon_pressed = 0x7f0200d3;
    public static final int ic_comment_normal = 0x7f0200d4;
    public static final int ic_comment_pressed = 0x7f0200d5;
    public static final int ic_commit_bg = 0x7f0200d6;
    public static final int ic_contact_avatar = 0x7f0200d7;
    public static final int ic_content_bg = 0x7f0200d8;
    public static final int ic_course_bg_doing = 0x7f0200d9;
    public static final int ic_course_bg_done = 0x7f0200da;
    public static final int ic_course_bg_todo = 0x7f0200db;
    public static final int ic_course_source_keo2o = 0x7f0200dc;
    public static final int ic_course_source_tma = 0x7f0200dd;
    public static final int ic_divide = 0x7f0200de;
    public static final int ic_divider_line = 0x7f0200df;
    public static final int ic_footer_bg = 0x7f0200e0;
    public static final int ic_footer_bg_gray = 0x7f0200e1;
    public static final int ic_footer_bg_white = 0x7f0200e2;
    public static final int ic_grid_bg = 0x7f0200e3;
    public static final int ic_launcher = 0x7f0200e4;
    public static final int ic_like = 0x7f0200e5;
    public static final int ic_like_checked = 0x7f0200e6;
    public static final int ic_like_icon = 0x7f0200e7;
    public static final int ic_like_normal = 0x7f0200e8;
    public static final int ic_like_pressed = 0x7f0200e9;
    /**
     * ic_liked comes after every ic_like_ form because '_' sorts lower than 'd'. A name that
     * extends a stem with letters lands after all of that stem's underscore-suffixed siblings.
     */
    public static final int ic_liked = 0x7f0200ea;
    public static final int ic_marks = 0x7f0200eb;
    public static final int ic_menu_about = 0x7f0200ec;
    public static final int ic_menu_message = 0x7f0200ed;
    public static final int ic_menu_password = 0x7f0200ee;
    public static final int ic_menu_profile = 0x7f0200ef;
    public static final int ic_more = 0x7f0200f0;
    public static final int ic_profile_divider = 0x7f0200f1;
    public static final int ic_pulltorefresh_arrow = 0x7f0200f2;
    public static final int ic_role_manager = 0x7f0200f3;
    public static final int ic_role_student = 0x7f0200f4;
    public static final int ic_role_teacher = 0x7f0200f5;
    public static final int ic_score_answer = 0x7f0200f6;
    public static final int ic_score_award = 0x7f0200f7;
    public static final int ic_score_exam = 0x7f0200f8;
    public static final int ic_score_note = 0x7f0200f9;
    /**
     * ic_score_note2 and ic_score_note3 follow ic_score_note directly. Digits sort below letters,
     * so both come before ic_score_survey.
     */
    public static final int ic_score_note2 = 0x7f0200fa;
    public static final int ic_score_note3 = 0x7f0200fb;
    public static final int ic_score_survey = 0x7f0200fc;
    public static final int ic_score_total = 0x7f0200fd;
    public static final int ic_score_vote = 0x7f0200fe;
    public static final int ic_spinner_down = 0x7f0200ff;
    public static final int ic_team_leader = 0x7f020100;
    public static final int ic_team_quit = 0x7f020101;
    public static final int ic_time = 0x7f020102;
    public static final int ic_topbar_add = 0x7f020103;
    public static final int ic_topbar_back = 0x7f020104;
    public static final int ic_topbar_delete = 0x7f020105;
    public static final int ic_topbar_qrcode = 0x7f020106;
    public static final int ic_topbar_qrcode_normal = 0x7f020107;
    public static final int ic_topbar_qrcode_pressed = 0x7f020108;
    public static final int ic_topbar_submit = 0x7f020109;
    public static final int ic_topbar_submit_normal = 0x7f02010a;
    public static final int ic_topbar_submit_pressed = 0x7f02010b;
    public static final int ic_train_bg = 0x7f02010c;
    /**
     * The ic_train_mngr_ entries carry two-digit numbers 01 to 10, so text order matches numeric
     * order here too. ic_train_mngr_01_course + (n - 1) gives entry n; for example, n = 10 gives
     * 0x7f02010d + 9 = 0x7f020116.
     */
    public static final int ic_train_mngr_01_course = 0x7f02010d;
    public static final int ic_train_mngr_02_tearch = 0x7f02010e;
    public static final int ic_train_mngr_03_student = 0x7f02010f;
    public static final int ic_train_mngr_04_group = 0x7f020110;
    public static final int ic_train_mngr_05_checkin = 0x7f020111;
    public static final int ic_train_mngr_06_notification = 0x7f020112;
    public static final int ic_train_mngr_07_survey = 0x7f020113;
    public static final int ic_train_mngr_08_award = 0x7f020114;
    public static final int ic_train_mngr_09_exam = 0x7f020115;
    public static final int ic_train_mngr_10_privacy = 0x7f020116;
    /**
     * After the ic_ block the list resumes with other prefixes. list_blockbg_divider takes the
     * next value, 0x7f020117, with no gap.
     */
    public static final int list_blockbg_divider = 0x7f020117;
    public static final int no_discuss = 0x7f020118;
    public static final int no_group = 0x7f020119;
    public static final int no_result = 0x7f02011a;
    /**
     * page_indicator and page_indicator_focused are adjacent by name order alone, one apart in
     * value, at 0x7f02011b and 0x7f02011c.
     */
    public static final int page_indicator = 0x7f02011b;
    public static final int page_indicator_focused = 0x7f02011c;
    public static final int pic_downloading = 0x7f02011d;
    public static final int profile_chat_bg = 0x7f02011e;
    public static final int profile_chat_layout_bg = 0x7f02011f;
    public static final int profile_chat_layout_edit = 0x7f020120;
    public static final int profile_confirm_btn = 0x7f020121;
    /**
     * Ten selector_ names sit together from 0x7f020122 to 0x7f02012b; 0x122 plus 9 is 0x12b.
     */
    public static final int selector_btn_add_image = 0x7f020122;
    public static final int selector_btn_gray_bg = 0x7f020123;
    public static final int selector_btn_green_bg = 0x7f020124;
    public static final int selector_btn_item_bg = 0x7f020125;
    public static final int selector_btn_red_bg = 0x7f020126;
    public static final int selector_btn_zone_comment = 0x7f020127;
    public static final int selector_checkbox = 0x7f020128;
    public static final int selector_content_bg = 0x7f020129;
    public static final int selector_listitem = 0x7f02012a;
    public static final int selector_team_bg = 0x7f02012b;
    /**
     * spinner_default_holo_dark through spinner_style_fg make eight entries. spinner_drop_down
     * falls between disabled and focused purely by letter order, not by any grouping in the
     * values.
     */
    public static final int spinner_default_holo_dark = 0x7f02012c;
    public static final int spinner_disabled_holo_dark = 0x7f02012d;
    public static final int spinner_drop_down = 0x7f02012e;
    public static final int spinner_focused_holo_dark = 0x7f02012f;
    public static final int spinner_holo_dark = 0x7f020130;
    public static final int spinner_pressed_holo_dark = 0x7f020131;
    public static final int spinner_style = 0x7f020132;
    public static final int spinner_style_fg = 0x7f020133;
    public static final int tab_background = 0x7f020134;
    /**
     * After tab_bar_bg, each tab_bar_ item (course, setting, train, zone) appears as a base name
     * followed by _normal and _pressed. tab_bar_font_bg sits between the course and setting groups
     * by letter order.
     */
    public static final int tab_bar_bg = 0x7f020135;
    public static final int tab_bar_course = 0x7f020136;
    public static final int tab_bar_course_normal = 0x7f020137;
    public static final int tab_bar_course_pressed = 0x7f020138;
    public static final int tab_bar_font_bg = 0x7f020139;
    public static final int tab_bar_setting = 0x7f02013a;
    public static final int tab_bar_setting_normal = 0x7f02013b;
    public static final int tab_bar_setting_pressed = 0x7f02013c;
    public static final int tab_bar_train = 0x7f02013d;
    public static final int tab_bar_train_normal = 0x7f02013e;
    public static final int tab_bar_train_pressed = 0x7f02013f;
    public static final int tab_bar_zone = 0x7f020140;
    public static final int tab_bar_zone_normal = 0x7f020141;
    public static final int tab_bar_zone_pressed = 0x7f020142;
    public static final int tab_divider_light = 0x7f020143;
    public static final int textfield_default = 0x7f020144;
    public static final int textfield_default_holo_light = 0x7f020145;
    public static final int title_bar_bg = 0x7f020146;
    public static final int title_bar_divider = 0x7f020147;
    public static final int user_info_save = 0x7f020148;
    /**
     * The welcome_ names close the list, seven entries from 0x7f020149 to 0x7f02014f, with the
     * three role forms last because 'r' sorts after 'b', 'c' and 'n'.
     */
    public static final int welcome_bg = 0x7f020149;
    public static final int welcome_button_bg = 0x7f02014a;
    public static final int welcome_copyright = 0x7f02014b;
    public static final int welcome_name = 0x7f02014c;
    public static final int welcome_role_manager = 0x7f02014d;
    public static final int welcome_role_student = 0x7f02014e;
    /**
     * This is the final entry, at 0x7f02014f. A new name that sorts after welcome_role_teacher
     * would take 0x7f020150 and leave every existing value unchanged. Inserting anywhere else
     * means shifting every later value up by one to keep the run gap-free and free of duplicates.
     */
    public static final int welcome_role_teacher = 0x7f02014f;
}
