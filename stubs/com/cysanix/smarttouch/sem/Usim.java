// Stand-in for the USIM secure element that the SDK's components reach (a device): what it holds
// comes from usim.properties next to this file (keys the right check accepts, applet status,
// credit-card applets and their record answers, the membership slot, the SE agent) and changes
// in memory as components issue and delete and as a card's ATC counts up.
package com.cysanix.smarttouch.sem;

import android.os.Handler;

import com.cysanix.smarttouch.sem.tools.common.APIResultCode;
import com.cysanix.smarttouch.sem.tools.common.APITypeCode;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;

import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kr.co.cymetor.utils.BinaryUtil;

public class Usim {
	private static Usim instance;
	private final Properties data = new Properties();
	/** AID or file id selected last; record answers are looked up under it */
	private String selected = "";

	public static synchronized Usim get() {
		if (instance == null) {
			instance = new Usim();
		}
		return instance;
	}

	/** A new card in the phone: the next get() holds what usim.properties says again. */
	public static synchronized void reset() {
		instance = null;
	}

	private Usim() {
		try {
			InputStream in = Usim.class.getResourceAsStream("usim.properties");
			data.load(in);
			in.close();
		} catch (Exception e) {
			throw new IllegalStateException("usim.properties", e);
		}
	}

	public synchronized String get(String key) {
		return data.getProperty(key, "").trim();
	}

	public synchronized void set(String key, String value) {
		data.setProperty(key, value);
	}

	public List<String> list(String key) {
		return Arrays.asList(get(key).split("\\s*,\\s*"));
	}

	/**
	 * Answers a command APDU (status word included): SELECT by AID selects a listed credit-card
	 * applet (FCI with its AID) or answers 6A82, SELECT by file id selects the file; COMPUTE
	 * CRYPTOGRAPHIC CHECKSUM on an applet with a key counts its ATC up and answers the CVC3 and the
	 * ATC; any other command gets "<selected>.<command>" from the data (logical channel bits
	 * cleared), else 6D00.
	 */
	public synchronized byte[] transmit(byte[] capdu) {
		byte[] cmd = capdu.clone();
		cmd[0] &= (byte) 0xFC;
		String hex = BinaryUtil.toHexString(cmd);
		String answer;
		if (hex.startsWith("00A40400")) {
			String aid = hex.substring(10, 10 + (cmd[4] & 0xFF) * 2);
			if (list("credit.aids").contains(aid)) {
				selected = aid;
				String fci = "84" + BinaryUtil.toHexString((byte) (aid.length() / 2)) + aid;
				answer = "6F" + BinaryUtil.toHexString((byte) (fci.length() / 2)) + fci + "9000";
			} else {
				answer = "6A82";
			}
		} else if (hex.startsWith("00A4000C02")) {
			selected = hex.substring(10, 14);
			answer = "9000";
		} else if (hex.startsWith("802A8E80") && data.containsKey(selected + ".key")) {
			String atc = String.format("%04X", Integer.parseInt(get(selected + ".atc"), 16) + 1);
			data.setProperty(selected + ".atc", atc);
			answer = "770A9F6102" + mac(hex.substring(10, 18) + atc).substring(0, 4) + "9F3602" + atc + "9000";
		} else {
			answer = data.getProperty(selected + "." + hex, "6D00").trim();
		}
		return BinaryUtil.parseHexString(answer);
	}

	/** The CVC3's MAC of the unpredictable number and the ATC: HMAC-SHA256 under "<selected>.key" */
	private String mac(String hex) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(BinaryUtil.parseHexString(get(selected + ".key")), "HmacSHA256"));
			return BinaryUtil.toHexString(mac.doFinal(BinaryUtil.parseHexString(hex)));
		} catch (Exception e) {
			throw new IllegalStateException("mac", e);
		}
	}

	/** Sends a component's result to its connection through the component's main-looper handler. */
	public static void answer(Handler handler, final SEManagerConnection connection, APITypeCode type, boolean success, Object data) {
		final SEMResultData result = new SEMResultData(type, success ? APIResultCode.SUCCESS : APIResultCode.FAIL, data);
		handler.post(new Runnable() {
			public void run() {
				connection.onResultAPI(result);
			}
		});
	}
}
