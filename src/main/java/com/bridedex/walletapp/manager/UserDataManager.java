/*
 * Keeps one app-wide store of the user's login details, settings, lock switches and pending launch
 * flags, loaded from a private SharedPreferences file into fields when the single instance is
 * built. Most setters update the field and commit the matching key at once, so the file and the
 * fields stay in step. Getters read the fields, except getCustId, which reads the file directly.
 * Passwords pass through CryptoUtility with USER_PASSWORD_KEY when written, and a companion
 * boolean key records that the stored text must be decrypted on the next load. Callers must obtain
 * the instance with a non-null Context before any null-context lookup can return it.
 */
package com.bridedex.walletapp.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.bridedex.walletapp.LoginActivity;
import com.bridedex.walletapp.controller.NetworkOperator;
import com.bridedex.walletapp.order.OrderWaitingNumberTicketActivity;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.CryptoUtility;
import com.eltevia.core.utility.DateUtility;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * Extends Observable so screens can follow the login state; addObserver pushes the current state
 * at once.
 */
public class UserDataManager extends Observable
{
	/**
	 * Minimum ID length checked by isValidUserIdPassword and getMembership16digit; a value of 1
	 * only rejects empty strings.
	 */
	public static final int LENGTH_ID_MIN = 1;
	public static final int LENGTH_PASSWD_MIN = 1;
	public static final String PUSH_MAIL_ID = "notify.account@mail.example";
	/**
	 * Built once by getInstance and rebuilt in place by reset; it is never replaced with a new
	 * object.
	 */
	private static UserDataManager _inst = null;
	/**
	 * The Context from the first non-null getInstance call; the constructor and reset open the
	 * preferences through it.
	 */
	private static Context _context = null;

	// 저장 비밀번호 암호화 키
	private final String USER_PASSWORD_KEY = String.format("%1.20f", Double.valueOf(19.451283624344065)).substring(6, 19).replaceAll("10", "11");

	/**
	 * Both are opened in the constructor and opened again in reset, so every write goes through
	 * the current editor.
	 */
	private SharedPreferences mPref = null;
	private SharedPreferences.Editor mEditor = null;

	private static final String KEY_NAME_PREFERENCESE = "BridedexApp";
	private static final String KEY_NAME_DATA_ID = "DataID";
	private static final String KEY_NAME_DATA_PASSWORD = "DataPasswd";
	private static final String KEY_NAME_DATA_PASSWORD_ENCRYPTED = "DataPasswdEncrypted";
	private static final String KEY_NAME_CHECK_SAVE_ID = "FlagSaveID";
	private static final String KEY_NAME_CHECK_AUTO_LOGIN = "FlagAutoLogin";
	private static final String KEY_NAME_C2DM_REGISTRATION_ID = "registration_id";
	private static final String KEY_NAME_DATA_FIRST_LOGIN = "DataFirstLogin";
	private static final String KEY_NAME_APP_PASSWORD = "appPassword";
	private static final String KEY_NAME_APP_PASSWORD_ENCRYPTED = "appPasswordEncrypted";
	private static final String KEY_MEMBER_NO = "memberNo";
	private static final String KEY_CUST_ID = "custId";
	private static final String KEY_PUSH_SETUP = "pushSetup";

	private static final String KEY_LOCK_APP = "lockApp";
	private static final String KEY_LOCK_CREDIT_MAIN = "lockCreditMain";
	private static final String KEY_LOCK_POINT_MAIN = "lockPointMain";
	private static final String KEY_LOCK_RECEIPT_MAIN = "lockReceiptMain";
	private static final String KEY_LOCK_ALL = "lockAll";
	private static final String KEY_LOCK_PAYMENT_MAIN = "lockPaymentMain";

	private static final String KEY_HOME_TYPE= "homeType";
	
	private static final String KEY_ASKED_USE_NETWORK = "askedUuseNewtork";
	
	private static final String KEY_NAME_DATA_OLD_ID = "DataOldID";
	private static final String KEY_START_ORDER_PAYMENT = "startOrderPayment";
	
	private static final String KEY_START_ORDER_TICKET = "startOrderTicket";
	private static final String KEY_START_PRODUCT_INFO = "startProductInfo";
	private static final String KEY_PRODUCT_TAG_TYPE = "productTagType";
	private static final String KEY_PRODUCT_TAG_NO = "productTagNo";
	private static final String KEY_START_STOUCH_EVENT = "startSTouchEvent";	
	private static final String KEY_START_ORDER_MENU_TAG = "startOrderMenuTag";
	private static final String KEY_PARKING_DEFAULT_STORE_NO = "parkingDefaultStoreNo";
	
