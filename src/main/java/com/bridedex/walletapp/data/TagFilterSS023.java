/*
 * Describes the single-coupon detail exchange: constants fix the transaction code, the command
 * name and four keys. getDataResources returns twelve entries: the two result tags, the coupon
 * element, then nine coupon fields. This class keeps no state, because every setter ignores its
 * argument and every getter for count and attribute tags returns null, whatever was set before.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 쿠폰 상세 조회
 */
public class TagFilterSS023 extends ITagArraySS { // SS023
    public static final int TR_CODE = 123;

    public static final String COMMENT = "쿠폰 상세 조회";
    public static final String COMMAND = "getCoupon";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 0;
    /**
     * The keys storeNo, couponCd, startDate and endDate match tag names that SS021's reply lists.
     */
    public static final String[] PARAM = { "storeNo", "couponCd", "startDate", "endDate" };

    // 공통 응답
    public static final String STORE_NO = "storeNo";
    public static final String STORE_NM = "storeNm"; // 매장명
    public static final String COUPON = "coupon";
    public static final String COUPON_CD = "couponCd"; // 쿠폰코드
    public static final String COUPON_NAME = "couponNm"; // 쿠폰이름
    public static final String START_DATE = "startDate"; // 쿠폰시작일자
    public static final String END_DATE = "endDate"; // 쿠폰종료일자
    public static final String SALE_PRICE = "salePrice"; // 판매금액

    public static final String COUPON_IMG = "couponImg"; // 쿠폰이미지
    public static final String COUPON_INFO = "couponInfo";

    @Override
    public ArrayList<String> getDataResources() {

        ArrayList<String> tagList = new ArrayList<String>();

        tagList.add("resultCode");
        tagList.add("resultMsg");

        // 응답
        tagList.add(COUPON);
        tagList.add(STORE_NO);
        tagList.add(STORE_NM);
        tagList.add(COUPON_CD);
        tagList.add(COUPON_NAME);
        tagList.add(START_DATE);
        tagList.add(END_DATE);
        tagList.add(SALE_PRICE);
        tagList.add(COUPON_IMG);
        tagList.add(COUPON_INFO);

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


    // 단건 응답이므로 반복 태그 정보는 저장하지 않는다
    @Override
    public void setStartCountTag(String TagName) {
    }

    @Override
    public String getStartcountTag() {

        // Returns null even after setStartCountTag, since that setter discards its argument; the
        // other three getters below behave the same way.
        return null;
    }

    @Override
    public void setArrayCountTag(String TagName) {
    }

    @Override
    public String getArrayCountTag() {
        return null;
    }

    @Override
    public void setHaveAttributeTag(String TagName) {
    }

    @Override
    public String getHaveAttributeTag() {
        return null;
    }

    @Override
    public void setHaveAttributeName(String TagName) {
    }

    @Override
    public String getHaveAttributeName() {
        return null;
    }
}
