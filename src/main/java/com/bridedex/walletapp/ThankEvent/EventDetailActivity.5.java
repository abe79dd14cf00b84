package com.bridedex.walletapp.ThankEvent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventFindTopData;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;

public class EventDetailActivity extends IActivityCommon {

	// ====================== Container ======================//
	class FindTop_Detati implements ContainerManager {

		@Override
		public void init() {

			inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mViewHeaderFindTop = (LinearLayout) inf.inflate(R.layout.evt_findtop_listitem_top, mRoot);

			mFindTopList = (ListView) findViewById(R.id.findtop_list);
			mFindTopList.setDivider(null);

		}

		@Override
		public void onResume() {

			// The data is fetched only on the first resume. MileRnd_Detati and MileAmt_Detati
			// reload on every resume.
			if (!isInit) {
				showLoading(CONTEXT, true);
				doNetWokManager(1);
				isInit = true;
			}

		}

	};

	class MileRnd_Detati implements ContainerManager {

		@Override
		public void init() {

			inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mViewFooterMile = (LinearLayout) inf.inflate(R.layout.evt_detail_mile_explain_r, mRoot);

			mMileRndList = (ExpandableListView) findViewById(R.id.mail_rnd_list);
			mMileRndList.setDivider(null);

			isGroupLayout();

		}

		@Override
		public void onResume() {

			showLoading(CONTEXT, true);
			doNetWokManager(2);

		}

	};

	class MileAmt_Detati implements ContainerManager {

		@Override
		public void init() {

		}

		@Override
		public void onResume() {

			showLoading(CONTEXT, true);
			doNetWokManager(3);

		}

	};

	class ExtCpn implements ContainerManager {

		@Override
		public void init() {

			mExtCpnList = (ListView) findViewById(R.id.ext_cpn_list);
			mExtCpnList.setDivider(null);

		}

		@Override
		public void onResume() {

			if (!isInit) {
				showLoading(CONTEXT, true);
				doNetWokManager(5);
				isInit = true;
			}

		}

	};

	class TdyJoinEvt implements ContainerManager {

		@Override
		public void init() {

			mTdyJoinList = (ListView) findViewById(R.id.tdy_join_list);
			mTdyJoinList.setDivider(null);

		}

