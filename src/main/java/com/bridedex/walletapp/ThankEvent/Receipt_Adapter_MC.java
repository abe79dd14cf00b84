/*
 * Groups receipt rows into an expandable list, one group per groupList entry, whose children are
 * the rows whose "saleYmd" equals that entry. Group views show an expand arrow and a date header.
 * Child views show the row's "mdNm", "rate", "acceptedAmt" and "netAmt" values and a check icon.
 * Selection lives in the caller's TrNoList of "trNo" values. setChecked only records a pending
 * group and child position; the next getChildView call for that exact position adds or removes its
 * trNo. So setChecked must come before that row is redrawn.
 */
package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class Receipt_Adapter_MC extends BaseExpandableListAdapter {
	/**
	 * Group keys, compared as strings with each row's "saleYmd"; the date header compares them
	 * with today formatted as yyyyMMdd.
	 */
	private ArrayList<String> groupList = null;
	/**
	 * Holds one list per group, at the same index as groupList, built once in the constructor.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> childList = null;
	private LayoutInflater inflater = null;
	private ViewHolder viewHolder = null;

	private ArrayList<String> TrNoList = null;

	/**
	 * A value of -1 means no pending toggle; setChecked stores real positions here for
	 * getChildView to consume.
	 */
	private int groupPos = -1, pos = -1;
	private String gifGiveYn = "";
	
	private boolean isChecking = false;
	
	public Receipt_Adapter_MC(Context c, ArrayList<HashMap<String, String>> ReceiptData, ArrayList<String> TrNoList, ArrayList<String> groupList, String gifGiveYn) {
		inflater = LayoutInflater.from(c);
		this.groupList = groupList;
		this.TrNoList = TrNoList;
		this.gifGiveYn = gifGiveYn;

		childList = new ArrayList<ArrayList<HashMap<String, String>>>();
		// Each group scans every row, so the work is groups times rows. A row whose saleYmd
		// matches no group is left out, and a duplicated group key gets its own copy of the
		// matching rows.
		for (int j = 0; j < groupList.size(); j++) {
			ArrayList<HashMap<String, String>> childTemp = new ArrayList<HashMap<String, String>>();
			for (int i = 0; i < ReceiptData.size(); i++) {
				if (groupList.get(j).equals(ReceiptData.get(i).get("saleYmd"))) {
					childTemp.add(ReceiptData.get(i));
				}
			}
			childList.add(childTemp);
		}
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			// viewHolder is one shared field, reassigned on each call, so it only refers to the
			// row being drawn right now.
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.evt_receipt_choice_groupitem, parent, false);
			viewHolder.mSection_header = (TextView) v.findViewById(R.id.section_Header);
			viewHolder.iv_arrow = (ImageView) v.findViewById(R.id.iv_arrow);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)v.getTag();
		}

		if (isExpanded)
			viewHolder.iv_arrow.setBackgroundResource(R.drawable.bt_brown_arrow);
		else
			viewHolder.iv_arrow.setBackgroundResource(R.drawable.bt_brown_arrow_click);

		Logger.infoLogWriter("groupList.get(groupPosition).toString() >>>>>> " + groupList.get(groupPosition).toString());
		
		// Today is formatted in the default locale as yyyyMMdd, so only group keys in that same
		// form can ever match and get the fixed label.
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat CurDateFormat = new SimpleDateFormat("yyyyMMdd");
		String strCurDate = CurDateFormat.format(date);
		
		if (strCurDate.equals(groupList.get(groupPosition).toString()))
			viewHolder.mSection_header.setText("오늘");
		else 
			viewHolder.mSection_header.setText(EventFunction.convertDateFormat(groupList.get(groupPosition).toString()));

		return v;
	}

	@Override
	public HashMap<String, String> getChild(int groupPosition, int childPosition) 
	{
		return childList.get(groupPosition).get(childPosition);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childList.get(groupPosition).size();
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Records the target only; nothing is redrawn here and TrNoList is not touched until
	 * getChildView runs for this position.
	 */
	public void setChecked(int groupPosition, int childPosition) {
		this.groupPos = groupPosition;
		this.pos = childPosition;
		isChecking = true;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View v = convertView;
		
		if (v == null) {
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.evt_receipt_choice_childitem, null);
			viewHolder.mChecked = (ImageView) v.findViewById(R.id.receipt_chk);
			viewHolder.mName = (TextView) v.findViewById(R.id.receipt_name);
			viewHolder.mAmt = (TextView) v.findViewById(R.id.receipt_amt);
			viewHolder.mPercent = (TextView) v.findViewById(R.id.receipt_percent);
			viewHolder.mRecognitionAmt = (TextView) v.findViewById(R.id.receipt_recognitionAmt);
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)v.getTag();
		}

		// All three conditions guard the toggle: a real recorded position, the row now being
		// drawn, and a pending flag. Clearing isChecking afterwards stops later redraws of the
		// same row from toggling it back.
		if ((groupPos > -1) && (groupPos == groupPosition) && (pos > -1) && (pos == childPosition) && (isChecking))
		{
			if (!TrNoList.contains(getChild(groupPosition, childPosition).get("trNo"))) {
				TrNoList.add(getChild(groupPosition, childPosition).get("trNo"));
				viewHolder.mChecked.setImageResource(R.drawable.optimum_check);
				Logger.infoLogWriter("optimum_check !!!!!!");
			}
			else {
				TrNoList.remove(getChild(groupPosition, childPosition).get("trNo"));
				viewHolder.mChecked.setImageResource(R.drawable.optimum_uncheck);
				Logger.infoLogWriter("optimum_uncheck !!!!!!");
			}

			isChecking = false;
		}
		// The icon is reset from TrNoList on every call, so recycled views never keep a previous
		// row's check state.
		viewHolder.mChecked.setImageResource(TrNoList.contains(getChild(groupPosition, childPosition).get("trNo")) ? R.drawable.optimum_check : R.drawable.optimum_uncheck);
		
		long now = System.currentTimeMillis();
		Date date = new Date(now);
		SimpleDateFormat CurDateFormat = new SimpleDateFormat("yyyyMMdd");
		String strCurDate = CurDateFormat.format(date);
		
		Logger.infoLogWriter("gifGiveYn >>>>>> " + gifGiveYn);
		
		// A "Y" flag hides every check icon; otherwise icons show only in the group whose key
		// equals today's date.
		if (gifGiveYn.equals("Y"))
			viewHolder.mChecked.setVisibility(View.GONE);
		else if (strCurDate.equals(groupList.get(groupPosition).toString()))
		{
			viewHolder.mChecked.setVisibility(View.VISIBLE);
		}
		else
			viewHolder.mChecked.setVisibility(View.GONE);

		viewHolder.mName.setText(getChild(groupPosition, childPosition).get("mdNm"));
		viewHolder.mPercent.setText(getChild(groupPosition, childPosition).get("rate") + "%");
		// Amounts pass through EventFunction.getComma before the currency suffix is added.
		viewHolder.mRecognitionAmt.setText(EventFunction.getComma(getChild(groupPosition, childPosition).get("acceptedAmt")) + "원");
		viewHolder.mAmt.setText(EventFunction.getComma(getChild(groupPosition, childPosition).get("netAmt")) + "원");
			
		return v;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class ViewHolder {
		public TextView mSection_header;
		public TextView mName;
		public TextView mAmt;
		public TextView mPercent;
		public TextView mRecognitionAmt;
		public ImageView mChecked;
		public ImageView iv_arrow;
	}
}
