/*
 * Runs one queued network request on its own thread and reports the outcome as an app-local
 * broadcast. The constructor turns the bundled RequestParcel into a BaseRequest and BaseResponse
 * through the shared RequestManager. run() checks connectivity, sends the request through
 * NetworkManager, then picks a success or error path from the error code, the HTTP status and the
 * request's return-to-activity flag. On success the body is parsed as XML into a ResponseParcel,
 * or read as JSON into two strings stored in the outState bundle, and the protocol's result code
 * decides which intent is sent. After reporting, run() asks NetworkTaskManager to start the next
 * request and removes this thread from it.
 */
package com.eltevia.core.network;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.bridedex.walletapp.Logger;
import com.bridedex.walletapp.manager.NetworkTaskManager;
import com.eltevia.core.manager.ApplicationManager;
import com.eltevia.core.network.model.BaseRequest;
import com.eltevia.core.network.model.BaseResponse;
import com.eltevia.core.network.model.ITagArray;
import com.eltevia.core.network.model.RequestParcel;
import com.eltevia.core.network.model.ResponseParcel;
import com.eltevia.core.utility.CReflect;
import com.eltevia.core.utility.Microlog;
import com.eltevia.core.xml.parser.FeedParserFactory;
import com.eltevia.core.xml.parser.ParserType;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.impl.client.BasicResponseHandler;
import org.json.JSONException;
import org.json.JSONObject;

public class NetworkTaskThread extends Thread implements INetworkService {
	

	private NetworkTaskManager mNetTaskMgr = null;
	private NetworkManager mNetworkMng = null;
	private RequestManager mRequestMng = null;
	private BaseRequest mBaseRequest = null;
	private BaseResponse mBaseResponse = null;
	private HttpResponse mHttpResponse = null;
	private Context mContext = null;
	/**
	 * Bundle taken from the "outState" key; every broadcast below carries it back, and the JSON
	 * path first adds a "tagData" bundle to it.
	 */
	private Bundle mOutState = null;

	/**
	 * Transaction code passed to the constructor; a parsed XML response is broadcast only when its
	 * own code equals this one.
	 */
	private int mTrCode = 0;

	/**
	 * Each thread is built for one request. Its parameters go into the shared RequestManager, and
	 * the request and response made from them are kept by this thread, so another thread's
	 * request made later does not replace them.
	 */
	public NetworkTaskThread(Context context, Bundle bundle, int iTrCode) {
		super();
		mContext = context;
		mTrCode = iTrCode;
		Microlog.Debug("NetworkTaskThread() %d", mTrCode);

		mNetTaskMgr = NetworkTaskManager.getInstance();
		mNetworkMng = NetworkManager.getInstance(mContext);
		mRequestMng = RequestManager.getInstance();

		RequestParcel request = bundle.getParcelable("requestMessage");
		mOutState = bundle.getBundle("outState");
		// Both RequestManager methods lock the same instance, so holding that lock across the two
		// calls makes getResponse return the response built by this createRequestParam call and
		// not one from another thread.
		synchronized (mRequestMng) {
			mBaseRequest = mRequestMng.createRequestParam(request);
			mBaseResponse = mRequestMng.getResponse();
		}
	}

	/**
	 * Logs the transaction code, then interrupts as usual; run() calls this on its own thread as
	 * its last step.
	 */
	@Override
	public void interrupt() {
		Microlog.Debug("NetworkTaskThread %d >> interrupt()", mTrCode);
		super.interrupt();
	}

	/**
	 * Filled by parsingJson from the "nfcReturnTx" and "resultCode" keys; either stays null if its
	 * key cannot be read.
	 */
	private String m_strUrl = null;
	private String m_strResultCode = null;
	
