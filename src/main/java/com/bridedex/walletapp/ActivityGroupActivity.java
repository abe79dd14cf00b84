/*
 * Hosts child activities inside one FrameLayout and keeps a stack of Node entries that pairs each
 * child's view with a numeric screen ID. Footer listeners, push-time checks in onCreate, NFC
 * intents, option menus and password results mostly end in onPushView. onPushView resolves the ID,
 * moves the footer, builds the child view through AppDefinition.SubActivityInfo and pushes it.
 * Back handling pops the stack, re-attaches the previous view with startMoveToView and calls that
 * screen's refresh hook; at the root it either returns home or shows an exit dialog. The stack and
 * mContent must change together, so popView and clearHistory drop nodes and their views at the
 * same time.
 */
package com.bridedex.walletapp;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.EventDetailActivity;
import com.bridedex.walletapp.ThankEvent.EventMainActivity;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.cardmgr.creditcard.CreditcardMainActivity;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardMainActivity;
import com.bridedex.walletapp.coupon.CouponActivity;
import com.bridedex.walletapp.home.HomeATypeActivity;
import com.bridedex.walletapp.home.HomeBTypeActivity;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.manager.command.FooterLayout;
import com.bridedex.walletapp.option.OptionNoticeActivity;
import com.bridedex.walletapp.order.OrderAddMenuActivity;
import com.bridedex.walletapp.order.OrderApCheck;
import com.bridedex.walletapp.order.OrderMainActivity;
import com.bridedex.walletapp.order.OrderShoppingActivity;
import com.bridedex.walletapp.payment.PaymentActivity;
import com.bridedex.walletapp.payment.VoucherCombineActivity;
import com.bridedex.walletapp.payment.VoucherMngActivity;
import com.bridedex.walletapp.receipt.ReceiptActivity;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogExit;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.NetErrorReceiver;
import com.eltevia.core.nfc.NfcController;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Stack;

/**
 * @class ActivityGroupActivity
 * 
 * Activity "ActivityGroupActivity" 초기화
 * 
 */
public class ActivityGroupActivity extends ActivityGroup {
	public static final String NAME = "ActivityGroupActivity";

	/**
	 * Static and assigned in onCreate; onPushView passes it to getNextActivityView to create each
	 * child screen's view.
	 */
	public static LocalActivityManager mActivityManager = null;
	/** 액티비티 히스토리 */
	private Stack<Node> mHistoryStack = null;
	/** 컨텐츠영역 */
	private FrameLayout mContent = null;
	/** 하단메뉴 */
	public FooterLayout mFooter = null;
	/** NFC 삽입 처리 */
	private NfcController nfcController = null;
	
	/**
	 * Static reference to the most recently created instance, set first in onCreate;
	 * setEventTabNewMark passes it to EventUtile as the context.
	 */
	public static ActivityGroupActivity _inst = null;
	private NetErrorReceiver mNetErrorReceiver = null;

	ViewAnimator mViewAnimator = null;
	/**
	 * Set true at the start of onPressedBackKey. While it is true, pushView skips the push_left_in
	 * animation, and pushView clears it after any push with a non-null view. A home push made by
	 * back handling therefore does not slide in from the left.
	 */
	boolean Back_KEY = false;

