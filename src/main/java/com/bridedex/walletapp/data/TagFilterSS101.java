/*
 * Describes the event-list request: three request parameters, the response tag names and the
 * repeating elements in the response. The response nests three lists, eventList of event,
 * singleEventList of singleEvent and receiptList of receipt, and each item carries a "no"
 * attribute. getDataResources returns every tag name, flat tags first and list tags last, then
 * sets the four count fields once per list. Each set call overwrites the one before, so the fields
 * end up holding only the receiptList set. getDummyData returns a canned response with three
 * events, two of which hold three receipts each.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS101 extends ITagArraySS {

	// getThkEventList
	public static final String COMMAND = "getThkEventList.xml";
	public static final String COMMENT = "사은행사 목록 조회";

	// http 전송 방식
	public static final int METHOD = 0;
	// 세션 저장 여부
	public static final boolean SAVE_SESSION = false;
	// 요청 TR 번호
	public static final int TR_CODE = 201;
	// Request param
	public static final String[] PARAM = { "storeCd", "evtType", "apiKey" };

	// Response Tag Name
	public static final String EVENTLIST = "eventList";
	/**
	 * All three list elements use the same attribute name "no", so EVENT_ATTRIBUTE,
	 * SINGLE_EVENT_ATTRIBUTE and RECEIPT_ATTRIBUTE are equal strings.
	 */
	public static final String EVENT = "event";
	public static final String EVENT_ATTRIBUTE = "no";
	public static final String SINGLE_EVENT_LIST = "singleEventList";
	public static final String SINGLE_EVENT = "singleEvent";
	public static final String SINGLE_EVENT_ATTRIBUTE = "no";
	public static final String RECEIPT_LIST = "receiptList";
	public static final String RECEIPT = "receipt";
	public static final String RECEIPT_ATTRIBUTE = "no";
	public static final String EVT_TYPE = "evtType";
	/**
	 * Some constant names differ from their tag values: TO_PRE_CNT is "totPrCnt" and EX_CHAN_CNT
	 * is "exchaneCnt". The parser receives the string values, so those strings, not the constant
	 * names, must match the response.
	 */
	public static final String TO_PRE_CNT = "totPrCnt";
	public static final String EX_CHAN_CNT = "exchaneCnt";
	public static final String REG_STORE_CD = "regStoreCd";
	public static final String YM = "ym";
	public static final String PR_NO = "prNo";
	public static final String PR_NM = "prNm";
	public static final String START_YMD = "startYmd";
	public static final String END_YMD = "endYmd";
	public static final String PRE_GIFT = "preGift";
	public static final String PRE_CUST = "preCust";
	public static final String EXC_MD = "excMd";
	public static final String EVENT_TYPE = "eventType";
	public static final String TOT_ACCEPTED_AMT = "totAcceptedAmt";
	public static final String TOT_NET_AMT = "totNetAmt";
	public static final String TOT_PAY_AMT = "totPayAmt";
	public static final String BEST_TOT_ACCEPTED_AMT = "bestTotAcceptedAmt";
	public static final String BEST_TOT_NET_AMT = "bestTotNetAmt";
	public static final String BEST_TOT_PAY_AMT = "bestTotPayAmt";
	public static final String WAY_CD = "wayCd";
	public static final String AM_NEXT_AMT = "amNextAmt";
	public static final String ROUND_NO = "roundNo";
	public static final String RESERVE_AMT = "reserveAmt";
	public static final String CTAMYN = "ctamYn";
	public static final String PRE_START_YMD = "prestartYmd";
	public static final String PRE_END_YMD = "preendYmd";
	public static final String SAV_START_YMD = "savstartYmd";
	public static final String SAV_END_YMD = "savendYmd";
	public static final String PAY_START_YMD = "paystartYmd";
	public static final String PAY_END_YMD = "payendYmd";
	/**
	 * PAY_YN holds the tag value "gifGiveYn"; look the value up by this string, not by the
	 * constant name.
	 */
	public static final String PAY_YN = "gifGiveYn";
	public static final String JOIN_EVENT_YN = "joinEventYn";
	public static final String CM_MAX_CNT = "cmMaxCnt";
	public static final String CM_PRE_CNT = "cmPreCnt";
	public static final String SALE_YMD = "saleYmd";
	/**
	 * STORE_CD has the same string, "storeCd", as the first request parameter in PARAM.
	 */
	public static final String STORE_CD = "storeCd";
	public static final String POS_NO = "posNo";
	public static final String TR_NO = "trNo";
	public static final String RATE = "rate";
	public static final String ACCEPTED_AMT = "acceptedAmt";
	public static final String MD_NM = "mdNm";
	public static final String NET_AMT = "netAmt";

	/**
	 * Shared by the setters and getters below; after getDataResources they hold the last list set:
	 * receiptList, receipt, receipt and "no".
	 */
	private String mStartCountTag = null; // 어떤 태그부터 파싱할것인가
	private String mArrayCountTag = null; // 어떤 태그를 count할것인가
	private String mHaveAttributeTagName = null; // Attribute를 가진 태그는 무엇인가
	private String mHaveAttributeName = null; // Attribute는 무엇인가(ex, number)
												// <tag number="0">

	@Override
	public ArrayList<String> getDataResources() {
		// A new list on each call. Flat value tags are added first, in an order that does not
		// follow the declarations (ROUND_NO comes before AM_NEXT_AMT); the list wrapper, item and
		// attribute tags follow.
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");
		// evtType, totPrCnt and exchaneCnt sit once at the top of the response, before eventList.
		array.add(EVT_TYPE);
		array.add(TO_PRE_CNT);
		array.add(EX_CHAN_CNT);
		array.add(REG_STORE_CD);
		array.add(YM);
		array.add(PR_NO);
		array.add(PR_NM);
		array.add(START_YMD);
		array.add(END_YMD);
		array.add(PRE_GIFT);
		array.add(PRE_CUST);
		array.add(EXC_MD);
		array.add(EVENT_TYPE);
		array.add(TOT_ACCEPTED_AMT);
		array.add(TOT_NET_AMT);
		array.add(TOT_PAY_AMT);
		array.add(BEST_TOT_ACCEPTED_AMT);
		array.add(BEST_TOT_NET_AMT);
		array.add(BEST_TOT_PAY_AMT);
		array.add(WAY_CD);
		array.add(CTAMYN);
		array.add(PRE_START_YMD);
		array.add(PRE_END_YMD);
		array.add(SAV_START_YMD);
		array.add(SAV_END_YMD);
		array.add(PAY_START_YMD);
		array.add(PAY_END_YMD);
		array.add(PAY_YN);
		array.add(JOIN_EVENT_YN);
		array.add(CM_MAX_CNT);
		array.add(CM_PRE_CNT);
		array.add(ROUND_NO);
		array.add(AM_NEXT_AMT);
		array.add(RESERVE_AMT);
		array.add(SALE_YMD);
		array.add(STORE_CD);
		array.add(POS_NO);
		array.add(TR_NO);
		array.add(RATE);
		array.add(ACCEPTED_AMT);
		array.add(MD_NM);
		array.add(NET_AMT);

		// Wrapper, item and attribute names for the three nested lists; "no" is added three times,
		// so the returned list holds duplicates.
		array.add(EVENTLIST);
		array.add(EVENT);
		array.add(EVENT_ATTRIBUTE);
		array.add(SINGLE_EVENT_LIST);
		array.add(SINGLE_EVENT);
		array.add(SINGLE_EVENT_ATTRIBUTE);
		array.add(RECEIPT_LIST);
		array.add(RECEIPT);
		array.add(RECEIPT_ATTRIBUTE);

		// Each group of four calls writes the same four fields, so only the last group
		// (receiptList, receipt, receipt, "no") is in effect when getDataResources returns.
		// Reordering the groups changes which list the getters report.
		setStartCountTag(EVENTLIST);
		setArrayCountTag(EVENT);
		setHaveAttributeTag(EVENT);
		setHaveAttributeName(EVENT_ATTRIBUTE);
		
		setStartCountTag(SINGLE_EVENT_LIST);
		setArrayCountTag(SINGLE_EVENT);
		setHaveAttributeTag(SINGLE_EVENT);
		setHaveAttributeName(SINGLE_EVENT_ATTRIBUTE);
		
		setStartCountTag(RECEIPT_LIST);
		setArrayCountTag(RECEIPT);
		setHaveAttributeTag(RECEIPT);
		setHaveAttributeName(RECEIPT_ATTRIBUTE);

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
		// Canned response: evtType 1, totPrCnt 3 and exchaneCnt 2, then eventList with events no 1
		// to 3; no singleEventList appears. Event 1 carries wayCd, amNextAmt, reserveAmt and the
		// pre/sav/pay date ranges. Events 2 and 3 have eventType 3, totals, and three receipts
		// placed directly inside the event. The totals match the receipts: acceptedAmt
		// 20000+25000+30000 = 75000 = totAcceptedAmt, netAmt 40000+50000+60000 = 150000 =
		// totNetAmt, and each rate of 50% gives acceptedAmt = netAmt/2, for example 40000 → 20000.
		String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result>"
				+ "<resultCode>0000</resultCode>"
				+ "<resultMsg>OK</resultMsg>"
				+ "<evtType>1</evtType>"
				+ "<totPrCnt>3</totPrCnt>"
				+ "<exchaneCnt>2</exchaneCnt>"
				+ "<eventList>"
				+ "<event no=1>"
				+ "<regStoreCd>01</regStoreCd>"
				+ "<ym>20131111</ym>"
				+ "<prNo>0001</prNo>"
				+ "<prNm>마일리지 행사 : 1</prNm>"
				+ "<startYmd>20131101</startYmd>"
				+ "<endYmd>20131131</endYmd>"
				+ "<preGift>증정품목</preGift>"
				+ "<preCust>증정대상</preCust>"
				+ "<excMd>제외대상</excMd>"
				+ "<eventType>1</eventType>"
				+ "<wayCd>0010</wayCd>"
				+ "<amNextAmt>150000</amNextAmt>"
				+ "<reserveAmt>100000</reserveAmt>"
				+ "<ctamYn>2</ctamYn>"
				+ "<prestartYmd>20131101</prestartYmd>"
				+ "<preendYmd>20131130</preendYmd>"
				+ "<savstartYmd>적립 시작일</savstartYmd>"
				+ "<savendYmd>적립 종료일</savendYmd>"
				+ "<paystartYmd>증정 시작일</paystartYmd>"
				+ "<payendYmd>적립 종료일</payendYmd>"
				+ "<payGiftYn>Y</payGiftYn>"
				+ "<joinEventYn>Y</joinEventYn>"
				+ "</event>"
				+ "<event no=2>"
				+ "<regStoreCd>01</regStoreCd>"
				+ "<ym>20131111</ym>"
				+ "<prNo>0000</prNo>"
				+ "<prNm>단일 행사 : 1</prNm>"
				+ "<startYmd>20131101</startYmd>"
				+ "<endYmd>20131131</endYmd>"
				+ "<preGift>증정품목</preGift>"
				+ "<preCust>증정대상</preCust>"
				+ "<excMd>제외대상</excMd>"
				+ "<eventType>3</eventType>"
				+ "<totAcceptedAmt>75000</totAcceptedAmt>"
				+ "<totNetAmt>150000</totNetAmt>"
				+ "<totPayAmt>10000</totPayAmt>"
				+ "<receipt no=1>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<posNo>1111</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<rate>50%</rate>"
				+ "<acceptedAmt>20000</acceptedAmt>"
				+ "<mdNm>단일 행사 즉시 참여 가능 영수증 : 1</mdNm>"
				+ "<netAmt>40000</netAmt>"
				+ "</receipt>"
				+ "<receipt no=2>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<posNo>1112</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<rate>50%</rate>"
				+ "<acceptedAmt>25000</acceptedAmt>"
				+ "<mdNm>단일 행사 즉시 참여 가능 영수증 : 2</mdNm>"
				+ "<netAmt>50000</netAmt>"
				+ "</receipt>"
				+ "<receipt no=3>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<posNo>1113</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<rate>50%</rate>"
				+ "<acceptedAmt>30000</acceptedAmt>"
				+ "<mdNm>단일 행사 즉시 참여 가능 영수증 : 3</mdNm>"
				+ "<netAmt>60000</netAmt>"
				+ "</receipt>"
				+ "</event>"
				+ "<event no=3>"
				+ "<regStoreCd>01</regStoreCd>"
				+ "<ym>20131111</ym>"
				+ "<prNo>0000</prNo>"
				+ "<prNm>단일 행사 : 2</prNm>"
				+ "<startYmd>20131101</startYmd>"
				+ "<endYmd>20131131</endYmd>"
				+ "<preGift>증정품목</preGift>"
				+ "<preCust>증정대상</preCust>"
				+ "<excMd>제외대상</excMd>"
				+ "<eventType>3</eventType>"
				+ "<totAcceptedAmt>75000</totAcceptedAmt>"
				+ "<totNetAmt>150000</totNetAmt>"
				+ "<totPayAmt>10000</totPayAmt>"
				+ "<receipt no=1>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<posNo>1111</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<rate>50%</rate>"
				+ "<acceptedAmt>20000</acceptedAmt>"
				+ "<mdNm>단일 행사 즉시 참여 가능 영수증 : 1</mdNm>"
				+ "<netAmt>40000</netAmt>"
				+ "</receipt>"
				+ "<receipt no=2>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<posNo>1112</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<rate>50%</rate>"
				+ "<acceptedAmt>25000</acceptedAmt>"
				+ "<mdNm>단일 행사 즉시 참여 가능 영수증 : 2</mdNm>"
				+ "<netAmt>50000</netAmt>"
				+ "</receipt>"
				+ "<receipt no=3>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<posNo>1113</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<rate>50%</rate>"
				+ "<acceptedAmt>30000</acceptedAmt>"
				+ "<mdNm>단일 행사 즉시 참여 가능 영수증 : 3</mdNm>"
				+ "<netAmt>60000</netAmt>"
				+ "</receipt>"
				+ "</event>"
				+ "</eventList>"
				+ "</result>";

		return result;
	}
}
