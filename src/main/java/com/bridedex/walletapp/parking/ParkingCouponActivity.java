/*
 * Shows the parking coupons passed in the launching intent as an expandable list grouped by store.
 * onCreate takes the first coupon of each distinct storeNo as a group header, in first-seen order.
 * setChildData then builds, for each header, the list of every coupon with that storeNo, and both
 * lists go to ParkingCouponExpandableAdapter.
 */
package com.bridedex.walletapp.parking;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;

import java.util.ArrayList;

public class ParkingCouponActivity extends Activity {

	private ExpandableListView mListView;
	private ArrayList<ParkingCouponData> groupData = new ArrayList<ParkingCouponData>();
	private ArrayList<ArrayList<ParkingCouponData>> childData = new ArrayList<ArrayList<ParkingCouponData>>();
	private ArrayList<ParkingCouponData> mParkingCouponData = null;
	
	/**
	 * Group i's children are all coupons whose storeNo equals group i's, in input order and
	 * including the header coupon, so childData lines up index for index with groupData. For
	 * stores A, B, A the result is [[A1, A3], [B]]. Each call appends a further full set, so it
	 * runs once after groupData is filled.
	 */
	public void setChildData()
	{
		for(int i=0;i<groupData.size();i++)
		{
			ArrayList<ParkingCouponData> tempArr = new ArrayList<ParkingCouponData>();
			for(int j=0;j<mParkingCouponData.size();j++)
			{
				if(groupData.get(i).getStoreNo().equals(mParkingCouponData.get(j).getStoreNo())){
					
					tempArr.add(mParkingCouponData.get(j));
				}
			}//for
			
			childData.add(tempArr);
		}//for
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_parking_coupon);
		
		// The extra must hold an ArrayList of ParkingCouponData under this key, because the loop
		// below reads its size directly.
		mParkingCouponData = (ArrayList<ParkingCouponData>) getIntent().getSerializableExtra("mParkingCouponData");
		
		for(int i=0;i<mParkingCouponData.size();i++)
		{
			// The first coupon always opens a group; later coupons open one only if no group yet
			// has their storeNo.
			if(i!=0){
				boolean isExist = false;
				for(int j=0;j<groupData.size();j++)
				{
					if(groupData.get(j).getStoreNo().equals(mParkingCouponData.get(i).getStoreNo())){
						
						isExist = true;
						
						Logger.infoLogWriter(groupData.get(j).getStoreNo());
						Logger.infoLogWriter(mParkingCouponData.get(i).getStoreNo());
						
						break;
					}
				}//for
				
				if(!isExist)
					groupData.add(mParkingCouponData.get(i));
				
			}else
				groupData.add(mParkingCouponData.get(i));
		}
		setChildData();
		
		mListView = (ExpandableListView) findViewById(R.id.elv_list);
		mListView.setAdapter(new ParkingCouponExpandableAdapter(
				this, groupData, childData));
		// Returning false from these listeners leaves the list's own expand, collapse and click
		// handling in place.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				return false;
			}
		});
		
		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				return false;
			}

		});

		mListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {

			}
		});

		mListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {

			}
		});
	}	
}
