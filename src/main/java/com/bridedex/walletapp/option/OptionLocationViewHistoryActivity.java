/*
 * Shows the records of location lookups made on the user, for one month chosen from a dropdown of
 * PERMIT_MONTH labels. onCreate builds the labels, attaches the list and dropdown, then calls the
 * item listener with position 0 to load the first month. Picking a month empties the list and
 * queues network task 144. handlingSequence receives the reply and rebuilds listHistoryData, which
 * LocationHistoryAdapter reads to draw one four-field row per record.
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

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.DateUtility;

import java.util.ArrayList;
import java.util.Map;

public class OptionLocationViewHistoryActivity extends IActivityCommon {
	public static final String NAME = "OptionLocationViewHistoryActivity";
    
    private ListView mContainer;
    private LocationHistoryAdapter adapter;

    /**
     * mPermitMonth keeps display labels and mCurrentPermitMonth the raw values they came from,
     * index for index, so a dropdown position selects the matching raw value.
     */
    private static final int PERMIT_MONTH = 7;
    private String[] mPermitMonth = new String[PERMIT_MONTH];
    private String[] mCurrentPermitMonth;
    private String mCurrentMonth;

    private AutoCompleteTextView m_BTspinnerListView2;
    /**
     * True from start to end of the list's layout animation; the list's touch listener returns it
     * to block touches during that time.
     */
    private boolean isAnimationStarted;
    private boolean mIsWorking;

    private ArrayList<HistoryData> listHistoryData;
    
	/**
	 * One record, filled from the four parallel column lists in updateHistoryList.
	 */
	private class HistoryData {
		public String groupKind;
		public String requestingUserId;
		public String purpose;
		public String createDt;
		
		public HistoryData(String groupKind, String requestingUserId, String purpose, String createDt) {
			this.groupKind = groupKind;
			this.requestingUserId = requestingUserId;
			this.purpose = purpose;
			this.createDt = createDt;
		}
	}

    /**
     * The list and adapter are created here so onCreate can attach the adapter while the list is
     * still empty.
     */
    public OptionLocationViewHistoryActivity() {
		super();
		this.listHistoryData = new ArrayList<OptionLocationViewHistoryActivity.HistoryData>();
		this.adapter = new LocationHistoryAdapter();    	
    }
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.main_option_location_view_history);
        
        mCurrentPermitMonth = DateUtility.getPermitMonth(PERMIT_MONTH, null);
        int i = 0;
        // Each raw value needs at least six characters: its first four and next two characters are
        // joined with the Korean year and month suffixes. The label array is fixed at PERMIT_MONTH
        // entries, so a longer result would not fit.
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
        // Shows the first label, the month loaded by the direct listener call below.
        m_BTspinnerListView2.setText(mPermitMonth[0]);
        m_BTspinnerListView2.setOnItemClickListener(m_BTspinnerListView2ItemClickListener);
        m_BTspinnerListView2.setOnClickListener(m_BTspinnerListView2ClickListener);

        super.onCreate(savedInstanceState);
        // The first load runs by calling the item listener with position 0; the null parent and
        // view are never read.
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
			// Emptied and the adapter notified, so the visible rows clear until the response
			// arrives.
			listHistoryData.clear();
			adapter.notifyDataSetChanged();
			// The raw value minus its first four characters becomes the month argument; a
			// six-character value gives its last two.
			mCurrentMonth = mCurrentPermitMonth[position].substring(4);
			requestHistoryData(mCurrentMonth);
		}
	};

	View.OnClickListener m_BTspinnerListView2ClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mIsWorking)
				return;
			// The click toggles the popup; on closing, the arrow icon is reset.
			if (m_BTspinnerListView2.isPopupShowing()) {
				m_BTspinnerListView2.dismissDropDown();
				m_BTspinnerListView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_down, 0);
			} else {
				// The popup gets a new adapter over the full label array each time, so it shows
				// all months instead of a list filtered by the field's current text.
				m_BTspinnerListView2.setAdapter(new ArrayAdapter<String>(OptionLocationViewHistoryActivity.this, R.layout.item_dropdown_point_month, mPermitMonth));
				m_BTspinnerListView2.showDropDown();
			}
		}
	};

    private void requestHistoryData(String month) {
		showLoading(this, true);
		// Task code 144 must match the case in handlingSequence that hides the loading indicator
		// and applies the reply. Only the user ID and month are sent.
		addNetTask(144, mNetOperator.getStartServiceSS044(mUserDataMgr.getUserID(), month));
		startNetTask();
	}	

	protected void setListViewAnimation(ListView view) {
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// Consumes touches while isAnimationStarted is true, so rows can't be scrolled or
				// tapped mid-animation.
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
		// Rows move from one row height above to their place in 200 ms and fade in over 100 ms,
		// sharing one interpolator.
		animation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		animation.setDuration(200);
		set.addAnimation(animation);
		// Each row is delayed by half the set's duration, about 100 ms, since the longest child
		// lasts 200 ms.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		view.setLayoutAnimation(controller);
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle data) {
		boolean result = false;

		ResponseParcel responseData = data
				.getParcelable("responseMessage");
		// The data map is fetched for every code before the switch, but only code 144 updates the
		// list and returns true.
		Map<String, ArrayList<String>> DataMap = responseData.getDataResources();
		switch (trCode) {
		case 144:
			showLoading(this, false);
			updateHistoryList(DataMap);
			result = true;
			break;
		}
		return result;
	}
    
	private void updateHistoryList(Map<String, ArrayList<String>> map) {
    	// With a null map nothing changes, so the list stays as the item listener left it.
    	if (map == null)
    		return;
    	
    	String groupKind;
    	String requestingUserId;
    	String purpose;
    	String createDt;

    	// Cleared before filling, so a repeated reply replaces rows instead of adding to them.
    	listHistoryData.clear();
		// groupKind sets the row count. The requestingUserId, purpose and createDt lists must
		// exist and be at least that long, since each is read at the same index.
		for (int i = 0; i < map.get("groupKind").size(); i++) {
			// Writes each groupKind value to the info log before its row is built.
			Logger.infoLogWriter("map.get(TagFilterSS044.GROUP_KIND).get(i) >>>>>> " + map.get("groupKind").get(i));
			groupKind = map.get("groupKind").get(i);
			requestingUserId = map.get("requestingUserId").get(i);
			purpose = map.get("purpose").get(i);
			createDt = map.get("createDt").get(i);

			HistoryData locationHistoryData = new HistoryData(groupKind, requestingUserId, purpose, createDt);
			listHistoryData.add(locationHistoryData);
		}
		
		adapter.notifyDataSetChanged();
    }

    
    /**
     * Draws rows straight from listHistoryData. Callers must notify it after changing that list,
     * as the item listener and updateHistoryList do.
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
			// The position doubles as the id, since records carry none.
			return position;
		}

		class ViewHolder {
			public TextView textOptionLocationHandler;
			public TextView textOptionLocationRequester;
			public TextView textOptionPurpose;
			public TextView textOptionDateTime;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated once and keep their ViewHolder in the tag; recycled rows reuse
			// it and skip the findViewById calls.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.main_option_location_view_history_item, parent, false);
				holder = new ViewHolder();
				holder.textOptionLocationHandler = (TextView) convertView.findViewById(R.id.textOptionLocationHandler);
				holder.textOptionLocationRequester = (TextView) convertView.findViewById(R.id.textOptionLocationRequester);
				holder.textOptionPurpose = (TextView) convertView.findViewById(R.id.textOptionPurpose);
				holder.textOptionDateTime = (TextView) convertView.findViewById(R.id.textOptionDateTime);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			HistoryData historyData = listHistoryData.get(position);
			
			// Each field fills its own cell, and the timestamp is shortened before display.
			holder.textOptionLocationHandler.setText(historyData.groupKind);
			holder.textOptionLocationRequester.setText(historyData.requestingUserId);
			holder.textOptionPurpose.setText(historyData.purpose);
			holder.textOptionDateTime.setText(getShortCreateDt(historyData.createDt));
			
			return convertView;
		}
		
		private String getShortCreateDt(String createDt) {
			// Cuts at the last colon, e.g. "08:05:59" becomes "08:05". If there is no colon, or
			// the only colon is at index 0, the text is kept whole.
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
