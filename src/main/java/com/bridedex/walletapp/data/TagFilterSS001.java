/*
 * Describes the SS appVer request, a version check sent with a single osType parameter. The
 * response list asks for the two result tags plus appVersion and mandatoryFlg. There is no
 * repeating list, so every count and attribute hook is a no-op or returns null, and getDummyData
 * returns a fixed sample.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS001 extends ITagArraySS {

    public static final String 	COMMAND 			= "appVer";
    /**
     * 100 + 1 = 101 through ITagArraySS.BASE_TR_CODE.
     */
    public static final int 	TR_CODE 			= BASE_TR_CODE + 1;
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 0;
    public static final String  COMMENT             = "App 버전 체크";
    
    /**
     * App 버전 정보
     */
    public static final String 	APP_VERSION			= "appVersion";
    public static final String 	APP_MANDATORY		= "mandatoryFlg";
    
    public static final String 	PARAM[]				= {"osType"};
	
	public TagFilterSS001() {
    }
	@Override
    public ArrayList<String> getDataResources() {
        // The order is result code, message, version, then mandatory flag; the first two come from
        // ITagArraySS, so they carry the camel-case names.
        ArrayList<String> array = new ArrayList<String>();
        array.add(RESULT_CODE);
        array.add(RESULT_MSG);
        array.add(APP_VERSION);
        array.add(APP_MANDATORY);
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
        // The sample includes appVersion but has no mandatoryFlg element.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<resultCode>0000</resultCode>")
                .append("\n").append("<resultMsg>OK</resultMsg>")
                .append("\n").append("<appVersion>1.0.0.1</appVersion>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
