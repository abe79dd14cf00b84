/*
 * Runs membership and applet operations through three secure-element components, Perso, Royalty
 * and NfcAuth, which all share one connection listener. A caller gets the singleton with
 * getInstance, then calls doWork with a callback and an OPERATION_ code. The listener counts
 * component reports down from three. When all three have reported, it posts success or failure to
 * mServiceConnectHandler. On success the handler waits 300 ms and then runs the applet check, the
 * membership issue or the membership delete. Each request finishes asynchronously: onResultAPI
 * routes the result by its API type to the applet callback or the membership callback kept in
 * fields.
 */
package com.bridedex.walletapp.usim;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.Perso;
import com.cysanix.smarttouch.sem.nfc.NfcAuth;
import com.cysanix.smarttouch.sem.std.Royalty;
import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.common.STIllegarPartnerPermissionException;
import com.cysanix.smarttouch.sem.tools.dao.MembershipIssueData;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.cysanix.smarttouch.sem.tools.dao.mtouch.MobileTouchMembership;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.Microlog;

@SuppressLint("HandlerLeak")
public class MembershipService {
	/**
	 * Singleton created lazily; the context from the first getInstance call is kept in _context,
	 * and contexts passed in later calls are ignored.
	 */
	private static MembershipService _this = null;
	private static Context _context = null;
	private UserDataManager mUserDataMgr = null;
	/**
	 * Written by doWork and read by the handler once binding succeeds; OPERATION_NONE schedules
	 * nothing.
	 */
	private int mOperation = OPERATION_NONE;
	/**
	 * Message codes for mServiceConnectHandler: 1 and 2 carry the binding result, and 3 to 5 start
	 * the delayed work.
	 */
	private static final int MSG_SERVICE_BIND_SUCCESS     = 1;
	private static final int MSG_SERVICE_BIND_FAILURE     = 2;
	private static final int MSG_SERVICE_MEMBERSHIP_ISSUE = 3;
	private static final int MSG_SERVICE_MEMBERSHIP_DELETE = 4;
	private static final int MSG_SERVICE_APPLET_CHECK = 5;
	/**
	 * "1E" is the hex form of BRIDEDEX_RECORD_ID_INT (30); change both together.
	 */
	private static final String BRIDEDEX_RECORD_ID_STR  = "1E";
	private static final int BRIDEDEX_RECORD_ID_INT = 30;
	public static final int OPERATION_NONE = 0x0000;
	public static final int OPERATION_ISSUE = 0x0001;
	public static final int OPERATION_DEL = 0x0002;
	public static final int OPERATION_APPLET = 0x0003;
	
	private Perso mObjPerso = null;
	private Royalty mObjMembership = null;
	private NfcAuth mObjNfcAuth = null;
	
	/**
	 * Number of components still to report in the current round; it counts down from 3 and is
	 * reset to 3 when it reaches zero.
	 */
	private int mConnectedServiceCnt = 3;
	private boolean mIsConnectedService = false; // 실제 Service와 connect한 필요한 작업들이 모두 끝났는지 여부
	private boolean mIsConnectedPerso = false; // perso만 연견된 상태
	private boolean mIsConnectedMembership = false; // membership 만 연결된 상태
	
	/**
	 * Set only by issueMembership and deleteMembership; the handler passes it back in and
	 * onResultAPI reports to it.
	 */
	private IMembershipCallback mMembershipCallback;
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Set by doWork; receives applet install results, install checks, NFC checks and binding
	 * failures.
	 */
	private IMTouchAppletCallback mTouchAppletCallback;

	/**
	 * Private, so getInstance is the only way to get an instance.
	 */
	private MembershipService(Context context) {
		_context = context;
        mUserDataMgr = UserDataManager.getInstance(_context);
	}
	
