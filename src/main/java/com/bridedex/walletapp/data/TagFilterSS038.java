/*
 * Describes the order and payment call: its command path, its request parameter names and the
 * response tags to read, including an error code and message and a menu list. getDataResources
 * both returns the tag list and sets menuList as the start tag and Menu as the record tag. Those
 * two getters are therefore null before its first call.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS038 extends ITagArraySS
{
    public static final int TR_CODE         = 138;
    public static final int METHOD          = 1;
    public static final String COMMAND      = "chk/orderMenu";
    public static final String COMMENT      = "주문 (결제 요청)";
    public static final boolean SAVE_SESSION= false;
    /**
     * Request parameter names covering order identifiers, payment amounts, card and point details,
     * and per-item PLU fields with their discount amount and rate.
     */
    public static final String[] PARAM      = {"companyCd", "storeCd", "posNo", "tranNo", "cashierNo",
                                "orderNo", "terminalType", "orderStartTime", "paymentType", "cardNo",
                                "pointCardNo", "totalAmt", "cardApplyAmt", "pointApplyAmt",
                                "totalDiscountAmt", "installmentCnt", "cardPassword", "cardRfInfo",
                                "pointPassword", "couponApplyYn", "applyInf", "customerGrade", "customerType",
                                "pluCd", "pluPrice", "pluCnt", "discountAmt", "discountRate"};
    /**
     * The error tags come right after resultCode and resultMsg in getDataResources.
     */
    public static final String ERROR_CD     = "errorCd";
    public static final String ERROR_MSG    = "errorMsg";
    public static final String MENU_LIST    = "menuList";
    public static final String MENU         = "Menu";
    public static final String ORDER_NO     = "orderNo";
    public static final String CORNER_NM    = "cornerNm";
    public static final String PLU_CD       = "pluCd";
    public static final String ORDER_MSG    = "orderMsg";
    public static final String PRINT_FLG    = "printFlg";

    private String mStartCountTag = null;
    private String mArrayCountTag = null;
    private String mHaveAttributeTagName = null;
    private String mHaveAttributeName = null;

    /** 응답에서 읽어올 태그 목록 */
    @Override
    public ArrayList<String> getDataResources()
    {
        // A fresh list per call holding eleven tag names; the list does not mark which of them
        // belong inside a Menu record.
        ArrayList<String> arr = new ArrayList<>();

        arr.add("resultCode");
        arr.add("resultMsg");
        arr.add(ERROR_CD);
        arr.add(ERROR_MSG);
        arr.add(MENU_LIST);
        arr.add(MENU);
        arr.add(ORDER_NO);
        arr.add(CORNER_NM);
        arr.add(PLU_CD);
        arr.add(ORDER_MSG);
        arr.add(PRINT_FLG);

        // Setting these here ties the array configuration to this method, and repeated calls set
        // the same values.
        setStartCountTag(MENU_LIST);
        setArrayCountTag(MENU);

        return arr;
    }

    /**
     * The root resource is null, as in the other filters shown.
     */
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

    /**
     * Returns null unless setHaveAttributeName was called; this class never calls it.
     */
    @Override
    public String getHaveAttributeName() { return mHaveAttributeName; }

    /** 개발자가 테스트 데이터를 직접 오버라이드 하여 구현할 때 */
    @Override
    public String getDummyData() { return ""; }
}
