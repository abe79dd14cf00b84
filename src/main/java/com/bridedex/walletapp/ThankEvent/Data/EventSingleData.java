/*
 * Holds one event record as string fields, filled in two steps by setCommonData and setSingleData
 * or through the individual setters. getEventSingleData turns them into a map keyed by the field
 * names. setCommonData sets the inherited TYPE field to "1", which becomes the map's "Event_Name"
 * entry. The fields are those of EventFindTopData plus Pre_Gift, Pre_Cust and Exc_Md. A separate
 * detail map is kept by getDetail and returned by setDetail.
 */
package com.bridedex.walletapp.ThankEvent.Data;

import java.io.Serializable;
import java.util.HashMap;

public class EventSingleData extends EventData implements Serializable{

	private static final long serialVersionUID = -4171092544804036490L;
	
	/**
	 * All fields start as empty strings, so values never set show up as "" in the built map.
	 */
	private String Reg_Store_Cd				= ""; 
	private String Ym 						= "";
	private String Pr_No 					= ""; 
	private String Pr_Nm 					= ""; 
	private String Start_Ymd 				= ""; 
	private String End_Ymd 					= ""; 
	private String Pre_Gift 				= ""; 
	private String Pre_Cust 				= ""; 
	private String Exc_Md					= ""; 
	private String Best_Tot_Accepted_Amt 	= ""; 
	private String Best_Tot_Net_Amt 		= ""; 
	private String Best_Tot_Pay_Amt 		= "";
	private String Event_Reg_Max_Cnt 		= "";
	
	private HashMap<String, String> map  = null;
	private HashMap<String, String> maps = null;
	
	public EventSingleData()
	{		
	}
	
	public HashMap<String, String> getEventSingleData()
	{
		// Each call builds a new map and keeps it in maps, overwriting the previous one; later
		// field changes do not reach a map already returned.
		maps = new HashMap<String, String>();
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
		maps.put("Best_Tot_Accepted_Amt", Best_Tot_Accepted_Amt);
		maps.put("Best_Tot_Net_Amt", Best_Tot_Net_Amt);
		maps.put("Best_Tot_Pay_Amt", Best_Tot_Pay_Amt);
		maps.put("Event_Reg_Max_Cnt", Event_Reg_Max_Cnt);
		
		return maps;
	}
	
	public void setCommonData(
			String REG_STORE_CD, 	
			String YM 	, 		
			String PR_NO 	, 		
			String PR_NM 	, 		
			String START_YMD , 		
			String END_YMD 	, 		
			String PRE_GIFT ,	
			String PRE_CUST ,
			String EXC_MD	)
	{
		// Only setCommonData writes TYPE, so calling setSingleData alone leaves Event_Name at
		// TYPE's earlier value.
		TYPE = "1";
		Reg_Store_Cd = REG_STORE_CD; 
		Ym 	= YM; 		
		Pr_No = PR_NO; 		
		Pr_Nm = PR_NM; 		
		Start_Ymd 	= START_YMD ; 		
		End_Ymd 	= END_YMD; 	 		
		Pre_Gift = PRE_GIFT ;
		Pre_Cust = PRE_CUST ;
		Exc_Md = EXC_MD ;
	}
	/**
	 * Sets just the four amount and count fields and leaves TYPE and the shared fields unchanged,
	 * so it can be called before or after setCommonData.
	 */
	public void setSingleData(
			String BEST_TOT_ACCEPTED_AMT , 		
			String BEST_TOT_NET_AMT , 		
			String BEST_TOT_PAY_AMT , 		
			String EVENT_REG_MAX_CNT)
	{
		Best_Tot_Accepted_Amt = BEST_TOT_ACCEPTED_AMT; 		
		Best_Tot_Net_Amt = BEST_TOT_NET_AMT; 		
		Best_Tot_Pay_Amt = BEST_TOT_PAY_AMT; 		
		Event_Reg_Max_Cnt = EVENT_REG_MAX_CNT; 
	}
	
	/**
	 * Returns the map given to getDetail, or null before that call.
	 */
	public HashMap<String, String> setDetail()
	{
		return map;
	}
	/**
	 * Keeps the caller's map reference, so later changes the caller makes to that map are seen
	 * through setDetail.
	 */
	public void getDetail(HashMap<String, String> data)
	{
		map =data;
	}	

	public String getRegStoreCd() {
		return Reg_Store_Cd;
	}

	public void setRegStoreCd(String REG_STORE_CD) {
		Reg_Store_Cd = REG_STORE_CD;
	}

	public String getYM() {
		return Ym;
	}

	public void setYM(String YM) {
		Ym = YM;
	}

	public String getPrNo() {
		return Pr_No;
	}

	public void setPrNo(String PR_NO) {
		Pr_No = PR_NO;
	}

	public String getPrNm() {
		return Pr_Nm;
	}

	public void setPrNm(String PR_NM) {
		Pr_Nm = PR_NM;
	}

	public String getStartYmd() {
		return Start_Ymd;
	}

	public void setStartYmd(String START_YMD) {
		Start_Ymd = START_YMD;
	}

	public String getEndYmd() {
		return End_Ymd;
	}

	public void setEndYmd(String END_YMD) {
		End_Ymd = END_YMD;
	}

	public String getPreGift() {
		return Pre_Gift;
	}

	public void setPreGift(String PRE_GIFT) {
		Pre_Gift = PRE_GIFT;
	}

	public String getPreCust() {
		return Pre_Cust;
	}

	public void setPreCust(String PRE_CUST) {
		Pre_Cust = PRE_CUST;
	}

	public String getExcMd() {
		return Exc_Md;
	}

	public void setExcMd(String EXC_MD) {
		Exc_Md = EXC_MD;
	}

	public String getBestTotAcceptedAmt() {
		return Best_Tot_Accepted_Amt;
	}

	public void setBestTotAcceptedAmt(String BEST_TOT_ACCEPTED_AMT) {
		Best_Tot_Accepted_Amt = BEST_TOT_ACCEPTED_AMT;
	}

	public String getBestTotNetAmt() {
		return Best_Tot_Net_Amt;
	}

	public void setBestTotNetAmt(String BEST_TOT_NET_AMT) {
		Best_Tot_Net_Amt = BEST_TOT_NET_AMT;
	}

	public String getBestTotPayAmt() {
		return Best_Tot_Pay_Amt;
	}

	public void setBestTotPayAmt(String BEST_TOT_PAY_AMT) {
		Best_Tot_Pay_Amt = BEST_TOT_PAY_AMT;
	}

	public String getEventRegMaxCnt() {
		return Event_Reg_Max_Cnt;
	}

	public void setEventRegMaxCnt(String EVENT_REG_MAX_CNT) {
		Event_Reg_Max_Cnt = EVENT_REG_MAX_CNT;
	}
	
	
}
