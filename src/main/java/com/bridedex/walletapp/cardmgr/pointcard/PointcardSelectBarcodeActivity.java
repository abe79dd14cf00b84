/*
 * Shows a list of barcode choices and hands the chosen index back to the registration screen.
 * onCreate inflates the layout and wires the OK and Cancel buttons. onResume reads the starting
 * index from the launching intent and builds the list once through PointcardBarcodes. The OK
 * listener reads the list's selection, passes it to the registration activity held in the same
 * parent group, and then navigates back.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class PointcardSelectBarcodeActivity extends IActivityCommon {
	public static final String NAME = "PointcardSelectBarcodeActivity";
	public ActivityGroupActivity mParent = null;
	
	private int				mSelectedBarcodeIndex;
	private ListView		mContainer;
	private PointcardBarcodes mBarcodeList;
	
	private Button			mOKButton;
	private Button 			mCancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The hosting group is used for both back navigation and the registration-activity lookup,
		// so this screen must run inside that group.
		mParent = (ActivityGroupActivity) getParent();
		
		// [100.1] XML 파일을 View에 연결
		setContentView(R.layout.main_pointcard_barcode_selector);
		mContainer = (ListView) findViewById(R.id.container);
		mContainer.setDivider(null);

		mOKButton = (Button)findViewById(R.id.btn_ok);
		mCancelButton = (Button)findViewById(R.id.btn_cancel);

		mOKButton.setOnClickListener(mOKButtonClickListener);
		mCancelButton.setOnClickListener(mCancelButtonClickListener);
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Intent intent = getIntent();
		
		if(intent != null) {
			Bundle bundle = intent.getBundleExtra("activityData");
			
			if(bundle != null) {
				// bundle.getInt returns 0 when "VIEW_DATA" is absent, so the first entry is
				// preselected in that case.
				mSelectedBarcodeIndex = bundle.getInt("VIEW_DATA");
				// Building only while the list is null keeps a second resume from adding the rows
				// again.
				if(mBarcodeList == null) {
					mBarcodeList = new PointcardBarcodes(this);
					mBarcodeList.init();
					mBarcodeList.createPointcardBarcodeList(mSelectedBarcodeIndex, mContainer);
				}
			}
		}

		// Clearing the intent means a later resume finds no bundle and leaves the current
		// selection alone.
		setIntent(null);
		super.onResume();
	}
	
	@Override
	protected boolean handlingSequence(int nTRNumber, Bundle bundle) {
		boolean	bFinish = false;
		
		return bFinish;
	}

	@Override
	public boolean backPrevState(Bundle aBundle) {
		boolean	bFinish = false;
		return bFinish;
	}
	
	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {
		
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}
	

	@Override
	public void showAppletProgress(boolean showState) {
	}
	
	// button events
	View.OnClickListener mOKButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mSelectedBarcodeIndex = mBarcodeList.getSelectedIndex();

			Activity currentActivity =  mParent.getLocalActivityManager().getActivity("PointcardRegistActivity");
			PointcardRegistActivity act = (PointcardRegistActivity)currentActivity;
			// The first argument 0 marks the value as a barcode choice; the image selector passes
			// 1 to the same call.
			act.reflash(0, mSelectedBarcodeIndex);
			
			mParent.onPressedBackKey();		
		}
	};
	
	
	View.OnClickListener mCancelButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mParent.onPressedBackKey();		
		}
	};
}
