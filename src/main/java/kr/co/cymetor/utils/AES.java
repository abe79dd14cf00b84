/*
 * Encrypts and decrypts byte arrays with AES under one key held in shared static state. setKey
 * must run before any cipher call, since every call rebuilds the key from that array through
 * getKey. Each call makes a fresh Cipher from the caller's transformation string, so encrypt and
 * decrypt need the same string. Failures are printed and returned as empty or null results, not
 * thrown.
 */
package kr.co.cymetor.utils;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AES {

	/**
	 * Stays null until setKey runs, and SecretKeySpec rejects a null key.
	 */
	private static byte[] keyBytes = null;
	
	/**
	 * 암호/복호화용 key를 셋팅한다.
	 * @param key 암호/복호화용 key
	 */
	public static void setKey(byte[] key) {
		// Keeps the caller's array itself, so later changes to that array change the key.
		keyBytes = key;
	}
	
	/**
	 * 암호/복호화용 key 값을 반환한다.
	 * @return 암호/복호화용 key 값
	 */
	public static Key getKey() {
		/* Key의 초기화 */
		SecretKeySpec key = new SecretKeySpec(keyBytes, "AES");
		
		return key;
	}
	
	/**
	 * 암호화 수행 함수
	 * @param input	암호화할 byte 배열
	 * @param padingValue	padding 값
	 * @return	암호화값 반환(Base64 스트링값)
	 */
	public static String encryptToString(byte[] input, String padingValue) {
		if (input == null || input.length == 0) {
			return "";
		}
		
		String result = "";
		
		try {
			// padingValue is a full transformation such as "AES/ECB/PKCS5Padding".
			Cipher cipher = Cipher.getInstance(padingValue);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());

			byte[] outputBytes = cipher.doFinal(input);
			result = Base64.encode(outputBytes);
			
		} catch (Exception e) {
			// Any failure, including an unset key, leaves result as "", the same as for empty
			// input.
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 암호화 수행 함수
	 * @param input	암호화할 byte 배열
	 * @param padingValue	padding 값
	 * @return	암호화값 반환(byte 배열)
	 */
	public static byte[] encrypt(byte[] input, String padingValue) {
		if (input == null || input.length == 0) {
			return null;
		}
		
		byte[] result = null;
		
		try {
			Cipher cipher = Cipher.getInstance(padingValue);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());

			result = cipher.doFinal(input);
			
		} catch (Exception e) {
			// Returns null on failure, the same as for null or empty input.
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 복호화 수행 함수
	 * @param input	복호화할 byte 배열
	 * @param padingValue	padding 값
	 * @return	복호화값 반환(byte 배열)
	 */
	public static byte[] decrypt(byte[] input, String padingValue) {
		if (input == null || input.length == 0) {
			return null;
		}
		
		byte[] result = null;
		
		try {
			Cipher cipher = Cipher.getInstance(padingValue);
			cipher.init(Cipher.DECRYPT_MODE, getKey());

			result = cipher.doFinal(input);
		} catch (Exception e) {
			// A wrong key or mismatched transformation also ends here and yields null.
			e.printStackTrace();
		}
		
		return result;
	}
}
