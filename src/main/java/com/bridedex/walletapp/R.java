package com.bridedex.walletapp;

public final class R {
	public static final class anim {
		
		/** @anim-name  activity_open_enter */   public static final int activity_open_enter=0x7f040000;
		/** @anim-name  activity_open_exit */   public static final int activity_open_exit=0x7f040001;
		/** @anim-name  anim_exam */   public static final int anim_exam=0x7f040002;
		/** @anim-name  hide_left_to_right */   public static final int hide_left_to_right=0x7f040003;
		/** @anim-name  hide_right_to_left */   public static final int hide_right_to_left=0x7f040004;
		/** @anim-name  push_left_in */   public static final int push_left_in=0x7f040005;
		/** @anim-name  push_left_out */   public static final int push_left_out=0x7f040006;
		/** @anim-name  push_right_in */   public static final int push_right_in=0x7f040007;
		/** @anim-name  push_right_out */   public static final int push_right_out=0x7f040008;
		/** @anim-name  push_up_in */   public static final int push_up_in=0x7f040009;
		/** @anim-name  push_up_out */   public static final int push_up_out=0x7f04000a;
		/** @anim-name  show_left_to_right */   public static final int show_left_to_right=0x7f04000b;
		/** @anim-name  show_right_to_left */   public static final int show_right_to_left=0x7f04000c;
		/** @anim-name  translate_center_to_left */   public static final int translate_center_to_left=0x7f04000d;
		/** @anim-name  translate_center_to_right */   public static final int translate_center_to_right=0x7f04000e;
		/** @anim-name  translate_center_to_up */   public static final int translate_center_to_up=0x7f04000f;
		/** @anim-name  translate_down_to_center */   public static final int translate_down_to_center=0x7f040010;
		/** @anim-name  translate_grip_container_down */   public static final int translate_grip_container_down=0x7f040011;
		/** @anim-name  translate_grip_container_up */   public static final int translate_grip_container_up=0x7f040012;
		/** @anim-name  translate_left_to_center */   public static final int translate_left_to_center=0x7f040013;
		/** @anim-name  translate_right_to_center */   public static final int translate_right_to_center=0x7f040014;
		/** @anim-name  translate_up_to_down */   public static final int translate_up_to_down=0x7f040015;
		/** @anim-name  up_out */   public static final int up_out=0x7f040016;
	}
	public static final class array {
		/** @array-name  array_calendar_longclick_menu */   public static final int array_calendar_longclick_menu=0x7f060008;
		/** @array-name  array_credit_card_info */   public static final int array_credit_card_info=0x7f060003;
		/** @array-name  array_select_bank */   public static final int array_select_bank=0x7f060001;
		/** @array-name  array_select_credit_card */   public static final int array_select_credit_card=0x7f060002;
		/** @array-name  array_select_group */   public static final int array_select_group=0x7f060000;
		/** @array-name  array_select_history_type */   public static final int array_select_history_type=0x7f060007;
		/** @array-name  array_select_point_barcode */   public static final int array_select_point_barcode=0x7f060006;
		/** @array-name  array_select_point_image */   public static final int array_select_point_image=0x7f060004;
		/** @array-name  array_select_point_image_changed */   public static final int array_select_point_image_changed=0x7f060005;
		/** @array-name  phone_first_number */   public static final int phone_first_number=0x7f060009;
	}
	public static final class attr {
		public static final int allowSingleTap=0x7f010010;
		public static final int animateOnClick=0x7f010011;
		public static final int bottomOffset=0x7f01000e;
		public static final int content=0x7f01000d;
		public static final int direction=0x7f01000b;
		public static final int dragndrop_background=0x7f010009;
		public static final int expanded_height=0x7f010007;
		public static final int grabber=0x7f010008;
		public static final int handle=0x7f01000c;
		public static final int imageHeight=0x7f010001;
		public static final int imageReflectionRatio=0x7f010004;
		public static final int imageWidth=0x7f010000;
		public static final int normal_height=0x7f010006;
		public static final int reflectionGap=0x7f010003;
		public static final int remove_mode=0x7f01000a;
		public static final int rotationAngle=0x7f010005;
		public static final int topOffset=0x7f01000f;
		public static final int withReflection=0x7f010002;
	}
	public static final class color {
		public static final int background=0x7f070000;
		public static final int bg_cinema_list=0x7f07001a;
		public static final int bg_cinema_list_nor_color=0x7f07001b;
		public static final int bg_cinema_list_pre_color=0x7f07001c;
		public static final int bg_cinemainfo_color=0x7f07001f;
		public static final int bg_empty=0x7f070013;
		public static final int bg_reserve_seat_color=0x7f070025;
		public static final int bg_transper=0x7f070014;
		public static final int black=0x7f07003e;
		public static final int blue=0x7f070012;
		public static final int brown=0x7f07003b;
		public static final int btn_bottom_text=0x7f070042;
		public static final int btn_coupon_category_list_text=0x7f070043;
		public static final int btn_coupon_content=0x7f070044;
		public static final int btn_coupon_recommend=0x7f070045;
		public static final int btn_coupon_suggest=0x7f070046;
		public static final int btn_coupon_title=0x7f070047;
		public static final int btn_gift_button_text=0x7f070048;
		public static final int btn_gray2_nine=0x7f070049;
		public static final int btn_movie_list_score_text=0x7f07004a;
		public static final int btn_movie_list_text=0x7f07004b;
		public static final int btn_pay_complete_bottom_text=0x7f07004c;
		public static final int cinema_list_text_color=0x7f07001e;
		public static final int cinema_list_top_color=0x7f07001d;
		public static final int cinemainfo_content_color=0x7f070021;
		public static final int cinemainfo_line_color=0x7f070020;
		public static final int coupon_search_nor_text_color=0x7f070028;
		public static final int coupon_search_pre_text_color=0x7f070029;
		public static final int coupon_thumnail_transper=0x7f07002a;
		public static final int day_of_the_week=0x7f070036;
		public static final int dialog_background=0x7f070007;
		public static final int e4bc4d=0x7f070041;
		public static final int evt_text=0x7f07003f;
		public static final int f3f2f1=0x7f070040;
		public static final int font_color=0x7f07000d;
		public static final int gift_barcord_text_color=0x7f070039;
		public static final int gift_noitem_text_color=0x7f070037;
		public static final int gift_ticket_text_color=0x7f070038;
		public static final int green=0x7f070011;
		public static final int grey=0x7f07003c;
		public static final int line_color=0x7f070008;
		public static final int list_background=0x7f07000c;
		public static final int monday=0x7f070034;
		public static final int monday_trans=0x7f070031;
		public static final int movie_choice_background_color=0x7f070017;
		public static final int movie_cinema_focus_list_text_color=0x7f070018;
		public static final int movie_cinema_no_focus_list_text_color=0x7f070019;
		public static final int movie_score_item_background_color=0x7f07000a;
		public static final int movie_score_make_background_color=0x7f07000b;
		public static final int movieinfo_background_color=0x7f070009;
		public static final int mybox_setting_common_text_color=0x7f070026;
		public static final int mybox_setting_webid_text_color=0x7f070027;
		public static final int notice_color=0x7f07000e;
		public static final int pointcard_list_tab_nor_text_color=0x7f07002b;
		public static final int pointcard_list_tab_sel_text_color=0x7f07002c;
		public static final int progress_background=0x7f07000f;
		public static final int receipt_btn_focused=0x7f07002e;
		public static final int receipt_btn_normal=0x7f07002f;
		public static final int red=0x7f070010;
		public static final int reserve_date_time_focus_color=0x7f070023;
		public static final int reserve_date_time_no_focus_back_color=0x7f070022;
		public static final int reserve_date_time_no_focus_color=0x7f070024;
		public static final int reserved_color=0x7f070003;
		public static final int saturday=0x7f070035;
		public static final int saturday_trans=0x7f070032;
		public static final int schedule_seat_font_color=0x7f070016;
		public static final int schedule_time_font_color=0x7f070015;
		public static final int seat_minimap_background_end_color=0x7f070005;
		public static final int seat_minimap_background_line_color=0x7f070006;
		public static final int seat_minimap_background_start_color=0x7f070004;
		public static final int stilcut_title_color=0x7f070002;
		public static final int sunday=0x7f070033;
		public static final int sunday_trans=0x7f070030;
		public static final int text_showdow_background=0x7f07002d;
		public static final int title_color=0x7f070001;
		public static final int trans=0x7f07003a;
		public static final int white=0x7f07003d;
	}
	public static final class dimen {
		public static final int agreement_size_1 = 0x7f080016;
		public static final int agreement_size_2 = 0x7f080017;
		public static final int agreement_size_3 = 0x7f080018;
		public static final int coupon_barcode_height=0x7f080005;
		public static final int coupon_barcode_width=0x7f080004;
		public static final int coupon_image_height=0x7f080003;
		public static final int coupon_image_width=0x7f080002;
		public static final int coupon_thumbnail_size=0x7f080001;
		public static final int dialog_barcode_height=0x7f08000f;
		public static final int dialog_barcode_width=0x7f08000e;
		public static final int dialog_pin_barcode_height=0x7f080011;
		public static final int dialog_pin_barcode_width=0x7f080010;
		public static final int footer_touch_content_height = 0x7f080012;
		public static final int footer_touch_height= 0x7f080013;
		public static final int home_content_margin=0x7f080000;
		public static final int home_toucharea_barcode_height=0x7f080009;
		public static final int home_toucharea_barcode_width=0x7f080008;
		public static final int order_menu_corner_image_size=0x7f08001b;
		public static final int order_menu_image_size=0x7f080019;
		public static final int order_menu_info_image_size=0x7f08001a;
		public static final int payment_barcode_height=0x7f08000b;
		public static final int payment_barcode_width=0x7f08000a;
		public static final int payment_pin_barcode_height=0x7f08000d;
		public static final int payment_pin_barcode_width=0x7f08000c;
		public static final int product_image_size_height=0x7f08001d;
		public static final int product_image_size_width=0x7f08001c;
		public static final int ubpay_barcode_height=0x7f080007;
		public static final int ubpay_barcode_width=0x7f080006;
		public static final int voucher_height=0x7f080015;
		public static final int voucher_width=0x7f080014;
	}
	public static final class drawable {
		
