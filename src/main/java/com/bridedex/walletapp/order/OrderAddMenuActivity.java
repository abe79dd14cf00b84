/*
 * Screen for adding menu items to an order. It reads a store code and a list of corners from the
 * intent bundle and sends one request with code 136 per corner. Responses collect in mServerMenu
 * until the outstanding counter reaches zero, and the items are then grouped by corner name into
 * ViewPager pages. An OrderObserver registered with OrderManager recomputes the total price and
 * count on every change and enables or disables the order button. A sliding drawer holds the
 * shopping view; opening, closing and ordering push per-page counts into OrderManager before the
 * next step.
 */
package com.bridedex.walletapp.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.OrderItem;
import com.bridedex.walletapp.manager.OrderManager;
import com.bridedex.walletapp.manager.OrderObserver;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;
import com.eltevia.core.utility.StringUtility;
import com.eltevia.core.utility.UiUtility;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class OrderAddMenuActivity extends IActivityCommon implements View.OnClickListener {
    public static final String NAME = "OrderAddMenuActivity";
    /**
     * Static handle to the most recently created instance, set in onCreate. The observer and
     * several listeners reach the activity through it rather than the enclosing reference.
     */
    public static OrderAddMenuActivity _inst = null;
    /**
     * Request code for both the login intro and the payment activity, so onActivityResult handles
     * the result of either the same way.
     */
    private static final int REQ_PAYMENT_ACT = 1000;

    public ActivityGroupActivity mParent = null;
    private SlidingDrawer mSdShopping = null;
    private OrderShoppingView mVwOrderShopping = null;
    private ImageView mIvSDArrow = null;
    private TextView mTvPrice = null;
    private TextView mTvCount = null;
    private Button mBtJumun = null;
    private ImageView mIvJumun = null;
    private Animation animJumun = null;

    private OrderAddMenuViewPager mVpOrderAddMenu = null;
    private OrderAddMenuTitleViewPagerIndicator mVpIndiOrderAddMenu = null;

    private ImageView mIvRefresh = null;

    private ArrayList<OrderItem> mServerMenu = new ArrayList<>();
    /**
     * Page index to show after loading or on a repeated intent; read from the bundle, defaulting
     * to 0.
     */
    private int mConeridx = -1;
    /**
     * Count from the last bundle whose menus finished loading. It is compared with
     * mCurNetworkCallCnt to decide whether a new intent needs a reload.
     */
    private int mPreNetWorkCallCnt = -1;
    private int mCurNetworkCallCnt = -1;
    /**
     * Number of corner requests still awaiting a response; addViewPagerItems runs only when it
     * drops back to zero.
     */
    private int mSS036ServerCnt = 0;
    private String mStoreCd = "";
    private ArrayList<String> mAlsCornerCode = new ArrayList<>();


    /**
     * Recomputes totals from the full order map on each notification, so it does not depend on
     * which item changed.
     */
    OrderObserver mOrderObserver = new OrderObserver() {

        @Override
        public void updateData(Map<String, OrderItem> orderItems) {
            Set<String> key = orderItems.keySet();
            int nTotalPrice = 0;
            int nTotalCount = 0;

            for (Iterator<String> iterator = key.iterator(); iterator.hasNext(); ) {
                String keyName = iterator.next();
                OrderItem ot = orderItems.get(keyName);
                // Sold-out items add to neither the price nor the count, even if they still have a
                // count.
                if (!ot.getSoldOut()) {
                    nTotalPrice += ot.getPluPrice() * ot.getPluCnt();
                    nTotalCount += ot.getPluCnt();
                }
            }

            if (mBtJumun != null) {
                // The button is enabled only when at least one item is ordered and the total stays
                // below 300000. For example, two items at 150000 give 300000, which disables it.
                if ((nTotalCount > 0) && (nTotalPrice < 300000)) {
                    setJumunEnable(true);
                } else {
                    setJumunEnable(false);
                }
            }

            // Goes through _inst, so the labels updated are those of the latest created instance.
            _inst.setMenuTotalPrice(nTotalPrice);
            _inst.setMenuTotalCount(nTotalCount);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Initialises the network operator when it is missing, before any request is queued.
        if (mNetOperator == null) AppInit(this);

        _inst = this;
        this.mParent = (ActivityGroupActivity)getParent();

        setContentView(R.layout.main_order_addmenu);

        mSdShopping = (SlidingDrawer)findViewById(R.id.main_order_addmenu_sd_shopping);
        mVwOrderShopping = (OrderShoppingView)findViewById(R.id.main_order_addmenu_ll_shopping);
        mIvSDArrow = (ImageView)findViewById(R.id.main_order_addmenu_iv_arrow_img);
        mTvPrice = (TextView)findViewById(R.id.main_order_addmenu_tv_price);
        mTvCount = (TextView)findViewById(R.id.main_order_addmenu_tv_count);
        mBtJumun = (Button)findViewById(R.id.main_order_addmenu_bt_jumun);
        mIvJumun = (ImageView)findViewById(R.id.main_order_addmenu_iv_jumun);

        mVpOrderAddMenu = (OrderAddMenuViewPager)findViewById(R.id.main_order_addmenu_vp_menu);
        mVpIndiOrderAddMenu = (OrderAddMenuTitleViewPagerIndicator)findViewById(R.id.main_order_addmenu_vp_indi_menu);

        mIvRefresh = (ImageView)findViewById(R.id.btn_refresh);

        mVwOrderShopping.setGoneJumunInfo();
        // Registers the observer and then notifies at once, so the price, count and button state
        // reflect existing orders before the menus load.
        OrderManager.getInstance(this).registerObserver(mOrderObserver);
        OrderManager.getInstance(this).notifyObservers();

        mBtJumun.setOnClickListener(mJumunClickListener);
        mSdShopping.setOnDrawerOpenListener(onDrawerOpenListener);
        mSdShopping.setOnDrawerCloseListener(onDrawerCloseListener);
        mSdShopping.setOnTouchListener(onDrawerTouchListener);

        mIvRefresh.setOnClickListener(onRefreshClickListener);

        // A null argument makes getMenuListData read the activity's own intent.
        getMenuListData(null);

        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // A reused activity gets its new bundle here, and the same reload-or-jump decision runs on
        // it.
        getMenuListData(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        Microlog.Debug("OrderAddMenuActivity::onResume");

        // Restarts the twinkle animation only while the order button is enabled, since
        // setJumunEnable(false) sets it to null.
        if (animJumun != null) mIvJumun.startAnimation(animJumun);
        super.onResume();
    }

    public void onRefresh() {
        onResume();
    }

    @Override
    protected void onDestroy() {

        // Unregisters the observer and releases page views before recycling, so OrderManager does
        // not keep notifying discarded views.
        OrderManager.getInstance(this).removeObaserver(mOrderObserver);
        releaseMenuViews();

        if (mVwOrderShopping != null) {
            try {
                // finalize is called directly as the release step; any Throwable is logged so
                // destruction continues.
                mVwOrderShopping.finalize();
            } catch (Throwable t) {
                Microlog.Error(t);
            }
            RecycleUtils.recursiveRecycle(mVwOrderShopping);
        }

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and consumes the press; only a closed drawer lets the
        // normal back action run.
        if (!closeSdShopping())
            super.onBackPressed();

    }

    @Override
    protected boolean handlingSequence(int reqCode, Bundle bundle) {
        // The response holds parallel lists keyed by field name; index i across all lists forms
        // one menu row.
        ResponseParcel response = bundle.getParcelable("responseMessage");
        Map<String, ArrayList<String>> dataResources = response.getDataResources();

        boolean bHandled = false;

        switch (reqCode) {
            case 136:
                bHandled = true;

                // The loop bound comes from pluNm, but every other list is checked per row below
                // because the lists may differ in length.
                int nSize = dataResources.get("pluNm").size();
                for(int i=0; nSize>i; i++){

                    // Looks up any existing order for this PLU code so its count survives a
                    // reload.
                    OrderItem dbOrderItem = (dataResources.get("pluCd").size() > i) ? OrderManager.getInstance(this).getOrderItem(dataResources.get("pluCd").get(i).trim()) : null;

                    // A row is built only when all twelve lists have an entry at i; otherwise it
                    // is logged and skipped, and no partial item is added.
                    if(dataResources.get("companyCd").size() > i &&
                            dataResources.get("storeCd").size() > i &&
                            dataResources.get("patternNo").size() > i &&
                            dataResources.get("cornerNo").size() > i &&
                            dataResources.get("cornerNm").size() > i &&
                            dataResources.get("pluCd").size() > i &&
                            dataResources.get("pluNm").size() > i &&
                            dataResources.get("pluPrice").size() > i &&
                            dataResources.get("soldOut").size() > i &&
                            dataResources.get("menuImage").size() > i &&
                            dataResources.get("madeFrom").size() > i &&
                            dataResources.get("menuDesc").size() > i ) {

                        OrderItem menuItem = new OrderItem();
                        menuItem.setSystemCode(dataResources.get("companyCd").get(i).trim());
                        menuItem.setStoreCode(dataResources.get("storeCd").get(i).trim());
                        menuItem.setPatternCode(dataResources.get("patternNo").get(i).trim());
                        menuItem.setCornerCode(dataResources.get("cornerNo").get(i).trim());
                        menuItem.setCornerName(dataResources.get("cornerNm").get(i).trim());
                        menuItem.setPluCode(dataResources.get("pluCd").get(i).trim());
                        menuItem.setPluName(dataResources.get("pluNm").get(i).trim());
                        menuItem.setPluPrice(Integer.parseInt(dataResources.get("pluPrice").get(i).trim()));
                        // "0" marks an available item; any other value, empty included, marks it
                        // sold out.
                        if (dataResources.get("soldOut").get(i).trim().equalsIgnoreCase("0"))
                            menuItem.setSoldOut(false);
                        else
                            menuItem.setSoldOut(true);
                        menuItem.setMenuImage(dataResources.get("menuImage").get(i).trim());
                        menuItem.setMadeFrom(dataResources.get("madeFrom").get(i).trim());
                        // The menuDesc field is stored through setFilter1.
                        menuItem.setFilter1(dataResources.get("menuDesc").get(i).trim());

                        if (dbOrderItem != null) {
                            menuItem.setPluCnt(dbOrderItem.getPluCnt());
                        }
                        mServerMenu.add(menuItem);
                    }else{
                        Microlog.Error("OrderAddMenuActivity::data size error");
                    }
                }
                // Responses append to mServerMenu in arrival order. The last one to arrive builds
                // the pages from everything collected.
                mSS036ServerCnt--;
                if(mSS036ServerCnt == 0){
                    // Recording the count here means a later intent with the same count and no
                    // forced-call flag only switches pages.
                    mPreNetWorkCallCnt = mCurNetworkCallCnt;
                    addViewPagerItems();
                }

                break;
        }
        return bHandled;
    }

    @Override
    public void showAppletProgress(boolean b) {
    }

    @Override
    protected void handlingPasswordReturn(int i, int i2) {

    }

    @Override
    public String getImplClassName() {
        return NAME;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A successful return whose data has the "refresh" extra set to true reloads all menus;
        // other results leave the screen unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_PAYMENT_ACT:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        boolean fnRefresh = data.getBooleanExtra("refresh", false);
                        if (fnRefresh) {
                            getMenuListData();
                        }
                    }
                }
        }
    }

    private void setMenuTotalPrice(int nTotalPrice) {
        if (mTvPrice != null) {
            // Fills the price template with the total in the format produced by
            // convertPriceFormat.
            mTvPrice.setText(String.format(this.getString(R.string.order_tv_total_price), StringUtility.convertPriceFormat(nTotalPrice)));
        }
    }

    private void setMenuTotalCount(int nTotalCount) {
        if (mTvCount != null) {
            mTvCount.setText(String.format(this.getString(R.string.order_tv_total_count), nTotalCount));
        }
    }

    /**
     * Chooses between a full reload and a page jump. Example: mPreNetWorkCallCnt is -1 at start
     * and the bundle carries 5, so menus load; once all responses arrive it becomes 5, and a later
     * bundle with 5 and no net-call flag only jumps to the corner index.
     */
    private void getMenuListData(Intent it){
        Intent intent = null;
        if(it == null)
           intent = this.getIntent();
        else
            intent = it;


        if(intent!= null){
            // 메뉴 화면 갱신에 필요한 Data 수신
            Bundle bunlde = intent.getBundleExtra("activityData");
            // Without the activityData bundle nothing happens; store, corners and counts keep
            // their earlier values.
            if(bunlde!= null) {
                mStoreCd = bunlde.getString("BUNDLE_STORE_CD_KEY");
                mAlsCornerCode = bunlde.getStringArrayList("BUNDLE_CONNER_CD_KEY");
                mCurNetworkCallCnt = bunlde.getInt("BUNDLE_NET_CNT_KEY");
                mConeridx = bunlde.getInt("BUNDLE_CONNER_IDX_KEY", 0);
                boolean bNetCall = bunlde.getBoolean("BUNDLE_NET_CALL_KEY", false);

                if ((mPreNetWorkCallCnt != mCurNetworkCallCnt)||(bNetCall == true)) {
                    getMenuListData();
                } else {
                    mVpOrderAddMenu.setCurrentItem(mConeridx, false);
                    mVpIndiOrderAddMenu.setCurrentItem(mConeridx);

                }
            }
        }
    }

    // The pages' observers are registered with the OrderManager singleton, so each page is
    // released before it is dropped.
    private void releaseMenuViews() {
        // Iterates the pager's current pages; a failure in one page is logged and the rest are
        // still released.
        for (OrderAddMenuView view : mVpOrderAddMenu.getArrayView()) {
            try {
                view.finalize();
            } catch (Throwable t) {
                Microlog.Error(t);
            }
        }
    }

    /**
     * Full reload: clears buffered items and the counter, then releases, recycles and removes old
     * pages and resets the titles before new requests are queued.
     */
    private void getMenuListData(){
        mServerMenu.clear();
        mSS036ServerCnt = 0;

        releaseMenuViews();
        RecycleUtils.recursiveRecycle(mVpOrderAddMenu, false);
        mVpOrderAddMenu.removeAllViews();

        mVpOrderAddMenu.setClearViewPagerItem();
        mVpOrderAddMenu.refreshPageAdp();
        mVpIndiOrderAddMenu.initTitleName();

        // each entry is "<patternNo>;<cornerNo>"
        for(String value : mAlsCornerCode) {
            String[] val = value.split(";");
            // Entries that do not split into exactly two parts send no request and are not
            // counted.
            if(val.length == 2){
                // Passes the corner number before the pattern number, the reverse of their order
                // in the entry; each request is counted so handlingSequence knows when all have
                // answered.
                addNetTask(136, mNetOperator.getStartServiceSS036("0001", mStoreCd, val[1], val[0]));
                mSS036ServerCnt++;
            }
        }

        // The loading indicator stays up until addViewPagerItems hides it after the last response.
        showLoading(this, true);
        startNetTask();
    }

    /**
     * Builds one page per run of consecutive items with the same corner name. Corners A, A, B, A
     * give three pages titled A, B, A, because only neighbouring items are merged.
     */
    private void addViewPagerItems(){
        OrderAddMenuView orderAddMenuView = new OrderAddMenuView(this);

        ArrayList<OrderItem> alsMenuItems = new ArrayList<>();

        String conerName = "";

        // group consecutive items of the same corner into one page
        for(OrderItem item : mServerMenu){
            if(!item.getCornerName().equals(conerName)){
                // The empty starting name means the first item opens a page without flushing
                // anything.
                if(!conerName.equals("")){
                    orderAddMenuView.setMenuListItems(alsMenuItems);
                    mVpOrderAddMenu.addViewPagerItem(orderAddMenuView, conerName, false);
                }

                conerName = item.getCornerName();
                orderAddMenuView = new OrderAddMenuView(this);
                alsMenuItems = new ArrayList<>();
            }
            alsMenuItems.add(item);
        }
        // Flushes the last run. With no items, no page is added and the view created above is
        // discarded.
        if(alsMenuItems.size() > 0) {
            orderAddMenuView.setMenuListItems(alsMenuItems);
            mVpOrderAddMenu.addViewPagerItem(orderAddMenuView, conerName, false);
        }

        // The indicator is bound after all pages are added so it sees the full set of titles.
        mVpIndiOrderAddMenu.setViewPager(mVpOrderAddMenu);
        mVpIndiOrderAddMenu.setOnPageChangeListener(mVpOrderAddMenu.getPageChangeListener());

        mVpOrderAddMenu.refreshPageAdp();

        mVpOrderAddMenu.setCurrentItem(mConeridx, false);
        mVpIndiOrderAddMenu.setCurrentItem(mConeridx);
        // Cleared so the next reload starts from an empty buffer.
        mServerMenu.clear();

        showLoading(this, false);
    }

    /**
     * Asks every page to push its counts into OrderManager and notifies observers once, only if at
     * least one page reported a change.
     */
    private void syncOrderCntDataWithManager(){

        boolean bUpdated = false;
        ArrayList<OrderAddMenuView> orderAddMenu = mVpOrderAddMenu.getArrayView();

        for (final OrderAddMenuView view : orderAddMenu) {
            if(view.syncOrderCntDataWithManager())
                bUpdated = true;
        }

        if (bUpdated) OrderManager.getInstance(this).notifyObservers();

    }

    /**
     * Returns true only when the drawer was open and a close animation started; onBackPressed
     * relies on this to consume the press.
     */
    public boolean closeSdShopping() {
        boolean bResult = false;
        if(mSdShopping.isOpened()) {
            mSdShopping.animateClose();
            bResult = true;
        }
        return bResult;
    }

    SlidingDrawer.OnDrawerOpenListener onDrawerOpenListener = new SlidingDrawer.OnDrawerOpenListener() {
        @Override
        public void onDrawerOpened() {
            // Syncing page counts before the drawer shows makes the shopping view display the
            // current selections.
            syncOrderCntDataWithManager();
            mIvSDArrow.setBackgroundResource(R.drawable.touch_arrow_close);
            mVpIndiOrderAddMenu.setDimView(true);
        }
    };


    SlidingDrawer.OnDrawerCloseListener onDrawerCloseListener = new SlidingDrawer.OnDrawerCloseListener() {
        @Override
        public void onDrawerClosed() {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard left open by input in the shopping view, then pushes that view's
            // counts back to OrderManager.
            imm.hideSoftInputFromWindow(mVwOrderShopping.getWindowToken(), 0);

            mVwOrderShopping.syncOrderCntDataWithManager();

            mIvSDArrow.setBackgroundResource(R.drawable.touch_arrow_open);

            mVpIndiOrderAddMenu.setDimView(false);
        }
    };

    View.OnTouchListener onDrawerTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){
                case MotionEvent.ACTION_UP:
                    InputMethodManager imm = (InputMethodManager)_inst.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mVwOrderShopping.getWindowToken(), 0);
                    break;

                case MotionEvent.ACTION_DOWN:
                default:
                    break;
            }
            // Returning false lets the drawer keep handling the touch; only ACTION_UP hides the
            // keyboard.
            return false;
        }
    };

    @Override
    public boolean backPrevState(Bundle bundle) {
        // Inside the activity group, back goes through onBackPressed, which may only close the
        // drawer; standalone, the activity finishes. Always returns false.
        if(this.getParent() != null){
            onBackPressed();
        }else{
            this.finish();
        }
        return false;
    }

    View.OnClickListener onRefreshClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isEnableClickEvent()){
                // Lowering the stored count keeps it different from the current count until this
                // reload finishes, so an intent arriving meanwhile also reloads.
                mPreNetWorkCallCnt--;
                getMenuListData();
            }
        }
    };

    View.OnClickListener mJumunClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (isEnableClickEvent()) {
                InputMethodManager imm = (InputMethodManager) _inst.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mVwOrderShopping.getWindowToken(), 0);
                // Pushes counts from both the pages and the drawer into OrderManager so payment
                // sees the latest selections.
                syncOrderCntDataWithManager();
                mVwOrderShopping.syncOrderCntDataWithManager();

                // Only when running outside the activity group and not logged in does the flow go
                // to the intro; the flag set here marks that payment should start afterwards.
                if ((mParent == null) && (!mUserDataMgr.isLogin())) {
                    mUserDataMgr.setStartOrderPayment(true);
                    Intent intent = new Intent(getApplicationContext(), IntroActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivityForResult(intent, REQ_PAYMENT_ACT);
                } else {
                    CardItemManager mng = CardItemManager.getInstance(_inst);
                    // Payment needs at least one USIM credit card item; otherwise a popup explains
                    // that a mobile card is needed.
                    if (mng.getUsimCreditcardItemList().size() > 0) {

                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            Microlog.Error(e);
                        }


                        Bundle bundle = new Bundle();
                        bundle.putSerializable("BUNDLE_ORDER_PAY_MODE_KEY", OrderPaymentActivity.ORDERPAYTYPE.MODE_SMARTORDER);
                        // Builds the next activity for code 136 with the smart-order payment mode
                        // in the bundle.
                        Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(_inst, 136, bundle);
                        startActivityForResult(intent, REQ_PAYMENT_ACT);
                    } else {
                        DialogPopup popupDlg = new DialogPopup(getString(R.string.msg_login_notify),
                                getString(R.string.order_payment_need_mobilecard_popup_memo));
                        popupDlg.createDialog(_inst, false);
                    }
                }
            }
        }
    };

    /**
     * The animation is created and started only on the first enable, so repeated observer calls do
     * not restart it. Disabling cancels it and sets it to null, which also stops onResume from
     * restarting it.
     */
    private void setJumunEnable(boolean bEnable) {
        if (bEnable) {
            if (animJumun == null){
                animJumun = UiUtility.createTwinkleAnimation();
                mIvJumun.startAnimation(animJumun);
            }
            mIvJumun.setVisibility(View.VISIBLE);
            mBtJumun.setEnabled(true);
        } else {
            if (animJumun != null){
                animJumun.cancel();
                animJumun.reset();
                animJumun = null;
            }
            mIvJumun.setVisibility(View.GONE);
            mBtJumun.setEnabled(false);
        }
    }

}
