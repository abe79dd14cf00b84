/*
 * Describes the lookup of saved personal-location history for one owner over a given number of
 * months. getDataResources lists the response tags and records useHistoryList as the start-count
 * tag and useHistory as the array-count tag. Before that first call, both getters return null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS043 extends ITagArraySS {
	
	public static final int TR_CODE = 143;
	public static final int METHOD = 0;
	public static final String COMMAND = "chk/personalLocation/getUseHistory";
	public static final String COMMENT = "개인 위치 정보 저장 내역 조회";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Parameter names in order: requesting user, group kind, owner, and the number of months to
	 * look back.
	 */
	public static final String[] PARAM = new String[] {
			"requestingUserId",		//조회를 요청하는 사용자 식별자
			"groupKind",			//그룹 구분
			"ownerId",				//조회 대상 회원 식별자
			"month",				//조회할 월수
	};
	
	
	public static final String USE_HISTORY_LIST = "useHistoryList";
	public static final String USE_HISTORY = "useHistory";
	public static final String USER_ID = "userId";
	public static final String GET_CHANNEL = "getChannel";
	public static final String CHANNEL_SERVICE_NM = "channelServiceNm";
	public static final String GROUP_KIND = "groupKind";
	public static final String CREATE_DT = "createDt";
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		array.add(USE_HISTORY_LIST);
		array.add(USE_HISTORY);
		array.add(USER_ID);
		array.add(GET_CHANNEL);
		array.add(CHANNEL_SERVICE_NM);
		array.add(GROUP_KIND);		
		array.add(CREATE_DT);
		
		// Setting the same two names on every call keeps the count tags stable however often this
		// method runs.
		setStartCountTag(USE_HISTORY_LIST);
		setArrayCountTag(USE_HISTORY);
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
