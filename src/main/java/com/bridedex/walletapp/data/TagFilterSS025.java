/*
 * Describes the urgent-notice exchange: constants fix the transaction code, the command name and
 * the keys fromIdx and toIdx, and getDataResources returns twelve reply tags. Each call sets
 * noticeList as the start-count tag and notice as the array-count tag. It also sets notice and no
 * as the attribute tag and attribute name, so all four getters return null before the first call.
 * getDummyData supplies a fixed XML reply with result code 0000, message OK and an empty
 * noticeList.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 긴급 공지 조회
 */
public class TagFilterSS025 extends ITagArraySS { // SS025
    public static final int TR_CODE = 125;

    public static final String COMMENT = "긴급 공지 조회";
    public static final String COMMAND = "urgentNotice";
    public static final boolean SAVE_SESSION = false;
    public static final int METHOD = 0;
    public static final String[] PARAM = { "fromIdx", "toIdx" };

    // 공통 응답
    public static final String NOTICES = "notice";
    public static final String NOTICE_LIST = "noticeList"; // 공지 리스트
    public static final String NOTICE_ID = "noticeId"; // 공지 아이디
    public static final String NOTICE_TITLE = "title"; // 공지제목
    public static final String NOTICE_CONTENTS = "contents"; // 정보
    public static final String NOTICE_OPEN_DATE = "openDate"; //  오픈날짜
    public static final String NOTICE_CLOSE_DATE = "closeDate"; //  종료날짜
    public static final String NOTICE_CREATE_DATE = "createDate"; //  만들어진날짜
    /**
     * NOTICE_ATTRIBUTE holds no, the same text passed as the attribute name below; it is also
     * added to the tag list, next to dataStatus.
     */
    public static final String NOTICE_ATTRIBUTE = "no";
    public static final String NOTICE_STATUS = "dataStatus";

    /**
     * All four fields hold null until getDataResources sets them.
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
        tagList.add(NOTICE_ID);
        tagList.add(NOTICE_TITLE);
        tagList.add(NOTICE_CONTENTS);
        tagList.add(NOTICE_OPEN_DATE);
        tagList.add(NOTICE_CLOSE_DATE);
        tagList.add(NOTICE_CREATE_DATE);
        tagList.add(NOTICE_LIST);
        tagList.add(NOTICES);
        tagList.add(NOTICE_ATTRIBUTE);
        tagList.add(NOTICE_STATUS);

        setStartCountTag(NOTICE_LIST); // CountTag
        setArrayCountTag(NOTICES);
        // The literals notice and no equal NOTICES and NOTICE_ATTRIBUTE; changing those constants
        // alone leaves these two calls unchanged.
        setHaveAttributeTag("notice");
        setHaveAttributeName("no");

        return tagList;
    }

    @Override
    public String getDummyData(){
        // The noticeList wrapper here has no notice children, so the canned reply holds zero
        // entries of the array-count tag.
        return
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
                        "<result>\n" +
                        "<resultCode>0000</resultCode>\n" +
                        "<resultMsg>OK</resultMsg>\n" +
                        "<noticeList>\n" +
                        "</noticeList>\n" +
                        "</result>";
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
