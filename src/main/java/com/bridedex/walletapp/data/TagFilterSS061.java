/*
 * Describes the product lookup by pluCd together with its reviews. getDataResources lists the
 * product fields (code, name, price, description, image, like count and like flag), the review
 * fields (userId, reviews, createDt) and the reviewsList and reviewsInfo tags. As a side effect it
 * records reviewsList as the start count tag and reviewsInfo as the array count tag. The count
 * getters return null until that method has run once.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 상품정보 조회
 */
public class TagFilterSS061 extends ITagArraySS {

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	public static final int TR_CODE = 161;
	public static final String COMMAND = "chk/rfidPluInfo";
	public static final String COMMENT = "상품정보 조회";
	public static final int METHOD = 1;
	public static final boolean SAVE_SESSION = false;
	/**
	 * The single parameter has the same name that PLU_CD gives to the response tag.
	 */
	public static final String[] PARAM = { 	"pluCd" };
	
    public static final String PLU_CD = "pluCd";
    public static final String PLU_NM = "pluNm";
    public static final String PLU_PRICE = "pluPrice";
    public static final String PLU_DESC = "pluDesc";
    public static final String PLU_IMG = "pluImg";
    public static final String LIKE_CNT = "likeCnt";
    public static final String LIKE_YN = "likeYn";
    public static final String USER_ID = "userId";
    public static final String REVIEWS = "reviews";
    public static final String CREATE_DT = "createDt";
    public static final String REVIEWS_LIST = "reviewsList";
    public static final String REVIEWS_INFO = "reviewsInfo";

	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> resourceList = new ArrayList<String>();
		resourceList.add("resultCode");
		resourceList.add("resultMsg");
		resourceList.add(PLU_CD);
		resourceList.add(PLU_NM);
		
		resourceList.add(PLU_PRICE);
		resourceList.add(PLU_DESC);
		resourceList.add(PLU_IMG);
		resourceList.add(LIKE_CNT);
		
		resourceList.add(LIKE_YN);
		resourceList.add(USER_ID);
		resourceList.add(REVIEWS);
		resourceList.add(CREATE_DT);
		
		resourceList.add(REVIEWS_LIST);
		resourceList.add(REVIEWS_INFO);
		
		// Repeated calls set these two fields to the same names again, overwriting anything a
		// caller set in between.
		setStartCountTag(REVIEWS_LIST);
		setArrayCountTag(REVIEWS_INFO);
		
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