	private static final String KEY_NAME_MAIN_VOUCHER_NUMBER = "mainVoucherNumber";
	private static final String KEY_NAME_MAIN_VOUCHER_PIN_NUMBER = "mainVoucherPinNumber";
	
	private static final String KEY_SAMSUNGWALLET	 = "samsungWalletKey";
	
	private String mUserID = "";
	private String mUserOldID = "";
	private String mUserPassword = "";
	private boolean mIsUserPasswordEncrypted = false;
	private boolean mIsLogin = false;

	private boolean mIsSaveID = false;
	private boolean mIsAutoLogin = false;

	private String mMembershipNumber = "";

	private String mC2DMRegistrationID = "";

	private int mLoginFailureCnt = 0;
	private int mPID;
	
	private boolean mIsAskedUseNetwork = false;
	private boolean mStartOrderPayment = false;
	
	private boolean mStartProductInfo = false;
	private String mProductTagType = "";
	private String mProductTagNo = "";
	
	private boolean mStartOrderTicket = false;
	private boolean mStartSTouchEvent = false;
	private boolean mStartOrderMenuTag = false;
	private String mParkingDefaultStoreNo = "";
	
	/**
	 * Held only in memory; it is never written to or read from the preferences.
	 */
	private boolean mMandatoryFlag = false;
	
	public boolean ismMandatoryFlag() {
		return mMandatoryFlag;
	}

	public void setmMandatoryFlag(boolean mMandatoryFlag) {
		this.mMandatoryFlag = mMandatoryFlag;
	}

	private String userAppPassword = "";
	private boolean mIsUserAppPasswordEncrypted = false;

	public String getUserAppPassword() {
		return userAppPassword;
	}

	/**
	 * The plain text is kept in the field while the file gets the encrypted form. The text is
	 * committed before the flag, and LoadSharedPreferences decrypts only when the flag reads true.
	 */
	public void setUserAppPassword(String userAppPassword) {
		this.userAppPassword = userAppPassword;

		// 앱 비밀번호 암호화 저장
		mEditor.putString(KEY_NAME_APP_PASSWORD, CryptoUtility.encrypt(USER_PASSWORD_KEY, this.userAppPassword));
		mEditor.commit();
		setUserAppPasswordEncrypted(true);
	}

	/**
	 * Commits straight away so the flag and the encrypted value are both on disk before the next
	 * load.
	 */
	private void setUserAppPasswordEncrypted(boolean isUserAppPasswordEncrypted)
	{
		mIsUserAppPasswordEncrypted = isUserAppPasswordEncrypted;
		mEditor.putBoolean(KEY_NAME_APP_PASSWORD_ENCRYPTED, isUserAppPasswordEncrypted);
		mEditor.commit();
	}

	private boolean isUserAppPasswordEncrypted() {
		return mIsUserAppPasswordEncrypted;
	}
	private boolean isPushSet = true;
	private boolean lock_all = false;

	private boolean lock_app = false;
	private boolean lock_creditCardMain = false;
	private boolean lock_pointCardMain = false;
	private boolean lock_receiptMain = false;
	private boolean lock_paymentMain = false;
	
	private String mSamsungWalletKey 			= "";
	
	public boolean last_showAni = true;
	public String last_sysDate = "";
	public String last_sysTime = "";
	private boolean mHomeType = true; 

	/**
	 * Point figures live only in memory and start empty on every process start; nothing here
	 * persists them.
	 */
	private String mTotalPoint = "";
	private String mUsablePoint = "";
	private String mExpirePoint = "";
	private String mExpireDate = "";

	/**
	 * Set and read by callers only; it is not saved, so it is lost when the process ends.
	 */
	private BasicCookieStore mCookieStore = null;

	/**
	 * A null context returns whatever instance exists, which is null before the first real call.
	 * Later contexts are ignored once the instance exists.
	 */
	public static UserDataManager getInstance(Context context)
	{
		if (context == null) {
			return _inst;
		}

		if (_inst == null) {
			_context = context;
			_inst = new UserDataManager();
		}
		return _inst;
	}

