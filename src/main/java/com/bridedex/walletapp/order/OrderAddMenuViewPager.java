/*
 * A ViewPager holding one OrderAddMenuView page per store, titled by store name, through an inner
 * adapter backed by two parallel lists that addViewPagerItem appends to together. init rebuilds
 * both lists and a fresh adapter and sets it, which is how setClearViewPagerItem empties the
 * pager. The adapter builds a page's rows when the page is first instantiated and keeps the page
 * objects in its list. mPageChangeListener is created here but not attached; callers fetch it with
 * getPageChangeListener. When scrolling settles it hides the soft keyboard and records the
 * selected page.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;

public class OrderAddMenuViewPager extends ViewPager
{
	private Context mCtx 							= null;	
	private ArrayList<String> mAlStrings			= null;
	private ArrayList<OrderAddMenuView> mAlView = null;
	private OrderMainPagerAdapter mPageAdp 			= null;
	private ViewPager.OnPageChangeListener mPageChangeListener 			= null;
	
	private int mNScrollState						= ViewPager.SCROLL_STATE_IDLE;
	private int mNPreSelect							= -1;
	
	public OrderAddMenuViewPager(Context context) 
	{
		super(context);
		
		init(context);
		installEvent(context);		
	}
	
	public OrderAddMenuViewPager(Context context, AttributeSet attrs) 
	{
		super(context, attrs);

		init(context);
		installEvent(context);
	}
	
	public void init(Context ctx)
	{
		mCtx = ctx;
		
		mAlStrings = null;
		mAlStrings = new ArrayList<String>();
		
		mAlView = null;
		mAlView = new ArrayList<OrderAddMenuView>();
		
		mPageAdp = null;
		mPageAdp = new OrderMainPagerAdapter( mCtx.getApplicationContext() );
		
		// Resetting these lets init serve both as first setup and as a full clear.
		mNScrollState = ViewPager.SCROLL_STATE_IDLE;;
		mNPreSelect = -1;
		
		setAdapter(mPageAdp);
		setCurrentItem(0, false);		
	}
	
	private void installEvent(final Context ctx)
	{
		mPageChangeListener = new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrollStateChanged(int nState)
			{
				mNScrollState = nState;
				
				if ( nState == ViewPager.SCROLL_STATE_IDLE )
				{
					// Once a scroll settles, the current page is re-run through onPageSelected,
					// because calls made mid-scroll do nothing there.
					onPageSelected( getCurrentItem() );
				}					
			}
			
			@Override
			public void onPageScrolled(int nPos, float fPosOffset, int nPosOffsetPixels)
			{
			}
			
			@Override
			public void onPageSelected(int nPos)
			{
				if ( mNScrollState == ViewPager.SCROLL_STATE_IDLE )
				{					
					InputMethodManager imm = (InputMethodManager)ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
					// Uses the selected page view's window token, so nPos must be a valid index
					// into mAlView.
					imm.hideSoftInputFromWindow(mAlView.get(nPos).getWindowToken(), 0); 
					
					if(mNPreSelect != getCurrentItem()){
						mNPreSelect = getCurrentItem();
					}
				}
			}
		};

	}
	
	
	public OnPageChangeListener getPageChangeListener() {
		return mPageChangeListener;
	}
	
	/**
	 * Appending the view and the title together keeps their indices aligned. Passing bRefresh
	 * false lets callers add several pages and then call refreshPageAdp once.
	 */
	public void addViewPagerItem(OrderAddMenuView flView, String strStoreName, boolean bRefresh){		
		mAlView.add(flView);
		mAlStrings.add(strStoreName);
		
		if(bRefresh == true){
			mPageAdp.notifyDataSetChanged();
		}
	}
	
	public void refreshPageAdp(){
		mPageAdp.notifyDataSetChanged();
	}
	
	public int getViewPagerItemSize(){		
		return mAlView.size();		
	}	
	
	public void setClearViewPagerItem(){
		// A new adapter is set. An indicator bound earlier keeps the old adapter for its titles
		// until setViewPager is called on it again.
		init(mCtx);
	}
	
	private class OrderMainPagerAdapter extends PagerAdapter
	{
		public OrderMainPagerAdapter(Context ctx){}
		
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
		public Object instantiateItem(View pager, int nPos)
		{
			Microlog.Info("OrderMainPagerAdapter::instantiateItem::nPos=" + nPos);
			// Rows are built on the first instantiate. Later instantiations of the same page add
			// nothing because of the guard in addDynamicViews.
			mAlView.get(nPos).addDynamicViews();
			((ViewPager)pager).addView(mAlView.get(nPos), 0);
			
			// The page view itself is returned as the key, which matches the identity check in
			// isViewFromObject.
			return mAlView.get(nPos);
		}
		
		@Override
		public void destroyItem(View pager, int nPos, Object view)
		{
			Microlog.Info("OrderMainPagerAdapter::destroyItem::nPos=" + nPos);
			((ViewPager)pager).removeView((View)view);
		}
		
		@Override
		public CharSequence getPageTitle(int position)
		{
			// Out-of-range positions give "", which the title indicator relies on when asking for
			// the neighbours of the first and last pages.
			if ((position < 0) || (position >= mAlStrings.size()))
			{
				return "";
			}
			else return mAlStrings.get(position);
		}
		

	}
	
	public ArrayList<OrderAddMenuView> getArrayView(){
		return mAlView;
	}
}
