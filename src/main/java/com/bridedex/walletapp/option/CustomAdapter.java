/*
 * Binds TOptionListItem rows from the list given to the constructor into a reusable row layout.
 * getView fills each row with three things: a title prefixed by the item's type code, a "new" icon
 * when the check flag is "N", and a reformatted period line. setCheckYnData changes an item's flag
 * in that same list, so the change shows when the row is next drawn.
 */
package com.bridedex.walletapp.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.eltevia.core.utility.Microlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CustomAdapter extends ArrayAdapter<TOptionListItem>
{
	public static int TYPE_BOARD_NULL 	= -1;
	public static int TYPE_BOARD_NOTICE = 0;
	public static int TYPE_BOARD_EVENT 	= 1;
	public static int TYPE_BOARD_MENT 	= 2;

	private Context mContext;
	private int mResource;
	private ArrayList<TOptionListItem> mList;
	private LayoutInflater mInflater;

	public CustomAdapter(Context context, int resource, ArrayList<TOptionListItem> list) {
		super(context, resource, list);
		mContext  = context;
		mResource = resource;
		mList = list;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TOptionListItem listItem = mList.get(position);

		final View cView;

		// Recycled rows are reused as-is, so every field set below must be set on each call,
		// including visibility, or stale values from another item remain.
		if (convertView == null) {
			cView = mInflater.inflate(mResource, null);
		}
		else {
			cView = convertView;
		}

		if (listItem != null) {
			
			TextView screen_name = (TextView) cView.findViewById(R.id.list_view_row_user_screen_name);
			TextView screen_date = (TextView) cView.findViewById(R.id.list_view_row_user_screen_date);
			TextView screen_store = (TextView) cView.findViewById(R.id.list_view_row_user_screen_store);

			String header = "";

			// Type "N" gets a notice prefix and "E" an event prefix, both case-insensitive; any
			// other code leaves the title unprefixed.
			if("N".equalsIgnoreCase(listItem.getType())) {
				header = "[공지] ";
			} else if("E".equalsIgnoreCase(listItem.getType())) {
				header = "[이벤트] ";
			}

			// A flag of "N" puts the coupon_new drawable at the right of the title; any other
			// value clears all compound drawables.
			if(listItem.getCheckYn().equalsIgnoreCase("N")){
				screen_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.coupon_new, 0);
			} else {
				screen_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			}

			// If a date fails to parse, the error is logged and the date and store fields keep
			// whatever the reused row already showed.
			try {
				SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat dtFt = new SimpleDateFormat("yyyy년MM월dd일");
			
				screen_name.setText(new StringBuilder().append(header).append(listItem.getTitle()).toString());

				// 공지사항인 경우  기간 설정에 대한 처리가 달라야 한다.
				if("N".equalsIgnoreCase(listItem.getType())) {
					Date beginDt = dt.parse(listItem.getmRegDate());

					screen_date.setText("기간 : "+dtFt.format(beginDt));
					screen_store.setVisibility(View.GONE);

				} else {

					Date closeDt = dt.parse(listItem.getDate());
					String closeVal = dtFt.format(closeDt);

					screen_date.setText("기간 : "+ closeVal + " 까지");
					screen_store.setText("점포 : " + listItem.getmStoreName());
					screen_store.setVisibility(View.VISIBLE);
				}

			} catch (ParseException e) {
				Microlog.Error(e.getMessage());
			}
		}
		
		return cView;
	}

	/**
	 * Updates the item in the shared list in place; the set call stores the same object back at
	 * the same position.
	 */
	public void setCheckYnData(int position, String val) {
		TOptionListItem choice = mList.get(position);
		choice.setCheckYn(val);
		mList.set(position, choice);
	}
}
