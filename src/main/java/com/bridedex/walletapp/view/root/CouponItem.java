/*
 * Holds one coupon record, loaded from a database cursor and passed between components through a
 * Parcel. The cursor constructor reads columns by fixed position. The Parcel constructor and
 * writeToParcel share their own order instead. Both Parcel sides must list the same fields with
 * matching read and write types, or every later field is read from the wrong offset.
 */
package com.bridedex.walletapp.view.root;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class CouponItem implements Parcelable {

	public long _id = -1;
	public String storeNo;
	public String storeNm;
	public String couponCd;
	public String couponNm;
	public String startDate;
	public String endDate;
	public String salePrice;
	public String thumbnail;
	public String categoryCd;
	public String categoryNm;
	public String couponImg;
	public String couponInfo;
	public String issueDate;
	public long type;
	public String tagFloorNo;
	public long tagTimemili;
	public String tagStoreNm;
	public String seen;

	/**
	 * Reads columns 0 to 20 by position, so the query's column order must match the field order
	 * here, starting with _id; goods_cd and goods_nm, which the queries select after issue_date,
	 * are skipped.
	 */
	public CouponItem(Cursor cursor) {
		int i = 0;
		this._id = cursor.getLong(i++);
		this.storeNo = cursor.getString(i++);
		this.storeNm = cursor.getString(i++);
		this.couponCd = cursor.getString(i++);
		this.couponNm = cursor.getString(i++);
		this.startDate = cursor.getString(i++);
		this.endDate = cursor.getString(i++);
		this.salePrice = cursor.getString(i++);
		this.thumbnail = cursor.getString(i++);
		this.categoryCd = cursor.getString(i++);
		this.categoryNm = cursor.getString(i++);
		this.couponImg = cursor.getString(i++);
		this.couponInfo = cursor.getString(i++);
		this.issueDate = cursor.getString(i++);
		// After issueDate, i is 14. Adding 2 skips positions 14 and 15, so type is read from
		// position 16 and seen from position 20.
		i += 2;
		this.type = cursor.getLong(i++);
		this.tagFloorNo = cursor.getString(i++);
		this.tagTimemili = cursor.getLong(i++);
		this.tagStoreNm = cursor.getString(i++);
		this.seen = cursor.getString(i++);
	}
	
	/**
	 * Reads in exactly the order writeToParcel writes. type is read as a long between issueDate
	 * and tagFloorNo, with no gap for the two cursor columns that were skipped.
	 */
	public CouponItem(Parcel in) {
		this._id = in.readLong();
		this.storeNo = in.readString();
		this.storeNm = in.readString();
		this.couponCd = in.readString();
		this.couponNm = in.readString();
		this.startDate = in.readString();
		this.endDate = in.readString();
		this.salePrice = in.readString();
		this.thumbnail = in.readString();
		this.categoryCd = in.readString();
		this.categoryNm = in.readString();
		this.couponImg = in.readString();
		this.couponInfo = in.readString();
		this.issueDate = in.readString();
		this.type = in.readLong();
		this.tagFloorNo = in.readString();
		this.tagTimemili = in.readLong();
		this.tagStoreNm = in.readString();
		this.seen = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order defines the Parcel layout the Parcel constructor reads back. A new field must
		// go at the same position, with the same type, on both sides.
		dest.writeLong(this._id);
		dest.writeString(this.storeNo);
		dest.writeString(this.storeNm);
		dest.writeString(this.couponCd);
		dest.writeString(this.couponNm);
		dest.writeString(this.startDate);
		dest.writeString(this.endDate);
		dest.writeString(this.salePrice);
		dest.writeString(this.thumbnail);
		dest.writeString(this.categoryCd);
		dest.writeString(this.categoryNm);
		dest.writeString(this.couponImg);
		dest.writeString(this.couponInfo);
		dest.writeString(this.issueDate);
		dest.writeLong(this.type);
		dest.writeString(this.tagFloorNo);
		dest.writeLong(this.tagTimemili);
		dest.writeString(this.tagStoreNm);
		dest.writeString(this.seen);
	}

	/**
	 * Lets the framework rebuild items and arrays from a Parcel. createFromParcel delegates to the
	 * Parcel constructor.
	 */
	public static final Creator<CouponItem> CREATOR = new Creator<CouponItem>() {
		public CouponItem createFromParcel(Parcel in) {
			return new CouponItem(in);
		}

		public CouponItem[] newArray(int size) {
			return new CouponItem[size];
		}
	};
}
