/*
 * Describes the store-list request and the response tag names, including a repeating storeInfo
 * element keyed by its "no" attribute. getDataResources builds the tag list and also records
 * storeList as the start tag, storeInfo as the counted and attributed tag, and "no" as the
 * attribute name. Until getDataResources has run once, the getters return null. getDummyData
 * returns a canned XML string that carries a result code, a message and some store fields.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS100 extends ITagArraySS {

	// getJoinStoreList
	public static final String COMMAND = "chk/eventGift/getJoinStoreList";
	public static final String COMMENT = "참여 점포목록 조회";

	// http 전송 방식
	public static final int METHOD = 0;
	// 세션 저장 여부
	public static final boolean SAVE_SESSION = false;
	// 요청 TR 번호
	public static final int TR_CODE = 200;
	
	// Request param
	public static final String[] PARAM = { "apiKey" };

	// Response Tag Name
	public static final String STORELIST = "storeList";
	/**
	 * storeInfo is both the element counted inside storeList and the element that carries the "no"
	 * attribute.
	 */
	public static final String STOREINFO = "storeInfo";
	public static final String STOREINFO_ATTRIBUTE = "no";
	public static final String STORE_CD = "storeCd";
	public static final String STORE_NM = "storeNM";
	public static final String EVENT_TYPE = "evtType";
	public static final String START_TIME = "startTime";
	public static final String END_TIME = "endTime";

	/**
	 * These four fields start null and are filled only by getDataResources or by the setters
	 * below.
	 */
	private String mStartCountTag = null; // 어떤 태그부터 파싱할것인가
	private String mArrayCountTag = null; // 어떤 태그를 count할것인가
	private String mHaveAttributeTagName = null; // Attribute를 가진 태그는 무엇인가
	private String mHaveAttributeName = null; // Attribute는 무엇인가(ex, number)
												// <tag number="0">

	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");

		array.add(STORELIST);
		array.add(STOREINFO);
		// The attribute name "no" goes into the data tag list and is also set as the attribute
		// name further down.
		array.add(STOREINFO_ATTRIBUTE);
		array.add(STORE_CD);
		array.add(STORE_NM);
		array.add(EVENT_TYPE);
		array.add(START_TIME);
		array.add(END_TIME);
		
		// These calls run after the list is built and before it is returned, so the counting setup
		// depends on fetching the tag list first; a caller that reads getStartcountTag earlier
		// gets null.
		setStartCountTag(STORELIST);
		setArrayCountTag(STOREINFO);
		setHaveAttributeTag(STOREINFO);
		setHaveAttributeName(STOREINFO_ATTRIBUTE);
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
		// Sample response: result code 0000, message OK, and one store's storeNM, evtType,
		// startTime and endTime at the top level.
		String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result>"
				+ "<resultCode>0000</resultCode>"
				+ "<resultMsg>OK</resultMsg>"
				+ "<storeNM>예시백화점 본점</storeNM >"
				+ "<evtType>1</evtType >"
				+ "<startTime>203000</startTime >"
				+ "<endTime>203000</endTime>"
				+ "</result>";

		return result;
	}
}
