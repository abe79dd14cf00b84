package com.bridedex.walletapp.ThankEvent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

public class EventDetailActivity extends IActivityCommon {

	public static EventDetailActivity CONTEXT;
	public ActivityGroupActivity mParent = null;
	public EventDialog mEventDialog = null;

	private int JoinFlag = 0;
	private String StoreCd = "01";
	private String Apikey = null;
	private EventRoundData Mile_Round = null;
	private EventAmtData Mile_Amt = null;

	private ArrayList<HashMap<String,String>> JoinReceiptData = null;	//영수증 리스트
	private ArrayList<HashMap<String,String>> MileRouEventData = null;	//마일 회차형 받은 선물 리스트
	private ArrayList<HashMap<String,String>> GiftSectionData = null;	//마일 회차형 선물 종류 리스트
	private ArrayList<HashMap<String,String>> ReceiveGiftData = null;	//현재 금액구간 선물 리스트

	private String Receipt = null;
	private String BizFg = null;
	private String RoundNo = null;
	private String TotAcceptedAmt = null;
	
	private String payAmt = "";
	private String GiftNo = "";
	private String voucherPayAmt = "";
	private String joinType = null;
	private String reserveAmt = null;
	private String startAmt = null;

	//회차형 적립 Listener
	private View.OnClickListener mMileSaveListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			
			// BizFg "11" marks round-type saving, while the amount-range listener sets "21".
			BizFg = "11";
			if(MileRouEventData != null) {
				// Round number is one past the number of gifts already received, and the start
				// amount comes from the gift section at that same index. With 2 gifts received,
				// RoundNo is "3" and startAmt comes from GiftSectionData index 2. GiftSectionData
				// must therefore hold more entries than MileRouEventData.
				RoundNo = EventFunction.getString(MileRouEventData.size()+1);
				startAmt = GiftSectionData.get(MileRouEventData.size()).get("startAmt");
			}
			else {
				// A null received list counts as the first round and uses the first gift section.
				RoundNo = EventFunction.getString(1);
				startAmt = GiftSectionData.get(0).get("startAmt");
			}

