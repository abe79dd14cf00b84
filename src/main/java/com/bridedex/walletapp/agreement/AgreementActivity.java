/*
 * Shows the terms a user must accept, adds one group per agreement item to a container, and sends
 * the accepted items to the server before closing. onResume reads the intent once to pick the
 * mode: in view mode every item is shown read-only and back closes at once, while otherwise only
 * items whose flag is N are added and the user must confirm. The agree-all checkbox and each item
 * checkbox drive each other through two listeners and the shared bAgreeAllChkUpdate flag. Pressing
 * OK checks that all item boxes are ticked when there is more than one item, asks for
 * confirmation, then queues network task 104. The reply to that task in handlingSequence calls
 * LoginActivity.StartUsimServiceAndAddC2DM and closes the screen.
 */
package com.bridedex.walletapp.agreement;

import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.DynamicLayoutManager;
import com.bridedex.walletapp.manager.DynamicLayoutManager.AgreementItem;
import com.bridedex.walletapp.view.dialog.DialogExit;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;

import java.util.ArrayList;
import java.util.Iterator;

public class AgreementActivity extends IActivityCommon {
    public static final String NAME = "AgreementActivity";

    private LinearLayout mAgreementDynamicLayout = null;

    private CheckBox mChkAgreeAll = null;
    private TextView mTxtAgreeAll = null;
    private Button mBtnAgreeOK = null;
    private Button mBtnAgreeCancel = null;

    /**
     * Every loop below skips items whose mChkAgree is null, so such items take part in neither the
     * agree-all logic nor the list that is sent.
     */
    private ArrayList<DynamicLayoutManager.AgreementItem> mItems = null;

    /**
     * Set to false while an item checkbox is driving the agree-all box, so that an uncheck caused
     * by one item does not clear the others; the agree-all listener sets it back to true.
     */
    boolean bAgreeAllChkUpdate = false;

    /**
     * Milliseconds after a first back press during which a second back press exits the app.
     */
    private final int RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME = 2000;
    private boolean mEnableExit = false;
    /**
     * Read from the viewMode extra; when true, only the terms text is shown, with no checkboxes or
     * buttons.
     */
    private boolean mIsViewMode = false;

