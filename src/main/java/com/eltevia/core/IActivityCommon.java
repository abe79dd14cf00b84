/*
 * Base activity for the app's screens. AppInit fills static fields once with process-wide managers
 * and the smartcard and membership services. Each instance registers two receivers in onCreate and
 * unregisters them in onDestroy: one passes network responses to handlingSequence, the other
 * passes password results to handlingPasswordReturn. onResume and onNewIntent record the current
 * screen in mRootActitivty, which the static helpers and the two nested callback singletons use to
 * show dialogs. Static helpers show or hide the loading screen, queue network work and end the
 * app, and parseReceipt1St turns a checked NFC payload into a stored receipt and opens the receipt
 * screen.
 */
package com.eltevia.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.AppDefinition;
import com.bridedex.walletapp.LoadingActivity;
import com.bridedex.walletapp.Manifest;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.SWalletApplication;
import com.bridedex.walletapp.controller.NetworkOperator;
import com.bridedex.walletapp.database.ReceiptDatabaseController;
import com.bridedex.walletapp.manager.CardItemManager;
import com.bridedex.walletapp.manager.DynamicLayoutManager;
import com.bridedex.walletapp.manager.NetworkTaskManager;
import com.bridedex.walletapp.manager.UserDataManager;
import com.bridedex.walletapp.usim.IMTouchAppletCallback;
import com.bridedex.walletapp.usim.ISmartcardIOCallback;
import com.bridedex.walletapp.usim.MembershipService;
import com.bridedex.walletapp.usim.SmartcardIOService;
import com.bridedex.walletapp.usim.UsimFrameworkUtil;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtilNFC;
import com.bridedex.walletapp.view.root.UsimCreditcardInfo;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.network.NetworkManager;
import com.eltevia.core.network.NetworkService;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.nfc.NfcController;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.utility.RecycleUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the hooks below; everything else here is shared through static state, so only
 * one set of managers exists per process.
 */
public abstract class IActivityCommon extends Activity {
	public static final String   NAME					= "IActivityCommon"; 
	/**
	 * Set by appSetCurrentIActivity on every onResume and onNewIntent, so it holds the screen that
	 * most recently came to the foreground; dialogs raised from the static callbacks attach to it.
	 */
	public static IActivityCommon mRootActitivty        = null;
	/**
	 * These four are copied from SWalletApplication in AppInit and set back to null in AppClear,
	 * so they are null before init and after teardown.
	 */
	protected static ApplicationManager mAppMgr         = null;
	public static UserDataManager mUserDataMgr          = null;
	protected static NetworkTaskManager mNetTaskMgr     = null;
	public static NetworkOperator mNetOperator          = null;

	protected static SmartcardIOService        mSmartcard = null;
	protected static MembershipService         mMembership = null;
	protected static _ISmartcardIOCallback     _smartcardCallback = null;
	protected static _IMTouchAppletCallback    _mtouchAppletCallback  = null;
	protected static ReceiptDatabaseController mReceiptDbController = null;
	/**
	 * Guards AppInit so repeated calls from several screens do the setup only once.
	 */
	private static boolean _isAppInit = false;
	/**
	 * Created empty by AppInit; getAgreementItems hands out this same list object, or null before
	 * init.
	 */
	private static ArrayList<DynamicLayoutManager.AgreementItem> mAgreementItems = null;

   public  static String LOG_SUB_PATH =  "/SWallet/";
   public  static String LOG_BASE_FILE_NAME = "swallet";
   public  static String LOG_BASE_FILE_EXT = "txt";   
   /**
    * Non-null only when this activity runs inside an ActivityGroupActivity; back presses are then
    * forwarded to it.
    */
   private ActivityGroupActivity mParent;
	
	public abstract String getImplClassName();	
	
	/**
	 * Called by subclasses' applet flows to toggle their own progress indicator.
	 */
	public abstract void showAppletProgress(boolean show);	
	
	//상태에 따른 후처리
	public abstract boolean backPrevState(Bundle bundle);
	
	// 네트워킹 응답 분석
	protected abstract boolean handlingSequence(int trCode, Bundle bundle);	
	
	/**
	 * Receives the ID and return value carried by the password broadcast.
	 */
	protected abstract void handlingPasswordReturn(int passId, int returnVal);
	
	// 취소
	protected void cancelByUser() { }	


