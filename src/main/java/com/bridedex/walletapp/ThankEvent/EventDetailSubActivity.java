package com.bridedex.walletapp.ThankEvent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventTodayJoinData;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpManager;
import com.bridedex.walletapp.ThankEvent.Network.EventHttpParameter;
import com.bridedex.walletapp.ThankEvent.Utile.EventLog;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.data.TagFilterSS105;
import com.bridedex.walletapp.data.TagFilterSS106;
import com.bridedex.walletapp.data.TagFilterSS107;
import com.bridedex.walletapp.data.TagFilterSS113;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;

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
import org.json.JSONObject;

/**
 * State is kept in instance fields shared by the handler, the listeners and the inner container
 * classes, plus the static CONTEXT, publicModulus and publicExponent, which every instance shares.
 */
public class EventDetailSubActivity extends IActivityCommon {
    public final static String NAME = "EventDetailSubActivity";
    /**
     * Assigned in onCreate to the newest instance. Dialogs, loading calls, HTTP managers and
     * startActivityForResult all go through it, so they address whichever instance was created
     * last.
     */
    public static EventDetailSubActivity CONTEXT;
    protected ActivityGroupActivity mParent;
    private Bundle bundle = null;
    /**
     * Starts as "01" but is replaced in getBundleData by the first local-data row's "Store_Code"
     * before any request is sent.
     */
    private String StoreCd = "01"; // 매장코드
    /**
     * Only setBundleData case 2 replaces this value, and only doJoinEventCancel sends it, in place
     * of StoreCd.
     */
    private String OrgStoreCd = "01"; // 매장코드
    /**
     * Stays null until getBundleData reads "ApiKey" from local data; every request builder
     * receives it.
     */
    private String Apikey = null;
    public EventDialog mEventDialog = null;

    /**
     * Set from the bundle's "idx". mReceiptListener uses it to decide which receipt list must be
     * non-empty and which goNextActivity branch runs.
     */
    private int mIdx = 0;
    /**
     * Bundle "flag" for the gift-card panel: 0 compares card balances with PayAmt and leads to
     * encryption flag 4 (event cancel). Any other value compares with voucherPayAmt and leads to
     * flag 6 (physical gift cancel).
     */
    private int invoker = 0;

    private JSONObject Result = null;

    private HashMap<String, String> maps = null;

    /**
     * Only AddSum.onResume sets this, and nothing in the class resets it, so the add-sum detail
     * request is sent at most once per activity instance.
     */
    private boolean isInit = false;

    /**
     * Rows from EventUtile's local data; only row 0 is read.
     */
    private ArrayList<HashMap<String, String>> LocalData;

    private ArrayList<String> mSingleData = null; // 단일행사 데이터
    private ArrayList<HashMap<String, String>> mReceipt = null; // 영수증 데이터

    private EventTodayJoinData TdtJoin = null; // 당일참여 데이터
    private ArrayList<HashMap<String, String>> ReceiptData = null; // 영수증 데이터
    private ArrayList<HashMap<String, String>> JoinReceiptData = null; // 영수증 데이터
    private ArrayList<HashMap<String, String>> PreSectionData = null; // 사진품구간 데이터
    /**
     * Sum of "acceptedAmt" over the receipts marked "Y" in JoinReceiptData. onActivityResult
     * resets and recomputes it after the picker returns.
     */
    private int Total_TotAcceptedAmt = 0; // 영수증 총 인정금액
    /**
     * Sum of "netAmt" over the same receipts as Total_TotAcceptedAmt; it is shown as the purchase
     * amount.
     */
    private int Total_TotNetAmt = 0; // 영수증 총 구매금액
    /**
     * In the detail response this is Pay_Amt + Next_Pay_Amt. After the picker returns it is the
     * tier payout that EventFunction.getGiftAmt picks from PreSectionData.
     */
    private int Total_TotPayAmt = 0; // 사은품 총 구간 금액
    /**
     * Accepted amount of the receipts already used (ReceiptData). It is added to the selected
     * receipts' total before the tier lookup in onActivityResult, e.g. 30000 used + 50000 selected
     * gives a lookup on 80000.
     */
    private int Total_ATotAcceptedAmt = 0; // 인정금액 + 결제금액 총 구간금액 산출을 위한 변수
    /**
     * The extra gift still to be given: Total_TotPayAmt minus the already paid Pay_Amt. Its sign
     * and size decide whether the join button is enabled.
     */
    private int Sub_TotPayAmt = 0; // 구간 - 결제금액

    private String GiftNo = null;
    private String Ym = null;
    private String PrNo = null;
    private String RegStoreCd = null;
    private String PaySeq = null;
    private String CardList = null;

    private String WayCd = null;
    private String JoinType = null;
    private String RoundNo = null;
    private String ReserveAmt = null;
    private String StartAmt = null;
    private String PayAmt = null;
    /**
     * The "0" default only holds until setBundleData case 2 replaces it with the bundle's
     * "voucherPayAmt", which is null if that key is missing.
     */
    private String voucherPayAmt = "0";

    /**
     * Voucher rows built by IsMappingGiftCard, each with voucherNo, voucherPinNo, createdDate,
     * balance and instKind; the card list adapter shows them.
     */
    private ArrayList<HashMap<String, String>> GiftCardListData = null; // 쇼핑상품권 데이터

    private LayoutInflater inf;

