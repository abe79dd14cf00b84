/*
 * Carries one coupon-book row, built either from a database cursor or from a Parcel. writeToParcel
 * writes the fields in the same order the Parcel constructor reads them. When built from a cursor,
 * the caller supplies isNew. checked is never written to the Parcel, so a rebuilt item starts with
 * it false.
 */
package com.bridedex.walletapp.view.root;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CouponBookItem implements Parcelable {
	
	public long type;
	public String floorNo;
	public String storeNo;
	public String storeNm;
	public String categoryCd;
	public String categoryNm;
	public long tagTimemili;
	public long count;
	public String thumbnail;
	
	public boolean isNew;
	public boolean checked;
	
	public CouponBookItem(Parcel in) {
		this.type = in.readLong();
		this.floorNo = in.readString();
		this.storeNo = in.readString();
		this.storeNm = in.readString();
		this.categoryCd = in.readString();
		this.categoryNm = in.readString();
		this.tagTimemili = in.readLong();
		this.count = in.readLong();
		this.thumbnail = in.readString();
		
		// isNew travels in a one-element array because the write side uses writeBooleanArray. The
		// array length must match the written length of 1, or readBooleanArray throws.
		boolean[] arr = new boolean[1];
		in.readBooleanArray(arr);
		this.isNew = arr[0];
	}
	
	/**
	 * Reads columns 0 to 7 by position. The query must therefore select type, floor, store number,
	 * store name, category code, category name, tag time and count in exactly that order.
	 */
	public CouponBookItem(Cursor cursor, boolean isNew) {
		int i = 0;
		this.type = cursor.getLong(i++);
		this.floorNo = cursor.getString(i++);
		this.storeNo = cursor.getString(i++);
		this.storeNm = cursor.getString(i++);
		this.categoryCd = cursor.getString(i++);
		this.categoryNm = cursor.getString(i++);
		this.tagTimemili = cursor.getLong(i++);
		this.count = cursor.getLong(i++);
		
		this.isNew = isNew;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(this.type);
		dest.writeString(this.floorNo);
		dest.writeString(this.storeNo);
		dest.writeString(this.storeNm);
		dest.writeString(this.categoryCd);
		dest.writeString(this.categoryNm);
		dest.writeLong(this.tagTimemili);
		dest.writeLong(this.count);
		dest.writeString(this.thumbnail);
		
		boolean[] arr = {this.isNew};
		dest.writeBooleanArray(arr);
	}
	
	/**
	 * Lets the framework rebuild items and arrays from a Parcel. createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Creator<CouponBookItem> CREATOR = new Creator<CouponBookItem>() {
		public CouponBookItem createFromParcel(Parcel in) {
			return new CouponBookItem(in);
		}

		public CouponBookItem[] newArray(int size) {
			return new CouponBookItem[size];
		}
	};
}
