/*
 * Lists the user's waiting-number tickets in a ViewPager, with six ticket slots per page and a row
 * of page dots. The list is requested with network task 139 for the store code from OrderApCheck:
 * on creation, when request 133 returns, and when ACTION_REFRESH_LIST is broadcast.
 * handlingSequence passes the response map to addViewPagerItems. That method rebuilds the ticket
 * list, records how many tickets are unused, resizes the pager and fills every slot. A click on
 * one of the six slot views is mapped to a list index through the current page and opens the next
 * activity with that ticket's details.
 */
package com.bridedex.walletapp.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;

import java.util.ArrayList;
import java.util.Map;

public class OrderWaitingNumberTicketActivity extends IActivityCommon implements View.OnClickListener
{
	public static final String NAME = "OrderWaitingNumberTicketActivity";
	public static final String ACTION_REFRESH_LIST = "com.bridedex.wallet.order.refreshlist";	
	public static OrderWaitingNumberTicketActivity _inst;
	public static int nUseableTicektCnt = 0;
	
	/**
	 * Ticket slots per page; used both to size the pages and to turn a slot click into a list
	 * index.
	 */
	private final int TOTAL_TICKET_CNT = 6;
	
	private OrderWaitingNumberTicketListViewPager mVpTicketList = null;
	private ArrayList<OrderWaitingTicketItem> mTicketList = null;
	/**
	 * Replaced in onCreate by the store code of the AP info found by OrderApCheck.
	 */
	private String mStoreCd = "14";
	private OrderWaitingTicketItem mSelectedItem = null;
	private ArrayList<OrderWaitingTicketDetailItem> mPluDetailList = new ArrayList<OrderWaitingTicketDetailItem>();
	
