/*
 * Runs the login screen and the chain of server transactions that follows a successful login. A
 * button tap or a delayed auto-login calls goLogin, which queues transaction 102. Each response
 * reaches handlingSequence, which runs a WorkingTask on the response's data map, keyed by
 * transaction code. Each case stores what it received and queues the next request or screen: a
 * code 1 result starts the membership checks, which lead to 125, then to 167 on matching devices,
 * then pages of 106 and 107, and finally gotoMainActivity. The task and the activity share the
 * paging bounds, loop flags, mNoticeNewTotal and Pr_nm, so later steps read values left by earlier
 * ones.
 */
package com.bridedex.walletapp;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.database.NoticeEventDatabaseController;
import com.bridedex.walletapp.database.notice.NoticeDbData;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.DynamicLayoutManager;
import com.bridedex.walletapp.order.OrderPaymentActivity;
import com.bridedex.walletapp.order.OrderSTouchTagEventActivity;
import com.bridedex.walletapp.order.OrderWaitingNumberTicketActivity;
import com.bridedex.walletapp.product.ProductActivity;
import com.bridedex.walletapp.usim.IMembershipCallback;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.NetErrorReceiver;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements IMembershipCallback so that USIM membership issuing, started in
 * startMembershipService, reports back through completeMembershipIssue. That callback resumes the
 * login chain.
 */
public class LoginActivity extends IActivityCommon implements IMembershipCallback{

	/**
	 * Set in onCreate. It is handed to EventUtile calls made from WorkingTask's background thread,
	 * where no other activity reference is at hand.
	 */
	public static LoginActivity CONTEXT;

	/**
	 * Filled from EventUtile during the login response. Only the first row is read, for its
	 * ApiKey, Store_Code and Evt_Type values.
	 */
	private ArrayList<HashMap<String, String>> LocalData;

	/**
	 * Most cases of WorkingTask set this to true once they have handled their code.
	 * handlingSequence returns it to the caller.
	 */
	public boolean mHandlingResult = false;

	/**
	 * Processes one server response off the UI thread, taking the transaction code as its only
	 * parameter. It returns RESULT_VALUE_FAIL_LOGIN only when a login response lacks a required
	 * value; otherwise it returns null.
	 */
	private class WorkingTask extends AsyncTask<Integer, Void, Integer> {
		/**
		 * Maps each field name to a list with one value per returned row. Index x in every list
		 * belongs to the same row.
		 */
		private final Map<String, ArrayList<String>> mDataResourceMap;

		private static final int RESULT_VALUE_FAIL_LOGIN = 1;