	/**
	 * Does nothing until an instance exists. It deletes every file in the app's shared_prefs
	 * directory and clears the default preferences. It then reopens and clears the named file,
	 * because the loaded SharedPreferences object still holds the old values in memory. Next,
	 * initSharedData writes the defaults and LoadSharedPreferences copies them back into the
	 * fields.
	 */
	public static void reset()
	{
		if (_inst != null) {
			
			String mPath = "/data/data/com.bridedex.walletapp/shared_prefs/";  
			File dir = new File(mPath);  
			String lsfile[] = dir.list(); 
			 
			// File.list returns null when the directory is missing or cannot be read, so the loop
			// is skipped.
			if(lsfile != null){
				for(int i=0;i< lsfile.length;i++){
					String delstr = lsfile[i];
					File delfile=  new File(dir, delstr);
					delfile.delete();
				} 
			}
			
			PreferenceManager.getDefaultSharedPreferences(_context).edit().clear().commit();
			
			// Opened again after the files are deleted so the editor works on the fresh file and
			// clear() drops cached keys, including AID keys and custId.
			_inst.mPref = _context.getSharedPreferences(KEY_NAME_PREFERENCESE, Context.MODE_PRIVATE);
			_inst.mEditor = _inst.mPref.edit();
			_inst.mEditor.clear().commit();
			
			_inst.initSharedData();
			_inst.LoadSharedPreferences();
		}
	}

	/**
	 * Private; only getInstance calls it, after setting _context, which this constructor needs to
	 * open the file.
	 */
	private UserDataManager()
	{
		mPref = _context.getSharedPreferences(KEY_NAME_PREFERENCESE, Context.MODE_PRIVATE);
		mEditor = mPref.edit();

		LoadSharedPreferences();
	}

	/**
	 * Observable.notifyObservers does nothing unless setChanged was called, so the flag is raised
	 * first. Every observer, the new one included, receives the current login boolean.
	 */
	@Override
	public void addObserver(Observer observer)
	{
		super.addObserver(observer);
		setChanged();
		notifyObservers(mIsLogin);
	}

	/**
	 * Missing keys fall back to the defaults in each get call: save-ID true, push true, home type
	 * A true, everything else false or empty.
	 */
	private void LoadSharedPreferences()
	{
		
		mUserID = mPref.getString(KEY_NAME_DATA_ID, "");
		mUserOldID = mPref.getString(KEY_NAME_DATA_OLD_ID, "");
		mUserPassword = mPref.getString(KEY_NAME_DATA_PASSWORD, "");
		mIsUserPasswordEncrypted = mPref.getBoolean(KEY_NAME_DATA_PASSWORD_ENCRYPTED, false);
		// The stored password is only decrypted when its flag says it was written encrypted;
		// otherwise the raw string is used as is.
		if (isUserPasswordEncrypted()) {
			mUserPassword = CryptoUtility.decrypt(USER_PASSWORD_KEY, mUserPassword);
		}

		mIsSaveID = mPref.getBoolean(KEY_NAME_CHECK_SAVE_ID, true);
		mIsAutoLogin = mPref.getBoolean(KEY_NAME_CHECK_AUTO_LOGIN, false);

		mC2DMRegistrationID = mPref.getString(KEY_NAME_C2DM_REGISTRATION_ID, "");

		userAppPassword = mPref.getString(KEY_NAME_APP_PASSWORD, "");
		mIsUserAppPasswordEncrypted = mPref.getBoolean(KEY_NAME_APP_PASSWORD_ENCRYPTED, false);
		if (isUserAppPasswordEncrypted()) {
			userAppPassword = CryptoUtility.decrypt(USER_PASSWORD_KEY, userAppPassword);
		}
		mMembershipNumber = mPref.getString(KEY_MEMBER_NO, "");

		isPushSet = mPref.getBoolean(KEY_PUSH_SETUP, true);
		lock_all = mPref.getBoolean(KEY_LOCK_ALL, false);
		lock_app = mPref.getBoolean(KEY_LOCK_APP, false);
		lock_creditCardMain = mPref.getBoolean(KEY_LOCK_CREDIT_MAIN, false);
		lock_pointCardMain = mPref.getBoolean(KEY_LOCK_POINT_MAIN, false);
		lock_receiptMain = mPref.getBoolean(KEY_LOCK_RECEIPT_MAIN, false);
		lock_paymentMain = mPref.getBoolean(KEY_LOCK_PAYMENT_MAIN, false);
		
		mHomeType = mPref.getBoolean(KEY_HOME_TYPE, true); 
		
		mIsAskedUseNetwork = mPref.getBoolean(KEY_ASKED_USE_NETWORK, false);
		mStartOrderPayment = mPref.getBoolean(KEY_START_ORDER_PAYMENT, false);
		
		mStartProductInfo = mPref.getBoolean(KEY_START_PRODUCT_INFO, false);
		mProductTagType = mPref.getString(KEY_PRODUCT_TAG_TYPE, "");
		mProductTagNo = mPref.getString(KEY_PRODUCT_TAG_NO, "");
		mStartOrderTicket = mPref.getBoolean(KEY_START_ORDER_TICKET, false);
		mStartSTouchEvent = mPref.getBoolean(KEY_START_STOUCH_EVENT, false);
		mStartOrderMenuTag = mPref.getBoolean(KEY_START_ORDER_MENU_TAG, false);
		mParkingDefaultStoreNo = mPref.getString(KEY_PARKING_DEFAULT_STORE_NO, "");
		
		mSamsungWalletKey     	=  mPref.getString(KEY_SAMSUNGWALLET, "");
		
		// 대기번호 티켓 하루지나면 리셋하기
		int nToday = Integer.valueOf( DateUtility.getNowDateTime("yyyyMMdd") );
		// The ticket count is kept only if the saved date equals today's yyyyMMdd number. A
		// missing date (0) or any other day sets the shared count to 0, so the count resets each
		// new day.
		int nDate = mPref.getInt("nUseableTicektCntDate", 0);
		if( nDate!=0 && (nToday-nDate)==0 )
		{
			OrderWaitingNumberTicketActivity.nUseableTicektCnt = mPref.getInt("nUseableTicektCnt", 0);
		}
		else
		{
			OrderWaitingNumberTicketActivity.nUseableTicektCnt = 0;
		}
	}
	
