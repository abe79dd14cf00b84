/*
 * Declares the chk/logout request, transaction code 118, which sends no parameters and reads back
 * only resultCode and resultMsg. SAVE_SESSION is false, as in every filter here. All tag hooks are
 * inert: setters store nothing, getters return null, and getDummyData has no canned reply.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 로그아웃
 *
 */
public class TagFilterSS018 extends ITagArraySS {
	public static final String COMMAND = "chk/logout";
	public static final String COMMENT = "로그아웃";
	public static final String[] PARAM = {};
	public static final int TR_CODE = 118;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	
	@Override
	public ArrayList<String> getDataResources() {
		// A fresh list on each call, holding just the two result tags.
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
