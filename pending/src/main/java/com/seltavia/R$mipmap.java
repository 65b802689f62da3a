/*
 * Supplies 539 compile-time int constants, one per mipmap resource name, with entry indices
 * running from 0x0000 to 0x021a with no gaps. The class holds no state and has no methods; callers
 * only read its static fields. Each field is a constant variable, so the Java compiler copies its
 * number into every class that uses it. A class compiled against an older number keeps that number
 * until it is recompiled. No call order matters, since reading a field runs no code here.
 */
package com.seltavia;

/**
 * Holds one int constant per mipmap resource in the com.seltavia package. Each value uses the
 * Android resource ID layout 0xPPTTEEEE: PP is the package byte, TT is the resource type byte, and
 * EEEE is the entry index within that type. Every constant here shares the prefix 0x7f0e. So 0x7f
 * is the package byte for the app's own resources, and 0x0e is the type byte for mipmap in this
 * package. The type byte belongs to this package's resource table, so the same type can have a
 * different byte in another app. A check such as (id & 0xffff0000) == 0x7f0e0000 matches every
 * constant here and nothing in the other resource types of this package.
 */
public final class R$mipmap {

   /**
    * Entry index 0x0000 is the lowest in the table, so this value equals the type base itself. In
    * decimal, 0x7f0e0000 is 127 * 16777216 + 14 * 65536 = 2131623936. The top byte 0x7f is below
    * 0x80, so the sign bit is clear and every value in this class is a positive int. Ordinary
    * signed comparisons with < and > therefore order these IDs the same way their hex forms do,
    * with no unsigned handling needed.
    */
   public static final int advice_note_b=0x7f0e0000;
   /**
    * Entry indices rise by exactly one per line, so a constant's place in this list equals its low
    * 16 bits. The names also run in plain character-code order. Here advice_note_b (0x0000)
    * precedes advice_note_t (0x0001) because 'b' comes before 't'.
    */
   public static final int advice_note_t=0x7f0e0001;
   public static final int back_common=0x7f0e0002;
   public static final int bg_account_qipao=0x7f0e0003;
   public static final int bg_base_net_error=0x7f0e0004;
   public static final int bg_be_number_two=0x7f0e0005;
   public static final int bg_bubble_black_delay_days=0x7f0e0006;
   public static final int bg_clock_detail_cs=0x7f0e0007;
   public static final int bg_detail_cs=0x7f0e0008;
   public static final int bg_dialog_coupon=0x7f0e0009;
   public static final int bg_dialog_money_dog_gentleman=0x7f0e000a;
   /**
    * Digits sort before letters in character-code order, because '1' is 0x31 and 'a' is 0x61. That
    * is why bg_diploma_146 takes index 0x000b (11) ahead of bg_diploma_avaor at 0x000c (12).
    * bg_diploma_avaor_146 follows at 13, because a name that extends another comes right after it.
    */
   public static final int bg_diploma_146=0x7f0e000b;
   public static final int bg_diploma_avaor=0x7f0e000c;
   public static final int bg_diploma_avaor_146=0x7f0e000d;
   public static final int bg_diploma_bottom=0x7f0e000e;
   public static final int bg_diploma_bottom_cs=0x7f0e000f;
   /**
    * Index 0x0010 is 16, the first entry whose low byte needs both hex digits. Up to
    * icon_detail_pause the second-lowest byte stays 0x00, so for those constants id & 0xff and id
    * & 0xffff happen to agree. From 0x0100 on they do not.
    */
   public static final int bg_diploma_top=0x7f0e0010;
   public static final int bg_diploma_top_cs=0x7f0e0011;
   public static final int bg_fund_card_dtjsq=0x7f0e0012;
   public static final int bg_fund_tools_card_gp=0x7f0e0013;
   public static final int bg_fund_tools_card_hb=0x7f0e0014;
   public static final int bg_fund_tools_card_hh=0x7f0e0015;
   public static final int bg_fund_tools_card_zq=0x7f0e0016;
   public static final int bg_fund_tools_card_zs=0x7f0e0017;
   public static final int bg_fund_tools_detail_card_green=0x7f0e0018;
   public static final int bg_fund_tools_detail_card_grey=0x7f0e0019;
   public static final int bg_fund_tools_detail_card_red=0x7f0e001a;
   public static final int bg_gift_solid=0x7f0e001b;
   public static final int bg_give_wealth_card=0x7f0e001c;
   public static final int bg_graduation_exam=0x7f0e001d;
   public static final int bg_graduation_result=0x7f0e001e;
   public static final int bg_head_experiment=0x7f0e001f;
   public static final int bg_hot_label_primary=0x7f0e0020;
   public static final int bg_hot_label_senior=0x7f0e0021;
   public static final int bg_im_list=0x7f0e0022;
   public static final int bg_im_private_setting=0x7f0e0023;
   public static final int bg_invitation_qq=0x7f0e0024;
   public static final int bg_invitation_wx=0x7f0e0025;
   public static final int bg_invoice_bottom=0x7f0e0026;
   public static final int bg_invoice_item=0x7f0e0027;
   public static final int bg_invoice_top=0x7f0e0028;
   public static final int bg_merger_phone=0x7f0e0029;
   public static final int bg_mine_top=0x7f0e002a;
   public static final int bg_mine_top_identity=0x7f0e002b;
   public static final int bg_my_coupon_due=0x7f0e002c;
   public static final int bg_my_coupon_grey=0x7f0e002d;
   public static final int bg_my_coupon_normal=0x7f0e002e;
   public static final int bg_new_achievement=0x7f0e002f;
   public static final int bg_no_vip_invalid_tips=0x7f0e0030;
   public static final int bg_no_vip_tips=0x7f0e0031;
   public static final int bg_play_view=0x7f0e0032;
   public static final int bg_rank_the_third=0x7f0e0033;
   public static final int bg_ranking_first=0x7f0e0034;
   public static final int bg_ranking_list=0x7f0e0035;
   public static final int bg_shadow_answer=0x7f0e0036;
   public static final int bg_shadow_answer_cs=0x7f0e0037;
   public static final int bg_shares_tools_enter_0=0x7f0e0038;
   public static final int bg_shares_tools_enter_1=0x7f0e0039;
   public static final int bg_shares_tools_enter_2=0x7f0e003a;
   /**
    * The same-prefix rule places this name directly after bg_shares_tools_enter_2 (0x003a). It
    * then takes 0x003b (59) ahead of bg_shares_tools_enter_3 (0x003c), since at the first
    * differing character '2' (0x32) is less than '3' (0x33).
    */
   public static final int bg_shares_tools_enter_2_2=0x7f0e003b;
   public static final int bg_shares_tools_enter_3=0x7f0e003c;
   /**
    * Splitting this value with shifts shows the three fields. 0x7f0e003d >>> 24 gives 0x7f;
    * (0x7f0e003d >>> 16) & 0xff gives 0x0e; 0x7f0e003d & 0xffff gives 0x3d, which is 61. That
    * makes it the 62nd constant, counting from advice_note_b at 0. Because the sign bit is clear,
    * >> and >>> give the same result here.
    */
   public static final int bg_splash=0x7f0e003d;
   public static final int bg_study_guide1=0x7f0e003e;
   public static final int bg_to_bind=0x7f0e003f;
   public static final int bg_tools_green=0x7f0e0040;
   public static final int bg_tools_grey=0x7f0e0041;
   public static final int bg_tools_red=0x7f0e0042;
   public static final int bg_update_topbar=0x7f0e0043;
   public static final int bg_user_header=0x7f0e0044;
   public static final int bg_vip_my_page=0x7f0e0045;
   public static final int bg_wealth_card=0x7f0e0046;
   public static final int bg_xby_function=0x7f0e0047;
   public static final int bg_xby_know=0x7f0e0048;
   public static final int bind_link=0x7f0e0049;
   public static final int bind_logo=0x7f0e004a;
   public static final int bind_phone_bg=0x7f0e004b;
   public static final int bind_wx=0x7f0e004c;
   public static final int class_n=0x7f0e004d;
   public static final int class_s=0x7f0e004e;
   public static final int curriculum=0x7f0e004f;
   public static final int curriculum_s=0x7f0e0050;
   public static final int empty_circle_none=0x7f0e0051;
   public static final int find=0x7f0e0052;
   public static final int find_s=0x7f0e0053;
   public static final int fly_drag_command_activate=0x7f0e0054;
   public static final int group_icon=0x7f0e0055;
   /**
    * guide_1 through guide_4 take consecutive indices 0x0056 to 0x0059 (86 to 89). Single-digit
    * suffixes sort in numeric order, but only because each has one digit; a name ending in "10"
    * would sort before one ending in "2".
    */
   public static final int guide_1=0x7f0e0056;
   public static final int guide_2=0x7f0e0057;
   public static final int guide_3=0x7f0e0058;
   public static final int guide_4=0x7f0e0059;
   /**
    * home (0x005a) comes before home_mask (0x005b) and home_s (0x005c). A name that is a proper
    * prefix of another sorts first, and "_m" sorts before "_s".
    */
   public static final int home=0x7f0e005a;
   public static final int home_mask=0x7f0e005b;
   public static final int home_s=0x7f0e005c;
   /**
    * The two-letter name ic is a prefix of every ic_ name, so it takes 0x005d (93), just before
    * ic_about at 0x005e (94).
    */
   public static final int ic=0x7f0e005d;
   public static final int ic_about=0x7f0e005e;
   public static final int ic_achievement_card=0x7f0e005f;
   public static final int ic_add_teacher_wx_bg=0x7f0e0060;
   public static final int ic_arrow_down_grey=0x7f0e0061;
   public static final int ic_arrow_down_grey_20_20=0x7f0e0062;
   public static final int ic_arrow_right_grey=0x7f0e0063;
   public static final int ic_arrow_right_grey_20_20=0x7f0e0064;
   public static final int ic_arrow_up_grey=0x7f0e0065;
   public static final int ic_arrow_up_grey_20_20=0x7f0e0066;
   public static final int ic_back_black=0x7f0e0067;
   public static final int ic_back_white=0x7f0e0068;
   public static final int ic_banner_nomal=0x7f0e0069;
   public static final int ic_captcha_thumb=0x7f0e006a;
   public static final int ic_class_excellent_grades_list=0x7f0e006b;
   public static final int ic_class_excellent_grades_list_bg=0x7f0e006c;
   public static final int ic_column_recommend_detail_share_black=0x7f0e006d;
   public static final int ic_column_recommend_detail_share_white=0x7f0e006e;
   public static final int ic_column_recommend_pause=0x7f0e006f;
   public static final int ic_column_recommend_play=0x7f0e0070;
   public static final int ic_column_recommended=0x7f0e0071;
   public static final int ic_copper_medal=0x7f0e0072;
   public static final int ic_copy_the_student_id=0x7f0e0073;
   public static final int ic_course_calendar_black=0x7f0e0074;
   public static final int ic_course_calendar_white=0x7f0e0075;
   public static final int ic_course_selection=0x7f0e0076;
   public static final int ic_credit_cycle_bg=0x7f0e0077;
   public static final int ic_curriculm_assessment=0x7f0e0078;
   public static final int ic_discount_coupon=0x7f0e0079;
   public static final int ic_earn_score_flag=0x7f0e007a;
   public static final int ic_error=0x7f0e007b;
   public static final int ic_exam_previous=0x7f0e007c;
   public static final int ic_feedback=0x7f0e007d;
   public static final int ic_financial_planning_service=0x7f0e007e;
   public static final int ic_genral_notice=0x7f0e007f;
   public static final int ic_gold_medal=0x7f0e0080;
   public static final int ic_gold_medal_point=0x7f0e0081;
   public static final int ic_group_boundhead_xby=0x7f0e0082;
   public static final int ic_group_boundhead_xby_new=0x7f0e0083;
   public static final int ic_have_score_flag=0x7f0e0084;
   public static final int ic_have_score_flag_left=0x7f0e0085;
   public static final int ic_im_love_play=0x7f0e0086;
   public static final int ic_invoice_help=0x7f0e0087;
   public static final int ic_invoice_success=0x7f0e0088;
   public static final int ic_invoice_time=0x7f0e0089;
   public static final int ic_invoice_tips=0x7f0e008a;
   /**
    * The three names sharing this prefix take 0x008b, 0x008c and 0x008d (139, 140, 141). The bare
    * name comes first, and then "_foreground" precedes "_round" because 'f' is less than 'r'.
    */
   public static final int ic_launcher=0x7f0e008b;
   public static final int ic_launcher_foreground=0x7f0e008c;
   public static final int ic_launcher_round=0x7f0e008d;
   public static final int ic_learn_class_recommend=0x7f0e008e;
   public static final int ic_learn_home_message=0x7f0e008f;
   public static final int ic_learn_no_last_study=0x7f0e0090;
   public static final int ic_learn_plan_study=0x7f0e0091;
   public static final int ic_line_left=0x7f0e0092;
   public static final int ic_line_right=0x7f0e0093;
   public static final int ic_message_alert=0x7f0e0094;
   public static final int ic_mine_address=0x7f0e0095;
   public static final int ic_mine_image_placeholder=0x7f0e0096;
   public static final int ic_mine_love=0x7f0e0097;
   public static final int ic_my_account=0x7f0e0098;
   public static final int ic_my_balance=0x7f0e0099;
   public static final int ic_my_credits_bg=0x7f0e009a;
   public static final int ic_my_logistics=0x7f0e009b;
   public static final int ic_my_order=0x7f0e009c;
   public static final int ic_my_order_corner=0x7f0e009d;
   public static final int ic_not_unlock=0x7f0e009e;
   public static final int ic_player_guide_brightness=0x7f0e009f;
   public static final int ic_player_guide_pause=0x7f0e00a0;
   public static final int ic_player_guide_volume=0x7f0e00a1;
   public static final int ic_popup_activity_close=0x7f0e00a2;
   public static final int ic_pre_registration_bg=0x7f0e00a3;
   public static final int ic_reading_to_share=0x7f0e00a4;
   public static final int ic_refresh_captcha=0x7f0e00a5;
   public static final int ic_school_story=0x7f0e00a6;
   public static final int ic_silver_medal=0x7f0e00a7;
   /**
    * These eight constants fill 0x00a8 through 0x00af (168 to 175), so their low four bits run 8
    * through f. For this group, (id & 0xf) - 8 gives a position 0 to 7 in the order pause-dark,
    * pause-dark-pressed, pause-light, pause-light-pressed, play-dark, play-dark-pressed,
    * play-light, play-light-pressed. That holds only while the group stays at these indices.
    */
   public static final int ic_status_bar_pause_dark=0x7f0e00a8;
   public static final int ic_status_bar_pause_dark_pressed=0x7f0e00a9;
   public static final int ic_status_bar_pause_light=0x7f0e00aa;
   public static final int ic_status_bar_pause_light_pressed=0x7f0e00ab;
   public static final int ic_status_bar_play_dark=0x7f0e00ac;
   public static final int ic_status_bar_play_dark_pressed=0x7f0e00ad;
   public static final int ic_status_bar_play_light=0x7f0e00ae;
   public static final int ic_status_bar_play_light_pressed=0x7f0e00af;
   public static final int ic_step_one=0x7f0e00b0;
   public static final int ic_step_two=0x7f0e00b1;
   public static final int ic_stock_account=0x7f0e00b2;
   public static final int ic_subfield_nomal=0x7f0e00b3;
   public static final int ic_user_avatar_empty=0x7f0e00b4;
   public static final int ic_user_message=0x7f0e00b5;
   public static final int ic_wealth_card=0x7f0e00b6;
   public static final int ic_white_list=0x7f0e00b7;
   /**
    * ico_close (0x00b8, 184) sits after every ic_ name and before every icon_ name. Against ic_
    * the third character '_' (0x5f) is below 'o' (0x6f); against icon_ the fourth character '_' is
    * below 'n' (0x6e).
    */
   public static final int ico_close=0x7f0e00b8;
   public static final int icon_achievement_card=0x7f0e00b9;
   public static final int icon_add_teacher_wx_xby=0x7f0e00ba;
   public static final int icon_assets_card_black=0x7f0e00bb;
   public static final int icon_assets_card_white=0x7f0e00bc;
   public static final int icon_assignment=0x7f0e00bd;
   public static final int icon_audio=0x7f0e00be;
   public static final int icon_audio_play=0x7f0e00bf;
   public static final int icon_back_im_grey=0x7f0e00c0;
   public static final int icon_back_im_white=0x7f0e00c1;
   public static final int icon_banban=0x7f0e00c2;
   public static final int icon_bbs=0x7f0e00c3;
   public static final int icon_bg_merge_top=0x7f0e00c4;
   public static final int icon_bg_no_classes=0x7f0e00c5;
   public static final int icon_bg_no_coupon=0x7f0e00c6;
   public static final int icon_bg_no_invoice=0x7f0e00c7;
   public static final int icon_bg_no_message=0x7f0e00c8;
   public static final int icon_bg_no_net=0x7f0e00c9;
   public static final int icon_bg_no_note=0x7f0e00ca;
   public static final int icon_bg_no_order=0x7f0e00cb;
   public static final int icon_bg_no_share=0x7f0e00cc;
   public static final int icon_bg_no_weath_card=0x7f0e00cd;
   public static final int icon_bg_system_maintenance=0x7f0e00ce;
   public static final int icon_bg_xtkt=0x7f0e00cf;
   public static final int icon_bottom_footer=0x7f0e00d0;
   public static final int icon_buy_success=0x7f0e00d1;
   public static final int icon_cancel=0x7f0e00d2;
   public static final int icon_category=0x7f0e00d3;
   public static final int icon_check_in_progress_selected=0x7f0e00d4;
   public static final int icon_check_in_progress_unselected=0x7f0e00d5;
   public static final int icon_chendu=0x7f0e00d6;
   public static final int icon_choice_coupon_select=0x7f0e00d7;
   public static final int icon_choice_coupon_unselect=0x7f0e00d8;
   public static final int icon_circle_comment=0x7f0e00d9;
   public static final int icon_circle_like=0x7f0e00da;
   public static final int icon_circle_new_tag_fly_dragon=0x7f0e00db;
   public static final int icon_circle_new_tag_hot=0x7f0e00dc;
   public static final int icon_circle_new_tag_top=0x7f0e00dd;
   public static final int icon_circle_new_tag_video=0x7f0e00de;
   public static final int icon_circle_new_tag_vip=0x7f0e00df;
   public static final int icon_circle_unlike=0x7f0e00e0;
   public static final int icon_circle_view=0x7f0e00e1;
   public static final int icon_class_calendar=0x7f0e00e2;
   public static final int icon_class_excellent_grades_empty=0x7f0e00e3;
   public static final int icon_class_is_empty=0x7f0e00e4;
   public static final int icon_class_notify_black=0x7f0e00e5;
   public static final int icon_class_notify_white=0x7f0e00e6;
   public static final int icon_class_updata=0x7f0e00e7;
   public static final int icon_clean=0x7f0e00e8;
   public static final int icon_close_black=0x7f0e00e9;
   public static final int icon_conflict=0x7f0e00ea;
   public static final int icon_continuous_attendance=0x7f0e00eb;
   /**
    * Suffixes _3, _5 and _9 follow the bare icon_continuous_attendance (0x00eb). They take 0x00ec,
    * 0x00ed and 0x00ee in digit order.
    */
   public static final int icon_continuous_attendance_3=0x7f0e00ec;
   public static final int icon_continuous_attendance_5=0x7f0e00ed;
   public static final int icon_continuous_attendance_9=0x7f0e00ee;
   public static final int icon_control_radio_multi_default=0x7f0e00ef;
   public static final int icon_control_radio_multi_selected=0x7f0e00f0;
   public static final int icon_control_radio_single_default=0x7f0e00f1;
   public static final int icon_control_radio_single_selected=0x7f0e00f2;
   public static final int icon_credit_details_entry=0x7f0e00f3;
   public static final int icon_cs_lock=0x7f0e00f4;
   public static final int icon_cs_notice=0x7f0e00f5;
   public static final int icon_cs_play=0x7f0e00f6;
   public static final int icon_cs_pre_read=0x7f0e00f7;
   public static final int icon_cs_serial_num=0x7f0e00f8;
   public static final int icon_default=0x7f0e00f9;
   public static final int icon_delete=0x7f0e00fa;
   public static final int icon_detail_advance=0x7f0e00fb;
   public static final int icon_detail_bg=0x7f0e00fc;
   public static final int icon_detail_down=0x7f0e00fd;
   public static final int icon_detail_next_section=0x7f0e00fe;
   public static final int icon_detail_pause=0x7f0e00ff;
   /**
    * Here the entry index passes 0xff. icon_detail_pause above is 0x00ff (255) and this constant
    * is 0x0100 (256), so the carry reaches the second-lowest byte. Taking the entry with id & 0xff
    * would turn this into 0, the same as advice_note_b. Only id & 0xffff keeps every entry in this
    * class distinct.
    */
   public static final int icon_detail_play=0x7f0e0100;
   public static final int icon_detail_playlist=0x7f0e0101;
   public static final int icon_detail_previous_section=0x7f0e0102;
   public static final int icon_detail_retreat=0x7f0e0103;
   public static final int icon_dialog_close=0x7f0e0104;
   public static final int icon_diploma=0x7f0e0105;
   public static final int icon_diploma_blue=0x7f0e0106;
   public static final int icon_diploma_coffee=0x7f0e0107;
   public static final int icon_diploma_hua=0x7f0e0108;
   public static final int icon_diploma_yellow=0x7f0e0109;
   public static final int icon_do_word=0x7f0e010a;
   public static final int icon_duihao_green=0x7f0e010b;
   public static final int icon_duihao_select_period=0x7f0e010c;
   public static final int icon_duihao_yellow=0x7f0e010d;
   public static final int icon_easy_delete=0x7f0e010e;
   public static final int icon_easy_pause=0x7f0e010f;
   public static final int icon_easy_play=0x7f0e0110;
   public static final int icon_edit=0x7f0e0111;
   public static final int icon_edit_note=0x7f0e0112;
   public static final int icon_essence_tag=0x7f0e0113;
   public static final int icon_fenxiang=0x7f0e0114;
   public static final int icon_float_activity=0x7f0e0115;
   public static final int icon_free_audio=0x7f0e0116;
   public static final int icon_fund_tools_course_limit_vip=0x7f0e0117;
   public static final int icon_fund_tools_enter=0x7f0e0118;
   public static final int icon_fund_tools_star_empty=0x7f0e0119;
   public static final int icon_fund_tools_star_fill=0x7f0e011a;
   public static final int icon_fund_tools_star_grey=0x7f0e011b;
   public static final int icon_general_examination=0x7f0e011c;
   public static final int icon_genral_down=0x7f0e011d;
   public static final int icon_genral_lesson_xby=0x7f0e011e;
   public static final int icon_genral_note_xby=0x7f0e011f;
   public static final int icon_get_the_integral=0x7f0e0120;
   public static final int icon_gift_card=0x7f0e0121;
   public static final int icon_gift_class=0x7f0e0122;
   public static final int icon_gift_gift=0x7f0e0123;
   public static final int icon_gift_yellow=0x7f0e0124;
   public static final int icon_gift_yellow_17=0x7f0e0125;
   public static final int icon_grey_close=0x7f0e0126;
   public static final int icon_grey_next=0x7f0e0127;
   public static final int icon_guide_discover_pop=0x7f0e0128;
   public static final int icon_guide_dog=0x7f0e0129;
   public static final int icon_has_study=0x7f0e012a;
   public static final int icon_has_study_bigclass=0x7f0e012b;
   public static final int icon_headset=0x7f0e012c;
   public static final int icon_home_guide1=0x7f0e012d;
   public static final int icon_home_guide2=0x7f0e012e;
   public static final int icon_home_guide3=0x7f0e012f;
   public static final int icon_home_indext=0x7f0e0130;
   public static final int icon_home_to_study=0x7f0e0131;
   public static final int icon_hot_tag=0x7f0e0132;
   public static final int icon_hua_cs=0x7f0e0133;
   public static final int icon_i=0x7f0e0134;
   public static final int icon_im_bg_group_setting=0x7f0e0135;
   public static final int icon_im_default_avater=0x7f0e0136;
   public static final int icon_im_delete=0x7f0e0137;
   public static final int icon_im_dialog_close=0x7f0e0138;
   public static final int icon_im_group_setting=0x7f0e0139;
   public static final int icon_im_private_setting=0x7f0e013a;
   public static final int icon_im_qa_new_msg=0x7f0e013b;
   public static final int icon_im_question=0x7f0e013c;
   public static final int icon_im_role_brother=0x7f0e013d;
   public static final int icon_im_role_helper=0x7f0e013e;
   public static final int icon_im_role_leader=0x7f0e013f;
   public static final int icon_im_role_teacher=0x7f0e0140;
   public static final int icon_im_search=0x7f0e0141;
   public static final int icon_im_top_notify_close=0x7f0e0142;
   public static final int icon_inside_more_arrow_right=0x7f0e0143;
   public static final int icon_invitation=0x7f0e0144;
   public static final int icon_invite_gift=0x7f0e0145;
   public static final int icon_invoice_delete=0x7f0e0146;
   public static final int icon_jinpai=0x7f0e0147;
   public static final int icon_leader_sign=0x7f0e0148;
   public static final int icon_leader_sign_xiaohong=0x7f0e0149;
   public static final int icon_learn_img_service=0x7f0e014a;
   public static final int icon_learn_text_service=0x7f0e014b;
   public static final int icon_lecture_cover=0x7f0e014c;
   public static final int icon_live_appointment=0x7f0e014d;
   public static final int icon_live_ing=0x7f0e014e;
   public static final int icon_live_replay=0x7f0e014f;
   public static final int icon_live_share=0x7f0e0150;
   public static final int icon_live_wx_share=0x7f0e0151;
   public static final int icon_lock_black=0x7f0e0152;
   public static final int icon_login_wx=0x7f0e0153;
   public static final int icon_logo_small_transpant=0x7f0e0154;
   public static final int icon_lose_face=0x7f0e0155;
   public static final int icon_mask_konw=0x7f0e0156;
   public static final int icon_mask_left=0x7f0e0157;
   public static final int icon_mask_right=0x7f0e0158;
   public static final int icon_medal=0x7f0e0159;
   public static final int icon_merge_questions=0x7f0e015a;
   public static final int icon_mine_agreement=0x7f0e015b;
   public static final int icon_mine_calculator_compound=0x7f0e015c;
   public static final int icon_mine_calculator_fixed=0x7f0e015d;
   public static final int icon_mine_calendar_black=0x7f0e015e;
   public static final int icon_mine_calendar_white=0x7f0e015f;
   public static final int icon_mine_change_class=0x7f0e0160;
   public static final int icon_mine_class_black=0x7f0e0161;
   public static final int icon_mine_class_white=0x7f0e0162;
   public static final int icon_mine_dxzn=0x7f0e0163;
   public static final int icon_mine_fund_tools=0x7f0e0164;
   public static final int icon_mine_identity=0x7f0e0165;
   public static final int icon_mine_live=0x7f0e0166;
   public static final int icon_mine_personal_information=0x7f0e0167;
   public static final int icon_mine_private=0x7f0e0168;
   public static final int icon_mine_private_school=0x7f0e0169;
   public static final int icon_mine_publish=0x7f0e016a;
   public static final int icon_mine_service=0x7f0e016b;
   public static final int icon_mine_setting=0x7f0e016c;
   public static final int icon_mine_shares_tools=0x7f0e016d;
   public static final int icon_mine_third_part=0x7f0e016e;
   public static final int icon_mine_ttqzq=0x7f0e016f;
   public static final int icon_mine_version_update=0x7f0e0170;
   public static final int icon_more_arrow_right=0x7f0e0171;
   public static final int icon_my_coupon_enddate=0x7f0e0172;
   public static final int icon_my_coupon_used=0x7f0e0173;
   public static final int icon_my_order_detail_purchased=0x7f0e0174;
   public static final int icon_my_order_detail_refunded=0x7f0e0175;
   public static final int icon_new=0x7f0e0176;
   public static final int icon_news_n=0x7f0e0177;
   public static final int icon_news_y=0x7f0e0178;
   public static final int icon_next_lesson=0x7f0e0179;
   public static final int icon_no_data=0x7f0e017a;
   public static final int icon_no_data_achievement=0x7f0e017b;
   public static final int icon_no_data_note=0x7f0e017c;
   public static final int icon_no_data_notice=0x7f0e017d;
   public static final int icon_no_data_task=0x7f0e017e;
   public static final int icon_notes=0x7f0e017f;
   public static final int icon_notify_close=0x7f0e0180;
   public static final int icon_notify_next=0x7f0e0181;
   public static final int icon_notify_pause=0x7f0e0182;
   public static final int icon_notify_play=0x7f0e0183;
   public static final int icon_notify_previous=0x7f0e0184;
   public static final int icon_open_notification=0x7f0e0185;
   public static final int icon_open_wx=0x7f0e0186;
   public static final int icon_operation=0x7f0e0187;
   public static final int icon_palou=0x7f0e0188;
   public static final int icon_partner=0x7f0e0189;
   /**
    * Every value here differs from every other, since the indices strictly increase. So any set of
    * these constants can serve together as case labels in one switch statement without a
    * duplicate-label compile error. For example, icon_pause (0x018a, 394) and icon_play (0x0191,
    * 401) can share one switch.
    */
   public static final int icon_pause=0x7f0e018a;
   public static final int icon_pay_ali=0x7f0e018b;
   public static final int icon_pay_result_share_circle=0x7f0e018c;
   public static final int icon_pay_result_share_wx=0x7f0e018d;
   public static final int icon_pay_wx=0x7f0e018e;
   public static final int icon_placeholder=0x7f0e018f;
   public static final int icon_placeholder_course=0x7f0e0190;
   public static final int icon_play=0x7f0e0191;
   public static final int icon_popup=0x7f0e0192;
   public static final int icon_practice_achievement=0x7f0e0193;
   public static final int icon_practice_back_study=0x7f0e0194;
   public static final int icon_practice_dipment=0x7f0e0195;
   public static final int icon_preview=0x7f0e0196;
   public static final int icon_progress_bar_selected=0x7f0e0197;
   public static final int icon_progress_bar_unselected=0x7f0e0198;
   public static final int icon_progress_right=0x7f0e0199;
   public static final int icon_qr_achievement=0x7f0e019a;
   public static final int icon_qr_diploma=0x7f0e019b;
   public static final int icon_qr_service_big=0x7f0e019c;
   public static final int icon_qr_service_cs=0x7f0e019d;
   public static final int icon_qr_service_dialog_cs=0x7f0e019e;
   public static final int icon_reset=0x7f0e019f;
   public static final int icon_result_info=0x7f0e01a0;
   public static final int icon_result_warring=0x7f0e01a1;
   public static final int icon_retangle_grey_close=0x7f0e01a2;
   public static final int icon_school_roll=0x7f0e01a3;
   public static final int icon_search=0x7f0e01a4;
   public static final int icon_select_paymethod=0x7f0e01a5;
   public static final int icon_share_black=0x7f0e01a6;
   public static final int icon_share_circle=0x7f0e01a7;
   public static final int icon_share_qq=0x7f0e01a8;
   public static final int icon_share_wx=0x7f0e01a9;
   public static final int icon_shares_tool_vip_icon=0x7f0e01aa;
   public static final int icon_slogan=0x7f0e01ab;
   public static final int icon_slogan_white=0x7f0e01ac;
   public static final int icon_small_credit=0x7f0e01ad;
   public static final int icon_small_credit_unselect=0x7f0e01ae;
   public static final int icon_splash=0x7f0e01af;
   public static final int icon_star_huang=0x7f0e01b0;
   public static final int icon_star_hui=0x7f0e01b1;
   public static final int icon_step=0x7f0e01b2;
   public static final int icon_stock_enter=0x7f0e01b3;
   public static final int icon_strategy_account=0x7f0e01b4;
   public static final int icon_strategy_first_suo=0x7f0e01b5;
   public static final int icon_strategy_new_label=0x7f0e01b6;
   public static final int icon_strategy_recommend=0x7f0e01b7;
   public static final int icon_strategy_second_lab=0x7f0e01b8;
   public static final int icon_study_guide1=0x7f0e01b9;
   public static final int icon_study_guide2=0x7f0e01ba;
   public static final int icon_study_guide3=0x7f0e01bb;
   /**
    * icon_study_guide1 to icon_study_guide4 run 0x01b9 to 0x01bc (441 to 444).
    * icon_study_guide_confirm then takes 0x01bd (445), because the digits '1' to '4' (0x31 to
    * 0x34) are all below '_' (0x5f).
    */
   public static final int icon_study_guide4=0x7f0e01bc;
   public static final int icon_study_guide_confirm=0x7f0e01bd;
   public static final int icon_study_guide_next=0x7f0e01be;
   public static final int icon_study_lesson_select=0x7f0e01bf;
   public static final int icon_study_lesson_unselect=0x7f0e01c0;
   public static final int icon_study_lock=0x7f0e01c1;
   public static final int icon_study_practice_select=0x7f0e01c2;
   public static final int icon_study_practice_unselect=0x7f0e01c3;
   public static final int icon_study_video_audio_guide=0x7f0e01c4;
   public static final int icon_study_work_select=0x7f0e01c5;
   public static final int icon_study_work_unclick=0x7f0e01c6;
   public static final int icon_study_work_unselect=0x7f0e01c7;
   public static final int icon_task=0x7f0e01c8;
   public static final int icon_teacher=0x7f0e01c9;
   public static final int icon_test=0x7f0e01ca;
   public static final int icon_time=0x7f0e01cb;
   public static final int icon_tip_advanced=0x7f0e01cc;
   public static final int icon_tip_everylistener=0x7f0e01cd;
   public static final int icon_tip_updata_class=0x7f0e01ce;
   public static final int icon_to_bind_arrow_white=0x7f0e01cf;
   public static final int icon_tongpai=0x7f0e01d0;
   public static final int icon_tools_check=0x7f0e01d1;
   public static final int icon_tools_cwzk=0x7f0e01d2;
   public static final int icon_tools_cznl=0x7f0e01d3;
   public static final int icon_tools_gpfw=0x7f0e01d4;
   public static final int icon_tools_gzfx=0x7f0e01d5;
   public static final int icon_tools_gzsp=0x7f0e01d6;
   public static final int icon_tools_hqbx=0x7f0e01d7;
   public static final int icon_tools_jcxx=0x7f0e01d8;
   public static final int icon_tools_jcxx2=0x7f0e01d9;
   public static final int icon_tools_jjgm=0x7f0e01da;
   public static final int icon_tools_jjlx=0x7f0e01db;
   public static final int icon_tools_jjpj=0x7f0e01dc;
   public static final int icon_tools_jszb=0x7f0e01dd;
   public static final int icon_tools_plzb=0x7f0e01de;
   public static final int icon_tools_search=0x7f0e01df;
   public static final int icon_tools_szygd=0x7f0e01e0;
   public static final int icon_tools_xjlnl=0x7f0e01e1;
   public static final int icon_tools_yjsx=0x7f0e01e2;
   public static final int icon_tools_ylnl=0x7f0e01e3;
   /**
    * icon_tram_enter_time (0x01e4, 484) precedes icon_tramp_start_time (0x01e5, 485). At the fifth
    * character of the suffix, '_' (0x5f) is below 'p' (0x70), so the shorter stem sorts first here
    * even though it is not a prefix of the other name.
    */
   public static final int icon_tram_enter_time=0x7f0e01e4;
   public static final int icon_tramp_start_time=0x7f0e01e5;
   public static final int icon_true=0x7f0e01e6;
   public static final int icon_true_cs=0x7f0e01e7;
   public static final int icon_video_tag=0x7f0e01e8;
   public static final int icon_vip_confirm=0x7f0e01e9;
   public static final int icon_vip_right_arrow=0x7f0e01ea;
   public static final int icon_vip_tag=0x7f0e01eb;
   public static final int icon_visitor_c=0x7f0e01ec;
   public static final int icon_wanfenxiang=0x7f0e01ed;
   public static final int icon_wechat_c=0x7f0e01ee;
   public static final int icon_weixin_course=0x7f0e01ef;
   public static final int icon_welfare_pop=0x7f0e01f0;
   public static final int icon_white_close=0x7f0e01f1;
   public static final int icon_work=0x7f0e01f2;
   public static final int icon_wrong=0x7f0e01f3;
   public static final int icon_wrong_cs=0x7f0e01f4;
   public static final int icon_wx=0x7f0e01f5;
   public static final int icon_wxbind_top=0x7f0e01f6;
   public static final int icon_yinpai=0x7f0e01f7;
   public static final int icon_zhongxinjiantou=0x7f0e01f8;
   public static final int icon_zhujiao=0x7f0e01f9;
   /**
    * ict_strategy_new_label takes 0x01fa (506), after every icon_ name. At the third character 'o'
    * (0x6f) is below 't' (0x74). img (0x01fb) follows, because 'c' is below 'm'.
    */
   public static final int ict_strategy_new_label=0x7f0e01fa;
   public static final int img=0x7f0e01fb;
   public static final int img_cha=0x7f0e01fc;
   public static final int img_xby=0x7f0e01fd;
   public static final int indext=0x7f0e01fe;
   public static final int indext_common=0x7f0e01ff;
   /**
    * The second crossing of a 256 boundary: indext_common is 0x01ff (511) and this is 0x0200
    * (512). The second-lowest byte steps from 0x01 to 0x02, which it does only here and between
    * icon_detail_pause and icon_detail_play.
    */
   public static final int indext_dowm=0x7f0e0200;
   public static final int indext_up=0x7f0e0201;
   public static final int learn=0x7f0e0202;
   public static final int learn_s=0x7f0e0203;
   public static final int lesson=0x7f0e0204;
   public static final int logo=0x7f0e0205;
   public static final int logo_desk_retangle=0x7f0e0206;
   public static final int logo_desk_round=0x7f0e0207;
   public static final int notification_small_logo=0x7f0e0208;
   public static final int num_bg=0x7f0e0209;
   public static final int placeholder_big_achievement=0x7f0e020a;
   public static final int player_ic_action_fullscreen=0x7f0e020b;
   public static final int player_ic_action_fullscreen_exit=0x7f0e020c;
   public static final int player_ic_action_pause=0x7f0e020d;
   /**
    * player_ic_action_pause (0x020d) comes before this play_arrow entry (0x020e), because at the
    * first differing character 'a' is below 'l'. player_ic_last (0x020f) follows both, since 'l'
    * is above 'a' in "action".
    */
   public static final int player_ic_action_play_arrow=0x7f0e020e;
   public static final int player_ic_last=0x7f0e020f;
   public static final int player_ic_next=0x7f0e0210;
   public static final int protocol=0x7f0e0211;
   public static final int protocol_y=0x7f0e0212;
   public static final int rectangle=0x7f0e0213;
   public static final int splash=0x7f0e0214;
   public static final int splash_new=0x7f0e0215;
   public static final int strategy=0x7f0e0216;
   public static final int strategy_s=0x7f0e0217;
   public static final int time=0x7f0e0218;
   public static final int user=0x7f0e0219;
   /**
    * This is the highest entry: 0x021a is 2 * 256 + 26 = 538, giving the largest value 2131623936
    * + 538 = 2131624474. Indices 0 to 538 are all used, so the class holds 538 + 1 = 539
    * constants. A test id >= advice_note_b && id <= user_s therefore accepts exactly the values
    * declared here.
    */
   public static final int user_s=0x7f0e021a;

   /**
    * The class is final and its only constructor is private, so no code outside the class can
    * create an instance or a subclass. Nothing inside the class calls the constructor. All fields
    * are static, so no instance is ever needed to read them.
    */
   private R$mipmap() {}
}
