/*
 * Describes server transaction 221, an AP check that sends no request parameters and reads
 * resultCode, resultMsg and a single configValue from the response. The list-structure fields are
 * never set here, so their getters return null unless a caller sets them. getDummyData returns a
 * sample response whose configValue is N.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS121 extends ITagArraySS {
	public static final int TR_CODE = 221;
	public static final String COMMAND = "getApCheck";
	public static final int METHOD = 0;
	public static final String COMMENT = "AP 체크";
	/**
	 * Empty, so the request carries no parameters at all.
	 */
	public static final String[] PARAM =  {
	};
	public static final boolean SAVE_SESSION= false;

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;


	// Declare Tag
	public static final String CONFIGVALUE = "configValue";

	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public ArrayList<String> getDataResources() {
		// configValue is the only tag read beyond the shared result code and message.
		ArrayList<String> array =  new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");
		array.add(CONFIGVALUE);

		return array;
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
    	String data = "<?xml version=\u201c1.0\u201d encoding=\u201cUTF-8\u201d?>"+
    			"<result>"+
    			"<resultCode>0000</resultCode>"+
    			"<resultMsg>OK</resultMsg>"+
    			"<configValue>N</configValue>"+
				"</result>";

    	return data;
    }


}
