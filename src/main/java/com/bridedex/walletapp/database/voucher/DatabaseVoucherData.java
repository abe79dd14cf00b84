/*
 * Names the voucher table and its columns, gives a comma-separated list of all the columns, and
 * gives each column's SQL definition.
 */
package com.bridedex.walletapp.database.voucher;

public class DatabaseVoucherData {

	public static final String 
		REC_ID = "_id",                          // 인덱스
		VOUCHER_NO = "voucher_no",               // 바우처번호
		VOUCHER_PIN_NO = "voucher_pin_no",       // 바우처PIN번호
		INST_KIND = "inst_kind",                 // 기관분류코드
		CREATED_DATE = "created_date",           // 등록일자/유효기간
		REMAIN = "remain",                       // 잔액
		REMAIN_REFRESH_TIME = "remain_refresh_time",   // 잔액 갱신 시각
		LOCAL_CREATED_DATE = "local_created_date";     //등록일
	
	
	/**
	 * Lists all eight columns in declaration order, joined by commas, for use as a query
	 * projection. A column added to the constants must be added here too, or queries that use this
	 * list will not return it.
	 */
	public static final String ALL_COLUMN = REC_ID + ", " +               // 인덱스
            VOUCHER_NO + ", " +               // 바우처번호
            VOUCHER_PIN_NO + ", " +           // 바우처PIN번호
            INST_KIND + ", " +                // 기관분류코드
            CREATED_DATE + ", " +             // 등록일자/유효기간
            REMAIN + ", " +                   // 잔액
            REMAIN_REFRESH_TIME + ", " +      // 잔액 갱신 시각
            LOCAL_CREATED_DATE;
	
	public static final String TABLE_NAME = "voucher";
	
	/**
	 * Apart from the autoincrementing _id key, every column is nullable TEXT, so dates, balance
	 * and refresh time are kept as strings.
	 */
	public static final String 
	FIELD_REC_ID = REC_ID + " INTEGER PRIMARY KEY AUTOINCREMENT",
	FIELD_VOUCHER_NO = VOUCHER_NO + " TEXT",
	FIELD_VOUCHER_PIN_NO = VOUCHER_PIN_NO + " TEXT",
	FIELD_INST_KIND = INST_KIND + " TEXT",
	FIELD_CREATED_DATE = CREATED_DATE + " TEXT",
	FIELD_REMAIN = REMAIN + " TEXT",
	FIELD_REMAIN_REFRESH_TIME = REMAIN_REFRESH_TIME + " TEXT",
	FIELD_LOCAL_CREATED_DATE = LOCAL_CREATED_DATE + " TEXT";     //등록일

}
