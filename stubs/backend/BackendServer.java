package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the app's back end (api.paybook.example /wallet/ and notify.paybook.example /epush/),
 * which can't be had here. A small HTTPS server on 127.0.0.1:443 with its own self-signed certificate
 * (server.p12); the JVM settings jdk.net.hosts.file=stubs/backend/hosts and
 * javax.net.ssl.trustStore=stubs/backend/truststore.p12 lead the app's unchanged endpoints to it.
 * It answers each command in the XML that the command's TagFilter reads, from the request and its own
 * state: kept in memory, seeded from data.properties and the data-*.properties of each area. Sign-in is
 * checked against the users there. Commands that this class doesn't answer go to the areas' Commands;
 * /images/NAME serves the files in images/.
 */
public class BackendServer {

	/** its files, from the project's root (where the tests and the start run) */
	private static final String DIR = "stubs/backend/";

	private static BackendServer sServer;

	private final Properties mData = new Properties();
	/** session cookie -> user id */
	private final Map<String, String> mSessions = new HashMap<String, String>();
	/** sessions that the same user's later sign-in (on another device) replaced */
	private final Set<String> mReplaced = new HashSet<String>();
	/** while true the server is down: it closes each connection unanswered */
	public volatile boolean down;
	/** user id -> terms "no:seq" agreed */
	private final Map<String, Set<String>> mAgreed = new HashMap<String, Set<String>>();
	/** user id -> push token that DeviceManager registered */
	public final Map<String, String> pushTokens = new HashMap<String, String>();
	/** user id -> credit card use flag */
	public final Map<String, String> creditUse = new HashMap<String, String>();
	/** the commands of the app's areas, each answering its own */
	private final List<Commands> mAreas = new ArrayList<Commands>();
	/** the RSA key pair whose public half chk/getEncKey hands out; the app encrypts numbers and PINs with it */
	private KeyPair mKeys;
	private HttpsServer mHttps;

	/** The commands of one area of the app: answers one of its own, or null for another's. */
	interface Commands {
		String answer(String command, Map<String, String> params, String user, StringBuilder xml);
	}

	/** Starts the server once for this JVM and returns it. */
	public static synchronized BackendServer start() throws Exception {
		if (sServer == null) {
			BackendServer server = new BackendServer();
			server.open();
			sServer = server;
		}
		return sServer;
	}

