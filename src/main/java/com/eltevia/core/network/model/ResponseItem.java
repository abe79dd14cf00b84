/*
 * Pairs a transaction code with a Parcelable response payload. The no-argument form leaves the
 * payload null and the code 0 until the setters are called.
 */
package com.eltevia.core.network.model;

import android.os.Parcelable;

/**
 * 
 * <pre>
 * 응답 코드의 Object화
 * </pre>
 *
 * @see IItemCode 
 * @see IResponse 
 */
public class ResponseItem implements IItemCode{
	
	private int mTrCode;
	private Parcelable mResponse = null;
	
	public ResponseItem() {}
	
	public ResponseItem(int trCode, Parcelable response) 
	{
		mTrCode = trCode;
		mResponse = response;
	}
	
	public Parcelable getResponseMessage() { return mResponse; }
	public void setResponseMessage(Parcelable response) { mResponse = response; }
	
	@Override
	public int getTrCode() { return mTrCode; }

	@Override
	public void setTrCode(int trCode) { mTrCode = trCode; }
	
}
