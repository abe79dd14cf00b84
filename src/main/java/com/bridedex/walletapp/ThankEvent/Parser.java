/*
 * Converts server JSON for gift issuing and gift cancellation into lists of string maps that the
 * caller supplies. Each list node can arrive either as a JSON array or as a single object, and
 * EventFunction.isJsonArray chooses which of the two branches reads it. Both methods append to the
 * caller's lists rather than replacing them. They report failure only through the returned
 * boolean, and entries added before a failure stay in the lists.
 */
package com.bridedex.walletapp.ThankEvent;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.ThankEvent.Component.EventFunction;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class Parser {
	
 	/**
 	 * Appends gift-card rows to GiftConnData and event-gift rows to EventGiftData. It returns
 	 * false if any key read by getString is missing, because org.json throws JSONException for a
 	 * missing key, which is caught here. The maps argument is only reassigned locally, so the
 	 * caller's map is never filled.
 	 */
 	public static boolean mrdGift(JSONObject result, ArrayList<HashMap<String, String>> GiftConnData, ArrayList<HashMap<String, String>> EventGiftData
			, ArrayList<HashMap<String, String>> BarNoData, HashMap<String, String> maps)
	{
		boolean isSuccess = true;
    	
 		try {
 			JSONObject GiftConList = null;
 			JSONArray GiftConn = null;
 			
 			JSONObject EventGiftList = null;
 			JSONArray EventGift = null;
 			
 			int EventGiftCount = 0;
 			int GiftConnCount = 0;
 			
			// An empty giftconList string means there are no gift cards, and the block is skipped.
			// The key itself must still exist, or the method fails.
			if(!result.getString("giftconList").equals("")) {
                       GiftConList = new JSONObject(result.getString("giftconList"));
                       
	                 if(EventFunction.isJsonArray(GiftConList.getString("giftconn"))) {
	                	 GiftConn = new JSONArray (GiftConList.getString("giftconn"));
	                	 
	                     GiftConnCount = GiftConn.length();
	                     
	                     if (GiftConnCount > 0) {
	                    	 for (int i = 0; i<GiftConnCount; i++) {
	                                maps = new HashMap<String, String>();
	                                
	                                // EventCount is the zero-based array index. For example, two
	                                // gift cards get "0" and "1".
	                                maps.put("EventCount", String.valueOf(i));
	                                maps.put("giftCardNo", GiftConn.getJSONObject(i).getString("giftCardNo"));
	                                maps.put("tradeAmt", GiftConn.getJSONObject(i).getString("tradeAmt"));
	                                maps.put("etcRegDate", GiftConn.getJSONObject(i).getString("etcRegDate"));
	                                maps.put("etcSeqNo", GiftConn.getJSONObject(i).getString("etcSeqNo"));
	                                maps.put("etcRegTime", GiftConn.getJSONObject(i).getString("etcRegTime"));
	                                maps.put("no", GiftConn.getJSONObject(i).getString("no"));
	                                
	                                GiftConnData.add(maps);
	                    	 }
	                     }
	                 } else {
   	                 	 JSONObject GiftConnItem = new JSONObject(GiftConList.getString("giftconn"));
   	                 	 
   	                 	 maps = new HashMap<String, String>();
                         
                         // A single object gets EventCount "1" rather than "0", so callers cannot
                         // treat this value as an index.
                         maps.put("EventCount", "1");
                         maps.put("giftCardNo", GiftConnItem.getString("giftCardNo"));
                         maps.put("tradeAmt", GiftConnItem.getString("tradeAmt"));
                         maps.put("etcRegDate", GiftConnItem.getString("etcRegDate"));
                         maps.put("etcSeqNo", GiftConnItem.getString("etcSeqNo"));
                         maps.put("etcRegTime", GiftConnItem.getString("etcRegTime"));
                         maps.put("no", GiftConnItem.getString("no"));
                         
                         GiftConnData.add(maps);
	                 }
	                    
			}
			
			// Parsed the same way as giftconList. Any failure in the gift-card block skips this
			// one, because both share one try.
			if(!result.getString("eventGiftList").equals("")){
				EventGiftList = new JSONObject(result.getString("eventGiftList"));
				
		          if(EventFunction.isJsonArray(EventGiftList.getString("eventGift"))) {
		        	  EventGift = new JSONArray(EventGiftList.getString("eventGift"));
		             
		        	  EventGiftCount = EventGift.length();
		                
		                if (EventGiftCount > 0) {
		                   for (int i = 0; i<EventGiftCount; i++) {
		                          maps = new HashMap<String, String>();
		                          
		                          // As with gift cards, array entries count from "0", while the
		                          // single-object branch below uses "1".
		                          maps.put("EventCount", String.valueOf(i));
		                          maps.put("multiYn", EventGift.getJSONObject(i).getString("multiYn"));
		                          maps.put("gifttypeCd", EventGift.getJSONObject(i).getString("gifttypeCd"));
		                          maps.put("giftNm", EventGift.getJSONObject(i).getString("giftNm"));
		                          maps.put("payAmt", EventGift.getJSONObject(i).getString("payAmt"));
		                          maps.put("no", EventGift.getJSONObject(i).getString("no"));
		                          
		                          EventGiftData.add(maps);
		                   }
		             }
		        } else {
		        	  JSONObject EventGiftItem = new JSONObject(EventGiftList.getString("eventGift"));
		        	  
		        	  maps = new HashMap<String, String>();
                      
                      maps.put("EventCount", "1");
                      maps.put("multiYn", EventGiftItem.getString("multiYn"));
                      maps.put("gifttypeCd", EventGiftItem.getString("gifttypeCd"));
                      maps.put("giftNm", EventGiftItem.getString("giftNm"));
                      maps.put("payAmt", EventGiftItem.getString("payAmt"));
                      maps.put("no", EventGiftItem.getString("no"));
                      
                      EventGiftData.add(maps);
		         }
			}
			
			// barNoList 는 존재 여부만 확인하고 파싱하지 않음
			result.getString("barNoList").equals("");
			// These logs run only when every parse above succeeded.
			Logger.infoLogWriter("Parser GiftConnData.toString() >>>>>> "+ GiftConnData.toString());
			Logger.infoLogWriter("Parser EventGiftData.toString() >>>>>> "+ EventGiftData.toString());
			
 		} catch (Exception e) {
 			isSuccess = false;
 			e.printStackTrace();
 		}
		return isSuccess;
 	}
	
/**
 * Appends voucher rows to VoucherData and event-gift rows to EventGiftData for a cancellation
 * reply. Unlike mrdGift, the rows carry no EventCount or "no" key. The maps argument is again only
 * a local variable.
 */
public static boolean mrdGiftCancle(JSONObject result, ArrayList<HashMap<String, String>> VoucherData, ArrayList<HashMap<String, String>> EventGiftData
			, ArrayList<HashMap<String, String>> BarNoData, HashMap<String, String> maps)
	{
		boolean isSuccess = true;
    	
    		JSONObject voucher	= null;
    		JSONObject EventGift = null;
    		JSONArray voucherArry = null;
    		JSONArray EventGiftArry = null;
 			
			int voucherArryCount = 0;
			int EventGiftArryCount = 0;
			
			try {
				
				// payAmt, startTime and endTime are read only for logging, yet a reply missing any
				// of them makes the method return false before any list is touched.
				Logger.infoLogWriter("사은품 증정 증정액 >>>>>> "+result.getString("payAmt"));
				Logger.infoLogWriter("사은품 증정 영업시작시간 >>>>>> "+result.getString("startTime"));
				Logger.infoLogWriter("사은품 증정 영업종료시간 >>>>>> "+result.getString("endTime"));
				
		 			// An empty voucherList string skips vouchers. Otherwise the voucher node is
		 			// either an array of vouchers or one voucher object.
		 			if(!result.getString("voucherList").equals("")){
		 				voucher	= new JSONObject(result.getString("voucherList"));
		 				
		 				if(EventFunction.isJsonArray(voucher.getString("voucher"))) {
		 					voucherArry	= new JSONArray(voucher.getString("voucher"));
		 					voucherArryCount = voucherArry.length();
		 				if (voucherArryCount > 0) {
		                       for (int i = 0; i<voucherArryCount; i++) {
		                    	   maps = new HashMap<String, String>();
		                              
		                              
		                              maps.put("voucherNo", voucherArry.getJSONObject(i).getString("voucherNo")); 
		                              maps.put("voucherPinNo", voucherArry.getJSONObject(i).getString("voucherPinNo"));
		                              maps.put("instKind", voucherArry.getJSONObject(i).getString("instKind"));
		                              maps.put("createdDate", voucherArry.getJSONObject(i).getString("createdDate"));
		                              maps.put("balance", voucherArry.getJSONObject(i).getString("balance"));
		                              
		                              VoucherData.add(maps);
		                       }
		                  		}
		 				} else {
		 					// The variable is reused to hold the single inner voucher object in
		 					// place of the list wrapper.
		 					voucher = new JSONObject(voucher.getString("voucher"));
		 					
		 					maps = new HashMap<String, String>();
                            maps.put("voucherNo", voucher.getString("voucherNo")); 
                            maps.put("voucherPinNo", voucher.getString("voucherPinNo"));
                            maps.put("instKind", voucher.getString("instKind"));
                            maps.put("createdDate", voucher.getString("createdDate"));
                            maps.put("balance", voucher.getString("balance"));
                        
                            VoucherData.add(maps);
		             }
		 		}
		 			
				// The event-gift block runs only if the voucher block did not throw. Otherwise the
				// method returns false, with any vouchers already added left in place.
				if(!result.getString("eventGiftList").equals("")){
		 			EventGift	= new JSONObject(result.getString("eventGiftList"));
		 			
	 				if(EventFunction.isJsonArray(EventGift.getString("eventGift"))) {
	 					EventGiftArry	= new JSONArray(EventGift.getString("eventGift"));
	 					EventGiftArryCount = EventGiftArry.length();
	 					
	 					if (EventGiftArryCount > 0) {
	 						for (int i = 0; i<EventGiftArryCount; i++) {
	 							maps = new HashMap<String, String>();
	                              
	                              // Only four fields are copied here, with no "no" key, unlike the
	                              // event-gift rows built by mrdGift.
	                              maps.put("multiYn", EventGiftArry.getJSONObject(i).getString("multiYn"));
	                              maps.put("gifttypeCd", EventGiftArry.getJSONObject(i).getString("gifttypeCd"));
	                              maps.put("giftNm", EventGiftArry.getJSONObject(i).getString("giftNm"));
	                              maps.put("payAmt", EventGiftArry.getJSONObject(i).getString("payAmt"));
	                              
	                              EventGiftData.add(maps);
	                        }
	                  	}
	 				} else {
	 					// The wrapper variable is replaced by the single gift object before its
	 					// fields are read.
	 					EventGift	= new JSONObject(EventGift.getString("eventGift"));
	 					
	 					maps = new HashMap<String, String>();
                        
                        maps.put("multiYn", EventGift.getString("multiYn"));
	                    maps.put("gifttypeCd", EventGift.getString("gifttypeCd"));
	                    maps.put("giftNm", EventGift.getString("giftNm"));
	                    maps.put("payAmt", EventGift.getString("payAmt"));
                        
	                    EventGiftData.add(maps);
	                }
		 		}
			}catch (Exception e) {
				isSuccess = false;
				e.printStackTrace();
			}
		
			return isSuccess;
	}

}
