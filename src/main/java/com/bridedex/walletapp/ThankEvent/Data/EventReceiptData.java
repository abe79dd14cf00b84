/*
 * Carries one receipt's values as strings, set together by setReceiptData and read back as a map
 * from getReceiptData. It also keeps a list of row maps, stored by getDetail and returned by
 * setDetail. Unlike the other event data classes it never writes the inherited TYPE field, and its
 * map has no "Event_Name" entry.
 */
package com.bridedex.walletapp.ThankEvent.Data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class EventReceiptData extends EventData implements Serializable{

	private static final long serialVersionUID = 8166186439801393291L;
	
	private String Count		= "";
	private String Pr_Nm 				= "";
	private String Md_Nm       			= "";
	private String Store_Nm      		= "";
	private String Store_Fg       		= "";
	private String Sale_Store_Cd  		= "";
	private String Sale_Ymd       		= "";
	private String Store_Cd       		= "";
	private String Pos_No         		= "";
	private String Tr_No          		= "";
	private String Rate			  		= "";
	private String Accepted_Amt			= ""; 
	private String Net_Amt				= ""; 
	private HashMap<String, String> maps = null;
	
	private ArrayList<HashMap<String, String>> mapData = null;
	
	public EventReceiptData()
	{
		
	}

	public HashMap<String, String> getReceiptData()
	{
		// Keys here are mostly camelCase and differ from the field names, including "salestoreCd"
		// with a lower-case s and "Rate" with a capital R, so readers must use these exact
		// spellings; each call builds a new map and keeps it in maps.
		maps = new HashMap<String, String>();
		maps.put("count", Count);
		maps.put("prNm", Pr_Nm);
		maps.put("mdNm", Md_Nm);
		maps.put("storeNm", Store_Nm);
		maps.put("storeFg", Store_Fg);
		maps.put("salestoreCd", Sale_Store_Cd);
		maps.put("saleYmd", Sale_Ymd);
		maps.put("storeCd", Store_Cd);
		maps.put("posNo", Pos_No);
		maps.put("trNo", Tr_No);
		maps.put("Rate", Rate);
		maps.put("acceptedAmt", Accepted_Amt);
		maps.put("netAmt", Net_Amt);
		
		return maps;
	}
	
	
	public void setReceiptData(		
			String COUNT ,
			String	PR_NM 		,
			String MD_NM 		   ,
			String STORE_NM 	  	 ,
			String STORE_FG 	  	 ,
			String SALE_STORE_CD	 ,
			String SALE_YMD 	  	 ,
			String STORE_CD 	  	 ,
			String POS_NO 	  	     ,
			String TR_NO 		  	 ,
			String RATE			  		,
			String ACCEPTED_AMT 			 ,		
			String NET_AMT    )			 		
	{
		Count = COUNT;
		Pr_Nm 	 = PR_NM ;
		Md_Nm   = MD_NM   ;
		Store_Nm  = STORE_NM  ;
		Store_Fg  = STORE_FG  ;
		Sale_Store_Cd = SALE_STORE_CD ;
		Sale_Ymd  =   SALE_YMD  ;
		Store_Cd   =  STORE_CD   ;
		Pos_No    =   POS_NO    ;
		Tr_No      =   TR_NO      ;
		Rate			  = RATE ;
		Accepted_Amt =  ACCEPTED_AMT ;
		Net_Amt      = NET_AMT   ;
	
	}
	
	
	/**
	 * Returns the same list reference given to getDetail, not a copy, or null before getDetail is
	 * called.
	 */
	public ArrayList<HashMap<String, String>> setDetail()
	{		
		return mapData;
	}
	
	public void getDetail(ArrayList<HashMap<String, String>> data)
	{
		mapData = data;
	}	
	
}
