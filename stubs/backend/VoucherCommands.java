package backend;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the back end's payment voucher commands (chk/getEncKey, getUnusedEventVoucherList,
 * notiVoucherRecpt, getVoucherList, getBalance, delVoucher, addVoucher, allDelVoucher, getCombine).
 * The vouchers that the issuer knows are seeded from data-voucher.properties and change in memory.
 * getEncKey gives the public half of an RSA key pair made when the server starts; the numbers, PINs
 * and dates that the app encrypts with it are decrypted here.
 */
public class VoucherCommands implements BackendServer.Commands {

	/** a voucher: PIN, kind, balance, issue date, the user whose wallet holds it, the event not yet received */
	private static class Voucher {
		String pin;
		String kind;
		int balance;
		String created;
		String owner;
		String event;
	}

	private final BackendServer mServer;
	private final KeyPair mKeys;
	private final Map<String, Voucher> mVouchers = new LinkedHashMap<String, Voucher>();
	private int mIssued;

	VoucherCommands(BackendServer server) throws Exception {
		mServer = server;
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		mKeys = generator.generateKeyPair();
		reset();
	}

	/** The vouchers as the seed file has them. */
	public synchronized void reset() {
		mVouchers.clear();
		for (String no : mServer.list("vouchers")) {
			String[] field = mServer.data("voucher." + no).split(",", -1);
			Voucher voucher = new Voucher();
			voucher.pin = field[0];
			voucher.kind = field[1];
			voucher.balance = Integer.parseInt(field[2]);
			voucher.created = field[3];
			voucher.owner = field[4].isEmpty() ? null : field[4];
			voucher.event = field[5].isEmpty() ? null : field[5];
			mVouchers.put(no, voucher);
		}
	}

	/** The issuer gives the user a new voucher: straight into the wallet, or as a gift of the event that the app has yet to receive. */
	public synchronized String issue(String user, String event, String kind, int balance) {
		String no = String.format("82032%011d", 900 + ++mIssued);
		Voucher voucher = new Voucher();
		voucher.pin = String.format("%06d", 500000 + mIssued);
		voucher.kind = kind;
		voucher.balance = balance;
		voucher.created = "20260201100000";
		voucher.owner = user;
		voucher.event = event;
		mVouchers.put(no, voucher);
		return no;
	}

	/** A shop takes the amount from the voucher's balance. */
	public synchronized void use(String no, int amount) {
		mVouchers.get(no).balance -= amount;
	}

	/** The numbers of the vouchers in the user's wallet (received). */
	public synchronized List<String> wallet(String user) {
		List<String> numbers = new ArrayList<String>();
		for (Map.Entry<String, Voucher> entry : mVouchers.entrySet()) {
			if (user.equals(entry.getValue().owner) && entry.getValue().event == null) {
				numbers.add(entry.getKey());
			}
		}
		return numbers;
	}

	public synchronized int balance(String no) {
		return mVouchers.get(no).balance;
	}

