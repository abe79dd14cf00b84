/*
 * Presents the stores returned by the server as radio buttons and, once one is confirmed, makes it
 * the active store for the event screens. onCreate reads the intent extras and sends the
 * store-list request. mResponseHandler turns the reply into StoreListData and builds the buttons
 * through SelectButton. preRbtn tracks the current pick, and the OK button hands it to
 * SelectEventStore, which closes this screen and several other event activities through their
 * static CONTEXT fields.
 */
package com.bridedex.walletapp.ThankEvent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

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
import com.bridedex.walletapp.data.TagFilterSS100;
import com.eltevia.core.IActivityCommon;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStoreActivity extends IActivityCommon{
	
	public static final String NAME = "EventStoreActivity";
	/**
	 * Static handle to the running instance, used by the response handler and by onBackPressed to
	 * reach this activity.
	 */
	public static EventStoreActivity CONTEXT = null;
	private Button btn_ok, btn_cancle;
	/**
	 * Indexed by position in StoreListData, so clearCheck can uncheck every built button.
	 */
	private RadioButton[] radioStores;
	public EventDialog mEventDialog = null;
	
	/**
	 * The button most recently tapped, or the one preselected because its name matched
	 * checkedStore; it stays null until either happens.
	 */
	private RadioButton preRbtn;
	/**
	 * Holds the store name, not its code; SelectButton compares button text against it to
	 * preselect.
	 */
	private String checkedStore; // 사용중인 선택된 점포자
	private boolean apStart; //AP시작이냐 이벤트리스트페이지에서 왔냐 구분
	
	private LinearLayout layoutRadio;
	
	private JSONObject Result = null;
	private HashMap<String, String> maps = null;
	private ArrayList<HashMap<String, String>> LocalData;
	private ArrayList<HashMap<String, String>> StoreListData = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		CONTEXT = this;
		
		// A null or empty "checked" extra means no store has been chosen yet, which later disables
		// both dialog buttons.
		checkedStore = getIntent().getStringExtra("checked");
		apStart = getIntent().getBooleanExtra("apStart", false);
	    LocalData = new EventUtile().LocalData(CONTEXT);                                  
		// LocalData must hold at least one entry; its first entry supplies the API key for the
		// store-list request.
		doCheckEventStore(LocalData.get(0).get("ApiKey"));
		
		setContentView(R.layout.evt_dialog_select_store);
		
		super.onCreate(savedInstanceState);
		
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_cancle.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// No store picked yet, so there is nothing to confirm.
				if (preRbtn == null) return;
				// 모두 해제함.
				clearCheck();
				// 클릭된 버튼 체크됨.
				preRbtn.setChecked(true);
				// The tag holds the store code set in SelectButton, while the text holds the store
				// name.
				String strCd = (String)preRbtn.getTag();
				checkedStore = preRbtn.getText().toString();
				SelectEventStore(strCd,checkedStore);
			}
		});
		
		// 선택한 점포가 없는 경우, 닫기/선택완료 버튼 비활성화
		if(checkedStore == null || checkedStore.equals("")){
			// Disabling cancel forces a first-time user to pick a store; a radio tap re-enables
			// only OK.
			btn_cancle.setEnabled(false); 
			btn_ok.setEnabled(false);
		}
	}	
    
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		return false;
	}

	@Override
	public void onResume(){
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
	protected void onDestroy(){
		super.onDestroy();

	}
	
	@Override
	public void onBackPressed() { 
        CONTEXT.finish(); 
        super.onBackPressed();     
	}

	@Override
	public void showAppletProgress(boolean bShow) {
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	}

	@Override
	public boolean backPrevState(Bundle prevBundle) {
		return false;
	}

	@Override
	public String getImplClassName() {
		return null;
	}
	
  public void doCheckEventStore(String Apikey){
    	
	  	showLoading(this,true);
	  	// The trailing 101 is the request code that mResponseHandler's success case handles, and
	  	// -1 is its network-error case.
	  	new EventHttpManager(CONTEXT,200,0,false,TagFilterSS100.COOKIE,
	  						 ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR
			  				 +"chk/getJoinStoreList",
			  				 EventHttpParameter.APP_IF_080(Apikey), 
			  				 mResponseHandler, 101);
    }
	
	private Handler mResponseHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				showLoading(CONTEXT,false);
				
				// The error dialog is shown only while the activity is still alive, since showing
				// it on a finishing activity could fail.
				if (CONTEXT != null && !CONTEXT.isFinishing()){
				mEventDialog = new EventDialog(CONTEXT, getString(R.string.event_notice), getString(R.string.event_network_error), getString(R.string.event_confirm),mConfirmListener );
				mEventDialog.show();
				}
				break;

			case 101:
				Result     = (JSONObject)msg.obj;
				JSONObject StoreList = null;
				JSONObject StoreInfo = null;
				JSONArray StoreInfos = null;
				
				Logger.infoLogWriter("Result.toString() >>>>>> "+ Result.toString());
				
				if (Result != null) {
					try {
						
						// storeList arrives as a string field and is parsed again. storeInfo may
						// be either an array or a single object, so isJsonArray picks which branch
						// builds StoreListData.
						StoreList = new JSONObject(Result.getString("storeList"));
						if(EventFunction.isJsonArray(StoreList.getString("storeInfo"))) {
						StoreInfos = new JSONArray(StoreList.getString("storeInfo"));
						StoreListData = new ArrayList<HashMap<String,String>>();
						int TotalCount = StoreInfos.length();
						
						// A zero-length storeInfo array leaves StoreListData empty, so the empty
						// branch below closes this screen and tells the event main screen there is
						// no event.
						if (TotalCount > 0) {
							for (int i = 0; i<TotalCount; i++) {
							maps = new HashMap<String, String>();
							
							maps.put("storeNm", StoreInfos.getJSONObject(i).getString("storeNm"));
							maps.put("storeCd", StoreInfos.getJSONObject(i).getString("storeCd"));
							maps.put("evtType", StoreInfos.getJSONObject(i).getString("evtType"));
							maps.put("giftMchNo", StoreInfos.getJSONObject(i).getString("giftMchNo"));
							maps.put("casherNo", StoreInfos.getJSONObject(i).getString("casherNo"));
							maps.put("startTime", StoreInfos.getJSONObject(i).getString("startTime"));
							maps.put("endTime", StoreInfos.getJSONObject(i).getString("endTime"));
							maps.put("cntYn", StoreInfos.getJSONObject(i).getString("cntYn"));
							maps.put("amtYn", StoreInfos.getJSONObject(i).getString("amtYn"));
							
							StoreListData.add(maps);
							}
						}
					} else {
						StoreInfo = new JSONObject(StoreList.getString("storeInfo"));
						StoreListData = new ArrayList<HashMap<String,String>>();
						
						maps = new HashMap<String, String>();
						
						maps.put("storeNm", StoreInfo.getString("storeNm"));
						maps.put("storeCd", StoreInfo.getString("storeCd"));
						maps.put("evtType", StoreInfo.getString("evtType"));
						maps.put("giftMchNo", StoreInfo.getString("giftMchNo"));
						maps.put("casherNo", StoreInfo.getString("casherNo"));
						maps.put("startTime", StoreInfo.getString("startTime"));
						maps.put("endTime", StoreInfo.getString("endTime"));
						maps.put("cntYn", StoreInfo.getString("cntYn"));
						maps.put("amtYn", StoreInfo.getString("amtYn"));
						
						StoreListData.add(maps);
					}
						
						//가져온 데이타로 체크리스트 생성
						if (!StoreListData.isEmpty() || StoreListData == null) {
							
							layoutRadio = (LinearLayout) findViewById(R.id.layoutRadio);
							radioStores = new RadioButton[StoreListData.size()];
							
								// 한 줄에 두 개씩 배치
								View item = null;
								for (int i = 0; i < StoreListData.size(); i++) {
									// Two stores share each inflated row. Even indexes inflate a
									// new row and fill its first slot, and odd indexes fill the
									// second slot of that same row. With five stores, indexes 0, 2
									// and 4 start rows, so the third row's second slot is never
									// filled.
									if (i % 2 == 0) {
										item = getLayoutInflater().inflate(R.layout.evt_dialog_select_store_item, layoutRadio, false);
										SelectButton(item, R.id.radioStore1, StoreListData, i);
										layoutRadio.addView(item);
									} else {
										SelectButton(item, R.id.radioStore2, StoreListData, i);
									}
								}
						} else {
							CONTEXT.finish();
							EventMainActivity.CONTEXT.EmptyEvent();
						}
						}catch (Exception e) {
							e.printStackTrace();
						}
					}
					showLoading(CONTEXT,false);
					break;
			default:
				break;
			}
		} 
	}; 
	
	
	/**
	 * Fills one radio slot for the store at position and records it in radioStores. The slot must
	 * already be inside a row that was inflated for an even index.
	 */
	private void SelectButton(View parent, int resId, ArrayList<HashMap<String, String>> sores, int position) {
		
		final String name = sores.get(position).get("storeNm");
		final String strCd = sores.get(position).get("storeCd");
		
		Logger.infoLogWriter("checkedStore >>>>>> " +checkedStore);
		Logger.infoLogWriter("name >>>>>> " +name);
		Logger.infoLogWriter("strCd >>>>>> " +strCd);
		
		RadioButton btn = (RadioButton)parent.findViewById(resId);
		btn.setVisibility(RadioButton.VISIBLE);
		radioStores[position] = btn;
		
		
		btn.setTag(strCd);
		btn.setText(name);
				
		// 이미 선택한 매장이 있는 경우 체크함.
		if(name.equals(checkedStore)){
			btn.setChecked(true);
			preRbtn = btn;
			
		}
		else{
			btn.setChecked(false);
		}
		
		btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               // Each tap unchecks the previous button by hand so that only one button stays
               // checked across all rows.
               if(preRbtn != null && preRbtn != (RadioButton)v)
                  preRbtn.setChecked(false);
                
                preRbtn = (RadioButton) v;
                // Enabling OK here lets a user who came in with no store confirm their first
                // choice.
                btn_ok.setEnabled(true);
            }
        });
		
	}
    
	private void SelectEventStore(String strCd,String checkedStore){
	
		EventLog.d("xxxThankEventxxx", "-- SelectEventStore :: apStart ="+apStart);
		EventLog.d("xxxThankEventxxx", "-- SelectEventStore :: 선택한 점포명 ="+checkedStore);
		Logger.infoLogWriter("apStart >>>>>> " +apStart);
		
		// 남은금액 초기화
		EventUtile.savePreferences(CONTEXT, "MileRndThum", null);
		EventUtile.savePreferences(CONTEXT, "MileAmtThum", null);

			// The store is recorded in EventApCheck before pushViewEventMain runs, after the
			// activity history has been cleared.
			ActivityGroupActivity._inst.clearHistory();
			EventApCheck.getInstance(this).setFindApInfoStoreName(strCd,checkedStore);
			EventApCheck.getInstance(this).pushViewEventMain(apStart);
			finish();
			// Each related event screen is closed in its own try block, so a failure closing one
			// does not stop the others from closing.
			try{
				if(EventDetailActivity.CONTEXT != null){
					EventDetailActivity.CONTEXT.finish();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				if(EventDetailSubActivity.CONTEXT != null){
					EventDetailSubActivity.CONTEXT.finish();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				if(EventReceiptChoiceActivity.CONTEXT != null){
					EventReceiptChoiceActivity.CONTEXT.finish();
				}
			}
			catch(Exception e){
				e.printStackTrace();
			}
	}
	
	private void clearCheck() {
		// This assumes the response already built radioStores; the OK button only reaches it after
		// a store button exists.
		for(RadioButton btn : radioStores) btn.setChecked(false);
	}
	

	private OnClickListener mConfirmListener = new OnClickListener() {  
		@Override
		public void onClick(View v) {
			mEventDialog.dismiss();
		}
	}; 
}