	private ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener()
	{
		@Override
		public void onPageScrolled(int nPos, float fPosOffset, int nPosOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int nPos)
		{
			// Rebuilds the dots on each page change so that the selected page's dot is
			// highlighted.
			createDotPanel(mVpTicketList.getViewPagerItemSize(), nPos);
		}

		@Override
		public void onPageScrollStateChanged(int nState)
		{
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		_inst = this;
		
		setContentView(R.layout.main_order_waiting_number_ticket);
		
		mVpTicketList = (OrderWaitingNumberTicketListViewPager) findViewById(R.id.view_pager_ticket_list);
		mVpTicketList.setOnPageChangeListener(mPageChangeListener);
			
		mTicketList = new ArrayList<OrderWaitingTicketItem>();
		
		// AppInit runs only when the network operator is not set yet, so mNetOperator is available
		// before the task below is built.
		if(mNetOperator == null)
			AppInit(this);

		OrderApCheck.ApInfoData data = OrderApCheck.getInstance(OrderWaitingNumberTicketActivity.this).getFindApInfo();
		mStoreCd = data.getStoreCode();

		// Registered here and unregistered in onDestroy, so refresh broadcasts reach the activity
		// while it exists.
		registerReceiver(mRefreshBroadcastReceiver, new IntentFilter(ACTION_REFRESH_LIST));
		
		showLoading(this, true);
		// Request code 139 is the one handlingSequence matches to rebuild the list.
		addNetTask(139, mNetOperator.getStartServiceSS039("0001", mStoreCd));
		startNetTask();
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public boolean backPrevState(Bundle bundle) {
		// Inside a parent activity the back action goes through onBackPressed; otherwise the
		// activity finishes. Always returns false.
		if(getParent() != null) {
			this.onBackPressed();
		} else {
			finish();
		}
		return false;
	}
	
	@Override
	protected void onDestroy()
	{
		unregisterReceiver(mRefreshBroadcastReceiver);

		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch(requestCode)
		{	
		// Returning from the screen started in onClick reloads the list whatever the result code.
		case 133:
			showLoading(this, true);
			addNetTask(139, mNetOperator.getStartServiceSS039("0001", mStoreCd));
			startNetTask();
			break;
			
		default:
			break;
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle)
	{
		boolean res = false;
		ResponseParcel responseData = (ResponseParcel)bundle.getParcelable("responseMessage");
		Map<String, ArrayList<String>> map = responseData.getDataResources();
		
		switch (trCode) {
		// The loading indicator is hidden only after the list is rebuilt; other codes leave res
		// false.
		case 139:
			addViewPagerItems(map);
			showLoading(this, false);
			res = true;
			break;
			
		default:
			break;
		}
		
		return res;
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal)
	{
	}
	
	@Override
	public void showAppletProgress(boolean show) {}

	@Override	
	public String getImplClassName()
	{
		return NAME;
	}
	
	/**
	 * 이용권 목록 갱신
	 * @param map
	 */
	private void addViewPagerItems(Map<String, ArrayList<String>> map)
	{
		mTicketList.clear();

		int nUseableCnt = 0;
		int i = 0;
		
		// The row count comes from the orderNo column. The other columns are read at the same
		// index, so each needs at least as many entries.
		for(i=0; i<map.get("orderNo").size(); i++)
		{	
			boolean bUsed = map.get("useFlg").get(i).equalsIgnoreCase("Y");
			boolean pagerYn = false;
			
			// pagerYn is optional: an empty column leaves every ticket's pager flag false.
			if(map.get("pagerYn").size() > 0)
				pagerYn = map.get("pagerYn").get(i).equalsIgnoreCase("Y");			
			
			mTicketList.add(new OrderWaitingTicketItem(map.get("pluCd").get(i),
													   map.get("cornerNm").get(i),
													   map.get("cornerNo").get(i),
													   map.get("orderStartTime").get(i),
													   Integer.valueOf(map.get("orderNo").get(i)),
													   bUsed,
													   pagerYn));
			
			if(!bUsed)
				nUseableCnt++;
		}
		// Tickets whose useFlg is not "Y" are counted as usable, and that total is handed to
		// mUserDataMgr.
		mUserDataMgr.setUseableTicketCnt(nUseableCnt);	
		
		/* 이용권 목록이 0개인 경우 UI 처리 */
		if(map.get("orderNo").size() == 0)
		{
			findViewById(R.id.dot_pannel).setVisibility(View.GONE);
			findViewById(R.id.view_pager_ticket_list).setVisibility(View.GONE);
			findViewById(R.id.empty_ticket_layout).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.dot_pannel).setVisibility(View.VISIBLE);
			findViewById(R.id.view_pager_ticket_list).setVisibility(View.VISIBLE);
			findViewById(R.id.empty_ticket_layout).setVisibility(View.GONE);
		}

		/* 이용권 목록을 UI에 반영 */
		int nItemPageCnt = mTicketList.size() / TOTAL_TICKET_CNT;
		// Ceiling division: 13 tickets give 13 / 6 = 2 plus 1 for the remainder, so 3 pages; 12
		// tickets give exactly 2.
		if ((mTicketList.size() % TOTAL_TICKET_CNT) != 0) 
			nItemPageCnt += 1;

		// A positive difference adds pages and a negative one removes pages from the end. For
		// example, 3 needed with 5 existing gives -2, so the else loop removes the last page
		// twice.
		int nAddPageCnt = nItemPageCnt - mVpTicketList.getViewPagerItemSize();
		if(nAddPageCnt > 0)
		{			
			for(i=0; i<nAddPageCnt; i++)				
				mVpTicketList.addViewPagerItem(new OrderWaitingNumberTicketView(this), false);
		}
		else
		{
			for(i=nAddPageCnt; i<0; i++)
				mVpTicketList.removeViewPagerItem((mVpTicketList.getViewPagerItemSize() - 1));
		}
		
		int nItemCnt = 0;
		// Slots are filled page by page in list order. Slots past the list's end get null text,
		// number 0 and false flags; for example, 13 tickets leave slots 1 to 5 of the third page
		// empty.
		for(i=0; i<mVpTicketList.getViewPagerItemSize(); i++)
		{
			OrderWaitingNumberTicketView item = mVpTicketList.getViewPagerItem(i);

			for(int j=0; j<TOTAL_TICKET_CNT; j++)
			{
				if(mTicketList.size() > nItemCnt) 
				{
					item.setTicketInfo(j, mTicketList.get(nItemCnt).title, mTicketList.get(nItemCnt).date,
							               mTicketList.get(nItemCnt).number, mTicketList.get(nItemCnt).isUsed, mTicketList.get(nItemCnt).pagerYn);
				}
				else
				{
					item.setTicketInfo(j, null, null, 0, false, false);
				}
				
				nItemCnt++;
			}
		}
		
		// The dots are rebuilt with the first one highlighted.
		createDotPanel(mVpTicketList.getViewPagerItemSize(), 0);
		mVpTicketList.notifyDataSetChanged();
	}
	
	private void createDotPanel(int nCount, int nSelectedPos)
	{
		LinearLayout ll_dotPannel = (LinearLayout) findViewById(R.id.dot_pannel);
		ll_dotPannel.removeAllViews();

		ImageView[] imgs = new ImageView[nCount];

		if (ll_dotPannel.getChildCount() > 0) {
			ll_dotPannel.removeAllViews();
		}

		for (int i = 0; i < nCount; i++) {
			imgs[i] = new ImageView(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, 0);
			params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
			params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
			// Layout parameter margins are in pixels.
			params.leftMargin = 3;
			params.gravity = Gravity.CENTER;

			imgs[i].setLayoutParams(params);

			if (nSelectedPos == i) 
				imgs[i].setImageResource(R.drawable.main_indicator_foc);
			else 
				imgs[i].setImageResource(R.drawable.main_indicator_nor);
			
			ll_dotPannel.addView(imgs[i]);
		}
	}
	
	private BroadcastReceiver mRefreshBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			
			if(action.equalsIgnoreCase(ACTION_REFRESH_LIST))
			{
				// The broadcast repeats the same request 139 used in onCreate, with the stored
				// store code.
				showLoading(OrderWaitingNumberTicketActivity.this, true);
				addNetTask(139, mNetOperator.getStartServiceSS039("0001", mStoreCd));
				startNetTask();
			}
		}
	};
	