	@Override
	public synchronized String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "chk/getEncKey": {
			RSAPublicKey key = (RSAPublicKey) mKeys.getPublic();
			BackendServer.tag(xml, "modulus", key.getModulus().toString());
			BackendServer.tag(xml, "publicExponent", key.getPublicExponent().toString());
			return "0000";
		}
		case "chk/getUnusedEventVoucherList": {
			// no event named: the gifts of every event
			String ids = decrypt(params.get("eventId"));
			if (ids == null) {
				return "4001";
			}
			List<String> events = Arrays.asList(ids.split(","));
			xml.append("<voucherList>");
			for (Map.Entry<String, Voucher> entry : mVouchers.entrySet()) {
				Voucher voucher = entry.getValue();
				if (user.equals(voucher.owner) && voucher.event != null && (ids.isEmpty() || events.contains(voucher.event))) {
					xml.append("<voucher>");
					BackendServer.tag(xml, "voucherNo", entry.getKey());
					BackendServer.tag(xml, "voucherPinNo", voucher.pin);
					BackendServer.tag(xml, "createdDate", voucher.created);
					xml.append("</voucher>");
				}
			}
			xml.append("</voucherList>");
			return "0000";
		}
		case "chk/notiVoucherRecpt": {
			String no = decrypt(params.get("voucherNo"));
			Voucher voucher = no == null ? null : mVouchers.get(no);
			if (voucher == null || !user.equals(voucher.owner) || voucher.event == null || !voucher.created.equals(decrypt(params.get("createdDate")))) {
				return "6001";
			}
			voucher.event = null;
			return "0000";
		}
		case "chk/getVoucherList":
			xml.append("<voucherList>");
			for (String no : wallet(user)) {
				Voucher voucher = mVouchers.get(no);
				xml.append("<voucher>");
				BackendServer.tag(xml, "voucherNo", no);
				BackendServer.tag(xml, "voucherPinNo", voucher.pin);
				BackendServer.tag(xml, "instKind", voucher.kind);
				BackendServer.tag(xml, "createdDate", voucher.created);
				BackendServer.tag(xml, "balance", String.valueOf(voucher.balance));
				BackendServer.tag(xml, "isError", "N");
				xml.append("</voucher>");
			}
			xml.append("</voucherList>");
			return "0000";
		case "chk/getBalance": {
			Voucher voucher = mine(user, decrypt(params.get("voucherNo")), decrypt(params.get("voucherPinNo")));
			if (voucher == null) {
				return "6001";
			}
			BackendServer.tag(xml, "balance", String.valueOf(voucher.balance));
			return "0000";
		}
		case "chk/delVoucher": {
			Voucher voucher = mine(user, decrypt(params.get("voucherNo")), decrypt(params.get("voucherPinNo")));
			if (voucher == null) {
				return "6001";
			}
			if (voucher.balance != 0) {
				return "7007";
			}
			voucher.owner = null;
			return "0000";
		}
		case "chk/addVoucher": {
			String no = decrypt(params.get("voucherNo"));
			Voucher voucher = no == null ? null : mVouchers.get(no);
			if (voucher == null || !voucher.pin.equals(decrypt(params.get("voucherPinNo"))) || voucher.owner != null && !user.equals(voucher.owner)) {
				return "6001";
			}
			voucher.owner = user;
			voucher.event = null;
			return "0000";
		}
		case "chk/allDelVoucher": {
			List<Voucher> vouchers = listed(user, params.get("voucherData"));
			if (vouchers == null || vouchers.isEmpty()) {
				return "4001";
			}
			for (Voucher voucher : vouchers) {
				if (voucher.balance != 0) {
					return "7007";
				}
			}
			for (Voucher voucher : vouchers) {
				voucher.owner = null;
			}
			return "0000";
		}
		case "chk/getCombine": {
			// the others' balances go to the target; 2 or 3 mobile vouchers, none empty, at most 500000 in all
			String no = decrypt(params.get("voucherNo"));
			Voucher target = mine(user, no, decrypt(params.get("voucherPinNo")));
			List<Voucher> others = listed(user, params.get("voucherData"));
			if (target == null || others == null || others.isEmpty() || others.size() > 2 || others.contains(target)) {
				return "4001";
			}
			int total = target.balance;
			for (Voucher voucher : others) {
				total += voucher.balance;
			}
			others.add(target);
			for (Voucher voucher : others) {
				if (!voucher.kind.equals("4") && !voucher.kind.equals("5") || voucher.balance == 0 || total > 500000) {
					return "4001";
				}
			}
			for (Voucher voucher : others) {
				voucher.balance = 0;
			}
			target.balance = total;
			BackendServer.tag(xml, "giftCardNo", no);
			BackendServer.tag(xml, "curPrice", String.valueOf(total));
			return "0000";
		}
		default:
			return null;
		}
	}

	/** The user's received voucher of that number and PIN, or null. */
	private Voucher mine(String user, String no, String pin) {
		Voucher voucher = no == null ? null : mVouchers.get(no);
		return voucher != null && user.equals(voucher.owner) && voucher.event == null && voucher.pin.equals(pin) ? voucher : null;
	}

	/** The user's vouchers in voucherData ({"voucherList":[{"voucherNo":..,"voucherPinNo":..}]}, encrypted), or null where one isn't. */
	private List<Voucher> listed(String user, String data) {
		List<Voucher> vouchers = new ArrayList<Voucher>();
		try {
			JSONArray list = new JSONObject(data).getJSONArray("voucherList");
			for (int i = 0; i < list.length(); i++) {
				JSONObject row = list.getJSONObject(i);
				Voucher voucher = mine(user, decrypt(row.getString("voucherNo")), decrypt(row.getString("voucherPinNo")));
				if (voucher == null || vouchers.contains(voucher)) {
					return null;
				}
				vouchers.add(voucher);
			}
		} catch (Exception e) {
			return null;
		}
		return vouchers;
	}

	/** What the app encrypted with the public key (RSA PKCS#1, Base64), or null. */
	String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, mKeys.getPrivate());
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}
}
