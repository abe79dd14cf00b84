/*
 * Encrypts a string with AES under a key derived from a fixed number and returns the ciphertext as
 * a single Base64 line.
 */
package com.bridedex.walletapp.payment;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.StringUtils;

/**
 * Encrypts voucher and PIN numbers for the voucher web pages, as VoucherDetailActivity does for
 * the usage page: AES with the same derived key, Base64 text without line breaks. Callers
 * URL-encode the result. A failure gives "".
 */
public class ApiAesUtil {

	public String encrypt(String inputStr) {
		String result = "";
		try {
			// Key: the number printed to twenty decimals, the sixteen characters from index 3,
			// then each "10" made "11"; sixteen one-byte digits give an AES-128 key.
			String val = String.format("%1.20f", Double.valueOf(22.16956545280311));
			val = val.substring(3, 19);
			val = val.replaceAll("10", "11");

			Key secureKey = new SecretKeySpec(val.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, secureKey);

			// The plain text's bytes use the platform's default charset.
			byte[] crypttext = cipher.doFinal(inputStr.getBytes());
			result = StringUtils.newStringUtf8(Base64.encodeBase64(crypttext, false));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
