/*
 * Describes the PS DeviceManager request whose COMMENT says it registers the device with the push
 * server. It sends eleven parameter names and reads back only result_code and result_msg. Every
 * count and attribute hook is a no-op or returns null, because this response has no repeating
 * list, and getDummyData returns a fixed sample XML reply.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterPS001 extends ITagArrayPS {

    public static final String 	COMMAND 			= "DeviceManager";
    /**
     * This resolves to 0 + 1 = 1 through ITagArrayPS.BASE_TR_CODE.
     */
    public static final int 	TR_CODE 			= BASE_TR_CODE + 1;
    /**
     * Among these descriptors SAVE_SESSION is true only here and in TagFilterSS002; TagFilterPS002
     * uses the same COMMAND with false.
     */
    public static final boolean	SAVE_SESSION		= true;
    public static final int 	METHOD 			    = 1;
    public static final String  COMMENT             = "Push서버에 device를 등록한다.";
    
    public static final String 	PARAM[]				= {"status", "os_name", "os_version", "agency_code", "model", "device_id", "push_token", "token_issuer", "user_group", "user_id", "is_nfc"};
	
	public TagFilterPS001() {
    }
	@Override
    public ArrayList<String> getDataResources() {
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
        // The tag names match RESULT_CODE and RESULT_MSG, and the sample reports code 0000 with
        // message OK.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<result_code>0000</result_code>")
                .append("\n").append("<result_msg>OK</result_msg>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
