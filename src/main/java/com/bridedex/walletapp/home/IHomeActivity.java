/*
 * Base class for the home screens: it loads the card lists, starts the service request and
 * schedules the urgent-notice check. onCreate gets the parent activity group and card manager; if
 * mAppMgr is null it restarts through IntroActivity and finishes. Otherwise it loads the USIM,
 * credit-card and point-card lists, queues net task 115, schedules the urgent notice 3.5 s later
 * and creates the notice database controller. The click helpers route by position to views 33, 36
 * or 37, or open a password prompt. onActivityResult continues after that prompt, or after an
 * urgent notice dialog.
 */
package com.bridedex.walletapp.home;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.NoticeEventDatabaseController;
import com.bridedex.walletapp.database.notice.NoticeDbData;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.bridedex.walletapp.view.root.UsimCreditcardInfo;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 홈화면을 구성하는 activity 들의 추상클래스 
 * ({@link}HomeATypeActivity,{@link} HomeBTypeActivity)
 */
abstract public class IHomeActivity extends IActivityCommon
{
	/**
	 * Request code that marks urgent notice dialogs in onActivityResult.
	 */
	private static final int REQ_URGENT_NOTICE = 1000;	
	/**
	 * Parent Activity(Activity Group)
	 */
	protected ActivityGroupActivity mParent;
	
	private NoticeEventDatabaseController mNoticeDbControl = null;
	
	protected CardItemManager mCardManager = null;
	/**
	 * 신용카드 데이터 리스트	
	 * @see {@link CreditcardItem}
	 */
	protected ArrayList<CreditcardItem> mCreditcardListItem = null;
	/**
	 * 포인트카드 데이터 리스트
	 * @see {@link PointcardItem}
	 */
	protected ArrayList<PointcardItem> mPointcardListItem = null;
	/**
	 * usim 신용카드 데이터 정보
	 * @see {@link UsimCreditcardInfo}
	 */
	protected ArrayList<UsimCreditcardInfo> mUsimCreditcardLists = null;
	
	/**
	 * Index equals the digit drawn, so DIGIT_LIST[7] is the image for 7.
	 */
	final int[] DIGIT_LIST = new int[] {R.drawable.num_0, R.drawable.num_1,
			R.drawable.num_2, R.drawable.num_3, R.drawable.num_4, R.drawable.num_5,
			R.drawable.num_6, R.drawable.num_7, R.drawable.num_8, R.drawable.num_9 };
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	// Home activities are hosted inside an ActivityGroupActivity; it is used for view pushes,
    	// the footer and back handling.
    	mParent = (ActivityGroupActivity)this.getParent();
    	mCardManager = CardItemManager.getInstance(this);
    	
    	// Relaunches IntroActivity with the current intent and the single-top and clear-top flags,
    	// then finishes this activity.
    	if (mAppMgr == null) {
			Microlog.Debug("Android OS에 의해 초기화되어 재시작 합니다.");
			Intent intent = getIntent();
			intent.setClass(getApplicationContext(), IntroActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			appFinish(this);
		} else {
			
			if (mAppMgr.getServerVersionName() != null) {
				// A server version name that differs from the local one, ignoring case, sets the
				// footer mark.
				if ( !mAppMgr.getServerVersionName().equalsIgnoreCase(mAppMgr.getVersionName()) ) {
					mParent.mFooter.setNewMark(9, 0);
				}
			}
			
			mUsimCreditcardLists = mCardManager.getUsimCreditcardInfoList();
			// The credit list stays null when there is no USIM card info; HomeBTypeActivity checks
			// for that.
			if (mUsimCreditcardLists != null)
				mCreditcardListItem = mCardManager.getCreditcardItemList(mUsimCreditcardLists);
			mPointcardListItem = mCardManager.getPointcardItemList();

			String strResult;
			// "Y" only when at least one USIM card info entry exists.
			if (mUsimCreditcardLists != null && mUsimCreditcardLists.size() > 0) {
				strResult = "Y";
			} else {
				strResult = "N";
			}
			
			// start service api
			addNetTask(115, mNetOperator.getStartServiceSS015(strResult));
			startNetTask();
			
    		Timer timer = new Timer();
    		TimerTask myTimerTask = new TimerTask()
    		{
    			public void run()
    			{   
        			// Runs on the Timer's background thread; mNoticeDbControl is assigned later in
        			// onCreate but before the 3.5 s delay ends.
        			showUrgentNoticeDialog();
    			}
    		};
    		//3.5 초 후 Task 실행 
    		timer.schedule(myTimerTask, 3500);
    		
    		mNoticeDbControl = new NoticeEventDatabaseController(this);
		}
    }
    
    @Override
    protected void onResume()
    {
    	super.onResume();
 	
    	// Shown at most once per install: the preference flag is set before the popup, whichever
    	// operator is in use.
    	if(!isOperatorNotiShown()){
    		setOperatorNotiShown();
			if("KT".equals(mAppMgr.getNetworkOperatorName())){
				AppUtility.simpleShowPopup(this, getString(R.string.home_notify), getString(R.string.home_notify_kt_exception), false, false, null);
			} else if("LGU".equals(mAppMgr.getNetworkOperatorName())){
				AppUtility.simpleShowPopup(this, getString(R.string.home_notify), getString(R.string.home_notify_lg_exception), false, false, null);
			}
    	}
    	
    	AppDefinition.SubActivityInfo.destroyActivityView("CreditcardMainActivity");

    }
    
