/*
 * Describes the SS chk/noticeList request, which per its COMMENT lists notices for the range given
 * by fromIdx and toIdx. It follows the pattern of TagFilterSS003. getDataResources lists the child
 * tags of each notice plus the noticeList wrapper, the repeated notice element and its no
 * attribute. As a side effect it records those names in instance fields, which the count and
 * attribute getters return. Before that call on an instance, the getters return null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS006 extends ITagArraySS {
	
	public static final String 	COMMAND 			= "chk/noticeList";
    public static final int 	TR_CODE 			= BASE_TR_CODE + 6;
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 0;
    public static final String  COMMENT             = "공지사항 목록 조회";
    
    /**
     * These are the same two parameter names that TagFilterSS007 uses.
     */
    public static final String 	PARAM[]				= {"fromIdx", "toIdx"};
    
    /**
     * The constant is named NOTICES but holds the singular element name notice, which repeats
     * inside noticeList.
     */
    public static final String 	NOTICES = "notice";
    
    public static final String 	NOTICE_LIST = "noticeList";
    
    /**
     * This is the same attribute name, no, that the terms and event lists use.
     */
    public static final String 	NOTICE_ATTRIBUTE = "no";
    
    public static final String 	NOTICE_TITLE	= "title";
    
    public static final String 	NOTICE_CONTENTS	= "contents";
    
    public static final String 	NOTICE_ID = "noticeId";
    
    public static final String 	NOTICE_STATUS = "dataStatus";
    
    public static final String 	NOTICE_CREATE_DATE 	= "createDate";
    
    public static final String 	NOTICE_OPEN_DATE 	= "openDate";
    
    public static final String 	NOTICE_CLOSE_DATE 	= "closeDate";

    /**
     * These fields are null until getDataResources sets them, and they are not shared between
     * instances.
     */
    private String mStartCountTag = null;
    private String mArrayCountTag = null;
    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;
	
	public TagFilterSS006() {
    }
	@Override
    public ArrayList<String> getDataResources() {
        ArrayList<String> array = new ArrayList<String>();
        array.add(RESULT_CODE);
        array.add(RESULT_MSG);
        array.add(NOTICE_ID);
        array.add(NOTICE_TITLE);
        array.add(NOTICE_CONTENTS);
        array.add(NOTICE_OPEN_DATE);
        array.add(NOTICE_CLOSE_DATE);
        array.add(NOTICE_CREATE_DATE);
        array.add(NOTICE_LIST);
        array.add(NOTICES);
        array.add(NOTICE_ATTRIBUTE);
        array.add(NOTICE_STATUS);
        // noticeList starts the count, and each notice element is counted and carries the no
        // attribute. Calling the method again rewrites the same values.
        setStartCountTag(NOTICE_LIST);
    	setArrayCountTag(NOTICES);
    	setHaveAttributeTag(NOTICES);
    	setHaveAttributeName(NOTICE_ATTRIBUTE);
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
        // The sample noticeList is empty, so it covers the zero-entry case: the wrapper is present
        // with no notice children.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<resultCode>0000</resultCode>")
                .append("\n").append("<resultMsg>OK</resultMsg>")
                .append("\n").append("<noticeList>")
                .append("\n").append("</noticeList>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
