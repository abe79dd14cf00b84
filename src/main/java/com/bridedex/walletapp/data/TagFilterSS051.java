/*
 * Holds the constants for request 151 (command chk/getParkingFeeInfo) and the tag names read from
 * its payList reply. Each repeated payDetail entry carries the car number parts, position, several
 * time values, two flags, a note, the amount and a display type. getDataResources returns all of
 * these and records payList and payDetail as the start and array count tags; those getters give
 * null until it has run. Request 153 reads a smaller set from the same payList/payDetail layout.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS051 extends ITagArraySS {

	/*
	<!-- 
	수신 DATA : List 형태. payList 를 시작 태그, payDetail 을 반복 태그로 사용.
	-->
	<ROOT>
		<resultCode/>
		<resultMsg/>
		
		<payList>
			<payDetail>
				<carNo1/>
				<carNo2/>
				<carNo3/>
				<carNo4/>
				<parkingPosition/>		<!-- 주차 위치 -->
				<enterTime/>			<!-- 입차 시간 -->
				<payTime/>				<!-- 정산 시간 -->
				<stayTime/>				<!-- 체류시간 -->
				<freeTime/>				<!-- 무료시간 -->
				<dmCpnFreeTime/>		<!-- DM 쿠폰 무료시간 -->
				<walletSvcUseFlg/>		<!-- 월렛 서비스 사용 여부 -->
				<partnerCarFlg/>		<!-- 제휴 차량 여부 -->
				<etc/>					<!-- 기타 참조 문구 -->
				<payAmt/>				<!-- 정산금 -->
				<displayType/>			<!-- 표시 타입 -->
			</payDetail>
		</payList>
	</ROOT>
	 */
	
	public static final int TR_CODE = 151;
	public static final String COMMAND = "chk/getParkingFeeInfo";
	public static final int METHOD = 1;
	/**
	 * Three parameters: groupKind, storeNo and carNoList. The cars go in one parameter for the
	 * whole list, not as separate number parts as in request 153.
	 */
	public static final String[] PARAM = {
		"groupKind",
		"storeNo", 		//주차장 코드번호
		"carNoList", 	//차량번호 목록
	};
	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "주차비 정산 정보 취득";

	public static final String PAYLIST = "payList";
		public static final String PAY_DETAIL = "payDetail";
			public static final String CAR_NO_1 = "carNo1";
			public static final String CAR_NO_2 = "carNo2";
			public static final String CAR_NO_3 = "carNo3";
			public static final String CAR_NO_4 = "carNo4";
			public static final String PARKING_POSITION = "parkingPosition";
			public static final String ENTER_TIME = "enterTime";
			public static final String PAY_TIME = "payTime";
			public static final String STAY_TIME = "stayTime";
			public static final String FREE_TIME = "freeTime";
			public static final String DM_CPN_FREE_TIME = "dmCpnFreeTime";
			public static final String WALLET_SVC_USE_FLG = "walletSvcUseFlg";
			public static final String PARTNER_CAR_FLG = "partnerCarFlg";
			public static final String ETC = "etc";
			public static final String PAY_AMT = "payAmt";
			public static final String DISPLAY_TYPE = "displayType";
		
	private String 	mStartCountTag = null;
	private String 	mArrayCountTag = null;
	
	private String 		mHaveAttributeTagName = null;
	private String 		mHaveAttributeName = null;
	
	@Override
	public ArrayList<String> getDataResources() {

		// New list per call; the fifteen payDetail child tags follow payList and payDetail in the
		// order the constants are declared, nineteen names in all.
		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		array.add(PAYLIST);
		array.add(PAY_DETAIL);
		array.add(CAR_NO_1);
		array.add(CAR_NO_2);
		array.add(CAR_NO_3);
		array.add(CAR_NO_4);
		array.add(PARKING_POSITION);
		array.add(ENTER_TIME);
		array.add(PAY_TIME);
		array.add(STAY_TIME);
		array.add(FREE_TIME);
		array.add(DM_CPN_FREE_TIME);
		array.add(WALLET_SVC_USE_FLG);
		array.add(PARTNER_CAR_FLG);
		array.add(ETC);
		array.add(PAY_AMT);
		array.add(DISPLAY_TYPE);

		// The count tags are set only here, so a new child tag added above needs no change to
		// these two lines.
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
