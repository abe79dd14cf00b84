package backend;

import java.util.HashMap;
import java.util.Map;

/**
 * The back end's commands of the card area: the provisioning of the USIM credit cards (provisionVer,
 * creditCardInfo). Seeded from data-card.properties: the provisioning versions and, per card AID, its
 * name, use info, alliance type and images (served from images/).
 */
public class CardCommands implements BackendServer.Commands {

	private static CardCommands sRunning;

	private final BackendServer mServer;
	/** provisioning data kind (creditCardInfoVer, pointCardInfoVer) -> version that provisionVer answers */
	public final Map<String, String> versions = new HashMap<String, String>();
	/** times that provisionVer and creditCardInfo answered */
	public int provisionVerAnswered;
	public int creditCardInfoAnswered;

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
		default:
			return null;
		}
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
