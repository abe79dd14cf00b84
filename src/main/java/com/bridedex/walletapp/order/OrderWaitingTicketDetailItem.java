/*
 * Holds one menu row of a ticket detail as text: product code, name, unit price and count, the
 * last two parsed as integers when the row is drawn.
 */
package com.bridedex.walletapp.order;

public class OrderWaitingTicketDetailItem {
	
	// 상품 코드
	public String pluCode = "";  
	public String pluName = "";  
	public String pluPrice = ""; 
	public String pluCnt = "";   
	
	public OrderWaitingTicketDetailItem(String pluCode, String pluName, String pluPrice, String pluCnt) {
		this.pluCode = pluCode;
		this.pluName = pluName;
		this.pluPrice = pluPrice;
		this.pluCnt = pluCnt;
	}
}
