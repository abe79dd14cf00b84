/*
 * Describes the request that registers a like for a product, sent with pluCd alone. Only
 * resultCode and resultMsg are read back. No count tags are set in this class, so the start, array
 * and attribute getters return null unless a caller sets them.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 상품좋아요 등록
 */
public class TagFilterSS066 extends ITagArraySS {

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	public static final int TR_CODE = 166;
	public static final String COMMAND = "chk/rfidPluLike";
	public static final String COMMENT = "상품좋아요 등록";
	public static final int METHOD = 1;
	public static final boolean SAVE_SESSION = false;
	/**
	 * The single parameter is the product code, the same name used by the product lookup and
	 * review requests.
	 */
	public static final String[] PARAM = { "pluCd" };
	

	
	@Override
	public ArrayList<String> getDataResources() {
		// A fresh two-entry list on each call. With no grouped tags listed, nothing here sets a
		// count tag.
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
