/*
 * Describes the SQLite table named notice_re with FILED_ definitions and bare column names;
 * notice_id is the TEXT primary key, so each notice id appears at most once. open_date,
 * close_date, create_date, title and contents are NOT NULL, while notice_type, the store columns
 * and check_yn may be null.
 */
package com.bridedex.walletapp.database.notice;

/**
 * 공지 db 필드
 */
public class DatabaseNoticeData {
    public static final String TABLE_NAME = "notice_re";
    public static final String FILED_NOTICE_ID = "notice_id TEXT NOT NULL PRIMARY KEY";
    public static final String NOTICE_ID = "notice_id";
    public static final String FILED_NOTICE_TYPE = "notice_type TEXT";
    public static final String NOTICE_TYPE = "notice_type";
    public static final String FILED_OPEN_DATE = "open_date DATE NOT NULL";
    public static final String OPEN_DATE = "open_date";
    public static final String FILED_STORE_NO = "store_no TEXT";
    public static final String STORE_NO = "store_no";
    public static final String FILED_STORE_NAME = "store_name TEXT";
    public static final String STORE_NAME = "store_name";
    public static final String FILED_CLOSE_DATE = "close_date DATE NOT NULL";
    public static final String CLOSE_DATE = "close_date";
    public static final String FILED_CREATE_DATE = "create_date DATE NOT NULL";
    public static final String CREATE_DATE = "create_date";
    public static final String FILED_TITLE = "title TEXT NOT NULL";
    public static final String TITLE = "title";
    public static final String FILED_CONTENTS = "contents TEXT NOT NULL";
    public static final String CONTENTS = "contents";
    /**
     * check_yn is plain nullable TEXT with no default or check constraint, so any string or null
     * can be stored in it.
     */
    public static final String FILED_CHECK_YN = "check_yn TEXT";
    public static final String CHECK_YN = "check_yn";
}
