package com.bridedex.walletapp.database.coupon;

import java.util.Map;

/**
 * 쿠폰 DB객체 선언
 */
public class CouponDbData {
    private Map<String, String> mCouponData;

    /**
     * 생성자
     *
     * @param vData 쿠폰 데이터
     */
    public CouponDbData(Map<String, String> vData) {
        // Keeps the caller's map itself, not a copy, so later changes to it show through
        // getCouponData.
        mCouponData = vData;
    }

    /**
     * 쿠폰 정보 반환
     *
     * @return 쿠폰 데이터
     */
    public Map<String, String> getCouponData() {
        return mCouponData;
    }
}
