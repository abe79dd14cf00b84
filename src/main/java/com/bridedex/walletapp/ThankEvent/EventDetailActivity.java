/*
 * Shows the detail screen for one thank-you event in one of six panels, chosen by the "idx" value
 * of the "activityData" bundle: getBundleData builds all six panels, stores the event object and
 * calls that panel's ContainerManager.onResume, which starts a request through doNetWokManager.
 * Replies come back as messages to mResponseHandler, which parses them with IsMappingData into
 * shared list and string fields and then fills views and adapters. Taps set JoinFlag and post it
 * to mPopup, whose dialogs pass the choice to mJoinListener or mGiftReceiveListener; these send
 * join, gift or cancel requests, and their replies again reach mResponseHandler and open the next
 * screen. When a main voucher number exists, it is first RSA-encrypted with a key fetched under
 * trCode 127, which runs through handlingSequence, responseGetEncKey and requestEvent. The steps
 * pass data to each other only through fields, so each listener must set its fields before posting
 * its message.
 */
package com.bridedex.walletapp.ThankEvent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventFindTopData;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Data.EventTodayJoinData;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpManager;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpParameter;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.data.TagFilterSS102;
import com.bridedex.walletapp.data.TagFilterSS103;
import com.bridedex.walletapp.data.TagFilterSS104;
import com.bridedex.walletapp.data.TagFilterSS106;
import com.bridedex.walletapp.data.TagFilterSS107;
import com.bridedex.walletapp.data.TagFilterSS108;
import com.bridedex.walletapp.data.TagFilterSS109;
import com.bridedex.walletapp.data.TagFilterSS110;
import com.bridedex.walletapp.data.TagFilterSS111;
import com.bridedex.walletapp.data.TagFilterSS113;
import com.bridedex.walletapp.data.TagFilterSS115;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.DateUtility;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Event detail screen. mResponseHandler fills the single, find-top, mileage round,
 * mileage amount and coupon views from server results.
 *
 * Every popup is created with the static CONTEXT as its owner, so CONTEXT must point at the live
 * instance whenever a handler message or click listener runs.
 *
 * Screen that sends the thank-event detail, list, join, cancel and add-sum requests, and every
 * reply comes back through mResponseHandler. Each call pairs a 2xx code, the cookie of the
 * matching TagFilterSS1xx class and a trailing code one above that class number, e.g. 203,
 * TagFilterSS103, 104. Keep the three in step when adding a call.
 *
 * Activity state for the event detail screen. Every list holds string maps keyed by the server's
 * own field names. IsMappingData fills these lists, and a response of the same type replaces a
 * list with a fresh one only when its matching key is present.
 *
 * Screen for one thank-you event; row views inflated here may attach to mRoot.
 */
public class EventDetailActivity extends IActivityCommon {

    public static final String NAME = "EventDetailActivity";
    /**
     * Assigned in onCreate and not cleared in onDestroy. Every EventHttpManager, showLoading call,
     * LocalData lookup and dialog in this class uses it, so an instance created later takes over
     * all of them, including replies to requests that an earlier instance sent.
     */
    public static EventDetailActivity CONTEXT;

    /**
     * Cast from getParent() in onCreate. With no parent it stays null; a parent of any other type
     * makes the cast throw in onCreate.
     */
    public ActivityGroupActivity mParent = null;
    /**
     * Holds only the most recent dialog. Each new EventDialog replaces it, and mConfirmListener,
     * mJoinListener, mGiftReceiveListener and the adapter listeners dismiss whatever it holds when
     * the button is clicked, so a second dialog opened on top of a first leaves the first
     * unreachable.
     */
    public EventDialog mEventDialog = null; // 팝업창

    /**
     * Frame that holds the six panel layouts on top of each other. InitContentLayout looks it up
     * again after removing the old panels from it.
     */
    private FrameLayout Content;
    /**
     * One inflated panel per idx value 0 to 5, in the same order as TopLayout and mContainer.
     * InitContentLayout removes the previous six from Content before it replaces this array, so
     * reloading does not stack panels.
     */
    private LinearLayout[] ContentsLayout;
    private RelativeLayout[] TopLayout;
    private LayoutInflater inf;
    /**
     * Passed as the parent of every inflate call in this class. While it stays null, each inflate
     * returns the new layout's root without attaching it anywhere, and the caller adds the view
     * itself.
     */
    private ViewGroup mRoot = null;

    /**
     * The header and footer views are inflated once per InitContentLayout by the Single_Detati,
     * FindTop_Detati and MileRnd_Detati init methods. The response cases attach them to the lists
     * and fill them.
     */
    private LinearLayout mViewHeaderSingle = null;
    private LinearLayout mViewFooterSingle = null;
    private LinearLayout mViewHeaderFindTop = null;
    private LinearLayout mViewFooterMile = null;
    /**
     * The list fields are looked up through the activity in each ContainerManager.init, after
     * InitContentLayout has added the panels to Content.
     */
    private ListView mSingleList = null;
    private ListView mFindTopList = null;
    private ExpandableListView mMileRndList = null;
    private ListView mExtCpnList = null;
    private ListView mTdyJoinList = null;

    // Local variable
    private int mIdx    = 0;
    /**
     * Values used in the code: 1 single join, 2 find-top join, 3 receipt save, 4 receipt view, 5
     * and 6 round gift receive and cancel, 7 and 8 amount gift receive and cancel. IsMappingData
     * cases 2 and 3 also read it to decide whether a reply is a gift reply, so it must still hold
     * 5 to 8 when that reply arrives.
     */
    private int JoinFlag = 0;               // 팝업 메세지 구분 Flag
    /**
     * Shared by all six containers. Single_Detati, FindTop_Detati, TdyJoinEvt and ExtCpn load
     * their list only while it is false and then set it, while MileRnd_Detati and MileAmt_Detati
     * ignore it and reload on every call.
     */
    private boolean isInit = false;
    /**
     * The "activityData" bundle of the intent being processed. setBundleData reads the event
     * object from its "Data" key.
     */
    private Bundle bundle = null;
    /**
     * Reused for outgoing screen extras and for the key request. requestGetEncKey hands it to the
     * net task, so the values put here come back as outState in responseGetEncKey. Several
     * handlers declare a local Bundle of the same name instead.
     */
    private Bundle data = null;
	/**
	 * Replaced by the "Store_Code" value of LocalData in getBundleData before any request is sent.
	 */
	private String StoreCd = "01";
    private String Apikey = null;
    /**
     * The last JSON reply taken from mResponseHandler; each response case overwrites it before
     * parsing.
     */
    private JSONObject Result = null;

    private EventSingleData Single = null;
    private EventFindTopData FindTop = null;
    private EventRoundData Mile_Round = null;
    private EventAmtData Mile_Amt = null;
    private EventTodayJoinData TdtJoin = null;
    /**
     * Rebuilt on each 110 reply with one element per gift section; see the 110 case.
     */
    private ArrayList<EventRoundData> Mile_Round_Data;

	/**
	 * Scratch map reused by every parse loop and the join builders. Each row gets a new HashMap
	 * assigned here before it is filled and added, so rows already added are not changed by the
	 * next one.
	 */
	private HashMap<String, String> maps = null;
    private ArrayList<HashMap<String, String>> LocalData;
    /**
     * Receipt subset built by FindTop_Adapter.isClickListener and by
     * TdyJoin_Adapter.mJoinAddListener. requestEvent passes it to doAddSum when the key reply
     * arrives.
     */
    private ArrayList<HashMap<String, String>> mapData = null;
    /**
     * Join entries built by mJoinListener cases 1 and 2. requestEvent reads it after the key
     * reply, so it must not be rebuilt while a key request is pending.
     */
    private ArrayList<HashMap<String, String>> Event = null;
    /**
     * ReceiptData is replaced by IsMappingData for types 0 to 4 and by onActivityResult. Case 3
     * sets it to null when the amount event has no receipts, which mReceiptListener checks for.
     */
    private ArrayList<HashMap<String, String>> ReceiptData = null;
    /**
     * Receipts that can still be used. In case 2 it is an empty list when the server sends none,
     * and in case 3 it becomes null, so mMileSaveListener and mMileAmtSaveListener test both null
     * and size.
     */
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
    private ArrayList<HashMap<String, String>> BarNoData = null;

    /**
     * JSON text of the form {"receipt":[...]} built by the receipt listeners just before they post
     * 3 or 4 to mPopup. goNextActivity sends it on as the "Receipt" extra.
     */
    private String Receipt = null;
    /**
     * Set to "11" by mMileSaveListener, "12" by the joined round row, "21" by mMileAmtSaveListener
     * and "22" by mReceiptListener, then passed on by goNextActivity.
     */
    private String BizFg = null;
    /**
     * One-based round number as a string, e.g. "3" for the third group. Set by mMileSaveListener
     * and the round adapter listeners.
     */
    private String RoundNo = null;
    private String ReceiveYn = null;
    /**
     * Amount totals as strings from the 111 reply. TotAcceptedAmt also drives the progress bars
     * and becomes reserveAmt for the amount gift listeners.
     */
    private String TotAcceptedAmt = null;
    private String TotNetAmt = null;
    private String TotalSection = null;
    /**
     * Maximum amount on the progress scale, also the divisor in getProgressItem; a "0" value would
     * make those percentages infinite.
     */
    private String TotalAmt = null;
    private String ReceiveGiftCnt = null;
    /**
     * The inflated current and next gift views. The 111 case removes the old ones from their
     * frames before it inflates new ones.
     */
    private View CurrentReceiveGift = null;
    private View NextReceiveGift = null;
    private ViewFlipper CurrentGiftlist = null;
    private ViewFlipper NextGiftlist = null;
    private String NextReceiveGiftCnt = null;
    private String TodayYmd = null;
    /**
     * "count" values of the selected rows. The 104 and 109 cases and the checkbox listeners add to
     * it; mPopup compares its size with EventMaxCount, and mJoinListener turns it into Event.
     */
    private ArrayList<String> TrNoList = new ArrayList<>();
	/**
	 * Maximum number of rows that one join may contain, parsed from "eventRegMaxCnt" by
	 * IsMappingData types 0 and 1.
	 */
	private int EventMaxCount = 0;
    /**
     * Running totals of the selected rows. The 104 and 109 cases add to them, isAmtCalculation
     * adds or subtracts one row, and onActivityResult resets and sums them again.
     */
    private int Total_TotAcceptedAmt = 0;
    private int Total_TotNetAmt = 0;
    private int Total_TotPayAmt = 0;
    private String payAmt = "";
    private String startTime = "";
    private String endTime = "";
    private String GiftNo = "";
    private String Ym = "";
    private String PrNo = "";
    private String RegStoreCd = "";
    private String PaySeq = "";
    private String VoucherNo = "";
    private String VoucherPinNo = "";
    private String OrgStoreCd = "";
    private String storeCd = "";
    private String voucherPayAmt = "";
    private String joinType = null;
    private String reserveAmt = null;
    private String startAmt = null;
    /**
     * Scratch total of one round's accepted amounts, written by MileRound_Adapter.getChildView.
     */
    private int sum = 0;

    private Single_Adapter mSingleAdapter;
    private FindTop_Adapter mFindTopAdapter;
    private MileRound_Adapter mMileRndAdapter;
    private ExtCpn_Adapter mExtCpnAdapter;
    private TdyJoin_Adapter mTdyJoinAdapter;
    /**
     * One manager per panel, indexed like ContentsLayout and recreated by InitContentLayout.
     */
    private ContainerManager[] mContainer;

    /**
     * Decimal strings of the RSA key from the last successful key reply. translateEnc reads them,
     * and they are static, so every instance shares them.
     */
    public static String publicModulus;
    public static String publicExponent;


