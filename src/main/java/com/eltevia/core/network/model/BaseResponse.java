/*
 * Holds the transaction code, URL and data type of a server response, and, for data type 0, a tag
 * description object looked up from the transaction code. The code is mapped through the
 * application manager's protocol table to a class name inside its protocol package, and that class
 * is created reflectively.
 */
package com.eltevia.core.network.model;

import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.utility.CReflect;

/**
 * 
 * <pre>
 * 네트워크 통신시 응답데이터를 관리하기 위한 기본  Class
 * 자신만의 Protocol을 구축할 시 반드시 본 클래스를 상속 받아야 한다.
 * </pre>
 *
 * @see IResponse 
 */
public class BaseResponse implements IResponse{
	static final String LOG_TAG = "BaseResponse";
	private int mTrCode = 0;
	private String mUrl = null;
	private ITagArray tagFilter = null;	
	private int mDataType = 0;

	public BaseResponse() {
		
	}
	
	public BaseResponse(int trCode) {		
		setTrCode(trCode);
	}
	
	/**
	 * mDataType is assigned before setTrCode so that a nonzero type skips the tag lookup.
	 */
	public BaseResponse(int trCode, int dataType) {		
		mDataType = dataType;
		setTrCode(trCode);
	}
	
	public void setTrCode(int trCode) {
		mTrCode = trCode;
		
		if(mDataType == 0) {
			tagFilter = createTagFilter(trCode);
		}
	}
	
	public int getTrCode() { return mTrCode; }
	
	public void setUrl(String url) {
		mUrl = url;
	}
	
	public String getUrl() {
		return mUrl;
	}
	public int getDataType() {
		return mDataType;
	}
	
	@SuppressWarnings("unchecked")
	private ITagArray createTagFilter(int trCode) {
		
		Class<ITagArray> c;
		c = (Class<ITagArray>)CReflect.findClassForName(ApplicationManager.getInstance().getProtocolPackageName()+"."+ApplicationManager.getInstance().mMapProtocol.get(trCode));
		
		ITagArray tag = (ITagArray)CReflect.createInstance(c);
		
		return tag;
	}
	
	public ITagArray getTagData() {
		return tagFilter;
	}

}