	/**
	 * Creates the instance under the class lock on the first call; every later call returns that
	 * same instance, whatever context it is given.
	 */
	public static MembershipService getInstance(Context context) {
		if (_this == null) {
			synchronized(MembershipService.class) {
				if (_this == null) {
					_this = new MembershipService(context);
				}
			}
		}
		
		return _this;
	}
	
	/**
	 * 일을 시작한다.
	 * 
	 * @param callback 애플릿 처리 결과 콜백
	 * @param operation 서비스 연결 후 수행할 작업
	 */
	public void doWork(IMTouchAppletCallback callback, int operation) {
		// The callback and operation are replaced on every call, even when all three components
		// already exist.
		mTouchAppletCallback = callback;
		mOperation = operation;
		// Each component is obtained and initialized only once, and each is registered with the
		// same connection listener whose reports decide whether mOperation runs.
		if (mObjPerso == null) {
			mObjPerso = Perso.getInstance(_context);
			mObjPerso.initialize("YOUR_DEPLOYMENT_KEY", "YOUR_CLIENT_ID", connection);
		}
		
		if (mObjMembership == null) {
			mObjMembership = Royalty.getInstance(_context);
			mObjMembership.initialize("YOUR_DEPLOYMENT_KEY", "YOUR_CLIENT_ID", connection);
		}
		
		if (mObjNfcAuth == null) {
			mObjNfcAuth = NfcAuth.getInstance(_context);
			mObjNfcAuth.initialize("YOUR_DEPLOYMENT_KEY", "YOUR_CLIENT_ID", connection);
		}
	}
	
	/**
	 * 서비스를 종료한다.
	 */
	public void onStopService() {
		// Finalizes each component that was created; the fields keep their references, so a later
		// doWork does not initialize them again.
		if(null != mObjPerso){
			mObjPerso.finalize();
		}
		if(null != mObjMembership) {
			mObjMembership.finalize();
		}
		if(null != mObjNfcAuth) {
			mObjNfcAuth.finalize();
		}
	}
	
