/*
 * A serializable base record for a car plate, split into four string parts plus a local sequence
 * key. Every field starts as an empty string, and clearData returns them all to that state.
 */
package com.bridedex.walletapp.parking;

import java.io.Serializable;

public class ParkingCarData implements Serializable
{
	/**
	 * Fixed serialization id, so serialized instances stay readable while the fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = 4484180867174958729L;

	private String carNoSeq = "";		// 차량 SEQ(로컬)
	private String carNo1 = "";			// 앞2자리
	private String carNo2 = "";			// 뒤4자리
	private String carNo3 = "";			// 동/차종
	private String carNo4 = "";			// 문자1개/번호


	// 초기화
	public void clearData()
	{
		carNoSeq = "";
		carNo1 = "";
		carNo2 = "";
		carNo3 = "";
		carNo4 = "";
	}


	public void setCarNoSeq(String carNoSeq)
	{
		this.carNoSeq = carNoSeq;
	}

	public String getCarNoSeq()
	{
		return this.carNoSeq;
	}

	public void setCarNo1(String carNo1)
	{
		this.carNo1 = carNo1;
	}

	public String getCarNo1()
	{
		return this.carNo1;
	}

	public void setCarNo2(String carNo2)
	{
		this.carNo2 = carNo2;
	}

	public String getCarNo2()
	{
		return this.carNo2;
	}

	public void setCarNo3(String carNo3)
	{
		this.carNo3 = carNo3;
	}

	public String getCarNo3()
	{
		return this.carNo3;
	}

	public void setCarNo4(String carNo4)
	{
		this.carNo4 = carNo4;
	}

	public String getCarNo4()
	{
		return this.carNo4;
	}

}
