package backend;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The receipt area's commands of the back end's stand-in: issueReceipt (110), chk/restoreReceipt (111),
 * receiptContract (112), receiptEvent (116), joinEvent (117), and the push server's PushReceiveNotify (PS003).
 * The receipts of data-receipt.properties are laid out as the POS sends them (EUC-KR): a 67-byte common
 * header, the 760-byte transaction header (which is also what an NFC tag holds) and the detail lines, 63
 * bytes each for group 0001 and 69 for group 0002. A receipt's date is given in months before this month
 * and a day, so the rows stay inside the six months that the app offers.
 */
public class ReceiptCommands implements BackendServer.Commands {

	private static final Charset EUC_KR = Charset.forName("EUC-KR");
	private static final DateTimeFormatter YMD = DateTimeFormatter.ofPattern("yyyyMMdd");

	/** the one that the server started (the server lives for the whole JVM) */
	public static ReceiptCommands current;

	private final BackendServer mServer;
	private final LocalDate mToday = LocalDate.now();
	/** events joined: "eventId/groupKind,storeNo,posNo,tranNo,saleDate" */
	public final Set<String> joined = new HashSet<String>();
	/** push messages that the app said it received: "memberNo/msgId" */
	public final List<String> notified = new ArrayList<String>();

	public ReceiptCommands(BackendServer server) {
		mServer = server;
		current = this;
	}