		public static final int admin_card_holde_l=0x7f020000;
		public static final int admin_card_holde_r=0x7f020001;
		public static final int anim_gift=0x7f020002;
		public static final int anim_intro=0x7f020003;
		public static final int anim_pager=0x7f020004;
		public static final int anim_pager02=0x7f020005;
		public static final int anim_progress=0x7f020006;
		public static final int arrow=0x7f020007;
		public static final int arrow_icon=0x7f020008;
		public static final int arrow_left_big=0x7f020009;
		public static final int arrow_right_big=0x7f02000a;
		public static final int b_cancel=0x7f02000b;
		public static final int b_card=0x7f02000c;
		public static final int b_card_n=0x7f02000d;
		public static final int b_card_s=0x7f02000e;
		public static final int bacode_bg=0x7f02000f;
		public static final int barcord_back_bg=0x7f020010;
		public static final int barcord_back_bg2=0x7f020011;
		public static final int basic_bg_01=0x7f020012;
		public static final int bg=0x7f020013;
		public static final int bg_01=0x7f020014;
		public static final int bg_03=0x7f020015;
		public static final int bg_center_white=0x7f020016;
		public static final int bg_event_info=0x7f020017;
		public static final int bg_home_nor=0x7f020018;
		public static final int bg_home_nor_=0x7f020019;
		public static final int bg_home_sel=0x7f02001a;
		public static final int bg_main=0x7f02001b;
		public static final int bg_main_patten=0x7f02001c;
		public static final int bg_receipt=0x7f02001d;
		public static final int bg_stamp=0x7f02001e;
		public static final int bg_top_white=0x7f02001f;
		public static final int border_gray_2px=0x7f020020;
		public static final int bot_bt_bg=0x7f020021;
		public static final int bottom_shadow=0x7f020022;
		public static final int bt_a_red_nor=0x7f020023;
		public static final int bt_a_red_sel=0x7f020024;
		public static final int bt_add=0x7f020025;
		public static final int bt_add_nor=0x7f020026;
		public static final int bt_add_sel=0x7f020027;
		public static final int bt_allv_nor=0x7f020028;
		public static final int bt_allv_sel=0x7f020029;
		public static final int bt_arrow=0x7f02002a;
		public static final int bt_arrow_click=0x7f02002b;
		public static final int bt_arrow_down_nor=0x7f02002c;
		public static final int bt_arrow_nor=0x7f02002d;
		public static final int bt_arrow_sel=0x7f02002e;
		public static final int bt_arrow_up_nor=0x7f02002f;
		public static final int bt_basic_nor=0x7f020030;
		public static final int bt_basic_nor_=0x7f020031;
		public static final int bt_basic_sel=0x7f020032;
		public static final int bt_bg01=0x7f020033;
		public static final int bt_brown2_nor=0x7f020034;
		public static final int bt_brown_arrow=0x7f020035;
		public static final int bt_brown_arrow_=0x7f020036;
		public static final int bt_brown_arrow_click=0x7f020037;
		public static final int bt_brown_circle_l=0x7f020038;
		public static final int bt_brown_circle_l_nor=0x7f020039;
		public static final int bt_brown_circle_l_sel=0x7f02003a;
		public static final int bt_brown_circle_m=0x7f02003b;
		public static final int bt_brown_circle_r=0x7f02003c;
		public static final int bt_brown_circle_r_nor=0x7f02003d;
		public static final int bt_brown_circle_r_sel=0x7f02003e;
		public static final int bt_brown_dim=0x7f02003f;
		public static final int bt_brown_nor=0x7f020040;
		public static final int bt_brown_sel=0x7f020041;
		public static final int bt_cancel_nor=0x7f020042;
		public static final int bt_cancel_nor_=0x7f020043;
		public static final int bt_cancel_sel=0x7f020044;
		public static final int bt_cancle=0x7f020045;
		public static final int bt_cancle_nor=0x7f020046;
		public static final int bt_cancle_sel=0x7f020047;
		public static final int bt_card=0x7f020048;
		public static final int bt_card_back_nor=0x7f020049;
		public static final int bt_card_back_sel=0x7f02004a;
		public static final int bt_card_man_nor=0x7f02004b;
		public static final int bt_card_man_sel=0x7f02004c;
		public static final int bt_card_n=0x7f02004d;
		public static final int bt_card_participaton=0x7f02004e;
		public static final int bt_card_participaton_=0x7f02004f;
		public static final int bt_card_participaton_click=0x7f020050;
		public static final int bt_card_s=0x7f020051;
		public static final int bt_cencel=0x7f020052;
		public static final int bt_change_nor=0x7f020053;
		public static final int bt_change_sel=0x7f020054;
		public static final int bt_close_nor=0x7f020055;
		public static final int bt_close_sel=0x7f020056;
		public static final int bt_delete_nor=0x7f020057;
		public static final int bt_delete_sel=0x7f020058;
		public static final int bt_disable_01=0x7f020059;
		public static final int bt_disable_02=0x7f02005a;
		public static final int bt_drag=0x7f02005b;
		public static final int bt_event=0x7f02005c;
		public static final int bt_event_dim=0x7f02005d;
		public static final int bt_event_nor=0x7f02005e;
		public static final int bt_event_sel=0x7f02005f;
		public static final int bt_event_text=0x7f020060;
		public static final int bt_expand=0x7f020061;
		public static final int bt_expand_nor=0x7f020062;
		public static final int bt_expand_sel=0x7f020063;
		public static final int bt_gray2_dim=0x7f020064;
		public static final int bt_gray2_nor=0x7f020065;
		public static final int bt_gray2_sel=0x7f020066;
		public static final int bt_gray_dim=0x7f020067;
		public static final int bt_gray_nor=0x7f020068;
		public static final int bt_gray_sel=0x7f020069;
		public static final int bt_head_shop_nor=0x7f02006a;
		public static final int bt_info=0x7f02006b;
		public static final int bt_info_=0x7f02006c;
		public static final int bt_info__=0x7f02006d;
		public static final int bt_info_click=0x7f02006e;
		public static final int bt_info_nor=0x7f02006f;
		public static final int bt_info_sel=0x7f020070;
		public static final int bt_like=0x7f020071;
		public static final int bt_like_nor=0x7f020072;
		public static final int bt_like_sel=0x7f020073;
		public static final int bt_mileage_info_nor=0x7f020074;
		public static final int bt_mileage_off=0x7f020075;
		public static final int bt_mileage_on=0x7f020076;
		public static final int bt_mileage_on_left=0x7f020077;
		public static final int bt_mileage_on_right=0x7f020078;
		public static final int bt_minus=0x7f020079;
		public static final int bt_minus_nor=0x7f02007a;
		public static final int bt_minus_sel=0x7f02007b;
		public static final int bt_n_bg01=0x7f02007c;
		public static final int bt_n_brown_left=0x7f02007d;
		public static final int bt_n_brown_midle=0x7f02007e;
		public static final int bt_n_brown_right=0x7f02007f;
		public static final int bt_new_participation_able_nor=0x7f020080;
		public static final int bt_new_participation_able_nor_=0x7f020081;
		public static final int bt_new_participation_able_sel=0x7f020082;
		public static final int bt_new_participation_disable=0x7f020083;
		public static final int bt_order_info=0x7f020084;
		public static final int bt_order_number=0x7f020085;
		public static final int bt_order_shopping=0x7f020086;
		public static final int bt_parking_manage=0x7f020087;
		public static final int bt_parking_position=0x7f020088;
		public static final int bt_participation_nor=0x7f020089;
		public static final int bt_participaton=0x7f02008a;
		public static final int bt_participaton_=0x7f02008b;
		public static final int bt_participaton_click=0x7f02008c;
		public static final int bt_participaton_nor=0x7f02008d;
		public static final int bt_participaton_nor_=0x7f02008e;
		public static final int bt_participaton_sel=0x7f02008f;
		public static final int bt_plus=0x7f020090;
		public static final int bt_plus_nor=0x7f020091;
		public static final int bt_plus_sel=0x7f020092;
		public static final int bt_radio_nor=0x7f020093;
		public static final int bt_radio_sel=0x7f020094;
		public static final int bt_receipt_nor=0x7f020095;
		public static final int bt_receipt_nor_=0x7f020096;
		public static final int bt_receipt_sel=0x7f020097;
		public static final int bt_recovery_nor=0x7f020098;
		public static final int bt_recovery_sel=0x7f020099;
		public static final int bt_red2_dim=0x7f02009a;
		public static final int bt_red2_nor=0x7f02009b;
		public static final int bt_red2_sel=0x7f02009c;
		public static final int bt_red_nor=0x7f02009d;
		public static final int bt_red_sel=0x7f02009e;
		public static final int bt_refresh=0x7f02009f;
		public static final int bt_refresh_nor=0x7f0200a0;
		public static final int bt_refresh_sel=0x7f0200a1;
		public static final int bt_round_arrow=0x7f0200a2;
		public static final int bt_round_arrow_click=0x7f0200a3;
		public static final int bt_s_bg01=0x7f0200a4;
		public static final int bt_s_brown_left=0x7f0200a5;
		public static final int bt_s_brown_midle=0x7f0200a6;
		public static final int bt_s_brown_right=0x7f0200a7;
		public static final int bt_select_nor=0x7f0200a8;
		public static final int bt_select_nor_=0x7f0200a9;
		public static final int bt_select_sel=0x7f0200aa;
		public static final int bt_shop=0x7f0200ab;
		public static final int bt_shop_click=0x7f0200ac;
		public static final int bt_single_event=0x7f0200ad;
		public static final int bt_single_event_=0x7f0200ae;
		public static final int bt_single_event_click=0x7f0200af;
		public static final int bt_text_box=0x7f0200b0;
		public static final int bt_text_box_nor=0x7f0200b1;
		public static final int bt_text_box_sel=0x7f0200b2;
		public static final int bt_thanks_event=0x7f0200b3;
		public static final int bt_thanks_event_=0x7f0200b4;
		public static final int bt_thanks_event_click=0x7f0200b5;
		public static final int bt_un_participaton=0x7f0200b6;
		public static final int bt_user_participaton=0x7f0200b7;
		public static final int bt_user_participaton_=0x7f0200b8;
		public static final int bt_user_participaton_clik=0x7f0200b9;
		public static final int btm_letter=0x7f0200ba;
		public static final int btn_a_red_nine=0x7f0200bb;
		public static final int btn_allv=0x7f0200bc;
		public static final int btn_brown=0x7f0200bd;
		public static final int btn_brown2=0x7f0200be;
		public static final int btn_card_back=0x7f0200bf;
		public static final int btn_card_check=0x7f0200c0;
		public static final int btn_card_manager=0x7f0200c1;
		public static final int btn_change=0x7f0200c2;
		public static final int btn_close=0x7f0200c3;
		public static final int btn_delete_menu=0x7f0200c4;
		public static final int btn_gray2_nine=0x7f0200c5;
		public static final int btn_gray3_nine=0x7f0200c6;
		public static final int btn_gray_nine=0x7f0200c7;
		public static final int btn_home_cardmgr=0x7f0200c8;
		public static final int btn_home_change=0x7f0200c9;
		public static final int btn_info_qmark=0x7f0200ca;
		public static final int btn_list=0x7f0200cb;
		public static final int btn_list_icon=0x7f0200cc;
		public static final int btn_login=0x7f0200cd;
		public static final int btn_point_check=0x7f0200ce;
		public static final int btn_pop_check_nor=0x7f0200cf;
		public static final int btn_pop_check_sel=0x7f0200d0;
		public static final int btn_radio_check=0x7f0200d1;
		public static final int btn_receipt_check=0x7f0200d2;
		public static final int btn_recovery=0x7f0200d3;
		public static final int btn_red2_nine=0x7f0200d4;
		public static final int btn_red_nine=0x7f0200d5;
		public static final int btn_refresh=0x7f0200d6;
		public static final int btn_right_nor=0x7f0200d7;
		public static final int btn_right_pre=0x7f0200d8;
		public static final int btn_samsungwallet_download=0x7f0200d9;
		public static final int btn_samsungwallet_download_png=0x7f0200da;
		public static final int btn_samsungwallet_download_pre=0x7f0200db;
		public static final int btn_samsungwallet_loadto=0x7f0200dc;
		public static final int btn_samsungwallet_loadto_png=0x7f0200dd;
		public static final int btn_samsungwallet_loadto_pre=0x7f0200de;
		public static final int btn_samsungwallet_viewin=0x7f0200df;
		public static final int btn_samsungwallet_viewin_png=0x7f0200e0;
		public static final int btn_samsungwallet_viewin_pre=0x7f0200e1;
		public static final int btn_tab_01=0x7f0200e2;
		public static final int btn_tab_02=0x7f0200e3;
		public static final int btn_tab_03=0x7f0200e4;
		public static final int btn_tab_04=0x7f0200e5;
		public static final int btn_tab_05=0x7f0200e6;
		public static final int btn_trash_can=0x7f0200e7;
		public static final int c_arrow_l=0x7f0200e8;
		public static final int c_arrow_r=0x7f0200e9;
		public static final int card_b=0x7f0200ea;
		public static final int card_back_bg=0x7f0200eb;
		public static final int card_background=0x7f0200ec;
		public static final int card_bg=0x7f0200ed;
		public static final int card_blink=0x7f0200ee;
		public static final int card_bono_dim_b=0x7f0200ef;
		public static final int card_cover_bg_01=0x7f0200f0;
		public static final int card_default=0x7f0200f1;
		public static final int card_emart_dim_b=0x7f0200f2;
		public static final int card_gift=0x7f0200f3;
		public static final int card_gift_front=0x7f0200f4;
		public static final int card_holder_l=0x7f0200f5;
		public static final int card_holder_r=0x7f0200f6;
		public static final int card_icon_nor=0x7f0200f7;
		public static final int card_icon_sel=0x7f0200f8;
		public static final int card_img_1=0x7f0200f9;
		public static final int card_img_2=0x7f0200fa;
		public static final int card_img_3=0x7f0200fb;
		public static final int card_img_press=0x7f0200fc;
		public static final int card_img_shade=0x7f0200fd;
		public static final int card_mobile_dim_b=0x7f0200fe;
		public static final int card_point_dim_b=0x7f0200ff;
		public static final int card_r=0x7f020100;
		public static final int card_shadow=0x7f020101;
		public static final int card_txt_bg=0x7f020102;
		public static final int card_w=0x7f020103;
		public static final int cardbar_line=0x7f020104;
		public static final int cardbar_pattern=0x7f020105;
		public static final int cbox_check=0x7f020106;
		public static final int cbox_nor=0x7f020107;
		public static final int cbox_sel=0x7f020108;
		public static final int check_box_foc=0x7f020109;
		public static final int check_box_nor=0x7f02010a;
		public static final int check_box_ye=0x7f02010b;
		public static final int check_box_ye_nor=0x7f02010c;
		public static final int check_box_ye_sel=0x7f02010d;
		public static final int check_v_foc=0x7f02010e;
		public static final int check_v_nor=0x7f02010f;
		public static final int child_separator=0x7f020110;
		public static final int co_bg_dropdown=0x7f020111;
		public static final int co_drop=0x7f020112;
		public static final int co_drop_down=0x7f020113;
		
