/*
 * Declares the pointCardInfo request, transaction code 114, which takes no parameters.
 * getDataResources returns the result pair, the useInfo and image fields and the list tags. While
 * doing so it records pointCardList as the tag where counting starts, and pointCard as both the
 * repeated entry tag and the tag that carries the no attribute. Those four getters return null
 * until getDataResources has been called on the same instance.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

/**
 * 포인트카드 정보 조회
 *
 */
public class TagFilterSS014 extends ITagArraySS {
	public static final String COMMAND = "pointCardInfo";
	public static final String COMMENT = "포인트카드 정보 조회";
	public static final String[] PARAM = {};
	/**
	 * Used three times in getDataResources: as a listed resource, as the array count tag and as
	 * the attribute-bearing tag.
	 */
	public static final String CARDES = "pointCard";
	public static final String USE_INFO = "useInfo";
	public static final String IMAGE = "image";
	public static final String CARD_LIST = "pointCardList";
	public static final String CARD_ATTRIBUTE = "no";
	public static final int TR_CODE = 114;
	public static final int METHOD = 0;
	public static final boolean SAVE_SESSION = false;
	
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
		list.add(USE_INFO);
		list.add(IMAGE);
		list.add(CARD_LIST);
		list.add(CARDES);
		list.add(CARD_ATTRIBUTE);
		
		// Re-running getDataResources resets these four fields, overriding any values set earlier
		// through the setters.
		setStartCountTag(CARD_LIST);
		setArrayCountTag(CARDES);
		setHaveAttributeTag(CARDES);
		setHaveAttributeName(CARD_ATTRIBUTE);
		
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
