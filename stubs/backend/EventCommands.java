package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The thank-you event commands of the back end's stand-in (chk/getJoinStoreList, chk/eventGift/*,
 * chk/getEncKey), answered from data-event.properties (stores, events and their gift sections, the
 * user's receipts) and what the user has joined, saved, received and cancelled since, kept in memory.
 */
public class EventCommands implements BackendServer.Commands {

	private final BackendServer mServer;
	/** receipt id -> what took it: "join:N" or "mile:PRNO" */
	private final Map<String, String> mUsed = new HashMap<String, String>();
	/** every join of a single or find-top event, in order */
	private final List<Map<String, String>> mJoins = new ArrayList<Map<String, String>>();
	/** gift card number -> the card (user, giftCardNo, pinNo, balance, createdDate) */
	private final Map<String, Map<String, String>> mCards = new LinkedHashMap<String, Map<String, String>>();
	/** etcSeqNo -> a payment into or out of a gift card (user, giftCardNo, tradeAmt, etcRegDate, etcRegTime, confirmed) */
	private final Map<String, Map<String, String>> mCons = new LinkedHashMap<String, Map<String, String>>();
	/** user/event -> the rounds saved in a round mileage event (roundNo, receipts, reserveYmd, gifts) */
	private final Map<String, List<Map<String, String>>> mRounds = new HashMap<String, List<Map<String, String>>>();
	/** user/event -> what an amount mileage event holds (receipts, reserveYmd, gifts) */
	private final Map<String, Map<String, String>> mMileage = new HashMap<String, Map<String, String>>();
	/** exchange coupons (user, storeCd, event fields, giftNo, giftNm, barNo, reciveYn), seeded and given */
	private final List<Map<String, String>> mCoupons = new ArrayList<Map<String, String>>();
	private int mSeq = 0;

	EventCommands(BackendServer server) {
		mServer = server;
		// seeded coupons: user, store, event, gift, and Y for one exchanged at the event desk
		for (String id : server.list("thk.coupons")) {
			String[] coupon = server.data("thk.coupon." + id).split(",");
			coupon(coupon[0], coupon[1], coupon[2], coupon[3]).put("reciveYn", coupon.length > 4 ? coupon[4] : "N");
		}
	}

	@Override
	public String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "chk/getJoinStoreList":
			if (!apiKey(user, params)) {
				return "4011";
			}
			xml.append("<storeList>");
			for (String store : mServer.list("thk.stores")) {
				xml.append("<storeInfo>");
				BackendServer.tag(xml, "storeCd", store);
				for (String key : new String[] { "storeNm", "evtType", "telNo", "startTime", "endTime", "giftMchNo", "casherNo" }) {
					BackendServer.tag(xml, key, store(store, key));
				}
				BackendServer.tag(xml, "cntYn", "Y");
				BackendServer.tag(xml, "amtYn", "Y");
				xml.append("</storeInfo>");
			}
			xml.append("</storeList>");
			return "0000";
		case "chk/eventGift/getThkEventCnt": {
			String store = params.get("storeCd");
			if (!apiKey(user, params) || store == null || mServer.data("thk.store." + store + ".storeNm") == null) {
				return "9999";
			}
			List<String> events = mServer.list("thk.store." + store + ".events");
			BackendServer.tag(xml, "eventCnt", String.valueOf(events.size()));
			xml.append("<eventPrNmList>");
			for (String event : events) {
				xml.append("<eventPrNm>");
				BackendServer.tag(xml, "prNm", event(event, "prNm"));
				xml.append("</eventPrNm>");
			}
			xml.append("</eventPrNmList>");
			return "0000";
		}
		case "chk/eventGift/getThkEventList":
			return eventList(params, user, xml);
		case "chk/eventGift/singleEventDetail":
			return singleDetail(params, user, xml);
		case "chk/eventGift/optimumEventDetail":
			return findTopDetail(params, user, xml);
		case "chk/eventGift/getRoundMileDetail":
			return roundDetail(params, user, xml);
		case "chk/eventGift/getAmtMileDetail":
			return amountDetail(params, user, xml);
		case "chk/eventGift/mileSave":
			return mileSave(params, user);
		case "chk/eventGift/mileSaveCancel":
			return mileSaveCancel(params, user);
		case "chk/eventGift/mileGiftJoin":
			return giftJoin(params, user, xml);
		case "chk/eventGift/mileGiftJoinCancel":
			return giftCancel(params, user, xml);
		case "chk/eventGift/getAcceptCouponList":
			return coupons(params, user, xml);
		case "chk/eventGift/getJoinEventList":
			return todayJoinList(params, user, xml);
		case "chk/eventGift/addAmtDetail":
			return addDetail(params, user, xml);
		case "chk/eventGift/thkEventJoinCancel":
			return joinCancel(params, user, xml);
		case "chk/eventGift/thkEventAdd":
			return joinAdd(params, user, xml);
		case "chk/eventGift/thkEventJoin":
			return join(params, user, xml);
		case "chk/eventGift/checkGiftConn":
			return checkGiftConn(params, user);
		default:
			return null;
		}
	}

	/** 201: the events of a store with what the user's receipts there earn in each. */
	private String eventList(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		if (!apiKey(user, params) || store == null || mServer.data("thk.store." + store + ".storeNm") == null) {
			return "9999";
		}
		List<String> events = mServer.list("thk.store." + store + ".events");
		BackendServer.tag(xml, "eventCnt", String.valueOf(events.size()));
		BackendServer.tag(xml, "totPrCnt", String.valueOf(todayJoins(user, store).size()));
		BackendServer.tag(xml, "exchaneCnt", String.valueOf(coupons(user, store).size()));
		xml.append("<eventList>");
		for (String event : events) {
			xml.append("<event>");
			common(xml, event);
			String type = event(event, "eventType");
			BackendServer.tag(xml, "eventType", type);
			BackendServer.tag(xml, "wayCd", event(event, "wayCd"));
			if ("3".equals(type) || "2".equals(type)) {
				List<Map<String, String>> entries = "3".equals(type) ? singleEntries(user, store, event) : findTopEntries(user, store, event);
				int max = Integer.parseInt(event(event, "eventRegMaxCnt"));
				int accepted = 0;
				int net = 0;
				int pay = 0;
				for (Map<String, String> entry : entries.subList(0, Math.min(max, entries.size()))) {
					accepted += Integer.parseInt(entry.get("totAcceptedAmt"));
					net += Integer.parseInt(entry.get("totNetAmt"));
					pay += Integer.parseInt(entry.get("totPayAmt"));
				}
				BackendServer.tag(xml, "bestTotAcceptedAmt", String.valueOf(accepted));
				BackendServer.tag(xml, "bestTotNetAmt", String.valueOf(net));
				BackendServer.tag(xml, "bestTotPayAmt", String.valueOf(pay));
				BackendServer.tag(xml, "eventRegMaxCnt", String.valueOf(max));
				xml.append("<singleEventList>");
				for (Map<String, String> entry : entries) {
					xml.append("<singleEvent>");
					if ("2".equals(type)) {
						for (String key : new String[] { "regStoreCd", "ym", "prNo", "prNm" }) {
							BackendServer.tag(xml, key, entry.get(key));
						}
					}
					entryTotals(xml, entry);
					receipts(xml, "receiptList", "receipt", entry.get("receipts"), entry.get("prNm"));
					xml.append("</singleEvent>");
				}
				xml.append("</singleEventList>");
			} else {
				mileCommon(xml, user, event);
				if ("10".equals(event(event, "wayCd"))) {
					List<Map<String, String>> rounds = rounds(user, event);
					BackendServer.tag(xml, "cmMaxCnt", event(event, "cmMaxCnt"));
					BackendServer.tag(xml, "cmPreCnt", String.valueOf(rounds.size()));
					xml.append("<roundList>");
					for (Map<String, String> round : rounds) {
						xml.append("<round>");
						BackendServer.tag(xml, "roundNo", round.get("roundNo"));
						BackendServer.tag(xml, "reserveAmt", String.valueOf(accepted(ids(round.get("receipts")))));
						BackendServer.tag(xml, "reserveYmd", round.get("reserveYmd"));
						BackendServer.tag(xml, "cancelYn", round.get("cancelYn"));
						xml.append("</round>");
					}
					xml.append("</roundList>");
				} else {
					int reserved = accepted(ids(mileage(user, event).get("receipts")));
					String[] reached = section(event, reserved, 0);
					String[] next = section(event, reserved, 1);
					BackendServer.tag(xml, "amNextAmt", next != null ? next[0] : reached[0]);
					BackendServer.tag(xml, "reserveAmt", String.valueOf(reserved));
					BackendServer.tag(xml, "amCurrAmt", reached != null ? reached[0] : "0");
					BackendServer.tag(xml, "reserveYmd", mileage(user, event).get("reserveYmd"));
				}
				BackendServer.tag(xml, "mileImg", "");
			}
			xml.append("</event>");
		}
		xml.append("</eventList>");
		return "0000";
	}

	/** 203: a single event's entries (the receipts of each sale day) and its gift sections. */
	private String singleDetail(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		String event = eventAsked(store, params, user);
		if (event == null || !event(event, "ym").equals(params.get("ym")) || !event(event, "regStoreCd").equals(params.get("regStoreCd"))) {
			return "4001";
		}
		BackendServer.tag(xml, "eventRegMaxCnt", event(event, "eventRegMaxCnt"));
		xml.append("<singleEventList>");
		for (Map<String, String> entry : singleEntries(user, store, event)) {
			xml.append("<singleEvent>");
			entryTotals(xml, entry);
			receipts(xml, "receiptList", "receipt", entry.get("receipts"), entry.get("prNm"));
			xml.append("</singleEvent>");
		}
		xml.append("</singleEventList>");
		preSections(xml, event);
		return "0000";
	}

	/** 208: a find-top event's sub-events with what the user's receipts earn in each. */
	private String findTopDetail(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		String event = eventAsked(store, params, user);
		if (event == null || !"2".equals(event(event, "eventType")) || !event(event, "ym").equals(params.get("ym"))) {
			return "4001";
		}
		List<Map<String, String>> entries = findTopEntries(user, store, event);
		BackendServer.tag(xml, "eventRegMaxCnt", event(event, "eventRegMaxCnt"));
		BackendServer.tag(xml, "optimumEventCnt", String.valueOf(entries.size()));
		xml.append("<eventList>");
		for (Map<String, String> entry : entries) {
			xml.append("<event>");
			for (String key : new String[] { "regStoreCd", "ym", "prNo", "prNm" }) {
				BackendServer.tag(xml, key, entry.get(key));
			}
			for (String key : new String[] { "startYmd", "endYmd", "preGift", "preCust", "excMd" }) {
				BackendServer.tag(xml, key, event(event, key));
			}
			entryTotals(xml, entry);
			receipts(xml, "receiptList", "receipt", entry.get("receipts"), entry.get("prNm"));
			xml.append("</event>");
		}
		xml.append("</eventList>");
		return "0000";
	}

	private void preSections(StringBuilder xml, String event) {
		xml.append("<preSectionList>");
		for (String section : event(event, "sections").split(",")) {
			xml.append("<preSection>");
			BackendServer.tag(xml, "startAmt", section.split(":")[0]);
			BackendServer.tag(xml, "payAmt", section.split(":")[1]);
			xml.append("</preSection>");
		}
		xml.append("</preSectionList>");
	}

	/** 209: a round mileage event: the rounds saved with their receipts, each round's gifts, the receipts free to save. */
	private String roundDetail(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		String event = mileEvent(store, params, user, "10");
		if (event == null) {
			return "4001";
		}
		List<Map<String, String>> rounds = rounds(user, event);
		xml.append("<mileRouEventList>");
		for (Map<String, String> round : rounds) {
			xml.append("<mileRouEvent>");
			BackendServer.tag(xml, "mdNm", goods(round.get("receipts")));
			for (String key : new String[] { "roundNo", "cancelYn", "reserveYmd" }) {
				BackendServer.tag(xml, key, round.get(key));
			}
			BackendServer.tag(xml, "receiveType", "1");
			// a round taken back keeps its number, and its receipts are free again
			xml.append("<receiptList>");
			for (String id : "N".equals(round.get("cancelYn")) ? ids(round.get("receipts")) : new ArrayList<String>()) {
				xml.append("<receipt>");
				savedReceipt(xml, id);
				BackendServer.tag(xml, "roundNo", round.get("roundNo"));
				xml.append("</receipt>");
			}
			xml.append("</receiptList>");
			xml.append("</mileRouEvent>");
		}
		xml.append("</mileRouEventList>");
		xml.append("<giftSectionList>");
		for (String section : event(event, "rounds").split(",")) {
			String[] part = section.split(":");
			Map<String, String> round = round(rounds, part[0]);
			String[] gifts = part[2].split("\\|");
			xml.append("<giftSection>");
			BackendServer.tag(xml, "roundNo", part[0]);
			BackendServer.tag(xml, "startAmt", part[1]);
			BackendServer.tag(xml, "giftInfoYn", "Y");
			BackendServer.tag(xml, "multiYn", gifts.length > 1 ? "Y" : "N");
			BackendServer.tag(xml, "preYn", round != null && "N".equals(round.get("cancelYn")) ? "Y" : "N");
			xml.append("<giftInfoList>");
			for (String gift : gifts) {
				xml.append("<giftInfo>");
				BackendServer.tag(xml, "roundNo", part[0]);
				giftInfo(xml, gift, gifts.length > 1, round != null && ids(round.get("gifts").replace('|', ',')).contains(gift));
				xml.append("</giftInfo>");
			}
			xml.append("</giftInfoList>");
			xml.append("</giftSection>");
		}
		xml.append("</giftSectionList>");
		freeReceiptList(xml, "joinReceiptList", "joinReceipt", user, store, event);
		return "0000";
	}

	/** 210: an amount mileage event: the total saved, its sections, the gifts reached and next, the receipts free to save. */
	private String amountDetail(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		String event = mileEvent(store, params, user, "20");
		if (event == null) {
			return "4001";
		}
		Map<String, String> mileage = mileage(user, event);
		List<String> saved = ids(mileage.get("receipts"));
		int reserved = accepted(saved);
		String[] sections = event(event, "sections").split(",");
		// the gifts given stand where the total was when they were given
		String[] current = mileage.get("gifts").isEmpty() ? section(event, reserved, 0) : mileage.get("giftSection").split(":");
		String[] next = mileage.get("gifts").isEmpty() ? section(event, reserved, 1) : null;
		BackendServer.tag(xml, "todayYmd", new SimpleDateFormat("yyyyMMdd").format(new Date()));
		BackendServer.tag(xml, "totalSection", String.valueOf(sections.length));
		BackendServer.tag(xml, "totalAmt", sections[sections.length - 1].split(":")[0]);
		BackendServer.tag(xml, "receiveGiftCnt", String.valueOf(current == null ? 0 : current[1].split("\\|").length));
		BackendServer.tag(xml, "nextReceiveGiftCnt", String.valueOf(next == null ? 0 : next[1].split("\\|").length));
		xml.append("<amtEventList><amtEvent>");
		BackendServer.tag(xml, "totAcceptedAmt", String.valueOf(reserved));
		BackendServer.tag(xml, "totNetAmt", String.valueOf(net(saved)));
		xml.append("<receiptList>");
		for (String id : saved) {
			xml.append("<receipt>");
			savedReceipt(xml, id);
			xml.append("</receipt>");
		}
		xml.append("</receiptList>");
		xml.append("</amtEvent></amtEventList>");
		xml.append("<preSectionList>");
		for (String section : sections) {
			xml.append("<preSection>");
			BackendServer.tag(xml, "startAmt", section.split(":")[0]);
			xml.append("</preSection>");
		}
		xml.append("</preSectionList>");
		sectionGifts(xml, "receiveGiftList", "receiveGift", current, !mileage.get("gifts").isEmpty());
		sectionGifts(xml, "nextReceiveGiftList", "nextReceiveGift", next, false);
		freeReceiptList(xml, "joinEnReceiptList", "joinEnReceipt", user, store, event);
		return "0000";
	}

	private void sectionGifts(StringBuilder xml, String listTag, String rowTag, String[] section, boolean given) {
		xml.append('<').append(listTag).append('>');
		if (section != null) {
			String[] gifts = section[1].split("\\|");
			for (String gift : gifts) {
				xml.append('<').append(rowTag).append('>');
				BackendServer.tag(xml, "startAmt", section[0]);
				giftInfo(xml, gift, gifts.length > 1, given);
				xml.append("</").append(rowTag).append('>');
			}
		}
		xml.append("</").append(listTag).append('>');
	}

	private void giftInfo(StringBuilder xml, String gift, boolean multi, boolean given) {
		String[] info = mServer.data("thk.gift." + gift).split(",");
		BackendServer.tag(xml, "gifttypeCd", info[0]);
		BackendServer.tag(xml, "giftNo", gift);
		BackendServer.tag(xml, "giftNm", info[1]);
		BackendServer.tag(xml, "payAmt", info[2]);
		BackendServer.tag(xml, "payYn", given ? "Y" : "N");
		BackendServer.tag(xml, "multiYn", multi ? "Y" : "N");
		// a gift card is in the user's hands once given; goods and coupons only once the event desk hands them over
		BackendServer.tag(xml, "receiveYn", given && info[0].equals("10") ? "Y" : "N");
	}

	/** A receipt saved in a mileage event, with the number of the saving that took it. */
	private void savedReceipt(StringBuilder xml, String id) {
		String[] receipt = receipt(id);
		BackendServer.tag(xml, "mdNm", receipt[4]);
		BackendServer.tag(xml, "saleYmd", receipt[1]);
		BackendServer.tag(xml, "storeFg", "1");
		BackendServer.tag(xml, "salestoreCd", receipt[0]);
		BackendServer.tag(xml, "posNo", receipt[2]);
		BackendServer.tag(xml, "trNo", receipt[3]);
		BackendServer.tag(xml, "inSeq", mUsed.get(id).substring(mUsed.get(id).lastIndexOf(':') + 1));
		BackendServer.tag(xml, "netAmt", receipt[5]);
		BackendServer.tag(xml, "rate", receipt[6]);
		BackendServer.tag(xml, "acceptedAmt", String.valueOf(accepted(id)));
	}

	private void freeReceiptList(StringBuilder xml, String listTag, String rowTag, String user, String store, String event) {
		List<String> free = freeReceipts(user, store, event);
		receipts(xml, listTag, rowTag, String.join(",", free), event(event, "prNm"));
	}

	/** 212: saves receipts in a mileage event, a new round (wayCd 10) or to the total (20). */
	private String mileSave(Map<String, String> params, String user) {
		String store = params.get("storeCd");
		String way = params.get("wayCd");
		List<String> ids;
		String event;
		try {
			JSONObject sent = new JSONObject(params.get("eventData")).getJSONArray("eventList").getJSONObject(0);
			event = apiKey(user, params) && store != null ? eventOf(store, sent.getString("prNo")) : null;
			ids = freeReceiptsSent(store, sent.getJSONArray("receiptList"), new ArrayList<Map<String, String>>());
		} catch (Exception e) {
			return "4001";
		}
		if (ids == null) {
			return "7016";
		}
		if (event == null || way == null || !way.equals(event(event, "wayCd")) || ids.isEmpty()) {
			return "4001";
		}
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		String inSeq = String.valueOf(++mSeq);
		if (way.equals("10")) {
			List<Map<String, String>> rounds = rounds(user, event);
			String roundNo = String.valueOf(rounds.size() + 1);
			if (!roundNo.equals(params.get("roundNo"))) {
				return "4001";
			}
			if (rounds.size() >= Integer.parseInt(event(event, "cmMaxCnt"))) {
				return "7017";
			}
			// one round a day, each reaching its section's amount
			if (!rounds.isEmpty() && today.equals(rounds.get(rounds.size() - 1).get("reserveYmd"))
					|| accepted(ids) < Integer.parseInt(roundSection(event, roundNo)[1])) {
				return "7016";
			}
			Map<String, String> round = new HashMap<String, String>();
			round.put("roundNo", roundNo);
			round.put("receipts", String.join(",", ids));
			round.put("reserveYmd", today);
			round.put("cancelYn", "N");
			round.put("gifts", "");
			rounds.add(round);
		} else {
			Map<String, String> mileage = mileage(user, event);
			if (!mileage.get("gifts").isEmpty()) {
				return "7016";
			}
			List<String> saved = ids(mileage.get("receipts"));
			saved.addAll(ids);
			mileage.put("receipts", String.join(",", saved));
			mileage.put("reserveYmd", today);
		}
		for (String id : ids) {
			mUsed.put(id, "mile:" + event + ":" + inSeq);
		}
		return "0000";
	}

	/** 214: takes back a round (wayCd 10, by roundNo and inSeq) or receipts (20) not yet rewarded. */
	private String mileSaveCancel(Map<String, String> params, String user) {
		String store = params.get("storeCd");
		String event = wayEventAsked(store, params, user);
		if (event == null) {
			return "4001";
		}
		List<String> ids = new ArrayList<String>();
		if ("10".equals(params.get("wayCd"))) {
			Map<String, String> round = round(rounds(user, event), params.get("roundNo"));
			if (round == null || !"N".equals(round.get("cancelYn"))
					|| !mUsed.get(ids(round.get("receipts")).get(0)).endsWith(":" + params.get("inSeq"))) {
				return "4001";
			}
			if (!round.get("gifts").isEmpty()) {
				return "7016";
			}
			ids = ids(round.get("receipts"));
			round.put("cancelYn", "Y");
		} else {
			Map<String, String> mileage = mileage(user, event);
			List<String> saved = ids(mileage.get("receipts"));
			try {
				JSONArray receipts = new JSONObject(params.get("eventData")).getJSONArray("receiptList");
				for (int k = 0; k < receipts.length(); k++) {
					JSONObject receipt = receipts.getJSONObject(k);
					String id = receiptOf(store, receipt.getString("saleYmd"), receipt.getString("posNo"), receipt.getString("trNo"));
					if (id == null || !saved.contains(id)) {
						return "4001";
					}
					ids.add(id);
				}
			} catch (Exception e) {
				return "4001";
			}
			if (!mileage.get("gifts").isEmpty() || ids.isEmpty()) {
				return "7016";
			}
			saved.removeAll(ids);
			mileage.put("receipts", String.join(",", saved));
		}
		for (String id : ids) {
			mUsed.remove(id);
		}
		return "0000";
	}

	/** 211: gives the gifts a round (wayCd 10) or the total (20) has reached. */
	private String giftJoin(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		String event = wayEventAsked(store, params, user);
		if (event == null) {
			return "4001";
		}
		String hours = hours(store);
		if (hours != null) {
			return hours;
		}
		List<String> asked = new ArrayList<String>();
		try {
			JSONArray gifts = new JSONObject(params.get("eventData")).getJSONArray("giftList");
			for (int i = 0; i < gifts.length(); i++) {
				asked.add(gifts.getJSONObject(i).getString("giftNo"));
			}
		} catch (Exception e) {
			return "4001";
		}
		Map<String, String> holder;
		String[] section;
		if ("10".equals(params.get("wayCd"))) {
			holder = round(rounds(user, event), params.get("roundNo"));
			if (holder == null || !"N".equals(holder.get("cancelYn"))) {
				return "4001";
			}
			section = roundSection(event, holder.get("roundNo"));
			section = new String[] { section[1], section[2] };
		} else {
			holder = mileage(user, event);
			section = section(event, accepted(ids(holder.get("receipts"))), 0);
		}
		if (section == null || !holder.get("gifts").isEmpty()) {
			return "7016";
		}
		// a set is given whole, one of single-choice gifts alone
		List<String> offered = ids(section[1].replace('|', ','));
		if (asked.isEmpty() || !offered.containsAll(asked) || (section[1].contains("|") ? asked.size() != offered.size() : asked.size() != 1)) {
			return "7016";
		}
		holder.put("gifts", String.join("|", asked));
		holder.put("giftSection", section[0] + ":" + section[1]);
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		List<String> amounts = new ArrayList<String>();
		StringBuilder cons = new StringBuilder("<giftconList>");
		StringBuilder gifts = new StringBuilder("<eventGiftList>");
		StringBuilder barNos = new StringBuilder("<barNoList>");
		for (int i = 0; i < asked.size(); i++) {
			String[] info = mServer.data("thk.gift." + asked.get(i)).split(",");
			Map<String, String> con = new HashMap<String, String>();
			amounts.add(info[2]);
			if (info[0].equals("10")) {
				con = con(user, null, info[2], now);
				holder.put("con." + asked.get(i), con.get("giftCardNo"));
			} else if (info[0].equals("30")) {
				Map<String, String> coupon = coupon(user, store, event, asked.get(i));
				BackendServer.tag(barNos, "barNo", coupon.get("barNo"));
			}
			cons.append("<giftconn>");
			for (String key : new String[] { "giftCardNo", "tradeAmt", "etcRegDate", "etcSeqNo", "etcRegTime" }) {
				BackendServer.tag(cons, key, con.get(key));
			}
			BackendServer.tag(cons, "no", String.valueOf(i + 1));
			cons.append("</giftconn>");
			gifts.append("<eventGift>");
			BackendServer.tag(gifts, "multiYn", asked.size() > 1 ? "Y" : "N");
			BackendServer.tag(gifts, "gifttypeCd", info[0]);
			BackendServer.tag(gifts, "giftNm", info[1]);
			BackendServer.tag(gifts, "payAmt", info[2]);
			BackendServer.tag(gifts, "no", String.valueOf(i + 1));
			gifts.append("</eventGift>");
		}
		BackendServer.tag(xml, "payAmt", String.join(",", amounts));
		BackendServer.tag(xml, "startTime", store(store, "startTime"));
		BackendServer.tag(xml, "endTime", store(store, "endTime"));
		xml.append(cons).append("</giftconList>").append(gifts).append("</eventGiftList>").append(barNos).append("</barNoList>");
		return "0000";
	}

	/**
	 * 213: takes back the gifts of a round (wayCd 10) or the total (20). A gift card amount is taken
	 * from a card of the user's choosing: without one the answer is cancelType 20 with the cards
	 * that can pay it back; with one (voucherNo and voucherPinNo encrypted) it is taken from it.
	 */
	private String giftCancel(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		String event = wayEventAsked(store, params, user);
		if (event == null) {
			return "4001";
		}
		Map<String, String> holder = "10".equals(params.get("wayCd")) ? round(rounds(user, event), params.get("roundNo")) : mileage(user, event);
		if (holder == null || holder.get("gifts").isEmpty()) {
			return "7016";
		}
		List<String> gifts = ids(holder.get("gifts").replace('|', ','));
		int amount = 0;
		List<String> amounts = new ArrayList<String>();
		for (String gift : gifts) {
			String[] info = mServer.data("thk.gift." + gift).split(",");
			amount += info[0].equals("10") ? Integer.parseInt(info[2]) : 0;
			amounts.add(info[2]);
		}
		// the amounts of the gifts, in the order they were given (as the app pairs them with giftNo)
		BackendServer.tag(xml, "payAmt", String.join(",", amounts));
		BackendServer.tag(xml, "startTime", store(store, "startTime"));
		BackendServer.tag(xml, "endTime", store(store, "endTime"));
		String voucherNo = params.get("voucherNo");
		Map<String, String> con = null;
		if (amount > 0) {
			if (voucherNo == null || voucherNo.isEmpty()) {
				BackendServer.tag(xml, "cancelType", "20");
				vouchers(xml, user, amount);
				cancelledGifts(xml, gifts);
				xml.append("<giftconList></giftconList>");
				return "0000";
			}
			String card = mServer.decrypt(voucherNo);
			String pin = mServer.decrypt(params.get("voucherPinNo"));
			Map<String, String> row = card == null ? null : mCards.get(card);
			if (row == null || !row.get("user").equals(user) || !row.get("pinNo").equals(pin)) {
				return "7006";
			}
			if (Integer.parseInt(row.get("balance")) < amount) {
				return "7016";
			}
			con = con(user, card, String.valueOf(-amount), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		}
		for (String gift : gifts) {
			mCoupons.removeIf(coupon -> coupon.get("holder").equals(user + "/" + event) && coupon.get("giftNo").equals(gift));
		}
		holder.put("gifts", "");
		BackendServer.tag(xml, "cancelType", "10");
		xml.append("<voucherList></voucherList>");
		cancelledGifts(xml, gifts);
		xml.append("<giftconList>");
		if (con != null) {
			xml.append("<giftconn>");
			for (String key : new String[] { "giftCardNo", "tradeAmt", "etcRegDate", "etcSeqNo", "etcRegTime" }) {
				BackendServer.tag(xml, key, con.get(key));
			}
			xml.append("</giftconn>");
		}
		xml.append("</giftconList>");
		return "0000";
	}

	private void cancelledGifts(StringBuilder xml, List<String> gifts) {
		xml.append("<eventGiftList>");
		for (String gift : gifts) {
			String[] info = mServer.data("thk.gift." + gift).split(",");
			xml.append("<eventGift>");
			BackendServer.tag(xml, "multiYn", gifts.size() > 1 ? "Y" : "N");
			BackendServer.tag(xml, "gifttypeCd", info[0]);
			BackendServer.tag(xml, "giftNm", info[1]);
			BackendServer.tag(xml, "payAmt", info[2]);
			xml.append("</eventGift>");
		}
		xml.append("</eventGiftList>");
	}

	/** 215: the user's exchange coupons at the store, with their barcode numbers. */
	private String coupons(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		if (!apiKey(user, params) || store == null) {
			return "4001";
		}
		xml.append("<couponList>");
		for (Map<String, String> coupon : coupons(user, store)) {
			xml.append("<coupon>");
			for (String key : new String[] { "regStoreCd", "ym", "prNo", "prNm", "barNo", "giftNo", "giftNm", "paystartYmd", "payendYmd", "storeName", "storeCd", "reciveYn" }) {
				BackendServer.tag(xml, key, coupon.get(key));
			}
			xml.append("</coupon>");
		}
		xml.append("</couponList>");
		return "0000";
	}

	/** The user's exchange coupons at the store: event fields, giftNo, giftNm, barNo. */
	public List<Map<String, String>> coupons(String user, String store) {
		List<Map<String, String>> coupons = new ArrayList<Map<String, String>>();
		for (Map<String, String> coupon : mCoupons) {
			if (coupon.get("user").equals(user) && coupon.get("storeCd").equals(store)) {
				coupons.add(coupon);
			}
		}
		return coupons;
	}

	/** An exchange coupon for a gift of an event, with its barcode number. */
	private Map<String, String> coupon(String user, String store, String event, String gift) {
		Map<String, String> coupon = new HashMap<String, String>();
		coupon.put("user", user);
		coupon.put("holder", user + "/" + event);
		coupon.put("storeCd", store);
		coupon.put("storeName", store(store, "storeNm"));
		for (String key : new String[] { "regStoreCd", "ym", "prNo", "prNm" }) {
			coupon.put(key, event(event, key));
		}
		coupon.put("paystartYmd", event(event, "startYmd"));
		coupon.put("payendYmd", event(event, "endYmd"));
		coupon.put("giftNo", gift);
		coupon.put("giftNm", mServer.data("thk.gift." + gift).split(",")[1]);
		coupon.put("barNo", String.format("88%010d", 5000 + mCoupons.size() * 13));
		coupon.put("reciveYn", "N");
		mCoupons.add(coupon);
		return coupon;
	}

	/** A mileage event of the store with the prNo, ym and wayCd asked for. */
	private String mileEvent(String store, Map<String, String> params, String user, String way) {
		String event = eventAsked(store, params, user);
		return event != null && way.equals(event(event, "wayCd")) && event(event, "ym").equals(params.get("ym")) ? event : null;
	}

	private static Map<String, String> round(List<Map<String, String>> rounds, String roundNo) {
		for (Map<String, String> round : rounds) {
			if (round.get("roundNo").equals(roundNo)) {
				return round;
			}
		}
		return null;
	}

	/** roundNo, startAmt, gifts of a round mileage event's round */
	private String[] roundSection(String event, String roundNo) {
		for (String section : event(event, "rounds").split(",")) {
			if (section.split(":")[0].equals(roundNo)) {
				return section.split(":");
			}
		}
		return new String[] { roundNo, "0", "" };
	}

	/** The goods of the receipts: the first one's, with how many more. */
	private String goods(String receipts) {
		List<String> ids = ids(receipts);
		return receipt(ids.get(0))[4] + (ids.size() > 1 ? " 외 " + (ids.size() - 1) + "건" : "");
	}

	/** 204: the user's joins at the store today, each with what adding the free receipts would bring. */
	private String todayJoinList(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		if (!apiKey(user, params) || store == null) {
			return "4001";
		}
		xml.append("<JoinEventList>");
		for (Map<String, String> join : todayJoins(user, store)) {
			String event = join.get("event");
			int next = addable(user, join);
			xml.append("<JoinEvent>");
			BackendServer.tag(xml, "storeCd", store);
			BackendServer.tag(xml, "storeNm", store(store, "storeNm"));
			common(xml, event);
			BackendServer.tag(xml, "giftNo", join.get("giftCardNo"));
			BackendServer.tag(xml, "payAmt", join.get("payAmt"));
			BackendServer.tag(xml, "nextPayAmt", String.valueOf(next));
			BackendServer.tag(xml, "addAmtYn", next > 0 ? "Y" : "N");
			BackendServer.tag(xml, "paySeq", join.get("no"));
			BackendServer.tag(xml, "retType", "10");
			joinReceipts(xml, user, store, join);
			xml.append("</JoinEvent>");
		}
		xml.append("</JoinEventList>");
		return "0000";
	}

	/** 205: the receipts of a join and the free ones that adding would take. */
	private String addDetail(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		Map<String, String> join = joinAsked(params, user);
		if (join == null || !event(join.get("event"), "prNo").equals(params.get("prNo"))) {
			return "4001";
		}
		BackendServer.tag(xml, "totNetAmt", String.valueOf(net(ids(join.get("receipts")))));
		BackendServer.tag(xml, "totAcceptedAmt", String.valueOf(accepted(ids(join.get("receipts")))));
		joinReceipts(xml, user, store, join);
		preSections(xml, join.get("event"));
		return "0000";
	}

	private void joinReceipts(StringBuilder xml, String user, String store, Map<String, String> join) {
		xml.append("<joinReceiptList>");
		for (String id : ids(join.get("receipts"))) {
			String[] receipt = receipt(id);
			xml.append("<joinReceipt>");
			BackendServer.tag(xml, "mdNm", receipt[4]);
			BackendServer.tag(xml, "salestoreCd", receipt[0]);
			BackendServer.tag(xml, "storeFg", "1");
			receiptTags(xml, id, receipt);
			BackendServer.tag(xml, "payYmd", join.get("joinYmd"));
			xml.append("</joinReceipt>");
		}
		xml.append("</joinReceiptList>");
		receipts(xml, "joinEnReceiptList", "joinEnReceipt", String.join(",", freeReceipts(user, store, join.get("event"))), event(join.get("event"), "prNm"));
	}

	/** What adding the free receipts to a join would add to its gift card amount. */
	private int addable(String user, Map<String, String> join) {
		List<String> all = ids(join.get("receipts"));
		all.addAll(freeReceipts(user, join.get("store"), join.get("event")));
		return payOf(join.get("event"), accepted(all)) - Integer.parseInt(join.get("payAmt"));
	}

	/** The user's join of the paySeq asked for, not taken back; null where the API key is wrong. */
	private Map<String, String> joinAsked(Map<String, String> params, String user) {
		return apiKey(user, params) ? join(user, params.get("paySeq")) : null;
	}

	/** The user's join of that number, not taken back. */
	private Map<String, String> join(String user, String paySeq) {
		for (Map<String, String> join : mJoins) {
			if (join.get("user").equals(user) && join.get("no").equals(paySeq) && !"Y".equals(join.get("cancelYn"))) {
				return join;
			}
		}
		return null;
	}

	/**
	 * 206: takes back a join; its gift card amount comes off a card of the user's choosing (answered
	 * with cancelType 20 and the cards that can pay it, until one comes encrypted).
	 */
	private String joinCancel(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		Map<String, String> join = joinAsked(params, user);
		if (join == null || !join.get("store").equals(store)) {
			return "4001";
		}
		String hours = hours(store);
		if (hours != null) {
			return hours;
		}
		String amount = join.get("payAmt");
		BackendServer.tag(xml, "payResultType", "1");
		BackendServer.tag(xml, "payAmt", amount);
		BackendServer.tag(xml, "startTime", store(store, "startTime"));
		BackendServer.tag(xml, "endTime", store(store, "endTime"));
		String voucherNo = params.get("voucherNo");
		if (voucherNo == null || voucherNo.isEmpty()) {
			BackendServer.tag(xml, "cancelType", "20");
			vouchers(xml, user, Integer.parseInt(amount));
			return "0000";
		}
		String card = mServer.decrypt(voucherNo);
		Map<String, String> row = card == null ? null : mCards.get(card);
		if (row == null || !row.get("user").equals(user) || !row.get("pinNo").equals(mServer.decrypt(params.get("voucherPinNo")))) {
			return "7006";
		}
		if (Integer.parseInt(row.get("balance")) < Integer.parseInt(amount)) {
			return "7016";
		}
		Map<String, String> con = con(user, card, "-" + amount, new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		join.put("cancelYn", "Y");
		for (String id : ids(join.get("receipts"))) {
			mUsed.remove(id);
		}
		BackendServer.tag(xml, "cancelType", "10");
		xml.append("<voucherList></voucherList>");
		giftConn(xml, con);
		return "0000";
	}

	/** The user's cards that hold at least the amount. */
	private void vouchers(StringBuilder xml, String user, int amount) {
		xml.append("<voucherList>");
		for (Map<String, String> card : mCards.values()) {
			if (card.get("user").equals(user) && Integer.parseInt(card.get("balance")) >= amount) {
				xml.append("<voucher>");
				BackendServer.tag(xml, "voucherNo", card.get("giftCardNo"));
				BackendServer.tag(xml, "voucherPinNo", card.get("pinNo"));
				BackendServer.tag(xml, "instKind", "1");
				BackendServer.tag(xml, "createdDate", card.get("createdDate"));
				BackendServer.tag(xml, "balance", card.get("balance"));
				xml.append("</voucher>");
			}
		}
		xml.append("</voucherList>");
	}

	/** 207: adds later receipts to a join; the extra gift card amount goes to the main voucher (encrypted). */
	private String joinAdd(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		Map<String, String> join = joinAsked(params, user);
		if (join == null || !join.get("store").equals(store)) {
			return "4001";
		}
		String hours = hours(store);
		if (hours != null) {
			return hours;
		}
		List<String> ids;
		try {
			ids = freeReceiptsSent(store, new JSONObject(params.get("eventData")).getJSONArray("receiptList"), new ArrayList<Map<String, String>>());
		} catch (Exception e) {
			return "4001";
		}
		if (ids == null) {
			return "7016";
		}
		List<String> all = ids(join.get("receipts"));
		all.addAll(ids);
		int pay = payOf(join.get("event"), accepted(all));
		int extra = pay - Integer.parseInt(join.get("payAmt"));
		if (ids.isEmpty() || extra <= 0 || !String.valueOf(pay).equals(params.get("payAmt"))) {
			return "7016";
		}
		String card = join.get("giftCardNo");
		String voucherNo = params.get("voucherNo");
		if (voucherNo != null && !voucherNo.isEmpty()) {
			card = mServer.decrypt(voucherNo);
			if (card == null || !mCards.containsKey(card) || !user.equals(mCards.get(card).get("user"))) {
				return "7006";
			}
		}
		Map<String, String> con = con(user, card, String.valueOf(extra), new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		join.put("receipts", String.join(",", all));
		join.put("payAmt", String.valueOf(pay));
		for (String id : ids) {
			mUsed.put(id, "join:" + join.get("no"));
		}
		xml.append("<eventList>");
		joinedEvent(xml, join.get("event"), String.valueOf(extra), con);
		xml.append("</eventList>");
		BackendServer.tag(xml, "payResultType", "1");
		BackendServer.tag(xml, "payAmt", String.valueOf(extra));
		return "0000";
	}

	/** 202: joins the events sent with their receipts; each gives its gift card. */
	private String join(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		JSONArray events;
		try {
			events = new JSONObject(params.get("eventData")).getJSONArray("eventList");
		} catch (Exception e) {
			return "4001";
		}
		if (!apiKey(user, params) || store == null || events.length() == 0) {
			return "4001";
		}
		String hours = hours(store);
		if (hours != null) {
			return hours;
		}
		// the main voucher, encrypted with the key of chk/getEncKey, must be one of the user's cards
		String voucherNo = params.get("voucherNo");
		String mainCard = "";
		if (voucherNo != null && !voucherNo.isEmpty()) {
			mainCard = mServer.decrypt(voucherNo);
			if (mainCard == null || !mCards.containsKey(mainCard) || !user.equals(mCards.get(mainCard).get("user"))) {
				return "7006";
			}
		}
		// every event is checked before any is joined
		List<Map<String, String>> joins = new ArrayList<Map<String, String>>();
		try {
			for (int i = 0; i < events.length(); i++) {
				JSONObject sent = events.getJSONObject(i);
				String event = eventOf(store, sent.getString("prNo"));
				if (event == null) {
					return "4001";
				}
				String grade = event(event, "custGrade");
				if (!grade.isEmpty() && !grade.equals(mServer.data("thk.user." + user + ".grade"))) {
					return "7016";
				}
				List<String> ids = freeReceiptsSent(store, sent.getJSONArray("receiptList"), joins);
				if (ids == null) {
					return "7016";
				}
				int pay = payOf(event, accepted(ids));
				if (pay == 0 || !String.valueOf(pay).equals(sent.getString("payAmt"))) {
					return "7016";
				}
				int joined = 0;
				for (Map<String, String> join : mJoins) {
					if (join.get("event").equals(event) && join.get("user").equals(user) && !"Y".equals(join.get("cancelYn"))) {
						joined++;
					}
				}
				String parent = parentOf(store, event);
				if (joined + 1 > Integer.parseInt(event(parent, "eventRegMaxCnt"))) {
					return "7017";
				}
				Map<String, String> join = new HashMap<String, String>();
				join.put("user", user);
				join.put("store", store);
				join.put("event", event);
				join.put("receipts", String.join(",", ids));
				join.put("payAmt", String.valueOf(pay));
				join.put("mainCard", mainCard);
				joins.add(join);
			}
		} catch (Exception e) {
			return "4001";
		}
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		xml.append("<eventList>");
		for (Map<String, String> join : joins) {
			join.put("no", String.valueOf(mJoins.size() + 1));
			join.put("joinYmd", now.substring(0, 8));
			Map<String, String> card = con(user, null, join.get("payAmt"), now);
			join.put("giftCardNo", card.get("giftCardNo"));
			join.put("etcSeqNo", card.get("etcSeqNo"));
			mJoins.add(join);
			for (String id : join.get("receipts").split(",")) {
				mUsed.put(id, "join:" + join.get("no"));
			}
			joinedEvent(xml, join.get("event"), join.get("payAmt"), card);
		}
		xml.append("</eventList>");
		BackendServer.tag(xml, "payResultType", "1");
		BackendServer.tag(xml, "payAmt", String.valueOf(total(joins, "payAmt")));
		return "0000";
	}

	/** 220: the app confirms that it received the gift cards of a join. */
	private String checkGiftConn(Map<String, String> params, String user) {
		try {
			JSONArray cons = new JSONObject(params.get("eventData")).getJSONArray("giftconList");
			List<Map<String, String>> confirmed = new ArrayList<Map<String, String>>();
			for (int i = 0; i < cons.length(); i++) {
				String seq = cons.getJSONObject(i).optString("etcSeqNo");
				if (seq.isEmpty()) {
					// a gift without a card (goods) has nothing to confirm
					continue;
				}
				Map<String, String> found = mCons.get(seq);
				if (found == null || !found.get("user").equals(user)) {
					return "9999";
				}
				confirmed.add(found);
			}
			for (Map<String, String> card : confirmed) {
				card.put("confirmed", "Y");
			}
			return confirmed.isEmpty() ? "4001" : "0000";
		} catch (Exception e) {
			return "4001";
		}
	}

	private static boolean taken(List<Map<String, String>> joins, String id) {
		for (Map<String, String> join : joins) {
			if (ids(join.get("receipts")).contains(id)) {
				return true;
			}
		}
		return false;
	}

	/** The gift cards issued by joins and gifts: giftCardNo -> user, pinNo, balance. */
	public Map<String, Map<String, String>> cards() {
		return mCards;
	}

	/** The payments into and out of gift cards: etcSeqNo -> user, giftCardNo, tradeAmt, confirmed. */
	public Map<String, Map<String, String>> cons() {
		return mCons;
	}

	/** The joins of single and find-top events: user, store, event, receipts, payAmt, giftCardNo, mainCard, cancelYn. */
	public List<Map<String, String>> joins() {
		return mJoins;
	}

	/**
	 * A payment of the amount (negative: taken back) into the user's card, a new one where giftCardNo
	 * is null; the app confirms it with 220.
	 */
	private Map<String, String> con(String user, String giftCardNo, String amount, String now) {
		mSeq++;
		if (giftCardNo == null) {
			Map<String, String> card = new HashMap<String, String>();
			card.put("user", user);
			card.put("giftCardNo", String.format("9410%012d", 7000 + mSeq));
			card.put("pinNo", String.format("%08d", 31000000 + mSeq * 7));
			card.put("balance", "0");
			card.put("createdDate", now.substring(0, 8));
			mCards.put(card.get("giftCardNo"), card);
			giftCardNo = card.get("giftCardNo");
		}
		Map<String, String> card = mCards.get(giftCardNo);
		card.put("balance", String.valueOf(Integer.parseInt(card.get("balance")) + Integer.parseInt(amount)));
		Map<String, String> con = new HashMap<String, String>();
		con.put("user", user);
		con.put("giftCardNo", giftCardNo);
		con.put("tradeAmt", amount.replace("-", ""));
		con.put("etcSeqNo", String.valueOf(mSeq));
		con.put("etcRegDate", now.substring(0, 8));
		con.put("etcRegTime", now.substring(8));
		con.put("confirmed", "N");
		mCons.put(con.get("etcSeqNo"), con);
		return con;
	}

	private static void giftConn(StringBuilder xml, Map<String, String> card) {
		xml.append("<giftconList><giftconn>");
		for (String key : new String[] { "giftCardNo", "etcSeqNo", "etcRegDate", "etcRegTime", "tradeAmt" }) {
			BackendServer.tag(xml, key, card.get(key));
		}
		xml.append("</giftconn></giftconList>");
	}

	/** An event joined, as 202 and 207 answer it: the gift card amount and the payment into the card. */
	private void joinedEvent(StringBuilder xml, String event, String payAmt, Map<String, String> con) {
		xml.append("<event>");
		BackendServer.tag(xml, "prNo", event(event, "prNo"));
		BackendServer.tag(xml, "prNm", event(event, "prNm"));
		BackendServer.tag(xml, "successYn", "Y");
		xml.append("<eventGiftList><eventGift>");
		BackendServer.tag(xml, "giftNm", event(event, "preGift"));
		BackendServer.tag(xml, "gifttypeCd", "10");
		BackendServer.tag(xml, "payAmt", payAmt);
		BackendServer.tag(xml, "multiYn", "N");
		xml.append("</eventGift></eventGiftList>");
		giftConn(xml, con);
		xml.append("</event>");
	}

	/** Single event: the user's free receipts at the store, one entry per sale day that earns a gift. */
	private List<Map<String, String>> singleEntries(String user, String store, String event) {
		Map<String, List<String>> days = new TreeMap<String, List<String>>();
		for (String id : freeReceipts(user, store, event)) {
			days.computeIfAbsent(receipt(id)[1], day -> new ArrayList<String>()).add(id);
		}
		List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
		for (List<String> ids : days.values()) {
			Map<String, String> entry = entry(event, ids);
			if (!"0".equals(entry.get("totPayAmt"))) {
				entries.add(entry);
			}
		}
		return entries;
	}

	/** Find-top event: one entry per sub-event that the user's free receipts of its goods earn a gift in. */
	private List<Map<String, String>> findTopEntries(String user, String store, String event) {
		List<Map<String, String>> entries = new ArrayList<Map<String, String>>();
		for (String sub : mServer.list("thk.event." + event + ".subs")) {
			Map<String, String> entry = entry(sub, freeReceipts(user, store, sub));
			if (!"0".equals(entry.get("totPayAmt"))) {
				entries.add(entry);
			}
		}
		return entries;
	}

	private Map<String, String> entry(String event, List<String> ids) {
		Map<String, String> entry = new HashMap<String, String>();
		int accepted = accepted(ids);
		entry.put("regStoreCd", event(event, "regStoreCd"));
		entry.put("ym", event(event, "ym"));
		entry.put("prNo", event(event, "prNo"));
		entry.put("prNm", event(event, "prNm"));
		entry.put("totAcceptedAmt", String.valueOf(accepted));
		entry.put("totNetAmt", String.valueOf(net(ids)));
		entry.put("totPayAmt", String.valueOf(payOf(event, accepted)));
		entry.put("findtopEventYn", payOf(event, accepted) > 0 ? "Y" : "N");
		entry.put("receipts", String.join(",", ids));
		return entry;
	}

	/** The tags of a receipt's row from its store code to its net amount. */
	private void receiptTags(StringBuilder xml, String id, String[] receipt) {
		BackendServer.tag(xml, "storeCd", receipt[0]);
		BackendServer.tag(xml, "saleYmd", receipt[1]);
		BackendServer.tag(xml, "posNo", receipt[2]);
		BackendServer.tag(xml, "trNo", receipt[3]);
		BackendServer.tag(xml, "rate", receipt[6]);
		BackendServer.tag(xml, "acceptedAmt", String.valueOf(accepted(id)));
		BackendServer.tag(xml, "netAmt", receipt[5]);
	}

	private static void entryTotals(StringBuilder xml, Map<String, String> entry) {
		for (String key : new String[] { "totAcceptedAmt", "totNetAmt", "totPayAmt", "findtopEventYn" }) {
			BackendServer.tag(xml, key, entry.get(key));
		}
	}

	/** A list of receipts (ids joined by commas) in the rows the app reads. */
	private void receipts(StringBuilder xml, String listTag, String rowTag, String ids, String prNm) {
		xml.append('<').append(listTag).append('>');
		for (String id : ids.split(",")) {
			if (id.isEmpty()) {
				continue;
			}
			String[] receipt = receipt(id);
			xml.append('<').append(rowTag).append('>');
			BackendServer.tag(xml, "prNm", prNm);
			BackendServer.tag(xml, "mdNm", receipt[4]);
			BackendServer.tag(xml, "storeNm", store(receipt[0], "storeNm"));
			BackendServer.tag(xml, "storeFg", "1");
			BackendServer.tag(xml, "salestoreCd", receipt[0]);
			receiptTags(xml, id, receipt);
			xml.append("</").append(rowTag).append('>');
		}
		xml.append("</").append(listTag).append('>');
	}

	private void mileCommon(StringBuilder xml, String user, String event) {
		boolean round = "10".equals(event(event, "wayCd"));
		String gifts = "";
		boolean joined;
		if (round) {
			for (Map<String, String> saved : rounds(user, event)) {
				gifts += saved.get("gifts");
			}
			joined = !rounds(user, event).isEmpty();
		} else {
			gifts = mileage(user, event).get("gifts");
			joined = !mileage(user, event).get("receipts").isEmpty();
		}
		BackendServer.tag(xml, "ctamYn", "N");
		for (String key : new String[] { "prestartYmd", "savstartYmd", "paystartYmd" }) {
			BackendServer.tag(xml, key, event(event, "startYmd"));
		}
		for (String key : new String[] { "preendYmd", "savendYmd", "payendYmd" }) {
			BackendServer.tag(xml, key, event(event, "endYmd"));
		}
		BackendServer.tag(xml, "gifGiveYn", gifts.isEmpty() ? "N" : "Y");
		BackendServer.tag(xml, "joinEventYn", joined ? "Y" : "N");
	}

	/** The rounds the user saved in a round mileage event: roundNo, receipts, reserveYmd, cancelYn, gifts. */
	public List<Map<String, String>> rounds(String user, String event) {
		return mRounds.computeIfAbsent(user + "/" + event, key -> new ArrayList<Map<String, String>>());
	}

	/** What the user saved and received in an amount mileage event: receipts, reserveYmd, gifts. */
	public Map<String, String> mileage(String user, String event) {
		return mMileage.computeIfAbsent(user + "/" + event, key -> {
			Map<String, String> mileage = new HashMap<String, String>();
			mileage.put("receipts", "");
			mileage.put("reserveYmd", "");
			mileage.put("gifts", "");
			mileage.put("giftSection", "");
			return mileage;
		});
	}

	/**
	 * An amount mileage section (startAmt, gift ids joined by "|"): offset 0 the highest the amount
	 * reaches, 1 the one after it; null where there is none.
	 */
	private String[] section(String event, int amount, int offset) {
		String[] sections = event(event, "sections").split(",");
		int reached = -1;
		for (int i = 0; i < sections.length; i++) {
			if (Integer.parseInt(sections[i].split(":")[0]) <= amount) {
				reached = i;
			}
		}
		int index = reached + offset;
		return index >= 0 && index < sections.length ? sections[index].split(":") : null;
	}

	private static List<String> ids(String ids) {
		List<String> list = new ArrayList<String>();
		for (String id : ids.split(",")) {
			if (!id.isEmpty()) {
				list.add(id);
			}
		}
		return list;
	}

	private void common(StringBuilder xml, String event) {
		for (String key : new String[] { "regStoreCd", "ym", "prNo", "prNm", "startYmd", "endYmd", "preGift", "preCust", "excMd" }) {
			BackendServer.tag(xml, key, event(event, key));
		}
	}

	/** The user's receipts at the store, in the event's period, that no join or mileage has taken. */
	private List<String> freeReceipts(String user, String store, String event) {
		List<String> ids = new ArrayList<String>();
		for (String id : mServer.list("thk.receipts")) {
			String[] receipt = receipt(id);
			String goods = "|" + event(event, "mdNm") + "|";
			if (receipt[0].equals(store) && !mUsed.containsKey(id) && receipt[1].compareTo(event(event, "startYmd")) >= 0
					&& receipt[1].compareTo(event(event, "endYmd")) <= 0 && (goods.equals("||") || goods.contains("|" + receipt[4] + "|"))) {
				ids.add(id);
			}
		}
		return ids;
	}

	/**
	 * The ids of the receipts sent (sale day, POS and transaction number at the store), or null where
	 * one is unknown, taken already (by a join, a saving or one of the joins given) or sent twice.
	 */
	private List<String> freeReceiptsSent(String store, JSONArray receipts, List<Map<String, String>> joins) throws JSONException {
		List<String> ids = new ArrayList<String>();
		for (int k = 0; k < receipts.length(); k++) {
			JSONObject receipt = receipts.getJSONObject(k);
			String id = receiptOf(store, receipt.getString("saleYmd"), receipt.getString("posNo"), receipt.getString("trNo"));
			if (id == null || mUsed.containsKey(id) || ids.contains(id) || taken(joins, id)) {
				return null;
			}
			ids.add(id);
		}
		return ids;
	}

	/** The receipt of the store with that sale day, POS and transaction number. */
	private String receiptOf(String store, String saleYmd, String posNo, String trNo) {
		for (String id : mServer.list("thk.receipts")) {
			String[] receipt = receipt(id);
			if (receipt[0].equals(store) && receipt[1].equals(saleYmd) && receipt[2].equals(posNo) && receipt[3].equals(trNo)) {
				return id;
			}
		}
		return null;
	}

	/** store, saleYmd ("today": the day it is asked), posNo, trNo, mdNm, netAmt, rate */
	private String[] receipt(String id) {
		return mServer.data("thk.receipt." + id).replace(",today,", "," + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ",").split(",");
	}

	private int accepted(String id) {
		String[] receipt = receipt(id);
		return Integer.parseInt(receipt[5]) * Integer.parseInt(receipt[6]) / 100;
	}

	private int accepted(List<String> ids) {
		int sum = 0;
		for (String id : ids) {
			sum += accepted(id);
		}
		return sum;
	}

	private int net(List<String> ids) {
		int sum = 0;
		for (String id : ids) {
			sum += Integer.parseInt(receipt(id)[5]);
		}
		return sum;
	}

	/** The gift card amount of the highest section the accepted amount reaches; 0 below the first. */
	private int payOf(String event, int accepted) {
		int pay = 0;
		for (String section : event(event, "sections").split(",")) {
			String[] part = section.split(":");
			if (Integer.parseInt(part[0]) <= accepted) {
				pay = Integer.parseInt(part[1]);
			}
		}
		return pay;
	}

	/** The event of the store with that prNo, or a sub-event of one of its find-top events. */
	private String eventOf(String store, String prNo) {
		for (String event : mServer.list("thk.store." + store + ".events")) {
			if (event(event, "prNo").equals(prNo)) {
				return event;
			}
			for (String sub : mServer.list("thk.event." + event + ".subs")) {
				if (event(sub, "prNo").equals(prNo)) {
					return sub;
				}
			}
		}
		return null;
	}

	/** The store's event (or sub-event) with the prNo asked for; null where the API key is wrong. */
	private String eventAsked(String store, Map<String, String> params, String user) {
		return apiKey(user, params) && store != null ? eventOf(store, params.get("prNo")) : null;
	}

	/** The event asked for (eventAsked) where its wayCd is the one asked for, else null. */
	private String wayEventAsked(String store, Map<String, String> params, String user) {
		String event = eventAsked(store, params, user);
		return event != null && event(event, "wayCd").equals(params.get("wayCd")) ? event : null;
	}

	/** The store's event that lists the sub-event, or the event itself. */
	private String parentOf(String store, String event) {
		for (String parent : mServer.list("thk.store." + store + ".events")) {
			if (mServer.list("thk.event." + parent + ".subs").contains(event)) {
				return parent;
			}
		}
		return event;
	}

	/** The user's joins at the store made today and not cancelled. */
	private List<Map<String, String>> todayJoins(String user, String store) {
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		List<Map<String, String>> joins = new ArrayList<Map<String, String>>();
		for (Map<String, String> join : mJoins) {
			if (join.get("user").equals(user) && join.get("store").equals(store) && today.equals(join.get("joinYmd")) && !"Y".equals(join.get("cancelYn"))) {
				joins.add(join);
			}
		}
		return joins;
	}

	private static int total(List<Map<String, String>> rows, String key) {
		int sum = 0;
		for (Map<String, String> row : rows) {
			sum += Integer.parseInt(row.get(key));
		}
		return sum;
	}

	/** 7011 outside the store's event hall hours, else null. */
	private String hours(String store) {
		String now = new SimpleDateFormat("HHmm").format(new Date());
		return now.compareTo(store(store, "startTime")) < 0 || now.compareTo(store(store, "endTime")) > 0 ? "7011" : null;
	}


	private boolean apiKey(String user, Map<String, String> params) {
		return user != null && mServer.data("user." + user + ".apiKey").equals(params.get("apiKey"));
	}

	private String store(String store, String key) {
		String value = mServer.data("thk.store." + store + "." + key);
		return value != null ? value : mServer.data("thk.store." + key);
	}

	private String event(String event, String key) {
		String value = mServer.data("thk.event." + event + "." + key);
		return value != null ? value : mServer.data("thk.event." + key);
	}
}