    private LinearLayout mAgreeLayout = null;
    private LinearLayout mAgreeallLayout = null;
    private LinearLayout mBtnLayout = null;
    private TextView mTxtAgreeTitle = null;
    /**
     * True whenever the item count is not exactly one, including an empty list. It decides whether
     * the agree-all row and item checkboxes are shown and whether OK requires every box to be
     * ticked.
     */
    private boolean mIsMultiAgree = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.agreement);

        mAgreeLayout = (LinearLayout) findViewById(R.id.login_layout_agreement);

        mAgreementDynamicLayout = new LinearLayout(this);

        mChkAgreeAll = (CheckBox) findViewById(R.id.login_checkbox_agree_all);
        mTxtAgreeAll = (TextView) findViewById(R.id.login_txt_agree_all);
        mBtnAgreeOK = (Button) findViewById(R.id.login_btn_agree_ok);
        mBtnAgreeCancel = (Button) findViewById(R.id.login_btn_agree_cancel);

        mChkAgreeAll.setOnCheckedChangeListener(mChkAgreeAllCheckedListener);

        mTxtAgreeAll.setOnClickListener(mTxtAgreeAllClickListener);

        mBtnAgreeOK.setOnClickListener(mBtnAgreeOKClickListener);

        mBtnAgreeCancel.setOnClickListener(mBtnAgreeCancelClickListener);

        // Reassigns the container to the layout's dynamic area, where onResume adds the agreement
        // groups.
        mAgreementDynamicLayout = (LinearLayout) findViewById(R.id.login_dynamic_area);

        mItems = getAgreementItems();

        mTxtAgreeTitle = (TextView) findViewById(R.id.txtAgreeTitle);
        mAgreeallLayout = (LinearLayout) findViewById(R.id.Layout_login_agree_all);
        mBtnLayout = (LinearLayout) findViewById(R.id.Layout_login_btn);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // setIntent(null) at the end means a later onResume gets no intent and does not add the
        // groups a second time.
        Intent intent = getIntent();
        if (intent != null) {
            intent.getBundleExtra("activityData");
            mIsViewMode = intent.getBooleanExtra("viewMode", false);

            DynamicLayoutManager mDynamicLayoutMgr = DynamicLayoutManager.getInstance(this);

            Iterator<AgreementItem> itr = mItems.iterator();

            // A single item gets no agree-all row, while two or more items make the screen
            // multi-agree.
            if (mItems.size() == 1) mIsMultiAgree = false;
            else mIsMultiAgree = true;

            while (itr.hasNext()) {
                AgreementItem val = itr.next();
                // Outside view mode, only items not yet agreed (flag N, in any case) get a group;
                // in view mode every item is shown.
                if (!mIsViewMode) {
                    if (val.mAgreeFlg.equalsIgnoreCase("N")) {
                        mDynamicLayoutMgr.AddDynamicAgreeGroup(val,
                                mAgreementDynamicLayout, mChkAgreeCheckedListener,
                                mBtnAgreeClickListener, mItems.size());
                    }
                } else {
                    mDynamicLayoutMgr.AddDynamicAgreeGroup(val,
                            mAgreementDynamicLayout, mChkAgreeCheckedListener,
                            mBtnAgreeClickListener, mItems.size());

                }
            }

            changeViewMode(mIsViewMode);
        }
        setIntent(null);

        super.onResume();
    }

    /**
     * @brief 약관보기에서는 바로 닫고, 그 외에는 뒤로가기를 한번 더 눌러야 종료한다
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = true;

        // Outside view mode, the first back press only shows a toast and arms mEnableExit, and a
        // second press within 2000 ms calls appFinish. In view mode, back finishes this screen at
        // once.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!mIsViewMode) {
                if (mEnableExit) {
                    IActivityCommon.appFinish(this);
                } else {
                    Toast.makeText(this, getString(R.string.msg_back_to_exit), Toast.LENGTH_SHORT).show();
                    mEnableExit = true;

                    // Posted on a view so the reset runs on the UI thread after the delay,
                    // disarming the exit if no second press came.
                    mAgreeLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mEnableExit = false;
                        }
                    }, RESTORE_DISABLE_EXIT_FLAG_DELAYED_TIME);
                }
            } else finish();
        } else {
            // Keys other than back go to the default handling, and its result is returned.
            retVal = super.onKeyDown(keyCode, event);
        }

        return retVal;
    }

    private void changeViewMode(boolean isViewMode) {

        Iterator<AgreementItem> itr = mItems.iterator();

        if (isViewMode) {                                   // 약관보기에서만, 약관내용만 표시한다. (제목과, 동의하기 버튼들 전부 미표시)
            mTxtAgreeTitle.setVisibility(View.GONE);
            mAgreeallLayout.setVisibility(View.GONE);   // 전체동의는 멀티동의일경우에만
            mBtnLayout.setVisibility(View.GONE);        // 단일동의를 보기할 경우에도 표시되어서는 안됨
            while (itr.hasNext()) {
                AgreementItem val = itr.next();
                // Only the checkbox is tested, so mTxtAgree must be non-null whenever mChkAgree
                // is.
                if (val.mChkAgree != null) {
                    val.mTxtAgree.setVisibility(View.GONE);
                    val.mChkAgree.setVisibility(View.GONE);
                }

            }
        } else {
            // Outside view mode, the agree-all row and each item's checkbox and label appear only
            // for multiple items; a single item is agreed through the OK button alone.
            int displayFlag = View.GONE;
            if (mIsMultiAgree) displayFlag = View.VISIBLE;

            mTxtAgreeTitle.setVisibility(View.VISIBLE);
            mAgreeallLayout.setVisibility(displayFlag);
            mBtnLayout.setVisibility(View.VISIBLE);
            while (itr.hasNext()) {
                AgreementItem val = itr.next();
                if (val.mChkAgree != null) {
                    val.mTxtAgree.setVisibility(displayFlag);
                    val.mChkAgree.setVisibility(displayFlag);
                }

            }
        }
    }

    /**
     * 상세약관을 스크롤팝업으로 보여준다
     */
    private void popupDetailAgreement(String memo, String title) {

        DialogPopup popupDlg = new DialogPopup(title, memo);
        popupDlg.createScrollDialog(AgreementActivity.this, false);

    }

    OnCheckedChangeListener mChkAgreeAllCheckedListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            Iterator<AgreementItem> itr = mItems.iterator();

            // Checking agree-all ticks every item box, and each tick also fires
            // mChkAgreeCheckedListener, which refreshes the agree-all box.
            if (isChecked) {
                while (itr.hasNext()) {
                    AgreementItem val = itr.next();
                    if (val.mChkAgree != null) {
                        val.mChkAgree.setChecked(true);
                    }
                }

            } else {
                // Unchecking clears the item boxes only when the change was made on agree-all
                // itself. When it came from updateChkAgreeAll after one item was cleared, the flag
                // is false and the other items keep their state.
                if (bAgreeAllChkUpdate) {
                    while (itr.hasNext()) {
                        AgreementItem val = itr.next();
                        if (val.mChkAgree != null) {
                            val.mChkAgree.setChecked(false);
                        }
                    }
                }
            }

            if (isChecked) {
                mChkAgreeAll.setButtonDrawable(R.drawable.cbox_sel);
            } else {
                mChkAgreeAll.setButtonDrawable(R.drawable.cbox_nor);
            }

            // Restores the flag so the next toggle of agree-all is treated as made on agree-all
            // directly.
            bAgreeAllChkUpdate = true;

        }
    };


    OnClickListener mTxtAgreeAllClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // Tapping the label toggles the checkbox, which fires mChkAgreeAllCheckedListener.
            mChkAgreeAll.setChecked(!mChkAgreeAll.isChecked());

        }
    };

    OnClickListener mBtnAgreeOKClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // With several items every box must be ticked before confirming, while a single item
            // goes straight to the confirmation dialog.
            if (mIsMultiAgree) {
                boolean bPass = true;

                // 모든 약관이 체크되었는지 확인한다.
                Iterator<AgreementItem> itr = mItems.iterator();

                while (itr.hasNext()) {
                    AgreementItem val = itr.next();
                    if (val.mChkAgree != null) {
                        if (!val.mChkAgree.isChecked()) {
                            bPass = false;
                            break;
                        }
                    }
                }

                if (!bPass) {

                    DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_accept_terms),
                            getString(R.string.msg_accept_terms_detail));

                    // The listener only dismisses the notice, so the user stays on this screen to
                    // tick the remaining boxes.
                    resultDlg.createDialog2Button(AgreementActivity.this, false, "", new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            resultDlg.getDialog().dismiss();
                        }
                    });


                } else {
                    showAgreementDialog();
                }
            } else {
                showAgreementDialog();
            }
        }
    };

    OnClickListener mBtnAgreeCancelClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            finish();

        }
    };

    OnClickListener mBtnAgreeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {

            // The clicked view's text becomes the popup body and its tag becomes the title; the
            // tag must be set, because toString is called on it.
            popupDetailAgreement(((TextView) v).getText().toString(), ((TextView) v).getTag().toString());
        }
    };

    OnCheckedChangeListener mChkAgreeCheckedListener = new OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            if (isChecked) {
                buttonView.setButtonDrawable(R.drawable.cbox_sel);
            } else {
                buttonView.setButtonDrawable(R.drawable.cbox_nor);
            }

            // Cleared before updateChkAgreeAll so that an agree-all uncheck triggered from here
            // does not clear the other items.
            bAgreeAllChkUpdate = false;

            updateChkAgreeAll();

        }
    };


    /**
     * Ticks agree-all only when every item with a checkbox is ticked, and once one unticked box is
     * found bCheck stays false. Items without a checkbox are ignored, so with none at all
     * agree-all is ticked.
     */
    private void updateChkAgreeAll() {


        Iterator<AgreementItem> itr = mItems.iterator();

        boolean bCheck = true;

        while (itr.hasNext()) {
            AgreementItem val = itr.next();
            if (val.mChkAgree != null) {
                if (bCheck && val.mChkAgree.isChecked()) {

                } else {
                    bCheck = false;
                }
            }
        }

        if (bCheck)
            mChkAgreeAll.setChecked(true);
        else
            mChkAgreeAll.setChecked(false);

    }

    /**
     * Builds a comma-separated list of no:seq:Y, one entry per item with a checkbox; for example,
     * items (1,3) and (2,1) give 1:3:Y,2:1:Y. Every entry carries Y whatever the box's current
     * state.
     */
    private void sendAgreementOK() {

        StringBuffer strParam = new StringBuffer();

        if (mItems != null) {
            Iterator<AgreementItem> itr = mItems.iterator();
            while (itr.hasNext()) {
                AgreementItem val = itr.next();

                if (val.mChkAgree != null) {

                    // The comma goes only between entries, so the list has no leading or trailing
                    // comma.
                    if (strParam.length() > 0)
                        strParam.append(",");
                    strParam.append(val.mNo);
                    strParam.append(":");
                    strParam.append(val.mSeq);
                    strParam.append(":");
                    strParam.append("Y");
                }
            }
        }

        // Shows loading, queues the request under code 104 and starts it; handlingSequence hides
        // the loading when code 104 comes back.
        showLoading(AgreementActivity.this, true);
        addNetTask(104, mNetOperator.getStartServiceSS004(strParam.toString()));
        startNetTask();

    }

    @Override
    protected boolean handlingSequence(int trCode, Bundle extras) {

        boolean retVal = false;

        switch (trCode) {

            // Reply to the agreement request: hides loading, calls
            // LoginActivity.StartUsimServiceAndAddC2DM and closes this screen, returning true to
            // mark the code as handled. Any other code returns false.
            case 104: {
                showLoading(AgreementActivity.this, false);

                LoginActivity.StartUsimServiceAndAddC2DM(AgreementActivity.this);
                finish();

                retVal = true;
            }
            break;

            default: {

            }
            break;
        }

        return retVal;
    }

    protected void showAgreementDialog() {

        final DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_accept_terms), getString(R.string.msg_terms_accepted));

        // Cancel and the back key both dismiss the dialog and close this screen without sending;
        // only the confirm action calls sendAgreementOK.
        resultDlg.createDialog2Button(AgreementActivity.this, true, getString(R.string.dialog_btn_cancel), new OnClickListener() {

            @Override
            public void onClick(View v) {
                resultDlg.getDialog().dismiss();

                finish();

            }
        }, "", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        resultDlg.getDialog().dismiss();
                        sendAgreementOK();
                    }
                }, new OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_BACK:
                                resultDlg.getDialog().dismiss();
                                finish();
                                break;
                        }
                        // Returns false, so the key event is left unconsumed even after the screen
                        // is closed.
                        return false;
                    }
                }
        );
    }

    @Override
    public boolean backPrevState(Bundle backData) {
        return false;
    }

    @Override
    public String getImplClassName() {
        return NAME;
    }

    @Override
    protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

    }

    @Override
    public void showAppletProgress(boolean isShow) {

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuInflater mi = getMenuInflater();
        // Clears and re-inflates the menu each time it is prepared, so its items are not added
        // twice.
        menu.clear();
        mi.inflate(R.menu.menu_main, menu);


        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The exit item opens DialogExit, and the call still falls through to the default
            // handling.
            case R.id.main_exit:
                DialogExit dlgExit = new DialogExit();
                dlgExit.createDialog(this);
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
