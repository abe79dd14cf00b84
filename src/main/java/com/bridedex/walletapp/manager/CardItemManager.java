/*
 * Builds and caches the card lists the wallet shows. Credit cards come from USIM entries matched
 * against provisioning files in app-private storage, followed by user-entered cards from the
 * credit card database. Point cards come from a membership number followed by database rows. The
 * single instance from getInstance holds the cached lists: getters build a list on the first call
 * and return the same object afterwards, and only the point card list can be rebuilt, through
 * refresh. setUsimCreditcardInfoList must run before getUsimCreditcardItemList, which reads that
 * stored list, and notifyObservers pushes the cached lists to registered observers, chosen by a
 * bit mask.
 */
package com.bridedex.walletapp.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bridedex.walletapp.R;
import com.bridedex.walletapp.cardmgr.pointcard.PointcardDbInfo;
import com.bridedex.walletapp.database.CreditcardDatabaseController;
import com.bridedex.walletapp.database.PointcardDatabaseController;
import com.bridedex.walletapp.database.creditcard.CreditcardDbData;
import com.bridedex.walletapp.database.pointcard.PointcardDbData;
import com.bridedex.walletapp.view.creditcard.CreditcardDbInfo;
import com.bridedex.walletapp.view.root.CreditcardItem;
import com.bridedex.walletapp.view.root.PointcardItem;
import com.bridedex.walletapp.view.root.UsimCreditcardInfo;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.Microlog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;
import java.util.StringTokenizer;

public class CardItemManager implements CardItemObserver {

	/**
	 * These values equal the bits notifyObservers tests: 0x01 selects the credit card list and
	 * 0x02 the point card list.
	 */
	public static final int MODE_CAREIT_CARD = 0x01;
	public static final int MODE_POINT_CARD = 0x02;
	private static CardItemManager mCardManager = null;
	/**
	 * Default card bitmaps are shared by all calls; each array is decoded from resources once, on
	 * the first database load, and indexed by each row's image index.
	 */
	private static Bitmap[] _imgPointCard = null;
	private static Bitmap[] _imgCreditCard = null;

	private Context mContext;
	private int mMode = MODE_POINT_CARD;
	private ApplicationManager mAppMgr = null;
	private UserDataManager mUserDataMgr = null;
	private ArrayList<CreditcardItem> mCreditcardListItem = null;
	private ArrayList<PointcardItem> mPointcardListItem = null;
	private ArrayList<UsimCreditcardInfo> mUsimCreditcardInfos = null;
	/**
	 * Set while a credit card list is built, when any USIM entry is flagged as the main card;
	 * getCreditcardItemList resets it first, but getUsimCreditcardItemList only ever sets it.
	 */
	private boolean mHasMainCard = false;
	private ArrayList<MyObserver> mObservers = new ArrayList<MyObserver>();

	/**
	 * Cache for getUsimCreditcardItemList; once it is non-null, later calls return it unchanged
	 * even if the USIM info list has been replaced.
	 */
	ArrayList<CreditcardItem> mUsimCreditcardList = null;
	
	private CardItemManager(Context c) {
		mContext = c;
		mAppMgr = ApplicationManager.getInstance();
		mUserDataMgr = UserDataManager.getInstance(mContext);
	}

	/**
	 * Lazily creates the single instance; the context passed on the first call is kept for all
	 * later use, and contexts passed later are ignored.
	 */
	public static CardItemManager getInstance(Context c) {
		if (mCardManager == null) {
			mCardManager = new CardItemManager(c);
		}
		return mCardManager;
	}

	public void setCardManagerMode(int mode) {
		mMode = mode;
	}

	public int getCardManagerMode() {
		return mMode;
	}
	public boolean getHasMainCard() {
		return mHasMainCard;
	}

