package backend;

import java.time.LocalDate;
import java.util.List;
import java.util.Map;

/**
 * The options' commands: logout (chk/logout), the location use and read history of the signed-in
 * user by month (chk/personalLocation/getUseHistory, getReadHistory), and the list of the user's
 * product reviews (chk/rfidPluManage), which CouponCommands keeps (and edits and deletes). Rows come
 * from data-option.properties. A wrong request (another owner, a month that is not two digits) gets 4001.
 */
public class OptionCommands implements BackendServer.Commands {

	private final BackendServer mServer;

	OptionCommands(BackendServer server) {
		mServer = server;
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
			for (Map.Entry<String, List<String[]>> product : mServer.area(CouponCommands.class).reviews.entrySet()) {
				for (String[] review : product.getValue()) {
					if (review[0].equals(user)) {
						xml.append("<manageInfo>");
						BackendServer.tag(xml, "pluCd", product.getKey());
						BackendServer.tag(xml, "pluNm", mServer.data("product." + product.getKey()).split("\\|")[0]);
						BackendServer.tag(xml, "userId", review[0]);
						BackendServer.tag(xml, "reviews", review[2]);
						BackendServer.tag(xml, "createDt", review[1]);
						xml.append("</manageInfo>");
					}
				}
			}
			xml.append("</manageList>");
			return "0000";
		default:
			return null;
		}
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
