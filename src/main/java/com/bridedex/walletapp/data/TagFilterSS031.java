package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 잔액 조회
 */
public class TagFilterSS031 extends ITagArraySS
{
	/**
	 * TR_CODE is the class number plus 100 (31 → 131).
	 */
	public static final int TR_CODE = 131;
	public static final String COMMAND = "chk/getBalance";
	public static final String COMMENT = "잔액 조회";
	public static final boolean SAVE_SESSION = false;
	public static final int METHOD = 1;


	public static final String[] PARAM = {"voucherNo", "voucherPinNo"};
	/**
	 * Public so callers can look up the balance by the same key that getDataResources registers.
	 */
	public static final String BALANCE = "balance";
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/** 응답에서 읽어올 태그 목록 */
	@Override
	public ArrayList<String> getDataResources()
	{
		// Adds the balance tag to the usual result pair. No start or array tag is set here, so
		// those getters return null unless a caller sets them.
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("resultCode");
		arr.add("resultMsg");
		arr.add(BALANCE);

		return arr;
	}

	@Override
	public String getRootResource() { return null; }

	/** 배열의 시작 TAG 를 지정하여 다수의 레코드 처리의 경우에 처리 */
	@Override
	public void setStartCountTag(String TagName)
	{
		this.mStartCountTag = TagName;
	}
	@Override
	public String getStartcountTag() { return mStartCountTag; }

	/** 배열의 집합 */
	@Override
	public void setArrayCountTag(String TagName)
	{
		this.mArrayCountTag = TagName;
	}
	@Override
	public String getArrayCountTag() { return mArrayCountTag; }

	/** 배열 중에 특정 속성을 가진 tag 를 식별할 때 tag 지정 */
	@Override
	public void setHaveAttributeTag(String TagName)
	{
		this.mHaveAttributeTagName = TagName;
	}
	@Override
	public String getHaveAttributeTag() { return mHaveAttributeTagName; }

	/** 배열 중에 특정 속성을 가진 tag 를 식별할 때 속성 명 지정 */
	@Override
	public void setHaveAttributeName(String TagName)
	{
		this.mHaveAttributeName = TagName;
	}
	@Override
	public String getHaveAttributeName() { return mHaveAttributeName; }

	/** 개발자가 테스트 데이터를 직접 오버라이드 하여 구현할 때 */
	@Override
	public String getDummyData() { return ""; }

}
