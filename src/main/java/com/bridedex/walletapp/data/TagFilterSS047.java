/*
 * Describes the request that confirms an order pager list the member has looked up. It names six
 * request parameters. Its response carries only resultCode and resultMsg, and no count tags are
 * set.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS047 extends ITagArraySS {

	public static final int TR_CODE = 147;
	public static final int METHOD = 0;
	public static final String COMMAND = "chk/confirmOrderPager";
	public static final String COMMENT = "조회한 주문 Pager 리스트 확인";
	public static final boolean SAVE_SESSION = false;
	
	/**
	 * Same five parameters, in the same order, as the unread pager list lookup, plus the corner
	 * number.
	 */
	public static final String[] PARAM = new String[] {
		"memberNo",		//회원번호
		"orderDt",		//주문일자
		"orderNo",		//주문번호
		"companyCd",	//회사코드
		"storeCd",		//점포코드
		"cornerNo",		//코너번호
	};
	
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/**
	 * Returns a new two-entry list each call. All four tag getters stay null unless a setter is
	 * called.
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
