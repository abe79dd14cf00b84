/*
 * Adapter for the list of vouchers being combined. Each row shows the balance with a won suffix
 * and a masked voucher number. Its choice button asks the hosting VoucherCombineActivity to
 * combine into that row's voucher. The context passed in must be that activity, because the click
 * handler casts to it.
 */
package com.bridedex.walletapp.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VoucherCombineAdapter extends ArrayAdapter<VoucherItem>{

    private DecimalFormat df= new DecimalFormat("#,##0");
    private ArrayList<VoucherItem> items;
    private Context mContext;
    
    /**
     * Shared across getView calls; it only holds the holder of the row currently being bound.
     */
    private ViewHolder viewHolder = null;
    
    class ViewHolder
	{
		public TextView  tv_balance, tv_voucherNumber,btn_choice ;
	}
    
	public VoucherCombineAdapter(Context context, int textViewResourceId, ArrayList<VoucherItem> items) {
		super(context, textViewResourceId , items);
		this.items = items;
		this.mContext = context;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
	    View v = convertView;

	    // New rows are inflated and tagged with their holder; recycled rows reuse the tagged
	    // holder.
	    if (v == null) { 
	    	viewHolder = new ViewHolder();  
	        v = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.main_payment_gift_combine_item, null);
	        viewHolder.tv_balance = (TextView) v.findViewById(R.id.tv_balance);
	        viewHolder.tv_voucherNumber = (TextView) v.findViewById(R.id.tv_voucherNumber);
	        viewHolder.btn_choice = (TextView) v.findViewById(R.id.btn_choice);
	        v.setTag(viewHolder);
	    } else {
	    	viewHolder = (ViewHolder)v.getTag();
	    }
	    
	    //잔액   
	    viewHolder.tv_balance.setText(getCommaText(items.get(position).getRemain())+"원");
	    
        //상품권번호
        String voucherNumber = items.get(position).getVoucherNo();
        // Keeps the first four characters and everything from index 12, putting eight asterisks in
        // between; for example, "1234567890123456" becomes "1234********3456". Numbers shorter
        // than 12 characters throw.
        voucherNumber = voucherNumber.substring(0, 4)
				+ "********" + voucherNumber.substring(12);
        
        voucherNumber = StringUtility.convertCardFormat(voucherNumber, ' ');
	    viewHolder.tv_voucherNumber.setText(voucherNumber);
	    
	    // The listener captures this row's position and replaces any listener left over from a
	    // recycled view.
	    viewHolder.btn_choice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The combine request starts only when the activity's isEnableClickEvent allows
				// it; passing true means the encryption key is fetched first.
				if((VoucherCombineActivity)mContext == null || ((VoucherCombineActivity)mContext).isEnableClickEvent()) {
					((VoucherCombineActivity)mContext).requestCombineVoucher(true,items.get(position).getVoucherNo(),items.get(position).getVoucherPinNo());
				}
			}
		});
	    return v;
	}
	
	/**
	 * Same formatting as in the activity: "12500" becomes "12,500", and invalid input is returned
	 * unchanged.
	 */
	private String getCommaText(String cash) {
		try {
			cash = df.format(Integer.parseInt(cash));
		} catch (NumberFormatException e) {
			Microlog.Error(e.getMessage());
		}
		return cash;
	}

}
