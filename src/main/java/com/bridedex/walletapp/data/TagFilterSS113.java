/*
 * Declares the tag filter that cancels a mileage gift handout through
 * "chk/eventGift/mileGiftJoinCancel". Its ten parameters are those of the handout request plus
 * "voucherNo" and "voucherPinNo". getDataResources returns the two result tags followed by
 * payResultType and payAmt. It leaves the count and attribute fields untouched, so their getters
 * return null unless they are set from outside.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS113 extends ITagArraySS {

	//SS 마일리지 (마일리지사은품증정취소)
	public static final int TR_CODE			= 213; //213
	public static final String COMMAND		= "chk/eventGift/mileGiftJoinCancel";
	public static final String[] PARAM		= { "storeCd", "apiKey", "ym", "prNo", "mileType", "joinType", "roundNo", "reserveAmt","voucherNo","voucherPinNo" };
	public static final boolean SAVE_SESSION = false;
	
	public static final String COMMENT		= "마일리지 사은품 증정 취소";
	public static final int METHOD			= 1;
	
	public static final String PAY_RESULT_TYPE	= "payResultType";
	public static final String PAT_AMT			= "payAmt";

	
	/**
	 * The null starting values stay until one of the setters below is called.
	 */
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	@Override
	public ArrayList<String> getDataResources() {
		// A fresh list on each call, ordered as result code, result message, pay result type, then
		// pay amount.
		ArrayList<String> array = new ArrayList<String>();
		
		array.add("resultCode");
		array.add("resultMsg");
		array.add(PAY_RESULT_TYPE);		
		array.add(PAT_AMT);
		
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
		// The sample reply carries no payResultType or payAmt tag, only the success code and
		// message.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		           "<result>" +
		           "<resultCode>0000</resultCode>" +
		           "<resultMsg>OK</resultMsg>" +
		       "</result>";
	}
}
