/*
 * Shows point card history rows in a ListView supplied by the caller and asks for more rows when
 * the user scrolls to the end. Call init first to store the callback, then
 * createPointcardHistoryList to bind the adapter. The adapter uses the caller's ArrayList
 * directly, so the caller appends rows to that list and then calls updatedHistoryDate.
 * mLockListView gates the scroll trigger: it starts true, is set true when a request fires, and
 * reopens through updatedHistoryDate(false) or resetHistoryData.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardInquiryActivity.HistoryData;

import java.util.ArrayList;

public class PointcardHistorys extends LinearLayout
{
	private Context mContext;

	private ListView mListView;
	private PointcardHistorysAdpater mAdapter;
	private IHistoryMoreCallback mHistoryMoreCallback;

	private ArrayList<HistoryData> mHistoryDatas;

	/**
	 * Starting true means no request fires until updatedHistoryDate(false) or resetHistoryData
	 * unlocks it.
	 */
	private boolean mLockListView = true;

	final AbsListView.OnScrollListener mHistoryListener = new AbsListView.OnScrollListener()
	{
		public void onScrollStateChanged(AbsListView view, int scrollState)
		{

		}

		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount)
		{
			// Example: with 20 rows and 5 visible, count is 15. The request fires once the first
			// visible row is 15 or later, which means the last row is on screen.
			int count = totalItemCount - visibleItemCount;

			// The totalItemCount check stops an empty list from firing a request, since there 0 >=
			// 0 would hold.
			if(firstVisibleItem >= count && totalItemCount != 0 && mLockListView == false){
				// The lock is set before the callback, so scroll events that arrive during the
				// request do not send it again.
				mLockListView = true;

				mHistoryMoreCallback.getMorePointHistory();
			}
		}
	};

	public PointcardHistorys(Context context){
		super(context);

		mContext = context;
	}

	public void init(IHistoryMoreCallback cb){

		if (getChildCount() > 0) {
			removeAllViews();
		}

		mHistoryMoreCallback = cb;
	}

	public void createPointcardHistoryList(ListView lv, ArrayList<HistoryData> datas)
	{
		mHistoryDatas = datas;
		mListView = lv;

		mAdapter = new PointcardHistorysAdpater(mContext, R.layout.main_pointcard_history, mHistoryDatas);

		mListView.setAdapter(mAdapter);
		mListView.setDivider(null);
		mListView.setItemsCanFocus(false);
		mListView.setOnScrollListener(mHistoryListener);
	}

	/**
	 * Refreshes the rows after the shared list has changed. Passing true keeps further loads
	 * blocked; passing false lets the next scroll to the end request more.
	 */
	public void updatedHistoryDate(boolean bLock)
	{
		mAdapter.notifyDataSetChanged();

		mLockListView = bLock;
	}

	/**
	 * Unlocks loading and redraws, for example after the caller has emptied and refilled the
	 * shared list.
	 */
	public void resetHistoryData()
	{
		mLockListView = false;
		mAdapter.notifyDataSetChanged();
	}

	private class PointcardHistorysAdpater extends ArrayAdapter<HistoryData>{
		ArrayList<HistoryData> _datas;
		public PointcardHistorysAdpater(Context context, int textViewResourceId,
				ArrayList<HistoryData> datas) {
			super(context, textViewResourceId, datas);
			_datas = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			ViewHolder vHolder;
			final int index = position;

			if (v == null) {
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Passing the parent with false applies the parent's layout params without
				// attaching the row, because the ListView adds the row itself.
				v = vi.inflate(R.layout.main_pointcard_history, parent, false);

				vHolder = new ViewHolder();
				vHolder.resultData = (TextView) v.findViewById(R.id.pointcard_result_date);
				vHolder.resultType = (TextView) v.findViewById(R.id.pointcard_result_type);
				vHolder.resultPoint = (TextView) v.findViewById(R.id.pointcard_result_point);
				vHolder.resultStore = (TextView) v.findViewById(R.id.pointcard_result_branch);
				v.setTag(vHolder);
			} else {
				vHolder = (ViewHolder) v.getTag();
			}

			vHolder.resultData.setText(_datas.get(index).getDate());
			vHolder.resultType.setText(_datas.get(index).getType());
			vHolder.resultPoint.setText(_datas.get(index).getPoint());
			vHolder.resultStore.setText(_datas.get(index).getStore());

			return v;
		}
	}

	public static class ViewHolder
	{
		TextView resultData;
		TextView resultType;
		TextView resultPoint;
		TextView resultStore;
	}
}
