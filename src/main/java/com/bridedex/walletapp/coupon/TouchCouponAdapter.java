/*
 * Turns coupon book items into list rows, caching each row's child views in a tag-held holder so
 * recycled rows skip the lookups. Each row shows a thumbnail, a category title, a count and a
 * "new" marker. A location line is hidden when the floor matches the row above. A delete-mode
 * flag, changed through setDeleteMode, switches the trailing icon between checkbox images that
 * follow each item's checked field and a plain arrow.
 */
package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.root.CouponBookItem;

import java.util.ArrayList;

public class TouchCouponAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private ImageResizer mImageWorker;
	private ArrayList<CouponBookItem> listTouchCoupon;

	/**
	 * False until setDeleteMode is called, so rows start with the arrow icon.
	 */
	private boolean isDeleteMode;

	class ViewHolder {
		public ImageView imgProfile;
		public ImageView imgListNew;
		public TextView textTitle;
		public TextView textCount;
		public ImageView imgOption;
		public View layoutLocation;
		public TextView textLocation;
	}

	public TouchCouponAdapter(Context context, ImageResizer worker, ArrayList<CouponBookItem> listTouchCoupon) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mImageWorker = worker;
		this.listTouchCoupon = listTouchCoupon;
	}

	public int getCount() {
		return listTouchCoupon.size();
	}

	public CouponBookItem getItem(int position) {
		return listTouchCoupon.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int pos, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (null == convertView) {
			convertView = inflater.inflate(R.layout.main_coupon_touch_item, parent, false);
			holder = new ViewHolder();
			holder.imgProfile = (ImageView) convertView.findViewById(R.id.imgProfile);
			holder.imgListNew = (ImageView) convertView.findViewById(R.id.imgListNew);
			holder.textTitle = (TextView) convertView.findViewById(R.id.textTitle);
			holder.textCount = (TextView) convertView.findViewById(R.id.textCount);
			holder.imgOption = (ImageView) convertView.findViewById(R.id.imgOption);
			holder.layoutLocation = convertView.findViewById(R.id.layoutLocation);
			holder.textLocation = (TextView) convertView.findViewById(R.id.textLocation);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		CouponBookItem item = listTouchCoupon.get(pos);
		

		// Visibility is set in both branches because a recycled row may have been hidden for a
		// different position.
		if (checkHideLocation(pos)) {
			holder.layoutLocation.setVisibility(View.GONE);
		} else {
			holder.layoutLocation.setVisibility(View.VISIBLE);
			String location = item.storeNm + " " + item.floorNo;
			holder.textLocation.setText(context.getString(R.string.msg_coupon_location, location));
		}

		mImageWorker.loadImage(item.thumbnail, holder.imgProfile);
		// The title is the category name plus a fixed suffix string.
		holder.textTitle.setText(item.categoryNm + " " + context.getString(R.string.coupon_book_item_tail));

		holder.textCount.setText(item.count + context.getString(R.string.msg_page));
		// Delete mode shows a checkbox image matching item.checked. Otherwise the arrow image
		// replaces any checkbox left on a recycled row.
		if (isDeleteMode) {
			if (item.checked) {
				holder.imgOption.setImageResource(R.drawable.cbox_sel);
			} else {
				holder.imgOption.setImageResource(R.drawable.cbox_nor);
			}
		} else {
			holder.imgOption.setImageResource(R.drawable.bt_arrow);
		}

		if (item.isNew) {
			holder.imgListNew.setVisibility(View.VISIBLE);
		} else {
			holder.imgListNew.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Row 0 always shows its location. Any later row hides it when its non-null floorNo equals the
	 * previous row's, so floors "1F", "1F", "2F" give show, hide, show. A null floorNo is always
	 * shown, and storeNm is not compared.
	 */
	private boolean checkHideLocation(int pos) {

		boolean isHide = false;

		if (pos != 0) {
			CouponBookItem curItem = listTouchCoupon.get(pos);
			CouponBookItem preItem = listTouchCoupon.get(pos - 1);
			if (curItem.floorNo != null) {
				isHide = curItem.floorNo.equals(preItem.floorNo);
			}
		}

		return isHide;

	}

	public void setDeleteMode(boolean checked) {
		isDeleteMode = checked;
		// The data set change makes the list call getView again, so every visible row swaps its
		// icon to the new mode.
		notifyDataSetChanged();
	}

	public boolean isDeleteMode() {
		return isDeleteMode;
	}

}
