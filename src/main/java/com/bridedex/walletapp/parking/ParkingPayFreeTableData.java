/*
 * Serializable holder for two strings of a parking fee table, a sale-free base and a free time,
 * with clearData resetting both to empty strings.
 */
package com.bridedex.walletapp.parking;

import java.io.Serializable;

/**
 * 주차요금표 데이터
 *
 */
public class ParkingPayFreeTableData implements Serializable
{	
	private static final long serialVersionUID = 6662509502107357121L;
	
	/**
	 * The fields start as empty strings, and clearData puts them back to empty strings rather than
	 * null.
	 */
	private String saleFreeBase = "";
	private String freeTime = "";
	
	public ParkingPayFreeTableData( String saleFreeBase, String freeTime ) {
		super();
		this.saleFreeBase = saleFreeBase;
		this.freeTime = freeTime;
	}
	
	public void clearData()
	{
		saleFreeBase = "";
		freeTime = "";
	}
	
	public void setSaleFreeBase( String saleFreeBase )
	{
		this.saleFreeBase = saleFreeBase;
	}
	
	public String getSaleFreeBase()
	{
		return saleFreeBase;
	}
	
	public void setFreeTime( String freeTime )
	{
		this.freeTime = freeTime;
	}
	
	public String getFreeTime()
	{
		return freeTime;
	}
}
