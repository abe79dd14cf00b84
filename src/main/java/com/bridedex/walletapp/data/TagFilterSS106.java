/*
 * Describes the chk/eventGift/thkEventJoinCancel exchange: five request keys, three top-level
 * cancel and payment fields, and a voucherList of voucher items. getDataResources returns these
 * names and points the four tag fields at voucherList, voucher and its no attribute. The getters
 * read null until that call has run.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS106 extends ITagArraySS{
		
	public static final String COMMAND = "chk/eventGift/thkEventJoinCancel";
	public static final String COMMENT = "사은행사 참여취소";
	public static final int    TR_CODE = 206;
	/**
	 * METHOD is 1 here and in TagFilterSS107, but 0 in the .xml commands; the code that reads this
	 * value decides what it means.
	 */
	public static final int METHOD = 1;
	
	
	/**
	 * The request keys are spelled vouncherNo and vouncherPinNo, while the response tags below are
	 * voucherNo and voucherPinNo; each string is used exactly as written.
	 */
	public final static String [] PARAM = {	"storeCd", 
			"apiKey", 
			"vouncherNo",
			"vouncherPinNo",
			"eventData" 
		};
	
		public  static final String CANCEL_TYPE       = "cancelType";
		public  static final String PAY_RESULT_TYPE   = "payResultType";
		public  static final String PAY_AMT           = "payAmt";     
		
		public  static final String VOUNCHERLIST= "voucherList";
		public  static final String VOUNCHER= "voucher";	
		public  static final String VOUNCHER_ATTRIBUTE= "no";
		public  static final String VOUNCHER_NO= "voucherNo";
		public  static final String VOUNCHER_PIN_NO= "voucherPinNo";	
		
		public  static final String INSTKIND= "instKind";	
	
		public  static final String CREATED_DATE= "createdDate";	
		public  static final String BALANCE= "balance";	
		
	public static final boolean SAVE_SESSION = false;
	
	
		private String mStartCountTag = null;
		private String mArrayCountTag = null;
		private String mHaveAttributeTagName = null;
		private String mHaveAttributeName = null;
	
		@Override
		public ArrayList<String> getDataResources() {
			// Thirteen names: the result fields, then cancelType, payResultType and payAmt, then
			// the voucherList header, item and attribute, then five per-voucher fields.
			ArrayList<String>  array = new ArrayList<String>();
			array.add("resultCode");
			array.add("resultMsg");
			
			array.add(CANCEL_TYPE);
			array.add(PAY_RESULT_TYPE);
			array.add(PAY_AMT);
			
		 	array.add(VOUNCHERLIST); 
			array.add(VOUNCHER);
			array.add(VOUNCHER_ATTRIBUTE);
			array.add(VOUNCHER_NO);  
			array.add(VOUNCHER_PIN_NO);  
			array.add(INSTKIND);  
			array.add(CREATED_DATE);  
			array.add(BALANCE);  
			
			
			// There is only one list group here, so these four values stay in place after the
			// method returns.
			setStartCountTag(VOUNCHERLIST);
			setArrayCountTag(VOUNCHER);
			setHaveAttributeTag(VOUNCHER);
			setHaveAttributeName(VOUNCHER_ATTRIBUTE);
			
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
			// The sample holds no voucherList, so it covers only the result fields.
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><result><resultCode>0000</resultCode><resultMsg>OK</resultMsg></result>";
		}
}