	/**
	 * Builds the USIM credit card list once from the list stored by setUsimCreditcardInfoList,
	 * keeps only the entries getMatchCreditcard accepts, then regroups them by image type.
	 */
	public ArrayList<CreditcardItem> getUsimCreditcardItemList() {
		if (mUsimCreditcardList == null) {
			ArrayList<CreditcardItem> tempList = new ArrayList<CreditcardItem>();
			ArrayList<UsimCreditcardInfo> usimCreditcardLists = getUsimCreditcardInfoList();
	
			InitCardInfo cardInfo = new InitCardInfo(usimCreditcardLists);
			
			for (UsimCreditcardInfo item : usimCreditcardLists) {
				if (item.isMainCard()) {
					mHasMainCard = true;
				}
	
				CreditcardItem card = getMatchCreditcard(item, cardInfo);
				if (card != null) {
					tempList.add(card);
				}
			}
			
			mUsimCreditcardList = new ArrayList<CreditcardItem>();
			
			// Six passes over the matched cards, each copying the cards of one image type, give
			// the order 4, 3, 2, 5, 6, 7 while keeping USIM order inside each group; e.g. types
			// [2, 4, 2] become [4, 2, 2].
			for (int x = 0; x < 6; x++) {	//찾아 넣어야 하는 카드 순서
				switch (x) {
					case 0: // 씨티카드
						for (CreditcardItem temp : tempList) {
							if (temp.getImageType() == 4) {
								mUsimCreditcardList.add(temp);
							}
						}
						break;
					case 1: // 삼성카드
						for (CreditcardItem temp : tempList) {
							if (temp.getImageType() == 3) {
								mUsimCreditcardList.add(temp);
							}
						}
						break;
					case 2: // 신한카드
						for (CreditcardItem temp : tempList) {
							if (temp.getImageType() == 2) {
								mUsimCreditcardList.add(temp);
							}
						}
						break;
					case 3: // 하나카드
						for (CreditcardItem temp : tempList) {
							if (temp.getImageType() == 5) {
								mUsimCreditcardList.add(temp);
							}
						}
						break;
					case 4: // 롯데카드
						for (CreditcardItem temp : tempList) {
							if (temp.getImageType() == 6) {
								mUsimCreditcardList.add(temp);
							}
						}
						break;
					case 5: // KEB카드
						for (CreditcardItem temp : tempList) {
							if (temp.getImageType() == 7) {
								mUsimCreditcardList.add(temp);
							}
						}
						break;
					default:
						break;
				}
			}
		} else {
			return mUsimCreditcardList;
		}
			
		return mUsimCreditcardList;
	}

	/**
	 * On the first call, lists the matched USIM cards first, with the main card moved to the
	 * front, then all database cards; later calls return the cached list and ignore the argument.
	 */
	public ArrayList<CreditcardItem> getCreditcardItemList(ArrayList<UsimCreditcardInfo> usimCreditcardLists) {
		
		if (mCreditcardListItem == null) {
			mCreditcardListItem = new ArrayList<CreditcardItem>();
			
			mHasMainCard = false;
			
			if (usimCreditcardLists != null && usimCreditcardLists.size() > 0) {
				int i = 0;
				// Index of the main card among the cards that matched, not among the input, since
				// i counts only matched entries; e.g. inputs [A unmatched, B, C main] give [B, C]
				// with index 1, so C moves to position 0.
				int maincardIndex = 0;
				InitCardInfo cardInfo = new InitCardInfo(usimCreditcardLists);
				
				for (UsimCreditcardInfo item : usimCreditcardLists) {
					if (item.isMainCard()) {
						mHasMainCard = true;
					}
		
					CreditcardItem card = getMatchCreditcard(item, cardInfo);
					if (card != null) {
						if (item.isMainCard()) {
							maincardIndex = i;
						}
						mCreditcardListItem.add(card);
						i++;
					}
				}
				// Index 0 means the main card is already first or there is none, so nothing moves.
				if (maincardIndex > 0) {
					CreditcardItem card = mCreditcardListItem.remove(maincardIndex);
					mCreditcardListItem.add(0, card);
				}
			}
			
			ArrayList<CreditcardItem> items = getCreditcardItemFromDB();
			if (items != null && items.size() > 0) {
				for (CreditcardItem item : items) {
					mCreditcardListItem.add(item);
				}
			}
			return mCreditcardListItem;
			
		} else {
			return mCreditcardListItem;
		}
	}

