package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 상품권 목록
 */
@SuppressWarnings("unused")
public class TagFilterSS034 extends ITagArraySS
{
	/**
	 * TR_CODE is the class number plus 100 (34 → 134).
	 */
	public static final int TR_CODE = 134;
	public static final String COMMAND = "chk/getVoucherList";
	public static final String COMMENT = "상품권 목록 취득하기";
	public static final boolean SAVE_SESSION = false;
	public static final int METHOD = 1;

	public static final String ERROR            = "isError";
	public static final String VOUCHER_LIST     = "voucherList";
	public static final String VOUCHER          = "voucher";
	public static final String CREATED_DATE     = "createdDate";
	public static final String VOUCHER_NO       = "voucherNo";
	public static final String VOUCHER_PIN_NO   = "voucherPinNo";
	public static final String INST_KIND        = "instKind";
	public static final String BALANCE          = "balance";
	/**
	 * Empty, so the request sends no parameters.
	 */
	public static final String[] PARAM          = {}; // Request Param

	/**
	 * These four fields start null. Only the first two get values inside this class.
	 */
	private String mStartCountTag       = null;
	private String mArrayCountTag       = null;
	private String mHaveAttributeTagName= null;
	private String mHaveAttributeName   = null;

	/** 응답에서 읽어올 태그 목록 */
	@Override
	public ArrayList<String> getDataResources()
	{
		// The list and item tags use the same names as TagFilterSS033, so both replies have the
		// same container and item tags.
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("resultCode");
		arr.add("resultMsg");       // Request Result
		arr.add(VOUCHER_NO);        // voucherNo
		arr.add(VOUCHER_PIN_NO);    // voucherPinNo
		arr.add(INST_KIND);         // instKind
		arr.add(CREATED_DATE);      // createdDate
		arr.add(BALANCE);           // balance
		arr.add(ERROR);             // isError
		arr.add(VOUCHER_LIST);      // voucherList
		arr.add(VOUCHER);           // voucher

		// Start and array tags are assigned only here, so their getters return null before
		// getDataResources is called. Calling it again sets the same values.
		setStartCountTag(VOUCHER_LIST);
		setArrayCountTag(VOUCHER);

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
