/*
 * Describes the SQLite urgent_notice table in the same pairs of definition and name, with
 * notice_id as the TEXT primary key. Unlike notice_re it has no store or notice_type columns and
 * adds nevercheck_yn.
 */
package com.bridedex.walletapp.database.notice;

public class DatabaseUrgentNoticeData {
    public static final String TABLE_NAME = "urgent_notice";
    public static final String FILED_NOTICE_ID = "notice_id TEXT NOT NULL PRIMARY KEY";
    public static final String NOTICE_ID = "notice_id";
    public static final String FILED_OPEN_DATE = "open_date DATE NOT NULL";
    public static final String OPEN_DATE = "open_date";
    public static final String FILED_CLOSE_DATE = "close_date DATE NOT NULL";
    public static final String CLOSE_DATE = "close_date";
    public static final String FILED_CREATE_DATE = "create_date DATE NOT NULL";
    public static final String CREATE_DATE = "create_date";
    public static final String FILED_TITLE = "title TEXT NOT NULL";
    public static final String TITLE = "title";
    public static final String FILED_CONTENTS = "contents TEXT NOT NULL";
    public static final String CONTENTS = "contents";
    public static final String FILED_CHECK_YN = "check_yn TEXT";
    public static final String CHECK_YN = "check_yn";
    /**
     * nevercheck_yn, like check_yn, is nullable TEXT without a default, so a row inserted without
     * it reads back as null.
     */
    public static final String FILED_NEVERCHECK_YN = "nevercheck_yn TEXT";
    public static final String NEVERCHECK_YN = "nevercheck_yn";
}