	@Override
	public void onClick(View v)
	{
		if(isEnableClickEvent() == false)
			return;

		int nSelectedIdx = -1;
		
		switch(v.getId())
		{
		case R.id.ticket_item_0:
			nSelectedIdx = 0;
			break;
			
		case R.id.ticket_item_1:
			nSelectedIdx = 1;
			break;

		case R.id.ticket_item_2:
			nSelectedIdx = 2;
			break;
			
		case R.id.ticket_item_3:
			nSelectedIdx = 3;
			break;
			
		case R.id.ticket_item_4:
			nSelectedIdx = 4;
			break;
			
		case R.id.ticket_item_5:
			nSelectedIdx = 5;
			break;
		}
		
		if(nSelectedIdx > -1)
		{
			// Slot index plus page offset: slot 2 on page 1 gives 2 + 1 * 6 = 8.
			nSelectedIdx += (mVpTicketList.getCurrentItem() * TOTAL_TICKET_CNT);
			
			// Clicks on empty slots beyond the list's end do nothing.
			if(mTicketList.size() > nSelectedIdx)
			{
				mSelectedItem = mTicketList.get(nSelectedIdx);
				Intent i = AppDefinition.ActivityInfo.getNextActivityIntent(OrderWaitingNumberTicketActivity.this, 133, null);
				i.putExtra("storeCd", mStoreCd);
				// The ticket number is zero-padded to four digits; for example, 7 becomes "0007".
				i.putExtra("number", String.format("%04d", mSelectedItem.number));
				i.putExtra("conerNo", mSelectedItem.cornerNo);
				i.putExtra("orderTime", mSelectedItem.date);
				startActivityForResult(i, 133);
			}
		}
	}

	public ArrayList<OrderWaitingTicketDetailItem> getPluDetailList()
	{
		return mPluDetailList;
	}	
}
