/*
 * Shows a guide screen of five collapsible sections, each a header with an arrow image above a
 * text block. Element i of isFold and of each view array belongs to section i. onCreate looks up
 * the views, starts every section folded and gives each one a listener that flips its state. The
 * other overrides return fixed values or do nothing.
 */
package com.bridedex.walletapp.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridedex.walletapp.R;
import com.eltevia.core.IActivityCommon;

public class GuideActivity extends IActivityCommon {
	public static final String NAME = "GuideActivity";

	/**
	 * Sets the size of every per-section array. The lookups and listener setup in onCreate are
	 * written out for exactly five sections, so changing this value alone does not add or remove a
	 * section.
	 */
	final int groupCount = 5;
	/**
	 * True means the section's text is hidden and the down arrow is shown.
	 */
	boolean[] isFold = new boolean[groupCount];
	FrameLayout foldLayout[] = new FrameLayout[groupCount];
	View.OnClickListener clickListener[] = new View.OnClickListener[groupCount];
	ImageView foldImage[] = new ImageView[groupCount];
	FrameLayout txtLayout[] = new FrameLayout[groupCount];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before any findViewById call, or the lookups return null.
		setContentView(R.layout.main_guide);
		foldLayout[0] = (FrameLayout)findViewById(R.id.layout_img01);
		foldImage[0] = (ImageView)findViewById(R.id.fold_img01);
		txtLayout[0] = (FrameLayout)findViewById(R.id.layout_txt01);
		foldLayout[1] = (FrameLayout)findViewById(R.id.layout_img02);
		foldImage[1] = (ImageView)findViewById(R.id.fold_img02);
		txtLayout[1] = (FrameLayout)findViewById(R.id.layout_txt02);
		foldLayout[2] = (FrameLayout)findViewById(R.id.layout_img03);
		foldImage[2] = (ImageView)findViewById(R.id.fold_img03);
		txtLayout[2] = (FrameLayout)findViewById(R.id.layout_txt03);
		foldLayout[3] = (FrameLayout)findViewById(R.id.layout_img04);
		foldImage[3] = (ImageView)findViewById(R.id.fold_img04);
		txtLayout[3] = (FrameLayout)findViewById(R.id.layout_txt04);
		foldLayout[4] = (FrameLayout)findViewById(R.id.layout_img05);
		foldImage[4] = (ImageView)findViewById(R.id.fold_img05);
		txtLayout[4] = (FrameLayout)findViewById(R.id.layout_txt05);

		// Every section starts folded. No arrow image or text visibility is set here, so the
		// layout must already show hidden text and down arrows to match.
		for (int i = 0; i < groupCount; i++) {
			isFold[i] = true;
		}

		// Example: the first tap on section 0 turns isFold[0] from true to false, shows the up
		// arrow and makes the text visible. The next tap restores the down arrow and hides the
		// text with GONE, so the text takes no space.
		clickListener[0] = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFold[0] = !isFold[0];
				if(isFold[0]) {
					foldImage[0].setImageResource(R.drawable.bt_arrow_down_nor);
					txtLayout[0].setVisibility(View.GONE);
				}
				else {
					foldImage[0].setImageResource(R.drawable.bt_arrow_up_nor);
					txtLayout[0].setVisibility(View.VISIBLE);
				}
			}
		};
		clickListener[1] = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFold[1] = !isFold[1];
				if(isFold[1]) {
					foldImage[1].setImageResource(R.drawable.bt_arrow_down_nor);
					txtLayout[1].setVisibility(View.GONE);
				}
				else {
					foldImage[1].setImageResource(R.drawable.bt_arrow_up_nor);
					txtLayout[1].setVisibility(View.VISIBLE);
				}
			}
		};
		clickListener[2] = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFold[2] = !isFold[2];
				if(isFold[2]) {
					foldImage[2].setImageResource(R.drawable.bt_arrow_down_nor);
					txtLayout[2].setVisibility(View.GONE);
				}
				else {
					foldImage[2].setImageResource(R.drawable.bt_arrow_up_nor);
					txtLayout[2].setVisibility(View.VISIBLE);
				}
			}
		};
		clickListener[3] = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFold[3] = !isFold[3];
				if(isFold[3]) {
					foldImage[3].setImageResource(R.drawable.bt_arrow_down_nor);
					txtLayout[3].setVisibility(View.GONE);
				}
				else {
					foldImage[3].setImageResource(R.drawable.bt_arrow_up_nor);
					txtLayout[3].setVisibility(View.VISIBLE);
				}
			}
		};
		clickListener[4] = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isFold[4] = !isFold[4];
				if(isFold[4]) {
					foldImage[4].setImageResource(R.drawable.bt_arrow_down_nor);
					txtLayout[4].setVisibility(View.GONE);
				}
				else {
					foldImage[4].setImageResource(R.drawable.bt_arrow_up_nor);
					txtLayout[4].setVisibility(View.VISIBLE);
				}
			}
		};


		// The arrow and its header area get the same listener, so tapping either one toggles the
		// section.
		foldImage[0].setOnClickListener(clickListener[0]);
		foldLayout[0].setOnClickListener(clickListener[0]);
		foldImage[1].setOnClickListener(clickListener[1]);
		foldLayout[1].setOnClickListener(clickListener[1]);
		foldImage[2].setOnClickListener(clickListener[2]);
		foldLayout[2].setOnClickListener(clickListener[2]);
		foldImage[3].setOnClickListener(clickListener[3]);
		foldLayout[3].setOnClickListener(clickListener[3]);
		foldImage[4].setOnClickListener(clickListener[4]);
		foldLayout[4].setOnClickListener(clickListener[4]);

		// The base class's onCreate runs last, after the layout is set and all listeners are
		// attached.
		super.onCreate(savedInstanceState);
	}

	@Override
	public String getImplClassName() {
		return NAME;
	}
	@Override
	protected boolean handlingSequence(int trCode, Bundle b) {
		return false;
	}
	@Override
	public boolean backPrevState(Bundle b) {
		return false;
	}
	@Override
	public void showAppletProgress(boolean b) {
	}

	@Override
	protected void handlingPasswordReturn(int iCallReqSeq, int iStepId) {

	}


}
