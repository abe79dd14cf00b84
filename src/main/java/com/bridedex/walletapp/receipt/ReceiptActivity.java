/*
 * Shows the receipts stored in the local receipt database as one month of day groups, either in an
 * expandable list or in a calendar, filtered by three drop-downs for group kind, card kind and
 * month. prepareResource turns the filter state into SQL conditions, refills mGroupCollection from
 * a day-level query and one item-level query per day, and hands it to the calendar and the totals;
 * initPage then wraps that same collection in a fresh list adapter, so the two run in that order
 * after any change. Tapping a receipt reads its stored transaction text, parses it, and requests
 * related events with network code 116 before opening the detail screen. Delete mode checks items
 * and removes them by rowid. A password-guarded restore walks the chosen months page by page
 * through network code 111, saving each page in a background task.
 */
package com.bridedex.walletapp.receipt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.ReceiptDatabaseController;
import com.bridedex.walletapp.database.receipt.ReceiptDbData;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogBase;
import com.bridedex.walletapp.view.dialog.DialogDelete;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtil;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtilNFC;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.CryptoUtility;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ReceiptActivity extends IActivityCommon {
    /**
     * Page size for restore requests: each request asks for an index range this wide, and a reply
     * with fewer rows than this ends the current month.
     */
    private static final int IDX_INCREASE = 100;
    /**
     * Returned by getImplClassName as this activity's name.
     */
    public static final String NAME = "ReceiptActivity";

    /*
     * Variable
     */
    /**
     * Main Activity Group 를 처리해주는 클래스
     */
    public ActivityGroupActivity mParent = null;

    /**
     * group type reference
     */
    private AutoCompleteTextView mSpinerGroupType;
    /**
     * card type reference
     */
    private AutoCompleteTextView mSpinerCardType;

    /**
     * group Adapter
     */
    private ArrayAdapter<String> mGroupAdapter;

    /**
     * card type Adapter
     */
    private ArrayAdapter<String> mCardAdapter;

    /**
     * 날짜 spinner group type
     */
    private AutoCompleteTextView mSpinerDate;

    /**
     * 날짜 list
     */
    private ArrayList<String> mDateList;

    /**
     * 날짜 adapter
     */
    private ArrayAdapter<String> mDateAdapter;

    /**
     * receipt count reference
     */
    private TextView mTextViewItemCount;

    /**
     * receipt total cost reference
     */
    private TextView mTextViewItemTotalCost;

    /**
     * Group Detail list
     */
    private List<GroupEntity> mGroupCollection;

    /**
     * expandable listview
     */
    private ExpandableListView mExpandableListView;

    /**
     * expandable listview adapter
     */
    private ExpandableListAdapter mExpandableAdapter;

    /**
     * Del button reference
     */
    private View mBtnDel;

    /**
     * Recovery button reference
     */
    private View mBtnRecovery;

    /**
     * Labels of the list and calendar tabs; showListUI and showCalendarUI swap their focused and
     * normal text colors.
     */
    private TextView mTextViewList;
    private TextView mTextViewMonth;
    /**
     * Container of the calendar; onResume checks its visibility to tell whether the list or the
     * calendar is on screen.
     */
    private LinearLayout mLayoutCalendar;

    /**
     * Shown in place of the list when mGroupCollection is empty, and also toggled by the running
     * count in prepareResource.
     */
    private LinearLayout mHasNoDataLayout;

    /**
     * Calendar built in init over mLayoutCalendar; prepareResource passes it the day groups and
     * the month on screen.
     */
    private CalendarView mCalendarView;

    /**
     * Request code for the month picker opened after the restore password; onActivityResult reads
     * its semicolon-separated selection.
     */
    private final int SELECT_RESTORE_MONTH_ACTIVITY_ID = 1;
    /**
     * Request code for the receipt detail screen; its result clears isDetailShowing and reloads
     * the data on RESULT_OK.
     */
    private final int MOVE_RECEIPT_DETAIL = 2;
    /**
     * Milliseconds a drop-down choice waits, with the loading indicator up, before the data is
     * reloaded and the list rebuilt.
     */
    private final int DELAY_TIME_SELECTED_SPINER = 500;

    /**
     * Months chosen for restore, used as a queue: each entry is blanked once its restore starts,
     * so the first non-empty entry is the next month to fetch.
     */
    private String[] mRestoreMonthArry = null;

    /**
     * Month being restored now, sent as both the start and the end month of every restore request.
     */
    private String mRestoreSelectedMonth = "";

    /**
     * Start and end index of the current restore page; they begin at 1 and IDX_INCREASE and both
     * move up by IDX_INCREASE after each full page.
     */
    private int mRestoreFromIdx = 0;

    private int mRestoreToIdx = 0;

    /**
     * Group drop-down entries from the array resource; position 0 applies no group filter.
     */
    private String[] mArrGroup = null;

    /**
     * Card drop-down entries copied from mCardList: total, card and etc, in that order, so the
     * last index selects receipts without a card number.
     */
    private String[] mArrCard = null;
    private ArrayList<String> mCardList;

    /**
     * Month drop-down labels, one per value from DateUtility.getPermitMonth(6, "-"); the first
     * entry is the initial selection.
     */
    private String[] mArrDate = null;

    /**
     * True while checkboxes are shown; it changes what group and child taps do in the listeners
     * set by initPage.
     */
    private boolean mIsDeleteMode = false;

    /**
     * Card passed in through the RECEPIT_CHECK extra; used to preset the card drop-down and the
     * month of its latest receipt.
     */
    private CreditcardItem mCreditcard = null;

    /**
     * Event data from the code 116 reply, stored by moveReceiptDetailView and passed to the detail
     * screen as string arrays.
     */
    String[] mEventTitle;
    String[] mJoined;
    String[] mEventOpenDate;
    String[] mEventCloseDate;
    String[] mEventUrl;
    String[] mEventID;

    /**
     * Group and child index of the receipt being opened; sendReceiptEvent reads them, so they must
     * be set before it runs. -1 means no selection yet.
     */
    private int mLastGroupPosition = -1;

    private int mLastChaildPosition = -1;

    /**
     * Bar holding the delete OK and cancel buttons, visible only in delete mode.
     */
    private LinearLayout mDelLayout = null;

    private Button mBtnDelOk = null;

    private Button mBtnDelCancel = null;

    /**
     * Select-all box shown in delete mode; its state is recomputed after each group or child
     * toggle.
     */
    private CheckBox checkSelectAll;

    /**
     * Tab image whose background shows whether the list or the calendar is active.
     */
    private ImageView tablistBtn;

    /**
     * Receipts saved during the current restore, summed over every page and month and shown in the
     * final toast.
     */
    private int restoredCount;

    /**
     * Set when the detail screen is started and cleared when it returns; while set, a code 116
     * reply does not open a second detail screen.
     */
    private boolean isDetailShowing;

    /**
     * Decrypted transaction text of the last opened receipt; when it is empty, the header is
     * parsed as an NFC record and sent to the detail screen instead.
     */
    private String mTrnData = "";

    private String mTrnHeader = "";

    /**
     * Parsed form of the last opened receipt, whose identifiers go into the code 116 request.
     */
    private Receipt mReceipt = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The parent activity group owns the footer that refreshDelMode hides and shows.
        mParent = (ActivityGroupActivity) getParent();
        setContentView(R.layout.main_receipt_main);
        // init binds the views first, because setSelectedCardDate and prepareResource write into
        // the drop-downs.
        init(this, null);

        // 카드보기 에서 넘어 왔을때
        Intent intent = getIntent();
        if (intent != null) {
            // Extras sent from the card screen preselect a card and the month of its latest
            // receipt.
            Bundle extras = intent.getBundleExtra("activityData");
            if (extras != null) {
                setSelectedCardDate(extras);
            }
        }

        // The card name is written into the card drop-down only when the passed card's number
        // still matches, ignoring case, a card in the manager's list.
        CardItemManager mng = CardItemManager.getInstance(this);
        ArrayList<CreditcardItem> items = mng.getCreditcardItemList(null);
        if (mCreditcard != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getCardNumber().equalsIgnoreCase(mCreditcard.getCardNumber())) {
                    mSpinerCardType.setText(mCreditcard.getCardName());
                    break;
                }
            }
        }

        // Data is loaded before the list adapter is built over it; super.onCreate runs after both.
        prepareResource();
        initPage();

        super.onCreate(savedInstanceState);
        // The same extras are handled again through manageIntent, which also clears the stored
        // intent.
        manageIntent(getIntent());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The screen is rebuilt before manageIntent, which may rebuild it again when a card is
        // passed.
        prepareResource();
        initPage();

        manageIntent(intent);
        super.onNewIntent(intent);
    }

    private void manageIntent(Intent intent) {
        // A refresh request only reloads the data; a card request also presets the filters and
        // rebuilds the adapter. In both cases setIntent(null) clears the intent so getIntent no
        // longer returns these extras.
        Bundle extras = intent.getBundleExtra("activityData");
        if (extras != null) {
            if (extras.getBoolean("RECEPIT_REFRESH")) {
                prepareResource();
            } else if (extras.getParcelable("RECEPIT_CHECK") != null) {
                setSelectedCardDate(extras);
                prepareResource();
                initPage();
            }
            setIntent(null);
        }
    }

    private void setSelectedCardDate(Bundle extras) {
        // A missing RECEPIT_CHECK parcelable leaves mCreditcard null and the method changes
        // nothing.
        mCreditcard = extras.getParcelable("RECEPIT_CHECK");
        if (mCreditcard != null) {
            String cardNumber = mCreditcard.getCardNumber();
            /** 조회일자를 설정한다. */
            // 날짜
            ReceiptDbData[] listGroup = mReceiptDbController.select(new String[] {
                "date (rev_date)"
            }, "card_number1 || card_number2 || card_number3 || card_number4 || card_number5 like '%"
                + CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, cardNumber) + "%'",
                "date(rev_date)", "rev_date DESC");
            // The query searches the five card-number columns joined together for the encrypted
            // card number and groups the matches by day, newest first, so row 0 is the card's
            // latest receipt day.
            if (listGroup != null && listGroup.length > 0) {
                Map<String, String> m = listGroup[0].getReceiptData();
                Iterator<String> iter = m.keySet().iterator();
                while (iter.hasNext()) {
                    String key = iter.next();
                    String val = m.get(key);

                    if (key.equalsIgnoreCase("date (rev_date)")) {
                        // The value is a yyyy-MM-dd date: characters 0 to 4 give the year and 5 to
                        // 7 the two-digit month, so the text is eight characters long, the length
                        // getFormattedDate reads with a two-digit month.
                        String year = val.substring(0, 4);
                        String month = val.substring(5, 7);
                        String tmp = year + "년" + month + "월";
                        mSpinerDate.setText(tmp);
                        break;
                    }
                }
            }

            // 카드.
            if (mCreditcard != null) {
                // Same membership check as in onCreate; only a card still in the list sets the
                // drop-down text and the card filter index.
                CardItemManager mng = CardItemManager.getInstance(this);
                ArrayList<CreditcardItem> items = mng.getCreditcardItemList(null);
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).getCardNumber().equalsIgnoreCase(mCreditcard.getCardNumber())) {
                        mSpinerCardType.setText(mCreditcard.getCardName());
                        // the spinner's "card" entry: total, card, etc
                        cardTypeSelectPos = 1;
                        break;
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Redraws the rows so changes made to the shared entities while paused are shown.
        mExpandableAdapter.notifyDataSetChanged();

        // 강제 갱신이 필요하면 다시 읽고, 캘린더가 숨겨진 상태면 목록 화면도 다시 구성한다.
        C2DMReceiptSharedPreferences pref = new C2DMReceiptSharedPreferences(this);
        // Reloading through prepareResource also clears the force-refresh flag.
        if (pref.isForceRefresh()) {
            // True when the calendar layout is GONE, that is, when the list is the view on screen.
            boolean bIsCalendarVisible = (View.GONE == mLayoutCalendar.getVisibility()) ? true : false;
            prepareResource();
            if (bIsCalendarVisible) {
                initPage();
            }
        }

        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case SELECT_RESTORE_MONTH_ACTIVITY_ID:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The picker returns months joined by semicolons; empty pieces are skipped
                    // both when the message is built and when the next month to restore is chosen.
                    String selected = data.getStringExtra("selected");
                    mRestoreMonthArry = selected.split(";");

                    showRestoreConfirmDialog();
                }
                break;
            case MOVE_RECEIPT_DETAIL:
                // Cleared for any result code, so the next code 116 reply can open the detail
                // screen again.
                isDetailShowing = false;
                if (resultCode == Activity.RESULT_OK) {
                    prepareResource();
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showRestoreConfirmDialog() {
        String msg = "";
        // With an empty selection no dialog is shown.
        if (mRestoreMonthArry.length > 0) {
            String month = getString(R.string.msg_month);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < mRestoreMonthArry.length; i++) {
                if (!mRestoreMonthArry[i].isEmpty()) {
                    if (i != 0) {
                        sb.append(", ");
                    }
                    // Everything after the fourth character is read as a month number, so an entry
                    // ending in 07 is shown as 7 followed by the month word.
                    sb.append(Integer.valueOf(mRestoreMonthArry[i].substring(4)) + month);
                }
            }
            sb.append(" " + getString(R.string.msg_receipt_restore_now));
            msg = sb.toString();

            String title = getString(R.string.msg_receipt_restore_ask);

            View.OnClickListener okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    restoredCount = 0;
                    // Only the first pending month is started here; DBInsertThread.onPostExecute
                    // takes the remaining months from mRestoreMonthArry one at a time.
                    for (int i = 0; i < mRestoreMonthArry.length; i++) {
                        if (!mRestoreMonthArry[i].isEmpty()) {
                            mRestoreSelectedMonth = mRestoreMonthArry[i];
                            // Blanking the entry marks it as taken, so every later search for the
                            // next month skips it.
                            mRestoreMonthArry[i] = "";
                            restoreReceiptSelectedMonth();
                            break;
                        }
                    }
                    DialogBase.sDialog.cancel();
                }
            };

            View.OnClickListener cancelListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogBase.sDialog.cancel();
                }
            };

            // Cancel only closes the dialog and leaves the selection unused.
            DialogPopup resultDlg = new DialogPopup(title, msg);
            resultDlg.createDialog2Button(this, true, null, cancelListener, null, okListener);
        }
    }

    public void onCalendarClick(View v) {
        // Dispatches clicks coming from the calendar layout: a day cell, the list tab or the
        // calendar tab.
        switch (v.getId()) {
            case R.id.layoutDay:
                onCalendarDayClick(v);
                break;
            case R.id.btnShowList:
                showListUI();
                break;
            case R.id.btnShowCalendar:
                showCalendarUI();
                break;
            default:
                break;
        }
    }

    private void showCalendarUI() {
        // Leaving delete mode first hides the checkboxes and brings back the footer before the
        // list is hidden.
        refreshDelMode(false);
        mExpandableListView.setVisibility(View.GONE);
        mHasNoDataLayout.setVisibility(View.GONE);
        tablistBtn.setBackgroundResource(R.drawable.tab_month_nor);
        mLayoutCalendar.setVisibility(View.VISIBLE);
        // Delete is offered only in the list view, while restore stays available in both views.
        mBtnDel.setVisibility(View.INVISIBLE);
        mBtnRecovery.setVisibility(View.VISIBLE);

        mTextViewList.setTextColor(getResources().getColor(R.color.receipt_btn_normal));
        mTextViewMonth.setTextColor(getResources().getColor(R.color.receipt_btn_focused));
    }

    private void showListUI() {
        // An empty collection shows the no-data layout and hides the delete button, as there is
        // nothing to check.
        if (mGroupCollection.size() > 0) {
            mExpandableListView.setVisibility(View.VISIBLE);
            mHasNoDataLayout.setVisibility(View.GONE);
            mBtnDel.setVisibility(View.VISIBLE);
        } else {
            mExpandableListView.setVisibility(View.GONE);
            mHasNoDataLayout.setVisibility(View.VISIBLE);
            mBtnDel.setVisibility(View.INVISIBLE);
        }
        tablistBtn.setBackgroundResource(R.drawable.tab_list_nor);
        mLayoutCalendar.setVisibility(View.GONE);

        mTextViewList.setTextColor(getResources().getColor(R.color.receipt_btn_focused));
        mTextViewMonth.setTextColor(getResources().getColor(R.color.receipt_btn_normal));
        mBtnRecovery.setVisibility(View.VISIBLE);
    }

    private void onCalendarDayClick(View v) {
        // Each day cell carries a DateHolder whose event is that day's GroupEntity; a null event
        // means no receipts and the click does nothing.
        CalendarView.DateHolder holder = (CalendarView.DateHolder) v.getTag();
        if (holder.event != null) {
            int eventCount = holder.event.GroupItemCollection.size();
            // A day with a single receipt opens it directly as child 0 of its group; a click while
            // the loading indicator is up is ignored.
            if (eventCount == 1) {
                if (!isLoading()) {
                    // getGroupPosition returns 0 when no group name matches, so this check passes
                    // for any value it returns.
                    int pos = getGroupPosition(mGroupCollection, holder.event);
                    if (pos >= 0) {
                        mLastGroupPosition = pos;
                        mLastChaildPosition = 0;

                        showLoading(ReceiptActivity.this, true);
                        sendReceiptEvent();
                    }
                }

            } else if (eventCount > 1) {
                // A day with several receipts switches to the list and expands only that day's
                // group, collapsing every other group.
                mExpandableListView.setVisibility(View.VISIBLE);
                mLayoutCalendar.setVisibility(View.GONE);
                tablistBtn.setBackgroundResource(R.drawable.tab_list_nor);

                mTextViewList.setTextColor(getResources().getColor(R.color.receipt_btn_focused));
                mTextViewMonth.setTextColor(getResources().getColor(R.color.receipt_btn_normal));

                int nCount = mGroupCollection.size();
                int pos = getGroupPosition(mGroupCollection, holder.event);

                for (int i = 0; i < nCount; i++) {
                    if (i == pos) {
                        mExpandableListView.expandGroup(i);
                    } else {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        }
    }

    private View.OnLongClickListener mCalendarLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The title shows the day as year, month + 1 and day, the holder's month being
            // zero-based; the delete dialog receives the holder itself.
            CalendarView.DateHolder holder = (CalendarView.DateHolder) v.getTag();
            if (holder.event != null) {
                String title = getString(R.string.msg_yymmdd, holder.year, holder.month + 1, holder.day);
                DialogDelete diaDel = new DialogDelete();
                diaDel.createDialog(ReceiptActivity.this, title, holder);
                // Both branches return false, so the long click is reported as not consumed.
                return false;
            }
            return false;
        }
    };

    /**
     * Finds a group by its formatted-date Name and returns the first equal index; with no match it
     * returns 0, the first group.
     */
    private int getGroupPosition(List<GroupEntity> group, GroupEntity event) {
        for (int i = 0; i < group.size(); i++) {
            GroupEntity cur = group.get(i);
            if (cur.Name.compareTo(event.Name) == 0) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Both arguments are ignored; onCreate calls this with null.
     */
    public void init(Context context, Parcelable responseParcel) {
        init();
    }

    /**
     * @brief 화면내에 사용되는 객체 참조 변수를 초기화 하고, 필요한 리스너를 등록 한다.
     */
    public void init() {
        // spinner group
        mSpinerGroupType = (AutoCompleteTextView) this.findViewById(R.id.receipt_main_spin_type_group);
        // spinner card type
        mSpinerCardType = (AutoCompleteTextView) this.findViewById(R.id.receipt_main_spin_type);
        // spinner Date
        mSpinerDate = (AutoCompleteTextView) this.findViewById(R.id.receipt_main_spin_date);
        // receipt count
        mTextViewItemCount = (TextView) this.findViewById(R.id.receipt_main_txt_count);
        // receipt total cost
        mTextViewItemTotalCost = (TextView) this.findViewById(R.id.receipt_main_txt_totalcost);
        // 리스트 보기
        mTextViewList = (TextView) this.findViewById(R.id.btnShowList);

        mTextViewMonth = (TextView) this.findViewById(R.id.btnShowCalendar);

        // del button
        mBtnDel = findViewById(R.id.receipt_main_btn_del);
        // These listeners are attached once; initPage attaches the list listeners again on every
        // rebuild.
        mBtnDel.setOnClickListener(mBtnDelListener);
        // recovery button
        mBtnRecovery = findViewById(R.id.receipt_main_btn_recovery);
        mBtnRecovery.setOnClickListener(mBtnRecoveryListener);

        mDelLayout = (LinearLayout) findViewById(R.id.layout_del_area);
        mBtnDelOk = (Button) findViewById(R.id.btn_del_ok);
        mBtnDelCancel = (Button) findViewById(R.id.btn_del_cancel);

        mBtnDelOk.setOnClickListener(mBtnDelOkListener);
        mBtnDelCancel.setOnClickListener(mBtnDelCancelListener);
        checkSelectAll = (CheckBox) findViewById(R.id.checkSelectAll);
        checkSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCheckAll receives the box's state as it is after the click.
                setCheckAll(checkSelectAll.isChecked());
            }

        });

        mHasNoDataLayout = (LinearLayout) findViewById(R.id.layout_has_no_data);
        mLayoutCalendar = (LinearLayout) findViewById(R.id.layoutCalendar);

        // The calendar builds its day cells inside mLayoutCalendar and gives each one the
        // long-click listener used to delete a day.
        mCalendarView = new CalendarView(this, mLayoutCalendar, mCalendarLongClickListener);

        tablistBtn = (ImageView) findViewById(R.id.tablistBtn);

    }

    /**
     * Marks every group and every item with the same value and enables delete OK to match, which
     * also happens when the collection is empty.
     */
    protected void setCheckAll(boolean checked) {
        Microlog.Debug("setCheckAll isChecked=" + checked);
        for (GroupEntity ge : mGroupCollection) {
            ge.bChecked = checked;
            for (GroupEntity.GroupItemEntity gie : ge.GroupItemCollection) {
                gie.bChecked = checked;
            }
        }
        mBtnDelOk.setEnabled(checked);
        mExpandableAdapter.notifyDataSetChanged();
    }

    /**
     * Shows or hides the checkboxes on every group and item; the restore button is hidden while
     * the checkboxes are shown.
     */
    protected void showCheckAll(boolean checked) {
        Microlog.Debug("showCheckAll isChecked=" + checked);
        if (checked) {
            mBtnRecovery.setVisibility(View.GONE);
        } else {
            mBtnRecovery.setVisibility(View.VISIBLE);
        }
        for (GroupEntity ge : mGroupCollection) {
            ge.bShowCheckBox = checked;
            for (GroupEntity.GroupItemEntity gie : ge.GroupItemCollection) {
                gie.bShowCheckBox = checked;
            }
        }
        if (checked) {
            // In delete mode every group is expanded so that each item can be checked.
            for (int i = 0; i < mGroupCollection.size(); i++) {
                mExpandableListView.expandGroup(i);
            }
        }
        mExpandableAdapter.notifyDataSetChanged();
    }

    public void initPage() {
        // A new adapter wraps mGroupCollection on every call, so initPage must follow
        // prepareResource, which refills that list in place; the expansion state is reset further
        // down.
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // expandablelistview settings
        mExpandableAdapter = new ExpandableListAdapter(this, mExpandableListView, mGroupCollection);
        mExpandableListView.setAdapter(mExpandableAdapter);
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                long id) {
                // In delete mode a group tap flips the group and all its items together; returning
                // true stops the list from expanding or collapsing the group.
                if (mIsDeleteMode) {
                    boolean check = !mGroupCollection.get(groupPosition).bChecked;
                    v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
                    mGroupCollection.get(groupPosition).bChecked = check;
                    for (GroupEntity.GroupItemEntity gie : mGroupCollection.get(groupPosition).GroupItemCollection) {
                        gie.bChecked = check;
                    }
                    if (check) {
                        // Checking always leaves something checked; unchecking has to scan every
                        // item, since other groups may still hold checks.
                        mBtnDelOk.setEnabled(true);
                    } else {
                        mBtnDelOk.setEnabled(isAnythingChecked());
                    }

                    checkSelectAll.setChecked(isAllGroupChecked());

                    mExpandableAdapter.notifyDataSetChanged();
                    return true;
                }

                // Outside delete mode the tap falls through to the normal expand and collapse.
                return false;
            }
        });

        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                int childPosition, long id) {
                // Stored first, so that sendReceiptEvent, reached only outside delete mode, finds
                // the tapped receipt.
                mLastGroupPosition = groupPosition;
                mLastChaildPosition = childPosition;

                if (!mIsDeleteMode) {
                    showLoading(ReceiptActivity.this, true);
                    sendReceiptEvent();

                } else {
                    setDeleteModeUI(groupPosition, childPosition);
                }
                return false;
            }
        });

        // 0번째 그룹만 확장시키고 나머지는 닫는다.
        if (mExpandableListView != null) {
            // Read right after setAdapter, before any group is expanded, so the count is the
            // number of groups.
            int nCount = mExpandableListView.getCount();
            for (int i = 0; i < nCount; i++) {
                if (i == 0) {
                    mExpandableListView.expandGroup(i);
                } else {
                    mExpandableListView.collapseGroup(i);
                }
            }
        }
        showListUI();

    }

    /**
     * Looks only at item flags, not group flags; an empty collection gives false.
     */
    private boolean isAnythingChecked() {
        for (GroupEntity ge : mGroupCollection) {
            for (GroupEntity.GroupItemEntity gie : ge.GroupItemCollection) {
                if (gie.bChecked) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True for an empty collection; drives the select-all box.
     */
    protected boolean isAllGroupChecked() {
        for (GroupEntity ge : mGroupCollection) {
            if (!ge.bChecked) {
                return false;
            }
        }
        return true;
    }

    /**
     * True when every item in the list is checked, and also for an empty list.
     */
    protected boolean isAllChildChecked(List<GroupEntity.GroupItemEntity> list) {
        for (GroupEntity.GroupItemEntity gie : list) {
            if (!gie.bChecked) {
                return false;
            }
        }
        return true;
    }

    private View.OnClickListener mBtnRecoveryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            /* 영수증 복구시 비밀번호 검증 세팅 */
            String title = getString(R.string.msg_receipt_restore);
            String message = getString(R.string.msg_receipt_restore_detail);
            // Type 8 ties the password result to the case in handlingPasswordReturn that opens the
            // month picker.
            showPassword(ReceiptActivity.this, 8, 1, title, message, null);
        }
    };

    /**
     * Description : 이벤트 정보를 저장하고 영수증 상세 화면으로 이동
     */
    public void moveReceiptDetailView(String[] eventId, String[] title, String[] openDate,
        String[] closeDate, String[] url, String[] joinFlag) {

        // The event arrays are kept in fields because moveReceipt adds them to the detail screen
        // bundle.
        mEventID = eventId;
        mEventTitle = title;
        mJoined = joinFlag;
        mEventOpenDate = openDate;
        mEventCloseDate = closeDate;
        mEventUrl = url;

        moveReceipt();
    }

    /**
     * @brief 영수증 유무를 리턴한다.
     * @param activity 호출 Activity
     * @param position 조회 할 카드 Index
     * @return true : 영수증이 있음, false : 영수증이 없음
     */
    public static boolean hasReceipt(final Activity activity, int position) {
        // Returns false without a dialog when no card is registered; position must be a valid
        // index into the manager's card list.
        CardItemManager mng = CardItemManager.getInstance(activity);
        ArrayList<CreditcardItem> cardItems = mng.getCreditcardItemList(null);
        if (cardItems == null || cardItems.size() == 0) {
            return false;
        }

        // The card's receipts are grouped by day, so the result has one row per day; only the
        // number of rows is used, and zero rows shows the no-receipt dialog.
        ReceiptDbData[] listGroup = mReceiptDbController.select(new String[] {
            "count()"
        }, "card_number1 || card_number2 || card_number3 || card_number4 || card_number5 like '%"
            + CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, cardItems.get(position).getCardNumber())
            + "%'", "date(rev_date)", "rev_date DESC");
        if (listGroup.length == 0) {
            String title = activity.getString(R.string.msg_info);
            String msg = activity.getString(R.string.msg_no_receipt);
            DialogPopup dlg = new DialogPopup(title, msg);
            dlg.createDialog2Button(activity, false, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.getDialog().dismiss();
                }
            });
            return false;
        }

        return true;
    }

    /**
     * @brief 필터 스피너를 구성하고 선택된 조건으로 영수증 목록을 읽어들인다.
     */
    public void prepareResource() {
        // 강제 갱신 플래그 해제
        C2DMReceiptSharedPreferences pref = new C2DMReceiptSharedPreferences(this);
        pref.setForceRefresh(false);

        // 그룹
        if (mGroupCollection == null) {
            // The drop-downs and mGroupCollection are built only on the first call, while
            // mGroupCollection is still null; later calls keep the filters and just empty the
            // collection.
            mArrGroup = getResources().getStringArray(R.array.array_select_group);
            mGroupAdapter = new ArrayAdapter<String>(ReceiptActivity.this,
                R.layout.item_dropdown_point_month, mArrGroup);
            mSpinerGroupType.setAdapter(mGroupAdapter);
            mSpinerGroupType.setDropDownVerticalOffset(2);
            mSpinerGroupType.setText(mArrGroup[0]);
            mSpinerGroupType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Stored before the delayed reload, which reads it when building the group
                    // condition.
                    groupTypeSelectPos = position;
                    doItemClick(position, view);

                    // 0.5초 후에 로딩을 닫고 목록을 다시 구성한다.
                    showLoading(ReceiptActivity.this, true);
                    // Posting to the list view delays the reload by DELAY_TIME_SELECTED_SPINER and
                    // runs it on the main thread.
                    mExpandableListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(ReceiptActivity.this, false);
                            prepareResource();
                            initPage();
                        }
                    }, DELAY_TIME_SELECTED_SPINER);
                }
            });

            mSpinerGroupType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.infoLogWriter("mSpinerGroupType click");
                    doClick(v);
                }
            });
            mGroupCollection = new ArrayList<GroupEntity>();

            CardItemManager mng = CardItemManager.getInstance(this);
            // The returned list is not kept; the card drop-down has three fixed entries.
            mng.getCreditcardItemList(null);

            mCardList = new ArrayList<String>();
            mCardList.add(getString(R.string.msg_total));
            mCardList.add(getString(R.string.msg_card));
            mCardList.add(getString(R.string.msg_etc));

            mArrCard = new String[mCardList.size()];
            for (int i = 0; i < mCardList.size(); i++) {
                mArrCard[i] = mCardList.get(i);
            }

            // 카드 구분
            mCardAdapter = new ArrayAdapter<String>(ReceiptActivity.this,
                R.layout.item_dropdown_point_month, mArrCard);
            mSpinerCardType.setAdapter(mCardAdapter);
            mSpinerCardType.setDropDownVerticalOffset(2);
            // The text is set to the total entry here, while cardTypeSelectPos is not touched.
            mSpinerCardType.setText(mCardList.get(0));

            mSpinerCardType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Read by the card condition on the next reload; the last index stands for
                    // etc.
                    cardTypeSelectPos = position;

                    doItemClick(position, view);

                    // 0.5초 후에 로딩을 닫고 목록을 다시 구성한다.
                    showLoading(ReceiptActivity.this, true);
                    mExpandableListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(ReceiptActivity.this, false);
                            prepareResource();
                            initPage();
                        }
                    }, DELAY_TIME_SELECTED_SPINER);
                }
            });

            mSpinerCardType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doClick(v);
                }
            });

            int selectedCardIdx = 0;

            mSpinerCardType.setSelection(selectedCardIdx);

            mDateList = new ArrayList<String>();
            // Each month value is year and two-digit month joined by a dash; it becomes the year,
            // the year word, the month number without its leading zero and the month word, so a
            // value ending in -03 ends in 3 and the month word.
            String[] currentPermitMonth = DateUtility.getPermitMonth(6, "-");
            for (String permitMonth : currentPermitMonth) {
                mDateList.add(permitMonth);
            }
            mArrDate = new String[mDateList.size()];
            for (int i = 0; i < mDateList.size(); i++) {
                String yyyy_mm = mDateList.get(i);
                String year = getString(R.string.msg_year);
                String month = getString(R.string.msg_month);
                mArrDate[i] = yyyy_mm.substring(0, 4) + year + Integer.parseInt(yyyy_mm.substring(5, 7))
                    + month;
            }

            mDateAdapter = new ArrayAdapter<String>(ReceiptActivity.this,
                R.layout.item_dropdown_point_month, mArrDate);
            mSpinerDate.setAdapter(mDateAdapter);
            mSpinerDate.setDropDownVerticalOffset(2);
            mSpinerDate.setText(mArrDate[0]);
            mSpinerDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The month filter keeps no index; the reload reads the drop-down text
                    // instead.
                    doItemClick(position, view);

                    // 0.5초 후에 로딩을 닫고 목록을 다시 구성한다.
                    showLoading(ReceiptActivity.this, true);
                    mExpandableListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            showLoading(ReceiptActivity.this, false);
                            prepareResource();
                            initPage();
                        }
                    }, DELAY_TIME_SELECTED_SPINER);
                }
            });

            mSpinerDate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    doClick(v);

                }

            });

        } else {
            // Later calls reuse the same list object that the list adapter and the calendar were
            // given.
            mGroupCollection.clear();
        }

        /** 그룹 구분 */
        StringBuilder strGroupTypeSql = new StringBuilder();
        Logger.infoLogWriter("현재 선택된 Group >>>>>> " + groupTypeSelectPos);
        // Position 0 adds no group condition; positions 1 and 2 match the encrypted kinds 0001 and
        // 0002, as group_kind is stored encrypted.
        if (groupTypeSelectPos == 1) {
            strGroupTypeSql.append(" AND group_kind = '"
                + CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, "0001") + "' ");
        } else if (groupTypeSelectPos == 2) {
            strGroupTypeSql.append(" AND group_kind = '"
                + CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, "0002") + "' ");
        }
        /** 카드 구분 */
        StringBuilder strCardTypeSql = new StringBuilder();
        // Position 0, total, adds no card condition.
        if (cardTypeSelectPos != 0) {
            // The last entry, etc, keeps receipts whose five card-number columns are each null or
            // equal to the encrypted empty string.
            if (cardTypeSelectPos == mSpinerCardType.getAdapter().getCount() - 1) {
                // 기타
                String encryptCardNumber = CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY,
                    "");
                strCardTypeSql.append(" and (");
                strCardTypeSql.append("(card_number1 is null or trim(card_number1) = '"
                    + encryptCardNumber + "') AND ");
                strCardTypeSql.append("(card_number2 is null or trim(card_number2) = '"
                    + encryptCardNumber + "') AND ");
                strCardTypeSql.append("(card_number3 is null or trim(card_number3) = '"
                    + encryptCardNumber + "') AND ");
                strCardTypeSql.append("(card_number4 is null or trim(card_number4) = '"
                    + encryptCardNumber + "') AND ");
                strCardTypeSql.append("(card_number5 is null or trim(card_number5) = '"
                    + encryptCardNumber + "'))");
            } else {
                // 기타 제외
                String encryptCardNumber = CryptoUtility.encrypt(ReceiptDatabaseController.RECEIPT_DB_KEY,
                    "");
                // The remaining entry builds a condition that tests each of the five card-number
                // columns for a non-null value different from the encrypted empty string.
                strCardTypeSql.append(" and (");
                strCardTypeSql.append("(card_number1 is not null and trim(card_number1) != '"
                    + encryptCardNumber + "') || ");
                strCardTypeSql.append("(card_number2 is not null and trim(card_number2) != '"
                    + encryptCardNumber + "') || ");
                strCardTypeSql.append("(card_number3 is not null and trim(card_number3) != '"
                    + encryptCardNumber + "') || ");
                strCardTypeSql.append("(card_number4 is not null and trim(card_number4) != '"
                    + encryptCardNumber + "') || ");
                strCardTypeSql.append("(card_number5 is not null and trim(card_number5) != '"
                    + encryptCardNumber + "'))");
            }
        }
        // 날짜
        ReceiptDbData[] listGroup = mReceiptDbController.select(new String[] {
            "count()", "sum(cost)", "date(rev_date)"
        }, "strftime(\"%Y-%m\", rev_date) = '"
            + getFormattedDate(mSpinerDate.getText().toString(), "%d-%02d") + "'" + strCardTypeSql.toString()
            + strGroupTypeSql.toString(), "date(rev_date)", "rev_date DESC");

        // listGroup holds one row per day of the chosen month, newest first, with the day's
        // receipt count and cost sum; the month text comes from the drop-down through
        // getFormattedDate, with both filter conditions appended.
        int localCount = 0;
        long localCost = 0;

        for (int i = 0; i < listGroup.length; i++) {
            Map<String, String> m = listGroup[i].getReceiptData();
            Iterator<String> iter = m.keySet().iterator();
            GroupEntity ge = new GroupEntity();
            while (iter.hasNext()) {
                String key = iter.next();
                String val = m.get(key);

                if (key.equalsIgnoreCase("count()")) {
                    // Count
                    localCount = localCount + Integer.parseInt(val);
                    if (localCount == 0) {
                        mHasNoDataLayout.setVisibility(View.VISIBLE);
                    } else {
                        mHasNoDataLayout.setVisibility(View.INVISIBLE);
                    }
                } else if (key.equalsIgnoreCase("sum(cost)")) {
                    // 합계
                    localCost = localCost + Long.parseLong(val);
                    // The day's total label uses that day's raw sum, while localCost keeps the
                    // month total for the footer.
                    ge.TotalCost = getString(R.string.msg_total_price) + " " + StringUtility.convertPriceFormat(String.valueOf(val));
                } else if (key.equalsIgnoreCase("date(rev_date)")) {
                    // 날짜 ( 그룹 화 날짜 )
                    ge.Name = DateUtility.formatDate(val.replaceAll("-", ""), "yyyy.MM.dd", true);

                    // 영수증
                    ReceiptDbData[] listItem = mReceiptDbController.select(new String[] {
                        "rowid", "group_kind", "title", "cost", "payment", "rev_date"
                    }, "date(rev_date) = '" + val + "'" + strCardTypeSql.toString()
                        + strGroupTypeSql.toString(), null, "rev_date DESC");
                    // Items of each day come from a second query with the same filters, newest
                    // first; title, group kind and payment are stored encrypted and decrypted
                    // here, while cost is formatted as a price.
                    GroupEntity.GroupItemEntity gi;
                    for (int j = 0; j < listItem.length; j++) {
                        Map<String, String> tmpM = listItem[j].getReceiptData();
                        Iterator<String> tmpIter = tmpM.keySet().iterator();
                        gi = ge.new GroupItemEntity();
                        // Every item built here gets Type 1.
                        gi.Type = 1;
                        while (tmpIter.hasNext()) {
                            String tmpKey = tmpIter.next();
                            String tmpVal = tmpM.get(tmpKey);

                            if (tmpKey.equalsIgnoreCase("group_kind")) {
                                String groupKind = CryptoUtility.decrypt(
                                    ReceiptDatabaseController.RECEIPT_DB_KEY, tmpVal);
                                Logger.infoLogWriter("복호화 >>>>>> " + groupKind);
                                gi.Group = groupKind;
                            } else if (tmpKey.equalsIgnoreCase("rowid")) {
                                gi.rowid = tmpVal;
                            } else if (tmpKey.equalsIgnoreCase("title")) {
                                gi.Name = CryptoUtility.decrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, tmpVal);
                            } else if (tmpKey.equalsIgnoreCase("cost")) {
                                gi.Payment = StringUtility.convertPriceFormat(tmpVal);
                            } else if (tmpKey.equalsIgnoreCase("payment")) {
                                Logger.infoLogWriter("결제방식 >>>>>> "
                                    + CryptoUtility.decrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, tmpVal));
                                gi.Location = CryptoUtility.decrypt(
                                    ReceiptDatabaseController.RECEIPT_DB_KEY, tmpVal);
                            }
                        }
                        ge.GroupItemCollection.add(gi);
                    }
                }
            }
            // A GroupEntity is added for every row, whichever keys the row's map holds.
            mGroupCollection.add(ge);
        }
        // The calendar and the list share mGroupCollection; setDate takes the month in compact
        // year-month form, without a separator.
        mCalendarView.setEvent(mGroupCollection);
        mCalendarView.setDate(getFormattedDate(mSpinerDate.getText().toString(), "%d%02d"));

        // Count and cost totals over all day rows of the month.
        mTextViewItemCount.setText(getString(R.string.msg_total_count, localCount + ""));
        mTextViewItemTotalCost.setText(StringUtility.convertPriceFormat(String.valueOf(localCost)) + getString(R.string.msg_won));

    }

    /**
     * Reads a drop-down label of 7 or 8 characters: four year digits, one year character, a one-
     * or two-digit month and one month character. A 7-character label takes the month from index 5
     * alone, an 8-character one from indexes 5 and 6, so year Y with month 3 and format %d-%02d
     * gives Y-03. Any other length, or a parse failure, returns an empty string.
     */
    private String getFormattedDate(String date, String format) {
        String rtn = "";
        if (date != null && (date.length() == 7 || date.length() == 8)) {
            try {
                int year = Integer.valueOf(date.substring(0, 4));
                int month = 0;
                if (date.length() == 7) {
                    month = Integer.valueOf(date.substring(5, 6));
                } else {
                    month = Integer.valueOf(date.substring(5, 7));

                }
                rtn = String.format(format, year, month);
            } catch (Exception e) {
                Microlog.Error(e.getMessage());
            }
        }
        return rtn;
    }

    /**
     * Description : Delete 모드 On/Off
     */
    private void refreshDelMode(boolean bDelMode) {
        // Entering delete mode hides the parent's footer, unchecks select-all and disables delete
        // OK until something is checked; leaving hides the bar and select-all. showCheckAll then
        // shows or hides every checkbox to match.
        mIsDeleteMode = bDelMode;
        if (mIsDeleteMode) {
            mDelLayout.setVisibility(View.VISIBLE);
            mParent.mFooter.setVisible(View.GONE);
            checkSelectAll.setVisibility(View.VISIBLE);
            mBtnDelOk.setEnabled(false);
            checkSelectAll.setChecked(false);
        } else {
            mDelLayout.setVisibility(View.GONE);
            mParent.mFooter.setVisible(View.VISIBLE);
            checkSelectAll.setVisibility(View.GONE);
        }
        showCheckAll(mIsDeleteMode);
    }

    /**
     * Description : 선택된 항목 삭제
     */
    public int deleteSelectedItem() {
        // Runs from DBDeleteThread.onPreExecute. Deletes every checked item in every day group,
        // not just one group. Checked items are removed from the in-memory lists as they are
        // collected, and one DELETE per day is issued. Returns the number of items removed.
        int count = 0;
        Iterator<GroupEntity> itr = mGroupCollection.iterator();
        while (itr.hasNext()) {
            GroupEntity ge = itr.next();
            if (ge != null) {
                Iterator<GroupEntity.GroupItemEntity> itrSub = ge.GroupItemCollection.iterator();
                // Collects the rowids of one day's checked items into a single WHERE clause, so
                // each day costs one DELETE.
                StringBuffer sb = new StringBuffer();
                while (itrSub.hasNext()) {
                    GroupEntity.GroupItemEntity gi = itrSub.next();
                    if (gi.bChecked) {
                        count++;
                        // Removing through the iterator keeps the loop valid while the list
                        // shrinks.
                        itrSub.remove();
                        sb.append("rowid='").append(gi.rowid).append("'")
                            .append(" OR ");
                    }
                }
                if (!TextUtils.isEmpty(sb)) {
                    // Trims the trailing separator: for rowid='5' OR , end is 12 and start is 9,
                    // so characters 9 to 11 are removed and rowid='5' with one trailing space
                    // remains.
                    final int end = sb.length() - 1;
                    int start = end - (" OR ".length() - 1);
                    sb.delete(start, end);

                    String where = sb.toString();
                    mReceiptDbController.delete(where);
                }
            }
        }

        // Days whose items were all removed stay in the collection until prepareResource rebuilds
        // it.
        return count;
    }

    private void doItemClick(int position, View v) {
        // Resets the arrow icon of the drop-down that was chosen from, matched by view id.
        switch (v.getId()) {
            case R.id.receipt_main_spin_type_group:
                mSpinerGroupType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_drop_down, 0);
                break;
            case R.id.receipt_main_spin_type:
                mSpinerCardType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_drop_down, 0);
                break;
            case R.id.receipt_main_spin_date:
                mSpinerDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_drop_down, 0);
                break;
        }
    }

    private void doClick(View v) {
        // A click on an open drop-down closes it and resets its arrow; otherwise the drop-down
        // gets a fresh adapter over its full entry array and is opened.
        switch (v.getId()) {
            case R.id.receipt_main_spin_type_group:
                if (mSpinerGroupType.isPopupShowing()) {
                    Logger.infoLogWriter("if");
                    mSpinerGroupType.dismissDropDown();
                    mSpinerGroupType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_drop_down, 0);
                    return;
                }
                Logger.infoLogWriter("else");
                // Group entries are read from the resource again rather than taken from mArrGroup.
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(ReceiptActivity.this,
                    R.layout.item_dropdown_point_month, getResources().getStringArray(R.array.array_select_group));
                mSpinerGroupType.setAdapter(adapter);
                mSpinerGroupType.showDropDown();
                break;
            case R.id.receipt_main_spin_type:
                if (mSpinerCardType.isPopupShowing()) {
                    mSpinerCardType.dismissDropDown();
                    mSpinerCardType.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_drop_down, 0);
                    return;
                }
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(ReceiptActivity.this,
                    R.layout.item_dropdown_point_month, mArrCard);
                mSpinerCardType.setAdapter(adapter1);
                mSpinerCardType.showDropDown();
                break;
            case R.id.receipt_main_spin_date:
                if (mSpinerDate.isPopupShowing()) {
                    mSpinerDate.dismissDropDown();
                    mSpinerDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.co_drop_down, 0);
                    return;
                }
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(ReceiptActivity.this,
                    R.layout.item_dropdown_point_month, mArrDate);
                mSpinerDate.setAdapter(adapter2);
                mSpinerDate.showDropDown();
                break;
        }
    }

    /**
     * Selected group filter: 0 for all, 1 and 2 for the two encrypted group kinds; kept across
     * reloads.
     */
    protected int groupTypeSelectPos = 0;

    /**
     * Selected card filter: 0 for total, the last index for etc, any other index for the card
     * entry; kept across reloads.
     */
    protected int cardTypeSelectPos = 0;

    private View.OnClickListener mBtnDelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles delete mode; the cancel button always leaves it.
            refreshDelMode(!mIsDeleteMode);
        }
    };

    private View.OnClickListener mBtnDelOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteReceiptConfirmDialog(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false marks a list-mode delete, after which delete mode ends and the list is
                    // shown.
                    new DBDeleteThread().execute(false);
                }
            });
        }

    };

    private View.OnClickListener mBtnDelCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            refreshDelMode(false);
        }
    };

    public void showDeleteReceiptConfirmDialog(final CalendarView.DateHolder holder) {

        View.OnClickListener okListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every check first so only this day is deleted, then checks all items of
                // the day's entity and starts the delete in calendar mode.
                if (holder.event != null) {
                    setCheckAll(false);
                    Iterator<GroupEntity.GroupItemEntity> itrSub = holder.event.GroupItemCollection.iterator();
                    while (itrSub.hasNext()) {
                        GroupEntity.GroupItemEntity gi = itrSub.next();
                        gi.bChecked = true;
                    }
                    new DBDeleteThread().execute(true);
                }
                // Closes the confirmation in the calendar path; the list path closes it in
                // onPostExecute.
                DialogBase.sDialog.cancel();
            }
        };

        showDeleteReceiptConfirmDialog(okListener);
    }

    public void showDeleteReceiptConfirmDialog(View.OnClickListener okListener) {
        // Shared confirmation with no and yes buttons; the caller's listener decides what yes
        // does.
        String msg = getString(R.string.msg_delete_receipt_confirm);
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogBase.sDialog.cancel();
            }
        };
        DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_delete), msg);
        resultDlg.createDialog2Button(this, true, getString(R.string.msg_no), cancelListener,
            getString(R.string.msg_yes), okListener);
    }

    /**
     * Description: DB 삭제 Thread
     */
    private class DBDeleteThread extends AsyncTask<Boolean, Integer, Integer> {

        /**
         * True when started from a calendar day; chooses how onPostExecute updates the screen.
         */
        private boolean isCalendarModeDelete;

        /**
         * Count removed in onPreExecute and returned unchanged by doInBackground.
         */
        private int mDeletedCount;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(ReceiptActivity.this, true);
            // The delete runs here, on the main thread, before doInBackground starts.
            mDeletedCount = deleteSelectedItem();
            mExpandableAdapter.notifyDataSetChanged();
        }

        @Override
        protected Integer doInBackground(Boolean... params) {
            isCalendarModeDelete = params[0];
            // mGroupCollection was changed on the main thread in onPreExecute. onPostExecute then
            // reloads it on the main thread.
            int count = mDeletedCount;
            return count;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // 리스트 화면 , 캘린더 화면 두개를 업데이트 해야 한다.
            prepareResource();

            showLoading(ReceiptActivity.this, false);
            if (isCalendarModeDelete) {

                // Calendar mode stays on the calendar and only shows how many receipts were
                // deleted.
                mExpandableAdapter.notifyDataSetChanged();
                String message = getString(R.string.msg_receipt_deleted, result + "");
                Toast.makeText(ReceiptActivity.this, message, Toast.LENGTH_SHORT).show();

            } else {

                // List mode leaves delete mode, redraws the list and closes the confirmation
                // dialog.
                refreshDelMode(false);
                showListUI();
                String message = getString(R.string.msg_receipt_deleted, result + "");
                Toast.makeText(ReceiptActivity.this, message, Toast.LENGTH_SHORT).show();
                DialogBase.sDialog.cancel();
            }

        }
    }

    private void restoreReceiptDone() {
        // The loading indicator closes 2000 ms later, while the data is reloaded and the adapter
        // rebuilt right away.
        mExpandableListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                showLoading(ReceiptActivity.this, false);
            }
        }, 2000);
        prepareResource();
        initPage();
    }

    private void sendReceiptEvent() {
        // Uses the positions stored by the child click or the calendar day click, reads the
        // receipt's stored texts by rowid and takes the first row.
        GroupEntity ge = mGroupCollection.get(mLastGroupPosition);
        GroupEntity.GroupItemEntity gi = ge.GroupItemCollection.get(mLastChaildPosition);
        // Table ( trn_data, trn_header )의 string type data select
        ReceiptDbData[] listItem = mReceiptDbController.select(new String[] {
            "trn_data", "trn_header"
        }, "rowid = '" + gi.rowid + "'", null);
        Map<String, String> m = listItem[0].getReceiptData();
        Iterator<String> iter = m.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            if (key.equalsIgnoreCase("trn_data")) {
                // Both texts are stored encrypted; the decrypted values stay in fields for
                // moveReceipt.
                mTrnData = CryptoUtility.decrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, m.get(key));
            } else if (key.equalsIgnoreCase("trn_header")) {
                mTrnHeader = CryptoUtility.decrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, m.get(key));
            }
        }

        // 거래 데이터가 없으면 NFC 결제 이력으로 보고 Header를 파싱한다.
        if (mTrnData.isEmpty()) {
            // NFC 결제 이력일 경우
            try {
                // The header is parsed from its EUC-KR bytes; a null result closes the loading
                // indicator and opens nothing.
                mReceipt = ReceiptUtilNFC.parseReceiptData(mTrnHeader.getBytes("EUC-KR"));
                if (mReceipt != null) {
                    sendGetEventPacket(mReceipt);
                } else {
                    showLoading(ReceiptActivity.this, false);
                }
            } catch (UnsupportedEncodingException e) {
                Microlog.Error(e.getMessage());
            }

        } else {
            // 그 외 결제 이력일 경우
            try {
                // Otherwise the transaction text is parsed the same way, and its identifiers drive
                // the event request.
                mReceipt = ReceiptUtil.parseReceiptData(mTrnData.getBytes("EUC-KR"));
                sendGetEventPacket(mReceipt);
            } catch (UnsupportedEncodingException e) {
                Microlog.Error(e.getMessage());
            }
        }
    }

    private void setDeleteModeUI(int groupPosition, int childPositionPos) {
        // Toggles one item; a group counts as checked only when all its items are, so checking the
        // second of two items sets the group, and unchecking any item clears both the group and
        // select-all.
        GroupEntity group = mGroupCollection.get(groupPosition);
        GroupEntity.GroupItemEntity child = group.GroupItemCollection.get(childPositionPos);
        child.bChecked = !child.bChecked;
        if (child.bChecked) {
            group.bChecked = isAllChildChecked(group.GroupItemCollection);
            checkSelectAll.setChecked(isAllGroupChecked());
            mBtnDelOk.setEnabled(true);
        } else {
            group.bChecked = false;
            checkSelectAll.setChecked(false);
            // Delete OK stays enabled while any item in any group is checked.
            mBtnDelOk.setEnabled(isAnythingChecked());
        }
        mExpandableAdapter.notifyDataSetChanged();
    }

    private void moveReceipt() {
        // The header path is taken when the transaction text is empty and opens the detail only if
        // the header parsed; it passes the header as transFulltext, the other path passes the
        // transaction text.
        if (mTrnData.isEmpty()) {
            if (mReceipt != null) {
                showLoading(ReceiptActivity.this, false);
                // 영수증보기 화면 호출
                Bundle data = new Bundle();
                ResponseParcel tmp = new ResponseParcel();
                tmp.setPrameter("transFulltext", mTrnHeader);
                data.putParcelable("ResponseParcel", tmp);
                data.putBoolean("isShowAni", false);

                data.putStringArray("eventId", mEventID);
                data.putStringArray("eventTitle", mEventTitle);
                data.putStringArray("eventOpenDate", mEventOpenDate);
                data.putStringArray("eventCloseDate", mEventCloseDate);
                data.putStringArray("eventUrl", mEventUrl);
                data.putStringArray("eventJoinFlag", mJoined);
                // Set before starting, so a further code 116 reply is ignored until the detail
                // screen returns.
                isDetailShowing = true;
                startActivityForResult(
                    AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(),
                        145, data), MOVE_RECEIPT_DETAIL);
            }
        } else {
            showLoading(ReceiptActivity.this, false);
            // 영수증보기 화면 호출
            Bundle data = new Bundle();
            ResponseParcel tmp = new ResponseParcel();
            tmp.setPrameter("transFulltext", mTrnData);
            data.putParcelable("ResponseParcel", tmp);
            data.putBoolean("isShowAni", false);

            data.putStringArray("eventId", mEventID);
            data.putStringArray("eventTitle", mEventTitle);
            data.putStringArray("eventOpenDate", mEventOpenDate);
            data.putStringArray("eventCloseDate", mEventCloseDate);
            data.putStringArray("eventUrl", mEventUrl);

            data.putStringArray("eventJoinFlag", mJoined);
            isDetailShowing = true;
            startActivityForResult(
                AppDefinition.ActivityInfo.getNextActivityIntent(getApplicationContext(),
                    145, data), MOVE_RECEIPT_DETAIL);
        }
    }

    @Override
    protected boolean handlingSequence(int trCode, Bundle m_Bundle) {
        boolean bResult = false;
        // Responses carry their data as named columns of strings, read by index.
        ResponseParcel response = m_Bundle.getParcelable("responseMessage");
        Map<String, ArrayList<String>> map = response.getDataResources();

        Logger.infoLogWriter("trCode >>>>>> " + trCode);
        switch (trCode) {
            // A restore page: its row count, taken from the no column, goes to DBInsertThread,
            // which saves the rows and then requests the next page or month; the loading indicator
            // stays up meanwhile.
            case 111:
                int cnt = map.get("no").size();
                new DBInsertThread(m_Bundle).execute(cnt);
                bResult = true;
                break;
            case 116:
                // Event reply for an opened receipt: columns eventId, title, openDate, closeDate,
                // contents and joinFlg are trimmed into parallel arrays sized by the no column,
                // then the detail screen opens. The reply is ignored while a detail screen is
                // showing.
                if (!isDetailShowing) {
                    int size = map.get("no").size();
                    String[] eventId = new String[size];
                    String[] title = new String[size];
                    String[] openDate = new String[size];
                    String[] closeDate = new String[size];
                    String[] url = new String[size];
                    String[] joinFlag = new String[size];

                    for (int x = 0; x < size; x++) {
                        eventId[x] = map.get("eventId").get(x).trim();
                        title[x] = map.get("title").get(x).trim();
                        openDate[x] = map.get("openDate").get(x).trim();
                        closeDate[x] = map.get("closeDate").get(x)
                            .trim();
                        url[x] = map.get("contents").get(x).trim();

                        joinFlag[x] = map.get("joinFlg").get(x)
                            .trim();
                    }
                    showLoading(ReceiptActivity.this, false);

                    moveReceiptDetailView(eventId, title, openDate, closeDate, url, joinFlag);
                }

                bResult = true;

                break;
            // Code 102 and unknown codes only close the loading indicator; unknown codes return
            // false.
            case 102:
                showLoading(ReceiptActivity.this, false);
                bResult = true;
                break;
            default:
                showLoading(ReceiptActivity.this, false);
                break;
        }
        return bResult;
    }

    /**
     * No setup here; fields are set in onCreate.
     */
    public ReceiptActivity() {

    }

    @Override
    public String getImplClassName() {
        return NAME;
    }

    /**
     * Does nothing on this screen.
     */
    @Override
    public void showAppletProgress(boolean isShow) {

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
    }

    /**
     * Always returns false.
     */
    @Override
    public boolean backPrevState(Bundle m_Bundle) {
        return false;
    }

    @Override
    protected void handlingPasswordReturn(int type, int result) {

        // Only type 8, the restore password, opens the month picker as dialogType 0; result is not
        // read here.
        switch (type) {
            case 8:
                Intent intent = new Intent(this, DialogActivity.class);
                intent.putExtra("dialogType", 0);
                startActivityForResult(intent, SELECT_RESTORE_MONTH_ACTIVITY_ID);
                overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    public void restoreReceiptSelectedMonth() {
        showLoading(ReceiptActivity.this, true);
        // Starts the first page, indexes 1 to IDX_INCREASE, of mRestoreSelectedMonth with that
        // month as both range ends; the reply comes back to handlingSequence as code 111.
        mRestoreFromIdx = 1;
        mRestoreToIdx = IDX_INCREASE;
        addNetTask(111,
            mNetOperator.getStartServiceSS011(mRestoreSelectedMonth, mRestoreSelectedMonth,
                String.valueOf(mRestoreFromIdx), String.valueOf(mRestoreToIdx)));
        startNetTask();
    }

    private class DBInsertThread extends AsyncTask<Integer, Integer, Integer> {

        /**
         * Reply bundle of one restore page; its responseMessage parcel holds the rows.
         */
        private final Bundle mBundle;

        public DBInsertThread(Bundle m_Bundle) {
            mBundle = m_Bundle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Logger.infoLogWriter("cnt > 0");
            // Shows which month is being restored.
            showLoadingCaption(mRestoreSelectedMonth + getString(R.string.msg_restore_now));
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            int rcvCnt = params[0];
            ResponseParcel response = (ResponseParcel) mBundle.getParcelable("responseMessage");
            // Saving runs off the main thread; the value returned is the received row count, not
            // the saved count, so paging depends on what was sent.
            int saveCnt = MultiTranAndSave(response);
            restoredCount += saveCnt;
            return rcvCnt;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);

            // 받은 건수가 한 페이지보다 적으면 다음 월로 넘어가고, 아니면 다음 페이지를 요청한다.
            if (result.intValue() < IDX_INCREASE) {
                // A month with 250 rows is fetched as 1 to 100 and 101 to 200, each full, then 201
                // to 300 with 50 rows, which ends the month; exactly 100 rows needs one more
                // request that returns 0.
                Logger.infoLogWriter("cnt == 0");
                // Takes the next unblanked month and starts its first page; returning here leaves
                // the final toast for after the last month.
                for (int i = 0; i < mRestoreMonthArry.length; i++) {
                    if (!mRestoreMonthArry[i].isEmpty()) {
                        mRestoreSelectedMonth = mRestoreMonthArry[i];
                        mRestoreMonthArry[i] = "";
                        showLoadingCaption(mRestoreSelectedMonth + getString(R.string.msg_restore_now));

                        mRestoreFromIdx = 1;
                        mRestoreToIdx = IDX_INCREASE;
                        addNetTask(
                            111,
                            mNetOperator.getStartServiceSS011(mRestoreSelectedMonth, mRestoreSelectedMonth,
                                String.valueOf(mRestoreFromIdx), String.valueOf(mRestoreToIdx)));
                        startNetTask();
                        return;
                    }
                }

                // All months are done: shows the total saved and reloads the screen.
                Toast.makeText(ReceiptActivity.this, getString(R.string.msg_receipt_restored_now, restoredCount),
                    Toast.LENGTH_SHORT).show();
                restoreReceiptDone();
            } else {
                // A full page moves both bounds up by IDX_INCREASE for the same month.
                mRestoreFromIdx += IDX_INCREASE;
                mRestoreToIdx += IDX_INCREASE;
                addNetTask(111,
                    mNetOperator.getStartServiceSS011(mRestoreSelectedMonth, mRestoreSelectedMonth,
                        String.valueOf(mRestoreFromIdx), String.valueOf(mRestoreToIdx)));
                startNetTask();
            }
        }
    }

    private int MultiTranAndSave(Parcelable responseParcel) {
        // Counts only rows that were saved.
        int retVal = 0;
        Map<String, ArrayList<String>> map = ((ResponseParcel) responseParcel).getDataResources();

        // Every column is read at the same index, so each column needs at least as many entries as
        // no.
        int count = map.get("no").size();

        for (int i = 0; i < count; i++) {
            // 거래성 변수 값 설정
            Receipt receipt = new Receipt();

            // The fields are read only when the groupKind column has entries.
            if (map.get("groupKind").size() > 0) {
                receipt.setSendDate(map.get("sendDate").get(i));
                receipt.setSendTime(map.get("sendTime").get(i));
                receipt.setFirstItem(
                    map.get("firstItem").get(i));

                receipt.setStoreNo(map.get("storeNo").get(i));
                receipt.setCardAmt(map.get("cardAmt").get(i));
                receipt.setCashAmt(map.get("cashAmt").get(i));
                receipt.setGiftcardAmt(
                    map.get("giftcardAmt").get(i));

                receipt.setCardNo1(map.get("cardNo1").get(i));
                receipt.setCardNo2(map.get("cardNo2").get(i));
                receipt.setCardNo3(map.get("cardNo3").get(i));
                receipt.setCardNo4(map.get("cardNo4").get(i));
                receipt.setCardNo5(map.get("cardNo5").get(i));
                receipt.setTotalAmt(map.get("totalAmt").get(i));

                receipt.setGroupKind(map.get("groupKind").get(i));
                receipt.setStoreNo(map.get("storeNo").get(i));
                receipt.setPosNo(map.get("posNo").get(i));
                receipt.setTranNo(map.get("tranNo").get(i));
            }

            String tranMsg = map.get("transFulltext").get(i);
            // A row is skipped when any required field or its full text is empty.
            if (receipt.getGroupKind().length() <= 0 || receipt.getStoreNo().length() <= 0
                || receipt.getPosNo().length() <= 0 || receipt.getTranNo().length() <= 0
                || receipt.getSendDate().length() <= 0
                || receipt.getSendTime().length() <= 0
                || receipt.getTotalAmt().length() <= 0 || receipt.getCashAmt().length() <= 0
                || receipt.getCardAmt().length() <= 0
                || receipt.getGiftcardAmt().length() <= 0
                || receipt.getFirstItem().length() <= 0 || tranMsg.length() <= 0) {
                continue;
            }

            // rev_date is keyed on the sale's sysDate and sysTime, as the detail, TranFinder and the
            // dedupe use them; they are in the full text only.
            Receipt tran = ReceiptUtil.parseReceiptData(tranMsg.getBytes(Charset.forName("EUC-KR")));
            // sysDate and sysTime come from parsing the full text as EUC-KR; the receipt is then
            // saved with an empty second argument and the full text.
            receipt.setSysDate(tran.getSysDate());
            receipt.setSysTime(tran.getSysTime());
            ReceiptDatabaseController.saveTranData(receipt, "", tranMsg);
            retVal++;
        }

        return retVal;
    }

    private void sendGetEventPacket(Receipt receipt) {
        // Queues code 116 with the 16-digit membership number and the receipt's group kind, store,
        // POS, transaction number and sale date; handlingSequence handles the reply.
        showLoading(ReceiptActivity.this, true);
        addNetTask(
            116,
            mNetOperator.getStartServiceSS016(mUserDataMgr.getMembership16digit(),
                receipt.getGroupKind(), receipt.getStoreNo(), receipt.getPosNo(),
                receipt.getTranNo(), receipt.getSaleDate()));
        startNetTask();
    }

}
