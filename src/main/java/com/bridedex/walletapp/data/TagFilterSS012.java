/*
 * Declares the receiptContract request, transaction code 112, sent with groupKind and
 * receiptIssueTime; apart from the result pair, its only response tag is contents. The response is
 * treated as flat, so each counting and attribute setter discards its argument and each matching
 * getter returns null, as does getRootResource.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 할부거래 계약서 조회
 *
 */
public class TagFilterSS012 extends ITagArraySS {
	public static final String COMMAND = "receiptContract";
	public static final String COMMENT = "할부거래 계약서 조회";
	/**
	 * Names are kept in declared order: groupKind first, then receiptIssueTime.
	 */
	public static final String[] PARAM = {"groupKind", "receiptIssueTime"};
	public static final String CONTENTS = "contents";
	public static final int TR_CODE = 112;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;

	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		list.add(CONTENTS);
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
