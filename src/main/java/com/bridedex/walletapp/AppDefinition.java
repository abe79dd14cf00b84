/*
 * Holds the app's shared constants and turns numeric screen ids into launchable screens.
 * ActivityInfo ids become Intents for full-screen activities through getNextActivityIntent.
 * SubActivityInfo ids are started inside a LocalActivityManager by getNextActivityView, which
 * hands back the started activity's root view for a container to show. Both routes store the
 * caller's Bundle under ACTIVITY_BUNDLE_DATA, so every target screen reads its input from that one
 * extra. Embedded activities are keyed by their simple class name. getActivityName returns that
 * key for a running activity, and destroyActivityView uses it to remove the activity from
 * ActivityGroupActivity's static manager, including the manager's internal records.
 */
package com.bridedex.walletapp;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.bridedex.walletapp.ThankEvent.EventAlarmActivity;
import com.bridedex.walletapp.ThankEvent.EventCompleteActivity;
import com.bridedex.walletapp.ThankEvent.EventDetailActivity;
import com.bridedex.walletapp.ThankEvent.EventDetailSubActivity;
import com.bridedex.walletapp.ThankEvent.EventMainActivity;
import com.bridedex.walletapp.ThankEvent.EventReceiptChoiceActivity;
import com.bridedex.walletapp.agreement.AgreementActivity;
import com.bridedex.walletapp.cardmgr.CardMgrActivity;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardMainActivity;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardRegistActivity;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardSelectActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardInquiryActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardMainActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardRegistActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardSelectBarcodeActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardSelectImageActivity;
import com.bridedex.walletapp.coupon.CouponActivity;
import com.bridedex.walletapp.coupon.CouponBookActivity;
import com.bridedex.walletapp.coupon.CouponDetailActivity;
import com.bridedex.walletapp.guide.GuideActivity;
import com.bridedex.walletapp.home.HomeATypeActivity;
import com.bridedex.walletapp.home.HomeBTypeActivity;
import com.bridedex.walletapp.option.OptionActivity;
import com.bridedex.walletapp.option.OptionLocationHistoryActivity;
import com.bridedex.walletapp.option.OptionLocationViewHistoryActivity;
import com.bridedex.walletapp.option.OptionLockSetupActivity;
import com.bridedex.walletapp.option.OptionNoticeActivity;
import com.bridedex.walletapp.option.OptionNoticeDetailActivity;
import com.bridedex.walletapp.option.OptionProductInfoActivity;
import com.bridedex.walletapp.option.OptionPushSetupActivity;
import com.bridedex.walletapp.option.OptionVersionInfoActivity;
import com.bridedex.walletapp.order.OrderAddMenuActivity;
import com.bridedex.walletapp.order.OrderDeleteMenuActivity;
import com.bridedex.walletapp.order.OrderInfoActivity;
import com.bridedex.walletapp.order.OrderMainActivity;
import com.bridedex.walletapp.order.OrderPaymentActivity;
import com.bridedex.walletapp.order.OrderPaymentCompleteActivity;
import com.bridedex.walletapp.order.OrderSTouchTagEventActivity;
import com.bridedex.walletapp.order.OrderShoppingActivity;
import com.bridedex.walletapp.order.OrderWaitingNumberTicketActivity;
import com.bridedex.walletapp.order.OrderWaitingNumberTicketDetailActivity;
import com.bridedex.walletapp.order.SecurityKeyPadActivity;
import com.bridedex.walletapp.parking.ParkingCalculateActivity;
import com.bridedex.walletapp.parking.ParkingCarManageActivity;
import com.bridedex.walletapp.parking.ParkingInfoActivity;
import com.bridedex.walletapp.parking.ParkingPositionActivity;
import com.bridedex.walletapp.payment.PaymentActivity;
import com.bridedex.walletapp.payment.VoucherBuyActivity;
import com.bridedex.walletapp.payment.VoucherChargeActivity;
import com.bridedex.walletapp.payment.VoucherCombineActivity;
import com.bridedex.walletapp.payment.VoucherCompleteActivity;
import com.bridedex.walletapp.payment.VoucherDetailActivity;
import com.bridedex.walletapp.payment.VoucherMngActivity;
import com.bridedex.walletapp.payment.VoucherRegistActivity;
import com.bridedex.walletapp.product.ProductActivity;
import com.bridedex.walletapp.receipt.ReceiptActivity;
import com.bridedex.walletapp.receipt.ReceiptDetailActivity;
import com.eltevia.core.utility.Microlog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

