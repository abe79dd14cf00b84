/*
 * Builds the request parameter maps for a family of event calls: each static builder takes
 * caller-supplied strings and returns a new HashMap keyed by the parameter names the server
 * expects. Most builders only copy their arguments into the map, while a few also fix osType to
 * "1" or "2". The JSON helpers getEventData, IsMakeEventJoinArryJSON and IsMakeAddSumJSON
 * serialize lists of row maps into one string, which is stored under eventData by APP_IF_091/093,
 * APP_IF_082 and APP_IF_087 respectively. No state is shared between calls, so the methods can be
 * called in any order.
 */
package com.bridedex.walletapp.ThankEvent.Network;

import com.bridedex.walletapp.ThankEvent.Utile.EventLog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and each call allocates a new map or JSON tree, so a caller may change a
 * returned map without affecting later calls.
 */
public class EventHttpParameter {

	static public HashMap<String, String> APP_IF_080(String apiKey) {
		HashMap<String, String> maps = new HashMap<String, String>();

		// A null argument is still stored as a key with a null value, since HashMap accepts null
		// values; the same holds in every builder below.
		maps.put("apiKey", apiKey);

		return maps;
	}

	static public HashMap<String, String> APP_IF_081(String storeCd,String evtType, String apiKey) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("evtType", evtType);
		maps.put("apiKey", apiKey);

