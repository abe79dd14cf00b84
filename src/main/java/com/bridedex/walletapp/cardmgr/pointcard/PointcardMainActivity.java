/*
 * Shows the user's point cards in a swipeable pager inside a parent activity group, and holds
 * point figures for the pages to read. onCreate registers with the card manager and takes its
 * point card list. When an intent carries an "activityData" bundle, onResume or onNewIntent copies
 * the figures from mUserDataMgr and moves the pager to the card index it names after a short
 * delay. Network responses arrive through handlingSequence: 0x6c refreshes the points and redraws
 * the pages, while 167 handles a ticket id by opening an external wallet activity or requesting it
 * again.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.SWalletApplication;
import com.bridedex.walletapp.cardmgr.IPointcardChoiceCallback;
import com.bridedex.walletapp.cardmgr.pointcard.fling.PointcardPagerAdapter;
import com.bridedex.walletapp.controller.NetworkOperator;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.MyObserver;
import com.bridedex.walletapp.manager.NetworkTaskManager;
import com.bridedex.walletapp.manager.command.FooterLayout;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;

import java.util.ArrayList;
import java.util.Map;

public class PointcardMainActivity extends IActivityCommon implements MyObserver, IPointcardChoiceCallback {
    public static final String NAME = "PointcardMainActivity";
    /**
     * Index of the page last selected, written by the page listener; being static, it is shared by
     * every instance and outlives this activity.
     */
    public static int POSITION = 0;

    private CardItemManager mCardManager;

    private PagerAdapter mPagerAdapter;
    private ArrayList<PointcardItem> mPointcardListItem;

    private ViewPager mViewPager;
    /**
     * Page to show next, taken from CARD_SELECTED_INDEX (0 when the key is missing) and read by
     * setCurrentItemWithDelay when its delayed task runs.
     */
    private int mSeletedPosition;
    public ActivityGroupActivity mParent = null;

    /**
     * The three point figures start as "0" until a bundle-carrying intent or a 0x6c response fills
     * them from mUserDataMgr.
     */
    private String mTotalPoint      = "0";
    private String mUsablePoint     = "0";
    private String mExpirePoint     = "0";
    private String mExpireDate      = "";
    public FooterLayout mFooter = null;
    /**
     * Both flags are read only by the 167 response branch: mSamsungError picks the retry-or-view
     * path and is cleared there, and a value of 2 in mSamsungBtnSelect opens the ticket detail
     * view.
     */
    public int mSamsungBtnSelect = 0;
    public boolean mSamsungError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.main_pointcard);
        mParent = (ActivityGroupActivity) getParent();
        mCardManager = CardItemManager.getInstance(this);
        // Registration here pairs with removeObaserver in onDestroy; the list taken on the next
        // line is the one every adapter is built over.
        mCardManager.registerObserver(this);
        mPointcardListItem = mCardManager.getPointcardItemList();
        super.onCreate(savedInstanceState);
    }

    protected void onDestroy() {
        mCardManager.removeObaserver(this);
        super.onDestroy();
    }

    @Override
    public void updateCreditcard(ArrayList<CreditcardItem> creditcardItemList) {

    }

    @Override
    public void updatePointcard(ArrayList<PointcardItem> pointcardItemList) {
        // Builds a fresh adapter over mPointcardListItem, the list held since onCreate, and swaps
        // it into the pager. mViewPager is only assigned in onResume's bundle branch, so it must
        // have run first.
        mPagerAdapter = new PointcardPagerAdapter(this, (ActivityGroupActivity) getParent(), mPointcardListItem);
        mViewPager.setAdapter(mPagerAdapter);
    }


    @Override
    protected void onResume() {
        // getIntent returns the launching intent only on the first resume, because setIntent(null)
        // below clears it; later resumes skip to the observer notification.
        Intent resultIntent = getIntent();
        Bundle resultBundle;

        if(resultIntent != null) {
            resultBundle = resultIntent.getBundleExtra("activityData");

            if (resultBundle != null) {
                mTotalPoint     = mUserDataMgr.getTotalPoint();
                mUsablePoint    = mUserDataMgr.getUsablePoint();
                mExpirePoint    = mUserDataMgr.getExpirePoint();
                mExpireDate     = mUserDataMgr.getExpireDate();

                mSeletedPosition = resultBundle.getInt("CARD_SELECTED_INDEX", 0);

                // The adapter and pager are created once; later bundle-carrying resumes only
                // refresh the figures and the page position.
                if(mPagerAdapter == null) {
                    mPagerAdapter = new PointcardPagerAdapter(this, (ActivityGroupActivity) getParent(), mPointcardListItem);
                    mViewPager = (ViewPager)findViewById(R.id.pointcard_viewPager);
                    mViewPager.setAdapter(mPagerAdapter);
                    mViewPager.setOnPageChangeListener(pageChangeListener);
                }

                setCurrentItemWithDelay();
            }
        }

        // Card manager observers are notified with code 2 on every resume, whether or not a bundle
        // arrived.
        mCardManager.notifyObservers(2);
        setIntent(null);
        super.onResume();
    }

    /**
     * Handles a re-delivered intent without storing it, so getIntent stays null and the following
     * onResume does not repeat this work. It never creates the adapter or pager, so the delayed
     * page change needs them to exist already.
     */
    protected void onNewIntent (Intent intent) {
        Bundle resultBundle;

        if(intent != null) {
            resultBundle = intent.getBundleExtra("activityData");

            if (resultBundle != null) {
                mTotalPoint     = mUserDataMgr.getTotalPoint();
                mUsablePoint    = mUserDataMgr.getUsablePoint();
                mExpirePoint    = mUserDataMgr.getExpirePoint();
                mExpireDate     = mUserDataMgr.getExpireDate();

                mSeletedPosition = resultBundle.getInt("CARD_SELECTED_INDEX", 0);
                setCurrentItemWithDelay();
            }
        }
        super.onNewIntent(intent);
    }

    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int arg0) {
            // Keeps the selected page index in the shared static field.
            POSITION = arg0;
            System.out.println("POSITION = " + POSITION);

        }
    };

    @Override
    public void onStop() {


        super.onStop();
    }

    @Override
    public void showAppletProgress(boolean bShow) {

    }

    @Override
    protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

    }

    @Override
    protected boolean handlingSequence(int trId, Bundle args) {
        // Returns true only for transactions 0x6c and 167; any other trId falls through and
        // reports false. The args bundle must carry a "responseMessage" parcel, which is read
        // before trId is checked.
        boolean nResult = false;
        ResponseParcel responseParcel;

        responseParcel      = args.getParcelable("responseMessage");
        Map<String, ArrayList<String>> hashTable = responseParcel.getDataResources();
        ArrayList<String> dataTable;

        switch (trId) {
            // Each key must hold at least one entry, or get(0) throws. Blank values after trimming
            // leave the stored value unchanged. mUserDataMgr is updated, then the activity's own
            // point fields from it.
            case 0x6c: {
                dataTable           = hashTable.get("totalPoint");
                String totalPoint   = dataTable.get(0);
                totalPoint = totalPoint.trim();

                if(totalPoint.isEmpty() == false) {
                    mUserDataMgr.setTotalPoint(totalPoint);
                }

                dataTable           = hashTable.get("usablePoint");
                String usablePoint  = dataTable.get(0);
                usablePoint = usablePoint.trim();

                if(usablePoint.isEmpty() == false) {
                    mUserDataMgr.setUsablePoint(usablePoint);
                }

                dataTable           = hashTable.get("expirePoint");
                String expirePoint  = dataTable.get(0);
                expirePoint = expirePoint.trim();

                if(expirePoint.isEmpty() == false) {
                    mUserDataMgr.setExpirePoint(expirePoint);
                }

                dataTable           = hashTable.get("expireDate");
                String expireDate   = dataTable.get(0);
                expireDate = expireDate.trim();

                if(expireDate.isEmpty() == false) {
                    mUserDataMgr.setExpireDate(expireDate);
                }

                // The pages read the points from these fields.
                mTotalPoint     = mUserDataMgr.getTotalPoint();
                mUsablePoint    = mUserDataMgr.getUsablePoint();
                mExpirePoint    = mUserDataMgr.getExpirePoint();
                mExpireDate     = mUserDataMgr.getExpireDate();

                // Redraws the pages so they read the new figures; this needs the adapter built in
                // onResume.
                mPagerAdapter.notifyDataSetChanged();

                nResult = true;

                IActivityCommon.showLoading(this, false);

                break;
            }
            case 167: {
                // Error path: the flag is consumed first, so the next 167 response takes the
                // download branch unless something sets it again.
                if( mSamsungError ){
                    mSamsungError = false;
                    String cardErrorStr = "";
                    dataTable      = hashTable.get("ticketId");
                    cardErrorStr   = dataTable.get(0);
                    cardErrorStr   = cardErrorStr.trim();
                    // A blank ticket id shows loading and queues a new 167 request with the
                    // membership number; that response returns here with the flag already cleared.
                    if( cardErrorStr.equals("") ){
                        IActivityCommon.showLoading(mRootActitivty, true);

                        NetworkTaskManager netTaskMgr = NetworkTaskManager.getInstance();
                        netTaskMgr.addWork(167, NetworkOperator.getInstance(mRootActitivty).getStartServiceSS067("2",SWalletApplication.mUserDataMgr.getMembershipNumber()));
                        netTaskMgr.execute();
                    }
                    else {
                        // For any other selection nothing opens; the loading indicator ends either way.
                        if( mSamsungBtnSelect == 2 ) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.sec.android.wallet",
                                                                  "com.sec.android.wallet.ui.activity.ticket.ExternalTicketDetailViewActivity"));

                            // Opens the stored wallet key, not the id just received. BOUNCE_ID is
                            // the current time in milliseconds as text.
                            intent.putExtra("TICKET_ID",                SWalletApplication.mUserDataMgr.getSamsungWalletKey());
                            intent.putExtra("BOUNCE_ID",                "" + System.currentTimeMillis());
                            intent.putExtra("RESULT_ACTION",            "com.sample.partners.action.VIEW_TICKET_RESULT");

                            startActivity(intent);
                        }
                        IActivityCommon.showLoading(this, false);
                    }
                }
                else {
                    // Normal path: the trimmed ticket id is saved as the wallet key and read back
                    // for the download intent. Unlike the 0x6c case, it is saved even when blank.
                    dataTable      = hashTable.get("ticketId");
                    String ticketId   = dataTable.get(0);
                    ticketId   = ticketId.trim();
                    mUserDataMgr.setSamsungWalletKey(ticketId);

                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName("com.sec.android.wallet",
                                                          "com.sec.android.wallet.ui.activity.ticket.ExternalTicketDownloadActivity"));

                    intent.putExtra("TICKET_ID",                mUserDataMgr.getSamsungWalletKey());
                    intent.putExtra("BOUNCE_ID",                "" + System.currentTimeMillis());
                    intent.putExtra("RESULT_ACTION",            "com.sample.partners.action.CHECK_TICKET_RESULT");

                    startActivity(intent);
                    IActivityCommon.showLoading(this, false);
                }
                nResult = true;
                break;
            }
        }

        return nResult;
    }

    @Override
    public boolean backPrevState(Bundle backData) {
        return false;
    }

    /**
     * These four getters return the values captured at the last resume or new intent that carried
     * a bundle, or at the last 108 response.
     */
    public String getTotalPoint() {
        return mTotalPoint;
    }

    public String getUsablePoint() {
        return mUsablePoint;
    }

    public String getExpirePoint() {
        return mExpirePoint;
    }

    public String getExpireDate() {
        return mExpireDate;
    }

    public String getNfcUsimMembership() {
        // Delegates to the app manager; no field of this activity is involved.
        return mAppMgr.getNfcUsimMembership();
    }

    /**
     * Viewpager의 현재 화면을 표시 (delay : ms단위)
     */
    private void setCurrentItemWithDelay() {
        // The jump runs 300 ms later on the looper of the calling thread, which is the main thread
        // in lifecycle callbacks. mSeletedPosition is read when it runs, so a newer intent
        // arriving within the delay changes the target. Passing false makes the change instant,
        // without scrolling.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mViewPager.setCurrentItem(mSeletedPosition, false);
            }
        }, 300);
    }

    @Override
    public String getImplClassName() {
        return NAME;
    }

    @Override
    public void cbPointcardAdd(int index) {

    }

    @Override
    public void cbPointcardModify(int index) {
        PointcardItem pointCardItem;

        // index must be a valid position in the held list, or get throws.
        pointCardItem = mPointcardListItem.get(index);
        System.out.println("pi" + pointCardItem);
        // Any existing view for the registration screen is destroyed before screen 37 is pushed
        // with the chosen item under "POINT_CARD_ITEM".
        AppDefinition.SubActivityInfo.destroyActivityView("PointcardRegistActivity");

        Bundle bundle = new Bundle();
        bundle.putParcelable("POINT_CARD_ITEM", pointCardItem);
        mParent.onPushView(37, bundle);
    }

    @Override
    public void cbPointcardDelete() {

    }

    @Override
    public void cbPointcardDragDrop() {

    }
}