	// 네트워킹 응답 Broadcast Receiver (Common.)
	protected BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Missing or empty rtnCode is only logged and ignored, while a missing response parcel
		// throws and stops the app. With a valid parcel its trCode goes to handlingSequence. On
		// true, and only while the task manager's start lock is held, the next queued task runs;
		// if that run releases the lock and getShareData is true, the queue is reset.
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("com.bridedex.walletapp.net.response")) {
				Bundle extra = intent.getExtras();
				String rtnCode = extra.getString("rtnCode");
				ResponseParcel response = extra.getParcelable("responseMessage");
				
				if (rtnCode == null || rtnCode.isEmpty()) {
					Microlog.Error("Net REV_RETURN_CODE is NULL.");
					return;
				}
				
				if (response == null) {
					Microlog.Error("Net REV_RESPONSE_PARCEL is NULL.");
					throw new RuntimeException("Net REV_RESPONSE_PARCEL is NULL.");
				}

				int trCode = response.getTrCode();		
				// The whole extras bundle is passed on, so subclasses read the return code and the
				// parcel themselves.
				if (IActivityCommon.this.handlingSequence(trCode, extra)) {
					if (mNetTaskMgr.getStartLock() == true) {
						mNetTaskMgr.execute();
						if (mNetTaskMgr.getStartLock() == false && mNetTaskMgr.getShareData() == true) {
							mNetTaskMgr.reset();
						}
					}
				}
			}
		}
	};
	
	// 비밀번호 응답 Broadcast Receiver (Common.)
	protected BroadcastReceiver mPasswordReceiver = new BroadcastReceiver() {
		// Bundle.getInt yields 0 for a missing key, so an incomplete broadcast still reaches the
		// hook with zeros.
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("com.bridedex.walletapp.password")) {
				Bundle bundle = intent.getExtras();

				int passId = bundle.getInt("passwordID");
				int returnVal = bundle.getInt("passworkdRtn");
				
				IActivityCommon.this.handlingPasswordReturn(passId, returnVal);
		   }
		}
	};	
	

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		Microlog.Debug("onCreate() %s\n\t\tNativeHeapSize:%d\n\t\tNativeHeapFreeSize:%d\n\t\tNativeHeapAllocatedSize:%d", getImplClassName(), Debug.getNativeHeapSize(), Debug.getNativeHeapFreeSize(), Debug.getNativeHeapAllocatedSize());
		// Registered per instance and removed again in onDestroy; each registration must be
		// matched by exactly one unregister.
		registerAppReceiver(mBroadcastReceiver, new IntentFilter("com.bridedex.walletapp.net.response"));
		registerAppReceiver(mPasswordReceiver, new IntentFilter("com.bridedex.walletapp.password"));
		
		// Builds the shared list entry animation into controller for subclasses to attach to their
		// lists.
		setupListAnimation();

		// getParent is non-null only for an activity embedded in an ActivityGroup.
		Activity parent = getParent();
		if (parent instanceof ActivityGroupActivity)
		{
			mParent = (ActivityGroupActivity)parent;
		}
		
		super.onCreate(savedInstanceState);
	}
	
	private void registerAppReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// From API 33 the not-exported flag keeps other apps' broadcasts out; older levels rely on
		// a permission instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			// Only senders holding the app's own signature permission reach the receiver.
			registerReceiver(receiver, filter, Manifest.permission.C2D_MESSAGE, null);
		}
	}
	
	/**
	 * Filled by setupListAnimation in onCreate, so it is null until then.
	 */
	protected LayoutAnimationController controller = null;
	/**
	 * Subclasses can clear this to keep the loading screen up after they are destroyed, for
	 * example while the next screen takes over.
	 */
	protected boolean stopLoadingWhenFinish = true;
	
	@Override
	protected void onDestroy() {
		Microlog.Debug("onDestroy() %s\n\t\tNativeHeapSize:%d\n\t\tNativeHeapFreeSize:%d\n\t\tNativeHeapAllocatedSize:%d", getImplClassName(), Debug.getNativeHeapSize(), Debug.getNativeHeapFreeSize(), Debug.getNativeHeapAllocatedSize());
		unregisterReceiver(mBroadcastReceiver);
		unregisterReceiver(mPasswordReceiver);
		
		// Nulled so the receivers cannot be unregistered twice or kept reachable after destroy.
		mBroadcastReceiver = null;
		mPasswordReceiver  = null;
		
		if (stopLoadingWhenFinish) {
			showLoading(this, false);
		}
		
		// Walks the whole view tree once the window is going away, before the framework's own
		// teardown.
		RecycleUtils.recursiveRecycle(getWindow().getDecorView());
		super.onDestroy();
	}
	
	protected void onResume() {
		Microlog.Debug("onResume() : %s", getImplClassName());
		// Makes this screen the target of the static helpers and callbacks that use
		// mRootActitivty.
		appSetCurrentIActivity(this);
		super.onResume();
	}

	protected void onNewIntent(final Intent intent) {
		Microlog.Debug("onNewIntent() : %s", getImplClassName());
		appSetCurrentIActivity(this);
		super.onNewIntent(intent);
	}
	
	@Override
	public void onBackPressed() 
	{
		// Inside an activity group the group owns navigation, so the back press is its decision,
		// not this child's.
		if (mParent != null)
		{
			mParent.onBackPressed();
		}
		else
		{
			super.onBackPressed();
		}
	}

	
	//| ---------------------------------------------------------
	//| UserDataManager Methods
	//| --------------------------------------------------------- 
	public static synchronized void AppInit(Activity curActivity)
	{ 
		// synchronized with this early return means two screens calling at once still run the
		// setup a single time.
		if(_isAppInit) return;
			
		// The application must build its managers first, because the fields below are plain copies
		// of its static references.
		SWalletApplication.appInit();
		
		mUserDataMgr     = SWalletApplication.mUserDataMgr;
		mNetTaskMgr      = SWalletApplication.mNetTaskMgr;
		mNetOperator     = SWalletApplication.mNetOperator;
		mAppMgr          = SWalletApplication.mAppMgr;  
		// The first activity to call AppInit is the one handed to the application manager.
		mAppMgr.setActivity(curActivity);

		// Application context is passed so these long-lived singletons do not hold on to an
		// activity.
		mSmartcard = SmartcardIOService.getInstance(curActivity.getApplicationContext());
		mMembership = MembershipService.getInstance(curActivity.getApplicationContext());
		_smartcardCallback = _ISmartcardIOCallback.getInstance(curActivity.getApplicationContext());
		_mtouchAppletCallback = _IMTouchAppletCallback.getInstance(curActivity.getApplicationContext());
		mReceiptDbController  = ReceiptDatabaseController.getInstance(curActivity.getApplicationContext());
		
		mAgreementItems = new ArrayList<DynamicLayoutManager.AgreementItem>();
		_isAppInit  = true;
	}
	
	public static void AppUtilInstall(final Activity curActivity) {
		// Needs AppInit first because mAppMgr is read; the operator name is compared
		// case-insensitively against one fixed name.
		UsimFrameworkUtil.checkUSIMFramework(curActivity, mAppMgr.getNetworkOperatorName().equalsIgnoreCase("SKT"));
	}

	//| ---------------------------------------------------------
	//| Application Hook Methods
	//| --------------------------------------------------------- 
	// 어플리케이션 종료.
	public static void appFinish(Context curContext) {
		// Services and static managers are cleared before any activity is finished or the process
		// killed.
		AppClear(curContext);
		
		if (curContext instanceof Activity) {
			((Activity)curContext).finish();
			if (mRootActitivty != null) {
				mRootActitivty.finish();
			}
			
		}
		// Every running process whose name equals the package name is killed, the current one
		// included, so code after this loop may not run.
		ActivityManager am = (ActivityManager)curContext.getSystemService(Context.ACTIVITY_SERVICE); 
		List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses(); 
		int i, p = l.size(); 
		int test_pid = 0;

		for(i=0; i<p; i++){ 
			ActivityManager.RunningAppProcessInfo info = l.get(i); 
		
			System.out.println("processName ==> " +  info.processName); 
		 
			if(curContext.getPackageName().equals(info.processName))
			{
			    test_pid = l.get(i).pid;		    
			    android.os.Process.killProcess(test_pid);
			} // end if 
		} // end for
	}
	
	/**
	 * Stops the USIM services and the network service, resets the task queue while the manager
	 * still exists, then drops the static managers.
	 */
	private static void AppClear(Context curContext) {
		stopUsimService();	
		Intent itService = new Intent(curContext, NetworkService.class);
		curContext.stopService(itService);
		if (mNetTaskMgr != null) {
			mNetTaskMgr.reset();
		}
		mUserDataMgr = null;
		mNetTaskMgr  = null;
		mNetOperator = null;		
		mAppMgr      = null;
		
		// NFC is disconnected only when an ActivityGroupActivity instance exists to disconnect
		// from.
		if(ActivityGroupActivity._inst != null) {
			NfcController mNfcController = NfcController.getInstance();
			mNfcController.disconnectNfc(ActivityGroupActivity._inst);
		}
		
	}

	/**
	 * Each service is stopped and nulled, so a second call does nothing.
	 */
	protected static void stopUsimService() {
		if(mSmartcard !=null) {
			mSmartcard.onStopService();	 
			Microlog.Info("스마트 카드 서비스 종료");
			mSmartcard = null;
		}
		
		if(mMembership !=null) {
			mMembership.onStopService();
			mMembership = null;
			Microlog.Info("멤버십 서비스 종료");
		}
	}
	
	//| ---------------------------------------------------------
	//| Networking Task
	//| --------------------------------------------------------- 
	public void addNetTask(int trCode, Intent request) {
		// Only queues the request; nothing is sent until startNetTask, after which the
		// net-response receiver drives each next step.
		mNetTaskMgr.addWork(trCode, request);
	}

	public void startNetTask() {
		mNetTaskMgr.execute();
	}

	
	//| ---------------------------------------------------------
	//| Event 실행 간격 체크
	//| --------------------------------------------------------- 
	private long mPreviousButtonClickTime = 0;

	/**
	 * Accepts at most one click per second; only an accepted click moves the timestamp. Example:
	 * clicks at 0 ms and 800 ms give true then false, and a click at 1001 ms gives true again
	 * because the stored time is still 0.
	 */
	public boolean isEnableClickEvent() {
		boolean isEnable = false;
		if ((System.currentTimeMillis() - mPreviousButtonClickTime) <= 1000) {
			isEnable = false;
			Microlog.Debug("isEnableClickEvent return (false)");
		}
		else {
			isEnable = true;
			mPreviousButtonClickTime = System.currentTimeMillis();
			Microlog.Debug("isEnableClickEvent return (true)");
		}

		return isEnable;
	}

	//| ---------------------------------------------------------
	//| Application Loading Methods
	//| --------------------------------------------------------- 
	public static void showLoading(Activity curActivity, boolean show) {
		// Showing starts the screen built from code 152 without a transition. Hiding clears the
		// request flag, then finishes and forgets LoadingActivity._inst if it exists; a finishing
		// instance is handled the same way and only logged differently.
		Microlog.Debug("showLoading Act=" + curActivity.getClass().getSimpleName() + ", show=" + show);
		if (show == true) {
			LoadingActivity.isRequestShow = true;
			Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(curActivity.getApplicationContext(), 152, null);
			curActivity.startActivity(intent);
			curActivity.overridePendingTransition(0, 0);
		}
		else {
			LoadingActivity.isRequestShow = false;
			if (LoadingActivity._inst != null) {
				if (LoadingActivity._inst.isFinishing() == false) {
					LoadingActivity._inst.finish();
					LoadingActivity._inst = null;
					curActivity.overridePendingTransition(0, 0);
				}
				else {
					LoadingActivity._inst.finish();
					LoadingActivity._inst = null;
					curActivity.overridePendingTransition(0, 0);
					Microlog.Debug("LoadingActivity is finishing now");
				}
			}
			else {
				Microlog.Debug("LoadingActivity is null");
			}
		}
	}
	
	/**
	 * Reads isShowing, which is separate from the isRequestShow flag that showLoading sets.
	 */
	public static boolean isLoading() {
		return LoadingActivity.isShowing;
	}

	// 사용자에 의한 네트워킹 취소
	public static void taskCancleByUser(Activity curActivity) {
		Microlog.Warning("CANCLE NETWORKING. Called! taskCancleByUser()");
		NetworkManager.getInstance(curActivity).Shutdown();
		if (mNetTaskMgr != null) {
			mNetTaskMgr.reset();
		}
		showLoading(curActivity, false);
		if (mRootActitivty != null) {
			mRootActitivty.cancelByUser();
		}
	}

	/**
	 * With no loading screen on display the caption is dropped.
	 */
	public static void showLoadingCaption(String strMsg)
	{
		if (LoadingActivity._inst != null)
		{
			LoadingActivity._inst.setCaption(strMsg);
		}
	}

	//  | ---------------------------------------------------------
	//  | Application Hook Methods
	//  | ---------------------------------------------------------

	public static void showPassword(Activity curActivity, int requestID, int mode, String title, String message, String optionString) {
		// The password screen is started for a result with request code 151; SINGLE_TOP reuses it
		// if it is already on top.
		Intent intent = AppDefinition.ActivityInfo.getNextActivityIntent(curActivity, 151, null);

		intent.putExtra("passwordRequestID", requestID);
		intent.putExtra("passwordMode", mode);
		intent.putExtra("passwordTitle", title);
		intent.putExtra("passwordMsg", message);
		intent.putExtra("passwordOpt", optionString);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		curActivity.startActivityForResult(intent, 151);
	}


	//  | ---------------------------------------------------------
	//  | Activity Group 사용을 위해서 현재 실행중인 Activity를 기록.
	//  | --------------------------------------------------------- 
	private void appSetCurrentIActivity(IActivityCommon curActivity)
	{
		mRootActitivty = curActivity;
	}

	//| ---------------------------------------------------------
	//| USER DEFINE Broadcast에서 사용될 Smartcard Callback 구현 inner class. 
	//| --------------------------------------------------------- 
	static public class _ISmartcardIOCallback implements ISmartcardIOCallback {
		Context mContext        = null;
		private static _ISmartcardIOCallback _inst = null;
		boolean isReceived  = false;
		
		private _ISmartcardIOCallback(Context context) {
			this.mContext = context;
		}
		
		public static _ISmartcardIOCallback getInstance(Context context) {
			if (_inst == null) {
				synchronized (_ISmartcardIOCallback.class) {
					if (_inst == null) {
						_inst = new _ISmartcardIOCallback(context);
					}
				}
			}
			return _inst;
		}
		
		public boolean isReceived() {
			return isReceived;
		}
		
		@Override
		public void getMobileCard(ArrayList<UsimCreditcardInfo> usimCreditcardLists) {
			CardItemManager CardMgr = CardItemManager.getInstance(mContext);
			CardMgr.setUsimCreditcardInfoList(usimCreditcardLists);
			
			isReceived = true;
		}
		
		@Override
		public void smartcardServiceError(int errorMsg) {
			// Either the button or cancelling the dialog ends the app, since the smartcard service
			// cannot be used.
			final DialogPopup popupDlg = new DialogPopup(mContext.getResources().getString(R.string.smartcardservice_error_popup_title),
					mContext.getResources().getString(R.string.smartcardservice_error_popup_msg));
			
			popupDlg.createDialog(mRootActitivty, false,  
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupDlg.getDialog().dismiss();
						// mContext is the application context, so appFinish skips its Activity
						// branch; the current screen is finished here instead.
						IActivityCommon.appFinish(mContext);			    	  
						if (mRootActitivty != null) {
							mRootActitivty.finish();
						}
					} },
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						popupDlg.getDialog().dismiss();
						IActivityCommon.appFinish(mContext);			    	  
						if (mRootActitivty != null) {
							mRootActitivty.finish();
						}
					} } );
		}
	};
	
	
	//| ---------------------------------------------------------
	//| USER DEFINE Broadcast에서 사용될 MTouch Applet Callback 구현 inner class. 
	//| --------------------------------------------------------- 
	static public class _IMTouchAppletCallback implements IMTouchAppletCallback {
		/**
		 * Singleton driving the applet flow: the installed check, then the NFC USIM check, then
		 * installing, with each result arriving in the matching complete method.
		 */
		private static _IMTouchAppletCallback _inst = null;
		boolean isErrorConnected  = false;
		int isSmartcardCallbackState = 0;
		
		Context mContext = null;
		
		private _IMTouchAppletCallback(Context context) {
			mContext = context;
		}
		
		public static _IMTouchAppletCallback getInstance(Context context) {
			if (_inst == null) {
				synchronized (_IMTouchAppletCallback.class) {
					if (_inst == null) {
						_inst = new _IMTouchAppletCallback(context);
					}
				}
			}
			return _inst;
		}

		@Override
		public void completeCheckAppletInstalled(boolean bResult) {
			if(bResult) {
				 mAppMgr.setQueryMobileTouchApplet("1");
				 mSmartcard.doWork(_ISmartcardIOCallback.getInstance(mContext));
			} else {
				mAppMgr.setQueryMobileTouchApplet("0");
			    mMembership.startNfcUsimCheck();
			}
		}
		
		@Override
		public void completeAppletInstalled(boolean bResult) {
			// On success the dialog's button ends the app; on failure it reports an empty card
			// list so the card flow finishes as if no cards exist.
			if(bResult) {
				final DialogPopup popupResult = new DialogPopup(mContext.getString(R.string.home_notify), mContext.getString(R.string.main_msg_success_issue_applet));
				View.OnClickListener listenerResult = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupResult.getDialog().dismiss();
						IActivityCommon.appFinish(mContext);
					}
				};
				popupResult.createDialog2Button(mRootActitivty, false, null, listenerResult);
			} else {
				final DialogPopup popupResult = new DialogPopup(mContext.getString(R.string.home_notify), mContext.getString(R.string.main_msg_fail_issue_applet));
				View.OnClickListener listenerResult = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popupResult.getDialog().dismiss();
						_smartcardCallback.getMobileCard(new ArrayList<UsimCreditcardInfo>());
					}
				};
				popupResult.createDialog2Button(mRootActitivty, false, null, listenerResult);
			}		
		}
		
		@Override
		public void completeCheckNfcUsim(boolean bResult) {
			// A usable NFC USIM leads to installing the applet only when the stored flag is null
			// or "0", with the result in completeAppletInstalled; an unusable one ends the flow
			// with an empty card list.
			if(bResult) {
				String applet = mAppMgr.getQueryMobileTouchApplet();
				if(applet == null || applet.equals("0")) {
					mMembership.installMoileTouchApplet();
				}
			} else {
				_smartcardCallback.getMobileCard(new ArrayList<UsimCreditcardInfo>());
			}
		}

		@Override
		public void errorSmartCardService(boolean bResult) {
			// These setters and getters only store state for the services to query later.
			isErrorConnected = bResult;
		}
		
		@Override
		public boolean isErrorConnected() {
			return isErrorConnected;
		}
		
		@Override
		public void smartcardCallbackState(int iState) {
			isSmartcardCallbackState = iState;
		}
		
		@Override
		public int isSmartcardCallbackState() {
			return isSmartcardCallbackState;
		}
	};
	
	
	//  | ---------------------------------------------------------
	//  | 로그 파일에 대한 필터
	//  | ---------------------------------------------------------	
	class logFilter implements FilenameFilter {
	    /**
	     * Accepts names ending in a dot plus LOG_BASE_FILE_EXT, so with "txt" "swallet.txt" passes
	     * and "swallet.log" does not.
	     */
	    public boolean accept(File dir, String filename) {
	        return filename.endsWith("." + LOG_BASE_FILE_EXT);
	    }
	}
	
	//| ---------------------------------------------------------
	//| 약관
	//| ---------------------------------------------------------
	public static ArrayList<DynamicLayoutManager.AgreementItem> getAgreementItems() {
		return mAgreementItems;
	}
	
	//| ---------------------------------------------------------
	//| 어플리케이션 종료시 - Dialog
	//| --------------------------------------------------------- 
	public static void showAppFinish(Activity activity, String strTitle, String strMsg)
	{
		// Both buttons and any key end the app; the dialog is built on the UI thread, so this may
		// be called from a worker thread.
		Microlog.Warning("AppFinish dialog : (%s) %s", strTitle, strMsg);
		
		final DialogPopup popupDlg = new DialogPopup(strTitle, strMsg);
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				popupDlg.getDialog().dismiss();
				appFinish(activity);	    		
			}
		};
		DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener()
		{
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
			{
				// Fires for every key event, so the first key press ends the app; returning true
				// consumes it.
				popupDlg.getDialog().dismiss();
				appFinish(activity);					
				return true;
			}
		};
		
		final Activity finalActivity = activity;
		final View.OnClickListener finalListener = listener;
		final DialogInterface.OnKeyListener finalKeyListener = keyListener;
		
		activity.runOnUiThread (new Runnable() {
			@Override
			public void run()
			{
				popupDlg.createDialog2Button(finalActivity, false, "", finalListener, "", finalListener, finalKeyListener);
			}
		});
	}


	//| ---------------------------------------------------------
	//| 리스트 에니메이션 설정
	//| ---------------------------------------------------------
	private void setupListAnimation() {
		// Items fade from 0 to 1 over 100 ms while sliding down from one own height above into
		// place over 200 ms. The set lasts 200 ms, its longest child, so a delay of 0.5 starts
		// each item 100 ms after the previous one: the third item begins at 200 ms.
		AnimationSet set = new AnimationSet(true);
		
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(100);
		set.addAnimation(animation);
		
		animation = new TranslateAnimation(
			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f
		);

		animation.setDuration(200);
		set.addAnimation(animation);

		controller = new LayoutAnimationController(set, 0.5f);
	}

	//| ---------------------------------------------------------
	//| NFC 데이터 파싱 시작 
	//| ---------------------------------------------------------  
	public static final int NFC_NULL           = 0;
	public static final int NFC_DATA_EMPTY     = 1;		
	public static final int NFC_UNKNOWN_FORMAT = 2;
	public static final int NFC_WRONG_PAYLOAD  = 3;

	public static final int NFC_1ST_RECEIPT    = 4;
	public static final int NFC_2ND_RECEIPT    = 5;
	public static final int NFC_2ND_GOODS_LIST = 6;
	public static final int NFC_2ND_FLOOR_TAG  = 7;
	public static final int NFC_2ND_FOOD_PLU_TAG   = 8;
	public static final int NFC_2ND_ORDER_MAIN_TAG = 9;
	public static final int NFC_2ND_STOUCH_EVENT_TAG = 10;
	public static final int NFC_2ND_PRODUCT_TAG = 20;

	/**
	 * A null payload gives NFC_DATA_EMPTY, any length other than 760 gives NFC_UNKNOWN_FORMAT, and
	 * a payload the parser rejects gives NFC_WRONG_PAYLOAD. Example: a 500-byte payload returns 2
	 * and nothing is saved. Only a parsed receipt is stored, its screen opened, and
	 * NFC_1ST_RECEIPT returned.
	 */
	public static int parseReceipt1St(Context context, byte[] payload, String strPayload)
	{
		int faultCode = NFC_1ST_RECEIPT;
		
		if (payload == null) { 
			faultCode = NFC_DATA_EMPTY;
			Microlog.Debug("payload data is empty");
		}
		else if (payload.length != 760) {
			faultCode = NFC_UNKNOWN_FORMAT;
			Microlog.Info("S Wallet NFC Format 아님 - 무시함. (%d / %d)", payload.length, 760);
		}
		else {
	    	Microlog.Debug("1차 NFC : NFC Format 아님.");
			Receipt receipt = ReceiptUtilNFC.parseReceiptData(payload);
			if (receipt == null) {
				faultCode = NFC_WRONG_PAYLOAD;
				Microlog.Debug("wrong payload data. (not receipt data)");
			}
			else {
				// Missing membership data is only logged; the receipt is still saved and shown.
				if( mAppMgr.getNfcUsimMembership() == null || mAppMgr.getNfcUsimMembership().isEmpty() ) {
					Microlog.Debug("USIM에 맴버쉽 없음.");
				}

				// The receipt is stored before its screen opens, so the screen can find it.
				ReceiptDatabaseController.saveTranData(receipt, strPayload, "");
			
			    // The receipt screen gets the raw full text under "transFulltext" in a
			    // ResponseParcel.
			    ResponseParcel tmp = new ResponseParcel();
			    tmp.setPrameter("transFulltext", strPayload);
		        
		        Bundle data = new Bundle();
		        data.putParcelable("ResponseParcel", tmp);
		        data.putBoolean("isShowAni", true);
				        	    	   
				Intent intentReceiptActivity = AppDefinition.ActivityInfo.getNextActivityIntent(
						context,
						145,
						data);						
				
				// NEW_TASK lets a non-Activity context start the screen; CLEAR_TOP clears any
				// screens above an existing instance of it.
				intentReceiptActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);				     		     
				context.startActivity(intentReceiptActivity);
			}
		}
		return faultCode;
	}
}
