/*
 * Describes the SQLite event table as FILED_ column definitions paired with bare column names.
 * event_id is a TEXT primary key, so a second row with an existing event_id violates the key.
 */
package com.bridedex.walletapp.database.event;

/**
 * 이벤트 테이블 필드 데이터
 */
public class DatabaseEventData {

    // TableName
    public static final String TABLE_NAME = "event";

    // Table Field
    public static final String FILED_EVENT_ID = "event_id TEXT NOT NULL PRIMARY KEY";
    public static final String EVENT_ID = "event_id";
    /**
     * Columns declared DATE get NUMERIC affinity in SQLite, so a value that reads as a number is
     * stored as one while other text stays text.
     */
    public static final String FILED_OPEN_DATE = "open_date DATE NOT NULL";
    public static final String OPEN_DATE = "open_date";
    public static final String FILED_STORE_NO = "store_no TEXT";
    public static final String STORE_NO = "store_no";
    public static final String FILED_STORE_NAME = "store_name TEXT";
    public static final String STORE_NAME = "store_name";
    public static final String FILED_CLOSE_DATE = "close_date DATE NOT NULL";
    public static final String CLOSE_DATE = "close_date";
    public static final String FILED_TITLE = "title TEXT NOT NULL";
    public static final String TITLE = "title";
    public static final String FILED_CONTENTS = "contents TEXT NOT NULL";
    public static final String CONTENTS = "contents";
}
