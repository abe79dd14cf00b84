/*
 * Describes the receipt table in a second layout, with one card_number column instead of five and
 * rev_date as the primary key.
 */
package com.bridedex.walletapp.database.receipt;

public class DatabaseReceiptData16 {

	public static final String STORE_NO = "store_no", // 업체번호(8)
			STORE = "store", // 업체명(70)
			TRAN_NO = "tran_no", // 거래번호(14)
			POS_NO = "pos_no", // 포스번호(3)
			DATE = "rev_date", // 발행일자
			PAYMENT = "payment", // 거래금액(9)
			GROUP_KIND = "group_kind", // 그룹
			CARD_NUM = "card_number", // 카드번호
			TRN_HEADER_DATA = "trn_header", // 거래내역서 해더전문
			TITLE = "title", // 제목
			DATA = "trn_data", // 거래내역서 전문
			ENTER_DATE = "enter_date", // 등록일자
			TEMP1 = "temp1", // 임시필드(9)
			COST = "cost";// 합계

	public static final String TABLE_NAME = "receipt";

	public static final String FILED_STORE_NO = STORE_NO + " TEXT NOT NULL",
			FILED_STORE = STORE + " TEXT NOT NULL",
			FILED_TRAN_NO = TRAN_NO + " TEXT NOT NULL",
			FILED_POS_NO = POS_NO + " TEXT NOT NULL",
			FILED_DATE = DATE + " DATE NOT NULL PRIMARY KEY",
			FILED_PAYMENT = PAYMENT + " TEXT NOT NULL",
			FILED_GROUP_KIND = GROUP_KIND + " TEXT NOT NULL",
			FILED_CARD_NUM1 = CARD_NUM + " TEXT",
			FILED_TRN_HEADER_DATA = TRN_HEADER_DATA + " TEXT",
			FILED_TITLE = TITLE + " TEXT NOT NULL",
			FILED_DATA = DATA + " TEXT",
			FILED_ENTER_DATE = ENTER_DATE + " DATE NOT NULL",
			FILED_COST = COST+" TEXT",
			FILED_TEMP1 = TEMP1+" TEXT";
}
