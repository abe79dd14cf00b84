package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the back end's parking commands (getParkingStoreList, chk/getMyCarList,
 * chk/getTodayEnterCarList, chk/getParkingFeeInfo, chk/getParkingCpnList, chk/reGetParkingFeeInfo,
 * chk/getParkingPosition, chk/putMyCarNo, chk/delMyCarNo, chk/payParkingFee, getCurrentTime,
 * getParkingFeeCalcTable). Stores, fee tables, the users' cars and coupons and the cars that entered
 * are seeded from data-parking.properties, their times relative to reset(), and change in memory.
 * The fee comes from the store's table, the stay (enter time to fee time) and the free minutes, which
 * a coupon adds to. What the app encrypts for a payment is read with the server's key (chk/getEncKey).
 */
public class ParkingCommands implements BackendServer.Commands {

	/** a user's car: sequence number and the four parts of its number */
	private static class Car {
		String seq;
		String[] no;
	}

	/** a car that entered a store: when, where it stands, whether its fee is paid */
	private static class Entered {
		String store;
		String[] no;
		long enter;
		String position;
		boolean paid;
	}

	/** a parking coupon of a user */
	private static class Coupon {
		String user;
		String name;
		int minutes;
		String store;
		String start;
		String end;
		boolean used;
	}

	/** a fee paid: store, car number, amount, coupon (or ""), card data */
	public static class Payment {
		public String store;
		public String car;
		public int amount;
		public String coupon;
		public String card;
	}

	private static final String[] REGIONS = { "서울", "부산", "대구", "인천", "광주", "대전", "울산", "경기", "강원", "충북", "충남",
			"전북", "전남", "경북", "경남", "제주" };

	private final BackendServer mServer;
	private final Map<String, List<Car>> mCars = new LinkedHashMap<String, List<Car>>();
	private final List<Entered> mEntered = new ArrayList<Entered>();
	private final Map<String, Coupon> mCoupons = new LinkedHashMap<String, Coupon>();
	/** the fees paid, in order */
	public final List<Payment> payments = new ArrayList<Payment>();
	private int mSeq;
	/** how far the server's clock runs ahead of the host's (ms) */
	private long mLater;

	ParkingCommands(BackendServer server) {
		mServer = server;
		reset();
	}

	/** The seed again, its times counted back from now; the server's clock as the host's. */
	public synchronized void reset() {
		long now = System.currentTimeMillis() / 1000 * 1000;
		mLater = 0;
		mCars.clear();
		mEntered.clear();
		for (String id : mServer.list("parking.entered")) {
			String[] field = mServer.data("parking.entered." + id).split(",", -1);
			Entered car = new Entered();
			car.store = field[0];
			car.no = new String[] { field[1], field[2], field[3], field[4] };
			car.enter = now - Integer.parseInt(field[5]) * 60000L;
			car.position = field[6];
			mEntered.add(car);
		}
		mCoupons.clear();
		for (String cd : mServer.list("parking.coupons")) {
			String[] field = mServer.data("parking.coupon." + cd).split(",", -1);
			Coupon coupon = new Coupon();
			coupon.user = field[0];
			coupon.name = field[1];
			coupon.minutes = Integer.parseInt(field[2]);
			coupon.store = field[3];
			coupon.start = day(now - Integer.parseInt(field[4]) * 86400000L);
			coupon.end = day(now + Integer.parseInt(field[5]) * 86400000L);
			mCoupons.put(cd, coupon);
		}
		payments.clear();
	}

	/** The server's clock runs the given minutes ahead from now on. */
	public synchronized void later(int minutes) {
		mLater = minutes * 60000L;
	}

	/** The user's cars, each as its number reads ("서울 12 가 3456"). */
	public synchronized List<String> cars(String user) {
		List<String> numbers = new ArrayList<String>();
		for (Car car : carsOf(user)) {
			numbers.add(plate(car.no));
		}
		return numbers;
	}

