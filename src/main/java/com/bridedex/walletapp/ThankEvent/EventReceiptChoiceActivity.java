/*
 * Shows a list of receipts in one of five screen modes chosen by the "idx" value of the
 * "activityData" bundle, lets the user tick receipts, and then either returns the choice to the
 * calling screen or sends a mileage save or cancel request. On resume or on a new intent,
 * getBundleData stores the bundle, setBundleData copies its values into fields for that mode, and
 * setUpLayout filters or parses the rows, picks an adapter and wires the click listeners. The
 * apply button copies the mode into ReceiptFlag and posts a delayed message. That handler returns
 * a result for modes 0, 1 and 4, or opens a yes/no dialog for modes 2 and 3. Confirming builds
 * request JSON with IsMakeJSONReceipt from ReceiptData and TrNoList and starts an EventHttpManager
 * call, whose reply reaches mResponseHandler, which marks "Refresh" and finishes.
 */
package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpManager;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpParameter;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.data.TagFilterSS112;
import com.bridedex.walletapp.data.TagFilterSS114;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.AppUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs inside an ActivityGroupActivity parent and keeps all screen state in instance fields. The
 * listeners and adapters below read those fields long after the bundle was parsed, so they must
 * match the mode in mIdx.
 */
public class EventReceiptChoiceActivity extends IActivityCommon {
	
	// JSON Parameter
	private JSONObject Result; // 서버와 통신 시 받아오는 Json (Common Response)
	
	/**
	 * Screen mode 0 to 4 taken from the bundle's "idx". It selects the branch in setBundleData,
	 * setUpLayout, onBackPressed, the apply handler and Receipt_Adapter.getView, and stays 0 if no
	 * bundle arrives.
	 */
	private int mIdx = 0;
	
	/**
	 * Static handle set in onCreate. It is used as the Context for inflaters, dialogs, preferences
	 * and HTTP calls, and a newer instance replaces it.
	 */
	public static EventReceiptChoiceActivity CONTEXT = null;
	public static final String NAME = "EventReceiptChoiceActivity";
	/**
	 * Parent activity group. The cast in onCreate yields null when there is no parent.
	 */
	public ActivityGroupActivity mParent = null;
	
	/**
	 * Most recent "activityData" bundle. setBundleData reads from this field, so getBundleData
	 * must assign it before calling.
	 */
	private Bundle bundle = null;
	/**
	 * One shared dialog slot. Every dismiss listener closes whatever dialog is stored here at
	 * click time, so a new dialog replaces the reference to the old one.
	 */
	public EventDialog mEventDialog = null;
	
	/**
	 * Scratch map reused across loops. Each iteration assigns a fresh HashMap before filling it,
	 * so the list entries never share one map.
	 */
	private HashMap<String, String> maps = null;
	private LayoutInflater inf;
	
	/**
	 * Copy of mIdx taken when apply is pressed. Both the delayed handler and the confirm listener
	 * branch on it rather than on mIdx.
	 */
	private int ReceiptFlag = 0;
	
	/**
	 * Public handles to the section label, the flat list and its footer row.
	 */
	public TextView mSectionData = null;
	public ListView mReceiptList = null;
	private ExpandableListView elv_list = null;
	public LinearLayout mReceiptFooter = null;
	
	/**
	 * In mode 0 this holds the "count" value that picks which receipts belong to this screen. In
	 * mode 1 it holds a "flag" where "Y" changes the title and shows the check icons.
	 */
	private String mIndex = null;
	/**
	 * Full receipt list passed in for modes 0, 1 and 4. Mode 0 writes its edited rows back into
	 * it, and mode 4 edits it in place through the adapter.
	 */
	private ArrayList<HashMap<String, String>> mReceipt = null;
	/**
	 * Rows actually shown. In mode 0 these are copies filtered from mReceipt; in modes 2 and 3
	 * they are parsed from the Receipt JSON and sorted by accepted amount.
	 */
	private ArrayList<HashMap<String, String>> ReceiptData = null;
	/**
	 * Loaded only when a dialog is confirmed. Its first entry supplies "Store_Code" and "ApiKey"
	 * for the requests.
	 */
	private ArrayList<HashMap<String, String>> LocalData = null;
	
	/**
	 * Plain adapter used by modes 0, 1 and 4 and by the mode 2 cancel path; ItemClick drives its
	 * toggling.
	 */
	public Receipt_Adapter mReceiptAdapter;
	/**
	 * Adapter for the multi-select save paths of modes 2 and 3. It receives TrNoList, the same
	 * list object IsMakeJSONReceipt later reads.
	 */
	public Receipt_Adapter_MS mReceiptAdapterMR;
	/**
	 * Expandable, date-grouped adapter used only by the mode 3 cancel path.
	 */
	public Receipt_Adapter_MC mReceiptAdapterMC;
	
	
	/**
	 * Created fresh by each IsMappingReceipt call and passed by reference to the MS and MC
	 * adapters. At confirm time, only rows whose trNo is in this list are written into the request
	 * JSON. In the mode 2 cancel branch it starts out holding every trNo.
	 */
	private ArrayList<String> TrNoList = null;
	/**
	 * Raw JSON text holding a "receipt" array, read only in modes 2 and 3.
	 */
	private String Receipt = null;
	/**
	 * Business code from the bundle. "11" in mode 2 and "21" in mode 3 select the save path; any
	 * other value selects the cancel path.
	 */
	private String BizFg = null;
	/**
	 * Passed into every save and cancel request.
	 */
	private String RoundNo = null;
	/**
	 * Ym, PrNo and regStoreCd go into the request JSON event object and the cancel parameters.
	 */
	private String Ym = null;
	private String PrNo = null;
	private String regStoreCd = null;
	/**
	 * Read from the bundle only in mode 3. There, "Y" hides the cancel button.
	 */
	private String gifGiveYn = null;
	/**
	 * Read only in mode 2. "Y" blocks the cancel request with a dialog.
	 */
	private String ReceiveYn = null;
	/**
	 * Read only in mode 2 and parsed as an int minimum total for the "11" save path.
	 */
	private String startAmt = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// CONTEXT is assigned before anything else, so handlers and adapters created later see
		// this instance.
		CONTEXT = this;
		  
		// The cast throws ClassCastException if the parent is another Activity type; with no
		// parent it stores null.
		mParent = (ActivityGroupActivity) getParent();
		setContentView(R.layout.evt_receipt_choice);
		// Slide-in animation paired with the slide-right transitions used on exit.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        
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
		// The bundle is read from getIntent on every resume. Because getBundleData then clears the
		// intent with setIntent(null), a later resume sees null and does not rebuild the list
		// again.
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
	

