/*
 * Binds voucher-management list rows, each with a checkbox, a card-image button, a masked number
 * and a comma-formatted balance. Check state is kept per position in ckbList, because row views
 * are recycled. checkedItems tracks the selected VoucherItem objects and is passed to the hosting
 * VoucherMngActivity after each change. A voucher whose remaining balance is null or empty cannot
 * stay checked. ckbHm maps each position to its last-bound checkbox so the card button can toggle
 * it.
 */
package com.bridedex.walletapp.payment;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

public class VoucherMngAdapter extends ArrayAdapter<VoucherItem> {

	private Context mContext;
	private ArrayList<VoucherItem> items;
	private DecimalFormat df = new DecimalFormat("#,##0");;
	private ArrayList<VoucherItem> checkedItems = new ArrayList<VoucherItem>();
	
	/**
	 * Sized once from the list length at construction and never resized afterwards.
	 */
	private boolean[] ckbList = null;
	/**
	 * Each binding overwrites the entry for its position with the checkbox of the row view now
	 * showing it.
	 */
	private HashMap<Integer, CheckBox> ckbHm = null;
	/**
	 * Shared across calls; setCardImg reads it, so getView must assign it before calling
	 * setCardImg.
	 */
	private ViewHolder viewHolder = null;
	
	public VoucherMngAdapter(Context context, int textViewResourceId, ArrayList<VoucherItem> arrayList) {
		super(context, textViewResourceId, arrayList);
		this.items = arrayList;
		this.mContext = context;
	
		ckbList = new boolean[items.size()];
		ckbHm = new HashMap<Integer, CheckBox>();
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		
		// Inflates and caches child views only when there is no recycled view; otherwise the
		// holder comes from the tag.
		if (v == null) {

			Logger.infoLogWriter("viewHolder is null");

			viewHolder = new ViewHolder();

			LayoutInflater vi = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.main_payment_gift_mng_item, null);
			
			viewHolder.ckb = (CheckBox)v.findViewById(R.id.ckb);
	        viewHolder.btn_card = (Button)v.findViewById(R.id.btn_card);
	        viewHolder.tv_voucherNo = (TextView)v.findViewById(R.id.tv_voucherNo);
	        viewHolder.tv_remain = (TextView)v.findViewById(R.id.tv_remain);
	        
	        v.setTag(viewHolder);
		} else {
			Logger.infoLogWriter("viewHolder is not null");
			viewHolder = (ViewHolder) v.getTag();
		}
		
		setCardImg(position);
		
		// special code for remember checkbox
		viewHolder.ckb.setOnCheckedChangeListener(null);
		// The listener was detached just above, so restoring the saved state does not fire the
		// previous position's listener on a recycled row.
		viewHolder.ckb.setChecked(ckbList[position]);
		viewHolder.ckb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// An empty balance shows a notice and unchecks the box, so the item never reaches
				// checkedItems.
				if(items.get(position).getRemain() == null || items.get(position).getRemain().equals("") ){
			 		AppUtility.simpleShowPopup(mContext, mContext.getString(R.string.gift_main_notify), 
							mContext.getString(R.string.msg_payment_gift_mng_empty_remain), false, false, null);
			 		
			 		buttonView.setChecked(false);
				}
				else{
					// mContext must be a VoucherMngActivity, which receives the whole checkedItems
					// list after every change.
					ckbList[position] = isChecked;

					if(isChecked) {
						checkedItems.add(items.get(position));
					}
					else {
						// Removes the first element equal to this item.
						checkedItems.remove(items.get(position));
					}
					
					((VoucherMngActivity)mContext).updateTextView(checkedItems);
				}
			}
		});
		ckbHm.put(position, viewHolder.ckb);
	
		viewHolder.btn_card.setOnClickListener( new View.OnClickListener() { 
			@Override
			public void onClick(View v){ 
				// Toggles the row's checkbox, so the empty-balance rule and list updates in the
				// listener apply to button taps too.
				if(ckbList[position]){ 
					ckbHm.get(position).setChecked(false); 
				}else{ 
					ckbHm.get(position).setChecked(true); 
				} 
			} 
		});
		
		// A failure such as a number shorter than 12 characters is only printed, and the row keeps
		// the text from its previous binding.
		try {
			Logger.infoLogWriter("items.size() >>>>>> " + items.size());
			Logger.infoLogWriter("items.get(position) >>>>>> " + items.get(position));
			Logger.infoLogWriter("items.get(position).getVoucherNo() >>>>>> " + items.get(position).getVoucherNo());
			
			String voucherNo2 = "";
			// Same masking as the completion screen: indices 4–11 become asterisks, grouped with
			// '-'.
			voucherNo2 = items.get(position).getVoucherNo().substring(0, 4)+"********"+items.get(position).getVoucherNo().substring(12);
			viewHolder.tv_voucherNo.setText(StringUtility.convertCardFormat(voucherNo2, '-'));
			
			Logger.infoLogWriter("items.get(position).getRemain() >>>>>> " + items.get(position).getRemain());
			
			viewHolder.tv_remain.setText(getCommaText(items.get(position).getRemain()));
		} catch (Exception e) {
			e.printStackTrace();
		}
	        
	     return v;
	}
	
	/**
	 * Returns the input unchanged when it is not an integer, wrapped as a SpannableString.
	 */
	private SpannableString getCommaText(String count) {
        try {
			count = df.format(Integer.parseInt(count));
		} catch (NumberFormatException e) {
			Microlog.Error(e.getMessage());
		}
        SpannableString content = new SpannableString(count);
        return content;
	}
	
	/**
	 * instKind 1–3 maps to card_img_3, 4 to card_img_1 and 5 to card_img_2; any other value leaves
	 * the recycled row's background in place.
	 */
	private void setCardImg(int position) {
		//카드 이미지
		if(items.get(position).getInstKind().equals("1") || items.get(position).getInstKind().equals("2") || items.get(position).getInstKind().equals("3")){
			viewHolder.btn_card.setBackgroundResource(R.drawable.card_img_3);
		}
		else if(items.get(position).getInstKind().equals("4")){
			viewHolder.btn_card.setBackgroundResource(R.drawable.card_img_1);
		}
		else if(items.get(position).getInstKind().equals("5")){
			viewHolder.btn_card.setBackgroundResource(R.drawable.card_img_2);
		}
	}
	
	/**
	 * Holds a row's child views so findViewById runs only once per inflated row.
	 */
	class ViewHolder {
		public CheckBox ckb;
		public Button btn_card;
		public TextView tv_voucherNo;
		public TextView tv_remain;
	}

}
