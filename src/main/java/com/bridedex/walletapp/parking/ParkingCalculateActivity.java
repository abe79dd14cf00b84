/*
 * Shows the parking fee of each car in a swipeable pager and lets the user apply a coupon and pay
 * for the car on screen. Loading is a chain of network tasks that handlingSequence dispatches by
 * code: the coupon list (152) triggers the fee table request (159), and its response triggers the
 * fee calculation (151), which builds one page per car. Coupon choice and payment run through
 * startActivityForResult, and onActivityResult either recalculates one page with 153 or reloads
 * the whole chain. A server time check (158) runs before the payment screen opens.
 */
package com.bridedex.walletapp.parking;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.order.OrderPaymentActivity;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;
import com.eltevia.core.utility.StringUtility;
import com.eltevia.core.utility.UiUtility;

import java.util.ArrayList;
import java.util.Map;

/**
 *	@desc 주차 결제 리스트 화면
 */
public class ParkingCalculateActivity extends IActivityCommon {
	/**
	 *	@desc ParkingCalculateActivity 객체내에서 접근이 가능한 Activity 지역변수
	 */
	public static ParkingCalculateActivity		_inst			= null;
	/**
	 *	@desc 	화면 이름
	 */
	public static final String 		NAME 			= "ParkingCalculateActivity";
	/**
	 *	@desc ParkingCalculateActivity 와 상위 ActivityGroupActivity 객체간에 접근이 가능하도록 구성
	 */
	public ActivityGroupActivity 	mParent 			= null;

	/**
	 * Request codes that onActivityResult uses to tell the coupon dialog's result apart from the
	 * payment screen's result.
	 */
	private static final int REQ_SELECT_COUPON				= 1000;		// 사용하고자 하는 쿠폰 선택(startActivityForResult)
	private static final int REQ_COMPLETE_PARKING_PAY		= 2000;		// 주차 결제 완료(startActivityForResult)

	/**
	 * Built from mParkingCarData by ParkingUtility.convertCarDataToServerString and sent with the
	 * 151 request from the 159 handler; rebuilt when a paid car is removed.
	 */
	private String				mCarNoList			= "";				// 서버 전송용 차량번호 리스트
	private ParkingCalculateViewPager		mVpParkingCalculate = null;		// 조회된 주차 결제내역 리스트
	private Button 										mBtJumun		= null;				// 주문 가능하면 주문하기 활성화
	private ImageView 									mIvJumun	= null;				// 주문 가능하면 주문하기 활성화
	private TextView 									mTvPayPrice	= null; 			// 결제해야 할 금액 노출
	/**
	 * Replaced by the bundle's list in getBundleData; after a payment its entry is removed at the
	 * same index as the paid pager page.
	 */
	private ArrayList<ParkingCarData> 					mParkingCarData			= new ArrayList<ParkingCarData>();		// 조회 대상 차량 리스트
	/**
	 * Entry 0 is always the "unused coupon" placeholder with an empty code, added in the 152
	 * handler, so a size above 1 means real coupons exist.
	 */
	private ArrayList<ParkingCouponData> 				mParkingCouponData		= new ArrayList<ParkingCouponData>();	// List 쿠폰리스트(미사용 항목 포함)
	private ParkingPayTableData 						mPayTableData			= new ParkingPayTableData(); 	// Bean 가격 테이블
	private ArrayList<ParkingPayFreeTableData> 			mPayFreeTableData		= new ArrayList<ParkingPayFreeTableData>(); // List 무료/유료시간 테이블
	/**
	 * Page index captured when a coupon is chosen, so the 153 response updates that page even if
	 * the user swipes meanwhile; -1 when no coupon request is pending.
	 */
	private int		mCurrentIndex 		= -1;
	/**
	 * Set from the coupon dialog's result and cleared once handled; the 153 handler ignores a
	 * response while this is null.
	 */
	private ParkingCouponData 							mCheckedCoupon			= null;
	/**
	 * Non-null while the order hint's twinkle animation runs; setJumunEnable checks it so the
	 * animation is not restarted.
	 */
	private Animation 									animJumun		= null;	