    private void setOperatorNotiShown(){
    	SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean("OperatorNotiShown", true);
        editor.commit();
	} 
    
	private boolean isOperatorNotiShown() {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
		return pref.getBoolean("OperatorNotiShown", false);
	}
	
	@Override
    protected void onDestroy()
    {
    	super.onDestroy();
    }
	
	@Override
	public void onBackPressed()
	{
		// Back is handled by the activity group.
		mParent.onPressedBackKey();
	}
	
    /**
     * 홈 화면 gallery 등록 또는 미등록 카드의 클릭 이벤트 핸들러
     * @param position
     * @param card
     */
    public void creditcardClickOperation(int position, CreditcardItem card){

		// Positions at or beyond the list size do nothing.
		if(position < mCreditcardListItem.size()){
			if(mUserDataMgr.isLock_creditCardMain()){
				// The position is passed as a string and parsed back in onActivityResult under
				// passwordRequestID 5, which then pushes view 33.
				showPassword(this,  5, 1, getString(R.string.msg_login_check_password), "", new StringBuilder(String.valueOf(position)).toString());
			} else{
				Bundle data = new Bundle();

				data.putInt("CARD_SELECTED_INDEX", position);
				mParent.onPushView(33, data);
			}

		}
		
    }
    
    /**
     * 홈 화면 gallery 등록 또는 미등록 포인트 클릭 이벤트 핸들러
     * @param position
     * @param iactivity
     * @param card
     */
    public void pointcardClickOperation(int position, IActivityCommon iactivity, PointcardItem card){
    	
		Bundle data = new Bundle();
		data.putInt("CARD_SELECTED_INDEX", position);
		// Registered cards open view 36, or a password prompt answered under passwordRequestID 4.
		// Other positions pass the card itself to view 37.
		if(position < mPointcardListItem.size()){	
			if(mUserDataMgr.isLock_pointCardMain()){
				showPassword(iactivity,  4, 1, getString(R.string.msg_login_check_password), "", new StringBuilder(String.valueOf(position)).toString());
			} else{
				mParent.onPushView(36, data);
			}

		} else {
			data.putParcelable("POINT_CARD_ITEM", card);
			
			// Releases any earlier registration view so view 37 is rebuilt with this card.
			AppDefinition.SubActivityInfo.destroyActivityView("PointcardRegistActivity"); 
			mParent.onPushView(37, data);
			
		}
    }
    
    /**
     * 긴급 공지 팝업 보여주기
     */
    private void showUrgentNoticeDialog() {
    	Logger.infoLogWriter("mNoticeDbControl.selectUrgentNotice() !!!!!!");
    	// Each urgent notice opens its own dialog; an empty array opens none.
    	NoticeDbData[] noticeInfos = mNoticeDbControl.selectUrgentNotice();
		for(int i=0;i<noticeInfos.length;i++) {
			Map<String,String> m = noticeInfos[i].getNoticeData();
        	Intent intent = new Intent(this, DialogActivity.class);
        	intent.putExtra("dialogType", 5);
        	intent.putExtra("noticeId", m.get("notice_id"));
        	intent.putExtra("noticeTitle", m.get("title"));
        	intent.putExtra("strUrl", m.get("contents"));		
    		startActivityForResult(intent, REQ_URGENT_NOTICE);
		}
    }
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	switch (requestCode) {
		case 151:
	    if (resultCode == RESULT_OK && data != null) {
	
		int passwordRequestID = data.getIntExtra("passwordRequestID", -1);
		
		switch (passwordRequestID) 
		{         
	        case 4:
	        {
	            // passwordOpt holds the position string given to showPassword.
	            int position = Integer.parseInt(data.getStringExtra("passwordOpt"));
	    		Bundle bundle = new Bundle();
	    		bundle.putInt("CARD_SELECTED_INDEX", position);
				mParent.onPushView(36, bundle);
				break;
	        }
	        case 5:
	        {
	            int position = Integer.parseInt(data.getStringExtra("passwordOpt"));
	            
	            Bundle bundle = new Bundle();
	            bundle.putInt("CARD_SELECTED_INDEX", position);
				mParent.onPushView(33, bundle);
				break;
	        }
	        default:
	        	break;
			} //end of switch (passwordRequestID)
	    }
		break;
		case REQ_URGENT_NOTICE:
			// Result code 0 with data stores nevercheck_yn = "Y" for that notice id.
			if (resultCode == 0 && data != null) {
				String noticeId = data.getStringExtra("noticeId");
				
				Map<String,String> tmp = new HashMap<String,String>();
				tmp.put("notice_id", noticeId);
				tmp.put("nevercheck_yn","Y");
				NoticeDbData noticeData = new NoticeDbData(tmp);
				mNoticeDbControl.updateUrgentNotice( noticeData  , "notice_id", noticeId );
			}
		break;
		default:
		break;
	    }
	}
    
    @Override
	protected boolean handlingSequence(int next, Bundle resultMap) {
		boolean state = false;
		switch (next) 
        {
			// Step 102 hides the loading indicator and reports the step handled; other steps
			// return false.
			case 102:
				
				showLoading(this, false);
				state = true;
				break;
			default:
				break;
        }
		return state;
	} 
    @Override
	protected void handlingPasswordReturn(int classID, int RtnVal) 
	{
	}
    
	@Override
	public void showAppletProgress(boolean isShow)
	{
		
	}
}
