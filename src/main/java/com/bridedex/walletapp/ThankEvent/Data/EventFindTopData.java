/*
 * Holds one event record as string fields and turns it into a string map with getEventFindTopData.
 * The fields are filled in two steps by setCommonData and setFindTopData, or one at a time by the
 * setters. setCommonData is the only method here that writes the inherited TYPE field, setting it
 * to "2", and that value becomes the map's "Event_Name" entry. A separate detail map is stored by
 * getDetail and handed back unchanged by setDetail.
 */
package com.bridedex.walletapp.ThankEvent.Data;

import java.io.Serializable;
import java.util.HashMap;

public class EventFindTopData extends EventData implements Serializable{


	private static final long serialVersionUID = 5887707711093164063L;
	
	/**
	 * Every field starts as an empty string, so any value never set appears in the built map as ""
	 * rather than null; a null passed to a setter is stored as null.
	 */
	private String Reg_Store_Cd		= ""; 
	private String Ym 				= ""; 
	private String Pr_No 			= ""; 
	private String Pr_Nm 			= ""; 
	private String Start_Ymd 		= ""; 
	private String End_Ymd 			= ""; 
	private String Best_Tot_Accepted_Amt 	= ""; 
	private String Best_Tot_Net_Amt 		= ""; 
	private String Best_Tot_Pay_Amt 		= ""; 
	private String Event_Reg_Max_Cnt 		= "";
	
	/**
	 * map holds whatever getDetail last received and maps holds the map last built by
	 * getEventFindTopData; neither is transient, so both are serialized with the object.
	 */
	private HashMap<String, String> map  = null;
	private HashMap<String, String> maps = null;
	
	public EventFindTopData()
	{		
	}
	
	public HashMap<String, String> getEventFindTopData()
	{
		// A fresh map is made on every call and also kept in maps, so later field changes do not
		// reach a map already returned, and the next call replaces what maps held.
		maps = new HashMap<String, String>();
		maps.put("Event_Name", TYPE);
		maps.put("Reg_Store_Cd", Reg_Store_Cd);
		maps.put("Ym", Ym);
		maps.put("Pr_No", Pr_No);
		maps.put("Pr_Nm", Pr_Nm);
		maps.put("Start_Ymd", Start_Ymd);
		maps.put("End_Ymd", End_Ymd);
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
			String END_YMD 	)
	{
		// If this method is never called, Event_Name takes whatever TYPE already held.
		TYPE = "2";
		Reg_Store_Cd = REG_STORE_CD; 
		Ym 	= YM; 		
		Pr_No = PR_NO; 		
		Pr_Nm = PR_NM; 		
		Start_Ymd 	= START_YMD ; 		
		End_Ymd 	= END_YMD; 	 		
	}
	public void setFindTopData(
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
	 * Returns the map stored by getDetail, or null if getDetail has not been called yet.
	 */
	public HashMap<String, String> setDetail()
	{
		return map;
	}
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
