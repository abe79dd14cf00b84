/*
 * Turns broadcasts about failed network requests into user-facing responses. onReceive handles
 * only the error action and hides the loading indicator. It then splits each failure two ways.
 * Transport failures (a nonzero errorCode, or an HTTP status other than 200) get a generic network
 * popup. Replies that arrived with HTTP 200 pass their rtnCode and trCode to errorProcServerSide,
 * which maps each return code to a popup, a state change or a recovery: an expired session is
 * logged in again and its pending requests are resent through the shared NetworkTaskManager, while
 * a duplicate login forces sign-out.
 */
package com.eltevia.core.network;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.controller.NetworkOperator;
import com.bridedex.walletapp.data.ITagArraySS;
import com.bridedex.walletapp.manager.NetworkTaskManager;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.parking.ParkingPositionActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.network.model.RequestItem;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.Microlog;

import java.util.LinkedList;
import java.util.Queue;

import javax.net.ssl.HttpsURLConnection;

public class NetErrorReceiver extends BroadcastReceiver {

	/**
	 * Server return codes, matched against the reply's rtnCode with equalsIgnoreCase in
	 * errorProcServerSide.
	 */
	final public static String ERR_CODE_OK					= "0000";
	final public static String ERR_CODE_UNAUTHORIZED		= "4010";
	final public static String ERR_CODE_NO_DATA          	= "6001";
	final public static String ERR_CODE_NO_MEMBERSHIP		= "6002";
	final public static String ERR_CODE_POINT_SYS		    = "6004";
	final public static String ERR_CODE_UPDATE_FAIL		    = "6005";
	final public static String ERR_CODE_LOGIN_OVERLAP		= "4012";
	
	final public static String ERR_CODE_NOT_VOUCHER_DELETE_NEGATIVE_BALANCE	= "7005";
	final public static String ERR_CODE_NOT_VOUCHER_DELETE_FAIL = "7010";
	
	final public static String ERR_CODE_PARKING_TIME_EXCESS         = "2006";
	
	final public static String ERR_CODE_BALANCE_NOT_ZERO                  		= "7007";
    final public static String ERR_CODE_NOT_VOUCHER_DELETE_BALANCE_ZERO   		= "7007";
	
	final public static int USER_CANCEL_NETWORK = 0;
	final public static int USER_CANCEL_UI      = 1;
	
	/**
	 * Activity given at construction; onReceive falls back to it when
	 * IActivityCommon.mRootActitivty is null, and the duplicate-login dialog is always built on it
	 * and finishes it.
	 */
	private Activity activity = null;
	private NetworkTaskManager mNetTaskMgr = null;
	private NetworkOperator	mNetOperator = null;
	private UserDataManager mUserDataMgr = null;
	
	final public static String ERR_CODE_WRONG_PARAMETER 							= "4001";
	final public static String ERR_CODE_SMART_ORDER_NET_PRINTER                     = "2002";
	final public static String ERR_CODE_SMART_ORDER_SERVICE                         = "2003";
	final public static String ERR_CODE_SMART_ORDER_COMMUNICATION                   = "2001";
	final public static String ERR_CODE_SMART_ORDER_PLU_COUNT_EXCESS                = "2004";
	final public static String ERR_CODE_SMART_ORDER_TIME_EXCESS                     = "2005";
	final public static String ERR_CODE_UNKNOWN                                     = "9999";
	final public static String ERR_CODE_PUSH_WRONG_PARAMETER                        = "9101";
	final public static String ERR_CODE_PUSH_WRONG_FORMAT                           = "9102";
	final public static String ERR_CODE_PUSH_UNKNOWN                                = "9103";
	
	final public static String ERR_CODE_NOT_PARKING_LOCATION_SERVICE				= "8002";
	final public static String ERR_CODE_NOT_FIND_PARKING_CAR						= "8003";
	
