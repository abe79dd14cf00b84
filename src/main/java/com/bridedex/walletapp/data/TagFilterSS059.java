/*
 * Describes the request for a store's parking fee table, sent with groupKind and storeNo.
 * getDataResources lists the flat fee fields (first and second pay time and amount, daily maximum
 * amount), then the saleFreeTable and tableRow tags with the saleFreeBase and freeTime fields. As
 * a side effect it records saleFreeTable as the start count tag and tableRow as the array count
 * tag. Call getDataResources before getStartcountTag or getArrayCountTag, because until then both
 * return null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 주차정산 요금 기준표 받기
 */
public class TagFilterSS059 extends ITagArraySS {

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	public static final int TR_CODE = 159;
	public static final String COMMAND = "getParkingFeeCalcTable";
	public static final String COMMENT = "주차정산 요금 기준표 받기";
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	public static final String[] PARAM = { "groupKind", "storeNo" };
	
	/**
	 * GROUP_KIND and STORE_NO hold the same names as the two PARAM entries and are also listed as
	 * response tags.
	 */
	public static final String GROUP_KIND = "groupKind";
	public static final String STORE_NO = "storeNo";
	public static final String FIRST_PAY_TIME = "firstPayTime";
	public static final String FIRST_PAY_AMT = "firstPayAmt";
	public static final String SECOND_PAY_TIME = "secondPayTime";
	public static final String SECOND_PAY_AMT = "secondPayAmt";
	public static final String DAY_MAX_PAY_AMT = "dayMaxPayAmt";
	
	public static final String SALE_FREE_TABLE = "saleFreeTable";
	public static final String TABLE_ROW = "tableRow";
	
	public static final String SALE_FREE_BASE = "saleFreeBase";
	public static final String FREE_TIME = "freeTime";

	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> resourceList = new ArrayList<String>();
		resourceList.add("resultCode");
		resourceList.add("resultMsg");
		resourceList.add(GROUP_KIND);
		resourceList.add(STORE_NO);
		
		resourceList.add(FIRST_PAY_TIME);
		resourceList.add(FIRST_PAY_AMT);
		resourceList.add(SECOND_PAY_TIME);
		resourceList.add(SECOND_PAY_AMT);
		resourceList.add(DAY_MAX_PAY_AMT);
		
		resourceList.add(SALE_FREE_TABLE);
		resourceList.add(TABLE_ROW);
		
		resourceList.add(SALE_FREE_BASE);
		resourceList.add(FREE_TIME);
		
		// The count tags are set here, not when the object is built, so they exist only after this
		// method runs. Each call sets the same two names again, overwriting any value a caller set
		// in between.
		setStartCountTag(SALE_FREE_TABLE);
		setArrayCountTag(TABLE_ROW);
		
		return resourceList;
	}

	@Override
	public String getRootResource() {
		// Returns null, so no root tag is named for this response.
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
	public void setHaveAttributeTag(String TagName) {
		mHaveAttributeTagName = TagName; 
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
		mHaveAttributeName= TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}

	@Override
	public String getDummyData() {
		// Returns an empty string, not null.
		return "";
	}
}
