/*
 * Declares the tag filter for the mileage gift handout request, sent to
 * "chk/eventGift/mileGiftJoin" with the eight parameters in PARAM and a METHOD of 1, where the
 * detail filters use 0. getDataResources lists the result tags plus the gift number, name and
 * result type read from the reply. It sets no count or attribute tag, so those getters return null
 * unless a caller sets them.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS111 extends ITagArraySS {

	//SS 마일리지 (마일리지사은품증정)
	public static final int TR_CODE			= 211; //211
	public static final String COMMAND		= "chk/eventGift/mileGiftJoin";
	public static final String[] PARAM		= { "storeCd", "apiKey", "ym", "prNo", "mileType", "joinType", "roundNo", "reserveAmt" };
	public static final boolean SAVE_SESSION = false;
	
	public static final String COMMENT		= "마일리지 사은품 증정";
	public static final int METHOD			= 1;
	
	public static final String GIFT_NO		= "giftNo";
	public static final String GIFT_NM		= "giftNm";
	public static final String GIFT_RESULT_TYPE		= "giftResultType";
	
	/**
	 * These four fields start null and only the setters below write them.
	 */
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> array = new ArrayList<String>();
		
		array.add("resultCode");
		array.add("resultMsg");
		array.add(GIFT_NO);
		array.add(GIFT_NM);
		array.add(GIFT_RESULT_TYPE);
		
		return array;

	}
	
	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public void setStartCountTag(String TagName) {
		mStartCountTag = TagName;
	}

	@Override
	public String getStartcountTag() {
		return mStartCountTag;
	}

	@Override
	public void setArrayCountTag(String TagName) {
		mArrayCountTag = TagName;
	}

	@Override
	public String getArrayCountTag() {
		return mArrayCountTag;
	}

	@Override
	public void setHaveAttributeTag(String TagName) {
		mHaveAttributeTagName = TagName;		
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
		mHaveAttributeName = TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}

	@Override
	public String getDummyData() {
		// The sample reply has no gift tags, only the success code and message.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		           "<result>" +
		           "<resultCode>0000</resultCode>" +
		           "<resultMsg>OK</resultMsg>" +
		       "</result>";
	}
}
