/*
 * Parses a fixed-width EUC-KR receipt message into a Receipt. Header fields are cut out by the
 * byte ranges in startMeta and endMeta. The repeated item records after the header become
 * ReceiptDetail objects, and an optional parking block after the items fills the car and free-time
 * fields. Every slice goes through getEncodedString, and every name-to-string map is pushed into a
 * bean by BeanUtilsPopulate, which calls the matching setX(String) by reflection. The header must
 * be read first, because its groupKind sets the static TRAN_LENGTH and its parkInfo decides
 * whether parking bytes are reserved, and both feed the item count.
 */
package com.bridedex.walletapp.view.receipt.tran_parser;

import com.eltevia.core.utility.Microlog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class ReceiptUtil {

    /**
     * Subtracted from every header and parking offset in the tables below. It is added back to
     * TRAN_HEADER_LENGTH when locating the first item record.
     */
    private static final int COMMON_HEADER_LENGTH = 67;
    /**
     * Together with COMMON_HEADER_LENGTH it fixes where item records begin: byte 760 + 67 = 827 of
     * the array.
     */
    private static final int TRAN_HEADER_LENGTH = 760;

    /**
     * Byte length of one item record, used only to count records. parseReceiptData sets it to 69
     * for groupKind "0002" and to 63 otherwise, so it holds the value from the most recent call.
     */
    private static int TRAN_LENGTH = 0;
    /**
     * Charset name passed to every String decode in this class.
     */
    private static final String ENCODING = "EUC_KR";
    /**
     * Compared with the two-character parkInfo header field to decide whether parking bytes follow
     * the items.
     */
    private static final String PARKING_INFO_EXIST = "01";

    /**
     * Bytes subtracted from the message length for the parking block when parkInfo is "01", so
     * they are not counted as item records.
     */
    private static final int PARKING_INFO_LENGTH = 125;

    //거래서버규격서 파싱 위치 정고, 아스키전문을 제외기 위해 67을 뺀다.
    private static final Map<String, Integer> startMeta = new LinkedHashMap();
    /**
     * Exclusive end offsets, keyed by the same names as startMeta. LinkedHashMap keeps the read
     * order, and ranges need not touch: array bytes 63 to 83 (after userInfo) and 98 to 112 (after
     * posType) are never read.
     */
    private static final Map<String, Integer> endMeta = new LinkedHashMap();
    static {
        //1. 일자
        startMeta.put("saleDate", 79 - COMMON_HEADER_LENGTH);
        // saleDate covers array bytes 12 to 20, eight characters, once the 67 is subtracted.
        endMeta.put("saleDate", 87 - COMMON_HEADER_LENGTH);
        //2. 점번
        startMeta.put("storeNo", 87 - COMMON_HEADER_LENGTH);
        endMeta.put("storeNo", 90 - COMMON_HEADER_LENGTH);
        //3. POS번호
        startMeta.put("posNo", 90 - COMMON_HEADER_LENGTH);
        endMeta.put("posNo", 94 - COMMON_HEADER_LENGTH);
        //4. 거래 번호
        startMeta.put("tranNo", 94 - COMMON_HEADER_LENGTH);
        endMeta.put("tranNo", 98 - COMMON_HEADER_LENGTH);
        //5. DateTime
        startMeta.put("sendDate", 98 - COMMON_HEADER_LENGTH);
        endMeta.put("sendDate", 106 - COMMON_HEADER_LENGTH);
        //6. Time
        startMeta.put("sendTime", 106 - COMMON_HEADER_LENGTH);
        endMeta.put("sendTime", 112 - COMMON_HEADER_LENGTH);
        //7. groupKind
        startMeta.put("groupKind", 112 - COMMON_HEADER_LENGTH);
        endMeta.put("groupKind", 116 - COMMON_HEADER_LENGTH);
        //8. 회원번호
        startMeta.put("userInfo", 116 - COMMON_HEADER_LENGTH);
        endMeta.put("userInfo", 130 - COMMON_HEADER_LENGTH);
        //9. Sys_Date
        startMeta.put("sysDate", 150 - COMMON_HEADER_LENGTH);
        endMeta.put("sysDate", 158 - COMMON_HEADER_LENGTH);
        //10. Sys_APP_time
        startMeta.put("sysTime", 158 - COMMON_HEADER_LENGTH);
        endMeta.put("sysTime", 164 - COMMON_HEADER_LENGTH);
        //11. POSTYPE
        startMeta.put("posType", 164 - COMMON_HEADER_LENGTH);
        endMeta.put("posType", 165 - COMMON_HEADER_LENGTH);
        //12. 캐시어번호
        startMeta.put("cashierNo", 179 - COMMON_HEADER_LENGTH);
        endMeta.put("cashierNo", 185 - COMMON_HEADER_LENGTH);
        //13. 개체수
        startMeta.put("receiptQty", 185 - COMMON_HEADER_LENGTH);
        endMeta.put("receiptQty", 188 - COMMON_HEADER_LENGTH);
        //14. 주차플래그
        startMeta.put("parkInfo", 188 - COMMON_HEADER_LENGTH);
        endMeta.put("parkInfo", 190 - COMMON_HEADER_LENGTH);
        //15. 총금액
        startMeta.put("totalAmt", 190 - COMMON_HEADER_LENGTH);
        endMeta.put("totalAmt", 200 - COMMON_HEADER_LENGTH);
        //16. 순금액
        startMeta.put("netAmt", 200 - COMMON_HEADER_LENGTH);
        endMeta.put("netAmt", 210 - COMMON_HEADER_LENGTH);
        //17. 할인금액
        startMeta.put("discountAmt", 210 - COMMON_HEADER_LENGTH);
        endMeta.put("discountAmt", 220 - COMMON_HEADER_LENGTH);
        //18. 백화금액
        startMeta.put("giftcardAmt", 220 - COMMON_HEADER_LENGTH);
        endMeta.put("giftcardAmt", 230 - COMMON_HEADER_LENGTH);
        //19. 현금
        startMeta.put("cashAmt", 230 - COMMON_HEADER_LENGTH);
        endMeta.put("cashAmt", 240 - COMMON_HEADER_LENGTH);
        //20. 카드
        startMeta.put("cardAmt", 240 - COMMON_HEADER_LENGTH);
        endMeta.put("cardAmt", 250 - COMMON_HEADER_LENGTH);
        //21. 쿠폰
        startMeta.put("couponAmt", 250 - COMMON_HEADER_LENGTH);
        endMeta.put("couponAmt", 260 - COMMON_HEADER_LENGTH);
        //22. 기타
        startMeta.put("etcAmt", 260 - COMMON_HEADER_LENGTH);
        endMeta.put("etcAmt", 270 - COMMON_HEADER_LENGTH);
        //23. 제휴정보
        startMeta.put("cashappNo", 270 - COMMON_HEADER_LENGTH);
        endMeta.put("cashappNo", 290 - COMMON_HEADER_LENGTH);
        //24. 적립포인트
        startMeta.put("pointAmt", 290 - COMMON_HEADER_LENGTH);
        endMeta.put("pointAmt", 300 - COMMON_HEADER_LENGTH);
        //25. s-class
        startMeta.put("sclassAmt", 300 - COMMON_HEADER_LENGTH);
        endMeta.put("sclassAmt", 310 - COMMON_HEADER_LENGTH);
        //26. 첫상품
        startMeta.put("firstItem", 310 - COMMON_HEADER_LENGTH);
        endMeta.put("firstItem", 330 - COMMON_HEADER_LENGTH);
        //27. 회원번호
        startMeta.put("memberNo", 330 - COMMON_HEADER_LENGTH);
        endMeta.put("memberNo", 360 - COMMON_HEADER_LENGTH);
        // 28. Card 1
        startMeta.put("cardNo1", 360 - COMMON_HEADER_LENGTH);
        endMeta.put("cardNo1", 380 - COMMON_HEADER_LENGTH);
        // 29. Card 2
        startMeta.put("cardNo2", 380 - COMMON_HEADER_LENGTH);
        endMeta.put("cardNo2", 400 - COMMON_HEADER_LENGTH);
        // 30. Card 3
        startMeta.put("cardNo3", 400 - COMMON_HEADER_LENGTH);
        endMeta.put("cardNo3", 420 - COMMON_HEADER_LENGTH);
        // 31. Card 4
        startMeta.put("cardNo4", 420 - COMMON_HEADER_LENGTH);
        endMeta.put("cardNo4", 440 - COMMON_HEADER_LENGTH);
        // 32. Card 5
        startMeta.put("cardNo5", 440 - COMMON_HEADER_LENGTH);
        endMeta.put("cardNo5", 460 - COMMON_HEADER_LENGTH);
        // 33. 명패 1
        startMeta.put("namePlate1", 460 - COMMON_HEADER_LENGTH);
        endMeta.put("namePlate1", 500 - COMMON_HEADER_LENGTH);
        // 34. 명패 2
        startMeta.put("namePlate2", 500 - COMMON_HEADER_LENGTH);
        endMeta.put("namePlate2", 540 - COMMON_HEADER_LENGTH);
        // 35. 명패 3
        startMeta.put("namePlate3", 540 - COMMON_HEADER_LENGTH);
        endMeta.put("namePlate3", 580 - COMMON_HEADER_LENGTH);
        // 36. 명패 4
        startMeta.put("namePlate4", 580 - COMMON_HEADER_LENGTH);
        endMeta.put("namePlate4", 620 - COMMON_HEADER_LENGTH);
        // 37. 명패 5
        startMeta.put("namePlate5", 620 - COMMON_HEADER_LENGTH);
        endMeta.put("namePlate5", 660 - COMMON_HEADER_LENGTH);
        // 38. BIN코드 1
        startMeta.put("requestNo1", 660 - COMMON_HEADER_LENGTH);
        endMeta.put("requestNo1", 664 - COMMON_HEADER_LENGTH);
        // 39. BIN코드 2
        startMeta.put("requestNo2", 664 - COMMON_HEADER_LENGTH);
        endMeta.put("requestNo2", 668 - COMMON_HEADER_LENGTH);
        // 40. 행사인쇄 1
        startMeta.put("eventPrint1", 668 - COMMON_HEADER_LENGTH);
        endMeta.put("eventPrint1", 708 - COMMON_HEADER_LENGTH);
        // 41. 행사인쇄 2
        startMeta.put("eventPrint2", 708 - COMMON_HEADER_LENGTH);
        endMeta.put("eventPrint2", 748 - COMMON_HEADER_LENGTH);
        // 42. 행사인쇄 3
        startMeta.put("eventPrint3", 748 - COMMON_HEADER_LENGTH);
        endMeta.put("eventPrint3", 788 - COMMON_HEADER_LENGTH);
        // 43. 쿠폰 1
        startMeta.put("coupon1", 788 - COMMON_HEADER_LENGTH);
        endMeta.put("coupon1", 803 - COMMON_HEADER_LENGTH);
        // 44. 쿠폰 2
        startMeta.put("coupon2", 803 - COMMON_HEADER_LENGTH);
        endMeta.put("coupon2", 818 - COMMON_HEADER_LENGTH);
        // 45. 쿠폰 3
        startMeta.put("coupon3", 818 - COMMON_HEADER_LENGTH);
        endMeta.put("coupon3", 833 - COMMON_HEADER_LENGTH);
        // 46. 광고 1
        startMeta.put("ad1", 833 - COMMON_HEADER_LENGTH);
        endMeta.put("ad1", 836 - COMMON_HEADER_LENGTH);
        // 47. 광고 2
        startMeta.put("ad2", 836 - COMMON_HEADER_LENGTH);
        endMeta.put("ad2", 839 - COMMON_HEADER_LENGTH);
        // 48. 광고 3
        startMeta.put("ad3", 839 - COMMON_HEADER_LENGTH);
        endMeta.put("ad3", 842 - COMMON_HEADER_LENGTH);
        // 49. 요청구분(등록/해지)
        startMeta.put("requestType", 842 - COMMON_HEADER_LENGTH);
        endMeta.put("requestType", 843 - COMMON_HEADER_LENGTH);
        // 50. Push Message 여부
        startMeta.put("pushRequest", 843 - COMMON_HEADER_LENGTH);
        // The last header field ends at array byte 777, so the 50 bytes before item records start
        // at 827 are not read.
        endMeta.put("pushRequest", 844 - COMMON_HEADER_LENGTH);
    }

    /**
     * Widths of the fields of one item record, read in this order. The ten fields before content
     * add up to 23 bytes, which is why parseReceiptData subtracts 23 from itemLen. The 40-byte
     * default content gives the 63-byte record.
     */
    private static final Map<String, Integer> tranDetailLengthMeta = new LinkedHashMap();
    static {
        //1. 개체구분자
        tranDetailLengthMeta.put("itemId", 2);
        //2. 개체길이 - 델리미터 까지 의정의 전문길이에 포함 - 전문 입력시..
        tranDetailLengthMeta.put("itemLen", 3);

        //3. 개체일련
        tranDetailLengthMeta.put("receiptSeq", 3);
        //4. 그룹코드     헤더상에서의 Group Kind
        tranDetailLengthMeta.put("gcode", 3);
        //5. 중분류
        tranDetailLengthMeta.put("mcode", 3);
        //6. 소분류
        tranDetailLengthMeta.put("scode", 3);
        //7. 영수증 라인순서
        tranDetailLengthMeta.put("lineSeq", 3);
        //8. 하이라이트
        tranDetailLengthMeta.put("hilight", 1);
        //9. 정렬위치 #:우측 / &:bold / @: small Font / $:뒤뒤뒤로 Feed
        tranDetailLengthMeta.put("alignment", 1);
        //10. 기타
        tranDetailLengthMeta.put("etc", 1);
        //11. 내용
        tranDetailLengthMeta.put("content", 40);
    }

    private static final Map<String, Integer> parkingStartMeta = new LinkedHashMap();
    /**
     * Parking offsets are relative to the index where item parsing ended, again with 67 removed.
     * For example, carNo lies 5 to 15 bytes past it and enterDate lies 67 to 75 bytes past it.
     */
    private static final Map<String, Integer> parkingEndMeta = new LinkedHashMap();
    static {
        // 1. 차량번호
        parkingStartMeta.put("carNo", 72 - COMMON_HEADER_LENGTH);
        parkingEndMeta.put("carNo", 82 - COMMON_HEADER_LENGTH);
        // 2. 입장일자
        parkingStartMeta.put("enterDate", 134 - COMMON_HEADER_LENGTH);
        parkingEndMeta.put("enterDate", 142 - COMMON_HEADER_LENGTH);
        // 3. 입장시간
        parkingStartMeta.put("enterTime", 142 - COMMON_HEADER_LENGTH);
        parkingEndMeta.put("enterTime", 148 - COMMON_HEADER_LENGTH);
        // 4. 무료시간 마감일자
        parkingStartMeta.put("deadlineDate", 148 - COMMON_HEADER_LENGTH);
        parkingEndMeta.put("deadlineDate", 156 - COMMON_HEADER_LENGTH);
        // 5. 무료시간 마감시간
        parkingStartMeta.put("deadlineTime", 156 - COMMON_HEADER_LENGTH);
        parkingEndMeta.put("deadlineTime", 162 - COMMON_HEADER_LENGTH);
    }

    /**
     * Returns null only when decoding the whole message fails, since the Receipt is built after
     * that step. Individual field slices that fail decode to empty strings instead.
     */
    public static Receipt parseReceiptData(byte[] receiptBytesData) {

        // The first six bytes are the total message length in decimal digits, decoded with the
        // platform charset. Non-digits make Integer.parseInt throw NumberFormatException out of
        // this method before anything else is read.
        int messageLength = Integer.parseInt(new String(Arrays.copyOfRange(receiptBytesData, 0, 6)));
        Set<String> startKey = startMeta.keySet();
        Iterator<String> startIter = startKey.iterator();
        Map<String, String> result = new HashMap();
        Receipt receipt = null;
        try {
            while(startIter.hasNext()) {
                String keyName = startIter.next();
                // The map key later becomes the setter name, so each key must match a Receipt
                // property.
                result.put(keyName, getEncodedString(receiptBytesData, startMeta.get(keyName), endMeta.get(keyName)) );

                // groupKind is decoded a second time here to pick the record length. "0002" gives
                // 69; any other value, including "0001" or an empty slice, gives 63.
                if(keyName.equals("groupKind") && getEncodedString(receiptBytesData, startMeta.get(keyName), endMeta.get(keyName)).equals("0002")) {
                    TRAN_LENGTH = 69;
                } else if(keyName.equals("groupKind") && getEncodedString(receiptBytesData, startMeta.get(keyName), endMeta.get(keyName)).equals("0001")) {
                    TRAN_LENGTH = 63;
                } else if(keyName.equals("groupKind")) {
                    TRAN_LENGTH = 63;
                }
            }
            //전체 전문을 그대로 담는다.
            result.put("transFulltext", new String(receiptBytesData, ENCODING));

            receipt = new Receipt();
            // Fills the Receipt through its setters so that getParkInfo below can read the flag.
            // Keys without a matching setter are logged and skipped.
            BeanUtilsPopulate(receipt, Receipt.class, result);

            /**
             * 1. 주차정보 여부에 따라 주차정보 길이를 정한다.
             */
            boolean existParkInfo = PARKING_INFO_EXIST.equals(receipt.getParkInfo());
            // Only the exact string "01" reserves the 125 parking bytes; any other flag value
            // counts as no parking.
            int parkInfoLength = existParkInfo ? PARKING_INFO_LENGTH : 0;
            /**
             * 2. 상품정보의 갯수를 구한다.
             */
            int tranDetail = (messageLength - (parkInfoLength + TRAN_HEADER_LENGTH + COMMON_HEADER_LENGTH)) / TRAN_LENGTH;
            /*
            여기서 그냥 상품정보를 전부 파싱해버린다.
             */
            int tranDetailStartIndex = TRAN_HEADER_LENGTH + COMMON_HEADER_LENGTH;
            // A per-call copy, since the content width is rewritten per record and the static
            // table must keep its 40-byte default. Within one call, a width set by one record
            // carries over to the next if that record's itemLen cannot be parsed.
            Map<String, Integer> detailLengthMeta = new LinkedHashMap<String, Integer>(tranDetailLengthMeta);
            for (int i = 0; i < tranDetail; i++) {
                // Stops early when the computed count runs past the array, so a short message
                // yields fewer details rather than empty ones.
                if (tranDetailStartIndex >= receiptBytesData.length) {
                    break;
                }
                Iterator<String> tranDetailIter = detailLengthMeta.keySet().iterator();
                Map<String, String> detailResult = new HashMap();

                while (tranDetailIter.hasNext()) {
                    String tranDetailKeyName = tranDetailIter.next();
                    // The end is computed before the itemLen step updates content. This still
                    // works because content comes last in the key order and is read with the new
                    // width.
                    int tranDetailEndIndex = tranDetailStartIndex + detailLengthMeta.get(tranDetailKeyName);
                    try {
                        if (tranDetailKeyName.equals("itemLen")) {
                            int itemLength = Integer.parseInt(getEncodedString(receiptBytesData, tranDetailStartIndex, tranDetailEndIndex));
                            // itemLen counts the whole record including its 23 fixed bytes: "063"
                            // gives 40 content bytes and "069" gives 46. A negative or oversized
                            // result leaves the previous width in place.
                            int contentLength = itemLength - 23;
                            if (contentLength >= 0 && contentLength <= receiptBytesData.length) {
                                // Replacing the value of an existing key is not a structural
                                // change to the LinkedHashMap, so the running keySet iterator
                                // stays valid and content stays last.
                                detailLengthMeta.put("content", contentLength);
                            }
                        }
                    } catch (Exception e) {
                        // 개체길이를 읽지 못하면 기존 내용 길이를 그대로 쓴다.
                    }
                    // A slice whose end runs past the array comes back zero-padded by
                    // Arrays.copyOfRange. A slice whose start lies past the end comes back empty.
                    detailResult.put(tranDetailKeyName, getEncodedString(receiptBytesData, tranDetailStartIndex, tranDetailEndIndex));
                    // Advancing by each field's width leaves the index at the start of the next
                    // record, and after the loop at the parking block.
                    tranDetailStartIndex = tranDetailEndIndex;
                }

                ReceiptDetail detail = new ReceiptDetail();
                BeanUtilsPopulate(detail, ReceiptDetail.class, detailResult);
                // Called once per record with a fresh ReceiptDetail; how several are kept is up to
                // the Receipt setter.
                receipt.setReceiptDetail(detail);
            }
            /*
            파싱된 메지지 위치 이후로부터 주차정보를 처리한다.
             */
            if (existParkInfo) {
                // The block is located after the last record actually read, not at a position
                // derived from messageLength, so an early break moves where parking fields are
                // read from.
                String carNo = getEncodedString(receiptBytesData, tranDetailStartIndex + parkingStartMeta.get("carNo"), tranDetailStartIndex + parkingEndMeta.get("carNo"));
                receipt.setCarNo(carNo);

                String enterDate = getEncodedString(receiptBytesData, tranDetailStartIndex + parkingStartMeta.get("enterDate"), tranDetailStartIndex + parkingEndMeta.get("enterDate"));
                receipt.setEnterDate(enterDate);

                String enterTime = getEncodedString(receiptBytesData, tranDetailStartIndex + parkingStartMeta.get("enterTime"), tranDetailStartIndex + parkingEndMeta.get("enterTime"));
                receipt.setEnterTime(enterTime);

                String deadlineDate = getEncodedString(receiptBytesData, tranDetailStartIndex + parkingStartMeta.get("deadlineDate"), tranDetailStartIndex + parkingEndMeta.get("deadlineDate"));
                receipt.setDeadlineDate(deadlineDate);


                String deadlineTime = getEncodedString(receiptBytesData, tranDetailStartIndex + parkingStartMeta.get("deadlineTime"), tranDetailStartIndex + parkingEndMeta.get("deadlineTime"));
                receipt.setDeadlineTime(deadlineTime);
            }
        } catch (UnsupportedEncodingException e) {
            // Only the full-text decode inside this try can throw this exception, and it runs
            // before the Receipt is created, so the method then returns null.
            Microlog.Error(e.getMessage());
        }
        return receipt;
    }

    /**
     * Decodes bytes from start (inclusive) to end (exclusive). Any failure, including a start past
     * the array, a start greater than end or a null bound, returns the empty string, while an end
     * past the array is zero-padded.
     */
    private static String getEncodedString(byte[] input , Integer start, Integer end)  {
        String s = "";
        try {
            s = new String(Arrays.copyOfRange(input, start, end), ENCODING);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            s = "";
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * Maps each key to a public method named set plus the key with its first letter upper-cased,
     * taking one String; for example, key "saleDate" calls setSaleDate. A key with no such setter,
     * or a setter that throws, is logged and the loop moves on to the next key.
     */
    private static void BeanUtilsPopulate(Object instance, Class<?> className, Map<String, String> result ) {

        Set<String> keys = result.keySet();
        Iterator<String> iter = keys.iterator();
        while(iter.hasNext()) {
            String key = iter.next();
            Class[] paramTypes = {String.class};
            try {
                String firstChar = key.substring(0, 1);
                String funcName = "set"+firstChar.toUpperCase() + key.substring(1);

                Method setMethod = className.getMethod(funcName, paramTypes);
                result.get(key);
                // Null values are passed as "". Other values are re-encoded with the platform
                // default charset and decoded back into a new String before the call.
                setMethod.invoke(instance, new Object[]{(result.get(key)==null?new String(""):new String(result.get(key).getBytes()))});
            } catch (SecurityException e) {
                Microlog.Error(e.getMessage());
            } catch (NoSuchMethodException e) {
                Microlog.Error(e.getMessage());
            } catch (IllegalArgumentException e) {
                Microlog.Error(e.getMessage());
            } catch (IllegalAccessException e) {
                Microlog.Error(e.getMessage());
            } catch (InvocationTargetException e) {
                Microlog.Error(e.getMessage());
            }
        }
    }
}
