/*
 * Base item for payment-list rows. type selects the row layout and the subclass the adapter casts
 * to.
 */
package com.bridedex.walletapp.order;

public class OrderPaymentListData {

	public static final int TYPE_TITLE = 0;
	public static final int TYPE_ORDER = 1;
	public static final int TYPE_AMOUNT = 2;
	public static final int TYPE_CARD = 3;
	public static final int TYPE_PARKING = 4;

	public int type;
}
