package com.bridedex.walletapp.database.creditcard;

import java.util.Map;

/**
 * Creditcard db data 객체 선언
 */
public class CreditcardDbData {

    private Map<String, String> mCreditcardData;

    public CreditcardDbData(Map<String, String> vData)
    {
        // Keeps the given map itself, not a copy. A null map is returned as null.
        mCreditcardData = vData;
    }

    /**
     * 카드 정보 반환
     * @return 카드 데이터
     */
    public Map<String, String> getCreditcardData()
    {
        return mCreditcardData;
    }
}