    // Refresh handler: shows loading and reloads data for the requested index
    private Handler mRefresh = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what codes 2 and 3 are handled; any other message is ignored. Each case turns
            // the loading indicator on before calling doNetWokManager, so it is already showing
            // while the request runs. The reload is no gift request: a gift flag (5-8) left by an
            // earlier popup must not make its answer read as a gift reply.
            JoinFlag = 0;
            switch ( msg.what ){
                case 2:
                    showLoading(CONTEXT, true);
                    doNetWokManager(2);
                    break;
                case 3:
                    showLoading(CONTEXT, true);
                    doNetWokManager(3);
                    break;
            }
        }
    };


    //------------------------------------------------------------
    // Top Contents Containner
    //------------------------------------------------------------
	interface ContainerManager
	{
		/**
		 * Called for all six panels by InitContentLayout right after each panel is added to
		 * Content, so views can be found through the activity.
		 */
		public void init();
		
		/**
		 * Called by setBundleData for the selected panel only; each implementation starts its
		 * panel's request.
		 */
		public void onResume();
	}

    /**
     * Used only by the network-failure dialog: dismissing it also finishes the screen that CONTEXT
     * holds.
     */
    private View.OnClickListener mErrorListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mEventDialog.dismiss();
            CONTEXT.finish();
        }
    };

    // Handles the server responses; msg.what is the request code, msg.obj the JSON result.
    private Handler mResponseHandler = new Handler() {
        @Override
        public void handleMessage(final Message rMessage) {
            // Each case number is the trailing code given to EventHttpManager: 103 join, 104
            // single detail, 105 join list, 107 join cancel, 108 add sum, 109 find-top, 110 round,
            // 111 amount, 112 gift receive, 114 gift cancel, 116 coupons, and -1 for failure.
            // Except 111, every case hides the loading indicator only inside its null check, so a
            // reply without a JSON object leaves it showing.
            switch (rMessage.what) {
                // 실패
                case -1:
                    // The loading indicator is hidden first, so the dialog is not covered by it.
                    showLoading(CONTEXT, false);
                    mEventDialog = new EventDialog(CONTEXT
                            , "알림"
                            , "네트워크 연결상태가 좋지않습니다.\n다시 시도해주세요."
                            , "확인"
                            , mErrorListener);
                    mEventDialog.show();
                    break;
                case 103:
                    // Join reply: nothing is parsed here; the whole reply is passed on as the
                    // "GiftList" string.
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try {
                            data = new Bundle();
                            data.putInt("idx", 0);
                            // JoinFlag 1 means the single join started the request, and any other
                            // value gives flag 1; the next screen receives this flag with idx 0.
                            if(JoinFlag == 1) {
                                data.putInt("flag", 0);
                            }else{
                                data.putInt("flag", 1);
                            }
                            data.putString("GiftList", Result.toString());
                            // The target activity comes from AppDefinition for code 115 with
                            // CONTEXT as the caller.
                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                        showLoading(CONTEXT, false);
                    }

                    break;
                case 104:
                    // Single detail reply. IsMappingData type 0 fills SingleData, ReceiptData,
                    // PreSectionData and EventMaxCount, and on failure nothing below the mapping
                    // check runs except hiding the loading indicator.
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
                        if(IsMappingData(0, Result)) {
                            if (SingleData != null) {
                                if (SingleData.size() > 0) {
                                    // The totals are not reset here, so they add to whatever they
                                    // hold. Each row with findtopEventYn "Y" adds its amounts and
                                    // its "count" to TrNoList; for example two such rows with
                                    // totPayAmt 10000 and 20000 give Total_TotPayAmt 30000 and
                                    // TrNoList ["1","2"].
                                    for (int i = 0; i < SingleData.size(); i++) {
                                        if (SingleData.get(i).get("findtopEventYn").equals("Y")) {
                                            Total_TotAcceptedAmt += Integer.parseInt(SingleData.get(i).get("totAcceptedAmt"));
                                            Total_TotNetAmt += Integer.parseInt(SingleData.get(i).get("totNetAmt"));
                                            Total_TotPayAmt += Integer.parseInt(SingleData.get(i).get("totPayAmt"));
                                            TrNoList.add(SingleData.get(i).get("count"));
                                        }
                                    }
                                }
                            }

                            // Splits the total into number and unit parts over four header
                            // TextViews, with text sizes 29 and 20.
                            EventFunction.isAmountReplaceAdd2(EventFunction.getString(Total_TotPayAmt), (TextView) mViewHeaderSingle.findViewById(R.id.num01), (TextView) mViewHeaderSingle.findViewById(R.id.txt01), (TextView) mViewHeaderSingle.findViewById(R.id.num02), (TextView) mViewHeaderSingle.findViewById(R.id.txt02), 29, 20, "#333333");

                            // getJoinType decides from the formatted total whether joining is
                            // possible, and setVisbleLayout shows either the join area with the
                            // enabled button or the no-purchase message.
                            setVisbleLayout(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))), (LinearLayout)mViewHeaderSingle.findViewById(R.id.single_name), ((TextView)mViewHeaderSingle.findViewById(R.id.a)), ((TextView)mViewHeaderSingle.findViewById(R.id.b)), ((TextView)mViewHeaderSingle.findViewById(R.id.info)),  ((RelativeLayout)mViewHeaderSingle.findViewById(R.id.single_join_btn)));
                            // Set after the header is ready, so a tap on the join views posts 1 to
                            // mPopup.
                            JoinFlag = 1;

                            ((LinearLayout) mViewHeaderSingle.findViewById(R.id.single_join)).setOnClickListener(mEventJoinListener);
                            ((RelativeLayout) mViewHeaderSingle.findViewById(R.id.single_join_btn)).setOnClickListener(mEventJoinListener);
                            ((TextView) mViewHeaderSingle.findViewById(R.id.single_title)).setText((CharSequence) Single.setDetail().get("Pr_Nm"));
                            ((TextView) mViewHeaderSingle.findViewById(R.id.single_content)).setText(Html.fromHtml(EventFunction.getHtmlString(4, EventFunction.getString(Total_TotNetAmt), EventFunction.getString(Total_TotAcceptedAmt), EventFunction.getString(Total_TotPayAmt))));

                            // The header and footer are added before setAdapter, which older
                            // ListView versions require.
                            mSingleAdapter = new Single_Adapter(CONTEXT, SingleData);
                            mSingleList.addHeaderView(mViewHeaderSingle);
                            mSingleList.addFooterView(mViewFooterSingle);
                            // Multiple-choice mode lets several rows be selected at once; the
                            // selection itself is tracked in TrNoList.
                            mSingleList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            mSingleList.setAdapter(mSingleAdapter);

                            // The footer shows the event period and the "Pre_Gift", "Pre_Cust" and
                            // "Exc_Md" texts from the Single detail map.
                            EventFunction.isText(CONTEXT, ((TextView) mViewFooterSingle.findViewById(R.id.evt_detail_title)), 13, 1, "상세내용");

                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat(Single.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Single.setDetail().get("End_Ymd")));
                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_d_content)).setText((CharSequence)Single.setDetail().get("Pre_Gift"));
                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_e_content)).setText((CharSequence)Single.setDetail().get("Pre_Cust"));
                            ((TextView)mViewFooterSingle.findViewById(R.id.evt_detail_f_content)).setText((CharSequence)Single.setDetail().get("Exc_Md"));
                        }
                        showLoading(CONTEXT, false);
                    }
                    break;
                case 105:
                    // Join list reply. IsMappingData type 4 fills JoinEventData, ReceiptData and
                    // JoinReceiptData; the adapter shows JoinEventData only.
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
                        if(IsMappingData(4, Result)) {
                            mTdyJoinAdapter = new TdyJoin_Adapter(CONTEXT, JoinEventData);
                            mTdyJoinList.setAdapter(mTdyJoinAdapter);
                        }
                        showLoading(CONTEXT, false);
                    }

                    break;
                // Join cancel reply, sent by doJoinEventCancel from TdyJoin_Adapter.
                case 107:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if(Result != null) {
                        try{
                            // cancelType "20" sends the cancel fields saved in the fields by
                            // mEventCancelListener, plus the reply's voucherList, to the 114
                            // screen with idx 2; any other type sends the whole reply to the 115
                            // screen with idx 1. A missing key throws, which is caught, and the
                            // loading indicator is still hidden.
                            if(Result.getString("cancelType").equals("20")) {
                                Bundle data = new Bundle();
                                data.putInt("idx", 2);
                                data.putInt("flag", 0);
                                data.putString("GiftNo", GiftNo);
                                data.putString("Ym", Ym);
                                data.putString("PrNo", PrNo);
                                // The "OrgStoreCd" extra carries storeCd, the "Store_Cd" value of
                                // the cancelled row.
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
                // Add-sum reply from doAddSum: the whole reply goes to the 115 screen with idx 0
                // and flag 4.
                case 108:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try{
                            Bundle data = new Bundle();
                            data.putInt("idx", 0);
                            data.putInt("flag", 4);
                            data.putString("GiftList", Result.toString());
                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        showLoading(CONTEXT, false);
                    }
                    break;
                // Find-top reply. It follows the 104 steps, with the find-top header, HTML
                // template 8 instead of 4, no footer, and JoinFlag 2.
                case 109:
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
                        if(IsMappingData(1, Result)) {
                            // Same accumulation as in the single case: only rows with
                            // findtopEventYn "Y" add to the totals and to TrNoList.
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
                            // JoinFlag 2 makes mJoinListener take the per-row ym, prNo and
                            // regStoreCd values when building Event.
                            JoinFlag = 2;

                            ((LinearLayout) mViewHeaderFindTop.findViewById(R.id.findtop_join)).setOnClickListener(mEventJoinListener);
                            ((RelativeLayout) mViewHeaderFindTop.findViewById(R.id.findtop_join_btn)).setOnClickListener(mEventJoinListener);
                            ((TextView) mViewHeaderFindTop.findViewById(R.id.findtop_title)).setText((CharSequence) FindTop.setDetail().get("Pr_Nm"));
                            ((TextView) mViewHeaderFindTop.findViewById(R.id.findtop_content)).setText(Html.fromHtml(EventFunction.getHtmlString(8, EventFunction.getString(Total_TotNetAmt), EventFunction.getString(Total_TotAcceptedAmt), EventFunction.getString(Total_TotPayAmt))));

                            // The find-top adapter shares SingleData with the totals above, so
                            // both read the same rows.
                            mFindTopAdapter = new FindTop_Adapter(CONTEXT, SingleData);
                            mFindTopList.addHeaderView(mViewHeaderFindTop);
                            mFindTopList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            mFindTopList.setAdapter(mFindTopAdapter);
                        }
                        showLoading(CONTEXT, false);
                    }

                    break;
                case 110: // 마일리지 (회차)메인
                    // Round reply. Unless JoinFlag is 5 or 6, IsMappingData type 2 fills
                    // MileRouEventData, ReceiptData, GiftSectionData, GiftInfoData and
                    // JoinReceiptData.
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

                            // Marks the event as joined in the detail map, so the next
                            // doNetWokManager(2) sends "Y" as the last APP_IF_089 value.
                            Mile_Round.setDetail().put("Join_Event_Yn", "Y");

                            ((TextView) findViewById(R.id.mail_rnd_title)).setText((CharSequence) Mile_Round.setDetail().get("Pr_Nm"));
                            ((TextView) findViewById(R.id.mail_rnd_term)).setText(EventFunction.convertDateFormat(Mile_Round.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Round.setDetail().get("End_Ymd")));

                            // The receipt button is locked, with the completed label and no
                            // listener, in two cases. The first is when the participation count
                            // reaches Cm_Max_Cnt; for example, Cm_Max_Cnt "3" with 3 rows locks
                            // it. The second is when the last participation row's reserveYmd
                            // equals today. An empty participation list skips the second test.
                            if((MileRouEventData != null && (Integer.parseInt(Mile_Round.setDetail().get("Cm_Max_Cnt"))<=MileRouEventData.size())) || ((MileRouEventData != null)&&(MileRouEventData.size() > 0)&&(MileRouEventData.get(MileRouEventData.size()-1).get("reserveYmd").equals(DateUtility.getToday())))) {
                                ((Button) findViewById(R.id.mail_rnd_add)).setText("영수증 적립 완료");
                                ((Button) findViewById(R.id.mail_rnd_add)).setOnClickListener(null);
                            }else{
                                ((Button) findViewById(R.id.mail_rnd_add)).setText("+ 여기를 눌러 영수증을 적립하세요.");
                                ((Button) findViewById(R.id.mail_rnd_add)).setOnClickListener(mMileSaveListener);
                            }

                            // One EventRoundData per gift section, each built from the same four
                            // lists; the adapter picks each group's data by groupPosition. With
                            // three sections the list holds three elements and the adapter shows
                            // three groups.
                            Mile_Round_Data = new ArrayList<EventRoundData>();

                            for (int i = 0; i < GiftSectionData.size(); i++) {
                                Mile_Round_Data.add(new EventRoundData(GiftSectionData, GiftInfoData, MileRouEventData, ReceiptData));
                            }

                            mMileRndAdapter = new MileRound_Adapter(CONTEXT, Mile_Round_Data);
                            // Removing the footer before adding it again keeps one footer when the
                            // round panel reloads on a later resume.
                            mMileRndList.removeFooterView(mViewFooterMile);
                            mMileRndList.addFooterView(mViewFooterMile);
                            mMileRndList.setAdapter(mMileRndAdapter);

                            // Every group is expanded once after setAdapter, so all gift rows show
                            // without a tap.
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

                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_z_content)).setText(EventFunction.convertDateFormat(Mile_Round.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Round.setDetail().get("End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat(Mile_Round.setDetail().get("Pre_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Round.setDetail().get("Pre_End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_b_content)).setText(EventFunction.convertDateFormat(Mile_Round.setDetail().get("Sav_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Round.setDetail().get("Sav_End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_c_content)).setText(EventFunction.convertDateFormat(Mile_Round.setDetail().get("Pay_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Round.setDetail().get("Pay_End_Ymd")));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_d_content)).setText((CharSequence) Mile_Round.setDetail().get("Pre_Gift"));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_e_content)).setText((CharSequence) Mile_Round.setDetail().get("Pre_Cust"));
                            ((TextView) mViewFooterMile.findViewById(R.id.evt_detail_f_content)).setText((CharSequence) Mile_Round.setDetail().get("Exc_Md"));
                            ((TextView) mViewFooterMile.findViewById(R.id.criteria_content)).setText("영수증 취소 시, 해당 영수증이 적립된 마일리지도 차감됩니다.");
                        }
                        showLoading(CONTEXT, false);
                    }
                    break;
                // Amount reply. Unless JoinFlag is 7 or 8, IsMappingData type 3 fills the totals,
                // section lists, current and next gift lists and receipt lists.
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

                            // As in the round case, the next doNetWokManager(3) then sends "Y" as
                            // the last APP_IF_090 value.
                            Mile_Amt.setDetail().put("Join_Event_Yn", "Y");

                            ((TextView) findViewById(R.id.mile_amt_title)).setText((CharSequence) Mile_Amt.setDetail().get("Pr_Nm"));
                            ((TextView) findViewById(R.id.mile_amt_term)).setText(EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Amt.setDetail().get("End_Ymd")));

                            // When the first current gift has multiYn "Y" the label shows a count
                            // of 1; otherwise it shows ReceiveGiftCnt, e.g. "3" gives 3.
                            if(ReceiveGiftData != null && ReceiveGiftData.size() > 0 && ReceiveGiftData.get(0).get("multiYn").equals("Y")) {
                                ((TextView) findViewById(R.id.mile_amt_current_gift)).setText("증정 가능 1종");
                            }else{
                                ((TextView) findViewById(R.id.mile_amt_current_gift)).setText("증정 가능 " + ReceiveGiftCnt + "종");
                            }

                            // The view from the previous reply is removed from the touch frame and
                            // the current list is cleared before new views are added, so a reload
                            // does not stack them.
                            FrameLayout frameCurrent = ((FrameLayout)findViewById(R.id.fl_touch_current));
                            frameCurrent.removeView(CurrentReceiveGift);
                            ((LinearLayout)findViewById(R.id.mile_current)).removeAllViews();

                            // After the parsing branch of IsMappingData type 3, ReceiveGiftData is
                            // never null, because both outcomes of the receiveGiftList test assign
                            // a list.
                            Logger.infoLogWriter("ReceiveGiftData.toString() >>>>>> "+ReceiveGiftData.toString());
                            if (ReceiveGiftData != null && ReceiveGiftData.size() > 0) {
                                // More than one gift kind shows a flipper that turns every 2500
                                // ms; exactly one shows the single-gift layout (type 1) with no
                                // flipping.
                                if (Integer.parseInt(ReceiveGiftCnt) > 1) {
                                    CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
                                    getCurrentGiftList(2, CurrentReceiveGift, ReceiveGiftData, 2500);
                                } else { // 한종일 경우는 그냥 현재 증정 가능 사은품과 겹쳐서 표기
                                    CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
                                    getCurrentGiftList(1, CurrentReceiveGift, ReceiveGiftData, 0);
                                }
                                Logger.infoLogWriter("frameCurrent.getChildCount() >>>>>> "+frameCurrent.getChildCount());
                                // The gift view goes into frameCurrent, which is also the tap
                                // target set up next.
                                frameCurrent.addView(CurrentReceiveGift);

                                // Tapping the current gifts sets JoinFlag 7, takes reserveAmt from
                                // TotAcceptedAmt and startAmt from the first gift, and opens the
                                // 131 screen with idx 3 directly instead of posting to mPopup;
                                // joinType keeps its earlier value.
                                frameCurrent.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(isEnableClickEvent()) {
                                            JoinFlag = 7;
                                            reserveAmt = TotAcceptedAmt;
                                            startAmt = ReceiveGiftData.get(0).get("startAmt");
                                            // Gift numbers and amounts are joined with commas in
                                            // list order. For gifts A (payAmt 10000, type 10) and
                                            // B (5000, type 20): GiftNo "A,B", payAmt
                                            // "10000,5000", voucherPayAmt "10000".
                                            StringBuffer strBufGiftNo = new StringBuffer();
                                            StringBuffer strBufPayAmt = new StringBuffer();
                                            for (int i = 0; i < ReceiveGiftData.size(); i++) {
                                                strBufGiftNo.append(ReceiveGiftData.get(i).get("giftNo"));
                                                strBufPayAmt.append(ReceiveGiftData.get(i).get("payAmt"));
                                                if (ReceiveGiftData.get(i).get("gifttypeCd").equals("10")) {
                                                    voucherPayAmt = ReceiveGiftData.get(i).get("payAmt");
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
                                            data.putSerializable("GiftList", ReceiveGiftData);
                                            data.putString("Ym", Mile_Amt.setDetail().get("Ym"));
                                            data.putString("PrNo", Mile_Amt.setDetail().get("Pr_No"));
                                            data.putString("regStoreCd", Mile_Amt.setDetail().get("Reg_Store_Cd"));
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
                                // With no current gift, type 0 goes to the default branch of
                                // getCurrentGiftList, which shows the no-gift text. The view goes
                                // into mile_current instead of the frame, and the frame's tap is
                                // removed.
                                CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
                                getCurrentGiftList(0, CurrentReceiveGift, ReceiveGiftData, 0);
                                ((LinearLayout) findViewById(R.id.mile_current)).addView(CurrentReceiveGift);

                                frameCurrent.setOnClickListener(null);
                            }

                            Logger.infoLogWriter("Mile_Amt.setDetail().get(GifGive_Yn) >>>>>> "+Mile_Amt.setDetail().get("GifGive_Yn"));
                            // 증정된 사은품이 있을 경우
                            if (Mile_Amt.setDetail().get("GifGive_Yn").equals("Y")) {
                                ((FrameLayout) findViewById(R.id.fl_touch_current)).removeView(CurrentReceiveGift);
                                ((FrameLayout) findViewById(R.id.fl_touch_current)).setOnClickListener(null);
                                ((LinearLayout) findViewById(R.id.ll_mileage_card)).setBackgroundResource(R.drawable.mileage_cancel_card);

                                ((Button) findViewById(R.id.mile_amt_current_join)).setText("취소");
                                ((Button) findViewById(R.id.mile_amt_current_join)).setOnClickListener(mCurrentGiftCancleListener);
                                ((TextView) findViewById(R.id.mile_amt_current_gift)).setText("증정 사은품");

                                ((LinearLayout) findViewById(R.id.mile_current)).removeAllViews();
                                // The cancel view is built from the same ReceiveGiftData:
                                // getCurrentGiftCancleList shows the first gift when multiYn is
                                // "Y", otherwise the last gift with payYn "Y".
                                CurrentReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_giftlist, ((LinearLayout) findViewById(R.id.mile_current)), false);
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

                            // Same count rule as the current label, applied to the next gifts.
                            if(NextReceiveGiftData != null && NextReceiveGiftData.size() > 0 && NextReceiveGiftData.get(0).get("multiYn").equals("Y")) {
                                ((TextView) findViewById(R.id.mile_amt_next_gift)).setText("상위 증정품 1종");
                            }else{
                                ((TextView) findViewById(R.id.mile_amt_next_gift)).setText("상위 증정품 " + NextReceiveGiftCnt + "종");
                            }

                            // Same clearing as for the current gifts, for the next-gift frame and
                            // list.
                            FrameLayout frameNext = ((FrameLayout)findViewById(R.id.fl_touch_next));
                            frameNext.removeView(NextReceiveGift);
                            ((LinearLayout)findViewById(R.id.mile_next)).removeAllViews();

                            if (NextReceiveGiftData != null && NextReceiveGiftData.size() > 0) {
                                // More than one next gift kind flips every 3500 ms, a slower turn
                                // than the current list's 2500 ms.
                                if (Integer.parseInt(NextReceiveGiftCnt) > 1) {
                                    NextReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_nextgiftlist, ((LinearLayout) findViewById(R.id.mile_next)), false);
                                    getNextGiftList(2, NextReceiveGift, NextReceiveGiftData, 3500);
                                } else { // 한종일 경우는 그냥 다음 증정 가능 사은품과 겹쳐서 표기
                                    NextReceiveGift = getLayoutInflater().inflate(R.layout.evt_mile_amt_nextgiftlist, ((LinearLayout) findViewById(R.id.mile_next)), false);
                                    getNextGiftList(1, NextReceiveGift, NextReceiveGiftData, 0);
                                }

                                frameNext.addView(NextReceiveGift);

                                // Tapping the next gifts rebuilds Receipt from JoinReceiptData,
                                // copying its "rate" value into "acceptedRate", and opens the 131
                                // screen with idx 1, the Mile_Amt object and NextReceiveGiftData.
                                // If JoinReceiptData is null, Receipt keeps its earlier value.
                                frameNext.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if(isEnableClickEvent()) {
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
                                                Receipt = ReceiptList.toString();
                                            }

                                            Logger.infoLogWriter("EventDetailActivity Receipt >>>>>> "+Receipt);
                                            data = new Bundle();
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
                                // With no next gift, the default branch of getNextGiftList shows
                                // the no-gift text and the frame's tap is removed.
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

                            // getProgressItem logs each section's share of TotalAmt; for example
                            // startAmt 300000 with TotalAmt 1000000 logs 30.0.
                            getProgressItem(TotalAmt, TotAcceptedAmt, PreSectionData);

                            Logger.infoLogWriter("Integer.parseInt(TotAcceptedAmt) >>>>>> "+Integer.parseInt(TotAcceptedAmt));

                            ((SeekBar) findViewById(R.id.progressBar0)).setMax(Integer.parseInt(TotalAmt));
                            ((SeekBar) findViewById(R.id.progressBar0)).setProgress(Integer.parseInt(TotAcceptedAmt));
                            // The user cannot move the progress by hand.
                            ((SeekBar) findViewById(R.id.progressBar0)).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                                // Holds the progress from when the user's touch began.
                                int originalProgress;
                                @Override
                                public void onStopTrackingTouch(SeekBar seekBar) {

                                }
                                @Override
                                public void onStartTrackingTouch(SeekBar seekBar) {
                                    // Saved at touch start so onProgressChanged can restore it.
                                    originalProgress = seekBar.getProgress();
                                }
                                @Override
                                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                                    if(fromUser) {
                                        // Only changes made by the user are undone; setProgress
                                        // calls made by this class pass fromUser false and stay.
                                        seekBar.setProgress(originalProgress);
                                    }
                                }
                            });

                            ((ProgressBar) findViewById(R.id.progressBar1)).setMax(Integer.parseInt(TotalAmt));
                            ((ProgressBar) findViewById(R.id.progressBar1)).setProgress(Integer.parseInt(TotAcceptedAmt));

                            // Section start amounts in server order, used for the section markers
                            // drawn by drawProgress.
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

                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_z_content)).setText(EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Amt.setDetail().get("End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Pre_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Pre_End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_b_content)).setText(EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Sav_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Sav_End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_c_content)).setText(EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Pay_Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(Mile_Amt.setDetail().get("Pay_End_Ymd")));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_d_content)).setText((CharSequence) Mile_Amt.setDetail().get("Pre_Cust"));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_e_content)).setText((CharSequence) Mile_Amt.setDetail().get("Pre_Gift"));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.evt_detail_f_content)).setText((CharSequence) Mile_Amt.setDetail().get("Exc_Md"));
                            ((TextView) findViewById(R.id.mile_amt_detail).findViewById(R.id.criteria_content)).setText("영수증 취소 시, 해당 영수증이 적립된 마일리지도 차감됩니다.");
                        }
                        // Runs whether or not parsing succeeded, so the presentation area becomes
                        // visible even after a failed parse.
                        showLoading(CONTEXT, false);
                        ((LinearLayout)findViewById(R.id.presentation)).setVisibility(View.VISIBLE);
                    }
                    break;
                // Gift receive reply from doReceiveGift. IsMappingData with mIdx 2 or 3 takes its
                // gift branch while JoinFlag is 5 or 7, filling GiftConnData, EventGiftData,
                // payAmt, startTime and endTime, and these go to the 115 screen with flag 2.
                case 112:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try{
                            if(IsMappingData(mIdx, Result)) {

                                Bundle data = new Bundle();
                                data.putInt("idx", 0);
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
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        showLoading(CONTEXT, false);
                    }
                    break;
                // Gift cancel reply from doReceiveGiftCancel, parsed the same way while JoinFlag
                // is 6 or 8.
                case 114:
                    Result = (JSONObject) rMessage.obj;

                    EventLog.d("xxxThankEventxxx", "-- ##.JSON ::  " + Result); // 콘솔로그에 보여주기

                    if (Result != null) {
                        try{
                            if(IsMappingData(mIdx, Result)) {
                                // cancelType "20" opens the 114 screen with idx 2 and the voucher
                                // list; the event keys come from Mile_Round with WayCd "10" when
                                // mIdx is 2, and from Mile_Amt with WayCd "20" when mIdx is 3.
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
                                    if(mIdx == 2) {
                                        data.putString("WayCd", "10");
                                        data.putString("Ym", Mile_Round.setDetail().get("Ym"));
                                        data.putString("PrNo", Mile_Round.setDetail().get("Pr_No"));
                                        data.putString("RegStoreCd", Mile_Round.setDetail().get("Reg_Store_Cd"));
                                    }else if(mIdx == 3){
                                        data.putString("WayCd", "20");
                                        data.putString("Ym", Mile_Amt.setDetail().get("Ym"));
                                        data.putString("PrNo", Mile_Amt.setDetail().get("Pr_No"));
                                        data.putString("RegStoreCd", Mile_Amt.setDetail().get("Reg_Store_Cd"));
                                    }
                                    startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 114, data));
                                }else {
                                    // Any other cancel type sends the parsed gift lists and times
                                    // to the 115 screen with idx 1.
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
                    // Coupon reply: IsMappingData type 5 fills CouponData for ExtCpn_Adapter.
                    Result = (JSONObject) rMessage.obj;

                    if (Result != null) {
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

    // 현재 JoinFlag 값으로 팝업창 핸들러에 메세지 전달
    private View.OnClickListener mEventJoinListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Posts whatever JoinFlag holds at tap time. The 104 and 109 cases set it to 1 or 2
            // when they attach this listener.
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
            // Each case opens a dialog, or for 3 and 4 moves on at once; the dialog buttons then
            // decide what is sent.
            switch (msg.what) {
                case 1:
                    // 선택된 회차 수가 한번에 응모 할 최대 회차수보다 크면 경고팝업창 / 아니면 참여하는 참여팝업창
                    if(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt)))){
                        // 선택회차 리스트가 비어있으면 팝업창이 출력되지 않는다.
                        if((!(TrNoList.isEmpty())) && (TrNoList.size() > 0)){
                            // Refuses when more rows are selected than EventMaxCount allows; for
                            // example EventMaxCount 2 with three selected rows shows the limit
                            // dialog and mJoinListener is not reached.
                            if (EventMaxCount < TrNoList.size()) {
                                mEventDialog = new EventDialog(CONTEXT, "증정 불가", "1회 증정 가능한 사은행사 개수는 최대 "+EventMaxCount+"건 입니다.", "확인", mConfirmListener);
                                mEventDialog.show();
                            } else {
                                // The confirm dialog shows the formatted total and passes "yes" to
                                // mJoinListener, which still reads JoinFlag 1.
                                mEventDialog = new EventDialog(CONTEXT, "사은행사 참여", "사은행사에 참여하시겠습니까?\n모바일 상품권 "+EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))+" 증정", "아니오", "예", mConfirmListener, mJoinListener);
                                mEventDialog.show();
                            }
                        }
                    }
                    break;
                // Same checks as case 1, for the find-top panel.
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
                    // Cases 3 and 4 show no dialog: goNextActivity uses BizFg, RoundNo and Receipt
                    // as the listener that posted the message left them.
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
                // Cases 5 to 8 all confirm through mGiftReceiveListener, which picks the request
                // from JoinFlag, so JoinFlag must not change while the dialog is open.
                case 5:
                    mEventDialog = new EventDialog(CONTEXT, "증정품 받기", "증정품을 받으시겠습니까?", "아니오", "예", mConfirmListener, mGiftReceiveListener);
                    mEventDialog.show();
                    break;
                case 6:
                    mEventDialog = new EventDialog(CONTEXT, "증정 취소", "취소하시겠습니까?\n지급된 증정품도 같이 취소됩니다.", "아니오", "예", mConfirmListener, mGiftReceiveListener);
                    mEventDialog.show();
                    break;
                case 7:

                    // Reads the first gift, which exists because mCurrentGiftListener is attached
                    // only when ReceiveGiftData is not empty.
                    Logger.infoLogWriter("ReceiveGiftData.get(0).get(gifttypeCd) >>>>>> " + ReceiveGiftData.get(0).get("gifttypeCd"));
                    Logger.infoLogWriter("ReceiveGiftData.size() >>>>>> " + ReceiveGiftData.size());
                    // 증정품 유형이 30이 아니고 여러 개이면 증정품 선택 화면으로 이동
                    if(!ReceiveGiftData.get(0).get("gifttypeCd").equals("30") && ReceiveGiftData.size() > 1){
                        data = new Bundle();
                        data.putInt("idx", 3);
                        data.putSerializable("GiftList", ReceiveGiftData);
                        data.putString("Ym", Mile_Amt.setDetail().get("Ym"));
                        data.putString("PrNo", Mile_Amt.setDetail().get("Pr_No"));
                        data.putString("regStoreCd", Mile_Amt.setDetail().get("Reg_Store_Cd"));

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
                    // Same dialog as case 6; mGiftReceiveListener sends the amount cancel because
                    // JoinFlag is 8.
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

            // isEnableClickEvent comes from the base class and gates this tap.
            if (isEnableClickEvent()) {

                // IsMappingData type 3 sets ReceiptData to null when the amount event has no
                // receipt list, which leads to this notice.
                if (ReceiptData == null) {
                    mEventDialog = new EventDialog(CONTEXT, "알림", "이전에 적립하신 내역이 없습니다.", "확인", mConfirmListener);
                    mEventDialog.show();
                } else {
                    // "22" is sent on by goNextActivity as the "BizFg" extra.
                    BizFg = "22"; // 영수증 보기

                    // 선택한 개별록 참여 영수증 리스트를 JSON 타입으로 변환.
                    JSONObject ReceiptList = null;
                    try {
                        // ReceiptList is created first inside the try, so a put that throws still
                        // leaves a non-null, partly filled object for toString below.
                        ReceiptList = new JSONObject();

                        JSONArray Array = new JSONArray();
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
                            // Reads ReceiptData's own "acceptedRate" value, which IsMappingData
                            // type 3 copies from the server's "rate".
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
                    Receipt = ReceiptList.toString(); // 최종완성된 JSON 정보
                    // JoinFlag 4 makes mPopup go straight to goNextActivity(mIdx) without a
                    // dialog.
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
            // The dialog is dismissed before any request starts, so the loading indicator shown by
            // the request is not behind it.
            mEventDialog.dismiss();
            switch (JoinFlag) {
                case 1:
                    // 선택한 회차의 참여 정보 생성
                    Event = new ArrayList<HashMap<String, String>>();
                    for (int j = 0; j < TrNoList.size(); j++) {
                        for (int i = 0; i < SingleData.size(); i++) {
                            if (SingleData.get(i).get("count").equals(TrNoList.get(j))) {
                                maps = new HashMap<String, String>();
                                maps.put("count", SingleData.get(i).get("count"));
                                maps.put("ym", Single.setDetail().get("Ym"));
                                maps.put("prNo", Single.setDetail().get("Pr_No"));
                                maps.put("payAmt", SingleData.get(i).get("totPayAmt"));
                                maps.put("regStoreCd", Single.setDetail().get("Reg_Store_Cd"));
                                Event.add(maps);
                            }
                        }
                    }

                    // With a main voucher number, the join waits for the key reply:
                    // requestGetEncKey type 60 flag 0 leads through responseGetEncKey to
                    // requestEvent, which calls doJoinEvent with the encrypted number. Without
                    // one, the join is sent with an empty voucher number, and only when both lists
                    // have entries.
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
                        // Flag 1 marks the find-top join in the key request; requestEvent handles
                        // flags 0 and 1 the same way.
                        requestGetEncKey(60, 1, EventFunction.getMainVoucherNumber(CONTEXT), null);

                    } else {
                        if (!(ReceiptData.isEmpty()) && !(Event.isEmpty())){
                            doJoinEvent("", Event, ReceiptData);
                        }
                    }
                    break;

                case 3:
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

	//회차형 적립 Listener
	private View.OnClickListener mMileSaveListener = new View.OnClickListener() {
		
		// The round save needs no isEnableClickEvent check here. BizFg "11" marks a new round
		// entry.
		public void onClick(View v) {
			
			BizFg = "11";
			// The next round is one past the rounds already joined, and its start amount comes
			// from the section at that index. For example, two participation rows give RoundNo "3"
			// and the startAmt of GiftSectionData index 2.
			if(MileRouEventData != null) {
				RoundNo = EventFunction.getString(MileRouEventData.size()+1);
				startAmt = GiftSectionData.get(MileRouEventData.size()).get("startAmt");
			}
			else {
				RoundNo = EventFunction.getString(1);
				startAmt = GiftSectionData.get(0).get("startAmt");
			}

			// Only receipts that can be used today are sent; with none, the notice dialog is shown
			// and no screen opens.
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
				// JoinFlag 3 makes mPopup call goNextActivity(mIdx), which for mIdx 2 opens the
				// 116 screen with BizFg, RoundNo, Receipt and startAmt.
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
				// The dialog is dismissed first; the request then takes its values from the fields
				// that the listener which posted JoinFlag set before.
				mEventDialog.dismiss();
				// WayCd "10" marks the round event and "20" the amount event; both reads take Ym,
				// Pr_No and Reg_Store_Cd from the matching event's detail map.
				if(JoinFlag == 5) {
					//회차형 적립 API
					doReceiveGift(Apikey, StoreCd, Mile_Round.setDetail().get("Ym"), Mile_Round.setDetail().get("Pr_No"), "10", joinType, RoundNo, reserveAmt, GiftNo, startAmt, Mile_Round.setDetail().get("Reg_Store_Cd"), EventFunction.getMainVoucherNumber(EventDetailActivity.this), payAmt);
				}
				else if(JoinFlag == 6) {
					//회차형 적립 취소 API
					doReceiveGiftCancel(Apikey, StoreCd, Mile_Round.setDetail().get("Ym"), Mile_Round.setDetail().get("Pr_No"), "10", joinType, RoundNo, reserveAmt, GiftNo, "", "", Mile_Round.setDetail().get("Reg_Store_Cd"), "2", startAmt, payAmt);
				}
				else if(JoinFlag == 7) {
					//금액구간형 적립 API
					doReceiveGift(Apikey, StoreCd, Mile_Amt.setDetail().get("Ym"), Mile_Amt.setDetail().get("Pr_No"), "20", joinType, RoundNo, reserveAmt, GiftNo, startAmt, Mile_Amt.setDetail().get("Reg_Store_Cd"), EventFunction.getMainVoucherNumber(EventDetailActivity.this), payAmt);
				}
				else if(JoinFlag == 8) {
					//금액구간형 적립 취소 API
					doReceiveGiftCancel(Apikey, StoreCd, Mile_Amt.setDetail().get("Ym"), Mile_Amt.setDetail().get("Pr_No"), "20", joinType, RoundNo, reserveAmt, GiftNo, "", "", Mile_Amt.setDetail().get("Reg_Store_Cd"), "2",startAmt, payAmt);
				}				
			}
		}
	};

	//현재 금액구간 선물
	private View.OnClickListener mCurrentGiftListener = new View.OnClickListener() {
		
		// Prepares an amount gift receive: the fields are set before message 7 is posted, because
		// mPopup and mGiftReceiveListener read them later.
		public void onClick(View v) {
			if(isEnableClickEvent()) {
				JoinFlag = 7;
				reserveAmt = TotAcceptedAmt;
				startAmt = ReceiveGiftData.get(0).get("startAmt");
				// joinType comes from the first gift's gifttypeCd; in mPopup case 7 a first type
				// other than "30" with several gifts leads to the selection screen.
				joinType = ReceiveGiftData.get(0).get("gifttypeCd");

				StringBuffer sb = new StringBuffer();
				StringBuffer sb2 = new StringBuffer();
				// Joins giftNo and payAmt with commas, e.g. two gifts give "G1,G2" and
				// "10000,5000". voucherPayAmt takes the payAmt of the last gift with type "10".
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
			// Prepares an amount gift cancel for message 8; it runs without an isEnableClickEvent
			// check.
			JoinFlag = 8;
			reserveAmt = TotAcceptedAmt;
			startAmt = ReceiveGiftData.get(0).get("startAmt");

			StringBuffer sb = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();

			// multiYn "Y" cancels the whole set as joinType "30" with comma-joined numbers and
			// amounts. Otherwise the loop keeps the last gift with payYn "Y": its amount, number
			// and type become payAmt, GiftNo and joinType.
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
				
				// As with the round save, only today's usable receipts are sent; BizFg "21" and
				// JoinFlag 3 lead through mPopup to goNextActivity(3).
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// CONTEXT and mParent are set and the layout is inflated before super.onCreate runs, so
		// the base class already finds the content view.
		CONTEXT = this;
		mParent = (ActivityGroupActivity)getParent();
		setContentView(R.layout.evt_detail);
		// Slide-in animation for this screen; onBackPressed sets the matching slide-out.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// A new intent is processed at once; getBundleData then clears the intent, so the onResume
		// that follows sees null and only checks the refresh flag.
		super.onNewIntent(intent);
		getBundleData(intent);
	}

	@Override
	public void onResume() {
		// On the first resume this processes the launch intent. Because getBundleData ends with
		// setIntent(null), later resumes pass null and go to doRefresh.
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
		// stopLoadingWhenFinish is a base-class field cleared before leaving. Saving "Refresh" as
		// "Y" makes doRefresh reload the next time a screen of this class resumes without new
		// data.
		stopLoadingWhenFinish = false;
		EventUtile.savePreferences(CONTEXT, "Refresh", "Y");
		super.onBackPressed();
		overridePendingTransition(0, android.R.anim.slide_out_right);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 comes only from Single_Adapter.isClickListener, which sends the whole
		// ReceiptData and receives it back edited.
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {

			switch (requestCode) {

			case 0:
				// index is the "count" of the row that was opened; only that row's totals are
				// recomputed.
				String index = data.getStringExtra("index");

				ReceiptData = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("Receipt");

				Total_TotAcceptedAmt = 0;
				Total_TotNetAmt = 0;
				
				// Sums only that row's receipts whose flag is still "Y". For example count "2"
				// with receipts 30000 (flag Y) and 20000 (flag N) gives totAcceptedAmt 30000.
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
						// The row's gift amount comes from PreSectionData for the new accepted
						// total. If that amount is 0, the row is forced to findtopEventYn "N";
						// otherwise it keeps its current value.
						SingleData.get(i).put("totPayAmt",
								EventFunction.getString(EventFunction.getGiftAmt(PreSectionData, Total_TotAcceptedAmt)));

						String findNn = 
								EventFunction.getGiftAmt(PreSectionData, Total_TotAcceptedAmt) > 0
								? SingleData.get(i).get("findtopEventYn"): "N";

						SingleData.get(i).put("findtopEventYn",findNn);

					}

				}
				
				if(SingleData!= null && SingleData.size() > 0){ 
					
					// The totals are cleared and summed again over all rows with findtopEventYn
					// "Y", so they match the edited rows rather than adding to old values.
					Total_TotAcceptedAmt = 0;
					Total_TotNetAmt = 0;
					Total_TotPayAmt = 0;
					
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
					
					// The header and footer are removed before they are added again, so the list
					// gets a new adapter with one of each.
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

	private void getBundleData(Intent data) {

		// A null intent, which the second and later resumes pass, only checks for a pending
		// refresh.
		if (data != null) {
			
			// An intent without "activityData" changes nothing but is still cleared below.
			bundle = data.getBundleExtra("activityData");
			
			if (bundle != null) {
				
				mIdx = bundle.getInt("idx");
				// LocalData row 0 supplies the store code and API key for every request this
				// screen sends.
				LocalData = new EventUtile().LocalData(CONTEXT);
				StoreCd = LocalData.get(0).get("Store_Code");
				Apikey  = LocalData.get(0).get("ApiKey");
				
				// The layout must exist before setBundleData, because the container's onResume
				// sends a request whose reply writes into these views.
				setLayout(mIdx);
				setBundleData(mIdx);
				
			}

		} else {
			doRefresh();
		}

		// Cleared so the same bundle is not processed again on the next resume.
		setIntent(null);

	}

	public void setBundleData(int idx) {

		// Only idx 0 to 3 carry an event object; 4 and 5 load lists that need only the store code
		// and API key.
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

		// Starts the selected panel's load; an idx outside 0 to 5 throws here, since mContainer
		// has six entries.
		mContainer[idx].onResume();

	}

	private void setLayout(int idx) {
		// The top bar is set before the content panels; each takes the same idx.
		InitTopLayout(idx);
		InitContentLayout(idx);
	}

	private void InitTopLayout(int idx) {

		// Six top bars in the same order as the content panels. Only the one for idx is VISIBLE;
		// the others are INVISIBLE, not GONE.
		TopLayout = new RelativeLayout[6];

		TopLayout[0] = (RelativeLayout) findViewById(R.id.top_single_detail);
		TopLayout[1] = (RelativeLayout) findViewById(R.id.top_findtop_detail);
		TopLayout[2] = (RelativeLayout) findViewById(R.id.top_mileage_round_detail);
		TopLayout[3] = (RelativeLayout) findViewById(R.id.top_mileage_amt_detail);
		TopLayout[4] = (RelativeLayout) findViewById(R.id.top_today_join_gift_event);
		TopLayout[5] = (RelativeLayout) findViewById(R.id.top_ext_coupon);
		
		for (int i = 0; i < 6; i++) {
			if (idx == i) {
				TopLayout[i].setVisibility(View.VISIBLE);
			} else {
				TopLayout[i].setVisibility(View.INVISIBLE);
			}
		}

		InitTopBtn(idx);

	}

	private void InitContentLayout(int idx) {

		// On the first call both are null, so nothing is removed.
		if (ContentsLayout != null && Content != null) {
			for (LinearLayout old : ContentsLayout) {
				Content.removeView(old);
			}
		}

		ContentsLayout = new LinearLayout[6];

		inf = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		// With mRoot null, each inflate returns its own root view, which is added to Content
		// below.
		ContentsLayout[0] = (LinearLayout) inf.inflate(R.layout.evt_single_detail, mRoot);
		ContentsLayout[1] = (LinearLayout) inf.inflate(R.layout.evt_findtop_detail, mRoot);
		ContentsLayout[2] = (LinearLayout) inf.inflate(R.layout.evt_mile_round_detail, mRoot);
		ContentsLayout[3] = (LinearLayout) inf.inflate(R.layout.evt_mile_amt_detail, mRoot);
		ContentsLayout[4] = (LinearLayout) inf.inflate(R.layout.evt_tdy_join_gift, mRoot);
		ContentsLayout[5] = (LinearLayout) inf.inflate(R.layout.evt_ext_cpnm, mRoot);

		Content = (FrameLayout) findViewById(R.id.content);

		// A new set of managers is created together with the panels, so their init methods look up
		// views in the new panels.
		mContainer = new ContainerManager[6];
		mContainer[0] = new Single_Detati();
		mContainer[1] = new FindTop_Detati();
		mContainer[2] = new MileRnd_Detati();
		mContainer[3] = new MileAmt_Detati();
		mContainer[4] = new TdyJoinEvt();
		mContainer[5] = new ExtCpn();

		for (int i = 0; i < 6; i++) {
			// Each panel is added before its init runs, because init finds views through the
			// activity, which only sees attached views.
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

		// Panels 0 to 3 hide the store button; the list panels 4 and 5 show it.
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

	public void setUpTopBtn(boolean set) {
		// true hides the button and false shows it.
		findViewById(R.id.top_store_btn).setVisibility(set ? View.GONE : View.VISIBLE);
	}

	/**
	 * Public with a View parameter so it can serve as a click handler for the store button; it
	 * opens the store selection dialog through EventApCheck.
	 */
	public void doTopStore(View v) {
		EventLog.d("xxxThankEventxxx", "-- doTopStore :: 지점 점포선택");
		EventApCheck.getInstance(this).showStoreSecectionDialogB(CONTEXT);
	}

	public void doRefresh() {

		LocalData = new EventUtile().LocalData(CONTEXT);
		
		Logger.infoLogWriter("LocalData.get(0).get(Refresh) >>>>>> "+LocalData.get(0).get("Refresh"));

		// The flag is reset to "N" before the reload is posted, so one back press triggers at most
		// one reload. mRefresh handles only mIdx 2 and 3, so other panels do not reload.
		if (LocalData.get(0).get("Refresh") != null && LocalData.get(0).get("Refresh").equals("Y")) {

			EventUtile.savePreferences(CONTEXT, "Refresh", "N");

			Message message = mRefresh.obtainMessage();
		    message.what = mIdx;
		    mRefresh.sendMessage(message);
		}

	}

	public void goNextActivity(int idx) {

		// Only idx 2 and 3 open a screen; any other value does nothing.
		switch (idx)

		{
		case 2: {
			

			EventLog.d("xxxThankEventxxx", "-- @@@업무구분 : " + BizFg);
			EventLog.d("xxxThankEventxxx", "-- @@@회차순번 : " + RoundNo);
			EventLog.d("xxxThankEventxxx", "-- @@@선택한 회차참여한 영수증 JSON 정보 : " + Receipt);

			// Round screen: the event keys from Mile_Round plus BizFg, RoundNo, Receipt, ReceiveYn
			// and startAmt set by the listener that posted 3 or 4.
			data = new Bundle();
			data.putInt("idx", 2);
			data.putString("Ym",     Mile_Round.setDetail().get("Ym"));
			data.putString("PrNo",   Mile_Round.setDetail().get("Pr_No"));
			data.putString("regStoreCd", 	 Mile_Round.setDetail().get("Reg_Store_Cd"));
			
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

			// Amount screen: passes the whole Mile_Amt object and its GifGive_Yn value as
			// "gifGiveYn".
			data = new Bundle();
			data.putInt("idx", 3);
			data.putSerializable("Data", Mile_Amt);
			data.putString("Ym", Mile_Amt.setDetail().get("Ym"));
			data.putString("PrNo", Mile_Amt.setDetail().get("Pr_No"));
			data.putString("regStoreCd", 	 Mile_Amt.setDetail().get("Reg_Store_Cd"));
			
			data.putString("BizFg", BizFg); 	// Bizfg
			data.putString("RoundNo", RoundNo);
			data.putString("Receipt", Receipt);
			
			data.putString("gifGiveYn", Mile_Amt.setDetail().get("GifGive_Yn"));

			startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data));

		}
			break;

		default:
			break;
		}
	}

	public void doNetWokManager(int status){
		// Each case follows the pairing described on the class: request code 2xx, the cookie of
		// TagFilterSS1xx, and a trailing code one above the class number that selects the case in
		// mResponseHandler. The second argument is 0 for these detail and list reads and 1 for the
		// join, cancel and add calls further down.
		switch (status) {
		case 0:		// (단일행사) 상세 정보
			// Single detail: 203 with TagFilterSS103, reply to case 104. The last APP_IF_083 value
			// is the fixed string "1".
			new EventHttpManager(CONTEXT,
					203,
					0,
					false,
					TagFilterSS103.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/singleEventDetail" ,
					EventHttpParameter.APP_IF_083(
							StoreCd
							, Apikey
							, Single.setDetail().get("Reg_Store_Cd")
							, Single.setDetail().get("Ym")
							, Single.setDetail().get("Pr_No")
							, "1")
					, mResponseHandler
					, 104);
			break;
		case 1:		// (최적)상세정보조회
			// Find-top detail: 208 with TagFilterSS108, reply to case 109.
			new EventHttpManager(CONTEXT,
					208,
					0,
					false,
					TagFilterSS108.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/optimumEventDetail" ,
					EventHttpParameter.APP_IF_088(
							StoreCd
							, Apikey
							, FindTop.setDetail().get("Reg_Store_Cd")
							, FindTop.setDetail().get("Ym")
							, FindTop.setDetail().get("Pr_No")
							, "1")
					, mResponseHandler
					, 109);
			break;
			
		case 2:				// 마일리지 회차별 상세 정보
			// Round detail: 209 with TagFilterSS109, reply to case 110. The last value is
			// Join_Event_Yn, which the 110 case sets to "Y" after a reply.
			new EventHttpManager(CONTEXT,
					209,
					0,
					false,
					TagFilterSS109.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getRoundMileDetail" ,
					EventHttpParameter.APP_IF_089(
							StoreCd
							, Apikey
							, Mile_Round.setDetail().get("Reg_Store_Cd")
							, Mile_Round.setDetail().get("Ym")
							, Mile_Round.setDetail().get("Pr_No")
							, Mile_Round.setDetail().get("Join_Event_Yn"))
					, mResponseHandler
					, 110);
			break;
		case 3:				// 마일리지 금액별 상세 정보
			// The amount parameters are built once for the log and again for the request.
			Logger.infoLogWriter("마일리지 금액상세 요청 파라미터 >>>>>> " + EventHttpParameter.APP_IF_090(
							StoreCd
							, Apikey
							, Mile_Amt.setDetail().get("Reg_Store_Cd")
							, Mile_Amt.setDetail().get("Ym")
							, Mile_Amt.setDetail().get("Pr_No")
							, Mile_Amt.setDetail().get("Join_Event_Yn")).toString()
					);
			// Amount detail: 210 with TagFilterSS110, reply to case 111.
			new EventHttpManager(CONTEXT,
					210,
					0,
					false,
					TagFilterSS110.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getAmtMileDetail" ,
					EventHttpParameter.APP_IF_090(
							StoreCd
							, Apikey
							, Mile_Amt.setDetail().get("Reg_Store_Cd")
							, Mile_Amt.setDetail().get("Ym")
							, Mile_Amt.setDetail().get("Pr_No")
							, Mile_Amt.setDetail().get("Join_Event_Yn"))
					, mResponseHandler
					, 111);
			break;
			
		case 4:				// 내행사 리스트 조회
			// Join list: 204 with TagFilterSS104, reply to case 105; it needs only the store code
			// and API key.
			new EventHttpManager(CONTEXT,
					204,
					0,
					false,
					TagFilterSS104.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getJoinEventList" ,
					EventHttpParameter.APP_IF_084(
							StoreCd
							, Apikey)
					, mResponseHandler
					, 105);
			break;
			
		case 5:  // 쿠폰 리스트 조회
			// Coupon list: 215 with TagFilterSS115, reply to case 116.
			new EventHttpManager(CONTEXT,
					215,
					0,
					false,
					TagFilterSS115.COOKIE,
					ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/getAcceptCouponList" ,
					EventHttpParameter.APP_IF_095(
							StoreCd
							, Apikey)
					, mResponseHandler
					, 116);
			break;
		default:
			break;
		}
	}

	/**
	 * 사은행사 (단일/최적)행사 참여
	 * @param VouncherNo 전표번호
	 * @param Event 참여대상 행사 정보
	 * @param ReceiptData 영수증 정보
	 */
	public void doJoinEvent(String VouncherNo, ArrayList<HashMap<String, String>> Event, ArrayList<HashMap<String, String>> ReceiptData){
		// The join body is built once for the log and again for the request, from the same
		// arguments.
		EventLog.d("xxxThankEventxxx", "-- doJoinEvent :: (단일/최적)사은행사 참여 = " + EventHttpParameter.IsMakeEventJoinArryJSON(StoreCd, Apikey, VouncherNo, Event, ReceiptData));
		
		showLoading(this, true);
		// 202 with TagFilterSS102, reply to case 103. VouncherNo is either "" or the Base64 RSA
		// text from translateEnc.
		new EventHttpManager(CONTEXT,
				202,
				1,
				false,
				TagFilterSS102.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoin" ,
				EventHttpParameter.IsMakeEventJoinArryJSON(StoreCd, Apikey, VouncherNo, Event, ReceiptData)
				, mResponseHandler
				, 103);
	}

	/**
	 * 사은행사 (단일/최적) 행사 참여 취소
	 * @param VoucherNo 전표번호
	 * @param VoucherPinNo 전표 Pin번호
	 * @param RegStoreCd 주관 매장 코드
	 * @param GiftNo 사은코드
	 * @param PayAmt 지불금액
	 */
	public void doJoinEventCancel(String VoucherNo, String VoucherPinNo, 
								  String storeCd, String GiftNo, String RegStoreCd,
								  String Ym, String PrNo, String PaySeq, String PayAmt){
		// The log reads the StoreCd field, while the request below uses the storeCd argument, the
		// cancelled row's "Store_Cd".
		Logger.infoLogWriter("StoreCd >>>>>> " + StoreCd);
		EventLog.d("xxxThankEventxxx", "-- doJoinEventCancel :: (단일/최적)사은행사 참여취소 = " + EventHttpParameter.APP_IF_086(StoreCd, Apikey, VoucherNo, VoucherPinNo, GiftNo, RegStoreCd, Ym, PrNo, PaySeq, PayAmt));
		
		showLoading(this, true);
		// 206 with TagFilterSS106, reply to case 107.
		new EventHttpManager(CONTEXT,
				206,
				1,
				false,
				TagFilterSS106.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoinCancel" ,
				EventHttpParameter.APP_IF_086(storeCd, Apikey, VoucherNo, VoucherPinNo,
											  GiftNo,  RegStoreCd,  Ym, PrNo, PaySeq, PayAmt)
				, mResponseHandler
				, 107);
	}

	/**
	 * 마일리지 행사참여
	 */
	public void doReceiveGift(String Apikey, String StoreCd, String Ym, String PrNo, String WayCd, 
							  String JoinType, String RoundNo, String ReserveAmt, String GiftNo, String startAmt,
							  String regStoreCd, String voudcherNo, String payAmt){
		// Parameters are logged first and built again for the request.
		Logger.infoLogWriter(EventHttpParameter.APP_IF_091(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, GiftNo, startAmt, regStoreCd, voudcherNo, payAmt).toString());
		
		showLoading(this, true);
		// 211 with TagFilterSS111, reply to case 112. JoinFlag must still be 5 or 7 when the reply
		// arrives, or IsMappingData will not take the gift branch.
		new EventHttpManager(CONTEXT,
				211,
				1,
				false,
				TagFilterSS111.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoin" ,
				EventHttpParameter.APP_IF_091(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, GiftNo, startAmt, regStoreCd, voudcherNo, payAmt)
				, mResponseHandler
				, 112);
	}

	/**
	 * 마일리지 행사참여 취소
	 * @param VouncherNo 전표번호
	 * @param VouncherPinNo 전표 Pin번호
	 */
	public void doReceiveGiftCancel(String Apikey, String StoreCd, String Ym, String PrNo, String WayCd,
				  				String JoinType, String RoundNo, String ReserveAmt, String GiftNo,
				  				String VouncherNo, String VouncherPinNo,
				  				String regStoreCd, String osType, String startAmt, String payAmt){
		
		// The loading indicator is shown before the parameters are built, the reverse of
		// doReceiveGift.
		showLoading(this, true);
		Logger.infoLogWriter(EventHttpParameter.APP_IF_093(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, 
											GiftNo, VouncherNo, VouncherPinNo, regStoreCd, osType, startAmt, payAmt).toString());
		
		// 213 with TagFilterSS113, reply to case 114, where JoinFlag 6 or 8 selects the cancel
		// parse.
		new EventHttpManager(CONTEXT,
				213,
				1, 
				false,
				TagFilterSS113.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoinCancel" ,
				EventHttpParameter.APP_IF_093(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, 
											  RoundNo, ReserveAmt, GiftNo, VouncherNo,
											  VouncherPinNo,regStoreCd, osType, startAmt,
											  payAmt)
				, mResponseHandler
				, 114);
	}

	/**
	 * 사은행사 추가합산 진행
	 * @param VouncherNo 전표번호
	 * @param ReceiptData 영수증 정보
	 */
	public void doAddSum(String Ym, String PrNo, String regStoreCd, String orgStoreCd,
						String PaySeq, String PayAmt, String VouncherNo,
						ArrayList<HashMap<String, String>> ReceiptData){
		Logger.infoLogWriter("StoreCd >>>>>> " + StoreCd);
		Logger.infoLogWriter("orgStoreCd >>>>>> " + orgStoreCd);
		EventLog.d("xxxThankEventxxx", "-- doAddSum :: 사은행사 추가합산 = " + EventHttpParameter.IsMakeAddSumJSON(Apikey, StoreCd, Ym, PrNo, regStoreCd, orgStoreCd, PaySeq, PayAmt, VouncherNo, ReceiptData));
		
		showLoading(this, true);
		// 207 with TagFilterSS107, reply to case 108. ReceiptData here is the parameter, the
		// receipt subset built by mJoinAddListener.
		new EventHttpManager(CONTEXT,
				207,
				1,
				false,
				TagFilterSS107.COOKIE,
				ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventAdd" ,
				EventHttpParameter.IsMakeAddSumJSON(Apikey, StoreCd, Ym, PrNo, regStoreCd, orgStoreCd, PaySeq, PayAmt, VouncherNo, ReceiptData)
				, mResponseHandler
				, 108);
	}

	/**
	 * Turns the JSON result of a server response into lists of maps for the
	 * event detail screen, depending on the response type.
	 */
	public boolean IsMappingData(int idx, JSONObject result) {
		// Returns true only when the chosen branch reaches its end without an exception; the gift
		// branches return the Parser result instead, and unknown types return false. Fields
		// assigned before an exception keep their new values. Each "...List" value is an empty
		// string when absent, and EventFunction.isJsonArray decides whether the inner value is an
		// array or a single object.
		boolean ResultSet = false;

		switch (idx) {
			case 0 : {
				try {
					int count = 0;
					// Parsed first, so a missing or non-numeric "eventRegMaxCnt" makes the whole
					// parse fail with nothing below assigned.
					EventMaxCount = Integer.parseInt(result.getString("eventRegMaxCnt"));

					if (!result.getString("singleEventList").equals("")) {
						JSONObject SingleEventList = new JSONObject(result.getString("singleEventList"));
						// Both lists are replaced only when singleEventList is present; otherwise
						// they keep their earlier contents.
						SingleData = new ArrayList<HashMap<String, String>>();
						ReceiptData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(SingleEventList.getString("singleEvent"))) {
							JSONArray SingleEvent = new JSONArray(SingleEventList.getString("singleEvent"));
							int SingleCount = SingleEvent.length();
							if (SingleCount > 0) {
								for (int i=0; i<SingleCount; i++) {
									// count numbers the events from 1 and is stored on each event
									// row and on each of its receipts, which links them. For
									// example two events, the first with two receipts, give
									// SingleData counts "1","2" and ReceiptData counts "1","1".
									count++;

									maps = new HashMap<String, String>();

									maps.put("count", EventFunction.getString(count));
									maps.put("SingleName", Single.setDetail().get("Pr_Nm"));
									maps.put("totAcceptedAmt", SingleEvent.getJSONObject(i).getString("totAcceptedAmt"));
									maps.put("totNetAmt", SingleEvent.getJSONObject(i).getString("totNetAmt"));
									maps.put("totPayAmt", SingleEvent.getJSONObject(i).getString("totPayAmt"));
									maps.put("findtopEventYn", SingleEvent.getJSONObject(i).getString("findtopEventYn"));

									SingleData.add(maps);

									if (!SingleEvent.getJSONObject(i).getString("receiptList").equals("")) {
										JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(i).getString("receiptList"));

										if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
											JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
											int ReceiptCount = Receipts.length();
											if (ReceiptCount > 0) {
												for (int k=0; k<ReceiptCount; k++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													// flag "Y" marks the receipt as counted; the receipt
													// screen can change it, and onActivityResult sums
													// only rows still marked "Y".
													maps.put("flag", "Y");

													maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
													maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

													maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
													maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
													maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
													maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
													maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
													maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
													maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
													maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

													maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
													maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

													ReceiptData.add(maps);
												}
											}
										} else {
											// A single receipt comes as one object rather than an
											// array; it produces the same keys as an array entry.
											JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");

											maps.put("prNm", Receipts.getString("prNm"));
											maps.put("mdNm", Receipts.getString("mdNm"));

											maps.put("storeNm", Receipts.getString("storeNm"));
											maps.put("storeFg", Receipts.getString("storeFg"));
											maps.put("salestoreCd", Receipts.getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getString("saleYmd"));
											maps.put("storeCd", Receipts.getString("storeCd"));
											maps.put("posNo", Receipts.getString("posNo"));
											maps.put("trNo", Receipts.getString("trNo"));
											maps.put("rate", Receipts.getString("rate"));

											maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								}
							}
						} else {
							// A single event comes as one object; it gets count "1" and the same
							// keys as an array entry.
							JSONObject SingleEvent = new JSONObject(SingleEventList.getString("singleEvent"));
							count++;

							maps = new HashMap<String, String>();

							maps.put("count", EventFunction.getString(count));
							maps.put("SingleName", Single.setDetail().get("Pr_Nm"));
							maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
							maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
							maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
							maps.put("findtopEventYn", SingleEvent.getString("findtopEventYn"));

							SingleData.add(maps);

							if (!SingleEvent.getString("receiptList").equals("")) {
								JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));

								if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
									JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
									int ReceiptCount = Receipts.length();
									if (ReceiptCount > 0) {
										for (int k=0; k<ReceiptCount; k++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");

											maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
											maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

											maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
											maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
											maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
											maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
											maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
											maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
											maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

											maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								} else {
									JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("flag", "Y");

									maps.put("prNm", Receipts.getString("prNm"));
									maps.put("mdNm", Receipts.getString("mdNm"));

									maps.put("storeNm", Receipts.getString("storeNm"));
									maps.put("storeFg", Receipts.getString("storeFg"));
									maps.put("salestoreCd", Receipts.getString("salestoreCd"));
									maps.put("saleYmd", Receipts.getString("saleYmd"));
									maps.put("storeCd", Receipts.getString("storeCd"));
									maps.put("posNo", Receipts.getString("posNo"));
									maps.put("trNo", Receipts.getString("trNo"));
									maps.put("rate", Receipts.getString("rate"));

									maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
									maps.put("netAmt", Receipts.getString("netAmt"));

									ReceiptData.add(maps);
								}
							}
						}
					}

					// Section start and pay amounts; onActivityResult passes this list to
					// getGiftAmt to find a row's gift amount for its accepted total.
					if (!result.getString("preSectionList").equals("")) {
						JSONObject PreSectionList = new JSONObject(result.getString("preSectionList"));
						PreSectionData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(PreSectionList.getString("preSection"))) {
							JSONArray PreSection = new JSONArray(PreSectionList.getString("preSection"));
							int PreSectionCount = PreSection.length();
							if (PreSectionCount > 0) {
								for (int i=0; i<PreSectionCount; i++) {
									maps = new HashMap<String, String>();

									maps.put("startAmt", PreSection.getJSONObject(i).getString("startAmt"));
									maps.put("payAmt", PreSection.getJSONObject(i).getString("payAmt"));

									PreSectionData.add(maps);
								}
							}
						} else {
							JSONObject PreSection = new JSONObject(PreSectionList.getString("preSection"));
							maps = new HashMap<String, String>();

							maps.put("startAmt", PreSection.getString("startAmt"));
							maps.put("payAmt", PreSection.getString("payAmt"));

							PreSectionData.add(maps);
						}
					}

					ResultSet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 1 : {
				try {
					int count = 0;
					// Same rule as type 0: a bad "eventRegMaxCnt" stops the parse at once.
					EventMaxCount = Integer.parseInt(result.getString("eventRegMaxCnt"));

					if (!result.getString("eventList").equals("")) {
						JSONObject SingleEventList = new JSONObject(result.getString("eventList"));
						SingleData = new ArrayList<HashMap<String, String>>();
						ReceiptData = new ArrayList<HashMap<String, String>>();

						// Unlike type 0, each row also keeps regStoreCd, ym, prNo and the event
						// texts, which mJoinListener case 2 and FindTop_Adapter.isClickListener
						// read.
						if (EventFunction.isJsonArray(SingleEventList.getString("event"))) {
							JSONArray SingleEvent = new JSONArray(SingleEventList.getString("event"));
							int SingleCount = SingleEvent.length();
							if (SingleCount > 0) {
								for (int i=0; i<SingleCount; i++) {
									count++;

									maps = new HashMap<String, String>();

									maps.put("count", EventFunction.getString(count));
									maps.put("FindTopName", FindTop.setDetail().get("Pr_Nm"));
									maps.put("regStoreCd", SingleEvent.getJSONObject(i).getString("regStoreCd"));
									maps.put("ym", SingleEvent.getJSONObject(i).getString("ym"));
									maps.put("prNo", SingleEvent.getJSONObject(i).getString("prNo"));
									maps.put("prNm", SingleEvent.getJSONObject(i).getString("prNm"));
									maps.put("startYmd", SingleEvent.getJSONObject(i).getString("startYmd"));
									maps.put("endYmd", SingleEvent.getJSONObject(i).getString("endYmd"));
									maps.put("preGift", SingleEvent.getJSONObject(i).getString("preGift"));
									maps.put("preCust", SingleEvent.getJSONObject(i).getString("preCust"));
									maps.put("excMd", SingleEvent.getJSONObject(i).getString("excMd"));
									maps.put("totAcceptedAmt", SingleEvent.getJSONObject(i).getString("totAcceptedAmt"));
									maps.put("totNetAmt", SingleEvent.getJSONObject(i).getString("totNetAmt"));
									maps.put("totPayAmt", SingleEvent.getJSONObject(i).getString("totPayAmt"));
									maps.put("findtopEventYn", SingleEvent.getJSONObject(i).getString("findtopEventYn"));

									SingleData.add(maps);

									if (!SingleEvent.getJSONObject(i).getString("receiptList").equals("")) {
										JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(i).getString("receiptList"));

										if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
											JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
											int ReceiptCount = Receipts.length();
											if (ReceiptCount > 0) {
												for (int k=0; k<ReceiptCount; k++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													// Receipts here carry the event's own name as
													// "SingleName" and get no "flag" key.
													maps.put("SingleName", SingleEvent.getJSONObject(i).getString("prNm"));
													maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
													maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

													maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
													maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
													maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
													maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
													maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
													maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
													maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
													maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

													maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
													maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

													ReceiptData.add(maps);
												}
											}
										} else {
											JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("SingleName", SingleEvent.getJSONObject(i).getString("prNm"));
											maps.put("prNm", Receipts.getString("prNm"));
											maps.put("mdNm", Receipts.getString("mdNm"));

											maps.put("storeNm", Receipts.getString("storeNm"));
											maps.put("storeFg", Receipts.getString("storeFg"));
											maps.put("salestoreCd", Receipts.getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getString("saleYmd"));
											maps.put("storeCd", Receipts.getString("storeCd"));
											maps.put("posNo", Receipts.getString("posNo"));
											maps.put("trNo", Receipts.getString("trNo"));
											maps.put("rate", Receipts.getString("rate"));

											maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								}
							}
						} else {
							JSONObject SingleEvent = new JSONObject(SingleEventList.getString("event"));
							count++;

							maps = new HashMap<String, String>();

							maps.put("count", EventFunction.getString(count));
							maps.put("FindTopName", FindTop.setDetail().get("Pr_Nm"));
							maps.put("regStoreCd", SingleEvent.getString("regStoreCd"));
							maps.put("ym", SingleEvent.getString("ym"));
							maps.put("prNo", SingleEvent.getString("prNo"));
							maps.put("prNm", SingleEvent.getString("prNm"));
							maps.put("startYmd", SingleEvent.getString("startYmd"));
							maps.put("endYmd", SingleEvent.getString("endYmd"));
							maps.put("preGift", SingleEvent.getString("preGift"));
							maps.put("preCust", SingleEvent.getString("preCust"));
							maps.put("excMd", SingleEvent.getString("excMd"));
							maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
							maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
							maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
							maps.put("findtopEventYn", SingleEvent.getString("findtopEventYn"));

							SingleData.add(maps);

							if (!SingleEvent.getString("receiptList").equals("")) {
								JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));

								if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
									JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
									int ReceiptCount = Receipts.length();
									if (ReceiptCount > 0) {
										for (int k=0; k<ReceiptCount; k++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("SingleName", SingleEvent.getString("prNm"));
											maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
											maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

											maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
											maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
											maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
											maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
											maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
											maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
											maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

											maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								} else {
									JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("SingleName", SingleEvent.getString("prNm"));
									maps.put("prNm", Receipts.getString("prNm"));
									maps.put("mdNm", Receipts.getString("mdNm"));

									maps.put("storeNm", Receipts.getString("storeNm"));
									maps.put("storeFg", Receipts.getString("storeFg"));
									maps.put("salestoreCd", Receipts.getString("salestoreCd"));
									maps.put("saleYmd", Receipts.getString("saleYmd"));
									maps.put("storeCd", Receipts.getString("storeCd"));
									maps.put("posNo", Receipts.getString("posNo"));
									maps.put("trNo", Receipts.getString("trNo"));
									maps.put("rate", Receipts.getString("rate"));

									maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
									maps.put("netAmt", Receipts.getString("netAmt"));

									ReceiptData.add(maps);
								}
							}
						}
					}

					ResultSet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 5 : {
				try {
					// Only coupons are parsed, and CouponData is replaced only when couponList is
					// present.
					if (!result.getString("couponList").equals("")) {
						JSONObject CouponList = new JSONObject(result.getString("couponList"));
						CouponData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(CouponList.getString("coupon"))) {
							JSONArray Coupon = new JSONArray(CouponList.getString("coupon"));
							int CouponCount = Coupon.length();
							if (CouponCount > 0) {
								for (int i=0; i<CouponCount; i++) {
									maps = new HashMap<String, String>();

									maps.put("prNm", Coupon.getJSONObject(i).getString("prNm"));
									maps.put("prNo", Coupon.getJSONObject(i).getString("prNo"));
									maps.put("ym", Coupon.getJSONObject(i).getString("ym"));
									maps.put("regStoreCd", Coupon.getJSONObject(i).getString("regStoreCd"));
									maps.put("storeCd", Coupon.getJSONObject(i).getString("storeCd"));
									maps.put("storeName", Coupon.getJSONObject(i).getString("storeName"));
									maps.put("giftNm", Coupon.getJSONObject(i).getString("giftNm"));
									maps.put("giftNo", Coupon.getJSONObject(i).getString("giftNo"));
									maps.put("barNo", Coupon.getJSONObject(i).getString("barNo"));
									maps.put("paystartYmd", Coupon.getJSONObject(i).getString("paystartYmd"));
									maps.put("payendYmd", Coupon.getJSONObject(i).getString("payendYmd"));
									maps.put("reciveYn", Coupon.getJSONObject(i).getString("reciveYn"));

									CouponData.add(maps);
								}
							}
						} else {
							JSONObject Coupon = new JSONObject(CouponList.getString("coupon"));
							maps = new HashMap<String, String>();

							maps.put("prNm", Coupon.getString("prNm"));
							maps.put("prNo", Coupon.getString("prNo"));
							maps.put("ym", Coupon.getString("ym"));
							maps.put("regStoreCd", Coupon.getString("regStoreCd"));
							maps.put("storeCd", Coupon.getString("storeCd"));
							maps.put("storeName", Coupon.getString("storeName"));
							maps.put("giftNm", Coupon.getString("giftNm"));
							maps.put("giftNo", Coupon.getString("giftNo"));
							maps.put("barNo", Coupon.getString("barNo"));
							maps.put("paystartYmd", Coupon.getString("paystartYmd"));
							maps.put("payendYmd", Coupon.getString("payendYmd"));
							maps.put("reciveYn", Coupon.getString("reciveYn"));

							CouponData.add(maps);
						}
					}

					ResultSet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 2 : {
				// JoinFlag 6 or 5 means this reply answers a round gift cancel or receive: payAmt,
				// startTime and endTime are taken from it, a missing key is only logged, and the
				// two output lists are recreated before Parser fills them.
				if (JoinFlag == 6) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488 \uc99d\uc815\ucde8\uc18c");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGiftCancle(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else if (JoinFlag == 5) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGift(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else {
					try {
						// Participation rows and their receipts; both lists are replaced only when
						// mileRouEventList is present.
						if (!result.getString("mileRouEventList").equals("")) {
							JSONObject MileRouEventList = new JSONObject(result.getString("mileRouEventList"));
							MileRouEventData = new ArrayList<HashMap<String, String>>();
							ReceiptData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(MileRouEventList.getString("mileRouEvent"))) {
								JSONArray MileRouEvent = new JSONArray(MileRouEventList.getString("mileRouEvent"));
								int MileRouEventCount = MileRouEvent.length();
								if (MileRouEventCount > 0) {
									for (int i=0; i<MileRouEventCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("mdNm", MileRouEvent.getJSONObject(i).getString("mdNm"));
										maps.put("roundNo", MileRouEvent.getJSONObject(i).getString("roundNo"));
										maps.put("cancelYn", MileRouEvent.getJSONObject(i).getString("cancelYn"));
										maps.put("reserveYmd", MileRouEvent.getJSONObject(i).getString("reserveYmd"));
										maps.put("receiveType", MileRouEvent.getJSONObject(i).getString("receiveType"));

										MileRouEventData.add(maps);

										if (!MileRouEvent.getJSONObject(i).getString("receiptList").equals("")) {
											// Receipt keeps the raw receiptList text, so after the
											// loop it holds the last participation's list.
											Receipt = MileRouEvent.getJSONObject(i).getString("receiptList");
											JSONObject ReceiptList = new JSONObject(MileRouEvent.getJSONObject(i).getString("receiptList"));

											if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
												JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
												int ReceiptCount = Receipts.length();
												if (ReceiptCount > 0) {
													for (int k=0; k<ReceiptCount; k++) {
														maps = new HashMap<String, String>();
														maps.put("flag", "Y");
														maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));
														maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
														maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
														// Each receipt keeps its roundNo, which the adapter
														// matches against groupPosition + 1 to sum and list
														// a round's receipts.
														maps.put("roundNo", Receipts.getJSONObject(k).getString("roundNo"));

														maps.put("inSeq", Receipts.getJSONObject(k).getString("inSeq"));
														maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));
														maps.put("rate", Receipts.getJSONObject(k).getString("rate"));
														maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
														maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
														maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
														maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));

														ReceiptData.add(maps);
													}
												}
											} else {
												JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
												maps = new HashMap<String, String>();
												maps.put("flag", "Y");
												maps.put("mdNm", Receipts.getString("mdNm"));
												maps.put("saleYmd", Receipts.getString("saleYmd"));
												maps.put("storeFg", Receipts.getString("storeFg"));
												maps.put("roundNo", Receipts.getString("roundNo"));

												maps.put("inSeq", Receipts.getString("inSeq"));
												maps.put("netAmt", Receipts.getString("netAmt"));
												maps.put("rate", Receipts.getString("rate"));
												maps.put("posNo", Receipts.getString("posNo"));
												maps.put("trNo", Receipts.getString("trNo"));
												maps.put("salestoreCd", Receipts.getString("salestoreCd"));
												maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));

												ReceiptData.add(maps);
											}
										}
									}
								}
							} else {
								JSONObject MileRouEvent = new JSONObject(MileRouEventList.getString("mileRouEvent"));
								maps = new HashMap<String, String>();

								maps.put("mdNm", MileRouEvent.getString("mdNm"));
								maps.put("roundNo", MileRouEvent.getString("roundNo"));
								maps.put("cancelYn", MileRouEvent.getString("cancelYn"));
								maps.put("reserveYmd", MileRouEvent.getString("reserveYmd"));
								maps.put("receiveType", MileRouEvent.getString("receiveType"));

								MileRouEventData.add(maps);

								if (!MileRouEvent.getString("receiptList").equals("")) {
									JSONObject ReceiptList = new JSONObject(MileRouEvent.getString("receiptList"));

									if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
										JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
										int ReceiptCount = Receipts.length();
										if (ReceiptCount > 0) {
											for (int k=0; k<ReceiptCount; k++) {
												maps = new HashMap<String, String>();
												maps.put("flag", "Y");
												maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));
												maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
												maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
												maps.put("roundNo", Receipts.getJSONObject(k).getString("roundNo"));

												maps.put("inSeq", Receipts.getJSONObject(k).getString("inSeq"));
												maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));
												maps.put("rate", Receipts.getJSONObject(k).getString("rate"));
												maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
												maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
												maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
												maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));

												ReceiptData.add(maps);
											}
										}
									} else {
										JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
										maps = new HashMap<String, String>();
										maps.put("flag", "Y");
										maps.put("mdNm", Receipts.getString("mdNm"));
										maps.put("saleYmd", Receipts.getString("saleYmd"));
										maps.put("storeFg", Receipts.getString("storeFg"));
										maps.put("roundNo", Receipts.getString("roundNo"));

										maps.put("inSeq", Receipts.getString("inSeq"));
										maps.put("netAmt", Receipts.getString("netAmt"));
										maps.put("rate", Receipts.getString("rate"));
										maps.put("posNo", Receipts.getString("posNo"));
										maps.put("trNo", Receipts.getString("trNo"));
										maps.put("salestoreCd", Receipts.getString("salestoreCd"));
										maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));

										ReceiptData.add(maps);
									}
								}
							}
						}

						// Sections and their gift entries. GiftInfoData is one flat list in
						// section order, and each entry keeps roundNo so the adapter can pick a
						// round's entries.
						if (!result.getString("giftSectionList").equals("")) {
							JSONObject GiftSectionList = new JSONObject(result.getString("giftSectionList"));
							GiftSectionData = new ArrayList<HashMap<String, String>>();
							GiftInfoData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(GiftSectionList.getString("giftSection"))) {
								JSONArray GiftSection = new JSONArray(GiftSectionList.getString("giftSection"));
								int GiftSectionCount = GiftSection.length();
								if (GiftSectionCount > 0) {
									for (int i=0; i<GiftSectionCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("roundNo", GiftSection.getJSONObject(i).getString("roundNo"));
										maps.put("startAmt", GiftSection.getJSONObject(i).getString("startAmt"));
										maps.put("giftInfoYn", GiftSection.getJSONObject(i).getString("giftInfoYn"));
										maps.put("multiYn", GiftSection.getJSONObject(i).getString("multiYn"));
										maps.put("preYn", GiftSection.getJSONObject(i).getString("preYn"));

										GiftSectionData.add(maps);

										if (!GiftSection.getJSONObject(i).getString("giftInfoList").equals("")) {
											JSONObject GiftInfoList = new JSONObject(GiftSection.getJSONObject(i).getString("giftInfoList"));

											if (EventFunction.isJsonArray(GiftInfoList.getString("giftInfo"))) {
												JSONArray GiftInfo = new JSONArray(GiftInfoList.getString("giftInfo"));
												int GiftInfoCount = GiftInfo.length();
												if (GiftInfoCount > 0) {
													for (int k=0; k<GiftInfoCount; k++) {
														maps = new HashMap<String, String>();
														maps.put("roundNo", GiftInfo.getJSONObject(k).getString("roundNo"));
														maps.put("gifttypeCd", GiftInfo.getJSONObject(k).getString("gifttypeCd"));
														maps.put("giftNo", GiftInfo.getJSONObject(k).getString("giftNo"));
														maps.put("giftNm", GiftInfo.getJSONObject(k).getString("giftNm"));

														maps.put("payAmt", GiftInfo.getJSONObject(k).getString("payAmt"));
														maps.put("payYn", GiftInfo.getJSONObject(k).getString("payYn"));
														maps.put("multiYn", GiftInfo.getJSONObject(k).getString("multiYn"));
														maps.put("receiveYn", GiftInfo.getJSONObject(k).getString("receiveYn"));

														GiftInfoData.add(maps);
													}
												}
											} else {
												JSONObject GiftInfo = new JSONObject(GiftInfoList.getString("giftInfo"));
												maps = new HashMap<String, String>();
												maps.put("roundNo", GiftInfo.getString("roundNo"));
												maps.put("gifttypeCd", GiftInfo.getString("gifttypeCd"));
												maps.put("giftNo", GiftInfo.getString("giftNo"));
												maps.put("giftNm", GiftInfo.getString("giftNm"));

												maps.put("payAmt", GiftInfo.getString("payAmt"));
												maps.put("payYn", GiftInfo.getString("payYn"));
												maps.put("multiYn", GiftInfo.getString("multiYn"));
												maps.put("receiveYn", GiftInfo.getString("receiveYn"));

												GiftInfoData.add(maps);
											}
										}
									}
								}
							} else {
								JSONObject GiftSection = new JSONObject(GiftSectionList.getString("giftSection"));
								maps = new HashMap<String, String>();

								maps.put("roundNo", GiftSection.getString("roundNo"));
								maps.put("startAmt", GiftSection.getString("startAmt"));
								maps.put("giftInfoYn", GiftSection.getString("giftInfoYn"));
								maps.put("multiYn", GiftSection.getString("multiYn"));
								maps.put("preYn", GiftSection.getString("preYn"));

								GiftSectionData.add(maps);

								if (!GiftSection.getString("giftInfoList").equals("")) {
									JSONObject GiftInfoList = new JSONObject(GiftSection.getString("giftInfoList"));

									if (EventFunction.isJsonArray(GiftInfoList.getString("giftInfo"))) {
										JSONArray GiftInfo = new JSONArray(GiftInfoList.getString("giftInfo"));
										int GiftInfoCount = GiftInfo.length();
										if (GiftInfoCount > 0) {
											for (int k=0; k<GiftInfoCount; k++) {
												maps = new HashMap<String, String>();
												maps.put("roundNo", GiftInfo.getJSONObject(k).getString("roundNo"));
												maps.put("gifttypeCd", GiftInfo.getJSONObject(k).getString("gifttypeCd"));
												maps.put("giftNo", GiftInfo.getJSONObject(k).getString("giftNo"));
												maps.put("giftNm", GiftInfo.getJSONObject(k).getString("giftNm"));

												maps.put("payAmt", GiftInfo.getJSONObject(k).getString("payAmt"));
												maps.put("payYn", GiftInfo.getJSONObject(k).getString("payYn"));
												maps.put("multiYn", GiftInfo.getJSONObject(k).getString("multiYn"));
												maps.put("receiveYn", GiftInfo.getJSONObject(k).getString("receiveYn"));

												GiftInfoData.add(maps);
											}
										}
									} else {
										JSONObject GiftInfo = new JSONObject(GiftInfoList.getString("giftInfo"));
										maps = new HashMap<String, String>();
										maps.put("roundNo", GiftInfo.getString("roundNo"));
										maps.put("gifttypeCd", GiftInfo.getString("gifttypeCd"));
										maps.put("giftNo", GiftInfo.getString("giftNo"));
										maps.put("giftNm", GiftInfo.getString("giftNm"));

										maps.put("payAmt", GiftInfo.getString("payAmt"));
										maps.put("payYn", GiftInfo.getString("payYn"));
										maps.put("multiYn", GiftInfo.getString("multiYn"));
										maps.put("receiveYn", GiftInfo.getString("receiveYn"));

										GiftInfoData.add(maps);
									}
								}
							}
						}

						// Recreated on every round parse, so it is an empty list, not null, when
						// joinReceiptList is absent.
						JoinReceiptData = new ArrayList<HashMap<String, String>>();
						if (!result.getString("joinReceiptList").equals("")) {
							JSONObject JoinReceiptList = new JSONObject(result.getString("joinReceiptList"));

							if (EventFunction.isJsonArray(JoinReceiptList.getString("joinReceipt"))) {
								JSONArray JoinReceipt = new JSONArray(JoinReceiptList.getString("joinReceipt"));
								int JoinEnReceiptCount = JoinReceipt.length();
								if (JoinEnReceiptCount > 0) {
									for (int i=0; i<JoinEnReceiptCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("flag", "Y");
										maps.put("storeFg", JoinReceipt.getJSONObject(i).getString("storeFg"));
										maps.put("salestoreCd", JoinReceipt.getJSONObject(i).getString("salestoreCd"));
										maps.put("saleYmd", JoinReceipt.getJSONObject(i).getString("saleYmd"));
										maps.put("posNo", JoinReceipt.getJSONObject(i).getString("posNo"));

										maps.put("trNo", JoinReceipt.getJSONObject(i).getString("trNo"));
										maps.put("storeCd", JoinReceipt.getJSONObject(i).getString("storeCd"));
										maps.put("storeNm", JoinReceipt.getJSONObject(i).getString("storeNm"));
										maps.put("netAmt", JoinReceipt.getJSONObject(i).getString("netAmt"));

										maps.put("rate", JoinReceipt.getJSONObject(i).getString("rate"));
										maps.put("acceptedAmt", JoinReceipt.getJSONObject(i).getString("acceptedAmt"));
										maps.put("prNm", JoinReceipt.getJSONObject(i).getString("prNm"));
										maps.put("mdNm", JoinReceipt.getJSONObject(i).getString("mdNm"));

										JoinReceiptData.add(maps);
									}
								}
							} else {
								JSONObject JoinReceipt = new JSONObject(JoinReceiptList.getString("joinReceipt"));
								maps = new HashMap<String, String>();
								maps.put("flag", "Y");
								maps.put("storeFg", JoinReceipt.getString("storeFg"));
								maps.put("salestoreCd", JoinReceipt.getString("salestoreCd"));
								maps.put("saleYmd", JoinReceipt.getString("saleYmd"));
								maps.put("posNo", JoinReceipt.getString("posNo"));

								maps.put("trNo", JoinReceipt.getString("trNo"));
								maps.put("storeCd", JoinReceipt.getString("storeCd"));
								maps.put("storeNm", JoinReceipt.getString("storeNm"));
								maps.put("netAmt", JoinReceipt.getString("netAmt"));

								maps.put("rate", JoinReceipt.getString("rate"));
								maps.put("acceptedAmt", JoinReceipt.getString("acceptedAmt"));
								maps.put("prNm", JoinReceipt.getString("prNm"));
								maps.put("mdNm", JoinReceipt.getString("mdNm"));

								JoinReceiptData.add(maps);
							}
						}

						ResultSet = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}
			case 3 : {
				// JoinFlag 8 or 7 means this reply answers an amount gift cancel or receive,
				// parsed as in type 2.
				if (JoinFlag == 8) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488 \uc99d\uc815\ucde8\uc18c");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGiftCancle(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else if (JoinFlag == 7) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGift(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else {
					try {
						// Scalar fields are read first; if any is missing, the parse fails with
						// none of the lists below replaced.
						TodayYmd = result.getString("todayYmd");
						TotalSection = result.getString("totalSection");
						TotalAmt = result.getString("totalAmt");
						ReceiveGiftCnt = result.getString("receiveGiftCnt");
						NextReceiveGiftCnt = result.getString("nextReceiveGiftCnt");


						if (!result.getString("amtEventList").equals("")) {
							JSONObject AmtEventList = new JSONObject(result.getString("amtEventList"));

							if (!AmtEventList.getString("amtEvent").equals("")) {
								JSONObject AmtEvent = new JSONObject(AmtEventList.getString("amtEvent"));

								// The totals are replaced only when both amtEventList and amtEvent
								// are present; otherwise the earlier values stay.
								TotAcceptedAmt = AmtEvent.getString("totAcceptedAmt");
								TotNetAmt = AmtEvent.getString("totNetAmt");

								if (!AmtEvent.getString("receiptList").equals("")) {
									JSONObject ReceiptList = new JSONObject(AmtEvent.getString("receiptList"));
									ReceiptData = new ArrayList<HashMap<String, String>>();

									if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
										JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
										int ReceiptCount = Receipts.length();
										if (ReceiptCount > 0) {
											for (int i=0; i<ReceiptCount; i++) {
												maps = new HashMap<String, String>();
												maps.put("mdNm", Receipts.getJSONObject(i).getString("mdNm"));
												maps.put("saleYmd", Receipts.getJSONObject(i).getString("saleYmd"));
												maps.put("salestoreCd", Receipts.getJSONObject(i).getString("salestoreCd"));
												maps.put("storeFg", Receipts.getJSONObject(i).getString("storeFg"));
												maps.put("posNo", Receipts.getJSONObject(i).getString("posNo"));
												maps.put("trNo", Receipts.getJSONObject(i).getString("trNo"));

												// The server's "rate" is stored as "acceptedRate",
												// the key mReceiptListener reads.
												maps.put("acceptedRate", Receipts.getJSONObject(i).getString("rate"));
												maps.put("acceptedAmt", Receipts.getJSONObject(i).getString("acceptedAmt"));
												maps.put("netAmt", Receipts.getJSONObject(i).getString("netAmt"));

												ReceiptData.add(maps);
											}
										}
									} else {
										JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
										maps = new HashMap<String, String>();
										maps.put("mdNm", Receipts.getString("mdNm"));
										maps.put("saleYmd", Receipts.getString("saleYmd"));
										maps.put("salestoreCd", Receipts.getString("salestoreCd"));
										maps.put("storeFg", Receipts.getString("storeFg"));
										maps.put("posNo", Receipts.getString("posNo"));
										maps.put("trNo", Receipts.getString("trNo"));

										maps.put("acceptedRate", Receipts.getString("rate"));
										maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
										maps.put("netAmt", Receipts.getString("netAmt"));

										ReceiptData.add(maps);
									}
								} else {
									// No receipt list makes ReceiptData null, which
									// mReceiptListener turns into its no-history notice.
									ReceiptData = null;
								}
							}
						}

						if (!result.getString("preSectionList").equals("")) {
							JSONObject PreSectionList = new JSONObject(result.getString("preSectionList"));
							PreSectionData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(PreSectionList.getString("preSection"))) {
								JSONArray PreSection = new JSONArray(PreSectionList.getString("preSection"));
								int PreSectionCount = PreSection.length();
								if (PreSectionCount > 0) {
									for (int i=0; i<PreSectionCount; i++) {
										maps = new HashMap<String, String>();

										// Only startAmt is kept here; the 111 case uses it for the
										// progress markers.
										maps.put("startAmt", PreSection.getJSONObject(i).getString("startAmt"));

										PreSectionData.add(maps);
									}
								}
							} else {
								JSONObject PreSection = new JSONObject(PreSectionList.getString("preSection"));
								maps = new HashMap<String, String>();

								maps.put("startAmt", PreSection.getString("startAmt"));

								PreSectionData.add(maps);
							}
						}

						if (!result.getString("receiveGiftList").equals("")) {
							JSONObject ReceiveGiftList = new JSONObject(result.getString("receiveGiftList"));
							ReceiveGiftData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(ReceiveGiftList.getString("receiveGift"))) {
								JSONArray ReceiveGift = new JSONArray(ReceiveGiftList.getString("receiveGift"));
								int ReceiveGiftCount = ReceiveGift.length();
								if (ReceiveGiftCount > 0) {
									for (int i=0; i<ReceiveGiftCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("startAmt", ReceiveGift.getJSONObject(i).getString("startAmt"));
										maps.put("gifttypeCd", ReceiveGift.getJSONObject(i).getString("gifttypeCd"));
										maps.put("giftNo", ReceiveGift.getJSONObject(i).getString("giftNo"));
										maps.put("giftNm", ReceiveGift.getJSONObject(i).getString("giftNm"));
										maps.put("payAmt", ReceiveGift.getJSONObject(i).getString("payAmt"));
										maps.put("payYn", ReceiveGift.getJSONObject(i).getString("payYn"));
										maps.put("receiveYn", ReceiveGift.getJSONObject(i).getString("receiveYn"));
										maps.put("multiYn", ReceiveGift.getJSONObject(i).getString("multiYn"));

										ReceiveGiftData.add(maps);
									}
								}
							} else {
								JSONObject ReceiveGift = new JSONObject(ReceiveGiftList.getString("receiveGift"));
								maps = new HashMap<String, String>();

								maps.put("startAmt", ReceiveGift.getString("startAmt"));
								maps.put("gifttypeCd", ReceiveGift.getString("gifttypeCd"));
								maps.put("giftNo", ReceiveGift.getString("giftNo"));
								maps.put("giftNm", ReceiveGift.getString("giftNm"));
								maps.put("payAmt", ReceiveGift.getString("payAmt"));
								maps.put("payYn", ReceiveGift.getString("payYn"));
								maps.put("receiveYn", ReceiveGift.getString("receiveYn"));
								maps.put("multiYn", ReceiveGift.getString("multiYn"));

								ReceiveGiftData.add(maps);
							}
						} else {
							// An absent list gives an empty list rather than null, so the 111 case
							// can test its size.
							ReceiveGiftData = new ArrayList<HashMap<String, String>>();
						}

						if (!result.getString("nextReceiveGiftList").equals("")) {
							JSONObject NextReceiveGiftList = new JSONObject(result.getString("nextReceiveGiftList"));
							NextReceiveGiftData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(NextReceiveGiftList.getString("nextReceiveGift"))) {
								JSONArray NextReceiveGift = new JSONArray(NextReceiveGiftList.getString("nextReceiveGift"));
								int NextReceiveGiftCount = NextReceiveGift.length();
								if (NextReceiveGiftCount > 0) {
									for (int i=0; i<NextReceiveGiftCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("startAmt", NextReceiveGift.getJSONObject(i).getString("startAmt"));
										maps.put("gifttypeCd", NextReceiveGift.getJSONObject(i).getString("gifttypeCd"));
										maps.put("giftNo", NextReceiveGift.getJSONObject(i).getString("giftNo"));
										maps.put("giftNm", NextReceiveGift.getJSONObject(i).getString("giftNm"));
										maps.put("payAmt", NextReceiveGift.getJSONObject(i).getString("payAmt"));
										maps.put("payYn", NextReceiveGift.getJSONObject(i).getString("payYn"));
										maps.put("receiveYn", NextReceiveGift.getJSONObject(i).getString("receiveYn"));
										maps.put("multiYn", NextReceiveGift.getJSONObject(i).getString("multiYn"));

										NextReceiveGiftData.add(maps);
									}
								}
							} else {
								JSONObject NextReceiveGift = new JSONObject(NextReceiveGiftList.getString("nextReceiveGift"));
								maps = new HashMap<String, String>();

								maps.put("startAmt", NextReceiveGift.getString("startAmt"));
								maps.put("gifttypeCd", NextReceiveGift.getString("gifttypeCd"));
								maps.put("giftNo", NextReceiveGift.getString("giftNo"));
								maps.put("giftNm", NextReceiveGift.getString("giftNm"));
								maps.put("payAmt", NextReceiveGift.getString("payAmt"));
								maps.put("payYn", NextReceiveGift.getString("payYn"));
								maps.put("receiveYn", NextReceiveGift.getString("receiveYn"));
								maps.put("multiYn", NextReceiveGift.getString("multiYn"));

								NextReceiveGiftData.add(maps);
							}
						} else {
							NextReceiveGiftData = new ArrayList<HashMap<String, String>>();
						}

						// Set to an empty list first, then to null when joinEnReceiptList is
						// absent, unlike type 2, which leaves it empty.
						JoinReceiptData = new ArrayList<HashMap<String, String>>();

						if (!result.getString("joinEnReceiptList").equals("")) {
							JSONObject JoinEnReceiptList = new JSONObject(result.getString("joinEnReceiptList"));
							if (EventFunction.isJsonArray(JoinEnReceiptList.getString("joinEnReceipt"))) {
								JSONArray JoinEnReceipt = new JSONArray(JoinEnReceiptList.getString("joinEnReceipt"));
								int JoinEnReceiptCount = JoinEnReceipt.length();
								if (JoinEnReceiptCount > 0) {
									for (int i=0; i<JoinEnReceiptCount; i++) {
										maps = new HashMap<String, String>();
										maps.put("mdNm", JoinEnReceipt.getJSONObject(i).getString("mdNm"));
										maps.put("saleYmd", JoinEnReceipt.getJSONObject(i).getString("saleYmd"));
										maps.put("salestoreCd", JoinEnReceipt.getJSONObject(i).getString("salestoreCd"));
										maps.put("storeNm", JoinEnReceipt.getJSONObject(i).getString("storeNm"));
										maps.put("storeCd", JoinEnReceipt.getJSONObject(i).getString("storeCd"));
										maps.put("storeFg", JoinEnReceipt.getJSONObject(i).getString("storeFg"));

										maps.put("posNo", JoinEnReceipt.getJSONObject(i).getString("posNo"));
										maps.put("trNo", JoinEnReceipt.getJSONObject(i).getString("trNo"));
										maps.put("rate", JoinEnReceipt.getJSONObject(i).getString("rate"));
										maps.put("acceptedAmt", JoinEnReceipt.getJSONObject(i).getString("acceptedAmt"));
										maps.put("netAmt", JoinEnReceipt.getJSONObject(i).getString("netAmt"));
										maps.put("prNm", JoinEnReceipt.getJSONObject(i).getString("prNm"));

										JoinReceiptData.add(maps);
									}
								}
							} else {
								JSONObject JoinEnReceipt = new JSONObject(JoinEnReceiptList.getString("joinEnReceipt"));
								maps = new HashMap<String, String>();
								maps.put("mdNm", JoinEnReceipt.getString("mdNm"));
								maps.put("saleYmd", JoinEnReceipt.getString("saleYmd"));
								maps.put("salestoreCd", JoinEnReceipt.getString("salestoreCd"));
								maps.put("storeNm", JoinEnReceipt.getString("storeNm"));
								maps.put("storeCd", JoinEnReceipt.getString("storeCd"));
								maps.put("storeFg", JoinEnReceipt.getString("storeFg"));

								maps.put("posNo", JoinEnReceipt.getString("posNo"));
								maps.put("trNo", JoinEnReceipt.getString("trNo"));
								maps.put("rate", JoinEnReceipt.getString("rate"));
								maps.put("acceptedAmt", JoinEnReceipt.getString("acceptedAmt"));
								maps.put("netAmt", JoinEnReceipt.getString("netAmt"));
								maps.put("prNm", JoinEnReceipt.getString("prNm"));

								JoinReceiptData.add(maps);
							}
						} else {
							JoinReceiptData = null;
						}

						ResultSet = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}
			case 4 : {
				try {
					int count = 0;

					// Keys in this reply start with a capital letter ("JoinEventList",
					// "JoinEvent"), unlike the other types.
					if (!result.getString("JoinEventList").equals("")) {
						Logger.infoLogWriter("result.toString() >>>>>> " + result.toString());
						JSONObject JoinEventList = new JSONObject(result.getString("JoinEventList"));

						// One EventTodayJoinData is filled per event with setCommonData, and
						// getEventTodayData gives the row added to JoinEventData.
						TdtJoin = new EventTodayJoinData();
						JoinEventData = new ArrayList<HashMap<String, String>>();
						ReceiptData = new ArrayList<HashMap<String, String>>();
						JoinReceiptData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(JoinEventList.getString("JoinEvent"))) {
							JSONArray JoinEvent = new JSONArray(JoinEventList.getString("JoinEvent"));
							int JoinEventCount = JoinEvent.length();
							if (JoinEventCount > 0) {
								for (int i=0; i<JoinEventCount; i++) {
									count++;

									TdtJoin.setCommonData(EventFunction.getString(count),
											JoinEvent.getJSONObject(i).getString("storeCd"),
											JoinEvent.getJSONObject(i).getString("storeNm"),
											JoinEvent.getJSONObject(i).getString("regStoreCd"),
											JoinEvent.getJSONObject(i).getString("ym"),
											JoinEvent.getJSONObject(i).getString("prNo"),
											JoinEvent.getJSONObject(i).getString("prNm"),
											JoinEvent.getJSONObject(i).getString("startYmd"),
											JoinEvent.getJSONObject(i).getString("endYmd"),
											JoinEvent.getJSONObject(i).getString("preGift"),
											JoinEvent.getJSONObject(i).getString("preCust"),
											JoinEvent.getJSONObject(i).getString("excMd"),
											JoinEvent.getJSONObject(i).getString("giftNo"),
											JoinEvent.getJSONObject(i).getString("payAmt"),
											JoinEvent.getJSONObject(i).getString("nextPayAmt"),
											JoinEvent.getJSONObject(i).getString("addAmtYn"),
											JoinEvent.getJSONObject(i).getString("paySeq"),
											JoinEvent.getJSONObject(i).getString("retType"));

									JoinEventData.add(TdtJoin.getEventTodayData());

									// Joined receipts go to ReceiptData with payYmd; usable
									// receipts go to JoinReceiptData with flag "Y". Both are
									// tagged with the event's one-based count, which
									// mJoinAddListener matches against position + 1.
									if (!JoinEvent.getJSONObject(i).getString("joinReceiptList").equals("")) {
										JSONObject JoinReceiptList = new JSONObject(JoinEvent.getJSONObject(i).getString("joinReceiptList"));

										if (EventFunction.isJsonArray(JoinReceiptList.getString("joinReceipt"))) {
											JSONArray JoinReceipt = new JSONArray(JoinReceiptList.getString("joinReceipt"));
											int JoinReceiptCount = JoinReceipt.length();
											if (JoinReceiptCount > 0) {
												for (int k=0; k<JoinReceiptCount; k++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													maps.put("mdNm", JoinReceipt.getJSONObject(k).getString("mdNm"));
													maps.put("salestoreCd", JoinReceipt.getJSONObject(k).getString("salestoreCd"));
													maps.put("storeFg", JoinReceipt.getJSONObject(k).getString("storeFg"));
													maps.put("storeCd", JoinReceipt.getJSONObject(k).getString("storeCd"));
													maps.put("saleYmd", JoinReceipt.getJSONObject(k).getString("saleYmd"));
													maps.put("posNo", JoinReceipt.getJSONObject(k).getString("posNo"));
													maps.put("trNo", JoinReceipt.getJSONObject(k).getString("trNo"));
													maps.put("rate", JoinReceipt.getJSONObject(k).getString("rate"));
													maps.put("acceptedAmt", JoinReceipt.getJSONObject(k).getString("acceptedAmt"));
													maps.put("netAmt", JoinReceipt.getJSONObject(k).getString("netAmt"));
													maps.put("payYmd", JoinReceipt.getJSONObject(k).getString("payYmd"));

													ReceiptData.add(maps);
												}
											}
										} else {
											JSONObject JoinReceipt = new JSONObject(JoinReceiptList.getString("joinReceipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("mdNm", JoinReceipt.getString("mdNm"));
											maps.put("salestoreCd", JoinReceipt.getString("salestoreCd"));
											maps.put("storeFg", JoinReceipt.getString("storeFg"));
											maps.put("storeCd", JoinReceipt.getString("storeCd"));
											maps.put("saleYmd", JoinReceipt.getString("saleYmd"));
											maps.put("posNo", JoinReceipt.getString("posNo"));
											maps.put("trNo", JoinReceipt.getString("trNo"));
											maps.put("rate", JoinReceipt.getString("rate"));
											maps.put("acceptedAmt", JoinReceipt.getString("acceptedAmt"));
											maps.put("netAmt", JoinReceipt.getString("netAmt"));
											maps.put("payYmd", JoinReceipt.getString("payYmd"));

											ReceiptData.add(maps);
										}
									}

									if (!JoinEvent.getJSONObject(i).getString("joinEnReceiptList").equals("")) {
										JSONObject JoinEnReceiptList = new JSONObject(JoinEvent.getJSONObject(i).getString("joinEnReceiptList"));

										if (EventFunction.isJsonArray(JoinEnReceiptList.getString("joinEnReceipt"))) {
											JSONArray JoinEnReceipt = new JSONArray(JoinEnReceiptList.getString("joinEnReceipt"));
											int JoinEnReceiptCount = JoinEnReceipt.length();
											if (JoinEnReceiptCount > 0) {
												for (int j=0; j<JoinEnReceiptCount; j++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													maps.put("flag", "Y");
													maps.put("storeCd", JoinEnReceipt.getJSONObject(j).getString("storeCd"));
													maps.put("storeNm", JoinEnReceipt.getJSONObject(j).getString("storeNm"));
													maps.put("prNm", JoinEnReceipt.getJSONObject(j).getString("prNm"));
													maps.put("mdNm", JoinEnReceipt.getJSONObject(j).getString("mdNm"));
													maps.put("salestoreCd", JoinEnReceipt.getJSONObject(j).getString("salestoreCd"));
													maps.put("storeFg", JoinEnReceipt.getJSONObject(j).getString("storeFg"));
													maps.put("saleYmd", JoinEnReceipt.getJSONObject(j).getString("saleYmd"));
													maps.put("posNo", JoinEnReceipt.getJSONObject(j).getString("posNo"));
													maps.put("trNo", JoinEnReceipt.getJSONObject(j).getString("trNo"));
													maps.put("rate", JoinEnReceipt.getJSONObject(j).getString("rate"));
													maps.put("acceptedAmt", JoinEnReceipt.getJSONObject(j).getString("acceptedAmt"));
													maps.put("netAmt", JoinEnReceipt.getJSONObject(j).getString("netAmt"));

													JoinReceiptData.add(maps);
												}
											}
										} else {
											JSONObject JoinEnReceipt = new JSONObject(JoinEnReceiptList.getString("joinEnReceipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");
											maps.put("storeCd", JoinEnReceipt.getString("storeCd"));
											maps.put("storeNm", JoinEnReceipt.getString("storeNm"));
											maps.put("prNm", JoinEnReceipt.getString("prNm"));
											maps.put("mdNm", JoinEnReceipt.getString("mdNm"));
											maps.put("salestoreCd", JoinEnReceipt.getString("salestoreCd"));
											maps.put("storeFg", JoinEnReceipt.getString("storeFg"));
											maps.put("saleYmd", JoinEnReceipt.getString("saleYmd"));
											maps.put("posNo", JoinEnReceipt.getString("posNo"));
											maps.put("trNo", JoinEnReceipt.getString("trNo"));
											maps.put("rate", JoinEnReceipt.getString("rate"));
											maps.put("acceptedAmt", JoinEnReceipt.getString("acceptedAmt"));
											maps.put("netAmt", JoinEnReceipt.getString("netAmt"));

											JoinReceiptData.add(maps);
										}
									}
								}
							}

						} else {
							JSONObject JoinEvent = new JSONObject(JoinEventList.getString("JoinEvent"));
							count++;

							TdtJoin.setCommonData(EventFunction.getString(count),
									JoinEvent.getString("storeCd"),
									JoinEvent.getString("storeNm"),
									JoinEvent.getString("regStoreCd"),
									JoinEvent.getString("ym"),
									JoinEvent.getString("prNo"),
									JoinEvent.getString("prNm"),
									JoinEvent.getString("startYmd"),
									JoinEvent.getString("endYmd"),
									JoinEvent.getString("preGift"),
									JoinEvent.getString("preCust"),
									JoinEvent.getString("excMd"),
									JoinEvent.getString("giftNo"),
									JoinEvent.getString("payAmt"),
									JoinEvent.getString("nextPayAmt"),
									JoinEvent.getString("addAmtYn"),
									JoinEvent.getString("paySeq"),
									JoinEvent.getString("retType"));

							JoinEventData.add(TdtJoin.getEventTodayData());

							if (!JoinEvent.getString("joinReceiptList").equals("")) {
								JSONObject JoinReceiptList = new JSONObject(JoinEvent.getString("joinReceiptList"));

								if (EventFunction.isJsonArray(JoinReceiptList.getString("joinReceipt"))) {
									JSONArray JoinReceipt = new JSONArray(JoinReceiptList.getString("joinReceipt"));
									int JoinReceiptCount = JoinReceipt.length();
									if (JoinReceiptCount > 0) {
										for (int k=0; k<JoinReceiptCount; k++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("mdNm", JoinReceipt.getJSONObject(k).getString("mdNm"));
											maps.put("salestoreCd", JoinReceipt.getJSONObject(k).getString("salestoreCd"));
											maps.put("storeFg", JoinReceipt.getJSONObject(k).getString("storeFg"));
											maps.put("storeCd", JoinReceipt.getJSONObject(k).getString("storeCd"));
											maps.put("saleYmd", JoinReceipt.getJSONObject(k).getString("saleYmd"));
											maps.put("posNo", JoinReceipt.getJSONObject(k).getString("posNo"));
											maps.put("trNo", JoinReceipt.getJSONObject(k).getString("trNo"));
											maps.put("rate", JoinReceipt.getJSONObject(k).getString("rate"));
											maps.put("acceptedAmt", JoinReceipt.getJSONObject(k).getString("acceptedAmt"));
											maps.put("netAmt", JoinReceipt.getJSONObject(k).getString("netAmt"));
											maps.put("payYmd", JoinReceipt.getJSONObject(k).getString("payYmd"));

											ReceiptData.add(maps);
										}
									}
								} else {
									JSONObject JoinReceipt = new JSONObject(JoinReceiptList.getString("joinReceipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("mdNm", JoinReceipt.getString("mdNm"));
									maps.put("salestoreCd", JoinReceipt.getString("salestoreCd"));
									maps.put("storeFg", JoinReceipt.getString("storeFg"));
									maps.put("storeCd", JoinReceipt.getString("storeCd"));
									maps.put("saleYmd", JoinReceipt.getString("saleYmd"));
									maps.put("posNo", JoinReceipt.getString("posNo"));
									maps.put("trNo", JoinReceipt.getString("trNo"));
									maps.put("rate", JoinReceipt.getString("rate"));
									maps.put("acceptedAmt", JoinReceipt.getString("acceptedAmt"));
									maps.put("netAmt", JoinReceipt.getString("netAmt"));
									maps.put("payYmd", JoinReceipt.getString("payYmd"));

									ReceiptData.add(maps);
								}
							}

							if (!JoinEvent.getString("joinEnReceiptList").equals("")) {
								JSONObject JoinEnReceiptList = new JSONObject(JoinEvent.getString("joinEnReceiptList"));

								if (EventFunction.isJsonArray(JoinEnReceiptList.getString("joinEnReceipt"))) {
									JSONArray JoinEnReceipt = new JSONArray(JoinEnReceiptList.getString("joinEnReceipt"));
									int JoinEnReceiptCount = JoinEnReceipt.length();
									if (JoinEnReceiptCount > 0) {
										for (int j=0; j<JoinEnReceiptCount; j++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");
											maps.put("storeCd", JoinEnReceipt.getJSONObject(j).getString("storeCd"));
											maps.put("storeNm", JoinEnReceipt.getJSONObject(j).getString("storeNm"));
											maps.put("prNm", JoinEnReceipt.getJSONObject(j).getString("prNm"));
											maps.put("mdNm", JoinEnReceipt.getJSONObject(j).getString("mdNm"));
											maps.put("salestoreCd", JoinEnReceipt.getJSONObject(j).getString("salestoreCd"));
											maps.put("storeFg", JoinEnReceipt.getJSONObject(j).getString("storeFg"));
											maps.put("saleYmd", JoinEnReceipt.getJSONObject(j).getString("saleYmd"));
											maps.put("posNo", JoinEnReceipt.getJSONObject(j).getString("posNo"));
											maps.put("trNo", JoinEnReceipt.getJSONObject(j).getString("trNo"));
											maps.put("rate", JoinEnReceipt.getJSONObject(j).getString("rate"));
											maps.put("acceptedAmt", JoinEnReceipt.getJSONObject(j).getString("acceptedAmt"));
											maps.put("netAmt", JoinEnReceipt.getJSONObject(j).getString("netAmt"));

											JoinReceiptData.add(maps);
										}
									}
								} else {
									JSONObject JoinEnReceipt = new JSONObject(JoinEnReceiptList.getString("joinEnReceipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("flag", "Y");
									maps.put("storeCd", JoinEnReceipt.getString("storeCd"));
									maps.put("storeNm", JoinEnReceipt.getString("storeNm"));
									maps.put("prNm", JoinEnReceipt.getString("prNm"));
									maps.put("mdNm", JoinEnReceipt.getString("mdNm"));
									maps.put("salestoreCd", JoinEnReceipt.getString("salestoreCd"));
									maps.put("storeFg", JoinEnReceipt.getString("storeFg"));
									maps.put("saleYmd", JoinEnReceipt.getString("saleYmd"));
									maps.put("posNo", JoinEnReceipt.getString("posNo"));
									maps.put("trNo", JoinEnReceipt.getString("trNo"));
									maps.put("rate", JoinEnReceipt.getString("rate"));
									maps.put("acceptedAmt", JoinEnReceipt.getString("acceptedAmt"));
									maps.put("netAmt", JoinEnReceipt.getString("netAmt"));

									JoinReceiptData.add(maps);
								}
							}
						}
					}

					ResultSet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			default :
				break;
		}
		return ResultSet;
	}

    /**
     * 뷰 조정
     */
    public void setVisbleLayout(boolean set, LinearLayout mLinearlayout, TextView funmaent_list_tv, TextView evt_join_text, TextView evt_msg, RelativeLayout joinbtn) {
        // set true shows the join area and hides the message; false does the reverse.
        mLinearlayout.setVisibility(set ? View.VISIBLE : View.GONE);

        evt_msg.setVisibility(!set ? View.VISIBLE : View.GONE);

        // The texts and the button background are chosen by set; the button's click listener is
        // not changed here.
        if (set) {
            EventFunction.isText(CONTEXT, funmaent_list_tv, 11, 1, "증정받으시려면");
            EventFunction.isText(CONTEXT, evt_join_text, 14, 1, "참여");
            joinbtn.setBackgroundResource(R.drawable.bt_new_participation_able_nor_);
        } else {
            EventFunction.isText(CONTEXT, evt_msg, 11, 1, "구매금액이 없습니다.");
            joinbtn.setBackgroundResource(R.drawable.bt_new_participation_disable);
        }
    }

    /**
     * 구매금액 합계를 더하거나 빼고 화면에 반영함.
     */
    public void isAmtCalculation(boolean isAddSet,
                                 String totPayAmt,
                                 String totAcceptedAmt,
                                 String totNetAmt,
                                 View dataView,
                                 int TotPayAmtViewId,
                                 int TotAcceptedAmtViewId,
                                 int TotBirthdaypayAmtViewId,
                                 int TotNetAmtViewId,
                                 int JoinFlageNetAmtViewId) {

        // 구매액 합산 합계
        if (isAddSet) {
            // Adds or subtracts one row's amounts. For example a total of 30000 minus a 10000 row
            // gives 20000, and the header, join state and HTML text are drawn again.
            Total_TotPayAmt += Integer.parseInt(totPayAmt);
            Total_TotAcceptedAmt += Integer.parseInt(totAcceptedAmt);
            Total_TotNetAmt += Integer.parseInt(totNetAmt);
        } else {
            Total_TotPayAmt -= Integer.parseInt(totPayAmt);
            Total_TotAcceptedAmt -= Integer.parseInt(totAcceptedAmt);
            Total_TotNetAmt -= Integer.parseInt(totNetAmt);
        }

        EventFunction.isAmountReplaceAdd2(
                EventFunction.getString(Total_TotPayAmt),                                              // 구매가 있는 총 금액
                (TextView) dataView.findViewById(TotPayAmtViewId),                  // 첫번째 레이아웃 객체
                (TextView) dataView.findViewById(TotAcceptedAmtViewId),             // 두번째 레이아웃 객체
                (TextView) dataView.findViewById(TotBirthdaypayAmtViewId),          // 세번째 레이아웃 객체
                (TextView) dataView.findViewById(TotNetAmtViewId),                  // 네째 레이아웃 객체
                29, 20, "#333333");

        // 구매금액에 따라 참여버튼 활성화
        if (mIdx == 0) {
            setVisbleLayout(
                    EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))),
                    (LinearLayout) mViewHeaderSingle.findViewById(R.id.single_name),
                    (TextView) mViewHeaderSingle.findViewById(R.id.a),
                    (TextView) mViewHeaderSingle.findViewById(R.id.b),
                    (TextView) mViewHeaderSingle.findViewById(R.id.info),
                    (RelativeLayout) mViewHeaderSingle.findViewById(R.id.single_join_btn));
        } else {
            setVisbleLayout(
                    EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt))),
                    (LinearLayout) mViewHeaderFindTop.findViewById(R.id.findtop_name),
                    (TextView) mViewHeaderFindTop.findViewById(R.id.a),
                    (TextView) mViewHeaderFindTop.findViewById(R.id.b),
                    (TextView) mViewHeaderFindTop.findViewById(R.id.info),
                    (RelativeLayout) mViewHeaderFindTop.findViewById(R.id.findtop_join_btn));
        }

        // 구매내역 Header 첫번째 총금액
        ((TextView) dataView.findViewById(JoinFlageNetAmtViewId)).setText(
                Html.fromHtml(EventFunction.getHtmlString(4, EventFunction.getString(Total_TotNetAmt), EventFunction.getString(Total_TotAcceptedAmt), EventFunction.getString(Total_TotPayAmt))));
    }

    /**
     * 그룹리스트 조정 callback
     */
    public void isGroupLayout() {

        // Returning true consumes child clicks, so the list does nothing itself; the buttons
        // inside child rows handle taps.
        mMileRndList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });

        // Empty collapse and expand listeners; the arrow icon follows isExpanded in getGroupView.
        mMileRndList.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {
            }
        });

        mMileRndList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
            }
        });
    }

    /**
     * Type 2 fills the flipper with several gifts, 1 shows one gift and any other value shows the
     * no-gift text. time is the flip interval in ms and is used only by type 2.
     */
    public void getCurrentGiftList(int Type, View dataView, ArrayList<HashMap<String, String>> dataList, int time) {

        LinearLayout CurrentGiftlayoutLayout = null;
        TextView Currenttxt = null;

        switch (Type) {
            // FLIPPER Case
            case 2:
                // 당첨권 리스트
                CurrentGiftlist = (ViewFlipper) dataView.findViewById(R.id.giftlist);
                CurrentGiftlist.setInAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_in));
                CurrentGiftlist.setOutAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_out));
                CurrentGiftlist.setFlipInterval(time);
                CurrentGiftlist.startFlipping();
                CurrentGiftlist.setVisibility(View.VISIBLE);

                // Size is the number of rows filled below and the point at which the animation
                // listener wraps the flipper back.
                final int Size = dataList.size();
                if (Size < 10) {
                    // 10미만
                    for (int i = 0; i < Size; i++) {
                        // Row i's ids are found by adding 4 * i to the first row's ids, and the
                        // name TextView is taken as one below the card id; this depends on the ids
                        // of the layout's rows being generated in that order.
                        int aa = R.id.currentlist1;
                        int bb = R.id.current1;
                        int cc = R.id.current_card1;

                        // 항목별 뷰 ID는 4씩 증가
                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        // Type "10" shows the card with the amount split over four TextViews and
                        // hides the name; other types show the name.
                        if (dataList.get(i).get("gifttypeCd").equals("10")) {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.GONE);
                            EventFunction.isAmountReplaceAdd3(dataList.get(i).get("payAmt"),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num02),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt02), 29, 20, "#333333");
                        } else {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.GONE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                        }
                    }
                    // 모션 관련
                    CurrentGiftlist.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        // When the flipper has moved to the child at index Size, the first row
                        // left unfilled, it jumps back to the first row.
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (CurrentGiftlist.getDisplayedChild() == Size) {
                                CurrentGiftlist.setDisplayedChild(0);
                            }
                        }
                    });
                } else {
                    // 10이상
                    for (int i = 0; i < 10; i++) {
                        int aa = R.id.currentlist1;
                        int bb = R.id.current1;
                        int cc = R.id.current_card1;

                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                    }
                }
                break;
            // None Case
            default:
                // Also reached for type 0, which the 111 case passes when no gift can be given.
                LinearLayout CurrentGiftlayoutZero = (LinearLayout) dataView.findViewById(R.id.giftlist_zero);
                CurrentGiftlayoutZero.setVisibility(View.VISIBLE);
                TextView Descrtip = (TextView) dataView.findViewById(R.id.gift_noexist);
                Descrtip.setText("증정 가능 사은품이\n없습니다.");
                break;

            // ONE Case
            case 1:
                CurrentGiftlayoutLayout = (LinearLayout) dataView.findViewById(R.id.giftlist_one);
                Currenttxt = (TextView) dataView.findViewById(R.id.gift_type);

                // Type 1 uses the first entry only; it needs a non-empty list.
                Currenttxt.setText(EventFunction.getGiftTypeA(dataList.get(0).get("gifttypeCd")));
                if (dataList.get(0).get("gifttypeCd").equals("10")) {
                    ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.gift_name)).setVisibility(View.GONE);
                    EventFunction.isAmountReplaceAdd3(dataList.get(0).get("payAmt"),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.num01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.txt01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.num02),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).findViewById(R.id.txt02), 29, 20, "#333333");
                } else {
                    ((LinearLayout) dataView.findViewById(R.id.gift_name_voucher)).setVisibility(View.GONE);
                    ((TextView) dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.gift_name)).setText(dataList.get(0).get("giftNm"));
                }
                CurrentGiftlayoutLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Builds the "to be returned" view for the amount cancel card. Type and time are not used; the
     * layout is always the single-gift one.
     */
    public void getCurrentGiftCancleList(int Type, View dataView, ArrayList<HashMap<String, String>> dataList, int time) {

        LinearLayout CurrentGiftlayoutLayout = (LinearLayout) dataView.findViewById(R.id.giftlist_one);
        TextView Currenttxt = (TextView) dataView.findViewById(R.id.gift_type);

        Logger.infoLogWriter("EventDetailActivity data.size() >>>>>> " + dataList.size());

        HashMap<String, String> data = null;
        String addStr = "";
        // multiYn "Y" shows the first gift plus a count of the rest; for example three gifts give
        // the suffix " 외 2종". The cancel button is hidden if any non-voucher gift was already
        // received.
        if (dataList.get(0).get("multiYn").equals("Y")) {
            if (dataList.size() > 1) {
                addStr = " 외 " + (dataList.size() - 1) + "종";
            }
            if (dataList.get(0).get("gifttypeCd").equals("10")) {
                Currenttxt.setText("회수될 모바일 상품권" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(EventFunction.isAmountReplace(dataList.get(0).get("payAmt")));
            } else {
                Currenttxt.setText("회수될 증정품" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(dataList.get(0).get("giftNm"));
            }

            for (int i = 0; i < dataList.size(); i++) {
                if (!dataList.get(i).get("gifttypeCd").equals("10")) {
                    if (dataList.get(i).get("receiveYn").equals("Y")) {
                        ((Button) this.findViewById(R.id.mile_amt_current_join)).setVisibility(View.GONE);
                    }
                }
            }

        } else {
            // Otherwise the last gift with payYn "Y" is shown; a received non-voucher gift hides
            // the cancel button and any other case shows it.
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).get("payYn").equals("Y"))
                    data = dataList.get(i);
            }

            if (data.get("gifttypeCd").equals("10")) {
                Currenttxt.setText("회수될 모바일 상품권" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(EventFunction.isAmountReplace(data.get("payAmt")));
            } else {
                Currenttxt.setText("회수될 증정품" + addStr);
                (dataView.findViewById(R.id.gift_name)).setVisibility(View.VISIBLE);
                ((TextView) dataView.findViewById(R.id.gift_name)).setText(data.get("giftNm"));
            }

            if (!data.get("gifttypeCd").equals("10") && data.get("receiveYn").equals("Y")) {
                ((Button) this.findViewById(R.id.mile_amt_current_join)).setVisibility(View.GONE);
            } else {
                ((Button) this.findViewById(R.id.mile_amt_current_join)).setVisibility(View.VISIBLE);
            }
        }

        CurrentGiftlayoutLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Same structure as getCurrentGiftList for the next-gift view, with next_ ids and the colour
     * "#5f5e5d" for amounts.
     */
    public void getNextGiftList(int Type, View dataView, ArrayList<HashMap<String, String>> dataList, int time) {
        LinearLayout NextGiftlayoutLayout = null;
        TextView Nexttxt = null;
        switch (Type) {
            case 2:
                // 당첨권 리스트
                NextGiftlist = (ViewFlipper) dataView.findViewById(R.id.next_giftlist);
                NextGiftlist.setInAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_in));
                NextGiftlist.setOutAnimation(AnimationUtils.loadAnimation(EventDetailActivity.this, R.anim.push_up_out));
                NextGiftlist.setFlipInterval(time);
                NextGiftlist.startFlipping();
                NextGiftlist.setVisibility(View.VISIBLE);

                // Rows beyond Size stay hidden, and the wrap listener below sends the flipper back
                // to the first row when it reaches index Size.
                final int Size = dataList.size();
                if (Size < 10) {

                    // 10미만
                    for (int i = 0; i < dataList.size(); i++) {
                        Logger.infoLogWriter("for !!!!!!!!!!!!!");
                        int aa = R.id.next_giftlist1;
                        int bb = R.id.next_current1;
                        int cc = R.id.next_current_card1;

                        // 항목별 뷰 ID는 4씩 증가
                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        if (dataList.get(i).get("gifttypeCd").equals("10")) {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.GONE);
                            EventFunction.isAmountReplaceAdd3(dataList.get(i).get("payAmt"),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt01),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.num02),
                                    (TextView) ((LinearLayout) dataView.findViewById(cc + (i * 4))).findViewById(R.id.txt02), 29, 20, "#5f5e5d");
                        } else {
                            ((LinearLayout) dataView.findViewById(cc + (i * 4))).setVisibility(View.GONE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setVisibility(View.VISIBLE);
                            ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                        }
                    }
                    // 모션 관련
                    NextGiftlist.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (NextGiftlist.getDisplayedChild() == Size) {
                                NextGiftlist.setDisplayedChild(0);
                            }
                        }
                    });
                } else {
                    // 10이상
                    for (int i = 0; i < 10; i++) {
                        int aa = R.id.next_giftlist1;
                        int bb = R.id.next_current1;
                        int cc = R.id.next_current_card1;

                        ((LinearLayout) dataView.findViewById(aa + (i * 4))).setVisibility(View.VISIBLE);
                        ((TextView) dataView.findViewById(bb + (i * 4))).setText(EventFunction.getGiftTypeA(dataList.get(i).get("gifttypeCd")));
                        ((TextView) dataView.findViewById(cc - 1 + (i * 4))).setText(dataList.get(i).get("giftNm"));
                    }
                }
                break;

            case 1:
                NextGiftlayoutLayout = (LinearLayout) dataView.findViewById(R.id.next_giftlist_one);
                Nexttxt = (TextView) dataView.findViewById(R.id.next_gift_type);

                Nexttxt.setText(EventFunction.getGiftTypeA(dataList.get(0).get("gifttypeCd")));
                if (dataList.get(0).get("gifttypeCd").equals("10")) {
                    ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.next_gift_name)).setVisibility(View.GONE);
                    EventFunction.isAmountReplaceAdd3(dataList.get(0).get("payAmt"),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.num01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.txt01),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.num02),
                            (TextView) ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).findViewById(R.id.txt02), 29, 20, "#5f5e5d");
                } else {
                    ((LinearLayout) dataView.findViewById(R.id.next_gift_name_voucher)).setVisibility(View.GONE);
                    ((TextView) dataView.findViewById(R.id.next_gift_name)).setVisibility(View.VISIBLE);
                    ((TextView) dataView.findViewById(R.id.next_gift_name)).setText(dataList.get(0).get("giftNm"));
                }
                NextGiftlayoutLayout.setVisibility(View.VISIBLE);
                break;

            default:
                LinearLayout NexttxtlayoutZero = (LinearLayout) dataView.findViewById(R.id.next_giftlist_zero);
                NexttxtlayoutZero.setVisibility(View.VISIBLE);
                TextView NextDescrtip = (TextView) dataView.findViewById(R.id.next_gift_noexist);
                NextDescrtip.setText("증정 가능 사은품이\n없습니다.");
                break;
        }
    }

    /**
     * Returns one item per section: progressItemPercentage is startAmt / Total * 100 and amt is
     * Current / Total * 100. For example Total 1000000, Current 250000 and startAmt 300000 give
     * 30.0 and 25.0. Non-numeric input throws NumberFormatException.
     */
    public ArrayList<EventAmtData> getProgressItem(String Total, String Current, ArrayList<HashMap<String, String>> dataList) {
        ArrayList<EventAmtData> mProgressItemList = new ArrayList<EventAmtData>();

        final float totalSpan = Float.parseFloat(Total);
        final float currentSpan = Float.parseFloat(Current);

        for (int i = 0; i < dataList.size(); i++) {
            EventAmtData mProgressItem = new EventAmtData();

            mProgressItem.progressItemPercentage = (Float.parseFloat(dataList.get(i).get("startAmt")) / totalSpan) * (float) 100;  // 구간 시작 금액(총 대비 퍼센트)
            EventLog.d("xxxThankEventxxx", "-- 구간별 백분율 : " + mProgressItem.progressItemPercentage);
            mProgressItem.amt = (currentSpan / totalSpan) * (float) 100;  // 현재 금액(총 대비 퍼센트)
            mProgressItem.color = R.color.evt_text;
            mProgressItem.color2 = R.color.e4bc4d;
            mProgressItemList.add(mProgressItem);
        }

        return mProgressItemList;
    }

    /**
     * 마일리지 구간 view
     */
    public void drawProgress(ArrayList<String> section) {

        LinearLayout ll_section = (LinearLayout) findViewById(R.id.ll_section);
        // Old markers are removed first, so a reload does not add a second set.
        ll_section.removeAllViews();

        ArrayList<Float> ar = new ArrayList<Float>();
        ar.add((float) 0);

        for (int i = 0; i < section.size(); i++) {
            // Each amount is zero-padded to seven digits and a decimal point is placed after the
            // first digit: 300000 becomes "0300000", i.e. 0.3, and 1500000 becomes 1.5. An
            // eight-digit amount such as 12000000 becomes 1.2.
            String s = String.format(AppUtility.getLocale(), "%07d", Integer.parseInt(section.get(i)));
            ar.add(Float.parseFloat(s.substring(0, 1) + "." + s.substring(1, s.length())));
        }

        // 설정된 마일리지 구간 점
        for (int i = 0; i < ar.size() - 1; i++) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
            param.gravity = Gravity.RIGHT;

            float sp = ar.get(i + 1) - ar.get(i);
            // The gap is taken as an absolute value, so sections out of order still give positive
            // weights.
            sp = sp < 0 ? -sp : sp;

            param.weight = sp;

            LinearLayout ll = new LinearLayout(this);
            ll.setLayoutParams(param);

            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(R.drawable.milaeage_sp);
            ll.addView(iv);

            ll_section.addView(ll);
        }
    }

    @Override
    protected boolean handlingSequence(int trCode, Bundle bundle) {
        // Reads the result fields from the bundle filled by the base class's network task; only
        // trCode 127, the key request, is handled, and false is returned in every case.
        int TRCode = bundle.getInt("trCode");
        int msgType = bundle.getInt("errorCode");
        int msgId = bundle.getInt("errorMsgId");
        String rtnCode = bundle.getString("rtnCode");
        ResponseParcel response = bundle.getParcelable("responseMessage");
        Bundle outState = bundle.getBundle("outState");

        Map<String, ArrayList<String>> map = response.getDataResources();

        switch (trCode) {
            case 127:
                responseGetEncKey(TRCode, msgType, msgId, rtnCode, outState, map);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean backPrevState(Bundle bundle) {
        // Inside an activity group this goes through onBackPressed, which also sets the refresh
        // flag; otherwise the screen simply finishes.
        if (getParent() != null) {
            onBackPressed();
        } else {
            finish();
        }
        return false;
    }

    @Override
    public void showAppletProgress(boolean bShow) {}

    @Override
    protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {}

    @Override
    public String getImplClassName() {
        return null;
    }

    class ExtCpn implements ContainerManager
    {
        @Override
        public void init() {
            // The coupon list has no header or footer; the adapter is set when the 116 reply
            // arrives.
            mExtCpnList = (ListView)findViewById(R.id.ext_cpn_list);
            mExtCpnList.setDivider(null);
        }

        @Override
        public void onResume() {
            // Coupons load once per value of isInit, the flag shared with the other panels.
            if(!isInit){
                showLoading(CONTEXT, true);
                doNetWokManager(5);
                isInit = true;
            }
        }
    }

    public class ExtCpn_Adapter extends BaseAdapter {

        private LayoutInflater inf;
        private ArrayList<HashMap<String, String>> data;
        private HashMap<String, String> item;
        private ItemExtCpn extitem = null;

        public ExtCpn_Adapter(Context con, ArrayList<HashMap<String, String>> mapData)	{
            inf = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = mapData;
        }

        /**
         * A null list gives zero rows, so an adapter created before any data shows nothing.
         */
        public int getCount() { return data == null ? 0 : data.size(); }
        public Object getItem(int position) {
            return data.get(position);
        }
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            item = data.get(position);

            // Holder pattern: new rows are inflated and their views cached in the tag; recycled
            // rows reuse the cached holder.
            if(v == null) {
                v = inf.inflate(R.layout.evt_ext_cpnm_listitem, mRoot);
                extitem = new ItemExtCpn();

                extitem.mItem = (RelativeLayout)v.findViewById(R.id.ext_cpn_item);
                extitem.mStoreName = (TextView)v.findViewById(R.id.ext_cpn_store);
                extitem.mTitle = (TextView)v.findViewById(R.id.ext_cpn_title);
                extitem.mProduct = (TextView)v.findViewById(R.id.ext_cpn_product);
                extitem.mExchange = (TextView)v.findViewById(R.id.ext_cpn_product_exchange);
                extitem.mBarcodeBg = (LinearLayout)v.findViewById(R.id.ext_cpn_barcode);
                extitem.mBarcode = (ImageView)v.findViewById(R.id.imgPinBarcode);
                extitem.mBarcodeNum = (TextView)v.findViewById(R.id.textBarcodePinNo);
                extitem.mAttention = (TextView)v.findViewById(R.id.ext_cpn_product_attention);
                extitem.mCompelete = (RelativeLayout)v.findViewById(R.id.ext_cpn_product_compelete);

                v.setTag(extitem);
            } else {
                extitem = (ItemExtCpn) v.getTag();
            }

            extitem.mStoreName.setText(item.get("storeName"));
            extitem.mTitle.setText(item.get("prNm"));
            extitem.mProduct.setText(item.get("giftNm"));
            extitem.mExchange.setText("교환기간 "+ EventFunction.convertDateFormat(item.get("paystartYmd"))+"~"+EventFunction.convertDateFormat(item.get("payendYmd")));

            int barcodeWidth = getResources().getDimensionPixelSize(R.dimen.coupon_barcode_width);
            int barcodeHeight = getResources().getDimensionPixelSize(R.dimen.coupon_barcode_height);

            // The barcode image is drawn from barNo at the dimensions set in resources, with an
            // opaque white background behind it.
            EventFunction.setBarcode(extitem.mBarcode, item.get("barNo"), barcodeWidth, barcodeHeight);
            extitem.mBarcode.setBackgroundColor(0xffffffff);
            extitem.mBarcodeNum.setText(item.get("barNo"));

            extitem.mAttention.setText("교환권은 사은행사장에서 해당 경품으로 \n교환하실 수 있습니다.");

            // reciveYn "Y" hides the barcode (INVISIBLE, so the row keeps its height) and shows
            // the completed mark; any other value shows the barcode.
            if(item.get("reciveYn").equals("Y")){
                extitem.mBarcodeBg.setVisibility(View.INVISIBLE);
                extitem.mCompelete.setVisibility(View.VISIBLE);
            }else{
                extitem.mBarcodeBg.setVisibility(View.VISIBLE);
                extitem.mCompelete.setVisibility(View.GONE);
            }

            return v;
        }

        @Override
        protected void finalize() throws Throwable {
            // Drops the adapter's references when it is finalized.
            free();
            super.finalize();
        }

        public void setArrayList(ArrayList<HashMap<String, String>> mData){
            this.data = mData;
        }

        public ArrayList<HashMap<String, String>> getArrayList(){
            return data;
        }

        private void free(){
            inf = null;
            data = null;
            extitem = null;
        }

        class ItemExtCpn{
            RelativeLayout mItem = null;
            TextView mStoreName = null;
            TextView mTitle = null;
            TextView mProduct = null;
            TextView mExchange = null;
            LinearLayout mBarcodeBg = null;
            ImageView mBarcode = null;
            TextView mBarcodeNum = null;
            TextView mAttention = null;
            RelativeLayout mCompelete = null;
        }
    }

    public class FindTop_Adapter extends BaseAdapter {
        private LayoutInflater inf;
        private ArrayList<HashMap<String, String>> data;
        private HashMap<String, String> item;
        private ItemFindTop findtop = null;
        /**
         * Turns true after the first checkbox change; from then on getView no longer resets the
         * check drawable, so rows keep the state set by isCheckListener.
         */
        private boolean Checkinit = false;

        public FindTop_Adapter(Context con, ArrayList<HashMap<String, String>> mapData)	{
            inf = (LayoutInflater)con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = mapData;
        }

        public int getCount() { return data == null ? 0 : data.size(); }
        public Object getItem(int position) {
            return data.get(position);
        }
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;

            item = data.get(position);

            if(v == null) {
                v = inf.inflate(R.layout.evt_findtop_listitem_bottom, mRoot);
                findtop = new ItemFindTop();

                findtop.mItem = (LinearLayout)v.findViewById(R.id.evt_item);
                findtop.mSeleted = (CheckBox)v.findViewById(R.id.evt_seleted);
                findtop.mTitle = (TextView)v.findViewById(R.id.single_title);
                findtop.mVouncherTitle = (TextView)v.findViewById(R.id.vouncher_title);
                findtop.mVouncherAmt01 = (TextView)v.findViewById(R.id.num01);
                findtop.mVouncherAmt02 = (TextView)v.findViewById(R.id.txt01);
                findtop.mVouncherAmt03 = (TextView)v.findViewById(R.id.num02);
                findtop.mVouncherAmt04 = (TextView)v.findViewById(R.id.txt02);

                v.setTag(findtop);
            } else {
                findtop = (ItemFindTop) v.getTag();
            }

            // Before any change, each row shows a tick for findtopEventYn "Y" and an empty box
            // otherwise.
            if(!Checkinit) {
                if(item.get("findtopEventYn").equals("Y")){
                    findtop.mSeleted.setFocusable(true);
                    findtop.mSeleted.setButtonDrawable(R.drawable.optimum_check);
                }else{
                    findtop.mSeleted.setFocusable(false);
                    findtop.mSeleted.setButtonDrawable(R.drawable.optimum_uncheck);
                }
            }

            // Only rows with all three amounts present get the tag and check listener; other rows
            // keep whatever listener their recycled view had.
            if(!item.get("totPayAmt").equals("") && !item.get("totAcceptedAmt").equals("") && !item.get("totNetAmt").equals("")){
                findtop.mSeleted.setTag(position);
                findtop.mSeleted.setOnCheckedChangeListener(isCheckListener);
            }

            findtop.mItem.setFocusable(false);
            findtop.mItem.setTag(position);
            // Tapping the row outside the checkbox opens the detail screen through
            // isClickListener.
            findtop.mItem.setOnClickListener(isClickListener);
            findtop.mTitle.setText(item.get("prNm"));
            findtop.mVouncherTitle.setText("모바일 상품권");
            EventFunction.isAmountReplaceAdd2(item.get("totPayAmt"), findtop.mVouncherAmt01, findtop.mVouncherAmt02, findtop.mVouncherAmt03, findtop.mVouncherAmt04, 21, 14, "#997b5b");

            return v;
        }

        @Override
        protected void finalize() throws Throwable {
            free();
            super.finalize();
        }

        public void setArrayList(ArrayList<HashMap<String, String>> mData){
            this.data = mData;
        }

        public ArrayList<HashMap<String, String>> getArrayList(){
            return data;
        }

        private void free(){
            inf = null;
            data = null;
            findtop = null;
        }

        /**
         * The row map's findtopEventYn is not changed here. For rows the server preselected ("Y"),
         * the box starts unchecked while it shows a tick, so the first tap (isChecked true)
         * deselects and subtracts; for other rows, checking selects and adds.
         */
        public CompoundButton.OnCheckedChangeListener isCheckListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton v, boolean isChecked) {
                int position = (int) v.getTag();
                item = data.get(position);

                if(item.get("findtopEventYn").equals("Y")){
                    if (isChecked){
                        TrNoList.remove(item.get("count"));

                        isAmtCalculation(false,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(false);
                        v.setButtonDrawable(R.drawable.optimum_uncheck);
                    }else{
                        // contains keeps a count from being added twice when the same row is
                        // selected again.
                        if(!TrNoList.contains(item.get("count"))){
                            TrNoList.add(item.get("count"));
                        }

                        isAmtCalculation(true,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(true);
                        v.setButtonDrawable(R.drawable.optimum_check);
                    }
                }else{
                    if (isChecked){
                        if(!TrNoList.contains(item.get("count"))){
                            TrNoList.add(item.get("count"));
                        }

                        isAmtCalculation(true,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(true);
                        v.setButtonDrawable(R.drawable.optimum_check);

                    }else{
                        TrNoList.remove(item.get("count"));

                        isAmtCalculation(false,
                                item.get("totPayAmt"), item.get("totAcceptedAmt"), item.get("totNetAmt"), mViewHeaderFindTop, R.id.num01, R.id.txt01, R.id.num02, R.id.txt02, R.id.findtop_content);

                        v.setFocusable(false);
                        v.setButtonDrawable(R.drawable.optimum_uncheck);
                    }
                }



                Checkinit = true;
            }
        };

        /**
         * Opens the 114 screen with idx 0, the row's values as a string list and the receipts with
         * the same count.
         */
        public View.OnClickListener isClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                item = data.get(position);

                // The order of these nine values is the order the receiving screen gets them in:
                // totPayAmt, prNm, totAcceptedAmt, totNetAmt, startYmd, endYmd, preGift, preCust,
                // excMd.
                ArrayList<String> SingleData = new ArrayList<String>();

                SingleData.add(item.get("totPayAmt"));
                SingleData.add(item.get("prNm"));
                SingleData.add(item.get("totAcceptedAmt"));
                SingleData.add(item.get("totNetAmt"));
                SingleData.add(item.get("startYmd"));
                SingleData.add(item.get("endYmd"));
                SingleData.add(item.get("preGift"));
                SingleData.add(item.get("preCust"));
                SingleData.add(item.get("excMd"));

                mapData = new ArrayList<HashMap<String, String>>();

                // Each receipt with the row's count contributes mdNm, netAmt, rate and
                // acceptedAmt; mapData is the activity field that doAddSum also uses.
                if(!ReceiptData.isEmpty()){
                    for(int i = 0 ; i < ReceiptData.size(); i++){
                        if(ReceiptData.get(i).get("count").equals(item.get("count"))){
                            maps = new HashMap<String, String>();

                            maps.put("mdNm", ReceiptData.get(i).get("mdNm"));
                            maps.put("netAmt", ReceiptData.get(i).get("netAmt"));
                            maps.put("rate", ReceiptData.get(i).get("rate"));
                            maps.put("acceptedAmt", ReceiptData.get(i).get("acceptedAmt"));

                            mapData.add(maps);
                        }
                    }
                }

                Bundle data = new Bundle();
                data.putInt("idx", 0);
                data.putStringArrayList("Data", SingleData);
                data.putSerializable("Receipt", mapData);
                startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 114, data));
            }
        };

        class ItemFindTop{
            LinearLayout mItem = null;
            CheckBox mSeleted = null;
            TextView mTitle = null;
            TextView mVouncherTitle = null;
            TextView mVouncherAmt01 = null;
            TextView mVouncherAmt02 = null;
            TextView mVouncherAmt03 = null;
            TextView mVouncherAmt04 = null;
        }
    }

    /**
     * Shows loading and queues the key request under trCode 127. The bundle carries type, flag and
     * voucher number, which return as outState so responseGetEncKey knows what to send next.
     */
    protected void requestGetEncKey(final int Type, final int Flag, final String voucherNo, final String voucherPinNo) {
        showLoading(this,true);

        switch(Type)
        {
            // Types 60 and 100 send the voucher number only; 110 also sends the PIN. Other types
            // queue nothing while the loading indicator stays on.
            case 60:
            case 100:
                data = new Bundle();
                data.putInt("type", Type);
                data.putInt("flag", Flag);
                data.putString("voucherNo", voucherNo);
                addNetTask(127, mNetOperator.getStartServiceSS027(data, true));
                startNetTask();
                break;
            case 110:
                data = new Bundle();
                data.putInt("type", Type);
                data.putInt("flag", Flag);
                data.putString("voucherNo", voucherNo);
                data.putString("voucherPinNo", voucherPinNo);
                addNetTask(127, mNetOperator.getStartServiceSS027(data, true));
                startNetTask();
                break;
        }
    }

    /**
     * Called only after a key reply, so translateEnc can encrypt with the new key.
     */
    protected void requestEvent(final int Type, final int Flag, final String voucherNo, final String voucherPinNo)
    {

        switch(Type) {
            case 60:
            case 100:
                // Flags 0 and 1, set by mJoinListener, send the join with Event and ReceiptData as
                // they are now.
                if(Flag == 0 || Flag == 1) {

                    doJoinEvent(translateEnc(voucherNo), Event, ReceiptData);

                }

                // Flag 2, set by mJoinAddListener, sends the add-sum with the fields that listener
                // saved, if mapData has receipts.
                if(Flag == 2) {
                    if (!mapData.isEmpty()) {
                        doAddSum(Ym, PrNo, RegStoreCd, OrgStoreCd, PaySeq, payAmt, translateEnc(voucherNo), mapData);
                    }
                }
                break;
            case 110:
                break;

        }

    }

    private void responseGetEncKey(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> dataArray){
        // A missing outState, or one without "userInterface", counts as true, so errors are shown.
        boolean userInterface = (null==outState?true:outState.getBoolean("userInterface", true));
        // Success needs errorCode 0, message id 200 and rtnCode "0000"; anything else hides
        // loading and reports the error.
        if(0==errorCode && 200==errorMsgId) {
            if ("0000".equalsIgnoreCase(rtnCode)) {

                int type = (null==outState?-1:outState.getInt("type"));
                int Flag = (null==outState?-1:outState.getInt("flag"));
                // Both key parts must be present and non-empty; the first value of each list is
                // stored in the static key fields before the next request is made.
                if(null != dataArray && dataArray.get("modulus").size() > 0 && dataArray.get("publicExponent").size() > 0) {
                    String name;
                    publicModulus = dataArray.get("modulus").get(0);
                    publicExponent = dataArray.get("publicExponent").get(0);
                    switch(type)
                    {
                        case 60:
                        case 100:
                            name = outState.getString("voucherNo");
                            requestEvent(type, Flag, name, "");
                            break;
                        case 110:
                            name = outState.getString("voucherNo");
                            String pinNumber = outState.getString("voucherPinNo");
                            requestEvent(type, Flag, name, pinNumber);
                            break;
                    }
                } else {
                    showLoading(this, false);
                    if (userInterface) {
                        // A success reply without a key shows the encryption error popup instead
                        // of sending the request.
                        AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_server_error_encryption), false, false, null);
                    }
                }
            } else {
                showLoading(this, false);
                if (userInterface) {
                    sendBroadcastError(trCode, errorCode, errorMsgId, rtnCode, outState);
                }
            }
        }else{
            showLoading(this, false);
            if(userInterface)
                sendBroadcastError(trCode, errorCode, errorMsgId, "", outState);
        }
    }

    @SuppressLint("TrulyRandom")
    public static String translateEnc(String param){
        // Returns "" when no key is stored or when encryption throws, so the caller then sends an
        // empty voucher number.
        String encrypted = "";

        if(null!=publicModulus && publicModulus.length()>0
                && null!=publicExponent && publicExponent.length()>0) {
            // Modulus and exponent are parsed as decimal strings after trimming.
            BigInteger m = new BigInteger(publicModulus.trim()); //모듈러스 값을 대입해둔다.
            BigInteger e = new BigInteger(publicExponent.trim()); //퍼블릭 익스포넌트값을 대입해둔다.
            RSAPublicKeySpec keySpec = new RSAPublicKeySpec(m, e);

            Cipher cipher;
            Key puKey;
            try {
                KeyFactory kf = KeyFactory.getInstance("RSA");
                puKey = kf.generatePublic(keySpec);
                // RSA with PKCS#1 v1.5 padding over the UTF-8 bytes; the result is Base64 on one
                // line, since the false argument turns off chunking.
                cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, puKey);
                encrypted = StringUtils.newStringUtf8(Base64.encodeBase64(cipher.doFinal(param.getBytes("UTF-8"))
                        , false));

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return encrypted;
    }

    private void sendBroadcastError(int trCode, int errorCode, int errorMsgId, String rtnCode, Bundle outState){
        // 408: communication timeout
        if(408!=errorMsgId) {
            Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
            intent.putExtra("trCode", trCode);
            intent.putExtra("errorCode", errorCode);
            intent.putExtra("errorMsgId", errorMsgId);
            intent.putExtra("rtnCode", rtnCode);
            intent.putExtra("outState", outState);
            sendBroadcast(intent);
        } else {
            AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_communication), false, false, null);
        }
    }

	class MileRnd_Detati implements ContainerManager{

		@Override
		public void init() {
			// Inflates the footer and finds the list; isGroupLayout then sets the list's child and
			// group listeners.
			inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mViewFooterMile = (LinearLayout) inf.inflate(R.layout.evt_detail_mile_explain_r, mRoot);
			mMileRndList = ((ExpandableListView) EventDetailActivity.this.findViewById(R.id.mail_rnd_list));
			mMileRndList.setDivider(null);
			isGroupLayout();
		}

		@Override
		public void onResume() {
			// Reloads on every call, without the isInit check, so every resume of the round panel
			// requests fresh data.
			EventDetailActivity.showLoading(EventDetailActivity.CONTEXT, true);
			doNetWokManager(2);
		}
		
	}

	class MileAmt_Detati implements ContainerManager{

		@Override
		public void init() {
			
		}

		@Override
		public void onResume() {
			// Also reloads on every call, like the round panel.
			EventDetailActivity.showLoading(EventDetailActivity.CONTEXT, true);
			doNetWokManager(3);
		}
		
	}

	class FindTop_Detati implements ContainerManager{

		@Override
		public void init() {
			// Inflates the find-top header, which the 109 case attaches before setting the
			// adapter.
			inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			mViewHeaderFindTop = (LinearLayout) inf.inflate(R.layout.evt_findtop_listitem_top, mRoot);
			mFindTopList = ((ListView) EventDetailActivity.this.findViewById(R.id.findtop_list));
			mFindTopList.setDivider(null);
		}

		@Override
		public void onResume() {
			// Load the list only on the first resume
			if (!isInit) 
			{
				EventDetailActivity.showLoading(EventDetailActivity.CONTEXT, true);
				doNetWokManager(1);
				isInit = true;
			}
		}
		
	}

	/**
	 * Expandable list of rounds. Each group is one round, shown as either a joined or a not-joined
	 * row. Clicking a joined row opens the popup for that round.
	 *
	 * Group N shows round N+1; each group's children are the entries of that group's mGiftInfo
	 * whose roundNo equals N+1.
	 */
	public class MileRound_Adapter extends BaseExpandableListAdapter {

		/**
		 * Holders for the two group layouts and the child layout; getGroupView checks a recycled
		 * view's tag type before reusing it.
		 */
		private MileRound_Adapter.JoinHolder joinHolder = null;
		private MileRound_Adapter.NotJoinHolder notjoinHolder = null;
		private MileRound_Adapter.GiftHolder giftHolder = null;
		private Context mContext;
		private ArrayList<EventRoundData> mRndDatalist;

		public MileRound_Adapter(Context context,
				ArrayList<EventRoundData> rnd) {
			mContext = context;
			mRndDatalist = rnd;
		}

		class JoinHolder {
			 
			LinearLayout mItem = null;
			RelativeLayout mBG = null;
			ImageView mIcon = null;
			TextView mDate = null;
			TextView mTitle = null;
			ImageView mDirection = null;
			View line_top = null;
			View line_bottom = null;
		}

		class NotJoinHolder {
			LinearLayout mItem = null;
			RelativeLayout mBG = null;
			ImageView mIcon = null;
			TextView mTitle = null;
			ImageView mDirection = null;
			View line_top = null;
			View line_bottom = null;
		}

		class GiftHolder {
			LinearLayout mItem = null;
			TextView mGiftName = null;
			Button mJoinBtn = null;
			View view_margin_bottom = null;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			HashMap hm = null;

			for (int i = 0; i < mRndDatalist.get(groupPosition).mGiftInfo.size(); i++) 
			{
				if ((groupPosition+1) == Integer.parseInt(mRndDatalist.get(groupPosition).mGiftInfo.get(i).get("roundNo")))
				{
					hm = (HashMap)mRndDatalist.get(groupPosition).mGiftInfo.get(i + childPosition);
					break;
				}
			}

			return hm;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {
			View v = convertView;
			
			if (v == null) 
			{
				v = getChildGenericView();
				
				giftHolder = new MileRound_Adapter.GiftHolder();

				giftHolder.mItem = ((LinearLayout) v.findViewById(R.id.gift_group));
				giftHolder.mGiftName = ((TextView) v.findViewById(R.id.gift_name));
				giftHolder.mJoinBtn = ((Button) v.findViewById(R.id.mile_rnd_btn));
				giftHolder.view_margin_bottom = v.findViewById(R.id.view_margin_bottom);

				v.setTag(giftHolder);
			}
			else
			{
				giftHolder = (MileRound_Adapter.GiftHolder) v.getTag();
			}
			
			// Each group reads its own section at index groupPosition.
			if (mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("giftInfoYn").equals("Y")) {
				giftHolder.mItem.setBackgroundResource(R.color.f3f2f1);
			} else {
				giftHolder.mItem.setBackgroundResource(R.color.white);
			}
			
			// The entries of this group's round, in list order; child positions index into this
			// list.
			final ArrayList<HashMap<String,String>> giftInfo = new ArrayList<HashMap<String,String>>();

			  for (int i = 0; i < mRndDatalist.get(groupPosition).mGiftInfo.size(); i++) 
			  {
				    if ((groupPosition+1) == Integer.parseInt(mRndDatalist.get(groupPosition).mGiftInfo.get(i).get("roundNo"))) 
				    {
						giftInfo.add((HashMap)mRndDatalist.get(groupPosition).mGiftInfo.get(i));
				    }
			  }

			// sum is a field shared by all rows and is rebuilt on every bind from this round's
			// acceptedAmt values; the click handler reads a copy taken at this bind as reserveAmt.
			EventDetailActivity.this.sum = 0;

			ArrayList<HashMap<String,String>> receiptInfo = new ArrayList<HashMap<String,String>>();

			if (mRndDatalist.get(groupPosition).mReceipt != null) {
				for (int i = 0; i < mRndDatalist.get(groupPosition).mReceipt.size(); i++) 
				{
					if ((groupPosition+1) == Integer.parseInt(mRndDatalist.get(groupPosition).mReceipt.get(i).get("roundNo")))
					{
						receiptInfo.add((HashMap)mRndDatalist.get(groupPosition).mReceipt.get(i));
						EventDetailActivity.this.sum = EventDetailActivity.this.sum + Integer.parseInt(mRndDatalist.get(groupPosition).mReceipt.get(i).get("acceptedAmt"));
					}
				}
				
			}

			final int roundSum = EventDetailActivity.this.sum;

			// Index of the last single-choice gift that has been paid, or childPosition when none
			// is paid. With [A unpaid, B paid], both single-choice, it is 1, so only row 1 stays
			// visible below.
			int receiveedItemNo = childPosition;

			for (int i = 0; i < giftInfo.size(); i++)
			{
				if (giftInfo.get(i).get("multiYn").equals("N") && (giftInfo.get(i).get("payYn")).equals("Y"))
				{
					receiveedItemNo = i;
				}
			}
			
			Logger.infoLogWriter("groupPosition >>>>>> "+groupPosition);
			
			  // A row shows only when its section's roundNo equals the entry's roundNo; otherwise
			  // the row is hidden.
			  if (mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("roundNo").equals(giftInfo.get(childPosition).get("roundNo"))) 
			  {
				    giftHolder.mItem.setVisibility(View.VISIBLE);

				    // The bottom margin shows after a paid gift, in a multi-gift set, or after the
				    // last row; otherwise it is removed.
				    if (giftInfo.get(childPosition).get("payYn").equals("Y")) 
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.VISIBLE);
				    }
				    else if (giftInfo.get(childPosition).get("multiYn").equals("Y")) 
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.VISIBLE);
				    }
				    else if (childPosition == giftInfo.size() - 1)
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.VISIBLE);
				    }
				    else
				    {
				      giftHolder.view_margin_bottom.setVisibility(View.GONE);
				    }

				    boolean isReceived = false;

				    // A multi-gift section lists every entry in one row, joined by "\n+\n";
				    // vouchers show name and amount. Any non-voucher entry with receiveYn "Y"
				    // counts as received.
				    if (mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("multiYn").equals("Y")) 
				    {
				      StringBuffer sb = new StringBuffer();
				      for (int i = 0; i < giftInfo.size(); i++) 
				      {
				        if (giftInfo.get(i).get("gifttypeCd").equals("10"))
				        {
				          sb.append(giftInfo.get(i).get("giftNm") + " " + EventFunction.isAmountReplace(giftInfo.get(i).get("payAmt")));
				        }
				        else
				        {
				          if (giftInfo.get(i).get("receiveYn").equals("Y")) 
				            isReceived = true;
				          sb.append(giftInfo.get(i).get("giftNm"));
				        }
				        if (i != giftInfo.size() - 1)
				          sb.append("\n+\n");
				      }
				      giftHolder.mGiftName.setText(sb.toString());
				    }
				    else
				    {
				      // For a single gift, only a received type "20" counts as received.
				      if ((giftInfo.get(childPosition).get("gifttypeCd").equals("20")) && (giftInfo.get(childPosition).get("receiveYn").equals("Y")))
				      {
				        isReceived = true;
				      }
				      else
				      {
				        isReceived = false;
				      }
				      if (giftInfo.get(childPosition).get("gifttypeCd").equals("10"))
				      {
				        giftHolder.mGiftName.setText(giftInfo.get(childPosition).get("giftNm") + " " + EventFunction.isAmountReplace(giftInfo.get(childPosition).get("payAmt")));
				      }
				      else
				      {
				        giftHolder.mGiftName.setText(giftInfo.get(childPosition).get("giftNm"));
				      }
				    }
				    // A paid gift shows "증정완료" when it is a received type-20 gift and "취소"
				    // otherwise; an unpaid gift shows "증정품 받기".
				    if (giftInfo.get(childPosition).get("payYn").equals("Y")) 
				    {
				      if ((giftInfo.get(childPosition).get("gifttypeCd").equals("20")) && (giftInfo.get(childPosition).get("receiveYn").equals("Y"))) 
				      {
				        giftHolder.mJoinBtn.setText("증정완료");
				      }
				      else 
				      {
				        giftHolder.mJoinBtn.setText("취소");
				      }

				    }
				    else 
				    {
				      giftHolder.mJoinBtn.setText("증정품 받기");
				    }

				    giftHolder.mJoinBtn.setTag(groupPosition);

				    // The button works only when a participation row exists at this group's index
				    // with cancelYn "N" and nothing has been received; otherwise it has no
				    // listener and is disabled.
				    if ((mRndDatalist.get(groupPosition).mMileRouEvent != null) && 
				      (mRndDatalist.get(groupPosition).mMileRouEvent.size() > groupPosition) && 
				      (mRndDatalist.get(groupPosition).mMileRouEvent.get(groupPosition).get("cancelYn").equals("N")) && 
				      (!isReceived)) 
				    {
				      giftHolder.mJoinBtn.setEnabled(true);

				      giftHolder.mJoinBtn.setOnClickListener(new View.OnClickListener()
				      {
				        @Override
				        public void onClick(View v) {
				          if (!mRndDatalist.get(groupPosition).mMileRouEvent.get(groupPosition).get("cancelYn").equals("Y")) {
				            // The button text decides the flag: "취소" posts 6 (cancel), any other
				            // text posts 5 (receive).
				            if (((TextView)v).getText().toString().equals("취소")) {
				              JoinFlag = 6;
				            } else {
				              JoinFlag = 5;
				            }

				            RoundNo = EventFunction.getString(groupPosition + 1);
				            ReceiveYn = ((String)((HashMap)giftInfo.get(childPosition)).get("receiveYn"));
				            joinType = ((String)((HashMap)giftInfo.get(childPosition)).get("gifttypeCd"));
				            // reserveAmt uses roundSum, the copy taken at this bind, because the
				            // shared sum field is overwritten when the next row binds.
				            reserveAmt = String.valueOf(roundSum);
				            GiftNo = ((String)((HashMap)giftInfo.get(childPosition)).get("giftNo"));
				            payAmt = ((String)((HashMap)giftInfo.get(childPosition)).get("payAmt"));
				            startAmt = mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("startAmt");

				            Logger.infoLogWriter("startAmt1 >>>>>" + startAmt);

				            // A multi-gift section is sent as joinType "30" with comma-joined
				            // numbers and amounts, replacing the single values set just above.
				            if (mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("multiYn").equals("Y")) 
				            {
				              joinType = "30";
				              StringBuffer sb = new StringBuffer();
				              StringBuffer sb2 = new StringBuffer();

				              for (int i = 0; i < giftInfo.size(); i++) 
				              {
				                sb.append((String)((HashMap)giftInfo.get(i)).get("giftNo"));
				                sb2.append((String)((HashMap)giftInfo.get(i)).get("payAmt"));

				                if (((String)((HashMap)giftInfo.get(i)).get("gifttypeCd")).equals("10")) 
				                {
				                  voucherPayAmt = ((String)((HashMap)giftInfo.get(i)).get("payAmt"));
				                }

				                if (i != giftInfo.size() - 1) 
				                {
				                  sb.append(",");
				                  sb2.append(",");
				                }
				              }

				              GiftNo = sb.toString();
				              payAmt = sb2.toString();
				            }
				            else if (((String)((HashMap)giftInfo.get(childPosition)).get("gifttypeCd")).equals("10")) 
				            {
				              voucherPayAmt = ((String)((HashMap)giftInfo.get(childPosition)).get("payAmt"));
				            }
				            Message message = mPopup.obtainMessage();
				            message.what = JoinFlag;
				            mPopup.sendMessage(message);
				          }
				        }
				      });
				    } 
				    else 
				    {
				      giftHolder.mJoinBtn.setOnClickListener(null);
				      giftHolder.mJoinBtn.setEnabled(false);
				    }
				  } else {
				    giftHolder.mItem.setVisibility(View.GONE);
				  }

				  // Single-choice rows other than receiveedItemNo are hidden, so after a gift is
				  // paid only that gift shows.
				  if ((giftInfo.get(childPosition).get("multiYn").equals("N")) && (receiveedItemNo != childPosition)) 
				  {
				    giftHolder.mItem.setVisibility(View.GONE);
				  }

				  // In a multi-gift section only child 0 stays visible, since its text already
				  // lists every gift.
				  if ((mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("multiYn").equals("Y")) && 
				    (childPosition > 0))
				  {
				    giftHolder.mItem.setVisibility(View.GONE);
				  }
				  return v;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// Counts the entries whose roundNo equals groupPosition + 1; the expanded group shows
			// that many rows.
			int childCnt = 0;

			for (int i = 0; i < mRndDatalist.get(groupPosition).mGiftInfo.size(); i++) 
			{
				if ((groupPosition+1) == Integer.parseInt(mRndDatalist.get(groupPosition).mGiftInfo.get(i).get("roundNo")))
				{
					childCnt++;
				}
			}
			
			return childCnt;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return mRndDatalist.get(groupPosition);
		}

		@Override
		public int getGroupCount() {
			return mRndDatalist.size();
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public boolean hasStableIds() {
			// Ids are positions, which change when the data changes.
			return false;
		}
		
		@Override
		public boolean areAllItemsEnabled() {
			return super.areAllItemsEnabled();
		}
		
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
		public View getChildGenericView() {
			
			// Each helper inflates with mRoot as parent, so the returned view is the layout's own
			// root.
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.evt_mile_round_detail_child_listitem,  EventDetailActivity.this.mRoot);
			
			return view;
		}
		public View getMileParentView() {
			
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.evt_mile_round_detail_parent_b_listitem,  EventDetailActivity.this.mRoot);
			
			return view;
		}
		
		public View getJionMileParentView() {
			
			LayoutInflater inflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.evt_mile_round_detail_parent_a_listitem,  EventDetailActivity.this.mRoot);
			
			return view;
		}
		
		@Override
		public View getGroupView(final int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			
			View v = convertView;
			
			// The participation row whose roundNo equals this group's one-based round, or null
			// when there is none.
			HashMap<String,String> mileRowEvent = null;
			
			if(mRndDatalist.get(groupPosition).mMileRouEvent!=null)
			{
				for(int i=0;i<mRndDatalist.get(groupPosition).mMileRouEvent.size();i++)
				{
					if ( (mRndDatalist.get(groupPosition).mMileRouEvent.get(i).get("roundNo")) != null)
					{
						if(Integer.parseInt(mRndDatalist.get(groupPosition).mMileRouEvent.get(i).get("roundNo")) == groupPosition+1)
						{
							mileRowEvent = mRndDatalist.get(groupPosition).mMileRouEvent.get(i);
							break;
						}
					}
				}
			}
			
			// A round is shown as joined when its section has preYn "Y" and a participation row
			// exists; otherwise the not-joined layout is used.
			if (mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("preYn").equals("Y") 
					&& !(mileRowEvent==null))
			{
				
				if(v == null)
				{
					v = getJionMileParentView();
					
					joinHolder = new JoinHolder();
					
					joinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_join_item);
					joinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_join_bg);
					joinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.join_icon);
					joinHolder.mDate  		 = (TextView)v.findViewById(R.id.join_date);
					joinHolder.mTitle        = (TextView)v.findViewById(R.id.join_name);
					joinHolder.mDirection    = (ImageView)v.findViewById(R.id.join_direction);
					joinHolder.line_top		 = v.findViewById(R.id.line_top);
					
					v.setTag(joinHolder);
							
					
				}
				else{
					// Group views of the two layouts share one recycle pool, so a recycled view
					// with the other holder is inflated again.
					if(v.getTag() instanceof JoinHolder ){
						joinHolder = (JoinHolder)v.getTag();
					}
					else
					{
						v = getJionMileParentView();
						
						joinHolder = new JoinHolder();
						
						joinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_join_item);
						joinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_join_bg);
						joinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.join_icon);
						joinHolder.mDate  		 = (TextView)v.findViewById(R.id.join_date);
						joinHolder.mTitle        = (TextView)v.findViewById(R.id.join_name);
						joinHolder.mDirection    = (ImageView)v.findViewById(R.id.join_direction);
						joinHolder.line_top		 = v.findViewById(R.id.line_top);
						
						v.setTag(joinHolder);
					}
				}
				
				// The top connecting line is hidden on the first group only.
				if(groupPosition>0){
					joinHolder.line_top.setVisibility(View.VISIBLE);
				}
				else if(groupPosition==0){
					joinHolder.line_top.setVisibility(View.GONE);
				}
					
				joinHolder.mIcon.setImageResource(R.drawable.rp_mileage_icon_on);		//icon
						
				joinHolder.mDate.setText(EventFunction.convertDateFormat(mileRowEvent.get("reserveYmd")));
						
				joinHolder.mTitle.setText(mileRowEvent.get("mdNm"));
				
				// Sections with gifts get the shaded background and an arrow that follows the
				// expanded state.
				if(mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("giftInfoYn").equals("Y"))
				{
					joinHolder.mDirection.setVisibility(View.VISIBLE);
					joinHolder.mBG.setBackgroundResource(R.color.f3f2f1);
				
					if(isExpanded)
					{
						joinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow);		//icon
					}
					else
					{
						joinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow_click);		//icon
					}
					
				}
				else
				{
					joinHolder.mDirection.setVisibility(View.GONE);
					joinHolder.mBG.setBackgroundResource(R.color.white);
					
				}
				
				// Tapping a joined round prepares BizFg "12", RoundNo, ReceiveYn and that round's
				// receipts, then posts 4, which leads through mPopup to goNextActivity and the 116
				// screen.
				joinHolder.mItem.setOnClickListener(new View.OnClickListener() 
				{   
	                @Override
	                public void onClick(View v) 
	                {
	                	BizFg = "12";
	                	RoundNo = EventFunction.getString(groupPosition+1);
	                	
	                	Logger.infoLogWriter("getChildrenCount(groupPosition) >>>>>> "+getChildrenCount(groupPosition));
	                	
	                	// Any child with receiveYn "Y" marks the round as already having a gift
	                	// assigned. The field is cleared first and then only set to "Y" here.
	                	ReceiveYn = null;
	                	// getChild is called per child, so this depends on the same
	                	// consecutive-entry rule.
	                	for(int i=0; i<getChildrenCount(groupPosition);i++){
		        			if( ((HashMap)getChild(groupPosition,i)).get("receiveYn").equals("Y") ){
		        				ReceiveYn = "Y";		// 이미 채번된 사은품이 있다.
		        			}
		        		}
	                	
	                	Logger.infoLogWriter("ReceiveYn >>>>>> "+ReceiveYn);
	                	
	            		JSONObject ReceiptList = null;
	            		
	            		try{
		            		ReceiptList =  new JSONObject();
		            		JSONArray Array = new JSONArray();
		            		
		            		// Only receipts of the tapped round, matched by roundNo text, go into
		            		// Receipt; "rate" is sent as "acceptedRate".
		            		for(int i=0; i<mRndDatalist.get(groupPosition).mReceipt.size(); i++){
		            			
		            			if(mRndDatalist.get(groupPosition).mReceipt.get(i).get("roundNo").equals(RoundNo))
		            			{
		            				JSONObject Data = new JSONObject();
		            				
		            				Logger.infoLogWriter("선택한 회차에 참여한 영수증 Data 추출");
		            				
		    						Data.put("inSeq", mRndDatalist.get(groupPosition).mReceipt.get(i).get("inSeq"));
		    						Data.put("storeFg", mRndDatalist.get(groupPosition).mReceipt.get(i).get("storeFg"));
		    						Data.put("saleYmd", mRndDatalist.get(groupPosition).mReceipt.get(i).get("saleYmd"));
		    						Data.put("salestoreCd", mRndDatalist.get(groupPosition).mReceipt.get(i).get("salestoreCd"));
		    						Data.put("trNo", mRndDatalist.get(groupPosition).mReceipt.get(i).get("trNo"));
		    						Data.put("posNo", mRndDatalist.get(groupPosition).mReceipt.get(i).get("posNo"));
		    						Data.put("mdNm", mRndDatalist.get(groupPosition).mReceipt.get(i).get("mdNm"));
		    						Data.put("netAmt", mRndDatalist.get(groupPosition).mReceipt.get(i).get("netAmt"));
		    						Data.put("acceptedAmt", mRndDatalist.get(groupPosition).mReceipt.get(i).get("acceptedAmt"));
		    						Data.put("acceptedRate", mRndDatalist.get(groupPosition).mReceipt.get(i).get("rate"));
		                				
		                			Array.put(Data);
		            			}
		            		}
	                		ReceiptList.put("receipt", Array);
	            		}
	            		catch(Exception e){
	            			e.printStackTrace();
	            		}
	            		
	            		Receipt = ReceiptList.toString();
	                	
	                	JoinFlag = 4;
	    				Message message = mPopup.obtainMessage();
	    				message.what = JoinFlag;
	    	            mPopup.sendMessage(message);
	                }
	            });
					
				
				
			}
			else
			{
				if(v == null)
				{
					v = getMileParentView();
					
					notjoinHolder = new NotJoinHolder();
					
					notjoinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_item);
					notjoinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_bg);
					notjoinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.icon);
					notjoinHolder.mTitle        = (TextView)v.findViewById(R.id.name);
					notjoinHolder.mDirection    = (ImageView)v.findViewById(R.id.direction);
					notjoinHolder.line_top		 = v.findViewById(R.id.line_top);
					
					v.setTag(notjoinHolder);
							
					
				}
				else{
					if(v.getTag() instanceof NotJoinHolder ){
						notjoinHolder = (NotJoinHolder)v.getTag();
					}
					else
					{
						v = getMileParentView();
						
						notjoinHolder = new NotJoinHolder();
						
						notjoinHolder.mItem  		 = (LinearLayout)v.findViewById(R.id.mile_rnd_item);
						notjoinHolder.mBG  		 = (RelativeLayout)v.findViewById(R.id.mile_rnd_bg);
						notjoinHolder.mIcon  		 = (ImageView)v.findViewById(R.id.icon);
						notjoinHolder.mTitle        = (TextView)v.findViewById(R.id.name);
						notjoinHolder.mDirection    = (ImageView)v.findViewById(R.id.direction);
						notjoinHolder.line_top		 = v.findViewById(R.id.line_top);
						
						v.setTag(notjoinHolder);
					}
				}
				
				if(groupPosition>0){
					notjoinHolder.line_top.setVisibility(View.VISIBLE);
				}
				else if(groupPosition==0){
					notjoinHolder.line_top.setVisibility(View.GONE);
				}
					
				
				// Unlike the joined case, the cancelled test looks up the participation row at
				// index groupPosition rather than by roundNo.
				if(mRndDatalist.get(groupPosition).mMileRouEvent !=null
						&& mRndDatalist.get(groupPosition).mMileRouEvent.size()>groupPosition
						&& mRndDatalist.get(groupPosition).mMileRouEvent.get(groupPosition).get("cancelYn")
						.equals("Y"))
				{
					notjoinHolder.mTitle.setText("취소된 회차입니다.");
					notjoinHolder.mIcon.setImageResource(R.drawable.rp_mileage_icon_active);		//icon
				}
				else
				{
					// A not-joined round shows its section's start amount with commas and a
					// leading "+", e.g. "+300,000".
					notjoinHolder.mTitle.setText("+"+EventFunction.getComma(mRndDatalist.get(groupPosition).
							mGiftSection.get(groupPosition).get("startAmt")));
					notjoinHolder.mIcon.setImageResource(R.drawable.rp_mileage_icon_off);		//icon
				}
						
				
				
				if(mRndDatalist.get(groupPosition).mGiftSection.get(groupPosition).get("giftInfoYn").equals("Y"))
				{
					notjoinHolder.mDirection.setVisibility(View.VISIBLE);
					notjoinHolder.mBG.setBackgroundResource(R.color.f3f2f1);
				
					if(isExpanded)
					{
						notjoinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow);		//icon
					}
					else
					{
						notjoinHolder.mDirection.setImageResource(R.drawable.bt_round_arrow_click);		//icon
					}
					
				}
				else
				{
					notjoinHolder.mBG.setBackgroundResource(R.color.white);
					notjoinHolder.mDirection.setVisibility(View.GONE);
				}
			}
			
			return v;
		}
		
		
	}

	public class ProgressBarAnimation extends Animation{
	    private ProgressBar progressBar;
	    private float from;
	    private float  to;

	    /**
	     * Animates a ProgressBar between two values; nothing in this class starts one.
	     */
	    public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
	        super();
	        this.progressBar = progressBar;
	        this.from = from;
	        this.to = to;
	    }

	    @Override
	    protected void applyTransformation(float interpolatedTime, Transformation t) {
	        super.applyTransformation(interpolatedTime, t);
	        // Linear interpolation; from 0 to 1000 at interpolatedTime 0.5 gives 500.
	        float value = from + (to - from) * interpolatedTime;
	        progressBar.setProgress((int) value);
	    }

	}

	class Single_Detati implements ContainerManager {
		public void init() {
			// Inflates the single header and footer, which the 104 case fills and attaches.
			inf = (LayoutInflater)CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			mViewHeaderSingle = (LinearLayout)inf.inflate(R.layout.evt_single_listitem_top, mRoot);
			mViewFooterSingle = (LinearLayout)inf.inflate(R.layout.evt_detail_explain, mRoot);
	    	mSingleList = (ListView)findViewById(R.id.single_list);
	    	mSingleList.setDivider(null);
		}
		
		public void onResume() {
	    	// Loads once per value of isInit, the flag shared with the other panels.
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
		/**
		 * Holder of the row bound last; getView reassigns it for every row.
		 */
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
		
		/**
		 * The adapter keeps the list it is given, so changes isCheckListener makes to row maps are
		 * seen by onActivityResult and mJoinListener through SingleData.
		 */
		public Single_Adapter(Context con, ArrayList<HashMap<String,String>> mapData) {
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
			// drawable and focus from an earlier binding; the checkbox tag and listener, the click
			// listener and texts are rebound.
			if(Checkinit == false) {
				if(item.get("findtopEventYn").equals("Y")) {
					single.mSeleted.setFocusable(true);
					single.mSeleted.setButtonDrawable(R.drawable.optimum_check);
				} else {
					single.mSeleted.setFocusable(false);
					single.mSeleted.setButtonDrawable(R.drawable.optimum_uncheck);
				}
			}
				
			// 금액 정보가 모두 있는 영수증만 체크박스 선택 가능
			if(!item.get("totPayAmt").equals("") && !item.get("totAcceptedAmt").equals("") && !item.get("totNetAmt").equals("")) {
				// The position tag lets isCheckListener find the row map when the box changes.
				single.mSeleted.setTag(position);
				single.mSeleted.setOnCheckedChangeListener(isCheckListener);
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
				// Unlike FindTop_Adapter, this flips findtopEventYn in the row map itself, so the
				// map records the selection: "Y" becomes "N" and is subtracted, anything else
				// becomes "Y" and is added.
				int position = (Integer) v.getTag();
				item = data.get(position);
				
				if(item.get("findtopEventYn").equals("Y")) {
					item.put("findtopEventYn", "N");
					TrNoList.remove(item.get("count"));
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
				// Opens the receipt screen for this row's count with the whole ReceiptData,
				// expecting a result under request code 0; with no receipts it shows the notice
				// instead.
				int position = (Integer) v.getTag();
				item = data.get(position);
				
				if(!ReceiptData.isEmpty()) {
					Bundle data = new Bundle();
					data.putInt("idx", 0);
					data.putString("count", item.get("count"));
					data.putSerializable("Receipt", ReceiptData);
					
					// Started through CONTEXT so onActivityResult of the live instance receives
					// the edited list.
					CONTEXT.startActivityForResult(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data), 0);
					
				} else {
					mEventDialog = new EventDialog(CONTEXT, "영수증 선택 불가", "오늘 사용 가능한 영수증이 없습니다.", "확인", mConfirmListener);
					mEventDialog.show();
				}
			}
		};
		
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

	/*
	 * List adapter that fills each joined-item row of the thank-you event,
	 * with its cancel and add-amount buttons.
	 */
	public class TdyJoin_Adapter extends BaseAdapter {
		/**
		 * The row being acted on, set by TdyEventOnClick from the button's tag. getView also
		 * reassigns it on every bind, so it is reloaded from the tag just before a dialog opens.
		 */
		private HashMap<String, String> item;
		private LayoutInflater inf;
		private ArrayList<HashMap<String, String>> data;
		private ItemTdyJoin tdyjoinitem = null;
		private int position;
		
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
		
		/**
		 * Saves the row's cancel keys in the activity fields and sends the cancel with empty
		 * voucher and PIN values; the 107 case reads the same fields when the reply comes.
		 */
		public View.OnClickListener mEventCancelListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEventDialog.dismiss();
				
				GiftNo = item.get("Gift_No");
				Ym = item.get("Ym");
				PrNo = item.get("Pr_No");
				RegStoreCd = item.get("Reg_Store_Cd");
				PaySeq = item.get("Pay_Seq");
				payAmt = item.get("Pay_Amt");
				storeCd = item.get("Store_Cd");
				
				VoucherNo = "";
				VoucherPinNo = "";
				
				doJoinEventCancel(VoucherNo, VoucherPinNo, storeCd, GiftNo, RegStoreCd, Ym, PrNo, PaySeq, payAmt);
			}
		};
		
		/**
		 * Both buttons reload position and item from the button's tag before posting, because
		 * binding other rows overwrites them.
		 */
		public View.OnClickListener TdyEventOnClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Message message = null;
				switch(v.getId()) {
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
		
		private Handler mTodayJoinEventListener = new Handler() {
			
			public void handleMessage(Message msg) {
				switch(msg.what) {
				
				case 1:
					// An amount over 500000 shows the refusal dialog only; 500000 itself still
					// gets the cancel dialog.
					if(Integer.parseInt(item.get("Pay_Amt")) > 500000) {
						//50만원 초과
						mEventDialog = new EventDialog(CONTEXT, "취소 불가", "50만원 이상 증정 받으신 내역은 사은행사장에 방문하시어 취소하시기 바랍니다.", "확인", mConfirmListener);
						
					} else {
						mEventDialog = new EventDialog(CONTEXT, "사은행사 참여 취소", "사은행사 참여를 취소하시겠습니까?\n 증정 받으신 상품권이 취소됩니다.", "아니오", "예", mConfirmListener, mEventCancelListener);
					}
					mEventDialog.show();
					break;
					
				case 2:
					// Three buttons: details (mJoinAddDetailListener), no (mConfirmListener) and
					// yes (mJoinAddListener).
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
				// The new pay amount is the current plus the next; for example Pay_Amt 100000 and
				// Next_Pay_Amt 50000 give payAmt "150000".
				int PayAmtSum = Integer.parseInt(item.get("Pay_Amt")) + Integer.parseInt(item.get("Next_Pay_Amt"));
				
				Ym = item.get("Ym");
				PrNo = item.get("Pr_No");
				RegStoreCd = item.get("Reg_Store_Cd");
				OrgStoreCd = item.get("Store_Cd");
				PaySeq = item.get("Pay_Seq");
				payAmt = EventFunction.getString(PayAmtSum);
				
				mapData = new ArrayList<HashMap<String, String>>();
				
				// Receipts belong to this row when their count equals position + 1, the one-based
				// count IsMappingData type 4 gave them.
				for(int i=0; i<JoinReceiptData.size(); i++) {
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
				
				// With a main voucher number, the add-sum waits for the key reply: flag 2 sends
				// requestEvent to doAddSum with the encrypted number. Otherwise it is sent with an
				// empty number, if receipts were found.
				if(EventFunction.getMainVoucherNumber(CONTEXT)!=null && EventFunction.getMainVoucherNumber(CONTEXT).length() > 0) {
					requestGetEncKey(60, 2, EventFunction.getMainVoucherNumber(CONTEXT), null);
				} else {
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
				// Loads the row's data into the shared TdtJoin object before it is sent to the 114
				// screen with idx 1.
				TdtJoin.getDetail(JoinEventData.get(position));
				
				Bundle data = new Bundle();
				data.putInt("idx", 1);
				data.putSerializable("Data", TdtJoin);
				startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 114, data));
			}
		};

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			item = data.get(position);

			if (v == null) {
				v = inf.inflate(R.layout.evt_tdy_join_listitem, mRoot);

				tdyjoinitem = new ItemTdyJoin();
				tdyjoinitem.mJoinChk = (TextView) v.findViewById(R.id.tdy_join_chk);
				tdyjoinitem.mJoinStore = (TextView) v.findViewById(R.id.tdy_join_store);
				tdyjoinitem.mJoinTitle = (TextView) v.findViewById(R.id.ext_cpn_title);
				tdyjoinitem.mJoinCancelTitle = (TextView) v.findViewById(R.id.tdy_join_left_content);

				tdyjoinitem.mAmt01 = (TextView) v.findViewById(R.id.num01);
				tdyjoinitem.mAmt02 = (TextView) v.findViewById(R.id.txt01);
				tdyjoinitem.mAmt03 = (TextView) v.findViewById(R.id.num02);
				tdyjoinitem.mAmt04 = (TextView) v.findViewById(R.id.txt02);

				tdyjoinitem.mJoinCancelBtn = (Button) v.findViewById(R.id.tdy_join_left_btn);

				tdyjoinitem.mJoinAddTitle = (TextView) v.findViewById(R.id.tdy_join_right_content);

				tdyjoinitem.mAmt05 = (TextView) v.findViewById(R.id.num03);
				tdyjoinitem.mAmt06 = (TextView) v.findViewById(R.id.txt03);
				tdyjoinitem.mAmt07 = (TextView) v.findViewById(R.id.num04);
				tdyjoinitem.mAmt08 = (TextView) v.findViewById(R.id.txt04);

				tdyjoinitem.mJoinAddBtn = (Button) v.findViewById(R.id.tdy_join_right_btn);
				v.setTag(tdyjoinitem);

			} else {
				tdyjoinitem = (ItemTdyJoin) v.getTag();
			}

			tdyjoinitem.mJoinChk.setText("참여");
			tdyjoinitem.mJoinStore.setText(item.get("Store_Nm"));
			tdyjoinitem.mJoinTitle.setText(item.get("Pr_Nm"));

			// Ret_Type "10" allows cancelling; any other type disables cancel and hides the
			// add-sum part.
			if (item.get("Ret_Type").equals("10")) {

				// Add_Amt_Yn "Y" with a non-zero Next_Pay_Amt shows both working buttons; "Y" with
				// "0" hides the add-sum part.
				if (item.get("Add_Amt_Yn").equalsIgnoreCase("Y")) {

					if (!(item.get("Next_Pay_Amt").equals("0"))) {
						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");
						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

						tdyjoinitem.mJoinCancelBtn.setText("취소");
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("추가로 구매하신 \n영수증을 합산하실 수 있습니다.\n");

						EventFunction.isAmountReplaceAdd3(item.get("Next_Pay_Amt"), tdyjoinitem.mAmt05, tdyjoinitem.mAmt06, tdyjoinitem.mAmt07, tdyjoinitem.mAmt08, 23, 19, "#333333");
						tdyjoinitem.mJoinAddBtn.setVisibility(View.VISIBLE);
						tdyjoinitem.mJoinAddBtn.setText("추가합산");
						tdyjoinitem.mJoinAddBtn.setFocusable(false);
						tdyjoinitem.mJoinAddBtn.setEnabled(true);
						tdyjoinitem.mJoinAddBtn.setTag(position);
						tdyjoinitem.mJoinAddBtn.setOnClickListener(TdyEventOnClick);

					} else {

						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");

						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

						tdyjoinitem.mJoinCancelBtn.setText("취소");
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("더 이상 추가합산은 \n가능하지 않습니다.\n");

						tdyjoinitem.mAmt05.setVisibility(View.GONE);
						tdyjoinitem.mAmt06.setVisibility(View.GONE);
						tdyjoinitem.mAmt07.setVisibility(View.GONE);
						tdyjoinitem.mAmt08.setVisibility(View.GONE);
						tdyjoinitem.mJoinAddBtn.setVisibility(View.GONE);

					}
				} else {
					// Add_Amt_Yn "N" with a non-zero next amount shows the add-sum button but
					// disabled; any other case hides it.
					if (item.get("Add_Amt_Yn").equalsIgnoreCase("N") && !(item.get("Next_Pay_Amt").equals("0"))) {
						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");

						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");
						tdyjoinitem.mJoinCancelBtn.setText("취소");
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("추가로 구매하신 \n영수증을 합산하실 수 있습니다.\n");
						EventFunction.isAmountReplaceAdd3(item.get("Next_Pay_Amt"), tdyjoinitem.mAmt05, tdyjoinitem.mAmt06, tdyjoinitem.mAmt07, tdyjoinitem.mAmt08, 23, 19, "#333333");
						tdyjoinitem.mJoinAddBtn.setVisibility(View.VISIBLE);
						tdyjoinitem.mJoinAddBtn.setText("추가합산");
						tdyjoinitem.mJoinAddBtn.setEnabled(false);
						tdyjoinitem.mJoinAddBtn.setFocusable(false);

					} else {
						tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 있습니다.\n\n");

						EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

						tdyjoinitem.mJoinCancelBtn.setText("취소");
						tdyjoinitem.mJoinCancelBtn.setFocusable(false);
						tdyjoinitem.mJoinCancelBtn.setEnabled(true);
						tdyjoinitem.mJoinCancelBtn.setTag(position);
						tdyjoinitem.mJoinCancelBtn.setOnClickListener(TdyEventOnClick);

						tdyjoinitem.mJoinAddTitle.setText("더 이상 추가합산은 \n가능하지 않습니다.\n");

						tdyjoinitem.mAmt05.setVisibility(View.GONE);
						tdyjoinitem.mAmt06.setVisibility(View.GONE);
						tdyjoinitem.mAmt07.setVisibility(View.GONE);
						tdyjoinitem.mAmt08.setVisibility(View.GONE);
						tdyjoinitem.mJoinAddBtn.setVisibility(View.GONE);
					}

				}
			} else {
				tdyjoinitem.mJoinCancelTitle.setText("증정된 상품권을\n취소하실 수 없습니다.\n\n");
				EventFunction.isAmountReplaceAdd3(item.get("Pay_Amt"), tdyjoinitem.mAmt01, tdyjoinitem.mAmt02, tdyjoinitem.mAmt03, tdyjoinitem.mAmt04, 23, 19, "#333333");

				tdyjoinitem.mJoinCancelBtn.setText("취소");
				tdyjoinitem.mJoinCancelBtn.setFocusable(false);
				tdyjoinitem.mJoinCancelBtn.setEnabled(false);

				tdyjoinitem.mJoinAddTitle.setText("일부 영수증이 취소\n되었습니다.\n추가합산은 사은행사장에서 가능합니다.\n");
				tdyjoinitem.mAmt05.setVisibility(View.GONE);
				tdyjoinitem.mAmt06.setVisibility(View.GONE);
				tdyjoinitem.mAmt07.setVisibility(View.GONE);
				tdyjoinitem.mAmt08.setVisibility(View.GONE);
				tdyjoinitem.mJoinAddBtn.setVisibility(View.GONE);
			}

			return v;
		}

		public void setArrayList(ArrayList<HashMap<String, String>> mData) {
			data = mData;
		}

		public ArrayList<HashMap<String, String>> getArrayList() {
			return data;
		}

		class ItemTdyJoin {
			TextView mJoinChk = null;
			TextView mJoinStore = null;
			TextView mJoinTitle = null;
			TextView mJoinCancelTitle = null;

			TextView mAmt01 = null;
			TextView mAmt02 = null;
			TextView mAmt03 = null;
			TextView mAmt04 = null;

			Button mJoinCancelBtn = null;

			TextView mJoinAddTitle = null;

			TextView mAmt05 = null;
			TextView mAmt06 = null;
			TextView mAmt07 = null;
			TextView mAmt08 = null;

			Button mJoinAddBtn = null;
		}

		@Override
		protected void finalize() throws Throwable {
			free();
			super.finalize();
		}

		private void free() {
			inf = null;
			data = null;
			tdyjoinitem = null;
		}
	}

	class TdyJoinEvt implements ContainerManager {
		public void init() {
	    	// The list has no header; the adapter is set by the 105 case.
	    	mTdyJoinList = (ListView)findViewById(R.id.tdy_join_list);
	    	mTdyJoinList.setDivider(null);
		}
		
		public void onResume() {
	    	// Loads once per value of isInit, the flag shared with the other panels.
	    	if(isInit == false) {
				showLoading(CONTEXT, true);
				EventDetailActivity.this.doNetWokManager(4);
				isInit = true;
	    	}
	    }
    }

	private View.OnClickListener mConfirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Closes the current dialog without sending anything; used as the "no" or "OK" button
			// of most dialogs here.
			mEventDialog.dismiss();
		}
	};

}
