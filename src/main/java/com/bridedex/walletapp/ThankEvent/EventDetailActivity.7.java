package com.bridedex.walletapp.ThankEvent;
import android.view.View;
import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;
import com.bridedex.walletapp.ThankEvent.Data.EventFindTopData;
import com.bridedex.walletapp.ThankEvent.Data.EventSingleData;
import com.bridedex.walletapp.ThankEvent.Data.EventTodayJoinData;
import com.eltevia.core.IActivityCommon;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity state for the event detail screen. Every list holds string maps keyed by the server's
 * own field names. IsMappingData fills these lists, and a response of the same type replaces a
 * list with a fresh one only when its matching key is present.
 */
public class EventDetailActivity extends IActivityCommon {

	/**
	 * Selects the branch inside response types 2 and 3. Type 2 uses 6 and 5, type 3 uses 8 and 7,
	 * and any other value parses the regular event lists of that type.
	 */
	private int JoinFlag = 0;

	private JSONObject Result = null;

	private EventSingleData Single = null;
	private EventFindTopData FindTop = null;

	private EventTodayJoinData TdtJoin = null;

	/**
	 * Scratch map shared by every parse step. Each row gets a new HashMap assigned here before it
	 * is added, so no two list entries are the same map. The last row built stays referenced here,
	 * and the gift branches pass this field to Parser.
	 */
	private HashMap<String, String> maps = null;

	private ArrayList<HashMap<String, String>> ReceiptData = null;
	private ArrayList<HashMap<String, String>> JoinReceiptData = null;
	private ArrayList<HashMap<String, String>> SingleData = null;
	private ArrayList<HashMap<String, String>> MileRouEventData = null;
	private ArrayList<HashMap<String, String>> GiftSectionData = null;
	private ArrayList<HashMap<String, String>> GiftInfoData = null;
	private ArrayList<HashMap<String, String>> PreSectionData = null;
	private ArrayList<HashMap<String, String>> ReceiveGiftData = null;
	private ArrayList<HashMap<String, String>> NextReceiveGiftData = null;
	private ArrayList<HashMap<String, String>> JoinEventData = null;
	private ArrayList<HashMap<String, String>> CouponData = null;
	private ArrayList<HashMap<String, String>> GiftConnData = null;
	private ArrayList<HashMap<String, String>> EventGiftData = null;
	private ArrayList<HashMap<String, String>> BarNoData = null;

	/**
	 * Raw receiptList text of the last mile event whose receiptList was not empty. Only the array
	 * path of type 2 writes it.
	 */
	private String Receipt = null;
	private String TotAcceptedAmt = null;
	private String TotNetAmt = null;
	private String TotalSection = null;
	private String TotalAmt = null;
	private String ReceiveGiftCnt = null;
	private View NextReceiveGift = null;
	private String NextReceiveGiftCnt = null;
	private String TodayYmd = null;

	/**
	 * Set from eventRegMaxCnt in types 0 and 1. A missing or non-numeric value throws inside the
	 * try, and that call returns false.
	 */
	private int EventMaxCount = 0;

	/**
	 * These start as "" and only the gift branches of types 2 and 3 overwrite them.
	 */
	private String payAmt = "";
	private String startTime = "";
	private String endTime = "";

