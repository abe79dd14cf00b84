/*
 * Finds the payment cards stored on the USIM through the SEIO and MoblieCredit services, and reads
 * each card's record data so a caller can show it. doWork binds whichever of the two services is
 * not yet held. The shared connection listener counts the connect callbacks and posts one bind
 * result to mServiceConnectHandler. On success the handler starts a ServiceSmartcard thread, which
 * fetches the main card AID, lists the card AIDs, then sends commands over one channel for each
 * card to fill mArrayListCard. That thread posts a card result back to the handler, which hands
 * the list to the callback from the last doWork call, on failure as well.
 */
package com.bridedex.walletapp.usim;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bridedex.walletapp.view.root.UsimCreditcardInfo;
import com.cysanix.smarttouch.sem.SEManagerConnection;
import com.cysanix.smarttouch.sem.applet.SEIO;
import com.cysanix.smarttouch.sem.std.MoblieCredit;
import com.cysanix.smarttouch.sem.tools.dao.SEMDispatchData;
import com.cysanix.smarttouch.sem.tools.dao.SEMResultData;
import com.eltevia.core.utility.AppUtility;
import com.eltevia.core.utility.ByteUtility;
import com.eltevia.core.utility.Microlog;

import java.util.ArrayList;
import java.util.Arrays;

public class SmartcardIOService {
    public final static int MSG_SERVICE_BIND_SUCCESS = 1;
    public final static int MSG_SERVICE_BIND_FAILURE = 2;
    public final static int MSG_SERVICE_CARD_SUCCESS = 3;
    public final static int MSG_SERVICE_CARD_FAILURE = 4;
    public final static String SKT_SHINHAN = "01";
    public final static String SKT_SAMSUNG = "02";
    public final static String SKT_CITI = "09";
    public final static String SKT_HANA = "00";
    public final static String SKT_LOTTE = "04";
    public final static String SKT_KEB = "05";
    /**
     * Static, so it keeps the Context given on the first getInstance call; later calls ignore
     * their argument.
     */
    private static Context _context;
    private static SmartcardIOService _this = null;
    private ISmartcardIOCallback mSmartcardIOCallback;
    /**
     * Set by onServiceConnected only when the service's state reads 50, and cleared on disconnect;
     * onStopService finalizes a service only when its flag is set, and a bind succeeds only when
     * both flags are true.
     */
    private boolean mIsSmartService, mIsCreditService;
    /**
     * Number of service connections still outstanding (SEIO and MoblieCredit). doWork sets it to the
     * number of services it binds, it counts down in onServiceConnected and is reset to 2 once the
     * round has reported.
     */
    private int mConnectedServiceCnt = 2;
    /**
     * Filled on the worker thread and handed to the callback as this same list object; index i in
     * readCardData matches the order in which getAllSmartCardInfo added entries.
     */
    private ArrayList<UsimCreditcardInfo> mArrayListCard = new ArrayList<UsimCreditcardInfo>();
    public final static int EMV_UNKNOWN = 0;
    public final static int EMV_VISA = 1;
    public final static int EMV_MASTERCARD = 2;
    /**
     * Compared case-insensitively with the first 10 hex characters (5 bytes) of each card AID in
     * getEMVCardType.
     */
    private String _ridVisa = "A000000003";
    private String _ridMaster = "A000000004";
    /**
     * Set false at the start of each ServiceSmartcard run and true only after readCardData
     * finishes its loop, so it picks between the card success and failure messages.
     */
    private boolean m_bCarddataLoaded;
    private SEIO mObjSeio = null;
    private MoblieCredit mObjMoblieCredit = null;
    /**
     * Read before the AID list so addSmartCardInfoToArray can flag the matching entry; when
     * getMainCard returns null, equalsIgnoreCase never matches and no entry is flagged.
     */
    private String _mainCardAid;

    /**
     * Lazily creates one shared instance without synchronization; the Handler field is built
     * during construction, so the first call must come from a thread with a Looper, and that
     * thread later runs every message and callback.
     */
    public static SmartcardIOService getInstance(Context ctx) {
        if (_this == null) {
            _this = new SmartcardIOService(ctx);
        }
        return _this;
    }

