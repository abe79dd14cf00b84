/*
 * Describes the lookup of who has read one owner's location data over a given number of months.
 * getDataResources returns the response tag names and records readHistoryList as the start-count
 * tag and readHistory as the array-count tag. Those getters return null until it has run.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS044 extends ITagArraySS {
	
	public static final int TR_CODE = 144;
	public static final int METHOD = 0;
	public static final String COMMAND = "chk/personalLocation/getReadHistory";
	public static final String COMMENT = "개인 위치 정보 조회 내역 조회";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Two parameters: the owner identifier, then the month count.
	 */
	public static final String[] PARAM = new String[] {
			"ownerId",			//조회할 회원 식별자
			"month",			//조회할 월수
	};
	
	public static final String READ_HISTORY_LIST = "readHistoryList";
	public static final String READ_HISTORY = "readHistory";
	public static final String GROUP_KIND = "groupKind";
	public static final String REQUESTING_USER_ID = "requestingUserId";
	public static final String PURPOSE = "purpose";
	public static final String CREATE_DT = "createDt";
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		array.add(READ_HISTORY_LIST);
		array.add(READ_HISTORY);
		array.add(GROUP_KIND);		
		array.add(REQUESTING_USER_ID);		
		array.add(PURPOSE);
		array.add(CREATE_DT);
		
		// These two names match the list and item tags added above, so the count tags line up with
		// the returned resources.
		setStartCountTag(READ_HISTORY_LIST);
		setArrayCountTag(READ_HISTORY);
		return array;
	}

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public String getDummyData() {
		String data = "";

		return data;
	}

	public void setStartCountTag(String TagName) {
		this.mStartCountTag = TagName;
	}

	@Override
	public String getStartcountTag() {
		return mStartCountTag;
	}

	public void setArrayCountTag(String TagName) {
		this.mArrayCountTag = TagName;
	}

	@Override
	public String getArrayCountTag() {
		return mArrayCountTag;
	}

	public void setHaveAttributeTag(String TagName) {
		this.mHaveAttributeTagName = TagName;		
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}

	public void setHaveAttributeName(String TagName) {
		this.mHaveAttributeName = TagName;		
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}
}