	private void open() throws Exception {
		for (File file : new File(DIR).listFiles()) {
			if (file.getName().matches("data(-.*)?\\.properties")) {
				try (InputStream in = new FileInputStream(file)) {
					mData.load(new InputStreamReader(in, StandardCharsets.UTF_8));
				}
			}
		}
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		mKeys = generator.generateKeyPair();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		char[] password = "changeit".toCharArray();
		try (InputStream in = new FileInputStream(DIR + "server.p12")) {
			keys.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keys, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		mHttps = HttpsServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(mData.getProperty("port", "443"))), 50);
		mHttps.setHttpsConfigurator(new HttpsConfigurator(ssl));
		// the areas' commands (each area's class in this folder)
		mAreas.add(new ParkingCommands(this));
		mAreas.add(new OrderCommands(this));
		mAreas.add(new VoucherCommands(this));
		mAreas.add(new CardCommands(this));
		mAreas.add(new OptionCommands(this));
		mAreas.add(new ReceiptCommands(this));
		mAreas.add(new EventCommands(this));
		mAreas.add(new CouponCommands(this));
		mHttps.createContext("/", this::handle);
		mHttps.start();
	}

	/** Forgets every session, as the server does when it restarts. */
	public synchronized void dropSessions() {
		mSessions.clear();
	}

	private void handle(HttpExchange exchange) throws IOException {
		if (down) {
			exchange.close();
			return;
		}
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith("/images/")) {
			File image = new File(DIR + path.substring(1));
			if (image.isFile() && !path.contains("..")) {
				exchange.getResponseHeaders().set("Content-Type", "image/png");
				reply(exchange, Files.readAllBytes(image.toPath()));
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
		String user = null;
		boolean replaced = false;
		String cookies = exchange.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String cookie : cookies.split(";\\s*")) {
				if (cookie.startsWith("JSESSIONID=")) {
					user = mSessions.get(cookie.substring("JSESSIONID=".length()));
					replaced = mReplaced.contains(cookie.substring("JSESSIONID=".length()));
				}
			}
		}
		StringBuilder xml = new StringBuilder();
		String code;
		synchronized (this) {
			if (path.startsWith("/epush/")) {
				code = answerPush(path.substring("/epush/".length()), params, xml);
				String body = "<result><result_code>" + code + "</result_code><result_msg>" + message(code) + "</result_msg>" + xml + "</result>";
				reply(exchange, body);
				return;
			}
			String command = path.startsWith("/wallet/") ? path.substring("/wallet/".length()) : path;
			if (command.startsWith("chk/") && user == null) {
				code = replaced ? "4012" : "4010";
			} else {
				code = answer(command, params, user, xml, exchange);
			}
		}
		reply(exchange, "<result><resultCode>" + code + "</resultCode><resultMsg>" + message(code) + "</resultMsg>" + xml + "</result>");
	}

	private String answerPush(String command, Map<String, String> params, StringBuilder xml) {
		if (command.equals("DeviceManager")) {
			if ("1".equals(params.get("status")) && params.get("push_token") != null && params.get("user_id") != null) {
				pushTokens.put(params.get("user_id"), params.get("push_token"));
				return "0000";
			}
			if ("2".equals(params.get("status")) && pushTokens.remove(params.get("user_id")) != null) {
				return "0000";
			}
			return "9999";
		}
		return areas("epush/" + command, params, params.get("user_id"), xml);
	}

	private String answer(String command, Map<String, String> params, String user, StringBuilder xml, HttpExchange exchange) {
		switch (command) {
		case "appVer":
			if (!"3".equals(params.get("osType"))) {
				return "9999";
			}
			tag(xml, "appVersion", mData.getProperty("app.version"));
			tag(xml, "mandatoryFlg", mData.getProperty("app.mandatory"));
			return "0000";
		case "login": {
			String id = params.get("userId");
			String password = mData.getProperty("user." + id + ".password");
			if (password == null || !password.equals(params.get("password"))) {
				return "6002";
			}
			// the user's other sessions end: signed in elsewhere
			for (Iterator<Map.Entry<String, String>> other = mSessions.entrySet().iterator(); other.hasNext();) {
				Map.Entry<String, String> entry = other.next();
				if (entry.getValue().equals(id)) {
					mReplaced.add(entry.getKey());
					other.remove();
				}
			}
			String session = UUID.randomUUID().toString();
			mSessions.put(session, id);
			exchange.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + session + "; Path=/");
			for (String key : new String[] { "memberNo", "totalPoint", "usablePoint", "expirePoint", "expireDate", "apiKey", "custId" }) {
				tag(xml, key, mData.getProperty("user." + id + "." + key, ""));
			}
			tag(xml, "agreeRequiredFlg", agreed(id).containsAll(terms()) ? "N" : "Y");
			return "0000";
		}
		case "chk/termsList":
			xml.append("<termsList>");
			for (String no : list("terms")) {
				String seq = mData.getProperty("terms." + no + ".seq");
				xml.append("<terms no=\"").append(no).append("\">");
				tag(xml, "termsSeq", seq);
				tag(xml, "title", mData.getProperty("terms." + no + ".title"));
				tag(xml, "contents", mData.getProperty("terms." + no + ".contents"));
				tag(xml, "agreeFlg", agreed(user).contains(no + ":" + seq) ? "Y" : "N");
				xml.append("</terms>");
			}
			xml.append("</termsList>");
			return "0000";
		case "chk/saveAgree": {
			String ids = params.get("termsIds");
			if (ids == null || ids.isEmpty()) {
				return "9999";
			}
			for (String term : ids.split(",")) {
				String[] part = term.split(":");
				if (part.length == 3 && part[2].equals("Y")) {
					agreed(user).add(part[0] + ":" + part[1]);
				}
			}
			return "0000";
		}
		case "urgentNotice":
			return notices("urgent", "noticeList", "notice", "1", "100", xml, false);
		case "chk/noticeList":
			return notices("notice", "noticeList", "notice", params.get("fromIdx"), params.get("toIdx"), xml, true);
		case "chk/eventList":
			return notices("event", "eventList", "event", params.get("fromIdx"), params.get("toIdx"), xml, true);
		case "chk/saveCreditUse":
			creditUse.put(user, params.get("useFlg"));
			return "0000";
		case "chk/getEncKey": {
			RSAPublicKey key = (RSAPublicKey) mKeys.getPublic();
			tag(xml, "modulus", key.getModulus().toString());
			tag(xml, "publicExponent", key.getPublicExponent().toString());
			return "0000";
		}
		case "getApCheck":
			tag(xml, "configValue", mData.getProperty("apCheck"));
			return "0000";
		default:
			return areas(command, params, user, xml);
		}
	}

	/** The area's commands of the given class, whose state a test may read. */
	public <T> T area(Class<T> type) {
		for (Commands area : mAreas) {
			if (type.isInstance(area)) {
				return type.cast(area);
			}
		}
		return null;
	}

	/** The answer of the area that owns the command; 9999 where none does. */
	private String areas(String command, Map<String, String> params, String user, StringBuilder xml) {
		for (Commands area : mAreas) {
			String answer = area.answer(command, params, user, xml);
			if (answer != null) {
				return answer;
			}
		}
		return "9999";
	}

	/** Rows of one kind, listed under "<kind>s" in data.properties, paged by fromIdx/toIdx (1-based, inclusive). */
	private String notices(String kind, String listTag, String rowTag, String from, String to, StringBuilder xml, boolean numbered) {
		int first;
		int last;
		try {
			first = Integer.parseInt(from);
			last = Integer.parseInt(to);
		} catch (NumberFormatException e) {
			return "9999";
		}
		List<String> rows = list(kind + "s");
		xml.append('<').append(listTag).append('>');
		for (int i = Math.max(first, 1); i <= Math.min(last, rows.size()); i++) {
			String key = kind + "." + rows.get(i - 1) + ".";
			xml.append('<').append(rowTag);
			if (numbered) {
				xml.append(" no=\"").append(i).append('"');
			}
			xml.append('>');
			for (String name : mData.stringPropertyNames()) {
				if (name.startsWith(key)) {
					tag(xml, name.substring(key.length()), mData.getProperty(name));
				}
			}
			xml.append("</").append(rowTag).append('>');
		}
		xml.append("</").append(listTag).append('>');
		return "0000";
	}

	List<String> list(String key) {
		List<String> rows = new ArrayList<String>();
		for (String no : mData.getProperty(key, "").split(",")) {
			if (!no.isEmpty()) {
				rows.add(no);
			}
		}
		return rows;
	}

	private Set<String> terms() {
		Set<String> all = new HashSet<String>();
		for (String no : list("terms")) {
			all.add(no + ":" + mData.getProperty("terms." + no + ".seq"));
		}
		return all;
	}

	private Set<String> agreed(String user) {
		Set<String> set = mAgreed.get(user);
		if (set == null) {
			set = new HashSet<String>();
			mAgreed.put(user, set);
		}
		return set;
	}

	private String message(String code) {
		return mData.getProperty("message." + code, "");
	}

	/** Ends the user's sessions (chk/logout). */
	void logout(String user) {
		mSessions.values().removeIf(user::equals);
	}

	/** Whether the user has a session (logged in and not out). */
	public synchronized boolean hasSession(String user) {
		return mSessions.containsValue(user);
	}

	/** Sets (null: removes) one value of the data, as the back office would; returns the value it had. */
	public synchronized String set(String key, String value) {
		return (String) (value == null ? mData.remove(key) : mData.setProperty(key, value));
	}

	/** What the app encrypted with the key of chk/getEncKey (Base64 of RSA/PKCS#1); null where it can't be read. */
	String decrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, mKeys.getPrivate());
			return new String(cipher.doFinal(Base64.getDecoder().decode(text)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return null;
		}
	}

	/** The user hasn't agreed to the terms yet (as before a first login). */
	public synchronized void forgetAgreement(String user) {
		mAgreed.remove(user);
	}

	/** The seed value of a key (data*.properties). */
	String data(String key) {
		return mData.getProperty(key);
	}

	static void tag(StringBuilder xml, String name, String value) {
		xml.append('<').append(name).append('>').append(value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;"))
				.append("</").append(name).append('>');
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		reply(exchange, ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + body).getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
