/*
 * Describes the chk/eventGift/thkEventAdd exchange, whose response has no repeating list, so
 * getDataResources returns just resultCode, resultMsg, payResultType and payAmt. It never calls
 * the tag setters, so the four tag getters return null unless a caller sets them first.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS107 extends ITagArraySS{
		
	public static final String COMMAND = "chk/eventGift/thkEventAdd";
	public static final String COMMENT = "사은행사 추가합산";
	public static final int    TR_CODE = 207;
	public static final int METHOD = 1;	
	
	/**
	 * The same five request keys, in the same order, as TagFilterSS106.
	 */
	public final static String [] PARAM = {	"storeCd", 
			"apiKey", 
			"vouncherNo",
			"vouncherPinNo",
			"eventData" 
		};
	
		public  static final String PAY_RESULT_TYPE   = "payResultType";
		public  static final String PAY_AMT           = "payAmt";     
		
		
	public static final boolean SAVE_SESSION = false;
	
	
		/**
		 * These fields are never set inside this class, unlike in the classes that describe a
		 * list.
		 */
		private String mStartCountTag = null;
		private String mArrayCountTag = null;
		private String mHaveAttributeTagName = null;
		private String mHaveAttributeName = null;
	
		@Override
		public ArrayList<String> getDataResources() {
			// Four flat names and no list header, item or attribute entries.
			ArrayList<String>  array = new ArrayList<String>();
			array.add("resultCode");
			array.add("resultMsg");
			
			array.add(PAY_RESULT_TYPE);
			array.add(PAY_AMT);
			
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
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>0000</resultCode><resultMsg>OK</resultMsg></result>";
		}
}
