/*
 * Describes the SS chk/eventList request, which per its COMMENT lists events for a fromIdx to
 * toIdx range. Its structure matches TagFilterSS006, with eventList as the wrapper, event as the
 * repeated element, and storeNo and storeNm as extra child tags. getDataResources both builds the
 * tag list and stores the wrapper, the element and the no attribute name in instance fields. The
 * count and attribute getters therefore return null until it has run on that instance.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS007 extends ITagArraySS {
		
    public static final String 	COMMAND             = "chk/eventList";
    /**
     * 100 + 7 = 107.
     */
    public static final int 	TR_CODE 			= BASE_TR_CODE + 7;
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 0;
    public static final String  COMMENT             = "이벤트 목록 조회";
    
    public static final String 	PARAM[]				= {"fromIdx", "toIdx"};
    
    /**
     * This holds the singular element name event, which repeats under eventList.
     */
    public static final String 	EVENTS = "event";
    
    public static final String 	EVENT_LIST = "eventList";
    
    public static final String 	EVENT_ATTRIBUTE = "no";
    
    public static final String 	EVENT_TITLE	= "title";
    
    public static final String 	EVENT_CONTENTS	= "contents";
    
    public static final String 	EVENT_ID = "eventId";
    /**
     * The tag for STORE_NAME is spelled storeNm.
     */
    public static final String 	STORE_NO = "storeNo";
    public static final String 	STORE_NAME = "storeNm";
    /**
     * This shares the dataStatus tag name with TagFilterSS006.
     */
    public static final String 	EVENT_STATUS = "dataStatus";
    
    public static final String 	EVENT_CREATE_DATE 	= "createDate";
    
    public static final String 	EVENT_OPEN_DATE 	= "openDate";
    
    public static final String 	EVENT_CLOSE_DATE 	= "closeDate";

    /**
     * These fields belong to each instance and are null until getDataResources assigns them.
     */
    private String mStartCountTag = null;
    private String mArrayCountTag = null;
    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;
	
	public TagFilterSS007() {
    }
	@Override
    public ArrayList<String> getDataResources() {
        ArrayList<String> array = new ArrayList<String>();
        array.add(RESULT_CODE);
        array.add(RESULT_MSG);
        // The event children are listed first, with the store fields after the id. Then come the
        // wrapper, the repeated element and its attribute name, with the status tag last.
        array.add(EVENT_ID);
        array.add(STORE_NO);
        array.add(STORE_NAME);
        array.add(EVENT_TITLE);
        array.add(EVENT_CONTENTS);
        array.add(EVENT_OPEN_DATE);
        array.add(EVENT_CLOSE_DATE);
        array.add(EVENT_CREATE_DATE);
        array.add(EVENT_LIST);
        array.add(EVENTS);
        array.add(EVENT_ATTRIBUTE);
        array.add(EVENT_STATUS);
        // This wiring is the same as in TagFilterSS006: eventList starts the count, and event is
        // counted and carries the no attribute.
        setStartCountTag(EVENT_LIST);
    	setArrayCountTag(EVENTS);
    	setHaveAttributeTag(EVENTS);
    	setHaveAttributeName(EVENT_ATTRIBUTE);
        return array;
    }
	@Override
	public String getRootResource() {
		return null;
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
        StringBuilder sb = new StringBuilder();
        // The sample has one event with no attribute 1, eventId 1 and storeNo 00. It has no
        // storeNm or dataStatus element.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<resultCode>0000</resultCode>")
                .append("\n").append("<resultMsg>OK</resultMsg>")
                .append("\n").append("<eventList>")
                .append("\n").append("<event no=\"1\">")
                .append("\n").append("<eventId>1</eventId>")
                .append("\n").append("<storeNo>00</storeNo>")
                .append("\n").append("<title>봄맞이 세일 이벤트</title>")
                .append("\n").append("<contents>봄맞이 이벤트를 실시합니다.</contents>")
                .append("\n").append("<openDate>20120401</openDate>")
                .append("\n").append("<closeDate>20120415</closeDate>")
                .append("\n").append("</eventList>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
