/*
 * Lets the user turn push notifications on or off with a single checkbox. Checking the box sends
 * transaction 1 with the OS version, network operator, device model, device id, registration id,
 * membership number and NFC support; unchecking it sends transaction 2 with the device id and
 * membership number. In both cases the saved setting is updated at once, and handlingSequence
 * ignores every response.
 */
package com.bridedex.walletapp.option;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class OptionPushSetupActivity extends IActivityCommon {

	public static final String NAME = "OptionPushSetupActivity";
	private CheckBox mChPushSetup = null;

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		return false;
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

	}

	@Override
	protected void onCreate(Bundle instance) {
		this.setContentView(R.layout.main_option_push_setup);

		mChPushSetup = (CheckBox) findViewById(R.id.main_option_push);

		// The box shows the saved setting; it is set before the listener is attached, so no
		// request is sent when the screen opens.
		mChPushSetup.setChecked(mUserDataMgr.isPushSet());
		mChPushSetup.setOnCheckedChangeListener(mChPushSetupListener);

		// The checkbox image is set to match the saved state, because the listener that normally
		// swaps it is not fired for the initial value.
		if (mUserDataMgr.isPushSet()) {
			mChPushSetup.setButtonDrawable(R.drawable.cbox_sel);
		} else {
			mChPushSetup.setButtonDrawable(R.drawable.cbox_nor);
		}

		super.onCreate(instance);
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	CompoundButton.OnCheckedChangeListener mChPushSetupListener = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {

			if (isChecked) {
				mChPushSetup.setButtonDrawable(R.drawable.cbox_sel);
				OptionPushSetupActivity.this.addNetTask(
						1, mNetOperator
								.getStartServicePS001(
										mAppMgr.getOsVersion(),
										mAppMgr.getNetworkOperatorName(),
										mAppMgr.getDeviceModelName(),
										mAppMgr.getDeviceID(), mUserDataMgr
												.getC2DMRegistrationID(),
										mUserDataMgr.getMembershipNumber(),
										mAppMgr.isNfcSupportedDevice(true) ? "Y"
												: "N"));
				OptionPushSetupActivity.this.startNetTask();
			} else {
				mChPushSetup.setButtonDrawable(R.drawable.cbox_nor);
				OptionPushSetupActivity.this.addNetTask(
						2, mNetOperator
								.getStartServicePS002(mAppMgr.getDeviceID(),
										mUserDataMgr.getMembershipNumber()));
				OptionPushSetupActivity.this.startNetTask();
			}

			// The saved flag follows the checkbox at once, without waiting for the server's
			// answer.
			mUserDataMgr.setPushSet(isChecked);

		}
	};

	@Override
	public void showAppletProgress(boolean isProgress) {
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle b) {
		return false;
	}

}
