/*
 * Pairs a transaction code with the Intent that carries a request, with getters and setters for
 * both.
 */
package com.eltevia.core.network.model;

import android.content.Intent;

/**
 * 
 * <pre>
 * 요청코드의 Object화
 * </pre>
 *
 * @see IItemCode 
 */
public class RequestItem implements IItemCode
{	
	private int mTrCode;
	private Intent mRequest = null;
	
	public RequestItem()
	{
		
	}
	
	public RequestItem(int trCode,Intent request) 
	{
		mTrCode = trCode;
		mRequest = request;
	}
	
	/**
	 * 
	 * <pre>
	 * 요청 아이템을 다른 인스턴스로 부터 Clone.
	 * </pre>
	 */
	public RequestItem(RequestItem source)
	{
		// The copy shares the source's Intent object rather than duplicating it, so changes to
		// that Intent show through both items.
		mTrCode = source.mTrCode;
		mRequest = source.mRequest;
	}
	
	public Intent getRequestMessage() { return mRequest; }
	public void setRequestMessage(Intent request) { mRequest = request; }
	
	@Override
	public int getTrCode() { return mTrCode; }
	@Override
	public void setTrCode(int trCode) { mTrCode = trCode; }
}
