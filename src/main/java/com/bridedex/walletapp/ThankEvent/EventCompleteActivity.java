/*
 * Shows the result screen after a gift is handed out or taken back, or an error screen if that
 * step failed. Each delivered intent carries an "activityData" bundle with "idx" and "flag".
 * getBundleData then runs setLayout to stack three panels (receive, receive-cancel, error) in one
 * FrameLayout, and setBundleData to copy the payload into fields and call the chosen panel's
 * ContainerManager.onResume. The receive and cancel panels fill the shared lists GiftListData and
 * GiftConData, queue network task 220 and bind a Gift_Adapter list with a footer of navigation
 * buttons. Each navigation path calls clearStack, which finishes the detail activities through
 * their static CONTEXT fields.
 */
package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpParameter;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.data.ITagArraySS;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity extends IActivityCommon, so the network queue (addNetTask, startNetTask,
 * mNetOperator), password prompts, mUserDataMgr and isEnableClickEvent come from that base class.
 */
public class EventCompleteActivity extends IActivityCommon{
    public static final String NAME                 = "EventCompleteActivity";
    /**
     * Set to the current instance in onCreate. The inner panel classes, the adapter and the
     * listeners use it as their Context, and doTopStore passes it to the store dialog.
     */
    public static EventCompleteActivity CONTEXT     = null;

    /**
     * Set in onCreate by casting getParent(), since this activity runs inside an
     * ActivityGroupActivity.
     */
    protected ActivityGroupActivity mParent             = null;
    /**
     * The last "activityData" bundle read. Gift_Receive_Cancel.onResume reads it again for flags 2
     * and 3, so it must stay set after getBundleData returns.
     */
    private Bundle bundle                               = null;

    private LayoutInflater inf                          = null;
    /**
     * Index matches ContentsLayout: 0 is the receive panel, 1 the receive-cancel panel, 2 the
     * error panel. It is rebuilt on every setLayout call.
     */
    private ContainerManager[]mContainer                = null;
    private FrameLayout Content                         = null;
    public EventDialog mEventDialog                     = null;

    private ListView mGiftReceiveList                   = null;
    private LinearLayout mViewFooterReceive             = null;

    private ListView mGiftReceiveCancelList             = null;
    private LinearLayout mViewFooterReceiveCancel       = null;

    /**
     * The panel to show, copied from bundle "idx". It is used both as the ContentsLayout index and
     * as the mContainer index.
     */
    private int mIdx                                    = 0;
    /**
     * The payload shape, copied from bundle "flag". Flags 0, 1 and 4 bring a JSON string in
     * "GiftList". Flags 2 and 3 bring ready-made lists under "GiftConnData" and "EventGiftData".
     */
    private int mFlag                                   = 0;
    /**
     * Raw JSON text from bundle "GiftList". IsMappingData or Gift_Receive_Cancel parses it into
     * GiftListData and GiftConData.
     */
    private String mGiftList                            = null;
    /**
     * ErrorCode and the three strings below are filled only when idx is 2. Error.onResume reads
     * them to choose the error panel's texts.
     */
    private int     ErrorCode                           = 0;
    private String ErrorMsg                             = "";
    private String ErrorSubMsg                          = "";
    private String ErrorUrl                             = "";

    /**
     * Scratch map, reassigned to a new HashMap before every row that is added to a list. Rows
     * never share a map.
     */
    private HashMap<String, String> maps                = null;
    /**
     * Gift rows for the list. Rows built by IsMappingData carry giftNm, gifttypeCd, payAmt,
     * multiYn, successYn and EventCount.
     */
    private ArrayList<HashMap<String,String>> GiftListData = null;
    /**
     * Gift-card rows. Rows built by IsMappingData carry giftCardNo, etcSeqNo, etcRegDate,
     * etcRegTime, tradeAmt and EventCount. The adapter joins them to gift rows through EventCount
     * (flags 0, 1, 4) or "no" (flags 2, 3).
     */
    private ArrayList<HashMap<String,String>> GiftConData = null;
    /**
     * Reloaded from EventUtile before each use. Only row 0 is read, for "ApiKey", "Store_Code" and
     * "DPI".
     */
    private ArrayList<HashMap<String,String>> LocalData = null;
    /**
     * One inflated panel per mContainer index. All three stay in Content, and only the selected
     * one is VISIBLE.
     */
    private LinearLayout[] ContentsLayout               = null;    //컨텐츠 레이아웃
    private Gift_Adapter mGiftAdapter                   = null;
    /**
     * Never assigned in this class, so each inflate call gets a null root. The inflated view then
     * comes back detached, ready for addView or addFooterView.
     */
    private ViewGroup mRoot                             = null;
    
    @Override
    public String getImplClassName() {

        // Returns null for the name the base class asks for.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned first, before anything else in onCreate, so code that reads the static CONTEXT
        // during or after creation sees this instance.
        CONTEXT = this;
        mParent = (ActivityGroupActivity)getParent();
        setContentView(R.layout.evt_complete);
        // Plays a push-left animation when this screen opens.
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
        // A new intent rebuilds the whole screen from its bundle. The intent is passed straight in
        // because it is not installed with setIntent.
        getBundleData(intent);
    }

    @Override
    public void onResume() {
        // Reads the launch intent's data. After the first pass getBundleData has set the intent to
        // null, so a later resume skips rebuilding and does not send the network request again.
        getBundleData(this.getIntent());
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
        // Marks the refresh flag and finishes the detail activities before this one closes. Back
        // from the result screen therefore does not land on a stale detail screen.
        clearStack();
        super.onBackPressed();
        // Replaces the default exit animation with a slide out to the right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean backPrevState(Bundle param) {

        // Always returns false, for every param.
        return false;
    }

    @Override
    public void showAppletProgress(boolean bShow) {

    }

    @Override
    protected boolean handlingSequence(int trCode, Bundle bundle) {
        // Only logs the response's data resources, and only when mRootActitivty is this activity
        // type. Every path returns false.
        if (mRootActitivty instanceof EventCompleteActivity) {
            ResponseParcel response = (ResponseParcel)bundle.getParcelable("responseMessage");
            Map<String, ArrayList<String>> datas = response.getDataResources();

            EventLog.d("xxxThankEventxxx", "-- 사은품 증정 성공여부" +datas);
        }
        return false;
    }

