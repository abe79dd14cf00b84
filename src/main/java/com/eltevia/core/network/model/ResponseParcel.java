/*
 * Carries a transaction code and a map from tag name to a list of string values across Android
 * parcels. The header constructor creates an empty list for each expected tag, and the setPrameter
 * methods append values. writeToParcel and readFromParcel flatten and rebuild the map as a count
 * followed by, for each entry, its key, its value count and its values.
 */
package com.eltevia.core.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 
 * <pre>
 * 서브스레드에서 메인스레드로 서버 응답속성값을 전달해주기 위한 Parcelable Interface
 * </pre>
 *
 * @see Parcelable 
 */
public class ResponseParcel implements Parcelable{

	private Map<String,ArrayList<String>> mapList;	
	private int mTrCode = 0;
	
	public ResponseParcel() {
		
	}
	
	public ResponseParcel(int trCode, ArrayList<String> header) 
	{
		mTrCode = trCode;
		mapList = new HashMap<String, ArrayList<String>>();
		
		// A repeated header name maps to a single empty list, because later puts replace the
		// earlier one.
		for(String key :header) {
			mapList.put(key, new ArrayList<String>());
		}
	}
	
	public ResponseParcel(Parcel in) {
		readFromParcel(in);
	}

	@Override
	public int describeContents() { return 0; }
	
	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(mTrCode);
		
		// A null map is written as zero entries, so the receiving side still gets an empty,
		// non-null map.
		if(mapList == null) 
			out.writeInt(0);
		else 
		{
			out.writeInt(mapList.size());
			Set<String> keys = mapList.keySet();
			Iterator<String> iter = keys.iterator();
			String key;
			
			for(;iter.hasNext();) 
			{
				key = iter.next();
				out.writeString(key);
				
				out.writeInt(mapList.get(key).size());
				
				for(String value : mapList.get(key)) 
				{
					out.writeString(value);
				}
			}
		}
		
	}
	
	/**
	 * Always allocates a new map, even for a count of 0. For a count of 1 with key "a" holding two
	 * values, it reads "a", then 2, then both strings into one list.
	 */
	private void readFromParcel(Parcel in) {
		
		mTrCode = in.readInt();
		int count = in.readInt();
		mapList = new HashMap<String, ArrayList<String>>();
		for(int i=0;i<count;i++) 
		{
			String key = in.readString();
			int keySize = in.readInt();
						
			ArrayList<String> arrayList = new ArrayList<String>();
			
			for(int j=0;j<keySize;j++)
			{
				String value = in.readString();
				arrayList.add(value);
			}
			mapList.put(key, arrayList);			
		}
	}

	public static final Parcelable.Creator<ResponseParcel> CREATOR = new Parcelable.Creator<ResponseParcel>() {
		public ResponseParcel createFromParcel(Parcel in) {
		    return new ResponseParcel(in);
		}
		
		public ResponseParcel[] newArray(int size) {
		    return new ResponseParcel[size];
		}
	};
	
	/**
	 * Only appends when the key is already present, and the value appended is the key string
	 * itself. Unknown keys are ignored, and mapList must be non-null.
	 */
	public void setPrameter(String data) {
		if(mapList.containsKey(data)) {
			mapList.get(data).add(data);
		}
	}
	
	public void setPrameter(String key,String value) {
		
		if(mapList == null) {
			mapList = new HashMap<String, ArrayList<String>>();
		}
		
		if(mapList.containsKey(key)) {
			mapList.get(key).add(value);
		} 
		else {
			ArrayList<String> tmp = new ArrayList<String>();
			tmp.add(value);
			mapList.put(key, tmp);
		}
	}
	
	public Map<String,ArrayList<String>> getDataResources() {
		return mapList;
	}
	
	public int getTrCode() { return mTrCode; }
	
	@Override
	public String toString() {
		
		// For code 7 and key "a" holding "x" and "y", this yields "7-->a : x, y, " followed by a
		// newline. mapList must be non-null.
		StringBuilder sb = new StringBuilder();
		sb.append(mTrCode);
		sb.append("-->");
		
		Set<String> keys = mapList.keySet();
		Iterator<String> iter = keys.iterator();
		String key;
		
		for(;iter.hasNext();) 
		{
			key = iter.next();
			sb.append(key+" : ");
						
			for(String value : mapList.get(key)) 
			{
				sb.append(value);
				sb.append(", ");
			}
			sb.append('\n');
		}
		
		return sb.toString();
	}
}
