/*
 * Converts between hex text and byte arrays, two uppercase hex digits per byte.
 */
package kr.co.cymetor.utils;

public class BinaryUtil {

	/**
	 * 16진수 문자열을 byte 배열로 변환한다.
	 * @param hex	16진수 문자열 (예: "00A4000C022FE2")
	 * @return	변환된 byte 배열
	 */
	public static byte[] parseHexString(String hex) {
		// An odd length drops the last digit: "ABC" gives one byte, 0xAB; a pair that isn't hex
		// throws NumberFormatException.
		byte[] result = new byte[hex.length() / 2];

		for (int i = 0; i < result.length; i++) {
			result[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}

		return result;
	}

	/**
	 * byte 배열을 16진수 문자열(대문자)로 변환한다.
	 * @param data	변환할 byte 배열
	 * @return	16진수 문자열
	 */
	public static String toHexString(byte[] data) {
		StringBuilder sb = new StringBuilder();

		for (byte b : data) {
			sb.append(toHexString(b));
		}

		return sb.toString();
	}

	/**
	 * byte 하나를 두 자리 16진수 문자열(대문자)로 변환한다.
	 * @param data	변환할 byte
	 * @return	16진수 문자열
	 */
	public static String toHexString(byte data) {
		// & 0xFF turns a negative byte into 0..255, so -1 prints "FF".
		return String.format("%02X", data & 0xFF);
	}
}
