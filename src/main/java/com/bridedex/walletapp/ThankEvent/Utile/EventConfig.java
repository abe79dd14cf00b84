/*
 * Holds fixed values for the event screens (index codes for screens, sub screens, alarms and key
 * slots, result and event codes, and screen label strings) plus static helpers that map a screen
 * index to its label and build storage paths. The three name lookups each switch on an int and
 * return one of the LOG_ strings, or null for any index they do not list. The path helpers build
 * on one another: the cache path is the root path plus a hidden folder, and the sub root path is
 * only the external storage root with a trailing separator.
 */
package com.bridedex.walletapp.ThankEvent.Utile;

import android.os.Environment;

import java.io.File;

public class EventConfig {
	public static final String DEFAULT_STORECD = "01";
	
	public static final String LOG_TAG = "xxxThankEventxxx";

	/**
	 * The values 10, 20 and 30 match the count in each name, and they stay well apart from the
	 * section view types 300 and 301.
	 */
	public static final int VIEW_TYPE_MILE_COUNT10 = 10;
	public static final int VIEW_TYPE_MILE_COUNT20 = 20;
	public static final int VIEW_TYPE_MILE_COUNT30 = 30;

	public static final int VIEW_TYPE_SECTION_VISIBLE = 300;
	public static final int VIEW_TYPE_SECTION_INVISIBLE = 301;

	public static final int IDX_COMPELETE_SUCCESS      = 0;
	public static final int IDX_COMPELETE_CANCEL       = 1;
	public static final int IDX_COMPELETE_ERROR        = 2;
	/**
	 * Equals the number of outcome indexes above (0 to 2), so it can size an array indexed by
	 * them.
	 */
	public static final int IDX_COMPELETE_COUNT        = 3;

	/**
	 * Six matches the screen indexes IDX_HOME through IDX_EXT_COUPON, which run from 0 to 5.
	 */
	public static final int IDX_COUNT        = 6;

	public static final int IDX_HOME  = 0;
	public static final int IDX_FINDTOP_DETAIL  = 1;
	public static final int IDX_MILEAGE_ROUND_DETAIL  = 2;
	public static final int IDX_MILEAGE_AMT_DETAIL  = 3;
	public static final int IDX_TODAY_JOIN_GIFT_EVENT  = 4;
	public static final int IDX_EXT_COUPON  = 5;

	/**
	 * IDX_SINGLE_DETAIL shares the value 0 with IDX_HOME: DetailScreenName maps 0 to LOG_B, while
	 * MainScreenName maps 0 to LOG_A.
	 */
	public static final int IDX_SINGLE_DETAIL  = 0;
	public static final int IDX_SUB_SINGLE_DETAIL  = 0;
	public static final int IDX_SUB_TODAY_JOIN_GIFT_DETAIL  = 1;
	public static final int IDX_SUB_GIFT_CARD_SELETED  = 2;


	public static final int IDX_ALARM_MAIN = 0;
	public static final int IDX_ALARM_NEXT_GIFT = 1;
	public static final int IDX_ALARM_CURRENT_GIFT = 2;
	public static final int IDX_ALARM_CURRENT_GIFT_CHOICE = 3;
	
	// EncyptKey
	public static final int IDX_ENCKEY_SINGLE = 0;
	public static final int IDX_ENCKEY_FINDTOP = 1;
	public static final int IDX_ENCKEY_ADDSUM = 2;
	public static final int IDX_ENCKEY_ADDSUM_DETAIL = 3;
	public static final int IDX_ENCKEY_CANCEL = 4;
	public static final int IDX_ENCKEY_MILE_RND = 5;
	public static final int IDX_ENCKEY_MILE_RND_CANCEL = 6;
	public static final int IDX_ENCKEY_MILE_AMT = 7;
	public static final int IDX_ENCKEY_MILE_AMT_CANCEL = 8;
	   
	public static final int SUCCESS = 4000;
	public static final int FAIL = 5000;
	
