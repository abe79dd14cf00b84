/*
 * Handles three custom broadcast actions, each of which calls SWalletApplication.appInit. Each
 * then queues numbered network works on the shared mNetTaskMgr and runs the queue with execute. A
 * pager request may first queue a login from the loginID and loginPw extras, followed by work 146
 * using the membership number, today's date and the company and store codes. A pager confirmation
 * queues work 147 with the order and corner numbers, and an order-list request queues work 139
 * with only the company and store codes.
 */
package com.bridedex.walletapp.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bridedex.walletapp.SWalletApplication;
import com.eltevia.core.utility.DateUtility;
import com.eltevia.core.utility.Microlog;

/**************************************************
 * 설명
 * 주문 관련 브로드케스트 리시버
 *
 **************************************************/
public class OrderPagerReceiver extends BroadcastReceiver {

	/**
	 * Senders must use these exact action strings; any other action is ignored by onReceive.
	 */
	public static String ACTION_REQUEST_PAGER	 	= "com.bridedex.wallet.requestpager";
	public static String ACTION_CONFIRM_PAGER	 	= "com.bridedex.wallet.confirmpager";
	public static String ACTION_REQUEST_ORDERLIST	= "com.bridedex.wallet.orderlist";
	
	/**
	 * action list
	 * ACTION_REQUEST_PAGER
	 * 	loginID : 		$(EditText)
	 * 	loginPw : 		$(EditText)
	 * 	companyCd : 	StoreEntity.getCompanyCode()
	 * 	storeCd : 		StoreEntity.getStoreCode()
	 * 	
	 * ACTION_CONFIRM_PAGER
	 * 	companyCd : 	StoreEntity.getCompanyCode()
	 * 	storeCd : 		StoreEntity.getStoreCode()
	 * 	confirmOrderNo:	
	 * 	confirmCornerNo:
	 * ACTION_REQUEST_ORDERLIST
	 * 	companyCd : 	StoreEntity.getCompanyCode()
	 * 	storeCd : 		StoreEntity.getStoreCode()
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		Microlog.Debug("SWalletReceiver::onReceive >> action : %s", intent.getAction());
		
		if (intent.getAction().equals(ACTION_REQUEST_PAGER)) {
			// Called in every branch before the static managers on SWalletApplication are used.
			SWalletApplication.appInit();
			
			// login
			if (intent.getStringExtra("loginID")!=null && intent.getStringExtra("loginPw")!=null) {
				// The auto-login flag from mUserDataMgr is sent as "Y" or "N".
				SWalletApplication.mNetTaskMgr.addWork(102, SWalletApplication.mNetOperator.getStartServiceSS002(
						intent.getStringExtra("loginID"),
						intent.getStringExtra("loginPw"), 
						"N", 
						(SWalletApplication.mUserDataMgr.isAutoLogin()?"Y":"N")));
			}
			
			SWalletApplication.mNetTaskMgr.addWork(146, SWalletApplication.mNetOperator.getStartServiceSS046(
					true,
					SWalletApplication.mUserDataMgr.getMembershipNumber(),
					DateUtility.getNowDateTime("yyyyMMdd"), 
					"",
					intent.getStringExtra("companyCd"),
					intent.getStringExtra("storeCd")));
			
			// execute is called only after all works are added, so the queued works run as one
			// batch.
			SWalletApplication.mNetTaskMgr.execute();
		} else if (intent.getAction().equals(ACTION_CONFIRM_PAGER)) {
			SWalletApplication.appInit();
			
			SWalletApplication.mNetTaskMgr.addWork(147, SWalletApplication.mNetOperator.getStartServiceSS047(
					SWalletApplication.mUserDataMgr.getMembershipNumber(), 
					DateUtility.getNowDateTime("yyyyMMdd"), 
					intent.getStringExtra("confirmOrderNo"), 
					intent.getStringExtra("companyCd"), 
					intent.getStringExtra("storeCd"), 
					intent.getStringExtra("confirmCornerNo")));
			
			SWalletApplication.mNetTaskMgr.execute();
		} else if (intent.getAction().equals(ACTION_REQUEST_ORDERLIST)) {
			SWalletApplication.appInit();
			SWalletApplication.mNetTaskMgr.addWork(139, SWalletApplication.mNetOperator.getStartServiceSS039(
					intent.getStringExtra("companyCd"),
					intent.getStringExtra("storeCd")));
			
			SWalletApplication.mNetTaskMgr.execute();
		}
	}
}
