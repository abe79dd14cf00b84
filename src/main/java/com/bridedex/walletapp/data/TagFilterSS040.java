/*
 * Describes the request that marks an order number as used. It lists five request parameters, and
 * the response carries only resultCode and resultMsg. getDataResources sets no count tags, so all
 * four tag getters return null unless a setter is called.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS040 extends ITagArraySS {

	public static final int TR_CODE = 140;
	public static final int METHOD = 0;
	public static final String COMMAND = "chk/useOrderNo";
	public static final String COMMENT = "주문번호 사용";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Parameter names in order: order date, company, store, PLU code and order number.
	 */
	public static final String[] PARAM = new String[] {
		"orderDt",		//주문일자
		"companyCd",	//회사코드
		"storeCd",		//점포코드
		"pluCd",		//PLU코드
		"orderNo",		//주문번호
	};
	
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/**
	 * Returns a fresh two-entry list on each call and leaves the count-tag fields untouched.
	 */
	public ArrayList<String> getDataResources()	{
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");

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
