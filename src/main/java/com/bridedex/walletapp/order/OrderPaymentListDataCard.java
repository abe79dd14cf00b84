/*
 * Holds the card chosen for payment, with lump-sum or installment choice, installment months,
 * password and amount to pay; initPamentData puts the last four back to their starting values.
 */
package com.bridedex.walletapp.order;

public class OrderPaymentListDataCard extends OrderPaymentListData {

	public String cardName = ""; //  카드명
	public int cardIndex = 0;//  카드인덱스
	public boolean isLumpSum = true; //  일시불/할부
	public int installmentPlanMonth = -1;// 할부개월
	public String password = ""; // 비밀번호
	public int totalPluPaymentAmt = 0;//  결제예정금액

	public OrderPaymentListDataCard() {
		type = 3;
	}
	
	public void initPamentData() {
		isLumpSum = true;
		installmentPlanMonth = -1;
		password = "";
		totalPluPaymentAmt = 0;
	}
}
