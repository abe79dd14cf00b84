/*
 * Declares the tag filter for the round-based mileage detail request. Constants fix its
 * transaction code, the "getRoundMileDetail.xml" command, the request parameter names and the XML
 * tag names of the reply. getDataResources returns the ordered tag list and, as a side effect,
 * fills the four count and attribute fields that the paired getters return. The setters run in
 * three groups of four, and each group replaces the one before it, so after the call the fields
 * hold joinReceiptList, joinReceipt and "no". Until getDataResources runs or a caller uses the
 * setters, every getter returns null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS109 extends ITagArraySS {

	//SS 마일리지 (마일리지내역조회)-회차
	public static final int TR_CODE		= 209; //209
	public static final String COMMAND	= "getRoundMileDetail.xml";
	public static final String[] PARAM	= { "storeCd", "apiKey", "regStroeCd","ym", "prNo", "joinEventYn" };
	public static final boolean SAVE_SESSION = false;
	
	public static final String COMMENT	= "마일리지(회차) 상세조회";
	public static final int METHOD		= 0;
	
	public static final String MILE_ROUND_EVENTLIST 	= "mileRouEventList";
	public static final String MILE_ROUND_EVENT     	= "mileRouEvent";
	public static final String MILE_ROUND_EVENT_ATTRIBUTE = "no";
	public static final String INSEQ        	= "inSeq";
	public static final String START_AMT       	= "startAmt";   
	public static final String RESERVE_YMD 		= "reserveYmd";
	public static final String MD_NM      		= "mdNm";
	/**
	 * MD_NMS holds the same tag text as MD_NM, so the list built below contains "mdNm" twice.
	 */
	public static final String MD_NMS      		= "mdNm";
	public static final String RECEIVE_TYPE 	= "reciveType";
	public static final String RECEIPT_LIST 	= "receiptList";
	public static final String RECEIPT			= "receipt";
	public static final String RECEIPT_ATTRIBUTE = "no";
	public static final String JOIN_RECEIPTLIST = "joinReceiptList";
	public static final String JOIN_RECEIPT		= "joinReceipt";
	public static final String JOIN_RECEIPT_ATTRIBUTE    = "no";
	public static final String SALE_YMD     	= "saleYmd";
	public static final String STORE_CD     	= "storeCd";
	public static final String POS_NO       	= "posNo";
	public static final String RATE       		= "rate";
	public static final String NET_AMT       	= "netAmt";
	public static final String TR_NO       		= "trNo";
	public static final String ACCEPTED_AMT     = "acceptedAmt";
	
	
	/**
	 * These four fields hold what the count and attribute setters store; they start null and only
	 * those setters write them.
	 */
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {
		// The list starts with the two result tags, then walks each nested block: list tag, item
		// tag, the item's "no" attribute name, then the item's own fields.
		ArrayList<String> array = new ArrayList<String>();
		
		array.add("resultCode");
		array.add("resultMsg");
		array.add(MILE_ROUND_EVENTLIST);
		array.add(MILE_ROUND_EVENT);  //attribute : no
		array.add(MILE_ROUND_EVENT_ATTRIBUTE);//attribute
		array.add(INSEQ);
		array.add(START_AMT);
		array.add(RESERVE_YMD);
		array.add(MD_NM);
		array.add(RECEIVE_TYPE);
		array.add(RECEIPT_LIST);
		array.add(RECEIPT);		//attribute : no
		array.add(RECEIPT_ATTRIBUTE);//attribute	
		array.add(JOIN_RECEIPTLIST);
		array.add(JOIN_RECEIPT);		//attribute : no
		array.add(JOIN_RECEIPT_ATTRIBUTE);//attribute	
		array.add(SALE_YMD);
		array.add(STORE_CD);
		array.add(POS_NO);
		array.add(TR_NO);
		array.add(RATE);
		array.add(ACCEPTED_AMT);
		array.add(MD_NMS); 	 //mdNm	
		array.add(NET_AMT);
		
		// All three groups write the same four fields, so the event group is overwritten by the
		// receipt group and that by the join-receipt group; only the last group is left when the
		// method returns.
		setStartCountTag(MILE_ROUND_EVENTLIST);
		setArrayCountTag(MILE_ROUND_EVENT);
		setHaveAttributeTag(MILE_ROUND_EVENT);
		setHaveAttributeName(MILE_ROUND_EVENT_ATTRIBUTE);
		
		setStartCountTag(RECEIPT_LIST);	
		setArrayCountTag(RECEIPT);
		setHaveAttributeTag(RECEIPT);
		setHaveAttributeName(RECEIPT_ATTRIBUTE);
		
		setStartCountTag(JOIN_RECEIPTLIST);	
		setArrayCountTag(JOIN_RECEIPT);
		setHaveAttributeTag(JOIN_RECEIPT);
		setHaveAttributeName(JOIN_RECEIPT_ATTRIBUTE);
		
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
		// The sample reply carries only resultCode 0000 and resultMsg OK, with none of the event
		// or receipt tags listed above.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		           "<result>" +
		           "<resultCode>0000</resultCode>" +
		           "<resultMsg>OK</resultMsg>" +
		       "</result>";
	}
}
