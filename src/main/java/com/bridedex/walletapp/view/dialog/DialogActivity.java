/*
 * Shows one of several small dialog screens in a single activity, choosing the screen from the
 * integer "dialogType" intent extra in onCreate. Each initializeFor method inflates its own
 * layout, reads its own extras and wires its own listeners, while shared fields hold the state of
 * the store, coupon and month pickers between setup and the OK handler. Results go back through
 * setResult, which starts as RESULT_CANCELED and is replaced only by the OK paths or the list
 * pickers. The public onClick routes OK, cancel and toggle-all clicks by view id to onOkClick and
 * onCancelClick, which switch on dialogType again. The over-time pager may disable the keyguard,
 * and onDestroy re-enables it.
 */
package com.bridedex.walletapp.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.SWalletApplication;
import com.bridedex.walletapp.coupon.ImageFetcher;
import com.bridedex.walletapp.database.CouponDatabaseController;
import com.bridedex.walletapp.option.OptionNoticeDetailActivity;
import com.bridedex.walletapp.order.OrderApCheck;
import com.bridedex.walletapp.order.OrderMenuLargeImageActivity;
import com.bridedex.walletapp.order.OrderWaitingNumberTicketActivity;
import com.bridedex.walletapp.parking.ParkingCarData;
import com.bridedex.walletapp.parking.ParkingCouponData;
import com.bridedex.walletapp.parking.ParkingCouponListAdapter;
import com.bridedex.walletapp.parking.ParkingPayFreeTableData;
import com.bridedex.walletapp.parking.ParkingPayTableData;
import com.bridedex.walletapp.parking.ParkingTodayCarListAdapter;
import com.bridedex.walletapp.parking.ParkingUtility;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.nfc.NfcController;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;
import com.eltevia.core.utility.UiUtility;

import java.util.ArrayList;

/**
 * Suppresses the lint warning for setJavaScriptEnabled, which the urgent notice and thanks event
 * web views both call.
 */
@SuppressLint("SetJavaScriptEnabled")

public class DialogActivity extends Activity {
	/**
	 * Values read from the "dialogType" extra; each one picks an initializeFor method in onCreate
	 * and a branch in onOkClick or onCancelClick.
	 */
	public static final int TYPE_SELECT_FAVOR_STORE = 1;
	public static final int TYPE_SELECT_STORE = 2;
	public static final int TYPE_THANKS_EVENT = 3;
	public static final int TYPE_USE_COUPON = 4;
	public static final int TYPE_URGENT_NOTICE = 5;
	public static final int TYPE_PUSH_DIALOG_POPUP = 6;
	public static final int TYPE_PAYMENT_BARCODE = 7;
	public static final int TYPE_ORDER_MENU_INFO = 8;
	public static final int TYPE_SELECT_PARKING_COUPON = 9;
	public static final int TYPE_PAGER_OVER_TIME = 10;
	public static final int TYPE_NETWORK_ERROR = 11;
	public static final int TYPE_SELECT_PARKING_TODAY_CAR = 12;
	public static final int TYPE_PARKING_PAY_TABLE = 13;
	/**
	 * Has no case in onCreate, so a dialog of this type reaches the default branch and finishes at
	 * once.
	 */
	public static final int TYPE_SELECT_EVENT_STORE = 14;
	public static final int TYPE_SSGUPDATE_POPUP = 15;
	
	/**
	 * Zero is a valid type here, so onCreate reads the extra with -1 as its default; a missing
	 * extra then falls to the default branch rather than opening the month picker.
	 */
	public static final int TYPE_SELECT_RESTORE_MONTH = 0;
	/**
	 * Set once in onCreate and read again by onStop, onOkClick and onCancelClick, so the same type
	 * decides both setup and the way the dialog closes.
	 */
	private int dialogType;

	// for type 1, 2
	private LinearLayout layoutRadio;
	/**
	 * One button per store name, indexed like the store list, so clearCheck can uncheck every
	 * button across all inflated rows.
	 */
	private RadioButton[] radioStores;
	/**
	 * Starts as the "checked" extra and is replaced by each tap on a store button; onOkClick
	 * returns it or hands it on.
	 */
	private String checkedStore;

	// for type 4
	private CheckedTextView checkToggleAllForUseCoupon;
	private ListView listForUseCoupon;
	/**
	 * Coupon codes and display names are kept as two arrays; getUseCouponReturnData reads codes by
	 * list position, so both must keep the same order.
	 */
	private String[] couponCodesForUseCoupon;
	private String[] couponNamesForUseCoupon;

	//for type 5
	private String mNoticeId;

	// day select view
	CheckBox		mCheckMonthAll  = null;
	/**
	 * Six month check boxes; index i pairs with the label in mCheckDate[i], which onOkClick turns
	 * into a year-month value.
	 */
	CheckBox[] 		mCheckMonth  = null;
	TextView[]		mCheckDate   = null;
	
	/**
	 * Read from the intent only in the store picker; when true, the store-select OK path hands the
	 * store to OrderApCheck instead of returning a result.
	 */
	private boolean apStart = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra yields -1, which matches no case and finishes the activity.
		dialogType = getIntent().getIntExtra("dialogType", -1);
		Microlog.Debug("dialogType=" + dialogType);
		// Any close that does not set a result itself, such as the list pickers being left or the
		// store path with apStart, reports RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		switch (dialogType) {
		case TYPE_SELECT_FAVOR_STORE:
			initializeForSelectFavorStore();
			break;

		case TYPE_SELECT_STORE:
			initializeForSelectStore();
			break;

		case TYPE_THANKS_EVENT:
			// The event title is formatted into a string resource, while the URL is passed on raw;
			// initializeForThanksEvent finishes if that URL is null or empty.
			String title = getString(R.string.msg_receipt_target_of, getIntent().getStringExtra("eventTitle"));
			String url = getIntent().getStringExtra("eventUrl");
			initializeForThanksEvent(title, url);
			break;

		case TYPE_USE_COUPON:
			initializeForUseCoupon();
			break;

		case TYPE_URGENT_NOTICE:
			initializeForUrgentNotice();
			break;
			
		case TYPE_PUSH_DIALOG_POPUP:
			initializeForDialog();
			break;
			
		case TYPE_PAYMENT_BARCODE:
			initializeForPaymentBarcode();
			break;	

		case TYPE_ORDER_MENU_INFO:
			initializeForOrderMenuInfo();
			break;
			
		case TYPE_SELECT_PARKING_COUPON:
			initializeForSelectParkingCoupon();
			break;
			
		case TYPE_PAGER_OVER_TIME:
			initializeForOverTimePager();
			break;
			
