/*
 * Holds one amount-based mileage event. Its event fields are stored as strings, plus colour and
 * percentage fields that EventProgressBar reads to draw a segment. The string fields are filled by
 * setMileCommonData, setMileAmtData or the single setters, and getEventAmtData copies them into a
 * new map keyed by field name. Event_Name comes from the inherited TYPE, which only
 * setMileCommonData sets here. getDetail and setDetail only store and return a separate map.
 */
package com.bridedex.walletapp.ThankEvent.Data;

import java.io.Serializable;
import java.util.HashMap;

public class EventAmtData extends EventData implements Serializable {

    /**
     * Fixed so that instances serialized before a change to the class can still be read back.
     */
    private static final long serialVersionUID = -8562535284007285109L;

    /**
     * Share of the bar width on a 0–100 scale.
     */
    public float progressItemPercentage;
    /**
     * Only the first list item's amt is read by EventProgressBar, and it is also treated as a
     * 0–100 share of the width.
     */
    public float amt;
    /**
     * Colour resource ids, resolved with getResources().getColor; color2 fills the area up to the
     * amt edge.
     */
    public int color;
    public int color2;


    /**
     * Each starts as an empty string, so getEventAmtData only puts a null value if a setter was
     * passed null.
     */
    private String Reg_Store_Cd = "", Ym = "", Pr_No = "", Pr_Nm = "", Start_Ymd = "", End_Ymd = "", Pre_Gift = "", Pre_Cust = "",
            Exc_Md = "", Ctam_Yn = "", Way_Cd = "", Pre_Start_Ymd = "", Pre_End_Ymd = "", Sav_Start_Ymd = "", Sav_End_Ymd = "", Pay_Start_Ymd = "",
            Pay_End_Ymd = "", GifGive_Yn = "", Join_Event_Yn = "",Am_Curr_Amt="", Am_Next_Amt = "", Reserve_Amt = "", Reserve_Ymd = "", Amt_Mile_Img_An = "";

    /**
     * map stores what getDetail was given; maps holds the result of the latest getEventAmtData
     * call.
     */
    private HashMap<String, String> map = null, maps = null;

    public HashMap<String, String> getEventAmtData(){
        // A new map on each call, so maps returned earlier are not changed by later calls.
        maps = new HashMap<>();

        // TYPE stays null unless setMileCommonData or another caller has set it; HashMap accepts
        // the null.
        maps.put("Event_Name", TYPE);
        maps.put("Reg_Store_Cd", Reg_Store_Cd);
        maps.put("Ym", Ym);
        maps.put("Pr_No", Pr_No);
        maps.put("Pr_Nm", Pr_Nm);
        maps.put("Start_Ymd", Start_Ymd);
        maps.put("End_Ymd", End_Ymd);
        maps.put("Pre_Gift", Pre_Gift);
        maps.put("Pre_Cust", Pre_Cust);
        maps.put("Exc_Md", Exc_Md);
        maps.put("Ctam_Yn", Ctam_Yn);
        maps.put("Way_Cd", Way_Cd);
        maps.put("Pre_Start_Ymd", Pre_Start_Ymd);
        maps.put("Pre_End_Ymd", Pre_End_Ymd);
        maps.put("Sav_Start_Ymd", Sav_Start_Ymd);
        maps.put("Sav_End_Ymd", Sav_End_Ymd);
        maps.put("Pay_Start_Ymd", Pay_Start_Ymd);
        maps.put("Pay_End_Ymd", Pay_End_Ymd);
        maps.put("GifGive_Yn", GifGive_Yn);
        maps.put("Join_Event_Yn", Join_Event_Yn);

        maps.put("Am_Next_Amt", Am_Next_Amt);
        maps.put("Reserve_Amt", Reserve_Amt);
        maps.put("Am_Curr_Amt", Am_Curr_Amt);
        maps.put("Reserve_Ymd", Reserve_Ymd);
        maps.put("Amt_Mile_Img_An", Amt_Mile_Img_An);

        return maps;
    }

    /**
     * The parameter order differs from the field order (CTAMYN and WAY_CD come before START_YMD),
     * so arguments must follow this signature.
     */
    public void setMileCommonData(String REG_STORE_CD, String YM, String PR_NO, String PR_NM, String CTAMYN ,String WAY_CD, String START_YMD, String END_YMD, String PRE_GIFT, String PRE_CUST, String EXC_MD,
                             String PRE_START_YMD, String PRE_END_YMD, String SAV_START_YMD, String SAV_END_YMD, String PAY_START_YMD, String PAY_END_YMD, String GIFGIVE_YN, String JOIN_EVENT_YN){
        TYPE = TYPE_MILE_AMT;

        this.Reg_Store_Cd = REG_STORE_CD;
        this.Ym = YM;
        this.Pr_No = PR_NO;
        this.Pr_Nm = PR_NM;
        this.Ctam_Yn = CTAMYN;
        this.Way_Cd = WAY_CD;
        this.Start_Ymd = START_YMD;
        this.End_Ymd = END_YMD;
        this.Pre_Gift = PRE_GIFT;
        this.Pre_Cust = PRE_CUST;
        this.Exc_Md = EXC_MD;
        this.Pre_Start_Ymd = PRE_START_YMD;
        this.Pre_End_Ymd = PRE_END_YMD;
        this.Sav_Start_Ymd = SAV_START_YMD;
        this.Sav_End_Ymd = SAV_END_YMD;
        this.Pay_Start_Ymd = PAY_START_YMD;
        this.Pay_End_Ymd = PAY_END_YMD;
        this.GifGive_Yn = GIFGIVE_YN;
        this.Join_Event_Yn = JOIN_EVENT_YN;
    }