	/**
	 * Writes the same defaults that LoadSharedPreferences falls back to, plus the first-login and
	 * voucher keys that the load does not read. It is called only from reset, before the reload.
	 */
	private void initSharedData()
	{
		mEditor.putString(KEY_NAME_DATA_ID, "");
		mEditor.putString(KEY_NAME_DATA_OLD_ID, "");
		mEditor.putString(KEY_NAME_DATA_PASSWORD, "");
		mEditor.putBoolean(KEY_NAME_DATA_PASSWORD_ENCRYPTED, false);
		mEditor.putBoolean(KEY_NAME_CHECK_SAVE_ID, true);
		mEditor.putBoolean(KEY_NAME_CHECK_AUTO_LOGIN, false);
		mEditor.putBoolean(KEY_NAME_DATA_FIRST_LOGIN, true);
		mEditor.putString(KEY_NAME_C2DM_REGISTRATION_ID, "");
		mEditor.putString(KEY_NAME_APP_PASSWORD, "");
		mEditor.putBoolean(KEY_NAME_APP_PASSWORD_ENCRYPTED, false);
		mEditor.putString(KEY_MEMBER_NO, "");
		mEditor.putBoolean(KEY_PUSH_SETUP, true);
		mEditor.putBoolean(KEY_LOCK_ALL, false);
		mEditor.putBoolean(KEY_LOCK_APP, false);
		mEditor.putBoolean(KEY_LOCK_CREDIT_MAIN, false);
		mEditor.putBoolean(KEY_LOCK_POINT_MAIN, false);
		mEditor.putBoolean(KEY_LOCK_RECEIPT_MAIN, false);
		mEditor.putBoolean(KEY_LOCK_PAYMENT_MAIN, false);
		mEditor.putBoolean(KEY_HOME_TYPE, true); 
		mEditor.putBoolean(KEY_ASKED_USE_NETWORK, false); 
		mEditor.putBoolean(KEY_START_ORDER_PAYMENT, false); 
		
		mEditor.putBoolean(KEY_START_PRODUCT_INFO, false);
		mEditor.putString(KEY_PRODUCT_TAG_TYPE, "");
		mEditor.putString(KEY_PRODUCT_TAG_NO, "");
		
		mEditor.putBoolean(KEY_START_ORDER_TICKET, false); 
		mEditor.putBoolean(KEY_START_STOUCH_EVENT, false);
		mEditor.putBoolean(KEY_START_ORDER_MENU_TAG, false);
		mEditor.putString(KEY_PARKING_DEFAULT_STORE_NO, "");
		
		mEditor.putInt("nUseableTicektCnt", 0); 
		
		mEditor.putString(KEY_NAME_MAIN_VOUCHER_NUMBER, "");			
		mEditor.putString(KEY_NAME_MAIN_VOUCHER_PIN_NUMBER, "");
		
		mEditor.putString(KEY_SAMSUNGWALLET, "");
		
		mEditor.commit();
	}