    private SmartcardIOService(Context ctx) {
        _context = ctx;
    }

    /**
     * Stores the callback first, so even a call that binds nothing replaces the target of later
     * results; when both services are already held it returns and posts nothing, so no new read
     * starts.
     */
    public void doWork(ISmartcardIOCallback callback) {
        mSmartcardIOCallback = callback;

        int pending = (mObjSeio == null ? 1 : 0) + (mObjMoblieCredit == null ? 1 : 0);
        if (pending == 0) {
            return;
        }
        // Set before initialize so onServiceConnected counts down from the number of services
        // actually bound, e.g. 1 when only MoblieCredit was dropped by onServiceDisconnected.
        mConnectedServiceCnt = pending;

        if (mObjSeio == null) {
            mObjSeio = SEIO.getInstance(_context);
            mObjSeio.initialize("YOUR_APP_ID", "YOUR_APP_KEY", connection);
        }

        if (mObjMoblieCredit == null) {
            mObjMoblieCredit = MoblieCredit.getInstance(_context);
            mObjMoblieCredit.initialize("YOUR_APP_ID", "YOUR_APP_KEY", connection);
        }
    }

    /**
     * Inserts at index, which getAllSmartCardInfo always passes as the current list size, so
     * entries keep the order the service returned.
     */
    private void addSmartCardInfoToArray(int index, String aid) {
        mArrayListCard.add(index, new UsimCreditcardInfo(aid));

        if (aid.equalsIgnoreCase(_mainCardAid)) {
            mArrayListCard.get(index).setMaincard(true);
        }
    }

    /**
     * Rebuilds mArrayListCard from the service's AID list; a failing call is logged and leaves the
     * list empty.
     */
    private void getAllSmartCardInfo() {
        String[] aids = null;

        if (mArrayListCard != null) {
            mArrayListCard.clear();
        }

        try {
            aids = mObjMoblieCredit.getCreditCards();
        } catch (Exception e) {
            Microlog.Error(e.getMessage());
        }

        // Counts kept entries only, so it always equals the list size at each insert.
        int local_idx = 0;

        if (aids != null) {
            for (int i = 0; i < aids.length; i++) {
                // AIDs shorter than 30 characters are skipped. The two characters at positions 20
                // and 21 are compared with the six SKT_ codes; both sides are two characters long,
                // so endsWith acts as equality, e.g. "09" keeps the card as SKT_CITI while "03"
                // drops it.
                if (aids[i].length() >= 30) {
                    String cardBinCode = aids[i].substring(20, 22);

                    if (cardBinCode.endsWith(SKT_SHINHAN) || cardBinCode.endsWith(SKT_SAMSUNG) || cardBinCode.endsWith(SKT_CITI) || cardBinCode.endsWith(SKT_HANA) || cardBinCode.endsWith(SKT_LOTTE) || cardBinCode.endsWith(SKT_KEB)) {
                        addSmartCardInfoToArray(local_idx, aids[i]);
                        local_idx++;
                    }
                }
            }
        } else {
            Microlog.Debug("aids is NULL!!");
        }
    }

    /**
     * Returns null when the service call throws; the error is only logged.
     */
    public String getMainCard() {
        String mainCard = null;

        try {
            mainCard = mObjMoblieCredit.getMainCard();
        } catch (Exception e) {
            Microlog.Error(e.getMessage());
        }

        return mainCard;
    }

    /**
     * Unlike getMainCard, exceptions here reach the caller, and MoblieCredit must already be
     * bound.
     */
    public boolean setMainCard(String aid) {
        return mObjMoblieCredit.setMainCard(aid);
    }

    /** 연결된 서비스를 종료한다. */
    public void onStopService() {
        if (mIsCreditService)
            mObjMoblieCredit.finalize();
        if (mIsSmartService)
            mObjSeio.finalize();
    }

