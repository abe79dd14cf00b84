/*
 * Names the pointcard table and its columns, and gives each column's SQL definition.
 */
package com.bridedex.walletapp.database.pointcard;

public class DatabasePointcardData {
	public static final String REC_ID = "_id", // 인식번호

	NAME = "name", // 포인트카드 이름
			TYPE = "type", // 바코드/QR
			BARCODE_INDEX = "barcode", // 인덱스
			IMG_INDEX = "img_index", // 이미지 인덱스
			MEMO = "momo", // 메모
			NUMBER = "membership";

	public static final String TABLE_NAME = "pointcard";

	/**
	 * Each FILED_ value is a column name plus its type and constraints. Only _id autoincrements,
	 * and only type and memo may be null.
	 */
	public static final String FILED_REC_ID = REC_ID
			+ " INTEGER PRIMARY KEY AUTOINCREMENT",
			FILED_NAME = NAME + " TEXT NOT NULL", FILED_TYPE = TYPE + " TEXT",
			FILED_BARCODE_INDEX = BARCODE_INDEX + " TEXT NOT NULL",
			FILED_IMG_INDEX = IMG_INDEX + " TEXT NOT NULL",
			FILED_MEMO = MEMO + " TEXT",
			FILED_NUMBER = NUMBER + " TEXT NOT NULL";

}
