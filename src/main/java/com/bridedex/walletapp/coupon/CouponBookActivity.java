/*
 * Shows a paged grid of coupons for one coupon book. onCreate reads a CouponBookItem from the
 * intent, or from the "activityData" bundle when hosted by an ActivityGroupActivity, and finishes
 * if there is none. Otherwise it fills the title and location and loads that book's coupons from
 * the database into couponList. The inner adapter splits the list into pages of nine cells and
 * drives both the ViewPager and the row of indicator dots. mParent is set before findViews because
 * findViews changes the padding only when hosted, and initImageCache runs before setViews because
 * every page loads its thumbnails through mImageWorker. Tapping a cell opens CouponDetailActivity
 * with the whole list and the tapped index.
 */
package com.bridedex.walletapp.coupon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.CouponDatabaseController;
import com.bridedex.walletapp.view.root.CouponBookItem;
import com.bridedex.walletapp.view.root.CouponItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.ImageUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class CouponBookActivity extends IActivityCommon {
	public static final String NAME = "CouponBookActivity";

	private static final String IMAGE_CACHE_DIR = "imagecache";

	/**
	 * Set only when the parent is an ActivityGroupActivity. Null means the activity runs
	 * standalone, and that choice decides how extras are read, how Back is handled and how the
	 * detail screen is opened.
	 */
	private ActivityGroupActivity mParent;

	private ImageResizer mImageWorker;

	private ViewPager viewPager;
	private LinearLayout layoutPaging;
	/**
	 * Shared layout params for every indicator dot that setPagingUI adds.
	 */
	private LinearLayout.LayoutParams pageParams =
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	private CouponBookPageAdapter pageAdapter;
	/**
	 * Filled in place by the database controller in setViews and handed to the adapter by
	 * reference, so the pages and the indexOf lookup in onClick work on the same items.
	 */
	private ArrayList<CouponItem> couponList = new ArrayList<CouponItem>();

	private TextView textTitle, textLocation;

	/**
	 * Adds grouping separators to whole numbers using the default locale's symbols, for example
	 * 12500 as "12,500" where the separator is a comma.
	 */
	private DecimalFormat df = new DecimalFormat("#,##0");

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_coupon_book);

		if(getParent() instanceof ActivityGroupActivity) {
			mParent = (ActivityGroupActivity) getParent();
		}

		findViews();
		initImageCache();

		CouponBookItem item;
		// A standalone launch puts the book item straight into the intent; a hosted launch passes
		// it inside the "activityData" bundle.
		if(mParent == null) {
			item = getIntent().getParcelableExtra("CouponBookItem");
		} else {
			Bundle data = getIntent().getBundleExtra("activityData");
			item = data.getParcelable("CouponBookItem");
		}

		// Without a book item there is nothing to show, so the screen closes at once.
		if(item == null) {
			finish();
		} else {
			setViews(item);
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
		// When hosted, Back is handed to the group rather than finishing this child activity
		// directly.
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
		layoutPaging = (LinearLayout) findViewById(R.id.layoutPaging);
		textTitle = (TextView) findViewById(R.id.textTitle);
		textLocation = (TextView) findViewById(R.id.textLocation);

		// When hosted, a negative bottom padding equal to home_content_margin lets the content
		// extend that far past the root's bottom edge.
		if(mParent != null) {
			LinearLayout root = (LinearLayout) findViewById(R.id.couponbookRoot);
			int bottomMargin = getResources().getDimensionPixelSize(R.dimen.home_content_margin);
			root.setPadding(0, 0, 0, -bottomMargin);
		}
	}

	private void setViews(CouponBookItem bookItem) {
		textTitle.setText(bookItem.categoryNm + " " + getString(R.string.coupon_book_item_tail));

		String storeFloor = bookItem.storeNm + " " + bookItem.floorNo;
		textLocation.setText(getString(R.string.msg_coupon_location_short, storeFloor));

		CouponDatabaseController dbController = new CouponDatabaseController(this);
		// The adapter is created only after this call, so its page count reflects the loaded
		// coupons.
		dbController.loadCoupon(couponList, bookItem);

		pageAdapter = new CouponBookPageAdapter(this, couponList);

		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(pageAdapter);

		// Builds the dots and highlights page 0, which matches the pager's first page.
		setPagingUI(0);
	}

	/**
	 * Formats a numeric string with grouping separators and underlines the whole text. A string
	 * that is not an integer, such as "1.5", is logged and kept as it is.
	 */
	private SpannableString getCommaText(String count) {
		String str = count;
		try {
			str = df.format(Integer.parseInt(count));
		} catch (NumberFormatException e) {
			Microlog.Error(e.getMessage());
		}

		SpannableString content = new SpannableString(str);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		return content;
	}

	private void setPagingUI(int index) {
		// Dots are created only on the first call. Later calls just restyle them, so the number of
		// dots stays at the page count seen on that first call.
		if(layoutPaging.getChildCount() == 0) {
			for(int i = 0; i < pageAdapter.getCount(); i++) {
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(pageParams);
				layoutPaging.addView(iv);
			}
		}

		ImageView iv;
		// Only the dot at index gets the focused drawable; all other dots get the normal one.
		for(int i = 0; i < pageAdapter.getCount(); i++) {
			iv = (ImageView)layoutPaging.getChildAt(i);
			if(index == i) {
				iv.setImageResource(R.drawable.main_indicator_foc);
			} else {
				iv.setImageResource(R.drawable.main_indicator_nor);
			}
		}
	}

	private void initImageCache() {
		int imageSize = getResources().getDimensionPixelSize(R.dimen.coupon_thumbnail_size);

		ImageCache.ImageCacheParams cacheParams =
			new ImageCache.ImageCacheParams(IMAGE_CACHE_DIR);

		int memClass = ImageUtility.getMemoryClass(this);
		// The memory cache is fixed at 2 MB whatever the device offers; memClass is only logged
		// here.
		cacheParams.memCacheSize = 2 * 1024 * 1024;
		Microlog.Debug("memClass=" + memClass + ", memCacheSize=" + cacheParams.memCacheSize);
		mImageWorker = new ImageFetcher(this, imageSize);
		mImageWorker.setImageCache(new ImageCache(this, cacheParams));
	}


	/**
	 * Any of the nine grid cells opens the detail screen. The cell's tag is the CouponItem set in
	 * setCouponItem, and indexOf turns it back into its position in the full list.
	 */
	public void onClick(View view) {
		switch(view.getId()) {
		case R.id.itemView0:
		case R.id.itemView1:
		case R.id.itemView2:
		case R.id.itemView3:
		case R.id.itemView4:
		case R.id.itemView5:
		case R.id.itemView6:
		case R.id.itemView7:
		case R.id.itemView8:
			int pos = couponList.indexOf(view.getTag());
			if(mParent == null) {
				Intent intent = new Intent(this, CouponDetailActivity.class);
				intent.putParcelableArrayListExtra("couponList", couponList);
				intent.putExtra("listPos", pos);
				startActivity(intent);
			} else {
				Bundle data = new Bundle();
				data.putParcelableArrayList("couponList", couponList);
				data.putInt("listPos", pos);
				// Removes any existing detail view registered under that name, then asks the
				// parent to push the next view with the list and position.
				AppDefinition.SubActivityInfo.destroyActivityView(CouponDetailActivity.NAME);
				mParent.onPushView(56, data);
			}
			break;
		}
	}


	private class CouponBookPageAdapter extends PagerAdapter
		implements ViewPager.OnPageChangeListener {
		/**
		 * Each page layout has nine cells, itemView0 through itemView8, and each cell maps to one
		 * slot in the list.
		 */
		private static final int ITEMCOUNT_PER_PAGE = 9;

		ArrayList<CouponItem> list;
		private LayoutInflater inflater;

		public CouponBookPageAdapter(Context context, ArrayList<CouponItem> couponList) {
			list = couponList;
			inflater = CouponBookActivity.this.getLayoutInflater();
		}

		@Override
		public Object instantiateItem(ViewGroup pager, int pos) {
			View view = inflater.inflate(R.layout.main_coupon_book_flip_page, null);
			View item0 = view.findViewById(R.id.itemView0);
			View item1 = view.findViewById(R.id.itemView1);
			View item2 = view.findViewById(R.id.itemView2);
			View item3 = view.findViewById(R.id.itemView3);
			View item4 = view.findViewById(R.id.itemView4);
			View item5 = view.findViewById(R.id.itemView5);
			View item6 = view.findViewById(R.id.itemView6);
			View item7 = view.findViewById(R.id.itemView7);
			View item8 = view.findViewById(R.id.itemView8);
			setCouponItem(item0, pos, 0);
			setCouponItem(item1, pos, 1);
			setCouponItem(item2, pos, 2);
			setCouponItem(item3, pos, 3);
			setCouponItem(item4, pos, 4);
			setCouponItem(item5, pos, 5);
			setCouponItem(item6, pos, 6);
			setCouponItem(item7, pos, 7);
			setCouponItem(item8, pos, 8);
			pager.addView(view, 0);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
			// The removed page's view tree is passed to RecycleUtils once it has left the pager.
			RecycleUtils.recursiveRecycle((View)view);
		}

		private void setCouponItem(View itemView, int pagePos, int itemIndex) {
			// Maps a cell to its list index: page 2, cell 4 gives 2*9+4 = 22. On the last page,
			// cells past the end of the list are made invisible rather than gone, so the remaining
			// cells keep their grid positions.
			int listPos = pagePos * ITEMCOUNT_PER_PAGE + itemIndex;
			if(listPos < list.size()) {
				CouponItem item = list.get(listPos);
				itemView.setVisibility(View.VISIBLE);
				itemView.setTag(item);
				setItemView(itemView, item);
			} else {
				itemView.setVisibility(View.INVISIBLE);
			}
		}

		private void setItemView(View view, CouponItem item) {
			ImageView imgImage = (ImageView) view.findViewById(R.id.imgThumbnail);
			TextView textName = (TextView) view.findViewById(R.id.textName);
			TextView textPrice = (TextView) view.findViewById(R.id.textPrice);

			mImageWorker.loadImage(item.couponImg, imgImage);
			textName.setText(item.couponNm);
			textPrice.setText(CouponBookActivity.this.getCommaText(item.salePrice)
				+ CouponBookActivity.this.getString(R.string.msg_won));
		}

		@Override
		public int getCount() {
			// Rounds up: 10 coupons give (10+9-1)/9 = 2 pages, 9 coupons give 1 page, and an empty
			// list gives 0 pages.
			return ((list.size() + ITEMCOUNT_PER_PAGE) - 1) / ITEMCOUNT_PER_PAGE;
		}

		@Override
		public boolean isViewFromObject(View view, Object o) {
			return view == o;
		}

		@Override
		public void onPageScrollStateChanged(int state) {}

		@Override
		public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {}

		@Override
		public void onPageSelected(int position) {
			// Keeps the dots in step with the page the user moved to.
			setPagingUI(position);
		}
	}
}