/**
 * Every member is static: constants plus two nested routing tables, each pairing a set of ids with
 * the one method that understands them.
 */
public final class AppDefinition
{
	/******************************************************************************/
	/*                       G l o b a l   C o n s t a n t                        */
	/******************************************************************************/

	public static final boolean TEST_MODE = false;
	/**
	 * Both this flag and TEST_MODE above are constant false, so any code that branches on them
	 * always takes the non-test, non-debug path.
	 */
	public static final boolean DEBUGGING = false;

	/**
	 * Group codes are four-digit strings, so the leading zeros are kept. Compare them with equals,
	 * since two equal codes built at runtime need not be the same String object.
	 */
	public static final String GROUP_KIND_BRIDEDEX = "0001";
	public static final String GROUP_KIND_EMART = "0002";

	public static final int PAYMENT_OVER_PRICE = 300000;

	/**
	 * The web addresses live in one place, so every screen that opens one of these pages uses the
	 * same string.
	 */
	public static final String URL_BANKWALLET_INFO_MOBILE = "https://app.wallet.example/bankwalletinfo";

	public static final String URL_MOCAPAY_INFO_MOBILE = "https://app.wallet.example/mocainfo";

	public static final String URL_BRIDEDEX_MOBILE = "http://www.store.example/mobile/point_d/point01.jsp";

	public static final String URL_BRIDEDEX_FINDID_MOBILE = "https://app.wallet.example/findPassword";

	public static final String URL_BRIDEDEX_SIGN_UP_MOBILE = "https://app.wallet.example/join";

	public static final int MSG_UNMATCH_USIM_DATA = 1;

	/******************************************************************************/
	/*                        G l o b a l   V e r i a b l e                       */
	/******************************************************************************/

	/// Activity의 BundleData를 위한 Key값
	public static final String ACTIVITY_BUNDLE_DATA = "activityData";
	/// Activity Bundle Extra Data를 위한 Key값
	public static final String ACTIVITY_MOVE_ID = "moveID";
	/// ActivityView가 보일때의 View모드
	public static final int ACTIVITY_VISIBLE = 0;
	/// ActivityView가 보이지 않을때의 View모드
	public static final int ACTIVITY_GONE = 1;
	/// 단말기에 Install된 앱플릿이 설치시작일때
	public static final int APPLET_INSTALL_START = 1;
	/// 서비스앱플릿을 처음 Install 할때나 무조건 Install할 경우
	public static final int APPLET_INSTALL_NORMAL = 0;
	/// 단말기에 Install된 앱플릿이 설치종료일때
	public static final int APPLET_INSTALL_END = 2;
	/// 앱플릿 설치 오류일때
	public static final int APPLET_INSTALL_ERROR = 3;

	/// View모드를 위한 Key값
	public static final String ACTIVITY_VIEW_MODE = "runMode";

	// 주차 계산구분 값
	public static final String PARKING_CALCUL_NORMAL = "1";
	/**
	 * Parking calculation kinds are the single-character strings "1" to "4". They are compared as
	 * text, not parsed as numbers.
	 */
	public static final String PARKING_CALCUL_EMPTY = "2";
	public static final String PARKING_CALCUL_COMPLETE_PAY = "3";
	public static final String PARKING_CALCUL_SEASON_CAR = "4";

	public static final String SEM_ST_ID			= "ODk2MDAwNzE1MjYxNTU0";
	public static final String SEM_APP_KEY			= "YOUR_SEM_APP_KEY";
	public static final String SEM_MOBILE_TOUCH_AID			= "D4100000114B54100001010001";
	public static final String SEM_MOBILE_TOUCH_VERSION	= "2.03";

	/******************************************************************************/
	/*                              C l a s s                                     */
	/******************************************************************************/

