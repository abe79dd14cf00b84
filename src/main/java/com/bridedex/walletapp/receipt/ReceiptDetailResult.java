/*
 * Sorts the lines of one parsed receipt into per-section lists for display. The constructor picks
 * one of two grouping passes by group kind. Each pass walks the ReceiptDetail lines in order,
 * reads each line's gcode, and appends TItemNode rows to the list for that code; splitTranContents
 * splits the rows into columns. A mode counter kept across iterations moves lines into SubPlate
 * groups after 040 lines (and, in the second pass, after runs of 030 lines), while 131 lines are
 * gathered into numbered ticket groups. Static helpers also build a payment-method label and parse
 * a raw transaction message into a Receipt.
 */
package com.bridedex.walletapp.receipt;

import android.os.Parcelable;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.view.receipt.tran_parser.Receipt;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptDetail;
import com.bridedex.walletapp.view.receipt.tran_parser.ReceiptUtil;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.Microlog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ReceiptDetailResult {

    /**
     * Holds the caller's list by reference; both grouping passes read it by index and do not
     * change it.
     */
    private List<ReceiptDetail> receiptDetails = null;

    /**
     * One list per gcode, named after it (data010 holds 010 lines, and so on). The constructor
     * creates each one empty and the passes fill it in receipt order, so a section with no lines
     * gives an empty list, not null.
     */
    public List<TItemNode> data000 = null;
    public List<TItemNode> data010 = null;
    public List<TItemNode> data020 = null;
    public List<TItemNode> data030 = null;
    public List<TItemNode> data040 = null;
    public List<TItemNode> data050 = null;
    public List<TItemNode> data060 = null;
    public List<TItemNode> data070 = null;
    public List<TItemNode> data080 = null;
    public List<TItemNode> data090 = null;
    public List<TItemNode> data100 = null;
    public List<TItemNode> data110 = null;
    public List<TItemNode> data120 = null;
    public List<TItemNode> data131 = null;
    public List<TItemNode> data132 = null;

    /**
     * subPlateList collects the groups that the mode-2 step of a grouping pass closes;
     * waitTicketList gets one group for each new ticket number seen on 131 lines.
     */
    public List<SubPlate> subPlateList = null;
    public List<SubPlate> waitTicketList = null;

    /**
     * A group of rows: plateName holds heading rows and products holds item rows. Groups made for
     * 131 lines set only plateName, so their products stays null.
     */
    class SubPlate {
        public List<TItemNode> plateName;
        public List<TItemNode> products;
    }

    /**
     * One display row with up to four text columns plus style flags. Columns start as empty text
     * and each constructor sets only the columns it takes, so the fourth constructor is used only
     * when a fourth value exists.
     */
    public static class TItemNode {
        boolean bBold = false;
        /**
         * Set for 050 lines whose etc field is "3".
         */
        boolean bRed = false;
        String type = "";
        String left = "";
        String middleLeft = "";
        String middle = "";
        String right = "";

        public TItemNode(String left) {
            this.left = left;
        }

        public TItemNode(String left, String middle) {
            this.left = left;
            this.middle = middle;
        }
        public TItemNode(String left, String middle, String right) {
            this.left = left;
            this.middle = middle;
            this.right = right;
        }
        public TItemNode(String left, String middleLeft, String middle, String right) {
            this.left = left;
            this.middleLeft = middleLeft;
            this.middle = middle;
            this.right = right;
        }

        public void setRed(boolean bRed) {
            this.bRed = bRed;
        }

        public void setType(String type) {  // scode
            this.type = type;
        }

        public boolean isBold() {
            return bBold;
        }

        public void setBold(boolean bold) {
            bBold = bold;
        }
    }

    /**
     * Both grouping passes append to every list field, so all of them must exist before dispatch.
     */
    public ReceiptDetailResult(List<ReceiptDetail> receiptDetails, String groupKind) {
        this.receiptDetails = receiptDetails;

        data000 = new ArrayList<>();
        data010 = new ArrayList<>();
        data020 = new ArrayList<>();
        data030 = new ArrayList<>();
        data040 = new ArrayList<>();
        data050 = new ArrayList<>();
        data060 = new ArrayList<>();
        data070 = new ArrayList<>();
        data080 = new ArrayList<>();
        data090 = new ArrayList<>();
        data100 = new ArrayList<>();
        data110 = new ArrayList<>();
        data120 = new ArrayList<>();
        data131 = new ArrayList<>();
        data132 = new ArrayList<>();

        subPlateList = new ArrayList<>();

        waitTicketList = new ArrayList<>();

        // groupKind must be non-null; any value other than "0001" or "0002" leaves all lists
        // empty.
        if (groupKind.equals("0001")) {
            groupping_bridedex(groupKind);
        } else if (groupKind.equals("0002")) {
            groupping_emart(groupKind);
        }
    }

    /**
     * Walks the lines once with a three-state mode: 0 sends lines to the dataNNN lists, 2 is
     * entered after each 040 line, and 1 means a plate is open. In this pass only an 040 line
     * moves the mode to 2, so a run of consecutive 040 lines lands in one plate's products.
     */
    private void groupping_bridedex(String groupKind) {

        // mode
        //0	: data000
        //1 : subPlateList
        //2 : 040 처리 후 다음 줄에서 subPlateList 에 추가
        int subPlateMode = 0;
        // Next ticket number expected on a 131 line; numbering starts at 1.
        int waitTicketCnt = 1;
        SubPlate subPlate = new SubPlate();
        subPlate.plateName = new ArrayList<>();
        subPlate.products = new ArrayList<>();

        for (int i = 0; i < receiptDetails.size(); i++) {
            ReceiptDetail tmp = receiptDetails.get(i);

            // The first non-040 line after an 040 line closes the current plate and opens a new
            // one headed by that line's text. The same line then also runs through its own gcode
            // branch below.
            if (subPlateMode == 2) {
                if (tmp.getGcode().equalsIgnoreCase("040") == false) {
                    subPlateList.add(subPlate);

                    subPlate = new SubPlate();
                    subPlate.plateName = new ArrayList<>();
                    subPlate.products = new ArrayList<>();
                    subPlate.plateName.add(new TItemNode(tmp.getContent()));
                    subPlateMode = 1;
                }
            }

            if (tmp.getGcode().equalsIgnoreCase("000")) {
                if (subPlateMode == 0) {
                    data000.add(new TItemNode(tmp.getContent()));
                } else {
                    subPlate.plateName.add(new TItemNode(tmp.getContent()));
                }
            } else if (tmp.getGcode().equalsIgnoreCase("010")) {
                data010.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("020")) {
                data020.add(new TItemNode(tmp.getContent()));

            } else if (tmp.getGcode().equalsIgnoreCase("030")) {
                // Columns of 030 lines are separated by three spaces; at most five values come
                // back and unused slots are null, so arr[3] is set only when the line had a fourth
                // value.
                String[] arr = splitTranContents(tmp.getContent(), "   ");
                if (groupKind.equals("0002")) {
                    arr = emart030_grouping(arr, tmp);
                }
                if (subPlateMode == 0) {
                    if (arr[3] != null) {
                        Logger.infoLogWriter("arr[3] is not null");
                        data030.add(new TItemNode(arr[0], arr[1], arr[2], arr[3]));
                    } else data030.add(new TItemNode(arr[0], arr[1], arr[2]));
                } else {
                    Logger.infoLogWriter("subPlateMode != 0 >>>>>> " + arr[0] + "," + arr[1] + "," + arr[2]);
                    subPlate.products.add(new TItemNode(arr[0], arr[1], arr[2]));
                }
            } else if (tmp.getGcode().equalsIgnoreCase("040")) {
                if (subPlateMode == 0) {
                    // 040 lines use five spaces as their column separator.
                    splitTranContents(tmp.getContent(), data040, "     ");
                } else {
                    String[] arr = splitTranContents(tmp.getContent(), "     ");
                    subPlate.products.add(new TItemNode(arr[0], arr[1], arr[2]));
                }
                subPlateMode = 2;

            } else if (tmp.getGcode().equalsIgnoreCase("050")) {
                // The helper returns the row it appended, so the row can be styled in place.
                TItemNode item = splitTranContents(tmp.getContent(), data050, "   ");
                if (tmp.getEtc().equalsIgnoreCase("3")) {
                    item.setRed(true);
                }
                item.setBold("1".equalsIgnoreCase(tmp.getHilight()));
            } else if (tmp.getGcode().equalsIgnoreCase("060")) {
                splitTranContents(tmp.getContent(), data060, "   ");


            } else if (tmp.getGcode().equalsIgnoreCase("070")) {
                data070.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("080")) {
                splitTranContents(tmp.getContent(), data080, "   ");
            } else if (tmp.getGcode().equalsIgnoreCase("090")) {
                data090.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("100")) {
                data100.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("110")) {
                data110.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("120")) {
                data120.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("131")) { // 접수Ticket
                // Integer.valueOf throws NumberFormatException for a non-numeric mcode. A new
                // ticket group starts only when mcode equals the expected number: mcodes 1, 1, 2,
                // 2 make two groups of two rows, while 1, 3 puts the 3 line into group 1 because 2
                // was expected.
                int mCode = Integer.valueOf(tmp.getMcode());
                if (waitTicketCnt == mCode) {
                    // subPlate is the same variable the plate logic uses, so from here on any
                    // later plate rows go into this ticket group.
                    subPlate = new SubPlate();
                    waitTicketList.add(subPlate);
                    subPlate.plateName = new ArrayList<>();
                    waitTicketCnt++;
                }

                TItemNode itemNode = new TItemNode(tmp.getContent());
                itemNode.setType(tmp.getScode());

                subPlate.plateName.add(itemNode);

            } else if (tmp.getGcode().equalsIgnoreCase("132")) {
                data132.add(new TItemNode(tmp.getContent()));
            } else {
                // Lines with any other code are logged and not stored.
                Microlog.Debug("wrong gcode=" + tmp.getGcode());
            }

        }
    }

    /**
     * Routes lines as groupping_bridedex does, except in three ways. Mode 2 closes the plate on
     * the very next line, whatever its code. 030 lines are re-split by emart030_grouping and can
     * set mode 2. 050 rows are not made bold.
     */
    private void groupping_emart(String groupKind) {

        // mode
        //0	: data000
        //1 : subPlateList
        //2 : 다음 줄에서 subPlateList 에 추가
        int subPlateMode = 0;
        int waitTicketCnt = 1;
        SubPlate subPlate = new SubPlate();
        subPlate.plateName = new ArrayList<>();
        subPlate.products = new ArrayList<>();

        for (int i = 0; i < receiptDetails.size(); i++) {
            ReceiptDetail tmp = receiptDetails.get(i);
            Logger.infoLogWriter(i + " >>>>>> " + tmp.getContent());

            //mode 2 인 경우 다음 값 처리.
            if (subPlateMode == 2) {
                // Unlike the other pass, the plate closes even when this line is 040. The new
                // plate is headed by this line's text before the line is routed by its gcode.
                subPlateList.add(subPlate);

                subPlate = new SubPlate();
                subPlate.plateName = new ArrayList<>();
                subPlate.products = new ArrayList<>();
                subPlate.plateName.add(new TItemNode(tmp.getContent()));
                subPlateMode = 1;

            }

            if (tmp.getGcode().equalsIgnoreCase("000")) {
                if (subPlateMode == 0) {
                    data000.add(new TItemNode(tmp.getContent()));
                } else {
                    subPlate.plateName.add(new TItemNode(tmp.getContent()));
                }
            } else if (tmp.getGcode().equalsIgnoreCase("010")) {
                data010.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("020")) {
                data020.add(new TItemNode(tmp.getContent()));

            } else if (tmp.getGcode().equalsIgnoreCase("030")) {
                String[] arr = splitTranContents(tmp.getContent(), "   ");

                // This method is only called with "0002", so every 030 line here is checked for a
                // name followed by three numbers.
                if (groupKind.equals("0002")) {
                    arr = emart030_grouping(arr, tmp);
                }

                if (subPlateMode == 0) {
                    if (arr[3] != null) {
                        Logger.infoLogWriter("arr[3] is not null");
                        data030.add(new TItemNode(arr[0], arr[1], arr[2], arr[3]));
                    } else data030.add(new TItemNode(arr[0], arr[1], arr[2]));
                } else {
                    // Unlike the other pass, a row inside a plate keeps a fourth column when one
                    // was found.
                    if (arr[3] != null) {
                        subPlate.products.add(new TItemNode(arr[0], arr[1], arr[2], arr[3]));
                    } else subPlate.products.add(new TItemNode(arr[0], arr[1], arr[2]));
                }
                /**
                 * 이마트 이너제품 예외처리
                 * 다음 분류코드가 030인 경우 서브플레이트 처리하지 않는다.
                 * 다음 분류코드가 040 이거나 그 외인 경우 서브플레이트 리스트 처리.
                 */

                // Together the two branches give mode 2 unless the next line is 030. A run of 030
                // lines therefore ends its plate after the last one. A 030 line that is the last
                // line has no next line and leaves the mode as it is.
                if (i + 1 < receiptDetails.size()) {
                    ReceiptDetail nextTemp = receiptDetails.get(i + 1);
                    if (!nextTemp.getGcode().equalsIgnoreCase("030") && !nextTemp.getGcode().equalsIgnoreCase("040")) {
                        subPlateMode = 2;
                    } else if (nextTemp.getGcode().equalsIgnoreCase("040")) {
                        subPlateMode = 2;
                    }
                }


            } else if (tmp.getGcode().equalsIgnoreCase("040")) {
                if (subPlateMode == 0) {
                    Logger.infoLogWriter("040 " + "subPlateMode == " + subPlateMode);
                    splitTranContents(tmp.getContent(), data040, "     ");
                } else {
                    Logger.infoLogWriter("040 " + "subPlateMode == " + subPlateMode);
                    String[] arr = splitTranContents(tmp.getContent(), "     ");
                    subPlate.products.add(new TItemNode(arr[0], arr[1], arr[2]));
                }
                // An 040 line always closes the plate on the next line, even when that line is
                // another 040.
                subPlateMode = 2;

            } else if (tmp.getGcode().equalsIgnoreCase("050")) {
                TItemNode item = splitTranContents(tmp.getContent(), data050, "   ");
                if (tmp.getEtc().equalsIgnoreCase("3")) {
                    item.setRed(true);
                }
            } else if (tmp.getGcode().equalsIgnoreCase("060")) {
                splitTranContents(tmp.getContent(), data060, "   ");


            } else if (tmp.getGcode().equalsIgnoreCase("070")) {
                data070.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("080")) {
                splitTranContents(tmp.getContent(), data080, "   ");
            } else if (tmp.getGcode().equalsIgnoreCase("090")) {
                data090.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("100")) {
                data100.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("110")) {
                data110.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("120")) {
                data120.add(new TItemNode(tmp.getContent()));
            } else if (tmp.getGcode().equalsIgnoreCase("131")) { // 접수Ticket
                // Ticket numbering works as in groupping_bridedex.
                int mCode = Integer.valueOf(tmp.getMcode());
                if (waitTicketCnt == mCode) {
                    subPlate = new SubPlate();
                    waitTicketList.add(subPlate);
                    subPlate.plateName = new ArrayList<>();
                    waitTicketCnt++;
                }
                TItemNode itemNode = new TItemNode(tmp.getContent());
                itemNode.setType(tmp.getScode());
                subPlate.plateName.add(itemNode);
            } else if (tmp.getGcode().equalsIgnoreCase("132")) {
                data132.add(new TItemNode(tmp.getContent()));
            } else {
                Microlog.Debug("wrong gcode=" + tmp.getGcode());
            }

        }
    }


    /**
     * 내용이 공백으로 나뉜 값 4개 이상이고 오른쪽 세 값이 모두 숫자이면
     * [0]:왼쪽분류, [1]:왼쪽중간, [2]:오른쪽중간, [3]:오른쪽분류 로 다시 나눈다.
     *
     * @param arr 기존에 나뉜 값
     * @param tmp 거래 상세 라인
     * @return 다시 나뉜 값, 조건에 맞지 않으면 arr
     */

    public String[] emart030_grouping(String[] arr, ReceiptDetail tmp) {

        // Only lines with more than three whitespace-separated tokens qualify, so the name may
        // contain spaces. Example: "Apple Juice 2 1,500 3,000" gives numeric3 "3,000", numeric2
        // "1,500", numeric1 "2" and numeric0 "Apple Juice".
        if (tmp.getContent().trim().split("\\s+").length > 3) {
            Logger.infoLogWriter("tmp.getContent().trim() >>>>>> " + tmp.getContent().trim());


            String content = tmp.getContent().trim();
            // Each step cuts off the last token after a single space and trims the rest, so extra
            // spaces between values leave no empty tokens.
            int rIndex = content.lastIndexOf(" ");
            String numeric3 = content.substring(rIndex + 1, content.length()); //오른쪽 값
            content = content.substring(0, rIndex).trim();

            int mIndex = content.lastIndexOf(" ");
            String numeric2 = content.substring(mIndex + 1, content.length()); //오른쪽 중간값
            content = content.substring(0, mIndex).trim();

            int lm_Index = content.lastIndexOf(" ");
            String numeric1 = content.substring(lm_Index + 1, content.length()); //왼쪽 중간값
            String numeric0 = content.substring(0, lm_Index).trim();          //왼쪽 분류값

            boolean isValied = true;

            // Commas are removed before parsing, so "1,500" counts as a number. A decimal point,
            // other text or a value beyond int range fails the check and leaves arr unchanged.
            try {
                Integer.parseInt(numeric3.replace(",", ""));
                Integer.parseInt(numeric2.replace(",", ""));
                Integer.parseInt(numeric1.replace(",", ""));

            } catch (Exception e) {
                e.printStackTrace();
                isValied = false;
            }

            if (isValied) {
                // arr is changed in place as well as returned, and arr[4] is left as it was.
                arr[0] = numeric0;
                arr[1] = numeric1;
                arr[2] = numeric2;
                arr[3] = numeric3;
            }
        }
        return arr;
    }


    /**
     * Returns the fifteen section lists in code order from 000 to 132. They are the field objects
     * themselves, so changes made through the returned list show in the fields.
     */
    public ArrayList<List<TItemNode>> getAllList() {
        ArrayList<List<TItemNode>> allList = new ArrayList<>();

        allList.add(data000);
        allList.add(data010);
        allList.add(data020);
        allList.add(data030);
        allList.add(data040);
        allList.add(data050);
        allList.add(data060);
        allList.add(data070);
        allList.add(data080);
        allList.add(data090);
        allList.add(data100);
        allList.add(data110);
        allList.add(data120);
        allList.add(data131);
        allList.add(data132);

        return allList;
    }

    /**
     * Joins a label for each non-zero amount with "/", in the fixed order card, cash, gift card.
     * For example, card 0, cash 5,000 and gift card 1,000 give "현금/상품권", and all zeros give an
     * empty string.
     */
    public static String getPAYMENT(Receipt receipt) {
        StringBuilder rtn = new StringBuilder();
        if (receipt.getCardAmtInt() != 0) {
            rtn.append("카드");
        }

        if (receipt.getCashAmtInt() != 0) {
            if (!rtn.toString().isEmpty()) {
                rtn.append("/");
            }
            rtn.append("현금");
        }

        if (receipt.getGiftcardAmtInt() != 0) {
            if (!rtn.toString().isEmpty()) {
                rtn.append("/");
            }
            rtn.append("상품권");
        }

        return rtn.toString();
    }

    /**
     * Text form of the same rule: only the exact text "0" counts as zero, so an empty string or
     * "0.00" still adds its label.
     */
    public static String getPAYMENT(String cardAmt, String cashAmt, String giftcardAmt) {
        StringBuilder rtn = new StringBuilder();
        if (!cardAmt.equalsIgnoreCase("0")) {
            rtn.append("카드");
        }

        if (!cashAmt.equalsIgnoreCase("0")) {
            if (!rtn.toString().isEmpty()) {
                rtn.append("/");
            }
            rtn.append("현금");
        }

        if (!giftcardAmt.equalsIgnoreCase("0")) {
            if (!rtn.toString().isEmpty()) {
                rtn.append("/");
            }
            rtn.append("상품권");
        }

        return rtn.toString();
    }


    /**
     * Returns null when object is null, when the first transFulltext entry is empty, or when
     * EUC-KR is unsupported. A non-null object must be a ResponseParcel, or the cast throws
     * ClassCastException.
     */
    public static Receipt parseTranData(Parcelable object) {
        Receipt receipt = null;
        if (object != null) {
            ResponseParcel responseParcel = (ResponseParcel) object;
            ArrayList<String> data = responseParcel.getDataResources().get("transFulltext");
            String tranMsg = data.get(0);
            Logger.infoLogWriter("tranMsg >>>>>> " + tranMsg);
            if (!tranMsg.isEmpty()) {
                try {
                    // The message is parsed as EUC-KR bytes, the same charset TranFinder uses when
                    // it measures header length.
                    receipt = ReceiptUtil.parseReceiptData(tranMsg.getBytes("EUC-KR"));
                } catch (UnsupportedEncodingException e) {
                    Microlog.Error(e.getMessage());
                }
            }
        }
        return receipt;
    }

    /**
     * Turns the first three filled slots into one row, appends it to target and returns it. Two
     * values become left and right with an empty middle: "Total   12,000" gives left "Total" and
     * right "12,000". With no values, the whole source becomes the left column; fourth and fifth
     * values are dropped.
     */
    private static TItemNode splitTranContents(String source, List<TItemNode> target, String split) {
        String[] arr = splitTranContents(source, split);
        TItemNode nRtn;

        if (arr[2] != null) {
            nRtn = new TItemNode(arr[0], arr[1], arr[2]);
        } else if (arr[1] != null) {
            nRtn = new TItemNode(arr[0], "", arr[1]);
        } else if (arr[0] != null) {
            nRtn = new TItemNode(arr[0]);
        } else {
            nRtn = new TItemNode(source);
        }
        target.add(nRtn);

        return nRtn;
    }

    /**
     * Splits source on the separator and keeps up to five trimmed, non-blank pieces in order;
     * unused slots stay null. String.split reads the separator as a regex, which for runs of
     * spaces splits literally; leftover spaces are trimmed and all-blank pieces are skipped.
     */
    private static String[] splitTranContents(String source, String split) {
        String[] arr = new String[5];

        String[] tmpArr = source.split(split);
        int i, j;
        int x = 0;

        for (i = 0; i < tmpArr.length; i++) {
            if (tmpArr[i].trim().isEmpty() == false) {
                // A lone "현" or "소" piece is joined with the next non-blank piece into one slot,
                // and a lone "부" with the next two; pieces "부", "X", "Y", "10" give slots "부XY"
                // and "10". Setting i to the last joined piece stops those pieces from being read
                // again. If no piece follows "현" or "소", that slot stays null but still counts.
                if (tmpArr[i].trim().equalsIgnoreCase("현")) {
                    for (j = i + 1; j < tmpArr.length; j++) {
                        if (tmpArr[j].trim().isEmpty() == false) {
                            arr[x] = tmpArr[i].trim() + tmpArr[j].trim();

                            i = j;
                            break;
                        }
                    }
                } else if (tmpArr[i].trim().equalsIgnoreCase("소")) {
                    for (j = i + 1; j < tmpArr.length; j++) {
                        if (tmpArr[j].trim().isEmpty() == false) {
                            arr[x] = tmpArr[i].trim() + tmpArr[j].trim();

                            i = j;
                            break;
                        }
                    }
                } else if (tmpArr[i].trim().equalsIgnoreCase("부")) {
                    int count = 0;
                    StringBuilder sTmp = new StringBuilder();

                    sTmp.append(tmpArr[i].trim());

                    for (j = i + 1; j < tmpArr.length; j++) {
                        if (tmpArr[j].trim().isEmpty() == false) {
                            sTmp.append(tmpArr[j].trim());

                            count++;
                            if (count == 2) {
                                i = j;
                                break;
                            }
                        }
                    }
                    arr[x] = sTmp.toString().trim();

                } else {
                    arr[x] = tmpArr[i].trim();
                }
                x++;
                // Stops once all five slots are filled.
                if (x >= arr.length)
                    break;
            }
        }
        return arr;
    }
}
