/*
 * Holds the schema of the SQLite coupon table as string constants: for each column a bare name for
 * queries and content values, and a FIELD_ string with that name and its declared type, the form a
 * column definition takes in CREATE TABLE. The type column separates rows by the TYPE_ codes, and
 * ALL_COLUMN gathers every column name into one select list.
 */
package com.bridedex.walletapp.database.coupon;

/**
 * Coupon Fileld data
 * tag_floor_no(태그된 층수), tag_timemili(태그된 시간), tag_store_nm(태그된 매장명), TYPE(태그 구분)
 */
public class DatabaseCouponData {
    public static final String STORE_NO = "store_no";
    public static final String FIELD_STORE_NO = "store_no TEXT";

    public static final String STORE_NM = "store_nm";
    public static final String FIELD_STORE_NM = "store_nm TEXT";

    public static final String COUPON_CD = "coupon_cd";
    public static final String FIELD_COUPON_CD = "coupon_cd TEXT";

    public static final String COUPON_NM = "coupon_nm";
    public static final String FIELD_COUPON_NM = "coupon_nm TEXT";

    /**
     * Dates are declared TEXT, so SQLite compares them as strings; a range check on start_date or
     * end_date orders correctly only if the stored format sorts the same way the dates do.
     */
    public static final String START_DATE = "start_date";
    public static final String FIELD_START_DATE = "start_date TEXT";

    public static final String END_DATE = "end_date";
    public static final String FIELD_END_DATE = "end_date TEXT";

    public static final String SALE_PRICE = "sale_price";
    public static final String FIELD_SALE_PRICE = "sale_price TEXT";

    public static final String THUMBNAIL = "thumbnail";
    public static final String FIELD_THUMBNAIL = "thumbnail TEXT";

    public static final String CATEGORY_CD = "category_cd";
    public static final String FIELD_CATEGORY_CD = "category_cd TEXT";

    public static final String CATEGORY_NM = "category_nm";
    public static final String FIELD_CATEGORY_NM = "category_nm TEXT";

    public static final String COUPON_IMG = "coupon_img";
    public static final String FIELD_COUPON_IMG = "coupon_img TEXT";

    public static final String COUPON_INFO = "coupon_info";
    public static final String FIELD_COUPON_INFO = "coupon_info TEXT";

    public static final String ISSUE_DATE = "issue_date";
    public static final String FIELD_ISSUE_DATE = "issue_date TEXT";

    public static final String GOODS_CD = "goods_cd";
    public static final String FIELD_GOODS_CD = "goods_cd TEXT";

    public static final String GOODS_NM = "goods_nm";
    public static final String FIELD_GOODS_NM = "goods_nm TEXT";

    public static final String TAG_FLOOR_NO = "tag_floor_no";
    public static final String FIELD_TAG_FLOOR_NO = "tag_floor_no TEXT";

    /**
     * tag_timemili and type are the only INTEGER columns besides _id; every other coupon column
     * has TEXT affinity.
     */
    public static final String TAG_TIMEMILI = "tag_timemili";
    public static final String FIELD_TAG_TIMEMILI = "tag_timemili INTEGER";

    public static final String TAG_STORE_NM = "tag_store_nm";
    public static final String FIELD_TAG_STORE_NM = "tag_store_nm TEXT";

    public static final String TYPE = "type";
    public static final String FIELD_TYPE = "type INTEGER";
    public static final int TYPE_SPECIAL = 0;
    public static final int TYPE_TOUCH = 1;

    public static final String SEEN = "seen";
    public static final String FIELD_SEEN = "seen TEXT";
    public static final String TABLE_NAME = "coupon";
    public static final String REC_ID = "_id";
    /**
     * INTEGER PRIMARY KEY makes _id the SQLite rowid, and AUTOINCREMENT keeps ids from being
     * reused after deletes, so a new row always gets a larger id than any used before.
     */
    public static final String FIELD_REC_ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT";

    /**
     * Lists all 21 column names, but type sits between goods_nm and tag_floor_no rather than in
     * declaration order, so a cursor from a select using this list has _id at index 0, type at 16
     * and seen at 20; reordering the string shifts every index after the change.
     */
    public static final String ALL_COLUMN = "_id, store_no, store_nm, coupon_cd, coupon_nm, start_date, end_date, sale_price, thumbnail, category_cd, category_nm, coupon_img, coupon_info, issue_date, goods_cd, goods_nm, type, tag_floor_no, tag_timemili, tag_store_nm, seen";
}
