/*
 * Shows a dimmed popup screen that displays one of four event screens, chosen by the "idx" value
 * in the intent's "activityData" bundle: an event notice with a checkbox, or a list of mileage
 * gifts. Each time an intent is read, getBundleData copies shared fields from the bundle, then
 * setLayout inflates the screens and mounts the chosen one, then setBundleData loads that screen's
 * extras and calls its container's onResume to bind the views. Join taps end in doReceiveGift,
 * whose reply comes back on mResponseHandler; when it succeeds, the parsed gift data is passed to
 * activity 115 and this screen finishes. Fields such as GiftNo, payAmt and GiftListData are shared
 * by the bundle reader, the listeners and the adapter.
 */
package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpManager;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpParameter;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.data.TagFilterSS111;
import com.eltevia.core.IActivityCommon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventAlarmActivity extends IActivityCommon {

	public static final String NAME = "EventAlarmActivity";
	/**
	 * Set to the current instance in onCreate; listeners, handlers and the adapter use it as their
	 * Context and to finish the screen.
	 */
	public static EventAlarmActivity CONTEXT;

	private LayoutInflater inf;
	protected ActivityGroupActivity mParent;

	/**
	 * Host view from evt_alarm into which the selected screen layout is added.
	 */
	private LinearLayout Content;

	private Bundle bundle = null;
	private Bundle data = null;

	/**
	 * Four inflated screen layouts, indexed by the same idx as mContainer; indexes 2 and 3 use the
	 * same current-gift-list layout.
	 */
	private LinearLayout[] ContentsLayout;

	/* ------------------ Evt_Alert -------------------- */

	// 이벤트 팝업
	private TextView mTitle;
	private ImageView mImage;
	private TextView mContent;
	private Button mBtnHome;
	private CheckBox mChk;
	private LinearLayout mBtnClose;

	private JSONObject Result = null;
	/**
	 * Screen index from the bundle; valid values are 0 to 3, because both arrays hold four
	 * entries.
	 */
	private int mIdx = 0;
	//인터페이스 관련
	public EventDialog mEventDialog = null;
	/**
	 * Default store code; it is replaced by the first LocalData entry each time a bundle is read.
	 */
	private String StoreCd = "01";
	private String Apikey = null;
	/**
	 * Event names shown on screen 0, joined one per line.
	 */
	ArrayList<String> Pr_nm = null;
	//사은품 리스트
	private String GiftList = null;
	//사은품 타입
	private int GiftType = 0;
	private HashMap<String, String> maps = null;

	private Button mGift_Close;
	private LinearLayout mGift_Contnet;
	private LinearLayout mGift_InnerView;
	private TextView mGift_Title;
	private ListView mGift_ListView;
	private GiftList_Adapter mGift_Adapter;

	/**
	 * Mileage data from the "Data" extra on screen 1; its setDetail() map gives Ym, Pr_No and
	 * Reg_Store_Cd when the receipt screen is opened.
	 */
	private EventAmtData Mile_Amt = null;
	String BizFg = "";
	String Ym = "";
	String PrNo = "";
	String RegStoreCd = "";
	String GiftNo = "";
	String startAmt = "";
	String reverseAmt = "";
	String payAmt = "";
	/**
	 * startTime and endTime are filled from the join response in IsMappingData and passed on to
	 * activity 115.
	 */
	String startTime = "";
	String endTime = "";
	String voucherPayAmt = "";

	// Join Flag
	private int JoinFlag;

	private ArrayList<HashMap<String, String>> GiftConnData = null;// 사은품 연결 데이터
	private ArrayList<HashMap<String, String>> EventGiftData = null;// 이벤트 사은품 데이터
	private ArrayList<HashMap<String, String>> BarNoData = null;// 바코드 데이터
	private String Receipt = null;// 영수증 데이터
	private ArrayList<HashMap<String, String>> GiftListData = null;// 사은품 리스트 데이터
	private ArrayList<HashMap<String, String>> ReceiptData = null;// 영수증 리스트 데이터
	private HashMap<String, String> map = null;
	private ArrayList<HashMap<String, String>> LocalData;

	/**
	 * Binder for one screen: init is called once in setLayout, and onResume is called in
	 * setBundleData after that screen's extras are loaded.
	 */
	interface ContainerManager {

		void onResume();

		void init();
	}

	private ContainerManager[] mContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CONTEXT = this;

		// The parent must be an ActivityGroupActivity; any other parent type makes this cast throw
		// ClassCastException.
		mParent = (ActivityGroupActivity) getParent();

		// The no-title feature and the window flags are set before setContentView, because
		// requestWindowFeature must come before any content is set; dimAmount 0.5 dims whatever is
		// behind the popup to half.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.evt_alarm);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Uses the new intent directly; getBundleData then clears the stored intent, so the
		// onResume that follows finds null and does not build the screen a second time.
		getBundleData(intent);
	}

	@Override
	public void onResume() {
		// After the first read, getIntent() returns null, so later resumes leave the current
		// screen as it is instead of rebuilding it.
		getBundleData(getIntent());

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * 인텐트 데이터를 받아오는 곳
	 */

	private void getBundleData(Intent intent) {
		if (intent != null) {
			// Without an "activityData" bundle nothing is shown, but the intent is still cleared
			// below.
			bundle = intent.getBundleExtra("activityData");
			if (bundle != null) {
				mIdx = bundle.getInt("idx");

				// Only the first local entry is used for Store_Code and ApiKey; an empty list
				// makes get(0) throw IndexOutOfBoundsException.
				LocalData = new EventUtile().LocalData(CONTEXT);
				StoreCd = LocalData.get(0).get("Store_Code");
				Apikey = LocalData.get(0).get("ApiKey");
				Ym = bundle.getString("Ym");
				PrNo = bundle.getString("PrNo");
				RegStoreCd = bundle.getString("regStoreCd");
				GiftNo = bundle.getString("GiftNo");
				payAmt = bundle.getString("payAmt");
				voucherPayAmt = bundle.getString("voucherPayAmt");
				// The "reserveAmt" extra is stored in reverseAmt, which is later sent as
				// ReserveAmt.
				reverseAmt = bundle.getString("reserveAmt");
				startAmt = bundle.getString("StartAmt");
				Logger.infoLogWriter("GiftNo >>>>>> " + GiftNo);
				Logger.infoLogWriter("payAmt >>>>>> " + payAmt);

				// setLayout must run first, because it creates mContainer, which setBundleData
				// indexes.
				setLayout(mIdx);
				setBundleData(mIdx);
			}
		}
		setIntent(null);
	}

	public void setBundleData(int idx) {
		// Screen 0 reads the event name list; screen 1 also reads the mileage data and receipt;
		// screens 2 and 3 read only the gift list. Each case picks its own transition animation.
		switch (idx) {
		case 0:
			Pr_nm = bundle.getStringArrayList("Event_List");
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			break;
		case 1:
			Mile_Amt = (EventAmtData) bundle.getSerializable("Data");
			Receipt = bundle.getString("Receipt");
			GiftListData = (ArrayList<HashMap<String, String>>) bundle.getSerializable("GiftList");
			// If the "GiftList" extra is missing, this toString() throws NullPointerException.
			Logger.infoLogWriter("GiftListData.toString() >>>>>> " + GiftListData.toString());
			overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			break;
		case 2:
			GiftListData = (ArrayList<HashMap<String, String>>) bundle.getSerializable("GiftList");
			Logger.infoLogWriter("GiftListData.toString() >>>>>> " + GiftListData.toString());
			overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			break;
		case 3:
			GiftListData = (ArrayList<HashMap<String, String>>) bundle.getSerializable("GiftList");
			Logger.infoLogWriter("GiftListData.toString() >>>>>> " + GiftListData.toString());
			overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
			break;
		}

		// Binds the views only after this screen's fields are loaded, because the containers read
		// those fields directly.
		mContainer[idx].onResume();
	}

	/*
	 * 레이아웃을 생성하고 배열요소를 보여준다. 각 레이아웃은 컨테이너를 가지고 있다.
	 */

	private void setLayout(int idx) {
		// All four layouts and containers are built on every call, although only the one at idx is
		// mounted.
		ContentsLayout = new LinearLayout[4];
		inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		ContentsLayout[0] = (LinearLayout) inf.inflate(R.layout.evt_alert, null);
		ContentsLayout[1] = (LinearLayout) inf.inflate(R.layout.evt_alert_mile_next_giftlist, null);
		ContentsLayout[2] = (LinearLayout) inf.inflate(R.layout.evt_alert_mile_current_giftlist, null);
		ContentsLayout[3] = (LinearLayout) inf.inflate(R.layout.evt_alert_mile_current_giftlist, null);
		Content = (LinearLayout) findViewById(R.id.content);

		mContainer = new ContainerManager[4];
		mContainer[0] = new Evt_Alert();
		mContainer[1] = new Evt_Mile_Next_GLIST();
		mContainer[2] = new Evt_Mile_Current_GLIST();
		// Index 3 uses the same container class and layout as index 2, so both screens behave the
		// same.
		mContainer[3] = new Evt_Mile_Current_GLIST();
		// Clears any earlier screen so that a new intent replaces it instead of stacking another
		// one on top.
		Content.removeAllViews();
		Content.addView(ContentsLayout[idx]);
		// init is empty in all three container classes, so the real binding happens in onResume.
		mContainer[idx].init();
	}

	/*************** 참여하기 함수 *****************/

	public void doReceiveGift(String Apikey, String StoreCd, String Ym, String PrNo, String WayCd, String JoinType, String RoundNo,
			String ReserveAmt, String GiftNo, String startAmt, String regStoreCd, String voudcherNo, String payAmt) {

		// Loading is shown here and hidden in mResponseHandler, on both the -1 path and the 112
		// path when the result is non-null.
		showLoading(this, true);
		// The endpoint URL is the configured protocol, host and subdirectory plus the mileGiftJoin
		// path. The reply is delivered to mResponseHandler with what 112, and a failure with what
		// -1.
		new EventHttpManager(CONTEXT, 211, 1, false, TagFilterSS111.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoin", EventHttpParameter.APP_IF_091(
				Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, GiftNo, startAmt, regStoreCd, voudcherNo, payAmt), mResponseHandler, 112);
	}

	/* ------------------------ 이벤트 컴포넌트 -------------------------- */
	private View.OnClickListener mHomeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Opens the event main screen through EventApCheck, passing false, then closes this
			// popup.
			EventApCheck.getInstance(CONTEXT).pushViewEventMain(false);
			CONTEXT.finish();
		}
	};
	private View.OnClickListener mCloseListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Logger.infoLogWriter("mCloseListener !!!!!!");
			// Clears the inherited stopLoadingWhenFinish flag before finishing, in the same way
			// onBackPressed does.
			stopLoadingWhenFinish = false;
			CONTEXT.finish();

		}
	};

	/**
	 * 팝업창에서 사용되는 checkbox 리스너
	 */
	public CompoundButton.OnCheckedChangeListener mCheckListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton v, boolean isChecked) {
			// Checking stores, under "Chk_Date", a date computed by EventFunction.DateCalculation
			// from today and 7; the month is Calendar.MONTH + 1 because Calendar months start at
			// 0, so May (index 4) is passed as 5. Unchecking stores null.
			if (isChecked == true) {

				v.setButtonDrawable(R.drawable.sel_check_box);

				Calendar cal = Calendar.getInstance();
				String ChkDate = EventFunction.DateCalculation(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE), 7);
				EventUtile.savePreferences(EventAlarmActivity.CONTEXT, "Chk_Date", ChkDate);
			} else {

				v.setButtonDrawable(R.drawable.nor_check_box);
				EventUtile.savePreferences(EventAlarmActivity.CONTEXT, "Chk_Date", null);
			}

		}
	};

	/**
	 * what 1, sent from the adapter's onClick, opens the join confirmation dialog: "No" only
	 * dismisses it, and "Yes" runs mGiftListener.
	 */
	private Handler mPopup = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				mEventDialog = new EventDialog(CONTEXT, "마일리지 참여", "마일리지 행사에 참여하시겠습니까? \n 참여하시면 상품권(경품)을 적립하실 수 있습니다. \n *마일리지 행사에 참여하신 영수증은 다른 사은행사에서 사용하실 수 없습니다.", "아니오", "예",
						mCancelListener, mGiftListener);
				mEventDialog.show();
				break;
			}
		}
	};

	private View.OnClickListener mGiftListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The join is sent only when the inherited isEnableClickEvent() allows it.
			if (isEnableClickEvent()) {
				// Fixed WayCd "20", JoinType "30" and no round number are used for this join. The
				// screen finishes when the response is handled.
				doReceiveGift(Apikey, StoreCd, Ym, PrNo, "20", "30", null, reverseAmt, GiftNo, startAmt, RegStoreCd, EventFunction.getMainVoucherNumber(EventAlarmActivity.this), payAmt);
			}

		}
	};

	private View.OnClickListener mCancelListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismisses the dialog and leaves the screen open.
			mEventDialog.dismiss();
		}
	};

	private View.OnClickListener mErrorListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Used for network errors: confirming both dismisses the dialog and closes the popup.
			mEventDialog.dismiss();
			CONTEXT.finish();
		}
	};

	/*************************************
	 * Handler
	 *************************************************************************/

	private Handler mResponseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// -1 is the network-failure reply: loading is hidden and an error dialog is shown
			// whose button closes the screen.
			case -1:
				showLoading(CONTEXT, false);
				mEventDialog = new EventDialog(CONTEXT, "알림", "네트워크 연결상태가 좋지않습니다.\n다시 시도해주세요.", "확인", mErrorListener);
				mEventDialog.show();
				break;
			case 112:
				Result = (JSONObject) msg.obj;
				EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + String.valueOf(Result));
				// A null result skips both parsing and hiding the loading indicator, and the
				// screen still finishes below.
				if (Result != null) {
					try {
						// Only when parsing reports success does activity 115 open, with idx 0,
						// flag 3, the parsed gift lists, the time window and payAmt as updated
						// from the response.
						if (IsMappingData(mIdx, Result)) {
							Bundle data = new Bundle();
							data.putInt("idx", 0);
							data.putInt("flag", 3);
							data.putSerializable("GiftConnData", GiftConnData);
							data.putSerializable("EventGiftData", EventGiftData);
							data.putString("startTime", startTime);
							data.putString("endTime", endTime);
							data.putString("payAmt", payAmt);
							startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
						}
					} catch (Exception e) {
						// A parsing exception is only printed; loading is still hidden and the
						// screen still finishes.
						e.printStackTrace();
					}
					showLoading(CONTEXT, false);
				}
				// The popup finishes after every 112 reply, whether or not the next screen was
				// started.
				finish();
				break;
			default:
				break;
			}
		}
	};

	/* ------------------------ Evt_Alert -------------------------- */

	class Evt_Alert implements ContainerManager {

		public void onResume() {

			//이벤트 팝업
			mTitle = (TextView) findViewById(R.id.evt_title);
			mImage = (ImageView) findViewById(R.id.evt_img);
			mContent = (TextView) findViewById(R.id.evt_content);
			mBtnHome = (Button) findViewById(R.id.evt_home);
			mChk = (CheckBox) findViewById(R.id.evt_alert_chk);
			mBtnClose = (LinearLayout) findViewById(R.id.evt_alert_close);

			// Sets the fixed notice title and image; the body text is the list of event names.
			mTitle.setText("예시백화점에서 사은행사를 진행하고 있습니다.");
			mImage.setImageResource(R.drawable.notice_m_img);
			String PrName = "";
			// Joins the names with newlines: ["A","B","C"] becomes "A\nB\nC", and an empty list
			// leaves the body blank. A null list throws NullPointerException here.
			if (Pr_nm.size() > 0) {
				PrName = Pr_nm.get(0);
				for (int i = 1; i < Pr_nm.size(); i++) {
					PrName += "\n";
					PrName += Pr_nm.get(i);
				}
			}
			mContent.setText(PrName);
			mBtnHome.setText("사은행사 홈 가기");
			mBtnHome.setOnClickListener(mHomeListener);
			// The box is unchecked before the listener is attached, so resetting it does not fire
			// mCheckListener and clear "Chk_Date".
			mChk.setChecked(false);
			mChk.setOnCheckedChangeListener(mCheckListener);
			mBtnClose.setOnClickListener(mCloseListener);

		}

		public void init() {
		}
	}

	class Evt_Mile_Current_GLIST implements ContainerManager {

		public void onResume() {
			mGift_Close = (Button) findViewById(R.id.btn_close);
			mGift_Title = (TextView) findViewById(R.id.mile_amt_gift_title);
			mGift_Contnet = (LinearLayout) findViewById(R.id.mile_amt_gift_content);
			inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// GiftType is 0 unless Evt_Mile_Next_GLIST changed it; any other value leaves the
			// content area empty.
			if (GiftType == 0) {
				mGift_InnerView = (LinearLayout) inf.inflate(R.layout.evt_alert_mile_gift_type_currentgift, null);
				mGift_ListView = (ListView) mGift_InnerView.findViewById(R.id.gift_list);
				mGift_Close.setOnClickListener(mCloseListener);

				// When the first gift has multiYn "Y", the title count is 1; otherwise it is the
				// list size, for example 3 for three "N" gifts.
				if (GiftListData != null && GiftListData.size() > 0 && GiftListData.get(0).get("multiYn").equals("Y")) {
					mGift_Title.setText("증정 가능 " + 1 + "종");
				} else {
					mGift_Title.setText("증정 가능 " + GiftListData.size() + "종");
				}

				// Adapter type 1 wires a select button on each "N" row.
				mGift_Adapter = new GiftList_Adapter(CONTEXT, 1, GiftListData);
				mGift_ListView.setAdapter(mGift_Adapter);
				// Each call appends another inner view to the content area.
				mGift_Contnet.addView(mGift_InnerView);

				// For "Y" lists a single select button is shown instead of per-row buttons; it
				// joins through mGiftListener with JoinType "30".
				if (GiftListData.size() > 0 && GiftListData.get(0).get("multiYn").equals("Y")) {
					Button b = (Button) mGift_InnerView.findViewById(R.id.gift_seleter);
					b.setVisibility(View.VISIBLE);
					b.setOnClickListener(mGiftListener);
				}
			}
		}

		public void init() {
		}
	}

	class Evt_Mile_Next_GLIST implements ContainerManager {

		@Override
		public void init() {
		}

		@Override
		public void onResume() {

			// When GiftList holds JSON, its "giftlist" array becomes GiftListData and its
			// "receipt" array becomes ReceiptData. If "giftlist" is empty, getJSONObject(0) throws
			// before GiftListData is replaced, so the list from the bundle stays.
			if (GiftList != null) {

				try {
					JSONObject Gift = new JSONObject(GiftList);
					JSONArray GiftLists = new JSONArray(Gift.getString("giftlist"));
					// GiftType comes from the first gift only: "N" gives 0, and any other value
					// gives 1, which skips building the view below.
					GiftType = getGiftType(GiftLists.getJSONObject(0).getString("multiYn"));
					GiftListData = new ArrayList<HashMap<String, String>>();
					ReceiptData = new ArrayList<HashMap<String, String>>();
					int GiftListsCount = GiftLists.length();
					if (GiftListsCount > 0) {
						for (int i = 0; i < GiftListsCount; i++) {
							map = new HashMap<String, String>();

							map.put("giftNm", GiftLists.getJSONObject(i).getString("giftNm"));
							map.put("gifttypeCd", GiftLists.getJSONObject(i).getString("gifttypeCd"));
							map.put("giftNo", GiftLists.getJSONObject(i).getString("giftNo"));
							map.put("payAmt", GiftLists.getJSONObject(i).getString("payAmt"));
							map.put("payYn", GiftLists.getJSONObject(i).getString("payYn"));
							map.put("startAmt", GiftLists.getJSONObject(i).getString("startAmt"));
							map.put("receiveYn", GiftLists.getJSONObject(i).getString("receiveYn"));
							map.put("multiYn", GiftLists.getJSONObject(i).getString("multiYn"));
							GiftListData.add(map);
						}
					}
					EventLog.d("xxxThankEventxxx", "-- 받아온 사은품 리스트 : " + String.valueOf(GiftListData));

					// This local JSONArray named Receipt exists only inside the try block; the
					// click listener below reads the String field Receipt that came from the
					// bundle.
					JSONArray Receipt = new JSONArray(Gift.getString("receipt"));
					int ReceiptCount = Receipt.length();
					if (ReceiptCount > 0) {
						for (int i = 0; i < ReceiptCount; i++) {
							map = new HashMap<String, String>();

							map.put("mdNm", Receipt.getJSONObject(i).getString("mdNm"));
							map.put("saleYmd", Receipt.getJSONObject(i).getString("saleYmd"));
							map.put("netAmt", Receipt.getJSONObject(i).getString("netAmt"));
							map.put("rate", Receipt.getJSONObject(i).getString("rate"));
							map.put("storeFg", Receipt.getJSONObject(i).getString("storeFg"));
							map.put("trNo", Receipt.getJSONObject(i).getString("trNo"));
							map.put("posNo", Receipt.getJSONObject(i).getString("posNo"));
							map.put("salestoreCd", Receipt.getJSONObject(i).getString("salestoreCd"));
							map.put("acceptedAmt", Receipt.getJSONObject(i).getString("acceptedAmt"));
							ReceiptData.add(map);
						}
					}
					EventLog.d("xxxThankEventxxx", "-- 받아온 참여 영수증 : " + String.valueOf(ReceiptData));
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			EventLog.d("xxxThankEventxxx", "-- 사은품 타입 : " + GiftType);
			mGift_Close = (Button) findViewById(R.id.btn_close);
			mGift_Title = (TextView) findViewById(R.id.mile_amt_gift_title);
			mGift_Contnet = (LinearLayout) findViewById(R.id.mile_amt_gift_content);
			inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Only GiftType 0 builds the next-gift view; type 1 leaves the content area empty.
			if (GiftType == 0) {
				mGift_InnerView = (LinearLayout) inf.inflate(R.layout.evt_alert_mile_gift_type_nextgift, null);
				mGift_ListView = (ListView) mGift_InnerView.findViewById(R.id.gift_list);

				mGift_InnerView.findViewById(R.id.gift_seleter).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With a non-empty receipt string, the receipt screen (activity 116) opens
						// with idx 3, BizFg "21" and the event keys from Mile_Amt, and this popup
						// finishes. Otherwise a dialog says that no receipt can be used today, and
						// the popup stays open.
						if (Receipt != null && !Receipt.toString().equals("")) {
							data = new Bundle();
							data.putInt("idx", 3);
							data.putSerializable("Data", Mile_Amt);
							data.putString("Ym", Mile_Amt.setDetail().get("Ym"));
							data.putString("PrNo", Mile_Amt.setDetail().get("Pr_No"));
							data.putString("regStoreCd", Mile_Amt.setDetail().get("Reg_Store_Cd"));
							data.putString("BizFg", "21");
							data.putString("Receipt", Receipt);
							startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data));
							finish();
						} else {
							mEventDialog = new EventDialog(CONTEXT, "영수증 선택 불가", "오늘 사용 가능한 영수증이 없습니다.", "확인", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									mEventDialog.dismiss();

								}
							});
							mEventDialog.show();
						}
					}
				});

				mGift_Close.setOnClickListener(mCloseListener);
				// Uses the same title-count rule as the current list: 1 for a "Y" first gift,
				// otherwise the list size.
				if (GiftListData != null && GiftListData.size() > 0 && GiftListData.get(0).get("multiYn").equals("Y")) {
					mGift_Title.setText("상위 증정품 " + 1 + "종");
				} else {
					mGift_Title.setText("상위 증정품 " + GiftListData.size() + "종");
				}
				// Adapter type 2 shows the rows only and wires no per-row buttons.
				mGift_Adapter = new GiftList_Adapter(CONTEXT, 2, GiftListData);
				mGift_ListView.setAdapter(mGift_Adapter);
				mGift_Contnet.addView(mGift_InnerView);
			}
		}

	}

	/**
	 * Builds gift rows for both screens: type 1 chooses the row layout by multiYn and binds a join
	 * button on "N" rows, and any other type uses one display-only layout. Row views keep their
	 * ItemGift holder in the view tag.
	 */
	public class GiftList_Adapter extends BaseAdapter implements View.OnClickListener {

		private LayoutInflater inf;
		private ArrayList<HashMap<String, String>> data;
		/**
		 * item and extitem are shared by all calls and overwritten on each getView and onClick.
		 */
		private HashMap<String, String> item;
		private int type;
		private ItemGift extitem = null;

		public GiftList_Adapter(Context con, int Type, ArrayList<HashMap<String, String>> mapData) {
			inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			type = Type;
			data = mapData;
		}

		@Override
		public int getCount() {
			// A null list counts as empty, but getItem and getView still index data directly.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View v = convertView;
			item = data.get(position);
			if (type == 1) {
				// The row layout is chosen by multiYn only on first inflation; a recycled view
				// keeps its layout.
				if (v == null) {
					if (item.get("multiYn").equals("N")) {
						v = inf.inflate(R.layout.evt_alert_mile_gift_type_c_listitem, null);
					} else {
						v = inf.inflate(R.layout.evt_alert_mile_gift_type_nextgift_item, null);
					}
					extitem = new ItemGift();
					extitem.mGiftItem = (LinearLayout) v.findViewById(R.id.gift_item);
					extitem.mGiftType = (TextView) v.findViewById(R.id.gift_type);
					extitem.mGiftName = (TextView) v.findViewById(R.id.gift_name);
					extitem.mGiftSeleted = (Button) v.findViewById(R.id.gift_seleter);
					v.setTag(extitem);
				} else {
					extitem = (ItemGift) v.getTag();
				}
				// Gift type code "10" shows the formatted payAmt as the name; every other code
				// shows giftNm.
				extitem.mGiftType.setText(EventFunction.getGiftTypeA(item.get("gifttypeCd")));
				if (item.get("gifttypeCd").equals("10")) {
					extitem.mGiftName.setText(EventFunction.isAmountReplace(item.get("payAmt")));
				} else {
					extitem.mGiftName.setText(item.get("giftNm"));
				}

				if (item.get("multiYn").equals("N")) {
					extitem.mGiftSeleted.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// GiftNo and payAmt may be comma lists aligned with the rows.
							// Selecting a row keeps only that entry: "A1,B2,C3" at position 1
							// becomes "B2". After that GiftNo has no comma, so later taps send it
							// unchanged.
							if (GiftNo.contains(",")) {
								GiftNo = GiftNo.split(",")[position];
								payAmt = payAmt.split(",")[position];
							}

							// WayCd "20" is fixed, and JoinType is the selected row's gift type
							// code.
							doReceiveGift(Apikey, StoreCd, Ym, PrNo, "20", data.get(position).get("gifttypeCd"), null, reverseAmt, GiftNo, startAmt, RegStoreCd, EventFunction.getMainVoucherNumber(EventAlarmActivity.this), payAmt);

						}
					});
				}
				// Every row but the last shows its separator: two lines for "N" rows, a "+" label
				// for "Y" rows. The last row hides all separators, because recycled views may
				// still show them.
				if ((data.size() - 1) != position) {
					if (item.get("multiYn").equals("N")) {
						v.findViewById(R.id.line_divider).setVisibility(View.VISIBLE);
						v.findViewById(R.id.line_divider2).setVisibility(View.VISIBLE);
					} else {
						((TextView) v.findViewById(R.id.tv_divider)).setText("+");
						((TextView) v.findViewById(R.id.tv_divider)).setVisibility(View.VISIBLE);
					}
				} else {
					v.findViewById(R.id.line_divider).setVisibility(View.GONE);
					v.findViewById(R.id.line_divider2).setVisibility(View.GONE);
					((TextView) v.findViewById(R.id.tv_divider)).setVisibility(View.GONE);
				}

			} else {

				// Type 2 rows always use the next-gift item layout and wire no button.
				if (v == null) {
					v = inf.inflate(R.layout.evt_alert_mile_gift_type_nextgift_item, null);
					extitem = new ItemGift();
					extitem.mGiftItem = (LinearLayout) v.findViewById(R.id.gift_item);
					extitem.mGiftType = (TextView) v.findViewById(R.id.gift_type);
					extitem.mGiftName = (TextView) v.findViewById(R.id.gift_name);
					v.setTag(extitem);
				} else {
					extitem = (ItemGift) v.getTag();
				}
				extitem.mGiftType.setText(EventFunction.getGiftTypeA(item.get("gifttypeCd")));
				if (item.get("gifttypeCd").equals("10")) {
					extitem.mGiftName.setText(EventFunction.isAmountReplace(item.get("payAmt")));
				} else {
					extitem.mGiftName.setText(item.get("giftNm"));
				}
				if ((data.size() - 1) != position) {
					if (item.get("multiYn").equals("N")) {
						v.findViewById(R.id.line_divider).setVisibility(View.VISIBLE);
					} else {
						((TextView) v.findViewById(R.id.tv_divider)).setText("+");
						((TextView) v.findViewById(R.id.tv_divider)).setVisibility(View.VISIBLE);
					}
				} else {
					v.findViewById(R.id.line_divider).setVisibility(View.GONE);
					((TextView) v.findViewById(R.id.tv_divider)).setVisibility(View.GONE);
				}
			}
			return v;
		}

		/**
		 * Replaces the list without calling notifyDataSetChanged; the caller must refresh the list
		 * view.
		 */
		public void setArrayList(ArrayList<HashMap<String, String>> mData) {
			data = mData;
		}

		public ArrayList<HashMap<String, String>> getArrayList() {
			return data;
		}

		@Override
		protected void finalize() throws Throwable {
			// Drops the inflater, list and holder references before the object is collected.
			free();
			super.finalize();
		}

		private void free() {
			inf = null;
			data = null;
			extitem = null;
		}

		class ItemGift {
			LinearLayout mGiftItem = null;
			TextView mGiftType = null;
			TextView mGiftName = null;
			Button mGiftSeleted = null;
		}

		/**
		 * Reads the row position from the clicked view's Integer tag. For the select button it
		 * logs the gift and posts what 1 to mPopup, which opens the join confirmation.
		 */
		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			item = data.get(pos);
			switch (v.getId()) {
			case R.id.gift_seleter:
				EventLog.d("xxxThankEventxxx", "-- giftNm : " + item.get("giftNm"));
				EventLog.d("xxxThankEventxxx", "-- gifttypeCd : " + item.get("gifttypeCd"));
				EventLog.d("xxxThankEventxxx", "-- giftNo : " + item.get("giftNo"));
				EventLog.d("xxxThankEventxxx", "-- payAmt : " + item.get("payAmt"));
				EventLog.d("xxxThankEventxxx", "-- payYn : " + item.get("payYn"));
				EventLog.d("xxxThankEventxxx", "-- startAmt : " + item.get("startAmt"));
				EventLog.d("xxxThankEventxxx", "-- receiveYn : " + item.get("receiveYn"));
				EventLog.d("xxxThankEventxxx", "-- multiYn : " + item.get("multiYn"));
				EventLog.d("xxxThankEventxxx", "-- 참여한 영수증 Data : " + String.valueOf(ReceiptData));
				JoinFlag = 1;
				Message message = mPopup.obtainMessage();
				message.what = JoinFlag;
				mPopup.sendMessage(message);

				break;
			}
		}
	}

	/**
	 * "N" maps to 0 and any other value maps to 1; a null value throws NullPointerException.
	 */
	public int getGiftType(String type) {
		return type.equals("N") ? 0 : 1;
	}

	/**
	 * payAmt, startTime and endTime are read in order; a missing key stops the reads at that
	 * point, so the remaining fields keep their earlier values. For example, a reply without
	 * "endTime" still updates payAmt and startTime. Fresh lists are then filled by Parser.mrdGift,
	 * whose boolean result is returned.
	 */
	public boolean IsMappingData(int idx, JSONObject result) {
		Logger.infoLogWriter("mResponse 사은품");

		try {
			payAmt = result.getString("payAmt");
			startTime = result.getString("startTime");
			endTime = result.getString("endTime");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		GiftConnData = new ArrayList<HashMap<String, String>>();
		EventGiftData = new ArrayList<HashMap<String, String>>();

		return Parser.mrdGift(result, GiftConnData, EventGiftData, BarNoData, maps);
	}

	@Override
	public void onBackPressed() {
		// Clears the inherited stopLoadingWhenFinish flag before the default back handling
		// finishes the screen.
		stopLoadingWhenFinish = false;
		super.onBackPressed();
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		// These inherited hooks are given fixed results: no sequence handling, no progress
		// display, no password handling, no back-state change and a null class name.
		return false;
	}

	@Override
	public void showAppletProgress(boolean bShow) {
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	}

	@Override
	public boolean backPrevState(Bundle bundle) {
		return false;
	}

	@Override
	public String getImplClassName() {
		return null;
	}

}
