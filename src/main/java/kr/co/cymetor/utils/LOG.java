/*
 * A static logging switch shared by the whole process: setLogTag and setReleaseMode change what
 * every later info, debug and error call does.
 */
package kr.co.cymetor.utils;

import android.util.Log;

public class LOG {

	private static String logTag = "cymetor";
	/**
	 * Off by default, so logs show until setReleaseMode(true) is called.
	 */
	private static boolean releaseMode = false;

	/**
	 * 로그 태그를 셋팅한다.
	 * @param tag	로그 태그
	 */
	public static void setLogTag(String tag) {
		logTag = tag;
	}

	/**
	 * 릴리즈 모드를 셋팅한다. 릴리즈 모드에서는 로그를 출력하지 않는다.
	 * @param release	릴리즈 모드 여부
	 */
	public static void setReleaseMode(boolean release) {
		releaseMode = release;
	}

	/**
	 * info 로그를 출력한다.
	 * @param format	String.format 형식의 메시지
	 * @param args	format 인자
	 */
	public static void info(String format, Object... args) {
		if (!releaseMode) {
			// The message is formatted only when it is logged.
			Log.i(logTag, String.format(format, args));
		}
	}

	/**
	 * debug 로그를 출력한다.
	 * @param msg	메시지
	 */
	public static void debug(String msg) {
		if (!releaseMode) {
			Log.d(logTag, msg);
		}
	}

	/**
	 * 예외를 error 로그로 출력한다.
	 * @param e	예외
	 */
	public static void error(Throwable e) {
		if (!releaseMode) {
			// getMessage() may be null; String.valueOf turns it into "null".
			Log.e(logTag, String.valueOf(e.getMessage()), e);
		}
	}
}
