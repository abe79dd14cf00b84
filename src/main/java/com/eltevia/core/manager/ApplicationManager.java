/*
 * A process-wide singleton that caches device facts and wraps telephony, NFC, package and
 * preference lookups. Callers get it from getInstance. They must call setContext before any
 * telephony, NFC-status or preference method, because those methods use the stored context. They
 * must call setActivity before reading the version, the screen size or opening the market page.
 * Carrier detection feeds the NFC checks: getNetworkOperatorName combines the SIM serial, the
 * MCC+MNC code and a package lookup, and both NFC methods branch on its result. Each getter/setter
 * pair keeps its setting in its own private preferences file.
 */
package com.eltevia.core.manager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.eltevia.core.utility.Microlog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ApplicationManager {

	public static final String NET_OPERATOR_SKT = "SKT";
	public static final String NET_OPERATOR_KT = "KT";
	public static final String NET_OPERATOR_LGU = "LGU";
	public static final String NET_OPERATOR_NONE = "NONE";

	/**
	 * Created lazily by getInstance and never reset, so any state set on it lasts for the life of
	 * the process.
	 */
	private static ApplicationManager _inst = null;

	/**
	 * Starts as the empty string rather than null; only setServerVersionName changes it.
	 */
	private String mServerVersionName = "";
	/**
	 * Filled from the package manager by setActivity. It stays null, and mVersionCode stays 0,
	 * until then or if the package lookup fails.
	 */
	private String mVersionName = null;
	private int mVersionCode = 0;

	private Activity mActivity = null;
	private Context mContext = null;

	private int mDeviceWidth = 0;
	private int mDeviceHeight = 0;
	private String mProtocolPackageName = null;
	/**
	 * Public map keyed by int. The constructor creates it empty, so it is non-null unless a caller
	 * replaces it.
	 */
	public Map<Integer, String> mMapProtocol = null;




	private ApplicationManager() {
		super();

		Microlog.Debug("CONSTRUCT ApplicationManager()");
		mMapProtocol = new HashMap<Integer, String>();

	}

	@Override
	protected void finalize() throws Throwable {
		Microlog.Debug("FINISH finalize()");

		super.finalize();
	}

	/**
	 * The first null test skips the lock once the instance exists. The second test inside the lock
	 * stops two threads that both saw null from each building an instance.
	 */
	public static ApplicationManager getInstance() {

		if (_inst == null) {

			synchronized (ApplicationManager.class) {

				if (_inst == null) {
					_inst = new ApplicationManager();
				}
			}
		}

		return _inst;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public int getVersionCode() {
		return mVersionCode;
	}

	public void setServerVersionName(String serverVersionName) {
		mServerVersionName = serverVersionName;
	}

	public String getServerVersionName() {
		return mServerVersionName;
	}

	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	/**
	 * Stores the activity, then reads this package's version name and code and the default
	 * display's pixel size. A missing package only logs the error; the display metrics are still
	 * read, so width and height are set either way.
	 */
	public void setActivity(Activity a) {

		mActivity = a;

		try {
			// get package version.
			PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0);

			mVersionName = packageInfo.versionName;
			mVersionCode = packageInfo.versionCode;

		} catch (PackageManager.NameNotFoundException e) {
			Microlog.Error(e.toString());
		}

		// 단말 해상도 조회
		DisplayMetrics metrics = new DisplayMetrics();
		a.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		mDeviceWidth = metrics.widthPixels;
		mDeviceHeight = metrics.heightPixels;
	}

	public int getDeviceHeight() {
		return mDeviceHeight;
	}

	public int getDeviceWidth() {
		return mDeviceWidth;
	}

	public String getOsVersion() {		
		return Build.ID;
	}

	public String getDeviceModelName() {
		return Build.MODEL;
	}

	/**
	 * Returns the MCC+MNC string, or the empty string when the telephony service is missing or any
	 * exception occurs, for example when mContext has not been set.
	 */
	public String getNetworkOperator() {

		String szNetworkOperator = "";

		try {

			TelephonyManager mgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			if (mgr != null)
				szNetworkOperator = mgr.getNetworkOperator();
		} catch (Exception e) {
		}

		return szNetworkOperator;
	}

	/**
	 * The result is NONE unless the SIM serial has more than one character and the operator code
	 * matches a listed value. Exceptions are swallowed and also give NONE.
	 */
	public String getNetworkOperatorName() {

		String netOpr = NET_OPERATOR_NONE;

		try {
			ApplicationManager inst = ApplicationManager.getInstance();

			String uiccId = inst.getUiccId();
			PackageManager pkgs = mContext.getPackageManager();
			PackageInfo pkgInfo1 = null;

			try {
				// A failed lookup leaves pkgInfo1 null, which later turns the 45005 case into NONE
				// instead of SKT.
				pkgInfo1 = pkgs.getPackageInfo("com.sktelecom.smartcard.SmartcardService", PackageManager.GET_META_DATA);
			} catch (PackageManager.NameNotFoundException e1) {
			}

			// A null or one-character serial skips classification entirely, so even a matching
			// operator code returns NONE.
			if (uiccId != null && uiccId.length() > 1) {

				String netOprCode = getNetworkOperator();

				if (netOprCode != null) {
					// 사업자 코드(MCC+MNC)로 통신사 판별
					if (netOprCode.equals("45005")) {
						if (pkgInfo1 == null) {
							netOpr = ApplicationManager.NET_OPERATOR_NONE;
						} else {
							netOpr = ApplicationManager.NET_OPERATOR_SKT;
						}

					} else if (netOprCode.equals("45008") || netOprCode.equals("45002") || netOprCode.equals("45004")) {
						netOpr = ApplicationManager.NET_OPERATOR_KT;
					} else if (netOprCode.equals("45006")) {
						netOpr = ApplicationManager.NET_OPERATOR_LGU;
					} else {
						netOpr = ApplicationManager.NET_OPERATOR_NONE;
					}

				}

			}

		} catch (Exception e) {
		}

		return netOpr;
	}

	/**
	 * Returns the SIM serial, or the empty string if the lookup throws. A null returned by the
	 * telephony call is passed through unchanged.
	 */
	public String getUiccId() {

		String szUiccID = "";

		try {

			TelephonyManager mgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

			szUiccID = mgr.getSimSerialNumber();
		} catch (Exception e) {
		}

		return szUiccID;

	}

	public String getPhoneNumber() {

		// Unlike the other telephony helpers, this one catches nothing, so mContext must already
		// be set.
		TelephonyManager mTelephonyMgr = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
		String phone = mTelephonyMgr.getLine1Number();

		if (phone != null) {
			// 국가번호(+82) 형식의 번호를 국내 번호 형식(0으로 시작)으로 변환
			if (phone.startsWith("+82")) {
				// replace substitutes every occurrence, so +821012345678 becomes 01012345678.
				phone = phone.replace("+82", "0");
			}
		} else {
			phone = "";
		}

		return phone;
	}

	@SuppressWarnings("deprecation")
	public boolean isNfcDevice() {
		boolean result = false;

		// True only when the carrier resolves to SKT, the SDK level is at least 9 and a default
		// NFC adapter exists. Whether NFC is switched on is not checked here.
		String operatorSet = this.getNetworkOperatorName();

		if (operatorSet.equalsIgnoreCase(NET_OPERATOR_SKT)) {

			// 2.3 (9) 미만은 False
			if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				result = false;
			}
			// 2.3 (9)
			else if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD) {
				// NFC 어댑터가 있는 단말만 True
				NfcAdapter nfc = NfcAdapter.getDefaultAdapter(mContext);

				if (nfc != null) {
					result = true;
				}
			}
			// 9 초과
			else {
				NfcAdapter nfc = NfcAdapter.getDefaultAdapter(mContext);

				if (nfc != null) {
					result = true;
				}
			}
		}

		return result;
	}

	@SuppressWarnings("deprecation")
	public boolean isNfcSupportedDevice(boolean usimCheck) {

		boolean result = false;

		// With usimCheck set, any carrier other than SKT, NONE included, returns true at once
		// without looking at NFC. Otherwise the device must be SDK 9 or later and have an enabled
		// adapter.
		if (usimCheck && !this.getNetworkOperatorName().equalsIgnoreCase(NET_OPERATOR_SKT)) {
			result = true;
			return result;
		}

		// 2.3 (9) 미만은 False
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
			result = false;
		} else {

			try {

				// 2.3 (9)
				if (android.os.Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD) {
					// NFC 어댑터가 있고 활성화된 경우만 True
					NfcAdapter nfc = NfcAdapter.getDefaultAdapter(mContext);

					if (nfc != null) {

						// A device with NFC hardware that the user has switched off gives false
						// here.
						result = (nfc.isEnabled());
					}
				}
				// 9 초과
				else {
					NfcAdapter nfc = NfcAdapter.getDefaultAdapter(mContext);

					if (nfc != null) {
						result = (nfc.isEnabled());
					}

				}

			} catch (Exception e) {
				// The exception is only logged, and result keeps its value, false unless isEnabled
				// already returned true.
				Microlog.Error(e.getMessage());
			}
		}

		return result;
	}

	/**
	 * Tries the standard NFC settings action first. If no activity resolves it, the method falls
	 * back to an explicit settings component, and it returns null when neither resolves, so
	 * callers must null-check the result before starting it.
	 */
	public Intent getNfcSettingsIntent(Activity act) {

		final PackageManager pm = act.getPackageManager();
		final Intent resolveIntent1 = new Intent(Settings.ACTION_NFC_SETTINGS);
		final List<ResolveInfo> apps1 = pm.queryIntentActivities(resolveIntent1, 0);
		Intent result = resolveIntent1;

		if (apps1.size() == 0) {
			Intent resolveIntent2 = new Intent(Intent.ACTION_MAIN);
			resolveIntent2.setComponent(new ComponentName("com.android.settings", "com.android.settings.NfcSettings"));

			final List<ResolveInfo> apps2 = pm.queryIntentActivities(resolveIntent2, 0);

			if (apps2.size() == 0) {

				result = null;
			} else {

				result = resolveIntent2;
			}
		}

		return result;
	}

	/**
	* 마켓 앱 다운로드 처리
	*/
