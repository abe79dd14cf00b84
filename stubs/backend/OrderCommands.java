package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the back end's smart order commands (getCornerList, getMenuList, getTagMenu,
 * chk/confirmMenu, chk/orderMenu, chk/getOrderList, chk/getOrderDetail, chk/useOrderNo,
 * chk/personalLocation/saveLocation, chk/getUnreadOrderPagerList, chk/confirmOrderPager) and for the
 * stores' order POS and card issuer behind them. Stores, corners, menus, tags, the cards' PINs and the
 * waiting tickets issued today are seeded from data-order.properties and change in memory: a confirmed
 * order gets a waiting number, a paid one its tickets (one per corner), which the store calls and the
 * user uses. The card and membership numbers and the PIN that the app encrypts with the key of
 * chk/getEncKey are decrypted with that key (the server's).
 */
public class OrderCommands implements BackendServer.Commands {

	private static final String COMPANY = "0001";
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm:ss");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

	/** a menu of a store's corner */
	private static class Menu {
		String store;
		String pattern;
		String corner;
		String name;
		int price;
		boolean soldOut;
		String image;
		String madeFrom;
		String desc;
		int discount;
	}

	/** a waiting ticket: one corner's part of a paid order */
	public static class Ticket {
		public String user;
		public String store;
		public int number;
		public String corner;
		/** the business day it counts for (orderDt), and when it was ordered */
		public LocalDate day = LocalDate.now();
		public LocalDateTime start;
		public final Map<String, Integer> items = new LinkedHashMap<String, Integer>();
		public boolean used;
		public boolean pager;
		/** the store called the number (the order is ready); the user's app confirmed the call */
		public boolean called;
		public boolean confirmed;
		String tranNo;
	}

	/** an order that confirmMenu priced and numbered, until orderMenu pays it */
	private static class Confirmed {
		String user;
		String store;
		int number;
		String startTime;
		final Map<String, Integer> items = new LinkedHashMap<String, Integer>();
	}

	private final BackendServer mServer;
	private final Map<String, Menu> mMenus = new LinkedHashMap<String, Menu>();
	private final Map<String, Integer> mNext = new LinkedHashMap<String, Integer>();
	private final Map<String, Confirmed> mConfirmed = new LinkedHashMap<String, Confirmed>();
	public final List<Ticket> tickets = new ArrayList<Ticket>();
	/** what saveLocation recorded: member number and the channel's service name */
	public final List<String> locations = new ArrayList<String>();
	/** paid orders: card number, installment months, amount charged */
	public final List<String> payments = new ArrayList<String>();
	private int mTran;

	OrderCommands(BackendServer server) {
		mServer = server;
		reset();
	}

	/** The menus, numbers and tickets as the seed file has them (ticket times from now). */
	public synchronized void reset() {
		mMenus.clear();
		mNext.clear();
		mConfirmed.clear();
		tickets.clear();
		locations.clear();
		payments.clear();
		for (String store : mServer.list("order.stores")) {
			mNext.put(store, Integer.parseInt(mServer.data("order.nextNo." + store)));
			for (String corner : mServer.list("order.corners." + store)) {
				String[] code = corner.split("\\.");
				for (String plu : mServer.list("order.menus." + store + "." + code[1])) {
					String[] field = mServer.data("order.menu." + plu).split(",", -1);
					Menu menu = new Menu();
					menu.store = store;
					menu.pattern = code[0];
					menu.corner = code[1];
					menu.name = field[0];
					menu.price = Integer.parseInt(field[1]);
					menu.soldOut = !field[2].equals("0");
					menu.image = field[3];
					menu.madeFrom = field[4];
					menu.desc = field[5];
					menu.discount = Integer.parseInt(field[6]);
					mMenus.put(plu, menu);
				}
			}
		}
		for (String no : mServer.list("order.tickets")) {
			String[] field = mServer.data("order.ticket." + no).split(",");
			Ticket ticket = new Ticket();
			ticket.user = field[0];
			ticket.store = field[1];
			ticket.number = Integer.parseInt(field[2]);
			ticket.corner = field[3];
			ticket.start = LocalDateTime.now().minusMinutes(Integer.parseInt(field[4])).withNano(0);
			ticket.used = field[5].equals("Y");
			ticket.pager = field[6].equals("Y");
			ticket.tranNo = String.format("%04d", ticket.number % 10000);
			for (String item : field[7].split(";")) {
				ticket.items.put(item.split(":")[0], Integer.valueOf(item.split(":")[1]));
			}
			tickets.add(ticket);
		}
	}

	/** The store's kitchen has the order ready and calls its number at that corner. */
	public synchronized void call(String store, int number, String corner) {
		for (Ticket ticket : tickets) {
			if (ticket.store.equals(store) && ticket.number == number && ticket.corner.equals(corner)) {
				ticket.called = true;
			}
		}
	}

	/** The store changes a menu: its price, and whether it is sold out. */
	public synchronized void change(String plu, int price, boolean soldOut) {
		mMenus.get(plu).price = price;
		mMenus.get(plu).soldOut = soldOut;
	}

	/** The user's tickets at the store, newest first. */
	public synchronized List<Ticket> tickets(String user, String store) {
		List<Ticket> list = new ArrayList<Ticket>();
		for (Ticket ticket : tickets) {
			if (ticket.user.equals(user) && ticket.store.equals(store)) {
				list.add(0, ticket);
			}
		}
		return list;
	}

	@Override
	public synchronized String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "getCornerList": {
			if (!COMPANY.equals(params.get("companyCd"))) {
				return "4001";
			}
			List<String> corners = mServer.list("order.corners." + params.get("storeCd"));
			if (corners.isEmpty()) {
				return "6001";
			}
			xml.append("<cornerList>");
			for (String corner : corners) {
				String[] code = corner.split("\\.");
				String[] field = mServer.data("order.corner." + params.get("storeCd") + "." + corner).split(",");
				xml.append("<corner>");
				BackendServer.tag(xml, "patternNo", code[0]);
				BackendServer.tag(xml, "cornerNo", code[1]);
				BackendServer.tag(xml, "cornerNm", field[0]);
				BackendServer.tag(xml, "cornerImg", image(field[1]));
				xml.append("</corner>");
			}
			xml.append("</cornerList>");
			return "0000";
		}
		case "getMenuList": {
			if (!COMPANY.equals(params.get("companyCd"))) {
				return "4001";
			}
			xml.append("<menuList>");
			int found = 0;
			for (Map.Entry<String, Menu> entry : mMenus.entrySet()) {
				Menu menu = entry.getValue();
				if (menu.store.equals(params.get("storeCd")) && menu.corner.equals(params.get("cornerNo")) && menu.pattern.equals(params.get("patternNo"))) {
					menu(xml, entry.getKey(), ++found);
				}
			}
			xml.append("</menuList>");
			return found == 0 ? "6001" : "0000";
		}
		case "getTagMenu": {
			Menu menu = mMenus.get(mServer.data("order.tag." + params.get("tagId")));
			if (menu == null) {
				return "6001";
			}
			menu(xml, mServer.data("order.tag." + params.get("tagId")), 1);
			return "0000";
		}
		case "chk/confirmMenu":
			return confirmMenu(params, user, xml);
		case "chk/orderMenu":
			return orderMenu(params, user, xml);
		case "chk/getOrderList":
			xml.append("<orderList>");
			for (Ticket ticket : tickets(user, String.valueOf(params.get("storeCd")))) {
				if (ticket.day.equals(LocalDate.now())) {
					xml.append("<Order>");
					BackendServer.tag(xml, "orderNo", String.format("%04d", ticket.number));
					BackendServer.tag(xml, "cornerNm", cornerName(ticket.store, ticket.corner));
					BackendServer.tag(xml, "cornerNo", ticket.corner);
					BackendServer.tag(xml, "pluCd", String.join(",", ticket.items.keySet()));
					BackendServer.tag(xml, "pluNm", mMenus.get(ticket.items.keySet().iterator().next()).name);
					BackendServer.tag(xml, "useFlg", ticket.used ? "Y" : "N");
					BackendServer.tag(xml, "orderStartTime", ticket.start.format(TIME));
					BackendServer.tag(xml, "pagerYn", ticket.pager ? "Y" : "N");
					xml.append("</Order>");
				}
			}
			xml.append("</orderList>");
			return "0000";
		case "chk/getOrderDetail": {
			Ticket ticket = ticket(user, params, params.get("cornerNo"));
			if (ticket == null) {
				return "6001";
			}
			for (String name : new String[] { "orderDt", "companyCd", "storeCd", "cornerNo" }) {
				BackendServer.tag(xml, name, params.get(name));
			}
			BackendServer.tag(xml, "orderNo", String.format("%04d", ticket.number));
			BackendServer.tag(xml, "cornerNm", cornerName(ticket.store, ticket.corner));
			BackendServer.tag(xml, "tranNo", ticket.tranNo);
			BackendServer.tag(xml, "posNo", mServer.data("order.posNo"));
			BackendServer.tag(xml, "cashierNo", mServer.data("order.cashierNo"));
			BackendServer.tag(xml, "orderStartTime", ticket.start.format(TIME));
			BackendServer.tag(xml, "useFlg", ticket.used ? "Y" : "N");
			BackendServer.tag(xml, "pagerYn", ticket.pager && !ticket.used ? "Y" : "N");
			xml.append("<orderList>");
			for (Map.Entry<String, Integer> item : ticket.items.entrySet()) {
				xml.append("<order>");
				BackendServer.tag(xml, "pluCd", item.getKey());
				BackendServer.tag(xml, "pluNm", mMenus.get(item.getKey()).name);
				BackendServer.tag(xml, "pluPrice", String.valueOf(mMenus.get(item.getKey()).price));
				BackendServer.tag(xml, "pluCnt", String.valueOf(item.getValue()));
				xml.append("</order>");
			}
			xml.append("</orderList>");
			return "0000";
		}
		case "chk/useOrderNo": {
			// the ticket of that number whose menus were sent
			List<String> plus = Arrays.asList(String.valueOf(params.get("pluCd")).split(","));
			for (Ticket ticket : tickets) {
				if (ticket == ticket(user, params, ticket.corner) && !ticket.used && plus.containsAll(ticket.items.keySet())) {
					ticket.used = true;
					return "0000";
				}
			}
			return "6001";
		}
		case "chk/personalLocation/saveLocation":
			if (!member(user).equals(params.get("memberNo")) || params.get("channelServiceNm") == null) {
				return "4001";
			}
			locations.add(params.get("memberNo") + "," + params.get("channelServiceNm"));
			return "0000";
		case "chk/getUnreadOrderPagerList":
			if (!member(user).equals(params.get("memberNo"))) {
				return "4001";
			}
			xml.append("<orderPagerList>");
			for (Ticket ticket : tickets(user, String.valueOf(params.get("storeCd")))) {
				if (ticket.called && !ticket.confirmed && ticket.day.format(DAY).equals(params.get("orderDt"))) {
					xml.append("<orderPager>");
					BackendServer.tag(xml, "orderDt", params.get("orderDt"));
					BackendServer.tag(xml, "orderNo", String.format("%04d", ticket.number));
					BackendServer.tag(xml, "companyCd", COMPANY);
					BackendServer.tag(xml, "storeNo", ticket.store);
					BackendServer.tag(xml, "cornerNo", ticket.corner);
					BackendServer.tag(xml, "cornerNm", cornerName(ticket.store, ticket.corner));
					BackendServer.tag(xml, "selectYn", "N");
					BackendServer.tag(xml, "useFlg", ticket.used ? "Y" : "N");
					xml.append("</orderPager>");
				}
			}
			xml.append("</orderPagerList>");
			return "0000";
		case "chk/confirmOrderPager": {
			String[] numbers = String.valueOf(params.get("orderNo")).split(",");
			String[] corners = String.valueOf(params.get("cornerNo")).split(",");
			if (!member(user).equals(params.get("memberNo")) || numbers.length != corners.length) {
				return "4001";
			}
			for (int i = 0; i < numbers.length; i++) {
				Map<String, String> one = new LinkedHashMap<String, String>(params);
				one.put("orderNo", numbers[i]);
				Ticket ticket = ticket(user, one, corners[i]);
				if (ticket != null) {
					ticket.confirmed = true;
				}
			}
			return "0000";
		}
		default:
			return null;
		}
	}

	/**
	 * Prices the cart as the store has it now: each PLU 00 (as ordered), 20 (another price), 30 (sold
	 * out) or 99 (not the store's); the status is the first that isn't 00. An order all 00 gets its
	 * transaction and waiting number (the number of the user's unpaid order at the store, if any).
	 */
	private String confirmMenu(Map<String, String> params, String user, StringBuilder xml) {
		String store = params.get("storeCd");
		String[] plus = String.valueOf(params.get("pluCd")).split(",");
		String[] prices = String.valueOf(params.get("pluPrice")).split(",");
		String[] counts = String.valueOf(params.get("pluCnt")).split(",");
		if (!COMPANY.equals(params.get("companyCd")) || !mNext.containsKey(store) || plus[0].isEmpty() || prices.length != plus.length
				|| counts.length != plus.length || !member(user).equals(decrypt(params.get("pointCardNo"))) || decrypt(params.get("cardNo")) == null) {
			return "4001";
		}
		if (plus.length > 50) {
			return "2004";
		}
		String status = "00";
		Confirmed order = new Confirmed();
		StringBuilder rows = new StringBuilder("<menuList>");
		for (int i = 0; i < plus.length; i++) {
			Menu menu = mMenus.get(plus[i]);
			String plu = menu == null || !menu.store.equals(store) ? "99" : menu.soldOut ? "30" : !prices[i].equals(String.valueOf(menu.price)) ? "20" : "00";
			if (status.equals("00")) {
				status = plu;
			}
			order.items.put(plus[i], Integer.valueOf(counts[i]));
			rows.append("<Menu>");
			BackendServer.tag(rows, "pluCd", plus[i]);
			BackendServer.tag(rows, "pluPrice", menu == null ? prices[i] : String.valueOf(menu.price));
			BackendServer.tag(rows, "discountAmt", String.valueOf(menu == null ? 0 : menu.discount));
			BackendServer.tag(rows, "discountRate", String.valueOf(menu == null ? 0 : menu.discount * 100 / menu.price));
			BackendServer.tag(rows, "pluCnt", counts[i]);
			BackendServer.tag(rows, "pluStatus", plu);
			rows.append("</Menu>");
		}
		rows.append("</menuList>");
		BackendServer.tag(xml, "status", status);
		if (status.equals("00")) {
			order.user = user;
			order.store = store;
			order.number = mNext.get(store);
			// an unpaid order of the user at the store gives way to this one, with its number
			for (Map.Entry<String, Confirmed> unpaid : mConfirmed.entrySet()) {
				if (unpaid.getValue().user.equals(user) && unpaid.getValue().store.equals(store)) {
					order.number = mConfirmed.remove(unpaid.getKey()).number;
					break;
				}
			}
			if (order.number == mNext.get(store)) {
				mNext.put(store, order.number + 1);
			}
			order.startTime = params.get("orderStartTime");
			String tran = String.format("%04d", ++mTran);
			mConfirmed.put(tran, order);
			BackendServer.tag(xml, "posNo", mServer.data("order.posNo"));
			BackendServer.tag(xml, "tranNo", tran);
			BackendServer.tag(xml, "cashierNo", mServer.data("order.cashierNo"));
			BackendServer.tag(xml, "orderNo", String.format("%04d", order.number));
		}
		BackendServer.tag(xml, "clubNm", "");
		BackendServer.tag(xml, "couponApplyYn", "N");
		BackendServer.tag(xml, "applyInf", "");
		BackendServer.tag(xml, "customerGrade", "1");
		BackendServer.tag(xml, "customerType", "1");
		BackendServer.tag(xml, "availablePoint", mServer.data("user." + user + ".usablePoint"));
		xml.append(rows);
		return "0000";
	}

	/**
	 * Pays a confirmed order with the card: the totals as confirmMenu priced it, the issuer's PIN,
	 * installments from 50000. A paid order gets one ticket per corner; errorCd 0000 is success.
	 */
	private String orderMenu(Map<String, String> params, String user, StringBuilder xml) {
		Confirmed order = mConfirmed.get(params.get("tranNo"));
		if (order == null || !order.user.equals(user) || !order.store.equals(params.get("storeCd")) || !String.format("%04d", order.number).equals(params.get("orderNo"))
				|| !order.startTime.equals(params.get("orderStartTime")) || !String.join(",", order.items.keySet()).equals(params.get("pluCd"))
				|| !member(user).equals(decrypt(params.get("pointCardNo")))) {
			return "4001";
		}
		int total = 0;
		int discount = 0;
		for (Map.Entry<String, Integer> item : order.items.entrySet()) {
			total += mMenus.get(item.getKey()).price * item.getValue();
			discount += mMenus.get(item.getKey()).discount * item.getValue();
		}
		String card = String.valueOf(decrypt(params.get("cardNo"))).split("[D=]")[0];
		String pin = mServer.data("order.card." + card);
		String months = String.valueOf(params.get("installmentCnt"));
		String error = !String.valueOf(total).equals(params.get("totalAmt")) || !String.valueOf(discount).equals(params.get("totalDiscountAmt"))
				|| !String.valueOf(total - discount).equals(params.get("cardApplyAmt")) ? "결제 금액이 주문 금액과 다릅니다."
				: pin == null ? "사용할 수 없는 카드입니다."
				: !pin.equals(decrypt(params.get("cardPassword"))) ? "카드 비밀번호가 일치하지 않습니다."
				: !months.equals("00") && total - discount < 50000 ? "5만원 미만은 할부 결제를 할 수 없습니다." : null;
		BackendServer.tag(xml, "errorCd", error == null ? "0000" : "8001");
		BackendServer.tag(xml, "errorMsg", error == null ? "" : error);
		if (error != null) {
			return "0000";
		}
		mConfirmed.remove(params.get("tranNo"));
		payments.add(card + "," + months + "," + (total - discount));
		xml.append("<menuList>");
		Map<String, Ticket> byCorner = new LinkedHashMap<String, Ticket>();
		for (Map.Entry<String, Integer> item : order.items.entrySet()) {
			Menu menu = mMenus.get(item.getKey());
			Ticket ticket = byCorner.get(menu.corner);
			if (ticket == null) {
				ticket = new Ticket();
				ticket.user = user;
				ticket.store = order.store;
				ticket.number = order.number;
				ticket.corner = menu.corner;
				ticket.start = LocalDateTime.now().withNano(0);
				ticket.pager = true;
				ticket.tranNo = params.get("tranNo");
				byCorner.put(menu.corner, ticket);
				tickets.add(ticket);
			}
			ticket.items.put(item.getKey(), item.getValue());
			xml.append("<Menu>");
			BackendServer.tag(xml, "orderNo", params.get("orderNo"));
			BackendServer.tag(xml, "cornerNm", cornerName(order.store, menu.corner));
			BackendServer.tag(xml, "pluCd", item.getKey());
			BackendServer.tag(xml, "orderMsg", "주문이 접수되었습니다.");
			BackendServer.tag(xml, "printFlg", "Y");
			xml.append("</Menu>");
		}
		xml.append("</menuList>");
		return "0000";
	}

	/** One Menu row (getMenuList, getTagMenu); the store code as the POS writes it (4 digits). */
	private void menu(StringBuilder xml, String plu, int key) {
		Menu menu = mMenus.get(plu);
		xml.append("<Menu>");
		BackendServer.tag(xml, "companyCd", COMPANY);
		BackendServer.tag(xml, "companyNm", "(주) 예시상사");
		BackendServer.tag(xml, "storeCd", String.format("%4s", menu.store).replace(' ', '0'));
		BackendServer.tag(xml, "storeNm", mServer.data("order.store." + menu.store));
		BackendServer.tag(xml, "patternNo", menu.pattern);
		BackendServer.tag(xml, "cornerNo", menu.corner);
		BackendServer.tag(xml, "keyNo", String.valueOf(key));
		BackendServer.tag(xml, "cornerNm", cornerName(menu.store, menu.corner));
		BackendServer.tag(xml, "cornerPluNm", menu.name);
		BackendServer.tag(xml, "pluCd", plu);
		BackendServer.tag(xml, "pluNm", menu.name);
		BackendServer.tag(xml, "pluPrice", String.valueOf(menu.price));
		BackendServer.tag(xml, "soldOut", menu.soldOut ? "1" : "0");
		BackendServer.tag(xml, "menuImage", image(menu.image));
		BackendServer.tag(xml, "madeFrom", menu.madeFrom);
		BackendServer.tag(xml, "menuDesc", menu.desc);
		xml.append("</Menu>");
	}

	/** The user's ticket of the request's day, store and number at the corner, or null. */
	private Ticket ticket(String user, Map<String, String> params, String corner) {
		for (Ticket ticket : tickets) {
			if (ticket.user.equals(user) && ticket.store.equals(params.get("storeCd")) && ticket.corner.equals(corner)
					&& String.format("%04d", ticket.number).equals(params.get("orderNo")) && ticket.day.format(DAY).equals(params.get("orderDt"))) {
				return ticket;
			}
		}
		return null;
	}

	private String cornerName(String store, String corner) {
		for (String code : mServer.list("order.corners." + store)) {
			if (code.endsWith("." + corner)) {
				return mServer.data("order.corner." + store + "." + code).split(",")[0];
			}
		}
		return "";
	}

	private String member(String user) {
		return String.valueOf(mServer.data("user." + user + ".memberNo"));
	}

	private String decrypt(String text) {
		return text == null ? null : mServer.decrypt(text);
	}

	private static String image(String name) {
		return "https://api.paybook.example/images/" + name;
	}
}
