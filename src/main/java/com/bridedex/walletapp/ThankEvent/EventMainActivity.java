/*
 * Drives a store's gift-event home screen. It requests the join store list, picks the entry whose
 * storeCd equals StoreCd, then requests that store's event list and renders it in a ListView
 * through the inner EventHome_Adapter, with a footer holding two counters. Replies arrive on
 * mResponseHandler under the request code given to EventHttpManager: 101 for the store list, 102
 * for the event list and 103 for a join, and each reply starts the next step. Parsing fills shared
 * lists that the adapter, the click listeners and the join flow later read by row position and by
 * a numbered "count" key. A join is posted at once, or, when a main voucher number exists, only
 * after transaction 127 returns an RSA public key that translateEnc uses to encrypt the voucher.
 */
package com.bridedex.walletapp.ThankEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Component.HorizontalScrollView;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventFindTopData;
import com.bridedex.walletapp.ThankEvent.Data.EventReceiptData;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Image.EventBitmapHelper;
import com.bridedex.walletapp.ThankEvent.Image.EventImageDownloder;
import com.bridedex.walletapp.ThankEvent.Image.EventScaleImageView;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpManager;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpParameter;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.data.TagFilterSS100;
import com.bridedex.walletapp.data.TagFilterSS101;
import com.bridedex.walletapp.data.TagFilterSS102;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.NetErrorReceiver;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;

import java.math.BigInteger;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity runs either inside an ActivityGroupActivity parent or on its own, and mParent tells
 * the two apart. Lint's ClickableViewAccessibility check is suppressed because the card scroll
 * views get OnTouchListeners that never call performClick. Most state lives in instance fields
 * that one handler fills and another reads later, so a field's meaning depends on which network
 * reply or tap last wrote it.
 */
@SuppressLint("ClickableViewAccessibility")
public class EventMainActivity extends IActivityCommon {

    public static final String NAME = "EventMainActivity";

    /**
     * Set to the running instance in onCreate. The handlers, listeners and adapter use it as their
     * Context and call finish on it. Because it is static, it always refers to the most recently
     * created instance.
     */
    public static EventMainActivity CONTEXT = null;
    
    /**
     * This is the result of getParent() cast to ActivityGroupActivity, and it is null when the
     * activity is started on its own. It is also handed to EventApCheck when the store selection
     * dialog opens.
     */
    public ActivityGroupActivity mParent = null;

	/**
	 * Created and registered only when there is no parent activity. It listens for the same action
	 * string that sendBroadcastError uses.
	 */
	private NetErrorReceiver mNetErrorReceiver = null;

    /**
     * One reference is reused for every dialog this screen shows. Each listener dismisses whatever
     * dialog the field holds at that moment, so creating a new dialog replaces the one the
     * listeners will act on.
     */
    public EventDialog mEventDialog = null;
    
    private ListView mHomelist = null;
    /**
     * A new adapter is built on each isHomeView call and kept here so refreshListView can notify
     * it.
     */
    private EventHome_Adapter mHomeAdapter = null;

   	/**
   	 * Scratch reference reused while building rows. Each row gets a new HashMap before its puts,
   	 * so rows already added to a list are never overwritten.
   	 */
   	private HashMap<String, String> maps = null;
    /**
     * Reloaded from EventUtile.LocalData before each read. Only the first map is ever used; it
     * holds stored values such as Store_Code, ApiKey, Evt_Type, Refresh and the cached thumbnails.
     */
    private ArrayList<HashMap<String, String>> LocalData;
   	/**
   	 * Holds one map per ListView row, in display order. The adapter's position indexes straight
   	 * into this list, and the click listeners use position to find the tapped event's map.
   	 */
   	private ArrayList<HashMap<String, String>> EventListData = null;
   	/**
   	 * Holds one map for each sub-event of an eventType "3" event. Each map carries "count" (a
   	 * running number starting at 1), "SingleName" (the parent event's prNm) and three amount
   	 * fields. The adapter groups these rows by name, and the join flow selects them by count.
   	 */
   	private ArrayList<HashMap<String, String>> SingleData = null;
   	/**
   	 * Same idea as SingleData, for eventType "2" events. Each row also carries its own regStoreCd,
   	 * ym, prNo and prNm, and FindTopName holds the parent event's prNm.
   	 */
   	private ArrayList<HashMap<String, String>> FindTopData = null;
   	/**
   	 * Receipts of every single-type sub-event. Each receipt is tagged with the SingleNum of the
   	 * sub-event it came from.
   	 */
   	private ArrayList<HashMap<String, String>> SingleReceiptData = null;
   	/**
   	 * Receipts of every find-top sub-event, tagged with their FindTopNum. These numbers are
   	 * counted apart from SingleNum, so the same count value can appear in both lists.
   	 */
   	private ArrayList<HashMap<String, String>> FindTopReceiptData = null;
   	/**
   	 * The join payload rebuilt by mJoinListener. It has one map per selected sub-event, and
   	 * requestEvent reads it again after the encryption key arrives.
   	 */
   	private ArrayList<HashMap<String, String>> Event = null;
   	/**
   	 * Round rows for the round-type event being parsed. A new list is made for each such event and
   	 * handed to mile_Round keyed by row index.
   	 */
   	private ArrayList<HashMap<String, String>> PresectionData = null;
   	
   	/**
   	 * A Bundle reused as the extras of each outgoing intent and of the key request. Each caller
   	 * replaces it with a new Bundle before filling it.
   	 */
   	private Bundle data = null;
	private JSONObject Result = null;
   	
    /**
     * Parse holders for the four row kinds and for receipts. One instance of each is created per
     * event-list reply and refilled by every event of its kind, so the detail paths reload it from
     * the tapped row before passing it on.
     */
    private EventSingleData Single = null;
    private EventFindTopData FindTop = null;
    private EventRoundData mile_Round = null;
    private EventAmtData mile_Amt = null;
    private EventReceiptData Receipt = null;
   	
   	/**
   	 * Starts as "01" and is replaced by the stored Store_Code in getBundleData. Case 101 compares
   	 * each store's storeCd against it.
   	 */
   	private String StoreCd = "01";
    /**
     * The stored ApiKey, loaded in getBundleData and sent with the store-list, event-list and join
     * requests.
     */
    private String Apikey = null;

    /**
     * Index of the last tapped row, set by the adapter's onClick. The dialog listeners read it
     * later, after the user picks a button.
     */
    private int position;
    /**
     * Set from totPrCnt and exchaneCnt in the event-list reply. mOnClickListener checks them to
     * decide between opening the next screen and showing a notice.
     */
    private int TotPrCnt = 0;
    private int ExChaneCnt = 0;
    private int JoinCount = 0;
    /**
     * 1 after a single-type join dialog opens and 2 after a find-top one. mJoinListener uses it to
     * pick which lists to build from, and case 103 uses it to choose the flag it sends.
     */
    private int isJoin = 0;
    
    private LayoutInflater inf;
    private LinearLayout mViewFooter;
    
    /**
     * Count values of the sub-events that belong to the tapped row. They are gathered in the
     * adapter's onClick and matched in mJoinListener.
     */
    private ArrayList<String>  SingleNoList = null;
    private ArrayList<String>  FindtopNoList = null;

    /**
     * Becomes true after the first intent that carries "activityData", so layout setup and the
     * store request run only once per instance.
     */
    private boolean isInit = false;

