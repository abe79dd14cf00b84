/*
 * Describes the optimumEventDetail.xml exchange. The response has four top-level best totals, an
 * eventList of event items with their own totals, and a receiptList of receipt items.
 * getDataResources returns these 32 names in that order and sets the four tag fields, first to the
 * event group and then to the receipt group, which is what the getters report afterwards.
 * getDummyData returns only the result fields.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS108 extends ITagArraySS{
	
		public static final String COMMAND = "optimumEventDetail.xml";
		public static final String COMMENT = "최적행사 상세";
		public static final int    TR_CODE = 208;
		public static final int    METHOD = 0;
		
		public static final boolean SAVE_SESSION = false;
		/**
		 * The same five keys as TagFilterSS105; the trailing comma adds no element.
		 */
		public final static String [] PARAM = {
				"storeCd", 
				"apiKey", 
				"regStoreCd",
				"ym",
				"prNo",
				};
		
		/**
		 * The top-level totals carry the best prefix, so their names stay distinct from the
		 * per-event totAcceptedAmt, totNetAmt and totPayAmt declared below.
		 */
		public  static final String OPTIMUMEVENT_CNT= "optimumEventCnt";
		public  static final String BEST_TOT_ACCEPTED_AMT= "bestTotAcceptedAmt";   
		public  static final String BEST_TOT_NET_AMT= "bestTotNetAmt";      
		public  static final String BEST_TOT_PAY_AMT= "bestTotPayAmt";      
		
		public  static final String EVENTLIST= "eventList";
		public  static final String EVENT= "event";	
		/**
		 * EVENT_ATTRIBUTE and RECEIPT_ATTRIBUTE are both no, so that name appears twice in the
		 * returned list.
		 */
		public  static final String EVENT_ATTRIBUTE= "no";
		public  static final String REG_STORE_CD= "regStoreCd";
		public  static final String YM= "ym";
		public  static final String PR_NO= "prNo";	
		public  static final String PR_NM= "prNm";	
		public  static final String START_YMD= "startYmd";	
		public  static final String END_YMD= "endYmd";	
		public  static final String PRE_GIFT= "preGift";	
		public  static final String PRE_CUST= "preCust";	
		public  static final String EXC_MD= "excMd";	
		public  static final String TOT_ACCEPTED_AMT= "totAcceptedAmt";     
		public  static final String TOT_NET_AMT= "totNetAmt";	    
		public  static final String TOT_PAY_AMT= "totPayAmt";	    
		
		public  static final String RECEIPT_LIST= "receiptList";
		public  static final String RECEIPT= "receipt";	
		public  static final String RECEIPT_ATTRIBUTE= "no";
		public  static final String SALE_YMD= "saleYmd";
		/**
		 * STORE_CD holds storeCd, the same string as the first PARAM key. RATE holds rate, where
		 * TagFilterSS105 uses acceptedRate for the receipt rate.
		 */
		public  static final String STORE_CD= "storeCd";	
		public  static final String POS_NO= "posNo";	
		public  static final String TR_NO= "trNo";
		public  static final String RATE= "rate";	
		public  static final String ACCEPTED_AMT= "acceptedAmt";
		public  static final String MD_NM= "mdNm";	
		public  static final String NET_AMT= "netAmt";	
		
		/**
		 * Each field is null until getDataResources or a setter runs on this instance.
		 */
		private String mStartCountTag = null;
		private String mArrayCountTag = null;
		private String mHaveAttributeTagName = null;
		private String mHaveAttributeName = null;

		@Override
		public ArrayList<String> getDataResources() {
			// The count is 2 result names, 4 best totals, 15 event names and 11 receipt names, 32
			// in all, and a new list is made on each call.
			ArrayList<String>  array = new ArrayList<String>();
			array.add("resultCode");
			array.add("resultMsg");
			
			
			array.add(OPTIMUMEVENT_CNT);
			array.add(BEST_TOT_ACCEPTED_AMT);
			array.add(BEST_TOT_NET_AMT);
			array.add(BEST_TOT_PAY_AMT);
			
		 	array.add(EVENTLIST); 
			array.add(EVENT);
			array.add(EVENT_ATTRIBUTE);
			array.add(REG_STORE_CD);  
			array.add(YM);  
			array.add(PR_NO);  
			array.add(PR_NM);  
			array.add(START_YMD);  
			array.add(END_YMD);  
			array.add(PRE_GIFT);  
			array.add(PRE_CUST);  
			array.add(EXC_MD);  
			array.add(TOT_ACCEPTED_AMT);
			array.add(TOT_NET_AMT);
			array.add(TOT_PAY_AMT);
			
		 	array.add(RECEIPT_LIST); 
			array.add(RECEIPT);
			array.add(RECEIPT_ATTRIBUTE);
			array.add(SALE_YMD);  
			array.add(STORE_CD);  
			array.add(POS_NO);  
			array.add(TR_NO);  
			array.add(RATE);  
			array.add(ACCEPTED_AMT);  
			array.add(MD_NM);  
			array.add(NET_AMT);
			
			
			// The receipt group set next replaces these four values, so after the call the getters
			// return receiptList, receipt, receipt and no.
			setStartCountTag(EVENTLIST);
			setArrayCountTag(EVENT);
			setHaveAttributeTag(EVENT);
			setHaveAttributeName(EVENT_ATTRIBUTE);
			
			setStartCountTag(RECEIPT_LIST);
			setArrayCountTag(RECEIPT);
			setHaveAttributeTag(RECEIPT);
			setHaveAttributeName(RECEIPT_ATTRIBUTE);
			
			return array;
		}
		@Override
		public String getRootResource() {
			// No root element name is given; null is returned on every call.
			return null;
		}
		@Override
		public void setStartCountTag(String TagName) {
			mStartCountTag = TagName;
		}
		@Override
		public String getStartcountTag() {
			return mStartCountTag;
		}
		@Override
		public void setArrayCountTag(String TagName) {
			mArrayCountTag = TagName;
		}
		@Override
		public String getArrayCountTag() {
			return mArrayCountTag;
		}
		@Override
		public void setHaveAttributeTag(String TagName) {
			mHaveAttributeTagName = TagName;
		}
		@Override
		public String getHaveAttributeTag() {
			return mHaveAttributeTagName;
		}
		@Override
		public void setHaveAttributeName(String TagName) {
			mHaveAttributeName = TagName;
		}
		@Override
		public String getHaveAttributeName() {
			return mHaveAttributeName;
		}
		@Override
		public String getDummyData() {
			// The sample has no totals or lists, so only resultCode and resultMsg are present.
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>0000</resultCode><resultMsg>OK</resultMsg></result>";
		}
}
