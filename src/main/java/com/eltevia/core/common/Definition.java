/*
 * Constants shared across the app: integer result codes, one-character network tags, key strings
 * under which response fields are read, and the logging level, target and file settings.
 */
package com.eltevia.core.common;

import com.google.code.microlog4android.Level;

// CHECKSTYLE:OFF StandardVariableName 
public final class Definition {
	
	public static final int TRUE = 1;
	public static final int FALSE = 0;
	/**
	 * NULL and FAIL share the value -1, so an int result compared against them cannot tell the two
	 * apart.
	 */
	public static final int NULL = -1;
	public static final int FAIL = -1;
	
	public static final String SKT_NET_TAG = "1";
	public static final String KT_NET_TAG = "2";
	public static final String LGU_NET_TAG = "3";

	public static final String NET_RESULT_CODE = "RESULT_CODE";

	/**
	 * The keys must match, string for string, the names under which the response values are
	 * stored.
	 */
	public static final String REV_RESPONSE_PARCEL = "responseMessage";
	public static final String REV_ERROR_CODE = "errorCode";
	public static final String REV_PASSWORD_ID = "passwordID";
	public static final String REV_OUT_STATUS = "outState";
	public static final String REV_ERROR_MSG_ID = "errorMsgId";
	public static final String REV_PASSWORD_RETURN = "passworkdRtn";
	public static final String REV_RETURN_CODE = "rtnCode";

	/**
	 * logging 모드 
	 */
	public static final Level LOG_LEVEL = Level.DEBUG;
	/**
	 * 로그 출력 대상 플래그
	 */
	public static final int LOG_TARGET = 1 | 0x10;
	/**
	 * 실제 기록될 로그파일 명 
	 */
	public static final String LOG_FILE = null;

}
// CHECKSTYLE:ON
