/*
 * Describes the parking-fee payment request for the tag framework of ITagArraySS. The static
 * constants give its transaction code, command path, method flag, session flag and request
 * parameter names, and getDataResources lists the response tags to read. Only resultCode and
 * resultMsg are listed. No start or array count tag is set anywhere in this class, so those
 * getters return null unless a caller sets them.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 주차비 결제
 */
public class TagFilterSS057 extends ITagArraySS {

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	public static final int TR_CODE = 157;
	public static final String COMMAND = "chk/payParkingFee";
	public static final String COMMENT = "주차비 결제";
	public static final int METHOD = 1;
	public static final boolean SAVE_SESSION = false;
	/**
	 * Twenty-five request parameter names in a fixed order, covering store, payment kind, card and
	 * point card details, the four car number parts, coupon data, times and amounts.
	 */
	public static final String[] PARAM = { 	"groupKind", "storeNo", "terminalType", "payKbn", "cardNo", "pointCardNo",
											"cardApplyAmt",	"pointApplyAmt", "totalDiscountAmt", "installmentCnt",
											"cardPassword", "cardRfInfo", "pointPassword", "carNo1", "carNo2", "carNo3",
											"carNo4", "enterTime", "type", "couponCd", "couponFreeTime", "payTime", 
											"stayTime", "freeTime", "payAmt"
										};

	
	@Override
	public ArrayList<String> getDataResources() {
		// A new list is built on each call, so changing the returned list does not affect later
		// calls.
		ArrayList<String> resourceList = new ArrayList<String>();
		resourceList.add("resultCode");
		resourceList.add("resultMsg");
		
		return resourceList;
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
		mHaveAttributeName= TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}

	@Override
	public String getDummyData() {
		// Returns an empty string, not null.
		return "";
	}
}
