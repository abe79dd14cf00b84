/*
 * Describes the detail lookup for one order at one corner. It takes five request parameters. Its
 * response tags cover the order header (date, company, store, order and corner numbers,
 * transaction, POS and cashier fields) followed by an item list. getDataResources returns these
 * names and records orderList as the start-count tag and order as the array-count tag. Those two
 * getters stay null until it has run.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS041 extends ITagArraySS {

	public static final int TR_CODE = 141;
	public static final int METHOD = 0;
	public static final String COMMAND = "chk/getOrderDetail";
	public static final String COMMENT = "주문상세 조회";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Parameters in order: order date, company, store, order number and corner number. The same
	 * five names also appear among the response tags below.
	 */
	public static final String[] PARAM = new String[] {
		"orderDt",		//주문일자
		"companyCd",	//회사코드
		"storeCd",		//점포코드
		"orderNo",		//주문번호
		"cornerNo",		//코너번호
	};
	
	public static final String ORDER_DT = "orderDt";
	public static final String COMPANY_CD = "companyCd";
	public static final String STORE_CD = "storeCd";
	public static final String ORDER_NO = "orderNo";
	public static final String CORNER_NO = "cornerNo";
	public static final String CORNER_NM = "cornerNm";
	public static final String TRAN_NO = "tranNo";
	public static final String POS_NO = "posNo";
	public static final String CASHIER_NO = "cashierNo";
	public static final String ORDER_START_TIME = "orderStartTime";
	public static final String USE_FLG = "useFlg";
	public static final String ORDER_LIST = "orderList";
	/**
	 * The lower-case "order" here is the value handed to setArrayCountTag in getDataResources.
	 */
	public static final String ORDER = "order";
	public static final String PLU_CD = "pluCd";
	public static final String PLU_NM = "pluNm";
	public static final String PLU_PRICE = "pluPrice";
	public static final String PLU_CNT = "pluCnt";
	public static final String PAGER_YN = "pagerYn";
	
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/**
	 * Builds a new list per call: resultCode and resultMsg, then all eighteen constants above in
	 * declaration order, twenty entries in total.
	 */
	public ArrayList<String> getDataResources()	{
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		array.add(ORDER_DT);
		array.add(COMPANY_CD);
		array.add(STORE_CD);
		array.add(ORDER_NO);
		array.add(CORNER_NO);
		array.add(CORNER_NM);
		array.add(TRAN_NO);
		array.add(POS_NO);
		array.add(CASHIER_NO);
		array.add(ORDER_START_TIME);
		array.add(USE_FLG);
		array.add(ORDER_LIST);
		array.add(ORDER);
		array.add(PLU_CD);
		array.add(PLU_NM);
		array.add(PLU_PRICE);
		array.add(PLU_CNT);
		array.add(PAGER_YN);
		// The count tags reflect this response only after the resource list has been requested.
		// Calling again re-sets the same values.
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
