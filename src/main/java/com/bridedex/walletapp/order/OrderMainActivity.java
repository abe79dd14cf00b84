/*
 * Hosts the mobile-order home screen: a paged grid of ordering corners for the chosen store, plus
 * a store picker, cart badge, waiting-ticket badge and info button. Creating, re-entering and
 * resuming the screen each load the store list from OrderApCheck, queue server requests, and
 * rebuild the pager and badges when handlingSequence receives the responses. OrderManager pushes
 * cart changes to the observer, which keeps the cart badge in step. Screens open either as plain
 * activities or, when an ActivityGroupActivity parent exists, through mParent.onPushView. The
 * corner order built from the response is shared with later screens through mAlsCornerCode.
 */
package com.bridedex.walletapp.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.OrderItem;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.manager.OrderObserver;
import com.bridedex.walletapp.order.OrderApCheck.ApInfoData;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.NetErrorReceiver;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * @category 모바일 오더 메인 화면
 */
public class OrderMainActivity extends IActivityCommon implements View.OnClickListener {
	public static final String NAME = "OrderMainActivity";

	/**
	 * Request code for the store picker; onActivityResult acts only on this code.
	 */
	private static final int REQ_SELECT_STORE = 1000;
	
	public static final String BUNDLE_CONNER_IDX_KEY = "BUNDLE_CONNER_IDX_KEY";
	public static final String BUNDLE_CONNER_CD_KEY  = "BUNDLE_CONNER_CD_KEY";
	public static final String BUNDLE_STORE_CD_KEY   = "BUNDLE_STORE_CD_KEY";
	public static final String BUNDLE_NET_CNT_KEY    = "BUNDLE_NET_CNT_KEY";
	/**
	 * NetTask에서 호출된 횟수
	 */
	public static final String BUNDLE_NET_CALL_KEY   = "BUNDLE_NET_CALL_KEY";
	/**
	 * Sent as the service name with the 142 request that onResume queues.
	 */
	public static final String CHANNEL_SERVICE_NAME  = "\uc2a4\ub9c8\ud2b8\uc624\ub354";
	
	/**
	 * Corners shown per pager page; onClick and addViewPagerItems both rely on this page size.
	 */
	private static final int mNTotalCornerCnt = 6; /* 홈 화면 전체 코너 개수 */

	/**
	 * Holds the most recently created instance; the ticket listener and the no-mobile-card popup
	 * use it as their Context.
	 */
	public static OrderMainActivity    _inst    = null;
	public    ActivityGroupActivity    mParent  = null;
	
	private OrderMainViewPager mVpOrderMain     = null;

	private TextView   mTvStore        = null;
	private Button     mBtStore        = null;
	
	
	private ImageButton mIbShopping     = null;
	private ImageButton mIbTicket       = null;
	private ImageButton mIbInfo         = null;
	
	private TextView    mTvShoppingCnt  = null;
	private TextView    mTvTicketCnt    = null;

	private ArrayList<ApInfoData> mStoreInfoList         = new ArrayList<ApInfoData>();
	private ArrayList<String>     mStoreNmList           = new ArrayList<String>();
	/**
	 * Corner keys as "pattern;corner", in the order the pager shows them, so a flat corner index
	 * from onClick points into this list for the next screen.
	 */
	private ArrayList<String>     mAlsCornerCode         = new ArrayList<String>();

	/**
	 * NetTask에서 호출된 횟수
	 */
	private int                   mNetworkCallCnt        = 0;

	private NetErrorReceiver      mNetErrorReceiver      = null;
	/**
	 * Read from the intent by getBundleData; with LoginActivity.bEntered false it turns on
	 * double-back-to-exit.
	 */
	private boolean               mIntroEnterd           = false;
	/**
	 * True only for RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME ms after the first back press; a second
	 * press within that window ends the app.
	 */
	private boolean               mEnableExit            = false;

	/* 한번더 뒤로가기 버튼 호출 시 DisableExit Flag 초기화 지연시간(약 2초) */
	private final int RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME = 2000;

