package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * Shares METHOD 0 and a command without the "chk/" prefix with TagFilterSS036. The voucher and
 * order requests use 1 and "chk/".
 */
public class TagFilterSS035 extends ITagArraySS
{
    public static final int TR_CODE         = 135;
    public static final int METHOD          = 0;
    public static final String COMMAND      = "getCornerList";
    public static final String COMMENT      = "회사별,지점별 코너 조회";
    public static final boolean SAVE_SESSION= false;

    /* Request parameters */
    public static final String[] PARAM      = {"companyCd", "storeCd"};

    /**
     * cornerNo and patternNo are also the names of request parameters of TagFilterSS036, which
     * sends them alongside the same companyCd and storeCd.
     */
    public static final String CORNERLIST   = "cornerList"; // Array
    public static final String CORNER       = "corner";     // Corner Obj
    public static final String CORNER_NO    = "cornerNo";   // Corner No
    public static final String CORNER_NM    = "cornerNm";   // Corner Name
    public static final String CORNER_IMG   = "cornerImg";  // Corner Image
    public static final String PATTERN_NO   = "patternNo";  // Pattern No

    private String mStartCountTag       = null;
    private String mArrayCountTag       = null;
    private String mHaveAttributeTagName= null;
    private String mHaveAttributeName   = null;

    /** 응답에서 읽어올 태그 목록 */
    @Override
    public ArrayList<String> getDataResources()
    {
        // cornerList and corner are registered as tags here in addition to being set as start and
        // array tags below.
        ArrayList<String> arr = new ArrayList<String>();
        arr.add("resultCode");      // Request Result Code
        arr.add("resultMsg");       // Request Result Message
        arr.add(CORNERLIST);        // Corner List Tag
        arr.add(CORNER);            // Corner Tag
        arr.add(CORNER_NO);         // Corner No.
        arr.add(CORNER_NM);         // Corner Name
        arr.add(CORNER_IMG);        // Corner Image File
        arr.add(PATTERN_NO);        // Pattern No.

        // Getters for these two tags return null until this method has run once.
        setStartCountTag(CORNERLIST);
        setArrayCountTag(CORNER);

        return arr;
    }

    @Override
    public String getRootResource() { return null; }

    /** 배열의 시작 TAG 를 지정하여 다수의 레코드 처리의 경우에 처리 */
    @Override
    public void setStartCountTag(String TagName)
    {
        this.mStartCountTag = TagName;
    }
    @Override
    public String getStartcountTag() { return mStartCountTag; }

    /** 배열의 집합 */
    @Override
    public void setArrayCountTag(String TagName)
    {
        this.mArrayCountTag = TagName;
    }
    @Override
    public String getArrayCountTag() { return mArrayCountTag; }

    /** 배열 중에 특정 속성을 가진 tag 를 식별할 때 tag 지정 */
    @Override
    public void setHaveAttributeTag(String TagName)
    {
        this.mHaveAttributeTagName = TagName;
    }
    @Override
    public String getHaveAttributeTag() { return mHaveAttributeTagName; }

    /** 배열 중에 특정 속성을 가진 tag 를 식별할 때 속성 명 지정 */
    @Override
    public void setHaveAttributeName(String TagName)
    {
        this.mHaveAttributeName = TagName;
    }

    @Override
    public String getHaveAttributeName() { return mHaveAttributeName; }

    /** 개발자가 테스트 데이터를 직접 오버라이드 하여 구현할 때 */
    @Override
    public String getDummyData() { return ""; }
}
