package com.bridedex.walletapp;

public final class R {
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
