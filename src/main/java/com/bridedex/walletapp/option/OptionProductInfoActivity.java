/*
 * Shows a list of product reviews and lets the current user edit or delete only the reviews whose
 * user id matches their own. onCreate queues transaction 165 to fetch the list, and
 * handlingSequence routes each response by code: 163 is an update, 164 a delete and 165 the list.
 * After a successful update or delete, 165 is queued again, so setView rebuilds every row from
 * fresh data. The row click listeners share productNo, productNm and isEditMode, and the requests
 * they send read those fields. Failed responses go to sendBroadcastError.
 */
package com.bridedex.walletapp.option;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogBase;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.ProductItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.NetErrorReceiver;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Map;

public class OptionProductInfoActivity extends IActivityCommon {

	public static final String NAME = "OptionProductInfoActivity";
	private LinearLayout ll_list;
	private ImageView iv_empty;
	private String productNo = ""; // 修改，删除操作需要用到
	private String productNm = ""; // 修改操作需要用到
	/**
	 * Set by the update click on any row and cleared by complete or cancel; while true, update and
	 * delete clicks on every row are ignored, so only one review is edited at a time.
	 */
	private boolean isEditMode = false;

	@Override
	protected boolean handlingSequence(int code, Bundle b) {
		Microlog.Debug("handlingSequence code=" + code);

		boolean bRet = false;

		int nErrorCode = b.getInt("errorCode");
		int nErrorMsgId = b.getInt("errorMsgId");
		String rtnCode = b.getString("rtnCode");
		ResponseParcel msg = b
				.getParcelable("responseMessage");
		Bundle outState = b.getBundle("outState");
		// Each response is read through responseMessage, whose data maps a field name to a list of
		// values indexed by row.
		Map<String, ArrayList<String>> data = msg.getDataResources();
		// Codes other than 163, 164 and 165 leave bRet false.
		switch (code) {
		case 163:
			responseGoodsUpdate(code, nErrorCode, nErrorMsgId, rtnCode,
					outState, data);
			bRet = true;
			break;
		case 164:
			responseGoodsDelete(code, nErrorCode, nErrorMsgId, rtnCode,
					outState, data);
			bRet = true;
			break;
		case 165:
			responseManageList(code, nErrorCode, nErrorMsgId, rtnCode, outState,
					data);
			bRet = true;
			break;
		}
		return bRet;
	}

	@Override
	protected void handlingPasswordReturn(int pwState, int retVal) {

	}

