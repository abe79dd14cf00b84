/*
 * Describes the single-event detail request and its response tag names. Its parameters regStoreCd,
 * ym and prNo have the same names as tags TagFilterSS101 lists for each event. The response holds
 * two lists, receiptList of receipt and preSectionList of preSection, and each item is tagged with
 * a "no" attribute. getDataResources returns the flat list of names and sets the four count
 * fields, first for receipts and then for pre-sections, so only the pre-section set remains
 * afterwards. getDummyData returns a canned response with three receipts and five pre-sections.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS103 extends ITagArraySS {

	// singleEventDetail
	public static final String COMMAND = "singleEventDetail.xml";
	public static final String COMMENT = "단일행사 상세 조회";

	// http 전송 방식
	public static final int METHOD = 0;
	// 세션 저장 여부
	public static final boolean SAVE_SESSION = false;
	// 요청 TR 번호
	public static final int TR_CODE = 203;
	// Request param
	public static final String[] PARAM = { "storeCd", "apiKey", "regStoreCd",
			"ym", "prNo" };

	// Response Tag Name
	public static final String RECEIPTLIST = "receiptList";
	public static final String RECEIPT = "receipt";
	public static final String RECEIPT_ATTRIBUTE = "no";
	public static final String SALE_YMD = "saleYmd";
	/**
	 * The tag is "salestoreCd", a separate string from the storeCd request parameter.
	 */
	public static final String SALE_STORE_CD = "salestoreCd";
	public static final String POS_NO = "posNo";
	public static final String TR_NO = "trNo";
	public static final String NET_AMT = "netAmt";
 	public static final String RATE = "rate";
	public static final String ACCEPTED_AMT = "acceptedAmt";
	public static final String MD_NM = "mdNm";
	public static final String FINDTOP_RCP_YN = "findtopRcpYn";
	public static final String PRESECTIONLIST = "preSectionList";
	public static final String PRESECTION = "preSection";
	public static final String PRESECTION_ATTRIBUTE = "no";
	public static final String START_AMT = "startAmt";
	/**
	 * PAY_AMT is "payAmt", the same string TagFilterSS102 reads in its response.
	 */
	public static final String PAY_AMT = "payAmt";

	private String mStartCountTag = null; // 어떤 태그부터 파싱할것인가
	private String mArrayCountTag = null; // 어떤 태그를 count할것인가
	private String mHaveAttributeTagName = null; // Attribute를 가진 태그는 무엇인가
	private String mHaveAttributeName = null; // Attribute는 무엇인가(ex, number)
												// <tag number="0">

	@Override
	public ArrayList<String> getDataResources() {
		// Receipt tags come first, then pre-section tags; "no" appears twice because both lists
		// use it.
		ArrayList<String> array = new ArrayList<String>();
		array.add("resultCode");
		array.add("resultMsg");

		array.add(RECEIPTLIST);
		array.add(RECEIPT);
		array.add(RECEIPT_ATTRIBUTE);
		array.add(SALE_YMD);
		array.add(SALE_STORE_CD);
		array.add(POS_NO);
		array.add(TR_NO);
		array.add(NET_AMT);
		array.add(RATE);
		array.add(ACCEPTED_AMT);
		array.add(MD_NM);
		array.add(FINDTOP_RCP_YN);
		
		array.add(PRESECTIONLIST);
		array.add(PRESECTION);
		array.add(PRESECTION_ATTRIBUTE);
		array.add(START_AMT);
		array.add(PAY_AMT);
		
		// The second group overwrites the first, so when this method returns the getters report
		// preSectionList, preSection, preSection and "no"; swapping the groups would make receipts
		// the reported list.
		setStartCountTag(RECEIPTLIST);
		setArrayCountTag(RECEIPT);
		setHaveAttributeTag(RECEIPT);
		setHaveAttributeName(RECEIPT_ATTRIBUTE);
		
		setStartCountTag(PRESECTIONLIST);
		setArrayCountTag(PRESECTION);
		setHaveAttributeTag(PRESECTION);
		setHaveAttributeName(PRESECTION_ATTRIBUTE);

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
		// Canned response. It has three receipts with netAmt 100000, 200000 and 300000, and rate
		// 20% and 30% on receipts 2 and 3; receipt 1 has netAmt twice and no rate. Then come five
		// pre-sections in ascending startAmt: 2000000 pays 25000, 3000000 pays 36000, 5000000 pays
		// 50000, 7000000 pays 70000 and 10000000 pays 100000.
		String result = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<result>"
				+ "<resultCode>0000</resultCode>"
				+ "<resultMsg>OK</resultMsg>"
				+ "<receiptList>"
				+ "<receipt no=1>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<salestoreCd>0001</salestoreCd>"
				+ "<posNo>1111</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<netAmt>100000</netAmt>"
				+ "<netAmt>100000</netAmt>"
				+ "<acceptedAmt>100000</acceptedAmt>"
				+ "<mdNm>MDname</mdNm>"
				+ "<payYmd/>"
				+ "<findtopRcpYn>Y</findtopRcpYn>"
				+ "</receipt>"
				+ "<receipt no=2>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<salestoreCd>0001</salestoreCd>"
				+ "<posNo>1112</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<netAmt>200000</netAmt>"
				+ "<rate>20%</rate>"
				+ "<acceptedAmt>200000</acceptedAmt>"
				+ "<mdNm>MDname</mdNm>"
				+ "<payYmd/>"
				+ "<findtopRcpYn>Y</findtopRcpYn>"
				+ "</receipt>"
				+ "<receipt no=3>"
				+ "<saleYmd>131107</saleYmd>"
				+ "<salestoreCd>0001</salestoreCd>"
				+ "<posNo>1113</posNo>"
				+ "<trNo>11130001</trNo>"
				+ "<netAmt>300000</netAmt>"
				+ "<rate>30%</rate>"
				+ "<acceptedAmt>300000</acceptedAmt>"
				+ "<mdNm>MDname</mdNm>"
				+ "<payYmd/>"
				+ "<findtopRcpYn>Y</findtopRcpYn>"
				+ "</receipt>"
				+ "</receiptList>"
				+ "<preSectionList>"
				+ "<preSection no=1>"
				+ "<startAmt>2000000</startAmt>"
				+ "<payAmt>25000</payAmt>"
				+ "</preSection>"
				+ "<preSection no=2>"
				+ "<startAmt>3000000</startAmt>"
				+ "<payAmt>36000</payAmt>"
				+ "</preSection>"
				+ "<preSection no=3>"
				+ "<startAmt>5000000</startAmt>"
				+ "<payAmt>50000</payAmt>"
				+ "</preSection>"
				+ "<preSection no=4>"
				+ "<startAmt>7000000</startAmt>"
				+ "<payAmt>70000</payAmt>"
				+ "</preSection>"
				+ "<preSection no=5>"
				+ "<startAmt>10000000</startAmt>"
				+ "<payAmt>100000</payAmt>"
				+ "</preSection>"
				+ "</preSectionList>"
				+ "</result>";

		return result;
	}
}
