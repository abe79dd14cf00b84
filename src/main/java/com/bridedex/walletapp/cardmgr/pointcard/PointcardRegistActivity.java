/*
 * Screen for adding a new point card or editing an existing one: it shows the chosen card image, a
 * barcode drawn from the entered number, and fields for name, number and memo. A card item passed
 * in through the "activityData" bundle puts the screen in edit mode, and the fields and the two
 * type indexes are filled from it. The image and barcode pickers are pushed as sibling views
 * through the parent group, and their choice comes back through reflash. Saving validates the
 * input, inserts or updates a row through PointcardDatabaseController, hands the resulting item to
 * the card manager screen, and goes back.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.cardmgr.CardMgrActivity;
import com.bridedex.walletapp.database.PointcardDatabaseController;
import com.bridedex.walletapp.database.pointcard.PointcardDbData;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.model.ICard;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PointcardRegistActivity extends IActivityCommon {
	public static final String NAME = "PointcardRegistActivity";

	public ActivityGroupActivity mParent = null;

	private EditText mPointcardName = null;

	private LinearLayout mPointcardlayoutButton = null;

	private TextView mTitle;
	private ScrollView mScrollView;

	private ImageView mPointcardImage;
	private ImageView mBarcodeView;

	private TextView mBarcodeText;
	private TextView mBarcodeNoText;

	private EditText _name_edit;

	private EditText _number_edit;

	private EditText _memo_edit;

	private Button mImageChange;
	private Button mBarcodeChange;
	private Button mSaveBtn;
	private Button mCancelBtn;

	/**
	 * True once manageIntent receives a card item; it selects the modify paths in
	 * fillPointcardInfo, writeToDatabase and isValidPointcardData.
	 */
	private boolean mIsModify;
	/**
	 * Row id of an existing default card that a new registration will overwrite; -1 means insert a
	 * new row. Set by changeCardRowId and reset whenever the image is picked again.
	 */
	private int mRowId = -1;
	private PointcardItem mCardItem = null;
	/**
	 * "0" for an ordinary card; changeCardRowId sets "1" or "2" for the two default card kinds.
	 * getType falls back to this value when the edited card carries neither flag.
	 */
	private String mCardType = "0";

	private CardItemManager mCardManager;

	/**
	 * 0 is CODE_128, 1 is CODE_39, 2 is EAN_13; any other value means no barcode (see
	 * drawBarcode).
	 */
	private int mBarcodeTypeIndex;
	/**
	 * Index 0 to 4 into the image list used by drawPointcardImage and writeToDatabase; 3 and 4 are
	 * the two default card images.
	 */
	private int mImageTypeIndex;

	/**
	 * On focus, waits 100 ms and then scrolls so the bottom edge of the button row is in view.
	 */
	private OnFocusChangeListener mPointcardNameFocusChangeListener = new OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus) {
				mScrollView.postDelayed(new Runnable() {
					public void run() {
						mScrollView.smoothScrollTo(0, mPointcardlayoutButton.getTop()
								+ mPointcardlayoutButton.getHeight());
					}
				}, 100);
			}
		}
	};

	/**
	 * Hides the hint while a field has focus and shows it in gray again when focus leaves.
	 */
	private OnFocusChangeListener hintRemoveListener = new OnFocusChangeListener() {
		public void onFocusChange(View v, boolean hasFocus) {
			EditText edit = (EditText)v;
			if (hasFocus)
				edit.setHintTextColor(Color.TRANSPARENT);
			else
					edit.setHintTextColor(Color.GRAY);
		}
	};

	/**
	 * Views are looked up and listeners set before the first fill and draw, and super.onCreate
	 * runs only after all of them.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		mParent = (ActivityGroupActivity) getParent();
		mCardManager = CardItemManager.getInstance(this);
		setContentView(R.layout.main_pointcard_register);

		mTitle = (TextView) findViewById(R.id.pointcard_register_title);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mImageChange = (Button) findViewById(R.id.btn_card_change);
		mPointcardImage = (ImageView) findViewById(R.id.pointcard_image);

		mBarcodeChange = (Button) findViewById(R.id.btn_barcode_change);
		mBarcodeView = (ImageView) findViewById(R.id.barcode_image);
		mBarcodeText = (TextView) findViewById(R.id.barcode_text);
		mBarcodeNoText = (TextView) findViewById(R.id.barcode_no_text);

		_name_edit = (EditText) findViewById(R.id.pointcard_name);
		_number_edit = (EditText) findViewById(R.id.pointcard_number);
		_memo_edit = (EditText) findViewById(R.id.pointcard_regist_memo);

		mSaveBtn = (Button) findViewById(R.id.btn_card_save);
		mCancelBtn = (Button) findViewById(R.id.btn_card_save_cancel);

		mPointcardImage.setOnClickListener(mClickListener);
		mBarcodeView.setOnClickListener(mClickListener);
		mBarcodeNoText.setOnClickListener(mClickListener);
		mImageChange.setOnClickListener(mClickListener);
		mBarcodeChange.setOnClickListener(mClickListener);
		mSaveBtn.setOnClickListener(mClickListener);
		mCancelBtn.setOnClickListener(mClickListener);

		mPointcardName = (EditText) findViewById(R.id.pointcard_name);
		mPointcardlayoutButton = (LinearLayout) findViewById(R.id.linear_layout_button);
		mPointcardName.setOnFocusChangeListener(mPointcardNameFocusChangeListener);
		_name_edit.setOnFocusChangeListener(hintRemoveListener);
		_number_edit.setOnFocusChangeListener(hintRemoveListener);
		_memo_edit.setOnFocusChangeListener(hintRemoveListener);
		_name_edit.setHintTextColor(Color.GRAY);
		_number_edit.setHintTextColor(Color.GRAY);
		_memo_edit.setHintTextColor(Color.GRAY);

		// Not in edit mode yet (mIsModify is still false), so this sets the register title and
		// both indexes to 0; manageIntent fills the fields again once a card arrives.
		fillPointcardInfo();
		drawPointcardImage(mImageTypeIndex, false);
		drawBarcode(mBarcodeTypeIndex);

		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		manageIntent(intent);
	}

	/**
	 * Both onNewIntent and onResume pass the intent here, and it is cleared at the end so that the
	 * same data is not loaded again on the next resume.
	 */
	private void manageIntent(Intent intent) {
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("activityData");
			if (bundle != null) {
				mCardItem = bundle.getParcelable("POINT_CARD_ITEM");
				if (mCardItem != null) {
					mIsModify = true;

					// The default card kinds keep a fixed image, so the change button is hidden
					// and the image click handlers do nothing for them.
					if (isBonoEmart())
						mImageChange.setVisibility(View.INVISIBLE);
				}

				fillPointcardInfo();
				drawPointcardImage(mImageTypeIndex, false);
				drawBarcode(mBarcodeTypeIndex);
			}
		}
		setIntent(null);
	}

	/**
	 * True only when a card is being edited and that card carries one of the two default-card
	 * flags.
	 */
	private boolean isBonoEmart() {
		return ((mCardItem != null) && ((mCardItem.isBonoBonoPointCard()) || (mCardItem.isEmartPointCard())));
	}

	protected void onResume() {
		manageIntent(getIntent());
		super.onResume();
	}

	/**
	 * flag 0 means a barcode type was chosen; any other flag means an image. Nothing is redrawn
	 * when the index is unchanged, which also keeps changeCardRowId from running again for the
	 * same image.
	 */
	public void reflash(int flag, int viewId) {
		if (flag == 0) {
			if (viewId != mBarcodeTypeIndex) {
				mBarcodeTypeIndex = viewId;
				drawBarcode(viewId);
			}
		} else if (viewId != mImageTypeIndex) {
			mImageTypeIndex = viewId;
			drawPointcardImage(viewId, true);
		}
	}

	/**
	 * In edit mode the indexes are taken from the card. If the card has no number, the memo is
	 * left empty and the register title replaces the modify title.
	 */
	private void fillPointcardInfo() {
		if (mIsModify) {
			mTitle.setText(getResources().getText(R.string.pointcard_modify_title).toString());
			if (mCardItem != null) {
				mImageTypeIndex = mCardItem.getImageType();
				mBarcodeTypeIndex = mCardItem.getBarcodeType();

				_name_edit.setText(mCardItem.getCardName());
				_number_edit.setText(mCardItem.getCardNumber());

				if ((mCardItem.getCardNumber() != null) && (mCardItem.getCardNumber().length() != 0))
					_memo_edit.setText(mCardItem.getCardInfo());
				else
					mTitle.setText(getResources().getText(R.string.pointcard_regist_title).toString());
			}
		} else {
			mImageTypeIndex = 0;
			mTitle.setText(getResources().getText(R.string.pointcard_regist_title).toString());

			mBarcodeTypeIndex = 0;
		}
	}

	/**
	 * Maps the image index to a drawable and sets it as the view background 100 ms later; an index
	 * outside 0 to 4 changes nothing. With refresh, the reuse state is first reset to an ordinary
	 * card, and picking image 3 or 4 then looks for an existing default card to reuse.
	 */
	private void drawPointcardImage(int viewId, boolean refresh) {
		int id;

		if (refresh) {
			mRowId = -1;
			mCardType = "0";
		}
		switch (viewId) {
		case 0:
			id = R.drawable.pointcard01;
			break;
		case 1:
			id = R.drawable.pointcard02;
			break;
		case 2:
			id = R.drawable.pointcard03;
			break;
		case 3:
			id = R.drawable.pointcard_default01;
			if (refresh)
				changeCardRowId(id);
			break;
		case 4:
			id = R.drawable.pointcard_default02;
			if (refresh)
				changeCardRowId(id);
			break;
		default:
			return;
		}

		final int imageResId = id;
		mPointcardImage.postDelayed(new Runnable() {
			public void run() {
				mPointcardImage.setBackgroundResource(imageResId);
			}
		}, 100);
	}

	// Reuses the record of an existing default card of the chosen kind instead of adding a second one.
	private void changeCardRowId(int viewId) {
		ArrayList<PointcardItem> list = mCardManager.getPointcardItemList();
		PointcardItem item = null;
		if (viewId == R.drawable.pointcard_default01) {
			item = null;
			for (PointcardItem card : list) {
				if (card.isBonoBonoPointCard()) {
					item = card;
					list.remove(card);
					break;
				}
			}
			if (item != null) {
				if (mCardItem != null)
					mCardItem.setRecordId(item.getRecordId());
				else {
					try {
						mRowId = Integer.parseInt(item.getRecordId());
					} catch (Exception e) {
						mRowId = -1;
					}
				}
			}
			// The type is set to "1" even when no card of this kind was found, so the save then
			// inserts a new row marked as this kind.
			mCardType = "1";
		} else if (viewId == R.drawable.pointcard_default02) {
			item = null;
			for (PointcardItem card : list) {
				if (card.isEmartPointCard()) {
					item = card;
					list.remove(card);
					break;
				}
			}
			if (item != null) {
				if (mCardItem != null)
					mCardItem.setRecordId(item.getRecordId());
				else {
					try {
						mRowId = Integer.parseInt(item.getRecordId());
					} catch (Exception e) {
						mRowId = -1;
					}
				}
			}
			mCardType = "2";
		}
	}

	/**
	 * Visibility 8 is GONE and 0 is VISIBLE. Index 0 to 2 shows the image; any other index hides
	 * it and shows the "none" text instead, with AZTEC used only as the marker that stops drawing.
	 */
	private void drawBarcode(int viewId) {
		BarcodeFormat fmt;
		String type;
		mBarcodeNoText.setVisibility(8);
		mBarcodeView.setVisibility(0);
		switch (viewId) {
		default:
			fmt = BarcodeFormat.AZTEC;
			type = getResources().getString(R.string.pointcard_select_barcode_none);
			mBarcodeNoText.setVisibility(0);
			mBarcodeView.setVisibility(8);
			break;
		case 0:
			fmt = BarcodeFormat.CODE_128;
			type = getResources().getString(R.string.pointcard_select_barcode_code128);
			break;
		case 1:
			fmt = BarcodeFormat.CODE_39;
			type = getResources().getString(R.string.pointcard_select_barcode_code39);
			break;
		case 2:
			fmt = BarcodeFormat.EAN_13;
			type = getResources().getString(R.string.pointcard_select_barcode_ean13);
		}

		// A card with a non-empty number shows that number; otherwise the sample string for the
		// chosen type from ICard.DefaultBarcodeString is shown.
		if (mCardItem != null) {
			if ((mCardItem.getCardNumber() != null) && (mCardItem.getCardNumber().length() > 0))
				mBarcodeText.setText(mCardItem.getCardNumber());
			else
				mBarcodeText.setText(ICard.DefaultBarcodeString[viewId]);
		} else
			mBarcodeText.setText(ICard.DefaultBarcodeString[viewId]);

		if (fmt != BarcodeFormat.AZTEC) {
			// the number shown under it: the card's, or the sample of the type
			final String barcodeString = mBarcodeText.getText().toString();
			final BarcodeFormat format = fmt;
			// Posting delays the drawing until the view can report its width and height, which set
			// the bitmap size.
			mBarcodeView.post(new Runnable() {
				public void run() {
					drawBarcodeImage(barcodeString, format);
				}
			});
		}
	}

	/**
	 * An encoding error (also a number that the type can't hold) is logged, and the view keeps
	 * whatever image it had.
	 */
	private void drawBarcodeImage(String strBarcode, BarcodeFormat fmt) {
		BarcodeGenerate barcode = new BarcodeGenerate(fmt);
		try {
			// Only the first 16 characters are encoded; a 20-digit number, for example, is drawn
			// from its first 16 digits while the text view still shows all 20.
			if (strBarcode.length() > 16)
				strBarcode = strBarcode.substring(0, 16);
			Bitmap barcodeBmp = barcode.encodeAsBitmap(strBarcode,
					mBarcodeView.getWidth(), mBarcodeView.getHeight());
			if (barcodeBmp != null)
				mBarcodeView.setImageBitmap(barcodeBmp);
		} catch (WriterException | IllegalArgumentException ex) {
			Microlog.Error(ex.getMessage());
		}
	}

	/**
	 * Passes the current image index and whether each default card kind already exists in the
	 * manager's list. The named select view is cleared before view 38 is pushed.
	 */
	private void goCardImageSelectView() {
		Bundle bundle = new Bundle();
		bundle.putInt("VIEW_DATA", mImageTypeIndex);
		bundle.putBoolean("hasBonoCard", hasBonoCard(mCardManager.getPointcardItemList()));
		bundle.putBoolean("hasEmartCard", hasEmartCard(mCardManager.getPointcardItemList()));

		AppDefinition.SubActivityInfo.destroyActivityView("PointcardSelectImageActivity");
		mParent.onPushView(38, bundle);
	}

	/**
	 * False for a null list or a list with no card flagged by isEmartPointCard.
	 */
	private boolean hasEmartCard(ArrayList<PointcardItem> list) {
		if (list != null) {
			for (PointcardItem card : list)
				if (card.isEmartPointCard())
					return true;
		}
		return false;
	}

	/**
	 * False for a null list or a list with no card flagged by isBonoBonoPointCard.
	 */
	private boolean hasBonoCard(ArrayList<PointcardItem> list) {
		if (list != null) {
			for (PointcardItem card : list)
				if (card.isBonoBonoPointCard())
					return true;
		}
		return false;
	}

	/**
	 * Passes the current barcode index, clears the named select view and pushes view 39.
	 */
	private void goBarcodeSelectView() {
		Bundle bundle = new Bundle();
		bundle.putInt("VIEW_DATA", mBarcodeTypeIndex);

		AppDefinition.SubActivityInfo.destroyActivityView("PointcardSelectBarcodeActivity");
		mParent.onPushView(39, bundle);
	}

	/**
	 * Returns the saved item, or null after a dialog has been shown for invalid input or a failed
	 * insert or update. Edit mode changes mCardItem in place and returns it; register mode builds
	 * a new item from the row id.
	 */
	private PointcardItem writeToDatabase() {
		String card_name = _name_edit.getText().toString();
		String card_number = _number_edit.getText().toString();
		String card_memo = _memo_edit.getText().toString();

		// Filled before validation, but used only when validation passes; "type" comes from
		// getType, so the default card flags are stored with the row.
		Map<String, String> contentValues = new HashMap<String, String>();
		contentValues.put("name", card_name);
		contentValues.put("barcode", Integer.toString(mBarcodeTypeIndex));
		contentValues.put("img_index", Integer.toString(mImageTypeIndex));
		contentValues.put("membership", card_number);
		contentValues.put("momo", card_memo);
		contentValues.put("type", getType(mCardItem));

		if (!isValidPointcardData(card_name, card_number))
			return null;
		else {
			// Same order as the image indexes in drawPointcardImage, so mImageTypeIndex picks the
			// matching bitmap.
			int[] DEFAULT_RESOURCE_LIST = { R.drawable.pointcard01,
					R.drawable.pointcard02, R.drawable.pointcard03,
					R.drawable.pointcard_default01,
					R.drawable.pointcard_default02 };

			long rowID = -1;

			PointcardDatabaseController dbController = new PointcardDatabaseController(
					this);

			if (mIsModify) {
				mCardItem.setCardInfo(card_memo);
				mCardItem.setCardName(card_name);
				mCardItem.setCardNumber(card_number);
				mCardItem.setBarcodeType(mBarcodeTypeIndex);
				mCardItem.setImageType(mImageTypeIndex);
				mCardItem.setCardImage(createBitmap(DEFAULT_RESOURCE_LIST[mImageTypeIndex]));

				if (getType(mCardItem).equals("1"))
					mCardItem.setBonoBonoPointCard(true);
				else if (getType(mCardItem).equals("2"))
					mCardItem.setEmartPointCard(true);
				// A record id of -1 means the edited card has no row yet, so it is inserted and
				// takes the new row id. Otherwise the row whose _id equals the record id is
				// updated; changeCardRowId may have replaced that id with the id of an existing
				// default card.
				if (Integer.valueOf(mCardItem.getRecordId()).intValue() == -1) {
					rowID = dbController.insertPointcard(new PointcardDbData(
							contentValues));
					if (rowID < 0L) {
						popupDialog(R.string.card_info_popup_title,
								R.string.pointcard_regist_input_error3);
						return null;
					}
					mCardItem.setRecordId(String.valueOf(rowID));
				} else {
					String whereClause = "_id";
					String whereArgs = mCardItem.getRecordId();
					boolean bResult = dbController.updatePointcard(whereClause,
							whereArgs, new PointcardDbData(contentValues));
					if (!bResult) {
						popupDialog(R.string.card_info_popup_title,
								R.string.pointcard_regist_input_error3);
						return null;
					}
				}
				return mCardItem;
			} else {
				// mRowId >= 0 only when changeCardRowId found an existing default card of the
				// chosen kind, so its row is overwritten instead of adding a second card of that
				// kind.
				if (mRowId >= 0) {
					String whereClause = "_id";
					String whereArgs = mRowId + "";
					rowID = mRowId;
					boolean bResult = dbController.updatePointcard(whereClause,
							whereArgs, new PointcardDbData(contentValues));
					if (!bResult) {
						popupDialog(R.string.card_info_popup_title,
								R.string.pointcard_regist_input_error3);
						return null;
					}
				} else {
					rowID = dbController.insertPointcard(new PointcardDbData(
							contentValues));
					if (rowID < 0L) {
						popupDialog(R.string.card_info_popup_title,
								R.string.pointcard_regist_input_error3);
						return null;
					}
				}

				PointcardItem card = new PointcardItem(false, card_name,
						card_number, card_memo,
						createBitmap(DEFAULT_RESOURCE_LIST[mImageTypeIndex]),
						(int) rowID, mBarcodeTypeIndex, mImageTypeIndex, false);

				// mCardItem is null in register mode, so getType returns mCardType here.
				if (getType(mCardItem).equals("1"))
					card.setBonoBonoPointCard(true);
				else if (getType(mCardItem).equals("2"))
					card.setEmartPointCard(true);
				return card;
			}
		}
	}

	/**
	 * The card's own flags take priority: for an edited card flagged by isEmartPointCard the
	 * result is "2" whatever mCardType holds. With no card, or no flag, mCardType is returned.
	 */
	private String getType(PointcardItem card) {
		if (card != null) {
			if (card.isBonoBonoPointCard())
				return "1";
			if (card.isEmartPointCard())
				return "2";
		}
		return mCardType;
	}

	/**
	 * Shows at most one dialog and returns false if one was shown. Name and number must both be
	 * non-empty, and EAN_13 (index 2) needs exactly 13 characters; for example, 12 digits gives
	 * the EAN-13 error.
	 */
	private boolean isValidPointcardData(String card_name, String card_number) {
		boolean isValid = true;
		int contentId = -1;
		int titleId = R.string.card_info_popup_title;

		if ((card_name.length() >= 1) && (card_number.length() >= 1))
			if ((mBarcodeTypeIndex == 2) && (card_number.length() != 13)) {
				titleId = R.string.card_popup_number;
				contentId = R.string.pointcard_regist_ean13_error;
			} else {
				ArrayList<PointcardItem> base = CardItemManager.getInstance(this).getPointcardItemList();
				// The scan stops at the first card whose name or number matches. In register mode
				// a matching name or number is an error; in edit mode a match just ends the scan,
				// because the edited card itself is in the list.
				for (PointcardItem item : base) {
					if (item.getCardName().equals(card_name)) {
						if (mIsModify)
							break;
						titleId = R.string.card_popup_name;
						contentId = R.string.pointcard_regist_input_error4;
						break;
					}
					if (item.getCardNumber().equals(card_number)) {
						if (!mIsModify) {
							titleId = R.string.card_popup_number;
							contentId = R.string.pointcard_regist_input_error5;
							break;
						}
						break;
					}
				}
			}
		else {
			titleId = R.string.card_popup_must;
			contentId = R.string.pointcard_regist_input_error1;
		}

		if (contentId > -1) {
			popupDialog(titleId, contentId);
			isValid = false;
		}
		return isValid;
	}

	OnClickListener mClickListener = new OnClickListener() {
		public void onClick(View v) {
			// "input_method" is the name of the input method service; every branch hides the
			// keyboard before it acts.
			final InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
			switch (v.getId()) {
			case R.id.barcode_no_text:
				imm.hideSoftInputFromWindow(mBarcodeChange.getWindowToken(), 0);
				goBarcodeSelectView();
				break;
			case R.id.barcode_image:
				imm.hideSoftInputFromWindow(mBarcodeChange.getWindowToken(), 0);
				goBarcodeSelectView();
				break;
			case R.id.btn_barcode_change:
				imm.hideSoftInputFromWindow(mBarcodeChange.getWindowToken(), 0);
				goBarcodeSelectView();
				break;
			case R.id.pointcard_image:
				if (!isBonoEmart()) {
					imm.hideSoftInputFromWindow(mImageChange.getWindowToken(), 0);
					PointcardRegistActivity.this.goCardImageSelectView();
				}
				break;
			case R.id.btn_card_change:
				if (!isBonoEmart()) {
					imm.hideSoftInputFromWindow(mImageChange.getWindowToken(), 0);
					PointcardRegistActivity.this.goCardImageSelectView();
				}
				break;
			case R.id.btn_card_save:
				imm.hideSoftInputFromWindow(mSaveBtn.getWindowToken(), 0);

				// Nothing else happens on a null result; the dialog has already been shown and the
				// screen stays open.
				PointcardItem cardItem = PointcardRegistActivity.this.writeToDatabase();
				if (cardItem != null) {
					Activity childActivity = mParent.getLocalActivityManager()					.getActivity("CardMgrActivity");
					CardMgrActivity parent = null;
					// If the card manager screen is not in the group yet, view 32 is pushed to
					// create it so that it can get the saved card; in this branch back is pressed
					// twice in all.
					if (childActivity == null) {
						mParent.onPushView(32, null);
						childActivity = mParent.getLocalActivityManager()	.getActivity("CardMgrActivity");
						parent = (CardMgrActivity) childActivity;
						parent.reflash(mIsModify, cardItem, null);
						mParent.onPressedBackKey();
					} else {
						parent = (CardMgrActivity) childActivity;
						parent.reflash(mIsModify, cardItem, null);
					}
					mParent.onPressedBackKey();
				}
				break;
			case R.id.btn_card_save_cancel:
				imm.hideSoftInputFromWindow(mCancelBtn.getWindowToken(), 0);
				mParent.onPressedBackKey();
			}
		}
	};

	/**
	 * Shows a dialog with the given title and message strings; the second button's listener
	 * dismisses it.
	 */
	private void popupDialog(int titleId, int msgId) {
		final DialogPopup popupDlg = new DialogPopup(getResources().getString(titleId),
				getResources().getString(msgId));
		OnClickListener listener = new OnClickListener() {
			public void onClick(View v) {
				popupDlg.getDialog().dismiss();
			}
		};
		popupDlg.createDialog2Button(this, false, null, listener);
	}

	/**
	 * Works only for a bitmap drawable: any other drawable type makes the cast throw
	 * ClassCastException.
	 */
	protected Bitmap createBitmap(int selectedCardId) {
		Bitmap bitmap = ((BitmapDrawable) getResources().getDrawable(selectedCardId)).getBitmap();
		return bitmap;
	}

	@Override
	public String getImplClassName() {
		return "PointcardRegistActivity";
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		return false;
	}

	@Override
	protected void handlingPasswordReturn(int wParam, int lParam) {
	}

	@Override
	public void showAppletProgress(boolean bShow) {
	}

	@Override
	public boolean backPrevState(Bundle bundle) {
		return false;
	}
}
