/*
 * Declares the tag filter for the amount-based mileage detail request, with its transaction code,
 * "getAmtMileDetail.xml" command, parameter names and reply tag names held as constants.
 * getDataResources returns only resultCode and resultMsg and calls none of the setters, so the
 * count and attribute fields stay null unless a caller sets them. Each getter returns what its
 * setter last stored, and getDummyData returns a fixed success reply.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS110 extends ITagArraySS {

	//SS 마일리지 (마일리지내역조회)-금액
	public static final int TR_CODE				= 210; //210
	public static final String COMMAND			= "getAmtMileDetail.xml";
	public static final String[] PARAM		    = { "storeCd", "apiKey", "regStroeCd",
		                                            "ym", "prNo", "joinEventYn" };
	public static final boolean SAVE_SESSION 	= false;
	
	public static final String COMMENT     	= "마일리지(금액) 상세조회";
	public static final int METHOD          	= 0;
	
	public static final String amtEventList 			= "amtEventList";
	public static final String amtEvent				= "amtEvent";
	public static final String amtEvent_ATTRIBUTE  	= "no";
	public static final String receiveGiftCnt 		= "receiveGiftCnt";
	public static final String nextReceiveGiftCnt  	= "nextReceiveGiftCnt";
	public static final String totAcceptedAmt      	= "totAcceptedAmt";
	public static final String totNetAmt        		= "totNetAmt";
	public static final String MD_NM      			= "mdNm";
	public static final String RECEIPT_LIST 		= "receiptList";
	public static final String RECEIPT				= "receipt";
	public static final String RECEIPT_ATTRIBUTE 	= "no";
	public static final String JOIN_RECEIPTLIST 	= "joinReceiptList";
	public static final String JOIN_RECEIPT		= "joinReceipt";
	public static final String JOIN_RECEIPT_ATTRIBUTE    = "no";
	public static final String SALE_YMD     		= "saleYmd";
	public static final String STORE_CD     		= "storeCd";
	public static final String POS_NO       		= "posNo";
	public static final String TR_NO       			= "trNo";
	public static final String RATE       			= "rate";
	public static final String ACCEPTED_AMT        	= "acceptedAmt";
	public static final String NET_AMT       		= "netAmt";
	
	public static final String totalSection				= "totalSection";
	public static final String totalAmt					= "totalAmt";
	
	/**
	 * All four fields start null and change only through their setters.
	 */
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {
		// Only the two result tags go in; the event, receipt and total tag names declared above
		// are not added, and no count or attribute tag is set.
		ArrayList<String> array = new ArrayList<String>();
		
		array.add("resultCode");
		array.add("resultMsg");
		
		return array;

	}
	
	@Override
	public String getRootResource() {
		return null;
	}

	/**
	 * Stores the tag name as given, null included, and replaces any earlier value;
	 * getStartcountTag returns it.
	 */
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
		// Fixed sample reply with resultCode 0000 and resultMsg OK inside a result element.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		           "<result>" +
		           "<resultCode>0000</resultCode>" +
		           "<resultMsg>OK</resultMsg>" +
		       "</result>";
	}
}
