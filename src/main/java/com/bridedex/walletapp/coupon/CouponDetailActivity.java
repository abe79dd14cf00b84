/*
 * Shows one coupon per page with its image, a CODE_128 barcode of its code, and the code as text,
 * plus a "current / total" counter drawn with digit images. onCreate reads the coupon list and
 * start index from the intent, or from the parent's "activityData" bundle, and finishes if the
 * list is missing. A touch listener swallows drag events, so pages change only through the
 * prev/next arrows handled in onClick. Each time a page is selected, the coupon is marked seen in
 * the database if its type is 0, and both counters are redrawn.
 */
package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.CouponDatabaseController;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.root.CouponItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.ImageUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;

import java.util.ArrayList;

public class CouponDetailActivity extends IActivityCommon {
	public static final String NAME = "CouponDetailActivity";

	private static final String IMAGE_CACHE_DIR = "imagecache";

	private ActivityGroupActivity mParent;

	private ImageResizer mImageWorker;

	private ViewPager viewPager;
	private CouponDetailPageAdapter pageAdapter;
	private ArrayList<CouponItem> couponList;

	// nubmer 표시를 위한 멤버들
	private ImageView imgNumerator100, imgNumerator10, imgNumerator1;
	private ImageView imgDenominator100, imgDenominator10, imgDenominator1;
	/**
	 * Digit drawables are loaded once in findViews and reused for every counter digit.
	 */
	private Drawable num0, num1, num2, num3, num4, num5, num6, num7, num8, num9;

	// 바코드 멤버
	private int barcodeWidth, barcodeHeight;