	@Override
	public void run() {
		
		super.run();

		int iErrCode = 0;
		int iHttpCode = 0;
	
		BaseRequest baseRequest = mBaseRequest;
		// The Message only holds the two codes: arg1 is the error code and what is the HTTP status
		// or a local code.
		Message msg = new Message();
		
		// Without a connection no request is made, the codes are 1 and 1, and mHttpResponse stays
		// null.
		if (mNetworkMng.isConnection(mContext) == false) { // Connecting Network check
			iErrCode = 1;
			iHttpCode = 1;
			msg.arg1 = iErrCode;
			msg.what = iHttpCode;
		} else {

			try {
				Microlog.Debug("NetworkTaskThread %d requestMessage tr_cd -> %s", mTrCode,
						baseRequest.getTrCode());

				mHttpResponse = mNetworkMng.requestMessage(baseRequest.getTrCode(),
						baseRequest.getHttpMethod(), baseRequest.getUrl(),
						baseRequest.isSaveSession(), baseRequest.getCookie(),
						baseRequest.getParams());

				iHttpCode = mHttpResponse.getStatusLine().getStatusCode();

			} catch (RuntimeException e) { // Http request Error check
				Microlog.Error("NetworkTaskThread requestMessage Error Message -> %s",
						e.getMessage());
				iErrCode = 1;
				iHttpCode = 2;
			}
			msg.arg1 = iErrCode;
			msg.what = iHttpCode;
		}
		
		Microlog.Info("Network Status (%d), Http Status(%d)", msg.arg1, msg.what);
		// Only error code 0 with status 200 counts as success; for example, a 404 with error code
		// 0 goes to an error broadcast carrying 404 as errorMsgId.
		if (baseRequest.isReturnToActivity()) {
			if (msg.arg1 == 0 && msg.what == HttpStatus.SC_OK) { // HttpStatus OK check
				sendBroadcastUpdateUI(msg.arg1, msg.what, true);
			} else {
				sendBroadcastErrorToActivity(msg.arg1, msg.what);
			}
		} else {
			if (msg.arg1 == 0 && msg.what == HttpStatus.SC_OK) {
				sendBroadcastUpdateUI(msg.arg1, msg.what, false);
			} else {
				sendBroadcastError(msg.arg1, msg.what, "");
			}
		}
		// Runs after every outcome, so a failed request still lets the queue advance.
		mNetTaskMgr.startNextRequest();
		mNetTaskMgr.removeThread(NetworkTaskThread.this);

		interrupt();
	}