	public boolean findCardInfoFromProvisioning(String aid) {
		return false;
	}

	public ArrayList<PointcardItem> getPointcardItemList() {
		return getPointcardItemList(false);
	}

	/**
	 * Without refresh, an existing list is returned as is; with refresh, the same list object is
	 * cleared and refilled, so anyone holding the earlier reference sees the new contents.
	 */
	public ArrayList<PointcardItem> getPointcardItemList(boolean refresh) {

		Microlog.Debug("getPointcardItemList : " + refresh);

		if (mPointcardListItem == null) {
			mPointcardListItem = new ArrayList<PointcardItem>();
		} else if (refresh) {
			mPointcardListItem.clear();
		} else {
			return mPointcardListItem;
		}

		// The membership card is added only when a membership number exists, and then it is always
		// first; an NFC USIM membership number, when present, replaces the stored number and marks
		// the card as NFC.
		if (mUserDataMgr.getMembershipNumber() != null) {
			String membershipNum = mUserDataMgr.getMembershipNumber();
			boolean bNfc = false;

			if (mAppMgr.getNfcUsimMembership() != null) {
				bNfc = true;
				membershipNum = mAppMgr.getNfcUsimMembership();
			}

			PointcardItem item = new PointcardItem(
				true, 
				mContext.getString(R.string.pointcard_bridedex), 
				membershipNum,
				mContext.getResources().getString(R.string.pointcard_main_desc), 
				createBitmap(R.drawable.pointcard_bridedex), 
				0, 
				0,
				0, 
				bNfc);
			mPointcardListItem.add(item);
		}

		ArrayList<PointcardItem> items = getPointcardItemFromDB();

		if (items != null && items.size() > 0) {
			for (PointcardItem item : items) {
				mPointcardListItem.add(item);
			}
		}

		return mPointcardListItem;
	}

	public void setUsimCreditcardInfoList(ArrayList<UsimCreditcardInfo> items) {
		mUsimCreditcardInfos = items;
	}

	public ArrayList<UsimCreditcardInfo> getUsimCreditcardInfoList() {
		return mUsimCreditcardInfos;
	}

	public boolean isSamsungcard(CreditcardItem card) {
		return card.getImageType() == 0 || 
			   card.getImageType() == 3;
	}

	public boolean isShinhancard(CreditcardItem card) {
		return card.getImageType() == 2;
	}

	public boolean isCitycard(CreditcardItem card) {
		return card.getImageType() == 1 ||
		       card.getImageType() == 4;
	}
	public boolean isHanacard(CreditcardItem card) {
		return card.getImageType() == 5;
	}
	public boolean isLottecard(CreditcardItem card) {
		return card.getImageType() == 6;
	}
	public boolean isKebcard(CreditcardItem card) {
		return card.getImageType() == 7;
	}	

	public boolean isSamsungMcard(CreditcardItem card) {
		return (card.getImageType() == 0 || 
				card.getImageType() == 3) &&
				card.isSupportedNfc();
	}

	public boolean isShinhanMcard(CreditcardItem card) {
		return card.getImageType() == 2 && card.isSupportedNfc();
	}

	public boolean isCityMcard(CreditcardItem card) {
		return (card.getImageType() == 1 ||
			    card.getImageType() == 4) && 
				card.isSupportedNfc();
	}
	public boolean isHanaMcard(CreditcardItem card) {
		return card.getImageType() == 5 && card.isSupportedNfc();
	}
	public boolean isLotteMcard(CreditcardItem card) {
		return card.getImageType() == 6 && card.isSupportedNfc();
	}
	public boolean isKebMcard(CreditcardItem card) {
		return card.getImageType() == 7 && card.isSupportedNfc();
	}	
	

