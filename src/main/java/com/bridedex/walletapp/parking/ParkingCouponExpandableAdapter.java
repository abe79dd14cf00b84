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
 * Parking coupons grouped by store: a group row shows the store name, a child row the coupon name,
 * its free time and its period. childs.get(i) holds the coupons of groups.get(i).
 */
public class ParkingCouponExpandableAdapter extends BaseExpandableListAdapter
{
	private ArrayList<ParkingCouponData> mGroups = null;
	private ArrayList<ArrayList<ParkingCouponData>> mChilds = null;
	private LayoutInflater mInflater = null;

	public class ViewHolder {
		TextView tvStore = null;
		TextView tvName = null;
		TextView tvTime = null;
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
			vh.tvTime = (TextView) convertView.findViewById(R.id.parking_coupon_tv_time);
			vh.tvDate = (TextView) convertView.findViewById(R.id.parking_coupon_tv_enddate);
			convertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) convertView.getTag();
		}

		ParkingCouponData coupon = getChild(groupPosition, childPosition);
		vh.tvName.setText(coupon.getCouponNm());
		// 무료 시간, e.g. "135" shows "2시간 15분 무료"
		vh.tvTime.setText(ParkingUtility.convertMinuteTimeFormat(coupon.getCpnFreeTime()) + "무료");
		vh.tvDate.setText(convertDateFormat(coupon.getStartDate()) + " ~ " + convertDateFormat(coupon.getEndDate()));

		return convertView;
	}

	/**
	 * yyyyMMdd to yyyy.MM.dd; shorter text is shown as it is.
	 */
	private String convertDateFormat(String date)
	{
		if (date == null || date.length() < 8)
			return date;
		return date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
	}
}
