/*
 * Contract for a page indicator that listens to page changes, binds to a ViewPager, changes its
 * page and relays events to a listener.
 */
package com.bridedex.walletapp.order;

import android.support.v4.view.ViewPager;

public interface OrderAddMenuViewPagerIndicator extends ViewPager.OnPageChangeListener 
{
	public void notifyDataSetChanged();
	
	public void setViewPager(ViewPager view);
	
	public void setViewPager(ViewPager view, int nInitialPosition);
	
	public void setCurrentItem(int nItem);
	
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
	
}
