/*
 * Holds one event-join record as eighteen string fields plus a separate detail map, and is
 * serializable. setCommonData fills every field at once, getEventTodayData copies them into a map
 * keyed by field name, and getDetail stores the detail map that setDetail returns.
 */
package com.bridedex.walletapp.ThankEvent.Data;

import java.io.Serializable;
import java.util.HashMap;

public class EventTodayJoinData extends EventData implements Serializable {

	private static final long serialVersionUID = 6013816087560626548L;
	/**
	 * Fields start as empty strings, so the map lacks nulls unless setCommonData is passed null.
	 */
	private String Count = "";
	private String Store_Cd = "";
	private String Store_Nm = "";
	private String Reg_Store_Cd = "";
	private String Ym = "";
	private String Pr_No = "";
	private String Pr_Nm = "";
	private String Start_Ymd = "";
	private String End_Ymd = "";
	private String Pre_Gift = "";
    private String Pre_Cust = "";
	private String Exc_Md = "";
	private String Gift_No = "";
    private String Pay_Amt = "";
	private String Next_Pay_Amt = "";
	private String Add_Amt_Yn = "";
    private String Pay_Seq = "";
    private String Ret_Type = "";
	/**
	 * Stays null until getDetail is called, so setDetail returns null before that.
	 */
	private HashMap<String, String> map = null;
	private HashMap<String, String> maps = null;

	public HashMap<String, String> getEventTodayData(){

		// A new map is built on each call, so maps returned earlier are not changed by later
		// setCommonData calls.
		maps = new HashMap<String, String>();

		maps.put("Count", Count);
		maps.put("Store_Cd", Store_Cd);
		maps.put("Store_Nm", Store_Nm);
		maps.put("Reg_Store_Cd", Reg_Store_Cd);
		maps.put("Ym", Ym);
		maps.put("Pr_No", Pr_No);
		maps.put("Pr_Nm", Pr_Nm);
		maps.put("Start_Ymd", Start_Ymd);
		maps.put("End_Ymd", End_Ymd);
        maps.put("Pre_Gift", Pre_Gift);
        maps.put("Pre_Cust", Pre_Cust);
        maps.put("Exc_Md", Exc_Md);
		maps.put("Gift_No", Gift_No);
        maps.put("Pay_Amt", Pay_Amt);
		maps.put("Next_Pay_Amt", Next_Pay_Amt);
		maps.put("Add_Amt_Yn", Add_Amt_Yn);
        maps.put("Pay_Seq", Pay_Seq);
        maps.put("Ret_Type", Ret_Type);

		return maps;
	}




	/**
	 * Arguments are assigned by position, so callers must keep this order: for example, the
	 * fourteenth argument becomes Pay_Amt.
	 */
	public void setCommonData(String COUNT, String STORE_CD, String STORE_NM, String REG_STORE_CD, String YM, String PR_NO, String PR_NM
			, String START_YMD, String END_YMD, String PRE_GIFT, String PRE_CUST, String EXC_MD, String GIFT_NO, String PAY_AMT
			, String NEXT_PAY_AMT, String ADD_AMT_YN, String PAY_SEQ, String RET_TYPE) {

		Count = COUNT;
		Store_Cd = STORE_CD;
		Store_Nm = STORE_NM;
		Reg_Store_Cd = REG_STORE_CD;
		Ym = YM;
		Pr_No = PR_NO;
		Pr_Nm = PR_NM;
		Start_Ymd = START_YMD;
		End_Ymd = END_YMD;
        Pre_Gift = PRE_GIFT;
        Pre_Cust = PRE_CUST;
		Exc_Md = EXC_MD;
		Gift_No = GIFT_NO;
        Pay_Amt = PAY_AMT;
		Next_Pay_Amt = NEXT_PAY_AMT;
		Add_Amt_Yn = ADD_AMT_YN;
        Pay_Seq = PAY_SEQ;
        Ret_Type = RET_TYPE;
	}


	public HashMap<String, String> setDetail() {
		return map;
	}
	
	public void getDetail(HashMap<String, String> data ) {
		// Keeps the caller's map itself, so later changes to it show through setDetail.
		map = data ;
	}
	

}