	/**
	 * @brief Intent로 실행되는 Activity ID정의
	 */
	public static final class ActivityInfo
	{
		/**
		 * Full-screen ids lie between 113 and 153, and none of them equals any SubActivityInfo id.
		 * Even so, each id only works with the method of its own table. Passing 147 to
		 * getNextActivityView, for example, matches no case there and returns null.
		 */
		public static final int ACTIVITY_AGREEMENT = 146;		// 회원계약 약관
		public static final int ACTIVITY_EVENT_ALARM = 131; 	// 이벤트 알림 Activity
		public static final int ACTIVITY_EVENT_COMPELETE = 115;	// 이벤트 감사카드 작성 완료 Activity
		public static final int ACTIVITY_EVENT_DETAIL = 113;	// 이벤트 상세보기 Activity
		public static final int ACTIVITY_EVENT_RECEIPT = 116;		// 이벤트 감사카드 감사영수증 선택 Activity
		public static final int ACTIVITY_EVENT_SUB_DETAIL = 114;	// 이벤트 상세보기 감상 카드 Activity
		public static final int ACTIVITY_GUIDE = 132;			// 사용자 가이드 Activity
		/**
		 * getNextActivityIntent has no case for this id, so asking for it returns a null Intent.
		 */
		public static final int ACTIVITY_INTRO = 149;			// 앱 설치작업 Activity
		public static final int ACTIVITY_LOADING = 152;			// 어플 로딩 Activity
		public static final int ACTIVITY_LOCATION_HISTORY = 139; // 주소변경 신청내역 리스트 Activity
		public static final int ACTIVITY_LOCATION_VIEW_HISTORY = 138; // 주소변경 신청내역 보기 Activity
		public static final int ACTIVITY_LOGIN = 148;			// 어플 로그인 Activity
		public static final int ACTIVITY_MAIN = 147;			// 각 섹션에 호출되는 각 탭의 화면을 결정하기 위하여 사용한다.
		/**
		 * Like ACTIVITY_INTRO, this id has no case in getNextActivityIntent and produces null.
		 */
		public static final int ACTIVITY_NONE = 153;			// 동일 메뉴 진입시 필요 Activity
		public static final int ACTIVITY_NOTICE_EVENT_DETAIL = 144; // 공지사항/이벤트 상세보기 Activity
		public static final int ACTIVITY_ORDER_PAYMENT = 136;	// 선결제 Activity
		public static final int ACTIVITY_ORDER_PAYMENT_COMPLETE = 135;	// 선결제 완료 Activity
		public static final int ACTIVITY_ORDER_WAITING_TICKET_DETAIL = 133;	//대기번호 상세보기 Activity
		public static final int ACTIVITY_ORDER_WAITING_TICKET_LIST = 134;	// 대기번호 리스트 Activity
		public static final int ACTIVITY_PASSWORD = 151;		// 비밀번호 설정 프로세스 Activity
		public static final int ACTIVITY_PRODUCT_INFO = 140;	// 상품 추가 정보 Activity
		public static final int ACTIVITY_RECEIPT_DETAIL = 145;	// 영수증 상세보기 Activity
		public static final int ACTIVITY_SECURUTY_KEY_PAD = 150;	// 보안 키패드 Activity
		public static final int ACTIVITY_VERSION_INFO = 137;		// 버전정보 Activity