	@Override
	public boolean backPrevState(Bundle bs) {
		if( getParent() != null ) {
		    onBackPressed();
		}  else {
		    finish();
		}
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// Only the mileage detail modes 2 and 3 clear the inherited stopLoadingWhenFinish flag and
		// store "Refresh" = "Y" in preferences on back.
		if ( mIdx == 2 || mIdx == 3 ) {
			stopLoadingWhenFinish = false;
			EventUtile.savePreferences(CONTEXT, "Refresh", "Y");
		}
		
		// Reverse slide animation, matching the one set in onCreate.
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		super.onBackPressed();
	}

	
	/**
	 * A null intent or an intent without "activityData" leaves every field as it was and builds no
	 * layout.
	 */
	private void  getBundleData(Intent intent) {
		if(intent != null) {
			bundle = intent.getBundleExtra("activityData");
			if(bundle != null) {
				// A missing "idx" key reads as 0, which selects receipt-selection mode.
				mIdx = bundle.getInt("idx");
				setBundleData(mIdx);
				setUpLayout(mIdx);
			}   					   			  			
 		}
		// Clearing the intent stops onResume from parsing the same bundle and adding list footers
		// again on the next resume.
		setIntent(null);
	}
	
	
		// 화면 구분(idx)에 따라 Bundle 데이터를 읽어옴
		public void setBundleData(int flag){
			// Copies only the keys the chosen mode uses; missing keys become null. The
			// Serializable extras are cast unchecked to a list of string maps, so a different
			// stored type would fail only when the list is used.
			switch (flag) {
				case 0: 
					mIndex = bundle.getString("count");
					mReceipt = (ArrayList<HashMap<String, String>>) bundle.getSerializable("Receipt");
					break;
				case 1:
					mIndex = bundle.getString("flag");
					mReceipt = (ArrayList<HashMap<String, String>>) bundle.getSerializable("Receipt");
					break;
				// Mode 2 reads ReceiveYn and startAmt but not gifGiveYn; mode 3 is the reverse.
				case 2:
					Receipt = bundle.getString("Receipt");
					
					Ym = bundle.getString("Ym");
					PrNo = bundle.getString("PrNo");
					regStoreCd = bundle.getString("regStoreCd");
					
					BizFg = bundle.getString("BizFg");
	
					RoundNo = bundle.getString("RoundNo");
					ReceiveYn = bundle.getString("ReceiveYn");
					startAmt = bundle.getString("startAmt");
					
					break;
				case 3:
					Receipt = bundle.getString("Receipt");
					
					Ym = bundle.getString("Ym");
					PrNo = bundle.getString("PrNo");
					regStoreCd = bundle.getString("regStoreCd");
					
					BizFg = bundle.getString("BizFg");
					
					RoundNo = bundle.getString("RoundNo");
					
					gifGiveYn = bundle.getString("gifGiveYn");
					
					break;
				// Mode 4 needs only the receipt list; its rows already carry the "flag" values the
				// adapter toggles.
				case 4: 
					mReceipt = (ArrayList<HashMap<String, String>>) bundle.getSerializable("Receipt");
					break;
	
			}
		}
		