        public static final int splash_logo20=0x7f0202ea;
        public static final int splash_logo21=0x7f0202eb;
        public static final int splash_logo22=0x7f0202ec;
        public static final int splash_logo23=0x7f0202ed;
        public static final int splash_logo24=0x7f0202ee;
        public static final int split_line=0x7f0202ef;
        public static final int stamp_receipt=0x7f0202f0;
        public static final int star=0x7f0202f1;
        public static final int star_bg=0x7f0202f2;
        public static final int star_dis=0x7f0202f3;
        public static final int star_must=0x7f0202f4;
        public static final int star_nor=0x7f0202f5;
        public static final int star_off=0x7f0202f6;
        public static final int star_on=0x7f0202f7;
        public static final int star_sel=0x7f0202f8;
        public static final int stemp_btn=0x7f0202f9;
        public static final int store_sel_=0x7f0202fa;
        public static final int subbar_bg=0x7f0202fb;
        public static final int subbar_bg_02=0x7f0202fc;
        public static final int subbar_bg_big=0x7f0202fd;
        public static final int subbar_bg_w_nor=0x7f0202fe;
        public static final int subbar_bg_w_sel=0x7f0202ff;
        public static final int t_arw=0x7f020300;
        public static final int t_arw_nor=0x7f020301;
        public static final int t_arw_sel=0x7f020302;
        public static final int tab_bg_n=0x7f020303;
        public static final int tab_bg_sel=0x7f020304;
        public static final int tab_line=0x7f020305;
        public static final int tab_list_nor=0x7f020306;
        public static final int tab_month_nor=0x7f020307;
        public static final int tag_logo=0x7f020308;
        public static final int text_box=0x7f020309;
        public static final int text_box_2=0x7f02030a;
        public static final int text_box_bg=0x7f02030b;
        public static final int tg_b_arrow_nor=0x7f02030c;
        public static final int tg_b_arrow_nor_=0x7f02030d;
        public static final int tg_b_arrow_sel=0x7f02030e;
        public static final int thumbnail_logo=0x7f02030f;
        public static final int thumnail_frame=0x7f020310;
        public static final int title_bg=0x7f020311;
        public static final int title_head_shop_bg=0x7f020312;
        public static final int title_line=0x7f020313;
        public static final int title_logo=0x7f020314;
        public static final int titlebar_bg=0x7f020315;
        public static final int titlebar_bg_bottom=0x7f020316;
        public static final int titlebar_bg_original=0x7f020317;
        public static final int titlebar_ci=0x7f020318;
        public static final int titlebar_line=0x7f020319;
        public static final int top_nave=0x7f02031a;
        public static final int touch_arrow_close=0x7f02031b;
        public static final int touch_arrow_open=0x7f02031c;
        public static final int touch_panel_barcode_bottom=0x7f02031d;
        public static final int touch_panel_bg=0x7f02031e;
        public static final int touch_panel_bg_bottom=0x7f02031f;
        public static final int touch_panel_bg_top=0x7f020320;
        public static final int trans_background=0x7f020347;
        public static final int trans_day=0x7f020346;
        public static final int translucent_background=0x7f020345;
        public static final int transparent=0x7f020348;
        public static final int trash_can_nor=0x7f020321;
        public static final int trash_can_sel=0x7f020322;
        public static final int txt_credit=0x7f020323;
        public static final int txt_point=0x7f020324;
        public static final int txt_special_gift=0x7f020325;
        public static final int txt_step01=0x7f020326;
        public static final int txt_step02=0x7f020327;
        public static final int txt_tab_barcode_nor=0x7f020328;
        public static final int txt_tab_barcode_sel=0x7f020329;
        public static final int txt_tab_card_nor=0x7f02032a;
        public static final int txt_tab_card_sel=0x7f02032b;
        public static final int txt_tab_credit_f=0x7f02032c;
        public static final int txt_tab_credit_n=0x7f02032d;
        public static final int txt_tab_credit_nor=0x7f02032e;
        public static final int txt_tab_credit_sel=0x7f02032f;
        public static final int txt_tab_gift_nor=0x7f020330;
        public static final int txt_tab_gift_sel=0x7f020331;
        public static final int txt_tab_point_f=0x7f020332;
        public static final int txt_tab_point_n=0x7f020333;
        public static final int txt_tab_point_nor=0x7f020334;
        public static final int txt_tab_point_sel=0x7f020335;
        public static final int txt_tab_special=0x7f020336;
        public static final int txt_tab_special_nor=0x7f020337;
        public static final int txt_tab_special_sel=0x7f020338;
        public static final int txt_tab_touch=0x7f020339;
        public static final int txt_tab_touch_nor=0x7f02033a;
        public static final int txt_tab_touch_sel=0x7f02033b;
        public static final int viewin=0x7f02033c;
        public static final int viewin_png=0x7f02033d;
        public static final int viewin_pre=0x7f02033e;
        public static final int w_bg=0x7f02033f;
        public static final int w_box=0x7f020340;
        public static final int w_card=0x7f020341;
        public static final int w_card_n=0x7f020342;
        public static final int w_card_s=0x7f020343;
        public static final int white_bg=0x7f020344;
	}
	public static final class id {
        public static final int A=0x7f0c00b2;
        public static final int B=0x7f0c00ae;
        public static final int BtnCancel=0x7f0c0072;
        public static final int BtnOk=0x7f0c0056;
        public static final int C=0x7f0c0231;
        public static final int Layout_login_agree_all=0x7f0c000e;
        public static final int Layout_login_btn=0x7f0c0011;
        public static final int TextView01=0x7f0c0551;
        public static final int a=0x7f0c00dd;
        public static final int a_txt=0x7f0c0248;
        public static final int action_settings=0x7f0c0569;
        public static final int actv_spinner1=0x7f0c04c3;
        public static final int actv_spinner2=0x7f0c034d;
        public static final int addsum=0x7f0c0243;
        public static final int agreeMainScrollView=0x7f0c000b;
        public static final int agreeScrollView=0x7f0c0015;
        public static final int agreeSubLayout=0x7f0c0014;
        public static final int alert=0x7f0c0098;
        public static final int alert_bottom=0x7f0c009e;
        public static final int alert_top=0x7f0c0099;
        public static final int amt01=0x7f0c0180;
        public static final int amt02=0x7f0c0182;
        public static final int amt03=0x7f0c0184;
        public static final int amt04=0x7f0c0186;
        public static final int amt05=0x7f0c0188;
        public static final int amt06=0x7f0c018a;
        public static final int amt07=0x7f0c018c;
        public static final int amt08=0x7f0c018e;
        public static final int amt09=0x7f0c0190;
        public static final int amt10=0x7f0c0192;
        public static final int amt_accept_amt=0x7f0c0147;
        public static final int amt_receipt_amt=0x7f0c0148;
        public static final int amts01=0x7f0c0127;
        public static final int amts02=0x7f0c012a;
        public static final int amts03=0x7f0c012d;
        public static final int amts04=0x7f0c0130;
        public static final int amts05=0x7f0c0133;
        public static final int amts06=0x7f0c0136;
        public static final int amts07=0x7f0c0139;
        public static final int amts08=0x7f0c013c;
        public static final int amts09=0x7f0c013f;
        public static final int amts10=0x7f0c0142;
        public static final int ani_image=0x7f0c052e;
        public static final int app=0x7f0c00cf;
        public static final int applet_progressLayout=0x7f0c02b9;
        public static final int apply_btn=0x7f0c0227;
        public static final int area_pager=0x7f0c0406;
        public static final int arrow=0x7f0c023d;
        public static final int atoulogin_layout=0x7f0c051f;
        public static final int auth_ok=0x7f0c0561;
        public static final int b=0x7f0c00ea;
        public static final int b_txt=0x7f0c0249;
        public static final int backImg=0x7f0c0079;
        public static final int back_data=0x7f0c0034;
        public static final int background_container=0x7f0c03c1;
        public static final int background_layout=0x7f0c03c2;
        public static final int bar=0x7f0c0500;
        public static final int barcode_frame=0x7f0c0265;
        public static final int barcode_image=0x7f0c04ca;
        public static final int barcode_image_layout=0x7f0c04fc;
        public static final int barcode_img=0x7f0c0266;
        public static final int barcode_no_text=0x7f0c04b1;
        public static final int barcode_num=0x7f0c0267;
        public static final int barcode_number=0x7f0c04a4;
        public static final int barcode_pin=0x7f0c0269;
        public static final int barcode_text=0x7f0c04b3;
        public static final int bottom=0x7f0c0113;
        public static final int bottomToTop=0x7f0c0005;
        public static final int bottom_a=0x7f0c024d;
        public static final int bottom_b=0x7f0c0251;
        public static final int bottom_touch_content=0x7f0c050b;
        public static final int bottom_touch_content_layout=0x7f0c0516;
        public static final int bottom_touch_layout=0x7f0c0515;
        public static final int bottom_touch_slidingdrawer=0x7f0c050a;
        public static final int btnAddVoucher=0x7f0c0483;
        public static final int btnBarcodeZoomIn=0x7f0c0496;
        public static final int btnChargeVoucher=0x7f0c0475;
        public static final int btnDelCancel=0x7f0c02d8;
        public static final int btnDelOk=0x7f0c02d7;
        public static final int btnDetailVoucher=0x7f0c0476;
        public static final int btnRefreshVoucher=0x7f0c0471;
        public static final int btnRemoveVoucher=0x7f0c0477;
        public static final int btnShowCalendar=0x7f0c04e3;
        public static final int btnShowList=0x7f0c04e2;
        public static final int btnVoucherSave=0x7f0c04a9;
        public static final int btnVoucherSaveCancel=0x7f0c04aa;
        public static final int btn_add=0x7f0c04ff;
        public static final int btn_arrow=0x7f0c04d6;
        public static final int btn_back=0x7f0c052f;
        public static final int btn_barcode_change=0x7f0c04cb;
        public static final int btn_barcode_guide=0x7f0c04a6;
        public static final int btn_barcode_payment=0x7f0c04a5;
        public static final int btn_bottom_touch=0x7f0c050c;
        public static final int btn_bottom_touch_img=0x7f0c0511;
        public static final int btn_bottom_touch_innerpanel=0x7f0c050d;
        public static final int btn_bottom_touch_txt=0x7f0c050e;
        public static final int btn_cancel=0x7f0c007d;
        public static final int btn_cancle=0x7f0c00f5;
        public static final int btn_card=0x7f0c048c;
        public static final int btn_card_change=0x7f0c04c8;
        public static final int btn_card_save=0x7f0c0320;
        public static final int btn_card_save_cancel=0x7f0c0321;
        public static final int btn_cashcard_guide=0x7f0c046c;
        public static final int btn_cashcard_payment=0x7f0c046b;
        public static final int btn_choice=0x7f0c0489;
        public static final int btn_close=0x7f0c00a2;
        public static final int btn_combine=0x7f0c048b;
        public static final int btn_creditcard_qmark=0x7f0c031c;
        public static final int btn_del=0x7f0c048a;
        public static final int btn_del_cancel=0x7f0c04ec;
        public static final int btn_del_ok=0x7f0c04eb;
        public static final int btn_event=0x7f0c029a;
        public static final int btn_exit=0x7f0c0045;
        public static final int btn_giftBuy=0x7f0c0479;
        public static final int btn_giftMng=0x7f0c047a;
        public static final int btn_giftRegist=0x7f0c0478;
        public static final int btn_goToPayment=0x7f0c0505;
        public static final int btn_goToPromotionHome=0x7f0c0506;
        public static final int btn_homepage=0x7f0c0538;
        public static final int btn_info=0x7f0c0473;
        public static final int btn_like=0x7f0c04d3;
        public static final int btn_num0=0x7f0c0550;
        public static final int btn_num1=0x7f0c0547;
        public static final int btn_num2=0x7f0c0548;
        public static final int btn_num3=0x7f0c0549;
        public static final int btn_num4=0x7f0c054a;
        public static final int btn_num5=0x7f0c054b;
        public static final int btn_num6=0x7f0c054c;
        public static final int btn_num7=0x7f0c054d;
        public static final int btn_num8=0x7f0c054e;
        public static final int btn_num9=0x7f0c054f;
        public static final int btn_ok=0x7f0c006e;
        public static final int btn_point_view=0x7f0c04af;
        public static final int btn_previous=0x7f0c0501;
        public static final int btn_qestion_mark=0x7f0c0307;
        public static final int btn_receipt_check=0x7f0c0308;
        public static final int btn_recency_version_update=0x7f0c0399;
        public static final int btn_refresh=0x7f0c03a6;
        public static final int btn_regist_creditcard=0x7f0c033d;
        public static final int btn_regist_pointcard=0x7f0c0347;
        public static final int btn_samsungWallet=0x7f0c04b4;
        public static final int btn_select_company=0x7f0c0313;
        public static final int btn_store=0x7f0c0502;
        public static final int btn_tab_01=0x7f0c0019;
        public static final int btn_tab_02=0x7f0c001b;
        public static final int btn_tab_03=0x7f0c001d;
        public static final int btn_tab_04=0x7f0c001f;
        public static final int btn_tab_05=0x7f0c0021;
        public static final int btn_tab_06=0x7f0c0023;
        public static final int btn_tab_07=0x7f0c0025;
        public static final int btn_tab_08=0x7f0c0027;
        public static final int btn_tab_09=0x7f0c0029;
        public static final int btn_tab_10=0x7f0c002b;
        public static final int btn_tab_n_01=0x7f0c001a;
        public static final int btn_tab_n_02=0x7f0c001c;
        public static final int btn_tab_n_03=0x7f0c001e;
        public static final int btn_tab_n_04=0x7f0c0020;
        public static final int btn_tab_n_05=0x7f0c0022;
        public static final int btn_tab_n_06=0x7f0c0024;
        public static final int btn_tab_n_07=0x7f0c0026;
        public static final int btn_tab_n_08=0x7f0c0028;
        public static final int btn_tab_n_09=0x7f0c002a;
        public static final int btn_tab_n_10=0x7f0c002c;
        public static final int btn_tel=0x7f0c0537;
        public static final int btn_touch_arrow_img=0x7f0c050f;
        public static final int btn_trash=0x7f0c02c2;
        public static final int btn_use=0x7f0c03fb;
        public static final int button1=0x7f0c0552;
        public static final int c=0x7f0c00ec;
        public static final int caption=0x7f0c0517;
        public static final int card_01=0x7f0c017f;
        public static final int card_02=0x7f0c0181;
        public static final int card_03=0x7f0c0183;
        public static final int card_04=0x7f0c0185;
        public static final int card_05=0x7f0c0187;
        public static final int card_06=0x7f0c0189;
        public static final int card_07=0x7f0c018b;
        public static final int card_08=0x7f0c018d;
        public static final int card_09=0x7f0c018f;
        public static final int card_10=0x7f0c0191;
        public static final int card_add_img=0x7f0c002e;
        public static final int card_back_bank=0x7f0c0301;
        public static final int card_back_date=0x7f0c0300;
        public static final int card_back_expired=0x7f0c02fe;
        public static final int card_back_image=0x7f0c003b;
        public static final int card_back_security=0x7f0c02ff;
        public static final int card_blink_image=0x7f0c0035;
        public static final int card_content_01=0x7f0c0128;
        public static final int card_content_02=0x7f0c012b;
        public static final int card_content_03=0x7f0c012e;
        public static final int card_content_04=0x7f0c0131;
        public static final int card_content_05=0x7f0c0134;
        public static final int card_content_06=0x7f0c0137;
        public static final int card_content_07=0x7f0c013a;
        public static final int card_content_08=0x7f0c013d;
        public static final int card_content_09=0x7f0c0140;
        public static final int card_content_10=0x7f0c0143;
        public static final int card_flip_framelayout=0x7f0c02fd;
        public static final int card_image=0x7f0c0032;
        public static final int card_main_image=0x7f0c04fe;
        public static final int card_name=0x7f0c003f;
        public static final int card_nor=0x7f0c0302;
        public static final int card_type_text=0x7f0c0306;
        public static final int cards_01=0x7f0c0126;
        public static final int cards_02=0x7f0c0129;
        public static final int cards_03=0x7f0c012c;
        public static final int cards_04=0x7f0c012f;
        public static final int cards_05=0x7f0c0132;
        public static final int cards_06=0x7f0c0135;
        public static final int cards_07=0x7f0c0138;
        public static final int cards_08=0x7f0c013b;
        public static final int cards_09=0x7f0c013e;
        public static final int cards_10=0x7f0c0141;
        public static final int carousel_creditcard=0x7f0c0336;
        public static final int carousel_pointcard=0x7f0c0340;
        public static final int center=0x7f0c00bf;
        public static final int center_bg=0x7f0c00a3;
        public static final int center_content=0x7f0c00a7;
        public static final int center_line=0x7f0c00a6;
        public static final int center_title=0x7f0c00a4;
        public static final int chAgree=0x7f0c0017;
        public static final int ch_card_lock=0x7f0c0366;
        public static final int checkAll=0x7f0c0083;
        public static final int checkAllLayout=0x7f0c0082;
        public static final int checkConfirm=0x7f0c0073;
        public static final int checkDate1=0x7f0c0085;
        public static final int checkDate2=0x7f0c0087;
        public static final int checkDate3=0x7f0c0089;
        public static final int checkDate4=0x7f0c008b;
        public static final int checkDate5=0x7f0c008d;
        public static final int checkDate6=0x7f0c008f;
        public static final int checkMonth1=0x7f0c0084;
        public static final int checkMonth2=0x7f0c0086;
        public static final int checkMonth3=0x7f0c0088;
        public static final int checkMonth4=0x7f0c008a;
        public static final int checkMonth5=0x7f0c008c;
        public static final int checkMonth6=0x7f0c008e;
        public static final int checkSelectAll=0x7f0c03c3;
        public static final int checkToggleAll=0x7f0c0096;
        public static final int check_image=0x7f0c04fb;
        public static final int checkbox=0x7f0c0104;
        public static final int child_center=0x7f0c0242;
        public static final int child_top=0x7f0c0197;
        public static final int ckb=0x7f0c048d;
        public static final int ckb_star=0x7f0c0495;
        public static final int click_terms=0x7f0c027e;
        public static final int company_check_image=0x7f0c003c;
        public static final int company_name=0x7f0c003d;
        public static final int container=0x7f0c002d;
        public static final int content=0x7f0c0097;
        public static final int control=0x7f0c0226;
        public static final int couponbookRoot=0x7f0c02d9;
        public static final int credit_card_box_content=0x7f0c030e;
        public static final int credit_card_date_year=0x7f0c0318;
        public static final int credit_empty=0x7f0c0365;
        public static final int credit_number_input1=0x7f0c0314;
        public static final int credit_number_input2=0x7f0c0315;
        public static final int credit_number_input3=0x7f0c0316;
        public static final int credit_number_input4=0x7f0c0317;
        public static final int creditcard_body=0x7f0c0335;
        public static final int creditcard_company=0x7f0c0312;
        public static final int creditcard_container=0x7f0c02c0;
        public static final int creditcard_date_month=0x7f0c0319;
        public static final int creditcard_dot_pannel=0x7f0c0348;
        public static final int creditcard_exit=0x7f0c056d;
        public static final int creditcard_gallery=0x7f0c0349;
        public static final int creditcard_gohome=0x7f0c056a;
        public static final int creditcard_image=0x7f0c0311;
        public static final int creditcard_info=0x7f0c033a;
        public static final int creditcard_info_num=0x7f0c0339;
        public static final int creditcard_name=0x7f0c0337;
        public static final int creditcard_name_b=0x7f0c034a;
        public static final int creditcard_nfcuseinfo=0x7f0c056c;
        public static final int creditcard_pay_bank=0x7f0c031d;
        public static final int creditcard_pay_day=0x7f0c031b;
        public static final int creditcard_regist_info=0x7f0c0310;
        public static final int creditcard_regist_memo=0x7f0c031e;
        public static final int creditcard_register=0x7f0c056b;
        public static final int creditcard_register_title=0x7f0c030f;
        public static final int creditcard_ssecurity_code=0x7f0c031a;
        public static final int creditcard_unregisted_info=0x7f0c033c;
        public static final int creditcard_viewpager=0x7f0c02fb;
        public static final int criteria=0x7f0c00e5;
        public static final int criteria_content=0x7f0c00e6;
        public static final int criteria_title=0x7f0c0233;
        public static final int d=0x7f0c00df;
        public static final int dialog_btn_detail=0x7f0c00f1;
        public static final int dialog_btn_no=0x7f0c00f2;
        public static final int dialog_btn_yes=0x7f0c00f3;
        public static final int dialog_content=0x7f0c00f0;
        public static final int dialog_delete=0x7f0c004e;
        public static final int dialog_delete_title=0x7f0c004d;
        public static final int dialog_select_favor_store_tv_message=0x7f0c007c;
        public static final int dialog_select_favor_store_tv_title=0x7f0c007a;
        public static final int dialog_title=0x7f0c00f4;
        public static final int direction=0x7f0c0221;
        public static final int disable_btn=0x7f0c0238;
        public static final int divide=0x7f0c0223;
        public static final int dot_pannel=0x7f0c03f3;
        public static final int drawer=0x7f0c047b;
        public static final int dynamic_area=0x7f0c0287;
        public static final int dynamic_main_order_add_menu=0x7f0c03b5;
        public static final int dynamic_main_order_shopping=0x7f0c03e9;
        public static final int e=0x7f0c00e1;
        public static final int edit=0x7f0c0393;
        public static final int editPassword=0x7f0c03d2;
        public static final int edit_btn=0x7f0c04b8;
        public static final int elv_list=0x7f0c0225;
        public static final int empty_ticket_layout=0x7f0c03f5;
        public static final int empty_view=0x7f0c0237;
        public static final int error=0x7f0c00bd;
        public static final int error_content=0x7f0c00c1;
        public static final int error_title=0x7f0c00c0;
        public static final int event_list=0x7f0c011c;
        public static final int event_rnd_list=0x7f0c0215;
        public static final int evt_alert_chk=0x7f0c009f;
        public static final int evt_alert_close=0x7f0c00a0;
        public static final int evt_compelete=0x7f0c00bb;
        public static final int evt_content=0x7f0c009c;
        public static final int evt_detail_a_content=0x7f0c00de;
        public static final int evt_detail_b_content=0x7f0c00eb;
        public static final int evt_detail_c_content=0x7f0c00ed;
        public static final int evt_detail_content=0x7f0c00dc;
        public static final int evt_detail_d_content=0x7f0c00e0;
        public static final int evt_detail_e_content=0x7f0c00e2;
        public static final int evt_detail_f_content=0x7f0c00e4;
        public static final int evt_detail_patten=0x7f0c00d9;
        public static final int evt_detail_title=0x7f0c00da;
        public static final int evt_detail_z_content=0x7f0c00e9;
        public static final int evt_home=0x7f0c009d;
        public static final int evt_img=0x7f0c009b;
        public static final int evt_item=0x7f0c0106;
        public static final int evt_seleted=0x7f0c0105;
        public static final int evt_title=0x7f0c009a;
        public static final int evt_viewer=0x7f0c0146;
        public static final int expandableListView=0x7f0c04e9;
        public static final int ext_cpn_barcode=0x7f0c00ff;
        public static final int ext_cpn_bottom=0x7f0c0102;
        public static final int ext_cpn_btn=0x7f0c011f;
        public static final int ext_cpn_center=0x7f0c00fb;
        public static final int ext_cpn_content=0x7f0c00fc;
        public static final int ext_cpn_count=0x7f0c0120;
        public static final int ext_cpn_item=0x7f0c00f7;
        public static final int ext_cpn_list=0x7f0c00f6;
        public static final int ext_cpn_product=0x7f0c00fd;
        public static final int ext_cpn_product_attention=0x7f0c0100;
        public static final int ext_cpn_product_compelete=0x7f0c0101;
        public static final int ext_cpn_product_exchange=0x7f0c00fe;
        public static final int ext_cpn_store=0x7f0c00f9;
        public static final int ext_cpn_title=0x7f0c00fa;
        public static final int ext_cpn_top=0x7f0c00f8;
        public static final int extcpn_btn=0x7f0c00c8;
        public static final int f=0x7f0c00e3;
        public static final int findtop=0x7f0c010b;
        public static final int findtop_accecpt_amt=0x7f0c010d;
        public static final int findtop_card=0x7f0c0122;
        public static final int findtop_cardview=0x7f0c0124;
        public static final int findtop_common=0x7f0c0121;
        public static final int findtop_content=0x7f0c0112;
        public static final int findtop_criteria_content=0x7f0c0114;
        public static final int findtop_detail=0x7f0c0123;
        public static final int findtop_join=0x7f0c010c;
        public static final int findtop_join_btn=0x7f0c010e;
        public static final int findtop_list=0x7f0c0103;
        public static final int findtop_name=0x7f0c010f;
        public static final int findtop_shdow_left=0x7f0c0144;
        public static final int findtop_shdow_right=0x7f0c0145;
        public static final int findtop_title=0x7f0c0111;
        public static final int findtop_viewer=0x7f0c0125;
        public static final int fl_completed=0x7f0c0408;