	/** Whether the fee of the car that entered the store is paid. */
	public synchronized boolean paid(String store, String number) {
		for (Entered car : mEntered) {
			if (car.store.equals(store) && plate(car.no).equals(number)) {
				return car.paid;
			}
		}
		return false;
	}

	/** The car's fee is paid at the store's pay machine. */
	public synchronized void payAtMachine(String store, String number) {
		for (Entered car : mEntered) {
			if (car.store.equals(store) && plate(car.no).equals(number)) {
				car.paid = true;
			}
		}
	}

	/** The codes of the user's coupons not yet used. */
	public synchronized List<String> coupons(String user) {
		List<String> codes = new ArrayList<String>();
		for (Map.Entry<String, Coupon> entry : mCoupons.entrySet()) {
			if (entry.getValue().user.equals(user) && !entry.getValue().used) {
				codes.add(entry.getKey());
			}
		}
		return codes;
	}

	@Override
	public synchronized String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "getParkingStoreList":
			xml.append("<storeList>");
			for (String store : mServer.list("parking.stores")) {
				xml.append("<store>");
				BackendServer.tag(xml, "storeNo", store);
				BackendServer.tag(xml, "storeNm", mServer.data("parking.store." + store));
				xml.append("</store>");
			}
			xml.append("</storeList>");
			return "0000";
		case "getParkingFeeCalcTable": {
			String store = params.get("storeNo");
			if (mServer.data("parking.store." + store) == null) {
				return "4001";
			}
			String[] fee = mServer.data("parking.fee." + store).split(",");
			BackendServer.tag(xml, "groupKind", params.get("groupKind"));
			BackendServer.tag(xml, "storeNo", store);
			BackendServer.tag(xml, "firstPayTime", fee[0]);
			BackendServer.tag(xml, "firstPayAmt", fee[1]);
			BackendServer.tag(xml, "secondPayTime", fee[2]);
			BackendServer.tag(xml, "secondPayAmt", fee[3]);
			BackendServer.tag(xml, "dayMaxPayAmt", fee[4]);
			xml.append("<saleFreeTable>");
			for (String row : mServer.data("parking.saleFree." + store).split(",")) {
				xml.append("<tableRow>");
				BackendServer.tag(xml, "saleFreeBase", row.split(":")[0]);
				BackendServer.tag(xml, "freeTime", row.split(":")[1]);
				xml.append("</tableRow>");
			}
			xml.append("</saleFreeTable>");
			return "0000";
		}
		case "getCurrentTime":
			BackendServer.tag(xml, "currentTime", time(now()));
			return "0000";
		case "chk/getMyCarList": {
			carList(user, xml);
			String temp = mServer.data("parking.tempCar." + user);
			BackendServer.tag(xml, "tempCarNo2", temp == null ? "" : temp.split(",")[0]);
			BackendServer.tag(xml, "tempCarNo4", temp == null ? "" : temp.split(",")[1]);
			return "0000";
		}
		case "chk/putMyCarNo": {
			String[] no = { params.get("carNo1"), params.get("carNo2"), params.get("carNo3"), params.get("carNo4") };
			List<Car> cars = carsOf(user);
			if (!valid(no) || cars.size() >= 2 || find(cars, no) != null) {
				return "4001";
			}
			Car car = new Car();
			car.seq = String.valueOf(++mSeq);
			car.no = no;
			cars.add(car);
			carList(user, xml);
			return "0000";
		}
		case "chk/delMyCarNo": {
			List<Car> cars = carsOf(user);
			Car car = find(cars, new String[] { params.get("carNo1"), params.get("carNo2"), params.get("carNo3"), params.get("carNo4") });
			if (car == null || !car.seq.equals(params.get("carNoSeq"))) {
				return "4001";
			}
			cars.remove(car);
			carList(user, xml);
			return "0000";
		}
		case "chk/getTodayEnterCarList": {
			// the cars in the store today whose number and last four digits are those asked
			String store = params.get("storeNo");
			if (mServer.data("parking.store." + store) == null || String.valueOf(params.get("carNo2")).isEmpty()) {
				return "4001";
			}
			xml.append("<carList>");
			int found = 0;
			for (Entered car : mEntered) {
				if (car.store.equals(store) && car.no[1].equals(params.get("carNo2")) && car.no[3].equals(params.get("carNo4"))) {
					xml.append("<carNo>");
					number(xml, car.no);
					xml.append("</carNo>");
					found++;
				}
			}
			xml.append("</carList>");
			return found > 0 ? "0000" : "8003";
		}
		case "chk/getParkingCpnList":
			xml.append("<couponList>");
			String today = day(now());
			for (Map.Entry<String, Coupon> entry : mCoupons.entrySet()) {
				Coupon coupon = entry.getValue();
				if (coupon.user.equals(user) && !coupon.used && coupon.start.compareTo(today) <= 0 && coupon.end.compareTo(today) >= 0) {
					xml.append("<coupon>");
					BackendServer.tag(xml, "couponCd", entry.getKey());
					BackendServer.tag(xml, "couponNm", coupon.name);
					BackendServer.tag(xml, "cpnFreeTime", String.valueOf(coupon.minutes));
					BackendServer.tag(xml, "startDate", coupon.start);
					BackendServer.tag(xml, "endDate", coupon.end);
					BackendServer.tag(xml, "storeNo", coupon.store);
					BackendServer.tag(xml, "storeNm", coupon.store.equals("99") ? "전 지점" : mServer.data("parking.store." + coupon.store));
					xml.append("</coupon>");
				}
			}
			xml.append("</couponList>");
			return "0000";
		case "chk/getParkingFeeInfo": {
			String store = params.get("storeNo");
			List<String[]> asked = numbers(params.get("carNoList"));
			if (mServer.data("parking.store." + store) == null || asked == null) {
				return "4001";
			}
			long now = parse(time(now()));
			xml.append("<payList>");
			for (String[] no : asked) {
				Entered car = entered(store, no);
				int stay = car == null ? 0 : (int) ((now - car.enter) / 60000);
				int free = Integer.parseInt(mServer.data("parking.free." + store));
				boolean due = car != null && !car.paid;
				xml.append("<payDetail>");
				number(xml, no);
				BackendServer.tag(xml, "parkingPosition", car == null ? "" : car.position);
				BackendServer.tag(xml, "enterTime", due ? time(car.enter) : "");
				BackendServer.tag(xml, "payTime", due ? time(now) : "");
				BackendServer.tag(xml, "stayTime", String.valueOf(due ? stay : 0));
				BackendServer.tag(xml, "freeTime", String.valueOf(due ? free : 0));
				BackendServer.tag(xml, "dmCpnFreeTime", "0");
				BackendServer.tag(xml, "walletSvcUseFlg", "Y");
				BackendServer.tag(xml, "partnerCarFlg", "N");
				BackendServer.tag(xml, "etc", due ? mServer.data("parking.etc." + store) : "");
				BackendServer.tag(xml, "payAmt", String.valueOf(due ? fee(store, stay, free) : 0));
				// 1 a fee to pay, 2 no such car in the store today, 3 paid
				BackendServer.tag(xml, "displayType", car == null ? "2" : car.paid ? "3" : "1");
				xml.append("</payDetail>");
			}
			xml.append("</payList>");
			return "0000";
		}
		case "chk/reGetParkingFeeInfo": {
			// the fee again with the coupon's minutes added to the car's free minutes
			String store = params.get("storeNo");
			String[] no = { params.get("carNo1"), params.get("carNo2"), params.get("carNo3"), params.get("carNo4") };
			Entered car = entered(store, no);
			Coupon coupon = coupon(user, params.get("cpnCd"), store);
			int stay = stay(car, params.get("enterTime"), params.get("payTime"));
			if (stay < 0 || coupon == null || !String.valueOf(coupon.minutes).equals(params.get("cpnFreeTime"))
					|| !mServer.data("parking.free." + store).equals(params.get("freeTime"))) {
				return "4001";
			}
			int free = Integer.parseInt(params.get("freeTime")) + coupon.minutes;
			xml.append("<payList><payDetail>");
			number(xml, no);
			BackendServer.tag(xml, "enterTime", params.get("enterTime"));
			BackendServer.tag(xml, "payTime", params.get("payTime"));
			BackendServer.tag(xml, "freeTime", String.valueOf(free));
			BackendServer.tag(xml, "cpnCd", params.get("cpnCd"));
			BackendServer.tag(xml, "etc", mServer.data("parking.etc." + store));
			BackendServer.tag(xml, "payAmt", String.valueOf(fee(store, stay, free)));
			xml.append("</payDetail></payList>");
			return "0000";
		}
		case "chk/getParkingPosition": {
			String store = params.get("storeNo");
			List<String[]> asked = numbers(params.get("carNoList"));
			if (mServer.data("parking.store." + store) == null || asked == null) {
				return "4001";
			}
			xml.append("<parkingInfoList>");
			for (String[] no : asked) {
				Entered car = entered(store, no);
				xml.append("<parkingInfo>");
				number(xml, no);
				BackendServer.tag(xml, "position", car == null ? "" : car.position);
				xml.append("</parkingInfo>");
			}
			xml.append("</parkingInfoList>");
			return "0000";
		}
		case "chk/payParkingFee":
			return pay(params, user);
		default:
			return null;
		}
	}

	/**
	 * A fee paid with a USIM credit card: the fee that the app shows must be the one that this server
	 * computes for the car at the fee time, at most ten minutes before now, with the coupon named.
	 */
	private String pay(Map<String, String> params, String user) {
		String store = params.get("storeNo");
		String[] no = { params.get("carNo1"), params.get("carNo2"), params.get("carNo3"), params.get("carNo4") };
		Entered car = entered(store, no);
		int stay = stay(car, params.get("enterTime"), params.get("payTime"));
		if (stay < 0 || car.paid || !String.valueOf(stay).equals(params.get("stayTime"))) {
			return "4001";
		}
		long fromFeeTime = now() - parse(params.get("payTime"));
		if (fromFeeTime > 600000L) {
			return "2006";
		}
		String cd = params.get("couponCd");
		Coupon coupon = cd == null || cd.isEmpty() ? null : coupon(user, cd, store);
		int free = Integer.parseInt(mServer.data("parking.free." + store)) + (coupon == null ? 0 : coupon.minutes);
		int amount = fee(store, stay, free);
		String card = mServer.decrypt(params.get("cardNo"));
		String password = mServer.decrypt(params.get("cardPassword"));
		if (!(coupon == null ? "90" : "30").equals(params.get("type")) || cd != null && !cd.isEmpty() && coupon == null
				|| !String.valueOf(amount).equals(params.get("payAmt")) || !String.valueOf(amount).equals(params.get("cardApplyAmt"))
				|| !String.valueOf(free).equals(params.get("freeTime")) || card == null || !card.matches("\\d{13,19}[D=].*")
				|| amount > 0 && (password == null || !password.matches("\\d{4}"))
				|| !mServer.data("user." + user + ".memberNo").equals(mServer.decrypt(params.get("pointCardNo")))) {
			return "4001";
		}
		car.paid = true;
		if (coupon != null) {
			coupon.used = true;
		}
		Payment payment = new Payment();
		payment.store = store;
		payment.car = plate(no);
		payment.amount = amount;
		payment.coupon = coupon == null ? "" : cd;
		payment.card = card;
		payments.add(payment);
		return "0000";
	}

	/** The fee of a stay: nothing within the free minutes, then the first minutes' fee and each unit begun; the day's most. */
	private int fee(String store, int stay, int free) {
		String[] table = mServer.data("parking.fee." + store).split(",");
		int charged = stay - free;
		if (charged <= 0) {
			return 0;
		}
		int fee = Integer.parseInt(table[1]);
		int first = Integer.parseInt(table[0]);
		int unit = Integer.parseInt(table[2]);
		if (charged > first) {
			fee += (charged - first + unit - 1) / unit * Integer.parseInt(table[3]);
		}
		return Math.min(fee, Integer.parseInt(table[4]));
	}

	/** The stay in minutes from the car's enter time to the fee time, both as the app sent them; -1 where they aren't this car's. */
	private static int stay(Entered car, String enterTime, String payTime) {
		if (car == null || !time(car.enter).equals(enterTime) || payTime == null || !payTime.matches("\\d{14}")) {
			return -1;
		}
		return (int) ((parse(payTime) - car.enter) / 60000);
	}

	/** The user's coupon of that code, usable in the store, or null. */
	private Coupon coupon(String user, String cd, String store) {
		Coupon coupon = cd == null ? null : mCoupons.get(cd);
		String today = day(now());
		return coupon != null && coupon.user.equals(user) && !coupon.used && (coupon.store.equals("99") || coupon.store.equals(store))
				&& coupon.start.compareTo(today) <= 0 && coupon.end.compareTo(today) >= 0 ? coupon : null;
	}

	/** The registration rules: a region or none, a number of 2 digits or more (1 with a region), one Hangul syllable, 4 digits or more. */
	private static boolean valid(String[] no) {
		for (String part : no) {
			if (part == null) {
				return false;
			}
		}
		boolean region = !no[0].isEmpty();
		if (region && !Arrays.asList(REGIONS).contains(no[0])) {
			return false;
		}
		return no[1].length() >= (region ? 1 : 2) && no[2].matches("[가-힣]") && no[3].length() >= 4;
	}

	/** The user's cars, from the seed where this server has none yet. */
	private List<Car> carsOf(String user) {
		List<Car> cars = mCars.get(user);
		if (cars == null) {
			cars = new ArrayList<Car>();
			String seed = mServer.data("parking.cars." + user);
			for (String no : seed == null ? new String[0] : seed.split(";")) {
				Car car = new Car();
				car.seq = String.valueOf(++mSeq);
				car.no = no.split(",", -1);
				cars.add(car);
			}
			mCars.put(user, cars);
		}
		return cars;
	}

	private static Car find(List<Car> cars, String[] no) {
		for (Car car : cars) {
			if (plate(car.no).equals(plate(no))) {
				return car;
			}
		}
		return null;
	}

	private Entered entered(String store, String[] no) {
		for (Entered car : mEntered) {
			if (car.store.equals(store) && plate(car.no).equals(plate(no))) {
				return car;
			}
		}
		return null;
	}

	private void carList(String user, StringBuilder xml) {
		xml.append("<carList>");
		for (Car car : carsOf(user)) {
			xml.append("<carNo>");
			BackendServer.tag(xml, "carNoSeq", car.seq);
			number(xml, car.no);
			xml.append("</carNo>");
		}
		xml.append("</carList>");
	}

	/** carNoList: the cars as "region,number,hangul,digits", joined by ":"; null where one isn't. */
	private static List<String[]> numbers(String list) {
		List<String[]> numbers = new ArrayList<String[]>();
		for (String car : String.valueOf(list).split(":")) {
			String[] no = car.split(",", -1);
			if (no.length != 4 || no[2].isEmpty()) {
				return null;
			}
			numbers.add(no);
		}
		return numbers;
	}

	private static void number(StringBuilder xml, String[] no) {
		for (int i = 0; i < 4; i++) {
			BackendServer.tag(xml, "carNo" + (i + 1), no[i]);
		}
	}

	private static String plate(String[] no) {
		return (no[0] == null || no[0].isEmpty() ? "" : no[0] + " ") + no[1] + " " + no[2] + " " + no[3];
	}

	private long now() {
		return System.currentTimeMillis() + mLater;
	}

	private static String time(long time) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(time));
	}

	private static String day(long time) {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(time));
	}

	private static long parse(String time) {
		try {
			return new SimpleDateFormat("yyyyMMddHHmmss").parse(time).getTime();
		} catch (Exception e) {
			return 0;
		}
	}
}
