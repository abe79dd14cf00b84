/*
 * Declares, for ITagArraySS, one request and response exchange. Static constants give the command,
 * a numeric code, the request keys and the element names of the response XML. getDataResources
 * returns the ordered list of element names and also stores list, item and attribute tags in four
 * instance fields, which the getters then report. Those getters therefore return null until
 * getDataResources or a setter has run. getDummyData supplies a fixed sample response laid out
 * with the same element names.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS104 extends ITagArraySS{
		
	/**
	 * Unlike the chk/eventGift commands in TagFilterSS106 and TagFilterSS107, this command ends in
	 * .xml and METHOD is 0; TR_CODE 204 matches the numeric suffix of the class name.
	 */
	public static final String COMMAND = "getJoinEventList.xml";
	public static final String COMMENT = "참여행사 목록조회";
	public static final int    TR_CODE = 204;
	public static final int METHOD = 0;
	
	/**
	 * Two request keys, storeCd then apiKey; only the key names live here, not their values.
	 */
	public final static String [] PARAM = {
			"storeCd",
			"apiKey"
														};
	
		/**
		 * These receipt field names are declared ahead of the event fields, but getDataResources
		 * adds them after the event group.
		 */
		public  static final String SALE_YMD= "saleYmd";
		public  static final String POS_NO= "posNo";	
		public  static final String TR_NO= "trNo";
		public  static final String ACCEPTED_AMT= "acceptedAmt";
		public  static final String MD_NM= "mdNm";	
		public  static final String NET_AMT= "netAmt";	
	
		/**
		 * The list element is capitalised as JoinEventList and JoinEvent, while the receipt
		 * elements below are camel case as joinReceiptList; each string is kept exactly as
		 * written.
		 */
		public  static final String JOIN_EVENT_LIST=  "JoinEventList";
		public  static final String JOIN_EVENT= "JoinEvent";	
		/**
		 * JOIN_EVENT_ATTRIBUTE and JOIN_RECEIPT_ATTRIBUTE both hold no, so the returned list
		 * carries that name twice; ArrayList keeps duplicates.
		 */
		public  static final String JOIN_EVENT_ATTRIBUTE= "no";
		public  static final String YM= "ym";
		public  static final String PR_NO= "prNo";	
		public  static final String PR_NM= "prNm";	
		public  static final String REG_STORE_CD= "regStoreCd";
		public  static final String START_YMD= "startYmd";	
		public  static final String END_YMD= "endYmd";	
		public  static final String ADD_AMT_YN= "addAmtYn";
		public  static final String PAY_AMT= "payAmt";	
		public  static final String NEXT_PAY_AMT= "nextPayAmt";	
	
		public  static final String JOIN_RECEIPT_LIST=  "joinReceiptList";
		public  static final String JOIN_RECEIPT= "joinReceipt";	
		public  static final String JOIN_RECEIPT_ATTRIBUTE= "no";
		public  static final String PAY_YMD= "payYmd";
		public  static final String SALE_STORE_CD= "salestoreCd";	
		public  static final String ACCEPTED_RATE= "acceptedRate";	
	
	public static final boolean SAVE_SESSION = false;
	
	
		/**
		 * Backing state for the four tag getters; each is null from construction until
		 * getDataResources or a setter assigns it.
		 */
		private String mStartCountTag = null;
		private String mArrayCountTag = null;
		private String mHaveAttributeTagName = null;
		private String mHaveAttributeName = null;
	
		@Override
		public ArrayList<String> getDataResources() {
			// A new list is built on every call, so changing a returned list does not affect later
			// calls. The order is resultCode and resultMsg, then twelve event names, then twelve
			// receipt names, which makes 26 entries.
			ArrayList<String>  array = new ArrayList<String>();
			array.add("resultCode");
			array.add("resultMsg");
			
		 	array.add(JOIN_EVENT_LIST); 
			array.add(JOIN_EVENT);
			array.add(JOIN_EVENT_ATTRIBUTE);
			array.add(YM);  
			array.add(PR_NO);  
			array.add(PR_NM);  
			array.add(REG_STORE_CD);  
			array.add(START_YMD);  
			array.add(END_YMD);  
			array.add(ADD_AMT_YN);  
			array.add(PAY_AMT);  
			array.add(NEXT_PAY_AMT);
			
		 	array.add(JOIN_RECEIPT_LIST); 
			array.add(JOIN_RECEIPT);
			array.add(JOIN_RECEIPT_ATTRIBUTE);
			array.add(SALE_YMD);  
			array.add(SALE_STORE_CD);  
			array.add(POS_NO);  
			array.add(TR_NO);  
			array.add(PAY_YMD);  
			array.add(ACCEPTED_RATE);  
			array.add(ACCEPTED_AMT);  
			array.add(MD_NM);  
			array.add(NET_AMT);
			
			
			// Both groups of four setter calls write the same four fields, so the receipt group
			// that follows replaces these values. Once the method returns, the getters report
			// joinReceiptList, joinReceipt, joinReceipt and no.
			setStartCountTag(JOIN_EVENT_LIST);
			setArrayCountTag(JOIN_EVENT);
			setHaveAttributeTag(JOIN_EVENT);
			setHaveAttributeName(JOIN_EVENT_ATTRIBUTE);
			
			setStartCountTag(JOIN_RECEIPT_LIST);
			setArrayCountTag(JOIN_RECEIPT);
			setHaveAttributeTag(JOIN_RECEIPT);
			setHaveAttributeName(JOIN_RECEIPT_ATTRIBUTE);
			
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
			// A fixed sample with resultCode, resultMsg and two JoinEvent entries, each holding a
			// joinReceiptList of two joinReceipt items. The first event also carries a
			// joinEnReceiptList whose element names are not in this class's getDataResources list.
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>0000</resultCode><resultMsg>OK</resultMsg><JoinEventList><JoinEvent no=1><ym>201208((행사)년월)</ym><prNo>000001((행사)순번)</prNo><prNm>1.신관 고단가 초대회((행사)명)</prNm><regStoreCd>01((행사)등록점포)</regStoreCd><startYmd>20120801((행사)시작일)</startYmd><endYmd>20131231((행사)종료일)</endYmd><addAmtYn>N</addAmtYn><payAmt>100000</payAmt><joinReceiptList><joinReceipt no=1><saleYmd>20131101</saleYmd><salestoreCd>01</salestoreCd><posNo>00001</posNo><trNo>10000</trNo><acceptedRate>50%</acceptedRate><acceptedAmt>5000</acceptedAmt><mdNm>010101</mdNm><netAmt>10000</netAmt></joinReceipt><joinReceipt no=2><saleYmd>20131101</saleYmd><salestoreCd>02</salestoreCd><posNo>00002</posNo><trNo>20000</trNo><acceptedRate>50%</acceptedRate><acceptedAmt>10000</acceptedAmt><mdNm>010101</mdNm><netAmt>20000</netAmt></joinReceipt></joinReceiptList><joinEnReceiptList><joinEnReceipt no=2><saleYmd>131107</saleYmd><salestoreCd>0001</salestoreCd><posNo>1111</posNo><trNo>11130001</trNo><acceptedRate>50%</acceptedRate><acceptedAmt>20000</acceptedAmt><mdNm>단일 행사 즉시 참여 가능 영수증 : 1</mdNm><netAmt>40000</netAmt></joinEnReceipt><joinEnReceipt no=2><saleYmd>131107</saleYmd><salestoreCd>0001</salestoreCd><posNo>1112</posNo><trNo>11130001</trNo><acceptedRate>50%</acceptedRate><acceptedAmt>25000</acceptedAmt><mdNm>단일 행사 즉시 참여 가능 영수증 : 2</mdNm><netAmt>50000</netAmt></joinEnReceipt><joinEnReceipt no=3><saleYmd>131107</saleYmd><salestoreCd>0001</salestoreCd><posNo>1113</posNo>+ <trNo>11130001</trNo><acceptedRate>50%</acceptedRate><acceptedAmt>30000</acceptedAmt><mdNm>단일 행사 즉시 참여 가능 영수증 : 3</mdNm><netAmt>60000</netAmt></joinEnReceipt></joinEnReceiptList></JoinEvent><JoinEvent no=2><ym>201208((행사)년월)</ym><prNo>000002((행사)순번)</prNo><prNm>2.신관 고단가 초대회((행사)명)</prNm><regStoreCd>01((행사)등록점포)</regStoreCd><startYmd>20120801((행사)시작일)</startYmd><endYmd>20131231((행사)종료일)</endYmd><addAmtYn>Y</addAmtYn><payAmt>200000</payAmt><joinReceiptList><joinReceipt no=1><saleYmd>20131101</saleYmd><salestoreCd>01</salestoreCd><posNo>00001</posNo><trNo>10000</trNo><acceptedRate>50%</acceptedRate><acceptedAmt>5000</acceptedAmt><mdNm>010101</mdNm><netAmt>10000</netAmt></joinReceipt><joinReceipt no=2><saleYmd>20131101</saleYmd><salestoreCd>02</salestoreCd><posNo>00002</posNo><trNo>20000</trNo><acceptedRate>50%</acceptedRate><acceptedAmt>10000</acceptedAmt><mdNm>010101</mdNm><netAmt>20000</netAmt></joinReceipt></joinReceiptList></JoinEvent></JoinEventList></result>";
		}
}