    /** 설정된 카드 정보를 확인한다. */
    private void readCardData() {
        // One response buffer reused for every select; only its first nRead bytes belong to the
        // current call.
        byte[] RAPDU_selectApplet = new byte[1024];
        int nRead = 0;

        // Fetched once; every command below ORs this number into its first byte, so all cards are
        // read over the same channel, which is disconnected after the loop.
        int n_ch = getChannel();

        for (int i = 0; i < mArrayListCard.size(); i++) {
            byte[] cmd_selectTrackdata = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0F};
            byte[] CAPDU_selectApplet = concatCommand(cmd_selectTrackdata, hexToByteArray(mArrayListCard.get(i).getAid()));
            CAPDU_selectApplet[0] |= n_ch; // 채널 설정을 해 주어야 함.
            nRead = mObjSeio.transmit(CAPDU_selectApplet, RAPDU_selectApplet);

            // Card type comes from the AID's first 10 hex characters; an unknown type gets masked
            // data even when the select succeeded.
            int nCardType = getEMVCardType(mArrayListCard.get(i).getAid().substring(0, 10));

            // A response counts as successful only when it holds more than 3 bytes and ends with
            // 90 00; any other result masks the entry.
            if (nRead > 3 && RAPDU_selectApplet[nRead - 2] == (byte) 0x90 && RAPDU_selectApplet[nRead - 1] == (byte) 0x00 && nCardType != EMV_UNKNOWN) {
                byteArrayToHex(RAPDU_selectApplet, nRead);

                if (nCardType == EMV_VISA) {
                    byte[] cmd_readTrackdata = {(byte) 0x00, (byte) 0xB2, (byte) 0x01, (byte) 0x0C, (byte) 0x00};
                    byte[] response = new byte[256];
                    cmd_readTrackdata[0] |= n_ch; // 채널 설정을 해 주어야 함.
                    // Reads one record; on success its bytes go to decodeVisaElements, otherwise
                    // the entry is masked.
                    nRead = mObjSeio.transmit(cmd_readTrackdata, response);
                    if (nRead > 3 && response[nRead - 2] == (byte) 0x90 && response[nRead - 1] == (byte) 0x00) {
                        decodeVisaElements(i, nRead, response);
                    } else {
                        setDefaultCardData(i);
                    }
                } else if (nCardType == EMV_MASTERCARD) // master
                {
                    byte[] RAPDU_getProcessing = new byte[1024];
                    byte[] RAPDU_readRecord = new byte[1024];
                    byte[] RAPDU_Cryptogramm = new byte[1024];
                    int nReadCrypto;

                    byte[] CAPDU_getProcessing = {(byte) 0x80, (byte) 0xA8, 0x00, 0x00, 0x02, (byte) 0x83, 0x00, 0x00};
                    CAPDU_getProcessing[0] |= n_ch; // 채널 설정을 해 주어야 함.
                    nRead = mObjSeio.transmit(CAPDU_getProcessing, RAPDU_getProcessing);
                    byteArrayToHex(RAPDU_getProcessing, nRead);

                    byte sfi = 0x0C;

                    byte[] CAPDU_readRecord = {0x00, (byte) 0xB2, 0x01, sfi, (byte) 0x00};
                    CAPDU_readRecord[0] |= n_ch; // 채널 설정을 해 주어야 함.
                    nRead = mObjSeio.transmit(CAPDU_readRecord, RAPDU_readRecord);
                    String strRecord = byteArrayToHex(RAPDU_readRecord, nRead);
                    // byteArrayToHex returns null when nRead is 0 or less, so a failed read masks
                    // the entry and moves on to the next card.
                    if (strRecord == null) {
                        setDefaultCardData(i);
                        continue;
                    }
                    // indexOf gives a hex-character position; +6 skips the 4-character tag and
                    // 2-character length, and /2 turns it into a byte index. If the tag is absent,
                    // -1 + 6 = 5 is below 6, so the digit count becomes 0 and the record takes the
                    // decodeMasterElements path.
                    int nNUNstartPosition = strRecord.indexOf("9f67") + 6;
                    int nNUNdigits = nNUNstartPosition < 6 ? 0 : RAPDU_readRecord[nNUNstartPosition / 2];
                    byte[] rbCardData = null;
                    byteArrayToHex(RAPDU_readRecord, nRead);
                    // rbCardData refers to the same array, not a copy, so later parsing sees these
                    // record bytes.
                    rbCardData = RAPDU_readRecord;
                    if (nNUNdigits != 0) {
                        byte rbUN = 0x32;
                        // rbUN is placed as the last data byte and reused as nUN when formatting.
                        byte[] CAPDU_Cryptogramm = {(byte) 0x80, 0x2A, (byte) 0x8E, (byte) 0x80, 0x04, 0, 0, 0, rbUN, 0x00};
                        CAPDU_Cryptogramm[0] |= n_ch; // 채널 설정을 해 주어야 함.
                        nReadCrypto = mObjSeio.transmit(CAPDU_Cryptogramm, RAPDU_Cryptogramm);
                        String strTemp = byteArrayToHex(RAPDU_Cryptogramm, nReadCrypto);
                        // Same hex-to-byte conversion as for the digit count: the two bytes after
                        // the tag and its length byte form the ATC.
                        int nATCstartPosition = strTemp.indexOf("9f36") + 6;

                        byte[] bufATC = new byte[4];
                        bufATC[3] = 0;
                        bufATC[2] = 0;
                        // The first ATC byte goes into bufATC[1] and the second into bufATC[0], so
                        // the loop assembles first*256 + second; e.g. 0x01 0x2C gives 300.
                        bufATC[1] = RAPDU_Cryptogramm[nATCstartPosition / 2];
                        bufATC[0] = RAPDU_Cryptogramm[nATCstartPosition / 2 + 1];

                        int nATC = 0;
                        int nlp;
                        for (nlp = 0; nlp < 4; nlp++) {
                            nATC |= ((bufATC[nlp] & 0xFF) << (nlp * 8));
                        }

                        int nUN = rbUN;

                        byte[] bufCVC3 = new byte[4];
                        bufCVC3[3] = 0;
                        bufCVC3[2] = 0;
                        // Bytes 5 and 6 of the response are combined the same way and then reduced
                        // to their last three decimal digits, e.g. 0x04 0xD2 = 1234 becomes 234.
                        bufCVC3[1] = RAPDU_Cryptogramm[5];
                        bufCVC3[0] = RAPDU_Cryptogramm[6];
                        int nCVC3 = 0;
                        for (nlp = 0; nlp < 4; nlp++) {
                            nCVC3 |= ((bufCVC3[nlp] & 0xFF) << (nlp * 8));
                        }
                        nCVC3 %= 1000;

                        String strATC_UN_CVC3 = "";

                        String str = byteArrayToHex(rbCardData, nRead);
                        String strTag = new String("9f6b").toLowerCase(AppUtility.getLocale());
                        int offset = str.indexOf(strTag) / 2;
                        offset += 2; // skip tag
                        int len = rbCardData[offset++] & 0xFF;

                        byte[] equivalentData = ByteUtility.getbytes(rbCardData, offset, len);
                        String strEquivalentData = byteArrayToHex(equivalentData, len);
                        // The digit count sets how many decimal ATC digits lead the string. With 2
                        // digits, ATC 300 and CVC3 234 give "00" + "032" (0x32 as 3 hex digits) +
                        // "234", followed by hex characters 32 to 36 of the data. Each higher
                        // count takes one fewer trailing character, so every branch yields 13
                        // characters.
                        if (nNUNdigits == 2) {
                            strATC_UN_CVC3 = String.format("%02d%03x%03d", nATC % 100, nUN, nCVC3);
                            strATC_UN_CVC3 += strEquivalentData.substring(32, 37);
                        } else if (nNUNdigits == 3) {
                            strATC_UN_CVC3 = String.format("%03d%03x%03d", nATC % 1000, nUN, nCVC3);
                            strATC_UN_CVC3 += strEquivalentData.substring(33, 37);
                        } else if (nNUNdigits == 4) {
                            strATC_UN_CVC3 = String.format("%04d%03x%03d", nATC % 10000, nUN, nCVC3);
                            strATC_UN_CVC3 += strEquivalentData.substring(34, 37);
                        } else if (nNUNdigits == 5) {
                            strATC_UN_CVC3 = String.format("%05d%03x%03d", nATC % 100000, nUN, nCVC3);
                            strATC_UN_CVC3 += strEquivalentData.substring(35, 37);
                        } else {
                            // Any other count yields a fixed 13-zero string; String.format ignores
                            // the unused arguments.
                            strATC_UN_CVC3 = String.format("0000000000000", nATC, nUN, nCVC3);
                        }
                        setCVC3MasterElements(i, nRead, rbCardData, strATC_UN_CVC3);
                    } else {
                        decodeMasterElements(i, nRead, rbCardData);
                    }
                } else {
                    setDefaultCardData(i);
                }
            } else {
                setDefaultCardData(i);
            }
        }
        // Reached after every card, whatever branch was taken; reaching it is what marks the data
        // as loaded.
        mObjSeio.disconnect();
        m_bCarddataLoaded = true;
    }

    /**
     * Masks the PAN and expiry so a card whose data could not be read still appears in the list.
     */
    private void setDefaultCardData(int i) {
        mArrayListCard.get(i).setPan("****************");
        mArrayListCard.get(i).setYear("**");
        mArrayListCard.get(i).setMonth("**");
    }

    private int getChannel() {
        // SEIOService의 채널을 Open 시킨다.
        // Open 된 채널이 존재하면 존재하는 채널을 사용한다.
        int ch = mObjSeio.getChannel();
        if (ch <= 0)
            ch = mObjSeio.connect();
        return ch;
    }

    /**
     * Runs the blocking service calls off the handler's thread; the Context argument is not used.
     */
    private class ServiceSmartcard extends Thread {
        public ServiceSmartcard(Context ctx) {
            //Do nothing
        }

        @Override
        public void run() {
            m_bCarddataLoaded = false;

            try {
                // The main card must be known before the AID list is built, and the list must
                // exist before readCardData indexes into it.
                _mainCardAid = getMainCard();
                getAllSmartCardInfo();
                readCardData();
            } catch (Exception e) {
                Microlog.Error(e.getMessage());
            }

            // Any exception thrown before readCardData finished leaves the flag false, so whatever
            // entries exist are still handed over with the failure toast.
            if (m_bCarddataLoaded) {
                mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_CARD_SUCCESS);
            } else {
                mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_CARD_FAILURE);
            }
        }
    }


    /**
     * Expects the first 10 characters of an AID; the comparison ignores case, so "a000000003" is
     * also Visa.
     */
    public int getEMVCardType(String rid) {
        if (rid.equalsIgnoreCase(_ridVisa)) {
            return EMV_VISA;
        } else if (rid.equalsIgnoreCase(_ridMaster)) {
            return EMV_MASTERCARD;
        } else {
            return EMV_UNKNOWN;
        }
    }


    /**
     * Returns false without touching the entry when the record does not start with 0x70. Otherwise
     * it halves the tag's hex position to a byte index, skips the 2 tag bytes and reads one length
     * byte; e.g. a tag at hex position 4 gives byte 2, length at byte 4 and data from byte 5.
     */
    public boolean decodeMasterElements(int index, int readSize, byte[] cardDE) {
        if (cardDE[0] != 0x70) return false;
        int offset = 0;

        String str = byteArrayToHex(cardDE, readSize);
        String strTag = new String("9f6b").toLowerCase(AppUtility.getLocale());
        offset = str.indexOf(strTag) / 2;
        offset += 2; // skip tag
        int len = cardDE[offset++] & 0xFF;
        byte[] equivalentData = ByteUtility.getbytes(cardDE, offset, len);
        String strEquivalentData = byteArrayToHex(equivalentData, len);

        // The first 16 hex characters become the PAN. Expiry, type and the 37-character string are
        // set only when character 16 is 'd', and in that string each 'd' becomes '='.
        mArrayListCard.get(index).setPan(strEquivalentData.substring(0, 16));

        if (strEquivalentData.substring(16, 17).equalsIgnoreCase("d")) {
            mArrayListCard.get(index).setYear(strEquivalentData.substring(17, 19));
            mArrayListCard.get(index).setMonth(strEquivalentData.substring(19, 21));
            mArrayListCard.get(index).setEmvType(EMV_MASTERCARD);
            mArrayListCard.get(index).set37(strEquivalentData.substring(0, 37).replace("d", "="));
        }

        return true;
    }

    /**
     * Same parse as decodeMasterElements, except that the last 7 bytes of the data are dropped and
     * the 13-character strATC_UN_CVC3 is appended before the PAN and expiry are split out.
     */
    private boolean setCVC3MasterElements(int index, int readSize, byte[] cardDE, String strATC_UN_CVC3) {
        if (cardDE[0] != 0x70) return false;
        int offset = 0;

        String str = byteArrayToHex(cardDE, readSize);
        String strTag = new String("9f6b").toLowerCase(AppUtility.getLocale());
        offset = str.indexOf(strTag) / 2;
        offset += 2; // skip tag
        int len = cardDE[offset++] & 0xFF;
        byte[] equivalentData = ByteUtility.getbytes(cardDE, offset, len);
        String strTempEquivalentData = byteArrayToHex(equivalentData, len - 7);
        String strEquivalentData = strTempEquivalentData + strATC_UN_CVC3;

        mArrayListCard.get(index).setPan(strEquivalentData.substring(0, 16));

        if (strEquivalentData.substring(16, 17).equalsIgnoreCase("d")) {
            mArrayListCard.get(index).setYear(strEquivalentData.substring(17, 19));
            mArrayListCard.get(index).setMonth(strEquivalentData.substring(19, 21));
            mArrayListCard.get(index).setEmvType(EMV_MASTERCARD);
            mArrayListCard.get(index).set37(strEquivalentData.substring(0, 37).replace("d", "="));
        }

        return true;
    }

    /**
     * Walks the record as tagged elements: the leading 0x70 returns 2, moving past its tag and
     * length; a 0x57 element is decoded and ends the walk with true; any other tag ends it with
     * false. E.g. 70 xx 57 yy ... succeeds, while 70 xx 5A ... fails.
     */
    public boolean decodeVisaElements(int index, int readSize, byte[] cardDE) {
        int offset = 0;
        int offset_delta = 0;
        if (cardDE[offset] == 0x70) {
            offset_delta = decodeVisaElement(index, cardDE[offset], cardDE, offset);
            if (offset_delta < 0) {
                return false;
            } else if (offset_delta == 0) {
                return true;
            }
            offset += offset_delta;
        } else {
            return false;
        }

        while (offset < cardDE.length) {
            offset_delta = decodeVisaElement(index, cardDE[offset], cardDE, offset);
            if (offset_delta < 0) {
                return false;
            } else if (offset_delta == 0) {
                return true;
            }
            offset += offset_delta;
        }
        return true;
    }

    /**
     * Returns how far the caller should move: offset + 2 for 0x70, which skips tag and length when
     * called at offset 0; 0 after decoding 0x57; and -1 for any other tag.
     */
    public int decodeVisaElement(int index, int tag, byte[] value, int offset) {
        int offset_delta = 0;
        switch (tag) {
            case 0x70: {
                int len = value[offset + 1];
                offset_delta = offset + 2;
                break;
            }
            case 0x57: {
                // The length byte is masked to 0..255 before the data is copied; the hex string is
                // then split as in the MasterCard record, tagging the entry EMV_VISA.
                int len = value[offset + 1] & 0xFF;
                offset_delta = 0;
                offset += 2; // 태그, 길이 스킵
                byte[] equivalentData = ByteUtility.getbytes(value, offset, len);
                String strEquivalentData = byteArrayToHex(equivalentData, len);
                mArrayListCard.get(index).setPan(strEquivalentData.substring(0, 16));
                if (strEquivalentData.substring(16, 17).equalsIgnoreCase("d")) {
                    mArrayListCard.get(index).setYear(strEquivalentData.substring(17, 19));
                    mArrayListCard.get(index).setMonth(strEquivalentData.substring(19, 21));
                    mArrayListCard.get(index).setEmvType(EMV_VISA);
                    mArrayListCard.get(index).set37(strEquivalentData.substring(0, 37).replace("d", "="));
                }
                break;
            }
            default: {
                offset_delta = -1;
                break;
            }
        }

        return offset_delta;
    }

    /**
     * Returns a new array holding second's bytes after first's; neither input is changed.
     */
    public static byte[] concatCommand(byte[] first, byte[] second) {
        byte[] result = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, result, first.length, second.length);
        return result;
    }

    public boolean compareByteArray(byte[] _data1, byte[] _data2) {
        return Arrays.equals(_data1, _data2);
    }

    /**
     * Reads two hex characters per byte in either case, e.g. "A0" gives 0xA0; because the length
     * is halved, an odd trailing character is ignored.
     */
    public static byte[] hexToByteArray(String s) {
        byte[] ba;

        if (s == null || s.length() == 0) {
            return null;
        }

        ba = new byte[s.length() / 2];

        for (int i = 0; i < ba.length; i++) {
            ba[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return ba;
    }

    /**
     * Produces two lowercase hex digits per byte, e.g. 0x0A becomes "0a". The tag searches with
     * lowercase strings depend on this. Returns null for null or empty input or a length of 0 or
     * less.
     */
    public static String byteArrayToHex(byte[] ba, int length) {
        if (ba == null || ba.length == 0 || length <= 0) {
            return null;
        }

        StringBuffer sb = new StringBuffer(length * 2);
        String hexNumber;
        for (int x = 0; x < length; x++) {
            // Prefixing "0" and keeping the last two characters pads single digits; e.g. 0xFF
            // gives "0ff", which becomes "ff". Only the first length bytes are read, so length
            // must not exceed ba.length.
            hexNumber = "0" + Integer.toHexString(0xff & ba[x]);

            sb.append(hexNumber.substring(hexNumber.length() - 2));
        }

        return sb.toString();
    }

    /**
     * Shared by both initialize calls; compId tells which service reported.
     */
    private SEManagerConnection connection = new SEManagerConnection() {
        @Override
        public void onServiceConnected(String compId) {
            if (compId.equals("APPLET_SEIO")) {
                mConnectedServiceCnt--;
                // Only a state value of 50 sets the flag; any other state still counts down but
                // leaves the flag unchanged.
                if (mObjSeio.getState() == 50) {
                    mIsSmartService = true;
                }
            }
            if (compId.equals("STD_MCD")) {
                mConnectedServiceCnt--;
                if (mObjMoblieCredit.getState() == 50) {
                    mIsCreditService = true;
                }
            }

            // When the last pending service reports, the counter goes back to 2 and exactly one
            // bind result is posted.
            if (mConnectedServiceCnt == 0) {
                mConnectedServiceCnt = 2;

                if (mIsSmartService && mIsCreditService) {
                    mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_BIND_SUCCESS);
                } else {
                    mServiceConnectHandler.sendEmptyMessage(MSG_SERVICE_BIND_FAILURE);
                }
            }
        }

        @Override
        public void onServiceDisconnected(String compId, int reason) {
            // Drops the service object and its flag, so the next doWork binds it again.
            if (compId.equals("APPLET_SEIO")) {
                mIsSmartService = false;
                mObjSeio = null;
            } else if (compId.equals("STD_MCD")) {
                mIsCreditService = false;
                mObjMoblieCredit = null;
            }
        }

        @Override
        public void onResultAPI(SEMResultData semResultData) {
        }

        @Override
        public void onDispatchAPI(SEMDispatchData semDispatchData) {
        }
    };

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * created the instance; results from the worker thread come back here before the callback is
     * called.
     */
    private Handler mServiceConnectHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SERVICE_BIND_SUCCESS:
                    // A successful bind only starts the card read; the callback is called later,
                    // when the card result arrives.
                    new ServiceSmartcard(_context).start();
                    break;
                case MSG_SERVICE_BIND_FAILURE:
                    Toast.makeText(_context, "SmartCard I/O 서비스연결에 실패하였습니다.", Toast.LENGTH_SHORT).show();
                    // Failures still deliver the list, which may be empty or hold masked or
                    // partial entries.
                    mSmartcardIOCallback.getMobileCard(mArrayListCard);
                    break;
                case MSG_SERVICE_CARD_SUCCESS:
                    mSmartcardIOCallback.getMobileCard(mArrayListCard);
                    break;
                case MSG_SERVICE_CARD_FAILURE:
                    Toast.makeText(_context, "SmartCard 데이터를 불러오는도중 오류가 발생하였습니다.", Toast.LENGTH_SHORT).show();
                    mSmartcardIOCallback.getMobileCard(mArrayListCard);
                    break;
            }
        }
    };
}
