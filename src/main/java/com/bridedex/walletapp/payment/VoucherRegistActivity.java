/*
 * Registers a gift voucher from a 16-digit voucher number and a 6-digit PIN typed on screen,
 * sending both to the server after they pass through PaymentActivity.translateEnc. Saving needs
 * the public key held in PaymentActivity's static publicModulus and publicExponent fields. When
 * the key is missing, the click first sends request 127 and the add request 129 only follows from
 * responseGetEncKey. On success it sets PaymentActivity.isVoucherAdded, navigates back and
 * refreshes the payment screen. Failures go out as a broadcast.
 */
package com.bridedex.walletapp.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Map;

public class VoucherRegistActivity extends IActivityCommon {
    public static final String NAME = "VoucherRegistActivity";

    /**
     * Minimum lengths, checked with "<", so longer input is accepted as well.
     */
    private static final int TEXT_LENGTH_PIN_NO = 6;
    private static final int TEXT_LENGTH_VOUCHER_NO = 16;

    private EditText inputVoucherNo;
    private EditText inputVoucherPinNo;

    /**
     * Set only when hosted inside an ActivityGroupActivity; while it stays null, back presses use
     * the default Activity behaviour.
     */
    private ActivityGroupActivity mParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_payment_regist);

        if (getParent() instanceof ActivityGroupActivity) {
            mParent = (ActivityGroupActivity) getParent();
        }

        findViews();
    }

    @Override
    public void onBackPressed() {
        // Back navigation is delegated to the group so the group's own view stack decides what is
        // shown next.
        if (mParent != null) {
            mParent.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    private void findViews() {
        inputVoucherNo = (EditText)findViewById(R.id.inputVoucherNo);
        inputVoucherPinNo = (EditText)findViewById(R.id.inputVoucherPinNo);
    }

    public void onClick(View v) {
        switch(v.getId()) {
        case R.id.btnVoucherSave:
            // The voucher number is checked first: with 15 voucher digits and a 3-digit PIN, only
            // the voucher-number popup appears.
            if (inputVoucherNo.length() < TEXT_LENGTH_VOUCHER_NO) {
                AppUtility.simpleShowPopup(this,
                    getString(R.string.gift_main_notify),
                    getString(R.string.msg_payment_input_cardno_16digit),
                    false,
                    false,
                    null);
            } else if (inputVoucherPinNo.length() < TEXT_LENGTH_PIN_NO) {
                AppUtility.simpleShowPopup(this,
                    getString(R.string.gift_main_notify),
                    getString(R.string.msg_payment_input_pin_6digit),
                    false,
                    false,
                    null);
            } else {
                // On the first save without a key, two round trips happen, 127 then 129, and the
                // loading indicator stays on across both.
                if (!isEncCodeExist()) {
                    AppUtility.hiddenKeyPad(this);
                    Bundle b = new Bundle();
                    // responseGetEncKey reads this type back and, on 4, continues with
                    // requestAddVoucher.
                    b.putInt("type", 4);
                    requestGetEncKey(b);
                } else {
                    AppUtility.hiddenKeyPad(this);
                    requestAddVoucher();
                }
            }
            break;
        case R.id.btnVoucherSaveCancel:
            AppUtility.hiddenKeyPad(this);
            onBackPressed();
            break;
        }
    }

    private void requestGetEncKey(final Bundle outState) {
        Microlog.Debug("requestGetEncKey");
        showLoading(this, true);
        addNetTask(127, mNetOperator.getStartServiceSS027(outState, true));
        startNetTask();
    }

    /**
     * Both key parts must be non-null and non-empty; one empty part counts as no key.
     */
    private boolean isEncCodeExist() {
        return PaymentActivity.publicModulus != null && PaymentActivity.publicModulus.length() > 0
                && PaymentActivity.publicExponent != null && PaymentActivity.publicExponent.length() > 0;
    }

    /**
     * Only reached once isEncCodeExist was true or responseGetEncKey has just stored both key
     * parts.
     */
    private void requestAddVoucher() {
        Microlog.Debug("requestAddVoucher");
        showLoading(this, true);

        String voucherNo = inputVoucherNo.getText().toString();
        String pinNo = inputVoucherPinNo.getText().toString();

        voucherNo = PaymentActivity.translateEnc(voucherNo);
        pinNo = PaymentActivity.translateEnc(pinNo);

        // A null outState is passed here, so a 129 response carries no type to resume.
        addNetTask(129, mNetOperator.getStartServiceSS029(
            null, true, voucherNo, pinNo));
        startNetTask();
    }

    @Override
    protected boolean handlingSequence(int iRequestScreenId, final Bundle data) {
        int trCode = data.getInt("trCode");
        int errorCode = data.getInt("errorCode");
        int errorMsgId = data.getInt("errorMsgId");
        String rtnCode = data.getString("rtnCode");
        ResponseParcel responseMessage = (ResponseParcel) data.getParcelable("responseMessage");
        Bundle outState = data.getBundle("outState");
        Map<String,ArrayList<String>> dataResources = responseMessage.getDataResources();

        boolean isEnd = false;

        // Returns true only for trCode 129; 127 and any other code return false.
        switch (trCode) {
        case 129:
            responseAddVoucher(trCode, errorCode, errorMsgId, rtnCode, outState, dataResources);
            isEnd = true;
            break;
        case 127:
            responseGetEncKey(trCode, errorCode, errorMsgId, rtnCode, outState, dataResources);
            break;
        }

        return isEnd;
    }

    private void responseAddVoucher(int trCode, int errorCode, int errorMsgId,
            String rtnCode, Bundle outState, Map<String, ArrayList<String>> dataResources) {
        // rtnCode is only examined when errorCode is 0 and errorMsgId is 200.
        if (errorCode == 0 && errorMsgId == 200) {
            if ("0000".equalsIgnoreCase(rtnCode)) {
                showLoading(this, false);
                // Static flag shared with PaymentActivity.
                PaymentActivity.isVoucherAdded = true;
                // Back runs before the check below, so getCurrentView returns the screen navigated
                // back to; when its view ID is 64, that PaymentActivity's onResume is called
                // directly.
                onBackPressed();

                if (mParent != null) {
                    ActivityGroupActivity.Node current = mParent.getCurrentView();
                    if (mParent.getCurrentView().getViewID() == 64) {
                        ((PaymentActivity) current.getCurrentView().getContext()).onResume();
                    }
                }
            } else if ("6001".equalsIgnoreCase(rtnCode)) {
                // Code 6001 gets its own voucher-not-exist popup instead of the generic broadcast.
                showLoading(this, false);
                AppUtility.simpleShowPopup(this,
                        getString(R.string.gift_main_notify),
                        getString(R.string.msg_payment_voucher_not_exist),
                        false,
                        false,
                        null);
            } else {
                sendBroadcastError(trCode, errorCode, errorMsgId, rtnCode, outState);
            }
        } else {
            // Transport-level failures send an empty rtnCode.
            sendBroadcastError(trCode, errorCode, errorMsgId, "", outState);
        }
    }

    private void responseGetEncKey(int trCode, int errorCode, int errorMsgId,
            String rtnCode, Bundle outState, Map<String, ArrayList<String>> dataResources) {
        if (errorCode == 0 &&
                errorMsgId == 200) {
            if("0000".equalsIgnoreCase(rtnCode)) {
                // Gives -1 when outState is null, so the switch below matches no case and nothing
                // is resumed.
                int type = outState == null ? -1 : outState.getInt("type");

                // A key response without modulus or publicExponent values shows the encryption
                // error popup and leaves the stored key unchanged.
                if (dataResources == null ||
                        (dataResources != null
                                && (dataResources.get("modulus").size() <= 0
                                || dataResources.get("publicExponent").size() <= 0))) {
                    showLoading(this, false);

                    AppUtility.simpleShowPopup(this,
                        getString(R.string.gift_main_notify),
                        getString(R.string.msg_server_error_encryption),
                        false,
                        false,
                        null);
                } else {
                    // Only the first value of each list is kept, and it overwrites the static key
                    // used by later saves.
                    PaymentActivity.publicModulus = dataResources.get("modulus").get(0);
                    PaymentActivity.publicExponent = dataResources.get("publicExponent").get(0);

                    switch (type) {
                        case 4:
                            requestAddVoucher();
                            break;
                    }
                }
            } else {
                sendBroadcastError(trCode, errorCode, errorMsgId, rtnCode, outState);
            }
        } else {
            sendBroadcastError(trCode, errorCode, errorMsgId, "", outState);
        }
    }

    private void sendBroadcastError(int trCode, int errorCode, int errorMsgId,
            String rtnCode, Bundle outState) {
        // Error details for trCode, codes, rtnCode and the original outState are sent as extras
        // for a receiver registered on this action.
        Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
        intent.putExtra("trCode", trCode);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("errorMsgId", errorMsgId);
        intent.putExtra("rtnCode", rtnCode);
        intent.putExtra("outState", outState);
        sendBroadcast(intent);
    }

    @Override
    protected void handlingPasswordReturn(int iEventCode, int iRtnCode) {
    }

    @Override
    public boolean backPrevState(Bundle savedState) {
        return false;
    }

    @Override
    public String getImplClassName() {
        return NAME;
    }

    @Override
    public void showAppletProgress(boolean visible) {
    }
}
