/*
 * Describes the request that fetches the server's current time. It sends no parameters, and
 * getDataResources returns resultCode, resultMsg and currentTime. No count tags are set in this
 * class, so the start, array and attribute getters return null unless a caller sets them.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 서버 현재 시간 받기
 */
public class TagFilterSS058 extends ITagArraySS {

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	public static final int TR_CODE = 158;
	public static final String COMMAND = "getCurrentTime";
	public static final String COMMENT = "서버 현재 시간 받기";
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	/**
	 * Empty array, so the request carries no named parameters.
	 */
	public static final String[] PARAM = {};
	
	/**
	 * Response tag for the server time, kept as a constant so callers can read the value under the
	 * same name that getDataResources lists.
	 */
	public static final String CURRENT_TIME = "currentTime";

	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> resourceList = new ArrayList<String>();
		resourceList.add("resultCode");
		resourceList.add("resultMsg");
		resourceList.add(CURRENT_TIME);
		
		return resourceList;
	}

	@Override
	public String getRootResource() {
		// Returns null, so no root tag is named for this response.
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
