/*
 * Describes the coupon list request for a tag, sent with tagId, fromIdx and toIdx.
 * getDataResources lists each coupon's store, coupon, date, price, image, category, goods and
 * floor fields, then the couponList and coupon tags. As a side effect it records couponList as the
 * start count tag and coupon as the array count tag, so both count getters return null until that
 * method has run once. getDummyData returns null here, where the other classes in this set return
 * an empty string.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 층별 쿠폰 목록 조회
 */
public class TagFilterSS060 extends ITagArraySS {

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	public static final int TR_CODE = 160;
	public static final String COMMAND = "getTagCouponList";
	public static final String COMMENT = "층별 쿠폰 목록 조회";
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	/**
	 * Three parameter names, sent by name. No check on fromIdx or toIdx is made in this class.
	 */
	public static final String[] PARAM = { "tagId", "fromIdx", "toIdx" };
	
    /**
     * COUPONES is the tag name coupon, paired with couponList when the count tags are set below.
     */
    public static final String COUPONES = "coupon";
    public static final String COUPON_LIST = "couponList";
    public static final String STORE_NO = "storeNo";
    public static final String STORE_NM = "storeNm";
    public static final String COUPON_CD = "couponCd";
    public static final String COUPON_NAME = "couponNm";
    public static final String START_DATE = "startDate";
    public static final String END_DATE = "endDate";
    public static final String SALE_PRICE = "salePrice";
    public static final String THUMBNAIL = "thumbnail";
    public static final String COUPON_IMG = "couponImg";
    public static final String COUPON_INFO = "couponInfo";
    public static final String CATEGORY_CD = "categoryCd";
    public static final String CATEGORY_NM = "categoryNm";
    public static final String GOODS_CD = "goodsCd";
    public static final String GOODS_NM = "goodsNm";
    public static final String FLOOR_CD = "floorCd";
    public static final String FLOOR_NM = "floorNm";

	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> resourceList = new ArrayList<String>();
		resourceList.add("resultCode");
		resourceList.add("resultMsg");
		resourceList.add(STORE_NO);
		resourceList.add(STORE_NM);
		
		resourceList.add(COUPON_CD);
		resourceList.add(COUPON_NAME);
		resourceList.add(START_DATE);
		resourceList.add(END_DATE);
		
		resourceList.add(SALE_PRICE);
		resourceList.add(THUMBNAIL);
		resourceList.add(COUPON_IMG);
		resourceList.add(COUPON_INFO);
		
		resourceList.add(CATEGORY_CD);
		resourceList.add(CATEGORY_NM);
		resourceList.add(GOODS_CD);
		resourceList.add(GOODS_NM);
		
		resourceList.add(FLOOR_CD);
		resourceList.add(FLOOR_NM);
		
		// The two grouping tags come last, after every field tag, and are the same two names
		// passed to the count-tag setters below.
		resourceList.add(COUPON_LIST);
		resourceList.add(COUPONES);
		
		
		// Setting the tags here means that repeated calls reset them to couponList and coupon,
		// overwriting anything a caller set before.
		setStartCountTag(COUPON_LIST);
		setArrayCountTag(COUPONES);
		
		return resourceList;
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
		// Returns null rather than an empty string, so callers of getDummyData must allow for
		// null.
		return null;
	}
}
