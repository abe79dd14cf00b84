package com.bridedex.walletapp.model;

/**
 * 카드 공통 정의
 */
public interface ICard {
	/**
	 * 포인트카드 바코드 형식별 예시 번호 (CODE_128, CODE_39, EAN_13, 바코드 없음 순서)
	 */
	public static final String[] DefaultBarcodeString = {"1234567890123456", "1234567890", "8801234567893", ""};
}
