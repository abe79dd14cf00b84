/*
 * Parses only the header of a receipt message into a Receipt. It uses a layout with groupKind
 * first and no length prefix, no item records and no parking block. Each start and end offset is
 * stored with the 67-byte common header included and reduced by 67 when read, so groupKind is the
 * first four bytes of the array. The sliced strings, plus the whole message decoded as EUC_KR, are
 * handed to BeanUtilsPopulate, which calls the Receipt setter named after each key.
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

public class ReceiptUtilNFC {

    /**
     * Subtracted from every table offset at read time, not when the tables are filled.
     */
    private static final int COMMON_HEADER_LENGTH = 67;
    public static final int TRAN_HEADER_LENGTH = 760;
    private static final String ENCODING = "EUC_KR";

    //거래서버규격서 파싱 위치 정고, 아스키전문을 제외기 위해 67을 뺀다.
    private static final Map<String, Integer> startMeta = new LinkedHashMap();
    /**
     * Exclusive ends, keyed like startMeta. Table bytes 106 to 112 (array bytes 39 to 45), between
     * tranNo and cashierNo, are never read.
     */
    private static final Map<String, Integer> endMeta = new LinkedHashMap();
    static {
        // 2. 화형구분 화형 I05
        startMeta.put("groupKind", 67);
        // groupKind reads array bytes 0 to 4 once 67 is subtracted, so table offsets here equal
        // array offset plus 67.
        endMeta.put("groupKind", 71);

        // 3. 점번
        startMeta.put("storeNo", 71);
        endMeta.put("storeNo", 75);
        // 4. 일자
        startMeta.put("saleDate", 75);
        endMeta.put("saleDate", 83);
        // 5. APP시작일자
        startMeta.put("sysDate", 83);
        endMeta.put("sysDate", 91);
        // 6. APP시작시간
        startMeta.put("sysTime", 91);
        endMeta.put("sysTime", 97);
        // 7. POSTYPE
        startMeta.put("posType", 97);
        endMeta.put("posType", 98);
        // 8. POS번호
        startMeta.put("posNo", 98);
        endMeta.put("posNo", 102);

        // 10. 거래 번호
        startMeta.put("tranNo", 102);
        endMeta.put("tranNo", 106);


        // 9. 캐시어번호
        startMeta.put("cashierNo", 112);
        endMeta.put("cashierNo", 118);

        // 10. 개체수
        startMeta.put("receiptQty", 118);
        endMeta.put("receiptQty", 121);

        // 11. 주차플래그
        startMeta.put("parkInfo", 121);
        endMeta.put("parkInfo", 123);

        // 12. 총금액
        startMeta.put("totalAmt", 123);
        endMeta.put("totalAmt", 133);

        // 13. 순금액
        startMeta.put("netAmt", 133);
        endMeta.put("netAmt", 143);

        // 14. 할인금액
        startMeta.put("discountAmt", 143);
        endMeta.put("discountAmt", 153);

        // 15. 백화금액
        startMeta.put("giftcardAmt", 153);
        endMeta.put("giftcardAmt", 163);

        // 16. 현금
        startMeta.put("cashAmt", 163);
        endMeta.put("cashAmt", 173);

        // 17. 카드
        startMeta.put("cardAmt", 173);
        endMeta.put("cardAmt", 183);

        // 18. 쿠폰
        startMeta.put("couponAmt", 183);
        endMeta.put("couponAmt", 193);

        // 19. 기타
        startMeta.put("etcAmt", 193);
        endMeta.put("etcAmt", 203);

        // 20. 제휴정보
        startMeta.put("cashappNo", 203);
        endMeta.put("cashappNo", 223);

        // 21. 적립포인트
        startMeta.put("pointAmt", 223);
        endMeta.put("pointAmt", 233);

        // 22. s-class
        startMeta.put("sclassAmt", 233);
        endMeta.put("sclassAmt", 243);

        // 23. 첫상품
        startMeta.put("firstItem", 243);
        endMeta.put("firstItem", 263);

        // 24. 회원번호
        startMeta.put("memberNo", 263);
        endMeta.put("memberNo", 293);

        // 25. Card 1
        startMeta.put("cardNo1", 293);
        endMeta.put("cardNo1", 313);

        // 26. Card 2
        startMeta.put("cardNo2", 313);
        endMeta.put("cardNo2", 333);

        // 27. Card 3
        startMeta.put("cardNo3", 333);
        endMeta.put("cardNo3", 353);

        // 28. Card 4
        startMeta.put("cardNo4", 353);
        endMeta.put("cardNo4", 373);

        // 29. Card 5
        startMeta.put("cardNo5", 373);
        endMeta.put("cardNo5", 393);

        // 30. 명패 1
        startMeta.put("namePlate1", 393);
        endMeta.put("namePlate1", 433);

        // 31. 명패 2
        startMeta.put("namePlate2", 433);
        endMeta.put("namePlate2", 473);

        // 32. 명패 3
        startMeta.put("namePlate3", 473);
        endMeta.put("namePlate3", 513);

        // 33. 명패 4
        startMeta.put("namePlate4", 513);
        endMeta.put("namePlate4", 553);

        // 34. 명패 5
        startMeta.put("namePlate5", 553);
        endMeta.put("namePlate5", 593);

        // 35. BIN코드 1
        startMeta.put("requestNo1", 593);
        endMeta.put("requestNo1", 597);

        // 36. BIN코드 2
        startMeta.put("requestNo2", 597);
        endMeta.put("requestNo2", 601);

        // 37. 행사인쇄 1
        startMeta.put("eventPrint1", 601);
        endMeta.put("eventPrint1", 641);

        // 38. 행사인쇄 2
        startMeta.put("eventPrint2", 641);
        endMeta.put("eventPrint2", 681);

        // 39. 행사인쇄 3
        startMeta.put("eventPrint3", 681);
        endMeta.put("eventPrint3", 721);

        // 40. 쿠폰 1
        startMeta.put("coupon1", 721);
        endMeta.put("coupon1", 736);

        // 41. 쿠폰 2
        startMeta.put("coupon2", 736);
        endMeta.put("coupon2", 751);

        // 42. 쿠폰 3
        startMeta.put("coupon3", 751);
        endMeta.put("coupon3", 766);

        // 43. 광고 1
        startMeta.put("ad1", 766);
        endMeta.put("ad1", 769);

        // 44. 광고 2
        startMeta.put("ad2", 769);
        endMeta.put("ad2", 772);

        // 45. 광고 3
        startMeta.put("ad3", 772);
        endMeta.put("ad3", 775);

        // 46. 요청구분(등록/해지)
        startMeta.put("requestType", 775);
        endMeta.put("requestType", 776);
        // 47. Push Message 여부
        startMeta.put("pushRequest", 776);
        // pushRequest starts at array byte 709. Arrays.copyOfRange throws
        // ArrayIndexOutOfBoundsException to the caller when the array is shorter than that, while
        // fields that only partly fit are zero-padded.
        endMeta.put("pushRequest", 777);
    }

    /**
     * Returns null if EUC_KR decoding fails, because the Receipt is created only after every slice
     * and the full text have been decoded.
     */
    public static Receipt parseReceiptData(byte[] receiptBytesData) {
        Set<String> startKey = startMeta.keySet();
        Iterator<String> startIter = startKey.iterator();
        Map<String, String> result = new HashMap();

        Receipt receipt = null;
        try {
            while (startIter.hasNext()) {
                String keyName = startIter.next();
                // Slices are cut directly instead of through a catching helper, so an out-of-range
                // start is not turned into an empty string.
                result.put(keyName, new String(Arrays.copyOfRange(receiptBytesData,
                        startMeta.get(keyName) - COMMON_HEADER_LENGTH,
                        endMeta.get(keyName) - COMMON_HEADER_LENGTH),
                        ENCODING));
            }
            //전체 전문을 그대로 담는다.
            result.put("transFulltext", new String(receiptBytesData, ENCODING));
            receipt = new Receipt();
            // The map holds every header key plus transFulltext, so Receipt needs a String setter
            // for each, or that key is only logged.
            BeanUtilsPopulate(receipt, Receipt.class, result);
        } catch (UnsupportedEncodingException e) {
            Microlog.Error(e.getMessage());
        }
        return receipt;
    }

    /**
     * Uses the same reflective lookup as in ReceiptUtil: for example, key "storeNo" calls
     * setStoreNo(String). Missing setters and setters that throw are logged and skipped.
     */
    private static void BeanUtilsPopulate(Object instance, Class<Receipt> className, Map<String, String> result) {
        Set<String> keys = result.keySet();
        Iterator<String> iter = keys.iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            Class[] paramTypes = {String.class};
            try {
                String firstChar = key.substring(0, 1);
                String funcName = "set" + firstChar.toUpperCase() + key.substring(1);

                Method setMethod = className.getMethod(funcName, paramTypes);
                result.get(key);
                // Null values become "". Others are re-encoded with the platform default charset
                // and decoded into a new String before the setter is invoked.
                setMethod.invoke(instance, new Object[]{(result.get(key) == null ? new String("") : new String(result.get(key).getBytes()))});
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