	/**
	 * Reads the body of a 200 response. A data type of 0 selects a SAX parser filtered by the
	 * response's tag data; any other value reads the body as JSON. The entity is then released,
	 * and if a ResponseParcel was produced, its result code picks the broadcast.
	 */
	private void sendBroadcastUpdateUI(int iErrCode, int iHttpCode, boolean returnToActivity) {
		HttpEntity responseEntity = mHttpResponse.getEntity();

		final BaseResponse baseResponse = mBaseResponse;
		Parcelable ResponseParcel = null;

		if (baseResponse.getDataType() == 0) { // XML response
			ITagArray messageFilter = baseResponse.getTagData();
			try {
				InputStream ins = responseEntity.getContent();

				ResponseParcel = FeedParserFactory.getParser(mContext, ins,
						baseResponse.getTrCode(), messageFilter, ParserType.SAX).parse();

			} catch (Exception e) {
				// A parse failure sends codes 2 and 3 but does not return, so execution continues
				// with ResponseParcel still null.
				Microlog.Error(e.getMessage());

				if(returnToActivity == true){
					sendBroadcastErrorToActivity(2, 3);
				} else {
					sendBroadcastError(2, 3, "");
				}
			}

		} else { // JSON response

			InputStream ins;
			
			byte[] byteData = null;
			
			try {
				ins = responseEntity.getContent();
				
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				int nLen = 0;
				// Reads 10240 bytes at a time until read returns -1; for example, a 25000-byte
				// body takes reads of 10240, 10240 and 4520 bytes.
				byte[] arrBuf = new byte[1024 * 10];
				
				while (true)
				{
					nLen = ins.read(arrBuf);
					if (nLen < 0) {
						break;
					}
					
					stream.write(arrBuf, 0, nLen);
				}
			 
				stream.flush();
				byteData = stream.toByteArray();
			} catch (Exception e) {
				Microlog.Error(e.getMessage());

				if(returnToActivity == true){
					sendBroadcastErrorToActivity(2, 3);
				} else {
					sendBroadcastError(2, 3, "");
				}
				return;
			}
			
			// Decoded with the platform default charset.
			String buffer = new String(byteData);
						
			parsingJson(buffer);
			
			Bundle tagData = new Bundle();
			tagData.putString("nfcReturnTx", m_strUrl);
			tagData.putString("resultCode", m_strResultCode);
			
			mOutState.putBundle("tagData", tagData);
			
		}

		try {

			// Releases the entity on both the XML and the JSON path before any success broadcast;
			// a failure here is only logged.
			responseEntity.consumeContent();
		} catch (Exception e) {
			Microlog.Error("responseEntity.consumeContent error : %s", e.getMessage());
		}

		try {
			
			ResponseParcel response = (ResponseParcel) ResponseParcel;

			// ResponseParcel stays null on the JSON path and after an XML parse failure, so this
			// check skips the rest for those cases.
			if (response != null) {

				Map<String, ArrayList<String>> map = response.getDataResources();

				int iProtocol = response.getTrCode();

				// A response whose code differs from this thread's transaction code is dropped
				// without any broadcast.
				if (mTrCode == iProtocol) { // RESPONSE Protocol Number CHECK : OK
					Class<?> myObjClass, superClass;
					Field objField;
					
					// protocol class name
					String sClasstype = ApplicationManager.getInstance()
							.getProtocolPackageName()
							+ "."
							+ ApplicationManager.getInstance().mMapProtocol.get(iProtocol);

					// The protocol class name is the protocol package name, a dot, and the
					// mMapProtocol entry for the code; package "p" with entry "Q" gives "p.Q". The
					// name of the result field is read from the RESULT_CODE field of that class's
					// superclass.
					myObjClass = CReflect.findClassForName(sClasstype);

					superClass = myObjClass.getSuperclass();
					
					objField = CReflect.findFieldForName(superClass, "RESULT_CODE");
					String fieldName = (String) CReflect.getObjectFromField(objField);

					// map.get returns null for a missing key, so an absent field throws
					// NullPointerException; an empty list throws explicitly. Both are
					// RuntimeExceptions, which are caught at the end and only logged.
					if (map.get(fieldName).size() == 0) {
						throw new RuntimeException("Net Received data is EMPTY");
					}

					String rtnCode = map.get(fieldName).get(0).trim();
					
					Microlog.Info("RESPONSE %d getReqeustSize(%d) getResponseSize(%d)" 			, mTrCode, mNetTaskMgr.getReqeustSize(), mNetTaskMgr.getResponseSize());
					Microlog.Info("RESPONSE trCode(%d) Error Code (%d, %d) Return Code (%s) String (%s)"	, iProtocol, iErrCode, iHttpCode, rtnCode , response.toString());

					// Any code other than "0000" (after trimming, ignoring case) takes this
					// branch. A request that returns to its activity still gets the normal
					// response intent carrying the code; any other request gets an error intent
					// with errorCode 0 and errorMsgId 200.
					if (rtnCode.equalsIgnoreCase("0000") == false) { // RESPONSE rtnCode Check

						if(returnToActivity == true){
							// Results are collected in NetworkTaskManager only while its start
							// lock is on.
							if(mNetTaskMgr.getStartLock()){
								mNetTaskMgr.addResult(response);
							}
							
							Intent intent = new Intent("com.bridedex.walletapp.net.response");
							intent.setPackage(mContext.getPackageName());
							intent.putExtra("trCode", baseResponse.getTrCode());
							intent.putExtra("errorCode", iErrCode);
							intent.putExtra("errorMsgId", iHttpCode);
							intent.putExtra("rtnCode", rtnCode);
							intent.putExtra("responseMessage", ResponseParcel);
							intent.putExtra("outState", mOutState);
							
							mContext.sendBroadcast(intent);
							
						} else {
							sendBroadcastError(0, 200, rtnCode);
						}
					
					} else {
						if(mNetTaskMgr.getStartLock()){
							mNetTaskMgr.addResult(response);
						}
						
						Intent intent = new Intent("com.bridedex.walletapp.net.response");
						intent.setPackage(mContext.getPackageName());
						intent.putExtra("trCode", baseResponse.getTrCode());
						intent.putExtra("errorCode", iErrCode);
						intent.putExtra("errorMsgId", iHttpCode);
						intent.putExtra("rtnCode", rtnCode);
						intent.putExtra("responseMessage", ResponseParcel);
						intent.putExtra("outState", mOutState);
						
						mContext.sendBroadcast(intent);
					}	
				}
			}
		
		}catch (RuntimeException e) {
			Microlog.Error(e.getMessage());
		}
	}