    @Override
    protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

    }

    /**
     * Entry point for each intent. With a non-null bundle it builds the panels and fills the
     * chosen one. A null intent or a missing "activityData" leaves the screen as it was.
     */
    private void getBundleData(Intent mIntent){
        if (mIntent != null) {
            bundle = mIntent.getBundleExtra("activityData");

            if (bundle != null) {
                mIdx = bundle.getInt("idx");
                mFlag = bundle.getInt("flag");
                // setLayout must run before setBundleData, because setBundleData ends by calling
                // mContainer[Idx].onResume and setLayout is what creates mContainer.
                setLayout(mIdx);
                setBundleData(mIdx);
            }
        }

        // Clearing the intent makes the next onResume see null, so one intent is handled at most
        // once by the resume path.
        setIntent(null);
    }

    /**
     * Copies the payload for panel Idx, then fills that panel. Example: idx 0 with flag 2 reads
     * the two serialized lists, logs them, then runs Gift_Receive.onResume. Idx 2 loads the error
     * fields and runs Error.onResume.
     */
    public void setBundleData(int Idx){
        switch (Idx) {
            case 0 :
                // For the receive panel, flags 0, 1 and 4 keep the JSON text;
                // Gift_Receive.onResume parses it through IsMappingData.
                if(mFlag == 0 || mFlag == 1 || mFlag == 4){
                    mGiftList = bundle.getString("GiftList");
                }
                // Flags 2 and 3 take both lists already built by the sender, under keys
                // "GiftConnData" and "EventGiftData".
                if(mFlag == 2 || mFlag == 3){
                    GiftConData = (ArrayList<HashMap<String,String>>)bundle.getSerializable("GiftConnData");
                    GiftListData = (ArrayList<HashMap<String,String>>)bundle.getSerializable("EventGiftData");
                    Logger.infoLogWriter("GiftConData.toString() >>>>>> "+GiftConData.toString());
                    Logger.infoLogWriter("GiftListData.toString() >>>>>> "+GiftListData.toString());
                }
                break;
            case 1 :
                // For the cancel panel only flags 4 and 0 read "GiftList". With flag 1, mGiftList
                // keeps whatever it held before (null on the first intent), and flags 2 and 3 are
                // reloaded inside Gift_Receive_Cancel.onResume anyway.
                if(mFlag == 4){
                    mGiftList = bundle.getString("GiftList");
                }
                if(mFlag == 0){
                    mGiftList = bundle.getString("GiftList");
                }
                if(mFlag == 2 || mFlag == 3){
                    GiftConData = (ArrayList<HashMap<String,String>>)bundle.getSerializable("GiftConnData");
                    GiftListData = (ArrayList<HashMap<String,String>>)bundle.getSerializable("EventGiftData");
                    Logger.infoLogWriter("GiftConData.toString() >>>>>> "+GiftConData.toString());
                    Logger.infoLogWriter("GiftListData.toString() >>>>>> "+GiftListData.toString());
                }
                break;
            case 2 :
                // An optional "AlertMsg" is shown as a popup before the error panel is filled in.
                if(bundle.getString("AlertMsg")!=null){
                    AppUtility.simpleShowPopup(EventCompleteActivity.this, "알림", bundle.getString("AlertMsg"),false,false, null);
                }
                // Bundle.getInt yields 0 when "ErrorCode" is absent. The code 0 matches no case in
                // Error.onResume, so it takes the default branch.
                ErrorCode = bundle.getInt("ErrorCode");
                ErrorMsg = bundle.getString("ErrorMsg");
                ErrorSubMsg = bundle.getString("ErrorSubMsg");
                ErrorUrl = bundle.getString("ErrorUrl");
                break;
        }
        // Dispatches to the panel selected by Idx. Idx must be 0 to 2, the size of mContainer.
        mContainer[Idx].onResume();

    }

    /**
     * Builds all three panels on every call and shows only the one at Idx. Calling it again first
     * removes the previous panels, so repeated intents do not stack duplicate views in Content.
     */
    private void setLayout(int Idx) {
        ((TextView) findViewById(R.id.top_title_name)).setVisibility(View.VISIBLE);
        ((Button) findViewById(R.id.top_store_btn)).setVisibility(View.VISIBLE);
        // Both fields are null on the first call, so nothing is removed then.
        if(ContentsLayout != null && Content != null){
            for(LinearLayout old : ContentsLayout) Content.removeView(old);
        }
        // The array order must match mContainer below: receive, receive-cancel, error.
        ContentsLayout = new LinearLayout[3];                //컨텐츠 레이아웃 객체
        inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ContentsLayout[0] = (LinearLayout) inf.inflate(R.layout.evt_complete_receive, mRoot);
        ContentsLayout[1] = (LinearLayout) inf.inflate(R.layout.evt_complete_receive_cancel, mRoot);
        ContentsLayout[2] = (LinearLayout) inf.inflate(R.layout.evt_complete_error, mRoot);

        // Content is looked up here, so on the first call the removal step above had no container
        // to act on.
        Content = (FrameLayout) findViewById(R.id.content);
        mContainer = new ContainerManager[3];
        mContainer[0] = new Gift_Receive();
        mContainer[1] = new Gift_Receive_Cancel();
        mContainer[2] = new Error();
        // Each panel is added to Content before its init runs. Gift_Receive.init and
        // Gift_Receive_Cancel.init find their ListViews through the activity's findViewById, which
        // only sees views already attached to the content view.
        for(int i =0; i<3; i++) {
            Content.addView(ContentsLayout[i]);
            mContainer[i].init();
            // Hidden panels use INVISIBLE, not GONE, so they still take layout space beneath the
            // visible one inside the FrameLayout.
            if(Idx==i)
                ContentsLayout[i].setVisibility(View.VISIBLE);
            else
                ContentsLayout[i].setVisibility(View.INVISIBLE);
        }
    }   //초기 레이아웃 정렬

    /**
     * Has a single View parameter, the form Android layout onClick handlers use. It opens the
     * store selection dialog from the EventApCheck singleton.
     */
    public void doTopStore(View v){
        // 지점 점포 변경
        EventLog.d("xxxThankEventxxx", "-- doTopStore :: 지점 점포선택");
        EventApCheck eventApCheck = EventApCheck.getInstance(EventCompleteActivity.this);
        eventApCheck.showStoreSecectionDialogB(EventCompleteActivity.CONTEXT);
    }

    /**
     * Lifecycle of one panel. init runs once, right after the panel is attached. onResume runs
     * from setBundleData after the payload fields are set, and fills the panel from them.
     */
    interface ContainerManager {
        void init();
        void onResume();
    }

    /**
     * Fills the receive panel, using adapter type 100 and a footer whose buttons lead to payment,
     * exchange coupons or home.
     */
    class Gift_Receive implements ContainerManager {
        @Override
        public void init(){
            inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The footer is inflated once per setLayout. Every onResume adds it to the list again
            // with addFooterView.
            mViewFooterReceive = (LinearLayout) inf.inflate(R.layout.evt_complete_receive_footer, mRoot);
            mGiftReceiveList = (ListView) findViewById(R.id.gift_receive_list);
            mGiftReceiveList.setDivider(null);
        }
        @Override
        public void onResume() {
            ((TextView) findViewById(R.id.top_title_name)).setText("증정");
            // 1. 전송받은 Data 결제리스트화면 Layout에 적용
            if(mFlag == 0 || mFlag == 1 || mFlag == 4){
                // IsMappingData fills both lists from the JSON. The request is queued only when it
                // returns true, which happens for any non-null text that parses without an
                // exception.
                if(IsMappingData(mGiftList)){
                    LocalData = new EventUtile().LocalData(CONTEXT);
                    // The request is built from the stored "ApiKey" and "Store_Code" plus
                    // parameters from GiftConData. startNetTask then runs the queued task with
                    // code 220.
                    addNetTask(220, mNetOperator.getStartServiceSS120(LocalData.get(0).get("ApiKey"),LocalData.get(0).get("Store_Code") ,EventHttpParameter.IsMakeGiftReceive(GiftConData)));
                    startNetTask();
                }
            }

            if(mFlag == 2 || mFlag == 3){
                // For flags 2 and 3, the request is sent only when the first gift-card row has a
                // non-empty "giftCardNo".
                if(!GiftConData.get(0).get("giftCardNo").equals("")){
                    LocalData = new EventUtile().LocalData(CONTEXT);
                    addNetTask(220, mNetOperator.getStartServiceSS120(LocalData.get(0).get("ApiKey"),LocalData.get(0).get("Store_Code") ,EventHttpParameter.IsMakeGiftReceive(GiftConData)));
                    startNetTask();
                }
            }

            // Type 100 selects the receive rendering in Gift_Adapter.getView.
            mGiftAdapter = new Gift_Adapter(CONTEXT, 100, GiftListData);
            // The footer is added before setAdapter, an order that older ListView versions require
            // for footers.
            mGiftReceiveList.addFooterView(mViewFooterReceive);
            mGiftReceiveList.setAdapter(mGiftAdapter);
            // When no main voucher number is stored yet (empty string), the first gift card's
            // number is saved as the main voucher.
            if(GiftConData != null && GiftConData.size() > 0 && EventFunction.getMainVoucherNumber(CONTEXT).equals("")){
                EventFunction.setMainVoucherNumber(CONTEXT,GiftConData.get(0).get("giftCardNo"));        //대표 바우처가 없으면 자동으로 항목넣어줌
            }
            // The footer message depends on whether the first gift-card row has a card number: one
            // text points to the payment screen, the other to the exchange-coupon screen.
            if(GiftConData != null && GiftConData.size() > 0 && GiftConData.get(0).get("giftCardNo").length() > 0){
                ((TextView) mViewFooterReceive.findViewById(R.id.receive_success_content)).setText("지급된 전자상품권을 보시려면 결제/지불 보기를\n선택하시어 이동하시기 바랍니다.");
            }else{
                ((TextView) mViewFooterReceive.findViewById(R.id.receive_success_content)).setText("지급된 경품을 보시려면 교환권 보기를\n선택하시어 이동하시기 바랍니다.");
            }
            ((LinearLayout) mViewFooterReceive.findViewById(R.id.receive_success)).setVisibility(View.VISIBLE);
            ((Button) mViewFooterReceive.findViewById(R.id.payment_btn)).setOnClickListener(mGoPaymentListener);
            ((Button) mViewFooterReceive.findViewById(R.id.extcpn_btn)).setOnClickListener(mGoExtcpnListener);
            ((Button) mViewFooterReceive.findViewById(R.id.home_btn)).setOnClickListener(mGoHomeListener);

            // Button choice. With flags 2 and 3 and exactly one gift row, gifttypeCd "10" shows
            // the payment button and any other code shows the exchange-coupon button. Several rows
            // or none show neither. All other flags always show the payment button.
            if(mFlag == 2 || mFlag == 3){
                if(GiftListData!=null && !GiftListData.isEmpty() && GiftListData.size() <= 1){
                    if(GiftListData.get(0).get("gifttypeCd").equals("10")){     //모바일 상품권
                        ((Button) mViewFooterReceive.findViewById(R.id.payment_btn)).setVisibility(View.VISIBLE);
                        mViewFooterReceive.findViewById(R.id.view_center).setVisibility(View.VISIBLE);
                    }else{                                                                  //기프트콘
                        ((Button) mViewFooterReceive.findViewById(R.id.extcpn_btn)).setVisibility(View.VISIBLE);
                        mViewFooterReceive.findViewById(R.id.view_center).setVisibility(View.VISIBLE);
                    }
                }
            }else{
                ((Button) mViewFooterReceive.findViewById(R.id.payment_btn)).setVisibility(View.VISIBLE);
                mViewFooterReceive.findViewById(R.id.view_center).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the receive-cancel panel, using adapter type 110. It parses mGiftList itself rather
     * than calling IsMappingData.
     */
    class Gift_Receive_Cancel  implements ContainerManager {
        @Override
        public void init() {
            mGiftReceiveCancelList = (ListView) findViewById(R.id.gift_receive_cancel_list);
            mGiftReceiveCancelList.setDivider(null);
            inf = (LayoutInflater) CONTEXT.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses the receive footer layout; only the payment and home buttons get listeners
            // here.
            mViewFooterReceiveCancel = (LinearLayout) inf.inflate(R.layout.evt_complete_receive_footer, mRoot);
        }

        @Override
        public void onResume() {
            ((TextView) findViewById(R.id.top_title_name)).setText("증정 취소");
            // 1. 전송받은 Data 결제리스트화면 Layout에 적용
            if(mGiftList != null){
                try{
                    GiftListData = new ArrayList<>();
                    JSONObject GiftList = new JSONObject(mGiftList);

                    // Flag 4, and a JSON whose "eventGiftList" is empty, produce a single summary
                    // row. That row holds startTime, endTime and payAmt, with "cancelType" stored
                    // under the gifttypeCd key.
                    if(mFlag == 4){
                        maps = new HashMap<>();
                        maps.put("startTime", GiftList.getString("startTime"));
                        maps.put("endTime", GiftList.getString("endTime"));
                        maps.put("payAmt", GiftList.getString("payAmt"));
                        maps.put("gifttypeCd", GiftList.getString("cancelType"));
                        GiftListData.add(maps);
                    }else{
                        if(!GiftList.getString("eventGiftList").equals("")){
                            JSONObject EventGiftList = new JSONObject(GiftList.getString("eventGiftList"));
                            // "eventGift" may be a JSON array or a single object. Example: an
                            // array of two objects yields two rows; a bare object yields one row
                            // with the same four keys.
                            if(EventFunction.isJsonArray(EventGiftList.getString("eventGift"))){
                                JSONArray EventGift = new JSONArray(EventGiftList.getString("eventGift"));
                                int EventGiftCount = EventGift.length();
                                if(EventGiftCount > 0){
                                    for(int j = 0; j < EventGiftCount; j++) {
                                        maps = new HashMap<>();
                                        maps.put("multiYn", EventGift.getJSONObject(j).getString("multiYn"));
                                        maps.put("gifttypeCd", EventGift.getJSONObject(j).getString("gifttypeCd"));
                                        maps.put("giftNm", EventGift.getJSONObject(j).getString("giftNm"));
                                        maps.put("payAmt", EventGift.getJSONObject(j).getString("payAmt"));
                                        GiftListData.add(maps);
                                    }
                                }
                            }else{
                                JSONObject EventGift = new JSONObject(EventGiftList.getString("eventGift"));
                                maps = new HashMap<>();
                                maps.put("multiYn", EventGift.getString("multiYn"));
                                maps.put("gifttypeCd", EventGift.getString("gifttypeCd"));
                                maps.put("giftNm", EventGift.getString("giftNm"));
                                maps.put("payAmt", EventGift.getString("payAmt"));
                                GiftListData.add(maps);
                            }
                        }else{
                            maps = new HashMap<>();
                            maps.put("startTime", GiftList.getString("startTime"));
                            maps.put("endTime", GiftList.getString("endTime"));
                            maps.put("payAmt", GiftList.getString("payAmt"));
                            maps.put("gifttypeCd", GiftList.getString("cancelType"));
                            GiftListData.add(maps);
                        }
                    }
                    EventLog.d("xxxThankEventxxx", "-- 사은품 목록" + String.valueOf(GiftListData));

                    // "giftconList" is optional. When present, it yields exactly one gift-card row
                    // with etcRegDate, etcSeqNo and etcRegTime; when absent, GiftConData keeps its
                    // earlier value.
                    if (!GiftList.getString("giftconList").equals("")) {
                        GiftConData = new ArrayList<>();
                        JSONObject GiftConnList = new JSONObject(GiftList.getString("giftconList"));
                        JSONObject GiftConn = new JSONObject(GiftConnList.getString("giftconn"));
                        maps = new HashMap<>();
                        maps.put("etcRegDate", GiftConn.getString("etcRegDate"));
                        maps.put("etcSeqNo", GiftConn.getString("etcSeqNo"));
                        maps.put("etcRegTime", GiftConn.getString("etcRegTime"));
                        GiftConData.add(maps);

                    }
                    // The request is sent after parsing. Any JSON exception jumps to the catch and
                    // skips it, and the list then binds whatever GiftListData holds at that point.
                    LocalData = new EventUtile().LocalData(CONTEXT);
                    addNetTask(220, mNetOperator.getStartServiceSS120(LocalData.get(0).get("ApiKey"),LocalData.get(0).get("Store_Code") ,EventHttpParameter.IsMakeGiftReceive(GiftConData)));
                    startNetTask();
                }catch (Exception e){e.printStackTrace();}
            }
            // For flags 2 and 3, the bundle lists replace anything parsed above, because the
            // sender already built them.
            if(mFlag == 2 || mFlag == 3){
                GiftConData = (ArrayList<HashMap<String,String>>)bundle.getSerializable("GiftConnData");
                Logger.infoLogWriter("GiftConData.toString() >>>>>> "+GiftConData.toString());
                GiftListData = (ArrayList<HashMap<String,String>>)bundle.getSerializable("EventGiftData");
                Logger.infoLogWriter("GiftListData.toString() >>>>>> "+GiftListData.toString());
            }
            // Type 110 selects the retrieval rendering in Gift_Adapter.getView.
            mGiftAdapter = new Gift_Adapter(CONTEXT, 110, GiftListData);
            mGiftReceiveCancelList.addFooterView(mViewFooterReceiveCancel);
            mGiftReceiveCancelList.setAdapter(mGiftAdapter);

            ((LinearLayout) mViewFooterReceiveCancel.findViewById(R.id.receive_success)).setVisibility(View.VISIBLE);
            ((Button) mViewFooterReceiveCancel.findViewById(R.id.payment_btn)).setOnClickListener(mGoPaymentListener);
            ((Button) mViewFooterReceiveCancel.findViewById(R.id.home_btn)).setOnClickListener(mGoHomeListener);
            // Footer choice. With flags 2 and 3, several rows show the deducted-voucher text. A
            // single row with gifttypeCd "10" shows that text plus the payment button; any other
            // single row clears the text. Other flags always show the text and the payment button.
            if(mFlag == 2 || mFlag == 3){
                if(GiftListData!=null && !GiftListData.isEmpty()){
                    if(GiftListData.size() > 1){
                        ((TextView) mViewFooterReceiveCancel.findViewById(R.id.receive_success_content)).setText("차감된 전자상품권을 보시려면 결제/지불 보기를\n선택하시어 이동하시기 바랍니다.");
                    }else{
                        if(GiftListData.get(0).get("gifttypeCd").equals("10")){
                            ((TextView) mViewFooterReceiveCancel.findViewById(R.id.receive_success_content)).setText("차감된 전자상품권을 보시려면 결제/지불 보기를\n선택하시어 이동하시기 바랍니다.");
                            ((Button) mViewFooterReceiveCancel.findViewById(R.id.payment_btn)).setVisibility(View.VISIBLE);
                            mViewFooterReceiveCancel.findViewById(R.id.view_center).setVisibility(View.VISIBLE);
                        }else{
                            ((TextView) mViewFooterReceiveCancel.findViewById(R.id.receive_success_content)).setText("");
                        }
                    }
                }
            }else{
                ((TextView) mViewFooterReceiveCancel.findViewById(R.id.receive_success_content)).setText("차감된 전자상품권을 보시려면 결제/지불 보기를\n선택하시어 이동하시기 바랍니다.");
                ((Button) mViewFooterReceiveCancel.findViewById(R.id.payment_btn)).setVisibility(View.VISIBLE);
                mViewFooterReceiveCancel.findViewById(R.id.view_center).setVisibility(View.VISIBLE);

            }
        }
    }

    /**
     * Fills the error panel from ErrorCode, ErrorMsg, ErrorSubMsg and ErrorUrl, which
     * setBundleData set for idx 2.
     */
    class Error implements ContainerManager {
        /**
         * Nothing to prepare; the views are looked up directly in onResume.
         */
        @Override    public void init(){    }

        @Override
        public void onResume() {
            Logger.infoLogWriter("EventCompleteActivity Error onResume !!!!!!");
            Logger.infoLogWriter("ErrorCode >>>>>> "+ErrorCode);
            Logger.infoLogWriter("ErrorMsg >>>>>> "+ErrorMsg);
            Logger.infoLogWriter("ErrorUrl >>>>>> "+ErrorUrl);
            switch (ErrorCode){
                //Dialog 화면
                case 7015:
                    // Code 7015 shows a dialog instead of filling the panel. Its confirm button
                    // runs mConfirmListener, which closes this activity.
                    mEventDialog = new EventDialog(CONTEXT, "행사 참여불가", "사은행사장으로 이동해주세요.", "확인", mConfirmListener);
                    mEventDialog.show();
                    break;

                case 500:
                    // Code 500 picks titles by comparing ErrorUrl with five endpoint URLs built
                    // from ITagArraySS. Join, add and mileGiftJoin use HTML string 5 with a
                    // gift-handing title. The two cancel endpoints use HTML string 7 with a
                    // retrieval title.
                    if(!ErrorUrl.equals("")){
                        if(ErrorUrl.equals(ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/thkEventJoin")){
                            ((TextView) findViewById(R.id.top_title_name)).setText("증정");
                            ((TextView) findViewById(R.id.error_title)).setText(Html.fromHtml(EventFunction.getHtmlString(5, null, null, null)));
                        }
                        if(ErrorUrl.equals(ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/thkEventJoinCancel")){
                            ((TextView) findViewById(R.id.top_title_name)).setText("회수");
                            ((TextView) findViewById(R.id.error_title)).setText(Html.fromHtml(EventFunction.getHtmlString(7, null, null, null)));
                        }
                        if(ErrorUrl.equals(ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/thkEventAdd")){
                            ((TextView) findViewById(R.id.top_title_name)).setText("증정");
                            ((TextView) findViewById(R.id.error_title)).setText(Html.fromHtml(EventFunction.getHtmlString(5, null, null, null)));
                        }
                        if(ErrorUrl.equals(ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/mileGiftJoin")){
                            ((TextView) findViewById(R.id.top_title_name)).setText("증정");
                            ((TextView) findViewById(R.id.error_title)).setText(Html.fromHtml(EventFunction.getHtmlString(5, null, null, null)));
                        }
                        if(ErrorUrl.equals(ITagArraySS.PROTOCOL+"://"+ITagArraySS.URL+ITagArraySS.URL_SUBDIR+"chk/eventGift/mileGiftJoinCancel")){
                            ((TextView) findViewById(R.id.top_title_name)).setText("회수");
                            ((TextView) findViewById(R.id.error_title)).setText(Html.fromHtml(EventFunction.getHtmlString(7, null, null, null)));
                        }
                        ((TextView) findViewById(R.id.error_content)).setText(ErrorSubMsg);
                        ((Button) findViewById(R.id.home_btn)).setOnClickListener(mGoHomeListener);
                    }
                    break;
                case 7013:
                    // Code 7013 shows the server's message and sub-message as given, provided the
                    // message is not empty.
                    if(!ErrorMsg.equals("")){
                        ((TextView) findViewById(R.id.error_title)).setText(ErrorMsg);
                        ((TextView) findViewById(R.id.error_content)).setText(ErrorSubMsg);
                        ((Button) findViewById(R.id.home_btn)).setOnClickListener(mGoHomeListener);
                    }
                    break;
                default:
                    // Every other code, including 0 when the bundle had no "ErrorCode". The two
                    // known failure messages map to HTML strings 5 and 7, and anything else is
                    // shown as plain text under a generic event title.
                    if(!ErrorMsg.equals("")){
                        if(ErrorMsg.equals("증정실패")) {
                            ((TextView) findViewById(R.id.top_title_name)).setText("증정");
                            ((TextView) findViewById(R.id.error_title)).setText(Html.fromHtml(EventFunction.getHtmlString(5, null, null, null)));
                        }else if(ErrorMsg.equals("회수실패")) {
                            ((TextView) findViewById(R.id.top_title_name)).setText("회수");
                            ((TextView) findViewById(R.id.error_title)).setText(Html.fromHtml(EventFunction.getHtmlString(7, null, null, null)));
                        }else {
                            ((TextView) findViewById(R.id.top_title_name)).setText("사은행사");
                            ((TextView) findViewById(R.id.error_title)).setText(ErrorMsg);
                        }
                        ((TextView) findViewById(R.id.error_content)).setText(ErrorSubMsg);
                        ((Button) findViewById(R.id.home_btn)).setOnClickListener(mGoHomeListener);
                    }

                    break;
            }
        }
    }

    /**
     * Goes to the payment screen. It first clears the detail stack and finishes this activity.
     * Then, if the payment screen is locked, it asks for the password (id 10); otherwise it clears
     * the group history and pushes view 64.
     */
    private View.OnClickListener mGoPaymentListener = new View.OnClickListener() {
        public void onClick(View v) {
            // isEnableClickEvent comes from the base class; each listener here except
            // mConfirmListener returns early when it reports false.
            if (isEnableClickEvent() == false) {
                return;
            }
            clearStack();
            finish();
            if(mUserDataMgr.isLock_paymentMain()){
                showPassword(CONTEXT, 10, 1, CONTEXT.getString(R.string.msg_login_check_password), "", null);
            }else{
                ActivityGroupActivity._inst.clearHistory();
                ActivityGroupActivity._inst.onPushView(64, null);
                Logger.infoLogWriter("onPushView ACTIVITY_PAYMENT");
            }
        }
    };

    /**
     * Starts activity 113 with "idx" 5, and only then clears the detail stack and finishes this
     * one.
     */
    private View.OnClickListener mGoExtcpnListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (isEnableClickEvent() == false) {
                return;
            }
            Bundle data = new Bundle();
            data.putInt("idx", 5);
            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 113, data));
            clearStack();
            finish();
        }
    };

    /**
     * Returns home by closing this activity and the detail activities behind it.
     */
    private View.OnClickListener mGoHomeListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (isEnableClickEvent() == false) {
                return;
            }
            clearStack();
            finish();

        }
    };

    /**
     * Used only by the 7015 dialog. It dismisses the dialog before finishing, so the dialog is
     * closed first.
     */
    private View.OnClickListener mConfirmListener = new View.OnClickListener() {
        public void onClick(View v) {
            mEventDialog.dismiss();
            CONTEXT.finish();
        }
    };

    /**
     * Parses the receive JSON into GiftListData and GiftConData. It returns false for null input
     * or any parse exception, and true otherwise, even when "eventList" is empty, in which case
     * neither list is touched.
     */
    public boolean IsMappingData(String Data)
    {
        boolean ResultSet = false;
        try{
            if(Data!=null)
            {
                JSONObject GiftList = new JSONObject(Data);
                if (!GiftList.getString("eventList").equals(""))
                {
                    // Shape handled: eventList.event is an array or one object. Each event has
                    // eventGiftList.eventGift and giftconList.giftconn, and each of those is also
                    // an array or one object.
                    JSONObject EventList = new JSONObject(GiftList.getString("eventList"));

                    // Both lists are replaced only here, so a failure before this point leaves the
                    // previous lists in place.
                    GiftListData = new ArrayList<>();
                    GiftConData = new ArrayList<>();
                    if(EventFunction.isJsonArray(EventList.getString("event")))
                    {
                        JSONArray Event = new JSONArray(EventList.getString("event"));
                        int EventCount = Event.length();
                        if(EventCount > 0){
                            for(int i = 0; i < EventCount; i++){
                                if(!Event.getJSONObject(i).getString("eventGiftList").equals("")){
                                    JSONObject EventGiftList = new JSONObject(Event.getJSONObject(i).getString("eventGiftList"));
                                    if(EventFunction.isJsonArray(EventGiftList.getString("eventGift")))
                                    {
                                        JSONArray EventGift = new JSONArray(EventGiftList.getString("eventGift"));
                                        int EventGiftCount = EventGift.length();
                                        if(EventGiftCount > 0){
                                            for(int j = 0; j < EventGiftCount; j++) {
                                                maps = new HashMap<>();
                                                // EventCount ties gift rows to gift-card rows of the
                                                // same event. Example: events at positions 0 and 1
                                                // tag their rows "0" and "1", and the adapter joins
                                                // only rows with equal tags.
                                                maps.put("EventCount", String.valueOf(i));
                                                maps.put("giftNm", EventGift.getJSONObject(j).getString("giftNm"));
                                                maps.put("gifttypeCd", EventGift.getJSONObject(j).getString("gifttypeCd"));
                                                maps.put("payAmt", EventGift.getJSONObject(j).getString("payAmt"));
                                                maps.put("multiYn", EventGift.getJSONObject(j).getString("multiYn"));
                                                // The event's successYn is copied onto every gift
                                                // row so the adapter can mark each failed gift.
                                                maps.put("successYn", Event.getJSONObject(i).getString("successYn"));
                                                GiftListData.add(maps);
                                            }
                                        }
                                    }else{
                                        JSONObject EventGift = new JSONObject(EventGiftList.getString("eventGift"));
                                        maps = new HashMap<>();
                                        maps.put("EventCount", String.valueOf(i));
                                        maps.put("giftNm", EventGift.getString("giftNm"));
                                        maps.put("gifttypeCd", EventGift.getString("gifttypeCd"));
                                        maps.put("payAmt", EventGift.getString("payAmt"));
                                        maps.put("multiYn", EventGift.getString("multiYn"));
                                        maps.put("successYn", Event.getJSONObject(i).getString("successYn"));
                                        GiftListData.add(maps);
                                    }
                                }
                                // Gift cards are read for each event independently of its gifts,
                                // so an event with an empty eventGiftList can still add card rows.
                                if (!Event.getJSONObject(i).getString("giftconList").equals("")) {
                                    JSONObject GiftConList = new JSONObject(Event.getJSONObject(i).getString("giftconList"));
                                    if(EventFunction.isJsonArray(GiftConList.getString("giftconn")))
                                    {
                                        JSONArray GiftConn = new JSONArray(GiftConList.getString("giftconn"));
                                        int GiftConnCount = GiftConn.length();
                                        if(GiftConnCount > 0){
                                            for(int j = 0; j < GiftConnCount; j++) {
                                                maps = new HashMap<>();
                                                maps.put("EventCount", String.valueOf(i));
                                                maps.put("giftCardNo", GiftConn.getJSONObject(j).getString("giftCardNo"));
                                                maps.put("etcSeqNo", GiftConn.getJSONObject(j).getString("etcSeqNo"));
                                                maps.put("etcRegDate", GiftConn.getJSONObject(j).getString("etcRegDate"));
                                                maps.put("etcRegTime", GiftConn.getJSONObject(j).getString("etcRegTime"));
                                                maps.put("tradeAmt", GiftConn.getJSONObject(j).getString("tradeAmt"));
                                                GiftConData.add(maps);
                                            }
                                        }
                                    }else{
                                        JSONObject GiftConn = new JSONObject(GiftConList.getString("giftconn"));
                                        maps = new HashMap<>();
                                        maps.put("EventCount", String.valueOf(i));
                                        maps.put("giftCardNo", GiftConn.getString("giftCardNo"));
                                        maps.put("etcRegDate", GiftConn.getString("etcRegDate"));
                                        maps.put("etcSeqNo", GiftConn.getString("etcSeqNo"));
                                        maps.put("etcRegTime", GiftConn.getString("etcRegTime"));
                                        maps.put("tradeAmt", GiftConn.getString("tradeAmt"));
                                        GiftConData.add(maps);
                                    }
                                }
                            }
                        }
                    }else
                    {
                        JSONObject Event = new JSONObject(EventList.getString("event"));
                        if(!Event.getString("eventGiftList").equals("")){
                            JSONObject EventGiftList = new JSONObject(Event.getString("eventGiftList"));
                            if(EventFunction.isJsonArray(EventGiftList.getString("eventGift")))
                            {
                                JSONArray EventGift = new JSONArray(EventGiftList.getString("eventGift"));
                                int EventGiftCount = EventGift.length();
                                if(EventGiftCount > 0){
                                    for(int j = 0; j < EventGiftCount; j++) {
                                        maps = new HashMap<>();
                                        // When "event" is a single object, every row is tagged "1"
                                        // instead of a position index.
                                        maps.put("EventCount", "1");
                                        maps.put("giftNm", EventGift.getJSONObject(j).getString("giftNm"));
                                        maps.put("gifttypeCd", EventGift.getJSONObject(j).getString("gifttypeCd"));
                                        maps.put("payAmt", EventGift.getJSONObject(j).getString("payAmt"));
                                        maps.put("multiYn", EventGift.getJSONObject(j).getString("multiYn"));
                                        maps.put("successYn", Event.getString("successYn"));
                                        GiftListData.add(maps);
                                    }
                                }
                            }else{
                                JSONObject EventGift = new JSONObject(EventGiftList.getString("eventGift"));
                                maps = new HashMap<>();
                                maps.put("EventCount", "1");
                                maps.put("giftNm", EventGift.getString("giftNm"));
                                maps.put("gifttypeCd", EventGift.getString("gifttypeCd"));
                                maps.put("payAmt", EventGift.getString("payAmt"));
                                maps.put("multiYn", EventGift.getString("multiYn"));
                                maps.put("successYn", Event.getString("successYn"));
                                GiftListData.add(maps);
                            }
                        }
                        if (!Event.getString("giftconList").equals("")) {
                            JSONObject GiftConList = new JSONObject(Event.getString("giftconList"));
                            if(EventFunction.isJsonArray(GiftConList.getString("giftconn")))
                            {
                                JSONArray GiftConn = new JSONArray(GiftConList.getString("giftconn"));
                                int GiftConnCount = GiftConn.length();
                                if(GiftConnCount > 0){
                                    for(int j = 0; j < GiftConnCount; j++) {
                                        maps = new HashMap<>();
                                        maps.put("EventCount", "1");
                                        maps.put("giftCardNo", GiftConn.getJSONObject(j).getString("giftCardNo"));
                                        maps.put("etcSeqNo", GiftConn.getJSONObject(j).getString("etcSeqNo"));
                                        maps.put("etcRegDate", GiftConn.getJSONObject(j).getString("etcRegDate"));
                                        maps.put("etcRegTime", GiftConn.getJSONObject(j).getString("etcRegTime"));
                                        maps.put("tradeAmt", GiftConn.getJSONObject(j).getString("tradeAmt"));
                                        GiftConData.add(maps);
                                    }
                                }
                            }else{
                                JSONObject GiftConn = new JSONObject(GiftConList.getString("giftconn"));
                                maps = new HashMap<>();
                                maps.put("EventCount", "1");
                                maps.put("giftCardNo", GiftConn.getString("giftCardNo"));
                                maps.put("etcRegDate", GiftConn.getString("etcRegDate"));
                                maps.put("etcSeqNo", GiftConn.getString("etcSeqNo"));
                                maps.put("etcRegTime", GiftConn.getString("etcRegTime"));
                                maps.put("tradeAmt", GiftConn.getString("tradeAmt"));
                                GiftConData.add(maps);
                            }
                        }
                    }
                }
                ResultSet = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ResultSet;
    }

    /**
     * List adapter for both panels. Type 100 renders received gifts and type 110 renders retrieved
     * gifts. Both read the activity's mFlag, GiftConData and LocalData.
     */
    public class Gift_Adapter extends BaseAdapter{
        private LayoutInflater inf;
        private ArrayList<HashMap<String,String>> data;
        private HashMap<String,String> item;
        private ItemGift gift = null;
        /**
         * 100 or 110. Any other value binds the row layout but sets no text.
         */
        private int mType = 100;

        public Gift_Adapter(Context con, int Type, ArrayList<HashMap<String,String>> mapData){
            inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mType = Type;
            data = mapData;
        }
        /**
         * A null list counts as empty, so the view shows only the footer.
         */
        @Override    public int getCount() {        return (data == null) ? 0 : data.size();    }
        @Override    public Object getItem(int position) {        return data.get(position);    }
        @Override    public long getItemId(int position) {        return position;    }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // The current row is kept in a field, so its values are valid only during this getView
            // call.
            item = data.get(position);

            // View-holder pattern: a new row looks up its views once and stores them as the tag; a
            // recycled row reuses that tag.
            if (v == null) {
                v = inf.inflate(R.layout.evt_complete_receive_item, mRoot);
                gift = new ItemGift();
                gift.mItem = (LinearLayout)v.findViewById(R.id.gift_item);
                gift.mGiftType = (TextView)v.findViewById(R.id.gift_type);
                gift.mGiftName = (TextView)v.findViewById(R.id.gift_name);
                gift.mGiftAdd = (TextView)v.findViewById(R.id.gift_add);
                gift.mFail = (LinearLayout)v.findViewById(R.id.receive_fail);
                v.setTag(gift);
            }else{
                gift = (ItemGift) v.getTag();
            }

            if(mType == 100) {
                // Loaded for both flag groups below; each reads row 0's "DPI".
                LocalData = new EventUtile().LocalData(CONTEXT);
                String giftNumbers = "";

                // Builds a comma-separated text of the gift-card amounts for this row's event.
                // Example: two card rows tagged "0" with amounts A and B give "A,B" beside the
                // gift tagged "0", formatted by isAmountReplace.
                if(mFlag == 0 || mFlag == 1 || mFlag == 4){
                    if(!GiftConData.isEmpty()){
                        for(int i = 0; i < GiftConData.size() ; i++){
                            if(GiftConData.get(i).get("EventCount").equals(item.get("EventCount"))){
                                if(!giftNumbers.equals("")){        //기프트콘 여러개 대비해서 , 표시
                                    giftNumbers+=",";
                                }
                                giftNumbers+=EventFunction.isAmountReplace(GiftConData.get(i).get("tradeAmt"));
                            }
                        }
                    }
                    // A stored DPI of 720 or more keeps the type and the gift-handing label on one
                    // line; smaller values break the line between them.
                    if (Integer.parseInt(LocalData.get(0).get("DPI")) >= 720) {
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd")) + "증정");
                    } else {
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd")) + "\n증정");
                    }
                    // gifttypeCd "10" shows the formatted payAmt instead of the gift name.
                    if(item.get("gifttypeCd").equals("10")){
                        gift.mGiftName.setText(EventFunction.isAmountReplace(item.get("payAmt")));
                    }else{
                        gift.mGiftName.setText(item.get("giftNm"));
                    }
                    // The amount line is GONE when no card matched, so a recycled row does not
                    // show an old value.
                    if(giftNumbers.length() > 0){
                        gift.mGiftAdd.setVisibility(View.VISIBLE);
                        gift.mGiftAdd.setText(giftNumbers);
                    }else{
                        gift.mGiftAdd.setVisibility(View.GONE);
                    }

                    // Any successYn other than "Y" shows the failure overlay, raised to the top of
                    // the row.
                    if(item.get("successYn").equals("Y")){ // 성공유무에 대한 뷰작업
                        gift.mFail.setVisibility(View.GONE);
                    }else{
                        gift.mFail.setVisibility(View.VISIBLE);
                        gift.mFail.bringToFront();
                    }
                }

                if(mFlag == 2 || mFlag == 3){
                    if(!GiftConData.isEmpty()){
                        for(int i = 0; i < GiftConData.size() ; i++){
                            // For flags 2 and 3, cards are matched by the "no" key and only when
                            // they carry a card number.
                            if(GiftConData.get(i).get("giftCardNo").length() >0 && GiftConData.get(i).get("no").equals(item.get("no"))){    //no로 맵핑
                                if(!giftNumbers.equals("")){        //기프트콘 여러개 대비해서 , 표시
                                    giftNumbers+=",";
                                }
                                Logger.infoLogWriter("GiftConData.get(i).get(tradeAmt)  >>>>>> "+GiftConData.get(i).get("tradeAmt"));
                                giftNumbers+=EventFunction.isAmountReplace(GiftConData.get(i).get("tradeAmt"));
                            }

                        }
                    }
                    if(giftNumbers.length() > 0){
                        gift.mGiftAdd.setVisibility(View.VISIBLE);
                        gift.mGiftAdd.setText(giftNumbers);
                    }else{
                        gift.mGiftAdd.setVisibility(View.GONE);
                    }

                    if (Integer.parseInt(LocalData.get(0).get("DPI")) >= 720) {
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd")) + "증정");
                    } else {
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd")) + "\n증정");
                    }
                    if(item.get("gifttypeCd").equals("10")){
                        gift.mGiftName.setText(EventFunction.isAmountReplace(item.get("payAmt")));
                    }else{
                        gift.mGiftName.setText(item.get("giftNm"));
                    }
                }
            }


            // Retrieval rows use the same type/name rules with a retrieval label. Flags 0, 4, 2
            // and 3 render identically; flag 1 sets no text at all.
            if(mType == 110) {
                LocalData = new EventUtile().LocalData(CONTEXT);
                if (mFlag == 0 || mFlag == 4) {
                    if (Integer.parseInt(LocalData.get(0).get("DPI")) >= 720) {
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd")) + "회수");
                    } else {
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd")) + "\n회수");
                    }

                    if(item.get("gifttypeCd").equals("10")){
                        gift.mGiftName.setText(EventFunction.isAmountReplace(item.get("payAmt")));
                    }else{
                        gift.mGiftName.setText(item.get("giftNm"));
                    }
                    // The amount line is emptied rather than hidden; a recycled row keeps the
                    // visibility it had before.
                    gift.mGiftAdd.setText("");
                }

                if(mFlag == 2){
                    if(Integer.parseInt(LocalData.get(0).get("DPI")) >= 720){
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd"))+"회수");
                    }else{
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd"))+"\n회수");
                    }
                    if(item.get("gifttypeCd").equals("10")){
                        gift.mGiftName.setText(EventFunction.isAmountReplace(item.get("payAmt")));
                    }else{
                        gift.mGiftName.setText(item.get("giftNm"));
                    }
                    gift.mGiftAdd.setText("");
                }

                if(mFlag == 3){
                    if(Integer.parseInt(LocalData.get(0).get("DPI")) >= 720){
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd"))+"회수");
                    }else{
                        gift.mGiftType.setText(EventFunction.getGiftTypeC(item.get("gifttypeCd"))+"\n회수");
                    }
                    if(item.get("gifttypeCd").equals("10")){
                        gift.mGiftName.setText(EventFunction.isAmountReplace(item.get("payAmt")));
                    }else{
                        gift.mGiftName.setText(item.get("giftNm"));
                    }
                    gift.mGiftAdd.setText("");
                }
            }
            return v;
        }

        /**
         * Swaps the list reference only.
         */
        public void setArrayList(ArrayList<HashMap<String,String>> mData){        data = mData;    }
        public ArrayList<HashMap<String,String>> getArrayList() {   return this.data;    }
        /**
         * Drops the adapter's references when it is finalized, before the superclass finalizer
         * runs.
         */
        @Override    protected void finalize() throws Throwable {        free();        super.finalize();    }
        private void free() {
            this.inf = null;
            this.data = null;
            this.gift = null;
        }
        /**
         * Holder for one row's views, stored as the row view's tag.
         */
        class ItemGift {
            LinearLayout mItem = null;
            LinearLayout mFail = null;
            TextView mGiftType = null;
            TextView mGiftName = null;
            TextView mGiftAdd = null;
        }
    }

    /**
     * Sets the "Refresh" preference to "Y" and finishes the two detail activities through their
     * static CONTEXT fields. Each finish is in its own try, so a NullPointerException from a
     * missing instance is caught and does not stop the other.
     */
    public void clearStack(){   // 상세화면 Activity 스택 종료할때 같이 kill해줌
        // A base-class field, set to false before the activities are finished.
        stopLoadingWhenFinish = false;
        EventUtile.savePreferences(CONTEXT, "Refresh", "Y");
        try{
            EventDetailActivity.CONTEXT.finish();
        }catch (Exception e){e.printStackTrace();}
        try{
            EventDetailSubActivity.CONTEXT.finish();
        }catch (Exception e){e.printStackTrace();}
    }
}
