package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The back end's coupon and product commands (stand-in, part of BackendServer): the stores and the
 * user's favourite store (119, 124), the special coupons of a member (122), the coupons of a location
 * tag (160), and a product's info, likes and reviews (161-164, 166). Seeded from data-coupon.properties;
 * favourite stores, likes and reviews then change in memory.
 */
public class CouponCommands implements BackendServer.Commands {

	private static final String IMAGES = "https://api.paybook.example/images/";

	private final BackendServer mServer;
	/** user id -> favourite store number */
	private final Map<String, String> mFavorites = new HashMap<String, String>();
	/** product code -> users who liked it */
	private final Map<String, Set<String>> mLikes = new HashMap<String, Set<String>>();
	/** product code -> its reviews in order, each { userId, createDt, reviews } (one per user and product); the options' list of the user's own reviews reads them too */
	public final Map<String, List<String[]>> reviews = new LinkedHashMap<String, List<String[]>>();

	CouponCommands(BackendServer server) {
		mServer = server;
		for (String code : server.list("products")) {
			List<String[]> list = new ArrayList<String[]>();
			for (int n = 1; server.data("product." + code + ".review." + n) != null; n++) {
				list.add(server.data("product." + code + ".review." + n).split("\\|", 3));
			}
			reviews.put(code, list);
		}
	}