	/**
	 * Runs after setBundleData for the same flag. It finds the views, inflates a new footer,
	 * attaches the apply listener, and then builds the mode's list.
	 */
	private void setUpLayout(int flag){
		((TextView)findViewById(R.id.top_title_name)).setVisibility(View.VISIBLE);
		
		// Uses the static CONTEXT rather than this, which here is the same instance set in
		// onCreate.
		inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// A new footer view is inflated on every call with no parent, and its layout params come
		// from the ListView when it is added.
		mReceiptFooter = (LinearLayout) inf.inflate(R.layout.evt_receipt_choice_listview_footer, null);
		mReceiptList = (ListView) findViewById(R.id.receipt_list);
		// Dividers are removed from both lists so that row layouts draw their own spacing.
		mReceiptList.setDivider(null);
		mReceiptList.setDividerHeight(0);
		
		elv_list = (ExpandableListView) findViewById(R.id.elv_list);
		elv_list.setDivider(null);

		((Button)findViewById(R.id.apply_btn)).setOnClickListener(mReceiptChange);
			
		switch (flag) {
			case 0:	// 영수증 선택
				
					((TextView)findViewById(R.id.top_title_name)).setText("영수증 선택");
					((Button)findViewById(R.id.apply_btn)).setText("선택 완료");
					
					this.setUpListView(true);
									
					// Mode 0 keeps only rows whose "count" equals mIndex, copying each field into
					// a new map. Example: counts "1","2","1" with mIndex "1" give two rows, taken
					// from positions 0 and 2 in that order. Because these are copies, toggles stay
					// out of mReceipt until apply writes them back.
					ReceiptData = new ArrayList<HashMap<String,String>>();
					
					for ( int i = 0;  i < mReceipt.size(); i++ ) {
						// Calls equals on the row's value, so each row must carry a "count" entry.
						if ( mReceipt.get(i).get("count").equals(mIndex) ) {
							maps = new HashMap<String, String>();
							
							maps.put("count", mIndex);
							maps.put("flag", mReceipt.get(i).get("flag"));		// 내가 선택한 영수증 flag
							
							maps.put("prNm", mReceipt.get(i).get("prNm"));
							maps.put("mdNm", mReceipt.get(i).get("mdNm"));
							maps.put("storeNm", mReceipt.get(i).get("storeNm"));
							maps.put("storeFg", mReceipt.get(i).get("storeFg"));
							maps.put("salestoreCd", mReceipt.get(i).get("salestoreCd"));			
							maps.put("saleYmd", mReceipt.get(i).get("saleYmd"));
							maps.put("storeCd", mReceipt.get(i).get("storeCd"));
							maps.put("posNo", mReceipt.get(i).get("posNo"));
							maps.put("trNo", mReceipt.get(i).get("trNo"));
							maps.put("rate", mReceipt.get(i).get("rate"));
							maps.put("acceptedAmt", mReceipt.get(i).get("acceptedAmt"));
							maps.put("netAmt", mReceipt.get(i).get("netAmt"));
							
							ReceiptData.add(maps);
						}
					}
					
					// When no row matches, no adapter is set and the list stays empty.
					if ( !ReceiptData.isEmpty() ) {
						mReceiptAdapter = new Receipt_Adapter(CONTEXT, ReceiptData);
						// Removing before adding keeps the footer from being added twice to the
						// same list.
						mReceiptList.removeFooterView(mReceiptFooter);
						mReceiptList.addFooterView(mReceiptFooter);
						mReceiptList.setAdapter(mReceiptAdapter);
						mReceiptList.setOnItemClickListener(ItemClick);
					}
					break;
			case 1:	// 영수증 보기 / 이전에 참여한 내역보기
				
					// mIndex must be non-null here. "Y" gives the view title; any other value
					// gives the history title.
					if ( mIndex.equals("Y") ) { 
						((TextView)findViewById(R.id.top_title_name)).setText("영수증 보기");
					} else {
						((TextView)findViewById(R.id.top_title_name)).setText("이전에 참여한 내역보기");
					}
					
					((Button)findViewById(R.id.apply_btn)).setText("닫기");
					
					this.setUpListView(true);
									
					// A null or empty list leaves the ListView without an adapter.
					if ( mReceipt != null && !mReceipt.isEmpty() ) {
						mReceiptAdapter = new Receipt_Adapter(CONTEXT, mReceipt);
						mReceiptList.removeFooterView(mReceiptFooter);
						mReceiptList.addFooterView(mReceiptFooter);
						mReceiptList.setAdapter(mReceiptAdapter);
					}
					break;
			case 2:	// 마일리지(회차) 상세 영수증
						// Parses the JSON into rows sorted by accepted amount, and resets TrNoList
						// as a side effect. That is why the adapters below must be built after
						// this call.
						ReceiptData = IsMappingReceipt(2, Receipt);
						
						EventLog.d("xxxThankEventxxx", "-- ##.마일리지(회차) 상세 업무구분 : " + BizFg);
						EventLog.d("xxxThankEventxxx", "-- ##.마일리지(회차) 상세 회차순번 : " + RoundNo);
						EventLog.d("xxxThankEventxxx", "-- ##.마일리지(회차) 상세 영수증 Data : " + ReceiptData);
						
						this.setUpListView(true);
						
						// The "11" save path uses the multi-choice MS adapter with mMRItemClick.
						// Every other code shows the plain adapter with the cancel button label.
						if ( BizFg.equals("11") ) {		// 영수증 적립
							((TextView)findViewById(R.id.top_title_name)).setText("영수증 선택");
							((Button)findViewById(R.id.apply_btn)).setText("선택 완료");
							
							mReceiptAdapterMR = new Receipt_Adapter_MS(CONTEXT, ReceiptData, TrNoList, BizFg, gifGiveYn);
							mReceiptList.addFooterView(mReceiptFooter);
							// Multiple choice lets several receipts be ticked; the MS adapter gets
							// TrNoList to hold the picks.
							mReceiptList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
							mReceiptAdapterMR.setSection(false); 
							mReceiptList.setAdapter(mReceiptAdapterMR);  
							mReceiptList.setOnItemClickListener(mMRItemClick); 
							                        
						} else {	// 적립 취소
							((TextView)findViewById(R.id.top_title_name)).setText("영수증 선택");
							((Button)findViewById(R.id.apply_btn)).setText("적립취소");
							
							mReceiptAdapter = new Receipt_Adapter(CONTEXT, ReceiptData);
							mReceiptList.addFooterView(mReceiptFooter);
							mReceiptList.setAdapter(mReceiptAdapter);
							mReceiptList.setOnItemClickListener(ItemClick);
						}
					
					break;
					
			case 3:	// 마일리지(금액) 상세 영수증
						// Same parsing as mode 2, but TrNoList is always returned empty here.
						ReceiptData = IsMappingReceipt(3, Receipt);
						
						EventLog.d("xxxThankEventxxx", "-- ##.마일리지(금액) 상세 영수증 Data : " + ReceiptData);
	
						// "21" selects the flat multi-select save list; other codes switch to the
						// date-grouped expandable list for cancelling.
						if ( BizFg.equals("21") ) {		// 영수증 적립
							((TextView)findViewById(R.id.top_title_name)).setText("영수증 선택");
							((Button)findViewById(R.id.apply_btn)).setText("선택 완료");
							
							this.setUpListView(true);
							
							mReceiptAdapterMR = new Receipt_Adapter_MS(CONTEXT, ReceiptData, TrNoList, BizFg, gifGiveYn);
							mReceiptList.addFooterView(mReceiptFooter);
							mReceiptList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
							mReceiptAdapterMR.setSection(false); 
							mReceiptList.setAdapter(mReceiptAdapterMR);  
							mReceiptList.setOnItemClickListener(mMRItemClick); 
							              
						} else {	// 이전에 참여한 내역 (적립 취소)
							((TextView)findViewById(R.id.top_title_name)).setText("이전에 참여한 내역보기");
							((Button)findViewById(R.id.apply_btn)).setText("적립취소");
							
							this.setUpListView(false);
							
							// 오늘날짜 구하기
							long now = System.currentTimeMillis();
							// Today's date is formatted as yyyyMMdd so it can be compared as text
							// with each row's "saleYmd".
							Date date = new Date(now);
							SimpleDateFormat CurDateFormat = new SimpleDateFormat("yyyyMMdd", AppUtility.getLocale());
							String strCurDate = CurDateFormat.format(date);
							
							// Becomes true when at least one receipt was sold today.
							boolean isExistForTodayReceipt = false;
							
							// 중복을 허용하지 않는 Set을 이용해 List안에 중복된 데이터를 제거				
							ArrayList<String> tempArr = new ArrayList<String>();
							
							// Collects every row's date for grouping and checks each against today
							// in the same pass.
							for ( int i = 0; i < ReceiptData.size(); i++ ) {
								tempArr.add(ReceiptData.get(i).get("saleYmd"));
								
								if ( strCurDate.equals(ReceiptData.get(i).get("saleYmd")) ) isExistForTodayReceipt = true; 
							}
							
							// The set removes duplicate dates; its iteration order is undefined,
							// hence the sort below.
							HashSet<String> hs = new HashSet<String>(tempArr);
							
							ArrayList<String> groupList = new ArrayList<String>();
							Iterator<String> it = hs.iterator();
							
							while (it.hasNext()) {
								groupList.add(it.next());
							}
							
							// yyyyMMdd strings sort lexically in calendar order, so sorting and
							// then reversing puts the latest day first.
							Collections.sort(groupList);
							Collections.reverse(groupList);
							
							// The cancel button is hidden when gifGiveYn is "Y" or when no receipt
							// is dated today, so the request can only start with a today receipt
							// present.
							if ( gifGiveYn.equals("Y") || !isExistForTodayReceipt  ) {
								((Button)findViewById(R.id.apply_btn)).setVisibility(View.GONE);
							}

							// The MC adapter gets the rows, the shared TrNoList and the group
							// dates. Group index i matches groupList.get(i).
							mReceiptAdapterMC = new Receipt_Adapter_MC(CONTEXT, ReceiptData, TrNoList, groupList, gifGiveYn);
							elv_list.addFooterView(mReceiptFooter);
							elv_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
							elv_list.setAdapter(mReceiptAdapterMC);
							elv_list.setOnChildClickListener(mMCItemClick);
							
							// Expands every date group so that all receipts are visible without
							// taps.
							for ( int i = 0; i < groupList.size(); i++ )  {
								elv_list.expandGroup(i);
							}
						}
					
					break;
			case 4:	// 적립할 영수증 선택
					((TextView)findViewById(R.id.top_title_name)).setText("영수증 선택");
					((Button)findViewById(R.id.apply_btn)).setText("선택 완료");
					
					// Like mode 1 but selectable. The adapter wraps mReceipt itself, so toggled
					// "flag" values change the list that is returned.
					this.setUpListView(true);
									
					if ( mReceipt != null && !mReceipt.isEmpty() ) {
						mReceiptAdapter = new Receipt_Adapter(CONTEXT, mReceipt);
						mReceiptList.removeFooterView(mReceiptFooter);
						mReceiptList.addFooterView(mReceiptFooter);
						mReceiptList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
						mReceiptList.setAdapter(mReceiptAdapter);  
						mReceiptList.setOnItemClickListener(ItemClick); 
					}
					break;
			default:
					break;
		}
		
	}
	
	
	/////////////////////////////////////////////////////////////////////////////
	////  함수명 : IsMappingReceipt()
	////  설  명 : Input JSON의 영수증 배열을 Mapping
	////  Parameter : int (Idx - 2 : 마일리지(회차), 3 : 마일리지(금액) )
	////			   String Input JSON 
	////  Return Value : ArrayList (인정금액 내림차순 정렬)
	/////////////////////////////////////////////////////////////////////////////
	public ArrayList<HashMap<String, String>> IsMappingReceipt( int idx, String data ) {
		// Stays null for an idx other than 2 or 3. A parse error is caught and printed, and rows
		// added before the failing one remain in the list.
		ArrayList<HashMap<String, String>> Mapdata = null;
		
		switch ( idx ) {
			case 2:
					try {
						// The "11" path neither stores "inSeq" nor fills TrNoList. The other path
						// does both, because the cancel request needs the first row's inSeq.
						if ( BizFg.equals("11")  ) {
							
							JSONObject ReceiptList = new JSONObject(data);
							
							// The "receipt" member is read as text and parsed again, so it may
							// arrive as a nested array or as a string holding one.
							JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
							
							// A fresh list replaces any earlier one, but the adapters built later
							// in setUpLayout receive this new object.
							TrNoList = new ArrayList<String>();
							
							Mapdata = new ArrayList<HashMap<String, String>>();
							
							int ReceiptsCount = Receipts.length();
							
							// With zero receipts the result is an empty list rather than null.
							if ( ReceiptsCount > 0 ) {
								for ( int i = 0; i < ReceiptsCount; i++ ) {
									maps = new HashMap<String, String>();
									
									maps.put("storeFg", Receipts.getJSONObject(i).getString("storeFg"));
									maps.put("saleYmd", Receipts.getJSONObject(i).getString("saleYmd"));
									maps.put("salestoreCd", Receipts.getJSONObject(i).getString("salestoreCd"));
									maps.put("trNo", Receipts.getJSONObject(i).getString("trNo"));
									maps.put("posNo", Receipts.getJSONObject(i).getString("posNo"));
									maps.put("mdNm", Receipts.getJSONObject(i).getString("mdNm"));
									maps.put("netAmt", Receipts.getJSONObject(i).getString("netAmt"));
									maps.put("acceptedAmt", Receipts.getJSONObject(i).getString("acceptedAmt"));
									// The server's "acceptedRate" is stored under "rate", the key
									// that the adapters and mMRItemClick read.
									maps.put("rate", Receipts.getJSONObject(i).getString("acceptedRate"));
									
									Mapdata.add(maps);
								}
							}
							
						} else {
						
							JSONObject ReceiptList = new JSONObject(data);
							
							JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
							
							TrNoList = new ArrayList<String>();
							
							Mapdata = new ArrayList<HashMap<String, String>>();
							
							int ReceiptsCount = Receipts.length();
							
							if ( ReceiptsCount > 0 ) {
								for ( int i = 0; i < ReceiptsCount; i++ ) {
									maps = new HashMap<String, String>();
									
									// inSeq is kept only on this path. The cancel request sends
									// the first row's value after sorting.
									maps.put("inSeq", Receipts.getJSONObject(i).getString("inSeq"));
									maps.put("storeFg", Receipts.getJSONObject(i).getString("storeFg"));
									maps.put("saleYmd", Receipts.getJSONObject(i).getString("saleYmd"));
									maps.put("salestoreCd", Receipts.getJSONObject(i).getString("salestoreCd"));
									maps.put("trNo", Receipts.getJSONObject(i).getString("trNo"));
									maps.put("posNo", Receipts.getJSONObject(i).getString("posNo"));
									maps.put("mdNm", Receipts.getJSONObject(i).getString("mdNm"));
									maps.put("netAmt", Receipts.getJSONObject(i).getString("netAmt"));
									maps.put("acceptedAmt", Receipts.getJSONObject(i).getString("acceptedAmt"));
									maps.put("rate", Receipts.getJSONObject(i).getString("acceptedRate"));
									
									Mapdata.add(maps);
									Logger.infoLogWriter("Mapdata.get(i).get(trNo) >>>>>> " + Mapdata.get(i).get("trNo"));
									// Every parsed trNo is listed, so a cancel with no further
									// adapter changes covers all rows.
									TrNoList.add(Mapdata.get(i).get("trNo"));
								}
							}
						}
					} catch ( Exception e ) {
						e.printStackTrace();
					}
					break;
					
			case 3: 
					try {
						JSONObject ReceiptList = new JSONObject(data);
						
						JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
						
						// TrNoList starts empty in mode 3, and the save path refuses to send until
						// it holds at least one trNo.
						TrNoList = new ArrayList<String>();
						
						Mapdata = new ArrayList<HashMap<String, String>>();
						
						int ReceiptsCount = Receipts.length();
						
						if ( ReceiptsCount > 0 ) {
							for ( int i = 0; i < ReceiptsCount; i++ ) {
								maps = new HashMap<String, String>();
								
								maps.put("storeFg", Receipts.getJSONObject(i).getString("storeFg"));
								maps.put("saleYmd", Receipts.getJSONObject(i).getString("saleYmd"));
								maps.put("salestoreCd", Receipts.getJSONObject(i).getString("salestoreCd"));
								maps.put("trNo", Receipts.getJSONObject(i).getString("trNo"));
								maps.put("posNo", Receipts.getJSONObject(i).getString("posNo"));
								maps.put("mdNm", Receipts.getJSONObject(i).getString("mdNm"));
								maps.put("netAmt", Receipts.getJSONObject(i).getString("netAmt"));
								maps.put("acceptedAmt", Receipts.getJSONObject(i).getString("acceptedAmt"));
								maps.put("rate", Receipts.getJSONObject(i).getString("acceptedRate"));
								
								Mapdata.add(maps);
							}
						}
					} catch ( Exception e ) {
						e.printStackTrace();
					}
					break;
				default:
					break;
		}
		// Orders rows by acceptedAmt, largest first, using Comp.
		Collections.sort(Mapdata, new Comp());
		return Mapdata;
	}

