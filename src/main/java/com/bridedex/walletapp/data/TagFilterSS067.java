/*
 * Describes one server request: its command path, a numeric method value, a TR code, a session
 * flag and two request parameter names, plus the response tag names a parser should pick up. No
 * repeated element is configured here, so the four count-tag fields stay null unless a caller sets
 * them.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS067 extends ITagArraySS {
	
	// 삼성월렛 티켓아이디 요청, command : chk/SamsungWalletConnect
	public static final String COMMAND = "chk/SamsungWalletConnect";
	public static final String COMMENT = "삼성월렛 티켓아이디 요청";

	// http 전송 방식
	public static final int METHOD = 0;
	// 세션 저장 여부
	public static final boolean SAVE_SESSION = false;
	// 요청 TR 번호
	public static final int TR_CODE = 167;
	
	public static final String CONNECT_SELECT = "connectSelect";
	public static final String TICKET_ID = "ticketId";
	
	/**
	 * CONNECT_SELECT is both sent as a request parameter and listed as a response tag in
	 * getDataResources, so the same name is read back.
	 */
	public static final String[] PARAM = {CONNECT_SELECT, "pointCardNo"};
	private String mStartCountTag = null; // 어떤 태그부터 파싱할것인가
	private String mArrayCountTag = null; // 어떤 태그를 count할것인가
	private String mHaveAttributeTagName = null; // Attribute를 가진 태그는 무엇인가
	private String mHaveAttributeName = null; // Attribute는 무엇인가(ex, number) <tag number="0">

	@Override
	public ArrayList<String> getDataResources() {
		// A new list is built on each call, so a caller can change it without affecting later
		// calls; resultCode and resultMsg come first, as in the sibling filters.
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		
		array.add(CONNECT_SELECT);
		array.add(TICKET_ID);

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
		// No sample response is given for this request.
		return "";
	}
}