	/**
	 * Updates the shared static count and saves it with today's yyyyMMdd stamp, which
	 * LoadSharedPreferences compares on the next load.
	 */
	public void setUseableTicketCnt(int cnt) 
	{
		OrderWaitingNumberTicketActivity.nUseableTicektCnt = cnt;
		mEditor.putInt("nUseableTicektCnt", cnt);
		mEditor.putInt("nUseableTicektCntDate", Integer.valueOf(DateUtility.getNowDateTime("yyyyMMdd")));
		mEditor.commit();
	}
	
	/**
	 * The AID string itself is the preference key, so each AID has its own true/false entry, false
	 * until setSaveAid stores it.
	 */
	public boolean getSavedAid(String aid)
	{
		return mPref.getBoolean(aid, false);
	}

	public void setSaveAid(String aid)
	{
		mEditor.putBoolean(aid, true);
		mEditor.commit();
	}

	/**
	 * Compares ignoring case. For example, ID "abc" with old ID "ABC" is not a first login, while
	 * any non-empty ID with an empty old ID is.
	 */
	public boolean isFirstLogin()
	{
		return !mUserID.equalsIgnoreCase(mUserOldID);
	}
	
	/**
	 * True when the IDs match ignoring case or when no old ID was ever saved, so a fresh install
	 * counts as a single-ID login.
	 */
	public boolean isOneIdLogin() 
	{
		return( mUserID.equalsIgnoreCase(mUserOldID) || mUserOldID.isEmpty() ? true : false );
	}
	
	/**
	 * Only a true value touches storage. False changes only the in-memory flag, and observers are
	 * not notified here.
	 */
	public void setLoginStatus(boolean isLogin)
	{
		mIsLogin = isLogin;
		
		if( mIsLogin )
		{
			// With save-ID on, the ID is stored, and auto-login decides whether the password is
			// stored encrypted or blanked. With save-ID off, the stored ID is blanked.
			if( mIsSaveID )
			{
				mEditor.putString(KEY_NAME_DATA_ID, mUserID);
				if( mIsAutoLogin )
				{
					mEditor.putString(KEY_NAME_DATA_PASSWORD, CryptoUtility.encrypt(USER_PASSWORD_KEY, mUserPassword));
					setUserPasswordEncrypted(true);
				}
				else
				{
					mEditor.putString(KEY_NAME_DATA_PASSWORD, "");
				}
			}
			else
			{
				mEditor.putString(KEY_NAME_DATA_ID, "");
			}
			
			// Marks that a login has completed; initSharedData sets this back to true.
			mEditor.putBoolean(KEY_NAME_DATA_FIRST_LOGIN, false);
			mEditor.commit();
		}
	}

	/**
	 * Unlike setUserPassword, this stores the password encrypted straight away, whatever the
	 * save-ID and auto-login settings are.
	 */
	public void setUserPasswordForKey(String pass)
	{
		mUserPassword = pass;
		
		// 비밀번호 암호화 저장
		mEditor.putString(KEY_NAME_DATA_PASSWORD, CryptoUtility.encrypt(USER_PASSWORD_KEY, mUserPassword));
		mEditor.commit();
		setUserPasswordEncrypted(true);
	}
	
	public boolean isLogin()
	{
		return mIsLogin;
	}

	/**
	 * Memory only; setLoginStatus decides whether the ID reaches storage.
	 */
	public void setUserID(String id)
	{
		mUserID = id;
	}

	public String getUserID()
	{
		return mUserID;
	}

	/**
	 * Saved at once so that isFirstLogin and isOneIdLogin can compare against it after a restart.
	 */
	public void setUserOldID(String id)
	{
		mUserOldID = id;
		
		mEditor.putString(KEY_NAME_DATA_OLD_ID, mUserOldID);
		mEditor.commit();
	}

	public String getUserOldID()
	{
		return mUserOldID;
	}
	
	public void setHomeTypeA(boolean bTypeA)
	{
		mHomeType = bTypeA;
		
		mEditor.putBoolean(KEY_HOME_TYPE, mHomeType); 
		mEditor.commit();		
	}
	