	/**
	 * Turns one USIM entry into a display card from provisioning data; it returns null when the
	 * AID has no provisioning image file, when its issuer code is not one of the six handled, or
	 * when the image did not decode.
	 */
	private CreditcardItem getMatchCreditcard(UsimCreditcardInfo item, InitCardInfo cardInfo) {
		CreditcardItem item1 = null;

		boolean bAllience = false;
		String card_name = "";
		String aid = item.getAid();
		String card_info = "";
		Bitmap card_image = null;

		if (cardInfo.findCardInfo(item.getAid())) {

			bAllience = cardInfo.isAllienceCard();
			card_name = cardInfo.getCardName();
			card_info = cardInfo.getCardInfo();
			card_image = cardInfo.getCardImag();

			Microlog.Debug(" [getMatchCreditcard] AID : " + aid + ", [CardName=" + card_name);

			// AID의 카드사 코드로 카드 이미지 타입을 정한다.
			int defaultCardID = 0;
			// Characters 20 and 21 of the AID choose the image type; e.g. "09" there gives type 4.
			// The AID must be at least 22 characters long, or substring throws.
			String sktCode = aid.substring(20, 22);
			if (sktCode.endsWith("02")) {
				defaultCardID = 3; // 삼성카드
			} else if (sktCode.endsWith("01")) {
				defaultCardID = 2; // 신한카드
			} else if (sktCode.endsWith("09")) {
				defaultCardID = 4; // 씨티카드
			} else if (sktCode.endsWith("00")) {
				defaultCardID = 5; // 하나카드
			} else if (sktCode.endsWith("04")) {
				defaultCardID = 6; // 롯데카드
			} else if (sktCode.endsWith("05")) {
				defaultCardID = 7; // KEB카드
			} else {
				return item1; // 여기는 표시하지 않음
			}

			// An image file that exists but fails to decode leaves the bitmap null, and such a
			// card is not shown.
			if (card_image == null) {
				return item1; 
			}

			item1 = new CreditcardItem(bAllience, card_name, item.getAid(), 
						   item.getPan(), card_info, card_image, 
						   0, defaultCardID, item.getYear(), 
						   item.getMonth(), "", "", "", 
						   item.isMainCard(), true, true, 
						   false, item.getEmvType(), item.get37());
		}
		return item1;
	}

	/**
	 * Turns every point card database row into a PointcardItem; image index, record id and barcode
	 * index are parsed as integers, so a non-numeric value throws NumberFormatException, and the
	 * image index must be 0 to 4 to pick a bitmap.
	 */
	private ArrayList<PointcardItem> getPointcardItemFromDB() {
		ArrayList<PointcardItem> items = new ArrayList<PointcardItem>();
		PointcardItem item = null;
		ArrayList<PointcardDbInfo> databaseCards = getDbPointcardList();

		int DEFAULT_RESOURCE_LIST[] = { R.drawable.pointcard01,
				R.drawable.pointcard02, R.drawable.pointcard03, 
				R.drawable.pointcard_default01, R.drawable.pointcard_default02 };

		// Kept in a static field, so the five bitmaps are decoded once and reused by later calls.
		if (_imgPointCard == null) {
			_imgPointCard = new Bitmap[DEFAULT_RESOURCE_LIST.length];
			for (int i = 0; i < _imgPointCard.length; i++) {
				_imgPointCard[i] = createBitmap(DEFAULT_RESOURCE_LIST[i]);
			}
		}

		for (PointcardDbInfo dbCard : databaseCards) {

			int resId = Integer.parseInt(dbCard.getImageIndex());
			int recordId = Integer.parseInt(dbCard.getRecordId());

			item = new PointcardItem(
					false, 
					dbCard.getCardName(),
					dbCard.getCardNumber(), 
					dbCard.getMemo(), 
					_imgPointCard[resId], 
					recordId, 
					Integer.parseInt(dbCard.getBarcodeIndex()),
					Integer.parseInt(dbCard.getImageIndex()), 
					false);

			// Type 1 or 2 sets one of two special point card flags, which setDefaultPointcardData
			// reads later; a null or other type leaves both flags false.
			String type = dbCard.getType();
			if(type != null) {
				if(Integer.parseInt(type) == 1) {
					item.setBonoBonoPointCard(true);
				}else if(Integer.parseInt(type)  == 2 ) {
					item.setEmartPointCard(true);
				}
			}
			items.add(item);
		}

		return items;
	}