		return maps;
	}

	/**
	 * Takes the same six arguments and fills the same six keys as APP_IF_088 and APP_IF_085; only
	 * the builder name differs.
	 */
	static public HashMap<String, String> APP_IF_083(String storeCd,
			String apiKey, String regStoreCd, String ym, String prNo,
			String paySeq) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("regStoreCd", regStoreCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("paySeq", paySeq);

		return maps;
	}

	static public HashMap<String, String> APP_IF_088(String storeCd,
			String apiKey, String regStoreCd, String ym, String prNo,
			String paySeq) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("regStoreCd", regStoreCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("paySeq", paySeq);

		return maps;
	}

	/**
	 * Same key set as APP_IF_090; it differs from APP_IF_083 only in sending joinEventYn where
	 * that one sends paySeq.
	 */
	static public HashMap<String, String> APP_IF_089(String storeCd,
			String apiKey, String regStoreCd, String ym, String prNo,
			String joinEventYn) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("regStoreCd", regStoreCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("joinEventYn", joinEventYn);

		return maps;
	}

	static public HashMap<String, String> APP_IF_090(String storeCd,
			String apiKey, String regStoreCd, String ym, String prNo,
			String joinEventYn) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("regStoreCd", regStoreCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("joinEventYn", joinEventYn);

		return maps;
	}

	// 참여중인 응모 이벤트 조회
	static public HashMap<String, String> APP_IF_084(String storeCd, String apiKey) {
		// Same shape as APP_IF_095: only storeCd and apiKey are sent.
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);

		return maps;
	}

	// 예치금 사용 가능 목록 조회
	static public HashMap<String, String> APP_IF_095(String storeCd, String apiKey) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);

		return maps;
	}

	// 즉시발행 적립금 사용 상세
	static public HashMap<String, String> APP_IF_085(String storeCd,
														String apiKey, String regStoreCd, String ym, String prNo,
														String paySeq) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("regStoreCd", regStoreCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("paySeq", paySeq);

		return maps;
	}

	// 즉시발행 이벤트 응모
	static public HashMap<String, String> APP_IF_082(String storeCd, String apiKey,
														String voucherNo, String eventData) {
		HashMap<String, String> maps = new HashMap<String, String>();
		// osType is fixed to "1" here and in APP_IF_086 and APP_IF_087, and to "2" at the start of
		// APP_IF_091 and APP_IF_093; callers of these first three cannot change it.
		maps.put("osType", "1");
		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("voucherNo", voucherNo);
		// eventData is stored as given; IsMakeEventJoinArryJSON calls this builder with its
		// serialized eventList string.
		maps.put("eventData", eventData);

		return maps;
	}

	// 즉시발행 이벤트 참여취소
	static public HashMap<String, String> APP_IF_086(String storeCd,
														String apiKey, String voucherNo, String voucherPinNo,String giftNo,
														String regStoreCd, String ym, String prNo, String paySeq,
														String payAmt) {
		HashMap<String, String> maps = new HashMap<String, String>();

		// giftNo and payAmt go out as plain strings here, whereas APP_IF_091 and APP_IF_093 turn
		// them into a giftList through getEventData.
		maps.put("osType", "1");
		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("voucherNo", voucherNo);
		maps.put("voucherPinNo", voucherPinNo);
		maps.put("giftNo", giftNo);
		maps.put("regStoreCd", regStoreCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("paySeq", paySeq);
		maps.put("payAmt", payAmt);

		return maps;
	}

	// 상품권 추가 정보
	static public HashMap<String, String> APP_IF_092(String storeCd,String apiKey,String wayCd,String roundNo,String eventData) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("storeCd", storeCd);
		maps.put("apiKey", apiKey);
		maps.put("roundNo", roundNo);
		maps.put("wayCd", wayCd);
		maps.put("eventData", eventData);

		return maps;
	}

	// 상품권 추가 정보 미수령
	static public HashMap<String, String> APP_IF_094(String apiKey, String wayCd, String storeCd,
														String regStoreCd, String ym, String prNo, String inSeq, String roundNo,
														String eventData) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("apiKey", apiKey);
		// Sends inSeq where the related builders send paySeq, and passes eventData through
		// unchanged.
		maps.put("wayCd", wayCd);
		maps.put("storeCd", storeCd);
		maps.put("regStoreCd", regStoreCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("inSeq", inSeq);
		maps.put("roundNo", roundNo);
		maps.put("eventData", eventData);

		return maps;
	}

	// 쉼표로 구분된 상품권 번호와 금액을 giftList JSON 으로 만들기.
	static public String getEventData(String giftNo, String payAmt){

		// Both inputs are split on commas and paired by index. For example, giftNo "G1,G2" with
		// payAmt "1000,2000" yields a giftList holding {giftNo G1, payAmt 1000} and {giftNo G2,
		// payAmt 2000}. The entry count follows the gift count, so payAmt needs at least as many
		// parts.
		String[] gifts;
		// String.split on a string without a comma already returns that whole string as a single
		// element, so both branches give the same array.
		if(giftNo.contains(",")){
			gifts = giftNo.split(",");
		}else {
			gifts = new String[] {giftNo};
		}

		String[] pays;
		if(payAmt.contains(",")){
			pays = payAmt.split(",");
		}else {
			pays = new String[] {payAmt};
		}

		JSONArray giftList = new JSONArray();
		JSONObject temp = null;
		for (int i = 0; i < gifts.length; i++ ){
			// A JSONException drops only the current entry, and the loop goes on with the next
			// pair.
			try {
				temp = new JSONObject();
				temp.put("giftNo", gifts[i]);
				temp.put("payAmt", pays[i]);
				giftList.put(temp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		JSONObject giftListObj = new JSONObject();
		try {
			giftListObj.put("giftList", giftList);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The result always has a single giftList key, even when no entry was added.
		return giftListObj.toString();
	}

	static public HashMap<String, String> APP_IF_091(String apiKey, String storeCd,
														String ym, String prNo, String wayCd,
														String joinType, String roundNo, String reserveAmt,
														String giftNo, String startAmt, String regStoreCd,
														String voucherNo, String payAmt) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("apiKey", apiKey);
		maps.put("osType", "2");
		maps.put("storeCd", storeCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("wayCd", wayCd);
		maps.put("joinType", joinType);
		maps.put("roundNo", roundNo);
		maps.put("reserveAmt", reserveAmt);
		// payAmt is not sent as its own key here; it appears only inside eventData.
		maps.put("eventData", getEventData(giftNo, payAmt));
		maps.put("startAmt", startAmt);
		maps.put("regStoreCd", regStoreCd);
		maps.put("voucherNo", voucherNo);

		return maps;
	}

	// 마일리지 연속 응모 취소
	static public HashMap<String, String> APP_IF_093(String apiKey, String storeCd,
														String ym, String prNo, String wayCd,
														String joinType, String roundNo, String reserveAmt,
														String giftNo, String voucherNo,
														String voucherPinNo, String regStoreCd, String osType,
														String startAmt, String payAmt) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("osType", "2");
		maps.put("apiKey", apiKey);
		maps.put("storeCd", storeCd);
		maps.put("ym", ym);
		maps.put("prNo", prNo);
		maps.put("wayCd", wayCd);
		maps.put("joinType", joinType);
		maps.put("roundNo", roundNo);
		maps.put("reserveAmt", reserveAmt);
		maps.put("eventData", getEventData(giftNo, payAmt));
		maps.put("voucherNo", voucherNo);
		maps.put("voucherPinNo", voucherPinNo);
		maps.put("regStoreCd", regStoreCd);
		// This later put replaces the "2" stored at the top, so the osType argument is what ends
		// up in the map.
		maps.put("osType", osType);
		maps.put("startAmt", startAmt);
		// Unlike APP_IF_091, payAmt is sent both on its own and inside eventData.
		maps.put("payAmt", payAmt);

		return maps;
	}

	// 즉시발행 이벤트 적립금 추가 적립
	static public HashMap<String, String> APP_IF_087(String apiKey, String storeCd,
														String ym, String prNo, String regStoreCd,
														String orgStoreCd, String paySeq, String payAmt,
														String voucherNo, String eventData) {
		HashMap<String, String> maps = null;
		maps = new HashMap<String, String>();
			maps.put("osType", "1");
			maps.put("apiKey", apiKey);
			maps.put("storeCd", storeCd);
			maps.put("ym", ym);
			maps.put("prNo", prNo);
			maps.put("regStoreCd", regStoreCd);
			maps.put("orgStoreCd", orgStoreCd);
			maps.put("paySeq", paySeq);
			maps.put("payAmt", payAmt);
			maps.put("voucherNo", voucherNo);
			// IsMakeAddSumJSON supplies eventData here as a receiptList JSON string.
			maps.put("eventData", eventData);

		return maps;
	}

	// 기프티콘 수신 여부 확인
	static public HashMap<String, String> APP_IF_099(String apiKey,String storeCd, String eventData) {
		HashMap<String, String> maps = new HashMap<String, String>();

		maps.put("apiKey", apiKey);
		maps.put("storeCd", storeCd);
		maps.put("eventData", eventData);

		return maps;
	}

	// 즉시 응모 시 JSON 파라미터 값 만들기.
	static public HashMap<String, String> IsMakeEventJoinArryJSON(String storeCd,
																	 String apiKey, String voucherNo,
																	 ArrayList<HashMap<String, String>> events,
																	 ArrayList<HashMap<String, String>> receiptData) {

		// Stays null unless the whole build succeeds, so any caught exception makes the method
		// return null.
		HashMap<String, String> result = null;
		try {
			JSONObject group = new JSONObject();
			JSONArray myArray = new JSONArray();

			// Receipts are attached to an event by matching count values. Each event row must
			// carry a count, because equals on a missing count throws, and the generic catch turns
			// that into a null result.
			for (int j = 0; j < events.size(); j++) {
				JSONObject tmpChild = new JSONObject();
				// org.json's put removes a key whose value is null, so fields missing from a row
				// map are simply absent from its JSON object.
				tmpChild.put("ym", events.get(j).get("ym"));
				tmpChild.put("prNo", events.get(j).get("prNo"));
				tmpChild.put("regStoreCd", events.get(j).get("regStoreCd"));
				tmpChild.put("payAmt", events.get(j).get("payAmt"));

				JSONArray myChildArray = new JSONArray();
				for (int i = 0; i < receiptData.size(); i++) {
					if (events.get(j).get("count").equals(receiptData.get(i).get("count"))) {
						// A receipt with no flag is always included, and one with a flag only when
						// it is "Y". Receipts with count "1" flagged "Y" and "N", plus one with
						// count "2" and no flag, give each event one receipt.
						if (receiptData.get(i).get("flag") != null){
							if (receiptData.get(i).get("flag").equals("Y")) {
								JSONObject rChild = new JSONObject();
								rChild.put("storeFg", receiptData.get(i).get("storeFg"));
								rChild.put("saleYmd", receiptData.get(i).get("saleYmd"));
								rChild.put("salestoreCd", receiptData.get(i).get("salestoreCd"));
								rChild.put("posNo", receiptData.get(i).get("posNo"));
								rChild.put("trNo", receiptData.get(i).get("trNo"));
								myChildArray.put(rChild);
							}
						}else {
							JSONObject rChild = new JSONObject();
							rChild.put("storeFg", receiptData.get(i).get("storeFg"));
							rChild.put("saleYmd", receiptData.get(i).get("saleYmd"));
							rChild.put("salestoreCd", receiptData.get(i).get("salestoreCd"));
							rChild.put("posNo", receiptData.get(i).get("posNo"));
							rChild.put("trNo", receiptData.get(i).get("trNo"));
							myChildArray.put(rChild);
						}
					}
				}
				// Events with no matching receipt are left out, so eventList can be empty.
				if (myChildArray.length() > 0) {
					tmpChild.put("receiptList", myChildArray);
					myArray.put(tmpChild);
				}
			}
			group.put("eventList", myArray);

			// The serialized {"eventList": [...]} string becomes the eventData of an APP_IF_082
			// map.
			result = APP_IF_082(storeCd, apiKey, voucherNo, group.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// 추가 적립 시 JSON 파라미터 값 만들기.
	static public HashMap<String, String> IsMakeAddSumJSON(String apiKey,String storeCd, String ym, String prNo,
															String regStoreCd, String orgStoreCd, String paySeq,
															String payAmt, String voucherNo, ArrayList<HashMap<String, String>> receiptData) {

		HashMap<String, String> result = null;
		try {
			JSONObject group = new JSONObject();
			JSONArray myArray = new JSONArray();

			for (int j = 0; j < receiptData.size(); j++) {
				// Here flag is required: only rows flagged "Y" are sent, and a row without flag
				// throws, which ends in a null result.
				if(receiptData.get(j).get("flag").equals("Y")) {
					JSONObject tmpChild = new JSONObject();
					tmpChild.put("storeFg", receiptData.get(j).get("storeFg"));
					tmpChild.put("saleYmd", receiptData.get(j).get("saleYmd"));
					tmpChild.put("salestoreCd", receiptData.get(j).get("salestoreCd"));
					tmpChild.put("posNo", receiptData.get(j).get("posNo"));
					tmpChild.put("trNo", receiptData.get(j).get("trNo"));
					myArray.put(tmpChild);
				}
			}
			group.put("receiptList", myArray);
			// The receipts form one flat receiptList, not grouped per event as in
			// IsMakeEventJoinArryJSON.
			result = APP_IF_087(apiKey, storeCd, ym,prNo,regStoreCd,orgStoreCd,paySeq,payAmt,voucherNo,group.toString());
			// apiKey is masked so the token does not end up in the log
			HashMap<String, String> logParams = new HashMap<String, String>(result);
			// The masking is done on a copy, so the returned map keeps the real apiKey for the
			// request.
			logParams.put("apiKey", "****");
			EventLog.d("xxxThankEventxxx", "-- Server 파라미터(Map) : "+logParams);

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}


	// 기프티콘 수신 시 JSON 파라미터 값 만들기.
	static public String IsMakeGiftReceive(ArrayList<HashMap<String, String>> giftConData) {

		// Returns null if building fails; an empty list gives a giftconList with no entries.
		String result = null;
		try {
			JSONObject group = new JSONObject();
			JSONArray myArray = new JSONArray();

			// Only etcRegDate, etcSeqNo and etcRegTime are copied from each row; other keys are
			// ignored.
			for (int j = 0; j < giftConData.size(); j++) {
				JSONObject tmpChild = new JSONObject();
				tmpChild.put("etcRegDate", giftConData.get(j).get("etcRegDate"));
				tmpChild.put("etcSeqNo", giftConData.get(j).get("etcSeqNo"));
				tmpChild.put("etcRegTime", giftConData.get(j).get("etcRegTime"));
				myArray.put(tmpChild);
			}
			group.put("giftconList", myArray);
			// Unlike the other JSON helpers, this one returns the string itself rather than a
			// parameter map.
			result = group.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