			if(JoinReceiptData != null && JoinReceiptData.size() > 0) {
				JSONObject ReceiptList = null;
				try {
					ReceiptList = new JSONObject();
					JSONArray Array = new JSONArray();

					for(int i=0; i < JoinReceiptData.size(); i++){
						JSONObject Data = new JSONObject();

						Data.put("storeFg", JoinReceiptData.get(i).get("storeFg"));
						Data.put("saleYmd", JoinReceiptData.get(i).get("saleYmd"));
						Data.put("salestoreCd", JoinReceiptData.get(i).get("salestoreCd"));
						Data.put("trNo", JoinReceiptData.get(i).get("trNo"));
						Data.put("posNo", JoinReceiptData.get(i).get("posNo"));
						Data.put("mdNm", JoinReceiptData.get(i).get("mdNm"));
						Data.put("netAmt", JoinReceiptData.get(i).get("netAmt"));
						Data.put("acceptedAmt", JoinReceiptData.get(i).get("acceptedAmt"));
						// The receipt's "rate" value is sent under the key "acceptedRate".
						Data.put("acceptedRate", JoinReceiptData.get(i).get("rate"));
						Array.put(Data);
					}
					ReceiptList.put("receipt", Array);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Receipt holds {"receipt":[...]} with one object per receipt, in JoinReceiptData
				// order.
				Receipt = ReceiptList.toString();
				JoinFlag = 3;
				Message message = mPopup.obtainMessage();
				message.what = JoinFlag;
				mPopup.sendMessage(message);
			}
			else {
				//선택 가능한 영수증이 없는 경우
				mEventDialog = new EventDialog(CONTEXT, "영수증 선택 불가", "오늘 사용 가능한 영수증이 없습니다.", "확인", mConfirmListener);
				mEventDialog.show();
			}
		}
	};

	//선물 수령 Listener
	private View.OnClickListener mGiftReceiveListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			if(isEnableClickEvent()) {
				mEventDialog.dismiss();
				// JoinFlag, set by the listeners, picks the call: 5 and 6 send "10" for round
				// type, 7 and 8 send "20" for amount-range type.
				if(JoinFlag == 5) {
					//회차형 적립 API
					doReceiveGift(Apikey, StoreCd, (String) Mile_Round.setDetail().get("Ym"), (String) Mile_Round.setDetail().get("Pr_No"), "10", joinType, RoundNo, reserveAmt, GiftNo, startAmt, (String) Mile_Round.setDetail().get("Reg_Store_Cd"), EventFunction.getMainVoucherNumber(EventDetailActivity.this), payAmt);
				}
				else if(JoinFlag == 6) {
					//회차형 적립 취소 API
					doReceiveGiftCancel(Apikey, StoreCd, (String) Mile_Round.setDetail().get("Ym"), (String) Mile_Round.setDetail().get("Pr_No"), "10", joinType, RoundNo, reserveAmt, GiftNo, "", "", (String) Mile_Round.setDetail().get("Reg_Store_Cd"), "2", startAmt, payAmt);
				}
				else if(JoinFlag == 7) {
					//금액구간형 적립 API
					doReceiveGift(Apikey, StoreCd, (String) Mile_Amt.setDetail().get("Ym"), (String) Mile_Amt.setDetail().get("Pr_No"), "20", joinType, RoundNo, reserveAmt, GiftNo, startAmt, (String) Mile_Amt.setDetail().get("Reg_Store_Cd"), EventFunction.getMainVoucherNumber(EventDetailActivity.this), payAmt);
				}
				else if(JoinFlag == 8) {
					//금액구간형 적립 취소 API
					doReceiveGiftCancel(Apikey, StoreCd, (String) Mile_Amt.setDetail().get("Ym"), (String) Mile_Amt.setDetail().get("Pr_No"), "20", joinType, RoundNo, reserveAmt, GiftNo, "", "", (String) Mile_Amt.setDetail().get("Reg_Store_Cd"), "2",startAmt, payAmt);
				}				
			}
		}
	};

	//현재 금액구간 선물
	private View.OnClickListener mCurrentGiftListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			if(isEnableClickEvent()) {
				JoinFlag = 7;
				// The reserved amount is the whole accepted total, not a per-gift amount.
				reserveAmt = TotAcceptedAmt;
				// ReceiveGiftData must be non-empty, because start amount and join type come from
				// its first entry.
				startAmt = ReceiveGiftData.get(0).get("startAmt");
				joinType = ReceiveGiftData.get(0).get("gifttypeCd");

				StringBuffer sb = new StringBuffer();
				StringBuffer sb2 = new StringBuffer();
				// GiftNo and payAmt are built as parallel comma-separated lists, so index i in one
				// matches index i in the other. For example, gifts A and B paying 1000 and 2000
				// give "A,B" and "1000,2000". voucherPayAmt keeps the last gift of type "10".
				for(int i = 0; i < ReceiveGiftData.size(); i++) {
					sb.append(ReceiveGiftData.get(i).get("giftNo"));
					sb2.append(ReceiveGiftData.get(i).get("payAmt"));
					if(ReceiveGiftData.get(i).get("gifttypeCd").equals("10")) {
						voucherPayAmt = ReceiveGiftData.get(i).get("payAmt");
					}
					if(i != ReceiveGiftData.size()-1){
						sb.append(",");
						sb2.append(",");
					}
				}
				GiftNo = sb.toString();
				payAmt = sb2.toString();
				
				Message message = mPopup.obtainMessage();
				message.what = JoinFlag;
				mPopup.sendMessage(message);
			}
			
		}
	};

	//현재 금액구간 선물 - 선물 사용 취소
	private View.OnClickListener mCurrentGiftCancleListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			JoinFlag = 8;
			reserveAmt = TotAcceptedAmt;
			startAmt = ReceiveGiftData.get(0).get("startAmt");

			StringBuffer sb = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();

			// Only the first entry's multiYn decides the mode. With "Y", every gift is cancelled
			// together under join type "30".
			if(ReceiveGiftData.get(0).get("multiYn").equals("Y")) {
				joinType = "30";
				for(int i = 0; i < ReceiveGiftData.size(); i++) {
					sb.append(ReceiveGiftData.get(i).get("giftNo"));
					sb2.append(ReceiveGiftData.get(i).get("payAmt"));
					if(ReceiveGiftData.get(i).get("gifttypeCd").equals("10")) {
						voucherPayAmt = ReceiveGiftData.get(i).get("payAmt");
					}
					if(i != ReceiveGiftData.size()-1){
						sb.append(",");
						sb2.append(",");
					}
				}
				GiftNo = sb.toString();
				payAmt = sb2.toString();
			}
			else {
				// Otherwise only entries with payYn "Y" are used. If several match, the last one
				// sets payAmt, GiftNo and joinType. If none match, the values from the previous
				// click are kept.
				for(int i = 0; i < ReceiveGiftData.size(); i++) {
					if(ReceiveGiftData.get(i).get("payYn").equals("Y")) {
						payAmt = ReceiveGiftData.get(i).get("payAmt");
						GiftNo = ReceiveGiftData.get(i).get("giftNo");
						joinType = ReceiveGiftData.get(i).get("gifttypeCd");
						if(ReceiveGiftData.get(i).get("gifttypeCd").equals("10")) {
							voucherPayAmt = ReceiveGiftData.get(i).get("payAmt");
						}
					}
				}
			}

			Message message = mPopup.obtainMessage();
			message.what = JoinFlag;
			mPopup.sendMessage(message);
		}
	};

	//금액 구간 적립 Listener
	private View.OnClickListener mMileAmtSaveListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			if(isEnableClickEvent()) {
				
				if(JoinReceiptData != null && JoinReceiptData.size() > 0) {
					JSONObject ReceiptList = null;
					try {
						ReceiptList = new JSONObject();
						JSONArray Array = new JSONArray();

						for(int i=0; i < JoinReceiptData.size(); i++){
							JSONObject Data = new JSONObject();

							Data.put("storeFg", JoinReceiptData.get(i).get("storeFg"));
							Data.put("saleYmd", JoinReceiptData.get(i).get("saleYmd"));
							Data.put("salestoreCd", JoinReceiptData.get(i).get("salestoreCd"));
							Data.put("trNo", JoinReceiptData.get(i).get("trNo"));
							Data.put("posNo", JoinReceiptData.get(i).get("posNo"));
							Data.put("mdNm", JoinReceiptData.get(i).get("mdNm"));
							Data.put("netAmt", JoinReceiptData.get(i).get("netAmt"));
							Data.put("acceptedAmt", JoinReceiptData.get(i).get("acceptedAmt"));
							Data.put("acceptedRate", JoinReceiptData.get(i).get("rate"));
							Array.put(Data);
						}
						ReceiptList.put("receipt", Array);
					} catch (Exception e) {
						e.printStackTrace();
					}
					Receipt = ReceiptList.toString();
					BizFg = "21";
					JoinFlag = 3;
					Message message = mPopup.obtainMessage();
					message.what = JoinFlag;
					mPopup.sendMessage(message);
				}
				else {
					//선택 가능한 영수증이 없는 경우
					mEventDialog = new EventDialog(CONTEXT, "영수증 선택 불가", "오늘 사용 가능한 영수증이 없습니다.", "확인", mConfirmListener);
					mEventDialog.show();
				}
			}
		}
	};

	private View.OnClickListener mConfirmListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			mEventDialog.dismiss();
		}
	};

	private View.OnClickListener mErrorListener = new View.OnClickListener() {
		
		public void onClick(View v) {
			// The error dialog closes and then finishes the screen held in CONTEXT.
			mEventDialog.dismiss();
			CONTEXT.finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// CONTEXT is static and points to the most recently created instance. The dialogs and
		// mErrorListener use it.
		CONTEXT = this;
		mParent = (ActivityGroupActivity)getParent();
		setContentView(R.layout.evt_detail);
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
		// Bundle data is read again on every resume, not only at creation.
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
	public void onBackPressed() {
		stopLoadingWhenFinish = false;
		// Each back press stores "Refresh" = "Y" in preferences before the screen closes.
		EventUtile.savePreferences(CONTEXT, "Refresh", "Y");
		super.onBackPressed();
		// This call is placed after super.onBackPressed so that the slide-out animation replaces
		// the default one for the closing screen.
		overridePendingTransition(0, android.R.anim.slide_out_right);
	}
}
