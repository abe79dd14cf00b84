package com.bridedex.walletapp.ThankEvent;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.ThankEvent.Component.EventDialog;
import com.bridedex.walletapp.ThankEvent.Data.EventAmtData;
import com.bridedex.walletapp.ThankEvent.Data.EventFindTopData;
import com.bridedex.walletapp.ThankEvent.Data.EventRoundData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Data.EventTodayJoinData;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;

public class EventDetailActivity extends IActivityCommon {

    public static final String NAME = "EventDetailActivity";
    /**
     * Static, so every instance shares this one field. The refresh handler passes it to
     * showLoading instead of the enclosing instance, so it must be set before any refresh message
     * is handled.
     */
    public static EventDetailActivity CONTEXT;

    public ActivityGroupActivity mParent = null;
    public EventDialog mEventDialog = null;

    private FrameLayout Content;
    private LinearLayout[] ContentsLayout;
    private RelativeLayout[] TopLayout;
    private LayoutInflater inf;
    private ViewGroup mRoot = null;

    private LinearLayout mViewHeaderSingle = null;
    private LinearLayout mViewFooterSingle = null;
    private LinearLayout mViewHeaderFindTop = null;
    private LinearLayout mViewFooterMile = null;
    private ListView mSingleList = null;
    private ListView mFindTopList = null;
    private ExpandableListView mMileRndList = null;
    private ListView mExtCpnList = null;
    private ListView mTdyJoinList = null;

    // Local variable
    private int mIdx = 0;
    private int JoinFlag = 0;
    private boolean isInit = false;
    private Bundle bundle = null;
    private Bundle data = null;
    private String StoreCd = "01";
    private String Apikey = null;
    private JSONObject Result = null;

    private EventSingleData Single = null;
    private EventFindTopData FindTop = null;
    private EventRoundData Mile_Round = null;
    private EventAmtData Mile_Amt = null;
    private EventTodayJoinData TdtJoin = null;
    private ArrayList<EventRoundData> Mile_Round_Data;

    private HashMap<String, String> maps = null;
    private ArrayList<HashMap<String, String>> LocalData;
    private ArrayList<HashMap<String, String>> mapData = null;
    private ArrayList<HashMap<String, String>> Event = null;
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
    private ArrayList<HashMap<String, String>> BarNoData = null;

    /**
     * These strings start as null, unlike the ones from payAmt onward, which start as "".
     * Null-check them before use.
     */
    private String Receipt = null;
    private String BizFg = null;
    private String RoundNo = null;
    private String ReceiveYn = null;
    private String TotAcceptedAmt = null;
    private String TotNetAmt = null;
    private String TotalSection = null;
    private String TotalAmt = null;
    private String ReceiveGiftCnt = null;
    private View CurrentReceiveGift = null;
    private View NextReceiveGift = null;
    private ViewFlipper CurrentGiftlist = null;
    private ViewFlipper NextGiftlist = null;
    private String NextReceiveGiftCnt = null;
    private String TodayYmd = null;
    /**
     * Unlike the other lists, this one starts as an empty list, not null, so it can be added to
     * without being created first.
     */
    private ArrayList<String> TrNoList = new ArrayList<>();
    private int EventMaxCount = 0;
    /**
     * Running totals start at zero and are held as int.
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
    private int sum = 0;

    private Single_Adapter mSingleAdapter;
    private FindTop_Adapter mFindTopAdapter;
    private MileRound_Adapter mMileRndAdapter;
    private ExtCpn_Adapter mExtCpnAdapter;
    private TdyJoin_Adapter mTdyJoinAdapter;
    private ContainerManager[] mContainer;

    public static String publicModulus;
    public static String publicExponent;


    // Refresh handler: shows loading and reloads data for the requested index
    private Handler mRefresh = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Only what codes 2 and 3 are handled; any other message is ignored. Each case turns
            // the loading indicator on before calling doNetWokManager, so it is already showing
            // while the request runs.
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
    interface ContainerManager {
        public void init();
        public void onResume();
    }

}
