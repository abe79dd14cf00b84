/*
 * Serializable holder for a parking fee table: the time and amount of a first and a second
 * charging step, plus a daily maximum amount. All five values are kept as strings, with setters,
 * getters and a clearData reset.
 */
package com.bridedex.walletapp.parking;

import java.io.Serializable;

/**
 * 주차요금표 데이터
 *
 */
public class ParkingPayTableData implements Serializable
{	
	private static final long serialVersionUID = 7367420449286440340L;
	
	/**
	 * Each field starts as an empty string, so the getters return "" rather than null until a
	 * setter supplies a value.
	 */
	private String firstPayTime = "";
	private String firstPayAmt = "";
	private String secondPayTime = "";
	private String secondPayAmt = "";
	private String dayMaxPayAmt = "";
	
	/**
	 * Creates an empty table; its values are filled in afterwards through the setters.
	 */
	public ParkingPayTableData() {
		super();
	}
	
	/**
	 * Resets all five fields to the same empty strings a new instance has, so one object can be
	 * reused.
	 */
	public void clearData()
	{
		firstPayTime = "";
		firstPayAmt = "";
		secondPayTime = "";
		secondPayAmt = "";
		dayMaxPayAmt = "";
	}
	
	public void setFirstPayTime( String firstPayTime )
	{
		this.firstPayTime = firstPayTime;
	}
	
	public String getFirstPayTime()
	{
		return firstPayTime;
	}
	
	public void setFirstPayAmt( String firstPayAmt )
	{
		this.firstPayAmt = firstPayAmt;
	}
	
	public String getFirstPayAmt()
	{
		return firstPayAmt;
	}
	
	public void setSecondPayTime( String secondPayTime )
	{
		this.secondPayTime = secondPayTime;
	}
	
	public String getSecondPayTime()
	{
		return secondPayTime;
	}
	
	public void setSecondPayAmt( String secondPayAmt )
	{
		this.secondPayAmt = secondPayAmt;
	}
	
	public String getSecondPayAmt()
	{
		return secondPayAmt;
	}
	
	public void setDayMaxPayAmt( String dayMaxPayAmt )
	{
		this.dayMaxPayAmt = dayMaxPayAmt;
	}
	
	public String getDayMaxPayAmt()
	{
		return dayMaxPayAmt;
	}
}
