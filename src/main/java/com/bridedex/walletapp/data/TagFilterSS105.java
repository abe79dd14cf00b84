/*
 * Describes the addAmtDetail.xml exchange with the same layout. Constants give the code, five
 * request keys and the response element names. getDataResources returns those names and sets the
 * four tag fields that the getters read. The list holds two totals at the top level followed by
 * two receipt groups, while the sample response contains only resultCode and resultMsg.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS105 extends ITagArraySS{
		
	public static final String COMMAND = "addAmtDetail.xml";
	public static final String COMMENT = "추가합산 상세";
	public static final int    TR_CODE = 205;
	public static final int METHOD = 0;
	
		/**
		 * Five request keys; the trailing comma after prNo is legal Java and adds no sixth
		 * element.
		 */
		public final static String [] PARAM = {
			"storeCd", 
			"apiKey", 
			"regStoreCd",
			"ym",
			"prNo",
														};
	
		public  static final String JOIN_RECEIPT_LIST=  "joinReceiptList";
		public  static final String JOIN_RECEIPT= "joinReceipt";	
		public  static final String JOIN_RECEIPT_ATTRIBUTE= "no";
		public  static final String SALE_YMD= "saleYmd";
		public  static final String SALE_STORE_CD= "salestoreCd";	
		public  static final String POS_NO= "posNo";	
		public  static final String TR_NO= "trNo";
		public  static final String ACCEPTED_RATE= "acceptedRate";	
		public  static final String ACCEPTED_AMT= "acceptedAmt";
		public  static final String MD_NM= "mdNm";	
		public  static final String NET_AMT= "netAmt";	
	
		public  static final String JOIN_EN_RECEIPT_LIST=  "joinEnReceiptList";
		public  static final String JOIN_EN_RECEIPT= "joinEnReceipt";	
		public  static final String JOIN_EN_RECEIPT_ATTRIBUTE= "no";
		public  static final String PAY_YMD= "payYmd";
		
		public  static final String TOT_NET_AMT= "totNetAmt";
		public  static final String TOT_ACCEPTED_AMT= "totAcceptedAmt";   
	public static final boolean SAVE_SESSION = false;
	
	
		private String mStartCountTag = null;
		private String mArrayCountTag = null;
		private String mHaveAttributeTagName = null;
		private String mHaveAttributeName = null;
	
		@Override
		public ArrayList<String> getDataResources() {
			// The order is the result fields, then totNetAmt and totAcceptedAmt, then the
			// joinReceiptList header, item and attribute. The joinEnReceiptList header, item and
			// attribute follow, and the nine receipt field names come last, listed once, for 19
			// entries with no appearing twice.
			ArrayList<String>  array = new ArrayList<String>();
			array.add("resultCode");
			array.add("resultMsg");
			
			array.add(TOT_NET_AMT);
			array.add(TOT_ACCEPTED_AMT);
			
		 	array.add(JOIN_RECEIPT_LIST); 
			array.add(JOIN_RECEIPT);
			array.add(JOIN_RECEIPT_ATTRIBUTE);
			
			
		 	array.add(JOIN_EN_RECEIPT_LIST); 
			array.add(JOIN_EN_RECEIPT);
			array.add(JOIN_EN_RECEIPT_ATTRIBUTE);			
			array.add(SALE_YMD);  
			array.add(SALE_STORE_CD);  
			array.add(POS_NO);  
			array.add(TR_NO);  
			array.add(PAY_YMD);  
			array.add(ACCEPTED_RATE);  
			array.add(ACCEPTED_AMT);  
			array.add(MD_NM);  
			array.add(NET_AMT);
			
			
			
			// The joinEnReceiptList group set next overwrites these four fields, so afterwards the
			// getters return joinEnReceiptList, joinEnReceipt, joinEnReceipt and no.
			setStartCountTag(JOIN_RECEIPT_LIST);
			setArrayCountTag(JOIN_RECEIPT);
			setHaveAttributeTag(JOIN_RECEIPT);
			setHaveAttributeName(JOIN_RECEIPT_ATTRIBUTE);
			
			setStartCountTag(JOIN_EN_RECEIPT_LIST);
			setArrayCountTag(JOIN_EN_RECEIPT);
			setHaveAttributeTag(JOIN_EN_RECEIPT);
			setHaveAttributeName(JOIN_EN_RECEIPT_ATTRIBUTE);
			
			return array;
		}
		@Override
		public String getRootResource() {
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
			// The sample has no totals or receipt lists, so reading it yields only resultCode and
			// resultMsg.
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>0000</resultCode><resultMsg>OK</resultMsg></result>";
		}
}
