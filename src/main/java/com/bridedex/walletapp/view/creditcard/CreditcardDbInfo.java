/*
 * Holder for one credit card record, built from a map of column names to string values. The
 * constructor copies each known key into a field and keeps the map itself, which getData returns.
 */
package com.bridedex.walletapp.view.creditcard;

import java.util.Map;

public class CreditcardDbInfo
{
	private String mRecordId;
	private String mIssuerName;
	private String mIsLock;
	private String mImageIndex;
	private String mCardNum;
	private String mYear;
	private String mMonth;
	private String mSecurityCode;
	private String mPayDate;
	private String mPayBank;
	private String mMemo;
	/**
	 * Stays null, like every other field, when the constructor is given a null map.
	 */
	private Map<String, String> mapData = null;


	public CreditcardDbInfo(Map<String, String> map)
	{
		if (map != null)
		{
			// A key that is absent just leaves its field null. Nothing is parsed or validated, so
			// the expiry year, month and lock flag all stay strings.
			mRecordId = map.get("_id");
			mIssuerName = map.get("issure_name");
			mImageIndex = map.get("img_index");
			mCardNum = map.get("card_num");
			mYear = map.get("expired_year");
			mMonth = map.get("expired_month");
			mSecurityCode = map.get("security_code");
			mPayDate = map.get("pay_date");
			mPayBank = map.get("pay_bank");
			mMemo = map.get("memo");
			mIsLock = map.get("lock");
			mapData = map;
		}
	}


	public String getRecordId()
	{
		return mRecordId;
	}


	public String getIssuerName()
	{
		return mIssuerName;
	}


	public String getIsLock()
	{
		return mIsLock;
	}


	public String getImageIndex()
	{
		return mImageIndex;
	}


	public String getCardNumber()
	{
		return mCardNum;
	}


	public String getExpiredMonth()
	{
		return mMonth;
	}


	public String getExpiredYear()
	{
		return mYear;
	}


	public String getSecurityCode()
	{
		return mSecurityCode;
	}


	public String getPayDate()
	{
		return mPayDate;
	}


	public String getPayBank()
	{
		return mPayBank;
	}


	public String getMemo()
	{
		return mMemo;
	}


	/**
	 * Returns the very map reference passed to the constructor, so later changes to that map show
	 * here but not in the fields copied earlier.
	 */
	public Map<String, String> getData()
	{
		return mapData;
	}
}
