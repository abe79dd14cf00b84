/*
 * Describes the lookup of unread order pagers for one member's order. getDataResources returns the
 * response tag names and records orderPagerList as the start-count tag and orderPager as the
 * array-count tag. Both getters are null until it has run.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS046 extends ITagArraySS {

	public static final int TR_CODE = 146;
	public static final int METHOD = 0;
	public static final String COMMAND = "chk/getUnreadOrderPagerList";
	public static final String COMMENT = "Pager 리스트 조회";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Parameter names in order: member number, order date, order number, company and store.
	 */
	public static final String[] PARAM = new String[] {
		"memberNo",		//회원번호
		"orderDt",		//주문일자
		"orderNo",		//주문번호
		"companyCd",	//회사코드
		"storeCd",		//점포코드
	};
	
	public static final String ORDER_PAGER_LIST = "orderPagerList";
	public static final String ORDER_PAGER = "orderPager";
	public static final String ORDER_DT = "orderDt";
	public static final String ORDER_NO = "orderNo";
	public static final String COMPANY_CD = "companyCd";
	public static final String STORE_CD = "storeNo";
	public static final String CORNER_NO = "cornerNo";
	public static final String CORNER_NM = "cornerNm";
	public static final String SELETE_YN = "selectYn";
	public static final String USE_FLG = "useFlg";
	
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/**
	 * Twelve entries per call: resultCode and resultMsg, the list and item tags, then the eight
	 * per-pager fields.
	 */
	public ArrayList<String> getDataResources()	{
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		array.add(ORDER_PAGER_LIST);
		array.add(ORDER_PAGER);
		array.add(ORDER_DT);
		array.add(ORDER_NO);
		array.add(COMPANY_CD);
		array.add(STORE_CD);
		array.add(CORNER_NO);
		array.add(CORNER_NM);
		array.add(SELETE_YN);
		array.add(USE_FLG);
		
		// Sets the count tags after the list is filled. Re-running sets the same two names, so
		// repeated calls leave the same state.
		setStartCountTag(ORDER_PAGER_LIST);
		setArrayCountTag(ORDER_PAGER);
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
	
	public void setStartCountTag(String TagName) {
		this.mStartCountTag = TagName;
	}

	public String getStartcountTag() {
		return mStartCountTag;
	}

	public void setArrayCountTag(String TagName) {
		this.mArrayCountTag = TagName;
	}

	public String getArrayCountTag() {
		return mArrayCountTag;
	}

	public void setHaveAttributeTag(String TagName) {
		this.mHaveAttributeTagName = TagName;		
	}

	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}

	public void setHaveAttributeName(String TagName) {
		this.mHaveAttributeName = TagName;		
	}

	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}
}
