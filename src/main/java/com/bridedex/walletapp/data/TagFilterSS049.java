/*
 * Holds the constants for request 149 (command chk/getMyCarList, sending only groupKind) and the
 * tag names read from its reply. That reply is a carList whose repeated carNo entries each carry
 * carNoSeq, four number parts and tempCarNo2 and tempCarNo4. Calling getDataResources both returns
 * the names and sets carList and carNo as the start and array count tags; before that call both
 * getters return null. The two attribute fields are written only through their setters.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS049  extends ITagArraySS {

	/*
<!--
수신 DATA : List 형태. carList 를 시작 태그, carNo 를 반복 태그로 사용.
-->
<ROOT>
	<resultCode/>
	<resultMsg/>

	<carList>
		<carNo>
			<carNoSeq/>				<!-- 차량 순번 -->
			<carNo1/>
			<carNo2/>
			<carNo3/>
			<carNo4/>
			<tempCarNo2/>
			<tempCarNo4/>
		</carNo>
	</carList>
</ROOT>
	 */

	public static final int TR_CODE = 149;
	public static final String COMMAND = "chk/getMyCarList";
	public static final int METHOD = 0;
	public static final String[] PARAM = {
		"groupKind",
	};
	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "등록차량 조회";

	public static final String CARLIST = "carList";
		public static final String CAR_NO = "carNo";
			public static final String CAR_NO_SEQ = "carNoSeq";
			public static final String CAR_NO_1 = "carNo1";
			public static final String CAR_NO_2 = "carNo2";
			public static final String CAR_NO_3 = "carNo3";
			public static final String CAR_NO_4 = "carNo4";
			public static final String TEMP_CAR_NO_2 = "tempCarNo2";
			public static final String TEMP_CAR_NO_4 = "tempCarNo4";

	private String 	mStartCountTag = null;
	private String 	mArrayCountTag = null;

	private String 		mHaveAttributeTagName = null;
	private String 		mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {

		// Built anew on each call, in this order: the two result tags, the list tag, the repeating
		// tag, then its seven child tags.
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
		array.add(TEMP_CAR_NO_2);
		array.add(TEMP_CAR_NO_4);

		// Set as a side effect of building the list; these two names are what the count-tag
		// getters report afterwards.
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
