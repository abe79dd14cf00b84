/*
 * Reads big-endian integers from byte arrays and dumps packets as hex.
 */
package kr.co.cymetor.utils;

public class Util {

	/**
	 * byte 배열의 offset 위치부터 len 바이트를 big-endian 정수로 변환한다.
	 * @param data	byte 배열
	 * @param offset	시작 위치
	 * @param len	바이트 수
	 * @return	변환된 정수
	 */
	public static int BytesToInt(byte[] data, int offset, int len) {
		int result = 0;

		for (int i = 0; i < len; i++) {
			// For example, {0x01, 0x02} with len 2 gives 258; past four bytes the high ones shift
			// out.
			result = (result << 8) | (data[offset + i] & 0xFF);
		}

		return result;
	}

	/**
	 * 패킷 내용을 16진수로 debug 로그에 출력한다.
	 * @param title	로그 제목
	 * @param data	출력할 byte 배열
	 * @param len	출력할 길이
	 */
	public static void DumpPacket(String title, byte[] data, int len) {
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < len; i++) {
			// Each byte becomes two hex digits and a space; len must not run past the end of data.
			sb.append(BinaryUtil.toHexString(data[i])).append(' ');
		}

		LOG.debug(title + " [" + len + "] " + sb.toString());
	}
}