	/**
	 * Turns the JSON result of a server response into lists of maps for the
	 * event detail screen, depending on the response type.
	 */
	public boolean IsMappingData(int idx, JSONObject result) {
		// Stays false unless the chosen branch runs to its end, or Parser returns true. A failure
		// partway leaves any lists already reassigned in place, with whatever rows they got, so
		// callers should check the return value before reading them. An idx with no case goes to
		// default and returns false.
		boolean ResultSet = false;

		switch (idx) {
			case 0 : {
				try {
					// One-based event number written as "count" into every event row and into each
					// receipt row of that event; it is the only link between the two lists. For
					// two events with one receipt each, SingleData gets "1" and "2", and
					// ReceiptData gets "1" and "2" in the same order.
					int count = 0;
					// Read before any list, so a bad value fails the call with no list of this
					// response touched.
					EventMaxCount = Integer.parseInt(result.getString("eventRegMaxCnt"));

					// The server sends "" for an absent list. getString returns a nested object as
					// its JSON text, which is why the value is parsed again with new JSONObject.
					// When the value is "", SingleData and ReceiptData keep whatever an earlier
					// response left. A missing key throws and the call returns false.
					if (!result.getString("singleEventList").equals("")) {
						JSONObject SingleEventList = new JSONObject(result.getString("singleEventList"));
						SingleData = new ArrayList<HashMap<String, String>>();
						ReceiptData = new ArrayList<HashMap<String, String>>();

						// The same key carries a JSON array when there are several entries and a
						// bare object when there is one. Both paths must build identical rows, so
						// a field added on one side has to be added on the other.
						if (EventFunction.isJsonArray(SingleEventList.getString("singleEvent"))) {
							JSONArray SingleEvent = new JSONArray(SingleEventList.getString("singleEvent"));
							int SingleCount = SingleEvent.length();
							if (SingleCount > 0) {
								for (int i=0; i<SingleCount; i++) {
									// Incremented before use, so numbering starts at 1.
									count++;

									maps = new HashMap<String, String>();

									maps.put("count", EventFunction.getString(count));
									// Every event row gets the same name from Single's detail map
									// under "Pr_Nm", not a value from the response.
									maps.put("SingleName", (String)Single.setDetail().get("Pr_Nm"));
									maps.put("totAcceptedAmt", SingleEvent.getJSONObject(i).getString("totAcceptedAmt"));
									maps.put("totNetAmt", SingleEvent.getJSONObject(i).getString("totNetAmt"));
									maps.put("totPayAmt", SingleEvent.getJSONObject(i).getString("totPayAmt"));
									maps.put("findtopEventYn", SingleEvent.getJSONObject(i).getString("findtopEventYn"));

									SingleData.add(maps);

									// Receipts of all events are flattened into one ReceiptData
									// list in event order; "count" ties each receipt back to its
									// event row.
									if (!SingleEvent.getJSONObject(i).getString("receiptList").equals("")) {
										JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(i).getString("receiptList"));

										// A receipt array of length 0 adds nothing, so an event
										// can have no receipt rows.
										if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
											JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
											int ReceiptCount = Receipts.length();
											if (ReceiptCount > 0) {
												for (int k=0; k<ReceiptCount; k++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													// Every receipt row built in this method for type 0
													// carries flag "Y"; no other value is written here.
													maps.put("flag", "Y");

													maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
													maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

													maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
													maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
													maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
													maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
													maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
													maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
													maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
													maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

													maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
													maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

													ReceiptData.add(maps);
												}
											}
										} else {
											// Single receipt object: one row, same keys as the
											// array path above.
											JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");

											maps.put("prNm", Receipts.getString("prNm"));
											maps.put("mdNm", Receipts.getString("mdNm"));

											maps.put("storeNm", Receipts.getString("storeNm"));
											maps.put("storeFg", Receipts.getString("storeFg"));
											maps.put("salestoreCd", Receipts.getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getString("saleYmd"));
											maps.put("storeCd", Receipts.getString("storeCd"));
											maps.put("posNo", Receipts.getString("posNo"));
											maps.put("trNo", Receipts.getString("trNo"));
											maps.put("rate", Receipts.getString("rate"));

											maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								}
							}
						} else {
							// Only one event, so count ends at 1 and all of its receipts carry
							// "1".
							JSONObject SingleEvent = new JSONObject(SingleEventList.getString("singleEvent"));
							count++;

							maps = new HashMap<String, String>();

							maps.put("count", EventFunction.getString(count));
							maps.put("SingleName", (String)Single.setDetail().get("Pr_Nm"));
							maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
							maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
							maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
							maps.put("findtopEventYn", SingleEvent.getString("findtopEventYn"));

							SingleData.add(maps);

							if (!SingleEvent.getString("receiptList").equals("")) {
								JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));

								if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
									JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
									int ReceiptCount = Receipts.length();
									if (ReceiptCount > 0) {
										for (int k=0; k<ReceiptCount; k++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");

											maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
											maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

											maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
											maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
											maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
											maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
											maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
											maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
											maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

											maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								} else {
									JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("flag", "Y");

									maps.put("prNm", Receipts.getString("prNm"));
									maps.put("mdNm", Receipts.getString("mdNm"));

									maps.put("storeNm", Receipts.getString("storeNm"));
									maps.put("storeFg", Receipts.getString("storeFg"));
									maps.put("salestoreCd", Receipts.getString("salestoreCd"));
									maps.put("saleYmd", Receipts.getString("saleYmd"));
									maps.put("storeCd", Receipts.getString("storeCd"));
									maps.put("posNo", Receipts.getString("posNo"));
									maps.put("trNo", Receipts.getString("trNo"));
									maps.put("rate", Receipts.getString("rate"));

									maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
									maps.put("netAmt", Receipts.getString("netAmt"));

									ReceiptData.add(maps);
								}
							}
						}
					}

					// In type 0, PreSectionData rows carry startAmt and payAmt; type 3 fills the
					// same field with startAmt only. If preSectionList is "", the earlier
					// PreSectionData stays.
					if (!result.getString("preSectionList").equals("")) {
						JSONObject PreSectionList = new JSONObject(result.getString("preSectionList"));
						PreSectionData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(PreSectionList.getString("preSection"))) {
							JSONArray PreSection = new JSONArray(PreSectionList.getString("preSection"));
							int PreSectionCount = PreSection.length();
							if (PreSectionCount > 0) {
								for (int i=0; i<PreSectionCount; i++) {
									maps = new HashMap<String, String>();

									maps.put("startAmt", PreSection.getJSONObject(i).getString("startAmt"));
									maps.put("payAmt", PreSection.getJSONObject(i).getString("payAmt"));

									PreSectionData.add(maps);
								}
							}
						} else {
							JSONObject PreSection = new JSONObject(PreSectionList.getString("preSection"));
							maps = new HashMap<String, String>();

							maps.put("startAmt", PreSection.getString("startAmt"));
							maps.put("payAmt", PreSection.getString("payAmt"));

							PreSectionData.add(maps);
						}
					}

					// Reached only when every getString and parse above succeeded.
					ResultSet = true;
				} catch (Exception e) {
					// The exception is only printed, never rethrown, so the returned false is the
					// caller's only sign of failure.
					e.printStackTrace();
				}
				break;
			}
			case 1 : {
				try {
					// Type 1 follows the type 0 layout but reads eventList/event instead of
					// singleEventList/singleEvent, and keeps more fields per event.
					int count = 0;
					EventMaxCount = Integer.parseInt(result.getString("eventRegMaxCnt"));

					if (!result.getString("eventList").equals("")) {
						JSONObject SingleEventList = new JSONObject(result.getString("eventList"));
						SingleData = new ArrayList<HashMap<String, String>>();
						ReceiptData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(SingleEventList.getString("event"))) {
							JSONArray SingleEvent = new JSONArray(SingleEventList.getString("event"));
							int SingleCount = SingleEvent.length();
							if (SingleCount > 0) {
								for (int i=0; i<SingleCount; i++) {
									count++;

									maps = new HashMap<String, String>();

									maps.put("count", EventFunction.getString(count));
									// The name comes from FindTop's detail map and is the same for
									// every row, like SingleName in type 0.
									maps.put("FindTopName", (String) FindTop.setDetail().get("Pr_Nm"));
									maps.put("regStoreCd", SingleEvent.getJSONObject(i).getString("regStoreCd"));
									maps.put("ym", SingleEvent.getJSONObject(i).getString("ym"));
									maps.put("prNo", SingleEvent.getJSONObject(i).getString("prNo"));
									maps.put("prNm", SingleEvent.getJSONObject(i).getString("prNm"));
									maps.put("startYmd", SingleEvent.getJSONObject(i).getString("startYmd"));
									maps.put("endYmd", SingleEvent.getJSONObject(i).getString("endYmd"));
									maps.put("preGift", SingleEvent.getJSONObject(i).getString("preGift"));
									maps.put("preCust", SingleEvent.getJSONObject(i).getString("preCust"));
									maps.put("excMd", SingleEvent.getJSONObject(i).getString("excMd"));
									maps.put("totAcceptedAmt", SingleEvent.getJSONObject(i).getString("totAcceptedAmt"));
									maps.put("totNetAmt", SingleEvent.getJSONObject(i).getString("totNetAmt"));
									maps.put("totPayAmt", SingleEvent.getJSONObject(i).getString("totPayAmt"));
									maps.put("findtopEventYn", SingleEvent.getJSONObject(i).getString("findtopEventYn"));

									SingleData.add(maps);

									if (!SingleEvent.getJSONObject(i).getString("receiptList").equals("")) {
										JSONObject ReceiptList = new JSONObject(SingleEvent.getJSONObject(i).getString("receiptList"));

										if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
											JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
											int ReceiptCount = Receipts.length();
											if (ReceiptCount > 0) {
												for (int k=0; k<ReceiptCount; k++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													// Type 1 receipt rows carry the owning event's prNm
													// as SingleName instead of the "flag" field used in
													// type 0. Readers that test flag get nothing from
													// these rows.
													maps.put("SingleName", SingleEvent.getJSONObject(i).getString("prNm"));
													maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
													maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

													maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
													maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
													maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
													maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
													maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
													maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
													maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
													maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

													maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
													maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

													ReceiptData.add(maps);
												}
											}
										} else {
											JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("SingleName", SingleEvent.getJSONObject(i).getString("prNm"));
											maps.put("prNm", Receipts.getString("prNm"));
											maps.put("mdNm", Receipts.getString("mdNm"));

											maps.put("storeNm", Receipts.getString("storeNm"));
											maps.put("storeFg", Receipts.getString("storeFg"));
											maps.put("salestoreCd", Receipts.getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getString("saleYmd"));
											maps.put("storeCd", Receipts.getString("storeCd"));
											maps.put("posNo", Receipts.getString("posNo"));
											maps.put("trNo", Receipts.getString("trNo"));
											maps.put("rate", Receipts.getString("rate"));

											maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								}
							}
						} else {
							// Single event object: count becomes 1 and the rows match the array
							// path.
							JSONObject SingleEvent = new JSONObject(SingleEventList.getString("event"));
							count++;

							maps = new HashMap<String, String>();

							maps.put("count", EventFunction.getString(count));
							maps.put("FindTopName", (String) FindTop.setDetail().get("Pr_Nm"));
							maps.put("regStoreCd", SingleEvent.getString("regStoreCd"));
							maps.put("ym", SingleEvent.getString("ym"));
							maps.put("prNo", SingleEvent.getString("prNo"));
							maps.put("prNm", SingleEvent.getString("prNm"));
							maps.put("startYmd", SingleEvent.getString("startYmd"));
							maps.put("endYmd", SingleEvent.getString("endYmd"));
							maps.put("preGift", SingleEvent.getString("preGift"));
							maps.put("preCust", SingleEvent.getString("preCust"));
							maps.put("excMd", SingleEvent.getString("excMd"));
							maps.put("totAcceptedAmt", SingleEvent.getString("totAcceptedAmt"));
							maps.put("totNetAmt", SingleEvent.getString("totNetAmt"));
							maps.put("totPayAmt", SingleEvent.getString("totPayAmt"));
							maps.put("findtopEventYn", SingleEvent.getString("findtopEventYn"));

							SingleData.add(maps);

							if (!SingleEvent.getString("receiptList").equals("")) {
								JSONObject ReceiptList = new JSONObject(SingleEvent.getString("receiptList"));

								if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
									JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
									int ReceiptCount = Receipts.length();
									if (ReceiptCount > 0) {
										for (int k=0; k<ReceiptCount; k++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("SingleName", SingleEvent.getString("prNm"));
											maps.put("prNm", Receipts.getJSONObject(k).getString("prNm"));
											maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));

											maps.put("storeNm", Receipts.getJSONObject(k).getString("storeNm"));
											maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
											maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
											maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
											maps.put("storeCd", Receipts.getJSONObject(k).getString("storeCd"));
											maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
											maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
											maps.put("rate", Receipts.getJSONObject(k).getString("rate"));

											maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));
											maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));

											ReceiptData.add(maps);
										}
									}
								} else {
									JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("SingleName", SingleEvent.getString("prNm"));
									maps.put("prNm", Receipts.getString("prNm"));
									maps.put("mdNm", Receipts.getString("mdNm"));

									maps.put("storeNm", Receipts.getString("storeNm"));
									maps.put("storeFg", Receipts.getString("storeFg"));
									maps.put("salestoreCd", Receipts.getString("salestoreCd"));
									maps.put("saleYmd", Receipts.getString("saleYmd"));
									maps.put("storeCd", Receipts.getString("storeCd"));
									maps.put("posNo", Receipts.getString("posNo"));
									maps.put("trNo", Receipts.getString("trNo"));
									maps.put("rate", Receipts.getString("rate"));

									maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
									maps.put("netAmt", Receipts.getString("netAmt"));

									ReceiptData.add(maps);
								}
							}
						}
					}

					ResultSet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 5 : {
				try {
					// Coupon rows have no count. If couponList is "", CouponData keeps its earlier
					// value and the call still returns true.
					if (!result.getString("couponList").equals("")) {
						JSONObject CouponList = new JSONObject(result.getString("couponList"));
						CouponData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(CouponList.getString("coupon"))) {
							JSONArray Coupon = new JSONArray(CouponList.getString("coupon"));
							int CouponCount = Coupon.length();
							if (CouponCount > 0) {
								for (int i=0; i<CouponCount; i++) {
									maps = new HashMap<String, String>();

									maps.put("prNm", Coupon.getJSONObject(i).getString("prNm"));
									maps.put("prNo", Coupon.getJSONObject(i).getString("prNo"));
									maps.put("ym", Coupon.getJSONObject(i).getString("ym"));
									maps.put("regStoreCd", Coupon.getJSONObject(i).getString("regStoreCd"));
									maps.put("storeCd", Coupon.getJSONObject(i).getString("storeCd"));
									maps.put("storeName", Coupon.getJSONObject(i).getString("storeName"));
									maps.put("giftNm", Coupon.getJSONObject(i).getString("giftNm"));
									maps.put("giftNo", Coupon.getJSONObject(i).getString("giftNo"));
									maps.put("barNo", Coupon.getJSONObject(i).getString("barNo"));
									maps.put("paystartYmd", Coupon.getJSONObject(i).getString("paystartYmd"));
									maps.put("payendYmd", Coupon.getJSONObject(i).getString("payendYmd"));
									// Read and stored under the key spelled "reciveYn", so readers
									// must use that exact key.
									maps.put("reciveYn", Coupon.getJSONObject(i).getString("reciveYn"));

									CouponData.add(maps);
								}
							}
						} else {
							JSONObject Coupon = new JSONObject(CouponList.getString("coupon"));
							maps = new HashMap<String, String>();

							maps.put("prNm", Coupon.getString("prNm"));
							maps.put("prNo", Coupon.getString("prNo"));
							maps.put("ym", Coupon.getString("ym"));
							maps.put("regStoreCd", Coupon.getString("regStoreCd"));
							maps.put("storeCd", Coupon.getString("storeCd"));
							maps.put("storeName", Coupon.getString("storeName"));
							maps.put("giftNm", Coupon.getString("giftNm"));
							maps.put("giftNo", Coupon.getString("giftNo"));
							maps.put("barNo", Coupon.getString("barNo"));
							maps.put("paystartYmd", Coupon.getString("paystartYmd"));
							maps.put("payendYmd", Coupon.getString("payendYmd"));
							maps.put("reciveYn", Coupon.getString("reciveYn"));

							CouponData.add(maps);
						}
					}

					ResultSet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			case 2 : {
				// Gift branch. The payAmt, startTime and endTime read has its own catch, so a
				// missing key only logs and the Parser call below still runs. The three fields are
				// set in order: if startTime is missing, payAmt already holds the new value while
				// startTime and endTime keep the old ones.
				if (JoinFlag == 6) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488 \uc99d\uc815\ucde8\uc18c");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Fresh lists are handed to Parser to fill. Its return value alone decides the
					// result of this call; this branch has no surrounding try.
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGiftCancle(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else if (JoinFlag == 5) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGift(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else {
					// Regular type 2 response. Mileage round events and their receipts, gift
					// sections with their gift infos, and join receipts are read in that order. A
					// failure in a later list leaves the earlier ones already replaced.
					try {
						if (!result.getString("mileRouEventList").equals("")) {
							JSONObject MileRouEventList = new JSONObject(result.getString("mileRouEventList"));
							MileRouEventData = new ArrayList<HashMap<String, String>>();
							// Type 2 receipt rows have a different key set from types 0 and 1: no
							// count, storeNm, storeCd or prNm, but inSeq and roundNo.
							ReceiptData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(MileRouEventList.getString("mileRouEvent"))) {
								JSONArray MileRouEvent = new JSONArray(MileRouEventList.getString("mileRouEvent"));
								int MileRouEventCount = MileRouEvent.length();
								if (MileRouEventCount > 0) {
									for (int i=0; i<MileRouEventCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("mdNm", MileRouEvent.getJSONObject(i).getString("mdNm"));
										maps.put("roundNo", MileRouEvent.getJSONObject(i).getString("roundNo"));
										maps.put("cancelYn", MileRouEvent.getJSONObject(i).getString("cancelYn"));
										maps.put("reserveYmd", MileRouEvent.getJSONObject(i).getString("reserveYmd"));
										maps.put("receiveType", MileRouEvent.getJSONObject(i).getString("receiveType"));

										MileRouEventData.add(maps);

										if (!MileRouEvent.getJSONObject(i).getString("receiptList").equals("")) {
											// Only the array path sets Receipt. A single-object
											// mileRouEvent leaves Receipt unchanged.
											Receipt = MileRouEvent.getJSONObject(i).getString("receiptList");
											JSONObject ReceiptList = new JSONObject(MileRouEvent.getJSONObject(i).getString("receiptList"));

											if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
												JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
												int ReceiptCount = Receipts.length();
												if (ReceiptCount > 0) {
													for (int k=0; k<ReceiptCount; k++) {
														maps = new HashMap<String, String>();
														// Mile receipts link to their event through roundNo,
														// not through a count.
														maps.put("flag", "Y");
														maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));
														maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
														maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
														maps.put("roundNo", Receipts.getJSONObject(k).getString("roundNo"));

														maps.put("inSeq", Receipts.getJSONObject(k).getString("inSeq"));
														maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));
														maps.put("rate", Receipts.getJSONObject(k).getString("rate"));
														maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
														maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
														maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
														maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));

														ReceiptData.add(maps);
													}
												}
											} else {
												JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
												maps = new HashMap<String, String>();
												maps.put("flag", "Y");
												maps.put("mdNm", Receipts.getString("mdNm"));
												maps.put("saleYmd", Receipts.getString("saleYmd"));
												maps.put("storeFg", Receipts.getString("storeFg"));
												maps.put("roundNo", Receipts.getString("roundNo"));

												maps.put("inSeq", Receipts.getString("inSeq"));
												maps.put("netAmt", Receipts.getString("netAmt"));
												maps.put("rate", Receipts.getString("rate"));
												maps.put("posNo", Receipts.getString("posNo"));
												maps.put("trNo", Receipts.getString("trNo"));
												maps.put("salestoreCd", Receipts.getString("salestoreCd"));
												maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));

												ReceiptData.add(maps);
											}
										}
									}
								}
							} else {
								// Single mile event object: one event row, with receipts parsed
								// the same way as above.
								JSONObject MileRouEvent = new JSONObject(MileRouEventList.getString("mileRouEvent"));
								maps = new HashMap<String, String>();

								maps.put("mdNm", MileRouEvent.getString("mdNm"));
								maps.put("roundNo", MileRouEvent.getString("roundNo"));
								maps.put("cancelYn", MileRouEvent.getString("cancelYn"));
								maps.put("reserveYmd", MileRouEvent.getString("reserveYmd"));
								maps.put("receiveType", MileRouEvent.getString("receiveType"));

								MileRouEventData.add(maps);

								if (!MileRouEvent.getString("receiptList").equals("")) {
									JSONObject ReceiptList = new JSONObject(MileRouEvent.getString("receiptList"));

									if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
										JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
										int ReceiptCount = Receipts.length();
										if (ReceiptCount > 0) {
											for (int k=0; k<ReceiptCount; k++) {
												maps = new HashMap<String, String>();
												maps.put("flag", "Y");
												maps.put("mdNm", Receipts.getJSONObject(k).getString("mdNm"));
												maps.put("saleYmd", Receipts.getJSONObject(k).getString("saleYmd"));
												maps.put("storeFg", Receipts.getJSONObject(k).getString("storeFg"));
												maps.put("roundNo", Receipts.getJSONObject(k).getString("roundNo"));

												maps.put("inSeq", Receipts.getJSONObject(k).getString("inSeq"));
												maps.put("netAmt", Receipts.getJSONObject(k).getString("netAmt"));
												maps.put("rate", Receipts.getJSONObject(k).getString("rate"));
												maps.put("posNo", Receipts.getJSONObject(k).getString("posNo"));
												maps.put("trNo", Receipts.getJSONObject(k).getString("trNo"));
												maps.put("salestoreCd", Receipts.getJSONObject(k).getString("salestoreCd"));
												maps.put("acceptedAmt", Receipts.getJSONObject(k).getString("acceptedAmt"));

												ReceiptData.add(maps);
											}
										}
									} else {
										JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
										maps = new HashMap<String, String>();
										maps.put("flag", "Y");
										maps.put("mdNm", Receipts.getString("mdNm"));
										maps.put("saleYmd", Receipts.getString("saleYmd"));
										maps.put("storeFg", Receipts.getString("storeFg"));
										maps.put("roundNo", Receipts.getString("roundNo"));

										maps.put("inSeq", Receipts.getString("inSeq"));
										maps.put("netAmt", Receipts.getString("netAmt"));
										maps.put("rate", Receipts.getString("rate"));
										maps.put("posNo", Receipts.getString("posNo"));
										maps.put("trNo", Receipts.getString("trNo"));
										maps.put("salestoreCd", Receipts.getString("salestoreCd"));
										maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));

										ReceiptData.add(maps);
									}
								}
							}
						}

						// If giftSectionList is "", GiftSectionData and GiftInfoData keep their
						// earlier values.
						if (!result.getString("giftSectionList").equals("")) {
							JSONObject GiftSectionList = new JSONObject(result.getString("giftSectionList"));
							GiftSectionData = new ArrayList<HashMap<String, String>>();
							GiftInfoData = new ArrayList<HashMap<String, String>>();

							// Gift infos of all sections are flattened into GiftInfoData. Each row
							// keeps its own roundNo, which is what ties it back to a section row.
							if (EventFunction.isJsonArray(GiftSectionList.getString("giftSection"))) {
								JSONArray GiftSection = new JSONArray(GiftSectionList.getString("giftSection"));
								int GiftSectionCount = GiftSection.length();
								if (GiftSectionCount > 0) {
									for (int i=0; i<GiftSectionCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("roundNo", GiftSection.getJSONObject(i).getString("roundNo"));
										maps.put("startAmt", GiftSection.getJSONObject(i).getString("startAmt"));
										maps.put("giftInfoYn", GiftSection.getJSONObject(i).getString("giftInfoYn"));
										maps.put("multiYn", GiftSection.getJSONObject(i).getString("multiYn"));
										maps.put("preYn", GiftSection.getJSONObject(i).getString("preYn"));

										GiftSectionData.add(maps);

										// A section whose giftInfoList is "" adds a section row
										// but no gift info rows.
										if (!GiftSection.getJSONObject(i).getString("giftInfoList").equals("")) {
											JSONObject GiftInfoList = new JSONObject(GiftSection.getJSONObject(i).getString("giftInfoList"));

											if (EventFunction.isJsonArray(GiftInfoList.getString("giftInfo"))) {
												JSONArray GiftInfo = new JSONArray(GiftInfoList.getString("giftInfo"));
												int GiftInfoCount = GiftInfo.length();
												if (GiftInfoCount > 0) {
													for (int k=0; k<GiftInfoCount; k++) {
														maps = new HashMap<String, String>();
														maps.put("roundNo", GiftInfo.getJSONObject(k).getString("roundNo"));
														maps.put("gifttypeCd", GiftInfo.getJSONObject(k).getString("gifttypeCd"));
														maps.put("giftNo", GiftInfo.getJSONObject(k).getString("giftNo"));
														maps.put("giftNm", GiftInfo.getJSONObject(k).getString("giftNm"));

														maps.put("payAmt", GiftInfo.getJSONObject(k).getString("payAmt"));
														maps.put("payYn", GiftInfo.getJSONObject(k).getString("payYn"));
														maps.put("multiYn", GiftInfo.getJSONObject(k).getString("multiYn"));
														maps.put("receiveYn", GiftInfo.getJSONObject(k).getString("receiveYn"));

														GiftInfoData.add(maps);
													}
												}
											} else {
												JSONObject GiftInfo = new JSONObject(GiftInfoList.getString("giftInfo"));
												maps = new HashMap<String, String>();
												maps.put("roundNo", GiftInfo.getString("roundNo"));
												maps.put("gifttypeCd", GiftInfo.getString("gifttypeCd"));
												maps.put("giftNo", GiftInfo.getString("giftNo"));
												maps.put("giftNm", GiftInfo.getString("giftNm"));

												maps.put("payAmt", GiftInfo.getString("payAmt"));
												maps.put("payYn", GiftInfo.getString("payYn"));
												maps.put("multiYn", GiftInfo.getString("multiYn"));
												maps.put("receiveYn", GiftInfo.getString("receiveYn"));

												GiftInfoData.add(maps);
											}
										}
									}
								}
							} else {
								JSONObject GiftSection = new JSONObject(GiftSectionList.getString("giftSection"));
								maps = new HashMap<String, String>();

								maps.put("roundNo", GiftSection.getString("roundNo"));
								maps.put("startAmt", GiftSection.getString("startAmt"));
								maps.put("giftInfoYn", GiftSection.getString("giftInfoYn"));
								maps.put("multiYn", GiftSection.getString("multiYn"));
								maps.put("preYn", GiftSection.getString("preYn"));

								GiftSectionData.add(maps);

								if (!GiftSection.getString("giftInfoList").equals("")) {
									JSONObject GiftInfoList = new JSONObject(GiftSection.getString("giftInfoList"));

									if (EventFunction.isJsonArray(GiftInfoList.getString("giftInfo"))) {
										JSONArray GiftInfo = new JSONArray(GiftInfoList.getString("giftInfo"));
										int GiftInfoCount = GiftInfo.length();
										if (GiftInfoCount > 0) {
											for (int k=0; k<GiftInfoCount; k++) {
												maps = new HashMap<String, String>();
												maps.put("roundNo", GiftInfo.getJSONObject(k).getString("roundNo"));
												maps.put("gifttypeCd", GiftInfo.getJSONObject(k).getString("gifttypeCd"));
												maps.put("giftNo", GiftInfo.getJSONObject(k).getString("giftNo"));
												maps.put("giftNm", GiftInfo.getJSONObject(k).getString("giftNm"));

												maps.put("payAmt", GiftInfo.getJSONObject(k).getString("payAmt"));
												maps.put("payYn", GiftInfo.getJSONObject(k).getString("payYn"));
												maps.put("multiYn", GiftInfo.getJSONObject(k).getString("multiYn"));
												maps.put("receiveYn", GiftInfo.getJSONObject(k).getString("receiveYn"));

												GiftInfoData.add(maps);
											}
										}
									} else {
										JSONObject GiftInfo = new JSONObject(GiftInfoList.getString("giftInfo"));
										maps = new HashMap<String, String>();
										maps.put("roundNo", GiftInfo.getString("roundNo"));
										maps.put("gifttypeCd", GiftInfo.getString("gifttypeCd"));
										maps.put("giftNo", GiftInfo.getString("giftNo"));
										maps.put("giftNm", GiftInfo.getString("giftNm"));

										maps.put("payAmt", GiftInfo.getString("payAmt"));
										maps.put("payYn", GiftInfo.getString("payYn"));
										maps.put("multiYn", GiftInfo.getString("multiYn"));
										maps.put("receiveYn", GiftInfo.getString("receiveYn"));

										GiftInfoData.add(maps);
									}
								}
							}
						}

						// Allocated before the check, so after a successful type 2 call
						// JoinReceiptData is always a list, and empty when joinReceiptList is "".
						// In type 3 the same field becomes null in that case.
						JoinReceiptData = new ArrayList<HashMap<String, String>>();
						if (!result.getString("joinReceiptList").equals("")) {
							JSONObject JoinReceiptList = new JSONObject(result.getString("joinReceiptList"));

							if (EventFunction.isJsonArray(JoinReceiptList.getString("joinReceipt"))) {
								JSONArray JoinReceipt = new JSONArray(JoinReceiptList.getString("joinReceipt"));
								int JoinEnReceiptCount = JoinReceipt.length();
								if (JoinEnReceiptCount > 0) {
									for (int i=0; i<JoinEnReceiptCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("flag", "Y");
										maps.put("storeFg", JoinReceipt.getJSONObject(i).getString("storeFg"));
										maps.put("salestoreCd", JoinReceipt.getJSONObject(i).getString("salestoreCd"));
										maps.put("saleYmd", JoinReceipt.getJSONObject(i).getString("saleYmd"));
										maps.put("posNo", JoinReceipt.getJSONObject(i).getString("posNo"));

										maps.put("trNo", JoinReceipt.getJSONObject(i).getString("trNo"));
										maps.put("storeCd", JoinReceipt.getJSONObject(i).getString("storeCd"));
										maps.put("storeNm", JoinReceipt.getJSONObject(i).getString("storeNm"));
										maps.put("netAmt", JoinReceipt.getJSONObject(i).getString("netAmt"));

										maps.put("rate", JoinReceipt.getJSONObject(i).getString("rate"));
										maps.put("acceptedAmt", JoinReceipt.getJSONObject(i).getString("acceptedAmt"));
										maps.put("prNm", JoinReceipt.getJSONObject(i).getString("prNm"));
										maps.put("mdNm", JoinReceipt.getJSONObject(i).getString("mdNm"));

										JoinReceiptData.add(maps);
									}
								}
							} else {
								JSONObject JoinReceipt = new JSONObject(JoinReceiptList.getString("joinReceipt"));
								maps = new HashMap<String, String>();
								maps.put("flag", "Y");
								maps.put("storeFg", JoinReceipt.getString("storeFg"));
								maps.put("salestoreCd", JoinReceipt.getString("salestoreCd"));
								maps.put("saleYmd", JoinReceipt.getString("saleYmd"));
								maps.put("posNo", JoinReceipt.getString("posNo"));

								maps.put("trNo", JoinReceipt.getString("trNo"));
								maps.put("storeCd", JoinReceipt.getString("storeCd"));
								maps.put("storeNm", JoinReceipt.getString("storeNm"));
								maps.put("netAmt", JoinReceipt.getString("netAmt"));

								maps.put("rate", JoinReceipt.getString("rate"));
								maps.put("acceptedAmt", JoinReceipt.getString("acceptedAmt"));
								maps.put("prNm", JoinReceipt.getString("prNm"));
								maps.put("mdNm", JoinReceipt.getString("mdNm"));

								JoinReceiptData.add(maps);
							}
						}

						ResultSet = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}
			case 3 : {
				// Same layout as type 2: flag 8 calls mrdGiftCancle, flag 7 calls mrdGift, and any
				// other value parses the regular amount event data.
				if (JoinFlag == 8) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488 \uc99d\uc815\ucde8\uc18c");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGiftCancle(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else if (JoinFlag == 7) {
					Logger.infoLogWriter("mResponse \uc0ac\uc740\ud488");
					try {
						payAmt = result.getString("payAmt");
						startTime = result.getString("startTime");
						endTime = result.getString("endTime");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					GiftConnData = new ArrayList<HashMap<String, String>>();
					EventGiftData = new ArrayList<HashMap<String, String>>();
					ResultSet = Parser.mrdGift(result, GiftConnData, EventGiftData, BarNoData, maps);
				} else {
					try {
						// These five values are read first. If any of them is missing, the call
						// fails before any list of this response is touched.
						TodayYmd = result.getString("todayYmd");
						TotalSection = result.getString("totalSection");
						TotalAmt = result.getString("totalAmt");
						ReceiveGiftCnt = result.getString("receiveGiftCnt");
						NextReceiveGiftCnt = result.getString("nextReceiveGiftCnt");


						// ReceiptData is replaced only when amtEvent is present. If amtEventList
						// or amtEvent is "", ReceiptData keeps the previous response's rows.
						// amtEvent is always parsed as a single object, never as an array.
						if (!result.getString("amtEventList").equals("")) {
							JSONObject AmtEventList = new JSONObject(result.getString("amtEventList"));

							if (!AmtEventList.getString("amtEvent").equals("")) {
								JSONObject AmtEvent = new JSONObject(AmtEventList.getString("amtEvent"));

								// The totals come from amtEvent, not from the top-level result, so
								// they stay unchanged when amtEvent is absent.
								TotAcceptedAmt = AmtEvent.getString("totAcceptedAmt");
								TotNetAmt = AmtEvent.getString("totNetAmt");

								if (!AmtEvent.getString("receiptList").equals("")) {
									JSONObject ReceiptList = new JSONObject(AmtEvent.getString("receiptList"));
									ReceiptData = new ArrayList<HashMap<String, String>>();

									if (EventFunction.isJsonArray(ReceiptList.getString("receipt"))) {
										JSONArray Receipts = new JSONArray(ReceiptList.getString("receipt"));
										int ReceiptCount = Receipts.length();
										if (ReceiptCount > 0) {
											for (int i=0; i<ReceiptCount; i++) {
												maps = new HashMap<String, String>();
												maps.put("mdNm", Receipts.getJSONObject(i).getString("mdNm"));
												maps.put("saleYmd", Receipts.getJSONObject(i).getString("saleYmd"));
												maps.put("salestoreCd", Receipts.getJSONObject(i).getString("salestoreCd"));
												maps.put("storeFg", Receipts.getJSONObject(i).getString("storeFg"));
												maps.put("posNo", Receipts.getJSONObject(i).getString("posNo"));
												maps.put("trNo", Receipts.getJSONObject(i).getString("trNo"));

												// The rate is stored under "acceptedRate" here,
												// while every other receipt row in this class uses
												// "rate". Readers of ReceiptData need to know which
												// response type filled it.
												maps.put("acceptedRate", Receipts.getJSONObject(i).getString("rate"));
												maps.put("acceptedAmt", Receipts.getJSONObject(i).getString("acceptedAmt"));
												maps.put("netAmt", Receipts.getJSONObject(i).getString("netAmt"));

												ReceiptData.add(maps);
											}
										}
									} else {
										JSONObject Receipts = new JSONObject(ReceiptList.getString("receipt"));
										maps = new HashMap<String, String>();
										maps.put("mdNm", Receipts.getString("mdNm"));
										maps.put("saleYmd", Receipts.getString("saleYmd"));
										maps.put("salestoreCd", Receipts.getString("salestoreCd"));
										maps.put("storeFg", Receipts.getString("storeFg"));
										maps.put("posNo", Receipts.getString("posNo"));
										maps.put("trNo", Receipts.getString("trNo"));

										maps.put("acceptedRate", Receipts.getString("rate"));
										maps.put("acceptedAmt", Receipts.getString("acceptedAmt"));
										maps.put("netAmt", Receipts.getString("netAmt"));

										ReceiptData.add(maps);
									}
								} else {
									// An empty receiptList sets ReceiptData to null, not to an
									// empty list, so readers must check for null after a type 3
									// call.
									ReceiptData = null;
								}
							}
						}

						// PreSectionData rows here carry only startAmt, unlike type 0.
						if (!result.getString("preSectionList").equals("")) {
							JSONObject PreSectionList = new JSONObject(result.getString("preSectionList"));
							PreSectionData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(PreSectionList.getString("preSection"))) {
								JSONArray PreSection = new JSONArray(PreSectionList.getString("preSection"));
								int PreSectionCount = PreSection.length();
								if (PreSectionCount > 0) {
									for (int i=0; i<PreSectionCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("startAmt", PreSection.getJSONObject(i).getString("startAmt"));

										PreSectionData.add(maps);
									}
								}
							} else {
								JSONObject PreSection = new JSONObject(PreSectionList.getString("preSection"));
								maps = new HashMap<String, String>();

								maps.put("startAmt", PreSection.getString("startAmt"));

								PreSectionData.add(maps);
							}
						}

						// If receiveGiftList is "", ReceiveGiftData becomes an empty list rather
						// than keeping old rows. After a successful type 3 call it is never null.
						if (!result.getString("receiveGiftList").equals("")) {
							JSONObject ReceiveGiftList = new JSONObject(result.getString("receiveGiftList"));
							ReceiveGiftData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(ReceiveGiftList.getString("receiveGift"))) {
								JSONArray ReceiveGift = new JSONArray(ReceiveGiftList.getString("receiveGift"));
								int ReceiveGiftCount = ReceiveGift.length();
								if (ReceiveGiftCount > 0) {
									for (int i=0; i<ReceiveGiftCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("startAmt", ReceiveGift.getJSONObject(i).getString("startAmt"));
										maps.put("gifttypeCd", ReceiveGift.getJSONObject(i).getString("gifttypeCd"));
										maps.put("giftNo", ReceiveGift.getJSONObject(i).getString("giftNo"));
										maps.put("giftNm", ReceiveGift.getJSONObject(i).getString("giftNm"));
										maps.put("payAmt", ReceiveGift.getJSONObject(i).getString("payAmt"));
										maps.put("payYn", ReceiveGift.getJSONObject(i).getString("payYn"));
										maps.put("receiveYn", ReceiveGift.getJSONObject(i).getString("receiveYn"));
										maps.put("multiYn", ReceiveGift.getJSONObject(i).getString("multiYn"));

										ReceiveGiftData.add(maps);
									}
								}
							} else {
								JSONObject ReceiveGift = new JSONObject(ReceiveGiftList.getString("receiveGift"));
								maps = new HashMap<String, String>();

								maps.put("startAmt", ReceiveGift.getString("startAmt"));
								maps.put("gifttypeCd", ReceiveGift.getString("gifttypeCd"));
								maps.put("giftNo", ReceiveGift.getString("giftNo"));
								maps.put("giftNm", ReceiveGift.getString("giftNm"));
								maps.put("payAmt", ReceiveGift.getString("payAmt"));
								maps.put("payYn", ReceiveGift.getString("payYn"));
								maps.put("receiveYn", ReceiveGift.getString("receiveYn"));
								maps.put("multiYn", ReceiveGift.getString("multiYn"));

								ReceiveGiftData.add(maps);
							}
						} else {
							ReceiveGiftData = new ArrayList<HashMap<String, String>>();
						}

						// Same rule as received gifts: "" gives an empty list, never null and
						// never the earlier rows.
						if (!result.getString("nextReceiveGiftList").equals("")) {
							JSONObject NextReceiveGiftList = new JSONObject(result.getString("nextReceiveGiftList"));
							NextReceiveGiftData = new ArrayList<HashMap<String, String>>();

							if (EventFunction.isJsonArray(NextReceiveGiftList.getString("nextReceiveGift"))) {
								JSONArray NextReceiveGift = new JSONArray(NextReceiveGiftList.getString("nextReceiveGift"));
								int NextReceiveGiftCount = NextReceiveGift.length();
								if (NextReceiveGiftCount > 0) {
									for (int i=0; i<NextReceiveGiftCount; i++) {
										maps = new HashMap<String, String>();

										maps.put("startAmt", NextReceiveGift.getJSONObject(i).getString("startAmt"));
										maps.put("gifttypeCd", NextReceiveGift.getJSONObject(i).getString("gifttypeCd"));
										maps.put("giftNo", NextReceiveGift.getJSONObject(i).getString("giftNo"));
										maps.put("giftNm", NextReceiveGift.getJSONObject(i).getString("giftNm"));
										maps.put("payAmt", NextReceiveGift.getJSONObject(i).getString("payAmt"));
										maps.put("payYn", NextReceiveGift.getJSONObject(i).getString("payYn"));
										maps.put("receiveYn", NextReceiveGift.getJSONObject(i).getString("receiveYn"));
										maps.put("multiYn", NextReceiveGift.getJSONObject(i).getString("multiYn"));

										NextReceiveGiftData.add(maps);
									}
								}
							} else {
								JSONObject NextReceiveGift = new JSONObject(NextReceiveGiftList.getString("nextReceiveGift"));
								maps = new HashMap<String, String>();

								maps.put("startAmt", NextReceiveGift.getString("startAmt"));
								maps.put("gifttypeCd", NextReceiveGift.getString("gifttypeCd"));
								maps.put("giftNo", NextReceiveGift.getString("giftNo"));
								maps.put("giftNm", NextReceiveGift.getString("giftNm"));
								maps.put("payAmt", NextReceiveGift.getString("payAmt"));
								maps.put("payYn", NextReceiveGift.getString("payYn"));
								maps.put("receiveYn", NextReceiveGift.getString("receiveYn"));
								maps.put("multiYn", NextReceiveGift.getString("multiYn"));

								NextReceiveGiftData.add(maps);
							}
						} else {
							NextReceiveGiftData = new ArrayList<HashMap<String, String>>();
						}

						// Allocated first and then set to null below when joinEnReceiptList is "".
						// After type 3 it is either a list or null, never the earlier rows.
						JoinReceiptData = new ArrayList<HashMap<String, String>>();

						if (!result.getString("joinEnReceiptList").equals("")) {
							JSONObject JoinEnReceiptList = new JSONObject(result.getString("joinEnReceiptList"));
							if (EventFunction.isJsonArray(JoinEnReceiptList.getString("joinEnReceipt"))) {
								JSONArray JoinEnReceipt = new JSONArray(JoinEnReceiptList.getString("joinEnReceipt"));
								int JoinEnReceiptCount = JoinEnReceipt.length();
								if (JoinEnReceiptCount > 0) {
									for (int i=0; i<JoinEnReceiptCount; i++) {
										maps = new HashMap<String, String>();
										maps.put("mdNm", JoinEnReceipt.getJSONObject(i).getString("mdNm"));
										maps.put("saleYmd", JoinEnReceipt.getJSONObject(i).getString("saleYmd"));
										maps.put("salestoreCd", JoinEnReceipt.getJSONObject(i).getString("salestoreCd"));
										maps.put("storeNm", JoinEnReceipt.getJSONObject(i).getString("storeNm"));
										maps.put("storeCd", JoinEnReceipt.getJSONObject(i).getString("storeCd"));
										maps.put("storeFg", JoinEnReceipt.getJSONObject(i).getString("storeFg"));

										maps.put("posNo", JoinEnReceipt.getJSONObject(i).getString("posNo"));
										maps.put("trNo", JoinEnReceipt.getJSONObject(i).getString("trNo"));
										maps.put("rate", JoinEnReceipt.getJSONObject(i).getString("rate"));
										maps.put("acceptedAmt", JoinEnReceipt.getJSONObject(i).getString("acceptedAmt"));
										maps.put("netAmt", JoinEnReceipt.getJSONObject(i).getString("netAmt"));
										maps.put("prNm", JoinEnReceipt.getJSONObject(i).getString("prNm"));

										JoinReceiptData.add(maps);
									}
								}
							} else {
								JSONObject JoinEnReceipt = new JSONObject(JoinEnReceiptList.getString("joinEnReceipt"));
								maps = new HashMap<String, String>();
								maps.put("mdNm", JoinEnReceipt.getString("mdNm"));
								maps.put("saleYmd", JoinEnReceipt.getString("saleYmd"));
								maps.put("salestoreCd", JoinEnReceipt.getString("salestoreCd"));
								maps.put("storeNm", JoinEnReceipt.getString("storeNm"));
								maps.put("storeCd", JoinEnReceipt.getString("storeCd"));
								maps.put("storeFg", JoinEnReceipt.getString("storeFg"));

								maps.put("posNo", JoinEnReceipt.getString("posNo"));
								maps.put("trNo", JoinEnReceipt.getString("trNo"));
								maps.put("rate", JoinEnReceipt.getString("rate"));
								maps.put("acceptedAmt", JoinEnReceipt.getString("acceptedAmt"));
								maps.put("netAmt", JoinEnReceipt.getString("netAmt"));
								maps.put("prNm", JoinEnReceipt.getString("prNm"));

								JoinReceiptData.add(maps);
							}
						} else {
							JoinReceiptData = null;
						}

						ResultSet = true;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				break;
			}
			case 4 : {
				try {
					// One-based event number shared by each join event and both of its receipt
					// lists, the same way type 0 uses it.
					int count = 0;

					// The list and entry keys here start with a capital letter (JoinEventList,
					// JoinEvent), unlike every other list key. If the value is "", TdtJoin and all
					// three lists keep their earlier values and the call still returns true.
					if (!result.getString("JoinEventList").equals("")) {
						// The whole response text is logged before parsing.
						Logger.infoLogWriter("result.toString() >>>>>> " + result.toString());
						JSONObject JoinEventList = new JSONObject(result.getString("JoinEventList"));

						// One EventTodayJoinData per response. setCommonData runs once per event,
						// and the map from getEventTodayData is added right after each call.
						TdtJoin = new EventTodayJoinData();
						JoinEventData = new ArrayList<HashMap<String, String>>();
						ReceiptData = new ArrayList<HashMap<String, String>>();
						// Type 4 keeps two receipt lists per event. ReceiptData comes from
						// joinReceiptList, with payYmd and no flag. JoinReceiptData comes from
						// joinEnReceiptList, with flag "Y" and store names. Both carry the event's
						// count.
						JoinReceiptData = new ArrayList<HashMap<String, String>>();

						if (EventFunction.isJsonArray(JoinEventList.getString("JoinEvent"))) {
							JSONArray JoinEvent = new JSONArray(JoinEventList.getString("JoinEvent"));
							int JoinEventCount = JoinEvent.length();
							if (JoinEventCount > 0) {
								for (int i=0; i<JoinEventCount; i++) {
									count++;

									// The argument order must match setCommonData's parameter
									// order; every value is passed as a string, and the count
									// comes first.
									TdtJoin.setCommonData(EventFunction.getString(count),
											JoinEvent.getJSONObject(i).getString("storeCd"),
											JoinEvent.getJSONObject(i).getString("storeNm"),
											JoinEvent.getJSONObject(i).getString("regStoreCd"),
											JoinEvent.getJSONObject(i).getString("ym"),
											JoinEvent.getJSONObject(i).getString("prNo"),
											JoinEvent.getJSONObject(i).getString("prNm"),
											JoinEvent.getJSONObject(i).getString("startYmd"),
											JoinEvent.getJSONObject(i).getString("endYmd"),
											JoinEvent.getJSONObject(i).getString("preGift"),
											JoinEvent.getJSONObject(i).getString("preCust"),
											JoinEvent.getJSONObject(i).getString("excMd"),
											JoinEvent.getJSONObject(i).getString("giftNo"),
											JoinEvent.getJSONObject(i).getString("payAmt"),
											JoinEvent.getJSONObject(i).getString("nextPayAmt"),
											JoinEvent.getJSONObject(i).getString("addAmtYn"),
											JoinEvent.getJSONObject(i).getString("paySeq"),
											JoinEvent.getJSONObject(i).getString("retType"));

									JoinEventData.add(TdtJoin.getEventTodayData());

									// An event with joinReceiptList "" adds no ReceiptData rows
									// but still keeps its event row.
									if (!JoinEvent.getJSONObject(i).getString("joinReceiptList").equals("")) {
										JSONObject JoinReceiptList = new JSONObject(JoinEvent.getJSONObject(i).getString("joinReceiptList"));

										if (EventFunction.isJsonArray(JoinReceiptList.getString("joinReceipt"))) {
											JSONArray JoinReceipt = new JSONArray(JoinReceiptList.getString("joinReceipt"));
											int JoinReceiptCount = JoinReceipt.length();
											if (JoinReceiptCount > 0) {
												for (int k=0; k<JoinReceiptCount; k++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													maps.put("mdNm", JoinReceipt.getJSONObject(k).getString("mdNm"));
													maps.put("salestoreCd", JoinReceipt.getJSONObject(k).getString("salestoreCd"));
													maps.put("storeFg", JoinReceipt.getJSONObject(k).getString("storeFg"));
													maps.put("storeCd", JoinReceipt.getJSONObject(k).getString("storeCd"));
													maps.put("saleYmd", JoinReceipt.getJSONObject(k).getString("saleYmd"));
													maps.put("posNo", JoinReceipt.getJSONObject(k).getString("posNo"));
													maps.put("trNo", JoinReceipt.getJSONObject(k).getString("trNo"));
													maps.put("rate", JoinReceipt.getJSONObject(k).getString("rate"));
													maps.put("acceptedAmt", JoinReceipt.getJSONObject(k).getString("acceptedAmt"));
													maps.put("netAmt", JoinReceipt.getJSONObject(k).getString("netAmt"));
													maps.put("payYmd", JoinReceipt.getJSONObject(k).getString("payYmd"));

													ReceiptData.add(maps);
												}
											}
										} else {
											JSONObject JoinReceipt = new JSONObject(JoinReceiptList.getString("joinReceipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("mdNm", JoinReceipt.getString("mdNm"));
											maps.put("salestoreCd", JoinReceipt.getString("salestoreCd"));
											maps.put("storeFg", JoinReceipt.getString("storeFg"));
											maps.put("storeCd", JoinReceipt.getString("storeCd"));
											maps.put("saleYmd", JoinReceipt.getString("saleYmd"));
											maps.put("posNo", JoinReceipt.getString("posNo"));
											maps.put("trNo", JoinReceipt.getString("trNo"));
											maps.put("rate", JoinReceipt.getString("rate"));
											maps.put("acceptedAmt", JoinReceipt.getString("acceptedAmt"));
											maps.put("netAmt", JoinReceipt.getString("netAmt"));
											maps.put("payYmd", JoinReceipt.getString("payYmd"));

											ReceiptData.add(maps);
										}
									}

									// Checked separately from joinReceiptList, so an event can
									// have rows in either list, both lists or neither.
									if (!JoinEvent.getJSONObject(i).getString("joinEnReceiptList").equals("")) {
										JSONObject JoinEnReceiptList = new JSONObject(JoinEvent.getJSONObject(i).getString("joinEnReceiptList"));

										if (EventFunction.isJsonArray(JoinEnReceiptList.getString("joinEnReceipt"))) {
											JSONArray JoinEnReceipt = new JSONArray(JoinEnReceiptList.getString("joinEnReceipt"));
											int JoinEnReceiptCount = JoinEnReceipt.length();
											if (JoinEnReceiptCount > 0) {
												for (int j=0; j<JoinEnReceiptCount; j++) {
													maps = new HashMap<String, String>();
													maps.put("count", EventFunction.getString(count));
													maps.put("flag", "Y");
													maps.put("storeCd", JoinEnReceipt.getJSONObject(j).getString("storeCd"));
													maps.put("storeNm", JoinEnReceipt.getJSONObject(j).getString("storeNm"));
													maps.put("prNm", JoinEnReceipt.getJSONObject(j).getString("prNm"));
													maps.put("mdNm", JoinEnReceipt.getJSONObject(j).getString("mdNm"));
													maps.put("salestoreCd", JoinEnReceipt.getJSONObject(j).getString("salestoreCd"));
													maps.put("storeFg", JoinEnReceipt.getJSONObject(j).getString("storeFg"));
													maps.put("saleYmd", JoinEnReceipt.getJSONObject(j).getString("saleYmd"));
													maps.put("posNo", JoinEnReceipt.getJSONObject(j).getString("posNo"));
													maps.put("trNo", JoinEnReceipt.getJSONObject(j).getString("trNo"));
													maps.put("rate", JoinEnReceipt.getJSONObject(j).getString("rate"));
													maps.put("acceptedAmt", JoinEnReceipt.getJSONObject(j).getString("acceptedAmt"));
													maps.put("netAmt", JoinEnReceipt.getJSONObject(j).getString("netAmt"));

													JoinReceiptData.add(maps);
												}
											}
										} else {
											JSONObject JoinEnReceipt = new JSONObject(JoinEnReceiptList.getString("joinEnReceipt"));
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");
											maps.put("storeCd", JoinEnReceipt.getString("storeCd"));
											maps.put("storeNm", JoinEnReceipt.getString("storeNm"));
											maps.put("prNm", JoinEnReceipt.getString("prNm"));
											maps.put("mdNm", JoinEnReceipt.getString("mdNm"));
											maps.put("salestoreCd", JoinEnReceipt.getString("salestoreCd"));
											maps.put("storeFg", JoinEnReceipt.getString("storeFg"));
											maps.put("saleYmd", JoinEnReceipt.getString("saleYmd"));
											maps.put("posNo", JoinEnReceipt.getString("posNo"));
											maps.put("trNo", JoinEnReceipt.getString("trNo"));
											maps.put("rate", JoinEnReceipt.getString("rate"));
											maps.put("acceptedAmt", JoinEnReceipt.getString("acceptedAmt"));
											maps.put("netAmt", JoinEnReceipt.getString("netAmt"));

											JoinReceiptData.add(maps);
										}
									}
								}
							}

						} else {
							// Single join event object: count becomes 1, and the receipt handling
							// below matches the array path.
							JSONObject JoinEvent = new JSONObject(JoinEventList.getString("JoinEvent"));
							count++;

							TdtJoin.setCommonData(EventFunction.getString(count),
									JoinEvent.getString("storeCd"),
									JoinEvent.getString("storeNm"),
									JoinEvent.getString("regStoreCd"),
									JoinEvent.getString("ym"),
									JoinEvent.getString("prNo"),
									JoinEvent.getString("prNm"),
									JoinEvent.getString("startYmd"),
									JoinEvent.getString("endYmd"),
									JoinEvent.getString("preGift"),
									JoinEvent.getString("preCust"),
									JoinEvent.getString("excMd"),
									JoinEvent.getString("giftNo"),
									JoinEvent.getString("payAmt"),
									JoinEvent.getString("nextPayAmt"),
									JoinEvent.getString("addAmtYn"),
									JoinEvent.getString("paySeq"),
									JoinEvent.getString("retType"));

							JoinEventData.add(TdtJoin.getEventTodayData());

							if (!JoinEvent.getString("joinReceiptList").equals("")) {
								JSONObject JoinReceiptList = new JSONObject(JoinEvent.getString("joinReceiptList"));

								if (EventFunction.isJsonArray(JoinReceiptList.getString("joinReceipt"))) {
									JSONArray JoinReceipt = new JSONArray(JoinReceiptList.getString("joinReceipt"));
									int JoinReceiptCount = JoinReceipt.length();
									if (JoinReceiptCount > 0) {
										for (int k=0; k<JoinReceiptCount; k++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("mdNm", JoinReceipt.getJSONObject(k).getString("mdNm"));
											maps.put("salestoreCd", JoinReceipt.getJSONObject(k).getString("salestoreCd"));
											maps.put("storeFg", JoinReceipt.getJSONObject(k).getString("storeFg"));
											maps.put("storeCd", JoinReceipt.getJSONObject(k).getString("storeCd"));
											maps.put("saleYmd", JoinReceipt.getJSONObject(k).getString("saleYmd"));
											maps.put("posNo", JoinReceipt.getJSONObject(k).getString("posNo"));
											maps.put("trNo", JoinReceipt.getJSONObject(k).getString("trNo"));
											maps.put("rate", JoinReceipt.getJSONObject(k).getString("rate"));
											maps.put("acceptedAmt", JoinReceipt.getJSONObject(k).getString("acceptedAmt"));
											maps.put("netAmt", JoinReceipt.getJSONObject(k).getString("netAmt"));
											maps.put("payYmd", JoinReceipt.getJSONObject(k).getString("payYmd"));

											ReceiptData.add(maps);
										}
									}
								} else {
									JSONObject JoinReceipt = new JSONObject(JoinReceiptList.getString("joinReceipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("mdNm", JoinReceipt.getString("mdNm"));
									maps.put("salestoreCd", JoinReceipt.getString("salestoreCd"));
									maps.put("storeFg", JoinReceipt.getString("storeFg"));
									maps.put("storeCd", JoinReceipt.getString("storeCd"));
									maps.put("saleYmd", JoinReceipt.getString("saleYmd"));
									maps.put("posNo", JoinReceipt.getString("posNo"));
									maps.put("trNo", JoinReceipt.getString("trNo"));
									maps.put("rate", JoinReceipt.getString("rate"));
									maps.put("acceptedAmt", JoinReceipt.getString("acceptedAmt"));
									maps.put("netAmt", JoinReceipt.getString("netAmt"));
									maps.put("payYmd", JoinReceipt.getString("payYmd"));

									ReceiptData.add(maps);
								}
							}

							if (!JoinEvent.getString("joinEnReceiptList").equals("")) {
								JSONObject JoinEnReceiptList = new JSONObject(JoinEvent.getString("joinEnReceiptList"));

								if (EventFunction.isJsonArray(JoinEnReceiptList.getString("joinEnReceipt"))) {
									JSONArray JoinEnReceipt = new JSONArray(JoinEnReceiptList.getString("joinEnReceipt"));
									int JoinEnReceiptCount = JoinEnReceipt.length();
									if (JoinEnReceiptCount > 0) {
										for (int j=0; j<JoinEnReceiptCount; j++) {
											maps = new HashMap<String, String>();
											maps.put("count", EventFunction.getString(count));
											maps.put("flag", "Y");
											maps.put("storeCd", JoinEnReceipt.getJSONObject(j).getString("storeCd"));
											maps.put("storeNm", JoinEnReceipt.getJSONObject(j).getString("storeNm"));
											maps.put("prNm", JoinEnReceipt.getJSONObject(j).getString("prNm"));
											maps.put("mdNm", JoinEnReceipt.getJSONObject(j).getString("mdNm"));
											maps.put("salestoreCd", JoinEnReceipt.getJSONObject(j).getString("salestoreCd"));
											maps.put("storeFg", JoinEnReceipt.getJSONObject(j).getString("storeFg"));
											maps.put("saleYmd", JoinEnReceipt.getJSONObject(j).getString("saleYmd"));
											maps.put("posNo", JoinEnReceipt.getJSONObject(j).getString("posNo"));
											maps.put("trNo", JoinEnReceipt.getJSONObject(j).getString("trNo"));
											maps.put("rate", JoinEnReceipt.getJSONObject(j).getString("rate"));
											maps.put("acceptedAmt", JoinEnReceipt.getJSONObject(j).getString("acceptedAmt"));
											maps.put("netAmt", JoinEnReceipt.getJSONObject(j).getString("netAmt"));

											JoinReceiptData.add(maps);
										}
									}
								} else {
									JSONObject JoinEnReceipt = new JSONObject(JoinEnReceiptList.getString("joinEnReceipt"));
									maps = new HashMap<String, String>();
									maps.put("count", EventFunction.getString(count));
									maps.put("flag", "Y");
									maps.put("storeCd", JoinEnReceipt.getString("storeCd"));
									maps.put("storeNm", JoinEnReceipt.getString("storeNm"));
									maps.put("prNm", JoinEnReceipt.getString("prNm"));
									maps.put("mdNm", JoinEnReceipt.getString("mdNm"));
									maps.put("salestoreCd", JoinEnReceipt.getString("salestoreCd"));
									maps.put("storeFg", JoinEnReceipt.getString("storeFg"));
									maps.put("saleYmd", JoinEnReceipt.getString("saleYmd"));
									maps.put("posNo", JoinEnReceipt.getString("posNo"));
									maps.put("trNo", JoinEnReceipt.getString("trNo"));
									maps.put("rate", JoinEnReceipt.getString("rate"));
									maps.put("acceptedAmt", JoinEnReceipt.getString("acceptedAmt"));
									maps.put("netAmt", JoinEnReceipt.getString("netAmt"));

									JoinReceiptData.add(maps);
								}
							}
						}
					}

					ResultSet = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
			// Any idx not listed above leaves every field untouched and returns false.
			default :
				break;
		}
		// True only for a branch that finished parsing, or for a gift branch whose Parser call
		// returned true.
		return ResultSet;
	}

}
