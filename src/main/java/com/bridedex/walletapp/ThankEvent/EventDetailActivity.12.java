package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventTodayJoinData;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;

public class EventDetailActivity extends IActivityCommon {
	public static EventDetailActivity CONTEXT = null;
	private LayoutInflater inf = null;
	
	public EventDialog mEventDialog = null;
	private LinearLayout mViewHeaderSingle = null;
	private LinearLayout mViewFooterSingle = null;
	private ListView mSingleList = null;
	private ListView mTdyJoinList = null;
	
	private boolean isInit = false;
	
	private Bundle data = null;
	
	private EventTodayJoinData TdtJoin = null;
	
	private HashMap<String, String> maps = null;
	private ArrayList<HashMap<String, String>> mapData = null;
	private ArrayList<HashMap<String, String>> ReceiptData = null;
	private ArrayList<HashMap<String, String>> JoinReceiptData = null;
	private ArrayList<HashMap<String, String>> JoinEventData = null;
	
	private ArrayList<String> TrNoList		= new ArrayList<String>();
	
	private String payAmt = "";
	private String GiftNo = "";
	private String Ym = "";
	private String PrNo = "";
	private String RegStoreCd = "";
	private String PaySeq = "";
	private String VoucherNo = "";
	private String VoucherPinNo = "";
	private String OrgStoreCd = "";
	private String storeCd = "";
	
	private ViewGroup mRoot = null;
	
	interface ContainerManager {
		void init();
		void onResume();
	}
	
	class Single_Detati implements ContainerManager {
		public void init() {
			inf = (LayoutInflater)CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mViewHeaderSingle = (LinearLayout)inf.inflate(R.layout.evt_single_listitem_top, mRoot);
			mViewFooterSingle = (LinearLayout)inf.inflate(R.layout.evt_detail_explain, mRoot);
	    	mSingleList = (ListView)findViewById(R.id.single_list);
	    	mSingleList.setDivider(null);
		}
		
		public void onResume() {
	    	// isInit is shared with TdyJoinEvt, so only the first onResume of this activity starts
	    	// loading; request 0 loads single receipts.
	    	if(isInit == false) {
				showLoading(CONTEXT, true);
	    		EventDetailActivity.this.doNetWokManager(0);
	    		isInit = true;
	    	}
		}
    }
	
	public class Single_Adapter extends BaseAdapter {
		private ArrayList<HashMap<String,String>> data;
		private LayoutInflater inf;
		private ItemSingle single = null;
		private HashMap<String, String> item;
		private boolean Checkinit = false;
		
		class ItemSingle {
			LinearLayout  mItem 			= null;
			CheckBox   mSeleted				= null;
			TextView   mVouncherTitle 		= null;
			TextView   mVouncherAmt01 		= null;
			TextView   mVouncherAmt02 		= null;
			TextView   mVouncherAmt03 		= null;
			TextView   mVouncherAmt04 		= null;
		}
		
