/*
 * Describes the menu-confirmation call: its command path, its request parameter names and the
 * response tags to read. getDataResources returns the tag list and, while building it, records
 * menuList as the start tag and Menu as the repeating record tag. The start and array getters
 * therefore return null until getDataResources has been called once. The attribute tag and name
 * stay null unless a caller sets them.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS037 extends ITagArraySS
{
    public static final int TR_CODE         = 137;
    public static final int METHOD          = 1;
    public static final String COMMAND      = "chk/confirmMenu";
    public static final String COMMENT      = "메뉴 확정";
    public static final boolean SAVE_SESSION= false;
    /**
     * Names of the request parameters; the last three, pluCd, pluPrice and pluCnt, share their
     * names with response tags declared below.
     */
    public static final String[] PARAM      = {"companyCd", "storeCd", "terminalType", "pointCardNo", "orderStartTime", "cardNo", "pluCd", "pluPrice", "pluCnt"};

    public static final String MENU_LIST            = "menuList";
    public static final String MENU                 = "Menu";
    public static final String STATUS               = "status";
    public static final String POS_NO               = "posNo";
    public static final String TRAN_NO              = "tranNo";
    public static final String CASHIER_NO           = "cashierNo";
    public static final String ORDER_NO             = "orderNo";
    public static final String CLUB_NM              = "clubNm";
    public static final String COUPON_APPLY_YN      = "couponApplyYn";
    public static final String APPLY_INF            = "applyInf";
    public static final String CUSTOMER_GRADE       = "customerGrade";
    public static final String CUSTOMER_TYPE        = "customerType";
    public static final String AVAILABLE_POINT      = "availablePoint";
    public static final String PLU_CD               = "pluCd";
    public static final String PLU_PRICE            = "pluPrice";
    public static final String PLU_CNT              = "pluCnt";
    /**
     * The two PLU_DISCOUNT_ constants name the tags discountAmt and discountRate, without the plu
     * prefix their constant names carry.
     */
    public static final String PLU_DISCOUNT_AMT     = "discountAmt";
    public static final String PLU_DISCOUNT_RATE    = "discountRate";
    public static final String PLU_STATUS           = "pluStatus";

    /**
     * All four are null until set; getDataResources fills the first two, and nothing in this class
     * fills the last two.
     */
    private String mStartCountTag = null;
    private String mArrayCountTag = null;
    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;

    /** 응답에서 읽어올 태그 목록 */
    @Override
    public ArrayList<String> getDataResources()
    {
        // A new list is built on every call, so a caller may change the returned list without
        // affecting later calls.
        ArrayList<String> arr = new ArrayList<>();

        arr.add("resultCode");
        arr.add("resultMsg");
        arr.add(STATUS);
        arr.add(POS_NO);
        arr.add(TRAN_NO);
        arr.add(CASHIER_NO);
        arr.add(ORDER_NO);
        arr.add(CLUB_NM);
        arr.add(COUPON_APPLY_YN);
        arr.add(APPLY_INF);
        arr.add(CUSTOMER_GRADE);
        arr.add(CUSTOMER_TYPE);
        arr.add(AVAILABLE_POINT);
        // menuList and Menu appear in the tag list as well as being set as the start and array
        // tags below.
        arr.add(MENU_LIST);
        arr.add(MENU);
        arr.add(PLU_CD);
        arr.add(PLU_PRICE);
        arr.add(PLU_DISCOUNT_AMT);
        arr.add(PLU_DISCOUNT_RATE);
        arr.add(PLU_CNT);
        arr.add(PLU_STATUS);

        // Each call sets both tags to the same fixed values, so repeated calls leave the state
        // unchanged.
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
