/*
 * A FrameLayout that inflates six corner slots, numbered 0 to 5, for the order main screen and
 * fills them on request. setCornerInfo picks a slot by position, gives it the hosting context as
 * click listener, sets its name and starts loading its image through an ImageFetcher. The fetcher
 * is created once in init and shows a default food picture while each image loads.
 */
package com.bridedex.walletapp.order;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.coupon.ImageFetcher;

public class OrderMainCornerView extends FrameLayout {

	private Context mCtx = null;

	private LinearLayout mLlCorner0 = null;
	private LinearLayout mLlCorner1 = null;
	private LinearLayout mLlCorner2 = null;
	private LinearLayout mLlCorner3 = null;
	private LinearLayout mLlCorner4 = null;
	private LinearLayout mLlCorner5 = null;

	private ImageFetcher mImageWorker = null;

	public OrderMainCornerView(Context ctx) {
		super(ctx);

		mCtx = ctx;

		init();

	}

	/**
	 * Inflates into this view (attachToRoot true), so the slot lookups below search this view's
	 * own children.
	 */
	protected void init() {

		String infService = Context.LAYOUT_INFLATER_SERVICE;
		LayoutInflater li;
		li = (LayoutInflater) mCtx.getSystemService(infService);
		li.inflate(R.layout.main_order_corner_view, this, true);

		mLlCorner0 = (LinearLayout) findViewById(R.id.main_order_corner_ll_0);
		mLlCorner1 = (LinearLayout) findViewById(R.id.main_order_corner_ll_1);
		mLlCorner2 = (LinearLayout) findViewById(R.id.main_order_corner_ll_2);
		mLlCorner3 = (LinearLayout) findViewById(R.id.main_order_corner_ll_3);
		mLlCorner4 = (LinearLayout) findViewById(R.id.main_order_corner_ll_4);
		mLlCorner5 = (LinearLayout) findViewById(R.id.main_order_corner_ll_5);

		initImageCache();
	}

	/**
	 * Only positions 0 to 5 select a slot. The context is cast to OnClickListener, so it must
	 * implement View.OnClickListener. A null or empty name or image leaves that part of the slot
	 * as it was.
	 */
	public void setCornerInfo(int nPos, String strCornerName,
			String strCornerImage) {
		ImageView ivCornerImg = null;
		TextView tvCornerName = null;

		switch (nPos) {
		case 0:
			// Each slot looks up its own item ImageView and TextView by the same ids inside that
			// slot's layout.
			mLlCorner0.setOnClickListener((OnClickListener) mCtx);
			ivCornerImg = (ImageView) mLlCorner0
					.findViewById(R.id.main_order_corner_item_iv);
			tvCornerName = (TextView) mLlCorner0
					.findViewById(R.id.main_order_corner_item_tv);
			break;

		case 1:
			mLlCorner1.setOnClickListener((OnClickListener) mCtx);
			ivCornerImg = (ImageView) mLlCorner1
					.findViewById(R.id.main_order_corner_item_iv);
			tvCornerName = (TextView) mLlCorner1
					.findViewById(R.id.main_order_corner_item_tv);
			break;

		case 2:
			mLlCorner2.setOnClickListener((OnClickListener) mCtx);
			ivCornerImg = (ImageView) mLlCorner2
					.findViewById(R.id.main_order_corner_item_iv);
			tvCornerName = (TextView) mLlCorner2
					.findViewById(R.id.main_order_corner_item_tv);
			break;

		case 3:
			mLlCorner3.setOnClickListener((OnClickListener) mCtx);
			ivCornerImg = (ImageView) mLlCorner3
					.findViewById(R.id.main_order_corner_item_iv);
			tvCornerName = (TextView) mLlCorner3
					.findViewById(R.id.main_order_corner_item_tv);
			break;

		case 4:
			mLlCorner4.setOnClickListener((OnClickListener) mCtx);
			ivCornerImg = (ImageView) mLlCorner4
					.findViewById(R.id.main_order_corner_item_iv);
			tvCornerName = (TextView) mLlCorner4
					.findViewById(R.id.main_order_corner_item_tv);
			break;

		case 5:
			mLlCorner5.setOnClickListener((OnClickListener) mCtx);
			ivCornerImg = (ImageView) mLlCorner5
					.findViewById(R.id.main_order_corner_item_iv);
			tvCornerName = (TextView) mLlCorner5
					.findViewById(R.id.main_order_corner_item_tv);
			break;

		}

		if (null != strCornerName && strCornerName.length() > 0)
			tvCornerName.setText(strCornerName);

		if (null != strCornerImage && strCornerImage.length() > 0)
			mImageWorker.loadImage(strCornerImage, ivCornerImg);
	}

	/**
	 * Sizes fetched images to the order_menu_corner_image_size dimension in pixels and shows
	 * img_food_default until each image arrives.
	 */
	private void initImageCache() {

		int mImageThumbSize = mCtx.getResources().getDimensionPixelSize(
				R.dimen.order_menu_corner_image_size);

		mImageWorker = new ImageFetcher(mCtx, mImageThumbSize);
		mImageWorker.setLoadingImage(R.drawable.img_food_default);
	}
}