    /**
     * Handler built on the main thread with the activity. It only reacts to what == 0, which
     * doRefresh posts.
     */
    private Handler mRefresh = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			if(msg.what == 0) {

				// The flag goes back to "N" first, so later onResume calls do not reload the list
				// again.
				EventUtile.savePreferences(CONTEXT, "Refresh", "N");
				
				showLoading(CONTEXT, true);
				
				LocalData = new EventUtile().LocalData(CONTEXT);
				
				// Uses the store code, Evt_Type and ApiKey saved earlier. Evt_Type was written by
				// case 101, so this path skips the store-list request and goes straight to the
				// event list.
				doCheckEventList(LocalData.get(0).get("Store_Code"), LocalData.get(0).get("Evt_Type"), LocalData.get(0).get("ApiKey"));

			}
		}    	
    };
    
    /**
     * "Details" button of the single-type join dialog. It opens the detail screen for the row
     * stored in position.
     */
    private OnClickListener mSingleDetailListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if(isEnableClickEvent()) {
				// 일시행사 상세정보
				mEventDialog.dismiss();
				// Single was last filled by whichever event was parsed last, so it is reloaded
				// from the tapped row before goNextActivity puts it into the intent.
				Single.getDetail(EventListData.get(position));
				goNextActivity(0);
	        }
		}
    	
    };

    private OnClickListener mFindTopDetailListener = new OnClickListener() {
    	
		@Override
		public void onClick(View v) {
			if(isEnableClickEvent()) {
				// 최적행사 상세정보
				mEventDialog.dismiss();
				FindTop.getDetail(EventListData.get(position));
				goNextActivity(1);
	        }
		}
    };
    
    /**
     * "Yes" button of the join dialog. It builds the Event payload from the sub-events collected
     * in SingleNoList or FindtopNoList, then sends the join either directly or after the key
     * exchange.
     */
    private OnClickListener mJoinListener = new OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
			if(isEnableClickEvent()) {
				mEventDialog.dismiss();
	    		if(isJoin == 1) {
	    			// A nested scan keeps every SingleData row whose count is in SingleNoList. For
	    			// example, with SingleData counts "1", "2" and "3" and a SingleNoList of ["1",
	    			// "2"], Event gets two maps carrying the first two rows' totPayAmt.
	    			int Count = 0;
	    			Event = new ArrayList<HashMap<String,String>>();
	    			while(Count < SingleData.size()) {
		    			int Key = 0;
		    			while(Key < SingleNoList.size()) {
			    			if(SingleData.get(Count).get("count").equals(SingleNoList.get(Key))) {
					           	maps = new HashMap<String, String>();
					           	maps.put("count", SingleData.get(Count).get("count"));
								// For single-type rows, ym, prNo and regStoreCd come from the
								// tapped event's row in EventListData, because SingleData rows do
								// not store their own ids.
								maps.put("ym", EventListData.get(position).get("Ym"));
								maps.put("prNo", EventListData.get(position).get("Pr_No"));
								maps.put("regStoreCd", EventListData.get(position).get("Reg_Store_Cd"));
								maps.put("payAmt", SingleData.get(Count).get("totPayAmt"));
								Event.add(maps);
					       	}
			    			Key++;
		    			}
		    			Count++;
	    			}

					// With a main voucher number present, the join waits until responseGetEncKey
					// supplies the public key and requestEvent encrypts the voucher. Type 0 marks
					// the single-type path.
					if(EventFunction.getMainVoucherNumber(CONTEXT) != null && EventFunction.getMainVoucherNumber(CONTEXT).length() > 0) {
						requestGetEncKey(0, EventFunction.getMainVoucherNumber(CONTEXT));
					} else {
						// Without a voucher, the join is sent with an empty voucher string. It is
						// sent only when at least one sub-event was selected and at least one
						// receipt was parsed. The whole receipt list is passed, and each receipt
						// is tagged with its count.
						if(!Event.isEmpty() && !SingleReceiptData.isEmpty())
							doJoinEvent("", Event, SingleReceiptData);
					}

				}

				// The find-top path is the same, except that ym, prNo and regStoreCd are copied
				// from each FindTopData row, because every sub-event there carries its own ids.
				if(isJoin == 2) {
					int Count = 0;
	    			Event = new ArrayList<HashMap<String,String>>();
	    			while(Count < FindTopData.size()) {
		    			int Key = 0;
		    			while(Key < FindtopNoList.size()) {
			    			if(FindTopData.get(Count).get("count").equals(FindtopNoList.get(Key))) {
					           	maps = new HashMap<String, String>();
					           	maps.put("count", FindTopData.get(Count).get("count"));
								maps.put("ym", FindTopData.get(Count).get("ym"));
								maps.put("prNo", FindTopData.get(Count).get("prNo"));
								maps.put("regStoreCd", FindTopData.get(Count).get("regStoreCd"));
								maps.put("payAmt", FindTopData.get(Count).get("totPayAmt"));
								Event.add(maps);
					       	}
			    			Key++;
		    			}
		    			Count++;
	    			}

					if(EventFunction.getMainVoucherNumber(CONTEXT) != null && EventFunction.getMainVoucherNumber(CONTEXT).length() > 0) {
						// Type 1 tells requestEvent to use FindTopReceiptData once the key
						// arrives.
						requestGetEncKey(1, EventFunction.getMainVoucherNumber(CONTEXT));
					} else {

						if(!Event.isEmpty() && !FindTopReceiptData.isEmpty())
					    	doJoinEvent("", Event, FindTopReceiptData);
					}
	    		}
			}
    	}
    };
    
    /**
     * Click handler for the two footer buttons that isHomeView wires up.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		int id = v.getId();

    		switch (id) {
    			case R.id.tdy_join_evt_btn:

					// With a positive TotPrCnt, screen index 4 opens. A zero count shows a notice
					// dialog that only closes itself.
					if(TotPrCnt > 0) {
						goNextActivity(4);
					} else {
	                    mEventDialog = new EventDialog(CONTEXT, getResources().getString(R.string.event_notice), getResources().getString(R.string.event_do_not_join), getResources().getString(R.string.event_confirm), mConfirmListener);
		    			mEventDialog.show();
					}

    				break;
				case R.id.ext_cpn_btn:

					// The coupon button follows the same rule with ExChaneCnt and screen index 5.
					if(ExChaneCnt > 0) {
						goNextActivity(5);
					} else {
						mEventDialog = new EventDialog(CONTEXT, getResources().getString(R.string.event_notice), getResources().getString(R.string.event_take_coupon), getResources().getString(R.string.event_confirm), mConfirmListener);
						mEventDialog.show();
					}

					break;
    			default:
    				break;
    		}
    	}
    };

    /**
     * Shared dismiss-only action used by notice dialogs and by the join dialog's "no" button.
     */
    private OnClickListener mConfirmListener = new OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {
    		mEventDialog.dismiss();
    	}
    };

    /**
     * Used only by the network-error dialog. After dismissing it, the whole activity finishes.
     */
    private OnClickListener mErrorListener = new OnClickListener() {
    	
    	@Override
    	public void onClick(View v) {

    		mEventDialog.dismiss();
    		CONTEXT.finish();
    	}
    };
    
    /**
     * Receives every EventHttpManager reply on the main thread. msg.what is the request code
     * passed at the call site, and msg.obj is the parsed JSONObject.
     */
    private Handler mResponseHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {

			// 통신중단시
			if(msg.what == -1) {
				// -1 is checked before the switch and matches no case in it. Confirming this
				// dialog closes the screen through mErrorListener.
				showLoading(CONTEXT, false);
				mEventDialog = new EventDialog(CONTEXT, getResources().getString(R.string.event_notice), getResources().getString(R.string.event_network_error), getResources().getString(R.string.event_confirm), mErrorListener);
				mEventDialog.show();
			}
			
    		switch(msg.what) {
    		
	    		case 101:

	                Result = (JSONObject) msg.obj;
	    			EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + String.valueOf(Result));
	    			if(Result != null) {

	    				try {
	    					
		    			// Looks for the store whose storeCd equals StoreCd. In the array form, a
		    			// match saves that store's name, type, phone and hours and requests its
		    			// event list; when nothing matches, the no-event row is shown. An empty array, an
		    			// object for another store, or any parse error shows the no-event row
		    			// instead.
		    			JSONObject StoreList = new JSONObject(Result.getString("storeList"));
		    			if (EventFunction.isJsonArray(StoreList.getString("storeInfo")) == true) {
		    				JSONArray StoreInfo = new JSONArray(StoreList.getString("storeInfo"));
		    				int TotalCount = StoreInfo.length();
		    				if(TotalCount > 0) {
					        	// The loop keeps scanning after a match, so every store entry with
					        	// the same storeCd saves its values and sends its own event-list
					        	// request. found only decides whether the no-event row is shown.
					        	boolean found = false;
					        	for(int i=0; i<TotalCount; i++) {
					        		if(StoreInfo.getJSONObject(i).getString("storeCd").equals(StoreCd)) {
					        			found = true;
					        			// Store_Nm is read back by setLayout for the title bar,
					        			// and Evt_Type is read back by mRefresh on a later
					        			// refresh.
					        			EventUtile.savePreferences(CONTEXT, "Store_Nm", StoreInfo.getJSONObject(i).getString("storeNm"));
					        			EventUtile.savePreferences(CONTEXT, "Evt_Type", StoreInfo.getJSONObject(i).getString("evtType"));
                                        EventUtile.savePreferences(CONTEXT, "Store_Tel", StoreInfo.getJSONObject(i).getString("telNo"));
										EventUtile.savePreferences(CONTEXT, "Start_Time", StoreInfo.getJSONObject(i).getString("startTime"));
										EventUtile.savePreferences(CONTEXT, "End_Time", StoreInfo.getJSONObject(i).getString("endTime"));

					                	// 이벤트 리스트 호출
					                	doCheckEventList(StoreCd, StoreInfo.getJSONObject(i).getString("evtType"), Apikey);
					        		}
					        	}
					        	if(!found) {
					        		NotEventTime(0, 0);
					        	}
		    				} else {
		    					NotEventTime(0, 0);
		    				}
		    			} else {
		    				// The single-object form saves only Evt_Type and Store_Tel, so the
		    				// stored name and hours keep their earlier values.
		    				JSONObject StoreInfo = new JSONObject(StoreList.getString("storeInfo"));
				        	if(StoreInfo.getString("storeCd").equals(StoreCd)) {
				        		EventUtile.savePreferences(CONTEXT, "Evt_Type", StoreInfo.getString("evtType"));
                                EventUtile.savePreferences(CONTEXT, "Store_Tel", StoreInfo.getString("telNo"));
	
				                // 이벤트 리스트 호출
				                doCheckEventList(StoreCd, StoreInfo.getString("evtType"), Apikey);
				        	} else {
				        		NotEventTime(0, 0);
				        	}
		    			}
		    			} catch(Exception e) {
		    	        	// The loading indicator is not turned off here directly. NotEventTime
		    	        	// reaches isHomeView, which turns it off.
		    	        	NotEventTime(0, 0);
		    				e.printStackTrace();
		    			}

	    			}
	    			
	    			break;
	    			
				case 102:

	    			// Case 102 parses the event list. The server sends a lone item as an object
	    			// instead of an array, so each level (event, singleEvent, receipt, round) has
	    			// an array branch and an object branch that fill the same lists.
	    			Result = (JSONObject) msg.obj;

	    			if(Result != null) {

	    				EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + String.valueOf(Result));
                        Logger.infoLogWriter("Result >>>>>> " + String.valueOf(Result));

	    				try {
	    					// All holders and lists are recreated on each reply, so a reload never
	    					// keeps rows from an earlier one.
	    					Single = new EventSingleData();
	    					FindTop = new EventFindTopData();
	    		    	    mile_Round = new EventRoundData();
	    		    	    mile_Amt = new EventAmtData();
	    	            	Receipt = new EventReceiptData();
	    	            	EventListData = new ArrayList<HashMap<String,String>>();
	    	            	SingleData = new ArrayList<HashMap<String,String>>();
	    	            	SingleReceiptData = new ArrayList<HashMap<String,String>>();
	    	            	FindTopData = new ArrayList<HashMap<String,String>>();
	    	            	FindTopReceiptData = new ArrayList<HashMap<String,String>>();

	    					// A count of zero or less skips parsing. The footer is then built from
	    					// exchaneCnt alone, with the join counter passed as 0.
	    					int EventCount = EventFunction.getInt(Result.getString("eventCnt"));
	    					int SingleNum = 0;
	    					int FindTopNum = 0;

	    					if(EventCount > 0) {

	    		    			if(!Result.getString("eventList").equals("")) {

		    		    			JSONObject EventList = new JSONObject(Result.getString("eventList"));
		    		    			// The array branch handles several events, and the else branch
		    		    			// further down handles one event sent as an object.
		    		    			if(EventFunction.isJsonArray(EventList.getString("event"))) {

					    				JSONArray Data = new JSONArray(EventList.getString("event"));
					    				int TotalCount =  Data.length();
					    				if(TotalCount > 0) {

					    					// Each iteration appends exactly one map to
					    					// EventListData, whatever the event's kind. The JSON
					    					// index i therefore equals the ListView position, and
					    					// addPresectionList and the adapter rely on that.
					    					for(int i=0; i<TotalCount; i++) {

					    						// ### 단일행사 영역 시작
					    						if(Data.getJSONObject(i).getString("eventType").equals("3")) {

					    							EventLog.d("xxxThankEventxxx", "-- ============================ ");
					    							EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 단일행사");
							                        // eventType "3" is tested first, then "2", then
							                        // wayCd "10". Any other event falls through to the
							                        // amount-type branch.
							                        Single.setCommonData(Data.getJSONObject(i).getString("regStoreCd"),
							                        					Data.getJSONObject(i).getString("ym"),
							                        					Data.getJSONObject(i).getString("prNo"),
							                        					Data.getJSONObject(i).getString("prNm"),
							                        					Data.getJSONObject(i).getString("startYmd"),
							                        					Data.getJSONObject(i).getString("endYmd"),
							                        					Data.getJSONObject(i).getString("preGift"),
							                        					Data.getJSONObject(i).getString("preCust"),
							                        					Data.getJSONObject(i).getString("excMd"));

							                        Single.setSingleData(Data.getJSONObject(i).getString("bestTotAcceptedAmt"),
							                        					Data.getJSONObject(i).getString("bestTotNetAmt"),
							                        					Data.getJSONObject(i).getString("bestTotPayAmt"),
							                        					Data.getJSONObject(i).getString("eventRegMaxCnt"));

					    		    				// An empty singleEventList string still adds the
					    		    				// event's row, but it adds no sub-events or
					    		    				// receipts, so the row has nothing to join.
					    		    				if(!Data.getJSONObject(i).getString("singleEventList").equals("")) {

						    							JSONObject SingleEventList = new JSONObject(Data.getJSONObject(i).getString("singleEventList"));
						    							if(EventFunction.isJsonArray(SingleEventList.getString("singleEvent"))) {

						    			    				JSONArray SingleEvent = new JSONArray(SingleEventList.getString("singleEvent"));
						    			    				int SingleCount = SingleEvent.length();
						    			    				if(SingleCount > 0) {

						    				    				// SingleNum runs across all single-type events of
						    				    				// the reply. For example, if the first event has two
						    				    				// sub-events and the second has one, their counts
						    				    				// are "1", "2" and "3", and each receipt carries the
						    				    				// count of its sub-event.
						    				    				for(int j=0; j<SingleCount; j++) {
						    				    					SingleNum++;
						    				    					EventLog.d("xxxThankEventxxx", "-- ============================ ");
						    				    					EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 단일행사에 속한 " + j + "번째 개별행사");
						    						    			maps = new HashMap<String, String>();
						    						    			maps.put("count", EventFunction.getString(SingleNum));
						    						    			maps.put("SingleName", Data.getJSONObject(i).getString("prNm"));
						    						    			maps.put("totAcceptedAmt", SingleEvent.getJSONObject(j).getString("totAcceptedAmt"));
						                		    				maps.put("totNetAmt", SingleEvent.getJSONObject(j).getString("totNetAmt"));
						                		    				maps.put("totPayAmt", SingleEvent.getJSONObject(j).getString("totPayAmt"));
						    				    					// Receipt is one object refilled for each receipt,
						    				    					// and getReceiptData is read right after each fill
						    				    					// so every receipt's values are captured before the
						    				    					// next setReceiptData call.
						    				    					JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(j).getString("receiptList"));
						    				    					if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {

						    				    						JSONArray Receipts = new JSONArray (ReceiptList.getString("receipt"));
						    				    						int ReceiptCount = Receipts.length();
						    				    						if(ReceiptCount > 0) {

								    					                	for(int k = 0; k < ReceiptCount; k++) {

							            		    	                    Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
										        								Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
														    					Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
																				Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
																				Receipts.getJSONObject(k).getString("netAmt"));
								    					                		SingleReceiptData.add(Receipt.getReceiptData());
					    		    								}
									        					}
									    					} else {

									    						JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));

	    			            		    	                Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
	        	                									Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
	        					    					        	Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
								        							Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
				            		    	                		Receipts.getString("netAmt"));
										    					SingleReceiptData.add(Receipt.getReceiptData());
									    					}
						    				    			SingleData.add(maps);
						    				    		}
						    			    		}
							    				} else {

							    					// When singleEvent is a lone object, it is numbered
							    					// and stored exactly like one array element.
							    					SingleNum++;
						    						EventLog.d("xxxThankEventxxx", "-- ============================ ");
	    		    								EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 단일행사에 속한 1번째 개별행사");
				    								JSONObject SingleEvent = new JSONObject(SingleEventList.getString("singleEvent"));
						    						maps = new HashMap<String, String>();
					    		    				maps.put("count", EventFunction.getString(SingleNum));
					    		    				maps.put("SingleName", Data.getJSONObject(i).getString("prNm"));
					    		    				maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
					                		    	maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
					                		    	maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
				    								JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));
				    								if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
				    									JSONArray Receipts = new JSONArray (ReceiptList.getString("receipt"));
						    	    					int ReceiptCount = Receipts.length();
						    							if(ReceiptCount > 0) {
					    					        		for(int k = 0; k < ReceiptCount; k++) {

	            		    	                        		Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
	                											Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
	    								    			        Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
	                											Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
	                											Receipts.getJSONObject(k).getString("netAmt"));
	            		    	                        		SingleReceiptData.add(Receipt.getReceiptData());
					    					        		}
					    								}

				    								} else {
				    									JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));

            		    	                        	Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
                										Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
    								    			    Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
                										Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
                										Receipts.getString("netAmt"));
            		    	                        	SingleReceiptData.add(Receipt.getReceiptData());
				    								}

				    			            		SingleData.add(maps);
						    					}
						    				}

					    					// The event's row is added after its sub-events are
					    					// parsed, and it is added even when singleEventList is
					    					// empty.
					    					EventListData.add(Single.getEventSingleData());
	    		    	            		// 단일행사 영역 종료

					    		    	// 최적행사 영역 시작
					    				} else if(Data.getJSONObject(i).getString("eventType").equals("2")) {

					    					EventLog.d("xxxThankEventxxx", "-- ============================ ");
					    					EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 최적행사");
					    					FindTop.setCommonData(Data.getJSONObject(i).getString("regStoreCd"),
						    									Data.getJSONObject(i).getString("ym"),
						    									Data.getJSONObject(i).getString("prNo"),
								    							Data.getJSONObject(i).getString("prNm"),
								    							Data.getJSONObject(i).getString("startYmd"),
								    							Data.getJSONObject(i).getString("endYmd"));

					    					FindTop.setFindTopData(Data.getJSONObject(i).getString("bestTotAcceptedAmt"),
				                    							Data.getJSONObject(i).getString("bestTotNetAmt"),
				                    							Data.getJSONObject(i).getString("bestTotPayAmt"),
				                    							Data.getJSONObject(i).getString("eventRegMaxCnt"));
					    					if(!Data.getJSONObject(i).getString("singleEventList").equals("")) {

		    					    			JSONObject SingleEventList = new JSONObject(Data.getJSONObject(i).getString("singleEventList"));

		    					    			if(EventFunction.isJsonArray(SingleEventList.getString("singleEvent"))) {

		    					    				JSONArray SingleEvent = new JSONArray(SingleEventList.getString("singleEvent"));
		    					    				int SingleCount = SingleEvent.length();
			    						    		if(SingleCount > 0) {

				    				    				for(int j=0; j<SingleCount; j++) {
				    				    					// FindTopNum numbers the find-top sub-events
				    				    					// separately from SingleNum, starting again at 1 for
				    				    					// each reply.
				    				    					FindTopNum++;
				    				    					EventLog.d("xxxThankEventxxx", "-- ============================ ");
				    				    					EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 최적행사에 속한 " + j + "번째 단일행사");
		    				    							maps = new HashMap<String, String>();
		    				    							maps.put("count", EventFunction.getString(FindTopNum));
						    						    	maps.put("FindTopName", Data.getJSONObject(i).getString("prNm"));
		    				    							// These per-row ids are the values mJoinListener
		    				    							// sends for find-top joins.
		    				    							maps.put("regStoreCd", SingleEvent.getJSONObject(j).getString("regStoreCd"));
						    						    	maps.put("ym", SingleEvent.getJSONObject(j).getString("ym"));
						    						    	maps.put("prNo", SingleEvent.getJSONObject(j).getString("prNo"));
				    						    			maps.put("prNm", SingleEvent.getJSONObject(j).getString("prNm"));
		    						    					maps.put("totAcceptedAmt", SingleEvent.getJSONObject(j).getString("totAcceptedAmt"));
				                		    	   			maps.put("totNetAmt", SingleEvent.getJSONObject(j).getString("totNetAmt"));
				                		    	   			maps.put("totPayAmt", SingleEvent.getJSONObject(j).getString("totPayAmt"));
		    						    					JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(j).getString("receiptList"));
		    						    					if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {

		    				    				    			JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
		    				    				    	    	int ReceiptCount = Receipts.length();
		    				    				    			if(ReceiptCount > 0) {

								    					            for(int k = 0; k < ReceiptCount; k++) {

		            		    	                                	Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
		                												Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
		    								    			        	Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
		                												Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
		                												Receipts.getJSONObject(k).getString("netAmt"));
		            		    	                                	FindTopReceiptData.add(Receipt.getReceiptData());
					    					    					}
					    										}

					    				    				} else {

					    				    					JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
	            		    	                            	Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
		                											Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
		    								    			        Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
		                											Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
		                											Receipts.getString("netAmt"));
		    				    		            			FindTopReceiptData.add(Receipt.getReceiptData());
					    				    				}
				    				    					// The map is added only after its receipts are
				    				    					// stored, so every count in FindTopData has its
				    				    					// receipts in FindTopReceiptData.
				    				    					FindTopData.add(maps);
				    				    				}
					    							}
		    									} else {
					    							FindTopNum++;
					    							EventLog.d("xxxThankEventxxx", "-- ============================ ");
	    		    								EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 최적행사에 속한 1번째 단일행사");
                                                	JSONObject SingleEvent = new JSONObject(SingleEventList.getString("singleEvent"));
					    							maps = new HashMap<String, String>();
				    		    					maps.put("count", EventFunction.getString(FindTopNum));
				    		    					maps.put("FindTopName", Data.getJSONObject(i).getString("prNm"));
		    				    					maps.put("regStoreCd", SingleEvent.getString("regStoreCd"));
			    						    		maps.put("ym", SingleEvent.getString("ym"));
			    						    		maps.put("prNo", SingleEvent.getString("prNo"));
		    			            				maps.put("prNm", SingleEvent.getString("prNm"));
		    						    			maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
                		    	   					maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
                		    	   					maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
		    						    			JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));
		    						    			if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {

				    				    				JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
			    				    					int ReceiptCount = Receipts.length();
			    				    					if(ReceiptCount > 0) {

							    							for(int k = 0; k < ReceiptCount; k++) {

	            		    	                            	Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
	                											Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
	    								    			        Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
	                											Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
	                											Receipts.getJSONObject(k).getString("netAmt"));
	            		    	                            	FindTopReceiptData.add(Receipt.getReceiptData());
							    					    	}
								    					}

					    					    	} else {

					    					    		JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
            		    	                        	Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
                										Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
    								    			    Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
                										Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
                										Receipts.getString("netAmt"));
		    				    		            	FindTopReceiptData.add(Receipt.getReceiptData());
		    				    		        	}
				    				    			FindTopData.add(maps);
				    					   		}
		    								}

					    					EventListData.add(FindTop.getEventFindTopData());

					    		    	// 마일리지(회차형) 영역 시작
					    				} else if(Data.getJSONObject(i).getString("wayCd").equals("10")) {

					    					EventLog.d("xxxThankEventxxx", "-- ======================== ");
					    					EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 마일리지(회차형)");
		    								// A new list for each event keeps round rows from
		    								// spilling into the next round-type event.
		    								PresectionData = new ArrayList<HashMap<String,String>>();
					    					mile_Round.setMileCommonData(Data.getJSONObject(i).getString("regStoreCd"),
		                							Data.getJSONObject(i).getString("ym"),
		                							Data.getJSONObject(i).getString("prNo"),
		                							Data.getJSONObject(i).getString("prNm"),
		                							Data.getJSONObject(i).getString("ctamYn"),
		                							Data.getJSONObject(i).getString("wayCd"),
													Data.getJSONObject(i).getString("startYmd"),
													Data.getJSONObject(i).getString("endYmd"),
													Data.getJSONObject(i).getString("preGift"),
													Data.getJSONObject(i).getString("preCust"),
													Data.getJSONObject(i).getString("excMd"),
													Data.getJSONObject(i).getString("prestartYmd"),
		                							Data.getJSONObject(i).getString("preendYmd"),
													Data.getJSONObject(i).getString("savstartYmd"),
		                							Data.getJSONObject(i).getString("savendYmd"),
													Data.getJSONObject(i).getString("paystartYmd"),
		                							Data.getJSONObject(i).getString("payendYmd"),
													Data.getJSONObject(i).getString("gifGiveYn"),
					    							Data.getJSONObject(i).getString("joinEventYn"));

					    					// mileImg is trimmed here, and the adapter trims the
					    					// image fields it reads again before checking or
					    					// loading them.
					    					mile_Round.setMileRndData(Data.getJSONObject(i).getString("cmMaxCnt"),
		                							Data.getJSONObject(i).getString("cmPreCnt"),
					    							Data.getJSONObject(i).getString("mileImg").trim());

					    					// Unlike the single and find-top branches, the row is
					    					// appended before its round list is parsed. It still
					    					// lands at index i.
					    					EventListData.add(mile_Round.getEventRoundData());

					    					if(!Data.getJSONObject(i).getString("roundList").equals("")) {

					    						JSONObject RoundList = new JSONObject(Data.getJSONObject(i).getString("roundList"));
						    					if(EventFunction.isJsonArray(RoundList.getString("round"))) {

							    					JSONArray Round = new JSONArray(RoundList.getString("round"));
						    						int RoundCount  = Round.length();
								    				if(RoundCount > 0) {

								    					// One map per round, labelled with the parent
								    					// event's prNm.
								    					for(int k=0; k<RoundCount; k++) {

							    							maps = new HashMap<String, String>();
							    							maps.put("MileRndName", Data.getJSONObject(i).getString("prNm"));
							    							maps.put("roundNo", Round.getJSONObject(k).getString("roundNo"));
							    							maps.put("reserveAmt", Round.getJSONObject(k).getString("reserveAmt"));
							    							maps.put("reserveYmd", Round.getJSONObject(k).getString("reserveYmd"));
							    							maps.put("cancelYn", Round.getJSONObject(k).getString("cancelYn"));
				                                            PresectionData.add(maps);
								    					}

					    				    		}
					    				    	} else {

					    				    		JSONObject Round = new JSONObject(RoundList.getString("round"));

					    				    		maps = new HashMap<String, String>();
					    							maps.put("MileRndName", Data.getJSONObject(i).getString("prNm"));
					    							maps.put("roundNo", Round.getString("roundNo"));
					    							maps.put("reserveAmt", Round.getString("reserveAmt"));
					    							maps.put("reserveYmd", Round.getString("reserveYmd"));
					    							maps.put("cancelYn", Round.getString("cancelYn"));
		    				                        PresectionData.add(maps);
			    				    			}
		    									// Stored under i, which is this event's ListView
		    									// position. The adapter looks the list up with
		    									// getPresectionList(position).
		    									mile_Round.addPresectionList(i, PresectionData);
					    				    }

					    				} else {

	    		    		    			// Amount-type mileage catches every remaining event.
	    		    		    			// It has no sub-list; all of its values come from the
	    		    		    			// event itself.
	    		    		    			EventLog.d("xxxThankEventxxx", "-- ======================== ");
					    			    	EventLog.d("xxxThankEventxxx", "-- ######." + i + "번째 마일리지(금액형)");
	    									mile_Amt.setMileCommonData(Data.getJSONObject(i).getString("regStoreCd"),
		                					    					Data.getJSONObject(i).getString("ym"),
		                					    					Data.getJSONObject(i).getString("prNo"),
		                                                            Data.getJSONObject(i).getString("prNm"),
		                						    				Data.getJSONObject(i).getString("ctamYn"),
		                						    				Data.getJSONObject(i).getString("wayCd"),
		                						    				Data.getJSONObject(i).getString("startYmd"),
		                						    				Data.getJSONObject(i).getString("endYmd"),
			                					    				Data.getJSONObject(i).getString("preGift"),
			                					    				Data.getJSONObject(i).getString("preCust"),
			                					    				Data.getJSONObject(i).getString("excMd"),
		                				    						Data.getJSONObject(i).getString("prestartYmd"),
		                					    					Data.getJSONObject(i).getString("preendYmd"),
				    			    								Data.getJSONObject(i).getString("savstartYmd"),
		                					    					Data.getJSONObject(i).getString("savendYmd"),
					    							    			Data.getJSONObject(i).getString("paystartYmd"),
		                					    					Data.getJSONObject(i).getString("payendYmd"),
	                					    						Data.getJSONObject(i).getString("gifGiveYn"),
		                					    					Data.getJSONObject(i).getString("joinEventYn"));

					    					mile_Amt.setMileAmtData(Data.getJSONObject(i).getString("amNextAmt"),
	                					    					Data.getJSONObject(i).getString("reserveAmt"),
					    		    							Data.getJSONObject(i).getString("amCurrAmt"),
		                					    				Data.getJSONObject(i).getString("reserveYmd"),
		                					    				Data.getJSONObject(i).getString("mileImg").trim());

			                						EventListData.add(mile_Amt.getEventAmtData());
		    								}
					    				}
					    			}

		    		    		} else {

		    		    			// 행사가 1건일 때는 배열이 아닌 객체로 내려옴
		    		    			JSONObject Data = new JSONObject(EventList.getString("event"));

		    		    			// ### 단일행사 영역 시작
		    		    			if(Data.getString("eventType").equals("3")) {

		    		    				// Single-event reply. The branches mirror the array loop,
		    		    				// but they work on Data directly.
		    		    				EventLog.d("xxxThankEventxxx", "-- ============================ ");
		    		    				EventLog.d("xxxThankEventxxx", "-- ######.단일행사");
		    		    				Single.setCommonData(Data.getString("regStoreCd"),
		    		    						Data.getString("ym"), Data.getString("prNo"),
		    		    						Data.getString("prNm"), Data.getString("startYmd"),
		    		    						Data.getString("endYmd"), Data.getString("preGift"),
		    		    						Data.getString("preCust"), Data.getString("excMd"));
		    		    				Single.setSingleData(Data.getString("bestTotAcceptedAmt"),
		    		    						Data.getString("bestTotNetAmt"), Data.getString("bestTotPayAmt"),
		    		    						Data.getString("eventRegMaxCnt"));

		    		    				if(!Data.getString("singleEventList").equals("")) {

		    		    					JSONObject SingleEventList = new JSONObject(Data.getString("singleEventList"));
		    		    					if(EventFunction.isJsonArray(SingleEventList.getString("singleEvent"))) {

		    		    						JSONArray SingleEvent = new JSONArray(SingleEventList.getString("singleEvent"));
		    		    						int SingleCount = SingleEvent.length();
		    		    						if(SingleCount > 0) {

		    		    							for(int j=0; j<SingleCount; j++) {
		    		    								SingleNum++;
		    		    								EventLog.d("xxxThankEventxxx", "-- ============================ ");
		    		    								EventLog.d("xxxThankEventxxx", "-- ######.단일행사에 속한 " + j + "번째 단일행사");
		    		    								maps = new HashMap<String, String>();
		    		    								maps.put("count", EventFunction.getString(SingleNum));
		    		    								maps.put("SingleName", Data.getString("prNm"));
		    		    								maps.put("totAcceptedAmt", SingleEvent.getJSONObject(j).getString("totAcceptedAmt"));
		    		    								maps.put("totNetAmt", SingleEvent.getJSONObject(j).getString("totNetAmt"));
		    		    								maps.put("totPayAmt", SingleEvent.getJSONObject(j).getString("totPayAmt"));
		    		    								JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(j).getString("receiptList"));
		    		    								if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {

		    		    									JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
		    		    									int ReceiptCount = Receipts.length();
		    		    									if(ReceiptCount > 0) {

		    		    										for(int k = 0; k < ReceiptCount; k++) {

		    		    											Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
		    		    											Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
		    		    											Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
		    		    											Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
		    		    											Receipts.getJSONObject(k).getString("netAmt"));
		    		    											SingleReceiptData.add(Receipt.getReceiptData());
		    		    										}
		    		    									}
		    		    								} else {

		    		    									JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
		    		    									Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
		    		    									Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
		    		    									Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
		    		    									Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
		    		    									Receipts.getString("netAmt"));
		    		    									SingleReceiptData.add(Receipt.getReceiptData());
		    		    								}
		    		    								SingleData.add(maps);
		    		    							}
		    		    						}
		    		    					} else {

		    		    						SingleNum++;
		    		    						JSONObject SingleEvent = new JSONObject(SingleEventList.getString("singleEvent"));
		    		    						maps = new HashMap<String, String>();
		    		    						maps.put("count", EventFunction.getString(SingleNum));
		    		    						maps.put("SingleName", Data.getString("prNm"));
		    		    						maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
		    		    						maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
		    		    						maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
		    		    						JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));
		    		    						if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {

		    		    							JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
		    		    							int ReceiptCount = Receipts.length();
		    		    							if(ReceiptCount > 0) {

		    		    								for(int k = 0; k < ReceiptCount; k++) {

		    		    									Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
		    		    									Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
		    		    									Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
		    		    									Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
		    		    									Receipts.getJSONObject(k).getString("netAmt"));
		    		    									SingleReceiptData.add(Receipt.getReceiptData());
		    		    								}
		    		    							}
		    		    						} else {

		    		    							JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
		    		    							Receipt.setReceiptData(EventFunction.getString(SingleNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
		    		    							Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
		    		    							Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
		    		    							Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
		    		    							Receipts.getString("netAmt"));
		    		    							SingleReceiptData.add(Receipt.getReceiptData());
		    		    						}
		    		    						SingleData.add(maps);
		    		    					}
		    		    				}

		    		    				EventListData.add(Single.getEventSingleData());

		    		    			// 최적행사 영역 시작
		    		    			} else if(Data.getString("eventType").equals("2")) {

		    		    				EventLog.d("xxxThankEventxxx", "-- ============================ ");
		    		    				EventLog.d("xxxThankEventxxx", "-- ######.최적행사");
		    		    				FindTop.setCommonData(Data.getString("regStoreCd"),
		    		    						Data.getString("ym"), Data.getString("prNo"),
		    		    						Data.getString("prNm"), Data.getString("startYmd"),
		    		    						Data.getString("endYmd"));
		    		    				FindTop.setFindTopData(Data.getString("bestTotAcceptedAmt"),
		    		    						Data.getString("bestTotNetAmt"), Data.getString("bestTotPayAmt"),
		    		    						Data.getString("eventRegMaxCnt"));

		    		    				if(!Data.getString("singleEventList").equals("")) {

		    		    					JSONObject SingleEventList = new JSONObject(Data.getString("singleEventList"));
		    		    					if(EventFunction.isJsonArray(SingleEventList.getString("singleEvent"))) {

		    		    						JSONArray SingleEvent = new JSONArray(SingleEventList.getString("singleEvent"));
		    		    						int SingleCount = SingleEvent.length();
		    		    						if(SingleCount > 0) {

		    		    							for(int j=0; j<SingleCount; j++) {
		    		    								FindTopNum++;
		    		    								EventLog.d("xxxThankEventxxx", "-- ============================ ");
		    		    								EventLog.d("xxxThankEventxxx", "-- ######.최적행사에 속한 " + j + "번째 단일행사");
		    		    								maps = new HashMap<String, String>();
		    		    								maps.put("count", EventFunction.getString(FindTopNum));
		    		    								maps.put("FindTopName", Data.getString("prNm"));
		    		    								maps.put("regStoreCd", SingleEvent.getJSONObject(j).getString("regStoreCd"));
		    		    								maps.put("ym", SingleEvent.getJSONObject(j).getString("ym"));
		    		    								maps.put("prNo", SingleEvent.getJSONObject(j).getString("prNo"));
		    		    								maps.put("prNm", SingleEvent.getJSONObject(j).getString("prNm"));
		    		    								maps.put("totAcceptedAmt", SingleEvent.getJSONObject(j).getString("totAcceptedAmt"));
		    		    								maps.put("totNetAmt", SingleEvent.getJSONObject(j).getString("totNetAmt"));
		    		    								maps.put("totPayAmt", SingleEvent.getJSONObject(j).getString("totPayAmt"));
		    		    								JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(j).getString("receiptList"));
		    		    								if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {

		    		    									JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
		    		    									int ReceiptCount = Receipts.length();
		    		    									if(ReceiptCount > 0) {

		    		    										for(int k = 0; k < ReceiptCount; k++) {

		    		    											Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
		    		    											Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
		    		    											Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
		    		    											Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
		    		    											Receipts.getJSONObject(k).getString("netAmt"));
		    		    											FindTopReceiptData.add(Receipt.getReceiptData());
		    		    										}
		    		    									}
		    		    								} else {

		    		    									JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
		    		    									Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
		    		    									Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
		    		    									Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
		    		    									Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
		    		    									Receipts.getString("netAmt"));
		    		    									FindTopReceiptData.add(Receipt.getReceiptData());
		    		    								}
		    		    								FindTopData.add(maps);
		    		    							}
		    		    						}
		    		    					} else {

		    		    						FindTopNum++;
		    		    						JSONObject SingleEvent = new JSONObject(SingleEventList.getString("singleEvent"));
		    		    						Logger.infoLogWriter("SingleEvent.toString() >>>>>> " + SingleEvent.toString());
		    		    						maps = new HashMap<String, String>();
		    		    						maps.put("count", EventFunction.getString(FindTopNum));
		    		    						maps.put("FindTopName", Data.getString("prNm"));
		    		    						maps.put("regStoreCd", SingleEvent.getString("regStoreCd"));
		    		    						maps.put("ym", SingleEvent.getString("ym"));
		    		    						maps.put("prNo", SingleEvent.getString("prNo"));
		    		    						maps.put("prNm", SingleEvent.getString("prNm"));
		    		    						maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
		    		    						maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
		    		    						maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
		    		    						JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));
		    		    						if(EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {

		    		    							JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
		    		    							int ReceiptCount = Receipts.length();
		    		    							if(ReceiptCount > 0) {

		    		    								for(int k = 0; k < ReceiptCount; k++) {

		    		    									Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getJSONObject(k).getString("prNm"), Receipts.getJSONObject(k).getString("mdNm"),
		    		    									Receipts.getJSONObject(k).getString("storeNm"), Receipts.getJSONObject(k).getString("storeFg"), Receipts.getJSONObject(k).getString("salestoreCd"),
		    		    									Receipts.getJSONObject(k).getString("saleYmd"), Receipts.getJSONObject(k).getString("storeCd"), Receipts.getJSONObject(k).getString("posNo"),
		    		    									Receipts.getJSONObject(k).getString("trNo"), Receipts.getJSONObject(k).getString("rate"), Receipts.getJSONObject(k).getString("acceptedAmt"),
		    		    									Receipts.getJSONObject(k).getString("netAmt"));
		    		    									FindTopReceiptData.add(Receipt.getReceiptData());
		    		    								}
		    		    							}
		    		    						} else {

		    		    							JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
		    		    							Receipt.setReceiptData(EventFunction.getString(FindTopNum), Receipts.getString("prNm"), Receipts.getString("mdNm"),
		    		    							Receipts.getString("storeNm"), Receipts.getString("storeFg"), Receipts.getString("salestoreCd"),
		    		    							Receipts.getString("saleYmd"), Receipts.getString("storeCd"), Receipts.getString("posNo"),
		    		    							Receipts.getString("trNo"), Receipts.getString("rate"), Receipts.getString("acceptedAmt"),
		    		    							Receipts.getString("netAmt"));
		    		    							FindTopReceiptData.add(Receipt.getReceiptData());
		    		    						}
		    		    						FindTopData.add(maps);
		    		    					}
		    		    				}

		    		    				EventListData.add(FindTop.getEventFindTopData());

		    		    			// 마일리지(회차형) 영역 시작
		    		    			} else if(Data.getString("wayCd").equals("10")) {

		    		    				EventLog.d("xxxThankEventxxx", "-- ======================== ");
		    		    				EventLog.d("xxxThankEventxxx", "-- ######.마일리지(회차형)");
		    		    				PresectionData = new ArrayList<HashMap<String,String>>();
		    		    				mile_Round.setMileCommonData(Data.getString("regStoreCd"),
		    		    						Data.getString("ym"), Data.getString("prNo"),
		    		    						Data.getString("prNm"), Data.getString("ctamYn"),
		    		    						Data.getString("wayCd"), Data.getString("startYmd"),
		    		    						Data.getString("endYmd"), Data.getString("preGift"),
		    		    						Data.getString("preCust"), Data.getString("excMd"),
		    		    						Data.getString("prestartYmd"), Data.getString("preendYmd"),
		    		    						Data.getString("savstartYmd"), Data.getString("savendYmd"),
		    		    						Data.getString("paystartYmd"), Data.getString("payendYmd"),
		    		    						Data.getString("gifGiveYn"), Data.getString("joinEventYn"));
		    		    				mile_Round.setMileRndData(Data.getString("cmMaxCnt"),
		    		    						Data.getString("cmPreCnt"), Data.getString("mileImg").trim());

		    		    				if(!Data.getString("roundList").equals("")) {

		    		    					JSONObject RoundList = new JSONObject(Data.getString("roundList"));
		    		    					if(EventFunction.isJsonArray(RoundList.getString("round"))) {

		    		    						JSONArray Round = new JSONArray(RoundList.getString("round"));
		    		    						int RoundCount = Round.length();
		    		    						if(RoundCount > 0) {

		    		    							for(int k=0; k<RoundCount; k++) {

		    		    								maps = new HashMap<String, String>();
		    		    								maps.put("MileRndName", Data.getString("prNm"));
		    		    								maps.put("roundNo", Round.getJSONObject(k).getString("roundNo"));
		    		    								maps.put("reserveAmt", Round.getJSONObject(k).getString("reserveAmt"));
		    		    								maps.put("reserveYmd", Round.getJSONObject(k).getString("reserveYmd"));
		    		    								maps.put("cancelYn", Round.getJSONObject(k).getString("cancelYn"));
		    		    								PresectionData.add(maps);
		    		    							}
		    		    						}
		    		    					} else {

		    		    						JSONObject Round = new JSONObject(RoundList.getString("round"));

		    		    						maps = new HashMap<String, String>();
		    		    						maps.put("MileRndName", Data.getString("prNm"));
		    		    						maps.put("roundNo", Round.getString("roundNo"));
		    		    						maps.put("reserveAmt", Round.getString("reserveAmt"));
		    		    						maps.put("reserveYmd", Round.getString("reserveYmd"));
		    		    						maps.put("cancelYn", Round.getString("cancelYn"));
		    		    						PresectionData.add(maps);
		    		    					}
		    		    					// The lone event is row 0, so its round list is stored
		    		    					// under index 0.
		    		    					mile_Round.addPresectionList(0, PresectionData);
		    		    				}

		    		    				EventListData.add(mile_Round.getEventRoundData());

		    		    			} else {

		    		    				EventLog.d("xxxThankEventxxx", "-- ======================== ");
		    		    				EventLog.d("xxxThankEventxxx", "-- ######.마일리지(금액형)");
		    		    				mile_Amt.setMileCommonData(Data.getString("regStoreCd"),
		    		    						Data.getString("ym"), Data.getString("prNo"),
		    		    						Data.getString("prNm"), Data.getString("ctamYn"),
		    		    						Data.getString("wayCd"), Data.getString("startYmd"),
		    		    						Data.getString("endYmd"), Data.getString("preGift"),
		    		    						Data.getString("preCust"), Data.getString("excMd"),
		    		    						Data.getString("prestartYmd"), Data.getString("preendYmd"),
		    		    						Data.getString("savstartYmd"), Data.getString("savendYmd"),
		    		    						Data.getString("paystartYmd"), Data.getString("payendYmd"),
		    		    						Data.getString("gifGiveYn"), Data.getString("joinEventYn"));
		    		    				mile_Amt.setMileAmtData(Data.getString("amNextAmt"),
		    		    						Data.getString("reserveAmt"), Data.getString("amCurrAmt"),
		    		    						Data.getString("reserveYmd"), Data.getString("mileImg").trim());

		    		    				EventListData.add(mile_Amt.getEventAmtData());
		    		    			}
		    		    		}

					    		// The totals are kept in fields for mOnClickListener.
					    		// isHomeView(1) shows both footer buttons with these counts.
					    		TotPrCnt = EventFunction.getInt(Result.getString("totPrCnt"));
					    		ExChaneCnt = EventFunction.getInt(Result.getString("exchaneCnt"));
					    		isHomeView(1, TotPrCnt, ExChaneCnt, EventListData);

	    			            } else {

		    			            // eventCnt was positive but eventList was empty. The no-event
		    			            // row is shown, and the footer shows only the coupon button.
		    			            TotPrCnt = EventFunction.getInt(Result.getString("totPrCnt"));
		    			            ExChaneCnt = EventFunction.getInt(Result.getString("exchaneCnt"));
	    			            	NotEventTime(TotPrCnt, ExChaneCnt);
	    					    }
	 						} else {

	 							ExChaneCnt = EventFunction.getInt(Result.getString("exchaneCnt"));
	 							NotEventTime(0, ExChaneCnt);
							}

	    				} catch (Exception e) {

	    					// A parse failure only hides the loading indicator. The ListView keeps
	    					// whatever it showed before, while the data fields now hold the
	    					// partial parse.
	    					e.printStackTrace();

	    				    showLoading(CONTEXT, false);
	    				}

	    			}

	    			break;
	    			
				case 103:
	    		    				    			    			
					// Case 103 handles the join reply. The whole result is passed on as a JSON
					// string to the screen with id 115.
					Result = (JSONObject) msg.obj;
	    			
	    			if(Result != null) {

						try {
							data = new Bundle();
			    			data.putInt("idx", 0);
                            // flag is 0 after a single-type join and 1 otherwise, based on the
                            // isJoin value set when the join dialog opened.
                            if (isJoin == 1) {
                                data.putInt("flag", 0);
                            }else{
                                data.putInt("flag", 1);
                            }
			    			data.putString("GiftList", Result.toString());
			    			// 사은행사 즉시참여
							startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115,  data));
					    	
						} catch (Exception e) {
							e.printStackTrace();
						}
					
	    			}
					// The indicator is turned off for null results too, which ends the loading
					// started by doJoinEvent or requestGetEncKey.
					showLoading(CONTEXT, false);
	    			break;

    			default :
    				break;
    		}
    		
    	}
    	
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// CONTEXT is set first because the handlers and listeners created with this instance use
		// it.
		CONTEXT = this;

		mParent = (ActivityGroupActivity) getParent();

		if(mParent == null) { 
			// Only a standalone activity registers its own network-error receiver. Inside a
			// parent, the parent's setup applies.
			if(mNetErrorReceiver == null) 
				mNetErrorReceiver = new NetErrorReceiver(this); 			registerReceiver(mNetErrorReceiver, new IntentFilter("com.bridedex.walletapp.net.response.error")); 		}
		// The content view is set before the base class's onCreate runs, so the layout's views
		// already exist during that call.
		setContentView(R.layout.evt_home);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        getBundleData(intent);
    }

    @Override
	public void onResume() {
		
    	// doRefresh only posts a message, so a pending refresh runs after getBundleData and after
    	// this callback returns.
    	doRefresh();

        getBundleData(getIntent());

		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Runs setup from an intent that carries an "activityData" bundle. Afterwards the stored
     * intent is cleared, so later onResume calls pass null and do nothing.
     */
    private void getBundleData(Intent intent) {
        if(intent != null) {
            Bundle bundle = intent.getBundleExtra("activityData");
            // The first qualifying intent loads StoreCd and Apikey, builds the layout and requests
            // the store list. Once isInit is true, later intents, including ones from onNewIntent,
            // are ignored.
            if(bundle != null && !isInit) {
                LocalData = new EventUtile().LocalData(CONTEXT);
                StoreCd = LocalData.get(0).get("Store_Code");
                Apikey = LocalData.get(0).get("ApiKey");
                bundle.getBoolean("CheckApList", false);

                setLayout();
                doCheckEventStore(Apikey);

                isInit = true;
            }
        }
        // Clearing the intent here means getIntent() in the next onResume no longer returns the
        // bundle.
        setIntent(null);
    }

    // 레이아웃 기본세팅
    public void setLayout() {
    	
    	// 상단 타이틀명 세팅
		((TextView) findViewById(R.id.top_title_name)).setVisibility(View.VISIBLE);
    	((TextView) findViewById(R.id.top_title_name)).setText(getResources().getString(R.string.event_title));

		((Button) findViewById(R.id.top_store_btn)).setVisibility(View.VISIBLE);
    	// 지점명 세팅
    	LocalData = new EventUtile().LocalData(CONTEXT);

		// Formats the store name onto store_name with size 15 and mode 2. The setText right after
		// writes the same text into that view again.
		EventFunction.isText(CONTEXT, (TextView) findViewById(R.id.store_name), 15, 2, LocalData.get(0).get("Store_Nm"));
    	
    	((TextView) findViewById(R.id.store_name)).setText(LocalData.get(0).get("Store_Nm"));
    	
        // The footer is inflated once here and reused by every isHomeView call.
        inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mViewFooter = (LinearLayout) inf.inflate(R.layout.evt_home_listitem_bottom, null);
        
        mHomelist = (ListView) findViewById(R.id.event_list);
        mHomelist.setDivider(null);

    }
        
    // 지점포선정 화면 호출
    public void doTopStore(View v) {

    	EventLog.d("xxxThankEventxxx", "-- doTopStore :: 지점 점포선택");
        
        // The store selection dialog is built from mParent, which is null when the activity runs
        // standalone.
        EventApCheck.getInstance(mParent).showStoreSecectionDialogA();
    }

    // 이벤트 점포 목록 조회
    public void doCheckEventStore(String Apikey) {
    	
    	EventLog.d("xxxThankEventxxx", "-- doCheckEventStore :: 점포목록 조회");

        // The indicator stays on through the store-list and event-list replies. isHomeView or a
        // parse failure turns it off.
        showLoading(this, true);

        // The reply goes to mResponseHandler with code 101. The URL is built from ITagArraySS's
        // protocol, host and subdirectory.
        new EventHttpManager(CONTEXT, 200, 0, false, TagFilterSS100.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/getJoinStoreList",
           EventHttpParameter.APP_IF_080(Apikey), mResponseHandler, 101);
    }
    
    // 이벤트 리스트 조회
    public void doCheckEventList(String StoreCd, String evtType, String apiKey) {

    	EventLog.d("xxxThankEventxxx", "-- doCheckEventList :: 사은행사 홈 목록 조회");
        
        // The reply comes back as code 102. No loading indicator is started here, so callers that
        // need one turn it on themselves, as mRefresh does.
        new EventHttpManager(CONTEXT, 201, 0, false, TagFilterSS101.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getThkEventList",
    		EventHttpParameter.APP_IF_081(StoreCd, evtType, apiKey), mResponseHandler, 102);
    }
    
    // 사은행사 즉시참여
    public void doJoinEvent(String VouncherNo, ArrayList<HashMap<String, String>> Event, ArrayList<HashMap<String, String>> ReceiptData) {

		// The join JSON is built twice, once for this log line and once for the request.
		EventLog.d("xxxThankEventxxx", "-- doJoinEvent :: 사은행사 즉시참여(파라미터) = " + EventHttpParameter.IsMakeEventJoinArryJSON(StoreCd, Apikey, VouncherNo, Event, ReceiptData));

		showLoading(this, true);

    	// The reply comes back as code 103, whose handler turns the loading indicator off.
    	new EventHttpManager(CONTEXT, 202, 1, false, TagFilterSS102.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoin",
   				EventHttpParameter.IsMakeEventJoinArryJSON(StoreCd, Apikey, VouncherNo, Event, ReceiptData), mResponseHandler, 103);
    }
    
    /**
     * Starts a reload when the stored Refresh value is exactly "Y". A missing value or any other
     * value does nothing.
     */
    public void doRefresh() {
    	
    	LocalData = new EventUtile().LocalData(CONTEXT);
        if(LocalData.get(0).get("Refresh") != null && LocalData.get(0).get("Refresh").equals("Y"))
        {
        	// Posting through mRefresh instead of reloading inline delays the work until the
        	// current lifecycle callback has finished.
        	Message msg = mRefresh.obtainMessage();
        	msg.what = 0;
        	mRefresh.sendMessage(msg);
        }
    }
    
    /**
     * Opens screen id 113 with an idx extra. Indexes 0 to 3 also pass the matching holder as
     * "Data", 4 and 5 pass nothing more, and any other value does nothing.
     */
    public void goNextActivity(int idx) {
    	
    	switch (idx) {
             
    		case 0:
                // 일시행사 상세정보
    			data = new Bundle();
                data.putInt("idx", 0);
		        // Only the holder object is passed. The callers reload it with getDetail just
		        // before this call, so it describes the tapped row.
		        data.putSerializable("Data", Single);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 113,  data));
    			break;
    			
    		case 1:
                // 최적행사 상세정보
    			data = new Bundle();
                data.putInt("idx", 1);
		        data.putSerializable("Data", FindTop);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 113,  data));
    			break;
    			
    		case 2:
                // 마일리지(회차형) 상세정보
    			data = new Bundle();
                data.putInt("idx", 2);
		        data.putSerializable("Data", mile_Round);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 113,  data));
    			break;
    			
    		case 3:
                // 마일리지(금액형) 상세정보
    			data = new Bundle();
                data.putInt("idx", 3);
		        data.putSerializable("Data", mile_Amt);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 113,  data));
    			break;
    			
    		case 4:

                // 당일참여행사
    			data = new Bundle();
    			data.putInt("idx", 4);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 113,  data));
    			break;

			case 5:

    			// 쿠폰 교환
				data = new Bundle();
				data.putInt("idx", 5);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 113,  data));
				break;

    		default:
    			break;
    	}
    }
    
    /**
     * Rebuilds the list with a new adapter over data. idx 1 shows both footer buttons with their
     * counts, idx 2 shows only the coupon button, and idx 3 hides both. Any other idx changes
     * nothing and leaves the loading indicator as it was.
     */
    public void isHomeView(int idx, int totPrCnt, int exchaneCnt,
			ArrayList<HashMap<String, String>> data) {

    	switch (idx) {

    	case 1:
    	
    		mHomeAdapter = new EventHome_Adapter(CONTEXT, data);
            // Removing the footer first keeps repeated calls from stacking copies of the same
            // footer view.
            mHomelist.removeFooterView(mViewFooter);
            mHomelist.addFooterView(mViewFooter);
            
    		// The footer is added before setAdapter because, before API 19, ListView throws if
    		// addFooterView is called after an adapter is set.
    		mHomelist.setAdapter(mHomeAdapter);

    		((TextView) mViewFooter.findViewById(R.id.tdy_join_evt_count)).setText(new StringBuilder().append(totPrCnt).toString());
            ((TextView) mViewFooter.findViewById(R.id.ext_cpn_count)).setText(new StringBuilder().append(exchaneCnt).toString());
            
            ((LinearLayout) mViewFooter.findViewById(R.id.tdy_join_evt_btn)).setVisibility(View.VISIBLE);
            ((LinearLayout) mViewFooter.findViewById(R.id.ext_cpn_btn)).setVisibility(View.VISIBLE);
            
            ((LinearLayout) mViewFooter.findViewById(R.id.tdy_join_evt_btn)).setOnClickListener(mOnClickListener);
            ((LinearLayout) mViewFooter.findViewById(R.id.ext_cpn_btn)).setOnClickListener(mOnClickListener);
            
            // Only idx 1 asks the adapter to redraw. The other cases rely on setAdapter alone.
            refreshListView();
            showLoading(this, false);
    		break;
    		
    	// The join counter is not written in this mode because its button is hidden.
    	case 2:
    		
    		mHomeAdapter = new EventHome_Adapter(CONTEXT, data);
            mHomelist.removeFooterView(mViewFooter);
            mHomelist.addFooterView(mViewFooter);
            
    		mHomelist.setAdapter(mHomeAdapter);
    			
            ((TextView) mViewFooter.findViewById(R.id.ext_cpn_count)).setText(new StringBuilder().append(exchaneCnt).toString());
            			
    		((LinearLayout) mViewFooter.findViewById(R.id.tdy_join_evt_btn)).setVisibility(View.GONE);
    		((LinearLayout) mViewFooter.findViewById(R.id.ext_cpn_btn)).setVisibility(View.VISIBLE);
            
            ((LinearLayout) mViewFooter.findViewById(R.id.ext_cpn_btn)).setOnClickListener(mOnClickListener);
    		
            showLoading(this, false);
    		break;
    		
    	// No counters are written, and the buttons keep whatever listeners they had from an
    	// earlier call.
    	case 3:
    		
            mHomeAdapter = new EventHome_Adapter(CONTEXT, data);
            mHomelist.removeFooterView(mViewFooter);
            mHomelist.addFooterView(mViewFooter);
            
    		mHomelist.setAdapter(mHomeAdapter);
            
            ((LinearLayout) mViewFooter.findViewById(R.id.tdy_join_evt_btn)).setVisibility(View.GONE);
            ((LinearLayout) mViewFooter.findViewById(R.id.ext_cpn_btn)).setVisibility(View.GONE);
            
            showLoading(this, false);
    	
    		break;
    	}
    	
    }

    public void refreshListView () {
        
    	// Invalidates the list and tells the current adapter its data changed. It needs
    	// mHomeAdapter to have been set by isHomeView first.
    	mHomelist.invalidate();
        mHomeAdapter.notifyDataSetChanged();
    }
    
    // 이벤트 종료
    public void NotEventTime(int TotPrCnt, int ExChaneCnt) {
    	
    	// A single row with Event_Name "0" matches none of the adapter's row types, so it is drawn
    	// with the no-event layout.
    	EventListData = new ArrayList<HashMap<String,String>>();
    	maps = new HashMap<String, String>();
    	// Empty times make the adapter show only the message and clear the second line.
    	maps.put("Event_Name", "0");
    	maps.put("startTime", "");
    	maps.put("endTime", "");
    	
    	// The message is two string resources placed around the code that
    	// EventFunction.getStoreCode returns for StoreCd.
    	maps.put("msg", getResources().getString(R.string.event_not_a) + EventFunction.getStoreCode(StoreCd) +getResources().getString(R.string.event_not_b));
	    	
    	EventListData.add(maps);

    	// The parameters hide the fields of the same name. They set only the footer text, not the
    	// counts that the footer buttons check.
    	isHomeView(2, TotPrCnt, ExChaneCnt, EventListData);
    }
    
    /**
     * Shows errorMsg as the only row, with both footer buttons hidden.
     */
    public void ReceipyOver(String errorMsg) {
    	
    	EventListData = new ArrayList<HashMap<String,String>>();
    	maps = new HashMap<String, String>();
    	maps.put("Event_Name", "0");
    	maps.put("startTime", "");
    	maps.put("endTime", "");
    	maps.put("msg", errorMsg);
    	EventListData.add(maps);
    	
    	isHomeView(3, 0, 0, EventListData);
    }
    
    /**
     * Same layout as ReceipyOver, but the message is the fixed event_not_c string.
     */
    public void EmptyEvent() {
    	    	    	
    	EventListData = new ArrayList<HashMap<String,String>>();
    	maps = new HashMap<String, String>();
    	maps.put("Event_Name", "0");
    	maps.put("startTime", "");
    	maps.put("endTime", "");
    	
    	maps.put("msg", getResources().getString(R.string.event_not_c));

    	EventListData.add(maps);

    	isHomeView(3, 0, 0, EventListData);
    }
    
    /**
     * Draws the four row kinds from maps keyed by Event_Name, and it also handles clicks on the
     * buttons inside the rows. It reads the outer activity's SingleData, FindTopData, mile_Round
     * and the other parse fields directly, so it must only be used after an event-list reply has
     * filled them.
     */
    public class EventHome_Adapter extends BaseAdapter implements OnClickListener  {
    	
    	private LayoutInflater inf;
    	private EventImageDownloder mLoader;
    	private ArrayList<HashMap<String, String>> data;
    	private HashMap<String, String> item;
    	
    	/**
    	 * These fields hold the view holder of the row drawn most recently. getView sets them
    	 * before any use.
    	 */
    	private ItemSingle single = null;
    	private ItemFindTop findtop = null;
    	private ItemMile mile = null;
    	private ItemNoExits noexits = null;

        public EventHome_Adapter(Context con, ArrayList<HashMap<String,String>> mapData) {
        	
    		inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		data = mapData;

            // The loader is kept per adapter. Rows that have no cached thumbnail hand it their
            // image view.
            mLoader = new EventImageDownloder(con);
        }
        
		@Override
		public int getCount()  {
			// A null list counts as empty, so free() does not break a later getCount call.
			return data == null ? 0 : data.size();
		}

		@Override
		public Object getItem(int position) {
			return data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Chooses the row kind from Event_Name. "3" and "4" use the mileage layout, "1" the single
		 * layout, "2" the find-top layout, and any other value the no-event layout.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;

			// item is a field because onClick also writes it. Each getView call overwrites it
			// before reading.
			item = data.get(position);
			
			if(item.get("Event_Name").equalsIgnoreCase("3") || item.get("Event_Name").equalsIgnoreCase("4")) {
				if(v == null){
	    			v = inf.inflate(R.layout.evt_home_listitem_mile_common, null);

	    			mile = new ItemMile();
					mile.mTitle = (TextView) v.findViewById(R.id.mile_title);
					mile.mTerm = (TextView) v.findViewById(R.id.mile_term);
					mile.mJoin = (Button) v.findViewById(R.id.mile_join);
					mile.mThumnail = (EventScaleImageView) v.findViewById(R.id.mile_thumnail);
					mile.mAddRndView = (LinearLayout) v.findViewById(R.id.mile_round);
					mile.mAddAmtView = (LinearLayout) v.findViewById(R.id.mile_amt);
					v.setTag(mile);
					
				} else {
					// The adapter declares only one view type, so ListView may recycle a view
					// inflated for another kind. The holder's class is checked, and a new view is
					// inflated when it does not match.
					if(v.getTag() instanceof ItemMile) {
						mile = (ItemMile) v.getTag();
					} else {
						v = inf.inflate(R.layout.evt_home_listitem_mile_common, null);
		
						mile = new ItemMile();
						mile.mTitle = (TextView) v.findViewById(R.id.mile_title);
						mile.mTerm = (TextView) v.findViewById(R.id.mile_term);
						mile.mJoin = (Button) v.findViewById(R.id.mile_join);
						mile.mThumnail = (EventScaleImageView) v.findViewById(R.id.mile_thumnail);
						mile.mAddRndView = (LinearLayout) v.findViewById(R.id.mile_round);
						mile.mAddAmtView = (LinearLayout) v.findViewById(R.id.mile_amt);
						v.setTag(mile);
					}
				}
    			mile.mTitle.setText(item.get("Pr_Nm"));
    			mile.mTerm.setText(new StringBuilder().append(getResources().getString(R.string.event_term)).append(EventFunction.convertDateFormat(item.get("Start_Ymd"))).append(" ~ ").append(EventFunction.convertDateFormat(item.get("End_Ymd"))).toString());

                // Only an Event_Name "4" row with GifGive_Yn "Y" shows the cancel label. All other
                // mileage rows show the join label.
                if(item.get("Event_Name").equals("4") && item.get("GifGive_Yn").equals("Y")) {
                    mile.mJoin.setText(getResources().getString(R.string.event_join_cancel));
                } else {
                    mile.mJoin.setText(getResources().getString(R.string.event_join));
                }
    			// A focusable button inside a row would take the row's touch events in a ListView,
    			// so it is made non-focusable. The position in the tag tells onClick which row was
    			// pressed.
    			mile.mJoin.setFocusable(false);
				mile.mJoin.setTag(position);
				mile.mJoin.setOnClickListener(this);
				   			
				// Event_Name "3" is the round layout, which uses the round image field and the
				// round grid.
				if(item.get("Event_Name").equalsIgnoreCase("3")) {
					
					// 이미지 존재여부
		    		if(EventFunction.doCheckImageExist(item.get("Round_Mile_Img_An").trim())) {
		    			
		    			// A stored MileRndThum is decoded directly. Without one, the placeholder
		    			// is shown and the image URL is put on the view's tag for mLoader.
		    			LocalData = new EventUtile().LocalData(CONTEXT);
						if(LocalData.get(0).get("MileRndThum") != null) {
			               	Bitmap RndBitmap = null;
			               	try {
			               		RndBitmap = EventBitmapHelper.RescaleBitmap(CONTEXT, LocalData.get(0).get("MileRndThum"));
			               		if(RndBitmap != null) {
			               			BitmapDrawable drawable = new BitmapDrawable(getResources(), RndBitmap);
					               	mile.mThumnail.setScaleType(ScaleType.FIT_XY);
					               	mile.mThumnail.setImageDrawable(drawable);
			               		} else {
		    		    			mile.mThumnail.setImageResource(R.drawable.main_iamge_01);
			               		}
			               	} catch (Exception e) {
			               		// On a decoding error, any bitmap made so far is recycled and the
			               		// placeholder is shown instead.
			               		if(RndBitmap != null) RndBitmap.recycle();
		    		    		mile.mThumnail.setImageResource(R.drawable.main_iamge_01);
			               		e.printStackTrace();
			               	}
		
		    			} else {
		    				
		    				mile.mThumnail.setImageResource(R.drawable.main_iamge_01);
		    				mile.mThumnail.setTag(item.get("Round_Mile_Img_An").trim());
		    				mLoader.loadImage(1, mile.mThumnail);
		    			}
		    		} else {
		    			
		    			mile.mThumnail.setImageResource(R.drawable.main_iamge_01);
		    		}
					
	            	// Starts with the round panel visible and the amount panel gone. The
	            	// Join_Event_Yn check below can then hide the round panel too.
	            	setVisbleLayout(true, mile.mAddRndView, mile.mAddAmtView);
	            	
		            if(item.get("Join_Event_Yn").equalsIgnoreCase("Y")) {
		    			mile.mAddRndView.setVisibility(View.VISIBLE);
		    			int Jsize = 0;
		    			// Jsize is the number of round rows stored for this position, or 0 when
		    			// none were parsed.
		    			if(mile_Round.getPresectionList(position) != null) {
		   					Jsize = mile_Round.getPresectionList(position).size();
		   				}
		            	// 회차는 최대 30회까지 표시
						if(EventFunction.getInt(item.get("Cm_Max_Cnt")) <= 30) {
							// The grid is capped at 30 rounds. A Cm_Max_Cnt of 12 draws 12 rounds,
							// while 45 draws only 30.
							EventFunction.EventRound(mile.mAddRndView, EventFunction.getInt(item.get("Cm_Max_Cnt")), Jsize, mile_Round.getPresectionList(position));
						} else {
							EventFunction.EventRound(mile.mAddRndView, 30, Jsize, mile_Round.getPresectionList(position));
			   			}
		            } else {
		            	mile.mAddRndView.setVisibility(View.GONE);
		            }
					
				} else { // 마일리지(금액형)
					
					// 이미지 존재여부
					if(EventFunction.doCheckImageExist(item.get("Amt_Mile_Img_An").trim())) {
						
						LocalData = new EventUtile().LocalData(CONTEXT);
						if(LocalData.get(0).get("MileAmtThum") != null) {
			               	Bitmap AmtBitmap = null;
			               	try {
			               		AmtBitmap = EventBitmapHelper.RescaleBitmap(CONTEXT, LocalData.get(0).get("MileAmtThum"));
			               		if(AmtBitmap != null) {
			               			BitmapDrawable drawable = new BitmapDrawable(getResources(), AmtBitmap);
					               	mile.mThumnail.setScaleType(ScaleType.FIT_XY);
					               	mile.mThumnail.setImageDrawable(drawable);
			               		} else {
		    		    			mile.mThumnail.setImageResource(R.drawable.main_iamge_01);
			               		}
			               	} catch (Exception e) {
			               		if(AmtBitmap != null) AmtBitmap.recycle();
		    		    		mile.mThumnail.setImageResource(R.drawable.main_iamge_01);
			               		e.printStackTrace();
			               	}
		
		    			} else {
		    				
		    				// The amount-type placeholder is main_iamge_02, but a decoding failure
		    				// of the cached thumbnail falls back to main_iamge_01.
		    				mile.mThumnail.setImageResource(R.drawable.main_iamge_02);
		    				mile.mThumnail.setTag(item.get("Amt_Mile_Img_An").trim());
		    				mLoader.loadImage(2, mile.mThumnail);
		    			}
		    		} else {
		    			mile.mThumnail.setImageResource(R.drawable.main_iamge_02);
		    		}
					
					// Shows the amount panel and hides the round panel, the reverse of the round
					// case.
					setVisbleLayout(false, mile.mAddRndView, mile.mAddAmtView);

		    		if(item.get("Join_Event_Yn").equalsIgnoreCase("Y")) {
		    			mile.mAddAmtView.setVisibility(View.VISIBLE);
		    			// Draws the amount bar from Am_Next_Amt and Reserve_Amt, both converted
		    			// with EventFunction.getInt.
		    			EventFunction.EventAmt(CONTEXT, mile.mAddAmtView, EventFunction.getInt(item.get("Am_Next_Amt")), EventFunction.getInt(item.get("Reserve_Amt")));
		    		} else {
		    			mile.mAddAmtView.setVisibility(View.GONE);
		    		}

				}
				
				// 사은행사 아닌영역일 경우
			} else if(item.get("Event_Name").equalsIgnoreCase("1")) {

				if(v == null){
	    			v = inf.inflate(R.layout.evt_home_listitem_single, null);
	    	    	
	    			single = new ItemSingle();
	    			single.mAmt01 = (TextView) v.findViewById(R.id.num01);
	    			single.mAmt02 = (TextView) v.findViewById(R.id.txt01);
	    			single.mAmt03 = (TextView) v.findViewById(R.id.num02);
	    			single.mAmt04 = (TextView) v.findViewById(R.id.txt02);
					single.mTitle = (TextView) v.findViewById(R.id.single_title);
					single.mContnet = (TextView) v.findViewById(R.id.single_content);
					single.mCard = (LinearLayout) v.findViewById(R.id.single);
					single.mJoin = (RelativeLayout) v.findViewById(R.id.single_join);
					single.mJoinName = (TextView) v.findViewById(R.id.single_name);
					single.mAddView = (LinearLayout) v.findViewById(R.id.single_detail);
					v.setTag(single);
					
				} else {
					if(v.getTag() instanceof ItemSingle) {
						single = (ItemSingle) v.getTag();
					} else {
						v = inf.inflate(R.layout.evt_home_listitem_single, null);
						
		    			single = new ItemSingle();
		    			single.mAmt01 = (TextView) v.findViewById(R.id.num01);
		    			single.mAmt02 = (TextView) v.findViewById(R.id.txt01);
		    			single.mAmt03 = (TextView) v.findViewById(R.id.num02);
		    			single.mAmt04 = (TextView) v.findViewById(R.id.txt02);
						single.mTitle = (TextView) v.findViewById(R.id.single_title);
						single.mContnet = (TextView) v.findViewById(R.id.single_content);
						single.mCard = (LinearLayout) v.findViewById(R.id.single);
						single.mJoin = (RelativeLayout) v.findViewById(R.id.single_join);
						single.mJoinName = (TextView) v.findViewById(R.id.single_name);
						single.mAddView = (LinearLayout) v.findViewById(R.id.single_detail);
						v.setTag(single);
					}
				}
				
		    	// Splits Best_Tot_Pay_Amt across the four amount views, with sizes 29 and 20 and a
		    	// dark grey colour.
		    	EventFunction.isAmountReplaceAdd2(item.get("Best_Tot_Pay_Amt"), single.mAmt01, single.mAmt02, single.mAmt03, single.mAmt04, 29, 20, "#333333");
				
				// Both the card and the join area carry the position and share this adapter's
				// onClick.
				single.mJoin.setTag(position);
				single.mJoin.setOnClickListener(this);
				single.mCard.setTag(position);
                single.mCard.setOnClickListener(this);

                single.mTitle.setText(item.get("Pr_Nm"));

                // Mode 4 of getHtmlString builds the summary from the net, accepted and pay
                // totals.
                EventFunction.isTextSpan(CONTEXT, single.mContnet, 11, 2, Html.fromHtml(EventFunction.getHtmlString(4, item.get("Best_Tot_Net_Amt"), item.get("Best_Tot_Accepted_Amt"), item.get("Best_Tot_Pay_Amt"))));
    			    			
			    // A pay total of exactly "0" shows the information label and no detail cards.
			    if(!item.get("Best_Tot_Pay_Amt").equals("0")) {
			    	
			    	try {
			        	single.mAddView.setVisibility(View.VISIBLE);
				    	ArrayList<HashMap<String, String>> singles = new ArrayList<HashMap<String,String>>();
				    	int count = 0;
				    	// Sub-events are tied to this row by comparing SingleName with Pr_Nm, so
				    	// rows whose events share the same name share their cards.
				    	while(count < SingleData.size()) {
			    		    				            
			    			if(SingleData.get(count).get("SingleName").equals(item.get("Pr_Nm"))) {
			            	
			    				maps = new HashMap<String, String>();
			    				maps.put("totPayAmt", EventFunction.isAmountReplace(SingleData.get(count).get("totPayAmt")));
			    				singles.add(maps);
			    		    }
			    			count++;
			    		}
				    	
				    	// The join label is shown while the number of matches is below
				    	// Event_Reg_Max_Cnt, and the information label from that count upward. For
				    	// example, 1 match with a limit of 2 shows "join".
				    	if(singles.size() < EventFunction.getInt(item.get("Event_Reg_Max_Cnt"))) {
				    		EventFunction.isText(CONTEXT, single.mJoinName, 14, 1, getResources().getString(R.string.event_join));
				    	} else {
				    		EventFunction.isText(CONTEXT, single.mJoinName, 14, 1, getResources().getString(R.string.event_infomation));
				    	}
				    	
				    	// The card layout has ten slots, and only lists shorter than ten are
				    	// drawn. With ten or more matches, the detail area keeps its current
				    	// content.
				    	if(singles.size() < 10) {
				    		View CardView = new View(CONTEXT);
				    		// The first View object is replaced at once by the inflated card list.
				    		// A null result means building the cards failed.
				    		CardView = getSingleCardList(getLayoutInflater().inflate(R.layout.evt_home_listitem_single_detail, single.mAddView, false), singles);
					    	if(CardView != null) {
					    		try {
						    		single.mAddView.removeAllViews();
					    			single.mAddView.addView(CardView);
					    		} catch (Exception e) {
					    			// Any failure while swapping in the cards hides the detail
					    			// area instead of showing half-built content.
					    			single.mAddView.setVisibility(View.GONE);
					    		}
					    	} else {
					    		single.mAddView.setVisibility(View.GONE);
					    	}
					    }
					} catch (Exception e) {
						e.printStackTrace();
			        	single.mAddView.setVisibility(View.GONE);
				    } 
			    } else {
			    	EventFunction.isText(CONTEXT, single.mJoinName, 14, 1, getResources().getString(R.string.event_infomation));
		        	single.mAddView.setVisibility(View.GONE);
			    }
			} else if(item.get("Event_Name").equalsIgnoreCase("2")) {

				if(v == null){
	    			v = inf.inflate(R.layout.evt_home_listitem_findtop, null);

	    			findtop = new ItemFindTop();
	    			findtop.mAmt01 = (TextView) v.findViewById(R.id.num01);
	    			findtop.mAmt02 = (TextView) v.findViewById(R.id.txt01);
	    			findtop.mAmt03 = (TextView) v.findViewById(R.id.num02);
	    			findtop.mAmt04 = (TextView) v.findViewById(R.id.txt02);
					findtop.mTitle = (TextView) v.findViewById(R.id.findtop_title);
					findtop.mContnet = (TextView) v.findViewById(R.id.findtop_content);
					findtop.mCard = (LinearLayout) v.findViewById(R.id.findtop);
					findtop.mJoin = (RelativeLayout) v.findViewById(R.id.findtop_join);
					findtop.mJoinName = (TextView) v.findViewById(R.id.findtop_name);
					findtop.mAddView = (LinearLayout) v.findViewById(R.id.findtop_detail);
					v.setTag(findtop);
					
				} else {
					if(v.getTag() instanceof ItemFindTop) {
						findtop = (ItemFindTop) v.getTag();
					} else {
		    			v = inf.inflate(R.layout.evt_home_listitem_findtop, null);
		
		    			findtop = new ItemFindTop();
		    			findtop.mAmt01 = (TextView) v.findViewById(R.id.num01);
		    			findtop.mAmt02 = (TextView) v.findViewById(R.id.txt01);
		    			findtop.mAmt03 = (TextView) v.findViewById(R.id.num02);
		    			findtop.mAmt04 = (TextView) v.findViewById(R.id.txt02);
						findtop.mTitle = (TextView) v.findViewById(R.id.findtop_title);
						findtop.mContnet = (TextView) v.findViewById(R.id.findtop_content);
						findtop.mCard = (LinearLayout) v.findViewById(R.id.findtop);
						findtop.mJoin = (RelativeLayout) v.findViewById(R.id.findtop_join);
						findtop.mJoinName = (TextView) v.findViewById(R.id.findtop_name);
						findtop.mAddView = (LinearLayout) v.findViewById(R.id.findtop_detail);
						v.setTag(findtop);
					}
				}
		    	// Find-top rows use the same amount split and tags as single rows, and mode 8 of
		    	// getHtmlString builds the summary.
		    	EventFunction.isAmountReplaceAdd2(item.get("Best_Tot_Pay_Amt"), findtop.mAmt01, findtop.mAmt02, findtop.mAmt03, findtop.mAmt04, 29, 20, "#333333");
				
				findtop.mJoin.setTag(position);
				findtop.mJoin.setOnClickListener(this);
				findtop.mCard.setTag(position);
                findtop.mCard.setOnClickListener(this);

				findtop.mTitle.setText(item.get("Pr_Nm"));
				EventFunction.isTextSpan(CONTEXT, findtop.mContnet, 11, 2, Html.fromHtml(EventFunction.getHtmlString(8, item.get("Best_Tot_Net_Amt"), item.get("Best_Tot_Accepted_Amt"), item.get("Best_Tot_Pay_Amt"))));

				if(!item.get("Best_Tot_Pay_Amt").equals("0")) {
				    	
				    try {
				    	findtop.mAddView.setVisibility(View.VISIBLE);
				    	ArrayList<HashMap<String, String>> findtops = new ArrayList<HashMap<String,String>>();
				    	int count = 0;
				    	// The amounts are formatted as they are collected, and each sub-event's
				    	// prNm goes along for its card's caption.
				    	while(count < FindTopData.size()) {
				    		
				    		// totPayAmt 금액표기를 900,000등으로 변경처리함
				    		if(FindTopData.get(count).get("FindTopName").equals(item.get("Pr_Nm"))) {
							
				    			maps = new HashMap<String, String>();
				    			maps.put("totPayAmt", EventFunction.isAmountReplace(FindTopData.get(count).get("totPayAmt")));
				    			maps.put("prNm", FindTopData.get(count).get("prNm"));
				    			findtops.add(maps);
				    		}
				    		count++;
				    	}
				    		    				            				            				            	
				    	if(findtops.size() < EventFunction.getInt(item.get("Event_Reg_Max_Cnt"))) {
				    		EventFunction.isText(CONTEXT, findtop.mJoinName, 14, 1, getResources().getString(R.string.event_join));
				    	} else {
				    		EventFunction.isText(CONTEXT, findtop.mJoinName, 14, 1, getResources().getString(R.string.event_infomation));
				    	}
				    	
				    	// The same ten-slot limit as for single rows applies here.
				    	if(findtops.size() < 10) {
				    		View CardView = new View(CONTEXT);
				    		CardView = getFindtopCardList(getLayoutInflater().inflate(R.layout.evt_home_listitem_findtop_detail, findtop.mAddView, false), findtops);
					    	if(CardView != null) {
					    			try {
					    				findtop.mAddView.removeAllViews();
					    				findtop.mAddView.addView(CardView);
					    			} catch (StackOverflowError e) {
						    			findtop.mAddView.setVisibility(View.GONE);
					    			}
					    	} else {
				    			findtop.mAddView.setVisibility(View.GONE);
					    	}
					    }
				    } catch (Exception e) {
				    	e.printStackTrace();
			        	findtop.mAddView.setVisibility(View.GONE);
				    } 
				} else {
					findtop.mAddView.setVisibility(View.GONE);
				    EventFunction.isText(CONTEXT, findtop.mJoinName, 14, 1, getResources().getString(R.string.event_infomation));
				}

			} else {
                if(v == null){
                    v = inf.inflate(R.layout.evt_home_listitem_noexits, null);

                    noexits = new ItemNoExits();
                    noexits.mTitle = (TextView) v.findViewById(R.id.no_exist_title);
                    noexits.mContent = (TextView) v.findViewById(R.id.no_exist_content);
                    noexits.mStoreSeleter = (Button) v.findViewById(R.id.no_exist_btn);
                    v.setTag(noexits);
                } else {
                    if(v.getTag() instanceof ItemNoExits) {
                        noexits = (ItemNoExits) v.getTag();
                    } else {
                        v = inf.inflate(R.layout.evt_home_listitem_noexits, null);

                        noexits = new ItemNoExits();
                        noexits.mTitle = (TextView) v.findViewById(R.id.no_exist_title);
                        noexits.mContent = (TextView) v.findViewById(R.id.no_exist_content);
                        noexits.mStoreSeleter = (Button) v.findViewById(R.id.no_exist_btn);
                        v.setTag(noexits);
                    }
                }

                // The hours line is shown only when both times are non-empty. The rows built in
                // this activity always leave them empty.
                if(item.get("startTime").length()>0 && item.get("endTime").length()>0) {
                    noexits.mTitle.setText(item.get("msg"));
                    noexits.mContent.setText(Html.fromHtml(EventFunction.getHtmlString(2, item.get("startTime"), item.get("endTime"), null)));
                } else {
                    noexits.mTitle.setText(item.get("msg"));
                    noexits.mContent.setText("");
                }

                // The store button inside a row needs the same focus and tag setup as the mileage
                // join button.
                noexits.mStoreSeleter.setFocusable(false);
                noexits.mStoreSeleter.setTag(position);
                noexits.mStoreSeleter.setOnClickListener(this);
			}
			
			return v;
		}
		
		/**
		 * Holder for the single-type row. The four amount views receive the split amount, and
		 * mAddView hosts the card strip.
		 */
		class ItemSingle {
			TextView mAmt01 = null;
			TextView mAmt02 = null;
			TextView mAmt03 = null;
			TextView mAmt04 = null;
			TextView mTitle = null;
			TextView mContnet = null;
			TextView mJoinName = null;
			LinearLayout mCard = null;
			RelativeLayout mJoin = null;
			LinearLayout mAddView = null;
		}
		
		class ItemFindTop {
			TextView mAmt01 = null;
			TextView mAmt02 = null;
			TextView mAmt03 = null;
			TextView mAmt04 = null;
			TextView mTitle = null;
			TextView mContnet = null;
			TextView mJoinName = null;
			LinearLayout mCard = null;
			RelativeLayout mJoin = null;
			LinearLayout mAddView = null;
		}
		
		/**
		 * Holder for both mileage layouts. mAddRndView and mAddAmtView are toggled so that at most
		 * one of them is visible.
		 */
		class ItemMile {
			TextView mTitle = null;
			TextView mTerm = null;
			Button mJoin = null;
			EventScaleImageView mThumnail = null;
			LinearLayout mAddRndView = null;
			LinearLayout mAddAmtView = null;
		}

        /**
         * Holder for the no-event row. Its button opens store selection.
         */
        class ItemNoExits {
            TextView mTitle = null;
            TextView mContent = null;
            Button mStoreSeleter = null;
        }

		/**
		 * Swaps the backing list without notifying the ListView. The caller has to trigger the
		 * refresh.
		 */
		public void setArrayList(ArrayList<HashMap<String,String>> mData) {
			data = mData;
		}
		
		public ArrayList<HashMap<String,String>> getArrayList() {
			return data;
		}
		
		/**
		 * Drops the adapter's references when the garbage collector finalizes it. free() also
		 * nulls data, which getCount treats as empty.
		 */
		@Override
	    protected void finalize() throws Throwable
	    {
			free();
			super.finalize();
	    }
		
		private void free() {
		     inf = null;
		     data = null;
		     single = null;
		     findtop = null;
		     mile = null;
		}
		
		/**
		 * set true shows A and hides B, and false does the reverse. Both views are always written.
		 */
		public void setVisbleLayout(boolean set, LinearLayout A, LinearLayout B) {
			A.setVisibility(set ? View.VISIBLE : View.GONE);
			B.setVisibility(!set ? View.VISIBLE : View.GONE);
		}

		/**
		 * Row click handler. It records the row in the outer position field, which the join
		 * dialog's buttons read after the user answers.
		 */
		@Override
		public void onClick(View v) {

			// The tag holds the Integer position set in getView, so only views tagged there can
			// reach this handler.
			int pos = (Integer)v.getTag();
			item = data.get(pos);
			
			position = pos;
			
            switch (v.getId()) {
	            case R.id.single:
	            case R.id.single_join:

	            	// 참여가능한 행사인지 확인
	            	JoinCount = 0;
	            	// Counts the SingleData rows named like the tapped row and keeps their count
	            	// values for mJoinListener. For example, a row with two matching sub-events
	            	// gives JoinCount 2 and a SingleNoList of ["1", "2"].
	            	SingleNoList = new ArrayList<String>();
	            	int count = 0;
	            	while(count < SingleData.size()) {
	            		
	            		if(item.get("Pr_Nm").equals(SingleData.get(count).get("SingleName"))) {
	            			JoinCount++;
	            			SingleNoList.add(SingleData.get(count).get("count"));
	            		}
	            		count++;
	            	}
	            	
	            	// The join dialog opens only when at least one sub-event matched and
	            	// Event_Reg_Max_Cnt is not below JoinCount. Otherwise the detail screen opens
	            	// directly.
	            	if(JoinCount > 0 && EventFunction.getInt(item.get("Event_Reg_Max_Cnt")) >= JoinCount) {
	            		
	            		// 즉시참여 팝업
	            		isJoin = 1;
			    		// The three listeners are paired, in order, with the info, no and yes
			    		// labels: details, dismiss and join.
			    		mEventDialog = new EventDialog(CONTEXT, getResources().getString(R.string.event_title_join), getResources().getString(R.string.event_content_join) + EventFunction.isAmountReplace(item.get("Best_Tot_Pay_Amt")) + getResources().getString(R.string.event_receive), getResources().getString(R.string.event_infomation), getResources().getString(R.string.event_no), getResources().getString(R.string.event_yes), mSingleDetailListener, mConfirmListener, mJoinListener);
	            		mEventDialog.show();
				    } else {
	            		
	            		// 상세정보 화면
			        	Single.getDetail(EventListData.get(position));
			        	// The detail screen gets Single reloaded from the tapped row, the same as
			        	// the dialog's details button.
			        	goNextActivity(0);
	            	}
	            	break;
	            	
	            case R.id.findtop:
	            case R.id.findtop_join:
	            	// 참여가능한 행사인지 확인
	            	JoinCount = 0;
	            	// Find-top rows repeat the same check against FindTopData and FindTopName, and
	            	// they set isJoin to 2.
	            	FindtopNoList = new ArrayList<String>();
	            	int sCount = 0;
	            	while(sCount < FindTopData.size()) {
	            		
	            		if(item.get("Pr_Nm").equals(FindTopData.get(sCount).get("FindTopName"))) {
	            			JoinCount++;
	            			FindtopNoList.add(FindTopData.get(sCount).get("count"));
	            		}
	            		sCount++;
	            	}

	            	if(JoinCount > 0 && EventFunction.getInt(item.get("Event_Reg_Max_Cnt")) >= JoinCount) {
	            		
	            		// 즉시참여 팝업
	            		isJoin = 2;
			    		mEventDialog = new EventDialog(CONTEXT, getResources().getString(R.string.event_title_join), getResources().getString(R.string.event_content_join) + EventFunction.isAmountReplace(item.get("Best_Tot_Pay_Amt")) + getResources().getString(R.string.event_receive), getResources().getString(R.string.event_infomation), getResources().getString(R.string.event_no), getResources().getString(R.string.event_yes), mFindTopDetailListener, mConfirmListener, mJoinListener);
			    		mEventDialog.show();
				    } else {
			        	FindTop.getDetail(EventListData.get(position));
			        	goNextActivity(1);
		        	}
	            	break;
	            	
	            case R.id.mile_join:

	            	// Event_Name "3" opens the round detail (index 2). Every other mileage row
	            	// opens the amount detail (index 3).
	            	if(item.get("Event_Name").equalsIgnoreCase("3")) {
	            		mile_Round.getDetail(EventListData.get(position));
	            		goNextActivity(2);
	            	} else {
	            		mile_Amt.getDetail(EventListData.get(position));
	            		goNextActivity(3);
	            	}
	            	break;

                case R.id.no_exist_btn:

                    // The no-event row's button opens the same store selection dialog as
                    // doTopStore.
                    EventApCheck.getInstance(mParent).showStoreSecectionDialogA();

                    break;
	            	
            }
		}
    }
    
	// 일시행사 카드 호출
	public HorizontalScrollView SingleCardViewer = null;
	/**
	 * These views are reassigned on every getSingleCardList call, so onCardTouch always moves the
	 * shadows of the card strip that was built most recently.
	 */
	public LinearLayout Single_CardViewer = null;
	public ImageView Single_Shdow_Left;
	public ImageView Single_Shdow_Right;
	/**
	 * Touch x positions that onCardTouch keeps between the down and up events.
	 */
	float xAtDown;	
	float xAtUp;

	/**
	 * Fills the first data.size() of the ten card slots with totPayAmt values and shows them. It
	 * returns the same view, or null if any lookup or write throws.
	 */
	public View getSingleCardList(View v, ArrayList<HashMap<String, String>> data) {

		if(v == null) return null;
	
		try {				
			v.invalidate();
			RelativeLayout[] Card;
	   		TextView[] Txt;
	   		SingleCardViewer = (HorizontalScrollView) v.findViewById(R.id.single_cardview); // 스크롤뷰
	   		Single_CardViewer = (LinearLayout) v.findViewById(R.id.single_viewer);
	   		Single_Shdow_Left = (ImageView) v.findViewById(R.id.single_shdow_left);
	   		Single_Shdow_Right = (ImageView) v.findViewById(R.id.single_shdow_right);
			Card = new RelativeLayout[] {(RelativeLayout) v.findViewById(R.id.card_01),
					(RelativeLayout) v.findViewById(R.id.card_02),
					(RelativeLayout) v.findViewById(R.id.card_03),
					(RelativeLayout) v.findViewById(R.id.card_04),
					(RelativeLayout) v.findViewById(R.id.card_05),
					(RelativeLayout) v.findViewById(R.id.card_06),
					(RelativeLayout) v.findViewById(R.id.card_07),
					(RelativeLayout) v.findViewById(R.id.card_08),
					(RelativeLayout) v.findViewById(R.id.card_09),
					(RelativeLayout) v.findViewById(R.id.card_10)
			};

			Txt = new TextView[] {(TextView) v.findViewById(R.id.amt01),
					(TextView) v.findViewById(R.id.amt02),
					(TextView) v.findViewById(R.id.amt03),
					(TextView) v.findViewById(R.id.amt04),
					(TextView) v.findViewById(R.id.amt05),
					(TextView) v.findViewById(R.id.amt06),
					(TextView) v.findViewById(R.id.amt07),
					(TextView) v.findViewById(R.id.amt08),
					(TextView) v.findViewById(R.id.amt09),
					(TextView) v.findViewById(R.id.amt10)
			};
			
			// data must hold at most ten entries, since there are only ten slots. The adapter
			// calls this only for lists shorter than ten.
			int Size = data.size();
			int i = 0;
			while(i < Size) {
				Txt[i].setText(data.get(i).get("totPayAmt"));
				Card[i].setVisibility(View.VISIBLE);
				i++;
			}

			// A single card is centred. Two cards get no shadow or touch handling, and three or
			// more enable both.
			if(Size == 1) {
			 
			 	// 카드가 1장이면 가운데 정렬
				FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
				Single_CardViewer.setLayoutParams(mParams);
				
			} else if(Size > 2) {
				// At first, only the right shadow shows, because the strip starts scrolled to the
				// left.
				Single_Shdow_Left.setVisibility(View.INVISIBLE);
				Single_Shdow_Right.setVisibility(View.VISIBLE);
				SingleCardViewer.setOnTouchListener(onCardTouch);
			}

		} catch (Exception e) {
			// On failure the caller receives null and hides the detail area.
			v = null;
			e.printStackTrace();
		}
		
		return v;
	}
	
	/**
	 * Switches the edge shadows by swipe direction. Down records x. On up, a leftward swipe shows
	 * the left shadow and hides the right one, and a rightward swipe does the reverse; for
	 * example, down at 300 and up at 120 shows the left shadow. Equal positions change nothing.
	 */
	private OnTouchListener onCardTouch = new OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			v.invalidate();
			
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
            	xAtDown = event.getX();	
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            	xAtUp = event.getX();
            	
            	if(xAtUp < xAtDown) {
            		Single_Shdow_Left.setVisibility(View.VISIBLE);
            		Single_Shdow_Right.setVisibility(View.INVISIBLE);
            	} else if(xAtUp > xAtDown) {
            		Single_Shdow_Left.setVisibility(View.INVISIBLE);
            		Single_Shdow_Right.setVisibility(View.VISIBLE);
            	}

            	// Returning true consumes the up event. Down and move events return false, so the
            	// scroll view still scrolls with them.
            	return true;
            }
            return false;
		}
		
	};
	
	// 최적행사 카드 호출
	public HorizontalScrollView FindtopCardViewer = null;
	/**
	 * The find-top strip keeps its own views and touch positions, so it does not interfere with
	 * the single-type strip.
	 */
	public RelativeLayout Findtop_CardViewer = null;
	public ImageView FindTop_Shdow_Left;
	public ImageView FindTop_Shdow_Right;
	float xAtDown2;	
	float xAtUp2;
	
	/**
	 * Works like getSingleCardList, and each card also gets its prNm as a caption. Shadows and
	 * touch handling start at two cards instead of three.
	 */
	public View getFindtopCardList(View v, ArrayList<HashMap<String, String>> data) {

		if(v == null) return null;
		
		try {				
			v.invalidate();
			LinearLayout[] Card; // 카드
	   		TextView[] Amt; // 금액
	   		TextView[] Content; // 제품 컨텐츠 영역
	   		FindtopCardViewer = (HorizontalScrollView) v.findViewById(R.id.findtop_cardview); // 스크롤뷰
	   		Findtop_CardViewer = (RelativeLayout) v.findViewById(R.id.findtop_viewer); // 카드가 보이는 WrapLayout
	   		FindTop_Shdow_Left = (ImageView) v.findViewById(R.id.findtop_shdow_left); // 배경 왼쪽쉐도우
	   		FindTop_Shdow_Right = (ImageView) v.findViewById(R.id.findtop_shdow_right); //배경 오른쪽 쉐도우
			Card = new LinearLayout[] {(LinearLayout) v.findViewById(R.id.cards_01),
					(LinearLayout) v.findViewById(R.id.cards_02),
					(LinearLayout) v.findViewById(R.id.cards_03),
					(LinearLayout) v.findViewById(R.id.cards_04),
					(LinearLayout) v.findViewById(R.id.cards_05),
					(LinearLayout) v.findViewById(R.id.cards_06),
					(LinearLayout) v.findViewById(R.id.cards_07),
					(LinearLayout) v.findViewById(R.id.cards_08),
					(LinearLayout) v.findViewById(R.id.cards_09),
					(LinearLayout) v.findViewById(R.id.cards_10)
			};
		     		
			Amt = new TextView[] {(TextView) v.findViewById(R.id.amts01), // 금액
					(TextView) v.findViewById(R.id.amts02),
					(TextView) v.findViewById(R.id.amts03),
					(TextView) v.findViewById(R.id.amts04),
					(TextView) v.findViewById(R.id.amts05),
					(TextView) v.findViewById(R.id.amts06),
					(TextView) v.findViewById(R.id.amts07),
					(TextView) v.findViewById(R.id.amts08),
					(TextView) v.findViewById(R.id.amts09),
					(TextView) v.findViewById(R.id.amts10)
			};
			
			Content = new TextView[] {(TextView) v.findViewById(R.id.card_content_01), // 컨텐츠
					(TextView) v.findViewById(R.id.card_content_02),
					(TextView) v.findViewById(R.id.card_content_03),
					(TextView) v.findViewById(R.id.card_content_04),
					(TextView) v.findViewById(R.id.card_content_05),
					(TextView) v.findViewById(R.id.card_content_06),
					(TextView) v.findViewById(R.id.card_content_07),
					(TextView) v.findViewById(R.id.card_content_08),
					(TextView) v.findViewById(R.id.card_content_09),
					(TextView) v.findViewById(R.id.card_content_10)
			};
			
			int Size = data.size();
			int i = 0;
			while(i < Size) {
				Amt[i].setText(data.get(i).get("totPayAmt")); // 금액
				Content[i].setText(data.get(i).get("prNm")); // 최적행사 명
				Card[i].setVisibility(View.VISIBLE);
				i++;
			}

			if(Size == 1) {

				// 카드가 1장이면 가운데 정렬
				FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
				Findtop_CardViewer.setLayoutParams(mParams);
				
			} else if(Size >= 2) {
								
				// The strip starts with only the right shadow visible, which onCardTouch2 then
				// switches by swipe direction.
				FindTop_Shdow_Left.setVisibility(View.INVISIBLE);  // 왼쪽 쉐도우 처리함
				FindTop_Shdow_Right.setVisibility(View.VISIBLE); // 오른쪽 쉐도우 처리함
				FindtopCardViewer.setOnTouchListener(onCardTouch2);
			}

		} catch (Exception e) {
			v = null; 
			e.printStackTrace();
		}
		
		return v;
	}
	
	/**
	 * The find-top copy of onCardTouch, using xAtDown2 and xAtUp2 and the find-top shadows.
	 */
	private OnTouchListener onCardTouch2 = new OnTouchListener(){

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			v.invalidate();
			
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
            	xAtDown2 = event.getX();	
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
            	xAtUp2 = event.getX();
            	
            	if(xAtUp2 < xAtDown2) {
            		FindTop_Shdow_Left.setVisibility(View.VISIBLE);
            		FindTop_Shdow_Right.setVisibility(View.INVISIBLE);
            	} else if(xAtUp2 > xAtDown2) {
            		FindTop_Shdow_Left.setVisibility(View.INVISIBLE);
            		FindTop_Shdow_Right.setVisibility(View.VISIBLE);
            	}

            	return true;
            }
            return false;
		}
		
	};

    /**
     * Unpacks a base-class transaction result and routes it by trCode. Only 127, the key request
     * sent by requestGetEncKey, is handled, and all codes return false.
     */
    @Override
    protected boolean handlingSequence(int trCode, Bundle outState)
    {
        // 전문관련
        int TRCode = outState.getInt("trCode");
        int msgType = outState.getInt("errorCode");
        int msgId = outState.getInt("errorMsgId");
        String rtnCode = outState.getString("rtnCode");
        ResponseParcel response = (ResponseParcel)outState.getParcelable("responseMessage");
        Bundle bundle = outState.getBundle("outState");
        // response is used without a null check, so this path expects the outState bundle to carry
        // "responseMessage".
        Map<String, ArrayList<String>> datas = response.getDataResources();

        // The switch uses the trCode parameter, while the bundle's own trCode value is what gets
        // passed on to responseGetEncKey.
        switch (trCode)
        {
            case 127 :     // error check + 암호화 키 query
                responseGetEncKey(TRCode, msgType, msgId, rtnCode, bundle, datas);
                break;
        }

        return false;
    }

    @Override
    public void showAppletProgress(boolean isProgress)
    {
    }

    @Override
    protected void handlingPasswordReturn(int nPasswordId, int rtnCode)
    {
    }

    @Override
    public String getImplClassName()
    {
        return null;
    }

    /**
     * Inside a parent, this goes through normal back handling. Standalone, it simply finishes.
     */
    @Override
    public boolean backPrevState(Bundle data)
    {
        if( getParent() != null ) {
            onBackPressed();
        } else {
            finish();
        }
        return false;
    }

    /**
     * Starts the key transaction 127. The type (0 or 1) and the voucher number travel in the
     * request bundle and come back in responseGetEncKey's bundle.
     */
    protected void requestGetEncKey(int Type, String voucherNo)
    {
        showLoading(this, true);
        data = new Bundle();
        data.putInt("type", Type);          // 0 : 단일행사, 1 : 최적행사
        data.putString("voucherNo", voucherNo);
        // The request is queued with addNetTask and sent with startNetTask. The result arrives
        // through handlingSequence.
        addNetTask(127, mNetOperator.getStartServiceSS027(data, true));
        startNetTask();
    }


    /**
     * Second half of a voucher join. It encrypts the voucher with the key just received and posts
     * the join for the chosen type, under the same non-empty checks as the direct path. Any other
     * type sends nothing.
     */
    protected void requestEvent(int Type, String voucherNo){

        switch (Type){
            // 0 단일행사 참여
            case 0:

                if(!Event.isEmpty() && !SingleReceiptData.isEmpty())
                    doJoinEvent(translateEnc(voucherNo), Event, SingleReceiptData);
                break;

            // 1 최적행사 참여
            case 1:

                if(!Event.isEmpty() && !FindTopReceiptData.isEmpty())
                    doJoinEvent(translateEnc(voucherNo), Event, FindTopReceiptData);
                break;
        }

    }



    /**
     * Handles the key reply. Success needs msgType 0, msgId 200 and rtnCode "0000", plus non-empty
     * modulus and publicExponent lists. Every other outcome turns off loading and reports the
     * error, but only when the request's userInterface flag is true.
     */
    private void responseGetEncKey(int trCode, int msgType, int msgId, String rtnCode, Bundle bundle, Map<String, ArrayList<String>> datas)
    {
        boolean isUserInterface = true;
        if( bundle != null )
        {
            // When no bundle is present, errors are reported, because isUserInterface defaults to
            // true.
            isUserInterface = bundle.getBoolean("userInterface", true);
        }
        if( msgType == 0 && msgId == 200)
        {
            if( "0000".equalsIgnoreCase(rtnCode))
            {
                int type = bundle == null ?  -1 : bundle.getInt("type");

                if( datas != null && datas.get("modulus").size() > 0 && datas.get("publicExponent").size() > 0)
                {
                    // 응답 데이터 셋팅
                    publicModulus = datas.get("modulus").get(0);
                    publicExponent = datas.get("publicExponent").get(0);
                    // On success, loading stays on. requestEvent's join request ends it when case
                    // 103 runs.
                    requestEvent(type, bundle.getString("voucherNo"));

                } else
                {
                    showLoading(this, false);
                    // 암호화키 에러
                    if( isUserInterface)
                    {
                        // A reply without key data gets a dedicated encryption-error popup instead
                        // of the broadcast.
                        AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_server_error_encryption), false, false, null);
                    }
                }
            }
            else {
                showLoading(this, false);
                if(isUserInterface) {
                    // A non-"0000" return code is forwarded with its code. A transport failure
                    // below forwards an empty code.
                    sendBroadcastError(trCode, msgType, msgId, rtnCode, bundle);
                }
            }
        } else {
            showLoading(this, false);
            if(isUserInterface) {
                sendBroadcastError(trCode, msgType, msgId, "", bundle);
            }
        }
    }

    /**
     * Static key parts, stored as decimal strings by responseGetEncKey and read by translateEnc.
     * They stay in place for later joins until the next key reply overwrites them.
     */
    public static String publicModulus;
    public static String publicExponent;

    /**
     * Encrypts inputStr with the stored RSA public key and returns it Base64-encoded. It returns
     * an empty string when either key part is missing or when encryption throws.
     */
    public static String translateEnc(String inputStr)
    {
        String rtn = "";
        // RSA 공개키로 암호화
        if( publicModulus != null && publicModulus.length() > 0 && publicExponent != null && publicExponent.length()> 0) {
            // new BigInteger(String) reads base-10 digits, so the server's modulus and exponent
            // must be decimal. Surrounding spaces are trimmed first.
            BigInteger pm = new BigInteger(publicModulus.trim());
            BigInteger pe = new BigInteger(publicExponent.trim());
            RSAPublicKeySpec spec = new RSAPublicKeySpec(pm, pe);

            try
            {
                KeyFactory fact = KeyFactory.getInstance("RSA");
                Key key = fact.generatePublic(spec);
                // With PKCS#1 v1.5 padding the input can be at most the key size in bytes minus
                // 11. For example, a 2048-bit key allows up to 245 bytes of UTF-8 voucher text.
                Cipher clsCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                clsCipher.init(Cipher.ENCRYPT_MODE, key);
                // Passing false to encodeBase64 gives one unchunked line with no line breaks. It
                // is then turned into a String as UTF-8.
                rtn = StringUtils.newStringUtf8( Base64.encodeBase64(clsCipher.doFinal(inputStr.getBytes("UTF-8")), false) );
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        return rtn;
    }

    /**
     * A 408 message id shows a local communication-error popup. Every other error is broadcast
     * with its codes and bundle, using the same action string that onCreate registers
     * mNetErrorReceiver for.
     */
    private void sendBroadcastError(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle outState) {
        if(errorMsgId == 408)
        {
            AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_communication), false, false, null );
        } else{
            // Each broadcast carries trCode, errorCode, errorMsgId, rtnCode and the original
            // outState bundle, so a receiver can tell which transaction failed.
            Intent intent = new Intent("com.bridedex.walletapp.net.response.error");

            intent.putExtra("trCode", trCode);
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("errorMsgId", errorMsgId);
            intent.putExtra("rtnCode", rtnCode);
            intent.putExtra("outState", outState);

            sendBroadcast(intent);
        }
    }

}
