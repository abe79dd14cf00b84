/*
 * Runs the payment screen for either a smart-order cart or a parking fee. It fills one list of
 * rows (titles, order or parking lines, an amount summary and a card row) and drives a chain of
 * network tasks whose replies all arrive in handlingSequence, keyed by task code. In smart-order
 * mode the cart comes from OrderManager through updateData; sendConfirmOrder then requests a
 * public key (127), and the key reply sends either the confirm request (137) or the order request
 * (138), depending on mStep. The 137 reply fills the order ids and totals that 138 later sends. In
 * parking mode the OK button first fetches the current time (158); only a pay time still inside
 * the limit leads to the key request and then the payment request (157).
 */
package com.bridedex.walletapp.order;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.OrderItem;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.manager.OrderObserver;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.parking.ParkingCalculateCarData;
import com.bridedex.walletapp.parking.ParkingUtility;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

public class OrderPaymentActivity extends IActivityCommon implements OrderObserver {

	/**
	 * Keys read from the "activityData" bundle in onCreate: the first holds an ORDERPAYTYPE, the
	 * second a ParkingCalculateCarData.
	 */
	public static final String BUNDLE_ORDER_PAY_MODE_KEY = "BUNDLE_ORDER_PAY_MODE_KEY";
	public static final String BUNDLE_ORDER_PAY_CAR_DATA_KEY = "BUNDLE_ORDER_PAY_CAR_DATA_KEY";

	/**
	 * Values stored in mStep by sendConfirmOrder. When key reply 127 arrives in smart-order mode,
	 * mStep 0 sends confirm request 137 and mStep 1 sends order request 138; handlingSequence
	 * compares against the literals 0 and 1, which match these.
	 */
	public static final int STEP_CONFIRM_MENU = 0;
	public static final int STEP_ORDER_MENU = 1;

	/**
	 * Picks the flow for the whole screen. It stays MODE_SMARTORDER when the intent bundle carries
	 * no mode.
	 */
	public enum ORDERPAYTYPE {
		MODE_SMARTORDER,
		MODE_PARKING
	}

	/**
	 * Hidden in the zero-fee parking case, so that only the confirmation popup shows.
	 */
	private FrameLayout mContainer;

	//============== ListView
	private OrderPaymentListDataCard mPaymentData = new OrderPaymentListDataCard(); 	// 마지막 카드 선택정보(리스트의 맨 마지막 데이터)
	private ListView mListTable;
	/**
	 * Wraps listData itself, so every rebuild of listData must end with notifyDataSetChanged for
	 * the rows to update.
	 */
	private OrderPaymentListAdapter adapterTable = null;

	//============== PayType
	private ORDERPAYTYPE mOrderPayMode = ORDERPAYTYPE.MODE_SMARTORDER;

	//============== SmartOrdering
	private String mPublicModulus;
	/**
	 * With mPublicModulus, it is filled from reply 127 as decimal text and passed to translateEnc
	 * for each encrypted field of the next request.
	 */
	private String mPublicExponent;

	/**
	 * Comma-joined lists rebuilt by sendConfirmOrder in mOrderList iteration order and aligned by
	 * position. Items A (price 1000, count 2) and B (price 500, count 1) give "A,B", "1000,500"
	 * and "2,1".
	 */
	private String mParamPluCdList = "";
	private String mParamPluPriceList = "";
	private String mParamPluCntList = "";

	/**
	 * Captured once, in HHmmss form, when the screen is created, so requests 137 and 138 carry the
	 * same start time.
	 */
	private String mStartOrderTime;

	//============== Animation
	private boolean mIsListAnimationStarted = false;

	//============== 서버return값
	private final String PLU_STATUS_OK = "00";
	/**
	 * Codes checked against reply 137. "00" in "status" means the whole order passed. Per-item
	 * "pluStatus" codes choose the outcome: 10 and 30 remove the item, 20 replaces its price, 99
	 * ends the app.
	 */
	private final String PLU_STATUS_NOT_EXIST = "10";
	private final String PLU_STATUS_WRONG_PRICE = "20";
	private final String PLU_STATUS_SOLD_OUT = "30";
	private final String PLU_STATUS_ERROR = "99";

	//============== 데이터
	private int mStep = 0; // 처리단계
	/**
	 * Rows shown by the adapter, rebuilt as a whole by reflashOrderData or refreshParkingPayData;
	 * in both, the last row is mPaymentData.
	 */
	private ArrayList<OrderPaymentListData> listData = new ArrayList<OrderPaymentListData>();
	/**
	 * A LinkedHashMap keeps the cart order, so the comma lists follow it. handlingSequence and
	 * reflashOrderData look items up by the reply's pluCd values, so an item is found only when
	 * its key equals its code.
	 */
	private Map<String, OrderItem> mOrderList = new LinkedHashMap<String, OrderItem>();

	//=============================================
	//=== mNetOperator Using -
	//============================================
	private String mPosNo = "";
	/**
	 * Identifiers taken from a successful 137 reply by reflashOrderData and sent back unchanged in
	 * request 138. They stay empty until such a reply arrives.
	 */
	private String mTranNo = "";
	private String mCashierNo = "";
	private String mOrderNo = "";
	private String mApplyInf = "";
	private String mCouponApplyYn = "";
	private String mCustomerGrade = "";
	private String mCustomerType = "";

