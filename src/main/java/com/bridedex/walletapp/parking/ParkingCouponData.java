/*
 * Holds one parking coupon: its code, name, free time, validity start and end, and the store it
 * belongs to. Every field is a string set once in the constructor and exposed only through a
 * getter. It is Serializable so that lists of it can travel as an intent extra, which is how
 * ParkingCouponActivity receives them.
 */
package com.bridedex.walletapp.parking;

import java.io.Serializable;

/**
 * 주차쿠폰 정보
 * 
 */
public class ParkingCouponData implements Serializable {
	/*-- Serializable --*/
	private static final long serialVersionUID = -6526912779171223842L;
	
	private String couponCd;			//쿠폰코드
	private String couponNm;			//쿠폰명
	private String cpnFreeTime;   //시간
	private String startDate;			//시작일
	private String endDate;			//종료일
	private String storeNo;			//가맹점코드
	private String storeNm;			//가맹점명
	
	public ParkingCouponData(String couponCd,
			String couponNm, String cpnFreeTime,
			String startDate, String endDate, String storeNo, String storeNm) {
		this.couponCd = couponCd;
		this.couponNm = couponNm;
		this.cpnFreeTime = cpnFreeTime;
		this.startDate = startDate;
		this.endDate = endDate;
		this.storeNo = storeNo;
		this.storeNm = storeNm;
	}
	
	public String getCouponCd() {
		return couponCd;
	}

	public String getCouponNm() {
		return couponNm;
	}

	public String getCpnFreeTime() {
		return cpnFreeTime;
	}

	public String getStartDate() {
		return startDate;
	}

	public String getEndDate() {
		return endDate;
	}

	/**
	 * ParkingCouponActivity groups coupons by comparing this value with equals.
	 */
	public String getStoreNo() {
		return storeNo;
	}
	
	public String getStoreNm() {
		return storeNm;
	}
}
