/*
 * Declares, as abstract accessors, the tag names, result fields, resource names and dummy data
 * that a response parser needs for one protocol. It also provides a static helper that packs a
 * transaction code and string parameters into an Intent for the network service.
 */
package com.eltevia.core.network.model;

import android.content.Context;
import android.content.Intent;

import com.eltevia.core.network.NetworkService;

import java.util.ArrayList;

public abstract class ITagArray {
	public abstract String getResultTag();
	public abstract String getResultMsg();
	public abstract String getArrayCountTag();
	public abstract String getStartcountTag();
	public abstract String getHaveAttributeTag();
	public abstract String getHaveAttributeName();

	public abstract ArrayList<String> getDataResources();
	public abstract String getDummyData(); 
	public abstract String getRootResource();
	
	public abstract void setArrayCountTag(String tag); 
	public abstract void setHaveAttributeName(String name);
	public abstract void setHaveAttributeTag(String tag);
	public abstract void setStartCountTag(String tag);
	
	/**
	 * 
	 * <pre>
	 * 파라메터를 Intent 화 시키는 메서드
	 * </pre>
	 */
	public static Intent getRequestIntent(Context context, int trCode, String...strings)
	{
		Intent intent = new Intent(context,NetworkService.class);
		// The two-argument RequestParcel constructor leaves returnToActivity false, and the parcel
		// is stored under the "responseMessage" key.
		RequestParcel request = new RequestParcel(trCode, strings);
		intent.putExtra("responseMessage", request);
		return intent;
	}
}
