/*
 * Describes the SS chk/termsList request, which per its COMMENT fetches the terms that still need
 * consent and sends no parameters. Unlike the flat descriptors, it keeps four instance fields
 * naming the list wrapper termsList, the repeated element terms, and that element's no attribute.
 * getDataResources fills these fields as a side effect, so the count and attribute getters return
 * null until it has been called on the same instance.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS003 extends ITagArraySS {

    public static final String 	COMMAND 			= "chk/termsList";
    public static final int 	TR_CODE 			= BASE_TR_CODE + 3;
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 0;
    public static final String  COMMENT             = "동의 필요한 약관 조회";
    /**
     * 필수 동의 약관
     */
    public static final String 	TERMS				= "terms";
    /**
     * This is an attribute on each terms element, not a child tag; getDataResources passes it to
     * setHaveAttributeName.
     */
    public static final String 	TERMS_ATTRIBUTE		= "no";
    public static final String 	TERMS_TITLE			= "title";
    public static final String 	TERMS_CONTENTS		= "contents";
    public static final String 	TERMS_AGREEFLG		= "agreeFlg";
    public static final String 	TERMS_SEQ			= "termsSeq";
	/**
	 * 약관 리스트
	 */
    public static final String 	TERMS_LIST	= "termsList";
    
    /**
     * The array is empty because the request has no parameters.
     */
    public static final String 	PARAM[]				= {};

    /**
     * All four fields are null from construction until getDataResources runs, and each instance
     * holds its own copies.
     */
    private String mStartCountTag = null;
    private String mArrayCountTag = null;
    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;
	
	public TagFilterSS003() {
    }
	@Override
    public ArrayList<String> getDataResources() {
        ArrayList<String> array = new ArrayList<String>();
        array.add(RESULT_CODE);
        array.add(RESULT_MSG);
        // The child tags of each terms element come first, then the wrapper, the repeated element
        // and its attribute name.
        array.add(TERMS_SEQ);
        array.add(TERMS_TITLE);
        array.add(TERMS_CONTENTS);
        array.add(TERMS_AGREEFLG);
        array.add(TERMS_LIST);
        array.add(TERMS);
        array.add(TERMS_ATTRIBUTE);
        // termsList is where counting starts, terms is both the counted element and the one
        // carrying an attribute, and no is that attribute. A second call writes the same values
        // again.
        setStartCountTag(TERMS_LIST);
    	setArrayCountTag(TERMS);
    	setHaveAttributeTag(TERMS);
    	setHaveAttributeName(TERMS_ATTRIBUTE);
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
        // Unlike the other samples, no newlines separate the elements. Two terms entries appear,
        // the first with termsSeq 1 and the second with termsSeq 2.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("<result>")
                .append("<resultCode>0000</resultCode>")
                .append("<resultMsg>OK</resultMsg>")
                .append("<termsList>")
                .append("<terms no=\"2   \">")
                .append("<termsSeq>1</termsSeq>")
                .append("<title>제3자 제공동의</title>")
                .append("<contents>제3자 제공동의1</contents>")
                .append("<agreeFlg>N</agreeFlg>")
                .append("</terms>")
                .append("<terms no=\"1   \">")
                .append("<termsSeq>2</termsSeq>")
                .append("<title>개인정보동의2</title>")
                .append("<contents>개인정보동의 내용2</contents>")
                .append("<agreeFlg>N</agreeFlg>")
                .append("</terms>")
                .append("</termsList>")
                .append("</result>");

        return sb.toString();
    }
}