	/**
	 * The event codes step by ten from 60 to 130, and each action is followed by its cancel or
	 * fail code.
	 */
	public static final int EVENT_JOIN = 60;
	public static final int EVENT_JOIN_CANCEL = 70;
	public static final int EVENT_MILE_SAVE = 80;
	public static final int EVENT_MILE_SAVE_CANCEL = 90;
	public static final int EVENT_GIFT_RECEIVE = 100;  
	public static final int EVENT_GIFT_RECEIVE_CANCEL = 110;
	public static final int EVENT_GIFT_RECEIVE_FAIL = 120;
	public static final int EVENT_GIFT_COLLET_FAIL = 130;

	public static final String APP_NAME = "사은행사";
	public static final String APP_PAKAGENAME = "com.bridedex.walletapp";

	public static final String LOG_A = "사은행사 홈";
	public static final String LOG_B = "단일행사 상세";
	public static final String LOG_C = "최적행사 상세";
	public static final String LOG_D = "마일리지 회차 상세";
	public static final String LOG_E = "마일리지 금액 상세";
	public static final String LOG_F = "오늘참여사은행사";
	public static final String LOG_G = "보유한교환권";
	public static final String LOG_H = "단일행사 상세(서브)";
	public static final String LOG_I = "추가합산 상세";
	public static final String LOG_J = "상품권 카드 선택";
	   
	   /**
	    * 첫번째 스크린명
	    */
	public static  String MainScreenName(int idx) {
		String mStr = null;
		// Only IDX_HOME yields a label; every other index returns null, including indexes that
		// DetailScreenName accepts.
		switch (idx) {
			case IDX_HOME:
				mStr = LOG_A;
				break;
			default:
				mStr = null;
		}
	   return mStr;
	}
	   
	   /**
	    * 두번째 스크린명
	    */
	public static  String DetailScreenName(int idx) {
		String mStr = null;
		// For example, index 3 (IDX_MILEAGE_AMT_DETAIL) returns LOG_E, and any index outside 0 to
		// 5 returns null.
		switch (idx) {
	   	case IDX_SINGLE_DETAIL:
               mStr = LOG_B;	   		
               break;
	   	case IDX_FINDTOP_DETAIL:
               mStr = LOG_C;	   		
               break;
	   	case IDX_MILEAGE_ROUND_DETAIL:
               mStr = LOG_D;	   		
               break;
	   	case IDX_MILEAGE_AMT_DETAIL:
               mStr = LOG_E;	   		
               break;
	   	case IDX_TODAY_JOIN_GIFT_EVENT:
               mStr = LOG_F;	   		
               break;
		case IDX_EXT_COUPON:
               mStr = LOG_G;	   		
               break;
	   	default:
               mStr = null;		
		}
		return mStr;
	}

	/**
	 * 서브 상세 스크린명
	 */
	public static String SubDetailScreenName(int idx) {
		String mStr = null;
		// The literal cases 0, 1 and 2 line up with IDX_SUB_SINGLE_DETAIL,
		// IDX_SUB_TODAY_JOIN_GIFT_DETAIL and IDX_SUB_GIFT_CARD_SELETED.
		switch (idx) {
			case 0:
			   	mStr = LOG_H;
			   	break;
			case 1:
				mStr = LOG_I;
				break;
			case 2 :
				mStr = LOG_J;
				break;

			default:
				mStr = null;
		}
	   return mStr;
	}

	/**
	 * Builds the external storage root plus Android/data/<package> with no trailing separator,
	 * e.g. /storage/emulated/0/Android/data/com.bridedex.walletapp.
	 */
	public static String getRootPath() {
		StringBuilder mBuilder = new StringBuilder();
	   
		mBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
		mBuilder.append(File.separator);
		mBuilder.append("Android");
		mBuilder.append(File.separator);
		mBuilder.append("data");
		mBuilder.append(File.separator);
		mBuilder.append(APP_PAKAGENAME);
	   
		return mBuilder.toString();
	}
	   
	/**
	 * Appends a hard-coded forward slash rather than File.separator, giving the root path followed
	 * by /.cache.
	 */
	public static String getCachePath() {
		StringBuilder mBuilder = new StringBuilder();
		mBuilder.append(getRootPath());
		mBuilder.append("/.cache");
	   
		return mBuilder.toString();
	}
	   
	/**
	 * Returns the external storage root with a trailing separator, without the Android/data part
	 * that getRootPath adds.
	 */
	public static String getSubRootPath() {
	      
		return new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).toString();
	}
}
