package com.bridedex.walletapp.option;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.NoticeEventDatabaseController;
import com.bridedex.walletapp.database.notice.NoticeDbData;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class OptionNoticeActivity extends IActivityCommon {

	public static final String NAME = "OptionNoticeActivity";
	
	public ActivityGroupActivity mParent			= null;
	public static OptionNoticeActivity _inst 		= null;
	
	private static final int DETAIL_NOTICE_EVENT_ACTIVITY_ID = 1;
	
	private ArrayList<TOptionListItem> mListNotice 	= null;
	private CustomAdapter mAdapterNotice 			= null;
	
	private ListView mListViewNotice 				= null;
	private View mNoDataView						= null;
	
	private NoticeEventDatabaseController mNoticeDbControl = null;

	private int mNoticeNewTotal 					= 0;
	private final int START_INDEX_AMOUNT 			= 10;
	
	private int fromNoticeNo						= 0;
	private int toNoticeNo							= 0;
	private int fromEventNo							= 0;
	private int toEventNo							= 0;
	
	private boolean flagNoticeLoop					= false;
	private boolean flagEventLoop					= false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		_inst = this;
		setContentView(R.layout.main_option_notice);
		
		mListViewNotice = (ListView) findViewById(R.id.main_option_notice_list_notice);
		
		mNoDataView = findViewById(R.id.layout_has_no_data);
		mNoDataView.setVisibility(View.GONE);
		
		mListNotice = new ArrayList<TOptionListItem>();
		mAdapterNotice = new CustomAdapter(this, R.layout.list_view_row_option_main, mListNotice);
		mListViewNotice.setAdapter(mAdapterNotice);
		mListViewNotice.setOnItemClickListener(mNoticeItemClickListener);
		
		mParent = (ActivityGroupActivity) getParent();
		mNoticeDbControl = new NoticeEventDatabaseController(this);
		showLoading(this, true);
		
		super.onCreate(savedInstanceState);

		mListViewNotice.setLayoutAnimation(controller);
		
		gotoNoticeActivity();
		mParent.mFooter.setVisible(View.VISIBLE);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case DETAIL_NOTICE_EVENT_ACTIVITY_ID:
				updateUI();
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	public void updateUI(){
		mAdapterNotice.notifyDataSetChanged();
		
		if(mAdapterNotice.getCount() > 0){
			mNoDataView.setVisibility(View.GONE);
			
			mNoticeNewTotal = getNoticeNewFromDB();
			if(mNoticeNewTotal>0){
				mParent.setNewMark(View.GONE, View.VISIBLE);
			} else {
				mParent.setNewMark(View.GONE, View.GONE);
			}
		} else {
			mNoDataView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected boolean handlingSequence(int trCode, Bundle data) {
		boolean rc = false;
		ResponseParcel rp = data.getParcelable("responseMessage");
		
		/** 리스트 ListView 처리 START */
		Map<String,ArrayList<String>> dataMap = rp.getDataResources();
		String id = null;
		String status = null;
		
		/** switch by transaction Code */
		switch(trCode) {
		
		/** 공지사항 */
		case 106:
			
			int totalCount = dataMap.get("no").size();
			for(int i=0; i<totalCount; i++) {
				
				status = dataMap.get("dataStatus").get(i).trim();
				id = "N"+dataMap.get("noticeId").get(i).trim();
				
				if(status != null && "D".equals(status)){
					deleteNoticeData(id);
				} else {
					if("I".equals(status) && isLastNoticeID(id)){
						flagNoticeLoop = true;
						break;
					}
					saveNoticeData(	id,
							"",
							"",
							dataMap.get("title").get(i).trim(),
							dataMap.get("contents").get(i).trim(),
							dataMap.get("openDate").get(i).trim(),
							dataMap.get("closeDate").get(i).trim(),
							dataMap.get("createDate").get(i).trim(),
							"N");
					
					if(checkDiffDate(dataMap.get("createDate").get(i).trim())) {
						mNoticeNewTotal++;
					}
				}
			}
			
			if(totalCount < START_INDEX_AMOUNT){
				flagNoticeLoop = true; // 다음 이벤트 받으러 간다
			} else {
				if(!flagNoticeLoop){
					receiveNotice(toNoticeNo+1);
				}
			}
			
			if(flagNoticeLoop){
				gotoEventActivity();
			}
			rc = true;
			break;
			
			/** 이벤트 */
		case 107:
			
			totalCount = dataMap.get("no").size();
			for(int i=0; i<totalCount; i++) {
				
				status = dataMap.get("dataStatus").get(i).trim();
				id = "E"+dataMap.get("eventId").get(i).trim();
				
				if(status != null && "D".equals(status)){
					deleteNoticeData(id);
				} else {
				
					if("I".equals(status) && isLastNoticeID(id)){
						flagEventLoop = true;
						break;
					}
					saveNoticeData(id,
							dataMap.get("storeNo").get(i).trim(),
							dataMap.get("storeNm").get(i).trim(),
							dataMap.get("title").get(i).trim(),
							dataMap.get("contents").get(i).trim(),
							dataMap.get("openDate").get(i).trim(),
							dataMap.get("closeDate").get(i).trim(),
							dataMap.get("createDate").get(i).trim(),
							"E");
					
					if(checkDiffDate(dataMap.get("createDate").get(i).trim())) {
						mNoticeNewTotal++;
					}
				}
			}
			
			if(totalCount < START_INDEX_AMOUNT){
				flagEventLoop = true; // 루프끝
			} else {
				if(!flagEventLoop){
					receiveEvent(toEventNo+1);
				}
			}
			
			if(flagEventLoop && flagNoticeLoop) {
				mNoticeDbControl.updateOldNoticeCheck();
				getDataFromDB();
				updateUI();
				showLoading(this, false);
			}
			rc = true;
			break;
		}
		return rc;
	}
	
	AdapterView.OnItemClickListener mNoticeItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			
			/** 읽은 상태로 변경 한다... */
			String strId = mListNotice.get(position).getIdx();
			if(strId != null && !"".equals(strId)){
				mNoticeDbControl.updateNoticeCheck("notice_id", strId);
				mAdapterNotice.setCheckYnData(position,"Y");
			}
			
			Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(), 144, null);

			intent.putExtra("mainTitle"	, mListNotice.get(position).getType());
			intent.putExtra("titleData"	, mListNotice.get(position).getTitle());
			intent.putExtra("memoData",	mListNotice.get(position).getDate());
			intent.putExtra("urlData",	mListNotice.get(position).getMemo());
			startActivityForResult(intent, DETAIL_NOTICE_EVENT_ACTIVITY_ID);
		}
	};

	@Override
	public boolean backPrevState(Bundle data) {
		return false;
	}
	
	@Override
	public void showAppletProgress(boolean aShow) {
	}
	
	@Override
	protected void handlingPasswordReturn(int passOpCode, int result) {
	}
	
	@Override
	public String getImplClassName() {
		return NAME;
	}
	
	private void gotoNoticeActivity()  {
		receiveNotice(START_INDEX_AMOUNT);
	}
	
	private void gotoEventActivity()  {
		receiveEvent(START_INDEX_AMOUNT);
	}
	
	private void receiveNotice(int fromNo) {
		showLoading(this, true);
		
		if(fromNo == START_INDEX_AMOUNT){
			fromNoticeNo = 1;
			toNoticeNo = START_INDEX_AMOUNT;
		} else {
			fromNoticeNo = fromNo;
			toNoticeNo = (toNoticeNo + START_INDEX_AMOUNT);
		}
		
		addNetTask(106, mNetOperator.getStartServiceSS006( String.valueOf(fromNoticeNo),
				String.valueOf(toNoticeNo)));
		startNetTask();
	}
	
	private void receiveEvent(int fromNo) {
		showLoading(this, true);
		
		if(fromNo == START_INDEX_AMOUNT){
			fromEventNo = 1;
			toEventNo = START_INDEX_AMOUNT;
		} else {
			fromEventNo = fromNo;
			toEventNo = (toEventNo + START_INDEX_AMOUNT);
		}
		
		addNetTask(107, mNetOperator.getStartServiceSS007( String.valueOf(fromEventNo),
				String.valueOf(toEventNo)));
		startNetTask();
	}
	
	public void getDataFromDB(){
			NoticeDbData[] datas = mNoticeDbControl.select(
					new String[] {"notice_id", "notice_type", "title", "open_date", "contents","close_date", "create_date", "store_name", "check_yn"},
					"",
					"",
					"create_date  desc"
			);
			for(int i=0; i<datas.length; i++) {
				Map<String,String> m = datas[i].getNoticeData();
				mListNotice.add(new TOptionListItem( m.get("notice_id"),			// idx
													 m.get("notice_type"),			// type
													 m.get("title"), 				// title
													 m.get("open_date"),	 		// startDate
													 m.get("contents"),				// memo
													 m.get("close_date"),			// endDate
													 m.get("create_date"),			// date
													 m.get("store_name"),				// url
													 m.get("check_yn")));			// check_yn
			}
	}
	
	/** notice_id, store_no, title, contents, open_date, close_date, notice_type, create_date  */
	
	private void saveNoticeData(	String noticeID,
									String storeNo,
									String storeName,
									String title,
									String contents,
									String openDate,
									String closeDate,
									String createDate,
									String noticeType){
		
		Map<String,String> tmp = new HashMap<String, String>();
		tmp.put("notice_id", noticeID);
		tmp.put("store_no", storeNo);
		tmp.put("store_name", storeName);
		tmp.put("title", title);
		tmp.put("contents", contents);
		tmp.put("open_date", DateUtility.formatDate(openDate, "-"));		
		tmp.put("close_date", DateUtility.formatDate(closeDate, "-"));
		tmp.put("create_date", createDate);
		tmp.put("notice_type", noticeType);
		tmp.put("check_yn", "N");
		
		NoticeDbData noticeData = null;
		
		if(mNoticeDbControl.hasNotice("notice_id", noticeID)){
			noticeData = new NoticeDbData(tmp);
			mNoticeDbControl.updateNotice(noticeData, "notice_id", noticeID);
		} else {
			mNoticeDbControl.insertNotice(new NoticeDbData(tmp));
		}
	}
	
	private void deleteNoticeData(String noticeID){
		mNoticeDbControl.deleteNotice("notice_id", noticeID);
	}
	
	private boolean isLastNoticeID(String noticeID) {
		return mNoticeDbControl.hasNotice("notice_id", noticeID);
	}
	
	private int getNoticeNewFromDB(){
		return mNoticeDbControl.getNoticeNewFromDB("check_yn", "N");
	}
	
	private boolean checkDiffDate(String str_dt){
		boolean checkResult = false;
		String str_CurrentYearDt = "yyyy-MM-dd HH:mm:ss"; //년,월,일 구분자
		SimpleDateFormat sdf_YearDt = new SimpleDateFormat(str_CurrentYearDt);

		try {
			Date tmpDate_Receipt = sdf_YearDt.parse(str_dt);
			long currentTime = System.currentTimeMillis();
			int stdDay = 7 * 24; 			// 7 일
			long value = stdDay * 60 * 60 * 1000;   // ms
			long databaseTime = tmpDate_Receipt.getTime();
			long diff = currentTime - databaseTime;
			if(diff < value){
				checkResult = true;
			} 
		} catch (ParseException e) {
			Microlog.Error(e.getMessage());
		}
		
		return checkResult;
	}
}
