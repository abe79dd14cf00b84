/*
 * A singleton that turns a RequestParcel into a BaseRequest by reading static fields of the
 * protocol class mapped to its transaction code, and keeps the last request, response and code it
 * built. Every method locks the one instance, so a caller holding that lock across
 * createRequestParam and getResponse gets a matching pair.
 */
package com.eltevia.core.network;

import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.network.model.BaseRequest;
import com.eltevia.core.network.model.BaseResponse;
import com.eltevia.core.network.model.RequestParcel;
import com.eltevia.core.utility.CReflect;
import com.eltevia.core.utility.Microlog;

import java.lang.reflect.Field;

import org.apache.http.impl.client.BasicCookieStore;



public class RequestManager implements IProtocol
{
	
	/**
	 * Created lazily; the second null check inside the class lock means two first calls that race
	 * still build only one instance.
	 */
	private static RequestManager _inst = null;
		
	/**
	 * Hold only the most recent createRequestParam result; each call replaces them.
	 */
	private int mTrCode;
	private BaseRequest mBaseRequest = null;
	private BaseResponse mBaseResponse = null;
	
	private RequestManager() 
	{
		Microlog.Debug("CONSTRUCT RequestManager()");
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		Microlog.Debug("FINISH finalize()");
		
		super.finalize();
	}

	public static RequestManager getInstance()
	{	
		if (_inst == null){
			synchronized (RequestManager.class) {
				if(_inst == null){
					_inst = new RequestManager();
				}
			}
		}
		return _inst;
	}
	
	/**
	 * COMMAND, PARAM, METHOD and SAVE_SESSION are looked up in the protocol class itself, while
	 * COOKIE, PROTOCOL, URL, PORT and URL_SUBDIR are looked up in its direct superclass.
	 */
	public synchronized BaseRequest createRequestParam(RequestParcel request)
	{
		int trCode = request.getTrCode();

		String strArr[] = request.getParams();
		mTrCode = trCode;
		
		// Cleared first, so a call that throws partway through reflection leaves no request from
		// an earlier call.
		mBaseRequest = null;
		
		String myObjType, sClasstype;
		
		Class<?> myObjClass, superClass;
		Field objField;
		
		String sCommand;
		String[] arParam;
		
		sClasstype = ApplicationManager.getInstance().getProtocolPackageName() + "." + ApplicationManager.getInstance().mMapProtocol.get(trCode);

		myObjType = sClasstype;
		myObjClass = CReflect.findClassForName(myObjType);

		objField = CReflect.findFieldForName(myObjClass, "COMMAND");
		sCommand = (String)CReflect.getObjectFromField(objField);
		
		objField = CReflect.findFieldForName(myObjClass, "PARAM");
		arParam = (String[])CReflect.getObjectFromField(objField);

		superClass = myObjClass.getSuperclass();
	
		objField = CReflect.findFieldForName(superClass, "COOKIE");
		BasicCookieStore cookie = (BasicCookieStore)CReflect.getObjectFromField(objField);
		
		objField = CReflect.findFieldForName(superClass, "PROTOCOL");
		String sProtocol = (String)CReflect.getObjectFromField(objField);
		
		objField = CReflect.findFieldForName(superClass, "URL");
		String sURL = (String)CReflect.getObjectFromField(objField);
		
		objField = CReflect.findFieldForName(superClass, "PORT");
		String sPort = (String)CReflect.getObjectFromField(objField);
		
		objField = CReflect.findFieldForName(superClass, "URL_SUBDIR");
		String sURL_SUBDIR = (String)CReflect.getObjectFromField(objField);
		
		mBaseRequest = new BaseRequest(sProtocol, sURL, sPort, sURL_SUBDIR, trCode, cookie, sCommand, arParam, strArr);
		
		// for POST or GET
		objField = CReflect.findFieldForName(myObjClass, "METHOD");
		mBaseRequest.setHttpMethod(CReflect.getIntFromField(objField));
		
		objField = CReflect.findFieldForName(myObjClass, "SAVE_SESSION");
		mBaseRequest.setSaveSeesion(CReflect.getBooleanfromField(objField));
	
		// need to return to activity
		mBaseRequest.setReturnToActivity(request.isReturnToActivity());
		
	
		// A fresh BaseResponse for the same code, which getResponse then hands to the caller.
		mBaseResponse = new BaseResponse(trCode);
		
		return mBaseRequest;

	}
	
	
	public synchronized int getTrCode(){
		return mTrCode;
	}

	public synchronized BaseRequest getRequest()
	{
		return mBaseRequest;
	}

	public synchronized BaseResponse getResponse()
	{
		return mBaseResponse;
	}
}
