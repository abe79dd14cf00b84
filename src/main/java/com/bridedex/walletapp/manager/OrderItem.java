/*
 * Mutable holder for one order line: codes, a name, integer price, discount and count values, a
 * status string and two flags. Each field has a plain getter and setter, with no validation and no
 * derived values.
 */
package com.bridedex.walletapp.manager;

public class OrderItem {
	
	/**
	 * Every new item starts with system code "1001" unless setSystemCode replaces it.
	 */
	private String mSystemCode = "1001";
	private String mStoreCode;
	private String mCornerCode;
	private String mPatternCode;
	private String mPluCode;
	private String mPluName;
	/**
	 * The int fields start at 0, and the String fields without an initializer start as null.
	 */
	private int mPluPrice;
	private int mPluDcAmt;
	private int mPluDcRate;
	private int mPluCnt;
	private String mPluSts;
	/**
	 * These fields default to an empty string or false instead of null, so their getters return
	 * null only after a setter is given null.
	 */
	private String mCornerName = "";
	private boolean mSoldOut = false;
	private String mMenuImage = "";
	private String mMadeFrom = "";
	private boolean mPluChecked = false;
	private String mFilter1;
	
	/**
	 * Leaves every field at its declared default.
	 */
	public OrderItem(){
		
	}
	
	/**
	 * Sets only the corner code and the name; all other fields keep their defaults, so getPluCode
	 * and getStoreCode return null.
	 */
	public OrderItem(String cornerCode, String pluName){
		mCornerCode = cornerCode;
		mPluName = pluName;
	}

	public String getSystemCode() {
		return mSystemCode;
	}

	public void setSystemCode(String mSystemCode) {
		this.mSystemCode = mSystemCode;
	}

	public String getStoreCode() {
		return mStoreCode;
	}

	public void setStoreCode(String mStoreCode) {
		this.mStoreCode = mStoreCode;
	}

	public String getPluName() {
		return mPluName;
	}

	public void setPluName(String mPluName) {
		this.mPluName = mPluName;
	}

	public String getPluCode() {
		return mPluCode;
	}

	public void setPluCode(String mPluCode) {
		this.mPluCode = mPluCode;
	}

	public int getPluPrice() {
		return mPluPrice;
	}

	public void setPluPrice(int mPluPrice) {
		this.mPluPrice = mPluPrice;
	}

	public int getPluDcAmt() {
		return mPluDcAmt;
	}

	public void setPluDcAmt(int mPluDcAmt) {
		this.mPluDcAmt = mPluDcAmt;
	}

	public int getPluDcRate() {
		return mPluDcRate;
	}

	public void setPluDcRate(int mPluDcRate) {
		this.mPluDcRate = mPluDcRate;
	}

	public int getPluCnt() {
		return mPluCnt;
	}

	public void setPluCnt(int mPluCnt) {
		this.mPluCnt = mPluCnt;
	}

	public String getPluSts() {
		return mPluSts;
	}

	public void setPluSts(String mPluSts) {
		this.mPluSts = mPluSts;
	}

	public boolean getSoldOut() {
		return mSoldOut;
	}

	public void setSoldOut(boolean mSoldOut) {
		this.mSoldOut = mSoldOut;
	}

	public String getMenuImage() {
		return mMenuImage;
	}

	public void setMenuImage(String mMenuImage) {
		this.mMenuImage = mMenuImage;
	}

	public String getMadeFrom() {
		return mMadeFrom;
	}

	public void setMadeFrom(String mMadeFrom) {
		this.mMadeFrom = mMadeFrom;
	}

	public boolean getPluChecked() {
		return mPluChecked;
	}

	public void setPluChecked(boolean mPluChecked) {
		this.mPluChecked = mPluChecked;
	}

	public String getFilter1() {
		return mFilter1;
	}

	public void setFilter1(String mFilter1) {
		this.mFilter1 = mFilter1;
	}

	public String getCornerName() {
		return mCornerName;
	}

	public void setCornerName(String mCornerName) {
		this.mCornerName = mCornerName;
	}

	public String getCornerCode() {
		return mCornerCode;
	}

	public void setCornerCode(String mCornerCode) {
		this.mCornerCode = mCornerCode;
	}

	public String getPatternCode() {
		return mPatternCode;
	}

	public void setPatternCode(String mPatternCode) {
		this.mPatternCode = mPatternCode;
	}
	
}
