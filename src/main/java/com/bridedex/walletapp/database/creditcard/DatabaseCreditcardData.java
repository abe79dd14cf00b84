/*
 * Defines the SQLite creditcard table as pairs of constants: a FILED_ string with column name,
 * type and constraints, and a bare name for queries. Six columns are NOT NULL, so an insert
 * missing card_num, either expiry field, security_code, issure_name or img_index fails, while
 * pay_date, pay_bank, lock and memo may be left null.
 */
package com.bridedex.walletapp.database.creditcard;

/**
 * Creditcard Table Filed
 */
public class DatabaseCreditcardData {

    // TableName
    public static final String TABLE_NAME = "creditcard";

    // Table Field
    public static final String FILED_REC_ID = "_id INTEGER PRIMARY KEY AUTOINCREMENT";
    public static final String REC_ID = "_id";

    public static final String FILED_CARD_NUM = "card_num TEXT NOT NULL";
    public static final String CARD_NUM = "card_num";

    public static final String FILED_EXPIRED_MONTH = "expired_month TEXT NOT NULL";
    public static final String EXPIRED_MONTH = "expired_month";

    public static final String FILED_EXPIRED_YEAR = "expired_year TEXT NOT NULL";
    public static final String EXPIRED_YEAR = "expired_year";

    public static final String FILED_SECURITY_CODE = "security_code TEXT NOT NULL";
    public static final String SECURITY_CODE = "security_code";

    /**
     * FILED_ISSUER_ID and ISSUER_NAME both refer to the issure_name column, so queries must use
     * that exact spelling to match it.
     */
    public static final String FILED_ISSUER_ID = "issure_name TEXT NOT NULL";
    public static final String ISSUER_NAME = "issure_name";

    public static final String FILED_IMG_INDEX = "img_index TEXT NOT NULL";
    public static final String IMG_INDEX = "img_index";

    public static final String FILED_PAY_DATA = "pay_date TEXT";
    public static final String PAY_DATE = "pay_date";

    public static final String FILED_PAY_BANK = "pay_bank TEXT";
    public static final String PAY_BANK = "pay_bank";

    public static final String FILED_LOCK = "lock TEXT";
    public static final String LOCK = "lock";

    public static final String FILED_MEMO = "memo TEXT";
    public static final String MEMO = "memo";
}
