/*
 * Runs one HTTP exchange per start command. onStart loads the RequestParcel into RequestManager
 * and starts a thread running sendMessage. sendMessage checks connectivity, calls
 * NetworkManager.requestMessage, and encodes the outcome in arg1 and what. It then routes to
 * sendBroadcastUpdateUI on HTTP 200 or to an error broadcast otherwise, and finally asks
 * NetworkTaskManager to start the next request. Successful bodies are either SAX-parsed into a
 * ResponseParcel or read as JSON. Results go out as package-local broadcasts carrying trCode, the
 * error codes, rtnCode and the caller's outState bundle.
 */
package com.eltevia.core.network;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Parcelable;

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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * NetworkService 
 * @see  Service
 * @see android.app.Service
 * @see INetworkService
 */
public class NetworkService extends Service implements INetworkService {
	/**
	 * Static so that setNetworkMgr can inject a manager. onStart overwrites it with the
	 * NetworkManager singleton on every start.
	 */
	private static NetworkManager mNetworkMng = null;
	private RequestManager mRequestMng = null;
	/**
	 * The last response returned by requestMessage. A request that throws leaves the previous
	 * value in place.
	 */
	private HttpResponse mHttpResponse = null;
	private Bundle mOutState = null;	
	
	/**
	 * response 수신처리를 위한 task manager
	 */
	private NetworkTaskManager mNetTaskMgr = null;