    protected void showMessage(String message) {
		// Shows an error dialog with a fixed title and the given message; its listener only
		// dismisses the dialog.
		final DialogPopup popupDlg = new DialogPopup("멤버십 오류 안내", message);
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupDlg.getDialog().dismiss();
			}
		};
		popupDlg.createDialog2Button(IActivityCommon.mRootActitivty, false, null, listener);
    }
    
    /**
	 * 멤버십을 발급한다.
	 */
	public void issueMembership(IMembershipCallback callback) {
		// Issues only when Perso reports state 50; otherwise the callback fails at once with a
		// null number. The real result arrives later in onResultAPI.
		mMembershipCallback = callback;
		
		if(mObjPerso.getState() == 50) {
			
			String membership = mUserDataMgr.getMembershipNumber();
			
			// The stored membership number gets an eleven-character suffix and is padded with F to
			// 40 characters, so a 16-digit number gives 27 characters plus 13 F. Data of 40
			// characters or more is neither padded nor cut.
			String trackData = membership + "D000" + "0000" + "000";
			int trackDataLength = trackData.length();
			
			// 트랙 데이터를 40자리까지 F로 채운다
			for(int ii = 40; ii > trackDataLength; ii --) {
				trackData += "F";
			}
			
            MembershipIssueData membershipIssueData = new MembershipIssueData();
		    membershipIssueData.setFsercode(BRIDEDEX_RECORD_ID_STR);
		    membershipIssueData.setPtcode(BRIDEDEX_RECORD_ID_STR);
		    membershipIssueData.setTrackinfo(trackData);

            mObjMembership.requestIssueRoyalty( membershipIssueData );
		} else {	
			 mMembershipCallback.completeMembershipIssue(false, null);
		}
    }
	
	/**
	 * 발급한 멤버십 정보를 가져온다
	 * @return Membership
	 */
	public String getNfcUsimMembership() {
		
		// Reads the record for id 30 synchronously and returns null if Royalty was never
		// initialized, if no record exists, or if either caught exception is thrown.
		String membership = null;
		
		if(mObjMembership == null) {
			return membership;
		}
		
		MobileTouchMembership mobileMembership = null;
		try {
			mobileMembership = mObjMembership.getRoyaltyByPartner( (byte) BRIDEDEX_RECORD_ID_INT );
			if(mobileMembership != null) {
				membership = mobileMembership.getMemNumber();
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
			membership = null;
		} catch (STIllegarPartnerPermissionException e) {
			e.printStackTrace();
			membership = null;
		}
		
		return membership;
	}
	
	public boolean isAiveMembershipService() {
		// True only when Perso exists and reports state 50, which is the same condition that issue
		// and delete require.
		boolean isAive = true;
		
		if(mObjPerso == null) {
			isAive = false;
		} else if(mObjPerso.getState() != 50) {
			isAive = false;
		}
		
		return isAive;
	}
	
	/**
	 * 멤버십을 삭제한다.
	 */
	public void deleteMembership(IMembershipCallback callback) {
		// Fails at once unless Perso is in state 50; otherwise it requests deletion of record 30,
		// and the result comes back through onResultAPI.
		mMembershipCallback = callback;
		
		if(mObjPerso.getState() != 50) {
			Microlog.Error("멤버십 삭제을 할수 없는 상황 실패...mObjPerso..");
			mMembershipCallback.completeMembershipDelete(false);
		} else {
			mObjMembership.requestDeleteRoyalty( (byte) BRIDEDEX_RECORD_ID_INT );
		}
	}
	
	/**
	 * NFC Usim 등록 체크
	 */
	public void startNfcUsimCheck() {
		 // The answer returns as NFC_AUTH_AUTH_NFC_YN in onResultAPI and is passed to
		 // completeCheckNfcUsim.
		 mObjNfcAuth.authNfcYn();
	}
	
	/**
	 * 모바일 터치 설치
	 * 
	 */
	public void installMoileTouchApplet(){
		// Shows progress, requests the install and reports state 1 right away; onResultAPI later
		// hides the progress and reports 2 on success or 3 on failure.
		IActivityCommon.mRootActitivty.showAppletProgress(true);
		mObjPerso.requestIssueApplet("D4100000114B54100001010001", 
				"2.03");
		
		mTouchAppletCallback.smartcardCallbackState(1);
	}
	
	private void checkAppletInstalled() {
		// Uses the same applet id as install and delete; onResultAPI reads the returned status.
		mObjPerso.getFirstPersoStatus("D4100000114B54100001010001");
	}
	
	/**
	 * 모바일 터치 삭제
	 * 
	 */
	public void deleteAppletInstalled(){
		// Does nothing until doWork has created Perso; the outcome is shown only as a toast.
		if(mObjPerso != null) {
			mObjPerso.requestDeleteApplet("D4100000114B54100001010001",
					"2.03");
		}
	}
	
	/** 서비스 연결 핸들러 */
	private Handler mServiceConnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	if(msg.what == MSG_SERVICE_BIND_SUCCESS) // 필요한 서비스 모두 연결 되었을.
        	{
				mIsConnectedService = true;
        		// 진입점
        		if(_context!=null) IActivityCommon.mRootActitivty.showAppletProgress(false);
				if (mOperation == OPERATION_APPLET) {
					// The chosen operation is posted 300 ms after the progress indicator is
					// hidden.
					mServiceConnectHandler.sendEmptyMessageDelayed(MSG_SERVICE_APPLET_CHECK, 300);
				} else if (mOperation == OPERATION_DEL) {
					mServiceConnectHandler.sendEmptyMessageDelayed(MSG_SERVICE_MEMBERSHIP_DELETE, 300);
				} else if (mOperation == OPERATION_ISSUE) {
					mServiceConnectHandler.sendEmptyMessageDelayed(MSG_SERVICE_MEMBERSHIP_ISSUE, 300);
				}
        	}
        	else if(msg.what == MSG_SERVICE_BIND_FAILURE) { // 서비스 연결 모두 실패.
        		mIsConnectedService = false;
           		if(_context!=null) IActivityCommon.mRootActitivty.showAppletProgress(false);
				
				// A binding failure goes only to the applet callback; the membership callback
				// hears nothing.
				mTouchAppletCallback.errorSmartCardService(true);
        		
        	} else if(msg.what == MSG_SERVICE_MEMBERSHIP_ISSUE) {
        		// Re-enters issue with the stored membership callback, so an earlier
        		// issueMembership or deleteMembership call must have set it.
        		issueMembership(mMembershipCallback);
        	} else if(msg.what == MSG_SERVICE_MEMBERSHIP_DELETE) {
        		deleteMembership(mMembershipCallback);
			} else if(msg.what == MSG_SERVICE_APPLET_CHECK) {
				checkAppletInstalled();
			}
        }
	};
	
	/** 서비스 연결 */
	private SEManagerConnection connection = new SEManagerConnection(){
				
		@Override
		public void onServiceConnected(String compId) {
			/* 서비스 연결 적정성 검사 되었음. */
			
			if(compId.equals("APPLET_PERSO")) {
				// Each known component id counts once per report; Perso marks itself ready only
				// when it is in state 50, and Royalty follows the same rule below.
				mConnectedServiceCnt --;
				if(mObjPerso.getState() == 50) {
					mIsConnectedPerso = true;
				}
			}
			if(compId.equals("STD_RYT")) {
				mConnectedServiceCnt --;
				if(mObjMembership.getState() == 50) {
					mIsConnectedMembership = true;
				}
			}
			if(compId.equals("NFC_AUTH")) {
				// NFC_AUTH counts toward the round, but its state is read and discarded, so it
				// never affects the outcome.
				mConnectedServiceCnt --;
				mObjNfcAuth.getState();
			}
			
			// Once all three have reported, the counter resets for the next round. Success is
			// posted only if Perso and Royalty are both ready and no earlier round has succeeded.
			// Any other case posts failure, for example Perso ready but Royalty not.
			if(mConnectedServiceCnt == 0) {
				mConnectedServiceCnt = 3; // 초기화
				
				if(mIsConnectedMembership == true && mIsConnectedPerso == true &&
						mIsConnectedService != true) {
					/* 연결 성공 */
					mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_BIND_SUCCESS);
				} else {
					/* 연결 실패 */
					mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_BIND_FAILURE);
				}
			}
		}

		@Override
		public void onServiceDisconnected(String compId, int errorCode) {
			
			if(compId.equals("APPLET_PERSO") && (errorCode != 0 || errorCode != 50)) {
				mConnectedServiceCnt --;
			}
			if(compId.equals("STD_RYT") && (errorCode != 0 || errorCode != 50)) {
				mConnectedServiceCnt --;
			}
			if(compId.equals("NFC_AUTH") && (errorCode != 0 || errorCode != 50)) {
				mConnectedServiceCnt --;
			}
			
			// Disconnects feed the same countdown as connects, and the ready flags are never
			// cleared, so a round mixing both is judged on the flags set so far.
			if(mConnectedServiceCnt == 0) {
				mConnectedServiceCnt = 3; // 초기화
				
				if(mIsConnectedMembership == true && mIsConnectedPerso == true &&
						mIsConnectedService != true) {
					/* 연결 성공 */
					mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_BIND_SUCCESS);
				} else {
					/* 연결 실패 */
					mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_BIND_FAILURE);
				}
			}
		}

		@Override
		public void onDispatchAPI(SEMDispatchData dispatch) {
			// Do Nothing.
		}

		@Override
		public void onResultAPI(SEMResultData result) {
			// Progress is hidden for every result type before the result is routed.
			if(_context!=null) IActivityCommon.mRootActitivty.showAppletProgress(false);

			
			APIResultCode resultCode = result.getResultCode();
			APITypeCode apiTypeCode = result.getType();
			
			// Dispatches on the API type; each branch maps SUCCESS to true and any other result
			// code to false on the matching callback.
			if(APITypeCode.STD_RYT_REQUEST_ISSUE_ROYALTY.equals(apiTypeCode)) {
				if(APIResultCode.SUCCESS.equals(resultCode)) {
					
		            // On success the number is read from user data again, not from the result.
		            mMembershipCallback.completeMembershipIssue(true, mUserDataMgr.getMembershipNumber());
					
				} else {
					mMembershipCallback.completeMembershipIssue(false, null);
				}
			} else if(APITypeCode.STD_RYT_REQUEST_DELETE_ROYALTY.equals(apiTypeCode)) {
				if(APIResultCode.SUCCESS.equals(resultCode)) {
					mMembershipCallback.completeMembershipDelete(true);
				} else {
					mMembershipCallback.completeMembershipDelete(false);
				}
			} else if(APITypeCode.APPLET_PERSO_REQUEST_ISSUE_APPLET.equals(apiTypeCode)) {
				if(APIResultCode.SUCCESS.equals(resultCode)) {
					// 설치 완료
					ApplicationManager.getInstance().setQueryMobileTouchApplet("1");
					mTouchAppletCallback.smartcardCallbackState(2);
					mTouchAppletCallback.completeAppletInstalled(true);
				}else {
					mTouchAppletCallback.smartcardCallbackState(3);
					mTouchAppletCallback.completeAppletInstalled(false);
				}
			}
			else if(APITypeCode.APPLET_PERSO_GET_FIRST_PERSO_STATUS.equals(apiTypeCode)) {
				if(APIResultCode.SUCCESS.equals(resultCode)) {
					// The data is cast to String; only NONE and DELETED mean not installed, and
					// any other status means installed.
					String strPersoStatus = (String) result.getData();
					
					if(strPersoStatus.equals("NONE") ||
							strPersoStatus.equals("DELETED")) {
						mTouchAppletCallback.completeCheckAppletInstalled(false);
					} else {
						mTouchAppletCallback.completeCheckAppletInstalled(true);
					}
				}else {
					mTouchAppletCallback.completeCheckAppletInstalled(false);
				}
			}
			else if(APITypeCode.APPLET_PERSO_REQUEST_DELETE_APPLET.equals(apiTypeCode)) {
				if(APIResultCode.SUCCESS.equals(resultCode)) {
					// Applet deletion has no callback; its result appears only as a toast on the
					// stored context.
					Toast.makeText(_context, "APPLET 삭제 성공", Toast.LENGTH_LONG).show();
				} 
				else {
					Toast.makeText(_context, "APPLET 삭제 실패", Toast.LENGTH_LONG).show();
				}
			}
			else if(APITypeCode.NFC_AUTH_AUTH_NFC_YN.equals(apiTypeCode)) {
				if(APIResultCode.SUCCESS.equals(resultCode)) {
					// The data is unboxed from Boolean, so the check reports true only for a
					// successful call that returns true.
					boolean bResult = (Boolean) (result.getData());
					if(bResult){
						mTouchAppletCallback.completeCheckNfcUsim(true);
					} else {
						mTouchAppletCallback.completeCheckNfcUsim(false);
					}
				} else {
					mTouchAppletCallback.completeCheckNfcUsim(false);
				}
			}
		}
	};
	
	/**
	 * Returns the callbacks currently stored, which are null until doWork or an issue or delete
	 * call has set them.
	 */
	public IMTouchAppletCallback getTouchAppletCallback() {
		return mTouchAppletCallback;
	}
	
	public IMembershipCallback getMembershipCallback() {
		return mMembershipCallback;
	}

}