	public boolean getHomeTypeA()
	{
		return mHomeType;
	}
	
	/**
	 * Memory only; setLoginStatus with auto-login, or setUserPasswordForKey, writes it to storage.
	 */
	public void setUserPassword(String passwd)
	{
		mUserPassword = passwd;
	}

	public String getUserPassword()
	{
		return mUserPassword;
	}

	private void setUserPasswordEncrypted(boolean encrypt)
	{
		mIsUserPasswordEncrypted = encrypt;
		mEditor.putBoolean(KEY_NAME_DATA_PASSWORD_ENCRYPTED, encrypt);
		mEditor.commit();
	}
	
	private boolean isUserPasswordEncrypted()
	{
		return mIsUserPasswordEncrypted;
	}

	/**
	 * setC2DMRegistrationID keeps the ID only in memory, so this must be called to persist it.
	 */
	public void saveC2DMRegistrationID()
	{
		mEditor.putString(KEY_NAME_C2DM_REGISTRATION_ID, mC2DMRegistrationID);
		mEditor.commit();
	}
	
	/**
	 * An empty ID shows an error toast and stores nothing. When the root screen reports the class
	 * name LoginActivity, it starts the membership service and marks its result handled. Otherwise
	 * the ID is kept and a network task is queued.
	 */
	public void setC2DMRegistrationID(String registrationID)
	{
		if( registrationID.isEmpty() )
		{
			if( IActivityCommon.mRootActitivty != null )
			{				
				Toast.makeText(IActivityCommon.mRootActitivty, "C2DM 서버에 오류가 발생했습니다.", Toast.LENGTH_SHORT).show();
				
				if( IActivityCommon.mRootActitivty.getImplClassName().equalsIgnoreCase("LoginActivity") )
				{
					((LoginActivity)IActivityCommon.mRootActitivty).startMembershipService();
					((LoginActivity)IActivityCommon.mRootActitivty).mHandlingResult = true;
				}
			}
		}
		else
		{
			mC2DMRegistrationID = registrationID;
			
			NetworkTaskManager netTaskMgr = NetworkTaskManager.getInstance();
			ApplicationManager appMgr = ApplicationManager.getInstance();		
			// Task 1 sends OS version, operator name, model, device ID, this registration ID, the
			// membership number and "Y" or "N" for NFC support, then the queue runs.
			netTaskMgr.addWork(1, NetworkOperator.getInstance(null).getStartServicePS001(appMgr.getOsVersion(), appMgr.getNetworkOperatorName(), appMgr.getDeviceModelName(), appMgr.getDeviceID(), getC2DMRegistrationID(), getMembershipNumber(), appMgr.isNfcSupportedDevice(true) ? "Y" : "N"));
			netTaskMgr.execute();
		}
	}
	
	public String getC2DMRegistrationID()
	{
		return mC2DMRegistrationID;
	}

	public void setAutoLogin(boolean autoLogin)
	{
		mIsAutoLogin = autoLogin;
		
		mEditor.putBoolean(KEY_NAME_CHECK_AUTO_LOGIN, mIsAutoLogin);
		mEditor.commit();
	}
	
	public boolean isAutoLogin()
	{
		return mIsAutoLogin;
	}

	public void setSaveID(boolean saveId)
	{
		mIsSaveID = saveId;
		
		mEditor.putBoolean(KEY_NAME_CHECK_SAVE_ID, mIsSaveID);
		mEditor.commit();
	}

	public boolean isSaveID()
	{
		return mIsSaveID;
	}
	
	/**
	 * Written and read directly through the preferences with no cached field; an empty string
	 * means none is stored.
	 */
	public void setCustId(String id)
	{
		mEditor.putString(KEY_CUST_ID, id);
		mEditor.commit();
	}
	public String getCustId()
	{
		return mPref.getString(KEY_CUST_ID, "");
	}

	public void setMembershipNumber(String no)
	{
		mMembershipNumber = no;
		
		mEditor.putString(KEY_MEMBER_NO, mMembershipNumber);
		mEditor.commit();
	}

	public String getMembershipNumber()
	{
		return mMembershipNumber;
	}

	/**
	 * Returns the first 16 characters of the membership number, or "" when it is null or empty.
	 */
	public String getMembership16digit()
	{
		if (mMembershipNumber == null || mMembershipNumber.length() < LENGTH_ID_MIN) {
			return "";
		}

		return mMembershipNumber.substring(0, 16);
	}

