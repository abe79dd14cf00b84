package com.bridedex.walletapp.cardmgr;

/**
 * Events sent from CreditcardChoice to the screen hosting it.
 */
public interface ICreditcardChoiceCallback {

	/**
	 * footerIndex is the list size at the time of the tap.
	 */
	public void cbCreditcardAdd(int footerIndex); //등록 버튼 터치 콜백 처리

	public void cbCreditcardModify(int position); // 변경(수정) 버튼 터치 콜백 처리

	public void cbCreditcardDelete(); //삭제 버튼 터치 콜백 처리

	public void cbCreditcardDragDrop(); //드래드 후 드랍 콜백 처리 (카드리스트 순서 변경 시 콜백 처리)

	public void cbCreditcardChangeMain(); //대표카드 지정 버튼 터치 콜백 처리

}