    /**
     * Leaves TYPE and the common fields unchanged, so it can run before or after
     * setMileCommonData.
     */
    public void setMileAmtData( String AM_NEXT_AMT, String RESERVE_AMT, String AM_CURR_AMT, String RESERVE_YMD, String AMT_MILE_IMG_AN ){
        this.Am_Next_Amt = AM_NEXT_AMT;
        this.Reserve_Amt = RESERVE_AMT;
        this.Am_Curr_Amt = AM_CURR_AMT;
        this.Reserve_Ymd = RESERVE_YMD;
        this.Amt_Mile_Img_An = AMT_MILE_IMG_AN;
    }

    /**
     * Returns null until getDetail has been called, and afterwards the same map object it was
     * given.
     */
    public HashMap<String, String> setDetail(){
        return map;
    }

    public void getDetail(HashMap<String, String> data){
        map = data;
    }

    public String getRegStoreCd(){
        return this.Reg_Store_Cd;
    }

    public void setRegStoreCd(String REG_STORE_CD){
        this.Reg_Store_Cd = REG_STORE_CD;
    }

    public String getYM(){
        return this.Ym;
    }

    public void setYM(String YM){
        this.Ym = YM;
    }

    public String getPrNo(){
        return this.Pr_No;
    }

    public void setPrNo(String PR_NO){
        this.Pr_No = PR_NO;
    }

    public String getPrNm(){
        return this.Pr_Nm;
    }

    public void setPrNm(String PR_NM){
        this.Pr_Nm = PR_NM;
    }

    public String getCtamYn(){
        return this.Ctam_Yn;
    }

    /**
     * Spelled with a capital S, unlike the other setters, so callers must use this exact name.
     */
    public void SetCtamYn(String CTAMYN){
        this.Ctam_Yn = CTAMYN;
    }

    public String getWayCd(){
        return this.Way_Cd;
    }

    public void setWayCd(String WAY_CD){
        this.Way_Cd = WAY_CD;
    }

    public String getStartYmd(){
        return this.Start_Ymd;
    }

    public void setStartYmd(String START_YMD){
        this.Start_Ymd = START_YMD;
    }

    public String getEndYmd(){
        return this.End_Ymd;
    }

    public void setEndYmd(String END_YMD){
        this.End_Ymd = END_YMD;
    }

    public String getPreGift(){
        return this.Pre_Gift;
    }

    public void setPreGift(String PRE_GIFT){
        this.Pre_Gift = PRE_GIFT;
    }

    public String getPreCust(){
        return this.Pre_Cust;
    }

    public void setPreCust(String PRE_CUST){
        this.Pre_Cust = PRE_CUST;
    }

    public String getExcMd(){
        return this.Exc_Md;
    }

    public void setExcMd(String EXC_MD){
        this.Exc_Md = EXC_MD;
    }

    public String getPreStartYmd(){
        return this.Pre_Start_Ymd;
    }

    public void setPreStartYmd(String PRE_START_YMD){
        this.Pre_Start_Ymd = PRE_START_YMD;
    }

    public String getPreEndYmd(){
        return this.Pre_End_Ymd;
    }

    public void setPreEndYmd(String PRE_END_YMD){
        this.Pre_End_Ymd = PRE_END_YMD;
    }

    public String getSavStartYmd(){
        return this.Sav_Start_Ymd;
    }

    public void setSavStartYmd(String SAV_START_YMD){
        this.Sav_Start_Ymd = SAV_START_YMD;
    }

    public String getSavEndYmd(){
        return this.Sav_End_Ymd;
    }

    public void setSavEndYmd(String SAV_END_YMD){
        this.Sav_End_Ymd = SAV_END_YMD;
    }

    public String getPayStartYmd(){
        return this.Pay_Start_Ymd;
    }

    public void setPayStartYmd(String PAY_START_YMD){
        this.Pay_Start_Ymd = PAY_START_YMD;
    }

    public String getPayEndYmd(){
        return this.Pay_End_Ymd;
    }

    public void setPayEndYmd(String PAY_END_YMD){
        this.Pay_End_Ymd = PAY_END_YMD;
    }

    public String getGifGiveYn(){
        return this.GifGive_Yn;
    }

    public void setGifGiveYn(String GIFGIVE_YN){
        this.GifGive_Yn = GIFGIVE_YN;
    }

    public String getJoinEventYn(){
        return this.Join_Event_Yn;
    }

    public void setJoinEventYn(String JOIN_EVENT_YN){
        this.Join_Event_Yn = JOIN_EVENT_YN;
    }

    /**
     * The amount fields are kept as text and never parsed here; they stay empty strings unless
     * setMileAmtData or these setters fill them.
     */
    public String getAmNextAmt(){
        return this.Am_Next_Amt;
    }

    public void setAmNextAmt(String AM_NEXT_AMT){
        this.Am_Next_Amt = AM_NEXT_AMT;
    }

    public String getReserveAmt(){
        return this.Reserve_Amt;
    }

    public void setReserveAmt(String RESERVE_AMT){
        this.Reserve_Amt = RESERVE_AMT;
    }

    public String getAmCurrAmt(){
        return this.Am_Curr_Amt;
    }

    public void setAmCurrAmt(String AM_CURR_AMT){
        this.Am_Curr_Amt = AM_CURR_AMT;
    }

    public String getReserveYmd(){
        return this.Reserve_Ymd;
    }

    public void setReserveYmd(String RESERVE_YMD){
        this.Reserve_Ymd = RESERVE_YMD;
    }

    public String getAmtMileImgAn(){
        return this.Amt_Mile_Img_An;
    }

    public void setAmtMileImgAn(String AMT_MILE_IMG_AN){
        this.Amt_Mile_Img_An = AMT_MILE_IMG_AN;
    }

}
