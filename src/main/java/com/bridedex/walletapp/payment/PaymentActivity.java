/*
 * Runs a tabbed payment screen: a pager of gift vouchers, a second tab whose payment button hands
 * off to another installed app, and a tab that shows a point card barcode. Vouchers are read from
 * the local database into voucherList, which the inner VoucherPageAdapter shares, and are
 * refreshed from the server through numbered network tasks whose replies all come back through
 * handlingSequence. Requests that carry voucher data run in two phases: first a key request
 * (trCode 127) whose bundle records a "type", then responseGetEncKey stores the RSA key in static
 * fields and re-issues the original request with getEncCode false, so translateEnc can encrypt its
 * fields. Push event ids kept in the default SharedPreferences start a chain: unused event voucher
 * list, one receipt notice per voucher popped from a stack, then a full list reload.
 */
package com.bridedex.walletapp.payment;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.format.DateUtils;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.database.VoucherDatabaseController;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.MyObserver;
import com.bridedex.walletapp.view.barcode.BarcodeGenerate;
import com.bridedex.walletapp.view.dialog.DialogBase;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.bridedex.walletapp.view.root.VoucherItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;
import com.eltevia.core.utility.StringUtility;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.Key;
import java.security.KeyFactory;
import java.security.spec.RSAPublicKeySpec;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Stack;

import javax.crypto.Cipher;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

/**
 * Registers itself with CardItemManager as an observer, but both card callbacks are empty, so card
 * updates reach this screen only through onCreate and manageIntent.
 */
public class PaymentActivity extends IActivityCommon implements MyObserver
{

	public static final String NAME = "PaymentActivity";

	/**
	 * Tab indices are only consumed by changeTabs, whose switch has no default, so any other value
	 * leaves every tab view as it was.
	 */
	private static final int TAB_GIFT = 0;
	private static final int TAB_CASHCARD = 1;
	private static final int TAB_BARCODE = 2;

	/**
	 * These values travel under the "type" key of request bundles and come back as outState, which
	 * lets one response handler tell which flow started a request.
	 */
	public static final int TYPE_GET_VOUCHER_LIST_REFRESH = 0;
	public static final int TYPE_NOTI_VOUCHER_RECPT = 1;
	public static final int TYPE_GET_BALANCE = 2;
	public static final int TYPE_GET_UNUSED_EVENT_VOUCHER_LIST = 3;
	public static final int TYPE_ADD_VOUCHER = 4;
	public static final int TYPE_DEL_VOUCHER = 5;
	public static final int TYPE_GET_ALL_BALANCE = 6;
	
	/**
	 * Read and cleared in onResume: when true, onResume asks the server for the voucher list
	 * instead of reloading the local database.
	 */
	public static boolean isVoucherAdded = false;

