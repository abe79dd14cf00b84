/*
 * Lets request and response items carry and change their trCode number.
 */
package com.eltevia.core.network.model;

/**
 * 
 * <pre>
 * 요청/응답 아이템의 거래 코드(trCode)
 * </pre>
 */
public interface IItemCode {
	int getTrCode();
	void setTrCode(int trCode);
}
