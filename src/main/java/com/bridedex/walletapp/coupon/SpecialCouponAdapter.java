/*
 * Turns a list of coupon items into rows for an Android list view, keeping each row's child views
 * in a holder stored as the view's tag so recycled rows skip the lookups. For each row, getView
 * loads the thumbnail through the image resizer, sets the title, a formatted expiry line and a
 * store line. It also puts a "new" icon beside the title when the item's seen field is "0" and its
 * issue date is recent. The check compares against a `now` Calendar captured once in the
 * constructor, not the current time, and reuses one scratch Calendar on every call.
 */
package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.root.CouponItem;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Calendar;

public class SpecialCouponAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private Drawable newIcon;
	private ImageResizer mImageWorker;
	private ArrayList<CouponItem> listSpecialCoupon;

	private Calendar cal;
	private Calendar now;
	
	/**
	 * Filled once when a row is inflated, then read back from the tag when the row is recycled.
	 */
	class ViewHolder {
		public TextView textTitle;
		public ImageView imgProfile;
		public TextView textExpire;
		public TextView textTarget;
	}

	public SpecialCouponAdapter(Context context, ImageResizer worker, ArrayList<CouponItem> listSpecialCoupon) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mImageWorker = worker;
		this.listSpecialCoupon = listSpecialCoupon;
		this.newIcon = context.getResources().getDrawable(R.drawable.coupon_new);
		
		// `cal` is overwritten by each date check, while `now` stays fixed at construction time,
		// so "within three days" is measured from when the adapter was built.
		cal = Calendar.getInstance();
		now = Calendar.getInstance();
	}

	public int getCount() {
		return listSpecialCoupon.size();
	}

	public CouponItem getItem(int position) {
		return listSpecialCoupon.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.main_coupon_special_item, parent, false);
			holder = new ViewHolder();
			holder.imgProfile = (ImageView) convertView.findViewById(R.id.imgProfile);
			holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			holder.textExpire = (TextView) convertView.findViewById(R.id.textExpire);
			holder.textTarget = (TextView) convertView.findViewById(R.id.textTarget);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CouponItem item = listSpecialCoupon.get(pos);
		mImageWorker.loadImage(item.thumbnail, holder.imgProfile);
		// A recycled row may still carry the icon from its previous item, so both branches set the
		// right-hand drawable explicitly.
		if ("0".equals(item.seen) && checkThreeDaysWithin(item.issueDate)) {
			holder.textTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, newIcon, null);
		} else {
			// Passing all nulls clears any icon left from the row's earlier use.
			holder.textTitle.setCompoundDrawables(null, null, null, null);
		}
		holder.textTitle.setText(item.couponNm);
		holder.textExpire.setText(parseDateString(item.endDate));
		holder.textTarget.setText(context.getString(R.string.msg_store_is) + " " + item.storeNm);

		return convertView;
	}

	/**
	 * Reads the first eight characters as year, month and day, sets `cal` to 00:00 that day and
	 * adds three days, so an item issued on day D counts as new until the start of day D+3. A
	 * null, short or non-numeric date is caught, logged, and gives false.
	 */
	private boolean checkThreeDaysWithin(String date) {
		boolean result = false;

		// YYYYMMDD
		try {
			int year = Integer.parseInt(date.substring(0, 4));
			int month = Integer.parseInt(date.substring(4, 6)) - 1;  // Calendar months are zero-based
			int day = Integer.parseInt(date.substring(6, 8));

			// The five-argument set leaves seconds and milliseconds at whatever `cal` already
			// held.
			cal.set(year, month, day, 0, 0);
			cal.add(Calendar.DATE, 3);

			result = now.before(cal);

		} catch (Exception e) {
			Microlog.Error(e.getMessage());
		}

		return result;
	}
	
	/**
	 * Returns an empty string unless the date is exactly eight characters. Month and day are
	 * parsed to int, so "0305" in those places yields month 3 and day 5, while the year stays
	 * text.
	 */
	private CharSequence parseDateString(String date) {
		String formated = "";
		if (date != null && date.length() == 8) {
			String year = date.substring(0, 4);
			int month = Integer.parseInt(date.substring(4, 6));
			int day = Integer.parseInt(date.substring(6, 8));
			
			formated = context.getString(R.string.msg_expire_date_is, year, month, day);
		}
		return formated;
	}
	
}
