package com.bridedex.walletapp.ThankEvent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every popup is created with the static CONTEXT as its owner, so CONTEXT must point at the live
 * instance whenever a handler message or click listener runs.
 */
public class EventDetailActivity extends IActivityCommon {
    public static EventDetailActivity CONTEXT = null;

    /**
     * Each popup replaces the previous reference here, and mConfirmListener dismisses whichever
     * dialog was stored last.
     */
    public EventDialog mEventDialog = null; // 팝업창
    private int mIdx = 0;
    /**
     * JoinFlag selects both the handler case in mPopup and the branch taken in mJoinListener. The
     * "예" button of a popup therefore acts on the flag that was in effect when it is clicked.
     */
    private int JoinFlag = 0;               // 팝업 메세지 구분 Flag
    private Bundle data = null;
    private EventSingleData Single = null;  // 개별록
    private EventAmtData Mile_Amt  = null; // 함께록
    private HashMap<String, String> maps = null;             // 개별&함께록 참여 정보
    private ArrayList<HashMap<String, String>> Event = null; // 개별&함께록 참여 정보
    private ArrayList<HashMap<String, String>> ReceiptData = null; // 개별&함께록 참여시 필요한 정보( 모든정보 포함 )
    private ArrayList<HashMap<String, String>> SingleData = null; // 개별&함께록 참여시 필요한 정보( 금액 / 거래번호 )

    private ArrayList<HashMap<String, String>> ReceiveGiftData   = null;       // 증정상품 리스트 정보

    private String Receipt  = null; // 선택한 회차참여한 영수증 JSON 정보
    private String BizFg    = null; // 업무구분
    private String RoundNo  = null; // 회차순번

    private ArrayList<String> TrNoList  = new ArrayList<String>();              // 응모할 금액 리스트
    private int EventMaxCount           = 0;            // 한번에 응모 할 최대 카운트
    private int Total_TotPayAmt         = 0;            // 한번에 응모 할 총 금액
    private String GiftNo               = "";           // 사은행사번호
    private String voucherPayAmt        = "";

    private String reserveAmt           = null;
    private String startAmt             = null;
    private String payAmt               = "";

