/*
 * Runs the app's bottom navigation: a two-page ViewPager of tab buttons plus a sliding "touch"
 * drawer that shows the current card as an NFC prompt, a barcode or a passive-input panel. The
 * constructor looks up views already in the activity and installs the adapter and drawer
 * listeners. The adapter inflates each page, binds that page's five buttons into this object's
 * fields, attaches click listeners and calls setPosition, which highlights buttons and shows or
 * hides the footer by page id. Click listeners move between pages through ActivityGroupActivity.
 * setTouchLayoutType fills the drawer only while the selected page id is 17.
 */
package com.bridedex.walletapp.manager.command;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.ThankEvent.EventApCheck;
import com.bridedex.walletapp.ThankEvent.Utile.EventUtile;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.order.OrderApCheck;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.StringUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class FooterLayout implements ILayoutCommand {
	/**
	 * Upper bound of the reset loop in setPostionIdx, which therefore visits slots 0 to 4.
	 */
	public static final int TAB_FOOTER_ID_MAX_CNT = 5;

	private Activity mActivity;
	/**
	 * Slot index kept by setPostionIdx and getPostionIdx, separate from the page id held in
	 * mSelectedPosIdx.
	 */
	private int mPositionIdx = 0;
	/**
	 * Indexed by the tab-number keys of hmNewMark in drawNewMark; with ten entries, keys must be 0
	 * to 9 or the lookup throws ArrayIndexOutOfBoundsException.
	 */
	private int[] icon_n_array = new int[] { R.id.btn_tab_n_01, R.id.btn_tab_n_02, R.id.btn_tab_n_03, R.id.btn_tab_n_04, R.id.btn_tab_n_05, R.id.btn_tab_n_06, R.id.btn_tab_n_07, R.id.btn_tab_n_08, R.id.btn_tab_n_09,
			R.id.btn_tab_n_10, };

	private FrameLayout fl_footer;
	private ViewPager viewPager;
	private ImageView iv_add_left;
	private ImageView iv_add_right;
	/**
	 * Each button field stays null until the adapter inflates its page: home, smart order, event,
	 * payment and receipt come from page 0, the other five from page 1.
	 */
	private Button mBtnHome;
	private Button mBtnSmartOrder;
	private Button mBtnEvent;
	private Button mBtnPayment;
	private Button mBtnCoupon;
	private Button mBtnReceipt;
	private Button mBtnCard;
	private Button mBtnParkingInfo;
	private Button mBtnOption;
	private Button mBtnNoticeEvent;

	private int mVisible;
	private int mIdx;

	/**
	 * Page id last passed to setPosition; click listeners compare against it to skip reopening the
	 * current page, and setTouchLayoutType only acts when it is 17.
	 */
	private int mSelectedPosIdx = 0;

	/**
	 * Tab number to View visibility constant; setNewMark fills it, and drawNewMark applies it each
	 * time a page is inflated. A repeated tab number overwrites the earlier value.
	 */
	private HashMap<Integer, Integer> hmNewMark;

	private Button mBtnToutchImg;
	private SlidingDrawer mTouchSlidingDrawer;
	private View mTouchContent;
	private View mTouchContentBarcode;
	private View mTouchContentNfc;
	private View mTouchContentPassive;
	private ImageView mBarcodeImg;
	private TextView mBarcodeTxt;
	private TextView mBarcodeNoTxt;
	private TextView mPassiveCardName;
	private TextView mPassiveInput;
	private TextView mBtnTouchTxt;

	/**
	 * Values for setTouchLayoutType's type argument, each choosing which drawer panel is shown.
	 */
	public static final int TYPE_TOUCH_NONE = 0;
	public static final int TYPE_TOUCH_NFC = 1;
	public static final int TYPE_TOUCH_BARCODE = 2;
	public static final int TYPE_TOUCH_PASSIVE = 3;

	/**
	 * The activity must already hold all the ids looked up here, because every view is fetched
	 * with findViewById at construction.
	 */
	public FooterLayout(Activity activity) {

		mActivity = activity;

		// 탭
		fl_footer = (FrameLayout) mActivity.findViewById(R.id.fl_footer);

		// 좌, 우 탭 내비게이션 이미지
		viewPager = (ViewPager) mActivity.findViewById(R.id.viewPager);
		iv_add_left = (ImageView) mActivity.findViewById(R.id.iv_add_left);
		iv_add_right = (ImageView) mActivity.findViewById(R.id.iv_add_right);

		// 탭 어댑터 등록
		viewPager.setAdapter(new FooterPageAdapter(mActivity));
		// 탭 페이지 변경 콜백
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				Logger.infoLogWriter("onPageSelected position >>>>>> " + pos);

				// 왼쪽 네비게이션
				if (pos == 0) {
					iv_add_left.setVisibility(View.GONE);
					iv_add_right.setVisibility(View.VISIBLE);

					// 오른쪽 네비게이션
				} else if (pos == 1) {
					iv_add_right.setVisibility(View.GONE);
					iv_add_left.setVisibility(View.VISIBLE);
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		hmNewMark = new HashMap<Integer, Integer>();

		mBtnToutchImg = (Button) mActivity.findViewById(R.id.btn_touch_arrow_img);
		mTouchSlidingDrawer = (SlidingDrawer) mActivity.findViewById(R.id.bottom_touch_slidingdrawer);
		mTouchContent = mActivity.findViewById(R.id.bottom_touch_content);
		mTouchContentBarcode = mActivity.findViewById(R.id.layout_barcode);
		mTouchContentNfc = mActivity.findViewById(R.id.layout_nfc);
		mTouchContentPassive = mActivity.findViewById(R.id.layout_passive);
		mBarcodeImg = (ImageView) mActivity.findViewById(R.id.pointcard_barcode);
		mBarcodeTxt = (TextView) mActivity.findViewById(R.id.barcode_text);
		mBarcodeNoTxt = (TextView) mActivity.findViewById(R.id.barcode_no_text);
		mPassiveCardName = (TextView) mActivity.findViewById(R.id.passive_card_name_txt);
		mPassiveInput = (TextView) mActivity.findViewById(R.id.passive_input_txt);
		mBtnTouchTxt = (TextView) mActivity.findViewById(R.id.btn_bottom_touch_txt);

		// These listeners swap the arrow drawable whenever the drawer finishes opening or closing.
		mTouchSlidingDrawer.setOnDrawerOpenListener(onDrawerOpenListener);
		mTouchSlidingDrawer.setOnDrawerCloseListener(onDrawerCloseListener);

		// The drawer stays hidden until setTouchLayoutType shows it for an NFC, barcode or passive
		// type.
		mTouchSlidingDrawer.setVisibility(View.GONE);
	}

	@Override
	public void setTitle(int params) {
	}

	@Override
	public void setVisible(int visible) {
		mVisible = visible;
		fl_footer.setVisibility(visible);

		// Hiding the footer also closes and hides the drawer; showing it again leaves the drawer
		// hidden, so only setTouchLayoutType brings it back.
		if (mVisible == View.GONE) {
			mTouchSlidingDrawer.close();
			mTouchSlidingDrawer.setVisibility(visible);
		}
	}

	@Override
	public int getTitle() {
		return mIdx;
	}

	@Override
	public int getVisible() {
		return mVisible;
	}

	/**
	 * Records idx, then gives each of the ten buttons its selected or normal drawable; an id that
	 * matches no button leaves all normal. Example: idx 67 selects payment, is not in the hide
	 * list so the footer shows, and is not 17 so the drawer is closed and hidden.
	 */
	public void setPosition(int idx) {

		try {
			mSelectedPosIdx = idx;

			// 하부 탭 없는 페이지 GONE
			if (mBtnHome != null && mBtnSmartOrder != null && mBtnEvent != null && mBtnPayment != null && mBtnReceipt != null && mBtnCoupon != null && mBtnCard != null && mBtnParkingInfo != null
					&& mBtnNoticeEvent != null && mBtnOption != null) {

				// home
				if (idx == 17 || idx == 18) {
					mBtnHome.setBackgroundResource(R.drawable.gnb_home_sel);

				} else {
					mBtnHome.setBackgroundResource(R.drawable.gnb_home_nor);
				}

				// card
				if (idx == 32) {
					mBtnCard.setBackgroundResource(R.drawable.gnb_card_sel);

				} else {
					mBtnCard.setBackgroundResource(R.drawable.gnb_card_nor);
				}

				// event_main
				if (idx == 112) {
					mBtnEvent.setBackgroundResource(R.drawable.gnb_event_sel);

				} else {
					mBtnEvent.setBackgroundResource(R.drawable.gnb_event_nor);
				}

				// 영수증
				if (idx == 48) {
					mBtnReceipt.setBackgroundResource(R.drawable.gnb_receipt_sel);

				} else {
					mBtnReceipt.setBackgroundResource(R.drawable.gnb_receipt_nor);
				}

				// 주차
				if (idx == 96) {
					mBtnParkingInfo.setBackgroundResource(R.drawable.gnb_parking_sel);

				} else {
					mBtnParkingInfo.setBackgroundResource(R.drawable.gnb_parking_nor);
				}

				// 옵션
				if (idx == 50) {
					mBtnOption.setBackgroundResource(R.drawable.gnb_set_sel);

				} else {
					mBtnOption.setBackgroundResource(R.drawable.gnb_set_nor);
				}

				// 이벤트 알림(공지사항)
				if (idx == 51) {
					mBtnNoticeEvent.setBackgroundResource(R.drawable.gnb_notice_sel);

				} else {
					mBtnNoticeEvent.setBackgroundResource(R.drawable.gnb_notice_nor);
				}

				// 쿠폰
				if (idx == 54) {
					mBtnCoupon.setBackgroundResource(R.drawable.gnb_coupon_sel);

				} else {
					mBtnCoupon.setBackgroundResource(R.drawable.gnb_coupon_nor);
				}

				// 스마트오더
				if (idx == 80) {
					mBtnSmartOrder.setBackgroundResource(R.drawable.gnb_smart_sel);

				} else {
					mBtnSmartOrder.setBackgroundResource(R.drawable.gnb_smart_nor);
				}

				// 결제
				if (idx == 64 ||

				idx == 67 || idx == 68 || idx == 69) {
					mBtnPayment.setBackgroundResource(R.drawable.gnb_pay_sel);

				} else {
					mBtnPayment.setBackgroundResource(R.drawable.gnb_pay_nor);
				}

				// pages shown without the footer
				switch (idx) {
					case 33:
					case 34:
					case 35:
					case 36:
					case 37:
					case 38:
					case 39:
					case 40:
					case 52:
					case 55:
					case 56:
					case 65:
					case 66:
					case 81:
					case 82:
					case 83:
					case 84:
					case 97:
					case 98:
					case 99:
						setVisible(View.GONE);
					break;

					default:
						setVisible(View.VISIBLE);
					break;
				}

				// Only page 17 keeps the drawer; page 18 highlights home but still hides the
				// drawer.
				if (idx != 17) {
					mTouchSlidingDrawer.close();
					mTouchSlidingDrawer.setVisibility(View.GONE);
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public int getSelectedPosition() {
		return mSelectedPosIdx;
	};

	/**
	 * Unlike setPosition this has no null guard, so both pages must be inflated before it is
	 * called. It first selects the button for slot idx, then resets the other slots the loop
	 * reaches, and always makes the footer visible.
	 */
	public void setPostionIdx(int idx) {
		mPositionIdx = idx;
		switch (mPositionIdx) {
			case 0:
				mBtnHome.setBackgroundResource(R.drawable.gnb_home_sel);
			break;
			case 2:
				mBtnEvent.setBackgroundResource(R.drawable.gnb_event_sel);
			break;
			case 4:
				mBtnReceipt.setBackgroundResource(R.drawable.gnb_receipt_sel);
			break;
			case 6:
				mBtnCard.setBackgroundResource(R.drawable.gnb_card_sel);
			break;
			case 7:
				mBtnParkingInfo.setBackgroundResource(R.drawable.gnb_parking_sel);
			break;
			case 8:
				mBtnNoticeEvent.setBackgroundResource(R.drawable.gnb_notice_sel);
			break;
			case 9:
				mBtnOption.setBackgroundResource(R.drawable.gnb_set_sel);
			break;
		}

		for (int i = 0; i < TAB_FOOTER_ID_MAX_CNT; i++) {
			if (i != idx) {
				switch (i) {
					case 0:
						mBtnHome.setBackgroundResource(R.drawable.gnb_home_nor);
					break;
					case 2:
						mBtnEvent.setBackgroundResource(R.drawable.gnb_event_nor);
					break;
					case 4:
						mBtnReceipt.setBackgroundResource(R.drawable.gnb_receipt_nor);
					break;
					case 6:
						mBtnCard.setBackgroundResource(R.drawable.gnb_card_nor);
					break;
					case 7:
						mBtnParkingInfo.setBackgroundResource(R.drawable.gnb_parking_nor);
					break;
					case 8:
						mBtnNoticeEvent.setBackgroundResource(R.drawable.gnb_notice_sel);
					break;
					case 9:
						mBtnOption.setBackgroundResource(R.drawable.gnb_set_nor);
					break;
				}
			}

		}
		setVisible(View.VISIBLE);
	}

	public int getPostionIdx() {
		return mPositionIdx;
	}

	/**
	 * Each of these setters needs its button bound by the adapter first, or it throws
	 * NullPointerException.
	 */
	public void setBtnHomeOnClickListener(View.OnClickListener listener) {
		mBtnHome.setOnClickListener(listener);
	}

	public void setBtnCouponOnClickListener(View.OnClickListener listener) {
		mBtnCoupon.setOnClickListener(listener);
	}

	public void setBtnSmartOrderOnClickListener(View.OnClickListener listener) {
		mBtnSmartOrder.setOnClickListener(listener);
	}

	public void setBtnCardOnClickListener(View.OnClickListener listener) {
		mBtnCard.setOnClickListener(listener);
	}

	public void setBtnReceiptOnClickListener(View.OnClickListener listener) {
		mBtnReceipt.setOnClickListener(listener);
	}

	public void setBtnParkingInfoOnClickListener(View.OnClickListener listener) {
		mBtnParkingInfo.setOnClickListener(listener);
	}

	public void setBtnOptionOnClickListener(View.OnClickListener listener) {
		mBtnOption.setOnClickListener(listener);
	}

	public void setBtnEventOnClickListener(View.OnClickListener listener) {
		mBtnEvent.setOnClickListener(listener);
	}

	public void setBtnNoticeEventOnClickListener(View.OnClickListener listener) {
		mBtnNoticeEvent.setOnClickListener(listener);
	}

	public void setBtnPaymentEventOnClickListener(View.OnClickListener listener) {
		mBtnPayment.setOnClickListener(listener);
	}

	/**
	 * Takes effect only when drawNewMark next runs, which happens as a page is inflated.
	 */
	public void setNewMark(int tab_num, int visible) {
		hmNewMark.put(tab_num, visible);
	}

	/**
	 * Looks each key's marker view up inside the given page; markers that live on the other page
	 * come back null and are skipped, so one map serves both pages.
	 */
	public void drawNewMark(View v) {
		View v_n;
		int key1;
		Iterator<?> iterator1 = hmNewMark.keySet().iterator();
		while (iterator1.hasNext()) {
			key1 = (Integer) iterator1.next();
			Logger.infoLogWriter("key >>>>>> " + key1);
			v_n = v.findViewById(icon_n_array[key1]);
			if (v_n != null) {
				v_n.setVisibility(hmNewMark.get(key1));
			}
		}
	}

	/**
	 * Ignored unless managerMode equals the card manager's current mode and the selected page is
	 * 17. For BARCODE, data is barcode type then number; for PASSIVE, data is card name then
	 * optional input text.
	 */
	public void setTouchLayoutType(int type, int managerMode, String... data) {
		CardItemManager mCardManager = CardItemManager.getInstance(mActivity);

		// Both guards must pass; otherwise the drawer and its panels keep whatever they showed
		// before.
		if (managerMode == mCardManager.getCardManagerMode()) {

			if (getSelectedPosition() == 17) {
				switch (type) {
					// NONE closes and hides the drawer, leaving the panels as they were.
					case TYPE_TOUCH_NONE:
						mTouchSlidingDrawer.close();
						mTouchSlidingDrawer.setVisibility(View.GONE);
					break;

					case TYPE_TOUCH_NFC:

						mTouchSlidingDrawer.setVisibility(View.VISIBLE);

						mBtnTouchTxt.setText("Touch");
						mBtnTouchTxt.setVisibility(View.VISIBLE);

						mTouchContentNfc.setVisibility(View.VISIBLE);
						mTouchContentBarcode.setVisibility(View.GONE);
						mTouchContentBarcode.setVisibility(View.GONE);
						mTouchContentPassive.setVisibility(View.GONE);

					break;

					case TYPE_TOUCH_BARCODE:

						// The drawer is made visible but not opened; setTouchAreaEnable or the
						// user opens it.
						mTouchSlidingDrawer.setVisibility(View.VISIBLE);

						mBtnTouchTxt.setText("Barcode");
						mBtnTouchTxt.setVisibility(View.VISIBLE);

						mTouchContentNfc.setVisibility(View.GONE);
						mTouchContentBarcode.setVisibility(View.VISIBLE);
						mTouchContentPassive.setVisibility(View.GONE);

						// The whole data array is passed on, so element 0 must be a numeric type
						// code and element 1 the number.
						drawBarcode(data);

					break;

					case TYPE_TOUCH_PASSIVE:

						mTouchSlidingDrawer.setVisibility(View.VISIBLE);

						mBtnTouchTxt.setVisibility(View.VISIBLE);

						// Example: ("Card", "") fails the test, so the card name "Card" is shown
						// with the prompt string; ("Card", "1234") hides the name and shows
						// "1234". A zero-length data array throws in the else branch.
						if (data.length > 1 && !"".equals(data[1])) {
							mPassiveCardName.setVisibility(View.GONE);
							mPassiveInput.setText((data[1]));

						} else {
							mPassiveCardName.setVisibility(View.VISIBLE);
							mPassiveCardName.setText(data[0]);
							mPassiveInput.setText(R.string.home_footer_input_pointcard_info);
						}

						mTouchContentNfc.setVisibility(View.GONE);
						mTouchContentBarcode.setVisibility(View.GONE);
						mTouchContentPassive.setVisibility(View.VISIBLE);

					break;

					default:
					break;
				}

				// After any type is handled on page 17, this content view is hidden.
				mTouchContent.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * Draw barcode
	 * 
	 * @param values barcode type and barcode number
	 */
	private void drawBarcode(String... values) {
		// With fewer than two values the barcode views keep their previous content.
		if (values == null || values.length < 2) {
			return;
		}

		Bitmap bmp = null;

		// parseInt throws NumberFormatException for a non-numeric type; only 0, 1 and 2 give a
		// format.
		BarcodeFormat fmt = getBarcodeType(Integer.parseInt(values[0]));

		// 포인트카드 번호 텍스트
		String barcodeString = values[1];
		if (barcodeString != null) {
			// The formatted number text is set before the format check, so an unknown type still
			// shows the number with the no-barcode text.
			String pointnumber = StringUtility.convertCardFormat(barcodeString, ' ');
			mBarcodeTxt.setText(pointnumber);

			// An unsupported type hides the image and shows the no-barcode text instead.
			if (fmt == null) {
				mBarcodeImg.setVisibility(View.GONE);
				mBarcodeNoTxt.setVisibility(View.VISIBLE);
				return;
			}

			// 바코드 이미지
			int width = mActivity.getResources().getDimensionPixelSize(R.dimen.home_toucharea_barcode_width);
			int height = mActivity.getResources().getDimensionPixelSize(R.dimen.home_toucharea_barcode_height);

			BarcodeGenerate barcode = new BarcodeGenerate(fmt);

			try {
				// If encoding throws, the message is logged and bmp stays null before being set on
				// the image view.
				bmp = barcode.encodeAsBitmap(values[1], width, height);

			} catch (WriterException ex) {
				Microlog.Error(ex.getMessage());
			}

			mBarcodeNoTxt.setVisibility(View.GONE);
			mBarcodeImg.setVisibility(View.VISIBLE);
			mBarcodeImg.setImageBitmap(bmp);
			mBarcodeImg.setBackgroundColor(Color.parseColor("#33ff0000"));
		}
	}

	/**
	 * 포인트카드 번호별 바코드 타입 반환
	 * 
	 * @param barcodeType
	 * @return
	 */
	private BarcodeFormat getBarcodeType(int barcodeType) {
		// A null result tells drawBarcode to show the no-barcode text instead of an image.
		BarcodeFormat fmt = null;

		switch (barcodeType) {

			case 0:
				fmt = BarcodeFormat.CODE_128;
			break;
			case 1:
				fmt = BarcodeFormat.CODE_39;
			break;
			case 2:
				fmt = BarcodeFormat.EAN_13;
			break;
			default:
				fmt = null;
			break;
		}
		return fmt;
	}

	/**
	 * Reports whether the drawer is open, not whether it is visible.
	 */
	public boolean isTouchAreaEnable() {
		return mTouchSlidingDrawer.isOpened();
	}

	/**
	 * Uses the animated calls, so the drawer listeners swap the arrow image when the animation
	 * finishes.
	 */
	public void setTouchAreaEnable(boolean visibility) {
		if (visibility)
			mTouchSlidingDrawer.animateOpen();
		else
			mTouchSlidingDrawer.animateClose();
	}

	/**
	 * Moving the pager also triggers onPageSelected, which updates the arrow images.
	 */
	public void setFooterPosition(int nPageIndex) {
		viewPager.setCurrentItem(nPageIndex);
	}

	/****
	 * 
	 * 
	 * PageAdapter
	 * 
	 * 
	 *****/
	private class FooterPageAdapter extends PagerAdapter {

		private LayoutInflater inflater;

		public FooterPageAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/*************
		 * 
		 * instantiateItem View 최초 호출
		 * 
		 *************/
		@Override
		public Object instantiateItem(ViewGroup pager, int pos) {

			// getCount returns 2, so pos is only 0 or 1 and v is never left null.
			View v = null;

			if (pos == 0) {
				v = inflater.inflate(R.layout.bottom_tab, null);

			} else if (pos == 1) {
				v = inflater.inflate(R.layout.bottom_tab2, null);
			}

			// Buttons and listeners are bound before the view is attached to the pager.
			setInitializeVoucher(v, pos);

			pager.addView(v, 0);
			return v;
		}

		/*************
		 * 
		 * instantiateItem View 초기화
		 * 
		 *************/
		private void setInitializeVoucher(View v, int pos) {

			// Each page binds only its own five buttons, so setPosition's all-buttons guard passes
			// only once both pages have been built.
			if (pos == 0) {
				mBtnHome = (Button) v.findViewById(R.id.btn_tab_01);
				mBtnSmartOrder = (Button) v.findViewById(R.id.btn_tab_02);
				mBtnEvent = (Button) v.findViewById(R.id.btn_tab_03);
				mBtnPayment = (Button) v.findViewById(R.id.btn_tab_04);
				mBtnReceipt = (Button) v.findViewById(R.id.btn_tab_05);

				setBtnHomeOnClickListener(mFooterBtnHomeListener);
				setBtnSmartOrderOnClickListener(mFooterBtnSmartOrderListener);
				setBtnEventOnClickListener(mFooterBtnEventListener);
				setBtnReceiptOnClickListener(mFooterBtnReceiptListener);
				setBtnPaymentEventOnClickListener(mFooterBtnPaymentEventListener);

			} else if (pos == 1) {

				mBtnCoupon = (Button) v.findViewById(R.id.btn_tab_06);
				mBtnCard = (Button) v.findViewById(R.id.btn_tab_07);
				mBtnParkingInfo = (Button) v.findViewById(R.id.btn_tab_08);
				mBtnNoticeEvent = (Button) v.findViewById(R.id.btn_tab_09);
				mBtnOption = (Button) v.findViewById(R.id.btn_tab_10);

				setBtnCouponOnClickListener(mFooterBtnCouponListener);
				setBtnCardOnClickListener(mFooterBtnCardListener);
				setBtnParkingInfoOnClickListener(mFooterBtnParkingInfoListener);
				setBtnOptionOnClickListener(mFooterBtnOptionListener);
				setBtnNoticeEventOnClickListener(mFooterBtnNoticeEventListener);

			}

			// Applies the stored new-mark visibilities to the page just inflated.
			drawNewMark(v);

			// Page 17 when getHomeTypeA is set, otherwise 18. This runs every time a page is
			// built, so rebuilding a page resets the selected position to a home id whatever page
			// was showing.
			int nCurrentActivityID = 18;
			if (UserDataManager.getInstance(mActivity).getHomeTypeA()) {
				nCurrentActivityID = 17;
			}

			setPosition(nCurrentActivityID);

		}

		/*************
		 * 
		 * Adapter class interface
		 * 
		 *************/
		@Override
		public int getCount() {
			return 2;
		}

		/**
		 * The button fields keep pointing at the removed page's buttons until that page is built
		 * again.
		 */
		@Override
		public void destroyItem(ViewGroup pager, int position, Object view) {
			((ViewPager) pager).removeView((View) view);
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			// instantiateItem returns the page view itself, so identity is the right test.
			return v == o;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page count as changed after notifyDataSetChanged, so pages
			// are rebuilt and their buttons rebound.
			return POSITION_NONE;
		}
	}

	/*****************************
	 * 
	 * Animation listener
	 * 
	 ******************************/
	Animation.AnimationListener gripListener = new Animation.AnimationListener() {
		@Override
		public void onAnimationEnd(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationStart(Animation animation) {
		}
	};

	/*****************************
	 * 
	 * Foot slide listener
	 * 
	 ******************************/
	SlidingDrawer.OnDrawerOpenListener onDrawerOpenListener = new SlidingDrawer.OnDrawerOpenListener() {
		@Override
		public void onDrawerOpened() {
			// Shows the close-arrow image while the drawer is open; the close listener restores
			// the open-arrow image.
			mBtnToutchImg.setBackgroundResource(R.drawable.touch_arrow_close);
		}
	};

	SlidingDrawer.OnDrawerCloseListener onDrawerCloseListener = new SlidingDrawer.OnDrawerCloseListener() {
		@Override
		public void onDrawerClosed() {
			mBtnToutchImg.setBackgroundResource(R.drawable.touch_arrow_open);
		}
	};

	/*************************************
	 * 
	 * Tab layout onClick listener
	 * 
	 *************************************/
	View.OnClickListener mFooterBtnHomeListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Tapping home on either home page id does nothing; elsewhere it clears the history
			// and pushes page 16.
			if (getSelectedPosition() == 17 || getSelectedPosition() == 18) {
				return;
			}

			((ActivityGroupActivity) mActivity).clearHistory();
			((ActivityGroupActivity) mActivity).onPushView(16, null);
		}
	};

	View.OnClickListener mFooterBtnEventListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (getSelectedPosition() == 112) {
				return;
			}

			// Reads the first local event record; an empty list throws IndexOutOfBoundsException
			// at get(0).
			ArrayList<HashMap<String, String>> EventApCheck_Data = new EventUtile().LocalData(mActivity);

			// An ApCheck of "Y" in any case goes straight to the event main screen; otherwise a
			// stored Store_Code opens page 112 directly, and with neither the store selection
			// dialog is shown.
			if (EventApCheck_Data.get(0).get("ApCheck") != null && EventApCheck_Data.get(0).get("ApCheck").equalsIgnoreCase("Y")) {

				EventApCheck.getInstance(mActivity).moveToEventMain();

			} else {

				if (EventApCheck_Data.get(0).get("Store_Code") != null) {

					Bundle data = new Bundle();
					data.putBoolean("CheckApList", true);

					((ActivityGroupActivity) mActivity).clearHistory();
					// The cached event main view is destroyed so that page 112 is built fresh with
					// the CheckApList flag.
					AppDefinition.SubActivityInfo.destroyActivityView("EventMainActivity");
					((ActivityGroupActivity) mActivity).onPushView(112, data);

				} else {

					EventApCheck.getInstance(mActivity).showStoreSecectionDialogA();
				}
			}
		}
	};

	View.OnClickListener mFooterBtnCardListener = new View.OnClickListener() {

		// No same-page check here, so tapping card while on page 32 clears the history and reloads
		// it.
		@Override
		public void onClick(View v) {

			((ActivityGroupActivity) mActivity).clearHistory();
			((ActivityGroupActivity) mActivity).onPushView(32, null);
		}
	};

	View.OnClickListener mFooterBtnSmartOrderListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (getSelectedPosition() == 80) {
				return;
			}

			// Navigation is handed to OrderApCheck, which decides where smart order opens.
			OrderApCheck.getInstance(mActivity).moveToOrderMain();

		}
	};

	View.OnClickListener mFooterBtnCouponListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (getSelectedPosition() == 54) {
				return;
			}

			((ActivityGroupActivity) mActivity).clearHistory();
			((ActivityGroupActivity) mActivity).onPushView(54, null);
		}
	};

	View.OnClickListener mFooterBtnReceiptListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (getSelectedPosition() == 48) {
				return;
			}

			// When the receipt screen is locked, a password dialog is shown instead of navigating.
			if (IActivityCommon.mUserDataMgr.isLock_receiptMain()) {
				IActivityCommon.showPassword(mActivity, 2, 1, mActivity.getString(R.string.msg_login_check_password), "", null);

			} else {
				((ActivityGroupActivity) mActivity).clearHistory();
				((ActivityGroupActivity) mActivity).onPushView(48, null);
			}

		}
	};

	View.OnClickListener mFooterBtnParkingInfoListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			((ActivityGroupActivity) mActivity).clearHistory();
			((ActivityGroupActivity) mActivity).onPushView(96, null);
		}
	};

	View.OnClickListener mFooterBtnOptionListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			((ActivityGroupActivity) mActivity).clearHistory();
			((ActivityGroupActivity) mActivity).onPushView(50, null);
		}
	};

	View.OnClickListener mFooterBtnNoticeEventListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			((ActivityGroupActivity) mActivity).clearHistory();
			((ActivityGroupActivity) mActivity).onPushView(51, null);
		}
	};

	View.OnClickListener mFooterBtnPaymentEventListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only 64 is skipped, though setPosition also highlights payment for 67, 68 and 69;
			// tapping it from 67 therefore clears the history and pushes 64.
			if (getSelectedPosition() == 64) {
				return;
			}

			// When the payment screen is locked, a password dialog is shown instead of navigating.
			if (IActivityCommon.mUserDataMgr.isLock_paymentMain()) {
				IActivityCommon.showPassword(mActivity, 10, 1, mActivity.getString(R.string.msg_login_check_password), "", null);

			} else {
				((ActivityGroupActivity) mActivity).clearHistory();
				((ActivityGroupActivity) mActivity).onPushView(64, null);
			}
		}
	};

}
