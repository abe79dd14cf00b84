/*
 * Lists receipt rows in a flat list and can show a date header on the first row of each run of
 * equal "saleYmd" values. Selection is kept in the caller's TrNoList of "trNo" values. setChecked
 * stores one pending position, and the next getView call for that position adds or removes its
 * trNo, then clears it. When BizFg is "22", toggling and the check icon are allowed only on rows
 * dated today, and only while gifGiveYn is not "Y". For any other BizFg, toggling is always
 * allowed. setArrayList swaps the backing rows.
 */
package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class Receipt_Adapter_MS extends BaseAdapter {
	private ItemReceipt receipt = null;
	private boolean setSetion = false;
    private LayoutInflater inf;
    private ArrayList<HashMap<String, String>> data;
    private HashMap<String, String> item;
    
    private ArrayList<String> TrNoList = null;

    private String BizFg = "", gifGiveYn = "";
    private int pos = -1;

    public Receipt_Adapter_MS(Context con, ArrayList<HashMap<String, String>> mapData, ArrayList<String> TrNoList, String BizFg, String gifGiveYn) {
    	inf = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	data = mapData;
    	this.TrNoList = TrNoList;
    	this.BizFg = BizFg;
    	this.gifGiveYn = gifGiveYn;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView and getItem are not reached for it.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Must be set before rows are drawn; it decides whether getView computes headers at all.
     */
    public void setSection(boolean val) {
    	setSetion = val;
    }
    
    public void setChecked(int position) {
    	pos = position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	View v = convertView;
        // item and receipt are shared fields holding the row and holder currently being drawn;
        // isSection relies on receipt being set here first.
        item = data.get(position);

        if (v == null) {
            v = inf.inflate(R.layout.evt_receipt_choice_listitem_mr, null);

			receipt = new ItemReceipt();
            receipt.mllHeader = (LinearLayout) v.findViewById(R.id.llHeader);
			receipt.mSection_header = (TextView) v.findViewById(R.id.section_Header);
        	receipt.mChecked = (ImageView) v.findViewById(R.id.receipt_chk);
			receipt.mName = (TextView) v.findViewById(R.id.receipt_name);
			receipt.mAmt = (TextView) v.findViewById(R.id.receipt_amt);
			receipt.mPercent = (TextView) v.findViewById(R.id.receipt_percent);
			receipt.mRecognitionAmt = (TextView) v.findViewById(R.id.receipt_recognitionAmt);
            v.setTag(receipt);
        } else {
            receipt = (ItemReceipt) v.getTag();
        }

        // Example: saleYmd values A, A, B give headers on rows 0 and 2 only, because each row is
        // compared with the one before it.
        if (setSetion)
        	isSection(isSectionViewType(position, data), EventFunction.convertDateFormat(item.get("saleYmd")));

		if (BizFg.equals("22"))
		{
			// The Locale.KOREA yyyyMMdd form must match the stored saleYmd strings for a row to
			// count as today.
			SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat ("yyyyMMdd", Locale.KOREA);
			Date currentTime = new Date();
			String mTime = mSimpleDateFormat.format(currentTime);

			Logger.infoLogWriter("item.get(saleYmd) >>>>>> " + item.get("saleYmd"));
			Logger.infoLogWriter("mTime >>>>>> " + mTime);

			// Each row needs a "saleYmd" value here, because equals is called on it directly.
			if (item.get("saleYmd").equals(mTime)
					&& (gifGiveYn == null || !gifGiveYn.equals("Y")))
			{
				receipt.mChecked.setVisibility(View.VISIBLE);
				if ((pos > -1) && (pos == position))
				{
					if (!TrNoList.contains(item.get("trNo"))) {
						TrNoList.add(item.get("trNo"));
						receipt.mChecked.setImageResource(R.drawable.optimum_check);
					}
					else {
						TrNoList.remove(item.get("trNo"));
						receipt.mChecked.setImageResource(R.drawable.optimum_uncheck);
					}
					// toggled once: a later drawing of the row keeps it
					pos = -1;
				}
			}
			else
				receipt.mChecked.setVisibility(View.GONE);
		}
		else
		{
			// Outside BizFg "22" no date check applies, and the icon's visibility is left as it
			// was.
			if ((pos > -1) && (pos == position))
			{
				if (!TrNoList.contains(item.get("trNo"))) {
					TrNoList.add(item.get("trNo"));
					receipt.mChecked.setImageResource(R.drawable.optimum_check);
				}
				else {
					TrNoList.remove(item.get("trNo"));
					receipt.mChecked.setImageResource(R.drawable.optimum_uncheck);
				}
				pos = -1;
			}
		}

		// The final icon always comes from TrNoList, overriding the icon set during the toggle, so
		// recycled rows show the right state.
		receipt.mChecked.setImageResource((TrNoList != null && TrNoList.contains(item.get("trNo"))) ? R.drawable.optimum_check : R.drawable.optimum_uncheck);
		receipt.mName.setText(item.get("mdNm"));
		receipt.mPercent.setText(item.get("rate") + "%");
		// parseInt requires plain integer text; "%,d" turns 12345 into "12,345" before the suffix,
		// and non-numeric text throws NumberFormatException.
		receipt.mRecognitionAmt.setText(String.format("%,d", Integer.parseInt(item.get("acceptedAmt"))) + "원");
		receipt.mAmt.setText(String.format("%,d", Integer.parseInt(item.get("netAmt"))) + "원");

        return v;
    }
    
    /**
     * Only replaces the reference; the list redraws with the new rows only when the caller
     * triggers it.
     */
    public void setArrayList(ArrayList<HashMap<String, String>> mData) {
    	data = mData;
    }
    
    public ArrayList<HashMap<String, String>> getArrayList() {
    	return data;
    }
    
    @Override
    protected
    void finalize() throws Throwable {
        free();
        super.finalize();
    }
    
    private void free() {
        inf = null;
        data = null;
        receipt = null;
    }
    
    /**
     * 300 shows the header with the given date text; any other value hides it.
     */
    public void isSection(int type, String date) {
		if (type == 300){
			receipt.mllHeader.setVisibility(View.VISIBLE);

			receipt.mSection_header.setText(date);
		}else{
			receipt.mllHeader.setVisibility(View.GONE);
		}//end if
	}//end isSection
	
	/**
	 * Position 0 always starts a section; any later row starts one only when its date differs from
	 * the previous row.
	 */
	public int isSectionViewType(int pos, ArrayList<HashMap<String, String>> data) {

		int viewType = 0;

		if (pos == 0) {
			viewType = 300;
		} else {
			boolean ViewGroup = isSectionGroup(pos, data);
			if (ViewGroup) {
				viewType = 300;
			} else {
				viewType = 301;
			}
		}

		return viewType;
	}
    
	/* 섹션 출력을 위해 날짜비교
     * */
    public boolean isSectionGroup(int pos, ArrayList<HashMap<String, String>> data) {
		
		// Callers must pass pos of at least 1, since the previous row is read.
		String curDate = data.get(pos).get("saleYmd");
		String preDate = data.get(pos - 1).get("saleYmd");

		if (!TextUtils.equals(curDate, preDate))
			return true;
		else
			return false;
	}
	
	class ItemReceipt
	{
		LinearLayout mllHeader = null;
        TextView mSection_header = null;
        ImageView mChecked = null;
        TextView mName = null;
        TextView mAmt = null;
        TextView mPercent = null;
        TextView mRecognitionAmt = null;
    }
}