	@Override
	public String answer(String command, Map<String, String> params, String user, StringBuilder xml) {
		switch (command) {
		case "chk/getStoreList":
			if (!"0001".equals(params.get("groupKind"))) {
				return "9999";
			}
			xml.append("<storeList>");
			for (String store : mServer.list("coupon.stores")) {
				xml.append("<store>");
				BackendServer.tag(xml, "storeNo", store);
				BackendServer.tag(xml, "storeNm", mServer.data("coupon.store." + store));
				BackendServer.tag(xml, "myFavoriteFlg", store.equals(favorite(user)) ? "Y" : "N");
				xml.append("</store>");
			}
			xml.append("</storeList>");
			return "0000";
		case "chk/saveFavoriteStore": {
			String store = params.get("storeNo");
			if (!"0001".equals(params.get("groupKind")) || store == null || mServer.data("coupon.store." + store) == null) {
				return "9999";
			}
			mFavorites.put(user, store);
			return "0000";
		}
		case "getSpecialCpnList": {
			String coupons = mServer.data("coupon.special." + params.get("groupKind"));
			String member = mServer.data("user." + user + ".memberNo");
			String memberNo = params.get("memberNo");
			if (coupons == null || member == null || memberNo == null || memberNo.isEmpty() || !member.startsWith(memberNo)) {
				return "9999";
			}
			xml.append("<couponList>");
			for (String code : coupons.split(",")) {
				coupon(xml, code, null);
			}
			xml.append("</couponList>");
			return "0000";
		}
		case "getTagCouponList": {
			int from;
			int to;
			try {
				from = Integer.parseInt(params.get("fromIdx"));
				to = Integer.parseInt(params.get("toIdx"));
			} catch (NumberFormatException e) {
				return "9999";
			}
			// an unknown tag has no coupons
			String tag = mServer.data("coupon.tag." + params.get("tagId"));
			xml.append("<couponList>");
			if (tag != null) {
				String[] location = tag.split("\\|");
				String[] coupons = location[3].split(",");
				for (int i = Math.max(from, 1); i <= Math.min(to, coupons.length); i++) {
					coupon(xml, coupons[i - 1], location);
				}
			}
			xml.append("</couponList>");
			return "0000";
		}
		case "chk/rfidPluInfo":
			return product(params.get("pluCd"), user, xml);
		case "chk/rfidPluLike": {
			String code = params.get("pluCd");
			if (mServer.data("product." + code) == null || !likes(code).add(user)) {
				return "9999";
			}
			return "0000";
		}
		case "chk/rfidPluInsert": {
			String code = params.get("pluCd");
			String text = params.get("reviews");
			if (mServer.data("product." + code) == null || text == null || text.trim().isEmpty() || own(code, user) != null) {
				return "9999";
			}
			reviews.get(code).add(new String[] { user, LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")), text });
			return "0000";
		}
		case "chk/rfidPluUpdate": {
			String[] review = own(params.get("pluCd"), user);
			String text = params.get("reviews");
			if (review == null || text == null || text.trim().isEmpty()) {
				return "9999";
			}
			review[2] = text;
			return "0000";
		}
		case "chk/rfidPluDelete": {
			String[] review = own(params.get("pluCd"), user);
			if (review == null) {
				return "9999";
			}
			reviews.get(params.get("pluCd")).remove(review);
			return "0000";
		}
		default:
			return null;
		}
	}

	/** One coupon row; a location coupon carries the tag's store floor ({ storeNo, floorCd, floorNm }). */
	private void coupon(StringBuilder xml, String code, String[] location) {
		// storeNo|categoryCd|couponNm|goodsCd|goodsNm|salePrice|startDate|endDate|image|couponInfo|days since issue
		String[] row = mServer.data("coupon." + code).split("\\|");
		xml.append("<coupon>");
		BackendServer.tag(xml, "storeNo", row[0]);
		BackendServer.tag(xml, "storeNm", mServer.data("coupon.store." + row[0]));
		BackendServer.tag(xml, "couponCd", code);
		BackendServer.tag(xml, "couponNm", row[2]);
		BackendServer.tag(xml, "startDate", row[6]);
		BackendServer.tag(xml, "endDate", row[7]);
		BackendServer.tag(xml, "salePrice", row[5]);
		BackendServer.tag(xml, "thumbnail", IMAGES + row[8]);
		BackendServer.tag(xml, "couponImg", IMAGES + row[8]);
		BackendServer.tag(xml, "couponInfo", row[9]);
		BackendServer.tag(xml, "categoryCd", row[1]);
		BackendServer.tag(xml, "categoryNm", mServer.data("coupon.category." + row[1]));
		BackendServer.tag(xml, "goodsCd", row[3]);
		BackendServer.tag(xml, "goodsNm", row[4]);
		if (location == null) {
			BackendServer.tag(xml, "issueDate", LocalDate.now().minusDays(Integer.parseInt(row[10])).format(DateTimeFormatter.BASIC_ISO_DATE));
		} else {
			BackendServer.tag(xml, "floorCd", location[1]);
			BackendServer.tag(xml, "floorNm", location[2]);
		}
		xml.append("</coupon>");
	}

	/** A product's info with its likes and reviews; an unknown product answers an empty pluCd. */
	private String product(String code, String user, StringBuilder xml) {
		String product = mServer.data("product." + code);
		if (product == null) {
			BackendServer.tag(xml, "pluCd", "");
			return "0000";
		}
		// pluNm|pluPrice|pluDesc|image|likes by others
		String[] row = product.split("\\|");
		BackendServer.tag(xml, "pluCd", code);
		BackendServer.tag(xml, "pluNm", row[0]);
		BackendServer.tag(xml, "pluPrice", row[1]);
		BackendServer.tag(xml, "pluDesc", row[2]);
		BackendServer.tag(xml, "pluImg", IMAGES + row[3]);
		BackendServer.tag(xml, "likeCnt", String.valueOf(Integer.parseInt(row[4]) + likes(code).size()));
		BackendServer.tag(xml, "likeYn", likes(code).contains(user) ? "Y" : "N");
		xml.append("<reviewsList>");
		for (String[] review : reviews.get(code)) {
			xml.append("<reviewsInfo>");
			BackendServer.tag(xml, "userId", review[0]);
			BackendServer.tag(xml, "reviews", review[2]);
			BackendServer.tag(xml, "createDt", review[1]);
			xml.append("</reviewsInfo>");
		}
		xml.append("</reviewsList>");
		return "0000";
	}

	private Set<String> likes(String code) {
		Set<String> set = mLikes.get(code);
		if (set == null) {
			set = new HashSet<String>();
			mLikes.put(code, set);
		}
		return set;
	}

	/** The user's favourite store: the one saved, else the seed's. */
	private String favorite(String user) {
		String store = mFavorites.get(user);
		return store != null ? store : mServer.data("coupon.favorite." + user);
	}

	/** The user's own review of the product, or null. */
	private String[] own(String code, String user) {
		if (code == null || !reviews.containsKey(code)) {
			return null;
		}
		for (String[] review : reviews.get(code)) {
			if (review[0].equals(user)) {
				return review;
			}
		}
		return null;
	}
}