	/**
	 * Turns credit card rows into items the same way; the image index picks one of nine default
	 * bitmaps (0 to 8) and also becomes the card's image type, and the lock flag is true only for
	 * the string "1".
	 */
	private ArrayList<CreditcardItem> getCreditcardItemFromDB() {
		ArrayList<CreditcardItem> items = new ArrayList<CreditcardItem>();
		CreditcardItem item = null;
		ArrayList<CreditcardDbInfo> databaseCards = getDbCreditcardList();

		int DEFAULT_RESOURCE_LIST[] = { R.drawable.creditcard01, 
				R.drawable.creditcard02,
				R.drawable.creditcard03,
				R.drawable.creditcard03,
				R.drawable.creditcard03, 
				R.drawable.creditcard03, 
				R.drawable.creditcard03,
				R.drawable.creditcard03,
				R.drawable.creditcard03};

		if (_imgCreditCard == null) {
			_imgCreditCard = new Bitmap[DEFAULT_RESOURCE_LIST.length];
			for (int i = 0; i < _imgCreditCard.length; i++) {
				_imgCreditCard[i] = createBitmap(DEFAULT_RESOURCE_LIST[i]);
			}
		}

		for (CreditcardDbInfo dbCard : databaseCards) {
			int imageId = Integer.parseInt(dbCard.getImageIndex());
			int recordId = Integer.parseInt(dbCard.getRecordId());
			boolean isLock = dbCard.getIsLock().equals("1") ? true	: false;

			item = new CreditcardItem(false, 
									  dbCard.getIssuerName(), 
									  "", 
									  dbCard.getCardNumber(), 
									  dbCard.getMemo(), 
									  _imgCreditCard[imageId],
									  recordId, 
									  imageId, 
									  dbCard.getExpiredYear(),
									  dbCard.getExpiredMonth(), 
									  dbCard.getSecurityCode(), 
									  dbCard.getPayDate(), 
									  dbCard.getPayBank(),
									  false, 
									  false, 
									  false, 
									  isLock);
			items.add(item);
		}

		return items;
	}