        public static final int fl_footer=0x7f0c0507;
        public static final int fl_starCkbParent=0x7f0c0494;
        public static final int fl_touch_current=0x7f0c019c;
        public static final int fl_touch_next=0x7f0c01a1;
        public static final int fling=0x7f0c0000;
        public static final int fliping_img=0x7f0c0030;
        public static final int fold_img01=0x7f0c0323;
        public static final int fold_img02=0x7f0c0326;
        public static final int fold_img03=0x7f0c0329;
        public static final int fold_img04=0x7f0c032c;
        public static final int fold_img05=0x7f0c032f;
        public static final int frame=0x7f0c00d0;
        public static final int front_data=0x7f0c0031;
        public static final int gift=0x7f0c00cd;
        public static final int gift_a=0x7f0c01b0;
        public static final int gift_add=0x7f0c00ce;
        public static final int gift_b=0x7f0c01b4;
        public static final int gift_c=0x7f0c01b8;
        public static final int gift_card_amt=0x7f0c011a;
        public static final int gift_card_item=0x7f0c0117;
        public static final int gift_card_list=0x7f0c0116;
        public static final int gift_card_number=0x7f0c0119;
        public static final int gift_card_toggle=0x7f0c0118;
        public static final int gift_d=0x7f0c01bc;
        public static final int gift_e=0x7f0c01c0;
        public static final int gift_f=0x7f0c01c4;
        public static final int gift_g=0x7f0c01c8;
        public static final int gift_group=0x7f0c0212;
        public static final int gift_h=0x7f0c01cc;
        public static final int gift_i=0x7f0c01d0;
        public static final int gift_item=0x7f0c00ab;
        public static final int gift_iv_barcode=0x7f0c04f9;
        public static final int gift_j=0x7f0c01d4;
        public static final int gift_list=0x7f0c00a9;
        public static final int gift_name=0x7f0c00ad;
        public static final int gift_name_a=0x7f0c01b2;
        public static final int gift_name_a_voucher=0x7f0c01b3;
        public static final int gift_name_b=0x7f0c01b6;
        public static final int gift_name_b_voucher=0x7f0c01b7;
        public static final int gift_name_c=0x7f0c01ba;
        public static final int gift_name_c_voucher=0x7f0c01bb;
        public static final int gift_name_d=0x7f0c01be;
        public static final int gift_name_d_voucher=0x7f0c01bf;
        public static final int gift_name_e=0x7f0c01c2;
        public static final int gift_name_e_voucher=0x7f0c01c3;
        public static final int gift_name_f=0x7f0c01c6;
        public static final int gift_name_f_voucher=0x7f0c01c7;
        public static final int gift_name_g=0x7f0c01ca;
        public static final int gift_name_g_voucher=0x7f0c01cb;
        public static final int gift_name_h=0x7f0c01ce;
        public static final int gift_name_h_voucher=0x7f0c01cf;
        public static final int gift_name_i=0x7f0c01d2;
        public static final int gift_name_i_voucher=0x7f0c01d3;
        public static final int gift_name_j=0x7f0c01d6;
        public static final int gift_name_j_voucher=0x7f0c01d7;
        public static final int gift_name_voucher=0x7f0c01ae;
        public static final int gift_noexist=0x7f0c01ac;
        public static final int gift_receive_cancel_list=0x7f0c00c4;
        public static final int gift_receive_list=0x7f0c00c3;
        public static final int gift_seleter=0x7f0c00aa;
        public static final int gift_title=0x7f0c0115;
        public static final int gift_tv_barcode=0x7f0c04fa;
        public static final int gift_type=0x7f0c00ac;
        public static final int gift_type_a=0x7f0c01b1;
        public static final int gift_type_b=0x7f0c01b5;
        public static final int gift_type_c=0x7f0c01b9;
        public static final int gift_type_d=0x7f0c01bd;
        public static final int gift_type_e=0x7f0c01c1;
        public static final int gift_type_f=0x7f0c01c5;
        public static final int gift_type_g=0x7f0c01c9;
        public static final int gift_type_h=0x7f0c01cd;
        public static final int gift_type_i=0x7f0c01d1;
        public static final int gift_type_j=0x7f0c01d5;
        public static final int giftlist=0x7f0c01af;
        public static final int giftlist_one=0x7f0c01ad;
        public static final int giftlist_zero=0x7f0c01ab;
        public static final int gomobile=0x7f0c04b7;
        public static final int group_bottom_line=0x7f0c028c;
        public static final int group_cost=0x7f0c0282;
        public static final int group_title=0x7f0c026a;
        public static final int handle=0x7f0c047c;
        public static final int header=0x7f0c04f1;
        public static final int home_btn=0x7f0c00c2;
        public static final int home_container=0x7f0c0332;
        public static final int home_type_a=0x7f0c0333;
        public static final int home_type_b=0x7f0c0334;
        public static final int icon=0x7f0c021f;
        public static final int icon_heart_bg=0x7f0c04d1;
        public static final int icon_heart_bg_img=0x7f0c04d2;
        public static final int id_btn_del_card=0x7f0c0041;
        public static final int id_btn_grabber=0x7f0c0043;
        public static final int id_btn_home_change=0x7f0c0331;
        public static final int id_btn_homea_change=0x7f0c0529;
        public static final int id_btn_homeb_change=0x7f0c052a;
        public static final int id_btn_set_maincard=0x7f0c0040;
        public static final int id_grabber_layout=0x7f0c0042;
        public static final int id_img_maincard=0x7f0c003e;
        public static final int imageMenu=0x7f0c0051;
        public static final int image_maincard=0x7f0c0033;
        public static final int image_pager=0x7f0c0414;
        public static final int image_ticket_used=0x7f0c0413;
        public static final int imageviewDayMaxPay=0x7f0c0060;
        public static final int imgBarcode=0x7f0c006a;
        public static final int imgBarcodeBig=0x7f0c047e;
        public static final int imgBlankVoucher=0x7f0c0482;
        public static final int imgCheckAll=0x7f0c02d1;
        public static final int imgCoupon=0x7f0c02f0;
        public static final int imgDenominator1=0x7f0c02ef;
        public static final int imgDenominator10=0x7f0c02ee;
        public static final int imgDenominator100=0x7f0c02ed;
        public static final int imgLeftArrow=0x7f0c0497;
        public static final int imgListNew=0x7f0c02f8;
        public static final int imgNext=0x7f0c02f3;
        public static final int imgNumerator1=0x7f0c02ec;
        public static final int imgNumerator10=0x7f0c02eb;
        public static final int imgNumerator100=0x7f0c02ea;
        public static final int imgOption=0x7f0c02fa;
        public static final int imgPinBarcode=0x7f0c006c;
        public static final int imgPinBarcodeBig=0x7f0c0481;
        public static final int imgPrev=0x7f0c02f2;
        public static final int imgProfile=0x7f0c02f4;
        public static final int imgRightArrow=0x7f0c0498;
        public static final int imgThumbnail=0x7f0c02dd;
        public static final int imgVoucher=0x7f0c048e;
        public static final int imgVoucherFront=0x7f0c0490;
        public static final int imgVoucherRear=0x7f0c048f;
        public static final int imgVoucherRearBig=0x7f0c047d;
        public static final int img_arrow_left=0x7f0c0531;
        public static final int img_arrow_right=0x7f0c0532;
        public static final int img_barcode=0x7f0c0285;
        public static final int img_barcode_line=0x7f0c0283;
        public static final int img_logo=0x7f0c0533;
        public static final int img_password_1=0x7f0c0540;
        public static final int img_password_2=0x7f0c0542;
        public static final int img_password_3=0x7f0c0544;
        public static final int img_password_4=0x7f0c0546;
        public static final int img_split=0x7f0c0556;
        public static final int img_split_bottom=0x7f0c0562;
        public static final int img_star1=0x7f0c0560;
        public static final int img_star2=0x7f0c055f;
        public static final int img_star3=0x7f0c055e;
        public static final int img_star4=0x7f0c055d;
        public static final int img_star5=0x7f0c055c;
        public static final int img_star6=0x7f0c055b;
        public static final int img_stemp=0x7f0c029b;
        public static final int info=0x7f0c0110;
        public static final int infos=0x7f0c024a;
        public static final int inputVoucherNo=0x7f0c04a7;
        public static final int inputVoucherPinNo=0x7f0c04a8;
        public static final int issue_image=0x7f0c0037;
        public static final int itemLayout=0x7f0c04fd;
        public static final int itemView0=0x7f0c02e0;
        public static final int itemView1=0x7f0c02e1;
        public static final int itemView2=0x7f0c02e2;
        public static final int itemView3=0x7f0c02e3;
        public static final int itemView4=0x7f0c02e4;
        public static final int itemView5=0x7f0c02e5;
        public static final int itemView6=0x7f0c02e6;
        public static final int itemView7=0x7f0c02e7;
        public static final int itemView8=0x7f0c02e8;
        public static final int item_bottom_line=0x7f0c027c;
        public static final int item_img_arrow=0x7f0c0273;
        public static final int item_img_checkbox=0x7f0c026d;
        public static final int item_location=0x7f0c0270;
        public static final int item_logo=0x7f0c026e;
        public static final int item_option_area=0x7f0c0271;
        public static final int item_payment=0x7f0c0272;
        public static final int item_title=0x7f0c026f;
        public static final int item_total_cost=0x7f0c026b;
        public static final int iv_add_left=0x7f0c0508;
        public static final int iv_add_right=0x7f0c0509;
        public static final int iv_anim=0x7f0c0044;
        public static final int iv_arrow=0x7f0c0230;
        public static final int iv_barcodeArw=0x7f0c04f8;
        public static final int iv_empty=0x7f0c0389;
        public static final int iv_pager=0x7f0c0407;
        public static final int iv_pinBarcode=0x7f0c004b;
        public static final int iv_product=0x7f0c04ce;
        public static final int iv_voucherBarcode=0x7f0c0049;
        public static final int join_date=0x7f0c021a;
        public static final int join_direction=0x7f0c021c;
        public static final int join_icon=0x7f0c0219;
        public static final int join_name=0x7f0c021b;
        public static final int largetImageMenu_iv=0x7f0c04f0;
        public static final int largetImageMenu_ll=0x7f0c04ef;
        public static final int lay_ticket_item=0x7f0c040d;
        public static final int layout=0x7f0c002f;
        public static final int layoutBalance=0x7f0c0470;
        public static final int layoutBarcodeBig=0x7f0c046f;
        public static final int layoutCalendar=0x7f0c04ea;
        public static final int layoutDay=0x7f0c04d8;
        public static final int layoutDay_B=0x7f0c04d9;
        public static final int layoutDottedLine=0x7f0c02cc;
        public static final int layoutFavorStore=0x7f0c02ca;
        public static final int layoutFooter=0x7f0c02b0;
        public static final int layoutLocation=0x7f0c02f7;
        public static final int layoutPage=0x7f0c02e9;
        public static final int layoutPaging=0x7f0c02dc;
        public static final int layoutRadio=0x7f0c007b;
        public static final int layoutReceiptEvent=0x7f0c0280;
        public static final int layoutRoot=0x7f0c0094;
        public static final int layoutSpecialCoupon=0x7f0c02c9;
        public static final int layoutSpecialCouponEmpty=0x7f0c02ce;
        public static final int layoutTopLocation=0x7f0c02d3;
        public static final int layoutTouchCoupon=0x7f0c02cf;
        public static final int layoutTouchCouponEmpty=0x7f0c02d5;
        public static final int layout_background=0x7f0c0274;
        public static final int layout_barcode=0x7f0c04b0;
        public static final int layout_barcode_body=0x7f0c04a2;
        public static final int layout_bottom=0x7f0c0359;
        public static final int layout_cash=0x7f0c053a;
        public static final int layout_cashcard_body=0x7f0c04a1;
        public static final int layout_creditcard_info_common=0x7f0c030a;
        public static final int layout_creditcard_info_usim=0x7f0c0309;
        public static final int layout_del_all_area=0x7f0c02d0;
        public static final int layout_del_area=0x7f0c02d6;
        public static final int layout_gift_body=0x7f0c04a0;
        public static final int layout_group=0x7f0c0281;
        public static final int layout_group_tail=0x7f0c027d;
        public static final int layout_has_no_data=0x7f0c034e;
        public static final int layout_has_no_data1=0x7f0c04e7;
        public static final int layout_has_no_data2=0x7f0c04e8;
        public static final int layout_header=0x7f0c0553;
        public static final int layout_img01=0x7f0c0322;
        public static final int layout_img02=0x7f0c0325;
        public static final int layout_img03=0x7f0c0328;
        public static final int layout_img04=0x7f0c032b;
        public static final int layout_img05=0x7f0c032e;
        public static final int layout_input=0x7f0c0559;
        public static final int layout_memo=0x7f0c030c;
        public static final int layout_nfc=0x7f0c0510;
        public static final int layout_passive=0x7f0c0512;
        public static final int layout_passive_info=0x7f0c030b;
        public static final int layout_password=0x7f0c053e;
        public static final int layout_pointcard_info_common=0x7f0c04b6;
        public static final int layout_pointcard_info_nfc=0x7f0c04b5;
        public static final int layout_registed_info=0x7f0c0338;
        public static final int layout_registed_info_point=0x7f0c0342;
        public static final int layout_result_row=0x7f0c04b9;
        public static final int layout_bridedex_point=0x7f0c04ac;
        public static final int layout_top=0x7f0c0358;
        public static final int layout_txt01=0x7f0c0324;
        public static final int layout_txt02=0x7f0c0327;
        public static final int layout_txt03=0x7f0c032a;
        public static final int layout_txt04=0x7f0c032d;
        public static final int layout_txt05=0x7f0c0330;
        public static final int layout_unregisted_info=0x7f0c033b;
        public static final int layout_unregisted_info_point=0x7f0c0345;
        public static final int left=0x7f0c023a;
        public static final int leftToRight=0x7f0c0006;
        public static final int line=0x7f0c00db;
        public static final int line01=0x7f0c00e7;
        public static final int line1_layout=0x7f0c0288;
        public static final int line2_layout=0x7f0c028d;
        public static final int line3_layout=0x7f0c0291;
        public static final int line4_layout=0x7f0c0295;
        public static final int line_divider=0x7f0c00af;
        public static final int line_divider2=0x7f0c00b0;
        public static final int line_top=0x7f0c0217;
        public static final int linearLayout0=0x7f0c006f;
        public static final int linearLayout3=0x7f0c0071;
        public static final int linear_layout_button=0x7f0c031f;
        public static final int listLoadMore=0x7f0c02b2;
        public static final int listProgress=0x7f0c02b1;
        public static final int listUseCoupon=0x7f0c0095;
        public static final int listViewLayout=0x7f0c0210;
        public static final int listViewSpecialCoupon=0x7f0c02cd;
        public static final int listViewTouchCoupon=0x7f0c02d2;
        public static final int list_view_row_create_at=0x7f0c029e;
        public static final int list_view_row_profile_thumbnail=0x7f0c029c;
        public static final int list_view_row_text=0x7f0c029f;
        public static final int list_view_row_user_screen_date=0x7f0c02a0;
        public static final int list_view_row_user_screen_name=0x7f0c029d;
        public static final int list_view_row_user_screen_store=0x7f0c02a1;
        public static final int listitem_addmenu_fl_soldout=0x7f0c02a8;
        public static final int listitem_addmenu_fr_icon=0x7f0c02a4;
        public static final int listitem_addmenu_iv_icon=0x7f0c02a5;
        public static final int listitem_addmenu_ll_count=0x7f0c02a2;
        public static final int listitem_addmenu_rl_menuinfo=0x7f0c02a3;
        public static final int listitem_addmenu_tv_name=0x7f0c02a6;
        public static final int listitem_addmenu_tv_price=0x7f0c02a7;
        public static final int listitem_shopping_cb_delete=0x7f0c02aa;
        public static final int listitem_shopping_fl_soldout=0x7f0c02af;
        public static final int listitem_shopping_ll_count=0x7f0c02a9;
        public static final int listitem_shopping_rl_menuinfo=0x7f0c02ab;
        public static final int listitem_shopping_tv_name=0x7f0c02ad;
        public static final int listitem_shopping_tv_price=0x7f0c02ae;
        public static final int listitem_shopping_tv_store=0x7f0c02ac;
        public static final int listview_footer_order_shopping_tv_count=0x7f0c02b3;
        public static final int listview_footer_order_shopping_tv_price=0x7f0c02b4;
        public static final int listview_radio=0x7f0c0081;
        public static final int llHeader=0x7f0c022e;
        public static final int ll_coupon=0x7f0c0444;
        public static final int ll_data010=0x7f0c0539;
        public static final int ll_editTool1=0x7f0c038c;
        public static final int ll_editTool2=0x7f0c038f;
        public static final int ll_empty=0x7f0c046e;
        public static final int ll_footer=0x7f0c04d7;
        public static final int ll_goodsNmParent=0x7f0c04cf;
        public static final int ll_list=0x7f0c0388;
        public static final int ll_mileage_card=0x7f0c019b;
        public static final int ll_next_gift=0x7f0c01a0;
        public static final int ll_order_num_button_area=0x7f0c03f7;
        public static final int ll_section=0x7f0c01db;
        public static final int lock_app_view=0x7f0c035d;
        public static final int login_btn_agree_cancel=0x7f0c0013;
        public static final int login_btn_agree_ok=0x7f0c0012;
        public static final int login_btn_login=0x7f0c0522;
        public static final int login_btn_sign_up=0x7f0c0525;
        public static final int login_checkbox_agree_all=0x7f0c000f;
        public static final int login_checkbox_auto_login=0x7f0c0520;
        public static final int login_checkbox_save_id=0x7f0c051d;
        public static final int login_dynamic_area=0x7f0c000d;
        public static final int login_edit_id=0x7f0c0519;
        public static final int login_edit_password=0x7f0c051b;
        public static final int login_footer=0x7f0c0528;
        public static final int login_footer_find_id=0x7f0c0526;
        public static final int login_footer_find_id_line=0x7f0c0527;
        public static final int login_footer_text1=0x7f0c0524;
        public static final int login_footer_text2=0x7f0c0523;
        public static final int login_layout_agreement=0x7f0c000a;
        public static final int login_layout_login_id=0x7f0c051a;
        public static final int login_layout_main=0x7f0c0518;
        public static final int login_txt_agree_all=0x7f0c0010;
        public static final int login_txt_auto_login=0x7f0c0521;
        public static final int login_txt_save_id=0x7f0c051e;
        public static final int lv=0x7f0c0486;
        public static final int mail_amt=0x7f0c0196;
        public static final int mail_rnd=0x7f0c020c;
        public static final int mail_rnd_add=0x7f0c020f;
        public static final int mail_rnd_list=0x7f0c0211;
        public static final int mail_rnd_term=0x7f0c020e;
        public static final int mail_rnd_title=0x7f0c020d;
        public static final int main_card_image=0x7f0c0036;
        public static final int main_container=0x7f0c0009;
        public static final int main_exit=0x7f0c056f;
        public static final int main_info=0x7f0c056e;
        public static final int main_intro_container=0x7f0c02b7;
        public static final int main_intro_splash=0x7f0c02b8;
        public static final int main_layout=0x7f0c02b5;
        public static final int main_option_btn_add_password=0x7f0c036c;
        public static final int main_option_btn_init=0x7f0c0374;
        public static final int main_option_btn_lock_preference=0x7f0c036f;
        public static final int main_option_btn_logout=0x7f0c0368;
        public static final int main_option_btn_product=0x7f0c0377;
        public static final int main_option_btn_push=0x7f0c0371;
        public static final int main_option_btn_term=0x7f0c037a;
        public static final int main_option_btn_version_info=0x7f0c037d;
        public static final int main_option_ch_auto_login=0x7f0c0369;
        public static final int main_option_init=0x7f0c0373;
        public static final int main_option_layout_add_password=0x7f0c036a;
        public static final int main_option_layout_comment_mng=0x7f0c0375;
        public static final int main_option_layout_guide=0x7f0c037e;
        public static final int main_option_layout_init=0x7f0c0372;
        public static final int main_option_layout_location_history=0x7f0c037f;
        public static final int main_option_layout_location_view_history=0x7f0c0380;
        public static final int main_option_layout_lock_preference=0x7f0c036d;
        public static final int main_option_layout_push=0x7f0c0370;
        public static final int main_option_layout_term=0x7f0c0378;
        public static final int main_option_layout_version=0x7f0c037b;
        public static final int main_option_lock_all_credit=0x7f0c0360;
        public static final int main_option_lock_all_lock=0x7f0c035c;
        public static final int main_option_lock_app=0x7f0c035e;
        public static final int main_option_lock_cancel=0x7f0c035b;
        public static final int main_option_lock_credit=0x7f0c035f;
        public static final int main_option_lock_credit_dynamic_layout=0x7f0c0361;
        public static final int main_option_lock_payment=0x7f0c0364;
        public static final int main_option_lock_point=0x7f0c0362;
        public static final int main_option_lock_receipt=0x7f0c0363;
        public static final int main_option_lock_save=0x7f0c035a;
        public static final int main_option_notice_detail_memo=0x7f0c0385;
        public static final int main_option_notice_detail_title=0x7f0c0384;
        public static final int main_option_notice_list_event=0x7f0c0382;
        public static final int main_option_notice_list_notice=0x7f0c0381;
        public static final int main_option_product=0x7f0c0376;
        public static final int main_option_push=0x7f0c0394;
        public static final int main_option_push_notice=0x7f0c0395;
        public static final int main_option_terms_dynamic_layout=0x7f0c0396;
        public static final int main_option_tv_add_password=0x7f0c036b;
        public static final int main_option_tv_lock_preference=0x7f0c036e;
        public static final int main_option_tv_logout=0x7f0c0367;
        public static final int main_option_tv_term=0x7f0c0379;
        public static final int main_option_tv_version_info=0x7f0c037c;
        public static final int main_order_addmenu_bt_jumun=0x7f0c03ac;
        public static final int main_order_addmenu_fl_header=0x7f0c03a5;
        public static final int main_order_addmenu_iv_arrow_img=0x7f0c03b2;
        public static final int main_order_addmenu_iv_jumun=0x7f0c03ab;
        public static final int main_order_addmenu_ll_handle=0x7f0c03b0;
        public static final int main_order_addmenu_ll_shopping=0x7f0c03b3;
        public static final int main_order_addmenu_rl_bottom=0x7f0c03a9;
        public static final int main_order_addmenu_rl_content=0x7f0c03af;
        public static final int main_order_addmenu_sd_shopping=0x7f0c03ae;
        public static final int main_order_addmenu_tv_count=0x7f0c03ad;
        public static final int main_order_addmenu_tv_price=0x7f0c03aa;
        public static final int main_order_addmenu_tv_shopping=0x7f0c03b1;
        public static final int main_order_addmenu_vp_indi_menu=0x7f0c03a7;
        public static final int main_order_addmenu_vp_menu=0x7f0c03a8;
        public static final int main_order_bt_info=0x7f0c03a4;
        public static final int main_order_bt_number=0x7f0c03a2;
        public static final int main_order_bt_shopping=0x7f0c03a0;
        public static final int main_order_bt_store=0x7f0c039b;
        public static final int main_order_corner_item_iv=0x7f0c03b6;
        public static final int main_order_corner_item_tv=0x7f0c03b7;
        public static final int main_order_corner_ll_0=0x7f0c03b8;
        public static final int main_order_corner_ll_1=0x7f0c03b9;
        public static final int main_order_corner_ll_2=0x7f0c03ba;
        public static final int main_order_corner_ll_3=0x7f0c03bb;
        public static final int main_order_corner_ll_4=0x7f0c03bc;
        public static final int main_order_corner_ll_5=0x7f0c03bd;
        public static final int main_order_dot_pannel=0x7f0c039c;
        public static final int main_order_iv_bottom=0x7f0c039e;
        public static final int main_order_ll_bottom=0x7f0c039f;
        public static final int main_order_menu_count_bt_minus=0x7f0c03be;
        public static final int main_order_menu_count_bt_plus=0x7f0c03c0;
        public static final int main_order_menu_count_et=0x7f0c03bf;
        public static final int main_order_payment_complete_bt_ok=0x7f0c03c7;
        public static final int main_order_payment_complete_fl=0x7f0c03c5;
        public static final int main_order_payment_complete_tv_main_title=0x7f0c03c6;
        public static final int main_order_payment_complete_tv_msg=0x7f0c03c9;
        public static final int main_order_payment_complete_tv_title=0x7f0c03c8;
        public static final int main_order_shopping_bt_left=0x7f0c03e3;
        public static final int main_order_shopping_bt_right=0x7f0c03e5;
        public static final int main_order_shopping_fl_title=0x7f0c03de;
        public static final int main_order_shopping_ib_delete=0x7f0c03e0;
        public static final int main_order_shopping_iv_right=0x7f0c03e4;
        public static final int main_order_shopping_ll_bottom=0x7f0c03e2;
        public static final int main_order_shopping_ll_delete=0x7f0c03df;
        public static final int main_order_shopping_ll_empty=0x7f0c03ea;
        public static final int main_order_shopping_ll_shopping=0x7f0c03e6;
        public static final int main_order_shopping_sv=0x7f0c03e8;
        public static final int main_order_shopping_tv_jumun=0x7f0c03e7;
        public static final int main_order_shopping_tv_title=0x7f0c03e1;
        public static final int main_order_stouchtag_wv=0x7f0c03eb;
        public static final int main_order_tv_number=0x7f0c03a3;
        public static final int main_order_tv_shopping=0x7f0c03a1;
        public static final int main_order_tv_store=0x7f0c039a;
        public static final int main_order_view_pager_indicator_iv_line=0x7f0c03f2;
        public static final int main_order_view_pager_indicator_iv_next=0x7f0c03f1;
        public static final int main_order_view_pager_indicator_iv_prev=0x7f0c03ed;
        public static final int main_order_view_pager_indicator_rl_title=0x7f0c03ec;
        public static final int main_order_view_pager_indicator_tv_cur=0x7f0c03ef;
        public static final int main_order_view_pager_indicator_tv_next=0x7f0c03f0;
        public static final int main_order_view_pager_indicator_tv_prev=0x7f0c03ee;
        public static final int main_order_vp=0x7f0c039d;
        public static final int main_parking_calculate_bt_jumun=0x7f0c0421;
        public static final int main_parking_calculate_dot_pannel=0x7f0c041c;
        public static final int main_parking_calculate_iv_jumun=0x7f0c0420;
        public static final int main_parking_calculate_rl_bottom=0x7f0c041e;
        public static final int main_parking_calculate_tv_price=0x7f0c041f;
        public static final int main_parking_calculate_tv_store=0x7f0c041b;
        public static final int main_parking_calculate_vp=0x7f0c041d;
        public static final int main_parking_info_atv_store=0x7f0c0442;
        public static final int main_parking_info_bt_calculate=0x7f0c0456;
        public static final int main_parking_info_bt_carmanage=0x7f0c0458;
        public static final int main_parking_info_bt_center_calcul=0x7f0c0440;
        public static final int main_parking_info_bt_position=0x7f0c0457;
        public static final int main_parking_info_iv_bottom=0x7f0c0454;
        public static final int main_parking_info_ll_bottom=0x7f0c0455;
        public static final int main_parking_info_ll_warning=0x7f0c0453;
        public static final int main_parking_position_ll_content=0x7f0c045b;
        public static final int main_parking_position_ll_empty=0x7f0c0469;
        public static final int main_parking_position_ll_store=0x7f0c0459;
        public static final int main_parking_position_sv=0x7f0c045c;
        public static final int main_parking_position_tv_store=0x7f0c045a;
        public static final int main_progress_ani=0x7f0c02bb;
        public static final int main_progress_container=0x7f0c02ba;
        public static final int memo=0x7f0c04f7;
        public static final int middleLine1 = 0x7f0c0050;
        public static final int middleLine2 = 0x7f0c0054;
        public static final int middle_txt1 = 0x7f0c0563;
        public static final int middle_txt2 = 0x7f0c0564;
        public static final int middle_txt3 = 0x7f0c0565;
        public static final int middle_txt4 = 0x7f0c0566;
        public static final int middle_txt5 = 0x7f0c0567;
        public static final int middle_txt6 = 0x7f0c0568;
        public static final int mile_amt=0x7f0c014e;
        public static final int mile_amt_accecpt=0x7f0c01a8;
        public static final int mile_amt_current_gift=0x7f0c019d;
        public static final int mile_amt_current_join=0x7f0c019f;
        public static final int mile_amt_detail=0x7f0c01aa;
        public static final int mile_amt_gift_content=0x7f0c00a8;
        public static final int mile_amt_gift_title=0x7f0c00a5;
        public static final int mile_amt_join_amt=0x7f0c01a7;
        public static final int mile_amt_max_value=0x7f0c01dc;
        public static final int mile_amt_min_value=0x7f0c01d9;
        public static final int mile_amt_next_gift=0x7f0c01a2;
        public static final int mile_amt_next_join=0x7f0c01a4;
        public static final int mile_amt_receipt=0x7f0c01a6;
        public static final int mile_amt_term=0x7f0c0199;
        public static final int mile_amt_title=0x7f0c0198;
        public static final int mile_amt_viewer=0x7f0c01a9;
        public static final int mile_common=0x7f0c0149;
        public static final int mile_current=0x7f0c019e;
        public static final int mile_current_giftlist=0x7f0c00a1;
        public static final int mile_join=0x7f0c014c;
        public static final int mile_next=0x7f0c01a3;
        public static final int mile_rnd_bg=0x7f0c021e;
        public static final int mile_rnd_btn=0x7f0c0213;
        public static final int mile_rnd_item=0x7f0c021d;
        public static final int mile_rnd_join_bg=0x7f0c0218;
        public static final int mile_rnd_join_item=0x7f0c0216;
        public static final int mile_round=0x7f0c014f;
        public static final int mile_term=0x7f0c014b;
        public static final int mile_thumnail=0x7f0c014d;
        public static final int mile_title=0x7f0c014a;
        public static final int name = 0x7f0c0220;
        public static final int name_plate1 = 0x7f0c0534;
        public static final int name_plate2 = 0x7f0c0535;
        public static final int name_plate3 = 0x7f0c0536;
        public static final int name_plate_layout = 0x7f0c0530;
        public static final int next_gift_a=0x7f0c01e4;
        public static final int next_gift_b=0x7f0c01e8;
        public static final int next_gift_c=0x7f0c01ec;
        public static final int next_gift_d=0x7f0c01f0;
        public static final int next_gift_e=0x7f0c01f4;
        public static final int next_gift_f=0x7f0c01f8;
        public static final int next_gift_g=0x7f0c01fc;
        public static final int next_gift_h=0x7f0c0200;
        public static final int next_gift_i=0x7f0c0204;
        public static final int next_gift_j=0x7f0c0208;
        public static final int next_gift_name=0x7f0c01e1;
        public static final int next_gift_name_a=0x7f0c01e6;
        public static final int next_gift_name_a_voucher=0x7f0c01e7;
        public static final int next_gift_name_b=0x7f0c01ea;
        public static final int next_gift_name_b_voucher=0x7f0c01eb;
        public static final int next_gift_name_c=0x7f0c01ee;
        public static final int next_gift_name_c_voucher=0x7f0c01ef;
        public static final int next_gift_name_d=0x7f0c01f2;
        public static final int next_gift_name_d_voucher=0x7f0c01f3;
        public static final int next_gift_name_e=0x7f0c01f6;
        public static final int next_gift_name_e_voucher=0x7f0c01f7;
        public static final int next_gift_name_f=0x7f0c01fa;
        public static final int next_gift_name_f_voucher=0x7f0c01fb;
        public static final int next_gift_name_g=0x7f0c01fe;
        public static final int next_gift_name_g_voucher=0x7f0c01ff;
        public static final int next_gift_name_h=0x7f0c0202;
        public static final int next_gift_name_h_voucher=0x7f0c0203;
        public static final int next_gift_name_i=0x7f0c0206;
        public static final int next_gift_name_i_voucher=0x7f0c0207;
        public static final int next_gift_name_j=0x7f0c020a;
        public static final int next_gift_name_j_voucher=0x7f0c020b;
        public static final int next_gift_name_voucher=0x7f0c01e2;
        public static final int next_gift_noexist=0x7f0c01de;
        public static final int next_gift_type=0x7f0c01e0;
        public static final int next_gift_type_a=0x7f0c01e5;
        public static final int next_gift_type_b=0x7f0c01e9;
        public static final int next_gift_type_c=0x7f0c01ed;
        public static final int next_gift_type_d=0x7f0c01f1;
        public static final int next_gift_type_e=0x7f0c01f5;
        public static final int next_gift_type_f=0x7f0c01f9;
        public static final int next_gift_type_g=0x7f0c01fd;
        public static final int next_gift_type_h=0x7f0c0201;
        public static final int next_gift_type_i=0x7f0c0205;
        public static final int next_gift_type_j=0x7f0c0209;
        public static final int next_giftlist=0x7f0c01e3;
        public static final int next_giftlist_one=0x7f0c01df;
        public static final int next_giftlist_zero=0x7f0c01dd;
        public static final int no_exist_btn=0x7f0c0174;
        public static final int no_exist_content=0x7f0c0173;
        public static final int no_exist_title=0x7f0c0172;
        public static final int no_exits=0x7f0c0171;
        public static final int none=0x7f0c0001;
        public static final int notice=0x7f0c04ee;
        public static final int notice_container=0x7f0c04ed;
        public static final int num01=0x7f0c00b3;
        public static final int num02=0x7f0c00b5;
        public static final int num03=0x7f0c00b7;
        public static final int num04=0x7f0c00b9;
        public static final int option_go_exit=0x7f0c0571;
        public static final int option_go_main=0x7f0c0570;
        public static final int orderList=0x7f0c03c4;
        public static final int orderScrollView=0x7f0c03b4;
        public static final int order_payment_parking_iv_etc=0x7f0c03da;
        public static final int order_payment_parking_tr_etc=0x7f0c03db;
        public static final int order_payment_parking_tv_carnumber=0x7f0c03d7;
        public static final int order_payment_parking_tv_etc=0x7f0c03dc;
        public static final int order_payment_parking_tv_freetime=0x7f0c03d9;
        public static final int order_payment_parking_tv_parkingtime=0x7f0c03d8;
        public static final int order_payment_parking_tv_total_pay=0x7f0c03dd;
        public static final int order_waiting_number_ticket_detail_base=0x7f0c03fc;
        public static final int pager=0x7f0c0046;
        public static final int parking_calculate_view_bt_coupon=0x7f0c042d;
        public static final int parking_calculate_view_bt_pay_table=0x7f0c0427;
        public static final int parking_calculate_view_iv_etc=0x7f0c042e;
        public static final int parking_calculate_view_iv_mycar_1=0x7f0c045d;
        public static final int parking_calculate_view_iv_mycar_2=0x7f0c0461;
        public static final int parking_calculate_view_iv_mycar_3=0x7f0c0465;
        public static final int parking_calculate_view_iv_position=0x7f0c0423;
        public static final int parking_calculate_view_ll_calcul_body=0x7f0c0426;
        public static final int parking_calculate_view_ll_complete=0x7f0c0433;
        public static final int parking_calculate_view_ll_info_2=0x7f0c0431;
        public static final int parking_calculate_view_tr_etc=0x7f0c042f;
        public static final int parking_calculate_view_tr_mycar_1=0x7f0c045e;
        public static final int parking_calculate_view_tr_mycar_2=0x7f0c0462;
        public static final int parking_calculate_view_tr_mycar_3=0x7f0c0466;
        public static final int parking_calculate_view_tr_position=0x7f0c0424;
        public static final int parking_calculate_view_tv_carnumber=0x7f0c0422;
        public static final int parking_calculate_view_tv_complete=0x7f0c0434;
        public static final int parking_calculate_view_tv_coupon=0x7f0c042c;
        public static final int parking_calculate_view_tv_entertime=0x7f0c0428;
        public static final int parking_calculate_view_tv_etc=0x7f0c0430;
        public static final int parking_calculate_view_tv_freetime=0x7f0c042b;
        public static final int parking_calculate_view_tv_info_2=0x7f0c0432;
        public static final int parking_calculate_view_tv_mycar_1=0x7f0c045f;
        public static final int parking_calculate_view_tv_mycar_2=0x7f0c0463;
        public static final int parking_calculate_view_tv_mycar_3=0x7f0c0467;
        public static final int parking_calculate_view_tv_parkingtime=0x7f0c042a;
        public static final int parking_calculate_view_tv_paytime=0x7f0c0429;
        public static final int parking_calculate_view_tv_position=0x7f0c0425;
        public static final int parking_calculate_view_tv_position_1=0x7f0c0460;
        public static final int parking_calculate_view_tv_position_2=0x7f0c0464;
        public static final int parking_calculate_view_tv_position_3=0x7f0c0468;
        public static final int parking_car_manage_atv_area=0x7f0c0435;
        public static final int parking_car_manage_bt_add=0x7f0c0439;
        public static final int parking_car_manage_bt_car_1=0x7f0c043b;
        public static final int parking_car_manage_bt_car_2=0x7f0c043d;
        public static final int parking_car_manage_et_carinfo1=0x7f0c0436;
        public static final int parking_car_manage_et_carinfo2=0x7f0c0437;
        public static final int parking_car_manage_et_carinfo3=0x7f0c0438;
        public static final int parking_car_manage_tv_car_1=0x7f0c043a;
        public static final int parking_car_manage_tv_car_2=0x7f0c043c;
        public static final int parking_coupon_cb=0x7f0c0058;
        public static final int parking_coupon_tv_enddate=0x7f0c005a;
        public static final int parking_coupon_tv_name=0x7f0c0059;
        public static final int parking_coupon_tv_store=0x7f0c005b;
        public static final int parking_info_bt_regist=0x7f0c0448;
        public static final int parking_info_bt_todaycar=0x7f0c0451;
        public static final int parking_info_cb_firstcar=0x7f0c044a;
        public static final int parking_info_cb_secondcar=0x7f0c044d;
        public static final int parking_info_cb_todaycar=0x7f0c0450;
        public static final int parking_info_rl_firstcar=0x7f0c0449;
        public static final int parking_info_rl_regist=0x7f0c0447;
        public static final int parking_info_rl_secondcar=0x7f0c044c;
        public static final int parking_info_rl_todaycar=0x7f0c044f;
        public static final int parking_info_table=0x7f0c0441;
        public static final int parking_info_tv_firstcar=0x7f0c044b;
        public static final int parking_info_tv_secondcar=0x7f0c044e;
        public static final int parking_info_tv_todaycar=0x7f0c0452;
        public static final int parking_todaycar_cb=0x7f0c0068;
        public static final int parking_todaycar_tv_name=0x7f0c0069;
        public static final int passive_card_name_txt=0x7f0c0513;
        public static final int passive_input_txt=0x7f0c0514;
        public static final int payTableInfo=0x7f0c0065;
        public static final int payment_barcode=0x7f0c04a3;
        public static final int payment_btn=0x7f0c00c7;
        public static final int pinbarcode_img=0x7f0c0268;
        public static final int point_card_box_content=0x7f0c04c4;
        public static final int point_table=0x7f0c04be;
        public static final int pointcard_barcode=0x7f0c04b2;
        public static final int pointcard_body=0x7f0c033f;
        public static final int pointcard_container=0x7f0c02c1;
        public static final int pointcard_dot_pannel=0x7f0c02fc;
        public static final int pointcard_exit=0x7f0c0575;
        public static final int pointcard_gallery=0x7f0c034b;
        public static final int pointcard_gohome=0x7f0c0572;
        public static final int pointcard_image=0x7f0c04c7;
        public static final int pointcard_info=0x7f0c0344;
        public static final int pointcard_info_num=0x7f0c0343;
        public static final int pointcard_name=0x7f0c0341;
        public static final int pointcard_name_b=0x7f0c034c;
        public static final int pointcard_nfcuseinfo=0x7f0c0574;
        public static final int pointcard_number=0x7f0c04cc;
        public static final int pointcard_regist_memo=0x7f0c04cd;
        public static final int pointcard_register=0x7f0c0573;
        public static final int pointcard_register_title=0x7f0c04c5;
        public static final int pointcard_result_branch=0x7f0c04bd;
        public static final int pointcard_result_date=0x7f0c04ba;
        public static final int pointcard_result_point=0x7f0c04bc;
        public static final int pointcard_result_type=0x7f0c04bb;
        public static final int pointcard_unregisted_info=0x7f0c0346;
        public static final int pointcard_viewPager=0x7f0c04ab;
        public static final int presentation=0x7f0c019a;
        public static final int progressBar0=0x7f0c01d8;
        public static final int progressBar1=0x7f0c01da;
        public static final int progressLayout=0x7f0c034f;
        public static final int pwdisplay1=0x7f0c04f3;
        public static final int pwdisplay2=0x7f0c04f4;
        public static final int pwdisplay3=0x7f0c04f5;
        public static final int pwdisplay4=0x7f0c04f6;
        public static final int radioInstallmentPlan=0x7f0c03d0;
        public static final int radioLumpSum=0x7f0c03cf;
        public static final int radioStore1=0x7f0c007e;
        public static final int radioStore2=0x7f0c007f;
        public static final int rebuild=0x7f0c04ad;
        public static final int receipt=0x7f0c01a5;
        public static final int receipt_amt=0x7f0c022c;
        public static final int receipt_amt_title=0x7f0c053b;
        public static final int receipt_chk=0x7f0c0229;
        public static final int receipt_date=0x7f0c053c;
        public static final int receipt_deal_no=0x7f0c053d;
        public static final int receipt_event=0x7f0c0576;
        public static final int receipt_event2=0x7f0c0577;
        public static final int receipt_item=0x7f0c0228;
        public static final int receipt_list=0x7f0c0224;
        public static final int receipt_main_btn_del=0x7f0c04dc;
        public static final int receipt_main_btn_recovery=0x7f0c04dd;
        public static final int receipt_main_spin_date=0x7f0c04e0;
        public static final int receipt_main_spin_type=0x7f0c04df;
        public static final int receipt_main_spin_type_group=0x7f0c04de;
        public static final int receipt_main_txt_count=0x7f0c04e6;
        public static final int receipt_main_txt_dash=0x7f0c04e5;
        public static final int receipt_main_txt_totalcost=0x7f0c04e4;
        public static final int receipt_name=0x7f0c022a;
        public static final int receipt_percent=0x7f0c022d;
        public static final int receipt_recognitionAmt=0x7f0c022b;
        public static final int receipt_restore=0x7f0c0578;
        public static final int receive_cancel=0x7f0c00c5;
        public static final int receive_cancel_content=0x7f0c00c6;
        public static final int receive_fail=0x7f0c00cc;
        public static final int receive_success=0x7f0c00ca;
        public static final int receive_success_content=0x7f0c00cb;
        public static final int right = 0x7f0c023c;
        public static final int rightToLeft=0x7f0c0007;
        public static final int row_coupon=0x7f0c0443;
        public static final int save_layout=0x7f0c051c;
        public static final int scrollView=0x7f0c0387;
        public static final int scrollVoucher=0x7f0c046d;
        public static final int scroll_btn_cancel=0x7f0c0078;
        public static final int scroll_btn_ok=0x7f0c0077;
        public static final int scroll_cachcard=0x7f0c046a;
        public static final int scroll_popup_msg=0x7f0c0076;
        public static final int scroll_popup_scrollview=0x7f0c0075;
        public static final int scroll_popup_title=0x7f0c0074;
        public static final int scroll_view=0x7f0c0303;
        public static final int section = 0x7f0c00bc;
        public static final int section_Header = 0x7f0c022f;
        public static final int section_date = 0x7f0c0232;
        public static final int single=0x7f0c0177;
        public static final int single_accecpt_amt=0x7f0c0178;
        public static final int single_card=0x7f0c0176;
        public static final int single_cardview=0x7f0c017d;
        public static final int single_common=0x7f0c0175;
        public static final int single_content=0x7f0c017b;
        public static final int single_detail=0x7f0c017c;
        public static final int single_giftcard_amt=0x7f0c0236;
        public static final int single_join=0x7f0c0179;
        public static final int single_join_btn=0x7f0c0235;
        public static final int single_list=0x7f0c0234;
        public static final int single_name=0x7f0c017a;
        public static final int single_receipt_amt=0x7f0c023b;
        public static final int single_receipt_btn=0x7f0c0239;
        public static final int single_shdow_left=0x7f0c0193;
        public static final int single_shdow_right=0x7f0c0194;
        public static final int single_title=0x7f0c0107;
        public static final int single_viewer=0x7f0c017e;
        public static final int slide=0x7f0c0002;
        public static final int slideLeft=0x7f0c0003;
        public static final int slideRight=0x7f0c0004;
        public static final int spinerCardName=0x7f0c03ce;
        public static final int spinerInstallmentPlanMonth=0x7f0c03d1;
        public static final int src=0x7f0c0195;
        public static final int store_name=0x7f0c011b;
        public static final int tab_barcode=0x7f0c049f;
        public static final int tab_barcode_bg=0x7f0c049e;
        public static final int tab_cachcard=0x7f0c049c;
        public static final int tab_cachcard_bg=0x7f0c049b;
        public static final int tab_cachcard_divider=0x7f0c049d;
        public static final int tab_container_bg=0x7f0c02c4;
        public static final int tab_creditcard=0x7f0c02bd;
        public static final int tab_creditcard_bg=0x7f0c02bc;
        public static final int tab_gift=0x7f0c049a;
        public static final int tab_gift_bg=0x7f0c0499;
        public static final int tab_pointcard=0x7f0c02bf;
        public static final int tab_pointcard_bg=0x7f0c02be;
        public static final int tab_special_coupon=0x7f0c02c6;
        public static final int tab_special_coupon_bg=0x7f0c02c5;
        public static final int tab_touch_coupon=0x7f0c02c8;
        public static final int tab_touch_coupon_bg=0x7f0c02c7;
        public static final int tablelayoutSaleFree=0x7f0c0064;
        public static final int tablerowDayMaxPay=0x7f0c0061;
        public static final int tablistBtn=0x7f0c04e1;
        public static final int tabs=0x7f0c02b6;
        public static final int tag_img=0x7f0c026c;
        public static final int tag_sub_img=0x7f0c0299;
        public static final int tdy_join_accept_amt=0x7f0c0250;
        public static final int tdy_join_bottom=0x7f0c0258;
        public static final int tdy_join_breakdown_list=0x7f0c0252;
        public static final int tdy_join_btn=0x7f0c024e;
        public static final int tdy_join_buy_amt=0x7f0c024f;
        public static final int tdy_join_chk=0x7f0c0256;
        public static final int tdy_join_detail=0x7f0c023f;
        public static final int tdy_join_details=0x7f0c0253;
        public static final int tdy_join_evt_btn=0x7f0c011d;
        public static final int tdy_join_evt_count=0x7f0c011e;
        public static final int tdy_join_item=0x7f0c0254;
        public static final int tdy_join_left=0x7f0c0259;
        public static final int tdy_join_left_amt=0x7f0c025b;
        public static final int tdy_join_left_btn=0x7f0c025c;
        public static final int tdy_join_left_content=0x7f0c025a;
        public static final int tdy_join_list=0x7f0c023e;
        public static final int tdy_join_participation=0x7f0c0246;
        public static final int tdy_join_participation_decision=0x7f0c0240;
        public static final int tdy_join_participation_name=0x7f0c0247;
        public static final int tdy_join_present_amt=0x7f0c0245;
        public static final int tdy_join_present_content=0x7f0c024b;
        public static final int tdy_join_present_title=0x7f0c0244;
        public static final int tdy_join_right=0x7f0c025d;
        public static final int tdy_join_right_amt=0x7f0c025f;
        public static final int tdy_join_right_btn=0x7f0c0260;
        public static final int tdy_join_right_content=0x7f0c025e;
        public static final int tdy_join_store=0x7f0c0241;
        public static final int tdy_join_title=0x7f0c024c;
        public static final int tdy_join_top=0x7f0c0255;
        public static final int textBarcode=0x7f0c02f1;
        public static final int textBarcodeFrontNo=0x7f0c0492;
        public static final int textBarcodeNo=0x7f0c006b;
        public static final int textBarcodeNoBig=0x7f0c047f;
        public static final int textBarcodePinNo=0x7f0c006d;
        public static final int textBarcodePinNoBig=0x7f0c0480;
        public static final int textCityCardAgent=0x7f0c033e;
        public static final int textCount=0x7f0c02f9;
        public static final int textDay=0x7f0c04da;
        public static final int textDayMaxPayAmt=0x7f0c0062;
        public static final int textDetail=0x7f0c04db;
        public static final int textExpire=0x7f0c02f5;
        public static final int textFavorStore=0x7f0c02cb;
        public static final int textFirstPayAmt=0x7f0c005d;
        public static final int textFirstPayTime=0x7f0c005c;
        public static final int textLabel=0x7f0c0350;
        public static final int textLocation=0x7f0c02da;
        public static final int textMenuDesc=0x7f0c0057;
        public static final int textMenuDesc_sv=0x7f0c0055;
        public static final int textMenuMadeFrom=0x7f0c0053;
        public static final int textMenuName=0x7f0c0052;
        public static final int textMsg=0x7f0c0070;
        public static final int textName=0x7f0c02de;
        public static final int textOptionDateOfferService=0x7f0c0353;
        public static final int textOptionDateTime=0x7f0c0357;
        public static final int textOptionLocationHandler=0x7f0c0354;
        public static final int textOptionLocationRequester=0x7f0c0355;
        public static final int textOptionOfferReceiver=0x7f0c0351;
        public static final int textOptionPurpose=0x7f0c0356;
        public static final int textOptionTakingPath=0x7f0c0352;
        public static final int textPager=0x7f0c0493;
        public static final int textPluCnt=0x7f0c03d6;
        public static final int textPluPaymentAmt=0x7f0c03d4;
        public static final int textPluPrice=0x7f0c03d5;
        public static final int textPrice=0x7f0c02df;
        public static final int textRemain=0x7f0c0472;
        public static final int textRemainRefreshTime=0x7f0c0474;
        public static final int textSaleFreeBase=0x7f0c0066;
        public static final int textSaleFreeTime=0x7f0c0067;
        public static final int textSecondPayAmt=0x7f0c005f;
        public static final int textSecondPayTime=0x7f0c005e;
        public static final int textStoreName=0x7f0c03d3;
        public static final int textTarget=0x7f0c02f6;
        public static final int textTitle=0x7f0c004f;
        public static final int textTopLocation=0x7f0c02d4;
        public static final int textTotalCnt=0x7f0c03ca;
        public static final int textTotalPluDcAmt=0x7f0c03cc;
	}
	public static final class string {
        public static final int pointcard_main_desc = 2131296380;

