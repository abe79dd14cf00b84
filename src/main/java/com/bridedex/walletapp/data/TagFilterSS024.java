/*
 * Describes the save-favourite-store exchange: constants fix the transaction code, the command
 * path and the keys groupKind and storeNo, and getDataResources returns only resultCode and
 * resultMsg. No call in this class sets the count or attribute tags. All four getters therefore
 * return null unless a caller sets them first.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 사용자 즐겨 찾기 저장하기
 */
public class TagFilterSS024 extends ITagArraySS { // SS024

    public static final int TR_CODE = 124;

    public static final String COMMENT = "사용자즐겨찾기점포저장";
    public static final String COMMAND = "chk/saveFavoriteStore";
    public static final boolean SAVE_SESSION = false;
    /**
     * METHOD is 1 here, while the list and detail lookups in SS019 to SS023 use 0.
     */
    public static final int METHOD = 1;
    public static final String[] PARAM = { "groupKind", "storeNo" };


    private String mStartCountTag = null;
    private String mArrayCountTag = null;

    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;

    /**
     * Returns a fresh list holding only the two result tags; no data tags are declared for this
     * reply.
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
