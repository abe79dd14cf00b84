/*
 * Describes the encryption-key exchange: constants fix the transaction code and the command path
 * with no keys. getDataResources returns the two result tags plus modulus and publicExponent.
 * Nothing here sets count or attribute tags, so those getters return null unless set from outside,
 * and getDummyData returns an empty string.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 암호키 받기
 */
public class TagFilterSS027 extends ITagArraySS { // SS027

    public static final int TR_CODE = 127;

    public static final String COMMENT = "암호키 받기";
    public static final String COMMAND = "chk/getEncKey";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 1;
    /**
     * Empty, so this request sends no keys from this class.
     */
    public static final String[] PARAM = { };


    // 공통 응답
    public static final String PUBLIC_EXPONENT = "publicExponent";
    public static final String MODULUS = "modulus";

    /**
     * Not set by getDataResources, so these are null by default.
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
        tagList.add(MODULUS);
        tagList.add(PUBLIC_EXPONENT);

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