		public Single_Adapter(Context con, ArrayList<HashMap<String,String>> mapData) {
			inf = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			data = mapData;
		}
		@Override
		public int getCount() {
			// A null list shows as empty instead of failing.
			return data==null?0:data.size();
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			
			item = data.get(position);
			
			if(v==null) {
				v = inf.inflate(R.layout.evt_single_listitem_bottom, mRoot);
				single = new ItemSingle();
				single.mItem 		     = (LinearLayout)v.findViewById(R.id.evt_item);
				single.mSeleted 			 = (CheckBox)v.findViewById(R.id.evt_seleted);
				single.mVouncherTitle        = (TextView)v.findViewById(R.id.vouncher_title);
				single.mVouncherAmt01        = (TextView)v.findViewById(R.id.num01);
				single.mVouncherAmt02        = (TextView)v.findViewById(R.id.txt01);
				single.mVouncherAmt03        = (TextView)v.findViewById(R.id.num02);
				single.mVouncherAmt04        = (TextView)v.findViewById(R.id.txt02);
				v.setTag(single);
				
			} else {
				single = (ItemSingle)v.getTag();
			}
			
			// Checkinit turns true after the first checkbox change, so from then on rows keep the
			// drawable, focus and listener from an earlier binding; only the click listener and
			// texts are rebound.
			if(Checkinit == false) {
				if(item.get("findtopEventYn").equals("Y")) {
					single.mSeleted.setFocusable(true);
					single.mSeleted.setButtonDrawable(R.drawable.optimum_check);
				} else {
					single.mSeleted.setFocusable(false);
					single.mSeleted.setButtonDrawable(R.drawable.optimum_uncheck);
				}
				
				// 금액 정보가 모두 있는 영수증만 체크박스 선택 가능
				if(!item.get("totPayAmt").equals("") && !item.get("totAcceptedAmt").equals("") && !item.get("totNetAmt").equals("")) {
					// The position tag is what isCheckListener reads back to find the row.
					single.mSeleted.setTag(position);
					single.mSeleted.setOnCheckedChangeListener(isCheckListener);
				}
			}
			
			single.mItem.setFocusable(false);
			single.mItem.setTag(position);
			single.mItem.setOnClickListener(isClickListener);
			
			single.mVouncherTitle.setText("모바일 상품권");
			EventFunction.isAmountReplaceAdd2(item.get("totPayAmt"), single.mVouncherAmt01, single.mVouncherAmt02, single.mVouncherAmt03, single.mVouncherAmt04, 21, 14, "#997b5b");
			
			return v;
		}
		
		public void setArrayList(ArrayList<HashMap<String, String>> mData) {
			data = mData;
		}
		
		public ArrayList<HashMap<String,String>> getArrayList() {
			return data;
		}
		
