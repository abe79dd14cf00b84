/*
 * Mutable holder for one receipt line: eleven String fields with getters and setters and no logic
 * of its own. Receipt collects these in its receiptDetails list, appending them one by one through
 * setReceiptDetail. Without equals or hashCode overrides, two details with identical values are
 * still distinct objects in collections.
 */
package com.bridedex.walletapp.view.receipt.tran_parser;

public class ReceiptDetail {

    private String itemId;
    private String itemLen;
    private String receiptSeq;
    private String gcode;
    private String mcode;
    private String scode;
    private String lineSeq;
    private String hilight;
    private String alignment;
    private String etc;
    private String content;

    public ReceiptDetail() {

    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Unlike Receipt's setters, these store the value as passed, with no trim and no null check.
     * Padding is kept, and numeric-looking fields such as itemLen and receiptSeq are never parsed
     * here.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemLen() {
        return itemLen;
    }

    public void setItemLen(String itemLen) {
        this.itemLen = itemLen;
    }

    public String getReceiptSeq() {
        return receiptSeq;
    }

    public void setReceiptSeq(String receiptSeq) {
        this.receiptSeq = receiptSeq;
    }

    public String getGcode() {
        return gcode;
    }

    public void setGcode(String gcode) {
        this.gcode = gcode;
    }

    public String getMcode() {
        return mcode;
    }

    public void setMcode(String mcode) {
        this.mcode = mcode;
    }

    public String getScode() {
        return scode;
    }

    public void setScode(String scode) {
        this.scode = scode;
    }

    public String getLineSeq() {
        return lineSeq;
    }

    public void setLineSeq(String lineSeq) {
        this.lineSeq = lineSeq;
    }

    public String getHilight() {
        return hilight;
    }

    public void setHilight(String hilight) {
        this.hilight = hilight;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public String getEtc() {
        return etc;
    }

    public void setEtc(String etc) {
        this.etc = etc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
