/*
 * Binds a list of ParkingCarData into rows of the given layout, each row showing one car number
 * formatted for display by ParkingUtility.convertCarDataToString. Rows are reused through a
 * ViewHolder kept in the view's tag.
 */
package com.bridedex.walletapp.parking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;

public class ParkingTodayCarListAdapter extends ArrayAdapter<ParkingCarData>
{
	private Context mCtx = null;
	private int mResID = -1;
	private ArrayList<ParkingCarData> mAlsItems = null;
	private LayoutInflater mInflater = null;
	public class ViewHolder {
		TextView tvName = null;
	}

	
	//생성자
	public ParkingTodayCarListAdapter(Context ctx, int nResID, ArrayList<ParkingCarData> aylsItems) 
	{
		super(ctx, nResID, aylsItems); 
		
		mCtx = ctx;
		mResID = nResID;
		mAlsItems = aylsItems;
		// The inflater comes from the context passed in, and getView uses it to build new rows.
		mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}


	public View getView(int nPos, View vwConvertView, ViewGroup vgParent)
	{
		Microlog.Debug("ParkingTodayCarListAdapter::getView()");
		Microlog.Debug("nPos=" + nPos);
		Microlog.Debug("vwConvertView=" + vwConvertView);
		Microlog.Debug("vgParent=" + vgParent);
		
		// The position indexes the list passed to the constructor, the same list the superclass
		// holds.
		final ParkingCarData dtParkingTodayCar = mAlsItems.get(nPos);

		ViewHolder vh;
		if (vwConvertView == null)
		{
			vwConvertView = mInflater.inflate(mResID, null);
			vh = new ViewHolder();
			vh.tvName = (TextView) vwConvertView.findViewById(R.id.parking_todaycar_tv_name);
			// Storing the holder on the row lets a recycled view skip findViewById.
			vwConvertView.setTag(vh);
		}
		else
		{
			vh = (ViewHolder) vwConvertView.getTag();
		}

		if (dtParkingTodayCar != null) {
			// carNo1 is left out when it is empty; otherwise all four parts are joined with
			// spaces. A null item leaves the row's earlier text in place.
			vh.tvName.setText(ParkingUtility.convertCarDataToString(dtParkingTodayCar));
		}

		return vwConvertView;
	}
}
