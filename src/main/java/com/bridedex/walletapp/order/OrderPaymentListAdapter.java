/*
 * Builds the rows of the order payment list from OrderPaymentListData items, picking one of five
 * row layouts by each item's type: parking summary, title, ordered item, amount totals or card
 * payment form. getView inflates the row, fills a matching ViewHolder, and then binds the item's
 * values into it in a second switch. The card row is interactive. Its card drop-down,
 * installment-month drop-down, installment radio button and password field write the user's
 * choices into the shared mCardData field. Picking a card also calls the host
 * OrderPaymentActivity's sendConfirmOrder. Tapping the password field starts another screen for a
 * result on the host activity.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TableRow;
import android.widget.TextView;

import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.parking.ParkingUtility;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;

public class OrderPaymentListAdapter extends BaseAdapter {

	/**
	 * ARGB colour string with an alpha part. It greys out the month drop-down in lump-sum mode and
	 * the installment button below the minimum amount.
	 */
	private final String DISABLE_COLOR = "#506f6d6f";

	private LayoutInflater inflater;
	private ArrayList<OrderPaymentListData> dataList;
	private IActivityCommon iactivity;
	private ArrayAdapter<String> mCardAdapter;
	private ArrayAdapter<String> mMonthAdapter;
	/**
	 * Card names shown in the card drop-down, in the order of the card manager's USIM credit card
	 * list, so a drop-down position can serve as cardIndex.
	 */
	ArrayList<String> mCardList;
	/**
	 * Installment choices. Position i means i+1 months, so the stored installmentPlanMonth is
	 * zero-based.
	 */
	String[] mArrMonth = { "1개월", "2개월", "3개월", "4개월", "5개월", "6개월", "7개월", "8개월",
			"9개월", "10개월", "11개월", "12개월", "13개월", "14개월", "15개월", "16개월", "17개월",
			"18개월", "19개월", "20개월", "21개월", "22개월", "23개월", "24개월", "25개월", "26개월",
			"27개월", "28개월", "29개월", "30개월", "31개월", "32개월", "33개월", "34개월", "35개월",
			"36개월" };

	/**
	 * Card item of the most recent TYPE_CARD row bound in getView. All card-row listeners and the
	 * card binding step read and write this field, not the row's own item.
	 */
	private OrderPaymentListDataCard mCardData = null;

	public OrderPaymentListAdapter(IActivityCommon iactivity,
			ArrayList<OrderPaymentListData> dataList) {

		this.iactivity = iactivity;
		this.dataList = dataList;

		inflater = (LayoutInflater) iactivity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Card names are copied into mCardList once here. Both drop-down adapters use the same row
		// layout.
		CardItemManager mng = CardItemManager.getInstance(iactivity);

		ArrayList<CreditcardItem> items = mng.getUsimCreditcardItemList();
		mCardList = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			mCardList.add(items.get(i).getCardName());
		}
		mCardAdapter = new ArrayAdapter<String>(iactivity,
				R.layout.item_dropdown_point_month, mCardList);
		mMonthAdapter = new ArrayAdapter<String>(iactivity,
				R.layout.item_dropdown_point_month, mArrMonth);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so no view is reused between
		// positions and all listeners are attached again each time.
		ViewHolder holder = null;
		OrderPaymentListData data = dataList.get(position);
		switch (data.type) {
		case OrderPaymentListData.TYPE_PARKING: {
			holder = new ViewHolderParking();
			ViewHolderParking subHolder = (ViewHolderParking) holder;
			// Parking row. Its etc line and etc body are shown later only when the item has etc
			// text.
			convertView = inflater.inflate(
					R.layout.main_order_payment_listsub_parking, parent, false);
			subHolder.textCarNumber = (TextView) convertView
					.findViewById(R.id.order_payment_parking_tv_carnumber);
			subHolder.textParkingTime = (TextView) convertView
					.findViewById(R.id.order_payment_parking_tv_parkingtime);
			subHolder.textFreeTime = (TextView) convertView
					.findViewById(R.id.order_payment_parking_tv_freetime);
			subHolder.textEtc = (TextView) convertView
					.findViewById(R.id.order_payment_parking_tv_etc);
			subHolder.textTotalPay = (TextView) convertView
					.findViewById(R.id.order_payment_parking_tv_total_pay);
			subHolder.imageEtcLine = (ImageView) convertView
					.findViewById(R.id.order_payment_parking_iv_etc);
			subHolder.tableEtcBody = (TableRow) convertView
					.findViewById(R.id.order_payment_parking_tr_etc);
		}
			break;
		case OrderPaymentListData.TYPE_TITLE:
			holder = new ViewHolderTitle();
			convertView = inflater.inflate(
					R.layout.main_order_payment_listsub_title, parent, false);
			((ViewHolderTitle) holder).textTitle = (TextView) convertView
					.findViewById(R.id.textTitle);
			break;
		case OrderPaymentListData.TYPE_ORDER: {
			holder = new ViewHolderOrder();
			ViewHolderOrder subHolder = (ViewHolderOrder) holder;
			convertView = inflater.inflate(
					R.layout.main_order_payment_listsub_order, parent, false);

			subHolder.textStoreName = (TextView) convertView
					.findViewById(R.id.textStoreName);
			subHolder.textMenuName = (TextView) convertView
					.findViewById(R.id.textMenuName);
			subHolder.textPluPaymentAmt = (TextView) convertView
					.findViewById(R.id.textPluPaymentAmt);
			subHolder.textPluPrice = (TextView) convertView
					.findViewById(R.id.textPluPrice);
			subHolder.textPluCnt = (TextView) convertView
					.findViewById(R.id.textPluCnt);
			// Strike-through is applied to the original price once. That price is shown only when
			// there is a discount.
			setStrikeOne(subHolder.textPluPrice);
		}
			break;
		case OrderPaymentListData.TYPE_AMOUNT: {
			holder = new ViewHolderAmount();
			convertView = inflater.inflate(
					R.layout.main_order_payment_listsub_amount, parent, false);
			ViewHolderAmount subHolder = (ViewHolderAmount) holder;
			subHolder.textTotalCnt = (TextView) convertView
					.findViewById(R.id.textTotalCnt);
			subHolder.textTotalPluPrice = (TextView) convertView
					.findViewById(R.id.textTotalPluPrice);
			subHolder.textTotalPluDcAmt = (TextView) convertView
					.findViewById(R.id.textTotalPluDcAmt);
			subHolder.textTotalPluPaymentAmt = (TextView) convertView
					.findViewById(R.id.textTotalPluPaymentAmt);
		}
			break;
		case OrderPaymentListData.TYPE_CARD: {
			// Stored before the listeners are created so that they, and the binding step below,
			// all update the same card item.
			mCardData = (OrderPaymentListDataCard) data;
			holder = new ViewHolderCard();
			final ViewHolderCard subHolder = (ViewHolderCard) holder;
			convertView = inflater.inflate(
					R.layout.main_order_payment_listsub_card, parent, false);
			subHolder.spinerCardName = (AutoCompleteTextView) convertView
					.findViewById(R.id.spinerCardName);
			subHolder.spinerInstallmentPlanMonth = (AutoCompleteTextView) convertView
					.findViewById(R.id.spinerInstallmentPlanMonth);
			subHolder.radioLumpSum = (RadioButton) convertView
					.findViewById(R.id.radioLumpSum);
			subHolder.radioInstallmentPlan = (RadioButton) convertView
					.findViewById(R.id.radioInstallmentPlan);
			subHolder.editPassword = (EditText) convertView
					.findViewById(R.id.editPassword);

			// Only the installment button has a listener. Checking it turns off lump sum and
			// enables the month drop-down in dark text; unchecking it switches back to lump sum,
			// with the drop-down disabled and greyed.
			subHolder.radioInstallmentPlan
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton checkBox,
								boolean isChecked) {
							if (isChecked) {
								mCardData.isLumpSum = false;
								subHolder.spinerInstallmentPlanMonth
										.setEnabled(true);
								subHolder.spinerInstallmentPlanMonth
										.setTextColor(Color.parseColor("#3e3d3b"));
							} else {
								mCardData.isLumpSum = true;
								subHolder.spinerInstallmentPlanMonth
										.setEnabled(false);
								subHolder.spinerInstallmentPlanMonth
										.setTextColor(Color.parseColor(DISABLE_COLOR));
							}
						}
					});

			subHolder.editPassword.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The password is not typed into this field. A tap opens the screen that
					// AppDefinition maps to this code, reusing it if it is already on top. It is
					// started for a result with request code 150, so the answer arrives in the
					// host activity's onActivityResult.
					Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(
							iactivity, 0x96, null);
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					iactivity
							.startActivityForResult(
									intent,
									150);
				}
			});

			subHolder.spinerCardName.setAdapter(mCardAdapter);
			subHolder.spinerCardName.setDropDownVerticalOffset(2);

			subHolder.spinerCardName.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap toggles the list. An open list is closed and the drop-down arrow icon
					// is restored; a closed list gets a new adapter over mCardList and is shown.
					if (subHolder.spinerCardName.isPopupShowing()) {
						subHolder.spinerCardName.dismissDropDown();
						subHolder.spinerCardName.setCompoundDrawablesWithIntrinsicBounds(
								0, 0, R.drawable.co_drop_down, 0);
					} else {
						ArrayAdapter<String> adapter = new ArrayAdapter<String>(
								iactivity,
								R.layout.item_dropdown_point_month,
								mCardList);
						subHolder.spinerCardName.setAdapter(adapter);
						subHolder.spinerCardName.showDropDown();
					}

				}
			});

			subHolder.spinerCardName
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							// The chosen position indexes mCardList, and the binding step later
							// reads the name back from it. The stored and shown password is
							// cleared, so a password must be entered again for the new card. Then
							// the host is asked to confirm the order; iactivity must be an
							// OrderPaymentActivity, or the cast throws ClassCastException.
							mCardData.cardIndex = position;
							mCardData.cardName = subHolder.spinerCardName
									.getText().toString();
							mCardData.password = "";
							subHolder.editPassword.setText("");
							((OrderPaymentActivity) iactivity)
									.sendConfirmOrder(0);
						}
					});
			subHolder.spinerInstallmentPlanMonth.setAdapter(mMonthAdapter);
			subHolder.spinerInstallmentPlanMonth.setDropDownVerticalOffset(2);
			// Shows the first month at first. The binding step below replaces it with the stored
			// month.
			subHolder.spinerInstallmentPlanMonth.setText(mArrMonth[0]);
			subHolder.spinerInstallmentPlanMonth
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Same open/close toggle as the card drop-down, using a new adapter
							// over mArrMonth.
							if (subHolder.spinerInstallmentPlanMonth
									.isPopupShowing()) {
								subHolder.spinerInstallmentPlanMonth
										.dismissDropDown();
								subHolder.spinerInstallmentPlanMonth
										.setCompoundDrawablesWithIntrinsicBounds(
												0, 0, R.drawable.co_drop_down,
												0);
							} else {
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										iactivity,
										R.layout.item_dropdown_point_month,
										mArrMonth);
								subHolder.spinerInstallmentPlanMonth
										.setAdapter(adapter);
								subHolder.spinerInstallmentPlanMonth
										.showDropDown();
							}

						}
					});

			subHolder.spinerInstallmentPlanMonth
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View v,
								int position, long id) {
							// Stores the zero-based position; picking "3개월" stores 2.
							mCardData.installmentPlanMonth = position;
						}
					});

		}
			break;
		}
		// The holder is attached to the row. The second switch below uses the local reference, not
		// the tag.
		convertView.setTag(holder);

		switch (data.type) {
		case OrderPaymentListData.TYPE_PARKING: {
			OrderPaymentListDataParking d = (OrderPaymentListDataParking) data;
			ViewHolderParking subHolder = (ViewHolderParking) holder;
			// 차량번호 구분해서 텍스트삽입.
			if(d.carNo1.isEmpty()) {
                subHolder.textCarNumber.setText(d.carNo2 + " " + d.carNo3 + " " + d.carNo4);
            } else {
                subHolder.textCarNumber.setText(d.carNo1 + " " + d.carNo2 + " " + d.carNo3 + " " + d.carNo4);
            }
			// stayTime is formatted by ParkingUtility as a minute count.
			subHolder.textParkingTime.setText(ParkingUtility.convertMinuteTimeFormat(d.stayTime));
			// freeTime must be a numeric string. Zero or below shows the "none" text, and a
			// non-numeric value throws NumberFormatException.
			if (Integer.parseInt(d.freeTime) > 0) {
				subHolder.textFreeTime.setText(ParkingUtility.convertMinuteTimeFormat(d.freeTime));
			} else {
				subHolder.textFreeTime.setText(R.string.parking_calculate_none);
			}

			// 특약ETC 항목은 text값이 있을 경우에만 표시.
			if (!d.etc.isEmpty()) {
				subHolder.imageEtcLine.setVisibility(View.VISIBLE);
				subHolder.tableEtcBody.setVisibility(View.VISIBLE);
				subHolder.textEtc.setText(d.etc); 
			}
			// payAmt is parsed as an int, formatted, and suffixed with 원. A non-numeric value
			// throws here as well.
			subHolder.textTotalPay.setText(StringUtility
					.convertPriceFormat(Integer.parseInt(d.payAmt)) + "원");
		}
			break;
		case OrderPaymentListData.TYPE_TITLE: {
			OrderPaymentListDataTitle d = (OrderPaymentListDataTitle) data;
			((ViewHolderTitle) holder).textTitle.setText(d.title);
		}
			break;
		case OrderPaymentListData.TYPE_ORDER: {
			OrderPaymentListDataOrder d = (OrderPaymentListDataOrder) data;
			ViewHolderOrder subHolder = (ViewHolderOrder) holder;
			subHolder.textStoreName.setText(d.storeName);
			subHolder.textMenuName.setText(d.menuName);
			// The paid price is pluPrice minus pluDcAmt; for example, 10000 and 2000 give 8000
			// before formatting.
			subHolder.textPluPaymentAmt
					.setText(StringUtility.convertPriceFormat(String
							.valueOf(d.pluPrice - d.pluDcAmt))
							+ "원");
			// With no discount, the struck-through original price is hidden with INVISIBLE, which
			// keeps its space in the row.
			if (d.pluDcAmt <= 0) {
				subHolder.textPluPrice.setVisibility(View.INVISIBLE);
			} else {
				subHolder.textPluPrice.setText(StringUtility
						.convertPriceFormat(String.valueOf(d.pluPrice))
						+ "원");
			}
			subHolder.textPluCnt
					.setText(String.valueOf(d.pluCnt) + "개");
		}
			break;
		case OrderPaymentListData.TYPE_AMOUNT: {
			OrderPaymentListDataAmount d = (OrderPaymentListDataAmount) data;
			ViewHolderAmount subHolder = (ViewHolderAmount) holder;
			subHolder.textTotalCnt.setText(String.valueOf(d.totalCnt) + "개");
			subHolder.textTotalPluPrice.setText(StringUtility
					.convertPriceFormat(String.valueOf(d.totalPluPrice))
					+ "원");
			subHolder.textTotalPluDcAmt.setText(StringUtility
					.convertPriceFormat(String.valueOf(d.totalPluDcAmt))
					+ "원");
			subHolder.textTotalPluPaymentAmt.setText(StringUtility
					.convertPriceFormat(String.valueOf(d.totalPluPaymentAmt))
					+ "원");
		}
			break;
		case OrderPaymentListData.TYPE_CARD: {
			OrderPaymentListDataCard d = (OrderPaymentListDataCard) data;
			ViewHolderCard subHolder = (ViewHolderCard) holder;

			// The card name is always read back from mCardList at cardIndex, so the drop-down
			// shows the chosen card whenever the row is rebuilt. An empty card list gives "".
			mCardData.cardName = mCardList.size() == 0 ? "" : mCardList
					.get(mCardData.cardIndex);

			subHolder.spinerCardName.setText(mCardData.cardName);

			// The radio buttons and month drop-down are rebuilt from isLumpSum on each bind,
			// matching what the installment listener sets.
			if (mCardData.isLumpSum) {
				subHolder.radioLumpSum.setChecked(true);
				subHolder.radioInstallmentPlan.setChecked(false);
				subHolder.spinerInstallmentPlanMonth.setEnabled(false);
				subHolder.spinerInstallmentPlanMonth
						.setTextColor(Color.parseColor(DISABLE_COLOR));
			} else {
				subHolder.radioLumpSum.setChecked(false);
				subHolder.radioInstallmentPlan.setChecked(true);
				subHolder.spinerInstallmentPlanMonth.setEnabled(true);
				subHolder.spinerInstallmentPlanMonth
						.setTextColor(Color.parseColor("#3e3d3b"));
			}

			// Math.max turns a negative month value into index 0; for example, -1 shows
			// mArrMonth[0], "1개월".
			subHolder.spinerInstallmentPlanMonth
					.setText(mArrMonth[Math.max(mCardData.installmentPlanMonth, 0)]);

			// Shows one '*' per password character, so a four-character password shows "****". The
			// real password stays in mCardData.
			String pa = "";
			for (int i = 0; i < mCardData.password.length(); i++) {
				pa += '*';
			}
			subHolder.editPassword.setText(pa);

			// Installment is offered only when this item's totalPluPaymentAmt is at least 50000:
			// 49999 disables the button, and 50000 enables it.
			if (d.totalPluPaymentAmt < 50000) {
				subHolder.radioInstallmentPlan.setEnabled(false);
				subHolder.radioInstallmentPlan.setTextColor(Color
						.parseColor(DISABLE_COLOR));
			} else {
				subHolder.radioInstallmentPlan.setEnabled(true);
				subHolder.radioInstallmentPlan.setTextColor(Color
						.parseColor("#ebebeb"));
			}
		}
			break;
		}
		return convertView;
	}

	private void setStrikeOne(TextView v) {
		// The OR keeps the existing paint flags and adds strike-through.
		int flag = v.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG;
		v.setPaintFlags(flag);
	}

	/**
	 * Common base type, so getView can hold any row's holder in one variable before setTag.
	 */
	class ViewHolder {
	}

	class ViewHolderTitle extends ViewHolder {
		public TextView textTitle;
	}

	class ViewHolderOrder extends ViewHolder {
		public TextView textStoreName;
		public TextView textMenuName;
		public TextView textPluPrice;
		public TextView textPluPaymentAmt;
		public TextView textPluCnt;
	}

	class ViewHolderAmount extends ViewHolder {
		public TextView textTotalCnt;
		public TextView textTotalPluPrice;
		public TextView textTotalPluDcAmt;
		public TextView textTotalPluPaymentAmt;
	}

	class ViewHolderCard extends ViewHolder {
		public AutoCompleteTextView spinerCardName;
		public AutoCompleteTextView spinerInstallmentPlanMonth;
		public RadioButton radioLumpSum;
		public RadioButton radioInstallmentPlan;
		public EditText editPassword;
	}

	class ViewHolderParking extends ViewHolder {
        public TextView textCarNumber;
        public TextView textParkingTime;
		public TextView textFreeTime;
		public TextView textEtc;
		public TextView textTotalPay;
		public ImageView imageEtcLine;
		public TableRow tableEtcBody;
	}
}
