package com.bridedex.walletapp.cardmgr.pointcard;

/**
 * Called by PointcardHistorys when the list is scrolled to its end while unlocked.
 */
public interface IHistoryMoreCallback{
	/**
	 * 포인트카드 내역 추가 조회 요청
	 * */
	void getMorePointHistory();
}
