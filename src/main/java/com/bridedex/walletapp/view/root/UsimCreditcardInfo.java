/*
 * Holds an AID fixed at construction, plus a pan, an expiry year and month, a main-card flag, an
 * EMV type and a _37 value that are set later. Until they are set, emvType is 0, the flag is false
 * and the strings are null.
 */
package com.bridedex.walletapp.view.root;

public class UsimCreditcardInfo
{
	private String _pan;

	private String _aid;

	private String _expiredYY;

	private String _expiredMM;

	boolean _isMaincard;
	
	
	private int _emvType = 0;

	private String _37;

	public UsimCreditcardInfo(String aid)
	{
		_aid = aid;
	}
	
	public void set37(String data)
	{
		_37 = data;
	}
	
	public String get37()
	{
		return _37;
	}
	
	public void setEmvType(int data)
	{
		_emvType = data;
	}
	

	public int getEmvType()
	{
		return _emvType;
	}
	
	
	public String getAid()
	{
		return _aid;
	}

	public String getPan()
	{
		return _pan;
	}

	public String getYear()
	{
		return _expiredYY;
	}

	public String getMonth()
	{
		return _expiredMM;
	}

	public boolean isMainCard()
	{
		return _isMaincard;
	}

	public void setPan(String pan)
	{
		_pan = pan;
	}

	public void setYear(String yy)
	{
		_expiredYY = yy;
	}

	public void setMonth(String mm)
	{
		_expiredMM = mm;
	}

	public void setMaincard(boolean bMain)
	{
		_isMaincard = bMain;
	}
}
