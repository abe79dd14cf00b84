package com.bridedex.walletapp.ThankEvent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Screen for one thank-you event; row views inflated here may attach to mRoot.
 */
public class EventDetailActivity extends IActivityCommon {
	private Bundle data = null;
	private ViewGroup mRoot = null;
	private LayoutInflater inf;

	/*
	 * List adapter that fills each joined-item row of the thank-you event,
	 * with its cancel and add-amount buttons.
	 */
	public class TdyJoin_Adapter extends BaseAdapter {
		/**
		 * Row map for the most recent getView call, shared by all rows rather than kept per row.
		 */
		private HashMap<String, String> item;
		private LayoutInflater inf;
		private ArrayList<HashMap<String, String>> data;
		/**
		 * Holder for the row being bound, reassigned on every getView call.
		 */
		private ItemTdyJoin tdyjoinitem = null;

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			// setArrayList must run before the list draws, since data starts out null.
			item = data.get(position);

			// A new row view is built once and its holder kept in the tag, so recycled rows skip
			// findViewById.
			if (v == null) {
				v = inf.inflate(R.layout.evt_tdy_join_listitem, mRoot);

				tdyjoinitem = new ItemTdyJoin();
				tdyjoinitem.mJoinChk = (TextView) v.findViewById(R.id.tdy_join_chk);
				tdyjoinitem.mJoinStore = (TextView) v.findViewById(R.id.tdy_join_store);
				tdyjoinitem.mJoinTitle = (TextView) v.findViewById(R.id.ext_cpn_title);
				tdyjoinitem.mJoinCancelTitle = (TextView) v.findViewById(R.id.tdy_join_left_content);

				tdyjoinitem.mAmt01 = (TextView) v.findViewById(R.id.num01);
				tdyjoinitem.mAmt02 = (TextView) v.findViewById(R.id.txt01);
				tdyjoinitem.mAmt03 = (TextView) v.findViewById(R.id.num02);
				tdyjoinitem.mAmt04 = (TextView) v.findViewById(R.id.txt02);

				tdyjoinitem.mJoinCancelBtn = (Button) v.findViewById(R.id.tdy_join_left_btn);

				tdyjoinitem.mJoinAddTitle = (TextView) v.findViewById(R.id.tdy_join_right_content);

				tdyjoinitem.mAmt05 = (TextView) v.findViewById(R.id.num03);
				tdyjoinitem.mAmt06 = (TextView) v.findViewById(R.id.txt03);
				tdyjoinitem.mAmt07 = (TextView) v.findViewById(R.id.num04);
				tdyjoinitem.mAmt08 = (TextView) v.findViewById(R.id.txt04);

				tdyjoinitem.mJoinAddBtn = (Button) v.findViewById(R.id.tdy_join_right_btn);
				v.setTag(tdyjoinitem);

			} else {
				tdyjoinitem = (ItemTdyJoin) v.getTag();
			}

			// Every field is set on each call because a recycled view still shows the previous
			// row's content.
			tdyjoinitem.mJoinChk.setText("참여");
			tdyjoinitem.mJoinStore.setText(item.get("Store_Nm"));
			tdyjoinitem.mJoinTitle.setText(item.get("Pr_Nm"));

