/*
 * Describes the special-coupon list exchange for a member: constants fix the transaction code, the
 * command name and the keys groupKind and memberNo, and getDataResources returns the reply tags.
 * The list matches SS021's coupon fields with issueDate added, nineteen entries in all, and ends
 * with the couponList wrapper and the coupon element. Each call also sets couponList as the
 * start-count tag and coupon as the array-count tag. Until the first call the count getters return
 * null, and the attribute getters return null unless they are set from outside.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS022 extends ITagArraySS { // SS022
    public static final int TR_CODE = 122;

    public static final String COMMENT = "내쿠폰(스페셜 쿠폰) 목록조회";
    public static final String COMMAND = "getSpecialCpnList";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 0;
    /**
     * Unlike SS021, this request names no store, floor or index range; it is keyed by groupKind
     * and memberNo only.
     */
    public static final String[] PARAM = { "groupKind", "memberNo" };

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
    /**
     * The one response field this class has that SS021 lacks; it is listed after the category
     * tags.
     */
    public static final String ISSUE_DATE = "issueDate"; // 발급일자
    public static final String SALE_PRICE = "salePrice"; // 판매금액
    public static final String COUPON_IMG = "couponImg"; // 쿠폰이미지
    public static final String THUMBNAIL = "thumbnail"; // 상품이미지
    public static final String CATEGORY_CD = "categoryCd"; // 카테고리코드
    public static final String CATEGORY_NM = "categoryNm"; // 카테고리명
    public static final String COUPON_INFO = "couponInfo";

    private String mStartCountTag = null;
    private String mArrayCountTag = null;

    /**
     * Never assigned by getDataResources here, so both read as null by default.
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
        tagList.add(ISSUE_DATE);
        tagList.add(GOODS_CD);
        tagList.add(GOODS_NM);
        tagList.add(COUPON_LIST);
        tagList.add(COUPONES);


        // Runs on every getDataResources call, so the stored tags track the latest call; a later
        // direct call to these setters still overrides them.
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
