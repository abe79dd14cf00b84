/*
 * Holds the constants for request 152 (command chk/getParkingCpnList, sending only groupKind) and
 * the tag names read from its couponList reply. Each coupon entry gives a code, a name, a free
 * time, start and end dates, and a storeNo and storeNm. getDataResources returns these names and
 * sets couponList and coupon as the start and array count tags, which read as null before that
 * call. The attribute fields change only through their setters.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS052 extends ITagArraySS {

	/*
	<!-- 
	수신 DATA : List 형태. couponList 를 시작 태그, coupon 을 반복 태그로 사용.
	-->
	<ROOT>
		<resultCode/>
		<resultMsg/>

		<couponList>
			<coupon>
				<couponCd/>				<!-- 쿠폰 코드 -->
				<couponNm/>				<!-- 쿠폰 명 -->
				<cpnFreeTime/>				<!-- 쿠폰별 무료 시간 -->
				<startDate/>				<!-- 유효시작일 -->
				<endDate/>					<!-- 유효종료일 -->
				<storeNo/>
				<storeNm/>
			</coupon>
		</couponList>
	</ROOT>
	 */

	public static final int TR_CODE = 152;
	public static final String COMMAND = "chk/getParkingCpnList";
	public static final int METHOD = 0;
	public static final String[] PARAM = {
		"groupKind",
	};
	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "적용가능 주차쿠폰 목록 취득";

	public static final String COUPONLIST = "couponList";
		public static final String COUPON = "coupon";
			public static final String COUPON_CD = "couponCd";
			public static final String COUPON_NM = "couponNm";
			public static final String CPN_FREE_TIME = "cpnFreeTime";
			public static final String START_DATE = "startDate";
			public static final String END_DATE = "endDate";
			/**
			 * These are the same tag names as the store entries of request 148, here nested inside
			 * each coupon.
			 */
			public static final String STORE_NO = "storeNo";
			public static final String STORE_NM = "storeNm";

	private String 	mStartCountTag = null;
	private String 	mArrayCountTag = null;

	private String 		mHaveAttributeTagName = null;
	private String 		mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {

		// Fresh list per call: the two result tags, couponList, coupon, then the seven coupon
		// child tags.
		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		array.add(COUPONLIST);
		array.add(COUPON);
		array.add(COUPON_CD);
		array.add(COUPON_NM);
		array.add(CPN_FREE_TIME);
		array.add(START_DATE);
		array.add(END_DATE);
		array.add(STORE_NO);
		array.add(STORE_NM);

		// Recorded as a side effect; the count-tag getters return these values only after this
		// method has run.
		setStartCountTag(COUPONLIST);
		setArrayCountTag(COUPON);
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
