/*
 * Holds a parking payment row: the car number in four string parts, plus stay time, free time, an
 * extra note and the amount, all kept as text.
 */
package com.bridedex.walletapp.order;

public class OrderPaymentListDataParking extends OrderPaymentListData {

	public String carNo1 = "";
	public String carNo2 = "";
	public String carNo3 = "";
	public String carNo4 = "";
	public String stayTime = ""; 
	public String freeTime = ""; 
	public String etc = ""; 
	public String payAmt = ""; 
	
	public OrderPaymentListDataParking(String carNo1, String carNo2,
			String carNo3, String carNo4, String stayTime, String freeTime,
			String etc, String payAmt) {
		super();
		type = 4;
		this.carNo1 = carNo1;
		this.carNo2 = carNo2;
		this.carNo3 = carNo3;
		this.carNo4 = carNo4;
		this.stayTime = stayTime;
		this.freeTime = freeTime;
		this.etc = etc;
		this.payAmt = payAmt;
	}
}
