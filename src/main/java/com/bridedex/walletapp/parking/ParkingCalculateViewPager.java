/*
 * ViewPager that keeps an ordered list of ParkingCalculateView pages and shows them through a
 * private adapter backed by that same list. addViewPagerItem appends a page and notifies the
 * adapter only when asked to. removeViewPagerItem leaves the adapter unnotified until
 * refreshPageAdp runs. setClearViewPagerItem empties the pager by building a new list and a new
 * adapter and resetting to page zero.
 */
package com.bridedex.walletapp.parking;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class ParkingCalculateViewPager extends ViewPager
{
	private Context mCtx = null;
	private ArrayList<ParkingCalculateView> mAlView = null;
	private ParkingCalculatePagerAdapter mPageAdp = null;


	public ParkingCalculateViewPager(Context ctx)
	{
		super(ctx);

		init(ctx);
		installEvent();
	}


	public ParkingCalculateViewPager(Context ctx, AttributeSet attrs)
	{
		super(ctx, attrs);


		init(ctx);
		installEvent();
	}


	public void init(Context ctx)
	{
		mCtx = ctx;
		mAlView = null;
		mAlView = new ArrayList<ParkingCalculateView>();
		mPageAdp = null;
		// A fresh adapter is created each time, so a clear through init drops every page the old
		// adapter tracked.
		mPageAdp = new ParkingCalculatePagerAdapter(mCtx.getApplicationContext());
		this.setAdapter(mPageAdp);
		this.setCurrentItem(0, false);
	}


	public void installEvent()
	{

	}


	public void addViewPagerItem(ParkingCalculateView flView, boolean bRefresh)
	{
		mAlView.add(flView);

		if(bRefresh)
			mPageAdp.notifyDataSetChanged();
	}

	public void refreshPageAdp()
	{
		mPageAdp.notifyDataSetChanged();
	}

	public int getViewPagerItemSize()
	{
		return mAlView.size();
	}

	public void removeViewPagerItem(int idx)
	{
		// An index at or past the size is ignored. A negative index passes this check, and
		// ArrayList.remove then throws IndexOutOfBoundsException.
		if(idx < mAlView.size())
			mAlView.remove(idx);
	}

	public void setClearViewPagerItem()
	{
		init(mCtx);
	}

	public ParkingCalculateCarData getCalculCarData(int index)
	{
		return mAlView.get(index).getCarData();
	}

	public ParkingCalculateView getCalculView(int index)
	{
		return mAlView.get(index);
	}


	private class ParkingCalculatePagerAdapter extends PagerAdapter
	{
		public ParkingCalculatePagerAdapter(Context ctx)
		{

		}


		@Override
		public int getCount()
		{
			int nCount = mAlView.size();
			return nCount;
		}


		@Override
		public boolean isViewFromObject(View view, Object obj)
		{
			return view == obj;
		}


		@Override
		public int getItemPosition(Object obj)
		{
			// A page still in the list keeps its current index. A removed page gets POSITION_NONE,
			// so the pager drops it on the next notifyDataSetChanged.
			int nIdx = mAlView.indexOf(obj);
			return nIdx < 0 ? POSITION_NONE : nIdx;
		}


		@Override
		public Object instantiateItem(View pager, int nPos)
		{
			((ViewPager)pager).addView(mAlView.get(nPos), 0);
			// The page itself is returned as the item key, which matches the identity check in
			// isViewFromObject.
			return mAlView.get(nPos);
		}


		@Override
		public void destroyItem(View pager, int nPos, Object view)
		{
			((ViewPager)pager).removeView((View)view);
		}

	}

}
