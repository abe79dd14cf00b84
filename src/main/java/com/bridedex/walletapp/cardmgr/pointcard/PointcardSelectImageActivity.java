/*
 * Shows a list of card images and returns the chosen index to the registration screen. onCreate
 * inflates the layout and wires OK and Cancel. onResume reads the starting index and two boolean
 * flags from the intent's "activityData" bundle and builds the list once through PointcardImages.
 * OK sends the list's selection to the registration activity in the same parent group before going
 * back.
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

public class PointcardSelectImageActivity extends IActivityCommon {
	public static final String NAME = "PointcardSelectImageActivity";
	public ActivityGroupActivity mParent = null;
	
	private int				mSelectedImageIndex;
	private ListView		mContainer;
	private PointcardImages mImageList;
	
	private Button			mOKButton;
	private Button 			mCancelButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		mParent = (ActivityGroupActivity) getParent();
		
		// [100.1] XML 파일을 View에 연결
		setContentView(R.layout.main_pointcard_image_selector);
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
		Bundle bundle = null;
		if(intent != null) {
			bundle = intent.getBundleExtra("activityData");
			
			if(bundle != null) {
				mSelectedImageIndex = bundle.getInt("VIEW_DATA");
				
				// Both flags read false when missing; they reach createPointcardImageList together
				// with the index, but only on the first build.
				boolean hasBono = bundle.getBoolean("hasBonoCard");
				boolean hasEmart = bundle.getBoolean("hasEmartCard");
				
				// Because the intent is not cleared here, each resume rereads the bundle into
				// mSelectedImageIndex, while the list keeps the rows and flags from its first
				// build.
				if(mImageList == null) {
					mImageList = new PointcardImages(this);
					mImageList.init();
					mImageList.createPointcardImageList(mSelectedImageIndex, mContainer, hasBono, hasEmart);
				}
			}
		}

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
			// The list's current selection replaces the starting index before it is handed on.
			mSelectedImageIndex = mImageList.getSelectedIndex();

			Activity currentActivity =  mParent.getLocalActivityManager().getActivity("PointcardRegistActivity");
			PointcardRegistActivity act = (PointcardRegistActivity)currentActivity;
			// 1 marks the value as an image choice, unlike the 0 sent by the barcode selector; the
			// cast requires the registration activity to exist in the parent's group under that
			// id.
			act.reflash(1, mSelectedImageIndex);
			
			mParent.onPressedBackKey();		
		}
	};
	
	
	View.OnClickListener mCancelButtonClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel only navigates back, so the registration screen keeps its earlier selection.
			mParent.onPressedBackKey();		
		}
	};
}