	private ViewPager viewPager;
	private LinearLayout layoutPaging;
	/**
	 * One shared params object is applied to every page indicator ImageView that updateVoucherPage
	 * creates.
	 */
	private LinearLayout.LayoutParams pageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
	        LinearLayout.LayoutParams.WRAP_CONTENT);
	private VoucherPageAdapter pageAdapter;
	/**
	 * The adapter keeps a reference to this same list object, so every reload fills it in place
	 * (dbController.loadVoucher(voucherList)) and then calls notifyDataSetChanged; assigning a new
	 * list to this field would leave the pager showing the old one.
	 */
	private ArrayList<VoucherItem> voucherList = new ArrayList<VoucherItem>();
	/**
	 * Holds pending receipt-notice requests; exactly one is sent at a time, and each reply handled
	 * by responseNotiVoucherRecpt pops and sends the next.
	 */
	private Stack<Intent> unusedVoucherStack = new Stack<Intent>();

	private TextView textRemain;
	private TextView textRemainRefreshTime;
	private View btnDetailVoucher;
	private View btnRefreshVoucher;
	private View btnRemoveVoucher;
	private RelativeLayout layoutBarcodeBig;
	private View imgVoucherRearBig;
	/**
	 * Formats whole-number balances with grouping, e.g. "15000" becomes "15,000" in getCommaText.
	 */
	private DecimalFormat df = new DecimalFormat("#,##0");

	/**
	 * While false, handlingSequence drops every response and returns false; it is cleared just
	 * before the management view is pushed and set back to true in onResume.
	 */
	private boolean isActivityRunning = true;

	private ActivityGroupActivity mParent;
	private VoucherDatabaseController dbController;

	private View mGiftTab;
	private View mCashCardTab;
	private View mBarcodeTab;

	private View mGiftTabBG;
	private View mCashCardTabBG;
	private View mBarcodeTabBG;

	private ImageView mGiftTabMenu;
	private ImageView mCashCardTabMenu;
	private ImageView mBarcodeTabMenu;

	private TextView mBarcodeNum;
	private ImageView mBarcodeImg;

	private CardItemManager mCardManager;

	private ImageView mCashCardDivider;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// initViews must run before manageIntent and changeTabs because both touch views it binds,
		// and mCardManager must exist before manageIntent because setDrawer reads its point card
		// list.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_payment_main);

		dbController = new VoucherDatabaseController(this);

		// The parent is cast to ActivityGroupActivity; view pushes and the back key are forwarded
		// to it, so this activity is expected to live inside that group.
		mParent = (ActivityGroupActivity) getParent();

		initViews();
		mCardManager = CardItemManager.getInstance(this);
		mCardManager.registerObserver(this);
		manageIntent(getIntent());
		changeTabs(TAB_GIFT);

		/* 빠른조회 포인트카드 바코드출력 */
		drawBridedexPointCardBarcode(mCardManager.getPointcardItemList());
	}

	/**
	 * Draws the first point card in the list, whatever its membership flag, into the sliding
	 * drawer, and installs open and close listeners that show or hide ll_empty and swap the arrow
	 * drawable; it runs again on every manageIntent, so the listeners are simply replaced.
	 */
	public void setDrawer()
	{
		ImageView gift_iv_barcode = (ImageView) findViewById(R.id.gift_iv_barcode);
		TextView gift_tv_barcode = (TextView) findViewById(R.id.gift_tv_barcode);
		ImageView iv_barcodeArw = (ImageView) findViewById(R.id.iv_barcodeArw);

		/* 예외처리 카드가 하나도 없으면... 무시 */
		ArrayList<PointcardItem> pointcardList = mCardManager.getPointcardItemList();
		// An empty card list yields null, and drawBarcode then makes both drawer barcode views
		// invisible.
		String pointCardNumber = pointcardList.isEmpty() ? null : pointcardList.get(0).getCardNumber();
		
		drawBarcode(pointCardNumber, gift_tv_barcode, gift_iv_barcode);

		final LinearLayout ll_empty = (LinearLayout)findViewById(R.id.ll_empty);
		MultiDirectionSlidingDrawer mDrawer = (MultiDirectionSlidingDrawer) findViewById(R.id.drawer);

		mDrawer.setOnDrawerOpenListener(new MultiDirectionSlidingDrawer.OnDrawerOpenListener()
		{
			// While the drawer is open, ll_empty is shown and the arrow switches to its upward
			// drawable; onDrawerClosed reverses both.
			public void onDrawerOpened()
			{
				ll_empty.setVisibility(View.VISIBLE);
				iv_barcodeArw.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_card_arw_top));
				Logger.infoLogWriter("onDrawerOpened() !!!!!!");
			}
		});

		mDrawer.setOnDrawerCloseListener(new MultiDirectionSlidingDrawer.OnDrawerCloseListener()
		{
			public void onDrawerClosed()
			{
				ll_empty.setVisibility(View.GONE);
				iv_barcodeArw.setBackgroundDrawable(getResources().getDrawable(R.drawable.point_card_arw));
				Logger.infoLogWriter("onDrawerClosed() !!!!!!");
			}
		});
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		manageIntent(intent);
	}

	/**
	 * Chooses its path from the stored push event ids, not from the intent's contents. With
	 * pending ids it jumps to the gift tab and goes straight to the server; otherwise it first
	 * shows the vouchers already in the database and then makes the same server request. Both
	 * paths call requestUnusedEventVoucherList(true), which begins with a key request.
	 */
	private void manageIntent(Intent intent)
	{
		String eventIds = getPushEventIds(this);
		Microlog.Debug("manageIntent ids=" + eventIds);
		if (!eventIds.isEmpty())
		{
			changeTabs(TAB_GIFT);
			requestUnusedEventVoucherList(true);
		}
		else
		{
			Logger.infoLogWriter("manageIntent1 voucherList.size() >>>>>> " + voucherList.size());
			// Fills voucherList in place from the database so the first screen is drawn before any
			// server reply arrives.
			dbController.loadVoucher(voucherList);
			updateScreen();
			Logger.infoLogWriter("manageIntent2 voucherList.size() >>>>>> " + voucherList.size());
			
			requestUnusedEventVoucherList(true);
		}

		/* 포인트 and 바코드*/
		setDrawer();
	}


	@Override
	protected void onResume()
	{
		super.onResume();
		// Turning responses back on here undoes the flag cleared before the management view or the
		// all-balance chain pushed view 67.
		isActivityRunning = true;

		AppDefinition.SubActivityInfo.destroyActivityView("VoucherMngActivity");

		Logger.infoLogWriter("Payment onResume()");
		// The flag is reset before the request, so a later resume reloads from the database unless
		// the flag is set again.
		if (isVoucherAdded)
		{
			Logger.infoLogWriter("onResume isVoucherAdded");
			isVoucherAdded = false;
			Bundle b = new Bundle();
			b.putInt("type", TYPE_GET_VOUCHER_LIST_REFRESH);
			requestGetVoucherList(b);
		}
		else
		{
			// Without the flag, only the local database is read, which is enough to show deletions
			// or balance changes written by other screens through the same tables.
			dbController.loadVoucher(voucherList);
			updateScreen();
		}

	}
	

	/**
	 * Unlike the drawer, this picks the first card that passes isBridedexMembership(). With none,
	 * the barcode tab's views are hidden.
	 */
	private void drawBridedexPointCardBarcode(ArrayList<PointcardItem> list)
	{
		// Stops at the first card whose isBridedexMembership() is true; if none matches, barcode
		// stays null and drawBarcode hides the tab's number and image.
		String barcode = null;
		for (PointcardItem item : list)
		{
			if (item.isBridedexMembership())
			{
				barcode = item.getCardNumber();
				break;
			}
		}

		drawBarcode(barcode, mBarcodeNum, mBarcodeImg);
	}

	/**
	 * Binds every view field, underlines the two guide buttons, wires the three tab images, and
	 * installs the adapter as both the pager's adapter and its page-change listener, so
	 * onPageSelected drives updateVoucherPage.
	 */
	private void initViews()
	{
		mGiftTab = findViewById(R.id.layout_gift_body);
		mCashCardTab = findViewById(R.id.layout_cashcard_body);
		mBarcodeTab = findViewById(R.id.layout_barcode_body);

		mGiftTabMenu = (ImageView) findViewById(R.id.tab_gift);
		mCashCardTabMenu = (ImageView) findViewById(R.id.tab_cachcard);
		mBarcodeTabMenu = (ImageView) findViewById(R.id.tab_barcode);

		mGiftTabBG = findViewById(R.id.tab_gift_bg);
		mCashCardTabBG = findViewById(R.id.tab_cachcard_bg);
		mBarcodeTabBG = findViewById(R.id.tab_barcode_bg);

		mCashCardDivider = (ImageView)findViewById(R.id.tab_cachcard_divider);

		textRemain = (TextView) findViewById(R.id.textRemain);
		textRemainRefreshTime = (TextView) findViewById(R.id.textRemainRefreshTime);
		btnDetailVoucher = findViewById(R.id.btnDetailVoucher);
		btnRefreshVoucher = findViewById(R.id.btnRefreshVoucher);
		btnRemoveVoucher = findViewById(R.id.btnRemoveVoucher);
		layoutBarcodeBig = (RelativeLayout) findViewById(R.id.layoutBarcodeBig);
		imgVoucherRearBig = findViewById(R.id.imgVoucherRearBig);

		Button btnGuide = (Button) findViewById(R.id.btn_barcode_guide);
		btnGuide.setText(setUnderlineText(btnGuide.getText().toString()));

		Button btnCashcardGuide = (Button) findViewById(R.id.btn_cashcard_guide);
		btnCashcardGuide.setText(setUnderlineText(btnCashcardGuide.getText().toString()));

		mGiftTabMenu.setOnClickListener(mGiftTabClickListener);
		mCashCardTabMenu.setOnClickListener(mCashCardTabClickListener);
		mBarcodeTabMenu.setOnClickListener(mBarcodeTabClickListener);

		mBarcodeNum = (TextView) findViewById(R.id.barcode_number);
		mBarcodeImg = (ImageView) findViewById(R.id.payment_barcode);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		layoutPaging = (LinearLayout) findViewById(R.id.layoutPaging);

		pageAdapter = new VoucherPageAdapter(this, voucherList);

		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(pageAdapter);
		// A cancelled gesture is rewritten to ACTION_UP before the pager sees it; returning false
		// lets the pager still handle the event itself.
		viewPager.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event)
			{
				if (event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					event.setAction(MotionEvent.ACTION_UP);
				}
				return false;
			}
		});

		// Unless the network operator name equals that fixed value, only the second tab's
		// background and divider are hidden; mCashCardTabMenu keeps its click listener.
		if (!"SKT".equals(mAppMgr.getNetworkOperatorName()))
		{
			mCashCardTabBG.setVisibility(View.GONE);
			mCashCardDivider.setVisibility(View.GONE);
		}
	}

	/**
	 * Applies one UnderlineSpan over the whole string; an empty string gets a zero-length span and
	 * shows nothing.
	 */
	private CharSequence setUnderlineText(String str)
	{
		SpannableString content = new SpannableString(str);
		content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
		return content;
	}

	/**
	 * Shows exactly one body view, gives its tab the selected image, and paints a transparent
	 * background on that tab and black at alpha 0x40 (about 25% opacity) on the other two.
	 */
	private void changeTabs(int tab)
	{
		switch (tab)
		{
		case TAB_GIFT:
			mGiftTab.setVisibility(View.VISIBLE);
			mCashCardTab.setVisibility(View.GONE);
			mBarcodeTab.setVisibility(View.GONE);

			mGiftTabMenu.setImageResource(R.drawable.txt_tab_gift_sel);
			mCashCardTabMenu.setImageResource(R.drawable.txt_tab_card_nor);
			mBarcodeTabMenu.setImageResource(R.drawable.txt_tab_barcode_nor);

			int tabBgEnabled = 0x00000000;
			mGiftTabBG.setBackgroundColor(tabBgEnabled);

			int tabBgDisabled = 0x40000000;
			mCashCardTabBG.setBackgroundColor(tabBgDisabled);
			mBarcodeTabBG.setBackgroundColor(tabBgDisabled);
			break;

		case TAB_CASHCARD:
			mGiftTab.setVisibility(View.GONE);
			mCashCardTab.setVisibility(View.VISIBLE);
			mBarcodeTab.setVisibility(View.GONE);

			mGiftTabMenu.setImageResource(R.drawable.txt_tab_gift_nor);
			mCashCardTabMenu.setImageResource(R.drawable.txt_tab_card_sel);
			mBarcodeTabMenu.setImageResource(R.drawable.txt_tab_barcode_nor);

			// tabBgEnabled and tabBgDisabled are declared in the first case and share the switch's
			// scope, but their initializers run only when that case runs, so each later case must
			// assign them again before use.
			tabBgEnabled = 0x00000000;
			tabBgDisabled = 0x40000000;
			mGiftTabBG.setBackgroundColor(tabBgDisabled);
			mCashCardTabBG.setBackgroundColor(tabBgEnabled);
			mBarcodeTabBG.setBackgroundColor(tabBgDisabled);
			break;

		case TAB_BARCODE:
			mGiftTab.setVisibility(View.GONE);
			mCashCardTab.setVisibility(View.GONE);
			mBarcodeTab.setVisibility(View.VISIBLE);

			mGiftTabMenu.setImageResource(R.drawable.txt_tab_gift_nor);
			mCashCardTabMenu.setImageResource(R.drawable.txt_tab_card_nor);
			mBarcodeTabMenu.setImageResource(R.drawable.txt_tab_barcode_sel);

			tabBgEnabled = 0x00000000;
			tabBgDisabled = 0x40000000;

			mGiftTabBG.setBackgroundColor(tabBgDisabled);
			mCashCardTabBG.setBackgroundColor(tabBgDisabled);
			mBarcodeTabBG.setBackgroundColor(tabBgEnabled);
			break;
		}
	}

	View.OnClickListener mGiftTabClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			changeTabs(TAB_GIFT);
		}
	};

	View.OnClickListener mCashCardTabClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			changeTabs(TAB_CASHCARD);
		}
	};

	View.OnClickListener mBarcodeTabClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View arg0)
		{
			changeTabs(TAB_BARCODE);
		}
	};


	/**
	 * showInstallDialog compares against these package names to pick its message, and the store
	 * URI prefix is joined with the package name in its OK button.
	 */
	private static final String UBPAY_PKG_NM = "com.harex.android.ubpay";
	private static final String BANKWALLET_PKG_NM = "kr.or.kftc.mobilewallet";
	private static final String GOOGLE_PLAY_ACTION = "market://details?id=";

	/**
	 * Dispatches on the clicked view's id; the whole handler does nothing while
	 * isEnableClickEvent() returns false.
	 */
	public void onClick(View v)
	{
		if (isEnableClickEvent())
		{
			switch (v.getId())
			{
			case R.id.btn_barcode_payment:
			{
				// When the package is installed, a browsable VIEW intent on the custom scheme
				// opens it; otherwise the install dialog offers the store page.
				if (AppUtility.isInstalledApplication(getApplicationContext(), UBPAY_PKG_NM))
				{
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.addCategory(Intent.CATEGORY_BROWSABLE);
					intent.setData(Uri.parse("ubpay://barcode"));
					startActivity(intent);
				}
				else
				{
					this.showInstallDialog(UBPAY_PKG_NM);
				}
				break;
			}
			case R.id.btn_cashcard_payment:
			{
				if (AppUtility.isInstalledApplication(getApplicationContext(), BANKWALLET_PKG_NM))
				{
					AppUtility.executeApp(getApplicationContext(), BANKWALLET_PKG_NM);
				}
				else
				{
					showInstallDialog(BANKWALLET_PKG_NM);
				}
				break;
			}
			case R.id.btn_giftRegist:
			{
				// getRegistVoucherCount counts only items whose instKind is "2", so with ten such
				// vouchers registration is refused no matter how many vouchers of other kinds
				// exist.
				if (getRegistVoucherCount() >= 10)
				{
					AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
							getString(R.string.msg_payment_no_more_regist), false, false, null);
				}
				else
				{
					AppDefinition.SubActivityInfo.destroyActivityView("VoucherRegistActivity");
					mParent.onPushView(66, null);
				}
				break;
			}
			case R.id.btn_giftBuy:
			{
				// Builds the purchase URL from ITagArraySS's host and subdirectory with mode B and
				// a return URL in the app's own scheme, then hands it to whatever handles VIEW for
				// https.
				String url = ("https://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "giftCardUrl" + "?groupBuyMode=B" + "&returnUrl=com.bridedex.walletapp://payment");
				Logger.infoLogWriter("url >>>>>> "+url);
				Intent i = new Intent(Intent.ACTION_VIEW);
				Uri uri = Uri.parse(url);
				i.setData(uri);
				startActivity(i);
				break;
			}
			case R.id.btn_giftMng:
			{
				
				Logger.infoLogWriter("상품권 관리 클릭 !!!!!!");
				// Opens the management view only when the list is non-empty and its first item's
				// instKind is not "0"; isActivityRunning is cleared first so server replies
				// arriving while that view is on top are ignored here.
				if (voucherList != null && voucherList.size() > 0 && !voucherList.get(0).getInstKind().equals("0"))
				{
					isActivityRunning = false;
					AppDefinition.SubActivityInfo.destroyActivityView("VoucherMngActivity");
					mParent.onPushView(67, null);
				}
				break;
			}
			case R.id.btn_cashcard_guide:
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri
				        .parse("https://app.wallet.example/bankwalletinfo")));
				break;
			}
			case R.id.btn_barcode_guide:
			{
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.wallet.example/mocainfo")));
				break;
			}
			case R.id.btn_info:
				AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
				        getString(R.string.msg_payment_gift_info), false, false, null);
				break;
			case R.id.imgVoucherRearBig:
			{
				// Reverses the zoom set by btnBarcodeZoomIn: child 0 of layoutBarcodeBig is shown
				// again, child 1 hidden, and the rear image stops taking clicks until the next
				// zoom.
				if (v.getVisibility() == View.VISIBLE)
				{
					layoutBarcodeBig.getChildAt(0).setVisibility(View.VISIBLE);
					layoutBarcodeBig.getChildAt(1).setVisibility(View.GONE);
					imgVoucherRearBig.setClickable(false);
				}
				break;
			}
			case R.id.imgVoucher:
			{
				// The barcode dialog gets the whole list and the pager's current index, so it
				// opens on the voucher that is on screen.
				new Dialog_Barcode(mParent, voucherList).DialogPopup(viewPager.getCurrentItem());
				break;
			}
			case R.id.imgBlankVoucher:
			{
				// A tap on the blank page asks the server for a fresh list, handled by
				// responseGetVoucherListRefresh.
				Bundle b = new Bundle();
				b.putInt("type", TYPE_GET_VOUCHER_LIST_REFRESH);
				requestGetVoucherList(b);
				break;
			}
			case R.id.btnAddVoucher:
			{
				if (getRegistVoucherCount() >= 10)
				{
					AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
							getString(R.string.msg_payment_no_more_regist), false, false, null);
				}
				else
				{
					AppDefinition.SubActivityInfo.destroyActivityView("VoucherRegistActivity");
					mParent.onPushView(66, null);
				}
				break;
			}

			// The remove, detail and refresh buttons carry the current page's VoucherItem as their
			// tag, set in setViewsByVoucher, so they act on the voucher now shown.
			case R.id.btnRemoveVoucher:
			{
				VoucherItem card = (VoucherItem) v.getTag();
				if (card != null && card.isExist())
				{
					showDeleteConfirmDialog(card);
				}
				break;
			}
			case R.id.btnDetailVoucher:
			{
				VoucherItem card = (VoucherItem) v.getTag();
				if (card != null && card.isExist())
				{
					Bundle b = new Bundle();
					b.putString("VoucherNo", card.getVoucherNo());
					b.putString("VoucherPinNo", card.getVoucherPinNo());
					AppDefinition.SubActivityInfo.destroyActivityView("VoucherDetailActivity");
					mParent.onPushView(65, b);
				}
				break;
			}
			case R.id.btnChargeVoucher:
			{
				// Takes the voucher straight from the pager's current index; charging goes to the
				// web page only for an existing voucher whose number starts with that fixed
				// four-character prefix, and any other voucher gets the explanatory popup.
				VoucherItem card = voucherList.get(viewPager.getCurrentItem());
				if (card != null && card.isExist() && card.getVoucherNo().substring(0, 4).equals("8203"))
				{
					invokeWebCharge(card.getVoucherNo(), card.getVoucherPinNo());
				}
				else
				{
					AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
					        getString(R.string.msg_payment_charge_detail), false, false, null);

				}
				break;
			}
			case R.id.btnRefreshVoucher:
			{
				VoucherItem card = (VoucherItem) v.getTag();
				Logger.infoLogWriter("R.id.btnRefreshVoucher !!!!!!");
				Logger.infoLogWriter(">>>>>> "+(card!=null));
				Logger.infoLogWriter(">>>>>> "+card.isExist());
				Logger.infoLogWriter(">>>>>> "+(!card.isRefreshedRemain()));
				// isRefreshedRemain is set by requestGetBalance and cleared by responseGetBalance,
				// so a second tap while a balance request is outstanding is ignored.
				if (card != null && card.isExist() && !card.isRefreshedRemain())
				{
					// Passing true for both flags starts with a key request and shows the loading
					// indicator.
					requestGetBalance(card, true, true);
				}
				break;
			}
			case R.id.btnBarcodeZoomIn:
			{
				VoucherItem card = (VoucherItem) v.getTag();
				if (card != null)
				{
					layoutBarcodeBig.getChildAt(0).setVisibility(View.GONE);
					layoutBarcodeBig.getChildAt(1).setVisibility(View.VISIBLE);
					imgVoucherRearBig.setClickable(true);
				}
				break;
			}
			}
		}
	}

	/**
	 * Encrypts the voucher number and PIN with ApiAesUtil, URL-encodes both as UTF-8 so every
	 * character of the ciphertext reaches the query string literally, and opens the mode C page
	 * with the app's return URL.
	 */
	public void invokeWebCharge(String voucherNo, String voucherPinNo)
	{
		try
		{
			voucherNo = URLEncoder.encode(new ApiAesUtil().encrypt(voucherNo), "utf-8");
			voucherPinNo = URLEncoder.encode(new ApiAesUtil().encrypt(voucherPinNo), "utf-8");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		String url = ("https://" + ITagArraySS.URL + ITagArraySS.URL_SUBDIR + "giftCardUrl" + "?groupBuyMode=C" + "&voucherNo="
				+ voucherNo + "&voucherPinNo=" + voucherPinNo + "&returnUrl=com.bridedex.walletapp://payment");
		Logger.infoLogWriter("url >>>>>> "+url);
		Intent i = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse(url);
		i.setData(uri);
		startActivity(i);
	}

	/**
	 * Picks the message by package name; any other name leaves the message empty. OK opens the
	 * store details page for that package in a new task, and both buttons cancel the shared
	 * DialogBase.sDialog.
	 */
	private void showInstallDialog(final String packageName)
	{
		String msg = "";
		if (packageName.equalsIgnoreCase(UBPAY_PKG_NM))
		{
			msg = getString(R.string.msg_payment_install_ubpay);
		}
		else if (packageName.equalsIgnoreCase(BANKWALLET_PKG_NM))
		{
			msg = getString(R.string.msg_payment_install_bankwallet);
		}

		View.OnClickListener okListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GOOGLE_PLAY_ACTION + packageName));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				DialogBase.sDialog.cancel();
			}
		};

		View.OnClickListener cancelListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogBase.sDialog.cancel();
			}
		};

		DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_payment_install_app), msg);
		resultDlg.createDialog2Button(this, true, getString(R.string.dialog_btn_cancel), cancelListener,
		        getString(R.string.dialog_btn_ok), okListener);
	}

	/**
	 * Confirms a deletion; OK calls requestDelVoucher(true, card), which first fetches the key,
	 * and both buttons cancel the shared dialog.
	 */
	private void showDeleteConfirmDialog(final VoucherItem card)
	{
		String msg = getString(R.string.msg_payment_unregist_confirm);

		View.OnClickListener okListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				requestDelVoucher(true, card);
				DialogBase.sDialog.cancel();
			}
		};

		View.OnClickListener cancelListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				DialogBase.sDialog.cancel();
			}
		};

		DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_payment_card_delete), msg);
		resultDlg.createDialog2Button(this, true, getString(R.string.dialog_btn_cancel), cancelListener,
		        getString(R.string.msg_payment_card_unregister), okListener);
	}

	/**
	 * Counts vouchers with instKind "2"; the ten-voucher limit in onClick is checked against this
	 * count only.
	 */
	private int getRegistVoucherCount()
	{
		int count = 0;
		for (VoucherItem item : voucherList)
		{
			if("2".equals(item.getInstKind()))
			{
				count++;
			}
		}
		return count;
	}

	/**
	 * With getEncCode true it only queues a key request tagged TYPE_GET_UNUSED_EVENT_VOUCHER_LIST;
	 * responseGetEncKey then calls back with false, and the stored comma-joined event ids are
	 * encrypted as one string and sent as trCode 133.
	 */
	private void requestUnusedEventVoucherList(boolean getEncCode)
	{
		Microlog.Debug("requestUnusedEventVoucherList");
		Logger.infoLogWriter("requestUnusedEventVoucherList !!!!!!");
		showLoading(this, true);

		if (getEncCode)
		{
			Bundle b = new Bundle();
			b.putInt("type", TYPE_GET_UNUSED_EVENT_VOUCHER_LIST);
			requestGetEncKey(b);
		}
		else
		{
			String eventIds = getPushEventIds(this);
			eventIds = translateEnc(eventIds);
			addNetTask(133, mNetOperator.getStartServiceSS033(null, true, eventIds));
			startNetTask();
		}
	}

	/**
	 * The "type" in outState decides the reply path in responseGetVoucherList: refresh, or push
	 * result with its popup.
	 */
	private void requestGetVoucherList(Bundle outState)
	{
		Microlog.Debug("requestGetVoucherList");
		Logger.infoLogWriter("requestGetVoucherList !!!!!!");
		showLoading(this, true);
		addNetTask(134, mNetOperator.getStartServiceSS034(outState, true));
		startNetTask();
	}

	/**
	 * The bundle rides along as outState and comes back with the key, so it must hold everything
	 * needed to resume the original request.
	 */
	private void requestGetEncKey(Bundle outState)
	{
		Microlog.Debug("requestGetEncKey");
		addNetTask(127, mNetOperator.getStartServiceSS027(outState, true));
		startNetTask();
	}

	private void requestNotiVoucherRecpt(boolean getEncCode, String voucherNo, String createdDate)
	{
		Microlog.Debug("requestNotiVoucherRecpt");

		// In the second phase the request goes out with a null bundle, so responseNotiVoucherRecpt
		// returns at once for this reply and no chain continues.
		if (getEncCode)
		{
			Bundle b = new Bundle();
			b.putInt("type", TYPE_NOTI_VOUCHER_RECPT);
			b.putString("voucherNo", voucherNo);
			b.putString("createdDate", createdDate);
			requestGetEncKey(b);
		}
		else
		{
			String encVoucherNo = translateEnc(voucherNo);
			String encCreatedDate = translateEnc(createdDate);
			addNetTask(128, mNetOperator.getStartServiceSS028(null, true, encVoucherNo, encCreatedDate));
			startNetTask();
		}
	}

	/**
	 * Checks that the voucher number, PIN and date lists have equal, non-zero sizes; otherwise it
	 * falls back to a plain list refresh. Each voucher number and date is encrypted with the
	 * stored key and becomes one request tagged TYPE_GET_UNUSED_EVENT_VOUCHER_LIST; the PIN list
	 * is used only in the size check.
	 */
	private void requestNotiUnusedEventVoucherListRecpt(Map<String, ArrayList<String>> map)
	{
		Microlog.Debug("requestNotiUnusedEventVoucherListRecpt");
		Logger.infoLogWriter("map.get(TagFilterSS033.VOUCHER_NO).size() >>>>>> " + map.get("voucherNo").size());
		if (map == null || map.get("voucherNo").size() <= 0
		        || map.get("voucherNo").size() != map.get("voucherPinNo").size()
		        || map.get("voucherNo").size() != map.get("createdDate").size())
		{
			showLoading(this, false);
			Bundle b = new Bundle();
			b.putInt("type", PaymentActivity.TYPE_GET_VOUCHER_LIST_REFRESH);
			this.requestGetVoucherList(b);
		}
		else
		{
			ArrayList<String> listVoucherNo = map.get("voucherNo");
			ArrayList<String> listCreatedDate = map.get("createdDate");

			Microlog.Debug("unused event voucher list size=" + listVoucherNo.size());

			// Pushing then popping sends the notices in reverse order: with three vouchers,
			// requests 0, 1, 2 are pushed, 2 is sent now, then replies send 1 and 0, and the empty
			// stack finally triggers the list reload.
			unusedVoucherStack.clear();
			for (int i = 0; i < listVoucherNo.size(); i++)
			{
				String voucherNo = translateEnc(listVoucherNo.get(i));
				String createdDate = translateEnc(listCreatedDate.get(i));
				Bundle b = new Bundle();
				b.putInt("type", PaymentActivity.TYPE_GET_UNUSED_EVENT_VOUCHER_LIST);
				unusedVoucherStack.push(mNetOperator.getStartServiceSS028(b, true, voucherNo, createdDate));
			}
			addNetTask(128, unusedVoucherStack.pop());
			startNetTask();
		}
	}

	/**
	 * Decimal strings of the RSA public key, written by responseGetEncKey and shared by every
	 * instance; they stay set until the next key reply replaces them.
	 */
	public static String publicModulus = null;
	public static String publicExponent = null;

	/**
	 * Builds an RSA public key from the decimal modulus and exponent, encrypts the UTF-8 bytes
	 * with PKCS#1 v1.5 padding and returns unchunked Base64. With a 2048-bit modulus the
	 * ciphertext is 256 bytes, giving 344 Base64 characters, and inputs longer than 245 bytes
	 * fail. Any failure inside the try, including a null input, yields the empty string.
	 */
	public static String translateEnc(String inputStr)
	{
		String rtn = "";

		if (publicModulus != null && publicModulus.length() > 0 && publicExponent != null && publicExponent.length() > 0)
		{
			// These BigInteger constructors sit outside the try, so a non-numeric key string
			// throws to the caller instead of returning an empty result.
			BigInteger pm = new BigInteger(publicModulus.trim());
			BigInteger pe = new BigInteger(publicExponent.trim());
			RSAPublicKeySpec spec = new RSAPublicKeySpec(pm, pe);
			try
			{
				KeyFactory fact = KeyFactory.getInstance("RSA");
				Key key = fact.generatePublic(spec);
				Cipher clsCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
				clsCipher.init(Cipher.ENCRYPT_MODE, key);
				// The second argument false asks Base64 for a single line with no chunk
				// separators, so the result can be placed in a request field as is.
				rtn = StringUtils.newStringUtf8(Base64.encodeBase64(clsCipher.doFinal((inputStr.getBytes("UTF-8"))), false));
			}
			catch (Exception e)
			{
				Microlog.Info("PaymentActivity code1=" + publicModulus + ", code2=" + publicExponent);
				Microlog.Error(e.getMessage());
			}
		}
		else
		{
			Microlog.Info("PaymentActivity code1=" + publicModulus + ", code2=" + publicExponent);
		}
		return rtn;
	}

	/**
	 * Hides the refresh time and disables the refresh button before either phase. The second phase
	 * encrypts number and PIN and sends trCode 132 with the item in outState, so the reply can
	 * find the local entry to delete.
	 */
	protected void requestDelVoucher(boolean getEncCode, VoucherItem item)
	{
		Microlog.Debug("requestDelVoucher");
		showLoading(PaymentActivity.this, true);
		textRemainRefreshTime.setVisibility(View.INVISIBLE);
		btnRefreshVoucher.setEnabled(false);

		if (getEncCode)
		{
			Bundle b = new Bundle();
			b.putInt("type", TYPE_DEL_VOUCHER);
			b.putParcelable("VoucherItem", item);

			requestGetEncKey(b);
		}
		else
		{
			Bundle outState = new Bundle();
			outState.putParcelable("VoucherItem", item);

			String no = translateEnc(item.getVoucherNo());
			String pinNo = translateEnc(item.getVoucherPinNo());
			addNetTask(132, mNetOperator.getStartServiceSS032(outState, true, no, pinNo));
			startNetTask();
		}
	}

	/**
	 * Marks the item as refreshing before anything else, which blocks repeat taps. userInterface
	 * controls both the loading indicator here and whether errors are shown later; the second
	 * phase sends trCode 131 with isGetAllBalance false.
	 */
	private void requestGetBalance(VoucherItem item, boolean getEncCode, boolean userInterface)
	{
		Microlog.Debug("requestGetBalance getEncCode=" + getEncCode + ", userInterface=" + userInterface);

		item.setRefreshedRemain(true);
		if (userInterface)
		{
			showLoading(PaymentActivity.this, true);
		}
		textRemainRefreshTime.setVisibility(View.INVISIBLE);
		btnRefreshVoucher.setEnabled(false);

		if (getEncCode)
		{
			Bundle b = new Bundle();
			b.putInt("type", TYPE_GET_BALANCE);
			b.putParcelable("VoucherItem", item);
			b.putBoolean("userInterface", userInterface);
			requestGetEncKey(b);
		}
		else
		{
			Bundle outState = new Bundle();
			outState.putParcelable("VoucherItem", item);
			outState.putBoolean("userInterface", userInterface);
			outState.putBoolean("isGetAllBalance", false);

			String no = translateEnc(item.getVoucherNo());
			String pinNo = translateEnc(item.getVoucherPinNo());
			addNetTask(131, mNetOperator.getStartServiceSS031(outState, true, no, pinNo));
			startNetTask();
		}
	}

	/**
	 * Same request as requestGetBalance, but tagged isGetAllBalance with count, the index of item
	 * in voucherList, so responseGetBalance can move on to the next voucher; it leaves the refresh
	 * time and button alone.
	 */
	private void requestGetAllBalance(VoucherItem item, boolean getEncCode, boolean userInterface, int count)
	{
		item.setRefreshedRemain(true);
		if (userInterface)
		{
			showLoading(PaymentActivity.this, true);
		}

		if (getEncCode)
		{
			Bundle b = new Bundle();
			b.putInt("type", TYPE_GET_ALL_BALANCE);
			b.putParcelable("VoucherItem", item);
			b.putBoolean("userInterface", userInterface);
			b.putInt("count", count);
			requestGetEncKey(b);
		}
		else
		{
			Bundle outState = new Bundle();
			outState.putParcelable("VoucherItem", item);
			outState.putBoolean("userInterface", userInterface);
			outState.putBoolean("isGetAllBalance", true);
			outState.putInt("count", count);

			String no = translateEnc(item.getVoucherNo());
			String pinNo = translateEnc(item.getVoucherPinNo());
			addNetTask(131, mNetOperator.getStartServiceSS031(outState, true, no, pinNo));
			startNetTask();
		}
	}

	/**
	 * The back key is handled by the parent group, not by finishing this activity.
	 */
	@Override
	public void onBackPressed()
	{
		mParent.onBackPressed();
	}

	/**
	 * Pulls the codes, outState and parsed data out of the bundle and routes by trCode; it returns
	 * true for every listed code except 127, and false for unknown codes or while
	 * isActivityRunning is false.
	 */
	@Override
	protected boolean handlingSequence(int sequenceId, Bundle bundle)
	{
		Logger.infoLogWriter("Payment handlingSequence");
		if (!isActivityRunning)
		{
			return false;
		}

		boolean isBroadcast = false;
		int trCode = bundle.getInt("trCode");
		int msgType = bundle.getInt("errorCode");
		int msgId = bundle.getInt("errorMsgId");
		String rtnCode = bundle.getString("rtnCode");
		ResponseParcel response = bundle.getParcelable("responseMessage");
		Bundle outState = bundle.getBundle("outState");

		Map<String, ArrayList<String>> map = response.getDataResources();

		switch (trCode)
		{
		case 134:
		{
			responseGetVoucherList(trCode, msgType, msgId, rtnCode, outState, map);
			isBroadcast = true;
			break;
		}

		case 133:
		{
			responseUnusedEventVoucherList(trCode, msgType, msgId, rtnCode, outState, map);
			isBroadcast = true;
			break;
		}

		case 131:
		{
			responseGetBalance(trCode, msgType, msgId, rtnCode, outState, map);
			isBroadcast = true;
			break;
		}

		case 132:
		{
			responseDelVoucher(trCode, msgType, msgId, rtnCode, outState, map);
			isBroadcast = true;
			break;
		}

		case 128:
		{
			responseNotiVoucherRecpt(trCode, msgType, msgId, rtnCode, outState, map);
			isBroadcast = true;
			break;
		}

		case 102:
		{
			// For trCode 102 only the loading indicator is hidden.
			showLoading(PaymentActivity.this, false);
			isBroadcast = true;
			break;
		}
		case 127:
		{
			responseGetEncKey(trCode, msgType, msgId, rtnCode, outState, map);
			// The key reply only restarts the original request, and the reply to that request is
			// what gets handled and reported.
			isBroadcast = false;
			break;
		}

		default:
		{
			isBroadcast = false;
		}
		}
		return isBroadcast;
	}

	/**
	 * On "0000" every local voucher matching the deleted one by isSame is removed from the
	 * database, the list is reloaded and a popup confirms. "7007" shows showPopUp's message
	 * instead. Any other result reports the error and then falls through to a full list refresh.
	 */
	private void responseDelVoucher(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		if (msgType == 0 && msgId == 200)
		{
			if ("0000".equalsIgnoreCase(rtnCode))
			{
				showLoading(PaymentActivity.this, false);
				VoucherItem ori = outState.getParcelable("VoucherItem");
				for (VoucherItem item : voucherList)
				{
					if (item.isSame(ori))
					{
						dbController.deleteVoucher(item);
					}
				}
				dbController.loadVoucher(voucherList);
				updateScreen();
				AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
				        getString(R.string.msg_payment_card_unregistered), false, false, null);
				return;
			}
			else if ("7007".equalsIgnoreCase(rtnCode))
			{
				showLoading(this, false);
				showPopUp(getString(R.string.gift_main_notify),
				        getString(R.string.msg_payment_card_unregister_conditiion));
				return;
			}
			else
			{
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		}
		else
		{
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}

		Bundle b = new Bundle();
		b.putInt("type", TYPE_GET_VOUCHER_LIST_REFRESH);
		requestGetVoucherList(b);
	}

	/**
	 * Shows a one-button dialog that cannot be dismissed by touching outside. OK starts a quiet
	 * balance refresh (userInterface false) for the voucher tagged on btnRemoveVoucher; the back
	 * key only dismisses.
	 */
	public void showPopUp(String title, String memo)
	{
		DialogPopup resultDlg = new DialogPopup(title, memo);

		View.OnClickListener okListener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				VoucherItem card = (VoucherItem) btnRemoveVoucher.getTag();
				if (card != null && card.isExist())
				{
					requestGetBalance(card, true, false);
				}
				resultDlg.getDialog().dismiss();
			}
		};

		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					resultDlg.getDialog().dismiss();
					handled = true;
				}
				return handled;
			}
		};

		resultDlg.createDialog2Button(PaymentActivity.this, false, getString(R.string.dialog_btn_ok), okListener, keyListener);
	}

	/**
	 * Success hands the parsed lists to requestNotiUnusedEventVoucherListRecpt; any other outcome
	 * goes to sendBroadcastError, which also hides the loading indicator.
	 */
	private void responseUnusedEventVoucherList(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		if (msgType == 0 && msgId == 200)
		{
			if ("0000".equalsIgnoreCase(rtnCode))
			{
				requestNotiUnusedEventVoucherListRecpt(map);
			}
			else
			{
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		}
		else
		{
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}
	}

	/**
	 * Splits on isGetAllBalance. In both modes the matching items have their refreshing flag
	 * cleared and, on success, take the first "balance" value, which is also written to the
	 * database. Items are matched with isSame, not by reference, because the item comes back out
	 * of outState.
	 */
	private void responseGetBalance(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		if (outState.getBoolean("isGetAllBalance"))
		{
			showLoading(PaymentActivity.this, false);
			VoucherItem ori = (VoucherItem) outState.getParcelable("VoucherItem");
			boolean userInterface = outState.getBoolean("userInterface", false);

			for (VoucherItem item : voucherList)
			{
				if (item.isSame(ori))
				{
					item.setRefreshedRemain(false);
				}
			}

			if (msgType == 0 && msgId == 200)
			{
				if ("0000".equalsIgnoreCase(rtnCode))
				{
					ArrayList<String> result = map.get("balance");
					if (result != null && result.size() > 0)
					{
						String remain = result.get(0);
						for (VoucherItem item : voucherList)
						{
							if (item.isSame(ori))
							{
								item.setRemain(this, remain);
								dbController.updateVoucherRemain(item);
							}
						}
					}
					// Walks the list by index: with three vouchers the counts run 0, 1, 2, and
					// when count equals size - 1 (2) the chain ends by pushing view 67. A failed
					// reply reports the error without requesting the next voucher.
					if (outState.getInt("count") != voucherList.size() - 1)
					{
						int count = outState.getInt("count") + 1;
						
						Logger.infoLogWriter("responseGetAllBalance");
						Logger.infoLogWriter("count >>>>>> " + count);
						requestGetAllBalance(voucherList.get(count), true, true, count);
						return;
					}
					else
					{
						// Matches the btn_giftMng path: responses are switched off before the
						// management view is pushed.
						isActivityRunning = false;
						AppDefinition.SubActivityInfo.destroyActivityView("VoucherMngActivity");
						mParent.onPushView(67, null);
						return;
					}

				}
				else
				{
					if (userInterface)
					{
						sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
					}
				}
			}
			else
			{
				if (userInterface)
				{
					sendBroadcastError(trCode, msgType, msgId, "", outState);
				}
			}
		}
		else
		{
			showLoading(PaymentActivity.this, false);

			// The refresh time is hidden here, but updateVoucherPage at the end calls
			// setViewsByVoucher, which shows it again whenever the current position has an item.
			textRemainRefreshTime.setVisibility(View.INVISIBLE);
			btnRefreshVoucher.setEnabled(true);

			VoucherItem ori = (VoucherItem) outState.getParcelable("VoucherItem");
			boolean userInterface = outState.getBoolean("userInterface", false);

			for (VoucherItem item : voucherList)
			{
				if (item.isSame(ori))
				{
					item.setRefreshedRemain(false);
				}
			}

			if (msgType == 0 && msgId == 200)
			{
				if ("0000".equalsIgnoreCase(rtnCode))
				{
					ArrayList<String> result = map.get("balance");
					if (result != null && result.size() > 0)
					{
						String remain = result.get(0);
						for (VoucherItem item : voucherList)
						{
							if (item.isSame(ori))
							{
								item.setRemain(this, remain);
								dbController.updateVoucherRemain(item);
							}
						}
					}
				}
				else
				{
					if (userInterface)
					{
						sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
					}
				}
			}
			else
			{
				if (userInterface)
				{
					sendBroadcastError(trCode, msgType, msgId, "", outState);
				}
			}

			updateVoucherPage(viewPager.getCurrentItem());
		}
	}

	/**
	 * Always hides the loading indicator. Message id 408 gets a local popup; any other error is
	 * sent as a broadcast with the codes and outState, for a receiver registered with that action
	 * to show.
	 */
	private void sendBroadcastError(int trCode, int msgType, int msgId, String rtnCode, Bundle outState)
	{
		Microlog.Info("response with error arg1=" + trCode + ", arg2=" + msgType + ", arg3=" + msgId + ", arg4=" + rtnCode);
		showLoading(this, false);
		// 408: communication timeout
		if (msgId == 408)
		{
			AppUtility.simpleShowPopup(this, getString(R.string.msg_server_error_notification),
			        getString(R.string.msg_server_error_communication), false, false, null);
		}
		else
		{
			Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
			intent.putExtra("trCode", trCode);
			intent.putExtra("errorCode", msgType);
			intent.putExtra("errorMsgId", msgId);
			intent.putExtra("rtnCode", rtnCode);
			intent.putExtra("outState", outState);
			sendBroadcast(intent);
		}
	}

	/**
	 * Only replies from the unused-event chain carry that type; other receipt replies stop here.
	 * Each chained reply sends the next popped request, and an empty stack requests the list
	 * tagged for the push-result path.
	 */
	private void responseNotiVoucherRecpt(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		if (outState == null || outState.getInt("type") != TYPE_GET_UNUSED_EVENT_VOUCHER_LIST)
		{
			return;
		}

		Microlog.Debug("responseNotiVoucherRecpt remain request size=" + unusedVoucherStack.size());
		if (unusedVoucherStack.size() > 0)
		{
			addNetTask(128, unusedVoucherStack.pop());
			startNetTask();
		}
		else
		{
			Bundle b = new Bundle();
			b.putInt("type", PaymentActivity.TYPE_GET_UNUSED_EVENT_VOUCHER_LIST);
			requestGetVoucherList(b);
		}
	}

	/**
	 * Stores the key and replays the request named by outState's "type". userInterface defaults to
	 * true when outState or the flag is missing, so only quiet balance refreshes hide key errors.
	 * A type with no case here (-1 for a null outState, or the refresh type) stores the key and
	 * does nothing more.
	 */
	private void responseGetEncKey(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		boolean userInterface = (outState == null ? true : outState.getBoolean("userInterface", true));

		if (msgType == 0 && msgId == 200)
		{
			if ("0000".equalsIgnoreCase(rtnCode))
			{
				int type = (outState == null ? -1 : outState.getInt("type"));

				// Both key parts must be present; otherwise loading is hidden and, for visible
				// requests, an encryption error popup is shown.
				if (map != null && map.get("modulus").size() > 0 && map.get("publicExponent").size() > 0)
				{
					publicModulus = map.get("modulus").get(0);
					publicExponent = map.get("publicExponent").get(0);

					switch (type)
					{
					case TYPE_GET_BALANCE:
					{
						VoucherItem item = outState.getParcelable("VoucherItem");
						requestGetBalance(item, false, userInterface);
						break;
					}

					case TYPE_DEL_VOUCHER:
					{
						VoucherItem item = outState.getParcelable("VoucherItem");
						requestDelVoucher(false, item);
						break;
					}

					case TYPE_NOTI_VOUCHER_RECPT:
					{
						String voucherNo = outState.getString("voucherNo");
						String createdDate = outState.getString("createdDate");

						requestNotiVoucherRecpt(false, voucherNo, createdDate);
						break;
					}

					case TYPE_GET_UNUSED_EVENT_VOUCHER_LIST:
					{
						requestUnusedEventVoucherList(false);
						break;
					}

					case TYPE_GET_ALL_BALANCE:
					{
						VoucherItem item = outState.getParcelable("VoucherItem");
						requestGetAllBalance(item, false, userInterface, outState.getInt("count"));
						break;
					}
					}
				}
				else
				{
					showLoading(this, false);
					if (userInterface)
					{
						AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
						        getString(R.string.msg_server_error_encryption), false, false, null);
					}
				}
			}
			else
			{
				if (userInterface)
				{
					sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
				}
			}
		}
		else
		{
			if (userInterface)
			{
				sendBroadcastError(trCode, msgType, msgId, "", outState);
			}
		}
	}

	/**
	 * A missing outState or an unknown type only hides the loading indicator and leaves the list
	 * untouched.
	 */
	private void responseGetVoucherList(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		if (outState != null)
		{
			switch (outState.getInt("type"))
			{
			case TYPE_GET_VOUCHER_LIST_REFRESH:
			{
				Microlog.Debug("responseGetVoucherList - TYPE_GET_VOUCHER_LIST_REFRESH");
				responseGetVoucherListRefresh(trCode, msgType, msgId, rtnCode, outState, map);
				break;
			}
			case TYPE_GET_UNUSED_EVENT_VOUCHER_LIST:
			{
				Microlog.Debug("responseGetVoucherList - TYPE_GET_UNUSED_EVENT_VOUCHER_LIST");
				responseGetVoucherListPushResult(trCode, msgType, msgId, rtnCode, outState, map);
				break;
			}

			default:
			{
				Microlog.Debug("responseGetVoucherList - none");
				showLoading(PaymentActivity.this, false);
				break;
			}
			}
		}
		else
		{
			Microlog.Debug("responseGetVoucherList - null");
			showLoading(PaymentActivity.this, false);
		}
	}

	/**
	 * Loading is hidden first so it is cleared on failure paths too; success rewrites the database
	 * from the reply and redraws.
	 */
	private void responseGetVoucherListRefresh(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		showLoading(PaymentActivity.this, false);

		if (msgType == 0 && msgId == 200)
		{
			if ("0000".equalsIgnoreCase(rtnCode))
			{
				updateVoucherList(map);
				updateScreen();
			}
			else
			{
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		}
		else
		{
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}
	}

	/**
	 * notifyDataSetChanged together with getItemPosition returning POSITION_NONE makes the pager
	 * rebuild every page; the current page's detail views are then redrawn.
	 */
	private void updateScreen()
	{
		Logger.infoLogWriter("updateScreen !!!!!!");
		showLoading(PaymentActivity.this, false);
		pageAdapter.notifyDataSetChanged();
		updateVoucherPage(viewPager.getCurrentItem());
	}

	private void responseGetVoucherListPushResult(int trCode, int msgType, int msgId, String rtnCode, Bundle outState,
	        Map<String, ArrayList<String>> map)
	{
		if (msgType == 0 && msgId == 200)
		{
			if ("0000".equalsIgnoreCase(rtnCode))
			{
				updateVoucherList(map);

				showLoading(PaymentActivity.this, false);
				updateScreen();

				// The stored ids are cleared only after a successful reload, so a failure leaves
				// them for the next manageIntent to retry.
				if (!getPushEventIds(this).isEmpty())
				{
					AppUtility.simpleShowPopup(this, getString(R.string.gift_main_notify),
					        getString(R.string.gift_main_push_received), false, false, null);
					clearPushEventIds(this);
				}
			}
			else
			{
				sendBroadcastError(trCode, msgType, msgId, rtnCode, outState);
			}
		}
		else
		{
			sendBroadcastError(trCode, msgType, msgId, "", outState);
		}
	}

	/**
	 * Requires the number, PIN, instKind and createdDate lists to match in size; on a mismatch it
	 * returns false and leaves the database and list unchanged. Every row is encrypted with
	 * transEncrypt except local_created_date, replaceVoucherList swaps in the new rows, and
	 * voucherList is reloaded in place. Returns true if any row has instKind "1".
	 */
	private boolean updateVoucherList(Map<String, ArrayList<String>> map)
	{
		boolean hasChargingCard = false;
		if (map == null || map.get("voucherNo").size() != map.get("voucherPinNo").size()
		        || map.get("voucherNo").size() != map.get("instKind").size()
		        || map.get("voucherNo").size() != map.get("createdDate").size())
		{
			return hasChargingCard;
		}

		int size = map.get("voucherNo").size();
		ContentValues[] datas = new ContentValues[size];

		for (int i = 0; i < datas.length; i++)
		{
			String voucherNo = map.get("voucherNo").get(i);
			String voucherPinNo = map.get("voucherPinNo").get(i);
			String instKind = map.get("instKind").get(i);
			String createdDate = map.get("createdDate").get(i);
			String isError = map.get("isError").get(i);
			String balance = map.get("balance").get(i);

			String remain;
			String remainRefreshTime;
			String localCreatedTime;
			VoucherItem item = getSameVoucherItem(voucherList, voucherNo, voucherPinNo);
			if (item == null)
			{
				// Either branch stamps the row with the server balance, the current refresh-time
				// text and the current time in milliseconds.
				remain = map.get("balance").get(i);
				remainRefreshTime = getRemainRefreshTime(this);
				localCreatedTime = String.valueOf(System.currentTimeMillis());
			}
			else
			{
				remain = map.get("balance").get(i);
				remainRefreshTime = getRemainRefreshTime(this);
				localCreatedTime = String.valueOf(System.currentTimeMillis());
			}

			datas[i] = new ContentValues();
			datas[i].put("voucher_no", VoucherDatabaseController.transEncrypt(voucherNo));
			datas[i].put("voucher_pin_no", VoucherDatabaseController.transEncrypt(voucherPinNo));
			datas[i].put("inst_kind", VoucherDatabaseController.transEncrypt(instKind));
			datas[i].put("created_date", VoucherDatabaseController.transEncrypt(createdDate));
			datas[i].put("remain", VoucherDatabaseController.transEncrypt(remain));
			datas[i].put("remain_refresh_time",
			        VoucherDatabaseController.transEncrypt(remainRefreshTime));
			datas[i].put("local_created_date", localCreatedTime);
			
			if("1".equals(instKind))
			{
				hasChargingCard = true;
			}
		}
		dbController.replaceVoucherList(datas);
		dbController.loadVoucher(voucherList);
		return hasChargingCard;
	}

	/**
	 * Returns the localized "last refresh" label, a space, and the current time formatted for the
	 * device locale with date, year, time and abbreviated month.
	 */
	private String getRemainRefreshTime(Context context)
	{
		int flags = 0;
		flags |= DateUtils.FORMAT_SHOW_TIME;
		flags |= DateUtils.FORMAT_SHOW_YEAR;
		flags |= DateUtils.FORMAT_SHOW_DATE;
		flags |= DateUtils.FORMAT_ABBREV_MONTH;
		String date = DateUtils.formatDateTime(context, System.currentTimeMillis(), flags);
		return new StringBuilder(context.getString(R.string.msg_last_refresh_time)).append(" ").append(date).toString();
	}

	/**
	 * Returns the first item whose isSame(no, pinNo) is true, or null when none matches.
	 */
	private VoucherItem getSameVoucherItem(ArrayList<VoucherItem> list, String no, String pinNo)
	{
		for (Iterator<VoucherItem> iterator = list.iterator(); iterator.hasNext();)
		{
			VoucherItem item = iterator.next();
			if (item.isSame(no, pinNo))
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * Appends the id with a comma, e.g. "" then "A" gives "A", then adding "B" gives "A,B";
	 * duplicates are kept, and commit writes before returning.
	 */
	public static void addPushEventIds(Context context, String eventId)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		String oldIds = pref.getString("eventIds", "");
		String ids = (oldIds.length() == 0 ? eventId : oldIds + "," + eventId);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("eventIds", ids);
		editor.commit();
	}

	public static void clearPushEventIds(Context context)
	{
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = pref.edit();
		editor.remove("eventIds");
		editor.commit();
	}

	/**
	 * Returns the empty string when nothing is stored, which manageIntent and
	 * responseGetVoucherListPushResult treat as no pending push.
	 */
	public static String getPushEventIds(Context context)
	{
		return PreferenceManager.getDefaultSharedPreferences(context).getString("eventIds", "");
	}

	/**
	 * Recreates the indicator images only when their count differs from the adapter's, then binds
	 * the voucher at position to the detail views if it exists, and highlights the indicator at
	 * position when the first voucher exists.
	 */
	private void updateVoucherPage(int position)
	{
		if (layoutPaging.getChildCount() != pageAdapter.getCount())
		{
			layoutPaging.removeAllViews();
			for (int i = 0; i < pageAdapter.getCount(); i++)
			{
				ImageView iv = new ImageView(this);
				iv.setLayoutParams(pageParams);
				layoutPaging.addView(iv);
			}
		}

		if (voucherList.size() > position)
		{
			VoucherItem item = voucherList.get(position);
			setViewsByVoucher(item);
		}

		if (pageAdapter.getCount() > 0 && voucherList.get(0).isExist())
		{
			layoutPaging.setVisibility(View.VISIBLE);
			for (int i = 0; i < pageAdapter.getCount(); i++)
			{
				ImageView iv = (ImageView) layoutPaging.getChildAt(i);
				if (position == i)
				{
					iv.setImageResource(R.drawable.main_indicator_foc);
				}
				else
				{
					iv.setImageResource(R.drawable.main_indicator_nor);
				}
			}
		}
		else
		{
			layoutPaging.setVisibility(View.INVISIBLE);
		}
		layoutPaging.setVisibility(View.GONE);
	}

	/**
	 * Makes the refresh time and button active, redraws the zoomed barcodes, and shows the grouped
	 * balance with its refresh time, or an empty balance with a tap-to-refresh hint. The item is
	 * then stored as the tag of the three action buttons that onClick reads.
	 */
	private void setViewsByVoucher(VoucherItem item)
	{
		Logger.infoLogWriter("setViewsByVoucher !!!!!!");
		Logger.infoLogWriter("item.getRemain() >>>>>> " + item.getRemain());
		
		textRemainRefreshTime.setVisibility(View.VISIBLE);
		btnRefreshVoucher.setEnabled(true);
		setBigVoucherViews(item);

		if (item.getRemain() != null && item.getRemain().length() != 0)
		{
			textRemain.setText(getCommaText(item.getRemain()));
			
			Logger.infoLogWriter("item.getRemainRefreshTime() >>>>>> " + item.getRemainRefreshTime());
			textRemainRefreshTime.setText(item.getRemainRefreshTime());
			
		}
		else
		{
			textRemain.setText("");
			textRemainRefreshTime.setText(R.string.msg_payment_click_to_refresh);
		}

		btnRemoveVoucher.setTag(item);
		btnDetailVoucher.setTag(item);
		btnRefreshVoucher.setTag(item);
	}

	/**
	 * Draws the zoomed barcodes with the dialog dimensions: the voucher number only when longer
	 * than 12 characters, the PIN whenever it is non-empty, and a white background with empty text
	 * otherwise.
	 */
	private void setBigVoucherViews(VoucherItem item)
	{
		int barcodeWidth = getResources().getDimensionPixelSize(R.dimen.dialog_barcode_width);
		int barcodeHeight = getResources().getDimensionPixelSize(R.dimen.dialog_barcode_height);
		int barcodePinWidth = getResources().getDimensionPixelSize(R.dimen.dialog_pin_barcode_width);
		int barcodePinHeight = getResources().getDimensionPixelSize(R.dimen.dialog_pin_barcode_height);
		ImageView imgBarcode = (ImageView) findViewById(R.id.imgBarcodeBig);
		ImageView imgPinBarcode = (ImageView) findViewById(R.id.imgPinBarcodeBig);
		TextView textBarcodeNo = (TextView) findViewById(R.id.textBarcodeNoBig);
		TextView textBarcodePinNo = (TextView) findViewById(R.id.textBarcodePinNoBig);

		String voucherNo = item.getVoucherNo();
		if (voucherNo != null && voucherNo.length() > 12)
		{
			setBarcode(imgBarcode, item.getVoucherNo(), barcodeWidth, barcodeHeight);
			textBarcodeNo.setText(StringUtility.convertCardFormat(voucherNo, ' '));

		}
		else
		{
			imgBarcode.setBackgroundColor(Color.WHITE);
			textBarcodeNo.setText("");

		}

		String voucherPinNo = item.getVoucherPinNo();
		if (voucherPinNo != null && voucherPinNo.length() > 0)
		{
			setBarcode(imgPinBarcode, voucherPinNo, barcodePinWidth, barcodePinHeight);
			textBarcodePinNo.setText(voucherPinNo);
		}
		else
		{
			imgPinBarcode.setBackgroundColor(Color.WHITE);
			textBarcodePinNo.setText("");
		}

	}

	/**
	 * Encodes the code as a CODE_128 bitmap of the given pixel size; an encoding failure leaves a
	 * grey background and a null or empty code shows a transparent drawable.
	 */
	private void setBarcode(ImageView view, String code, int width, int height)
	{
		if (code != null && code.length() > 0)
		{
			BarcodeGenerate barcode = new BarcodeGenerate(BarcodeFormat.CODE_128);
			try
			{
				Bitmap bmp = barcode.encodeAsBitmap(code, width, height);
				view.setImageBitmap(bmp);
			}
			catch (WriterException ex)
			{
				Microlog.Error(ex.getMessage());
				view.setBackgroundColor(0xFF888888);
			}
		}
		else
		{
			view.setImageResource(R.drawable.trans_background);
		}
	}

	/**
	 * Returns the grouped form, e.g. "15000" becomes "15,000"; text that parseInt rejects, such as
	 * "12.5" or "3000000000", which exceeds the int range, is returned unchanged.
	 */
	private String getCommaText(String count)
	{
		String str = count;
		try
		{
			str = df.format(Integer.parseInt(count));
		}
		catch (NumberFormatException e)
		{
			Microlog.Error(e.getMessage());
		}
		return str;
	}

	@Override
	public void showAppletProgress(boolean bShow)
	{
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal)
	{

	}

	@Override
	public String getImplClassName()
	{
		return NAME;
	}

	@Override
	public void updateCreditcard(ArrayList<CreditcardItem> list)
	{
		//Stub
	}

	@Override
	public void updatePointcard(ArrayList<PointcardItem> list)
	{
		//Stub
	}

	@Override
	public boolean backPrevState(Bundle bundle)
	{
		return false;
	}

	/**
	 * Builds one page per voucher from the list shared with the activity and also listens for page
	 * changes. prevCkb remembers the star checkbox that is currently checked so that only one
	 * voucher across the pages is starred.
	 */
	private class VoucherPageAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener
	{
		ArrayList<VoucherItem> list;
		private LayoutInflater inflater;
		private CheckBox prevCkb;

		private int barcodeWidth;
		private int barcodeHeight;
		private int barcodePinWidth;
		private int barcodePinHeight;

		public VoucherPageAdapter(Context context, ArrayList<VoucherItem> voucherList)
		{
			list = voucherList;
			inflater = getLayoutInflater();
			barcodeWidth = getResources().getDimensionPixelSize(R.dimen.payment_barcode_width);
			barcodeHeight = getResources().getDimensionPixelSize(R.dimen.payment_barcode_height);
			barcodePinWidth = getResources().getDimensionPixelSize(R.dimen.payment_pin_barcode_width);
			barcodePinHeight = getResources().getDimensionPixelSize(R.dimen.payment_pin_barcode_height);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int pos)
		{
			View v;
			// A position past the end or an item whose isExist() is false gets the blank page,
			// whose tap triggers a server refresh in onClick.
			VoucherItem item = (list.size() > pos ? list.get(pos) : null);
			if (item != null && item.isExist())
			{
				v = inflater.inflate(R.layout.main_payment_gift_page, null);
				setInitializeVoucher(v, item, pos);
			}
			else
			{
				v = inflater.inflate(R.layout.main_payment_gift_blank_page, null);
			}

			container.addView(v, 0);
			return v;
		}

		/**
		 * The starred voucher's number and PIN are kept in the default SharedPreferences under
		 * these keys; an empty string means no voucher is starred.
		 */
		public void setMainVoucherNumber(Context context, String voucherNumber)
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("mainVoucherNumber", voucherNumber);
			editor.commit();
		}

		public String getMainVoucherNumber(Context context)
		{
			return PreferenceManager.getDefaultSharedPreferences(context).getString("mainVoucherNumber", "");
		}

		public void setMainVoucherPinNumber(Context context, String voucherPinNumber)
		{
			SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("mainVoucherPinNumber", voucherPinNumber);
			editor.commit();
		}

		/**
		 * Binds one voucher page. Numbers longer than 12 characters get a barcode, grouped text
		 * and a masked front number, e.g. "1234567890123456" becomes "1234" + "********" + "3456",
		 * hiding characters 4 to 11. The star checkbox is wired only for such numbers.
		 */
		private void setInitializeVoucher(View v, final VoucherItem item, int pos)
		{
			ImageView imgBarcode = (ImageView) v.findViewById(R.id.imgBarcode);
			ImageView imgPinBarcode = (ImageView) v.findViewById(R.id.imgPinBarcode);
			TextView textBarcodeNo = (TextView) v.findViewById(R.id.textBarcodeNo);
			TextView textBarcodeFrontNo = (TextView) v.findViewById(R.id.textBarcodeFrontNo);
			TextView textPager = (TextView) v.findViewById(R.id.textPager);
			TextView textBarcodePinNo = (TextView) v.findViewById(R.id.textBarcodePinNo);
			final View btnBarcodeZoomIn = v.findViewById(R.id.btnBarcodeZoomIn);
			ImageView imgVoucherFront = (ImageView) v.findViewById(R.id.imgVoucherFront);
			TextView textVoucherName = (TextView) v.findViewById(R.id.textVoucherName);
			final FrameLayout fl_starCkbParent = (FrameLayout)v.findViewById(R.id.fl_starCkbParent);
			final CheckBox ckb_star = (CheckBox) v.findViewById(R.id.ckb_star);
			setCheckBox(ckb_star);
			final String voucherNo = item.getVoucherNo();
			final String voucherPinNo = item.getVoucherPinNo();
			String temp = null;
			
			if (voucherNo != null && voucherNo.length() > 12)
			{
				setBarcode(imgBarcode, item.getVoucherNo(), barcodeWidth, barcodeHeight);
				textBarcodeNo.setText(StringUtility.convertCardFormat(voucherNo, ' '));
				temp = voucherNo.substring(0, 4) + "********" + voucherNo.substring(12);
				textBarcodeFrontNo.setText(StringUtility.convertCardFormat(temp, ' '));
				btnBarcodeZoomIn.setVisibility(View.VISIBLE);

				if(getMainVoucherNumber(getApplicationContext()).equals(voucherNo))
				{
					// The stored star is restored before the listener is attached, so binding a
					// page shows no popup and writes nothing.
					ckb_star.setChecked(true);
					prevCkb = ckb_star;
				}
				
				ckb_star.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
				{
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
					{
						if(isChecked)
						{
							// Unchecking the previous box fires its own listener, which sets
							// prevCkb to null and clears the stored values; only after that are
							// prevCkb and the stored number and PIN set to this voucher, so the
							// new star is what remains.
							if(prevCkb != null && prevCkb.isChecked())
							{
								prevCkb.setChecked(false);
							}
							prevCkb = (CheckBox)buttonView;
							setMainVoucherNumber(getApplicationContext(), voucherNo);
							setMainVoucherPinNumber(getApplicationContext(), voucherPinNo);
							AppUtility.simpleShowPopup(PaymentActivity.this, "충전 상품권 설정", "충전 상품권을 설정하시면,\n증정받는 금액이 해당 상품권으로\n충전됩니다.", false, false, null);
						}
						else
						{
							// Unchecking clears both stored values, so no voucher is starred.
							prevCkb = null;
							setMainVoucherNumber(getApplicationContext(), "");
							setMainVoucherPinNumber(getApplicationContext(), "");
						}
					}
				});
			}
			else
			{
				imgBarcode.setBackgroundColor(Color.WHITE);
				textBarcodeNo.setText("");
				textBarcodeFrontNo.setText("");
				btnBarcodeZoomIn.setVisibility(View.INVISIBLE);
			}

			btnBarcodeZoomIn.setVisibility(View.GONE);
			String voucherPinNos = item.getVoucherPinNo();
			if (voucherPinNos != null && voucherPinNos.length() > 0)
			{
				setBarcode(imgPinBarcode, voucherPinNos, barcodePinWidth, barcodePinHeight);
				textBarcodePinNo.setText(voucherPinNos);
			}
			else
			{
				imgPinBarcode.setBackgroundColor(Color.WHITE);
				textBarcodePinNo.setText("");
			}
			// 아래 텍스트 페이저 처리

			textPager.setText(Html.fromHtml("<font color='#e8be92'>" + (pos + 1) + "</font>" + "<font color='#fefefe'>/"
			        + list.size() + "</font>"));

			// instKind picks the card image, text colour and name; kinds "1" to "3" also hide the
			// star container, kinds "4" and "5" keep it, and any other value keeps the layout's
			// defaults.
			if (item.getInstKind().equals("1"))
			{
				imgVoucherFront.setImageResource(R.drawable.card_r);
				textVoucherName.setTextColor(Color.parseColor("#ebebeb"));
				textVoucherName.setText("스타몰 기프트카드");
				textBarcodeFrontNo.setTextColor(Color.parseColor("#ebebeb"));
				fl_starCkbParent.setVisibility(View.GONE);
			}
			else if(item.getInstKind().equals("2"))
			{
				imgVoucherFront.setImageResource(R.drawable.card_r);
				textVoucherName.setTextColor(Color.parseColor("#ebebeb"));
				textVoucherName.setText("스타몰 기프트카드");
				textBarcodeFrontNo.setTextColor(Color.parseColor("#ebebeb"));
				fl_starCkbParent.setVisibility(View.GONE);
			}
			else if(item.getInstKind().equals("3"))
			{
				imgVoucherFront.setImageResource(R.drawable.card_r);
				textVoucherName.setTextColor(Color.parseColor("#ebebeb"));
				textVoucherName.setText("스타몰 기프트카드\n(증정용)");
				textBarcodeFrontNo.setTextColor(Color.parseColor("#ebebeb"));
				fl_starCkbParent.setVisibility(View.GONE);
			}
			else if(item.getInstKind().equals("4"))
			{
				imgVoucherFront.setImageResource(R.drawable.card_b);
				textVoucherName.setTextColor(Color.parseColor("#ebebeb"));
				textVoucherName.setText("스타몰 모바일 상품권");
				textBarcodeFrontNo.setTextColor(Color.parseColor("#ebebeb"));
			}
			else if(item.getInstKind().equals("5"))
			{
				imgVoucherFront.setImageResource(R.drawable.card_w);
				textVoucherName.setTextColor(Color.parseColor("#333333"));
				textVoucherName.setText("스타몰 모바일 상품권\n(증정용)");
				textBarcodeFrontNo.setTextColor(Color.parseColor("#333333"));
			}

			RelativeLayout layoutCard = (RelativeLayout) v.findViewById(R.id.imgVoucher);
			View child0 = layoutCard.getChildAt(0);
			View child1 = layoutCard.getChildAt(1);
			
			// isShowFront() chooses which of the card's two children is visible when the page is
			// built.
			if(item.isShowFront())
			{
				child1.setVisibility(View.VISIBLE);
				child0.setVisibility(View.GONE);
			}
			else
			{
				child1.setVisibility(View.GONE);
				child0.setVisibility(View.VISIBLE);
			}
			

			// Edge arrows are hidden on the first and last pages; a single-voucher list hides
			// both.
			if (pos == 0)
			{
				View imgLeftArrow = v.findViewById(R.id.imgLeftArrow);
				imgLeftArrow.setVisibility(View.GONE);
			}
			if (pos == list.size() - 1)
			{
				View imgRightArrow = v.findViewById(R.id.imgRightArrow);
				imgRightArrow.setVisibility(View.GONE);
			}
			// The item tags let onClick and the barcode dialog find the voucher from the tapped
			// view.
			layoutCard.setTag(item);
			btnBarcodeZoomIn.setTag(item);

		}

		@Override
		public void destroyItem(ViewGroup pager, int position, Object view)
		{
			((ViewPager) pager).removeView((View) view);
			// Each removed page is recycled through RecycleUtils, which is why pages are always
			// rebuilt and never reused.
			RecycleUtils.recursiveRecycle((View) view);
		}

		@Override
		public int getCount()
		{
			return list.size();
		}

		@Override
		public int getItemPosition(Object object)
		{
			// POSITION_NONE tells ViewPager that every page is stale, so notifyDataSetChanged
			// destroys and re-creates all pages instead of keeping old views.
			return POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View v, Object o)
		{
			// instantiateItem returns the page view itself as its key, so identity comparison is
			// enough.
			return v == o;
		}

		@Override
		public void onPageScrollStateChanged(int state)
		{
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
		{
		}

		@Override
		public void onPageSelected(int position)
		{
			// Each settled page redraws the detail area and the indicators for that position.
			updateVoucherPage(position);
		}
		
		public void setCheckBox(CheckBox ckb)
		{
			// On API level 18 and above the checkbox text is empty; below it, six spaces are used.
			if(Build.VERSION.SDK_INT >= 18)
			{
				ckb.setText("");
			}
			else
			{
				ckb.setText("      ");
			}
		}
	}
	
	/* 포인트 바코드 */
	private void drawBarcode(String barcodeString, TextView tv_barcode, ImageView iv_barcode)
	{
		// A null or empty value makes both views INVISIBLE, so they keep their layout space.
		// Otherwise a CODE_128 bitmap is drawn with the number in grouped form; if encoding fails,
		// only the image is hidden and the number text still shows.
		if (barcodeString == null || barcodeString.length() == 0)
		{
			tv_barcode.setVisibility(View.INVISIBLE);
			iv_barcode.setVisibility(View.INVISIBLE);
		}
		else
		{
			final BarcodeFormat fmt = BarcodeFormat.CODE_128;
			String pointnumber = StringUtility.convertCardFormat(barcodeString, ' ');
			int width = getResources().getDimensionPixelSize(R.dimen.ubpay_barcode_width);
			int height = getResources().getDimensionPixelSize(R.dimen.ubpay_barcode_height);
			final BarcodeGenerate barcode = new BarcodeGenerate(fmt);

			try
			{
				Bitmap bmp = barcode.encodeAsBitmap(barcodeString, width, height);
				iv_barcode.setImageBitmap(bmp);
				iv_barcode.setVisibility(View.VISIBLE);

				tv_barcode.setText(pointnumber);
				tv_barcode.setVisibility(View.VISIBLE);
			}
			catch (WriterException ex)
			{
				Microlog.Error(ex.getMessage());
				iv_barcode.setVisibility(View.INVISIBLE);
				tv_barcode.setText(pointnumber);
				tv_barcode.setVisibility(View.VISIBLE);
			}
		}
	}
	
	@Override
	public void onStop() {
		// Only logs and calls the superclass.
		Logger.infoLogWriter("PaymentActivity onStop");
		super.onStop();
	}
	@Override
	public void onPause()
	{
		Logger.infoLogWriter("PaymentActivity onPause");
		super.onPause();
	}

	/**
	 * Calls onResume directly, repeating its reload logic without any lifecycle change, including
	 * re-enabling response handling.
	 */
	public void onRefresh() 
	{
		onResume();
	}
}
