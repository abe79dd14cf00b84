/*
 * Describes the PS PushReceiveNotify request, which per its COMMENT tells the push server that a
 * message arrived. Its four parameters carry a device, user group, user and message id. Only
 * result_code and result_msg are read back, every count and attribute hook stays empty, and
 * getDummyData yields a fixed OK reply.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterPS003 extends ITagArrayPS {

    public static final String 	COMMAND 			= "PushReceiveNotify";
    /**
     * 0 + 3 = 3.
     */
    public static final int 	TR_CODE 			= BASE_TR_CODE + 3;
    public static final boolean	SAVE_SESSION		= false;
    public static final int 	METHOD 			    = 1;
    public static final String  COMMENT             = "Push메세지를 받았음을 Push서버에 통지한다.";
    
    /**
     * These names are upper case, whereas the other PS descriptors use lower-case names.
     */
    public static final String 	PARAM[]				= {"DEVICE_ID", "USER_GROUP", "USER_ID", "MSG_ID"};
	
	public TagFilterPS003() {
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
        // The sample reply has code 0000 and message OK under a result root.
        sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>")
                .append("\n").append("<result>")
                .append("\n").append("<result_code>0000</result_code>")
                .append("\n").append("<result_msg>OK</result_msg>")
                .append("\n").append("</result>");

        return sb.toString();
    }

}
