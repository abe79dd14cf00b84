package backend;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The back end's commands of the card area: the provisioning of the USIM credit cards (provisionVer,
 * creditCardInfo), the membership points (chk/pointInfo), their history by month (chk/pointHistory)
 * and the membership card's ticket in the phone maker's wallet (chk/SamsungWalletConnect). Seeded from
 * data-card.properties: the provisioning versions, per card AID its name, use info, alliance type and
 * images (served from images/), and each user's point history, dated relative to today; the points
 * themselves start as data.properties gives them at login.
 */
public class CardCommands implements BackendServer.Commands {

	private static CardCommands sRunning;

	private final BackendServer mServer;
	/** provisioning data kind (creditCardInfoVer, pointCardInfoVer) -> version that provisionVer answers */
	public final Map<String, String> versions = new HashMap<String, String>();
	/** times that provisionVer and creditCardInfo answered */
	public int provisionVerAnswered;
	public int creditCardInfoAnswered;

	/** a row of a user's point history: date (yyyyMMdd), type (0 earned, 1 used, 2 cancelled), points, store */
	private static class PointRow {
		String date;
		int type;
		int point;
		String store;
	}

	/** user id -> total, usable and expiring points */
	private final Map<String, int[]> mPoints = new HashMap<String, int[]>();
	/** user id -> point history, newest first */
	private final Map<String, List<PointRow>> mHistory = new HashMap<String, List<PointRow>>();
	/** user id -> the ticket of the user's membership card in the phone maker's wallet */
	public final Map<String, String> walletTickets = new HashMap<String, String>();
	private int mTickets;

	public CardCommands(BackendServer server) {
		mServer = server;
		versions.put("creditCardInfoVer", server.data("provision.creditCardInfoVer"));
		versions.put("pointCardInfoVer", server.data("provision.pointCardInfoVer"));
		sRunning = this;
	}

	/** The card area of the running server, whose state tests read and change. */
	public static CardCommands running() {
		return sRunning;
	}

