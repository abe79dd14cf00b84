/*
 * Describes the order-list lookup: a command path, two request parameters and the response tag
 * names to pick out. Calling getDataResources returns those names and, as a side effect, records
 * orderList as the start-count tag and Order as the array-count tag. Until it has run once,
 * getStartcountTag and getArrayCountTag return null. The two attribute-tag fields change only
 * through their setters.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS039 extends ITagArraySS {

	public static final int TR_CODE = 139;
	public static final int METHOD = 0;
	public static final String COMMAND = "chk/getOrderList";
	public static final String COMMENT = "주문내역 조회";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Request parameter names, in this order: company code, then store code.
	 */
	public static final String[] PARAM = new String[] {
		"companyCd",		//회사코드
		"storeCd",			//점포코드
	};
	
	public static final String ORDER_LIST = "orderList";
	public static final String ORDER = "Order";
	public static final String ORDER_NO = "orderNo";
	public static final String CORNER_NM = "cornerNm";
	public static final String CORNER_NO = "cornerNo";
	public static final String PLU_CD = "pluCd";
	public static final String PLU_NM = "pluNm";
	public static final String USE_FLG = "useFlg";
	public static final String ORDER_START_TIME = "orderStartTime";
	public static final String PAGER_YN = "pagerYn";
	
	/**
	 * Stays null until getDataResources or setStartCountTag assigns it; it is read back through
	 * getStartcountTag.
	 */
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/**
	 * Builds a new list on every call: resultCode and resultMsg first, then the ten order
	 * constants, twelve entries in all. Re-running it sets the same two count tags again, so
	 * repeated calls give the same state.
	 */
	public ArrayList<String> getDataResources()	{
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		array.add(ORDER_LIST);
		array.add(ORDER);
		array.add(ORDER_NO);
		array.add(CORNER_NM);
		array.add(CORNER_NO);
		array.add(PLU_CD);
		array.add(PLU_NM);
		array.add(USE_FLG);
		array.add(ORDER_START_TIME);
		array.add(PAGER_YN);
		setStartCountTag(ORDER_LIST);
		setArrayCountTag(ORDER);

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
