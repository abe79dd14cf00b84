/*
 * Describes the smart-order tag menu lookup, keyed by a single tag id. Unlike the other commands
 * here, its command path has no chk/ prefix. Response tags cover the company, store, corner and
 * PLU fields of each Menu entry, plus sold-out status, image, origin and description.
 * getDataResources sets only the array-count tag, to Menu. The start-count tag stays null, unlike
 * the other list lookups in this set.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS045 extends ITagArraySS {

	public static final int TR_CODE = 145;
	public static final int METHOD = 0;
	public static final String COMMAND = "getTagMenu";
	public static final String COMMENT = "스마트오더 태그의 메뉴 정보 조회";
	public static final boolean SAVE_SESSION = false;

	/**
	 * The one parameter is the tag identifier.
	 */
	public static final String[] PARAM = new String[] {
		"tagId",		//TAG ID
	};

	/**
	 * The capitalised "Menu" is the value later passed to setArrayCountTag.
	 */
	public static final String MENU = "Menu";
	public static final String COMPANY_CD = "companyCd";
	public static final String COMPANY_NM = "companyNm";
	public static final String STORE_CD = "storeCd";
	public static final String STORE_NM = "storeNm";
	public static final String PATTERN_NO = "patternNo";
	public static final String CORNER_NO = "cornerNo";
	public static final String KEY_NO = "keyNo";
	public static final String CORNER_NM = "cornerNm";
	public static final String CORNER_PLU_NM = "cornerPluNm";
	public static final String PLU_CD = "pluCd";
	public static final String PLU_NM = "pluNm";
	public static final String PLU_PRICE = "pluPrice";
	public static final String SOLD_OUT = "soldOut";
	public static final String MENU_IMAGE = "menuImage";
	public static final String MADE_FROM = "madeFrom";
	public static final String MENU_DESC = "menuDesc";

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/**
	 * Nineteen entries per call: resultCode and resultMsg, then the seventeen constants in
	 * declaration order.
	 */
	public ArrayList<String> getDataResources()	{
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		array.add(MENU);
		array.add(COMPANY_CD);
		array.add(COMPANY_NM);
		array.add(STORE_CD);
		array.add(STORE_NM);
		array.add(PATTERN_NO);
		array.add(CORNER_NO);
		array.add(KEY_NO);
		array.add(CORNER_NM);
		array.add(CORNER_PLU_NM);
		array.add(PLU_CD);
		array.add(PLU_NM);
		array.add(PLU_PRICE);
		array.add(SOLD_OUT);
		array.add(MENU_IMAGE);
		array.add(MADE_FROM);
		array.add(MENU_DESC);
		// Only the array-count tag is set here. getStartcountTag keeps returning null unless
		// setStartCountTag is called from elsewhere.
		setArrayCountTag(MENU);

		return array;
	}
	public String getRootResource(){
		return null;
	}

	@Override
	public String getDummyData() {
		String data = "";

		return data;	
	}

	@Override
	public void setStartCountTag(String TagName) {
		this.mStartCountTag = TagName;
	}

	@Override
	public String getStartcountTag() {
		return mStartCountTag;
	}

	@Override
	public void setArrayCountTag(String TagName) {
		this.mArrayCountTag = TagName;
	}

	@Override
	public String getArrayCountTag() {
		return mArrayCountTag;
	}

	@Override
	public void setHaveAttributeTag(String TagName) {
		this.mHaveAttributeTagName = TagName;		
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
		this.mHaveAttributeName = TagName;		
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}
}
