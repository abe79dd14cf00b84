/*
 * Describes the request that saves personal location information. It is the only filter in this
 * set with METHOD set to 1. Its response carries just resultCode and resultMsg. None of its own
 * methods sets a count tag, so the tag getters return null unless a setter is called.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS042 extends ITagArraySS {
	
	public static final int TR_CODE = 142;
	public static final int METHOD = 1;
	public static final String COMMAND = "chk/personalLocation/saveLocation";
	public static final String COMMENT = "개인 위치 정보 저장";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Parameter names in order: member number, data extraction channel, channel service name and
	 * group kind.
	 */
	public static final String[] PARAM = new String[] {
			"memberNo",				//회원번호
			"getChannel",			//데이터 추출 경로
			"channelServiceNm",		//채널 서비스 명칭
			"groupKind",			//그룹 구분
	};
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");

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
