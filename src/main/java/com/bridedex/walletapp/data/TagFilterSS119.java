/*
 * Describes server transaction 219, which asks for the count of ongoing events, through static
 * constants for the command path, method flag and parameter names. getDataResources returns the
 * response tags to extract. As a side effect, it also records which tag opens the repeating list,
 * which tag repeats and which attribute each entry carries. Those four names start out null and
 * are only filled by that call, so getDataResources must run before the getters are read.
 * getDummyData supplies a fixed sample response.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS119 extends ITagArraySS {
	public static final int TR_CODE = 219;
	public static final String COMMAND = "chk/eventGift/getThkEventCnt";
	public static final int METHOD = 0;
	public static final String COMMENT = "진행중인 행사개수 조회";
	public static final String[] PARAM =  {
		"apiKey",	// api key
		"storeCd",	// 매장코드 
		"evtType"
	};
	public static final boolean SAVE_SESSION= false;
	
	// Declare Tag Name
	public static final String EVENT_CNT = "eventCnt";
	public static final String OPTIMUM_EVENT_CNT = "optimumEventCnt";
	public static final String SINGLE_EVENT_CNT = "singleEventCnt";
	public static final String PR_NM = "prNm";
	public static final String EVENT_PRNM_LIST = "eventPrNmList";
	public static final String EVENT_PRNM = "eventPrNm";
	public static final String EVENT_PRNM_ATTRIBUTE = "no";	
	
	/**
	 * Null until getDataResources assigns them; the setters are the only other way they change.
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
		// Holds the two common result fields followed by every tag name declared above, including
		// the attribute name "no".
		ArrayList<String> array =  new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");
		array.add(EVENT_CNT);
		array.add(OPTIMUM_EVENT_CNT);
		array.add(SINGLE_EVENT_CNT);
		array.add(PR_NM);
		array.add(EVENT_PRNM_LIST);
		array.add(EVENT_PRNM);
		array.add(EVENT_PRNM_ATTRIBUTE);
		
		// Records the list layout: eventPrNmList opens the block, each eventPrNm is one entry, and
		// its "no" attribute is read. Every call reassigns the same four values, so repeated calls
		// are harmless.
		setStartCountTag(EVENT_PRNM_LIST);
		setArrayCountTag(EVENT_PRNM);
		setHaveAttributeTag(EVENT_PRNM);
		setHaveAttributeName(EVENT_PRNM_ATTRIBUTE);
		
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

	
	
    /**
     * Returns a fixed sample body with an event count of 3 (1 optimum, 2 single) and one eventPrNm
     * entry numbered 1.
     */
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