	@Override
	protected void onCreate(Bundle instance) {

		// The receiver listens on the same action that sendBroadcastError broadcasts for non-408
		// failures.
		NetErrorReceiver mNetErrorReceiver = new NetErrorReceiver(this);
		registerReceiver(mNetErrorReceiver,
				new IntentFilter("com.bridedex.walletapp.net.response.error"));

		this.setContentView(R.layout.main_option_product_info);
		super.onCreate(instance);

		// The loading indicator stays up until responseManageList hides it.
		showLoading(this, true);

		this.addNetTask(165,
				mNetOperator.getStartServiceSS065());

		this.startNetTask();
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void showAppletProgress(boolean isProgress) {
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle b) {
		return false;
	}

	/**
	 * seq is the clicked row's position; the OK button sends delete transaction 164 for the
	 * productNo stored by the delete click, and both buttons close the shared static dialog.
	 */
	private void showDeleteConfirmDialog(final int seq) {

		String msg = getString(R.string.msg_product_delete_review_msg);
		String title = getString(R.string.msg_product_delete_review_title);

		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				showLoading(OptionProductInfoActivity.this, true);

				Bundle b = new Bundle();
				b.putInt("seq", seq); // pos 넣었음

				addNetTask(164,
						mNetOperator.getStartServiceSS064(b, productNo));

				startNetTask();

				DialogBase.sDialog.cancel();
			}
		};
		View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogBase.sDialog.cancel();
			}
		};

		DialogPopup resultDlg = new DialogPopup(title, msg);
		resultDlg.createDialog2Button(this, true,
				getString(R.string.dialog_btn_cancel), cancelListener,
				getString(R.string.msg_product_delete_review_btn), okListener);
	}

	/**
	 * Success needs nErrorCode 0, nErrorMsgId 200 and rtnCode "0000" (any case); a transport-level
	 * failure passes an empty rtnCode onward.
	 */
	private void responseManageList(int code, int nErrorCode, int nErrorMsgId,
			String rtnCode, Bundle outState,
			Map<String, ArrayList<String>> data) {
		Logger.infoLogWriter("responseManageList !!!!!!");
		showLoading(this, false);
		if ((nErrorCode == 0)
				&& (nErrorMsgId == 200)) {

			if ("0000"
					.equalsIgnoreCase(rtnCode)) {

				// The row count comes from the manageInfo list, and every other field list is read
				// at the same index, so each must hold at least that many entries; with two
				// manageInfo entries, pluCd, userId, reviews, createDt and pluNm are each read at
				// indices 0 and 1.
				int nSize = data.get("manageInfo").size();

				Logger.infoLogWriter("nSize >>>>>> " + nSize);
				ArrayList<ProductItem> productList = new ArrayList<ProductItem>();
				for (int i = 0; i < nSize; i++) {

					String plu_cd = data.get("pluCd").get(i);
					String user_id = data.get("userId").get(i);
					String reviews = data.get("reviews").get(i);
					String create_dt = data.get("createDt").get(i);
					String productNm = data.get("pluNm").get(i); // 상품명

					// 1건
					ProductItem item = new ProductItem(plu_cd, user_id,
							reviews, create_dt, productNm);
					productList.add(item);
				}
				setView(productList);
			} else {
				sendBroadcastError(code, nErrorCode, nErrorMsgId, rtnCode,
						outState);
			}
		} else {
			sendBroadcastError(code, nErrorCode, nErrorMsgId, "", outState);
		}
	}

	/**
	 * On success the loading indicator is shown again and the list is re-requested, and
	 * responseManageList hides the indicator when that list arrives.
	 */
	private void responseGoodsDelete(int code, int nErrorCode, int nErrorMsgId,
			String rtnCode, Bundle outState,
			Map<String, ArrayList<String>> data) {
		showLoading(this, false);
		if ((nErrorCode == 0)
				&& (nErrorMsgId == 200)) {

			if ("0000"
					.equalsIgnoreCase(rtnCode)) {
				Logger.infoLogWriter("상품평 수정 성공");
				showLoading(this, true);

				// 삭제 성공 시 다시 리스트 요청을 한다.
				this.addNetTask(165,
						mNetOperator.getStartServiceSS065());
				this.startNetTask();

			} else {
				sendBroadcastError(code, nErrorCode, nErrorMsgId, rtnCode,
						outState);
			}
		} else {
			sendBroadcastError(code, nErrorCode, nErrorMsgId, "", outState);
		}
	}

	/**
	 * A successful update re-requests the list rather than patching the row, and the rebuilt rows
	 * come back with editing disabled and the default tool bars.
	 */
	private void responseGoodsUpdate(int code, int nErrorCode, int nErrorMsgId,
			String rtnCode, Bundle outState,
			Map<String, ArrayList<String>> data) {
		showLoading(this, false);
		if ((nErrorCode == 0)
				&& (nErrorMsgId == 200)) {

			if ("0000"
					.equalsIgnoreCase(rtnCode)) {
				Logger.infoLogWriter("상품평 수정 성공");

				showLoading(this, true);
				// 다시 리스트 요청을 날린다
				this.addNetTask(165,
						mNetOperator.getStartServiceSS065());
				this.startNetTask();
			} else {
				sendBroadcastError(code, nErrorCode, nErrorMsgId, rtnCode,
						outState);
			}
		} else {
			sendBroadcastError(code, nErrorCode, nErrorMsgId, "", outState);
		}
	}

	/**
	 * Rebuilds the whole list: old rows are removed first, and a null or empty list shows iv_empty
	 * and adds no rows.
	 */
	public void setView(ArrayList<ProductItem> arPi) {

		LayoutInflater li = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ll_list = (LinearLayout) findViewById(R.id.ll_list);
		ll_list.removeAllViews();

		iv_empty = (ImageView) findViewById(R.id.iv_empty);

		if (arPi == null || arPi.size() == 0) {
			iv_empty.setVisibility(View.VISIBLE);
			return;
		} else {
			iv_empty.setVisibility(View.GONE);
		}

		for (int i = 0; i < arPi.size(); i++) {
			final ProductItem item = arPi.get(i);
			final LinearLayout ll = (LinearLayout) li.inflate(
					R.layout.main_option_product_item, ll_list, false);

			int pos = i;
			ll_list.setTag(pos);

			final LinearLayout ll_editTool1 = (LinearLayout) ll
					.findViewById(R.id.ll_editTool1);
			final LinearLayout ll_editTool2 = (LinearLayout) ll
					.findViewById(R.id.ll_editTool2);

			final String data = item.getUser_id();
			final String myData = mUserDataMgr.getUserID();

			// Rows written by other users lose the update and delete tools.
			if (!data.equals(myData)) {
				ll_editTool1.setVisibility(View.GONE);
			}

			TextView user_id = (TextView) ll.findViewById(R.id.tv_id);
			// The last three characters are masked; for example, "abcdef" is shown as "abc***".
			user_id.setText(item.getUser_id().subSequence(0,
					item.getUser_id().length() - 3)
					+ "***");

			TextView tv_date = (TextView) ll.findViewById(R.id.tv_date);
			// createDt is split at the space, and the date part has its dashes replaced by slashes
			// and its first five characters (year and slash) dropped; the time part keeps only its
			// first five characters, so a value of the form yyyy-MM-dd HH:mm:ss is shown as MM/dd
			// HH:mm.
			String date = item.getCreate_dt().split(" ")[0].replace("-", "/");
			String time = item.getCreate_dt().split(" ")[1];
			String convertedDate = date.substring(5, date.length()) + " "
					+ time.substring(0, 5);
			tv_date.setText(convertedDate);

			TextView tv_productNm = (TextView) ll.findViewById(R.id.tv_productNm);
			tv_productNm.setText(item.getProductNm());
			
			
			final EditText edit = (EditText) ll.findViewById(R.id.edit);
			edit.setText(item.getReviews());
			// The loaded review text is kept as the field's tag so that cancel can restore it.
			edit.setTag(edit.getEditableText().toString());

			TextView tv_update = (TextView) ll.findViewById(R.id.tv_update);
			tv_update.setTag(pos);
			tv_update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the product number and name that the complete click later sends,
					// swaps tool bar 1 for tool bar 2, and enables the field with the keyboard
					// forced open.
					if (!isEditMode) {
						productNo = item.getPlu_cd();
						productNm = item.getProductNm();
						isEditMode = true;
						ll_editTool1.setVisibility(View.GONE);
						ll_editTool2.setVisibility(View.VISIBLE);
						edit.setEnabled(true);
						edit.requestFocus();
						Logger.infoLogWriter("tv_update click !!!!!!");
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
					}
				}
			});

			TextView tv_delete = (TextView) ll.findViewById(R.id.tv_delete);
			tv_delete.setTag(pos);
			tv_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isEditMode) {
						productNo = item.getPlu_cd();
						// The tag holds the row position set above.
						showDeleteConfirmDialog((Integer) v.getTag());
					}
				}
			});

			TextView tv_complte = (TextView) ll.findViewById(R.id.tv_complte);
			tv_complte.setTag(pos);
			// Sends update 163 with the stored product number and name and the current text, then
			// leaves edit mode; the tool bars are reset only when the refreshed list rebuilds the
			// rows.
			tv_complte.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showLoading(OptionProductInfoActivity.this, true);

					addNetTask(163,
							mNetOperator.getStartServiceSS063(null, productNo,
                                    productNm,
									edit.getEditableText().toString()));

					startNetTask();

					isEditMode = false;

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				}
			});

			TextView tv_cancle = (TextView) ll.findViewById(R.id.tv_cancle);
			tv_cancle.setTag(pos);
			// Drops any typed change by restoring the tagged original text and puts the row back
			// to its read-only layout.
			tv_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					isEditMode = false;
					ll_editTool1.setVisibility(View.VISIBLE);
					ll_editTool2.setVisibility(View.GONE);
					edit.setText((String) edit.getTag());
					edit.setEnabled(false);

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
				}
			});

			Logger.infoLogWriter("ll_list.addView !!!!!! ");
			ll_list.addView(ll);
		}
	}

	/**
	 * nErrorMsgId 408 shows a communication-error popup here, and any other failure is broadcast
	 * with the transaction code and outState to the receiver registered in onCreate.
	 */
	private void sendBroadcastError(int code, int nErrorCode, int nErrorMsgId,
			String rtnCode, Bundle outState) {
		Microlog.Info("response with error arg1=" + code + ", arg2="
				+ nErrorCode + ", arg3=" + nErrorMsgId + ", arg4=" + rtnCode);
		if (nErrorMsgId == 408) {
			AppUtility.simpleShowPopup(this,
					getString(R.string.msg_server_error_notification),
					getString(R.string.msg_server_error_communication), false, false,
					null);
		} else {
			Intent intent = new Intent(
					"com.bridedex.walletapp.net.response.error");
			intent.putExtra("trCode", code);
			intent.putExtra("errorCode", nErrorCode);
			intent.putExtra("errorMsgId", nErrorMsgId);
			intent.putExtra("rtnCode", rtnCode);
			intent.putExtra("outState", outState);
			sendBroadcast(intent);
		}
	}

}
