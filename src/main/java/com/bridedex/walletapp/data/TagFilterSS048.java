/*
 * Holds the constants for request 148 (command getParkingStoreList) and the tag names an
 * ITagArraySS reader takes from its reply. getDataResources returns those names. While building
 * them, it stores storeList as the start count tag and store as the array count tag, so
 * getStartcountTag and getArrayCountTag return null until it has been called once. The attribute
 * tag and attribute name are written only by their own setters and are null otherwise.
 */
package com.bridedex.walletapp.data;

import java.util.ArrayList;

public class TagFilterSS048 extends ITagArraySS {

	/*
	<!-- 
	수신 DATA : List 형태. storeList 를 시작 태그, store 를 반복 태그로 사용.
	-->
	<ROOT>
		<resultCode/>
		<resultMsg/>
		
		<storeList>
			<store>
				<storeNo/>				<!-- 주차장 코드번호 -->
				<storeNm/>				<!-- 주차장 이름 -->
			</store>
		</storeList>
	</ROOT>
	 */
	
	public static final int TR_CODE = 148;
	public static final String COMMAND = "getParkingStoreList";
	public static final int METHOD = 0;
	/**
	 * Request parameter names; groupKind is the only one sent.
	 */
	public static final String[] PARAM = {
		"groupKind",
	};
	public static final boolean SAVE_SESSION = false;
	public static final String COMMENT = "주차지점 리스트 취득";
	
	public static final String STORELIST = "storeList";
		public static final String STORE = "store";
			public static final String STORE_NO = "storeNo";
			public static final String STORE_NM = "storeNm";

	private String 	mStartCountTag = null;
	private String 	mArrayCountTag = null;
	
	private String 		mHaveAttributeTagName = null;
	private String 		mHaveAttributeName = null;
	
	@Override
	public ArrayList<String> getDataResources() {

		// A fresh list is built on every call, so a caller that edits it does not change later
		// results.
		ArrayList<String> array = new ArrayList<String>();

		array.add("resultCode");
		array.add("resultMsg");
		
		array.add(STORELIST);			
		array.add(STORE);			
		array.add(STORE_NO);			
		array.add(STORE_NM);

		// The count tags are assigned here, not at construction; repeated calls reassign the same
		// two names.
		setStartCountTag(STORELIST);
		setArrayCountTag(STORE);		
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
	public void setHaveAttributeTag(String Attribute) {
		mHaveAttributeTagName = Attribute;
	}

	@Override
	public String getHaveAttributeTag() {
		return mHaveAttributeTagName;
	}
	
	@Override
	public void setHaveAttributeName(String ArrtibuteName) {
		mHaveAttributeName = ArrtibuteName;
	}

	@Override
	public String getHaveAttributeName() {
		return mHaveAttributeName;
	}
	
	@Override
	public String getDummyData() {
		return "";
	}
}
