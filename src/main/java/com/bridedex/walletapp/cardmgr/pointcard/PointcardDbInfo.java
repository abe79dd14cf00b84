/*
 * Holds one point card record taken from a string map. The constructor copies each field by its
 * key and keeps the map itself for getData. With a null map, every getter returns null.
 */
package com.bridedex.walletapp.cardmgr.pointcard;

import java.util.Map;

public class PointcardDbInfo
{
	private String mRecordId;		// 레코드 id

	private String mCardName;
	private String mBarcodeIndex;
	private String mImageIndex;
	private String mCardNum;
	private String mMemo;
	private String mType;

	private Map<String, String> mapData = null;

	/**
	 * Any key that is absent from the map leaves that field null.
	 */
	public PointcardDbInfo(Map<String, String> map)
	{
		if (map != null)
		{
			mRecordId = map.get("_id");
			mCardName = map.get("name");
			mBarcodeIndex = map.get("barcode");
			mImageIndex = map.get("img_index");
			mCardNum = map.get("membership");
			mMemo = map.get("momo");
			mType = map.get("type");

			mapData = map;
		}
	}

	public String getRecordId()
	{
		return mRecordId;
	}

	public String getCardName()
	{
		return mCardName;
	}

	public String getBarcodeIndex()
	{
		return mBarcodeIndex;
	}

	public String getImageIndex()
	{
		return mImageIndex;
	}

	public String getCardNumber()
	{
		return mCardNum;
	}

	public String getMemo()
	{
		return mMemo;
	}

	public String getType()
	{
		return mType;
	}

	public Map<String, String> getData()
	{
		return mapData;
	}
}