	/**
	 * http message 요청
	 */		
	private Runnable sendMessage = new Runnable() {	
		public void run() {			
			BaseRequest baseRequest = mRequestMng.getRequest();
			Message msg = new Message();

			// Result codes: offline gives arg1=1 and what=1; a thrown request gives arg1=1 and
			// what=2; otherwise arg1=0 and what is the HTTP status. So a 404 goes to the error
			// broadcasts, and only 200 goes to sendBroadcastUpdateUI.
			if (!mNetworkMng.isConnection(NetworkService.this)) {
				msg.arg1 = 1;
				msg.what = 1;
			} else {
				try {
					// http 전송
					Microlog.Debug("NetworkService requestMessage tr_cd -> %s", baseRequest.getTrCode());
					mHttpResponse = mNetworkMng.requestMessage(baseRequest.getTrCode(), baseRequest.getHttpMethod(), baseRequest.getUrl(), baseRequest.isSaveSession(), baseRequest.getCookie(), baseRequest.getParams());
					msg.arg1 = 0;
					msg.what = mHttpResponse.getStatusLine().getStatusCode();
				} catch (RuntimeException e) {
					Microlog.Error("NetworkService requestMessage Error Message -> %s", e.getMessage());
					msg.arg1 = 1;
					msg.what = 2;
				}
			}

			Microlog.Info("Network Status (%d), Http Status(%d)", msg.arg1, msg.what);
			
			// isReturnToActivity decides where failures go: the normal response action aimed at
			// the activity, or the separate error action.
			if (baseRequest.isReturnToActivity()) {
				if (msg.arg1 == 0 && msg.what == HttpStatus.SC_OK) {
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
			
			// Runs after both the success and the failure paths, so the next queued request starts
			// either way.
			mNetTaskMgr.startNextRequest();
		}
	};
	
	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound, so onBind returns null.
		return null;
	}

	/**
	 * Filled by parsingJson. When parsing fails, they keep the values from an earlier response.
	 */
	private String m_strUrl = null;
	private String m_strResultCode = null;
	
	@Override
	public void onCreate() {
		Microlog.Debug("onCreate()");
		mNetTaskMgr = NetworkTaskManager.getInstance();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		Microlog.Debug("onDestroy()");
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		// With a null intent, no request is read and no thread is started.
		if (intent != null) {
			Microlog.Debug("onStart()");			
			mNetworkMng = NetworkManager.getInstance(this);
			mRequestMng = RequestManager.getInstance();

			/**
			 * MessageRequest가 Parcelable로 처리되어 왔기 때문에
			 * Data object를 재조립해야 한다.
			 */
			Bundle bundle = intent.getExtras();
			// createRequestParam must run before the thread starts, because sendMessage reads its
			// request back from RequestManager.
			RequestParcel request = (RequestParcel)bundle.getParcelable("requestMessage");
			mOutState = bundle.getBundle("outState");
			
			mRequestMng.createRequestParam(request);
			new Thread(sendMessage).start();
		}
	}
	
	/**
	 * NetworkManger 등록
	 * @param networkMgr
	 * @see com.eltevia.core.network.NetworkManager
	 */	
	public static void setNetworkMgr(NetworkManager networkMgr) {
		mNetworkMng = networkMgr;
	}

	/**
	 * Request Object 반환
	 * @return BaseRequest
	 * @see com.eltevia.core.network.model.BaseRequest
	 */	
	public BaseRequest getBaseRequest() {
		return mRequestMng.getRequest();
	}
	
	/**
	 * http response로 broadcast로 전송 (UI update mode)
	 * @param msgType,msgId,returnToActivity
	 */		
	private void sendBroadcastUpdateUI(int msgType, int msgId, boolean returnToActivity) {
		HttpEntity responseEntity = mHttpResponse.getEntity();
		Parcelable msgList = null;
		BaseResponse baseResponse = mRequestMng.getResponse();
		InputStream ins;
		
		// Data type 0 SAX-parses the body with the response's tag filter. Any other type reads the
		// whole body and treats it as JSON.
		if (baseResponse.getDataType() == 0) {
			ITagArray msgFilter = baseResponse.getTagData();
			try {
				ins = responseEntity.getContent();
				msgList = FeedParserFactory.getParser(NetworkService.this, ins,
						mRequestMng.getTrCode(), msgFilter, ParserType.SAX).parse();
			} catch (Exception e) {
				// After a parse failure the method continues. msgList stays null, so the entity is
				// still consumed but no response broadcast follows.
				Microlog.Error(e.getMessage());
				if (returnToActivity) {
					sendBroadcastErrorToActivity(2, 3);
				} else {
					sendBroadcastError(2, 3, "");
				}
			}
		} else {
			byte[] byteData = null;
			try {
				ins = responseEntity.getContent();
				ByteArrayOutputStream byteArrayOutStream = new ByteArrayOutputStream();
				// Reads up to 10240 bytes at a time until read returns -1. For example, a
				// 25000-byte body can arrive as 10240, 10240 and 4520.
				byte[] byteBuf = new byte[10240];
				while (true){
					int nLen = ins.read(byteBuf);
					if(nLen < 0)
						break;
					byteArrayOutStream.write(byteBuf, 0, nLen);
				}
				byteArrayOutStream.flush();
				byteData = byteArrayOutStream.toByteArray();
				
			} catch (Exception e) {
				Microlog.Error(e.getMessage());
				if (returnToActivity) {
					sendBroadcastErrorToActivity(2, 3);
				} else {
					sendBroadcastError(2, 3, "");
				}
				return;
			}
			
			// new String decodes with the platform default charset.
			parsingJson(new String(byteData));
			// The two JSON values go into mOutState under tagData. msgList stays null on this
			// path, so no response broadcast is sent below.
			Bundle tagData = new Bundle();
			tagData.putString("nfcReturnTx", m_strUrl);
			tagData.putString("resultCode", m_strResultCode);
			mOutState.putBundle("tagData", tagData);
		}
		
		try {
			// Consuming the entity releases its connection back to the pool. A failure here is
			// only logged.
			responseEntity.consumeContent();
		} catch (Exception e) {
			Microlog.Error("responseEntity.consumeContent error : %s",	e.getMessage());
		}

		Intent intent = null;

		try {
			ResponseParcel response = (ResponseParcel)msgList;
			if(response != null) {
				Map<String, ArrayList<String>> map = response.getDataResources();
				
				int trCode = response.getTrCode();
				
				Class<?> c;
				Class<?> cSuper;
				Field fieldResultTag;
				String rtnCodeTag;
				
				// Class 는 APPLICATION.mProtocolPackageName을 합쳐서 있어야 함
				String className = ApplicationManager.getInstance().getProtocolPackageName() + "."
						+ ApplicationManager.getInstance().mMapProtocol.get(Integer.valueOf(trCode));
				c = CReflect.findClassForName(className);
				cSuper = c.getSuperclass();
				fieldResultTag = CReflect.findFieldForName(cSuper, "RESULT_CODE");
				rtnCodeTag = (String)CReflect.getObjectFromField(fieldResultTag);
				
				// A missing tag makes map.get return null. That exception, like the explicit
				// empty-data one, is caught below and only logged, so nothing is broadcast.
				if(map.get(rtnCodeTag).size() == 0) {
					throw new RuntimeException("Net Received data is EMPTY");
				}

				String rtnCode = map.get(rtnCodeTag).get(0).trim();
				Microlog.Info("RESPONSE getReqeustSize(%d) getResponseSize(%d)", mNetTaskMgr.getReqeustSize(), mNetTaskMgr.getResponseSize());				
				Microlog.Info("RESPONSE trCode(%d) Error Code (%d, %d) Return Code (%s) String (%s)", 
							  trCode, msgType, msgId, rtnCode, response.toString());

				
				// The return code is compared as text, ignoring case. Any value other than 0000
				// goes to the activity when requested, or else to the error action with status 200
				// and that code.
				if (!rtnCode.equalsIgnoreCase("0000")) {

					if (returnToActivity) {
						// The result is recorded in NetworkTaskManager only while its start lock
						// is set.
						if (mNetTaskMgr.getStartLock()) {
							mNetTaskMgr.addResult(response);
						}
						
						intent = new Intent(
								"com.bridedex.walletapp.net.response");
						intent.putExtra("trCode",
								baseResponse.getTrCode());
						intent.putExtra("errorCode", msgType);
						intent.putExtra("errorMsgId", msgId);
						intent.putExtra("rtnCode", rtnCode);
						intent.putExtra("responseMessage", msgList);
						intent.putExtra("outState", mOutState);
						intent.setPackage(getPackageName());
						sendBroadcast(intent);
					} else {
						sendBroadcastError(0,
								HttpStatus.SC_OK, rtnCode);
					}
				} else {
					
					if (mNetTaskMgr.getStartLock()) {
						mNetTaskMgr.addResult(response);
					}
						
					intent = new Intent("com.bridedex.walletapp.net.response");
					intent.putExtra("trCode", baseResponse.getTrCode());
					intent.putExtra("errorCode", msgType);
					intent.putExtra("errorMsgId",	msgId);
					intent.putExtra("rtnCode", rtnCode);
					intent.putExtra("responseMessage", msgList);
					intent.putExtra("outState", mOutState);
					intent.setPackage(getPackageName());
					sendBroadcast(intent);
				}
			}
			
		} catch (RuntimeException e) {
			Microlog.Error(e.getMessage());
		}		
	}

	/**
	 * 해당 Activity로 error message로 전송
	 * @param msgType,msgId
	 */		
	protected void sendBroadcastErrorToActivity(int msgType, int msgId) {
		// Uses the normal response action, not the error action. It sends a fixed rtnCode and an
		// empty ResponseParcel so receivers get the same extras as on success.
		BaseResponse baseResponse = mRequestMng.getResponse();

		// BroadCastReceiver Return
		try {
			// Closes and consumes the last body, then calls abort. A null response or entity
			// throws into the catch, which only logs, so the broadcast is still sent.
			mHttpResponse.getEntity().getContent().close();
			mHttpResponse.getEntity().consumeContent();
			
			mNetworkMng.abort();
		} catch (Exception e) {
			Microlog.Error("responseEntity.consumeContent error : %s", e.getMessage());
		}

		Intent intent = new Intent(
				"com.bridedex.walletapp.net.response");
		intent.putExtra("trCode", baseResponse.getTrCode());
		intent.putExtra("errorCode", msgType);
		intent.putExtra("errorMsgId", msgId);
		// set return result  
		intent.putExtra("rtnCode", "rtnCode-2147483648");
		intent.putExtra("responseMessage", new ResponseParcel() );
		intent.putExtra("outState", mOutState);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
	
	
	/**
	 * Both keys are required, since getString throws when either is missing. If nfcReturnTx is
	 * absent, resultCode is never read and both fields keep their earlier values.
	 */
	private void parsingJson(String sBuffer) {
		try {

			JSONObject jsonObject;
	
			jsonObject = new JSONObject(sBuffer);
			m_strUrl = jsonObject.getString("nfcReturnTx");
			m_strResultCode = jsonObject.getString("resultCode"); 
	
		} catch (JSONException e) {
			Microlog.Error("JSON Parsing error : %s" + e.getMessage());
		}
	}
	
	/**
	 * error message broadcast 전송
	 * @param msgType,msgId,rtnCode
	 */		
	private void sendBroadcastError(int msgType, int msgId, String rtnCode) {
		// Unlike sendBroadcastErrorToActivity, this uses the error action, carries the caller's
		// rtnCode (empty for transport failures) and has no responseMessage.
		BaseResponse baseResponse = mRequestMng.getResponse();

		try {
			mHttpResponse.getEntity().getContent().close();
			mHttpResponse.getEntity().consumeContent();
			mNetworkMng.abort();
		} catch (Exception e) {
			Microlog.Error("responseEntity.consumeContent error : %s", e.getMessage());
		}

		Intent intent = new Intent("com.bridedex.walletapp.net.response.error");
		intent.putExtra("trCode", baseResponse.getTrCode());
		intent.putExtra("errorCode", msgType);
		intent.putExtra("errorMsgId", msgId);
		intent.putExtra("rtnCode", rtnCode);
		intent.putExtra("outState", mOutState);
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}
}
