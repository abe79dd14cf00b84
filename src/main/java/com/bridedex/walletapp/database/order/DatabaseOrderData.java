/*
 * Describes the SQLite order_table: each FILED_ string gives a column's name, type and
 * constraints, and the bare constant beside it names the same column for queries. Codes, prices,
 * discounts and counts are all TEXT, and only store_code, plu_code, company_code and insertDate
 * are required.
 */
package com.bridedex.walletapp.database.order;

/**
 * 주문 DB 필드 데이터
 */
public class DatabaseOrderData {

    // TableName
    public static final String TABLE_NAME = "order_table";

    // Table Field
    public static final String FILED_STORE_CODE = "store_code TEXT NOT NULL"; // 매장 코드
    public static final String STORE_CODE = "store_code";
    public static final String FILED_MADE_FROM = "made_from TEXT"; // 단축 코드
    public static final String MADE_FROM = "made_from";
    public static final String FILED_STORE_NAME = "store_name TEXT"; // 매장 이름
    public static final String STORE_NAME = "store_name";
    /**
     * plu_code is the only primary key, so the table holds one row per plu_code regardless of
     * store_code or company_code; inserting the same plu_code for a second store violates the key
     * unless the insert replaces or ignores conflicts.
     */
    public static final String FILED_PLU_CODE = "plu_code TEXT NOT NULL PRIMARY KEY"; // 상품 코드
    public static final String PLU_CODE = "plu_code";
    public static final String FILED_PLU_NAME = "plu_name TEXT"; // 상품 이름
    public static final String PLU_NAME = "plu_name";
    /**
     * Price, discount and count values are TEXT, so SQLite sorts and compares them as strings:
     * "900" orders after "1000", and arithmetic needs a cast or parsing first.
     */
    public static final String FILED_PLU_PRICE = "plu_price TEXT"; // 상품 가격
    public static final String PLU_PRICE = "plu_price";
    public static final String FILED_PLU_DC_RATE = "plu_dc_rate TEXT"; // 할인 비율
    public static final String PLU_DC_RATE = "plu_dc_rate";
    public static final String FILED_PLU_DC_AMT = "plu_dc_amt TEXT"; // 할인 가격
    public static final String PLU_DC_AMT = "plu_dc_amt";
    public static final String FILED_IMAGE_NAME = "image_name TEXT"; // 상품 이미지 이름
    public static final String IMAGE_NAME = "image_name";
    public static final String FILED_PLU_CNT = "plu_cnt TEXT"; // 주문 수량
    public static final String PLU_CNT = "plu_cnt";
    public static final String FILED_STATUS = "status TEXT"; // 상태
    public static final String STATUS = "status";
    public static final String FILED_COMPANY_CODE = "company_code TEXT NOT NULL"; // 회사 코드
    public static final String COMPANY_CODE = "company_code";
    public static final String FILED_PATTERN_NUMBER = "pattern_number TEXT"; // 패턴 번호
    public static final String PATTERN_NUMBER = "pattern_number";
    public static final String FILED_KEY_NUMBER = "key_number TEXT"; // 버튼 번호
    public static final String KEY_NUMBER = "key_number";
    public static final String FILED_SOLD_OUT = "sold_out TEXT"; // 판매 중지
    public static final String SOLD_OUT= "sold_out";
    /**
     * insertDate is NOT NULL, so every insert must supply it, while updateDate may be null; both
     * are declared DATE and so get NUMERIC affinity, and SQLite matches their camelCase names
     * without regard to case.
     */
    public static final String FILED_INSERT_DATE = "insertDate DATE NOT NULL"; // 삽입 날짜
    public static final String INSERT_DATE= "insertDate";
    public static final String FILED_UPDATE_DATE = "updateDate DATE"; // 업데이트 날짜
    public static final String UPDATE_DATE= "updateDate";
    public static final String FILED_COMPANY_NAME = "company_name TEXT"; // 회사 이름
    public static final String COMPANY_NAME = "company_name";
    public static final String FILED_DEPARTMENT_NUMBER = "department_number TEXT"; // 부서 번호
    public static final String DEPARTMENT_NUMBER = "department_number";
    public static final String FILED_DEPARTMENT_NAME = "department_name TEXT"; // 부서 이름
    public static final String DEPARTMENT_NAME = "department_name";
    /**
     * The three filler columns are nullable TEXT with no other constraint, so rows may leave any
     * of them unset.
     */
    public static final String FILED_FILLER1 = "filler1 TEXT"; // 예비 필드
    public static final String FILLER1 = "filler1";
    public static final String FILED_FILLER2 = "filler2 TEXT"; // 예비 필드
    public static final String FILLER2 = "filler2";
    public static final String FILED_FILLER3 = "filler3 TEXT"; // 예비 필드
    public static final String FILLER3 = "filler3";
}
