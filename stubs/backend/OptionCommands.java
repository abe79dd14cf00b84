package backend;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The options' commands: logout (chk/logout), the location use and read history of the signed-in
 * user by month (chk/personalLocation/getUseHistory, getReadHistory), and the user's product
 * reviews (chk/rfidPluManage lists them, chk/rfidPluUpdate edits one, chk/rfidPluDelete deletes
 * one). Rows come from data-option.properties; the reviews then live in memory. A wrong request
 * (another owner, a month that is not two digits, an unknown product, an empty review) gets 4001.
 */
public class OptionCommands implements BackendServer.Commands {

	private final BackendServer mServer;
	/** the product reviews, each with pluCd, pluNm, userId, reviews, createDt */
	private final List<Map<String, String>> mReviews = new ArrayList<Map<String, String>>();

	OptionCommands(BackendServer server) {
		mServer = server;
		for (String no : server.list("option.reviews")) {
			Map<String, String> review = new HashMap<String, String>();
			for (String field : new String[] { "pluCd", "pluNm", "userId", "reviews", "createDt" }) {
				review.put(field, server.data("option.review." + no + "." + field));
			}
			mReviews.add(review);
		}
	}

	@Override
	public String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "chk/logout":
			mServer.logout(user);
			return "0000";
		case "chk/personalLocation/getUseHistory":
			return history("location.use", "useHistoryList", "useHistory", new String[] { "userId", "getChannel", "channelServiceNm", "groupKind", "createDt" },
					params, user, xml);
		case "chk/personalLocation/getReadHistory":
			return history("location.read", "readHistoryList", "readHistory", new String[] { "groupKind", "requestingUserId", "purpose", "createDt" },
					params, user, xml);
		case "chk/rfidPluManage":
			xml.append("<manageList>");
			for (Map<String, String> review : mReviews) {
				if (review.get("userId").equals(user)) {
					xml.append("<manageInfo>");
					for (String field : new String[] { "pluCd", "pluNm", "userId", "reviews", "createDt" }) {
						BackendServer.tag(xml, field, review.get(field));
					}
					xml.append("</manageInfo>");
				}
			}
			xml.append("</manageList>");
			return "0000";
		case "chk/rfidPluUpdate": {
			Map<String, String> review = review(params.get("pluCd"), user);
			String text = params.get("reviews");
			if (review == null || text == null || text.trim().isEmpty()) {
				return "4001";
			}
			review.put("reviews", text);
			review.put("createDt", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			return "0000";
		}
		case "chk/rfidPluDelete":
			return mReviews.remove(review(params.get("pluCd"), user)) ? "0000" : "4001";
		default:
			return null;
		}
	}

	/** The user's review of the product, or null. */
	private Map<String, String> review(String pluCd, String user) {
		for (Map<String, String> review : mReviews) {
			if (review.get("pluCd").equals(pluCd) && review.get("userId").equals(user)) {
				return review;
			}
		}
		return null;
	}

	/** "yyyy-MM-dd HH:mm:ss" of the seed's "months before this month/day time". */
	public static String createDt(String seed) {
		String[] part = seed.split("[/ ]");
		LocalDate month = LocalDate.now().minusMonths(Integer.parseInt(part[0]));
		return month.withDayOfMonth(Math.min(Integer.parseInt(part[1]), month.lengthOfMonth())) + " " + part[2];
	}

	/** The owner's rows of one history whose createDt falls in the month asked ("MM"). */
	private String history(String kind, String listTag, String rowTag, String[] fields, Map<String, String> params, String user, StringBuilder xml) {
		String month = params.get("month");
		if (!user.equals(params.get("ownerId")) || month == null || !month.matches("0[1-9]|1[0-2]")) {
			return "4001";
		}
		xml.append('<').append(listTag).append('>');
		for (String no : mServer.list(kind + "s")) {
			String key = kind + "." + no + ".";
			String created = createDt(mServer.data(key + "createDt"));
			if (user.equals(mServer.data(key + "ownerId")) && created.substring(5, 7).equals(month)) {
				xml.append('<').append(rowTag).append('>');
				for (String field : fields) {
					BackendServer.tag(xml, field, field.equals("createDt") ? created : mServer.data(key + field));
				}
				xml.append("</").append(rowTag).append('>');
			}
		}
		xml.append("</").append(listTag).append('>');
		return "0000";
	}
}
