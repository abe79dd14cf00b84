package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 미취득 이벤트 상품권 목록
 */
@SuppressWarnings("unused")
public class TagFilterSS033 extends ITagArraySS
{
	/**
	 * Takes only an event id. The voucher fields read back use the same tag names as the voucher
	 * list request, TagFilterSS034.
	 */
	public static final int TR_CODE = 133;
	public static final String COMMAND = "chk/getUnusedEventVoucherList";
	public static final String COMMENT = "미 취득 이벤트상품권 목록 취득하기";
	public static final boolean SAVE_SESSION = false;
	public static final int METHOD = 1;

	public static final String[] PARAM = {"eventId"};
	/** 리스트 */
	public static final String VOUCHER_LIST = "voucherList";
	/** 바우처 */
	public static final String VOUCHER = "voucher";
	/** 상품권 번호 */
	public static final String VOUCHER_NO = "voucherNo";
	/** PIN 번호 */
	public static final String VOUCHER_PIN_NO = "voucherPinNo";
	/** 취득일자 */
	public static final String CREATED_DATE= "createdDate";

	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	/** 응답에서 읽어올 태그 목록 */
	@Override
	public ArrayList<String> getDataResources()
	{
		// The list and item tags are registered alongside the field tags. The start and array tags
		// are then set as a side effect of this call.
		ArrayList<String> arr = new ArrayList<String>();
		arr.add("resultCode");
		arr.add("resultMsg");
		arr.add(VOUCHER_NO);
		arr.add(VOUCHER_PIN_NO);
		arr.add(CREATED_DATE);
		arr.add(VOUCHER_LIST);
		arr.add(VOUCHER);

		// The start and array tags stay null until getDataResources runs, so it must be called
		// before their getters are read.
		setStartCountTag(VOUCHER_LIST);
		setArrayCountTag(VOUCHER);

		return arr;
	}

	@Override
	public String getRootResource()
	{
		return null;
	}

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