        public static final int pointcard_point_detail_info = 2131296385;

        public static final int pointcard_point = 2131296384;

        public static final int pointcard_card_image = 2131296386;

        public static final int pointcard_popup_point_title = 2131296379;

        public static final int pointcard_popup_point_msg = 2131296383;

        public static final int pointcard_info_common = 2131296382;

        public static final int pointcard_info_nfc = 2131296381;

        public static final int pointcard_do_regist = 2131296376;

        public static final int pointcard_delete_popup_title = 2131296374;

        public static final int pointcard_delete_popup_msg = 2131296375;

        public static final int pointcard_barcode_no_image = 2131296378;

        public static final int pointcard_caution = 2131296377;

        public static final int temp_string = 2131296295;

        //버전확인관련
        public static final int version_normal_msg = 2131296278;
        public static final int version_mandatory_msg = 2131296279;
        public static final int version_title = 2131296294;

        //서비스 설치 확인
        public static final int smartcardservice_error_popup_title = 2131296434;

        public static final int smartcardservice_error_popup_msg = 2131296435;

        public static final int usim_error_popup_title = 2131296432;

        public static final int usim_error_popup_msg = 2131296433;

        public static final int select_company_title = 2131296431;

        //bridedex alliance string
        public static final int bridedex_allience = 2131296324;

