/*
 * Describes the SS login request, which sends userId, password, isNew and isAuto. getDataResources
 * lists the result tags, then the agreement flag, the member number, the four point fields, the
 * API key and the customer id. There is no repeating list, so the count and attribute hooks are
 * no-ops. SAVE_SESSION is true here, as it is in TagFilterPS001.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS002 extends ITagArraySS {
    public static final String 	COMMAND 			= "login";
    /**
     * 100 + 2 = 102.
     */
    public static final int 	TR_CODE 			= BASE_TR_CODE + 2;
    public static final boolean	SAVE_SESSION		= true;
    public static final int 	METHOD 			    = 1;
    public static final String  COMMENT             = "로그인";
    
    /**
     * 회원번호
     */
    public static final String 	MEMBER_NO			= "memberNo";

    /**
     * 포인트 적립대상동의 필요여부
     */
    public static final String 	AGREE_REQUIRED_FLG	= "agreeRequiredFlg";
    /**
     * TOTAL_POINT through EXPIRE_DATE are all requested in getDataResources as single tags, not as
     * repeating elements.
     */
    public static final String 	TOTAL_POINT			= "totalPoint";
    public static final String 	USABLE_POINT		= "usablePoint";
    public static final String 	EXPIRE_POINT		= "expirePoint";
    public static final String 	EXPIRE_DATE			= "expireDate";
    /**
     * API Key
     */
    public static final String 	APIKEY				= "apiKey";
    public static final String 	CUST_ID				= "custId";
    
    public static final String 	PARAM[]				= {"userId", "password", "isNew", "isAuto"};
	
	public TagFilterSS002() {
    }
	@Override
    public ArrayList<String> getDataResources() {
        ArrayList<String> array = new ArrayList<String>();
        // AGREE_REQUIRED_FLG is added before MEMBER_NO although the constants are declared the
        // other way round, so the order of the list is set here and not by the order of
        // declaration.
        array.add(RESULT_CODE);
        array.add(RESULT_MSG);
        array.add(AGREE_REQUIRED_FLG);
        array.add(MEMBER_NO);
        array.add(TOTAL_POINT);
        array.add(USABLE_POINT);
        array.add(EXPIRE_POINT);
        array.add(EXPIRE_DATE);
        array.add(APIKEY);
        array.add(CUST_ID);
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
        // Of the listed tags, the sample holds only resultCode, resultMsg and agreeRequiredFlg. It
        // also holds a pointCardInfo block with a cardNo element that the list does not name.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<resultCode>0000</resultCode>")
                .append("\n").append("<resultMsg>OK</resultMsg>")
                .append("\n").append("<agreeRequiredFlg>Y</agreeRequiredFlg>")
                .append("\n").append("<pointCardInfo>")
                .append("\n").append("<cardNo>1234567</cardNo>")
                .append("\n").append("</pointCardInfo>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
