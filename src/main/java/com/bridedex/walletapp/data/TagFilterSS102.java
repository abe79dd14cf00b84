/*
 * Describes the event-join request, which uses METHOD 1 where the list queries shown use 0. It
 * sends storeCd, apiKey and evtData. The response is flat (result code and message plus
 * payResultType and payAmt), so getDataResources sets no list tags. getDummyData returns a canned
 * successful response.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS102 extends ITagArraySS {

	// thkEventJoin
	public static final String COMMAND = "chk/eventGift/thkEventJoin";
	public static final String COMMENT = "사은행사 참여";

	// http 전송 방식
	public static final int METHOD = 1;
	// 세션 저장 여부
	public static final boolean SAVE_SESSION = false;
	// 요청 TR 번호
	public static final int TR_CODE = 202;
	// Request param
	public static final String[] PARAM = { "storeCd", "apiKey", "evtData" };

	// Response Tag Name
	public static final String PAY_RESULT_TYPE = "payResultType";
	public static final String PAY_AMT = "payAmt";

	/**
	 * No code in this class sets these fields, so they stay null unless a caller uses the setters.
	 */
	private String mStartCountTag = null; // 어떤 태그부터 파싱할것인가
	private String mArrayCountTag = null; // 어떤 태그를 count할것인가
	private String mHaveAttributeTagName = null; // Attribute를 가진 태그는 무엇인가
	private String mHaveAttributeName = null; // Attribute는 무엇인가(ex, number)
												// <tag number="0">

	@Override
	public ArrayList<String> getDataResources() {
		// Only four tag names are listed; none is set as a start or count tag, since the response
		// has no repeating element.
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");

		array.add(PAY_RESULT_TYPE);
		array.add(PAY_AMT);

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
		// Sample response: code 0000, message OK, payResultType 10 and payAmt 10000, matching the
		// two extra tags listed in getDataResources.
		String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result>"
				+ "<resultCode>0000</resultCode>"
				+ "<resultMsg>OK</resultMsg>"
				+ "<payResultType>10</payResultType>"
				+ "<payAmt>10000</payAmt>"
				+ "</result>";

		return result;
	}
}
