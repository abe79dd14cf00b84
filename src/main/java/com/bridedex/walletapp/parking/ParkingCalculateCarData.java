/*
 * Holds one car's settlement result for a calculate page. It combines the inherited plate fields
 * with position, times, coupon details, amounts and a display type. Most values are kept as
 * strings; only the coupon index is an int and the coupon flag a boolean. ParkingCalculateView
 * reads the fields through the getters and parses freeTime, dmCpnFreeTime and payAmt with
 * Integer.parseInt, so those three must hold integer strings before a view is built from an
 * instance. Each init* field is a separate slot from its working counterpart, and setting one
 * never changes the other.
 */
package com.bridedex.walletapp.parking;

public class ParkingCalculateCarData extends ParkingCarData
{
	/**
	 * Fixed serialization id, so instances serialized under this class stay readable while the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = -7558088384670453992L;

	private String parkingPosition = "";	// 주차위치
	private String enterTime = "";			// 입차시간
	private String payTime = "";			// 정산시간
	private String stayTime = "";			// 주차시간
	/**
	 * ParkingCalculateView parses this as an integer. A value above zero, such as "30", goes
	 * through ParkingUtility.convertMinuteTimeFormat; zero or less shows the
	 * parking_calculate_none string.
	 */
	private String freeTime = "";			// 무료시간(정산쿠폰 적용)
	private String initFreeTime = "";		// 입차시 적용된 무료시간
	/**
	 * Parsed as an integer by the view. A value above zero replaces the coupon text with the
	 * formatted DM coupon string and hides the coupon button, overriding the haveCpn and cpnNm
	 * checks made before it.
	 */
	private String dmCpnFreeTime = "";		// DM 쿠폰적용시간
	private int cpnIndex = 0;				// 적용 쿠폰 INDEX

	private String cpnCd = "";				// 쿠폰코드
	private String cpnFreeTime = "";		// 쿠폰적용시간
	private String cpnNm = "";				// 쿠폰명
	private String walletSvcUseFlg = "";	// 입차 Wallet 가입 가능/불가능 여부
	/**
	 * The view compares this to "Y" exactly. A match hides the coupon button, but only when no DM
	 * coupon time applies.
	 */
	private String partnerCarFlg = "";		// 제휴차량 여부
	private String etc = "";				// 기타정보
	private String initEtc = "";			//	기타정보(초기값)
	/**
	 * Parsed as an integer by the view. "0" hides the coupon button when a coupon is available but
	 * none is named, and it swaps which of the two info areas is shown.
	 */
	private String payAmt = "";				// 납부금액
	private String initPayAmt = "";			// 납부금액(초기값)
	/**
	 * The view treats only "1" as the detailed layout. Every other value, including the empty
	 * start value, shows the completion panel instead.
	 */
	private String displayType = "";		// 화면표시(1:정상적인뷰, 2:대상차량없음, 3:이미정산, 4:정기권)
	private boolean haveCpn = false;		// 적용 가능한 정산쿠폰 여부


	/**
	 * Resets every String field and cpnIndex to its declared start value. The inherited plate
	 * fields are reset only by ParkingCarData.clearData, which this method does not call. After a
	 * reset the three integer-parsed fields are empty again and must be set before a view is
	 * built.
	 */
	public void clearData()
	{
		parkingPosition = "";
		enterTime = "";
		payTime = "";
		stayTime = "";
		freeTime = "";
		initFreeTime = "";
		dmCpnFreeTime = "";
		cpnIndex = 0;
		cpnCd = "";
		cpnFreeTime = "";
		cpnNm = "";
		walletSvcUseFlg = "";
		partnerCarFlg = "";
		etc = "";
		initEtc = "";
		payAmt = "";
		initPayAmt = "";
		displayType = "";
	}


	public void setParkingPosition(String parkingPosition)
	{
		this.parkingPosition = parkingPosition;
	}

	public String getParkingPosition()
	{
		return this.parkingPosition;
	}

	public void setEnterTime(String enterTime)
	{
		this.enterTime = enterTime;
	}

	public String getEnterTime()
	{
		return this.enterTime;
	}

	public void setPayTime(String payTime)
	{
		this.payTime = payTime;
	}

	public String getPayTime()
	{
		return this.payTime;
	}

	public void setStayTime(String stayTime)
	{
		this.stayTime = stayTime;
	}

	public String getStayTime()
	{
		return this.stayTime;
	}

	public void setFreeTime(String freeTime)
	{
		this.freeTime = freeTime;
	}

	public String getFreeTime()
	{
		return this.freeTime;
	}

	public void setInitFreeTime(String initFreeTime)
	{
		this.initFreeTime = initFreeTime;
	}

	public String getInitFreeTime()
	{
		return this.initFreeTime;
	}

	public void setDmCpnFreeTime(String dmCpnFreeTime)
	{
		this.dmCpnFreeTime = dmCpnFreeTime;
	}

	public String getDmCpnFreeTime()
	{
		return this.dmCpnFreeTime;
	}

	public void setCpnIndex(int cpnIndex)
	{
		this.cpnIndex = cpnIndex;
	}

	public int getCpnIndex()
	{
		return this.cpnIndex;
	}

	public void setCpnCd(String cpnCd)
	{
		this.cpnCd = cpnCd;
	}

	public String getCpnCd()
	{
		return this.cpnCd;
	}

	public void setCpnFreeTime(String cpnFreeTime)
	{
		this.cpnFreeTime = cpnFreeTime;
	}

	public String getCpnFreeTime()
	{
		return this.cpnFreeTime;
	}

	public void setCpnNm(String cpnNm)
	{
		this.cpnNm = cpnNm;
	}

	public String getCpnNm()
	{
		return this.cpnNm;
	}

	public void setWalletSvcUseFlg(String walletSvcUseFlg)
	{
		this.walletSvcUseFlg = walletSvcUseFlg;
	}

	public String getWalletSvcUseFlg()
	{
		return this.walletSvcUseFlg;
	}

	public void setPartnerCarFlg(String partnerCarFlg)
	{
		this.partnerCarFlg = partnerCarFlg;
	}

	public String getPartnerCarFlg()
	{
		return this.partnerCarFlg;
	}

	public void setEtc(String etc)
	{
		this.etc = etc;
	}

	public String getEtc()
	{
		return this.etc;
	}

	public void setInitEtc(String initEtc)
	{
		this.initEtc = initEtc;
	}

	public String getInitEtc()
	{
		return this.initEtc;
	}

	public void setPayAmt(String payAmt)
	{
		this.payAmt = payAmt;
	}

	public String getPayAmt()
	{
		return this.payAmt;
	}

	public void setInitPayAmt(String initPayAmt)
	{
		this.initPayAmt = initPayAmt;
	}

	public String getInitPayAmt()
	{
		return this.initPayAmt;
	}

	public void setDisplayType(String displayType)
	{
		this.displayType = displayType;
	}

	public String getDisplayType()
	{
		return this.displayType;
	}

	/**
	 * Chooses which coupon branch the view takes: a guide text with a select/change button, or the
	 * empty-coupon text with no button.
	 */
	public void setHaveCpn(boolean haveCpn)
	{
		this.haveCpn = haveCpn;
	}

	public boolean isHaveCpn()
	{
		return this.haveCpn;
	}

}