        public static final int txt_btn_urgentnotice_ok = 2131296490;
        public static final int txt_btn_urgentnotice_cancel = 2131296491;

        public static final int save_image = 2131296257;

        public static final int txt_btn_barcode_guide = 2131296471;
        public static final int txt_btn_barcode_regist = 2131296473;
        public static final int txt_btn_barcode_registed = 2131296475;
        public static final int txt_barcode_no_image = 2131296477;

        public static final int order_wifi_setting_info_title = 2131296761;
        public static final int order_wifi_setting_info_msg = 2131296762;

        public static final int order_tv_select_store = 2131296769;
        public static final int order_tv_price = 2131296774;
        public static final int order_tv_payment_price = 2131296778;
        public static final int order_tv_jumun_price = 2131296780;
        public static final int order_tv_jumun_count = 2131296781;
        public static final int order_tv_jumun_result = 2131296782;
        public static final int order_tv_total_price = 2131296783;
        public static final int order_tv_total_count = 2131296784;
        public static final int order_tv_menu_delete = 2131296786;

        //point card regist
        public static final int pointcard_bridedex = 2131296330;
        public static final int pointcard_title = 2131296331;
        public static final int pointcard_tab_barcode = 2131296333;
        public static final int pointcard_modify_title = 2131296332;

