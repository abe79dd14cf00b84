/*
 * Holds ticket list pages in a ViewPager through a private adapter that reads the same mAlView
 * list the pager fills. addViewPagerItem appends a page and refreshes only when asked, so several
 * pages can be added before a single notifyDataSetChanged. The adapter reports each page's list
 * index as its position, or POSITION_NONE once the page has left the list, so a refresh drops
 * removed pages.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 주문번호 티켓 목록 뷰 페이져
 */
public class OrderWaitingNumberTicketListViewPager extends ViewPager {
    /**
     * Page views in display order, shared with the adapter, which uses these same objects as page
     * keys.
     */
    private ArrayList<OrderWaitingNumberTicketView> mAlView = new ArrayList<OrderWaitingNumberTicketView>();
    private OrderWaitingNumberTicketPagerAdapter mPageAdp = null;
    
    public OrderWaitingNumberTicketListViewPager(Context context){
        super(context);
        init(context);
        installEvent();
    }
    public OrderWaitingNumberTicketListViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context);
        installEvent();
    }
    
    /**
     * Context Param 
     * @param context
     */
    public void init(Context context){
    	// The adapter is built once per pager with the application context, and the pager starts
    	// on page 0.
    	mPageAdp = new OrderWaitingNumberTicketPagerAdapter(context.getApplicationContext());
    	this.setAdapter(mPageAdp);
    	this.setCurrentItem(0, false);
    }
    
    /**
     * Event Init
     */
    public void installEvent(){
    }
    
    /**
     * ViewPager 의 Item 추가
     * @param flView
     */
    public void addViewPagerItem(OrderWaitingNumberTicketView flView,boolean bRefresh){
    	mAlView.add(flView);
    	// Without bRefresh the new page is not reported to the adapter until notifyDataSetChanged
    	// is called.
    	if(bRefresh){
    		mPageAdp.notifyDataSetChanged();
    	}
    }

    /**
     * 뷰페져의 view 리턴
     * @param nIndex
     * @return
     */
    public OrderWaitingNumberTicketView getViewPagerItem(int nIndex){
    	return mAlView.get(nIndex);
    }
    
    /**
     * 뷰페져의 뷰 사이즈
     * @return
     */
    public int getViewPagerItemSize(){
    	return mAlView.size();
    }
    
    /**
     * 뷰페져의 데이터를 DataSetChanged 한다.
     */
    public void notifyDataSetChanged(){
    	// Jumps back to the first page after the adapter refreshes.
    	mPageAdp.notifyDataSetChanged();
    	this.setCurrentItem(0);
    }
    
    /**
     * ViewPager 의 Item 제거
     * @param nIdx
     */
    public void removeViewPagerItem(int nIdx){
        // Detaches the page and drops it from the list without notifying the adapter; a later
        // notifyDataSetChanged brings the count in line.
        this.removeView(mAlView.get(nIdx));
        mAlView.remove(nIdx);
    }
    private class OrderWaitingNumberTicketPagerAdapter extends PagerAdapter{
    	public OrderWaitingNumberTicketPagerAdapter(Context context){
    	}
    	/**
    	 * ViewPager 의 사이즈를구한다.
    	 */
    	@Override
        public int getCount() {
    		int nCount = mAlView.size();
            return nCount;
        }
        @Override
        public int getItemPosition(Object object) {
               // A page still in the list keeps its current index; a removed one returns
               // POSITION_NONE, so the pager destroys it on refresh.
               int nIdx = mAlView.indexOf(object);
               return nIdx >= 0 ? nIdx : POSITION_NONE;
        }
        @Override
        public boolean isViewFromObject(View v, Object o) {
               // Pages are their own keys, because instantiateItem returns the view itself.
               return v == o;
        }
        /**
         * 뷰 생성.
         */
        @Override
        public Object instantiateItem(View pager, int nIdx) {
               ((ViewPager) pager).addView(mAlView.get(nIdx), 0);
               // Added at child index 0, and the same view is returned as the key that
               // isViewFromObject compares.
               return mAlView.get(nIdx);
        }
        /**
         * 뷰 제거
         */
        @Override
        public void destroyItem(View pager, int nIdx, Object view) {
               ((ViewPager) pager).removeView((View) view);
        }
    }
}
