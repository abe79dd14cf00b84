/*
 * Declares the chk/restoreReceipt request, transaction code 111, which asks for receipts over a
 * fromYm to toYm span within an index range. Unlike the flat filters, it keeps four tag-name
 * fields, and getDataResources fills them as a side effect. It names receiptList as the tag where
 * counting starts, and transFulltext as both the repeated entry tag and the tag that carries the
 * no attribute. Those getters return null until getDataResources has run once on the same
 * instance, so it must be called first.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 전자영수증 복원 (구매내용)
 *
 */
public class TagFilterSS011 extends ITagArraySS {
	public static final String COMMAND = "chk/restoreReceipt";
	public static final String COMMENT = "전자영수증 복원";
	public static final String[] PARAM = {"fromYm", "toYm", "fromIdx", "toIdx"};
	public static final String GROUP_KIND = "groupKind";
	public static final String STORE_NO = "storeNo";
	public static final String POS_NO = "posNo";
	public static final String TRAN_NO = "tranNo";
	public static final String SEND_DATE = "sendDate";
	public static final String SEND_TIME = "sendTime";
	public static final String TOTAL_AMT = "totalAmt";
	public static final String CASH_AMT = "cashAmt";
	public static final String CARD_AMT = "cardAmt";
	public static final String GIFTCARD_AMT = "giftcardAmt";
	public static final String FIRST_ITEM = "firstItem";
	public static final String CARD_NO1 = "cardNo1";
	public static final String CARD_NO2 = "cardNo2";
	public static final String CARD_NO3 = "cardNo3";
	public static final String CARD_NO4 = "cardNo4";
	public static final String CARD_NO5 = "cardNo5";
	/**
	 * Same string as RECEIPTS below, so one name serves as the receipt text field and as the
	 * repeated list entry.
	 */
	public static final String RECEIPTS_TEXT = "transFulltext"; // text
	public static final int TR_CODE = 111;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	public static final String RECEIPT_LIST = "receiptList";
	public static final String RECEIPTS = "transFulltext"; // list
	/**
	 * Attribute name read from each transFulltext entry; getDataResources passes it to
	 * setHaveAttributeName.
	 */
	public static final String RECEIPT_ATTRIBUTE = "no";
	
	//Tag
	private String mStartCountTag = null;
	/**
	 * These per-instance fields start null and change only through their setters, which
	 * getDataResources calls itself.
	 */
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		list.add(RECEIPTS_TEXT);
		list.add(GROUP_KIND);
		list.add(STORE_NO);
		list.add(POS_NO);
		list.add(TRAN_NO);
		list.add(SEND_DATE);
		list.add(SEND_TIME);
		list.add(TOTAL_AMT);
		list.add(CASH_AMT);
		list.add(CARD_AMT);
		list.add(GIFTCARD_AMT);
		list.add(FIRST_ITEM);
		list.add(CARD_NO1);
		list.add(CARD_NO2);
		list.add(CARD_NO3);
		list.add(CARD_NO4);
		list.add(CARD_NO5);
		list.add(RECEIPT_LIST);
		list.add(RECEIPTS);
		list.add(RECEIPT_ATTRIBUTE);
		
		// Done after the list is filled but before it is returned; each further call writes the
		// same four values again, so it resets anything a caller set earlier through the setters.
		setStartCountTag(RECEIPT_LIST);
		setArrayCountTag(RECEIPTS);
		setHaveAttributeTag(RECEIPTS);
		setHaveAttributeName(RECEIPT_ATTRIBUTE);
		
		return list;
	}

	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public void setStartCountTag(String TagName) {
		this.mStartCountTag = TagName;
	}

	@Override
	public String getStartcountTag() {
		return this.mStartCountTag;
	}

	@Override
	public void setArrayCountTag(String TagName) {
		this.mArrayCountTag = TagName;
	}

	@Override
	public String getArrayCountTag() {
		return this.mArrayCountTag;
	}

	@Override
	public void setHaveAttributeTag(String TagName) {
		this.mHaveAttributeTagName = TagName;
	}

	@Override
	public String getHaveAttributeTag() {
		return this.mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
		this.mHaveAttributeName = TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return this.mHaveAttributeName;
	}

	@Override
	public String getDummyData() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"<result>\n" +
					"<resultCode>0000</resultCode>\n" +
					"<resultMsg>OK</resultMsg>\n" +
					"<pointHistory>\n" +
					"</pointHistory>\n" +
				"</result>";
	}
}
