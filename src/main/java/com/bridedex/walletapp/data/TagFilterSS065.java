/*
 * Describes the product management list request, which sends no parameters. getDataResources lists
 * pluCd, pluNm, userId, reviews and createDt, then the manageList and manageInfo tags. As a side
 * effect it records manageList as the start count tag and manageInfo as the array count tag. Until
 * that method has run, both count getters return null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 상품정보관리 조회
 */
public class TagFilterSS065 extends ITagArraySS {

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	public static final int TR_CODE = 165;
	public static final String COMMAND = "chk/rfidPluManage";
	public static final String COMMENT = "상품정보관리 조회";
	public static final int METHOD = 1;
	public static final boolean SAVE_SESSION = false;
	/**
	 * Empty array, so the request sends no named values.
	 */
	public static final String[] PARAM = { };
	
    /**
     * These field names match the ones of the same names in TagFilterSS061, without that class's
     * price, description, image and like fields.
     */
    public static final String PLU_CD = "pluCd";
    public static final String PLU_NM = "pluNm";
    public static final String USER_ID = "userId";
    public static final String REVIEWS = "reviews";
    public static final String CREATE_DT = "createDt";
    public static final String MANAGE_LIST = "manageList";
    public static final String MANAGE_INFO = "manageInfo";

	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> resourceList = new ArrayList<String>();
		resourceList.add("resultCode");
		resourceList.add("resultMsg");
		resourceList.add(PLU_CD);
		resourceList.add(PLU_NM);

		resourceList.add(USER_ID);
		resourceList.add(REVIEWS);
		resourceList.add(CREATE_DT);
		
		resourceList.add(MANAGE_LIST);
		resourceList.add(MANAGE_INFO);
		
		// Repeated calls set the same two names again, overwriting anything a caller set in
		// between.
		setStartCountTag(MANAGE_LIST);
		setArrayCountTag(MANAGE_INFO);
		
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
