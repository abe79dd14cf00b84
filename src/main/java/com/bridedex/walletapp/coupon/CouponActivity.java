/*
 * Shows two coupon lists, special coupons and location ("touch") coupons, each read from the local
 * coupon database and refreshed from server replies. Entry goes through manageIntent, which uses
 * the "activityData" extras to choose one of three paths: request touch coupons for a tagged
 * coupon number, fetch special coupons because the "newSpecialCoupon" preference flag is set, or
 * just show what is stored. Requests are queued with addNetTask under numeric ids that
 * handlingSequence later switches on. List replies are written to the database on a worker thread
 * and then reloaded, on the UI thread, into the list fields that the two adapters wrap. The touch
 * tab has a delete mode driven by per-item checked flags, and choosing a favorite store runs
 * through a dialog activity followed by a save request and a store-list refetch.
 */
package com.bridedex.walletapp.coupon;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.IntroActivity;
import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.database.CouponDatabaseController;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogBase;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.root.CouponBookItem;
import com.bridedex.walletapp.view.root.CouponItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.ImageUtility;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CouponActivity extends IActivityCommon
{
	/**
	 * Returned by getImplClassName as this screen's identifier.
	 */
	public static final String NAME = "CouponActivity";

	/* Activity 요청 코드 */
	/** 선호 매장 선택 */
	private static final int REQ_SELECT_FAVOR_STORE = 10001;
	/** 특별쿠폰 상세 */
	private static final int REQ_COUPON_DETAIL = 10002;
	/** 위치쿠폰 쿠폰북 */
	private static final int REQ_COUPON_BOOK = 10003;

	/** 특별쿠폰 */
	private ArrayList<CouponItem> listSpecialCoupon = new ArrayList<CouponItem>();

	/** 백업용 특별쿠폰 : 특별쿠폰 재요청 시 기존 쿠폰의 seen 상태를 유지하기 위해 사용 */
	private ArrayList<CouponItem> backupSpecialCoupon = new ArrayList<CouponItem>();

	/** 위치쿠폰 */
	private ArrayList<CouponBookItem> listTouchCoupon = new ArrayList<CouponBookItem>();

	/** 선호매장 선택 용 */
	private HashMap<String, String> storeMap = new HashMap<String, String>();
	/**
	 * Store names in the server's order, handed to the selection dialog; storeMap maps each name
	 * back to its store number, so a duplicate name keeps both list entries but only the last
	 * number.
	 */
	private ArrayList<String> storeNmList = new ArrayList<String>();

	private View btnTrash;
	private View layoutTopLocation;
	private TextView textTitle;
	private TextView textFavorStore;

	private LinearLayout tabContainer;

	private ImageView touchCouponTab;
	private View touchCouponTabBg;
	private RelativeLayout touchCouponContainer;

	private ImageView specialCouponTab;
	private ImageView imgCheckAll;
	private View specialCouponTabBg;
	private RelativeLayout specialCouponContainer;
	private ListView listViewSpecialCoupon;
	private ListView listViewTouchCoupon;
	private TextView textTopLocation;
	/**
	 * Enabled only while the checked state allows deletion, kept in step by checkAll and
	 * updateDeleteModeUI.
	 */
	private Button btnDelOk;

	/**
	 * Both adapters wrap the list fields directly, so every load refills those lists in place and
	 * then calls notifyDataSetChanged.
	 */
	private SpecialCouponAdapter specialCouponAdapter;
	private TouchCouponAdapter touchCouponAdapter;

	/** DB 컨트롤러 */
	private CouponDatabaseController dbController;

	/** 이미지 캐시 */
	private ImageResizer mImageWorker;
	/**
	 * Directory name handed to ImageCacheParams in initImageCache.
	 */
	private static final String IMAGE_CACHE_DIR = "thumbnailcache";


	/** 인트로 페이지에서 들어왔는지 여부 : 인트로를 거쳐서 들어온 경우 제목, 서브탭 change, 삭제 기능 등 다름 */
	private boolean mIntroEnterd = false;

	/**
	 * Null when this activity is not embedded in an activity group; then item clicks start
	 * activities directly instead of pushing views, and the footer and store-list request are
	 * skipped. The cast throws ClassCastException if the parent is of another type.
	 */
	private ActivityGroupActivity mParent;

	/**
	 * Persists the flag that makes the next manageIntent without a coupon number fetch special
	 * coupons from the server; commit writes synchronously. It is static so callers need only a
	 * Context, and handlingSequence clears it after reply 122.
	 */
	public static void setNewSpecialCoupon(Context context, boolean state) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putBoolean("newSpecialCoupon", state);
		editor.commit();
	}

	/**
	 * Reads that flag, defaulting to false when it was never set.
	 */
	public static boolean checkNewSpecialCoupon(Context context) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
		boolean tag = sharedPref.getBoolean("newSpecialCoupon", false);
		return tag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_coupon);

		mParent = (ActivityGroupActivity) getParent();

		// Order matters here: the database controller and image worker must exist before setViews
		// builds the adapters, and findViews must run before setViews and manageIntent use the
		// view fields.
		dbController = new CouponDatabaseController(this);
		/** 이미지 캐시 설정 */
		initImageCache();
		findViews();
		setViews();

		// 선호매장 선택용 매장 목록 (로그인 후 그룹 안에서)
		if (mParent != null) {
			// The store list for the favorite-store dialog is requested only inside the group; its
			// reply (119) fills storeMap and storeNmList, so outside the group the favorite-store
			// click does nothing because onClick requires a non-empty storeMap.
			addNetTask(119, mNetOperator.getStartServiceSS019());
			startNetTask();
		}
		// Intent routing comes last because it touches the adapters and views set up above.
		manageIntent(getIntent());
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Repeat launches with SINGLE_TOP arrive here and go through the same routing as onCreate.
		manageIntent(intent);
	}

	/**
	 * 특별쿠폰 요청 : 기존 특별쿠폰을 백업한 뒤 서버에 요청
	 */
	private void requestSpecialCoupon() {
		Microlog.Debug("requestSpecialCoupon");

		// AppInit runs when the user data manager is missing, since the request below reads the
		// membership number from it.
		if (mUserDataMgr == null) {
			AppInit(this);
		}

		// 특별쿠폰 백업
		showLoading(this, true);
		// Snapshots the stored type-0 coupons before the reply replaces them; specialCouponDBTask
		// copies each returning coupon's seen value from this backup through checkCouponSeen.
		dbController.loadCoupon(backupSpecialCoupon, 0);
		addNetTask(122, mNetOperator.getStartServiceSS022("0001",	mUserDataMgr.getMembership16digit()));
		startNetTask();
	}

	private void requestTouchCoupon(Bundle b) {
		Microlog.Debug("requestTouchCoupon");

		// AppInit runs first if the network operator is missing, because the request below is
		// built from it.
		if (mNetOperator == null) {
			AppInit(this);
		}

		String tagPage = "1";
		String tagSize = "30";
		// couponNo comes from the activityData bundle; a null or non-numeric value makes the
		// parseInt below throw NumberFormatException. Example: "01" parses to 1 and is sent as
		// "1".
		String tagId = b.getString("couponNo");
		// 쿠폰 번호를 정수로 변환해 앞자리 0을 없앤다.
		tagId = String.valueOf(Integer.parseInt(tagId));

		showLoading(this, true);
		// Asks for page 1 with up to 30 coupons; the reply arrives as id 160 and goes to
		// responseTouchCouponList.
		addNetTask(160, mNetOperator.getStartServiceSS060(tagId, tagPage, tagSize));
		startNetTask();

	}

	/**
	 * 선호매장 변경 요청 및 서버 반영
	 *
	 */
	private void requestSaveFavoriteStore(String code) {
		Microlog.Debug("requestSaveFavoriteStore storeNo=" + code);
		showLoading(this, true);
		// Reply 124 only triggers a fresh store-list request, and that reply updates the displayed
		// favorite name.
		addNetTask(124, mNetOperator.getStartServiceSS024(code));
		startNetTask();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQ_SELECT_FAVOR_STORE:
			if (resultCode == RESULT_OK) {
				if (data == null) {
					return;
				}

				final String checked = data.getStringExtra("checked");
				// A save is sent only when the chosen name differs from the one shown.
				// storeMap.get returns null for a name that responseStoreList never stored.
				if (!textFavorStore.getText().toString().equals(checked)) {
					requestSaveFavoriteStore(storeMap.get(checked));
				}
			}
			break;

		case REQ_COUPON_DETAIL:
			// Re-reads the type-0 coupons from the database whenever the detail screen returns,
			// whatever its result code, so the list matches what is stored.
			dbController.loadCoupon(listSpecialCoupon, 0);
			specialCouponAdapter.notifyDataSetChanged();
			break;

		case REQ_COUPON_BOOK:
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Only manageIntent's intro path makes the tab bar INVISIBLE, so this branch means the
		// screen was opened for a tagged coupon from the intro.
		if(tabContainer.getVisibility() == View.INVISIBLE) {
			// 인트로 거쳐서 들어온 상태
			if(mIntroEnterd == true && LoginActivity.bEntered == false) {
				// Reuses this intent, extras included, and redirects it to IntroActivity;
				// CLEAR_TOP with SINGLE_TOP returns to an existing intro instance instead of
				// stacking a new one, and this screen then finishes.
				Intent intent = getIntent();
				// 인트로 Activity로 다시 진입하도록 한다.
				intent.setClass(getApplicationContext(), IntroActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

				startActivity(intent);
				this.finish();
			}
			else {
				super.onBackPressed();
			}
		}
		else if (touchCouponContainer.getVisibility() == View.VISIBLE
			&& btnTrash.isSelected()) {
			// In this case Back first leaves touch-coupon delete mode, and only a second press
			// leaves the screen.
			setTouchCouponDeleteMode(false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Dispatches by view id; ids not listed are ignored.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_trash:
			if(v.isSelected()) {
				setTouchCouponDeleteMode(false);
			} else {
				setTouchCouponDeleteMode(true);
			}
			break;

		case R.id.layoutFavorStore:
			// The dialog opens only after a store-list reply has filled storeMap.
			if(storeMap.size() > 0) {
				showFavorStoreSecectionDialog();
			}
			break;

		case R.id.imgCheckAll:
			// toggleCheckAll changes only the flags and the icon, so the adapter is notified here
			// to redraw the checkboxes.
			toggleCheckAll();
			touchCouponAdapter.notifyDataSetChanged();
			break;

		case R.id.btnDelOk:
			showDeleteConfirmDialog();
			break;

		case R.id.btnDelCancel:
			setTouchCouponDeleteMode(false);
			break;
		}
	}

	private void showFavorStoreSecectionDialog() {
		// Passes the names and the current favorite; the chosen name comes back as the "checked"
		// extra in onActivityResult.
		Intent intent = new Intent(this, DialogActivity.class);
		intent.putExtra("dialogType", 1);
		intent.putExtra("storeNmList", storeNmList);
		intent.putExtra("checked", textFavorStore.getText().toString());
		startActivityForResult(intent, REQ_SELECT_FAVOR_STORE);
	}

	private void showTestDialog() {
		new AlertDialog.Builder(this)
		.setMessage("test")
		.setPositiveButton("DB삭제", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dbController.deleteCouponAll();			
				loadTouchCoupon();
				loadSpecialCoupon();
				CouponActivity.setNewSpecialCoupon(CouponActivity.this, false);
			}				
		})
		.setNeutralButton("intent special", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {				
				CouponActivity.setNewSpecialCoupon(CouponActivity.this, true);

				Intent intent = new Intent(CouponActivity.this, CouponActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				onNewIntent(intent);
			}
		})
		.setNegativeButton("request touch", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				Bundle b = new Bundle();
				b.putString("couponNo", "01");
				requestTouchCoupon(b);
			}
		})
		.show();
	}

	/**
	 * 스페셜 쿠폰 로딩
	 */
	private void loadSpecialCoupon() {
		// Deletes expired rows by comparing the end_date column with today formatted as yyyyMMdd,
		// then loads the remaining type-0 coupons; the deleted count is only logged.
		int countExpired = dbController.deleteExpiredCoupon("end_date", DateUtility.getNowDateTime("yyyyMMdd"));
		Microlog.Debug("EXPIRED COUPON COUNT=" + countExpired);

		dbController.loadCoupon(listSpecialCoupon, 0);
		specialCouponAdapter.notifyDataSetChanged();
	}

	private void loadTouchCoupon() {
		// Both keys read "" until touchCouponDBTask stores a tagged location.
		String storeNo = getLastTouchStore();
		String floorNo = getLastTouchFloor();
		// Intro entry uses loadCouponBookNew with the same store and floor; both fill
		// listTouchCoupon in place.
		if(mIntroEnterd == false) {
			dbController.loadCouponBook(listTouchCoupon, storeNo, floorNo);
		} else {
			dbController.loadCouponBookNew(listTouchCoupon, storeNo, floorNo);
		}

		// Each book item then gets its first image loaded, one database call per item.
		for (CouponBookItem item : listTouchCoupon) {
			dbController.loadCouponBookFirstImage(item);
		}

		touchCouponAdapter.notifyDataSetChanged();
	}

	/**
	 * add says whether the last toggled item became checked. Example with three items: checking
	 * the third when two are checked lights the check-all box; unchecking one of two checked items
	 * clears the box but keeps the delete button enabled because one item is still checked.
	 */
	private void updateDeleteModeUI(boolean add) {
		if(add == true) {
			if(isCheckedAll()) {
				imgCheckAll.setImageResource(R.drawable.cbox_sel);
			}
			btnDelOk.setEnabled(true);
		}
		else {
			if(isNothingChecked()) {
				btnDelOk.setEnabled(false);
			}
			imgCheckAll.setImageResource(R.drawable.cbox_nor);
		}
	}

	protected void setListViewAnimation(ListView v) {
		// Returning true consumes the touch, so the list ignores taps and scrolls while its layout
		// animation runs. The flag is one field shared by both lists.
		v.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return isAnimationStarted;
			}
		});

		v.setLayoutAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
				isAnimationStarted = true;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isAnimationStarted = false;
			}
		});

		// Each row fades in over 100 ms while sliding down over 200 ms from one row height above
		// its place; passing true makes the set share one interpolator.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);

		animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

		animation.setDuration(200);
		set.addAnimation(animation);

		// A delay of 0.5 starts each row half the animation's duration after the one before; the
		// animation replays whenever a tab change calls startLayoutAnimation.
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
		v.setLayoutAnimation(controller);
	}

	private boolean isAnimationStarted = false;

	/**
	 * 위치쿠폰 목록 스크롤 시 맨 위 항목의 매장과 층을 상단에 표시한다.
	 */
	private AbsListView.OnScrollListener touchCouponScrollListener = new AbsListView.OnScrollListener()
	{
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// The guard skips empty lists, where get(firstVisibleItem) would fail. A row with
			// storeNm "A" and floorNo "2" gives "A 2" as the argument to msg_coupon_location.
			if (visibleItemCount > 0) {
				CouponBookItem item = listTouchCoupon.get(firstVisibleItem);
				String floorName = item.storeNm + " " + item.floorNo;
				textTopLocation.setText(getString(R.string.msg_coupon_location, floorName));
			}
		}
	};

	/**
	 * Entering delete mode selects the trash button, hides the group footer and shows the
	 * check-all and confirm bars. Leaving also clears every checked flag through checkAll(false),
	 * which disables the delete button. Both tab changes call this with false, so delete mode
	 * never survives a tab switch.
	 */
	private void setTouchCouponDeleteMode(boolean delMode) {
		if(delMode) {
			btnTrash.setSelected(true);
			if(mParent != null) mParent.mFooter.setVisible(View.GONE);
			findViewById(R.id.layout_del_all_area).setVisibility(View.VISIBLE);
			findViewById(R.id.layout_del_area).setVisibility(View.VISIBLE);
			touchCouponAdapter.setDeleteMode(delMode);
		} else {
			btnTrash.setSelected(false);
			if(mParent != null) mParent.mFooter.setVisible(View.VISIBLE);
			checkAll(false);
			findViewById(R.id.layout_del_all_area).setVisibility(View.GONE);
			findViewById(R.id.layout_del_area).setVisibility(View.GONE);
			touchCouponAdapter.setDeleteMode(delMode);
		}
	}

	View.OnClickListener mTabSpecialCouponClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changeSpecialCouponTab();
		}
	};

	View.OnClickListener mTabTouchCouponClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changeTouchCouponTab();
		}
	};

	private AdapterView.OnItemClickListener touchItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// There are three cases: in delete mode a tap flips the item's checked flag; outside a
			// group it opens CouponBookActivity for a result; inside a group it discards any
			// cached CouponBookActivity view and pushes view 55 with the item.
			if(touchCouponAdapter.isDeleteMode()) {
				CouponBookItem item = listTouchCoupon.get(position);
				item.checked = !item.checked;

				updateDeleteModeUI(item.checked);
				touchCouponAdapter.notifyDataSetChanged();				
			} else if(mParent == null) {
				CouponBookItem item = listTouchCoupon.get(position);
				Intent intent = new Intent(CouponActivity.this, CouponBookActivity.class);
				intent.putExtra("CouponBookItem", item);
				startActivityForResult(intent, REQ_COUPON_BOOK);			
			} else {
				CouponBookItem item = listTouchCoupon.get(position);
				Bundle data = new Bundle();
				data.putParcelable("CouponBookItem", item);
				AppDefinition.SubActivityInfo.destroyActivityView("CouponBookActivity");
				mParent.onPushView(55, data);
			}
		}
	};

	private AdapterView.OnItemClickListener specialItemClickListeger = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The whole list and the tapped position go along, so the detail screen receives every
			// coupon, not just the tapped one. Outside a group it returns through
			// REQ_COUPON_DETAIL; inside one, any cached detail view is discarded before view 56 is
			// pushed.
			if(mParent == null) {
				final Intent intent = new Intent(CouponActivity.this, CouponDetailActivity.class);
				intent.putParcelableArrayListExtra("couponList", listSpecialCoupon);
				intent.putExtra("listPos", position);
				startActivityForResult(intent, REQ_COUPON_DETAIL);
			} else {
				Bundle data = new Bundle();
				data.putParcelableArrayList("couponList", listSpecialCoupon);
				data.putInt("listPos", position);
				AppDefinition.SubActivityInfo.destroyActivityView("CouponDetailActivity");
				mParent.onPushView(56, data);
			}
		}
	};

	/**
	 * Each list shows its empty-view layout while its backing ArrayList is empty, and over-scroll
	 * effects are turned off.
	 */
	private void setViews() {

		specialCouponTab.setOnClickListener(mTabSpecialCouponClickListener);
		touchCouponTab.setOnClickListener(mTabTouchCouponClickListener);

		specialCouponAdapter = new SpecialCouponAdapter(this, mImageWorker, listSpecialCoupon);
		listViewSpecialCoupon.setAdapter(specialCouponAdapter);
		listViewSpecialCoupon.setOnItemClickListener(specialItemClickListeger);
		listViewSpecialCoupon.setEmptyView(findViewById(R.id.layoutSpecialCouponEmpty));
		listViewSpecialCoupon.setOverScrollMode(View.OVER_SCROLL_NEVER);

		setListViewAnimation(listViewSpecialCoupon);

		touchCouponAdapter = new TouchCouponAdapter(this, mImageWorker, listTouchCoupon);
		listViewTouchCoupon.setAdapter(touchCouponAdapter);
		listViewTouchCoupon.setOnItemClickListener(touchItemClickListener);
		listViewTouchCoupon.setOnScrollListener(touchCouponScrollListener);
		listViewTouchCoupon.setEmptyView(findViewById(R.id.layoutTouchCouponEmpty));
		listViewTouchCoupon.setOverScrollMode(View.OVER_SCROLL_NEVER);

		setListViewAnimation(listViewTouchCoupon);

	}

	/**
	 * The "favorStoreNm" key is written by setFavorStore for each store-list row flagged Y; this
	 * returns "" if none was ever saved.
	 */
	public String getFavorStoreNm() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		String favorStoreNm = sharedPref.getString("favorStoreNm", "");
		return favorStoreNm;
	}

	public void setFavorStoreNm(String storeNm) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("favorStoreNm", storeNm);
		editor.commit();
	}

	/**
	 * The LastTouchFloor and LastTouchStore keys record the location from the latest touch-coupon
	 * reply and choose which coupon book loadTouchCoupon reads.
	 */
	public String getLastTouchFloor() {		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		String floorNo = sharedPref.getString("LastTouchFloor", "");
		return floorNo;
	}

	public void setLastTouchFloor(String floorNo) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("LastTouchFloor", floorNo);
		editor.commit();
	}

	public String getLastTouchStore() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		String storeNo = sharedPref.getString("LastTouchStore", "");
		return storeNo;
	}

	public void setLastTouchStore(String storeNo) {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref.edit();
		editor.putString("LastTouchStore", storeNo);
		editor.commit();
	}

	private void manageIntent(Intent intent) {
		// Only an "activityData" bundle that holds "couponNo" selects the touch-coupon path; a
		// null intent or a missing key falls through to the special-coupon path.
		Bundle intentData = (intent == null) ? null : intent.getBundleExtra("activityData");
		if(intentData != null && intentData.containsKey("couponNo")) {
			// isIntroIntent defaults to false, so a coupon number on its own keeps the tabs and
			// shows the stored special coupons while the touch request runs.
			mIntroEnterd = intentData.getBoolean("isIntroIntent", false);
			if(mIntroEnterd) {
				textTitle.setText(R.string.coupon_touch_title);
				tabContainer.setVisibility(View.INVISIBLE);
				requestTouchCoupon(intentData);
				stopLoadingWhenFinish = false;
			}
			else {
				loadSpecialCoupon();
				requestTouchCoupon(intentData);
			}
		} else {
			textTitle.setText(R.string.coupon_title);
			// The special tab is shown first, and the touch list is loaded from the database in
			// both branches so its tab has data when chosen.
			changeSpecialCouponTab();

			if(checkNewSpecialCoupon(this)) {
				// With the flag set, the stored special coupons stay until reply 122 replaces
				// them; expired rows are pruned by loadSpecialCoupon once that reply is stored.
				loadTouchCoupon();
				requestSpecialCoupon();
			} else {
				// 만료된 쿠폰을 지우고 저장된 쿠폰을 표시
				loadTouchCoupon();
				loadSpecialCoupon();
			}
		}
	}

	private void changeSpecialCouponTab() {
		specialCouponTab.setImageResource(R.drawable.txt_tab_special_sel);
		specialCouponTabBg.setBackgroundColor(Color.TRANSPARENT);

		touchCouponTab.setImageResource(R.drawable.txt_tab_touch_nor);
		// 0x40000000 is black at alpha 0x40, which dims the unselected tab.
		touchCouponTabBg.setBackgroundColor(0x40000000);
		
		specialCouponContainer.setVisibility(View.VISIBLE);
		touchCouponContainer.setVisibility(View.GONE);
		btnTrash.setVisibility(View.GONE);
		
		setTouchCouponDeleteMode(false);

		specialCouponAdapter.notifyDataSetChanged();
		listViewSpecialCoupon.startLayoutAnimation();
	}

	private void changeTouchCouponTab() {
		specialCouponTab.setImageResource(R.drawable.txt_tab_special_nor);
		specialCouponTabBg.setBackgroundColor(0x40000000);

		touchCouponTab.setImageResource(R.drawable.txt_tab_touch_sel);
		touchCouponTabBg.setBackgroundResource(Color.TRANSPARENT);

		specialCouponContainer.setVisibility(View.GONE);
		touchCouponContainer.setVisibility(View.VISIBLE);
		// The trash button and location header appear only when there are coupons and the screen
		// was not opened from the intro, so the intro entry offers no deletion.
		if(listTouchCoupon.size() > 0 && !mIntroEnterd) {
			btnTrash.setVisibility(View.VISIBLE);
			layoutTopLocation.setVisibility(View.VISIBLE);			
		} else {
			btnTrash.setVisibility(View.GONE);
			layoutTopLocation.setVisibility(View.GONE);
		}

		setTouchCouponDeleteMode(false);

		touchCouponAdapter.notifyDataSetChanged();
		listViewTouchCoupon.startLayoutAnimation();
	}

	/**
	 * Applies one state to the icon and to every item, and sets the delete button's enabled state
	 * to that same value.
	 */
	private void checkAll(boolean check) {
		if(check) {
			imgCheckAll.setImageResource(R.drawable.cbox_sel);
		} else {
			imgCheckAll.setImageResource(R.drawable.cbox_nor);
		}

		for(CouponBookItem item : listTouchCoupon) {
			item.checked = check;
		}

		btnDelOk.setEnabled(check);
	}
			
	/**
	 * Must run before setViews and manageIntent, which assume these fields are non-null.
	 */
	private void findViews() {
		btnTrash = findViewById(R.id.btn_trash);
		layoutTopLocation = findViewById(R.id.layoutTopLocation);
		textFavorStore = (TextView) findViewById(R.id.textFavorStore);
		textTitle = (TextView) findViewById(R.id.title_text);

		tabContainer = (LinearLayout) findViewById(R.id.tab_container_bg);

		touchCouponTab = (ImageView) findViewById(R.id.tab_touch_coupon);
		touchCouponTabBg = findViewById(R.id.tab_touch_coupon_bg);
		touchCouponContainer = (RelativeLayout) findViewById(R.id.layoutTouchCoupon);

		specialCouponTab = (ImageView) findViewById(R.id.tab_special_coupon);
		imgCheckAll = (ImageView) findViewById(R.id.imgCheckAll);
		specialCouponTabBg = findViewById(R.id.tab_special_coupon_bg);
		specialCouponContainer = (RelativeLayout) findViewById(R.id.layoutSpecialCoupon);

		listViewSpecialCoupon = (ListView) findViewById(R.id.listViewSpecialCoupon);
		listViewTouchCoupon = (ListView) findViewById(R.id.listViewTouchCoupon);
		textTopLocation = (TextView) findViewById(R.id.textTopLocation);
		btnDelOk = (Button) findViewById(R.id.btnDelOk);
	}

	private void initImageCache() {
		Resources resources = getResources();
		// Thumbnail edge in pixels, read from the dimension resource and handed to ImageFetcher as
		// its target size.
		int size = resources.getDimensionPixelSize(R.dimen.coupon_thumbnail_size);
		// Create and add image cache params to the image resizer
		ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams(IMAGE_CACHE_DIR);

		// memClass is only logged; the memory cache is 2 * 1024 * 1024 = 2,097,152 bytes whatever
		// the device reports.
		int memClass = ImageUtility.getMemoryClass(this);		
		// 메모리 캐시 크기는 2MB 고정
		params.memCacheSize = 1024 * 1024 * 2;

		Microlog.Debug("memClass="+memClass+", memCacheSize="+params.memCacheSize);

		// 이미지 Fetcher
		mImageWorker = new ImageFetcher(this, size);
		// 이미지 캐쉬
		mImageWorker.setImageCache(new ImageCache(this, params));
	}
	
	/**
	 * 위치쿠폰 아이템에 하나라도 체크 된 상태면 false 아무것도 체크 되지 않은 상태면 true 리턴
	 */
	private boolean isNothingChecked() {
		// Stops at the first checked item; an empty list returns true.
		for (CouponBookItem item : listTouchCoupon) {
			if (item.checked) return false;
		}
		return true;
	}

	/**
	 * 위치쿠폰 아이템이 전부 체크됐으면 true 아니면 false 리턴
	 */
	private boolean isCheckedAll() {
		// Stops at the first unchecked item; an empty list returns true as well.
		for (CouponBookItem item : listTouchCoupon) {
			if (item.checked == false) return false;
		}
		return true;
	}

	private void showDeleteConfirmDialog( )
	{ 
		String msg;
		
		// When every item is checked, the dialog shows the delete-all message.
		if (isCheckedAll()) {
			msg = getString(R.string.msg_delete_couponbook_all);
		} else {
			msg = getString(R.string.msg_delete_couponbook);
		}
		
		View.OnClickListener okListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirm the whole list goes to deleteCoupon, the list is reloaded from the
				// database and the touch tab is re-applied, which exits delete mode and hides the
				// trash button if nothing remains. Both buttons close the popup through the static
				// DialogBase.sDialog.
				dbController.deleteCoupon(listTouchCoupon);
				loadTouchCoupon();
				changeTouchCouponTab();

				Toast.makeText(CouponActivity.this, getString(R.string.msg_delete_complete), Toast.LENGTH_SHORT).show();
				DialogBase.sDialog.cancel();
			}
		};

		View.OnClickListener cancelListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DialogBase.sDialog.cancel();
			}
		};

		DialogPopup resultDlg = new DialogPopup(getString(R.string.msg_delete) ,msg);		
		resultDlg.createDialog2Button(this, true,
				getString(R.string.msg_no), cancelListener,
				getString(R.string.msg_yes), okListener);		
	}

	private void toggleCheckAll() {
		// Example: with two of three items checked, all three become checked; with all three
		// checked, all are cleared.
		if (isCheckedAll()) {
			checkAll(false);
		} else {
			checkAll(true);
		}
	}

	/*
	 * WebService Response
	 *=======================================================================================
	 */

	/** 진행 중 팝업 표시 여부 설정 */
	@Override
	public void showAppletProgress(boolean isShow) {

	}

	@Override
	protected boolean handlingSequence(int replyId, Bundle bundle) {
		// Returning false reports the id as unhandled; every listed id returns true, even those
		// with no work.
		boolean isReplyHandled = true;
		Microlog.Debug( "handlingSequence code=" + replyId );

		// Every reply is read as a ResponseParcel under "responseMessage"; its data resources map
		// each field name to a list with one entry per row.
		ResponseParcel parcel = bundle.getParcelable("responseMessage");
		Bundle outState = bundle.getBundle("outState");
		Map<String, ArrayList<String>> resources = parcel.getDataResources();

		switch (replyId) {
			case 102:
				showLoading(this, false);
				break;
			case 119: // 매장 목록
				responseStoreList(resources);
				showLoading(this, false);
				break;
			case 120:
			case 123:
				break;
			case 124: // 선호매장 저장 : 매장 목록을 다시 받아 표시
				// Saving a favorite triggers a new store list, so the row flagged Y updates the
				// displayed name.
				addNetTask(119, mNetOperator.getStartServiceSS019());
				startNetTask();
				break;
			case 121:
				// Ids 121 and 160 share one handler; the loading indicator is hidden later, on the
				// UI thread, by responseTouchCouponList.
				responseTouchCouponList(outState, resources);
				break;
			case 122: // 특별쿠폰 목록
				responseSpecialCouponList(resources);
				// Clearing the flag makes the next plain entry show stored coupons instead of
				// fetching them again.
				setNewSpecialCoupon(this, false);
				showLoading(this, false);
				break;
			case 160: // 위치쿠폰 목록
				responseTouchCouponList(outState, resources);
				break;
			default:
				isReplyHandled = false;
				break;
			}
		return isReplyHandled;
	}

	/**
	 * The row count comes from the "store" list, and storeNm, storeNo and myFavoriteFlg are read
	 * as parallel lists at the same index. A reply with no rows leaves the previous map, list and
	 * favorite text untouched. synchronized keeps calls on this activity from overlapping.
	 */
	private synchronized void responseStoreList(final Map<String, ArrayList<String>> resources) {
		int nSize = resources.get("store").size();
		Microlog.Debug( "responseStoreList nSize=" + nSize );

		if (nSize > 0) {
			storeMap.clear();
			storeNmList.clear();

			final String[] storeNm = resources.get("storeNm").toArray(new String[0]);
			final String[] storeNo = resources.get("storeNo").toArray(new String[0]);
			final String[] myFavoriteFlg = resources.get("myFavoriteFlg").toArray(new String[0]);

			for (int i = 0; i < nSize; i++) {
				setFavorStore(myFavoriteFlg[i], storeNm[i], storeNo[i]);
				storeMap.put(storeNm[i], storeNo[i]);
				storeNmList.add(storeNm[i]);
			}
		}
	}

	private void setFavorStore(String isFavorStore, String storeNm, String storeNo) {
		// The match ignores case, so "y" also marks the favorite; when several rows are flagged,
		// the last one sets both the text and the saved preference.
		if("Y".equalsIgnoreCase(isFavorStore)) {
			textFavorStore.setText(storeNm);
			setFavorStoreNm(storeNm);
		}
	}

	private void responseSpecialCouponList(final Map<String, ArrayList<String>> resources) {
		// The database work runs on a new thread; the reload and tab change are posted with
		// runOnUiThread because they touch the adapter and views.
		new Thread() {
			@Override
			public void run() {
				super.run();
				specialCouponDBTask(resources);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadSpecialCoupon();
						changeSpecialCouponTab();
					}
				});
			}
		}.start();

	}

	private void specialCouponDBTask(Map<String, ArrayList<String>> resources) {
		// The row count comes from the "coupon" list and every other field list is indexed in
		// parallel, so a shorter field list throws ArrayIndexOutOfBoundsException. An empty reply
		// writes nothing and keeps both the stored coupons and the backup.
		int nSize = resources.get("coupon").size();
		Microlog.Debug( "responseSpecialCouponDBTask nSize=" + nSize );

		if (nSize > 0) {

			final String[] storeNo = resources.get("storeNo").toArray(new String[0]);
			final String[] storeNm = resources.get("storeNm").toArray(new String[0]);
			final String[] couponCd = resources.get("couponCd").toArray(new String[0]);
			final String[] couponNm = resources.get("couponNm").toArray(new String[0]);
			final String[] startDate = resources.get("startDate").toArray(new String[0]);
			final String[] endDate = resources.get("endDate").toArray(new String[0]);
			final String[] salePrice = resources.get("salePrice").toArray(new String[0]);
			final String[] thumbnail = resources.get("thumbnail").toArray(new String[0]);
			final String[] couponImg = resources.get("couponImg").toArray(new String[0]);
			final String[] couponInfo = resources.get("couponInfo").toArray(new String[0]);
			final String[] categoryCd = resources.get("categoryCd").toArray(new String[0]);
			final String[] categoryNm = resources.get("categoryNm").toArray(new String[0]);
			final String[] issueDate = resources.get("issueDate").toArray(new String[0]);
			final String[] goodsCd = resources.get("goodsCd").toArray(new String[0]);
			final String[] goodsNm = resources.get("goodsNm").toArray(new String[0]);
			// One timestamp is shared by the whole batch.
			final long tag_timemili = System.currentTimeMillis();

			ContentValues[] datas = new ContentValues[nSize];

			for (int i = 0; i < datas.length; i++) {
				String seen = checkCouponSeen(couponCd[i]);

				datas[i] = new ContentValues();
				datas[i].put("store_no", storeNo[i]);
				datas[i].put("store_nm", storeNm[i]);
				datas[i].put("coupon_cd", couponCd[i]);
				datas[i].put("coupon_nm", couponNm[i]);
				datas[i].put("start_date", startDate[i]);
				datas[i].put("end_date", endDate[i]);
				datas[i].put("sale_price", salePrice[i]);
				datas[i].put("thumbnail", thumbnail[i]);
				datas[i].put("coupon_img", couponImg[i]);
				datas[i].put("coupon_info", couponInfo[i]);
				datas[i].put("category_cd", categoryCd[i]);
				datas[i].put("category_nm", categoryNm[i]);
				datas[i].put("issue_date", issueDate[i]);
				datas[i].put("goods_cd", goodsCd[i]);
				datas[i].put("goods_nm", goodsNm[i]);
				// Type 0 matches the value loadCoupon is called with for the special list
				// elsewhere in this class.
				datas[i].put("type", 0);
				datas[i].put("tag_timemili", tag_timemili);
				datas[i].put("seen", seen);
			}

			// The backup is emptied only after every row has taken its seen value from it.
			backupSpecialCoupon.clear();
			dbController.replaceSpecialCoupon(datas);					
		}
	}

	/**
	 * Example: the backup holds code A with seen "1" and code B with seen "0"; a new row with code
	 * A keeps "1", while code C or an empty code gets "0". The first match wins.
	 */
	private String checkCouponSeen(String couponCd) {
		if(couponCd == null || couponCd.length() <= 0)
			return "0";

		for(CouponItem item : backupSpecialCoupon) {
			if(couponCd.equals(item.couponCd))
				return item.seen;
		}
		return "0";
	}

	// 위치 쿠폰 화면
	private void responseTouchCouponList(final Bundle outState, final Map<String, ArrayList<String>> resources) {
		new Thread() {
			@Override
			public void run() {
				super.run();
				// Both checks are repeated on the UI thread because the activity can finish while
				// the database work runs.
				if(isFinishing() || dbController == null)
					return;

				touchCouponDBTask(outState, resources);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if(isFinishing() || dbController == null)
							return;

						loadTouchCoupon();
						showLoading(CouponActivity.this, false);
						changeTouchCouponTab();
					}
				});
			}
		}.start();
	}

	// 위치 쿠폰 로직
	private void touchCouponDBTask(Bundle outState, Map<String, ArrayList<String>> resources) {
		// An empty reply returns before any preference or row changes, so the last tagged location
		// and its coupons stay.
		int nSize = resources.get("coupon").size();
		if(nSize <= 0) {
			return;
		}
		// The first row's storeNo and floorCd are taken as the tagged location for the whole reply
		// and saved, so loadTouchCoupon reads this book.
		String responseStoreNo = resources.get("storeNo").get(0);
		String responseFloorNo = resources.get("floorCd").get(0);
		setLastTouchStore(responseStoreNo);
		setLastTouchFloor(responseFloorNo);

		Microlog.Debug( "responseTouchCouponDBTask tagStoreNo=" + responseStoreNo + ", tagFloorNo=" + responseFloorNo + ", nSize=" + nSize );

		//위치쿠폰 DB  기존 매장, 기존층 쿠폰 삭제
		dbController.deleteCoupon(responseStoreNo, responseFloorNo);

		// The coupons for this store and floor were just deleted, so the insert below replaces
		// that book rather than adding to it.
		final String[] storeNo = resources.get("storeNo").toArray(new String[0]);
		final String[] storeNm = resources.get("storeNm").toArray(new String[0]);
		final String[] couponCd = resources.get("couponCd").toArray(new String[0]);
		final String[] couponNm = resources.get("couponNm").toArray(new String[0]);
		final String[] startDate = resources.get("startDate").toArray(new String[0]);
		final String[] endDate = resources.get("endDate").toArray(new String[0]);
		final String[] salePrice = resources.get("salePrice").toArray(new String[0]);
		final String[] thumbnail = resources.get("thumbnail").toArray(new String[0]);
		final String[] couponImg = resources.get("couponImg").toArray(new String[0]);
		final String[] couponInfo = resources.get("couponInfo").toArray(new String[0]);
		final String[] categoryCd = resources.get("categoryCd").toArray(new String[0]);
		final String[] categoryNm = resources.get("categoryNm").toArray(new String[0]);
		final String[] goodsCd = resources.get("goodsCd").toArray(new String[0]);
		final String[] goodsNm = resources.get("goodsNm").toArray(new String[0]);
		final long tag_timemili = System.currentTimeMillis();

		ContentValues[] datas = new ContentValues[nSize];

		for (int i = 0; i < datas.length; i++) {
			datas[i] = new ContentValues();
			datas[i].put("store_no", storeNo[i]);
			datas[i].put("store_nm", storeNm[i]);
			datas[i].put("coupon_cd", couponCd[i]);
			datas[i].put("coupon_nm", couponNm[i]);
			datas[i].put("start_date", startDate[i]);
			datas[i].put("end_date", endDate[i]);
			datas[i].put("sale_price", salePrice[i]);
			datas[i].put("thumbnail", thumbnail[i]);
			datas[i].put("coupon_img", couponImg[i]);
			datas[i].put("coupon_info", couponInfo[i]);
			datas[i].put("category_cd", categoryCd[i]);
			datas[i].put("category_nm", categoryNm[i]);
			datas[i].put("goods_cd", goodsCd[i]);
			datas[i].put("goods_nm", goodsNm[i]);
			// Type 1 sets these apart from the type-0 special coupons.
			datas[i].put("type", 1);
			// 모든 쿠폰에 태깅된 층을 설정한다.
			datas[i].put("tag_floor_no", responseFloorNo);
			datas[i].put("tag_timemili", tag_timemili);

			// tag_store_nm takes each row's own storeNm, while tag_floor_no is the first row's
			// floor for every row; seen always starts at "0" because touch coupons keep no backup.
			datas[i].put("tag_store_nm", storeNm[i]);
			datas[i].put("seen", "0");
		}

		dbController.insertCoupon(datas);
	}

	@Override
	protected void handlingPasswordReturn(int passwordId, int passwordRtnVal) {

	}

	@Override
	public String getImplClassName() {
		return NAME;
	}

	@Override
	public boolean backPrevState(Bundle bundle) {
		// Always reports that there is no previous state to restore.
		return false;
	}
}