		/**
		 * @brief 해당 ID의 다음 Activity Intent생성 메서드.
		 *
		 * @details 해당 ID의 다음 Activity Intent를 생성하고 리턴한다. Activity생성 관련소스가 추가되면 생성된
		 *          Activity가 필요로 하는 data를 bundle에 추가해주어야 한다.
		 *
		 * @param id     Activity ID
		 * @param bundle 생성되는 Activity에 필요한 data
		 * @return       Activity Intent
		 */
 		public static Intent getNextActivityIntent(Context context, int id, Bundle bundle)
		{
			// Stays null for any id without a case, such as 149 or 153. Callers must check the
			// result before starting it, since starting a null Intent fails.
			Intent intent = null;

			// Each branch builds an explicit Intent for one activity class, adds
			// FLAG_ACTIVITY_SINGLE_TOP and stores the bundle under ACTIVITY_BUNDLE_DATA.
			// SINGLE_TOP means a screen already at the top of the task gets the new Intent through
			// onNewIntent instead of a second copy being stacked. The Intent is only built here;
			// starting it is the caller's job. Example: 113 gives an Intent for
			// EventDetailActivity carrying the bundle.
			switch (id)
			{
				case ACTIVITY_NOTICE_EVENT_DETAIL:
					intent = new Intent(context, OptionNoticeDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_EVENT_ALARM:
					intent = new Intent(context, EventAlarmActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_EVENT_COMPELETE:
					intent = new Intent(context, EventCompleteActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_EVENT_DETAIL:
					intent = new Intent(context, EventDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_EVENT_SUB_DETAIL:
					intent = new Intent(context, EventDetailSubActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_EVENT_RECEIPT:
					intent = new Intent(context, EventReceiptChoiceActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_GUIDE:
					intent = new Intent(context, GuideActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;
				case ACTIVITY_ORDER_WAITING_TICKET_DETAIL:
					intent = new Intent(context, OrderWaitingNumberTicketDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;
				case ACTIVITY_ORDER_WAITING_TICKET_LIST:
					intent = new Intent(context, OrderWaitingNumberTicketActivity.class);
					// CLEAR_TOP together with SINGLE_TOP: if the waiting-number list is already in
					// the task, every activity above it is finished. The existing list instance
					// then receives the new bundle through onNewIntent instead of being recreated.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_ORDER_PAYMENT_COMPLETE:
					intent = new Intent(context, OrderPaymentCompleteActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;
				case ACTIVITY_ORDER_PAYMENT:
					intent = new Intent(context, OrderPaymentActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_VERSION_INFO:
					intent = new Intent(context, OptionVersionInfoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_LOCATION_VIEW_HISTORY:
					intent = new Intent(context, OptionLocationViewHistoryActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_LOCATION_HISTORY:
					intent = new Intent(context, OptionLocationHistoryActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_PRODUCT_INFO:
					intent = new Intent(context, OptionProductInfoActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_RECEIPT_DETAIL:
					intent = new Intent(context, ReceiptDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_AGREEMENT:
					intent = new Intent(context, AgreementActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_LOGIN:
					intent = new Intent(context, LoginActivity.class);
					// On top of clearing the stack down to an existing login screen,
					// FORWARD_RESULT passes the caller's reply target to the login activity. Any
					// result login sets therefore goes to the activity that started the caller,
					// not to the caller itself.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
									Intent.FLAG_ACTIVITY_SINGLE_TOP |
									Intent.FLAG_ACTIVITY_FORWARD_RESULT);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_MAIN:
					intent = new Intent(context, ActivityGroupActivity.class);
					// Returning to the group container with CLEAR_TOP finishes every full-screen
					// activity stacked above it. SINGLE_TOP keeps the running container and
					// delivers the bundle to it instead of building a new one.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_SECURUTY_KEY_PAD:
					intent = new Intent(context, SecurityKeyPadActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_PASSWORD:
					intent = new Intent(context, PasswordActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;

				case ACTIVITY_LOADING:
					intent = new Intent(context, LoadingActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					break;
			}

			return intent;
		}
	}

	/**
	 * @brief  각 섹션에 호출되는 각 탭의 화면을 결정하기 위하여 사용한다.
	 *
	 */
	public static final class SubActivityInfo
	{
		/**
		 * Tab-screen ids run from 0 to 128. ACTIVITY_HOME (16) and ACTIVITY_NONE (0) have no case
		 * in getNextActivityView, so both produce a null view.
		 */
		public static final int ACTIVITY_CARD_MGR = 32;
		public static final int ACTIVITY_COUPON = 54;
		public static final int ACTIVITY_COUPON_BOOK = 55;
		public static final int ACTIVITY_COUPON_DETAIL = 56;
		public static final int ACTIVITY_CREDITCARD_MAIN = 33;
		public static final int ACTIVITY_CREDITCARD_REGIST = 34;
		public static final int ACTIVITY_CREDITCARD_SELCET = 35;
		public static final int ACTIVITY_EVENT_MAIN = 112;
		public static final int ACTIVITY_HOME = 16;
		public static final int ACTIVITY_HOME_A_TYPE = 17;
		public static final int ACTIVITY_HOME_B_TYPE = 18;
		public static final int ACTIVITY_NONE = 0;
		public static final int ACTIVITY_OPTION = 50;
		public static final int ACTIVITY_OPTION_LOCK_SETUP = 52;
		public static final int ACTIVITY_OPTION_NOTICE = 51;
		public static final int ACTIVITY_OPTION_PRODUCT_INFO = 57;
		public static final int ACTIVITY_OPTION_PUSH_SETUP = 53;
		public static final int ACTIVITY_ORDER = 80;
		public static final int ACTIVITY_ORDER_ADDMENU = 81;
		public static final int ACTIVITY_ORDER_DELETEMENU = 83;
		public static final int ACTIVITY_ORDER_INFO = 84;
		public static final int ACTIVITY_ORDER_SHOPPING = 82;
		public static final int ACTIVITY_ORDER_STOUCH_TAG_EVENT = 85;
		public static final int ACTIVITY_PARKING_CALCULATE = 97;
		public static final int ACTIVITY_PARKING_CAR_MANAGE = 99;
		public static final int ACTIVITY_PARKING_INFO = 96;
		public static final int ACTIVITY_PARKING_POSITION = 98;
		public static final int ACTIVITY_PAYMENT = 64;
		public static final int ACTIVITY_POINTCARD_INQUIRY = 40;
		public static final int ACTIVITY_POINTCARD_MAIN = 36;
		public static final int ACTIVITY_POINTCARD_REGIST = 37;
		public static final int ACTIVITY_POINTCARD_SELECT_BARCODE = 39;
		public static final int ACTIVITY_POINTCARD_SELECT_IMG = 38;
		public static final int ACTIVITY_PRODUCT_INFO = 128;
		public static final int ACTIVITY_RECEIPT = 48;
		public static final int ACTIVITY_VOUCHER_BUY = 71;
		public static final int ACTIVITY_VOUCHER_CHARGE = 70;
		public static final int ACTIVITY_VOUCHER_COMBINE = 68;
		public static final int ACTIVITY_VOUCHER_COMPLETE = 69;
		public static final int ACTIVITY_VOUCHER_DETAIL = 65;
		public static final int ACTIVITY_VOUCHER_MNG = 67;
		public static final int ACTIVITY_VOUCHER_REGIST = 66;

		/**
		 * @brief 해당 ID의 다음 Activity를 반환하는 메서드.
		 *
		 * @details 해당 ID의 다음 Activity Intent를 설정하고 ActivityGroup에 등록되어진 Localactivity manager에서 다음 Activity를 Start시켜서 리턴하고,
		 *          해당 Activity의 View를  리턴한다. Activity생성 관련소스가 추가되면 생성된 Activity가 필요로
		 *          하는 data를 bundle에 추가해주어야 한다.
		 *
		 * @param activityManager 다음 Activity가 속해있는 LocalActivityManager
		 * @param id Activity ID
		 * @param bundle 생성되는 Activity에 필요한 data
		 * @return View   Activity View
		 */
		public static View getNextActivityView(LocalActivityManager activityManager, Context context, int id, Bundle bundle)
		{
			// Left null when the id matches no case; the return statement then turns that into a
			// null view.
			Window window = null;
			Intent intent = null;

			// Each branch starts its activity inside the given manager, keyed by the class's
			// simple name. If that key already runs the same component, FLAG_ACTIVITY_SINGLE_TOP
			// keeps the instance and passes it the new Intent through onNewIntent, so its state
			// survives. If the key holds a different component, the running one is finished and
			// replaced. To get a fresh instance under the same key, call destroyActivityView
			// first.
			switch (id)
			{
				case ACTIVITY_CARD_MGR:
					intent = new Intent(context, CardMgrActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					// Example: id 32 starts CardMgrActivity under the key "CardMgrActivity". A
					// second call with 32 and another bundle reuses that running activity instead
					// of creating a new one.
					window = activityManager.startActivity(CardMgrActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_COUPON:
					intent = new Intent(context, CouponActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(CouponActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_COUPON_BOOK:
					intent = new Intent(context, CouponBookActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(CouponBookActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_COUPON_DETAIL:
					intent = new Intent(context, CouponDetailActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(CouponDetailActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_PRODUCT_INFO:
					intent = new Intent(context, ProductActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(ProductActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_HOME_A_TYPE:
					intent = new Intent(context, HomeATypeActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(HomeATypeActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_HOME_B_TYPE:
					intent = new Intent(context, HomeBTypeActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(HomeBTypeActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_CREDITCARD_MAIN:
					intent = new Intent(context, CreditcardMainActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(CreditcardMainActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_CREDITCARD_REGIST:
					intent = new Intent(context, CreditcardRegistActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(CreditcardRegistActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_CREDITCARD_SELCET:
					intent = new Intent(context, CreditcardSelectActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(CreditcardSelectActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_PARKING_INFO:
					intent = new Intent(context, ParkingInfoActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(ParkingInfoActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_PARKING_CALCULATE:
					intent = new Intent(context, ParkingCalculateActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(ParkingCalculateActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_PARKING_POSITION:
					intent = new Intent(context, ParkingPositionActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(ParkingPositionActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_PARKING_CAR_MANAGE:
					intent = new Intent(context, ParkingCarManageActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(ParkingCarManageActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_EVENT_MAIN:
					intent = new Intent(context, EventMainActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(EventMainActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_OPTION:
					intent = new Intent(context, OptionActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OptionActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_OPTION_NOTICE:
					intent = new Intent(context, OptionNoticeActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OptionNoticeActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_OPTION_LOCK_SETUP:
					intent = new Intent(context, OptionLockSetupActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OptionNoticeActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_OPTION_PUSH_SETUP:
					intent = new Intent(context, OptionPushSetupActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OptionPushSetupActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_OPTION_PRODUCT_INFO:
					intent = new Intent(context, OptionProductInfoActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OptionProductInfoActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_ORDER:
					intent = new Intent(context, OrderMainActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OrderMainActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_ORDER_ADDMENU:
					intent = new Intent(context, OrderAddMenuActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OrderAddMenuActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_ORDER_SHOPPING:
					intent = new Intent(context, OrderShoppingActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OrderShoppingActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_ORDER_DELETEMENU:
					intent = new Intent(context, OrderDeleteMenuActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OrderDeleteMenuActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_ORDER_INFO:
					intent = new Intent(context, OrderInfoActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OrderInfoActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_ORDER_STOUCH_TAG_EVENT:
					intent = new Intent(context, OrderSTouchTagEventActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(OrderSTouchTagEventActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_POINTCARD_MAIN:
					intent = new Intent(context, PointcardMainActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(PointcardMainActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_POINTCARD_REGIST:
					intent = new Intent(context, PointcardRegistActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(PointcardRegistActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_POINTCARD_SELECT_IMG:
					intent = new Intent(context, PointcardSelectImageActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(PointcardSelectImageActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_POINTCARD_SELECT_BARCODE:
					intent = new Intent(context, PointcardSelectBarcodeActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(PointcardSelectBarcodeActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_POINTCARD_INQUIRY:
					intent = new Intent(context, PointcardInquiryActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(PointcardInquiryActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_PAYMENT:
					intent = new Intent(context, PaymentActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(PaymentActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_RECEIPT:
					intent = new Intent(context, ReceiptActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(ReceiptActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_VOUCHER_DETAIL:
					intent = new Intent(context, VoucherDetailActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(VoucherDetailActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_VOUCHER_REGIST:
					intent = new Intent(context, VoucherRegistActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(VoucherRegistActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_VOUCHER_MNG:
					intent = new Intent(context, VoucherMngActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(VoucherMngActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_VOUCHER_COMBINE:
					intent = new Intent(context, VoucherCombineActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(VoucherCombineActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_VOUCHER_CHARGE:
					intent = new Intent(context, VoucherChargeActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(VoucherChargeActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_VOUCHER_COMPLETE:
					intent = new Intent(context, VoucherCompleteActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(VoucherCompleteActivity.class.getSimpleName(), intent);
					break;

				case ACTIVITY_VOUCHER_BUY:
					intent = new Intent(context, VoucherBuyActivity.class);
					intent.putExtra(AppDefinition.ACTIVITY_BUNDLE_DATA, bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					window = activityManager.startActivity(VoucherBuyActivity.class.getSimpleName(), intent);
					break;
			}

			// getDecorView gives the root view of the embedded activity's window, which the caller
			// adds to its own layout. An unmatched id leaves the window null, so null is returned.
			return (window != null) ? window.getDecorView() : null;
		}

		/**
		 * @brief   LocalActivityManager를 이용하여 Activity View를 생성했을 경우 Activity가 destroy되더라도 LocalActivityManager에 그대로 남아있기때문에 해당 method를 호출하여 사용하는 Activity View를 destroy해주어야 한다.
		 */
		public static boolean destroyActivityView(String id)
		{
			// Works only after ActivityGroupActivity has set its static mActivityManager; while
			// that is null the result is false. The id must be the key used when the activity was
			// started, which is the simple class name that getActivityName returns.
			return (ActivityGroupActivity.mActivityManager == null) ? false : destroy(ActivityGroupActivity.mActivityManager, id);
		}


		// Activity를 destroy한 뒤 LocalActivityManager 내부 목록(mActivities, mActivityArray)에서 reflection으로 해당 id를 제거한다.
		private static boolean destroy(LocalActivityManager activityManager, String id)
		{
			// False comes back only when there is no manager. Once a manager is present the result
			// is true, even if the reflection steps below fail.
			if (activityManager != null)
			{
				// Finishing the activity is not enough on its own. The record must also come out
				// of both internal collections, so that a later startActivity with the same key
				// builds a new activity instead of finding the old entry.
				activityManager.destroyActivity(id, true);

				try
				{
					// Reads a private field of the framework class by name. If the field does not
					// exist, getDeclaredField throws instead of returning null, and the catch
					// below logs the failure.
					Field field = LocalActivityManager.class.getDeclaredField("mActivities");
					if (field != null)
					{
						field.setAccessible(true);
						// Field.get returns the manager's own map, not a copy, so removing the key
						// changes the manager's state directly.
						Map<String, Object> localActivites = (Map<String, Object>)field.get(activityManager);
						if (localActivites != null)
						{
							localActivites.remove(id);
						}

						// The manager also keeps its records in a list. That list is searched by
						// reading each element's private id field, and the matching element is
						// removed.
						field = LocalActivityManager.class.getDeclaredField("mActivityArray");
						if (field != null)
						{
							field.setAccessible(true);
							ArrayList<Object> activityArray = (ArrayList<Object>)field.get(activityManager);
							if (activityArray != null)
							{
								Field field1 = null;
								String localID = null;
								// The loop stops right after one removal. Carrying on a for-each
								// over a list that was just changed would throw
								// ConcurrentModificationException, so at most one record with this
								// id is removed.
								for (Object o: activityArray )
								{
									field1 = o.getClass().getDeclaredField("id");
									if (field1 != null)
									{
										field1.setAccessible(true);
										// The record's id is cast to String and compared with
										// equals, so records match by text content, not by object
										// identity.
										localID = (String)field1.get(o);
										if (id.equals(localID))
										{
											activityArray.remove(o);
											break;
										}
									}
								}
							}
						}
					}
				}
				catch(Exception e)
				{
					// A failed reflection step is only logged; the method still returns true after
					// the activity has been destroyed.
					Microlog.Error(e.getMessage());
				}

				return true;
			}

			return false;
		}

		/**
		 * @brief context의 LocalActivityManager가 관리하는 Activity name을 반환
		 */
		public static String getActivityName(Context context)
		{
			// The checks run top to bottom and the first instanceof match wins. An activity that
			// extends another listed class therefore gets the name of whichever class appears
			// first. The name matches the key getNextActivityView uses, so it can be passed
			// straight to destroyActivityView. Any other context, including null, falls through to
			// null.
			if (context instanceof HomeATypeActivity)
				return HomeATypeActivity.class.getSimpleName();

			else if (context instanceof HomeBTypeActivity)
				return HomeBTypeActivity.class.getSimpleName();

			else if (context instanceof CardMgrActivity)
				return CardMgrActivity.class.getSimpleName();

			else if (context instanceof CreditcardMainActivity)
				return CreditcardMainActivity.class.getSimpleName();

			else if (context instanceof CreditcardRegistActivity)
				return CreditcardRegistActivity.class.getSimpleName();

			else if (context instanceof CreditcardSelectActivity)
				return CreditcardSelectActivity.class.getSimpleName();

			else if (context instanceof PointcardMainActivity)
				return PointcardMainActivity.class.getSimpleName();

			else if (context instanceof PointcardRegistActivity)
				return PointcardRegistActivity.class.getSimpleName();

			else if (context instanceof PointcardSelectImageActivity)
				return PointcardSelectImageActivity.class.getSimpleName();

			else if (context instanceof PointcardSelectBarcodeActivity)
				return PointcardSelectBarcodeActivity.class.getSimpleName();

			else if (context instanceof PointcardInquiryActivity)
				return PointcardInquiryActivity.class.getSimpleName();

			else if (context instanceof ReceiptActivity)
				return ReceiptActivity.class.getSimpleName();

			else if (context instanceof GuideActivity)
				return GuideActivity.class.getSimpleName();

			else if (context instanceof OptionActivity)
				return OptionActivity.class.getSimpleName();

			else if (context instanceof OptionNoticeActivity)
				return OptionNoticeActivity.class.getSimpleName();

			else if (context instanceof OptionLockSetupActivity)
				return OptionNoticeActivity.class.getSimpleName();

			else if (context instanceof OptionPushSetupActivity)
				return OptionPushSetupActivity.class.getSimpleName();

			else if (context instanceof CouponActivity)
				return CouponActivity.class.getSimpleName();

			else if (context instanceof PaymentActivity)
				return PaymentActivity.class.getSimpleName();

			else if (context instanceof VoucherMngActivity)
				return VoucherMngActivity.class.getSimpleName();

			else if (context instanceof VoucherCombineActivity)
				return VoucherCombineActivity.class.getSimpleName();

			else if (context instanceof VoucherCompleteActivity)
				return VoucherCompleteActivity.class.getSimpleName();

			else if (context instanceof OrderMainActivity)
				return OrderMainActivity.class.getSimpleName();

			else if (context instanceof OrderAddMenuActivity)
				return OrderAddMenuActivity.class.getSimpleName();

			else if (context instanceof OrderShoppingActivity)
				return OrderShoppingActivity.class.getSimpleName();

			else if (context instanceof OrderDeleteMenuActivity)
				return OrderDeleteMenuActivity.class.getSimpleName();

			else if (context instanceof OrderInfoActivity)
				return OrderInfoActivity.class.getSimpleName();

			else if (context instanceof EventMainActivity)
				return EventMainActivity.class.getSimpleName();

			else if (context instanceof EventDetailActivity)
				return EventDetailActivity.class.getSimpleName();

			else if (context instanceof EventDetailSubActivity)
				return EventDetailSubActivity.class.getSimpleName();

			else if (context instanceof EventCompleteActivity)
				return EventCompleteActivity.class.getSimpleName();

			else if (context instanceof EventReceiptChoiceActivity)
				return EventReceiptChoiceActivity.class.getSimpleName();

			else if (context instanceof EventAlarmActivity)
				return EventAlarmActivity.class.getSimpleName();

			else
				return null;
		}

	} // End of SubActivityInfo class.

	/**
	 * String keys for the password flow's extras. They are used together with the request ids 1 to
	 * 10 and the two modes declared below.
	 */
	public static final String PASSWORD_OPTION = "passwordOpt";

	public static final String PASSWORD_TITLE = "passwordTitle";

	public static final String PASSWORD_MESSAGE = "passwordMsg";

	public static final String PASSWORD_REQUEST_ID = "passwordRequestID";

	/**
	 * Request ids run from 1 to 10 with no gaps or repeats, so each requesting screen can be told
	 * apart by value alone.
	 */
	public static final int PASSWORD_CHECK_ID_APP = 1;

	public static final int PASSWORD_CHECK_ID_RECEIPT = 2;

	public static final int PASSWORD_CREDITCARD_MANAGER = 3;

	public static final int PASSWORD_CHECK_ID_POINTCARD_MAIN = 4;

	public static final int PASSWORD_CHECK_ID_CREDITCARD_MAIN = 5;

	public static final int PASSWORD_CHECK_ID_CREDITCARD_SUB = 6;

	public static final int PASSWORD_CHECK_ID_RECEIPT_MAIN = 7;

	public static final int PASSWORD_CHECK_ID_RECEIPT_RESTORE = 8;

	public static final int PASSWORD_CHECK_ID_POINTCARD_INQUIRY = 9;

	public static final int PASSWORD_CHECK_ID_PAYMENT = 10;

	/**
	 * The value stored under this key selects 0 to register a password or 1 to check an existing
	 * one.
	 */
	public static final String PASSWORD_MODE = "passwordMode";
	public static final int PASSWORD_MODE_REGIST = 0;
	public static final int PASSWORD_MODE_CHECK = 1;
}