		@Override
		public void onResume() {

			if (!isInit) {
				showLoading(CONTEXT, true);
				doNetWokManager(4);
				isInit = true;
			}

		}

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {

			// Only request code 0 is handled, and only when a result Intent came back; a cancelled
			// or empty result leaves all totals untouched.
			switch (requestCode) {

			case 0:
				String index = data.getStringExtra("index");

				ReceiptData = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("Receipt");

				// The totals fields are reused: here they hold the sums for one "index" only, and
				// are reset again below for the sums over all rows. Writing into SingleData must
				// finish before that second reset.
				Total_TotAcceptedAmt = 0;
				Total_TotNetAmt = 0;
				
				// Only receipts whose "count" equals the returned index and whose "flag" is "Y"
				// are added. For example, receipts of 30000 (Y) and 20000 (N) give an accepted
				// total of 30000. Each map must carry these keys, and the amounts must parse as
				// int, or parseInt throws.
				for (int j = 0; j < ReceiptData.size(); j++) {

					if (ReceiptData.get(j).get("count").equals(index)) {
						if(ReceiptData.get(j).get("flag").equals("Y")) {
							Total_TotAcceptedAmt += Integer.parseInt(ReceiptData.get(j).get("acceptedAmt"));
							Total_TotNetAmt += Integer.parseInt(ReceiptData.get(j).get("netAmt"));
						}
					}
				}

				for (int i = 0; i < SingleData.size(); i++) {

					if (SingleData.get(i).get("count").equals(index)) {

						SingleData.get(i).put("totAcceptedAmt",
								EventFunction.getString(Total_TotAcceptedAmt));
						SingleData.get(i).put("totNetAmt",
								EventFunction.getString(Total_TotNetAmt));
						SingleData.get(i).put("totPayAmt",
								EventFunction.getString(EventFunction.getGiftAmt(PreSectionData, Total_TotAcceptedAmt)));

						// A row whose gift amount works out to 0 is forced to "N", so it drops out
						// of the grand totals below. A positive amount keeps the row's existing
						// flag.
						String findNn = 
								EventFunction.getGiftAmt(PreSectionData, Total_TotAcceptedAmt) > 0
								? SingleData.get(i).get("findtopEventYn"): "N";

						SingleData.get(i).put("findtopEventYn",findNn);

					}

				}
				
				if(SingleData!= null && SingleData.size() > 0){ 
					
					Total_TotAcceptedAmt = 0;
					Total_TotNetAmt = 0;
					Total_TotPayAmt = 0;
					
					// The grand totals cover only rows flagged "Y", using the per-row amounts just
					// written above.
					for (int i = 0; i < SingleData.size(); i++) {
						
						if(SingleData.get(i).get("findtopEventYn").equals("Y")) {
							Total_TotAcceptedAmt += Integer.parseInt(SingleData.get(i).get("totAcceptedAmt"));
							Total_TotNetAmt += Integer.parseInt(SingleData.get(i).get("totNetAmt"));
							Total_TotPayAmt += Integer.parseInt(SingleData.get(i).get("totPayAmt"));
						}
						
					}

					EventFunction.isAmountReplaceAdd2(
							EventFunction.getString(Total_TotPayAmt),
							(TextView) mViewHeaderSingle.findViewById(R.id.num01), 
							(TextView) mViewHeaderSingle.findViewById(R.id.txt01), 
							(TextView) mViewHeaderSingle.findViewById(R.id.num02),
							(TextView) mViewHeaderSingle.findViewById(R.id.txt02),
							29, 20, 
							"#333333");
					
					setVisbleLayout(
							EventFunction.getJoinType(
									EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))), 
									(LinearLayout) mViewHeaderSingle.findViewById(R.id.single_name),
									(TextView) mViewHeaderSingle.findViewById(R.id.a),
									(TextView) mViewHeaderSingle.findViewById(R.id.b),
									(TextView) mViewHeaderSingle.findViewById(R.id.info),
									(RelativeLayout) mViewHeaderSingle.findViewById(R.id.single_join_btn)
							);
					
					String htmlString = EventFunction.getHtmlString(4, 
							EventFunction.getString(Total_TotNetAmt), 
							EventFunction.getString(Total_TotAcceptedAmt), 
							EventFunction.getString(Total_TotPayAmt));
					
					((TextView) mViewHeaderSingle.findViewById(R.id.single_content)).setText(Html.fromHtml(htmlString));
					
					mSingleAdapter = new Single_Adapter(CONTEXT, SingleData);
					
					// The header and footer are removed before being added again, so repeated
					// results never stack duplicate views. They are added before setAdapter.
					mSingleList.removeHeaderView(mViewHeaderSingle); 
					mSingleList.removeFooterView(mViewFooterSingle); 
					mSingleList.addHeaderView(mViewHeaderSingle); 
					mSingleList.addFooterView(mViewFooterSingle); 
					mSingleList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
					mSingleList.setAdapter(mSingleAdapter);
					
				}
				
