/*
 * Names the term table and its columns, and gives each column's SQL definition.
 */
package com.bridedex.walletapp.database.term;

public class DatabaseTermData {
	public static final String ROW_ID = "row_id",
			NO = "no", // 코드번호(4)
			TITLE = "title", // 조회항목명(15)
			CONTENTS = "contents", // 조회항목내용(3840)
			ENTER_DATE = "enter_date", // 등록일자(8)
			TEMP1 = "temp1", // 임시필드(9)
			SEQ_NO = "seq_no";


	public static final String TABLE_NAME = "term";

	public static final String  FILED_ROW_ID = ROW_ID+" INTEGER AUTOINCREMENT",
			FILED_NO = NO + " TEXT NOT NULL",
			FILED_TITLE = TITLE + " TEXT NOT NULL",
			FILED_CONTENTS = CONTENTS + " TEXT NOT NULL",
			FILED_SEQ_NO = SEQ_NO + " TEXT NOT NULL PRIMARY KEY",
			FILED_ENTER_DATE = ENTER_DATE + " DATE NOT NULL",
			FILED_TEMP1 = TEMP1+" TEXT";

}
