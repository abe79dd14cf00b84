/*
 * Holds one event record as string fields, filled by setMileCommonData and setMileRndData or one
 * by one through setters. getEventRoundData turns them into a string map keyed by the field names,
 * with "Event_Name" taken from the inherited TYPE field that setMileCommonData sets to "3".
 * Alongside sit four public lists of row maps set by one constructor, a raw map set by another,
 * and a SparseArray of lists keyed by int. Because that SparseArray is transient, writeObject and
 * readObject serialize it by hand as a count followed by key and value pairs, and the two must
 * keep the same order.
 */
package com.bridedex.walletapp.ThankEvent.Data;

import android.util.SparseArray;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class EventRoundData extends EventData implements Serializable {

	private static final long serialVersionUID = -1107249274157402501L;
	
	private String Reg_Store_Cd				= ""; 
	private String Ym 						= ""; 
	private String Pr_No 					= ""; 
	private String Pr_Nm 					= ""; 
	private String Start_Ymd 				= ""; 
	private String End_Ymd 					= ""; 
	private String Pre_Gift 				= ""; 
	private String Pre_Cust 				= ""; 
	private String Exc_Md					= ""; 
	private String Ctam_Yn					= ""; 
	private String Way_Cd					= ""; 
	private String Pre_Start_Ymd			= ""; 
	private String Pre_End_Ymd				= ""; 
	private String Sav_Start_Ymd			= ""; 
	private String Sav_End_Ymd				= ""; 
	private String Pay_Start_Ymd			= ""; 
	private String Pay_End_Ymd				= "";
	private String GifGive_Yn				= "";
	private String Join_Event_Yn			= "";
	private String Cm_Max_Cnt				= "";
	private String Cm_Pre_Cnt				= "";
	private String Round_Mile_Img_An		= "";
	
	/**
	 * These four lists are assigned only by the four-argument constructor and are null otherwise;
	 * they are serialized by default with the rest of the object.
	 */
	public ArrayList<HashMap<String, String>> mGiftSection;
	public ArrayList<HashMap<String, String>> mGiftInfo;
	public ArrayList<HashMap<String, String>> mMileRouEvent;
	public ArrayList<HashMap<String, String>> mReceipt;
	
	/**
	 * Only the no-argument constructor and readObject, when a non-negative count was written,
	 * create this array; after the other two constructors it is null, so addPresectionList and
	 * getPresectionList need an object built the first way.
	 */
	public transient SparseArray<ArrayList<HashMap<String, String>>> presectionList;
	
	/**
	 * Putting a number that is already present replaces its previous list, since SparseArray keeps
	 * one value per key.
	 */
	public void addPresectionList(int no, ArrayList<HashMap<String, String>> presectionData)
	{
		presectionList.put(no, presectionData); // 추가
	}
	/**
	 * Returns null when nothing was stored under no.
	 */
	public ArrayList<HashMap<String, String>> getPresectionList(int no)
	{
		return presectionList.get(no);
	}
	
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// Default fields go first so that readObject can call defaultReadObject before reading the
		// extra data in the same order.
		out.defaultWriteObject();
		if (presectionList == null) {
			// -1 marks a null array, which readObject turns back into a null field rather than an
			// empty one.
			out.writeInt(-1);
			return;
		}
		int size = presectionList.size();
		out.writeInt(size);
		// For example, an array holding lists under 2 and 5 is written as the count 2, then 2 and
		// its list, then 5 and its list; SparseArray keeps keys sorted, so keyAt and valueAt walk
		// them in ascending order.
		for (int i = 0; i < size; i++) {
			out.writeInt(presectionList.keyAt(i));
			out.writeObject(presectionList.valueAt(i));
		}
	}
	
	@SuppressWarnings("unchecked")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		int size = in.readInt();
		// A negative count leaves presectionList null, because defaultReadObject does not restore
		// transient fields.
		if (size < 0) {
			return;
		}
		presectionList = new SparseArray<ArrayList<HashMap<String, String>>>();
		for (int i = 0; i < size; i++) {
			int no = in.readInt();
			// The cast checks only that the object is an ArrayList; the element types go
			// unchecked, hence the suppressed warning.
			presectionList.put(no, (ArrayList<HashMap<String, String>>) in.readObject());
		}
	}
	
	private HashMap<String, String> map  = null;
	private HashMap<String, String> maps = null;
	
	public EventRoundData()
	{
		presectionList = new SparseArray<ArrayList<HashMap<String, String>>>();
	}
	
	private Map<String, String> mRoundData;
	/**
	 * Stores the given map as is, for getEventRoundData2 to return; none of the string fields are
	 * set, and presectionList stays null.
	 */
	public EventRoundData(Map<String, String> data)
	{
		mRoundData = data;
	}
	public Map<String, String> getEventRoundData2()
	{
		return mRoundData;
	}
	
	public HashMap<String, String> getEventRoundData()
	{
		// A new map is built on each call and kept in maps, replacing the one from the previous
		// call, so later field changes do not reach maps already returned.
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
		maps.put("Cm_Max_Cnt", Cm_Max_Cnt);
		maps.put("Cm_Pre_Cnt", Cm_Pre_Cnt);
		maps.put("Round_Mile_Img_An", Round_Mile_Img_An);
		
		return maps;
	}
	
	public void setMileCommonData(	
			String REG_STORE_CD,	    						
			String YM 	,	  								
			String PR_NO 	,		 							
			String PR_NM 	,									
			String CTAMYN,												 
			String WAY_CD ,	 									
			String START_YMD ,									
			String END_YMD ,										 
			String PRE_GIFT ,									 
			String PRE_CUST	,
			String EXC_MD ,
			String PRE_START_YMD ,
			String PRE_END_YMD ,
			String SAV_START_YMD ,
			String SAV_END_YMD ,
			String PAY_START_YMD ,
			String PAY_END_YMD,
			String GIFGIVE_YN,
			String JOIN_EVENT_YN	)
	{
		// TYPE is set only here in this class, so a record filled only through setters keeps
		// whatever TYPE held before.
		TYPE = "3";
		Reg_Store_Cd 	=	REG_STORE_CD;	    							
		Ym 	= YM; 		  								
		Pr_No = PR_NO; 	 							
		Pr_Nm = PR_NM; 		 									
		Ctam_Yn	= CTAMYN;											 
		Way_Cd = WAY_CD ; 		 								
		Start_Ymd = START_YMD ; 									
		End_Ymd 	= END_YMD ; 									 
		Pre_Gift = PRE_GIFT ; 									 
		Pre_Cust = PRE_CUST ;
		Exc_Md = EXC_MD ;
		Pre_Start_Ymd 	= PRE_START_YMD;
		Pre_End_Ymd 	= PRE_END_YMD;
		Sav_Start_Ymd 	= SAV_START_YMD;
		Sav_End_Ymd 	= SAV_END_YMD;
		Pay_Start_Ymd 	= PAY_START_YMD;
		Pay_End_Ymd 	= PAY_END_YMD;
		GifGive_Yn		= GIFGIVE_YN;
		Join_Event_Yn	= JOIN_EVENT_YN;
	}
	
	public void setMileRndData(  
			String CM_MAX_CNT ,
			String CM_PRE_CNT ,
			String ROUND_MILE_IMG_AN )
	{
		Cm_Max_Cnt 	= CM_MAX_CNT;
		Cm_Pre_Cnt 	= CM_PRE_CNT;
		Round_Mile_Img_An = ROUND_MILE_IMG_AN;
	}
	
	public EventRoundData(
			ArrayList<HashMap<String, String>> GiftSection, 
			ArrayList<HashMap<String, String>> GiftInfo, 
			ArrayList<HashMap<String, String>> MileRouEvent,
			ArrayList<HashMap<String, String>> Receipt)
	{
		mGiftSection = GiftSection;
		mGiftInfo = GiftInfo;
		mMileRouEvent = MileRouEvent;
		mReceipt = Receipt;
	}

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
	
	public String getCtamYn() {
		return Ctam_Yn;
	}

	public void SetCtamYn(String CTAMYN) {
		Ctam_Yn = CTAMYN;
	}

	public String getWayCd() {
		return Way_Cd;
	}

	public void setWayCd(String WAY_CD) {
		Way_Cd = WAY_CD;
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

	public String getPreStartYmd() {
		return Pre_Start_Ymd;
	}

	public void setPreStartYmd(String PRE_START_YMD) {
		Pre_Start_Ymd = PRE_START_YMD;
	}

	public String getPreEndYmd() {
		return Pre_End_Ymd;
	}

	public void setPreEndYmd(String PRE_END_YMD) {
		Pre_End_Ymd = PRE_END_YMD;
	}

	public String getSavStartYmd() {
		return Sav_Start_Ymd;
	}

	public void setSavStartYmd(String SAV_START_YMD) {
		Sav_Start_Ymd = SAV_START_YMD;
	}

	public String getSavEndYmd() {
		return Sav_End_Ymd;
	}

	public void setSavEndYmd(String SAV_END_YMD) {
		Sav_End_Ymd = SAV_END_YMD;
	}

	public String getPayStartYmd() {
		return Pay_Start_Ymd;
	}

	public void setPayStartYmd(String PAY_START_YMD) {
		Pay_Start_Ymd = PAY_START_YMD;
	}

	public String getPayEndYmd() {
		return Pay_End_Ymd;
	}

	public void setPayEndYmd(String PAY_END_YMD) {
		Pay_End_Ymd = PAY_END_YMD;
	}
	
	public String getGifGiveYn() {
		return GifGive_Yn;
	}

	public void setGifGiveYn(String GIFGIVE_YN) {
		GifGive_Yn = GIFGIVE_YN;
	}
	
	public String getJoinEventYn() {
		return Join_Event_Yn;
	}

	public void setJoinEventYn(String JOIN_EVENT_YN) {
		Join_Event_Yn = JOIN_EVENT_YN;
	}
	
	public String getCmMaxCnt() {
		return Cm_Max_Cnt;
	}

	public void setCmMaxCnt(String CM_MAX_CNT) {
		Cm_Max_Cnt = CM_MAX_CNT;
	}
	
	public String getCmPreCnt() {
		return Cm_Pre_Cnt;
	}

	public void setCmPreCnt(String CM_PRE_CNT) {
		Cm_Pre_Cnt = CM_PRE_CNT;
	}
	
	public String getRoundMileImgAn() {
		return Round_Mile_Img_An;
	}

	public void setRoundMileImgAn(String ROUND_MILE_IMG_AN) {
		Round_Mile_Img_An = ROUND_MILE_IMG_AN;
	}
}