		case TYPE_NETWORK_ERROR:
			initializeForNetworkError();
			break;
		
		// 오늘 출차 차량 번호 정보
		case TYPE_SELECT_PARKING_TODAY_CAR:
			initializeForSelectParkingTodayCar();
			break;
			
		case TYPE_PARKING_PAY_TABLE:
			initializeForParkingPayTable();
			break;
			
		case TYPE_SSGUPDATE_POPUP:
			initializeForSsgUpdate();
			break;

		case TYPE_SELECT_RESTORE_MONTH:
			initializeForSelectRestoreMonth();
			break;
						
		default:
			finish();
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Leaving the coupon screen turns NFC push mode off, so a code prepared for sending is not
		// left active once the screen is hidden.
		if (dialogType == TYPE_USE_COUPON)
			setNfcReceiveMode();
	}
	
	@Override
	protected void onDestroy() {
		// isScreenLock is true only when initializeForOverTimePager disabled the keyguard, so the
		// lock is given back once and only when it was taken.
		if(isScreenLock) {
			mKeyguardLock.reenableKeyguard();
			isScreenLock = false;
		}
		super.onDestroy();
	}	

	/**
	 * Reads the notice id, title and URL, shows the title and loads the URL into a
	 * JavaScript-enabled web view; mNoticeId is kept so both the OK and cancel paths can return
	 * it.
	 */
	private void initializeForUrgentNotice() {

		mNoticeId = getIntent().getStringExtra("noticeId");
		String strTitle = getIntent().getStringExtra("noticeTitle");
		String strUrl = getIntent().getStringExtra("strUrl");

		setContentView(R.layout.dialog_urgent_notice);

		TextView title = (TextView) findViewById(R.id.titleUrgentNotice);
		title.setText(strTitle);

		WebView webviewThanksEvent = (WebView) findViewById(R.id.webviewUrgentNotice);
		webviewThanksEvent.getSettings().setJavaScriptEnabled(true);
		
		webviewThanksEvent.setBackgroundColor(Color.parseColor("#2c2727"));
		
		
		webviewThanksEvent.loadUrl(strUrl);
		webviewThanksEvent.setWebViewClient(new WebViewClient()); // prevent run external web browser when click link in page
	}

	/**
	 * An empty or null URL closes the dialog without showing anything; otherwise the title and a
	 * JavaScript-enabled web view are set up like the urgent notice.
	 */
	private void initializeForThanksEvent(String strTitle, String strUrl) {

		if (strUrl != null && strUrl.length() > 0) {
			setContentView(R.layout.dialog_thanks_event);

			TextView title = (TextView) findViewById(R.id.titleThanksEvent);
			title.setText(strTitle);

			WebView webviewThanksEvent = (WebView) findViewById(R.id.webviewThanksEvent);
			webviewThanksEvent.getSettings().setJavaScriptEnabled(true);
			webviewThanksEvent.loadUrl(strUrl);
			webviewThanksEvent.setWebViewClient(new WebViewClient()); // prevent run external web browser when click link in page
		}
		else {
			finish();
		}

	}

	/**
	 * Lays store names out two per row: even indices inflate a new row and fill its first button,
	 * odd indices fill the second button of the row just added. With five names, three rows are
	 * added and the last row's second button is never touched here. An empty list adds no rows and
	 * leaves radioStores empty.
	 */
	private void initializeForSelectFavorStore() {
		setContentView(R.layout.dialog_select_favor_store);
		layoutRadio = (LinearLayout) findViewById(R.id.layoutRadio);
		// The store list arrives as a serializable ArrayList of names under "storeNmList".
		ArrayList<String> storeNmList = (ArrayList<String>) getIntent().getSerializableExtra("storeNmList");
		checkedStore = getIntent().getStringExtra("checked");
		apStart = getIntent().getBooleanExtra("apStart", false);

		int size = storeNmList.size();
		radioStores = new RadioButton[size];

		View item = null;
		for (int j = 0; j < size; j++) {
			if (j % 2 == 0) {
				item = getLayoutInflater().inflate(R.layout.dialog_select_favor_store_item, layoutRadio, false);
				setRadioButton(item, R.id.radioStore1, storeNmList, j);
				layoutRadio.addView(item);
			} else
				setRadioButton(item, R.id.radioStore2, storeNmList, j);
		}
	}

	/**
	 * Reuses the favourite store layout and setup, then swaps in the order title and hides the
	 * message, so the OK branch differs only by dialog type.
	 */
	private void initializeForSelectStore() {
		initializeForSelectFavorStore();

		((TextView) findViewById(R.id.dialog_select_favor_store_tv_title)).setText(getString(R.string.order_tv_select_store));
		((TextView) findViewById(R.id.dialog_select_favor_store_tv_message)).setVisibility(View.GONE);
	}

	/**
	 * Builds the coupon-use screen: goods codes from the intent select coupons valid today from
	 * the local coupon database, every coupon starts checked, and a toggle checks or clears them
	 * all. With no goods codes or no matching coupon, the first child of the root is hidden and a
	 * popup explains the case; closing that popup finishes the activity.
	 */
	private void initializeForUseCoupon() {
		setContentView(R.layout.dialog_use_coupon);

		RelativeLayout layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
		boolean standalone = getIntent().getBooleanExtra("standalone", false);
		// The "standalone" extra only decides whether the full background drawable is applied to
		// the root layout.
		if (standalone)
			layoutRoot.setBackgroundResource(R.drawable.bg_01);

		String goodsCd = getIntent().getStringExtra("goodsCd");
		String[] arrGoodsCd = getArrayOfGoodsCode(goodsCd); //null 처리
		if (arrGoodsCd == null || arrGoodsCd.length <= 0) {
			layoutRoot.getChildAt(0).setVisibility(View.INVISIBLE);
			simpleShowPopup(getString(R.string.msg_use_coupon), getString(R.string.msg_goods_code_not_exist) );		
		} else {		
			CouponDatabaseController dbc = new CouponDatabaseController(this);
			// Coupons are filtered by today's date formatted as yyyyMMdd, so the same goods codes
			// can give a different list on another day.
			couponCodesForUseCoupon = dbc.selectCouponByGoodsCd(arrGoodsCd, DateUtility.getNowDateTime("yyyyMMdd"));

			if (couponCodesForUseCoupon.length > 0) {
				couponNamesForUseCoupon = dbc.selectCouponNameByGoodsCd(couponCodesForUseCoupon, DateUtility.getNowDateTime("yyyyMMdd"));
				checkToggleAllForUseCoupon = (CheckedTextView) findViewById(R.id.checkToggleAll);
				checkToggleAllForUseCoupon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						toggleSelectionForUseCoupon();
					}
				});

				listForUseCoupon = (ListView) findViewById(R.id.listUseCoupon);
				// Each list row uses the coupon display name; the code for a row is found by the
				// same index in couponCodesForUseCoupon.
				listForUseCoupon.setAdapter(new ArrayAdapter<String>(this, R.layout.dialog_use_coupon_item, couponNamesForUseCoupon));
				listForUseCoupon.setItemsCanFocus(false);
				// Checks every row and the toggle, so the initial state is all coupons selected.
				checkAllForUseCoupon(true);

				listForUseCoupon.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						CheckedTextView ctv = (CheckedTextView) view;
						// Keeps the toggle in step with the rows: depending on the clicked row's
						// checked state the toggle is cleared, or set when the count of checked
						// positions equals the number of coupons.
						if (ctv.isChecked())
							checkToggleAllForUseCoupon.setChecked(false);
						else if (getCheckedItemCount() == couponNamesForUseCoupon.length)
							checkToggleAllForUseCoupon.setChecked(true);
					}

					// Counts true entries in the list's checked-position array by walking indices
					// 0 to size-1 of that array.
					private int getCheckedItemCount() {
						int rtn = 0;
						SparseBooleanArray sba = listForUseCoupon.getCheckedItemPositions();
						for (int i = 0; i < sba.size(); i++) {
							if (sba.get(i))
								rtn++;
						}
						return rtn;
					}

				});
			} else {
				layoutRoot.getChildAt(0).setVisibility(View.INVISIBLE);
				simpleShowPopup(getString(R.string.msg_use_coupon), getString(R.string.msg_coupon_not_exist));			
			}
		}
	}
	
	/**
	 * Shows a two-button popup in which both the OK button and the back key dismiss the popup and
	 * finish this activity; the back key event is consumed.
	 */
	public void simpleShowPopup(String title, String memo)
	{
		final DialogPopup resultDlg = new DialogPopup(title, memo);
		
		View.OnClickListener okListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				resultDlg.getDialog().dismiss();
				finish();
			}
		};
		
		OnKeyListener keyLisener = new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean rtn = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					resultDlg.getDialog().dismiss();
					finish();
					rtn = true;
				}
				return rtn;
			}
		};
		
		
		resultDlg.createDialog2Button(this, false, "", okListener, keyLisener);
	}
	
	/**
	 * Passes straight through to DialogPopup.createDialog with the caller's listeners; unlike the
	 * other overload it adds no finish on OK or back.
	 */
	public void simpleShowPopup(String title, String memo, boolean isShowCancel, View.OnClickListener okListener, DialogInterface.OnCancelListener cancelListener)
	{
		final DialogPopup resultDlg = new DialogPopup(title, memo);
				
		resultDlg.createDialog(this, isShowCancel, okListener, cancelListener);
	}	

	/**
	 * Splits a string of fixed-width 20-character fields into trimmed codes. For a 45-character
	 * input, 45 / 20 gives 2 codes from characters 0-19 and 20-39, and the last 5 characters are
	 * dropped. An empty string gives an empty array and null gives null, both of which the caller
	 * treats as no goods code.
	 */
	private String[] getArrayOfGoodsCode(String goodsCd) {
		if (goodsCd != null) {
			int arrSize = goodsCd.length() / 20;
			String[] rtnVal = new String[arrSize];
			for (int i = 0; i < rtnVal.length; i++) {
				rtnVal[i] = goodsCd.substring(i * 20, (i + 1) * 20).trim();
			}
			return rtnVal;
		} else
			return null;
	}

	/**
	 * Fills one radio button from the list at index, makes it visible, records it in radioStores
	 * at the same index and checks it only when its name equals checkedStore.
	 */
	private void setRadioButton(View parent, int id, ArrayList<String> list, int index) {
		String name = list.get(index);
		RadioButton btn = (RadioButton) parent.findViewById(id);
		btn.setVisibility(View.VISIBLE);
		radioStores[index] = btn;
		btn.setText(name);
		
		if (name.equals(checkedStore))
			btn.setChecked(true);
		else
			btn.setChecked(false);
		btn.setOnClickListener(storeClickListener);
	}
	
	/**
	 * Buttons in different rows are not grouped, so single selection is kept by hand: every
	 * recorded button is unchecked, then the tapped one is checked and its text becomes
	 * checkedStore.
	 */
	private OnClickListener storeClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			clearCheck();
			RadioButton radio = (RadioButton) v;
			radio.setChecked(true);

			checkedStore = radio.getText().toString();
		}

	};
	
	// Bitmap Cache
	private ImageFetcher mImageWorker = null;
	/**
	 * Kept in a field so the tap on the menu image can pass the same image reference to the
	 * large-image screen.
	 */
	private String mOrderImageMenu = "";

	/**
	 * Sets up six month check boxes with their text labels and a select-all row; the labels come
	 * from DateUtility.getPermitMonthKorean(6), and tapping a label toggles the matching box.
	 */
	private void initializeForSelectRestoreMonth() {
		setContentView(R.layout.dialog_select_restore_month);
		
		// Select month, all month checkbox
		mCheckMonthAll  = (CheckBox)findViewById(R.id.checkAll);
		// The array size of six must match the six check box ids, the six label ids and the count
		// passed to getPermitMonthKorean, since the later loop indexes all three by the same i.
		mCheckMonth     = new CheckBox[6];
		mCheckMonth[0]  = (CheckBox)findViewById(R.id.checkMonth1);
		mCheckMonth[0].setOnCheckedChangeListener(mCheckChangeListener);
		mCheckMonth[1]  = (CheckBox)findViewById(R.id.checkMonth2);
		mCheckMonth[1].setOnCheckedChangeListener(mCheckChangeListener);
		mCheckMonth[2]  = (CheckBox)findViewById(R.id.checkMonth3);
		mCheckMonth[2].setOnCheckedChangeListener(mCheckChangeListener);
		mCheckMonth[3]  = (CheckBox)findViewById(R.id.checkMonth4);
		mCheckMonth[3].setOnCheckedChangeListener(mCheckChangeListener);
		mCheckMonth[4]  = (CheckBox)findViewById(R.id.checkMonth5);
		mCheckMonth[4].setOnCheckedChangeListener(mCheckChangeListener);
		mCheckMonth[5]  = (CheckBox)findViewById(R.id.checkMonth6);
		mCheckMonth[5].setOnCheckedChangeListener(mCheckChangeListener);

		// Select month, click listener
		mCheckDate   = new TextView[6];
		mCheckDate[0]  = (TextView)findViewById(R.id.checkDate1);
		mCheckDate[0].setOnClickListener(mCheckClickListener);
		mCheckDate[1]  = (TextView)findViewById(R.id.checkDate2);
		mCheckDate[1].setOnClickListener(mCheckClickListener);
		mCheckDate[2]  = (TextView)findViewById(R.id.checkDate3);
		mCheckDate[2].setOnClickListener(mCheckClickListener);
		mCheckDate[3]  = (TextView)findViewById(R.id.checkDate4);
		mCheckDate[3].setOnClickListener(mCheckClickListener);
		mCheckDate[4]  = (TextView)findViewById(R.id.checkDate5);
		mCheckDate[4].setOnClickListener(mCheckClickListener);
		mCheckDate[5]  = (TextView)findViewById(R.id.checkDate6);
		mCheckDate[5].setOnClickListener(mCheckClickListener);

		// Select all click listener
		RelativeLayout rPopupSelectAll = (RelativeLayout)findViewById(R.id.checkAllLayout);
		// Flips the select-all box and then forces each month box to the new state; each month's
		// change listener then runs and, since all six now agree, leaves the select-all box in the
		// same state.
		rPopupSelectAll.setOnClickListener(new OnClickListener() {
		public void onClick(View v) {
				mCheckMonthAll.setChecked(!mCheckMonthAll.isChecked());
				for (CheckBox checkBox : mCheckMonth) {
					checkBox.setChecked(mCheckMonthAll.isChecked());
				}
				if (mCheckMonthAll.isChecked()) {
					mCheckMonthAll.setButtonDrawable(R.drawable.check_v_foc);
				} else {
					mCheckMonthAll.setButtonDrawable(R.drawable.check_v_nor);
				}
			}
		});

		// Index i of this array labels mCheckDate[i], and onOkClick later parses that label back
		// into a year-month value.
		String[] currentPermitMonth = DateUtility.getPermitMonthKorean(6);
		for(int i = 0 ; i < mCheckMonth.length ; i++)
		{
			mCheckDate[i].setText(currentPermitMonth[i]);
		}
	}
	
	/**
	 * Swaps the check drawable for the changed box, then recomputes the select-all box. Any
	 * unchecking, or no box checked, clears select-all; select-all is set only when all six are
	 * checked. For example, checking the sixth box while the other five are checked sets
	 * select-all.
	 */
	CompoundButton.OnCheckedChangeListener mCheckChangeListener = new CompoundButton.OnCheckedChangeListener() {
		public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

			if (isChecked) {
				buttonView.setButtonDrawable(R.drawable.check_v_foc);
			} else {
				buttonView.setButtonDrawable(R.drawable.check_v_nor);
			}
			
			boolean isReleasedAll = true;
			boolean isCheckedAll = true;
			
			for(CheckBox checkMonth : mCheckMonth) {

				if(checkMonth.isChecked( ) == true) isReleasedAll = false;
				else isCheckedAll = false;
			}
			
			if(isReleasedAll == true || !isChecked) {

				mCheckMonthAll.setChecked(false);
				mCheckMonthAll.setButtonDrawable(R.drawable.check_v_nor);

			} else if(isCheckedAll == true) {

				mCheckMonthAll.setChecked(true);
				mCheckMonthAll.setButtonDrawable(R.drawable.check_v_foc);
			}
		}
	};

	/**
	 * Makes the text label beside each box clickable: label i toggles mCheckMonth[i], which in
	 * turn fires mCheckChangeListener.
	 */
	View.OnClickListener mCheckClickListener = new View.OnClickListener() {
		public void onClick(View v) {

			switch (v.getId()) {

				case R.id.checkDate1: {
					mCheckMonth[0].toggle();
				}break;

				case R.id.checkDate2: {
					mCheckMonth[1].toggle();
				}break;

				case R.id.checkDate3: {
					mCheckMonth[2].toggle();
				}break;

				case R.id.checkDate4: {
					mCheckMonth[3].toggle();
				}break;

				case R.id.checkDate5: {
					mCheckMonth[4].toggle();
				}break;

				case R.id.checkDate6: {
					mCheckMonth[5].toggle();
				}break;

				default:
					break;
			}
		}
	};	

	/**
	 * Dispatches by view id; it has the public View-parameter signature the platform requires for
	 * a layout onClick handler. The cancel branch finishes again after onCancelClick, which has
	 * already finished.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			onOkClick(v);
			break;

		case R.id.btn_cancel:
			onCancelClick();
			finish();
			break;

		case R.id.checkToggleAll:
			toggleSelectionForUseCoupon();
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Sets the type-specific cancel result, and for the coupon type turns NFC push off, before
		// the default back handling closes the activity.
		onCancelClick();
		super.onBackPressed();
	}

	private void toggleSelectionForUseCoupon() {
		// The toggle acts on its current checked state: if it is checked, every row and the toggle
		// are cleared, otherwise all are checked.
		if (checkToggleAllForUseCoupon.isChecked()) {
			checkAllForUseCoupon(false);
		} else {
			checkAllForUseCoupon(true);
		}
	}

	private void checkAllForUseCoupon(boolean checked) {
		// Loops over the coupon name count, so it depends on initializeForUseCoupon having set
		// couponNamesForUseCoupon and listForUseCoupon first.
		for (int i = 0; i < couponNamesForUseCoupon.length; i++) {
			listForUseCoupon.setItemChecked(i, checked);
		}
		checkToggleAllForUseCoupon.setChecked(checked);
	}

	private void clearCheck() {
		for (RadioButton btn : radioStores)
			btn.setChecked(false);
	}

	/**
	 * Each type builds its own OK result; types without a case return RESULT_OK with an empty
	 * intent.
	 */
	private void onOkClick(View v) {
		switch (dialogType) {
		
		case TYPE_SELECT_RESTORE_MONTH:
			// Joins the checked months as yyyyMM values separated by ";", for example
			// "202403;202404". With no month checked the "selected" extra is an empty string but
			// the result is still RESULT_OK.
			StringBuilder nStr = new StringBuilder();
			for (int i = 0; i < mCheckMonth.length; i++) {
				if (mCheckMonth[i].isChecked()) {
					if(nStr.length() > 0) {
						nStr.append(";");
					}
					nStr.append(getYyyyMm(mCheckDate[i].getText().toString()));
				}
			}
			Intent data = new Intent();
			data.putExtra("selected", nStr.toString());
			setResult(RESULT_OK, data);
			finish();
			break;
		case (TYPE_SELECT_FAVOR_STORE):
			Intent data1 = new Intent();
			data1.putExtra("checked", checkedStore);
			setResult(RESULT_OK, data1);
			finish();
			break;
		case (TYPE_SELECT_STORE):			
			// With apStart the chosen store goes straight to OrderApCheck and the order main view
			// is pushed, so no result is set and the caller sees the RESULT_CANCELED from
			// onCreate.
			if (apStart) {
				OrderApCheck.getInstance(this).setFindApInfoStoreName(checkedStore);
				OrderApCheck.getInstance(this).pushViewOrdermain(false);
				finish();
			} else {
				Intent data4 = new Intent();
				data4.putExtra("checked", checkedStore);
				setResult(RESULT_OK, data4);
				finish();
			}
			break;
		case (TYPE_THANKS_EVENT): // to OptionNoticeDetailActivity
			Intent intent = new Intent(this, OptionNoticeDetailActivity.class);
			// Opens the notice detail screen with the event title, its closing date text followed
			// by an expiry suffix, and the event URL.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("titleData", getIntent().getStringExtra("eventTitle"));
			intent.putExtra("memoData", getIntent().getStringExtra("eventClose") + " " + getString(R.string.msg_expire_to));
			intent.putExtra("urlData", getIntent().getStringExtra("eventUrl"));
			startActivity(intent);
			finish();
			break;
		case (TYPE_USE_COUPON):
			// The OK button doubles as a send/reset switch tracked by its selected state:
			// selecting it locks the list and starts NFC push with the chosen coupons, pressing it
			// again unlocks the list and leaves push mode.
			if (v.isSelected()) { // reset button
				v.setSelected(false);
				checkToggleAllForUseCoupon.setEnabled(true);
				listForUseCoupon.setEnabled(true);
				setNfcReceiveMode();
			} else {
				v.setSelected(true); // use coupon
				checkToggleAllForUseCoupon.setEnabled(false);
				listForUseCoupon.setEnabled(false);

				String returnData = getUseCouponReturnData();
				Microlog.Debug("PUSH RETURN DATA=" + returnData);
				setNfcSendMode(returnData);
			}
			break;
		case TYPE_URGENT_NOTICE:
			Intent data2 = new Intent();
			data2.putExtra("noticeId", mNoticeId);
			setResult(RESULT_OK, data2);
			finish();
			break;
		default:
			setResult(RESULT_OK, new Intent());
			finish();
			break;
		}
	}

	/**
	 * Builds the NFC push payload: each checked coupon code is padded with spaces or cut to
	 * exactly 20 characters, then a header of type "03" and a 4-digit length is put in front. The
	 * length is data length plus 6 for the header itself, so two coupons give 40 characters,
	 * length "0046" and a 46-character string.
	 */
	private String getUseCouponReturnData() {
		StringBuilder sb = new StringBuilder();
		SparseBooleanArray sba = listForUseCoupon.getCheckedItemPositions();
		for (int i = 0; i < sba.size(); i++) {
			if (sba.get(i)) {
				sb.append((couponCodesForUseCoupon[i] + "                    ").substring(0, 20));
			}
		}
		String couponData = sb.toString();
		String type = String.format(AppUtility.getLocale(), "%02d", 3);
		String length = String.format(AppUtility.getLocale(), "%04d", couponData.length() + 6);
		return type + length + couponData;
	}

	/**
	 * Turns a month label back into yyyyMM by prefixing the first two digits of the current year
	 * and stripping spaces and the year and month characters. If the label is "24년 3월", yymm
	 * becomes "20" + "243" = "20243", year 2024, month 3, giving "202403".
	 */
	private String getYyyyMm(String str) {
		String yy = DateUtility.getNowDateTime("yyyy").substring(0,2);
		String yymm = yy + str.replaceAll(" ", "").replaceAll("년", "").replaceAll("월", "");

		int year = Integer.valueOf(yymm.substring(0, 4));
		int month = Integer.valueOf(yymm.substring(4));
		return String.format(AppUtility.getLocale(),"%d%02d", year, month);
	}

	/**
	 * Sets the cancel result per type: the coupon type also turns NFC push off, and the urgent
	 * notice returns its notice id even on cancel; every branch finishes.
	 */
	private void onCancelClick() {
		switch (dialogType) {
		case TYPE_USE_COUPON:
			setNfcReceiveMode();
			setResult(RESULT_CANCELED, new Intent());
			finish();
			break;
		case TYPE_URGENT_NOTICE:
			Intent data = new Intent();
			data.putExtra("noticeId", mNoticeId);
			setResult(RESULT_CANCELED, data);
			finish();
			break;
		default:
			setResult(RESULT_CANCELED, new Intent());
			finish();
			break;
		}
	}

	/**
	 * Only calls setPushMode when push mode is on, so calling it twice, from onStop and from
	 * cancel, does no extra work.
	 */
	private void setNfcReceiveMode() {
		if (NfcController.getInstance().isPushMode())
			NfcController.getInstance().setPushMode(this, false, null);
	}

	/**
	 * Turns NFC push on with the payload from getUseCouponReturnData.
	 */
	private void setNfcSendMode(String returnData) {
		NfcController.getInstance().setPushMode(this, true, returnData);
	}

	/**
	 * Shows a push-arrival popup over the lock screen, wakes the screen briefly, and posts a
	 * status bar notification. Push type 3 shows the gift message with OK only; any other type
	 * shows the coupon message with OK and cancel.
	 */
	private void initializeForDialog() {

		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// The wake lock is acquired with a 2000 ms timeout, so it releases itself without an
		// explicit release call.
		pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "S WALLET").acquire(2000);
		
		setContentView(R.layout.dialog_popup);

		final TextView textTitle = (TextView) findViewById(R.id.textTitle);
		final TextView textMsg = (TextView) findViewById(R.id.textMsg);
		final Button btnOK = (Button)findViewById(R.id.BtnOk);
		final Button btnCANCEL = (Button)findViewById(R.id.BtnCancel);
		
		textTitle.setText("알림");
		
		// 3: gift push, otherwise coupon push
		final int pushType = getIntent().getIntExtra("extraPushType", 0);
		
		if (pushType == 3) {
			textMsg.setText(R.string.gift_main_push_received);
			btnCANCEL.setVisibility(View.GONE);
		} else {
			textMsg.setText(R.string.msg_check_coupon);
			btnCANCEL.setVisibility(View.VISIBLE);
		}
		
		// Posts notification id 10000; only the OK path below removes it, so cancel leaves it in
		// the status bar.
		addNotiMessage();
		
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {				
				Bundle data = new Bundle();
				int activityType;
				// With no running ActivityGroupActivity instance the intro screen is started with
				// the push type; otherwise its history is cleared and a view is pushed directly,
				// with code 64 for type 3 and 54 for the rest.
				if (ActivityGroupActivity._inst == null) {
					Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("extraPushType", pushType);
					startActivity(intent);
				} else {
					if (pushType == 3) {
						activityType = 64;
						data.putInt("extraPushType", pushType);
					} else {
						activityType = 54;
						data.putInt("extraPushType", pushType);
					}
					ActivityGroupActivity._inst.clearHistory();
					ActivityGroupActivity._inst.onPushView(activityType, data);
				}
				
				removeNotiMessage();
				finish();
			}
		});

		btnCANCEL.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
		

	/**
	 * Reads a VoucherItem and draws its voucher number and PIN as CODE_128 barcodes at the sizes
	 * from dimension resources, with the number also shown in card format split by spaces.
	 */
	private void initializeForPaymentBarcode() 
	{
		setContentView(R.layout.dialog_payment_barcode);

		VoucherItem item = getIntent().getParcelableExtra("VoucherItem");
		ImageView imgBarcode = (ImageView) findViewById(R.id.imgBarcode);
		ImageView imgPinBarcode = (ImageView) findViewById(R.id.imgPinBarcode);
		TextView textBarcodeNo = (TextView) findViewById(R.id.textBarcodeNo);
		TextView textBarcodePinNo = (TextView) findViewById(R.id.textBarcodePinNo);

		int barcodeWidth = getResources().getDimensionPixelSize(R.dimen.dialog_barcode_width);
		int barcodeHeight = getResources().getDimensionPixelSize(R.dimen.dialog_barcode_height);
		
		int barcodePinWidth = getResources().getDimensionPixelSize(R.dimen.dialog_pin_barcode_width);
		int barcodePinHeight = getResources().getDimensionPixelSize(R.dimen.dialog_pin_barcode_height);
		
		setBarcode(imgBarcode, item.getVoucherNo(), barcodeWidth, barcodeHeight);
		textBarcodeNo.setText(StringUtility.convertCardFormat(item.getVoucherNo(), ' '));

		setBarcode(imgPinBarcode, item.getVoucherPinNo(), barcodePinWidth, barcodePinHeight);
		textBarcodePinNo.setText(item.getVoucherPinNo());
	}

	/**
	 * An empty or null code shows a transparent drawable; an encoding failure is logged and the
	 * view gets a gray background instead of an image.
	 */
	private void setBarcode(ImageView view, String code, int width, int height) 
	{
		if (code != null && code.length() > 0) {
			BarcodeGenerate barcode = new BarcodeGenerate(BarcodeFormat.CODE_128);

			try {
				Bitmap bmp = barcode.encodeAsBitmap(code, width, height);
				view.setImageBitmap(bmp);
			} catch (WriterException ex) {
				Microlog.Error(ex.getMessage());
				view.setBackgroundColor(Color.GRAY);
			}
		} else
			view.setImageResource(R.drawable.trans_background);
	}	
	
	/**
	 * Shows a menu's image, name, ingredients and description from intent extras; tapping the
	 * image opens the large-image screen with the same image reference, and OK only finishes.
	 */
	private void initializeForOrderMenuInfo() 
	{
		setContentView(R.layout.dialog_order_menu_info);
		
		// Must run before loadImage below, since it creates mImageWorker.
		initImageCache();
		
		final ImageView imgMenu = (ImageView) findViewById(R.id.imageMenu);
		TextView textMenuName = (TextView) findViewById(R.id.textMenuName);
		TextView textMenuMadeFrom = (TextView) findViewById(R.id.textMenuMadeFrom);
		TextView textMenuDesc = (TextView) findViewById(R.id.textMenuDesc);
		Button btnOK = (Button) findViewById(R.id.BtnOk);
	
		mOrderImageMenu = getIntent().getStringExtra("imageMenu");
		mImageWorker.loadImage(mOrderImageMenu, imgMenu);
		
		textMenuName.setText(getIntent().getStringExtra("textMenuName"));
		textMenuMadeFrom.setText(String.format(getString(R.string.order_menu_madefrom), getIntent().getStringExtra("textMenuMadeFrom")));
		textMenuDesc.setText(String.format(getString(R.string.order_menu_desc), getIntent().getStringExtra("textMenuDesc")));
		
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		imgMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent;		
				intent = new Intent(DialogActivity.this, OrderMenuLargeImageActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				intent.putExtra("imageMenu", mOrderImageMenu);
				startActivity(intent);
			}
		});
	}	
	
	/**
	 * Creates the image fetcher sized to the menu image dimension, with a placeholder shown while
	 * the image loads.
	 */
	private void initImageCache() {
		int imageSize = getResources().getDimensionPixelSize(R.dimen.order_menu_info_image_size);
		mImageWorker = new ImageFetcher(this, imageSize);
		mImageWorker.setLoadingImage(R.drawable.popup_sm_logo);
	}	
	
	/**
	 * Posts a notification that opens the intro screen when tapped; FLAG_AUTO_CANCEL removes it
	 * after that tap, and the fixed id 10000 lets removeNotiMessage cancel the same one.
	 */
	private void addNotiMessage() {
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		PendingIntent intent=PendingIntent.getActivity(getApplicationContext(), 0, new Intent(getApplicationContext(),IntroActivity.class), 0);
        Notification notification=new NotificationCompat.Builder(this)
            .setTicker("[S Wallet]스페셜 쿠폰이 도착했습니다.")
            .setContentTitle("S Wallet")
            .setContentText("스페셜 쿠폰이 도착했습니다.")
            .setSmallIcon(R.drawable.icon)
            .setWhen(System.currentTimeMillis())
            .setContentIntent(intent)
            .getNotification();    
        notification.flags |= Notification.FLAG_AUTO_CANCEL; 
        nm.notify(10000, notification);
	}
	
	private void removeNotiMessage(){
		NotificationManager nm = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
		nm.cancel(10000);
	}
	
	/**
	 * Lists parking coupons with the one at "checkedIndex" (default 0) marked; tapping a row
	 * returns that coupon and its position at once with RESULT_OK.
	 */
	private void initializeForSelectParkingCoupon() {
		setContentView(R.layout.dialog_select_radio_list);
		ArrayList<ParkingCouponData> parkingCouponData = (ArrayList<ParkingCouponData>) getIntent().getSerializableExtra("parkingCoupon");
		int checkedIndex = getIntent().getIntExtra("checkedIndex", 0);
		
		TextView textTitle = (TextView) findViewById(R.id.textview_title);
		textTitle.setText(R.string.dialog_use_coupon_choice);
		
		ListView listviewRadio = (ListView) findViewById(R.id.listview_radio);
		listviewRadio.setAdapter(new ParkingCouponListAdapter(this, R.layout.dialog_parking_coupon_item, parkingCouponData, checkedIndex));
		listviewRadio.setItemsCanFocus(false);
		listviewRadio.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("checkedItem", (ParkingCouponData) parent.getItemAtPosition(position));
				data.putExtra("checkedItemIndex", position);
				setResult(RESULT_OK, data);
				finish();
			}
		});		
	}
	
	/**
	 * Lists today's cars; tapping a row returns that car and its position with RESULT_OK, the same
	 * result keys as the coupon picker.
	 */
	private void initializeForSelectParkingTodayCar() {
		setContentView(R.layout.dialog_select_radio_list);
		@SuppressWarnings("unchecked")
		ArrayList<ParkingCarData> parkingTodayCar = (ArrayList<ParkingCarData>) getIntent().getSerializableExtra("parkingTodayCar");
		
		TextView textTitle = (TextView) findViewById(R.id.textview_title);
		textTitle.setText(R.string.parking_info_select_car_num);
		
		ListView listviewRadio = (ListView) findViewById(R.id.listview_radio);
		listviewRadio.setAdapter(new ParkingTodayCarListAdapter(this, R.layout.dialog_parking_todaycar_item, parkingTodayCar));
		listviewRadio.setItemsCanFocus(false);
		listviewRadio.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("checkedItem", (ParkingCarData) parent.getItemAtPosition(position));
				data.putExtra("checkedItemIndex", position);
				setResult(RESULT_OK, data);
				finish();
			}
		});			
	}
	
	/**
	 * Fills the parking fee table from a ParkingPayTableData and an optional list of free-time
	 * rules; amounts arrive as strings and are parsed as integers to choose between a priced line
	 * and the free label.
	 */
	private void initializeForParkingPayTable() {
		setContentView(R.layout.dialog_parking_pay_table);
		TextView textFirstPayTime = (TextView) findViewById(R.id.textFirstPayTime);
		TextView textFirstPayAmt = (TextView) findViewById(R.id.textFirstPayAmt);
		TextView textSecondPayTime = (TextView) findViewById(R.id.textSecondPayTime);
		TextView textSecondPayAmt = (TextView) findViewById(R.id.textSecondPayAmt);
		TextView textDayMaxPayAmt = (TextView) findViewById(R.id.textDayMaxPayAmt);
		ImageView imageviewDayMaxPay = (ImageView) findViewById(R.id.imageviewDayMaxPay);
		TableRow tablerowDayMaxPay = (TableRow) findViewById(R.id.tablerowDayMaxPay);
		TextView textviewSaleFree = (TextView) findViewById(R.id.textviewSaleFree);
		TableLayout tablelayoutSaleFree = (TableLayout) findViewById(R.id.tablelayoutSaleFree);
		
		Button btnOK = (Button) findViewById(R.id.BtnOk);
		
		ParkingPayTableData payTableData = (ParkingPayTableData) getIntent().getSerializableExtra("payTableData");
		ArrayList<ParkingPayFreeTableData> payFreeTableData = (ArrayList<ParkingPayFreeTableData>) getIntent().getSerializableExtra("payFreeTableData");
		
		textFirstPayTime.setText(String.format(getString(R.string.parking_pay_table_first_pay_time), payTableData.getFirstPayTime()));
		if (Integer.parseInt(payTableData.getFirstPayAmt()) > 0) {
			textFirstPayAmt.setText(String.format(getString(R.string.parking_pay_table_pay_amt), payTableData.getFirstPayAmt()));
		} else {
			textFirstPayAmt.setText(R.string.parking_pay_table_free_pay);
		}
		
		textSecondPayTime.setText(String.format(getString(R.string.parking_pay_table_second_pay_time), payTableData.getSecondPayTime()));
		if (Integer.parseInt(payTableData.getSecondPayAmt()) > 0) {
			textSecondPayAmt.setText(String.format(getString(R.string.parking_pay_table_pay_amt), payTableData.getSecondPayAmt()));
		} else {
			textSecondPayAmt.setText(R.string.parking_pay_table_free_pay);
		}
		
		// The daily maximum row is shown only for an amount above zero; otherwise it keeps its
		// layout visibility.
		if (Integer.parseInt(payTableData.getDayMaxPayAmt()) > 0) {
			imageviewDayMaxPay.setVisibility(View.VISIBLE);
			tablerowDayMaxPay.setVisibility(View.VISIBLE);
			textDayMaxPayAmt.setText(String.format(getString(R.string.parking_pay_table_pay_amt), payTableData.getDayMaxPayAmt()));
		}
		
		// The first rule reveals the free-time title and table; every later rule is preceded by a
		// divider line. Three rules give row, line, row, line, row. A null or empty list leaves
		// the section as laid out.
		if (payFreeTableData != null) {
			for (int i=0; payFreeTableData.size() > i; i++) {
			    View view;
	            if (i == 0) {
	            	textviewSaleFree.setVisibility(View.VISIBLE);
	            	tablelayoutSaleFree.setVisibility(View.VISIBLE);
	            } else {
                   	tablelayoutSaleFree.addView(LayoutInflater.from(this).inflate(R.layout.dialog_parking_pay_table_free_imageline, null));
	            }
               	view = LayoutInflater.from(this).inflate(R.layout.dialog_parking_pay_table_free_tablerow, null);
                ((TextView) view.findViewById(R.id.textSaleFreeBase)).setText(payFreeTableData.get(i).getSaleFreeBase());
                ((TextView) view.findViewById(R.id.textSaleFreeTime)).setText(ParkingUtility.convertMinuteTimeFormat(payFreeTableData.get(i).getFreeTime()));
                tablelayoutSaleFree.addView(view);
			}
		}
		
		btnOK.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	/**
	 * Created by the over-time pager; onDestroy re-enables it only while isScreenLock is true.
	 */
	private KeyguardManager.KeyguardLock mKeyguardLock = null;
	private boolean isScreenLock = false;
	
	private void initializeForOverTimePager() {

		// 화면을 켜고 잠금 화면 위에 표시
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

		// 화면 깨우기
		PowerManager pm = (PowerManager)this.getSystemService(Context.POWER_SERVICE);
		// A full wake lock with a 2000 ms timeout turns the screen on and releases itself.
		pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.FULL_WAKE_LOCK, "S WALLET").acquire(2000);
		
		KeyguardManager km = (KeyguardManager)getSystemService(Context.KEYGUARD_SERVICE);
		mKeyguardLock = km.newKeyguardLock("key guard");

		// The keyguard is disabled only when input is restricted by it, and isScreenLock records
		// that so onDestroy can restore it.
		if(km.inKeyguardRestrictedInputMode()) {
			mKeyguardLock.disableKeyguard();
			isScreenLock = true;
		}
		else {
			isScreenLock = false;
		}	
		
		final DialogPopup popupDlg = new DialogPopup(getString(R.string.home_notify), getString(R.string.order_pager_over_time));
		// OK dismisses the popup, opens the waiting number ticket screen on top of any existing
		// copy and finishes this activity.
		OnClickListener listener = new OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				popupDlg.getDialog().dismiss();

				Intent intent = new Intent(getApplicationContext(), OrderWaitingNumberTicketActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();

			}
		};
		
		// Any other way the popup closes also finishes the activity, so it never stays open with
		// no dialog showing.
		android.content.DialogInterface.OnDismissListener dismissListener = new android.content.DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				finish();
			}
		};

		popupDlg.createDialog(this, false, listener, null);
		popupDlg.setOnDismissListener(dismissListener);
	}	
	

	/**
	 * Shows a one-button notice with title and message from the intent, falling back to the
	 * network notification strings when either is null. OK either closes the app, when "isFinish"
	 * is set, or asks the root activity to return to its previous state with the "data" bundle,
	 * when "isUpdateUI" is set.
	 */
	private void initializeForSsgUpdate() {
		Microlog.Debug("DialogActivity::initializeForSsgUpdate");
		
		Intent errPopupIntent = getIntent();
	    String title = errPopupIntent.getStringExtra("title");
	    String message = errPopupIntent.getStringExtra("message");
	    final boolean isFinish = errPopupIntent.getBooleanExtra("isFinish", false);
	    final boolean isUpdateUI = errPopupIntent.getBooleanExtra("isUpdateUI", false);
	    final Bundle data = errPopupIntent.getBundleExtra("data");
	    
	    if (title == null) {
	    	title   = getString(R.string.msg_network_notification);
	    }
	    if (message == null) {
	    	message = getString(R.string.msg_network_notification_detail1);
	    }	    
	    
		final DialogPopup popupDlg = new DialogPopup(title, message);
				
		View.OnClickListener okListener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				popupDlg.getDialog().dismiss();
				if (isFinish) {
					// When the order menu tag is set, only the root activity is finished;
					// otherwise the whole app is closed through IActivityCommon.
					if (SWalletApplication.mUserDataMgr.isStartOrderMenuTag())
						IActivityCommon.mRootActitivty.finish();
					else {
						// This path runs the Bridedex install check before closing the app. The
						// back-key path and the network-error dialog do not.
						UiUtility.checkShinsegaekInstalled(DialogActivity.this);
						IActivityCommon.appFinish(DialogActivity.this);
					}
				} else {
					if (isUpdateUI) {
						if (IActivityCommon.mRootActitivty != null) {
							IActivityCommon.mRootActitivty.backPrevState(data);
						}
					}
				}
			}
		};
		
		DialogInterface.OnKeyListener keyListener = new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean rtn = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupDlg.getDialog().dismiss();
					if (isFinish) {
						if (SWalletApplication.mUserDataMgr.isStartOrderMenuTag())
							IActivityCommon.mRootActitivty.finish();
						else {
							IActivityCommon.appFinish(DialogActivity.this);
						}
					} else {
						if (isUpdateUI) {
							if (IActivityCommon.mRootActitivty != null) {
								IActivityCommon.mRootActitivty.backPrevState(data);
							}
						}
					}
					rtn = true;
				}
				return rtn;
			}
		};
		android.content.DialogInterface.OnDismissListener dismissListener = new android.content.DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				finish();
			}
		};
		
		// Only the OK listener is passed to the popup here.
		popupDlg.createDialog2ButtonSSgUpdate(this, false, "", null, "확인", okListener);
		// Closing the popup by any route finishes this activity after the OK handling has run.
		popupDlg.setOnDismissListener(dismissListener);
		
	}
	
	/**
	 * Same title fallbacks and OK behaviour as the update popup, but the key listener is passed to
	 * the popup too, so the back key runs the same finish or restore steps and consumes the event.
	 */
	private void initializeForNetworkError() {
		Microlog.Debug("DialogActivity::initializeForNetworkError");
		
		Intent errPopupIntent = getIntent();
	    String title = errPopupIntent.getStringExtra("title");
	    String message = errPopupIntent.getStringExtra("message");
	    final boolean isFinish = errPopupIntent.getBooleanExtra("isFinish", false);
	    final boolean isUpdateUI = errPopupIntent.getBooleanExtra("isUpdateUI", false);
	    final Bundle data = errPopupIntent.getBundleExtra("data");
	    
	    if (title == null) {
	    	title   = getString(R.string.msg_network_notification);
	    }
	    if (message == null) {
	    	message = getString(R.string.msg_network_notification_detail1);
	    }	    
	    
		final DialogPopup popupDlg = new DialogPopup(title, message);
				
		View.OnClickListener okListener = new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				popupDlg.getDialog().dismiss();
				if (isFinish) {
					if (SWalletApplication.mUserDataMgr.isStartOrderMenuTag())
						IActivityCommon.mRootActitivty.finish();
					else {
						IActivityCommon.appFinish(DialogActivity.this);
					}
				} else {
					if (isUpdateUI) {
						if (IActivityCommon.mRootActitivty != null) {
							IActivityCommon.mRootActitivty.backPrevState(data);
						}
					}
				}
			}
		};
		
		DialogInterface.OnKeyListener keyListener = new OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean rtn = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupDlg.getDialog().dismiss();
					if (isFinish) {
						if (SWalletApplication.mUserDataMgr.isStartOrderMenuTag())
							IActivityCommon.mRootActitivty.finish();
						else {
							IActivityCommon.appFinish(DialogActivity.this);
						}
					} else {
						if (isUpdateUI) {
							if (IActivityCommon.mRootActitivty != null) {
								IActivityCommon.mRootActitivty.backPrevState(data);
							}
						}
					}
					rtn = true;
				}
				return rtn;
			}
		};
		android.content.DialogInterface.OnDismissListener dismissListener = new android.content.DialogInterface.OnDismissListener(){

			@Override
			public void onDismiss(DialogInterface dialog)
			{
				finish();
			}
		};
		
		// The key listener makes back act like OK; in both cases the dismiss listener then
		// finishes this activity.
		popupDlg.createDialog2Button(this, false, "", okListener, keyListener);
		popupDlg.setOnDismissListener(dismissListener);
	 
		
	}
}