		public CompoundButton.OnCheckedChangeListener isCheckListener = new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton v, boolean isChecked) {
				int position = (Integer) v.getTag();
				item = data.get(position);
				
				// The row's map holds the checked state; flipping findtopEventYn here is what
				// getView reads on later binds.
				if(item.get("findtopEventYn").equals("Y")) {
					item.put("findtopEventYn", "N");
					// TrNoList holds the "count" of each checked row, at most once each, since the
					// add below is guarded.
					TrNoList.remove(item.get("count"));
					// Subtracts this receipt's amounts from the header totals; the branch below
					// adds them, so the two must stay paired with the Y/N flip.
					isAmtCalculation(false, item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderSingle, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.single_content);
					v.setFocusable(false);
					v.setButtonDrawable(R.drawable.optimum_uncheck);
					
				} else {
					item.put("findtopEventYn", "Y");
					if(!TrNoList.contains(item.get("count"))) { TrNoList.add(item.get("count")); }
					isAmtCalculation(true, item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderSingle, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.single_content);
					v.setFocusable(true);
					v.setButtonDrawable(R.drawable.optimum_check);
				}
				Checkinit = true;
			}
		};
		
		public View.OnClickListener isClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = (Integer) v.getTag();
				item = data.get(position);
				
				// Passes the full receipt list plus the tapped row's count; with no receipts at
				// all, only an info dialog is shown.
				if(!ReceiptData.isEmpty()) {
					Bundle data = new Bundle();
					data.putInt("idx", 0);
					data.putString("count", item.get("count"));
					data.putSerializable("Receipt", ReceiptData);
					
					CONTEXT.startActivityForResult(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data), 0);
					
				} else {
					mEventDialog = new EventDialog(CONTEXT, "영수증 선택 불가", "오늘 사용 가능한 영수증이 없습니다.", "확인", mConfirmListener);
					mEventDialog.show();
				}
			}
		};
		
		/**
		 * Drops references when the adapter is collected.
		 */
		@Override
		protected void finalize() throws Throwable {
			free();
			super.finalize();
		}
		
		private void free() {
			inf = null;
			data = null;
			single = null;
		}
	}
	
	public class TdyJoin_Adapter extends BaseAdapter {
		private ArrayList<HashMap<String,String>> data;
		private LayoutInflater inf;
		private HashMap<String, String> item;
		private ItemTdyJoin tdyjoinitem = null;
		private int position;
		
		class ItemTdyJoin {
			TextView  mJoinChk  			= null;
			TextView  mJoinStore  			= null;
			TextView  mJoinTitle 			= null;
			TextView  mJoinCancelTitle 		= null;
			TextView  mAmt01 				= null;
			TextView  mAmt02 				= null;
			TextView  mAmt03 				= null;
			TextView  mAmt04 				= null;
			Button    mJoinCancelBtn 		= null;
			TextView  mJoinAddTitle 		= null;
			TextView  mAmt05 				= null;
			TextView  mAmt06 				= null;
			TextView  mAmt07 				= null;
			TextView  mAmt08 				= null;
			Button    mJoinAddBtn 			= null;
		}
		
		public TdyJoin_Adapter(Context con, ArrayList<HashMap<String,String>> mapData) {
			inf = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			data = mapData;
		}
		@Override
		public int getCount() {
			return data==null?0:data.size();
		}
		@Override
		public Object getItem(int position) {
			return data.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public View.OnClickListener mEventCancelListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEventDialog.dismiss();
				
				// Copies the chosen row into the activity fields before the cancel request; item
				// is the row last set by TdyEventOnClick.
				GiftNo = item.get("Gift_No");
				Ym = item.get("Ym");
				PrNo = item.get("Pr_No");
				RegStoreCd = item.get("Reg_Store_Cd");
				PaySeq = item.get("Pay_Seq");
				payAmt = item.get("Pay_Amt");
				storeCd = item.get("Store_Cd");
				
				// Voucher number and PIN are sent empty on cancellation.
				VoucherNo = "";
				VoucherPinNo = "";
				
				doJoinEventCancel(VoucherNo, VoucherPinNo, storeCd, GiftNo, RegStoreCd, Ym, PrNo, PaySeq, payAmt);
			}
		};
		
		public View.OnClickListener TdyEventOnClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message message = null;
				switch(v.getId()) {
				// Left button asks to cancel (what 1), right button asks to add a receipt (what
				// 2); the row index comes from the button's tag.
				case R.id.tdy_join_left_btn:
					position = (Integer) v.getTag();
					item = data.get(position);
					
					message = mTodayJoinEventListener.obtainMessage();
					message.what = 1;
					mTodayJoinEventListener.sendMessage(message);
					break;
					
				case R.id.tdy_join_right_btn:
					position = (Integer) v.getTag();
					item = data.get(position);
					
					message = mTodayJoinEventListener.obtainMessage();
					message.what = 2;
					mTodayJoinEventListener.sendMessage(message);
					break;
				}
			}
		};
		
		/**
		 * Runs on the thread that created the adapter. It reads the adapter's item and position
		 * fields as they are when the message is handled, so a second tap before that replaces the
		 * row it acts on.
		 */
		private Handler mTodayJoinEventListener = new Handler() {
			
			public void handleMessage(Message msg) {
				switch(msg.what) {
				
				case 1:
					// Cancelling a gift over 500000 goes to an info dialog only; exactly 500000
					// still reaches the cancel dialog. parseInt throws on an empty or non-numeric
					// Pay_Amt.
					if(Integer.parseInt(item.get("Pay_Amt")) > 500000) {
						//50만원 초과
						mEventDialog = new EventDialog(CONTEXT, "취소 불가", "50만원 이상 증정 받으신 내역은 사은행사장에 방문하시어 취소하시기 바랍니다.", "확인", mConfirmListener);
						
					} else {
						mEventDialog = new EventDialog(CONTEXT, "사은행사 참여 취소", "사은행사 참여를 취소하시겠습니까?\n 증정 받으신 상품권이 취소됩니다.", "아니오", "예", mConfirmListener, mEventCancelListener);
					}
					mEventDialog.show();
					break;
					
				case 2:
					mEventDialog = new EventDialog(CONTEXT, "영수증 추가 합산",
							"추가로 구매하신 영수증과 \n합산하시겠습니까? \n\n" +
									"모바일 상품권 "+EventFunction.isAmountReplace(item.get("Next_Pay_Amt"))+" 추가 증정",
									
							"상세설명", "아니오", "예",
							mJoinAddDetailListener, mConfirmListener, mJoinAddListener);
					mEventDialog.show();
					break;
				}
			}
		};
		
		public View.OnClickListener mJoinAddListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEventDialog.dismiss();
				// Total of the joined and the added receipt, e.g. 300000 + 200000 gives payAmt
				// "500000". parseInt throws if either value is empty or non-numeric.
				int PayAmtSum = Integer.parseInt(item.get("Pay_Amt")) + Integer.parseInt(item.get("Next_Pay_Amt"));
				
				Ym = item.get("Ym");
				PrNo = item.get("Pr_No");
				RegStoreCd = item.get("Reg_Store_Cd");
				OrgStoreCd = item.get("Store_Cd");
				PaySeq = item.get("Pay_Seq");
				payAmt = EventFunction.getString(PayAmtSum);
				
				mapData = new ArrayList<HashMap<String, String>>();
				
				for(int i=0; i<JoinReceiptData.size(); i++) {
					// Receipt "count" values are 1-based, so row position 0 matches count "1".
					if(JoinReceiptData.get(i).get("count").equals(EventFunction.getString(position+1))) {
						maps = new HashMap<String, String>();
						maps.put("flag"       , JoinReceiptData.get(i).get("flag"));
						maps.put("storeFg"    , JoinReceiptData.get(i).get("storeFg"));
						maps.put("saleYmd"    , JoinReceiptData.get(i).get("saleYmd"));
						maps.put("salestoreCd", JoinReceiptData.get(i).get("salestoreCd"));
						maps.put("posNo"      , JoinReceiptData.get(i).get("posNo"));
						maps.put("trNo"       , JoinReceiptData.get(i).get("trNo"));
						mapData.add(maps);
					}
				}
				
				// With a main voucher number, an encryption key is requested first, and doAddSum
				// is not called on this path.
				if(EventFunction.getMainVoucherNumber(CONTEXT)!=null && EventFunction.getMainVoucherNumber(CONTEXT).length() > 0) {
					requestGetEncKey(60, 2, EventFunction.getMainVoucherNumber(CONTEXT), null);
				} else {
					// With no matching receipts nothing is sent, and the dialog is already
					// dismissed.
					if(!mapData.isEmpty()) {
						doAddSum(Ym, PrNo, RegStoreCd, OrgStoreCd, PaySeq, payAmt, "", mapData);
					}
				}
			}
		};
		
		public View.OnClickListener mJoinAddDetailListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEventDialog.dismiss();
				// Uses the same list position as the tapped row, so JoinEventData must be in the
				// same order as the adapter's data.
				TdtJoin.getDetail(JoinEventData.get(position));
				
				Bundle data = new Bundle();
				data.putInt("idx", 1);
				data.putSerializable("Data", TdtJoin);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 114, data));
			}
		};
	}
	
	class TdyJoinEvt implements ContainerManager {
		public void init() {
	    	mTdyJoinList = (ListView)findViewById(R.id.tdy_join_list);
	    	mTdyJoinList.setDivider(null);
		}
		
		public void onResume() {
	    	// Same shared flag; request 4 loads today's joined events.
	    	if(isInit == false) {
				showLoading(CONTEXT, true);
				EventDetailActivity.this.doNetWokManager(4);
				isInit = true;
	    	}
	    }
    }
	
	/**
	 * Only closes the dialog; used for every "No" and "OK" button.
	 */
	private View.OnClickListener mConfirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mEventDialog.dismiss();
		}
	};
}