	// 인정금액 내림차순 정렬
	class Comp implements Comparator<HashMap<String, String>> {
		/**
		 * Compares two rows by parsing "acceptedAmt" as int. A missing or non-numeric value throws
		 * NumberFormatException during the sort.
		 */
		@Override
	    public int compare(HashMap<String, String> object1, HashMap<String, String> object2) {
	        // Returns -1 when the first amount is larger, so it sorts first. Example: 12000 vs
	        // 5000 gives -1, and the reverse order gives 1.
	        return (Integer.parseInt(object1.get("acceptedAmt")) > Integer.parseInt(object2.get("acceptedAmt"))) ? -1:(Integer.parseInt(object1.get("acceptedAmt")) < Integer.parseInt(object2.get("acceptedAmt"))) ? 1:0 ;
	    }
	}
			
	
	/////////////////////////////////////////////////////////////////////////////
	////  함수명 : IsMakeJSONReceipt()
	////  설  명 : 선택된 영수증으로 OutPut JSON 생성
	////  Parameter : int (Idx - 2 : 마일리지(회차), 3 : 마일리지(금액) )
	////			   ArrayList<HashMap<String, String>> 영수증 데이터
	////			   ArrayList<String> 선택된 영수증 거래번호 리스트
	////  Return Value : JSON String
	/////////////////////////////////////////////////////////////////////////////
	public String IsMakeJSONReceipt( int idx, ArrayList<HashMap<String, String>> mapData, ArrayList<String> TrNo ) {
		// Builds request JSON from the rows whose trNo is listed in TrNo. Mode 2 and the mode 3
		// "21" path wrap the rows in eventList[0] with ym, prNo and regStoreCd. The mode 3 cancel
		// path returns only a top-level receiptList. Any other idx returns an empty string.
		JSONObject Obj = null;
		
		switch ( idx ) {
			case 2: 
					// Only this "11" variant copies acceptedAmt into each receipt, and the confirm
					// listener sums it against startAmt.
					if ( BizFg.equals("11") ) {
						try {
							Obj = new JSONObject();
							
							JSONArray eventList = new JSONArray();
							
							JSONObject eventobObject = new JSONObject();
							
							JSONArray ReceiptArray = new JSONArray();
							
							// The outer loop runs over TrNo, so output order follows the selection
							// list. A trNo listed twice, or matching two rows, produces that many
							// entries.
							for ( int j = 0; j < TrNo.size(); j++ ) {
								for ( int i = 0; i < mapData.size(); i++ ) {
									if ( mapData.get(i).get("trNo").equals(TrNo.get(j)) ) {
										JSONObject B = new JSONObject();
										B.put("storeFg", mapData.get(i).get("storeFg"));
										B.put("saleYmd", mapData.get(i).get("saleYmd"));
										B.put("salestoreCd", mapData.get(i).get("salestoreCd"));
										B.put("posNo", mapData.get(i).get("posNo"));
										B.put("trNo", mapData.get(i).get("trNo"));
										B.put("acceptedAmt", mapData.get(i).get("acceptedAmt"));
										ReceiptArray.put(B);
									}
								}
							}
							
							// With no matches, "receiptList" is left out entirely. The confirm
							// listener checks for that key to decide that nothing was selected.
							if ( ReceiptArray.length() > 0 ) {
								eventobObject.put("receiptList", ReceiptArray);
							}
							
							// Event identifiers are added even when no receipt matched, so
							// eventList always holds exactly one object on these paths.
							eventobObject.put("ym", Ym);
							eventobObject.put("prNo", PrNo);
							eventobObject.put("regStoreCd", regStoreCd);
							
							eventList.put(eventobObject);
							
							Obj.put("eventList", eventList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						try {
							Obj = new JSONObject();
							
							JSONArray eventList = new JSONArray();
							
							JSONObject eventobObject = new JSONObject();
							
							JSONArray ReceiptArray = new JSONArray();
							
							for ( int j = 0; j < TrNo.size(); j++ ) {
								for ( int i = 0; i < mapData.size(); i++ ) {
									if ( mapData.get(i).get("trNo").equals(TrNo.get(j)) ) {
										JSONObject B = new JSONObject();
										B.put("storeFg", mapData.get(i).get("storeFg"));
										B.put("saleYmd", mapData.get(i).get("saleYmd"));
										B.put("salestoreCd", mapData.get(i).get("salestoreCd"));
										B.put("posNo", mapData.get(i).get("posNo"));
										B.put("trNo", mapData.get(i).get("trNo"));
										ReceiptArray.put(B);
									}
								}
							}
							
							if ( ReceiptArray.length() > 0 ) {
								eventobObject.put("receiptList", ReceiptArray);
							}
							
							eventobObject.put("ym", Ym);
							eventobObject.put("prNo", PrNo);
							eventobObject.put("regStoreCd", regStoreCd);
							
							eventList.put(eventobObject);
							
							Obj.put("eventList", eventList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					// Each call builds a new JSONObject from the current rows and list, so
					// repeated calls return the same text while neither changes.
					return Obj.toString();
			case 3:	
					// "21" uses the same eventList shape as mode 2, but without acceptedAmt.
					if ( BizFg.equals("21") ) {
						try {
							Obj = new JSONObject();
							
							JSONArray eventList = new JSONArray();
							
							JSONObject eventobObject = new JSONObject();
							
							JSONArray ReceiptArray = new JSONArray();
							
							for ( int j = 0; j < TrNo.size(); j++ ) {
								for ( int i = 0; i < mapData.size(); i++ ) {
									if ( mapData.get(i).get("trNo").equals(TrNo.get(j)) ) {
										JSONObject B = new JSONObject();
										B.put("storeFg", mapData.get(i).get("storeFg"));
										B.put("saleYmd", mapData.get(i).get("saleYmd"));
										B.put("salestoreCd", mapData.get(i).get("salestoreCd"));
										B.put("posNo", mapData.get(i).get("posNo"));
										B.put("trNo", mapData.get(i).get("trNo"));
										ReceiptArray.put(B);
									}
								}
							}
							
							if ( ReceiptArray.length() > 0 ) {
								eventobObject.put("receiptList", ReceiptArray);
							}
							
							eventobObject.put("ym", Ym);
							eventobObject.put("prNo", PrNo);
							eventobObject.put("regStoreCd", regStoreCd);
							
							eventList.put(eventobObject);
							
							Obj.put("eventList", eventList);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						// The mode 3 cancel body has no eventList wrapper; the event identifiers
						// travel as separate request parameters instead.
						try {
							Obj = new JSONObject();
							
							JSONArray ReceiptArray = new JSONArray();
							
							for ( int j = 0; j < TrNo.size(); j++ ) {
								for ( int i = 0; i < mapData.size(); i++ ) {
									if ( mapData.get(i).get("trNo").equals(TrNo.get(j)) ) {
										JSONObject B = new JSONObject();
										B.put("storeFg", mapData.get(i).get("storeFg"));
										B.put("saleYmd", mapData.get(i).get("saleYmd"));
										B.put("salestoreCd", mapData.get(i).get("salestoreCd"));
										B.put("posNo", mapData.get(i).get("posNo"));
										B.put("trNo", mapData.get(i).get("trNo"));
										ReceiptArray.put(B);
									}
								}
							}
							
							if ( ReceiptArray.length() > 0 ) {
								Obj.put("receiptList", ReceiptArray);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					return Obj.toString();
					
			default:
					break;
		}
		
		return "";
	}
	
	
	/////////////////////////////////////////////////////////////////////////////
	////  함수명 : setUpListView()
	////  설  명 : 영수증 리스트 / 날짜별 확장 리스트 표시 전환
	////  Parameter : Boolean (True : 영수증 선택, Flase : 영수증 상세)
	////  Return Value : None
	/////////////////////////////////////////////////////////////////////////////
	public void setUpListView(boolean set)  {
		// Exactly one of the two lists is visible: true shows the flat list, false shows the
		// expandable list.
		mReceiptList.setVisibility(( set == true )? View.VISIBLE : View.GONE);
		elv_list.setVisibility(( set == false )? View.VISIBLE : View.GONE);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	////  함수명 : isSectionViewType()
	////  설  명 : Item viewType 설정
	////  Parameter : int pos ( ListView Position )
	////  Return Value : int (300 - 기본 , 301 - 섹션헤더 View 다를때)
	/////////////////////////////////////////////////////////////////////////////
	public int isSectionViewType(int pos, ArrayList<HashMap<String, String>> data) {
		// Position 0 always gets 300. Later positions get 301 when their date differs from the
		// previous row's date.
		if ( pos == 0 ) return 300;
		
		boolean ViewGroup = isSectionGroup(pos, data);
		
		return (ViewGroup == true) ? 301 : 300;
	}
	
	/////////////////////////////////////////////////////////////////////////////
	////  함수명 : isSectionGroup()
	////  설  명 : Item viewType 설정
	////  Parameter : int pos ( ListView Position )
	////  Return Value : Boolean (True - 그룹명 다를때, Flase - 그룹명 같을때)
	/////////////////////////////////////////////////////////////////////////////
	public boolean isSectionGroup(int pos, ArrayList<HashMap<String, String>> data) {
		// Reads the "Sale_Ymd" key of the row and of its predecessor, so pos must be at least 1.
		String curDate = data.get(pos).get("Sale_Ymd");
		String preDate = data.get(pos - 1).get("Sale_Ymd");
		// Null dates compare as equal: both null gives false, one null gives true, otherwise it is
		// string inequality.
		return (curDate == null) ? (preDate != null) : !curDate.equals(preDate);
	}
	
	/////////////////////////////////////////////////////////////////////////////
	////  함수명 : isDateCompare()
	////  설  명 : 오늘 날짜와 Input 값 날짜 Compare
	////  Parameter : String Input Date 
	////  Return Value : Boolean
	/////////////////////////////////////////////////////////////////////////////
	public boolean isDateCompare( String date ) {
		// Returns true only when today is strictly later than the given date; null input or the
		// same day gives false.
		boolean z = false;
		
    	if( date == null ) {
    		return z;
    	}else {
    		StringBuffer Date = new StringBuffer(date);
    		
    		// Expects a separator at indexes 4 and 7, as in yyyy-MM-dd. Year, month and day are
    		// taken from fixed character positions.
    		int YYYY = Integer.parseInt(Date.substring(0, 4));
    		int MM = Integer.parseInt(Date.substring(5, 7));
    		int DD = Integer.parseInt(Date.substring(8, 10));
    		
    		// 오늘
    		Calendar C = Calendar.getInstance();
    		// Today is built as year followed by the padded month, with Calendar's zero-based
    		// month shifted up by one, then the padded day.
    		String mNow = new StringBuffer(String.valueOf(C.get(Calendar.YEAR)) + EventFunction.pad(C.get(Calendar.MONTH)+1) + EventFunction.pad(C.get(Calendar.DAY_OF_MONTH))).toString();
    		
    		// 해당 날짜
    		String mGet = new StringBuffer(String.valueOf(YYYY) + EventFunction.pad(MM) + EventFunction.pad(DD)).toString();
    		
    		// Both strings are built with the same padding, so comparing them as ints orders by
    		// year, then month, then day.
    		int x = Integer.parseInt(mNow.toString());
    		int y = Integer.parseInt(mGet.toString());
    		
    		z = ( x > y ) ? true:false;
    	
    	}
    	
    	return z;
	}


	/////////////////////////////////////////////////////////////////////////////
	////  Listener
	/////////////////////////////////////////////////////////////////////////////
		// 적립 / 적립취소 통신 응답 처리
		private Handler mResponseHandler = new Handler() {
			// Created during field initialization, so it is bound to the looper of the thread that
			// constructs the activity. EventHttpManager is given this handler along with 113 or
			// 115 as the reply code.
			@Override
			public void handleMessage(Message msg) {
				switch ( msg.what ) {
					// Network failure: hides the spinner and shows a dialog whose button finishes
					// the screen through mErrorListener.
					case -1:	// 통신 오류
						showLoading(CONTEXT, false);
						mEventDialog = new EventDialog(CONTEXT, "알림", "네트워크 연결상태가 좋지않습니다.\n다시 시도해주세요.", "확인", mErrorListener);
						mEventDialog.show();
						break;
						
					// Save reply. A non-null payload sets "Refresh" = "Y" so the previous screen
					// reloads, then finishes; a null payload only hides the spinner.
					case 113:	// 적립 응답
						Result = (JSONObject) msg.obj;
						Logger.infoLogWriter("마일리지 적립 성공");
						EventLog.d("xxxThankEventxxx", "-- 받은 JSON 데이터 : " + String.valueOf(Result));
						showLoading(CONTEXT, false);
						
						if ( Result != null ) {
							try {
								EventUtile.savePreferences(CONTEXT, "Refresh", "Y");
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
						
					// Cancel reply, handled the same way as a save reply.
					case 115:	// 적립취소 응답
						Result = (JSONObject) msg.obj;
						Logger.infoLogWriter("마일리지 적립취소 성공");
						EventLog.d("xxxThankEventxxx", "-- 받은 JSON 데이터 : " + String.valueOf(Result));
						showLoading(CONTEXT, false);
						
						if ( Result != null ) {
							try {
								EventUtile.savePreferences(CONTEXT, "Refresh", "Y");
								finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						break;
						
					default:
						break;
				}
			}
		};
		
		/**
		 * Maps mIdx 0 to 4 onto ReceiptFlag one to one. Any other mode leaves the previous
		 * ReceiptFlag unchanged.
		 */
		private View.OnClickListener mReceiptChange = new View.OnClickListener() {
			public void onClick(View v) {
				Logger.infoLogWriter("mIdx >>>>>> " + mIdx);
				
				switch ( mIdx ) {
				case 0:
						// Flag 0 = 영수증 선택 플래그 
						ReceiptFlag = 0;
						break;
						
				case 1:
						ReceiptFlag = 1;
						break;
						
				case 2:
						// Flag 2 = 영수증 선택 플래그 
						ReceiptFlag = 2;
						break;
						
				case 3:
						// 상세 화면에서 영수증 선택
						// Flag 3 = 영수증 선택 플래그 
						ReceiptFlag = 3;
						break;
						
				case 4:
						ReceiptFlag = 4;
						break;
				}
					
				// The apply work runs about 100 ms later on the handler's thread, not inside the
				// click callback.
				mEventReceipt.sendEmptyMessageDelayed(0, 100);
			}
		};
		
		/**
		 * Exactly one block below matches, because ReceiptFlag holds a single value. Modes 0, 1
		 * and 4 return a result and finish; modes 2 and 3 open a yes/no dialog whose "yes" button
		 * is mReceiptChangeListener.
		 */
		private Handler mEventReceipt = new Handler() {
			@Override
			public void handleMessage(Message msg) {
					
					if ( ReceiptFlag == 0 ) {	// 영수증 선택
						// j walks ReceiptData while i walks mReceipt. The count of matching
						// mReceipt rows must equal ReceiptData's size, which holds because
						// ReceiptData was filtered by the same test.
						int i, j = 0;
						
						for ( i = 0; i < mReceipt.size(); i++ ) {
							if ( mReceipt.get(i).get("count").equals(mIndex) ) {
								// Each matching slot gets back its edited copy in order. Example:
								// matches at positions 0 and 2 receive ReceiptData rows 0 and 1.
								mReceipt.set(i, ReceiptData.get(j));
								j++;
							}
						}
								
						Intent intent = new Intent();
						intent.putExtra("index", mIndex);
						intent.putExtra("Receipt", mReceipt);
						
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						// The edited list is returned with RESULT_CANCELED, so the caller must
						// read the extras even on a cancelled result.
						setResult(RESULT_CANCELED, intent);
						
						finish();
						
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					
					// View-only mode returns an empty intent.
					if ( ReceiptFlag == 1 ) {	// 영수증 보기
						Intent intent = new Intent();
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						setResult(RESULT_CANCELED, intent);
						finish();
						
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
					
					if ( ReceiptFlag == 4 ) {	// 영수증 보기 -> 선택
						Intent intent = new Intent();
						intent.putExtra("Receipt", mReceipt);
						
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						// Result code 1 equals Activity.RESULT_FIRST_USER. It tells the caller
						// that the returned Receipt list carries the updated flags.
						setResult(1, intent);
						finish();
						
						overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
					}
	
					// Mode 2 confirmation; the message differs between the save path ("11") and
					// the cancel path.
					if ( ReceiptFlag == 2 ) {	// 회차 영수증 적립 / 적립 취소
						if ( BizFg.equals("11") ) {
							mEventDialog = new EventDialog(CONTEXT, "영수증 적립", "해당 회차에 영수증을 적립하시겠습니까?\n(1일 1회만 가능)", "아니오", "예", mReceiptChangeCancelListener, mReceiptChangeListener);
						} else {
							mEventDialog = new EventDialog(CONTEXT, "적립 취소", "해당 회차에 대한 적립을 취소하시겠습니까?", "아니오", "예", mReceiptChangeCancelListener, mReceiptChangeListener);
						}
						mEventDialog.show();
					}
					
					// Mode 3 confirmation, with the same save ("21") or cancel split.
					if ( ReceiptFlag == 3 ) {	// 마일리지 금액 영수증 적립 / 적립 취소
						if ( BizFg.equals("21") ) {
							mEventDialog = new EventDialog(CONTEXT, "영수증 적립", "영수증을 적립하시겠습니까?", "아니오", "예", mReceiptChangeCancelListener, mReceiptChangeListener);
						} else {
							mEventDialog = new EventDialog(CONTEXT, "적립 취소", "적립을 취소하시겠습니까?", "아니오", "예", mReceiptChangeCancelListener, mReceiptChangeListener);
						}
						mEventDialog.show();
					} 
						
				}
				
			};
			
		private View.OnClickListener mReceiptChangeListener = new View.OnClickListener() {
				public void onClick(View v) {
					// The inherited isEnableClickEvent gate decides whether this tap is acted on.
					if(isEnableClickEvent())
					{
						mEventDialog.dismiss();
						
						int acceptedAmt = 0;
						
						// Local store data is loaded on every confirm; entry 0 must exist for the
						// requests below.
						LocalData = new EventUtile().LocalData(CONTEXT);
						
						switch ( ReceiptFlag ) {
							case 2:		// 회차 영수증 적립 / 적립 취소
									// Mode 2 save: builds the JSON, sums acceptedAmt over every
									// receipt in it, and sends only when the total reaches
									// startAmt.
									if ( BizFg.equals("11") ) {
										try {
											JSONObject obj = new JSONObject(IsMakeJSONReceipt(2, ReceiptData, TrNoList));
											JSONArray eventList = obj.getJSONArray("eventList");
											
											// Checks the serialized text, because
											// IsMakeJSONReceipt leaves out "receiptList" when no
											// trNo matched.
											if ( obj.toString().contains("receiptList") ) {
											 
												if ( eventList != null && eventList.length() > 0 ) {
													for ( int i = 0; i < eventList.length(); i++ ) {
														JSONObject j = eventList.getJSONObject(i);		// eventList가 JSONObject
														JSONArray receiptList = j.getJSONArray("receiptList");
														 
														for ( int k = 0; k < receiptList.length(); k++ ) {
															JSONObject u = receiptList.getJSONObject(k);	

															// Amounts were stored as strings from the row maps,
															// so the cast holds and each is parsed as an int.
															acceptedAmt += Integer.parseInt((String) u.get("acceptedAmt"));
														}
													}
													Logger.infoLogWriter("acceptedAmt >>>>>> " + acceptedAmt);
													Logger.infoLogWriter("startAmt >>>>>> " + startAmt);
													
													// Example: picks of 3000 and 4500 sum to 7500; with
													// startAmt "10000" this shows the minimum-purchase
													// dialog and sends nothing.
													if ( acceptedAmt < Integer.parseInt(startAmt) ) {
														mEventDialog = new EventDialog(CONTEXT, "영수증 적립 불가", "해당 회차는 "+EventFunction.getComma(startAmt)+"원 이상 구매시 적립 가능합니다.", "확인", new View.OnClickListener() {
															
															@Override
															public void onClick(View v) {
																mEventDialog.dismiss();
															}
														});
														mEventDialog.show();
													} else {
														
														// The spinner shown here is hidden by
														// mResponseHandler on every reply path.
														showLoading(CONTEXT, true);
														
														Logger.infoLogWriter(EventHttpParameter.APP_IF_092(LocalData.get(0).get("Store_Code"), LocalData.get(0).get("ApiKey"), "10", RoundNo, IsMakeJSONReceipt(2, ReceiptData, TrNoList)).toString());
														
														// Save request for mode 2 with "10" as the type
														// argument and reply code 113. The JSON is rebuilt
														// here, yielding the same text as the checked copy.
														new EventHttpManager(CONTEXT, 212, 1, false, TagFilterSS112.COOKIE, ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/mileSave", EventHttpParameter.APP_IF_092(LocalData.get(0).get("Store_Code"), LocalData.get(0).get("ApiKey"), "10", RoundNo, IsMakeJSONReceipt(2, ReceiptData, TrNoList)), mResponseHandler, 113);
														
													}
												}
											} else {
												// Shown when no listed trNo matched any row.
												mEventDialog = new EventDialog(CONTEXT, "영수증 적립 불가", "선택된 영수증이 없습니다.", "확인", new View.OnClickListener() {
													
													@Override
													public void onClick(View v) {
														mEventDialog.dismiss();
													}
												});
												mEventDialog.show();
											}
											
											
										} catch (JSONException e) {
											e.printStackTrace();
										}
									} else {
										
										// Mode 2 cancel. ReceiveYn "Y" stops it with a dialog;
										// otherwise the request sends the first row's inSeq and no
										// receipt JSON.
										Logger.infoLogWriter("ReceiveYn >>>>>> " + ReceiveYn);
										
										// 증정품이 증정완료된 회차는 적립 취소 불가
										if ( ReceiveYn != null && ReceiveYn.equals("Y") ) {
											mEventDialog = new EventDialog(CONTEXT, "적립 취소 불가", "증정품이 증정완료된 회차는 적립취소가 불가능합니다.\n사은행사장으로 문의바랍니다.", "확인",new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													mEventDialog.dismiss();
												}
											});
											mEventDialog.show();
										} else {
											// Cancel request with "10" as the type argument and
											// reply code 115. ReceiptData must hold at least one
											// row for get(0).
											showLoading(CONTEXT, true);
											
											// 회차 영수증 적립 취소
											Logger.infoLogWriter(EventHttpParameter.APP_IF_094(LocalData.get(0).get("ApiKey"), "10" , LocalData.get(0).get("Store_Code"), regStoreCd, Ym , PrNo, ReceiptData.get(0).get("inSeq"), RoundNo, null).toString());
											
											new EventHttpManager(CONTEXT, 214, 1, false, TagFilterSS114.COOKIE, ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/mileSaveCancel", EventHttpParameter.APP_IF_094(LocalData.get(0).get("ApiKey"), "10" , LocalData.get(0).get("Store_Code"), regStoreCd, Ym , PrNo, ReceiptData.get(0).get("inSeq"), RoundNo, null), mResponseHandler, 115);
										}
									}
									break;
									
							// Mode 3 sends "20" as the type argument. Both save and cancel require
							// at least one trNo in TrNoList, which starts empty in this mode.
							case 3:		// 마일리지 영수증 금액 적립 / 적립 취소
									if ( BizFg.equals("21") ) {
										if ( TrNoList.size() > 0) {
											showLoading(CONTEXT, true);
											Logger.infoLogWriter(EventHttpParameter.APP_IF_092( LocalData.get(0).get("Store_Code"), LocalData.get(0).get("ApiKey"), "20", RoundNo, IsMakeJSONReceipt(3, ReceiptData, TrNoList) ).toString());
											// Mode 3 save: IsMakeJSONReceipt(3, ...) with BizFg
											// "21" produces the eventList form.
											new EventHttpManager(CONTEXT, 212, 1, false, TagFilterSS112.COOKIE, ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/mileSave", EventHttpParameter.APP_IF_092( LocalData.get(0).get("Store_Code"), LocalData.get(0).get("ApiKey"), "20", RoundNo, IsMakeJSONReceipt(3, ReceiptData, TrNoList) ), mResponseHandler, 113);
										} else {
											mEventDialog = new EventDialog(CONTEXT, "영수증 적립 불가", "선택된 영수증이 없습니다.", "확인",new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													mEventDialog.dismiss();
												}
											});
											
											mEventDialog.show();
										}
									} else {
										// Mode 3 cancel passes mIdx (3 here) to IsMakeJSONReceipt,
										// which takes the non-"21" branch and returns a bare
										// receiptList.
										if ( TrNoList.size() > 0) {
											// 마일리지 영수증 금액 적립취소
											showLoading(CONTEXT, true);
											
											Logger.infoLogWriter(EventHttpParameter.APP_IF_094(LocalData.get(0).get("ApiKey"), "20" , LocalData.get(0).get("Store_Code"), regStoreCd, Ym , PrNo, ReceiptData.get(0).get("inSeq"), RoundNo, IsMakeJSONReceipt(mIdx, ReceiptData, TrNoList)).toString());
											
											new EventHttpManager(CONTEXT, 214, 1, false, TagFilterSS114.COOKIE, ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/mileSaveCancel", EventHttpParameter.APP_IF_094(LocalData.get(0).get("ApiKey"), "20" , LocalData.get(0).get("Store_Code"), regStoreCd, Ym , PrNo, ReceiptData.get(0).get("inSeq"), RoundNo, IsMakeJSONReceipt(mIdx, ReceiptData, TrNoList)), mResponseHandler, 115);
										} else {
											mEventDialog = new EventDialog(CONTEXT, "적립취소 불가", "선택된 영수증이 없습니다.", "확인",new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													mEventDialog.dismiss();
												}
											});
											
											mEventDialog.show();
										}
									}
									break;
						}
					}
				}
		};
		
		/**
		 * The "no" button only closes the confirmation dialog, behind the same click gate.
		 */
		private View.OnClickListener mReceiptChangeCancelListener = new View.OnClickListener() {
			public void onClick(View v) {
				if(isEnableClickEvent())
				{
					mEventDialog.dismiss();
				}
			}
		};
		
		// Custom Dialog - 오류 팝업
		private View.OnClickListener mErrorListener = new View.OnClickListener() {
			// Closes the error dialog and ends the screen through the static CONTEXT.
			public void onClick(View v) {
				mEventDialog.dismiss();
				CONTEXT.finish();
			}
		};
		
		/**
		 * Records the tapped position in the plain adapter. The refresh makes getView flip that
		 * row's "flag" in modes 0 and 4.
		 */
		private AdapterView.OnItemClickListener ItemClick = new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
	 				int position, long id) {
				
				mReceiptAdapter.setChecked(position);
				mReceiptAdapter.notifyDataSetChanged();
			}
		};

		/**
		 * Used by the multi-select save lists of modes 2 and 3.
		 */
		private AdapterView.OnItemClickListener mMRItemClick = new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The footer row sits past the end of ReceiptData and selects nothing.
				if ( position >= ReceiptData.size() ) return;
				
				// The rate text is compared with "0" exactly, so a value written any other way is
				// accepted.
				if ( ReceiptData.get(position).get("rate").equals("0") ) {
					AppUtility.simpleShowPopup(EventReceiptChoiceActivity.this, "알림", "인정비율이 0%인 영수증은 선택하실 수 없습니다.", false, false, null);
				} else {
					mReceiptAdapterMR.setChecked(position);
					mReceiptAdapterMR.notifyDataSetChanged();			
				}
			}
		};
		
		/**
		 * Forwards the group and child indexes to the MC adapter and redraws.
		 */
		private ExpandableListView.OnChildClickListener mMCItemClick = new ExpandableListView.OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
	 				int groupPosition, int childPosition, long id) {
					mReceiptAdapterMC.setChecked(groupPosition, childPosition);
					mReceiptAdapterMC.notifyDataSetChanged();
					
				    // Returning false leaves the click unconsumed, so the list's default
				    // child-click handling still runs.
				    return false;
		 	}
		};

	/////////////////////////////////////////////////////////////////////////////
	////  함수명 : Receipt_Adapter()
	////  설  명 : 영수증 리스트 Adapter
	////  Parameter : Context ( Activity Context )
	////			   ArrayList<HashMap<String, String>> Adapter에 적용될 List
	////			   
	////  Return Value : NONE
	/////////////////////////////////////////////////////////////////////////////	
		public class Receipt_Adapter extends BaseAdapter {
			
			/**
			 * Row list, current row map, last holder drawn, and a pending toggle position where -1
			 * means none.
			 */
			private LayoutInflater inf;
			private ArrayList<HashMap<String, String>> data;
			private HashMap<String, String> item;
			private ItemReceipt receipt = null;
			private int pos = -1;
			
			/**
			 * Keeps a reference to the caller's list rather than a copy, so flag edits land in
			 * that list.
			 */
			public Receipt_Adapter(Context con, ArrayList<HashMap<String, String>> mapData ) {
				inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
				
				data = mapData;
			}
			
			@Override
			public int getCount() {
				 
				// A null list shows as zero rows.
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
			 * View holder stored as the row tag, so reused rows skip the findViewById calls.
			 */
			class ItemReceipt {
				
				FrameLayout mllHeader = null;					// 섹션헤더뷰
				TextView mSection_header = null;			// 섹션헤더 그룹이름
				
				LinearLayout mItem = null;					// 아이템 헤더뷰
				ImageView mChecked = null;					// 영수증 선택 Flag
				TextView mName = null;						// 아이템 매장이름
				TextView mAmt = null;						// 아이템 원금액
				TextView mPercent = null;					// 아이템 인정비율
				TextView mRecognitionAmt = null;			// 아이템 인정금액
			}
		
			/**
			 * Only stores the position; the flip happens on the next getView for that row.
			 */
			public void setChecked( int position ) {
				pos = position;
			}
			 
			/**
			 * Reuses convertView when given, and fills the row according to the enclosing
			 * activity's mIdx. Modes 0 and 4 also apply a pending toggle.
			 */
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				
				View v = convertView;
				
				// item and receipt are fields, so after each call they hold the last row drawn;
				// isSection works on that holder.
				item = data.get(position); 
				
				if (v == null) {
					
					v = inf.inflate(R.layout.evt_receipt_choice_listitem, null);
					
					receipt = new ItemReceipt();						
					
					receipt.mllHeader = (FrameLayout)v.findViewById(R.id.llHeader);
					receipt.mSection_header =(TextView)v.findViewById(R.id.section_Header);			
								
					receipt.mItem = (LinearLayout) v.findViewById(R.id.receipt_item);
					receipt.mChecked = (ImageView) v.findViewById(R.id.receipt_chk);
					receipt.mName = (TextView) v.findViewById(R.id.receipt_name);
					receipt.mAmt = (TextView) v.findViewById(R.id.receipt_amt);
					receipt.mPercent = (TextView) v.findViewById(R.id.receipt_percent);
					receipt.mRecognitionAmt = (TextView) v.findViewById(R.id.receipt_recognitionAmt);
					
					v.setTag(receipt);
				} else {
					receipt = (ItemReceipt) v.getTag();
				}
				
				// Draws the stored flag first. If this is the pending row, it flips "Y" and "N" in
				// the row map itself and updates the icon. Example: row 2 at "N", tapped, becomes
				// "Y", and pos returns to -1.
				if ( mIdx == 0 ) {
					
					if ( item.get("flag").equals("Y") ) {
						receipt.mChecked.setImageResource(R.drawable.optimum_check);
					} else {
						receipt.mChecked.setImageResource(R.drawable.optimum_uncheck);
					}
					
					if ( pos > -1 ) {
						if ( pos == position ) {
							if ( item.get("flag").equals("Y") ) {
								item.put("flag", "N");
								receipt.mChecked.setImageResource(R.drawable.optimum_uncheck);
							} else {
								item.put("flag", "Y");
								receipt.mChecked.setImageResource(R.drawable.optimum_check);
							}
							// flipped once: a later drawing of the row keeps it
							pos = -1;
						}
					}
					receipt.mName.setText(item.get("mdNm"));
					receipt.mPercent.setText(item.get("rate") + "%");
					receipt.mRecognitionAmt.setText(EventFunction.getComma(item.get("acceptedAmt")) + "원");
					receipt.mAmt.setText(EventFunction.getComma(item.get("netAmt")) + "원");					
				}
				
				// Mode 1 never toggles; the check icon shows only when mIndex is "Y".
				if ( mIdx == 1 ) {
					if ( mIndex.equals("Y") ) {
						receipt.mChecked.setVisibility(View.VISIBLE);
					} else {
						receipt.mChecked.setVisibility(View.GONE);
					}
					
					receipt.mName.setText(item.get("mdNm"));
					receipt.mPercent.setText(item.get("rate") + "%");
					receipt.mRecognitionAmt.setText(EventFunction.getComma(item.get("acceptedAmt")) + "원");
					receipt.mAmt.setText(EventFunction.getComma(item.get("netAmt")) + "원");
				}
				
				// Same toggle as mode 0, but the data is mReceipt itself, so the flags returned in
				// the result are already updated.
				if ( mIdx == 4 ) {
					if ( item.get("flag").equals("Y") ) {
						receipt.mChecked.setImageResource(R.drawable.optimum_check);
					} else {
						receipt.mChecked.setImageResource(R.drawable.optimum_uncheck);
					}
					
					if ( pos > -1 ) {
						if ( pos == position ) {
							if ( item.get("flag").equals("Y") ) {
								item.put("flag", "N");
								receipt.mChecked.setImageResource(R.drawable.optimum_uncheck);
							} else {
								item.put("flag", "Y");
								receipt.mChecked.setImageResource(R.drawable.optimum_check);
							}
							// flipped once: a later drawing of the row keeps it
							pos = -1;
						}
					}
					receipt.mName.setText(item.get("mdNm"));
					receipt.mPercent.setText(item.get("rate") + "%");
					receipt.mRecognitionAmt.setText(EventFunction.getComma(item.get("acceptedAmt")) + "원");
					receipt.mAmt.setText(EventFunction.getComma(item.get("netAmt")) + "원");					
				}
				
				
				// Modes 2 and 3 fill only the texts and leave the check icon untouched.
				if ( mIdx == 2 ) {
					receipt.mName.setText(item.get("mdNm"));
					receipt.mPercent.setText(item.get("rate") + "%");
					receipt.mRecognitionAmt.setText(EventFunction.getComma(item.get("acceptedAmt")) + "원");
					receipt.mAmt.setText(EventFunction.getComma(item.get("netAmt")) + "원");					
				}
				
				if ( mIdx == 3 ) {
					receipt.mName.setText(item.get("mdNm"));
					receipt.mPercent.setText(item.get("rate") + "%");
					receipt.mRecognitionAmt.setText(EventFunction.getComma(item.get("acceptedAmt")) + "원");
					receipt.mAmt.setText(EventFunction.getComma(item.get("netAmt")) + "원");					
				}
				
				// Returns the filled row; every branch keys off mIdx, so a mode outside 0 to 4
				// returns the inflated row without data.
				return v;
			}
			
			/**
			 * Replaces the backing list without notifying, so callers must call
			 * notifyDataSetChanged themselves.
			 */
			public void setArrayList( ArrayList<HashMap<String, String>> mData ) {
				data = mData;
			}
			
			public ArrayList<HashMap<String, String>> getArrayList( ) {
				return data;
			}
		
			/**
			 * Drops references when the adapter is finalized, before the parent finalizer runs.
			 */
			@Override
			protected void finalize() throws Throwable {
				free();
				
				super.finalize();
			}
			
			private void free() {
				inf = null;
				data = null;
				receipt = null;
			}
		
			
			/////////////////////////////////////////////////////////////////////////////
			////  함수명 : isSection()
			////  설  명 : 섹션헤더 표시 및 SectionHeader 데이터값 추가
			////  Parameter : int Type ( 300 - 섹션헤더 표시, 그 외 - 숨김 )
			////  Return Value : None
			/////////////////////////////////////////////////////////////////////////////
			public void isSection(int type, String date ) {
				// Type 300 shows the header with the given text and any other type hides it,
				// acting on the holder of the most recently drawn row.
				if ( type == 300 ) {
					receipt.mllHeader.setVisibility(View.VISIBLE);
					receipt.mSection_header.setText(date);
				} else {
					receipt.mllHeader.setVisibility(View.GONE);
				}
			}
				
		}
		
		/**
		 * Base-class hooks: no sequence handling (returns false), no progress display, no password
		 * handling, and a null class name.
		 */
		@Override
		protected boolean handlingSequence(int trCode, Bundle bundle) {
			return false;
		}

		@Override
		public void showAppletProgress(boolean bShow) {
			
		}

		@Override
		protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
			
		}

		@Override
		public String getImplClassName() {
			return null;
		}
}
