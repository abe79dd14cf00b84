/*
 * Carries a transaction code, a string parameter array and a return-to-activity flag across
 * Android parcels. writeToParcel and readFromParcel must keep the same field order, and CREATOR
 * uses the Parcel constructor to rebuild instances.
 */
package com.eltevia.core.network.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RequestParcel implements Parcelable{
	private int trCode;
	private String[] requestParam = null;
	
	/** 
	 * <pre>
	 * 루프백 요청  데이터을 기본 액티비티로 반송한다
	 * </pre>
	 */
	private boolean returnToActivity = false;
	
	public RequestParcel()
	{
		
	}
	
	public RequestParcel(int trCode,boolean returnToActivity,String ...paramters)
	{
		this.trCode = trCode;
		this.returnToActivity = returnToActivity;
		this.requestParam = paramters;
	}
	
	/**
	 * With this form, returnToActivity keeps its default of false.
	 */
	public RequestParcel(int trCode,String ...paramters)
	{
		this.trCode = trCode;
		this.requestParam = paramters;
	}
	
	public RequestParcel(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() { return 0;}
	public void setTrCode(int trCode) { this.trCode = trCode; }
	public int getTrCode() { return trCode; }
	public void setParams(String ...paramters) { requestParam = paramters; }
	public String[] getParams() { return requestParam; }
	
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(trCode);
		// requestParam must not be null here, because its length is written before the flag, and
		// the default constructor leaves it null.
		out.writeInt(requestParam.length);
		// The flag travels as a one-element boolean array, which readFromParcel reads back into an
		// array of the same length.
		out.writeBooleanArray(new boolean[]{returnToActivity});
		for(int i=0;i<requestParam.length;i++) {
			out.writeString(requestParam[i]);
		}
	}

	private void readFromParcel(Parcel in) {
		trCode = in.readInt();
		int strLen = in.readInt();
		
		boolean[] ba = new boolean[1];
		in.readBooleanArray(ba);
		returnToActivity = ba[0];
		
		// The count read first sizes the array, so two written strings come back as a two-element
		// array.
		requestParam = new String[strLen];
		for(int i=0;i<strLen;i++) {
			requestParam[i] = in.readString();
		}
	}

	public static final Parcelable.Creator<RequestParcel> CREATOR = new Parcelable.Creator<RequestParcel>() {
		public RequestParcel createFromParcel(Parcel in) {
		    return new RequestParcel(in);
		}
		
		public RequestParcel[] newArray(int size) {
		    return new RequestParcel[size];
		}
	};

	public boolean isReturnToActivity() {
		return returnToActivity;
	}

}
