/*
 * Shows two parallel lists held as given, not copied: a group layout per store and an item layout
 * per coupon, with rows reused through a ViewHolder kept in the view tag. Changes the caller makes
 * to the lists show after notifyDataSetChanged. The child list needs one entry per group.
 */
package com.bridedex.walletapp.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.bridedex.walletapp.R;

import java.util.ArrayList;

/**
 * Parking coupons grouped by store: a group row shows the store name, a child row the coupon name
 * and its end date. childs.get(i) holds the coupons of groups.get(i).
 */
public class ParkingCouponExpandableAdapter extends BaseExpandableListAdapter
{
	private ArrayList<ParkingCouponData> mGroups = null;
	private ArrayList<ArrayList<ParkingCouponData>> mChilds = null;
	private LayoutInflater mInflater = null;

	/**
	 * One holder type serves both rows: group rows fill only tvStore, and child rows only tvName
	 * and tvDate. Group and child views are reused separately, so a holder only ever meets its own
	 * layout.
	 */
	public class ViewHolder {
		TextView tvStore = null;
		TextView tvName = null;
		TextView tvDate = null;
	}

	//생성자
	public ParkingCouponExpandableAdapter(Context ctx, ArrayList<ParkingCouponData> groups,
			ArrayList<ArrayList<ParkingCouponData>> childs)
	{
		mGroups = groups;
		mChilds = childs;
		mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getGroupCount()
	{
		return mGroups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group without a child list entry throws here, which is why the two lists must match in
		// length.
		return mChilds.get(groupPosition).size();
	}

	@Override
	public ParkingCouponData getGroup(int groupPosition)
	{
		return mGroups.get(groupPosition);
	}

	@Override
	public ParkingCouponData getChild(int groupPosition, int childPosition)
	{
		return mChilds.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		// Child ids restart at 0 in every group; with hasStableIds false the list does not rely on
		// them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{
			// attachToRoot is false because the list adds the row itself; the parent is passed so
			// the layout params are kept.
			convertView = mInflater.inflate(R.layout.main_parking_coupon_group, parent, false);
			vh = new ViewHolder();
			vh.tvStore = (TextView) convertView.findViewById(R.id.parking_coupon_tv_store);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		vh.tvStore.setText(getGroup(groupPosition).getStoreNm());

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		ViewHolder vh;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.main_parking_coupon_item, parent, false);
			vh = new ViewHolder();
			vh.tvName = (TextView) convertView.findViewById(R.id.parking_coupon_tv_name);
			vh.tvDate = (TextView) convertView.findViewById(R.id.parking_coupon_tv_enddate);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		ParkingCouponData coupon = getChild(groupPosition, childPosition);
		vh.tvName.setText(coupon.getCouponNm());
		// The end date is reformatted first and then placed into the resource's format string.
		vh.tvDate.setText(String.format(parent.getContext().getString(R.string.parking_calculate_coupon_end_date),
				convertDateFormat(coupon.getEndDate())));

		return convertView;
	}

	/**
	 * yyyyMMdd to yyyy.MM.dd
	 */
	private String convertDateFormat(String date)
	{
		// A value shorter than eight characters throws StringIndexOutOfBoundsException; anything
		// past the eighth character is dropped.
		return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
	}
}