public	void goDownloadPageToMarket(String mPackageId){
			String packageId = mPackageId;
			Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId));

			// Depends on setActivity having run. startActivity throws if no installed app handles
			// the market URI.
			mActivity.startActivity(intent);
	}

	/**
	 * Builds a UUID from hash codes of the device ID and SIM serial, so the same device and SIM
	 * give the same string on every call. Any exception, such as a missing telephony permission,
	 * returns the empty string.
	 */
	public String getDeviceID() {
		UUID uid = null;
		String szDevID = "";

		try {
			final TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
			final String tmDevice, tmSerial;

			// Concatenating with "" turns a null result into the text "null", so hashCode never
			// sees null.
			tmDevice = "" + tm.getDeviceId();
			tmSerial = "" + tm.getSimSerialNumber();

			// The high 64 bits come from the serial hash alone. The low bits put the device hash
			// in the upper 32 bits and OR in the serial hash.
			uid = new UUID(tmSerial.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());

			szDevID = uid.toString();
		} catch (Exception e) {
		}

		return szDevID;
	}

	public void setProtocolPackageName(String ProtocolPackageName) {
		mProtocolPackageName = ProtocolPackageName;
	}

	public String getProtocolPackageName() {
		return mProtocolPackageName;
	}

	public int getHomeCarouselMode(){
		// Getters return the default (0, null or false) until the matching setter has committed a
		// value.
		SharedPreferences appPrefs = getContext().getSharedPreferences("MainMode", Context.MODE_PRIVATE);
		int isCarousel = appPrefs.getInt("HomeCarousel", 0);
		return isCarousel;
	}

	public void setHomeCarouselMode(int isHomeCarousel){
		SharedPreferences appPrefs = getContext().getSharedPreferences("MainMode", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		prefsEditor.putInt("HomeCarousel", isHomeCarousel);
		// commit writes synchronously on the calling thread, and its boolean result is ignored.
		prefsEditor.commit();
	}


	public String getNfcUsimMembership(){
		SharedPreferences appPrefs = getContext().getSharedPreferences("NfcUsimMembership", Context.MODE_PRIVATE);
		String member = appPrefs.getString("Membership", null);
		return member;
	}

	public void setNfcUsimMembership(String member){
		SharedPreferences appPrefs = getContext().getSharedPreferences("NfcUsimMembership", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		prefsEditor.putString("Membership", member);
		prefsEditor.commit();
	}

	public String getCreditcardVersion(){
		SharedPreferences appPrefs = getContext().getSharedPreferences("CreditcardVersion", Context.MODE_PRIVATE);
		String member = appPrefs.getString("CardVersion", null);
		return member;
	}

	public void setCreditcardVersion(String ver){
		SharedPreferences appPrefs = getContext().getSharedPreferences("CreditcardVersion", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		prefsEditor.putString("CardVersion", ver);
		prefsEditor.commit();
	}

	public boolean isCreditcardDataDownloadDone(){
		SharedPreferences appPrefs = getContext().getSharedPreferences("isCreditcardDataDownloadDone", Context.MODE_PRIVATE);
		boolean bRtn = appPrefs.getBoolean("CreditCardDataDone", false);
		return bRtn;
	}

	public void setCreditcardDataDownloadDone(boolean isDownloadDone){
		SharedPreferences appPrefs = getContext().getSharedPreferences("isCreditcardDataDownloadDone", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		prefsEditor.putBoolean("CreditCardDataDone", isDownloadDone);
		prefsEditor.commit();
	}


	public String getPointcardVersion(){
		SharedPreferences appPrefs = getContext().getSharedPreferences("PointcardVersion", Context.MODE_PRIVATE);
		// This uses the same key as the credit-card version but a different file, so the two
		// versions do not overwrite each other.
		String member = appPrefs.getString("CardVersion", null);
		return member;
	}

	public void setPointcardVersion(String ver){
		SharedPreferences appPrefs = getContext().getSharedPreferences("PointcardVersion", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		prefsEditor.putString("CardVersion", ver);
		prefsEditor.commit();
	}

	public String getQueryMobileTouchApplet(){
		SharedPreferences appPrefs = getContext().getSharedPreferences("MTAppletCheck", Context.MODE_PRIVATE);
		// Stored as a string, not a boolean; null means no result has been saved yet.
		String nfcUsim = appPrefs.getString("IsInstalledApplet", null);
		return nfcUsim;
	}

	public void setQueryMobileTouchApplet(String result){
		SharedPreferences appPrefs = getContext().getSharedPreferences("MTAppletCheck", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = appPrefs.edit();
		prefsEditor.putString("IsInstalledApplet", result);
		prefsEditor.commit();
	}
}