		public WorkingTask(Map<String, ArrayList<String>> dataResourceMap) {
			mDataResourceMap = dataResourceMap;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Integer doInBackground(Integer... params) {
			// Codes not listed here do nothing and return null. Codes 219 and 221 also leave
			// mHandlingResult as it was.
			switch (params[0]) {
			case 1: {
				// Stores the C2DM registration ID first, then runs the membership checks, which
				// end by requesting urgent notices.
				mUserDataMgr.saveC2DMRegistrationID();
				startMembershipService();
				mHandlingResult = true;
				break;
			}
			case 102:
				// The user is marked as logged in before the response values are checked.
				mUserDataMgr.setLoginStatus(true);

				// Each of these six lists must hold at least one value. If any is empty, the else
				// branch reports a failed login.
				if ((mDataResourceMap.get("memberNo").size() > 0)
						&& (mDataResourceMap.get("totalPoint").size() > 0)
						&& (mDataResourceMap.get("usablePoint").size() > 0)
						&& (mDataResourceMap.get("expirePoint").size() > 0)
						&& (mDataResourceMap.get("agreeRequiredFlg").size() > 0)
						&& (mDataResourceMap.get("apiKey").size() > 0)) {
					
					String custId;

					// Saves the API key and queues the AP check (221), then reads the local event
					// data and may queue the event count lookup (219). Any exception here is only
					// printed, and the rest of the login handling still runs.
					try {
						setApikey(mDataResourceMap.get("apiKey").get(0).trim());
						setAPCheck();

						LocalData = new EventUtile().LocalData(CONTEXT);

						// API 키 값 자체는 로그에 남기지 않는다.
						Logger.infoLogWriter("LocalData.get(0).get(ApiKey) >>>>>> "+(LocalData.get(0).get("ApiKey") != null));
						Logger.infoLogWriter("LocalData.get(0).get(Store_Code) >>>>>> "+LocalData.get(0).get("Store_Code"));
						Logger.infoLogWriter("LocalData.get(0).get(Evt_Type) >>>>>> "+LocalData.get(0).get("Evt_Type"));
						Logger.infoLogWriter("LocalData.get(0).get(ApiKey) >>>>>> "+(LocalData.get(0).get("ApiKey") != null));
						Logger.infoLogWriter("LocalData.get(0).get(Store_Code) >>>>>> "+LocalData.get(0).get("Store_Code"));
						Logger.infoLogWriter("LocalData.get(0).get(Evt_Type) >>>>>> "+LocalData.get(0).get("Evt_Type"));

						// The ongoing-event lookup is queued only when all three stored values
						// exist. Its reply fills Pr_nm, which later reaches the main screen.
						if(LocalData.get(0).get("ApiKey") != null &&
								LocalData.get(0).get("Store_Code") != null &&
								LocalData.get(0).get("Evt_Type") != null)
							setEventCount(LocalData.get(0).get("ApiKey"),LocalData.get(0).get("Store_Code"),LocalData.get(0).get("Evt_Type"));

					} catch (Exception e) {
						e.printStackTrace();
					}

					// custId is optional. It is stored only when the key exists, has a value, and
					// is not blank after trimming.
					if(mDataResourceMap.containsKey("custId") && ! mDataResourceMap.get("custId").isEmpty()){
						custId = mDataResourceMap.get("custId").get(0).trim();
						if(! custId.isEmpty()) {
							mUserDataMgr.setCustId(custId);
						}
					}
					
					
					// Each value is trimmed, and an empty result leaves the previously stored
					// value untouched. For example, a totalPoint of " " becomes "" and is not
					// saved.
					String memberNo = mDataResourceMap.get("memberNo").get(0)
							.trim();
					if (!memberNo.isEmpty()) {
						mUserDataMgr.setMembershipNumber(memberNo);
					}
					

					String totalPoint = mDataResourceMap.get("totalPoint")
							.get(0).trim();
					if (!totalPoint.isEmpty()) {
						mUserDataMgr.setTotalPoint(totalPoint);
					}

					String usablePoint = mDataResourceMap.get("usablePoint")
							.get(0).trim();
					if (!usablePoint.isEmpty()) {
						mUserDataMgr.setUsablePoint(usablePoint);
					}

					String expirePoint = mDataResourceMap.get("expirePoint")
							.get(0).trim();
					if (!expirePoint.isEmpty()) {
						mUserDataMgr.setExpirePoint(expirePoint);
					}

					String expireDate = mDataResourceMap.get("expireDate")
							.get(0).trim();
					if (!expireDate.isEmpty()) {
						mUserDataMgr.setExpireDate(expireDate);
					}

					String agreeRequired = mDataResourceMap.get(
							"agreeRequiredFlg").get(0).trim();
					// A flag of "Y", in any letter case, fetches the terms (103), which open the
					// agreement screen. Any other value registers C2DM instead. Both paths turn
					// the loading indicator on.
					if (agreeRequired.equalsIgnoreCase("Y")) {
						showLoading(LoginActivity.this, true);
						addNetTask(103,
								mNetOperator.getStartServiceSS003());
						startNetTask();
					} else {
						showLoading(LoginActivity.this, true);
						StartUsimServiceAndAddC2DM(LoginActivity.this);
					}

					mHandlingResult = true;
					
					
				} else {
					mHandlingResult = true;
					// This is the only return of a non-null value. onPostExecute turns it into the
					// network error popup.
					return RESULT_VALUE_FAIL_LOGIN;
				}
				break;
			case 103: {

				// The list is cleared first so that a repeated 103 response replaces the items
				// instead of appending to them.
				getAgreementItems().clear();
				// The row count comes from termsSeq. The no, title, contents and agreeFlg lists
				// are read at the same index, so each must hold at least as many values.
				for (int x = 0, size = mDataResourceMap.get("termsSeq").size(); x < size; x++) {
					String attribute_no = mDataResourceMap.get("no").get(x)
							.trim();
					String seq = mDataResourceMap.get("termsSeq").get(x).trim();
					String title = mDataResourceMap.get("title").get(x).trim();
					String contents = mDataResourceMap.get("contents").get(x)
							.trim();
					String agreeFlg = mDataResourceMap.get("agreeFlg").get(x)
							.trim();

					getAgreementItems().add(
							new DynamicLayoutManager.AgreementItem(attribute_no, seq, title,
									contents, agreeFlg));
				}

				gotoAgreementActivity();
				mHandlingResult = true;
				break;
			}
			case 106: {

				String strNoticeID;
				String status;
				// The row count comes from the "no" list. Every other list is read at the same
				// index.
				int size = mDataResourceMap.get("no").size();

				for (int x = 0; x < size; x++) {
					status = mDataResourceMap.get("dataStatus").get(x).trim();
					// The "N" prefix, with "E" for events, lets notices and events share one
					// notice_id column without clashing. For example, noticeId "5" becomes "N5"
					// while eventId "5" becomes "E5".
					strNoticeID = "N"
							+ mDataResourceMap.get("noticeId").get(x).trim();

					// Rows marked "D" are deleted. An "I" row that is already stored means this
					// page has reached data synced earlier, so the loop stops and paging is marked
					// finished. Every other row is inserted or updated, and counted as new when it
					// was created within seven days.
					if (status != null && "D".equals(status)) {
						deleteNoticeData(strNoticeID);
					} else {
						if ("I".equals(status) && (isLastNoticeID(strNoticeID))) {
							flagNoticeLoop = true;
							break;
						} else {
							saveNoticeData(strNoticeID, "", "",
									mDataResourceMap.get("title").get(x).trim(),
									mDataResourceMap.get("contents").get(x)
											.trim(),
									mDataResourceMap.get("openDate").get(x)
											.trim(),
									mDataResourceMap.get("closeDate").get(x)
											.trim(),
									mDataResourceMap.get("createDate").get(x)
											.trim(), "N");
							if (checkDiffDate(mDataResourceMap.get("createDate")
									.get(x).trim())) {
								mNoticeNewTotal++;
							}

						}
					}
				}

				// Fewer than 10 rows means this was the last page. A full page that did not stop
				// early asks for the next page, one past the current upper bound: after rows 1 to
				// 10, it asks for 11 to 20.
				if (size < 10) {
					flagNoticeLoop = true;
				} else {
					if (flagNoticeLoop == false) { // 다음목록존재
						receiveNotice(toNoticeNo + 1);
					}
				}

				// Event paging starts only once notice paging has ended. While another notice page
				// is pending, the flag stays false and this waits for that page's response.
				if (flagNoticeLoop == true) {
					gotoEventActivity();
				}

				mHandlingResult = true;
				break;
			}
			case 107: {

				String strEventID;
				String status;
				int size = mDataResourceMap.get("no").size();

				for (int x = 0; x < size; x++) {
					status = mDataResourceMap.get("dataStatus").get(x).trim();
					strEventID = "E"
							+ mDataResourceMap.get("eventId").get(x).trim();

					// Same rules as for notices: "D" deletes, an already stored "I" row ends
					// paging, and other rows are saved with type "E" and their store number and
					// name.
					if (status != null && "D".equals(status)) {
						deleteNoticeData(strEventID);
					} else {
						if ("I".equals(status) && (isLastNoticeID(strEventID))) {
							flagEventLoop = true;
							break;
						} else {
							saveNoticeData(strEventID,
									mDataResourceMap.get("storeNo").get(x)
											.trim(),
									mDataResourceMap.get("storeNm").get(x)
											.trim(),
									mDataResourceMap.get("title").get(x).trim(),
									mDataResourceMap.get("contents").get(x)
											.trim(),
									mDataResourceMap.get("openDate").get(x)
											.trim(),
									mDataResourceMap.get("closeDate").get(x)
											.trim(),
									mDataResourceMap.get("createDate").get(x)
											.trim(), "E");
							if (checkDiffDate(mDataResourceMap.get("createDate")
									.get(x).trim())) {
								mNoticeNewTotal++;
							}
						}
					}
				}
				// Same page-size rule as notices. An event page that comes back full and did not
				// stop early requests the following ten rows.
				if (size < 10) {
					flagEventLoop = true;
				} else {
					if (flagEventLoop == false) {
						receiveEvent(toEventNo + 1);
					}
				}
				// The main screen opens only after both notice and event paging have finished. The
				// call is posted to the UI thread because it starts activities and may show a
				// dialog.
				if (flagEventLoop == true && flagNoticeLoop == true) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							gotoMainActivity();
						}
					});
				}