    /**
     * Receives HTTP results posted by EventHttpManager. msg.what is the last argument given to
     * each request (106, 107, 108 or 114), or -1 on a network failure, and msg.obj carries the
     * JSON response. The no-argument Handler binds to the looper of the thread that builds the
     * activity, which is the main thread, so the UI can be touched here.
     */
    private Handler mResponseHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 106: // 추가합산 상세
                    // Kept in a field so the latest response stays available after the message is
                    // handled.
                    Result = (JSONObject) msg.obj;
                    if (Result != null) {
                        try {
                            // 리스트 전역변수에 매핑한다.
                            if (IsMappingAddSum(Result)) {
                                // If "joinReceiptList" was empty, ReceiptData can still be null
                                // here, and the loop below is then skipped.
                                if (ReceiptData != null && !ReceiptData.isEmpty() && ReceiptData.size() > 0) {
                                    for (int i = 0; i < ReceiptData.size(); i++) {
                                        // Accumulates onto the current value; each receipt's
                                        // accepted amount is converted with EventFunction.getInt.
                                        Total_ATotAcceptedAmt += EventFunction.getInt(ReceiptData.get(i).get("acceptedAmt"));
                                    }
                                }

                                // Every row parsed by IsMappingAddSum carries flag "Y", so all
                                // rows count here, unlike the flag filter in onActivityResult.
                                if (JoinReceiptData != null && !JoinReceiptData.isEmpty() && JoinReceiptData.size() > 0) {
                                    for (int i = 0; i < JoinReceiptData.size(); i++) {
                                        Total_TotAcceptedAmt += EventFunction.getInt(JoinReceiptData.get(i).get("acceptedAmt"));
                                        Total_TotNetAmt += EventFunction.getInt(JoinReceiptData.get(i).get("netAmt"));
                                    }
                                }
                                // Reads values from the map returned by TdtJoin.setDetail().
                                // Example: Pay_Amt 5000 and Next_Pay_Amt 3000 give a total of
                                // 8000.
                                Total_TotPayAmt = EventFunction.getInt(TdtJoin.setDetail().get("Pay_Amt")) + EventFunction.getInt(TdtJoin.setDetail().get("Next_Pay_Amt")); // 상품권
                                // With the total built as Pay_Amt + Next_Pay_Amt, this subtraction
                                // leaves Next_Pay_Amt: 8000 - 5000 = 3000 in the example above.
                                Sub_TotPayAmt = Total_TotPayAmt - EventFunction.getInt(TdtJoin.setDetail().get("Pay_Amt"));

                                ((TextView) findViewById(R.id.tdy_join_participation_decision)).setText("참여");
                                ((TextView) findViewById(R.id.tdy_join_store)).setText(TdtJoin.setDetail().get("Store_Nm"));
                                ((TextView) findViewById(R.id.tdy_join_present_title)).setText("추가 증정 모바일 상품권");
                                // Looking the four views up under tdy_join_present_amt confines
                                // the search to that block. EventFunction renders the extra amount
                                // into them with the sizes 29 and 20 and the colour passed.
                                EventFunction.isAmountReplaceAdd2(EventFunction.getString(Sub_TotPayAmt), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.num01), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.txt01), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.num02), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.txt02), 29, 20, "#333333");
                                // The boolean from getJoinType on the formatted extra amount
                                // decides whether the join prompt, or the D text with a disabled
                                // background, is shown.
                                setVisbleLayout(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Sub_TotPayAmt))), (LinearLayout) findViewById(R.id.tdy_join_participation_name), (TextView) findViewById(R.id.a_txt), (TextView) findViewById(R.id.b_txt), (TextView) findViewById(R.id.infos), (RelativeLayout) findViewById(R.id.tdy_join_participation));
                                ((LinearLayout) findViewById(R.id.addsum)).setOnClickListener(mAddSumtListener);

                                ((RelativeLayout) findViewById(R.id.tdy_join_participation)).setOnClickListener(mAddSumtListener);
                                // The same predicate used for the button chooses between the
                                // total-gift message and the insufficient-purchase message, so the
                                // two stay consistent.
                                if (EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Sub_TotPayAmt)))) {
                                    ((TextView) findViewById(R.id.tdy_join_present_content)).setText("총 " + EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt)) + "이 증정됩니다.");
                                } else {
                                    ((TextView) findViewById(R.id.tdy_join_present_content)).setText("구매금액이 부족합니다.");
                                }
                                ((TextView) findViewById(R.id.tdy_join_title)).setText(TdtJoin.setDetail().get("Pr_Nm"));
                                ((LinearLayout) findViewById(R.id.tdy_join_btn)).setOnClickListener(mReceiptListener);
                                ((TextView) findViewById(R.id.tdy_join_buy_amt)).setText(EventFunction.getComma(EventFunction.getString(Total_TotNetAmt)));
                                ((TextView) findViewById(R.id.tdy_join_accept_amt)).setText(EventFunction.getComma(EventFunction.getString(Total_TotAcceptedAmt)));
                                ((LinearLayout) findViewById(R.id.tdy_join_breakdown_list)).setOnClickListener(mBeforeReceiptListener);
                                EventFunction.isText(CONTEXT, (TextView) findViewById(R.id.tdy_join_details).findViewById(R.id.evt_detail_title), 13, 1, "상세내용");
                                ((TextView) findViewById(R.id.tdy_join_details).findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat(TdtJoin.setDetail().get("Start_Ymd")) + " ~ " + EventFunction.convertDateFormat(TdtJoin.setDetail().get("End_Ymd")));
                                ((TextView) findViewById(R.id.tdy_join_details).findViewById(R.id.evt_detail_d_content)).setText(TdtJoin.setDetail().get("Pre_Gift"));
                                ((TextView) findViewById(R.id.tdy_join_details).findViewById(R.id.evt_detail_e_content)).setText(TdtJoin.setDetail().get("Pre_Cust"));
                                ((TextView) findViewById(R.id.tdy_join_details).findViewById(R.id.evt_detail_f_content)).setText(TdtJoin.setDetail().get("Exc_Md"));
                            }
                        } catch (Exception e) {
                            // An exception here leaves any views already set in place and stops
                            // filling the rest.
                            e.printStackTrace();
                        }
                    }
                    // Runs for a null result too, so the loading indicator never stays up after a
                    // detail response.
                    showLoading(CONTEXT, false);
                    break;
                // Cancel result: the next screen gets idx 1 and flag 4, and the whole response
                // JSON as a string under "GiftList".
                case 107: // 추가합산 참여 cancel
                    Result = (JSONObject) msg.obj;
                    EventLog.d("xxxThankEventxxx", "-- ##.JSON : " + String.valueOf(Result));
                    if (Result != null) {
                        try {
                            Bundle data = new Bundle();
                            // idx 1 here and idx 0 for a successful join (code 108) are the only
                            // difference between the two handlers' bundles.
                            data.putInt("idx", 1);
                            data.putInt("flag", 4); // 추가합산 목록이동
                            data.putString("GiftList", Result.toString());
                            // A null result skips navigation, so the user stays on this screen.
                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showLoading(CONTEXT, false);
                    break;

                // Join result: forwards the response like the cancel case, but with idx 0.
                case 108: // 추가합산 참여
                    Result = (JSONObject) msg.obj;
                    EventLog.d("xxxThankEventxxx", "-- ##.JSON :: " + " " + String.valueOf(Result));
                    if (Result != null) {
                        try {
                            Bundle data = new Bundle();
                            data.putInt("idx", 0);
                            data.putInt("flag", 4); // 추가합산 목록이동
                            data.putString("GiftList", Result.toString());
                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Loading is hidden whether or not the result was null.
                    showLoading(CONTEXT, false);
                    break;
                // Physical gift cancel result: like code 107, but with flag 0 instead of 4.
                case 114: // 실물사은품 참여 cancel
                    Result = (JSONObject) msg.obj;
                    EventLog.d("xxxThankEventxxx", "-- ##.JSON :: " + " " + String.valueOf(Result));
                    if (Result != null) {
                        try {
                            Bundle data = new Bundle();
                            data.putInt("idx", 1);
                            data.putInt("flag", 0);
                            data.putString("GiftList", Result.toString());
                            startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 115, data));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    showLoading(CONTEXT, false);
                    break;
                // Network failure: the dialog's button runs mErrorListener, which also closes this
                // activity.
                case -1:
                    showLoading(CONTEXT, false);
                    mEventDialog = new EventDialog(CONTEXT, "알림", "네트워크 연결상태가 좋지않습니다.\n다시 시도해주세요.", "확인", mErrorListener);
                    mEventDialog.show();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before anything else so that code reached from super.onCreate and later
        // callbacks already sees this instance through CONTEXT.
        CONTEXT = this;
        // When hosted inside another activity, the parent must be an ActivityGroupActivity or this
        // cast throws. With no parent, getParent returns null and mParent stays null.
        mParent = (ActivityGroupActivity) getParent();
        setContentView(R.layout.evt_detail_sub);
        // Slide-in animation for entering from the left side.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out); // 좌 ->
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Parses the new intent right away. getBundleData ends with setIntent(null), so the
        // onResume that follows finds no intent and does not rebuild the screen a second time.
        getBundleData(intent);
    }

    @Override
    public void onResume() {
        // On the first resume this builds the screen. Later resumes, such as returning from the
        // receipt picker after onActivityResult has run, see a null intent and keep the current
        // panel and totals.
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
        super.onBackPressed();
        // Replaces the default exit transition with a slide to the right.
        overridePendingTransition(0, android.R.anim.slide_out_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent, such as when the picker is closed without setting a result, leaves
        // the totals unchanged. The result code itself is not checked.
        if (data != null) {
            switch (requestCode) {
                case 1:
                    // The picker returns the full receipt list with each row's "flag" set to "Y"
                    // or another value, and that list replaces the current one.
                    JoinReceiptData = (ArrayList<HashMap<String, String>>) data.getSerializableExtra("Receipt");
                    Total_TotAcceptedAmt = 0;
                    Total_TotNetAmt = 0;
                    // Only rows flagged "Y" count toward the totals, which start again from zero.
                    for (int i = 0; i < JoinReceiptData.size(); i++) {
                        if (JoinReceiptData.get(i).get("flag").equals("Y")) {
                            Total_TotAcceptedAmt += EventFunction.getInt(JoinReceiptData.get(i).get("acceptedAmt"));
                            Total_TotNetAmt += EventFunction.getInt(JoinReceiptData.get(i).get("netAmt"));
                        }
                    }

                    // Looks up the tier for the combined accepted amount. For example, 30000
                    // already used plus 50000 selected looks up 80000, and if that tier pays 8000
                    // the total becomes 8000.
                    Total_TotPayAmt = EventFunction.getGiftAmt(PreSectionData, Total_TotAcceptedAmt + Total_ATotAcceptedAmt);
                    // Continuing the example, a Pay_Amt of 5000 leaves an extra 3000, which the
                    // view updates below show.
                    Sub_TotPayAmt = Total_TotPayAmt - EventFunction.getInt(TdtJoin.setDetail().get("Pay_Amt"));

                    EventFunction.isAmountReplaceAdd2(EventFunction.getString(Sub_TotPayAmt), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.num01), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.txt01), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.num02), (TextView) findViewById(R.id.tdy_join_present_amt).findViewById(R.id.txt02), 29, 20, "#333333");
                    setVisbleLayout(EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Sub_TotPayAmt))), (LinearLayout) findViewById(R.id.tdy_join_participation_name), (TextView) findViewById(R.id.a_txt), (TextView) findViewById(R.id.b_txt), (TextView) findViewById(R.id.infos), (RelativeLayout) findViewById(R.id.tdy_join_participation));
                    if (EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Sub_TotPayAmt)))) {
                        ((TextView) findViewById(R.id.tdy_join_present_content)).setText("총 " + EventFunction.isAmountReplace(EventFunction.getString(Total_TotPayAmt)) + "이 증정됩니다.");
                    } else {
                        ((TextView) findViewById(R.id.tdy_join_present_content)).setText("구매금액이 부족합니다.");
                    }
                    ((TextView) findViewById(R.id.tdy_join_buy_amt)).setText(EventFunction.getComma(EventFunction.getString(Total_TotNetAmt)));
                    ((TextView) findViewById(R.id.tdy_join_accept_amt)).setText(EventFunction.getComma(EventFunction.getString(Total_TotAcceptedAmt)));
                    break;
            }
        }
    }

    /**
     * The layout has to be built before the data is copied, because setBundleData ends by calling
     * mContainer[idx].onResume, and mContainer is created in setLayout.
     */
    private void getBundleData(Intent intent) {
        if (intent != null) {
            bundle = intent.getBundleExtra("activityData");
            if (bundle != null) {
                mIdx = bundle.getInt("idx"); // 화면변경 플래그
                // Only the first row is read. An empty list makes get(0) throw
                // IndexOutOfBoundsException, which is not caught here.
                LocalData = new EventUtile().LocalData(CONTEXT);
                StoreCd = LocalData.get(0).get("Store_Code"); // 매장코드
                Apikey = LocalData.get(0).get("ApiKey"); // api 조회코드
                setLayout(mIdx);
                setBundleData(mIdx);
            }
        }
        // Clearing the intent is what lets later onResume calls skip the rebuild.
        setIntent(null);
    }

    /**
     * idx must be 0, 1 or 2. The default branch still reaches mContainer[idx], which has exactly
     * three entries.
     */
    public void setBundleData(int idx) {
        switch (idx) {
            case 0: // 단일사은품 상세
                // Single_Detati reads positions 0 to 8 of this list: amount, title, accepted
                // amount, receipt amount, start date, end date, and three detail texts.
                mSingleData = bundle.getStringArrayList("Data");
                mReceipt = (ArrayList<HashMap<String, String>>) bundle.getSerializable("Receipt");
                break;

            case 1: // 당일사은품 상세
                // AddSum.onResume uses this object to start the detail request, so it must be
                // present for idx 1.
                TdtJoin = (EventTodayJoinData) bundle.getSerializable("Data");
                break;

            case 2: // 상품권 선택
                // Everything below is used later by the card listener and by doJoinEventCancel or
                // doReceiveGiftCancel; nothing is sent yet.
                invoker = bundle.getInt("flag");

                GiftNo = bundle.getString("GiftNo"); // giftNo
                Ym = bundle.getString("Ym"); // ym
                PrNo = bundle.getString("PrNo"); // prno
                OrgStoreCd = bundle.getString("OrgStoreCd"); // orgstorecd
                RegStoreCd = bundle.getString("RegStoreCd"); // regstorecd
                PaySeq = bundle.getString("PaySeq"); // payseq
                CardList = bundle.getString("CardList");

                WayCd = bundle.getString("WayCd");
                JoinType = bundle.getString("JoinType");
                RoundNo = bundle.getString("RoundNo");
                ReserveAmt = bundle.getString("ReserveAmt");
                StartAmt = bundle.getString("StartAmt");
                PayAmt = bundle.getString("PayAmt");
                voucherPayAmt = bundle.getString("voucherPayAmt");

                Logger.infoLogWriter("EventDetailSubActivity GiftNo >>>>>> " + GiftNo);
                Logger.infoLogWriter("EventDetailSubActivity PayAmt >>>>>> " + PayAmt);
                Logger.infoLogWriter("EventDetailSubActivity voucherPayAmt >>>>>> " + voucherPayAmt);

                break;
            default:
                break;
        }
        // Fills the panel only after its fields are set; for idx 1 this starts the network
        // request.
        mContainer[idx].onResume();
    }

    private RelativeLayout[] TopLayout;
    private LinearLayout[] ContentsLayout;
    private FrameLayout Content;

    private void setLayout(int idx) {
        InitTopLayout(idx);
        InitContentLayout(idx);
    }

    private void InitTopLayout(int idx) {
        // Recreated on every call; only the header matching idx stays visible.
        TopLayout = new RelativeLayout[3];

        TopLayout[0] = (RelativeLayout) findViewById(R.id.top_single_detail);
        TopLayout[1] = (RelativeLayout) findViewById(R.id.top_today_join_gift_detail);
        TopLayout[2] = (RelativeLayout) findViewById(R.id.top_gift_card_seleted);

        for (int i = 0; i < TopLayout.length; i++) {
            if (idx == i) {
                TopLayout[i].setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE hides the view but keeps its place in the layout.
                TopLayout[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    private void InitContentLayout(int idx) {
        // Removes the content views added by a previous call so a repeated setLayout (for example
        // from onNewIntent) does not stack copies inside Content. On the first call the array is
        // null, so Content is not needed yet.
        if (ContentsLayout != null) {
            for (int i = 0; i < ContentsLayout.length; i++) {
                Content.removeView(ContentsLayout[i]);
            }
        }
        // All three panels are inflated and added on every call, even though only one is shown.
        ContentsLayout = new LinearLayout[3];
        // 레이아웃.xml
        inf = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ContentsLayout[0] = (LinearLayout) inf.inflate(R.layout.evt_single_sub_detail, null); // 단일행사
        ContentsLayout[1] = (LinearLayout) inf.inflate(R.layout.evt_tdy_join_gift_detail, null); // 당일참여
        ContentsLayout[2] = (LinearLayout) inf.inflate(R.layout.evt_giftcard_seleted, null); // 상품권 선택

        Content = (FrameLayout) findViewById(R.id.content); // Frame Container

        // Containner
        mContainer = new ContainerManager[3];
        mContainer[0] = new Single_Detati();
        mContainer[1] = new AddSum();
        mContainer[2] = new GiftCardSel();

        // Each panel is added before its container's init runs, because GiftCardSel.init finds its
        // ListView through the activity's findViewById. An inflated view with no parent only
        // becomes reachable once it is added.
        for (int i = 0; i < ContentsLayout.length; i++) {
            Content.addView(ContentsLayout[i]);
            mContainer[i].init();
            if (idx == i) {
                ContentsLayout[i].setVisibility(View.VISIBLE);
            } else {
                ContentsLayout[i].setVisibility(View.INVISIBLE);
            }
        }
    }

    // 추가합산 상세 open
    public void doAddSumDetail(String RegStoreCd, String Ym, String PrNo, String PaySeq) {
        // The parameter object is built twice, once for the log and once for the request. The
        // reply arrives in mResponseHandler as code 106.
        EventLog.d("xxxThankEventxxx", "-- doAddSumDetail :: " + "추가합산 상세(파라미터) = " + EventHttpParameter.APP_IF_085(StoreCd, Apikey, RegStoreCd, Ym, PrNo, PaySeq));
        showLoading(this, true);
        // The numbers 205 and 0 and the final 106 are passed as they are; only 106 is matched in
        // this class, as the handler's message code.
        new EventHttpManager(CONTEXT, 205, 0, false, TagFilterSS105.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/addAmtDetail", EventHttpParameter.APP_IF_085(StoreCd, Apikey, RegStoreCd, Ym, PrNo, PaySeq), mResponseHandler, 106);

    }

    // 추가합산 참여 open
    public void doAddSum(String Ym, String PrNo, String regStoreCd, String orgStoreCd, String PaySeq, String PayAmt, String VouncherNo, ArrayList<HashMap<String, String>> ReceiptData) {
        // VouncherNo is either the RSA-encrypted main voucher number (through requestEvent) or,
        // from mAddSum, the raw value when no main voucher number exists.
        EventLog.d("xxxThankEventxxx", "-- doAddSum :: " + "추가합산 참여(파라미터) =" + EventHttpParameter.IsMakeAddSumJSON(Apikey, StoreCd, Ym, PrNo, regStoreCd, orgStoreCd, PaySeq, PayAmt, VouncherNo, ReceiptData));
        showLoading(this, true);
        // The reply comes back as code 108, which opens the next screen with idx 0.
        new EventHttpManager(CONTEXT, 207, 1, false, TagFilterSS107.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventAdd", EventHttpParameter.IsMakeAddSumJSON(Apikey, StoreCd, Ym, PrNo, regStoreCd, orgStoreCd, PaySeq, PayAmt, VouncherNo, ReceiptData), mResponseHandler, 108);

    }

    // 추가합산 참여 cancel
    public void doJoinEventCancel(String VoucherNo, String VoucherPinNo, String GiftNo, String RegStoreCd, String Ym, String PrNo, String PaySeq, String PayAmt) {
        // This request uses OrgStoreCd, which only setBundleData case 2 sets, instead of StoreCd.
        Logger.infoLogWriter("OrgStoreCd >>>>>> " + OrgStoreCd);
        EventLog.d("xxxThankEventxxx", "-- doJoinEventCancel :: " + "사은행사 참여취소(파라미터) = " + EventHttpParameter.APP_IF_086(OrgStoreCd, Apikey, VoucherNo, VoucherPinNo, GiftNo, RegStoreCd, Ym, PrNo, PaySeq, PayAmt));
        showLoading(this, true);
        // Reached only through requestEvent type 70, flag 4, with the voucher and PIN already
        // encrypted; the reply is code 107.
        new EventHttpManager(CONTEXT, 206, 1, false, TagFilterSS106.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/thkEventJoinCancel", EventHttpParameter.APP_IF_086(OrgStoreCd, Apikey, VoucherNo, VoucherPinNo, GiftNo, RegStoreCd, Ym, PrNo, PaySeq, PayAmt), mResponseHandler, 107);
    }

    // 실물사은품 참여 cancel
    public void doReceiveGiftCancel(String voucherNumber, String voucherPinNumber) {
        // Sends the fields stored by setBundleData case 2, together with the encrypted voucher and
        // PIN passed in.
        showLoading(this, true);
        Logger.infoLogWriter(EventHttpParameter.APP_IF_093(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, GiftNo, voucherNumber, voucherPinNumber, RegStoreCd, "1", StartAmt, PayAmt).toString());
        // The reply arrives as code 114.
        new EventHttpManager(CONTEXT, 213, 1, false, TagFilterSS113.COOKIE, ITagArraySS.PROTOCOL + "://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "chk/eventGift/mileGiftJoinCancel", EventHttpParameter.APP_IF_093(Apikey, StoreCd, Ym, PrNo, WayCd, JoinType, RoundNo, ReserveAmt, GiftNo, voucherNumber, voucherPinNumber, RegStoreCd, "1", StartAmt, PayAmt), mResponseHandler, 114);
    }

    /**
     * Shared scratch bundle, overwritten by every goNextActivity and requestGetEncKey call.
     */
    private Bundle data;

    /**
     * 0 and 2 open the receipt list for viewing (flag "Y" with the single-event receipts, flag "N"
     * with the used receipts). 1 opens it for selection with request code 1, so its result comes
     * back through onActivityResult case 1.
     */
    public void goNextActivity(int idx) {
        switch (idx) {
            case 0:
                data = new Bundle();
                data.putInt("idx", 1);
                data.putString("flag", "Y");
                data.putSerializable("Receipt", mReceipt);
                startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data));
                break;
            case 1:
                data = new Bundle();
                data.putInt("idx", 4);
                data.putSerializable("Receipt", JoinReceiptData);
                // Launched through CONTEXT, so the result returns to the most recently created
                // instance.
                CONTEXT.startActivityForResult(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data), 1);
                break;
            case 2:
                data = new Bundle();
                data.putInt("idx", 1);
                data.putString("flag", "N");
                data.putSerializable("Receipt", ReceiptData);
                startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(CONTEXT, 116, data));
                break;
        }
    }

    private View.OnClickListener mReceiptListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // The two checks are separate ifs, but mIdx holds one value, so at most one of them
            // runs.
            if (mIdx == 0) {
                if (mReceipt != null && !mReceipt.isEmpty()) {
                    goNextActivity(mIdx);
                } else {
                    mEventDialog = new EventDialog(CONTEXT, "영수증 선택 불가", "오늘 사용 가능한 영수증이 없습니다.", "확인", mConfirmListener);
                    mEventDialog.show();
                }
            }

            if (mIdx == 1) {
                if (ReceiptData != null && !ReceiptData.isEmpty()) {
                    goNextActivity(mIdx);
                } else {
                    mEventDialog = new EventDialog(CONTEXT, "영수증 선택 불가", "오늘 사용 가능한 영수증이 없습니다.", "확인", mConfirmListener);
                    mEventDialog.show();
                }
            }
        }
    };

    private View.OnClickListener mBeforeReceiptListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // With no used receipts the tap is ignored without a message.
            if (ReceiptData != null && !ReceiptData.isEmpty()) {
                goNextActivity(2);
            }
        }
    };

    private View.OnClickListener mAddSumtListener = new View.OnClickListener() { // 추가합산 팝업 리스너

        @Override
        public void onClick(View v) {
            // The confirmation dialog only opens when the extra amount passes the same predicate
            // as the join button and there are receipts to add; otherwise the tap does nothing.
            if (EventFunction.getJoinType(EventFunction.isAmountReplace(EventFunction.getString(Sub_TotPayAmt)))) {
                if (JoinReceiptData != null && !JoinReceiptData.isEmpty()) {
                    // The first button, with mConfirmListener, only closes the dialog; the second,
                    // with mAddSum, starts the join.
                    mEventDialog = new EventDialog(CONTEXT, "영수증 추가합산", "추가로 구매하신 영수증과 합산하시겠습니까? \n모바일 상품권 " + EventFunction.isAmountReplace(EventFunction.getString(Sub_TotPayAmt)) + " 추가 증정", "아니오", "예", mConfirmListener, mAddSum);
                    mEventDialog.show();
                }

            }
        }
    };

    private View.OnClickListener mAddSum = new View.OnClickListener() { // 추가합산 팝업 리스너

        @Override
        public void onClick(View v) {
            // Closes the dialog before any request so it cannot be tapped twice during loading.
            mEventDialog.dismiss();
            // With a main voucher number, the join waits for an encryption key (type 60, flag 3),
            // and requestEvent then sends the encrypted number. Without one, the join is sent
            // straight away.
            if (EventFunction.getMainVoucherNumber(CONTEXT) != null && EventFunction.getMainVoucherNumber(CONTEXT).length() > 0) {
                requestGetEncKey(60, 3, EventFunction.getMainVoucherNumber(CONTEXT), null);
            } else {
                // Total_TotPayAmt, the full tier payout rather than the extra amount, is sent as
                // the pay amount.
                doAddSum(TdtJoin.setDetail().get("Ym"), TdtJoin.setDetail().get("Pr_No"), TdtJoin.setDetail().get("Reg_Store_Cd"), TdtJoin.setDetail().get("Store_Cd"), TdtJoin.setDetail().get("Pay_Seq"), EventFunction.getString(Total_TotPayAmt), EventFunction.getMainVoucherNumber(CONTEXT), JoinReceiptData);
            }
        }
    };

    private View.OnClickListener mConfirmListener = new View.OnClickListener() { // 팝업 확인 리스너

        @Override
        public void onClick(View v) {
            mEventDialog.dismiss();
        }
    };

    private View.OnClickListener mErrorListener = new View.OnClickListener() { // 네트워크 오류 팝업 리스너

        @Override
        public void onClick(View v) {
            mEventDialog.dismiss();
            // Closes the screen after a network error instead of leaving a half-filled panel.
            CONTEXT.finish();
        }
    };

    /**
     * set shows A and hides D, fills B and C with the join prompt and enables E's background.
     * Otherwise only D gets the no-purchase text and E gets the disabled background.
     */
    public void setVisbleLayout(boolean set, LinearLayout A, TextView B, TextView C, TextView D, RelativeLayout E) {
        A.setVisibility(set ? View.VISIBLE : View.GONE);
        D.setVisibility(set ? View.GONE : View.VISIBLE);
        if (set) {
            EventFunction.isText(CONTEXT, B, 11, 1, "증정받으시려면");
            EventFunction.isText(CONTEXT, C, 14, 1, "참여");
            E.setBackgroundResource(R.drawable.bt_new_participation_able_nor_);
        } else {
            EventFunction.isText(CONTEXT, D, 11, 1, "구매금액이 없습니다.");
            E.setBackgroundResource(R.drawable.bt_new_participation_disable);
        }
    }

    /**
     * Same switching as setVisbleLayout for the single-gift panel, without changing any
     * background.
     */
    public void setVisbleBtn(boolean set, View A, RelativeLayout B, TextView C) {
        A.setVisibility(set ? View.VISIBLE : View.GONE);
        B.setVisibility(set ? View.GONE : View.VISIBLE);
        if (!set) {
            EventFunction.isText(CONTEXT, C, 11, 1, "구매금액이 없습니다.");
        }
    }

    /**
     * Each of the three sections may be "", in which case it is skipped and the previous list (or
     * null) is kept, a JSON array of rows, or a single object. Any JSON error is caught and gives
     * false, possibly after some lists were already replaced.
     */
    public boolean IsMappingAddSum(JSONObject Data) { // 추가합산
        try {
            boolean ResultSet = false;

            // getString throws for a missing key, which ends parsing with false.
            if (!Data.getString("joinReceiptList").equals("")) {
                int count = 0;
                // The section value is itself a JSON string that is parsed again here.
                JSONObject JoinReceiptList = new JSONObject(Data.getString("joinReceiptList"));
                ReceiptData = new ArrayList<HashMap<String, String>>();

                // The server may send one receipt as an object instead of an array with one
                // element, so both shapes are handled.
                if (EventFunction.isJsonArray(JoinReceiptList.getString("joinReceipt"))) {
                    JSONArray JoinReceipt = new JSONArray(JoinReceiptList.getString("joinReceipt"));
                    int JoinReceiptCount = JoinReceipt.length();

                    if (JoinReceiptCount > 0) {
                        for (int i = 0; i < JoinReceiptCount; i++) {
                            // "count" is a 1-based position: three receipts get "1", "2" and "3".
                            count += 1;
                            maps = new HashMap<String, String>();
                            maps.put("count", EventFunction.getString(count));
                            maps.put("mdNm", JoinReceipt.getJSONObject(i).getString("mdNm"));
                            maps.put("salestoreCd", JoinReceipt.getJSONObject(i).getString("salestoreCd"));
                            maps.put("storeFg", JoinReceipt.getJSONObject(i).getString("storeFg"));
                            maps.put("storeCd", JoinReceipt.getJSONObject(i).getString("storeCd"));
                            maps.put("saleYmd", JoinReceipt.getJSONObject(i).getString("saleYmd"));
                            maps.put("posNo", JoinReceipt.getJSONObject(i).getString("posNo"));
                            maps.put("trNo", JoinReceipt.getJSONObject(i).getString("trNo"));
                            maps.put("rate", JoinReceipt.getJSONObject(i).getString("rate"));
                            maps.put("acceptedAmt", JoinReceipt.getJSONObject(i).getString("acceptedAmt"));
                            maps.put("netAmt", JoinReceipt.getJSONObject(i).getString("netAmt"));
                            maps.put("payYmd", JoinReceipt.getJSONObject(i).getString("payYmd"));
                            ReceiptData.add(maps);
                        }
                    }
                } else {
                    JSONObject JoinReceipt = new JSONObject(JoinReceiptList.getString("joinReceipt"));

                    count += 1;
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

            if (!Data.getString("joinEnReceiptList").equals("")) {
                int count = 0;
                JSONObject JoinEnReceiptList = new JSONObject(Data.getString("joinEnReceiptList"));
                // Replaced only when this section is non-empty, so an empty section leaves the
                // picker's earlier selection in place.
                JoinReceiptData = new ArrayList<HashMap<String, String>>();

                if (EventFunction.isJsonArray(JoinEnReceiptList.getString("joinEnReceipt"))) {
                    JSONArray JoinEnReceipt = new JSONArray(JoinEnReceiptList.getString("joinEnReceipt"));
                    int JoinEnReceiptCount = JoinEnReceipt.length();

                    if (JoinEnReceiptCount > 0) {
                        for (int i = 0; i < JoinEnReceiptCount; i++) {
                            count += 1;
                            maps = new HashMap<String, String>();
                            maps.put("count", EventFunction.getString(count));
                            // Every parsed receipt starts selected; the picker can change the
                            // flag, and onActivityResult only counts "Y" rows.
                            maps.put("flag", "Y"); // flag
                            maps.put("storeCd", JoinEnReceipt.getJSONObject(i).getString("storeCd"));
                            maps.put("storeNm", JoinEnReceipt.getJSONObject(i).getString("storeNm"));
                            maps.put("prNm", JoinEnReceipt.getJSONObject(i).getString("prNm"));
                            maps.put("mdNm", JoinEnReceipt.getJSONObject(i).getString("mdNm"));
                            maps.put("salestoreCd", JoinEnReceipt.getJSONObject(i).getString("salestoreCd"));
                            maps.put("storeFg", JoinEnReceipt.getJSONObject(i).getString("storeFg"));
                            maps.put("saleYmd", JoinEnReceipt.getJSONObject(i).getString("saleYmd"));
                            maps.put("posNo", JoinEnReceipt.getJSONObject(i).getString("posNo"));
                            maps.put("trNo", JoinEnReceipt.getJSONObject(i).getString("trNo"));
                            maps.put("rate", JoinEnReceipt.getJSONObject(i).getString("rate"));
                            maps.put("acceptedAmt", JoinEnReceipt.getJSONObject(i).getString("acceptedAmt"));
                            maps.put("netAmt", JoinEnReceipt.getJSONObject(i).getString("netAmt"));
                            JoinReceiptData.add(maps);
                        }
                    }
                } else {
                    JSONObject JoinEnReceipt = new JSONObject(JoinEnReceiptList.getString("joinEnReceipt"));

                    count += 1;
                    maps = new HashMap<String, String>();
                    maps.put("count", EventFunction.getString(count));
                    maps.put("flag", "Y"); // flag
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

            // Tier rows of startAmt and payAmt that EventFunction.getGiftAmt uses to turn an
            // accepted amount into a payout.
            if (!Data.getString("preSectionList").equals("")) {
                int count = 0;
                JSONObject PreSectionList = new JSONObject(Data.getString("preSectionList"));
                PreSectionData = new ArrayList<HashMap<String, String>>();
                if (EventFunction.isJsonArray(PreSectionList.getString("preSection"))) {
                    JSONArray PreSection = new JSONArray(PreSectionList.getString("preSection"));
                    int PreSectionCount = PreSection.length();
                    if (PreSectionCount > 0) {
                        for (int i = 0; i < PreSectionCount; i++) {
                            count += 1;
                            maps = new HashMap<String, String>();
                            maps.put("count", EventFunction.getString(count));
                            maps.put("startAmt", PreSection.getJSONObject(i).getString("startAmt"));
                            maps.put("payAmt", PreSection.getJSONObject(i).getString("payAmt"));
                            PreSectionData.add(maps);
                        }
                    }
                } else {
                    JSONObject PreSection = new JSONObject(PreSectionList.getString("preSection"));

                    count += 1;
                    maps = new HashMap<String, String>();
                    maps.put("count", EventFunction.getString(count));
                    maps.put("startAmt", PreSection.getString("startAmt"));
                    maps.put("payAmt", PreSection.getString("payAmt"));
                    PreSectionData.add(maps);
                }

            }
            // Reached only when every non-empty section parsed without error.
            ResultSet = true;
            return ResultSet;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns false only for null input. Otherwise it returns true even when parsing throws, and
     * the adapter is then built from whatever rows were added before the failure.
     */
    public boolean IsMappingGiftCard(String Data) { // 상품권 정보 매핑
        try {
            boolean ResultSet = false;
            if (Data == null) {
                return ResultSet;
            }
            JSONObject mCardList = new JSONObject(Data.toString());
            // A new list on every call, so rows from an earlier card list never carry over.
            GiftCardListData = new ArrayList<HashMap<String, String>>();

            // As with receipts, one voucher may arrive as an object instead of an array.
            if (EventFunction.isJsonArray(mCardList.getString("voucher"))) {
                JSONArray Voucher = new JSONArray(mCardList.getString("voucher"));
                int VoucherCount = Voucher.length();
                if (VoucherCount > 0) {
                    for (int i = 0; i < VoucherCount; i++) {
                        maps = new HashMap<String, String>();
                        maps.put("voucherNo", Voucher.getJSONObject(i).getString("voucherNo"));
                        maps.put("voucherPinNo", Voucher.getJSONObject(i).getString("voucherPinNo"));
                        maps.put("createdDate", Voucher.getJSONObject(i).getString("createdDate"));
                        maps.put("balance", Voucher.getJSONObject(i).getString("balance"));
                        maps.put("instKind", Voucher.getJSONObject(i).getString("instKind"));
                        GiftCardListData.add(maps);
                    }
                }
            } else {
                JSONObject Voucher = new JSONObject(mCardList.getString("voucher"));

                maps = new HashMap<String, String>();
                maps.put("voucherNo", Voucher.getString("voucherNo"));
                maps.put("voucherPinNo", Voucher.getString("voucherPinNo"));
                maps.put("createdDate", Voucher.getString("createdDate"));
                maps.put("balance", Voucher.getString("balance"));
                maps.put("instKind", Voucher.getString("instKind"));
                GiftCardListData.add(maps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * init runs once, right after the panel is added to Content; onResume runs after setBundleData
     * has stored that panel's data.
     */
    interface ContainerManager {
        public void init();

        public void onResume();
    }

    private ContainerManager[] mContainer;

    /**
     * Fills the single-gift panel from mSingleData. With no data the panel keeps its layout
     * defaults.
     */
    class Single_Detati implements ContainerManager { // 단일행사 상세

        @Override
        public void init() {
        }

        @Override
        public void onResume() {
            if (mSingleData != null) {
                EventFunction.isAmountReplaceAdd2(mSingleData.get(0), (TextView) findViewById(R.id.num01), (TextView) findViewById(R.id.txt01), (TextView) findViewById(R.id.num02), (TextView) findViewById(R.id.txt02), 29, 20, "#333333");
                // Uses the same amount predicate as the add-sum button to switch between the empty
                // view and the disabled button.
                setVisbleBtn(EventFunction.getJoinType(EventFunction.isAmountReplace(mSingleData.get(0))), findViewById(R.id.empty_view), (RelativeLayout) findViewById(R.id.disable_btn), (TextView) findViewById(R.id.info));
                ((TextView) findViewById(R.id.single_title)).setText(mSingleData.get(1));
                ((LinearLayout) findViewById(R.id.single_receipt_btn)).setOnClickListener(mReceiptListener);
                ((TextView) findViewById(R.id.single_accecpt_amt)).setText(EventFunction.getComma(mSingleData.get(2)));
                ((TextView) findViewById(R.id.single_receipt_amt)).setText(EventFunction.getComma(mSingleData.get(3)));
                EventFunction.isText(CONTEXT, (TextView) findViewById(R.id.single_detail).findViewById(R.id.evt_detail_title), 13, 1, "상세내용");
                ((TextView) findViewById(R.id.single_detail).findViewById(R.id.evt_detail_a_content)).setText(EventFunction.convertDateFormat(mSingleData.get(4)) + " ~ " + EventFunction.convertDateFormat(mSingleData.get(5)));
                ((TextView) findViewById(R.id.single_detail).findViewById(R.id.evt_detail_d_content)).setText(mSingleData.get(6));
                ((TextView) findViewById(R.id.single_detail).findViewById(R.id.evt_detail_e_content)).setText(mSingleData.get(7));
                ((TextView) findViewById(R.id.single_detail).findViewById(R.id.evt_detail_f_content)).setText(mSingleData.get(8));
            }
        }
    }

    class AddSum implements ContainerManager { // 추가합산 상세
        @Override
        public void init() {
        }

        @Override
        public void onResume() {
            // Fetches the detail only once; the response handler then fills the add-sum panel.
            if (!isInit) {
                doAddSumDetail(TdtJoin.setDetail().get("Reg_Store_Cd"), TdtJoin.setDetail().get("Ym"), TdtJoin.setDetail().get("Pr_No"), TdtJoin.setDetail().get("Pay_Seq"));
                isInit = true;
            }
        }
    }

    class GiftCardSel implements ContainerManager { // 상품권 선택 상세
        @Override
        public void init() {
            // Works only because the gift-card panel was added to Content just before init is
            // called.
            mGiftCardList = (ListView) findViewById(R.id.gift_card_list);
            mGiftCardList.setDivider(null);
        }

        @Override
        public void onResume() {
            // A new adapter is built on each onResume from the freshly parsed list.
            if (IsMappingGiftCard(CardList)) {
                mGiftCardAdapter = new GiftCard_Adapter(CONTEXT, GiftCardListData);
                mGiftCardList.setAdapter(mGiftCardAdapter);
            }
        }
    }

    private ListView mGiftCardList;
    private GiftCard_Adapter mGiftCardAdapter;

    /**
     * Standard ViewHolder adapter. One shared item field is overwritten by both getView and the
     * click listener.
     */
    public class GiftCard_Adapter extends BaseAdapter {
        private ArrayList<HashMap<String, String>> data;
        private LayoutInflater inf;
        private HashMap<String, String> item;
        private ItemGiftCard carditem = null;
        /**
         * Mask placed between the voucher number's first four characters and the characters at 12
         * to 15, e.g. "1234567890123456" is shown as "1234 - **** - **** - 3456".
         */
        private String center = " - **** - **** - ";

        public GiftCard_Adapter(Context con, ArrayList<HashMap<String, String>> mapData) {
            inf = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            data = mapData;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            // voucherNo must be at least 16 characters, or the substring call below throws
            // StringIndexOutOfBoundsException.
            item = data.get(position);
            // Recycled rows reuse the holder stored in their tag; only new rows inflate the
            // layout.
            if (v == null) {
                v = inf.inflate(R.layout.evt_giftcard_seleted_listitem, null);
                carditem = new ItemGiftCard();
                carditem.mItem = (RelativeLayout) v.findViewById(R.id.gift_card_item);
                carditem.mToggle = (ImageView) v.findViewById(R.id.gift_card_toggle);
                carditem.mCardNumber = (TextView) v.findViewById(R.id.gift_card_number);
                carditem.mCardAmt = (TextView) v.findViewById(R.id.gift_card_amt);
                v.setTag(carditem);
            } else {
                carditem = (ItemGiftCard) v.getTag();
            }
            carditem.mItem.setFocusable(false);
            // The row position is kept on the clickable view so the shared listener can find its
            // voucher.
            carditem.mItem.setTag(Integer.valueOf(position));
            carditem.mItem.setOnClickListener(isCardSeletedListener);
            carditem.mCardNumber.setText(item.get("voucherNo").substring(0, 4) + center + item.get("voucherNo").substring(12, 16));
            // An empty balance is shown as "0원" instead of passing "" to getComma.
            if (!item.get("balance").equals("")) {
                carditem.mCardAmt.setText(EventFunction.getComma(item.get("balance")) + "원");
            } else {
                carditem.mCardAmt.setText("0원");
            }

            return v;
        }

        public void setArrayList(ArrayList<HashMap<String, String>> mData) {
            this.data = mData;
        }

        public ArrayList<HashMap<String, String>> getArrayList() {
            return data;
        }

        /**
         * A card is accepted only if its balance is at least the required amount. With PayAmt
         * 10000 and a balance of 8000, the toggle is reset and the shortage dialog opens; with a
         * balance of 12000 the toggle is selected and an encryption key is requested.
         */
        public View.OnClickListener isCardSeletedListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isEnableClickEvent()) {
                    // Reads back the Integer stored on the row view in getView.
                    int position = (Integer) v.getTag();
                    item = data.get(position);
                    Logger.infoLogWriter("내가 선택한 상품권의 잔액 >>>>>> " + item.get("balance"));
                    Logger.infoLogWriter("사은품의 증정액 >>>>>> " + PayAmt);

                    if (invoker == 0) {
                        if (EventFunction.getInt(PayAmt) > EventFunction.getInt(item.get("balance"))) {
                            ((ImageView) v.findViewById(R.id.gift_card_toggle)).setImageResource(R.drawable.rp_radio_nor);
                            mEventDialog = new EventDialog(CONTEXT, "상품권 선택", "취소하려는 상품권의 잔액이 부족합니다.", "확인", mConfirmListener);
                            mEventDialog.show();
                        } else {
                            ((ImageView) v.findViewById(R.id.gift_card_toggle)).setImageResource(R.drawable.rp_radio_sel);
                            // Flag 4 makes requestEvent call doJoinEventCancel once the key
                            // arrives.
                            requestGetEncKey(70, 4, item.get("voucherNo"), item.get("voucherPinNo"));
                        }
                    } else {
                        if (EventFunction.getInt(voucherPayAmt) > EventFunction.getInt(item.get("balance"))) {
                            ((ImageView) v.findViewById(R.id.gift_card_toggle)).setImageResource(R.drawable.rp_radio_nor);
                            mEventDialog = new EventDialog(CONTEXT, "상품권 선택", "취소하려는 상품권의 잔액이 부족합니다.", "확인", mConfirmListener);
                            mEventDialog.show();
                        } else {
                            ((ImageView) v.findViewById(R.id.gift_card_toggle)).setImageResource(R.drawable.rp_radio_sel);
                            // Flag 6 makes requestEvent call doReceiveGiftCancel once the key
                            // arrives.
                            requestGetEncKey(70, 6, item.get("voucherNo"), item.get("voucherPinNo"));
                        }
                    }
                }
            }
        };

        /**
         * Holds a row's views so a recycled row skips findViewById.
         */
        class ItemGiftCard {
            RelativeLayout mItem = null;
            ImageView mToggle = null;
            TextView mCardNumber = null;
            TextView mCardAmt = null;
        }

        @Override
        protected void finalize() throws Throwable {
            // Drops the adapter's references to the inflater, list and holder.
            free();
            super.finalize();
        }

        private void free() {
            inf = null;
            data = null;
            carditem = null;
        }
    }

    /**
     * Only trCode 127, the encryption-key response, is handled. Its status values, the rtnCode,
     * the data map and the outState bundle are unpacked and passed on.
     */
    @Override
    protected boolean handlingSequence(int trCode, Bundle bundle) {
        int TRCode = bundle.getInt("trCode");
        int msgType = bundle.getInt("errorCode");
        int msgId = bundle.getInt("errorMsgId");
        String rtnCode = bundle.getString("rtnCode"); // 0000 코드가 정상 코드
        ResponseParcel response = bundle.getParcelable("responseMessage");
        Bundle outState = bundle.getBundle("outState");
        // The map's keys include "modulus" and "publicExponent", which responseGetEncKey reads.
        Map<String, ArrayList<String>> map = response.getDataResources();
        switch (trCode) {
            case 127:
                responseGetEncKey(TRCode, msgType, msgId, rtnCode, outState, map);
                break;
        }
        return false;
    }

    @Override
    public boolean backPrevState(Bundle bundle) {
        return false;
    }

    @Override
    public void showAppletProgress(boolean bShow) {

    }

    /**
     * The loading indicator appears before the type check, so an unknown Type keeps it showing
     * with no request sent. The bundle's keys are read back from outState in responseGetEncKey.
     */
    protected void requestGetEncKey(int Type, int Flag, String voucherNo, String voucherPinNo) { // 암호화 키 요청
        showLoading(this, true);
        switch (Type) {
            case 60:
                data = new Bundle();
                data.putInt("type", Type);
                data.putInt("flag", Flag);
                data.putString("voucherNo", voucherNo);
                // Type 60 sends no PIN; only type 70 adds voucherPinNo.
                addNetTask(127, mNetOperator.getStartServiceSS027(data, true));
                startNetTask();
                break;
            case 70:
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
     * Routes a received key to the waiting action: 60/3 to doAddSum, 70/4 to doJoinEventCancel,
     * and 70/6 to doReceiveGiftCancel. Any other pair sends nothing.
     */
    protected void requestEvent(int Type, int Flag, String voucherNo, String voucherPinNo) { // 행사진행
        switch (Type) {
            case 60:
                if (Flag == 3) { // 추가합산
                    // Only the voucher number is encrypted; the receipts and amounts are sent
                    // unencrypted.
                    doAddSum(TdtJoin.setDetail().get("Ym"), TdtJoin.setDetail().get("Pr_No"), TdtJoin.setDetail().get("Reg_Store_Cd"), TdtJoin.setDetail().get("Store_Cd"), TdtJoin.setDetail().get("Pay_Seq"), EventFunction.getString(Total_TotPayAmt), translateEnc(voucherNo), JoinReceiptData);
                }
                break;
            case 70:
                if (Flag == 4) { // 추가합산
                    doJoinEventCancel(translateEnc(voucherNo), translateEnc(voucherPinNo), GiftNo, RegStoreCd, Ym, PrNo, PaySeq, PayAmt);
                }
                if (Flag == 6) { // 당일참여 실물사은품
                    doReceiveGiftCancel(translateEnc(voucherNo), translateEnc(voucherPinNo));
                }
                break;
        }
    }

    private void responseGetEncKey(int trCode, int msgType, int msgId, String rtnCode, Bundle outState, Map<String, ArrayList<String>> map) {
        // Popups and broadcasts are shown unless outState explicitly sets "userInterface" to
        // false.
        boolean userInterface = outState == null ? true : outState.getBoolean("userInterface", true);
        // Success needs both msgType 0 and msgId 200, then an rtnCode of "0000".
        if (msgType == 0 && msgId == 200) { // SUCCESS
            if ("0000".equalsIgnoreCase(rtnCode)) {
                int type;
                int flag;
                String voucherNo;
                String voucherPinNo;
                // Without outState, type becomes -1, which matches no case, so no action runs.
                type = outState == null ? -1 : outState.getInt("type");
                flag = outState == null ? -1 : outState.getInt("flag");

                // Both key lists must be non-empty; only their first elements are used.
                if (map != null && map.get("modulus").size() > 0) {
                    if (map.get("publicExponent").size() > 0) {
                        // Stored in static fields, so the key applies to every instance and to
                        // every later translateEnc call until the next response replaces it.
                        publicModulus = map.get("modulus").get(0);
                        publicExponent = map.get("publicExponent").get(0);
                        switch (type) {
                            case 60:
                                voucherNo = outState.getString("voucherNo");
                                // Type 60 carries no PIN, so an empty string is passed.
                                requestEvent(type, flag, voucherNo, "");
                                break;
                            case 70:
                                voucherNo = outState.getString("voucherNo");
                                voucherPinNo = outState.getString("voucherPinNo");
                                requestEvent(type, flag, voucherNo, voucherPinNo);
                                break;
                        }
                    } else {
                        // A missing exponent ends the flow with the encryption error popup.
                        showLoading(this, false);
                        if (userInterface) {
                            AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_server_error_encryption), false, false, null);
                        }
                    }
                } else {
                    showLoading(this, false);
                    if (userInterface) {
                        AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify), getString(R.string.msg_server_error_encryption), false, false, null);
                    }
                }
            } else {
                // The server answered, but with an rtnCode other than "0000"; it is reported
                // through sendBroadcastError.
                showLoading(this, false);
                if (userInterface) {
                    sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
                }
            }
        } else {
            showLoading(this, false);
            if (userInterface) {
                // Transport or status failure; no rtnCode is forwarded.
                sendBroadcastError(trCode, msgType, msgId, "", outState);
            }
        }
    }

    // 서버에서 받은 RSA 공개키로 암호화한 뒤 Base64 문자열로 반환한다.
    public static String translateEnc(String inputStr) {
        // Returned unchanged if either key part is missing or encryption throws, so the request
        // then carries an empty string.
        String rtn = "";

        if (publicModulus != null && publicModulus.length() > 0 && publicExponent != null && publicExponent.length() > 0) {
            // Both parts are parsed as decimal strings before the try block, so a malformed value
            // throws to the caller.
            BigInteger pm = new BigInteger(publicModulus.trim());
            BigInteger pe = new BigInteger(publicExponent.trim());
            RSAPublicKeySpec spec = new RSAPublicKeySpec(pm, pe);
            try {
                KeyFactory fact = KeyFactory.getInstance("RSA");
                Key key = fact.generatePublic(spec);
                // With PKCS#1 v1.5 padding, the input may be at most the modulus length in bytes
                // minus 11, e.g. 245 bytes for a 2048-bit key.
                Cipher clsCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                clsCipher.init(Cipher.ENCRYPT_MODE, key);
                // The UTF-8 bytes are encrypted and Base64-encoded on a single line, since false
                // turns off chunking.
                rtn = StringUtils.newStringUtf8(Base64.encodeBase64(clsCipher.doFinal(inputStr.getBytes("UTF-8")), false));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return rtn;
    }

    /**
     * Written only by responseGetEncKey and read by translateEnc.
     */
    public static String publicModulus;
    public static String publicExponent;

    /**
     * A 408 is shown directly as a communication-error popup. Any other error is broadcast under
     * the response-error action for receivers elsewhere to handle.
     */
    private void sendBroadcastError(int trCode, int msgType, int msgId, String rtnCode, Bundle outState) {
        if (msgId == 408) {
            AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification), getString(R.string.msg_server_error_communication), false, false, null);
        } else {
            Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
            intent.putExtra("trCode", trCode);
            intent.putExtra("errorCode", msgType);
            intent.putExtra("errorMsgId", msgId);
            intent.putExtra("rtnCode", rtnCode);
            intent.putExtra("outState", outState);
            this.sendBroadcast(intent);
        }
    }

    @Override
    protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

    }

    @Override
    public String getImplClassName() {
        return null;
    }

}