	@Override
	public String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "provisionVer":
			// provideTarget: the carrier's number (1, 2 or 3)
			if (!String.valueOf(params.get("provideTarget")).matches("[123]")) {
				return "9999";
			}
			BackendServer.tag(xml, "creditCardInfoVer", versions.get("creditCardInfoVer"));
			BackendServer.tag(xml, "pointCardInfoVer", versions.get("pointCardInfoVer"));
			provisionVerAnswered++;
			return "0000";
		case "creditCardInfo":
			return creditCardInfo(params.get("aids"), xml);
		case "chk/pointInfo":
			return pointInfo(user, xml);
		case "chk/pointHistory":
			return pointHistory(user, params, xml);
		case "chk/SamsungWalletConnect":
			return walletConnect(user, params, xml);
		default:
			return null;
		}
	}

	/** The points and history of every user as the seed has them; no wallet tickets. */
	public synchronized void resetPoints() {
		mPoints.clear();
		mHistory.clear();
		walletTickets.clear();
	}

	/** The user earns points at a store today. */
	public synchronized void earn(String user, int point, String store) {
		PointRow row = new PointRow();
		row.date = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE);
		row.point = point;
		row.store = store;
		history(user).add(0, row);
		points(user)[0] += point;
		points(user)[1] += point;
	}

	public synchronized int usablePoints(String user) {
		return points(user)[1];
	}

	private int[] points(String user) {
		int[] points = mPoints.get(user);
		if (points == null) {
			points = new int[3];
			String[] names = { "totalPoint", "usablePoint", "expirePoint" };
			for (int i = 0; i < names.length; i++) {
				points[i] = Integer.parseInt(mServer.data("user." + user + "." + names[i]));
			}
			mPoints.put(user, points);
		}
		return points;
	}

	/**
	 * The seed rows pointhistory.USER.N = MONTHS_AGO,DAY,TYPE,POINT,STORE: the day of the month so many
	 * months before today, no later than today.
	 */
	private List<PointRow> history(String user) {
		List<PointRow> rows = mHistory.get(user);
		if (rows == null) {
			rows = new ArrayList<PointRow>();
			LocalDate today = LocalDate.now();
			String seed;
			for (int i = 1; (seed = mServer.data("pointhistory." + user + "." + i)) != null; i++) {
				String[] field = seed.split(",", 5);
				LocalDate month = today.minusMonths(Integer.parseInt(field[0]));
				int last = field[0].equals("0") ? today.getDayOfMonth() : month.lengthOfMonth();
				PointRow row = new PointRow();
				row.date = month.withDayOfMonth(Math.min(Integer.parseInt(field[1]), last)).format(DateTimeFormatter.BASIC_ISO_DATE);
				row.type = Integer.parseInt(field[2]);
				row.point = Integer.parseInt(field[3]);
				row.store = field[4];
				rows.add(row);
			}
			// newest first (rows of one day in seed order)
			rows.sort((a, b) -> b.date.compareTo(a.date));
			mHistory.put(user, rows);
		}
		return rows;
	}

	private synchronized String pointInfo(String user, StringBuilder xml) {
		if (mServer.data("user." + user + ".totalPoint") == null) {
			return "9999";
		}
		int[] points = points(user);
		BackendServer.tag(xml, "totalPoint", String.valueOf(points[0]));
		BackendServer.tag(xml, "usablePoint", String.valueOf(points[1]));
		BackendServer.tag(xml, "expirePoint", String.valueOf(points[2]));
		BackendServer.tag(xml, "expireDate", mServer.data("user." + user + ".expireDate"));
		return "0000";
	}

	/** The rows fromIdx..toIdx (1-based) of the month searchYm (yyyyMM), of one pointType or all (3). */
	private synchronized String pointHistory(String user, Map<String, String> params, StringBuilder xml) {
		String month = String.valueOf(params.get("searchYm"));
		String type = String.valueOf(params.get("pointType"));
		String from = String.valueOf(params.get("fromIdx"));
		String to = String.valueOf(params.get("toIdx"));
		if (!month.matches("\\d{6}") || !type.matches("[0-3]") || !from.matches("[1-9]\\d*") || !to.matches("[1-9]\\d*")
				|| mServer.data("user." + user + ".totalPoint") == null) {
			return "9999";
		}
		int index = 0;
		xml.append("<pointHistory>");
		for (PointRow row : history(user)) {
			if (row.date.startsWith(month) && (type.equals("3") || Integer.parseInt(type) == row.type)) {
				index++;
				if (index >= Integer.parseInt(from) && index <= Integer.parseInt(to)) {
					xml.append("<history>");
					BackendServer.tag(xml, "occurDate", row.date);
					BackendServer.tag(xml, "pointType", String.valueOf(row.type));
					BackendServer.tag(xml, "point", String.valueOf(row.point));
					BackendServer.tag(xml, "store", row.store);
					xml.append("</history>");
				}
			}
		}
		xml.append("</pointHistory>");
		return "0000";
	}

	/**
	 * The membership card (pointCardNo, the user's) in the wallet: connectSelect 1 asks for its ticket
	 * ("" while it has none), 2 issues it.
	 */
	private synchronized String walletConnect(String user, Map<String, String> params, StringBuilder xml) {
		String select = String.valueOf(params.get("connectSelect"));
		if (!select.matches("[12]") || !String.valueOf(params.get("pointCardNo")).equals(mServer.data("user." + user + ".memberNo"))) {
			return "9999";
		}
		if (select.equals("2") && !walletTickets.containsKey(user)) {
			walletTickets.put(user, String.format("WT%08d", ++mTickets));
		}
		BackendServer.tag(xml, "connectSelect", select);
		BackendServer.tag(xml, "ticketId", walletTickets.getOrDefault(user, ""));
		return "0000";
	}

	/** Each known AID of the comma-separated list, with its images; 9999 where none is known. */
	private String creditCardInfo(String aids, StringBuilder xml) {
		int found = 0;
		for (String aid : String.valueOf(aids).split(",")) {
			String key = "usimcard." + aid.trim().toUpperCase() + ".";
			if (mServer.data(key + "cardName") == null) {
				continue;
			}
			xml.append("<creditCard>");
			BackendServer.tag(xml, "aid", aid.trim());
			for (String name : new String[] { "cardName", "useInfo", "allianceType" }) {
				BackendServer.tag(xml, name, mServer.data(key + name));
			}
			xml.append("<images>");
			for (String image : mServer.list(key + "images")) {
				// NAME:WIDTHxHEIGHT, served at /images/NAME
				String[] part = image.split("[:x]");
				xml.append("<image>");
				BackendServer.tag(xml, "width", part[1]);
				BackendServer.tag(xml, "height", part[2]);
				BackendServer.tag(xml, "url", "https://api.paybook.example/images/" + part[0]);
				xml.append("</image>");
			}
			xml.append("</images></creditCard>");
			found++;
		}
		if (found == 0) {
			return "9999";
		}
		creditCardInfoAnswered++;
		return "0000";
	}
}
