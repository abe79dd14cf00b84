/*
 * Describes the SS provisionVer request, which sends provideTarget and reads back the result tags
 * plus the credit card and point card info versions. No tag repeats, so the count and attribute
 * hooks are no-ops. Unlike the other descriptors, getDummyData returns null rather than sample
 * XML.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS005 extends ITagArraySS {
	public static final String 	COMMAND 			= "provisionVer";
    /**
     * 100 + 5 = 105.
     */
    public static final int 	TR_CODE 			= BASE_TR_CODE + 5;
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 0;
    public static final String  COMMENT             = "Provisioning data 버전 조회";
    
    public static final String CREDIT_CARD_INFO_VER = "creditCardInfoVer";
    public static final String POINT_CARD_INFO_VER 	= "pointCardInfoVer";
    
    public static final String 	PARAM[]				= {"provideTarget"};
	
	public TagFilterSS005() {
    }
	@Override
    public ArrayList<String> getDataResources() {
        // The list holds four tags in this order: resultCode, resultMsg, creditCardInfoVer,
        // pointCardInfoVer.
        ArrayList<String> array = new ArrayList<String>();
        array.add(RESULT_CODE);
        array.add(RESULT_MSG);
        array.add(CREDIT_CARD_INFO_VER);
        array.add(POINT_CARD_INFO_VER);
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

	/**
	 * This returns null, so any caller that asks for sample data for this request gets null and
	 * must handle it.
	 */
	@Override
	public String getDummyData() {
		return null;
	}

}
