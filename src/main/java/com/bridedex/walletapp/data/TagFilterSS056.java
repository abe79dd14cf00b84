/*
 * Holds the constants for request 156 (command chk/delMyCarNo) and the tag names read from its
 * reply, which has the same carList layout and tag set as request 155. getDataResources returns
 * the names and sets carList and carNo as the start and array count tags; before it runs, those
 * getters return null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS056 extends ITagArraySS {

	public static final int TR_CODE = 156;
	public static final String COMMAND = "chk/delMyCarNo";
	public static final int METHOD = 1;
	/**
	 * carNoSeq comes first, then the four number parts; no groupKind is sent.
	 */
	public static final String[] PARAM = {
		"carNoSeq",		//차량 순번
		"carNo1",
		"carNo2",
		"carNo3",
		"carNo4",
	};
	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "차량 삭제";

	public static final String CARLIST = "carList";
		public static final String CAR_NO = "carNo";
			public static final String CAR_NO_SEQ = "carNoSeq";
			public static final String CAR_NO_1 = "carNo1";
			public static final String CAR_NO_2 = "carNo2";
			public static final String CAR_NO_3 = "carNo3";
			public static final String CAR_NO_4 = "carNo4";

	private String 	mStartCountTag = null;
	private String 	mArrayCountTag = null;

	private String 		mHaveAttributeTagName = null;
	private String 		mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {

		// New list per call, nine names: the two result tags, carList, carNo, carNoSeq and the
		// four number parts.
		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		array.add(CARLIST);
		array.add(CAR_NO);
		array.add(CAR_NO_SEQ);
		array.add(CAR_NO_1);
		array.add(CAR_NO_2);
		array.add(CAR_NO_3);
		array.add(CAR_NO_4);

		setStartCountTag(CARLIST);
		setArrayCountTag(CAR_NO);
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
	public void setHaveAttributeTag(String Attribute) {
		mHaveAttributeTagName = Attribute;
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String ArrtibuteName) {
		mHaveAttributeName = ArrtibuteName;
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}

	@Override
	public String getDummyData() {
		return "";
	}
}