	public void setCookie(BasicCookieStore cookie)
	{
		mCookieStore = cookie;
	}

	public BasicCookieStore getCookie()
	{
		return mCookieStore;
	}

	/**
	 * True only when both ID and password are non-empty, given that both minimums are 1.
	 */
	public boolean isValidUserIdPassword() {
		boolean ret = false;

		if (mUserID.length() < LENGTH_ID_MIN || mUserPassword.length() < LENGTH_PASSWD_MIN) {
			ret = false;
		}
		else {
			ret = true;
		}

		return ret;
	}

	
	public boolean isPushSet() {
		return isPushSet;
	}

	/**
	 * Each setting setter from here on saves its value at once and is read back by
	 * LoadSharedPreferences, defaulting to false, except push, which defaults to true.
	 */
	public void setPushSet(boolean isPushSet) {
		this.isPushSet = isPushSet;

		mEditor.putBoolean(KEY_PUSH_SETUP, this.isPushSet);
		mEditor.commit();
	}

	public boolean isLock_app() {
		return lock_app;
	}

	public void setLock_app(boolean lock_app) {
		this.lock_app = lock_app;

		mEditor.putBoolean(KEY_LOCK_APP, this.lock_app);
		mEditor.commit();
	}

	public boolean isLock_creditCardMain() {
		return lock_creditCardMain;
	}

	public void setLock_creditCardMain(boolean lock_creditCardMain) {
		this.lock_creditCardMain = lock_creditCardMain;

		mEditor.putBoolean(KEY_LOCK_CREDIT_MAIN, this.lock_creditCardMain);
		mEditor.commit();
	}

	public boolean isLock_pointCardMain() {
		return lock_pointCardMain;
	}

	public void setLock_pointCardMain(boolean lock_pointCardMain) {
		this.lock_pointCardMain = lock_pointCardMain;

		mEditor.putBoolean(KEY_LOCK_POINT_MAIN, this.lock_pointCardMain);
		mEditor.commit();
	}

	public boolean isLock_receiptMain() {
		return lock_receiptMain;
	}

	public void setLock_receiptMain(boolean lock_receiptMain) {
		this.lock_receiptMain = lock_receiptMain;

		mEditor.putBoolean(KEY_LOCK_RECEIPT_MAIN, this.lock_receiptMain);
		mEditor.commit();
	}

	public boolean isLock_all() {
		return lock_all;
	}

	public void setLock_all(boolean lock_all) {
		this.lock_all = lock_all;

		mEditor.putBoolean(KEY_LOCK_ALL, this.lock_all);
		mEditor.commit();
	}

	public boolean isLock_paymentMain() {
		return lock_paymentMain;
	}

	public void setLock_paymentMain(boolean lock_paymentMain) {
		this.lock_paymentMain = lock_paymentMain;

		mEditor.putBoolean(KEY_LOCK_PAYMENT_MAIN, this.lock_paymentMain);
		mEditor.commit();
	}

	public String getTotalPoint() {
		return mTotalPoint;
	}

	public void setTotalPoint(String mTotalPoint) {
		this.mTotalPoint = mTotalPoint;
	}

	public String getUsablePoint() {
		return mUsablePoint;
	}

	public void setUsablePoint(String mUsablePoint) {
		this.mUsablePoint = mUsablePoint;
	}

	public String getExpirePoint() {
		return mExpirePoint;
	}

	public void setExpirePoint(String mExpirePoint) {
		this.mExpirePoint = mExpirePoint;
	}

	public String getExpireDate() {
		return mExpireDate;
	}

	public void setExpireDate(String mExpireDate) {
		this.mExpireDate = mExpireDate;
	}

	/**
	 * The failure count and PID are memory only and start at 0 on each process start.
	 */
	public int getmLoginFailureCnt() {
		return mLoginFailureCnt;
	}

	public void setmLoginFailureCnt(int mLoginFailureCnt) {
		this.mLoginFailureCnt = mLoginFailureCnt;
	}

	public int getmPID() {
		return mPID;
	}

	public void setmPID(int mPID) {
		this.mPID = mPID;
	}

	public boolean ismIsAskedUseNetwork() {
		return mIsAskedUseNetwork;
	}

	public void setmIsAskedUseNetwork(boolean mIsAskedUseNetwork) {
		this.mIsAskedUseNetwork = mIsAskedUseNetwork;
		
		mEditor.putBoolean(KEY_ASKED_USE_NETWORK, this.mIsAskedUseNetwork);
		mEditor.commit();
	}

