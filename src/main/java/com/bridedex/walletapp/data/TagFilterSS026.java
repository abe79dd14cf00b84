/*
 * Describes the voucher-creation exchange: constants fix the transaction code and the command
 * path, and PARAM is empty. getDataResources returns the two result tags plus voucherNo,
 * voucherPinNo and createdDate. No array or attribute tags are set here, so those getters return
 * null unless a caller sets them, and getDummyData returns an empty string rather than null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 상품권 생성하기
 */
public class TagFilterSS026 extends ITagArraySS { // SS026

    public static final int TR_CODE = 126;

    public static final String COMMENT = "상품권 생성하기";
    public static final String COMMAND = "chk/getVoucher";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 1;
    /**
     * An empty array, so the request carries no keys from this class.
     */
    public static final String[] PARAM = { };


    // 공통 응답
    public static final String VOUCHER_NO = "voucherNo"; // 상품권번호
    public static final String VOUCHER_PIN_NO = "voucherPinNo"; // PIN NO
    public static final String CREATED_DATE = "createdDate"; // 생성날짜

    /**
     * No method in this class assigns these fields; they are null unless set from outside.
     */
    private String mStartCountTag = null;
    private String mArrayCountTag = null;

    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;

    @Override
    public ArrayList<String> getDataResources() {

        ArrayList<String> tagList = new ArrayList<String>();

        tagList.add("resultCode");
        tagList.add("resultMsg");

        // 응답
        tagList.add(VOUCHER_NO);
        tagList.add(VOUCHER_PIN_NO);
        tagList.add(CREATED_DATE);

        return tagList;
    }

    @Override
    public String getDummyData(){

        return "";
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
