/*
 * Describes the coupon-category list exchange for one floor: constants give the transaction code,
 * the command name and the keys storeNo and floorCd, and getDataResources lists the reply tags to
 * read. Each call builds a fresh list. As a side effect it sets categoryList as the start-count
 * tag and category as the array-count tag, so the count getters return null before the first call.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 층별 쿠폰 카테고리목록 조회
 */
public class TagFilterSS020 extends ITagArraySS { // SS020
    public static final int TR_CODE = 120;

    public static final String COMMENT = "층별 쿠폰 카테고리목록 조회";
    public static final String COMMAND = "getCouponCtgrList";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 0;
    public static final String[] PARAM = { "storeNo", "floorCd" };

    // 공통 응답
    public static final String CATEGORY_CD = "categoryCd";
    public static final String CATEGORY_NM = "categoryNm";
    public static final String CATEGORY_IMG = "categoryImg";
    public static final String COUPON_COUNT = "couponeCount";
    /**
     * CATEGORIS holds category, the repeated element name, and CATEGORY_LIST holds its wrapper;
     * both are added last to the list and are also passed to the count setters in
     * getDataResources.
     */
    public static final String CATEGORIS = "category";
    public static final String CATEGORY_LIST = "categoryList";

    private String mStartCountTag = null;
    private String mArrayCountTag = null;

    /**
     * Never set by getDataResources, so these stay null unless a caller sets them.
     */
    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;

    @Override
    public ArrayList<String> getDataResources() {

        ArrayList<String> tagList = new ArrayList<String>();

        tagList.add("resultCode");
        tagList.add("resultMsg");

        // 응답
        tagList.add(CATEGORY_CD);
        tagList.add(CATEGORY_NM);
        tagList.add(CATEGORY_IMG);
        tagList.add(COUPON_COUNT);
        tagList.add(CATEGORY_LIST);
        tagList.add(CATEGORIS);

        // The count tags are set here rather than in a constructor, so they reflect the latest
        // getDataResources call and are null before it.
        setStartCountTag(CATEGORY_LIST);
        setArrayCountTag(CATEGORIS);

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
