/*
 * Describes the PS DeviceManager request that, per its COMMENT, releases the device from the push
 * server. It shares COMMAND with TagFilterPS001 and differs from it through TR_CODE 2 and a
 * shorter four-name PARAM list. The response exposes only the two result tags with no count or
 * attribute hooks, and getDummyData returns a fixed OK reply.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterPS002 extends ITagArrayPS {

    public static final String 	COMMAND 			= "DeviceManager";
    public static final int 	TR_CODE 			= BASE_TR_CODE + 2;
    /**
     * TagFilterPS001 sends the same COMMAND but sets this flag to true.
     */
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 1;
    public static final String  COMMENT             = "Push서버에 device를 해제한다.";
    
    public static final String 	PARAM[]				= {"status", "device_id", "user_group", "user_id"};
	
	public TagFilterPS002() {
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
        // This is the same sample body as TagFilterPS001, using the PS result_code and result_msg
        // tag names.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<result_code>0000</result_code>")
                .append("\n").append("<result_msg>OK</result_msg>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
