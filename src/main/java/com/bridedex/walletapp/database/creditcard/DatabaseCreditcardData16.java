/*
 * Every constant here holds the same string as its namesake in DatabaseCreditcardData, including
 * TABLE_NAME, so both classes describe the one creditcard table; a column changed in one class and
 * not the other would leave them disagreeing about the same table.
 */
package com.bridedex.walletapp.database.creditcard;

public class DatabaseCreditcardData16 {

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

    public static final String FILED_ISSUER_ID = "issure_name TEXT NOT NULL";
    public static final String ISSUER_NAME = "issure_name";

    public static final String FILED_IMG_INDEX = "img_index TEXT NOT NULL";
    public static final String IMG_INDEX = "img_index";

    /**
     * FILED_PAY_DATA defines the pay_date column named by PAY_DATE; like pay_bank, lock and memo
     * it carries no NOT NULL, so rows may omit it.
     */
    public static final String FILED_PAY_DATA = "pay_date TEXT";
    public static final String PAY_DATE = "pay_date";

    public static final String FILED_PAY_BANK = "pay_bank TEXT";
    public static final String PAY_BANK = "pay_bank";

    public static final String FILED_LOCK = "lock TEXT";
    public static final String LOCK = "lock";

    public static final String FILED_MEMO = "memo TEXT";
    public static final String MEMO = "memo";
}
