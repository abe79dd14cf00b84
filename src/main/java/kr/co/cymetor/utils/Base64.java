/*
 * Base64-encodes bytes to one line of text.
 */
package kr.co.cymetor.utils;

public class Base64 {

	/**
	 * byte 배열을 Base64 문자열로 인코딩한다. (줄바꿈 없음)
	 * @param data	인코딩할 byte 배열
	 * @return	Base64 문자열
	 */
	public static String encode(byte[] data) {
		// NO_WRAP leaves out DEFAULT's line breaks.
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
