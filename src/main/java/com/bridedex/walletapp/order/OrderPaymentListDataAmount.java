/*
 * Holds the totals row of the payment list: item count, list price, discount and amount to pay,
 * all fixed when the row is built.
 */
package com.bridedex.walletapp.order;

public class OrderPaymentListDataAmount extends OrderPaymentListData {
	int totalCnt = 0;
	int totalPluPrice = 0;
	int totalPluDcAmt = 0;
	int totalPluPaymentAmt = 0;
	public OrderPaymentListDataAmount(int totalCnt, int totalPluPrice,
			int totalPluDcAmt, int totalPluPaymentAmt) {
		super();
		type = 2;
		this.totalCnt = totalCnt;
		this.totalPluPrice = totalPluPrice;
		this.totalPluDcAmt = totalPluDcAmt;
		this.totalPluPaymentAmt = totalPluPaymentAmt;
	}
}
