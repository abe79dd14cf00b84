/*
 * Hosts the card manager screen inside an ActivityGroupActivity parent. It shows credit cards and
 * point cards as two tabbed drag-and-drop lists, built by CreditcardChoice and PointcardChoice
 * from lists read from CardItemManager. It receives their callbacks and navigates by calling
 * mParent.onPushView with screen ids and bundles. When the lock for the target screen is on, it
 * first asks for a password and continues in onActivityResult. Each list change ORs a bit into
 * mFlags, 0x01 for credit cards and 0x02 for point cards, which getFlags exposes. The static _inst
 * is set in onCreate and used by the handler and the loading call, so onCreate must run before
 * either.
 */
package com.bridedex.walletapp.cardmgr;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.PasswordActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.ResponseParcel;

import java.util.ArrayList;
import java.util.Map;

public class CardMgrActivity extends IActivityCommon implements
		ICreditcardChoiceCallback, IPointcardChoiceCallback {

	public static final String NAME = "CardMgrActivity";
	public static CardMgrActivity _inst = null;
	public ActivityGroupActivity mParent = null;

	private CardItemManager mCardManager;

	/**
	 * Read once from CardItemManager in onCreate; the value 2 opens the point card tab at start,
	 * any other value the credit card tab.
	 */
	private int mCardMode; // 카드메니저 모드

	private DnDListView mCreditContainer, mPointContainer;
	private LinearLayout mTabCreditcardBg, mTabPointcardBg;

	private CreditcardChoice mCreditcardList;
	private PointcardChoice mPointcardList;

	private ArrayList<CreditcardItem> mCreditcardListItem;
	private ArrayList<PointcardItem> mPointcardListItem;

	/**
	 * Index of the membership point card chosen in cbPointcardModify, kept so onActivityResult can
	 * open it after the password check succeeds.
	 */
	private int mSelectedPointcardIdx;

	private ImageView mTabCreditcard, mTabPointcard;

	private final int HND_GOTO_CREDITCARD_REGIST_ACTIVITY = 1;
	private final int HND_GOTO_CREDITCARD_MAIN_ACTIVITY = 2;
	private final int HND_GOTO_POINTCARD_REGIST_ACTIVITY = 3;

	/**
	 * Bit set of changed lists: 0x01 for credit cards, 0x02 for point cards. It is set to 0 in
	 * onCreate and afterwards only ORed, never cleared.
	 */
	private int mFlags;

	@Override
	public String getImplClassName() {
		return CardMgrActivity.NAME;
	}

	/**
	 * Messages are queued and run on a later pass of the message loop rather than inside the
	 * calling callback; arg1 carries the credit card index for screen 33. The parent is reached
	 * through the static _inst, so _inst must already be set.
	 */
	private Handler mThisHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case HND_GOTO_CREDITCARD_REGIST_ACTIVITY:
				_inst.mParent.onPushView(34, null);
				break;

			case HND_GOTO_CREDITCARD_MAIN_ACTIVITY:
				Bundle data = new Bundle();
				data.putInt("CARD_SELECTED_INDEX", msg.arg1);
				_inst.mParent.onPushView(33, data);
				break;

			case HND_GOTO_POINTCARD_REGIST_ACTIVITY:
				_inst.mParent.onPushView(37, null);
				break;

			default:
				break;
			}
		}
	};

	@Override
	public boolean backPrevState(Bundle bundle) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		_inst = this;
		mParent = (ActivityGroupActivity) getParent();

		setContentView(R.layout.main_card_manager);

		// mCreditcardListItem is handed to CreditcardChoice, which keeps the same list object, so
		// its adds, deletes and reorders show up here and positions from its callbacks index this
		// list.
		mCardManager = CardItemManager.getInstance(this);
		mCardMode = mCardManager.getCardManagerMode();
		mCreditcardListItem = mCardManager.getCreditcardItemList(null);
		mPointcardListItem = mCardManager.getPointcardItemList();

		mCreditContainer = (DnDListView) findViewById(R.id.creditcard_container);
		mPointContainer = (DnDListView) findViewById(R.id.pointcard_container);

		mTabCreditcardBg = (LinearLayout) findViewById(R.id.tab_creditcard_bg);
		mTabPointcardBg = (LinearLayout) findViewById(R.id.tab_pointcard_bg);

		mTabCreditcard = (ImageView) findViewById(R.id.tab_creditcard);
		mTabPointcard = (ImageView) findViewById(R.id.tab_pointcard);

		Drawable drawable = getResources().getDrawable(
				R.drawable.cardbar_pattern);

		mCreditContainer.setDivider(drawable);

		mCreditContainer.setSelector(R.color.bg_transper); // 아이템 터치 시
															// 백그라운드 이미지
															// 제거
		mPointContainer.setDivider(drawable);
		mPointContainer.setSelector(R.color.bg_transper);

		mTabCreditcard.setOnClickListener(mTabCreditcardClickListener);
		mTabPointcard.setOnClickListener(mTabPointcardClickListener);

		// init stores this activity as the callback that the list uses for add, modify, delete,
		// drop and set-main events.
		mCreditcardList = new CreditcardChoice(this);
		mCreditcardList.init(this);
		mCreditcardList.createCreditcardList(mCreditcardListItem,
				mCreditContainer);

		mPointcardList = new PointcardChoice(this);
		mPointcardList.init(this);
		mPointcardList.createPointcardList(mPointcardListItem, mPointContainer);

		mFlags = 0;

		// 최초 화면 구분 (포인트 카드 모드이면 포인트 카드 탭)
		if (mCardMode == 2) {
			changePointcardTab();
		} else {
			changeCreditcardTab();
		}

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getBundleExtra("activityData");
		}

		setIntent(null);

		int requestID = PasswordActivity._requestID;

		super.onResume();
	}

	// 비밀번호 체크 결과 처리
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Result of the password screen; passwordRequestID tells which request it answers. 4 is
		// the id cbPointcardModify passes for a membership point card, 5 the id cbCreditcardModify
		// passes for a USIM credit card. Cancelled results, missing data and other ids do nothing.
		case 151:
			if (resultCode == RESULT_OK && data != null) {
				switch (data.getIntExtra("passwordRequestID",
						-1)) {
				// 포인트카드 정보 보기(모드)
				case 4:
					Bundle bundle = new Bundle();
					bundle.putInt("CARD_SELECTED_INDEX",
							mSelectedPointcardIdx);
					mParent.onPushView(36, bundle);
					break;

				// 신용카드 정보 보기(모드)
				case 5:

					// The index comes back as the passwordOpt string that cbCreditcardModify sent
					// as "" + position, so "2" becomes 2; Integer.parseInt throws
					// NumberFormatException if the extra is absent or not numeric.
					int cardIdx = Integer.parseInt(data
							.getStringExtra("passwordOpt"));

					// Takes the same handler path as the unlocked case, ending at screen 33 with
					// CARD_SELECTED_INDEX set to cardIdx.
					Message msg = Message.obtain(mThisHandler,
							HND_GOTO_CREDITCARD_MAIN_ACTIVITY, cardIdx, 0);
					mThisHandler.sendMessage(msg);
					break;

				}
			}

		}
	}

	/**
	 * Applies the result of an add or edit screen. A non-null pointItem or creditItem goes to its
	 * list, as an edit when isModify is true or as an append otherwise, and sets that list's bit
	 * in mFlags. Both items may be passed in one call, and a list is skipped while its chooser is
	 * still null.
	 */
	public void reflash(boolean isModify, PointcardItem pointItem,
			CreditcardItem creditItem) {
		if (pointItem != null && mPointcardList != null) {
			mFlags |= 0x02;

			if (isModify == true) {
				mPointcardList.modifiedPointcardItem(pointItem);
			} else {
				mPointcardList.addPointcardItem(pointItem);
			}
		}

		if (creditItem != null && mCreditcardList != null) {
			mFlags |= 0x01;

			if (isModify == true) {
				mCreditcardList.modifiedCreditcardItem(creditItem);
			} else {
				mCreditcardList.addCreditcardItem(creditItem);
			}
		}
	}

	View.OnClickListener mTabCreditcardClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changeCreditcardTab();
		}
	};

	View.OnClickListener mTabPointcardClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			changePointcardTab();
		}
	};

	/**
	 * The selected tab gets its _sel image and a transparent background. The other tab gets its
	 * _nor image and 0x40000000, which is black at alpha 0x40 (about 25%), so it looks dimmed.
	 * Only the selected list stays visible; GONE also removes the other list from layout.
	 */
	private void changeCreditcardTab() {
		mTabCreditcard.setImageResource(R.drawable.txt_tab_credit_sel);
		mTabCreditcardBg.setBackgroundColor(0);
		mTabPointcard.setImageResource(R.drawable.txt_tab_point_nor);
		mTabPointcardBg.setBackgroundColor(0x40000000);
		mCreditContainer.setVisibility(View.VISIBLE);
		mPointContainer.setVisibility(View.GONE);
	}

	private void changePointcardTab() {
		mTabCreditcard.setImageResource(R.drawable.txt_tab_credit_nor);
		mTabCreditcardBg.setBackgroundColor(0x40000000);
		mTabPointcard.setImageResource(R.drawable.txt_tab_point_sel);
		// setBackgroundResource(0) removes the background, leaving the selected tab clear like the
		// transparent color used on the credit card tab.
		mTabPointcardBg.setBackgroundResource(0);
		mCreditContainer.setVisibility(View.GONE);
		mPointContainer.setVisibility(View.VISIBLE);
	}

	@Override
	protected void handlingPasswordReturn(int id, int arg1) {

	}

	@Override
	protected boolean handlingSequence(int reqCode, Bundle bundle) {
		// Returns true only for request codes handled here; any other code yields false.
		boolean ret = true;

		ResponseParcel respParcel = bundle.getParcelable("responseMessage");
		Map<String, ArrayList<String>> dataResource = respParcel
				.getDataResources();

		switch (reqCode) {

		// 카드 메니저 포인트 정보 조회..
		case 108:
			String val;

			// Each of the four keys must map to a list with at least one entry, otherwise get or
			// get(0) throws. Only the first entry is used, and it is trimmed first. A blank value
			// leaves the stored user value unchanged, so " " for expireDate keeps the previous
			// date.
			val = dataResource.get("totalPoint").get(0).trim();
			if (!val.isEmpty())
				mUserDataMgr.setTotalPoint(val);

			val = dataResource.get("usablePoint").get(0).trim();
			if (!val.isEmpty())
				mUserDataMgr.setUsablePoint(val);

			val = dataResource.get("expirePoint").get(0).trim();
			if (!val.isEmpty())
				mUserDataMgr.setExpirePoint(val);

			val = dataResource.get("expireDate").get(0).trim();
			if (!val.isEmpty())
				mUserDataMgr.setExpireDate(val);
			
			showLoading(_inst, false); // 대기중 화면 종료

			break;

		default:

			ret = false;
			break;
		}

		return ret;
	}

	@Override
	public void showAppletProgress(boolean show) {

	}

	@Override
	public void cbPointcardAdd(int footerIndex) {

		// Clears any registration view already held under PointcardRegistActivity, then pushes
		// screen 37 with no card data.
		AppDefinition.SubActivityInfo
				.destroyActivityView("PointcardRegistActivity");
		mParent.onPushView(37, null);
	}

	@Override
	public void cbPointcardModify(int position) {
		PointcardItem pi;

		System.out.println("position = " + position);
		System.out.println("mPointcardListItem = " + mPointcardListItem);
		// mPointcardListItem is the list given to PointcardChoice in onCreate, so position must be
		// a valid index into it.
		pi = mPointcardListItem.get(position);

		// 제휴사 카드중 멤버십 카드인지 판별
		if (pi.isBridedexMembership() == true) {
			// Saved before the password prompt because the result arrives later in
			// onActivityResult, which reads it back.
			mSelectedPointcardIdx = position;

			System.out.println("mSelectedPointcardIdx = "
					+ mSelectedPointcardIdx);

			// 비번 잠금상태 이면 비번창으로 비번 확인 요청.
			if (mUserDataMgr.isLock_pointCardMain() == true) {
				// 포인트카드 모드 암호 확인
				IActivityCommon.showPassword(this,
						4,
						1,
						getString(R.string.msg_login_check_password), "", null);

			} else { // 포인트카드 모드 이동
				Bundle data = new Bundle();
				data.putInt("CARD_SELECTED_INDEX", mSelectedPointcardIdx);
				mParent.onPushView(36, data);
			}
		} else {
			AppDefinition.SubActivityInfo
					.destroyActivityView("PointcardRegistActivity");
			Bundle data = new Bundle();
			data.putParcelable("POINT_CARD_ITEM", pi);

			mParent.onPushView(37, data);
		}
	}

	@Override
	public void cbPointcardDelete() {
		// Only the point card bit is set; no navigation follows.
		mFlags |= 0x02;
	}

	@Override
	public void cbPointcardDragDrop() {
		mFlags |= 0x02;
	}

	@Override
	public void cbCreditcardAdd(int footerIndex) {

		// footerIndex is the list size CreditcardChoice kept from its last build, add or delete.
		// With 3 cards it sends 3, and 3 <= 3 opens registration screen 34; a smaller value does
		// nothing.
		if (mCreditcardListItem.size() <= footerIndex) {

			AppDefinition.SubActivityInfo
					.destroyActivityView("CreditcardRegistActivity");

			mParent.onPushView(34, null);
		}
	}

	@Override
	public void cbCreditcardModify(int position) {

		// position comes from the row tag set in the adapter's getView and indexes the same list
		// object that CreditcardChoice shows.
		CreditcardItem ci = mCreditcardListItem.get(position);

		// USIM cards open card screen 33, behind the password when the credit card lock is on,
		// with the position passed as the password option string. Other cards reopen registration
		// screen 34 with the item stored under CREDIT_CARD_ITEM.
		if (ci.isUsimCard()) {

			// 비번 잠금상태 이면 비번창으로 비번 확인 요청.
			if (mUserDataMgr.isLock_creditCardMain() == true) {
				// 신용카드 모드 암호 확인
				IActivityCommon.showPassword(this,
						5,
						1,
						getString(R.string.msg_login_check_password), "",
						"" + position);
			} else {
				Message msg = Message.obtain(mThisHandler,
						HND_GOTO_CREDITCARD_MAIN_ACTIVITY, position, 0);
				mThisHandler.sendMessage(msg);
			}

		} else {

			AppDefinition.SubActivityInfo
					.destroyActivityView("CreditcardRegistActivity");
			Bundle data = new Bundle();
			data.putParcelable("CREDIT_CARD_ITEM", ci);
			mParent.onPushView(34, data);
		}
	}

	/**
	 * The delete, drag-drop and change-main callbacks only set the credit card bit;
	 * CreditcardChoice has already changed its list by the time each one arrives.
	 */
	@Override
	public void cbCreditcardDelete() {
		mFlags |= 0x01;
	}

	@Override
	public void cbCreditcardDragDrop() {
		mFlags |= 0x01;
	}

	@Override
	public void cbCreditcardChangeMain() {
		mFlags |= 0x01;
	}

	/**
	 * Bits of mFlags as described on the field; 3 means both lists changed since onCreate.
	 */
	public int getFlags() {
		return mFlags;
	}

}
