/*
 * Declares the chk/saveCreditUse request, transaction code 115, which sends a single useFlg value
 * and expects back only resultCode and resultMsg. No counting or attribute tags apply, so each
 * hook setter ignores its argument and each getter returns null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 사용자 신용카드 사용 유무 저장
 *
 */
public class TagFilterSS015 extends ITagArraySS {
	public static final String COMMAND = "chk/saveCreditUse";
	public static final String COMMENT = "사용자 신용카드 사용 유무 저장";
	public static final String[] PARAM = {"useFlg"};
	public static final int TR_CODE = 115;
	/**
	 * 1 here, as in TagFilterSS017, while the other filters in this package declare 0.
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
		// No canned reply is defined; this returns null rather than an XML string.
		return null;
	}
}
