/*
 * Declares the tag filter for the voucher combine request "chk/getCombine", sent with an OS type,
 * voucher number, PIN number and voucher data. getDataResources returns the result tags followed
 * by giftCardNo and curPrice and sets no count or attribute tag, so those getters keep returning
 * null unless they are set from outside. Its sample reply is an empty string.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS118 extends ITagArraySS {

	//SS 상품권 통합
	public static final int TR_CODE			= 218;
	public static final String COMMAND		= "chk/getCombine";
	public static final String[] PARAM		= { "osType", "voucherNo", "voucherPinNo", "voucherData" };
	public static final boolean SAVE_SESSION = false;
	
	public static final String COMMENT		= "상품권 통합";
	public static final int METHOD			= 1;
	
	public static final String GIFT_CARD_NO			= "giftCardNo";
	public static final String CUR_PRICE				= "curPrice";
	
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {
		// A fresh list on each call, holding the result tags and then the gift card number and
		// current price tags read from the reply.
		ArrayList<String> array = new ArrayList<String>();
		
		array.add("resultCode");
		array.add("resultMsg");
		
		array.add(GIFT_CARD_NO);
		array.add(CUR_PRICE);
		
		return array;

	}
	
	@Override
	public String getRootResource() {
		return null;
	}

	/**
	 * The last value set wins, and null is accepted, as in the other filters.
	 */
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
		return "";
	}
}
