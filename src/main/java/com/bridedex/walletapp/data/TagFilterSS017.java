/*
 * Declares the joinEvent request, transaction code 117, sent with eventId, memberNo and
 * receiptKeys and answered with only resultCode and resultMsg. It configures no counting or
 * attribute tags: each hook setter discards its argument, and each getter returns null, as do
 * getRootResource and getDummyData.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 영수증 이벤트 참여 이력 저장
 *
 */
public class TagFilterSS017 extends ITagArraySS {
	public static final String COMMAND = "joinEvent";
	public static final String COMMENT = "영수증 이벤트 참여 이력 저장";
	public static final String[] PARAM = {"eventId", "memberNo", "receiptKeys"};
	public static final int TR_CODE = 117;
	/**
	 * 1, as in TagFilterSS015; the remaining filters here declare 0.
	 */
	public static final int METHOD = 1;
	public static final boolean SAVE_SESSION = false;

	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		return list;
	}

	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public void setStartCountTag(String TagName) {
	}

	@Override
	public String getStartcountTag() {
		return null;
	}

	@Override
	public void setArrayCountTag(String TagName) {
	}

	@Override
	public String getArrayCountTag() {
		return null;
	}

	@Override
	public void setHaveAttributeTag(String TagName) {
	}

	@Override
	public String getHaveAttributeTag() {
		return null;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
	}

	@Override
	public String getHaveAttributeName() {
		return null;
	}

	@Override
	public String getDummyData() {
		return null;
	}
}
