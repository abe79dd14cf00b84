/*
 * Binds a list of ParkingCouponData into rows of the given layout, showing each coupon's name, a
 * formatted end date and a store name. Each row also has a checkbox, ticked only on the row whose
 * position equals the index passed to the constructor. Rows are inflated once and then reused
 * through a ViewHolder kept in the view's tag.
 */
package com.bridedex.walletapp.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;

public class ParkingCouponListAdapter extends ArrayAdapter<ParkingCouponData>
{
	private Context mCtx = null;
	private int mResID = -1;
	private ArrayList<ParkingCouponData> mAlsItems = null;
	private LayoutInflater mInflater = null;
	/**
	 * Position of the one row drawn as checked; it is assigned only in the constructor.
	 */
	private int mCheckedIndex = 0;
	/**
	 * Caches a row's child views, so findViewById runs only when a row is first inflated.
	 */
	public class ViewHolder {
		CheckBox cbChoice = null;
		TextView tvName = null;
		TextView tvEndDate = null;
		TextView tvStore = null;
	}

	
	//생성자
	public ParkingCouponListAdapter(Context ctx, int nResID, ArrayList<ParkingCouponData> aylsItems, 
			int checkedIndex)
	{
		super(ctx, nResID, aylsItems); 
		
		mCtx = ctx;
		mResID = nResID;
		mAlsItems = aylsItems;
		mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	
		mCheckedIndex = checkedIndex;
	}


	public View getView(int nPos, View vwConvertView, ViewGroup vgParent)
	{
		Microlog.Debug("ParkingCouponListAdapter::getView()");
		Microlog.Debug("nPos=" + nPos);
		Microlog.Debug("vwConvertView=" + vwConvertView);
		Microlog.Debug("vgParent=" + vgParent);
		
		// The position indexes the same list handed to the superclass, so it must be below that
		// list's size.
		final ParkingCouponData dtParkingCoupon = mAlsItems.get(nPos);

		ViewHolder vh;
		if (vwConvertView == null)
		{
			vwConvertView = mInflater.inflate(mResID, null);
			vh = new ViewHolder();
			vh.cbChoice = (CheckBox) vwConvertView.findViewById(R.id.parking_coupon_cb);
			vh.tvName = (TextView) vwConvertView.findViewById(R.id.parking_coupon_tv_name);
			vh.tvEndDate = (TextView) vwConvertView.findViewById(R.id.parking_coupon_tv_enddate);
			vh.tvStore = (TextView) vwConvertView.findViewById(R.id.parking_coupon_tv_store);
			
			// Storing the holder on the row lets a recycled row skip the lookups by taking the
			// else branch.
			vwConvertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) vwConvertView.getTag();
		}

		if (dtParkingCoupon != null) {
			// Both states are set because a recycled row may still carry the check from the
			// position it showed before.
			if (mCheckedIndex == nPos)
				vh.cbChoice.setChecked(true);
			else 
				vh.cbChoice.setChecked(false);
			vh.tvName.setText(dtParkingCoupon.getCouponNm());

			// Both lines are hidden only when the end date and the store name are both empty;
			// otherwise the end date must have at least eight characters.
			if (dtParkingCoupon.getEndDate().isEmpty() && dtParkingCoupon.getStoreNm().isEmpty())
			{
				vh.tvEndDate.setVisibility(View.GONE);
				vh.tvStore.setVisibility(View.GONE);
			}
			else
			{
				String endDate = "";
				// Splits an eight-character yyyyMMdd value with dots, so "12345678" becomes
				// "1234.56.78".
				endDate=dtParkingCoupon.getEndDate().substring(0,4) + "."
						+ dtParkingCoupon.getEndDate().substring(4,6) + "."
						+ dtParkingCoupon.getEndDate().substring(6,8);

				vh.tvEndDate.setText(String.format(mCtx.getString(R.string.parking_calculate_coupon_end_date), endDate));
				vh.tvStore.setText(String.format(mCtx.getString(R.string.parking_calculate_coupon_store_nm),
						dtParkingCoupon.getStoreNm()));

				// Visibility is restored here because a reused row may have been hidden by the
				// branch above.
				vh.tvEndDate.setVisibility(View.VISIBLE);
				vh.tvStore.setVisibility(View.VISIBLE);
			}
		}

		return vwConvertView;
	}

}
