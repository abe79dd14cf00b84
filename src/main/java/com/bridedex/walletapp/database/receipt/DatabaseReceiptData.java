/*
 * Names the receipt table and its columns, and gives each column's SQL definition. This layout
 * keeps five separate card-number columns and declares no primary key. DatabaseReceiptData16 uses
 * the same table name with a different layout.
 */
package com.bridedex.walletapp.database.receipt;

public class DatabaseReceiptData {

	public static final String STORE_NO = "store_no", // 업체번호(8)
			STORE = "store", // 업체명(70)
			TRAN_NO = "tran_no", // 거래번호(14)
			POS_NO = "pos_no", // 포스번호(3)
			DATE = "rev_date", // 발행일자(3)
			PAYMENT = "payment", // 거래금액(9)
			GROUP_KIND = "group_kind", // 그룹
			CARD_NUM1 = "card_number1", // 카드번호 1
			CARD_NUM2 = "card_number2", // 카드번호 2
			CARD_NUM3 = "card_number3", // 카드번호 3
			CARD_NUM4 = "card_number4", // 카드번호 4
			CARD_NUM5 = "card_number5", // 카드번호 5
			TRN_HEADER_DATA = "trn_header", // 거래내역서 해더전문
			TITLE = "title", // 제목
			DATA = "trn_data", // 거래내역서 전문
			ENTER_DATE = "enter_date", // 등록일자
			COST = "cost",
			TEMP1 = "temp1";

	/**
	 * DatabaseReceiptData16 uses the same table name, so only one of the two layouts can exist in
	 * one database.
	 */
	public static final String TABLE_NAME = "receipt";

	/**
	 * Both date columns are typed DATE, while payment and cost stay TEXT. The five card numbers,
	 * header, data, cost and temp1 allow null, and every other column is NOT NULL.
	 */
	public static final String FILED_STORE_NO = STORE_NO + " TEXT NOT NULL",
			FILED_STORE = STORE + " TEXT NOT NULL",
			FILED_TRAN_NO = TRAN_NO + " TEXT NOT NULL",
			FILED_POS_NO = POS_NO + " TEXT NOT NULL",
			FILED_DATE = DATE + " DATE NOT NULL ",
			FILED_PAYMENT = PAYMENT + " TEXT NOT NULL",
			FILED_GROUP_KIND = GROUP_KIND + " TEXT NOT NULL",
			FILED_CARD_NUM1 = CARD_NUM1 + " TEXT",
			FILED_CARD_NUM2 = CARD_NUM2 + " TEXT",
			FILED_CARD_NUM3 = CARD_NUM3 + " TEXT",
			FILED_CARD_NUM4 = CARD_NUM4 + " TEXT",
			FILED_CARD_NUM5 = CARD_NUM5 + " TEXT",
			FILED_TRN_HEADER_DATA = TRN_HEADER_DATA + " TEXT",
			FILED_TITLE = TITLE + " TEXT NOT NULL",
			FILED_DATA = DATA + " TEXT",
			FILED_ENTER_DATE = ENTER_DATE + " DATE NOT NULL",
			FILED_COST = COST+" TEXT",
			FILED_TEMP1 = TEMP1+" TEXT";

}
