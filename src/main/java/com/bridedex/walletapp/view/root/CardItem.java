/*
 * Holds the card fields that subclasses share, read and write directly in their own Parcel code.
 * Flags and numbers are kept as strings: setters turn a boolean into "true" or "false" and an int
 * into decimal text, and getters convert them back.
 */
package com.bridedex.walletapp.view.root;

import android.graphics.Bitmap;
import android.os.Parcelable;

public abstract class CardItem implements Parcelable
{
	protected String cardName;

	protected String cardNumber;

	protected String cardInfo;

	protected Bitmap cardImage;

	protected String dbRecordId;

	protected String imageType;

	protected String supportedNfc;

	public void setCardName(String name)
	{
		this.cardName = name;
	}

	public String getCardName()
	{
		return this.cardName;
	}

	public void setCardNumber(String number)
	{
		this.cardNumber = number;
	}

	public String getCardNumber()
	{
		return this.cardNumber;
	}

	public void setCardInfo(String info)
	{
		this.cardInfo = info;
	}

	public String getCardInfo()
	{
		return this.cardInfo;
	}

	public void setCardImage(Bitmap image)
	{
		this.cardImage = image;
	}

	public Bitmap getCardImage()
	{
		return this.cardImage;
	}

	public void setRecordId(String recId)
	{
		this.dbRecordId = recId;
	}

	public String getRecordId()
	{
		return this.dbRecordId;
	}

	public void setSupportedNfc(boolean bNfc)
	{
		if(bNfc)
			this.supportedNfc = "true";
		else
			this.supportedNfc = "false";
	}

	/**
	 * Returns true only for the exact string "true". A null value, which is what it holds before
	 * any setter, init or Parcel read runs, throws NullPointerException.
	 */
	public boolean isSupportedNfc()
	{
		return this.supportedNfc.equals("true");
	}

	public void setImageType(int type)
	{
		this.imageType = Integer.toString(type);
	}

	/**
	 * Parses the stored decimal text, so a type of 3 stored as "3" returns 3. A null or
	 * non-numeric value throws.
	 */
	public int getImageType()
	{
		return Integer.parseInt(imageType);
	}
}
