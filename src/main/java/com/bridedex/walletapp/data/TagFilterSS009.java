/*
 * Declares the chk/pointHistory request, transaction code 109, whose four parameter names include
 * an index range from fromIdx to toIdx. getDataResources names the result tags plus the per-entry
 * history fields, and getDummyData returns a success reply with an empty pointHistory element. No
 * array counting or attribute tags are configured: each such setter ignores its argument and each
 * getter returns null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 포인트 내역 조회
 *
 */
public class TagFilterSS009 extends ITagArraySS {
	public static final String COMMAND = "chk/pointHistory";
	public static final String COMMENT = "포인트 내역 조회";
	/**
	 * pointType is both a request parameter here and the POINT_TYPE response tag, so one string
	 * names the filter sent and the field read back.
	 */
	public static final String[] PARAM = {"searchYm", "pointType", "fromIdx", "toIdx"};
	public static final String OCCUR_DATE = "occurDate"; // 발생일
	public static final String POINT_TYPE = "pointType"; // 거래구분
	public static final String POINT = "point"; // 포인트
	public static final String STORE = "store"; // 거래점명
	public static final int TR_CODE = 109;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		list.add(OCCUR_DATE);
		list.add(POINT_TYPE);
		list.add(POINT);
		list.add(STORE);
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
		// Canned success reply whose history element holds no entries.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"<result>\n" +
					"<resultCode>0000</resultCode>\n" +
					"<resultMsg>OK</resultMsg>\n" +
					"<pointHistory>\n" +
					"</pointHistory>\n" +
				"</result>";
	}
}
