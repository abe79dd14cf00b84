/*
 * Holds the data for one outgoing network request: the transaction code, a URL built from
 * protocol, host, optional port and path pieces, the HTTP method, a parameter map, a cookie store
 * and two flags. The constructor builds the URL and fills the parameter map from parallel key and
 * value arrays. The setters let callers change any of these afterwards, and the getters expose
 * them to whatever sends the request.
 */
package com.eltevia.core.network.model;

import com.eltevia.core.utility.Microlog;

import java.net.URI;
import java.util.HashMap;

import org.apache.http.impl.client.BasicCookieStore;

/**
 * 
 * <pre>
 * 네트워크 통신시 요청데이터를 관리하기 위한 기본  Class
 * 자신만의 Protocol을 구축할 시 반드시 본 클래스를 상속 받아야 한다.
 * </pre>
 *
 * @see IRequest 
 */
public class BaseRequest implements IRequest{
	static final String LOG_TAG = "BaseRequest";
	protected int mTrCode;
	protected String mURL;
	private int mHttpMethod = HTTP_METHOD_GET;
	protected HashMap<String, String> mParam = null;
	protected BasicCookieStore mCookie;
	private boolean mSaveSeesion = true;
	/** 
	 * <pre>
	 * 루프백 요청  데이터을 기본 액티비티로 반송한다
	 * </pre>
	 */
	private boolean returnToActivity = false;
	
	public BaseRequest(String protocol,String urlBase,String urlPort,String urlSub,int trCode,BasicCookieStore cookie, String urlPath, String keys[], String... values)
	{
		URI uri;
		mTrCode = trCode;
		mCookie = cookie;
		try {
			// With a null port the four-argument URI form is used. Otherwise the port string is
			// parsed and the seven-argument form is used. The path is urlSub followed by urlPath,
			// so "/api" and "/login" give "/api/login".
			if(urlPort == null) 
				uri = new URI(protocol, urlBase, urlSub + urlPath, null);
			else 
				uri = new URI(protocol,null, urlBase, Integer.parseInt(urlPort), urlSub + urlPath, null, null);
				
			mURL = uri.toString();
		} catch (Exception e) {
			// A failure here, including an unparsable port, returns before the parameter setup
			// below, so both mURL and mParam stay null.
			Microlog.Error(e.getMessage());
			return;
		}
				
		// A null key array leaves the request with no parameter map, so setParams cannot be used
		// until setMessage supplies one.
		if (keys == null) {
			mParam = null;
			return;
		}
		mParam = new HashMap<String, String>();
		
		int keySize = keys.length;
		// Keys and values are paired by index. values needs at least as many entries as keys, and
		// any extra values are ignored.
		for(int i=0;i<keySize;i++) {
			mParam.put(keys[i], values[i]);
		}
	}
	
	public void setTrCode(int trCode) { mTrCode = trCode; }
	public int getTrCode() { return mTrCode; }
	
	/**
	 * The string is parsed only to check it. On success mURL ends up as the given text, and on a
	 * parse error it becomes null.
	 */
	public void setUrl(String url) {
		URI uri;
		try {
			uri = new URI(url);
			mURL = uri.toString();
		} catch (Exception e) {
			Microlog.Error(e.getMessage());
			mURL = null;
			return;
		}
				
		mURL = url;
	}
	
	public String getUrl() {
		return mURL;
	}
	
	public void setMessage(HashMap<String, String> hm) {
		mParam = hm;
	}
	
	/**
	 * Writes into the existing map, so it needs one from the constructor or setMessage.
	 */
	public void setParams(String key,String value) {
		mParam.put(key, value);
	}
	
	public HashMap<String, String> getParams()
	{
		return mParam;
	}
	
	public void setHttpMethod(int method) {
		mHttpMethod = method;
	}
	
	public int getHttpMethod() {
		return mHttpMethod;
	}
	
	public void setSaveSeesion(boolean bUseSession) {
		mSaveSeesion = bUseSession;
	}
	
	public boolean isSaveSession() {
		return mSaveSeesion;
	}
	
	public void setCookie(BasicCookieStore cookie) { mCookie = cookie; }
	public BasicCookieStore getCookie() {return mCookie; }
	
	public boolean isReturnToActivity() {
		return returnToActivity;
	}

	public void setReturnToActivity(boolean returnToActivity) {
		this.returnToActivity = returnToActivity;
	}
}