	/** 하단메뉴 홈 버튼 */
	View.OnClickListener mFooterBtnHomeListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// 16 is never stored as a position because onPushView resolves it to 17 or 18, so this
			// skips re-pushing when either home variant is already selected.
			if (mFooter.getSelectedPosition() != 17 && mFooter.getSelectedPosition() != 18) {
				// Clearing before the push leaves the tab screen as the only stack entry, so Back
				// from it reaches the root branch of onPressedBackKey.
				clearHistory();
				onPushView(16, null);
			}
		}
	};

	/** 하단메뉴 카드 버튼 */
	View.OnClickListener mFooterBtnCardListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearHistory();
			onPushView(32, null);
		}
	};

	/** 하단메뉴 스마트오더 버튼 */
	View.OnClickListener mFooterBtnSmartOrderListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Unlike the other tabs, this does not push directly; OrderApCheck decides how to
			// reach order main (80).
			if (mFooter.getSelectedPosition() != 80) {
				OrderApCheck.getInstance(ActivityGroupActivity.this).moveToOrderMain();
			}
		}
	};

	/** 하단메뉴 쿠폰 버튼 */
	View.OnClickListener mFooterBtnCouponListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mFooter.getSelectedPosition() != 54) {
				clearHistory();
				onPushView(54, null);
			}
		}
	};

	/** 하단메뉴 영수증 버튼 (잠금 설정 시 비밀번호 확인) */
	View.OnClickListener mFooterBtnReceiptListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mFooter.getSelectedPosition() != 48) {
				// With the receipt lock on, nothing is pushed here. The push happens in
				// onActivityResult when a result for request code 151 carries passwordRequestID 2.
				if (IActivityCommon.mUserDataMgr.isLock_receiptMain()) {
					IActivityCommon.showPassword(ActivityGroupActivity.this, 2, 1, getString(R.string.msg_login_check_password), "", null);
				} else {
					clearHistory();
					onPushView(48, null);
				}
			}
		}
	};

	/** 하단메뉴 주차정보 버튼 */
	View.OnClickListener mFooterBtnParkingInfoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Has no check on the current position, so tapping this tab again clears the stack and
			// rebuilds the screen; the settings and notice/event tabs behave the same.
			clearHistory();
			onPushView(96, null);
		}
	};

	/** 하단메뉴 설정 버튼 */
	View.OnClickListener mFooterBtnOptionListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearHistory();
			onPushView(50, null);
		}
	};

	/** 하단메뉴 공지/이벤트 버튼 */
	View.OnClickListener mFooterBtnNoticeEventListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			clearHistory();
			onPushView(51, null);
		}
	};

	/** 하단메뉴 결제 버튼 (잠금 설정 시 비밀번호 확인) */
	View.OnClickListener mFooterBtnPaymentEventListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mFooter.getSelectedPosition() != 64) {
				if (IActivityCommon.mUserDataMgr.isLock_paymentMain()) {
					// Same deferred pattern as the receipt tab: password request ID 10 is matched
					// in onActivityResult, which then pushes 64.
					IActivityCommon.showPassword(ActivityGroupActivity.this, 10, 1, getString(R.string.msg_login_check_password), "", null);
				} else {
					clearHistory();
					onPushView(64, null);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		_inst = this;
		/** 에러수신 registerReceiver */
		mNetErrorReceiver = new NetErrorReceiver(this);
		// Listens for the net response error action. onDestroy unregisters this same instance, so
		// registration and unregistration must stay paired.
		this.registerReceiver(mNetErrorReceiver, new IntentFilter("com.bridedex.walletapp.net.response.error"));
		
		super.onCreate(savedInstanceState);
		Microlog.Debug("onCreate()");
		
		nfcController = NfcController.getInstance();

		setContentView(R.layout.r_home);

		mViewAnimator = new ViewAnimator(this);
		
		mContent = (FrameLayout) findViewById(R.id.content);
		mFooter = new FooterLayout(this);
		mHistoryStack = new Stack<Node>();
		
		mActivityManager = getLocalActivityManager();
		
		Intent intent = getIntent();
		
		if(intent != null){
			// getExtras() is dereferenced as soon as the intent is non-null. A missing
			// NOTICE_NEW_TOTAL counts as 0; any positive count shows the new mark on footer tab 8.
			if (intent.getExtras().getInt("NOTICE_NEW_TOTAL", 0) > 0) {
				mFooter.setNewMark(8, View.VISIBLE);
			}
			// A result of 0 or 1 means the launch came from an NFC tag and takes the else branch.
			// Any other value is a normal launch that checks stored push receive times.
			int checkNfcCode = nfcController.nfcActionProc(this, getIntent());
			if (checkNfcCode != 0 && checkNfcCode != 1) {
				/** 푸시 알림 수신 여부 판별 */
				String receivedTimeSpecialCouponPush = IntroActivity.getNowTimePushSpecialCoupon(this);
				String receivedTimeVoucherPush = IntroActivity.getNowTimePushVoucher(this);

				// A stored special coupon push time is checked before a voucher push time. When
				// both are stored, only the coupon one is handled and cleared on this launch.
				if (!receivedTimeSpecialCouponPush.isEmpty()) {
					Microlog.Debug("In receivedTimeSpecialCouponPush()");
					// 현재 시간 가져오기
					int receivedTime = Integer.parseInt(receivedTimeSpecialCouponPush);
					int nowTime = Integer.parseInt(DateUtility.getNowDateTime("yyyyMMddhh"));
					
					// 수신시간 기준 일정 시간 이내 푸시 메시지 수신일 경우만 쿠폰탭으로 이동
					if ((nowTime - receivedTime) <= 100) {
						Microlog.Debug("go Coupon (nowTime - receivedTime = %d)", nowTime - receivedTime);
						// Clearing the stored time before pushing makes the redirect happen once
						// per received push.
						IntroActivity.setNowTimePushSpecialCoupon(this, false);
						onPushView(54, null);
						// Returning here skips the setIntent(null) at the end of the method,
						// unlike the stale-push and plain-launch paths.
						return;
					}
					// 시간이 지났다면 일반적인 푸시 수신과 동일하게 처리
					else {
						Microlog.Debug("go Home (nowTime - receivedTime = %d)", nowTime - receivedTime);
						IntroActivity.setNowTimePushSpecialCoupon(this, false);
						// A stale push goes home, but unlike the plain launch below it does not
						// run the event-tab check.
						onPushView(16, null);
					}
				} else if (!receivedTimeVoucherPush.isEmpty()) {
					Microlog.Debug("In receivedTimeVoucherPush()");
					// 현재 시간 가져오기
					int receivedTime = Integer.parseInt(receivedTimeVoucherPush);
					int nowTime = Integer.parseInt(DateUtility.getNowDateTime("yyyyMMddhh"));

					// 수신시간 기준 일정 시간 이내 푸시 메시지 수신일 경우만 결제탭으로 이동
					if ((nowTime - receivedTime) <= 100) {
						Microlog.Debug("go Coupon (nowTime - receivedTime = %d)", nowTime - receivedTime);
						IntroActivity.setNowTimePushVoucher(this, false);
						onPushView(64, null);
						return;
					}
					// 시간이 지났다면 일반적인 푸시 수신과 동일하게 처리
					else {
						Microlog.Debug("go Home (nowTime - receivedTime = %d)", nowTime - receivedTime);
						IntroActivity.setNowTimePushVoucher(this, false);
						onPushView(16, null);
					}
				} else {
					Microlog.Debug("Out receivedTimeSpecialCouponPush()");

					onPushView(16, null);
					setEventTabNewMark(intent);
				}
			} else {
				Microlog.Info("INSERT NFC ACTION - onCreate()");

				// NFC launch path: initialises shared app state, hands the tag data to
				// IntroActivity.parsePayloadData, then finishes without pushing any view into this
				// group.
				IActivityCommon.AppInit(this);
				
				IntroActivity.parsePayloadData(this, nfcController.getReadedData(), nfcController.getPayloadData(),nfcController.getPayloadString());
				
				setIntent(null);
				finish();
			}
		}
		setIntent(null);
	}
	
	@Override
	public void onBackPressed() {
		onPressedBackKey();
	}

	@Override
	protected void onDestroy() {
		// Pairs with connectNfc in onResume.
		nfcController.disconnectNfc(this);
		
		this.unregisterReceiver(mNetErrorReceiver);
		mNetErrorReceiver = null;
		
		Microlog.Debug("onDestroy()");
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Microlog.Debug("onResume()");

		nfcController.connectNfc(this);
		int i = PasswordActivity._requestID;
		// Recomputed on every resume, so the coupon tab mark follows CouponActivity's current
		// state.
		setCouponTabNewMark();
		super.onResume();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		int checkNfcCode = nfcController.nfcActionProc(this, intent);
		// Opposite test to onCreate: here 0 or 1 means an NFC tag. The payload goes to this
		// class's parsePayloadData, which pushes screens into the running group instead of
		// finishing it.
		if (checkNfcCode == 0 || checkNfcCode == 1) {
			Microlog.Info("INSERT NFC ACTION - onNewIntent()");

			parsePayloadData(nfcController.getReadedData(), nfcController.getPayloadData(),nfcController.getPayloadString());
		}
		super.onNewIntent(intent);
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);

		// The top Node's view context is the child activity on screen, and that activity picks the
		// menu. This chains through getCurrentView() without a null check, so it relies on a
		// non-empty stack.
		Context ctxCurrentActivity = getCurrentView().getCurrentView().getContext();

		MenuInflater mi = getMenuInflater();
		menu.clear();
		boolean rtn = true;
		if (ctxCurrentActivity instanceof ReceiptActivity) {
			mi.inflate(R.menu.menu_receipt_main, menu);
		} else if (ctxCurrentActivity instanceof OptionNoticeActivity) {
			mi.inflate(R.menu.menu_option_notice, menu);
		} else if (ctxCurrentActivity instanceof PointcardMainActivity ||
				ctxCurrentActivity instanceof CreditcardMainActivity) {

			// On card screens the menu key toggles the footer instead of opening a menu; returning
			// false keeps any menu from showing.
			if (mFooter.getVisible() == View.VISIBLE) {
				mFooter.setVisible(View.GONE);
			} else {
				mFooter.setVisible(View.VISIBLE);
			}
			rtn = false;
		} else
			rtn = false;

		return rtn;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean rtn = true;
		Context ctxCurrentActivity = getCurrentView().getCurrentView()
				.getContext();

		if (ctxCurrentActivity instanceof ReceiptActivity) {
			switch (item.getItemId()) {
			case R.id.receipt_restore:
				// Returns immediately, so the restore item never reaches
				// super.onOptionsItemSelected; notice-screen items fall through to it after
				// acting.
				IActivityCommon.showPassword(this, 8, 1, getString(R.string.msg_receipt_restore), getString(R.string.msg_receipt_restore_detail), null);
				return rtn;
			}
		} else if (ctxCurrentActivity instanceof OptionNoticeActivity) {
			switch (item.getItemId()) {
			case R.id.option_go_main:
				clearHistory();
				onPushView(16, null);
				break;
			case R.id.option_go_exit:
				DialogExit dlgExit = new DialogExit();
				dlgExit.createDialog(IActivityCommon.mRootActitivty);
				break;
			}
		}
		rtn = super.onOptionsItemSelected(item);

		return rtn;
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// startActivityForResult()를 이용하여 다른 액티비티를 호출 후 결과를 표시한다.
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 151:
			if (resultCode == RESULT_OK && data != null){
				
				// A missing extra yields -1, which matches neither case, so the result is ignored.
				int requestID = data.getIntExtra("passwordRequestID", -1);
				switch (requestID) {

				case 2:{
					clearHistory();
					onPushView(48, null);
					break;
				}
				case 10:{
					clearHistory();
					onPushView(64, null);
					break;
				}
				}
			}
			break;
		}
	}

	public void onPushView(int acvitiyID, Bundle data) {
		int nCurrentActivityID = acvitiyID;
		
		// 16 is a generic home ID resolved from UserDataManager into 17 (type A) or 18 (type B).
		// The footer and the stack only ever hold the resolved ID.
		if (nCurrentActivityID == 16) {
			if (UserDataManager.getInstance(this).getHomeTypeA())
				nCurrentActivityID = 17;
			else
				nCurrentActivityID = 18;
		}
	
		// The footer moves before the view is built, so it already shows the target tab when
		// pushView attaches the view.
		mFooter.setPosition(nCurrentActivityID);

		View vwCurrentView = AppDefinition.SubActivityInfo.getNextActivityView(mActivityManager, this, nCurrentActivityID, data);
		// 생성된 액티비티 뷰를 붙입니다.
		pushView(vwCurrentView, nCurrentActivityID);
	}

	public void setNewMark(int tabNum, int visible) {
		mFooter.setNewMark(tabNum, visible);
	}

	private void setCouponTabNewMark() {
		// Tab 5 shows the mark only while CouponActivity reports a new special coupon; otherwise
		// it is hidden.
		if (CouponActivity.checkNewSpecialCoupon(this)) {
			setNewMark(5, View.VISIBLE);
		} else {
			setNewMark(5, View.GONE);
		}
	}
	
	 private ArrayList<HashMap<String, String>> LocalData;

	private void setEventTabNewMark(Intent intent) {
		// Does nothing unless the Event_List extra is present and non-empty.
		if (intent.getExtras().getStringArrayList("Event_List") != null && 
				intent.getExtras().getStringArrayList("Event_List").size() > 0){
			LocalData = new EventUtile().LocalData(_inst);
		    
			// Reads the first local record's Chk_Date. Without one, the event screen always opens;
			// with one, it opens only when the stored date is earlier than today.
			if(LocalData.get(0).get("Chk_Date")!=null){

			    Calendar cal = Calendar.getInstance();
			    StringBuffer Date = new StringBuffer();
			    Date.append(cal.get(Calendar.YEAR));
			    // Calendar.MONTH is zero-based, hence the +1; the year, month and day are
			    // concatenated into one number compared against Chk_Date.
			    Date.append(EventFunction.pad(cal.get(Calendar.MONTH)+1));
			    Date.append(EventFunction.pad(cal.get(Calendar.DATE)));

			    if(Integer.parseInt(LocalData.get(0).get("Chk_Date")) <  Integer.parseInt(Date.toString())) {
			    	Bundle data = new Bundle();
			    	data.putInt("idx", 0);
			    	data.putStringArrayList("Event_List",intent.getExtras().getStringArrayList("Event_List"));
			    	// Screen 131 is started as a separate activity through ActivityInfo, not
			    	// pushed into this group's stack; footer tab 2 gets the new mark either way.
			    	startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(), 131 ,data));
			    	mFooter.setNewMark(2,View.VISIBLE); 
			    }
			}else{
				Bundle data = new Bundle();
		    	data.putInt("idx", 0);
		    	data.putStringArrayList("Event_List",intent.getExtras().getStringArrayList("Event_List"));
		    	startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(), 131 ,data));  
		    	mFooter.setNewMark(2,View.VISIBLE); 
			}
		 }
	}

	public void onPressedBackKey() {
		Back_KEY = true;
		Logger.infoLogWriter("getViewSize() >>>>>> " + getViewSize());
		// With more than one entry, back pops within the history; with one (or none), the root
		// rules below apply.
		if (getViewSize() > 1) {
			// 백키처리 활성화
			Back_KEY = false;
			// When OrderAddMenuActivity's closeSdShopping returns true, back only closes that
			// panel and the stack is left unchanged.
			if ((getCurrentView().getCurrentView().getContext() instanceof OrderAddMenuActivity)
					&& ((OrderAddMenuActivity) getCurrentView().getCurrentView().getContext())
							.closeSdShopping()) {
				// SD 간편장바구니 동작 종료
			}
			else {
				// popView drops the top node and its view; the new top is re-attached by
				// startMoveToView, which also moves the footer to its ID.
				Node currentView = this.popView();
				Node preView = getCurrentView();
	
				startMoveToView(currentView, preView);
				
				// The returning screen gets its refresh hook according to its type. Types not
				// listed here are shown again without a call.
				if (preView.mCurrentView.getContext() instanceof HomeATypeActivity) {
					((HomeATypeActivity) preView.mCurrentView.getContext()).onRefresh();
				}
				
				if (preView.mCurrentView.getContext() instanceof HomeBTypeActivity) {
					((HomeBTypeActivity) preView.mCurrentView.getContext()).onRefresh();
				}
	
				if (preView.mCurrentView.getContext() instanceof OrderMainActivity) {
					((OrderMainActivity) preView.mCurrentView.getContext()).onRefresh();
				}
	
				if (preView.mCurrentView.getContext() instanceof OrderAddMenuActivity) {
					((OrderAddMenuActivity) preView.mCurrentView.getContext()).onRefresh();
				}
	
				if (preView.mCurrentView.getContext() instanceof OrderShoppingActivity) {
					((OrderShoppingActivity) preView.mCurrentView.getContext()).onRefresh();
				}
				if (preView.mCurrentView.getContext() instanceof EventMainActivity) {
					((EventMainActivity) preView.mCurrentView.getContext()).doRefresh();
				}
				if (preView.mCurrentView.getContext() instanceof EventDetailActivity) {
					((EventDetailActivity) preView.mCurrentView.getContext()).doRefresh();
				}
				if (preView.mCurrentView.getContext() instanceof PaymentActivity) {
					((PaymentActivity) preView.mCurrentView.getContext()).onRefresh();
				}
	
				// Backs out of the voucher combine screen and also calls onBackPressed on the
				// screen linked beneath it through mPre. That linked node's context must be a
				// VoucherMngActivity for the cast to hold.
				if (preView.mCurrentView.getContext() instanceof VoucherCombineActivity) {
					((VoucherCombineActivity) preView.mCurrentView.getContext()).onBackPressed();
					((VoucherMngActivity) preView.mPre.mCurrentView.getContext()).onBackPressed();
	
				}
			}
		} else {
			// At the root during tag shopping, back resets to order main (80) instead of going
			// home or exiting.
			if (getCurrentView().getCurrentView().getContext() instanceof OrderShoppingActivity
					&& ((OrderShoppingActivity) getCurrentView().getCurrentView()
							.getContext()).isStartedTagShopping()) {

				clearHistory();
				onPushView(80, null);

			} else {
				// If the footer touch area is enabled, this back press only disables it; the next
				// press is handled normally.
				mFooter.setFooterPosition(0);
				if (mFooter.isTouchAreaEnable()) {
					mFooter.setTouchAreaEnable(false);
					Back_KEY = false;
				} else {
					Node currentView = getCurrentView();
					// From home (17 or 18) back opens the exit dialog. From any other root screen
					// it clears the stack and goes home, with Back_KEY still true so only
					// push_right_in plays.
					if (currentView.getViewID() == 17 || currentView.getViewID() == 18) {
						// 백키 처리가 완료 되었습니다.
						Back_KEY = false;
					
						DialogExit dlgExit = new DialogExit();
						dlgExit.createDialog(IActivityCommon.mRootActitivty);

					} else {
						clearHistory();
						onPushView(16, null);

						/** 에니메이션 추가 부분 */
						mContent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));

					}
				}

			}

		}
	}
	
	/**
	 * 히스토리에서 viewID의 화면으로 이동합니다. 없으면 새로 띄웁니다.
	 * 
	 * @return boolean - 히스토리의 화면으로 이동했는지 여부 <br/>
	 */
	public boolean goStackActivity(int viewID) {

		boolean rtn = false;
		// With one entry or none, nothing changes and false is returned.
		if (getViewSize() > 1) {
			
			// The current top is popped before searching, so it can never be the match. Example:
			// stack [17, 32, 54, 64] and viewID 32. Popping 64 leaves [17, 32, 54]; searchView
			// gives 1; clearElementAt pops 54 and returns 32. If no match is found, the screen is
			// pushed fresh and false is returned.
			Node currentView = this.popView();
			Node preView = this.clearElementAt(viewID);
			if(preView == null){
				onPushView(viewID, null);
			}
			else{
				startMoveToView(currentView, preView);
				rtn = true;
			}
		} 
		return rtn;
	}
	
	/** 백키 처리 부분 */
	/***
	 * Stack[Node]을 이용하여 뷰 히스토리를 직접 컨트롤 합니다.
	 */

	private void startMoveToView(Node currentView, Node moveView) {
		// Removes the last child if more than one is attached.
		if(mContent.getChildCount() > 1)
			mContent.removeViewAt(((mContent.getChildCount())-1));
		
		// Detaching before addView avoids adding a view that still has a parent, which ViewGroup
		// rejects. It also puts the returning view last, on top of the container.
		mContent.removeView(moveView.getCurrentView());
		mContent.addView(moveView.getCurrentView());
		/** 에니메이션 추가 부분 */
		mContent.startAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));

		/** 하단 Footer Menu Position 변경 부분 */
		mFooter.setPosition(moveView.getViewID());
	}

	/***
	 * 첫 번째 View의 Node를 반환합니다.
	 * 
	 * @return Node - 첫 번째 Node <br/>
	 */
	private Node getFirstViewId() {
		Node view = null;
		// Returns the bottom (oldest) entry, or null when the stack is empty.
		if (getViewSize() > 0)
			view = mHistoryStack.firstElement();
		return view;
	}

	/***
	 * Push된 View의 Node를 조회합니다.
	 * 
	 * @return Node - 가장 나중에 Push된 Node <br/>
	 */
	public Node getCurrentView() {
		// 가장 나중에 스택에 쌓인 Node
		int size = getViewSize();
		// Returns null on an empty stack; several callers dereference the result directly and rely
		// on at least one entry.
		if (size > 0)
			return mHistoryStack.peek();

		return null;
	}

	/***
	 * Node를 Stack에서 POP합니다.
	 * 
	 * @return Node - POP된 Node <br/>
	 */
	public Node popView() {
		// Returns null on an empty stack. Otherwise it removes the node's view from mContent too,
		// so callers need not detach it again.
		if (mHistoryStack.empty())
			return null;

		Node item = mHistoryStack.pop();
		/** 현재 Activvity VIew 삭제 */
		mContent.removeView(item.getCurrentView());
		
		return item;
	}

	/***
	 * ViewID를 Stack에 Push합니다.
	 * 
	 * @return 없음. <br/>
	 */
	public void pushView(View view, int viewID) {
		Logger.infoLogWriter("pushView !!!!!!");

		Node currentNode = null;

		// The previous top becomes the new node's mPre; the voucher branch of onPressedBackKey
		// walks this link.
		if (!mHistoryStack.empty()) {
			currentNode = mHistoryStack.peek();
		}

		Node item = new Node(view, viewID);
		if (currentNode != null)
			item.setPreNode(currentNode);
		mHistoryStack.push(item);

		// A null view still gets a stack entry but adds nothing to mContent, and it leaves
		// Back_KEY unchanged.
		if (view != null) {
			if (!Back_KEY) {
				Logger.infoLogWriter("loadAnimation !!!!!!");
				mContent.setAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			}
			// 백키 처리가 완료 되었습니다.
			Back_KEY = false;
			mContent.addView(view);
		}
	}

	/***
	 * 히스토리를 모두 제거합니다.
	 * 
	 * @return boolean - 히스토리가 비었는지 여부 <br/>
	 */
	public boolean clearHistory() {
		// Clears both the stack and every child of mContent, so the returned value is always true.
		mHistoryStack.clear();
		mContent.removeAllViews();
		return mHistoryStack.empty();
	}

	/***
	 * 히스토리에서 ViewID보다 나중에 쌓인 것을 제거하여 해당 ViewID의 Node를 반환
	 * 
	 * @return Node - 해당 ViewID의 Node, 없으면 null <br/>
	 */
	public Node clearElementAt(int ViewId) {
		Node target = null;
		if (mHistoryStack.empty())
			return target;

		int position = searchView(ViewId);

		if (position < 0)
			return target;

		// Counts the entries above the match. Example: size 5 and position 1 give 5 - 1 - 1 = 3
		// pops, leaving the match on top.
		int cntMax = getViewSize() - 1 - position;
		for (int i = 0; i < cntMax; i++) {
			Node node = popView();
			mContent.removeView(node.getCurrentView());
		}
		// Stack에서 제거 (View제거는 내부에서 이미 제거했음...)

		target = getCurrentView();
		// searchView returns the lowest match, so any duplicates of the same ID above it have
		// already been popped. This check confirms the top really is the requested ID.
		if (target.getViewID() != ViewId)
			target = null;
		return target;

	}

	/***
	 * 히스토리에서 해당 ViewID를 검색하여 위치를 반환한다.
	 * 
	 * @return int - 해당 ViewID의 위치 반환 <br/>
	 */
	public int searchView(int ViewId) {
		int position = -1;
		if (mHistoryStack.empty())
			return position;

		int length = getViewSize();
		// Scans from index 0 (the bottom) upward and stops at the first hit, so the oldest entry
		// with the ID wins. It returns -1 when there is no match.
		for (int i = 0; i < length; i++) {
			Node node = mHistoryStack.get(i);
			if (node.getViewID() == ViewId) {
				position = i;
				break;
			}
		}
		return position;

	}

	/***
	 * 현재 Push된 Node의 전체 개수를 반환합니다.
	 * 
	 * @return int - Node 개수 반환 <br/>
	 */
	public int getViewSize() {
		return mHistoryStack.size();
	}

	/***
	 * History Class
	 */
	public class Node {
		// Member Valiable....
		private int mViewID = 0;
		/**
		 * The child screen's view that gets attached to and detached from mContent.
		 */
		private View mCurrentView = null;
		/**
		 * Back-link to the entry that was on top when this one was pushed; pushView sets it.
		 */
		private Node mPre = null;

		// Constructor
		public Node() {

		}

		public Node(View view, int id) {
			mCurrentView = view;
			mViewID = id;
		}

		public Node(View view, int id, Node preNode) {
			mCurrentView = view;
			mViewID = id;
			mPre = preNode;
		}

		// get/set
		public int getViewID() {
			return mViewID;
		}

		public void setViewID(int mViewID) {
			this.mViewID = mViewID;
		}

		public View getCurrentView() {
			return mCurrentView;
		}

		public void setCurrentView(View mCurrentView) {
			this.mCurrentView = mCurrentView;
		}

		public Node getPreNode() {
			return mPre;
		}

		public void setPreNode(Node mPre) {
			this.mPre = mPre;
		}

	}

	/**
	 * Returns a code for the payload kind handled: 6 for the promotion case, 2 for an unknown
	 * type, and otherwise the value set in each case.
	 */
	private int parsePayloadData(Bundle bundle, byte[] payload, String strPayload) {
		int result = 6;

		// A null bundle means the whole payload is handed to parseReceipt1St unchanged.
		if (bundle == null)
			result = IActivityCommon.parseReceipt1St(this, payload, strPayload);
		else {
			Microlog.Debug("2차 NFC : NFC Format.");
			int nNfcType = bundle.getInt("nfcFormatType");

			switch (nNfcType) {
			case 1:
				// This format's payload is parsed from index 6 on, so the first six bytes are
				// dropped before parseReceipt1St.
				IActivityCommon.parseReceipt1St(this,
						Arrays.copyOfRange(payload, 6, payload.length),
						strPayload);
				result = 5;
				break;

			case 2:
				// NFC 프로모션
				Intent intent = new Intent(this, DialogActivity.class);
				intent.putExtra("dialogType", 4);
				intent.putExtra("goodsCd", bundle.getString("goodsNo", ""));
				startActivity(intent);
				break;

			case 5:
				// This case and the ones after it clear the history and push a screen with the NFC
				// bundle passed on as its data.
				clearHistory();
				onPushView(82, bundle);
				result = 8;
				break;

			case 7:
				//쿠폰 히스토리 조회 (NFC 처리)
				clearHistory();
				onPushView(54, bundle);
				result = 7;
				break;

			case 8:
				// 스탬프 패키지 적립 (NFC Tag 처리)
				clearHistory();
				onPushView(80, bundle);
				result = 9;
				break;

			case 10:
				clearHistory();
				onPushView(85, bundle);
				result = 10;
				break;

			case 20:
				clearHistory();
				onPushView(128, bundle);
				result = 20;
				break;

			default:
				result = 2;
				break;
			}
		}

		return result;
	}

}
