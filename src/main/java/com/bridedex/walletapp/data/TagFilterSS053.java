/*
 * Holds the constants for request 153 (command chk/reGetParkingFeeInfo) and the tag names read
 * from its reply. The reply reuses the payList/payDetail layout of request 151, with a smaller set
 * of children plus a cpnCd tag. getDataResources returns the names and sets payList and payDetail
 * as the start and array count tags, which are null until it runs.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS053 extends ITagArraySS {

	public static final int TR_CODE = 153;
	public static final String COMMAND = "chk/reGetParkingFeeInfo";
	public static final int METHOD = 1;
	/**
	 * Eleven parameters, sent in this order. Unlike request 151, the car is given as four separate
	 * number parts, followed by the time values and the coupon's code and free time.
	 */
	public static final String[] PARAM = {
		"groupKind",
		"storeNo", 		//주차장 코드번호
		"carNo1",
		"carNo2",
		"carNo3",
		"carNo4",
		"enterTime",	//입차 시간
		"payTime",		//정산 시간
		"freeTime",		//무료시간
		"cpnCd",		//주차쿠폰 코드
		"cpnFreeTime"	//주차쿠폰 무료시간
	};

	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "주차쿠폰 선택 시, 정산 정보 재취득";

	public static final String PAYLIST = "payList";
		public static final String PAY_DETAIL = "payDetail";
			public static final String CAR_NO_1 = "carNo1";
			public static final String CAR_NO_2 = "carNo2";
			public static final String CAR_NO_3 = "carNo3";
			public static final String CAR_NO_4 = "carNo4";
			public static final String ENTER_TIME = "enterTime";
			public static final String PAY_TIME = "payTime";
			public static final String FREE_TIME = "freeTime";
			/**
			 * cpnCd is read back, while cpnFreeTime, although sent, is not among the tags read
			 * from the reply.
			 */
			public static final String CPN_CD = "cpnCd";
			public static final String ETC = "etc";
			public static final String PAY_AMT = "payAmt";

	private String 	mStartCountTag = null;
	private String 	mArrayCountTag = null;

	private String 		mHaveAttributeTagName = null;
	private String 		mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {

		// New list per call: the two result tags, payList, payDetail and ten child tags, fourteen
		// names in all.
		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		array.add(PAYLIST);
		array.add(PAY_DETAIL);
		array.add(CAR_NO_1);
		array.add(CAR_NO_2);
		array.add(CAR_NO_3);
		array.add(CAR_NO_4);
		array.add(ENTER_TIME);
		array.add(PAY_TIME);
		array.add(FREE_TIME);
		array.add(CPN_CD);
		array.add(ETC);
		array.add(PAY_AMT);

		// Sets the tags that the count getters return afterwards.
		setStartCountTag(PAYLIST);
		setArrayCountTag(PAY_DETAIL);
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
