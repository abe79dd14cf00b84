/*
 * Finds the stored transactions just before and just after a given receipt, ordered by rev_date.
 * The constructor first looks among rows that share the receipt's own timestamp, using isSame to
 * find the receipt among them. Only when no neighbour is found there does it query strictly
 * earlier or later rows and take the nearest one. Each neighbour is kept as decrypted data and
 * header text, and the getters prefer data and fall back to the header.
 */
package com.bridedex.walletapp.receipt;

import android.text.TextUtils;

import com.bridedex.walletapp.database.ReceiptDatabaseController;
import com.bridedex.walletapp.database.receipt.ReceiptDbData;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtilNFC;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.CryptoUtility;
import com.eltevia.core.utility.DateUtility;

import java.nio.charset.Charset;
import java.util.Map;

/**
 * 이전 & 다음 거래전문을 가져오는 클래스
 */
public class TranFinder {
  private static final int FIND_PREVIOUS = 1;
  private static final int FIND_NEXT = 2;
  private static final int FIND_DUPLICATE = 3;

  private final ReceiptDatabaseController mDao;
  private final Receipt mReceipt;

  /**
   * Decrypted neighbour texts; they stay empty until found and may be null when a row lacks the
   * column.
   */
  private String mPreviousTranData = "";
  private String mPreviousTranHeader = "";
  private String mNextTranData = "";
  private String mNextTranHeader = "";

  public TranFinder(ReceiptDatabaseController dao, Receipt r) {
    mDao = dao;
    mReceipt = r;
    ReceiptDbData[] dbData;

    // 이전 거래전문 탐색
    if (!hasDuplicatePrevious()) {
      dbData = findReceipt(FIND_PREVIOUS);
      if (dbData.length > 0) {
        // The query orders rows so the nearest one comes first.
        String[] previousTran = dtoToTran(dbData[0]);
        mPreviousTranData = previousTran[0];
        mPreviousTranHeader = previousTran[1];
      }
    }

    //다음 거래전문 탐색
    if (!hasDuplicateNext()) {
      dbData = findReceipt(FIND_NEXT);
      if (dbData.length > 0) {
        String[] nextTran = dtoToTran(dbData[0]);
        mNextTranData = nextTran[0];
        mNextTranHeader = nextTran[1];
      }
    }
  }

  /**
   * True when data or header text was found; TextUtils.isEmpty treats null as empty.
   */
  public boolean hasPreviousTran() {
    return !TextUtils.isEmpty(getPreviousTran());
  }

  public boolean hasNextTran() {
    return !TextUtils.isEmpty(getNextTran());
  }

  public String getPreviousTran() {
    return TextUtils.isEmpty(mPreviousTranData) ? mPreviousTranHeader : mPreviousTranData;
  }

  public String getNextTran() {
    return TextUtils.isEmpty(mNextTranData) ? mNextTranHeader : mNextTranData;
  }

  /**
   * Retrieve trans from DB.
   * @param findType FIND_PREVIOUS, FIND_NEXT, or FIND_DUPLICATE
   * @return the matching rows
   * @see #FIND_PREVIOUS
   * @see #FIND_NEXT
   * @see #FIND_DUPLICATE
   */
  private ReceiptDbData[] findReceipt(int findType) {
    // The receipt's system date and time are converted by DateUtility into a string for SQLite's
    // Datetime().
    String[] coulmns = {"rowid, rev_date, trn_data, trn_header"};
    String where;
    String orderBy;
    String dateStr = DateUtility.convertForDateType(mReceipt.getSysDate(), mReceipt.getSysTime());

    switch (findType) {
      case FIND_PREVIOUS:
        where = String.format("rev_date < Datetime('%s')", dateStr);
        // Descending order puts the latest earlier row first; FIND_NEXT uses ascending order to
        // get the earliest later row.
        orderBy = "rev_date desc";
        break;

      case FIND_NEXT:
        where = String.format("rev_date > Datetime('%s')", dateStr);
        orderBy = "rev_date asc";
        break;

      // FIND_DUPLICATE and any other value match the exact same timestamp.
      default:
        where = String.format("rev_date = Datetime('%s')", dateStr);
        orderBy = "rev_date desc";
        break;
    }

    return mDao.select(coulmns, where, null, orderBy);
  }