	/**
	 * Handles failures for requests that return to an activity: it releases the response, aborts
	 * NetworkManager, then sends the normal response action with an empty ResponseParcel. When
	 * mHttpResponse is null the release throws; that is caught and logged, abort is skipped, and
	 * the broadcast is still sent.
	 */
	protected void sendBroadcastErrorToActivity(int iErrCode, int iHttpCode) {
		final int ERROR_RSP_CODE = Integer.MIN_VALUE;
		BaseResponse baseResponse = mBaseResponse;
		try {
			mHttpResponse.getEntity().getContent().close();
			mHttpResponse.getEntity().consumeContent();
			mNetworkMng.abort();
		} catch (Exception e) {
			Microlog.Error("responseEntity.consumeContent error : %s", e.getMessage());
		}

		Intent intent = new Intent("com.bridedex.walletapp.net.response");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("trCode", baseResponse.getTrCode());
		intent.putExtra("errorCode", iErrCode);
		intent.putExtra("errorMsgId", iHttpCode);
		// String concatenation gives "rtnCode-2147483648".
		intent.putExtra("rtnCode", "rtnCode" + ERROR_RSP_CODE);
		intent.putExtra("responseMessage", new ResponseParcel());
		intent.putExtra("outState", mOutState);
		
		mContext.sendBroadcast(intent);
	}

	/**
	 * JSONObject.getString throws JSONException when a key is missing, so a body without
	 * "resultCode" leaves m_strResultCode null.
	 */
	private void parsingJson(String sBuffer) {
		try {
			JSONObject jsonRootObject = new JSONObject(sBuffer);
			
			m_strUrl = jsonRootObject.getString("nfcReturnTx");
			m_strResultCode = jsonRootObject.getString("resultCode");
			
		} catch (JSONException e){
			Microlog.Error("JSON Parsing error : %s" + e.getMessage());
		}
	}


	/**
	 * Does the same release and abort as sendBroadcastErrorToActivity, but sends the separate
	 * ".error" action with the given rtnCode and no responseMessage extra.
	 */
	private void sendBroadcastError(int iErrCode, int iHttpCode, String rtnCode) {

		BaseResponse baseResponse = mBaseResponse;
		
		try {
			mHttpResponse.getEntity().getContent().close();
			mHttpResponse.getEntity().consumeContent();
			mNetworkMng.abort();
		} catch (Exception e) {
			Microlog.Error("responseEntity.consumeContent error : %s", e.getMessage());
		}
		
		Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
		intent.setPackage(mContext.getPackageName());
		intent.putExtra("trCode", baseResponse.getTrCode());
		intent.putExtra("errorCode", iErrCode);
		intent.putExtra("errorMsgId", iHttpCode);
		intent.putExtra("rtnCode", rtnCode);
		intent.putExtra("outState", mOutState);
		
		mContext.sendBroadcast(intent);
	}

	/**
	 * BasicResponseHandler returns the body as a string and throws for statuses of 300 and above;
	 * any exception is logged and null is returned.
	 */
	public static String responseToString(HttpResponse response) {
		String result = null;
		try {
		    BasicResponseHandler myHandler = new BasicResponseHandler();
		    result = myHandler.handleResponse(response);

		    Logger.infoLogWriter("result.toString() >>>>>> " + result.toString());
		} catch (Exception e) {
			Logger.errorLogWriter(e);
		}

		return result;
	}
}