	private CouponDatabaseController dbController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_coupon_detail);

		barcodeWidth = getResources().getDimensionPixelSize(R.dimen.coupon_barcode_width);
		barcodeHeight = getResources().getDimensionPixelSize(R.dimen.coupon_barcode_height);

		if(getParent() instanceof ActivityGroupActivity) {
			mParent = (ActivityGroupActivity) getParent();
		}

		findViews();
		initImageCache();

		dbController = new CouponDatabaseController(this);

		int position = 0;
		if(mParent == null) {
			couponList = getIntent().getParcelableArrayListExtra("couponList");
			position = getIntent().getIntExtra("listPos", 0);
		} else {
			Bundle data = getIntent().getBundleExtra("activityData");
			couponList = data.getParcelableArrayList("couponList");
			// getInt gives 0 when the key is absent, the same default the standalone path uses.
			position = data.getInt("listPos");
		}

		if(couponList == null) {
			finish();
		} else {
			setViews(position);
		}
	}

	@Override
	protected boolean handlingSequence(int trCode, Bundle bundle) {
		return false;
	}

	@Override
	public boolean backPrevState(Bundle bundle) {
		return false;
	}

	@Override
	public void showAppletProgress(boolean bShow) {}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public void onBackPressed() {
		if(mParent != null) {
			mParent.onBackPressed();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {}

	private void findViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		imgNumerator100 = (ImageView) findViewById(R.id.imgNumerator100);
		imgNumerator10 = (ImageView) findViewById(R.id.imgNumerator10);
		imgNumerator1 = (ImageView) findViewById(R.id.imgNumerator1);
		imgDenominator100 = (ImageView) findViewById(R.id.imgDenominator100);
		imgDenominator10 = (ImageView) findViewById(R.id.imgDenominator10);
		imgDenominator1 = (ImageView) findViewById(R.id.imgDenominator1);

		num0 = getResources().getDrawable(R.drawable.page_num_0);
		num1 = getResources().getDrawable(R.drawable.page_num_1);
		num2 = getResources().getDrawable(R.drawable.page_num_2);
		num3 = getResources().getDrawable(R.drawable.page_num_3);
		num4 = getResources().getDrawable(R.drawable.page_num_4);
		num5 = getResources().getDrawable(R.drawable.page_num_5);
		num6 = getResources().getDrawable(R.drawable.page_num_6);
		num7 = getResources().getDrawable(R.drawable.page_num_7);
		num8 = getResources().getDrawable(R.drawable.page_num_8);
		num9 = getResources().getDrawable(R.drawable.page_num_9);
	}

	private void setViews(int position) {
		pageAdapter = new CouponDetailPageAdapter(this, couponList);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(pageAdapter);
		// For position 0 the pager is already on that page and reports no change, so
		// onPageSelected is called directly to mark the coupon seen and draw the counter.
		viewPager.setCurrentItem(position);
		pageAdapter.onPageSelected(position);
		// Installed last, so the pager ignores drag gestures from here on.
		viewPager.setOnTouchListener(flickingDisableListener);
	}

	private void initImageCache() {
		int imageWidth = getResources().getDimensionPixelSize(R.dimen.coupon_image_width);
		int imageHeight = getResources().getDimensionPixelSize(R.dimen.coupon_image_height);

		ImageCache.ImageCacheParams cacheParams =
			new ImageCache.ImageCacheParams(IMAGE_CACHE_DIR);

		int memClass = ImageUtility.getMemoryClass(this);
		// The cache is one sixteenth of the memory class in MB: a 64 MB class gives
		// 1024*1024*64/16 = 4194304 bytes, or 4 MB.
		cacheParams.memCacheSize = 1024 * 1024 * memClass / 16;
		Microlog.Debug("imageWidth=" + imageWidth + ", imageHeight=" + imageHeight);
		Microlog.Debug("memClass=" + memClass + ", memCacheSize=" + cacheParams.memCacheSize);
		mImageWorker = new ImageFetcher(this, imageWidth, imageHeight);
		mImageWorker.setImageCache(new ImageCache(this, cacheParams));
	}


	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.imgPrev:
			// There is no bounds check here. The arrows are hidden on the end pages, and ViewPager
			// clamps an out-of-range index.
			int prev = viewPager.getCurrentItem() - 1;
			viewPager.setCurrentItem(prev);
			break;
		case R.id.imgNext:
			int next = viewPager.getCurrentItem() + 1;
			viewPager.setCurrentItem(next);
			break;
		}
	}

	/**
	 * Only coupons whose type is 0 are recorded as seen; coupons of any other type are left
	 * unchanged.
	 */
	private void setCouponSeen(int position) {
		CouponItem item = couponList.get(position);
		if(item.type == 0L) {
			dbController.updateCouponSeen(item.couponCd);
		}
	}

	private View.OnTouchListener flickingDisableListener = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returning true only for ACTION_MOVE consumes drags so the pager cannot be flicked.
			// Down and up events still pass through, so taps still reach the arrows.
			return event.getAction() == MotionEvent.ACTION_MOVE;
		}
	};


	private class CouponDetailPageAdapter extends PagerAdapter
		implements ViewPager.OnPageChangeListener {
		ArrayList<CouponItem> list;
		private LayoutInflater inflater;

		public CouponDetailPageAdapter(Context context, ArrayList<CouponItem> couponList) {
			list = couponList;
			inflater = CouponDetailActivity.this.getLayoutInflater();
		}

		@Override
		public Object instantiateItem(ViewGroup pager, int pos) {
			View view = inflater.inflate(R.layout.main_coupon_detail_flip_page, null);
			ImageView imgCoupon = (ImageView)view.findViewById(R.id.imgCoupon);
			ImageView imgBarcode = (ImageView)view.findViewById(R.id.imgBarcode);
			TextView textBarcode = (TextView)view.findViewById(R.id.textBarcode);

			ImageView imgPrev = (ImageView) view.findViewById(R.id.imgPrev);
			ImageView imgNext = (ImageView) view.findViewById(R.id.imgNext);

			CouponItem item = couponList.get(pos);
			imgCoupon.setImageDrawable(null);
			imgBarcode.setImageDrawable(null);
			mImageWorker.loadImage(item.couponImg, imgCoupon);
			setBarcode(imgBarcode, item.couponCd);
			textBarcode.setText(item.couponCd);

			// Hides Prev on the first page and Next on the last. With a single coupon, pos 0
			// matches the first branch, so Next stays visible.
			if(pos == 0) {
				imgPrev.setVisibility(View.INVISIBLE);
				imgNext.setVisibility(View.VISIBLE);
			} else if(pos == couponList.size() - 1) {
				imgPrev.setVisibility(View.VISIBLE);
				imgNext.setVisibility(View.INVISIBLE);
			} else {
				imgPrev.setVisibility(View.VISIBLE);
				imgNext.setVisibility(View.VISIBLE);
			}

			// The arrows get the same listener, so a drag that starts on an arrow is swallowed
			// too.
			imgPrev.setOnTouchListener(flickingDisableListener);
			imgNext.setOnTouchListener(flickingDisableListener);

			pager.addView(view, 0);
			return view;
		}

		/**
		 * Draws up to three digits and hides unused leading places: 7 shows only the ones digit,
		 * 42 shows 4 and 2, and 125 shows 1, 2 and 5. A value of 1000 or more shows only its last
		 * three digits.
		 */
		private void makeNumberByResource(ImageView img100, ImageView img10, ImageView img1, int number) {
			if(number > 99) {
				int unit100 = (number % 1000) / 100;
				setNumberToImageView(img100, unit100);
				img100.setVisibility(View.VISIBLE);
			} else {
				img100.setVisibility(View.GONE);
			}

			if(number > 9) {
				int unit10 = (number % 100) / 10;
				setNumberToImageView(img10, unit10);
				img10.setVisibility(View.VISIBLE);
			} else {
				img10.setVisibility(View.GONE);
			}

			int unit1 = number % 10;
			setNumberToImageView(img1, unit1);
		}

		private void setNumberToImageView(ImageView iv, int number) {
			switch(number) {
			case 0 :
				iv.setImageDrawable(CouponDetailActivity.this.num0);
				break;
			case 1 :
				iv.setImageDrawable(CouponDetailActivity.this.num1);
				break;
			case 2 :
				iv.setImageDrawable(CouponDetailActivity.this.num2);
				break;
			case 3 :
				iv.setImageDrawable(CouponDetailActivity.this.num3);
				break;
			case 4 :
				iv.setImageDrawable(CouponDetailActivity.this.num4);
				break;
			case 5 :
				iv.setImageDrawable(CouponDetailActivity.this.num5);
				break;
			case 6 :
				iv.setImageDrawable(CouponDetailActivity.this.num6);
				break;
			case 7 :
				iv.setImageDrawable(CouponDetailActivity.this.num7);
				break;
			case 8 :
				iv.setImageDrawable(CouponDetailActivity.this.num8);
				break;
			case 9 :
				iv.setImageDrawable(CouponDetailActivity.this.num9);
				break;
			}
		}

		/**
		 * Encodes the coupon code as a CODE_128 bitmap at the configured size. If encoding throws,
		 * the image is left empty and given a gray background.
		 */
		private void setBarcode(ImageView view, String couponCd) {
			BarcodeGenerate barcode = new BarcodeGenerate(BarcodeFormat.CODE_128);

			try {
				Bitmap bmp = barcode.encodeAsBitmap(couponCd, barcodeWidth, barcodeHeight);
				view.setImageBitmap(bmp);
			} catch (WriterException ex) {
				Microlog.Error(ex.getMessage());
				view.setBackgroundColor(Color.GRAY);
			}
		}

		@Override
		public void destroyItem(ViewGroup pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
			RecycleUtils.recursiveRecycle((View) view);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// Skips the work for an index beyond the list. The numerator is 1-based, so the first
			// of 12 coupons reads 1 / 12.
			if(position < couponList.size()) {
				setCouponSeen(position);
				makeNumberByResource(imgNumerator100, imgNumerator10, imgNumerator1, position + 1);
				makeNumberByResource(imgDenominator100, imgDenominator10, imgDenominator1, couponList.size());
			}
		}
	}
}
