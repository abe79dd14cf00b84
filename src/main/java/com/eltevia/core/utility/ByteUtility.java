/*
 * Copies byte ranges out of arrays.
 */
package com.eltevia.core.utility;

/**
 * 
 * <pre>
 * byte 배열 처리 유틸리티
 * </pre>
 */
public class ByteUtility {

	private ByteUtility() {}

	/**
	 * src의 offset 부터 len 바이트를 새 배열로 복사한다.
	 */
	public static byte[] getbytes(byte[] src, int offset, int len) {
		// A negative len throws NegativeArraySizeException; offset+len past the end of src throws
		// an IndexOutOfBoundsException.
		byte[] dest = new byte[len];
		System.arraycopy(src, offset, dest, 0, len);
		return dest;
	}
}