				mHandlingResult = true;
				break;
			}
			case 125: {

				// Urgent notices are replaced wholesale: the table is cleared, then each returned
				// row is saved.
				int size = mDataResourceMap.get("no").size();
				deleteUrgentNoticeData();
				for (int x = 0; x < size; x++) {
					saveUrgentNoticeData(
							mDataResourceMap.get("noticeId").get(x).trim(),
							mDataResourceMap.get("title").get(x).trim(),
							mDataResourceMap.get("contents").get(x).trim(),
							mDataResourceMap.get("openDate").get(x).trim(),
							mDataResourceMap.get("closeDate").get(x).trim(),
							mDataResourceMap.get("createDate").get(x).trim());
				}

				// After urgent notices come the wallet lookup on matching devices, or notice
				// paging on other devices.
				gotoSamsungActivity();

				mHandlingResult = true;
				break;
			}
				case 219: {
					// Pr_nm is rebuilt on every response. eventCnt says how many prNm values to
					// read: "2" reads prNm[0] and prNm[1], and "0" leaves the list empty.
					Pr_nm = new ArrayList<>();
					if (Integer.parseInt(mDataResourceMap.get("eventCnt").get(0).trim()) > 0){
						for (int i = 0; i < Integer.parseInt(mDataResourceMap.get("eventCnt").get(0).trim()); i++){
							Pr_nm.add(mDataResourceMap.get("prNm").get(i).trim());
						}
					}
					break;
				}
				case 221: {
					// Only the first configValue is kept, saved under the ApCheck preference.
					EventUtile.savePreferences(CONTEXT, "ApCheck", mDataResourceMap.get("configValue").get(0).trim());
					break;
				}
			case 167: {
				// 삼성월렛 키값 체크
				if (mUserDataMgr.getSamsungWalletKey().equals("") && !mDataResourceMap.get("ticketId").get(0).trim().equals("")) {
					mUserDataMgr.setSamsungWalletKey(mDataResourceMap.get("ticketId").get(0).trim());
					addNetTask(167, mNetOperator.getStartServiceSS067("3",
							mUserDataMgr.getMembershipNumber()));
					startNetTask();
					mHandlingResult = true;

				} else {
					// When a key already exists or ticketId is empty, a connectSelect of "3"
					// restarts the lookup through gotoSamsungActivity. Any other value stores the
					// ticketId and moves on to notice paging.
					if (mDataResourceMap.get("connectSelect").get(0).trim().equals("3")) {
						gotoSamsungActivity();
						mHandlingResult = true;

					} else {
						mUserDataMgr.setSamsungWalletKey(mDataResourceMap.get("ticketId").get(0).trim());
						gotoNoticeActivity();
						mHandlingResult = true;

					}
				}

				break;
			}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A null result, which every path but the failed login produces, needs no work here.
			if (result != null) {
				switch (result) {
				case RESULT_VALUE_FAIL_LOGIN:
					showLoading(LoginActivity.this, false);
					AppUtility.simpleShowPopup(LoginActivity.this,
							getString(R.string.msg_network_notification),
							getString(R.string.msg_network_notification_detail1),
							false, false, null);
					break;
				default:
					break;
				}
			}
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// Cancellation, for example through taskCancleByUser on back, hides the loading
			// indicator.
			showLoading(LoginActivity.this, false);
			super.onCancelled();
		}
	}

	/**
	 * Returned by getImplClassName.
	 */
	public static final String NAME = "LoginActivity";

	/**
	 * Static flag that is true from onCreate until onDestroy.
	 */
	public static boolean bEntered = false;

	/**
	 * Time in milliseconds during which a second back press exits the app.
	 */
	private final int RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME = 2000;
	private LinearLayout mLoginLayout = null;
	private EditText mEditID = null;
	private EditText mEditPasswd = null;
	private ImageButton mBtnLogin = null;
	private Button mBtnSignUp = null;

	private CheckBox mChkAutoLogin = null;
	private TextView mtvAutoLogin = null;
	private CheckBox mChkSaveID = null;
	private TextView mtvSaveID = null;
	private TextView mFindID = null;

	private LinearLayout save_layout;
	private LinearLayout atoulogin_layout;

	private int mNoticeNewTotal;
	/**
	 * Serves both as the page size and as the value that marks a first-page request in
	 * receiveNotice and receiveEvent.
	 */
	private final int START_INDEX_AMOUNT = 10;
	/**
	 * Inclusive row bounds of the most recently requested notice page; the event bounds below work
	 * the same way.
	 */
	private int fromNoticeNo, toNoticeNo;
	private int fromEventNo, toEventNo;
	/**
	 * These flags become true once notice or event paging has finished. The event case waits for
	 * both before opening the main screen.
	 */
	private boolean flagNoticeLoop;
	private boolean flagEventLoop;

	private NoticeEventDatabaseController mNoticeDbControl = null;

	/* 로그인화면에서 받아오는 값 다음 화면으로 파레미터로 보낼위한 객체 */
	private ArrayList<String> Pr_nm = null;

	/**
	 * True for two seconds after the first back press, so that a second press exits.
	 */
	private boolean mEnableExit = false;

	/**
	 * Only the first pointcard item is read or changed, during the membership checks and
	 * completeMembershipIssue.
	 */
	private ArrayList<PointcardItem> mPointcardListItem = null;
	private CardItemManager mCardManager = null;
	/**
	 * Receives the net error broadcast. It is registered in onCreate and onStart and unregistered
	 * in onStop and onDestroy; null marks it as unregistered, so neither side registers or
	 * unregisters it twice.
	 */
	private NetErrorReceiver mNetErrorReceiver = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first, because later steps and background work read it.
		CONTEXT = LoginActivity.this;

		// Initialises the shared managers when they don't exist yet, such as when this screen is
		// the first one the process opens.
		if (mUserDataMgr == null) {
			AppInit(this);
		}

		bEntered = true;
		mNetErrorReceiver = new NetErrorReceiver(LoginActivity.this);
		registerReceiver(mNetErrorReceiver, new IntentFilter(
				"com.bridedex.walletapp.net.response.error"));

		setContentView(R.layout.r_login);

		mLoginLayout = (LinearLayout) findViewById(R.id.login_layout_main);
		// 자동로그인 및 아이디 저장 클릭 영역 레이아웃
		save_layout= (LinearLayout) findViewById(R.id.save_layout);
		atoulogin_layout= (LinearLayout) findViewById(R.id.atoulogin_layout);
		mEditID = (EditText) findViewById(R.id.login_edit_id);
		mEditPasswd = (EditText) findViewById(R.id.login_edit_password);
		mBtnLogin = (ImageButton) findViewById(R.id.login_btn_login);
		mBtnSignUp = (Button) findViewById(R.id.login_btn_sign_up);
		mChkAutoLogin = (CheckBox) findViewById(R.id.login_checkbox_auto_login);
		mtvAutoLogin = (TextView) findViewById(R.id.login_txt_auto_login);
		mChkSaveID = (CheckBox) findViewById(R.id.login_checkbox_save_id);
		mtvSaveID = (TextView) findViewById(R.id.login_txt_save_id);
		mFindID = (TextView) findViewById(R.id.login_footer_find_id);
		
		mEditID.addTextChangedListener(mEditIDTextListener);
		mEditPasswd.addTextChangedListener(mEditPasswdTextListener);
		mEditID.setOnTouchListener(EditorClickListner);
		mEditPasswd.setOnTouchListener(EditorClickListner);
		mEditID.setOnKeyListener(keyEventListener);
		mEditPasswd.setOnKeyListener(keyEventListener);
		mBtnLogin.setOnClickListener(mBtnLoginClickListener);
		mBtnSignUp.setOnClickListener(mBtnSignUpClickListener);
		mChkAutoLogin.setOnCheckedChangeListener(mChkAutoLoginCheckedListener);
		mtvAutoLogin.setOnClickListener(mTxtAutoLoginClickListener);
		mChkSaveID.setOnCheckedChangeListener(mChkSaveIDCheckedListener);
		mtvSaveID.setOnClickListener(mTxtSaveIDClickListener);
		mFindID.setOnClickListener(mTxtFindIDClickListener);
		save_layout.setOnClickListener(mTxtSaveIDClickListener);
		atoulogin_layout.setOnClickListener(mTxtAutoLoginClickListener);

		// The check states are restored before setLoginData, which depends on the saved save-ID
		// and auto-login settings.
		setSaveID(mUserDataMgr.isSaveID());
		setAutoLogin(mUserDataMgr.isAutoLogin());
		setLoginData(mUserDataMgr.getUserID(), mUserDataMgr.getUserPassword());
		// Forces save ID on after restoring it. When it was off, the checkbox listener also writes
		// true back to mUserDataMgr.
		mChkSaveID.setChecked(true);

		super.onCreate(savedInstanceState);
		mNoticeDbControl = new NoticeEventDatabaseController(this);

		// Stores the current process ID in the shared user data.
		mUserDataMgr.setmPID(android.os.Process.myPid());

		// When the app is locked, the password prompt comes first. onResume then skips auto-login,
		// and onActivityResult resumes it after a correct password.
		if (mUserDataMgr.isLock_app()) {
			showPassword(this, 1, 1,
					getString(R.string.msg_login_check_password), "", null);
		}
	}

	/**
	 * Auto-login needs the setting on, a valid stored ID and password, and a non-empty password.
	 * It then sends the same request as a manual login.
	 */
	private void autoLogin() {
		if (mUserDataMgr.isAutoLogin() && mUserDataMgr.isValidUserIdPassword()
				&& !mUserDataMgr.getUserPassword().isEmpty()) {
			Toast.makeText(LoginActivity.this, R.string.msg_login_now,
					Toast.LENGTH_SHORT).show();
			goLogin();
		}
	}

	@Override
	protected void onDestroy() {
		if (mNetErrorReceiver != null) {
			unregisterReceiver(mNetErrorReceiver);
			mNetErrorReceiver = null;
		}

		bEntered = false;
		// Set before super.onDestroy so that any loading indicator is stopped when the screen
		// finishes.
		stopLoadingWhenFinish = true;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The intent is consumed with setIntent(null), so only the resume that follows a launch
		// schedules auto-login. Later resumes, such as returning from another screen, find a null
		// intent.
		if (!mUserDataMgr.isLock_app()) {
			Intent intent = getIntent();
			if (intent != null) {
				mLoginLayout.postDelayed(new Runnable() {
					@Override
					public void run() {
						autoLogin();
					}
				}, 500);
			}
			setIntent(null);
		}

		// The login button stays disabled while an auto-login is pending, so a tap cannot send a
		// second request.
		if (!(mUserDataMgr.isAutoLogin() && mUserDataMgr.isValidUserIdPassword() && !mUserDataMgr
				.getUserPassword().isEmpty())) {
			setLoginBtnEnableState();
		} else {
			mBtnLogin.setEnabled(false);
		}

		super.onResume();
	}

	@Override
	protected void onStop() {
		if (mNetErrorReceiver != null) {
			unregisterReceiver(mNetErrorReceiver);
			mNetErrorReceiver = null;
		}

		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mNetErrorReceiver == null) {
			mNetErrorReceiver = new NetErrorReceiver(LoginActivity.this);
			registerReceiver(mNetErrorReceiver, new IntentFilter(
					"com.bridedex.walletapp.net.response.error"));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Handles the password screen's result. RESULT_OK with passwordRequestID 1 schedules
		// auto-login 500 ms later; any other ID does nothing. A cancelled result or missing data
		// finishes the activity.
		case 151:
			if ((resultCode == RESULT_OK) && (data != null)) {
				switch (data.getIntExtra("passwordRequestID", -1)) {
				case 1:
					if (mUserDataMgr.isAutoLogin()) {
						mLoginLayout.postDelayed(new Runnable() {
							@Override
							public void run() {
								autoLogin();
							}
						}, 500);
					}

					setIntent(null);
					return;
				}
			} else {
				finish();
			}
			break;
		}
	}

	/**
	 * Touching a field clears its hint. Returning false lets the normal focus and cursor handling
	 * go on.
	 */
	View.OnTouchListener EditorClickListner = new View.OnTouchListener() {
		@SuppressLint("ClickableViewAccessibility")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (v.getId()) {
			case R.id.login_edit_id:
				mEditID.setHint("");
				break;
			case R.id.login_edit_password:
				mEditPasswd.setHint("");
				break;
			default:
				break;
			}
			return false;
		}
	};

	/**
	 * Any key event on a field restores its hint. Returning false lets the key still reach the
	 * field.
	 */
	View.OnKeyListener keyEventListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			switch (v.getId()) {
			case R.id.login_edit_id:
				mEditID.setHint("ID");
				break;
			case R.id.login_edit_password:
				mEditPasswd.setHint("Password");
				break;
			default:
				break;
			}
			return false;
		}
	};

	TextWatcher mEditIDTextListener = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			setLoginBtnEnableState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Uses the new text s for this field and reads the password field directly.
			// afterTextChanged then applies the same rule through setLoginBtnEnableState.
			if ((s.length() >= 1) && (mEditPasswd.length() >= 1)) {
				mBtnLogin.setEnabled(true);
			} else {
				mBtnLogin.setEnabled(false);
			}
		}
	};

	TextWatcher mEditPasswdTextListener = new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			setLoginBtnEnableState();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if ((s.length() >= 1) && (mEditID.length() >= 1)) {
				mBtnLogin.setEnabled(true);
			} else {
				mBtnLogin.setEnabled(false);
			}
		}
	};

	View.OnClickListener mBtnLoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			// The button is disabled on the tap so that repeated taps cannot queue a second login.
			// The another-account dialog or a later text change enables it again.
			v.setEnabled(false);
			AppUtility.hiddenKeyPad(LoginActivity.this);

			if (mEditID.getText().toString().isEmpty()
					|| mEditPasswd.getText().toString().isEmpty()) {
				final DialogPopup resultDlg = new DialogPopup(
						getString(R.string.msg_login_notify),
						getString(R.string.msg_login_need_id_password));
				resultDlg.createDialog2Button(LoginActivity.this, false, "",
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								resultDlg.getDialog().dismiss();
							}
						});
				return;
			}

			mUserDataMgr.setUserID(mEditID.getText().toString());
			mUserDataMgr.setUserPassword(mEditPasswd.getText().toString());

			// When this is not a one-ID login, only a notice dialog appears and no request is
			// sent.
			if (!mUserDataMgr.isOneIdLogin()) {
				final DialogPopup popupDlg = new DialogPopup(
						getString(R.string.msg_login_another_account),
						getString(R.string.msg_login_another_account_detail));
				View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mBtnLogin.setEnabled(true);
						popupDlg.getDialog().dismiss();
					}
				};
				popupDlg.createDialog2Button(LoginActivity.this, false, null,
						listener);
			} else if (!mUserDataMgr.ismIsAskedUseNetwork()) {

				final DialogPopup resultDlg = new DialogPopup(
						getString(R.string.msg_login_connect_mobile_network),
						getString(R.string.msg_login_connect_mobile_network_detail));
				resultDlg.createDialog2Button(
						LoginActivity.this,
						true,
						getString(R.string.msg_login_not_show_later),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mUserDataMgr.setmIsAskedUseNetwork(true);
								resultDlg.getDialog().dismiss();
								goLogin();
							}
						}, getString(R.string.dialog_btn_ok),
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								resultDlg.getDialog().dismiss();
								goLogin();
							}
						});
			} else {
				goLogin();
			}
		}
	};

	View.OnClickListener mBtnSignUpClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			final DialogPopup popupDlg = new DialogPopup(
						getResources().getText(R.string.login_signup_popup_title).toString(),
						getResources().getText(R.string.login_signup_popup_memo).toString());

			View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					// The listener opens the join page in the browser, then closes the popup.
					Uri uri = Uri.parse("https://app.example/join");
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(it);

					popupDlg.getDialog().dismiss();
				}
			};

			popupDlg.createDialog2Button(LoginActivity.this, true, getString(R.string.msg_close), getString(R.string.msg_login_join_now), listener);

		}
	};

	CompoundButton.OnCheckedChangeListener mChkAutoLoginCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Keeps the rule that auto-login implies save ID: checking auto-login also checks save
			// ID, whose listener stores true.
			if (isChecked) {
				setSaveID(true);
			}

			setAutoLogin(isChecked);
			mUserDataMgr.setAutoLogin(isChecked);
		}
	};
	View.OnClickListener mTxtAutoLoginClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mChkAutoLogin.setChecked(!mChkAutoLogin.isChecked());
		}
	};
	CompoundButton.OnCheckedChangeListener mChkSaveIDCheckedListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// The reverse rule: unchecking save ID also unchecks auto-login, whose own listener
			// stores false.
			if (!isChecked) {
				setAutoLogin(false);
			}

			setSaveID(isChecked);
			if (mUserDataMgr != null) {
				mUserDataMgr.setSaveID(isChecked);
			}
		}
	};
	View.OnClickListener mTxtSaveIDClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			mChkSaveID.setChecked(!mChkSaveID.isChecked());
		}
	};

	View.OnClickListener mTxtFindIDClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			Uri uri = Uri.parse("https://app.example/findPassword");
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			startActivity(it);
		}
	};

	/**
	 * Enables the button only when both fields hold at least one character.
	 */
	private void setLoginBtnEnableState() {
		if ((mEditID.length() > 0) && (mEditPasswd.length() > 0)) {
			mBtnLogin.setEnabled(true);
		} else {
			mBtnLogin.setEnabled(false);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		final boolean ret;
		// Back while loading cancels the running task and is consumed, so it neither leaves the
		// screen nor reaches onKeyDown.
		if (isLoading() && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
			ret = true;
			taskCancleByUser(LoginActivity.this);
		} else {
			ret = super.dispatchKeyEvent(event);
		}

		return ret;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		final boolean ret;

		ret = super.dispatchTouchEvent(ev);
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Starts as true, so the back key is consumed unless a branch below hands it to the
		// default handling.
		boolean ret = true;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// The hints are restored here because the touch listener clears them.
			if (mEditID.length() == 0) { // 입력값이 비어 있으면 힌트 복원
				mEditID.setHint("ID");
			}
			if (mEditPasswd.length() == 0) {
				mEditPasswd.setHint("Password");
			}

			// When an order flow started this login, back clears both flags and leaves through the
			// default handling instead of asking to exit.
			if (mUserDataMgr.isStartOrderPayment()
					|| mUserDataMgr.isStartOrderTicket()) {
				mUserDataMgr.setStartOrderPayment(false);
				mUserDataMgr.setStartOrderTicket(false);
				ret = super.onKeyDown(keyCode, event);
			} else {
				// First press shows a toast and sets mEnableExit for
				// RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME ms. A second press within that window
				// calls appFinish.
				if (mEnableExit) {
					appFinish(LoginActivity.this);
				} else {
					Toast.makeText(LoginActivity.this,
							R.string.msg_login_back_to_exit, Toast.LENGTH_SHORT)
							.show();
					mEnableExit = true;
					mLoginLayout.postDelayed(new Runnable() {
						@Override
						public void run() {
							mEnableExit = false;
						}
					}, RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME);
				}
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}

		return ret;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuInflater mi = getMenuInflater();
		// The menu is cleared before inflating so that repeated calls don't add duplicate items.
		menu.clear();
		mi.inflate(R.menu.menu_main, menu);// main

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.main_info:
			new DialogPopup(getString(R.string.msg_login_service_introduce),
					getResources().getString(R.string.intro_service))
					.createDialog(LoginActivity.this, false, true);
			break;
		case R.id.main_exit:
			IActivityCommon.appFinish(LoginActivity.this);
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Swaps the checkbox drawable with the state. setChecked fires the save-ID listener only when
	 * the state actually changes.
	 */
	private void setSaveID(boolean isChecked) {
		mChkSaveID.setChecked(isChecked);
		if (isChecked) {
			mChkSaveID.setButtonDrawable(R.drawable.cbox_sel);
		} else {
			mChkSaveID.setButtonDrawable(R.drawable.cbox_nor);
		}
	}

	private void setAutoLogin(boolean isChecked) {
		mChkAutoLogin.setChecked(isChecked);
		if (isChecked) {
			mChkAutoLogin.setButtonDrawable(R.drawable.cbox_sel);
		} else {
			mChkAutoLogin.setButtonDrawable(R.drawable.cbox_nor);
		}
	}

	private void setLoginData(String sId, String sPasswd) {
		// The ID field is filled only when saving the ID is on and a stored ID exists.
		if (mUserDataMgr.isSaveID() && !sId.isEmpty()) {
			mEditID.setText(sId);
			// Focusing a prefilled ID field shows the another-account dialog and moves focus to
			// the password field, so a saved ID isn't edited in place.
			mEditID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						final DialogPopup popupDlg = new DialogPopup(
								getString(R.string.msg_login_another_account),
								getString(R.string.msg_login_another_account_detail));
						View.OnClickListener listener = new View.OnClickListener() {
					
							@Override
							public void onClick(View v) {
								mEditID.setCursorVisible(false);
								
								popupDlg.getDialog().dismiss();
							}
						};
						popupDlg.createDialog2Button(LoginActivity.this, false, null, listener);
						mEditPasswd.requestFocus();
					}
				}
			});
			mEditPasswd.requestFocus();
			// The saved password is restored only when auto-login is also on.
			if (mUserDataMgr.isAutoLogin() && !sPasswd.isEmpty()) {
				mEditPasswd.setText(sPasswd);
			}
		}
	}

	// 서비스 시작 전문 호출.
	private void goLogin() {
		showLoading(LoginActivity.this, true);

			// Login request 102 carries the ID and password from mUserDataMgr, plus "Y"/"N" for
			// the first-login and auto-login states.
			addNetTask(102, mNetOperator
					.getStartServiceSS002(mUserDataMgr.getUserID(),
							mUserDataMgr.getUserPassword(),
							mUserDataMgr.isFirstLogin() ? "Y" : "N",
							mUserDataMgr.isAutoLogin() ? "Y" : "N"));
		startNetTask();
	}

	// 공지사항서비스 시작.
	private void gotoNoticeActivity() {
		receiveNotice(START_INDEX_AMOUNT);
	}

	// 이벤트 서비스 시작.
	private void gotoEventActivity() {
		receiveEvent(START_INDEX_AMOUNT);
	}

	// 삼성월렛 화면 이동
	private void gotoSamsungActivity() {
		receiveSamsungWallet();

	}

	// 삼성 기기이면 삼성월렛 연결 정보를 조회하고, 아닐경우에는 공지사항 조회로 넘어간다.
	private void receiveSamsungWallet() {
		// Only model names starting with one of these two prefixes get the wallet lookup (167).
		// Other devices go straight to notice paging.
		if (mAppMgr.getDeviceModelName().startsWith("SHV-") ||  mAppMgr.getDeviceModelName().startsWith("SM-")) {
			addNetTask(167, mNetOperator.getStartServiceSS067("1", mUserDataMgr.getMembershipNumber()));
			startNetTask();
		} else {
			gotoNoticeActivity();
		}

	}

	// 긴급공지팝업 서비스 시작.
	private void gotoUrgentNoticeActivity() {

		// Requests urgent notices. Its 125 response stores them, then continues the chain through
		// gotoSamsungActivity.
		addNetTask(125, mNetOperator.getStartServiceSS025());
		startNetTask();
	}

	// 공지사항 접근.
	private void receiveNotice(int startNo) {
		showLoading(this, true);
		// A startNo of 10 means the first page, rows 1 to 10. Any other startNo sets the lower
		// bound and adds 10 to the upper: with toNoticeNo at 20, receiveNotice(21) asks for rows
		// 21 to 30.
		if (startNo == 10) {
			fromNoticeNo = 1;
			toNoticeNo = 10;
		}
		else {
			fromNoticeNo = startNo;
			toNoticeNo += 10;
		}

		addNetTask(106, mNetOperator.getStartServiceSS006(
				String.valueOf(fromNoticeNo), String.valueOf(toNoticeNo)));
		startNetTask();
	}

	// 이벤트 접근.
	private void receiveEvent(int startNo) {
		showLoading(this, true);
		// Same paging arithmetic as receiveNotice, applied to the event bounds.
		if (startNo == 10) {
			fromEventNo = 1;
			toEventNo = 10;
		}
		else {
			fromEventNo = startNo;
			toEventNo += 10;
		}

		addNetTask(107, mNetOperator.getStartServiceSS007(
				String.valueOf(fromEventNo), String.valueOf(toEventNo)));
		startNetTask();
	}

	// 메인화면으로 이동(모든 정보 요청 완료후 동작)
	private void gotoMainActivity() {
		final Intent intent;
		final DialogPopup popupDlg;

		// Pending flows are checked in a fixed order: order payment, order ticket, touch-tag
		// event, product info, and then the main screen.
		if (mUserDataMgr.isStartOrderPayment()) {
			CardItemManager cardManager = CardItemManager
					.getInstance(getApplicationContext());
			// Order payment needs at least one USIM credit card. Without one, a popup explains why
			// and either of its exits finishes this screen.
			if (cardManager.getUsimCreditcardItemList().size() > 0) {
				intent = new Intent(this, OrderPaymentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
						| Intent.FLAG_ACTIVITY_FORWARD_RESULT);
				startActivity(intent);
				finish();
			} else {
				showLoading(LoginActivity.this, false);
				popupDlg = new DialogPopup(
						getString(R.string.msg_login_notify),
						getString(R.string.order_payment_need_mobilecard_popup_memo));
				popupDlg.createDialog(this, false, new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {
						popupDlg.getDialog().dismiss();
						finish();
					}
				}, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface paramDialogInterface) {
						popupDlg.getDialog().dismiss();
						finish();
					}
				});
			}
		} else if (mUserDataMgr.isStartOrderTicket()) {
			// The flag is cleared before leaving, so a later login does not repeat this flow.
			mUserDataMgr.setStartOrderTicket(false);

			intent = new Intent(this, OrderWaitingNumberTicketActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_FORWARD_RESULT);
			startActivity(intent);
			finish();
		} else if (mUserDataMgr.isStartSTouchEvent()) {
			mUserDataMgr.setStartSTouchEvent(false);
			intent = new Intent(this, OrderSTouchTagEventActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}

		else if (mUserDataMgr.isStartProductInfo()) {

			Logger.infoLogWriter("로그인 >>>>>> " + mUserDataMgr.getProductTagNo());
			intent = new Intent(this, ProductActivity.class);
			intent.putExtra("productType", mUserDataMgr.getProductTagType());
			intent.putExtra("productNo", mUserDataMgr.getProductTagNo());
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The product values are read into the intent first, then cleared with empty strings.
			mUserDataMgr.setStartProductInfo(false, "", "");
			startActivity(intent);
			finish();
		}
		else {
			// When no new items were counted during this login's paging, the count of stored rows
			// with check_yn "N" is used instead.
			if (mNoticeNewTotal == 0) {
				mNoticeNewTotal = getNoticeNewFromDB();
			}

			// Screen code 147 is resolved through AppDefinition. Pr_nm stays null if no 219
			// response has arrived.
			intent = AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(), 147, null);
			intent.putExtra("NOTICE_NEW_TOTAL", mNoticeNewTotal);
			intent.putExtra("Event_List",Pr_nm);
			
			startActivity(intent);
			finish();

		}

	}

	// 약관동의 화면으로 이동.
	private void gotoAgreementActivity() {
		// The activity is not finished here, so the login screen stays below the agreement screen.
		showLoading(this, false);
		Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(
				getApplicationContext(),
				146, null);
		intent.putExtra("viewMode", false);
		startActivity(intent);
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		// The response parcel's data map goes to a new WorkingTask, with trCode as its parameter.
		ResponseParcel parcel = bundle
				.getParcelable("responseMessage");
		WorkingTask handlingSequenceTask = new WorkingTask(
				parcel.getDataResources());
		handlingSequenceTask.execute(trCode);

		// The task runs asynchronously, so this returns the value mHandlingResult holds at the
		// moment execute returns.
		return mHandlingResult;
	}

	@Override
	public void showAppletProgress(boolean showOrHide) {
	}

	@Override
	public String getImplClassName() {
		return LoginActivity.NAME;
	}

	/**
	 * Stores the current ID as the old ID, then sends the C2DM registration intent. Any exception
	 * from these steps is caught and ignored.
	 */
	public static void StartUsimServiceAndAddC2DM(Activity activity) {
		try {
			// 현재 id값을 이전 id로 저장.
			mUserDataMgr.setUserOldID(mUserDataMgr.getUserID());

			// c2dm 등록요청
			final Intent registrationIntent = new Intent(
					"com.google.android.c2dm.intent.REGISTER");
			registrationIntent.setPackage("com.google.android.gsf");
			// The broadcast PendingIntent identifies this app to the registration service.
			registrationIntent.putExtra("app", PendingIntent.getBroadcast(
					activity, 0, new Intent(), 0));
			registrationIntent.putExtra("sender",
					"push.sender@example.com");
			activity.startService(registrationIntent);

		} catch (Exception e) {

		}
	}

	/**
	 * Compares the membership number on the USIM with the stored one and the account's own
	 * numbers. Depending on the result it either issues a membership, which ends in
	 * completeMembershipIssue, shows an error and stops, or continues to urgent notices.
	 */
	public void startMembershipService() {
		mCardManager = CardItemManager.getInstance(getApplicationContext());
		mPointcardListItem = mCardManager.getPointcardItemList();

		// The membership number the app manager stored earlier, or null when none was stored.
		String memMembership = mAppMgr.getNfcUsimMembership();

		if ((mMembership != null) && (mMembership.isAiveMembershipService())) {

			String nfcMemberNum = mMembership.getNfcUsimMembership();

			// USIM에 멤버십이 없는 경우
			if (nfcMemberNum == null) {
				String applet = mAppMgr.getQueryMobileTouchApplet();
				// 모바일 터치 지원하는 USIM이면
				if ((applet != null) && (applet.equals("1"))) {
					mMembership.issueMembership(this);

					return;
				} else {
					mPointcardListItem.get(0).setCardNumber(mUserDataMgr
							.getMembershipNumber());
					mPointcardListItem.get(0).setSupportedNfc(false);
				}

			}
			// USIM에 멤버십이 있는 경우
			else {
				// A USIM that has a membership while the app has none stored gets a membership
				// issued.
				if (memMembership == null) {
					mMembership.issueMembership(this);

					return;
				} else if ((nfcMemberNum.substring(0, 16)
						.equalsIgnoreCase(mUserDataMgr.getMembership16digit()))
						&& (!nfcMemberNum.equalsIgnoreCase(mUserDataMgr
								.getMembershipNumber()))) { // 멤버십 번호가 다를 경우 재발급
					mMembership.issueMembership(this);
					return;
				} else {
					// 멤버십은 발급되었지만 번호가 다른경우.
					if (!nfcMemberNum.equalsIgnoreCase(memMembership)) {

						// This path shows the error popup on the UI thread and returns without
						// requesting urgent notices, so the login chain stops here.
						showLoading(this, false);
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								AppUtility.simpleShowPopup(
										LoginActivity.this,
										getString(R.string.msg_login_membership_error),
										getString(R.string.msg_login_membership_error_detail),
										true, false, null);
								
							}
						});

						return;

					}

					mPointcardListItem.get(0).setSupportedNfc(true);

				}

			}
			// Every path that reaches here shows a toast 500 ms later and continues with urgent
			// notices (125).
			mLoginLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(LoginActivity.this,
							R.string.msg_login_pointcard_find,
							Toast.LENGTH_SHORT).show();
				}
			}, 500);
			gotoUrgentNoticeActivity();
		}
		// 멤버십 서비스 중지
		else {
			// With the service inactive, the stored USIM number is cleared before the chain
			// continues.
			mAppMgr.setNfcUsimMembership(null);
			mLoginLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(LoginActivity.this,
							R.string.msg_login_no_membership_service,
							Toast.LENGTH_SHORT).show();
				}
			}, 500);
			gotoUrgentNoticeActivity();
		}

	}

	// uSim에서 멤버십 완성 callback.
	@Override
	public void completeMembershipIssue(boolean issueSuccess,
			String membershipNum) {

		if (issueSuccess) {
			// On success the new number is stored and shown on the first pointcard, and the chain
			// continues with urgent notices.
			mAppMgr.setNfcUsimMembership(membershipNum);

			mPointcardListItem.get(0).setCardNumber(membershipNum);
			mPointcardListItem.get(0).setSupportedNfc(true);
			Toast.makeText(LoginActivity.this,
					R.string.msg_login_created_spointcard, Toast.LENGTH_SHORT)
					.show();
			gotoUrgentNoticeActivity();

		} else {
			// 멤버십 발급에 오류 메세지.
			showLoading(this, false);
			final Context localContext;

			// The dialog is attached to the activity group's instance when one exists, otherwise
			// to this activity.
			if (ActivityGroupActivity._inst == null)
				localContext = this;
			else
				localContext = ActivityGroupActivity._inst;

			final DialogPopup popupDlg = new DialogPopup(
					getString(R.string.msg_login_error_smartcardservice),
					getString(R.string.msg_login_error_smartcardservice_detail2));
			// Both dialog buttons share this listener. It stops the USIM service and continues
			// with urgent notices, so a failed issue does not block login.
			final View.OnClickListener listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupDlg.getDialog().dismiss();

					// 멤버십 통신 서비스 중단.
					stopUsimService();
					gotoUrgentNoticeActivity();

				}
			};

			// Any key on the dialog takes the same path as the buttons and consumes the key.
			final DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					popupDlg.getDialog().dismiss();

					// 멤버십 통신 서비스 중단.
					stopUsimService();
					gotoUrgentNoticeActivity();
					return true;
				}
			};

			popupDlg.createDialog2Button(localContext, false, "", listener, "",
					listener, keyListener);
		}
	}

	// 멤버십 삭제 완료시 callback
	@Override
	public void completeMembershipDelete(boolean result) {

	}

	/**
	 * Builds one row for the shared notice and event table. Dates are reformatted with "-"
	 * separators, and check_yn is written as "N" whether the row is inserted or updated.
	 */
	private void saveNoticeData(String noticeID, String storeNo,
			String storeName, String title, String contents, String openDate,
			String closeDate, String createDate, String noticeType) {

		Map<String, String> tmp = new HashMap<String, String>();
			tmp.put("notice_id", noticeID);
			tmp.put("store_no", storeNo);
			tmp.put("store_name", storeName);
			tmp.put("title", title);
			tmp.put("contents", contents);
			tmp.put("open_date", DateUtility.formatDate(openDate, "-"));
			tmp.put("close_date", DateUtility.formatDate(closeDate, "-"));
			tmp.put("create_date", createDate);
			tmp.put("notice_type",noticeType); //N-Notice or E-Event
			tmp.put("check_yn", "N");
		NoticeDbData noticeData = new NoticeDbData(tmp);

		// Updates the row when its notice_id already exists, otherwise inserts it, so repeated
		// pages don't create duplicates.
		if (mNoticeDbControl.hasNotice("notice_id", noticeID)) {
			mNoticeDbControl.updateNotice(noticeData, "notice_id", noticeID);
		} else {
			mNoticeDbControl.insertNotice(new NoticeDbData(tmp));
		}
	}

	private void deleteNoticeData(String id) {
		mNoticeDbControl.deleteNotice("notice_id", id);
	}

	/**
	 * A plain existence test. The paging cases treat an already stored "I" row as the point where
	 * new data ends.
	 */
	private boolean isLastNoticeID(String id) {
		return mNoticeDbControl.hasNotice("notice_id", id);
	}

	private int getNoticeNewFromDB() {
		return mNoticeDbControl.getNoticeNewFromDB("check_yn", "N");
	}

	// 생성일이 7일 이내인지 확인
	private boolean checkDiffDate(String strDate) {
		boolean noticeType = false;
		String fmt = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(fmt, AppUtility.getLocale());
		Date dt;

		try {
			dt = sdf.parse(strDate);
			long diffHour, diffHour1;
			long time = System.currentTimeMillis();
			diffHour = time - dt.getTime();
			// Integer division by the milliseconds in a day drops partial days; a future date
			// gives a negative value and so counts as recent.
			diffHour1 = (diffHour / (24 * 60 * 60 * 1000));

			if (diffHour1 < 7) {
				noticeType = true;
			}

		} catch (ParseException e) {
			Microlog.Error(e.toString());
		}

		return noticeType;
	}

	/**
	 * Like saveNoticeData, but for the urgent notice table, with no store fields and an extra
	 * nevercheck_yn of "N".
	 */
	private void saveUrgentNoticeData(String noticeID, String title,
			String contents, String openDate, String closeDate,
			String createDate) {
		Map<String, String> tmp = new HashMap<String, String>();
			tmp.put("notice_id", noticeID);
			tmp.put("title", title);
			tmp.put("contents", contents);
			tmp.put("open_date", DateUtility.formatDate(openDate, "-"));
			tmp.put("close_date", DateUtility.formatDate(closeDate, "-"));
			tmp.put("create_date", createDate);
			tmp.put("nevercheck_yn", "N");
			tmp.put("check_yn", "N");
		NoticeDbData noticeData = new NoticeDbData(tmp);

		// Case 125 clears the table first, so this update branch is reached only when the same
		// notice_id appears twice in one response.
		if (mNoticeDbControl.hasUrgentNotice("notice_id", noticeID)) {
			mNoticeDbControl.updateUrgentNotice(noticeData, "notice_id",
					noticeID);
		} else {
			mNoticeDbControl.insertUrgentNotice(new NoticeDbData(tmp));
		}
	}

	private void deleteUrgentNoticeData() {
		mNoticeDbControl.deleteUrgentNoticeData();
	}

	@Override
	public boolean backPrevState(Bundle bundle) {
		return false;
	}

	// APIKEY,DPI setting
	public void setApikey(String key){
		// Stores the API key with the screen width from EventUtile under the DPI key.
		EventUtile.savePreferences(this, "ApiKey", key);
		EventUtile.savePreferences(this, "DPI", EventUtile.getScreenWidthSize(this));
	}

 	// AP 체크 조회
	public void setAPCheck(){
		EventLog.d("xxxThankEventxxx","-- setAPCheck :: AP 체크 조회 : ");
		// The 221 response stores its configValue under the ApCheck preference.
		addNetTask(221, mNetOperator.getStartServiceSS121());
		startNetTask();
	}

	// 사은행사 이벤트 체크
	public void setEventCount(String apiKey, String StoreCd, String EvtType) {
		EventLog.d("xxxThankEventxxx","-- setEventCount :: 진행중인 사은행사 조회 : ");
		// The 219 response fills Pr_nm with up to eventCnt names.
		addNetTask(219, mNetOperator.getStartServiceSS119(apiKey, StoreCd, EvtType));
		startNetTask();
	}
}
