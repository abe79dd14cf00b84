/*
 * Builds rows from layout resources and appends them to a parent LinearLayout: agreement rows and
 * credit card rows. Each add method stores the inflated widgets back into the item object, so
 * callers can later read or change a row's checkbox through that item. One shared instance keeps
 * the Context used for inflation and resources. A static helper converts dp values to pixels.
 */
package com.bridedex.walletapp.manager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.R;

public class DynamicLayoutManager {

	private static DynamicLayoutManager _inst = null;
	private Context mContext = null;

	private DynamicLayoutManager(Context context) {

        this.mContext = context;
    }

	/**
	 * Creates the instance on the first call only; later calls return it and ignore their context
	 * argument.
	 */
	public static DynamicLayoutManager getInstance(Context context) {

		if (_inst == null) {
			_inst = new DynamicLayoutManager(context);
		}
		return _inst;
	}

	/**
	 * Holds one agreement's text data; the three widget fields stay null until
	 * AddDynamicAgreeGroup fills them.
	 */
	public static class AgreementItem {
		public String mNo = null;
		public String mSeq = null;
		public String mTitle = null;
		public String mContents = null;
		public String mAgreeFlg = null;
		
		public CheckBox mChkAgree = null;
		public TextView mTxtAgree = null;
		public TextView mMemo = null;

		public AgreementItem(String no, String seq, String title, String contents, String agreeFlg) {
			mNo = no;
			mSeq = seq;
			mTitle = title;
			mContents = contents;
			mAgreeFlg = agreeFlg;
		}
	}

	/**
	 * nNo becomes the checkbox id, and checked sets the checkbox's starting state.
	 */
	public static class CreditCardItem {

		public int nNo;

		public String mTitle = null;
		public CheckBox mChkOnOff = null;
		public boolean checked = false;

		public CreditCardItem(int no, String title, boolean check) {

			nNo = no;
			mTitle = title;
			checked = check;

		}
	}

	/**
	 * Both listeners are shared across rows; handlers can tell rows apart by view id and tag.
	 */
	public void AddDynamicAgreeGroup(final AgreementItem data, LinearLayout lyParent, CompoundButton.OnCheckedChangeListener checkListener, View.OnClickListener btnListener, int agreeCount) {
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.agreement_sub, null);
		TextView title = (TextView)view.findViewById(R.id.txtAgreeTitle);
		
		data.mMemo = (TextView)view.findViewById(R.id.txtAgreeMemo);
		TextView txtAgree = (TextView)view.findViewById(R.id.txtAgree);
		
		data.mChkAgree = (CheckBox)view.findViewById(R.id.chAgree);
		data.mTxtAgree = (TextView)view.findViewById(R.id.txtAgree);
		
		title.setText(data.mTitle);
		data.mMemo.setText(data.mContents);
		data.mChkAgree.setOnCheckedChangeListener(checkListener);
		data.mMemo.setOnClickListener(btnListener);
		data.mMemo.setTag(data.mTitle);
		// mNo must parse as an int, or this throws NumberFormatException; e.g. "3" makes the memo
		// view's id 3.
		data.mMemo.setId(Integer.parseInt(data.mNo));
		
		//동의하기 텍스트 클릭 시 체크박스 온/오프
		txtAgree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				boolean bChecked = data.mChkAgree.isChecked();
				data.mChkAgree.setChecked(!bChecked );
			}
		});
		
		// Picks the row height from agreeCount: 1 uses agreement_size_1, 2 uses agreement_size_2,
		// and any other value, including 0, uses agreement_size_3.
		if (1 == agreeCount) {
			int nSize = mContext.getResources().getDimensionPixelSize(R.dimen.agreement_size_1);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSize);
			view.setLayoutParams(params);
		} else if (2 == agreeCount) {
			int nSize = mContext.getResources().getDimensionPixelSize(R.dimen.agreement_size_2);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSize);
			view.setLayoutParams(params);
		} else {
			int nSize = mContext.getResources().getDimensionPixelSize(R.dimen.agreement_size_3);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, nSize);
			view.setLayoutParams(params);
		}
		
		lyParent.addView(view);
	}
	
	/**
	 * Multiplies by screen density and truncates; e.g. 3 dp at density 1.5 gives 4.5, returned as
	 * 4.
	 */
	public static int DipTopixel(Context context, int arg) {
	    int nResult = (int)(arg * context.getResources().getDisplayMetrics().density);
	    return nResult;
	}
	
	/**
	 * Returns the same checkbox that is also stored in data.mChkOnOff.
	 */
	public CheckBox AddDynamicCreditCardGroup(CreditCardItem data, LinearLayout lyParent, View.OnClickListener checkListener) {

		View view = LayoutInflater.from(mContext).inflate(R.layout.main_option_lock_setup_sub, null);
		TextView cardName = (TextView)view.findViewById(R.id.card_name);
		data.mChkOnOff = (CheckBox)view.findViewById(R.id.ch_card_lock);
		
		data.mChkOnOff.setId(data.nNo);
		data.mChkOnOff.setOnClickListener(checkListener);
		data.mChkOnOff.setButtonDrawable(R.drawable.cbox_check);

		cardName.setText(data.mTitle);
		// setChecked does not fire an OnClickListener, so setting the starting state does not
		// notify checkListener.
		data.mChkOnOff.setChecked(data.checked);

		lyParent.addView(view);
		return data.mChkOnOff;
	}
	
}