	/**
	 * Clears only the stored flag; mStartOrderPayment keeps its current value until the next load.
	 * initStartOrderTicket and initStartSTouchEvent follow the same pattern.
	 */
	public void initStartOrderPayment()
	{
		mEditor.putBoolean(KEY_START_ORDER_PAYMENT, false);
		mEditor.commit();
	}
	
	public boolean isStartOrderPayment() {
		return mStartOrderPayment;
	}
	
	/**
	 * Saved so the order-payment start request still holds on the next load, until
	 * initStartOrderPayment clears it.
	 */
	public void setStartOrderPayment(boolean orderPayment) {
		mStartOrderPayment = orderPayment;	
		
		mEditor.putBoolean(KEY_START_ORDER_PAYMENT, mStartOrderPayment);
		mEditor.commit();		
	}
	
	public void initStartOrderTicket()
	{
		mEditor.putBoolean(KEY_START_ORDER_TICKET, false);
		mEditor.commit();
	}
	
	public boolean isStartOrderTicket() {
		return mStartOrderTicket;
	}
	
	public void setStartOrderTicket(boolean order) {
		mStartOrderTicket = order;	
		
		mEditor.putBoolean(KEY_START_ORDER_TICKET, mStartOrderTicket);
		mEditor.commit();		
	}

	public void initStartSTouchEvent()
	{
		mEditor.putBoolean(KEY_START_STOUCH_EVENT, false);
		mEditor.commit();
	}
	
	public boolean isStartSTouchEvent() { return mStartSTouchEvent; }
	
	public void setStartSTouchEvent(boolean event) {
		mStartSTouchEvent = event;	
		
		mEditor.putBoolean(KEY_START_STOUCH_EVENT, mStartSTouchEvent);
		mEditor.commit();		
	}
	
	/**
	 * Clears the flag and both tag values in one commit, leaving the in-memory copies unchanged.
	 */
	public void initStartProductInfo()
	{
		mEditor.putBoolean(KEY_START_PRODUCT_INFO, false);
		mEditor.putString(KEY_PRODUCT_TAG_TYPE,"");
		mEditor.putString(KEY_PRODUCT_TAG_NO, "");
		mEditor.commit();
	}
	
	public boolean isStartProductInfo() {
		return mStartProductInfo;
	}
	
	public String getProductTagType()
	{
		return mProductTagType;
	}
	
	public String getProductTagNo()
	{
		return mProductTagNo;
	}
	
	/**
	 * Flag, type and number are saved together in one commit, so a reload never sees the flag
	 * without its tag values.
	 */
	public void setStartProductInfo(boolean info, String productType, String productNo) {
		
		mStartProductInfo = info;
		mProductTagType = productType;
		mProductTagNo = productNo;
		
		mEditor.putBoolean(KEY_START_PRODUCT_INFO, mStartProductInfo);
		mEditor.putString(KEY_PRODUCT_TAG_TYPE, mProductTagType);
		mEditor.putString(KEY_PRODUCT_TAG_NO, mProductTagNo);
		mEditor.commit();		
	}
	
	public boolean isStartOrderMenuTag() { return mStartOrderMenuTag; }
	
	public void setStartOrderMenuTag(boolean start) {
		mStartOrderMenuTag = start;			
		mEditor.putBoolean(KEY_START_ORDER_MENU_TAG, mStartOrderMenuTag);
		mEditor.commit();		
	}
	
	/**
	 * Saved at once and restored by LoadSharedPreferences; an empty string means no default store.
	 */
	public void setParkingDefaultStoreNo(String storeNo) 
	{
		mParkingDefaultStoreNo = storeNo;
		mEditor.putString(KEY_PARKING_DEFAULT_STORE_NO , mParkingDefaultStoreNo);
		mEditor.commit();
	}
	
	public String getParkingDefaultStoreNo() { return mParkingDefaultStoreNo; }
	
	/**
	 * Saved at once under its own key and reset to empty by initSharedData.
	 */
	public void setSamsungWalletKey(String str) { 
		mSamsungWalletKey = str; 
		mEditor.putString(KEY_SAMSUNGWALLET , mSamsungWalletKey);
		mEditor.commit();
	}
	
	public  String getSamsungWalletKey() { return mSamsungWalletKey; }
}
