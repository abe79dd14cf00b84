/*
 * Declares the chk/pointInfo request, which sends no parameters. Static constants give its command
 * path, label, transaction code 108 and flags, and the ITagArraySS overrides give the response tag
 * names to pick out plus a canned success reply. The response is flat, so each counting and
 * attribute setter is a no-op and each matching getter returns null, as does getRootResource.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 포인트 조회
 *
 */
public class TagFilterSS008 extends ITagArraySS {
	public static final String COMMAND = "chk/pointInfo";
	public static final String COMMENT = "포인트 조회";
	/**
	 * Empty array, so this request carries no named parameters.
	 */
	public static final String[] PARAM = {};
	public static final String TOTAL_POINT = "totalPoint";
	public static final String USABLE_POINT = "usablePoint";
	public static final String EXPIRE_POINT = "expirePoint";
	public static final String EXPIRE_DATE = "expireDate";
	/**
	 * Transaction code is 100 plus the class's numeric suffix: 108 for SS008, and the same pattern
	 * runs through SS018.
	 */
	public static final int TR_CODE = 108;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;

	@Override
	public ArrayList<String> getDataResources() {
		// A new list is built on each call, so callers may change the result without affecting
		// later calls; the point tags come after the resultCode and resultMsg pair that every
		// filter here lists first.
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		list.add(TOTAL_POINT);
		list.add(USABLE_POINT);
		list.add(EXPIRE_POINT);
		list.add(EXPIRE_DATE);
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
		// Canned reply with result code 0000 and all three point amounts at 0; expireDate is an
		// empty element, so its text is empty rather than a date.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"<result>\n" +
					"<resultCode>0000</resultCode>\n" +
					"<resultMsg>OK</resultMsg>\n" +
					"<totalPoint>0</totalPoint>\n" +
					"<usablePoint>0</usablePoint>\n" +
					"<expirePoint>0</expirePoint>\n" +
					"<expireDate/>\n" +
				"</result>";
	}
}
