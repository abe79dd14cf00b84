/*
 * Describes server transaction 220, the gift-receipt check, which sends apiKey, storeCd and
 * eventData and reads back only resultCode and resultMsg. Unlike transaction 219, getDataResources
 * configures no list layout. The four list-structure getters therefore stay null unless a caller
 * uses the setters. getDummyData returns the same sample event-count body as 219, and its extra
 * tags fall outside the two fields requested here.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS120 extends ITagArraySS {
	public static final int TR_CODE = 220;
	public static final String COMMAND = "chk/eventGift/checkGiftConn";
	public static final int METHOD = 1;
	public static final String COMMENT = "사은품 수령확인";
	public static final String[] PARAM =  {
		"apiKey",	// api key
		"storeCd",	// 매장코드
		"eventData"
	};
	public static final boolean SAVE_SESSION= false;

	/**
	 * Nothing in this class assigns these; only the public setters change them from null.
	 */
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public ArrayList<String> getDataResources() {
		// Only the two shared result fields are extracted, and no repeating block is declared.
		ArrayList<String> array =  new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		return array;
	}

	@Override
	public void setStartCountTag(String TagName) {
		mStartCountTag = TagName;
	}
	@Override
	public String getStartcountTag() {
		return mStartCountTag;
	}


	@Override
	public void setArrayCountTag(String TagName) {
		mArrayCountTag = TagName;
	}
	@Override
	public String getArrayCountTag() {
		return mArrayCountTag;
	}


	@Override
	public void setHaveAttributeTag(String TagName) {
		mHaveAttributeTagName = TagName;
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}


	@Override
	public void setHaveAttributeName(String TagName) {
		mHaveAttributeName = TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}



    @Override
    public String getDummyData() {
    	String data = "<?xml version=\u201c1.0\u201d encoding=\u201cUTF-8\u201d?>"+
    			"<result>"+
    			"<resultCode>0000</resultCode>"+
    			"<resultMsg>OK</resultMsg>"+
    			"<eventCnt>3</eventCnt>"+
    			"< optimumEventCnt>1</ optimumEventCnt>"+
    			"< prNm>최적 행사명</ prNm>"+
    			"< singleEventCnt>2</ singleEventCnt>"+
    			"< eventPrNmList>"+
    			"< eventPrNmno=\u201d1\u201d>"+
    			"< prNm>단일 행사명</ prNm>"+
    			"</ eventPrNm>"+
    			"</ eventPrNmList>"+
    			"</result>";

    	return data;
    }


}
