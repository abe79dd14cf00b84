/*
 * Works out which store the device is in by scanning nearby Wi-Fi networks and matching SSIDs
 * against a fixed table of store access points, then opens the event main screen. moveToEventMain
 * starts an elapsed-seconds counter and turns Wi-Fi on if needed, remembering its earlier state.
 * It then registers the scan receiver and starts a scan. The receiver unregisters itself, restores
 * Wi-Fi, picks the strongest matching network and saves its store code and name to preferences.
 * With no match it falls back to a previously saved store or asks the user to choose one, and a
 * shared static instance carries this state between the event activities.
 */
package com.bridedex.walletapp.ThankEvent;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class EventApCheck {

	private static EventApCheck _inst = null;
	private ActivityGroupActivity mAga = null;
	private Activity mActivity = null;
	private WifiManager mWfMgr = null;
	/**
	 * Known access points keyed by SSID. LinkedHashMap keeps insertion order, so the receiver
	 * tests the default store first. A repeated SSID would replace the earlier entry.
	 */
	private Map<String, ApInfoData> mSsgApLists = new LinkedHashMap<String, ApInfoData>();
	/**
	 * Store names added in the same order as mSsgApLists; a list keeps duplicates.
	 */
	private ArrayList<String> mStoreNmList = new ArrayList<String>();
	/**
	 * Last matched or chosen access point. It stays null until a scan match,
	 * setFindApInfoStoreCode or getFindApInfo sets it.
	 */
	private ApInfoData mFindApInfo = null;
	/**
	 * Wi-Fi state before scanning: true if it was enabled or enabling. When false, Wi-Fi is
	 * switched back off once the scan finishes or the receiver is removed.
	 */
	private boolean mWiFiState = false;
	/**
	 * True between registerReceiver in requestApList and an unregister. unregisterWifiScanReceiver
	 * checks it before unregistering.
	 */
	private boolean mRegistedReceiver = false;
	/**
	 * Saved store data from preferences; only entry 0 and its Store_Code and Store_Nm keys are
	 * read.
	 */
	private ArrayList<HashMap<String, String>> LocalData;
	/**
	 * Seconds since moveToEventMain began, counted on the timer thread and only logged.
	 */
	private int timerCount;
	private Timer timer;

	/**
	 * Removes itself on the first scan result, so later scans don't rerun the flow. Results are
	 * taken strongest first, and each is checked against every known SSID ignoring case. The first
	 * hit wins: if results at -45 and -70 both match, the -45 one is used. Any exception,
	 * including an empty LocalData list, is printed and ends the handler.
	 */
	private BroadcastReceiver mReceiver =  new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			// WLAN 정보 받아올 경우
			if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				EventLog.d("xxxThankEventxxx", "-- EventApCheck::SCAN_RESULTS_AVAILABLE_ACTION");
				
				try {
					mActivity.unregisterReceiver(mReceiver);
	    			mRegistedReceiver = false;
	
	    			List<ScanResult> listScanResult = mWfMgr.getScanResults();
	    			
	    			if(mWiFiState == false) {
	    				
	    				mWfMgr.setWifiEnabled(mWiFiState);
	    			}
	    			
	    			// 신호 감도 최고 순으로 정렬
	    			Collections.sort(listScanResult, new LevelAscCompare());
	    			
	    			for(ScanResult result : listScanResult){

	    				ApInfoData ssgApInfo = null;
	    				
	    				Iterator<String> iter = mSsgApLists.keySet().iterator();
						while(iter.hasNext()) {
    						String key = String.valueOf(iter.next());
							ApInfoData appData = mSsgApLists.get(key);
	    					
							if ( appData.getSSID().equalsIgnoreCase(result.SSID) ) {
	    						ssgApInfo = appData;
	    						break;
	    					}
	    				}
	    				
	    				// Code and name are persisted before navigating, and return skips the
	    				// fallback below.
	    				if(ssgApInfo != null){
							mFindApInfo = ssgApInfo;
							setStoreCode(mFindApInfo.getStoreCode());
							setStoreName(mFindApInfo.getStoreName());
							
							showLoading(false);
							
							pushViewEventMain(true);
							return;
	    				}

	    			}

	    			// No known SSID was seen. A store code already saved in preferences is enough
	    			// to continue. Otherwise the default AP becomes mFindApInfo and the user is
	    			// asked to pick a store.
	    			LocalData = new EventUtile().LocalData(mActivity);

					if(LocalData.get(0).get("Store_Code") != null) {
						pushViewEventMain(true);
					}else{
						mFindApInfo = getDefaultApInfoData();
						showApFindErrorDialog();
					}
	    			
	    			showLoading(false);
				} catch(Exception e) {
					e.printStackTrace();
				}
	    		
			}
		}
	};

	/**
	 * Keeps the activity for the receiver, preferences and navigation. mAga is set only for an
	 * ActivityGroupActivity; otherwise navigation goes through ActivityGroupActivity._inst. The AP
	 * table is built right away.
	 */
	public EventApCheck(Activity activity) {
		this.mActivity = activity;
		
		if(activity instanceof ActivityGroupActivity) {
			this.mAga = (ActivityGroupActivity)activity;
		}
		
		this.mWfMgr = (WifiManager)this.mActivity.getSystemService(Context.WIFI_SERVICE);
		this.setApLists();
	}
	
	/**
	 * Returns the shared instance, or null if getInstance(Activity) has not run.
	 */
	public static EventApCheck getInstance() {
		return _inst;
	}
	
	/**
	 * A group activity always gets a fresh instance bound to it. Any other activity reuses the
	 * existing instance, which stays bound to the activity that created it, and creates one only
	 * when none exists.
	 */
	public static EventApCheck getInstance(Activity activity) {
		
		// 넘어온 activity객체의 클래스타입이 ActivityGroupActivity인 경우 기존 객체 제거
		if(activity instanceof ActivityGroupActivity) {
			EventLog.d("xxxThankEventxxx", "-- ##.EventApCheck::getInstance::ActivityGroupActivity");
			_inst = null;
		}
		
		if(_inst == null) {
			synchronized (EventApCheck.class) {
				if(_inst == null) {
		        	_inst = new EventApCheck(activity);
		        }				
			}
			
			synchronized (DialogActivity.class) {
				if(_inst == null) {
		        	_inst = new EventApCheck(activity);
		        }				
			}
			
			synchronized (EventMainActivity.class) {
				if(_inst == null) {
		        	_inst = new EventApCheck(activity);
		        }				
			}
			
			synchronized (EventDetailActivity.class) {
				if(_inst == null) {
		        	_inst = new EventApCheck(activity);
		        }				
			}
		}
		
		return _inst;
	}
	
	/**
	 * 가까운 매장 확인 후 이벤트메인으로
	 */
	public void moveToEventMain() {
		EventLog.d("xxxThankEventxxx", "-- requestApList :: 현재 점포내부 체크");
		
		// Counting starts before Wi-Fi is touched, so the logged time covers enabling Wi-Fi and
		// the scan.
		Timer();
		// ENABLING counts as on, so that state is left as it is. Any other state is switched on
		// here and switched off again after the scan.
		if(mWfMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED || mWfMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
			mWiFiState = true;
		} else {
			mWiFiState = false;
			mWfMgr.setWifiEnabled(true);
		}
		
		requestApList();
	}
	
	private void requestApList() {
		
		// The receiver is registered before startScan so the results broadcast is not missed. The
		// loading indicator stays until the receiver hides it.
		IntentFilter intentfilter = new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		mActivity.registerReceiver(mReceiver, intentfilter);
		mRegistedReceiver = true;
		mWfMgr.startScan();
		showLoading(true);
	}
	
	private void showApFindErrorDialog() {


		// OK opens store selection with apStart true and then closes the dialog. Cancel only
		// closes it.
		final DialogPopup apErrorDlg = new DialogPopup(mActivity.getString(R.string.order_store_setting_info_error_title),
				mActivity.getString(R.string.order_store_setting_info_error_msg));
		 apErrorDlg.createDialog(mActivity, false
				, new View.OnClickListener() {  // OK button listener
					public void onClick(View v) {
						
						// 확인 버튼을 클릭했을 때 이벤트
						showStoreSecectionDialogA();
						
						apErrorDlg.getDialog().dismiss();
					}
				}
				, new DialogInterface.OnCancelListener() { 	// Cancel listener
					public void onCancel(DialogInterface dialog) {
						apErrorDlg.getDialog().dismiss();
					}
				});
	}
	
	/**
	 * @param checkApList - > EventMainActivity에서 가까운 매장인지 확인을 위해서 사용하는 Boolean
	 */
	
	public void pushViewEventMain(boolean checkApList) {
		
		EventLog.d("xxxThankEventxxx", "-- ##.AP체크 걸린 시간 = " + timerCount + "초");
		
		EventLog.d("xxxThankEventxxx", "-- pushViewEventMain :: " + checkApList);
		try {
			if(checkApList == true){
				
				
				Bundle data = new Bundle();
				data.putBoolean("CheckApList", checkApList);
				
				// Prefers the group activity this instance was built with, else the static group
				// instance. History is cleared and the cached EventMainActivity view dropped
				// before view 112 is pushed with the flag.
				ActivityGroupActivity aga = (mAga != null) ? mAga : ActivityGroupActivity._inst;
				aga.clearHistory();
				AppDefinition.SubActivityInfo.destroyActivityView("EventMainActivity");
				aga.onPushView(112, data);
				
			}else{
				
				// When not bound to a group activity, this makes sure a shared instance exists
				// before the current activity finishes.
				if(mAga == null) {
					
					synchronized (EventMainActivity.class) {
						if(_inst == null) {
				        	_inst = new EventApCheck(mActivity);
				        }				
					}
					
					synchronized (EventDetailActivity.class) {
						if(_inst == null) {
				        	_inst = new EventApCheck(mActivity);
				        }				
					}
					
					synchronized (EventDetailSubActivity.class) {
						if(_inst == null) {
				        	_inst = new EventApCheck(mActivity);
				        }				
					}
					
					
					synchronized (EventCompleteActivity.class) {
						if(_inst == null) {
				        	_inst = new EventApCheck(mActivity);
				        }				
					}
				}
				
				EventLog.d("xxxThankEventxxx", "-- mActivity :: " + mActivity);
				
				Bundle data = new Bundle();
				data.putBoolean("CheckApList", checkApList);
				
				// The current activity finishes first. Navigation then goes through the static
				// group instance, since mAga may be null here.
				mActivity.finish();
				AppDefinition.SubActivityInfo.destroyActivityView("EventMainActivity");
				ActivityGroupActivity._inst.onPushView(112, data);
				
				
			}
		} catch (Exception e) {
			// Any failure here, such as a null group instance, falls back to EventMainActivity's
			// empty-event handling.
			e.printStackTrace();
			EventMainActivity.CONTEXT.EmptyEvent();
		}
		
			
	}
	
	/**
	 * 스토어 선택 화면으로 이동 (apStart = true)
	 */
	public void showStoreSecectionDialogA() {
		
		// The store name is preselected in the selection screen only when a store code is saved.
		// apStart true marks this path, while showStoreSecectionDialogB passes false.
		LocalData = new EventUtile().LocalData(mActivity);
		
		Intent intent = new Intent(mActivity, EventStoreActivity.class);
		if(LocalData.get(0).get("Store_Code") != null){
			intent.putExtra("checked", LocalData.get(0).get("Store_Nm"));
		}
		
		intent.putExtra("apStart", true);
		mActivity.startActivity(intent);
	}
	/**
	 * 전달받은 activity에서 스토어 선택 화면으로 이동 (apStart = false)
	 */
	public void showStoreSecectionDialogB(Activity mag) {
		
		// Rebinds this shared instance to the given activity, so later preference writes, dialogs
		// and finish calls use it too.
		mActivity = mag;
		
		LocalData = new EventUtile().LocalData(mActivity);
		
		Intent intent = new Intent(mActivity, EventStoreActivity.class);
		if(LocalData.get(0).get("Store_Code") != null){
			intent.putExtra("checked", LocalData.get(0).get("Store_Nm"));
		}
		
		intent.putExtra("apStart", false);
		mActivity.startActivity(intent);
	}
	
	/**
	 * Writes the same Store_Code key that the receiver and the selection dialogs read back from
	 * LocalData's first entry.
	 */
	public void setStoreCode(String data){
		
		Context con = mActivity;
		
		EventUtile.savePreferences(con, "Store_Code", data);
		
	}
	
	public void setStoreName(String data){
		
		Context con = mActivity;
		
		EventUtile.savePreferences(con, "Store_Nm", data);
		
	}
	
	// Timer
	public void Timer(){
		// Each call starts a new Timer that fires immediately and then every 1000 ms; run
		// increments timerCount on the timer's thread.
		timerCount = 0;
		 
		TimerTask second = new TimerTask() {
            
        	@Override
            public void run() {
            
        		timerCount++;
             } 
         };
			
		timer = new Timer();
		timer.schedule(second, 0 , 1 * 1000);
      
		
	}
	
	// 리시버제거
	public void unregisterWifiScanReceiver() {
		
		EventLog.d("xxxThankEventxxx", "-- EventApCheck::unregisterWifiScanReceiver()");
		
		// Acts only when a registration is outstanding, and turns Wi-Fi back off if it was off
		// before the scan. Android throws IllegalArgumentException for a receiver that is not
		// registered; it is caught here.
		if( (this.mActivity != null) && (mRegistedReceiver ==  true) ) {
			try {
				mActivity.unregisterReceiver(mReceiver);
				mRegistedReceiver = false;
				if(mWiFiState == false) {
					mWfMgr.setWifiEnabled(mWiFiState);
				}				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			
		}		
	}
	
	private void showLoading(boolean show){
		
		// Shows or hides the loading indicator on the common root activity, not on mActivity.
		IActivityCommon.showLoading(IActivityCommon.mRootActitivty, show);
	}
	
	
	/**
	 * One row of the AP table, with every value fixed at construction.
	 */
	public class ApInfoData {
		private String mSSID = "";
		private int mSecurity = 0;
		private String mPassword = "";
		private String mStoreName = "";
		private String mStoreCode = "";
		
		public ApInfoData(String _ssid, int _security, String _password, String _storeName, String _storeCode) {
			this.mSSID = _ssid;
			this.mSecurity = _security;
			this.mPassword = _password;
			this.mStoreName = _storeName;
			this.mStoreCode = _storeCode;
		}
		
		public String getSSID() {
			return mSSID;
		}
		
		public int getSecurity() {
			return mSecurity;
		}

		public String getPassword() {
			return mPassword;
		}
		
		public String getStoreName() {
			return mStoreName;
		}

		public String getStoreCode() {
			return mStoreCode;
		}
	}
	
	/**
     * AP리스트 세팅
     */
    private void setApLists() {
    	
    	// Both collections are cleared first, so a rebuild never doubles entries. The default
    	// store goes in first, followed by the branch stores, each with its own code.
    	mSsgApLists.clear();
    	mStoreNmList.clear();
    	
    	ApInfoData defaultApData = getDefaultApInfoData();
    	mSsgApLists.put(defaultApData.getSSID(), defaultApData);
    	mStoreNmList.add(defaultApData.getStoreName());
    	
    	ApInfoData GangnamApData = new ApInfoData("bridedex_freewifi_gangnam", 	0, "", "강남점", 			"14");
    	mSsgApLists.put(GangnamApData.getSSID(), GangnamApData);
    	mStoreNmList.add(GangnamApData.getStoreName());
    	
    	ApInfoData GyeonggiApData = new ApInfoData("bridedex_free_wifi_gyeonggi", 	0, "", "경기점",			"16");
    	mSsgApLists.put(GyeonggiApData.getSSID(), GyeonggiApData);
    	mStoreNmList.add(GyeonggiApData.getStoreName());
    	
    	ApInfoData GwangjuApData = new ApInfoData("bridedex_free_wifi_gwangju", 	0, "", "광주점",	"81");
    	mSsgApLists.put(GwangjuApData.getSSID(), GwangjuApData);
    	mStoreNmList.add(GwangjuApData.getStoreName());
    	
    	ApInfoData MasanApData = new ApInfoData("bridedex_free_wifi_masan", 	0, "", "마산점",			"15");
    	mSsgApLists.put(MasanApData.getSSID(), MasanApData);
    	mStoreNmList.add(MasanApData.getStoreName());
    	
    	ApInfoData CentumApData = new ApInfoData("bridedex_free_wifi_centum", 	0, "", "센텀시티점",		"18");
    	mSsgApLists.put(CentumApData.getSSID(), CentumApData);
    	mStoreNmList.add(CentumApData.getStoreName());
    	
    	ApInfoData YoungApData = new ApInfoData("bridedex_free_wifi_young", 	0, "", "영등포점",		"03");
    	mSsgApLists.put(YoungApData.getSSID(), YoungApData);
    	mStoreNmList.add(YoungApData.getStoreName());
    	
    	ApInfoData IncheonApData = new ApInfoData("bridedex_free_wifi_incheon", 	0, "", "인천점",		"13");
    	mSsgApLists.put(IncheonApData.getSSID(), IncheonApData);
    	mStoreNmList.add(IncheonApData.getStoreName());
    	
    	ApInfoData UijeongbuApData = new ApInfoData("bridedex_free_wifi_uijeongbu", 	0, "", "의정부점",		"19");
    	mSsgApLists.put(UijeongbuApData.getSSID(), UijeongbuApData);
    	mStoreNmList.add(UijeongbuApData.getStoreName());
    	
    	ApInfoData DogokApData = new ApInfoData("bridedex_free_wifi_dogok", 	0, "", "도곡 스타수퍼점",		"82");
    	mSsgApLists.put(DogokApData.getSSID(), DogokApData);
    	mStoreNmList.add(DogokApData.getStoreName());
    }
    
    public Map<String, ApInfoData> getApLists() {
    	return mSsgApLists;
    }
    
    /**
     * Falls back to the default entry when nothing matched, so callers never get null. The default
     * is then kept in mFindApInfo.
     */
    public ApInfoData getFindApInfo() {
    	if(mFindApInfo == null) {
			mFindApInfo = getDefaultApInfoData();
		}
    	
    	return mFindApInfo;
    }
    
    /**
     * Persists the given code and name without looking them up or changing mFindApInfo.
     */
    public void setFindApInfoStoreName(String strCd, String strNm) {
    	
    	setStoreCode(strCd);
		setStoreName(strNm);
			
    }
    
    /**
     * Linear search over the table by exact store code. The first match becomes mFindApInfo and is
     * persisted. An unknown or null code changes nothing, since equals returns false.
     */
    public void setFindApInfoStoreCode(String strCd) {

    	Iterator<String> keys = this.mSsgApLists.keySet().iterator();
		while (keys.hasNext()) {
			String key = keys.next();
			ApInfoData ApInfoData = this.mSsgApLists.get(key);
			if (ApInfoData.getStoreCode().equals(strCd)) {

				mFindApInfo = ApInfoData;

				setStoreCode(mFindApInfo.getStoreCode());
				setStoreName(mFindApInfo.getStoreName());

				break;
			}
		}
    }
    			
    /**
     * Builds a new object on each call. The receiver and getFindApInfo use it when nothing else
     * matched.
     */
    private ApInfoData getDefaultApInfoData(){
    	return new ApInfoData("bridedex_free_wifi_Bon", 0, "", "본점", "01");
    }
    
    
    /**
     * Orders by signal level, strongest first. For levels -40 and -70, compare(-40, -70) gives -70
     * - (-40) = -30, so -40 sorts first.
     */
    static class LevelAscCompare implements Comparator<ScanResult>  {
    	@Override
    	public int compare(ScanResult arg0, ScanResult arg1) {
    		return arg1.level - arg0.level;
    	}
    	
	}

}