	/**
	 * These three totals are set together at the end of reflashOrderData from the summed reply
	 * rows and are sent as text in request 138.
	 */
	private String mTotalAmt = "";			//총상품금액(할인전)
	private String mCardApplyAmt = "";		//결제금액(할인 후)
	private String mTotalDiscountAmt = "";	//할인금액

	/**
	 * Per-row discount amounts and rates joined by commas. They hold only the reply rows whose
	 * item exists in mOrderList.
	 */
	private String mDiscountAmt = "";	//메뉴할인금액(할인금액*갯수)
	private String mDiscountRate = "";	//메뉴할인율

	//=============================================
	//===	Parking Using -
	//=============================================
	private ParkingCalculateCarData mParkingCalculCarData = null;

	//무료주차 제한시간.
	private final int REMAIN_FREE_TIME = 60;

	/**
	 * Reads the mode and car data, wires the buttons and list, then starts the mode's flow: smart
	 * order pulls the cart and asks for a key, while parking builds its rows and handles a zero
	 * fee at once. super.onCreate runs after all of this setup.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.main_order_payment);

		// intent
		Intent intent = getIntent();
		// When this bundle is absent, the mode stays MODE_SMARTORDER and the car data stays null.
		Bundle data = intent.getBundleExtra("activityData");

		if (data != null) {

			ORDERPAYTYPE paytype = (ORDERPAYTYPE) data.getSerializable(BUNDLE_ORDER_PAY_MODE_KEY);

			if (paytype != null) {
				mOrderPayMode = paytype;
			}

			// Parking mode depends on this value: refreshParkingPayData and the fee check below
			// parse its fields without a guard.
			mParkingCalculCarData = (ParkingCalculateCarData) data.getSerializable(BUNDLE_ORDER_PAY_CAR_DATA_KEY);
		}

		// Taken here rather than per request, so confirm and order share one start time.
		mStartOrderTime = DateUtility.getNowDateTime("HHmmss");

		// background
		mContainer = (FrameLayout) findViewById(R.id.background_container);

		// button setting
		Button btnOk = (Button) findViewById(R.id.btn_ok);
		Button btnCancel = (Button) findViewById(R.id.btn_cancel);

		btnOk.setOnClickListener(btnClick);
		btnCancel.setOnClickListener(btnClick);

		// listview setting
		mListTable = (ListView) findViewById(R.id.orderList);
		adapterTable = new OrderPaymentListAdapter(this, listData);
		mListTable.setAdapter(adapterTable);
		mListTable.setOverScrollMode(View.OVER_SCROLL_NEVER);

		// animation setting
		setListViewAnimation(mListTable);

		switch (mOrderPayMode) {

			case MODE_SMARTORDER: {

				//============================
				//=== SMART ORDER
				//============================
				// Last Order (Last Select Order Data (OrderManager))  - OrderManager Observer 등록
				OrderManager.getInstance(this).registerObserver(this);
				// sendConfirmOrder on the next step builds its lists from mOrderList, which
				// updateData fills when observers are notified.
				OrderManager.getInstance(this).notifyObservers();

				// Server Confirm (서버 쪽 값(재고부족 등) 확인)
				sendConfirmOrder(STEP_CONFIRM_MENU);

			} break;

			case MODE_PARKING: {

				//============================
				//=== PARKING
				//============================
				refreshParkingPayData();

				//무료주차일때...
				if(Integer.parseInt(mParkingCalculCarData.getPayAmt()) == 0) {

					mContainer.setVisibility(View.GONE);

					String msg = "";

					// Chooses the message by how much free time remains. Free time 180 and stay
					// 100 leave 80, which is over 60 and picks the _0_tran text; a stay of 150
					// leaves 30 and picks the plain text.
					if(Integer.parseInt(mParkingCalculCarData.getFreeTime()) - Integer.parseInt(mParkingCalculCarData.getStayTime()) > REMAIN_FREE_TIME) {
						msg = String.format(getString(R.string.parking_calculate_pay_check_msg_0_tran), ParkingUtility.getParkingStoreName(), ParkingUtility.convertCarDataToString(mParkingCalculCarData));
					} else {
						msg = String.format(getString(R.string.parking_calculate_pay_check_msg), ParkingUtility.getParkingStoreName(), ParkingUtility.convertCarDataToString(mParkingCalculCarData));
					}

					//==== 주차장 결제 버튼 선택시 정보 맞는지 한번 더 확인.
					final DialogPopup popupDlg = new DialogPopup(getString(R.string.parking_calculate_pay_check_title),
							msg);

					// Confirming follows the same path as the OK button in parking mode (time
					// check, then key, then payment). Cancelling closes the screen.
					popupDlg.createDialog(this, false, new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

							popupDlg.getDialog().dismiss();

							//결제화면으로 넘어가기전에 현재 주차차량의 시간을 가져온다.
							showLoading(OrderPaymentActivity.this, true);
							requestGetCurrentTime();

						}
					}, new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface arg0) {

							popupDlg.getDialog().dismiss();
							finish();
						}
					});

				}

			} break;
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {

		super.onResume();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onDestroy() {

		// Only smart-order mode registered as an observer in onCreate, so only it unregisters.
		if (mOrderPayMode == ORDERPAYTYPE.MODE_SMARTORDER) {
			OrderManager.getInstance().removeObaserver(this);
		}
		super.onDestroy();
	}

	/**
	 * Left empty because this screen shows progress through showLoading.
	 */
	@Override
	public void showAppletProgress(boolean bShow) {

	}