			// Reads Ret_Type, Add_Amt_Yn, Next_Pay_Amt and Pay_Amt with no null check, so a row
			// map missing any of them throws NullPointerException. Only Ret_Type "10" enables the
			// cancel button.
			if (item.get("Ret_Type").equals("10")) {

				if (item.get("Add_Amt_Yn").equalsIgnoreCase("Y")) {

					// This is a string comparison, so values like "00" or "0.0" count as nonzero
					// and keep the add button active.
					if (!(item.get("Next_Pay_Amt").equals("0"))) {
						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");
						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

						tdyjoinitem.mJoinCancelBtn.setText("취소");
						// Buttons in ListView rows are made non-focusable so the row itself can
						// still take clicks.
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						// The tag carries the row position so the shared TdyEventOnClick listener
						// can look up its row.
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("추가로 구매하신 \n영수증을 합산하실 수 있습니다.\n");

						EventFunction.isAmountReplaceAdd3(item.get("Next_Pay_Amt"), tdyjoinitem.mAmt05, tdyjoinitem.mAmt06, tdyjoinitem.mAmt07, tdyjoinitem.mAmt08, 23, 19, "#333333");
						tdyjoinitem.mJoinAddBtn.setVisibility(View.VISIBLE);
						tdyjoinitem.mJoinAddBtn.setText("추가합산");
						tdyjoinitem.mJoinAddBtn.setFocusable(false);
						tdyjoinitem.mJoinAddBtn.setEnabled(true);
						tdyjoinitem.mJoinAddBtn.setTag(position);
						tdyjoinitem.mJoinAddBtn.setOnClickListener(TdyEventOnClick);

					} else {

						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");

						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

						tdyjoinitem.mJoinCancelBtn.setText("취소");
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("더 이상 추가합산은 \n가능하지 않습니다.\n");

						// With no further amount to add, the second amount block and the add
						// button are hidden.
						tdyjoinitem.mAmt05.setVisibility(View.GONE);
						tdyjoinitem.mAmt06.setVisibility(View.GONE);
						tdyjoinitem.mAmt07.setVisibility(View.GONE);
						tdyjoinitem.mAmt08.setVisibility(View.GONE);
						tdyjoinitem.mJoinAddBtn.setVisibility(View.GONE);

					}
				} else {
					// Add_Amt_Yn "N" with a nonzero next amount shows the add button disabled. Any
					// other flag value falls through to the hidden layout.
					if (item.get("Add_Amt_Yn").equalsIgnoreCase("N") && !(item.get("Next_Pay_Amt").equals("0"))) {
						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");

						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");
						tdyjoinitem.mJoinCancelBtn.setText("취소");
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("추가로 구매하신 \n영수증을 합산하실 수 있습니다.\n");
						EventFunction.isAmountReplaceAdd3(item.get("Next_Pay_Amt"), tdyjoinitem.mAmt05, tdyjoinitem.mAmt06, tdyjoinitem.mAmt07, tdyjoinitem.mAmt08, 23, 19, "#333333");
						tdyjoinitem.mJoinAddBtn.setVisibility(View.VISIBLE);
						tdyjoinitem.mJoinAddBtn.setText("추가합산");
						// No tag or listener is set here, so the button has nothing to dispatch.
						tdyjoinitem.mJoinAddBtn.setEnabled(false);
						tdyjoinitem.mJoinAddBtn.setFocusable(false);

					} else {
						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");

						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

						tdyjoinitem.mJoinCancelBtn.setText("취소");
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("더 이상 추가합산은 \n가능하지 않습니다.\n");

						tdyjoinitem.mAmt05.setVisibility(View.GONE);
						tdyjoinitem.mAmt06.setVisibility(View.GONE);
						tdyjoinitem.mAmt07.setVisibility(View.GONE);
						tdyjoinitem.mAmt08.setVisibility(View.GONE);
						tdyjoinitem.mJoinAddBtn.setVisibility(View.GONE);
					}

				}
			} else {
				// For any Ret_Type other than "10", cancel is shown but disabled and the add
				// section is hidden.
				tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 없습니다.\n\n");
				EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

				tdyjoinitem.mJoinCancelBtn.setText("취소");
				tdyjoinitem.mJoinCancelBtn.setFocusable(false);
				tdyjoinitem.mJoinCancelBtn.setEnabled(false);

				tdyjoinitem.mJoinAddTitle.setText("일부 영수증이 취소\n되었습니다.\n추가합산은 사은행사장에서 가능합니다.\n");
				tdyjoinitem.mAmt05.setVisibility(View.GONE);
				tdyjoinitem.mAmt06.setVisibility(View.GONE);
				tdyjoinitem.mAmt07.setVisibility(View.GONE);
				tdyjoinitem.mAmt08.setVisibility(View.GONE);
				tdyjoinitem.mJoinAddBtn.setVisibility(View.GONE);
			}

			return v;
		}

		/**
		 * Keeps the caller's list itself, so getArrayList returns that same instance.
		 */
		public void setArrayList(ArrayList<HashMap<String, String>> mData) {
			data = mData;
		}

		public ArrayList<HashMap<String, String>> getArrayList() {
			return data;
		}

		/**
		 * View holder stored in each row view's tag.
		 */
		class ItemTdyJoin {
			TextView mJoinChk = null;
			TextView mJoinStore = null;
			TextView mJoinTitle = null;
			TextView mJoinCancelTitle = null;

			TextView mAmt01 = null;
			TextView mAmt02 = null;
			TextView mAmt03 = null;
			TextView mAmt04 = null;

			Button mJoinCancelBtn = null;

			TextView mJoinAddTitle = null;

			TextView mAmt05 = null;
			TextView mAmt06 = null;
			TextView mAmt07 = null;
			TextView mAmt08 = null;

			Button mJoinAddBtn = null;
		}

		@Override
		protected void finalize() throws Throwable {
			free();
			super.finalize();
		}

		private void free() {
			inf = null;
			data = null;
			tdyjoinitem = null;
		}
	}

}
