/*
 * Describes the coupon-list exchange filtered by store, floor and category: constants fix the
 * transaction code, the command name and five keys, and getDataResources returns the tags to read
 * from the reply. That list has eighteen entries: the two result tags, fourteen coupon fields,
 * then the couponList wrapper and the coupon element. Each call returns a new list and sets
 * couponList as the start-count tag and coupon as the array-count tag, which the getters then
 * report. Before the first call they report null, and the two attribute fields are left to outside
 * callers.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 층별 쿠폰 목록 조회
 */
public class TagFilterSS021 extends ITagArraySS { // SS021
    public static final int TR_CODE = 121;

    public static final String COMMENT = "층별 쿠폰 목록 조회";
    public static final String COMMAND = "getCouponList";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 0;
    /**
     * Besides the storeNo and floorCd keys used by SS020, it carries categoryCd, a tag that
     * SS020's reply lists, plus the keys fromIdx and toIdx.
     */
    public static final String[] PARAM = { "storeNo", "floorCd", "categoryCd", "fromIdx", "toIdx" };

    // 공통 응답
    public static final String STORE_NO = "storeNo";
    public static final String STORE_NM = "storeNm"; // 매장명
    public static final String COUPONES = "coupon";
    public static final String COUPON_LIST = "couponList";
    public static final String COUPON_CD = "couponCd"; // 쿠폰코드
    public static final String COUPON_NAME = "couponNm"; // 쿠폰이름
    public static final String START_DATE = "startDate"; // 쿠폰시작일자
    public static final String GOODS_CD = "goodsCd"; // 상품코드
    public static final String GOODS_NM = "goodsNm"; // 상품명
    public static final String END_DATE = "endDate"; // 쿠폰종료일자
    public static final String SALE_PRICE = "salePrice"; // 판매금액
    public static final String COUPON_IMG = "couponImg"; // 쿠폰이미지
    public static final String THUMBNAIL = "thumbnail"; // 상품이미지
    public static final String CATEGORY_CD = "categoryCd"; // 카테고리코드
    public static final String CATEGORY_NM = "categoryNm"; // 카테고리명
    public static final String COUPON_INFO = "couponInfo";

    /**
     * Both are null until getDataResources runs; each later call sets them again to the same two
     * values.
     */
    private String mStartCountTag = null;
    private String mArrayCountTag = null;

    /**
     * Left null by this class; only an outside call to the setters fills them.
     */
    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;

    @Override
    public ArrayList<String> getDataResources() {

        ArrayList<String> tagList = new ArrayList<String>();

        tagList.add("resultCode");
        tagList.add("resultMsg");

        // 응답
        tagList.add(STORE_NO);
        tagList.add(STORE_NM);
        tagList.add(COUPON_CD);
        tagList.add(COUPON_NAME);
        tagList.add(START_DATE);
        tagList.add(END_DATE);
        tagList.add(SALE_PRICE);
        tagList.add(THUMBNAIL);
        tagList.add(COUPON_IMG);
        tagList.add(COUPON_INFO);
        tagList.add(CATEGORY_CD);
        tagList.add(CATEGORY_NM);
        tagList.add(GOODS_CD);
        tagList.add(GOODS_NM);
        // The wrapper and element tags go into the returned list as well as into the count setters
        // below, so the list alone names every tag this filter declares for the reply.
        tagList.add(COUPON_LIST);
        tagList.add(COUPONES);


        setStartCountTag(COUPON_LIST); // CountTag
        setArrayCountTag(COUPONES);


        return tagList;
    }

    @Override
    public String getDummyData(){

        return null;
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
        mHaveAttributeName = TagName;
    }

    @Override
    public String getHaveAttributeName() {
        return mHaveAttributeName;
    }
}
