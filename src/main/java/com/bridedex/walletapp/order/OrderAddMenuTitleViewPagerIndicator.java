/*
 * Shows a strip of three titles (previous, current and next page) above a ViewPager, with left and
 * right arrow images, and lets the user change pages by tapping either side of the strip or
 * dragging across it. setViewPager binds the pager, registers this object as its page-change
 * listener and reads the page count once. Page callbacks then update m_nCurrentPage, call
 * updateTitleImg and pass each event on to an optional outside listener. Touches that the
 * RelativeLayout does not consume become fake drags on the bound pager or one-page steps. Titles
 * come from the adapter captured in checkViewPager, so a successful setViewPager must come before
 * any page event or touch.
 */
package com.bridedex.walletapp.order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridedex.walletapp.R;

public class OrderAddMenuTitleViewPagerIndicator extends RelativeLayout implements OrderAddMenuViewPagerIndicator
{
	private static final int INVALID_POINTER 					= -1;
	
	/**
	 * Last state reported by onPageScrollStateChanged. While it is not idle, onPageSelected leaves
	 * the titles alone and onPageScrolled drives them instead.
	 */
	private int m_nScrollState;
	private ViewPager m_vpMain 						= null;
	private ViewPager.OnPageChangeListener m_vpChangeListener 	= null;
	private TextView m_tvPrevTitleItem 					= null;
	private TextView m_tvCurTitleItem 					= null;
	private TextView m_tvNextTitleItem 					= null;
	private ImageView m_ivPrev 							= null;
	private ImageView m_ivNext 							= null;
	private int m_nTotalCount 							= 0;
	private int m_nActivePointerId 						= INVALID_POINTER;
	/**
	 * Last x position of the active pointer. Each ACTION_MOVE measures its delta from here.
	 */
	private float m_nLastMotionX 						= -1;
	/**
	 * Stays -1 until a pager is bound. During a scroll it follows the page nearest the centre, and
	 * the tap handling in onTouchEvent steps from it.
	 */
	private int m_nCurrentPage							= -1;
	/**
	 * Becomes true once a move passes 10 px from the last x. On release it chooses between a tap
	 * step and ending the fake drag.
	 */
	private boolean m_bDragging							= false;
	
	private PagerAdapter mPagerAdapter					= null;
	
	public OrderAddMenuTitleViewPagerIndicator(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		
		// The children are inflated here so that every view field is set before any setter or page
		// callback uses it.
		addContent(context);
	}
	
	private int getTotalCount() {
		return m_nTotalCount;
	}
	
	private void setTotalCount(int nTotalCount) {
		m_nTotalCount = nTotalCount;
	}
	
	public int getCurrentPageIndex() {
		return m_nCurrentPage;
	}
	
	public OrderAddMenuTitleViewPagerIndicator(Context context) 
	{
		this(context, null);
	}
	
	// To add Content, call this method in the Constructor.
	private void addContent(Context ctx)
	{			
		LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with attachToRoot false and then added explicitly, so its root
		// becomes a single child of this RelativeLayout.
		View view = inflater.inflate(R.layout.main_order_view_pager_indicator, this, false);
		addView(view);
		
		m_tvPrevTitleItem = (TextView)view.findViewById(R.id.main_order_view_pager_indicator_tv_prev);
		m_tvCurTitleItem = (TextView)view.findViewById(R.id.main_order_view_pager_indicator_tv_cur);
		m_tvNextTitleItem = (TextView)view.findViewById(R.id.main_order_view_pager_indicator_tv_next);
		
		m_ivPrev = (ImageView)view.findViewById(R.id.main_order_view_pager_indicator_iv_prev);
		m_ivNext = (ImageView)view.findViewById(R.id.main_order_view_pager_indicator_iv_next);
	}
	
	/**
	 * Blanks all three titles and hides both arrows with GONE. The next updateTitleImg call makes
	 * them VISIBLE or INVISIBLE again.
	 */
	public void initTitleName() {
		m_tvPrevTitleItem.setText("");
		m_tvCurTitleItem.setText("");
		m_tvNextTitleItem.setText("");
		
		m_ivPrev.setVisibility(View.GONE);
		m_ivNext.setVisibility(View.GONE);
	}

	@Override
	public void notifyDataSetChanged() 
	{
		// Only redraws. It does not re-read the adapter's count or titles, so getTotalCount keeps
		// the value read at binding.
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int nState) 
	{
		m_nScrollState = nState;
		
		if (m_vpChangeListener != null)
		{
			m_vpChangeListener.onPageScrollStateChanged(nState);
		}		
	}

