package com.bridedex.walletapp.ThankEvent;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventFindTopData;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.DateUtility;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Event detail screen. mResponseHandler fills the single, find-top, mileage round,
 * mileage amount and coupon views from server results.
 */
public class EventDetailActivity extends IActivityCommon {

    /**
     * The response handler and both click listeners use this static field as their Context, for
     * dialogs, finish() and starting screens. It must point at this screen before any response
     * message is handled.
     */
    public static EventDetailActivity CONTEXT;

    private ArrayList<EventRoundData> Mile_Round_Data;

    private ExtCpn_Adapter mExtCpnAdapter;
    private FindTop_Adapter mFindTopAdapter;
    private MileRound_Adapter mMileRndAdapter;
    private Single_Adapter mSingleAdapter;
    private TdyJoin_Adapter mTdyJoinAdapter;

    public EventDialog mEventDialog         = null;

    private LinearLayout mViewHeaderSingle  = null;
    private LinearLayout mViewFooterSingle  = null;
    private LinearLayout mViewHeaderFindTop = null;
    private LinearLayout mViewFooterMile    = null;

    private ListView mSingleList            = null;
    private ListView mFindTopList           = null;
    private ExpandableListView mMileRndList = null;
    private ListView mExtCpnList            = null;
    private ListView mTdyJoinList           = null;

    /**
     * mIdx selects the mapping for cases 112 and 114. In 114, the value 2 picks the round detail
     * and 3 picks the amount detail.
     */
    private int mIdx    = 0;
    /**
     * This value is sent as msg.what to mPopup on join clicks. It is 1 after a single response, 2
     * after find-top, and 7 after tapping the current gift; case 103 reads it to pick its flag.
     */
    private int JoinFlag = 0;
    private Bundle data = null;

    private JSONObject Result                   = null;
    private EventSingleData Single              = null;
    private EventFindTopData FindTop            = null;
    private EventRoundData Mile_Round           = null;
    private EventAmtData Mile_Amt               = null;

    private ArrayList<HashMap<String, String>> ReceiptData = null;
    private ArrayList<HashMap<String, String>> JoinReceiptData = null;
    private ArrayList<HashMap<String, String>> SingleData = null;
    private ArrayList<HashMap<String, String>> MileRouEventData = null;
    private ArrayList<HashMap<String, String>> GiftSectionData = null;
    private ArrayList<HashMap<String, String>> GiftInfoData = null;
    private ArrayList<HashMap<String, String>> PreSectionData = null;
    private ArrayList<HashMap<String, String>> ReceiveGiftData = null;
    private ArrayList<HashMap<String, String>> NextReceiveGiftData = null;
    private ArrayList<HashMap<String, String>> JoinEventData = null;
    private ArrayList<HashMap<String, String>> CouponData = null;
    private ArrayList<HashMap<String, String>> GiftConnData = null;
    private ArrayList<HashMap<String, String>> EventGiftData = null;

    private String Receipt              = null;
    private String BizFg                = null;
    private String RoundNo              = null;
    private String TotAcceptedAmt       = null;
    private String TotNetAmt            = null;
    private String TotalSection         = null;
    private String TotalAmt             = null;
    private String ReceiveGiftCnt       = null;
    private View CurrentReceiveGift     = null;
    private View NextReceiveGift        = null;
    private String NextReceiveGiftCnt   = null;
    private String TodayYmd             = null;

    /**
     * This collects the "count" value of each flagged row, in list order, and is only appended to
     * here.
     */
    private ArrayList<String> TrNoList = new ArrayList<String>();

    /**
     * These running sums are only ever added to in the shown code. A second 104 or 109 response
     * adds its flagged rows on top of the sums already held.
     */
    private int Total_TotAcceptedAmt    = 0;
    private int Total_TotNetAmt         = 0;
    private int Total_TotPayAmt         = 0;

    private String payAmt           = "";
    private String startTime        = "";
    private String endTime          = "";
    private String GiftNo           = "";
    private String Ym               = "";
    private String PrNo             = "";
    private String RegStoreCd       = "";
    private String PaySeq           = "";
    private String storeCd          = "";
    private String voucherPayAmt    = "";
    private String joinType         = null;
    private String reserveAmt       = null;
    private String startAmt         = null;