	@Override
	protected void handlingPasswordReturn(int entityId, int retCode) {

	}

	/**
	 * Returns the base class name, not this class's.
	 */
	@Override
	public String getImplClassName() {

		return "IActivityCommon";
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 150 returns from the PIN entry screen. The key it returns becomes
		// mPaymentData.password, which the OK button requires to be 4 characters long.
		switch(requestCode) {

			//=====================
			//=== PIN 비번 입력화면
			//=====================
			case 150: {

				// A cancelled PIN screen or missing data leaves the previous password in place.
				if(resultCode == RESULT_OK && data != null) {

					String passKey = data.getStringExtra("passKey");

					mPaymentData.password = passKey;
					adapterTable.notifyDataSetChanged();
				}

			} break;
		}
	}

	@Override
	public void onBackPressed() {

		//=============================================
		//=== 사용자에 의해 결제 취소 선택시...
		//=============================================
		final DialogPopup popupDlg = new DialogPopup(getResources().getString(R.string.order_payment_popup_cancel_title),
				getResources().getString(R.string.order_payment_popup_cancel_msg));
		// Only the confirm-button listener closes the screen; the other button gets no listener
		// from this code.
		popupDlg.createDialog2Button(this, false, null, new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				popupDlg.getDialog().dismiss();
				finish();
			}
		});

	}

	/**
	 * Shared by OK and Cancel. The base-class isEnableClickEvent gate decides whether a tap is
	 * handled at all.
	 */
	private Button.OnClickListener btnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (isEnableClickEvent()) {

				switch (v.getId()) {

					//==========================================
					// ㅇ = 결제진행
					//==========================================
					case R.id.btn_ok: { // 사용자가 결제 진행하기 선택시..

						// Any length other than 4 blocks payment, including the initial value.
						// After the popup, the list scrolls toward its end, where the card row
						// sits.
						if (mPaymentData.password.length() != 4) {

							final DialogPopup popupDlg = new DialogPopup(
									getResources().getString( R.string.order_payment_popup_no_password_title),
									getResources().getString(R.string.order_payment_popup_no_password_msg));
							popupDlg.createDialog2Button(OrderPaymentActivity.this, false, null, new View.OnClickListener() {

								@Override
								public void onClick(View v) {

									popupDlg.getDialog().dismiss();
									mListTable.smoothScrollToPosition(mListTable.getHeight());
								}
							});

						} else {

							//=======================
							//=== 결제확인 Popup
							//=======================
							switch (mOrderPayMode) {

								case MODE_SMARTORDER: {

									// The store found by OrderApCheck names the store in the
									// confirmation text.
									OrderApCheck.ApInfoData apIndoData = OrderApCheck.getInstance(OrderPaymentActivity.this).getFindApInfo();
									String storeName = apIndoData.getStoreName();

									final DialogPopup dlg = new DialogPopup(getString(R.string.order_payment_popup_store_title),
											String.format(getString(R.string.order_payment_popup_store_msg), storeName));
									dlg.createDialog2Button(OrderPaymentActivity.this, false, null, new View.OnClickListener() {

										@Override
										public void onClick(View v) {

											dlg.getDialog().dismiss();
											// STEP_ORDER_MENU makes the next key reply send order
											// request 138 instead of 137.
											sendConfirmOrder(STEP_ORDER_MENU);
										}
									});

								}
								break;

								case MODE_PARKING: {

									final DialogPopup dlg = new DialogPopup(
											getString(R.string.parking_calculate_pay_check_title),
											String.format(getString(R.string.parking_calculate_pay_check_msg),
													ParkingUtility.getParkingStoreName(), ParkingUtility.convertCarDataToString(mParkingCalculCarData)));

									dlg.createDialog2Button(OrderPaymentActivity.this, false, null, new View.OnClickListener() {

										@Override
										public void onClick(View view) {

											dlg.getDialog().dismiss();
											// Parking payment always checks the current time
											// first; reply 158 decides whether payment continues.
											showLoading(OrderPaymentActivity.this, true);
											requestGetCurrentTime();
										}
									});

								}
								break;
							}

						}

					}
					break;

					//==========================================
					// ㅇ = 취소(결제중단, 종료).(메인화면)
					//==========================================
					case R.id.btn_cancel:
						
						// Same confirmation and result as the back key.
						final DialogPopup popupDlg = new DialogPopup(getResources().getString(R.string.order_payment_popup_cancel_title),
								getResources().getString(R.string.order_payment_popup_cancel_msg));
						popupDlg.createDialog2Button(OrderPaymentActivity.this, false, null, new View.OnClickListener() {

							@Override
							public void onClick(View v) {

								popupDlg.getDialog().dismiss();
								finish();
							}
						});
						
						break;

					default:
						break;
				}
			}
		}
	};

	/* 리스트뷰 애니매이션 */
	public void setListViewAnimation(ListView v) {

		// Returning true consumes touches, so the list ignores taps and scrolls while the layout
		// animation runs.
		v.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				return mIsListAnimationStarted;
			}
		});

		v.setLayoutAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation arg0) {

				mIsListAnimationStarted = true;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {

			}

			@Override
			public void onAnimationEnd(Animation arg0) {

				mIsListAnimationStarted = false;
			}
		});

		// Each row fades in over 100 ms while sliding down from one row height above over 200 ms.
		// The 0.5 delay starts each row half an animation duration after the previous one.
		AnimationSet set = new AnimationSet(true);

		Animation alpha = new AlphaAnimation(0.f, 1.f);
		alpha.setDuration(100);
		set.addAnimation(alpha);

		TranslateAnimation translate = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		translate.setDuration(200);
		set.addAnimation(translate);

		LayoutAnimationController controller = new LayoutAnimationController(
				set, 0.5f);

		v.setLayoutAnimation(controller);
	}

	/**
	 * Replaces the cart copy as a whole, so items removed in OrderManager disappear here too.
	 */
	@Override
	public void updateData(Map<String, OrderItem> orderList) {

		mOrderList.clear();
		mOrderList.putAll(orderList);
	}

	public void sendConfirmOrder(int modeStep) {

		// Parking mode never uses the cart lists or this step flow.
		if (mOrderPayMode != ORDERPAYTYPE.MODE_SMARTORDER) {
			return;
		}

		// Recorded before the key request because reply 127 reads it to choose between 137 and
		// 138.
		mStep = modeStep;

		// Cleared on every call so the second call (step 1) does not append the cart a second
		// time.
		mParamPluCdList = "";
		mParamPluPriceList = "";
		mParamPluCntList = "";

		for (Map.Entry<String, OrderItem> i : mOrderList.entrySet()) {

			OrderItem order = i.getValue();

			if (mParamPluCdList.isEmpty()) {
				mParamPluCdList += order.getPluCode();
			} else {
				mParamPluCdList += "," + order.getPluCode();
			}

			if (mParamPluPriceList.isEmpty()) {
				mParamPluPriceList += order.getPluPrice();
			} else {
				mParamPluPriceList += "," + order.getPluPrice();
			}

			if (mParamPluCntList.isEmpty()) {
				mParamPluCntList += order.getPluCnt();
			} else {
				mParamPluCntList += "," + order.getPluCnt();
			}
		}

		// 공개키 요청
		showLoading(this, true);
		// A new key is requested for every step; the rest of the flow continues in reply 127.
		requestGetEncKey(null);
	}

	private void requestGetEncKey(Bundle data) {

		Microlog.Debug("requestGetEncKey");

		// 127 is the task code that handlingSequence matches to this reply; the request is built
		// from a null bundle.
		addNetTask(127, mNetOperator.getStartServiceSS027(data, false));
		startNetTask();
	}

	//==============================================
	//===============[서버 연동]=====================
	//==============================================
	private void requestGetCurrentTime() {

		Microlog.Debug("requestGetCurrentTime");

		// Its reply arrives as task 158.
		addNetTask(158, mNetOperator.getStartServiceSS058());
		startNetTask();
	}

	/**
	 * Builds an RSA public key from decimal modulus and exponent text and encrypts strInfo as
	 * UTF-8 with PKCS1 padding. It returns unchunked Base64. A null or empty modulus or exponent,
	 * or any exception inside the try, yields "", which callers send as the field. Text that isn't
	 * a decimal number makes the BigInteger parsing throw before the try.
	 */
	@SuppressLint("TrulyRandom")
	private String translateEnc(String code1, String code2, String strInfo) {

		String rtn = "";
		if (code1 == null || code1.length() <= 0 || code2 == null || code2.length() <= 0) {
			Microlog.Info("PaymentActivity code1=" + code1 + ", code2=" + code2);
			return rtn;
		}

		BigInteger pm = new BigInteger(code1.trim());
		BigInteger pe = new BigInteger(code2.trim());
		RSAPublicKeySpec spec = new RSAPublicKeySpec(pm, pe);

		try {
			KeyFactory fact = KeyFactory.getInstance("RSA");
			Key key = fact.generatePublic(spec);

			Cipher clsCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding"); //using RSA
			clsCipher.init(Cipher.ENCRYPT_MODE, key);
			// Passing false to encodeBase64 keeps the output on one line with no line breaks.
			rtn = StringUtils.newStringUtf8(Base64.encodeBase64(clsCipher.doFinal(strInfo.getBytes("UTF-8")), false));

		} catch (Exception e) {

			Microlog.Info("PaymentActivity code1=" + code1 + ", code2=" + code2);
			Microlog.Error(e.getMessage());
		}

		return rtn;
	}

	/**
	 * Handles replies by task code: it returns false when another activity is the root, so that
	 * activity can take the reply, and false for codes not listed, and true after handling a known
	 * code.
	 */
	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {

		//============================================
		//==== 최초 network를 타는 activity가 만든
		//==== activity내의 network를 타고
		//==== 응답을 처리해야할 activity가 달라질 수 있으므로, 추가.
		//============================================
		if (!(IActivityCommon.mRootActitivty instanceof OrderPaymentActivity)) {
			Microlog.Debug("OrderPaymentActivity::handlingSequence:return false");
			return false;
		}

		//=============================================================
		//=============================================================
		ResponseParcel response = bundle.getParcelable("responseMessage");
		// Each field maps to a list of values. Single values sit at index 0, while per-item lists
		// such as pluCd, pluStatus and pluPrice line up by index.
		Map<String, ArrayList<String>> map = response.getDataResources();

		switch (trCode) {

			//============================================
			//=SS027 공개키
			//============================================
			case 127: {

				// 공개키
				mPublicModulus = map.get("modulus").get(0);
				mPublicExponent = map.get("publicExponent").get(0);

				// mPaymentData.cardIndex picks the card from this list for every encrypted card
				// field below.
				ArrayList<CreditcardItem> cardList = CardItemManager.getInstance(this).getUsimCreditcardItemList();

				switch (mOrderPayMode) {

					case MODE_SMARTORDER: {

						// initPamentData resets the payment row before its cardIndex is read, so
						// request 137 uses the reset card choice.
						if (mStep == 0) {

							mPaymentData.initPamentData();

							OrderApCheck.ApInfoData apData = OrderApCheck.getInstance(this).getFindApInfo();
							// Sends the encrypted membership and card numbers with the plain cart
							// lists and the start time.
							addNetTask(137,
									mNetOperator.getStartServiceSS037(
											"0001",
											apData.getStoreCode(),
											translateEnc(mPublicModulus, mPublicExponent, mUserDataMgr.getMembershipNumber()), mStartOrderTime, translateEnc(mPublicModulus, mPublicExponent, cardList.get(mPaymentData.cardIndex).getCardNumber()), mParamPluCdList, mParamPluPriceList, mParamPluCntList));

						} else if (mStep == 1) {

							OrderApCheck.ApInfoData apData = OrderApCheck.getInstance(this).getFindApInfo();
							// Sends the ids and totals taken from the 137 reply. The installment
							// index is shifted by one and zero-padded, so index 0 gives "01" and
							// 11 gives "12". The password and RF info are encrypted with the same
							// key.
							addNetTask(138,
									mNetOperator.getStartServiceSS038(
											"0001",
											apData.getStoreCode(),
											mPosNo,
											mTranNo,
											mCashierNo,
											mOrderNo,
											mStartOrderTime,
											"01",
											translateEnc(mPublicModulus, mPublicExponent, cardList.get(mPaymentData.cardIndex).getData37()),
											translateEnc(mPublicModulus, mPublicExponent, mUserDataMgr.getMembershipNumber()),
											mTotalAmt,
											mCardApplyAmt,
											"0", 			// 선차감 0
											mTotalDiscountAmt,
											String.format("%02d", (mPaymentData.installmentPlanMonth + 1)),
											translateEnc(mPublicModulus, mPublicExponent, mPaymentData.password),
											translateEnc(mPublicModulus, mPublicExponent, makeRFInfo(cardList.get(mPaymentData.cardIndex).getEmvType())),
											translateEnc(mPublicModulus, mPublicExponent, " "),
											mCouponApplyYn,
											mApplyInf,
											mCustomerGrade,
											mCustomerType,
											mParamPluCdList,
											mParamPluPriceList,
											mParamPluCntList,
											mDiscountAmt,
											mDiscountRate));

						}
						// Starts whichever task was queued. An mStep other than 0 or 1 queues
						// nothing.
						startNetTask();
					}
					break;

					case MODE_PARKING: {

						//===== 기존 발행받은 주정차인식표(데이터) 넘겨주고 결제할때...===
						addNetTask(157,
								mNetOperator.getStartServiceSS057(
										"0001",
										ParkingUtility.getParkingStoreCode(),
										"01",
										translateEnc(mPublicModulus, mPublicExponent, cardList.get(mPaymentData.cardIndex).getData37()), translateEnc(mPublicModulus, mPublicExponent, mUserDataMgr.getMembershipNumber()),
										mParkingCalculCarData.getPayAmt(), "0", "0", String.format("%02d", (mPaymentData.installmentPlanMonth + 1)),
										translateEnc(mPublicModulus, mPublicExponent, mPaymentData.password),
										translateEnc(mPublicModulus, mPublicExponent, makeRFInfo(cardList.get(mPaymentData.cardIndex).getEmvType())), translateEnc(mPublicModulus, mPublicExponent, " "),
										mParkingCalculCarData.getCarNo1(), mParkingCalculCarData.getCarNo2(), mParkingCalculCarData.getCarNo3(), mParkingCalculCarData.getCarNo4(), mParkingCalculCarData.getEnterTime(),
										(mParkingCalculCarData.getCpnCd().isEmpty() ? "90" : "30"), mParkingCalculCarData.getCpnCd(), mParkingCalculCarData.getCpnFreeTime(),
										mParkingCalculCarData.getPayTime(), mParkingCalculCarData.getStayTime(), mParkingCalculCarData.getFreeTime(), mParkingCalculCarData.getPayAmt()));
						startNetTask();
					}
					break;

					default:
						break;
				}
			}
			break;

			//============================================
			//=SS037 SmartOrder(Confirm - step1)
			//=>재고부족 데이터 가져옴, 마지막 액티비티가 변동되서 와도 처리함(나가기, 뒤로가기)
			//============================================
			case 137: {

				// The error path runs when "status" is empty or its first value isn't "00". The
				// empty case also shows a toast.
				if (map.get("status").size() == 0
						|| !PLU_STATUS_OK.equalsIgnoreCase(map.get("status").get(0))) {

					if (map.get("status").size() == 0) {
						Toast.makeText(this, "Not Received ConfirmMenu Status", Toast.LENGTH_SHORT).show();
					}

					//===================================
					//=== Title, Message, Btn Setting..
					//===================================
					boolean bFinish = false;
					boolean bWrongPrice = false;

					String strTitle = "";
					String strMsg = "";
					String strBtnTitle = "";

					// Stops at the first sold-out, missing or error row. Wrong-price rows append
					// to one message whose header is set once, so rows coded 20 then 30 end with
					// the sold-out text replacing the collected price text.
					for(int i = 0; i < map.get("pluCd").size(); i++) {

						if(PLU_STATUS_SOLD_OUT.equalsIgnoreCase(map.get("pluStatus").get(i))
								|| PLU_STATUS_NOT_EXIST.equalsIgnoreCase(map.get("pluStatus").get(i))) { // 10:재고수량 없음(취소-재고없음)

							strTitle = getString(R.string.order_payment_soldout_title);
							strMsg = getString(R.string.order_payment_soldout_msg);
							strBtnTitle = getString(R.string.order_payment_soldout_bt);

							// Removes the item from OrderManager's cart; mOrderList here is not
							// touched.
							OrderManager.getInstance().removeOrderItem(map.get("pluCd").get(i), false);

							break;

						} else if(PLU_STATUS_WRONG_PRICE.equalsIgnoreCase(map.get("pluStatus").get(i))) // 20 : 가격불일치(그냥 진행-주문)
						{
							if(!bWrongPrice)
							{
								strTitle = getString(R.string.order_payment_wrong_price_title);
								strMsg = getString(R.string.order_payment_wrong_price_msg);
								strBtnTitle = getString(R.string.dialog_btn_ok);

								bWrongPrice = true;
							}

							// Both names point to the same OrderItem; setting its price changes
							// the object held in mOrderList.
							OrderItem item = mOrderList.get(map.get("pluCd").get(i));
							OrderItem o = mOrderList.get(map.get("pluCd").get(i));

							strMsg += o.getPluName() + "\n";
							strMsg += "\t" + StringUtility.convertPriceFormat(o.getPluPrice()) + " -> " + StringUtility.convertPriceFormat(map.get("pluPrice").get(i)) + "\n";

							item.setPluPrice(Integer.valueOf(map.get("pluPrice").get(i)));
						}
						else if(PLU_STATUS_ERROR.equalsIgnoreCase(map.get("pluStatus").get(i)))	// 99 : 유효하지 않은 pluCd
						{
							strTitle = getString(R.string.order_payment_sys_error_title);
							strMsg = getString(R.string.order_payment_sys_error_msg);
							strBtnTitle = getString(R.string.dialog_btn_ok);

							bFinish = true;

							break;
						}
					}

					//============================================
					//=== 팝업창
					//============================================
					showLoading(OrderPaymentActivity.this, false);

					// A final copy is needed because the listeners below read it.
					final boolean isFinish = bFinish;

					// Unregisters first, so the notify that follows updates the other observers
					// and not this screen.
					OrderManager.getInstance().removeObaserver(this);
					OrderManager.getInstance().notifyObservers();

					final DialogPopup popupDlg = new DialogPopup(strTitle, strMsg);

					// Tapping and pressing a key do the same thing: an error code ends the app,
					// while any other outcome returns refresh=true with RESULT_OK so the caller
					// reloads its cart, then closes.
					popupDlg.createDialog2Button(this, false, strBtnTitle, new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							popupDlg.getDialog().dismiss();
							if (isFinish) {
								appFinish(OrderPaymentActivity.this);
							}
							else {

								OrderManager.getInstance().notifyObservers();

								Intent intent = new Intent();
								intent.putExtra("refresh", true);
								setResult(RESULT_OK, intent);
								finish();
							}
						}
					}, new DialogInterface.OnKeyListener() {

						@Override
						public boolean onKey(DialogInterface arg0, int arg1, KeyEvent arg2) {

							popupDlg.getDialog().dismiss();
							if (isFinish) {
								appFinish(OrderPaymentActivity.this);
							}
							else {

								OrderManager.getInstance().notifyObservers();

								Intent intent = new Intent();
								intent.putExtra("refresh", true);
								setResult(RESULT_OK, intent);
								finish();
							}

							return false;
						}
					});
				}
				else {

					// On success the rows, ids and totals are rebuilt from the reply, and the user
					// can then pick a card and pay.
					reflashOrderData(map);
					showLoading(OrderPaymentActivity.this, false);
				}
			}
			break;

			//============================================
			//=SS038 SmartOrder ( Requset Order- step2)
			//=>주문전송
			//============================================
			case 138: {

				// Only the first value of each field is read; "0000" counts as success.
				String errCd_posNo = map.get("errorCd").get(0).trim();
				String errMsg_tranNo = map.get("errorMsg").get(0).trim();

				if (errCd_posNo.equalsIgnoreCase("0000")) {

					/* 주문 완료 (마켓 총 갯수 파악하고 바로 주문완료 화면으로 이동) */
					OrderManager.getInstance().getOrderCornerCount();

					/* 장바구니 삭제 */
					OrderManager.getInstance().clearOrderItem();
					// The cart is cleared before moving on, so returning to the order screen shows
					// it empty.
					showLoading(OrderPaymentActivity.this, false);

					Bundle data = new Bundle();
					data.putBoolean("isLoading", true);
					data.putInt("isPaymentCompleteTypeIntent", 0);

					// Inside the activity group the history is cleared and view 80 is pushed;
					// otherwise the completion activity starts directly. Type 0 marks a
					// smart-order completion.
					if(ActivityGroupActivity._inst != null){

						ActivityGroupActivity._inst.clearHistory();
						ActivityGroupActivity._inst.onPushView(80, data);

					} else{

						Intent intent = new Intent(getApplicationContext(), OrderPaymentCompleteActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("activityData", data);
						startActivity(intent);
					}

					OrderApCheck.ApInfoData apData = OrderApCheck.getInstance(OrderPaymentActivity.this).getFindApInfo();

					// Starts OrderPagerService with the company and store codes and the user's id
					// and password as extras.
					Intent serviceIntent = new Intent(getApplicationContext(), OrderPagerService.class);
					serviceIntent.putExtra("companyCd", "0001");
					serviceIntent.putExtra("storeCd", apData.getStoreCode());
					serviceIntent.putExtra("userId", UserDataManager.getInstance(this).getUserID());
					serviceIntent.putExtra("password", UserDataManager.getInstance(this).getUserPassword());
					startService(serviceIntent);

					finish();

				} else {

					showLoading(OrderPaymentActivity.this, false);

					String strTitle = getString(R.string.order_payment_error_title);
					String strMsg = getString(R.string.order_payment_error_msg);

					// A non-empty server message replaces the default text. The screen stays open,
					// and OK sends request 138 again with the same ids.
					if(!errMsg_tranNo.isEmpty()) {
						strMsg = errMsg_tranNo;
					}

					final DialogPopup popupDlg = new DialogPopup(strTitle, strMsg);
					popupDlg.createDialog2Button(OrderPaymentActivity.this, false, null, new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							popupDlg.getDialog().dismiss();
						}
					});
				}
			}
			break;

			//==============================================
			//=SS057 주차 - 주정차금액참고 결제요청
			//==============================================
			case 157: {

				// Completion type 2 marks a zero fee and 1 a paid one.
				// FLAG_ACTIVITY_FORWARD_RESULT hands this screen's result target on to the
				// completion screen.
				showLoading(this, false);

				Bundle data = new Bundle();
				if(Integer.parseInt(mParkingCalculCarData.getPayAmt()) == 0) {
					data.putInt("isPaymentCompleteTypeIntent", 2);
				} else {
					data.putInt("isPaymentCompleteTypeIntent", 1);
				}

				Intent intent = new Intent(getApplicationContext(), OrderPaymentCompleteActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				intent.putExtra("activityData", data);
				startActivity(intent);

				finish();
			}
			break;

			//==============================================
			//=SS058 주차 - 현재시간
			//==============================================
			case 158: {

				// An empty currentTime list does nothing further, and the loading indicator stays
				// shown.
				if(map.get("currentTime").size() > 0) {

					Microlog.Debug("TagFilterSS058.CURRENT_TIME = " + map.get("currentTime").get(0));

					showLoading(this, false);

					//기존 결제한 시점과 현재시점과 차이 계산.
					long diffMin = ParkingUtility.getCurrentTimeFromPay(mParkingCalculCarData.getPayTime(), map.get("currentTime").get(0));

					//결제사항이 유효할때...
					if(diffMin <= ParkingUtility.PAY_LIMITE_TIME) {

						// A pay time still inside the limit goes on to the key request; reply 127
						// in parking mode then sends payment request 157.
						showLoading(this, true);
						requestGetEncKey(null);

					} else {

						// When the limit is exceeded, both dismissing and cancelling clear the
						// group history, push view 96 if a group exists, and close this screen.
						final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify),
								getString(R.string.parking_calculate_reject_paytime));

						popupDlg.createDialog(this, false, new View.OnClickListener() {

							@Override
							public void onClick(View arg0) {

								popupDlg.getDialog().dismiss();
								if (ActivityGroupActivity._inst != null) {
									ActivityGroupActivity._inst.clearHistory();
									ActivityGroupActivity._inst.onPushView(96, null);
								}
								finish();

							}
						}, new DialogInterface.OnCancelListener() {

							@Override
							public void onCancel(DialogInterface arg0) {

								popupDlg.getDialog().dismiss();
								if (ActivityGroupActivity._inst != null) {
									ActivityGroupActivity._inst.clearHistory();
									ActivityGroupActivity._inst.onPushView(96, null);
								}
								finish();
							}
						});

					}

				}

			}
			break;

			// Unknown task codes report not handled.
			default:
				return false;
		}

		return true;
	}

	//============================================
	//=== 3.SS037, SS038 가격정보 업데이트
	//============================================
	private void reflashOrderData(Map<String, ArrayList<String>> map) {

		// The rows are rebuilt in a fixed order: order title, one row per matched item, the amount
		// summary, the card title, then the card row.
		listData.clear();
		listData.add(new OrderPaymentListDataTitle(getString(R.string.order_payment_jumun_info)));

		// These single values come from index 0 and are kept for request 138.
		mPosNo = map.get("posNo").get(0);
		mTranNo = map.get("tranNo").get(0);
		mCashierNo = map.get("cashierNo").get(0);
		mApplyInf = map.get("applyInf").get(0);
		mCouponApplyYn = map.get("couponApplyYn").get(0);
		mCustomerGrade = map.get("customerGrade").get(0);
		mCustomerType = map.get("customerType").get(0);
		mOrderNo = map.get("orderNo").get(0);

		//===================
		// 요청 order Data
		//===================

		//리스트 만든다.
		int totalCnt = 0;
		int totalPrice = 0;
		int totalDcAmt = 0;
		int totalPayPrice = 0;

		mDiscountAmt = "";
		mDiscountRate = "";

		// Reply rows whose pluCd is not in mOrderList are skipped entirely, so they affect neither
		// the rows, the totals nor the discount lists.
		for (int i = 0; i < map.get("pluCd").size(); i++) {

			OrderItem o = mOrderList.get(map.get("pluCd").get(i));

			if (o != null) {

				if (mDiscountAmt.isEmpty()) {
					mDiscountAmt = map.get("discountAmt").get(i);
				} else {
					mDiscountAmt += "," + map.get("discountAmt").get(i);
				}

				if (mDiscountRate.isEmpty()) {
					mDiscountRate = map.get("discountRate").get(i);
				} else {
					mDiscountRate += "," + map.get("discountRate").get(i);
				}

				// Prices and discounts come from the reply, not the cart; a value that isn't an
				// integer string throws NumberFormatException.
				int price = Integer.valueOf(map.get("pluPrice").get(i));
				int discountAmt = Integer.valueOf(map.get("discountAmt").get(i));
				int discountRate = Integer.valueOf(map.get("discountRate").get(i));
				int pluCnt = Integer.valueOf(map.get("pluCnt").get(i));

				listData.add(new OrderPaymentListDataOrder(
						o.getCornerName(), o.getPluName(),
						price, discountAmt, discountRate, pluCnt));

				// Price 3000, discount 500 and count 2 add 2 to the count, 6000 to the price
				// total, 1000 to the discount total and 5000 to the pay total. A second row of
				// 2000, 0 and 1 brings these to 3, 8000, 1000 and 7000.
				totalCnt += pluCnt;
				totalPrice += price * pluCnt;
				totalDcAmt += discountAmt * pluCnt;
				totalPayPrice += (price - discountAmt) * pluCnt;
			}
		}

		mTotalAmt = String.valueOf(totalPrice);    		//총상품금액(할인전)
		mCardApplyAmt = String.valueOf(totalPayPrice);  //결제금액(할인 후)
		mTotalDiscountAmt = String.valueOf(totalDcAmt);	//할인금액

		listData.add(new OrderPaymentListDataAmount(totalCnt, totalPrice, totalDcAmt, totalPayPrice));

		listData.add(new OrderPaymentListDataTitle(getString(R.string.order_payment_calcul_card)));

		// The card row keeps the amount it pays, which is the discounted total.
		mPaymentData.totalPluPaymentAmt = totalPayPrice;
		listData.add(mPaymentData);

		adapterTable.notifyDataSetChanged();
	}
	
	/**
	 * Builds the parking rows: a fee title, the car row when car data exists, the card title and
	 * the shared card row.
	 */
	private void refreshParkingPayData() {
		
		listData.clear();
		listData.add(new OrderPaymentListDataTitle(getString(R.string.parking_calculate_parkingfee)));
		
		if(mParkingCalculCarData != null) {
			listData.add(new OrderPaymentListDataParking(mParkingCalculCarData.getCarNo1(), 
					mParkingCalculCarData.getCarNo2(),
					mParkingCalculCarData.getCarNo3(),
					mParkingCalculCarData.getCarNo4(),
					mParkingCalculCarData.getStayTime(),
					mParkingCalculCarData.getFreeTime(),
					mParkingCalculCarData.getEtc(),
					mParkingCalculCarData.getPayAmt()));
		}

		listData.add(new OrderPaymentListDataTitle(getString(R.string.order_payment_calcul_card)));
		// Sets the card row's amount to the parsed fee; this line needs mParkingCalculCarData to
		// be non-null.
		mPaymentData.totalPluPaymentAmt = Integer.parseInt(mParkingCalculCarData.getPayAmt());
		listData.add(mPaymentData);
		
		adapterTable.notifyDataSetChanged();
	}

	/**
	 * Builds the RF info text from the card's EMV type: type 1 gives "RF MV1", and any other type
	 * gives "RF MP1".
	 */
	private String makeRFInfo(int iEmvType) {

		String rtn = "RF M";
		rtn += (iEmvType == 1 ? "V" : "P");
		rtn += "1";
		return rtn;
	}

	/**
	 * In parking mode this sets payError=true as the result before leaving. Inside a parent it
	 * goes through onBackPressed, which asks first; otherwise it closes at once. It always reports
	 * the event as handled.
	 */
	@Override
	public boolean backPrevState(Bundle arg) {
		switch(mOrderPayMode) {

			case MODE_PARKING: {

				Intent intent = new Intent();
				intent.putExtra("payError", true);
				setResult(RESULT_OK, intent);

			} break;

			default:
				break;
		}

		if(this.getParent() != null) {

			this.onBackPressed();

		} else {

			finish();
		}
		return true;
	}

	/**
	 * Leaves the screen the same way as backPrevState, but without setting a result, then lets the
	 * base class finish the cancellation.
	 */
	@Override
	protected void cancelByUser() {

		if(this.getParent() != null) {

			this.onBackPressed();

		} else {

			finish();
		}

		super.cancelByUser();
	}
}