	/**
	 *	장바구니 수량 및 Visible여부 처리 @see {@linkplain OrderManager}
	 */
	OrderObserver mOrderObserver = new OrderObserver() {
		/**
		 * 품절되지 않은 항목의 PLU수량을 합하여 장바구니 수량을 표시한다
		 */
		@Override
		public void updateData(Map<String, OrderItem> orderItems) {
			// Adds up PLU counts of items not sold out; for example items of 2 and 3 plus a
			// sold-out item of 4 show "5", and a total of 0 hides the badge.
			int nTotalCount = 0;
			for(String key : orderItems.keySet()) {
				OrderItem item = orderItems.get(key);
				if (item.getSoldOut() == false) {
					nTotalCount += item.getPluCnt();
				}
			}
			
			if(nTotalCount > 0) {
				mTvShoppingCnt.setVisibility(View.VISIBLE);
				mTvShoppingCnt.setText(Integer.toString(nTotalCount));
			} else {
				mTvShoppingCnt.setVisibility(View.GONE);
			}
		}
	};
	
	ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int nPos) {
			// Rebuilds the dot indicator so the dot for the newly selected page is highlighted.
			createDotPanel(mVpOrderMain.getViewPagerItemSize(), nPos);
		}

		@Override
		public void onPageScrolled(int nPos, float fPosOffset, int nPosOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int nState) {

		}
	};
	
	
	View.OnClickListener mStoreClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent()) {
				showStoreSecectionDialog();
			}
		}
	};

	
	View.OnClickListener mShoppingClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(isEnableClickEvent()) {
				// Passes the current store code, the shown corner order and the network call count
				// to the cart screen.
				Bundle data = new Bundle();
				data.putString(BUNDLE_STORE_CD_KEY,   OrderApCheck.getInstance(OrderMainActivity.this).getFindApInfo().getStoreCode());
				data.putStringArrayList(BUNDLE_CONNER_CD_KEY, mAlsCornerCode);
				data.putInt(BUNDLE_NET_CNT_KEY, mNetworkCallCnt);
				if (mParent == null) {
					// When standalone, the error receiver is released before leaving; onResume
					// registers it again on return. A receiver that is not registered makes
					// unregisterReceiver throw IllegalArgumentException, which is only logged.
					if (mNetErrorReceiver != null) {
						try {
							unregisterReceiver(mNetErrorReceiver);
						} catch (IllegalArgumentException e) {
							Microlog.Error(e);
						}
					}
					Intent intent = new Intent(OrderMainActivity.this, OrderShoppingActivity.class);
					intent.putExtra("activityData", data);
					startActivity(intent);
				} else {
					mParent.onPushView(82, data);
				}
			}
		}
	};

	View.OnClickListener mTicketClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (isEnableClickEvent()) {
				// The ticket screen opens at once inside the activity group or when logged in;
				// otherwise a flag is set so the ticket flow can start after the intro and login
				// path.
				if ( mParent != null || mUserDataMgr.isLogin() == true) {
					Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(OrderMainActivity._inst,
							134,
							null);
					startActivity(intent);
				} else {
					mUserDataMgr.setStartOrderTicket(true);
					Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
					// SINGLE_TOP reuses an IntroActivity already on top instead of stacking a new
					// one.
					intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
				}
			}
		}
	};

	View.OnClickListener mInfoClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (isEnableClickEvent()) {
				if (mParent == null) {
					Intent intent = new Intent(OrderMainActivity.this, OrderInfoActivity.class);
					startActivity(intent);
				} else {
					mParent.onPushView(84, null);
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Microlog.Debug("OrderMainActivity::onCreate");
		// Runs AppInit first when mNetOperator is unset, because the requests queued below need
		// it.
		if(mNetOperator == null) {
			AppInit(this);
		}
		_inst      = this;
		// Null when the activity runs on its own; that null is what selects the standalone
		// branches throughout.
		mParent    = (ActivityGroupActivity)getParent();
		setContentView(R.layout.main_order);

		mVpOrderMain     = (OrderMainViewPager)findViewById(R.id.main_order_vp);
		mTvStore         = (TextView)findViewById(R.id.main_order_tv_store);
		mBtStore         = (Button)findViewById(R.id.main_order_bt_store);
		mIbShopping      = (ImageButton)findViewById(R.id.main_order_bt_shopping);
		mIbTicket        = (ImageButton)findViewById(R.id.main_order_bt_number);
		mIbInfo          = (ImageButton)findViewById(R.id.main_order_bt_info);
		mTvShoppingCnt   = (TextView)findViewById(R.id.main_order_tv_shopping);
		mTvTicketCnt     = (TextView)findViewById(R.id.main_order_tv_number);
		
		// Registering and then notifying at once fills the cart badge from the current cart before
		// any change occurs.
		OrderManager.getInstance(this).registerObserver(mOrderObserver);
		OrderManager.getInstance(this).notifyObservers();

		mVpOrderMain.setOnPageChangeListener(mPageChangeListener);
		mBtStore.setOnClickListener(mStoreClickListener);
		mIbShopping.setOnClickListener(mShoppingClickListener);
		mIbTicket.setOnClickListener(mTicketClickListener);
		mIbInfo.setOnClickListener(mInfoClickListener);

		Intent it = getIntent();
		Bundle bundle = it.getBundleExtra("activityData");
		// An "isLoading" flag in the launch bundle sends the user on to the 135 screen with the
		// same bundle.
		if(bundle != null) {
			boolean isLoading = bundle.getBoolean("isLoading", false);
			if(isLoading == true)
				moveToPaymentComplete(bundle);
		}

		// Order matters: the bundle may override the store code, setStoreInfo then settles the
		// current store, and only then are corners requested for that store.
		getBundleData(null);
		setStoreInfo();
		getCornerListServer();

		showLoading(this, true);
		startNetTask();

		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Microlog.Debug("OrderMainActivity::onNewIntent");
		getBundleData(intent);
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("activityData");
			if (bundle != null) {
				boolean isLoading = bundle.getBoolean("isLoading", false);
				if(isLoading == true)
					moveToPaymentComplete(bundle);
			}
		}
		setStoreInfo();
		getCornerListServer();
		showLoading(this, true);
		startNetTask();
	}
	

	@Override
	protected void onResume() {
		Microlog.Debug("OrderMainActivity::onResume");
		if (mParent == null) {
			// Standalone only. Unregistering before registering keeps the receiver registered just
			// once across repeated resumes, including calls through onRefresh and
			// onActivityResult.
			if(mNetErrorReceiver == null) {
				mNetErrorReceiver = new NetErrorReceiver(this);
			}
			
			try {
				unregisterReceiver(mNetErrorReceiver);
			} catch (IllegalArgumentException e) {
				Microlog.Error(e);
			}
			registerReceiver(mNetErrorReceiver, 
					new IntentFilter("com.bridedex.walletapp.net.response.error"));
		}
		

		// Queues the ticket-count request and the optional 142 request only while the task
		// manager's start lock is off.
		if(mNetTaskMgr.getStartLock() == false) {
			getOrderListServer();
			Intent it = getIntent();
			Microlog.Debug("OrderMainActivity::intent=" + it);
			if(it != null) {
				Bundle bundle = it.getBundleExtra("activityData");
				if(bundle != null) {
					// "CheckApList" in the bundle triggers the 142 request for a logged-in user.
					boolean bSaveLocation = bundle.getBoolean("CheckApList", false);
					if(bSaveLocation == true) {
						Microlog.Debug("OrderMainActivity::bSaveLocation");
						if(mUserDataMgr.isLogin() == true)
							addNetTask(142, mNetOperator.getStartServiceSS042(mUserDataMgr.getMembership16digit(), CHANNEL_SERVICE_NAME));
					}
				}
			} 
			// Clearing the intent stops the flags above being handled again on the next resume;
			// later getIntent calls then return null.
			setIntent(null);
			
			startNetTask();
		}

		super.onResume();
	}
	
	public void onRefresh() {
		onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		// Unhooks the cart observer and releases the error receiver; a receiver that is not
		// registered only logs the exception.
		OrderManager.getInstance(this).removeObaserver(mOrderObserver);
		
		if(mNetErrorReceiver != null) {
			try {
				unregisterReceiver(mNetErrorReceiver);
			} catch (IllegalArgumentException e) {
				Microlog.Error(e);
			}
			mNetErrorReceiver = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Microlog.Debug("OrderMainActivity::onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode) {
		case REQ_SELECT_STORE:
			Microlog.Debug("OrderMainActivity::onActivityResult:REQ_SELECT_STORE");
			if(resultCode == RESULT_OK) {
				if(data == null) {
					break;
				}
				
				String storeNm = data.getStringExtra("checked");
				// Nothing reloads when the picked name matches the shown one. Otherwise the store
				// changes, the cart is emptied, corners and tickets are requested again, and
				// onResume runs its resume steps.
				if(mTvStore.getText().toString().equals(storeNm) == false) {
					OrderApCheck.getInstance(this).setFindApInfoStoreName(storeNm);
					mTvStore.setText(OrderApCheck.getInstance(this).getFindApInfo().getStoreName());
					OrderManager.getInstance(this).clearOrderItem();
					getCornerListServer();
					getOrderListServer();
					showLoading(this, true);
					startNetTask();
					onResume(); 
				}
			}
			
			break;
		}
	}
	
	/* 
	 * Intro로 부터 진입했다면 한번더 뒤로가기 터치 시 응용종료가 가능하도록 한다 
	 */
	@Override
	public void onBackPressed() {
		Microlog.Debug("OrderMainActivity::onBackPressed::mIntroEnterd=" + mIntroEnterd + " bEntered=" + LoginActivity.bEntered);
		// Double-back exit applies only when the screen came from the intro and
		// LoginActivity.bEntered is false. The first press shows a toast and arms mEnableExit, a
		// runnable posted on the pager disarms it after 2000 ms, and a second press within that
		// time finishes the group activity and the app.
		if(mIntroEnterd == true && LoginActivity.bEntered == false) {
			Microlog.Debug("OrderMainActivity::onBackPressed::1");
			if(mEnableExit == true) {
				if(ActivityGroupActivity._inst != null)
					ActivityGroupActivity._inst.finish();
				appFinish(this);
			} else {
				Toast.makeText(this, R.string.msg_login_back_to_exit, Toast.LENGTH_SHORT).show();
				mEnableExit = true;
				mVpOrderMain.postDelayed(new Runnable() {	
					@Override
					public void run() {
						mEnableExit = false;
					}
				}, RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME);
			}
		} else
			super.onBackPressed();
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		boolean bReturn = false;
		// Each response carries parallel string columns keyed by field name. Index i of every
		// column belongs to the same row.
		ResponseParcel response = bundle.getParcelable("responseMessage");
		Map<String, ArrayList<String>> map = response.getDataResources();
		switch (trCode)
		{
			case 135:
				Microlog.Debug("OrderMainActivity::TagFilterSS035");
				// Removes duplicate rows by the "pattern;corner" key, keeping the first name and
				// image for each key, then shuffles the keys.
				Map<String, String> mapCornerName = new HashMap<String, String>();
				ArrayList<String>   alsCornerName = new ArrayList<String>();
				Map<String, String> mapCornerImage = new HashMap<String, String>();
				ArrayList<String>   alsCornerImage = new ArrayList<String>();
				mAlsCornerCode.clear();
				ArrayList<String>   alsCornerCode = new ArrayList<String>();
				for (int i = 0; map.get("cornerNo").size() > i; i++) {
					if (!mapCornerName.containsKey(map.get("patternNo").get(i).trim() + ";" +
							(map.get("cornerNo").get(i).trim()))) {
						mapCornerName.put(map.get("patternNo").get(i).trim() + ";" +
								(map.get("cornerNo").get(i).trim()), map.get("cornerNm").get(i).trim());
						mapCornerImage.put(map.get("patternNo").get(i).trim() + ";" +
								(map.get("cornerNo").get(i).trim()), map.get("cornerImg").get(i).trim());
						alsCornerCode.add(map.get("patternNo").get(i).trim() + ";" +
								(map.get("cornerNo").get(i).trim()));
					}
				}

				if(alsCornerCode.size() > 0) {
					Collections.shuffle(alsCornerCode); // 우선 수순 섞음

					// Groups the shuffled keys by pattern. The pattern starts unset; the first
					// entry sets it and i-- revisits that entry, so it matches. Every entry with
					// that pattern is then moved out in list order, and i-- after each removal
					// keeps the index on the next entry. The while loop repeats with the next
					// remaining pattern. For example, shuffled [2;5, 1;3, 2;1] becomes [2;5, 2;1,
					// 1;3].
					int i = 0;
					while(alsCornerCode.size() > 0) {
						String sPatternNo = "";
						for (i = 0; alsCornerCode.size() > i; i++) {
							String sfCornerNo = alsCornerCode.get(i);
							String [] saCornerNo = sfCornerNo.split(";");
							if(sPatternNo.equals(saCornerNo[0])) { //패턴이 같을 때
								mAlsCornerCode.add(sfCornerNo);
								alsCornerCode.remove(sfCornerNo);
								i--; //목록에서 꺼냈으므로, 카운트를 하나 빼준다.
							} else {
								if(sPatternNo.length() == 0) {
									sPatternNo = saCornerNo[0];
									i--; //패턴 번호가 없을 경우 i--를 시켜줌.
								}
							}
						}
					}


					// Names and images are collected in the grouped order so pager slots line up
					// with mAlsCornerCode.
					for (String sfCornerNo :  mAlsCornerCode) {
						alsCornerName.add(mapCornerName.get(sfCornerNo));
						alsCornerImage.add(mapCornerImage.get(sfCornerNo));
					}

					addViewPagerItems(alsCornerName, alsCornerImage);
				}

				mNetworkCallCnt++;
				showLoading(this, false);
				bReturn = true;
				stopLoadingWhenFinish = true;
				break;
			case 139:
				Microlog.Debug("OrderMainActivity::TagFilterSS039");
				// Counts orders whose useFlg is anything other than "Y" (case ignored); a count of
				// 0 hides the ticket badge.
				int useableTicketCnt = 0;
				for(int i = 0; i < map.get("orderNo").size(); i++) {
					if(map.get("useFlg").get(i).equalsIgnoreCase("Y") == false) {
						useableTicketCnt++;
					}
				}
				Microlog.Debug("useableTicketCnt=%d", useableTicketCnt);
				if(useableTicketCnt > 0) {
					mTvTicketCnt.setVisibility(View.VISIBLE);
					mTvTicketCnt.setText(Integer.toString(useableTicketCnt));
				}
				else
					mTvTicketCnt.setVisibility(View.GONE);
				
				// Reports false when OrderWaitingNumberTicketActivity is the root activity, and
				// true otherwise.
				if (IActivityCommon.mRootActitivty instanceof OrderWaitingNumberTicketActivity) {
					Microlog.Debug("OrderMainActivity::TagFilterSS039::return false");
					bReturn = false;
				} else {
					Microlog.Debug("OrderMainActivity::TagFilterSS039::return true");
					bReturn = true;
				}

				break;
			case 142:
			{
				bReturn = true;
			}
				break;
		}
		return bReturn;
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	}

	@Override
	public String getImplClassName() {
		return this.NAME;
	}

	@Override
	public void showAppletProgress(boolean bFlag) {
	}

	@Override
	public void onClick(View v) {
		Microlog.Debug("OrderMainActivity::onClick");
		if(isEnableClickEvent()) {
			int nCornerIdx = -1;
			int nIdx       = -1;

			switch(v.getId()) {
			case R.id.main_order_corner_ll_0:
				nIdx = 0;
				break;
			case R.id.main_order_corner_ll_1:
				nIdx = 1;
				break;
			case R.id.main_order_corner_ll_2:
				nIdx = 2;
				break;
			case R.id.main_order_corner_ll_3:
				nIdx = 3;
				break;
			case R.id.main_order_corner_ll_4:
				nIdx = 4;
				break;
			case R.id.main_order_corner_ll_5:
				nIdx = 5;
				break;
			}

			if(nIdx > -1) {
				// Turns the page and slot into a flat index into mAlsCornerCode; slot 3 on the
				// second page (index 1) gives 3 + 1 * 6 = 9.
				nCornerIdx = nIdx + (mVpOrderMain.getCurrentItem() * mNTotalCornerCnt);
				Microlog.Debug("OrderMainActivity::onClick: nCornerIdx=" + nCornerIdx);
				if (mParent == null)
					moveToAddMenu(nCornerIdx);
				else {
					// 유심 카드 및 모바일 카드를 가지고 있지 않다면 alert popup을 생성한다.
					CardItemManager mng = CardItemManager.getInstance(_inst);

					// Inside the group, a user with no USIM card items first sees a notice popup.
					// Confirming or cancelling it both continue to the add-menu screen with the
					// same corner index.
					if(mng.getUsimCreditcardItemList().size() > 0)
						moveToAddMenu(nCornerIdx);
					else {
						final int popup_nCornerIdx = nCornerIdx;
						final DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify), getString(R.string.order_add_menu_need_mobilecard_popup_memo));

						final View.OnClickListener okListener = new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								moveToAddMenu(popup_nCornerIdx);
								popupDlg.getDialog().dismiss();
							}
						};

						final DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								moveToAddMenu(popup_nCornerIdx);
								popupDlg.getDialog().dismiss();
							}
						};

						popupDlg.createDialog(_inst, false, okListener, cancelListener);
					}
				}
			}
		}
	}

	private void getBundleData(Intent it) {
		// A null argument means the current intent. mIntroEnterd is reset from the bundle every
		// time it is read, and is false when the key is absent.
		if(it == null)
			it = getIntent();
		if(it != null) {
			Bundle bundle = it.getBundleExtra("activityData");
			if(bundle != null) {
				mIntroEnterd = bundle.getBoolean("isOrderMainIntroIntent", false);
				
				if(bundle.containsKey("orderStoreCd")) {
					OrderApCheck.getInstance(this).setFindApInfoStoreCode(bundle.getString("orderStoreCd"));
				}
			}
		}
	}

	private void addViewPagerItems( ArrayList<String> alsCornerName, ArrayList<String> alsCornerImage ) {
		// Splits the corners into pages of mNTotalCornerCnt. A page is added each time i reaches a
		// multiple of 6, and the last, possibly partial, page is added after the loop. Fourteen
		// corners give pages of 6, 6 and 2, and an empty list still adds one empty page.
		mVpOrderMain.removeAllViews();
		mVpOrderMain.setClearViewPagerItem();

		OrderMainCornerView v = new OrderMainCornerView(this);
		for (int i = 0; alsCornerName.size() > i; i++) {
			if (i % mNTotalCornerCnt == 0 && i != 0) {
				mVpOrderMain.addViewPagerItem(v, false);
				v = null;
				if (alsCornerName.size() >= i + 1) {
					v = new OrderMainCornerView(this);
				}
			}

			v.setCornerInfo(i % mNTotalCornerCnt, alsCornerName.get(i), alsCornerImage.get(i));
		}

		/*
		 * 마지막 view 처리
		 */
		if (v != null) {
			mVpOrderMain.addViewPagerItem(v, false);
		}

		mVpOrderMain.refreshPageAdp();
		// Resets the dot indicator to the first page after the rebuild.
		createDotPanel(mVpOrderMain.getViewPagerItemSize(), 0);
	}
	
	/**
	 * Draws one dot per page, with the focus image at selectedPos and the normal image elsewhere,
	 * after removing any earlier dots.
	 */
	private void createDotPanel(int count, int selectedPos) {
		LinearLayout llDotPannel = (LinearLayout)findViewById(R.id.main_order_dot_pannel);

		ImageView [] imgs = null;
		imgs = new ImageView[count];
		
		if (llDotPannel.getChildCount() > 0) {
			llDotPannel.removeAllViews();
		}
		LayoutParams param;
		for (int i = 0; i < count; i++) {
			imgs[i] = new ImageView(this);
			param = new LayoutParams(0, 0);
			param.width = LayoutParams.WRAP_CONTENT;
			param.height = LayoutParams.WRAP_CONTENT;
			param.leftMargin = 3;
			param.gravity = Gravity.CENTER;
			imgs[i].setLayoutParams(param);
			
			if(selectedPos == i) {
				imgs[i].setImageResource(R.drawable.main_indicator_foc);
			} else {
				imgs[i].setImageResource(R.drawable.main_indicator_nor);
			}
			
			llDotPannel.addView(imgs[i]);
		}
	}

	private void showStoreSecectionDialog() {
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("dialogType", 2);
		intent.putExtra("storeNmList", mStoreNmList);
		// Passes the shown store name as "checked", so onActivityResult can tell whether the
		// choice changed.
		intent.putExtra("checked", mTvStore.getText().toString());
		startActivityForResult(intent, REQ_SELECT_STORE);
	}
	
	/**
	 * The corner index travels with the store code, the corner order and the call count, so the
	 * add-menu screen can find the chosen corner in the list.
	 */
	private void moveToAddMenu(int nStoreIdx) {
		Bundle data = new Bundle();
		data.putString(BUNDLE_STORE_CD_KEY,   OrderApCheck.getInstance(this).getFindApInfo().getStoreCode());
		data.putStringArrayList(BUNDLE_CONNER_CD_KEY, mAlsCornerCode);
		data.putInt(BUNDLE_NET_CNT_KEY, mNetworkCallCnt);
		data.putInt(BUNDLE_CONNER_IDX_KEY, nStoreIdx);
		if (mParent == null) {
			Intent intent = new Intent(this, OrderAddMenuActivity.class);
			intent.putExtra("activityData", data);
			startActivity(intent);

		} else
			mParent.onPushView(81, data);
	}

	private void moveToPaymentComplete(Bundle data) {
		Intent it = AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(),
				135, data);
		startActivity(it);
	}
	
	private void setStoreInfo() {
		Map<String, ApInfoData> apStoreLists = OrderApCheck.getInstance(this).getApLists();
		mStoreInfoList.clear();
		mStoreNmList.clear();
		
		// Store names follow the iteration order of the map returned by getApLists.
		for(String key : apStoreLists.keySet()) {
			ApInfoData data = apStoreLists.get(key);
			mStoreInfoList.add(data);
			mStoreNmList.add(data.getStoreName());
		}
		
		ApInfoData findApInfo = OrderApCheck.getInstance(this).getFindApInfo();
		// With no store found yet, the first store in the list becomes current.
		if(findApInfo == null) {
			OrderApCheck.getInstance(this).setFindApInfoStoreCode(mStoreInfoList.get(0).getStoreCode());
		}
		
		int orderStoreCode = 0;
		int apStroeCode = 0;
	
		// Store codes are compared as numbers, so "0012" and "12" both give 12 and the cart is
		// kept. A code that fails to parse stays 0, and the cart is cleared whenever the two
		// numbers differ.
		try {
			orderStoreCode = Integer.parseInt(OrderManager.getInstance(this).getOrderListStoreCode());
		} catch(NumberFormatException e) {
			Microlog.Error(e);
		}
		
		try {
			apStroeCode = Integer.parseInt(OrderApCheck.getInstance(this).getFindApInfo().getStoreCode());
		} catch(NumberFormatException e) {
			Microlog.Error(e);
		}
		
		if(orderStoreCode != apStroeCode)
			OrderManager.getInstance(this).clearOrderItem();
		mTvStore.setText(OrderApCheck.getInstance(this).getFindApInfo().getStoreName());
	}
	
	private void getCornerListServer() {
		Microlog.Debug("OrderMainActivity::getCornerListServer()");
		// Clears the pager and its dots before the corner request, so no stale corners show while
		// it is pending.
		mVpOrderMain.removeAllViews();
		mVpOrderMain.setClearViewPagerItem();
		mVpOrderMain.refreshPageAdp();
		createDotPanel(mVpOrderMain.getViewPagerItemSize(), 0);
		addNetTask(135, mNetOperator.getStartServiceSS035("0001", OrderApCheck.getInstance(this).getFindApInfo().getStoreCode()));
	}
	
	private void getOrderListServer() {
		// The ticket badge stays hidden until a 139 response arrives; that request is sent only
		// for a logged-in user.
		mTvTicketCnt.setVisibility(View.GONE);
		if (mUserDataMgr.isLogin() == true)
			addNetTask(139, mNetOperator.getStartServiceSS039("0001", OrderApCheck.getInstance(this).getFindApInfo().getStoreCode()));
	}
	
	@Override
	public boolean backPrevState(Bundle bundle) {		
		// Inside a parent group it runs the back-press logic; otherwise it finishes the activity.
		// It returns false either way.
		if (getParent() != null)
			onBackPressed();
		else
			finish();
		return false;
	}
}
