/*
 * Declares the tag filter for the bulk voucher delete request, sent to "chk/allDelVoucher" with an
 * OS type and voucher data. It reads back only resultCode and resultMsg and sets no count or
 * attribute tag. Its sample reply is an empty string, not the result XML that the mileage filters
 * return.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS117 extends ITagArraySS {

	//SS 상품권 일괄삭제
	public static final int TR_CODE			= 217;
	public static final String COMMAND		= "chk/allDelVoucher";
	public static final String[] PARAM		= { "osType", "voucherData" };
	public static final boolean SAVE_SESSION = false;
	
	public static final String COMMENT		= "상품권 일괄삭제";
	public static final int METHOD			= 1;
	
	/**
	 * These stay null unless a caller uses the setters, because getDataResources does not set
	 * them.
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
		// Unlike the mileage filters, this filter returns no sample XML for its request.
		return "";
	}
}