        public static final int pointcard_name_hint = 2131296338;
        public static final int pointcard_number_hint = 2131296349;

        public static final int pointcard_select_image_title = 2131296352;
        public static final int pointcard_select_image_info = 2131296354;
        public static final int pointcard_select_barcode_title = 2131296353;
        public static final int pointcard_select_barcode_info = 2131296355;

        public static final int pointcard_select_barcode_none = 2131296356;
        public static final int pointcard_select_barcode_code128 = 2131296357;
        public static final int pointcard_select_barcode_code39 = 2131296358;
        public static final int pointcard_select_barcode_ean13 = 2131296359;

        public static final int pointcard_regist_memo = 2131296350;

        public static final int pointcard_memo_hint = 2131296351;

        public static final int pointcard_inquiry_title = 2131296360;

        public static final int pointcard_inquiry = 2131296361;

        public static final int pointcard_inquiry_cumulative = 2131296362;

        public static final int pointcard_inquiry_enable = 2131296363;

        public static final int pointcard_inquiry_enable_short = 2131296364;

        public static final int pointcard_inquiry_expired_point = 2131296365;

        public static final int pointcard_inquiry_expired_date = 2131296366;

        public static final int pointcard_inquiry_month = 2131296367;

        public static final int pointcard_inquiry_info = 2131296368;

        public static final int pointcard_inquiry_result_date = 2131296369;

        public static final int pointcard_inquiry_result_type = 2131296370;

        public static final int pointcard_inquiry_result_point = 2131296371;

        public static final int pointcard_inquiry_result_branch = 2131296372;

        public static final int pointcard_inquiry_has_no_data = 2131296373;

        public static final int pointcard_regist_success = 2131296346;

        public static final int pointcard_delete_success = 2131296347;

        public static final int pointcard_modify_success = 2131296348;

        public static final int pointcard_regist_cardnum = 2131296345;

        public static final int pointcard_regist_title = 2131296334;

        public static final int pointcard_regist_info1 = 2131296335;

        public static final int pointcard_regist_name = 2131296336;

        public static final int pointcard_regist_change = 2131296337;

        public static final int pointcard_regist_ean13_error = 2131296339;

        public static final int pointcard_regist_input_error1 = 2131296340;

        public static final int pointcard_regist_input_error2 = 2131296341;

        public static final int pointcard_regist_input_error3 = 2131296342;

        public static final int pointcard_regist_input_error4 = 2131296343;

        public static final int pointcard_regist_input_error5 = 2131296344;

        public static final int sw_notice = 2131296967;
        public static final int sw_checking_msg_100 = 2131296968;
        public static final int sw_checking_msg_200 = 2131296969;
        public static final int sw_checking_msg_300 = 2131296970;

        public static final int sw_checking_msg_400 = 2131296971;

        public static final int sw_viewing_msg_100 = 2131296972;

        public static final int sw_viewing_msg_200 = 2131296973;

        public static final int sw_viewing_msg_300 = 2131296974;

        public static final int sw_viewing_msg_400 = 2131296975;

        public static final int sw_viewing_msg_500 = 2131296976;

        public static final int sw_viewing_msg_600 = 2131296977;
        public static final int sw_downloading_msg_100 = 2131296978;
        public static final int sw_downloading_msg_200 = 2131296979;
        public static final int sw_downloading_msg_300 = 2131296980;
        public static final int sw_downloading_msg_400 = 2131296981;
        public static final int sw_downloading_msg_500 = 2131296982;

        public static final int seservice_apk_install_success_title = 2131296436;

        public static final int seservice_apk_install_success_msg = 2131296437;

        public static final int seservice_apk_install_error_title = 2131296438;

        public static final int seservice_apk_install_error_msg = 2131296439;

        // parking
        public static final int parking_info_parking_title = 2131296862;

        public static final int parking_info_title = 2131296863;

        public static final int parking_info_cars = 2131296864;

        public static final int parking_info_coupon = 2131296865;

        public static final int parking_info_select_store = 2131296866;

        public static final int parking_info_desc1 = 2131296867;

        public static final int parking_info_desc2_1 = 2131296868;

        public static final int parking_info_desc2_2 = 2131296869;

        public static final int parking_info_desc2_3 = 2131296870;