	@Override
	public String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "issueReceipt": {
			String no = find(params.get("groupKind"), params.get("storeNo"), params.get("posNo"), params.get("tranNo"), params.get("saleDate"));
			if (no == null) {
				return "6001";
			}
			BackendServer.tag(xml, "transFulltext", fullText(no));
			return "0000";
		}
		case "chk/restoreReceipt": {
			String member = mServer.data("user." + user + ".memberNo");
			int first;
			int last;
			try {
				first = Integer.parseInt(params.get("fromIdx"));
				last = Integer.parseInt(params.get("toIdx"));
			} catch (NumberFormatException e) {
				return "4001";
			}
			String from = params.get("fromYm");
			String to = params.get("toYm");
			if (from == null || to == null || !from.matches("\\d{6}") || !to.matches("\\d{6}")) {
				return "4001";
			}
			List<String> rows = new ArrayList<String>();
			for (String no : mServer.list("ereceipts")) {
				String month = saleDate(no).substring(0, 6);
				if (field(no, "member").equals(member) && month.compareTo(from) >= 0 && month.compareTo(to) <= 0) {
					rows.add(no);
				}
			}
			xml.append("<receiptList>");
			for (int i = Math.max(first, 1); i <= Math.min(last, rows.size()); i++) {
				String no = rows.get(i - 1);
				BackendServer.tag(xml, "groupKind", field(no, "groupKind"));
				BackendServer.tag(xml, "storeNo", field(no, "storeNo"));
				BackendServer.tag(xml, "posNo", field(no, "posNo"));
				BackendServer.tag(xml, "tranNo", field(no, "tranNo"));
				BackendServer.tag(xml, "sendDate", saleDate(no));
				BackendServer.tag(xml, "sendTime", field(no, "sent"));
				for (String amount : new String[] { "totalAmt", "cashAmt", "cardAmt", "giftcardAmt" }) {
					BackendServer.tag(xml, amount, amount(no, amount));
				}
				BackendServer.tag(xml, "firstItem", field(no, "firstItem"));
				for (int card = 1; card <= 5; card++) {
					BackendServer.tag(xml, "cardNo" + card, field(no, "cardNo" + card));
				}
				xml.append("<transFulltext no=\"").append(i).append("\">");
				xml.append(fullText(no).replace("&", "&amp;").replace("<", "&lt;"));
				xml.append("</transFulltext>");
			}
			xml.append("</receiptList>");
			return "0000";
		}
		case "receiptContract": {
			String contract = mServer.data("ereceiptContract." + params.get("groupKind"));
			String time = params.get("receiptIssueTime");
			if (contract == null || time == null || !time.matches("\\d{12}")) {
				return "4001";
			}
			BackendServer.tag(xml, "contents", contract);
			return "0000";
		}
		case "receiptEvent": {
			String no = find(params.get("groupKind"), params.get("storeNo"), params.get("posNo"), params.get("tranNo"), params.get("saleDate"));
			if (no == null || !field(no, "member").equals(params.get("memberNo"))) {
				return "6001";
			}
			xml.append("<eventList>");
			int n = 0;
			for (String event : events(no)) {
				String key = "ereceiptEvent." + event + ".";
				xml.append("<event no=\"").append(++n).append("\">");
				BackendServer.tag(xml, "eventId", mServer.data(key + "eventId"));
				BackendServer.tag(xml, "title", mServer.data(key + "title"));
				BackendServer.tag(xml, "joinFlg", joined.contains(mServer.data(key + "eventId") + "/" + keys(no)) ? "Y" : "N");
				BackendServer.tag(xml, "openDate", mServer.data(key + "openDate"));
				BackendServer.tag(xml, "closeDate", mServer.data(key + "closeDate"));
				BackendServer.tag(xml, "contents", mServer.data(key + "contents"));
				xml.append("</event>");
			}
			xml.append("</eventList>");
			return "0000";
		}
		case "joinEvent": {
			String[] part = params.getOrDefault("receiptKeys", "").split(",");
			String no = part.length == 5 ? find(part[0], part[1], part[2], part[3], part[4]) : null;
			if (no == null || !field(no, "member").equals(params.get("memberNo"))) {
				return "4001";
			}
			for (String event : events(no)) {
				if (mServer.data("ereceiptEvent." + event + ".eventId").equals(params.get("eventId"))) {
					joined.add(params.get("eventId") + "/" + keys(no));
					return "0000";
				}
			}
			return "4001";
		}
		case "epush/PushReceiveNotify": {
			String member = params.get("USER_ID");
			String msgId = params.get("MSG_ID");
			if (member == null || !member.matches("\\d+") || msgId == null || msgId.isEmpty()) {
				return "9101";
			}
			notified.add(member + "/" + msgId);
			return "0000";
		}
		default:
			return null;
		}
	}

	/** The seed receipt with these keys, or null. */
	private String find(String groupKind, String storeNo, String posNo, String tranNo, String saleDate) {
		for (String no : mServer.list("ereceipts")) {
			if (field(no, "groupKind").equals(groupKind) && field(no, "storeNo").equals(storeNo) && field(no, "posNo").equals(posNo)
					&& field(no, "tranNo").equals(tranNo) && saleDate(no).equals(saleDate)) {
				return no;
			}
		}
		return null;
	}

	/** The open events of the receipt's group and store. */
	private List<String> events(String no) {
		List<String> events = new ArrayList<String>();
		String today = mToday.format(YMD);
		for (String event : mServer.list("ereceiptEvents")) {
			String key = "ereceiptEvent." + event + ".";
			if (mServer.data(key + "groupKind").equals(field(no, "groupKind")) && mServer.data(key + "storeNo").equals(field(no, "storeNo"))
					&& mServer.data(key + "openDate").compareTo(today) <= 0 && mServer.data(key + "closeDate").compareTo(today) >= 0) {
				events.add(event);
			}
		}
		return events;
	}

	/** The receipt keys as the app joins them: groupKind,storeNo,posNo,tranNo,saleDate. */
	private String keys(String no) {
		return field(no, "groupKind") + "," + field(no, "storeNo") + "," + field(no, "posNo") + "," + field(no, "tranNo") + "," + saleDate(no);
	}

	private String field(String no, String name) {
		return mServer.data("ereceipt." + no + "." + name) == null ? "" : mServer.data("ereceipt." + no + "." + name);
	}

	/** An amount without padding ("0" where the seed gives none). */
	private String amount(String no, String name) {
		return field(no, name).isEmpty() ? "0" : field(no, name);
	}

	/** yyyyMMdd of the seed's "months before this month/day". */
	public String saleDate(String no) {
		String[] date = field(no, "date").split("/");
		LocalDate month = mToday.minusMonths(Integer.parseInt(date[0]));
		return month.withDayOfMonth(Math.min(Integer.parseInt(date[1]), month.lengthOfMonth())).format(YMD);
	}

	/** The 760-byte transaction header of a seed receipt: what the POS writes to an NFC tag. */
	public byte[] header(String no) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put(out, field(no, "groupKind"), 4);
		put(out, field(no, "storeNo"), 4);
		put(out, saleDate(no), 8);
		put(out, saleDate(no), 8);
		put(out, field(no, "time"), 6);
		put(out, "0", 1);
		put(out, field(no, "posNo"), 4);
		put(out, field(no, "tranNo"), 4);
		put(out, "", 6);
		put(out, field(no, "cashierNo"), 6);
		put(out, String.format("%03d", lines(no).size()), 3);
		put(out, "00", 2);
		for (String amount : new String[] { "totalAmt", "netAmt", "discountAmt", "giftcardAmt", "cashAmt", "cardAmt", "couponAmt", "etcAmt" }) {
			put(out, digits(amount(no, amount.equals("netAmt") && field(no, amount).isEmpty() ? "totalAmt" : amount)), 10);
		}
		put(out, field(no, "cashappNo"), 20);
		put(out, digits(amount(no, "pointAmt")), 10);
		put(out, digits(amount(no, "sclassAmt")), 10);
		put(out, field(no, "firstItem"), 20);
		put(out, field(no, "member"), 30);
		for (int card = 1; card <= 5; card++) {
			put(out, field(no, "cardNo" + card), 20);
		}
		for (int plate = 1; plate <= 5; plate++) {
			put(out, field(no, "namePlate" + plate), 40);
		}
		put(out, "", 8 + 120 + 45 + 9);
		put(out, "1", 1);
		put(out, "Y", 1);
		put(out, "", 50);
		return out.toByteArray();
	}

	/** The full text that the server keeps and sends: common header, transaction header, detail lines. */
	public String fullText(String no) {
		ByteArrayOutputStream details = new ByteArrayOutputStream();
		int size = field(no, "groupKind").equals("0002") ? 69 : 63;
		int seq = 0;
		for (String text : lines(no)) {
			seq++;
			put(details, String.format("01%03d%03d%s000000%03d0 0", size, seq, text.substring(0, 3), seq), 23);
			put(details, text.substring(4), size - 23);
		}
		int length = 67 + 760 + details.size();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		put(out, String.format("%06d", length), 6);
		put(out, "", 6);
		put(out, saleDate(no), 8);
		put(out, field(no, "storeNo"), 3);
		put(out, field(no, "posNo"), 4);
		put(out, field(no, "tranNo"), 4);
		put(out, saleDate(no), 8);
		put(out, field(no, "sent"), 6);
		put(out, field(no, "groupKind"), 4);
		put(out, "", 18);
		out.writeBytes(header(no));
		out.writeBytes(details.toByteArray());
		return new String(out.toByteArray(), EUC_KR);
	}

	/** The detail lines of a seed receipt: receipt.N.line.1, .2, ... as "gcode content". */
	private List<String> lines(String no) {
		List<String> lines = new ArrayList<String>();
		for (int i = 1; mServer.data("ereceipt." + no + ".line." + i) != null; i++) {
			lines.add(mServer.data("ereceipt." + no + ".line." + i));
		}
		return lines;
	}

	/** An amount as 10 digits, a minus sign first where negative. */
	private static String digits(String amount) {
		long value = Long.parseLong(amount);
		return value < 0 ? "-" + String.format("%09d", -value) : String.format("%010d", value);
	}

	/** Text left-aligned in a field of width bytes (EUC-KR), padded with spaces. */
	private static void put(ByteArrayOutputStream out, String text, int width) {
		byte[] bytes = text.getBytes(EUC_KR);
		if (bytes.length > width) {
			throw new IllegalArgumentException("longer than " + width + " bytes: " + text);
		}
		out.writeBytes(bytes);
		for (int i = bytes.length; i < width; i++) {
			out.write(' ');
		}
	}
}
