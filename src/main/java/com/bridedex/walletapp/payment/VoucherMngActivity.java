/*
 * Manages the locally stored vouchers: it loads them from a database into a list, lets the user
 * select entries, and either unregisters the selection with the server or hands two or three of
 * them to a combine screen. Each server call that carries voucher data is a two-step exchange.
 * First an RSA public key (modulus and exponent) is fetched and kept in static fields, then
 * voucher and PIN numbers are encrypted with it and sent. Requests are queued with addNetTask
 * under a numeric code, and handlingSequence routes each response by that code to the matching
 * response method. The outState bundle carries the request kind and the VoucherItem(s) across that
 * round trip, and checkedItems is the selection shared by the listeners, popups and counters.
 */
package com.bridedex.walletapp.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.VoucherDatabaseController;
import com.bridedex.walletapp.home.rotationflow.Carousel;
import com.bridedex.walletapp.home.rotationflow.CarouselAdapter;
import com.bridedex.walletapp.payment.rotationflow.PaymentCarouselImageView;
import com.bridedex.walletapp.view.dialog.DialogBase;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 상품권 관리*/
public class VoucherMngActivity extends IActivityCommon {
	// ===========================================================
	// Constants
	// ===========================================================
	public static final String NAME = "VoucherMngActivity";
	/**
	 * Stored under "type" in the key-request bundle so responseGetEncKey knows which request to
	 * resume once the key arrives.
	 */
	public static final int TYPE_GET_BALANCE = 2;
	public static final int TYPE_DEL_VOUCHER = 5;

	
	// ===========================================================
	// Member variables
	// ===========================================================
	private Context mContext;
	/**
	 * Hosting activity group; the combine button pushes the next view through it.
	 */
	private ActivityGroupActivity mParent;
	/**
	 * handlingSequence drops every response while this is false; it is set true here and again in
	 * onResume.
	 */
	private boolean isActivityRunning = true;
	/**
	 * Backs both the list adapter and the carousel positions; dbController.loadVoucher fills it in
	 * onCreate and refills it after a deletion.
	 */
	private ArrayList<VoucherItem> voucherList = new ArrayList<VoucherItem>();
	/**
	 * Current selection, replaced wholesale by updateTextView and read by the buttons and by
	 * showPopUp.
	 */
	private ArrayList<VoucherItem> checkedItems = new ArrayList<VoucherItem>();
	private Button btn_del = null;
	private Button btn_combine = null;
	private TextView tv_selectedCount;
	private TextView tv_cost;
	private Carousel mVoucherCarousel;
	private ListView lv;
	private VoucherMngAdapter vma;
	/**
	 * Groups thousands with commas and no decimals, e.g. 3500 becomes "3,500" and 0 stays "0".
	 */
	private DecimalFormat df = new DecimalFormat("#,##0");
	private VoucherDatabaseController dbController;
	/**
	 * Decimal strings, as BigInteger(String) parses them in translateEnc; static, so a key fetched
	 * once is reused by later requests from any instance.
	 */
	public static String publicModulus;
	public static String publicExponent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The layout is set before super.onCreate, so the view hierarchy already exists when the
		// base class's onCreate runs.
		setContentView(R.layout.main_payment_gift_mng);
		super.onCreate(savedInstanceState);

		mParent = (ActivityGroupActivity) getParent();
		mContext = this;

		btn_del = (Button) findViewById(R.id.btn_del);
		btn_del.setOnClickListener(new BtnClickListener());
		btn_combine = (Button) findViewById(R.id.btn_combine);
		btn_combine.setOnClickListener(new BtnClickListener());
		
		// loadVoucher fills voucherList before the adapter is built over that same list instance.
		dbController = new VoucherDatabaseController(this);
		dbController.loadVoucher(voucherList);
		
