/*
 * Holds the constants for request 150 (command chk/getTodayEnterCarList) and the tag names read
 * from its carList reply. Unlike the reply of TagFilterSS049, each carNo entry here has only the
 * four number parts and no carNoSeq. getDataResources returns the names and sets carList and carNo
 * as the start and array count tags, which stay null until it runs. The attribute fields change
 * only through their setters.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS050 extends ITagArraySS {

	/*
	<!-- 
	수신 DATA : List 형태. carList 를 시작 태그, carNo 를 반복 태그로 사용.
	-->
	<ROOT>
		<resultCode/>
		<resultMsg/>
		
		<carList>
			<carNo>
				<carNo1/>
				<carNo2/>
				<carNo3/>
				<carNo4/>
			</carNo>
		</carList>
	</ROOT>
	 */
	
	public static final int TR_CODE = 150;
	public static final String COMMAND = "chk/getTodayEnterCarList";
	/**
	 * METHOD is 1 here, while the groupKind-only requests in this package (148, 149 and 152) use
	 * 0.
	 */
	public static final int METHOD = 1;
	/**
	 * Four parameters, sent in this order: groupKind, storeNo, then only the second and fourth car
	 * number parts.
	 */
	public static final String[] PARAM = {
		"groupKind",
		"storeNo", 
		"carNo2", 
		"carNo4"
	};
	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "당일 주차 차량 목록 조회";
	
	public static final String CARLIST = "carList";
		public static final String CAR_NO = "carNo";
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

		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		array.add(CARLIST);			
		array.add(CAR_NO);
		array.add(CAR_NO_1);
		array.add(CAR_NO_2);
		array.add(CAR_NO_3);
		array.add(CAR_NO_4);

		// Sets the count tags as a side effect; getStartcountTag and getArrayCountTag read them
		// back.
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
