/*
 * Declares the tag filter for the mileage save request to "chk/eventGift/mileSave". Its four
 * parameters are the store code, the API key, "wayCd" and "eventData". Only resultCode and
 * resultMsg are read back, and getDataResources sets no count or attribute tag. Each getter
 * returns whatever its setter last stored, which is null at first, and getDummyData returns a
 * fixed success reply.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS112 extends ITagArraySS {

	//SS 마일리지 적립
	public static final int TR_CODE			= 212; 
	public static final String COMMAND		= "chk/eventGift/mileSave";
	public static final String[] PARAM		= { "storeCd", "apiKey","wayCd","eventData" };
	public static final boolean SAVE_SESSION = false;
	
	public static final String COMMENT		= "마일리지 적립";
	public static final int METHOD			= 1;
	
	
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	@Override
	public ArrayList<String> getDataResources() {
		// Each call builds a new list, so a caller may change the result without affecting later
		// calls.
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
		// Success sample with resultCode 0000 and resultMsg OK, and no other tags.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		           "<result>" +
		           "<resultCode>0000</resultCode>" +
		           "<resultMsg>OK</resultMsg>" +
		       "</result>";
	}
}
