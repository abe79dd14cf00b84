/*
 * Describes the SS chk/saveAgree request, which per its COMMENT saves consent to terms. It sends
 * one parameter, termsIds, and reads back only resultCode and resultMsg. Every count and attribute
 * hook is empty, and getDummyData returns a fixed OK reply.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS004 extends ITagArraySS {

    public static final String 	COMMAND 			= "chk/saveAgree";
    /**
     * 100 + 4 = 104.
     */
    public static final int 	TR_CODE 			= BASE_TR_CODE + 4;
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 1;
    public static final String  COMMENT             = "약관동의 저장";
    
    /**
     * This is the only parameter name; TagFilterSS003, which lists the terms, sends none.
     */
    public static final String 	PARAM[]				= {"termsIds"};
	
	public TagFilterSS004() {
    }
	@Override
    public ArrayList<String> getDataResources() {
        // Only the two camel-case result tags from ITagArraySS are listed.
        ArrayList<String> array = new ArrayList<String>();
        array.add(RESULT_CODE);
        array.add(RESULT_MSG);
        return array;
    }
	@Override
	public String getRootResource() {
		return null;
	}
	@Override
	public void setStartCountTag(String TagName) {
	}
	@Override
	public String getStartcountTag() {
		return null;
	}
	@Override
	public void setArrayCountTag(String TagName) {
	}
	@Override
	public String getArrayCountTag() {
		return null;
	}
	@Override
	public void setHaveAttributeTag(String TagName) {
	}
	@Override
	public String getHaveAttributeTag() {
		return null;
	}
	@Override
	public void setHaveAttributeName(String TagName) {
	}
	@Override
	public String getHaveAttributeName() {
		return null;
	}

    @Override
    public String getDummyData() {
        StringBuilder sb = new StringBuilder();
        // This is the same sample as TagFilterSS001 without the appVersion element.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<resultCode>0000</resultCode>")
                .append("\n").append("<resultMsg>OK</resultMsg>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
