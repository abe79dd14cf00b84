/*
 * Reads and writes string values in the app's default SharedPreferences. LocalData copies every
 * known key into one map, and savePreferences writes one key and commits it. Both use the same
 * preference file, so a value saved here is seen by the next LocalData call.
 */
package com.bridedex.walletapp.ThankEvent.Utile;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Values the ThankEvent screens keep between runs (api key, chosen store, thumbnails, flags), in
 * the default preferences.
 */
public class EventUtile {

	/**
	 * The keys LocalData reads; a value saved under any other name is never returned by it.
	 */
	private static final String[] KEYS = { "ApiKey", "Store_Code", "Store_Nm", "Store_Tel", "Evt_Type", "Start_Time",
			"End_Time", "Refresh", "DPI", "MileRndThum", "MileAmtThum", "Chk_Date", "ApCheck" };

	/**
	 * 저장된 값 조회. Always one map in the list; a key never saved, or cleared, maps to null.
	 */
	public ArrayList<HashMap<String, String>> LocalData(Context con) {
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(con);
		HashMap<String, String> data = new HashMap<String, String>();
		for (String key : KEYS) {
			data.put(key, pref.getString(key, null));
		}
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		list.add(data);
		return list;
	}

	/**
	 * 값 저장. A null value removes the key (putString treats null as remove).
	 */
	public static void savePreferences(Context con, String key, String value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(con).edit();
		editor.putString(key, value);
		// commit blocks the calling thread until the write is done.
		editor.commit();
	}

	/**
	 * 화면 가로 픽셀 수 (예: "720").
	 */
	public static String getScreenWidthSize(Context con) {
		return String.valueOf(con.getResources().getDisplayMetrics().widthPixels);
	}
}
