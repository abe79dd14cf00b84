/*
 * Holds one receipt transaction as text fields, plus an ordered list of ReceiptDetail lines. Most
 * string setters trim their input. The amount setters instead round-trip their input through
 * Integer.parseInt, which drops leading zeros and a plus sign, and the matching Int getters parse
 * the stored text back. equals, hashCode and compareTo all read the same six fields: groupKind,
 * storeNo, posNo, tranNo, and the raw sendDate and sendTime. Hash-based and sorted collections
 * therefore treat receipts that agree on those six as one entry. The send date and time fall back
 * to the sys values only when read through their getters.
 */
package com.bridedex.walletapp.view.receipt.tran_parser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Receipt implements Comparable<Object> {

    /**
     * These stay null until their setters run, and each of those setters trims. A null argument to
     * any of them throws NullPointerException from trim.
     */
    private String saleDate, groupKind, storeNo, posNo, posType, sendDate, sendTime, userInfo, cashierNo;

    /**
     * totalAmt, discountAmt, giftcardAmt, cashAmt, cardAmt and etcAmt hold canonical int text
     * written by their parsing setters. receiptQty, netAmt and couponAmt keep trimmed raw text, so
     * "0100" stays "0100" there.
     */
    private String receiptQty, totalAmt, netAmt, discountAmt, giftcardAmt, cashAmt, cardAmt, couponAmt, etcAmt;
    /**
     * Of these, only pointAmt and sclassAmt are parsed and normalized by their setters; the rest
     * are trimmed text.
     */
    private String cashappNo, pointAmt, sclassAmt, firstItem, memberNo, requestNo1, requestNo2, coupon1, coupon2, coupon3;

    private String ad1, ad2, ad3, requestType, pushRequest;

    private String carNo;

    private String transFulltext;

    /**
     * The Date fields store the reference they are given, with no copy, and accept null, unlike
     * the trimming string setters.
     */
    private Date createDt;
    private String createdAdminId;
    private Date updateDt;
    private String updatedAdminId;

    private String deadlineDate, deadlineTime, eventPrint1, eventPrint2, eventPrint3;

    private String parkInfo;

    /**
     * Starts empty from the constructor and keeps the order in which details were added.
     */
    private List<ReceiptDetail> receiptDetails;

    private String deleteFlg;

    private String enterDate;
    private String enterTime;

    private String sysDate;
    private String sysTime;

    private String cardNo1;
    private String cardNo2;
    private String cardNo3;
    private String cardNo4;
    private String cardNo5;

    private String namePlate1;
    private String namePlate2;
    private String namePlate3;
    private String namePlate4;
    private String namePlate5;

    private String tranNo;


    public String getSysDate() {
        return sysDate;
    }

    public void setSysDate(String sysDate) {
        // sysDate is what getSendDate returns while sendDate is unset. It is not read by equals,
        // hashCode or compareTo.
        this.sysDate = sysDate.trim();
    }

    public String getSysTime() {
        return sysTime;
    }

    public void setSysTime(String sysTime) {
        this.sysTime = sysTime.trim();
    }

    public Receipt() {
        // An empty list here lets setReceiptDetail append straight away without a null check.
        this.receiptDetails = new ArrayList<>();
    }

    public void setReceiptDetail(ReceiptDetail receiptDetail) {
        // Appends rather than replaces, despite the setter-style name. Passing the same detail
        // twice stores it twice.
        receiptDetails.add(receiptDetail);
    }

    public List<ReceiptDetail> getReceiptDetails() {
        // Returns the live list, so a caller's additions or removals change this receipt's
        // details.
        return receiptDetails;
    }

    public String getTranNo() {
        return tranNo;
    }

    public void setTranNo(String tranNo) {
        // tranNo is one of the six identity fields. Changing it on a receipt already held in a
        // HashSet or TreeSet leaves that receipt filed under its old key.
        this.tranNo = tranNo.trim();
    }

    public String getSaleDate() {
        return saleDate;
    }

    public void setSaleDate(String saleDate) {
        this.saleDate = saleDate.trim();
    }

    public String getGroupKind() {
        return groupKind;
    }

    public void setGroupKind(String groupKind) {
        this.groupKind = groupKind.trim();
    }

    public String getStoreNo() {
        return storeNo;
    }

    public void setStoreNo(String storeNo) {
        this.storeNo = storeNo.trim();
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo.trim();
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType.trim();
    }

    public String getSendDate() {
        // If setSendDate never ran, this returns whatever setSysDate stored, or null if neither
        // ran. Equality uses the raw field, so two receipts returning the same value here can
        // still differ.
        return sendDate == null ? sysDate : sendDate;
    }

    public void setSendDate(String sendDate) {
        // A blank argument trims to "", which is not null, so once this runs the sysDate fallback
        // no longer applies.
        this.sendDate = sendDate.trim();
    }

    public String getSendTime() {
        // Same fallback as getSendDate, using sysTime.
        return sendTime == null ? sysTime : sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime.trim();
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo.trim();
    }

    public String getCashierNo() {
        return cashierNo;
    }

    public void setCashierNo(String cashierNo) {
        this.cashierNo = cashierNo.trim();
    }

    public String getReceiptQty() {
        return receiptQty;
    }

    public void setReceiptQty(String receiptQty) {
        this.receiptQty = receiptQty.trim();
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public int getTotalAmtInt() {
        // Parses the stored text on each call. Before setTotalAmt runs the field is null, and
        // Integer.parseInt(null) throws NumberFormatException.
        int tmp = Integer.parseInt(totalAmt);
        return tmp;
    }

    public void setTotalAmt(String totalAmt) {

        // Parsing normalizes the value: "0001500" is stored as "1500" and "-020" as "-20". There
        // is no trim, so " 1500" throws NumberFormatException, as does a value beyond int range,
        // and the previous value is kept.
        int tmp = Integer.parseInt(totalAmt);

        this.totalAmt = String.valueOf(tmp);
    }

    public String getNetAmt() {
        return netAmt;
    }

    public void setNetAmt(String netAmt) {
        // Only trimmed and never parsed, so a non-numeric net amount is accepted.
        this.netAmt = netAmt.trim();
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public int getDiscountAmtInt() {
        // Throws NumberFormatException while the field is still null, as getTotalAmtInt does.
        int tmp = Integer.parseInt(discountAmt);
        return tmp;
    }

    public void setDiscountAmt(String discountAmt) {

        // Same normalizing parse as setTotalAmt, with no trim beforehand.
        int tmp = Integer.parseInt(discountAmt);

        this.discountAmt = String.valueOf(tmp);
    }

    public String getGiftcardAmt() {
        return giftcardAmt;
    }

    public int getGiftcardAmtInt() {
        int tmp = Integer.parseInt(giftcardAmt);
        return tmp;
    }

    public void setGiftcardAmt(String giftcardAmt) {

        int tmp = Integer.parseInt(giftcardAmt);

        this.giftcardAmt = String.valueOf(tmp);
    }

    public String getCashAmt() {
        return cashAmt;
    }

    public int getCashAmtInt() {
        int tmp = Integer.parseInt(cashAmt);
        return tmp;
    }

    public void setCashAmt(String cashAmt) {

        int tmp = Integer.parseInt(cashAmt);

        this.cashAmt = String.valueOf(tmp);
    }

    public String getCardAmt() {
        return cardAmt;
    }

    public int getCardAmtInt() {
        int tmp = Integer.parseInt(cardAmt);
        return tmp;
    }

    public void setCardAmt(String cardAmt) {

        int tmp = Integer.parseInt(cardAmt);

        this.cardAmt = String.valueOf(tmp);
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public void setCouponAmt(String couponAmt) {
        // Unlike the other amounts, this is only trimmed and has no int getter, so callers get the
        // text as it arrived, leading zeros included.
        this.couponAmt = couponAmt.trim();
    }

    public String getEtcAmt() {
        return etcAmt;
    }

    public int getEtcAmtInt() {
        int tmp = Integer.parseInt(etcAmt);
        return tmp;
    }

    public void setEtcAmt(String etcAmt) {

        int tmp = Integer.parseInt(etcAmt);

        this.etcAmt = String.valueOf(tmp);
    }

    public String getCashappNo() {
        return cashappNo;
    }

    public void setCashappNo(String cashappNo) {
        this.cashappNo = cashappNo.trim();
    }

    public String getPointAmt() {
        return pointAmt;
    }

    public int getPointAmtInt() {
        // Reads back the canonical text written by setPointAmt, so the round trip always yields
        // the parsed int.
        int tmp = Integer.parseInt(pointAmt);
        return tmp;
    }

    public void setPointAmt(String pointAmt) {

        int tmp = Integer.parseInt(pointAmt);

        this.pointAmt = String.valueOf(tmp);
    }

    public String getSclassAmt() {
        return sclassAmt;
    }

    public int getSclassAmtInt() {
        int tmp = Integer.parseInt(sclassAmt);
        return tmp;
    }

    public void setSclassAmt(String sclassAmt) {

        // Same normalizing parse as setTotalAmt; for example "+0075" becomes "75".
        int tmp = Integer.parseInt(sclassAmt);

        this.sclassAmt = String.valueOf(tmp);
    }

    public String getFirstItem() {
        return firstItem;
    }

    public void setFirstItem(String firstItem) {
        this.firstItem = firstItem.trim();
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo.trim();
    }

    public String getRequestNo1() {
        return requestNo1;
    }

    public void setRequestNo1(String requestNo1) {
        this.requestNo1 = requestNo1.trim();
    }

    public String getRequestNo2() {
        return requestNo2;
    }

    public void setRequestNo2(String requestNo2) {
        this.requestNo2 = requestNo2.trim();
    }

    public String getCoupon1() {
        return coupon1;
    }

    public void setCoupon1(String coupon1) {
        this.coupon1 = coupon1.trim();
    }

    public String getCoupon2() {
        return coupon2;
    }

    public void setCoupon2(String coupon2) {
        this.coupon2 = coupon2.trim();
    }

    public String getCoupon3() {
        return coupon3;
    }

    public void setCoupon3(String coupon3) {
        this.coupon3 = coupon3.trim();
    }

    public String getAd1() {
        return ad1;
    }

    public void setAd1(String ad1) {
        this.ad1 = ad1.trim();
    }

    public String getAd2() {
        return ad2;
    }

    public void setAd2(String ad2) {
        this.ad2 = ad2.trim();
    }

    public String getAd3() {
        return ad3;
    }

    public void setAd3(String ad3) {
        this.ad3 = ad3.trim();
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType.trim();
    }

    public String getPushRequest() {
        return pushRequest;
    }

    public void setPushRequest(String pushRequest) {
        this.pushRequest = pushRequest.trim();
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo.trim();
    }

    public String getEnterTime() {
        return enterTime;
    }

    public void setEnterTime(String enterTime) {
        this.enterTime = enterTime.trim();
    }

    public String getDeadlineTime() {
        return deadlineTime;
    }

    public void setDeadlineTime(String deadlineTime) {
        this.deadlineTime = deadlineTime.trim();
    }

    public String getTransFulltext() {
        return transFulltext;
    }

    public void setTransFulltext(String transFulltext) {
        this.transFulltext = transFulltext.trim();
    }

    public Date getCreateDt() {
        return createDt;
    }

    public void setCreateDt(Date createDt) {
        // A null Date is stored as is, and later changes to the passed Date object show through
        // getCreateDt.
        this.createDt = createDt;
    }

    public String getCreatedAdminId() {
        return createdAdminId;
    }

    public void setCreatedAdminId(String createdAdminId) {
        this.createdAdminId = createdAdminId.trim();
    }

    public Date getUpdateDt() {
        return updateDt;
    }

    public void setUpdateDt(Date updateDt) {
        this.updateDt = updateDt;
    }

    public String getUpdatedAdminId() {
        return updatedAdminId;
    }

    public void setUpdatedAdminId(String updatedAdminId) {
        this.updatedAdminId = updatedAdminId.trim();
    }

    public String getEnterDate() {
        return enterDate;
    }

    public void setEnterDate(String enterDate) {
        this.enterDate = enterDate.trim();
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public void setDeadlineDate(String deadlineDate) {
        this.deadlineDate = deadlineDate.trim();
    }

    public String getEventPrint1() {
        return eventPrint1;
    }

    public void setEventPrint1(String eventPrint1) {
        this.eventPrint1 = eventPrint1.trim();
    }

    public String getEventPrint2() {
        return eventPrint2;
    }

    public void setEventPrint2(String eventPrint2) {
        this.eventPrint2 = eventPrint2.trim();
    }

    public String getEventPrint3() {
        return eventPrint3;
    }

    public void setEventPrint3(String eventPrint3) {
        this.eventPrint3 = eventPrint3.trim();
    }

    public String getParkInfo() {
        return parkInfo;
    }

    public void setParkInfo(String parkInfo) {
        this.parkInfo = parkInfo.trim();
    }

    public String getDeleteFlg() {
        return deleteFlg;
    }

    public void setDeleteFlg(String deleteFlg) {
        this.deleteFlg = deleteFlg.trim();
    }

    public String getCardNo1() {
        return cardNo1;
    }

    public void setCardNo1(String cardNo1) {
        this.cardNo1 = cardNo1.trim();
    }

    public String getCardNo2() {
        return cardNo2;
    }

    public void setCardNo2(String cardNo2) {
        this.cardNo2 = cardNo2.trim();
    }

    public String getCardNo3() {
        return cardNo3;
    }

    public void setCardNo3(String cardNo3) {
        this.cardNo3 = cardNo3.trim();
    }

    public String getCardNo4() {
        return cardNo4;
    }

    public void setCardNo4(String cardNo4) {
        this.cardNo4 = cardNo4.trim();
    }

    public String getCardNo5() {
        return cardNo5;
    }

    public void setNamePlate1(String namePlate1) {
        this.namePlate1 = namePlate1.trim();
    }

    public String getNamePlate1() {
        return namePlate1;
    }

    public void setNamePlate2(String namePlate2) {
        this.namePlate2 = namePlate2.trim();
    }

    public String getNamePlate2() {
        return namePlate2;
    }

    public void setNamePlate3(String namePlate3) {
        this.namePlate3 = namePlate3.trim();
    }

    public String getNamePlate3() {
        return namePlate3;
    }

    public void setNamePlate4(String namePlate4) {
        this.namePlate4 = namePlate4.trim();
    }

    public String getNamePlate4() {
        return namePlate4;
    }

    public void setNamePlate5(String namePlate5) {
        this.namePlate5 = namePlate5.trim();
    }

    public String getNamePlate5() {
        return namePlate5;
    }

    public void setCardNo5(String cardNo5) {
        this.cardNo5 = cardNo5.trim();
    }

    public void setReceiptDetails(List<ReceiptDetail> receiptDetails) {
        // Stores the caller's list itself, so later setReceiptDetail calls add to that same list.
        // Passing null makes later setReceiptDetail calls throw NullPointerException.
        this.receiptDetails = receiptDetails;
    }

    /**
     * Throws ClassCastException for a non-Receipt argument. A null field sorts before any set
     * value.
     */
    @Override
    public int compareTo(Object o) {
        // Orders by groupKind, storeNo, posNo, tranNo, then the raw sendDate and sendTime, so the
        // result is 0 exactly when equals is true.
        Receipt temp = (Receipt) o;

        // Each later field is consulted only while every earlier field has compared equal.
        int result = compareField(groupKind, temp.groupKind);
        if (result == 0) result = compareField(storeNo, temp.storeNo);
        if (result == 0) result = compareField(posNo, temp.posNo);
        if (result == 0) result = compareField(tranNo, temp.tranNo);
        if (result == 0) result = compareField(sendDate, temp.sendDate);
        if (result == 0) result = compareField(sendTime, temp.sendTime);
        return result;
    }

    private static int compareField(String a, String b) {
        // Null sorts before any value. Otherwise String.compareTo compares char by char, so posNo
        // "10" sorts before "9", and "09" before "10".
        if (a == null) return b == null ? 0 : -1;
        if (b == null) return 1;
        return a.compareTo(b);
    }

    @Override
    public int hashCode() {
        // Mixes the same six fields that equals checks, so equal receipts get equal hashes; their
        // order here differs from compareTo, which hashing does not need. With all six null,
        // result goes 1, 31, 961 and so on up to 31^6 = 887503681.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((groupKind == null) ? 0 : groupKind.hashCode());
        result = prime * result + ((posNo == null) ? 0 : posNo.hashCode());
        result = prime * result + ((sendDate == null) ? 0 : sendDate.hashCode());
        result = prime * result + ((sendTime == null) ? 0 : sendTime.hashCode());
        result = prime * result + ((storeNo == null) ? 0 : storeNo.hashCode());
        result = prime * result + ((tranNo == null) ? 0 : tranNo.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Compares exact classes rather than using instanceof, so an instance of a subclass never
        // equals a plain Receipt.
        if (getClass() != obj.getClass())
            return false;
        Receipt other = (Receipt) obj;
        if (groupKind == null) {
            if (other.groupKind != null)
                return false;
        } else if (!groupKind.equals(other.groupKind))
            return false;
        if (posNo == null) {
            if (other.posNo != null)
                return false;
        } else if (!posNo.equals(other.posNo))
            return false;
        // Compares the raw sendDate field, not getSendDate, so the sysDate fallback plays no part
        // in equality.
        if (sendDate == null) {
            if (other.sendDate != null)
                return false;
        } else if (!sendDate.equals(other.sendDate))
            return false;
        if (sendTime == null) {
            if (other.sendTime != null)
                return false;
        } else if (!sendTime.equals(other.sendTime))
            return false;
        if (storeNo == null) {
            if (other.storeNo != null)
                return false;
        } else if (!storeNo.equals(other.storeNo))
            return false;
        if (tranNo == null) {
            if (other.tranNo != null)
                return false;
        } else if (!tranNo.equals(other.tranNo))
            return false;
        return true;
    }


}
