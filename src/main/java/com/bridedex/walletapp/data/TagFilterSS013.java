/*
 * Declares the creditCardInfo request, transaction code 113, sent with one aids parameter.
 * getDataResources lists the card fields and the nested image fields. As a side effect it records
 * images as the start-count tag and image as the repeated entry tag, and those two getters return
 * null until it has run. Nothing in this class sets the attribute-tag fields, so they stay null
 * unless a caller uses their setters.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 신용카드 정보 조회
 *
 */
public class TagFilterSS013 extends ITagArraySS {
	public static final String COMMAND = "creditCardInfo";
	public static final String COMMENT = "신용카드 정보 조회";
	public static final String[] PARAM = {"aids"};
	public static final int TR_CODE = 113;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	public static final String CREDITCARD = "creditCard";
	public static final String CREDITCARD_AID = "aid";
	public static final String CARD_NAME = "cardName";
	public static final String ALLIANCE_TYPE = "allianceType";
	public static final String USE_INFO = "useInfo";
	public static final String IMAGES = "images";
	/**
	 * The repeated element inside images; its width, height and url children are listed as plain
	 * resources alongside it.
	 */
	public static final String IMAGE = "image";
	public static final String IMAGE_W = "width";
	public static final String IMAGE_H = "height";
	public static final String IMAGE_URL = "url";

	//Tag
	private String mStartCountTag = null;
	private String mArrayCountTag = null;
	private String mHaveAttributeTagName = null;
	private String mHaveAttributeName = null;
	
	@Override
	public ArrayList<String> getDataResources() {
		ArrayList<String> list = new ArrayList<String>();
		list.add("resultCode");
		list.add("resultMsg");
		list.add(CREDITCARD);
		list.add(CREDITCARD_AID);
		list.add(CARD_NAME);
		list.add(USE_INFO);
		list.add(ALLIANCE_TYPE);
		list.add(IMAGES);
		list.add(IMAGE);
		list.add(IMAGE_W);
		list.add(IMAGE_H);
		list.add(IMAGE_URL);

		// Only the two count tags are set here, unlike TagFilterSS011, SS014 and SS016, which also
		// name an attribute-bearing tag and its attribute.
		setStartCountTag(IMAGES);
		setArrayCountTag(IMAGE);
		
		return list;
	}

	@Override
	public String getRootResource() {
		return null;
	}

	@Override
	public void setStartCountTag(String TagName) {
		this.mStartCountTag = TagName;
	}

	@Override
	public String getStartcountTag() {
		return this.mStartCountTag;
	}

	@Override
	public void setArrayCountTag(String TagName) {
		this.mArrayCountTag = TagName;
	}

	@Override
	public String getArrayCountTag() {
		return this.mArrayCountTag;
	}

	@Override
	public void setHaveAttributeTag(String TagName) {
		this.mHaveAttributeTagName = TagName;
	}

	@Override
	public String getHaveAttributeTag() {
		return this.mHaveAttributeTagName;
	}

	@Override
	public void setHaveAttributeName(String TagName) {
		this.mHaveAttributeName = TagName;
	}

	@Override
	public String getHaveAttributeName() {
		return this.mHaveAttributeName;
	}

	@Override
	public String getDummyData() {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
				"<result>\n" +
					"<resultCode>0000</resultCode>\n" +
					"<resultMsg>OK</resultMsg>\n" +
					"<pointHistory>\n" +
					"</pointHistory>\n" +
				"</result>";
	}
}
