/*
 * Shows location history records for one month, chosen from a dropdown of PERMIT_MONTH month
 * labels. onCreate builds the labels, wires the list and dropdown, then calls the item listener
 * with position 0 to load the first month. Picking a month clears the list and queues a network
 * task with code 143. The response comes back through handlingSequence, which refills
 * listHistoryData and notifies LocationHistoryAdapter. listHistoryData is shared: the loader
 * writes it and the adapter only reads it.
 */
package com.bridedex.walletapp.option;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.DateUtility;

import java.util.ArrayList;
import java.util.Map;

public class OptionLocationHistoryActivity extends IActivityCommon {
	public static final String NAME = "OptionLocationHistoryActivity";

    private ListView mContainer;
    private LocationHistoryAdapter adapter;
    
    /**
     * Number of months offered. mPermitMonth holds the display labels and mCurrentPermitMonth the
     * raw values from DateUtility, both in the same order, so a dropdown position indexes either
     * array.
     */
    private static final int PERMIT_MONTH = 7;
    private String[] mPermitMonth = new String[PERMIT_MONTH];
    private String[] mCurrentPermitMonth;
    private String mCurrentMonth;
    
    private AutoCompleteTextView m_BTspinnerListView2;
    /**
     * Set true while the list's layout animation runs; the touch listener installed by
     * setListViewAnimation returns it to swallow touches meanwhile.
     */
    private boolean isAnimationStarted;
    private boolean mIsWorking;
    
    private ArrayList<HistoryData> listHistoryData;
    
	/**
	 * One row of the response, built in updateHistoryList from the five parallel column lists.
	 */
	private class HistoryData {
		public String userId;
		public String getChannel;
		public String channelServiceNm;
		public String groupKind;
		public String createDt;
		
		public HistoryData(String userId, String getChannel, String channelServiceNm, String groupKind, String createDt) {
			this.userId = userId;
			this.getChannel = getChannel;
			this.channelServiceNm = channelServiceNm;
			this.groupKind = groupKind;
			this.createDt = createDt;
		}
	}

