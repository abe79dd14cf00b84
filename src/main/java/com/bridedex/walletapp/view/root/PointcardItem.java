/*
 * Models a point card: it adds a membership flag, a barcode type and two boolean flags to the
 * shared card fields. The field constructor stores the membership flag as "true" or "false" and
 * numbers as decimal strings. A Parcel round trip writes and reads the fields in one fixed order,
 * ending with a two-element boolean array.
 */
package com.bridedex.walletapp.view.root;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class PointcardItem extends CardItem
{
	private String isBridedexMembership;
	
	private String barcodeType;
	
	
	private boolean isBonoBonoPointCard;
	private boolean isEmartPointCard;
	
	public PointcardItem(Parcel in)
	{
		readFromParcel(in);
	}

	/**
	 * isBonoBonoPointCard and isEmartPointCard are not set here, so they start false. Only their
	 * setters or a Parcel read change them.
	 */
	public PointcardItem(boolean _isMembership, String _cardName, String _cardNumber, String _cardInfo, Bitmap _cardImage, int _recordId, int _barcodeType, int _imageType, boolean _isSupportedNfc)
	{
		cardName = _cardName;
		cardNumber = _cardNumber;
		cardInfo = _cardInfo;
		cardImage = _cardImage;
		dbRecordId = Integer.toString(_recordId);
		imageType = Integer.toString(_imageType);
		if(_isSupportedNfc)
			supportedNfc = "true";
		else
			supportedNfc = "false";

		if(_isMembership)
			isBridedexMembership = "true";
		else
			isBridedexMembership = "false";

		// A barcode type of 2 is stored as "2", and getBarcodeType parses it back to 2.
		barcodeType = Integer.toString(_barcodeType);
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	private void readFromParcel(Parcel in)
	{
		ClassLoader loader = Bitmap.class.getClassLoader();

		cardName = in.readString();
		cardNumber = in.readString();
		cardInfo = in.readString();
		// Reads the bitmap written by writeParcelable. A null image comes back as null.
		cardImage = in.readParcelable(loader);
		dbRecordId = in.readString();
		imageType = in.readString();
		supportedNfc = in.readString();
		isBridedexMembership = in.readString();
		barcodeType = in.readString();
		
		// Both flags share one array whose length, 2, must equal the written length, or
		// readBooleanArray throws. Index 0 is isBonoBonoPointCard and index 1 is isEmartPointCard,
		// matching the write order.
		boolean[] arr = new boolean[2];
		in.readBooleanArray(arr);
		isBonoBonoPointCard = arr[0];
		isEmartPointCard = arr[1];
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(cardName);
		dest.writeString(cardNumber);
		dest.writeString(cardInfo);
		dest.writeParcelable(cardImage, flags);
		dest.writeString(dbRecordId);
		dest.writeString(imageType);
		dest.writeString(supportedNfc);
		dest.writeString(isBridedexMembership);
		dest.writeString(barcodeType);
		
		boolean[] arr = {isBonoBonoPointCard, isEmartPointCard};
		dest.writeBooleanArray(arr);
	}

	public void setBridedexMembership(boolean bMembership)
	{
		if(bMembership)
			this.isBridedexMembership = "true";
		else
			this.isBridedexMembership = "false";
	}

	public boolean isBridedexMembership()
	{
		// Throws NullPointerException if the membership string is null, for example after reading
		// a Parcel that carried null.
		return this.isBridedexMembership.equals("true");
	}

	public void setBarcodeType(int type)
	{
		this.barcodeType = Integer.toString(type);
	}

	public int getBarcodeType()
	{
		// Parses the stored text, so a null or non-numeric barcodeType throws.
		return Integer.parseInt(this.barcodeType);
	}
	
	
	public boolean isBonoBonoPointCard() {
		return isBonoBonoPointCard;
	}

	public void setBonoBonoPointCard(boolean isBonoBonoPointCard) {
		this.isBonoBonoPointCard = isBonoBonoPointCard;
	}
	
	public boolean isEmartPointCard() {
		return isEmartPointCard;
	}

	public void setEmartPointCard(boolean isEmartPointCard) {
		this.isEmartPointCard = isEmartPointCard;
	}
	
	public static final Parcelable.Creator<PointcardItem> CREATOR = new Creator<PointcardItem>()
	{
		public PointcardItem createFromParcel(Parcel in)
		{
			return new PointcardItem(in);
		}

		public PointcardItem[] newArray(int size)
		{
			return new PointcardItem[size];
		}
	};
}
