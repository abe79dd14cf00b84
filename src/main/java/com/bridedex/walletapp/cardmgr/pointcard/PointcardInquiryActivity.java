/*
 * Shows a point card's history list with a summary of its point totals. Two dropdowns pick a
 * history type and one of seven months. Each pick resets paging and the shared mHistoryData list,
 * then requestSpinnerAction sends network command 109. handlingSequence turns the reply into
 * HistoryData rows appended to that list, which PointcardHistorys displays, and moves the 20-row
 * page window forward until a short page sets mOprationLock. mIsWorking blocks dropdown input from
 * the moment a request is sent until its reply is handled.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;
import java.util.Map;

public class PointcardInquiryActivity extends IActivityCommon  implements IHistoryMoreCallback  {
	
	/**
	 * Returned by getImplClassName.
	 */
	public static final String NAME = "PointcardInquiryActivity";

	private AutoCompleteTextView m_BTspinnerListView1;
	private AutoCompleteTextView m_BTspinnerListView2;

	/**
	 * The same list object is handed to PointcardHistorys, so rows appended here or cleared on a
	 * new selection change what that list shows.
	 */
	private ArrayList<HistoryData> mHistoryData = new ArrayList<HistoryData>();
	private ListView mContainer;
	private PointcardHistorys mPointHistorys = null;
	
    private ImageView         mQmarkBtn;     
    
    
	/**
	 * Dropdown labels for history types; a position in this array is both the type sent in the
	 * request and the lookup for each reply row's pointType value.
	 */
	private String [] mHistoryType;
	/**
	 * Display labels for the months, in the same order as mCurrentPermitMonth, so a dropdown
	 * position indexes both arrays.
	 */
	private String [] mPermitMonth = new String[PERMIT_MONTH];
	private String [] mCurrentPermitMonth;
	
	/**
	 * Position chosen in the type dropdown, sent as a decimal string.
	 */
	private int mHistoryTypeIndex;
	/**
	 * Unformatted month value sent with each request.
	 */
	private String mCurrentMonth; 
	
	private TextView mTvTotalPoint = null;
	private TextView mTvEnablePoint = null;
	private TextView mTvExpiredPoint = null;
	private TextView mTvExpiredDate = null;

	public LinearLayout mProgressLayout;
	private LinearLayout mHasNoDataLayout;
	
	/**
	 * Row range of the next request, starting at 1 to 20 and moving by INQUIRY_COUNT after each
	 * full page.
	 */
	private int mFromIndex;
	private int mToIndex;
	/**
	 * Set once a reply holds fewer than INQUIRY_COUNT rows and passed to updatedHistoryDate;
	 * cleared on any new selection.
	 */
	private boolean mOprationLock;
	private boolean mIsWorking;
	
	/**
	 * While true, the list's touch listener consumes every touch so rows cannot be tapped
	 * mid-animation.
	 */
	private boolean isAnimationStarted;
	
	private final static int PERMIT_MONTH = 7;
	private final static int INQUIRY_COUNT = 20;
	private final static int DEFAULT_TYPE_INDEX = 3;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		setContentView(R.layout.main_pointcard_inquiry);
		
		mHistoryType = getResources().getStringArray(R.array.array_select_history_type);
		mHistoryTypeIndex = DEFAULT_TYPE_INDEX;

		
		// Each month value's first four characters become the year and the next two the month, so
		// every value must have at least six characters. The loop assumes no more than
		// PERMIT_MONTH values come back; slots past the returned count stay null.
		mCurrentPermitMonth = DateUtility.getPermitMonth(PERMIT_MONTH, null);
		int i = 0;
		for (String month : mCurrentPermitMonth) {
			mPermitMonth[i++] = month.subSequence(0, 4) + "년" + month.substring(4, 6) + "월";
        }
        
        mQmarkBtn              = (ImageView) findViewById ( R.id.btn_qestion_mark) ;
        mQmarkBtn.setOnClickListener ( mQmarkBtnOnClickListener );
        
        mProgressLayout = (LinearLayout)findViewById(R.id.progressLayout); 
        
        mHasNoDataLayout = (LinearLayout)findViewById(R.id.layout_has_no_data);
        
		mContainer = (ListView)findViewById(R.id.container);
		mContainer.setDivider(null);

		
		mContainer = (ListView)findViewById(R.id.container);
		Drawable divider = getResources().getDrawable(R.drawable.line_listview);
		mContainer.setDivider(divider);
		
		// Binds the history view to mContainer and the shared list only when no instance exists
		// yet.
		if(mPointHistorys == null) {
			mPointHistorys = new PointcardHistorys(this);
			mPointHistorys.init(this);
			mPointHistorys.createPointcardHistoryList(mContainer, mHistoryData);
		}
		setListViewAnimation(mContainer);
			
		m_BTspinnerListView1 = (AutoCompleteTextView)findViewById(R.id.actv_spinner1);
	    ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.item_dropdown_point_month, mHistoryType);

	    m_BTspinnerListView1.setAdapter(adapter1);
	    m_BTspinnerListView1.setDropDownVerticalOffset(2);
	    // The shown text matches mHistoryTypeIndex, which starts at the same default.
	    m_BTspinnerListView1.setText(mHistoryType[DEFAULT_TYPE_INDEX]);
	    
	    m_BTspinnerListView1.setOnItemClickListener(m_BTspinnerListView1ItemClickListener);
	    m_BTspinnerListView1.setOnClickListener(m_BTspinnerListView1ClickListener);
	    
	    
	    m_BTspinnerListView2 = (AutoCompleteTextView)findViewById(R.id.actv_spinner2);
	    ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.item_dropdown_point_month, mPermitMonth);

	    m_BTspinnerListView2.setAdapter(adapter2);
	    m_BTspinnerListView2.setDropDownVerticalOffset(2);
	    // The first label matches mCurrentMonth, which is set to mCurrentPermitMonth[0] below.
	    m_BTspinnerListView2.setText(mPermitMonth[0]);
	    
	    m_BTspinnerListView2.setOnItemClickListener(m_BTspinnerListView2ItemClickListener);
	    m_BTspinnerListView2.setOnClickListener(m_BTspinnerListView2ClickListener);	   
	    
	    mTvTotalPoint = (TextView)findViewById(R.id.text_inquiry_cumulative);
	    mTvEnablePoint = (TextView)findViewById(R.id.text_inquiry_enalbe);
	    mTvExpiredPoint = (TextView)findViewById(R.id.text_inquiry_expired_point);
	    mTvExpiredDate = (TextView)findViewById(R.id.text_inquiry_expired_date);

	    
	    // Paging state must be reset before the first request, because requestSpinnerAction sends
	    // these values as they stand.
	    mFromIndex = 1;
	    mToIndex = INQUIRY_COUNT;
	    mOprationLock = false;
	    
	    mHistoryData.clear();
	    mCurrentMonth = mCurrentPermitMonth[0];

        requestSpinnerAction(true);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() 
	{
		super.onDestroy();
	}
	
	@Override
	protected void onResume() 
	{

	    // The summary comes from the "activityData" bundle. Clearing the intent afterwards means
	    // later resumes find no intent and leave the shown values untouched.
	    Intent currIntent = getIntent();
	    if (currIntent != null) {
	    	Bundle activityData = currIntent.getBundleExtra("activityData");
	    	if(activityData != null) {
	    		String totalPoint = activityData.getString("totalPoint");
	    		mTvTotalPoint.setText(StringUtility.convertPriceFormat(totalPoint));
	    		
	    		String usablePoint = activityData.getString("usablePoint");
	    		mTvEnablePoint.setText(StringUtility.convertPriceFormat(usablePoint));
	    		
	    		String expirePoint = activityData.getString("expirePoint");
	    		mTvExpiredPoint.setText(StringUtility.convertPriceFormat(expirePoint));
	    		
	    		String expireDate = activityData.getString("expireDate");
	    		// An 8-character value is read as four year digits, two month digits and two day
	    		// digits; only the month and day are shown, as "MM월 DD일". Any other length shows
	    		// "-".
	    		if(expireDate.length() == 8) {
	    			expireDate = expireDate.substring(4, 6) + "월 " + expireDate.substring(6) + "일";
	    			mTvExpiredDate.setText(expireDate);	    			
	    		} else {
	    			mTvExpiredDate.setText("-");
	    		}
	    	}

	    }
	    
	    setIntent(null);
	    super.onResume();
	}
	
	/**
	 * Each listener passes its dropdown's view id so doItemClick and doClick can serve both
	 * dropdowns.
	 */
	AdapterView.OnItemClickListener m_BTspinnerListView2ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
			doItemClick(position, R.id.actv_spinner2);
		}
	};
	View.OnClickListener m_BTspinnerListView2ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			doClick(R.id.actv_spinner2);
		}
	};
	
	AdapterView.OnItemClickListener m_BTspinnerListView1ItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
			doItemClick(position, R.id.actv_spinner1);
		}
	};
	View.OnClickListener m_BTspinnerListView1ClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			doClick(R.id.actv_spinner1);
			
		}
	};	

    /**
     * When bRun is false nothing happens. Otherwise it marks the screen busy, shows the progress
     * layout and queues command 109 with the month, type index and row range as strings; the reply
     * arrives in handlingSequence case 109.
     */
    public void requestSpinnerAction(boolean bRun)
    {
    	if(bRun) {
    		mIsWorking = true;
    		mProgressLayout.setVisibility(View.VISIBLE);
    		
    		addNetTask(109
	         		  , mNetOperator.getStartServiceSS009(mCurrentMonth
					 , Integer.toString(mHistoryTypeIndex)
    		         , Integer.toString(mFromIndex)
    		         , Integer.toString(mToIndex)));
    		
    		startNetTask();
    	}
    }
	
    /**
     * Shows an information dialog whose confirm button only dismisses it.
     */
    private void pointPopupDialong()
    {
    	    	
    	DialogPopup popupDlg = new DialogPopup(getResources().getString(R.string.pointcard_popup_point_title)
    	                                       , getResources().getString(R.string.pointcard_popup_point_msg));
    	
     	View.OnClickListener onConfrim  = new View.OnClickListener() {
     			public void onClick ( View v) {
     				popupDlg.getDialog().dismiss();
    				}
  		};
  		
  		popupDlg.createDialog2Button ( this, false, null, onConfrim);    	
    }
    
    
    /**
     * Ignored while a request is pending. Either pick restores the down arrow, resets the range to
     * 1 to 20, clears the lock and both the local and view-held rows, and then requests the first
     * page for the new selection.
     */
    private void doItemClick(int position, int viewID) 
    {
    	if(mIsWorking) return;
    	
    	switch(viewID) 
    	{
			case R.id.actv_spinner1:
				m_BTspinnerListView1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_down, 0);
				mHistoryTypeIndex = position;
				
				mFromIndex = 1;
				mToIndex = INQUIRY_COUNT;
				mOprationLock = false;
				mHistoryData.clear();
				mPointHistorys.resetHistoryData();
				break;
			case R.id.actv_spinner2:
				m_BTspinnerListView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_down, 0);
				mCurrentMonth = mCurrentPermitMonth[position];
				
				mFromIndex = 1;
				mToIndex = INQUIRY_COUNT;
				mOprationLock = false;
				mHistoryData.clear();
				mPointHistorys.resetHistoryData();
				break;			
    	}

		requestSpinnerAction(true);
    }
    
    /**
     * Opens the dropdown if it is closed, or closes it and restores the down arrow if it is open.
     * Ignored while a request is pending. A fresh adapter is set each time the dropdown opens.
     */
    private void doClick(int viewID) 
    {
       	if(mIsWorking) return;
       	
       	switch(viewID) {
			case R.id.actv_spinner1:
				if (m_BTspinnerListView1.isPopupShowing()) {
					m_BTspinnerListView1.dismissDropDown();
					m_BTspinnerListView1.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_down, 0);
	
				} else {
				    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_dropdown_point_month, mHistoryType);
				    m_BTspinnerListView1.setAdapter(adapter);
					m_BTspinnerListView1.showDropDown();
					
				}
				break;
			case R.id.actv_spinner2:
				if (m_BTspinnerListView2.isPopupShowing()) {
					m_BTspinnerListView2.dismissDropDown();
					m_BTspinnerListView2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.dropdown_down, 0);

				} else {
			    ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.item_dropdown_point_month, mPermitMonth);
			    m_BTspinnerListView2.setAdapter(adapter);
					m_BTspinnerListView2.showDropDown();
					
				}
				break;
       	}
	}
	
    
    
    /**
     * Each row fades in over 100 ms while sliding down from one row-height above over 200 ms. With
     * a 0.5 delay, each row starts half the set's length after the one before. Touch blocking
     * follows the start and end of this layout animation.
     */
    protected void setListViewAnimation(ListView listView)
    {
    	listView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent evt) {
				return isAnimationStarted;
			}
		});
    	
    	listView.setLayoutAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				isAnimationStarted = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimationStarted = false;
			}
		});

        AnimationSet set = new AnimationSet(true);

        Animation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(100);
        set.addAnimation(animation);

        animation = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
        );
        animation.setDuration(200);
        set.addAnimation(animation);

        LayoutAnimationController controller =
            new LayoutAnimationController(set, 0.5f);
        listView.setLayoutAnimation(controller);
    }

    /**
     * Left empty, so this screen shows no applet progress.
     */
    @Override
    public void showAppletProgress(boolean show)
    {

    }    
	
	/**
	 * Command 102 only hides the loading view, command 109 handles a history page, and any other
	 * command returns false.
	 */
	@Override
	protected boolean handlingSequence(int cmd, Bundle bundleData)
	{
	    boolean					retValue;
	    
	    ResponseParcel			reponseMsg		= (ResponseParcel) bundleData.getParcelable("responseMessage");
	    Map<String, ArrayList<String>> dataMap = reponseMsg.getDataResources();	
	    
	    String date = null;
	    String type = null;
	    String point = null;
	    String store = null;
	    
		switch(cmd)
		{
			case 102:
			{
				showLoading(this, false);
				retValue = true;
				break;
			}
			// point history page
			case 109:
			{						    
			    mProgressLayout.setVisibility(View.INVISIBLE);
			    mIsWorking = false;
			    
				// The row count comes from the occurDate list; the pointType, point and store
				// lists are read with the same indices, so they must be at least as long.
				int size = dataMap.get("occurDate").size();
				// The no-data layout is shown only when the range starts below INQUIRY_COUNT,
				// which means the first page. An empty later page leaves the view as it is.
				if (size > 0) {
					mHasNoDataLayout.setVisibility(View.INVISIBLE);							
				} else if(mFromIndex < INQUIRY_COUNT){
					mHasNoDataLayout.setVisibility(View.VISIBLE);							
				}
			    for(int i = 0; i < size; i++)
			    {
					date = dataMap.get("occurDate").get(i);
					// An 8-character date such as "yyyyMMdd" becomes "yyyy.MM.dd"; any other
					// length becomes "-".
					if(date.length() == 8) {
						date = date.substring(0, 4) + "." + date.substring(4,6) + "." + date.substring(6);
					} else {
						date = "-";
					}
					type = dataMap.get("pointType").get(i);
					// The reply's numeric pointType is used directly as an index into the type
					// labels.
					type = mHistoryType[Integer.parseInt(type)];
					point = dataMap.get("point").get(i);
					point = StringUtility.convertPriceFormat(point);
					store = dataMap.get("store").get(i);
					mHistoryData.add(new HistoryData(date, type, point, store));
			    }
			    
               // For example, 13 rows sets the lock, while 20 rows moves the range from 1 to 20 on
               // to 21 to 40 for the next getMorePointHistory call.
               if(size < INQUIRY_COUNT || size == 0) {
                   mOprationLock = true;
               } else {
                    mFromIndex += INQUIRY_COUNT;
                    mToIndex += INQUIRY_COUNT;
               }
			    
			    mPointHistorys.updatedHistoryDate(mOprationLock);
			    retValue = true;
			    break;
			}	 
			default:
				retValue = false;
				break;
		}
		
		return retValue;
    
    }

    @Override
    protected void handlingPasswordReturn(int txType, int passwordCheckReturn ) {
    	
    }

	/**
	 * Callback used by the history list to load the next page, using the range that was already
	 * advanced. New rows are appended to the existing ones.
	 */
	@Override
	public void getMorePointHistory() 
	{
		requestSpinnerAction(true);
	}
	
	/**
	 * Returns false for every previous state.
	 */
	@Override
	public boolean backPrevState ( Bundle previousState) {
		return false;
	}

	
	private View.OnClickListener mQmarkBtnOnClickListener = new View.OnClickListener() {
	    public void onClick(View v) {
	    	pointPopupDialong();
	    }
	};	
	
	/**
	 * Holds one row of display text. Date, type and point are already formatted by
	 * handlingSequence before a row is built.
	 */
	public class HistoryData
	{
		private String _date;
		private String _type;
		private String _point;
		private String _store;

		public HistoryData(String date, String type, String point, String store) {
			_date = date;
			_type = type;
			_point = point;
			_store = store;
		}
		
		public String getDate() {
			return _date;
		}

		public String getType() {
			return _type;
		}

		public String getPoint() {
			return _point;
		}

		public String getStore() {
			return _store;
		}
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

}