    private View.OnClickListener mEventJoinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message msg = mPopup.obtainMessage(); // Popup 경고창으로 이동
            // The popup that opens depends on which response or tap last set JoinFlag.
            msg.what = JoinFlag;
            mPopup.sendMessage(msg);
        }
    };

    private View.OnClickListener mErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before finish so that it is not left attached to a finishing
            // window.
            mEventDialog.dismiss();
            CONTEXT.finish();
        }
    };

    // Handles the server responses; msg.what is the request code, msg.obj the JSON result.
    private Handler mResponseHandler = new Handler() {
        @Override
        public void handleMessage(final Message rMessage) {
            switch (rMessage.what) {
                // 실패
                case -1:
                    // On failure the indicator is hidden, and the dialog's confirm button closes
                    // this screen through mErrorListener.
                    showLoading(CONTEXT, false);
                    mEventDialog = new EventDialog(CONTEXT
                            , "알림"
                            , "네트워크 연결상태가 좋지않습니다.\n다시 시도해주세요."
                            , "확인"
                            , mErrorListener);
                    mEventDialog.show();
                    break;
                case 103:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try {
                            // This assigns the field data, unlike cases 107, 108, 112 and 114,
                            // which declare a local Bundle with the same name.
                            data = new Bundle();
                            data.putInt("idx", 0);
                            // The flag sent is 0 only after a single response has set JoinFlag to
                            // 1; any other value sends 1.
                            if(JoinFlag == 1) {
                                data.putInt("flag", 0);
                            }else{
                                data.putInt("flag", 1);
                            }
                            data.putString("GiftList", Result.toString());
                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        // Loading is hidden only when Result is non-null; a null result leaves the
                        // indicator shown.
                        showLoading(CONTEXT, false);
                    }

                    break;
                case 104:
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
                        if(IsMappingData(0, Result)) {
                            if (SingleData != null) {
                                if (SingleData.size() > 0) {
                                    for (int i = 0; i < SingleData.size(); i++) {
                                        // Only rows flagged findtopEventYn "Y" count toward the
                                        // totals, but every row still goes to the adapter. Each
                                        // row must carry findtopEventYn, totAcceptedAmt, totNetAmt
                                        // and totPayAmt as digit strings. Nothing here is inside a
                                        // try, so a missing key or non-numeric amount throws out
                                        // of handleMessage. For example, two "Y" rows with
                                        // totPayAmt "30000" and "20000" plus one "N" row give
                                        // Total_TotPayAmt 50000.
                                        if (SingleData.get(i).get("findtopEventYn").equals("Y")) {
                                            Total_TotAcceptedAmt += Integer.parseInt(SingleData.get(i).get("totAcceptedAmt"));
                                            Total_TotNetAmt += Integer.parseInt(SingleData.get(i).get("totNetAmt"));
                                            Total_TotPayAmt += Integer.parseInt(SingleData.get(i).get("totPayAmt"));
                                            TrNoList.add(SingleData.get(i).get("count"));
                                        }
                                    }
                                }
                            }

                            // The size values 29 and 20 and the colour are passed to EventFunction
                            // unchanged; the amount shown is the flagged rows' pay total.
                            EventFunction.isAmountReplaceAdd2(EventFunction.getString(Total_TotPayAmt), (TextView) mViewHeaderSingle.findViewById(R.id.num01), (TextView) mViewHeaderSingle.findViewById(R.id.txt01), (TextView) mViewHeaderSingle.findViewById(R.id.num02), (TextView) mViewHeaderSingle.findViewById(R.id.txt02), 29, 20, "#333333");

                            setVisbleLayout(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))), (LinearLayout)mViewHeaderSingle.findViewById(R.id.single_name), ((TextView)mViewHeaderSingle.findViewById(R.id.a)), ((TextView)mViewHeaderSingle.findViewById(R.id.b)), ((TextView)mViewHeaderSingle.findViewById(R.id.info)),  ((RelativeLayout)mViewHeaderSingle.findViewById(R.id.single_join_btn)));
                            // JoinFlag is set after the header is filled and before listeners are
                            // attached. A join click from this header posts 1, and a later 103
                            // response then sends flag 0.
                            JoinFlag = 1;

                            ((LinearLayout) mViewHeaderSingle.findViewById(R.id.single_join)).setOnClickListener(mEventJoinListener);
                            ((RelativeLayout) mViewHeaderSingle.findViewById(R.id.single_join_btn)).setOnClickListener(mEventJoinListener);
                            ((TextView) mViewHeaderSingle.findViewById(R.id.single_title)).setText((CharSequence) Single.setDetail().get("Pr_Nm"));
                            ((TextView) mViewHeaderSingle.findViewById(R.id.single_content)).setText(Html.fromHtml(EventFunction.getHtmlString(4, EventFunction.getString(Total_TotNetAmt), EventFunction.getString(Total_TotAcceptedAmt), EventFunction.getString(Total_TotPayAmt))));

                            mSingleAdapter = new Single_Adapter(CONTEXT, SingleData);
                            // The header and footer are added before setAdapter. Before API 19,
                            // ListView throws IllegalStateException if addHeaderView is called
                            // after an adapter is set.
                            mSingleList.addHeaderView(mViewHeaderSingle);
                            mSingleList.addFooterView(mViewFooterSingle);
                            // Multiple choice mode allows several receipt rows to be checked at
                            // once.
                            mSingleList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            mSingleList.setAdapter(mSingleAdapter);

                            EventFunction.isText(CONTEXT, ((TextView) mViewFooterSingle.findViewById(R.id.evt_detail_title)), 13, 1, "상세내용");

                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat((String)Single.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String)Single.setDetail().get("End_Ymd")));
                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_d_content)).setText((CharSequence)Single.setDetail().get("Pre_Gift"));
                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_e_content)).setText((CharSequence)Single.setDetail().get("Pre_Cust"));
                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_f_content)).setText((CharSequence)Single.setDetail().get("Exc_Md"));
                        }
                        // Loading is hidden whether or not mapping succeeded, but only for a
                        // non-null Result.
                        showLoading(CONTEXT, false);
                    }
                    break;
                case 105:
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
                        // The today-join list is bound only when mapping index 4 succeeds;
                        // otherwise the previous adapter stays.
                        if(IsMappingData(4, Result)) {
                            mTdyJoinAdapter = new TdyJoin_Adapter(CONTEXT, JoinEventData);
                            mTdyJoinList.setAdapter(mTdyJoinAdapter);
                        }
                        showLoading(CONTEXT, false);
                    }

                    break;
                case 107:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if(Result != null) {
                        try{
                            // getString throws if cancelType is missing. The catch then skips
                            // navigation, but loading is still hidden below.
                            if(Result.getString("cancelType").equals("20")) {
                                Bundle data = new Bundle();
                                data.putInt("idx", 2);
                                data.putInt("flag", 0);
                                // These fields start as "". What is sent is whatever they hold
                                // when the response arrives; only GiftNo, payAmt and voucherPayAmt
                                // are set in this class.
                                data.putString("GiftNo", GiftNo);
                                data.putString("Ym", Ym);
                                data.putString("PrNo", PrNo);
                                data.putString("OrgStoreCd", storeCd);
                                data.putString("RegStoreCd", RegStoreCd);
                                data.putString("PaySeq", PaySeq);
                                data.putString("PayAmt", payAmt);
                                data.putString("voucherPayAmt", voucherPayAmt);
                                data.putString("CardList", Result.getString("voucherList"));
                                startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 114, data));
                            }else {
                                Bundle data = new Bundle();
                                data.putInt("idx", 1);
                                data.putInt("flag", 0);
                                data.putString("GiftList", Result.toString());
                                startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        showLoading(CONTEXT, false);
                    }

                    break;
                case 108:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try{
                            Bundle data = new Bundle();
                            data.putInt("idx", 0);
                            // Screen 115 receives idx 0 with flag 4 for this response,
                            // distinguishing it from the 103 and 112 results that use the same
                            // idx.
                            data.putInt("flag", 4);
                            data.putString("GiftList", Result.toString());
                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        showLoading(CONTEXT, false);
                    }
                    break;
                case 109:
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
                        if(IsMappingData(1, Result)) {
                            // Unlike case 104, SingleData is not null-checked here.
                            // IsMappingData(1, ...) must leave it non-null, or size() throws.
                            if (SingleData.size() > 0) {
                                for (int i = 0; i < SingleData.size(); i++) {
                                    if (SingleData.get(i).get("findtopEventYn").equals("Y")) {
                                        Total_TotAcceptedAmt += Integer.parseInt(SingleData.get(i).get("totAcceptedAmt"));
                                        Total_TotNetAmt += Integer.parseInt(SingleData.get(i).get("totNetAmt"));
                                        Total_TotPayAmt += Integer.parseInt(SingleData.get(i).get("totPayAmt"));
                                        TrNoList.add(SingleData.get(i).get("count"));
                                    }
                                }
                            }

                            EventFunction.isAmountReplaceAdd2(EventFunction.getString(Total_TotPayAmt), (TextView) mViewHeaderFindTop.findViewById(R.id.num01), (TextView) mViewHeaderFindTop.findViewById(R.id.txt01), (TextView) mViewHeaderFindTop.findViewById(R.id.num02), (TextView) mViewHeaderFindTop.findViewById(R.id.txt02), 29, 20, "#333333");
                            setVisbleLayout(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))), (LinearLayout)mViewHeaderFindTop.findViewById(R.id.findtop_name), ((TextView)mViewHeaderFindTop.findViewById(R.id.a)), ((TextView)mViewHeaderFindTop.findViewById(R.id.b)), ((TextView)mViewHeaderFindTop.findViewById(R.id.info)),  ((RelativeLayout)mViewHeaderFindTop.findViewById(R.id.findtop_join_btn)));
                            // A join click from the find-top header posts 2 to mPopup.
                            JoinFlag = 2;

                            ((LinearLayout) mViewHeaderFindTop.findViewById(R.id.findtop_join)).setOnClickListener(mEventJoinListener);
                            ((RelativeLayout) mViewHeaderFindTop.findViewById(R.id.findtop_join_btn)).setOnClickListener(mEventJoinListener);
                            ((TextView) mViewHeaderFindTop.findViewById(R.id.findtop_title)).setText((CharSequence) FindTop.setDetail().get("Pr_Nm"));
                            ((TextView) mViewHeaderFindTop.findViewById(R.id.findtop_content)).setText(Html.fromHtml(EventFunction.getHtmlString(8, EventFunction.getString(Total_TotNetAmt), EventFunction.getString(Total_TotAcceptedAmt), EventFunction.getString(Total_TotPayAmt))));

                            // The find-top list reuses SingleData and the same running totals as
                            // the single list, and gets a header but no footer.
                            mFindTopAdapter = new FindTop_Adapter(CONTEXT, SingleData);
                            mFindTopList.addHeaderView(mViewHeaderFindTop);
                            mFindTopList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            mFindTopList.setAdapter(mFindTopAdapter);
                        }
                        showLoading(CONTEXT, false);
                    }

                    break;
                case 110: // 마일리지 (회차)메인
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        if (IsMappingData(2, Result)) {
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(회차) 기본정보 : " + Mile_Round.setDetail());
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(회차) 사용자 회차 참여정보 : " + MileRouEventData);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(회차) 사용자 회차 참여한 영수증 : " + ReceiptData);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(회차) 사은품 증정구간 : " + GiftSectionData);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(회차) 사은품 증정구간 사은품정보 : " + GiftInfoData);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(회차) 참여가능 영수증 정보 : " + JoinReceiptData);

                            // Join_Event_Yn is written into the shared detail map as "Y" once the
                            // round data has mapped.
                            Mile_Round.setDetail().put("Join_Event_Yn", "Y");

                            ((TextView) findViewById(R.id.mail_rnd_title)).setText((CharSequence) Mile_Round.setDetail().get("Pr_Nm"));
                            ((TextView) findViewById(R.id.mail_rnd_term)).setText(EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("End_Ymd")));

                            // The receipt button is locked, with the completed label and no
                            // listener, in two cases. The first is when the participation count
                            // reaches Cm_Max_Cnt; for example, Cm_Max_Cnt "3" with 3 rows locks
                            // it. The second is when the last participation row's reserveYmd
                            // equals today. If MileRouEventData is non-null but empty and
                            // Cm_Max_Cnt is above 0, the second test reads index -1 and throws
                            // IndexOutOfBoundsException.
                            if((MileRouEventData != null && (Integer.parseInt((String)Mile_Round.setDetail().get("Cm_Max_Cnt"))<=MileRouEventData.size())) || ((MileRouEventData != null)&&(((String)MileRouEventData.get(MileRouEventData.size()-1).get("reserveYmd")).equals(DateUtility.getToday())))) {
                                ((Button) findViewById(R.id.mail_rnd_add)).setText("영수증 적립 완료");
                                ((Button) findViewById(R.id.mail_rnd_add)).setOnClickListener(null);
                            }else{
                                ((Button) findViewById(R.id.mail_rnd_add)).setText("+ 여기를 눌러 영수증을 적립하세요.");
                                ((Button) findViewById(R.id.mail_rnd_add)).setOnClickListener(mMileSaveListener);
                            }

                            Mile_Round_Data = new ArrayList<EventRoundData>();

                            // One EventRoundData is built per gift section, each from the same
                            // four lists. For example, 3 sections give 3 groups, and the loop
                            // below expands all 3.
                            for (int i = 0; i < GiftSectionData.size(); i++) {
                                Mile_Round_Data.add(new EventRoundData(GiftSectionData, GiftInfoData, MileRouEventData, ReceiptData));
                            }

                            mMileRndAdapter = new MileRound_Adapter(CONTEXT, Mile_Round_Data);
                            // The footer is removed before it is re-added, so a repeated 110
                            // response keeps exactly one footer. Removing a footer that is not
                            // there has no effect.
                            mMileRndList.removeFooterView(mViewFooterMile);
                            mMileRndList.addFooterView(mViewFooterMile);
                            mMileRndList.setAdapter(mMileRndAdapter);

                            // Groups are expanded only after setAdapter, because expandGroup works
                            // on the adapter's groups.
                            for (int i = 0; i < Mile_Round_Data.size(); i++) {
                                mMileRndList.expandGroup(i);
                            }

                            ((LinearLayout) mViewFooterMile.findViewById(R.id.evt_detail_patten)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.z)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.a)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.b)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.c)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.d)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.e)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.f)).setVisibility(View.VISIBLE);
                            ((LinearLayout) mViewFooterMile.findViewById(R.id.criteria)).setVisibility(View.VISIBLE);

                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_z_content)).setText(EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Pre_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Pre_End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_b_content)).setText(EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Sav_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Sav_End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_c_content)).setText(EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Pay_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Round.setDetail().get("Pay_End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_d_content)).setText((CharSequence) Mile_Round.setDetail().get("Pre_Gift"));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_e_content)).setText((CharSequence) Mile_Round.setDetail().get("Pre_Cust"));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_f_content)).setText((CharSequence) Mile_Round.setDetail().get("Exc_Md"));
                            ((TextView) mViewFooterMile.findViewById(R.id.criteria_content)).setText("영수증 취소 시, 해당 영수증이 적립된 마일리지도 차감됩니다.");
                        }
                        showLoading(CONTEXT, false);
                    }
                    break;
                case 111: // 마일리지 금액형 메인
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {

                        if (IsMappingData(3, Result)) {

                            EventLog.d("xxxThankEventxxx", "-- ===========================================");
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 기본정보 : " + Mile_Amt.setDetail());
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) Server Today Date : " + TodayYmd);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 최대 적립금액  : " + TotalAmt);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 현재 증정 사은품 개수 : " + ReceiveGiftCnt);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 다음 증정 사은품 개수 : " + NextReceiveGiftCnt);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 총 증정구간 개수 : " + TotalSection);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 총 참여한 영수증 금액 : " + TotNetAmt);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 총 참여한 인정금액  : " + TotAcceptedAmt);

                            EventLog.d("xxxThankEventxxx", "-- ===========================================");
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 증정구간 금액 : " + PreSectionData);

                            EventLog.d("xxxThankEventxxx", "-- ===========================================");
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 현재증정가능 사은품 목록 : " + ReceiveGiftData);
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 다음증정가능 사은품 목록 : " + NextReceiveGiftData);

                            EventLog.d("xxxThankEventxxx", "-- ===========================================");
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 참여한 영수증 정보 : " + ReceiptData);

                            EventLog.d("xxxThankEventxxx", "-- ===========================================");
                            EventLog.d("xxxThankEventxxx", "-- 마일리지(금액) 참여가능 영수증 정보 : " + JoinReceiptData);

                            Mile_Amt.setDetail().put("Join_Event_Yn", "Y");

                            ((TextView) findViewById(R.id.mile_amt_title)).setText((CharSequence) Mile_Amt.setDetail().get("Pr_Nm"));
                            ((TextView) findViewById(R.id.mile_amt_term)).setText(EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("End_Ymd")));

                            // When the first gift has multiYn "Y", the label shows one kind
                            // regardless of ReceiveGiftCnt; otherwise it shows ReceiveGiftCnt.
                            if(ReceiveGiftData != null && ReceiveGiftData.size() > 0 && ReceiveGiftData.get(0).get("multiYn").equals("Y")) {
                                ((TextView) findViewById(R.id.mile_amt_current_gift)).setText("증정 가능 1종");
                            }else{
                                ((TextView) findViewById(R.id.mile_amt_current_gift)).setText("증정 가능 " + ReceiveGiftCnt + "종");
                            }

                            FrameLayout frameCurrent = ((FrameLayout)findViewById(R.id.fl_touch_current));
                            // The previous gift view is removed from the frame and the list is
                            // cleared before a new one is inflated, so a repeated 111 response
                            // does not stack duplicates.
                            frameCurrent.removeView(CurrentReceiveGift);
                            ((LinearLayout)findViewById(R.id.mile_current)).removeAllViews();

                            // This log call runs before the null test below, so ReceiveGiftData
                            // must already be non-null at this point.
                            Logger.infoLogWriter("ReceiveGiftData.toString() >>>>>> "+ReceiveGiftData.toString());
                            if (ReceiveGiftData != null && ReceiveGiftData.size() > 0) {
                                // ReceiveGiftCnt must be a digit string whenever ReceiveGiftData
                                // has entries. A count above 1 uses mode 2 with 2500; otherwise
                                // mode 1 with 0 is used. Both values go straight to
                                // getCurrentGiftList.
                                if (Integer.parseInt(ReceiveGiftCnt) > 1) {
                                    CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
                                    getCurrentGiftList(2, CurrentReceiveGift, ReceiveGiftData, 2500);
                                } else { // 한종일 경우는 그냥 현재 증정 가능 사은품과 겹쳐서 표기
                                    CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
                                    getCurrentGiftList(1, CurrentReceiveGift, ReceiveGiftData, 0);
                                }
                                Logger.infoLogWriter("frameCurrent.getChildCount() >>>>>> "+frameCurrent.getChildCount());
                                // With gifts, the inflated view goes into the touch frame, which
                                // gets the click handler. Without gifts, it goes into mile_current
                                // and the frame's listener is cleared.
                                frameCurrent.addView(CurrentReceiveGift);

                                frameCurrent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Tapping the current-gift area stores several fields that
                                        // the 114 handler later forwards: GiftNo, payAmt,
                                        // voucherPayAmt, reserveAmt and startAmt. For example,
                                        // gifts with giftNo "11" and "12" and payAmt "1000" and
                                        // "0" give GiftNo "11,12" and payAmt "1000,0".
                                        if(isEnableClickEvent()) {
                                            JoinFlag = 7;
                                            reserveAmt = TotAcceptedAmt;
                                            // startAmt is read from the first gift only; the list
                                            // is assumed non-empty because this listener is
                                            // attached only when ReceiveGiftData has entries.
                                            startAmt = ReceiveGiftData.get(0).get("startAmt");
                                            StringBuffer strBufGiftNo = new StringBuffer();
                                            StringBuffer strBufPayAmt = new StringBuffer();
                                            for (int i = 0; i < ReceiveGiftData.size(); i++) {
                                                strBufGiftNo.append((String) ReceiveGiftData.get(i).get("giftNo"));
                                                strBufPayAmt.append((String) ReceiveGiftData.get(i).get("payAmt"));
                                                // voucherPayAmt takes the payAmt of the last gift
                                                // whose gifttypeCd is "10". If no gift has that
                                                // code, it keeps whatever it held before, which
                                                // starts as "".
                                                if (((String) ReceiveGiftData.get(i).get("gifttypeCd")).equals("10")) {
                                                    voucherPayAmt = (String) ReceiveGiftData.get(i).get("payAmt");
                                                }
                                                if (i != ReceiveGiftData.size() - 1) {
                                                    strBufGiftNo.append(",");
                                                    strBufPayAmt.append(",");
                                                }
                                            }
                                            GiftNo = strBufGiftNo.toString();
                                            payAmt = strBufPayAmt.toString();
                                            data = new Bundle();
                                            data.putInt("idx", 3);
                                            // ReceiveGiftData travels as a Serializable list of
                                            // maps; its first entry's startAmt is also sent
                                            // separately as StartAmt.
                                            data.putSerializable("GiftList", ReceiveGiftData);
                                            data.putString("Ym", (String) Mile_Amt.setDetail().get("Ym"));
                                            data.putString("PrNo", (String) Mile_Amt.setDetail().get("Pr_No"));
                                            data.putString("regStoreCd", (String) Mile_Amt.setDetail().get("Reg_Store_Cd"));
                                            data.putString("reserveAmt", reserveAmt);
                                            data.putString("GiftNo", GiftNo);
                                            data.putString("payAmt", payAmt);
                                            data.putString("voucherPayAmt", voucherPayAmt);
                                            data.putString("StartAmt", startAmt);
                                            Logger.infoLogWriter("EventDetailActivity ReceiveGiftData.toString() >>>>>> " + ReceiveGiftData.toString());
                                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(), 131, data));
                                        }
                                    }
                                });
                            } else {
                                CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
                                getCurrentGiftList(0, CurrentReceiveGift, ReceiveGiftData, 0);
                                ((LinearLayout) findViewById(R.id.mile_current)).addView(CurrentReceiveGift);

                                frameCurrent.setOnClickListener(null);
                            }

                            // GifGive_Yn must be present, because the equals test below throws on
                            // null. When it is "Y", this block overrides the gift view and
                            // listeners set just above: it swaps the button to cancel and hides
                            // the next-gift row.
                            Logger.infoLogWriter("Mile_Amt.setDetail().get(GifGive_Yn) >>>>>> "+Mile_Amt.setDetail().get("GifGive_Yn"));
                            // 증정된 사은품이 있을 경우
                            if (((String) Mile_Amt.setDetail().get("GifGive_Yn")).equals("Y")) {
                                ((FrameLayout) findViewById(R.id.fl_touch_current)).removeView(CurrentReceiveGift);
                                ((FrameLayout) findViewById(R.id.fl_touch_current)).setOnClickListener(null);
                                ((LinearLayout) findViewById(R.id.ll_mileage_card)).setBackgroundResource(R.drawable.mileage_cancel_card);

                                ((Button) findViewById(R.id.mile_amt_current_join)).setText("취소");
                                ((Button) findViewById(R.id.mile_amt_current_join)).setOnClickListener(mCurrentGiftCancleListener);
                                ((TextView) findViewById(R.id.mile_amt_current_gift)).setText("증정 사은품");

                                ((LinearLayout) findViewById(R.id.mile_current)).removeAllViews();
                                CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
                                // The cancel list is built from the same ReceiveGiftData as the
                                // gift view it replaces.
                                getCurrentGiftCancleList(1, CurrentReceiveGift, ReceiveGiftData, 0);
                                ((LinearLayout) findViewById(R.id.mile_current)).addView(CurrentReceiveGift);

                                ((LinearLayout) findViewById(R.id.ll_next_gift)).setVisibility(View.GONE);

                            } else {

                                ((Button) findViewById(R.id.mile_amt_current_join)).setText("증정품 받기");

                                // 현재 증정 가능한 사은품이 있을 경우
                                if (ReceiveGiftData != null && ReceiveGiftData.size() > 0) {
                                    ((Button) findViewById(R.id.mile_amt_current_join)).setTextColor(Color.parseColor("#ffffff"));
                                    ((Button) findViewById(R.id.mile_amt_current_join)).setEnabled(true);
                                    ((Button) findViewById(R.id.mile_amt_current_join)).setOnClickListener(mCurrentGiftListener);
                                } else {

                                    ((Button) findViewById(R.id.mile_amt_current_join)).setTextColor(Color.parseColor("#d1bd8a"));
                                    ((Button) findViewById(R.id.mile_amt_current_join)).setEnabled(false);
                                    ((Button) findViewById(R.id.mile_amt_current_join)).setOnClickListener(null);
                                }
                            }

                            // The same rule as the current-gift label: multiYn "Y" on the first
                            // next gift shows one kind, otherwise NextReceiveGiftCnt is shown.
                            if(NextReceiveGiftData != null && NextReceiveGiftData.size() > 0 && NextReceiveGiftData.get(0).get("multiYn").equals("Y")) {
                                ((TextView) findViewById(R.id.mile_amt_next_gift)).setText("상위 증정품 1종");
                            }else{
                                ((TextView) findViewById(R.id.mile_amt_next_gift)).setText("상위 증정품 " + NextReceiveGiftCnt + "종");
                            }

                            FrameLayout frameNext = ((FrameLayout)findViewById(R.id.fl_touch_next));
                            // The old next-gift view is removed before re-inflating so that
                            // repeated responses leave one copy in the frame.
                            frameNext.removeView(NextReceiveGift);
                            ((LinearLayout)findViewById(R.id.mile_next)).removeAllViews();

                            if (NextReceiveGiftData != null && NextReceiveGiftData.size() > 0) {
                                // NextReceiveGiftCnt must parse as an int whenever
                                // NextReceiveGiftData has entries. Above 1 uses mode 2 with 3500;
                                // otherwise mode 1 with 0 is used.
                                if (Integer.parseInt(NextReceiveGiftCnt) > 1) {
                                    NextReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_nextgiftlist, ((LinearLayout) findViewById(R.id.mile_next)), false);
                                    getNextGiftList(2, NextReceiveGift, NextReceiveGiftData, 3500);
                                } else { // 한종일 경우는 그냥 다음 증정 가능 사은품과 겹쳐서 표기
                                    NextReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_nextgiftlist, ((LinearLayout) findViewById(R.id.mile_next)), false);
                                    getNextGiftList(1, NextReceiveGift, NextReceiveGiftData, 0);
                                }

                                frameNext.addView(NextReceiveGift);

                                frameNext.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(isEnableClickEvent()) {
                                            // Receipt is rebuilt only when JoinReceiptData is
                                            // non-null; otherwise it keeps its previous value,
                                            // which starts as null. A missing field gives a null
                                            // value, and JSONObject.put drops null values rather
                                            // than storing them. The row's "rate" key is sent as
                                            // "acceptedRate".
                                            if (JoinReceiptData != null) {
                                                JSONObject ReceiptList = null;
                                                try {
                                                    ReceiptList = new JSONObject();

                                                    JSONArray Array = new JSONArray();

                                                    for (int i = 0; i < JoinReceiptData.size(); i++) {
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
                                                // If a put throws partway through, "receipt" is
                                                // never added and Receipt becomes "{}" instead of a
                                                // partial array.
                                                Receipt = ReceiptList.toString();
                                            }

                                            Logger.infoLogWriter("EventDetailActivity Receipt >>>>>> "+Receipt);
                                            data = new Bundle();
                                            // Mile_Amt is passed as a Serializable, so everything
                                            // it holds must be serializable. payAmt and
                                            // voucherPayAmt are whatever the last current-gift tap
                                            // left, or "" if there was none.
                                            data.putSerializable("Data", Mile_Amt);
                                            data.putString("BizFg", BizFg);
                                            data.putString("payAmt", payAmt);
                                            data.putString("voucherPayAmt", voucherPayAmt);
                                            data.putString("Receipt", Receipt);
                                            data.putInt("idx", 1);
                                            data.putSerializable("GiftList", NextReceiveGiftData);
                                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(), 131, data));
                                        }
                                    }
                                });
                            } else {
                                NextReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_nextgiftlist, ((LinearLayout) findViewById(R.id.mile_next)), false);
                                getNextGiftList(0, NextReceiveGift, NextReceiveGiftData, 0);
                                ((LinearLayout) findViewById(R.id.mile_next)).addView(NextReceiveGift);

                                frameNext.setOnClickListener(null);
                            }

                            ((Button) findViewById(R.id.mile_amt_next_join)).setText("영수증 적립");

                            // 다음 증정 가능한 사은품이 있을 경우
                            if (NextReceiveGiftData != null && NextReceiveGiftData.size() > 0) {
                                ((Button) findViewById(R.id.mile_amt_next_join)).setTextColor(Color.parseColor("#ffffff"));
                                ((Button) findViewById(R.id.mile_amt_next_join)).setEnabled(true);
                                ((Button) findViewById(R.id.mile_amt_next_join)).setOnClickListener(mMileAmtSaveListener);
                            } else {

                                ((Button) findViewById(R.id.mile_amt_next_join)).setTextColor(Color.parseColor("#c3c3c3"));
                                ((Button) findViewById(R.id.mile_amt_next_join)).setEnabled(false);
                                ((Button) findViewById(R.id.mile_amt_next_join)).setOnClickListener(null);
                            }

                            ((LinearLayout) findViewById(R.id.mile_amt_receipt)).setOnClickListener(mReceiptListener);

                            ((TextView) findViewById(R.id.mile_amt_accecpt)).setText(EventFunction.getComma(TotAcceptedAmt));
                            ((TextView) findViewById(R.id.mile_amt_join_amt)).setText(EventFunction.getComma(TotNetAmt));

                            ((TextView) findViewById(R.id.mile_amt_viewer).findViewById(R.id.mile_amt_min_value)).setText("0"); // 현재 기준
                            ((TextView) findViewById(R.id.mile_amt_viewer).findViewById(R.id.mile_amt_max_value)).setText(EventFunction.isAmountReplace(TotalAmt)); // 최대 기준

                            getProgressItem(TotalAmt, TotAcceptedAmt, PreSectionData);

                            // The SeekBar and ProgressBar both use TotalAmt as max and
                            // TotAcceptedAmt as progress; both must parse as ints. For example,
                            // TotalAmt "500000" with TotAcceptedAmt "120000" fills 24 percent of
                            // the bar.
                            Logger.infoLogWriter("Integer.parseInt(TotAcceptedAmt) >>>>>> "+Integer.parseInt(TotAcceptedAmt));

                            ((SeekBar) findViewById(R.id.progressBar0)).setMax(Integer.parseInt(TotalAmt));
                            ((SeekBar) findViewById(R.id.progressBar0)).setProgress(Integer.parseInt(TotAcceptedAmt));
                            // The user cannot move the progress by hand.
                            ((SeekBar) findViewById(R.id.progressBar0)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                // The value captured when a touch starts is written back on every
                                // user-driven change, so the bar always shows the server amount.
                                // The setProgress call inside onProgressChanged arrives with
                                // fromUser false, so it does not recurse.
                                int originalProgress;
                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    originalProgress = seekBar.getProgress();
                                }
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    if(fromUser) {
                                        seekBar.setProgress(originalProgress);
                                    }
                                }
                            });

                            ((ProgressBar) findViewById(R.id.progressBar1)).setMax(Integer.parseInt(TotalAmt));
                            ((ProgressBar) findViewById(R.id.progressBar1)).setProgress(Integer.parseInt(TotAcceptedAmt));

                            // Each gift section's startAmt is handed to drawProgress in the order
                            // of PreSectionData.
                            ArrayList<String> amts = new ArrayList<String>();

                            for (int i = 0; i < PreSectionData.size(); i++) {
                                amts.add(PreSectionData.get(i).get("startAmt"));
                            }
                            drawProgress(amts);

                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.z)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.a)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.b)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.c)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.d)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.e)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.f)).setVisibility(View.VISIBLE);
                            ((LinearLayout) findViewById(R.id.mile_amt_detail).findViewById(R.id.criteria)).setVisibility(View.VISIBLE);

                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_z_content)).setText(EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Pre_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Pre_End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_b_content)).setText(EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Sav_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Sav_End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_c_content)).setText(EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Pay_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat((String) Mile_Amt.setDetail().get("Pay_End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_d_content)).setText((CharSequence) Mile_Amt.setDetail().get("Pre_Cust"));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_e_content)).setText((CharSequence) Mile_Amt.setDetail().get("Pre_Gift"));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_f_content)).setText((CharSequence) Mile_Amt.setDetail().get("Exc_Md"));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.criteria_content)).setText("영수증 취소 시, 해당 영수증이 적립된 마일리지도 차감됩니다.");
                        }
                        // The loading indicator is hidden and the presentation area shown whenever
                        // Result is non-null, even if mapping failed.
                        showLoading(CONTEXT, false);
                        ((LinearLayout)findViewById(R.id.presentation)).setVisibility(View.VISIBLE);
                    }
                    break;
                case 112:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try{
                            // Mapping uses whatever mIdx holds when this response arrives, not a
                            // fixed index.
                            if(IsMappingData(mIdx, Result)) {

                                Bundle data = new Bundle();
                                data.putInt("idx", 0);
                                data.putInt("flag", 2);

                                // toString throws if mapping left GiftConnData or EventGiftData
                                // null. The catch below then skips navigation.
                                Logger.infoLogWriter("GiftConnData.toString() >>>>>> " + GiftConnData.toString());
                                Logger.infoLogWriter("EventGiftData.toString() >>>>>> " + EventGiftData.toString());

                                data.putSerializable("GiftConnData", GiftConnData);
                                data.putSerializable("EventGiftData", EventGiftData);
                                data.putString("startTime", startTime);
                                data.putString("endTime", endTime);
                                data.putString("payAmt", payAmt);

                                startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        showLoading(CONTEXT, false);
                    }
                    break;
                case 114:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try{
                            if(IsMappingData(mIdx, Result)) {
                                // cancelType "20" goes to screen 114 with payment and voucher
                                // data; any other value goes to 115 with the mapped gift lists.
                                if(Result.getString("cancelType").equals("20")) {
                                    Bundle data = new Bundle();
                                    data.putInt("idx", 2);
                                    data.putInt("flag", mIdx);
                                    data.putString("GiftNo", GiftNo);
                                    data.putString("PayAmt", payAmt);
                                    data.putString("voucherPayAmt", voucherPayAmt);
                                    Logger.infoLogWriter("EventDetailActivity voucherPayAmt >>>>>> " + voucherPayAmt);
                                    data.putString("PaySeq", PaySeq);
                                    data.putString("CardList", Result.getString("voucherList"));
                                    data.putString("JoinType", joinType);
                                    data.putString("RoundNo", RoundNo);
                                    data.putString("ReserveAmt", reserveAmt);
                                    data.putString("StartAmt", startAmt);
                                    // WayCd "10" goes with the round detail (mIdx 2) and "20" with
                                    // the amount detail (mIdx 3). Any other mIdx sends no WayCd,
                                    // Ym, PrNo or RegStoreCd.
                                    if(mIdx == 2) {
                                        data.putString("WayCd", "10");
                                        data.putString("Ym", (String) Mile_Round.setDetail().get("Ym"));
                                        data.putString("PrNo", (String) Mile_Round.setDetail().get("Pr_No"));
                                        data.putString("RegStoreCd", (String) Mile_Round.setDetail().get("Reg_Store_Cd"));
                                    }else if(mIdx == 3){
                                        data.putString("WayCd", "20");
                                        data.putString("Ym", (String) Mile_Amt.setDetail().get("Ym"));
                                        data.putString("PrNo", (String) Mile_Amt.setDetail().get("Pr_No"));
                                        data.putString("RegStoreCd", (String) Mile_Amt.setDetail().get("Reg_Store_Cd"));
                                    }
                                    startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 114, data));
                                }else {
                                    Bundle data = new Bundle();
                                    data.putInt("idx", 1);
                                    data.putInt("flag", 2);
                                    Logger.infoLogWriter("GiftConnData.toString() >>>>>> " + GiftConnData.toString());
                                    Logger.infoLogWriter("EventGiftData.toString() >>>>>> " + EventGiftData.toString());
                                    data.putSerializable("GiftConnData", GiftConnData);
                                    data.putSerializable("EventGiftData", EventGiftData);
                                    data.putString("startTime", startTime);
                                    data.putString("endTime", endTime);
                                    data.putString("payAmt", payAmt);

                                    startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        showLoading(CONTEXT, false);
                    }
                    break;
                case 116: // 쿠폰형
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
                        // The coupon list is bound only when mapping index 5 succeeds; otherwise
                        // the previous adapter stays.
                        if (IsMappingData(5, Result)) {
                            mExtCpnAdapter = new ExtCpn_Adapter(CONTEXT, CouponData);
                            mExtCpnList.setAdapter(mExtCpnAdapter);
                        }
                        showLoading(CONTEXT, false);
                    }

                    break;
                default:
                    break;
            }
        }
    };

}