        public static final int parking_info_regist = 2131296871;

        public static final int parking_info_regist_desc = 2131296872;

        public static final int parking_info_view = 2131296873;

        public static final int parking_info_select_car_num = 2131296874;

        public static final int parking_info_car_unselected_msg = 2131296875;

        public static final int parking_info_store_unselected_msg = 2131296876;

        public static final int parking_info_store_unregisted_msg = 2131296877;

        public static final int parking_info_view_title = 2131296878;

        public static final int parking_calculate_title = 2131296879;

        public static final int parking_calculate_total_pay = 2131296898;

        public static final int parking_calculate_entertime = 2131296880;

        public static final int parking_calculate_parkingtime = 2131296882;

        public static final int parking_calculate_paytime = 2131296881;

        public static final int parking_calculate_benefit_info = 2131296883;

        public static final int parking_calculate_freetime = 2131296884;

        public static final int parking_calculate_none = 2131296885;

        public static final int parking_calculate_coupon = 2131296886;

        public static final int parking_calculate_empty_coupon = 2131296887;

        public static final int parking_calculate_guide_coupon = 2131296888;

        public static final int parking_calculate_select_coupon = 2131296889;

        public static final int parking_calculate_change_coupon = 2131296890;

        public static final int parking_calculate_unuse_coupon = 2131296891;

        public static final int parking_calculate_dm_coupon = 2131296892;

        public static final int parking_calculate_coupon_end_date = 2131296893;

        public static final int parking_calculate_coupon_store_nm = 2131296894;

        public static final int parking_calculate_etc = 2131296895;

        public static final int parking_calculate_carnumber = 2131296897;

        public static final int parking_calculate_payment = 2131296896;

        public static final int parking_calculate_pay_price = 2131296899;

        public static final int parking_calculate_parkingfee = 2131296900;

        public static final int parking_calculate_pay_check_title = 2131296901;

        public static final int parking_calculate_pay_check_msg_0_tran = 2131296902;

        public static final int parking_calculate_pay_check_msg = 2131296903;

        public static final int parking_calculate_reject_paytime = 2131296904;

        public static final int parking_calculate_pay_complete = 2131296909;

        public static final int parking_calculate_pay_season_car = 2131296910;

        public static final int parking_calculate_pay_not_find_car = 2131296911;

        public static final int parking_position_title = 2131296922;

        public static final int parking_position_check_title = 2131296921;

        public static final int parking_position_empty_msg = 2131296923;

        public static final int parking_position_no_enter_car = 2131296924;

        public static final int parking_calculate_info2_3 = 2131296908;

        public static final int parking_calculate_info2_2 = 2131296907;

        public static final int parking_calculate_info2_1 = 2131296906;

        public static final int parking_calculate_info1 = 2131296905;

        public static final int parking_car_manage_desc1 = 2131296926;

        public static final int parking_car_manage_car_regist = 2131296929;

        public static final int parking_car_manage_car_regist_error = 2131296930;

        public static final int parking_car_manage_car_regist_full_error = 2131296931;

        public static final int parking_car_manage_car_regist_format_error = 2131296932;

        public static final int parking_car_manage_registed_car_number = 2131296933;

        public static final int parking_car_manage_car_add = 2131296934;

        public static final int parking_car_manage_car_add_guide = 2131296935;

        public static final int parking_car_manage_title = 2131296925;

        public static final int parking_car_manage_desc2 = 2131296927;

        public static final int parking_car_manage_desc3 = 2131296928;

        public static final int title_activity_main = 2131296944;

        public static final int title_activity_event_receipt_choice = 2131296947;

        public static final int title_activity_event_complete = 2131296948;

        public static final int parking_car_manage_del = 2131296938;

        public static final int parking_car_manage_car_1 = 2131296936;

        public static final int parking_car_manage_car_2 = 2131296937;

        public static final int parking_car_manage_car_add_title = 2131296939;

        public static final int parking_car_manage_car_add_msg = 2131296940;

        public static final int parking_car_manage_car_del_title = 2131296941;

        public static final int parking_car_manage_car_del_msg = 2131296942;

        public static final int parking_coupon_title = 2131296943;

        public static final int parking_pay_table_title = 2131296912;

        public static final int parking_pay_table_first_pay_time = 2131296913;

        public static final int parking_pay_table_second_pay_time = 2131296914;

        public static final int parking_pay_table_day_max_pay_amt = 2131296915;

        public static final int parking_pay_table_pay_amt = 2131296916;

        public static final int parking_pay_table_free_pay = 2131296917;

        public static final int parking_pay_table_info = 2131296918;

        public static final int parking_pay_table_pay_price = 2131296919;

        public static final int parking_pay_table_free_parking = 2131296920;
	}
	public static final class style {
        public static final int style_font12_2f2e2d_bold = 2131361901;

        public static final int style_font13_464542 = 2131361925;

        public static final int style_font13_464542_bold = 2131361926;

        public static final int style_font13_5f5d5d_bold = 2131361839;

        public static final int style_font18_ffffff_bold = 2131361928;

        public static final int style_font18_c5b27c = 2131361809;

        public static final int style_font20_d7ba69_bold = 2131361808;

        public static final int style_font14_979797_bold = 2131361861;

        public static final int style_font13_969496_bold = 2131361932;

        public static final int style_font15_969496_bold = 2131361923;

        public static final int style_font10_8a8a8a = 2131361917;

        public static final int style_font11_8a8a8a = 2131361860;

        public static final int style_font13_959595_bold = 2131361841;

        public static final int style_font6_9b9a9e = 2131361906;

        public static final int style_font_keypad = 2131361929;

        public static final int style_text_lock_setup_creditcard = 2131361910;

        public static final int style_font10_9b9a9e = 2131361886;

        public static final int style_font9_d8b34a_bold = 2131361933;

        public static final int style_font15_9b9a9e = 2131361873;

        public static final int style_title_login = 2131361795;

        public static final int style_company_list = 2131361807;
        public static final int style_text_login = 2131361797;
        public static final int style_text_login_small = 2131361798;
        public static final int style_text_card_name = 2131361799;
        public static final int style_text_card_info = 2131361800;
        public static final int style_text_card_info_desc = 2131361801;
        public static final int style_default_9 = 2131361804;

        public static final int style_default_12 = 2131361802;

        public static final int style_default_10 = 2131361803;

        public static final int style_regist_field = 2131361806;

        public static final int style_manager_cardname = 2131361805;

        public static final int TextShadow = 2131361945;

        public static final int TextShadow_eb = 2131361946;

        public static final int customProgressBar0 = 2131361947;

        public static final int customProgressBar = 2131361948;

        public static final int style_sub_title_login = 2131361796;

        public static final int style_button_nor_e7d2b3 = 2131361909;

        public static final int style_font11_white = 2131361820;

        public static final int style_font11_white_oper45 = 2131361888;

        public static final int style_font12_white_oper45 = 2131361835;

        public static final int style_font20_white_bold = 2131361819;

        public static final int style_font15_e4d5c4_bold_shadow = 2131361814;

        public static final int style_font18_white_bold_oper90 = 2131361813;

        public static final int style_font16_white_bold_oper90 = 2131361812;

        public static final int style_font16_white_bold = 2131361811;

        public static final int style_font16_white = 2131361810;

        public static final int style_font15_white_bold_oper80 = 2131361866;

        public static final int style_font16_ebebeb_bold = 2131361849;

        public static final int style_font16_ebebeb = 2131361854;

        public static final int style_font15_white_bold_oper70 = 2131361833;

        public static final int style_font14_ebebeb_bold = 2131361851;

        public static final int style_font14_ebebeb = 2131361855;

        public static final int style_font13_ebebeb = 2131361857;

        public static final int style_font14_e3e3e3_shadow = 2131361856;

        public static final int style_font13_ebebeb_bold = 2131361852;

        public static final int style_font15_ebebeb = 2131361853;

        public static final int style_font12_978963 = 2131361939;
        public static final int style_font12_978963_bold = 2131361940;

        public static final int style_font11_white_bold_oper45 = 2131361865;

        public static final int style_font20_ebebeb_bold = 2131361846;

        public static final int style_font13_e7d2b3_shadow = 2131361826;

        public static final int style_font13_c5b27c_shadow = 2131361883;

        public static final int style_font11_9b9a9e = 2131361887;

        public static final int style_font20_white_bold_oper80 = 2131361832;

        public static final int style_font12_c5b27c_bold = 2131361891;

        public static final int style_font13_white_bold_oper80 = 2131361834;

        public static final int style_font13_white_bold_oper90 = 2131361868;

        public static final int style_font13_c5b27c_bold = 2131361829;

        public static final int style_font11_bfbec0_bold = 2131361831;

        public static final int style_font11_c5b27c_bold = 2131361830;

        public static final int style_font12_e7d2b3_bold = 2131361828;

        public static final int style_font12_white_shadow = 2131361824;

        public static final int style_font12_d5bda3_shadow = 2131361823;

        public static final int style_font15_c4c3c5_bold = 2131361924;

        public static final int style_font13_white_oper45 = 2131361838;

        public static final int style_font11_959595_bold = 2131361843;

        public static final int style_font12_959595_bold = 2131361844;

        public static final int style_font12_white_bold_oper45 = 2131361836;

        public static final int style_font12_gray_bold_oper45 = 2131361837;

        public static final int style_font13_white_bold_oper45 = 2131361864;

        public static final int style_font14_959595_bold = 2131361842;

        public static final int style_font15_959595_bold = 2131361840;

        public static final int style_font17_c5b27c_bold = 2131361894;

        public static final int style_font23_white = 2131361935;

        public static final int style_font9_9b9a9e = 2131361885;

        public static final int style_font13_9d9c9e = 2131361944;

        public static final int style_font13_9e9da0 = 2131361943;

        public static final int style_font13_7e7c7e = 2131361942;

        public static final int style_font11_7e7c7e = 2131361941;

        public static final int style_font14_c5b27c_bold = 2131361893;

        public static final int style_font15_e4d5c4nor_bold_shadow = 2131361816;

        public static final int style_font13_e4d5c4nor_bold_shadow = 2131361815;

        public static final int style_font12_c5b27c_bold_shadow = 2131361882;

        public static final int style_font13_white_bold_oper70_shadow = 2131361875;

        public static final int style_font11_white_bold_oper70_shadow = 2131361874;

        public static final int style_font11_bebebe = 2131361936;

        public static final int style_font12_bebebe_bold_shadow = 2131361877;

        public static final int style_font15_bebebe_bold_shadow = 2131361878;

        public static final int style_font15_bfbec0_bold = 2131361880;

        public static final int style_font14_bebebe_bold_shadow = 2131361881;

        public static final int style_font14_black = 2131361898;

        public static final int style_font13_black = 2131361897;

        public static final int style_font12_black = 2131361899;

        public static final int style_font12_black_bold = 2131361900;

        public static final int style_font11_black = 2131361821;

        public static final int style_font14_9b9a9e = 2131361903;

        public static final int style_font12_8a8a8a = 2131361859;

        public static final int style_font13_8a8a8a = 2131361858;

        public static final int style_font11_ccb061_bold_shadow = 2131361879;

        public static final int style_font12_ccb061_bold = 2131361895;

        public static final int style_font12_b2a597_bold_shadow = 2131361912;

        public static final int style_font12_34261a = 2131361902;

        public static final int style_font12_c5b27c = 2131361896;

        public static final int style_font12_e7d2b3_bold_shadow = 2131361920;

        public static final int style_font15_e7d2b3_bold_shadow = 2131361921;

        public static final int style_font14_c5b27c_shadow = 2131361827;

        public static final int style_font9_d5bda3_shadow = 2131361822;

        public static final int style_font12_e7d2b3_shadow = 2131361825;

        public static final int style_font14_white_bold_oper70_shadow = 2131361876;

        public static final int style_font15_e8be92 = 2131361914;

        public static final int style_font16_e4d5c4nor_bold_shadow = 2131361817;

        public static final int style_font14_c2c2c2_bold_shadow = 2131361919;

        public static final int style_font15_ebebeb_bold = 2131361850;

        public static final int style_font13_c5b27c_bold_shadow = 2131361884;

        public static final int style_font15_white_bold = 2131361818;

        public static final int style_font15_white = 2131361870;

        public static final int style_font17_ebebeb_bold = 2131361848;
        public static final int style_font19_ebebeb_bold = 2131361847;
        public static final int style_font19_black_bold = 2131361915;

        public static final int style_font23_ebebeb_bold = 2131361845;
        public static final int style_font13_ffffff_bold = 2131361927;

        public static final int style_font13_d5d4d5_bold = 2131361931;
        public static final int style_font15_d5d4d5_bold = 2131361930;
        public static final int style_font15_b6a575_bold = 2131361922;
        public static final int style_font12_8b8a8b_bold = 2131361938;
        public static final int style_font12_8b888a = 2131361937;
        public static final int style_font12_white_bold = 2131361934;

        public static final int style_font13_white_bold = 2131361867;

        public static final int style_font13_white = 2131361869;

        public static final int style_font13_c3c3c4_bold = 2131361863;

        public static final int style_font19_white_bold = 2131361862;

        public static final int style_font13_9b9a9e = 2131361872;

        public static final int style_font17_9b9a9e = 2131361905;

        public static final int style_font17_white = 2131361871;

        public static final int style_font14_white_oper80 = 2131361904;

        public static final int style_font9_whte_40percent = 2131361907;

        public static final int style_font10_white_oper45 = 2131361890;

        public static final int style_font10_white = 2131361916;

        public static final int style_button_dim_5f5d5d = 2131361908;

        public static final int style_font10_898789 = 2131361913;

        public static final int style_font11_gray_oper45 = 2131361889;

        public static final int style_font15_c5b27c_bold = 2131361892;

        public static final int Theme_Translucent = 2131361911;

        public static final int Dialog = 2131361792;

		public static final int Event_Alarm_Dialog = 2131361793;

		public static final int DialogScroll = 2131361794;

        public static final int NewDialog = 2131361918;
	}
	public static final class xml {
		public static final int filter_nfc = 0x7f050000;
	}
	public static final class styleable {
        public static final int[] CoverFlow = new int[]{
                0x7f010000,
                0x7f010001,
                0x7f010002,
                0x7f010003,
                0x7f010004,
                0x7f010005
        };
        public static final int CoverFlow_imageHeight = 1;
        public static final int CoverFlow_imageReflectionRatio = 4;
        public static final int CoverFlow_imageWidth = 0;
        public static final int CoverFlow_reflectionGap = 3;
        public static final int CoverFlow_rotationAngle = 5;
        public static final int CoverFlow_withReflection = 2;

        public static final int[] DnDListView = new int[]{
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a
        };
        public static final int DnDListView_dragndrop_background = 3;
        public static final int DnDListView_expanded_height = 1;
        public static final int DnDListView_grabber = 2;
        public static final int DnDListView_normal_height = 0;
        public static final int DnDListView_remove_mode = 4;

        public static final int[] MultiDirectionSlidingDrawer = new int[]{
                0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011
        };
        public static final int MultiDirectionSlidingDrawer_allowSingleTap = 5;
        public static final int MultiDirectionSlidingDrawer_animateOnClick = 6;
        public static final int MultiDirectionSlidingDrawer_bottomOffset = 3;
        public static final int MultiDirectionSlidingDrawer_content = 2;
        public static final int MultiDirectionSlidingDrawer_direction = 0;
        public static final int MultiDirectionSlidingDrawer_handle = 1;
        public static final int MultiDirectionSlidingDrawer_topOffset = 4;
	}

}