		tv_selectedCount = (TextView) findViewById(R.id.tv_selectedCount);
		tv_cost = (TextView) findViewById(R.id.tv_cost);
		lv = (ListView) findViewById(R.id.lv);
		lv.setDivider(null);
		vma = new VoucherMngAdapter(this, R.layout.main_payment_gift_mng_item, voucherList);
		lv.setAdapter(vma);

	}

	/**
	 * Asks for confirmation before unregistering; OK starts the deletion with getEncCode true, so
	 * a fresh key is fetched before anything is sent.
	 */
	private void showDeleteConfirmDialog(final ArrayList<VoucherItem> cards) {
		String msg = getString(R.string.msg_payment_unregist_confirm);
		
		View.OnClickListener okListener = new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				requestDelVoucher(true, cards);
				DialogBase.sDialog.cancel();
			}
		};

		View.OnClickListener cancelListener = new View.OnClickListener() { 
			@Override
			public void onClick(View v) {
				DialogBase.sDialog.cancel();
			}
		};

		DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_payment_card_delete), msg);
		resultDlg.createDialog2Button(this, true, getString(R.string.dialog_btn_cancel), cancelListener,
				getString(R.string.msg_payment_card_unregister), okListener);
	}
	

	
	/**
	 * Two phases: with getEncCode true it only requests the key, tagging the bundle
	 * TYPE_DEL_VOUCHER; responseGetEncKey then calls back here with false to encrypt and send. The
	 * loading indicator is shown in both phases.
	 */
	protected void requestDelVoucher(boolean getEncCode, ArrayList<VoucherItem> items) {

		showLoading(VoucherMngActivity.this, true);
		if (!getEncCode) {
			Bundle outState = new Bundle();
			// The items travel in outState so responseDelVoucher can match them against
			// voucherList when the reply comes back.
			outState.putParcelableArrayList("VoucherItem", items);

			// 등록된 상품권 No와 PIN No는 암호화하여 String 형태로 서버로 전송
			JSONObject voucherData = new JSONObject();
			JSONArray jsonArr = new JSONArray();
			for (int i = 0; i < items.size(); i++) {
				JSONObject jsonObj;
				try {
					jsonObj = new JSONObject();
					// translateEnc returns an empty string when no key is held or encryption
					// fails, so such an entry is sent with empty values; an item whose JSON put
					// throws is left out of the array.
					jsonObj.put("voucherNo", translateEnc(items.get(i).getVoucherNo()));
					jsonObj.put("voucherPinNo", translateEnc(items.get(i).getVoucherPinNo()));
					jsonArr.put(jsonObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			try {
				voucherData.put("voucherList", jsonArr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Code 217 is what handlingSequence uses to route the reply to responseDelVoucher.
			addNetTask(217, mNetOperator.getStartServiceSS117(outState, true, "1", voucherData.toString()));
			startNetTask();
		} else {
			Bundle b = new Bundle();
			b.putInt("type", TYPE_DEL_VOUCHER);
			b.putParcelableArrayList("VoucherItem", items);
			requestGetEncKey(b);
		}
	}
	
	/**
	 * Code 127 routes the reply to responseGetEncKey, and the given bundle comes back there as
	 * outState.
	 */
	private void requestGetEncKey(Bundle outState) {
		Microlog.Debug("requestGetEncKey");
		addNetTask(127, mNetOperator.getStartServiceSS027(outState, true));
		startNetTask();
	}
	
	/**
	 * Builds an RSA public key from the stored decimal modulus and exponent, encrypts the UTF-8
	 * bytes with PKCS#1 v1.5 padding, and returns them Base64-encoded on one line (the false
	 * argument turns off chunking). It returns an empty string if either key part is null or
	 * empty, or if key creation or encryption throws.
	 */
	public static String translateEnc( String inputStr ) {
		String rtn = "";
		if( publicModulus != null && publicModulus.length() > 0 && 
				publicExponent != null && publicExponent.length() > 0 ) {
			java.math.BigInteger pm = new java.math.BigInteger(publicModulus.trim());
			java.math.BigInteger pe = new java.math.BigInteger(publicExponent.trim());
			RSAPublicKeySpec spec = new RSAPublicKeySpec(pm, pe);
			try {
				KeyFactory fact = KeyFactory.getInstance("RSA");
				Key key = fact.generatePublic(spec);
				Cipher clsCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				clsCipher.init(Cipher.ENCRYPT_MODE, key);
				rtn = StringUtils.newStringUtf8(Base64.encodeBase64(clsCipher.doFinal(inputStr.getBytes("UTF-8")), false));
			} catch (Exception e) {
				Microlog.Info("PaymentActivity code1=" + publicModulus
						+ ", code2=" + publicExponent);
				Microlog.Error(e.getMessage());
			}
		} else {
			Microlog.Info("PaymentActivity code1=" + publicModulus
					+ ", code2=" + publicExponent);
		}
		
		
		
		return rtn;
	}

	/**
	 * The cast assumes the resource is a bitmap drawable; any other drawable type throws
	 * ClassCastException.
	 */
	protected Bitmap createBitmap(int resid) {
		Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(resid)).getBitmap();
		return bitmap;
	}

	/**
	 * This replaces the checkedItems field with the passed list. It then shows the count and the
	 * summed remain, skipping null or empty remains. For example, "1000" and "2500" show as 2 and "3,500".
	 */
	public void updateTextView(ArrayList<VoucherItem> checkedItems) {
		Logger.infoLogWriter("updateTextView !!!!!!");
		this.checkedItems = checkedItems;
		String selectedCount = "";
		String cost = "";
		int remain = 0;
		for (int i = 0; i < checkedItems.size(); i++) {
			if (checkedItems.get(i).getRemain() != null && !checkedItems.get(i).getRemain().equals("")) {
				// A remain that is not an integer string throws NumberFormatException here.
				remain += Integer.parseInt(checkedItems.get(i).getRemain());
			}
		}

		selectedCount = String.valueOf(checkedItems.size());
		cost = String.valueOf(remain);
		tv_selectedCount.setText(selectedCount);
		tv_cost.setText(getCommaText(cost));
	}
	
	/**
	 * Formats an integer string with df; if parsing fails, the original text is kept, e.g. "3500"
	 * gives "3,500" while "abc" stays "abc".
	 */
	private SpannableString getCommaText(String count) {
		try {
			count = df.format(Integer.parseInt(count));
		} catch (NumberFormatException nfe) {
			Microlog.Error(nfe.getMessage());
		}
		SpannableString content = new SpannableString(count);
		return content;
	}

	/**
	 * userInterface defaults to true when there is no bundle or no flag. A transport failure
	 * (msgType not 0 or msgId not 200) or a non-"0000" code is reported through
	 * sendBroadcastError. On success the first modulus and exponent values become the shared key,
	 * and the original request is replayed with getEncCode false so no second key fetch happens. A
	 * type other than the two constants only stores the key.
	 */
	private void responseGetEncKey(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		boolean userInterface = ( outState == null )?true:outState.getBoolean("userInterface", true);
		if( msgType != 0 || msgId != 200 ) {
			if( userInterface ) sendBroadcastError(trCode, msgType, msgId, "", outState);
			return;
		}
		
		if( "0000".equalsIgnoreCase(rtnCode) == true ) {
			int type = (outState == null)?-1:outState.getInt("type");
			// Both lists must be non-empty; otherwise the loading indicator is hidden and an
			// encryption error popup is shown instead of continuing.
			if( map == null || map.get("modulus").size() == 0 || map.get("publicExponent").size() == 0 ) {
				showLoading(VoucherMngActivity.this,false);
				if( userInterface ) AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_server_error_encryption), false, false, null);
				return;
			}
			publicModulus = map.get("modulus").get(0);
			publicExponent = map.get("publicExponent").get(0);
			switch( type ) {
			case TYPE_GET_BALANCE:
				VoucherItem item = (VoucherItem) outState.getParcelable("VoucherItem");
				requestGetBalance(item, false, userInterface);
				break;
			case TYPE_DEL_VOUCHER:
				ArrayList<VoucherItem> items = outState.getParcelableArrayList("VoucherItem");
				requestDelVoucher(false, items);
				break;
			}
		} else {
			if( userInterface ) sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
		}
	}
	
	/**
	 * The refreshing flag is cleared on every item matching the request before any error check, so
	 * failed replies clear it too. Here userInterface defaults to false. On "0000" the first
	 * "balance" value is set on each matching item and written back to the database.
	 */
	private void responseGetBalance(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
		showLoading(VoucherMngActivity.this, false);
		VoucherItem ori = (VoucherItem) outState.getParcelable("VoucherItem");
		boolean userInterface = outState.getBoolean("userInterface", false);
		for( VoucherItem item : voucherList ) {
			if( item.isSame(ori) ) item.setRefreshedRemain(false);
		}
		
		if( msgType != 0 || msgId != 200 ) {
			if( userInterface ) sendBroadcastError(trCode, msgType, msgId, "", outState);
			return;
		}
		
		if( "0000".equalsIgnoreCase( rtnCode ) ) {
			ArrayList<String> result = map.get("balance");
			if( result != null && result.size() > 0 ) {
				String remain = result.get(0);
				for( VoucherItem item : voucherList ) {
					if( item.isSame(ori) ) {
						item.setRemain(this, remain);
						dbController.updateVoucherRemain(item);
					}
				}
			}
		} else {
			if( userInterface ) sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
		}
	}
	
	/**
	 * Unlike the other handlers, errors here are always broadcast, with no userInterface check. On
	 * "0000" every listed voucher that matches an entry of voucherList is deleted from the
	 * database, then the list is reloaded. Code "7007" shows the unregister-condition popup
	 * instead.
	 */
	private void responseDelVoucher(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {

		Logger.infoLogWriter("responseDelVoucher() !!!!!!");
		if( msgType != 0 || msgId != 200 ) {
			sendBroadcastError(trCode, msgType, msgId, "", outState);
			return;
		}

		if ("0000".equalsIgnoreCase(rtnCode)) {
			showLoading(VoucherMngActivity.this, false);
		
			ArrayList<VoucherItem> oris = outState.getParcelableArrayList("VoucherItem");
			for( VoucherItem item : voucherList ) {
				for( VoucherItem ori : oris ) {
					if( item.isSame(ori) ) dbController.deleteVoucher(item); 
				}
			}
			dbController.loadVoucher(voucherList);
			Logger.infoLogWriter("voucherList.size() >>>>>> " + voucherList.size());
			Logger.infoLogWriter("voucherList.get(0).getVoucherNo() >>>>>> " + voucherList.get(0).getVoucherNo());
			// When the reload leaves one entry whose voucher number is null, the screen goes back
			// and only a popup is shown, without rebuilding the list.
			if( voucherList.size() == 1 && voucherList.get(0).getVoucherNo() == null ) {
				onBackPressed();
				checkedItems.clear();
				AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_payment_card_unregistered), false, false, null);
				return;
			}
			// A new adapter is built over the reloaded list; the selection is then cleared, and
			// the counters drop to 0 and "0".
			vma = new VoucherMngAdapter(this, R.layout.main_payment_gift_mng_item, voucherList);
			lv.setAdapter(vma);
			checkedItems.clear();
			updateTextView(checkedItems);
			AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_payment_card_unregistered), false, false, null);
		} else if ("7007".equalsIgnoreCase(rtnCode)) {
			showLoading(VoucherMngActivity.this,false);
			showPopUp(getString(R.string.gift_main_notify), getString(R.string.msg_payment_card_unregister_conditiion));
		} else {
			sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
		}
	}

	/**
	 * Marks the item as refreshing (responseGetBalance clears it) and follows the same two-phase
	 * pattern as deletion: with getEncCode true it fetches the key tagged TYPE_GET_BALANCE,
	 * otherwise it sends the encrypted numbers under code 131. Loading is shown only when
	 * userInterface is true.
	 */
	private void requestGetBalance(VoucherItem item, boolean getEncCode, boolean userInterface) {
		Microlog.Debug("requestGetBalance getEncCode=" + getEncCode + ", userInterface=" + userInterface);
		item.setRefreshedRemain(true);
		if( userInterface ) showLoading(VoucherMngActivity.this, true);
		if( getEncCode ) {
			Bundle b = new Bundle();
			b.putInt("type", TYPE_GET_BALANCE);
			b.putParcelable("VoucherItem", item);
			b.putBoolean("userInterface", userInterface);
			requestGetEncKey(b);
		} else {
			Bundle outState = new Bundle();
			outState.putParcelable("VoucherItem", item);
			outState.putBoolean("userInterface", userInterface);
			String no = translateEnc(item.getVoucherNo());
			String pinNo = translateEnc(item.getVoucherPinNo());
			addNetTask(131, mNetOperator.getStartServiceSS031(outState, true, no, pinNo));
			startNetTask();
		}
	}
	
	/**
	 * Always hides the loading indicator. Code 408 is handled locally with a popup; every other
	 * error is sent as a broadcast for any registered receiver, with the request bundle attached.
	 */
	private void sendBroadcastError(int trCode, int msgType, int msgId, String rtnCode, Bundle outState) {
		Microlog.Info("response with error arg1=" + trCode + ", arg2=" + msgType + ", arg3=" + msgId + ", arg4=" + rtnCode);
		showLoading(this, false);
		// 408: 통신 타임아웃
		if( msgId == 408 ) {
			AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_communication), false, false, null);
		} else {
			Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
			// 응답오류와 에러코드, 요청내역수신 에러등이 있음
			intent.putExtra("trCode", trCode);
			intent.putExtra("errorCode", msgType);
			intent.putExtra("errorMsgId", msgId);
			intent.putExtra("rtnCode", rtnCode);
			intent.putExtra("outState", outState);
			sendBroadcast(intent);
		}
	}
	
	/**
	 * Delete requires every checked voucher's remain to be exactly "0", so null or empty remains
	 * also block it; that check runs first, so an empty selection reaches the "nothing checked"
	 * popup. Combine requires 2 to 3 items, each with instKind "4" or "5", and a running remain
	 * total no higher than 500000. For example, 300000 then 250000 reaches 550000 at the second
	 * item and is rejected. After that, no remain may be null, empty or "0".
	 */
	public class BtnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_del:

				for (int i = 0; i < checkedItems.size(); i++) {
					Logger.infoLogWriter("checkedItems.get(i).getRemain() >>>>>> " + checkedItems.get(i).getRemain());
					// remain 0이 아니면 등록해지 불가
					if (!"0".equals(checkedItems.get(i).getRemain())) {
						showPopUp(getString(R.string.gift_main_notify), getString(R.string.msg_payment_card_unregister_conditiion));
						return;
					}
				}
				if( checkedItems != null && checkedItems.size() > 0 ) {
					showDeleteConfirmDialog(checkedItems);
				} else { // zero count
					AppUtility.simpleShowPopup(mContext, getString(R.string.msg_voucher_dialog_title), getString(R.string.msg_voucher_delete_not_check), false, false, null);
				}
				break;

			case R.id.btn_combine: {

				if (checkedItems.size() < 2) {
					AppUtility.simpleShowPopup(mContext, getString(R.string.msg_voucher_dialog_title), getString(R.string.msg_voucher_combile_fail_min), false, false, null);
					return;
				}

				if (checkedItems.size() > 3) {
					AppUtility.simpleShowPopup(mContext, getString(R.string.msg_voucher_dialog_title), getString(R.string.msg_voucher_combile_fail_max), false, false, null);
					return;
				}
				for (int i = 0; i < checkedItems.size(); i++) {
					VoucherItem item = checkedItems.get(i);
					if (!item.getInstKind().equals("5") && !item.getInstKind().equals("4")) {
						AppUtility.simpleShowPopup(mContext, getString(R.string.msg_voucher_dialog_title), getString(R.string.msg_voucher_combile_fail_instkind), false, false, null);
						return;
					}
				}
				int remain = 0;
				for (int i = 0; i < checkedItems.size(); i++) {
					VoucherItem item = checkedItems.get(i);
					// Null or empty remains are skipped in the sum but rejected by the loop that
					// follows.
					if (item.getRemain() == null || item.getRemain().equals("")) continue;
					remain = remain + Integer.parseInt(item.getRemain());
					Logger.infoLogWriter("remain >>>>>> " + remain);
					if (remain > 500000) {
						AppUtility.simpleShowPopup(mContext, getString(R.string.msg_voucher_dialog_title), getString(R.string.msg_voucher_combile_fail_reamin), false, false, null);
						return;
					}
				}
				for (int i = 0; i < checkedItems.size(); i++) {
					if (checkedItems.get(i).getRemain() == null || checkedItems.get(i).getRemain().equals("") || checkedItems.get(i).getRemain().equals("0")) {
						AppUtility.simpleShowPopup(mContext, getString(R.string.msg_voucher_dialog_title), getString(R.string.msg_voucher_combile_fail_reamin_zero), false, false, null);
						return;
					}
				}

				Bundle data = new Bundle();
				data.putParcelableArrayList("checkedItems", checkedItems);
				// Discards any cached combine view before pushing view 68, so that screen starts
				// from the new checkedItems.
				AppDefinition.SubActivityInfo.destroyActivityView("VoucherCombineActivity");
				mParent.onPushView(68, data);
				break;

			}
			}
		}
	}

	/**
	 * Toggles the tapped voucher in or out of checkedItems only after the carousel has stopped
	 * flinging; position indexes voucherList. The image switches by instKind between the "_n"
	 * bitmaps when deselected and the "_s" bitmaps when selected, then the counters are refreshed
	 * and the tapped item is selected in the carousel.
	 */
	CarouselAdapter.OnItemClickListener mCreditCarouselItemClickListener = new CarouselAdapter.OnItemClickListener() {

		@Override
		public void onItemClick(CarouselAdapter<?> parent, View view, int position, long id) {
			Logger.infoLogWriter("position >>>>>> " + position);
			if (mVoucherCarousel.isFlingFinished()) {
				PaymentCarouselImageView imgView = (PaymentCarouselImageView) mVoucherCarousel.getAdapter().getView(position, null, null);
				if (imgView.isChecked()) {
					Logger.infoLogWriter("remove !!!!!!");
					checkedItems.remove(voucherList.get(position));
					imgView.setChecked(false);
					if (voucherList.get(position).getInstKind().equals("1") || voucherList.get(position).getInstKind().equals("2")
							|| voucherList.get(position).getInstKind().equals("3")) {
						imgView.setImageBitmap(createBitmap(R.drawable.r_card_n));
					} else if (voucherList.get(position).getInstKind().equals("4")) {
						imgView.setImageBitmap(createBitmap(R.drawable.b_card_n));
					} else if (voucherList.get(position).getInstKind().equals("5")) {
						imgView.setImageBitmap(createBitmap(R.drawable.w_card_n));
					}
				} else {
					Logger.infoLogWriter("add !!!!!!");
					checkedItems.add(voucherList.get(position));
					imgView.setChecked(true);
					if (voucherList.get(position).getInstKind().equals("2") || voucherList.get(position).getInstKind().equals("3")) {
						imgView.setImageBitmap(createBitmap(R.drawable.r_card_s));
					} else if (voucherList.get(position).getInstKind().equals("4")) {
						imgView.setImageBitmap(createBitmap(R.drawable.b_card_s));
					} else if (voucherList.get(position).getInstKind().equals("5")) {
						imgView.setImageBitmap(createBitmap(R.drawable.w_card_s));
					}
				}
				updateTextView(checkedItems);
				mVoucherCarousel.setSelection(position);
			}
		}
	};
	
	/**
	 * Shows a one-button popup. OK re-requests the balance of the first checked voucher (with a
	 * key fetch and no loading indicator) when that item exists, then dismisses. Back only
	 * dismisses, without the re-request.
	 */
	public void showPopUp(String title, String memo) {

		final DialogPopup resultDlg = new DialogPopup(title, memo);
		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// 잔액 다시 재요청
				VoucherItem item = checkedItems.get(0);
				if( item != null && item.isExist() ) requestGetBalance(item, true, false);
				resultDlg.getDialog().dismiss();
			}
		};
		
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean isProcessed = false;
                switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                	resultDlg.getDialog().dismiss();
                    isProcessed = true;
                    break;
                }
                default:
                }
                return isProcessed;
            }
        };
	
		resultDlg.createDialog2Button(this, false, getString(R.string.dialog_btn_ok), okListener, keyListener);
		
	}

	// ===========================================================
	// Methods
	// ===========================================================
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();

		isActivityRunning = true;

	}

	@Override
	public void showAppletProgress(boolean bShow) {}

	/**
	 * Reads the transaction code, error fields, return code and response map from the bundle, then
	 * dispatches: 217 to deletion, 131 to balance, 127 to the key handler, and 102 only hides
	 * loading. It returns true for 217, 131 and 102, but false for 127 and for unknown codes.
	 */
	@Override
	protected boolean handlingSequence(int dummy, Bundle b) {
		if (!isActivityRunning)
			return false;
		
		boolean bConsume = false;
		int trCode = b.getInt("trCode");
		// 응답오류와 에러코드, 요청내역수신 에러등이 있음
		int errorCode = b.getInt("errorCode");
		int errorMsgId = b.getInt("errorMsgId");
		String rtnCode = b.getString("rtnCode");

		ResponseParcel response = (ResponseParcel) b.getParcelable("responseMessage");
		Bundle outState = b.getBundle("outState");
		Map<String, ArrayList<String>> map = response.getDataResources();

		switch (trCode) {
		case 217:
			Logger.infoLogWriter("TagFilterSS117 !!!!!!");
			responseDelVoucher(trCode, errorCode, errorMsgId, rtnCode, outState, map);
			bConsume = true;
			break;
		case 131:
			responseGetBalance(trCode, errorCode, errorMsgId, rtnCode, outState, map);
			bConsume = true;
			break;
		case 127:
			responseGetEncKey(trCode, errorCode, errorMsgId, rtnCode, outState, map);
			break;
		case 102:
			showLoading(VoucherMngActivity.this, false);
			bConsume = true;
			break;
		}

		return bConsume;
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {}

	/**
	 * Reports NAME as this screen's identifier to the base class.
	 */
	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle bundle) {
		return false;
	}

}
