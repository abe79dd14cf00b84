/*
 * Lets the user register a new credit card or edit an existing one, hosted as a child screen
 * inside an ActivityGroupActivity. onResume reads an optional CreditcardItem from the intent
 * bundle to choose create or edit mode and fills the form. The company picker is a separate pushed
 * screen that sends its choice back through reflash, which updates the company label and the card
 * image. On save, writeToDatabase validates the form, inserts or updates the row, and the result
 * is handed to CardMgrActivity's reflash before navigating back.
 */
package com.bridedex.walletapp.cardmgr.creditcard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.cardmgr.CardMgrActivity;
import com.bridedex.walletapp.database.CreditcardDatabaseController;
import com.bridedex.walletapp.database.creditcard.CreditcardDbData;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CreditcardRegistActivity extends IActivityCommon {

	public static final String NAME = "CreditcardRegistActivity";

	private static final int MAX_CARD_IMAGE = 8;

	/**
	 * Set in onCreate from getParent(), so this screen must run inside an ActivityGroupActivity or
	 * the cast fails; all navigation goes through it.
	 */
	public ActivityGroupActivity mParent = null;

	private Button mCancelBtn, mSaveBtn, mCompanyBtn;
	private EditText _number_edit1, _number_edit2, _number_edit3,
			_number_edit4, _year_edit, _month_edit, _cvc_edit, _bank_edit,
			_memo_edit, _day_edit;
	private TextView _company_text, mTitle;
	private ScrollView mScrollView;
	private ImageView mCardImage, mQmarkImage;
	private CreditcardItem mCardItem;
	private LinearLayout mLayoutButton;
	/**
	 * Image type stored with the card; in create mode it comes from reflash, where it is capped at
	 * 7.
	 */
	private int mCardImageIndex;
	/**
	 * True only when onResume received a CreditcardItem; it decides between update and insert, and
	 * whether the duplicate-number check runs.
	 */
	private boolean mIsModify = false;

	/**
	 * Drawable chosen from DEFAULT_RESOURCE_LIST; on save it is turned into the Bitmap stored on
	 * the item.
	 */
	private int mCardImageResId;

	/**
	 * Indexed by company position: positions 0 to 6 use their own entry, and every later position
	 * uses entry 7.
	 */
	final int[] DEFAULT_RESOURCE_LIST = {
			R.drawable.creditcard01, R.drawable.creditcard02,
			R.drawable.creditcard03, 
			
			R.drawable.creditcard03, R.drawable.creditcard03, 
			R.drawable.creditcard03, R.drawable.creditcard03,
			R.drawable.creditcard03, R.drawable.creditcard03 };

	/**
	 * Position in R.array.array_select_bank; it is also sent to the picker as its starting
	 * selection.
	 */
	private int mCardNameIndex; // 선택된 카드사 인덱스

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Done before any click can happen, because every button handler calls methods on mParent.
		mParent = (ActivityGroupActivity) this.getParent();
		setContentView(R.layout.main_creditcard_register);

		mCardImage = (ImageView) findViewById(R.id.creditcard_image);
		mTitle = (TextView) findViewById(R.id.creditcard_register_title);
		mCompanyBtn = (Button) findViewById(R.id.btn_select_company);
		mSaveBtn = (Button) findViewById(R.id.btn_card_save);
		mCancelBtn = (Button) findViewById(R.id.btn_card_save_cancel);
		mQmarkImage = (ImageView) findViewById(R.id.btn_creditcard_qmark);

		_number_edit1 = (EditText) findViewById(R.id.credit_number_input1);
		_number_edit2 = (EditText) findViewById(R.id.credit_number_input2);
		_number_edit3 = (EditText) findViewById(R.id.credit_number_input3);
		_number_edit4 = (EditText) findViewById(R.id.credit_number_input4);
		_year_edit = (EditText) findViewById(R.id.credit_card_date_year);
		_month_edit = (EditText) findViewById(R.id.creditcard_date_month);
		_cvc_edit = (EditText) findViewById(R.id.creditcard_ssecurity_code);
		_day_edit = (EditText) findViewById(R.id.creditcard_pay_day);
		_bank_edit = (EditText) findViewById(R.id.creditcard_pay_bank);
		_memo_edit = (EditText) findViewById(R.id.creditcard_regist_memo);
		_company_text = (TextView) findViewById(R.id.creditcard_company);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);

		mCompanyBtn.setOnClickListener(mClickListener);
		mSaveBtn.setOnClickListener(mClickListener);
		mCancelBtn.setOnClickListener(mClickListener);
		mQmarkImage.setOnClickListener(mClickListener);

		// Only the memo field uses the hint-hiding listener; the gray color set here matches its
		// unfocused state.
		_memo_edit.setOnFocusChangeListener(hintRemoveListener);
		_memo_edit.setHintTextColor(Color.GRAY);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// The intent is cleared at the end of this method, so the form is filled only on the first
		// resume after an intent arrives; later resumes keep what the user typed.
		Intent receivedIntent = getIntent();
		if (receivedIntent != null) {
			Bundle bundle = receivedIntent.getBundleExtra("activityData");

			if (bundle != null) {
				CreditcardItem responseParcel = (CreditcardItem) bundle
						.getParcelable("CREDIT_CARD_ITEM");
				if (responseParcel != null) {
					mIsModify = true;
					mCardItem = responseParcel; // 수정하기 위해
																	// 받은
																	// response
																	// 메세지
				}
			} else {
				// A bundle without a card item leaves mIsModify as it was; only a missing bundle
				// resets it to create mode.
				mIsModify = false;
			}

			String[] strCompanys = getResources().getStringArray(
					R.array.array_select_bank);
			if (mIsModify)// 카드 관리 화면에서 넘어온 상태 - 수정하기
			{
				mTitle.setText(getResources().getText(
						R.string.creditcard_modify_title).toString());
				TextView infoTitle = (TextView) findViewById(R.id.creditcard_regist_info);
				infoTitle.setText(getResources().getText(
						R.string.creditcard_modify_info1).toString());

				mCardImage.setImageBitmap(mCardItem.getCardImage());
				String cardName = mCardItem.getCardName();
				// Linear search for the stored company name; if it is not found, positionIndex
				// ends at strCompanys.length, which the image lookup below treats as the default
				// entry.
				int positionIndex = 0;
				for (String id : strCompanys) {
					if (id.equals(cardName)) {
						break;
					} else {
						positionIndex++;
					}
				}

				mCardNameIndex = positionIndex; // 저장될 인덱스값

				int DEFAULT_CARD_INDEX = 7;
				// Example: company index 2 gives creditcard03 from slot 2; index 9 fails the test
				// below and keeps slot 7.
				mCardImageResId = DEFAULT_RESOURCE_LIST[DEFAULT_CARD_INDEX];

				if (mCardNameIndex < DEFAULT_CARD_INDEX) {
					mCardImageResId = DEFAULT_RESOURCE_LIST[mCardNameIndex];
				}

				// The stored bitmap set a few lines down replaces this on screen; mCardImageResId
				// itself is what a later save turns into the item's bitmap.
				mCardImage.setImageResource(mCardImageResId); // 기본 카드 이미지
				mCardImageIndex = mCardItem.getImageType(); // 저장될 이미지 인덱스 (카드사를 다시 고르면 reflash가 바꾼다)

				mCardImage.setImageBitmap(mCardItem.getCardImage());
				// Splits the stored number into four fields of 4, 4, 4 and the rest; the number
				// needs at least 12 characters or substring throws, and saving always requires 16.
				_number_edit1.setText(mCardItem.getCardNumber().substring(0, 4)); // 카드번호
				_number_edit2.setText(mCardItem.getCardNumber().substring(4, 8)); // 카드번호
				_number_edit3
						.setText(mCardItem.getCardNumber().substring(8, 12)); // 카드번호
				_number_edit4.setText(mCardItem.getCardNumber().substring(12)); // 카드번호

				_year_edit.setText(mCardItem.getExpiredYY()); // 유효기간 - 년
				_month_edit.setText(mCardItem.getExpiredMM()); // 유효기간 - 월
				_cvc_edit.setText(mCardItem.getSecurityCode()); // 카드 보안코드
				_day_edit.setText(mCardItem.getPayDate()); // 청구일
				_bank_edit.setText(mCardItem.getPayBank()); // 청구은행
				_company_text.setText(mCardItem.getCardName());
				_company_text.setTextSize(14);
				_company_text.setTextColor(Color.parseColor("#bfbec0"));

				_memo_edit.setText(mCardItem.getCardInfo());
			} else {
				mTitle.setText(getResources().getText(
						R.string.creditcard_regist_title).toString());
				// Create mode starts on the last company in the list, which reflash maps to the
				// default image slot.
				mCardImage.setImageResource(R.drawable.creditcard03);
				mCardNameIndex = strCompanys.length - 1;

				// Auto-advance and scroll listeners are added only in create mode, so editing an
				// existing card moves focus by hand.
				_number_edit1
						.addTextChangedListener(_number_edit1TextChangedListener);
				_number_edit1
						.setOnFocusChangeListener(_number_edit1nFocusChangeListener);
				_number_edit2
						.addTextChangedListener(_number_edit2TextChangedListener);
				_number_edit3
						.addTextChangedListener(_number_edit3TextChangedListener);
				_number_edit4
						.addTextChangedListener(_number_edit4TextChangedListener);
				_year_edit
						.addTextChangedListener(_year_editTextChangedListener);
				_month_edit
						.addTextChangedListener(_month_editTextChangedListener);
				_cvc_edit.addTextChangedListener(_cvc_editTextChangedListener);
				// Looked up here because only the pay-day focus listener, which is also registered
				// only in create mode, reads it.
				mLayoutButton = (LinearLayout) findViewById(R.id.linear_layout_button);
				_day_edit.addTextChangedListener(_day_editTextChangedListener);
				_day_edit.setOnFocusChangeListener(_day_editOnFocusChangeListener);
			}
		}
		// Clears the intent so that returning from the company picker does not reload the saved
		// card over the user's edits.
		setIntent(null);

		super.onResume();
	}

	/**
	 * Makes the hint transparent while the field has focus and gray again when focus leaves.
	 */
	private View.OnFocusChangeListener hintRemoveListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			EditText edit = (EditText) v;
			if (hasFocus) {
				edit.setHintTextColor(Color.TRANSPARENT);
			} else {
				edit.setHintTextColor(Color.GRAY);
			}
		}
	};

	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Each case except the CVC help hides the soft keyboard before acting.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			switch (v.getId()) {
			case R.id.btn_select_company: {
				imm.hideSoftInputFromWindow(mCompanyBtn.getWindowToken(), 0);
				showCardNameSelectView();
			}
				break;
			case R.id.btn_creditcard_qmark: {
				popupDialog(R.string.card_info_popup_title,
						R.string.card_cvc_cvc);
			}
				break;
			case R.id.btn_card_save: {
				imm.hideSoftInputFromWindow(mSaveBtn.getWindowToken(), 0);
				// Null means validation or the database write failed; the error dialog has already
				// been shown, so the screen stays open.
				CreditcardItem saveData = writeToDatabase();

				if (saveData != null) {
					// The card list screen is looked up by its id in the parent's
					// LocalActivityManager, so its list can be refreshed without reloading.
					Activity subActivity = mParent
							.getLocalActivityManager()
							.getActivity("CardMgrActivity");
					if (subActivity == null) {
						// View 32 creates the card list screen when it is not alive yet; it is
						// fetched again afterwards so it can receive the new item.
						mParent.onPushView(32, null);
						subActivity = mParent
								.getLocalActivityManager()
								.getActivity("CardMgrActivity");
						((CardMgrActivity) subActivity).reflash(
								mIsModify, null, saveData);
						mParent.onPressedBackKey();
					} else {
						((CardMgrActivity) subActivity).reflash(
								mIsModify, null, saveData);
					}

					mParent.onPressedBackKey();
				}
			}
				break;
			case R.id.btn_card_save_cancel: {
				imm.hideSoftInputFromWindow(mCancelBtn.getWindowToken(), 0);

				mParent.onPressedBackKey();
			}
				break;
			}
		}
	};

	/**
	 * The watchers below make a chain: a field reaching its full length (4, 4, 4, 4 for the
	 * number, 4 for the year, 2 for the month, 3 for the CVC, 2 for the pay day) moves focus to
	 * the next field.
	 */
	TextWatcher _number_edit1TextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_number_edit1.length() == 4) {
				_number_edit2.requestFocus();
			}
		}
	};

	View.OnFocusChangeListener _number_edit1nFocusChangeListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) //
		// 키보드가 가립니다
		{
			if (hasFocus == true) {
				// Delayed 100 ms so the scroll runs after the focus change has been handled; it
				// scrolls to y=200 so the number fields stay visible.
				mScrollView.postDelayed(new Runnable() {

					@Override
					public void run() {
						mScrollView.smoothScrollTo(0, 200);
					}

				}, 100);
			}
		}
	};

	TextWatcher _number_edit2TextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_number_edit2.length() == 4) {
				_number_edit3.requestFocus();
			}
		}
	};

	TextWatcher _number_edit3TextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_number_edit3.length() == 4) {
				_number_edit4.requestFocus();
			}
		}
	};

	TextWatcher _number_edit4TextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_number_edit4.length() == 4) {
				_year_edit.requestFocus();
			}
		}
	};

	TextWatcher _year_editTextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_year_edit.length() == 4) {
				_month_edit.requestFocus();
			}
		}
	};

	TextWatcher _month_editTextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_month_edit.length() == 2) {
				_cvc_edit.requestFocus();
			}
		}
	};

	TextWatcher _cvc_editTextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_cvc_edit.length() == 3) {
				_day_edit.requestFocus();
			}
		}
	};

	TextWatcher _day_editTextChangedListener = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (_day_edit.length() == 2) {
				_bank_edit.requestFocus();
			}
		}
	};

	View.OnFocusChangeListener _day_editOnFocusChangeListener = new View.OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {

			if (hasFocus == true) {
				mScrollView.postDelayed(new Runnable() {

					@Override
					public void run() {
						// Scrolls so the bottom edge of the button row is at the top of the view,
						// moving the pay-day and bank fields up.
						mScrollView
								.smoothScrollTo(
										0,
										mLayoutButton.getTop()
												+ mLayoutButton.getHeight());
					}

				}, 100);
			}
		}
	};

	/**
	 * 선택된 카드사 인덱스로 카드 이미지와 카드사 이름을 갱신
	 */
	public void reflash(int selectedIndex) {
		// Set at once because the delayed Runnable and the label update below both read it.
		mCardNameIndex = selectedIndex; // 저장될 인덱스 값
		// The image update runs 100 ms later on the image view's queue. Example: index 3 gives
		// slot 3 and image type 3; index 9 gives slot 7, and its image type is capped to 7.
		mCardImage.postDelayed(new Runnable() {
			@Override
			public void run() {
				int DEFAULT_CARD_INDEX = 7;
				mCardImageResId = DEFAULT_RESOURCE_LIST[DEFAULT_CARD_INDEX];
				
				if (mCardNameIndex < DEFAULT_CARD_INDEX) {
					mCardImageResId = DEFAULT_RESOURCE_LIST[mCardNameIndex];
				}

				mCardImage.setImageResource(mCardImageResId); // 기본 카드 이미지
				mCardImageIndex = mCardNameIndex;

				if (mCardNameIndex > DEFAULT_CARD_INDEX) {
					mCardImageIndex = DEFAULT_CARD_INDEX;
				}
			}
		}, 100);

		String[] strCompanys = getResources().getStringArray(
				R.array.array_select_bank);

		// The label text is what gets saved as the company name, so it must be set here for the
		// choice to persist.
		_company_text.setText(strCompanys[mCardNameIndex]); // 값을 set

		_company_text.setTextSize(14);
		_company_text.setTextColor(Color.parseColor("#bfbec0"));
	}

	/**
	 * CreditcardSelectActivity의 화면을 보여주기 위해
	 */
	private void showCardNameSelectView() {

		Bundle data = new Bundle();
		// The picker reads CARD_NAME_INDEX to preselect the current company.
		data.putInt("CARD_NAME_INDEX", mCardNameIndex);
		// The old picker view is destroyed first so that view 35 is rebuilt with the new bundle,
		// not reused with a stale index.
		AppDefinition.SubActivityInfo.destroyActivityView("CreditcardSelectActivity");
		mParent.onPushView(35, data);
	}

	/**
	 * DB에 삽입하거나 update하기 위해
	 */
	private CreditcardItem writeToDatabase() {

		CreditcardItem item = null;

		String _card_name = _company_text.getText().toString();

		// The four parts are joined with nothing between them; validation then needs exactly 16
		// characters in total.
		String _card_number = _number_edit1.getText().toString()
				+ _number_edit2.getText().toString()
				+ _number_edit3.getText().toString()
				+ _number_edit4.getText().toString();

		String _card_year = _year_edit.getText().toString();
		String _card_month = _month_edit.getText().toString();
		String _card_security = _cvc_edit.getText().toString();
		String _card_date = _day_edit.getText().toString();
		String _card_bank = _bank_edit.getText().toString();
		String _card_memo = _memo_edit.getText().toString();

		// The column map is built before validation but used only after it passes; img_index is
		// stored as a decimal string.
		Map<String, String> args = new HashMap<String, String>();
		args.put("issure_name", _card_name);
		args.put("img_index", Integer.toString(mCardImageIndex));
		args.put("card_num", _card_number);
		args.put("expired_year", _card_year);
		args.put("expired_month", _card_month);
		args.put("security_code", _card_security);
		args.put("pay_date", _card_date);
		args.put("pay_bank", _card_bank);
		args.put("memo", _card_memo);
		args.put("lock", "1");

		// 데이터 유효성체크
		if (isValidCreditcardData(_card_name, _card_number, _card_year,
				_card_month, _card_security, _card_date) == false) {
			return item;
		}

		CreditcardDatabaseController db = new CreditcardDatabaseController(this);
		// In edit mode the in-memory item is changed before the update runs, so on failure it
		// already holds the new values even though null is returned.
		if (mIsModify) {
			mCardItem.setCardInfo(_card_memo);
			mCardItem.setCardName(_card_name);
			mCardItem.setCardNumber(_card_number);

			mCardItem.setExpiredYY(_card_year);
			mCardItem.setExpiredMM(_card_month);
			mCardItem.setSecurityCode(_card_security);
			mCardItem.setPayDate(_card_date);
			mCardItem.setPayBank(_card_bank);
			mCardItem.setImageType(mCardImageIndex);
			// The stored bitmap is reset to the default drawable for the chosen company.
			mCardItem.setCardImage(createBitmap(mCardImageResId)); // mCardImageRes에
																// 카드이미지에
																// default
																// 업데이트 하기 위함

			boolean updateResult = db
					.updateCreditcard("_id", mCardItem.getRecordId(),
							new CreditcardDbData(args));
			if (updateResult) {
				item = mCardItem;
			} else {
				popupDialog(R.string.card_info_popup_title,
						R.string.creditcard_regist_input_error7);
			}
		} else {
			// A negative row id counts as a failed insert; the new row id becomes the item's
			// record id.
			long rowId = db
					.insertCreditcard(new CreditcardDbData(args));

			if (rowId < 0) {
				popupDialog(R.string.card_info_popup_title,
						R.string.creditcard_regist_input_error7);
				return item;
			}

			item = new CreditcardItem(false, _card_name, "", _card_number,
					_card_memo, createBitmap(mCardImageResId), (int) rowId,
					mCardImageIndex, _card_year, _card_month, _card_security,
					_card_date, _card_bank, false, false, false, true);
		}

		return item;
	}

	/**
	 * 
	 * @return 데이터 유효성 체크
	 */
	private boolean isValidCreditcardData(String _card_name,
			String _card_number, String _card_year, String _card_month,
			String _card_security, String _card_date) {
		// -1 means "no error"; each check sets a message and a matching dialog title, and only the
		// first failing check is shown.
		int nMsg = -1;
		int nTitle = R.string.card_info_popup_title;
		// 공통 유효성 체크

		if (_card_name.length() < 1 || _card_number.length() < 1
				|| _card_year.length() < 1 || _card_month.length() < 1
				|| _card_security.length() < 1) {
			nMsg = R.string.creditcard_regist_input_error1;
			nTitle = R.string.card_popup_must;
		} else {
			// 카드번호 체크
			if (_card_number.length() != 16) {
				nMsg = R.string.creditcard_regist_input_error2;
				nTitle = R.string.card_popup_number;
			}
			// 유효기간
			else if (StringUtility.checkYear(_card_year) == null
					|| StringUtility.checkMonth(_card_month) == null) {
				nMsg = R.string.creditcard_regist_input_error3;
				nTitle = R.string.card_popup_expired;
			}

			// CVC코드
			else if (_card_security.length() != 3) {
				nMsg = R.string.creditcard_regist_input_error4;
				nTitle = R.string.card_popup_cvc;
			}

			// 청구일
			else if (_card_date.length() > 0
					&& StringUtility.checkDate(_card_date) == null) {
				nMsg = R.string.creditcard_regist_input_error5;
				nTitle = R.string.card_popup_date;
			}

			else {
				// DB에 중복 카드 검사
				
				ArrayList<CreditcardItem> list = CardItemManager.getInstance(this).getCreditcardItemList(null);
				for (CreditcardItem itemDup : list) {
					String prevCardNumber = itemDup.getCardNumber();
					if (prevCardNumber.equals(_card_number) && !mIsModify) {
						nMsg = R.string.creditcard_regist_input_error6;
						nTitle = R.string.card_popup_number;
						break;
					}
				}
			}
		}

		// Shows the dialog here so the caller only needs to act on the boolean.
		if (nMsg > -1) {
			popupDialog(nTitle, nMsg);
			return false;
		}
		return true;
	}

	protected Bitmap createBitmap(int id) {
		// The resource must be a bitmap drawable, or the cast to BitmapDrawable throws.
		Bitmap tmpBitmap = ((BitmapDrawable) getResources().getDrawable(id))
				.getBitmap();
		return tmpBitmap;
	}

	private void popupDialog(int nTitle, int nMsg) {
		final DialogPopup popupDlg = new DialogPopup(getResources().getString(
				nTitle), getResources().getString(nMsg));

		// The button listener only dismisses the dialog; it takes no other action.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupDlg.getDialog().dismiss();

			}
		};

		popupDlg.createDialog2Button(this, false, null, listener);
	}

	/**
	 * Callbacks the IActivityCommon base requires; this screen handles none of them and returns
	 * false where a result is needed.
	 */
	@Override
	protected boolean handlingSequence(int id, Bundle args) {
		return false;
	}

	@Override
	protected void handlingPasswordReturn(int rId, int error) {
	}

	@Override
	public void showAppletProgress(boolean show) {

	}

	@Override
	public String getImplClassName() {
		// The class name is the value returned for the base class's name lookup.
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle data) {
		return false;
	}
}
