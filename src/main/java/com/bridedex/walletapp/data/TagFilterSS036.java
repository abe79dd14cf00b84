package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * The parameters cornerNo and patternNo share names with tags read by TagFilterSS035. companyCd
 * and storeCd are the same pair that request sends.
 */
public class TagFilterSS036 extends ITagArraySS
{
    public static final int     TR_CODE         = 136;
    public static final int     METHOD          = 0;
    public static final String  COMMAND         = "getMenuList";
    public static final String  COMMENT         = "회사별, 지점별 코너별 메뉴 조회.";
    public static final boolean SAVE_SESSION    = false;
    public static final String[] PARAM          = {"companyCd", "storeCd", "cornerNo", "patternNo"};
    public static final String  MENU_LIST       = "menuList";   // Array of menu obj.
    /**
     * The item tag is "Menu" with a capital M, unlike the lower-case list tag. TagFilterSS037 and
     * TagFilterSS038 use the same spelling, so a change here should match them.
     */
    public static final String  MENU            = "Menu";       // Menu obj
    public static final String  COMPANY_CD      = "companyCd";  // Company Code
    public static final String  COMPANY_NM      = "companyNm";  // Company Name
    public static final String  STORE_CD        = "storeCd";    // Store Code
    public static final String  STORE_NM        = "storeNm";    // Store Name
    public static final String  PATTERN_NO      = "patternNo";  // Pattern No.
    public static final String  CORNER_NO       = "cornerNo";   // Corner No.
    public static final String  KEY_NO          = "keyNo";      // Key No.
    public static final String  CORNER_NM       = "cornerNm";   // Corner Name
    /**
     * cornerPluNm is a tag separate from cornerNm and pluNm, and all three are read.
     */
    public static final String  CORNER_PLU_NM   = "cornerPluNm";  // Corner PLU Name
    /**
     * pluCd and pluPrice carry the same names as request parameters of TagFilterSS037.
     */
    public static final String  PLU_CD          = "pluCd";      // PLU Code
    public static final String  PLU_NM          = "pluNm";      // PLU Name
    public static final String  PLU_PRICE       = "pluPrice";   // PLU Price
    public static final String  SOLD_OUT        = "soldOut";    // Sold Out
    public static final String  MENU_IMAGE      = "menuImage";  // Menu Image file name
    public static final String  MADE_FROM       = "madeFrom";   // Origin country
    public static final String  MENU_DESC       = "menuDesc";   // Menu Description

    private String mStartCountTag       = null;
    private String mArrayCountTag       = null;
    private String mHaveAttributeTagName= null;
    private String mHaveAttributeName   = null;

    /** 응답에서 읽어올 태그 목록 */
    @Override
    public ArrayList<String> getDataResources()
    {
        // Twenty tags: the result pair, the list and item tags, and sixteen field tags. Every
        // constant declared above is registered, so a new tag needs both a constant and an add
        // call here.
        ArrayList<String> arr = new ArrayList<>();

        arr.add("resultCode");      // Request Result Code
        arr.add("resultMsg");       // Request Result Message
        arr.add(MENU_LIST);         // Array of menu
        arr.add(MENU);              // Menu
        arr.add(COMPANY_CD);        // Company Code
        arr.add(COMPANY_NM);        // Company Name
        arr.add(STORE_CD);          // Store Code
        arr.add(STORE_NM);          // Store Name
        arr.add(PATTERN_NO);        // Pattern No.
        arr.add(CORNER_NO);         // Corner No.
        arr.add(KEY_NO);            // Key No.
        arr.add(CORNER_NM);         // Corner Name
        arr.add(CORNER_PLU_NM);     // Corner PLU Name
        arr.add(PLU_CD);            // PLU Code
        arr.add(PLU_NM);            // PLU Name
        arr.add(PLU_PRICE);         // PLU Price
        arr.add(SOLD_OUT);          // Sold Out
        arr.add(MENU_IMAGE);        // Menu Image
        arr.add(MADE_FROM);         // Origin country
        arr.add(MENU_DESC);         // Menu Description

        // Start and array tags are set only here, so their getters return null before the first
        // getDataResources call.
        setStartCountTag(MENU_LIST);
        setArrayCountTag(MENU);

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
