/*
 * Holds one ordered item row of the payment list: store name, menu name, unit price, discount
 * amount and rate, and count, all set by the constructor.
 */
package com.bridedex.walletapp.order;

public class OrderPaymentListDataOrder extends OrderPaymentListData {
	
	public String storeName; // (매장명)
	public String menuName; // (상품명)
	public int pluPrice; // (상품금액)
	public int pluDcAmt = 0; // (할인금액)
	public int pluDcRate; 
	public int pluCnt;// (개수)
	
	public OrderPaymentListDataOrder(String storeName, String menuName,
			int pluPrice, int pluDcAmt, int pluDcRate, int pluCnt) {
		super();
		type = 1;
		this.storeName = storeName;
		this.menuName = menuName;
		this.pluPrice = pluPrice;
		this.pluDcAmt = pluDcAmt;
		this.pluDcRate = pluDcRate;
		this.pluCnt = pluCnt;
	}
}
