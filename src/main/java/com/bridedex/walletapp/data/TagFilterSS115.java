/*
 * Declares the tag filter for listing received exchange coupons through "getAcceptCouponList.xml",
 * which takes only the store code and API key. getDataResources returns the result tags, then
 * every coupon field, then the couponList, coupon and "no" tags. In the same call it points the
 * count and attribute fields at couponList, coupon and "no". Until that call the four getters
 * return null.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS115 extends ITagArraySS {

	//SS 받은 교환권 목록 조회
	public static final int TR_CODE				= 215;
	public static final String COMMAND			= "getAcceptCouponList.xml";
	public static final String[] PARAM		    = { "storeCd", "apiKey" };
	public static final boolean SAVE_SESSION 	= false;
	
	public static final String COMMENT     	= "받은 교환권 목록 조회";
	public static final int METHOD          	= 0;
	
	public static final String COUPON_LIST 			= "couponList";
	public static final String COUPON				= "coupon";
	/**
	 * Name of the attribute read on each coupon element.
	 */
	public static final String COUPON_ATTRIBUTE  	= "no";
	
	public static final String REG_STORE_CD 		= "regStoreCd";
	public static final String YM 		= "ym";
	public static final String PR_NO       		= "prNo";
	public static final String PR_NM        		= "prNm";
	public static final String BAR_NO      			= "barNo";
	public static final String GIFT_NO      		= "giftNo";
	public static final String GIFT_NM 		= "giftNm";
	public static final String PAY_START_YMD  	= "paystartYmd";
	public static final String PAY_END_YMD      	= "payendYmd";
	public static final String STORE_NAME		= "storeName";
	public static final String STORE_CD		= "storeCd";
	public static final String RECIVEYN			= "reciveYn";

	
	
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;

	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");

		// Here the field tags come before the couponList, coupon and attribute tags, whereas the
		// round mileage filter lists its list tags first.
		array.add(REG_STORE_CD);
		array.add(YM);
		array.add(PR_NO);
		array.add(PR_NM);
		array.add(BAR_NO);
		array.add(GIFT_NO);
		array.add(GIFT_NM);
		array.add(PAY_START_YMD);
		array.add(PAY_END_YMD);
		array.add(STORE_NAME);
		array.add(STORE_CD);
		array.add(RECIVEYN);

		array.add(COUPON_LIST);
		array.add(COUPON);
		array.add(COUPON_ATTRIBUTE);

		// Only one group is set, so after getDataResources the fields name the coupon list, the
		// coupon item and its "no" attribute, and they keep those values until a setter is called
		// again.
		setStartCountTag(COUPON_LIST);
		setArrayCountTag(COUPON);
		setHaveAttributeTag(COUPON);
		setHaveAttributeName(COUPON_ATTRIBUTE);

		return array;

	}
	
	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public void setStartCountTag(String TagName) {
		mStartCountTag = TagName;
	}

	@Override
	public String getStartcountTag() {
		return mStartCountTag;
	}

	@Override
	public void setArrayCountTag(String TagName) {
		mArrayCountTag = TagName;
	}

	@Override
	public String getArrayCountTag() {
		return mArrayCountTag;
	}

	@Override
	public void setHaveAttributeTag(String TagName) {
		mHaveAttributeTagName = TagName;		
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
		mHaveAttributeName = TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}
	
	
	@Override
	public String getDummyData() {
		// The sample reply holds no couponList, only the success code and message.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
		           "<result>" +
		           "<resultCode>0000</resultCode>" +
		           "<resultMsg>OK</resultMsg>" +
		       "</result>";
	}
}
