/*
 * Describes one server exchange for the store list: constants give the transaction code, the
 * command path and the key names, and getDataResources returns the tag names to pick out of the
 * reply. Calling getDataResources also records storeList as the start-count tag and store as the
 * array-count tag. Until it has run at least once, getStartcountTag and getArrayCountTag return
 * null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 점포 목록 조회
 */
public class TagFilterSS019 extends ITagArraySS { // SS019
    public static final int TR_CODE = 119;

    public static final String COMMENT = "점포목록조회";
    public static final String COMMAND = "chk/getStoreList";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 0;
    /**
     * One key, groupKind; the same key also opens the PARAM of the favourite-store save in SS024.
     */
    public static final String[] PARAM = { "groupKind" };

    // 공통 응답
    public static final String STORES = "store";
    public static final String STORE_NO = "storeNo"; // 점포번호
    public static final String STORE_NM = "storeNm"; // 점포명
    public static final String MY_FAVORITE_FLG = "myFavoriteFlg";
    public static final String STORE_LIST = "storeList";

    /**
     * Both stay null until getDataResources calls the setters below, and any later direct setter
     * call overwrites them.
     */
    private String mStartCountTag = null;
    private String mArrayCountTag = null;

    /**
     * getDataResources here never sets these two, so they hold null unless an outside caller sets
     * them.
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
        tagList.add(MY_FAVORITE_FLG);
        tagList.add(STORE_LIST);
        tagList.add(STORES);

        setStartCountTag(STORE_LIST);
        setArrayCountTag(STORES);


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