	/**
	 * Fetches the shared manager instances once; the user data manager is bound to the application
	 * context rather than to the activity.
	 */
	public NetErrorReceiver(Activity a) {
		activity = a;
		mNetTaskMgr = NetworkTaskManager.getInstance();
		mNetOperator = NetworkOperator.getInstance(a);
		mUserDataMgr = UserDataManager.getInstance(a.getApplicationContext());
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Prefers the registered root activity so popups and server-side handling target the
		// screen on top, using the constructor's activity only when no root is set.
		Activity activity = null;		
		if( IActivityCommon.mRootActitivty != null )
		{
			activity = IActivityCommon.mRootActitivty;
		}
		else
		{
			activity = this.activity;
		}
		
		String action = intent.getAction();
		
		boolean bShowMessageBox = false;
		// Any other action is ignored without touching the loading indicator.
		if( action.equalsIgnoreCase("com.bridedex.walletapp.net.response.error") )
		{
			Bundle bundle = intent.getExtras();
			int errorCode = bundle.getInt("errorCode");
			int errorMsgId = bundle.getInt("errorMsgId");

			// rtnCode is the server's return code string; trCode names the failed transaction, and
			// errorProcServerSide uses it to skip codes 219 and 221.
			String rtnCode = bundle.getString("rtnCode");
			int trCode = bundle.getInt("trCode");
			Logger.infoLogWriter("trCode >>>>>> "+ trCode);
			
			// Hides the loading indicator of the constructor's activity, which may differ from the
			// local activity chosen above.
			IActivityCommon.showLoading(this.activity, false);
			
			// errorCode 0 means a response came back and errorMsgId then holds its HTTP status.
			// For example, errorCode 0 with errorMsgId 200 goes to server-side handling, errorCode
			// 0 with 500 shows the network popup, and any nonzero errorCode shows the popup
			// whatever errorMsgId is.
			if( errorCode == 0 ) {
				if( errorMsgId == HttpsURLConnection.HTTP_OK ) {
					// The HTTP exchange succeeded, so the server returned an error code
					errorProcServerSide(activity, rtnCode, trCode);
				}
				else {
					bShowMessageBox = true;
					Microlog.Error("Http \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4");
				}
			}
			else {
				bShowMessageBox = true;
				Microlog.Error("Network Connection \uc624\ub958\uac00 \ubc1c\uc0dd\ud558\uc600\uc2b5\ub2c8\ub2e4");
			}
			if( bShowMessageBox )
			{
				boolean finish =  false;
				// The popup is told to finish when the group activity is missing or already
				// finishing, since there is then no live container to return to.
				if(ActivityGroupActivity._inst == null || ActivityGroupActivity._inst.isFinishing()){
					finish = true;
				}
				
				// No popup is shown when no activity is available or it is finishing; the original
				// extras bundle is passed through to the popup.
				if(activity != null && !activity.isFinishing()){
					AppUtility.errorShowPopupActivity(context.getApplicationContext(),
												 context.getString(R.string.msg_network_notification), 
												 context.getString(R.string.msg_network_notification_detail1), finish, true, bundle);
				}
			}
			
		}
	}
	