	@Override
	public void onPageScrolled(int nPosition, float fPositionOffset,int nPositionOffsetPixels) 
	{
		// Example with width 1000 and offset 700: adjustOffset gives (700+500)%1000-500 = -300.
		// adjustPosition then moves to the next page, so the titles switch once a page fills more
		// than half the width.
		nPositionOffsetPixels = adjustOffset(nPositionOffsetPixels);
		nPosition = adjustPosition(nPosition, nPositionOffsetPixels);
		
		updateTitleImg(nPosition);
		m_nCurrentPage = nPosition;
		
		if (m_vpChangeListener != null) 
		{
			// The outside listener receives the adjusted position and signed pixel offset, but the
			// unadjusted fPositionOffset.
			m_vpChangeListener.onPageScrolled(nPosition, fPositionOffset, nPositionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int nPosition) 
	{
		// Mid-scroll selections are ignored here because onPageScrolled already tracks the page
		// under the centre.
		if (m_nScrollState == ViewPager.SCROLL_STATE_IDLE) 
		{
			m_nCurrentPage = nPosition;
			updateTitleImg(m_nCurrentPage);
		}
		
        if (m_vpChangeListener != null) 
        {
        	m_vpChangeListener.onPageSelected(nPosition);
        }
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) 
	{
		m_vpChangeListener = listener;
	}
	
	@Override
	public void setViewPager(ViewPager view) 
	{
		// checkViewPager unhooks this view from any previously bound pager and captures the new
		// adapter for getTitle. When it returns false, m_vpMain, the count and the titles are left
		// as they were.
		boolean bRet = checkViewPager(view);
		
		if(bRet == true){		
			m_vpMain = view;
			// This replaces whatever listener the pager had. Outside code gets page events by
			// registering through setOnPageChangeListener on this indicator.
			m_vpMain.setOnPageChangeListener(this);
			m_nCurrentPage = m_vpMain.getCurrentItem();
			setTotalCount(m_vpMain.getAdapter().getCount());
			
			updateTitleImg(m_nCurrentPage);
		}
	}
	
	@Override
	public void setViewPager(ViewPager view, int initialPosition) 
	{
		// If no pager has ever been bound successfully, the following setCurrentItem throws
		// IllegalStateException.
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	private boolean checkViewPager(ViewPager view)
	{		
		if(m_vpMain != null)
		{
			m_vpMain.setOnPageChangeListener(null);
		}
		
		mPagerAdapter = view.getAdapter();
		if(mPagerAdapter == null )
		{
			return false;
		} else 
		{
			return true;
		}		
	}

	@Override
	public void setCurrentItem(int nPosition) 
	{
		if (m_vpMain == null) 
		{
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		
		m_vpMain.setCurrentItem(nPosition);
		// m_nCurrentPage stores the position exactly as passed, and the titles are redrawn for it
		// at once rather than waiting for callbacks.
		m_nCurrentPage = nPosition;
		updateTitleImg(m_nCurrentPage);
	}

	/**
	 * Example with 3 pages at position 0: the previous title and arrow become INVISIBLE, the next
	 * ones VISIBLE, and the titles come from positions -1, 0 and 1. INVISIBLE keeps the hidden
	 * views' layout space.
	 */
	private void updateTitleImg(int nPosition) {
		m_tvPrevTitleItem.setVisibility( (nPosition == 0) ? View.INVISIBLE : View.VISIBLE);
		m_tvNextTitleItem.setVisibility( (nPosition == (getTotalCount() -1) ) ? View.INVISIBLE :View.VISIBLE);
		
		m_ivPrev.setVisibility( (nPosition == 0) ? View.INVISIBLE : View.VISIBLE);
		m_ivNext.setVisibility( (nPosition == (getTotalCount() -1) ) ? View.INVISIBLE :View.VISIBLE);
		
		m_tvPrevTitleItem.setText(getTitle(nPosition - 1));
		m_tvCurTitleItem.setText(getTitle(nPosition));
		m_tvNextTitleItem.setText(getTitle(nPosition + 1));
	}
	
	/**
	 * The adapter is asked for positions -1 and count as well, so it must accept out-of-range
	 * positions. A null title becomes an empty string.
	 */
	private CharSequence getTitle(int i) 
	{
        CharSequence title = mPagerAdapter.getPageTitle(i);
        if (title == null) 
        {
            title = "";
        }
        return title.toString();
    }
	
	@Override
	@SuppressLint("ClickableViewAccessibility")
	public boolean onTouchEvent(MotionEvent ev)
	{
		// Events the RelativeLayout itself consumes, such as clicks it handles, never reach the
		// pager logic.
		if (super.onTouchEvent(ev))
		{
			return true;
		}
		
		// Returning false here does not claim the gesture, so Android sends no further events of
		// that gesture to this view.
		if ((m_vpMain == null) || (m_vpMain.getAdapter().getCount() == 0))
		{
			return false;
		}
		
		final int nAction = ev.getAction();
		
		// Masking removes the pointer-index bits so that secondary-pointer down and up events
		// match their cases.
		switch (nAction & MotionEventCompat.ACTION_MASK)
		{
			case MotionEvent.ACTION_DOWN:
			{
				m_nActivePointerId = MotionEventCompat.getPointerId(ev, 0);
				m_nLastMotionX = ev.getX();
				break;
			}
			
			case MotionEvent.ACTION_MOVE:
			{
				final int nActivePointerIndex = MotionEventCompat.findPointerIndex(ev, m_nActivePointerId);
				final float fXPoint = MotionEventCompat.getX(ev, nActivePointerIndex);
				final float fDeltaX = fXPoint - m_nLastMotionX;
				
				if (!m_bDragging && Math.abs(fDeltaX) > 10)
				{
					m_bDragging = true;
				}
				
				if (m_bDragging) 
				{
					if (!m_vpMain.isFakeDragging())
					{
						m_vpMain.beginFakeDrag();
					}

					// The baseline moves only while dragging, so movement before the threshold
					// builds up. Moves of 4, 8 and 12 px from the down point give deltas 4, 8 and
					// 12; the third starts the drag and feeds all 12 px at once.
					m_nLastMotionX = fXPoint;
					m_vpMain.fakeDragBy(fDeltaX);
				}
				break;
			}
			
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
			{
				if (!m_bDragging) 
				{
					// Example with width 600: half is 300 and a sixth is 100, so a release at
					// x<200 steps back, x>400 steps forward, and the middle third does nothing.
					final int nCount = getTotalCount();
					final int nWidth = getWidth();
					final float fHalfWidth = nWidth / 2f;
					final float fSixthWidth = nWidth / 6f;
					
					if ((m_nCurrentPage > 0) && (ev.getX() < fHalfWidth - fSixthWidth))
					{
						m_vpMain.setCurrentItem(m_nCurrentPage - 1);
						// Returns before the reset below. The next ACTION_DOWN overwrites the
						// pointer id and last x anyway.
						return true;
					}
					else if ((m_nCurrentPage < nCount - 1) && (ev.getX() > fHalfWidth + fSixthWidth)) 
					{
						m_vpMain.setCurrentItem(m_nCurrentPage + 1);
						return true;
					}
				}
				
				m_bDragging = false;
				m_nActivePointerId = INVALID_POINTER;
				// Ending the fake drag lets the pager settle on the nearest page.
				if (m_vpMain.isFakeDragging()) m_vpMain.endFakeDrag();
				break;
			}
			
			case MotionEventCompat.ACTION_POINTER_DOWN: 
			{
				// The new finger becomes the active pointer, and its x becomes the baseline so the
				// drag goes on without a jump.
				final int nIndex = MotionEventCompat.getActionIndex(ev);
				final float fXPoint = MotionEventCompat.getX(ev, nIndex);
				m_nLastMotionX = fXPoint;
				m_nActivePointerId = MotionEventCompat.getPointerId(ev, nIndex);
				break;
			}
			case MotionEventCompat.ACTION_POINTER_UP: 
			{
				final int nPointerIndex = MotionEventCompat.getActionIndex(ev); 
	            final int nPointerId = MotionEventCompat.getPointerId(ev, nPointerIndex); 
	            if (nPointerId == m_nActivePointerId) 
	            {
	                // This was our active pointer going up. Choose a new
	                // active pointer and adjust accordingly.
	                final int nNewPointerIndex = nPointerIndex == 0 ? 1 : 0;
	                m_nActivePointerId = MotionEventCompat.getPointerId(ev, nNewPointerIndex);
	            }
	            
	            // The baseline is reset to the remaining active pointer's x, so the next move
	            // delta is measured from that finger.
	            m_nLastMotionX = MotionEventCompat.getX(ev, MotionEventCompat.findPointerIndex(ev, m_nActivePointerId));
	            break;
			}
		}
		
		return true;
	}
	
	/**
	 * Maps an offset in [0, width) into [-width/2, width/2). With width 1000, 200 stays 200 and
	 * 700 becomes -300.
	 */
	int adjustOffset(int nPositionOffsetPixels)
	{
		return (nPositionOffsetPixels + getWidth() / 2) % getWidth() - getWidth() / 2;
	}
	
	/**
	 * A negative adjusted offset means the next page covers more than half the view, so that page
	 * is reported.
	 */
	int adjustPosition(int nGivenPosition, int nOffset) 
	{
        int nPos = nGivenPosition;
        if (nOffset < 0)
        {
        	nPos++;
        }
        return nPos;
	}

	/**
	 * Switches the text colour and swaps the arrow drawables between the dim and normal sets.
	 * Touch handling is unchanged.
	 */
	public void setDimView(boolean bDim){
		
		if(bDim == true){
			m_tvPrevTitleItem.setTextColor(0xff4c4a4c);
			m_tvCurTitleItem.setTextColor(0xff4c4a4c);
			m_tvNextTitleItem.setTextColor(0xff4c4a4c);
			
			m_ivPrev.setImageResource(R.drawable.s_arrow_l_dim);
			m_ivNext.setImageResource(R.drawable.s_arrow_r_dim);
			
		}else{
			m_tvPrevTitleItem.setTextColor(Color.WHITE);
			m_tvCurTitleItem.setTextColor(Color.WHITE);
			m_tvNextTitleItem.setTextColor(Color.WHITE);
			
			m_ivPrev.setImageResource(R.drawable.s_arrow_l);
			m_ivNext.setImageResource(R.drawable.s_arrow_r);
		}
	}
	
}
