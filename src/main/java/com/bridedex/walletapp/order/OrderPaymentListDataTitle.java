/*
 * Holds one text title row for the payment list, as type 0.
 */
package com.bridedex.walletapp.order;

public class OrderPaymentListDataTitle extends OrderPaymentListData {
	
	public String title = "";
	
	public OrderPaymentListDataTitle(String title) {
		super();
		type = 0; 
		this.title = title;
	}

}