  /**
   * Compare target receipt with the currently loaded one.
   * @param tranData the receipt in String
   * @param compareTarget the receipt to compare
   * @return true if target is the same
   */
  private boolean isSame(String tranData, Receipt compareTarget) {
    boolean result;
    // A missing or empty column never counts as a match.
    if (TextUtils.isEmpty(tranData)) {
      result = false;
    } else {
      ResponseParcel tmp = new ResponseParcel();
      tmp.setPrameter("transFulltext", tranData);
      // 760 bytes or fewer is an NFC header, as in ReceiptDetailActivity.init
      byte[] bytes = tranData.getBytes(Charset.forName("EUC-KR"));
      Receipt receipt = bytes.length <= ReceiptUtilNFC.TRAN_HEADER_LENGTH ? ReceiptUtilNFC.parseReceiptData(bytes)
          : ReceiptDetailResult.parseTranData(tmp);
      result = compareTarget.equals(receipt);
    }
    return result;
  }

  /**
   * Returns [data, header], each decrypted with the receipt database key; a slot is null when its
   * column is absent.
   */
  private String[] dtoToTran(ReceiptDbData dto) {
    Map<String, String> m = dto.getReceiptData();
    String[] retVal = new String[2];
    if (m.containsKey("trn_data")) {
      retVal[0] = CryptoUtility.decrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, m.get("trn_data"));
    }
    if (m.containsKey("trn_header")) {
      retVal[1] = CryptoUtility.decrypt(ReceiptDatabaseController.RECEIPT_DB_KEY, m.get("trn_header"));
    }
    return retVal;
  }

  /**
   * Walks the same-timestamp rows from last to first and copies each non-matching row into the
   * previous fields until it reaches the current receipt. With rows [A, B, C] where B is the
   * receipt, C becomes previous. If B is last, nothing is copied and the method returns false; if
   * no row matches, A is left.
   */
  private boolean hasDuplicatePrevious() {
    ReceiptDbData[] dbData = findReceipt(FIND_DUPLICATE);

    for (int i = dbData.length - 1; i >= 0; i--) {
      String[] tranDataArr = dtoToTran(dbData[i]);

      if (isSame(tranDataArr[0], mReceipt) || isSame(tranDataArr[1], mReceipt)) {
        break;
      }
      mPreviousTranData = tranDataArr[0];
      mPreviousTranHeader = tranDataArr[1];
    }

    return !(TextUtils.isEmpty(mPreviousTranData) && TextUtils.isEmpty(mPreviousTranHeader));
  }

  /**
   * Walks the same-timestamp rows from last to first and takes the row visited right after the one
   * that matches the receipt. With rows [A, B, C] where B is the receipt, A becomes next; if B is
   * first, nothing is set and the method returns false.
   */
  private boolean hasDuplicateNext() {
    boolean isNextTran = false;
    ReceiptDbData[] dbData = findReceipt(FIND_DUPLICATE);
    for (int i = dbData.length - 1; i >= 0; i--) {
      String[] tranDataArr = dtoToTran(dbData[i]);
      if (isNextTran) {
        mNextTranData = tranDataArr[0];
        mNextTranHeader = tranDataArr[1];
        break;
      }

      if (isSame(tranDataArr[0], mReceipt) || isSame(tranDataArr[1], mReceipt)) {
        isNextTran = true;
      } else {
        isNextTran = false;
      }
    }
    return !(TextUtils.isEmpty(mNextTranData) && TextUtils.isEmpty(mNextTranHeader));
  }
}
