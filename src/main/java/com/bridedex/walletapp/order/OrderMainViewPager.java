/*
 * Shows a list of caller-supplied FrameLayouts as swipeable pages through a private adapter that
 * reads the shared list mAlView for both page count and page views. Callers append pages with
 * addViewPagerItem and then refresh the adapter, either through its flag or through
 * refreshPageAdp. setClearViewPagerItem empties the pager by re-running init, which builds a new
 * list and a new adapter and returns to the first page.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**************************************************
 * 설명
 * 주문 페이지 뷰페이저
 *
 **************************************************/
public class OrderMainViewPager extends ViewPager{
	
	/**
	 * Kept so that setClearViewPagerItem can rebuild the adapter with the same context.
	 */
	private Context mCtx						 = null;

	/**
	 * Page n is element n of this list, because the adapter's getCount and instantiateItem read it
	 * directly.
	 */
	private ArrayList<FrameLayout>	mAlView 	 = null;
	private OrderMainPagerAdapter 	mPageAdp 	 = null;
	
	public OrderMainViewPager(Context a_context) {
		super(a_context);
		init(a_context);
		installEvent();
	}
	public OrderMainViewPager(Context a_context, AttributeSet a_attributeSet) {
		super(a_context, a_attributeSet);
		init(a_context);
		installEvent();
	}
	
	/**
	 * Called from both constructors and from setClearViewPagerItem; installing a fresh adapter
	 * with a fresh empty list drops every page that was shown before.
	 */
	public void init(Context a_context){

		mCtx = a_context;
		
		mAlView = null;
		mAlView = new ArrayList<FrameLayout>();
		mPageAdp = null;
		mPageAdp = new OrderMainPagerAdapter(mCtx.getApplicationContext());
		setAdapter(mPageAdp);
		setCurrentItem(0, false);
		
	}
	
	public void installEvent(){
		
	}
	
	/**
	 * With a_blRefresh false the adapter is not notified, so the pager keeps its old page count
	 * until refreshPageAdp is called.
	 */
	public void addViewPagerItem(FrameLayout a_flView, boolean a_blRefresh){
		
		mAlView.add(a_flView);
		if(a_blRefresh){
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
		init(mCtx);	
	}
	
	
	private class OrderMainPagerAdapter extends PagerAdapter{
		
		public OrderMainPagerAdapter(Context a_context){
			
		}
		@Override
		public int getCount() {
			int nCount = mAlView.size();
			return nCount;
		}
		@Override
		public boolean isViewFromObject(View a_view, Object a_obj) {
			// The key object returned by instantiateItem is the page view itself, so an identity
			// comparison is enough.
			return a_view == a_obj;
		}
		@Override
		public Object instantiateItem(View a_pager, int a_nPos) {
			((ViewPager) a_pager).addView(mAlView.get(a_nPos), 0);
			// Returns the same FrameLayout that was added, which is the object destroyItem later
			// removes.
			return mAlView.get(a_nPos);
		}
		@Override
		public void destroyItem(View a_pager, int a_nPos, Object a_obj) {
			((ViewPager) a_pager).removeView((View) a_obj);			
		}
	}
}