				break;
			default:
				break;
			}
		}

	}
	
	/**
	 * A null Intent means a refresh request rather than a fresh open. A present Intent with no
	 * "activityData" bundle does neither.
	 */
	private void getBundleData(Intent data) {

		if (data != null) {
			
			bundle = data.getBundleExtra("activityData");
			
			if (bundle != null) {
				
				mIdx = bundle.getInt("idx");
				// This assumes LocalData has at least one entry; get(0) throws on an empty list.
				LocalData = new EventUtile().LocalData(CONTEXT);
				StoreCd = LocalData.get(0).get("Store_Code");
				Apikey  = LocalData.get(0).get("ApiKey");
				
				// setLayout must run first, because setBundleData calls mContainer[idx], which
				// only exists after InitContentLayout.
				setLayout(mIdx);
				setBundleData(mIdx);
				
			}

		} else {
			doRefresh();
		}

		// The intent is cleared so the bundle is read only once; getIntent() returns null
		// afterwards.
		setIntent(null);

	}

	/**
	 * Indexes 4 and 5 store no data but still resume their container. An idx of 6 or more
	 * overflows mContainer.
	 */
	public void setBundleData(int idx) {

		switch (idx) {

		case 0:
			Single = (EventSingleData) bundle.getSerializable("Data");
			break;
		case 1:
			FindTop = (EventFindTopData) bundle.getSerializable("Data");
			break;
		case 2:
			Mile_Round = (EventRoundData) bundle.getSerializable("Data");
			break;
		case 3:
			Mile_Amt = (EventAmtData) bundle.getSerializable("Data");
			break;
		default:
			break;

		}

		mContainer[idx].onResume();

	}

	private void setLayout(int idx) {
		InitTopLayout(idx);
		InitContentLayout(idx);
	}

	private void InitTopLayout(int idx) {

		TopLayout = new RelativeLayout[6];

		TopLayout[0] = (RelativeLayout) findViewById(R.id.top_single_detail);
		TopLayout[1] = (RelativeLayout) findViewById(R.id.top_findtop_detail);
		TopLayout[2] = (RelativeLayout) findViewById(R.id.top_mileage_round_detail);
		TopLayout[3] = (RelativeLayout) findViewById(R.id.top_mileage_amt_detail);
		TopLayout[4] = (RelativeLayout) findViewById(R.id.top_today_join_gift_event);
		TopLayout[5] = (RelativeLayout) findViewById(R.id.top_ext_coupon);
		
		// INVISIBLE keeps hidden title bars in the layout, so they still take up space.
		for (int i = 0; i < 6; i++) {
			if (idx == i) {
				TopLayout[i].setVisibility(View.VISIBLE);
			} else {
				TopLayout[i].setVisibility(View.INVISIBLE);
			}
		}

		InitTopBtn(idx);

	}

	/**
	 * The six slots share one index: 0 single, 1 findtop, 2 mileage round, 3 mileage amount, 4
	 * today join, 5 external coupon. Top bars, content views and containers must stay aligned.
	 */
	private void InitContentLayout(int idx) {

		ContentsLayout = new LinearLayout[6];

		inf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		ContentsLayout[0] = (LinearLayout) inf.inflate(R.layout.evt_single_detail, mRoot);
		ContentsLayout[1] = (LinearLayout) inf.inflate(R.layout.evt_findtop_detail, mRoot);
		ContentsLayout[2] = (LinearLayout) inf.inflate(R.layout.evt_mile_round_detail, mRoot);
		ContentsLayout[3] = (LinearLayout) inf.inflate(R.layout.evt_mile_amt_detail, mRoot);
		ContentsLayout[4] = (LinearLayout) inf.inflate(R.layout.evt_tdy_join_gift, mRoot);
		ContentsLayout[5] = (LinearLayout) inf.inflate(R.layout.evt_ext_cpnm, mRoot);

		Content = (FrameLayout) findViewById(R.id.content);

		mContainer = new ContainerManager[6];
		mContainer[0] = new Single_Detati();
		mContainer[1] = new FindTop_Detati();
		mContainer[2] = new MileRnd_Detati();
		mContainer[3] = new MileAmt_Detati();
		mContainer[4] = new TdyJoinEvt();
		mContainer[5] = new ExtCpn();

		for (int i = 0; i < 6; i++) {
			// Each content view is added before its container's init(), because init() looks up
			// its list through the activity's findViewById.
			Content.addView(ContentsLayout[i]);

			mContainer[i].init();

			if (idx == i) {
				ContentsLayout[i].setVisibility(View.VISIBLE);
			} else {
				ContentsLayout[i].setVisibility(View.INVISIBLE);
			}
		}

	}

	public void InitTopBtn(int idx) {

		switch (idx) {

		case 0:
			setUpTopBtn(true);
			break;

		case 1:
			setUpTopBtn(true);
			break;

		case 2:
			setUpTopBtn(true);
			break;

		case 3:
			setUpTopBtn(true);
			break;

		case 4:
			setUpTopBtn(false);
			break;

		case 5:
			setUpTopBtn(false);
			break;

		default:
			break;

		}

	}

	/**
	 * The flag is inverted: true hides the store button. Indexes 0 to 3 hide it; 4 and 5 show it.
	 */
	public void setUpTopBtn(boolean set) {
		findViewById(R.id.top_store_btn).setVisibility(set ? View.GONE : View.VISIBLE);
	}

	public void doTopStore(View v) {
		EventLog.d("xxxThankEventxxx", "-- doTopStore :: 지점 점포선택");
		EventApCheck.getInstance(this).showStoreSecectionDialogB(CONTEXT);
	}

	public void doRefresh() {

		LocalData = new EventUtile().LocalData(CONTEXT);
		
		Logger.infoLogWriter("LocalData.get(0).get(Refresh) >>>>>> "+LocalData.get(0).get("Refresh"));

		// The "Refresh" flag is reset to "N" before the message is sent, so one "Y" triggers only
		// one refresh. message.what carries the current screen index.
		if (LocalData.get(0).get("Refresh") != null && LocalData.get(0).get("Refresh").equals("Y")) {

			EventUtile.savePreferences(CONTEXT, "Refresh", "N");

			Message message = mRefresh.obtainMessage();
		    message.what = mIdx;
		    mRefresh.sendMessage(message);
		}

	}

	public void goNextActivity(int idx) {

		switch (idx)

		{
		// Mile_Round must have been loaded through bundle idx 2 before this runs. Unlike case 3,
		// no Serializable data is passed on.
		case 2: {
			

			EventLog.d("xxxThankEventxxx", "-- @@@업무구분 : " + BizFg);
			EventLog.d("xxxThankEventxxx", "-- @@@회차순번 : " + RoundNo);
			EventLog.d("xxxThankEventxxx", "-- @@@선택한 회차참여한 영수증 JSON 정보 : " + Receipt);

			data = new Bundle();
			data.putInt("idx", 2);
			data.putString("Ym",     (String) Mile_Round.setDetail().get("Ym"));
			data.putString("PrNo",   (String) Mile_Round.setDetail().get("Pr_No"));
			data.putString("regStoreCd", 	 (String) Mile_Round.setDetail().get("Reg_Store_Cd"));
			
			data.putString("BizFg", BizFg); 	// Bizfg
			data.putString("RoundNo", RoundNo);
			data.putString("Receipt", Receipt);
			data.putString("ReceiveYn", ReceiveYn);
			data.putString("startAmt", startAmt);
			
			Logger.infoLogWriter("startAmt >>>>>> "+startAmt);
			
			startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data));

		}
			break;

			
		case 3: {

			data = new Bundle();
			data.putInt("idx", 3);
			data.putSerializable("Data", Mile_Amt);
			data.putString("Ym", (String) Mile_Amt.setDetail().get("Ym"));
			data.putString("PrNo", (String) Mile_Amt.setDetail().get("Pr_No"));
			data.putString("regStoreCd", 	 (String) Mile_Amt.setDetail().get("Reg_Store_Cd"));
			
			data.putString("BizFg", BizFg); 	// Bizfg
			data.putString("Receipt", Receipt);
			
			data.putString("gifGiveYn", (String) Mile_Amt.setDetail().get("GifGive_Yn"));

			startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data));

		}
			break;

		default:
			break;
		}
	}

	private FrameLayout Content;
	private LinearLayout[] ContentsLayout;
	private RelativeLayout[] TopLayout;
	private ContainerManager mContainer[];

	private LayoutInflater inf;
	private LinearLayout mViewHeaderSingle = null;
	private LinearLayout mViewFooterSingle = null;

	private ListView mSingleList = null;

	private Single_Adapter mSingleAdapter;

	public static EventDetailActivity CONTEXT;
	private ArrayList<HashMap<String, String>> LocalData;
	private int mIdx = 0;
	private Bundle bundle = null;
	private Bundle data = null;
	private String StoreCd = "01";
	private String Apikey = null;

	private EventSingleData Single = null;
	private EventFindTopData FindTop = null;
	private EventRoundData Mile_Round = null;
	private EventAmtData Mile_Amt = null;

	private ArrayList<HashMap<String, String>> ReceiptData = null;
	private ArrayList<HashMap<String, String>> SingleData = null;
	private ArrayList<HashMap<String, String>> PreSectionData = null;

	private String Receipt = null;
	private String BizFg = null;
	private String RoundNo = null;
	private String ReceiveYn = null;

	private int Total_TotAcceptedAmt = 0;
	private int Total_TotNetAmt = 0;
	private int Total_TotPayAmt = 0;
	private String startAmt = null;

	private ViewGroup mRoot = null;

	interface ContainerManager {
		public void onResume();

		public void init();
	}

}
