/*
 * Shows a list of credit card companies inside an ActivityGroupActivity and returns the chosen
 * index to the card registration screen. onCreate wires the list view and the OK and Cancel
 * buttons. onResume reads the starting index from the launching intent and builds the company list
 * once. OK reads the selection back from CreditcardCompanys, finds CreditcardRegistActivity in the
 * parent's local activity manager, passes it the index through reflash and then asks the parent to
 * go back. Cancel only goes back.
 */
package com.bridedex.walletapp.cardmgr.creditcard;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class CreditcardSelectActivity extends IActivityCommon
{
	public static final String NAME = "CreditcardSelectActivity";

	/**
	 * Set in onCreate from getParent(), so this activity must run inside an ActivityGroupActivity;
	 * both button listeners depend on it.
	 */
	public ActivityGroupActivity mParent		= null;

	private Button mOkButton;
	private Button mCancelButton;

	private ListView mContainer;

	private CreditcardCompanys mCompanyList;

	/**
	 * Stays 0 when the bundle has no CARD_NAME_INDEX, because Bundle.getInt returns 0 for a
	 * missing key.
	 */
	private int mSelectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        mParent = (ActivityGroupActivity) getParent();

        setContentView(R.layout.main_creditcard_selector);

        mContainer = (ListView) findViewById(R.id.container);
        mContainer.setDivider(null);

        mOkButton = (Button) findViewById(R.id.btn_ok);
        mCancelButton = (Button) findViewById(R.id.btn_cancel);

        mOkButton.setOnClickListener(mOkButtonClickListener);
        mCancelButton.setOnClickListener(mCancelButtonClickListener);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

    }

	@Override
	protected void onResume()
	{
		// The company list is created only here, and only when the intent carries the
		// "activityData" bundle; the OK listener reads from it.
		Intent data = getIntent();
		if (data != null)
		{
			Bundle extras = data.getBundleExtra("activityData");

			if(extras != null){
				mSelectedIndex = extras.getInt("CARD_NAME_INDEX");

				if(mCompanyList == null){
					mCompanyList = new CreditcardCompanys(CreditcardSelectActivity.this);
					mCompanyList.init();
					mCompanyList.createCreditcardImageList(mSelectedIndex, mContainer);
				}
			}
		}

		// Clearing the intent makes later resumes skip the block above, so the list is built once
		// and the user's current pick is not reset to the launch index.
		setIntent(null);

		super.onResume();
	}

	View.OnClickListener mOkButtonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			mSelectedIndex = mCompanyList.getSelectedIndex();

			LocalActivityManager am = mParent.getLocalActivityManager();
			// The registration screen is looked up by the id it was started under in the same
			// group's LocalActivityManager.
			Activity parentActivity = am.getActivity("CreditcardRegistActivity");
			CreditcardRegistActivity cardRegist = (CreditcardRegistActivity)parentActivity;

			cardRegist.reflash(mSelectedIndex);

			mParent.onPressedBackKey();
		}
	};

	View.OnClickListener mCancelButtonClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			mParent.onPressedBackKey();
		}
	};

	@Override
	protected boolean handlingSequence(int trCode, Bundle trData) {
		return false;
	}

	@Override
	public void showAppletProgress(boolean bShow)
	{
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle extras) {
		return false;
	}
}
