/*
 * Holds one ticket list entry as public fields set by the constructor: product code, title, corner
 * number, date, order number, used flag and pager flag.
 */
package com.bridedex.walletapp.order;

public class OrderWaitingTicketItem {
	
	public boolean isUsed = false;
	public boolean pagerYn = false;
	public String pluCode = "";
	public String title = "";
	public String cornerNo = "";
	public String date = "";
	public int number = 0;   // 번호는 3자리 숫자로 표현.
	
	public OrderWaitingTicketItem(String pCode, String title, String cornerNo, String date, int number, boolean isUsed, boolean pagerYn) {
		this.pluCode = pCode;
		this.isUsed = isUsed;
		this.title = title;
		this.cornerNo = cornerNo;
		this.date = date;
		this.number = number;
		this.pagerYn = pagerYn;
	}
}