    /**
     * The row list and adapter exist from construction, so onCreate can attach the adapter before
     * any data arrives.
     */
    public OptionLocationHistoryActivity() {
		super();
		this.listHistoryData = new ArrayList<OptionLocationHistoryActivity.HistoryData>();
		this.adapter = new LocationHistoryAdapter();    	
    }
    
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_option_location_history);
        
        mCurrentPermitMonth = DateUtility.getPermitMonth(PERMIT_MONTH, null);
        int i = 0;
        // Each raw value must have at least six characters: the first four and the next two are
        // joined with the Korean year and month suffixes. The label array has only PERMIT_MONTH
        // slots, so more values than that would overflow it.
        for (String item : mCurrentPermitMonth) {
        	mPermitMonth[i++] = item.subSequence(0, 4) + "년" + item.substring(4, 6) + "월";
		}
        
        mContainer = (ListView) findViewById(R.id.container);
        mContainer.setAdapter(adapter);
        mContainer.setDivider(null);
        mContainer.setEmptyView(findViewById(R.id.layout_has_no_data));
        setListViewAnimation(mContainer);

        m_BTspinnerListView2 = (AutoCompleteTextView)findViewById(R.id.actv_spinner2);
        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.item_dropdown_point_month, mPermitMonth);
        m_BTspinnerListView2.setAdapter(adapter2);
        m_BTspinnerListView2.setDropDownVerticalOffset(2);
        // The field starts on the first label, matching the position 0 load at the end of
        // onCreate.
        m_BTspinnerListView2.setText(mPermitMonth[0]);
        m_BTspinnerListView2.setOnItemClickListener(m_BTspinnerListView2ItemClickListener);
        m_BTspinnerListView2.setOnClickListener(m_BTspinnerListView2ClickListener);

        super.onCreate(savedInstanceState);
        // Loads the first month by calling the item listener directly; null parent and view are
        // passed because the listener reads only position.
        m_BTspinnerListView2ItemClickListener.onItemClick(null, null, 0, 0);
	}
    
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	AdapterView.OnItemClickListener m_BTspinnerListView2ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mIsWorking)
				return;
			m_BTspinnerListView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_down, 0);
			// Emptied and the adapter notified; the visible rows refill when the response
			// arrives.
			listHistoryData.clear();
			adapter.notifyDataSetChanged();
			// Everything after the first four characters of the raw value is sent as the month;
			// for a six-character value that is its last two characters.
			mCurrentMonth = mCurrentPermitMonth[position].substring(4);
			requestHistoryData(mCurrentMonth);
		}
	};

	View.OnClickListener m_BTspinnerListView2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mIsWorking)
				return;
			// A click toggles the popup, and closing it also resets the arrow icon.
			if (m_BTspinnerListView2.isPopupShowing()) {
				m_BTspinnerListView2.dismissDropDown();
				m_BTspinnerListView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_down, 0);
			} else {
				// A fresh adapter over all labels is set before each opening, so the popup lists
				// every month rather than entries filtered by the text now in the field.
				m_BTspinnerListView2.setAdapter(new ArrayAdapter<String>(OptionLocationHistoryActivity.this, R.layout.item_dropdown_point_month, mPermitMonth));
				m_BTspinnerListView2.showDropDown();
			}
		}
	};

    private void requestHistoryData(String month) {
		showLoading(this, true);
		// Code 143 tags this task, and handlingSequence matches the same code to hide the loading
		// indicator and apply the result. The user ID is passed as both the first and second
		// argument.
		addNetTask(143, mNetOperator.getStartServiceSS043(mUserDataMgr.getUserID(), mUserDataMgr.getUserID(), month));
		startNetTask();
	}	

	protected void setListViewAnimation(ListView view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the event, so rows can't be scrolled or tapped while the
				// layout animation is running.
				return isAnimationStarted;
			}
		});
		view.setLayoutAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation) {
				isAnimationStarted = true;
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {
				isAnimationStarted = false;
			}
		});
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		// Each row slides down from one row height above its slot, over 200 ms, while fading in
		// over 100 ms.
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		// The 0.5 delay staggers rows by half the set's duration. With the longest child at 200
		// ms, each row starts about 100 ms after the one before it.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		view.setLayoutAnimation(controller);
	}

    @Override
	protected boolean handlingSequence(int trCode, Bundle data) {
		boolean result = false;
		// The response map is read before the switch, for every code. Only code 143 is handled and
		// returns true; any other code returns false.
		ResponseParcel responseData = data
				.getParcelable("responseMessage");
		Map<String, ArrayList<String>> DataMap = responseData.getDataResources();
		switch (trCode) {
		case 143:
			showLoading(this, false);
			updateHistoryList(DataMap);
			result = true;
			break;
		}
		return result;
	}
    
    private void updateHistoryList(Map<String, ArrayList<String>> map) {
    	// A null map leaves the list as it was, which after a month pick is empty.
    	if (map == null)
    		return;
    	
    	String userId;
    	String getChannel;
    	String channelServiceNm;
    	String groupKind;
    	String createDt;

    	// Cleared again so a response never appends to rows already present.
    	listHistoryData.clear();
		// The row count comes from the userId column. The other four keys must exist and hold at
		// least as many entries, since each is read at the same index.
		for (int i = 0; i < map.get("userId").size(); i++) {
			userId = map.get("userId").get(i);
			getChannel = map.get("getChannel").get(i);
			channelServiceNm = map.get("channelServiceNm").get(i);
			groupKind = map.get("groupKind").get(i);
			createDt = map.get("createDt").get(i);

			HistoryData locationHistoryData = new HistoryData(userId, getChannel, channelServiceNm, groupKind, createDt);
			listHistoryData.add(locationHistoryData);
		}
		
		adapter.notifyDataSetChanged();
    }

    
    /**
     * Reads listHistoryData directly, so every change to that list must be followed by
     * notifyDataSetChanged, as the item listener and updateHistoryList do.
     */
    public class LocationHistoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return listHistoryData.size();
		}

		@Override
		public Object getItem(int pos) {
			return listHistoryData.get(pos);
		}

		@Override
		public long getItemId(int position) {
			// Rows have no stable id, so the position serves as one.
			return position;
		}

		class ViewHolder {
			public TextView textOptionOfferReceiver;
			public TextView textOptionTakingPath;
			public TextView textOptionDateOfferService;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder in its tag, so inflation and view
			// lookups happen only for new rows.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.main_option_location_history_item, parent, false);
				holder = new ViewHolder();
				holder.textOptionOfferReceiver = (TextView) convertView.findViewById(R.id.textOptionOfferReceiver);
				holder.textOptionTakingPath = (TextView) convertView.findViewById(R.id.textOptionTakingPath);
				holder.textOptionDateOfferService = (TextView) convertView.findViewById(R.id.textOptionDateOfferService);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			HistoryData historyData = listHistoryData.get(position);
			
			// The receiver cell shows userId and groupKind on two lines; the date cell shows
			// channelServiceNm above the shortened timestamp.
			holder.textOptionOfferReceiver.setText(historyData.userId + "\n" + historyData.groupKind);
			holder.textOptionTakingPath.setText(historyData.getChannel);
			holder.textOptionDateOfferService.setText(historyData.channelServiceNm + "\n" + getShortCreateDt(historyData.createDt));
			
			return convertView;
		}
		
		private String getShortCreateDt(String createDt) {
			// Drops the last colon and everything after it, e.g. "12:34:56" becomes "12:34". With
			// no colon, or a colon only at index 0, the value is returned unchanged.
			int n = createDt.lastIndexOf(":");
			return n > 0 ? createDt.substring(0, n) : createDt;
		}
		
	}

    
    /*****************************************************************
     * IActivityCommon override *
     *****************************************************************/
	@Override
	public boolean backPrevState(Bundle data) {
		return false;
	}

	@Override
	public void showAppletProgress(boolean flag) {
	}

	@Override
	protected void handlingPasswordReturn(int passwordType,
			int flagCancledPassword) {
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}
    
}
