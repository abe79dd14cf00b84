/*
 * Encrypts strings with AES in ECB mode with PKCS5 padding, using the key from getKey and UTF-8
 * text, and writes the ciphertext as lowercase hex; decrypt reverses each step.
 */
package com.eltevia.core.utility;

import java.nio.charset.Charset;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;

/**
 * 
 * <pre>
 * 문자열 AES 암호화/복호화 유틸리티
 * 같은 key와 평문은 항상 같은 암호문이 된다. (DB 조회 조건을 암호문으로 비교하기 때문)
 * 암호문은 16진수 문자열이다.
 * </pre>
 */
public class CryptoUtility {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	private CryptoUtility() {}

	/**
	 * key 문자열의 앞 16 바이트(모자라면 0으로 채움)를 AES key로 쓴다.
	 */
	private static SecretKeySpec getKey(String key) {
		byte[] keyBytes = new byte[16];
		byte[] src = key.getBytes(UTF8);
		// A longer key is cut at 16 bytes; "abc" gives its 3 bytes followed by 13 zero bytes.
		System.arraycopy(src, 0, keyBytes, 0, Math.min(src.length, keyBytes.length));
		return new SecretKeySpec(keyBytes, "AES");
	}

	/**
	 * 실패하면 "" 을 돌려준다.
	 */
	public static String encrypt(String key, String plainText) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, getKey(key));
			return new String(Hex.encodeHex(cipher.doFinal(plainText.getBytes(UTF8))));
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 실패하면 "" 을 돌려준다.
	 */
	public static String decrypt(String key, String encryptedText) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, getKey(key));
			// A wrong key, bad hex and bad padding all end in "", which callers can't tell apart
			// from the decryption of an empty plain text.
			return new String(cipher.doFinal(Hex.decodeHex(encryptedText.toCharArray())), UTF8);
		} catch (Exception e) {
			return "";
		}
	}
}
