/*
 * Holds the constants for request 154 (command chk/getParkingPosition) and the tag names read from
 * its parkingInfoList reply. Each parkingInfo entry gives the four car number parts and a
 * position. getDataResources returns the names and sets parkingInfoList and parkingInfo as the
 * start and array count tags. Those getters return null until it has run, and the attribute fields
 * change only through their setters.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS054 extends ITagArraySS {

	public static final int TR_CODE = 154;
	public static final String COMMAND = "chk/getParkingPosition";
	public static final int METHOD = 1;
	/**
	 * Same three parameters as request 151: groupKind, storeNo and a single carNoList.
	 */
	public static final String[] PARAM = {
		"groupKind",
		"storeNo", 	//주차장 코드번호
		"carNoList", 	//차량번호 목록
	};
	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "주차 위치 취득";

	public static final String PARKINGINFOLIST = "parkingInfoList";
		public static final String PARKING_INFO = "parkingInfo";
			public static final String CAR_NO_1 = "carNo1";
			public static final String CAR_NO_2 = "carNo2";
			public static final String CAR_NO_3 = "carNo3";
			public static final String CAR_NO_4 = "carNo4";
			public static final String POSITION = "position";

	private String 	mStartCountTag = null;
	private String 	mArrayCountTag = null;

	private String 		mHaveAttributeTagName = null;
	private String 		mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {

		// Fresh list per call; the seven list and entry names follow the two result tags in
		// declaration order.
		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		array.add(PARKINGINFOLIST);
		array.add(PARKING_INFO);
		array.add(CAR_NO_1);
		array.add(CAR_NO_2);
		array.add(CAR_NO_3);
		array.add(CAR_NO_4);
		array.add(POSITION);

		// Set as a side effect of building the list; calling again resets the same two names.
		setStartCountTag(PARKINGINFOLIST);
		setArrayCountTag(PARKING_INFO);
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