	private Bitmap createBitmap(int id) {
		Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), id);

		return bitmap;
	}
	
	/**
	 * Opens a new database controller on each call and wraps each row's key-value map in a
	 * CreditcardDbInfo, in the order the database returns them.
	 */
	public ArrayList<CreditcardDbInfo> getDbCreditcardList() {
		ArrayList<CreditcardDbInfo> itemList = new ArrayList<CreditcardDbInfo>();

		// DB controller 생성
		CreditcardDatabaseController dbController = new CreditcardDatabaseController(mContext);

		// DB 불러오기
		CreditcardDbData[] resultData = dbController.selectCreditcardAll();

		// 불러온 카드 목록을 List에 추가
		int size = resultData.length;
		for (int i = 0; i < size; i++) {
			Map<String, String> data = resultData[i].getCreditcardData();
			CreditcardDbInfo item = new CreditcardDbInfo(data);
			itemList.add(item);

		} 

		return itemList;
	}

	/**
	 * Same as getDbCreditcardList, but for point card rows.
	 */
	public ArrayList<PointcardDbInfo> getDbPointcardList() {
		ArrayList<PointcardDbInfo> itemList = new ArrayList<PointcardDbInfo>();

		PointcardDatabaseController dbController = new PointcardDatabaseController(mContext);
		PointcardDbData[] resultData = dbController.selectPointcardAll();
		int size = resultData.length;

		for (int i = 0; i < size; i++) {
			Map<String, String> data = resultData[i].getPointcardData();
			PointcardDbInfo item = new PointcardDbInfo(data);
			itemList.add(item);
		}
		return itemList;
	}

	@Override
	public void registerObserver(MyObserver o) {
		mObservers.add(o);
	}

	/**
	 * Removes the first occurrence of the observer only; an observer that was never registered is
	 * ignored.
	 */
	@Override
	public void removeObaserver(MyObserver o) {
		int i = mObservers.indexOf(o);
		if (i >= 0) {
			mObservers.remove(i);
		}
	}

	@Override
	public void notifyObservers(int mode) {
		// Bit 1 of mode sends the credit card list and bit 2 the point card list, so mode 3 sends
		// both to each observer in turn; the cached lists are passed directly and are null if they
		// were never built.
		for (int i = 0; i < mObservers.size(); i++) {
			MyObserver observer = mObservers.get(i);
			if ((mode & 1) == 1) {
				observer.updateCreditcard(mCreditcardListItem);
			}

			if ((mode & 2) == 2) {
				observer.updatePointcard(mPointcardListItem);
			}
		}
	}

	/**
	 * Appends placeholder cards to a point card list: two when it holds exactly one card,
	 * otherwise one. It uses the singleton's context, so getInstance must have been called first.
	 */
	public static void setDefaultPointcardData(ArrayList<PointcardItem> itemList) {
		boolean checkSlot[] = { false, false, false, false, false, true };
		final int SLOT_BONOBONO       = 3;
		final int SLOT_EASY_EMERT     = 4;
		final int SLOT_ALLZONE        = 5;
		final int NB_SLOT01 = 1;
		
		int DEFAULT_RESOURCE_LIST[] = { 
				R.drawable.pointcard_bridedex,
				R.drawable.pointcard_default01, 
				R.drawable.pointcard_default02 };

		// The last slot starts true and is cleared when a card without a number is seen or when
		// either special point card type is missing.
		for (PointcardItem pi : itemList) {
			if (pi.isBonoBonoPointCard()) {
				checkSlot[SLOT_BONOBONO] = true;
				continue;
			} else if (pi.isEmartPointCard()) {
				checkSlot[SLOT_EASY_EMERT] = true;
				continue;
			} else {
				if (pi.getCardNumber() == null || pi.getCardNumber().isEmpty()) {
					checkSlot[SLOT_ALLZONE] = false;
				}
				continue;
			}
		}

		// BonoBono 포인트카드와 이지이마트카드 중 하나라도 없으면
		// ALLZONE 슬롯을 해제한다.
		if (!checkSlot[SLOT_BONOBONO] || !checkSlot[SLOT_EASY_EMERT]) {
			checkSlot[SLOT_ALLZONE] = false;
		}

		for (PointcardItem pi : itemList) {
			if (pi.getCardNumber() == null || pi.getCardNumber().isEmpty()) {
				checkSlot[SLOT_ALLZONE] = false;
			}
		}
		
		Bitmap[] imgDefaultPointCard = new Bitmap[DEFAULT_RESOURCE_LIST.length];
		for (int i = 0; i < imgDefaultPointCard.length; i++) {
			imgDefaultPointCard[i] = mCardManager.createBitmap(DEFAULT_RESOURCE_LIST[i]);
		}

		// E.g. a list holding only the membership card grows to three items, and a list of three
		// grows to four.
		switch (itemList.size()) {
			case NB_SLOT01:
				itemList.add(getEmptyCard());
				break;
			default:
				break;
		}
		itemList.add(getEmptyCard());

	}

	/**
	 * Placeholder card with an empty name and number, record id -1 and the first default point
	 * card image.
	 */
	private static PointcardItem getEmptyCard() {
		return new PointcardItem(false, "", "",
				 "고객님이 보유하고 계신 포인트 카드 정보를\nS wallet에 직접 등록하여 관리하실 수 있습니다",
				mCardManager.createBitmap(R.drawable.pointcard01), -1, 0, 0, false);
	}

	/**
	 * Per-call table of provisioning data, with one slot per USIM entry in the same order.
	 * findCardInfo selects a slot and the getters read that slot, so they are meaningful only
	 * after findCardInfo has returned true.
	 */
	private class InitCardInfo {
		private int _match_index = 0;

		String[] _cardAid;
		String[] _cardName;
		String[] _cardInfo;
		Bitmap[] _cardImg;
		boolean[] _bAlliance;

		/**
		 * With a null list the arrays stay null.
		 */
		public InitCardInfo(ArrayList<UsimCreditcardInfo> items) {
			if (items == null)
				return;

			int size = items.size();
			_cardAid = new String[size];
			_cardName = new String[size];
			_cardInfo = new String[size];
			_cardImg = new Bitmap[size];
			_bAlliance = new boolean[size];

			int i = 0;
			for (UsimCreditcardInfo item : items) {
				findCardInfoFromProvisioning(i, item.getAid());
				i++;
			}
		}

		public void findCardInfoFromProvisioning(int index, String aid) {

			// Nothing is read when the app's private file directory is empty.
			String[] files = mContext.fileList();
			if (files == null || files.length == 0) {
				return;
			}
			Microlog.Debug(">>>> files : " + files[0]);

			// The AID slot is filled only when <aid>.png exists, so an entry without an image is
			// never matched by findCardInfo, even if its .pro file exists.
			File file = mContext.getFileStreamPath(aid + ".png");
			if (file.exists()) {
				_cardAid[index] = aid;
				_cardImg[index] = BitmapFactory.decodeFile(file.getPath());
			} 

			// .pro 파일 형식: 카드명|카드정보|제휴여부(1)
			file = mContext.getFileStreamPath(aid + ".pro");
			if (file.exists()) {
				byte[] barr = readInternalStoragePrivate(aid + ".pro");
				try {
					String text = new String(barr, 0, barr.length, "UTF-8");
					StringTokenizer st = new StringTokenizer(text, "|");
					st.countTokens();
					// Tokens are taken by position: the first is the name, the second the info,
					// and the third the alliance flag, where only "1" means true; later tokens are
					// ignored. StringTokenizer skips empty fields, so "A||1" gives name A and info
					// "1".
					int now = 0;
					while (st.hasMoreElements()) {
						String token = st.nextToken();
						Microlog.Debug(" token:" + token);
						if (now == 0) {
							_cardName[index] = token;
						} else if (now == 1) {
							_cardInfo[index] = token;
						} else if (now == 2) {
							if (token.equals("1"))
								_bAlliance[index] = true;
							else
								_bAlliance[index] = false;
						}
						now++;
					}
				} catch (UnsupportedEncodingException e) {
					Microlog.Error(e.getMessage());
				}
			}
		}
		
		/**
		 * Reads the whole file into memory in 1024-byte chunks and returns the collected bytes.
		 */
		public byte[] readInternalStoragePrivate(String filename) {
			byte[] buffer = new byte[1024];

			try {
				FileInputStream fis = mContext.openFileInput(filename);
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				int nrb = fis.read(buffer, 0, 1024); // read bytes from file into
														// buffer
				while (nrb != -1) { // read until more record (-1 return)
					baos.write(buffer, 0, nrb); // write bytes from buffer into
												// output
					nrb = fis.read(buffer, 0, 1024); // continue reading bytes
														// from file
				}
				buffer = baos.toByteArray(); // get the whole output in
												// byte form
				fis.close();
			} catch (FileNotFoundException e) {
				Microlog.Error(e.getMessage());
			} catch (IOException e) {
				Microlog.Error(e.getMessage());
			}

			return buffer;
		}

		/**
		 * Linear search for the first slot holding this AID; the matched index stays set for the
		 * getters that follow.
		 */
		public boolean findCardInfo(String aid) {
			for (int i = 0; i < _cardAid.length; i++) {
				if (aid.equals(_cardAid[i])) {
					_match_index = i;
					return true;
				}
			}
			return false;
		}

		public Bitmap getCardImag() {
			return _cardImg[_match_index];
		}

		public String getCardName() {
			return _cardName[_match_index];
		}

		public String getCardInfo() {
			return _cardInfo[_match_index];
		}

		public boolean isAllienceCard() {
			return _bAlliance[_match_index];
		}
	}
}