    // 팝업창 닫기
    private View.OnClickListener mConfirmListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEventDialog.dismiss();
        }
    };

    // 현재 JoinFlag 값으로 팝업창 핸들러에 메세지 전달
    private View.OnClickListener mEventJoinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The flag is posted as a message instead of being handled inline, so the popup logic
            // runs after this click returns.
            Message message = mPopup.obtainMessage();
            message.what = JoinFlag;
            mPopup.sendMessage(message);
        }
    };

    /**
     * 팝업창 핸들러 - 개별&함께록 참여 / 증정 팝업창 핸들러
     */
    private Handler mPopup = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Cases 1 and 2 show identical popups. They differ only later, in how mJoinListener
            // builds the join entries.
            switch (msg.what) {
                case 1:
                    // 선택된 회차 수가 한번에 응모 할 최대 회차수보다 크면 경고팝업창 / 아니면 참여하는 참여팝업창
                    if(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt)))){
                        // 선택회차 리스트가 비어있으면 팝업창이 출력되지 않는다.
                        if((!(TrNoList.isEmpty())) && (TrNoList.size() > 0)){
                            // Reaching the limit exactly is allowed. With EventMaxCount 3, four
                            // selected rounds give the warning and three give the join popup.
                            if (EventMaxCount < TrNoList.size()) {
                                mEventDialog = new EventDialog(CONTEXT, "증정 불가", "1회 증정 가능한 사은행사 개수는 최대 "+EventMaxCount+"건 입니다.", "확인", mConfirmListener);
                                mEventDialog.show();
                            } else {
                                mEventDialog = new EventDialog(CONTEXT, "사은행사 참여", "사은행사에 참여하시겠습니까?\n모바일 상품권 "+EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))+" 증정", "아니오", "예", mConfirmListener, mJoinListener);
                                mEventDialog.show();
                            }
                        }
                    }
                    // If the amount check fails or nothing is selected, no popup appears and the
                    // click produces no feedback.
                    break;
                case 2:
                    // 선택된 회차 수가 한번에 응모 할 최대 회차수보다 크면 경고팝업창 / 아니면 참여하는 참여팝업창
                    if(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt)))){
                        // 선택회차 리스트가 비어있으면 팝업창이 출력되지 않는다.
                        if((!(TrNoList.isEmpty())) && (TrNoList.size() > 0)){
                            if (EventMaxCount < TrNoList.size()) {
                                mEventDialog = new EventDialog(CONTEXT, "증정 불가", "1회 증정 가능한 사은행사 개수는 최대 "+EventMaxCount+"건 입니다.", "확인", mConfirmListener);
                                mEventDialog.show();
                            } else {
                                mEventDialog = new EventDialog(CONTEXT, "사은행사 참여", "사은행사에 참여하시겠습니까?\n모바일 상품권 " + EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt)) + " 증정", "아니오", "예", mConfirmListener, mJoinListener);
                                mEventDialog.show();
                            }
                        }
                    }
                    break;
                case 3:
                    // Cases 3 and 4 show no confirmation and move straight to the next screen with
                    // mIdx. mReceiptListener relies on this when it sends 4.
                    EventLog.d("xxxThankEventxxx", "-- @@@업무구분 : " + BizFg);
                    EventLog.d("xxxThankEventxxx", "-- @@@회차순번 : " + RoundNo);
                    EventLog.d("xxxThankEventxxx", "-- @@@선택한 회차참여한 영수증 JSON 정보 : " + Receipt);

                    // 다음 화면으로 이동
                    goNextActivity(mIdx);
                    break;
                case 4:
                    EventLog.d("xxxThankEventxxx", "-- @@@업무구분 : " + BizFg);
                    EventLog.d("xxxThankEventxxx", "-- @@@회차순번 : " + RoundNo);
                    EventLog.d("xxxThankEventxxx", "-- @@@선택한 회차참여한 영수증 JSON 정보 : " + Receipt);

                    // 다음 화면으로 이동
                    goNextActivity(mIdx);
                    break;
                case 5:
                    mEventDialog = new EventDialog(CONTEXT, "증정품 받기", "증정품을 받으시겠습니까?", "아니오", "예", mConfirmListener, mGiftReceiveListener);
                    mEventDialog.show();
                    break;
                case 6:
                    mEventDialog = new EventDialog(CONTEXT, "증정 취소", "취소하시겠습니까?\n지급된 증정품도 같이 취소됩니다.", "아니오", "예", mConfirmListener, mGiftReceiveListener);
                    mEventDialog.show();
                    break;
                case 7:

                    // This requires ReceiveGiftData to hold at least one entry with a "gifttypeCd"
                    // value.
                    Logger.infoLogWriter("ReceiveGiftData.get(0).get(gifttypeCd) >>>>>> " + ReceiveGiftData.get(0).get("gifttypeCd"));
                    Logger.infoLogWriter("ReceiveGiftData.size() >>>>>> " + ReceiveGiftData.size());
                    // 증정품 유형이 30이 아니고 여러 개이면 증정품 선택 화면으로 이동
                    if(!ReceiveGiftData.get(0).get("gifttypeCd").equals("30") && ReceiveGiftData.size() > 1){
                        // Only the first entry's type is checked. With "30", or with a single
                        // gift, case 7 falls through to the confirmation popup below.
                        data = new Bundle();
                        data.putInt("idx", 3);
                        data.putSerializable("GiftList", ReceiveGiftData);
                        // The detail keys Ym, Pr_No and Reg_Store_Cd are passed on under the names
                        // Ym, PrNo and regStoreCd.
                        data.putString("Ym", (String)Mile_Amt.setDetail().get("Ym"));
                        data.putString("PrNo", (String)Mile_Amt.setDetail().get("Pr_No"));
                        data.putString("regStoreCd", (String)Mile_Amt.setDetail().get("Reg_Store_Cd"));

                        data.putString("reserveAmt", reserveAmt);
                        data.putString("GiftNo", GiftNo);
                        data.putString("StartAmt", startAmt);
                        data.putString("payAmt", payAmt);
                        data.putString("voucherPayAmt", voucherPayAmt);
                        Logger.infoLogWriter("EventDetailActivity ReceiveGiftData.toString() >>>>>> "+ReceiveGiftData.toString());
                        startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(),
                                131, data));
                    } else {
                        mEventDialog = new EventDialog(CONTEXT, "증정품 받기", "증정품을 받으시겠습니까?", "아니오", "예", mConfirmListener, mGiftReceiveListener);
                        mEventDialog.show();
                    }

                    break;
                case 8:
                    mEventDialog = new EventDialog(CONTEXT, "증정 취소", "취소하시겠습니까?\n지급된 증정품도 같이 취소됩니다.", "아니오", "예", mConfirmListener, mGiftReceiveListener);
                    mEventDialog.show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     *  영수증 버튼(확인) - 선택한 개별록 참여한 영수증 리스트를 JSON 타입으로 변환
     */
    private View.OnClickListener mReceiptListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (isEnableClickEvent()) {

                // Only null gets the notice. An empty list continues and yields {"receipt":[]}.
                if (ReceiptData == null) {
                    mEventDialog = new EventDialog(CONTEXT, "알림", "이전에 적립하신 내역이 없습니다.", "확인", mConfirmListener);
                    mEventDialog.show();
                } else {
                    // BizFg is logged by handler case 4 after the message is sent.
                    BizFg = "22"; // 영수증 보기

                    // 선택한 개별록 참여 영수증 리스트를 JSON 타입으로 변환.
                    JSONObject ReceiptList = null;
                    try {
                        ReceiptList = new JSONObject();

                        JSONArray Array = new JSONArray();
                        // Each receipt row is copied key by key, with prNm renamed to SingleName.
                        // Android's JSONObject.put drops a key whose value is null, so absent
                        // fields are omitted instead of written as null.
                        for (int i = 0; i < ReceiptData.size(); i++) {
                            JSONObject Data = new JSONObject();
                            Data.put("SingleName", ReceiptData.get(i).get("prNm")); // 사은행사
                            Data.put("mdNm", ReceiptData.get(i).get("mdNm")); // 사은품권
                            Data.put("storeCd", ReceiptData.get(i).get("storeCd")); // 지급점
                            Data.put("saleYmd", ReceiptData.get(i).get("saleYmd")); // 거래일자
                            Data.put("salestoreCd", ReceiptData.get(i).get("salestoreCd")); // 점/매장
                            Data.put("trNo", ReceiptData.get(i).get("trNo")); // 거래번호
                            Data.put("posNo", ReceiptData.get(i).get("posNo")); // 단말번호
                            Data.put("storeFg", ReceiptData.get(i).get("storeFg")); // 업태
                            Data.put("acceptedAmt", ReceiptData.get(i).get("acceptedAmt")); // 거래 누적금액
                            Data.put("acceptedRate", ReceiptData.get(i).get("acceptedRate")); // 행사 누적 지급률
                            Data.put("netAmt", ReceiptData.get(i).get("netAmt")); // 적용금액
                            Data.put("rate", ReceiptData.get(i).get("rate")); // 적용결과
                            Data.put("storeNm", ReceiptData.get(i).get("storeNm"));
                            Array.put(Data);
                        }
                        ReceiptList.put("receipt", Array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The result has the form {"receipt":[{...},{...}]}, one object per
                    // ReceiptData entry and in the same order.
                    Receipt = ReceiptList.toString(); // 최종완성된 JSON 정보
                    // Flag 4 makes the handler open the next screen directly, without a
                    // confirmation popup.
                    JoinFlag = 4;

                    // JoinFlag 값으로 팝업창 핸들러에 메세지 전달
                    Message message = mPopup.obtainMessage();
                    message.what = JoinFlag;
                    mPopup.sendMessage(message);
                }
            }
        }
    };

    /**
     * 참여/증정 팝업창 - 예 버튼 클릭 시 JoinFlag에 따라 처리
     */
    private View.OnClickListener mJoinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            EventLog.d("xxxThankEventxxx", "-- 행사참여 JoinFlag : " + JoinFlag);
            // The dialog is closed before the switch, so it is gone even when a branch starts a
            // request.
            mEventDialog.dismiss();
            switch (JoinFlag) {
                case 1:
                    // 선택한 회차의 참여 정보 생성
                    Event = new ArrayList<HashMap<String, String>>();
                    // Entries are matched on the SingleData "count" value, so Event follows
                    // TrNoList order. Each SingleData row whose count matches a selection adds one
                    // entry, and every row needs a "count" value.
                    for (int j = 0; j < TrNoList.size(); j++) {
                        for (int i = 0; i < SingleData.size(); i++) {
                            if (SingleData.get(i).get("count").equals(TrNoList.get(j))) {
                                maps = new HashMap<String, String>();
                                maps.put("count", SingleData.get(i).get("count"));
                                // Case 1 takes ym, prNo and regStoreCd from the single detail
                                // shared by all rounds. Case 2 takes them from each SingleData row
                                // instead.
                                maps.put("ym", (String) Single.setDetail().get("Ym"));
                                maps.put("prNo", (String) Single.setDetail().get("Pr_No"));
                                maps.put("payAmt", SingleData.get(i).get("totPayAmt"));
                                maps.put("regStoreCd", (String) Single.setDetail().get("Reg_Store_Cd"));
                                Event.add(maps);
                            }
                        }
                    }

                    // When a main voucher number exists, a key request is made instead of joining,
                    // with 0 for case 1 and 1 for case 2. Otherwise the join goes out with an
                    // empty first argument, and only if both lists are non-empty.
                    if (EventFunction.getMainVoucherNumber(CONTEXT) != null && EventFunction.getMainVoucherNumber(CONTEXT).length()>0) {
                        requestGetEncKey(60, 0,EventFunction.getMainVoucherNumber(CONTEXT), null);

                    } else {
                        if (!(ReceiptData.isEmpty()) && !(Event.isEmpty())){
                            doJoinEvent("", Event, ReceiptData);
                        }
                    }
                    break;

                case 2:
                    // 선택한 회차의 참여 정보 생성
                    Event = new ArrayList<HashMap<String, String>>();

                    for(int j=0; j < TrNoList.size(); j++) {
                        for (int i = 0; i < SingleData.size(); i++) {
                            if (SingleData.get(i).get("count").equals(TrNoList.get(j))) {
                                maps = new HashMap<String, String>();
                                maps.put("count",SingleData.get(i).get("count"));
                                maps.put("ym", SingleData.get(i).get("ym"));
                                maps.put("prNo", SingleData.get(i).get("prNo"));
                                maps.put("payAmt",SingleData.get(i).get("totPayAmt"));
                                maps.put("regStoreCd",SingleData.get(i).get("regStoreCd"));
                                Event.add(maps);
                            }
                        }
                    }

                    if (EventFunction.getMainVoucherNumber(CONTEXT) != null && EventFunction.getMainVoucherNumber(CONTEXT).length()>0) {
                        requestGetEncKey(60, 1, EventFunction.getMainVoucherNumber(CONTEXT), null);

                    } else {
                        if (!(ReceiptData.isEmpty()) && !(Event.isEmpty())){
                            doJoinEvent("", Event, ReceiptData);
                        }
                    }
                    break;

                case 3:
                    // Cases 3 and 4 send request 100 and case 5 sends 80. The loading indicator is
                    // shown before each request.
                    showLoading(CONTEXT, true);
                    doNetWokManager(100);
                    break;

                case 4:
                    showLoading(CONTEXT, true);
                    doNetWokManager(100);
                    break;

                case 5:
                    showLoading(CONTEXT, true);
                    doNetWokManager(80);
                    break;

                default:
                    break;
            }
        }
    };

}
