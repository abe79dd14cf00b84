/*
 * Reads the SIM serial number from TelephonyManager.
 */
package kr.co.cymetor.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Telephone {

	/**
	 * USIM의 SIM Serial Number를 반환한다.
	 * @param context	Context 객체
	 * @return	SIM Serial Number
	 */
	public static String getSimSerialNumber(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		// The platform requires READ_PHONE_STATE for this call and can return null when there is
		// no SIM.
		return tm.getSimSerialNumber();
	}
}
