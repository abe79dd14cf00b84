/*
 * Describes the voucher-receipt notice exchange: constants fix the transaction code, the command
 * path and the keys voucherNo and createdDate, and getDataResources returns only resultCode and
 * resultMsg. Count and attribute tags are never set here and read as null unless set from outside.
 * getDummyData returns an empty string.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 상품권 취득 알림
 */
public class TagFilterSS028 extends ITagArraySS { // SS028

    public static final int TR_CODE = 128;

    public static final String COMMENT = "상품권 취득 알림";
    public static final String COMMAND = "chk/notiVoucherRecpt";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 1;
    /**
     * Both keys match tag names that SS026's reply lists, voucherNo and createdDate.
     */
    public static final String[] PARAM = { "voucherNo", "createdDate" };


    private String mStartCountTag = null;
    private String mArrayCountTag = null;

    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;

    /**
     * Builds a new two-entry list on each call; no data tags are declared for this reply.
     */
    @Override
    public ArrayList<String> getDataResources() {

        ArrayList<String> tagList = new ArrayList<String>();

        tagList.add("resultCode");
        tagList.add("resultMsg");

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
