/*
 * Works out which store the user is in by scanning nearby Wi-Fi networks and matching their SSIDs
 * against a fixed table of store networks, then opens the order screen for that store.
 * moveToOrderMain starts the flow with a confirmation dialog; on OK it turns Wi-Fi on if needed,
 * registers mReceiver and starts a scan. When results arrive, mReceiver picks the strongest
 * matching network, stores it in mFindApInfo and calls pushViewOrdermain. If nothing matches, or
 * the user declines, the flow falls back to a manual store-selection dialog. One shared instance
 * holds the table, the chosen store and the saved Wi-Fi state between these steps.
 */
package com.bridedex.walletapp.order;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import com.bridedex.walletapp.ActivityGroupActivity;
import com.bridedex.walletapp.R;
import com.bridedex.walletapp.view.dialog.DialogActivity;
import com.bridedex.walletapp.view.dialog.DialogPopup;
import com.eltevia.core.IActivityCommon;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OrderApCheck {

	/**
	 * The Activity this instance was built with; it shows the dialogs and registers the receiver.
	 */
	private Activity mActivity = null;
	/**
	 * Set only when the owning Activity is an ActivityGroupActivity; pushViewOrdermain depends on
	 * it.
	 */
	private ActivityGroupActivity mAga = null;
	private WifiManager mWfMgr = null;

	/**
	 * Store names in the same order as mSsgApLists, so index 0 is the first table entry.
	 */
	private ArrayList<String> mStoreNmList = new ArrayList<String>();
	/**
	 * Keyed by SSID; LinkedHashMap keeps insertion order, so lookups that scan it find earlier
	 * entries first.
	 */
	private Map<String, ApInfoData> mSsgApLists = new LinkedHashMap<String, ApInfoData>();
	/**
	 * The store picked by a scan or a set call; getFindApInfo fills it with the default when
	 * empty.
	 */
	private ApInfoData mFindApInfo = null;

	private static OrderApCheck _inst = null;

	/**
	 * Whether Wi-Fi was already on or turning on before the scan; when false, Wi-Fi is switched
	 * back off after scanning.
	 */
	private boolean mWiFiState = false;
	/**
	 * Tracks whether mReceiver is registered, so unregisterWifiScanReceiver only unregisters it
	 * while a scan is pending.
	 */
	private boolean mRegistedReceiver = false;

	/**
	 * Holds one store network entry: SSID, security type, password, store name and store code, all
	 * fixed at construction.
	 */
	public class ApInfoData {
		private String mSSID = "";
		private int mSecurity = 0;
		private String mPassword = "";
		private String mStoreName = "";
		private String mStoreCode = "";

		public ApInfoData(String ssid, int security, String password,
				String storeName, String storeCode) {
			mSSID = ssid;
			mSecurity = security;
			mPassword = password;
			mStoreName = storeName;
			mStoreCode = storeCode;
		}

		public String getSSID() {
			return mSSID;
		}

		public int getSecurity() {
			return mSecurity;
		}

		public String getPassword() {
			return mPassword;
		}

		public String getStoreName() {
			return mStoreName;
		}

		public String getStoreCode() {
			return mStoreCode;
		}

	}

	/**
	 * Passing an ActivityGroupActivity always drops the old instance and builds a new one bound to
	 * it; any other Activity reuses the existing instance if there is one. The double-checked
	 * block only guards creation, not that reset.
	 */
	public static OrderApCheck getInstance(Activity activity) {
		if (activity instanceof ActivityGroupActivity) {
			Microlog.Info("OrderApCheck::getInstance::ActivityGroupActivity");
			_inst = null;
		}

		if (_inst == null) {
			synchronized (OrderApCheck.class) {
				if (_inst == null) {
					_inst = new OrderApCheck(activity);
				}
			}
		}

		return _inst;
	}

	/**
	 * Returns null until the Activity-taking overload has created an instance.
	 */
	public static OrderApCheck getInstance() {
		return _inst;
	}

	public OrderApCheck(Activity activity) {
		mActivity = activity;

		if (mActivity instanceof ActivityGroupActivity) {
			mAga = (ActivityGroupActivity) activity;
		}

		mWfMgr = (WifiManager) mActivity
				.getSystemService(Context.WIFI_SERVICE);

		// Fills the store table straight away, so lookups work as soon as the object exists.
		setApLists();
	}

	/**
	 * Builds a new object with the same values as the first table entry; it is not the instance
	 * stored in mSsgApLists.
	 */
	private ApInfoData getDefaultApInfoData() {

		String defaultStoreName = "강남점";
		String defaultStoreCode = "14";

		return new ApInfoData("bridedex_freewifi_gangnam", 0, "",
				defaultStoreName, defaultStoreCode);
	}

	/**
	 * Both collections are cleared first, so calling this again rebuilds the table instead of
	 * adding duplicate entries.
	 */
	private void setApLists() {

		mSsgApLists.clear();

		mStoreNmList.clear();

		ApInfoData apInfo = new ApInfoData("bridedex_freewifi_gangnam", 0, "",
				"강남점", "14");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_gyeonggi", 0, "", "경기점",
				"16");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_gwangju", 0, "", "광주점",
				"81");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_masan", 0, "", "마산점",
				"15");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_centum", 0, "", "센텀시티",
				"18");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_young", 0, "", "영등포점",
				"03");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_incheon", 0, "", "인천점",
				"13");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_uijeongbu", 0, "",
				"의정부점", "19");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

		apInfo = new ApInfoData("bridedex_free_wifi_dogok", 0, "", "도곡 스타수퍼",
				"82");
		mSsgApLists.put(apInfo.getSSID(), apInfo);
		mStoreNmList.add(apInfo.getStoreName());

	}

	public Map<String, ApInfoData> getApLists() {
		return mSsgApLists;
	}

	/**
	 * The default is created once and cached, so later calls return the same object until a set
	 * method or a scan replaces it.
	 */
	public ApInfoData getFindApInfo() {
		if (mFindApInfo == null)
			mFindApInfo = getDefaultApInfoData();

		return mFindApInfo;
	}

	/**
	 * The comparison ignores case and the first match wins; if no store matches, mFindApInfo keeps
	 * its previous value.
	 */
	public void setFindApInfoStoreName(String storeName) {
		ApInfoData data;

		for (String key : mSsgApLists.keySet()) {
			data = mSsgApLists.get(key);
			if (data.getStoreName().equalsIgnoreCase(storeName)) {
				mFindApInfo = data;
				break;
			}
		}
	}

	/**
	 * Exact string match, so "3" does not match the stored code "03"; with no match, mFindApInfo
	 * is left unchanged.
	 */
	public void setFindApInfoStoreCode(String storeCode) {
		ApInfoData data;

		for (String key : mSsgApLists.keySet()) {
			data = mSsgApLists.get(key);
			if (data.getStoreCode().equals(storeCode)) {
				mFindApInfo = data;
				break;
			}
		}
	}

	public void moveToOrderMain() {
		final DialogPopup jijumDlg = new DialogPopup(
				mActivity.getString(R.string.order_store_setting_info_title),
				mActivity.getString(R.string.order_store_setting_info_msg));

		// The cancel button leads to manual store selection; OK starts the Wi-Fi scan.
		jijumDlg.createDialog2Button(mActivity, true,
				mActivity.getString(R.string.dialog_btn_cancel),
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showStoreSecectionDialog();
						jijumDlg.getDialog().dismiss();
					}
				}, mActivity.getString(R.string.dialog_btn_ok),
				new View.OnClickListener() {
					@Override
					public void onClick(View paramView) {

						jijumDlg.getDialog().dismiss();

						// The Wi-Fi state is recorded before enabling so the receiver can restore
						// it after the scan.
						if (mWfMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLED
								|| mWfMgr.getWifiState() == WifiManager.WIFI_STATE_ENABLING) {
							mWiFiState = true;
						} else { // 와이파이가 꺼져 있으면 켜주고 AP 리스트를 가져 온다.
							mWiFiState = false;
							mWfMgr.setWifiEnabled(true);
						}

						requestApList();

					}
				});
	}

	/**
	 * Opens DialogActivity as dialog type 2 with the full store list, the first store pre-checked
	 * and the apStart flag set.
	 */
	private void showStoreSecectionDialog() {
		Intent intent = new Intent(mActivity, DialogActivity.class);
		intent.putExtra("dialogType", 2);
		intent.putExtra("storeNmList", mStoreNmList);
		intent.putExtra("checked", mStoreNmList.get(0));
		intent.putExtra("apStart", true);
		mActivity.startActivity(intent);
	}

	private void showApFindErrorDialog() {
		final DialogPopup apErrorDlg = new DialogPopup(
				mActivity
						.getString(R.string.order_store_setting_info_error_title),
				mActivity.getString(R.string.order_store_setting_info_error_msg));

		// Both the button and a cancel lead to manual store selection, so a failed scan always
		// ends in a manual choice.
		apErrorDlg.createDialog(mActivity, false, new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				showStoreSecectionDialog();
				apErrorDlg.getDialog().dismiss();
			}
		}, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface paramDialogInterface) {
				showStoreSecectionDialog();
				apErrorDlg.getDialog().dismiss();
			}
		});

	}

	private void requestApList() {
		IntentFilter intentFilter = new IntentFilter(
				WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
		// The receiver is registered before startScan so the results broadcast cannot arrive
		// unheard.
		mActivity.registerReceiver(mReceiver, intentFilter);
		mRegistedReceiver = true;
		mWfMgr.startScan();

		// The loading indicator stays up until mReceiver hides it on either outcome.
		showLoading(true);

	}

	private void showLoading(boolean isShow) {
		IActivityCommon.showLoading(IActivityCommon.mRootActitivty, isShow);
	}

	// Sorts scan results by signal level, strongest first
	static class LevelAscCompare implements Comparator<ScanResult> {
		@Override
		public int compare(ScanResult arg0, ScanResult arg1) {
			// Higher level means stronger signal; with levels -40 and -70, compare(-70 result, -40
			// result) gives -40 - (-70) = 30, so the -40 network sorts first.
			int incomparater = arg1.level - arg0.level;
			return incomparater;
		}
	}

	/**
	 * Clears the group's history before pushing view 80, with the CheckApList flag telling the
	 * target screen whether to check networks.
	 */
	public void pushViewOrdermain(boolean require_check_ap) {

		Bundle arg = new Bundle();
		arg.putBoolean("CheckApList", require_check_ap);

		mAga.clearHistory();
		mAga.onPushView(80, arg);
	}

	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context paramContext, Intent intent) {
			String action = intent.getAction();
			if (action.equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
				Microlog.Debug("OrderApCheck::SCAN_RESULTS_AVAILABLE_ACTION");
				// The receiver unregisters itself first, so each scan request is handled at most
				// once.
				mActivity.unregisterReceiver(mReceiver);
				mRegistedReceiver = false;

				List<ScanResult> listScanResult = mWfMgr.getScanResults();

				if (mWiFiState == false) {
					mWfMgr.setWifiEnabled(mWiFiState);
				}

				// Sorts the returned list in place, strongest first, so the first matching network
				// is the closest store. For example, a match at -50 wins over one at -80.
				Collections.sort(listScanResult, new LevelAscCompare());

				for (ScanResult Result : listScanResult) {
					ApInfoData ssgApInfo = null;
					ApInfoData data;
					for (String key : mSsgApLists.keySet()) {
						data = mSsgApLists.get(key);
						// SSIDs are compared ignoring case against every table entry.
						if (data.getSSID().equalsIgnoreCase(Result.SSID)) {
							ssgApInfo = data;
							break;
						}
					}

					if (ssgApInfo != null) {
						mFindApInfo = ssgApInfo;
						showLoading(false);
						pushViewOrdermain(true);
						return;
					}

				}

				showApFindErrorDialog();
				showLoading(false);
			}
		}
	};

	public void unregisterWifiScanReceiver() {
		Microlog.Debug("OrderApCheck::unregisterWifiScanReceiver()");
		// Does nothing unless a scan is still pending. It also switches Wi-Fi back off when it was
		// off before the scan, as the receiver does.
		if (mActivity != null && mRegistedReceiver) {
			Microlog.Debug("OrderApCheck::unregisterReceiver");

			try {
				mActivity.unregisterReceiver(mReceiver);
				mRegistedReceiver = false;
				if (mWiFiState == false) {
					mWfMgr.setWifiEnabled(mWiFiState);
				}
			} catch (IllegalArgumentException e) {
				Microlog.Error(e);
			}

		}
	}

}
