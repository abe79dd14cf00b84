/*
 * Models a credit card entry: it adds payment, expiry, security code, lock, front and EMV-related
 * data to the shared card fields. Both field-taking constructors go through init, which stores
 * booleans as "true" or "false" and ints as decimal strings. A Parcel round trip uses
 * writeToParcel and readFromParcel, which must keep the same field order, including the bitmap.
 * The is accessors compare their string with "true", so init, readFromParcel or the matching
 * setter must run before they are called.
 */
package com.bridedex.walletapp.view.root;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class CreditcardItem extends CardItem
{
	private String isUsimCard;

	private String isAffiliateBridedex;

	private String isMainCard;

	private String isFront;

	private String isLock;

	private String strAid;

	private String strPayDate;

	private String strPayBank;

	private String strExpiredMM;

	private String strExpiredYY;

	private String strSecurityCode;

	private int emvType = 0;

	private String data37;

	public CreditcardItem(Parcel in)
	{
		readFromParcel(in);
	}

	public CreditcardItem(boolean isAffiliate, String _cardName, String _aid, String _cardNumber, String _cardInfo, Bitmap _cardImage, int _recordId, int _imageType, String _expiredYY, String _expiredMM, String _code, String _date, String _bank, boolean _isMaincard, boolean _isSupportedNfc, boolean _isUsimCard, boolean _isLock)
	{
		// This shorter constructor passes 0 for emvType and an empty string for data37 to init.
		init(isAffiliate, _cardName, _aid, _cardNumber, _cardInfo, _cardImage, _recordId, _imageType, _expiredYY, _expiredMM, _code, _date, _bank, _isMaincard, _isSupportedNfc, _isUsimCard, _isLock, 0, "");
	}

	public CreditcardItem(boolean isAffiliate, String _cardName, String _aid, String _cardNumber, String _cardInfo, Bitmap _cardImage, int _recordId, int _imageType, String _expiredYY, String _expiredMM, String _code, String _date, String _bank, boolean _isMaincard, boolean _isSupportedNfc, boolean _isUsimCard, boolean _isLock,
			int _emvType, String _data37)
	{
		init(isAffiliate, _cardName, _aid, _cardNumber, _cardInfo, _cardImage, _recordId, _imageType, _expiredYY, _expiredMM, _code, _date, _bank, _isMaincard, _isSupportedNfc, _isUsimCard, _isLock, _emvType, _data37);
	}

	public int getEmvType()
	{
		return emvType;
	}

	public String getData37()
	{
		return data37;
	}

	/**
	 * Assigns every field, so calling it again fully resets an item, including isFront back to
	 * "true". For example, a recordId of 42 and an imageType of 1 become "42" and "1". getRecordId
	 * then returns "42" and getImageType returns 1.
	 */
	public void init(boolean isAffiliate, String _cardName, String _aid, String _cardNumber, String _cardInfo, Bitmap _cardImage, int _recordId, int _imageType, String _expiredYY, String _expiredMM, String _code, String _date, String _bank,
			boolean _isMaincard, boolean _isSupportedNfc, boolean _isUsimCard, boolean _isLock, int _emvType, String _data37)
	{
		cardName = _cardName;
		strAid = _aid;
		cardNumber = _cardNumber;
		cardInfo = _cardInfo;
		cardImage = _cardImage;
		dbRecordId = Integer.toString(_recordId);
		imageType = Integer.toString(_imageType);

		if (_isSupportedNfc)
			supportedNfc = "true";
		else
			supportedNfc = "false";

		if (isAffiliate)
			isAffiliateBridedex = "true";
		else
			isAffiliateBridedex = "false";

		strExpiredMM = _expiredMM;
		strExpiredYY = _expiredYY;
		strSecurityCode = _code;
		strPayDate = _date;
		strPayBank = _bank;

		if (_isMaincard)
			isMainCard = "true";
		else
			isMainCard = "false";

		if (_isUsimCard)
			isUsimCard = "true";
		else
			isUsimCard = "false";

		if (_isLock)
			isLock = "true";
		else
			isLock = "false";

		isFront = "true";

		emvType = _emvType;
		data37 = _data37;
	}

	@Override
	public int describeContents()
	{
		return 0;
	}

	private void readFromParcel(Parcel in)
	{
		// Bitmap's class loader is passed so that readParcelable can find the Bitmap creator when
		// it rebuilds cardImage.
		ClassLoader loader = Bitmap.class.getClassLoader();

		cardName = in.readString();
		strAid = in.readString();
		cardNumber = in.readString();
		cardInfo = in.readString();
		cardImage = in.readParcelable(loader);
		dbRecordId = in.readString();
		imageType = in.readString();
		supportedNfc = in.readString();
		isAffiliateBridedex = in.readString();
		// Year comes before month here and in writeToParcel. Swapping only one side would exchange
		// the two values.
		strExpiredYY = in.readString();
		strExpiredMM = in.readString();
		strSecurityCode = in.readString();
		strPayDate = in.readString();
		strPayBank = in.readString();
		isMainCard = in.readString();
		isUsimCard = in.readString();
		isFront = in.readString();
		isLock = in.readString();
		// emvType is the only int in the layout, so it is read with readInt to match writeInt.
		// data37 is the last field.
		emvType = in.readInt();
		data37 = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeString(cardName);
		dest.writeString(strAid);
		dest.writeString(cardNumber);
		dest.writeString(cardInfo);
		// writeParcelable stores the Bitmap's class name before its data, which is why the read
		// side needs a class loader. A null image is written as a null marker and read back as
		// null.
		dest.writeParcelable(cardImage, flags);
		dest.writeString(dbRecordId);
		dest.writeString(imageType);
		dest.writeString(supportedNfc);
		dest.writeString(isAffiliateBridedex);
		dest.writeString(strExpiredYY);
		dest.writeString(strExpiredMM);
		dest.writeString(strSecurityCode);
		dest.writeString(strPayDate);
		dest.writeString(strPayBank);
		dest.writeString(isMainCard);
		dest.writeString(isUsimCard);
		dest.writeString(isFront);
		dest.writeString(isLock);
		dest.writeInt(emvType);
		dest.writeString(data37);
	}

	public void setAffiliate(boolean bAffiliate)
	{
		if (bAffiliate)
			isAffiliateBridedex = "true";
		else
			isAffiliateBridedex = "false";
	}

	public boolean isAffiliateBridedex()
	{
		return isAffiliateBridedex.equals("true");
	}

	public void setAid(String aid)
	{
		strAid = aid;
	}

	public String getAid()
	{
		return strAid;
	}

	public void setExpiredMM(String month)
	{
		strExpiredMM = month;
	}

	public String getExpiredMM()
	{
		return strExpiredMM;
	}

	public void setExpiredYY(String year)
	{
		strExpiredYY = year;
	}

	public String getExpiredYY()
	{
		return strExpiredYY;
	}

	public void setSecurityCode(String code)
	{
		strSecurityCode = code;
	}

	public String getSecurityCode()
	{
		return strSecurityCode;
	}

	public void setPayDate(String date)
	{
		strPayDate = date;
	}

	public String getPayDate()
	{
		return strPayDate;
	}

	public void setPayBank(String bank)
	{
		strPayBank = bank;
	}

	public String getPayBank()
	{
		return strPayBank;
	}

	public void setMainCard(boolean bMain)
	{
		if (bMain)
			isMainCard = "true";
		else
			isMainCard = "false";
	}

	public boolean isMainCard()
	{
		return isMainCard.equals("true");
	}

	/**
	 * Sets the USIM flag that isUsimCard reads, storing "true" or "false".
	 */
	public void seUsimCard(boolean bUsim)
	{
		if (bUsim)
			isUsimCard = "true";
		else
			isUsimCard = "false";
	}

	public boolean isUsimCard()
	{
		return isUsimCard.equals("true");
	}

	public void setFront(boolean bFront)
	{
		if (bFront)
			isFront = "true";
		else
			isFront = "false";
	}

	public boolean isFront()
	{
		return isFront.equals("true");
	}

	public void setLock(boolean bLock)
	{
		if (bLock)
			isLock = "true";
		else
			isLock = "false";
	}

	public boolean isLock()
	{
		return isLock.equals("true");
	}

	/**
	 * Lets the framework rebuild items and arrays from a Parcel through the private
	 * readFromParcel.
	 */
	public final static Parcelable.Creator<CreditcardItem> CREATOR = new Creator<CreditcardItem>()
	{
		public CreditcardItem createFromParcel(Parcel in)
		{
			return new CreditcardItem(in);
		}

		public CreditcardItem[] newArray(int size)
		{
			return new CreditcardItem[size];
		}
	};
}
