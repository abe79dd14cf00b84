/*
 * Declares the receiptEvent request, transaction code 116, sent with a member number and the five
 * sale-identifying fields that issueReceipt also uses. getDataResources lists the per-event
 * fields. As a side effect it records eventList as the tag where counting starts, and event as
 * both the repeated entry tag and the tag that carries the no attribute. The four tag getters
 * return null until that method has run on the instance, and getDummyData returns null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 전자 영수증 이벤트 취득
 *
 */
public class TagFilterSS016 extends ITagArraySS {
	public static final String COMMAND = "receiptEvent";
	public static final String COMMENT = "전자 영수증 이벤트 취득";
	/**
	 * memberNo comes first; the remaining five names match TagFilterSS010's parameters in the same
	 * order.
	 */
	public static final String[] PARAM = {"memberNo", "groupKind", "storeNo", "posNo", "tranNo", "saleDate"};
	public static final String EVENT_ID = "eventId"; // 이벤트번호
	public static final String TITLE = "title"; // 이벤트제목
	public static final String JOIN_FLAG = "joinFlg"; // 참여여부
	public static final String OPEN_DATE = "openDate"; // 오픈일자
	public static final String CLOSE_DATE = "closeDate"; // 종료일자
	public static final String CONTENTS = "contents"; // 이벤트내용
	public static final String EVENT_LIST = "eventList";
	public static final String EVENTS = "event";
	public static final String EVENT_ATTRIBUTE = "no";
	public static final int TR_CODE = 116;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;

	//Tag
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		list.add(EVENT_ID);
		list.add(TITLE);
		list.add(JOIN_FLAG);
		list.add(OPEN_DATE);
		list.add(CLOSE_DATE);
		list.add(CONTENTS);
		list.add(EVENT_LIST);
		list.add(EVENTS);
		list.add(EVENT_ATTRIBUTE);

		// These run on every call, so after getDataResources returns the tag fields hold these
		// constants, even if a caller changed them through the setters beforehand.
		setStartCountTag(EVENT_LIST);
		setArrayCountTag(EVENTS);
		setHaveAttributeTag(EVENTS);
		setHaveAttributeName(EVENT_ATTRIBUTE);
		
		return list;
	}

	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public void setStartCountTag(String TagName) {
		this.mStartCountTag = TagName;
	}

	@Override
	public String getStartcountTag() {
		return this.mStartCountTag;
	}

	@Override
	public void setArrayCountTag(String TagName) {
		this.mArrayCountTag = TagName;
	}

	@Override
	public String getArrayCountTag() {
		return this.mArrayCountTag;
	}

	@Override
	public void setHaveAttributeTag(String TagName) {
		this.mHaveAttributeTagName = TagName;
	}

	@Override
	public String getHaveAttributeTag() {
		return this.mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
		this.mHaveAttributeName = TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return this.mHaveAttributeName;
	}

	@Override
	public String getDummyData() {
		return null;
	}
}