	/**
	 * Dispatches on the server return code. It returns true only from the session-restore branch
	 * and false from every other path, including the skipped trCodes 219 and 221.
	 */
	private boolean errorProcServerSide(final Activity activity, String errCode, int trCode) {
		boolean retValue = false;
		String errorMsg = "";

		IActivityCommon.showLoading(activity, false);
		Logger.infoLogWriter("errorProcServerSide !!!!!!");
		Logger.infoLogWriter("errCode >>>>>> "+ errCode);
		
		// Errors of these transaction codes are not handled here
		if((trCode == 219) || (trCode == 221)){
			return false;
		}
		else if( errCode.equalsIgnoreCase(ERR_CODE_WRONG_PARAMETER) ) {
			// Resets the task manager and then falls through to the generic server-error popup at
			// the end.
			errorMsg = activity.getString(R.string.msg_network_notification_detail2);
			mNetTaskMgr.reset();
		} else if(errCode.equalsIgnoreCase(ERR_CODE_PARKING_TIME_EXCESS)){
			// errorMsg is still empty here, so the log shows only the code.
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
					activity.getString(R.string.msg_login_notify), 
					activity.getString(R.string.msg_server_error_parking_time_excess), false, true, null);
			return false;
			
	    } else if( errCode.equalsIgnoreCase(ERR_CODE_UNAUTHORIZED) ) {
			// Session expired: log in again, then resend the current and queued requests
			String notifyMsg = activity.getString(R.string.msg_network_restore_session1);
			IActivityCommon.showLoading(activity, true);
			// The working task and queued tasks are copied before reset() so the same requests can
			// be queued again afterwards.
			RequestItem nowItem = new RequestItem(mNetTaskMgr.getWorkingTask());
			Queue<RequestItem> addedTask = mNetTaskMgr.getTaskQueue();
			Queue<RequestItem> localTask = new LinkedList<RequestItem>();
			for(RequestItem itm : addedTask) {
				localTask.add(itm);
			}
			mNetTaskMgr.reset();
			// Clears the stored cookies so the re-login request below is sent without the expired
			// session.
			ITagArraySS.COOKIE.clear();
			Toast.makeText(activity, activity.getString(R.string.msg_network_restore_session2), Toast.LENGTH_SHORT).show();
			// Queue order matters: login (trCode 102) first, then the failed request, then the
			// earlier queue in its own order. With working task W and queue A, B, the new queue is
			// 102, W, A, B.
			mNetTaskMgr.addWork(102, mNetOperator.getStartServiceSS002(mUserDataMgr.getUserID(), mUserDataMgr.getUserPassword(), mUserDataMgr.isFirstLogin() ? "Y" : "N", mUserDataMgr.isAutoLogin() ? "Y" : "N"));
			mNetTaskMgr.addWork(nowItem.getTrCode(), nowItem.getRequestMessage());
			for(RequestItem itm : localTask) {
				mNetTaskMgr.addWork(itm.getTrCode(), itm.getRequestMessage());
			}
			// Starts the rebuilt queue; loading stays visible from the showLoading(true) call
			// above.
			mNetTaskMgr.execute();
			return true;
		} else if( errCode.equalsIgnoreCase(ERR_CODE_LOGIN_OVERLAP) ) {
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			// Uses the constructor's activity for resources and as the dialog host, not the
			// parameter.
			final DialogPopup popupDlg = new DialogPopup(this.activity.getResources().getString(R.string.msg_login_notify),	this.activity.getResources().getString(R.string.msg_server_error_login_overlap));
			View.OnClickListener listener = new View.OnClickListener() {
				public void onClick(View v) {
					popupDlg.getDialog().dismiss();

					// Sign-out: drop the cookie, clear the key-stored password unless auto-login
					// is on, clear the password, open the screen for code 148 and finish the
					// current activity.
					mUserDataMgr.setCookie(null);
					if (!mUserDataMgr.isAutoLogin()) {
						mUserDataMgr.setUserPasswordForKey("");
					}
					mUserDataMgr.setUserPassword("");
					NetErrorReceiver.this.activity.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(NetErrorReceiver.this.activity.getApplicationContext(),
							148,
							null));
					NetErrorReceiver.this.activity.finish();					
				}
			};								
			// The cancel path repeats the click path so dismissing the dialog still forces the
			// same sign-out.
			popupDlg.createDialog(this.activity, false, listener, new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					popupDlg.getDialog().dismiss();
					mUserDataMgr.setCookie(null);
					if (!mUserDataMgr.isAutoLogin()) {
						mUserDataMgr.setUserPasswordForKey("");
					}
					mUserDataMgr.setUserPassword("");
					NetErrorReceiver.this.activity.startActivity(AppDefinition.ActivityInfo.getNextActivityIntent(NetErrorReceiver.this.activity.getApplicationContext(),
							148,
							null));
					NetErrorReceiver.this.activity.finish();
				}
			});	
			
			return retValue;
		} else if( errCode.equalsIgnoreCase(ERR_CODE_NO_DATA) ) {
			errorMsg = activity.getString(R.string.msg_network_notification_detail3);
		} else if( errCode.equalsIgnoreCase(ERR_CODE_NO_MEMBERSHIP) ) {
			// Counts failed logins through the user data manager. At 1 to 4 failures the count
			// popup is shown without finishing. When the count reaches 5 or more, the limit popup
			// is shown with finish set. For example, a stored count of 4 becomes 5 and takes the
			// limit branch.
			mUserDataMgr.setmLoginFailureCnt(mUserDataMgr.getmLoginFailureCnt() + 1);
			if(mUserDataMgr.getmLoginFailureCnt() < 5) {
				AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
						activity.getString(R.string.msg_login_notification), 
						activity.getString(R.string.msg_login_error_count, Integer.toString(mUserDataMgr.getmLoginFailureCnt())), false, false, null);
				return retValue;
			}else{
				AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
						activity.getString(R.string.msg_login_notification), 
						activity.getString(R.string.msg_login_error_count_over), true, false,null);
				return retValue;
			}
		} else if( errCode.equalsIgnoreCase(ERR_CODE_UPDATE_FAIL) ) {
			errorMsg = activity.getString(R.string.msg_network_notification_detail5);
		}
		else if( errCode.equalsIgnoreCase(ERR_CODE_POINT_SYS) ) {
			errorMsg = activity.getString(R.string.msg_network_notification_detail4);
		} else if( errCode.equalsIgnoreCase(ERR_CODE_UNKNOWN) ) {
				// These labels and the resource messages in this chain only reach the log at the
				// end; the user always sees the fixed server-error texts.
				errorMsg = "ERR_CODE_UNKNOWN";
		} else if( errCode.equalsIgnoreCase(ERR_CODE_PUSH_WRONG_PARAMETER) ) {
				errorMsg = "ERR_CODE_PUSH_WRONG_PARAMETER";
		} else if( errCode.equalsIgnoreCase(ERR_CODE_PUSH_WRONG_FORMAT) ) {
				errorMsg = "ERR_CODE_PUSH_WRONG_FORMAT";
		} else if( errCode.equalsIgnoreCase(ERR_CODE_PUSH_UNKNOWN) ) {
				errorMsg = "ERR_CODE_PUSH_UNKNOWN";
		} else if(errCode.equalsIgnoreCase(ERR_CODE_SMART_ORDER_NET_PRINTER)){
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
									activity.getString(R.string.msg_login_notify), 
									activity.getString(R.string.msg_server_error_network_printer), false, true, null);
			return retValue;
		} else if(errCode.equalsIgnoreCase(ERR_CODE_SMART_ORDER_SERVICE)){
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
									activity.getString(R.string.msg_login_notify), 
									activity.getString(R.string.msg_server_error_smartorder_service), false, true, null);
			return retValue;
		} else if(errCode.equalsIgnoreCase(ERR_CODE_SMART_ORDER_COMMUNICATION)){
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
									activity.getString(R.string.msg_login_notify), 
									activity.getString(R.string.msg_server_error_smartorder_communication), false, true, null);
			return retValue;
		} else if(errCode.equalsIgnoreCase(ERR_CODE_SMART_ORDER_PLU_COUNT_EXCESS)){
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
									activity.getString(R.string.msg_login_notify), 
									activity.getString(R.string.msg_server_error_smartorder_plu_excess), false, true, null);
			return retValue;
		} else if(errCode.equalsIgnoreCase(ERR_CODE_SMART_ORDER_TIME_EXCESS)){
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
									activity.getString(R.string.msg_login_notify), 
									activity.getString(R.string.msg_server_error_smartorder_time_excess), false, true, null);
			return retValue;
		}else if( errCode.equalsIgnoreCase(ERR_CODE_NOT_PARKING_LOCATION_SERVICE) ) {
			// On the parking position screen the code only switches that screen into its
			// no-position-service state and shows no popup; anywhere else it falls through to the
			// generic popup.
			if(activity instanceof ParkingPositionActivity) {
				((ParkingPositionActivity)activity).setNotPositionService(true);
				return retValue;
			} else {
				errorMsg = "ERR_CODE_NOT_PARKING_LOCATION_SERVICE";
			}
		} 
		else if( errCode.equalsIgnoreCase(ERR_CODE_NOT_VOUCHER_DELETE_NEGATIVE_BALANCE) ) {
			errorMsg = activity.getString(R.string.msg_voucher_delete_negative_balance);
		}
		else if( errCode.equalsIgnoreCase(ERR_CODE_NOT_VOUCHER_DELETE_BALANCE_ZERO) )
		{
			errorMsg = activity.getString(R.string.msg_voucher_delete_balance_zero);
		}
		else if(errCode.equalsIgnoreCase(ERR_CODE_NOT_VOUCHER_DELETE_FAIL)){
			Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
			IActivityCommon.showLoading(activity, false);
			
			AppUtility.errorShowPopupActivity(activity.getApplicationContext(),
									activity.getString(R.string.msg_login_notify), 
									activity.getString(R.string.msg_voucher_delete_fail), false, true, null);
			return retValue;
		}
		else {
			// Any unmatched code, including "0000", ends up here and gets the generic popup.
			errorMsg = "ERR_CODE_UNKNOWN ELSE";
		}
		
		// Common tail for the branches that only set errorMsg: errorMsg goes to the log only, and
		// the popup uses fixed resource strings with finish false.
		Microlog.Error("errorProcServerSide (%s:%s)", errCode, errorMsg);
		IActivityCommon.showLoading(activity, false);
		
		AppUtility.errorShowPopupActivity(activity.getApplicationContext(), 
									 activity.getString(R.string.msg_server_error_notification), 
									 activity.getString(R.string.msg_server_error_detail), false, true, null);
		
		return retValue;
	}

}
