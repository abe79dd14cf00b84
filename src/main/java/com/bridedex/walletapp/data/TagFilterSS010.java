/*
 * Declares the issueReceipt request, transaction code 110, whose five parameter names identify one
 * sale by group, store, POS, transaction number and sale date. The only response tag beyond
 * resultCode and resultMsg is transFulltext. As in the other flat filters, the count and attribute
 * hooks store nothing and return null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 전자영수증 발급
 *
 */
public class TagFilterSS010 extends ITagArraySS {
	public static final String COMMAND = "issueReceipt";
	public static final String COMMENT = "전자영수증 발급";
	public static final String[] PARAM = {"groupKind", "storeNo", "posNo", "tranNo", "saleDate"};
	public static final int TR_CODE = 110;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	/**
	 * Response tag read back by getDataResources; TagFilterSS011 uses this same string both for
	 * its receipt text field and for its repeated list entries.
	 */
	public static final String TRANS_FULL_TEXT = "transFulltext";
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		list.add(TRANS_FULL_TEXT);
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
					"<creditCardInfoVer>1</creditCardInfoVer>\n" +
					"<pointCardInfoVer>1</pointCardInfoVer>\n" +
				"</result>";
	}
}