	/**
	 *	@desc  IActivityCommon onCreate(), 주차 계산/결제 리스트 화면 생성.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Kept so the listeners and dialog callbacks can use this activity as their context.
		_inst 				= this;
		mParent 			= (ActivityGroupActivity) getParent();
		setContentView(R.layout.main_parking_calculate);

		mVpParkingCalculate	= (ParkingCalculateViewPager)findViewById(R.id.main_parking_calculate_vp); 
		mBtJumun 				= (Button)findViewById(R.id.main_parking_calculate_bt_jumun); 
		mIvJumun 	= (ImageView)findViewById(R.id.main_parking_calculate_iv_jumun); 
		mTvPayPrice			= (TextView)findViewById(R.id.main_parking_calculate_tv_price);
		
		// 클릭 이벤트 설정
		mBtJumun.setOnClickListener(mJumunClickListener);
		// ViewPager 리스너 설정
		mVpParkingCalculate.setOnPageChangeListener(mPageChangeListener);
		
		// Runs after the views are looked up, because the reset inside it clears the pager, the
		// price text and the dot panel.
		getBundleData(null);	// 넘어온 차량번호 번들데이터 수신
		
		super.onCreate(savedInstanceState);
	}

	/**
	 *	@desc  주차 계산/결제 리스트 Activity 가 새 Intent 로 호출될 때,
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent discards all loaded data and reloads using that intent's car list.
		getBundleData(intent);	// 넘어온 차량번호 번들데이터 수신

		super.onNewIntent(intent);
	}
	
	/**
	 *	@desc  startActivityResult 호출된 Activity 부터 전달된 결과값 수신
	 */	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode){
			case REQ_SELECT_COUPON :
				Microlog.Debug("ParkingCalculateActivity::onActivityResult:REQ_SELECT_COUPON");
				if(resultCode == RESULT_OK){
					if(data != null){
						// The dialog returns the chosen coupon and its position; the position is
						// stored on the car so the dialog reopens with the same item checked (see
						// mCouponClickListener).
						mCheckedCoupon = (ParkingCouponData)data.getSerializableExtra("checkedItem");
						mCurrentIndex = mVpParkingCalculate.getCurrentItem();
						ParkingCalculateCarData calculCarData = mVpParkingCalculate.getCalculCarData(mCurrentIndex);

						calculCarData.setCpnIndex(data.getIntExtra("checkedItemIndex", 0));
						
						// An empty code is the placeholder entry: the car's first values from 151
						// are restored locally and the switch is left without a server call.
						if(mCheckedCoupon.getCouponCd().isEmpty()){	// 쿠폰 미사용 처리
							calculCarData.setCpnCd("");
							calculCarData.setCpnFreeTime("");
							calculCarData.setCpnNm("");
							calculCarData.setFreeTime(calculCarData.getInitFreeTime());
							calculCarData.setEtc(calculCarData.getInitEtc());
							calculCarData.setPayAmt(calculCarData.getInitPayAmt());

							// Redraws the page from its updated car data.
							mVpParkingCalculate.getCalculView(mCurrentIndex).setCarData(mCouponClickListener, mPayTableClickListener);

							int nCpnPayPrice = Integer.parseInt(calculCarData.getPayAmt());
							mTvPayPrice.setText(String.format(getString(R.string.parking_calculate_pay_price), StringUtility.convertPriceFormat(nCpnPayPrice)));

							mCurrentIndex = -1;
							mCheckedCoupon = null;
							break;			// skip 주차계산 재처리
						}else{
							// The button stays off while 153 is in flight; the 153 handler sets it
							// again from the visible car's display type.
							setJumunEnable(false);
						}

						// Recalculates with the chosen coupon; the base free time sent is the one
						// first received from 151, not a value a previous coupon may have changed.
						addNetTask(153, mNetOperator.getStartServiceSS053("0001",
							ParkingUtility.getParkingStoreCode(),
							calculCarData.getCarNo1(),
							calculCarData.getCarNo2(),
							calculCarData.getCarNo3(),
							calculCarData.getCarNo4(),
							calculCarData.getEnterTime(),
							calculCarData.getPayTime(),
							calculCarData.getInitFreeTime(),
							mCheckedCoupon.getCouponCd(),
							mCheckedCoupon.getCpnFreeTime()));

						showLoading(this, true);
						startNetTask();
					}
				}
				break;
			case REQ_COMPLETE_PARKING_PAY : // 주차 결제 완료 플래그 수신
				Microlog.Debug("ParkingCalculateActivity::onActivityResult:REQ_COMPLETE_PARKING_PAY");
				if(resultCode == RESULT_OK){ 
					if(data != null){
						if (data.getBooleanExtra("payComplete",false)) {
							// With one page left the paid car was the last one, so the else branch
							// leaves the screen at once.
							if(mVpParkingCalculate.getViewPagerItemSize() > 1){
								// 결제 완료 차량 제거
								mParkingCarData.remove(mVpParkingCalculate.getCurrentItem());
								mVpParkingCalculate.removeViewPagerItem(mVpParkingCalculate.getCurrentItem());

								boolean bAllCarsComplete = true;
								// 미결제건 존재여부 재확인
								for(int i=0;(mVpParkingCalculate.getViewPagerItemSize()) > i; i++){
									if(mVpParkingCalculate.getCalculCarData(i).getDisplayType().equals("1")){
										Microlog.Debug("Incomplete parking payment");
										bAllCarsComplete = false;
										break;
									}
								}
								if(bAllCarsComplete) {
									Microlog.Debug("All complete parking payment");
									mParent.clearHistory();
									mParent.onPushView(16, null);
									break;
								}

								// 미결제 차량 존재시 재계산
								mCarNoList = ParkingUtility.convertCarDataToServerString(mParkingCarData);		// 재조회시 사용할 차량번호 리스트 String
								initParkingCalculateData();										// 초기화
								getParkingCpnListServer();										// 주차 쿠폰조회(SS052) => 주차 요금계산 재조회(SS051)
								showLoading(this, true);
								startNetTask();
							}else{
								mParent.clearHistory();
								mParent.onPushView(16, null);
							}
						}else if (data.getBooleanExtra("payError",false)) {
							Microlog.Debug("ParkingCalculateActivity::onActivityResult:RESULT_CANCELED");
							initParkingCalculateData();										// 초기화
							getParkingCpnListServer();										// 주차 쿠폰조회(SS052) => 주차 요금계산 재조회(SS051)
							showLoading(this, true);
							startNetTask();
						}
					}
				}
				break;
		}
	}
	
	/**
	 *	@desc IActivityCommon 거래를 보낸 후 거래의 실패/성공시 처리를 하기 위한 Activity 단위 handler,
	 *			조회 sequence 는 SS052(주차 쿠폰 리스트 조회)-> SS059(주차장 요금 테이블 조회)-> SS051(주차 요금 계산),
	 *			쿠폰 선택시 SS053(쿠폰 적용 재계산), 주문하기 클릭시 SS058(서버 현재시간 조회) 후 결제 화면 호출
	 *	@param trCode 전문 아이디
	 *	@param bundle 전문 수신 Bundle 객체
	 */
	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		// Stays false for any unlisted code; each handled code sets it to true before returning.
		boolean bOrder = false;

		// Responses are handled only while this activity is the current root activity; otherwise
		// false is returned and nothing is read.
		if( !(IActivityCommon.mRootActitivty instanceof ParkingCalculateActivity)) {
			Microlog.Debug("ParkingCalculateActivity::handlingSequence:return false");
			return false;
		}

		ResponseParcel response 		= (ResponseParcel) bundle.getParcelable("responseMessage");
		Map<String,ArrayList<String>> 	map 	= response.getDataResources();
		
		Microlog.Debug("ParkingCalculateActivity::handlingSequence:trCode=" + trCode);

		switch(trCode){
			case 151:
				// The row count comes from the carNo3 column; each index i reads the same row from
				// every column.
				for(int i=0;map.get("carNo3").size() > i; i++){
					ParkingCalculateCarData calculCarData = new ParkingCalculateCarData();
					calculCarData.setCarNo1(map.get("carNo1").get(i).trim());
					calculCarData.setCarNo2(map.get("carNo2").get(i).trim());
					calculCarData.setCarNo3(map.get("carNo3").get(i).trim());
					calculCarData.setCarNo4(map.get("carNo4").get(i).trim());
					calculCarData.setParkingPosition(map.get("parkingPosition").get(i).trim());
					calculCarData.setEnterTime(map.get("enterTime").get(i).trim());
					calculCarData.setPayTime(map.get("payTime").get(i).trim());
					calculCarData.setStayTime(map.get("stayTime").get(i).trim());
					calculCarData.setFreeTime(map.get("freeTime").get(i).trim());
					// The initial free time, etc and pay amount are kept beside the current ones
					// so that choosing "unused coupon" can restore them.
					calculCarData.setInitFreeTime(map.get("freeTime").get(i).trim());
					calculCarData.setDmCpnFreeTime(map.get("dmCpnFreeTime").get(i).trim());
					calculCarData.setWalletSvcUseFlg(map.get("walletSvcUseFlg").get(i).trim());
					calculCarData.setPartnerCarFlg(map.get("partnerCarFlg").get(i).trim());
					calculCarData.setEtc(map.get("etc").get(i).trim());
					calculCarData.setInitEtc(map.get("etc").get(i).trim());
					calculCarData.setPayAmt(map.get("payAmt").get(i).trim());
					calculCarData.setInitPayAmt(map.get("payAmt").get(i).trim());
					calculCarData.setDisplayType(map.get("displayType").get(i).trim());
					// Example: with only the placeholder the size is 1 and the car gets no coupon
					// button; with two real coupons the size is 3 and it does.
					if(mParkingCouponData.size() > 1){ // 쿠폰 리스트 존재하면 쿠폰 리스트 선택 버튼 enable (쿠폰 선택 리스트는 unuse 추가됨으로 초기 사이즈는 1)
						calculCarData.setHaveCpn(true);
					}else{
						calculCarData.setHaveCpn(false);
					}
					mVpParkingCalculate.addViewPagerItem(new ParkingCalculateView(this, calculCarData, mCouponClickListener, mPayTableClickListener), false);
				}
				mVpParkingCalculate.refreshPageAdp();
				createDotPanel(mVpParkingCalculate.getViewPagerItemSize(), 0);

				// Price and button are first set from page 0, then the pager moves to the first
				// car whose display type is "1".
				int nPayPrice 		= Integer.parseInt(mVpParkingCalculate.getCalculCarData(0).getPayAmt());
				mTvPayPrice.setText(String.format(getString(R.string.parking_calculate_pay_price),  StringUtility.convertPriceFormat(nPayPrice)));
				setJumunEnable(true);
				if(!mVpParkingCalculate.getCalculCarData(0).getDisplayType().equals("1")){
					setJumunEnable(false);
				}

				for(int i=0;mVpParkingCalculate.getViewPagerItemSize() > i; i++){
					if(mVpParkingCalculate.getCalculCarData(i).getDisplayType().equals("1")){
						mVpParkingCalculate.setCurrentItem(i, false);
						break;
					}
				}

				showLoading(this, false);
				bOrder = true;
				break;
			case 152:
				// Added before the server's coupons so that position 0 in the dialog always means
				// no coupon.
				mParkingCouponData.add(new ParkingCouponData("", getString(R.string.parking_calculate_unuse_coupon), "", "", "", "", ""));
				for(int i=0;map.get("couponCd").size() > i; i++){
					// Only coupons of store "99" or of the current parking store are kept.
					if(map.get("storeNo").get(i).trim().equals("99") || map.get("storeNo").get(i).trim().equals(ParkingUtility.getParkingStoreCode())){			// 공통(99) 또는 해당 주차장 쿠폰만 담음
						mParkingCouponData.add(new ParkingCouponData(map.get("couponCd").get(i).trim(),
							map.get("couponNm").get(i).trim(),
							map.get("cpnFreeTime").get(i).trim(),
							map.get("startDate").get(i).trim(),
							map.get("endDate").get(i).trim(),
							map.get("storeNo").get(i).trim(),
							map.get("storeNm").get(i).trim()));
					}
				}
				// Next step of the loading chain: the fee table request.
				addNetTask(159, mNetOperator.getStartServiceSS059("0001",
					ParkingUtility.getParkingStoreCode()));
				
				showLoading(this, true);
				startNetTask();
				bOrder = true;
				break;
			case 153:
				// An empty result or no pending coupon leaves the pages unchanged, but the loading
				// indicator is still hidden.
				if(map.get("freeTime").size() > 0){
					if(mCheckedCoupon != null){
						// Updates the page captured in onActivityResult, which may no longer be
						// the visible one.
						mVpParkingCalculate.getCalculCarData(mCurrentIndex).setCpnCd(mCheckedCoupon.getCouponCd());
						mVpParkingCalculate.getCalculCarData(mCurrentIndex).setCpnFreeTime(mCheckedCoupon.getCpnFreeTime());
						mVpParkingCalculate.getCalculCarData(mCurrentIndex).setCpnNm(mCheckedCoupon.getCouponNm());
						mVpParkingCalculate.getCalculCarData(mCurrentIndex).setFreeTime(map.get("freeTime").get(0).trim());
						mVpParkingCalculate.getCalculCarData(mCurrentIndex).setEtc(map.get("etc").get(0).trim());
						mVpParkingCalculate.getCalculCarData(mCurrentIndex).setPayAmt(map.get("payAmt").get(0).trim());
						
						mVpParkingCalculate.getCalculView(mCurrentIndex).setCarData(mCouponClickListener, mPayTableClickListener);
						
						// Price and button reflect the visible page, which differs from
						// mCurrentIndex if the user swiped while waiting.
						int nVisibleIndex 		= mVpParkingCalculate.getCurrentItem();
						int nCpnPayPrice 		= Integer.parseInt(mVpParkingCalculate.getCalculCarData(nVisibleIndex).getPayAmt());
						mTvPayPrice.setText(String.format(getString(R.string.parking_calculate_pay_price),  StringUtility.convertPriceFormat(nCpnPayPrice)));
						setJumunEnable(mVpParkingCalculate.getCalculCarData(nVisibleIndex).getDisplayType().equals("1"));

						mCurrentIndex = -1;
						mCheckedCoupon = null;
					}
				}
				showLoading(this, false);
				bOrder = true;
				break;
			case 159:
				// The price table has a single row; only the first row's values are read.
				if(map.get("firstPayTime").size() > 0){
					mPayTableData.setFirstPayTime(map.get("firstPayTime").get(0).trim());
					mPayTableData.setFirstPayAmt(map.get("firstPayAmt").get(0).trim());
					mPayTableData.setSecondPayTime(map.get("secondPayTime").get(0).trim());
					mPayTableData.setSecondPayAmt(map.get("secondPayAmt").get(0).trim());
					mPayTableData.setDayMaxPayAmt(map.get("dayMaxPayAmt").get(0).trim());
				}

				// Each row pairs a sale threshold with its free time for the fee table dialog.
				for(int i=0;map.get("saleFreeBase").size() > i; i++){
					mPayFreeTableData.add(new ParkingPayFreeTableData(map.get("saleFreeBase").get(i).trim(), map.get("freeTime").get(i).trim()));
				}

				// Last step of the loading chain: the fee calculation for every car in mCarNoList.
				addNetTask(151, mNetOperator.getStartServiceSS051("0001",
					ParkingUtility.getParkingStoreCode(),
					mCarNoList));

				showLoading(this, true);
				startNetTask();
				bOrder = true;
				break;

			case 158:
				if(map.get("currentTime").size() > 0){
					Microlog.Debug("TagFilterSS058.CURRENT_TIME = " + map.get("currentTime").get(0));
					// Elapsed time between the visible car's payTime and the server's current
					// time; above ParkingUtility.PAY_LIMITE_TIME payment is refused.
					Long pastTime = ParkingUtility.getCurrentTimeFromPay(mVpParkingCalculate.getCalculCarData(mVpParkingCalculate.getCurrentItem()).getPayTime(), map.get("currentTime").get(0));

					if(pastTime > ParkingUtility.PAY_LIMITE_TIME){
						// 결제 가능 시간 초과 안내
						final DialogPopup popupDlg 		= new DialogPopup(getString(R.string.msg_login_notify),	getString(R.string.parking_calculate_reject_paytime));
						// Confirming or cancelling the popup both dismiss it, clear the group's
						// history and push view 96.
						popupDlg.createDialog(_inst, false, new View.OnClickListener() {
							@Override
							public void onClick(View paramView) {
								popupDlg.getDialog().dismiss();
								mParent.clearHistory();
								mParent.onPushView(96, null);
							}
						}, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface paramDialogInterface) {
								popupDlg.getDialog().dismiss();
								mParent.clearHistory();
								mParent.onPushView(96, null);
							}
						});
					}else{
						// Within the limit, the payment screen (activity 136) opens in parking
						// mode with the visible car's data; its result returns under
						// REQ_COMPLETE_PARKING_PAY.
						Bundle data = new Bundle();

						// 현재 선택된 차량 데이터로 주차 결제 화면 호출
						data.putSerializable("BUNDLE_ORDER_PAY_MODE_KEY", OrderPaymentActivity.ORDERPAYTYPE.MODE_PARKING);
						data.putSerializable("BUNDLE_ORDER_PAY_CAR_DATA_KEY",mVpParkingCalculate.getCalculCarData(mVpParkingCalculate.getCurrentItem()));
						Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(_inst, 136, data);
						startActivityForResult(intent, REQ_COMPLETE_PARKING_PAY);
					}
				}
				showLoading(this, false);
				// Re-enabled after every 158 response, whatever the car's display type.
				setJumunEnable(true);
				bOrder = true;
				break;
		}
		
		return bOrder;
	}

	/**
	 *	@desc  IActivityCommon 뒤로 가기 요청 처리,
	 *			상위 activity 가 존재하면 상위에서 뒤로 가기 처리하고 아닌 경우 현재 activity 를 종료한다.
	 */ 
	@Override
	public boolean backPrevState(Bundle bundle) {
		
		// Inside an activity group the back press goes through onBackPressed; otherwise the
		// activity finishes. Both paths return false.
		if(this.getParent() != null) {
			onBackPressed();
		}
		else {
			finish();
		}
		return false;
	}

	/**
	 *	@desc  IActivityCommon 거래 응답 처리시에 거래 진행 정보를 보여주기 위한 callback 구현 필요시.
	 */
	@Override
	public void showAppletProgress(boolean bShow) {
		// activity 쪽에서 show progrss 가 필요한 경우 override
	}
	
	/**
	 *	@desc  IActivityCommon  보안 패드를 사용하는 경우 보안 패드를 처리하기 위한 사용자 구현을 필요시.
	 */
	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
		// activity 쪽에서 password pad 처리가 필요한 경우 override
	}

	/**
	 *	@desc  IActivityCommon getImplClassName() get Activity type name
	 */
	@Override
	public String getImplClassName() {
		return NAME;
	}

	/**
	 *@desc 	 주차 캐러셀의 인디케이터 설정
	 */
	private void createDotPanel(int count, int selectedPos)
	{
		// Any old dots are removed first, and dots are added only for two or more pages, so a
		// single car or the count 0 from the reset leaves the panel empty.
		LinearLayout dotPanel = (LinearLayout)findViewById(R.id.main_parking_calculate_dot_pannel);
		ImageView[] imgs = new ImageView[count];

		if(dotPanel.getChildCount() > 0)
			dotPanel.removeAllViews();

		if(count >= 2) {
			for(int i = 0; i < count; i++)
			{
				imgs[i] = new ImageView(this);
				// The zero sizes are placeholders overwritten with wrap content on the next lines.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
				params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
				params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
				params.leftMargin = 3;
				params.gravity = Gravity.CENTER;
				imgs[i].setLayoutParams(params);

				// Example: count 3 and selectedPos 1 give three dots with the second focused.
				if(selectedPos == i) {
					imgs[i].setImageResource(R.drawable.main_indicator_foc);
				}else {
					imgs[i].setImageResource(R.drawable.main_indicator_nor);
				}
				dotPanel.addView(imgs[i]);
			}
		}
	}

	/**
     *@desc 	주차 계산/결제 리스트 ViewPager 리스너
     */
	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int nPos)
        {
            // Each swipe rebuilds the dots, shows the new page's price and enables ordering only
            // when that car's display type is "1".
            createDotPanel(mVpParkingCalculate.getViewPagerItemSize(), nPos);
			int nPayPrice = Integer.parseInt(mVpParkingCalculate.getCalculCarData(nPos).getPayAmt());
			mTvPayPrice.setText( String.format(getString(R.string.parking_calculate_pay_price),  StringUtility.convertPriceFormat(nPayPrice)));
			if(!mVpParkingCalculate.getCalculCarData(nPos).getDisplayType().equals("1")){
				setJumunEnable(false);
			}else{
				setJumunEnable(true);
			}
        }
		@Override
        public void onPageScrolled(int nPos, float fPosOffset, int nPosOffsetPixels) {
        }
		@Override
        public void onPageScrollStateChanged(int i) {
        }
    };

	/**
     *@desc 	쿠폰 선택 버튼 리스너
     */
	View.OnClickListener mCouponClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isEnableClickEvent()){
				// Dialog type 9 lists the coupons with the car's stored position pre-checked; the
				// choice returns under REQ_SELECT_COUPON.
				ParkingCalculateCarData carData = mVpParkingCalculate.getCalculCarData(mVpParkingCalculate.getCurrentItem());
				Intent intent = new Intent(_inst, DialogActivity.class);
				intent.putExtra("dialogType", 9);
				intent.putExtra("parkingCoupon", mParkingCouponData);
				intent.putExtra("checkedIndex", carData.getCpnIndex());
				startActivityForResult(intent, REQ_SELECT_COUPON);
			}
		}
	};

	/**
     *@desc 	가격테이블 버튼 리스너
     */
	View.OnClickListener mPayTableClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isEnableClickEvent()){
				// Dialog type 13 shows the price and free-time tables loaded by 159; no result is
				// expected.
				Intent intent = new Intent(_inst, DialogActivity.class);
				intent.putExtra("dialogType", 13);
				intent.putExtra("payTableData", mPayTableData);
				intent.putExtra("payFreeTableData", mPayFreeTableData);
				startActivity(intent);
			}
		}
	};
	/**
     *@desc 	주문하기 클릭 리스너
     */
	View.OnClickListener mJumunClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isEnableClickEvent()){
				CardItemManager mNSFCardItemManager = CardItemManager.getInstance(_inst);
				// Payment needs at least one item in the USIM credit card list; otherwise a card
				// registration notice is shown.
				if(mNSFCardItemManager.getUsimCreditcardItemList().size() > 0){				// 유심 신용카드가 등록되어 있어야 결제 가능
					String payAmt = mVpParkingCalculate.getCalculCarData(mVpParkingCalculate.getCurrentItem()).getPayAmt();

					// Example: a payAmt of "300000" shows the limit popup, while "299990" goes on
					// to the server time check.
					if(Integer.parseInt(payAmt) >= 300000) {
				    	// 30만원 이상 결제는 유심 결제 불가 및 거래한도초과 팝업.
				    	DialogPopup popupDlg 				= new DialogPopup(getString(R.string.msg_login_notify), getString(R.string.order_payment_popup_30won_over_msg_2));
				    	popupDlg.createDialog(_inst, false);
					}else{
						// The 158 response decides whether the payment screen opens.
						getCurrentTimeServer();
						showLoading(_inst, true);
						startNetTask();
					}
				}else{
					// 등록된 모바일카드 정보가 없으므로 카드 등록 안내
			    	DialogPopup popupDlg 				= new DialogPopup(getString(R.string.msg_login_notify), getString(R.string.order_payment_need_mobilecard_popup_memo));
			    	popupDlg.createDialog(_inst, false);
				}
			}
		}
	};

	/**
	 *	@desc  전달된 Bundle 데이터 수신 및 데이터 초기화.
	 *
	 */
	private void getBundleData(Intent it) {
		// Every call resets all loaded data before loading again.
		initParkingCalculateData();

		TextView tvStoreName = (TextView) findViewById(R.id.main_parking_calculate_tv_store);
		tvStoreName.setText(ParkingUtility.getParkingStoreName());
		// A null argument means the launching intent; onNewIntent passes the new one.
		Intent intent = (it == null) ? getIntent() : it;
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("activityData");
			if (bundle != null) {
				mParkingCarData.clear();
				// The list is replaced by the bundle's list, and the server car list string is
				// derived from it.
				mParkingCarData = (ArrayList<ParkingCarData>) bundle.getSerializable("BUNDLE_PI_CAR_LIST_KEY");
				mCarNoList = ParkingUtility.convertCarDataToServerString(mParkingCarData);
			}
		}

		// The chain starts even without a bundle, reusing the car list already held.
		getParkingCpnListServer();
		showLoading(this, true);
		startNetTask();
	}
	
	// 초기화
	private void initParkingCalculateData(){
		// Clears coupons, tables, pages, price and dots, but keeps mParkingCarData and mCarNoList
		// so a reload requests the same cars.
		mParkingCouponData.clear();
		mPayTableData.clearData();
		mPayFreeTableData.clear();
		RecycleUtils.recursiveRecycle(mVpParkingCalculate, false);
		mVpParkingCalculate.removeAllViews();
		mVpParkingCalculate.setClearViewPagerItem();
		mVpParkingCalculate.refreshPageAdp();
		mTvPayPrice.setText("");
		createDotPanel(0, 0);
	}

	// 쿠폰조회 SS052 거래
	private void getParkingCpnListServer(){
		Microlog.Debug("ParkingCalculateActivity::getParkingCpnListServer()");
		// The button stays off while the chain reloads; the 151 handler turns it on again.
		setJumunEnable(false);
		addNetTask(152, mNetOperator.getStartServiceSS052("0001"));
	}

	//서버 현재시간 조회 SS058 거래
	private void getCurrentTimeServer(){
		Microlog.Debug("ParkingCalculateActivity::getCurrentTimeServer()");
		// Disabled so the order cannot be sent twice while the time check runs.
		setJumunEnable(false);
		addNetTask(158, mNetOperator.getStartServiceSS058());
	}

	private void setJumunEnable(boolean bEnable){
		if(bEnable){
			// The animation is created only when none exists, so repeated enable calls do not
			// restart it.
			if(animJumun == null) {
				animJumun = UiUtility.createTwinkleAnimation();
				mIvJumun.startAnimation(animJumun);
			}
			mIvJumun.setVisibility(View.VISIBLE);
			mBtJumun.setEnabled(true);
		}else{
			// Cancelled, reset and dropped so the next enable starts a fresh animation.
			if(animJumun != null){
				animJumun.cancel();
				animJumun.reset();
				animJumun = null;
			}
			mIvJumun.setVisibility(View.GONE);
			mBtJumun.setEnabled(false);
		}
	}
}
