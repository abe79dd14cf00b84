/*
 * A placeholder order-information screen inside the activity group that only inflates
 * main_order_info. Every step, back and password hook is a no-op, and its click handler ignores
 * clicks.
 */
package com.bridedex.walletapp.order;

import android.os.Bundle;
import android.view.View;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class OrderInfoActivity extends IActivityCommon implements
		View.OnClickListener {
	public static final String NAME = "OrderInfoActivity";

	public static OrderInfoActivity _inst = null;

	public ActivityGroupActivity mParent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the static _inst and takes the hosting group as parent before inflating the layout.
		_inst = this;

		mParent = (ActivityGroupActivity) getParent();

		setContentView(R.layout.main_order_info);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected boolean handlingSequence(int stepId, Bundle optionBundle) {
		return false;
	}

	@Override
	public boolean backPrevState(Bundle optionBundle) {
		return false;
	}

	@Override
	protected void handlingPasswordReturn(int inputMode, int mode) {

	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public void showAppletProgress(boolean isVisibility) {

	}

	@Override
	public void onClick(View v) {
	}

}
